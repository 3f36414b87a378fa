/*
 * Keeps the delete pane's tabs current as the user moves between them. Entering the condition tab
 * reloads its lists from the model, entering the SQL tab rebuilds the statement, and the table tab
 * needs no work. Any other component does nothing.
 */
package com.lorletec.dtsql.schema;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class MainDeleteTabListener implements ChangeListener
{
    private MainFrame frame;

    MainDeleteTabListener(MainFrame frame)
    {
        this.frame = frame;
    }

    public final void stateChanged(ChangeEvent event)
    {
        MainFrame f = this.frame;
        if (f.deleteTabs.getSelectedComponent() == f.deleteTablePanel) {
            return;
        }
        if (f.deleteTabs.getSelectedComponent() == f.deleteConditionPanel)
        {
            f.deleteConditionPanel.refreshLists();
            return;
        }
        if (f.deleteTabs.getSelectedComponent() == f.deleteSqlPanel) {
            f.deleteSqlPanel.buildSql();
        }
    }
}
