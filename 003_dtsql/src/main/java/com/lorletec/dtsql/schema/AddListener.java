/*
 * Adds the table picked in the panel's combo boxes to the query model's shared select-table list.
 * It first resolves the database session from the configuration tree node named in the connection
 * box. It then builds a ColumnDef from the catalog, schema and table selections, rejects an alias
 * that another table already uses, and appends a display name to the panel's list. Afterwards it
 * rebuilds the column mappings through reloadSelection and locks the connection box while any
 * table is selected.
 */
package com.lorletec.dtsql.schema;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.MessageFormatter;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.model.Relation;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddListener implements ActionListener {

    private FieldSelectionPanel fsPanel;

    AddListener(FieldSelectionPanel panel) {
        this.fsPanel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        String connectionName = SqlUtils.selectedText(fsPanel.connectionBox);

        String catalog = SqlUtils.selectedText(
                fsPanel.schemaBox);

        String schema = SqlUtils.selectedText(fsPanel.tableBox);

        String table = SqlUtils.selectedText(fsPanel.columnBox);

        String alias = fsPanel.aliasField.getText().trim();

        DbTreeNode connectionNode = ConfigReader.findNode(connectionName);
        // The session is replaced only when the node carries info, so otherwise the panel keeps
        // whatever session it held before.
        if ((connectionNode != null) &&
            (connectionNode.getInfo() != null)) {
            fsPanel.connection = ((Relation) connectionNode.getInfo())
                    .getSource();
        }

        if (fsPanel.connection == null) {
            Dialogs.showError(
                    MessageFormatter.format(UiStrings.connectionNotAvailable, connectionName));

        } else {
            // When the table already counts as listed, nothing is added, but the buttons below are
            // still disabled and the alias field is cleared.
            if (!FieldSelectionPanel.hasSelectedColumn(schema, table)) {
                ColumnDef colDef = new ColumnDef();
                colDef.setType(fsPanel.connection);
                colDef.setName(catalog);
                colDef.setAlias(schema);
                colDef.setCategory(table);
                colDef.setSortDirection(fsPanel.connection.getDialect().getDefaultSortDirection());

                // If the alias is rejected, the return comes before the def is added, so the model
                // is untouched; reloadSelection and the connection-box update are skipped too.
                if (alias.length() > 0) {
                    colDef.setDescription(alias);
                    if (FieldSelectionPanel.isAliasTaken(null, alias)) {
                        // invite to change alias
                        Dialogs.showError(MessageFormatter.format(UiStrings.aliasExists,
                                alias));
                        return;
                    }
                }

                AppContext.getTransferState().getQueryModel().getSelectTables().add(colDef);
                // The display name is schema-qualified when a schema is chosen, e.g. schema "hr"
                // and table "emp" give "hr.emp"; with no schema it is just "emp".
                table = (schema == null) ? table : schema + "." +
                        table;
                fsPanel.selectedNames.add(table);
                fsPanel.selectedList.setListData(
                        fsPanel.selectedNames);
                fsPanel.selectedList.repaint();
            }

            fsPanel.addButton.setEnabled(false);
            fsPanel.removeButton.setEnabled(false);

            fsPanel.aliasField.setText("");
        }

        fsPanel.reloadSelection();

        // The connection box is enabled only while the select list is empty, so every listed table
        // comes from one connection.
        fsPanel.connectionBox.setEnabled(
                (AppContext.getTransferState().getQueryModel().getSelectTables().size() ==
                 0));
    }
}
