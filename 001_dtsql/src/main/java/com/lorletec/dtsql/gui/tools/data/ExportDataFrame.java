/*
 * Hosts three export panels (single table, multiple tables, query results) as tabs that share one
 * ExportData instance, plus Export and Close buttons. Switching tabs retitles the window and
 * refreshes the panel now shown. Export records in the shared ExportData which kind of export the
 * selected tab stands for, then hands the work to that panel. As a Runner, execute lets each panel
 * reload its database lists, but only while the frame is hidden.
 */
package com.lorletec.dtsql.gui.tools.data;

import com.lorletec.dtsql.gui.objs.DtTabbedPane;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.thread.Runner;
import com.lorletec.dtsql.util.ADefines;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Export data frame.
 * 
 */
public class ExportDataFrame extends JFrame implements Runner {
	private static final long serialVersionUID = -7199346870193411461L;

	private static final String SINGLE_TABLE = "Single Table";
	private static final String MULTIPLE_TABLES = "Multiple Tables";
	private static final String QUERY_RESULTS = "Query Results";

	/**
	 * The same settings object is passed to all three panels below, so anything one panel writes
	 * into it is seen by the others.
	 */
	private ExportData exportData = new ExportData();

	private DtTabbedPane exportTabPane = new DtTabbedPane(3);

	private ExportTablePanel tablePanel = new ExportTablePanel(exportData);

	private ExportMultiTablePanel tablesPanel = new ExportMultiTablePanel(exportData);

	private ExportSQLPanel sqlPanel = new ExportSQLPanel(exportData);

	/**
	 * Cleared by selectTab(int) while it changes the selection itself, so the change listener does
	 * not refresh the panel a second time.
	 */
	private boolean enableTabSelect = true;

	/**
	 * Constructor.
	 */
	public ExportDataFrame() {
		initialize();
	}

	/**
	 * initialize.
	 */
	public void initialize() {
		setTitle(MSG.TITLE_EXPORT_TABLE);
		setIconImage(ADefines.LOGO_ICON.getImage());

		exportTabPane.add(SINGLE_TABLE, tablePanel);
		exportTabPane.add(MULTIPLE_TABLES, tablesPanel);
		exportTabPane.add(QUERY_RESULTS, sqlPanel);

		exportTabPane.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				if (enableTabSelect) {
					selectTab();
				}
			}
		});

		// Null layout: each button is placed by the absolute bounds set on it.
		JPanel buttonPanel = new JPanel(null);
		buttonPanel.setPreferredSize(new Dimension(350, 35));

		JButton exportButton = new JButton(MSG.BUTTON_EXPORT);
		exportButton.setBounds(120, 10, 60, 18);
		exportButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				export();
			}
		});
		buttonPanel.add(exportButton);

		JButton cancelButton = new JButton(MSG.BUTTON_CLOSE);
		cancelButton.setBounds(190, 10, 60, 18);
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cancel();
			}
		});
		buttonPanel.add(cancelButton);

		getContentPane().add(BorderLayout.CENTER, exportTabPane);
		getContentPane().add(BorderLayout.SOUTH, buttonPanel);

		setPreferredSize(new Dimension(420, 530));

		pack();

		setLocationRelativeTo(this);

		// The change listener was added after the tabs, so the first tab's title and refresh are
		// applied here.
		selectTab();
	}

	/**
	 * select tab.
	 */
	private void selectTab() {
		if (exportTabPane.getSelectedComponent() == tablePanel) {
			setTitle(MSG.TITLE_EXPORT_TABLE);
			tablePanel.refresh();
		} else if (exportTabPane.getSelectedComponent() == tablesPanel) {
			setTitle(MSG.TITLE_EXPORT_TABLES);
			tablesPanel.refresh();
		} else if (exportTabPane.getSelectedComponent() == sqlPanel) {
			setTitle(MSG.TITLE_EXPORT_TO_SQL);
			sqlPanel.refresh();
		}
	}

	/**
	 * export data.
	 */
	public void export() {
		// The option is set before the panel's export runs, so the shared ExportData already names
		// the export kind. Nothing happens if the selected component is none of the three panels.
		if (exportTabPane.getSelectedComponent() == tablePanel) {
			exportData.setExportOption(ExportData.EXPORT_SINGLE_TABLE);
			tablePanel.export();
		} else if (exportTabPane.getSelectedComponent() == tablesPanel) {
			exportData.setExportOption(ExportData.EXPORT_MULTIPLE_TABLES);
			tablesPanel.export();
		} else if (exportTabPane.getSelectedComponent() == sqlPanel) {
			exportData.setExportOption(ExportData.EXPORT_SQL);
			sqlPanel.export();
		}
	}

	/**
	 * cancel.
	 */
	public void cancel() {
		setVisible(false);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.JFrame#setVisible(boolean)
	 */
	public void setVisible(boolean visible) {
		// On showing, the tab pane currently registered in ExportData (an inner pane of one of the
		// panels) is turned back to its first tab. This step is skipped when no pane is
		// registered.
		if (visible && exportData.getExportTabPane() != null) {
			exportData.getExportTabPane().setSelectedIndex(0);
		}
		super.setVisible(visible);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lorletec.dtsql.thread.Runner#setLoading(boolean)
	 */
	public void setLoading(boolean loading) {

	}

	/**
	 * get ExportData.
	 * 
	 * @return exportData.
	 */
	public ExportData getExportData() {
		return exportData;
	}

	/**
	 * select tab.
	 * 
	 * @param tabId
	 */
	public void selectTab(int tabId) {
		// Indices outside 0 to tab count minus one are ignored. The finally block re-enables the
		// listener even if refreshing the panel throws.
		if (tabId >= 0 && tabId < exportTabPane.getTabCount()) {
			try {
				enableTabSelect = false;
				exportTabPane.setSelectedIndex(tabId);
				selectTab();
			} finally {
				enableTabSelect = true;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lorletec.dtsql.thread.Runner#execute()
	 */
	public void execute() {
		// Reloads each panel's database lists only while the frame is hidden. A failure in one
		// panel skips the panels after it and is logged, not thrown.
		if (!isVisible()) {
			try {
				tablePanel.updateDbs();
				tablesPanel.updateDbs();
				sqlPanel.updateDbs();
			} catch (Exception ex) {
				MessageLogger.logStackTrace(ex);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lorletec.dtsql.thread.Runner#refresh()
	 */
	public void refresh() {

	}

}
