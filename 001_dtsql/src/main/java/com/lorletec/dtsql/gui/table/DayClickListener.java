package com.lorletec.dtsql.gui.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

// Select the clicked day-of-month cell.
final class DayClickListener
implements ActionListener {
    private DatePicker frame;

    DayClickListener(DatePicker datePicker) {
        this.frame = datePicker;
    }

    public final void actionPerformed(ActionEvent event) {
        String day = event.getActionCommand();
        // Blank disabled cells never fire, so the text is always a number.
        this.frame.calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(day.trim()));
        this.frame.rebuild();
        this.frame.validate();
        this.frame.repaint();
    }
}
