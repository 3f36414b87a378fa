/*
 * Copies each grid value from the row dialog back into the recorded row of the target table, then
 * repaints the target and hides the dialog. It does nothing before showTable has built a grid.
 */
package com.lorletec.dtsql.d.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TableOkListener implements ActionListener {

    private TableDialog frame;

    TableOkListener(TableDialog tableDialog) {
        frame = tableDialog;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        if(frame.table != null) {
            frame.table.clearSelection();
            int rc = frame.table.getRowCount();
            for(int i = 0; i < rc; i++) {
                // View rows are mapped to model rows, so sorting does not change the target
                // column.
                frame.target.setValueAt(frame.table.getValueAt(i, 1), frame.row, frame.table.convertRowIndexToModel(i));
            }
            frame.target.repaint();
            frame.setVisible(false);
        }
    }
}
