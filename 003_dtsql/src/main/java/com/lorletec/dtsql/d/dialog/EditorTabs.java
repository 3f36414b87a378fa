/*
 * A JTabbedPane whose behaviour follows the mode given at construction. Mode 0 holds editor tabs
 * whose first and last tabs stay open. Mode 2 reloads content on selection by handing this pane to
 * RunThread as a Job, with execute loading and end repainting. Each add path gives the new tab a
 * TabHeader, and two maps record header to content and content to full title. The close methods
 * ask for confirmation when an EditorPanel editor has flag 15, call execute on Completion content
 * and request a recycle.
 */
package com.lorletec.dtsql.d.dialog;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.Relation;
import com.lorletec.dtsql.thread.Job;
import com.lorletec.dtsql.thread.RecycleThread;
import com.lorletec.dtsql.ui.editor.EditorPanel;
import com.lorletec.dtsql.ui.importer.MessageFrame;
import com.lorletec.dtsql.d.popup.ContextMenu;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Main tabbed pane.
 */
public final class EditorTabs extends JTabbedPane implements Job {

    /**
     * Tree node whose content mode 2 loads. execute needs it to be non-null, which the change
     * listener checks before starting a load.
     */
    private DbTreeNode document = null;
    /**
     * Created with the pane and returned by getContentHandler; it is never added as a tab here.
     */
    private OutputPanel contentHandler = new OutputPanel();
    /**
     * True while execute runs, so selection changes caused by loading tabs do not start another
     * load.
     */
    boolean suppressChange = false;
    /**
     * Mirrors the selected index, written by EditorTabChangeListener on every change; execute() reads
     * it instead of querying the pane.
     */
    int selectedIndex = 0;
    // 0: editor tabs, first and last tab cannot be closed; 2: tab content is loaded on selection
    int mode = 1;
    /**
     * Set through setBusy; the change listener ignores selections while it is true.
     */
    boolean loading = false;
    /**
     * Maps each TabHeader to its tab content; removeTab looks tabs up by header.
     */
    private HashMap tabComponents = new HashMap();
    /**
     * Maps tab content to its untruncated title, which rememberSelectedTitle shows.
     */
    private HashMap componentTitles = new HashMap();

    /**
     * Create tabulated pane.
     */
    public EditorTabs(int type) {
        super();
        setBackground(Color.WHITE);
        this.mode = type;
        if(mode == 0 || mode == 2) {
            final ContextMenu hCmenu = new ContextMenu();
            hCmenu.setHandler(this);
            addMouseListener(hCmenu);
        }
        addChangeListener(new EditorTabChangeListener(this));
    }

    public final DbTreeNode getDocument() {
        return document;
    }

    public final void setDocument(DbTreeNode doc) {
        this.document = doc;
    }
    
    /**
	 * Add tabbed pane to layout.
	 */
    public final void addTab(int type, String title, Component t) {
        addTabWithType(type, title, t, 0);
    }

    /**
	 * Add tabbed pane to layout per definitions.
	 */
    public final void addTabWithType(int type, String title, Component c, int header) {

        // A null title adds nothing. The info, grants and DDL tabs are dropped while AppContext
        // reports an empty record set.
        if(title == null) {
            return;
        }

        if(AppContext.isRecordSetEmpty() && (UiStrings.titleInfo.equalsIgnoreCase(title) 
    			|| UiStrings.titleGrants.equalsIgnoreCase(title) || UiStrings.titleDdl.equalsIgnoreCase(title))) {
    		return;
    	}

        // Without a component, one is made from the type: 0 gives a ResultPanel listening to this
        // pane and 2 gives an OutputPanel. Type 3 passes null on, and any other type gives a white
        // BorderLayout panel.
        if(c == null) {
            switch (type) {
                case 0:
                    c = new com.lorletec.dtsql.ui.editor.ResultPanel();
                    ((com.lorletec.dtsql.ui.editor.ResultPanel) c).setListener(this);
                    break;
                case 2:
                    c = new OutputPanel();
                    break;
                case 3:
                    c = null;
                    break;
                default:
                    final JPanel p = new JPanel(new BorderLayout());
                    p.setBackground(Color.WHITE);
                    c = p;
                    break;
            }
        }

        addTabInternal(title, c, header);
    }


