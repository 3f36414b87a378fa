package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Case combo handler; selection changes mark the settings panel changed.
 */
final class ToggleListenerF implements ActionListener {
	private SettingsPanel panel = null;

	ToggleListenerF(SettingsPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent event) {
		this.panel.markChanged();
	}

}
