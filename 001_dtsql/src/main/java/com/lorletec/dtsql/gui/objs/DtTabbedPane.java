/*
 * Tabbed pane used at editor, info, result or export level that shortens tab titles, gives each
 * added tab a CloseTabComponent header and closes tabs after asking about unsaved SQL editors. At
 * result level a tab change hands this pane to a RunThread, and execute then asks the connection's
 * DbSubData to load the chosen tab. The loading and disableTabChange flags stop a change from
 * starting a second load. At editor level a tab change points the search frame and the main window
 * title at the chosen SQL editor. The map and titles fields link each close header to its content
 * and each content to its full title.
 */
package com.lorletec.dtsql.gui.objs;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.gui.editor.ResultPanel;
import com.lorletec.dtsql.gui.editor.SQLEditorPanel;
import com.lorletec.dtsql.gui.popmenu.TabPopMenu;
import com.lorletec.dtsql.gui.search.SearchFrame;
import com.lorletec.dtsql.gui.toolbar.ScriptToolBarDefines;
import com.lorletec.dtsql.gui.tools.data.MessageFrame;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ConnectionInfo;
import com.lorletec.dtsql.thread.RecycleThread;
import com.lorletec.dtsql.thread.RunThread;
import com.lorletec.dtsql.thread.Runner;
import com.lorletec.dtsql.util.NewNodeTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DtTabbedPane extends JTabbedPane implements Runner{

	private static final long serialVersionUID = -719640327671253874L;
	
	public final static int LEVEL_EDITOR = 0;
	public final static int LEVEL_INFO = 1;
	public final static int LEVEL_RESULT = 2;
	public final static int LEVEL_EXPORT = 3;
	
	public final static int TAB_DATA = 0;
	public final static int TAB_PANEL = 1;
	public final static int TAB_DDL = 2;
	public final static int TAB_ADD = 3;
	
	/**
	 * Longer titles are cut to this many characters plus "...", so a 25-character title shows as
	 * 23 characters.
	 */
	private final static int TITLE_LENGTH = 20;
	private STreeNode node = null;
	private DisplayPanel logPanel = new DisplayPanel();
	/**
	 * Set while execute runs so tab changes made during loading start no further load.
	 */
	private boolean disableTabChange = false;
	/**
	 * Index of the last selected tab, written by the change listener and read later by execute.
	 */
	private int newIndex = 0;
	private int level = LEVEL_INFO;
	/**
	 * True from the start of a load until setLoading(false) is called; while set, result-level tab
	 * changes start no new thread.
	 */
	private boolean loading = false;
	private HashMap<Component, Component> map = new HashMap<Component, Component>(); // <CloseTabComponent, Component>
	private HashMap<Component, String> titles = new HashMap<Component, String>(); // <Component, title>

	public DtTabbedPane(final int _level){
		super();
		this.setBackground(Color.WHITE);
		this.level = _level;
		// Only editor and result panes get the tab popup menu.
		if(level == LEVEL_EDITOR || level == LEVEL_RESULT){
			TabPopMenu menu = new TabPopMenu();
			menu.setTabPane(this);
			addMouseListener(menu);
		}
		
		addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent e) {
				JTabbedPane tabSource = (JTabbedPane)e.getSource();
				// Recorded before any level check so execute sees the index of the change that
				// triggered it.
				newIndex = tabSource.getSelectedIndex();
				if(tabSource != null){
					if(level == LEVEL_RESULT){
						// A load starts only with a tree node set, a tab selected, no load in
						// progress and not from inside execute.
						if(disableTabChange == false && tabSource.getSelectedIndex() >= 0 && getNode() != null && loading == false){ // load data
							// The flag is raised before the thread starts so a second change event
							// cannot start a second load.
							setLoading(true);
							RunThread thread = new RunThread(DtTabbedPane.this);
							thread.start();
						}
					}else if (level == LEVEL_EDITOR){
						// Index 0 and any tab that is not an SQL editor leave the search target
						// and window title unchanged.
						if(newIndex > 0 && getComponentAt(newIndex) instanceof SQLEditorPanel){
							SearchFrame.getFrame().setSearchObject(((SQLEditorPanel)getComponentAt(newIndex)).getScriptToolBar().getTextArea());
							File file = ((SQLEditorPanel)getComponentAt(newIndex)).getFile();
							if(file == null){
								Manager.getMainFrame().setTitle(null);
							}else{
								// getCanonicalPath can throw an IOException; the absolute path is
								// then shown instead.
								try{
									Manager.getMainFrame().setTitle(file.getCanonicalPath());
								}catch(Exception ex){
									Manager.getMainFrame().setTitle(file.getAbsolutePath());
								}
							}
						}
					}
				}
			}
		});
	}

	public STreeNode getNode() {
		return node;
	}

	public void setNode(STreeNode node) {
		this.node = node;
	}
	
	//tabType may be TAB_DATA, TAB_PANEL, TAB_DDL or TAB_ADD
	public void addTab(int tabType, String title, Component component){
		this.addTab(tabType, title, component, 0);
	}
	public void addTab(int tabType, String title, Component component, final int option){
		if(title == null){
			return;
		}
		// When Manager.isFree() is true the info, grants and DDL tabs are dropped without notice.
		if(Manager.isFree() && (MSG.TITLE_INFO.equalsIgnoreCase(title) ||
				MSG.TITLE_GRANTS.equalsIgnoreCase(title) ||
				MSG.TITLE_DDL.equalsIgnoreCase(title))){
			return; // not support these functions
		}
		
		// Without a component one is built from tabType: TAB_DATA gives a ResultPanel tied to this
		// pane, TAB_DDL a DisplayPanel, TAB_ADD leaves it null, and TAB_PANEL or any other value a
		// white BorderLayout panel.
		if(component == null){
			switch(tabType){
			case TAB_DATA: // data
				component = new ResultPanel();
				((ResultPanel)component).setResultTabPane(this);
				break;
			case TAB_DDL: // ddl
				component = new DisplayPanel();
				break;
			case TAB_ADD: // already added
				component = null;
				break;
			default: // info
				final JPanel panel = new JPanel(new BorderLayout());
				panel.setBackground(Color.WHITE);
				component = panel;
				break;
			}
		}
		// add tab
		add(title, component, option);
	}
	
	public JPanel getPanel(){
		// Callers must only use this while the selected tab holds a JPanel; otherwise the cast
		// fails.
		return (JPanel)this.getSelectedComponent();
	}

	public ResultPanel getResultPanel(){
		if(this.getSelectedComponent() instanceof ResultPanel){
			return (ResultPanel)this.getSelectedComponent();
		}else
			return null;
	}

	public DisplayPanel getDDLPanel(){
		if(this.getSelectedComponent() instanceof DisplayPanel){
			return (DisplayPanel)this.getSelectedComponent();
		}else
			return null;
	}

	public DisplayPanel getLogPanel() {
		return logPanel;
	}

	@Override
	public void setTitleAt(int index, String title){
		if(title == null){
			super.setTitleAt(index, null);
		}else{
			// Whether the full title goes to the tooltip depends on the selected tab holding a
			// ResultPanel, not on the tab at index.
			if(getResultPanel() != null){
				super.setToolTipTextAt(index, title);
			}
			if(title.length() > TITLE_LENGTH){
				title = title.substring(0, TITLE_LENGTH)+ "...";
			}
			super.setTitleAt(index, title);
		}
	}
	
	/**
	 * @param title
	 * @param component
	 */
	@Override
	public Component add(final String title, final Component component){
		return this.add(title, component, 0);
	}
	/**
	 * @param title
	 * @param component
	 * @param option passed to the CloseTabComponent of the new tab
	 */
	private synchronized Component add(String title, final Component component, final int option){
		// format title if necessary
		final String fullTitle = title;
		// The untruncated title stays in fullTitle for the tooltip and the titles map; a
		// 30-character title is shown as its first 20 characters plus "...".
		if(title != null && title.length() > TITLE_LENGTH){
			title = title.substring(0, TITLE_LENGTH)+ "...";
		}
		// add 
		Component c = super.add(title, component);
		// super.add appends, so the new tab is the last one and its header becomes a
		// CloseTabComponent carrying option.
		CloseTabComponent t = new CloseTabComponent(this, option);
		this.setTabComponentAt(this.getTabCount()-1, t);
		// set tooltip
		if(fullTitle != null && component instanceof ResultPanel){
			super.setToolTipTextAt(this.getTabCount()-1, fullTitle);
		}
		// map lets removeTab find the content from its close header; titles feeds showTitle.
		if(c != null){
			map.put(t,c);
			titles.put(c, fullTitle);
		}
		return c;
	}
	
	@Override
	public void setLoading(boolean b){
		loading = b;
		// Only the selected tab's close header shows the loading state.
		if(this.getSelectedIndex() >= 0 && this.getTabComponentAt(this.getSelectedIndex()) != null && this.getTabComponentAt(this.getSelectedIndex()) instanceof CloseTabComponent){
			((CloseTabComponent)this.getTabComponentAt(this.getSelectedIndex())).setLoading(b);
		}
	}
	
	/**
	 * Walks from the current node to its connection node and returns that connection's Session, or
	 * null when any link is missing.
	 */
	private Session getSession(){
		ConnectionInfo dbInfo = null;
		STreeNode dbNode = NewNodeTools.getConnectionNode(getNode());
		if(dbNode != null){
			dbInfo = (ConnectionInfo)dbNode.getInfo();
		}
		if(dbInfo != null && dbInfo.getSession() != null){
			return dbInfo.getSession();
		}else
			return null;
	}
	
	// load data 
	@Override
	public void execute(){
		// Index 0 loads under MSG.TITLE_DATA; other tabs load under their shown, possibly
		// truncated, title.
		String tabTitle = MSG.TITLE_DATA;
		if(newIndex > 0){
			tabTitle = getTitleAt(newIndex);
		}
		try{
			// Blocks the change listener so tab changes made while loading start no load; finally
			// clears it even if loading throws.
			disableTabChange = true;
			// Remembers the chosen tab title per node type in Manager's select-tab map.
			Manager.getSelectTab().put(getNode().getNodeType(), tabTitle);
			{
				Session session = getSession();
				// Without a session or its DbSubData nothing is loaded, but the chosen title is
				// still recorded.
				if(session != null && session.getDbSubData() != null){
					session.getDbSubData().loadTab(this, tabTitle);
				}
			}
		}finally{
			disableTabChange = false;
		}
	}

	public void setDisableTabChange(boolean b) {
		this.disableTabChange = b;
	}

	@Override
	public void refresh() {
		if(this.getSelectedComponent() != null){
			this.getSelectedComponent().repaint();
		}
		this.repaint();
	}

	// close all tabs; the editor keeps its first and last tab
	public synchronized void closeAll(){
		// Two passes: the first asks at most once about unsaved editors, so a YES answer returns
		// before any tab is removed.
		final int count = this.getTabCount();
		boolean confirmed = false;
		for(int i = count -1; i >= 0; i--){
			if(level == LEVEL_EDITOR && (i == 0 || i == count-1)){ // not for editor
				continue;
			}
			if(this.getComponentAt(i) instanceof SQLEditorPanel && !confirmed){
				// The INDEX_SAVE button enabled means the editor has unsaved changes. Only the
				// first such editor triggers a question.
				if(((SQLEditorPanel)this.getComponentAt(i)).getScriptToolBar().isButtonEnabled(ScriptToolBarDefines.INDEX_SAVE)){
					// YES cancels the whole close; any other answer lets every tab close with no
					// further question.
					if(ShowMessage.showInfoConfirm(MSG.TEXT_INFO_SAVE_CHANGE) == ShowMessage.YES_OPTION){
						return;
					}
					confirmed = true;
				}
			}
		}
		// Removal runs from the end backwards so removing tab i never shifts the lower indexes
		// still to be visited.
		for(int i = count -1; i >= 0; i--){
			if(level == LEVEL_EDITOR && (i == 0 || i == count-1)){ // not for editor
				continue;
			}
			final Component c = this.getComponentAt(i);
			this.remove(c);
			if(c instanceof Recycle){
				((Recycle)c).recycle();
			}
		}
		// Runs after the content panels have had their own recycle call.
		RecycleThread.getInstance().recycle();
	}
	
	public void close(){
		// Editor panes never close their first or last tab.
		if(level == LEVEL_EDITOR && (this.getSelectedIndex() == 0 || this.getSelectedIndex() == this.getTabCount()-1)){ // not for editor
			return;
		}
		final Component c = this.getSelectedComponent();
		// An enabled INDEX_SAVE button marks unsaved changes; answering YES keeps the tab open.
		if(c instanceof SQLEditorPanel && ((SQLEditorPanel)c).getScriptToolBar().isButtonEnabled(ScriptToolBarDefines.INDEX_SAVE)){
			if(ShowMessage.showInfoConfirm(MSG.TEXT_INFO_SAVE_CHANGE) == ShowMessage.YES_OPTION){
				return;
			}
		}
		this.remove(c);
		if(c instanceof Recycle){
			((Recycle)c).recycle();
		}
		RecycleThread.getInstance().recycle();
	}

	public void closeOthers() {
		// close all tabs but the selected one; the editor keeps its first and last tab
		final int count = this.getTabCount();
		final int index = this.getSelectedIndex();
		boolean confirmed = false;
		// Unlike closeAll, asking and removing share one pass, so tabs above the first unsaved
		// editor are already closed when the question appears, and YES stops closing there.
		for(int i = count -1; i >= 0; i--){
			if(level == LEVEL_EDITOR && (i == 0 || i == count-1)){ // not for editor
				continue;
			}
			// Descending order means no tab below i has moved yet, so comparing with the original
			// selected index stays correct.
			if(index != i){
				final Component c = this.getComponentAt(i);
				if(c instanceof SQLEditorPanel && !confirmed){
					if(((SQLEditorPanel)c).getScriptToolBar().isButtonEnabled(ScriptToolBarDefines.INDEX_SAVE)){
						if(ShowMessage.showInfoConfirm(MSG.TEXT_INFO_SAVE_CHANGE) == ShowMessage.YES_OPTION){
							return;
						}
						confirmed = true;
					}
				}
				
				this.remove(c);
				if(c instanceof Recycle){
					((Recycle)c).recycle();
				}
			}
		}
		RecycleThread.getInstance().recycle();
	}
	
	public void showTitle() {
		final Component c = this.getSelectedComponent();
		// Only tabs added through add have a stored full title; others show nothing.
		if(titles.containsKey(c)){
			MessageFrame.getInstance().showInfo(titles.get(c));
		}
	}
	
	public synchronized void removeTab(final Component t){
		// t is the close header used as key in map; unknown keys remove nothing but still run the
		// recycle thread.
		if(t != null && map.get(t) != null){
			final Component c = map.get(t);
			if(c instanceof SQLEditorPanel && ((SQLEditorPanel)c).getScriptToolBar().isButtonEnabled(ScriptToolBarDefines.INDEX_SAVE)){
				if(ShowMessage.showInfoConfirm(MSG.TEXT_INFO_SAVE_CHANGE) == ShowMessage.YES_OPTION){
					return;
				}
			}
			this.remove(c);
			// Drops the mapping so the close header no longer reaches the removed content.
			this.map.remove(t);
			if(c instanceof Recycle){
				((Recycle)c).recycle();
			}
		}
		RecycleThread.getInstance().recycle();
	}
}
