/*
 * Edits the SQL formatter options: twelve line-break checkboxes, a case combo, a wrap checkbox
 * with a width field, and an indent combo. The constructor fills the controls from
 * ConfigRegistry's chained FormatOptions. Listeners such as CommaBeforeListener call markChanged,
 * which sets dirty and enables the parent dialog's refresh action. saveSettings writes the
 * controls back into the chained options while dirty. reloadSettings fills the controls from the
 * basic options and marks the panel changed, so a later save stores those values.
 */
package com.lorletec.dtsql.fonts;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.metadata.FormatOptions;

public final class SettingsPanel extends JPanel {
	/**
	 * Dialog whose setRefreshEnabled markChanged calls; it must be non-null before any listener
	 * fires.
	 */
	private OptionsDialog parent = null;

	/**
	 * Starts true and is never cleared here, so saveSettings writes the controls even when nothing
	 * was edited.
	 */
	private boolean dirty = true;

	// toggle list 
	private JCheckBox commaBeforeBox = null;

	private JCheckBox commaAfterBox = null;

	private JCheckBox andOrBeforeBox = null;

	private JCheckBox andOrAfterBox = null;

	private JCheckBox keywordBeforeBox = null;

	private JCheckBox keywordAfterBox = null;

	private JCheckBox concatBeforeBox = null;

	private JCheckBox concatAfterBox = null;

	private JCheckBox openParenBeforeBox = null;

	private JCheckBox openParenAfterBox = null;

	private JCheckBox closeParenBeforeBox = null;

	private JCheckBox closeParenAfterBox = null;

	/**
	 * Index 0 is a tab and indices 1 to 16 are that many spaces, matching FormatOptions' indent
	 * size.
	 */
	private JComboBox countCombo = null;

	/**
	 * Item order must match the values returned by getCaseOption, because loadSettings and
	 * saveSettings use the raw index.
	 */
	private JComboBox modeCombo = null;

	private JCheckBox enableCheck = null;

	private JTextField valueField = null;

	public SettingsPanel(OptionsDialog parent) {
		this.parent = parent;
		this.buildUI();
	}

