/*
 * Listener on the connection combo of DropObjectDialog; each event reloads the allowed actions,
 * catalogs, schemas and objects for the selected connection.
 */
package com.lorletec.dtsql.drop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadListener
    implements ActionListener
{

    private DropObjectDialog dialog;

    ReloadListener(DropObjectDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent event)
    {
        dialog.refreshTypes();
    }
}
