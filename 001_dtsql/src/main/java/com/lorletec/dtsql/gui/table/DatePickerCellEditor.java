/*
 * A table cell editor that passes a fresh check box to Swing's default editor as its editing
 * component.
 */
package com.lorletec.dtsql.gui.table;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;

public class DatePickerCellEditor extends DefaultCellEditor {

    private static final long serialVersionUID = 6682181830636683355L;

    public DatePickerCellEditor(DatePicker tableCellRenderer) {
        super(new JCheckBox());
    }

}
