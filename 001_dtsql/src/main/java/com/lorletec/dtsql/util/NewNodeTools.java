package com.lorletec.dtsql.util;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.gui.tools.data.ExportData;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.sql.objs.ConnectionInfo;
import com.lorletec.dtsql.sql.objs.ConstraintInfo;
import com.lorletec.dtsql.sql.objs.ConstraintKeyInfo;
import com.lorletec.dtsql.sql.objs.IndexColumnInfo;
import com.lorletec.dtsql.sql.objs.IndexInfo;
import com.lorletec.dtsql.sql.objs.ProcedureParamInfo;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.sql.objs.TriggerInfo;
import com.lorletec.dtsql.thread.LoadAllThread;
import com.lorletec.dtsql.thread.LoadThread;
import com.lorletec.dtsql.thread.RefreshThread;
import com.lorletec.dtsql.thread.RunThread;

import java.util.Vector;

/**
 * helpers for the object info based tree nodes
 */
public class NewNodeTools {

    /**
     * names of the connections under the tree root
     * 
     * @param active true to list only connected connections
     * @return Vector<String>
     */
    public static Vector<String> getConnectionNames(final boolean active) {

        // Empty when there is no root or the root is not NODE_CONNECTIONS, so callers can iterate
        // the result without a null check.
        final Vector<String> dbs = new Vector<String>();

        final STreeNode rootNode = Manager.getRoot();

        if (rootNode == null || rootNode.getNodeType() != STreeNode.NODE_CONNECTIONS) {

            return dbs;
        }

        STreeNode node = null;

        for (int i = 0; i < rootNode.getChildCount(); i++) {

            node = (STreeNode) rootNode.getChildAt(i);

            if (node.getNodeType() == STreeNode.NODE_CONNECTION) {

                // With active set, a NODE_CONNECTION child with null info is skipped; without it,
                // the same child would throw on getName.
                if (active) {

                    if (node.getInfo() != null
                        && ((ConnectionInfo) node.getInfo()).isConnected()) {

                        dbs.add(node.getInfo().getName());
                    }
                }
                else {

                    dbs.add(node.getInfo().getName());
                }
            }
        }

        return dbs;
    }

    /**
     * get connection node by a child node
     * 
     * @param node STreeNode
     * @return STreeNode
     */
    public static STreeNode getConnectionNode(STreeNode node) {

        // A NODE_CONNECTIONS node is the root, so it has no connection above it and the walk is
        // not started.
        if (node == null || node.getNodeType() == STreeNode.NODE_CONNECTIONS) {

            return null;
        }

        // Climbs until a NODE_CONNECTION node is found or the top is reached; reaching the top
        // without one yields null.
        while (node.getNodeType() != STreeNode.NODE_CONNECTION
            && node.getParent() != null) {

            node = (STreeNode) node.getParent();
        }

        if (node.getNodeType() == STreeNode.NODE_CONNECTION) {

            return node;
        }

        return null;
    }

    /**
     * session of the connection the node belongs to
     * 
     * @param node STreeNode
     * @return Session
     */
    public static Session getSession(final STreeNode node) {

        final STreeNode dbNode = getConnectionNode(node);

        // Null when the node is not under a NODE_CONNECTION node or that node has no info yet.
        if (dbNode == null || dbNode.getInfo() == null) {

            return null;
        }

        return ((ConnectionInfo) dbNode.getInfo()).getSession();
    }

    /**
     * connection node by connection name
     * 
     * @param name connection name
     * @return STreeNode
     */
    public static STreeNode getConnection(final String name) {

        STreeNode dbNode = null;

        final STreeNode rootNode = Manager.getRoot();

        // Returns null instead of throwing when no root is set or the name is null.
        if (rootNode == null || rootNode.getNodeType() != STreeNode.NODE_CONNECTIONS || name == null) {

            return dbNode;
        }

        STreeNode node = null;
        for (int i = 0; i < rootNode.getChildCount(); i++) {
            node = (STreeNode) rootNode.getChildAt(i);
            // The loop does not break, so when two connections share a name, the last match in
            // child order wins.
            if (node.getNodeType() == STreeNode.NODE_CONNECTION
                && node.getInfo() != null && name.equals(((ConnectionInfo) node
                    .getInfo()).getName())) {
                dbNode = node;
            }
        }

        return dbNode;
    }

    /**
     * common tree node object to database name
     * 
     * @param node STreeNode
     * @return String
     */
    public static String getDatabaseName(final STreeNode node) {

        final STreeNode dbNode = getConnectionNode(node);

        if (dbNode == null || dbNode.getInfo() == null) {

            return null;
        }

        return dbNode.getInfo().getName();
    }

