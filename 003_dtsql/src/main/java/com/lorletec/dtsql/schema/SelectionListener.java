/*
 * Enables remove, move and rename only while a row of the selected-table list is chosen, and
 * copies that table's alias into the rename field.
 */
package com.lorletec.dtsql.schema;

import com.lorletec.dtsql.actions.AppContext;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionListener implements ListSelectionListener {

    private FieldSelectionPanel fsPanel;

    SelectionListener(FieldSelectionPanel panel) {
        fsPanel = panel;
    }

    public final void valueChanged(ListSelectionEvent e) {
        fsPanel.removeButton.setEnabled(
                (fsPanel.selectedList.getSelectedIndex() >= 0));
        fsPanel.moveUpButton.setEnabled(
                (fsPanel.selectedList.getSelectedIndex() >= 0));
        fsPanel.moveDownButton.setEnabled(
                (fsPanel.selectedList.getSelectedIndex() >= 0));
        fsPanel.renameButton.setEnabled(
                (fsPanel.selectedList.getSelectedIndex() >= 0));

        int ix = fsPanel.selectedList.getSelectedIndex();
        // With no selection the rename field keeps its previous text; a null alias is shown as an
        // empty field.
        if (ix >= 0) {
            String s = ((ColumnDef) AppContext.getTransferState().getQueryModel().getSelectTables().get(
                    ix)).getDescription();
            fsPanel.renameField.setText(s == null ? "" : s);
        }
    }
}
