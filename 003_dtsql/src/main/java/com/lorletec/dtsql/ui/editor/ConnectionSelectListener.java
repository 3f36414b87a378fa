/*
 * Forwards each action event from the connection combo box to
 * ConnectionSelectPanel.refreshSelection, so picking a connection updates toolbar state, the table
 * list and the tab title.
 */
package com.lorletec.dtsql.ui.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <p>Description: Refreshes the panel when another connection is selected</p>
 */

final class ConnectionSelectListener implements ActionListener {

    private ConnectionSelectPanel panel = null;

    ConnectionSelectListener(ConnectionSelectPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        panel.refreshSelection();
    }
}
