/*
 * Forwards the button's action to the owning constraint editor panel, calling its reload() on each
 * click.
 */
package com.lorletec.dtsql.ui.altertable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExecuteListener implements ActionListener {
	private ConstraintEditorPanel owner;

	ExecuteListener(ConstraintEditorPanel ownerPanel) {
		this.owner = ownerPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.reload();
	}
}
