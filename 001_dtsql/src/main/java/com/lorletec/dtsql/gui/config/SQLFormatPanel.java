/*
 * Shows the SQL formatting options as check boxes, a text field and two combo boxes at fixed pixel
 * positions, and copies them between the controls and the shared options object returned by
 * Preferences.getSQLFormatOptions(). initialize() builds the controls and ends with load(), which
 * fills them from that object. Every control except the wrap field calls change() when it fires,
 * which marks the panel changed and asks the owning PreferencesFrame to enable its save button.
 * save() writes each control back into the same object, and reset() loads the default options into
 * the controls but stores nothing until the next save.
 */
package com.lorletec.dtsql.gui.config;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.config.SQLFormatOptions;
import com.lorletec.dtsql.log.MSG;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * SQL Format configuration objects
 */
public class SQLFormatPanel extends JPanel {

	private static final long serialVersionUID = 9012311217743309590L;
	
	/* Configuration Dialog */
	private PreferencesFrame configFrame = null;

	/* Check changes */
	private boolean changed = true;

	/* Line break setting */
	private JCheckBox bCommaBox = null;
	private JCheckBox aCommaBox = null;
	private JCheckBox bAndOrBox = null;
	private JCheckBox aAndOrBox = null;
	private JCheckBox bSQLKeywordBox = null;
	private JCheckBox aSQLKeywordBox = null;
	private JCheckBox bConcatentationBox = null;
	private JCheckBox aConcatentationBox = null;
	private JCheckBox bOParenthesisBox = null;
	private JCheckBox aOParenthesisBox = null;
	private JCheckBox bCParenthesisBox = null;
	private JCheckBox aCParenthesisBox = null;

	/* Space setting */
	private JComboBox spaceBox = null;

	/* Case setting */
	private JComboBox caseBox = null;

	/* Wrap setting */
	private JCheckBox wrapBox = null;
	/**
	 * Holds the wrap width as free text and has no listener of its own, so its contents are
	 * checked by change() only when some other control fires, and parsed again in save().
	 */
	private JTextField wrapField = null;

	/**
	 * Constructor
	 * 
	 * @param configFrame
	 *            Configuration Dialog
	 */
	public SQLFormatPanel(PreferencesFrame configFrame) {
		super();

		this.configFrame = configFrame;

		// configFrame is assigned before initialize() because the listeners registered there call
		// change(), which uses it.
		initialize();
	}