	private void buildUI() {
		// With a null layout every child needs explicit bounds, which is why each control gets
		// setBounds below.
		this.setLayout(null);
		// Clears any existing children so the additions below do not duplicate controls.
		this.removeAll();

		JLabel lineBreakLabel = new JLabel(UiStrings.prefLineBreak + " : ");
		lineBreakLabel.setBounds(30, 20, 150, 20);
		this.commaBeforeBox = new JCheckBox(UiStrings.prefBeforeComma);
		this.commaBeforeBox.setBounds(30, 45, 180, 20);
		this.commaBeforeBox.addActionListener(new CommaBeforeListener(this));
		this.commaAfterBox = new JCheckBox(UiStrings.prefAfterComma);
		this.commaAfterBox.setBounds(220, 45, 180, 20);
		this.commaAfterBox.addActionListener(new CommaAfterListener(this));
		this.andOrBeforeBox = new JCheckBox(UiStrings.prefBeforeAndOr);
		this.andOrBeforeBox.setBounds(30, 70, 180, 20);
		this.andOrBeforeBox.addActionListener(new AndOrBeforeListener(this));
		this.andOrAfterBox = new JCheckBox(UiStrings.prefAfterAndOr);
		this.andOrAfterBox.setBounds(220, 70, 180, 20);
		this.andOrAfterBox.addActionListener(new AndOrAfterListener(this));
		this.keywordBeforeBox = new JCheckBox(UiStrings.prefBeforeSqlKeyword);
		this.keywordBeforeBox.setBounds(30, 95, 180, 20);
		this.keywordBeforeBox.addActionListener(new KeywordBeforeListener(this));
		this.keywordAfterBox = new JCheckBox(UiStrings.prefAfterSqlKeyword);
		this.keywordAfterBox.setBounds(220, 95, 180, 20);
		this.keywordAfterBox.addActionListener(new KeywordAfterListener(this));
		this.concatBeforeBox = new JCheckBox(UiStrings.prefBeforeConcatentation);
		this.concatBeforeBox.setBounds(30, 120, 180, 20);
		this.concatBeforeBox.addActionListener(new ConcatBeforeListener(this));
		this.concatAfterBox = new JCheckBox(UiStrings.prefAfterConcatentation);
		this.concatAfterBox.setBounds(220, 120, 180, 20);
		this.concatAfterBox.addActionListener(new ConcatAfterListener(this));
		this.openParenBeforeBox = new JCheckBox(UiStrings.prefBeforeOpenParen);
		this.openParenBeforeBox.setBounds(30, 145, 180, 20);
		this.openParenBeforeBox.addActionListener(new OpenParenBeforeListener(this));
		this.openParenAfterBox = new JCheckBox(UiStrings.prefAfterOpenParen);
		this.openParenAfterBox.setBounds(220, 145, 180, 20);
		this.openParenAfterBox.addActionListener(new OpenParenAfterListener(this));
		this.closeParenBeforeBox = new JCheckBox(UiStrings.prefBeforeCloseParen);
		this.closeParenBeforeBox.setBounds(30, 170, 180, 20);
		this.closeParenBeforeBox.addActionListener(new CloseParenBeforeListener(this));
		this.closeParenAfterBox = new JCheckBox(UiStrings.prefAfterCloseParen);
		this.closeParenAfterBox.setBounds(220, 170, 180, 20);
		this.closeParenAfterBox.addActionListener(new CloseParenAfterListener(this));
		this.enableCheck = new JCheckBox(UiStrings.prefLineWidth);
		this.enableCheck.setBounds(30, 195, 90, 20);
		this.enableCheck.addActionListener(new WrapListener(this));
		// This default text is replaced by loadSettings at the end of buildUI.
		this.valueField = new JTextField("100");
		this.valueField.setBounds(120, 197, 40, 18);

		JLabel caseLabel = new JLabel(UiStrings.prefCase + " : ");
		caseLabel.setBounds(30, 220, 150, 20);
		this.modeCombo = new JComboBox();
		this.modeCombo.setBounds(30, 245, 160, 18);
		// The listener is attached before the items, so the first addItem, which selects that item
		// in an empty combo, fires it and markChanged runs during construction.
		this.modeCombo.addActionListener(new CaseComboListener(this));
		this.modeCombo.addItem(UiStrings.prefCaseKeywordUpper);
		this.modeCombo.addItem(UiStrings.prefCaseKeywordLower);
		this.modeCombo.addItem(UiStrings.prefCaseAllUpper);
		this.modeCombo.addItem(UiStrings.prefCaseAllLower);
		this.modeCombo.addItem(UiStrings.prefCaseNoChange);

		JLabel indentLabel = new JLabel(UiStrings.prefIndentation + " : ");
		indentLabel.setBounds(30, 270, 150, 20);
		this.countCombo = new JComboBox();
		this.countCombo.setBounds(30, 295, 160, 18);
		this.countCombo.addActionListener(new IndentComboListener(this));

		this.countCombo.addItem(UiStrings.prefTab);
		// Adds items 1 to 16 so that each item's index equals its number of spaces, for example
		// index 4 for "4 " plus UiStrings.prefSpace.
		for (int i = 1; i < 17; i++) {
			this.countCombo.addItem("" + i + " " + UiStrings.prefSpace);
		}

		this.add(lineBreakLabel);
		this.add(this.commaBeforeBox);
		this.add(this.commaAfterBox);
		this.add(this.andOrBeforeBox);
		this.add(this.andOrAfterBox);
		this.add(this.keywordBeforeBox);
		this.add(this.keywordAfterBox);
		this.add(this.concatBeforeBox);
		this.add(this.concatAfterBox);
		this.add(this.openParenBeforeBox);
		this.add(this.openParenAfterBox);
		this.add(this.closeParenBeforeBox);
		this.add(this.closeParenAfterBox);
		this.add(caseLabel);
		this.add(this.modeCombo);
		this.add(this.enableCheck);
		this.add(this.valueField);
		this.add(indentLabel);
		this.add(this.countCombo);

		// Fixed 360x300 bounds, since the container is expected to place this panel without a
		// layout manager.
		this.setBounds(0, 0, 360, 300);

		// Runs last because loadSettings writes into controls that must already exist.
		this.loadSettings(ConfigRegistry.getChainedFormatOptions());
	}

