/*
 * Presents a tabbed window for setting up and running a data import, with Table, Setting, File and
 * Review tabs plus a log tab, all working on one shared ImportData. execute builds the window and
 * shows it. On each tab switch, the panel being left gets update and the panel being entered gets
 * refresh. The import button checks the four panels, updates them all, clears and shows the log,
 * then starts an ImportThread on the same ImportData, which reports back through the tab pane
 * registered on it.
 */
package com.lorletec.dtsql.gui.tools.data;

import com.lorletec.dtsql.gui.objs.DtTabbedPane;
import com.lorletec.dtsql.gui.progress.LoadingFrame;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.thread.ImportThread;
import com.lorletec.dtsql.thread.Runner;
import com.lorletec.dtsql.util.ADefines;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ImportDataFrame extends JFrame implements Runner {

    private static final long serialVersionUID = -7199346870193411461L;

    private ImportData importData = null;

    /**
     * The panels are created with the frame but are wired to importData only in initialize, so
     * execute must run before they are used.
     */
    private DtTabbedPane importTabPane = new DtTabbedPane(3);
    private ImportTablePanel tablePanel = new ImportTablePanel();
    private ImportSetupPanel setupPanel = new ImportSetupPanel();
    private ImportFilePanel filePanel = new ImportFilePanel();
    private ImportReviewPanel reviewPanel = new ImportReviewPanel();

    private Component currentPanel = null;
    /**
     * Tab changes run selectTab only while this flag is true.
     */
    private boolean enableTabSelect = true;

    public ImportDataFrame(ImportData importData) {
        this.importData = importData;
    }

    private void initialize() {
        setTitle(MSG.TITLE_IMPORT_DATA);
        setIconImage(ADefines.LOGO_ICON.getImage());

        tablePanel.setImportData(importData);
        setupPanel.setImportData(importData);
        filePanel.setImportData(importData);
        reviewPanel.setImportData(importData);

        importTabPane.add("Table", tablePanel);
        importTabPane.add("Setting", setupPanel);
        importTabPane.add("File", filePanel);
        importTabPane.add("Review", reviewPanel);
        importTabPane.add("Log", importTabPane.getLogPanel());
        // Registering the tab pane lets ImportData.addMessage reach the log panel from the import
        // thread.
        importData.setImportTabPane(importTabPane);

        importTabPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                if (enableTabSelect)
                    selectTab();
            }
        });

        // With a null layout, the buttons sit at the fixed bounds set below and do not move when
        // the frame is resized.
        JPanel buttonPanel = new JPanel(null);
        buttonPanel.setPreferredSize(new Dimension(350, 35));

        JButton importButton = new JButton(MSG.BUTTON_IMPORT);
        importButton.setBounds(175, 10, 60, 18);
        importButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                importData();
            }
        });
        buttonPanel.add(importButton);

        JButton cancelButton = new JButton(MSG.BUTTON_CLOSE);
        cancelButton.setBounds(245, 10, 60, 18);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancel();
            }
        });
        buttonPanel.add(cancelButton);

        getContentPane().add(BorderLayout.CENTER, importTabPane);
        getContentPane().add(BorderLayout.SOUTH, buttonPanel);

        setPreferredSize(new Dimension(530, 530));
        pack();
        setLocationRelativeTo(this);

        // currentPanel is still null, so no panel is updated here; this call only refreshes the
        // first tab added, which JTabbedPane selects by default.
        selectTab();
    }

    /**
     * Works in two steps so that edits are kept: the panel being left is updated first, then the
     * newly selected panel is refreshed. For example, switching from Setting to File calls
     * setupPanel.update, then filePanel.refresh, and leaves currentPanel set to filePanel. The log
     * tab matches neither chain, so entering or leaving it updates or refreshes no panel for that
     * tab.
     */
    private void selectTab() {

        if (currentPanel == tablePanel)
            tablePanel.update();
        else if (currentPanel == setupPanel)
            setupPanel.update();
        else if (currentPanel == filePanel)
            filePanel.update();
        else if (currentPanel == reviewPanel)
            reviewPanel.update();

        if (importTabPane.getSelectedComponent() == tablePanel)
            tablePanel.refresh();
        else if (importTabPane.getSelectedComponent() == setupPanel)
            setupPanel.refresh();
        else if (importTabPane.getSelectedComponent() == filePanel)
            filePanel.refresh();
        else if (importTabPane.getSelectedComponent() == reviewPanel)
            reviewPanel.refresh();

        currentPanel = importTabPane.getSelectedComponent();
    }

    public void refresh() {

    }

    /**
     * Hides the frame instead of disposing of it, so a later setVisible(true) shows it again with
     * the same state.
     */
    private void cancel() {
        setVisible(false);
    }

    public void setVisible(boolean b) {
        super.setVisible(b);
    }

    public ImportData getImportData() {
        return importData;
    }

    private void update() {

        tablePanel.update();
        setupPanel.update();
        filePanel.update();
        reviewPanel.update();
    }

    /**
     * Checks run in tab order and stop at the first panel that fails, so the panels after it are
     * not checked.
     */
    private boolean checkData() {

        if (tablePanel.checkData() && setupPanel.checkData() && filePanel.checkData() && reviewPanel.checkData())
            return true;

        return false;
    }

    private void importData() {

        if (checkData()) {

            // Every panel is updated, not only the current one, before the thread reads the shared
            // ImportData.
            update();

            importTabPane.getLogPanel().displaySQL("");
            // Selecting the log tab fires the change listener, so selectTab also runs at this
            // point.
            importTabPane.setSelectedComponent(importTabPane.getLogPanel());

            if (importData == null) {
                return;
            }

            // The thread is given the same ImportData object the panels wrote into.
            ImportThread importing = new ImportThread(importData);

            importing.start();

        }
    }

    /**
     * Shows or hides the instance returned by LoadingFrame.getInstance; this frame itself is not
     * changed.
     */
    public void setLoading(boolean b) {
        LoadingFrame.getInstance().setVisible(b);
    }

    /**
     * Runs initialize before showing the frame, so the panels are wired to importData and the tab
     * pane is registered first.
     */
    public void execute() {
        initialize();
        setVisible(true);
    }
}
