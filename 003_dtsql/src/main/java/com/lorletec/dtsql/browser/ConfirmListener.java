/*
 * Turns the browser's current choice into a script and hands it to the SQL input window. The
 * selected type picks the path: Table, View, Index and Trigger go through the browser's build
 * methods, which reload the object first. Procedure and Function are scripted here straight from
 * the listed entry, with no reload. Any failed check leaves the script empty, but the input window
 * is still opened with it, and the browser closes afterwards.
 */
package com.lorletec.dtsql.browser;

import com.lorletec.dtsql.model.Query;
import com.lorletec.dtsql.d.dialog2.SqlInputFrame;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmListener implements ActionListener {
    private ObjectBrowser frame;

    ConfirmListener(ObjectBrowser browser) {
        this.frame = browser;
    }

    public final void actionPerformed(ActionEvent event) {
        // The script starts empty, so a type text not matched below ends with an empty script.
        // This includes the null text from an empty type list.
        String script = "", currentType = SqlUtils.selectedText(this.frame.typeCombo);

        if ("Table".equals(currentType)) {
            script = this.frame.buildTableScript();
        } else if ("View".equals(currentType)) {
            script = this.frame.buildViewScript();
        } else if ("Index".equals(currentType)) {
            script = this.frame.buildIndexScript();
        } else if ("Procedure".equals(currentType)) {
            int id = 0;
            // The combo index is usable in items only because refreshItems fills both lists side
            // by side. The bounds, type and connection checks stop a stale or mismatched selection
            // before the cast. For example, index 3 with only two items gives an empty script.
            if ((id = this.frame.itemCombo.getSelectedIndex()) < 0
                    || this.frame.items.size() <= id
                    || !(this.frame.items.get(id) instanceof Query)
                    || this.frame.connection == null) {
                script =  "";
            } else {
            Query procedure = null;
            if ((procedure = (Query) this.frame.items.get(id)) == null) {
                script = "";
            } else {
            script = this.frame.connection.getSessionOptions().buildScript(this.frame.connection,
                    procedure);
            }
            }
        } else if ("Function".equals(currentType)) {
            int id = 0;
            if ((id = this.frame.itemCombo.getSelectedIndex()) < 0
                    || this.frame.items.size() <= id
                    || !(this.frame.items.get(id) instanceof Query)
                    || this.frame.connection == null) {
                script = "";
            } else {
            Query function = null;
            if ((function = (Query) this.frame.items.get(id)) == null) {
                script = "";
            } else {
            script = this.frame.connection.getSessionOptions().buildScript(this.frame.connection,
                    function);
            }
            }
        } else if ("Trigger".equals(currentType)) {
            script = this.frame.buildTriggerScript();
        }
        // 打开SQL输入框
        SqlInputFrame.getInstance().openWith(null, script, null, false, false,
                -1);
        this.frame.closeFrame();
    }
}
