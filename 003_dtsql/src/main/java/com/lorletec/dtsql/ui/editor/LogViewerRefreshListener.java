package com.lorletec.dtsql.ui.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <p>Description: Updates the result table with the contents of the
 * log file selected in the combo box</p>
 */

final class LogViewerRefreshListener implements ActionListener {

    private LogViewerFrame frame = null;

    LogViewerRefreshListener(LogViewerFrame frame) {
        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent e) {
        // Reloads the table whenever the combo selection changes.
        frame.loadLog();
    }
}
