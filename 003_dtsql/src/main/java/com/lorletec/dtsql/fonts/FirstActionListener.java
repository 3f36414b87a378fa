/*
 * Forwards every action event it receives to the static ColorChooserFrame.action1, passing the
 * frame it was given at construction.
 */
package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FirstActionListener implements ActionListener {

    private ColorChooserFrame frame;

    FirstActionListener(ColorChooserFrame frame) {
        this.frame = frame;
    }


    public final void actionPerformed(
            ActionEvent actionEvent) {
        ColorChooserFrame.action1(frame);
    }
}
