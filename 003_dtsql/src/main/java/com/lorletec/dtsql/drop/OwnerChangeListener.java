/*
 * Listener on the catalog combo of DropObjectDialog; each event reloads the schema list, which in
 * turn reloads the object list.
 */
package com.lorletec.dtsql.drop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OwnerChangeListener
    implements ActionListener
{

    private DropObjectDialog dialog;

    OwnerChangeListener(DropObjectDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent arg0)
    {
        dialog.refreshObjectNames();
    }
}
