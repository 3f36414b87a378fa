package com.lorletec.dtsql.search;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sets the search direction when the backward radio button is chosen.
 */
final class OffRadioListener implements ActionListener {
    private MainFrame frame;

    OffRadioListener(MainFrame mainFrame) {
        this.frame = mainFrame;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        // a selected backward button means the search is not forward
        if (frame.session != null && frame.session.getSearchOptions() != null) {
            frame.session.getSearchOptions().setForward(!frame.offRadio.isSelected());
        }
    }
}
