/*
 * Turns the alter frame's four combo selections into a follow-up window when Next is pressed. The
 * selected action label picks the target: the four constraint additions open the tabbed constraint
 * dialog on the matching tab, while the column, key, constraint and rename actions wrap a
 * dedicated panel in a result window owned by the frame. The catalog, schema and table names are
 * passed unchanged to whichever window opens.
 */
package com.lorletec.dtsql.ui.altertable;

import com.lorletec.dtsql.d.dialog2.ResultWindow;
import com.lorletec.dtsql.editor.ItemEditor;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.MetadataQueries;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExecuteActionListener
implements ActionListener {

    private AlterTableFrame owner = null;

    ExecuteActionListener(AlterTableFrame parent) {
        owner = parent;
    }

    public final void actionPerformed(ActionEvent evt) {
        String action = SqlUtils.selectedText(owner.actionCombo);
        String catalog = SqlUtils.selectedText(owner.firstCombo);
        String schema = SqlUtils.selectedText(owner.secondCombo);
        String name = SqlUtils.selectedText(owner.thirdCombo);

        // Labels are compared as exact literals, so they must match the strings the frame puts
        // into its action combo; an unmatched or null action opens nothing.
        if ("Add Columns".equals(action)) {
            ColumnListPanel newColumns = new ColumnListPanel(owner.table, catalog, schema, name);
            new ResultWindow(owner, newColumns, "Add Column").setVisible(true);
        }
        else if ("Add Primary Key".equals(action)) {
            new AlterScriptDialog(owner.table, catalog, schema, name, UiStrings.labelPrimaryKey).setVisible(true);
        }
        else if ("Add Foreign Key".equals(action)) {
            new AlterScriptDialog(owner.table, catalog, schema, name, UiStrings.labelForeignKey).setVisible(true);
        }
        else if ("Add Check Constraint".equals(action)) {
            new AlterScriptDialog(owner.table, catalog, schema, name, UiStrings.labelCheck).setVisible(true);
        }
        else if ("Add Unique Constraint".equals(action)) {
            new AlterScriptDialog(owner.table, catalog, schema, name, UiStrings.labelUnique).setVisible(true);
        }
        else if ("Change Column Type".equals(action)) {
            ColumnDetailPanel changeColumn = new ColumnDetailPanel(owner.table, catalog, schema, name, null);
            new ResultWindow(owner, changeColumn, "Change Column").setVisible(true);
        }
        else if ("Drop Columns".equals(action)) {
            TableRefPanel dropTab = new TableRefPanel(owner.table, catalog, schema, name, null);
            new ResultWindow(owner, dropTab, "Drop Column").setVisible(true);
        }
        else if ("Drop Primary Key".equals(action)) {
            PrimaryKeyPanel dropPk = new PrimaryKeyPanel(owner.table, catalog, schema, name);
            new ResultWindow(owner, dropPk, "Drop Primary Key").setVisible(true);
        }
        else if ("Drop Foreign Key".equals(action)) {
            ForeignKeyPanel dropFk = new ForeignKeyPanel(owner.table, catalog, schema, name);
            new ResultWindow(owner, dropFk, "Drop Foreign Key").setVisible(true);
        }
        else if ("Drop Constraint".equals(action)) {
            ColumnPanel dropCons = new ColumnPanel(owner.table, catalog, schema, name, null);
            new ResultWindow(owner, dropCons, "Drop Constraint").setVisible(true);
        }
        else if ("Rename Table".equals(action)) {
            // The object to rename is looked up by name with the same code 501 that is then handed
            // to the editor.
            ItemEditor editor = new ItemEditor(owner.table,
            		MetadataQueries.findObject(owner.table, catalog, schema, name, 501),
            		501);
            new ResultWindow(owner, editor, "Rename Table").setVisible(true);
        }
        else if ("Rename Columns".equals(action)) {
            RenameColumnPanel renameCol = new RenameColumnPanel(owner.table, catalog, schema, name, null);
            new ResultWindow(owner, renameCol, "Rename Column").setVisible(true);
        }
        // The frame is closed after every press, whether or not any window was opened.
        owner.close();
    }
}
