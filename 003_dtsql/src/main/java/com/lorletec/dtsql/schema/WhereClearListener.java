/*
 * Handles the Remove button of WherePanel. It nulls the stored operator, value and connective of
 * the column selected in the lower list, then reloads the panel. The null table name sends the
 * column back to the upper list.
 */
package com.lorletec.dtsql.schema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WhereClearListener implements ActionListener
{
    private WherePanel panel;

    WhereClearListener(WherePanel panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent event)
    {
        WherePanel p = this.panel;
        if (p.rightList.getSelectedValue() == null) {
            return;
        }
        ColumnDef2 target = WherePanel.findItem(p.rightList.getSelectedValue().toString());
        if (target == null) {
            return;
        }
        target.setTableName(null);
        target.setDefaultValue(null);
        target.setDataType(null);
        p.loadItems();
    }
}
