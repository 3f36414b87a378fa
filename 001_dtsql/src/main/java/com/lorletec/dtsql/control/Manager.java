package com.lorletec.dtsql.control;

import com.lorletec.dtsql.gui.MainFrame;
import com.lorletec.dtsql.gui.build.BuildFrame;
import com.lorletec.dtsql.gui.config.XKeyFrame;
import com.lorletec.dtsql.gui.editor.RecycleBarPanel;
import com.lorletec.dtsql.gui.editor.ac.DefaultCompletionProvider;
import com.lorletec.dtsql.gui.menu.SMenuBar;
import com.lorletec.dtsql.gui.popmenu.TextPopMenu;
import com.lorletec.dtsql.gui.search.GotoLinePanel;
import com.lorletec.dtsql.gui.search.SearchPanel;
import com.lorletec.dtsql.gui.toolbar.SToolBar;
import com.lorletec.dtsql.gui.tree.STree;
import com.lorletec.dtsql.gui.tree.STreeNode;

import java.util.HashMap;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * Maanger Class - Manage current status and elements
*/
public class Manager {

    /** Current Tree Node */
    private static STreeNode selectedNode = null;

    /** Tree Root Node */
    private static STreeNode root = null;

    /** Tree */
    private static STree ctree = null;

    /** Tool Bar */
    private static SToolBar toolBar = null;

    /** Menu Bar */
    private static SMenuBar menuBar = null;

    /** Selected record order in tree leaf */
    private static int selectedRecord = -1;

    /** Main Frame */
    private static MainFrame mainFrame = null;

    /** Debug statement : System.out.println(...) */
    private static boolean variable = true;

    /** Frame for User key */
    private static XKeyFrame keyFrame = null;

    /** Frame for Compile Result */
    private static BuildFrame buildFrame = null;

    /** Pop Menu */
    private static TextPopMenu popMenu = null;

    /** Auto Complete Provider */
    private static DefaultCompletionProvider provider = new DefaultCompletionProvider();

    /** Search Panel */
    private static SearchPanel searchPanel = new SearchPanel();

    /** Goto Line Panel */
    private static GotoLinePanel gotoLinePanel = new GotoLinePanel();

    /** Selected Tab Index - Just like a stack */
    private static HashMap < Integer, String > selectTab = new HashMap < Integer, String >();

    /** Look and Feel */
    private static LookAndFeel lookAndFeel = null;

    /** Check whether the OS is Linux or not */
    private static Boolean linux = null;

    /** Recycle Panel */
    private static RecycleBarPanel recycleBarPanel = new RecycleBarPanel();

    /**
     * Get recycle bar panel - One and only one Instance
     * @return RecycleBarPaenl
     */
    public static RecycleBarPanel getRecycleBarPanel() {
        // Created once when the class loads, so every caller shares this panel, and its background
        // colour also becomes the default colour of each new DBConnection.
        return recycleBarPanel;
    }

    /**
     * Get Tool Bar
     * @return SToolBar
     */
    public static SToolBar getToolBar() {
        // Lazily created on first call and then reused. The null check is not synchronized, so the
        // first call should come from a single thread, such as the Swing event thread.
        if (toolBar == null) {
            toolBar = new SToolBar();
        }
        return toolBar;
    }

    /**
     * Get Menu Bar
     * @return SMenuBar
     */
    public static SMenuBar getMenuBar() {
        if (menuBar == null) {
            menuBar = new SMenuBar();
        }
        return menuBar;
    }

    /**
     * Get Selected Record Order
     * @return  int : Selected Record Order
     */
    public static int getSelectedRecord() {
        return selectedRecord;
    }

    /**
     * Set Selected Record Order
     * @param _selectedRecord int Selected Record Order
     */
    public static void setSelectedRecord(int _selectedRecord) {
        selectedRecord = _selectedRecord;
    }

    /**
     * Get Selected Node
     * @return STreeNode : Selected Node
     */
    public static STreeNode getSelectedNode() {
        return selectedNode;
    }

    /**
     * Set Selected Node
     * @param _selectedNode STreeNode : Selected Node
     */
    public static void setSelectedNode(STreeNode _selectedNode) {
        selectedNode = _selectedNode;
    }

    /**
     * Get The Tree of The Application
     * @return  STree
     */
    public static STree getCtree() {
        // When no tree has been set, a tree is built with a null argument. A later setCtree call
        // replaces it, and callers that kept the old reference will not see the change.
        if (ctree == null) {
            ctree = new STree(null);
        }
        return ctree;
    }

