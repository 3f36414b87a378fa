package com.lorletec.dtsql.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Move the date picker back one year.
final class PrevYearListener
implements ActionListener {
    private CalendarFrame frame;

    PrevYearListener(CalendarFrame calendarFrame) {
        this.frame = calendarFrame;
    }

    public final void actionPerformed(ActionEvent event) {
        // Field 1 is YEAR.
        this.frame.calendar.add(1, -1);
        this.frame.rebuild();
        this.frame.validate();
        this.frame.repaint();
    }
}
