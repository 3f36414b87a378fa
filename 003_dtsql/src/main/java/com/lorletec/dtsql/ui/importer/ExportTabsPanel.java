package com.lorletec.dtsql.ui.importer;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import com.lorletec.dtsql.d.dialog.EditorTabs;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.thread.ExportThread;

/**
 * Notebook panel containing all export wizard sections. The tab layout is
 * Table / Setting / Columns / Log. The panels are wired to each other and to
 * the shared settings model in the constructor.
 */
public final class ExportTabsPanel extends JPanel {
	/** The underlying tabbed pane; package-private so the tab change listener can observe selection. */
	EditorTabs tabs = new EditorTabs(3);
	/** First tab. */
	private ExportPanel tablePanel = new ExportPanel();
	/** Third tab - the columns to export. */
	private ColumnChoicePanel columnsPanel = new ColumnChoicePanel();
	/** Second tab - export-specific options such as date formats. */
	ExportSettingsPanel settingsPanel = new ExportSettingsPanel();
	/** Backing model that the panels share. */
	private ExportSettings model = null;

	public ExportTabsPanel(ExportSettings model) {
		this.model = model;
		// The data source is set before refresh, which sets it again, so the panels see the tabs
		// from their very first update.
		model.setDataSource(tabs);
		tablePanel.setListener(columnsPanel);
		tablePanel.setSettings(this.model);
		settingsPanel.setModel(this.model);
		columnsPanel.setSource(this.model);

		// Runs before the tabs are added, so the settings panel already has its layout when it is
		// first shown.
		refresh();

		tabs.add("Table", tablePanel);
		tabs.add("Setting", settingsPanel);
		tabs.add("Columns", columnsPanel);
		tabs.add(UiStrings.titleLog, tabs.getContentHandler());

		// Refresh the settings tab whenever the user navigates into it.
		tabs.addChangeListener(new TabChangeListener(this));

		setLayout(new BorderLayout());
		add("Center", tabs);


	}

	public final void refresh() {
		model.setDataSource(tabs);
		tablePanel.updateFromSettings();
		settingsPanel.refreshLayout();
		columnsPanel.rebuild();
	}

	/**
	 * Checks the output file first, then the column selection, and starts the export thread only
	 * if both pass; otherwise nothing is changed.
	 */
	public final void save() {
		boolean stop = !tablePanel.checkOutputFile();
		if (!stop) {
			ExportSettingsPanel.validateSettings();
			if ((!columnsPanel.hasSelection()))
				stop = true;
		}
		if (!stop) {
			// Every panel writes its values into the shared model before the thread is created,
			// because the thread reads from the model.
			tablePanel.applyToSettings();
			settingsPanel.applyToModel();
			columnsPanel.applySelection();
			model.setDataSource(tabs);
			// The log tab is cleared and brought to the front so the export's output appears
			// there.
			tabs.getContentHandler().setLogText("");
			tabs.setSelectedComponent(tabs.getContentHandler());
			ExportThread thread = new ExportThread(model);
			thread.start();
		}
	}

	public final void bindSource() {
		tablePanel.setSettings(model);
	}
}
