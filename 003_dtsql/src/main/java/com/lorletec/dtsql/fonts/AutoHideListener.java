package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;

/**
 * Hides the options dialog. When the refresh button is enabled it asks first, and hides only if
 * the confirm result is 0.
 */
final class AutoHideListener implements ActionListener {
	private OptionsDialog parent = null;

	AutoHideListener(OptionsDialog p0) {
		this.parent = p0;
	}

	public final void actionPerformed(ActionEvent event0) {
		int v_n = 0;
		if (this.parent.refreshButton.isEnabled()) {
			v_n = Dialogs.confirm(UiStrings.textInfoUnsaveChange);
		}
		if (v_n == 0) {
			this.parent.setVisible(false);
		}
	}

}
