/*
 * Action listener that hides its TriggerEditorFrame when the close button fires; the frame is only
 * made invisible, not disposed, so it can be shown again.
 */
package com.lorletec.dtsql.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * @see TriggerEditorFrame
 */
final class CloseTriggerListener implements ActionListener
{
    private TriggerEditorFrame owner;


    CloseTriggerListener(TriggerEditorFrame owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(final ActionEvent ae)
    {
        owner.setVisible(false);
    }
}
