/*
 * Calls refreshLayout each time the settings tab becomes selected, which rebuilds the rows only if
 * the model's export type changed since the last build.
 */
package com.lorletec.dtsql.ui.importer;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TabChangeListener implements ChangeListener {
	private ExportTabsPanel tabs;

	TabChangeListener(ExportTabsPanel panel) {
		tabs = panel;
	}

	@Override
	public final void stateChanged(ChangeEvent event) {
		if (tabs.tabs.getSelectedComponent() == tabs.settingsPanel &&
				tabs.settingsPanel != null) {
			tabs.settingsPanel.refreshLayout();
		}
	}
}
