package com.lorletec.dtsql.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Close the calendar without applying pending changes.
final class CloseListener
implements ActionListener {
    private CalendarFrame frame;

    CloseListener(CalendarFrame calendarFrame) {
        this.frame = calendarFrame;
    }

    public final void actionPerformed(ActionEvent event) {
        this.frame.setVisible(false);
    }
}
