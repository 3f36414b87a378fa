/*
 * An action listener that calls setAllChecked(false) on its VariableSelector on every action,
 * ignoring the event.
 */
package com.lorletec.dtsql.d.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 全不选checkbox监听器
 */
final class OwnerSetFalseListener implements ActionListener {

    private VariableSelector owner;

    OwnerSetFalseListener(VariableSelector owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent ae) {
        owner.setAllChecked(false);
    }
}
