/*
 * Closes and disposes the object browser window when the action fires, without opening any script.
 */
package com.lorletec.dtsql.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {
    private ObjectBrowser frame;

    CancelListener(ObjectBrowser browser) {
        this.frame = browser;
    }


    public final void actionPerformed(ActionEvent event) {
        this.frame.closeFrame();
    }
}
