/*
 * Handles the Execute button by passing a type and a name from the shared QueryState to the save
 * method of the open pane's SQL preview. The select pane takes them from the first ColumnDef in
 * getFilterNames. The insert, update and delete panes read getSortInfo, getSelectNames and
 * getSelectInfo respectively.
 */
package com.lorletec.dtsql.schema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainGenerateListener implements ActionListener
{
    private MainFrame frame;

    MainGenerateListener(MainFrame frame)
    {
        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent event)
    {
        MainFrame f = this.frame;
        if (f.mainTabs.getSelectedComponent() == f.selectTabs)
        {
            // With an empty filter-name list, Execute on the select pane does nothing. With
            // several entries, only the first one at index 0 is used.
            if (f.model.getFilterNames().size() > 0) {
                f.selectSqlPanel.save(((ColumnDef) f.model.getFilterNames().get(0)).getType(), ((ColumnDef) f.model.getFilterNames().get(0)).getName());
            }
        }
        else
        {
            if (f.mainTabs.getSelectedComponent() == f.insertTabs)
            {
                f.insertSqlPanel.save(f.model.getSortInfo().getType(), f.model.getSortInfo().getName());
                return;
            }
            if (f.mainTabs.getSelectedComponent() == f.updateTabs)
            {
                f.updateSqlPanel.save(f.model.getSelectNames().getType(), f.model.getSelectNames().getName());
                return;
            }
            if (f.mainTabs.getSelectedComponent() == f.deleteTabs) {
                f.deleteSqlPanel.save(f.model.getSelectInfo().getType(), f.model.getSelectInfo().getName());
            }
        }
    }
}
