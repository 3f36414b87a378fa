/*
 * Reads database metadata over JDBC, builds tree nodes and SQL text for them, and turns column
 * values into display strings and back. readDatabaseInfo copies the server version and identifier
 * quote character into the session options. Catalogs and schemas come from one of three sources:
 * DatabaseMetaData when the dialect's SQL starts with "METADATA", a client's database list for
 * "MONGODB", or the dialect's own SQL run as a query. buildSqlText and prepareColumnQuery pick
 * per-node-type SQL from the dialect and fill its '?' placeholders from the node's object.
 * formatRow renders result-set rows using export settings or ConfigRegistry defaults, and can
 * write large values to files named from a shared nanosecond counter.
 */
package com.lorletec.dtsql.metadata2;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.metadata.ConnectionRegistry;
import com.lorletec.dtsql.jdbc.JdbcMetaMapper;
import com.lorletec.dtsql.jdbc.MyMetaMapper;
import com.lorletec.dtsql.jdbc.ResultSetValues;
import com.lorletec.dtsql.model.Column;
import com.lorletec.dtsql.model.DbObject;
import com.lorletec.dtsql.model.FormField;
import com.lorletec.dtsql.model.Group;
import com.lorletec.dtsql.model.NameMapping;
import com.lorletec.dtsql.model.NamedNode;
import com.lorletec.dtsql.model.ObjectList;
import com.lorletec.dtsql.model.Query;
import com.lorletec.dtsql.model.Relation;
import com.lorletec.dtsql.model.Table;
import com.lorletec.dtsql.model.Tag;
import com.lorletec.dtsql.model.Trigger;
import com.lorletec.dtsql.ui.importer.ExportSettings;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.metadata.view.MetadataInfo;
import com.lorletec.dtsql.util.HexUtil;
import com.lorletec.dtsql.util.SqlUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Reading database information and jdbc-meta-data
 */
public final class JdbcMetadataReader {

    /**
     * The nanoTime value used for the most recent temp file name. writeToTempFile waits until
     * System.nanoTime() is past this value and then stores a new reading, so calls made one after
     * another get increasing file names.
     */
    private static long lastNanoTime = System.nanoTime();

    /**
     * Replaces the connections root held by AppContext with a fresh type-1 node named
     * "Connections". It then adds one type-2 child per registered connection name, each wrapping a
     * Relation that holds the name and the connection the registry returns for it. When the
     * registry returns null or an empty array, the root is left without children.
     */
    public static void buildConnectionTree() {
        DbTreeNode rootNode = createNamedNode(null, null, "Connections", 1);
        // The root is handed to AppContext before any children are added, so AppContext holds the
        // same node object that the loop below fills.
        AppContext.setConnectionsRoot(rootNode);

        String[] relations = ConnectionRegistry.getConnectionNames();
        if(relations != null && relations.length > 0) {
            for(int i = 0; i < relations.length; i ++) {
                Relation rel = new Relation();
                rel.setName(relations[i]);
                rel.setConnection(ConnectionRegistry.getConnection(relations[i]));
                rootNode.addChild(new DbTreeNode(rel, 2));
            }
        }
    }

    /**
     * Returns null, and leaves the session untouched, when meta, the session or its options are
     * missing. Otherwise it pushes the version, the connect hook and the quote character into the
     * session options, in that order. The MetadataInfo returned only carries the DatabaseMetaData.
     */
    public static MetadataInfo readDatabaseInfo(
        final Connection conn,
        final DatabaseSession session,
        final DatabaseMetaData meta)
    {
        if(meta == null || session == null || session.getSessionOptions() == null) return null;

        MetadataInfo minfo = new MetadataInfo();
        minfo.setMetaData(meta);
        int dtVersion = 0, dtSubVersion = 0;

        // Each version read is guarded on its own, so a driver that throws for one still passes
        // the other. A failed read stays 0: for example, major 12 with a failing minor read gives
        // setVersion(12, 0).
        try { dtVersion = meta.getDatabaseMajorVersion(); } catch (Throwable t) {}
        try { dtSubVersion = meta.getDatabaseMinorVersion(); } catch (Throwable t) {}

        // The version is set before onConnect runs, so anything onConnect does already sees it.
        session.getSessionOptions().setVersion(dtVersion, dtSubVersion);
        session.getSessionOptions().onConnect(conn);
        // try set default quote char from meta data
        try {
            // Only the first character of the trimmed string is used. A blank result leaves the
            // existing quote character in place; JDBC drivers return a single space when
            // identifier quoting is not supported.
            String quoteStr = meta.getIdentifierQuoteString();
            if(quoteStr != null && quoteStr.trim().length() > 0) {
                session.getSessionOptions().setQuoteChar(quoteStr.trim().charAt(0));
            }
        } catch (Throwable t) {}

        ErrorLog.log("Select page level = "+session.getSessionOptions().getDialectType());
        return minfo;
    }

    /**
     * Reads the driver's type-info rows and maps each one to a FormField. Rows with a caption are
     * kept in caption order, and the dialect then filters the sorted list. The ResultSet is closed
     * even when reading fails, and SQLException is passed to the caller.
     */
    public static Vector getTypeInfos(
        final BaseDialect dialect,
        final DatabaseMetaData meta) throws SQLException
    {
        Vector list = new Vector();
        ResultSet        rs = null;

        try {
            rs = meta.getTypeInfo();
            while(rs.next()) {
                FormField form = MyMetaMapper.toTypeInfo(rs);
                // Every mapped row is printed to standard output, including rows that are dropped
                // below for having no caption.
                System.out.println(form);
                // insertSorted compares captions with compareTo, so rows without a caption must be
                // kept out of the list.
                if(form.getCaption() != null) {
                insertSorted(list, form);
                }
            }
        } finally {
            SqlUtils.closeQuietly((Statement) null, rs);
        }

        // The result is whatever filterNames makes of the list, which arrives sorted by caption,
        // with equal captions kept in arrival order.
        return dialect.filterNames(list);
    }
    /**
     * Picks the catalog source from the dialect's catalog SQL. Text starting with "METADATA" reads
     * DatabaseMetaData.getCatalogs; anything else, including null, goes to queryCatalogs.
     * queryCatalogs returns an empty list when the text is blank.
     */
    public static Vector getCatalogs(
            final Connection conn,
            final BaseDialect dialect,
            final DatabaseMetaData meta)
    {
        // startsWith is tested on the untrimmed text, so the "METADATA" marker must begin at the
        // very first character to select the metadata path.
        if(dialect.getCatalogsSql() != null && dialect.getCatalogsSql().trim().length() > 0 && dialect.getCatalogsSql().startsWith("METADATA"))
        {
            // Locking on the DatabaseMetaData object makes this read take turns with loadSchemas
            // and with any other code that locks the same object.
            synchronized(meta) {
                return loadCatalogs(meta);
            }
        }

        return queryCatalogs(conn, dialect);
    }

