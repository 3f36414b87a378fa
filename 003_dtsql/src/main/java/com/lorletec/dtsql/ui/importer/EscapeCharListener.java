/*
 * Fills the quote character field with a single quote when the escape checkbox is ticked, and with
 * one space when it is cleared.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EscapeCharListener implements ActionListener {
	private ExportSettingsPanel owner;

	EscapeCharListener(ExportSettingsPanel panel) {
		owner = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		if (owner.escapeCheck.isSelected())
			owner.escapeCharField.setText("'");
		else
			owner.escapeCharField.setText(" ");
	}
}
