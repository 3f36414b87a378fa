/*
 * Reacts to tab changes in TriggerEditorFrame. Leaving the form tab saves it, and the selection is
 * reverted if the save fails. Entering the SQL tab regenerates its text, and entering the form tab
 * refreshes the model's location fields. currentTab records the previously shown tab.
 */
package com.lorletec.dtsql.dialog;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * @see TriggerEditorFrame
 */
final class TriggerTabChangeListener implements ChangeListener
{
    private TriggerEditorFrame owner;


    TriggerTabChangeListener(TriggerEditorFrame owner)
    {
        this.owner = owner;
    }

    public final void stateChanged(final ChangeEvent ce)
    {
        TriggerEditorFrame f = owner;

        if (f.tabs.getSelectedComponent() != f.currentTab)
        {
            if (f.currentTab != null)
                if (f.currentTab == f.tabs.getSelectedComponent())
                    return;
                else if (f.currentTab == f.triggerPanel)
                    if (!f.triggerPanel.save())
                        f.tabs.setSelectedComponent(f.currentTab);

            f.currentTab = f.tabs.getSelectedComponent();
            if (f.currentTab == f.sqlPanel)
                f.sqlPanel.setSql(f.buildSql());
            else if (f.currentTab == f.triggerPanel)
                f.triggerPanel.fillTrigger();
        }
    }
}
