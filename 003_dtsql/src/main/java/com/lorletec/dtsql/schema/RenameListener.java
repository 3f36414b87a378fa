/*
 * Sets the selected table's alias, kept as the ColumnDef description, from the rename field. An
 * alias already held by another table is rejected with an error dialog.
 */
package com.lorletec.dtsql.schema;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.MessageFormatter;
import com.lorletec.dtsql.log.UiStrings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RenameListener implements ActionListener {

    private FieldSelectionPanel fsPanel;

    RenameListener(FieldSelectionPanel panel) {
        this.fsPanel = panel;
    }

    public final void actionPerformed(ActionEvent e) {

        int ix = fsPanel.selectedList.getSelectedIndex();

        if (ix >= 0) {
            // The table name of the selected entry lets isAliasTaken skip entries with that name
            // when checking for a clash.
            String columnName = ((ColumnDef) AppContext.getTransferState().
                                 getQueryModel().
                                 getSelectTables().
                                 get(ix)).getCategory();

            String description = fsPanel.renameField.getText();
            description = description.trim();
            // Blank text becomes null. isAliasTaken is false for null, so clearing an alias is
            // always allowed.
            if (description.length() == 0) {
                description = null;
            }

            if (FieldSelectionPanel.isAliasTaken(columnName, description)) {
                Dialogs.showError(MessageFormatter.format(UiStrings.aliasExists,
                        description));
                return;
            }

            ((ColumnDef) AppContext.getTransferState().getQueryModel().getSelectTables().get(ix)).
                    setDescription(description);
            // selectedNames is unchanged because display names do not include the alias; the list
            // is reset and the row selected again.
            fsPanel.selectedList.setListData(
                    fsPanel.selectedNames);
            fsPanel.selectedList.repaint();
            fsPanel.selectedList.setSelectedIndex(ix);

            // Mappings for this table are left unchanged here, because reloadSelection only
            // creates mappings for tables that have none.
            fsPanel.reloadSelection();
        }
    }
}