    public final com.lorletec.dtsql.ui.editor.ResultPanel getEditorTab() {
        if(getSelectedComponent() instanceof com.lorletec.dtsql.ui.editor.ResultPanel) {
            return (com.lorletec.dtsql.ui.editor.ResultPanel) getSelectedComponent();
        } else {
            return null;
        }
    }


    public final OutputPanel getHandlerTab() {
        if(getSelectedComponent() instanceof OutputPanel) {
			return (OutputPanel) getSelectedComponent();
		} else {
			return null;
		}
    }

    public final OutputPanel getContentHandler() {
        return contentHandler;
    }


    @Override
    public final void setTitleAt(int index, String title) {
        if(title != null) {
            // Titles over 20 characters keep their first 20 and gain three dots, so a 25-character
            // title shows as 23 characters.
            if(title.length() > 20) {
                title = title.substring(0, 20) + "...";
            }
        }
        super.setTitleAt(index, title);
    }


    @Override
    public final Component add(String title, Component c) {
        // Routes Container-style adds through addTabInternal so that these tabs also get a header
        // and map entries.
        return addTabInternal(title, c, 0);
    }

    /**
	 * Add tabbed pane to layout with a title shortened to 20 characters, remembering the full title.
	 */
    private synchronized Component addTabInternal(String title, Component c, int header) {
    	
        // The full title is kept for the maps before it is cut by the same 20-character rule as
        // setTitleAt.
        final String tipTxt = title;

        if(title != null) {
            if(title.length() > 20) {
                title = title.substring(0, 20) + "...";
            }
        }

        // Calls super.add because add is overridden to come here. The tab is appended, so its
        // header goes at the last index.
        c = super.add(title, c);

        TabHeader b = new TabHeader(this, header);
        setTabComponentAt(getTabCount() - 1, b);

        
        if(c != null) {
            tabComponents.put(b, c);
            componentTitles.put(c, tipTxt);
        }

        return c;

    }


    public final void setBusy(boolean busy) {
        loading = busy;
        if(getSelectedIndex() >= 0 
        		&& getTabComponentAt(getSelectedIndex()) != null 
        		&& getTabComponentAt(getSelectedIndex()) instanceof TabHeader) {
            ((TabHeader) getTabComponentAt(getSelectedIndex())).setBusyIndicator(busy);
        }
    }


    public final void execute() {

        String d = UiStrings.titleData;

        // Index 0 keeps the data title. Any other index uses the selected tab's shown, possibly
        // truncated title at the index the listener recorded.
        if(selectedIndex > 0) {
            d = getTitleAt(selectedIndex);
        }

        try {
            // Cleared in finally, so a failing load cannot leave selection changes ignored.
            suppressChange = true;
            // Stores the title under the document's type. It then resolves the node's Relation
            // and, when that has a session with options, lets them load the tab.
            AppContext.getSharedProperties().put(document.getType(), d);
            Relation o = null;
            DbTreeNode treeNode = ConfigReader.resolveNode(document);

            if(treeNode != null) {
                o = (Relation) treeNode.getInfo();
            }

            DatabaseSession s = null;

            if(o != null && o.getSource() != null) {
                s = o.getSource();
            }
            if(s != null) {
				if(s.getSessionOptions() != null) {
					s.getSessionOptions().loadTab(this, d);
				}
			}
        } finally {
            suppressChange = false;
        }
    }


    public final void setSuppressChange(boolean suppressChange) {
        this.suppressChange = suppressChange;
    }


