/*
 * Reloads the table combo whenever the schema combo changes, unless the panel has events switched
 * off.
 */
package com.lorletec.dtsql.schema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TableChangeListener implements ActionListener {

    private FieldSelectionPanel fsPanel;

    TableChangeListener(FieldSelectionPanel panel) {
        this.fsPanel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        if (fsPanel.eventsEnabled) {
            fsPanel.refreshColumns();
        }
    }
}
