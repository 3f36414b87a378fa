package com.lorletec.dtsql.ui.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.lorletec.dtsql.util.SqlUtils;

//
// CapsLockAction
// Checks the caps lock state so we can display it on the status bar
//

final class CapsLockAction extends AbstractAction {
    /**
     * Only the status bar of this editor is updated; the action never touches the editor text.
     */
    private SqlEditor owner;

    CapsLockAction(SqlEditor parent, String name) {
        super(name);
        owner = parent;
    }

    /**
     * Does nothing before the editor exists, and any failure leaves the caps lock indicator
     * showing its previous state.
     */
    public final void actionPerformed(ActionEvent e) {
        try {
            if (owner.editor == null) {
                return;
            }

            // the locking key state is not queried on OS type 5
            if (SqlUtils.osType() != 5) {
                try {
                    // Platforms that cannot report the key throw UnsupportedOperationException;
                    // that is caught here.
                    if (owner.editor.getToolkit()
                            .getLockingKeyState(java.awt.event.KeyEvent.VK_CAPS_LOCK)) {
                        owner.statusBar.setCapsLock(true);
                    } else {
                        owner.statusBar.setCapsLock(false);
                    }
                } catch (UnsupportedOperationException ex) {
                    // ignore
                }
            }
        } catch (Exception ex) {
            ; // ignore
        }
    }
}
