/*
 * Handles focus on the minute field: gaining focus moves the selected colour to it, which tells
 * the up and down buttons to step minutes. Losing focus parses hour, minute and second from their
 * fields, wraps only the highlighted one into range (the step here is zero), and writes the three
 * values back as text and into the frame's calendar, all under the updatingTime flag.
 */
package com.lorletec.dtsql.gui.table;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Calendar;

import com.lorletec.dtsql.util.Tools;

// Mirror the hour-field focus handling for minutes.
final class MinuteFocusListener
implements FocusListener {
    private DatePicker frame;

    MinuteFocusListener(DatePicker datePicker) {
        this.frame = datePicker;
    }

    public final void focusGained(FocusEvent event) {
        this.frame.hourField.setBackground(this.frame.normalColor);
        // The hour and second fields go back to normalColor so the minute field is the only one
        // marked.
        this.frame.minuteField.setBackground(this.frame.selectedColor);
        this.frame.secondField.setBackground(this.frame.normalColor);
    }

    public final void focusLost(FocusEvent event) {
        // A handler that already set updatingTime, such as an up or down button, is not
        // interrupted by this pass.
        if (this.frame.updatingTime) {
            return;
        }
        this.frame.updatingTime = true;
        try {
            // Zero leaves in-range values unchanged, so the wrap tests only catch out-of-range
            // input.
            int data = 0;
            if (this.frame.selectedColor.equals(this.frame.hourField.getBackground())) {
                this.frame.hour = Tools.strToInt(this.frame.hourField.getText().trim(), this.frame.hour);
                this.frame.hour = this.frame.hour + data;
                if (this.frame.hour > 23) {
                    this.frame.hour = 0;
                }
                if (this.frame.hour < 0) {
                    this.frame.hour = 23;
                }
                this.frame.minute = Tools.strToInt(this.frame.minuteField.getText().trim(), this.frame.minute);
                this.frame.second = Tools.strToInt(this.frame.secondField.getText().trim(), this.frame.second);
            } else if (this.frame.selectedColor.equals(this.frame.minuteField.getBackground())) {
                this.frame.hour = Tools.strToInt(this.frame.hourField.getText().trim(), this.frame.hour);
                this.frame.minute = Tools.strToInt(this.frame.minuteField.getText().trim(), this.frame.minute);
                this.frame.minute = this.frame.minute + data;
                // E.g. a typed 60 becomes 0 and -1 becomes 59; a value of 120 also becomes 0.
                if (this.frame.minute > 59) {
                    this.frame.minute = 0;
                }
                if (this.frame.minute < 0) {
                    this.frame.minute = 59;
                }
                // The second is stored as read; only the highlighted field is range-checked.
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
            // The calendar gets the same values the three fields now show.
            this.frame.calendar.set(Calendar.HOUR_OF_DAY, this.frame.hour);
            this.frame.calendar.set(Calendar.MINUTE, this.frame.minute);
            this.frame.calendar.set(Calendar.SECOND, this.frame.second);
        }
        finally {
            this.frame.updatingTime = false;
        }
    }
}
