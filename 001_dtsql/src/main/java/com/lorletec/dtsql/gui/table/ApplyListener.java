package com.lorletec.dtsql.gui.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Commit the chosen date and time back to the target table.
final class ApplyListener
implements ActionListener {
    private DatePicker frame;

    ApplyListener(DatePicker datePicker) {
        this.frame = datePicker;
    }

    public final void actionPerformed(ActionEvent event) {
        this.frame.commit();
    }
}
