/*
 * Static helpers that read database metadata through a Session and search the navigation tree of
 * STreeNode objects. Each list method comes in two forms. One wraps a catalog and schema in an
 * Info and delegates to the other, which calls a NewLoader method with an STreeNode type constant
 * and turns the returned TreeMap into a Vector in the map's key order. The matching "Names"
 * methods then keep only one name field from each info. Loader exceptions are logged through
 * MessageLogger and swallowed, so callers get an empty Vector or null instead. The tree helpers
 * work on nodes that are already built: getSubNode picks which info field to compare by each
 * child's node type, and the group lookups call it twice, first for the group node and then for
 * the named child.
 */
package com.lorletec.dtsql.util;

import com.lorletec.dtsql.gui.tree.SNodeEnumeration;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.CatalogInfo;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.sql.objs.ConstraintInfo;
import com.lorletec.dtsql.sql.objs.ConstraintKeyInfo;
import com.lorletec.dtsql.sql.objs.IndexColumnInfo;
import com.lorletec.dtsql.sql.objs.IndexInfo;
import com.lorletec.dtsql.sql.objs.Info;
import com.lorletec.dtsql.sql.objs.ProcedureInfo;
import com.lorletec.dtsql.sql.objs.ProcedureParamInfo;
import com.lorletec.dtsql.sql.objs.SchemaInfo;
import com.lorletec.dtsql.sql.objs.SequenceInfo;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.sql.objs.TriggerInfo;
import com.lorletec.dtsql.thread.RefreshThread;

import java.util.TreeMap;
import java.util.Vector;

/**
 * A collection of utilities for node and tree node extraction
 */
public class NodeTools {

    /**
     * Loads the info of a single table.
     * @param session - session
     * @param catalog - catalog
     * @param schema - schema
     * @param table - table
     * @param type - the node type the table is loaded as
     * @return the loaded table info, or null if it could not be loaded
     */
    public static TableInfo getTableInfo(Session session, String catalog, String schema, String table, int type) {

        // Catalog and schema may be null and are passed through as given. A missing session, table
        // name or sub-data loader returns null before any database work is done.
        if (session == null || table == null || session.getDbSubData() == null) return null;

        // This plain Info only carries the lookup key of catalog, schema and name. The caller
        // receives the TableInfo that the loader returns, not this object.
        Info nodeInfo = new Info();
        nodeInfo.setTableCatalog(catalog);
        nodeInfo.setTableSchema(schema);
        nodeInfo.setName(table);

        try {
            // The node type is passed on unchanged, so the caller decides which kind of table node
            // the result is loaded as.
            return session.getDbSubData().loadTableInfo(session, nodeInfo, type, true);

        } catch (Exception ex) {
            // Any failure is logged and falls through to null. A null result can therefore mean
            // bad input or a failed load.
            MessageLogger.logStackTrace(ex);
        }
        return null;
    }

    /**
     * Unlike the tree-search overload below, this one queries the database. procFlag is passed
     * straight to loadProcedureInfo to choose between a procedure and a function.
     */
    public static ProcedureInfo getProcedureNode(Session session, String catalogName, String schemaName, String procName, boolean procFlag) {

        if (session == null || procName == null) return null;

        ProcedureInfo nodeInfo = new ProcedureInfo();
        nodeInfo.setTableCatalog(catalogName);
        nodeInfo.setTableSchema(schemaName);
        nodeInfo.setName(procName);
        // The specific name is seeded with the plain name, so the loader receives the same value
        // in both fields.
        nodeInfo.setSpecificName(procName);

        try {
            return NewLoader.loadProcedureInfo(session, nodeInfo, procFlag, true);

        } catch (Exception ex) {
            MessageLogger.logStackTrace(ex);
        }
        return null;
    }

    // 通过node查找proceduretree下的节点，如果有返回，没有返回null
    public static STreeNode getProcedureNode(STreeNode parentNode, String procName) {

        if (parentNode == null || procName == null) return null;

        // Two-step search: first the group child whose name matches getNodeName(NODE_PROCEDURES),
        // then the named routine inside that group.
        STreeNode procNode = getSubNode(parentNode,
                STreeNode.getNodeName(STreeNode.NODE_PROCEDURES));
        // A parent with no procedures group yields null here, before any routine name is compared.
        if (procNode == null) return null;
        return getSubNode(procNode, procName);
    }

    // 通过node查找functiontree下的节点，如果有返回，没有返回null
    public static STreeNode getFunctionNode(STreeNode parentNode, String procName) {

        if (parentNode == null || procName == null) return null;

        // Same two-step search as getProcedureNode, using the functions group. Function nodes
        // under it are matched on their info's getName through getSubNode's default branch, unless
        // their type is one of the types listed there.
        STreeNode procNode = getSubNode(parentNode,
                STreeNode.getNodeName(STreeNode.NODE_FUNCTIONS));
        if (procNode == null) return null;
        return getSubNode(procNode, procName);
    }

