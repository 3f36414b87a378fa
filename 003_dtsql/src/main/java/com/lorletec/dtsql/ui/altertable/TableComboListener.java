/*
 * Reloads the alter frame's schema combo whenever the catalog combo fires an action event, so the
 * schema list follows the selected catalog.
 */
package com.lorletec.dtsql.ui.altertable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TableComboListener
implements ActionListener {

    private AlterTableFrame owner = null;

    TableComboListener(AlterTableFrame parent) {
        owner = parent;
    }

    /**
     * <b>event handler.</b>
     *
     * @param evt   event info
     * @see ActionListener
     */
    public final void actionPerformed(ActionEvent evt) {
        owner.loadTables();
    }
}
