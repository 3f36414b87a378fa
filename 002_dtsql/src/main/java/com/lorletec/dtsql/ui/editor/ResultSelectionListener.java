/*
 * Forwards finished table selection changes to the result panel's selection handler, ignoring
 * events fired while a selection is still adjusting.
 */
package com.lorletec.dtsql.ui.editor;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ResultSelectionListener implements ListSelectionListener {
	private ResultPanel owner;

	ResultSelectionListener(ResultPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void valueChanged(ListSelectionEvent event) {
		if (event.getValueIsAdjusting()) {
			return;
		}

		owner.selectionHandler.update(0, true);
	}
}
