package com.lorletec.dtsql.gui.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Move the date picker forward one year.
final class NextYearListener
implements ActionListener {
    private DatePicker frame;

    NextYearListener(DatePicker datePicker) {
        this.frame = datePicker;
    }

    public final void actionPerformed(ActionEvent event) {
        this.frame.calendar.add(1, 1);
        this.frame.rebuild();
        this.frame.validate();
        this.frame.repaint();
    }
}
