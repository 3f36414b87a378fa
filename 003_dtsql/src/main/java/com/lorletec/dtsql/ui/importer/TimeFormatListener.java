/*
 * Redraws the date-row example of a DateFormatPanel, through updateTimePreview, each time the
 * attached combo fires an action.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TimeFormatListener implements ActionListener {
    private DateFormatPanel panel;

    TimeFormatListener(DateFormatPanel datePanel) {
        this.panel = datePanel;
    }

    public final void actionPerformed(ActionEvent event) {
        this.panel.updateTimePreview();
    }
}
