/*
 * Shows the editor options as five check boxes, a tab-size text field and two combo boxes, fills
 * them from the chained EditorOptions, and writes them back on save. The constructor builds the
 * widgets and loads the current settings. The listeners attached to the controls point back to
 * this panel, and the two confirm-check-box listeners call fixInvalidField. saveSettings copies
 * every control into ConfigRegistry's chained editor options and then calls
 * SqlUtils.applyEditorSettings. loadDefaults shows the basic (factory) options, which are written
 * only when saveSettings is next called.
 */
package com.lorletec.dtsql.fonts;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.metadata.EditorOptions;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.SqlUtils;

/**
 * Panel for configuring editor settings
 *
 */
@SuppressWarnings("serial")
public final class EditorSettingsPanel extends JPanel {
	
	/**
	 * Reference to the owning frame
	 */
	private MainFrame owner = null;

	/**
	 * Dirty flag
	 */
	private boolean dirty = true;
	
	/**
	 * Checkbox for toggling program behavior
	 */
	private JCheckBox confirmBox = null;

	/**
	 * Checkbox for toggling program behavior
	 */
	private JCheckBox saveBox = null;
	
	/**
	 * Checkbox for toggling program behavior
	 */
	private JCheckBox lineNumBox = null;

	/**
	 * Checkbox for toggling program behavior
	 */
	private JCheckBox tabReplaceBox = null;
	
	/**
	 * Checkbox for toggling program behavior
	 */
	private JCheckBox varBindBox = null;
	
	/**
	 * Text field for entering tab values
	 */
	private JTextField textField = null;
	
	/**
	 * Combo boxes for options
	 */
	private JComboBox firstBox = null;

	/**
	 * Combo boxes for options
	 */
	private JComboBox secondBox = null;

	/**
	 * Constructor.
	 * 
	 * @param	parent	reference to the owning frame
	 */
	public EditorSettingsPanel(MainFrame parent) {
		owner = parent;
		buildUi();
	}

	/**
	 * Builds the user interface
	 */
	public final void buildUi() {
		// The null layout means every control is placed by its setBounds call, and removeAll
		// clears any earlier build before adding the controls again.
		setLayout(null);
		removeAll();
		JLabel editLabel = new JLabel(UiStrings.labelEditOption + " : ");
		editLabel.setBounds(30, 20, 150, 20);
		confirmBox = new JCheckBox(UiStrings.labelConfirmExit);
		confirmBox.setBounds(30, 50, 180, 20);
		confirmBox.addActionListener(new EditorConfirmExitListener(this));
		saveBox = new JCheckBox(UiStrings.labelConfirmUnsaved);
		saveBox.setBounds(30, 80, 180, 20);
		saveBox.addActionListener(new EditorConfirmUnsavedListener(this));
		lineNumBox = new JCheckBox(UiStrings.labelShowNum);
		lineNumBox.setBounds(30, 110, 180, 20);
		lineNumBox.addActionListener(new EditorShowLineNumListener(this));
		tabReplaceBox = new JCheckBox(UiStrings.labelTabReplace);
		tabReplaceBox.setBounds(30, 140, 180, 20);
		tabReplaceBox.addActionListener(new EditorReplaceTabListener(this));
		varBindBox = new JCheckBox(UiStrings.labelVarBind);
		varBindBox.setBounds(30, 170, 180, 20);
		varBindBox.addActionListener(new EditorVarBindListener(this));
		JLabel tabLabel = new JLabel(UiStrings.labelTabSize + " : ");
		tabLabel.setBounds(35, 200, 150, 20);
		textField = new JTextField();
		textField.setBounds(100, 200, 150, 20);
		textField.addActionListener(new EditorTabFieldListener(this));
		textField.addKeyListener(new TypedKeyListener(this));
		JLabel breakLabel = new JLabel(UiStrings.labelLineBreak + " : ");
		breakLabel.setBounds(35, 230, 150, 20);
		firstBox = new JComboBox();
		firstBox.setBounds(100, 230, 150, 20);
		// Only the first three line-break names are offered, so loadSettings needs getLineBreak to
		// return 0, 1 or 2, or setSelectedIndex will throw.
		for (int inc = 0; inc < 3; inc++) {
			firstBox.addItem(EditorOptions.lineBreakNames[inc]);
		}
		firstBox.addActionListener(new RefreshActionListener(this));
		JLabel sqlLabel = new JLabel(UiStrings.labelSqlBreak + " : ");
		sqlLabel.setBounds(35, 260, 150, 20);
		secondBox = new JComboBox();
		secondBox.setBounds(100, 260, 150, 20);
		// Two entries are added, and index 1 is the one that loadSettings and saveSettings treat
		// as "SQL ends with a semicolon".
		for (int inc = 0; inc < 2; inc++) {
			secondBox.addItem(EditorOptions.sqlSeparatorNames[inc]);
		}
		secondBox.addActionListener(new ReloadActionListener(this));
		add(editLabel);
		add(confirmBox);
		add(saveBox);
		add(lineNumBox);
		add(tabReplaceBox);
		add(varBindBox);
		add(tabLabel);
		add(textField);
		add(breakLabel);
		add(firstBox);
		add(sqlLabel);
		add(secondBox);
		setBounds(0, 0, 360, 300);
		// Controls must exist before this call, because loadSettings writes straight into every
		// field.
		loadSettings(ConfigRegistry.getChainedEditorOptions());
	}

