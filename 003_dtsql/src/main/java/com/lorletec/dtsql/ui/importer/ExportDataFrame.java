/*
 * Builds the export window: three tabs for a single table, multiple tables and query results, all
 * sharing one ExportSettings instance, plus Export and Close buttons. The Export button's
 * RunListener calls execute2, which writes a tab-specific value into the shared settings and then
 * starts the selected panel's action. Tab switches reach updateTitle through
 * ExportTabChangeListener, which retitles the frame and refreshes the panel now shown. selectTab
 * changes tabs itself and mutes that listener while it does. As a Job, execute reloads every
 * panel, but only while the window is hidden.
 */
package com.lorletec.dtsql.ui.importer;

import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.thread.Job;
import com.lorletec.dtsql.d.dialog.EditorTabs;
import com.lorletec.dtsql.util.Resources;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * <h1>Export Frame</h1>
 */
public final class ExportDataFrame extends JFrame implements Job {
	
	// states
	
	/** context */
	private ExportSettings context = new ExportSettings();
	
	// components
	
	/** tabs */
	private EditorTabs tabs = new EditorTabs(3);
	
	/** export single table */
	private ExportTabsPanel singlePanel = new ExportTabsPanel(context);
	
	/** export to multiple tables or files */
	private ExportMultiTablePanel multiPanel = new ExportMultiTablePanel(context);
	
	/** query result set */
	private ExportDialogPanel queryPanel = new ExportDialogPanel(context);
	
	/** Whether tab can respond */
	boolean tabEventsEnabled = true;

	/**
	 * Constructor of tabbed jframe window.
	 */
	public ExportDataFrame() {
		super();
		
		// layout
		
		setTitle(UiStrings.titleExportTable);
		setIconImage(Resources.appIcon.getImage());
		
		// The tab order fixes the indexes selectTab accepts: 0 is the single table, 1 multiple
		// tables and 2 query results.
		tabs.add("Single Table", singlePanel);
		tabs.add("Multiple Tables", multiPanel);
		tabs.add("Query Results", queryPanel);
		tabs.addChangeListener(new ExportTabChangeListener(this));
		
		// Null layout: both buttons are placed by the absolute bounds set below, inside a 350 by
		// 35 preferred area.
		JPanel buttonPane = new JPanel(null);
		buttonPane.setPreferredSize(new Dimension(350, 35));
		
		JButton run = new JButton(UiStrings.buttonExport);
		run.setBounds(120, 10, 60, 18);
		run.addActionListener(new RunListener(this));
		buttonPane.add(run);
		
		JButton cancel = new JButton(UiStrings.buttonClose);
		cancel.setBounds(190, 10, 60, 18);
		cancel.addActionListener(new ExportCloseListener(this));
		buttonPane.add(cancel);
		
		getContentPane().add("Center", tabs);
		getContentPane().add("South", buttonPane);

		setPreferredSize(new Dimension(420, 530));
		pack();
		
		setLocationRelativeTo(this);
		// Runs after packing so the first tab's title is applied and its panel refreshed once
		// before the frame is shown.
		updateTitle();
	}
	
	// implement
	
	/** View different tabs. */
	final void updateTitle() {
		// The selected component is compared by identity with the three panel fields; if none
		// matches, the title and the panels stay as they are.
		if (tabs.getSelectedComponent() == singlePanel) {
			setTitle(UiStrings.titleExportTable);
			singlePanel.refresh();
		} else if (tabs.getSelectedComponent() == multiPanel) {
			setTitle(UiStrings.titleExportTables);
			multiPanel.refresh();
		} else if (tabs.getSelectedComponent() == queryPanel) {
			setTitle(UiStrings.titleExportToSql);
			queryPanel.refresh();
		}
	}

	/**
	 * Transfer Or Export Job
	 */
	public final void execute2() {
		// The skip-rows value is 0, 1 or 2 according to the selected tab, and it is set first so
		// it is already in the shared settings when the panel's action starts.
		if (tabs.getSelectedComponent() == singlePanel) {
			context.setSkipRows(0);
			singlePanel.save();
		} else if (tabs.getSelectedComponent() == multiPanel) {
			context.setSkipRows(1);
			multiPanel.runImport();
		} else if (tabs.getSelectedComponent() == queryPanel) {
			context.setSkipRows(2);
			queryPanel.export();
		}
	}

	/**
	 * Selects the first tab of the data source when shown.
	 */
	@Override
	public final void setVisible(final boolean visible) {
		if (visible) {
			// select tab
			if (context.getDataSource() != null) {
				// The data source is the inner tab pane that ExportMultiTablePanel stores in the
				// shared settings, so each time the frame is shown that pane goes back to its
				// first tab.
				context.getDataSource().setSelectedIndex(0);
			}
		}

		super.setVisible(visible);
	}
	
	/** context */
	public final ExportSettings getContext() {
		return context;
	}
	
	/**
	 * Select another tab handler.
	 * @param  tab  tab index
	 */
	public final void selectTab(final int tab) {
		// Out-of-range indexes are ignored; with three tabs, selectTab(3) or selectTab(-1) changes
		// nothing.
		if (tab >= 0 && tab < tabs.getTabCount()) {
			try {
				// Muting tab events stops ExportTabChangeListener from calling updateTitle a
				// second time. The finally block turns them back on even if the selection or the
				// refresh throws.
				tabEventsEnabled = false;
				tabs.setSelectedIndex(tab);
				updateTitle();
				
			} finally {
				tabEventsEnabled = true;
			}
		}
	}

	@Override
	public final void execute() {
		// Panels are reloaded only while the frame is hidden, so a visible window is left
		// untouched. Any failure is logged and not rethrown.
		if (!isVisible()) {
			try {
				/**
				 * transfer page
				 * Pages are refreshed while the frame is hidden.
				 */
				singlePanel.bindSource();
				multiPanel.reloadTables();
				queryPanel.applySettings();
				
			} catch (final Exception e) {
				ErrorLog.logException(e);
			}
		} else {
			return;
		}
	}
	
	
	/**
	 * Both Job callbacks do nothing in this frame.
	 */
	@Override
	public void end() {
	}
	
	@Override
	public void setBusy(final boolean busy) {
	}

}
