/*
 * Hosts a four-tab export form (table choice, settings, columns, log) whose three editing
 * sub-panels all share the one ExportData passed in. The constructor wires that object into each
 * sub-panel and loads them before the tabs are added. export() runs the panels' checks in order
 * and copies their form values into ExportData only when every check passes. It then switches to
 * the log tab and starts an ExportThread on that data.
 */
package com.lorletec.dtsql.gui.tools.data;

import com.lorletec.dtsql.gui.objs.DtTabbedPane;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.thread.ExportThread;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ExportTablePanel extends JPanel {
	private static final long serialVersionUID = -7868399159158843031L;

	private DtTabbedPane exportTabPane = new DtTabbedPane(3);
	
	private ExportTablePanelPanel tablePanel = new ExportTablePanelPanel();
	
	private ExportSelectColumnPanel columnPanel = new ExportSelectColumnPanel();

	private ExportSetupPanel setupPanel = new ExportSetupPanel();

	private ExportData exportData 			= null;
	
	public ExportTablePanel(ExportData exportData) {
		this.exportData = exportData;		
		this.exportData.setExportTabPane(exportTabPane);
		this.tablePanel.setColumnPanel(columnPanel);
		this.tablePanel.setExportData(this.exportData);
		this.setupPanel.setExportData(this.exportData);
		this.columnPanel.setExportData(this.exportData);
		this.refresh();
		this.exportTabPane.add("Table", tablePanel);
		this.exportTabPane.add("Setting", setupPanel);
		this.exportTabPane.add("Columns", columnPanel);
		this.exportTabPane.add(MSG.TITLE_LOG, this.exportTabPane.getLogPanel());
		this.exportTabPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				changeSelectTab();
			}
		});
		this.setLayout(new BorderLayout());
		this.add("Center", exportTabPane);
	}

	private void changeSelectTab() {
		// The settings tab reloads from the shared ExportData each time it is selected, so it
		// shows what the other tabs changed.
		if(this.exportTabPane.getSelectedComponent() == setupPanel) {
			if(setupPanel != null) {
				setupPanel.refresh();
			}
		}
	}
	
	public void refresh() {
		this.exportData.setExportTabPane(exportTabPane);
		this.tablePanel.refresh();
		this.setupPanel.refresh();
		this.columnPanel.refresh();
	}
	
	private void update() {
		this.tablePanel.update();
		this.setupPanel.update();
		this.columnPanel.update();
	}

	/**
	 * Checks stop at the first failing panel. The table panel goes first, so a refused overwrite
	 * prompt ends the export before any other panel is checked.
	 */
	private boolean checkData() {
		if(!this.tablePanel.checkData()) {
			return false;
		}
		if(!this.setupPanel.checkData()) {
			return false;
		}
		if(!this.columnPanel.checkData()) {
			return false;
		}
		return true;
	}
	
	public void export() {
		if(checkData()) {
			// Form values reach ExportData only after all checks pass, so a cancelled export
			// leaves the shared data unchanged.
			this.update();
			this.exportData.setExportTabPane(this.exportTabPane);
			this.exportTabPane.getLogPanel().displaySQL("");
			this.exportTabPane.setSelectedComponent(this.exportTabPane.getLogPanel());
			// The export is started as a separate thread, so this method returns right away while
			// progress goes to the log tab.
			new ExportThread(exportData).start();
		}
	}
	
	
	/**
	 * Re-running setExportData rebuilds the connection list from the current connections.
	 */
	public void updateDbs() {
		this.tablePanel.setExportData(exportData);
	}
}
