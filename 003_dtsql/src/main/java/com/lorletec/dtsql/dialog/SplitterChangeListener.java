/*
 * Forwards every change event to the owning IndexEditorFrame's splitterChanged method; the event
 * object itself is never read.
 */
package com.lorletec.dtsql.dialog;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SplitterChangeListener implements ChangeListener {
	private IndexEditorFrame owner = null;
	SplitterChangeListener(IndexEditorFrame owner) {
		this.owner = owner;
	}
	public final void stateChanged(ChangeEvent e) {
		owner.splitterChanged();
	}
}
