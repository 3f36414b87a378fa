/*
 * Hides the options dialog on an action event; when its refresh button is enabled it first asks
 * for confirmation, and hides only if that returns 0.
 */
package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;

final class AutoHideListener implements ActionListener {
	private OptionsDialog parent = null;

	AutoHideListener(OptionsDialog parent) {
		this.parent = parent;
	}

	public final void actionPerformed(ActionEvent event) {
		int answer = 0;
		if (this.parent.refreshButton.isEnabled()) {
			answer = Dialogs.confirm(UiStrings.textInfoUnsaveChange);
		}
		if (answer == 0) {
			this.parent.setVisible(false);
		}
	}

}
