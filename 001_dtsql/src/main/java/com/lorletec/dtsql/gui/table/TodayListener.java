package com.lorletec.dtsql.gui.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

// Reset the calendar to today's date when the Today button is pressed.
final class TodayListener
implements ActionListener {
    private DatePicker frame;

    TodayListener(DatePicker datePicker) {
        this.frame = datePicker;
    }

    public final void actionPerformed(ActionEvent event) {
        DatePicker datePicker = this.frame;
        Calendar currentCalendar = Calendar.getInstance();
        datePicker.setCalendar(currentCalendar);
    }
}
