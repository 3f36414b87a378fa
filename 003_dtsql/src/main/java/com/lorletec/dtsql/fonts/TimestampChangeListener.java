/*
 * Keeps the example under the timestamp combo current: each selection marks the panel changed and
 * shows the current time in the chosen pattern.
 */
package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.SqlUtils;

/**
 * Change listener for timestamp format.
 */
final class TimestampChangeListener implements ActionListener {

    private DataTypePanel panel;

    /**
     * Change listener for timestamp format.
     * @param panel instance
     */
    TimestampChangeListener(DataTypePanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        // Marking comes first, so the panel is flagged even when the "Blank" branch returns early.
        this.panel.markChanged();
        // get format text
        String dateFormat = SqlUtils.selectedText(this.panel.timestampCombo);
        if ("Blank".equals(dateFormat)) {
            this.panel.timestampLabel.setText(UiStrings.labelExample + " : ");
            return;
        }
        // A null or "Unformatted" selection falls back to yyyy-MM-dd HH:mm:ss.SSS before the
        // current time is formatted.
        if (dateFormat == null || "Unformatted".equals(dateFormat))
            dateFormat = "yyyy-MM-dd HH:mm:ss.SSS";
        // change label
        if (this.panel.timestampLabel != null && dateFormat != null)
            this.panel.timestampLabel.setText(UiStrings.labelExample + " : " + SqlUtils.formatDateWith(dateFormat, new Date()));
    }
}
