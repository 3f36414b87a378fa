/*
 * Calls refreshLayout on the settings page each time the multi-table panel's inner tabs switch to
 * it; switching to any other tab does nothing.
 */
package com.lorletec.dtsql.ui.importer;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <b>Event Listener</b> Refresh settings tab.
 */
final class TabRefreshListener implements ChangeListener {
	
	/** panel instance */
	private ExportMultiTablePanel panel = null;
	

	TabRefreshListener(final ExportMultiTablePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void stateChanged(final ChangeEvent event) {
		if (panel.tabs.getSelectedComponent() == panel.settingsPanel 
				&& panel.settingsPanel != null) {
			panel.settingsPanel.refreshLayout();
		}
	}

}
