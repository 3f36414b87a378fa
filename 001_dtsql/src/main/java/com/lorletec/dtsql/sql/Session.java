/*
 * Holds the state of one database session: a query connection, an edit connection and a backup
 * connection, the tree root and meta panel, commit flags, the current selection, the tree nodes
 * already loaded and a cache of autocompletion entries. Each connection getter checks its
 * connection before returning it. The connection is reopened from dbCon when it is closed and
 * reconnect is enabled, or when it has been idle longer than the configured refresh interval.
 * close asks about pending edits, closes the connections and clears the references. Completions
 * are collected by addAutoCompletion and handed to a provider by updateAutoCompletion, both under
 * the uniqueCheck lock.
 */
package com.lorletec.dtsql.sql;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.db.DBConnection;
import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.gui.editor.ac.DefaultCompletionProvider;
import com.lorletec.dtsql.gui.editor.ac.FunctionCompletion;
import com.lorletec.dtsql.gui.meta.MetaPanel;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.objs.Info;
import com.lorletec.dtsql.sql.objs.SessionSubData;
import com.lorletec.dtsql.thread.RecycleThread;
import com.lorletec.dtsql.util.Tools;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import javax.swing.tree.TreePath;

public class Session {

    /**
     * Fallbacks returned by getQuotaString and getCatalogSeperator while no meta panel is
     * attached.
     */
    private final static String DEFAULT_QUOTA_STRING     = "'";
    private final static String DEFAULT_CATALOG_SEPERATOR = ".";

    private STreeNode rootNode = null;
    private MetaPanel metalPanel = null;
    /**
     * connection is timed by idleStart and editConn by editIdleStart; each is reopened from dbCon
     * by its getter.
     */
    private Connection connection = null;
    private Connection backupConn = null;
    private Connection editConn = null;
    
    private DBSubData dbSubData = null;
    
    private String sql = null;

    private DBConnection dbCon = null;
    
    /**
     * Session data keyed by string and kept sorted by key because it is a TreeMap.
     */
    private TreeMap<String, SessionSubData> sessionData = new TreeMap<String, SessionSubData>();
        
    private String schema = null;
    
    //Tree paths of loaded nodes
    private HashMap<String, String> loadedNodes = new HashMap<String, String>();
    
    /**
     * Millisecond timestamps of the last getter call, used to measure how long a connection has
     * been idle.
     */
    private long idleStart = 0;
    private long editIdleStart = 0;
    
    /**
     * Read by close to decide whether to ask the user about committing the edit connection.
     */
    private boolean needCommit = false;
    private boolean autoCommit = true;
    
    private Info selectedInfo = null;
    private Info selectedParentInfo = null;
    
    /**
     * Completions grouped under their lowercased prefix.
     */
    private HashMap<String, ArrayList<FunctionCompletion>> autoCompletions = new HashMap<String, ArrayList<FunctionCompletion>>();

    //Lowercased keys of the added completions, also used as lock for the completions
    private List<String> uniqueCheck = new ArrayList<String>();
 
    public Session(){
    }
    
    /**
     * Returns null without any check when no connection is set. The reconnect-on-lost check takes
     * priority over the idle refresh. The refresh interval is in minutes: with 5, a connection
     * idle over 300000 ms is closed and replaced. Any failure is only logged, and the field is
     * returned as it then stands. idleStart is reset on every call, so idle time counts from the
     * last call.
     */
    public Connection getConnection(){
        
        //if connection is invalidated for some reason, get another one
        if(connection!=null){
            try{
                if(connection.isClosed() && Preferences.getConnectionOptions().isReconLost()){
                    connection = Tools.getConnection(dbCon);
                }else if( Preferences.getConnectionOptions().getRefreshInterval()>0 && (System.currentTimeMillis()-idleStart) > Preferences.getConnectionOptions().getRefreshInterval()*60*1000 ){
                    try{
                        // A failed close is ignored so that a new connection is still opened.
                        connection.close();
                        MessageLogger.writeInfo("Connection (" + connection.hashCode() + ") is closed because it is idle more than " + Preferences.getConnectionOptions().getRefreshInterval() + " minutes.");
                    }catch(Exception ne){}
                    connection = Tools.getConnection(dbCon);
                    MessageLogger.writeInfo("Reconnected to database (" + dbCon.toString() + ") - Connection (" + connection.hashCode() + "), autoCommit = " + connection.getAutoCommit());
                }
            }catch(Exception e){
                MessageLogger.logStackTrace(e); //just log the error, no popup!
            }
            idleStart = System.currentTimeMillis();
        }
        return connection;
    }

