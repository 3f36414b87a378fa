/*
 * Handles the add button of the foreign key editor. It takes the single selected entry from the
 * key-column list and the single selected entry from the referenced-column list, cuts each back to
 * its bare column name, and appends "column => referenced column" to the owner's shared pair
 * vector.
 */
package com.lorletec.dtsql.ui.altertable;

import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddColumnPairListener implements ActionListener {

    private ForeignKeyEditorPanel owner;

    AddColumnPairListener(ForeignKeyEditorPanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        String a = null;
        String b = null;
        if (owner.columnList.getSelectedIndex() < 0) {
            Dialogs.showError(UiStrings.textErrorSelectKeyCol);
            return;
        }
        if (owner.referencedColumnList.getSelectedIndex() < 0) {
            Dialogs.showError(UiStrings.textErrorSelectRefCol);
            return;
        }
        a = owner.columnList.getSelectedValue().toString();
        b = owner.referencedColumnList.getSelectedValue().toString();
        // Entries look like "ID ( INTEGER )". The text before the first "(" is trimmed, so this
        // entry becomes "ID". When "(" is absent or at index 0, the value stays as it is.
        int x = a.indexOf("(");
        if (x > 0) a = a.substring(0, x).trim();
        x = b.indexOf("(");
        if (x > 0) b = b.substring(0, x).trim();
        // each pair is stored as "column => referenced column"
        for (x = 0; x < owner.columnPairs.size(); x++) {
            // A key column may sit on the left of only one pair, and the next check does the same
            // for referenced columns on the right.
            if (((String) owner.columnPairs.elementAt(x)).startsWith(a + " => ")) {
                Dialogs.showError(UiStrings.textErrorAddedKeyCol);
                return;
            }
            if (((String) owner.columnPairs.elementAt(x)).endsWith(" => " + b)) {
                Dialogs.showError(UiStrings.textErrorAddedRefCol);
                return;
            }
        }
        owner.columnPairs.add(a + " => " + b);
        // The same vector is handed back to the list so that the JList shows the new element.
        owner.pairList.setListData(owner.columnPairs);
        owner.pairList.repaint();
    }
}