    // 通过node查找triggertree下的节点，如果有返回，没有返回null
    public static STreeNode getTriggerNode(STreeNode parentNode, String triggerName) {

        // Trigger children found through this path are compared on getTriggerName, not getName,
        // because getSubNode checks NODE_TRIGGER first.
        if (parentNode == null || triggerName == null) return null;

        STreeNode triggerNode = getSubNode(parentNode,
                STreeNode.getNodeName(STreeNode.NODE_TRIGGERS));
        if (triggerNode == null) return null;
        return getSubNode(triggerNode, triggerName);
    }

    // 通过node查找sequencetree下的节点，如果有返回，没有返回null
    public static STreeNode getSequenceNode(STreeNode parentNode, String seqName) {

        if (parentNode == null || seqName == null) return null;

        // Same two-step lookup as the other group helpers, but under the sequences group.
        STreeNode seqNode = getSubNode(parentNode,
                STreeNode.getNodeName(STreeNode.NODE_SEQUENCES));
        if (seqNode == null) return null;
        return getSubNode(seqNode, seqName);
    }

    // 通过node查找usertree下的节点，如果有返回，没有返回null
    public static STreeNode getUserNode(STreeNode parentNode, String user) {

        if (parentNode == null || user == null) return null;

        // User nodes are compared case-insensitively through getSubNode. For example, "admin"
        // finds a child whose name is "ADMIN".
        STreeNode userNode = getSubNode(parentNode,
                STreeNode.getNodeName(STreeNode.NODE_USERS));
        if (userNode == null) return null;
        return getSubNode(userNode, user);
    }

    /**
     * Catalog and schema are wrapped only so that the Info overload's null check passes.
     * loadAllCatalog receives just the session, so these values do not filter the result.
     */
    public static Vector<CatalogInfo> getCatalogInfos(Session session, String catalog, String schema) {

        Info info = new Info();
        info.setTableCatalog(catalog);
        info.setTableSchema(schema);
        return getCatalogInfos(session, info);
    }

    public static Vector<CatalogInfo> getCatalogInfos(Session session, Info info) {

        Vector<CatalogInfo> infos = new Vector<CatalogInfo>();
        // With no session or connection, the result is an empty Vector, never null.
        if (session == null || session.getConnection() == null || info == null) return infos;

        try {
            // If the loader throws, the assignment never happens and infos keeps its empty Vector.
            infos = NewLoader.loadAllCatalog(session);
        } catch (Exception ex) {
            MessageLogger.logStackTrace(ex);
        }
        // Covers the case where the loader returns null, so callers can always call size() on the
        // result.
        if(infos == null) infos = new Vector<CatalogInfo>();
        return infos;
    }

    public static Vector<String> getCatalogNames(Session session, String catalog, String schema){

        Info info = new Info();
        info.setTableCatalog(catalog);
        info.setTableSchema(schema);
        return getCatalogNames(session, info);
    }

    /**
     * Each catalog name comes from getTableCatalog. Null entries are skipped, but a null name
     * inside an entry is still added.
     */
    public static Vector<String> getCatalogNames(Session session, Info info){

        Vector<String> tables = new Vector<String>();
        if (session == null || session.getConnection() == null || info == null) return tables;

        Vector<CatalogInfo> tableInfos = getCatalogInfos(session, info);
        if (tableInfos != null && tableInfos.size() > 0)
        {
            for (int i = 0; i < tableInfos.size(); i++)
            {
                if (tableInfos.get(i) != null)
                {
                    tables.add(tableInfos.get(i).getTableCatalog());
                }
            }
        }
        return tables;
    }

    public static Vector<SchemaInfo> getSchemaInfos(Session session, String catalog, String schema) {

        Info info = new Info();
        info.setTableCatalog(catalog);
        info.setTableSchema(schema);
        return getSchemaInfos(session, info);
    }

    /**
     * Only the catalog is passed to loadAllSchema. The schema field of info plays no part in the
     * lookup.
     */
    public static Vector<SchemaInfo> getSchemaInfos(Session session, Info info) {

        Vector<SchemaInfo> infos = new Vector<SchemaInfo>();
        if (session == null || session.getConnection() == null || info == null) return infos;

        TreeMap<String, SchemaInfo> allSchemas = null;
        try {
            allSchemas = NewLoader.loadAllSchema(session, info.getTableCatalog(), true);
        } catch (Exception ex) {
            MessageLogger.logStackTrace(ex);
        }
        if (allSchemas != null && allSchemas.size() > 0) {
            // The keys are copied into an array and each value is fetched by key. The output
            // follows the map's key order, and null values are dropped.
            Object objs[] = allSchemas.keySet().toArray();
            for (int i = 0; i < objs.length; i++) {
                if (objs[i] != null && allSchemas.get(objs[i]) != null) {
                    infos.add(allSchemas.get(objs[i]));
                }
            }
        }
        return infos;
    }

    public static Vector<String> getSchemaNames(Session session, String catalog, String schema){

        Info info = new Info();
        info.setTableCatalog(catalog);
        info.setTableSchema(schema);
        return getSchemaNames(session, info);
    }