    public void setConnection(Connection connection) {
        this.connection = connection;
    }

    public void setEditConnection(Connection editConnection) {
        this.editConn = editConnection;
    }

    public void setBackupConnection(Connection backupConnection) {
        this.backupConn = backupConnection;
    }
    
    /**
     * Same closed and idle checks as getConnection, applied to editConn and timed by
     * editIdleStart.
     */
    public Connection getEditConnection() {
        //if connection is invalidated for some reason, get another one
        if(editConn!=null){
            try{
                if(editConn.isClosed() && Preferences.getConnectionOptions().isReconLost()){
                    editConn = Tools.getConnection(dbCon);
                }else if( Preferences.getConnectionOptions().getRefreshInterval()>0 && (System.currentTimeMillis()-editIdleStart) > Preferences.getConnectionOptions().getRefreshInterval()*60*1000 ){
                    try{
                        editConn.close();
                        MessageLogger.writeInfo("Editor Connection (" + editConn.hashCode() + ") is closed because it is idle more than " + Preferences.getConnectionOptions().getRefreshInterval() + " minutes.");
                    }catch(Exception ne){}
                    editConn = Tools.getConnection(dbCon);
                    MessageLogger.writeInfo("Reconnected to database (" + dbCon.toString() + ") - Connection (" + editConn.hashCode() + "), autoCommit = " + editConn.getAutoCommit());

                }
            }catch(Exception e){
                MessageLogger.logStackTrace(e); //just log the error, no popup!
            }
            editIdleStart = System.currentTimeMillis();
        }
        return editConn;
    }
    
    /**
     * Same closed and idle checks as the other getters, applied to backupConn.
     */
    public Connection getBackupConnection() {
        //if connection is invalidated for some reason, get another one
        if(backupConn!=null){
            try{
                if(backupConn.isClosed() && Preferences.getConnectionOptions().isReconLost()){
                    backupConn = Tools.getConnection(dbCon);
                }else if( Preferences.getConnectionOptions().getRefreshInterval()>0 && (System.currentTimeMillis()-editIdleStart) > Preferences.getConnectionOptions().getRefreshInterval()*60*1000 ){
                    try{
                        backupConn.close();
                        MessageLogger.writeInfo("Editor Connection (" + backupConn.hashCode() + ") is closed because it is idle more than " + Preferences.getConnectionOptions().getRefreshInterval() + " minutes.");
                    }catch(Exception ne){}
                    backupConn = Tools.getConnection(dbCon);
                    MessageLogger.writeInfo("Reconnected to database (" + dbCon.toString() + ") - Connection (" + backupConn.hashCode() + "), autoCommit = " + backupConn.getAutoCommit());

                }
            }catch(Exception e){
                MessageLogger.logStackTrace(e); //just log the error, no popup!
            }
            editIdleStart = System.currentTimeMillis();
        }
        return backupConn;
    }
    
    public STreeNode getRootNode() {
        return rootNode;
    }

    public void setRootNode(STreeNode rootNode) {
        this.rootNode = rootNode;
    }

    public MetaPanel getMetalPanel() {
        return metalPanel;
    }

    public void setMetalPanel(MetaPanel metalPanel) {
        this.metalPanel = metalPanel;
    }

