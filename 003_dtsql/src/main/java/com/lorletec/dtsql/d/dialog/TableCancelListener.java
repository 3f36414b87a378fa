/*
 * Hides the row edit dialog when its close button is pressed, leaving the target table unchanged.
 */
package com.lorletec.dtsql.d.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TableCancelListener implements ActionListener {

    private TableDialog frame;

    TableCancelListener(TableDialog tableDialog) {
        frame = tableDialog;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        frame.setVisible(false);
    }
}
