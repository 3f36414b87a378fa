/*
 * Listener on the action combo of DropObjectDialog; each event stores the chosen action through
 * typeChanged and reloads the matching objects.
 */
package com.lorletec.dtsql.drop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TypeChangeListener
    implements ActionListener
{

    private DropObjectDialog dialog;

    TypeChangeListener(DropObjectDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e)
    {
        DropObjectDialog.typeChanged(dialog);
    }
}
