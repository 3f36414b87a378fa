/*
 * A settings panel that shows the editor, table and navigator fonts, each in a read-only text
 * field together with an anti-alias check box. Each field holds its font both as its own display
 * font and as descriptive text. A Change button records which field is targeted in selectedIndex
 * and opens the shared FontChooser. The chooser reads that field through getFieldFont() and, on
 * save, writes the new font back through setNewFont(), which uses selectedIndex to pick the field.
 * save() copies the three field fonts and the anti-alias flag into Preferences and then refreshes
 * the UI.
 */
package com.lorletec.dtsql.gui.config;

import com.lorletec.dtsql.config.FontOptions;
import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.util.Tools;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Configuration of font<br>
 * 
 */
public class FontPanel extends JPanel {

	/* -------------------------------------------------- */
	/* variables */
	/* -------------------------------------------------- */

	private static final long serialVersionUID = 9012311217743309590L;

	/**
	 * Targets for selectedIndex; any other value, such as the 0 used by the anti-alias box,
	 * selects no field.
	 */
	private static final int CHANGE_EDITOR = 1;
	private static final int CHANGE_TABLE = 2;
	private static final int CHANGE_NAVIGATOR = 3;

	private PreferencesFrame configFrame = null;

	/**
	 * Starts true, so save() stores the fonts even if nothing changed.
	 */
	private boolean changed = true;

	/**
	 * State shared with FontChooser: getFieldFont() and setNewFont() both act only on the field
	 * chosen here.
	 */
	private int selectedIndex = 0;

	// ------

	private JTextField editorField = null;
	private JTextField tableField = null;
	private JTextField navigatorField = null;

	private JCheckBox antiAliasBox = null;

	/* -------------------------------------------------- */
	/* constructor */
	/* -------------------------------------------------- */

	public FontPanel(final PreferencesFrame configFrame) {

		this.configFrame = configFrame;
		initialize();
	}

