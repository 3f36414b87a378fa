/*
 * Main application window. It has a split pane with the node tree and node toolbar on the left,
 * and on the right a tab area holding the information panel and the SQL editor, with a recycle bar
 * below. The menu bar and toolbar come from Manager. Construction registers the frame with
 * Manager, builds the layout, loads saved connections and scripts, and then builds the tree from
 * Manager's root node. Selecting a node flows through valueChanged into displayNode, which records
 * the node in Manager and fills the data panel. Expanding an unloaded node starts a background
 * load for its session.
 */
package com.lorletec.dtsql.gui;

import com.lorletec.dtsql.config.ScriptSaver;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.control.XWindowsController;
import com.lorletec.dtsql.gui.editor.SQLEditorPanel;
import com.lorletec.dtsql.gui.objs.DataPanel;
import com.lorletec.dtsql.gui.objs.DtTabbedPane;
import com.lorletec.dtsql.gui.toolbar.NodeToolBar;
import com.lorletec.dtsql.gui.tree.STree;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.gui.tree.STreeRenderer;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.log.SException;
import com.lorletec.dtsql.sql.Loader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.thread.LoadAllThread;
import com.lorletec.dtsql.thread.LoadNodeThread;
import com.lorletec.dtsql.thread.LoadThread;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.NewNodeTools;
import com.lorletec.dtsql.util.Tools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeSelectionModel;

public class MainFrame extends JFrame implements TreeSelectionListener, TreeExpansionListener
{		
	private static final long serialVersionUID = -2872663199907808815L;
	
	private DtTabbedPane mainTabPane = null;	
	private JSplitPane mainSplitPane = null;
	
	private DataPanel dataPanel = null;
	private SQLEditorPanel editorPanel = null;
	private JScrollPane leftScrollPane = null;
	private STree ctree = null;
	
	/**
	 * Re-entry guard: while it is set, displayNode returns at once, so nested calls made while it
	 * runs do nothing.
	 */
	private boolean displaying = false;
	private int width = 0;
	
