/*
 * Static helpers that sit between the GUI tree and a JDBC connection: they build the connection
 * tree, read catalogs, schemas and type lists, turn result-set cells into display or export
 * strings and back, and produce the SQL for each tree node. Node SQL is looked up in DBSubData in
 * three steps (node SQL, node schema SQL, then a per-type getter), and its '?' markers are then
 * filled by text substitution from the Info object in a fixed order, so templates and fill code
 * must agree. Cell formatting takes its pattern from ExportData or, without one, from the
 * table-data preferences; binary and CLOB cells can be written to files named from a shared
 * nano-time counter. Most column helpers hide a last column named "dt_my_row_num".
 */
package com.lorletec.dtsql.sql;

import com.lorletec.dtsql.config.ConnectionBuilder;
import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.gui.meta.MetaPanel;
import com.lorletec.dtsql.gui.tools.data.ExportData;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.sql.objs.CastInfo;
import com.lorletec.dtsql.sql.objs.CatalogInfo;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.sql.objs.ConnectionInfo;
import com.lorletec.dtsql.sql.objs.ConstraintInfo;
import com.lorletec.dtsql.sql.objs.IndexInfo;
import com.lorletec.dtsql.sql.objs.Info;
import com.lorletec.dtsql.sql.objs.ProcedureInfo;
import com.lorletec.dtsql.sql.objs.RuleInfo;
import com.lorletec.dtsql.sql.objs.SchemaInfo;
import com.lorletec.dtsql.sql.objs.TriggerInfo;
import com.lorletec.dtsql.sql.objs.TypeInfo;
import com.lorletec.dtsql.sql.resultset.CatalogResultSetReader;
import com.lorletec.dtsql.sql.resultset.MetaCatalogResultSetReader;
import com.lorletec.dtsql.sql.resultset.MetaSchemaResultSetReader;
import com.lorletec.dtsql.sql.resultset.MetaTypeResultSetReader;
import com.lorletec.dtsql.sql.resultset.ResultSetReader;
import com.lorletec.dtsql.sql.resultset.SchemaResultSetReader;
import com.lorletec.dtsql.util.CommonTools;
import com.lorletec.dtsql.util.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Every member is static; the only mutable state is the currentNSec counter used for export file
 * names.
 */
public class Loader {

	/**
	 * Prefix on a DBSubData catalog or schema SQL string that selects the DatabaseMetaData path
	 * instead of running the string as a query; only startsWith is checked, so the rest of the
	 * string is not used.
	 */
	private static final String METADATA = "METADATA";
	
	/**
	 * Key under which the schema loaders store an empty SchemaInfo when they found no schema, so
	 * the returned map is not empty on those paths.
	 */
	public static final String MY_NULL = "(my_null)";
	
    /**
     * Prefix on the schema SQL that makes getAllSchemas list database names from the MongoDB
     * client held by DBSubData instead of using JDBC.
     */
    private static final String MONGODB = "MONGODB";
	
	/**
	 * Marker written in front of a file reference for a BLOB cell exported to a file; it is
	 * FILE_HEADER plus one letter.
	 */
	public static final String BLOB_HEADER = "$dtsql_file_b";
	
	/**
	 * Marker for BINARY, VARBINARY and LONGVARBINARY cells exported to files.
	 */
	public static final String BINARY_HEADER = "$dtsql_file_i";
	
	/**
	 * Marker for CLOB cells exported to files.
	 */
	public static final String CLOB_HEADER = "$dtsql_file_c";
	
	/**
	 * Common prefix of the three markers above; testing for it matches any of them.
	 */
	public static final String FILE_HEADER = "$dtsql_file_";
    
    /**
     * Opening delimiter placed between the marker and the file path, e.g.
     * "$dtsql_file_c$F{/data/dtsql42.dat}F$".
     */
    public static final String FILE_START = "$F{";
	
    /**
     * Closing delimiter after the file path in an export file reference.
     */
    public static final String FILE_END = "}F$";
	
	/**
	 * Last System.nanoTime reading used in an export file name; getFileName waits until the clock
	 * passes it and then stores a newer reading, so it is shared by every export in the JVM.
	 */
	private static long currentNSec = System.nanoTime();
	
	
	/**
	 * Rebuilds the connection tree: the new root is handed to Manager before the names are read,
	 * so even with no saved connections the tree is replaced by an empty root.
	 */
	public static void loadConnections(){
		// The root's Info gets null catalog and schema and the literal name "Connections".
		STreeNode rootNode = getNode(null, null, "Connections", STreeNode.NODE_CONNECTIONS);
		Manager.setRoot(rootNode);
		String[] names = ConnectionBuilder.getConnectionNames();
		// A null or empty name list ends here and leaves the root without children.
		if ((names == null) || (names.length <= 0)) {
			return;
		}
		STreeNode node = null;
		ConnectionInfo info = null;
		for (int i = 0; i < names.length; i++) {
			info = new ConnectionInfo();
			info.setName(names[i]);
			// Each connection gets its own info and NODE_CONNECTION node, added in the order
			// ConnectionBuilder returns the names.
			info.setDbCon(ConnectionBuilder.getDBConnection(names[i]));
			node = new STreeNode(info, STreeNode.NODE_CONNECTION);
			rootNode.add(node);
		}
	}
	
	
	
///////////////////////////////////////////// init meta data //////////////////////////////////////




   /**
    * 获得整个的数据库结构(所有表、字段结构）
    * @param con 物理连接
    * @param session 数据连接
    * @param md DatabaseMetaData
    * @return 数据库结构对象
    * @throws  SQLException
    */
	public static MetaPanel getMetaPanel(Connection con, Session session, DatabaseMetaData md) throws SQLException{
		// Returns null instead of throwing when metadata, session or its DBSubData is missing; con
		// is not checked here and is passed on to checkSelectPage.
		if ((md == null) || (session == null) || (session.getDbSubData() == null)){
			return null;
		}
		// The panel is filled first; the version, paging and quote steps below change only the
		// session's DBSubData, not the panel.
		MetaPanel metaPanel = new MetaPanel();
		metaPanel.readMetaData(session, md);
        int majorVersion = 0;
        int minorVersion = 0;
        // Each driver call has its own catch of Throwable, so a driver that cannot report the
        // major version still gets its minor version and quote read; a failed read leaves 0.
        try{
           majorVersion = md.getDatabaseMajorVersion();
        }catch(Throwable t){
        }
        try{
            minorVersion = md.getDatabaseMinorVersion();
        }catch(Throwable t){    
        }
        // The version is stored before checkSelectPage runs on the same DBSubData; when both reads
        // failed the stored version is 0.0.
        session.getDbSubData().setDBVersion(majorVersion, minorVersion);
        session.getDbSubData().checkSelectPage(con);
        try{
            // Only the first character of the trimmed quote string is kept, e.g. " \" " gives '"';
            // a null, blank or failing result leaves the existing quote unchanged.
            String value = md.getIdentifierQuoteString();
            if(value != null && value.trim().length() > 0){
                session.getDbSubData().setQuote(value.trim().charAt(0));
            }
        }catch(Throwable t){
        }
        // Logged after checkSelectPage, so the line shows the level in effect after that check.
        MessageLogger.writeInfo("Select page level = " + session.getDbSubData().getSelectPageLevel());
		return metaPanel;
	}

    /**
     * 获得所有数据类型
     * @param dbSubData 对数据库的特殊处理
     * @param md DatabaseMetaData
     * @return 所有数据类型
     * @throws SQLException
     */
    public static Vector<TypeInfo> getSupportedDataTypes(DBSubData dbSubData, DatabaseMetaData md) throws SQLException{
        // The vector is kept sorted by type name as rows arrive (see addDataType), and
        // DBSubData.formatDataTypes gets the final say over the list returned.
        Vector<TypeInfo> supportedDataTypes = new Vector<TypeInfo>();
        TypeInfo cinfo;
        ResultSet ctbrs = null;
        try{
          ctbrs = md.getTypeInfo();
          // Rows the reader maps to null, or to a type with no name, are skipped; addDataType
          // compares names and needs one.
          while (ctbrs.next()) {
            cinfo = MetaTypeResultSetReader.read(ctbrs);
            if ((cinfo != null) && (cinfo.getTypeName() != null)) {
               addDataType(supportedDataTypes, cinfo);
            }
          }
        }finally{
           // The type-info result set is closed even when reading throws; no statement is passed
           // because none was created here.
           Tools.close(null, ctbrs);
           ctbrs = null;
        }
        return dbSubData.formatDataTypes(supportedDataTypes);         
    }

    /**
     * 获得所有的catalog
     * @param con 物理连接
     * @param dbSubData 对数据库的特殊处理
     * @param md DatabaseMetaData
     * @return 所有的catalog
     * @throws SQLException
     */
    public static Vector<CatalogInfo> getAllCatalogs(Connection con, DBSubData dbSubData, DatabaseMetaData md) throws SQLException{
        // Anything other than a string starting with "METADATA", null and blank included, takes
        // the SQL path, which returns an empty vector for null or blank SQL.
        if ((dbSubData.getCatalogAllSQL() == null) || (dbSubData.getCatalogAllSQL().trim().length() <= 0) || !dbSubData.getCatalogAllSQL().startsWith(METADATA)){
           return getAllCatalogsFromTable(con, dbSubData);
        }else{
           // Metadata reads are serialized on the DatabaseMetaData object, so callers sharing one
           // md do not read catalogs through it at the same time.
           synchronized(md){
               return getAllCatalogsFromMeta(dbSubData, md);
           }
        }
    }
    
    /**
     * 获得所有的catalog
     * @param dbSubData 对数据库的特殊处理
     * @param md DatabaseMetaData
     * @return 所有的catalog
     */
    private static Vector<CatalogInfo> getAllCatalogsFromMeta(DBSubData dbSubData, DatabaseMetaData md) throws SQLException{
       // Fills from DatabaseMetaData.getCatalogs; each accepted row is tagged NODE_CATALOG before
       // it is returned.
       Vector<CatalogInfo> catalogVec = new Vector<CatalogInfo>();
       ResultSet rs= null; 
       CatalogInfo cinfo;
       try{
         rs = md.getCatalogs();
         while (rs.next()) {
            cinfo = MetaCatalogResultSetReader.read(rs);
            if (cinfo != null) {
               catalogVec.add(cinfo);
               cinfo.setNodeType(STreeNode.NODE_CATALOG); 
            }
         } 
       }finally{
         // Closed in finally so a read failure does not leave the metadata result set open.
         Tools.close(null, rs);   
       }
       return catalogVec;
    }

