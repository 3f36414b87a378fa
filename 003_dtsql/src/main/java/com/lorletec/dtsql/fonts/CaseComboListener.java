/*
 * Reacts to the case combo box firing by calling markChanged on the SettingsPanel, which enables
 * the dialog's refresh action.
 */
package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CaseComboListener implements ActionListener {
	private SettingsPanel panel = null;

	CaseComboListener(SettingsPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent event) {
		this.panel.markChanged();
	}

}
