package com.lorletec.dtsql.dialog;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards every splitter change event to the owning frame, which decides what to do with it.
 */
final class SplitterChangeListener implements ChangeListener {
	private TableEditorFrame2 owner = null;
	SplitterChangeListener(TableEditorFrame2 owner) {
		this.owner = owner;
	}
	public final void stateChanged(ChangeEvent e) {
		owner.splitterChanged();
	}
}
