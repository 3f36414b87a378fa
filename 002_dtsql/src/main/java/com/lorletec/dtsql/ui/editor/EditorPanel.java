/*
 * Builds the SQL editor view, with the editor toolbar and text area above a vertical split. Below
 * the split is a tab set holding a fixed results tab, which contains the nested topTabs, and a
 * messages tab. The editor is given topTabs and this panel, and file drops on it go to
 * FileDropHandler, which writes currentFile and the editor text. openResultTab adds a closable
 * ResultPanel to topTabs and runs a query in it.
 */
package com.lorletec.dtsql.ui.editor;

import com.lorletec.dtsql.app.LayoutSettings;
import com.lorletec.dtsql.db.DbConnection;
import com.lorletec.dtsql.support.ErrorLog;
import com.lorletec.dtsql.support.Texts;
import com.lorletec.dtsql.ui.sqleditor.EditorToolbar;
import com.lorletec.dtsql.ui.tree.TreeNodeInfo;
import com.lorletec.dtsql.ui.EditorTabs;

import java.awt.BorderLayout;
import java.io.File;
import java.sql.ResultSet;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.TransferHandler;

public final class EditorPanel extends JPanel {
	

	EditorToolbar toolbar = null;



	private JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);



	private EditorTabs bottomTabs = new EditorTabs(2);
	
	private EditorTabs topTabs = new EditorTabs(2);

	
	private ResultPanel defaultTab = new ResultPanel();
	
	/**
	 * This field is package-visible so FileDropHandler can set it directly when a file is dropped.
	 */
	File currentFile = null;
	
	/**
	 * Created during field initialisation, before the constructor installs it on the editor.
	 */
	private TransferHandler fileHandler = new FileDropHandler(this, "TextAreaTransferhandler");

	public EditorPanel() {
		super();

		setLayout(new BorderLayout());		
		

		toolbar = new EditorToolbar();
		toolbar.getEditor().setResultTabs(topTabs);
		toolbar.getEditor().setEditorPanel(this);

		JPanel mp = new JPanel();
		mp.setLayout(new BorderLayout());
		mp.add(BorderLayout.NORTH, toolbar.getEditor().getHeader());
		mp.add(BorderLayout.CENTER, toolbar.getEditor().getScrollPane());
		mp.add(BorderLayout.SOUTH, toolbar.getEditor().getFooter());

		JPanel container = new JPanel(new BorderLayout());
		container.add(BorderLayout.NORTH, toolbar);
		container.add(BorderLayout.CENTER, mp);
		
		toolbar.getEditor().setTransferHandler(fileHandler);
		
		bottomTabs.addFixedTab(1, Texts.resultsTitle, topTabs);


		bottomTabs.add(Texts.messagesTitle, bottomTabs.getMessagePanel());

		bottomTabs.setSelectedIndex(0);

		bottomTabs.getMessagePanel().setTabs(bottomTabs);

		topTabs.setTabLayoutPolicy(JTabbedPane.WRAP_TAB_LAYOUT);
		topTabs.addChangeListener(new ResultTabChangeListener(this));

				
		splitPane.setTopComponent(container);
		splitPane.setBottomComponent(bottomTabs);
		

		splitPane.setDividerSize(1);
		// The divider position comes from the saved layout setting rather than a fixed size.
		splitPane.setDividerLocation(LayoutSettings.getDividerLocation());

		
		add(BorderLayout.CENTER, splitPane);

		splitPane.updateUI();
		splitPane.repaint();
	}
	
	
	
	
	public final EditorToolbar getToolbar() {
		return toolbar;
	}
	
	

	
	public final ResultPanel getDefaultTab() {
		return defaultTab;
	}
	

	
	/**
	 * Returns at once on a null connection; exceptions from building the tab or running the query
	 * are logged, not thrown.
	 */
	public final void openResultTab(DbConnection connection, String sqlText, String schemaName, TreeNodeInfo nodeInfo, ResultSet rs, int topBottom, boolean flag) {
		if (connection == null)
			return;
		
		try {
		
			ResultPanel rp = new ResultPanel();

			rp.setOwner(topTabs);
			
			// Locking topTabs keeps the add and the select-last steps together, so another thread
			// that also locks topTabs cannot add a tab between them.
			synchronized (topTabs) {
				if (topBottom >= 0) {
				topTabs.addClosableTab(1, sqlText, rp, 2);
				topTabs.setSelectedIndex(topTabs.getTabCount() - 1);
				}
			}
			
			// The query runs even when topBottom is negative, in which case the panel is never
			// shown in any tab.
			rp.execute(connection, sqlText, schemaName, null, rs, false);
			
		} catch (Exception exception) {
			ErrorLog.log(exception);
		}
	}
	
	

	
	public final EditorTabs getBottomTabs() {
		return bottomTabs;
	}

	
	public final File getCurrentFile() {
		return currentFile;
	}

	
	public final void setCurrentFile(File file) {
		this.currentFile = file;
	}

}
