/*
 * Handles the Add button of OrderByPanel. It stores the text field's value as the selected
 * upper-list column's index name, marks that column mapped, and reloads the panel so the column
 * moves to the lower list.
 */
package com.lorletec.dtsql.schema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OrderByApplyListener implements ActionListener
{
    private OrderByPanel panel;

    OrderByApplyListener(OrderByPanel panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent event)
    {
        OrderByPanel p = this.panel;
        if (p.leftList.getSelectedValue() == null) {
            return;
        }
        ColumnDef2 target = OrderByPanel.findItem(p.leftList.getSelectedValue().toString());
        if (target == null) {
            return;
        }
        String columnName = p.leftValue.getText();
        // The literal text NULL stands for a null index name.
        if ("NULL".equals(columnName)) {
            columnName = null;
        }
        target.setIndexName(columnName);
        target.setMapped(true);
        p.loadItems();
    }
}
