package com.lorletec.dtsql.ui.importer;

import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.thread.ExportThread;
import com.lorletec.dtsql.d.dialog.EditorTabs;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * <h1>Export settings page</h1>
 */
public final class ExportMultiTablePanel extends JPanel {
	
	/** tabs */
	EditorTabs tabs = new EditorTabs(3);
	
	// export
	
	/** select table and setting for each column */
	private ExportOptionsPanel tablesPanel = new ExportOptionsPanel();
	
	/** basic settings */
	ExportSettingsPanel settingsPanel = new ExportSettingsPanel();
	
	// variable
	
	/** export settings */
	private ExportSettings context = null;
	

	public ExportMultiTablePanel(final ExportSettings ct) {
		super();
		
		context = ct;
		// The shared context points to this panel's tabs. refresh and runImport set it again,
		// because other panels use the same context.
		context.setDataSource(tabs);
		
		// settings
		
		tablesPanel.loadSettings(context);
		settingsPanel.setModel(context);
		
		// Runs before the tabs are added and before the change listener exists, so the panels
		// start out filled from the context.
		refresh();
		
		// tabs
		
		tabs.add("Tables", tablesPanel);
		tabs.add("Setting", settingsPanel);
		// The third tab is the log area owned by EditorTabs; runImport clears and selects it.
		tabs.add(UiStrings.titleLog, tabs.getContentHandler());
		
		// Registered after all three tabs are added, so adding them does not trigger the refresh
		// listener.
		tabs.addChangeListener(new TabRefreshListener(this));
		
		// layout
		
		setLayout(new BorderLayout());
		
		add("Center", tabs);
	}
	
	
	/** refresh */
	public final void refresh() {
		context.setDataSource(tabs);
		
		tablesPanel.refreshColumns();
		settingsPanel.refreshLayout();
	}
	
	/** Run the export job */
	public final void runImport() {
		// The results of validateOutput and checkInput decide whether the export starts.
		boolean ok = tablesPanel.validateOutput();
		if (ok) {
			// Runs only when validateOutput passed, so the user sees at most one failing check per
			// attempt.
			ok = ExportSettingsPanel.checkInput();
		}
		
		if (ok) {
			tablesPanel.saveToSettings();
			settingsPanel.applyToModel();
			
			context.setDataSource(tabs);
			// The log tab is cleared and shown before the thread starts, so its output lands in an
			// empty, visible log.
			tabs.getContentHandler().setText("");
			tabs.setSelectedComponent(tabs.getContentHandler());
			
			// The export runs on its own thread, which reads the settings saved just above.
			new ExportThread(context).start();
		}
	}
	
	/**
	 * Reset the load table
	 */
	public final void reloadTables() {
		tablesPanel.loadSettings(context);
	}

}
