/*
 * Handles table-combo changes for the single-table modes. In mode 1, 2 or 3 it rebinds the query
 * model's insert, update or delete table definition to the current session, schema and table. It
 * then rebuilds that table's column mappings from database metadata, flagging columns whose type
 * is an auto-increment type of the dialect. Mode 0 leaves the model alone and only updates the add
 * button. Nothing happens while the panel has events switched off.
 */
package com.lorletec.dtsql.schema;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.MessageFormatter;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata.MetadataQueries;
import com.lorletec.dtsql.model.Relation;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

final class ColumnChangeListener implements ActionListener {

    private FieldSelectionPanel fsPanel;

    ColumnChangeListener(FieldSelectionPanel panel) {
        this.fsPanel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        // eventsEnabled is false during panel construction and setConnections, so filling the
        // combos in code triggers no metadata queries.
        if (fsPanel.eventsEnabled) {
            String connectionName = SqlUtils
                    .selectedText(fsPanel.connectionBox);

            String catalog = SqlUtils.selectedText(
                    fsPanel.schemaBox);

            String schema = SqlUtils.selectedText(
                    fsPanel.tableBox);

            String table = SqlUtils.selectedText(fsPanel.columnBox);

            // ensure there is a column name
            if ((table == null) || (table.trim().length() == 0)) {
                return;
            }

            DbTreeNode connectionNode = ConfigReader.findNode(connectionName);
            // The session is replaced only when the node carries info; otherwise the previously
            // resolved session stays in use.
            if ((connectionNode != null) &&
                (connectionNode.getInfo() != null)) {
                fsPanel.connection = ((Relation) connectionNode.getInfo())
                        .getSource();
            }

            if (fsPanel.connection == null) {
                Dialogs.showError(
                        MessageFormatter.format(UiStrings.connectionNotAvailable, connectionName));

            } else {
                ColumnDef colDef = null;
                Vector colMap = null;

                // Any other mode, including 0, leaves both values null, so the rebinding block
                // below is skipped.
                if (fsPanel.mode == 1) {
                    colDef = AppContext.getTransferState().getQueryModel().getInsertTable();
                    colMap = AppContext.getTransferState().getQueryModel().getInsertColumns();
                } else if (fsPanel.mode == 2) {
                    colDef = AppContext.getTransferState().getQueryModel().getUpdateTable();
                    colMap = AppContext.getTransferState().getQueryModel().getUpdateColumns();
                } else if (fsPanel.mode == 3) {
                    colDef = AppContext.getTransferState().getQueryModel().getDeleteTable();
                    colMap = AppContext.getTransferState().getQueryModel().getDeleteColumns();
                }

                if ((colMap != null) && (colDef != null)) {
                    colDef.setType(fsPanel.connection);
                    colDef.setAlias(schema);
                    colDef.setCategory(table);
                    colDef.setSortDirection(fsPanel.connection.getDialect().getDefaultSortDirection());

                    // Old mappings are cleared before the refill so a switch of table keeps none
                    // of the previous columns; if the lookup returns nothing, the list stays
                    // empty.
                    colMap.removeAllElements();

                    // Column objects with types, read by containsName below; they must be in the
                    // same order as the names from listColumnsNamed, because both are read at the
                    // same index.
                    Vector columnNames = MetadataQueries.fetchColumnNames(
                            fsPanel.connection, catalog, schema, table);

                    Vector descriptions = fsPanel.connection.getDialect().getAutoIncrementTypes();

                    Vector columns = MetadataQueries.listColumnsNamed(
                            fsPanel.connection, catalog, schema, table);

                    if ((columns == null) || (columns.size() <= 0)) {
                        // nothing added
                    } else {
                        for (int ix = 0; ix < columns.size(); ix++) {

                            ColumnDef2 recMap = new ColumnDef2();
                            recMap.setTableRef(colDef);
                            recMap.setColumnName((String) columns.get(ix));
                            // For example, if the dialect lists "serial" and the column at index
                            // ix has type "SERIAL", the lowercased type matches and the mapping is
                            // flagged auto-increment.
                            recMap.setAutoIncrement(FieldSelectionPanel.containsName(
                                    descriptions, columnNames,
                                    ix));

                            colMap.add(recMap);
                        }
                    }
                }
            }

            // Add stays enabled only while the chosen schema and table do not already count as
            // selected in the select list.
            fsPanel.addButton.setEnabled(!FieldSelectionPanel.hasSelectedColumn(schema, table));
        }
    }
}
