/*
 * Hides the cell value editor when cancel is pressed, without writing anything back to the target
 * table.
 */
package com.lorletec.dtsql.d.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValueCancelListener implements ActionListener {

    private ValueEditorFrame frame;

    ValueCancelListener(ValueEditorFrame valueEditorFrame) {
        frame = valueEditorFrame;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        frame.setVisible(false);
    }
}
