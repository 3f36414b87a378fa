/*
 * A find-and-replace window that acts on whatever editor MainActions.getActiveEditor returns at
 * the moment of each action. Checkbox listeners copy the option states into the package-visible
 * flags. The button listeners either call back into findNext or read the combos, flags and history
 * vectors directly. findNext turns the current selection and direction into a start offset for
 * findFrom, which records the term, scans the text, selects the hit and enables the replace button
 * only when a match was found. Each history vector mirrors one combo's items and decides whether a
 * term is moved to the top or added.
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
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;

/**
 * Find and Replace dialog window.
 */
public final class FindReplaceDialog extends JFrame {

    private JButton findButton = new JButton(UiStrings.buttonFind);
    /**
     * Package-visible so the replace listeners can disable it; findFrom sets it to the outcome of
     * every search.
     */
    JButton replaceButton = new JButton(UiStrings.buttonReplace);
    private JButton replaceAllButton = new JButton(UiStrings.buttonReplaceAll);
    private JButton closeButton = new JButton(UiStrings.buttonClose);

    /**
     * Only the forward button is kept as a field; a backward search is read as this button being
     * unselected.
     */
    JRadioButton forwardRadio = new JRadioButton(UiStrings.searchForward);
    JComboBox findCombo = new JComboBox();
    JComboBox replaceCombo = new JComboBox();

    /**
     * Entries are only ever added. After CloseListener empties the combos, a remembered term takes
     * the remove-then-insert path, where the removal finds nothing and the insert restores it.
     */
    Vector findHistory = new Vector();
    Vector replaceHistory = new Vector();

    /**
     * Mirrors of the option checkboxes, kept current by their change listeners; wrapAround starts
     * true to match its box, which is selected by default.
     */
    boolean matchCase = false;
    boolean wholeWord = false;
    boolean wrapAround = true;

    public FindReplaceDialog() {
        // With a null layout every component is placed by its own setBounds. The radio buttons and
        // checkboxes use coordinates relative to their panels, which have null layouts too.
        getContentPane().setLayout(null);
        setIconImage(Resources.appIcon.getImage());

        JLabel findLabel = new JLabel(UiStrings.searchLabelFind + " : ");
        findLabel.setBounds(10, 10, 100, 18);

        findCombo.setBounds(65, 10, 215, 18);
        findCombo.setEditable(true);

        JLabel replaceLabel = new JLabel(UiStrings.searchLabelReplace + " : ");
        replaceLabel.setBounds(10, 35, 100, 18);

        replaceCombo.setBounds(65, 35, 215, 18);
        replaceCombo.setEditable(true);

        forwardRadio.setBounds(20, 25, 120, 18);
        forwardRadio.setSelected(true);

        JRadioButton backwardRadio = new JRadioButton(UiStrings.searchBackward);
        backwardRadio.setBounds(160, 25, 100, 18);

        ButtonGroup directionGroup = new ButtonGroup();
        directionGroup.add(forwardRadio);
        directionGroup.add(backwardRadio);

        JPanel directionPanel = new JPanel(null);
        directionPanel.add(forwardRadio);
        directionPanel.add(backwardRadio);
        directionPanel.setBounds(8, 65, 275, 60);
        directionPanel.setPreferredSize(new Dimension(305, 77));
        directionPanel.setBorder(BorderFactory.createTitledBorder(" " + UiStrings.searchDirection + " "));

        JCheckBox matchCaseBox = new JCheckBox(UiStrings.searchCaseSensitive);
        matchCaseBox.setBounds(20, 25, 120, 18);
        matchCaseBox.addChangeListener(new MatchCaseListener(this));

        JCheckBox wholeWordBox = new JCheckBox(UiStrings.searchWholeWord);
        wholeWordBox.setBounds(160, 25, 100, 18);
        wholeWordBox.addChangeListener(new WholeWordListener(this));

        JCheckBox wrapAroundBox = new JCheckBox(UiStrings.searchWrap);
        wrapAroundBox.setBounds(20, 55, 120, 18);
        wrapAroundBox.addChangeListener(new WrapAroundListener(this));
        // Selecting the box after its listener is attached fires the listener, so the flag and the
        // box agree from the start.
        wrapAroundBox.setSelected(true);

        JPanel optionsPanel = new JPanel(null);
        optionsPanel.add(matchCaseBox);
        optionsPanel.add(wholeWordBox);
        optionsPanel.add(wrapAroundBox);
        optionsPanel.setBounds(8, 137, 275, 90);
        optionsPanel.setPreferredSize(new Dimension(305, 107));
        optionsPanel.setBorder(BorderFactory.createTitledBorder(" " + UiStrings.searchOptions + " "));

        findButton.setBounds(25, 239, 110, 18);
        findButton.addActionListener(new FindNextListener(this));

        replaceButton.setBounds(155, 239, 110, 18);
        replaceButton.addActionListener(new ReplaceListener(this));

        replaceAllButton.setBounds(25, 269, 110, 18);
        replaceAllButton.addActionListener(new ReplaceAllListener(this));

        closeButton.setBounds(155, 269, 110, 18);
        closeButton.addActionListener(new CloseListener(this));

        getContentPane().add(findLabel);
        getContentPane().add(findCombo);
        getContentPane().add(replaceLabel);
        getContentPane().add(replaceCombo);
        getContentPane().add(directionPanel);
        getContentPane().add(optionsPanel);
        getContentPane().add(findButton);
        getContentPane().add(replaceAllButton);
        getContentPane().add(replaceButton);
        getContentPane().add(closeButton);

        setPreferredSize(new Dimension(305, 339));
        setTitle(UiStrings.titleSearch);
        setIconImage(Resources.appIcon.getImage());
        pack();
        setLocationRelativeTo(this);

        // Replacing stays unavailable until a search has succeeded.
        replaceButton.setEnabled(false);
    }