    /**
     * Set The Tree of The Application
     * @param _ctree STree
     */
    public static void setCtree(STree _ctree) {
        ctree = _ctree;
    }

    /**
     * Set Main Frame
     * @param _mainFrame  MainFrame
     */
    public static void setMainFrame(MainFrame _mainFrame) {
        mainFrame = _mainFrame;
    }


    /**
     * Get Main Frame
     * @return MainFrame
     */
    public static MainFrame getMainFrame() {
        // If setMainFrame was never called, the first getter call builds the frame itself. Passing
        // null to setMainFrame makes the next call build a fresh frame.
        if (mainFrame == null) {
            mainFrame = new MainFrame();
        }
        return mainFrame;
    }

    /**
     * Get Debug Statement Status
     * @return boolean : debug statement status.
     */
    public static boolean isVariable() {
        return variable;
    }

    /**
     * Set Debug Statement Status
     * @param _variable boolean Debug Statement Status
     */
    public static void setVariable(boolean _variable) {
        variable = _variable;
    }

    /**
     * Get Key Frame - One and Only One Frametance
     * @return XKeyFrame : Key Frame
     */
    public static XKeyFrame getKeyFrame() {
        if (keyFrame == null) {
            keyFrame = new XKeyFrame();
        }
        return keyFrame;
    }

    /**
     * Get Tree Root Node - Mainly Project Node
     * @return STreeNode  Tree Root Node
     */
    public static STreeNode getRoot() {
        return root;
    }

    /**
     * Check Whether Free Version or not.
     * @return booelan
     */
    public static boolean isFree() {
        // Any key frame status below 1, including zero or a negative value, counts as free.
        // Calling this method also creates the key frame if it does not exist yet.
        if (getKeyFrame().getStatus() < 1) {
            return true;
        }
        return false;
    }

    /**
     * Set Tree Root Node
     * @param _root STreeNode - Mainly Project Node
     */
    public static void setRoot(STreeNode _root) {
        root = _root;
    }

    /**
     * Get Build Frame - One and and Only One Frame Instance
     * @return  BuildFrame
     */
    public static BuildFrame getBuildFrame() {
        if (buildFrame == null) {
            buildFrame = new BuildFrame();
        }
        return buildFrame;
    }

    /**
     * Get Pop Menu for SQL or TEXT
     * @return TextPopMenu
     */
    public static TextPopMenu getPopMenu() {
        if (popMenu == null) {
            popMenu = new TextPopMenu();
        }
        return popMenu;
    }

    /**
     * Get Just Like a Stack for Selected Tab.
     * @return HashMap < Integer, String >
     */
    public static HashMap < Integer, String> getSelectTab() {
        // Returns the live map rather than a copy, so changes made by callers are seen by
        // everyone.
        return selectTab;
    }

    /**
     * Get Auto Complete Provider - Singleton
     * @return CompletionProvider
     */
    public static DefaultCompletionProvider getCompletionProvider() {
        return provider;
    }

    /**
     * Get Search Panel - Single Instance
     * @return  SearchPanel Object
     */
    public static SearchPanel getSearchPanel() {
        return searchPanel;
    }

    /**
     * Get Go to Line Panel Object - Single Instance
     * @return GotoLinePanel Object
     */
    public static GotoLinePanel getGotoLinePanel() {
        return gotoLinePanel;
    }

    /**
     * Get Look and Feel Object
     * @return LookAndFeel Object
     */
    public static LookAndFeel getLookAndFeel() {
        // The look and feel is captured on the first call and kept. A look and feel set later
        // through UIManager is not reflected here.
        if (lookAndFeel == null) {
            lookAndFeel = UIManager.getLookAndFeel();
        }
        return lookAndFeel;
    }

    /**
     * Check whether OS is Linux or Not
     * @return booelan - True : Linux;  False : Other
     */
    public static boolean isLinux() {
        // The check runs only once and the result is cached. A missing os.name property gives
        // false.
        if (linux == null) {
            Object os = System.getProperties().get("os.name");
            // The match ignores case and looks anywhere in the name, so both "Linux" and
            // "GNU/Linux" count.
            if (os != null && os.toString().toLowerCase().indexOf("linux") >= 0) {
                linux = true;
            } else {
                linux = false;
            }
        }
        return linux;
    }
}