    /**
     * 获得所有的catalog
     * @param dbSubData 对数据库的特殊处理
     * @return 所有的catalog
     */
    private static Vector<CatalogInfo> getAllCatalogsFromTable(Connection con, DBSubData dbSubData) throws SQLException{
       // Runs the configured catalog SQL as a prepared statement with no parameters bound.
       Vector<CatalogInfo> catalogVec = new Vector<CatalogInfo>();
       ResultSet rs= null; 
       CatalogInfo cinfo;
       PreparedStatement stmt = null;      
       // Null or blank SQL skips the query and yields an empty vector rather than an error.
       if ((dbSubData.getCatalogAllSQL() != null) && (dbSubData.getCatalogAllSQL().trim().length() > 0)) {
         try{
           stmt = getStatement(con, dbSubData.getCatalogAllSQL());
           rs = stmt.executeQuery();
           while (rs.next()) {
              cinfo = CatalogResultSetReader.read(rs);
              if (cinfo != null) {
                 catalogVec.add(cinfo);
                 cinfo.setNodeType(STreeNode.NODE_CATALOG); 
              }
          } 
         }catch(SQLException ex){
            // On failure the statement text is logged before the original exception is rethrown;
            // the finally block still closes statement and result set.
            if(stmt != null){
               MessageLogger.writeInfo(stmt.toString());
            }              
            throw ex;
         }finally{
            Tools.close(stmt, rs);
         }
       }
       return catalogVec;
    }

    /**
     * 获得一个catalog下的所有shema
     * @param con 物理连接
     * @param dbSubData 对数据库的特殊处理
     * @param md 数据库DatabaseMetaData
     * @param catalog catalog
     * @return 所有shema
     * @throws SQLException
     */
    public static TreeMap<String, SchemaInfo> getAllSchemas(Connection con, DBSubData dbSubData, DatabaseMetaData md, String catalog) throws SQLException{
      // A database-specific loader in DBSubData wins when it returns a map; only a null result
      // falls through to the prefix-driven paths below.
      TreeMap<String, SchemaInfo> schemas = dbSubData.loadAllSchemas(con, dbSubData, md, catalog);
      if(schemas != null){
         return schemas;
      }
      // The source is chosen by the schema SQL prefix: "METADATA" uses JDBC metadata, "MONGODB"
      // uses the MongoDB client, and anything else, null or blank included, goes to the query
      // path.
      if ((dbSubData.getSchemaAllSQL() == null) || (dbSubData.getSchemaAllSQL().trim().length() <= 0) || !dbSubData.getSchemaAllSQL().startsWith(METADATA)){
        if( (dbSubData.getSchemaAllSQL() != null) && (dbSubData.getSchemaAllSQL().trim().length() > 0) && dbSubData.getSchemaAllSQL().startsWith(MONGODB)){	
        	return getAllMongoDBSchemas(dbSubData);
        }
        return getAllSchemasFromTable(con, dbSubData, catalog);
      }else{
         // Serialized on md for the same reason as in getAllCatalogs.
         synchronized(md){
            return getAllSchemasFromMeta(dbSubData, md, catalog);
          }
      }
    }
    
    /**
     * 获得一个catalog下的所有shema
     * @param dbSubData 对数据库的特殊处理
     * @param md  数据库DatabaseMetaData
     * @param catalog catalog
     * @return 所有shema
     */
    private static TreeMap<String, SchemaInfo> getAllSchemasFromMeta(DBSubData dbSubData, DatabaseMetaData md, String catalog) throws SQLException{
       // A TreeMap keyed by schema name keeps the schemas sorted, and a later row with the same
       // name replaces an earlier one.
       TreeMap<String, SchemaInfo> schemaMap = new TreeMap<String, SchemaInfo>();
       ResultSet rs = null; 
       SchemaInfo cinfo;
       try{
          // The no-argument getSchemas lists schemas of all catalogs, so the catalog argument only
          // fills rows whose catalog is null; it does not filter.
          rs = md.getSchemas();
          while (rs.next()) {
             cinfo = MetaSchemaResultSetReader.read(rs);
             if (cinfo != null) {
                if((catalog != null) && (cinfo.getTableCatalog() == null)){
                	cinfo.setTableCatalog(catalog);
                }
                cinfo.setNodeType(STreeNode.NODE_SCHEMA); 
                schemaMap.put(cinfo.getTableSchema(), cinfo);
             }
           } 
       }finally{
           Tools.close(null, rs);  
       }
       // With no rows, a single empty SchemaInfo under MY_NULL is returned so the caller still
       // gets one entry.
       if(schemaMap.size() == 0){
    	   cinfo = new SchemaInfo();
    	   schemaMap.put(MY_NULL, cinfo);
       }
       // The map, placeholder included, passes through DBSubData.formatSchemaInfo before it is
       // returned.
       return dbSubData.formatSchemaInfo(schemaMap);
    }
    
    /**
     * 获得一个catalog下的所有shema
     * @param dbSubData 对数据库的特殊处理
     * @return 所有shema
     */
    private static TreeMap<String, SchemaInfo> getAllMongoDBSchemas(DBSubData dbSubData) throws SQLException{
       // Only the database name is set on each entry; unlike the JDBC paths these entries get no
       // catalog and no node type.
       TreeMap<String, SchemaInfo> schemaMap = new TreeMap<String, SchemaInfo>();
       // Without a client the map stays empty and gets the MY_NULL placeholder below.
       if(dbSubData.getMongoDbClient() != null){
    	   SchemaInfo info = null;
    	   for (String s : dbSubData.getMongoDbClient().getDatabaseNames()) {
				// Null database names are skipped.
				if (s != null) {
					info = new SchemaInfo();
					info.setTableSchema(s);
					schemaMap.put(s, info);
				}
			}
       }
       if(schemaMap.size() == 0){
    	   SchemaInfo cinfo = new SchemaInfo();
    	   schemaMap.put(MY_NULL, cinfo);
       }
       return dbSubData.formatSchemaInfo(schemaMap);
    }

    /**
     * 获得一个catalog下的所有shema
     * @param con 物理连接
     * @param dbSubData 对数据库的特殊处理
     * @param catalog catalog
     * @return 所有shema
     */
    private static TreeMap<String, SchemaInfo> getAllSchemasFromTable(Connection con, DBSubData dbSubData, String catalog) throws SQLException{
       TreeMap<String, SchemaInfo> schemaMap = new TreeMap<String, SchemaInfo>();
       ResultSet rs = null; 
       SchemaInfo cinfo;
       PreparedStatement stmt = null;
       // Null or blank SQL gives only the MY_NULL placeholder; a query that returns no rows
       // instead gives an empty map, since this path adds no placeholder after the query.
       if ((dbSubData.getSchemaAllSQL() == null) || (dbSubData.getSchemaAllSQL().trim().length() <= 0)) {
    	   cinfo = new SchemaInfo();
    	   schemaMap.put(MY_NULL, cinfo);
       }else{
         try{
           stmt = getStatement(con, dbSubData.getSchemaAllSQL());
           rs = stmt.executeQuery();
           while (rs.next()) {
              cinfo = SchemaResultSetReader.read(rs);
              if (cinfo != null) {
                // A missing catalog is filled from the argument, as on the metadata path.
                if((cinfo.getTableCatalog() == null) && (catalog != null)){
                   cinfo.setTableCatalog(catalog);
                }
                cinfo.setNodeType(STreeNode.NODE_SCHEMA);
                schemaMap.put(cinfo.getTableSchema(), cinfo);
             }
          } 
         }catch(SQLException ex){
            if(stmt != null){
               MessageLogger.writeInfo(stmt.toString());
            }              
            throw ex;
         }finally{
            Tools.close(stmt, rs);   
         }
       }
       return dbSubData.formatSchemaInfo(schemaMap);
    }

    /**
     * 获得一个结构节点
     * @param catalog catalog
     * @param schema 表空间
     * @param nodeType 结构节点类型，同STreeNode中的常量定义
     * @return STreeNode结构节点
     */
    public static STreeNode getNode(String catalog, String schema, int nodeType) {
        // The node's name is the default label for its type from STreeNode.getNodeName.
        Info info = new Info();
        return getNode(info, catalog, schema, STreeNode.getNodeName(nodeType), nodeType);
    }

    /**
     * 获得一个结构节点
     * @param catalog catalog
     * @param schema 表空间
     * @param name 结构名称
     * @param nodeType 结构节点类型，同STreeNode中的常量定义
     * @return STreeNode结构节点
     */
    public static STreeNode getNode(String catalog, String schema, String name, int nodeType) {
        // A fresh Info is made on every call, so no two nodes share one.
        Info info = new Info();
        return getNode(info, catalog, schema, name, nodeType);
    }

    /**
     * 获得一个结构节点
     * @param info 对象名
     * @param catalog catalog
     * @param schema 表空间
     * @param name 结构名称
     * @param nodeType 结构节点类型，同STreeNode中的常量定义
     * @return STreeNode结构节点
     */
    private static STreeNode getNode(Info info, String catalog, String schema, String name, int nodeType) {
        // The node type is stored on both the Info and the STreeNode, so either can be asked for
        // it later.
        info.setTableCatalog(catalog);
        info.setTableSchema(schema);
        info.setName(name);
        info.setNodeType(nodeType);
        return new STreeNode(info, nodeType);
    }
    
	/**
	 * 读取指定行的数据
	 * @param rs ResultSet
	 * @param colNames 字段名
	 * @param colTypes 字段类型
	 * @param exportData 数据导出格式参数
	 * @param start 开始行数 ，从1开始
	 * @param end 结束行数
	 * @return 指定行的数据
	 */
	public static Vector<String[]> getData(ResultSet rs, String[] colNames, int[] colTypes, ExportData exportData, int start, int end) throws SQLException {
		// A null result set gives null, not an empty vector.
		if (rs == null){
			return null;
		}
		// Missing names or types are read from the result-set metadata; those readers drop a last
		// dt_my_row_num column, so that column is never read into a row.
		if (colNames == null){
			colNames = getColumnNames(rs);
	    }
		if(colTypes == null){
			colTypes = getColumnTypes(rs);
		}
		if ((colNames == null) || (colTypes == null)){
			return null;
		}
		Vector<String[]> data = new Vector<String[]>();
		String[] values = null;
		// A start of 0 means read from the current cursor position, and end acts as a row limit:
		// end = 5 yields at most 5 rows, and end = 0 means no limit.
		if (start == 0) {
			while (rs.next()) {
				if ((end != 0) && (start++ >= end)) {
					break;
				}
				values = getRow(rs, colNames, colTypes, exportData);
				if (values != null) {
					data.add(values);
				}
			}
		}else{		
		   //if rs is invalid, rs.absolute(start) will return false
		   if (!rs.absolute(start)){
			  // Returns the empty vector when the start row does not exist, e.g. start = 11 on a
			  // 10-row result.
			  return data;
		   }
		   // With start > 0, rows start through end inclusive are read: start = 3, end = 5 reads
		   // rows 3, 4 and 5. The start row is always read, so end <= start yields just that row.
		   // rs.next() runs before the comparison, so the cursor ends one past the last row read.
		   // JDBC allows absolute only on a scrollable result set.
		   do{
			  values = getRow(rs, colNames, colTypes, exportData);
			  if (values != null){
				  data.add(values);
			  }
		   } while (rs.next() && (start++ < end));
		}
		return data;
	}
	