    @Override
    public final void setVisible(boolean visible) {
        // After the window is shown, the editor's selection becomes the top, selected find term; a
        // null or empty selection leaves the combo as it was.
        super.setVisible(visible);

        if (visible) {
            String selectedText = (MainActions.getActiveEditor() == null)
                    ? ""
                    : MainActions.getActiveEditor().getSelectedText();

            if (selectedText != null && selectedText.length() > 0) {
                // A term already in the history is moved to index 0 rather than listed twice.
                if (findHistory.contains(selectedText)) {
                    findCombo.removeItem(selectedText);
                    findCombo.insertItemAt(selectedText, 0);
                } else {
                    findHistory.add(selectedText);
                    findCombo.insertItemAt(selectedText, 0);
                }

                findCombo.setSelectedItem(selectedText);
            }
        }
    }

    /**
     * Returns false without any message when no editor is active.
     */
    final boolean findNext() {
        if (MainActions.getActiveEditor() == null) {
            return false;
        }

        boolean found;

        if (forwardRadio.isSelected()) {
            // Forward searches start after the current selection so the same match is not found
            // again; backward searches start one character before its beginning.
            found = findFrom(wrapAround, MainActions.getActiveEditor().getSelectionEnd(), true);
        } else {
            // For a selection from 10 to 16 the backward start is 9, so lastIndexOf only returns
            // starts at or before 9 and skips the match at 10.
            found = findFrom(wrapAround, MainActions.getActiveEditor().getSelectionStart() - 1, true);
        }

        // On failure the selection collapses onto the caret, so the previous match no longer shows
        // as selected, and a message is shown.
        if (!found) {
            int i = MainActions.getActiveEditor().getCaretPosition();

            if (i >= 0) {
                MainActions.getActiveEditor().setSelectionStart(i);
                MainActions.getActiveEditor().setSelectionEnd(i);
            }

            Dialogs.showMessage(UiStrings.noValueFound);
        }

        return found;
    }

