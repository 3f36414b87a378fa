/*
 * Handles the Show SQL button of a TablespaceFrame. After validation it opens the shared SQL input
 * frame with the generated statement instead of executing it, so the tablespace frame stays open.
 */
package com.lorletec.dtsql.dialog;

import com.lorletec.dtsql.d.dialog2.SqlInputFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * @see TablespaceFrame
 */
final class RunListener implements ActionListener
{
    private TablespaceFrame owner;


    RunListener(TablespaceFrame owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(final ActionEvent ae)
    {
        TablespaceFrame f = owner;
        boolean valid = f.checkInput();
        if (valid)
            SqlInputFrame.getInstance().openFrom(f.connection, f.buildSql(), null, 1200, f);
    }
}