	/**
	 * 读取指定行的数据
	 * @param rs ResultSet，调用rs.next()后的ResultSet，即当前行
	 * @param colNames 字段名
	 * @param colTypes 字段类型
	 * @param exportData 数据导出格式参数
	 * @return 当前行的数据
	 */
	public static String[] getRow(ResultSet rs, String[] colNames, int[] colTypes, ExportData exportData) throws SQLException {
		// Reads the current row only; the caller must already have positioned the cursor.
		if (rs == null){
			return null;
		}
		if ((colNames == null) || (colTypes == null)){
			return null;
		}
		// The array length follows colNames and colTypes is read at the same index, so colTypes
		// needs at least as many entries; JDBC column indexes start at 1, hence i + 1.
		String[] values = new String[colNames.length];
		for (int i = 0; i < values.length; i++) {
			 values[i] = getValue(rs, i + 1, colTypes[i], exportData);
		}
		return values;
	}
	
	/**
	 * 读取指定数据
	 * @param rs ResultSet，调用rs.next()后的ResultSet，即当前行
	 * @param idx 字段索引
	 * @param colType 字段类型
	 * @param exportData 数据导出格式参数
	 * @return 指定数据
	 */
	public static String getValue(ResultSet rs, int idx, int colType, ExportData exportData) throws SQLException {
		// Converts one cell by its java.sql.Types code. Without exportData all patterns come from
		// the table-data preferences; with exportData the date, time, timestamp and LOB options
		// come from the export settings while boolean and number patterns are null, so exports
		// write those unformatted.
		String pattern = null;
		String value = null;	
		switch (colType) {
		  case java.sql.Types.TIMESTAMP: 
          case -101: // vendor specific timestamp types
          case -102:
		  	 // "Blank" writes an empty string whatever the stored value, null included; null or
		  	 // "Unformatted" fall back to yyyy-MM-dd HH:mm:ss.SSS.
		  	 pattern = exportData == null ? Preferences.getTableDataOptions().getTimestampFormat(): exportData.getTsPattern();
		  	 if("Blank".equals(pattern)){
		  		value = "";
		  	 }else{
		  	    if ((pattern == null) || "Unformatted".equals(pattern)){ 
		         pattern = "yyyy-MM-dd HH:mm:ss.SSS";	 
			    } 
		   	    value = Tools.getFormatTimeStampe(pattern, ResultSetReader.getTimeStamp(rs, idx));
		  	 }
		  break;
		  case java.sql.Types.BIT:
		  case java.sql.Types.BOOLEAN:
	         // A null boolean pattern, always the case in exports, gives the driver's value as
	         // text; otherwise a null column stays null and other values go through
	         // Tools.formatBoolean.
	         pattern = exportData == null ? Preferences.getTableDataOptions().getBoolFormat(): null;
	         if(pattern == null){
	        	value = ResultSetReader.getObjectAsString(rs, idx, true);
	         }else{
	        	Boolean b = ResultSetReader.getBooleanObj(rs, idx);
	        	if(b == null){
	        		value = null;
	        	}else{
	        		value = Tools.formatBoolean(pattern, b);
	        	}
	         }
	      break;
		  case java.sql.Types.VARCHAR:
		  case java.sql.Types.LONGVARCHAR:
		  case java.sql.Types.CHAR:
		  case java.sql.Types.NVARCHAR:
		  case java.sql.Types.ROWID:
             // wasNull is checked right after the read so that an SQL NULL yields null rather than
             // whatever getString returned.
             value = ResultSetReader.getString(rs, idx);
             if (rs.wasNull()) {
                value = null;
            }            
		  break;
		  case  java.sql.Types.TINYINT:
		  case  java.sql.Types.SMALLINT:
		  case  java.sql.Types.INTEGER:
			 // Integers are formatted only with a preference pattern other than "Unformatted";
			 // exports always take the unformatted text.
			 pattern = exportData == null ? Preferences.getTableDataOptions().getNumFormat(): null;
	         if((pattern == null) || pattern.equals("Unformatted")){
	        	value = ResultSetReader.getObjectAsString(rs, idx, true);
	         }else{
	        	value = Tools.formatNum(pattern, ResultSetReader.getIntObj(rs, idx));
	         }
          break; 
		  case java.sql.Types.BIGINT:
              pattern = exportData == null ? Preferences.getTableDataOptions().getNumFormat(): null;
              if((pattern == null) || pattern.equals("Unformatted")){
            	 value = ResultSetReader.getObjectAsString(rs, idx, true);
              }else{
            	 // BIGINT values are read as long so values beyond the int range keep their value.
            	 value = Tools.formatNum(pattern, ResultSetReader.getLongObj(rs, idx));
              }
           break; 
		  case java.sql.Types.NUMERIC: 
		  case java.sql.Types.DECIMAL:	 
		    pattern = exportData == null ? Preferences.getTableDataOptions().getDecNumFormat(): null;
		    if((pattern == null) || pattern.equals("Unformatted")){
		       value = ResultSetReader.getObjectAsString(rs, idx, true);
		    }else{
		       try{
		    	  // A formatting failure is swallowed and leaves value null, so the cell shows as
		    	  // null and the rest of the row is still read.
		    	  value = Tools.formatDecNum(pattern, ResultSetReader.getNumericObj(rs, idx));
		       }catch(Exception e){
		       }
		    }
		  break;
		  case java.sql.Types.DOUBLE:
          case java.sql.Types.FLOAT: 
          case java.sql.Types.REAL:
        	pattern = exportData == null ? Preferences.getTableDataOptions().getDecNumFormat(): null;	
            try{
              // The value is read once as Double before the pattern is examined; a
              // RuntimeException from that read falls back to the driver's string text.
              Double dbValue =ResultSetReader.getDoubleObj(rs, idx);
              if((pattern == null) || pattern.equals("Unformatted")){
        	    if(dbValue == null){
        	       value = null;
        	    }else{
        		   // Unformatted doubles use String.valueOf, e.g. 1.5E7 rather than 15000000.0.
        		   value = String.valueOf(dbValue);
        	    }  
              }else{
  		         try{
  		    	    value = Tools.formatDecNum(pattern, dbValue);
  		         }catch(Exception e){
  		         }
  		      }
            }catch(RuntimeException ex){
            	value = ResultSetReader.getString(rs, idx);
            }
		  break;
		  case java.sql.Types.DATE:
             // Dates follow the same rules as timestamps: "Blank" gives an empty string, and null
             // or "Unformatted" fall back to yyyy-MM-dd.
             pattern = exportData == null ? Preferences.getTableDataOptions().getDateFormat(): exportData.getDatePattern();
             if("Blank".equals(pattern)){
            	value = "";
             }else{
               if ((pattern == null) || "Unformatted".equals(pattern)){ 
                  pattern = "yyyy-MM-dd";
               }               
               value = Tools.getFormatDate(pattern, ResultSetReader.getDate(rs, idx));
             }
	      break; 
		  case java.sql.Types.TIME:  
			 // The default time pattern HH:mm:ss.SSSZ includes milliseconds and a zone offset,
			 // unlike the HH:mm:ss used by formatSQLCell.
			 pattern = exportData == null ? Preferences.getTableDataOptions().getTimeFormat(): exportData.getTimePattern();
			 if("Blank".equals(pattern)){
		  		value = "";
		  	 }else{
		  	    if ((pattern == null) || "Unformatted".equals(pattern)){ 
  		            pattern = "HH:mm:ss.SSSZ";	 
			    }
				value = Tools.getFormatTime(pattern, ResultSetReader.getTime(rs, idx));
		  	 }
		  break; 
		  case java.sql.Types.BINARY:
          case java.sql.Types.VARBINARY: 
          case java.sql.Types.LONGVARBINARY:
        	 // A null binary column leaves value null whatever the option; option names are
        	 // matched in upper case, e.g. "BLANK", while date patterns use "Blank".
        	 byte[] bytes = ResultSetReader.getBinary(rs, idx);
        	 if(bytes != null){
        	    pattern = exportData == null ? Preferences.getTableDataOptions().getBlob(): exportData.getBlobOption();
        	    if("BLANK".equals(pattern)){
        	    	value = "";
        	    }else if("VALUE".equals(pattern)){
  		             // VALUE turns the bytes into text with the platform default charset.
  		             value = new String(bytes);
	            	}else if("HEX".equals(pattern)){
	            	     value = CommonTools.bytesToString(bytes);
		        	    }else if("BASE64".equals(pattern)){
		        		     value = Tools.enBase64(bytes);	 
		        	       }else if("FILE".equals(pattern)){
		        		        // FILE writes the bytes to a new file under the export blob path
		        		        // and returns the marker string that points at it.
		        		        value = getFileName(BINARY_HEADER, bytes, exportData.getBlobPath());
		                        }else{
		                        	// Any other option gives a size summary, e.g. 16 bytes give
		                        	// "[Binary - 16 bytes]".
		                        	value = (new StringBuffer()).append("[Binary - ").append(bytes.length).append(" bytes]").toString();
		                          } 
        	 }
          break; 
		  case java.sql.Types.BLOB:
			 // Each option reads the BLOB through a different ResultSetReader call, so what is
			 // fetched from the column depends on the option.
			 pattern = exportData == null ? Preferences.getTableDataOptions().getBlob(): exportData.getBlobOption();
		  	 if("BLANK".equals(pattern)){
		  		value = "";
		  	 }else if("VALUE".equals(pattern)){
		  		      value =ResultSetReader.getBlobValue(rs, idx);
		  	      }else if("HEX".equals(pattern)){
		  	      	    value = ResultSetReader.getBlobHex(rs, idx);
	                  }else if("BASE64".equals(pattern)){
		  	      	        value = Tools.enBase64(ResultSetReader.getBlobValue(rs, idx));
		                    }else if("FILE".equals(pattern)){
		  	      	             value = getFileName(BLOB_HEADER, ResultSetReader.getBlobBytes(rs, idx), exportData.getBlobPath());
		                         }else{
		                        	 value = String.valueOf(ResultSetReader.getBlobSize(rs, idx));
		                        	 // Default summary text, e.g. "[Blob - 2048 bytes]".
		                        	 value = (new StringBuffer()).append("[Blob - ").append(ResultSetReader.getBlobSize(rs, idx)).append(" bytes]").toString();
		                          }		   
		  break; 
		  case java.sql.Types.CLOB:
			 // CLOB offers BLANK, VALUE and FILE; any other option, null included, gives a length
			 // summary in characters, e.g. "[Clob - 300 chars]".
			 pattern = exportData == null ? Preferences.getTableDataOptions().getClob(): exportData.getClobOption();
	  	     if("BLANK".equals(pattern)){
			    value = "";
			 }else if("VALUE".equals(pattern)){
		  	 	      value =ResultSetReader.getClobValue(rs, idx);
		           }else if("FILE".equals(pattern)){
		  	      	   	    // The CLOB text is written through getFileName as bytes in the
		  	      	   	    // platform default charset.
		  	      	   	    value = getFileName(CLOB_HEADER, ResultSetReader.getClobValue(rs, idx), exportData.getClobPath());
		                }else{
		                      value = (new StringBuffer()).append("[Clob - ").append(ResultSetReader.getClobSize(rs, idx)).append(" chars]").toString();
		                  }
		  break;
		  // NULL-typed columns always give null without reading the result set.
		  case java.sql.Types.NULL:
			  value = null;
		  break;	  
		  case java.sql.Types.OTHER:
		  default: 
			 // OTHER and every type without its own case fall back to the driver's object rendered
			 // as text.
			 value = ResultSetReader.getObjectAsString(rs, idx, true);
		  break; 
		}
		return value; 
	  }
	
