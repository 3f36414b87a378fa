/*
 * Steps the highlighted time field down by one: the field is chosen by which of hour, minute or
 * second has selectedColor, and all three fields are then rewritten and copied into the frame's
 * calendar. updatingTime is held for the whole update, so the focus listeners' focusLost returns
 * early instead of parsing the fields at the same time.
 */
package com.lorletec.dtsql.gui.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import com.lorletec.dtsql.util.Tools;

// Decrease the currently selected time field by one unit.
final class HourDownListener
implements ActionListener {
    private DatePicker frame;

    HourDownListener(DatePicker datePicker) {
        this.frame = datePicker;
    }

    public final void actionPerformed(ActionEvent event) {
        // Set before any field is read; the finally block clears it even if parsing or formatting
        // throws.
        this.frame.updatingTime = true;
        try {
            // The step for the selected field; the up listener uses 1 and the focus listeners 0.
            int data = -1;
            // The highlight comes from the focus listeners' focusGained; when neither hour nor
            // minute is highlighted, the seconds branch runs.
            if (this.frame.selectedColor.equals(this.frame.hourField.getBackground())) {
                // Each field is read with Tools.strToInt, passing the field's last stored value as
                // the second argument.
                this.frame.hour = Tools.strToInt(this.frame.hourField.getText().trim(), this.frame.hour);
                this.frame.hour = this.frame.hour + data;
                if (this.frame.hour > 23) {
                    this.frame.hour = 0;
                }
                if (this.frame.hour < 0) {
                    // Wraps below zero: hour 0 minus 1 gives -1, which becomes 23.
                    this.frame.hour = 23;
                }
                this.frame.minute = Tools.strToInt(this.frame.minuteField.getText().trim(), this.frame.minute);
                this.frame.second = Tools.strToInt(this.frame.secondField.getText().trim(), this.frame.second);
            } else if (this.frame.selectedColor.equals(this.frame.minuteField.getBackground())) {
                this.frame.hour = Tools.strToInt(this.frame.hourField.getText().trim(), this.frame.hour);
                this.frame.minute = Tools.strToInt(this.frame.minuteField.getText().trim(), this.frame.minute);
                this.frame.minute = this.frame.minute + data;
                if (this.frame.minute > 59) {
                    this.frame.minute = 0;
                }
                if (this.frame.minute < 0) {
                    // Minute 0 minus 1 becomes 59; only the stepped field is wrapped, the others
                    // are stored as read.
                    this.frame.minute = 59;
                }
                this.frame.second = Tools.strToInt(this.frame.secondField.getText().trim(), this.frame.second);
            } else {
                this.frame.hour = Tools.strToInt(this.frame.hourField.getText().trim(), this.frame.hour);
                this.frame.minute = Tools.strToInt(this.frame.minuteField.getText().trim(), this.frame.minute);
                this.frame.second = Tools.strToInt(this.frame.secondField.getText().trim(), this.frame.second);
                this.frame.second = this.frame.second + data;
                if (this.frame.second > 59) {
                    this.frame.second = 0;
                }
                if (this.frame.second < 0) {
                    this.frame.second = 59;
                }
            }
            // All three fields are rewritten through Tools.getFixString with width 2, not just the
            // changed one.
            this.frame.hourField.setText(Tools.getFixString(this.frame.hour, 2));
            this.frame.minuteField.setText(Tools.getFixString(this.frame.minute, 2));
            this.frame.secondField.setText(Tools.getFixString(this.frame.second, 2));
            // The calendar is set straight away, without a rebuild.
            this.frame.calendar.set(Calendar.HOUR_OF_DAY, this.frame.hour);
            this.frame.calendar.set(Calendar.MINUTE, this.frame.minute);
            this.frame.calendar.set(Calendar.SECOND, this.frame.second);
        }
        finally {
            this.frame.updatingTime = false;
        }
    }
}
