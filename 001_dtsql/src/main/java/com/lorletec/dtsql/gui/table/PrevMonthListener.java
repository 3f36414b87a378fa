package com.lorletec.dtsql.gui.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

// Move the date picker back one month.
final class PrevMonthListener
implements ActionListener {
    private DatePicker frame;

    PrevMonthListener(DatePicker datePicker) {
        this.frame = datePicker;
    }

    public final void actionPerformed(ActionEvent event) {
        // An add keeps the day within the new month's length, e.g. 31
        // March back to 28 or 29 February.
        this.frame.calendar.add(Calendar.MONTH, -1);
        this.frame.rebuild();
        this.frame.validate();
        this.frame.repaint();
    }
}
