/*
 * Redraws the time-row example of a DateFormatPanel, through updateTimestampPreview, each time the
 * attached combo fires an action or selection.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TimestampFormatListener implements ActionListener {
    private DateFormatPanel panel;

    TimestampFormatListener(DateFormatPanel datePanel) {
        this.panel = datePanel;
    }

    public final void actionPerformed(ActionEvent event) {
        this.panel.updateTimestampPreview();
    }
}
