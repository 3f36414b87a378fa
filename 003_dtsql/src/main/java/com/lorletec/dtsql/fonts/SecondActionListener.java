/*
 * Forwards every action event it receives to the static ColorChooserFrame.action2, passing the
 * frame it was given at construction.
 */
package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondActionListener implements ActionListener {

    private ColorChooserFrame frame;

    SecondActionListener(ColorChooserFrame frame) {
        this.frame = frame;
    }


    public final void actionPerformed(
            ActionEvent actionEvent) {
        ColorChooserFrame.action2(frame);
    }
}
