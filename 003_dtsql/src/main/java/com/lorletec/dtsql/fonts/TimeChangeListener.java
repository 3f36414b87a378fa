/*
 * Keeps the time example label on the data type panel in step with the time combo, and marks the
 * panel changed on every selection.
 */
package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.SqlUtils;

/**
 * Change listener for time format.
 */
final class TimeChangeListener implements ActionListener {
  private DataTypePanel panel;

  /**
   * Change listener for time format.
   * @param panel instance
   */
  TimeChangeListener(DataTypePanel panel) {
    this.panel = panel;
  }

  public final void actionPerformed(ActionEvent e) {
    this.panel.markChanged();
    // get format text
    String dateFormat = SqlUtils.selectedText(this.panel.timeCombo);
    if ("Blank".equals(dateFormat)) {
      this.panel.timeLabel.setText(UiStrings.labelExample + " : ");
      return;
    }
    // A null or "Unformatted" selection is previewed with the HH:mm:ss.SSSZ pattern, while "Blank"
    // above leaves only the prefix text.
    if (dateFormat == null || "Unformatted".equals(dateFormat))
      dateFormat = "HH:mm:ss.SSSZ";
    // change label
    if (this.panel.timeLabel != null && dateFormat != null)
      this.panel.timeLabel.setText(UiStrings.labelExample + " : " + SqlUtils.formatDateWith(dateFormat, new Date()));
  }
}
