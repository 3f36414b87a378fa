/*
 * Splits a multiple-table export into Tables, Setting and log tabs, all working on the ExportData
 * passed in. Export validates both sub-panels and has them update. It then clears and shows the
 * log and starts an ExportThread on that shared ExportData.
 */
package com.lorletec.dtsql.gui.tools.data;

import com.lorletec.dtsql.gui.objs.DtTabbedPane;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.thread.ExportThread;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Export multiple tables panel.
 * 
 */
public class ExportMultiTablePanel extends JPanel {

	private static final long serialVersionUID = -7868399159158843031L;

	private DtTabbedPane exportTabPane = new DtTabbedPane(3);

	private ExportMultiTablePanelPanel tablePanel = new ExportMultiTablePanelPanel();

	private ExportSetupPanel setupPanel = new ExportSetupPanel();

	private ExportData exportData = null;

	/**
	 * Constructor.
	 * 
	 * @param exportData
	 */
	public ExportMultiTablePanel(ExportData exportData) {
		this.exportData = exportData;
		// Registers this panel's tab pane so that ExportData.addMessage writes to this panel's
		// log.
		exportData.setExportTabPane(exportTabPane);

		tablePanel.setExportData(this.exportData);
		setupPanel.setExportData(this.exportData);

		// Runs before the tabs are added, so the sub-panels are refreshed before they are first
		// shown.
		refresh();

		exportTabPane.add("Tables", tablePanel);
		exportTabPane.add("Setting", setupPanel);
		exportTabPane.add(MSG.TITLE_LOG, exportTabPane.getLogPanel());
		exportTabPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				changeSelectTab();
			}
		});

		setLayout(new BorderLayout());
		add(BorderLayout.CENTER, exportTabPane);
	}

	/**
	 * change selected tab.
	 */
	private void changeSelectTab() {
		if (exportTabPane.getSelectedComponent() == setupPanel) {
			if (setupPanel != null) {
				setupPanel.refresh();
			}
		}
	}

	/**
	 * refresh.
	 */
	public void refresh() {
		// The frame's panels share one ExportData, so each refresh re-registers this panel's tab
		// pane as the log target.
		exportData.setExportTabPane(exportTabPane);

		tablePanel.refresh();
		setupPanel.refresh();
	}

	/**
	 * update.
	 */
	private void update() {
		tablePanel.update();
		setupPanel.update();
	}

	/**
	 * check data.
	 * 
	 * @return true or false.
	 */
	private boolean checkData() {
		// Because of &&, the setup panel is not checked when the table check fails.
		if (tablePanel.checkData() && setupPanel.checkData()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * export.
	 */
	public void export() {
		if (checkData()) {
			update();

			exportData.setExportTabPane(exportTabPane);
			// Clears the previous run's log and switches to it before the thread starts, so the
			// thread's messages land in an empty, visible log.
			exportTabPane.getLogPanel().displaySQL("");
			exportTabPane.setSelectedComponent(exportTabPane.getLogPanel());

			ExportThread exportThread = new ExportThread(exportData);
			exportThread.start();
		}
	}

	/**
	 * cancel.
	 */
	public void cancel() {
		this.setVisible(false);
	}

	/**
	 * update dbs to export data.
	 */
	public void updateDbs() {
		tablePanel.setExportData(exportData);
	}

}
