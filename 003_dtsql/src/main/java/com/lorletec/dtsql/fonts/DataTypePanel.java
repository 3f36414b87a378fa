/*
 * Options page for how each kind of column value (CLOB, BLOB, timestamp, date, time, integer,
 * decimal, boolean and null) is shown, with the choices kept in the chained script options from
 * ConfigRegistry. The constructor places the controls at fixed pixel positions, attaches a
 * listener to each combo, and then loads the chained values. Every combo listener calls
 * markChanged, and the timestamp, date and time listeners also refresh an example label.
 * saveSettings copies the controls back into the chained options. resetToDefaults loads the basic
 * options into the controls without storing them.
 */
package com.lorletec.dtsql.fonts;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.metadata.DataTypeOptions;
import com.lorletec.dtsql.util.SqlUtils;

/**
 * Panel to display options on how to handle data types such as BLOB
 * and CLOB and various other types.
 */
public final class DataTypePanel extends JPanel {

    /**
     * Used by markChanged to enable the dialog's refresh action, so it must be set before any
     * combo fires.
     */
    private OptionsDialog owner = null;
    /**
     * Starts true and is never cleared in this class, so saveSettings writes every field even when
     * nothing was touched.
     */
    private boolean changed = true;

    private JComboBox clobCombo = new JComboBox(DataTypeOptions.clobDisplayModes);
    private JComboBox blobCombo = new JComboBox(DataTypeOptions.lobDisplayModes);
    /**
     * Package-private, like the example labels below, so the format listeners can read the
     * selection and rewrite the matching label.
     */
    JComboBox timestampCombo = new JComboBox(DataTypeOptions.timestampFormats);
    /**
     * Holds only the prefix until the timestamp listener appends a sample of the current time in
     * the chosen format.
     */
    JLabel timestampLabel = new JLabel(UiStrings.labelExample + " : ");
    JComboBox dateCombo = new JComboBox(DataTypeOptions.dateFormats);
    JLabel dateLabel = new JLabel(UiStrings.labelExample + " : ");
    JComboBox timeCombo = new JComboBox(DataTypeOptions.timeFormats);
    JLabel timeLabel = new JLabel(UiStrings.labelExample + " : ");
    JComboBox numberCombo = new JComboBox(DataTypeOptions.integerFormats);
    JLabel numberLabel = new JLabel(UiStrings.labelExample + " : ");
    JComboBox decimalCombo = new JComboBox(DataTypeOptions.decimalFormats);
    JLabel decimalLabel = new JLabel(UiStrings.labelExample + " : ");
    private JComboBox boolCombo = new JComboBox(DataTypeOptions.boolFormats);
    /**
     * Text shown for null values; it is trimmed on save, so "  NULL " is stored as "NULL".
     */
    private JTextField nullText = new JTextField("NULL");

    /**
     * Constructor
     */
    public DataTypePanel(OptionsDialog owner) {
        // Assigned first because applyTypeMapping at the end selects combo items. Selecting an
        // item fires the combo listeners, and those call markChanged on the owner.
        this.owner = owner;
        // With a null layout, each child is placed only by its own setBounds call.
        setLayout(null);
        removeAll();
        // format label
        JLabel lblFormats = new JLabel(UiStrings.labelDataFormat + " : ");
        lblFormats.setBounds(30, 15, 140, 18);
        // CLOBs
        JLabel lblClob = new JLabel("CLOB : ");
        lblClob.setBounds(40, 45, 140, 18);
        clobCombo.setBounds(140, 45, 180, 18);
        clobCombo.addActionListener(new ClobChangeListener(this));
        // BLOBs
        JLabel lblBlob = new JLabel("Binary/BLOB : ");
        lblBlob.setBounds(40, 75, 140, 18);
        blobCombo.setBounds(140, 75, 180, 18);
        blobCombo.addActionListener(new BlobChangeListener(this));
        // Time stamp
        JLabel lblTime = new JLabel("Timestamp : ");
        lblTime.setBounds(40, 105, 140, 18);
        timestampCombo.setBounds(140, 105, 180, 18);
        timestampCombo.addActionListener(new TimestampChangeListener(this));
        // The example label sits directly under its combo: the combo starts at y 105 and is 18
        // high, so the label starts at 124 and is 10 high.
        timestampLabel.setBounds(140, 105 + 19, 180, 10);
        // Date
        JLabel lblDate = new JLabel("Date : ");
        // Each row is 35 pixels below the previous one, so the date row starts at 105 + 35 = 140
        // and the boolean row at 105 + 175 = 280.
        lblDate.setBounds(40, 105 + 35, 140, 18);
        dateCombo.setBounds(140, 105 + 35, 180, 18);
        dateCombo.addActionListener(new DateChangeListener(this));
        dateLabel.setBounds(140, 105 + 19 + 35, 180, 10);
        // Time
        JLabel lblTimeOnly = new JLabel("Time : ");
        lblTimeOnly.setBounds(40, 105 + 35 * 2, 140, 18);
        timeCombo.setBounds(140, 105 + 35 * 2, 180, 18);
        timeCombo.addActionListener(new TimeChangeListener(this));
        timeLabel.setBounds(140, 105 + 19 + 35 * 2, 180, 10);
        // Number
        JLabel lblNumber = new JLabel("Number : ");
        lblNumber.setBounds(40, 105 + 35 * 3, 140, 18);
        numberCombo.setBounds(140, 105 + 35 * 3, 180, 18);
        numberCombo.addActionListener(new NumberChangeListener(this));
        numberLabel.setBounds(140, 105 + 19 + 35 * 3, 180, 10);
        // Decimal
        JLabel lblDecimalNum = new JLabel("Decimal Number : ");
        lblDecimalNum.setBounds(40, 105 + 35 * 4, 140, 18);
        decimalCombo.setBounds(140, 105 + 35 * 4, 180, 18);
        decimalCombo.addActionListener(new DecimalChangeListener(this));
        decimalLabel.setBounds(140, 105 + 19 + 35 * 4, 180, 10);
        // Boolean
        JLabel lblBool = new JLabel("Bool/Bit : ");
        lblBool.setBounds(40, 105 + 35 * 5, 140, 18);
        boolCombo.setBounds(140, 105 + 35 * 5, 180, 18);
        boolCombo.addActionListener(new BoolChangeListener(this));
        // Null
        JLabel lblNull = new JLabel("Null : ");
        // The null row uses a fixed y of 310, thirty pixels below the boolean row.
        lblNull.setBounds(40, 310, 140, 18);
        nullText.setBounds(140, 310, 180, 18);

        // add components
        add(lblFormats);
        add(lblClob);
        add(clobCombo);
        add(lblBlob);
        add(blobCombo);
        add(lblTime);
        add(timestampCombo);
        add(timestampLabel);
        add(lblDate);
        add(dateCombo);
        add(dateLabel);
        add(lblTimeOnly);
        add(timeCombo);
        add(timeLabel);
        add(lblNumber);
        add(numberCombo);
        add(numberLabel);
        add(lblDecimalNum);
        add(decimalCombo);
        add(decimalLabel);
        add(lblBool);
        add(boolCombo);
        add(lblNull);
        add(nullText);
        // bounds
        setBounds(0, 0, 360, 300);
        // apply settings
        applyTypeMapping(ConfigRegistry.getChainedScriptOptions());
    }

