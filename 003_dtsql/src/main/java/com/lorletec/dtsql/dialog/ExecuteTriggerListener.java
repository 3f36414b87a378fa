/*
 * Handles the trigger editor's Execute button. The form is first saved into the frame's model,
 * then the SQL runs on the frame's connection, and the frame is hidden when execution succeeds.
 */
package com.lorletec.dtsql.dialog;

import com.lorletec.dtsql.metadata.ConfigReader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * @see TriggerEditorFrame
 */
final class ExecuteTriggerListener implements ActionListener
{
    private TriggerEditorFrame owner;


    ExecuteTriggerListener(TriggerEditorFrame owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(final ActionEvent ae)
    {
        TriggerEditorFrame f = owner;
        boolean saved = f.triggerPanel.save();

        if (saved && f.connection != null)
        {
            String sql = f.buildSql();
            // When the SQL tab is showing, its text replaces the generated SQL, so any edits made
            // there are what runs.
            if (f.tabs.getSelectedComponent() == f.sqlPanel)
                sql = f.sqlPanel.getSql();

            if (ConfigReader.executeStatement(f.connection, sql, f.trigger.getCatalog(), null, true, false, true, false, 600))
                f.setVisible(false);
        }
    }
}
