/*
 * Adapts the tool's generic data layer to a MongoDB server reached through the legacy MongoClient
 * API. Databases are shown as schemas, collections as tables and document fields as columns. No
 * schema is stored anywhere, so the private loadColumns scans every document of a collection and
 * gathers the union of field names, typing each field by the Java class of the first value it
 * sees. getColumnInfo, the grid loader, saveToXML, saveToHTML, saveToCSV, saveToXLS and saveToPDF
 * all build on that list, then walk a full find() cursor and copy each document into an Object
 * array in column order. Grid edits, imports and structure changes write back by saving whole
 * documents with save(). The client is shared through getMongoDbClient(), and the class holds no
 * state of its own beyond the type-name constants.
 */
package com.lorletec.dtsql.db.sub;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.db.DBConnection;
import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.gui.objs.DtTabbedPane;
import com.lorletec.dtsql.gui.objs.TableBarPanel;
import com.lorletec.dtsql.gui.table.EditTable;
import com.lorletec.dtsql.gui.toolbar.ResultToolBar;
import com.lorletec.dtsql.gui.tools.data.ExportData;
import com.lorletec.dtsql.gui.tools.data.ImportColumnData;
import com.lorletec.dtsql.gui.tools.data.ImportData;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.Loader;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.sql.objs.Info;
import com.lorletec.dtsql.sql.objs.SchemaInfo;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.sql.objs.TypeInfo;
import com.lorletec.dtsql.thread.RefreshThread;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.ExportDataTools;
import com.lorletec.dtsql.util.Tools;
import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.DBCursor;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import java.util.regex.Pattern;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * MongoDB specific data access, import and export
 *
 */
public class MongoDbSubData extends DBSubData {

    /**
     * Type names used both as ColumnInfo type names and as TypeInfo names. getDataType produces
     * them from Java values and strToInt maps them to java.sql.Types codes, so the constants,
     * getDataType, strToInt and setSupportedDataTypes must stay in step. Any name not among the
     * six constants is treated as VARCHAR by strToInt.
     */
    public static final String TYPE_STRING = "String";

    /**
     * Reported for both Integer and Long values, and mapped to Types.INTEGER by strToInt.
     */
    public static final String TYPE_INTEGER = "Integer";

    /**
     * Reported for Boolean values and mapped to Types.BOOLEAN.
     */
    public static final String TYPE_BOOLEAN = "Boolean";

    /**
     * Reported for both Float and Double values, and mapped to Types.DOUBLE.
     */
    public static final String TYPE_DOUBLE = "Double";

    /**
     * Reported for java.util.Date and Timestamp values, and mapped to Types.TIMESTAMP.
     */
    public static final String TYPE_DATE = "Date";

    /**
     * Reported for byte[] values and mapped to Types.BINARY. The save and import paths treat a
     * String cell in a BINARY column as a file path and store that file's bytes.
     */
    public static final String TYPE_BINARY = "Binary data";

    /* (non-Javadoc)
     * @see com.lorletec.dtsql.db.DBSubData#addTabs(com.lorletec.dtsql.gui.objs.DtTabbedPane)
     */
    @Override
    public void addTabs(DtTabbedPane resultTabPane) {

        // Without a tree node there is nothing to describe, so the method returns before clearing
        // and the pane keeps whatever tabs it already had.
        if (resultTabPane.getNode() == null)
            return;

        // Tabs are rebuilt from nothing on each call, so moving from a collection node to a node
        // of another type drops the Row Count and Graph tabs.
        resultTabPane.removeAll();

        // add Data tab
        addTabData(resultTabPane);

        // Only table and view nodes get the two extra tabs. Both calls pass index 1, the position
        // just after the Data tab added above.
        if ((resultTabPane.getNode().getNodeType() == STreeNode.NODE_TABLE)
            || (resultTabPane.getNode().getNodeType() == STreeNode.NODE_VIEW)) {

            // add Row Count tab
            resultTabPane.addTab(1, MSG.TITLE_ROW_COUNT, null);

            // add Graph tab
            resultTabPane.addTab(1, MSG.TITLE_GRAPH, null);

        }

    }

    /* (non-Javadoc)
     * @see com.lorletec.dtsql.db.DBSubData#loadAllSchemas(java.sql.Connection, com.lorletec.dtsql.db.DBSubData, java.sql.DatabaseMetaData, java.lang.String)
     */
    @Override
    public TreeMap<String, SchemaInfo> loadAllSchemas(Connection con, DBSubData dbSubData, DatabaseMetaData md, String catalog) {

        // A TreeMap keeps the schemas in name order. The client is read from the dbSubData
        // argument, not from this object.
        TreeMap<String, SchemaInfo> schemaMap = new TreeMap<String, SchemaInfo>();

        // With no client the map stays empty and reaches the placeholder step below.
        if (dbSubData.getMongoDbClient() != null) {
            SchemaInfo info = null;

            // Each database name becomes a SchemaInfo whose schema and name are both that database
            // name. Null names are skipped.
            for (String s: dbSubData.getMongoDbClient().getDatabaseNames()) {
                if (s == null)
                    continue;

                info = new SchemaInfo();
                info.setTableSchema(s);
                info.setName(s);
                schemaMap.put(s, info);
            }
        }

        // An empty result, from either a missing client or a server that lists no databases, is
        // replaced by one entry keyed "(my_null)" holding an empty SchemaInfo, so formatSchemaInfo
        // never receives an empty map.
        if (schemaMap.size() == 0) {
            SchemaInfo cinfo = new SchemaInfo();
            schemaMap.put("(my_null)", cinfo);
        }

        // The map is post-processed by formatSchemaInfo of the passed dbSubData, and what that
        // returns is what callers get.
        return dbSubData.formatSchemaInfo(schemaMap);
    }

    /* (non-Javadoc)
     * @see com.lorletec.dtsql.db.DBSubData#loadAllTables(com.lorletec.dtsql.sql.Session, com.lorletec.dtsql.sql.objs.Info, int, boolean)
     */
    @Override
    public TreeMap<String, TableInfo> loadAllTables(Session session, Info info, int nodeType, boolean openCatalog) {
        // Sorted map of collections for one schema. The client comes from the session's DBSubData.
        // An empty map is returned when the database lookup gives null or the name set is null.
        TreeMap<String, TableInfo> tables = new TreeMap<String, TableInfo>();

        if (session.getDbSubData().getMongoDbClient().getDB(info.getTableSchema()) != null) {
            Set<String> colls = session.getDbSubData().getMongoDbClient().getDB(info.getTableSchema()).getCollectionNames();

            TableInfo tbInfo = null;
            if (colls != null) {
                for (String s: colls) {
                    if (s == null)
                        continue;

                    tbInfo = new TableInfo();
                    tbInfo.setTableSchema(info.getTableSchema());
                    tbInfo.setName(s);
                    tbInfo.setNodeType(nodeType);

                    // The key is the schema and collection name joined with no separator, so
                    // within one schema the entries sort by collection name. Example: schema
                    // "shop" with collection "orders" gives the key "shoporders".
                    tables.put(tbInfo.getTableSchema() + tbInfo.getName(), tbInfo);
                }
                return tables;
            }
        }

        return tables;
    }

    /* (non-Javadoc)
     * @see com.lorletec.dtsql.db.DBSubData#loadColumns(com.lorletec.dtsql.sql.Session, com.lorletec.dtsql.sql.objs.TableInfo, boolean)
     */
    @Override
    public Vector<ColumnInfo> loadColumns(Session session, TableInfo info, boolean openCatalog) {
        // The session and openCatalog arguments are not consulted. The columns come from scanning
        // the collection's documents in the private overload.
        return loadColumns(info);
    }

    /**
     * Get columns info from collection
     * @param info Info
     * @return Vector<ColumnInfo>
     */
    private Vector<ColumnInfo> loadColumns(Info info) {
        // Builds columns either as a fixed three-column layout for NODE_TABLES nodes or from the
        // documents of one collection. The result is empty when the schema, name, database or
        // collection cannot be resolved.
        Vector<ColumnInfo> cols = new Vector<ColumnInfo>();

        // NODE_TABLES nodes list collections rather than documents. These three columns match the
        // schema, name and "Collection" values that getDataNew builds for the same node type.
        if (info.getNodeType() == STreeNode.NODE_TABLES) {
            ColumnInfo cinfo = new ColumnInfo();
            cinfo.setTableSchema(info.getTableSchema());
            cinfo.setName(info.getName());
            cinfo.setColumnName("Table Schema");
            cinfo.setTypeName("String");
            cinfo.setNullable(true);
            cols.add(cinfo);

            // clone() carries over the schema, name, String type and nullable flag, so only the
            // column name has to change for the second and third columns.
            cinfo = cinfo.clone();
            cinfo.setColumnName("Table Name");
            cols.add(cinfo);

            cinfo = cinfo.clone();
            cinfo.setColumnName("Table Type");
            cols.add(cinfo);

            return cols;
        }

        DBCollection table = null;
        // The collection is resolved inside the condition. A null at any step leaves cols empty
        // instead of throwing.
        if ((info.getTableSchema() != null) && (info.getName() != null) && (getMongoDbClient().getDB(info.getTableSchema()) != null)
            && ((table = getMongoDbClient().getDB(info.getTableSchema()).getCollection(info.getName())) != null)) {
            // Tracks field names already turned into columns, so a field present in many documents
            // produces only one ColumnInfo.
            TreeMap<String, String> colNames = new TreeMap<String, String>();
            
            DBCursor cursor = null;

            try {
                // Every document of the collection is read. The cost grows with the collection
                // size, and the column order is the order in which fields are first met while
                // walking the cursor.
                cursor = table.find();
                DBObject row = null;
                ColumnInfo cinfo = null;
                String cname = null;
                
                while (cursor.hasNext()) {
                    row = cursor.next();
                    if (row == null)
                        continue;
                    
                    // Primary key names are worked out per document from its printed form. Only
                    // the document where a field is first seen decides that field's primary key
                    // flag.
                    Vector<String> priKeys = getPrimaryKey(row);
                    
                    for (Object obj: row.keySet()) {
                        // The type is taken from the value in the first document holding the
                        // field. Later documents with another value type do not change it.
                        // Example: if the first document has age 30 and a later one has age
                        // "thirty", the column stays Integer.
                        if ((obj != null) && (colNames.get((cname = obj.toString())) == null)) {
                            cinfo = new ColumnInfo();
                            cinfo.setTableSchema(info.getTableSchema());
                            cinfo.setName(info.getName());
                            cinfo.setColumnName(cname);
                            cinfo.setTypeName(getDataType(row.get(cname)));
                            // Every field is marked nullable because any document may leave it
                            // out.
                            cinfo.setNullable(true);
                            cinfo.setPrimaryKey(priKeys.contains(cname));
                            cols.add(cinfo);
                            colNames.put(cname, cname);
                        }
                    }
                }
            }
            finally {
                // The cursor is closed even when iteration throws, so the server-side cursor is
                // released.
                if (cursor != null)
                    cursor.close();
            }
        }

        return cols;
    }
    
    /**
     * Get primaryKey of record
     * @param row DBObject
     * @return Vector<String>
     */
    private Vector<String> getPrimaryKey(DBObject row) {
        // Returns the names of fields whose printed value looks like an ObjectId. It works on the
        // document's text rather than its fields, so only fields printed in that exact shape are
        // found.
        Vector<String> priKeys = new Vector<String>();
        
        // The printed document is cut at commas into pieces, and each piece is cut at colons.
        String str = row.toString();
        String[] recs = str.split(",");
        String[] flds;
        String name = null;
        
        for (String rec: recs) {
            if (rec == null)
                continue;
            
            flds = rec.split(":");
            // A piece counts only when it splits into exactly three parts and the middle part
            // contains "$oid" after its first character. Example: '{ "_id" : { "$oid" : "abc"}'
            // splits into '{ "_id" ', ' { "$oid" ' and ' "abc"}', and "$oid" sits at index 3 of
            // the middle part.
            if ((flds == null) || (flds.length != 3) || (flds[1] == null) || (flds[1].indexOf("$oid") <= 0))
                continue;
            
            // The name is the text between the first two double quotes of the first part. In the
            // example above '{ "_id" ' yields _id. A part with only one quote adds nothing.
            if (((name = flds[0]) != null) && (name.indexOf("\"") >= 0)) {
                name = name.substring(name.indexOf("\"") + 1);
                if (name.indexOf("\"") > 0) {
                    name = name.substring(0, name.indexOf("\""));
                    priKeys.add(name);
                }
            }
        }
        
        // Empty when no field is printed in that three-part ObjectId shape.
        return priKeys;
    }

