/*
 * When a row is picked in WherePanel's lower list, this clears the upper list's selection, enables
 * Remove, disables Add, and loads the row's stored condition into the lower editors. The editors
 * are reset to the first operator, the first connective and an empty value when nothing is
 * selected, the label matches no column, or the column has no operator.
 */
package com.lorletec.dtsql.schema;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class WhereRightSelectionListener implements ListSelectionListener
{
    private WherePanel panel;

    WhereRightSelectionListener(WherePanel panel)
    {
        this.panel = panel;
    }

    public final void valueChanged(ListSelectionEvent event)
    {
        WherePanel p = this.panel;
        p.leftList.clearSelection();
        p.setButton.setEnabled(false);
        p.clearButton.setEnabled(true);
        // A negative index means the selection was cleared, for example by the upper list's
        // listener or by setListData in loadItems.
        if (p.rightList.getSelectedIndex() < 0)
        {
            p.rightOperator.setSelectedIndex(0);
            p.rightConnective.setSelectedIndex(0);
            p.rightValue.setText("");
            return;
        }
        ColumnDef2 target = WherePanel.findItem(p.rightList.getSelectedValue().toString());
        if ((target == null) || (target.getTableName() == null))
        {
            p.rightOperator.setSelectedIndex(0);
            p.rightConnective.setSelectedIndex(0);
            p.rightValue.setText("");
            return;
        }
        p.rightOperator.setSelectedItem(target.getTableName());
        p.rightConnective.setSelectedItem(target.getDataType() == null ? "" : target.getDataType());
        // A null stored value is shown as NULL, the text that both apply listeners turn back into
        // null, so the value survives an unchanged Update.
        p.rightValue.setText(target.getDefaultValue() == null ? "NULL" : target.getDefaultValue());
    }
}
