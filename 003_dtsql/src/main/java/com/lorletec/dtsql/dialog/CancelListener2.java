package com.lorletec.dtsql.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * @see TablespaceFrame
 */
final class CancelListener2 implements ActionListener
{
    private TablespaceFrame owner;


    CancelListener2(TablespaceFrame owner)
    {
        this.owner = owner;
    }

    /**
     * Closes without building or running any SQL.
     */
    public final void actionPerformed(final ActionEvent ae)
    {
        owner.close();
    }
}
