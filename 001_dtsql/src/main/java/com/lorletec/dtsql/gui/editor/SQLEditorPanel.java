/*
 * Builds one SQL editing tab: a script tool bar and text area on the top of a vertical split, and
 * a tabbed pane below it holding a result tab and a log tab. The text area is given this panel and
 * the result tab pane so it can reach them. showResults makes a fresh ResultPanel per query and
 * fills it either on the calling thread or on a ShowResultThread. A drag-and-drop handler loads a
 * dropped file into the editor, keeps it in the file field and updates the title, save and undo
 * state. recycle drops every reference.
 */
package com.lorletec.dtsql.gui.editor;

import com.lorletec.dtsql.config.StatusOptions;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.control.XWindowsController;
import com.lorletec.dtsql.gui.exec.ExecuteAction;
import com.lorletec.dtsql.gui.menu.SMenuDefines;
import com.lorletec.dtsql.gui.objs.DtTabbedPane;
import com.lorletec.dtsql.gui.objs.Recycle;
import com.lorletec.dtsql.gui.toolbar.ScriptToolBar;
import com.lorletec.dtsql.gui.toolbar.ScriptToolBarDefines;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.sql.Loader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.thread.ShowResultThread;
import com.lorletec.dtsql.util.Tools;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.TransferHandler;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * shows sql edit board
 */
public class SQLEditorPanel extends JPanel implements Recycle {

	private static final long serialVersionUID = 8217245257805185888L;