    /**
     * common tree node object to catalog name
     * 
     * @param node STreeNode
     * @return String
     */
    public static String getCatalog(final STreeNode node) {

        if (node == null || node.getInfo() == null) {

            return null;
        }

        return node.getInfo().getTableCatalog();
    }

    /**
     * common tree node object to schema name
     * 
     * @param node STreeNode
     * @return String
     */
    public static String getSchema(final STreeNode node) {

        if (node == null || node.getInfo() == null) {

            return null;
        }

        return node.getInfo().getTableSchema();
    }

    /**
     * common tree node object to table name
     * 
     * @param node STreeNode
     * @return String
     */
    public static String getTable(final STreeNode node) {

        return getNodeName(node, STreeNode.NODE_TABLE);
    }

    /**
     * common tree node object to view name
     * 
     * @param node STreeNode
     * @return String
     */
    public static String getView(final STreeNode node) {

        return getNodeName(node, STreeNode.NODE_VIEW);
    }

    /**
     * common tree node object to index name
     * 
     * @param node STreeNode
     * @return String
     */
    public static String getIndex(final STreeNode node) {

        return getNodeName(node, STreeNode.NODE_INDEX);
    }

    /**
     * common tree node object to trigger name
     * 
     * @param node STreeNode
     * @return String
     */
    public static String getTrigger(final STreeNode node) {

        return getNodeName(node, STreeNode.NODE_TRIGGER);
    }

    /**
     * common tree node object to function name
     * 
     * @param node STreeNode
     * @return String
     */
    public static String getFunction(final STreeNode node) {

        return getNodeName(node, STreeNode.NODE_FUNCTION);
    }

    /**
     * common tree node object to procedure name
     * 
     * @param node STreeNode
     * @return String
     */
    public static String getProcedure(final STreeNode node) {

        return getNodeName(node, STreeNode.NODE_PROCEDURE);
    }

    /**
     * common tree node object to sequence name
     * 
     * @param node STreeNode
     * @return String
     */
    public static String getSequence(final STreeNode node) {

        return getNodeName(node, STreeNode.NODE_SEQUENCE);
    }

    /**
     * common tree node object to column name
     * 
     * @param node STreeNode
     * @return String
     */
    public static String getColumn(final STreeNode node) {

        return getNodeName(node, STreeNode.NODE_COLUMN);
    }

    /**
     * name of the nearest node of the given type, walking up from the node
     * 
     * @param node STreeNode
     * @param nodeType node type to look for
     * @return String
     */
    public static String getNodeName(STreeNode node, final int nodeType) {

        // The info check is made on the starting node only; ancestors passed through on the walk
        // up are not checked.
        if (node == null || node.getInfo() == null) {

            return null;
        }

        // Walks up to the nearest node of the given type, so getTable on a column node returns its
        // table's name; if no ancestor matches, the result is null.
        while (node.getNodeType() != nodeType) {

            if (node.getParent() == null) {

                return null;
            }

            node = (STreeNode) node.getParent();
        }

        return getRealNodeName(node, nodeType);
    }

    /**
     * STreeNode to name
     * 
     * @param snode
     * @param nodeType
     * @return
     */
    public static String getRealNodeName(final STreeNode snode,
                                         final int nodeType) {

        if (snode == null || snode.getInfo() == null) {

            return null;
        }

        // Each listed type stores its name in a field of its own info class, so the cast must
        // match the type; every other type uses the info's plain name.
        if (nodeType == STreeNode.NODE_COLUMN) {

            return ((ColumnInfo) snode.getInfo()).getColumnName();
        }
        else if (nodeType == STreeNode.NODE_SCHEMA) {

            return snode.getInfo().getTableSchema();
        }
        else if (nodeType == STreeNode.NODE_CATALOG) {

            return snode.getInfo().getTableCatalog();
        }
        else if (nodeType == STreeNode.NODE_INDEX_COLUMN) {

            return ((IndexColumnInfo) snode.getInfo()).getColumnName();
        }
        else if (nodeType == STreeNode.NODE_PROCEDURE_PARAM
            || nodeType == STreeNode.NODE_FUNCTION_PARAM) {

            return ((ProcedureParamInfo) snode.getInfo()).getParamName();
        }
        else if (nodeType == STreeNode.NODE_TRIGGER) {

            return ((TriggerInfo) snode.getInfo()).getTriggerName();
        }
        else if (nodeType == STreeNode.NODE_CONSTRAINT) {

            return ((ConstraintInfo) snode.getInfo()).getConstraintName();
        }
        else if (nodeType == STreeNode.NODE_CONSTRAINT_KEY) {

            return ((ConstraintKeyInfo) snode.getInfo()).getColumnName();
        }
        else if (nodeType == STreeNode.NODE_INDEX) {

            return ((IndexInfo) snode.getInfo()).getIndexName();
        }
        else {

            return snode.getInfo().getName();
        }
    }