    /**
     * Each schema name is read with getTableSchema, not getName.
     */
    public static Vector<String> getSchemaNames(Session session, Info info){

        Vector<String> tables = new Vector<String>();
        if (session == null || session.getConnection() == null || info == null) return tables;

        Vector<SchemaInfo> tableInfos = getSchemaInfos(session, info);
        if (tableInfos != null && tableInfos.size() > 0)
        {
            for (int i = 0; i < tableInfos.size(); i++)
            {
                if (tableInfos.get(i) != null)
                {
                    tables.add(tableInfos.get(i).getTableSchema());
                }
            }
        }
        return tables;
    }

    public static Vector<TableInfo> getTableInfos(Session session, String catalog, String schema) {

        Info info = new Info();
        info.setTableCatalog(catalog);
        info.setTableSchema(schema);
        return getTableInfos(session, info);
    }

    /**
     * This method checks only session and info, not the connection, so the loaders are reached
     * even when getConnection() is null.
     */
    public static Vector<TableInfo> getTableInfos(Session session, Info info) {

        Vector<TableInfo> infos = new Vector<TableInfo>();
        if (session == null || info == null) return infos;

        TreeMap<String, TableInfo> allTables = null;
        TreeMap<String, TableInfo> systemTables = null;
        // User tables and system tables are merged into one sorted map. Because the system tables
        // are added second, a key present in both loads keeps the system table entry. For example,
        // if both maps hold key "T1", the NODE_SYSTEM_TABLES value wins.
        TreeMap<String, TableInfo> tables = new TreeMap<String, TableInfo>();
        try {

            // Each load has its own try block, so a failed user-table load still lets the
            // system-table load fill the result.
            allTables = NewLoader.loadAllTables(session, info, STreeNode.NODE_TABLES, true);
        } catch (Exception ex) {

            MessageLogger.logStackTrace(ex);
        }
        if (allTables != null && allTables.size() > 0) {
            tables.putAll(allTables);
        }

        try {

            systemTables = NewLoader.loadAllTables(session, info, STreeNode.NODE_SYSTEM_TABLES, true);
        } catch (Exception ex) {

            MessageLogger.logStackTrace(ex);
        }
        if (systemTables != null && systemTables.size() > 0) {

            tables.putAll(systemTables);
        }

        if (tables != null && tables.size() > 0) {
            Object objs[] = tables.keySet().toArray();
            for (int i = 0; i < objs.length; i++) {
                if (objs[i] != null && tables.get(objs[i]) != null) {
                    infos.add(tables.get(objs[i]));
                }
            }
        }
        return infos;
    }

    public static Vector<String> getTableNames(Session session, String catalog, String schema){

        Info info = new Info();
        info.setTableCatalog(catalog);
        info.setTableSchema(schema);
        return getTableNames(session, info);
    }

    /**
     * The names include system tables, because getTableInfos merges both kinds.
     */
    public static Vector<String> getTableNames(Session session, Info info){

        Vector<String> tables = new Vector<String>();
        if (session == null || info == null) return tables;

        Vector<TableInfo> tableInfos = getTableInfos(session, info);
        if (tableInfos != null && tableInfos.size() > 0)
        {
            for (int i = 0; i < tableInfos.size(); i++)
            {
                if (tableInfos.get(i) != null)
                {
                    tables.add(tableInfos.get(i).getName());
                }
            }
        }
        return tables;
    }

    public static Vector<TableInfo> getViewInfos(Session session, String catalog, String schema) {

        Info info = new Info();
        info.setTableCatalog(catalog);
        info.setTableSchema(schema);
        return getViewInfos(session, info);
    }

    /**
     * Views are loaded as TableInfo objects under the NODE_VIEWS type. The caller cannot tell them
     * apart from tables by class.
     */
    public static Vector<TableInfo> getViewInfos(Session session, Info info) {

        Vector<TableInfo> infos = new Vector<TableInfo>();
        if (session == null || session.getConnection() == null || info == null) return infos;

        TreeMap<String, TableInfo> tables = null;
        try {
            tables = NewLoader.loadAllTables(session, info, STreeNode.NODE_VIEWS, true);
        } catch (Exception ex) {
            MessageLogger.logStackTrace(ex);
        }
        if (tables != null && tables.size() > 0) {
            Object objs[] = tables.keySet().toArray();
            for (int i = 0; i < objs.length; i++) {
                if (objs[i] != null && tables.get(objs[i]) != null) {
                    infos.add(tables.get(objs[i]));
                }
            }
        }
        return infos;
    }

    public static Vector<String> getViewNames(Session session, String catalog, String schema){

        Info info = new Info();
        info.setTableCatalog(catalog);
        info.setTableSchema(schema);
        return getViewNames(session, info);
    }

    /**
     * A view's name is taken from getName, the same field used for tables.
     */
    public static Vector<String> getViewNames(Session session, Info info){

        Vector<String> tables = new Vector<String>();
        if (session == null || session.getConnection() == null || info == null) return tables;

        Vector<TableInfo> tableInfos = getViewInfos(session, info);
        if (tableInfos != null && tableInfos.size() > 0)
        {
            for (int i = 0; i < tableInfos.size(); i++)
            {
                if (tableInfos.get(i) != null)
                {
                    tables.add(tableInfos.get(i).getName());
                }
            }
        }
        return tables;
    }

