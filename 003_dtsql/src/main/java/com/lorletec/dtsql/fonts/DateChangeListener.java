/*
 * Refreshes the date example label whenever the date combo fires, after first marking the panel
 * changed so the dialog can save.
 */
package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.SqlUtils;

/**
 * Change listener for date format.
 */
final class DateChangeListener implements ActionListener {
  private DataTypePanel panel;

  /**
   * Change listener for date format.
   * @param panel instance
   */
  DateChangeListener(DataTypePanel panel) {
    this.panel = panel;
  }

  public final void actionPerformed(ActionEvent e) {
    this.panel.markChanged();
    // get format text
    String dateFormat = SqlUtils.selectedText(this.panel.dateCombo);
    // "Blank" shows only the prefix. A null or "Unformatted" selection falls back to the
    // yyyy-MM-dd pattern, and any other text is used as the pattern for the current date.
    if ("Blank".equals(dateFormat)) {
      this.panel.dateLabel.setText(UiStrings.labelExample + " : ");
      return;
    }
    if (dateFormat == null || "Unformatted".equals(dateFormat))
      dateFormat = "yyyy-MM-dd";
    // change label
    if (this.panel.dateLabel != null && dateFormat != null)
      this.panel.dateLabel.setText(UiStrings.labelExample + " : " + SqlUtils.formatDateWith(dateFormat, new Date()));
  }
}
