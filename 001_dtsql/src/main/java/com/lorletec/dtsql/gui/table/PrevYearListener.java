/*
 * Moves the frame's calendar back one year, then rebuilds, lays out and redraws the frame.
 */
package com.lorletec.dtsql.gui.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

// Move the date picker back one year.
final class PrevYearListener
implements ActionListener {
    private DatePicker frame;

    PrevYearListener(DatePicker datePicker) {
        this.frame = datePicker;
    }

    public final void actionPerformed(ActionEvent event) {
        // Calendar.add clamps 29 February to 28 February one year back.
        this.frame.calendar.add(Calendar.YEAR, -1);
        this.frame.rebuild();
        this.frame.validate();
        this.frame.repaint();
    }
}