    public static Vector<ProcedureInfo> getProcedureInfos(Session session, String catalog, String schema, boolean procFlag) {

        Info info = new Info();
        info.setTableCatalog(catalog);
        info.setTableSchema(schema);
        return getProcedureInfos(session, info, procFlag);
    }

    /**
     * procFlag selects NODE_PROCEDURES when true and NODE_FUNCTIONS when false, for both the
     * loader call and the flag written onto each result.
     */
    public static Vector<ProcedureInfo> getProcedureInfos(Session session, Info info, boolean procFlag) {

        Vector<ProcedureInfo> infos = new Vector<ProcedureInfo>();
        if (session == null || session.getConnection() == null || info == null) return infos;

        TreeMap<String, ProcedureInfo> procedures = null;
        try {
            procedures = NewLoader.loadAllProcedures(session, info,
                    procFlag ? STreeNode.NODE_PROCEDURES : STreeNode.NODE_FUNCTIONS, true);
        } catch (Exception ex) {
            MessageLogger.logStackTrace(ex);
        }
        if (procedures != null && procedures.size() > 0) {
            Object objs[] = procedures.keySet().toArray();
            for (int i = 0; i < objs.length; i++) {
                if (objs[i] != null && procedures.get(objs[i]) != null) {

                    // Each returned info is stamped with the requested kind, so a function list
                    // always carries setProcedure(false).
                    procedures.get(objs[i]).setProcedure(procFlag);
                    infos.add(procedures.get(objs[i]));
                }
            }
        }
        return infos;
    }

    public static Vector<String> getProcedureNames(Session session, String catalog, String schema){

        Info info = new Info();
        info.setTableCatalog(catalog);
        info.setTableSchema(schema);
        return getProcedureNames(session, info);
    }

    /**
     * Procedure names request procFlag true. getFunctionNames below requests false, so the two
     * lists come from separate loads.
     */
    public static Vector<String> getProcedureNames(Session session, Info info){

        Vector<String> procedures = new Vector<String>();
        if (session == null || session.getConnection() == null || info == null) return procedures;

        Vector<ProcedureInfo> procedureInfos = getProcedureInfos(session, info, true);
        if (procedureInfos != null && procedureInfos.size() > 0)
        {
            for (int i = 0; i < procedureInfos.size(); i++)
            {
                if (procedureInfos.get(i) != null)
                {
                    procedures.add(procedureInfos.get(i).getName());
                }
            }
        }
        return procedures;
    }

    public static Vector<String> getFunctionNames(Session session, String catalog, String schema){

        Info info = new Info();
        info.setTableCatalog(catalog);
        info.setTableSchema(schema);
        return getFunctionNames(session, info);
    }

    public static Vector<String> getFunctionNames(Session session, Info info){

        Vector<String> functions = new Vector<String>();
        if (session == null || session.getConnection() == null || info == null) return functions;

        Vector<ProcedureInfo> functionInfos = getProcedureInfos(session, info, false);
        if (functionInfos != null && functionInfos.size() > 0)
        {
            for (int i = 0; i < functionInfos.size(); i++)
            {
                if (functionInfos.get(i) != null)
                {
                    functions.add(functionInfos.get(i).getName());
                }
            }
        }
        return functions;
    }

    public static Vector<TriggerInfo> getTriggerInfos(Session session, String catalog, String schema) {

        Info info = new Info();
        info.setTableCatalog(catalog);
        info.setTableSchema(schema);
        return getTriggerInfos(session, info);
    }

    /**
     * Triggers are loaded with NODE_TRIGGERS, the schema-level group type, not a table-level one.
     */
    public static Vector<TriggerInfo> getTriggerInfos(Session session, Info info) {

        Vector<TriggerInfo> infos = new Vector<TriggerInfo>();
        if (session == null || session.getConnection() == null || info == null) return infos;

        TreeMap<String, TriggerInfo> triggers = null;
        try {
            triggers = NewLoader.loadAllTriggers(session, info, STreeNode.NODE_TRIGGERS, true);
        } catch (Exception ex) {
            MessageLogger.logStackTrace(ex);
        }
        if (triggers != null && triggers.size() > 0) {
            Object objs[] = triggers.keySet().toArray();
            for (int i = 0; i < objs.length; i++) {
                if (objs[i] != null && triggers.get(objs[i]) != null) {
                    infos.add(triggers.get(objs[i]));
                }
            }
        }
        return infos;
    }

    public static Vector<String> getTriggerNames(Session session, String catalog, String schema){

        Info info = new Info();
        info.setTableCatalog(catalog);
        info.setTableSchema(schema);
        return getTriggerNames(session, info);
    }

    public static Vector<String> getTriggerNames(Session session, Info info){

        Vector<String> triggers = new Vector<String>();
        if (session == null || session.getConnection() == null || info == null) return triggers;

        Vector<TriggerInfo> triggerInfos = getTriggerInfos(session, info);
        if (triggerInfos != null && triggerInfos.size() > 0)
        {
            for (int i = 0; i < triggerInfos.size(); i++)
            {
                if (triggerInfos.get(i) != null)
                {
                    triggers.add(triggerInfos.get(i).getName());
                }
            }
        }
        return triggers;
    }