    /**
     * If the edit connection has pending changes, the user is asked first, and whether the answer
     * was yes is passed to Tools.commit. Each close has its own try, so one failure does not stop
     * the others. The finally block clears the connections, panel, tree, SQL and connection data
     * and starts recycling even if something throws; the maps are left as they are.
     */
    public void close(){
        try{
            if(editConn!=null){
                if(isNeedCommit()){
                    int select = ShowMessage.showInfoConfirm(MSG.TEXT_INFO_COMMIT_CHANGE);
                    try{
                        Tools.commit(editConn, select==ShowMessage.YES_OPTION);
                    }catch(SQLException e1){
                        MessageLogger.logStackTrace(e1);
                    }
                }
                
                try{
                    editConn.close();
                }catch(Exception e1){
                    MessageLogger.logStackTrace(e1);
                }
            }

            if(connection!=null){
                try{
                    connection.close();
                }catch(SQLException ee){
                    MessageLogger.logStackTrace(ee);
                }
            }
            
            if(backupConn!=null){
                try{
                    backupConn.close();
                }catch(SQLException ee){
                    MessageLogger.logStackTrace(ee);
                }
            }
        }finally{
            connection = null;
            backupConn = null;
            editConn = null;
            metalPanel = null;
            rootNode = null;
            sql = null;
            dbSubData = null;
            dbCon = null;
            RecycleThread.getInstance().recycle();
        }
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    /**
     * Delegates to the meta panel once one is set.
     */
    public String getQuotaString(){
        if(metalPanel==null){
            return DEFAULT_QUOTA_STRING;
        }

        return metalPanel.getQuotaString();
    }

    public String getCatalogSeperator(){
        if(metalPanel==null){
            return DEFAULT_CATALOG_SEPERATOR;
        }

        return metalPanel.getCatalogSeperator();
    }

    public DBConnection getDbCon() {
        return dbCon;
    }

    public void setDbCon(DBConnection dbCon) {
        this.dbCon = dbCon;
    }

    public TreeMap<String, SessionSubData> getSessionData() {
        return sessionData;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public boolean isNeedCommit() {
        return needCommit;
    }

    public void setNeedCommit(boolean needCommit) {
        this.needCommit = needCommit;
    }

    public boolean isAutoCommit() {
        return autoCommit;
    }

    public void setAutoCommit(boolean autoCommit) {
        this.autoCommit = autoCommit;
    }

    public DBSubData getDbSubData() {
        return dbSubData;
    }

    public void setDbSubData(DBSubData dbSubData) {
        this.dbSubData = dbSubData;
    }

    public HashMap<String, String> getLoadedNodes() {
        return loadedNodes;
    }
    
    /**
     * A node counts as loaded when its TreePath string maps to a non-null value in loadedNodes; a
     * null node never counts as loaded.
     */
    public boolean isNodeLoaded(STreeNode node){
        if(node==null) return false;
        if(getLoadedNodes().get(new TreePath(node.getPath()).toString())!=null) return true;
        return false;
    }

    public Info getSelectedInfo() {
        return selectedInfo;
    }

    public void setSelectedInfo(Info selectedInfo) {
        this.selectedInfo = selectedInfo;
    }

    public Info getSelectedParentInfo() {
        return selectedParentInfo;
    }

    public void setSelectedParentInfo(Info selectedParentInfo) {
        this.selectedParentInfo = selectedParentInfo;
    }
    
    /**
     * Accepts only the types catalog, schema, table, view and column, matched case-sensitively,
     * and ignores a null name or prefix. The uniqueness key is lowercased as a whole, so prefix
     * "PUBLIC", name "Orders", type "table" gives "public.orders.table", and a later call with
     * "public", "orders", "table" is dropped. The stored completion keeps the name's own case
     * under the key "public".
     */
    public void addAutoCompletion(String prefix, String name, String type){
        if(name==null || prefix==null) return;
        if(!"catalog".equals(type) && !"schema".equals(type) && !"table".equals(type) && !"view".equals(type) && !"column".equals(type)) return;
        
        prefix = prefix.toLowerCase();
        
        synchronized(uniqueCheck){
            
            String seek = (prefix + "." + name + "." + type).toLowerCase();
            if(uniqueCheck.contains(seek)) return;
            
            uniqueCheck.add(seek);
            
            if(!autoCompletions.containsKey(prefix)){
                autoCompletions.put(prefix, new ArrayList<FunctionCompletion>());
            }
            
            autoCompletions.get(prefix).add(new FunctionCompletion(Manager.getCompletionProvider(), name, type));
        }
    }
    
    public void resetAutoCompletion(){
        // Clears both collections under the same lock, so the uniqueness keys and the completions
        // stay in step.
        synchronized(uniqueCheck){
            autoCompletions.clear();
            uniqueCheck.clear();
        }
    }
    
    public void updateAutoCompletion(DefaultCompletionProvider provider){
        synchronized(uniqueCheck){
            // Passes the map while holding the lock, so addAutoCompletion cannot change it while
            // addCompletions runs.
            provider.addCompletions(autoCompletions);
        }
    }
}
