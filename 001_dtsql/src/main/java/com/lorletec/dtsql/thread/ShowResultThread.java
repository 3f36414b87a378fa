/*
 * Runs a SQL query for a result panel on a background thread, with the shared loading frame and
 * the result tab pane marked busy while it runs. It does nothing when the loading frame is already
 * visible. The session, query, catalog, node and refresh flag are passed unchanged to
 * ResultPanel.showResults along with a new ExecuteAction. Exceptions are printed to standard
 * error, not to the message logger.
 */
package com.lorletec.dtsql.thread;

import com.lorletec.dtsql.gui.editor.ResultPanel;
import com.lorletec.dtsql.gui.exec.ExecuteAction;
import com.lorletec.dtsql.gui.objs.DtTabbedPane;
import com.lorletec.dtsql.gui.progress.LoadingFrame;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.sql.Session;

public class ShowResultThread extends Thread {
    private Session session = null;
    private STreeNode node = null;
    private String sql = null;
    private String catalog = null;
    private ResultPanel resultPanel = null;
    private boolean refresh = false;
    private DtTabbedPane resultTabPane = null;

	public ShowResultThread(Session session, String sql, String catalog, 
			DtTabbedPane resultTabPane, STreeNode node, ResultPanel resultPanel,
			boolean refresh) {
		super("ShowResult");
        this.session = session;
        this.sql = sql;
        this.catalog = catalog;
        this.node = node;
        this.refresh = refresh;
        this.resultPanel = resultPanel;
        this.resultTabPane = resultTabPane;
    }

    public void run() {
        if (LoadingFrame.getInstance().isVisible()) {
            return;
        }

        try {
            LoadingFrame.getInstance().setVisible(true);
            if (resultTabPane != null) {
                resultTabPane.setLoading(true);
            }
            if (resultPanel != null) {
                // With a null result panel nothing is executed, but the frame is still shown and
                // hidden.
                resultPanel.showResults(session, sql, catalog, node, new ExecuteAction(), refresh);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            LoadingFrame.getInstance().setVisible(false);
            if (resultTabPane != null) {
                resultTabPane.setLoading(false);
            }
        }
	}
}
