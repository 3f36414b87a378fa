/*
 * Builds and holds one shared find-and-replace window whose controls feed a SearchTarget's search
 * options. The constructor places combos, direction radios, option checkboxes and buttons by
 * absolute bounds and attaches one listener object per control. Those listeners read the
 * package-visible fields here, write to the target's options, or call its find and replace
 * methods. setTarget switches the window to another target, enabling or disabling controls to fit
 * its options and copying the current state of each control into them, so the new options start
 * out matching what the window shows.
 */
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

public final class SearchFrame extends JFrame {

	private JButton findButton = new JButton(UiStrings.buttonFind);

	JButton replaceButton = new JButton(UiStrings.buttonReplace);

	JButton replaceAllButton = new JButton(UiStrings.buttonReplaceAll);

	private JButton closeButton = new JButton(UiStrings.buttonClose);

	JRadioButton forwardRadio = new JRadioButton(UiStrings.searchForward);

	JRadioButton backwardRadio = new JRadioButton(UiStrings.searchBackward);

	JCheckBox matchCaseBox = new JCheckBox(UiStrings.searchCaseSensitive);

	JCheckBox wholeWordBox = new JCheckBox(UiStrings.searchWholeWord);

	JCheckBox wrapAroundBox = new JCheckBox(UiStrings.searchWrap);

	JCheckBox columnNameBox = new JCheckBox(UiStrings.searchColumnName);

	/**
	 * Editable, and kept most-recent-first by the listeners that update findHistory alongside it.
	 */
	JComboBox findCombo = new JComboBox();

	JComboBox replaceCombo = new JComboBox();

	/**
	 * Texts already offered in findCombo, so a repeated search moves its entry to the top instead
	 * of adding a duplicate.
	 */
	Vector findHistory = new Vector();

	/**
	 * Plays the same role for replaceCombo; only SearchReplaceAllListener adds to it.
	 */
	Vector replaceHistory = new Vector();

	/**
	 * With no layout manager, the option checkboxes sit at bounds relative to this panel;
	 * setTarget removes columnNameBox from it and adds it back only when the target supports
	 * column search.
	 */
	private JPanel optionsPanel = new JPanel(null);

	/**
	 * Taken once when the frame is built and may be null; setTarget replaces it later.
	 */
	SearchTarget target = MainActions.getActiveEditor();

	/**
	 * Stays null until the first getInstance call creates the frame.
	 */
	private static SearchFrame instance = null;

	/**
	 *  Constructor
	 */
	public SearchFrame() {
		super();
		JLabel lblFind;
		JLabel lblReplace;
		JPanel pnlDirection;
		// With a null layout each component appears only where its setBounds call puts it, so
		// moving or resizing a control means editing its coordinates by hand.
		getContentPane().setLayout(null);
		setIconImage(Resources.appIcon.getImage());
		lblFind = new JLabel(UiStrings.searchLabelFind + " : ");
		lblFind.setBounds(10, 10, 100, 18);
		findCombo.setBounds(65, 10, 215, 18);
		findCombo.setEditable(true);
		// The key listener goes on the editor component because key events in an editable combo
		// reach the text field inside it, not the combo itself.
		findCombo.getEditor().getEditorComponent()
				.addKeyListener(new KeyEnterListener(this));
		lblReplace = new JLabel(UiStrings.searchLabelReplace + " : ");
		lblReplace.setBounds(10, 35, 100, 18);
		replaceCombo.setBounds(65, 35, 215, 18);
		replaceCombo.setEditable(true);
		forwardRadio.setBounds(20, 25, 120, 18);
		// Forward is the default direction; setTarget copies it into the target's options.
		forwardRadio.setSelected(true);
		forwardRadio.addActionListener(new SearchForwardListener(this));
		backwardRadio.addActionListener(new SearchBackwardListener(this));
		backwardRadio.setBounds(160, 25, 100, 18);
		// Grouping makes the two radios mutually exclusive, which the direction listeners rely on:
		// selecting one deselects the other.
		ButtonGroup directionGroup = new ButtonGroup();
		directionGroup.add(forwardRadio);
		directionGroup.add(backwardRadio);
		pnlDirection = new JPanel(null);
		pnlDirection.add(forwardRadio);
		pnlDirection.add(backwardRadio);
		pnlDirection.setBounds(8, 65, 275, 60);
		pnlDirection.setPreferredSize(new Dimension(305, 77));
		pnlDirection.setBorder(BorderFactory.createTitledBorder(" "
				+ UiStrings.searchDirection + " "));
		// These checkboxes use ChangeListeners, which fire on any button-model change such as
		// rollover or press; each time the option is simply set again to the current selection.
		matchCaseBox.setBounds(20, 25, 120, 18);
		matchCaseBox
				.addChangeListener(new SearchMatchCaseListener(this));
		wholeWordBox.setBounds(160, 25, 100, 18);
		wholeWordBox
				.addChangeListener(new SearchWholeWordListener(this));
		wrapAroundBox.setBounds(20, 55, 120, 18);
		wrapAroundBox.addChangeListener(new SearchWrapAroundListener(this));
		// Wrap is on by default; its listener forwards this if a target already exists, otherwise
		// setTarget copies it later.
		wrapAroundBox.setSelected(true);
		columnNameBox.setBounds(160, 55, 120, 18);
		columnNameBox
				.addChangeListener(new SearchColumnNameListener(this));
		optionsPanel.add(matchCaseBox);
		optionsPanel.add(wholeWordBox);
		optionsPanel.add(wrapAroundBox);
		optionsPanel.add(columnNameBox);
		optionsPanel.setBounds(8, 137, 275, 90);
		optionsPanel.setPreferredSize(new Dimension(305, 107));
		optionsPanel.setBorder(BorderFactory.createTitledBorder(" "
				+ UiStrings.searchOptions + " "));
		findButton.setBounds(25, 239, 110, 18);
		findButton
				.addActionListener(new SearchFindListener(this));
		replaceButton.setBounds(155, 239, 110, 18);
		replaceButton
				.addActionListener(new SearchReplaceListener(this));
		replaceAllButton.setBounds(25, 269, 110, 18);
		replaceAllButton.addActionListener(new SearchReplaceAllListener(this));
		closeButton.setBounds(155, 269, 110, 18);
		closeButton.addActionListener(new SearchCloseListener(this));
		getContentPane().add(lblFind);
		getContentPane().add(findCombo);
		getContentPane().add(lblReplace);
		getContentPane().add(replaceCombo);
		getContentPane().add(pnlDirection);
		getContentPane().add(optionsPanel);
		getContentPane().add(findButton);
		getContentPane().add(replaceAllButton);
		getContentPane().add(replaceButton);
		getContentPane().add(closeButton);
		// pack sizes the frame from this preferred size, 305 by 339.
		setPreferredSize(new Dimension(305, 339));
		setTitle(UiStrings.titleSearch);
		setIconImage(Resources.appIcon.getImage());
		pack();
		setLocationRelativeTo(this);
		// Replace stays disabled until a find reports a match through updateReplaceButton.
		replaceButton.setEnabled(false);
	}

