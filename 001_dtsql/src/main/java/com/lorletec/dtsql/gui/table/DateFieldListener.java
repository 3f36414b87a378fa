/*
 * Parses the date field as month/day/year or month/day into the frame's calendar, then rebuilds
 * and redraws the frame; text with any other number of slash-separated parts leaves the calendar
 * as it was.
 */
package com.lorletec.dtsql.gui.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

// Parse manual edits from the date field and redraw with the new date.
final class DateFieldListener
implements ActionListener {
    private DatePicker frame;

    DateFieldListener(DatePicker datePicker) {
        this.frame = datePicker;
    }

    public final void actionPerformed(ActionEvent event) {
        String dateText = this.frame.dateField.getText();
        String parts[] = dateText.split("/");
        if (parts.length == 3) {
            // Non-numeric parts throw NumberFormatException.
            this.frame.calendar.set(Calendar.MONTH, Integer.valueOf(parts[0]) - 1);
            this.frame.calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(parts[1]));
            Calendar calendar = this.frame.calendar;
            int year = Integer.valueOf(parts[2]);
            if (year < 100) {
                // Expand two-digit years using a small forward or backward window.
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                int yearInCentury = currentYear % 100;
                int base = currentYear / 100 * 100;
                // Years up to (yearInCentury + 20) % 100 go into the current century and larger
                // ones into the previous one: with yearInCentury 24, 44 gets base added and 45
                // gets base minus 100.
                year = year <= (yearInCentury + 20) % 100 ? (year += base) : (year += base - 100);
            }
            calendar.set(Calendar.YEAR, year);
        } else if (parts.length == 2) {
            // A fresh Calendar for now replaces the frame's calendar, so the year and time of day
            // become the current ones before month and day are set.
            this.frame.calendar = Calendar.getInstance();
            this.frame.calendar.set(Calendar.MONTH, Integer.valueOf(parts[0]) - 1);
            this.frame.calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(parts[1]));
        }
        this.frame.rebuild();
        this.frame.validate();
        this.frame.repaint();
    }
}
