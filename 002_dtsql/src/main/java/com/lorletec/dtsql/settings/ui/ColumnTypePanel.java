/*
 * Builds the settings panel where the user picks how result columns of each kind (CLOB, binary,
 * timestamp, date, time, number, decimal, bool) are shown, and what text stands for null. The
 * constructor lays out fixed-position combos, attaches listeners, then loads the current formats
 * from AppContext.getDisplayFormats() through applySettings. Every combo listener calls
 * markChanged, which flags the panel and tells the owning SettingsDialog it is modified. The date,
 * time and number listeners also refresh a preview label. save copies the controls back into the
 * shared DisplayFormats. reset loads the default formats into the controls without saving them.
 */
package com.lorletec.dtsql.settings.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.lorletec.dtsql.common.Texts;
import com.lorletec.dtsql.config.AppContext;
import com.lorletec.dtsql.config.DisplayFormats;
import com.lorletec.dtsql.util.Utils;

public final class ColumnTypePanel extends JPanel
{
  /**
   * Dereferenced by markChanged, which already runs during construction because applySettings
   * fires the combo listeners, so it must not be null.
   */
  private SettingsDialog owner = null;
  /**
   * Starts true and nothing clears it, so save writes every control back even when the user
   * changed nothing.
   */
  private boolean changed = true;

  /**
   * Item lists come from DisplayFormats constants; applySettings can only select a stored value
   * that equals one of these items.
   */
  private JComboBox clobCombo = new JComboBox(DisplayFormats.CLOB_FORMATS);

  private JComboBox binaryCombo = new JComboBox(DisplayFormats.BINARY_FORMATS);

  JComboBox timestampCombo = new JComboBox(DisplayFormats.TIMESTAMP_FORMATS);

  /**
   * Preview labels start with the caption alone; the matching combo's listener appends the
   * formatted sample.
   */
  JLabel timestampLabel = new JLabel(Texts.previewCaption + " : ");

  JComboBox dateCombo = new JComboBox(DisplayFormats.DATE_FORMATS);

  JLabel dateLabel = new JLabel(Texts.previewCaption + " : ");

  JComboBox timeCombo = new JComboBox(DisplayFormats.TIME_FORMATS);

  JLabel timeLabel = new JLabel(Texts.previewCaption + " : ");

  JComboBox numberCombo = new JComboBox(DisplayFormats.NUMBER_FORMATS);

  JLabel numberLabel = new JLabel(Texts.previewCaption + " : ");

  JComboBox decimalCombo = new JComboBox(DisplayFormats.DECIMAL_FORMATS);

  JLabel decimalLabel = new JLabel(Texts.previewCaption + " : ");

  private JComboBox boolCombo = new JComboBox(DisplayFormats.BOOL_FORMATS);

  /**
   * The initial "NULL" is replaced by the stored null text when applySettings runs.
   */
  private JTextField nullText = new JTextField("NULL");

