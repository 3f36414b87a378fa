/*
 * Hosts the export dialog as three tabs (SQL, settings and results), all working on the one
 * ExportSettings object passed to the constructor. The constructor hands that object to both
 * editor tabs and records the tab pane in it. refresh and export repeat that step, so the settings
 * point at this pane before each use. Export goes ahead only when the SQL tab reports ready: it
 * copies the form into the model, clears and selects the results tab, then starts an ExportThread
 * on the shared settings.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JPanel;

import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.thread.ExportThread;
import com.lorletec.dtsql.d.dialog.EditorTabs;

public final class ExportDialogPanel extends JPanel {
  EditorTabs tabs = new EditorTabs(3);
  private SqlTab sqlTab = new SqlTab();
  ExportSettingsPanel settingsTab = new ExportSettingsPanel();

  private ExportSettings settings = null;

  public ExportDialogPanel(ExportSettings expset) {
    settings = expset;
    // The tab pane is stored in the settings before refresh runs, so the tabs that refresh updates
    // already see it.
    settings.setEditorTabs(tabs);
    sqlTab.setSettings(settings);
    settingsTab.setModel(settings);
    refresh();
    tabs.add("SQL", sqlTab);
    tabs.add("Setting", settingsTab);
    tabs.add(UiStrings.resultTabText, tabs.getContentHandler());
    // The listener rebuilds the settings tab's layout whenever that tab is selected.
    tabs.addChangeListener(new ExportDialogTabChangeListener(this));

    JPanel buttonPanel = new JPanel(null);
    buttonPanel.setPreferredSize(new Dimension(350, 35));

    JButton exportButton = new JButton(UiStrings.exportText);
    exportButton.setBounds(120, 10, 60, 18);
    exportButton.addActionListener(new ExportButtonListener(this));
    buttonPanel.add(exportButton);

    JButton cancelButton = new JButton(UiStrings.cancelText);
    cancelButton.setBounds(190, 10, 60, 18);
    cancelButton.addActionListener(new CancelButtonListener(this));
    buttonPanel.add(cancelButton);

    setLayout(new BorderLayout());
    add("Center", tabs);
  }

  public final void refresh() {
    settings.setEditorTabs(tabs);
    sqlTab.refresh();
    settingsTab.refreshLayout();
  }

  public final void export() {
    boolean s;
    // s becomes true only when the SQL tab is ready; otherwise export returns with the tabs and
    // settings untouched.
    if (sqlTab.isReady()) {
      ExportSettingsPanel.checkInput();
      s = true;
    } else {
      s = false;
    }
    if (s) {
      sqlTab.reset();
      // The form values must reach the model before the thread is built, because the thread
      // receives that same settings object.
      settingsTab.applyToModel();
      settings.setEditorTabs(tabs);
      // The results tab is emptied and brought to the front, so it starts blank and is visible
      // when the thread begins.
      tabs.getContentHandler().setText("");
      tabs.setSelectedComponent(tabs.getContentHandler());
      (new ExportThread(settings)).start();
    }
  }

  public final void applySettings() {
    sqlTab.setSettings(settings);
  }
}
