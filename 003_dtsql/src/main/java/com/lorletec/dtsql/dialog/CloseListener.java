/*
 * Hides the parameter dialog when its close button is pressed; the frame is only made invisible
 * here, not disposed.
 */
package com.lorletec.dtsql.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener implements ActionListener
{
    private ParameterDialog dialog;
    
    CloseListener(final ParameterDialog dialog) {
        this.dialog = dialog;
    }
    
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.dialog.setVisible(false);
    }
}
