/*
 * Refills the alter frame's table combo whenever the schema combo fires an action event;
 * loadColumns then also re-validates the Next button.
 */
package com.lorletec.dtsql.ui.altertable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ColumnComboListener
implements ActionListener {

    private AlterTableFrame owner = null;

    ColumnComboListener(AlterTableFrame parent) {
        owner = parent;
    }

    /**
     * <b>event handler.</b>
     *
     * @param evt   event info
     * @see ActionListener
     */
    public final void actionPerformed(ActionEvent evt) {
        owner.loadColumns();
    }
}
