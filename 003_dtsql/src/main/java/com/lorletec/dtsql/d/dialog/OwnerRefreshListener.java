/*
 * An action listener that calls confirm on its VariableSelector whenever an action fires; the
 * event itself is ignored.
 */
package com.lorletec.dtsql.d.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 触发确认的监听器类
 * 
 */
final class OwnerRefreshListener implements ActionListener {

    private VariableSelector owner;

    OwnerRefreshListener(VariableSelector owner) {
        this.owner = owner;

    }

    public final void actionPerformed(ActionEvent ae) {

        owner.confirm();
    }
}
