/*
 * Keeps the three time fields of the DatePicker consistent around focus changes on the hour field.
 * focusGained gives the hour field selectedColor, the marker the up and down button listeners read
 * to pick which field to step. focusLost re-reads all three fields with a step of zero, brings the
 * highlighted one back into range, rewrites the texts and copies hour, minute and second into the
 * frame's calendar.
 */
package com.lorletec.dtsql.gui.table;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Calendar;

import com.lorletec.dtsql.util.Tools;

// Highlight the hour field on focus and normalize the time fields when focus leaves.
final class HourFocusListener
implements FocusListener {
    private DatePicker frame;

    HourFocusListener(DatePicker datePicker) {
        this.frame = datePicker;
    }

    public final void focusGained(FocusEvent event) {
        // The other two are reset to normalColor so that only the hour field reads as selected.
        this.frame.hourField.setBackground(this.frame.selectedColor);
        this.frame.minuteField.setBackground(this.frame.normalColor);
        this.frame.secondField.setBackground(this.frame.normalColor);
    }

    public final void focusLost(FocusEvent event) {
        // Returns at once while another handler holds updatingTime, so this does not rewrite the
        // fields in the middle of that update.
        if (this.frame.updatingTime) {
            return;
        }
        this.frame.updatingTime = true;
        try {
            // A zero step makes this a normalising pass: e.g. 25 in the highlighted hour field
            // becomes 0, and -2 becomes 23.
            int data = 0;
            // The branch follows whichever field has selectedColor when this runs, not necessarily
            // the hour field.
            if (this.frame.selectedColor.equals(this.frame.hourField.getBackground())) {
                this.frame.hour = Tools.strToInt(this.frame.hourField.getText().trim(), this.frame.hour);
                this.frame.hour = this.frame.hour + data;
                if (this.frame.hour > 23) {
                    this.frame.hour = 0;
                }
                if (this.frame.hour < 0) {
                    this.frame.hour = 23;
                }
                // Minute and second are taken as read, without a range check.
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
            this.frame.hourField.setText(Tools.getFixString(this.frame.hour, 2));
            this.frame.minuteField.setText(Tools.getFixString(this.frame.minute, 2));
            this.frame.secondField.setText(Tools.getFixString(this.frame.second, 2));
            this.frame.calendar.set(Calendar.HOUR_OF_DAY, this.frame.hour);
            this.frame.calendar.set(Calendar.MINUTE, this.frame.minute);
            this.frame.calendar.set(Calendar.SECOND, this.frame.second);
        }
        finally {
            // Cleared in finally so a parse or format failure does not leave focus handling
            // switched off.
            this.frame.updatingTime = false;
        }
    }
}
