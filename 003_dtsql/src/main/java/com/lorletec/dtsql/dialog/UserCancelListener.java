/*
 * Closes the user creation frame when cancel is pressed; the frame hides itself and is then
 * disposed.
 */
package com.lorletec.dtsql.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UserCancelListener implements ActionListener
{
    private ProcedureFrame frame;
    
    UserCancelListener(final ProcedureFrame frame) {
        this.frame = frame;
    }
    
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.frame.closeFrame();
    }
}
