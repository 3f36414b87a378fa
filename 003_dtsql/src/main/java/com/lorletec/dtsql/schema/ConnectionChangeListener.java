/*
 * Passes connection-combo selections on to the panel's onConnectionChanged, but ignores them while
 * the panel has events switched off.
 */
package com.lorletec.dtsql.schema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConnectionChangeListener implements ActionListener {

    private FieldSelectionPanel fsPanel;

    ConnectionChangeListener(FieldSelectionPanel panel) {
        this.fsPanel = panel;
    }

    @Override
	public final void actionPerformed(ActionEvent e) {
        if (fsPanel.eventsEnabled) {
            fsPanel.onConnectionChanged();
        }
    }
}
