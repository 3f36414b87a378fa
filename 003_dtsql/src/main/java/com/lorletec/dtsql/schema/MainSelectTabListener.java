/*
 * Keeps the select pane's tabs current as the user moves between them. Each tab after Table
 * reloads its entries from the query state when it is entered. Entering the SQL tab rebuilds the
 * statement from whatever the earlier tabs hold at that moment. Because the refresh happens only
 * on entry, a panel shows state as of the last time its tab was selected.
 */
package com.lorletec.dtsql.schema;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class MainSelectTabListener implements ChangeListener
{
    private MainFrame frame;

    MainSelectTabListener(MainFrame frame)
    {
        this.frame = frame;
    }

    public final void stateChanged(ChangeEvent event)
    {
        MainFrame f = this.frame;
        // The table tab is where the query state is first chosen, so there is nothing to refresh
        // when it is entered.
        if (f.selectTabs.getSelectedComponent() == f.selectTablePanel) {
            return;
        }
        if (f.selectTabs.getSelectedComponent() == f.selectColumnPanel)
        {
            f.selectColumnPanel.refresh();
            return;
        }
        if (f.selectTabs.getSelectedComponent() == f.selectConditionPanel)
        {
            f.selectConditionPanel.reloadEntries();
            return;
        }
        if (f.selectTabs.getSelectedComponent() == f.selectGroupByPanel)
        {
            f.selectGroupByPanel.reloadEntries();
            return;
        }
        if (f.selectTabs.getSelectedComponent() == f.selectHavingPanel)
        {
            f.selectHavingPanel.reloadEntries();
            return;
        }
        if (f.selectTabs.getSelectedComponent() == f.selectOrderByPanel)
        {
            f.selectOrderByPanel.reload();
            return;
        }
        if (f.selectTabs.getSelectedComponent() == f.selectSqlPanel) {
            f.selectSqlPanel.buildSql();
        }
    }
}