  public ColumnTypePanel(SettingsDialog owner) {
    this.owner = owner;
    // With a null layout every component is placed by setBounds. Moving a row means shifting the y
    // values of all later rows: caption at x=40, control at x=140, and a preview label 19 px below
    // its combo.
    this.setLayout(null);
    this.removeAll();

    JLabel altLabel = new JLabel(Texts.formatsCaption + " : ");
    altLabel.setBounds(30, 15, 140, 18);
    JLabel clobLabel = new JLabel("CLOB : ");
    clobLabel.setBounds(40, 45, 140, 18);
    this.clobCombo.setBounds(140, 45, 180, 18);

    this.clobCombo.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        markChanged();
      }
    });
    JLabel binaryLabel = new JLabel("Binary/BLOB : ");
    binaryLabel.setBounds(40, 75, 140, 18);
    this.binaryCombo.setBounds(140, 75, 180, 18);

    this.binaryCombo.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        markChanged();
      }
    });
    JLabel timestampCaption = new JLabel("Timestamp : ");
    timestampCaption.setBounds(40, 105, 140, 18);
    this.timestampCombo.setBounds(140, 105, 180, 18);

    // After flagging the change it refreshes the preview. "Blank" shows only the caption; a null
    // or "Unformatted" selection falls back to a millisecond pattern; any other selection is used
    // directly as the date pattern for the current time.
    this.timestampCombo.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        markChanged();
        String f = Utils.selectedText(ColumnTypePanel.this.timestampCombo);
        if ("Blank".equals(f)) {
          ColumnTypePanel.this.timestampLabel.setText(Texts.previewCaption + " : ");
        } else {
          if ((f == null) || ("Unformatted".equals(f))) f = "yyyy-MM-dd HH:mm:ss.SSS";

          if ((ColumnTypePanel.this.timestampLabel == null) || (f == null)) return;

          ColumnTypePanel.this.timestampLabel.setText(Texts.previewCaption + " : " + Utils.formatDate(f, new Date()));
        }
      }
    });
    // Placed 19 px below the combo's top (105 to 124) and 10 px tall, so it fits before the next
    // row at 140.
    this.timestampLabel.setBounds(140, 124, 180, 10);
    JLabel dateCaption = new JLabel("Date : ");
    dateCaption.setBounds(40, 140, 140, 18);
    this.dateCombo.setBounds(140, 140, 180, 18);

    // Follows the same preview rules as the timestamp combo, but the fallback pattern is
    // date-only.
    this.dateCombo.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        markChanged();
        String f = Utils.selectedText(ColumnTypePanel.this.dateCombo);
        if ("Blank".equals(f)) {
          ColumnTypePanel.this.dateLabel.setText(Texts.previewCaption + " : ");
        } else {
          if ((f == null) || ("Unformatted".equals(f))) f = "yyyy-MM-dd";

          if ((ColumnTypePanel.this.dateLabel == null) || (f == null)) return;

          ColumnTypePanel.this.dateLabel.setText(Texts.previewCaption + " : " + Utils.formatDate(f, new Date()));
        }
      }
    });
    this.dateLabel.setBounds(140, 159, 180, 10);
    JLabel timeCaption = new JLabel("Time : ");
    timeCaption.setBounds(40, 175, 140, 18);
    this.timeCombo.setBounds(140, 175, 180, 18);

    // Follows the same preview rules, but the fallback pattern adds milliseconds and the zone
    // offset (Z).
    this.timeCombo.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        markChanged();
        String f = Utils.selectedText(ColumnTypePanel.this.timeCombo);
        if ("Blank".equals(f)) {
          ColumnTypePanel.this.timeLabel.setText(Texts.previewCaption + " : ");
        } else {
          if ((f == null) || ("Unformatted".equals(f))) f = "HH:mm:ss.SSSZ";

          if ((ColumnTypePanel.this.timeLabel == null) || (f == null)) return;

          ColumnTypePanel.this.timeLabel.setText(Texts.previewCaption + " : " + Utils.formatDate(f, new Date()));
        }
      }
    });
    this.timeLabel.setBounds(140, 194, 180, 10);
    JLabel numberCaption = new JLabel("Number : ");
    numberCaption.setBounds(40, 210, 140, 18);
    this.numberCombo.setBounds(140, 210, 180, 18);

    // Unlike the date-style previews this has no "Blank" branch. A null selection shows the raw
    // sample 123456789, and "Unformatted" becomes the pattern "###" before the sample is
    // formatted.
    this.numberCombo.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        markChanged();
        String format;
        if ((format = Utils.selectedText(ColumnTypePanel.this.numberCombo)) == null)
        {
          ColumnTypePanel.this.numberLabel.setText(Texts.previewCaption + " : 123456789");
          return;
        }if ("Unformatted".equals(format)) format = "###";

        ColumnTypePanel.this.numberLabel.setText(Texts.previewCaption + " : " + Utils.formatNumber(format, Integer.valueOf(123456789)));
      }
    });
    this.numberLabel.setBounds(140, 229, 180, 10);
    JLabel decimalCaption = new JLabel("Decimal Number : ");
    decimalCaption.setBounds(40, 245, 140, 18);
    this.decimalCombo.setBounds(140, 245, 180, 18);

    this.decimalCombo.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        markChanged();
        String f = Utils.selectedText(ColumnTypePanel.this.decimalCombo);
        if ("Blank".equals(f)) {
          ColumnTypePanel.this.decimalLabel.setText(Texts.previewCaption + " : ");
        } else {
          if ((f == null) || ("Unformatted".equals(f))) f = "###";

          if ((ColumnTypePanel.this.decimalLabel == null) || (f == null)) return;

          // The decimal preview formats the same sample number as the number preview.
          ColumnTypePanel.this.decimalLabel.setText(Texts.previewCaption + " : " + Utils.formatNumber(f, Integer.valueOf(123456789)));
        }
      }
    });
    this.decimalLabel.setBounds(140, 264, 180, 10);
    JLabel boolCaption = new JLabel("Bool/Bit : ");
    boolCaption.setBounds(40, 280, 140, 18);
    this.boolCombo.setBounds(140, 280, 180, 18);

    this.boolCombo.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        markChanged();
      }
    });
    JLabel nullCaption = new JLabel("Null : ");
    nullCaption.setBounds(40, 310, 140, 18);
    // The text field has no listener, so typing in it does not call markChanged or notify the
    // owner. Its text is still saved because changed is already true.
    this.nullText.setBounds(140, 310, 180, 18);

    this.add(altLabel);
    this.add(clobLabel);
    this.add(this.clobCombo);
    this.add(binaryLabel);
    this.add(this.binaryCombo);
    this.add(timestampCaption);
    this.add(this.timestampCombo);
    this.add(this.timestampLabel);
    this.add(dateCaption);
    this.add(this.dateCombo);
    this.add(this.dateLabel);
    this.add(timeCaption);
    this.add(this.timeCombo);
    this.add(this.timeLabel);
    this.add(numberCaption);
    this.add(this.numberCombo);
    this.add(this.numberLabel);
    this.add(decimalCaption);
    this.add(this.decimalCombo);
    this.add(this.decimalLabel);
    this.add(boolCaption);
    this.add(this.boolCombo);
    this.add(nullCaption);
    this.add(this.nullText);
    this.setBounds(0, 0, 360, 300);

    // Runs after all listeners are attached. JComboBox fires an action event on each successful
    // setSelectedItem, so the previews get filled and markChanged runs here.
    applySettings(AppContext.getDisplayFormats());
  }

  /**
   * Selects each stored format in its combo. A value equal to none of the combo's items leaves
   * that combo's selection as it was. The null text is set directly.
   */
  private void applySettings(DisplayFormats nfmt) {
    this.binaryCombo.setSelectedItem(nfmt.getBinaryFormat());
    this.clobCombo.setSelectedItem(nfmt.getClobFormat());
    this.timestampCombo.setSelectedItem(nfmt.getTimestampFormat());
    this.dateCombo.setSelectedItem(nfmt.getDateFormat());
    this.timeCombo.setSelectedItem(nfmt.getTimeFormat());
    this.numberCombo.setSelectedItem(nfmt.getNumberFormat());
    this.decimalCombo.setSelectedItem(nfmt.getDecimalFormat());
    this.boolCombo.setSelectedItem(nfmt.getBoolFormat());
    this.nullText.setText(nfmt.getNullText());
  }

  /**
   * Called by every combo listener and by reset; owner.setModified(true) is how the dialog learns
   * the panel has unsaved edits.
   */
  final void markChanged() {
    this.changed = true;
    this.owner.setModified(true);
  }

  /**
   * Writes into the DisplayFormats instance returned by AppContext.getDisplayFormats() on each
   * call. The null text is trimmed, so " NULL " is stored as "NULL".
   */
  public final void save() {
    if (this.changed) {
      AppContext.getDisplayFormats().setBinaryFormat(Utils.selectedText(this.binaryCombo));
      AppContext.getDisplayFormats().setClobFormat(Utils.selectedText(this.clobCombo));
      AppContext.getDisplayFormats().setTimestampFormat(Utils.selectedText(this.timestampCombo));
      AppContext.getDisplayFormats().setDateFormat(Utils.selectedText(this.dateCombo));
      AppContext.getDisplayFormats().setTimeFormat(Utils.selectedText(this.timeCombo));
      AppContext.getDisplayFormats().setNumberFormat(Utils.selectedText(this.numberCombo));
      AppContext.getDisplayFormats().setDecimalFormat(Utils.selectedText(this.decimalCombo));
      AppContext.getDisplayFormats().setBoolFormat(Utils.selectedText(this.boolCombo));
      AppContext.getDisplayFormats().setNullText(this.nullText.getText().trim());
    }
  }

  /**
   * Only loads AppContext.getDefaultDisplayFormats() into the controls; nothing is stored until
   * save runs. The explicit markChanged also covers the null text field, which has no listener.
   */
  public final void reset() {
    applySettings(AppContext.getDefaultDisplayFormats());
    markChanged();
  }
}