	/**
	 * 当导出数据到文件时，若遇到二进制或长文本时按文件存储方式
	 */
	private static String getFileName(String fileHeader, Object data, String path) throws SQLException{
	   if(fileHeader == null){
		  return null;
	   }
	   // wait until the nano time changes so that every file name is unique
	   while(currentNSec >= System.nanoTime()){
		  try{ 
		      Thread.sleep(1);
		  }catch(Exception e){
		  }
	   }
	   // The name uses a fresh reading, not the one that ended the loop, and it is stored so the
	   // next call must wait past it.
	   currentNSec = System.nanoTime();
	   // A reading of 123456789 gives dtsql123456789.dat.
	   String fileName = "dtsql" + currentNSec + ".dat";  
	   File file = new File(path, fileName);	
	   if(data != null){
		   FileOutputStream fos = null;
		   try{
			   // Creation and write failures are logged with their stack trace and turned into
			   // SQLException, the only checked exception a cell read throws.
			   file.createNewFile();
		   }catch(IOException e){
			   MessageLogger.logStackTrace(e);
			   throw new SQLException("Failed to create file " + file.getAbsolutePath());
		   }
		   try{
			   fos = new FileOutputStream(file);
			   // Byte arrays are written as they are; anything else is written from its toString
			   // text in the platform default charset.
			   if(data instanceof byte[]){
				   fos.write((byte[])data);
			   }else{
				   fos.write(data.toString().getBytes());			   
			   }
			   fos.flush();
		   }catch(Exception e){
			   MessageLogger.logStackTrace(e);
			   throw new SQLException("Failed to write data to file " + file.getAbsolutePath());
		   }finally{
			   // The stream is closed in finally and a failing close is ignored, so the write
			   // error, if any, is what reaches the caller.
			   if(fos != null){
			      try{
				     fos.close();
			      }catch(IOException e1){
			      }
			   }
		   }
	   }
       // With a non-blank path the marker holds the canonical path, or the absolute path if that
       // fails; with a blank path it holds only the bare file name.
       if ( (path != null) && (path.trim().length() > 0)) {
          try{
             fileName = file.getCanonicalPath();
          }catch(Exception ex){
             fileName = file.getAbsolutePath();
          }
       }
	   // For example "$dtsql_file_b$F{/exports/dtsql123456789.dat}F$" for a BLOB written under
	   // /exports.
	   return fileHeader + FILE_START + fileName + FILE_END;
	}
	
	/**
	 * 获得指定字段名的字段类型
	 * @param rs ResultSet
	 * @param colName 字段名
	 * @return 指定字段名的字段类型
	 */
	public static int getColumnType(ResultSet rs, String colName) throws SQLException{
		// Returns 0 for null arguments or missing metadata; under JDBC a name the result set lacks
		// makes findColumn throw SQLException.
		if ((rs == null) || (colName == null)){
			return 0;
		}
		if(rs.getMetaData() == null){
			return 0;
		}
		int colNum = rs.findColumn(colName);		
		if(colNum < 0){
		   return 0;	
		}
		return rs.getMetaData().getColumnType(colNum);
	}
	
	/**
	 * 把SQL数据转换成字符串描述，使用固定的格式
	 * @param colType 字段类型
	 * @param object Object
	 * @return 字符串数据
	 */
	public static String formatSQLCell(int colType, Object object){
	   // Fixed-format conversion that ignores the preferences: timestamps with milliseconds, dates
	   // as yyyy-MM-dd, times as HH:mm:ss and binary or LOB data as VALUE; every other type gets a
	   // null pattern, which formatCell treats as plain toString.
	   if(object == null){
		   return null;
	   }
       String pattern = null;
       switch (colType) {
          case java.sql.Types.TIMESTAMP: 
          case -101:
          case -102:  
		         pattern = "yyyy-MM-dd HH:mm:ss.SSS"; 
          break;
	      case java.sql.Types.DATE: 
              pattern = "yyyy-MM-dd"; 
          break;
	      case java.sql.Types.TIME:  
              pattern = "HH:mm:ss"; 
          break;
		  case java.sql.Types.BINARY:
          case java.sql.Types.VARBINARY: 
          case java.sql.Types.LONGVARBINARY:
        	 pattern = "VALUE"; 
          break; 
  		  case java.sql.Types.BLOB:
			 pattern = "VALUE";
          break; 
		  case java.sql.Types.CLOB:
	  	     pattern = "VALUE";
		  break;
          default:
          break;
        }
	    return formatCell(colType, object, pattern);
	}
	
	/**
	 * 把数据转换成字符串描述，读取数据时的格式会在"导出数据"的格式中的设置
	 * @param colType 字段类型
	 * @param object Object
	 * @return 字符串数据
	 */
	public static String formatCell(int colType, Object object){
	   // Uses the same preference getters as getValue does without an export, through
	   // getPatternByType.
	   if(object == null){
		   return null;
	   }
	   String pattern = getPatternByType(colType);
	   return formatCell(colType, object, pattern);
	}
	
	/**
	 * 把数据转换成字符串描述
	 * @param colType 字段类型
	 * @param object Object
	 * @param pattern 导出数据时的格式
	 * @return 字符串数据
	 */
	public static String formatCell(int colType, Object object, String pattern){
	   // Works on Java objects already read; when the object is not the type a pattern expects,
	   // the pattern is ignored and toString is used, e.g. a BigDecimal in a DECIMAL column is
	   // written with toString because only Double is formatted.
	   if(object == null){
		   return null;
	   }
	   String value = null;	 
	   switch (colType) {
		  case java.sql.Types.VARCHAR:
		  case java.sql.Types.LONGVARCHAR:
		  case java.sql.Types.NVARCHAR:
		  case java.sql.Types.CHAR:
	      case java.sql.Types.ROWID:	  
             value = object.toString();
          break;
		  case java.sql.Types.TIMESTAMP: 
          case -101:
          case -102:
		  	 if("Blank".equals(pattern)){
		  		value = "";
		  	 }else{
		  	    // Unlike getValue there is no default pattern here: null or "Unformatted" gives
		  	    // the object's own toString.
		  	    if ((pattern == null) || "Unformatted".equals(pattern) || !(object instanceof Timestamp)){
		           value = object.toString();   
			    }else{
		           value = Tools.getFormatTimeStampe(pattern, (Timestamp)object);
			    }
		  	 }
		  break;
		  case java.sql.Types.BIT:
		  case java.sql.Types.BOOLEAN:
	         if((pattern == null) || !(object instanceof Boolean)){
	        	value = object.toString();
	         }else{
	        	value = Tools.formatBoolean(pattern, (Boolean)object);
	         }
	      break;
		  case  java.sql.Types.TINYINT:
		  case  java.sql.Types.SMALLINT:
		  case  java.sql.Types.INTEGER:
	         // Integer and Long values are formatted; other number types, e.g. Short or
	         // BigDecimal, are written with toString.
	         if((pattern == null) || pattern.equals("Unformatted") || 
	            !((object instanceof Integer) || (object instanceof Long))){
	        	value = object.toString();
	         }else if(object instanceof Integer){
	        	      value = Tools.formatNum(pattern, (Integer)object);
                   }else if(object instanceof Long){
	        	         value = Tools.formatNum(pattern, (Long)object);
                      }else{
                    	 value = object.toString();
                      }
          break; 
		  case java.sql.Types.BIGINT:
              if((pattern == null) || pattern.equals("Unformatted") || 
		         !((object instanceof Integer) || (object instanceof Long))){
            	 value = object.toString();              
              }else if(object instanceof Integer){
            	value = Tools.formatNum(pattern, (Integer)object);
              }else{
            	value = Tools.formatNum(pattern, (Long)object);
              }
           break; 
		  case java.sql.Types.NUMERIC: 
		  case java.sql.Types.DECIMAL:	 
		    if((pattern == null) || pattern.equals("Unformatted") || !(object instanceof Double)){
		       value = object.toString();
		    }else{
		       value = Tools.formatDecNum(pattern, (Double)object);
		    }
		  break;
		  case java.sql.Types.DOUBLE:
          case java.sql.Types.FLOAT: 
          case java.sql.Types.REAL:
        	if((pattern == null) || pattern.equals("Unformatted") || !(object instanceof Double)){
        	   value = object.toString();
        	}else{
        		value = Tools.formatDecNum(pattern, (Double)object);
        	} 
		  break;
		  case java.sql.Types.DATE:
             if("Blank".equals(pattern)){
            	value = "";
             }else{
               if ((pattern == null) || "Unformatted".equals(pattern) || !(object instanceof Date)){
                   value = object.toString();                   
               }else{
                  value = Tools.getFormatDate(pattern, (Date)object);
               }               
             }
	      break; 
		  case java.sql.Types.TIME:  
			 if("Blank".equals(pattern)){
		  		value = "";
		  	 }else{
		  	    if ((pattern == null) || "Unformatted".equals(pattern) || !(object instanceof Time)){
		  	    	value = object.toString();
			    }else{
			  	   value = Tools.getFormatTime(pattern, (Time)object);
			  	}
		  	 }
		  break; 
		  case java.sql.Types.BLOB: 
		  case java.sql.Types.BINARY:
          case java.sql.Types.VARBINARY: 
          case java.sql.Types.LONGVARBINARY:
        	 // Objects that are not byte arrays reach Tools.formatBlob as null bytes, together
        	 // with the column type.
        	 byte[] bytes = object instanceof byte[] ? (byte[])object : null;
        	 value = Tools.formatBlob(pattern, bytes, colType);
		  break;
		  case java.sql.Types.CLOB:
			// CLOB values are formatted from their toString text.
			value = Tools.formatClob(pattern, object.toString());
		  break;
		  case java.sql.Types.NULL:
			 value = null;
		  break;
		  default:
		     value = object.toString();
		  break;
		}
		return value;	
	  }
	
