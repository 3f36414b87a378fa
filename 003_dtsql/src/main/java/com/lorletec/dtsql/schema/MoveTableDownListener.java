/*
 * Moves the selected table one place down in both the model's select list and the panel's display
 * names, so the two stay parallel, and then selects it again at its new index.
 */
package com.lorletec.dtsql.schema;

import com.lorletec.dtsql.actions.AppContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MoveTableDownListener implements ActionListener {

    private FieldSelectionPanel panel;

    MoveTableDownListener(FieldSelectionPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        int ix = panel.selectedList.getSelectedIndex();

        // The last row cannot move down; with three rows, index 2 is rejected. The bound comes
        // from selectedNames, which must be as long as the model list.
        if ((ix >= 0) && (ix < (panel.selectedNames.size() - 1))) {
            // Removing at ix and inserting at ix + 1 swaps the table with the one after it, e.g.
            // order A, B, C with ix 0 becomes B, A, C.
            ColumnDef colDef = (ColumnDef) AppContext.getTransferState().getQueryModel().
                               getSelectTables().
                               remove(ix);
            AppContext.getTransferState().getQueryModel().getSelectTables().insertElementAt(colDef,
                    ix + 1);

            String columnName = (String) panel.selectedNames.remove(ix);
            panel.selectedNames.insertElementAt(columnName, ix + 1);
            panel.selectedList.setListData(
                    panel.selectedNames);
            panel.selectedList.repaint();
            // The moved row is selected again, so repeated clicks keep moving the same table.
            panel.selectedList.setSelectedIndex(ix + 1);
        }
    }
}
