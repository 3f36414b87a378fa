package com.lorletec.dtsql.fonts;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.metadata.FormatOptions;

/**
 * Formatting preferences panel; edits are written to the chained format options only when
 * saveSettings runs while dirty.
 */
public final class SettingsPanel extends JPanel {
	private OptionsDialog parent = null;

	/**
	 * Starts true, so the first saveSettings writes every value even if nothing was toggled.
	 */
	private boolean dirty = true;

	// toggle list 
	private JCheckBox optionOne = null;

	private JCheckBox optionTwo = null;

	private JCheckBox optionThree = null;

	private JCheckBox optionFour = null;

	private JCheckBox optionFive = null;

	private JCheckBox optionSix = null;

	private JCheckBox optionSeven = null;

	private JCheckBox optionEight = null;

	private JCheckBox optionNine = null;

	private JCheckBox optionTen = null;

	private JCheckBox optionEleven = null;

	private JCheckBox optionTwelve = null;

	private JComboBox countCombo = null;

	private JComboBox modeCombo = null;

	private JCheckBox enableCheck = null;

	private JTextField valueField = null;

	public SettingsPanel(OptionsDialog parent) {
		this.parent = parent;
		this.buildUI();
	}

	private void buildUI() {
		this.setLayout(null);
		// Clears any earlier children so the layout can be rebuilt without duplicates.
		this.removeAll();

		JLabel label0 = new JLabel(UiStrings.prefLineBreak + " : ");
		label0.setBounds(30, 20, 150, 20);
		this.optionOne = new JCheckBox(UiStrings.prefBeforeComma);
		this.optionOne.setBounds(30, 45, 180, 20);
		this.optionOne.addActionListener(new CommaBeforeListener(this));
		this.optionTwo = new JCheckBox(UiStrings.prefAfterComma);
		this.optionTwo.setBounds(220, 45, 180, 20);
		this.optionTwo.addActionListener(new CommaAfterListener(this));
		this.optionThree = new JCheckBox(UiStrings.prefBeforeAndOr);
		this.optionThree.setBounds(30, 70, 180, 20);
		this.optionThree.addActionListener(new AndOrBeforeListener(this));
		this.optionFour = new JCheckBox(UiStrings.prefAfterAndOr);
		this.optionFour.setBounds(220, 70, 180, 20);
		this.optionFour.addActionListener(new AndOrAfterListener(this));
		this.optionFive = new JCheckBox(UiStrings.prefBeforeSqlKeyword);
		this.optionFive.setBounds(30, 95, 180, 20);
		this.optionFive.addActionListener(new KeywordBeforeListener(this));
		this.optionSix = new JCheckBox(UiStrings.prefAfterSqlKeyword);
		this.optionSix.setBounds(220, 95, 180, 20);
		this.optionSix.addActionListener(new KeywordAfterListener(this));
		this.optionSeven = new JCheckBox(UiStrings.prefBeforeConcatentation);
		this.optionSeven.setBounds(30, 120, 180, 20);
		this.optionSeven.addActionListener(new ConcatBeforeListener(this));
		this.optionEight = new JCheckBox(UiStrings.prefAfterConcatentation);
		this.optionEight.setBounds(220, 120, 180, 20);
		this.optionEight.addActionListener(new ConcatAfterListener(this));
		this.optionNine = new JCheckBox(UiStrings.prefBeforeOpenParen);
		this.optionNine.setBounds(30, 145, 180, 20);
		this.optionNine.addActionListener(new OpenParenBeforeListener(this));
		this.optionTen = new JCheckBox(UiStrings.prefAfterOpenParen);
		this.optionTen.setBounds(220, 145, 180, 20);
		this.optionTen.addActionListener(new OpenParenAfterListener(this));
		this.optionEleven = new JCheckBox(UiStrings.prefBeforeCloseParen);
		this.optionEleven.setBounds(30, 170, 180, 20);
		this.optionEleven.addActionListener(new CloseParenBeforeListener(this));
		this.optionTwelve = new JCheckBox(UiStrings.prefAfterCloseParen);
		this.optionTwelve.setBounds(220, 170, 180, 20);
		this.optionTwelve.addActionListener(new CloseParenAfterListener(this));
		this.enableCheck = new JCheckBox(UiStrings.prefLineWidth);
		this.enableCheck.setBounds(30, 195, 90, 20);
		this.enableCheck.addActionListener(new WrapListener(this));
		this.valueField = new JTextField("100");
		this.valueField.setBounds(120, 197, 40, 18);

		JLabel label1 = new JLabel(UiStrings.prefCase + " : ");
		label1.setBounds(30, 220, 150, 20);
		this.modeCombo = new JComboBox();
		this.modeCombo.setBounds(30, 245, 160, 18);
		this.modeCombo.addActionListener(new CaseComboListener(this));
		this.modeCombo.addItem(UiStrings.prefCaseKeywordUpper);
		this.modeCombo.addItem(UiStrings.prefCaseKeywordLower);
		this.modeCombo.addItem(UiStrings.prefCaseAllUpper);
		this.modeCombo.addItem(UiStrings.prefCaseAllLower);
		this.modeCombo.addItem(UiStrings.prefCaseNoChange);

		JLabel label2 = new JLabel(UiStrings.prefIndentation + " : ");
		label2.setBounds(30, 270, 150, 20);
		this.countCombo = new JComboBox();
		this.countCombo.setBounds(30, 295, 160, 18);
		this.countCombo.addActionListener(new IndentComboListener(this));

		this.countCombo.addItem(UiStrings.prefTab);
		// Index 0 is a tab and index i is i spaces (1 to 16); saveSettings stores this index as
		// the indent size.
		for (int i = 1; i < 17; i++) {
			this.countCombo.addItem("" + i + " " + UiStrings.prefSpace);
		}

		this.add(label0);
		this.add(this.optionOne);
		this.add(this.optionTwo);
		this.add(this.optionThree);
		this.add(this.optionFour);
		this.add(this.optionFive);
		this.add(this.optionSix);
		this.add(this.optionSeven);
		this.add(this.optionEight);
		this.add(this.optionNine);
		this.add(this.optionTen);
		this.add(this.optionEleven);
		this.add(this.optionTwelve);
		this.add(label1);
		this.add(this.modeCombo);
		this.add(this.enableCheck);
		this.add(this.valueField);
		this.add(label2);
		this.add(this.countCombo);

		this.setBounds(0, 0, 360, 300);

		// Loading fires combo listeners, which call markChanged and enable refresh on the parent.
		FormatOptions v_cfo = ConfigRegistry.getChainedFormatOptions();
		this.loadSettings(v_cfo);
	}

