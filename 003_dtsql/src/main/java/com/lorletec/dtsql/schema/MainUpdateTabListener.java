/*
 * Keeps the update pane's tabs current as the user moves between them. Entering the value tab or
 * the condition tab calls its loadItems to re-split the columns into its two lists. Entering the
 * SQL tab rebuilds the statement.
 */
package com.lorletec.dtsql.schema;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class MainUpdateTabListener implements ChangeListener
{
    private MainFrame frame;

    MainUpdateTabListener(MainFrame frame)
    {
        this.frame = frame;
    }

    public final void stateChanged(ChangeEvent event)
    {
        MainFrame f = this.frame;
        if (f.updateTabs.getSelectedComponent() == f.updateTablePanel) {
            return;
        }
        if (f.updateTabs.getSelectedComponent() == f.updateValuePanel)
        {
            f.updateValuePanel.loadItems();
            return;
        }
        if (f.updateTabs.getSelectedComponent() == f.updateConditionPanel)
        {
            f.updateConditionPanel.loadItems();
            return;
        }
        if (f.updateTabs.getSelectedComponent() == f.updateSqlPanel) {
            f.updateSqlPanel.buildSql();
        }
    }
}
