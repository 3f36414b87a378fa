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
  private SettingsDialog owner = null;
  /**
   * Starts true, so save() writes every field even when nothing was touched.
   */
  private boolean changed = true;

  private JComboBox clobCombo = new JComboBox(DisplayFormats.CLOB_FORMATS);

  private JComboBox binaryCombo = new JComboBox(DisplayFormats.BINARY_FORMATS);

  JComboBox timestampCombo = new JComboBox(DisplayFormats.TIMESTAMP_FORMATS);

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

  private JTextField nullText = new JTextField("NULL");

  public ColumnTypePanel(SettingsDialog owner) {
    this.owner = owner;
    ColumnTypePanel nfmtPanel = this;
    nfmtPanel.setLayout(null);
    nfmtPanel.removeAll();

    JLabel altLabel = new JLabel(Texts.formatsCaption + " : ");
    altLabel.setBounds(30, 15, 140, 18);
    JLabel clobLabel = new JLabel("CLOB : ");
    clobLabel.setBounds(40, 45, 140, 18);
    nfmtPanel.clobCombo.setBounds(140, 45, 180, 18);

    nfmtPanel.clobCombo.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        markChanged();
      }
    });
    JLabel binaryLabel = new JLabel("Binary/BLOB : ");
    binaryLabel.setBounds(40, 75, 140, 18);
    nfmtPanel.binaryCombo.setBounds(140, 75, 180, 18);

    nfmtPanel.binaryCombo.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        markChanged();
      }
    });
    JLabel timestampCaption = new JLabel("Timestamp : ");
    timestampCaption.setBounds(40, 105, 140, 18);
    nfmtPanel.timestampCombo.setBounds(140, 105, 180, 18);

    nfmtPanel.timestampCombo.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        markChanged();
        String f = Utils.selectedText(ColumnTypePanel.this.timestampCombo);
        if ("Blank".equals(f)) {
          ColumnTypePanel.this.timestampLabel.setText(Texts.previewCaption + " : ");
        } else {
          // A null selection or "Unformatted" previews with a full timestamp pattern; "Blank"
          // shows no preview.
          if ((f == null) || ("Unformatted".equals(f))) f = "yyyy-MM-dd HH:mm:ss.SSS";

          if ((ColumnTypePanel.this.timestampLabel == null) || (f == null)) return;

          ColumnTypePanel.this.timestampLabel.setText(Texts.previewCaption + " : " + Utils.formatDate(f, new Date()));
        }
      }
    });
    nfmtPanel.timestampLabel.setBounds(140, 124, 180, 10);
    JLabel dateCaption = new JLabel("Date : ");
    dateCaption.setBounds(40, 140, 140, 18);
    nfmtPanel.dateCombo.setBounds(140, 140, 180, 18);

    nfmtPanel.dateCombo.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        markChanged();
        String f = Utils.selectedText(ColumnTypePanel.this.dateCombo);
        if ("Blank".equals(f)) {
          ColumnTypePanel.this.dateLabel.setText(Texts.previewCaption + " : ");
        } else {
          // A null selection or "Unformatted" previews as yyyy-MM-dd.
          if ((f == null) || ("Unformatted".equals(f))) f = "yyyy-MM-dd";

          if ((ColumnTypePanel.this.dateLabel == null) || (f == null)) return;

          ColumnTypePanel.this.dateLabel.setText(Texts.previewCaption + " : " + Utils.formatDate(f, new Date()));
        }
      }
    });
    nfmtPanel.dateLabel.setBounds(140, 159, 180, 10);
    JLabel timeCaption = new JLabel("Time : ");
    timeCaption.setBounds(40, 175, 140, 18);
    nfmtPanel.timeCombo.setBounds(140, 175, 180, 18);

    nfmtPanel.timeCombo.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        markChanged();
        String f = Utils.selectedText(ColumnTypePanel.this.timeCombo);
        if ("Blank".equals(f)) {
          ColumnTypePanel.this.timeLabel.setText(Texts.previewCaption + " : ");
        } else {
          // A null selection or "Unformatted" previews with milliseconds and zone offset.
          if ((f == null) || ("Unformatted".equals(f))) f = "HH:mm:ss.SSSZ";

          if ((ColumnTypePanel.this.timeLabel == null) || (f == null)) return;

          ColumnTypePanel.this.timeLabel.setText(Texts.previewCaption + " : " + Utils.formatDate(f, new Date()));
        }
      }
    });
    nfmtPanel.timeLabel.setBounds(140, 194, 180, 10);
    JLabel numberCaption = new JLabel("Number : ");
    numberCaption.setBounds(40, 210, 140, 18);
    nfmtPanel.numberCombo.setBounds(140, 210, 180, 18);

    nfmtPanel.numberCombo.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        markChanged();
        String format;
        // With no selection the preview shows the raw sample 123456789; "Unformatted" maps to
        // "###", which prints it without grouping.
        if ((format = Utils.selectedText(ColumnTypePanel.this.numberCombo)) == null)
        {
          ColumnTypePanel.this.numberLabel.setText(Texts.previewCaption + " : 123456789");
          return;
        }if ("Unformatted".equals(format)) format = "###";

        ColumnTypePanel.this.numberLabel.setText(Texts.previewCaption + " : " + Utils.formatNumber(format, Integer.valueOf(123456789)));
      }
    });
    nfmtPanel.numberLabel.setBounds(140, 229, 180, 10);
    JLabel decimalCaption = new JLabel("Decimal Number : ");
    decimalCaption.setBounds(40, 245, 140, 18);
    nfmtPanel.decimalCombo.setBounds(140, 245, 180, 18);

    nfmtPanel.decimalCombo.addActionListener(new ActionListener() {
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
    nfmtPanel.decimalLabel.setBounds(140, 264, 180, 10);
    JLabel boolCaption = new JLabel("Bool/Bit : ");
    boolCaption.setBounds(40, 280, 140, 18);
    nfmtPanel.boolCombo.setBounds(140, 280, 180, 18);

    nfmtPanel.boolCombo.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        markChanged();
      }
    });
    JLabel nullCaption = new JLabel("Null : ");
    nullCaption.setBounds(40, 310, 140, 18);
    nfmtPanel.nullText.setBounds(140, 310, 180, 18);

    nfmtPanel.add(altLabel);
    nfmtPanel.add(clobLabel);
    nfmtPanel.add(nfmtPanel.clobCombo);
    nfmtPanel.add(binaryLabel);
    nfmtPanel.add(nfmtPanel.binaryCombo);
    nfmtPanel.add(timestampCaption);
    nfmtPanel.add(nfmtPanel.timestampCombo);
    nfmtPanel.add(nfmtPanel.timestampLabel);
    nfmtPanel.add(dateCaption);
    nfmtPanel.add(nfmtPanel.dateCombo);
    nfmtPanel.add(nfmtPanel.dateLabel);
    nfmtPanel.add(timeCaption);
    nfmtPanel.add(nfmtPanel.timeCombo);
    nfmtPanel.add(nfmtPanel.timeLabel);
    nfmtPanel.add(numberCaption);
    nfmtPanel.add(nfmtPanel.numberCombo);
    nfmtPanel.add(nfmtPanel.numberLabel);
    nfmtPanel.add(decimalCaption);
    nfmtPanel.add(nfmtPanel.decimalCombo);
    nfmtPanel.add(nfmtPanel.decimalLabel);
    nfmtPanel.add(boolCaption);
    nfmtPanel.add(nfmtPanel.boolCombo);
    nfmtPanel.add(nullCaption);
    nfmtPanel.add(nfmtPanel.nullText);
    nfmtPanel.setBounds(0, 0, 360, 300);

    // Selecting items fires the combo listeners, so loading also calls markChanged and refreshes
    // the previews.
    applySettings(AppContext.getDisplayFormats());
  }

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

  final void markChanged() {
    this.changed = true;
    this.owner.setModified(true);
  }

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
      // The null text is trimmed before being stored; the other fields store the combo text as
      // selected.
      AppContext.getDisplayFormats().setNullText(this.nullText.getText().trim());
    }
  }

  public final void reset() {
    // Loads the defaults into the controls only; nothing is stored until save() runs.
    applySettings(AppContext.getDefaultDisplayFormats());
    markChanged();
  }
}