	/**
	 * 根据字段类型，得到导出数据时应该选择的数据格式
	 * @param colType 字段类型
	 * @return 导出数据时应该选择的数据格式
	 */
	public static String getPatternByType(int colType){
		// Maps a java.sql.Types code to the table-data preference holding its pattern; types
		// without a case, e.g. VARCHAR, get null.
		String pattern = null;
		switch(colType){
		  case java.sql.Types.TIMESTAMP: 
          case -101:
          case -102:
			 pattern = Preferences.getTableDataOptions().getTimestampFormat();
		  break;
		  case java.sql.Types.BIT:
		  case java.sql.Types.BOOLEAN:
			 pattern = Preferences.getTableDataOptions().getBoolFormat();
		  break;
		  case  java.sql.Types.TINYINT:
		  case  java.sql.Types.SMALLINT:
		  case  java.sql.Types.INTEGER:
		      pattern = Preferences.getTableDataOptions().getNumFormat();
          break; 
		  case java.sql.Types.BIGINT:
		      pattern = Preferences.getTableDataOptions().getNumFormat();
           break; 
		  case java.sql.Types.NUMERIC: 
		  case java.sql.Types.DECIMAL:	 
		    pattern = Preferences.getTableDataOptions().getDecNumFormat();
		  break;
		  case java.sql.Types.DOUBLE:
          case java.sql.Types.FLOAT: 
          case java.sql.Types.REAL:
		    pattern = Preferences.getTableDataOptions().getDecNumFormat();
		  break;
		  case java.sql.Types.DATE:
		    pattern = Preferences.getTableDataOptions().getDateFormat();
		  break; 
		  case java.sql.Types.TIME:  
			pattern = Preferences.getTableDataOptions().getTimeFormat();
		  break; 
		  case java.sql.Types.BINARY:
          case java.sql.Types.VARBINARY: 
          case java.sql.Types.LONGVARBINARY:
        	 pattern = Preferences.getTableDataOptions().getBlob();
		  break;
		  case java.sql.Types.BLOB:
			 pattern = Preferences.getTableDataOptions().getBlob();
		  break;
		  case java.sql.Types.CLOB:
			pattern = Preferences.getTableDataOptions().getClob();
		  break;		  
		  default: 
		  break;
		}
		return pattern;
	}
	
	/**
	 * 把字符串描述转换成物理数据，读取数据时的格式会在"编辑数据"的格式中的设置
	 * @param colType 字段类型
	 * @param value 字符串数据
	 * @return Object 物理数据
	 * @throws Exception 解析错误
	 */
	public static Object parseCell(int colType, String value) throws Exception{
		// The reverse of formatCell(colType, object): the pattern again comes from the preferences
		// for the type.
		String pattern = getPatternByType(colType);
		return parseCell(colType, value, pattern);	
	}
	
	/**
	 * 把字符串描述转换成物理数据
	 * @param colType 字段类型
	 * @param value 字符串数据
	 * @param pattern 导出数据时的格式
	 * @return Object 物理数据
	 * @throws Exception 解析错误
	 */
	public static Object parseCell(int colType, String value, String pattern) throws Exception{
		   // Null stays null; types without a case below, e.g. VARCHAR, CLOB, VARBINARY or
		   // LONGVARBINARY, come back as the input string unchanged.
		   if(value == null){
			  return null;  
		   }
		   Object object = value;
		   if(pattern == null){
			   pattern = getPatternByType(colType);
		   }
		   switch(colType){
	          case java.sql.Types.TIMESTAMP: 
	          case -101:
	          case -102:
	        	  object = Tools.parseTimeStampe(pattern, value);
	          break; 
			  case java.sql.Types.BIT:
			  case java.sql.Types.BOOLEAN:
				  object = Tools.parseBoolean(pattern, value);
			  break;
			  // All integer types, TINYINT to BIGINT, go through Tools.parseLongNum with the same
			  // pattern.
			  case java.sql.Types.TINYINT:
				  object = Tools.parseLongNum(pattern, value);
	          break;
			  case  java.sql.Types.SMALLINT:
			  case  java.sql.Types.INTEGER:
				  object = Tools.parseLongNum(pattern, value);
		      break; 
			  // Only BLOB and BINARY are parsed by parseBlob; VARBINARY and LONGVARBINARY fall to
			  // the default and stay strings.
			  case java.sql.Types.BLOB: 
			  case java.sql.Types.BINARY:
				  object = Tools.parseBlob(pattern, value);
		      break; 
			  case java.sql.Types.BIGINT:
				 object = Tools.parseLongNum(pattern, value);
		      break; 
			  case java.sql.Types.NUMERIC: 
			  case java.sql.Types.DECIMAL:	 
				object = Tools.parseDecNum(pattern, value);     
			  break;
			  case java.sql.Types.DOUBLE:
	          case java.sql.Types.FLOAT: 
	          case java.sql.Types.REAL:
				  object = Tools.parseDecNum(pattern, value);
			  break;
			  case java.sql.Types.DATE: 
				  object = Tools.parseDate(pattern, value);
		      break; 
			  case java.sql.Types.TIME:  
				  object = Tools.parseTime(pattern, value);
		      break; 
			  default:
			  break;
			}
			return object;
	}	
	
	
///////////////////////////////////////////////resultset fuction /////////////////////////////	
	
//////////////////////////////////////////// column data info //////////////////////////////////
	
    /**
     * 获得ResultSet中的字段信息
     * @param rs ResultSet
     * @return 字段信息
     * @throws SQLException
     */
    public static Vector<ColumnInfo> getColumnInfos(ResultSet rs) throws SQLException {
    	// Returns an empty vector, never null, for a null result set; a last dt_my_row_num column
    	// is dropped.
    	Vector<ColumnInfo> colVec = new Vector<ColumnInfo>();
        if (rs == null){
        	return colVec;
        }
        ResultSetMetaData rsmd = rs.getMetaData();
        int colNum = rsmd.getColumnCount();
        if ("dt_my_row_num".equalsIgnoreCase(rsmd.getColumnName(colNum))){
        	colNum--; 
        }	 
        ColumnInfo info = null;
        for (int i = 0; i < colNum; i++) {
           info = new ColumnInfo();
           // The table name goes into the Info name field; for NODE_COLUMN, fillStatement puts
           // getName into the marker after the schema.
           info.setColumnName(rsmd.getColumnName(i + 1)); 
           info.setTypeName(rsmd.getColumnTypeName(i + 1));
           info.setMaxLength(rsmd.getColumnDisplaySize(i + 1));
           info.setNumericScale(rsmd.getScale(i + 1));
           info.setTableCatalog(rsmd.getCatalogName(i + 1));
           info.setTableSchema(rsmd.getSchemaName(i + 1));
           info.setName(rsmd.getTableName(i + 1));
           // Only ResultSetMetaData.columnNullable (1) counts as nullable; columnNullableUnknown
           // (2) is stored as not nullable.
           info.setNullable(rsmd.isNullable(i+1) == 1);
           colVec.add(info);
        }
        return colVec;
    }
	
    /**
     * 获得ResultSet中的所有字段信息
     * @param rs ResultSet
     * @return 所有字段信息
     * @throws SQLException
     */
    public static ColumnInfo[] getColumnInfo(ResultSet rs) throws SQLException {
        // Unlike getColumnInfos this keeps every column, dt_my_row_num included, and records the
        // java.sql.Types code.
        if (rs == null){
        	return null;
        }
        ResultSetMetaData rsmd = rs.getMetaData(); 
        int colNum = rsmd.getColumnCount();
        ColumnInfo[] colInfo = new ColumnInfo[colNum]; 
        for (int i = 0; i < colInfo.length; i++) {
           colInfo[i] = new ColumnInfo();
           colInfo[i].setColumnName(rsmd.getColumnName(i + 1));   
           colInfo[i].setDataType(rsmd.getColumnType(i + 1)); 
           colInfo[i].setMaxLength(rsmd.getColumnDisplaySize(i + 1));
           // These reads share one guard, so a driver that fails on one leaves the later fields
           // unset while the column keeps its name, type and display size.
           try{
             colInfo[i].setNumericLen(rsmd.getScale(i + 1));
             colInfo[i].setNumericScale(rsmd.getPrecision(i + 1));
             colInfo[i].setTypeName(rsmd.getColumnTypeName(i + 1)); 
           }catch(Exception e){
           }
        }
        return colInfo;
    }

	/**
     * 字段信息中获得字段名称
     * @param infos 字段信息
     * @return 字段名称
     */
	public static String[] getColumnNamesFromInfo(ColumnInfo[] infos){
		// Null or empty input gives null.
		if ((infos == null) || (infos.length == 0)){ 
			return null;
		}
		int colNum = infos.length;
		// Only the last entry is checked: [ID, NAME, dt_my_row_num] yields [ID, NAME]; null
		// entries give null names.
		if ((infos[colNum - 1] != null) && "dt_my_row_num".equalsIgnoreCase(infos[colNum - 1].getColumnName())) {
			colNum--;
		}
		String[] colNames = new String[colNum];
		for (int i = 0; i < colNames.length; i++) {
			if (infos[i] != null) { 
				colNames[i] = infos[i].getColumnName();
			}
		}
		return colNames;
	}
	
	/**
     * 字段信息中获得字段类型
     * @param infos 字段信息
     * @return 字段类型
     */
	public static int[] getColumnTypesFromInfo(ColumnInfo[] infos){
		if ((infos == null) || (infos.length == 0)){ 
			return null;
		}
		// Trimmed the same way as the names so both arrays line up index by index.
		int colNum = infos.length;
		if ((infos[colNum - 1] != null) && "dt_my_row_num".equalsIgnoreCase(infos[colNum - 1].getColumnName())) {
			colNum--;
		}
		int[] colTypes = new int[colNum];
		for (int i = 0; i < colTypes.length; i++) {
			   colTypes[i] = infos[i].getDataType(); 
		}
		return colTypes;
	}
	
	  /**
	   * 字段信息中获得字段长度
	   * @param infos 字段信息
	   * @return 字段长度
	   */
      public static int[] getColumnSizeFromInfo(ColumnInfo[] infos){
        // Does not drop dt_my_row_num, so for [ID, NAME, dt_my_row_num] this returns three sizes
        // where names and types return two; an empty array gives an empty array, not null.
        if (infos == null){ 
           return null;
        } 
        int colNum = infos.length;        
        int[] colSizes = new int[colNum];
        for (int i = 0; i < colSizes.length; i++) {
           colSizes[i] = infos[i].getMaxLength(); 
        }
        return colSizes;
      }
    
    /**
     * 从ResultSet中直接获得所有字段名称
     * @param rs ResultSet
     * @return 字段名称
     * @throws SQLException
     */
    public static String[] getColumnNames(ResultSet rs) throws SQLException {
        if (rs == null){ 
           return null;
        }
        ResultSetMetaData rsmd = rs.getMetaData(); 
        int colNum = rsmd.getColumnCount();
        // The last row-number column is hidden, so getData, which reads through these names, stops
        // before it.
        if ("dt_my_row_num".equalsIgnoreCase(rsmd.getColumnName(colNum))){
           colNum--; 
        }
        String[] colNames = new String[colNum];
        for (int i = 0; i < colNames.length; i++) {
           colNames[i] = rsmd.getColumnName(i + 1);
        }
        return colNames;
    }
    
