/*
 * Switches the trigger editor to its SQL tab only after the trigger form saves successfully. A
 * failed save leaves the current tab selected and the save's info message shown.
 */
package com.lorletec.dtsql.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * @see TriggerEditorFrame
 */
final class SqlTabListener implements ActionListener
{
    private TriggerEditorFrame owner;


    SqlTabListener(TriggerEditorFrame owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(final ActionEvent ae)
    {
        TriggerEditorFrame f = owner;
        if (f.triggerPanel.save())
            f.tabs.setSelectedComponent(f.sqlPanel);
    }
}
