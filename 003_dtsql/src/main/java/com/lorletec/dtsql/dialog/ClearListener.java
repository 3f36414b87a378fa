package com.lorletec.dtsql.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a button press to the owning frame's clear; holds no state of its own.
 */
final class ClearListener implements ActionListener {
	private TableEditorFrame2 owner = null;
	ClearListener(TableEditorFrame2 owner) {
		this.owner = owner;
	}
	public final void actionPerformed(ActionEvent e) {
		owner.clear();
	}
}
