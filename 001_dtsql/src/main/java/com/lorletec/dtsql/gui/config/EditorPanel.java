/*
 * A settings panel that shows the editor options from Preferences as check boxes, a tab size field
 * and two combo boxes, and writes them back on request. initialize() builds the widgets at fixed
 * positions and then calls load() to fill them from the current options. Each widget's listener
 * calls change(), which marks the panel dirty, enables the owning frame's save button, and checks
 * the tab size text. The owning frame then calls save() to copy the widget state into Preferences,
 * or reset() to show the default options without storing them yet.
 */
package com.lorletec.dtsql.gui.config;

import com.lorletec.dtsql.config.EditorOptions;
import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.util.Tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Configuration of editor<br>
 * 
 */
public class EditorPanel extends JPanel {

	/* -------------------------------------------------- */
	/* variables */
	/* -------------------------------------------------- */

	private static final long serialVersionUID = 9012311217743309590L;

	/**
	 * Owning frame; change() turns its save button on.
	 */
	private PreferencesFrame configFrame = null;

	/**
	 * Starts true, so save() writes every widget back even when the user changed nothing.
	 */
	private boolean changed = true;

	// ------

	private JCheckBox confirmBox = null;
	private JCheckBox saveBox = null;
	private JCheckBox lineNumBox = null;
	private JCheckBox tabReplaceBox = null;
	private JCheckBox varBindBox = null;
	/**
	 * Enabled only while tabReplaceBox is checked; change() keeps that in step, and load() alone
	 * does not.
	 */
	private JTextField tabField = null;
	private JComboBox lineBreakBox = null;
	private JComboBox sqlBreakBox = null;

	/* -------------------------------------------------- */
	/* constructor */
	/* -------------------------------------------------- */

	public EditorPanel(final PreferencesFrame configFrame) {

		this.configFrame = configFrame;
		initialize();
	}

