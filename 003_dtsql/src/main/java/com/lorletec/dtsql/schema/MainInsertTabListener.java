/*
 * Keeps the insert pane's tabs current as the user moves between them. Entering the value tab
 * refreshes its lists, entering the SQL tab rebuilds the statement, and the table tab needs no
 * work.
 */
package com.lorletec.dtsql.schema;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class MainInsertTabListener implements ChangeListener
{
    private MainFrame frame;

    MainInsertTabListener(MainFrame frame)
    {
        this.frame = frame;
    }

    public final void stateChanged(ChangeEvent event)
    {
        MainFrame f = this.frame;
        if (f.insertTabs.getSelectedComponent() == f.insertTablePanel) {
            return;
        }
        if (f.insertTabs.getSelectedComponent() == f.insertValuePanel)
        {
            f.insertValuePanel.refreshLists();
            return;
        }
        if (f.insertTabs.getSelectedComponent() == f.insertSqlPanel) {
            f.insertSqlPanel.buildSql();
        }
    }
}