    /**
     * get catalog node
     * 
     * @param rootNode
     * @param catalog
     * @return
     */
    public static STreeNode getCatalogNode(final STreeNode rootNode,
                                           final String catalog) {

        if (rootNode == null || catalog == null) {

            return null;
        }

        return getSubNode(rootNode, catalog);
    }

    /**
     * get catalog names
     * 
     * @param rootNode
     * @return
     */
    public static Vector<String> getCatalogNames(final STreeNode rootNode) {

        return getAllSubNames(rootNode, STreeNode.NODE_CATALOG);
    }

    /**
     * get catalogs
     * 
     * @param rootNode
     * @return
     */
    public static Vector<String> getCatalogs(final STreeNode rootNode) {

        return getAllSubNames(rootNode, STreeNode.NODE_CATALOG);
    }

    /**
     * get all schemas
     * 
     * @param session
     * @param catalog
     * @return
     */
    public static Vector<String> getSchemas(final Session session,
                                            final String catalog) {

        final Vector<String> schemas = new Vector<String>();

        if (session == null) {

            return schemas;
        }

        // An unknown or null catalog falls back to the session root, so the schemas directly under
        // it are still listed.
        STreeNode rootNode = getCatalogNode(session.getRootNode(), catalog);

        if (rootNode == null) {

            rootNode = session.getRootNode();
        }

        // If the first child is NODE_CATALOG, all children are taken to be catalogs and schemas are
        // gathered one level deeper; otherwise schemas are read straight from this node.
        if (rootNode.getChildCount() > 0) {

            final STreeNode node = (STreeNode) rootNode.getFirstChild();

            if (node.getNodeType() == STreeNode.NODE_CATALOG) {

                // Schema names from every catalog are put into one list, so a schema present in
                // two catalogs appears twice.
                for (int i = 0; i < rootNode.getChildCount(); i++) {

                    schemas.addAll(getAllSubNames(
                        (STreeNode) rootNode.getChildAt(i), STreeNode.NODE_SCHEMA));
                }

                return schemas;
            }

            schemas.addAll(getAllSubNames(
                rootNode, STreeNode.NODE_SCHEMA));
        }

        return schemas;
    }

    /**
     * get all schemas
     * 
     * @param rootNode
     * @return
     */
    public static Vector<String> getSchemas(final STreeNode rootNode) {

        // Same catalog-or-schema layout check as the Session overload, starting from a given node
        // and without the catalog lookup.
        final Vector<String> schemas = new Vector<String>();

        if (rootNode == null) {

            return schemas;
        }

        if (rootNode.getChildCount() > 0) {

            final STreeNode node = (STreeNode) rootNode.getFirstChild();

            if (node.getNodeType() == STreeNode.NODE_CATALOG) {

                for (int i = 0; i < rootNode.getChildCount(); i++) {

                    schemas.addAll(getAllSubNames(
                        (STreeNode) rootNode.getChildAt(i), STreeNode.NODE_SCHEMA));
                }

                return schemas;
            }

            schemas.addAll(getAllSubNames(rootNode,
                STreeNode.NODE_SCHEMA));
        }

        return schemas;
    }

    /**
     * get schema node
     * 
     * @param rootNode
     * @param catalog
     * @param schema
     * @return
     */
    public static STreeNode getSchemaNode(final STreeNode rootNode,
                                          final String catalog,
                                          final String schema) {

        if (rootNode == null) {

            return null;
        }

        // A null schema returns the starting node itself, so callers can keep descending without a
        // schema level.
        if (schema == null) {

            return rootNode;
        }

        // is catalog?
        STreeNode node = (STreeNode) rootNode.getFirstChild();

        // Without catalog children, the schema is looked up directly under the root, and the
        // catalog argument is ignored.
        if (node == null || node.getNodeType() != STreeNode.NODE_CATALOG) {

            return getSubNode(rootNode, schema);
        }

        // With catalogs but no catalog name given, the first catalog in child order that holds the
        // schema wins.
        if (catalog == null) {

            for (int i = 0; i < rootNode.getChildCount(); i++) {

                node = getSubNode((STreeNode) rootNode.getChildAt(i),
                    schema);

                if (node != null) {

                    return node;
                }
            }

            return null;
        }

        node = getSubNode(rootNode, catalog);

        if (node != null) {

            return getSubNode(node, schema);
        }

        return null;
    }

