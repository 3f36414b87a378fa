/*
 * Hides and disposes the owning alter frame when its Cancel button is pressed, discarding the
 * current selections.
 */
package com.lorletec.dtsql.ui.altertable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseFrameListener
implements ActionListener {

    private AlterTableFrame owner = null;

    CloseFrameListener(AlterTableFrame parent) {
        owner = parent;
    }

    public final void actionPerformed(ActionEvent evt) {
        owner.close();
    }
}
