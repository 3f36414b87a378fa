/*
 * Forwards the next button's action to the parameter dialog, which validates the rows and then
 * opens the generated routine SQL.
 */
package com.lorletec.dtsql.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmListener implements ActionListener
{
    private ParameterDialog dialog;
    
    ConfirmListener(final ParameterDialog dialog) {
        this.dialog = dialog;
    }
    
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.dialog.confirm();
    }
}
