/*
 * Redraws the timestamp-row example of a DateFormatPanel, through updateDatePreview, each time the
 * attached combo fires an action.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DateFormatListener implements ActionListener {
    private DateFormatPanel panel;

    DateFormatListener(DateFormatPanel datePanel) {
        this.panel = datePanel;
    }

    public final void actionPerformed(ActionEvent event) {
        this.panel.updateDatePreview();
    }
}
