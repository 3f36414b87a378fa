/*
 * Deletes the selected table from the model and display lists at the same index and moves the
 * selection to another row. It then updates the add button, rebuilds the mappings, which drops
 * those of the removed table, and unlocks the connection box once no table is left.
 */
package com.lorletec.dtsql.schema;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoveListener implements ActionListener {

    private FieldSelectionPanel fsPanel;

    RemoveListener(FieldSelectionPanel panel) {
        fsPanel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        int ix = fsPanel.selectedList.getSelectedIndex();

        if (ix >= 0) {
            AppContext.getTransferState().getQueryModel().getSelectTables().remove(ix);
            fsPanel.selectedNames.remove(ix);
            fsPanel.selectedList.setListData(fsPanel.selectedNames);
            fsPanel.selectedList.repaint();
        }

        // After a removal, a middle row keeps its index and selects the next table, e.g. removing
        // row 1 of 3 selects the new row 1. Removing row 0 or the last row selects the new last
        // row, and an empty list gets -1, which clears the selection.
        if ((ix > 0) && (ix < fsPanel.selectedNames.size())) {
            fsPanel.selectedList.setSelectedIndex(ix);
        } else {
            fsPanel.selectedList.setSelectedIndex(
                    fsPanel.selectedNames.size() - 1);
        }

        String table = SqlUtils.selectedText(fsPanel.tableBox);
        String column = SqlUtils.selectedText(fsPanel.columnBox);

        // Add becomes enabled again if the combo's current table was the one just removed.
        fsPanel.addButton.setEnabled(!FieldSelectionPanel.hasSelectedColumn(table, column));

        fsPanel.reloadSelection();

        fsPanel.connectionBox.setEnabled(
                (AppContext.getTransferState().getQueryModel().getSelectTables().size() ==
                 0));
    }
}