    /**
     * Searches from offset in the current direction and returns whether a match was found,
     * selecting it when selectMatch is true; wrapSearch allows one restart from the far end of the
     * text.
     */
    private boolean findFrom(boolean wrapSearch, int offset, boolean selectMatch) {
        if (MainActions.getActiveEditor() == null) {
            return false;
        }

        // A backward search from a selection at the very start of the text arrives here with -1.
        if (offset < 0) {
            offset = 0;
        }

        boolean matchFound = false;
        String searchText = SqlUtils.selectedText(findCombo);

        // Running a search also records its term at the top of the find history, just as
        // setVisible does for a selection.
        if (findHistory.contains(searchText)) {
            findCombo.removeItem(searchText);
            findCombo.insertItemAt(searchText, 0);
        } else {
            findHistory.add(searchText);
            findCombo.insertItemAt(searchText, 0);
        }

        findCombo.setSelectedItem(searchText);

        String editorText = MainActions.getActiveEditor().getText();

        // A case-insensitive search compares lowercased copies of both the text and the term.
        if (!matchCase) {
            editorText = editorText.toLowerCase();
            searchText = searchText.toLowerCase();
        }

        boolean searchForward = forwardRadio.isSelected();
        boolean checkWholeWord = wholeWord;

        int searchOffset = offset;

        // When whole-word matching is off the loop stops at the first candidate; otherwise it
        // keeps stepping until a candidate passes isWholeWordMatch or none is left.
        while (searchOffset >= 0) {
            if (searchForward) {
                searchOffset = editorText.indexOf(searchText, searchOffset);
            } else {
                searchOffset = editorText.lastIndexOf(searchText, searchOffset);
            }

            if (searchOffset < 0) {
                break;
            }

            if (checkWholeWord) {
                if (isWholeWordMatch(editorText, searchOffset, searchText.length())) {
                    break;
                }

                // step past the rejected match in the search direction
                if (searchForward) {
                    // For "ab" in "xab ab", the hit at 1 is rejected because 'x' precedes it, the
                    // search resumes at 3 and the hit at 4 is accepted.
                    searchOffset += searchText.length();
                } else {
                    // Stepping back by one lets lastIndexOf return a match starting before the
                    // rejected one, including an overlapping one.
                    searchOffset--;
                }
            } else {
                break;
            }
        }

        int caretPos = searchOffset;

        if (searchOffset >= 0) {
            if (!wholeWord || isWholeWordMatch(editorText, caretPos, searchText.length())) {
                matchFound = true;

                if (selectMatch) {
                    MainActions.getActiveEditor().setSelectionStart(caretPos);
                    MainActions.getActiveEditor().setSelectionEnd(caretPos + searchText.length());
                }
            } else {
                if (forwardRadio.isSelected()) {
                    caretPos += searchText.length();
                }

                findFrom(wrapSearch, caretPos, selectMatch);
            }
        } else if (wrapSearch) {
            // Nothing was found and wrapping is allowed, so the search runs once more from the
            // start (forward) or the end (backward) with wrapping off. This limits the recursion
            // to one extra level. Forward from 50 with the only hit at 5 fails first, then finds 5
            // on the restart.
            int restartOffset;

            if (forwardRadio.isSelected()) {
                restartOffset = 0;
            } else {
                restartOffset = editorText.length();
            }

            matchFound = findFrom(false, restartOffset, selectMatch);
        }

        // In the wrap case the inner call sets this as well, and the outer call then sets it to
        // the same result.
        replaceButton.setEnabled(matchFound);
        return matchFound;
    }

    /**
     * Checks that the match is bounded by a space, line break or the edge of the text.
     */
    private static boolean isWholeWordMatch(String text, int start, int length) {
        // An empty match never counts as a whole word.
        if (length == 0) {
            return false;
        }

        int checkFrom = 0;
        int checkTo = 0;

        // The check takes one extra character on each side that has one. A match at offset 0 needs
        // only a right neighbour, and a match covering the whole text is accepted outright.
        if (start == 0) {
            if (start + length >= text.length()) {
                return true;
            }

            length++;
            checkTo = 1;
        } else {
            // A match ending at the end of the text has no right neighbour to check.
            if (start + length < text.length()) {
                length++;
                checkTo = 1;
            }

            start--;
            length++;
            checkFrom = 1;
        }

        if (text.length() < start + length) {
            return false;
        }

        // In "a ab c", a match at 2 of length 2 widens to substring(1, 5), " ab ", whose ends are
        // spaces, so it passes. Only space, line feed and carriage return count as boundaries; a
        // tab or comma beside the match rejects it.
        String word = text.substring(start, start + length);
        byte[] wordBytes = word.getBytes();

        if ((checkFrom != 0) &&
                (wordBytes[0] != ' ') &&
                (wordBytes[0] != '\n') &&
                (wordBytes[0] != '\r')) {
            return false;
        }

        if ((checkTo != 0) &&
                (wordBytes[wordBytes.length - 1] != ' ') &&
                (wordBytes[wordBytes.length - 1] != '\n') &&
                (wordBytes[wordBytes.length - 1] != '\r')) {
            return false;
        }

        return true;
    }
}
