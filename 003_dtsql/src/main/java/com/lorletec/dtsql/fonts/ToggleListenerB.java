package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Checkbox handler that marks the settings panel changed.
 */
final class ToggleListenerB implements ActionListener {
	private SettingsPanel pointer0 = null;

	ToggleListenerB(SettingsPanel v_p0) {
		this.pointer0 = v_p0;
	}

	public final void actionPerformed(ActionEvent event0) {
		this.pointer0.markChanged();
	}

}