	/**
	 * Creates the frame on the first call and returns that same instance on every later call.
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
		if (b) {
			String text = "";
			if (target != null) {
				target.getSearchOptions();
			}
			// An empty text leaves the find history and the combo selection unchanged.
			if (text.length() > 0) {
				if (findHistory.contains(text)) {
					findCombo.removeItem(text);
					findCombo.insertItemAt(text, 0);
				} else {
					findHistory.add(text);
					findCombo.insertItemAt(text, 0);
				}
				findCombo.setSelectedItem(text);
			}
		}
		super.setVisible(b);
	}

	/**
	 * Replace is enabled only after a match and only when the target allows replacing. Needs a
	 * non-null target.
	 */
	public final void updateReplaceButton(int offset, boolean found) {
		// The non-short-circuit & reads isReplaceable even when found is false.
		replaceButton.setEnabled(found & target.getSearchOptions().isReplaceable());
	}

	/**
	 * Passing the current target returns at once, so nothing is reset; any other target must be
	 * non-null, since its options are read right after assignment. Replace is disabled until the
	 * next match reported through updateReplaceButton.
	 */
	public final synchronized void setTarget(SearchTarget target) {
		if (target == this.target) {
			return;
		}

		this.target = target;

		replaceButton.setEnabled(false);
		// Replace All and the replace combo follow the target's isReplaceable flag.
		replaceAllButton.setEnabled(this.target.getSearchOptions().isReplaceable());
		replaceCombo.setEnabled(this.target.getSearchOptions().isReplaceable());

		// A forward-only target disables both radios and forces forward, which the copy at the end
		// then stores as the direction.
		forwardRadio.setEnabled(!this.target.getSearchOptions().isForwardOnly());
		backwardRadio.setEnabled(!this.target.getSearchOptions().isForwardOnly());
		if (this.target.getSearchOptions().isForwardOnly()) {
			forwardRadio.setSelected(true);
		}

		// the column option is only shown when the target supports it
		optionsPanel.remove(columnNameBox);
		if (this.target.getSearchOptions().isColumnSearchSupported()) {
			optionsPanel.add(columnNameBox);
		} else {
			// When column search is not supported the box is also cleared, so the copy below
			// stores false.
			columnNameBox.setSelected(false);
		}
		// Repaints so the panel shows the checkbox being removed or added back.
		optionsPanel.repaint();

		// The listeners only forward later changes, so each control's present state is copied here
		// to bring the new options in line with the window.
		this.target.getSearchOptions().setCaseSensitive(matchCaseBox.isSelected());
		this.target.getSearchOptions().setForward(forwardRadio.isSelected());
		this.target.getSearchOptions().setWholeWord(
				wholeWordBox.isSelected());
		this.target.getSearchOptions().setWrapSearch(wrapAroundBox.isSelected());
		this.target.getSearchOptions().setSearchColumn(columnNameBox.isSelected());
	}
}
