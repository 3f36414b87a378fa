/*
 * Runs the dialog's findNext on each click and ignores its result, since findNext reports a failed
 * search itself.
 */
package com.lorletec.dtsql.search;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FindNextListener implements ActionListener {

    private FindReplaceDialog owner;

    FindNextListener(FindReplaceDialog owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        owner.findNext();
    }
}