    public static Vector<IndexInfo> getIndexInfos(Session session, String catalog, String schema) {

        Info info = new Info();
        info.setTableCatalog(catalog);
        info.setTableSchema(schema);
        return getIndexInfos(session, info);
    }

    /**
     * Loads with NODE_INDEXES, the schema-wide index group. getTableIndexInfos below loads with
     * NODE_TABLE_INDEXES.
     */
    public static Vector<IndexInfo> getIndexInfos(Session session, Info info) {

        Vector<IndexInfo> infos = new Vector<IndexInfo>();
        if (session == null || session.getConnection() == null || info == null) return infos;

        TreeMap<String, IndexInfo> indexes = null;
        try {
            indexes = NewLoader.loadAllIndexes(session, info, STreeNode.NODE_INDEXES, true);
        } catch (Exception ex) {
            MessageLogger.logStackTrace(ex);
        }
        if (indexes != null && indexes.size() > 0) {
            Object objs[] = indexes.keySet().toArray();
            for (int i = 0; i < objs.length; i++) {
                if (objs[i] != null && indexes.get(objs[i]) != null) {
                    infos.add(indexes.get(objs[i]));
                }
            }
        }
        return infos;
    }

    /**
     * This table-level variant has no String overload. loadTableInfo calls it with the already
     * loaded TableInfo, so the loader receives that table's catalog, schema and name.
     */
    public static Vector<IndexInfo> getTableIndexInfos(Session session, Info info) {

        Vector<IndexInfo> infos = new Vector<IndexInfo>();
        if (session == null || session.getConnection() == null || info == null) return infos;

        TreeMap<String, IndexInfo> indexes = null;
        try {
            indexes = NewLoader.loadAllIndexes(session, info, STreeNode.NODE_TABLE_INDEXES, true);
        } catch (Exception ex) {
            MessageLogger.logStackTrace(ex);
        }
        if (indexes != null && indexes.size() > 0) {
            Object objs[] = indexes.keySet().toArray();
            for (int i = 0; i < objs.length; i++) {
                if (objs[i] != null && indexes.get(objs[i]) != null) {
                    infos.add(indexes.get(objs[i]));
                }
            }
        }
        return infos;
    }

    public static Vector<String> getIndexNames(Session session, String catalog, String schema){

        Info info = new Info();
        info.setTableCatalog(catalog);
        info.setTableSchema(schema);
        return getIndexNames(session, info);
    }

    /**
     * Index names come only from the schema-wide list in getIndexInfos.
     */
    public static Vector<String> getIndexNames(Session session, Info info){

        Vector<String> indexes = new Vector<String>();
        if (session == null || session.getConnection() == null || info == null) return indexes;

        Vector<IndexInfo> indexInfos = getIndexInfos(session, info);
        if (indexInfos != null && indexInfos.size() > 0)
        {
            for (int i = 0; i < indexInfos.size(); i++)
            {
                if (indexInfos.get(i) != null)
                {
                    indexes.add(indexInfos.get(i).getName());
                }
            }
        }
        return indexes;
    }

    public static Vector<ConstraintInfo> getConstraintInfos(Session session, String catalog, String schema) {

        Info info = new Info();
        info.setTableCatalog(catalog);
        info.setTableSchema(schema);
        return getConstraintInfos(session, info);
    }

    /**
     * NODE_CONSTRAINTS asks for schema-level constraints. getTableConstraintInfos uses
     * NODE_TABLE_CONSTRAINTS together with a table name.
     */
    public static Vector<ConstraintInfo> getConstraintInfos(Session session, Info info) {

        Vector<ConstraintInfo> infos = new Vector<ConstraintInfo>();
        if (session == null || session.getConnection() == null || info == null) return infos;

        TreeMap<String, ConstraintInfo> constraints = null;
        try {
            constraints = NewLoader.loadAllConstraints(session, info, STreeNode.NODE_CONSTRAINTS, true);
        } catch (Exception ex) {
            MessageLogger.logStackTrace(ex);
        }
        if (constraints != null && constraints.size() > 0) {
            Object objs[] = constraints.keySet().toArray();
            for (int i = 0; i < objs.length; i++) {
                if (objs[i] != null && constraints.get(objs[i]) != null) {
                    infos.add(constraints.get(objs[i]));
                }
            }
        }
        return infos;
    }

    public static Vector<String> getConstraintNames(Session session, String catalog, String schema){

        Info info = new Info();
        info.setTableCatalog(catalog);
        info.setTableSchema(schema);
        return getConstraintNames(session, info);
    }

    public static Vector<String> getConstraintNames(Session session, Info info){

        Vector<String> constraints = new Vector<String>();
        if (session == null || session.getConnection() == null || info == null) return constraints;

        Vector<ConstraintInfo> constraintsInfos = getConstraintInfos(session, info);
        if (constraintsInfos != null && constraintsInfos.size() > 0)
        {
            for (int i = 0; i < constraintsInfos.size(); i++)
            {
                if (constraintsInfos.get(i) != null)
                {
                    constraints.add(constraintsInfos.get(i).getName());
                }
            }
        }
        return constraints;
    }

