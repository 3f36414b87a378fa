/*
 * An action that refreshes the owning SqlEditor's editor through MainActions. It does nothing when
 * no editor is set and ignores any exception.
 */
package com.lorletec.dtsql.ui.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.lorletec.dtsql.actions.MainActions;

final class RefreshAction extends AbstractAction {
    private SqlEditor owner;

    RefreshAction(SqlEditor parent, String name) {
        super(name);
        owner = parent;
    }

    public final void actionPerformed(ActionEvent e) {
        try {
            if (owner.editor == null) {
                return;
            }

            MainActions.refreshEditor(owner.editor);
        } catch (Exception ex) {
            ; // ignore
        }
    }
}
