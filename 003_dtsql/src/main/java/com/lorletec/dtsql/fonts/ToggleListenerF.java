package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Case combo handler; selection changes mark the settings panel changed.
 */
final class ToggleListenerF implements ActionListener {
	private SettingsPanel pointer0 = null;

	ToggleListenerF(SettingsPanel v_p0) {
		this.pointer0 = v_p0;
	}

	public final void actionPerformed(ActionEvent event0) {
		this.pointer0.markChanged();
	}

}
