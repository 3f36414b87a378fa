/*
 * Shows the user creation SQL without running it: once the frame reports a non-blank user name,
 * its generated statement goes to the shared SQL input frame, opened from this frame.
 */
package com.lorletec.dtsql.dialog;

import com.lorletec.dtsql.d.dialog2.SqlInputFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UserSqlListener implements ActionListener
{
    private ProcedureFrame frame;
    
    UserSqlListener(final ProcedureFrame frame) {
        this.frame = frame;
    }
    
    public final void actionPerformed(final ActionEvent actionEvent) {
        if (this.frame.checkUser()) {
            SqlInputFrame.getInstance().openFrom(this.frame.session, this.frame.buildRequest(), null, 140, this.frame);
        }
    }
}
