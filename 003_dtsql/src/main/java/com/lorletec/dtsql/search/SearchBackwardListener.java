/*
 * Keeps the target's search direction in step with the backward radio button, setting forward to
 * false whenever that button is the selected one.
 */
package com.lorletec.dtsql.search;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchBackwardListener implements ActionListener {
    private SearchFrame frame;

    SearchBackwardListener(SearchFrame searchFrame) {
        this.frame = searchFrame;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        // a selected backward button means the search is not forward
        if (frame.target != null && frame.target.getSearchOptions() != null) {
            // Skipped while there is no target; setTarget copies the direction when one is set.
            frame.target.getSearchOptions().setForward(!frame.backwardRadio.isSelected());
        }
    }
}
