package com.lorletec.dtsql.ui.altertable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <b>Show SQL button event handler.</b>
 * Applies the current panel and, if that succeeds, switches to the SQL tab.
 *
 */
final class ScriptOkListener
implements ActionListener {
    private AlterScriptDialog owner = null;

    ScriptOkListener(AlterScriptDialog parent) {
        owner = parent;
    }

    /**
     * <b>Show SQL button event handler.</b>
     *
     *
     * @param evt action event
     */
    public final void actionPerformed(ActionEvent evt) {
        boolean updated = false;

        //PK.
        if (owner.currentPanel == owner.primaryKeyPanel &&
                owner.primaryKeyPanel.applyChanges()) {
            updated = true;
        }
        //FK.
        else if (owner.currentPanel == owner.foreignKeyPanel &&
                owner.foreignKeyPanel.saveForeignKey()) {
            updated = true;
        }
        //UNIQ.
        else if (owner.currentPanel == owner.uniqueKeyPanel &&
                owner.uniqueKeyPanel.applyConstraint()) {
            updated = true;
        }
        //CHECK.
        else if (owner.currentPanel == owner.checkPanel &&
                owner.checkPanel.saveCheckConstraint()) {
            updated = true;
        }

        //show generated SQL.
        if (updated) {
            // Throws IllegalArgumentException in owned mode, where the SQL tab is absent.
            owner.tabs.setSelectedComponent(owner.sqlPanel);
        }
    }
}
