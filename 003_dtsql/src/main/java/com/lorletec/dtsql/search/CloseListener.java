/*
 * Hides the find-and-replace dialog and empties both of its combo boxes. The history vectors are
 * left untouched, so a term typed again is put back through their remove-then-insert path.
 */
package com.lorletec.dtsql.search;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener implements ActionListener {

    private FindReplaceDialog owner;

    CloseListener(FindReplaceDialog owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        owner.setVisible(false);
        owner.findCombo.removeAllItems();
        owner.replaceCombo.removeAllItems();
    }
}
