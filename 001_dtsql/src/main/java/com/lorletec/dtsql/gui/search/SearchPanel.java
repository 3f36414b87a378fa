/*
 * Find-and-replace window that acts on whatever text area XCommand.getCurrentTextArea() returns at
 * the moment of each action, and does nothing when that is null. Check boxes copy the case,
 * whole-word and wrap settings into fields through change listeners, while the direction is read
 * live from the forward radio button. Replace collapses the selection, calls find to reselect the
 * current hit, replaces it and then finds the next one. The find and replace combo boxes keep a
 * most-recent-first history backed by findVec and replaceVec, and showing the window seeds the
 * find box with the editor's selected text.
 */
package com.lorletec.dtsql.gui.search;

import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.SException;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.Tools;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SearchPanel extends JFrame {

	private static final long serialVersionUID = -92277684437411727L;

	private JButton findButton = new JButton(MSG.BUTTON_FIND);

	private JButton replaceButton = new JButton(MSG.BUTTON_REPLACE);

	private JButton replaceAllButton = new JButton(MSG.BUTTON_REPLACE_ALL);

	private JButton closeButton = new JButton(MSG.BUTTON_CLOSE);

	private JRadioButton forwardButton = new JRadioButton(
			MSG.SEARCH_TEXT_FORWARD);

	private JComboBox findBox = new JComboBox();

	private JComboBox replaceBox = new JComboBox();

	/**
	 * Holds every string ever pushed into the find box. Close empties the combo boxes but not
	 * these vectors, so a known string is removed (a no-op if absent) and reinserted at index 0.
	 */
	private Vector<String> findVec = new Vector<String>();

	private Vector<String> replaceVec = new Vector<String>();

	/**
	 * Mirrors of the option check boxes, kept current by their change listeners; wrapSearch starts
	 * true to match its box.
	 */
	private boolean caseSensitive = false;

	private boolean wholeWord = false;

	private boolean wrapSearch = true;

	public SearchPanel() {
		initialize();
	}

	private void initialize() {
		// Null layout, so every component is placed by setBounds, with y tracking the next row:
		// starting at 10, y ends at 339, which becomes the window height.
		getContentPane().setLayout(null);
		setIconImage(ADefines.LOGO_ICON.getImage());

		int y = 10;

		JLabel findName = new JLabel(MSG.SEARCH_LABEL_FIND + " : ");
		findName.setBounds(10, y, 100, 18);
		findBox.setBounds(65, y, 215, 18);
		findBox.setEditable(true);
		y += 25;

		JLabel replaceName = new JLabel(MSG.SEARCH_LABEL_REPLACE + " : ");
		replaceName.setBounds(10, y, 100, 18);
		replaceBox.setBounds(65, y, 215, 18);
		replaceBox.setEditable(true);
		y += 30;

		// These bounds are inside directPanel, which also has a null layout. Only the forward
		// button is kept as a field, because the direction is read as forwardButton.isSelected().
		forwardButton.setBounds(20, 25, 120, 18);
		forwardButton.setSelected(true);

		JRadioButton backwardButton = new JRadioButton(
				MSG.SEARCH_TEXT_BACKWARD);
		backwardButton.setBounds(160, 25, 100, 18);
		ButtonGroup group = new ButtonGroup();
		group.add(forwardButton);
		group.add(backwardButton);

		JPanel directPanel = new JPanel(null);
		directPanel.add(forwardButton);
		directPanel.add(backwardButton);

		directPanel.setBounds(8, y, 275, 60);
		directPanel.setPreferredSize(new Dimension(305, 77));
		directPanel.setBorder(BorderFactory.createTitledBorder(" " + MSG.SEARCH_TITLE_DIRECTION + " "));

		y += 72;

		JCheckBox caseSenBox = new JCheckBox(MSG.SEARCH_TEXT_CASE_SENSITIVE);
		caseSenBox.setBounds(20, 25, 120, 18);
		caseSenBox.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent changeEvent) {
				JCheckBox box = (JCheckBox) changeEvent.getSource();
				caseSensitive = box.isSelected();
			}
		});

		JCheckBox wholeWordBox = new JCheckBox(MSG.SEARCH_TEXT_WHOLE_WORD);
		wholeWordBox.setBounds(160, 25, 100, 18);
		wholeWordBox.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent changeEvent) {
				JCheckBox box = (JCheckBox) changeEvent.getSource();
				wholeWord = box.isSelected();
			}
		});

		JCheckBox wrapSearchBox = new JCheckBox(MSG.SEARCH_TEXT_WRAP_SEARCH);
		wrapSearchBox.setBounds(20, 55, 120, 18);
		wrapSearchBox.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent changeEvent) {
				JCheckBox box = (JCheckBox) changeEvent.getSource();
				wrapSearch = box.isSelected();
			}
		});
		// The box is selected after its listener is attached, so the listener also sets wrapSearch
		// to true.
		wrapSearchBox.setSelected(true);

		JPanel optionsPanel = new JPanel(null);
		optionsPanel.add(caseSenBox);
		optionsPanel.add(wholeWordBox);
		optionsPanel.add(wrapSearchBox);

		optionsPanel.setBounds(8, y, 275, 90);
		optionsPanel.setPreferredSize(new Dimension(305, 107));
		optionsPanel.setBorder(BorderFactory.createTitledBorder(" " + MSG.SEARCH_TITLE_OPTION + " "));

		y += 102;
		findButton.setBounds(25, y, 110, 18);
		findButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				find();
			}
		});
		replaceButton.setBounds(155, y, 110, 18);
		replaceButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				replace();
			}
		});

		y += 30;
		replaceAllButton.setBounds(25, y, 110, 18);
		replaceAllButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				replaceAll();
			}
		});

		closeButton.setBounds(155, y, 110, 18);
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});

		y += 70;

		getContentPane().add(findName);
		getContentPane().add(findBox);
		getContentPane().add(replaceName);
		getContentPane().add(replaceBox);
		getContentPane().add(directPanel);
		getContentPane().add(optionsPanel);
		getContentPane().add(findButton);
		getContentPane().add(replaceAllButton);
		getContentPane().add(replaceButton);
		getContentPane().add(closeButton);

		setPreferredSize(new Dimension(305, y));
		setTitle(MSG.TITLE_SEARCH);
		setIconImage(ADefines.LOGO_ICON.getImage());
		pack();
		setLocationRelativeTo(this);
		// Replace stays disabled until a search succeeds; find(wrap, start, movePos) sets it from
		// each result.
		replaceButton.setEnabled(false);
	}

	/**
	 * Hides the window and clears both combo lists; findVec and replaceVec keep their entries.
	 */
	private void close() {
		setVisible(false);
		findBox.removeAllItems();
		replaceBox.removeAllItems();
	}

	/**
	 * On show, the editor's selected text moves to the top of the find history and becomes the
	 * current item; an empty or absent selection, or no text area, leaves the box unchanged.
	 */
	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
		if (b) {
			String selectedText = XCommand.getCurrentTextArea() == null ? "" : XCommand.getCurrentTextArea()
					.getSelectedText();
			if (selectedText != null && selectedText.length() > 0) {
				if (findVec.contains(selectedText)) {
					findBox.removeItem(selectedText);
					findBox.insertItemAt(selectedText, 0);
				} else {
					findVec.add(selectedText);
					findBox.insertItemAt(selectedText, 0);
				}
				findBox.setSelectedItem(selectedText);
			}
		}
	}

	/**
	 * Runs one search from the current selection and honours wrapSearch. On a miss it collapses
	 * the selection to the caret, so an old hit no longer stays selected, and it shows an info
	 * message.
	 */
	private boolean find() {
		if (XCommand.getCurrentTextArea() == null) {
			return false;
		}
		boolean found = false;
		// Forward search starts after the current selection and backward just before its start, so
		// repeated finds step past the last hit.
		if (forwardButton.isSelected()) {
			found = find(wrapSearch, XCommand.getCurrentTextArea()
					.getSelectionEnd(), true);
		} else {
			found = find(wrapSearch, XCommand.getCurrentTextArea()
					.getSelectionStart() - 1, true);
		}
		if (!found) {
			int pos = XCommand.getCurrentTextArea().getCaretPosition();
			if(pos>=0){
				XCommand.getCurrentTextArea().setSelectionStart(pos);
				XCommand.getCurrentTextArea().setSelectionEnd(pos);
			}
			ShowMessage.showInfo(MSG.SXP0010);
		}
		return found;
	}

	/**
	 * Searches from start in the current direction, selects the hit when movePos is set, and
	 * returns whether one was found. A start below zero is clamped to 0, which covers
	 * selectionStart - 1 when the selection begins at 0.
	 */
	private boolean find(boolean wrap, int start, boolean movePos) {
		if (XCommand.getCurrentTextArea() == null) {
			return false;
		}
		if (start < 0) {
			start = 0;
		}
		boolean found = false;
		// The searched text is moved to the front of the find history before the search runs.
		String findText = Tools.getSelectedItem(findBox);
		if (findVec.contains(findText)) {
			findBox.removeItem(findText);
			findBox.insertItemAt(findText, 0);
		} else {
			findVec.add(findText);
			findBox.insertItemAt(findText, 0);
		}
		findBox.setSelectedItem(findText);

		String text = XCommand.getCurrentTextArea().getText();
		// Both sides are lowercased so indexOf and lastIndexOf ignore case, and the indices found
		// in the lowered copy are then applied to the text area.
		if (!caseSensitive) {
			text = text.toLowerCase();
			findText = findText.toLowerCase();
		}
		int index = match(text, findText, start, forwardButton.isSelected(),
				wholeWord);

		if (index >= 0) {
			if (!wholeWord || isSingleWord(text, index, findText.length())) {
				found = true;
				if (movePos) {
					XCommand.getCurrentTextArea().setSelectionStart(index);
					XCommand.getCurrentTextArea().setSelectionEnd(
							index + findText.length());
				}
			} else {
				if (forwardButton.isSelected()) {
					index += findText.length();
				}
				find(wrap, index, movePos);
			}

		} else if (wrap) {
			if (forwardButton.isSelected()) {
				start = 0;
			} else {
				start = text.length();
			}
			found = find(false, start, movePos);
		}
		replaceButton.setEnabled(found);
		return found;
	}

	/**
	 * Replaces the current hit and moves to the next one, returning true only when a hit was found
	 * and replaced. A null replace item counts as the empty string.
	 */
	private boolean replace() {
		if (XCommand.getCurrentTextArea() == null) {
			return false;
		}
		boolean replaced = false;
		String replaceText = Tools.getSelectedItem(replaceBox);
		if (replaceText == null) {
			replaceText = "";
		}
		if (replaceVec.contains(replaceText)) {
			replaceBox.removeItem(replaceText);
			replaceBox.insertItemAt(replaceText, 0);
		} else {
			replaceVec.add(replaceText);
			replaceBox.insertItemAt(replaceText, 0);
		}
		replaceBox.setSelectedItem(replaceText);

		// Collapse the selection so find() re-finds the hit already selected. Forward, a selection
		// of 5..8 becomes 5..5 and the search starts at 5; backward it becomes 8..8, and
		// lastIndexOf from 7 again finds the hit at 5.
		if (forwardButton.isSelected()) {
			XCommand.getCurrentTextArea().setSelectionEnd(
					XCommand.getCurrentTextArea().getSelectionStart());
		} else {
			XCommand.getCurrentTextArea().setSelectionStart(
					XCommand.getCurrentTextArea().getSelectionEnd());
		}

		// The second find selects the next hit, or shows the not-found message if none remains.
		if (find()) {
			XCommand.replace(XCommand.getCurrentTextArea(), replaceText);
			replaced = true;
			find();
		}

		return replaced;
	}

	/**
	 * Replaces every non-overlapping occurrence from the start of the text, ignoring the
	 * direction, wrap and whole-word settings, and returns the count. An empty or null find text,
	 * or no text area, gives 0.
	 */
	private int replaceAll() {

		if (XCommand.getCurrentTextArea() == null) {
			return 0;
		}

		int total = 0;
		String findText = Tools.getSelectedItem(findBox);
		if(findText == null || findText.length() == 0) return 0;

		if (findVec.contains(findText)) {
			findBox.removeItem(findText);
			findBox.insertItemAt(findText, 0);
		} else {
			findVec.add(findText);
			findBox.insertItemAt(findText, 0);
		}
		findBox.setSelectedItem(findText);

		String replaceText = Tools.getSelectedItem(replaceBox);
		if (replaceText == null) {
			replaceText = "";
		}
		if (replaceVec.contains(replaceText)) {
			replaceBox.removeItem(replaceText);
			replaceBox.insertItemAt(replaceText, 0);
		} else {
			replaceVec.add(replaceText);
			replaceBox.insertItemAt(replaceText, 0);
		}
		replaceBox.setSelectedItem(replaceText);

		// fText keeps the original characters for the output, while sText (lowercased when the
		// search ignores case) is only searched; positions found in sText are copied out of fText.
		String fText = XCommand.getCurrentTextArea().getText();
		String sText = XCommand.getCurrentTextArea().getText();
		if (!caseSensitive) {
			sText = sText.toLowerCase();
			findText = findText.toLowerCase();
		}
		int start = 0;
		int end = 0;
		StringBuffer buffer = new StringBuffer();
		// Each hit copies the text since the previous hit and then the replacement, and the scan
		// resumes after the hit. For example, in "aaa" with "aa" there is one hit at 0; the scan
		// resumes at 2 and fails, so the result is the replacement plus "a".
		while ((end = sText.indexOf(findText, end)) >= 0) {
			buffer.append(fText.substring(start, end));
			start = end + findText.length();
			end = start;
			buffer.append(replaceText);
			total++;
		}
		buffer.append(fText.substring(start, fText.length()));

		// The count is shown even when it is 0, but the text is set only when something matched.
		// Replace stays disabled until the next successful find.
		ShowMessage.showInfo(SException.getMessage(MSG.SXP0020, String
				.valueOf(total)));
		replaceButton.setEnabled(false);
		if (total > 0) {
			XCommand.getCurrentTextArea().setText(buffer.toString());
		}
		return total;
	}

	/**
	 * Returns the index of the next occurrence at or after start (forward), or of the last one at
	 * or before start (backward), skipping hits that fail the whole-word test, or -1 if none.
	 * After a rejected hit, forward retries just past it and backward one position before it.
	 */
	private static int match(String text, String findText, int start,
			boolean forward, boolean wholeWord) {
		// An empty pattern with whole-word on would loop forever: indexOf returns start,
		// isSingleWord rejects length 0, and start never advances.
		if (wholeWord && findText.length() == 0) {
			return -1;
		}
		while (start >= 0) {
			if (forward) {
				start = text.indexOf(findText, start);
			} else {
				start = text.lastIndexOf(findText, start);
			}

			if (start < 0 || !wholeWord || isSingleWord(text, start, findText.length())) {
				break;
			}
			if (forward) {
				start += findText.length();
			} else {
				start--;
			}
		}
		return start;
	}

	// True if the match at start is bounded by the text edges, spaces or line breaks.
	private static boolean isSingleWord(String text, int start, int length) {
		if (length == 0) {
			return false;
		}
		// Builds a window of the match plus one neighbouring character on each side that exists,
		// and a match spanning the whole text counts as a word. For example, in "a foo b" the
		// match at 2 of length 3 widens to 1..6, giving " foo ", whose ends are spaces.
		String word = null;
		boolean startAdd = false;
		boolean endAdd = false;
		if (start == 0) {
			if (start + length >= text.length()) {
				return true;
			}
			length += 1;
			endAdd = true;
		} else {
			if (start + length < text.length()) {
				length += 1;
				endAdd = true;
			}
			start -= 1;
			length += 1;
			startAdd = true;
		}
		// With start above 0, a match that runs past the end of the text fails here.
		if (text.length() < start + length) {
			return false;
		}
		word = text.substring(start, start + length);
		// Only a space, \n or \r counts as a boundary, so a tab or punctuation neighbour rejects
		// the match. They are checked on the first and last byte of the window's default-charset
		// encoding.
		byte[] bytes = word.getBytes();

		if (startAdd && bytes[0] != ' ' && bytes[0] != '\n'
				&& bytes[0] != '\r') {
			return false;
		}

		if (endAdd && bytes[bytes.length - 1] != ' '
				&& bytes[bytes.length - 1] != '\n'
				&& bytes[bytes.length - 1] != '\r') {
			return false;
		}
		return true;
	}
}
