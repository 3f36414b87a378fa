/*
 * Hides the search frame and empties both combo boxes when the close button is pressed.
 */
package com.lorletec.dtsql.search;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchCloseListener implements ActionListener {
    private SearchFrame frame;

    SearchCloseListener(SearchFrame searchFrame) {
        this.frame = searchFrame;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        frame.setVisible(false);
        // Only the shown items are cleared; findHistory and replaceHistory keep their texts, so a
        // repeated text later goes through the contains branch and is reinserted at the top.
        frame.findCombo.removeAllItems();
        frame.replaceCombo.removeAllItems();
    }
}