	public void initialize() {

		setLayout(null);
		removeAll();

		// ------

		// layout basic
		int y = 20;
		int height = 18;
		int rowHeight = 30;

		// layout for column
		int x1 = 40;
		int w1 = 140;
		int x2 = 100;
		int w2 = 180;
		int x3 = 280;
		int w3 = 50;

		// label
		JLabel fontLabel = new JLabel(MSG.LABEL_FONT_OPTION + " : ");
		fontLabel.setBounds(x1 - 10, y, w1, height);
		y += rowHeight + 10;

		// target
		JLabel editorLabe = new JLabel(MSG.LABEL_EDIT + " : ");
		editorLabe.setBounds(x1, y, w1, height);

		editorField = new JTextField();
		editorField.setBounds(x2, y, w2, height);
		// Not editable, so a field's text and font change only through setNewFont().
		editorField.setEditable(false);

		JButton editorChangeButton = new JButton(MSG.BUTTON_CHANGE);
		editorChangeButton.setBounds(x3, y, w3, height);
		editorChangeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				change(CHANGE_EDITOR);
			}
		});
		y += rowHeight;

		JLabel tableLabe = new JLabel(MSG.LABEL_TABLE + " :");
		tableLabe.setBounds(x1, y, w1, height);

		tableField = new JTextField();
		tableField.setBounds(x2, y, w2, height);
		tableField.setEditable(false);

		JButton tableChangeButton = new JButton(MSG.BUTTON_CHANGE);
		tableChangeButton.setBounds(x3, y, w3, height);
		tableChangeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				change(CHANGE_TABLE);
			}
		});
		y += rowHeight;

		// target
		JLabel navigatorLabe = new JLabel(MSG.LABEL_NAVIGATOR + " :");
		navigatorLabe.setBounds(x1, y, w1, height);

		navigatorField = new JTextField();
		navigatorField.setBounds(x2, y, w2, height);
		navigatorField.setEditable(false);

		JButton navigatorChangeButton = new JButton(MSG.BUTTON_CHANGE);
		navigatorChangeButton.setBounds(x3, y, w3, height);
		navigatorChangeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				change(CHANGE_NAVIGATOR);
			}
		});
		y += rowHeight;

		// anti-alias
		antiAliasBox = new JCheckBox("  " + MSG.LABEL_FONT_ALIAS);
		antiAliasBox.setBounds(x1, y, w2, height);
		antiAliasBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// Passes target 0 without opening the chooser, so until another Change button is
				// pressed getFieldFont() returns null and setNewFont() does nothing.
				change(0, false);
			}
		});
		y += rowHeight;

		// ---------- add component

		add(fontLabel);
		add(editorLabe);
		add(editorField);
		add(editorChangeButton);

		add(tableLabe);
		add(tableField);
		add(tableChangeButton);

		add(navigatorLabe);
		add(navigatorField);
		add(navigatorChangeButton);

		add(antiAliasBox);

		setBounds(0, 0, 360, 300);

		// Runs last because load() writes into the fields created above.
		load(Preferences.getFontOptions());
	}

	// ------------------------------------------------------------------
	// init
	// ------------------------------------------------------------------

	private void load(final FontOptions fontOptions) {

		// select index
		selectedIndex = CHANGE_EDITOR;
		// selectedIndex has to be set before each setNewFont() call because it picks the field;
		// after load() it is left at CHANGE_NAVIGATOR.
		setNewFont(fontOptions.getEditorFont());

		selectedIndex = CHANGE_TABLE;
		setNewFont(fontOptions.getTableFont());

		selectedIndex = CHANGE_NAVIGATOR;
		setNewFont(fontOptions.getNavigatorFont());

		antiAliasBox.setSelected(fontOptions.isAntiAlias());
	}

	// ------------------------------------------------------------------
	// change
	// ------------------------------------------------------------------

	private void change(final int selectId) {

		change(selectId, true);
	}

	private void change(final int selectId, final boolean selectFont) {

		// Set before the chooser opens so that getFieldFont() and a later setNewFont() both reach
		// the field whose button was pressed.
		selectedIndex = selectId;

		changed = true;
		configFrame.enableSaveButton(true);

		if (selectFont) {
			// The chooser is shared, so it takes this panel as the one that receives the chosen
			// font.
			FontChooser.getInstance().setFont(this);
		}
	}

	/**
	 * FontChooser calls this to preselect its family, style and size from the targeted field.
	 */
	public Font getFieldFont() {

		if (selectedIndex == CHANGE_EDITOR) {
			return editorField.getFont();

		} else if (selectedIndex == CHANGE_TABLE) {
			return tableField.getFont();

		} else if (selectedIndex == CHANGE_NAVIGATOR) {
			return navigatorField.getFont();

		} else {
			return null;
		}
	}

	// ------------------------------------------------------------------
	// save
	// ------------------------------------------------------------------

	public void save() {

		if (changed) {

			// The fonts are read back from the fields, since each field's font is the value held
			// for its target.
			Preferences.getFontOptions().setEditorFont(editorField.getFont());
			Preferences.getFontOptions().setTableFont(tableField.getFont());
			Preferences.getFontOptions().setNavigatorFont(navigatorField.getFont());

			Preferences.getFontOptions().setAntiAlias(antiAliasBox.isSelected());

			Tools.updateDbPanelFont();

			// update UI
			try {

				// setLookAndFeel(false) sits in the finally block so it still runs if updateUI()
				// throws.
				Tools.setLookAndFeel(true);
				Manager.getCtree().updateUI();

			} finally {
				Tools.setLookAndFeel(false);
			}

			// The system property follows the check box after the other updates, as "on" or "off".
			System.setProperty("awt.useSystemAAFontSettings", antiAliasBox.isSelected() ? "on" : "off");
		}
	}

	/* -------------------------------------------------- */
	/* reset */
	/* -------------------------------------------------- */

	public void reset() {

		load(Preferences.getDefaultFontOptions());
		// After load() leaves selectedIndex at CHANGE_NAVIGATOR, this resets it to the editor
		// field, marks the panel dirty and enables saving without opening the chooser.
		change(CHANGE_EDITOR, false);
	}

	/* -------------------------------------------------- */
	/* set */
	/* -------------------------------------------------- */

	public void setNewFont(final Font font) {

		// A null font arrives when FontChooser saves before building any font; the fields are then
		// left unchanged.
		if (font == null) {
			return;
		}

		if (selectedIndex == CHANGE_EDITOR) {

			editorField.setFont(font);
			editorField.setText(FontOptions.getFontString(font));

		} else if (selectedIndex == CHANGE_TABLE) {

			tableField.setFont(font);
			tableField.setText(FontOptions.getFontString(font));

		} else if (selectedIndex == CHANGE_NAVIGATOR) {

			navigatorField.setFont(font);
			navigatorField.setText(FontOptions.getFontString(font));
		}
	}
}