    /**
     * 从ResultSet中直接获得所有字段类型
     * @param session 数据连接
     * @param conn 物理连接
     * @param info 对象名
     * @return 字段类型
     * @throws SQLException
     */
    public static int[] getColumnTypes(Session session, Connection conn, Info info) throws SQLException {
      // Runs the node's table-data query only to read column types from its metadata; no row is
      // fetched. Missing inputs give null.
      if ((session == null) || (session.getDbSubData() == null) || (conn == null) || (info == null)){ 
         return null;
      }
      ResultSet rs = null;
      PreparedStatement stmt = null;
      try{
        stmt = getStatement(conn, session.getDbSubData().getSQLTableData(info));
        rs = stmt.executeQuery();
        return getColumnTypes(rs);
      }catch(SQLException ex){
        if(stmt != null){
          MessageLogger.writeInfo(stmt.toString());
        }          
        throw ex;
      }finally{
        // Closing here is possible even after a successful return because getColumnTypes(rs) has
        // already copied the codes into an array.
        Tools.close(stmt, rs);
      }
    }
    
    /**
     * 从ResultSet中直接获得所有字段类型
     * @param rs ResultSet
     * @return 字段类型
     * @throws SQLException
     */
    public static int[] getColumnTypes(ResultSet rs) throws SQLException {
        if (rs == null){ 
           return null;
        }
        ResultSetMetaData rsmd = rs.getMetaData(); 
        int colNum = rsmd.getColumnCount();
        // Trimmed like getColumnNames so the two arrays line up.
        if ("dt_my_row_num".equalsIgnoreCase(rsmd.getColumnName(colNum))){
           colNum--; 
        }
        int[] colTypes = new int[colNum];
        for (int i = 0; i < colTypes.length; i++) {
           colTypes[i] = rsmd.getColumnType(i + 1);
        }
        return colTypes; 
    }
    
    /**
     * 从ResultSet中直接获得所有字段显示长度
     * @param rs ResultSet
     * @return 字段显示长度
     * @throws SQLException
     */
    public static int[] getColumnSize(ResultSet rs) throws SQLException {
        if (rs == null){ 
           return null;
        }
        // Keeps every column, dt_my_row_num included.
        ResultSetMetaData rsmd = rs.getMetaData(); 
        int colNum = rsmd.getColumnCount();      
        int[] colSizes = new int[colNum];
        for (int i = 0; i < colSizes.length; i++) {
           colSizes[i] = rsmd.getColumnDisplaySize(i + 1); 
        }
        return colSizes;
    }

//////////////////////////////// statement //////////////////////////////////////////////////////////
	   
    /**
     * 获得结构节点对应的PreparedStatement
     * @param con 物理连接
     * @param dbSubData 对数据库的特殊处理
     * @param node 结构节点
     * @return PreparedStatement
     * @throws SQLException
     */
    public static PreparedStatement getNodeStatement(Connection con, DBSubData dbSubData, STreeNode node) throws SQLException{
       // Entry point for a tree node: its Info and node type choose and fill the SQL, then the
       // statement is prepared.
       if (node == null){ 
          return null;
       }
       return getStatement(con, dbSubData, node.getInfo(), node.getNodeType());
    }

    /**
     * 获得对象对应的PreparedStatement
     * @param con 物理连接
     * @param dbSubData 对数据库的特殊处理
     * @param info 对象名
     * @param nodeType 结构节点类型，同STreeNode中的常量定义
     * @return PreparedStatement
     * @throws SQLException
     */
    public static PreparedStatement getStatement(Connection con, DBSubData dbSubData, Info info, int nodeType) throws SQLException{
    	String sql = getSQL(dbSubData, info, nodeType);
        // Null when no SQL is known for the type; callers must check before executing.
        if(sql == null){
           return null;
        }
        return getStatement(con, sql);	
    }
   
    /**
     * 获得PreparedStatement
     * @param conn 物理连接
     * @param sql String SQL语句
     * @return PreparedStatement
     * @throws SQLException
     */
    public static PreparedStatement getStatement(Connection conn, String sql) throws SQLException{
        // Null for null or blank SQL; otherwise the prepared statement belongs to the caller, who
        // must close it.
        if ((sql == null) || (sql.trim().length() == 0)){ 
           return null;
        }
        return conn.prepareStatement(sql);
    }
    
    /**
     * 获得结构节点对应的SQL 语句
     * @param dbSubData 对数据库的特殊处理
     * @param node 结构节点
     * @return String SQL语句
     */
    public static String getNodeSQL(DBSubData dbSubData, STreeNode node){
    	if (node == null) {
    		return null;
	    }
        return getSQL(dbSubData, node.getInfo(), node.getNodeType());
    }

    /**
     * 获得对象对应的SQL 语句
     * @param dbSubData 对数据库的特殊处理
     * @param info 对象名
     * @param nodeType 节点所代表的对象类型，同STreeNode中的常量定义
     * @return String SQL语句
     */
    public static String getSQL(DBSubData dbSubData, Info info, int nodeType) {
        // Lookup order: DBSubData's node SQL for the type, then its node schema SQL, then the
        // type-specific getter below; the first non-null wins.
        String sql = null; 
        if ((dbSubData == null)||(info == null)) {
           return null;
        }
        sql = dbSubData.getNodeSQL(nodeType);
        if (sql == null){
           sql = dbSubData.getNodeSchemaSQL(nodeType);
           if(sql == null){
              if(nodeType == STreeNode.NODE_COLUMN){
                  sql = dbSubData.getColumnSQL();
              }else if(nodeType == STreeNode.NODE_TABLE_COLUMNS){   
                   sql = dbSubData.getColumnTableSQL();
              }else if(nodeType == STreeNode.NODE_PROCEDURE){
                 sql = dbSubData.getProcedureSQL();
              }else if(nodeType == STreeNode.NODE_PROCEDURES){  
                 sql = dbSubData.getProcedureSchemaSQL();
              }else if(nodeType == STreeNode.NODE_FUNCTION){
                 sql = dbSubData.getFunctionSQL();
              }else if(nodeType == STreeNode.NODE_FUNCTIONS){ 
                 sql = dbSubData.getFunctionSchemaSQL();
              }else if(nodeType == STreeNode.NODE_CONSTRAINT){
                 // For constraints, triggers and indexes, isInTable picks the table-scoped
                 // template, whose fill takes table and object name, over the name-only one.
                 if(info.isInTable()){
                   sql = dbSubData.getConstraintSQL();
                 }else{
                   sql = dbSubData.getConstraintNameSQL();
                 }
              }else if(nodeType == STreeNode.NODE_TABLE_CONSTRAINTS){  
                sql = dbSubData.getConstraintTableSQL();
              }else if(nodeType == STreeNode.NODE_CONSTRAINTS){ 
                 sql = dbSubData.getConstraintSchemaSQL();
              }else if(nodeType == STreeNode.NODE_TRIGGER){
                 if(info.isInTable()){
                   sql = dbSubData.getTriggerSQL();
                 }else{
                   sql = dbSubData.getTriggerNameSQL();
                 }
              }else if(nodeType == STreeNode.NODE_TABLE_TRIGGERS){   
                sql = dbSubData.getTriggerTableSQL();
              }else if(nodeType == STreeNode.NODE_TRIGGERS){
                sql = dbSubData.getTriggerSchemaSQL();
              }else if(nodeType == STreeNode.NODE_INDEX){
                 if(info.isInTable()){
                   sql = dbSubData.getIndexSQL();
                 }else{
                   sql = dbSubData.getIndexNameSQL();
                 }
              }else if(nodeType == STreeNode.NODE_TABLE_INDEXES){  
                sql = dbSubData.getIndexTableSQL();
              }else if(nodeType == STreeNode.NODE_INDEXES){ 
                 sql = dbSubData.getIndexSchemaSQL();
              }else if(nodeType == STreeNode.NODE_SEQUENCES){
                 sql = dbSubData.getSequenceSchemaSQL();
              }else if(nodeType == STreeNode.NODE_SEQUENCE){  
                 sql = dbSubData.getSequenceSQL();
              }else if(nodeType == STreeNode.NODE_TABLESPACES){   
                  sql = dbSubData.getTablespaceSchemaSQL();
              }else if(nodeType == STreeNode.NODE_TABLESPACE){  
                  sql = dbSubData.getTablespaceSQL();
              }else if(nodeType == STreeNode.NODE_RULES){
                  // no sql for this node type
              }else if(nodeType == STreeNode.NODE_USERS){ 
                 sql = dbSubData.getUserSchemaSQL();
              }else if(nodeType == STreeNode.NODE_USER){ 
                 sql = dbSubData.getUserSQL();
              }else if(nodeType == STreeNode.NODE_TABLES){
                 sql = dbSubData.getTableSchemaSQL(); 
              }else if(nodeType == STreeNode.NODE_SYSTEM_TABLES){
                 sql = dbSubData.getSystemTableSchemaSQL(); 
              }else if(nodeType == STreeNode.NODE_VIEWS){
                 sql = dbSubData.getViewSchemaSQL(); 
              }else if(nodeType == STreeNode.NODE_GLOBAL_TEMPS){
                 sql = dbSubData.getGlobalTmpSchemaSQL(); 
              }else if(nodeType == STreeNode.NODE_LOCAL_TEMPS){
                 sql = dbSubData.getLocalTmpSchemaSQL(); 
              }else if(nodeType == STreeNode.NODE_ALIASES){
                 sql = dbSubData.getAliasSchemaSQL(); 
              }else if(nodeType == STreeNode.NODE_ALIAS){
                 sql = dbSubData.getAliasSQL(); 
              }else if(nodeType == STreeNode.NODE_SYNONYMS){     
                 sql = dbSubData.getSynonymSchemaSQL();
              }else if((nodeType == STreeNode.NODE_TABLE) || (nodeType == STreeNode.NODE_VIEW) || (nodeType == STreeNode.NODE_SYSTEM_TABLE) || 
                       (nodeType == STreeNode.NODE_GLOBAL_TEMP) || (nodeType == STreeNode.NODE_LOCAL_TEMP) || (nodeType == STreeNode.NODE_SYNONYM)){
                 // Table-like nodes get the data query for the object itself instead of a catalog
                 // template.
                 sql = dbSubData.getSQLTableData(info);
              }
          }
        }
        // Types with no SQL reach fillStatement as null and come back null.
        return fillStatement(sql, nodeType, info, dbSubData);
    }

