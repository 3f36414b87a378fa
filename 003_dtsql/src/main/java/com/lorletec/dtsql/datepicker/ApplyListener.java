package com.lorletec.dtsql.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Commit the chosen date and time back to the target table.
final class ApplyListener
implements ActionListener {
    private CalendarFrame frame;

    ApplyListener(CalendarFrame calendarFrame) {
        this.frame = calendarFrame;
    }

    public final void actionPerformed(ActionEvent event) {
        this.frame.commit();
    }
}