    public final void end() {
        if(getSelectedComponent() != null) {
			getSelectedComponent().repaint();
		}
        repaint();
    }


    public final synchronized void closeOtherTabs() {

        int cc = this.getTabCount();
        boolean cancelled = false;

        // The first pass only asks. A confirm result of 0 returns before any tab is removed, and
        // any other answer goes on and suppresses further prompts.
        for(int i = cc - 1; i >= 0; i--) {
            if(this.mode == 0) {
                if(i == 0 || i == cc - 1) {
					continue;
				}
            }
            if(getComponentAt(i) instanceof EditorPanel) {
                if(!cancelled) {
                    if(((EditorPanel) getComponentAt(i)).getEditor().hasFlag(15)) {
                        int confirm = Dialogs.confirm(UiStrings.textInfoSaveChange);
                        if(confirm == 0) {
                            return;
                        }
                        cancelled = true;
                    }
                }
            }
        }
        // Removing from the highest index down keeps lower indices valid; in mode 0 the first and
        // last tabs remain.
        for(int i = cc - 1; i >= 0; i--) {
            if(this.mode == 0) {
                if(i == 0 || i == cc - 1) {
					continue;
				}
            }
            Component c = this.getComponentAt(i);
            remove(c);
            if(c instanceof Completion) {
                ((Completion) c).execute();
            }
        }

        RecycleThread.getInstance().requestRecycle();
    }


    public final void closeCurrentTab() {

        if(mode == 0) {
            if(this.getSelectedIndex() == 0 || this.getSelectedIndex() == this.getTabCount() - 1) {
                return;
            }
        }

        Component c = getSelectedComponent();
        if(c instanceof EditorPanel) {
            // A confirm result of 0 keeps the tab open.
            if(((EditorPanel) c).getEditor().hasFlag(15)) {
                int confirm = Dialogs.confirm(UiStrings.textInfoSaveChange);
                if(confirm == 0) {
					return;
				}
            }
        }
        remove(c);
        if(c instanceof Completion) {
            ((Completion) c).execute();
        }

        RecycleThread.getInstance().requestRecycle();

    }


    public final void closeUnselectedTabs() {

        int cc = this.getTabCount();
        int index = getSelectedIndex();
        boolean cancelled = false;

        // Prompts and removes in one downward pass. A 0 answer returns at once, keeping earlier
        // removals and requesting no recycle. Removing higher tabs leaves the selected index
        // unchanged.
        for(int i = cc - 1; i >= 0; i--) {
            if(this.mode == 0) {
                if(i == 0 || i == cc - 1) {
					continue;
				}
            }
            if(index != i) {
				Component c = this.getComponentAt(i);
                if(c instanceof EditorPanel) {
                    if(!cancelled) {
                        if(((EditorPanel) c).getEditor().hasFlag(15)) {
                            int confirm = Dialogs.confirm(UiStrings.textInfoSaveChange);
                            if(confirm == 0) {
                                return;
                            }
                            cancelled = true;
                        }
                    }
                }
                this.remove(c);
                if(c instanceof Completion) {
                    ((Completion) c).execute();
                }
            }
        }

        RecycleThread.getInstance().requestRecycle();

    }


    public final void rememberSelectedTitle() {
        Component c = getSelectedComponent();
        if(componentTitles.containsKey(c)) {
            // Shows the full title through the message frame; content without an entry shows
            // nothing.
            MessageFrame.getInstance().showError((String) componentTitles.get(c));
        }
    }


    public final synchronized void removeTab(Component c) {
        // Takes a tab header, matching the keys of tabComponents. An unknown header removes
        // nothing, but a recycle is still requested.
        if(c != null && tabComponents.get(c) != null) {
            Component tab = (Component) tabComponents.get(c);
            remove(tab);
            tabComponents.remove(c);
            if(tab instanceof Completion) {
                ((Completion) tab).execute();
            }
        }

        RecycleThread.getInstance().requestRecycle();
    }


}
