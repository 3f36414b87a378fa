/*
 * Close-button handler for LogViewerFrame; it only hides the frame, so the single instance and its
 * loaded table remain for the next showing.
 */
package com.lorletec.dtsql.ui.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <p>Description: Closes the log viewer window</p>
 */

final class LogViewerCloseListener implements ActionListener {

    private LogViewerFrame frame = null;

    LogViewerCloseListener(LogViewerFrame frame) {
        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent e) {
        frame.setVisible(false);
    }
}
