/*
 * Hides the constraint dialog when Close is pressed; the window is not disposed, so showing it
 * again refreshes its panels.
 */
package com.lorletec.dtsql.ui.altertable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ScriptCancelListener
implements ActionListener {
    private AlterScriptDialog owner = null;

    ScriptCancelListener(AlterScriptDialog parent) {
        owner = parent;
    }

    public final void actionPerformed(ActionEvent evt) {
        owner.setVisible(false);
    }
}