   /**
    * 最终生成获得数据的sql
    */
    private static String fillStatement(String sql, int nodeType, Info info, DBSubData dbSubData){
        // The SQL is returned as given when it, the Info or the DBSubData is missing.
        if ((sql == null) || (info == null) || (dbSubData == null)){ 
           return sql;
        }
        // The first '?' is filled with the schema. NODE_TABLE and NODE_VIEW are skipped because
        // their SQL comes from getSQLTableData(info) rather than a template. The remaining
        // placeholders are filled in order, so a template's '?' order must match the order of the
        // calls below.
        if((nodeType != STreeNode.NODE_TABLE) && (nodeType != STreeNode.NODE_VIEW) && (info.getTableSchema() != null)){
           // With a null schema this step is skipped, so the next value fills the marker the
           // schema would have taken.
           sql = Tools.replaceFirstChar(sql, '?', info.getTableSchema(), true);
        }
        if(nodeType == STreeNode.NODE_COLUMN){
	  	    // For a template "... schema = ? and table = ? and column = ?" the fills are schema,
	  	    // getName (the table) and getColumnName; the cast requires a ColumnInfo and throws
	  	    // ClassCastException for any other Info.
	  	    ColumnInfo cinfo = (ColumnInfo)info;
	  	    sql = Tools.replaceFirstChar(sql, '?', cinfo.getName(), true);
	  	    sql = Tools.replaceFirstChar(sql, '?', cinfo.getColumnName(), true);
	    }else if(nodeType == STreeNode.NODE_TABLE_COLUMNS){  
	       sql = Tools.replaceFirstChar(sql, '?', info.getName(), true);
        }else if(nodeType == STreeNode.NODE_CONSTRAINT){
              if(info.isInTable()){
            	 ConstraintInfo cinfo = (ConstraintInfo)info;
  	  		     sql = Tools.replaceFirstChar(sql, '?', cinfo.getName(), true);
	  		     sql = Tools.replaceFirstChar(sql, '?', cinfo.getConstraintName(), true);
             }else{
  		         sql = Tools.replaceFirstChar(sql, '?', ((ConstraintInfo)info).getConstraintName(), true);
             }
        }else if(nodeType == STreeNode.NODE_TABLE_CONSTRAINTS){  
        	 sql = Tools.replaceFirstChar(sql, '?', info.getName(), true);
	    }else if(nodeType == STreeNode.NODE_CONSTRAINTS){ 
	    	// nothing to fill
	    }else if(nodeType == STreeNode.NODE_INDEX){
               if(info.isInTable()){
            	  IndexInfo cinfo = (IndexInfo)info;
	  	  		  sql = Tools.replaceFirstChar(sql, '?', cinfo.getName(), true);
	  		      sql = Tools.replaceFirstChar(sql, '?', cinfo.getIndexName(), true);
               }else{
	  	  	      sql = Tools.replaceFirstChar(sql, '?', ((IndexInfo)info).getIndexName(), true);
               }
        }else if(nodeType == STreeNode.NODE_TABLE_INDEXES){  
            sql = Tools.replaceFirstChar(sql, '?', info.getName(), true);
	    }else if(nodeType == STreeNode.NODE_INDEXES){  
	    	// nothing to fill
	    }else if(nodeType == STreeNode.NODE_TRIGGER){
              if(info.isInTable()){
            	 TriggerInfo tinfo = (TriggerInfo)info;
	  	         sql = Tools.replaceFirstChar(sql, '?', tinfo.getName(), true);
	  	         sql = Tools.replaceFirstChar(sql, '?', tinfo.getTriggerName(), true);
              }else{
	  	  	     sql = Tools.replaceFirstChar(sql, '?', ((TriggerInfo)info).getTriggerName(), true);
              }
        }else if(nodeType == STreeNode.NODE_TABLE_TRIGGERS){ 
        	sql = Tools.replaceFirstChar(sql, '?', info.getName(), true);
        }else if((nodeType == STreeNode.NODE_TRIGGERS) || (nodeType == STreeNode.NODE_AGGREGATES)){
            // nothing to fill
 	  	}else if(nodeType == STreeNode.NODE_AGGREGATE){
 	  		    // The name is inserted with false as the last argument, unlike the other fills;
 	  		    // the argument list comes from getAddition1.
 	  		    sql = Tools.replaceFirstChar(sql, '?', info.getName(), false);
 	  		    if(info.getAddition1() == null){
 	  		    	// without an argument list, look the object up by name only
 	  		    	if((sql.lastIndexOf("(?)'::regprocedure") > 0) && (sql.lastIndexOf("'::regprocedure") > 0) && 
 	  		    			((sql.lastIndexOf("(?)'::regprocedure") + 3) == sql.lastIndexOf("'::regprocedure"))){
 	  		    		// Applied only when the last "'::regprocedure" directly follows "(?)": a
 	  		    		// filled "'avg(?)'::regprocedure" becomes "'avg'::regproc", PostgreSQL's
 	  		    		// name-only function lookup.
 	  		    		sql = Tools.replaceFirstString(sql, "(?)'::regprocedure", "'::regproc");
 	  		    	}
 	  		    }else{
 	  		    	sql = Tools.replaceFirstChar(sql, '?', info.getAddition1(), false);	
 	  		    }
        }else if(nodeType == STreeNode.NODE_RULES){
        	    // nothing to fill
        }else if(nodeType == STreeNode.NODE_RULE){
        	    sql = Tools.replaceFirstChar(sql, '?', ((RuleInfo)info).getRuleName(), true);
        }else if(nodeType == STreeNode.NODE_CASTS){
        	    // nothing to fill
        }else if(nodeType == STreeNode.NODE_CAST){
    	    	// Source type and then target type fill the two markers after the schema.
    	    	sql = Tools.replaceFirstChar(sql, '?', ((CastInfo)info).getSourceType(), true);
    	    	sql = Tools.replaceFirstChar(sql, '?', ((CastInfo)info).getTargetType(), true);
        }else{
              // Every other type, such as sequences, users, tablespaces, aliases and table-like
              // nodes, fills one more marker with the object name.
              sql = Tools.replaceFirstChar(sql, '?', info.getName(), true);
        }
        return sql;
    }

    /**
     * 获得对象对应的PreparedStatement
     * @param con 物理连接
     * @param dbSubData 对数据库的特殊处理
     * @param info 对象名
     * @param nodeType 节点所代表的对象类型，同STreeNode中的常量定义
     * @return PreparedStatement
     * @throws SQLException
     */
    public static PreparedStatement getLoadStatement(Connection con, DBSubData dbSubData, Info info, int nodeType) throws SQLException{
    	// Same shape as getStatement for DDL-loading SQL, but blank SQL is also turned into null
    	// here.
    	String sql = getLoadSQL(dbSubData, info, nodeType);
        if((sql == null) || (sql.trim().length() == 0)){
           return null;
        }
        return getStatement(con, sql);	
    }
    
    /**
     * 获得对象对应的SQL 语句
     * @param dbSubData 对数据库的特殊处理
     * @param info 对象名
     * @param nodeType 节点所代表的对象类型，同STreeNode中的常量定义
     * @return String SQL语句
     */
    public static String getLoadSQL(DBSubData dbSubData, Info info, int nodeType) {
        String sql = null; 
        if ((dbSubData == null)||(info == null)) {
           return null;
        }
        // Same three-step lookup as getSQL, using the load getters.
        sql = dbSubData.getLoadNodeSQL(nodeType);
        if (sql == null){
           sql = dbSubData.getLoadNodeSchemaSQL(nodeType);
           if(sql == null){
              if(nodeType == STreeNode.NODE_TABLE_COLUMNS){	   
                 sql = dbSubData.getLoadColumnTableSQL();
              }else if(nodeType == STreeNode.NODE_PROCEDURE_PARAM){  
                 sql = dbSubData.getLoadProcedureParamSQL();
              }else if(nodeType == STreeNode.NODE_PROCEDURE){
                 sql = dbSubData.getLoadProcedureSQL();
              }else if(nodeType == STreeNode.NODE_PROCEDURES){
                 sql = dbSubData.getLoadProcedureSchemaSQL();
              }else if(nodeType == STreeNode.NODE_FUNCTION_PARAM){    
                 sql = dbSubData.getLoadFunctionParamSQL();
              }else if(nodeType == STreeNode.NODE_FUNCTION){
                 sql = dbSubData.getLoadFunctionSQL();
              }else if(nodeType == STreeNode.NODE_FUNCTIONS){
                 sql = dbSubData.getLoadFunctionSchemaSQL();
              }else if(nodeType == STreeNode.NODE_CONSTRAINT_KEY){ 
                 // CHECK constraints, matched case-insensitively, use the check-key SQL; if that
                 // is null or blank the general constraint-key SQL is used.
                 if((info instanceof ConstraintInfo) && "Check".equalsIgnoreCase(((ConstraintInfo)info).getConstraintType())){
                   sql = dbSubData.getLoadCheckKeySQL();
                 }else{
                   sql = dbSubData.getLoadConstraintKeySQL();
                 }
                 if((sql == null) || (sql.trim().length() == 0)){
                   sql = dbSubData.getLoadConstraintKeySQL();
                 }
              }else if(nodeType == STreeNode.NODE_CONSTRAINT){
                 sql = dbSubData.getLoadConstraintSQL();
              }else if(nodeType == STreeNode.NODE_TABLE_CONSTRAINTS){
                 sql = dbSubData.getLoadConstraintTableSQL();
              }else if(nodeType == STreeNode.NODE_CONSTRAINTS){
                 sql = dbSubData.getLoadConstraintSchemaSQL();
              }else if(nodeType == STreeNode.NODE_TRIGGER){
                 sql = dbSubData.getLoadTriggerSQL();
              }else if(nodeType == STreeNode.NODE_TABLE_TRIGGERS){
                 sql = dbSubData.getLoadTriggerTableSQL();
              }else if(nodeType == STreeNode.NODE_TRIGGERS){
                 sql = dbSubData.getLoadTriggerSchemaSQL();
              }else if(nodeType == STreeNode.NODE_INDEX_COLUMN){ 
                 sql = dbSubData.getLoadIndexColumnSQL();
              }else if(nodeType == STreeNode.NODE_INDEX){
                 sql = dbSubData.getLoadIndexSQL();
              }else if(nodeType == STreeNode.NODE_TABLE_INDEXES){
                 sql = dbSubData.getLoadIndexTableSQL();
              }else if(nodeType == STreeNode.NODE_INDEXES){
                 sql = dbSubData.getLoadIndexSchemaSQL();
              }else if(nodeType == STreeNode.NODE_SEQUENCES){
                 sql = dbSubData.getLoadSequenceSchemaSQL();
              }else if(nodeType == STreeNode.NODE_TABLESPACES){
                 sql = dbSubData.getLoadTablespaceSchemaSQL();
              }else if(nodeType == STreeNode.NODE_USERS){
                 sql = dbSubData.getLoadUserSchemaSQL();
              }else if(nodeType == STreeNode.NODE_TABLES){
                 sql = dbSubData.getLoadTableSchemaSQL();
              }else if(nodeType == STreeNode.NODE_SYSTEM_TABLES){
                 sql = dbSubData.getLoadSystemTableSchemaSQL();
              }else if(nodeType == STreeNode.NODE_VIEWS){
                 sql = dbSubData.getLoadViewSchemaSQL();
              }else if(nodeType == STreeNode.NODE_GLOBAL_TEMPS){
                 sql = dbSubData.getLoadGlobalTmpSchemaSQL();
              }else if(nodeType == STreeNode.NODE_LOCAL_TEMPS){
                 sql = dbSubData.getLoadLocalTmpSchemaSQL();
              }else if(nodeType == STreeNode.NODE_ALIASES){
                 sql = dbSubData.getLoadAliasSchemaSQL();
              }else if(nodeType == STreeNode.NODE_SYNONYMS){
                 sql = dbSubData.getLoadSynonymSchemaSQL();
              }else if(nodeType == STreeNode.NODE_TABLE){
                 sql = dbSubData.getLoadTableSQL();
              }else if(nodeType == STreeNode.NODE_SYSTEM_TABLE){
                 sql = dbSubData.getLoadSystemTableSQL();
              }else if(nodeType == STreeNode.NODE_VIEW){
                 sql = dbSubData.getLoadViewSQL();
              }else if(nodeType == STreeNode.NODE_GLOBAL_TEMP){
                 sql = dbSubData.getLoadGlobalTmpSQL();
              }else if(nodeType == STreeNode.NODE_LOCAL_TEMP){
                 sql = dbSubData.getLoadLocalTmpSQL();
              }else if(nodeType == STreeNode.NODE_ALIAS){
                 sql = dbSubData.getLoadAliasSQL();
              }else if(nodeType == STreeNode.NODE_SYNONYM){
                 sql = dbSubData.getLoadSynonymSQL();
              }
           }
        }
        return fillLoadStatement(sql, nodeType, info, dbSubData);
    }

