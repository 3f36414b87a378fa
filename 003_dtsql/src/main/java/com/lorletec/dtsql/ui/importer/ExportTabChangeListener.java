/*
 * Reacts to tab switches in the export frame by calling updateTitle, except while selectTab has
 * cleared tabEventsEnabled and updates the title itself.
 */
package com.lorletec.dtsql.ui.importer;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <b>Event Listener</b> Tab index change.
 */
final class ExportTabChangeListener implements ChangeListener {
	
	/** frame instance */
	private ExportDataFrame frame = null;
	

	ExportTabChangeListener(final ExportDataFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void stateChanged(final ChangeEvent event) {
		if (frame.tabEventsEnabled) {
			frame.updateTitle();
		}
	}

}
