/*
 * An action listener that calls setAllChecked(true) on its VariableSelector on every action,
 * ignoring the event.
 */
package com.lorletec.dtsql.d.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 全选checkbox监听器
 */
final class OwnerSetTrueListener implements ActionListener {

    private VariableSelector owner;

    OwnerSetTrueListener(VariableSelector owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent ae) {
        owner.setAllChecked(true);
    }
}
