/*
 * Forwards an add button's action to the parameter dialog, which grows its parameter count by one
 * and rebuilds every row.
 */
package com.lorletec.dtsql.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddRowListener implements ActionListener
{
    private ParameterDialog dialog;
    
    AddRowListener(final ParameterDialog dialog) {
        this.dialog = dialog;
    }
    
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.dialog.addRow();
    }
}