	/**
	 * Initialize
	 */
	public void initialize() {
		// With no layout manager each control is placed only by its setBounds call, so a new
		// control needs explicit coordinates; removeAll() lets initialize() run again without
		// keeping the old controls.
		this.setLayout(null);
		this.removeAll();

		int index = 0;
		// Rows are 25 pixels apart starting at y=20, so row n sits at 20 + 25n, e.g. the comma row
		// (index 1) at y=45; the 'before' box of each pair goes in the left column at x1=30 and
		// the 'after' box in the right column at x2=220.
		int height = 25;
		int x1 = 30;
		int x2 = 220;

		JLabel lineBreakLabel = new JLabel(MSG.PREF_LINE_BREAK + " : ");
		lineBreakLabel.setBounds(x1, 20 + height * index, 150, 20);

		index++;

		bCommaBox = new JCheckBox(MSG.PREF_BEFORE_COMMA);
		bCommaBox.setBounds(x1, 20 + height * index, 180, 20);
		bCommaBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				change();
			}
		});

		aCommaBox = new JCheckBox(MSG.PREF_AFTER_COMMA);
		aCommaBox.setBounds(x2, 20 + height * index, 180, 20);
		aCommaBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				change();
			}
		});

		index++;

		bAndOrBox = new JCheckBox(MSG.PREF_BEFORE_AND_OR);
		bAndOrBox.setBounds(x1, 20 + height * index, 180, 20);
		bAndOrBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				change();
			}
		});

		aAndOrBox = new JCheckBox(MSG.PREF_AFTER_AND_OR);
		aAndOrBox.setBounds(x2, 20 + height * index, 180, 20);
		aAndOrBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				change();
			}
		});

		index++;

		bSQLKeywordBox = new JCheckBox(MSG.PREF_BEFORE_SQL_KEYWORD);
		bSQLKeywordBox.setBounds(x1, 20 + height * index, 180, 20);
		bSQLKeywordBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				change();
			}
		});

		aSQLKeywordBox = new JCheckBox(MSG.PREF_AFTER_SQL_KEYWORD);
		aSQLKeywordBox.setBounds(x2, 20 + height * index, 180, 20);
		aSQLKeywordBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				change();
			}
		});

		index++;

		bConcatentationBox = new JCheckBox(MSG.PREF_BEFORE_CONCATENTATION);
		bConcatentationBox.setBounds(x1, 20 + height * index, 180, 20);
		bConcatentationBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				change();
			}
		});

		aConcatentationBox = new JCheckBox(MSG.PREF_AFTER_CONCATENTATION);
		aConcatentationBox.setBounds(x2, 20 + height * index, 180, 20);
		aConcatentationBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				change();
			}
		});

		index++;

		bOParenthesisBox = new JCheckBox(MSG.PREF_BEFORE_OPEN_PARENTHESIS);
		bOParenthesisBox.setBounds(x1, 20 + height * index, 180, 20);
		bOParenthesisBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				change();
			}
		});

		aOParenthesisBox = new JCheckBox(MSG.PREF_AFTER_OPEN_PARENTHESIS);
		aOParenthesisBox.setBounds(x2, 20 + height * index, 180, 20);
		aOParenthesisBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				change();
			}
		});

		index++;

		bCParenthesisBox = new JCheckBox(MSG.PREF_BEFORE_CLOSE_PARENTHESIS);
		bCParenthesisBox.setBounds(x1, 20 + height * index, 180, 20);
		bCParenthesisBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				change();
			}
		});

		aCParenthesisBox = new JCheckBox(MSG.PREF_AFTER_CLOSE_PARENTHESIS);
		aCParenthesisBox.setBounds(x2, 20 + height * index, 180, 20);
		aCParenthesisBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				change();
			}
		});

		index++;

		wrapBox = new JCheckBox(MSG.PREF_LINE_WIDTH);
		// The wrap row uses fixed x values instead of x1/x2: the box spans 30 to 120 and the field
		// starts right where it ends; at index 7 the row is at y=195.
		wrapBox.setBounds(30, 20 + height * index, 90, 20);
		wrapBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				change();
			}
		});

		// The initial "100" is only shown until load() puts the stored width here.
		wrapField = new JTextField("100");
		// Two pixels lower and two pixels shorter than the row, so the 18-pixel field ends on the
		// same bottom edge as the 20-pixel check box (197 + 18 = 195 + 20 = 215).
		wrapField.setBounds(120, 20 + height * index + 2, 40, 18);
		index++;

		JLabel caseLabel = new JLabel(MSG.PREF_CASE + " : ");
		caseLabel.setBounds(30, 20 + height * index, 150, 20);
		index++;

		caseBox = new JComboBox();
		caseBox.setBounds(30, 20 + height * index, 160, 18);
		caseBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				change();
			}
		});

		// The item order is what gets stored, since save() keeps the selected index and load()
		// selects by it: 0 is keywords upper case through 4 for no change, so reordering these
		// lines changes the meaning of saved settings.
		caseBox.addItem(MSG.PREF_CASE_KEYWORD_UPPER);
		caseBox.addItem(MSG.PREF_CASE_KEYWORD_LOWER);
		caseBox.addItem(MSG.PREF_CASE_ALL_UPPER);
		caseBox.addItem(MSG.PREF_CASE_ALL_LOWER);
		caseBox.addItem(MSG.PREF_CASE_NO_CHANGE);

		index++;

		JLabel indentLabel = new JLabel(MSG.PREF_INDENTATION + " : ");
		indentLabel.setBounds(30, 20 + height * index, 150, 20);

		index++;

		spaceBox = new JComboBox();
		spaceBox.setBounds(30, 20 + height * index, 160, 18);
		spaceBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				change();
			}
		});

		spaceBox.addItem(MSG.PREF_TAB);

		// Indexes 1 to 16 read "1 space" through "16 space" after the tab entry, so the index
		// equals the number of spaces, e.g. index 4 is 4 spaces.
		for (int i = 1; i < 17; i++)
			spaceBox.addItem(i + " " + MSG.PREF_SPACE);

		this.add(lineBreakLabel);
		this.add(bCommaBox);
		this.add(aCommaBox);
		this.add(bAndOrBox);
		this.add(aAndOrBox);
		this.add(bSQLKeywordBox);
		this.add(aSQLKeywordBox);
		this.add(bConcatentationBox);
		this.add(aConcatentationBox);
		this.add(bOParenthesisBox);
		this.add(aOParenthesisBox);
		this.add(bCParenthesisBox);
		this.add(aCParenthesisBox);
		this.add(caseLabel);
		this.add(caseBox);
		this.add(wrapBox);
		this.add(wrapField);
		this.add(indentLabel);
		this.add(spaceBox);

		this.setBounds(0, 0, 360, 300);

		// Runs last because load() dereferences every control field built above.
		load(Preferences.getSQLFormatOptions());
	}

	/**
	 * Load configuration
	 * 
	 * @param formatOptions
	 *            SQLFormatOptions
	 */
	private void load(SQLFormatOptions formatOptions) {
		// Every control is filled in here, the indentation box too, so a save writes back the
		// stored settings rather than the controls' defaults.
		bCommaBox.setSelected(formatOptions.isBComma());
		aCommaBox.setSelected(formatOptions.isAComma());
		bAndOrBox.setSelected(formatOptions.isBAndOr());
		aAndOrBox.setSelected(formatOptions.isAAndOr());
		bSQLKeywordBox.setSelected(formatOptions.isBSQLKeyword());
		aSQLKeywordBox.setSelected(formatOptions.isASQLKeyword());
		bConcatentationBox.setSelected(formatOptions.isBConcatentation());
		aConcatentationBox.setSelected(formatOptions.isAConcatentation());
		bOParenthesisBox.setSelected(formatOptions.isBOParenthesis());
		aOParenthesisBox.setSelected(formatOptions.isAOParenthesis());
		bCParenthesisBox.setSelected(formatOptions.isBCParenthesis());
		aCParenthesisBox.setSelected(formatOptions.isACParenthesis());

		// setSelectedIndex accepts only -1 up to the last index, so a stored case option outside 0
		// to 4, or a space value outside 0 to 16 below, raises IllegalArgumentException here.
		caseBox.setSelectedIndex(formatOptions.getCaseOption());
		// The stored space setting is the box index (0 is a tab), as save() writes it.
		spaceBox.setSelectedIndex(formatOptions.getSpace());

		wrapBox.setSelected(formatOptions.isWrap());
		wrapField.setText(String.valueOf(formatOptions.getWrapNum()));
	}

	/**
	 * Record change
	 */
	private void change() {
		try {
			// Only validates; the parsed number is discarded. Empty or non-numeric text such as
			// "12a" is replaced by the width currently stored in the preferences, not by 100;
			// surrounding blanks are accepted because of trim().
			Integer.parseInt(wrapField.getText().trim());
		} catch (Exception ex) {
			wrapField.setText(String.valueOf(Preferences.getSQLFormatOptions().getWrapNum()));
		}

		// Only flags a pending save; nothing reaches Preferences until save() runs.
		this.changed = true;
		configFrame.enableSaveButton(true);
	}

	/**
	 * Save configuration
	 */
	public void save() {
		// changed starts true and is not cleared anywhere in this class, so each call copies every
		// control into the shared options object.
		if (changed) {
			Preferences.getSQLFormatOptions().setBComma(bCommaBox.isSelected());
			Preferences.getSQLFormatOptions().setAComma(aCommaBox.isSelected());
			Preferences.getSQLFormatOptions().setBAndOr(bAndOrBox.isSelected());
			Preferences.getSQLFormatOptions().setAAndOr(aAndOrBox.isSelected());
			Preferences.getSQLFormatOptions().setBSQLKeyword(bSQLKeywordBox.isSelected());
			Preferences.getSQLFormatOptions().setASQLKeyword(aSQLKeywordBox.isSelected());
			Preferences.getSQLFormatOptions().setBConcatentation(bConcatentationBox.isSelected());
			Preferences.getSQLFormatOptions().setAConcatentation(aConcatentationBox.isSelected());
			Preferences.getSQLFormatOptions().setBOParenthesis(bOParenthesisBox.isSelected());
			Preferences.getSQLFormatOptions().setAOParenthesis(aOParenthesisBox.isSelected());
			Preferences.getSQLFormatOptions().setBCParenthesis(bCParenthesisBox.isSelected());
			Preferences.getSQLFormatOptions().setACParenthesis(aCParenthesisBox.isSelected());

			// Fallback for text that is not a whole number, which can still be present because
			// typing in the field alone never triggers change().
			int wrapNum = 100;

			try {
				wrapNum = Integer.parseInt(wrapField.getText().trim());
			} catch (Exception ex) {
			}

			// Case and indentation are stored as combo-box indexes, matching the item order built
			// in initialize().
			Preferences.getSQLFormatOptions().setCaseOption(caseBox.getSelectedIndex());
			Preferences.getSQLFormatOptions().setWrap(wrapBox.isSelected());
			Preferences.getSQLFormatOptions().setWrapNum(wrapNum);
			Preferences.getSQLFormatOptions().setSpace(spaceBox.getSelectedIndex());
		}
	}

	/**
	 * Reset to default values
	 */
	public void reset() {
		load(Preferences.getDefaultSQLFormatOptions());
		// change() marks the panel changed and enables saving, so the defaults shown by load()
		// replace the stored options only when save() runs.
		this.change();
	}

	/**
	 * Refresh configuration
	 */
	public void refresh() {
	}
}
