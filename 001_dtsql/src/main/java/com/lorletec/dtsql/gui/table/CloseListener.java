/*
 * Hides the DatePicker frame on any action; it only calls setVisible(false), so commit is never
 * called and the frame is not disposed.
 */
package com.lorletec.dtsql.gui.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Close the calendar without applying pending changes.
final class CloseListener
implements ActionListener {
    private DatePicker frame;

    CloseListener(DatePicker datePicker) {
        this.frame = datePicker;
    }

    public final void actionPerformed(ActionEvent event) {
        this.frame.setVisible(false);
    }
}
