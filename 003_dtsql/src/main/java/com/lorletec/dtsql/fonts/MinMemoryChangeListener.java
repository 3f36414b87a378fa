package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener to inform change to options.
 */
final class MinMemoryChangeListener implements ActionListener {

    private JvmMemoryPanel panel;

    /**
     * Change listener for min memory panel instance.
     *
     * @param panel
     */
    MinMemoryChangeListener(JvmMemoryPanel panel) {
        this.panel = panel;
    }

    /**
     * Call back after event received.
     *
     * @param actionEvent
     */
    public final void actionPerformed(ActionEvent actionEvent) {
        // Enables saving for this panel and turns on the owner's refresh; saveSettings does
        // nothing while changed stays false.
        this.panel.changed = true;
        this.panel.owner.setRefreshEnabled(true);
    }
}
