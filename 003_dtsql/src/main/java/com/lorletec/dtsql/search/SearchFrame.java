package com.lorletec.dtsql.search;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import com.lorletec.dtsql.actions.MainActions;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.Resources;

/**
 * Find/replace window for the active SearchTarget, laid out with absolute bounds (null layouts).
 * One shared instance is reached through getInstance; its option controls are pushed into the
 * target's search options.
 */
public final class SearchFrame extends JFrame {

	private JButton previewButton = new JButton(UiStrings.buttonFind);

	JButton applyButton = new JButton(UiStrings.buttonReplace);

	JButton executeButton = new JButton(UiStrings.buttonReplaceAll);

	private JButton closeButton = new JButton(UiStrings.buttonClose);

	JRadioButton onRadio = new JRadioButton(UiStrings.searchForward);

	JRadioButton offRadio = new JRadioButton(UiStrings.searchBackward);

	JCheckBox firstOptionBox = new JCheckBox(UiStrings.searchCaseSensitive);

	JCheckBox secondOptionBox = new JCheckBox(UiStrings.searchWholeWord);

	JCheckBox thirdOptionBox = new JCheckBox(UiStrings.searchWrap);

	JCheckBox fourthOptionBox = new JCheckBox(UiStrings.searchColumnName);

	JComboBox sqlCombo = new JComboBox();

	JComboBox paramCombo = new JComboBox();

	/**
	 * Texts already offered in sqlCombo, so a repeated search moves its entry to the top instead
	 * of adding a duplicate.
	 */
	Vector sqlHistory = new Vector();

	Vector paramHistory = new Vector();

	private JPanel optionsPanel = new JPanel(null);

	/**
	 * Taken once when the frame is built and may be null; setSession replaces it later.
	 */
	SearchTarget session = MainActions.getActiveEditor();

	private static SearchFrame instance = null;

	/**
	 *  Constructor
	 */
	public SearchFrame() {
		super();
		SearchFrame frame = this;
		JLabel lblFind;
		JLabel lblReplace;
		JPanel pnlDirection;
		// Null layout: every child below must get explicit bounds or it stays zero-sized and
		// invisible.
		getContentPane().setLayout(null);
		frame.setIconImage(Resources.appIcon.getImage());
		lblFind = new JLabel(UiStrings.searchLabelFind + " : ");
		lblFind.setBounds(10, 10, 100, 18);
		frame.sqlCombo.setBounds(65, 10, 215, 18);
		frame.sqlCombo.setEditable(true);
		// Enter in the find field runs a search, the same as the find button.
		frame.sqlCombo.getEditor().getEditorComponent()
				.addKeyListener(new KeyEnterListener(frame));
		lblReplace = new JLabel(UiStrings.searchLabelReplace + " : ");
		lblReplace.setBounds(10, 35, 100, 18);
		frame.paramCombo.setBounds(65, 35, 215, 18);
		frame.paramCombo.setEditable(true);
		frame.onRadio.setBounds(20, 25, 120, 18);
		// Forward is the default direction; setSession copies it into the target's options.
		frame.onRadio.setSelected(true);
		frame.onRadio.addActionListener(new OnRadioListener(frame));
		frame.offRadio.addActionListener(new OffRadioListener(frame));
		frame.offRadio.setBounds(160, 25, 100, 18);
		ButtonGroup directionGroup = new ButtonGroup();
		directionGroup.add(frame.onRadio);
		directionGroup.add(frame.offRadio);
		pnlDirection = new JPanel(null);
		pnlDirection.add(frame.onRadio);
		pnlDirection.add(frame.offRadio);
		pnlDirection.setBounds(8, 65, 275, 60);
		pnlDirection.setPreferredSize(new Dimension(305, 77));
		pnlDirection.setBorder(BorderFactory.createTitledBorder(" "
				+ UiStrings.searchDirection + " "));
		frame.firstOptionBox.setBounds(20, 25, 120, 18);
		frame.firstOptionBox
				.addChangeListener(new FirstOptionListener(frame));
		frame.secondOptionBox.setBounds(160, 25, 100, 18);
		frame.secondOptionBox
				.addChangeListener(new SecondOptionListener(frame));
		frame.thirdOptionBox.setBounds(20, 55, 120, 18);
		frame.thirdOptionBox.addChangeListener(new ThirdOptionListener(frame));
		// Wrap starts on, so a new target searches wrapping unless the user clears it.
		frame.thirdOptionBox.setSelected(true);
		frame.fourthOptionBox.setBounds(160, 55, 120, 18);
		frame.fourthOptionBox
				.addChangeListener(new OptionChangeListener(frame));
		frame.optionsPanel.add(frame.firstOptionBox);
		frame.optionsPanel.add(frame.secondOptionBox);
		frame.optionsPanel.add(frame.thirdOptionBox);
		frame.optionsPanel.add(frame.fourthOptionBox);
		frame.optionsPanel.setBounds(8, 137, 275, 90);
		frame.optionsPanel.setPreferredSize(new Dimension(305, 107));
		frame.optionsPanel.setBorder(BorderFactory.createTitledBorder(" "
				+ UiStrings.searchOptions + " "));
		frame.previewButton.setBounds(25, 239, 110, 18);
		frame.previewButton
				.addActionListener(new PrimaryActionListener(frame));
		frame.applyButton.setBounds(155, 239, 110, 18);
		frame.applyButton
				.addActionListener(new SecondaryActionListener(frame));
		frame.executeButton.setBounds(25, 269, 110, 18);
		frame.executeButton.addActionListener(new ExecuteListener(frame));
		frame.closeButton.setBounds(155, 269, 110, 18);
		frame.closeButton.addActionListener(new CloseListener2(frame));
		frame.getContentPane().add(lblFind);
		frame.getContentPane().add(frame.sqlCombo);
		frame.getContentPane().add(lblReplace);
		frame.getContentPane().add(frame.paramCombo);
		frame.getContentPane().add(pnlDirection);
		frame.getContentPane().add(frame.optionsPanel);
		frame.getContentPane().add(frame.previewButton);
		frame.getContentPane().add(frame.executeButton);
		frame.getContentPane().add(frame.applyButton);
		frame.getContentPane().add(frame.closeButton);
		frame.setPreferredSize(new Dimension(305, 339));
		frame.setTitle(UiStrings.titleSearch);
		frame.setIconImage(Resources.appIcon.getImage());
		frame.pack();
		frame.setLocationRelativeTo(frame);
		// Replace stays disabled until a find reports a match through updateApplyButton.
		frame.applyButton.setEnabled(false);
	}

