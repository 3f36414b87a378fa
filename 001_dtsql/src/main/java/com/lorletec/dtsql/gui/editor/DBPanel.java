/*
 * Panel that lets an SQL editor pick a connection and, when that connection has catalogs, a
 * database, laid out with fixed pixel bounds. doRefresh starts a RunThread with this panel as its
 * Runner, and execute rebuilds the connection list and then applies the selected connection
 * through changeConnection. changeConnection updates the editor's toolbar, session, catalog box
 * and tab title. updateSession and execute share one private lock. setToolBar must be called for
 * the toolbar-dependent steps to run, and it also starts the first refresh.
 */
package com.lorletec.dtsql.gui.editor;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.gui.objs.CloseTabComponent;
import com.lorletec.dtsql.gui.toolbar.ScriptToolBar;
import com.lorletec.dtsql.gui.toolbar.ScriptToolBarDefines;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.sql.objs.ConnectionInfo;
import com.lorletec.dtsql.thread.RunThread;
import com.lorletec.dtsql.thread.Runner;
import com.lorletec.dtsql.util.NewNodeTools;
import com.lorletec.dtsql.util.Tools;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 연결(Connection)과 데이터베이스(Catalog)를 선택하는 패널.
 *
 *
 */
public class DBPanel extends JPanel implements Runner {
	private static final long serialVersionUID = 7601891207531203867L;
	/**
	 * Filled from the connection names in refreshDBBox; each selection change calls
	 * changeConnection.
	 */
	private JComboBox conBox = null;
    /**
     * The label and dbBox get bounds in init but are only added to the panel by changeConnection
     * when the chosen connection has catalogs.
     */
    private JLabel dbLabel = new JLabel(MSG.LABEL_DATABASE + " : ");
    private JComboBox dbBox = new JComboBox();
    private ScriptToolBar toolBar = null;
    private final Object lock = new Object();
    
    public DBPanel() {
		init();
	}
    
