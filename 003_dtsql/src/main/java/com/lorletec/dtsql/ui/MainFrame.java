/*
 * Main workspace window: a split pane holds a toolbar and navigator tree on the left and, on the
 * right, tabs for the information panel and the SQL editor plus an empty third tab. Construction
 * registers the frame with AppContext as the workspace, lays out the panels, loads the connection
 * tree and configuration, and then builds the navigator from the secondary session. Tree selection
 * flows into selectNode, which stores the current node in AppContext, refreshes the config store
 * and the information panel, and sets whether node actions are enabled. Tree expansion starts a
 * LoadNodeThread for a node that is not loaded yet, and a navigating flag keeps selectNode from
 * re-entering itself.
 */
package com.lorletec.dtsql.ui;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.actions.MainActions;
import com.lorletec.dtsql.actions.ScreenSize;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.log.MessageFormatter;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.metadata2.JdbcMetadataReader;
import com.lorletec.dtsql.thread.LoadAllThread;
import com.lorletec.dtsql.thread.LoadNodeThread;
import com.lorletec.dtsql.thread.LoadTreeNodeThread;
import com.lorletec.dtsql.d.dialog.EditorTabs;
import com.lorletec.dtsql.d.dialog.WorkspacePanel;
import com.lorletec.dtsql.ui.editor.EditorPanel;
import com.lorletec.dtsql.ui.toolbar.ToolbarPanel;
import com.lorletec.dtsql.tree.DbTreeCellRenderer;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.tree.NavigatorTree;
import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeSelectionModel;

public final class MainFrame extends JFrame implements TreeExpansionListener, TreeSelectionListener {

	private EditorTabs tabbedPane = null;
	private JSplitPane splitPane = null;
	private WorkspacePanel infoPanel = null;
	private EditorPanel detailPanel = null;
	private JScrollPane treeScroll = null;
	private NavigatorTree tree = null;	
	/**
	 * Re-entrancy guard for selectNode; it is set for the whole call and cleared in finally.
	 */
	private boolean navigating = false;

	public MainFrame() {
		initialize();
	}

	@Override
	public final void setTitle(String title) {
		if (title == null) {
			title = UiStrings.titleUntitled;
		}
		super.setTitle(new StringBuilder().append(UiStrings.titleMain).append(" ").append(title).toString());
	}

	public final void valueChanged(TreeSelectionEvent e) {		
		// While a tree-node load or a load-all is running, the selection is not handled; the
		// config store is pointed at the primary session instead.
		if (!LoadTreeNodeThread.isLoading() && !LoadAllThread.isLoading()) {
			
			try {
				// A null selection is passed on and handled by selectNode's null branch.
				DbTreeNode node = (DbTreeNode) tree.getLastSelectedPathComponent();			
				selectNode(node);
			}
			
			catch (Exception ex) {
				ErrorLog.logException(ex);
			}
		}
		else {
			AppContext.getConfigStore().showNode(AppContext.getPrimarySession());
		}
	}

	public final void selectNode(DbTreeNode node) {
		
		// Returns at once while another call is in progress, including calls made from inside this
		// method while it updates the view.
		if (navigating) return;
		
		try {
			navigating = true;
			
			// With no node, the secondary session becomes the current node if one exists;
			// otherwise the information panel's model is emptied.
			if (node == null) {		
				try {
					if (AppContext.getSecondarySession() != null) {
						AppContext.setCurrentNode(AppContext.getSecondarySession());
						selectNode(AppContext.getSecondarySession());
					}
					else {
						this.infoPanel.getModel().clear();
					}
				}
				catch (Exception e) {								
					ErrorLog.logFormatted("[10001] Error displaying node offset = [&1]. &2", "null", MessageFormatter.format(e));				
				}	
			}
			else {
	
				try {					
					// Switches to the first tab, the information panel that showSelection
					// refreshes below.
					this.tabbedPane.setSelectedIndex(0);
					
					AppContext.setCurrentNode(node);					
					AppContext.getConfigStore().showNode(node);
					// Node actions are enabled for every node type except 1.
					MainActions.setNodeActionsEnabled((node.getType() != 1) ? true : false);	
	
					this.infoPanel.showSelection(node);
				}
				catch (Exception e) {
					ErrorLog.logException(e);
				}
			}
		}
		finally {
			// Cleared even when a step above throws, so later selections are not blocked for good.
			navigating = false;
		}
	}
	
	public final WorkspacePanel getInfoPanel() {
		return infoPanel;
	}
	
	public final EditorTabs getTabbedPane() {
		return tabbedPane;
	}

	@Override
	public final void repaint() {
		super.repaint();
		// Every repaint also resets the tree scroll pane's UI delegate, holding the scroll pane's
		// monitor while doing it.
		synchronized (treeScroll) {
			treeScroll.updateUI();
		}
	}
	
	/**
	 * Replaces the navigator with a new tree rooted at rootNode; a null root empties the view and
	 * runs selectNode with null.
	 */
	private void loadTree(final DbTreeNode rootNode) {

		try {
			try {
				if (rootNode == null) {
					this.treeScroll.setViewportView(null);
					this.treeScroll.updateUI();
										
					this.selectNode(null);
				}
				else {
					// The tree is built while applyLookAndFeel(true) is in effect, and the finally
					// block restores false even if construction throws.
					SqlUtils.applyLookAndFeel(true);

					try {
						this.tree = new NavigatorTree(rootNode);
					}
					finally {
						SqlUtils.applyLookAndFeel(false);
					}

					this.treeScroll.setViewportView(this.tree);
					this.treeScroll.updateUI();

					// A single selection at a time; this frame receives both selection and
					// expansion events from the new tree.
					this.tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

					this.tree.addTreeSelectionListener(this);
					this.tree.addTreeExpansionListener(this);
					this.tree.setCellRenderer(new DbTreeCellRenderer());
					this.tree.addMouseListener(new TreeMouseListener(this));

					// The new tree is published through AppContext before the root is selected.
					AppContext.setNavigatorTree(tree);

					this.selectNode(rootNode);
				}
			}
			catch (Exception e) {
				ErrorLog.logFormatted("[10002] MainFrame error calling [&1]. &2", "createTree", MessageFormatter.format(e));
			}

			// Runs after every load, so node actions end up disabled even when selectNode has just
			// enabled them for the root.
			MainActions.setNodeActionsEnabled(false);
		}
		catch (Exception e) {
			ErrorLog.logFormatted("[10002] MainFrame error calling [&1]. &2", "displayFile", MessageFormatter.format(e));
		}

	}	

