/*
 * Enables the file field and its browse button only while index 0 is selected in the panel's
 * source combo, and disables both for any other choice; checkOutputFile likewise demands a path
 * only in that mode.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SourceTypeListener implements ActionListener {
    private ImportPanel panel;

    SourceTypeListener(ImportPanel importPanel) {
        this.panel = importPanel;
    }

    public final void actionPerformed(ActionEvent event) {
        int selectedIndex;
        if ((selectedIndex = this.panel.sourceCombo.getSelectedIndex()) == 0) {
            this.panel.fileField.setEnabled(true);
            this.panel.browseButton.setEnabled(true);
        } else {
            this.panel.fileField.setEnabled(false);
            this.panel.browseButton.setEnabled(false);
        }
    }
}