    /**
     * get all column name strings within specified table
     * 
     * @param session
     * @param catalog
     * @param schema
     * @param table
     * @return
     */
    public static Vector<String> getColumnNames(final Session session,
                                                final String catalog,
                                                final String schema,
                                                final String table) {

        final Vector<String> columns = new Vector<String>();

        // An empty list rather than null for a missing session or table, so callers can loop over
        // the result directly.
        if (session == null || table == null) {

            return columns;
        }

        final TableInfo info = new TableInfo();
        info.setTableCatalog(catalog);
        info.setTableSchema(schema);
        info.setName(table);

        Vector<ColumnInfo> colInfos = null;

        // A load failure is logged only, and the caller gets an empty list.
        try {

            colInfos = NewLoader.loadColumns(session, info, true);
        }
        catch (final Exception e) {

            MessageLogger.logStackTrace(e);
        }

        if (colInfos != null && colInfos.size() > 0) {

            for (int i = 0; i < colInfos.size(); i++) {

                // Null entries and entries without a column name are dropped, so the result can be
                // shorter than the loaded list.
                if (colInfos.get(i) != null
                    && colInfos.get(i).getColumnName() != null) {

                    columns.add(colInfos.get(i).getColumnName());
                }
            }
        }

        return columns;
    }

    /**
     * connect to all databases
     */
    public static void connectAll() {

        // Only one LoadAllThread is started at a time; a repeated call during loading does
        // nothing.
        if (LoadAllThread.isLoading()) {

            return;
        }

        new LoadAllThread().start();
    }

    /**
     * connect the selected connection node if it has no session yet
     */
    public static void connect() {

        // Acts only on a selected connection node and only when no LoadThread is running.
        if (LoadThread.isLoading()
            || Manager.getSelectedNode() == null
            || Manager.getSelectedNode().getNodeType() != STreeNode.NODE_CONNECTION) {

            return;
        }

        final ConnectionInfo dbInfo = (ConnectionInfo) Manager
            .getSelectedNode().getInfo();

        // The loading flag is set before the thread starts, so the node already reads as loading
        // while the thread is being launched.
        if (dbInfo.getSession() == null) {

            dbInfo.setLoading(true);

            new LoadThread(Manager.getSelectedNode()).start();
        }
    }

    /**
     * close all connection node
     */
    public static void closeAllConnectionNodes() {

        final STreeNode root = Manager.getRoot();

        if (root == null || root.getNodeType() != STreeNode.NODE_CONNECTIONS) {

            return;
        }

        // Each child is closed in place and the root keeps its children, so iterating by index
        // stays valid.
        for (int i = 0; i < root.getChildCount(); i++) {

            closeConnectionNode((STreeNode) root.getChildAt(i));
        }

        Tools.refreshDbPanel();
        Manager.getMainFrame().repaint();

        new RunThread(ExportData.getExportDataFrame()).start();
    }

    /**
     * close db node
     * 
     * @param dbNode STreeNode
     */
    public static void closeConnectionNode(STreeNode dbNode) {

        if (dbNode == null) {

            return;
        }

        ConnectionInfo dbInfo = null;

        // Any failure while clearing the children is logged; the session is still closed in the
        // finally block.
        try {

            dbInfo = (ConnectionInfo) dbNode.getInfo();

            dbInfo.setConnected(false);

            // Always removes child 0 until none are left, because each removal shifts the
            // remaining children down.
            while (dbNode.getChildCount() > 0) {

                ((STreeNode) dbNode.getChildAt(0)).removeFromParent();
            }
        }
        catch (final Exception ex) {

            MessageLogger.logStackTrace(ex);
        }
        finally {

            // The session is closed and cleared even when closing failed partway, so the node
            // never keeps a stale session.
            if (dbInfo != null) {

                if (dbInfo.getSession() != null) {

                    dbInfo.getSession().close();
                }

                dbInfo.setSession(null);
            }
        }

        Tools.refreshDbPanel();
        Manager.getMainFrame().repaint();

        new RunThread(ExportData.getExportDataFrame()).start();
    }

    /**
     * to refresh a node
     * 
     * @param dbNode
     */
    public static void refreshNode(final STreeNode dbNode) {

        // Only connection nodes are refreshed, and only one RefreshThread runs at a time.
        if (RefreshThread.isRefreshing() || dbNode == null
            || dbNode.getNodeType() != STreeNode.NODE_CONNECTION) {

            return;
        }

        new RefreshThread(dbNode).start();
    }

