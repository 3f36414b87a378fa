/*
 * Forwards each action event to the owning search frame's secondaryAction, ignoring the event
 * itself; the frame is fixed at construction.
 */
package com.lorletec.dtsql.search;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that triggers secondary action execution.
 */
final class SearchReplaceListener implements ActionListener {

    private SearchFrame owner;

    SearchReplaceListener(SearchFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        owner.secondaryAction();
    }
}
