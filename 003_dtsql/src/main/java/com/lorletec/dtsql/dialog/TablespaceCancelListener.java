/*
 * Cancel handler for TablespaceFrame that calls its close method, which hides and disposes the
 * frame without running any SQL.
 */
package com.lorletec.dtsql.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * @see TablespaceFrame
 */
final class TablespaceCancelListener implements ActionListener
{
    private TablespaceFrame owner;


    TablespaceCancelListener(TablespaceFrame owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(final ActionEvent ae)
    {
        owner.close();
    }
}