	/**
	 * The case option value must be a valid index 0 to 4 of modeCombo.
	 */
	private void loadSettings(FormatOptions cfo) {
		this.optionOne.setSelected(cfo.isCommaBefore());
		this.optionTwo.setSelected(cfo.isCommaAfter());
		this.optionThree.setSelected(cfo.isAndOrBefore());
		this.optionFour.setSelected(cfo.isAndOrAfter());
		this.optionFive.setSelected(cfo.isKeywordBefore());
		this.optionSix.setSelected(cfo.isKeywordAfter());
		this.optionSeven.setSelected(cfo.isConcatBefore());
		this.optionEight.setSelected(cfo.isConcatAfter());
		this.optionNine.setSelected(cfo.isOpenParenBefore());
		this.optionTen.setSelected(cfo.isOpenParenAfter());
		this.optionEleven.setSelected(cfo.isCloseParenBefore());
		this.optionTwelve.setSelected(cfo.isCloseParenAfter());
		// Indent size maps directly to a countCombo index.
		this.countCombo.setSelectedIndex(cfo.getIndentSize());
		this.modeCombo.setSelectedIndex(cfo.getCaseOption());
		this.enableCheck.setSelected(cfo.isWrap());
		this.valueField.setText(String.valueOf(cfo.getWrapWidth()));
	}

	/**
	 * Sets the dirty flag and enables the parent's refresh button, which the close handler uses to
	 * decide whether to ask about unsaved changes.
	 */
	final void markChanged() {
		try {
			this.valueField.getText();
		} catch (Exception v_x) {
			this.valueField.setText(String.valueOf(ConfigRegistry
					.getChainedFormatOptions().getWrapWidth()));
		}
		this.dirty = true;
		this.parent.setRefreshEnabled(true);
	}

	public final void saveSettings() {
		if (this.dirty) {
			ConfigRegistry.getChainedFormatOptions().setCommaBefore(this.optionOne.isSelected());
			ConfigRegistry.getChainedFormatOptions().setCommaAfter(this.optionTwo.isSelected());
			ConfigRegistry.getChainedFormatOptions().setAndOrBefore(this.optionThree.isSelected());
			ConfigRegistry.getChainedFormatOptions().setAndOrAfter(this.optionFour.isSelected());
			ConfigRegistry.getChainedFormatOptions().setKeywordBefore(this.optionFive.isSelected());
			ConfigRegistry.getChainedFormatOptions().setKeywordAfter(this.optionSix.isSelected());
			ConfigRegistry.getChainedFormatOptions().setConcatBefore(this.optionSeven.isSelected());
			ConfigRegistry.getChainedFormatOptions().setConcatAfter(this.optionEight.isSelected());
			ConfigRegistry.getChainedFormatOptions().setOpenParenBefore(this.optionNine.isSelected());
			ConfigRegistry.getChainedFormatOptions().setOpenParenAfter(this.optionTen.isSelected());
			ConfigRegistry.getChainedFormatOptions().setCloseParenBefore(this.optionEleven.isSelected());
			ConfigRegistry.getChainedFormatOptions().setCloseParenAfter(this.optionTwelve.isSelected());

			// A width that cannot be parsed falls back to 100.
			int v_w = 100;
			try {
				v_w = Integer.parseInt(this.valueField.getText().trim());
			} catch (Exception v_x) {
			}
			ConfigRegistry.getChainedFormatOptions().setCaseOption(this.modeCombo.getSelectedIndex());
			ConfigRegistry.getChainedFormatOptions().setWrap(this.enableCheck.isSelected());
			ConfigRegistry.getChainedFormatOptions().setWrapWidth(v_w);
			ConfigRegistry.getChainedFormatOptions().setIndentSize(this.countCombo.getSelectedIndex());
		}
		
	}

	/**
	 * Resets the controls to the basic options and marks the panel dirty; nothing is persisted
	 * until saveSettings runs.
	 */
	public final void reloadSettings() {
		this.loadSettings(ConfigRegistry.getBasicFormatOptions());
		this.markChanged();
	}
}
