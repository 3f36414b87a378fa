/*
 * Handles the Execute button of a TablespaceFrame. It validates the input, runs the generated SQL
 * on the frame's connection, and closes the frame only when execution reports success.
 */
package com.lorletec.dtsql.dialog;

import com.lorletec.dtsql.metadata.ConfigReader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * @see TablespaceFrame
 */
final class ExecuteAndCloseListener implements ActionListener
{
    private TablespaceFrame owner;


    ExecuteAndCloseListener(TablespaceFrame owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(final ActionEvent ae)
    {
        TablespaceFrame f = owner;
        boolean valid = f.checkInput();
        // The && skips execution when validation fails, and the frame stays open if
        // executeStatement returns false.
        if (valid && ConfigReader.executeStatement(f.connection, f.buildSql(), null, null, true, false, false, false, 1200))
            f.close();
    }
}
