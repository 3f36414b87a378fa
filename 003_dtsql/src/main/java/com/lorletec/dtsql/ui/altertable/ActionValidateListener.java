/*
 * Re-checks the alter frame's Next button state each time the table combo it is attached to fires
 * an action event.
 */
package com.lorletec.dtsql.ui.altertable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionValidateListener
implements ActionListener {

    private AlterTableFrame owner = null;

    ActionValidateListener(AlterTableFrame parent) {
        owner = parent;
    }

    public final void actionPerformed(ActionEvent evt) {
        owner.validateAction();
    }
}
