/*
 * Listener on the schema combo of DropObjectDialog; each event calls schemaChanged, which reloads
 * only the list of objects to drop.
 */
package com.lorletec.dtsql.drop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TargetChangeListener
    implements ActionListener
{

    private DropObjectDialog dialog;

    TargetChangeListener(DropObjectDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e)
    {
        DropObjectDialog.schemaChanged(dialog);
    }
}