    /**
     * Get default data value
     * @param dataType int
     * @return Object
     */
    private static Object getDefaultDataValue(int dataType) {
        // Fallback value for a new field when the user's default cannot be parsed. The codes
        // checked are those strToInt returns. Example: Types.INTEGER gives 0, Types.TIMESTAMP
        // gives the current time, and any other code, VARCHAR included, gives an empty string. The
        // result is never null.
        if (dataType == Types.BOOLEAN)
            return new Boolean(false);

        if (dataType == Types.INTEGER)
            return new Integer(0);

        if (dataType == Types.DOUBLE)
            return new Double(0);

        if (dataType == Types.BINARY)
            return new byte[1];

        if (dataType == Types.TIMESTAMP)
            return new Timestamp(System.currentTimeMillis());

        return new String("");
    }

    /**
     * Get data type of value
     * @param value Object
     * @return String
     */
    private static String getDataType(Object value) {
        // Checks run in order and the first match wins. Anything unmatched, including null,
        // ObjectId values and nested documents, is reported as String. Long maps to Integer and
        // Float maps to Double.
        if (value instanceof Boolean)
            return TYPE_BOOLEAN;

        if (value instanceof Integer)
            return TYPE_INTEGER;

        if (value instanceof Long)
            return TYPE_INTEGER;

        if (value instanceof Float)
            return TYPE_DOUBLE;

        if (value instanceof Double)
            return TYPE_DOUBLE;

        if (value instanceof byte[])
            return TYPE_BINARY;

        // Timestamp extends java.util.Date, so both this check and the next one give Date.
        if (value instanceof Timestamp)
            return TYPE_DATE;

        if (value instanceof Date)
            return TYPE_DATE;

        return TYPE_STRING;
    }

    /**
     * Convert data type to Int value
     * @param str String
     * @return int
     */
    private static int strToInt(String str) {
        // Inverse of the type names. TYPE_STRING, null and any unknown name all fall through to
        // Types.VARCHAR. Example: "Binary data" gives Types.BINARY, and "ObjectId" gives
        // Types.VARCHAR.
        if (TYPE_BOOLEAN.equals(str))
            return Types.BOOLEAN;
        if (TYPE_INTEGER.equals(str))
            return Types.INTEGER;
        if (TYPE_DOUBLE.equals(str))
            return Types.DOUBLE;
        if (TYPE_BINARY.equals(str))
            return Types.BINARY;
        if (TYPE_DATE.equals(str))
            return Types.TIMESTAMP;

        return Types.VARCHAR;
    }

    /* (non-Javadoc)
     * @see com.lorletec.dtsql.db.DBSubData#isNodeEnabled(int)
     */
    @Override
    public boolean isNodeEnabled(int nodeType) {
        // Only NODE_TABLE_COLUMNS and NODE_TABLES are enabled.
        if ((nodeType == STreeNode.NODE_TABLE_COLUMNS) || (nodeType == STreeNode.NODE_TABLES))
            return true;

        // Every other node type is reported as disabled for MongoDB connections.
        return false;
    }

    /**
     * Returns a Mongo client instance based object.
     *
     * @param dbCon DBConnection
     * @return MongoClient
     */
    public static MongoClient loadDBClient(DBConnection dbCon) throws UnknownHostException {
        // Builds the client used by every other method through getMongoDbClient(). A null
        // DBConnection returns null without contacting any server.
        MongoClient dbClient = null;

        if (dbCon != null) {
            // The URL field is taken as the host name. The driver-name field is read as the port,
            // with 27017 passed as the default to Tools.strToInt.
            if (dbCon.getUrl() != null) {
                // host from the url, port from the driver name field
                dbClient = new MongoClient(dbCon.getUrl(), Tools.strToInt(dbCon.getDriverName(), 27017));
            }
            else {
                //Sets default host as localhost and default port as 27017 
                dbClient = new MongoClient();
            }

            // Listing the databases makes a round trip to the server, so an unreachable server
            // raises its exception from this method rather than from a later call.
            if (dbClient != null) {
                // list databases; the result is not used
                dbClient.getDatabaseNames();
            }
        }

        return dbClient;
    }

    /* (non-Javadoc)
     * @see com.lorletec.dtsql.db.DBSubData#loadTab(com.lorletec.dtsql.gui.objs.DtTabbedPane, java.lang.String)
     */
    @Override
    public void loadTab(DtTabbedPane resultTabPane, String tabTitle) {
        // Both a null pane and a pane without a node are ignored.
        if ((resultTabPane == null) || (resultTabPane.getNode() == null))
            return;

        // Only the Row Count tab is handled here. Every other title is passed to the parent class.
        if (MSG.TITLE_ROW_COUNT.equals(tabTitle)) {
            Info info = resultTabPane.getNode().getInfo();
            Session session = getSession(resultTabPane);

            // The result is a one-row grid with a Name column holding "count(*)" and a Value
            // column holding the document count.
            String[] colNames = new String[] {
                    "Name", "Value"
            };
            Vector<Object[]> data = new Vector<Object[]>();
            // The array is added to data before the count is known. Setting values[1] again below
            // changes the same array already held in the vector.
            Object[] values = new Object[2];
            int count = 0;
            values[0] = "count(*)";
            values[1] = count;
            data.add(values);

            DBCollection table = null;

            // With a missing schema, name, database or collection the count stays 0.
            if ((info.getTableSchema() != null) && (info.getName() != null) && (getMongoDbClient().getDB(info.getTableSchema()) != null)
                && ((table = getMongoDbClient().getDB(info.getTableSchema()).getCollection(info.getName())) != null)) {
                // The driver's long count is cast to int.
                count = (int) table.count();
            }

            values[1] = count;

            try {
                // Errors while filling the panel are logged, not shown to the user.
                loadData(session, data, colNames, resultTabPane.getPanel());
            }
            catch (Exception e) {
                MessageLogger.logStackTrace(e);
            }
        }
        else
            super.loadTab(resultTabPane, tabTitle);
    }

    /* (non-Javadoc)
     * @see com.lorletec.dtsql.db.DBSubData#getColumnInfo(java.sql.ResultSet, com.lorletec.dtsql.sql.objs.Info)
     */
    @Override
    public ColumnInfo[] getColumnInfo(ResultSet rs, Info info) throws SQLException {
        // The ResultSet is not consulted. Columns come from the document scan, and each one gets a
        // JDBC type code from its type name and a display length of 30. Example: a column typed
        // "Double" gets Types.DOUBLE.
        Vector<ColumnInfo> cols = loadColumns(info);

        for (ColumnInfo cinfo: cols) {
            if (cinfo == null)
                continue;

            cinfo.setDataType(strToInt(cinfo.getTypeName()));
            cinfo.setMaxLength(30);
        }

        return cols.toArray(new ColumnInfo[cols.size()]);
    }

    /* (non-Javadoc)
     * @see com.lorletec.dtsql.db.DBSubData#getDataNew(com.lorletec.dtsql.gui.objs.TableBarPanel, java.sql.ResultSet, java.lang.String[], int[], int, com.lorletec.dtsql.sql.objs.Info)
     */
    @Override
    public Vector<Object[]> getDataNew(TableBarPanel barPanel, ResultSet rs, String[] colNames, int[] colTypes, int end, Info info)
        throws SQLException {
        Vector<Object[]> data = new Vector<Object[]>();

        // NODE_TABLES nodes return one row per collection name. Other nodes return documents,
        // one array per document in colNames order, with null for a missing field.
        if ((info != null) && (info.getNodeType() == STreeNode.NODE_TABLES)) {
            Object[] values = null;

            // The early return happens only when collection names were listed. A missing database
            // or a null name set falls through to the empty vector at the end.
            if (getMongoDbClient().getDB(info.getTableSchema()) != null) {
                Set<String> colls = getMongoDbClient().getDB(info.getTableSchema()).getCollectionNames();

                if (colls != null) {
                    for (String s: colls) {
                        if (s == null)
                            continue;

                        values = new Object[3];
                        values[0] = info.getTableSchema();
                        values[1] = s;
                        values[2] = "Collection";

                        data.add(values);
                    }
                    return data;
                }
            }
        }
        else {
            DBCollection table = null;

            // colNames must be present as well as the collection. If any part of the condition is
            // null, the result is empty.
            if ((info.getTableSchema() != null) && (info.getName() != null) && (getMongoDbClient().getDB(info.getTableSchema()) != null)
                && (colNames != null) && ((table = getMongoDbClient().getDB(info.getTableSchema()).getCollection(info.getName())) != null)) {
                DBCursor cursor = null;

                try {
                    cursor = table.find();
                    DBObject row = null;
                    int idx = -1;
                    Object[] values = null;
                    String cname = null;

                    while (cursor.hasNext()) {
                        row = cursor.next();
                        if (row == null)
                            continue;

                        idx = -1;
                        // A fresh array is built per document, indexed like colNames. Fields the
                        // document lacks stay null, so documents with different fields still line
                        // up with the columns.
                        values = new Object[colNames.length];

                        for (String colName: colNames) {
                            idx++;

                            if ((cname = colName) != null) {
                                // Values are copied exactly as the driver returns them, such as
                                // ObjectId, Date or a nested DBObject, with no conversion.
                                values[idx] = row.get(cname);
                            }
                        }

                        data.add(values);
                    }
                }
                finally {
                    cursor.close();
                    cursor = null;
                }
            }
        }

        return data;
    }

