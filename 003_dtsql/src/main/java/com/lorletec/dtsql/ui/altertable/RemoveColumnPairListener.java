/*
 * Handles the remove button. With a pair selected, it removes that string from the owner's shared
 * columnPairs vector and resets pairList. With nothing selected, it shows an error and changes
 * nothing.
 */
package com.lorletec.dtsql.ui.altertable;

import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoveColumnPairListener implements ActionListener {

    private ForeignKeyEditorPanel owner;

    RemoveColumnPairListener(ForeignKeyEditorPanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        if (owner.pairList.getSelectedIndex() < 0) {
            Dialogs.showError(UiStrings.textErrorSelectForeignKey);
            return;
        }
        owner.columnPairs.remove(
                owner.pairList.getSelectedValue()
        );
        owner.pairList.setListData(owner.columnPairs);
        owner.pairList.repaint();
    }
}
