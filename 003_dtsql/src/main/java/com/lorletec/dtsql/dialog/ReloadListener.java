/*
 * Forwards every action event to the owning IndexEditorFrame's reload method; the event's details
 * are ignored.
 */
package com.lorletec.dtsql.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadListener implements ActionListener {
	private IndexEditorFrame owner = null;
	ReloadListener(IndexEditorFrame owner) {
		this.owner = owner;
	}
	public final void actionPerformed(ActionEvent e) {
		owner.reload();
	}
}
