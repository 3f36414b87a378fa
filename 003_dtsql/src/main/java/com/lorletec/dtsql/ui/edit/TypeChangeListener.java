/*
 * When the action-type combo fires, the frame copies the new type into editType and reloads the
 * matching objects.
 */
package com.lorletec.dtsql.ui.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TypeChangeListener implements ActionListener {

	private ObjectEditFrame frame;

	TypeChangeListener(ObjectEditFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		frame.onObjectTypeChanged();
	}
}