    /**
     * 最终生成获得ddl的sql
     */
    private static String fillLoadStatement(String sql, int nodeType, Info info, DBSubData dbSubData){
        if ((sql == null) || (info == null) || (dbSubData == null)){ 
           return sql;
        }
        // For PostgreSQL functions the first marker takes "schema.name", e.g. "public.f"; the
        // schema and specific name then fill the next two, so such a template needs at least three
        // markers.
        if("POSTGRES".equals(dbSubData.getDatabaseType())){
        	if(nodeType == STreeNode.NODE_FUNCTION){
        		sql = Tools.replaceFirstChar(sql, '?', info.getTableSchema() + "." + info.getName(), true);
        	}
        }
        // Unlike fillStatement, the schema is filled for tables and views too.
        if(info.getTableSchema() != null){
           sql = Tools.replaceFirstChar(sql, '?', info.getTableSchema(), true);
        }
        if(nodeType == STreeNode.NODE_COLUMN){
        	ColumnInfo cinfo = (ColumnInfo)info;
  	  	    sql = Tools.replaceFirstChar(sql, '?', cinfo.getName(), true);
  	  	    sql = Tools.replaceFirstChar(sql, '?', cinfo.getColumnName(), true);	
        }else if(nodeType == STreeNode.NODE_TABLE_COLUMNS){
        	  sql = Tools.replaceFirstChar(sql, '?', info.getName(), true);
        }else if((nodeType == STreeNode.NODE_PROCEDURE) || (nodeType == STreeNode.NODE_PROCEDURE_PARAM)){
      	     // Procedures and functions are keyed by specific name rather than display name; info
      	     // must be a ProcedureInfo.
      	     sql = Tools.replaceFirstChar(sql, '?', ((ProcedureInfo)info).getSpecificName(), true);	
        }else if((nodeType == STreeNode.NODE_FUNCTION) || (nodeType == STreeNode.NODE_FUNCTION_PARAM)){
      	     sql = Tools.replaceFirstChar(sql, '?', ((ProcedureInfo)info).getSpecificName(), true);	
        }else if((nodeType == STreeNode.NODE_CONSTRAINT) || (nodeType == STreeNode.NODE_CONSTRAINT_KEY)){
      	  	 // Constraints and constraint keys, like indexes and index columns below, always take
      	  	 // table name then object name; here only triggers check isInTable.
      	  	 ConstraintInfo cinfo = (ConstraintInfo)info;
	  		 sql = Tools.replaceFirstChar(sql, '?', cinfo.getName(), true);
	  		 sql = Tools.replaceFirstChar(sql, '?', cinfo.getConstraintName(), true);
        }else if(nodeType == STreeNode.NODE_TABLE_CONSTRAINTS){  
        	 sql = Tools.replaceFirstChar(sql, '?', info.getName(), true);
	    }else if((nodeType == STreeNode.NODE_INDEX) || (nodeType == STreeNode.NODE_INDEX_COLUMN)){ 
                IndexInfo cinfo = (IndexInfo)info;
	  	  		sql = Tools.replaceFirstChar(sql, '?', cinfo.getName(), true);
	  		    sql = Tools.replaceFirstChar(sql, '?', cinfo.getIndexName(), true);
         }else if(nodeType == STreeNode.NODE_TABLE_INDEXES){  
                sql = Tools.replaceFirstChar(sql, '?', info.getName(), true);
	    }else if(nodeType == STreeNode.NODE_TRIGGER){
              if(info.isInTable()){
                TriggerInfo tinfo = (TriggerInfo)info;
	  	        sql = Tools.replaceFirstChar(sql, '?', tinfo.getName(), true);
	  	        sql = Tools.replaceFirstChar(sql, '?', tinfo.getTriggerName(), true);
              }else{
                sql = Tools.replaceFirstChar(sql, '?', ((TriggerInfo)info).getTriggerName(), true);
              }
        }else if(nodeType == STreeNode.NODE_TABLE_TRIGGERS){ 
        	sql = Tools.replaceFirstChar(sql, '?', info.getName(), true);
        }else if(nodeType == STreeNode.NODE_SEQUENCE){
        	sql = Tools.replaceFirstChar(sql, '?', info.getName(), true);	    	
	    }else if((nodeType == STreeNode.NODE_TABLE) || (nodeType == STreeNode.NODE_SYSTEM_TABLE) || (nodeType == STreeNode.NODE_VIEW) || 
   		         (nodeType == STreeNode.NODE_GLOBAL_TEMP) || (nodeType == STreeNode.NODE_LOCAL_TEMP) ||
   		         (nodeType == STreeNode.NODE_ALIAS) || (nodeType == STreeNode.NODE_SYNONYM)){     
            // Table-like and alias nodes fill one marker with the object name; node types not
            // listed get only the schema.
            sql = Tools.replaceFirstChar(sql, '?', info.getName(), true);
	    }
        return sql;
    }

    
    
//////////////////////////////////////// other /////////////////////////////////////////////////
   
    /**
     * 获得最终执行的结果集
     * @param statement PreparedStatement
     * @return 最终执行的结果集
     * @throws SQLException
     */
    public static ResultSet getResultSet(PreparedStatement statement) throws SQLException{
        // A null statement gives null; on success the result set and statement stay open for the
        // caller, and on failure the statement text is logged and the exception rethrown.
        if (statement == null){ 
           return null;
        }
        try{
          return statement.executeQuery();
        } catch(SQLException ex){
          if(statement != null){
             MessageLogger.writeInfo(statement.toString());
          }          
          throw ex;
        }
    }

    /**
     * 获得数据库中指定表的总行数
     * @param session 数据连接
     * @param schema 表空间
     * @param table 表
     * @return 数据库中指定表的总行数
     */
	public static int getRowCount(Session session, String schema, String table){
		// Returns 0 for missing inputs and for any failure, so 0 does not tell an empty table from
		// an error.
		if ((session == null)|| (session.getConnection() == null) || (table == null)){ 
		   return 0;
		}
		// Tools.addSchema joins schema and table into the name used after FROM.
		table = Tools.addSchema(schema, table);
		int rowCount = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean commit = false;
		try{
          stmt = session.getConnection().prepareStatement("select count(*) from " + table);
          rs = stmt.executeQuery();
          // Set once the query has executed, before the count is read; it is the flag handed to
          // Tools.commit.
          commit = true;
          if(rs.next()){
        	 rowCount = rs.getInt(1);
          }
		}catch(Exception ex){
		  if(stmt != null){
		     MessageLogger.writeInfo(stmt.toString());
	      }
          MessageLogger.logStackTrace(ex); 	
		}finally{
			Tools.close(stmt, rs);
			try{
				// The commit step runs after closing, only when DBSubData reports
				// supportSelectCommit, and any failure in it is ignored.
				if(session.getDbSubData().supportSelectCommit()){
	   			  Tools.commit(session.getConnection(), commit);
				}
			}catch(Exception e){
			}
		}
		return rowCount;
	}

    /**
     * 获得数据库中指定查询的总行数
     * @param conn 物理连接
     * @param sql sql语句
     * @return 指定查询的总行数
     */
	public static int getRowCount(Connection conn, String sql){
		if ((conn == null)|| (sql == null) ||(sql.trim().length() == 0)){ 
		   return 0;
		}
		int rowCount = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try{
			// Wraps the query as a derived table: "select * from t" becomes "select count(*) from
			// (select * from t) as dt_my_count_tb".
			sql = "select count(*) from (" + sql + ") as dt_my_count_tb";
		    stmt = conn.prepareStatement(sql);
		    rs = stmt.executeQuery();
		    if(rs.next()){
		    	rowCount = rs.getInt(1);
		    }
		}catch(Exception ex){
			// Any failure is logged and leaves the count at 0.
			if(stmt != null){
			     MessageLogger.writeInfo(stmt.toString());
		    }
	        MessageLogger.logStackTrace(ex); 	
		}finally{
			Tools.close(stmt, rs);
		}
	    return rowCount;
	}
	
	/**
	 * 判断是否能执行指定sql语句
	 * @param conn 物理连接
     * @param sql sql语句
     * @return true-- 成功
	 */
	public static boolean isSuccess(Connection conn, String sql){
		// True only when the SQL prepares and executes as a query; its rows are never read and are
		// closed at once, and failures are logged and give false.
		if ((conn == null) || (sql == null)){ 
			return false;
		}
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try{
	        stmt = conn.prepareStatement(sql);
	        rs = stmt.executeQuery();
		}catch(Exception ex){
			if(stmt != null){
				MessageLogger.writeInfo(stmt.toString());
		    }
	        MessageLogger.logStackTrace(ex); 
	        return false;
		}finally{
			Tools.close(stmt, rs);
		}	
		return true;
	}

   /**
    * 把可以创建的数据类型按字母顺序插入Vector
    * @param dataTypes 可以创建的数据类型
    * @param typeInfo  要插入的数据类型
    */
    private static void addDataType(Vector<TypeInfo> dataTypes, TypeInfo typeInfo) {
      // Sorted insert by String.compareTo, which is case-sensitive, so upper-case names sort
      // before lower-case ones.
      boolean found = false;
      for (int i = 0; i < dataTypes.size(); i++){
    	// Inserted before the first strictly greater name: with [CHAR, INT], DATE goes to index 1;
    	// an equal name goes after the existing one, so duplicates are kept.
    	if (typeInfo.getTypeName().compareTo(dataTypes.get(i).getTypeName()) < 0){
    	   dataTypes.insertElementAt(typeInfo, i);
    	   found = true;
    	   // Setting i to the size ends the loop right after the insert.
    	   i = dataTypes.size();
    	}
      }
      // A name not less than any entry goes to the end, as does the first entry into an empty
      // vector.
      if (!found) {
         dataTypes.add(typeInfo);
      }
	}



}
