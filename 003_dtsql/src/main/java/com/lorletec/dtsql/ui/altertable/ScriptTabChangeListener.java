/*
 * Forwards every tab change event to AlterScriptDialog.onTabChanged with the dialog given at
 * construction, ignoring the event's details.
 */
package com.lorletec.dtsql.ui.altertable;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ScriptTabChangeListener implements ChangeListener {

    private AlterScriptDialog owner;

    ScriptTabChangeListener(AlterScriptDialog owner) {
        this.owner = owner;
    }

    public final void stateChanged(ChangeEvent e) {
        AlterScriptDialog.onTabChanged(this.owner);
    }
}