    public static Vector<SequenceInfo> getSequenceInfos(Session session, String catalog, String schema) {

        Info info = new Info();
        info.setTableCatalog(catalog);
        info.setTableSchema(schema);
        return getSequenceInfos(session, info);
    }

    /**
     * loadAllSequences takes no node type, unlike the other group loaders.
     */
    public static Vector<SequenceInfo> getSequenceInfos(Session session, Info info) {

        Vector<SequenceInfo> infos = new Vector<SequenceInfo>();
        if (session == null || session.getConnection() == null || info == null) return infos;

        TreeMap<String, SequenceInfo> sequences = null;
        try {
            sequences = NewLoader.loadAllSequences(session, info, true);
        } catch (Exception ex) {
            MessageLogger.logStackTrace(ex);
        }
        if (sequences != null && sequences.size() > 0) {
            Object objs[] = sequences.keySet().toArray();
            for (int i = 0; i < objs.length; i++) {
                if (objs[i] != null && sequences.get(objs[i]) != null) {
                    infos.add(sequences.get(objs[i]));
                }
            }
        }
        return infos;
    }

    public static Vector<String> getSequenceNames(Session session, String catalog, String schema){

        Info info = new Info();
        info.setTableCatalog(catalog);
        info.setTableSchema(schema);
        return getSequenceNames(session, info);
    }

    public static Vector<String> getSequenceNames(Session session, Info info){

        Vector<String> sequences = new Vector<String>();
        if (session == null || session.getConnection() == null || info == null) return sequences;

        Vector<SequenceInfo> sequenceInfos = getSequenceInfos(session, info);
        if (sequenceInfos != null && sequenceInfos.size() > 0)
        {
            for (int i = 0; i < sequenceInfos.size(); i++)
            {
                if (sequenceInfos.get(i) != null)
                {
                    sequences.add(sequenceInfos.get(i).getName());
                }
            }
        }
        return sequences;
    }

    /// column utils

    public static Vector<String> getColumnNames(Session session, String catalog, String schema, String table){

        // A TableInfo is built so the column loader receives a table-typed key, and open defaults
        // to true through the next overload.
        TableInfo info = new TableInfo();
        info.setTableCatalog(catalog);
        info.setTableSchema(schema);
        info.setName(table);
        return getColumnNames(session, info);
    }

    public static Vector<String> getColumnNames(Session session, TableInfo tbInfo){

        return getColumnNames(session, tbInfo, true);
    }

    /**
     * The open flag is passed unchanged to loadColumns. Columns with a null info or a null name
     * are left out of the result.
     */
    public static Vector<String> getColumnNames(Session session, TableInfo tbInfo, boolean open){

        Vector<String> columns = new Vector<String>();
        if (session == null || session.getConnection() == null || tbInfo == null) return columns;

        Vector<ColumnInfo> colInfo = null;
        try {
            colInfo = NewLoader.loadColumns(session, tbInfo, open);
        } catch (Exception ex) {
            MessageLogger.logStackTrace(ex);
        }
        if (colInfo != null && colInfo.size() > 0)
        {
            for (int i = 0; i < colInfo.size(); i++)
            {
                if (colInfo.get(i) != null && colInfo.get(i).getColumnName() != null)
                {
                    columns.add(colInfo.get(i).getColumnName());
                }
            }
        }
        return columns;
    }

    public static Vector<ColumnInfo> getColumnInfo(Session session, String catalog, String schema, String table){

        TableInfo info = new TableInfo();
        info.setTableCatalog(catalog);
        info.setTableSchema(schema);
        info.setName(table);
        return getColumnInfo(session, info);
    }

    public static Vector<ColumnInfo> getColumnInfo(Session session, TableInfo tbInfo){

        // Unlike getColumnNames, this checks only session and info, not the connection.
        Vector<ColumnInfo> columns = new Vector<ColumnInfo>();
        if (session == null || tbInfo == null) return columns;

        try {
            columns = NewLoader.loadColumns(session, tbInfo, true);
        } catch (Exception ex) {
            MessageLogger.logStackTrace(ex);
        }
        // A null loader result becomes an empty Vector, matching the other list methods.
        if(columns == null) columns = new Vector<ColumnInfo>();
        return columns;
    }

    /**
     * The table name is placed in the Info's name field, which is what lets the table-constraint
     * load below narrow the result to one table.
     */
    public static Vector<ConstraintInfo> getTableConstraintInfos(Session session, String catalog, String schema, String table) {

        Info info = new Info();
        info.setTableCatalog(catalog);
        info.setTableSchema(schema);
        info.setName(table);
        return getTableConstraintInfos(session, info);
    }

