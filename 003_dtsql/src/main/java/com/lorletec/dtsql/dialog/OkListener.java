/*
 * Executes the user creation statement: the frame must report a non-blank user name first, then
 * its generated SQL runs on the frame's session, and the frame closes only when execution returns
 * true.
 */
package com.lorletec.dtsql.dialog;

import com.lorletec.dtsql.metadata.ConfigReader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkListener implements ActionListener
{
    private ProcedureFrame frame;
    
    OkListener(final ProcedureFrame frame) {
        this.frame = frame;
    }
    
    public final void actionPerformed(final ActionEvent actionEvent) {
        if (this.frame.checkUser() && ConfigReader.executeSql(this.frame.session, this.frame.buildRequest(), null, null, true, false, false, false, 140)) {
            this.frame.closeFrame();
        }
    }
}
