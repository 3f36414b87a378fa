/*
 * Edits one table cell's text in a SqlEditor placed by fixed coordinates, with a word-wrap
 * checkbox and save and cancel buttons. showValue records the cell and loads its text, and
 * setTarget names the table. ValueApplyListener writes the text back to that cell, and
 * ValueCancelListener hides the frame without writing.
 */
package com.lorletec.dtsql.d.dialog;

import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.datepicker.EditableTable;
import com.lorletec.dtsql.log.UiStrings;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;

/**
 * Dialog with full value editor.
 */
public final class ValueEditorFrame extends JFrame {

    /**
     * Cell coordinates set by showValue; both are -1 until then.
     */
    int selectedRow = -1;
    int selectedColumn = -1;
    /**
     * True when the shown value was null, so saving an unchanged (null) text writes null instead
     * of the string.
     */
    boolean nullValue = false;

    SqlEditor valueArea = new SqlEditor(true);
    JCheckBox wrapCheckBox = new JCheckBox(UiStrings.labelWordWrap);

    EditableTable target = null;

    public ValueEditorFrame() {
        super();
        final ValueEditorFrame f = this;
        setTitle(UiStrings.titleEditCell);
        f.setIconImage(Resources.appIcon.getImage());
        // With no layout manager, every component below needs explicit bounds.
        f.getContentPane().setLayout(null);

        f.valueArea.getView().setBounds(10, 5, 425, 150);

        f.wrapCheckBox.addActionListener(new WrapToggleListener(f));
        f.wrapCheckBox.setBounds(10, 170, 100, 18);

        final JButton ok = new JButton(UiStrings.buttonSave);
        ok.setBounds(170, 170, 60, 18);
        ok.addActionListener(new ValueApplyListener(f));

        final JButton cancel = new JButton(UiStrings.buttonCancel);
        cancel.setBounds(240, 170, 60, 18);
        cancel.addActionListener(new ValueCancelListener(f));

        f.getContentPane().add(f.valueArea.getView());
        f.getContentPane().add(f.wrapCheckBox);
        f.getContentPane().add(ok);
        f.getContentPane().add(cancel);

        f.setPreferredSize(new Dimension(450, 240));
        f.pack();
        f.setLocationRelativeTo(f);

    }

    /**
	 * @param target the target to set
	 */
    public final void setTarget(EditableTable target) {
        this.target = target;
    }


    public final void showValue(int row, int column, String value) {

        // Row and column are stored as passed, without being checked against the target.
        this.selectedRow = row;
        this.selectedColumn = column;
        this.nullValue = value == null;

        if(value == null) {
            // A null value is shown as the literal text "(null)"; saving it unchanged writes null
            // back.
            valueArea.setText("(null)"); //$NON-NLS-1$
        } else {
            valueArea.setText(value);
        }

    }


}