    public static Vector<ConstraintInfo> getTableConstraintInfos(Session session, Info info) {

        Vector<ConstraintInfo> infos = new Vector<ConstraintInfo>();
        if (session == null || session.getConnection() == null || info == null) return infos;

        TreeMap<String, ConstraintInfo> constraints = null;
        try {
            constraints = NewLoader.loadAllConstraints(session, info, STreeNode.NODE_TABLE_CONSTRAINTS, true);
        } catch (Exception ex) {
            MessageLogger.logStackTrace(ex);
        }
        if (constraints != null && constraints.size() > 0) {
            Object objs[] = constraints.keySet().toArray();
            for (int i = 0; i < objs.length; i++) {
                if (objs[i] != null && constraints.get(objs[i]) != null) {
                    infos.add(constraints.get(objs[i]));
                }
            }
        }
        return infos;
    }

    /**
     * Filters table constraints by exact, case-sensitive type text. A type of "PRIMARY KEY" fails
     * here but passes the case-insensitive check in getTablePrimaryKeyInfo.
     */
    public static Vector<ConstraintInfo> getTableUniqueInfo(Session session, Info info) {

        Vector<ConstraintInfo> constraints = getTableConstraintInfos(session, info);
        Vector<ConstraintInfo> uniques = new Vector<ConstraintInfo>();
        ConstraintInfo cinfo = null;
        // constraints is never null, because getTableConstraintInfos always returns a Vector.
        for (int i = 0; i < constraints.size(); i++) {
            cinfo = constraints.elementAt(i);
            if ("Unique".equals(cinfo.getConstraintType()) || "Primary Key".equals(cinfo.getConstraintType())) {
                uniques.add(cinfo);
            }
        }
        return uniques;
    }

    /**
     * Returns null, not an empty array, when there is no primary key or the key has no columns.
     * Otherwise the names follow the order of getConstraintKeyVec.
     */
    public static String[] getTablePrimaryKeyNames(STreeNode tbNode) {
        ConstraintInfo cInfo = getTablePrimaryKeyInfo(tbNode);
        String keyNames[] = null;
        if (cInfo != null && cInfo.getConstraintKeyVec().size() > 0) {
            keyNames = new String[cInfo.getConstraintKeyVec().size()];
            for (int i = 0; i < keyNames.length; i++) {
                keyNames[i] = cInfo.getConstraintKeyVec().elementAt(i).getColumnName();
            }
        }
        return keyNames;
    }

    public static ConstraintInfo getTablePrimaryKeyInfo(STreeNode tbNode) {

        if (tbNode == null) return null;
        // Reads the already built tree rather than the database. The constraints group is found by
        // its name through getSubNode, by either the "Constraints" literal branch or the default
        // name comparison.
        STreeNode tbConstrNodes = getSubNode(tbNode,
                STreeNode.getNodeName(STreeNode.NODE_CONSTRAINTS));
        if (tbConstrNodes == null) {
            return null;
        }
        STreeNode snode = null;
        ConstraintInfo constrInfo = null;
        for (int i = 0; i < tbConstrNodes.getChildCount(); i++) {
            snode = (STreeNode) tbConstrNodes.getChildAt(i);
            // Every child of the constraints group is cast to ConstraintInfo. The first child
            // whose type equals "Primary Key", ignoring case, is returned, so a second match is
            // never reported.
            constrInfo = (ConstraintInfo) snode.getInfo();
            if (constrInfo.getConstraintType().equalsIgnoreCase("Primary Key")) {
                return constrInfo;
            }
        }
        return null;
    }

    /**
     * A linear scan that returns the first matching child. Fields taken from an info are compared
     * case-insensitively. The four group literals ("Constraints", "Triggers", "Indexes",
     * "Columns") must match exactly.
     */
    public static STreeNode getSubNode(STreeNode pnode, String childName) {

        if (pnode == null || childName == null) return null;

        STreeNode snode = null;
        for (int i = 0; i < pnode.getChildCount(); i++) {
            snode = (STreeNode) pnode.getChildAt(i);
            // Null children are skipped, so one missing entry does not stop the search.
            if (snode == null) {
                continue;
            }
            // each node type is matched against the name field of its own info class
            if (snode.getNodeType() == STreeNode.NODE_COLUMN) {
                if (childName.equalsIgnoreCase(((ColumnInfo) snode.getInfo()).getColumnName())) {
                    return snode;
                }
            } else if (snode.getNodeType() == STreeNode.NODE_SCHEMA) {
                if (childName.equalsIgnoreCase(snode.getInfo().getTableSchema())) {
                    return snode;
                }
            } else if (snode.getNodeType() == STreeNode.NODE_CATALOG) {
                if (childName.equalsIgnoreCase(snode.getInfo().getTableCatalog())) {
                    return snode;
                }
            } else if (snode.getNodeType() == STreeNode.NODE_INDEX_COLUMN) {
                if (childName.equalsIgnoreCase(((IndexColumnInfo) snode.getInfo()).getColumnName())) {
                    return snode;
                }
            } else if (snode.getNodeType() == STreeNode.NODE_PROCEDURE_PARAM || snode.getNodeType() == STreeNode.NODE_FUNCTION_PARAM) {
                if (childName.equalsIgnoreCase(((ProcedureParamInfo) snode.getInfo()).getParamName())) {
                    return snode;
                }
            } else if (snode.getNodeType() == STreeNode.NODE_TRIGGER) {
                if (childName.equalsIgnoreCase(((TriggerInfo) snode.getInfo()).getTriggerName())) {
                    return snode;
                }
            } else if (snode.getNodeType() == STreeNode.NODE_CONSTRAINT) {
                if (childName.equalsIgnoreCase(((ConstraintInfo) snode.getInfo()).getConstraintName())) {
                    return snode;
                }
            } else if (snode.getNodeType() == STreeNode.NODE_CONSTRAINT_KEY) {
                if (childName.equalsIgnoreCase(((ConstraintKeyInfo) snode.getInfo()).getColumnName())) {
                    return snode;
                }
            } else if (snode.getNodeType() == STreeNode.NODE_INDEX) {
                if (childName.equalsIgnoreCase(((IndexInfo) snode.getInfo()).getIndexName())) {
                    return snode;
                }
            } else if (snode.getNodeType() == STreeNode.NODE_TABLE_CONSTRAINTS && "Constraints".equals(childName)) {
                return snode;
            } else if (snode.getNodeType() == STreeNode.NODE_TABLE_TRIGGERS && "Triggers".equals(childName)) {
                return snode;
            } else if (snode.getNodeType() == STreeNode.NODE_TABLE_INDEXES && "Indexes".equals(childName)) {
                return snode;
            } else if (snode.getNodeType() == STreeNode.NODE_TABLE_COLUMNS && "Columns".equals(childName)) {
                return snode;
            } else {
                // Every node type not listed above is compared on the generic getName field of its
                // info.
                if (childName.equalsIgnoreCase(snode.getInfo().getName())) {
                    return snode;
                }
            }
        }
        return null;
    }