	/**
	 * Copies every option into its control. setSelectedIndex throws IllegalArgumentException if an
	 * indent size above 16 or an unknown case value does not fit its combo.
	 */
	private void loadSettings(FormatOptions cfo) {
		this.commaBeforeBox.setSelected(cfo.isCommaBefore());
		this.commaAfterBox.setSelected(cfo.isCommaAfter());
		this.andOrBeforeBox.setSelected(cfo.isAndOrBefore());
		this.andOrAfterBox.setSelected(cfo.isAndOrAfter());
		this.keywordBeforeBox.setSelected(cfo.isKeywordBefore());
		this.keywordAfterBox.setSelected(cfo.isKeywordAfter());
		this.concatBeforeBox.setSelected(cfo.isConcatBefore());
		this.concatAfterBox.setSelected(cfo.isConcatAfter());
		this.openParenBeforeBox.setSelected(cfo.isOpenParenBefore());
		this.openParenAfterBox.setSelected(cfo.isOpenParenAfter());
		this.closeParenBeforeBox.setSelected(cfo.isCloseParenBefore());
		this.closeParenAfterBox.setSelected(cfo.isCloseParenAfter());
		// Indent size maps directly to a countCombo index.
		this.countCombo.setSelectedIndex(cfo.getIndentSize());
		this.modeCombo.setSelectedIndex(cfo.getCaseOption());
		this.enableCheck.setSelected(cfo.isWrap());
		this.valueField.setText(String.valueOf(cfo.getWrapWidth()));
	}

	/**
	 * Sets dirty and enables the dialog's refresh action; the try restores the width text from the
	 * chained options only if reading the field throws.
	 */
	final void markChanged() {
		try {
			this.valueField.getText();
		} catch (Exception ex) {
			this.valueField.setText(String.valueOf(ConfigRegistry
					.getChainedFormatOptions().getWrapWidth()));
		}
		this.dirty = true;
		this.parent.setRefreshEnabled(true);
	}

	/**
	 * Writes into the chained options object that ConfigRegistry returns, fetching it again for
	 * each setter; when dirty is false nothing is written.
	 */
	public final void saveSettings() {
		if (this.dirty) {
			ConfigRegistry.getChainedFormatOptions().setCommaBefore(this.commaBeforeBox.isSelected());
			ConfigRegistry.getChainedFormatOptions().setCommaAfter(this.commaAfterBox.isSelected());
			ConfigRegistry.getChainedFormatOptions().setAndOrBefore(this.andOrBeforeBox.isSelected());
			ConfigRegistry.getChainedFormatOptions().setAndOrAfter(this.andOrAfterBox.isSelected());
			ConfigRegistry.getChainedFormatOptions().setKeywordBefore(this.keywordBeforeBox.isSelected());
			ConfigRegistry.getChainedFormatOptions().setKeywordAfter(this.keywordAfterBox.isSelected());
			ConfigRegistry.getChainedFormatOptions().setConcatBefore(this.concatBeforeBox.isSelected());
			ConfigRegistry.getChainedFormatOptions().setConcatAfter(this.concatAfterBox.isSelected());
			ConfigRegistry.getChainedFormatOptions().setOpenParenBefore(this.openParenBeforeBox.isSelected());
			ConfigRegistry.getChainedFormatOptions().setOpenParenAfter(this.openParenAfterBox.isSelected());
			ConfigRegistry.getChainedFormatOptions().setCloseParenBefore(this.closeParenBeforeBox.isSelected());
			ConfigRegistry.getChainedFormatOptions().setCloseParenAfter(this.closeParenAfterBox.isSelected());

			// A non-numeric width falls back to 100: "abc" gives 100, while " 120 " gives 120
			// because of the trim.
			int wrapWidth = 100;
			try {
				wrapWidth = Integer.parseInt(this.valueField.getText().trim());
			} catch (Exception ex) {
			}
			ConfigRegistry.getChainedFormatOptions().setCaseOption(this.modeCombo.getSelectedIndex());
			ConfigRegistry.getChainedFormatOptions().setWrap(this.enableCheck.isSelected());
			ConfigRegistry.getChainedFormatOptions().setWrapWidth(wrapWidth);
			// Stores the combo index directly, so 0 means a tab and n means n spaces.
			ConfigRegistry.getChainedFormatOptions().setIndentSize(this.countCombo.getSelectedIndex());
		}
		
	}

	/**
	 * Only the controls change here; the chained options stay as they were until saveSettings
	 * copies the reloaded values into them.
	 */
	public final void reloadSettings() {
		this.loadSettings(ConfigRegistry.getBasicFormatOptions());
		this.markChanged();
	}
}
