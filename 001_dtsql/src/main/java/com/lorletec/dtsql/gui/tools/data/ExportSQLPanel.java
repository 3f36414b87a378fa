/*
 * Hosts the SQL export form as a tabbed pane with its tabs at the bottom, showing SQL, Setting and
 * log tabs. One ExportData is shared by ExportSQLPanelPanel, ExportSetupPanel and the tab pane.
 * export validates both panels in order, copies their fields into ExportData, clears and shows the
 * log tab, then runs the export on a new ExportThread.
 */
package com.lorletec.dtsql.gui.tools.data;

import com.lorletec.dtsql.gui.objs.DtTabbedPane;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.thread.ExportThread;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ExportSQLPanel extends JPanel {
	private static final long serialVersionUID = -7868399159158843031L;

	private DtTabbedPane exportTabPane = new DtTabbedPane(
			SwingConstants.BOTTOM);
	private ExportSQLPanelPanel sqlPanel = new ExportSQLPanelPanel();
	private ExportSetupPanel setupPanel = new ExportSetupPanel();

	private ExportData exportData = null;

	public ExportSQLPanel(ExportData exportData) {
		this.exportData = exportData;
		// The tab pane is registered with ExportData before the child panels receive it and before
		// refresh runs. It is registered again in refresh and in export.
		this.exportData.setExportTabPane(this.exportTabPane);
		this.sqlPanel.setExportData(this.exportData);
		this.setupPanel.setExportData(this.exportData);
		this.refresh();

		this.exportTabPane.add("SQL", this.sqlPanel);
		this.exportTabPane.add("Setting", this.setupPanel);
		this.exportTabPane.add(MSG.TITLE_LOG, this.exportTabPane.getLogPanel());
		// Selecting the Setting tab makes its panel reload each time it is shown.
		this.exportTabPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				changeSelectTab();
			}
		});

		JPanel buttonPanel = new JPanel(null);
		buttonPanel.setPreferredSize(new Dimension(350, 35));
		JButton exportButton = new JButton(MSG.BUTTON_EXPORT);
		exportButton.setBounds(120, 10, 60, 18);
		exportButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				export();
			}
		});
		buttonPanel.add(exportButton);
		JButton cancelButton = new JButton(MSG.BUTTON_CLOSE);
		cancelButton.setBounds(190, 10, 60, 18);
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancel();
			}
		});
		buttonPanel.add(cancelButton);

		this.setLayout(new BorderLayout());
		this.add("Center", this.exportTabPane);
	}

	/**
	 * Refresh when the select tab was changed.
	 */
	private void changeSelectTab() {
		if (this.exportTabPane.getSelectedComponent() == this.setupPanel) {
			if (this.setupPanel != null)
				this.setupPanel.refresh();
		}
	}

	/**
	 * Refresh when starting export.
	 */
	public void refresh() {
		this.exportData.setExportTabPane(this.exportTabPane);
		this.sqlPanel.refresh();
		this.setupPanel.refresh();
	}

	/**
	 * Update all required data for export.
	 */
	private void update() {
		this.sqlPanel.update();
		this.setupPanel.update();
	}

	/**
	 * Check all the datas.
	 */
	private boolean checkData() {
		// The setup panel is checked only after the SQL panel passes, so the first failing panel
		// ends the check.
		if (!this.sqlPanel.checkData())
			return false;
		else if (!this.setupPanel.checkData())
			return false;
		return true;
	}

	/**
	 * Do the export.
	 */
	public void export() {
		if (this.checkData()) {
			// update runs only after both checks pass.
			this.update();
			this.exportData.setExportTabPane(this.exportTabPane);
			// The log is emptied and its tab brought to the front before the thread starts. The
			// export then runs on its own thread, off the Swing event thread.
			this.exportTabPane.getLogPanel().displaySQL("");
			this.exportTabPane.setSelectedComponent(this.exportTabPane
					.getLogPanel());
			// Start export threading.
			new ExportThread(this.exportData).start();
		}
	}

	/**
	 * Cancel the select export terms.
	 */
	public void cancel() {
		// Close only hides the panel. Its ExportData and tab state remain for the next time it is
		// shown.
		this.setVisible(false);
	}

	/**
	 * Update the database information.
	 */
	public void updateDbs() {
		// Passes the same ExportData to the SQL panel again, repeating the call the constructor
		// makes.
		this.sqlPanel.setExportData(this.exportData);
	}

}