    /**
     * Finds the first child whose node type equals nodeType exactly, without looking at names.
     */
    public static STreeNode getSubNode(STreeNode pnode, int nodeType) {

        if(pnode == null) return null;
        STreeNode node = null;
        for (int i = 0; i < pnode.getChildCount(); i++) {
            node = (STreeNode) pnode.getChildAt(i);
            if (nodeType == node.getNodeType()) return node;
        }
        return null;
    }

    public static void refreshNode(STreeNode node) {
        // A refresh already running, as reported by the static flag on RefreshThread, stops a new
        // one from starting.
        if (RefreshThread.isRefreshing()) return;
        // only database server nodes are refreshed
        if (node == null || node.getNodeType() != STreeNode.NODE_CONNECTION) return;

        // Each accepted call starts its own new thread, and this method returns without waiting
        // for that thread.
        RefreshThread thread = new RefreshThread(node);
        thread.start();
    }

    public static int getNodeType(STreeNode node) {
        if (node == null) {
            // A null node reports type 0 instead of throwing, so callers can compare the result
            // directly with the node type constants.
            return 0;
        }
        return node.getNodeType();
    }

    /**
     * Searches all descendants given by SNodeEnumeration, not just direct children, and returns
     * the first node whose type matches info's type and whose info is equalTo the given one.
     */
    public static STreeNode getNode(STreeNode pnode, Info info) {

        if (pnode == null || info == null) return null;
        STreeNode node = null;
        SNodeEnumeration nodeEnum = new SNodeEnumeration(pnode);
        while (nodeEnum.hasMoreNode()) {
            node = nodeEnum.getNextNode();
            // The node type is compared first, so equalTo only runs on nodes of the same kind.
            if (node != null && node.getNodeType() == info.getNodeType()
                    && node.getInfo().equalTo(info)) {

                return node;
            }
        }
        return null;
    }

    /**
     * Loads all required data for the supplied TableInfo instance using the Session provided
     * @param session The session to use for data retrieval
     * @param info The empty table info instance to populate
     * @return The populated TableInfo instance
     */
    public static TableInfo loadTableInfo(Session session, TableInfo info) {

        // One try block covers every step, so an exception partway through returns info as filled
        // so far, for example a loaded table without all of its indexes.
        try {

            if (session == null || session.getDbSubData() == null) {
                // Without a session or loader, the caller gets back the same instance it passed
                // in, unpopulated.
                return info;
            }

            // load the table definition itself
            info = session.getDbSubData().loadTableInfo(session, info, STreeNode.NODE_TABLE, true);

            // load all table indexes and indexed columns
            Vector<IndexInfo> indexes = getTableIndexInfos(session, info);
            if (indexes != null) {

                for (IndexInfo index : indexes) {

                    // Index columns are loaded one index at a time after the index list, so each
                    // IndexInfo is complete before it is attached to the table.
                    Vector<IndexColumnInfo> cols = NewLoader.loadIndexColumns(session, index,true);
                    // The columns are appended to the index's existing column vector rather than
                    // replacing it.
                    if (cols != null) index.getIdxColumnVec().addAll(cols);
                    // Each index is added to the table's index list even when its column load
                    // returned null.
                    info.getIndexesInfo().add(index);
                }
            }

        } catch (Exception ex) {
            MessageLogger.logStackTrace(ex);
        }
        return info;
    }
}
