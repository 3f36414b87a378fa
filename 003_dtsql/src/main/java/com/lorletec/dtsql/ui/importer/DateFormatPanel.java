/*
 * Builds a panel where the user picks timestamp, date and time formats and a null marker text for
 * an import, each format with a live example of the current moment. buildUi lays the rows out at
 * fixed pixel positions and shows only those whose flags are set in the current visibility array;
 * setConfig swaps that array by export type and rebuilds. Combo listeners call the update*Preview
 * methods, and applyToConfig or commitToConfig copy the selections into the FormatSettings passed
 * to setConfig, which must come first.
 */
package com.lorletec.dtsql.ui.importer;

import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.DataTypeOptions;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.Dimension;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class DateFormatPanel extends JPanel implements ImportOptions {
    private JTextField nullValueField = new JTextField("(null)");
    /**
     * This combo lists timestampFormats and drives the Timestamp row; the next two combos are
     * shifted the same way and feed the Date and Time rows.
     */
    private JComboBox dateFormatCombo = new JComboBox(DataTypeOptions.timestampFormats);
    private JLabel datePreview = new JLabel();
    private JComboBox timeFormatCombo = new JComboBox(DataTypeOptions.dateFormats);
    private JLabel timePreview = new JLabel();
    private JComboBox timestampFormatCombo = new JComboBox(DataTypeOptions.timeFormats);
    private JLabel timestampPreview = new JLabel();
    private FormatSettings config = null;
    /**
     * Flags at indexes 5 to 8 select the null, timestamp, date and time rows; the array is one of
     * the ImportOptions constants, referenced rather than copied.
     */
    private boolean[] fieldVisibility = DEFAULT_VISIBILITY;

    public DateFormatPanel() {
        this.buildUi();
    }

    /**
     * Clears and re-adds every child so it can run again after the visibility array changes. yPos
     * tracks the next free row: with all four groups shown, the Timestamp rows end at 70, Date at
     * 120, Time at 170 and the null row at 195, and the 15-pixel margin gives a preferred height
     * of 210.
     */
    private void buildUi() {
        this.removeAll();
        this.setLayout(null);
        int yPos = 20;
        JLabel timestampExampleLabel = null;
        JLabel timestampLabel = null;
        if (this.fieldVisibility[6]) {
            timestampLabel = new JLabel(UiStrings.labelTimestamp + " : ");
            timestampLabel.setBounds(20, 20, 100, 20);
            this.dateFormatCombo.setBounds(100, 20, 330, 20);
            this.dateFormatCombo.addActionListener(new DateFormatListener(this));
            // If this pattern is not among the items, a non-editable JComboBox keeps its current
            // selection.
            this.dateFormatCombo.setSelectedItem("dd/MM/yyyy HH:mm:ss");
            timestampExampleLabel = new JLabel(UiStrings.labelExample
                + " : ");
            timestampExampleLabel.setBounds(20, 45, 100, 20);
            this.datePreview.setBounds(100, 45, 330, 20);
            // Fills the example directly instead of relying on a selection event having fired.
            this.updateDatePreview();
            yPos = 70;
        }

        JLabel dateExampleLabel = null;
        JLabel dateLabel = null;
        if (this.fieldVisibility[7]) {
            dateLabel = new JLabel(UiStrings.labelDate + " : ");
            dateLabel.setBounds(20, yPos, 100, 20);
            this.timeFormatCombo.setBounds(100, yPos, 330, 20);
            this.timeFormatCombo.addActionListener(new TimeFormatListener(this));
            yPos += 25;
            dateExampleLabel = new JLabel(UiStrings.labelExample
                + " : ");
            dateExampleLabel.setBounds(20, yPos, 100, 20);
            this.timePreview.setBounds(100, yPos, 330, 20);
            this.updateTimePreview();
            yPos += 25;
        }

        JLabel timeExampleLabel = null;
        JLabel timeLabel = null;
        if (this.fieldVisibility[8]) {
            timeLabel = new JLabel(UiStrings.labelTime + " : ");
            timeLabel.setBounds(20, yPos, 100, 20);
            this.timestampFormatCombo.setBounds(100, yPos, 330, 20);
            this.timestampFormatCombo
                .addActionListener(new TimestampFormatListener(this));
            yPos += 25;
            timeExampleLabel = new JLabel(UiStrings.labelExample
                + " : ");
            timeExampleLabel.setBounds(20, yPos, 100, 20);
            this.timestampPreview.setBounds(100, yPos, 330, 20);
            this.updateTimestampPreview();
            yPos += 25;
        }

        JLabel nullLabel = null;
        if (this.fieldVisibility[5]) {
            nullLabel = new JLabel(UiStrings.labelNull + " : ");
            nullLabel.setBounds(20, yPos, 100, 20);
            this.nullValueField.setBounds(100, yPos, 330, 20);
            yPos += 25;
        }

        // Bottom margin added before yPos becomes the preferred height.
        yPos += 15;
        // Components are added only after all bounds are set; each group is guarded by the same
        // flag that created its labels, which stay null otherwise.
        if (this.fieldVisibility[6]) {
            this.add(timestampLabel);
        }

        if (this.fieldVisibility[6]) {
            this.add(this.dateFormatCombo);
        }

        if (this.fieldVisibility[6]) {
            this.add(timestampExampleLabel);
        }

        if (this.fieldVisibility[6]) {
            this.add(this.datePreview);
        }

        if (this.fieldVisibility[7]) {
            this.add(dateLabel);
        }

        if (this.fieldVisibility[7]) {
            this.add(this.timeFormatCombo);
        }

        if (this.fieldVisibility[7]) {
            this.add(dateExampleLabel);
        }

        if (this.fieldVisibility[7]) {
            this.add(this.timePreview);
        }

        if (this.fieldVisibility[8]) {
            this.add(timeLabel);
        }

        if (this.fieldVisibility[8]) {
            this.add(this.timestampFormatCombo);
        }

        if (this.fieldVisibility[8]) {
            this.add(timeExampleLabel);
        }

        if (this.fieldVisibility[8]) {
            this.add(this.timestampPreview);
        }

        if (this.fieldVisibility[5]) {
            this.add(nullLabel);
        }

        if (this.fieldVisibility[5]) {
            this.add(this.nullValueField);
        }

        // Width stays 350 whichever rows are shown; only the height follows yPos.
        this.setPreferredSize(new Dimension(350, yPos));
    }

    /**
     * Only CSV, XLS and FIX replace the visibility array; any other export type keeps the array
     * already in use. The panel is then rebuilt so the new flags take effect, and settings must
     * not be null.
     */
    public final void setConfig(FormatSettings settings) {
        this.config = settings;
        if ("CSV".equals(settings.getExportType())) {
            this.fieldVisibility = CSV_VISIBILITY;
        } else if ("XLS".equals(settings.getExportType())) {
            this.fieldVisibility = XLS_VISIBILITY;
        } else if ("FIX".equals(settings.getExportType())) {
            this.fieldVisibility = FIX_VISIBILITY;
        }

        this.buildUi();
    }

    /**
     * Resolves the selected pattern: Unformatted previews as dd/MM/yyyy HH:mm:ss, null or Blank
     * clears the example, and any other pattern is applied to the current time by
     * SqlUtils.formatDateTime, so yyyy-MM-dd would show today's date.
     */
    final void updateDatePreview() {
        String format = SqlUtils.selectedText(this.dateFormatCombo);
        if ("Unformatted".equals(format)) {
            format = "dd/MM/yyyy HH:mm:ss";
        } else if (format == null || "Blank".equals(format)) {
            this.datePreview.setText("");
            return;
        }

        this.datePreview.setText(SqlUtils.formatDateTime(format, new Date()));
    }

    /**
     * Same resolution as updateDatePreview, except that Unformatted previews with the millisecond
     * pattern yyyy-MM-dd HH:mm:ss.SSS.
     */
    final void updateTimePreview() {
        String format = SqlUtils.selectedText(this.timeFormatCombo);
        if ("Unformatted".equals(format)) {
            format = "yyyy-MM-dd HH:mm:ss.SSS";
        } else if (format == null || "Blank".equals(format)) {
            this.timePreview.setText("");
            return;
        }

        this.timePreview.setText(SqlUtils.formatDateTime(format, new Date()));
    }

    /**
     * Mirrors updateTimePreview for the Time row, with the same millisecond fallback pattern.
     */
    final void updateTimestampPreview() {
        String format = SqlUtils.selectedText(this.timestampFormatCombo);
        if ("Unformatted".equals(format)) {
            format = "yyyy-MM-dd HH:mm:ss.SSS";
        } else if (format == null || "Blank".equals(format)) {
            this.timestampPreview.setText("");
            return;
        }

        this.timestampPreview.setText(SqlUtils.formatDateTime(format, new Date()));
    }

    /**
     * Stores the raw combo texts, markers such as Unformatted or Blank included, and the trimmed
     * null text; config starts null, so setConfig must run first.
     */
    public final void applyToConfig() {
        this.config.setTimestampFormat(SqlUtils.selectedText(this.dateFormatCombo));
        this.config.setDateFormat(SqlUtils.selectedText(this.timeFormatCombo));
        this.config.setTimeFormat(SqlUtils.selectedText(this.timestampFormatCombo));
        this.config.setNullText(this.nullValueField.getText().trim());
    }

    /**
     * Performs the same four writes as applyToConfig.
     */
    public final void commitToConfig() {
        this.config.setTimestampFormat(SqlUtils.selectedText(this.dateFormatCombo));
        this.config.setDateFormat(SqlUtils.selectedText(this.timeFormatCombo));
        this.config.setTimeFormat(SqlUtils.selectedText(this.timestampFormatCombo));
        this.config.setNullText(this.nullValueField.getText().trim());
    }

    /**
     * Accepts every option set; nothing on this panel is validated.
     */
    public static boolean checkOptions() {
        return true;
    }
}
