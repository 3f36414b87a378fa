package com.lorletec.dtsql.d.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValueApplyListener implements ActionListener {

    private ValueEditorFrame frame;

    ValueApplyListener(ValueEditorFrame valueEditorFrame) {
        frame = valueEditorFrame;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        // Writes the editor text into the target cell, or null for a null value left as "(null)";
        // needs setTarget called first, or target is null.
        frame.target.setValueAt(frame.nullValue && "(null)".equals(frame.valueArea.getText()) ? null
                : frame.valueArea.getText(), frame.selectedRow, frame.selectedColumn);
        frame.setVisible(false);
    }
}
