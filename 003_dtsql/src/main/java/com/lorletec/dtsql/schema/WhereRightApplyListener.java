/*
 * Handles the Update button of WherePanel. It rewrites the condition of the column selected in the
 * lower list from the lower operator, value and connective editors. The text NULL becomes a null
 * value, and a blank connective becomes null, as in the upper-list apply.
 */
package com.lorletec.dtsql.schema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lorletec.dtsql.util.SqlUtils;

final class WhereRightApplyListener implements ActionListener
{
    private WherePanel panel;

    WhereRightApplyListener(WherePanel panel)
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
        String tableName = SqlUtils.selectedText(p.rightOperator);
        String columnName = p.rightValue.getText();
        String tableAlias = SqlUtils.selectedText(p.rightConnective);
        if ("NULL".equals(columnName)) {
            columnName = null;
        }
        if (tableAlias == null || tableAlias.trim().length() == 0) {
            tableAlias = null;
        }
        target.setTableName(tableName);
        target.setDefaultValue(columnName);
        // No loadItems call follows, so the two lists keep their current entries and the lower
        // selection stays in place.
        target.setDataType(tableAlias);
    }
}
