/*
 * Guards tab switches in the alter-table frame. Leaving a tab runs that tab's check and, if the
 * check fails, selects that tab again. Entering the SQL tab regenerates its text.
 */
package com.lorletec.dtsql.ui.altertable;

import com.lorletec.dtsql.metadata.ConfigRegistry;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TabChangeListener implements ChangeListener {
	private SchemaEditorFrame frame;

	TabChangeListener(SchemaEditorFrame aFrame) {
		this.frame = aFrame;
	}

	public final void stateChanged(ChangeEvent evt) {
		if (frame.tabs.getSelectedComponent() != frame.currentTab) {

			if (frame.currentTab != null) { // user navigate back or forward
				if (frame.currentTab == frame.tabs.getSelectedComponent()) {
					return;
				}
				if (frame.currentTab == frame.tablesTab) {
					// you can move only if there is no error
					if (!frame.tablesTab.collectSelection()) {
						// Re-selecting the old tab fires stateChanged again, but that nested call
						// sees the selection equal to currentTab and does nothing. This call then
						// sets currentTab back to the old tab.
						frame.tabs.setSelectedComponent(frame.currentTab);
					}
				} else if (frame.currentTab == frame.columnsTab) {
					if (!frame.columnsTab.applyChanges()) {
						frame.tabs.setSelectedComponent(frame.currentTab);
					}
				} else if (frame.currentTab == frame.constraintsTab) {
					if (!frame.constraintsTab.isReady()) {
						frame.tabs.setSelectedComponent(frame.currentTab);
					}
				} else if (frame.currentTab == frame.indexesTab) {
					if (!frame.indexesTab.isReady()) {
						frame.tabs.setSelectedComponent(frame.currentTab);
					}
				}

			}
			frame.currentTab = frame.tabs.getSelectedComponent();
			if (frame.currentTab == frame.sqlPanel) {
				java.util.Vector<String> sql = frame.getDdlStatements();
				// Each statement gets ";" and two line separators, so statements A and B become
				// "A;", a blank line, "B;" and a blank line. This replaces whatever text the SQL
				// tab held.
				StringBuffer sb = new StringBuffer();
				for (String s : sql) {
					sb.append(s).append(";")
							.append(ConfigRegistry.getChainedEditorOptions().getLineSeparator())
							.append(ConfigRegistry.getChainedEditorOptions().getLineSeparator());
				}
				frame.sqlPanel.setSql(sb.toString());
			} else if (frame.currentTab == frame.indexesTab) {
				frame.indexesTab.refresh();
			}
		}
	}
}
