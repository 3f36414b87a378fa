/*
 * Hosts the view that follows the selected tree node, swapping between a shared tabbed pane, a
 * connection details table and a session's own panel. displayNode decides by node type. Connection
 * nodes go to selectDbNode. Other nodes reset to the tabbed pane, let the owning connection's sub
 * data add tabs, restore the tab last chosen for that node type from Manager.getSelectTab(), and
 * start a RunThread on the pane.
 */
package com.lorletec.dtsql.gui.objs;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.gui.editor.ResultPanel;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.sql.objs.ConnectionInfo;
import com.lorletec.dtsql.thread.RunThread;
import com.lorletec.dtsql.util.NewNodeTools;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class DataPanel extends JPanel {
	private static final long serialVersionUID = 8217245257805185888L;
	
	private DtTabbedPane resultTabPane = new DtTabbedPane(2);
	/**
	 * These three panels are created here and only handed out through getters; this class never
	 * adds them itself.
	 */
	private ResultPanel resultPanel = new ResultPanel();
	private TableInfoPanel tablePanel = new TableInfoPanel();
	private DisplayPanel ddlPanel = new DisplayPanel();
	private DbConnectionPanel dbConPanel = new DbConnectionPanel();
	
	public DataPanel() {
		setLayout(new BorderLayout());
		add(BorderLayout.CENTER, resultTabPane);
	}
	
	public ResultPanel getResultPanel() {
		return this.resultPanel;
	}
	
	public TableInfoPanel getTablePanel() {
		return tablePanel;
	}
	
	public DisplayPanel getDdlPanel() {
		return ddlPanel;
	}
	
	public void selectDbNode(ConnectionInfo dbInfo) {
		// Everything is removed first, so exactly one component sits in CENTER when this method
		// ends.
		this.removeAll();
		if (dbInfo == null) {
			this.add(BorderLayout.CENTER, resultTabPane);
		} else {
			if (dbInfo.getDbCon() != null) {
				// The recycle bar takes the connection's color whenever the connection object
				// exists, even when a session panel is shown.
				Manager.getRecycleBarPanel().setBGC(dbInfo.getDbCon().getColor());
			}
			// Without a session panel, a known connection shows its details table; otherwise the
			// tabbed pane comes back.
			if (dbInfo.getSession() == null || 
				dbInfo.getSession().getMetalPanel() == null) {
				if (dbInfo.getDbCon() == null) {
					this.add(BorderLayout.CENTER, resultTabPane);
				} else {
					dbConPanel.setDbConnection(dbInfo.getDbCon());
					this.add(BorderLayout.CENTER, dbConPanel);
				}
			} else {
				this.add(BorderLayout.CENTER, dbInfo.getSession().getMetalPanel());
			}
		}
		this.updateUI();
		this.repaint();
	}
	
	/**
	 * NODE_CONNECTIONS nodes show nothing and NODE_CONNECTION nodes are connection nodes; any other
	 * node is shown through its owning connection's sub data.
	 */
	public void displayNode(STreeNode node) {
		if (node == null) {
			return;
		}
		if (node.getNodeType() == STreeNode.NODE_CONNECTIONS) {
			return;
		}
		if (node.getNodeType() == STreeNode.NODE_CONNECTION) {
			ConnectionInfo dbInfo = (ConnectionInfo)node.getInfo();
			this.selectDbNode(dbInfo);
			return;
		}

		// Resets to the tabbed pane before the early return below, so a node without session sub
		// data still leaves the tabs visible.
		this.selectDbNode(null);
		ConnectionInfo dbInfo = null;
		STreeNode dbNode = NewNodeTools.getConnectionNode(node);
		if (dbNode != null) {
			dbInfo = (ConnectionInfo)dbNode.getInfo();
		}
		if (dbInfo == null || dbInfo.getSession() == null || 
				dbInfo.getSession().getDbSubData() == null) {
			return;
		}
		resultTabPane.setNode(node);
		// The finally block sets the flag back to false even if addTabs throws.
		try {
			resultTabPane.setDisableTabChange(true);
			dbInfo.getSession().getDbSubData().addTabs(resultTabPane);
		} finally {
			resultTabPane.setDisableTabChange(false);
		}		
		String tabTitle = MSG.TITLE_DATA;
		// The remembered title is keyed by node type. On the first visit the first tab is selected
		// and recorded under the data title.
		if (Manager.getSelectTab().get(node.getNodeType()) == null) {
			if (resultTabPane.getTabCount() > 0) {
				resultTabPane.setSelectedIndex(0);
				Manager.getSelectTab().put(node.getNodeType(), tabTitle);
			}
		} else {
			if (Manager.getSelectTab().get(node.getNodeType()).equals(tabTitle)) {
				resultTabPane.setSelectedIndex(0);
			} else {
				try {
					resultTabPane.setDisableTabChange(true);
					// The search starts at 1 because index 0 was handled above. If several tabs
					// share the title, the last one wins; an unmatched title makes no selection
					// here.
					for (int i = 1; i < resultTabPane.getTabCount(); i++) {
						if (Manager.getSelectTab().get(node.getNodeType()).equals(resultTabPane.getTitleAt(i))) {
							resultTabPane.setSelectedIndex(i);
							tabTitle = resultTabPane.getTitleAt(i);
						}
					}
				} finally {
					resultTabPane.setDisableTabChange(false);
				}
			}
		}
		// A new thread is started each time a non-connection node gets this far.
		RunThread thread = new RunThread(resultTabPane);
		thread.start();
	}
}