    /* (non-Javadoc)
     * @see com.lorletec.dtsql.db.DBSubData#saveTableData(com.lorletec.dtsql.sql.Session, com.lorletec.dtsql.sql.objs.TableInfo, java.util.Vector, java.util.Vector, int[], java.util.HashMap, java.util.HashMap, com.lorletec.dtsql.gui.toolbar.ResultToolBar)
     */
    @Override
    public void saveTableData(Session session, TableInfo info, Vector<String> selectedColNames, Vector<ColumnInfo> colInfo, int[] colTypes,
        HashMap<Object, Object> changedData, HashMap<Object, Integer> rowStatus, ResultToolBar toolBar) {

        // Applies the grid's pending edits to one collection. Nothing is written, and the panel is
        // not refreshed, when the schema, name, database, colInfo or collection is missing.
        DBCollection table = null;

        if ((info.getTableSchema() != null) && (info.getName() != null) && (getMongoDbClient().getDB(info.getTableSchema()) != null)
            && (colInfo != null) && ((table = getMongoDbClient().getDB(info.getTableSchema()).getCollection(info.getName())) != null)) {

            // Edited rows are sorted by the status recorded for them. Added and duplicated rows
            // are inserted, changed rows are matched and updated, and deleted rows are matched and
            // removed.
            Vector<Object> newRows = new Vector<Object>();
            Vector<Object> delRows = new Vector<Object>();
            HashMap<Object, Object> chgRows = new HashMap<Object, Object>();
            Object[] values = null;

            // The keys of changedData are the row arrays. For a changed row, the map value is what
            // gets compared with stored documents, and the key supplies the values written back.
            Object[] keys = changedData.keySet().toArray();
            int status = 0;

            for (Object key: keys) {
                if ((key == null) || (changedData.get(key) == null))
                    continue;

                // Rows whose status is none of the four handled below are left untouched.
                status = Tools.getRowStatus(rowStatus, key);
                if ((status == EditTable.STATUS_ADD) || (status == EditTable.STATUS_DUP))
                    newRows.add(key);
                else if (status == EditTable.STATUS_CHANGED)
                    chgRows.put(key, changedData.get(key));
                else if (status == EditTable.STATUS_DEL)
                    delRows.add(key);
            }

            for (Object obj: newRows) {
                values = (Object[]) obj;
                if (values == null)
                    continue;

                // Each new row becomes a fresh document. Null cells are left out, so the document
                // holds only the fields that have values.
                BasicDBObject object = new BasicDBObject();

                int idx = -1;

                for (ColumnInfo cinfo: colInfo) {
                    idx++;

                    // Cells beyond the row's length are ignored. colTypes is indexed in step with
                    // colInfo.
                    if (idx < values.length) {
                        if (values[idx] != null) {
                            // For BINARY or BLOB columns the cell holds a file path, and the
                            // file's bytes are stored instead of the path. Example: a cell
                            // "/tmp/a.bin" stores that file's contents.
                            if ((colTypes[idx] == Types.BLOB) || (colTypes[idx] == Types.BINARY)) {
                                object.put(cinfo.getColumnName(), loadFileData((String) values[idx]));
                            }
                            else {
                                object.put(cinfo.getColumnName(), values[idx]);
                            }
                        }
                    }

                }

                // The document has no _id yet, so save() inserts it and the driver assigns the
                // _id.
                table.save(object);
            }

            DBCursor cursor = null;
            keys = chgRows.keySet().toArray();

            try {
                // Deletes and updates share a single full scan. Each document is compared against
                // every pending deleted row, then against every changed row.
                cursor = table.find();
                DBObject row = null;

                while (cursor.hasNext()) {
                    row = cursor.next();
                    if (row == null)
                        continue;

                    for (Object obj: delRows) {
                        values = (Object[]) obj;
                        // isEqual compares only the columns named in selectedColNames. The first
                        // deleted row that matches removes this document and ends the delete loop
                        // for it.
                        if ((values == null) || !isEqual(row, colInfo, values, selectedColNames))
                            continue;

                        // The whole document, including its _id, is the query for the removal.
                        table.remove(row);
                        
                        break;
                    }

                    // Only the first changed row that matches is applied to a given document.
                    for (Object key: keys) {
                        values = (Object[]) chgRows.get(key);
                        if ((values == null) || !isEqual(row, colInfo, values, selectedColNames))
                            continue;

                        // From here values holds the key, which carries the new values to write.
                        values = (Object[]) key;

                        int idx = -1;

                        for (ColumnInfo cinfo: colInfo) {
                            idx++;

                            if (idx >= values.length)
                                break;

                            // A binary column is reloaded from a file only when its new value is a
                            // String path. Byte arrays already in the row are written back as they
                            // are.
                            if (((colTypes[idx] == Types.BLOB) || (colTypes[idx] == Types.BINARY)) && (values[idx] instanceof String)) {
                                row.put(cinfo.getColumnName(), loadFileData((String) values[idx]));
                            }
                            else {
                                // Every column up to the row's length is written, nulls included,
                                // so a cleared cell stores null under that field rather than
                                // removing it.
                                row.put(cinfo.getColumnName(), values[idx]);
                            }
                        }

                        // The document keeps its _id, so save() replaces the stored document.
                        table.save(row);
                        break;
                    }

                }

            }
            finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }

            // The result panel reloads so the grid shows the collection as saved.
            toolBar.getResultPanel().refresh();

        }

    }

    /**
     * Whether the row values are equal to the table record
     * @param row DBObject
     * @param colInfo Vector<ColumnInfo>
     * @param values Object[]
     * @param selectedColNames Vector<String>
     * @return boolean
     */
    private boolean isEqual(DBObject row, Vector<ColumnInfo> colInfo, Object[] values, Vector<String> selectedColNames) {
        // Walks colInfo and values in step and returns false at the first selected column whose
        // stored value differs by Tools.isEqual. Columns not named in selectedColNames, and
        // columns past the end of values, are ignored. With no selected column it returns true for
        // any document.
        int idx = -1;

        for (ColumnInfo cinfo: colInfo) {
            idx++;

            if (idx >= values.length)
                break;

            if (selectedColNames.contains(cinfo.getColumnName()) && !Tools.isEqual(row.get(cinfo.getColumnName()), values[idx]))
                return false;
        }

        return true;
    }

    /**
     * Load binary data from input file
     * @param fileName String
     * @return byte[]
     */
    private byte[] loadFileData(String fileName) {
        // The buffer is sized from the file length before reading. A missing file has length 0, so
        // the result is an empty array and the open failure is only logged.
        File file = new File(fileName);

        byte[] ret = new byte[(int) file.length()];

        FileInputStream fis = null;

        // get data
        try {
            fis = new FileInputStream(file);
            // Read errors are logged, and the array is returned as it stands.
            fis.read(ret);
        }
        catch (Exception e) {
            MessageLogger.logStackTrace(e);
        }
        finally {
            if (fis != null) {
                try {
                    fis.close();
                }
                catch (IOException e) {
                    MessageLogger.logStackTrace(e);
                }
            }
        }

        return ret;
    }

    /* (non-Javadoc)
     * @see com.lorletec.dtsql.db.DBSubData#saveToXML(com.lorletec.dtsql.gui.tools.data.ExportData)
     */
    @Override
    public void saveToXML(ExportData data) {
        // Writes the chosen collections as XML, one table element per collection and one row
        // element per document. A null export or null file does nothing.
        if ((data == null) || (data.getFile() == null))
            return;

        FileOutputStream out = null;

        Info info = null;
        int rowIdx = 1;

        DBCursor cursor = null;
        DBObject row = null;
        int idx = -1;
        int total = 0;
        String value = null;

        try {
            // Any existing file is deleted and recreated. A creation failure is rethrown with the
            // path, so the outer handler shows it to the user.
            if (data.getFile().exists())
                data.getFile().delete();

            // try to create new file
            try {
                data.getFile().createNewFile();
            }
            catch (Exception ex) {
                throw new Exception("Failed to create exporting data file " + data.getFile().getAbsolutePath());
            }

            out = new FileOutputStream(data.getFile());

            // The output is an XML declaration, a comment block carrying the creation date, and a
            // root "tables" element.
            out.write("<?xml version=\"1.0\"?>".getBytes());
            out.write(ADefines.LINE_SEP_BYTES);

            StringBuffer buffer = new StringBuffer();
            buffer
                .append("<!--")
                .append(ADefines.LINE_SEPERATOR)
                .append("- DtSQL XML Export")
                .append(ADefines.LINE_SEPERATOR)
                .append("- Version ")
                .append("6.7.1")
                .append(ADefines.LINE_SEPERATOR)
                .append("- ")
                .append("http://www.sql-client.example")
                .append(ADefines.LINE_SEPERATOR)
                .append("- ")
                .append("Created Date : ")
                .append(Tools.getFormatDate("yyyy-MM-dd HH:mm:ss", data.getCreateDate()))
                .append(ADefines.LINE_SEPERATOR)
                .append("-->")
                .append(ADefines.LINE_SEPERATOR);
            out.write(buffer.toString().getBytes());

            out.write(ExportDataTools.getFormatTagHead(0, "tables").getBytes());
            out.write(ADefines.LINE_SEP_BYTES);

            // get all tables names
            String[] tableNames = data.getTables();
            // EXPORT_SINGLE_TABLE exports only the current table, and EXPORT_SQL leaves only a
            // blank name. The loop below skips blank names, so EXPORT_SQL writes headers with no
            // table.
            if (data.getExportOption() == ExportData.EXPORT_SINGLE_TABLE) {
                tableNames = new String[1];
                tableNames[0] = data.getTable();

                // setting null to ignore the exported SQL
                data.setSql(null);
            }
            else if (data.getExportOption() == ExportData.EXPORT_SQL) {
                tableNames = new String[1];
                tableNames[0] = "";
            }

            Vector<String[]> attributes = null;
            String[] attribute = null;
            Object[] values = null;

            // Each collection's failures are caught and logged inside the loop, so a failing
            // collection still gets its closing tag and the remaining ones are exported.
            for (int i = 0; i < tableNames.length; i++) {
                if ((tableNames[i] == null) || (tableNames[i].trim().length() == 0))
                    continue;

                try {
                    // An Info built from the export schema and the table name is all the Mongo
                    // lookups need.
                    info = new Info();
                    info.setTableSchema(data.getSchema());
                    info.setName(tableNames[i]);

                    // The columns come from one full scan of the collection. getRowCount below
                    // scans it again, and the data loop is a third pass.
                    ColumnInfo[] cols = getColumnInfo(null, info);
                    String[] colNames = getColumnNamesFromInfo(cols);

                    attributes = new Vector<String[]>();

                    attribute = new String[2];
                    attribute[0] = "name";
                    attribute[1] = tableNames[i];
                    attributes.add(attribute);

                    attribute = new String[2];
                    attribute[0] = "rows";
                    // The rows attribute is the number of non-null documents counted by
                    // getRowCount.
                    attribute[1] = String.valueOf(getRowCount(info));
                    attributes.add(attribute);

                    attribute = new String[2];
                    attribute[0] = "columns";
                    // The columns attribute is the selection size when a selection exists,
                    // otherwise the number of discovered columns, and 0 when no names were found.
                    attribute[1] = String.valueOf(
                        (colNames == null) ? 0 : ((data.getSelectedColumns() == null) ? colNames.length : data.getSelectedColumns().size()));
                    attributes.add(attribute);

                    out.write(ExportDataTools.getFormatTagHead(1, "table", attributes, true, null).getBytes());
                    out.write(ADefines.LINE_SEP_BYTES);

                    // The cursor is assigned inside the condition. If any part is null, the table
                    // element is written with no rows.
                    if ((info.getTableSchema() != null) && (info.getName() != null) && (getMongoDbClient().getDB(info.getTableSchema()) != null)
                        && (colNames != null) && (getMongoDbClient().getDB(info.getTableSchema()).getCollection(info.getName()) != null)
                        && ((cursor = getMongoDbClient().getDB(info.getTableSchema()).getCollection(info.getName()).find()) != null)) {
                        try {
                            while (cursor.hasNext()) {
                                row = cursor.next();
                                if (row == null)
                                    continue;

                                values = new Object[colNames.length];
                                idx = -1;
                                for (String cname: colNames) {
                                    idx++;

                                    if (cname == null)
                                        continue;

                                    values[idx] = row.get(cname);
                                }

                                // rowIdx starts at 1 and is declared once per export, so row ids
                                // keep counting across tables. Example: three rows in the first
                                // table get ids 1 to 3, and the next table starts at 4.
                                out.write(ExportDataTools.getFormatTagHead(2, "row", "id", String.valueOf(rowIdx++), true).getBytes());
                                out.write(ADefines.LINE_SEP_BYTES);

                                // A column is written when there is no selection or the selection
                                // holds its name. Values become text through toString().
                                for (int x = 0, len = Math.min(colNames.length, values.length); x < len; x++) {
                                    if ((data.getSelectedColumns() == null) || (x >= colNames.length)
                                        || data.getSelectedColumns().contains(colNames[x])) {

                                        if (values[x] == null)
                                            value = null;
                                        else
                                            value = values[x].toString();

                                        // getXmlNode is given the export's null-value text for use
                                        // with null cells.
                                        out.write(ExportDataTools.getXmlNode(3, colNames[x], value, data.getNullValue()).getBytes());
                                        out.write(ADefines.LINE_SEP_BYTES);
                                    }
                                }

                                out.write(ExportDataTools.getFormatTagEnd(2, "row").getBytes());
                                out.write(ADefines.LINE_SEP_BYTES);

                                total++;

                            }
                        }
                        finally {
                            if (cursor != null) {
                                cursor.close();
                                cursor = null;
                            }
                        }
                    }

                    if (tableNames[i].trim().length() == 0)
                        data.addMessage(Tools.getTimestamp("Finished exporting " + total + " records from sql result."));
                    else
                        data.addMessage(
                            Tools.getTimestamp(
                                "Finished exporting "
                                    + total
                                    + " records from table "
                                    + Tools.addSchema(data.getSchema(), tableNames[i], data.getSession().getDbSubData().getQuote())
                                    + " : total = "
                                    + total));
                }
                catch (Exception e) {
                    MessageLogger.logStackTrace(e);
                }

                out.write(ExportDataTools.getFormatTagEnd(1, "table").getBytes());
                out.write(ADefines.LINE_SEP_BYTES);
            }

            out.write(ExportDataTools.getFormatTagEnd(0, "tables").getBytes());
            out.write(ADefines.LINE_SEP_BYTES);

            out.flush();

        }
        catch (Exception e) {
            // Failures outside a table, such as creating the file, are logged and shown.
            // Backslashes in the path are doubled because replaceFirst treats a backslash in its
            // replacement as an escape. Example: C:\out\a.xml is passed as C:\\out\\a.xml so that
            // it appears as typed.
            MessageLogger.logStackTrace(e);

            ShowMessage.showError(MSG.TEXT_ERROR_EXPORT_DATA.replaceFirst("&1", data.getFile().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\")).replaceFirst("&2", e.toString()));
        }
        finally {
            // The stream is closed whether or not writing succeeded. A close failure is only
            // logged.
            if (out != null) {
                try {
                    out.close();
                }
                catch (Exception e) {
                    MessageLogger.logStackTrace(e);
                }
            }
        }

    }

    /* (non-Javadoc)
     * @see com.lorletec.dtsql.db.DBSubData#saveToHTML(com.lorletec.dtsql.gui.tools.data.ExportData)
     */
    @Override
    public void saveToHTML(ExportData data) {
        // Writes the chosen collections as an HTML page: a summary table, then for each collection
        // a header table and a data table. A null export or null file does nothing.
        if ((data == null) || (data.getFile() == null))
            return;

        FileOutputStream out = null;
        int rowCount = 0;

        DBCursor cursor = null;
        DBObject row = null;
        int idx = -1;
        int total = 0;
        String value = null;
        Info info = null;

        try {
            if (data.getFile().exists())
                data.getFile().delete();

            // try to create new file
            try {
                data.getFile().createNewFile();
            }
            catch (Exception ex) {
                throw new Exception("Failed to create exporting data file " + data.getFile().getAbsolutePath());
            }

            out = new FileOutputStream(data.getFile());

            // The head carries a charset meta tag taken from the export settings, and the title,
            // when set, becomes an H1.
            out.write(ExportDataTools.getFormatTagHead(0, "html").getBytes());
            out.write(ADefines.LINE_SEP_BYTES);

            out.write(ExportDataTools.getFormatTagHead(0, "head").getBytes());
            out.write(ADefines.LINE_SEP_BYTES);

            out.write("<META http-equiv='Content-Type' content='text/html; charset=".getBytes());
            out.write(data.getCharset().getBytes());
            out.write("'>".getBytes());
            out.write(ADefines.LINE_SEP_BYTES);

            out.write(ExportDataTools.getFormatTagEnd(0, "head").getBytes());
            out.write(ADefines.LINE_SEP_BYTES);

            out.write(ExportDataTools.getFormatTagHead(1, "body").getBytes());
            out.write(ADefines.LINE_SEP_BYTES);

            if (data.getTitle() != null) {
                // Text that may hold user data is encoded with the export charset, while fixed
                // markup uses the platform default encoding.
                out.write(ExportDataTools.getHtmlNode(4, "H1", data.getTitle(), "").getBytes(data.getCharset()));
                out.write(ADefines.LINE_SEP_BYTES);
            }

            // get all tables names
            String[] tableNames = data.getTables();
            if (data.getExportOption() == ExportData.EXPORT_SINGLE_TABLE) {
                tableNames = new String[1];
                tableNames[0] = data.getTable();

                // setting null to ignore the exported SQL
                data.setSql(null);
            }
            else if (data.getExportOption() == ExportData.EXPORT_SQL) {
                tableNames = new String[1];
                tableNames[0] = "";
            }

            // The summary table always starts with the creation date. With several tables it also
            // lists their number and the description, and it is closed here.
            out.write("<table border='1' cellSpacing='0'>".getBytes());
            out.write(ADefines.LINE_SEP_BYTES);

            out.write(ExportDataTools.getFormatTagHead(3, "tr").getBytes());
            out.write(ADefines.LINE_SEP_BYTES);

            out.write(ExportDataTools.getNode(4, "th", "Date : ", "", true, 1, "#E9E9F2").getBytes());
            out.write(ADefines.LINE_SEP_BYTES);

            out.write(ExportDataTools.getHtmlNode(4, "td", Tools.getFormatDate("yyyy-MM-dd HH:mm:ss", data.getCreateDate()), "").getBytes());
            out.write(ADefines.LINE_SEP_BYTES);

            out.write(ExportDataTools.getFormatTagEnd(3, "tr").getBytes());
            out.write(ADefines.LINE_SEP_BYTES);

            // tableNames.length counts the requested names before blank ones are skipped.
            // Single-table exports put the description in the per-table block further down
            // instead.
            if (tableNames.length > 1) {
                out.write(ExportDataTools.getFormatTagHead(3, "tr").getBytes());
                out.write(ADefines.LINE_SEP_BYTES);

                out.write(ExportDataTools.getNode(4, "th", "Tables : ", "", true, 1, "#E9E9F2").getBytes());
                out.write(ADefines.LINE_SEP_BYTES);

                out.write(ExportDataTools.getHtmlNode(4, "td", String.valueOf(tableNames.length), "").getBytes());
                out.write(ADefines.LINE_SEP_BYTES);

                out.write(ExportDataTools.getFormatTagEnd(3, "tr").getBytes());
                out.write(ADefines.LINE_SEP_BYTES);

                out.write(ExportDataTools.getFormatTagHead(3, "tr").getBytes());
                out.write(ADefines.LINE_SEP_BYTES);

                out.write(ExportDataTools.getNode(4, "th", "Description : ", "", true, 1, "#E9E9F2").getBytes());
                out.write(ADefines.LINE_SEP_BYTES);

                out.write(ExportDataTools.getHtmlNode(4, "td", data.getDescritpion() == null ? "" : data.getDescritpion(), "").getBytes(data.getCharset()));
                out.write(ADefines.LINE_SEP_BYTES);

                out.write(ExportDataTools.getFormatTagEnd(3, "tr").getBytes());
                out.write(ADefines.LINE_SEP_BYTES);

                out.write(ExportDataTools.getFormatTagEnd(1, "table").getBytes());
                out.write(ADefines.LINE_SEP_BYTES);

                out.write("<br>".getBytes());
                out.write(ADefines.LINE_SEP_BYTES);

                out.write("<br>".getBytes());
                out.write(ADefines.LINE_SEP_BYTES);
            }

            Object[] values = null;

            for (int i = 0; i < tableNames.length; i++) {
                if ((tableNames[i] == null) || (tableNames[i].trim().length() == 0))
                    continue;

                info = new Info();
                info.setTableSchema(data.getSchema());
                info.setName(tableNames[i]);

                // getRowCount scans the collection once just for the row count shown in the
                // header.
                rowCount = getRowCount(info);

                // With several tables each one gets its own header table labelled TableN. With one
                // table the rows continue the summary table, which was left open above.
                if (tableNames.length > 1) {
                    out.write("<table border='1' cellSpacing='0'>".getBytes());
                    out.write(ADefines.LINE_SEP_BYTES);

                    out.write(ExportDataTools.getFormatTagHead(3, "tr").getBytes());
                    out.write(ADefines.LINE_SEP_BYTES);

                    out.write(ExportDataTools.getNode(4, "th", "Table" + (i + 1) + " : ", "", true, 1, "#E9E9F2").getBytes());
                    out.write(ADefines.LINE_SEP_BYTES);

                    out.write(ExportDataTools.getHtmlNode(4, "td", tableNames[i], "").getBytes(data.getCharset()));
                    out.write(ADefines.LINE_SEP_BYTES);

                    out.write(ExportDataTools.getFormatTagEnd(3, "tr").getBytes());
                    out.write(ADefines.LINE_SEP_BYTES);

                    out.write(ExportDataTools.getFormatTagHead(3, "tr").getBytes());
                    out.write(ADefines.LINE_SEP_BYTES);

                    out.write(ExportDataTools.getNode(4, "th", "Rows : ", "", true, 1, "#E9E9F2").getBytes());
                    out.write(ADefines.LINE_SEP_BYTES);

                    out.write(ExportDataTools.getHtmlNode(4, "td", String.valueOf(rowCount), "").getBytes());
                    out.write(ADefines.LINE_SEP_BYTES);

                    out.write(ExportDataTools.getFormatTagEnd(3, "tr").getBytes());
                    out.write(ADefines.LINE_SEP_BYTES);

                }
                else {
                    // The SQL row is written only when getSql() still returns text.
                    // EXPORT_SINGLE_TABLE cleared it above, so that option writes the Table row.
                    if (data.getSql() == null) {
                        out.write(ExportDataTools.getFormatTagHead(3, "tr").getBytes());
                        out.write(ADefines.LINE_SEP_BYTES);

                        out.write(ExportDataTools.getNode(4, "th", "Table : ", "", true, 1, "#E9E9F2").getBytes());
                        out.write(ADefines.LINE_SEP_BYTES);

                        out.write(ExportDataTools.getHtmlNode(4, "td", tableNames[i], "").getBytes(data.getCharset()));
                        out.write(ADefines.LINE_SEP_BYTES);

                        out.write(ExportDataTools.getFormatTagEnd(3, "tr").getBytes());
                        out.write(ADefines.LINE_SEP_BYTES);
                    }
                    else {
                        out.write(ExportDataTools.getFormatTagHead(3, "tr").getBytes());
                        out.write(ADefines.LINE_SEP_BYTES);

                        out.write(ExportDataTools.getNode(4, "th", "SQL : ", "", true, 1, "#E9E9F2").getBytes());
                        out.write(ADefines.LINE_SEP_BYTES);

                        out.write(ExportDataTools.getHtmlNode(4, "td", data.getSql(), "").getBytes(data.getCharset()));
                        out.write(ADefines.LINE_SEP_BYTES);

                        out.write(ExportDataTools.getFormatTagEnd(3, "tr").getBytes());
                        out.write(ADefines.LINE_SEP_BYTES);
                    }

                    out.write(ExportDataTools.getFormatTagHead(3, "tr").getBytes());
                    out.write(ADefines.LINE_SEP_BYTES);

                    out.write(ExportDataTools.getNode(4, "th", "Rows : ", "", true, 1, "#E9E9F2").getBytes());
                    out.write(ADefines.LINE_SEP_BYTES);

                    out.write(ExportDataTools.getHtmlNode(4, "td", String.valueOf(rowCount), "").getBytes());
                    out.write(ADefines.LINE_SEP_BYTES);

                    out.write(ExportDataTools.getFormatTagEnd(3, "tr").getBytes());
                    out.write(ADefines.LINE_SEP_BYTES);
                }

                try {
                    ColumnInfo[] cols = getColumnInfo(null, info);
                    String[] colNames = getColumnNamesFromInfo(cols);

                    // The Columns row shows the selection size when a selection exists, otherwise
                    // the number of discovered columns.
                    if (colNames != null) {
                        out.write(ExportDataTools.getFormatTagHead(3, "tr").getBytes());
                        out.write(ADefines.LINE_SEP_BYTES);

                        out.write(ExportDataTools.getNode(4, "th", "Columns : ", "", true, 1, "#E9E9F2").getBytes());
                        out.write(ADefines.LINE_SEP_BYTES);

                        out.write(
                            ExportDataTools
                                .getHtmlNode(
                                    4,
                                    "td",
                                    String.valueOf(
                                        (data.getSelectedColumns() != null) ? data.getSelectedColumns().size() : colNames.length),
                                    "")
                                .getBytes());
                        out.write(ADefines.LINE_SEP_BYTES);

                        out.write(ExportDataTools.getFormatTagEnd(3, "tr").getBytes());
                        out.write(ADefines.LINE_SEP_BYTES);
                    }

                    if (tableNames.length <= 1) {
                        out.write(ExportDataTools.getFormatTagHead(3, "tr").getBytes());
                        out.write(ADefines.LINE_SEP_BYTES);

                        out.write(ExportDataTools.getNode(4, "th", "Description : ", "", true, 1, "#E9E9F2").getBytes());
                        out.write(ADefines.LINE_SEP_BYTES);

                        out.write(ExportDataTools.getHtmlNode(4, "td", data.getDescritpion() == null ? "" : data.getDescritpion(), "").getBytes(data.getCharset()));
                        out.write(ADefines.LINE_SEP_BYTES);

                        out.write(ExportDataTools.getFormatTagEnd(3, "tr").getBytes());
                    }

                    // The header table is closed and a new bordered table begins for the data.
                    out.write(ExportDataTools.getFormatTagEnd(1, "table").getBytes());
                    out.write(ADefines.LINE_SEP_BYTES);

                    out.write("<br>".getBytes());
                    out.write(ADefines.LINE_SEP_BYTES);

                    out.write("<table border='1' cellSpacing='0'>".getBytes());
                    out.write(ADefines.LINE_SEP_BYTES);

                    // With column headers on, an empty corner cell comes first when row indexes
                    // are shown, then one th cell per selected column.
                    if (data.isIncludeCol()) {
                        if (data.isIncludeRowIndex()) {
                            out.write(ExportDataTools.getNode(4, "th", "", data.getNullValue(), true, 0, "#E9E9F2").getBytes());
                            out.write(ADefines.LINE_SEP_BYTES);
                        }

                        for (int k = 0; k < colNames.length; k++) {
                            if ((data.getSelectedColumns() != null) && !data.getSelectedColumns().contains(colNames[k]))
                                continue;

                            out.write(ExportDataTools.getNode(4, "th", colNames[k], data.getNullValue(), true, 0, "#E9E9F2").getBytes(data.getCharset()));
                            out.write(ADefines.LINE_SEP_BYTES);
                        }

                        out.write(ExportDataTools.getFormatTagEnd(3, "tr").getBytes());
                        out.write(ADefines.LINE_SEP_BYTES);
                    }

                    if ((info.getTableSchema() != null) && (info.getName() != null) && (getMongoDbClient().getDB(info.getTableSchema()) != null)
                        && (colNames != null) && (getMongoDbClient().getDB(info.getTableSchema()).getCollection(info.getName()) != null)
                        && ((cursor = getMongoDbClient().getDB(info.getTableSchema()).getCollection(info.getName()).find()) != null)) {
                        try {
                            while (cursor.hasNext()) {
                                row = cursor.next();
                                if (row == null)
                                    continue;

                                values = new Object[colNames.length];
                                int k = -1;
                                for (String cname: colNames) {
                                    k++;

                                    if (cname == null)
                                        continue;

                                    values[k] = row.get(cname);
                                }

                                // idx is shared with the row-index cell. Shading depends on idx %
                                // 2, and idx advances only when a row index is written, so without
                                // row indexes every row is written unshaded.
                                if (idx % 2 == 0)
                                    out.write(ExportDataTools.getFormatTagHead(3, "tr", "#D8FBFE").getBytes());
                                else
                                    out.write(ExportDataTools.getFormatTagHead(3, "tr").getBytes());
                                out.write(ADefines.LINE_SEP_BYTES);

                                if (data.isIncludeRowIndex()) {
                                    // Tools.getFixString is given the digit count of rowCount as
                                    // the width for the index.
                                    out.write(
                                        ExportDataTools
                                            .getNode(3, "th", Tools.getFixString(idx++, String.valueOf(rowCount).length()), data.getNullValue(), true, 0, "#E9E9F2")
                                            .getBytes());
                                    out.write(ADefines.LINE_SEP_BYTES);
                                }

                                for (int x = 0, len = Math.min(colNames.length, values.length); x < len; x++) {
                                    if ((data.getSelectedColumns() == null) || (x >= colNames.length)
                                        || data.getSelectedColumns().contains(colNames[x])) {

                                        if (values[x] == null)
                                            value = null;
                                        else
                                            value = values[x].toString();

                                        // Null cells are passed as null together with the export's
                                        // null-value text, and values are encoded with the export
                                        // charset.
                                        out.write(ExportDataTools.getHtmlNode(4, "td", value, data.getNullValue()).getBytes(data.getCharset()));
                                        out.write(ADefines.LINE_SEP_BYTES);
                                    }
                                }

                                out.write(ExportDataTools.getFormatTagEnd(3, "tr").getBytes());
                                out.write(ADefines.LINE_SEP_BYTES);

                                total++;

                            }
                        }
                        finally {
                            if (cursor != null) {
                                cursor.close();
                                cursor = null;
                            }
                        }
                    }

                    out.write(ExportDataTools.getFormatTagEnd(1, "table").getBytes());
                    out.write(ADefines.LINE_SEP_BYTES);

                    out.write("<br>".getBytes());
                    out.write(ADefines.LINE_SEP_BYTES);

                    if (tableNames[i].trim().length() == 0)
                        data.addMessage(Tools.getTimestamp("Finished exporting " + total + " records from sql result."));
                    else
                        data.addMessage(
                            Tools.getTimestamp(
                                "Finished exporting "
                                    + total
                                    + " records from table "
                                    + Tools.addSchema(data.getSchema(), tableNames[i], data.getSession().getDbSubData().getQuote())
                                    + " : total = "
                                    + total));
                }
                catch (Exception e) {
                    MessageLogger.logStackTrace(e);
                }

                out.write(ExportDataTools.getFormatTagEnd(1, "table").getBytes());
                out.write(ADefines.LINE_SEP_BYTES);

                out.write(ExportDataTools.getFormatTagEnd(1, "table").getBytes());
                out.write(ADefines.LINE_SEP_BYTES);

                out.write("<br>".getBytes());
                out.write(ADefines.LINE_SEP_BYTES);
            }

            // Footer: a line break, a horizontal rule and a credit line, then body and html are
            // closed.
            out.write("<br>".getBytes());
            out.write(ADefines.LINE_SEP_BYTES);

            out.write("<hr>".getBytes());
            out.write(ADefines.LINE_SEP_BYTES);

            out.write("<p><i>Created by: DtSQL Vesion 6.7.1 - <a href='http://www.sql-client.example'>http://www.sql-client.example</a> </i></p>".getBytes());
            out.write(ADefines.LINE_SEP_BYTES);

            out.write(ExportDataTools.getFormatTagEnd(1, "body").getBytes());
            out.write(ADefines.LINE_SEP_BYTES);

            out.write(ExportDataTools.getFormatTagEnd(0, "html").getBytes());
            out.write(ADefines.LINE_SEP_BYTES);

            out.flush();
        }
        catch (Exception e) {
            // Errors are logged and shown to the user, with the path's backslashes doubled for
            // replaceFirst as in saveToXML.
            MessageLogger.logStackTrace(e);

            ShowMessage.showError(MSG.TEXT_ERROR_EXPORT_DATA.replaceFirst("&1", data.getFile().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\")).replaceFirst("&2", e.toString()));
        }
        finally {
            if (out != null) {
                try {
                    out.close();
                }
                catch (Exception e) {
                    MessageLogger.logStackTrace(e);
                }
            }
        }

    }

    /* (non-Javadoc)
     * @see com.lorletec.dtsql.db.DBSubData#saveToSQL(com.lorletec.dtsql.gui.tools.data.ExportData)
     */
    @Override
    public void saveToSQL(ExportData data) {

        if (data == null)
            return;

        // Only a message is added. No file is created or written.
        data.addMessage(Tools.getTimestamp("MongoDB does not support export data to SQL file."));

    }

    /* (non-Javadoc)
     * @see com.lorletec.dtsql.db.DBSubData#saveToCSV(com.lorletec.dtsql.gui.tools.data.ExportData)
     */
    @Override
    public void saveToCSV(ExportData data) throws Exception {

        // Writes the chosen collections as delimited text, an optional header line and then one
        // line per document. A null export or null file does nothing.
        if ((data == null) || (data.getFile() == null))
            return;

        FileOutputStream out = null;

        // The settings are read before the file is touched. Null-value text defaults to "NULL" and
        // the row delimiter to CRLF further down.
        String nullValue = data.getNullValue();
        boolean withQuotes = false;
        char quote = data.getQuoteChar();
        char colDelimited = data.getColDelimited();
        String rowDelimited = data.getRowDelimited();
        String[] tableNames = data.getTables();
        Vector<ColumnInfo> colInfo = null;
        int count = 0;

        // get dataType requiring quotes
        Vector<String> typeQuotaVec = data.getSession().getDbSubData().getDataTypesWithQuota();

        Info info = null;

        DBCursor cursor = null;
        DBObject row = null;
        int idx = -1;

        // get all tables names
        if (data.getExportOption() == ExportData.EXPORT_SINGLE_TABLE) {
            tableNames = new String[1];
            tableNames[0] = data.getTable();

            // setting null to ignore the exported SQL
            data.setSql(null);
        }
        else if (data.getExportOption() == ExportData.EXPORT_SQL) {
            tableNames = new String[1];
            tableNames[0] = "";
        }

        try {
            // Any existing file is replaced. A creation failure is rethrown with the path.
            if (data.getFile().exists())
                data.getFile().delete();

            // try to create new file
            try {
                data.getFile().createNewFile();
            }
            catch (Exception ex) {
                throw new Exception("Failed to create exporting data file " + data.getFile().getAbsolutePath());
            }
            out = new FileOutputStream(data.getFile());

            if (nullValue == null)
                nullValue = "NULL";

            if (rowDelimited == null)
                rowDelimited = "\r\n";

            // One buffer is reused for every line and cleared before each header and data line.
            StringBuffer buffer = new StringBuffer();

            for (int i = 0; i < tableNames.length; i++) {
                if ((tableNames[i] == null) || (tableNames[i].trim().length() == 0))
                    continue;

                info = new Info();
                info.setTableSchema(data.getSchema());
                info.setName(tableNames[i]);

                try {
                    ColumnInfo[] cols = getColumnInfo(null, info);
                    String[] colNames = getColumnNamesFromInfo(cols);
                    int[] colTypes = getColumnTypesFromInfo(cols);

                    Object[] values = null;

                    // write header
                    if (data.isIncludeCol() && (colNames != null)) {
                        buffer.delete(0, buffer.length());
                        count = 0;
                        // Names are joined with the column delimiter, and count tracks written
                        // cells so the first gets no leading delimiter. Example: selecting a and c
                        // out of a, b, c with ',' gives "a,c".
                        for (int x = 0; x < colNames.length; x++) {
                            if ((data.getSelectedColumns() != null) && !data.getSelectedColumns().contains(colNames[x]))
                                continue;

                            if (count > 0)
                                buffer.append(colDelimited);

                            buffer.append(colNames[x]);
                            count++;
                        }

                        out.write(buffer.toString().getBytes());
                        out.write(rowDelimited.getBytes());
                    }

                    int total = 0;
                    if ((info.getTableSchema() != null) && (info.getName() != null) && (getMongoDbClient().getDB(info.getTableSchema()) != null)
                        && (colNames != null) && (getMongoDbClient().getDB(info.getTableSchema()).getCollection(info.getName()) != null)
                        && ((cursor = getMongoDbClient().getDB(info.getTableSchema()).getCollection(info.getName()).find()) != null)) {
                        try {
                            while (cursor.hasNext()) {
                                row = cursor.next();
                                if (row == null)
                                    continue;

                                // Each document is copied into an array in column order, with null
                                // for fields it lacks.
                                values = new Object[colNames.length];
                                idx = -1;
                                for (String cname: colNames) {
                                    idx++;

                                    if (cname == null)
                                        continue;

                                    values[idx] = row.get(cname);
                                }

                                buffer.delete(0, buffer.length());
                                count = 0;

                                for (int k = 0; k < values.length; k++) {
                                    // The selection filter matches the header's, so each data line
                                    // has as many cells as the header.
                                    if ((data.getSelectedColumns() != null) && (k < colNames.length) && !data.getSelectedColumns().contains(colNames[k]))
                                        continue;

                                    if (count > 0)
                                        buffer.append(colDelimited);

                                    // Quoting follows Tools.isQuote for the column's JDBC type
                                    // taken from getColumnInfo.
                                    if (colInfo == null) {
                                        withQuotes = Tools.isQuote(colTypes[k]);
                                    }
                                    else {
                                        withQuotes =
                                            (values[k] != null) && (quote != ' ') && (colInfo.elementAt(k) != null) && typeQuotaVec.contains(colInfo.elementAt(k).getTypeName());
                                    }

                                    // A quoted cell is wrapped in the quote character on both
                                    // sides. A null cell prints the null-value text under the same
                                    // quoting decision.
                                    if (withQuotes)
                                        buffer.append(quote);
                                    // Non-null values are appended via toString(), so nested
                                    // documents and arrays come out in their printed form and may
                                    // themselves contain the delimiter.
                                    buffer.append((values[k] == null) ? nullValue : values[k]);
                                    if (withQuotes)
                                        buffer.append(quote);

                                    count++;
                                }

                                out.write(buffer.toString().getBytes());
                                out.write(rowDelimited.getBytes());

                                total++;
                            }
                        }
                        finally {
                            if (cursor != null) {
                                cursor.close();
                                cursor = null;
                            }
                        }
                    }

                    if (tableNames[i].trim().length() == 0)
                        data.addMessage(Tools.getTimestamp("Finished exporting " + total + " records from sql result."));
                    else
                        data.addMessage(
                            Tools.getTimestamp(
                                "Finished exporting "
                                    + total
                                    + " records from table "
                                    + Tools.addSchema(data.getSchema(), tableNames[i], data.getSession().getDbSubData().getQuote())
                                    + " : total = "
                                    + total));

                }
                catch (Exception e) {
                    // Unlike saveToXML, saveToHTML and saveToPDF, a table failure here stops the
                    // whole export. It is rethrown and wrapped with the file path below.
                    MessageLogger.logStackTrace(e);
                    throw e;
                }

            }

            out.flush();
        }
        catch (Exception e) {
            MessageLogger.logStackTrace(e);
            // The caller receives the failure as an exception carrying the formatted message, not
            // as a dialog.
            throw new Exception(MSG.TEXT_ERROR_EXPORT_DATA.replaceFirst("&1", data.getFile().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\")).replaceFirst("&2", e.toString()));
        }
        finally {
            if (out != null) {
                try {
                    out.close();
                }
                catch (Exception e) {
                    MessageLogger.logStackTrace(e);
                }
            }
        }

    }

    /* (non-Javadoc)
     * @see com.lorletec.dtsql.db.DBSubData#saveToXLS(com.lorletec.dtsql.gui.tools.data.ExportData)
     */
    @Override
    public void saveToXLS(ExportData data) throws Exception {
        // Writes each chosen collection to its own sheet of an Excel workbook. A null export or
        // null file does nothing.
        if ((data == null) || (data.getFile() == null))
            return;

        String value = null;
        Info info = null;

        DBCursor cursor = null;
        DBObject row = null;

        String[] tableNames = data.getTables();

        // get all tables names
        if (data.getExportOption() == ExportData.EXPORT_SINGLE_TABLE) {
            tableNames = new String[1];
            tableNames[0] = data.getTable();

            // setting null to ignore the exported SQL
            data.setSql(null);
        }
        else if (data.getExportOption() == ExportData.EXPORT_SQL) {
            tableNames = new String[1];
            tableNames[0] = "";
        }

        WritableWorkbook workbook = null;
        try {

            // Every cell uses one non-bold 10-point Arial format without wrapping.
            WorkbookSettings ws = new WorkbookSettings();
            WritableSheet sheet = null;
            WritableFont wf = new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD);

            WritableCellFormat cf = new WritableCellFormat(wf);
            Label label = null;

            int idx = 1;
            int count = 0;

            cf.setWrap(false);

            // The workbook is created on the target file. Nothing reaches the file until write()
            // below.
            workbook = Workbook.createWorkbook(data.getFile(), ws);

            for (int i = 0; i < tableNames.length; i++) {
                if ((tableNames[i] == null) || (tableNames[i].trim().length() == 0))
                    continue;

                // Each collection becomes a sheet named after it, inserted at its position i in
                // the name list.
                sheet = workbook.createSheet(tableNames[i].toString(), i);

                data.addMessage(
                    Tools.getTimestamp("Started to export table " + Tools.addSchema(data.getSchema(), tableNames[i], data.getSession().getDbSubData().getQuote())));

                info = new Info();
                info.setTableSchema(data.getSchema());
                info.setName(tableNames[i]);

                try {
                    ColumnInfo[] cols = getColumnInfo(null, info);
                    String[] colNames = getColumnNamesFromInfo(cols);

                    Object[] values = null;

                    int total = 0;
                    if ((info.getTableSchema() != null) && (info.getName() != null) && (getMongoDbClient().getDB(info.getTableSchema()) != null)
                        && (colNames != null) && (getMongoDbClient().getDB(info.getTableSchema()).getCollection(info.getName()) != null)
                        && ((cursor = getMongoDbClient().getDB(info.getTableSchema()).getCollection(info.getName()).find()) != null)) {
                        try {
                            // idx is the sheet row. It restarts at 0 for each collection, with the
                            // header row first when column names are included.
                            idx = 0;

                            // write table columns to the first row
                            if (data.isIncludeCol() && (colNames != null)) {
                                count = 0;
                                for (int x = 0; x < colNames.length; x++) {
                                    if ((data.getSelectedColumns() == null) || (x >= colNames.length) || data.getSelectedColumns().contains(colNames[x])) {
                                        // count is the sheet column and advances only for written
                                        // cells, so unselected columns leave no gaps. Example:
                                        // selecting a and c out of a, b, c puts c in column 1.
                                        label = new Label(count++, idx, colNames[x] == null ? "" : colNames[x], cf);
                                        sheet.addCell(label);
                                    }
                                }
                                idx++;
                            }

                            while (cursor.hasNext()) {
                                row = cursor.next();
                                if (row == null)
                                    continue;

                                values = new Object[colNames.length];
                                int k = -1;
                                for (String cname: colNames) {
                                    k++;

                                    if (cname == null)
                                        continue;

                                    values[k] = row.get(cname);
                                }

                                count = 0;
                                for (int x = 0, len = Math.min(colNames.length, values.length); x < len; x++) {
                                    if ((data.getSelectedColumns() == null) || (x >= colNames.length) || data.getSelectedColumns().contains(colNames[x])) {
                                        // Null cells become empty strings. Every value is written
                                        // as a text Label, so numbers and dates are stored as
                                        // text.
                                        value = values[x] == null ? "" : values[x].toString();
                                        label = new Label(count++, idx, value, cf);
                                        sheet.addCell(label);
                                    }
                                }

                                idx++;

                                total++;

                            }
                        }
                        finally {
                            if (cursor != null) {
                                cursor.close();
                                cursor = null;
                            }
                        }
                    }

                    if (tableNames[i].trim().length() == 0)
                        data.addMessage(Tools.getTimestamp("Finished exporting " + total + " records from sql result."));
                    else
                        data.addMessage(
                            Tools.getTimestamp(
                                "Finished exporting "
                                    + total
                                    + " records from table "
                                    + Tools.addSchema(data.getSchema(), tableNames[i], data.getSession().getDbSubData().getQuote())
                                    + " : total = "
                                    + total));

                }
                catch (Exception e) {
                    // A table failure is logged and rethrown. Only IOException and WriteException
                    // are wrapped below, and the finally block still closes the workbook.
                    MessageLogger.logStackTrace(e);
                    throw e;
                }

            }

            // The content is written out to the file at this point, after all sheets are filled.
            workbook.write();
        }
        catch (IOException e) {
            MessageLogger.logStackTrace(e);
            throw new Exception(MSG.TEXT_ERROR_EXPORT_DATA.replaceFirst("&1", data.getFile().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\")).replaceFirst("&2", e.toString()));
        }
        catch (WriteException e) {
            MessageLogger.logStackTrace(e);
            throw new Exception(MSG.TEXT_ERROR_EXPORT_DATA.replaceFirst("&1", data.getFile().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\")).replaceFirst("&2", e.toString()));
        }
        finally {
            try {
                // Close failures are ignored, including the case where the workbook was never
                // created.
                workbook.close();
            }
            catch (Exception e) {
            }
        }
    }

    /* (non-Javadoc)
     * @see com.lorletec.dtsql.db.DBSubData#saveToPDF(com.lorletec.dtsql.gui.tools.data.ExportData)
     */
    @Override
    public void saveToPDF(ExportData data) throws Exception {
        // Renders the chosen collections into a PDF: a preface, then per collection a description
        // block and a table of documents. A null export or null file does nothing.
        if ((data == null) || (data.getFile() == null))
            return;

        PreparedStatement stmt = null;
        ResultSet rs = null;
        Document document = null;
        int rowCount = 0;
        float[] widths = null;
        int selColNum = 0;

        Info info = null;

        DBCursor cursor = null;
        DBObject row = null;

        try {
            // The writer is bound to the document and its file before open(), as iText requires.
            document = new Document();
            PdfWriter.getInstance(document, new FileOutputStream(data.getFile()));

            document.open();

            // The first preface holds the creation date. Multi-table exports add the table count
            // and the description.
            Paragraph preface = new Paragraph();
            preface.add(new Paragraph("Date : " + Tools.getFormatDate("yyyy-MM-dd HH:mm:ss", data.getCreateDate()), ExportDataTools.PDF_FONT));

            PdfPTable table = null;
            PdfPCell cell = null;

            // get all tables names
            String[] tableNames = data.getTables();
            if (data.getExportOption() == ExportData.EXPORT_SINGLE_TABLE) {
                tableNames = new String[1];
                tableNames[0] = data.getTable();

                // setting null to ignore the exported SQL
                data.setSql(null);
            }
            else if (data.getExportOption() == ExportData.EXPORT_SQL) {
                tableNames = new String[1];
                tableNames[0] = "";
            }

            if (tableNames.length > 1) {
                preface.add(new Paragraph("Tables : " + tableNames.length, ExportDataTools.PDF_FONT));
                preface.add(new Paragraph("Description : " + (data.getDescritpion() == null ? "" : data.getDescritpion()), ExportDataTools.PDF_FONT));
            }

            document.add(preface);

            for (int i = 0; i < tableNames.length; i++) {
                if ((tableNames[i] == null) || (tableNames[i].trim().length() == 0))
                    continue;

                // Each collection gets a fresh preface with its name or SQL, its row count, its
                // column count and, for single-table exports, the description.
                preface = new Paragraph();

                data.addMessage(
                    Tools.getTimestamp("Started to export table " + Tools.addSchema(data.getSchema(), tableNames[i], data.getSession().getDbSubData().getQuote())));

                info = new Info();
                info.setTableSchema(data.getSchema());
                info.setName(tableNames[i]);

                // getRowCount scans the collection once for the header count and for the width of
                // the row-index text.
                rowCount = getRowCount(info);

                if (tableNames.length > 1) {
                    preface.add(new Paragraph("Table" + (i + 1) + " : " + tableNames[i], ExportDataTools.PDF_FONT));
                    preface.add(new Paragraph("Rows : " + rowCount, ExportDataTools.PDF_FONT));
                }
                else {
                    if (data.getSql() == null) {
                        preface.add(new Paragraph("Table : " + Tools.addSchema(data.getSchema(), tableNames[i], data.getSession().getDbSubData().getQuote()), ExportDataTools.PDF_FONT));
                    }
                    else {
                        preface.add(new Paragraph("SQL : " + data.getSql(), ExportDataTools.PDF_FONT));
                    }

                    preface.add(new Paragraph("Rows : " + rowCount, ExportDataTools.PDF_FONT));
                }

                try {
                    ColumnInfo[] cols = getColumnInfo(null, info);
                    String[] colNames = getColumnNamesFromInfo(cols);

                    Object[] values = null;

                    if (colNames != null) {
                        preface.add(new Paragraph("Columns : " + (data.getSelectedColumns() != null ? data.getSelectedColumns().size() : colNames.length), ExportDataTools.PDF_FONT));
                    }

                    if (tableNames.length <= 1)
                        preface.add(new Paragraph("Description : " + (data.getDescritpion() != null ? data.getDescritpion() : ""), ExportDataTools.PDF_FONT));

                    preface.add(new Paragraph(" ", ExportDataTools.PDF_FONT));

                    document.add(preface);

                    selColNum = 0;
                    // selColNum counts the selected columns and fixes the PDF table's column
                    // count.
                    for (int k = 0; k < colNames.length; k++) {
                        if ((data.getSelectedColumns() != null) && !data.getSelectedColumns().contains(colNames[k]))
                            continue;

                        selColNum++;
                    }

                    // Widths are given against an 800 by 770 reference rectangle: a 30-unit index
                    // column plus 770 shared evenly, or 800 shared evenly without indexes. Integer
                    // division truncates each share. Example: three columns without indexes get
                    // 266 each.
                    Rectangle rect = new Rectangle(800, 770);

                    if (data.isIncludeRowIndex()) {
                        table = new PdfPTable(selColNum + 1);
                        // The header row begins with a blank cell above the index column.
                        cell = new PdfPCell(new Phrase(" "));
                        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        table.addCell(cell);

                        widths = new float[selColNum + 1];
                        widths[0] = 30f;
                        for (int k = 1; k < widths.length; k++)
                            widths[k] = 770 / selColNum;
                        table.setWidthPercentage(widths, rect);
                    }
                    else {
                        table = new PdfPTable(selColNum);
                        widths = new float[selColNum];
                        for (int k = 0; k < widths.length; k++)
                            widths[k] = 800 / selColNum;
                        table.setWidthPercentage(widths, rect);
                    }

                    for (int k = 0; k < colNames.length; k++) {
                        if ((data.getSelectedColumns() != null) && !data.getSelectedColumns().contains(colNames[k]))
                            continue;

                        cell = new PdfPCell(new Phrase(colNames[k]));
                        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        table.addCell(cell);
                    }

                    // idx restarts at 0 for each collection's data, so the row indexes begin at 0.
                    int idx = 1;
                    int total = 0;
                    if ((info.getTableSchema() != null) && (info.getName() != null) && (getMongoDbClient().getDB(info.getTableSchema()) != null)
                        && (colNames != null) && (getMongoDbClient().getDB(info.getTableSchema()).getCollection(info.getName()) != null)
                        && ((cursor = getMongoDbClient().getDB(info.getTableSchema()).getCollection(info.getName()).find()) != null)) {
                        try {
                            idx = 0;

                            while (cursor.hasNext()) {
                                row = cursor.next();
                                if (row == null)
                                    continue;

                                values = new Object[colNames.length];
                                int k = -1;
                                for (String cname: colNames) {
                                    k++;

                                    if (cname == null)
                                        continue;

                                    values[k] = row.get(cname);
                                }

                                if (data.isIncludeRowIndex()) {
                                    table.addCell(Tools.getFixString(idx++, String.valueOf(rowCount).length()));
                                }

                                for (int x = 0, len = Math.min(colNames.length, values.length); x < len; x++) {
                                    if ((data.getSelectedColumns() != null) && (x < colNames.length) && !data.getSelectedColumns().contains(colNames[x]))
                                        continue;

                                    // Null cells show the export's null-value text, and other
                                    // values their toString().
                                    table.addCell(values[x] == null ? data.getNullValue() : values[x].toString());
                                }

                                total++;

                            }
                        }
                        finally {
                            if (cursor != null) {
                                cursor.close();
                                cursor = null;
                            }
                        }
                    }

                    if (tableNames[i].trim().length() == 0)
                        data.addMessage(Tools.getTimestamp("Finished exporting " + total + " records from sql result."));
                    else
                        data.addMessage(
                            Tools.getTimestamp(
                                "Finished exporting "
                                    + total
                                    + " records from table "
                                    + Tools.addSchema(data.getSchema(), tableNames[i], data.getSession().getDbSubData().getQuote())
                                    + " : total = "
                                    + total));

                    // The table is added to the document only after all its rows are built, so the
                    // whole table is held in memory first.
                    document.add(table);
                }
                catch (Exception e) {
                    // A table failure is logged and the export moves on to the next table.
                    MessageLogger.logStackTrace(e);
                }
                finally {
                    Tools.close(stmt, rs);

                    try {
                        Tools.commit(data.getSession().getConnection(), true);
                    }
                    catch (Exception e) {
                    }
                }

            }
        }
        catch (Throwable e) {
            // Throwable is caught, so errors as well as exceptions come back as an Exception with
            // the file path in its message.
            MessageLogger.logStackTrace(e);
            throw new Exception(MSG.TEXT_ERROR_EXPORT_DATA.replaceFirst("&1", data.getFile().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\")).replaceFirst("&2", e.toString()));
        }
        finally {
            try {
                // Closing the document finishes the PDF file. Close failures are ignored.
                document.close();
            }
            catch (Exception e) {
            }
        }
    }

    /**
     * Get row count of table
     * @param info Info
     * @return int
     */
    private int getRowCount(Info info) {
        // Counts documents by walking a full cursor and skipping null ones, instead of asking the
        // server for a count. A missing schema, name, database or collection gives 0.
        DBCursor cursor = null;
        int rowCount = 0;
        if ((info.getTableSchema() == null) || (info.getName() == null) || (getMongoDbClient().getDB(info.getTableSchema()) == null)
            || (getMongoDbClient().getDB(info.getTableSchema()).getCollection(info.getName()) == null)
            || ((cursor = getMongoDbClient().getDB(info.getTableSchema()).getCollection(info.getName()).find()) == null)) {
            return rowCount;
        }

        try {
            while (cursor.hasNext()) {
                if (cursor.next() == null)
                    continue;

                rowCount++;
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }

        return rowCount;
    }

    /* (non-Javadoc)
     * @see com.lorletec.dtsql.db.DBSubData#loadTableInfo(com.lorletec.dtsql.sql.Session, com.lorletec.dtsql.sql.objs.Info, int, boolean)
     */
    @Override
    public TableInfo loadTableInfo(Session session, Info info, int tableType, boolean openCatalog) throws SQLException {
        TableInfo tableInfo = null;
        // Without a name, null is returned.
        if ((info == null) || (info.getName() == null))
            return tableInfo;

        tableInfo = new TableInfo();
        tableInfo.setTableSchema(info.getTableSchema());
        tableInfo.setName(info.getName());

        // The columns come from the document scan, so an empty collection yields a TableInfo with
        // no columns.
        Vector<ColumnInfo> columns = loadColumns(session, tableInfo, false);
        if ((columns != null) && (columns.size() > 0))
            tableInfo.getColumnsInfo().addAll(columns);

        if (tableInfo != null)
            tableInfo.setNodeType(tableType);

        return tableInfo;
    }

    /* (non-Javadoc)
     * @see com.lorletec.dtsql.db.DBSubData#dropTable(com.lorletec.dtsql.sql.Session)
     */
    @Override
    public void dropTable(Session session) {
        // The selection moves to the node after the selected one before anything is dropped.
        STreeNode nextNode = (Manager.getSelectedNode() == null) ? null : Manager.getSelectedNode().getNextNode();
        if (nextNode != null)
            session.setSelectedInfo(nextNode.getInfo());

        Info info = Manager.getSelectedNode().getInfo();
        // The drop runs only after the user confirms a prompt naming the collection.
        if ((getMongoDbClient() != null) && (getMongoDbClient().getDB(info.getTableSchema()) != null)
            && (getMongoDbClient().getDB(info.getTableSchema()).getCollection(info.getName()) != null)
            && (ShowMessage.showInfoConfirm(("Do you want to drop collection " + info.getName())) == ShowMessage.YES_OPTION)) {
            getMongoDbClient().getDB(info.getTableSchema()).getCollection(info.getName()).drop();
            // A background refresh reloads the tree from the session's root node.
            new RefreshThread(session.getRootNode(), null, NewLoader.ACTION_EXECUTE, false).start();
        }
    }

    /* (non-Javadoc)
     * @see com.lorletec.dtsql.db.DBSubData#truncateTable(com.lorletec.dtsql.sql.Session)
     */
    @Override
    public void truncateTable(Session session) {

        // Removes every document of the selected collection but keeps the collection itself.
        Info info = Manager.getSelectedNode().getInfo();

        DBCollection table = null;
        DBCursor cursor = null;
        DBObject row = null;

        // The method returns quietly when the schema, name, database or collection is missing.
        if ((info.getTableSchema() == null) || (info.getName() == null) || (getMongoDbClient().getDB(info.getTableSchema()) == null)
            || ((table = getMongoDbClient().getDB(info.getTableSchema()).getCollection(info.getName())) == null)) {
            return;
        }

        try {
            // Documents are removed one at a time while iterating, each matched by its full
            // content. The collection and its indexes remain.
            cursor = table.find();

            while (cursor.hasNext()) {
                row = cursor.next();
                if (row == null)
                    continue;

                table.remove(row);
            }
        }
        catch (Exception ex) {
            // A failure stops the removal. It is logged, and documents removed so far stay
            // removed.
            MessageLogger.logStackTrace(ex);
        }
        finally {
            if (cursor != null)
                cursor.close();
        }

        try {
            // The main frame's result panel is refreshed to show the emptied collection.
            Manager.getMainFrame().getDataPanel().getResultPanel().refresh();
        }
        catch (Exception ex) {
            MessageLogger.logStackTrace(ex);
        }
    }

    /* (non-Javadoc)
     * @see com.lorletec.dtsql.db.DBSubData#setSupportedDataTypes(java.util.Vector)
     */
    @Override
    public void setSupportedDataTypes(Vector<TypeInfo> supportedDataTypes) {
        // A null vector is replaced by a new one, so the six types always reach the parent.
        if (supportedDataTypes == null)
            supportedDataTypes = new Vector<TypeInfo>();

        // Each TypeInfo pairs a type name with the JDBC code strToInt gives for it, so type
        // choices in the editor convert back consistently.
        TypeInfo info = new TypeInfo();
        info.setLocalTypeName(TYPE_STRING);
        info.setTypeName(TYPE_STRING);
        info.setDataType(Types.VARCHAR);
        supportedDataTypes.add(info);

        info = new TypeInfo();
        info.setLocalTypeName(TYPE_INTEGER);
        info.setTypeName(TYPE_INTEGER);
        info.setDataType(Types.INTEGER);
        supportedDataTypes.add(info);

        info = new TypeInfo();
        info.setLocalTypeName(TYPE_BOOLEAN);
        info.setTypeName(TYPE_BOOLEAN);
        info.setDataType(Types.BOOLEAN);
        supportedDataTypes.add(info);

        info = new TypeInfo();
        info.setLocalTypeName(TYPE_DOUBLE);
        info.setTypeName(TYPE_DOUBLE);
        info.setDataType(Types.DOUBLE);
        supportedDataTypes.add(info);

        info = new TypeInfo();
        info.setLocalTypeName(TYPE_DATE);
        info.setTypeName(TYPE_DATE);
        info.setDataType(Types.TIMESTAMP);
        supportedDataTypes.add(info);

        info = new TypeInfo();
        info.setLocalTypeName(TYPE_BINARY);
        info.setTypeName(TYPE_BINARY);
        info.setDataType(Types.BINARY);
        supportedDataTypes.add(info);

        // The parent stores the completed list.
        super.setSupportedDataTypes(supportedDataTypes);
    }

    /* (non-Javadoc)
     * @see com.lorletec.dtsql.db.DBSubData#createTable(com.lorletec.dtsql.sql.Session, java.lang.String[], com.lorletec.dtsql.sql.objs.TableInfo)
     */
    @Override
    public boolean createTable(Session session, String[] sqls, TableInfo info) {
        if (info == null)
            return false;

        // A collection is created only when schema, name and database resolve. Otherwise false is
        // returned further down.
        if ((info.getTableSchema() != null) && (info.getName() != null) && (getMongoDbClient().getDB(info.getTableSchema()) != null)) {

            BasicDBObject object = new BasicDBObject();

            // The collection is seeded with one document holding a default for each typed column.
            // Columns are read from stored documents, so an empty collection would show none. A
            // type name outside the six listed adds no field.
            for (ColumnInfo cinfo: info.getColumnsInfo()) {
                if (TYPE_STRING.equals(cinfo.getTypeName()))
                    object.put(cinfo.getColumnName(), "");
                else if (TYPE_INTEGER.equals(cinfo.getTypeName()))
                    object.put(cinfo.getColumnName(), new Integer(0));
                else if (TYPE_BOOLEAN.equals(cinfo.getTypeName()))
                    object.put(cinfo.getColumnName(), new Boolean(false));
                else if (TYPE_DOUBLE.equals(cinfo.getTypeName()))
                    object.put(cinfo.getColumnName(), new Double(0));
                else if (TYPE_DATE.equals(cinfo.getTypeName()))
                    object.put(cinfo.getColumnName(), new Timestamp(System.currentTimeMillis()));
                else if (TYPE_BINARY.equals(cinfo.getTypeName()))
                    object.put(cinfo.getColumnName(), new byte[1]);
            }

            // createCollection is called with null options.
            getMongoDbClient().getDB(info.getTableSchema()).createCollection(info.getName(), null);

            // The seed document is saved through a fresh getCollection handle, so its fields exist
            // for later column scans.
            if (getMongoDbClient().getDB(info.getTableSchema()).getCollection(info.getName()) != null)
                getMongoDbClient().getDB(info.getTableSchema()).getCollection(info.getName()).save(object);

            // The tree refresh is started with the table's catalog and the table-create action.
            new RefreshThread(session.getRootNode(), info.getTableCatalog(), NewLoader.ACTION_TABLE_CREATE, false).start();

            return true;
        }

        return false;
    }

    /* (non-Javadoc)
     * @see com.lorletec.dtsql.db.DBSubData#alertTable(com.lorletec.dtsql.sql.Session, java.lang.String[], com.lorletec.dtsql.sql.objs.TableInfo)
     */
    @Override
    public boolean alertTable(Session session, String[] sqls, TableInfo info) {
        // Applies a structure edit to one collection: an optional rename, then field deletes,
        // renames and additions applied to every document.
        DBCollection table = null;

        // The existing collection is found under its original name. Without origInfo, or when the
        // lookup fails, nothing changes and false is returned.
        if ((info.getTableSchema() == null) || (info.getName() == null) || (info.getOrigInfo() == null) || (getMongoDbClient().getDB(info.getTableSchema()) == null)
            || ((table = getMongoDbClient().getDB(info.getTableSchema()).getCollection(info.getOrigInfo().getName())) == null)) {
            return false;
        }

        // The collection is renamed before documents are edited. The handle returned by the
        // rename is used for the edits.
        if (!Tools.isEqual(info.getName(), info.getOrigInfo().getName()))
            table = table.rename(info.getName());

        // Columns are sorted into three groups: deleted ones, new ones without origInfo, and
        // renamed ones keyed old name to new name. A column with origInfo and an unchanged name
        // goes into none of them.
        ColumnInfo oinfo = null;
        Vector<String> deleteVec = new Vector<String>();
        HashMap<String, String> updateMap = new HashMap<String, String>();
        Vector<ColumnInfo> newVec = new Vector<ColumnInfo>();

        for (ColumnInfo cinfo: info.getColumnsInfo()) {
            if (cinfo.isDeleted())
                deleteVec.add(cinfo.getColumnName());

            else if (cinfo.getOrigInfo() == null)
                newVec.add(cinfo);

            else if (!Tools.isEqual(cinfo.getColumnName(), (oinfo = (ColumnInfo) cinfo.getOrigInfo()).getColumnName()))
                updateMap.put(oinfo.getColumnName(), cinfo.getColumnName());

        }

        // Documents are rewritten only when some group is non-empty. The tree is refreshed either
        // way.
        if ((deleteVec.size() > 0) || (updateMap.size() > 0) || (newVec.size() > 0)) {
            DBCursor cursor = null;

            DBObject row = null;
            Object value = null;
            boolean updated = false;

            try {
                cursor = table.find();

                while (cursor.hasNext()) {

                    row = cursor.next();
                    if (row == null)
                        continue;

                    updated = false;

                    // drop removed columns
                    for (String key: deleteVec) {

                        // Removing a field the document lacks changes nothing, but the document is
                        // still marked for saving.
                        row.removeField(key);
                        updated = true;
                    }

                    // update columns name
                    for (Object key: updateMap.keySet().toArray()) {
                        if (key == null)
                            continue;

                        // removeField returns the old value, which is stored under the new name. A
                        // document without the old field gets the new name with null. Example:
                        // {a:1} with the rename a to b becomes {b:1}.
                        row.put(updateMap.get(key), row.removeField(key.toString()));
                        updated = true;
                    }

                    // add new columns
                    for (ColumnInfo cinfo: newVec) {

                        try {
                            // The default value is parsed and formatted for the column's type. Any
                            // failure, or a null result, falls back to getDefaultDataValue.
                            // Example: an Integer column whose default cannot be parsed gets 0.
                            cinfo.setDataType(strToInt(cinfo.getTypeName()));
                            value = formatSQLCell(cinfo, cinfo.getDataType(), Loader.parseCell(cinfo.getDataType(), cinfo.getDefaultValue(), null));
                        }
                        catch (Exception e) {
                            value = null;
                        }

                        // format default value
                        if (value == null) {
                            value = getDefaultDataValue(cinfo.getDataType());
                        }

                        if (value != null) {
                            // Every existing document receives the value, which replaces anything
                            // already stored under that name.
                            row.put(cinfo.getColumnName(), value);
                            updated = true;
                        }

                    }

                    // Only documents that changed are saved, and save() replaces each one by its
                    // _id.
                    if (updated)
                        table.save(row);

                }
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }

        }

        // The tree refresh is started with the table-create action, the same as createTable.
        new RefreshThread(session.getRootNode(), info.getTableCatalog(), NewLoader.ACTION_TABLE_CREATE, false).start();

        return true;
    }

    /* (non-Javadoc)
     * @see com.lorletec.dtsql.db.DBSubData#importData(com.lorletec.dtsql.gui.tools.data.ImportData)
     */
    @Override
    public int importData(ImportData data) {
        // Returns the number of records saved. It is 0 when any required input is missing or the
        // exec option is not EXEC_ONE_STAT.
        int insertedCount = 0;

        if ((data == null) || (data.getTableInfo() == null) || (data.getTableInfo().getColumnsInfo() == null))
            return insertedCount;

        // The column list belongs to the target TableInfo and is changed in place below.
        Vector<ColumnInfo> columnInfos = data.getTableInfo().getColumnsInfo();

        try {
            // Import runs only when the exec option is EXEC_ONE_STAT. Any other value returns 0
            // without reading the file.
            if (data.getExecOption() != ImportData.EXEC_ONE_STAT)
                return insertedCount;

            // Type names become JDBC codes on these ColumnInfo objects, which the private
            // saveTableData then reads.
            for (ColumnInfo cinfo: columnInfos) {
                if (cinfo == null)
                    continue;

                cinfo.setDataType(strToInt(cinfo.getTypeName()));
            }

            // column name -> zero based index in the source record
            HashMap<String, Integer> colIndex = new HashMap<String, Integer>();
            // Only columns whose name box is ticked are mapped, and the index field is 1-based.
            // Example: index text "3" maps to 2. An index of 0 maps to -1, which saveTableData
            // skips.
            if (data.getColumnData() != null) {
                for (int i = 0; i < data.getColumnData().size(); i++) {
                    if ((data.getColumnData().get(i) == null) || !data.getColumnData().get(i).getNameBox().isSelected())
                        continue;

                    colIndex.put(
                        data.getColumnData().get(i).getNameBox().getText(),
                        Tools.strToInt(data.getColumnData().get(i).getIndexField().getText(), 0) - 1);
                }
            }

            DBCollection table = null;
            TableInfo info = data.getTableInfo();
            // Without a resolvable collection nothing is read from the file.
            if ((info.getTableSchema() == null) || (info.getName() == null) || (getMongoDbClient().getDB(info.getTableSchema()) == null)
                || (columnInfos == null)
                || ((table = getMongoDbClient().getDB(info.getTableSchema()).getCollection(info.getName())) == null)) {
                return insertedCount;
            }

            // XLS input is loaded in one call, which is passed the file name and 0, and only the
            // first table of the result is used. Other file types are read line by line further
            // down.
            if ("XLS".equals(data.getFileType())) {
                int count = 0;
                try {
                    Vector<Vector<String[]>> tablesData = ExportDataTools.readXls(data.getFileName(), 0);
                    // An empty workbook result imports nothing.
                    if ((tablesData.size() <= 0) || (tablesData.get(0).size() <= 0))
                        return insertedCount;

                    Vector<String[]> tableData = tablesData.get(0);
                    String[] columns = null;

                    for (int i = 0; i < tableData.size(); i++) {
                        count++;

                        // Rows are 1-based and both startRow and endRow are inclusive. Example:
                        // startRow 2 and endRow 4 import the second to fourth rows.
                        if ((i + 1 < data.getStartRow()) || (i + 1 > data.getEndRow()) || (columnInfos == null) || (columnInfos.size() <= 0))
                            continue;

                        columns = tableData.get(i);

                        if (columns == null)
                            continue;

                        saveTableData(data, table, columnInfos, columns, colIndex);
                        insertedCount++;

                        // A progress message is added every displayCount saved rows. It reports
                        // count, the number of rows read so far including skipped ones.
                        if ((insertedCount % data.getDisplayCount()) == 0) {
                            data.addMessage(Tools.getTimestamp("Inserted " + count + " records."));
                        }
                    }

                    return insertedCount;
                }
                catch (Exception ex) {
                    // A failing row stops the XLS import. Rows saved before it stay, and the count
                    // so far is returned.
                    data.addMessage(Tools.getTimestamp("Error ( Line " + count + " ) : " + ex.getMessage()));
                }

                return insertedCount;
            }

            DataInputStream in = null;
            BufferedReader br = null;

            // The delimiter is the single configured character, turned into a string for
            // splitting.
            String delimiter = String.valueOf(data.getDelimitChar());
            int count = 0;

            try {
                StringBuffer sql = new StringBuffer();
                String line = null;
                String[] columns = null;

                int maxWidth = 0;
                // colPos holds, for each column-data entry, its 1-based start position and its
                // width. maxWidth is the last position any column reaches. Example: start 5 with
                // width 3 covers positions 5 to 7, so maxWidth is at least 7.
                int[][] colPos = new int[data.getColumnData().size()][];
                for (int i = 0; i < data.getColumnData().size(); i++) {

                    colPos[i] = new int[2];
                    colPos[i][0] = Tools.strToInt(data.getColumnData().get(i).getIndexField().getText(), 0);
                    colPos[i][1] = Tools.strToInt(data.getColumnData().get(i).getWidthField().getText(), 0);

                    if (maxWidth < ((colPos[i][0] + colPos[i][1]) - 1)) {
                        maxWidth = (colPos[i][0] + colPos[i][1]) - 1;
                    }

                    // Fixed-width cells are stored by column position, so selected columns map to it.
                    if ("FIX".equals(data.getFileType()) && colIndex.containsKey(data.getColumnData().get(i).getNameBox().getText()))
                        colIndex.put(data.getColumnData().get(i).getNameBox().getText(), i);
                }

                in = new DataInputStream(new FileInputStream(data.getFileName()));
                // The file is decoded with the platform default charset.
                br = new BufferedReader(new InputStreamReader(in));

                // Read File Line By Line
                while ((line = br.readLine()) != null) {
                    sql.delete(0, sql.length());
                    // count is the 1-based line number used for range checks and messages.
                    count++;

                    // For every type except SQL, lines before startRow are skipped and reading
                    // stops at the first line after endRow.
                    if (!"SQL".equals(data.getFileType())) {

                        if (data.getStartRow() > count)
                            continue;
                        if (data.getEndRow() < count)
                            break;
                    }

                    if ("CSV".equals(data.getFileType())) {
                        // The delimiter is quoted, so split treats it as a literal character.
                        columns = line.toString().split(Pattern.quote(delimiter));

                        // Lines are saved only when the target has columns. String.split drops
                        // trailing empty fields, so "a,b,," gives two cells, and saveTableData
                        // skips indexes past the end.
                        if ((columnInfos != null) && (columnInfos.size() > 0)) {
                            if (columns == null)
                                continue;

                            saveTableData(data, table, columnInfos, columns, colIndex);
                            insertedCount++;
                        }
                    }

                    else if ("FIX".equals(data.getFileType()) && (columnInfos != null) && (columnInfos.size() > 0) && (line.length() >= maxWidth)) {
                        // Lines shorter than maxWidth are skipped entirely. Each column i is cut
                        // from its start position for its width, and entries with no position data
                        // or an out-of-range position stay null. Example: start 5 with width 3
                        // takes line.substring(4, 7).
                        columns = new String[columnInfos.size()];

                        for (int i = 0; i < columnInfos.size(); i++) {
                            if (i >= colPos.length) {
                                columns[i] = null;

                                continue;
                            }

                            // The start must be at least 1 and both ends must fall within the
                            // line.
                            if (((colPos[i][0] - 1) >= 0) && (line.length() > (colPos[i][0] - 1)) && (line.length() >= (colPos[i][0] + colPos[i][1]) - 1)) {
                                String tmp = line.substring(colPos[i][0] - 1, (colPos[i][0] + colPos[i][1]) - 1);
                                columns[i] = tmp;
                            }
                            else
                                columns[i] = null;
                        }

                        saveTableData(data, table, columnInfos, columns, colIndex);
                        insertedCount++;
                    }

                    // A progress message is added whenever insertedCount is a multiple of
                    // displayCount.
                    if ((insertedCount % data.getDisplayCount()) == 0) {
                        data.addMessage(Tools.getTimestamp("Inserted " + count + " records."));
                    }

                }

            }
            catch (Exception ex) {
                MessageLogger.logStackTrace(ex);
                // A failure stops reading. Rows saved before it stay, and the line number is
                // reported in the message.
                data.addMessage(Tools.getTimestamp("Error ( Line " + count + " ) : " + ex.getMessage()));
            }
            finally {
                //Close the input stream
                if (br != null) {
                    try {
                        br.close();
                    }
                    catch (Exception e) {
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    }
                    catch (Exception e) {
                    }
                }
            }

        }
        catch (Exception ex) {
            MessageLogger.logStackTrace(ex);
        }

        // Failures outside the file reading are only logged, and the count so far is returned.
        return insertedCount;
    }

    /**
     * Save data to table
     * @param data ImportData
     * @param table DBCollection
     * @param colInfo Vector<ColumnInfo>
     * @param values String[]
     * @param colIndex HashMap<String, Integer>
     */
    private void saveTableData(ImportData data, DBCollection table, Vector<ColumnInfo> colInfo, String[] values, HashMap<String, Integer> colIndex) {

        // Builds one new document per source record. Each target column with a mapped index inside
        // the record is converted and stored under its column name.
        BasicDBObject object = new BasicDBObject();

        int idx = -1;

        for (ColumnInfo cinfo: colInfo) {
            // Columns that are null, unmapped or mapped to a negative index are skipped. A missing
            // or null cell leaves the field out of the document.
            if ((cinfo == null) || (colIndex.get(cinfo.getColumnName()) == null) || (idx = colIndex.get(cinfo.getColumnName())) < 0)
                continue;

            if ((idx < values.length) && (values[idx] != null)) {
                // A binary column's cell is a file path, and the file's bytes are stored.
                if ((cinfo.getDataType() == Types.BLOB) || (cinfo.getDataType() == Types.BINARY)) {
                    object.put(cinfo.getColumnName(), loadFileData(values[idx]));
                }
                else {
                    try {
                        // The cell is parsed with the import's pattern for its type, then
                        // formatted. If either step throws, the raw string is stored. The
                        // converted value is also written back into the values array.
                        values[idx] =
                            formatSQLCell(cinfo, cinfo.getDataType(), Loader.parseCell(cinfo.getDataType(), values[idx], data.getPatternByType(cinfo.getDataType())));
                    }
                    catch (Exception e) {
                    }
                    object.put(cinfo.getColumnName(), values[idx]);
                }
            }
        }

        // The document has no _id, so save() inserts it as a new record.
        table.save(object);

    }

    @Override
    public void addColumn(Session session, ColumnInfo cinfo, Vector<String> typeQuotaVec) {

        // Adds one field to every document of the column's collection and then refreshes the tree.
        DBCollection table = null;
        DBCursor cursor = null;
        DBObject row = null;

        if ((cinfo.getTableSchema() == null) || (cinfo.getName() == null) || (getMongoDbClient().getDB(cinfo.getTableSchema()) == null)
            || ((table = getMongoDbClient().getDB(cinfo.getTableSchema()).getCollection(cinfo.getName())) == null)) {
            return;
        }

        try {
            // Every existing document gets the new field, set to the parsed default or to the
            // type's fallback, and each document is saved one at a time.
            cursor = table.find();
            Object value = null;

            while (cursor.hasNext()) {
                row = cursor.next();
                if (row == null)
                    continue;

                try {
                    // The type code is set on cinfo on every pass. A parse failure falls back to
                    // getDefaultDataValue.
                    cinfo.setDataType(strToInt(cinfo.getTypeName()));
                    value = formatSQLCell(cinfo, cinfo.getDataType(), Loader.parseCell(cinfo.getDataType(), cinfo.getDefaultValue(), null));
                }
                catch (Exception ex) {
                    value = null;
                }

                // format default value
                if (value == null) {
                    value = getDefaultDataValue(cinfo.getDataType());
                }

                if (value != null)
                    row.put(cinfo.getColumnName(), value);

                table.save(row);
            }

            // The refresh starts only after every document is saved. An exception during the loop
            // skips it, while the cursor is still closed.
            new RefreshThread(session.getRootNode(), cinfo.getTableCatalog(), NewLoader.ACTION_TABLE_CREATE, false).start();
        }
        finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }

    }

}