	/**
	 * Lazily creates the shared frame; there is no locking, so it should be called from one
	 * thread.
	 */
	public static SearchFrame getInstance() {
		if (instance == null) {
			instance = new SearchFrame();
		}
		return instance;
	}

	/**
	 * @param b
	 * @see java.awt.Component#setVisible(boolean)
	 */
	@Override
	public final void setVisible(boolean b) {
		// Before showing, the find text would be moved to the top of the history. Here text stays
		// empty, so the history block is skipped.
		if (b) {
			String text = "";
			if (session != null) {
				session.getSearchOptions();
			}
			if (text.length() > 0) {
				if (sqlHistory.contains(text)) {
					sqlCombo.removeItem(text);
					sqlCombo.insertItemAt(text, 0);
				} else {
					sqlHistory.add(text);
					sqlCombo.insertItemAt(text, 0);
				}
				sqlCombo.setSelectedItem(text);
			}
		}
		super.setVisible(b);
	}

	/**
	 * Replace is enabled only after a match and only when the target allows replacing. Needs a
	 * non-null session.
	 */
	public final void updateApplyButton(int offset, boolean found) {
		applyButton.setEnabled(found & session.getSearchOptions().isReplaceable());
	}

	/**
	 * Switches the frame to another target: the controls are adapted to its capabilities and the
	 * current choices are copied into its options. Passing the same target does nothing; a null
	 * target throws.
	 */
	public final synchronized void setSession(SearchTarget session) {
		if (session == this.session) {
			return;
		}

		this.session = session;

		applyButton.setEnabled(false);
		executeButton.setEnabled(this.session.getSearchOptions().isReplaceable());
		paramCombo.setEnabled(this.session.getSearchOptions().isReplaceable());

		onRadio.setEnabled(!this.session.getSearchOptions().isForwardOnly());
		offRadio.setEnabled(!this.session.getSearchOptions().isForwardOnly());
		// A forward-only target can't be searched backward, so the direction is forced back to
		// forward.
		if (this.session.getSearchOptions().isForwardOnly()) {
			onRadio.setSelected(true);
		}

		// the column option is only shown when the target supports it
		optionsPanel.remove(fourthOptionBox);
		if (this.session.getSearchOptions().isColumnSearchSupported()) {
			optionsPanel.add(fourthOptionBox);
		} else {
			// Cleared so a column search stays off for a target that can't perform one.
			fourthOptionBox.setSelected(false);
		}
		// Repaint is needed because removing or adding a child doesn't redraw the null-layout
		// panel.
		optionsPanel.repaint();

		// The options start with what the controls show, because the listeners only react to later
		// changes.
		this.session.getSearchOptions().setCaseSensitive(firstOptionBox.isSelected());
		this.session.getSearchOptions().setForward(onRadio.isSelected());
		this.session.getSearchOptions().setWholeWord(
				secondOptionBox.isSelected());
		this.session.getSearchOptions().setWrapSearch(thirdOptionBox.isSelected());
	}
}
