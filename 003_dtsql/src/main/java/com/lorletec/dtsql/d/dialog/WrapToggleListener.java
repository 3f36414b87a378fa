/*
 * Applies the value editor's word-wrap checkbox to its text area, switching line wrapping and
 * word-boundary wrapping on or off together.
 */
package com.lorletec.dtsql.d.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WrapToggleListener implements ActionListener {

    private ValueEditorFrame frame;

    WrapToggleListener(ValueEditorFrame valueEditorFrame) {
        frame = valueEditorFrame;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        frame.valueArea.setWrapStyleWord(frame.wrapCheckBox.isSelected());
        frame.valueArea.setLineWrap(frame.wrapCheckBox.isSelected());
    }
}