	public MainFrame()
	{		
		Manager.getLookAndFeel();
		Tools.setLookAndFeel(false);		
		// Registered with Manager before initialize runs. A failure inside initialize is only
		// logged, which can leave a partly built frame.
		Manager.setMainFrame(this);
		try{
			initialize();
		} catch(Exception ex) {
			MessageLogger.logStackTrace(ex);
		}
	}	
	private void initialize()
	{
		Tools.initFont();		
		setJMenuBar(Manager.getMenuBar());
		mainSplitPane = new JSplitPane();
		
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(BorderLayout.NORTH,Manager.getToolBar());
		panel.add(BorderLayout.CENTER,mainSplitPane);
		
		dataPanel = new DataPanel();
		editorPanel = new SQLEditorPanel();
		// The recycle bar panel is a Runnable run on its own named thread. The same instance is
		// also placed at the bottom of the tab area below.
		new Thread(Manager.getRecycleBarPanel(),"RecycleBarPanel").start();
		
		JPanel mainPanel = new JPanel(new BorderLayout());
		
		mainTabPane = new DtTabbedPane(0);		
		mainTabPane.addTab(1,"Information",dataPanel);	
	
		mainTabPane.addTab(1,MSG.TITLE_SQL_EDITOR,editorPanel,2);
		mainTabPane.addTab(3,"", null, 1);
		mainPanel.add(mainTabPane,BorderLayout.CENTER);
		mainPanel.add(Manager.getRecycleBarPanel(),BorderLayout.SOUTH);

		leftScrollPane = new JScrollPane();	
		JPanel leftPanel = new JPanel(new BorderLayout());
		leftPanel.add(BorderLayout.CENTER,leftScrollPane);
		try
		{
			// On Linux, setLookAndFeel(true) is applied only while the node toolbar is built. The
			// finally block switches back with false even if the toolbar constructor throws.
			if(Manager.isLinux())
				Tools.setLookAndFeel(true);
			leftPanel.add(BorderLayout.NORTH,new NodeToolBar());
		}
		finally
		{
			if(Manager.isLinux())
				Tools.setLookAndFeel(false);	
		}
		mainSplitPane.setLeftComponent(leftPanel);		
		mainSplitPane.setRightComponent(mainPanel);
		mainSplitPane.setDividerSize(2);
		// The divider position and the window size both come from XWindowsController.
		mainSplitPane.setDividerLocation(XWindowsController.getLeftPanelWidth());		
		mainSplitPane.setPreferredSize(new Dimension( XWindowsController.getWidth(), XWindowsController.getHeight()));		
		setContentPane(panel);
		setSize( XWindowsController.getWidth(), XWindowsController.getHeight());
		pack();
		setTitle(null);
		setIconImage(ADefines.LOGO_ICON.getImage());
		// DO_NOTHING_ON_CLOSE leaves closing entirely to the listener, so XCommand.exit decides
		// whether and how the program ends.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){  
				XCommand.exit();
			}  
		});	
		setLocationRelativeTo(null);
		// Connections and scripts are loaded after the frame is built and before the tree is
		// created from Manager's root.
		Loader.loadConnections();
		ScriptSaver.loadScripts();		
		displayFile(Manager.getRoot());
	}	
	/**
	 * Overrides JFrame.setTitle. A null name becomes the untitled text, so the title is always the
	 * main title, a space, and a name.
	 */
	public void setTitle(String fileName)
	{
		if(fileName==null)
			fileName = MSG.TITLE_UNTITLED;		
		super.setTitle(MSG.TITLE_MAIN + " " + fileName);			
	}
	private void createTree(STreeNode node)
	{
		try
		{
			// A null root clears the tree view and passes null on to displayNode, which then
			// resets the result panel or selects a root if one exists.
			if(node==null)
			{
				leftScrollPane.setViewportView(null);				
				leftScrollPane.updateUI();
				displayNode(null);
				return;
			}
			// The STree is built under setLookAndFeel(true), and finally restores false even if
			// construction fails.
			Tools.setLookAndFeel( true);
			try{
				ctree = new STree(node);
			}
			finally{
				Tools.setLookAndFeel(false);
			}	
			leftScrollPane.setViewportView(ctree);
			leftScrollPane.updateUI();
			// Single selection ensures that getLastSelectedPathComponent in valueChanged names
			// exactly one node.
			ctree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			ctree.addTreeSelectionListener(this);
			ctree.addTreeExpansionListener(this);
			ctree.setCellRenderer(new STreeRenderer());
			ctree.addMouseListener(new MouseListener(){
				public void mouseClicked(MouseEvent e) {
				}
				public void mouseEntered(MouseEvent e) {
				}
				public void mouseExited(MouseEvent e) {
				}
				public void mousePressed(MouseEvent e) {
					// Only the press whose click count is 2 triggers a connect, so a double-click
					// connects once.
					if (e.getClickCount() == 2)
						doubleClickNode();
				}
				public void mouseReleased(MouseEvent e) {					
				}		
			});
			Manager.setCtree(ctree);
			displayNode(node);
			
		} catch(Exception ex) {
			MessageLogger.writeError("[10002] MainFrame error calling [&1]. &2",
					"createTree", SException.getTrace(ex));
		}	
	}
	public void valueChanged(TreeSelectionEvent e)
	{
		// While any load thread runs, a new selection is undone by reselecting the node Manager
		// last recorded.
		if(LoadThread.isLoading() || LoadAllThread.isLoading())		
		{
			Manager.getCtree().setSelectedNode(Manager.getSelectedNode());
			return;
		}
		try{	
			STreeNode node = (STreeNode)ctree.getLastSelectedPathComponent();						
			displayNode(node);
		}catch(Exception ex){
			MessageLogger.logStackTrace(ex);
		}
	}	
	
	private void doubleClickNode()
	{
		NewNodeTools.connect();		
	}
	public void displayNode(STreeNode node)
	{		
		if(displaying)
			return;
		try
		{
			displaying = true;
			// With null, the method falls back to the root node. The guard is cleared before the
			// recursive call so that call is not skipped. Without a root, the result panel is
			// reset instead.
			if(node==null)
			{
				try{
					if(Manager.getRoot()!=null)
					{
						Manager.setSelectedNode(Manager.getRoot());
						displaying = false;
						displayNode(Manager.getRoot());
					}
					else
					{
						dataPanel.getResultPanel().reset();
					}
				}
				catch(Exception ex){
					MessageLogger.writeError("[10001] Error displaying node offset = "+
							"[&1]. &2", "null", SException.getTrace(ex));
				}
			}
			else
			{
				try{
					// Tab-change handling in the editor is disabled while the first tab is
					// selected and the node is displayed. Finally re-enables it even when
					// displaying fails.
					editorPanel.setTabChgDisabled(true);
					mainTabPane.setSelectedIndex(0);					
					Manager.setSelectedNode(node);
					Manager.getCtree().setSelectedNode(node);
					// Node selection commands are enabled for every node type except NODE_CONNECTIONS.
					XCommand.setNodeSelectionEnabled(node.getNodeType()!=STreeNode.NODE_CONNECTIONS);
					dataPanel.displayNode(node);
				}
				catch(Exception ex){
					MessageLogger.logStackTrace(ex);
				}
				finally{
					editorPanel.setTabChgDisabled(false);					
				}
			}
		}
		finally{
			// Reset on every exit path, including exceptions, so one failure cannot block later
			// displays.
			displaying = false;
		}
	}
	public DataPanel getDataPanel(){
		return dataPanel;
	}
	public DtTabbedPane getMainTabPane(){
		return mainTabPane;
	}
	public void repaint()
	{
		super.repaint();		
		// Repainting also refreshes the tree pane's UI, synchronized on the scroll pane.
		synchronized(leftScrollPane){
			leftScrollPane.updateUI();
		}
	}
	private void displayFile(STreeNode rootNode)
	{		
		try
		{
			createTree(rootNode);			
			// Node-selection commands start disabled, overriding whatever the displayNode call
			// inside createTree set.
			XCommand.setNodeSelectionEnabled(false);	
		} catch(Exception ex){
			MessageLogger.writeError("[10002] MainFrame error calling [&1]. &2",
					"displayFile", SException.getTrace(ex));
		}	
	}	
	public void paint(Graphics g)
	{
		super.paint(g);	
		try{
			int width = getWidth();
			
		}catch(Exception ex){
			MessageLogger.writeError("[10002] MainFrame error calling [&1]. &2",
					"paint", SException.getTrace(ex));
		}
	}

	public void treeCollapsed(TreeExpansionEvent e) {		
	}
	public void treeExpanded(TreeExpansionEvent e) {
		try
		{
			// Children load lazily. Paths not ending in an STreeNode, leaves and already-loaded
			// nodes are ignored. Otherwise a LoadNodeThread gets the node's session and the path's
			// string form. Nothing happens when the node has no session.
			if(e.getPath()==null || e.getPath().getLastPathComponent()==null || !(e.getPath().getLastPathComponent() instanceof STreeNode))
				return;
			
			STreeNode node = (STreeNode)e.getPath().getLastPathComponent();
			if(node.isLeaf())
				return;
			if(node.isLoaded())
				return;
			Session session = NewNodeTools.getSession(node);
			if(session != null)
			{
				new LoadNodeThread(session,node,e.getPath().toString()).start();
			}
		}
		catch(Exception ex){
			MessageLogger.logStackTrace(ex);
		}
	}
}
