/*
 * SqlEditor registers this under the text area's toggle-text-mode action name; it turns the status
 * bar's insert indicator on when the editor's text mode is 0 and off otherwise, and ignores any
 * exception.
 */
package com.lorletec.dtsql.ui.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * <p>Description: Updates the insert mode state in the status bar</p>
 */

final class EditorInsertModeAction extends AbstractAction {

    private SqlEditor editor = null;

    EditorInsertModeAction(SqlEditor editor, String value) {
        super(value);
        this.editor = editor;
    }

    public final void actionPerformed(ActionEvent e) {
        try {
            if (editor.editor!=null && editor.editor.getTextMode()==0) {
                editor.statusBar.setInsertMode(true);
            } else {
                editor.statusBar.setInsertMode(false);
            }
        } catch (Exception ex) {}
    }
}
