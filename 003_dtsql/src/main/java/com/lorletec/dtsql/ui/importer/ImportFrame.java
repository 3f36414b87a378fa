/*
 * Hosts the import wizard as a tabbed window whose Table, Setting, File and Review panels share
 * one FormatSettings object. execute builds the window: it hands the settings to every panel, adds
 * the tabs and a log tab, wires the import and close buttons and shows the frame. On each tab
 * change switchTab has the tab being left write its edits into the settings and the tab being
 * entered reload from them, so the settings stay current as the user moves between tabs.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import com.lorletec.dtsql.d.dialog.EditorTabs;
import com.lorletec.dtsql.loading.LoadingWindow;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.thread.Job;
import com.lorletec.dtsql.util.Resources;

/**
 * Import frame.
 */
public final class ImportFrame extends JFrame implements Job {
	/**
	 * Shared by every panel and later passed to the import thread.
	 */
	FormatSettings settings = null;
	EditorTabs tabs = new EditorTabs(3);
	ImportSourcePanel tablePanel = new ImportSourcePanel();
	DateFormatPanel settingPanel = new DateFormatPanel();
	FileOptionsPanel filePanel = new FileOptionsPanel();
	ImportPanel reviewPanel = new ImportPanel();
	/**
	 * The tab last entered, whose edits switchTab saves on leaving; null until the first
	 * switchTab.
	 */
	private Component currentTab = null;
	/**
	 * Read by the tab change listener; while false, tab changes do not call switchTab.
	 */
	boolean tabListening = true;

	public ImportFrame(FormatSettings c) {
		super();
		settings = c;
	}

	/**
	 * Saves the tab being left, prepares the selected one, then records it. The log tab matches no
	 * branch, so leaving or entering it neither saves nor reloads anything.
	 */
	final void switchTab() {
		if (currentTab == tablePanel) {
			tablePanel.applyFileType();
		} else if (currentTab == settingPanel) {
			settingPanel.commitToConfig();
		} else if (currentTab == filePanel) {
			filePanel.save();
		} else if (currentTab == reviewPanel) {
			reviewPanel.writeToConfig();
		}

		if (tabs.getSelectedComponent() == tablePanel) {
			tablePanel.doNothing();
		} else if (tabs.getSelectedComponent() == settingPanel) {
			settingPanel.applyToConfig();
		} else if (tabs.getSelectedComponent() == filePanel) {
			filePanel.refresh();
		} else if (tabs.getSelectedComponent() == reviewPanel) {
			reviewPanel.refresh();
		}

		currentTab = tabs.getSelectedComponent();
	}

	@Override
	public final void setVisible(boolean b) {
		super.setVisible(b);
	}

	@Override
	public final void end() {
	}

	@Override
	public final void setBusy(boolean b) {
		// Shows or hides the shared loading window; the frame itself is left as is.
		LoadingWindow.getInstance().setVisible(b);
	}

	@Override
	public final void execute() {
		setTitle(UiStrings.titleImportData);
		setIconImage(Resources.appIcon.getImage());
		tablePanel.setController(settings);
		settingPanel.setConfig(settings);
		filePanel.setSettings(settings);
		reviewPanel.setConfig(settings);
		// The tabs are added before the change listener, so selecting the first tab during these
		// adds does not call switchTab.
		tabs.add("Table", tablePanel);
		tabs.add("Setting", settingPanel);
		tabs.add("File", filePanel);
		tabs.add("Review", reviewPanel);
		tabs.add("Log", tabs.getContentHandler());
		settings.setDataSource(tabs);
		tabs.addChangeListener(new ImportTabChangeListener(this));
		JPanel p = new JPanel(null);
		p.setPreferredSize(new Dimension(350, 35));
		JButton bOK = new JButton(UiStrings.buttonImport);
		bOK.setBounds(175, 10, 60, 18);
		bOK.addActionListener(new ImportListener(this));
		p.add(bOK);
		JButton bClose = new JButton(UiStrings.buttonClose);
		bClose.setBounds(245, 10, 60, 18);
		bClose.addActionListener(new CancelListener(this));
		p.add(bClose);
		getContentPane().add("Center", tabs);
		getContentPane().add("South", p);
		setPreferredSize(new Dimension(530, 530));
		pack();
		setLocationRelativeTo(this);
		// currentTab is still null, so only the entering half runs, for the Table tab, which then
		// becomes currentTab.
		switchTab();
		setVisible(true);
	}
}
