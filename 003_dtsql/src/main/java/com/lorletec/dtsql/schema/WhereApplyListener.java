/*
 * Handles the Add button of WherePanel. It reads the operator, value and connective editors of the
 * upper list and stores them on the selected column through setTableName, setDefaultValue and
 * setDataType. It then reloads the panel, and because the column now has a non-null table name, it
 * moves to the lower list.
 */
package com.lorletec.dtsql.schema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lorletec.dtsql.util.SqlUtils;

final class WhereApplyListener implements ActionListener
{
    private WherePanel panel;

    WhereApplyListener(WherePanel panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent event)
    {
        WherePanel p = this.panel;
        if (p.leftList.getSelectedValue() == null) {
            return;
        }
        ColumnDef2 target = WherePanel.findItem(p.leftList.getSelectedValue().toString());
        if (target == null) {
            return;
        }
        // The chosen operator is what gets stored through setTableName, and loadItems tests that
        // value to decide which list a column belongs in.
        String tableName = SqlUtils.selectedText(p.leftOperator);
        String columnName = p.leftValue.getText();
        String tableAlias = SqlUtils.selectedText(p.leftConnective);
        // The literal text NULL stands for a null value
        if ("NULL".equals(columnName)) {
            columnName = null;
        }
        // A blank connective is stored as null, so a later display of the row shows no connective
        // value.
        if (tableAlias == null || tableAlias.trim().length() == 0) {
            tableAlias = null;
        }
        target.setTableName(tableName);
        target.setDefaultValue(columnName);
        target.setDataType(tableAlias);
        p.loadItems();
    }
}