	/**
	 * Load config settings to the panel
	 * 
	 * @param	e		current chained settings
	 */
	private void loadSettings(EditorOptions e) {
		confirmBox.setSelected(e.isConfirmExit());
		saveBox.setSelected(e.isConfirmUnsaved());
		lineNumBox.setSelected(e.isShowLineNum());
		tabReplaceBox.setSelected(e.isReplaceTab());
		varBindBox.setSelected(e.isVarBind());
		textField.setText(String.valueOf(e.getTabSize()));
		// The stored line-break value is used directly as the combo index, so the saved number and
		// the position in lineBreakNames must stay in the same order.
		firstBox.setSelectedIndex(e.getLineBreak());
		secondBox.setSelectedIndex(e.isSqlSemiColon() ? 1 : 0);
	}
	
	/**
	 * Marks the settings as changed and updates the tab size field
	 */
	final void fixInvalidField() {
		// Any change marks the panel dirty and lets the owning frame enable its refresh action.
		dirty = true;
		owner.setRefreshEnabled(true);
		// The tab-size field is editable only while tab replacement is ticked.
		textField.setEnabled(tabReplaceBox.isSelected());
		try {
			textField.getText();
		} catch (Exception e) {
			textField.setText(String.valueOf(ConfigRegistry.getChainedEditorOptions().getTabSize()));
		}
	}

	/**
	 * Save settings 
	 */
	public final void saveSettings() {
		if (dirty) {
			ConfigRegistry.getChainedEditorOptions().setConfirmExit(confirmBox.isSelected());
			ConfigRegistry.getChainedEditorOptions().setConfirmUnsaved(saveBox.isSelected());
			ConfigRegistry.getChainedEditorOptions().setShowLineNum(lineNumBox.isSelected());
			ConfigRegistry.getChainedEditorOptions().setReplaceTab(tabReplaceBox.isSelected());
			ConfigRegistry.getChainedEditorOptions().setVarBind(varBindBox.isSelected());
			// The typed tab size and the factory tab size are both passed to
			// SqlUtils.parseIntOrDefault, so the stored value comes from that helper rather than
			// from the raw text.
			ConfigRegistry.getChainedEditorOptions().setTabSize(SqlUtils.parseIntOrDefault(textField.getText(), 
					ConfigRegistry.getBasicEditorOptions().getTabSize()));
			ConfigRegistry.getChainedEditorOptions().setLineBreak(firstBox.getSelectedIndex());
			ConfigRegistry.getChainedEditorOptions().setShowLineNum(lineNumBox.isSelected());
			// The semicolon flag is true only when the second entry, index 1, is selected.
			ConfigRegistry.getChainedEditorOptions().setSqlSemiColon(secondBox.getSelectedIndex() == 1);
			// Once the chained options are updated, this call pushes the new editor settings out.
			SqlUtils.applyEditorSettings();
		}
	}

	/**
	 * Load factory-default settings
	 */
	public final void loadDefaults() {
		loadSettings(ConfigRegistry.getBasicEditorOptions());
		// After the factory values are loaded, this marks the panel dirty so the next saveSettings
		// writes them, and it also updates whether the tab field is enabled.
		fixInvalidField();
	}

}