    private void init() {
    	// Null layout, so every child is placed by the setBounds calls below and the preferred
    	// size sets the panel's height in its parent.
    	this.setLayout(null);
    	JLabel conLabel = new JLabel(MSG.LABEL_CONNECTION + " : ");
    	conLabel.setBounds(10, 3, 100, 18);
    	conBox = new JComboBox();
    	conBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				changeConnection();
			}
		});
    	this.add(conLabel);
    	conBox.setBounds(90, 3, 200, 18);
    	this.add(conBox);
    	dbLabel.setBounds(310, 3, 100, 18);
    	dbBox.setBounds(390, 3, 160, 18);
    	this.setPreferredSize(new Dimension(700, 25));
	}
    
    public void doRefresh() {
    	new RunThread(this).start();
    }
    
    public void setToolBar(ScriptToolBar toolBar) {
    	this.toolBar = toolBar;
    	// Setting the toolbar triggers a refresh, so the connection list is first filled here.
    	this.doRefresh();
    }
    
    private void refreshDBBox() {
    	// The current choice is remembered before the items are cleared so it can be reselected
    	// after the rebuild.
    	String conName = Tools.getSelectedItem(conBox);
    	if(conName == null && conBox.getComponentCount() > 0 && conBox.getComponent(0) != null)
    		conName = conBox.getComponent(0).toString();
    	conBox.removeAllItems();
    	// The list is rebuilt from scratch each time, so connections added or removed elsewhere
    	// show up on the next refresh.
    	Vector<String> dbNames = NewNodeTools.getConnectionNames(true);
    	for (int i = 0; i < dbNames.size(); i++) {
			conBox.addItem(dbNames.elementAt(i));
		}
    	// Reselects by name; if that connection no longer exists, the combo keeps whatever
    	// selection adding the items left.
    	if(conName != null)
    		conBox.setSelectedItem(conName);
    	conBox.repaint();
    }
    
    private void changeConnection() {
    	// Everything below the first block still runs when the selected name has no connection
    	// node or no open session, so the tab title falls back to the default.
    	STreeNode conNode = NewNodeTools.getConnection(Tools.getSelectedItem(conBox));
    	if(conNode != null && conNode.getInfo() != null && ((ConnectionInfo)conNode.getInfo()).getSession() != null) {
    		// The explain button is enabled only when the session has sub data whose
    		// getExplainSQL("") returns non-null.
    		if(toolBar != null)
    			toolBar.setButtonEnabled(ScriptToolBarDefines.INDEX_EXECUTE_EXPLAIN, ((ConnectionInfo)conNode.getInfo()).getSession().getDbSubData() != null 
    					&& ((ConnectionInfo)conNode.getInfo()).getSession().getDbSubData().getExplainSQL("") != null);
	    	updateSession();
	    	XCommand.autoCommit(toolBar, ((ConnectionInfo)conNode.getInfo()).getSession().isAutoCommit());
	    	// The database controls are removed first and only re-added when catalogs exist, so
	    	// connections without catalogs show the connection box alone.
	    	this.remove(dbLabel);
	    	this.remove(dbBox);
	    	this.dbBox.removeAllItems();
	    	Vector<String> catalogs = NewNodeTools.getCatalogNames(conNode);
	    	if(catalogs != null && catalogs.size() > 0) {
	    		for (int i = 0; i < catalogs.size(); i++) {
					this.dbBox.addItem(catalogs.get(i));
				}
	    		this.add(dbLabel);
		    	this.add(dbBox);
	    	}
	    	this.repaint();
    	}
    	String title = MSG.TITLE_SQL_EDITOR;
    	// The tab is titled with the connection info's text only when a connection node, a toolbar
    	// and an editor panel are all present; otherwise the default editor title is used.
    	if(conNode != null && conNode.getInfo().toString() != null && toolBar != null && toolBar.getTextArea().getSqlEditorPanel() != null) {
    		title = conNode.getInfo().toString();
    	}
    	int index = -1;
    	if((index = Manager.getMainFrame().getMainTabPane().indexOfComponent(toolBar.getTextArea().getSqlEditorPanel())) > 0) {
    		Manager.getMainFrame().getMainTabPane().setTitleAt(index, title);
    	}
    }
    
    /**
     * Synchronized on the panel's lock, like execute(), so a background refresh and a selection
     * change do not update the session concurrently. The lock is not the panel itself, which AWT
     * locks while the panel is added to a window.
     */
    public void updateSession() {
    	synchronized(lock) {
    	// This re-resolves the connection from the combo inside the lock rather than taking a node
    	// from the caller, so it always acts on the current selection.
    	STreeNode conNode = NewNodeTools.getConnection(Tools.getSelectedItem(conBox));
    	if(conNode != null && conNode.getInfo() != null && ((ConnectionInfo)conNode.getInfo()).getSession() != null) {
    		((ConnectionInfo)conNode.getInfo()).getSession().updateAutoCompletion(Manager.getCompletionProvider());
    		if(((ConnectionInfo)conNode.getInfo()).getSession() != null && ((ConnectionInfo)conNode.getInfo()).getSession().getDbCon() != null) {
    			// The recycle bar's background follows the colour of the selected session's
    			// database connection.
    			Manager.getRecycleBarPanel().setBGC(((ConnectionInfo)conNode.getInfo()).getSession().getDbCon().getColor());
    		}
    	}
    	}
    }
    
    public String getDatabase() {
    	return Tools.getSelectedItem(dbBox);
    }
    
    /**
     * Returns null when the selected name has no connection node or the node has no info.
     */
    public ConnectionInfo getDatabaseInfo() {
    	STreeNode dbNode = NewNodeTools.getConnection(Tools.getSelectedItem(conBox));
    	if(dbNode != null && dbNode.getInfo() != null) {
    		return (ConnectionInfo)dbNode.getInfo();
    	}
    	return null;
    }
    
    @Override
    public void setLoading(boolean b) {
    	// The loading flag is forwarded only to the selected result tab, and only when its tab
    	// header is a CloseTabComponent.
    	if(toolBar != null && toolBar.getTextArea() != null && toolBar.getTextArea().getResultTabPane() != null
    		&& toolBar.getTextArea().getResultTabPane().getSelectedIndex() >= 0 
    		&& toolBar.getTextArea().getResultTabPane().getTabComponentAt(toolBar.getTextArea().getResultTabPane().getSelectedIndex()) != null
    		&& toolBar.getTextArea().getResultTabPane().getTabComponentAt(toolBar.getTextArea().getResultTabPane().getSelectedIndex()) instanceof CloseTabComponent) {
    		((CloseTabComponent)toolBar.getTextArea().getResultTabPane().getTabComponentAt(toolBar.getTextArea().getResultTabPane().getSelectedIndex())).setLoading(b);
    	}
    }
	@Override
	public void refresh() {
	}
	@Override
	public void execute() {
		// changeConnection calls updateSession, which takes the same lock again; Java monitors are
		// reentrant, so this nesting is allowed.
		synchronized(lock) {
		this.refreshDBBox();
		// With an empty connection list there is nothing to apply, so the catalog box and title
		// are left unchanged.
		if(conBox.getItemCount() > 0) {
			changeConnection();
		}
		}
	}
	
}
