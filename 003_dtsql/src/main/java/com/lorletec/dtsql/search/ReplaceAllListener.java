package com.lorletec.dtsql.search;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lorletec.dtsql.actions.MainActions;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.MessageFormatter;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.SqlUtils;

/**
 * Replaces every occurrence of the find term in the active editor in one pass, then reports the
 * count and disables the dialog's single-replace button. A null or empty find term ends the action
 * before anything is recorded; otherwise both terms go to the top of their histories, and a null
 * replacement becomes empty. Matching honours matchCase but ignores direction and whole-word. The
 * editor text is set only when at least one replacement was made.
 */
final class ReplaceAllListener implements ActionListener {

    private FindReplaceDialog owner;

    ReplaceAllListener(FindReplaceDialog owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        if (MainActions.getActiveEditor() == null) {
            return;
        }

        String searchText = SqlUtils.selectedText(owner.findCombo);

        if ((searchText == null) || (searchText.length() == 0)) {
            return;
        }

        if (owner.findHistory.contains(searchText)) {
            owner.findCombo.removeItem(searchText);
            owner.findCombo.insertItemAt(searchText, 0);
        } else {
            owner.findHistory.add(searchText);
            owner.findCombo.insertItemAt(searchText, 0);
        }

        owner.findCombo.setSelectedItem(searchText);
        String replaceText = SqlUtils.selectedText(owner.replaceCombo);

        if (replaceText == null) {
            replaceText = "";
        }

        if (owner.replaceHistory.contains(replaceText)) {
            owner.replaceCombo.removeItem(replaceText);
            owner.replaceCombo.insertItemAt(replaceText, 0);
        } else {
            owner.replaceHistory.add(replaceText);
            owner.replaceCombo.insertItemAt(replaceText, 0);
        }

        owner.replaceCombo.setSelectedItem(replaceText);
        String originalText = MainActions.getActiveEditor().getText();
        // The search runs over a second, possibly lowercased copy while slices are taken from
        // originalText, so the kept text keeps its case.
        String searchableText = MainActions.getActiveEditor().getText();
        int replaceCount = 0;

        if (!owner.matchCase) {
            searchableText = searchableText.toLowerCase();
            searchText = searchText.toLowerCase();
        }

        int matchIndex;
        int sliceStart = 0;
        int searchFrom = 0;
        StringBuffer rebuilt = new StringBuffer();

        // Case-insensitive "ab" to "x" in "ab AB" matches at 0 and 3, building "x x" with a count
        // of 2.
        while ((matchIndex = searchableText.indexOf(searchText, searchFrom)) >= 0) {
            rebuilt.append(originalText.substring(sliceStart, matchIndex));
            // Resuming after each match keeps matches from overlapping, so "aa" in "aaa" is
            // replaced once.
            searchFrom = matchIndex + searchText.length();
            sliceStart = searchFrom;
            rebuilt.append(replaceText);
            replaceCount++;
        }

        // Appends the tail after the last match, or the whole text when nothing matched.
        rebuilt.append(originalText.substring(sliceStart, originalText.length()));
        Dialogs.showMessage(MessageFormatter.format(UiStrings.valuesReplaced, String.valueOf(replaceCount)));
        owner.replaceButton.setEnabled(false);

        if (replaceCount > 0) {
            MainActions.getActiveEditor().setText(rebuilt.toString());
        }
    }
}
