/*
 * Forwards the remove button's action to the parameter dialog, which drops its last parameter row
 * when at least one exists.
 */
package com.lorletec.dtsql.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoveRowListener implements ActionListener
{
    private ParameterDialog dialog;
    
    RemoveRowListener(final ParameterDialog dialog) {
        this.dialog = dialog;
    }
    
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.dialog.removeRow();
    }
}
