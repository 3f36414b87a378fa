/*
 * Re-checks whether the alter frame's Next button may be enabled each time the action combo fires
 * an event.
 */
package com.lorletec.dtsql.ui.altertable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionChoiceListener
implements ActionListener {

    private AlterTableFrame owner = null;

    ActionChoiceListener(AlterTableFrame parent) {
        owner = parent;
    }

    public final void actionPerformed(ActionEvent evt) {
        owner.validateAction();
    }
}
