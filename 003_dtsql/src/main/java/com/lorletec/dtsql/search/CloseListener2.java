package com.lorletec.dtsql.search;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hides the frame and empties both combo lists. The history vectors are kept, so texts that come
 * back count as known and are not added to the vectors again.
 */
final class CloseListener2 implements ActionListener {
    private MainFrame frame;

    CloseListener2(MainFrame mainFrame) {
        this.frame = mainFrame;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        frame.setVisible(false);
        frame.sqlCombo.removeAllItems();
        frame.paramCombo.removeAllItems();
    }
}