    /**
     * Assign scripter options to Ui interface.
     *
     * @param chainedOptions
     */
    private void applyTypeMapping(DataTypeOptions chainedOptions) {
        // apply various options
        blobCombo.setSelectedItem(chainedOptions.getBlobOption());
        // resetToDefaults reuses this method by passing the basic options. A value missing from a
        // non-editable combo's list leaves that combo's selection as it was and fires no event.
        clobCombo.setSelectedItem(chainedOptions.getClobOption());
        timestampCombo.setSelectedItem(chainedOptions.getTimestampFormat());
        dateCombo.setSelectedItem(chainedOptions.getDateFormat());
        timeCombo.setSelectedItem(chainedOptions.getTimeFormat());
        numberCombo.setSelectedItem(chainedOptions.getNumFormat());
        decimalCombo.setSelectedItem(chainedOptions.getDecNumFormat());
        boolCombo.setSelectedItem(chainedOptions.getBoolFormat());
        nullText.setText(chainedOptions.getNullValue());
    }

    /**
     * Change flag
     */
    final void markChanged() {
        // Called by every combo listener of this panel and by resetToDefaults. It only flags the
        // panel and enables refresh; nothing is stored until saveSettings.
        this.changed = true;
        owner.setRefreshEnabled(true);
    }

    /**
     * Save data type options.
     */
    public final void saveSettings() {
        // apply changes
        if (changed) {
            // Copies each combo's selected text into the chained options; the null text is the
            // only value that is trimmed.
            ConfigRegistry.getChainedScriptOptions().setBlobOption(SqlUtils.selectedText(blobCombo));
            ConfigRegistry.getChainedScriptOptions().setClobOption(SqlUtils.selectedText(clobCombo));
            ConfigRegistry.getChainedScriptOptions().setTimestampFormat(SqlUtils.selectedText(timestampCombo));
            ConfigRegistry.getChainedScriptOptions().setDateFormat(SqlUtils.selectedText(dateCombo));
            ConfigRegistry.getChainedScriptOptions().setTimeFormat(SqlUtils.selectedText(timeCombo));
            ConfigRegistry.getChainedScriptOptions().setNumFormat(SqlUtils.selectedText(numberCombo));
            ConfigRegistry.getChainedScriptOptions().setDecNumFormat(SqlUtils.selectedText(decimalCombo));
            ConfigRegistry.getChainedScriptOptions().setBoolFormat(SqlUtils.selectedText(boolCombo));
            ConfigRegistry.getChainedScriptOptions().setNullValue(nullText.getText().trim());
        }
    }

    /**
     * Revert to default settings.
     */
    public final void resetToDefaults() {
        // Only the controls change here, and the chained options keep their values until
        // saveSettings runs. markChanged ensures that save writes them.
        applyTypeMapping(ConfigRegistry.getBasicScriptOptions());
        // mark changed
        markChanged();
    }
}
