/*
 * Copies the forward radio button's selection into the target's search options when that button
 * fires, doing nothing while no target or options are set.
 */
package com.lorletec.dtsql.search;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchForwardListener implements ActionListener {
    private SearchFrame frame;

    SearchForwardListener(SearchFrame searchFrame) {
        this.frame = searchFrame;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        if (frame.target != null && frame.target.getSearchOptions() != null) {
            frame.target.getSearchOptions().setForward(frame.forwardRadio.isSelected());
        }
    }
}
