package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener to mark change.
 */
final class ClobChangeListener implements ActionListener {

    private DataTypePanel panel;

    /**
     * Change listener for data panel instance.
     * @param panel instance
     */
    ClobChangeListener(DataTypePanel panel) {
        this.panel = panel;
    }

    /**
     * Call back after event received.
     * @param actionEvent
     */
    public final void actionPerformed(ActionEvent actionEvent) {
        // Any CLOB mode selection flags the data type panel for saving.
        this.panel.markChanged();
    }
}
