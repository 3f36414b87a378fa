/*
 * Handles the Remove button of OrderByPanel. It clears the index name and mapped flag of the
 * column selected in the lower list, then reloads the panel so the column moves back to the upper
 * list.
 */
package com.lorletec.dtsql.schema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OrderByClearListener implements ActionListener
{
    private OrderByPanel panel;

    OrderByClearListener(OrderByPanel panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent event)
    {
        OrderByPanel p = this.panel;
        if (p.rightList.getSelectedValue() == null) {
            return;
        }
        ColumnDef2 target = OrderByPanel.findItem(p.rightList.getSelectedValue().toString());
        if (target == null) {
            return;
        }
        target.setIndexName(null);
        target.setMapped(false);
        p.loadItems();
    }
}
