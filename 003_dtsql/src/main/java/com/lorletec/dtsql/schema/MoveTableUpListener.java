/*
 * Moves the selected table one place up in both the model's select list and the display names, so
 * they stay parallel, and then selects it again at its new index.
 */
package com.lorletec.dtsql.schema;

import com.lorletec.dtsql.actions.AppContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MoveTableUpListener implements ActionListener {

    private FieldSelectionPanel panel;

    MoveTableUpListener(FieldSelectionPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        int ix = panel.selectedList.getSelectedIndex();

        // Excludes the top row and also the no-selection value -1.
        if (ix > 0) {
            // Removing at ix and inserting at ix - 1 swaps the table with the one before it, e.g.
            // A, B, C with ix 2 becomes A, C, B.
            ColumnDef colDef = (ColumnDef) AppContext.getTransferState().getQueryModel().
                               getSelectTables().
                               remove(ix);
            AppContext.getTransferState().getQueryModel().getSelectTables().insertElementAt(colDef,
                    ix - 1);

            String columnName = (String) panel.selectedNames.remove(ix);
            panel.selectedNames.insertElementAt(columnName, ix - 1);
            panel.selectedList.setListData(
                    panel.selectedNames);
            panel.selectedList.repaint();

            panel.selectedList.setSelectedIndex(ix - 1);
        }
    }
}