    /**
     * get all sub node names
     * 
     * @param parent
     * @param nodeType
     * @return
     */
    private static Vector<String> getAllSubNames(final STreeNode parent,
                                                 final int nodeType) {

        final Vector<String> names = new Vector<String>();

        if (parent == null) {

            return names;
        }

        STreeNode snode = null;

        for (int i = 0; i < parent.getChildCount(); i++) {

            snode = (STreeNode) parent.getChildAt(i);

            // Children of other types or with no info are skipped, so the list holds only names of
            // the requested type.
            if (snode.getInfo() == null || snode.getNodeType() != nodeType) {

                continue;
            }

            names.add(getRealNodeName(snode, nodeType));
        }

        return names;
    }

    /**
     * get the child node whose name matches the value
     * 
     * @param parent
     * @param value
     * @return
     */
    public static STreeNode getSubNode(final STreeNode parent,
                                       final String value) {

        if (parent == null || value == null) {

            return null;
        }

        STreeNode snode = null;

        for (int i = 0; i < parent.getChildCount(); i++) {

            snode = (STreeNode) parent.getChildAt(i);

            if (snode == null) {

                continue;
            }

            // Names are compared ignoring case; the first matching child in child order is
            // returned.
            if (snode.getNodeType() == STreeNode.NODE_COLUMN) {

                if (value.equalsIgnoreCase(((ColumnInfo) snode.getInfo())
                    .getColumnName())) {

                    return snode;
                }
            }
            else if (snode.getNodeType() == STreeNode.NODE_SCHEMA) {

                if (value.equalsIgnoreCase(snode.getInfo().getTableSchema())) {

                    return snode;
                }
            }
            else if (snode.getNodeType() == STreeNode.NODE_CATALOG) {

                if (value.equalsIgnoreCase(snode.getInfo().getTableCatalog())) {

                    return snode;
                }
            }
            else if (snode.getNodeType() == STreeNode.NODE_INDEX_COLUMN) {

                if (value.equalsIgnoreCase(((IndexColumnInfo) snode.getInfo())
                    .getColumnName())) {

                    return snode;
                }
            }
            else if (snode.getNodeType() == STreeNode.NODE_PROCEDURE_PARAM
                     || snode.getNodeType() == STreeNode.NODE_FUNCTION_PARAM) {

                if (value.equalsIgnoreCase(((ProcedureParamInfo) snode
                    .getInfo()).getParamName())) {

                    return snode;
                }
            }
            else if (snode.getNodeType() == STreeNode.NODE_TRIGGER) {

                if (value.equalsIgnoreCase(((TriggerInfo) snode.getInfo())
                    .getTriggerName())) {

                    return snode;
                }
            }
            else if (snode.getNodeType() == STreeNode.NODE_CONSTRAINT) {

                if (value.equalsIgnoreCase(((ConstraintInfo) snode.getInfo())
                    .getConstraintName())) {

                    return snode;
                }
            }
            else if (snode.getNodeType() == STreeNode.NODE_CONSTRAINT_KEY) {

                if (value.equalsIgnoreCase(((ConstraintKeyInfo) snode.getInfo())
                    .getColumnName())) {

                    return snode;
                }
            }
            else if (snode.getNodeType() == STreeNode.NODE_INDEX) {

                if (value.equalsIgnoreCase(((IndexInfo) snode.getInfo())
                    .getIndexName())) {

                    return snode;
                }
            }
            else if (snode.getNodeType() == STreeNode.NODE_TABLE_CONSTRAINTS
                     && "Constraints".equals(value)) {

                return snode;
            }
            else if (snode.getNodeType() == STreeNode.NODE_TABLE_TRIGGERS
                     && "Triggers".equals(value)) {

                return snode;
            }
            else if (snode.getNodeType() == STreeNode.NODE_TABLE_INDEXES
                     && "Indexes".equals(value)) {

                return snode;
            }
            else if (snode.getNodeType() == STreeNode.NODE_TABLE_COLUMNS
                     && "Columns".equals(value)) {

                return snode;
            }
            else {

                // The info of other node types is assumed to be non-null; a child with null info
                // here would throw.
                if (value.equalsIgnoreCase(snode.getInfo().getName())) {

                    return snode;
                }
            }
        }

        return null;
    }

    /**
     * Returns the first direct child of the given type, or null if there is none.
     */
    public static STreeNode getSubNode(final STreeNode parent,
                                       final int nodeType) {

        if (parent == null) {

            return null;
        }

        STreeNode node = null;

        for (int i = 0; i < parent.getChildCount(); i++) {

            node = (STreeNode) parent.getChildAt(i);

            if (nodeType == node.getNodeType()) {

                return node;
            }
        }

        return null;
    }
}
