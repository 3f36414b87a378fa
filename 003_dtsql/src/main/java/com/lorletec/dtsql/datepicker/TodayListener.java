package com.lorletec.dtsql.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

// Reset the calendar to today's date when the Today button is pressed.
final class TodayListener
implements ActionListener {
    private CalendarFrame frame;

    TodayListener(CalendarFrame calendarFrame) {
        this.frame = calendarFrame;
    }

    public final void actionPerformed(ActionEvent event) {
        CalendarFrame calendarFrame = this.frame;
        Calendar currentCalendar = Calendar.getInstance();
        calendarFrame.setCalendar(currentCalendar);
    }
}
