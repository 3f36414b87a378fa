/*
 * Handles the Show SQL button by switching whichever statement pane is open in the main tabs to
 * its own SQL tab. That switch fires the pane's change listener, which calls buildSql, so the
 * statement text is regenerated as a side effect of changing tabs.
 */
package com.lorletec.dtsql.schema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainEditListener implements ActionListener
{
    private MainFrame frame;

    MainEditListener(MainFrame frame)
    {
        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent event)
    {
        MainFrame f = this.frame;
        // If the SQL tab is already selected, the tab model's index does not change and no change
        // event fires, so the statement is not rebuilt by this click.
        if (f.mainTabs.getSelectedComponent() == f.selectTabs)
        {
            f.selectTabs.setSelectedComponent(f.selectSqlPanel);
            return;
        }
        if (f.mainTabs.getSelectedComponent() == f.insertTabs)
        {
            f.insertTabs.setSelectedComponent(f.insertSqlPanel);
            return;
        }
        if (f.mainTabs.getSelectedComponent() == f.updateTabs)
        {
            f.updateTabs.setSelectedComponent(f.updateSqlPanel);
            return;
        }
        if (f.mainTabs.getSelectedComponent() == f.deleteTabs) {
            f.deleteTabs.setSelectedComponent(f.deleteSqlPanel);
        }
    }
}
