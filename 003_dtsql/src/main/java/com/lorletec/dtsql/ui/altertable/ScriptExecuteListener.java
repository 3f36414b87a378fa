package com.lorletec.dtsql.ui.altertable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <b>Add button listener.</b>
 * Applies the selected panel, refreshes the owning dialog and hides.
 * 
 */
final class ScriptExecuteListener	implements ActionListener {
    private AlterScriptDialog owner = null;

    ScriptExecuteListener(AlterScriptDialog parent) {
        owner = parent;
    }

    /**
     * <b>Add button action listener.</b>
     *
     *
     * @param evt	the action event
     */
    public final void actionPerformed(ActionEvent evt) {
        // Nothing selected means there are no tabs, so nothing is applied.
        if (owner.tabs.getSelectedComponent() == null) {
            return;
        }

        // Uses the selected tab, not currentPanel, to choose which panel to apply.
        boolean buildOk = false;

        //pk.
        if (owner.tabs.getSelectedComponent() ==
                owner.primaryKeyPanel) {
            buildOk = owner.primaryKeyPanel.applyChanges();
        }
        //fk.
        else if (owner.tabs.getSelectedComponent() ==
                owner.foreignKeyPanel) {
            buildOk = owner.foreignKeyPanel.saveForeignKey();
        }
        //uniq.
        else if (owner.tabs.getSelectedComponent() ==
                owner.uniqueKeyPanel) {
            buildOk = owner.uniqueKeyPanel.applyConstraint();
        }
        //check.
        else if (owner.tabs.getSelectedComponent() ==
                owner.checkPanel) {
            buildOk = owner.checkPanel.saveCheckConstraint();
        }

        // The owner is refreshed and the dialog hidden only when the save succeeded; on failure it
        // stays open.
        if (buildOk) {
            //notify the owning dialog.
            if (owner.ownerDialog != null) {
                owner.ownerDialog.refresh();
            }
            owner.setVisible(false);
        }
    }
}
