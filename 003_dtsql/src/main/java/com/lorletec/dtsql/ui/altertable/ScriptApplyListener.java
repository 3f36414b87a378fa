/*
 * Handles the Execute button of the constraint dialog. It first asks the panel held in
 * currentPanel to store its constraint, then builds a single script from every constraint held by
 * the table and runs it against the session. When the script runner reports success the dialog
 * hides; otherwise it stays open.
 */
package com.lorletec.dtsql.ui.altertable;

import com.lorletec.dtsql.config.AppSettings;
import com.lorletec.dtsql.metadata.ConfigReader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ScriptApplyListener
implements ActionListener {
    private AlterScriptDialog owner = null;

    ScriptApplyListener(AlterScriptDialog parent) {
        owner = parent;
    }

    /**
     * <b>Builds script and executes.</b>
     *
     *
     * @param evt action event
     */
    public final void actionPerformed(ActionEvent evt) {
        boolean buildOk = false;

        //PK.
        if (owner.currentPanel == owner.primaryKeyPanel &&
                owner.primaryKeyPanel.applyChanges()) {
            buildOk = true;
        }
        //fk.
        else if (owner.currentPanel == owner.foreignKeyPanel &&
                owner.foreignKeyPanel.saveForeignKey()) {
            buildOk = true;
        }
        //uniq.
        else if (owner.currentPanel == owner.uniqueKeyPanel &&
                owner.uniqueKeyPanel.applyConstraint()) {
            buildOk = true;
        }
        //check.
        else if (owner.currentPanel == owner.checkPanel &&
                owner.checkPanel.saveCheckConstraint()) {
            buildOk = true;
        }
        //main SQL tab.
        else if (owner.currentPanel == owner.sqlPanel) {
            buildOk = true;
        }

        // Nothing runs when the current panel rejects its input or there is no session; with the
        // SQL tab current, no panel is applied at all.
        if (buildOk && owner.connection != null) {
            String script = owner.buildScript();

            //use the SQL tab's text if it is selected.
            if (owner.tabs.getSelectedComponent() == owner.sqlPanel) {
                script = owner.sqlPanel.getSql();
            }
            else { //fill script to editor.
                owner.sqlPanel.setSql(script);
            }

            owner.connection.getSessionOptions();
            //execute command, hide on success.
            if (ConfigReader.executeScript(owner.connection,
                    script, owner.table.getSchema(),
                    null, true, false,
                    AppSettings.isExecuteOptionEnabled(),
                    false,
                    400)) {
                owner.setVisible(false);
            }
        }
    }
}
