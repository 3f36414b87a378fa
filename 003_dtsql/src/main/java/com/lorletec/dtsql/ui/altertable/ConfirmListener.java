/*
 * Forwards the button's action to the owning constraint editor panel by calling its
 * applyConstraint().
 */
package com.lorletec.dtsql.ui.altertable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmListener implements ActionListener {
	private ConstraintEditorPanel owner;

	ConfirmListener(ConstraintEditorPanel ownerPanel) {
		this.owner = ownerPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.applyConstraint();
	}
}