	private ScriptToolBar scriptToolBar = null; // sql edit tool bar
	private JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);// sql edit area
	private DtTabbedPane tabPane = new DtTabbedPane(2);// result and log
	
	/**
	 * Holds one tab per executed query; showResults locks on it while adding a tab.
	 */
	private DtTabbedPane resultTabPane = new DtTabbedPane(2);// result tab
	/**
	 * Default result panel returned by getResultPanel; showResults builds its own panel on each
	 * call and does not use this one.
	 */
	private ResultPanel resultPanel = new ResultPanel(); // result panel
	
	/**
	 * Only stored and exposed through its accessors; nothing else in this class reads it.
	 */
	private boolean tabChgDisabled = false;// whether the tab listener works

	/**
	 * Set when a file is dropped on the editor or through setFile; null until one of those
	 * happens.
	 */
	private File file = null; // current file 

	public SQLEditorPanel() {
		setLayout(new BorderLayout());

		scriptToolBar = new ScriptToolBar(); // sql edit tool bar

		// The text area keeps references to the result tab pane and to this panel, so both are
		// handed over before the layout is built.
		scriptToolBar.getTextArea().setResultTabPane(resultTabPane);
		scriptToolBar.getTextArea().setSqlEditorPanel(this);
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout()); 
		// Editor column: database panel above, scrollable text in the middle, status bar below.
		panel.add("North", scriptToolBar.getTextArea().getDbPanel());// editor
		// tab panel
		panel.add("Center", scriptToolBar.getTextArea().getTextScrollPanel());// editor
		// panel
		panel.add("South", scriptToolBar.getTextArea().getStatusBarPanel());// status	

		JPanel textAreaPanel = new JPanel(new BorderLayout());
		textAreaPanel.add("North", scriptToolBar); // the north is the tool bar
		textAreaPanel.add("Center", panel);

		// drag and drop
		scriptToolBar.getTextArea().setTransferHandler(handler);

		// The result tab pane is added first, so setSelectedIndex(0) below shows results rather
		// than the log.
		tabPane.addTab(JTabbedPane.TOP, MSG.TITLE_RESULT, resultTabPane);

		// log
		tabPane.add(MSG.TITLE_LOG, tabPane.getLogPanel());
		tabPane.setSelectedIndex(0);
		// Gives the log panel a reference back to the tab pane that holds it.
		tabPane.getLogPanel().setTabPane(tabPane);

		// results panel
		resultTabPane.setTabLayoutPolicy(JTabbedPane.WRAP_TAB_LAYOUT);
		resultTabPane.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				JTabbedPane tabSource = (JTabbedPane) e.getSource();

			}
		});

		splitPane.setTopComponent(textAreaPanel);
		splitPane.setBottomComponent(tabPane);

		splitPane.setDividerSize(1);
		// The editor's starting height comes from XWindowsController.getRightTopHeight(), and a
		// divider size of 1 leaves only a thin bar between the halves.
		splitPane.setDividerLocation(XWindowsController.getRightTopHeight());
		add("Center", splitPane);
		splitPane.updateUI();
		splitPane.repaint();

	}

	public ScriptToolBar getScriptToolBar() {
		return scriptToolBar;
	}

	public boolean isTabChgDisabled() {
		return tabChgDisabled;
	}

	public void setTabChgDisabled(boolean tabChgDisabled) {
		this.tabChgDisabled = tabChgDisabled;
	}

	public ResultPanel getResultPanel() {
		return resultPanel;
	}

	public DtTabbedPane getResultTabPane() {
		return resultTabPane;
	}

	public JSplitPane getSplitPane() {
		return splitPane;
	}

	/**
	 * sql执行结果显示
	 * 
	 * @param session
	 * @param sql
	 *            sql script
	 * @param catalog
	 * @param node
	 *            tree node
	 * @param action
	 *            the action for show result
	 * @param index
	 *            a new result tab is added only when it is not negative
	 * @param newThread
	 *            whether run this new thread
	 */
	public void showResults(Session session, String sql, String catalog,
			STreeNode node, ExecuteAction action, int index, boolean newThread) {
		// Without a session there is nothing to run against, so no tab is added and nothing is
		// shown.
		if (session == null) {
			return;
		}
		// When a tree node is given, Loader must find SQL for it in the session's sub data;
		// otherwise the call ends without adding a tab.
		if (node != null
				&& Loader.getNodeSQL(session.getDbSubData(), node) == null) {
			return;
		}

		try {

			// A new panel is made on every call, so each query gets its own result view, even when
			// index is negative and no tab is added for it.
			ResultPanel rsPanel = new ResultPanel();
			rsPanel.setResultTabPane(resultTabPane);

			// Locking on the result tab pane keeps adding the tab and selecting the last tab
			// together when several calls add tabs at once; the tab title is the SQL text.
			synchronized (resultTabPane) {
				if (index >= 0) {

					resultTabPane.addTab(javax.swing.JTabbedPane.TOP, sql,
							rsPanel, 2);
					resultTabPane.setSelectedIndex(resultTabPane.getTabCount() - 1);
				}
			}

			// The action is only passed on the direct path, which runs on the caller's thread; the
			// thread path does not receive it.
			if (newThread) {
				new ShowResultThread(session, sql, catalog, resultTabPane,
						node, rsPanel, false).start();
			} else {
				rsPanel.showResults(session, sql, catalog, node, action, false);
			}
		} catch (Exception ex) {
			// Failures are logged and swallowed, so the caller gets no signal that showing results
			// failed.
			MessageLogger.logStackTrace(ex);
		}
	}

	public DtTabbedPane getTabPane() {
		return tabPane;
	}

	/**
	 * drag and drop 
	 */
	private TransferHandler handler = new TransferHandler(
			"TextAreaTransferhandler") {
		private static final long serialVersionUID = -7123749339879153393L;

		// Accepts every transfer, so the check at the top of importData never rejects one; the
		// choice of flavor is left to importData.
		public boolean canImport(TransferHandler.TransferSupport support) {
			return true;

		}

		public boolean importData(TransferHandler.TransferSupport support) {
			if (!canImport(support)) {
				return false;
			}
			try {
				// A file list takes precedence over text, and only the first dropped file is
				// opened.
				if (support.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
					@SuppressWarnings("unchecked")
					List<File> files = (List<File>) support.getTransferable()
							.getTransferData(DataFlavor.javaFileListFlavor);

					// A null list or a null first entry still counts as handled, so true is
					// returned without touching the editor.
					if (files == null || files.get(0) == null)
						return true;
					// The dropped file becomes the panel's current file before its contents
					// replace the whole editor text.
					file = files.get(0);
					scriptToolBar.getTextArea().setText(Tools.readFile(file, null));
					// 文件不发生改变
					XCommand.enableSave(false);
					// Undo is turned off in both the menu bar and the tool bar so the two stay in
					// step.
					Manager.getMenuBar().setEnabled(SMenuDefines.INDEX_UNDO, false);
					scriptToolBar.setButtonEnabled(ScriptToolBarDefines.INDEX_UNDO, false);

					if (null != file) {
						// The canonical path is used for the title and for
						// StatusOptions.addNewFile; if resolving it throws, the absolute path is
						// used for both instead.
						try {
							Manager.getMainFrame().setTitle(file.getCanonicalPath());
							StatusOptions.addNewFile(file.getCanonicalPath());
						} catch (Exception ex) {
							Manager.getMainFrame().setTitle(file.getAbsolutePath());
							StatusOptions.addNewFile(file.getAbsolutePath());
						}
					}
				} else {
					// Any other drop is read as plain text and replaces the current selection, or
					// is inserted at the caret when nothing is selected.
					scriptToolBar.getTextArea().replaceSelection(support.getTransferable().getTransferData(
							DataFlavor.stringFlavor).toString());
				}
				return true;
			} catch (Exception e) {
				MessageLogger.logStackTrace(e);
			}

			return false;
		}

		public void exportToClipboard(JComponent comp, Clipboard clip,
				int action) {
			// The selected editor text goes to the system clipboard, not to the clip argument.
			StringSelection selection = new StringSelection(scriptToolBar.getTextArea().getSelectedText());
			Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			clipboard.setContents(selection, selection);
			// For a move the selection is cleared afterwards, but only when the source is a
			// MainTextArea.
			if (action == TransferHandler.MOVE) {
				if (comp instanceof MainTextArea) {
					((MainTextArea) comp).replaceSelection("");
				}
			}
		}

		public int getSourceActions(JComponent c) {
			// Offering both copy and move lets exportToClipboard receive MOVE for a cut.
			return TransferHandler.COPY_OR_MOVE;
		}
	};

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	@Override
	public void recycle() {
		scriptToolBar = null;
		splitPane = null;
		tabPane = null;
		resultTabPane = null;
		resultPanel = null;
		file = null;
	}

}
