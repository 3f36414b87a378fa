/*
 * When a row is picked in WherePanel's upper list, this clears the lower list's selection. It
 * enables Add and disables Remove, so only the action for the upper list can be used.
 */
package com.lorletec.dtsql.schema;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class WhereLeftSelectionListener implements ListSelectionListener
{
    private WherePanel panel;

    WhereLeftSelectionListener(WherePanel panel)
    {
        this.panel = panel;
    }

    public final void valueChanged(ListSelectionEvent event)
    {
        WherePanel p = this.panel;
        p.rightList.clearSelection();
        p.setButton.setEnabled(true);
        p.clearButton.setEnabled(false);
    }
}