    /**
     * Maps each catalog row through JdbcMetaMapper and marks each entry with size 3. Any
     * Throwable, SQLException included, is rethrown unchanged through sneakyThrow, so callers need
     * not declare a checked exception.
     */
    private static Vector loadCatalogs(final DatabaseMetaData meta) {
        try {
            Vector list = new Vector();
            ResultSet        rs = null;

            try {
                rs = meta.getCatalogs();
                while(rs.next()) {
                    ObjectList info = JdbcMetaMapper.toCatalog(rs);
                    list.add(info);

                    // The object is changed after it is added, but the list holds the same
                    // reference, so the stored entry gets size 3 as well.
                    info.setSize(3);
                }
            } finally {
                SqlUtils.closeQuietly((Statement) null, rs);
            }

            return list;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Runs the dialect's catalog SQL as a prepared query and maps each row through MyMetaMapper
     * with size 3. A null or blank SQL text returns an empty list and runs no query. On
     * SQLException the statement text is logged before the exception is rethrown unchecked.
     */
    private static Vector queryCatalogs(final Connection conn, final BaseDialect dialect) {
        try {
            Vector list = new Vector();
            ResultSet        rs = null;
            PreparedStatement pstat = null;
            if (dialect.getCatalogsSql() != null &&
                    dialect.getCatalogsSql().trim().length() > 0)
            {
                try {
                    // The guard above rules out blank SQL, and blank SQL is the only case in which
                    // prepareQuery returns null, so pstat is set here.
                    pstat = prepareQuery(conn, dialect.getCatalogsSql());
                    rs = pstat.executeQuery();
                    while(rs.next()) {
                        ObjectList info = MyMetaMapper.toCatalog(rs);
                        list.add(info);

                        info.setSize(3);
                    }
                } catch (SQLException ex) {
                    // pstat is still null when prepareStatement itself throws, so there is no
                    // statement text to log in that case.
                    if(pstat != null) ErrorLog.log(pstat.toString());
                    throw ex;
                } finally {
                    SqlUtils.closeQuietly(pstat, rs);
                }
            }

            return list;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns a TreeMap of Group objects keyed by catalog name. It checks the dialect's cache
     * first, then the schema SQL marker: "METADATA" reads DatabaseMetaData, "MONGODB" lists the
     * client's databases, and anything else runs the SQL through querySchemas.
     */
    public static TreeMap getSchemas(
            final Connection conn,
            final BaseDialect dialect,
            final DatabaseMetaData meta,
            final String catName)
    {
        // A cached map is returned exactly as cached, without passing through normalizeTypeMap.
        TreeMap map = dialect.getCachedSchemaMap(dialect);
        if(map != null) return map;

        if(dialect.getSchemasSql() != null && dialect.getSchemasSql().trim().length() > 0 && dialect.getSchemasSql().startsWith("METADATA"))
        {
            synchronized(meta) {
                return loadSchemas(dialect, meta, catName);
            }
        }
        else
        if(dialect.getSchemasSql() != null && dialect.getSchemasSql().trim().length() > 0 && dialect.getSchemasSql().startsWith("MONGODB"))
        {
        	// Each non-null database name becomes a Group whose catalog is that name. The map is
        	// keyed by name, so a repeated name keeps only its last Group.
        	map = new TreeMap();
        	
        	if(dialect.getMongoClient() != null) {
        		List<String> dbNames = dialect.getMongoClient().getDatabaseNames();
        		for(String dbName : dbNames) {
        			if(dbName != null) {
            			Group group = new Group();
            			group.setCatalog(dbName);
            			map.put(dbName, group);
            		}
        		}
        	}
        	
        	// When there is no client, or it lists no databases, the single "(my_null)" entry with
        	// an empty Group keeps the map from being empty.
        	if(map.size() == 0) {
        		map.put("(my_null)", new Group());
        	}
        	
        	return dialect.normalizeTypeMap(map);
        }

        return querySchemas(conn, dialect, catName);
    }

    /**
     * Maps each getSchemas row through JdbcMetaMapper, fills in a missing schema from catName,
     * marks the entry with size 4 and stores it under its catalog. A later row with the same
     * catalog replaces an earlier one. An empty result gets the "(my_null)" placeholder before
     * normalizeTypeMap runs.
     */
    private static TreeMap loadSchemas(
            final BaseDialect dialect,
            final DatabaseMetaData meta,
            final String catName)
    {
        try {
            TreeMap map = new TreeMap();
            ResultSet        rs = null;

            try {
                rs = meta.getSchemas();
                while(rs.next()) {
                    Group info = JdbcMetaMapper.toSchema(rs);
                    // For example, with catName "sales", a row whose schema is null gets schema
                    // "sales", while a row that already has a schema keeps it.
                    if(catName != null && info.getSchema() == null) {
                        info.setSchema(catName);
                    }

                    info.setSize(4);
                    // A TreeMap with natural ordering throws NullPointerException on a null key,
                    // so a row without a catalog ends the read, and the exception leaves through
                    // sneakyThrow.
                    map.put(info.getCatalog(), info);
                }
            } finally {
                SqlUtils.closeQuietly((Statement) null, rs);
            }
            if(map.size() == 0) {
    			map.put("(my_null)", new Group());
    	    }
            return dialect.normalizeTypeMap(map);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Runs the dialect's schema SQL and builds the map the same way as loadSchemas. Blank SQL
     * gives a map holding only the "(my_null)" placeholder. A query that returns no rows gives an
     * empty map, because the placeholder is added only in the blank-SQL branch.
     */
    private static TreeMap querySchemas(
            final Connection conn,
            final BaseDialect dialect,
            final String catName)
    {
        try {
            TreeMap map = new TreeMap();
            ResultSet        rs = null;
            PreparedStatement pstat = null;
            if (dialect.getSchemasSql() != null &&
                    dialect.getSchemasSql().trim().length() > 0)
            {
                try {
                    pstat = prepareQuery(conn, dialect.getSchemasSql());
                    rs = pstat.executeQuery();
                    while(rs.next()) {
                        Group info = MyMetaMapper.toSchema(rs);
                        if(catName != null && info.getSchema() == null) {
                            info.setSchema(catName);
                        }

                        info.setSize(4);
                        map.put(info.getCatalog(), info);
                    }
                } catch (SQLException ex) {
                    if(pstat != null) ErrorLog.log(pstat.toString());
                    throw ex;
                } finally {
                    SqlUtils.closeQuietly(pstat, rs);
                }
            }
            else
            {
        	    map.put("(my_null)", new Group());
            }

            return dialect.normalizeTypeMap(map);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Builds a detached node whose display name is DbTreeNode.typeName for the given node type.
     */
    public static DbTreeNode createNode(String schema, String catalog, int nodeType) {
        DbObject info = new DbObject();
        return initNode(info, schema, catalog, DbTreeNode.typeName(nodeType), nodeType);
    }

    /**
     * Same as createNode, but with a caller-chosen display name, as buildConnectionTree does for
     * its "Connections" root.
     */
    public static DbTreeNode createNamedNode(String schema, String catalog, String nodeName, int nodeType) {
        DbObject info = new DbObject();
        return initNode(info, schema, catalog, nodeName, nodeType);
    }

    /**
     * The node type is stored twice: as the DbObject's size and as the DbTreeNode's type.
     */
    private static DbTreeNode initNode(DbObject info, String schema, String catalog, String nodeName, int nodeType)
    {
        info.setSchema(schema);
        info.setCatalog(catalog);
        info.setName(nodeName);
        info.setSize(nodeType);
        return new DbTreeNode(info, nodeType);
    }

    /**
     * Builds one string per entry in cnames, formatting column i+1 by ctypes[i]. ctypes must be at
     * least as long as cnames. Columns past cnames.length are never read, which drops a trailing
     * row-number column that getColumnNames left out. Returns null when the result set or either
     * array is null.
     */
    public static String[] formatRow(final ResultSet rs,
            final String[] cnames,
            final int[] ctypes,
            final ExportSettings settings) throws SQLException
    {
        if(rs == null) return null;
        if(cnames == null || ctypes == null) return null;

        String[] row = new String[cnames.length];
        for(int i = 0; i < row.length; i ++) {
            row[i] = formatColumn(rs, i+1, ctypes[i], settings);
        }

        return row;
    }

    /**
     * Formats one column by its java.sql.Types code. With settings present, the binary, clob,
     * date, time and timestamp modes come from settings; without settings, all formats come from
     * ConfigRegistry. Integer, decimal and boolean formats are null whenever settings are given,
     * so exports write those values unformatted.
     */
    private static String formatColumn(ResultSet rs, int col, int type, ExportSettings settings)
        throws SQLException
    {
        String out = null;
        switch(type) {
        case Types.BLOB:
            // The BLOB mode word is one of BLANK, VALUE, HEX, BASE64 or FILE. Any other value,
            // including null, gives a byte-count summary.
            String emptyStr = (settings == null) ? ConfigRegistry.getInstance().getBinaryFormat() : settings.getEmptyText();
            if("BLANK".equals(emptyStr)) {
                out = "";
            } else
            if("VALUE".equals(emptyStr)) {
                out = ResultSetValues.readBlobString(rs, col);
            } else
            if("HEX".equals(emptyStr)) {
                // col starts at 1 when called from formatRow, so this check always passes on that
                // path.
                int blobCol = col;
                out = null;
                if(blobCol >= 0) {
                    byte[] v = ResultSetValues.readBlobBytes(rs, blobCol);
                    // A null BLOB leaves out as null, so the cell is empty rather than an empty
                    // hex string.
                    if(v != null) out = HexUtil.toHexString(v);
                }
            } else
            if("BASE64".equals(emptyStr)) {
                out = SqlUtils.toBase64Utf8(ResultSetValues.readBlobString(rs, col));
            } else
            if("FILE".equals(emptyStr)) {
                // FILE mode reads settings.getFile() as the target directory, so it needs settings
                // to be non-null. The cell holds the token returned by writeToTempFile, not the
                // data.
                out = writeToTempFile(
                        "$dtsql_file_b",
                        ResultSetValues.readBlobBytes(rs, col),
                        settings.getFile());
            } else
            {
                ResultSetValues.readBlobLength(rs, col);
                // For example, a 2048-byte value gives "[Blob - 2048 bytes]".
                out = "[Blob - " + ResultSetValues.readBlobLength(rs, col) + " bytes]";
            }

            break;
        case Types.BINARY:
        case Types.VARBINARY:
        case Types.LONGVARBINARY:
            // The bytes are read once and reused by every mode. A SQL NULL yields null whatever
            // the mode is.
            byte[] v = ResultSetValues.readBytes(rs, col);
            if(v != null) {
                emptyStr = (settings == null) ? ConfigRegistry.getInstance().getBinaryFormat() : settings.getEmptyText();
                if("BLANK".equals(emptyStr)) {
                    out = "";
                } else
                if("VALUE".equals(emptyStr)) {
                    // new String(byte[]) decodes with the platform default charset, so the text
                    // depends on the JVM's settings.
                    out = new String(v);
                } else
                if("HEX".equals(emptyStr)) {
                    out = HexUtil.toHexString(v);
                } else
                if("BASE64".equals(emptyStr)) {
                    out = SqlUtils.base64Encode(v);
                } else
                if("FILE".equals(emptyStr)) {
                    // The bytes already read are written to the file, which matters for drivers
                    // that allow only one read per column.
                    out = writeToTempFile(
                            "$dtsql_file_i",
                            v,
                            settings.getFile());
                } else
                {
                    // For example, a 16-byte value gives "[Binary - 16 bytes]".
                    out = "[Binary - " + v.length + " bytes]";
                }
            }
            break;
        case Types.CLOB:
            // CLOB modes take their word from settings.getNullText or the clob format. There is no
            // HEX or BASE64 branch here, so those words fall to the character-count summary.
            String nullStr = (settings == null) ? ConfigRegistry.getInstance().getClobFormat() : settings.getNullText();
            if("BLANK".equals(nullStr)) {
                out = "";
            } else
            if("VALUE".equals(nullStr)) {
                out = ResultSetValues.readClobString(rs, col);
            } else
            if("FILE".equals(nullStr)) {
                // The target directory here comes from settings.getRowPrefix(), and like the
                // binary FILE modes this needs settings to be non-null.
                out = writeToTempFile(
                        "$dtsql_file_c",
                        ResultSetValues.readClobString(rs, col),
                        settings.getRowPrefix());
            } else
            {
                out = "[Clob - " + ResultSetValues.readClobLength(rs, col) + " chars]";
            }
            break;
        case Types.TINYINT:
        case Types.INTEGER:
        case Types.SMALLINT:
            // Only the ConfigRegistry integer format applies; "Unformatted" or null prints the raw
            // value text.
            String format = (settings == null) ? ConfigRegistry.getInstance().getIntegerFormat() : null;
            if(format == null || format.equals("Unformatted")) {
                out = ResultSetValues.readObjectString(rs, col, true);
            } else {
                out = SqlUtils.formatInteger(format, ResultSetValues.readInteger(rs, col));
            }
            break;
        case Types.BIGINT:
            // BIGINT values are read as a long when a format is set, so values beyond the int
            // range keep their full value.
            format = (settings == null) ? ConfigRegistry.getInstance().getIntegerFormat() : null;
            if(format == null || format.equals("Unformatted")) {
                out = ResultSetValues.readObjectString(rs, col, true);
            } else {
                // getLong returns 0 for SQL NULL, so wasNull is what tells a real 0 from a missing
                // value.
                long lv = rs.getLong(col);
                out = rs.wasNull() ? null : SqlUtils.formatLong(format, lv);
            }
            break;
        case Types.BIT:
        case Types.BOOLEAN:
            format = (settings == null) ? ConfigRegistry.getInstance().getBooleanFormat() : null;
            // Unlike the numeric cases, "Unformatted" is not special here; any non-null word goes
            // to formatBoolean.
            if(format == null) {
                out = ResultSetValues.readObjectString(rs, col, true);
            } else {
                Boolean boo = ResultSetValues.readBoolean(rs, col);
                out = (boo == null) ? null : SqlUtils.formatBoolean(format, boo);
            }
            break;
        case Types.CHAR:
        case Types.NVARCHAR:
        case Types.ROWID:
        case Types.VARCHAR:
        case Types.LONGVARCHAR:
            out = ResultSetValues.readString(rs, col);
            // The wasNull check maps SQL NULL to null whatever readString returned.
            if(rs.wasNull()) out = null;
            break;
        case Types.DECIMAL:
        case Types.NUMERIC:
            format = (settings == null) ? ConfigRegistry.getInstance().getDecimalFormat() : null;
            if(format == null || format.equals("Unformatted")) {
                out = ResultSetValues.readObjectString(rs, col, true);
            } else {
                // Any formatting failure is swallowed and leaves out null, so a bad pattern yields
                // an empty cell rather than an error.
                try { out = SqlUtils.formatDouble(format, ResultSetValues.readBigDecimalAsDouble(rs, col)); }
                catch (Exception ex) {}
            }
            break;
        case Types.DOUBLE:
        case Types.REAL:
        case Types.FLOAT:
            format = (settings == null) ? ConfigRegistry.getInstance().getDecimalFormat() : null;
            // If reading or converting the value throws a RuntimeException, the column is read
            // again as a plain string.
            try {
                Double decimal = ResultSetValues.readDouble(rs, col);
                if(format == null || format.equals("Unformatted")) {
                    // String.valueOf gives Java's double text, for example 1.5 gives "1.5" and
                    // 1e10 gives "1.0E10".
                    out = (decimal == null) ? null : String.valueOf(decimal);
                } else {
                    try { out = SqlUtils.formatDouble(format, decimal); }
                    catch (Exception ex) {}
                }
            } catch(RuntimeException re) {
                out = ResultSetValues.readString(rs, col);
            }
            break;
        case Types.DATE:
            format = (settings == null) ? ConfigRegistry.getInstance().getDateFormat() : settings.getDateFormat();
            // Date, time and timestamp modes test the mixed-case word "Blank", not the "BLANK"
            // used by the binary and clob modes.
            if("Blank".equals(format)) {
                out = "";
            } else {
                if(format == null || "Unformatted".equals(format)) {
                    format = "yyyy-MM-dd";
                }
                out = SqlUtils.formatDate(format, ResultSetValues.readDate(rs, col));
            }
            break;
        case Types.TIME:
            format = (settings == null) ? ConfigRegistry.getInstance().getTimeFormat() : settings.getTimeFormat();
            if("Blank".equals(format)) {
                out = "";
            } else {
                if(format == null || "Unformatted".equals(format)) {
                    // This fallback pattern prints milliseconds and the zone offset after the
                    // seconds.
                    format = "HH:mm:ss.SSSZ";
                }
                out = SqlUtils.formatTime(format, ResultSetValues.readTime(rs, col));
            }
            break;
        // -101 and -102 are vendor-specific timestamp codes
        case -102:
        case -101:
        case Types.TIMESTAMP:
            format = (settings == null) ? ConfigRegistry.getInstance().getTimestampFormat() : settings.getTimestampFormat();
            if("Blank".equals(format)) {
                out = "";
            } else {
                if(format == null || "Unformatted".equals(format)) {
                    format = "yyyy-MM-dd HH:mm:ss.SSS";
                }
                out = SqlUtils.formatDateTime(format, ResultSetValues.readTimestamp(rs, col));
            }
            break;
        // A NULL column type is never read and always yields null.
        case Types.NULL:
            out = null;
            break;
        case Types.OTHER:
        default:
            // OTHER and every code without its own case are rendered as the value's string form.
            out = ResultSetValues.readObjectString(rs, col, true);
            break;
        }
        return out;
    }

    /**
     * Writes v under the directory prefix and returns a token of the form tokenName + "$F{" + path
     * + "}F$". For example, "$dtsql_file_b" with file dtsql123.dat in /tmp gives
     * "$dtsql_file_b$F{/tmp/dtsql123.dat}F$". A null v creates no file, yet a token naming the
     * file is still returned.
     */
    private static String writeToTempFile(String tokenName, Object v, String prefix)
        throws SQLException
    {
        // wait until the clock has moved past the last generated file name
    	while(lastNanoTime >= System.nanoTime()) {
    		// Interruptions are swallowed, so the loop keeps waiting until the clock has advanced.
    		try { 
    			Thread.sleep(1); 
    		} catch(Exception ex) {}
    	}

        // nanoTime is read again rather than reusing the value tested by the loop; the new reading
        // is still past the old one.
        lastNanoTime = System.nanoTime();
        String fileName = "dtsql" + lastNanoTime + ".dat";
        // With a null prefix, java.io.File treats the child name as a path on its own, which is
        // relative to the working directory.
        File file = new File(prefix, fileName);

        if(v != null) {
            try {
                // createNewFile returns false when the file already exists; that result is
                // ignored, and FileOutputStream overwrites the file anyway.
                file.createNewFile();
            } catch (IOException ioex) {
                ErrorLog.logError(ioex);
                throw new SQLException("Failed to create file " + file.getAbsolutePath());
            }

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                if(v instanceof byte[]) {
                    fos.write((byte[])v);
                } else {
                    // Values that are not byte[] are written as toString() encoded with the
                    // platform default charset.
                    fos.write(v.toString().getBytes());
                }

                fos.flush();
            } catch(Exception ex) {
                ErrorLog.logError(ex);
                // The cause is only logged; the SQLException carries only the message with the
                // file path.
                throw new SQLException("Failed to write data to file " + file.getAbsolutePath());
            } finally {
                if(fos != null) { try { fos.close(); } catch (IOException ioex) {} }
            }
        }

        // The full path replaces the bare file name only when a directory was given. With a blank
        // prefix the token holds just "dtsql<n>.dat".
        if(prefix != null && prefix.trim().length() > 0) {
            try {
                fileName = file.getCanonicalPath();
            } catch(Exception ex) {
                fileName = file.getAbsolutePath();
            }
        }
        return tokenName + "$F{" + fileName + "}F$";
    }

    /**
     * Returns the java.sql.Types code of the named column, or 0 when there is no result set or no
     * metadata. Under JDBC, findColumn throws SQLException for an unknown name instead of
     * returning a negative index, so an unknown name reaches the caller as an exception.
     */
    public static int getColumnType2(ResultSet rs, String name) throws SQLException
    {
        if(rs == null || rs.getMetaData() == null) return 0;

        int col = rs.findColumn(name);
        return (col >= 0) ? rs.getMetaData().getColumnType(col) : 0;
    }


    /**
     * Return a formatted string value using fixed default patterns.
     * @param columnType        java.sql.Types value
     */
    public static String formatValue(int columnType, Object objValue) {
        // Binary and clob types use the "VALUE" mode. Numeric and boolean types keep a null format
        // and print as toString(). Date, time and timestamp types get the patterns set below.
        // TINYINT and character types also fall to the default branch, so their format stays null.
        if(objValue == null) return null;

        String format = null;
        switch(columnType) {
             case Types.BLOB:
                     format = "VALUE";
                     break;
             case Types.BINARY:
             case Types.VARBINARY:
             case Types.LONGVARBINARY:
                     format = "VALUE";
                     break;
             case Types.CLOB:
                     format = "VALUE";
                     break;
             case Types.BIGINT:
             case Types.INTEGER:
             case Types.SMALLINT:
             case Types.BIT:
             case Types.BOOLEAN:
             case Types.DECIMAL:
             case Types.NUMERIC:
             case Types.DOUBLE:
             case Types.REAL:
             case Types.FLOAT:
                     break;
             case Types.TIME:
                     format = "HH:mm:ss";
                     break;
             case Types.DATE:
                     format = "yyyy-MM-dd";
                     break;
             case -102:
             case -101:
             case Types.TIMESTAMP:
                     format = "yyyy-MM-dd HH:mm:ss.SSS";
                     break;
             default:
                     break;
        }

        return formatWithPattern(columnType, objValue, format);
    }

    /**
     * Return a formatted string value using the configured default pattern of its type.
     * @param columnType        java.sql.Types value
     */
    public static String formatValueDefault(int columnType, Object objValue) {
        // Same as formatValue, but the pattern is the ConfigRegistry default for the type from
        // getDefaultFormat, so the output follows user settings.
        if(objValue == null) return null;
        String format = getDefaultFormat(columnType);
        return formatWithPattern(columnType, objValue, format);
    }

    /**
     * Formats an already-read value. It falls back to toString() whenever the format is null or
     * "Unformatted", or the value's Java type does not suit the formatter. For example, an INTEGER
     * column holding the String "42" gives "42".
     */
    private static String formatWithPattern(int columnType, Object objValue, String format) {
        if(objValue == null) return null;

        String out = null;
        switch(columnType) {
             case Types.BLOB:
             case Types.BINARY:
             case Types.VARBINARY:
             case Types.LONGVARBINARY:
                     // A value that is not a byte[] is passed to formatBytes as null.
                     byte[] ov = objValue instanceof byte[] ? (byte[])objValue : null;
                     out = SqlUtils.formatBytes(format, ov, columnType);
                     break;
             case Types.CLOB:
                     out = SqlUtils.formatClob(format, objValue.toString());
                     break;
             case Types.TINYINT:
             case Types.INTEGER:
             case Types.SMALLINT:
                     // Small integer types accept either Integer or Long; any other Java type
                     // prints as toString().
                     if(format == null || format.equals("Unformatted") || !(objValue instanceof Integer || objValue instanceof Long)) {
                         out = objValue.toString();
                     } else if(objValue instanceof Integer) {
                         out = SqlUtils.formatInteger(format, (Integer)objValue);
                     } else if(objValue instanceof Long) {
                         out = SqlUtils.formatLong(format, (Long)objValue);
                     } else {
                         out = objValue.toString();
                     }
                     break;
             case Types.BIGINT:
                     if(format == null || format.equals("Unformatted") || !(objValue instanceof Integer || objValue instanceof Long)) {
                         out = objValue.toString();
                     } else if(objValue instanceof Integer) {
                         out = SqlUtils.formatInteger(format, (Integer)objValue);
                     } else {
                         out = SqlUtils.formatLong(format, (Long)objValue);
                     }
                     break;
             case Types.BIT:
             case Types.BOOLEAN:
                     // A Boolean is formatted only when a format is present; other values print as
                     // their string form.
                     if(format == null || !(objValue instanceof Boolean)) {
                         out = objValue.toString();
                     } else {
                         out = SqlUtils.formatBoolean(format, (Boolean)objValue);
                     }
                     break;
             case Types.CHAR:
             case Types.NVARCHAR:
             case Types.ROWID:
             case Types.VARCHAR:
             case Types.LONGVARCHAR:
                     out = objValue.toString();
                     break;
             case Types.DECIMAL:
             case Types.NUMERIC:
                     // Only Double values are formatted; a BigDecimal, for example, prints through
                     // toString().
                     if(format == null || format.equals("Unformatted") || !(objValue instanceof Double)) {
                         out = objValue.toString();
                     } else {
                         out = SqlUtils.formatDouble(format, (Double)objValue);
                     }
                     break;
             case Types.DOUBLE:
             case Types.REAL:
             case Types.FLOAT:
                     if(format == null || format.equals("Unformatted") || !(objValue instanceof Double)) {
                         out = objValue.toString();
                     } else {
                         out = SqlUtils.formatDouble(format, (Double)objValue);
                     }
                     break;
             case Types.DATE:
                     // "Blank" is tested before the value's type, so it empties the cell even when
                     // the value is not a Date.
                     if("Blank".equals(format)) {
                         out = "";
                     } else
                     if(format != null && !"Unformatted".equals(format) && objValue instanceof Date) {
                         out = SqlUtils.formatDate(format, (Date)objValue);
                     } else {
                         out = objValue.toString();
                     }
                     break;
             case Types.TIME:
                     if("Blank".equals(format)) {
                         out = "";
                     } else
                     if(format != null && !"Unformatted".equals(format) && objValue instanceof Time) {
                         out = SqlUtils.formatTime(format, (Time)objValue);
                     } else {
                         out = objValue.toString();
                     }
                     break;
             case -102:
             case -101:
             case Types.TIMESTAMP:
                     if("Blank".equals(format)) {
                         out = "";
                     } else
                     if(format != null && !"Unformatted".equals(format) && objValue instanceof Timestamp) {
                         out = SqlUtils.formatDateTime(format, (Timestamp)objValue);
                     } else {
                         out = objValue.toString();
                     }
                     break;
             case Types.NULL:
                     out = null;
                     break;
             case Types.OTHER:
             default:
                     out = objValue.toString();
                     break;
        }

        return out;
    }

    /**
     * Looks up the ConfigRegistry format for a Types code. TINYINT, SMALLINT, INTEGER and BIGINT
     * share the integer format, and DECIMAL, NUMERIC and the floating types share the decimal
     * format. Character, NULL, OTHER and unknown codes get null.
     */
    public static String getDefaultFormat(int columnType) {
        String format = null;
        switch(columnType) {
             case Types.BLOB:
             case Types.BINARY:
             case Types.VARBINARY:
             case Types.LONGVARBINARY:
                     format = ConfigRegistry.getInstance().getBinaryFormat();
                     break;
             case Types.CLOB:
                     format = ConfigRegistry.getInstance().getClobFormat();
                     break;
             case Types.TINYINT:
             case Types.BIGINT:
             case Types.INTEGER:
             case Types.SMALLINT:
                     format = ConfigRegistry.getInstance().getIntegerFormat();
                     break;
             case Types.BIT:
             case Types.BOOLEAN:
                     format = ConfigRegistry.getInstance().getBooleanFormat();
                     break;
             case Types.DECIMAL:
             case Types.NUMERIC:
                     format = ConfigRegistry.getInstance().getDecimalFormat();
                     break;
             case Types.DOUBLE:
             case Types.REAL:
             case Types.FLOAT:
                     format = ConfigRegistry.getInstance().getDecimalFormat();
                     break;
             case Types.DATE:
                     format = ConfigRegistry.getInstance().getDateFormat();
                     break;
             case Types.TIME:
                     format = ConfigRegistry.getInstance().getTimeFormat();
                     break;
             case -102:
             case -101:
             case Types.TIMESTAMP:
                     format = ConfigRegistry.getInstance().getTimestampFormat();
                     break;
             default:
                     format = null;
                     break;
        }

        return format;
    }

    /**
     * Parses text back to a value with the ConfigRegistry format for the column type.
     */
    public static Object parseValue(int columnType, String objValue) {
        return parseValueWithFormat(columnType, objValue, getDefaultFormat(columnType));
    }

    /**
     * Turns text back into a value for the column type, using getDefaultFormat when no format is
     * given. Types without a case here, such as character types, CLOB, VARBINARY and
     * LONGVARBINARY, return the input string unchanged. A null input returns null.
     */
    public static Object parseValueWithFormat(int columnType, String objValue, String format) {
        if(objValue == null) return null;

        Object out = objValue;
        if(format == null) format = getDefaultFormat(columnType);
        switch(columnType) {
             case Types.BINARY:
             case Types.BLOB:
                     out = SqlUtils.toBytes(format, objValue);
                     break;
             case Types.TINYINT:
             case Types.INTEGER:
             case Types.SMALLINT:
                     // Small integer types go through parseLongValue, the same parser used for
                     // BIGINT.
                     out = SqlUtils.parseLongValue(format, objValue);
                     break;
             case Types.BIGINT:
                     out = SqlUtils.parseLongValue(format, objValue);
                     break;
             case Types.BIT:
             case Types.BOOLEAN:
                     out = SqlUtils.parseBooleanValue(format, objValue);
                     break;
             case Types.DECIMAL:
             case Types.NUMERIC:
                     out = SqlUtils.parseDoubleValue(format, objValue);
                     break;
             case Types.DOUBLE:
             case Types.REAL:
             case Types.FLOAT:
                     out = SqlUtils.parseDoubleValue(format, objValue);
                     break;
             case Types.DATE:
                     out = SqlUtils.parseDate(format, objValue);
                     break;
             case Types.TIME:
                     out = SqlUtils.parseTime(format, objValue);
                     break;
             case -102:
             case -101:
             case Types.TIMESTAMP:
                     out = SqlUtils.parseTimestamp(format, objValue);
                     break;
             default:
                     break;
        }

        return out;
    }

    /**
     * Builds one Column per result-set column from its metadata. Name, type and display size must
     * be readable, or the SQLException reaches the caller. Scale, precision and type name share
     * one guarded block, so a driver that fails on scale also leaves precision and type name
     * unset.
     */
    public static Column[] readColumns(ResultSet rs) throws SQLException {
        if(rs == null) return null;

        ResultSetMetaData meta = rs.getMetaData();
        Column[]          cols = new Column[meta.getColumnCount()];

        for(int i = 0; i < cols.length; i ++) {
            cols[i] = new Column();
            cols[i].setColumnName(meta.getColumnName(i+1));
            cols[i].setSqlType(meta.getColumnType(i+1));
            cols[i].setDisplaySize(meta.getColumnDisplaySize(i+1));
            try {
            	cols[i].setScale(meta.getScale(i+1));
            	cols[i].setPrecision(meta.getPrecision(i+1));
            	cols[i].setTypeName(meta.getColumnTypeName(i+1));
            } catch (Exception e) { }
        }

        return cols;
    }

    /**
     * Returns the column names, dropping the last column when it is named "dt_my_row_num" in any
     * letter case. For example, four columns ending with DT_MY_ROW_NUM give three names. Only the
     * last position is checked, and a null Column leaves its name slot null.
     */
    public static String[] getColumnNames(Column[] cols) {
        if(cols == null || cols.length == 0) return null;

        int colLen = cols.length;
        if(cols[colLen-1] != null &&
            "dt_my_row_num".equalsIgnoreCase(cols[colLen-1].getColumnName()))
        {
          colLen --;
        }

        String[] arr = new String[colLen];
        for(int i = 0; i < arr.length; i ++) {
        	if(cols[i] != null)
        		arr[i] = cols[i].getColumnName();
        }

        return arr;
    }

    /**
     * Sizes are trimmed the same way as getColumnNames, so the two arrays line up index by index.
     */
    public static int[] getColumnSizes(Column[] cols) {
        if(cols == null || cols.length == 0) return null;

        int colLen = cols.length;
        if(cols[colLen-1] != null &&
            "dt_my_row_num".equalsIgnoreCase(cols[colLen-1].getColumnName()))
        {
          colLen --;
        }

        int[] arr = new int[colLen];
        for(int i = 0; i < arr.length; i ++) arr[i] = cols[i].getColumnSize();
        return arr;
    }

    /**
     * Unlike getColumnNames and getColumnSizes, this keeps every column, so with a trailing
     * "dt_my_row_num" the types array is one longer than the names array.
     */
    public static int[] getColumnTypes(Column[] cols) {
        if(cols == null) return null;

        int[] arr = new int[cols.length];
        for(int i = 0; i < arr.length; i ++) arr[i] = cols[i].getColumnType();

        return arr;
    }

    /**
     * Reads the names straight from result-set metadata and drops a trailing "dt_my_row_num"
     * column, matching getColumnNames.
     */
    public static String[] readColumnNames(ResultSet rs) throws SQLException {
        if(rs == null) return null;

        ResultSetMetaData meta = rs.getMetaData();

        int colLen = meta.getColumnCount();
        if("dt_my_row_num".equalsIgnoreCase(meta.getColumnName(colLen))) colLen --;

        String[] arr = new String[colLen];
        for(int i = 0; i < arr.length; i ++) arr[i] = meta.getColumnName(i+1);

        return arr;
    }

    /**
     * Runs the session's select-all SQL for the object and returns its column types without
     * reading any rows. It returns null when the session, its options, the connection or the
     * object is missing. Failures are logged and rethrown unchecked through sneakyThrow.
     */
    public static int[] queryColumnTypes(final DatabaseSession session,
            Connection conn,
            DbObject info)
    {
        try {
            if(session != null && session.getSessionOptions() != null && conn != null && info != null) {
                ResultSet        rs = null;
                PreparedStatement pstat = null;
                String q = session.getSessionOptions().getSelectAllSql(info);
                try {
                    pstat = prepareQuery(conn, q);
                    rs = pstat.executeQuery();
                    // readColumnTypes must finish here, because the finally block closes the
                    // statement and result set as soon as it returns.
                    return readColumnTypes(rs);
                } catch (SQLException se) {
                    if(pstat != null) ErrorLog.log(pstat.toString());
                    throw se;
                } finally {
                    SqlUtils.closeQuietly(pstat, rs);
                }
            }

            return null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Types from result-set metadata, trimmed of a trailing "dt_my_row_num" column like
     * readColumnNames, so the two arrays line up.
     */
    public static int[] readColumnTypes(ResultSet rs) throws SQLException {
        if(rs == null) return null;

        ResultSetMetaData meta = rs.getMetaData();

        int colLen = meta.getColumnCount();
        if("dt_my_row_num".equalsIgnoreCase(meta.getColumnName(colLen))) colLen --;

        int[] arr = new int[colLen];
        for(int i = 0; i < arr.length; i ++) arr[i] = meta.getColumnType(i+1);

        return arr;
    }

    /**
     * Returns null for null or blank SQL instead of preparing it, so callers have to handle a null
     * statement.
     */
    public static PreparedStatement prepareQuery(Connection conn, String fullSelectSql) throws SQLException
    {
        if(fullSelectSql == null || fullSelectSql.trim().length() == 0) return null;
        return conn.prepareStatement(fullSelectSql);
    }

    /**
     * Chooses the tree SQL for a node and fills its '?' placeholders. The lookup order is: the
     * dialect's custom tree SQL, then getTreeSql, then the per-type getter below. Types 1201, 901
     * and 801 take an "invalid" variant when the object is not valid. Types with no SQL, including
     * 16, 605 and unknown codes, return null.
     */
    public static String buildSqlText(BaseDialect dialect, DbTreeNode node) {

        if(node == null) return null;

        DbObject info = node.getDbObject();
        int type = node.getNodeType();

        if(dialect == null || info == null) {
            return null;
        }

        String sql = dialect.getCustomTreeSql(type);
        if(sql == null) sql = dialect.getTreeSql(type);
        if(sql == null) {
            // Each type code in this chain maps to its own getter. Codes 501, 601, 602, 603, 604
            // and 606 use the dialect's select-all SQL for the object.
            if(type == 7) {
                sql = dialect.getTreeSqlForType7();
            } else
            if(type == 60101) {
                sql = dialect.getTreeSqlForType60101();
            } else
            if(type == 1001) {
                sql = dialect.getTreeSqlForType1001();
            } else
            if(type == 10) {
                sql = dialect.getTreeSqlForType10();
            } else
            if(type == 1101) {
                sql = dialect.getTreeSqlForType1101();
            } else
            if(type == 11) {
                sql = dialect.getTreeSqlForType11();
            } else
            if(type == 1201) {
                if(info.isValid()) sql = dialect.getTreeSqlForType1201();
                else sql = dialect.getInvalidTreeSqlForType1201();
            } else
            if(type == 60104) {
                sql = dialect.getTreeSqlForType60104();
            } else
            if(type == 12) {
                sql = dialect.getTreeSqlForType12();
            } else
            if(type == 901) {
                if(info.isValid()) sql = dialect.getTreeSqlForType901();
                else sql = dialect.getInvalidTreeSqlForType901();
            } else
            if(type == 60103) {
                sql = dialect.getTreeSqlForType60103();
            } else
            if(type == 9) {
                sql = dialect.getTreeSqlForType9();
            } else
            if(type == 801) {
                if(info.isValid()) sql = dialect.getTreeSqlForType801();
                else sql = dialect.getInvalidTreeSqlForType801();
            } else
            if(type == 60102) {
                sql = dialect.getTreeSqlForType60102();
            } else
            if(type == 8) {
                sql = dialect.getTreeSqlForType8();
            } else
            if(type == 13) {
                sql = dialect.getTreeSqlForType13();
            } else
            if(type == 1301) {
                sql = dialect.getTreeSqlForType1301();
            } else
            if(type == 15) {
                sql = dialect.getTreeSqlForType15();
            } else
            if(type == 1501) {
                sql = dialect.getTreeSqlForType1501();
            } else
            if(type == 16) {
                // noop
            } else
            if(type == 18) {
                sql = dialect.getTreeSqlForType18();
            } else
            if(type == 1801) {
                sql = dialect.getTreeSqlForType1801();
            } else
            if(type == 5) {
                sql = dialect.getTreeSqlForType5();
            } else
            if(type == 61) {
                sql = dialect.getTreeSqlForType61();
            } else
            if(type == 62) {
                sql = dialect.getTreeSqlForType62();
            } else
            if(type == 63) {
                sql = dialect.getTreeSqlForType63();
            } else
            if(type == 64) {
                sql = dialect.getTreeSqlForType64();
            } else
            if(type == 65) {
                sql = dialect.getTreeSqlForType65();
            } else
            if(type == 605) {
                sql = null;
            } else
            if(type == 66) {
                sql = dialect.getTreeSqlForType66();
            } else
            if (type == 501
                    || type == 602
                    || type == 601
                    || type == 603
                    || type == 604
                    || type == 606
                    ) {
                sql = dialect.getSelectAllSql(info);
            }
        }

        // info and dialect were already checked for null above; in practice only a null sql leaves
        // early, and type 16, type 605 and unknown types return null here.
        if(sql == null || info == null || dialect == null) return sql;

        // When the catalog is non-null it is substituted ahead of every type-specific value below,
        // for all types except 501 and 602.
        if(type != 501 && type != 602 && info.getCatalog() != null) {
            sql = SqlUtils.replacePlaceholder(sql, '?', info.getCatalog(), true);
        }

        if(type == 7) {
            // The cast expects type-7 nodes to hold a Column; any other object throws
            // ClassCastException.
            Column col = ((Column) info);
            sql = SqlUtils.replacePlaceholder(sql, '?', col.getTableName(), true);
            sql = SqlUtils.replacePlaceholder(sql, '?', col.getColumnName(), true);
        } else
        if(type == 1201) {
            Table constraint = (Table) info;
            // For an invalid object the table name is not substituted, to match the invalid SQL
            // variant chosen above, so only the element name fills a placeholder.
            if(info.isValid()) {
                sql = SqlUtils.replacePlaceholder(sql, '?', constraint.getTableName(), true);
            }
            sql = SqlUtils.replacePlaceholder(sql, '?', constraint.getElementName(), true);
        } else
        if(type == 801) {
            NamedNode ref = (NamedNode) info;
            if(info.isValid()) {
                sql = SqlUtils.replacePlaceholder(sql, '?', ref.getTableName(), true);
            }
            sql = SqlUtils.replacePlaceholder(sql, '?', ref.getReferenceName(), true);
        } else
        if(type == 901) {
            Trigger trigger = ((Trigger) info);
            if(info.isValid()) {
                sql = SqlUtils.replacePlaceholder(sql, '?', trigger.getTableName(), true);
            }
            sql = SqlUtils.replacePlaceholder(sql, '?', trigger.getTriggerName(), true);
        } else
        if(type == 12 || type == 8 || type == 9 || type == 26 || type == 16 || type == 24) {
            // No placeholder
        } else
        if(type == 2601) {
            // Type 2601 passes false as the last argument of replacePlaceholder, unlike the other
            // substitutions here.
            sql = SqlUtils.replacePlaceholder(sql, '?', info.getTableName(), false);
            if(info.getSignature() == null) {
                // without an argument signature the function is looked up by name only
                if (sql.lastIndexOf("(?)'::regprocedure") > 0
                        && sql.lastIndexOf("'::regprocedure") > 0
                        && (sql.lastIndexOf("(?)'::regprocedure")+3 == sql.lastIndexOf("'::regprocedure")))
                    sql = SqlUtils.replaceFirst(sql, "(?)'::regprocedure", "'::regproc");
            } else {
                sql = SqlUtils.replacePlaceholder(sql, '?', info.getSignature(), false);
            }
        } else
        if(type == 1601) {
            Tag tag = (Tag) info;
            sql = SqlUtils.replacePlaceholder(sql, '?', tag.getTagName(), true);
        } else
        if(type == 2401) {
            NameMapping item = (NameMapping) info;
            sql = SqlUtils.replacePlaceholder(sql, '?', item.getLeftName(), true);
            sql = SqlUtils.replacePlaceholder(sql, '?', item.getRightName(), true);
        } else
        {
            // Every other type fills its placeholder with the object's table name.
            sql = SqlUtils.replacePlaceholder(sql, '?', info.getTableName(), true);
        }

        return sql;
    }

    /**
     * Like buildSqlText, but it uses the query SQL from the dialect, covers extra codes such as
     * 100101, 110101, 120101 and 80101, and has no invalid-object variants. It returns a prepared
     * statement, or null when the dialect, the object or the resolved SQL is missing or blank.
     */
    public static PreparedStatement prepareColumnQuery(Connection conn, BaseDialect dialect, DbObject info, int type) throws SQLException {
        if(dialect == null || info == null) return null;

        String sql = dialect.getCustomQuerySql(type);
        if(sql == null) sql = dialect.getQuerySql(type);
        if(sql == null) {
            if(type == 60101) {
                sql = dialect.getQuerySqlForType60101();
            } else
            if(type == 100101) {
                sql = dialect.getQuerySqlForType100101();
            } else
            if(type == 1001) {
                sql = dialect.getQuerySqlForType1001();
            } else
            if(type == 10) {
                sql = dialect.getQuerySqlForType10();
            } else
            if(type == 110101) {
                sql = dialect.getQuerySqlForType110101();
            } else
            if(type == 1101) {
                sql = dialect.getQuerySqlForType1101();
            } else
            if(type == 11) {
                sql = dialect.getQuerySqlForType11();
            } else
            if(type == 120101) {
                // Table objects of kind "Check" (any letter case) use the check-constraint SQL,
                // and fall back to the normal type-120101 SQL when that is blank.
                if(info instanceof Table && "Check".equalsIgnoreCase(((Table)info).getKind())) {
                    sql = dialect.getCheckQuerySqlForType120101();
                } else {
                    sql = dialect.getQuerySqlForType120101();
                }
                if(sql == null || sql.trim().length() == 0) sql = dialect.getQuerySqlForType120101();
            } else
            if(type == 1201) {
                sql = dialect.getQuerySqlForType1201();
            } else
            if(type == 60104) {
                sql = dialect.getQuerySqlForType60104();
            } else
            if(type == 12) {
                sql = dialect.getQuerySqlForType12();
            } else
            if(type == 901) {
                sql = dialect.getQuerySqlForType901();
            } else
            if(type == 60103) {
                sql = dialect.getQuerySqlForType60103();
            } else
            if(type == 9) {
                sql = dialect.getQuerySqlForType9();
            } else
            if(type == 80101) {
                sql = dialect.getQuerySqlForType80101();
            } else
            if(type == 801) {
                sql = dialect.getQuerySqlForType801();
            } else
            if(type == 60102) {
                sql = dialect.getQuerySqlForType60102();
            } else
            if(type == 8) {
                sql = dialect.getQuerySqlForType8();
            } else
            if(type == 13) {
                sql = dialect.getQuerySqlForType13();
            } else
            if(type == 15) {
                sql = dialect.getQuerySqlForType15();
            } else
            if(type == 18) {
                sql = dialect.getQuerySqlForType18();
            } else
            if(type == 5) {
                sql = dialect.getQuerySqlForType5();
            } else
            if(type == 61) {
                sql = dialect.getQuerySqlForType61();
            } else
            if(type == 62) {
                sql = dialect.getQuerySqlForType62();
            } else
            if(type == 63) {
                sql = dialect.getQuerySqlForType63();
            } else
            if(type == 64) {
                sql = dialect.getQuerySqlForType64();
            } else
            if(type == 65) {
                sql = dialect.getQuerySqlForType65();
            } else
            if(type == 66) {
                sql = dialect.getQuerySqlForType66();
            } else
            if(type == 501) {
                sql = dialect.getQuerySqlForType501();
            } else
            if(type == 601) {
                sql = dialect.getQuerySqlForType601();
            } else
            if(type == 602) {
                sql = dialect.getQuerySqlForType602();
            } else
            if(type == 603) {
                sql = dialect.getQuerySqlForType603();
            } else
            if(type == 604) {
                sql = dialect.getQuerySqlForType604();
            } else
            if(type == 605) {
                sql = dialect.getQuerySqlForType605();
            } else
            if(type == 606) {
                sql = dialect.getQuerySqlForType606();
            }
        }

        if(sql == null || info == null || dialect == null) return null;

        // Special treatment: PostgreSQL expects the qualified name here
        if("POSTGRES".equals(dialect.getPlatformName())
            && type == 1101)
        {
            // For example, catalog "public" and table "orders" give "public.orders". This value
            // goes in before the catalog substitution below.
            sql = SqlUtils.replacePlaceholder(sql,
                '?',
                info.getCatalog() + "." + info.getTableName(),
                true);
        }

        // Here the catalog is substituted for every type, with no 501 or 602 exception as in
        // buildSqlText.
        if(info.getCatalog() != null) {
            sql = SqlUtils.replacePlaceholder(sql, '?', info.getCatalog(), true);
        }

        if(type == 7) {
            Column col = ((Column) info);
            sql = SqlUtils.replacePlaceholder(sql, '?', col.getTableName(), true);
            sql = SqlUtils.replacePlaceholder(sql, '?', col.getColumnName(), true);
        } else
        if(type == 60101 || type == 60104 || type == 60102) {
            sql = SqlUtils.replacePlaceholder(sql, '?', info.getTableName(), true);
        } else
        if (type == 1001 || type == 100101) {
            // Types 1001, 100101, 1101 and 110101 expect the object to be a Query and use its
            // target name.
            sql = SqlUtils.replacePlaceholder(sql, '?', ((Query) info).getTargetName(), true);
        } else
        if (type == 1101 || type == 110101) {
            sql = SqlUtils.replacePlaceholder(sql, '?', ((Query) info).getTargetName(), true);
        } else
        if(type == 1201 || type == 120101) {
            Table constraint = (Table) info;
            sql = SqlUtils.replacePlaceholder(sql, '?', constraint.getTableName(), true);
            sql = SqlUtils.replacePlaceholder(sql, '?', constraint.getElementName(), true);
        } else
        if(type == 801 || type == 80101) {
        	NamedNode ref = (NamedNode) info;
        	sql = SqlUtils.replacePlaceholder(sql, '?', ref.getTableName(), true);
            sql = SqlUtils.replacePlaceholder(sql, '?', ref.getReferenceName(), true);
        } else
        if(type == 901) {
            Trigger trigger = ((Trigger) info);
            sql = SqlUtils.replacePlaceholder(sql, '?', trigger.getTableName(), true);
            sql = SqlUtils.replacePlaceholder(sql, '?', trigger.getTriggerName(), true);
        } else
        if(type == 60103
                || type == 1301
                || type == 501
                || type == 602
                || type == 603
                || type == 604
                || type == 605
                || type == 606) {
            sql = SqlUtils.replacePlaceholder(sql, '?', info.getTableName(), true);
        }

        // SQL that is blank after substitution yields null rather than a statement.
        return (sql == null || sql.trim().length() == 0) ? null : prepareQuery(conn, sql);
    }

    /**
     * Returns null for a null statement. On failure it logs the statement text and rethrows the
     * same SQLException.
     */
    public static ResultSet executeQuery2(PreparedStatement pstat) throws SQLException {
        if(pstat == null) return null;
        try {
            return pstat.executeQuery();
        } catch (SQLException se) {
            ErrorLog.log(pstat.toString());
            throw se;
        }
    }

    /**
     * Counts the rows of a query by wrapping it as a derived table. For example, "select * from t"
     * becomes "select count(*) from (select * from t) as dt_my_count_tb". A null connection, blank
     * SQL or any failure returns 0, and failures are logged, so callers cannot tell an empty
     * result from an error.
     */
    public static int countRows(Connection conn, String selectSQL) {
        if(conn == null || selectSQL == null || selectSQL.trim().length() == 0) return 0;

        ResultSet rs = null;
        PreparedStatement pstat = null;
        int          count = 0;
        String wrappedSql = "select count(*) from (" + selectSQL + ") as dt_my_count_tb";
        try {

            pstat = conn.prepareStatement(wrappedSql);
            rs = pstat.executeQuery();
            if(rs.next()) count = rs.getInt(1);

        } catch (Exception ex) {

            if(pstat != null) ErrorLog.log(pstat.toString());
            ErrorLog.logError(ex);

        } finally {

            SqlUtils.closeQuietly(pstat, rs);

        }

        return count;
    }

    /**
     * Reports whether the SQL prepares and executes without an exception; no rows are read. The
     * result set and statement are closed in finally, after the return value has been decided.
     * Failures are logged and give false.
     */
    public static boolean canExecute(Connection conn, String selectSQL) {
        if(conn == null) return false;

        ResultSet rs = null;
        PreparedStatement pstat = null;

        try {
            pstat = conn.prepareStatement(selectSQL);
            rs = pstat.executeQuery();

            return true;
        } catch (Exception ex) {
            if(pstat != null) ErrorLog.log(pstat.toString());
            ErrorLog.logError(ex);
            return false;
        } finally {
            SqlUtils.closeQuietly(pstat, rs);
        }
    }

    /**
     * Insert a new element into a sorted vector<br/>
     * <br/>
     * Note: does not preserve order if v is not already sorted
     */
    private static void insertSorted(Vector v, FormField newElement)
    {
        // A linear scan inserts the new element before the first element whose caption is greater.
        // Equal captions go after the existing ones, so arrival order is kept among ties. For
        // example, captions [A, C] with new B give [A, B, C], while a new C is appended after the
        // existing C.
        boolean inserted = false;
        for(int i = 0; i < v.size(); i ++ ) {
            if(newElement.getCaption().compareTo(((FormField) v.get(i)).getCaption()) < 0) {
                v.insertElementAt(newElement, i);
                inserted = true;
                // Setting i to the size ends the loop, because the insertion has already grown v.
                i = v.size(); // break
            }
        }

        if(!inserted) v.add(newElement);
    }

    /**
     * Passes a checked exception on without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged,
        // checked or not. The RuntimeException return type lets callers write "throw
        // sneakyThrow(t)", so the compiler sees that their method ends there; this method never
        // returns normally.
        throw (T) thrown;
    }
}