	@Override
	public final void paint(Graphics g) {
		super.paint(g);
		try {
			this.getWidth();
		}
		catch (Exception e) {
			ErrorLog.logFormatted("[10002] MainFrame error calling [&1]. &2", "paint", MessageFormatter.format(e));
		}
	}

	public final void treeCollapsed(TreeExpansionEvent event) {}

	public final void treeExpanded(TreeExpansionEvent event) {

		try {
			// Loads children lazily: the method does nothing for a missing path, an entry that is
			// not a DbTreeNode, a leaf, a node already loaded, or a node for which ConfigReader
			// finds no session.
			if (event.getPath() == null || event.getPath().getLastPathComponent() == null) {
				return;
			}

			if (!(event.getPath().getLastPathComponent() instanceof DbTreeNode)) {
				return;
			}

			DbTreeNode node = (DbTreeNode) event.getPath().getLastPathComponent();

			if (node.isLeaf() || node.isLoaded()) {
				return;
			}

			DatabaseSession session = ConfigReader.findSession(node);

			if (session == null) {
				return;
			}
			
			// The load runs on its own thread and receives the session, the node and the path's
			// text form.
			LoadNodeThread t = new LoadNodeThread(session, node, event.getPath().toString());
			t.start();
		}
		catch (Exception e) {
			ErrorLog.logException(e);
		}
	}

	private void initialize() {
		
		// The look and feel is fetched from AppContext and applied with false before any component
		// is created, and the frame is registered as the workspace before the child panels are
		// built.
		AppContext.getLookAndFeel();
		SqlUtils.applyLookAndFeel(false);
		
		AppContext.setWorkspace(this);
		
		try {
			SqlUtils.applyUiFonts();
			this.setJMenuBar(AppContext.getQueryHistory()	);
			this.splitPane = new JSplitPane();
	
			JPanel contentPanel = new JPanel();
			contentPanel.setLayout(new BorderLayout());
			contentPanel.add(BorderLayout.NORTH, AppContext.getDataStore());
			contentPanel.add(BorderLayout.CENTER, this.splitPane);
	
			this.infoPanel = new WorkspacePanel();
	
			this.detailPanel = new EditorPanel();
			(new Thread(AppContext.getPreferences(), "RecycleBarPanel")).start();	
	
			JPanel detailsContainer = new JPanel(new BorderLayout());
	
			this.tabbedPane = new EditorTabs(0);
			this.tabbedPane.addTab(1, "Information", this.infoPanel);				
			this.tabbedPane.addTabWithType(1, UiStrings.titleSqlEditor, this.detailPanel, 2);
			// The third tab has an empty title and no component.
			this.tabbedPane.addTabWithType(3, "", null, 1);

			detailsContainer.add(tabbedPane, BorderLayout.CENTER);
			detailsContainer.add(AppContext.getPreferences(), BorderLayout.SOUTH);
	
			this.treeScroll = new JScrollPane();			
			
			JPanel navPanel = new JPanel(new BorderLayout());
			navPanel.add(BorderLayout.CENTER, this.treeScroll);
						
			try {				
				// Only on Linux is the toolbar built under applyLookAndFeel(true); the finally
				// block then restores false, again only on Linux.
				if (AppContext.isLinux()) {
					SqlUtils.applyLookAndFeel(true);
				}					
				
				navPanel.add(BorderLayout.NORTH, new ToolbarPanel());
			}
			finally {
				if (AppContext.isLinux()) {
					SqlUtils.applyLookAndFeel(false);
				}
			}

			this.splitPane.setLeftComponent(navPanel);
			this.splitPane.setRightComponent(detailsContainer);
			this.splitPane.setDividerSize(2);
	
			// The divider position and the window size both come from ScreenSize, so the frame
			// opens at the reported screen width and height.
			this.splitPane.setDividerLocation(ScreenSize.getNarrowWidth());
			this.splitPane.setPreferredSize(new Dimension(ScreenSize.getScreenWidth(), ScreenSize.getScreenHeight()));
	
			this.setContentPane(contentPanel);
			this.setSize(ScreenSize.getScreenWidth(), ScreenSize.getScreenHeight());
						
			this.pack();
			this.setTitle(null);
			
			this.setIconImage(Resources.appIcon.getImage());
			// The default close action is turned off, so closing the window is left entirely to
			// ShutdownOnCloseListener.
			this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
			this.addWindowListener(new ShutdownOnCloseListener(this));
			this.setLocationRelativeTo(null);
			
			// The connection tree and configuration are loaded first, and then loadTree reads the
			// secondary session; a null session leaves the navigator empty.
			JdbcMetadataReader.buildConnectionTree();
			ConfigReader.load();
			this.loadTree(AppContext.getSecondarySession());			
		}
		catch (java.lang.Exception ex) {
			ErrorLog.logException(ex);
		}
	}

}
