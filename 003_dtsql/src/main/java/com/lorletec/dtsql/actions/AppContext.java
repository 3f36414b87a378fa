/*
 * Holds the program's shared objects in static fields, reachable from anywhere without passing
 * references. Most getters create their object on first call and return that same instance
 * afterwards. The event bus, preferences, shared map, line dialog and the static-block dialog are
 * instead built when the class loads. The two sessions start null and change only through their
 * setters, so callers must handle null before one is set.
 */
package com.lorletec.dtsql.actions;

import com.lorletec.dtsql.fonts.LicenseFrame;
import com.lorletec.dtsql.ui.editor.OptionsHolder;
import com.lorletec.dtsql.ui.editor.event.EventBus;
import com.lorletec.dtsql.ui.MainFrame;
import com.lorletec.dtsql.d.popup.EditSqlPopupMenu;
import com.lorletec.dtsql.search.FindReplaceDialog;
import com.lorletec.dtsql.search.GoToLineDialog;
import com.lorletec.dtsql.ui.toolbar.DataStore;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.tree.NavigatorTree;

import java.util.HashMap;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public final class AppContext {

    /**
     * Neither getter creates a session, so both return null until the matching setter runs.
     */
    private static DbTreeNode primarySession = null;
    private static DbTreeNode secondarySession = null;

    /**
     * Built as NavigatorTree(null) on first getConfigStore call unless setConfigStore supplied one
     * earlier.
     */
    private static NavigatorTree configStore = null;
    private static DataStore dataStore = null;

    private static com.lorletec.dtsql.menu.MainMenuBar queryHistory = null;
    private static MainFrame workspace = null;
    private static LicenseFrame recordSet = null;
    private static com.lorletec.dtsql.ui.schema.SchemaFrame transferState = null;

    private static EditSqlPopupMenu sqlEngine = null;
    private static EventBus eventBus = new EventBus();

    // Created once when the class is loaded; the instance is not kept.
    static {
        new FindReplaceDialog();
    }

    /**
     * Built when the class loads, so getSessionSettings never returns null.
     */
    private static GoToLineDialog sessionSettings= new GoToLineDialog();
    
    private static HashMap sharedProperties = new HashMap();

    /**
     * Cached by getLookAndFeel on its first call.
     */
    private static LookAndFeel lookAndFeel = null;
    /**
     * Null means the OS has not been checked yet; after the first isLinux call it holds the
     * result.
     */
    private static Boolean linuxFlag = null;
    
    private static OptionsHolder preferences = new OptionsHolder();

    public static OptionsHolder getPreferences() {
        return preferences;
    }

    public static DataStore getDataStore() {
        if (dataStore == null) {
            dataStore = new DataStore();
        }

        return dataStore;
    }

    public static com.lorletec.dtsql.menu.MainMenuBar getQueryHistory() {
        if (queryHistory == null) {
            queryHistory = new com.lorletec.dtsql.menu.MainMenuBar();
        }

        return queryHistory;
    }

    public static DbTreeNode getPrimarySession() {
        return primarySession;
    }

    public static void setPrimarySession(DbTreeNode primary) {
    	primarySession = primary;
    }
    
    public static NavigatorTree getConfigStore() {
        if (configStore == null) {
            configStore = new NavigatorTree(null);
        }

        return configStore;
    }

    /**
     * @param config 
     */
    public static void setConfigStore(NavigatorTree config) {
        // Passing null makes the next getConfigStore call build a fresh NavigatorTree(null).
        configStore = config;
    }

    /**
     * @param frame 
     */
    public static void setWorkspace(MainFrame frame) {
        // Passing null makes the next getWorkspace call construct a new MainFrame.
        workspace = frame;
    }

    public static MainFrame getWorkspace() {
        if (workspace == null) {
            workspace = new MainFrame();
        }

        return workspace;
    }

    public static LicenseFrame getRecordSet() {
        if (recordSet == null) {
            recordSet = new LicenseFrame();
        }

        return recordSet;
    }

    public static DbTreeNode getSecondarySession() {
        return secondarySession;
    }

    public static boolean isRecordSetEmpty() {
        // Builds the LicenseFrame if it is absent. A status of 0 or -1 returns true, while 1
        // returns false.
        if (getRecordSet().getLicenseStatus() <= 0) {
            return true;
        }

        return false;
    }

    public static void setSecondarySession(DbTreeNode secondary) {
    	secondarySession = secondary;
    }
    
    public static com.lorletec.dtsql.ui.schema.SchemaFrame getTransferState() {
        if (transferState == null) {
            transferState = new com.lorletec.dtsql.ui.schema.SchemaFrame();
        }

        return transferState;
    }

    public static EditSqlPopupMenu getSqlEngine() {
        if (sqlEngine == null) {
            sqlEngine = new EditSqlPopupMenu();
        }

        return sqlEngine;
    }

    public static HashMap getSharedProperties() {

        // Returns the one map itself, so entries any caller adds or removes are seen by all
        // callers.
        return sharedProperties;
    }

    public static EventBus getEventBus() {
        return eventBus;
    }

    public static GoToLineDialog getSessionSettings() {
        return sessionSettings;
    }

    /**
     * Get the lookAndFeel.
     *
     */
    public static LookAndFeel getLookAndFeel() {
    	if(lookAndFeel == null) {
    		// Read from UIManager once, so a look and feel installed later is not reflected here.
    		lookAndFeel = javax.swing.UIManager.getLookAndFeel();
    	}
        return lookAndFeel;
    }

    /**
     * Determines if the OS is Linux or not.
     * 
     */
    public static boolean isLinux() {
    	if(linuxFlag == null) {
            // Lowercases os.name and looks for "linux", so "Linux" gives true. A missing property
            // gives false, and the answer is cached for later calls.
            Object osname = System.getProperties().get("os.name");
            if ((osname != null) && osname.toString().toLowerCase().indexOf("linux") >= 0) {
            	linuxFlag = Boolean.TRUE;
            } else {
            	linuxFlag = Boolean.FALSE;
            }
        }
        return linuxFlag.booleanValue();
    }

}