	public void initialize() {

		// With no layout manager each component is placed by setBounds; removeAll() lets
		// initialize() run again without adding a second copy of every component.
		setLayout(null);
		removeAll();

		// ------

		int index = 0;

		// editor options
		JLabel editLabel = new JLabel(MSG.LABEL_EDIT_OPTION + " : ");
		// Rows sit 30 pixels apart at y = 20 + 30 * index, so the tab size row (index 6) lands at
		// y 200 and the SQL break row (index 8) at y 260.
		editLabel.setBounds(30, 20 + 30 * index, 150, 20);
		index++;

		// exit confirm
		confirmBox = new JCheckBox(MSG.LABEL_CONFIRM_EXIT);
		confirmBox.setBounds(30, 20 + 30 * index, 180, 20);
		confirmBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				change();
			}
		});
		index++;

		// unsaved confirm
		saveBox = new JCheckBox(MSG.LABEL_CONFIRM_UNSAVED);
		saveBox.setBounds(30, 20 + 30 * index, 180, 20);
		saveBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				change();
			}
		});
		index++;

		// line number
		lineNumBox = new JCheckBox(MSG.LABEL_SHOW_NUM);
		lineNumBox.setBounds(30, 20 + 30 * index, 180, 20);
		lineNumBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				change();
			}
		});
		index++;

		// tab replace
		tabReplaceBox = new JCheckBox(MSG.LABEL_TAB_REPLACE);
		tabReplaceBox.setBounds(30, 20 + 30 * index, 180, 20);
		tabReplaceBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				change();
			}
		});
		index++;

		// bind variable
		varBindBox = new JCheckBox(MSG.LABEL_VAR_BIND);
		varBindBox.setBounds(30, 20 + 30 * index, 180, 20);
		varBindBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				change();
			}
		});
		index++;

		// tab size
		JLabel tabLabel = new JLabel(MSG.LABEL_TAB_SIZE + " : ");
		tabLabel.setBounds(35, 20 + 30 * index, 150, 20);
		tabField = new JTextField();
		tabField.setBounds(100, 20 + 30 * index, 150, 20);
		tabField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				change();
			}
		});
		// keyReleased fires after the typed character reaches the field, so change() checks the text
		// as it is after this key.
		tabField.addKeyListener(new KeyListener() {
			@Override
			public void keyPressed(final KeyEvent e) {
			}

			@Override
			public void keyReleased(final KeyEvent e) {
				change();
			}

			@Override
			public void keyTyped(final KeyEvent arg0) {
			}
		});
		index++;

		// line break
		JLabel lineBreakLabel = new JLabel(MSG.LABEL_LINE_BREAK + " : ");
		lineBreakLabel.setBounds(35, 20 + 30 * index, 150, 20);
		lineBreakBox = new JComboBox();
		lineBreakBox.setBounds(100, 20 + 30 * index, 150, 20);

		// Items keep the order of ROW_DELIMITED, so the stored line break value is an index into
		// that array, as load() and save() use it.
		for (int i = 0; i < EditorOptions.ROW_DELIMITED.length; i++) {
			lineBreakBox.addItem(EditorOptions.ROW_DELIMITED[i]);
		}

		lineBreakBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				change();
			}
		});
		index++;

		// SQL break
		JLabel sqlBreakLabel = new JLabel(MSG.LABEL_SQL_BREAK + " : ");
		sqlBreakLabel.setBounds(35, 20 + 30 * index, 150, 20);
		sqlBreakBox = new JComboBox();
		sqlBreakBox.setBounds(100, 20 + 30 * index, 150, 20);

		for (int i = 0; i < EditorOptions.SQL_DELIMITED.length; i++) {
			sqlBreakBox.addItem(EditorOptions.SQL_DELIMITED[i]);
		}

		sqlBreakBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				change();
			}
		});
		index++;

		// ----------

		add(editLabel);
		add(confirmBox);
		add(saveBox);
		add(lineNumBox);
		add(tabReplaceBox);
		add(varBindBox);
		add(tabLabel);
		add(tabField);
		add(lineBreakLabel);
		add(lineBreakBox);
		add(sqlBreakLabel);
		add(sqlBreakBox);

		setBounds(0, 0, 360, 300);

		// Runs last because load() needs every widget to exist already.
		load(Preferences.getEditorOptions());
	}

	/* -------------------------------------------------- */
	/* init */
	/* -------------------------------------------------- */

	private void load(final EditorOptions editorOptions) {

		confirmBox.setSelected(editorOptions.isConfirmExit());

		saveBox.setSelected(editorOptions.isConfirmUnsaved());

		lineNumBox.setSelected(editorOptions.isShowLineNum());

		tabReplaceBox.setSelected(editorOptions.isReplaceTab());

		varBindBox.setSelected(editorOptions.isVarBind());

		tabField.setText(String.valueOf(editorOptions.getTabSize()));

		// JComboBox rejects an index outside 0 to item count minus one (other than -1) with
		// IllegalArgumentException, so the stored line break must be a valid ROW_DELIMITED index.
		lineBreakBox.setSelectedIndex(editorOptions.getLineBreak());

		// true selects index 1, while save() treats the last index as semicolon; both agree when
		// SQL_DELIMITED holds two entries.
		sqlBreakBox.setSelectedIndex(editorOptions.isSqlSemiColon() ? 1 : 0);
	}

	/* -------------------------------------------------- */
	/* change */
	/* -------------------------------------------------- */

	private void change() {

		changed = true;
		configFrame.enableSaveButton(true);

		// The tab size only counts when tabs are replaced, so the field follows the check box on
		// every change.
		tabField.setEnabled(tabReplaceBox.isSelected());

		// restore the current tab size when the field is not a number
		try {
			// For example "4a" fails parseInt and is replaced by the saved tab size, " 8 " is
			// trimmed and passes, and "" skips the check.
			final String tabText = tabField.getText().trim();
			// An empty field is left as is so that a new number can be typed into it.
			if (tabText.length() > 0) {
				Integer.parseInt(tabText);
			}

		} catch (final Exception ex) {
			// Restores the currently saved tab size, not the default one.
			tabField.setText(String.valueOf(Preferences.getEditorOptions().getTabSize()));
		}
	}

	/* -------------------------------------------------- */
	/* save */
	/* -------------------------------------------------- */

	public void save() {

		// Every setter writes into the shared EditorOptions object that Preferences returns, so
		// the values take effect there straight away.
		if (changed) {

			Preferences.getEditorOptions().setConfirmExit(confirmBox.isSelected());
			Preferences.getEditorOptions().setConfirmUnsaved(saveBox.isSelected());
			Preferences.getEditorOptions().setShowLineNum(lineNumBox.isSelected());
			Preferences.getEditorOptions().setReplaceTab(tabReplaceBox.isSelected());
			Preferences.getEditorOptions().setVarBind(varBindBox.isSelected());

			// The default options' tab size is passed as the fallback for text that Tools.getInt
			// cannot use as a number.
			Preferences.getEditorOptions().setTabSize(Tools.getInt(tabField.getText(), Preferences.getDefaultEditorOptions().getTabSize()));
			Preferences.getEditorOptions().setLineBreak(lineBreakBox.getSelectedIndex());
			Preferences.getEditorOptions().setShowLineNum(lineNumBox.isSelected());
			// Semicolon splitting is on only when the last SQL_DELIMITED entry is selected; any
			// earlier index turns it off.
			Preferences.getEditorOptions().setSqlSemiColon(sqlBreakBox.getSelectedIndex() == EditorOptions.SQL_DELIMITED.length - 1);

			// Runs only after every option above has been written.
			Tools.updateDbPanelEditProps();
		}
	}

	/* -------------------------------------------------- */
	/* reset */
	/* -------------------------------------------------- */

	public void reset() {

		// Only the widgets show the defaults; Preferences stays unchanged until save(). change()
		// marks the panel dirty so that save() will store them.
		load(Preferences.getDefaultEditorOptions());
		change();
	}
}
