/*
 * Builds an editor tab as a vertical split. The top holds the toolbar, the connection panel, the
 * scrolling editor and the status bar. The bottom holds tabs for results and a log.
 * FileDropHandler receives this panel and reads and writes its editor and currentFile fields.
 * showResult gives each query its own ResultPanel in a new result tab, and execute drops every
 * held reference when the tab is no longer needed.
 */
package com.lorletec.dtsql.ui.editor;

import com.lorletec.dtsql.actions.ScreenSize;
import com.lorletec.dtsql.d.dialog.Completion;
import com.lorletec.dtsql.d.dialog.EditorTabs;
import com.lorletec.dtsql.d.toolbar.MainToolBar;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.tree.DbTreeNode;

import java.awt.BorderLayout;
import java.io.File;
import java.sql.ResultSet;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.TransferHandler;

// An editor tab panel that contains the editor itself inside an inner panel
// at the top, with a result area below it.
//
public final class EditorPanel extends JPanel implements Completion {
    MainToolBar editor = null;
    private JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    private EditorTabs bottomTabs = new EditorTabs(2);
    // tabbed pane for results inside with a tab inserted for each result query
    private EditorTabs resultTabs = new EditorTabs(2);
    /**
     * getResultPanel returns this instance, while showResult creates a fresh panel for each query.
     */
    private ResultPanel resultPanel = new ResultPanel();
    File currentFile = null;
    /**
     * The handler is installed on the editor in the constructor, so drops and clipboard export
     * there go through FileDropHandler.
     */
    private TransferHandler transferHandler = new FileDropHandler(this, "TextAreaTransferhandler");

    public EditorPanel() {
        super();
        setLayout(new BorderLayout());
        editor = new MainToolBar();
        editor.getEditor().setCurrentItem(resultTabs);
        editor.getEditor().setOwner(this);

        JPanel editorPanel = new JPanel();
        editorPanel.setLayout(new BorderLayout());
        editorPanel.add("North", editor.getEditor().getConnectionPanel());
        editorPanel.add("Center", editor.getEditor().getScrollPane());
        editorPanel.add("South", editor.getEditor().getStatusBar());

        final JPanel panel = new JPanel(new BorderLayout());
        panel.add("North", editor);
        panel.add("Center", editorPanel);

        editor.getEditor().setTransferHandler(transferHandler);

        bottomTabs.addTab(1, UiStrings.titleResult, resultTabs);
        // The log tab shows the bottom tabs' own content handler, and the handler is then given
        // the tabs so the two reference each other.
        bottomTabs.add(UiStrings.titleLog, bottomTabs.getContentHandler());
        bottomTabs.setSelectedIndex(0);
        bottomTabs.getContentHandler().setTabs(bottomTabs);
        resultTabs.setTabLayoutPolicy(JTabbedPane.WRAP_TAB_LAYOUT);
        resultTabs.addChangeListener(new TabChangeListener(this));

        splitPane.setTopComponent(panel);
        splitPane.setBottomComponent(bottomTabs);
        splitPane.setDividerSize(1);
        // The divider starts at half the screen height, splitting editor and results evenly on a
        // full-screen window.
        splitPane.setDividerLocation(ScreenSize.getHalfHeight());
        add("Center", splitPane);
        splitPane.updateUI();
        splitPane.repaint();
    }

    public final MainToolBar getEditor() {
        return editor;
    }

    public final ResultPanel getResultPanel() {
        return resultPanel;
    }

    public final void showResult(DatabaseSession conn, String title, String sqlText,
            DbTreeNode schemaNode, ResultSet rs, int mode, boolean async) {

        if (conn == null) {
            return;
        }

        try {
            final ResultPanel resPanel;
            resPanel = new ResultPanel();

            // Each new panel reports through the result tabs as its listener, which is where
            // AutoRefreshThread later sets the busy state.
            resPanel.setListener(resultTabs);

            // Locking resultTabs keeps the add and the select together, so getTabCount() - 1 is
            // still the tab just added when two callers show results at once.
            synchronized (resultTabs) {
                // a negative mode runs the query without a visible results tab
                if (mode >= 0) {
                    resultTabs.addTabWithType(1, title, resPanel, 2);
                    resultTabs.setSelectedIndex(resultTabs.getTabCount() - 1);
                }
            }

            // The query still runs when no tab was added, so a negative mode executes without
            // showing a result.
            resPanel.runQuery(conn, title, sqlText, null, rs, false);
        } catch (Exception e) {
            ErrorLog.logThrowable(e);
        }
    }

    public final EditorTabs getBottomTabs() {
        return bottomTabs;
    }

    public final File getCurrentFile() {
        return currentFile;
    }

    public final void setCurrentFile(File file) {
        currentFile = file;
    }

    /**
     * Clears every component and file reference so the panel's parts can be released. Any later
     * use of these fields, including through FileDropHandler, will find null.
     */
    public final void execute() {
        editor = null;
        splitPane = null;
        bottomTabs = null;
        resultTabs = null;
        resultPanel = null;
        currentFile = null;
    }
}
