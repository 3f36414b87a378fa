package com.lorletec.dtsql.search;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lorletec.dtsql.actions.MainActions;
import com.lorletec.dtsql.util.SqlUtils;

/**
 * Replaces the current match and moves on to the next one, putting the replacement term, with null
 * taken as empty, at the top of its history. The selection is collapsed first so findNext finds
 * the selected match itself. A forward search then starts at the end, which now equals the start,
 * and a backward one starts one before the end. Only when that search succeeds is the selection
 * replaced and the following match sought.
 */
final class ReplaceListener implements ActionListener {

    private FindReplaceDialog owner;

    ReplaceListener(FindReplaceDialog owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        if (MainActions.getActiveEditor() == null) {
            return;
        }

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

        if (owner.forwardRadio.isSelected()) {
            MainActions.getActiveEditor().setSelectionEnd(MainActions.getActiveEditor().getSelectionStart());
        } else {
            MainActions.getActiveEditor().setSelectionStart(MainActions.getActiveEditor().getSelectionEnd());
        }

        if (owner.findNext()) {
            MainActions.replaceSelection(MainActions.getActiveEditor(), replaceText);
            owner.findNext();
        }
    }
}
