/*
 * Adapts an ActionOwner to ActionListener: every action event it receives calls performAction on
 * the owner supplied at construction.
 */
package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionOwnerForwarder implements ActionListener {

	private ActionOwner target;

	ActionOwnerForwarder(ActionOwner target) {
		this.target = target;
	}

	public final void actionPerformed(ActionEvent event) {
		this.target.performAction();
	}

}
