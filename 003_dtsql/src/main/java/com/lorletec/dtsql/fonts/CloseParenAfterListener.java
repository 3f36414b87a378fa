/*
 * Calls markChanged on the SettingsPanel whenever the close-paren-after checkbox fires, marking
 * the panel dirty and enabling the dialog's refresh action.
 */
package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseParenAfterListener implements ActionListener {
	private SettingsPanel panel = null;

	CloseParenAfterListener(SettingsPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent event) {
		this.panel.markChanged();
	}

}
