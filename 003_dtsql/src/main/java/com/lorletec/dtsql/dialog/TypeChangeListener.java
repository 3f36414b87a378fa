/*
 * Keeps a length field in step with its type combo: each selection enables the field only when the
 * chosen type is in the dialog's list of length-taking types.
 */
package com.lorletec.dtsql.dialog;

import com.lorletec.dtsql.util.SqlUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JTextField;

final class TypeChangeListener implements ActionListener
{
    private ParameterDialog dialog;
    private final JComboBox combo;
    private final JTextField field;
    
    TypeChangeListener(final ParameterDialog dialog, final JTextField field, final JComboBox combo) {
        this.dialog = dialog;
        this.field = field;
        this.combo = combo;
    }
    
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.field.setEnabled(this.dialog.restrictedTypes.contains(SqlUtils.selectedText(this.combo)));
        // Clearing on every change keeps a length typed for an earlier type from carrying over to
        // the new one.
        this.field.setText("");
    }
}
