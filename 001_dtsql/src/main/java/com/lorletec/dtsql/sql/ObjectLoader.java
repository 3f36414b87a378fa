package com.lorletec.dtsql.sql;

import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MessageLogger;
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
import com.lorletec.dtsql.sql.objs.TypeInfo;
import com.lorletec.dtsql.sql.resultset.CatalogResultSetReader;
import com.lorletec.dtsql.sql.resultset.ColumnResultSetReader;
import com.lorletec.dtsql.sql.resultset.ConstraintKeyResultSetReader;
import com.lorletec.dtsql.sql.resultset.ConstraintResultSetReader;
import com.lorletec.dtsql.sql.resultset.IndexColumnResultSetReader;
import com.lorletec.dtsql.sql.resultset.MetaCatalogResultSetReader;
import com.lorletec.dtsql.sql.resultset.MetaColumnResultSetReader;
import com.lorletec.dtsql.sql.resultset.MetaForeignKeyResultSetReader;
import com.lorletec.dtsql.sql.resultset.MetaFunctionResultSetReader;
import com.lorletec.dtsql.sql.resultset.MetaIndexResultSetReader;
import com.lorletec.dtsql.sql.resultset.MetaPrimaryKeyResultSetReader;
import com.lorletec.dtsql.sql.resultset.MetaProcedureParamResultSetReader;
import com.lorletec.dtsql.sql.resultset.MetaProcedureResultSetReader;
import com.lorletec.dtsql.sql.resultset.MetaSchemaResultSetReader;
import com.lorletec.dtsql.sql.resultset.MetaTableResultSetReader;
import com.lorletec.dtsql.sql.resultset.MetaTypeResultSetReader;
import com.lorletec.dtsql.sql.resultset.ProcedureParamResultSetReader;
import com.lorletec.dtsql.sql.resultset.ProcedureResultSetReader;
import com.lorletec.dtsql.sql.resultset.SchemaResultSetReader;
import com.lorletec.dtsql.sql.resultset.SequenceResultSetReader;
import com.lorletec.dtsql.sql.resultset.TriggerResultSetReader;
import com.lorletec.dtsql.util.Tools;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.TreeMap;
import java.util.Vector;

public class ObjectLoader {

	private static final String METADATA = "METADATA";
	private static final String CATALOG = "CATALOG";
	private static final String SCHEMA = "SCHEMA";
	private static final String COMMA = ",";
	private static final String EQUAL = "=";
	
	private static final String MY_NULL = "(my_null)";
	
	/**
	 * Load the objects of the current database connection, catalog by catalog.
	 * @param session
	 * @return true on success. Errors are logged and false is returned.
	 */
	public static boolean loadDBNode(Session session) {
		
		if (session == null || session.getDbCon() == null ||
				session.getDbSubData() == null) {
			return false;
		}
		Vector<CatalogInfo> catalogVec = null;
		STreeNode catalogNode = null;
		Connection conn = null;
		try {
			session.resetAutoCompletion();
			conn = Tools.getConnection(session.getDbCon());
			// With no catalog SQL, the whole database is loaded once under the root node.
			if (session.getDbSubData().getCatalogAllSQL() == null ||
					session.getDbSubData().getCatalogAllSQL().trim().length() == 0) {
				loadCatalogNode(session, conn, session.getRootNode());
				return true;
			}

			// Catalogs are listed on the session's own connection, while each catalog is loaded on
			// the separate conn opened above.
			catalogVec = ObjectLoader.getAllCatalogs(session, 
					session.getConnection(), 
					session.getDbSubData(),
					session.getConnection().getMetaData());
			// When the catalog query returns nothing, loading falls back to the root node.
			if (catalogVec == null || catalogVec.size() == 0) {
				loadCatalogNode(session, conn, session.getRootNode());
				return true;
			}
			
			CatalogInfo firstInfo = null;
			for (CatalogInfo info : catalogVec) {
				if (info == null) {
					continue;
				}
				if (firstInfo == null) {
					firstInfo = info;
				}
				// Each catalog gets its own NODE_CATALOG node, which is passed on to load that
				// catalog's objects.
				catalogNode = new STreeNode(info, STreeNode.NODE_CATALOG);
				loadCatalogNode(session, conn, catalogNode);	
			}
		} catch (final Exception e) {
			MessageLogger.logStackTrace(e);
			return false;
		} catch (final Throwable e) {
			MessageLogger.logStackTrace(e);
			return false;
		} finally { 
			// The connection opened here is closed on every path. Close errors are ignored so they
			// cannot hide the result.
			if (conn != null) {
				try {conn.close();} catch (Exception e) {}
			}
		}
		return true;

	}
	
	/**
	 * Load the data types, schemas and tables of the catalog of the catalogNode.
	 * @param session
	 * @param conn
	 * @param catalogNode
	 * @return true on success.
	 */
	private static boolean loadCatalogNode(Session session, 
			Connection conn, STreeNode catalogNode) {
		
		if (session == null || session.getDbSubData() == null ||
				catalogNode == null || catalogNode.getInfo() == null) {
			return false;
		}
		
		//The key in the catalog hash map for none catalog.
		final String catalog = (catalogNode.getInfo().getTableCatalog() == null) ? 
				ObjectLoader.MY_NULL : catalogNode.getInfo().getTableCatalog();
				
		try {
			// Supported data types are loaded only once per subdata, when they have not been set
			// yet.
			if (session.getDbSubData().getSupportedDataTypes() == null) {
				loadSupportedDataTypes(session, conn);
			}
			TreeMap<String, SchemaInfo> schemaMap = ObjectLoader.getAllSchemas(session, 
					conn, 
					session.getDbSubData(),
					conn.getMetaData(),
					catalog);
			
			// The table map is built for its side effects, such as auto-completion entries. The
			// return value is not used here.
			ObjectLoader.getAllTables(session, 
					conn, session.getDbSubData(),
					schemaMap, conn.getMetaData());
		} catch (final Exception e) {
			MessageLogger.logStackTrace(e);
			return false;
		} catch (final Throwable e) {
			MessageLogger.logStackTrace(e);
			return false;
		}		
		return true;
	}
	
	/**
	 * Find the schemas, tables, columns, indexes, index columns, procedures,
	 * functions, parameters, constraints, constraint keys, triggers and sequences
	 * whose names match the specified text.
	 * @param session
	 * @param text
	 * @param caseSensitive the search is case sensitive if true.
	 * @param wholeWord the search is matching whole word if true.
	 * @return the vector of the matching objects.
	 */
	public static Vector<Info> findDBObjects(Session session, String text,
			boolean caseSensitive, boolean wholeWord) {
		
		// The result is never null. Failures and missing input give an empty or partial vector.
		Vector<Info> data = new Vector<Info>();
		if (session == null || session.getDbCon() == null ||
				session.getDbSubData() == null) {
			return data;
		}
		Vector<CatalogInfo> catalogVec = null;
		STreeNode catalogNode = null;
		Connection conn = null;
		try {
			session.resetAutoCompletion();
			conn = Tools.getConnection(session.getDbCon());
			if (session.getDbSubData().getCatalogAllSQL() == null ||
					session.getDbSubData().getCatalogAllSQL().trim().length() == 0) {
				findCatalogObjects(session, conn, 
						session.getRootNode(), data, 
						text, caseSensitive, wholeWord);
				return data;
			}

			catalogVec = ObjectLoader.getAllCatalogs(session, 
					session.getConnection(), 
					session.getDbSubData(),
					session.getConnection().getMetaData());
			if (catalogVec == null || catalogVec.size() == 0) {
				findCatalogObjects(session, conn, 
						session.getRootNode(), data, 
						text, caseSensitive, wholeWord);
				return data;
			}
			
			CatalogInfo firstInfo = null;
			for (CatalogInfo info : catalogVec) {
				if (info == null) {
					continue;
				}
				if (firstInfo == null) {
					firstInfo = info;
				}
				catalogNode = new STreeNode(info, STreeNode.NODE_CATALOG);
				findCatalogObjects(session, conn, 
						catalogNode, data, 
						text, caseSensitive, wholeWord);
			}
		} catch (final Exception e) {
			MessageLogger.logStackTrace(e);
		} catch (final Throwable e) {
			MessageLogger.logStackTrace(e);
		} finally { 
			if (conn != null) {
				try {conn.close();} catch (Exception e) {}
			}
		}
		
		return data;
	}
	
	/**
	 * Find the schemas, tables, columns, indexes, index columns, procedures,
	 * functions, parameters, constraints, constraint keys, triggers and sequences
	 * of the catalog whose names match the specified text.
	 * @param session
	 * @param conn
	 * @param catalogNode
	 * @param data the matching objects are added to it.
	 * @param text
	 * @param caseSensitive the search is case sensitive if true.
	 * @param wholeWord the search is matching whole word if true.
	 */
	private static void findCatalogObjects(Session session, 
			Connection conn, STreeNode catalogNode, Vector<Info> data,
			String text, boolean caseSensitive, boolean wholeWord) {
		
		if (session == null || session.getDbSubData() == null ||
				catalogNode == null || catalogNode.getInfo() == null || 
				text == null || text.trim().length() == 0) {
			return;
		}
		
		//The key in the catalog hash map for none catalog.
		final String catalog = (catalogNode.getInfo().getTableCatalog() == null) ? 
				ObjectLoader.MY_NULL : catalogNode.getInfo().getTableCatalog();
				
		Object[] objs = null;
		Object[] sobjs = null;
		
		final DBSubData dbSub = session.getDbSubData();
		try {
			TreeMap<String, SchemaInfo> schemaMap = ObjectLoader.getAllSchemas(session, 
					conn, 
					dbSub,
					conn.getMetaData(),
					catalog);
			
			if (schemaMap != null && schemaMap.size() > 0) {
				sobjs = schemaMap.keySet().toArray();
				for (Object sobj : sobjs) {
					if (schemaMap.get(sobj) != null && 
						Tools.match(schemaMap.get(sobj).getTableSchema(),
							text, caseSensitive, wholeWord)) {
						// contains uses equals, so an object reached through several paths is
						// listed only once.
						if (!data.contains(schemaMap.get(sobj)))
						data.add(schemaMap.get(sobj));
					}
				}
			}
			
			// Tables are loaded before indexes, constraints and triggers, because those steps
			// attach their in-table copies to the TableInfo objects in tableMap.
			TreeMap<String, TreeMap<String, TableInfo>> tableMap = 
				ObjectLoader.getAllTables(session, 
					conn, session.getDbSubData(),
					schemaMap, conn.getMetaData());
			
			if (tableMap != null && tableMap.size() > 0) {
				TableInfo info = null;
				sobjs = tableMap.keySet().toArray();
				for (Object sobj : sobjs) {
					if (tableMap.get(sobj) == null) {continue;}
					objs = tableMap.get(sobj).keySet().toArray();
					for (Object obj : objs) {
						if ((info = tableMap.get(sobj).get(obj)) == null) {continue;}
						if (Tools.match(info.getName(),
								text, caseSensitive, wholeWord)) {
							if (!data.contains(info))
							data.add(info);
						}
						if (info.getColumnsInfo() != null && 
								info.getColumnsInfo().size() > 0) {
							
							for (ColumnInfo cinfo : info.getColumnsInfo()) {
								if (Tools.match(cinfo.getColumnName(),
											text, caseSensitive, wholeWord)) {
									if (!data.contains(cinfo))
									data.add(cinfo);
								}						
							}
						}
					}
				}
			}
			
			TreeMap<String, TreeMap<String, IndexInfo>> imap = ObjectLoader.getAllIndices(session, 
					conn, session.getDbSubData(),
					tableMap, conn.getMetaData());
			
			if (imap != null && imap.size() > 0) {
				IndexInfo info = null;
				sobjs = imap.keySet().toArray();
				for (Object sobj : sobjs) {
					if (imap.get(sobj) == null) {continue;}
					objs = imap.get(sobj).keySet().toArray();
					for (Object obj : objs) {
						if ((info = imap.get(sobj).get(obj)) == null) {continue;}
						if (Tools.match(info.getIndexName(),
								text, caseSensitive, wholeWord)) {
							if (!data.contains(info))
							data.add(info);
						}
						if (info.getIdxColumnVec() != null && 
								info.getIdxColumnVec().size() > 0) {
							
							for (IndexColumnInfo cinfo : info.getIdxColumnVec()) {
								if (Tools.match(cinfo.getColumnName(),
											text, caseSensitive, wholeWord)) {
									if (!data.contains(cinfo))
									data.add(cinfo);
								}						
							}
						}
					}
				}
			}
			
			// Procedures (true) and functions (false) are searched in two passes, each with its
			// own SQL and node id.
			TreeMap<String, TreeMap<String, ProcedureInfo>> pmap = 
				ObjectLoader.getAllProcedures(session, 
					conn, session.getDbSubData(), true, conn.getMetaData());
			
			if (pmap != null && pmap.size() > 0) {
				ProcedureInfo info = null;
				sobjs = pmap.keySet().toArray();
				for (Object sobj : sobjs) {
					if (pmap.get(sobj) == null) {continue;}
					objs = pmap.get(sobj).keySet().toArray();
					for (Object obj : objs) {
						if ((info = pmap.get(sobj).get(obj)) == null) {continue;}
						if (Tools.match(info.getName(),
								text, caseSensitive, wholeWord)) {
							if (!data.contains(info))
							data.add(info);
						}
						if (info.getParamsInfo() != null && 
								info.getParamsInfo().size() > 0) {
							
							for (ProcedureParamInfo cinfo : info.getParamsInfo()) {
								if (Tools.match(cinfo.getParamName(),
											text, caseSensitive, wholeWord)) {
									if (!data.contains(cinfo))
									data.add(cinfo);
								}						
							}
						}
					}
				}
			}
			pmap = ObjectLoader.getAllProcedures(session, 
					conn, session.getDbSubData(), false, conn.getMetaData());
			
			if (pmap != null && pmap.size() > 0) {
				ProcedureInfo info = null;
				sobjs = pmap.keySet().toArray();
				for (Object sobj : sobjs) {
					if (pmap.get(sobj) == null) {continue;}
					objs = pmap.get(sobj).keySet().toArray();
					for (Object obj : objs) {
						if ((info = pmap.get(sobj).get(obj)) == null) {continue;}
						if (Tools.match(info.getName(),
								text, caseSensitive, wholeWord)) {
							if (!data.contains(info))
							data.add(info);
						}
						if (info.getParamsInfo() != null && 
								info.getParamsInfo().size() > 0) {
							
							for (ProcedureParamInfo cinfo : info.getParamsInfo()) {
								if (Tools.match(cinfo.getParamName(),
											text, caseSensitive, wholeWord)) {
									if (!data.contains(cinfo))
										data.add(cinfo);
								}						
							}
						}
					}
				}
			}
			
			TreeMap<String, TreeMap<String, ConstraintInfo>> cmap = 
				ObjectLoader.getAllConstraints(session, 
					conn, session.getDbSubData(), tableMap);
			
			if (cmap != null && cmap.size() > 0) {
				ConstraintInfo info = null;
				sobjs = cmap.keySet().toArray();
				for (Object sobj : sobjs) {
					if (cmap.get(sobj) == null) {continue;}
					objs = cmap.get(sobj).keySet().toArray();
					for (Object obj : objs) {
						if ((info = cmap.get(sobj).get(obj)) == null) {continue;}
						if (Tools.match(info.getConstraintName(),
								text, caseSensitive, wholeWord)) {
							if (!data.contains(info))
							data.add(info);
						}
						if (info.getConstraintKeyVec() != null && 
								info.getConstraintKeyVec().size() > 0) {
							
							for (ConstraintKeyInfo cinfo : info.getConstraintKeyVec()) {
								if (Tools.match(cinfo.getColumnName(),
											text, caseSensitive, wholeWord)) {
									if (!data.contains(cinfo))
									data.add(cinfo);
								}						
							}
						}
					}
				}									
			}
			
			TreeMap<String, TreeMap<String, TriggerInfo>> tmap = 
				ObjectLoader.getAllTriggers(session, 
					conn, session.getDbSubData(), tableMap);			
			
			if (tmap != null && tmap.size() > 0) {
				TriggerInfo info = null;
				sobjs = tmap.keySet().toArray();
				for (Object sobj : sobjs) {
					if (tmap.get(sobj) == null) {continue;}
					objs = tmap.get(sobj).keySet().toArray();
					for (Object obj : objs) {
						if ((info = tmap.get(sobj).get(obj)) == null) {continue;}
						if (Tools.match(info.getTriggerName(),
								text, caseSensitive, wholeWord)) {
							if (!data.contains(info))
							data.add(info);
						}
					}
				}			
			}
			
			TreeMap<String, Vector<SequenceInfo>> smap = 
				ObjectLoader.getAllSequences(session, 
					conn, session.getDbSubData());
			
			if (smap != null && smap.size() > 0) {
				sobjs = smap.keySet().toArray();
				for (Object sobj : sobjs) {
					if (smap.get(sobj) == null) {continue;}
					for (SequenceInfo info : smap.get(sobj)) {
						if (info == null) {continue;}
						if (Tools.match(info.getName(),
								text, caseSensitive, wholeWord)) {
							if (!data.contains(info))
							data.add(info);
						}
					}
				}			
			}
		} catch (final Exception e) {
			MessageLogger.logStackTrace(e);
		} catch (final Throwable e) {
			MessageLogger.logStackTrace(e);
		}		
	}
	
	/**
	 * Load the supported data types of the current connection.
	 * @param session
	 * @param conn
	 * @throws SQLException
	 */
	public static void loadSupportedDataTypes(Session session, Connection conn) throws SQLException {
		Vector<TypeInfo> supportedDataTypes = new Vector<TypeInfo>();
		ResultSet ctbrs = null;
		
		try {	
			ctbrs = conn.getMetaData().getTypeInfo();
			while (ctbrs.next()) {
				TypeInfo cinfo = MetaTypeResultSetReader.read(ctbrs);
				// Types with no name are skipped, because addDataType compares names and cannot
				// handle null.
				if (cinfo != null && cinfo.getTypeName() != null) {
					addDataType(supportedDataTypes, cinfo);
				}
			}
		} finally {
			// The result set is closed even if reading fails. The SQLException is still passed to
			// the caller.
			Tools.close(null, ctbrs);
			ctbrs = null;
		}
		supportedDataTypes = session.getDbSubData().formatDataTypes(supportedDataTypes);
		return;
	}	

	/**
	 * @param con The database connection.
	 * @param dbSubData
	 * @param md
	 * @return
	 * @throws SQLException
	 */
	public static Vector<CatalogInfo> getAllCatalogs(Session session, 
			Connection con, DBSubData dbSubData,
			DatabaseMetaData md) throws SQLException {
		
		// A catalog SQL that starts with "METADATA" reads from JDBC metadata. Any other non-empty
		// text is run as a query.
		if (dbSubData.getCatalogAllSQL() != null && 
				dbSubData.getCatalogAllSQL().trim().length() > 0 &&
				dbSubData.getCatalogAllSQL().startsWith(ObjectLoader.METADATA)) {
			
			//get catalogs from meta data.
			synchronized (md) {
				return getAllCatalogsFromMeta(session, dbSubData, md);
			}
		
		}
		
		//get catalogs from table.
		return getAllCatalogsFromTable(session, con, 
				dbSubData);		
	}
	
	/**
	 * Get all catalogs from meta data and store them in a vector.
	 * @param dbSubData
	 * @param md
	 * @return
	 * @throws SQLException
	 */
	private static Vector<CatalogInfo> getAllCatalogsFromMeta(Session session, DBSubData dbSubData,
			DatabaseMetaData md) throws SQLException {
		
		Vector<CatalogInfo> catalogVec = new Vector<CatalogInfo>();
		ResultSet rs = null;
		try {
			rs = md.getCatalogs();
			while (rs.next()) {
				CatalogInfo cinfo = MetaCatalogResultSetReader.read(rs);
				if (cinfo == null) {
					continue;
				}
				catalogVec.add(cinfo);
			}
			return catalogVec;
		} finally {
			Tools.close(null, rs);
		}
	}
	
	/**
	 * Get all catalogs from a table and store them in a vector.
	 * @param con
	 * @param dbSubData
	 * @return
	 * @throws SQLException
	 */
	private static Vector<CatalogInfo> getAllCatalogsFromTable(Session session, 
			Connection con, DBSubData dbSubData) throws SQLException {

		Vector<CatalogInfo> catalogVec = new Vector<CatalogInfo>();
		ResultSet rs = null;
		PreparedStatement stmt = null;
		if (dbSubData.getCatalogAllSQL() != null && 
				dbSubData.getCatalogAllSQL().trim().length() > 0) {
			
			try {
				stmt = Loader.getStatement(con, dbSubData.getCatalogAllSQL());
				rs = stmt.executeQuery();
				while (rs.next()) {
					CatalogInfo cinfo = CatalogResultSetReader.read(rs);
					if (cinfo == null) {
						continue;
					}
					catalogVec.add(cinfo);
				}
			} finally {	
				Tools.close(stmt, rs);
			}
		}
		return catalogVec;		
	}

	/**
	 * @param con
	 * @param dbSubData
	 * @param md
	 * @param catalog the catalog name set on the schemas that have none.
	 * @return
	 * @throws SQLException
	 */
	public static TreeMap<String, SchemaInfo> getAllSchemas(Session session, 
			Connection con, DBSubData dbSubData,
			DatabaseMetaData md, String catalog) throws SQLException {

		TreeMap<String, SchemaInfo> schemaMap = null;
		if (dbSubData.getSchemaAllSQL() != null && 
				dbSubData.getSchemaAllSQL().trim().length() > 0 &&
				dbSubData.getSchemaAllSQL().startsWith(ObjectLoader.METADATA)) {
			
			//get schemas from meta data.
			synchronized (md) {
				schemaMap = getAllSchemasFromMeta(session, 
						dbSubData, md, catalog);
			}
		
		} else {
		
			//get schemas from table.
			schemaMap = getAllSchemasFromTable(session, con, 
					dbSubData, catalog);
		}		
		//Register the schemas for auto-completion.
		if (schemaMap != null) {
			SchemaInfo schemaInfo = null;
			for (Object key : schemaMap.keySet()) {
				schemaInfo = schemaMap.get(key);
				// Schemas are registered under their catalog for auto-completion. This runs only
				// when a catalog name is given.
				if (catalog != null) {
					
					session.addAutoCompletion(catalog, 
							schemaInfo.getTableSchema(), 
							"schema"
							);
				}
			}
		}
		return schemaMap;	
	}

	/**
	 * Get all schemas from the meta data.
	 * @param dbSubData
	 * @param md
	 * @param catalog the catalog name set on the schemas that have none.
	 * @return
	 * @throws SQLException
	 */
	private static TreeMap<String, SchemaInfo> getAllSchemasFromMeta(Session session, 
			DBSubData dbSubData, DatabaseMetaData md, String catalog) 
		throws SQLException {
		
		TreeMap<String, SchemaInfo> schemaMap = new TreeMap<String, SchemaInfo>();
		ResultSet rs = null;
		try {
			rs = md.getSchemas();
			while (rs.next()) {
				SchemaInfo cinfo = MetaSchemaResultSetReader.read(rs);
				if (cinfo == null) {
					continue;
				}
				// A schema with no catalog inherits the catalog being loaded. That catalog may be
				// the MY_NULL marker.
				if (catalog != null && cinfo.getTableCatalog() == null) {
					cinfo.setTableCatalog(catalog);
				}
				cinfo.setNodeType(STreeNode.NODE_SCHEMA);
				schemaMap.put(cinfo.getTableSchema(), cinfo);
			}
		} finally {
			Tools.close(null, rs);
		}
		
		// When the driver reports no schemas, one empty schema under MY_NULL is added. This gives
		// tables with no schema a parent node.
		if (schemaMap.size() == 0) {
			SchemaInfo cinfo = new SchemaInfo();
			cinfo.setNodeType(STreeNode.NODE_SCHEMA);
			schemaMap.put(MY_NULL, cinfo);
		}
		return dbSubData.formatSchemaInfo(schemaMap);
	}
	
	/**
	 * Get all schemas from a table and store them
	 * in a hash map which maps schema name to its info.
	 * @param con
	 * @param dbSubData
	 * @param catalog
	 * @return
	 * @throws SQLException
	 */
	private static TreeMap<String, SchemaInfo> getAllSchemasFromTable(Session session, 
			Connection con, DBSubData dbSubData, String catalog)
		throws SQLException {
		
		TreeMap<String, SchemaInfo> schemaMap = new TreeMap<String, SchemaInfo>();
		ResultSet rs = null;
		PreparedStatement stmt = null;
		if (dbSubData.getSchemaAllSQL() != null && 
				dbSubData.getSchemaAllSQL().trim().length() > 0) {
			
			try {
				stmt = Loader.getStatement(con, dbSubData.getSchemaAllSQL());
				rs = stmt.executeQuery();
				while (rs.next()) {
					SchemaInfo cinfo = SchemaResultSetReader.read(rs);
					if (cinfo == null) {
						continue;
					}
					if (cinfo.getTableCatalog() == null && catalog != null) {
						cinfo.setTableCatalog(catalog);
					}
					cinfo.setNodeType(STreeNode.NODE_SCHEMA);
					schemaMap.put(cinfo.getTableSchema(), cinfo);
				}
			} finally {	
				Tools.close(stmt, rs);
			}
		} else {
			SchemaInfo cinfo = new SchemaInfo();
			schemaMap.put(MY_NULL, cinfo);
		}
		return dbSubData.formatSchemaInfo(schemaMap);		
	}
	
	/**
	 * @param con
	 * @param dbSubData
	 * @param schemaMap
	 * @param md
	 * @return a hash table of hash tables. The first key is the schema name
	 * except they are under no schemas and the key is ObjectLoader.MY_NULL.
	 * The second key is the table name.
	 * @throws SQLException
	 */
	public static TreeMap<String, TreeMap<String, TableInfo>> getAllTables(Session session,
			Connection con, DBSubData dbSubData,
			TreeMap<String, SchemaInfo> schemaMap,
			DatabaseMetaData md) throws SQLException {
				
		if (dbSubData.getColumnAllSQL() != null && 
				dbSubData.getColumnAllSQL().trim().length() > 0 &&
				dbSubData.getColumnAllSQL().startsWith(ObjectLoader.METADATA)) {
			
			//get tables from meta data.
			synchronized (md) {
				return getAllTablesFromMeta(session, con, dbSubData, 
						schemaMap, md, getPattern(dbSubData.getColumnAllSQL()));
			}		
		}
		
		//get tables from table.
		return getAllTablesFromTable(session, con, dbSubData, schemaMap);		
	}
	
	/**
	 * Get all tables from the meta data.
	 * @param con
	 * @param dbSubData
	 * @param schemaMap
	 * @param md
	 * @param pattern
	 * @return a collection of matched table information. The table information
	 * is divided into schemas. The key of the first hash map is the schema name.
	 * The key of the second hash map is the table name.
	 * @throws SQLException
	 */
	private static TreeMap<String, TreeMap<String, TableInfo>> getAllTablesFromMeta(Session session, 
			Connection con, DBSubData dbSubData,
			TreeMap<String, SchemaInfo> schemaMap,
			DatabaseMetaData md, String[] pattern)
		throws SQLException {
	
		TreeMap<String, TreeMap<String, TableInfo>> tableMap = 
			new TreeMap<String, TreeMap<String, TableInfo>>();
		ResultSet rs = null;
		
		TreeMap<String, TableInfo> schemaTbMap = null;
		String schema = null;
		
		try {
			rs = md.getTables(pattern[0], pattern[1], null, null);
			while (rs.next()) {
				TableInfo tableInfo = MetaTableResultSetReader.read(rs);
				if (tableInfo == null || tableInfo.getName() == null) {
					continue;
				}
				// Tables with no schema are grouped under MY_NULL.
				schema = 
					tableInfo.getTableSchema() == null ? MY_NULL : tableInfo.getTableSchema();
				tableInfo.setTableType(dbSubData.getTableType(
						tableInfo.getTableType(), null));

				// NODE_VIEW marks a view and NODE_TABLE a table. A row counts as a view when its
				// type, after getTableType mapping, equals the name of NODE_VIEWS.
				if (STreeNode.getNodeName(STreeNode.NODE_VIEWS).
						equals(tableInfo.getTableType())) {
					tableInfo.setNodeType(STreeNode.NODE_VIEW);
				} else {
					tableInfo.setNodeType(STreeNode.NODE_TABLE);
				}

				if (tableInfo.getTableSchema() != null) {
					session.addAutoCompletion(
							tableInfo.getTableSchema(), 
							tableInfo.getName(), 
							"table"
							);
				}
				if ((schemaTbMap = tableMap.get(schema)) == null) {
					schemaTbMap = new TreeMap<String, TableInfo>();
					tableMap.put(schema, schemaTbMap);
				}
				schemaTbMap.put(tableInfo.getName(), tableInfo);
			}
		} finally {
			Tools.close(null, rs);
		}
		
		try {
			// Columns are fetched with the same catalog and schema patterns as the tables, and no
			// table filter. Each column is matched to its table by schema and table name.
			rs = md.getColumns(pattern[0], pattern[1], null, null);
			
			while (rs.next()) {
				ColumnInfo columnInfo = MetaColumnResultSetReader.read(rs);
				if (columnInfo == null || columnInfo.getName() == null) {
					continue;
				}
				// The type name is mapped to the subdata's key before formatting, so
				// formatColumnInfo works on normalized type names.
				columnInfo.setTypeName(dbSubData.getDataTypeKey(
					columnInfo.getTypeName()));
				Vector<ColumnInfo> infoVec = dbSubData.formatColumnInfo(
					con, columnInfo);
				schema = columnInfo.getTableSchema() == null ? 
					MY_NULL : columnInfo.getTableSchema();
				// getName on a ColumnInfo holds the owning table's name. Columns whose table was
				// not returned by getTables above are dropped.
				if ((schemaTbMap = tableMap.get(schema)) != null && 
					schemaTbMap.get(columnInfo.getName()) != null) {

					schemaTbMap.get(columnInfo.getName()).
						getColumnsInfo().addAll(infoVec);
					for (ColumnInfo cinfo : infoVec) {
						cinfo.setNodeType(STreeNode.NODE_COLUMN);
						session.addAutoCompletion(
								columnInfo.getName(), 
								cinfo.getColumnName(), "column"
								);						
					}
				}
			}
			return tableMap;
		} finally {
			Tools.close(null, rs);
		}
	}

	/**
	 * Get all tables from a table and store them
	 * in a hash table,
	 * The hash table maps schema name to the tables
	 * under it. The table is also a hash table which maps
	 * table name to table info.
	 * Note: this function assumes that two different schemas or tables cannot
	 * have same names. Otherwise, the retrieved information may be messed up.
	 * @param dbSubData
	 * @param schemaMap
	 * @return
	 * @throws SQLException
	 */
	private static TreeMap<String, TreeMap<String, TableInfo>> getAllTablesFromTable(
			Session session, Connection con, DBSubData dbSubData, 
			TreeMap<String, SchemaInfo> schemaMap)
		throws SQLException {
	
		TreeMap<String, TreeMap<String, TableInfo>> tableMap = 
			new TreeMap<String, TreeMap<String, TableInfo>>();
		ResultSet rs = null;
		PreparedStatement stmt = null;
		String tableType = null;
		TableInfo tableInfo = null;
		String schema = null;
		try {
			stmt = Loader.getStatement(con, dbSubData.getColumnAllSQL());
			rs = stmt.executeQuery();
			TreeMap<String, TableInfo> schemaTbMap = null;
							
			while (rs.next()) {
				ColumnInfo cinfo = ColumnResultSetReader.read(rs);
				if (cinfo == null) {
					continue;
				}
				// Rows with no catalog take the current catalog, so every column carries one
				// before it is grouped.
				if (cinfo.getTableCatalog() == null) {
					cinfo.setTableCatalog(dbSubData.getCurrentCatalog());
				}
				cinfo.setTypeName(dbSubData.getDataTypeKey(cinfo.getTypeName()));
				Vector<ColumnInfo> infoVec = dbSubData.formatColumnInfo(
					con, cinfo);
				if (infoVec == null || infoVec.size() <= 0) {
					continue;
				}
				for (int i = 0; i < infoVec.size(); i++) {
					cinfo = infoVec.get(i);
					cinfo.setNodeType(STreeNode.NODE_COLUMN);
					schema = cinfo.getTableSchema() == null ? 
							MY_NULL : cinfo.getTableSchema();
					// The table type comes from the row's type together with its first extra
					// field, and is worked out again for every column.
					tableType = dbSubData.getTableType(
							cinfo.getTableType(), cinfo.getAddition1());
					if ((schemaTbMap = tableMap.get(schema)) == null) {
						schemaTbMap = new TreeMap<String, TableInfo>();
						tableMap.put(schema, schemaTbMap);
					}
					// Rows are columns, and the first column seen for a table creates its
					// TableInfo. Its type and schema come from that row. Later rows only add
					// columns.
					if ((tableInfo = schemaTbMap.get(cinfo.getName())) == null) {
						tableInfo = new TableInfo();
						tableInfo.setTableCatalog(cinfo.getTableCatalog());
						tableInfo.setTableSchema(cinfo.getTableSchema());
						tableInfo.setTableType(tableType);
						tableInfo.setName(cinfo.getName());
						schemaTbMap.put(cinfo.getName(), tableInfo);
					}
					tableInfo.getColumnsInfo().add(cinfo);
					if (cinfo.getName() != null) {
						session.addAutoCompletion(
								cinfo.getName(), cinfo.getColumnName(), "column"
								);
					}
					// As in the metadata path, the mapped type of a view equals the NODE_VIEWS name.
					if (STreeNode.getNodeName(STreeNode.NODE_VIEWS).equals(tableType)) {
						
						tableInfo.setNodeType(STreeNode.NODE_VIEW);
						if (cinfo.getTableSchema() != null) {
							session.addAutoCompletion(
									cinfo.getTableSchema(), cinfo.getName(), "view"
									);
						}
					} else {
						tableInfo.setNodeType(STreeNode.NODE_TABLE);
						if (cinfo.getTableSchema() != null) {
							session.addAutoCompletion(
									cinfo.getTableSchema(), cinfo.getName(), "table"
									);
						}
					}
				}
			}
			return tableMap;
		} finally {
			Tools.close(stmt, rs);
		}
	}
	
	/**
	 * @param con
	 * @param dbSubData
	 * @param tableMap
	 * @return a hash table of hash tables. The first key is the 
	 * schema name except they are under no schemas
	 * and the key is ObjectLoader.MY_NULL.
	 * The second key is made of the schema, table and index names.
	 * @param md
	 * @throws SQLException
	 */	
	public static TreeMap<String, TreeMap<String, IndexInfo>> getAllIndices(Session session,
			Connection con, DBSubData dbSubData, 
			TreeMap<String, TreeMap<String, TableInfo>> tableMap, DatabaseMetaData md) throws SQLException {
		
		if (dbSubData.getIndexAllSQL() != null && 
				dbSubData.getIndexAllSQL().trim().length() > 0 &&
				dbSubData.getIndexAllSQL().startsWith(ObjectLoader.METADATA)) {
			
			//get indexes from meta data.
			synchronized (md) {
				return getAllIndicesByMeta(session, md,
						tableMap, getPattern(dbSubData.getIndexAllSQL()));
			}
		}
		
		//get indexes from table.
		return getAllIndicesByTable(session, con, dbSubData, tableMap);
		
	}
	
	/**
	 * Get all indexes from the meta data.
	 * @param tableMap
	 * @param md
	 * @param pattern
	 * @return a collection of matched indexes. The indexes
	 * are divided into schemas. The key of the first hash map is the schema name.
	 * The key of the second hash map is the schema, table and index names
	 * concatenated.
	 * @throws SQLException
	 */	
	private static TreeMap<String, TreeMap<String, IndexInfo>> getAllIndicesByMeta(Session session,
			DatabaseMetaData md,
			TreeMap<String, TreeMap<String, TableInfo>> tableMap, String[] pattern) 
		throws SQLException {
		
			TreeMap<String, TreeMap<String, IndexInfo>> indexMap = 
				new TreeMap<String, TreeMap<String, IndexInfo>>();
			ResultSet prrs = null;
			
			// With no tables loaded, no index queries run and an empty map is returned.
			if (tableMap.size() > 0) {
				Object[] schemas = tableMap.keySet().toArray();
				
				TreeMap<String, IndexInfo> tbIndexMap = new TreeMap<String, IndexInfo>();
				TreeMap<String, TableInfo> schemaTbMap;
				TreeMap<String, IndexInfo> schemaIdxMap = null;
				TableInfo tableInfo = null;
				Object[] tables = null;
				IndexInfo indexInfo = null;
				String schema = null;
				String key = null;
				String patternCat = null;
				String patternSch = null;
				
				for (int i = 0; i < schemas.length; i++) {
					if ((schemaTbMap = tableMap.get(schemas[i])) == null) {
						continue;
					}
					if (schemaTbMap.size() == 0) {
						continue;
					}
					tables = schemaTbMap.keySet().toArray();
					for (int k = 0; k < tables.length; k++) {
						if ((tableInfo = schemaTbMap.get(tables[k])) == null) {
							continue;
						}
						// A table with no catalog or schema falls back to the pattern parsed from
						// the SQL, which may itself be null and so match any value.
						patternCat = tableInfo.getTableCatalog() == null ? pattern[0] : tableInfo.getTableCatalog();
						patternSch = tableInfo.getTableSchema() == null ? pattern[1] : tableInfo.getTableSchema();
						
						try {
							// With unique = false, every index is returned, not only unique ones.
							// With approximate = true, the driver may return cached or estimated
							// statistics, which keeps this per-table call cheaper.
							prrs = md.getIndexInfo(patternCat,
									patternSch, tableInfo.getName(), false, true);
						
						while (prrs.next()) {
							IndexColumnInfo iinfo = 
								MetaIndexResultSetReader.read(prrs);
							if (iinfo == null || iinfo.getColumnName() == null) {
								continue;
							}
							iinfo.setNodeType(STreeNode.NODE_INDEX_COLUMN);
							schema = iinfo.getTableSchema() == null ? 
									MY_NULL : iinfo.getTableSchema();
							// Indexes are grouped by the schema reported in the index row, with
							// MY_NULL for none. The schema of the table being queried is not used
							// here.
							if ((schemaIdxMap = indexMap.get(schema)) == null) {
								schemaIdxMap = new TreeMap<String, IndexInfo>();
								indexMap.put(schema, schemaIdxMap);
							}
							// The second-level key joins schema, table name and index name with no
							// separator, so schema "dbo", table "T", index "IX" gives "dboTIX". A
							// null schema joins in as the text "null". That key is unrelated to
							// the MY_NULL key used at the first level.
							key = iinfo.getTableSchema() + iinfo.getName() + iinfo.getIndexName();
							if ((indexInfo = schemaIdxMap.get(key)) == null) {
								
								indexInfo = new IndexInfo();
								indexInfo.setTableCatalog(iinfo.getTableCatalog());
								indexInfo.setTableSchema(iinfo.getTableSchema());
								indexInfo.setName(iinfo.getName());
								indexInfo.setIndexName(iinfo.getIndexName());
								schemaIdxMap.put(key, indexInfo);
								indexInfo.setNodeType(STreeNode.NODE_INDEX);
							}
							indexInfo.getIdxColumnVec().add(iinfo);
							// Each index is built twice. The copy in schemaIdxMap feeds the
							// schema-level index list. The copy in tbIndexMap is marked in-table
							// and attached once to its TableInfo, so the two tree branches never
							// share a node.
							if ((indexInfo = tbIndexMap.get(key)) == null) {
								
								indexInfo = new IndexInfo();
								indexInfo.setTableCatalog(iinfo.getTableCatalog());
								indexInfo.setTableSchema(iinfo.getTableSchema());
								indexInfo.setName(iinfo.getName());
								indexInfo.setIndexName(iinfo.getIndexName());
								indexInfo.setInTable(true);
								indexInfo.setNodeType(STreeNode.NODE_INDEX);
								tbIndexMap.put(key, indexInfo);
								// An index is attached only when its table is already in tableMap
								// under the same schema key. Indexes of tables that are not loaded
								// stay only in the schema-level map.
								if (tableMap.get(schema) != null && 
										tableMap.get(schema).get(indexInfo.getName()) != null) {
									tableMap.get(schema).get(indexInfo.getName()).getIndexesInfo().add(indexInfo);
								}
							}
							// The column is cloned so the in-table index holds its own
							// IndexColumnInfo. That lets setInTable(true) change only the copy,
							// not the entry in the schema-level index.
							iinfo = iinfo.clone();
							iinfo.setInTable(true);
							indexInfo.getIdxColumnVec().add(iinfo);
							if (iinfo.getTableSchema() != null) {
								session.addAutoCompletion(
										iinfo.getTableSchema(), iinfo.getIndexName(), "index"
										);
							}
						}
						} finally {
							Tools.close(null, prrs);
						}
					}
				}
				return indexMap;
			}
			return indexMap;
	}	

	/**
	 * Get all indexes from a table.
	 * @param con
	 * @param dbSubData
	 * @param tableMap should have been initialized before this method is called.
	 * @return a hash map of hash map of index keys and index info.
	 * The first key of the hash map is the schema name.
	 * The second key is made of the schema, table and index names.
	 * @throws SQLException
	 */
	private static TreeMap<String, TreeMap<String, IndexInfo>> getAllIndicesByTable(Session session,
			Connection con, DBSubData dbSubData,
			TreeMap<String, TreeMap<String, TableInfo>> tableMap) 
		throws SQLException {
		
		TreeMap<String, TreeMap<String, IndexInfo>> indexMap = 
			new TreeMap<String, TreeMap<String, IndexInfo>>();
		if (dbSubData.getIndexAllSQL() != null && 
				dbSubData.getIndexAllSQL().trim().length() > 0) {
			
				TreeMap<String, IndexInfo> tbIndexMap = new TreeMap<String, IndexInfo>();
				TreeMap<String, IndexInfo> schemaIdxMap = null;
				IndexInfo indexInfo = null;
				String schema = null;
				String key = null;
				
				ResultSet prrs = null;
				PreparedStatement stmt = null;
				
				try {
					stmt = Loader.getStatement(con, dbSubData.getIndexAllSQL());
					prrs = stmt.executeQuery();
					
					while (prrs.next()) {
						IndexColumnInfo iinfo = IndexColumnResultSetReader.read(prrs);
						if (iinfo == null) {
							continue;
						}
						if (iinfo.getTableCatalog() == null) {
							iinfo.setTableCatalog(dbSubData.getCurrentCatalog());
						}
						schema = iinfo.getTableSchema() == null ? MY_NULL : iinfo.getTableSchema();
						iinfo.setNodeType(STreeNode.NODE_INDEX_COLUMN);
						// The subdata formatter may turn one row into several index columns, or
						// into none. An empty result skips the row.
						Vector<IndexColumnInfo> newIndexColumnInfo = 
							dbSubData.formatIndexColumnInfo(iinfo, null);
						if (newIndexColumnInfo == null || newIndexColumnInfo.size() <= 0) {
							continue;
						}
						for (int i = 0; i < newIndexColumnInfo.size(); i++) {
							IndexColumnInfo newInfo = newIndexColumnInfo.elementAt(i);
							if ((schemaIdxMap = indexMap.get(schema)) == null) {
								schemaIdxMap = new TreeMap<String, IndexInfo>();
								indexMap.put(schema, schemaIdxMap);
							}
							// The key has the same shape as the metadata path (schema + table +
							// index, with no separator), so both sources group index columns the
							// same way.
							key = newInfo.getTableSchema() + newInfo.getName() + 
									newInfo.getIndexName();
							if ((indexInfo = schemaIdxMap.get(key)) == null) {
								
								indexInfo = new IndexInfo();
								indexInfo.setTableCatalog(newInfo.getTableCatalog());
								indexInfo.setTableSchema(newInfo.getTableSchema());
								indexInfo.setName(newInfo.getName());
								indexInfo.setIndexName(newInfo.getIndexName());
								indexInfo.setNodeType(STreeNode.NODE_INDEX);
								schemaIdxMap.put(key, indexInfo);
							}
							indexInfo.getIdxColumnVec().add(newInfo);
							if ((indexInfo = tbIndexMap.get(key)) == null) {
								
								indexInfo = new IndexInfo();
								indexInfo.setTableCatalog(newInfo.getTableCatalog());
								indexInfo.setTableSchema(newInfo.getTableSchema());
								indexInfo.setName(newInfo.getName());
								indexInfo.setIndexName(newInfo.getIndexName());
								indexInfo.setInTable(true);
								indexInfo.setNodeType(STreeNode.NODE_INDEX);
								tbIndexMap.put(key, indexInfo);
								if (tableMap.get(schema) != null && 
										tableMap.get(schema).get(indexInfo.getName()) != null) {
									tableMap.get(schema).get(indexInfo.getName()).getIndexesInfo().add(indexInfo);
								}
							}
							// This clone does the same job as in the metadata path: the in-table
							// index gets its own column objects.
							newInfo = newInfo.clone();
							newInfo.setInTable(true);
							indexInfo.getIdxColumnVec().add(newInfo);
							if (newInfo.getTableSchema() != null) {
								session.addAutoCompletion(
										newInfo.getTableSchema(), newInfo.getIndexName(), "index"
										);
							}
						}
					}
				} finally {
					Tools.close(stmt, prrs);
				}
			}
			return indexMap;
	}	
	
	/**
	 * @param con
	 * @param dbSubData
	 * @param isProc if true then get procedures. Otherwise, get functions.
	 * @param md
	 * @return a hash table of hash tables. The first key is the 
	 * schema name except they are under no schemas
	 * and the key is ObjectLoader.MY_NULL.
	 * The second key is the procedure specific name.
	 * @throws SQLException
	 */	
	public static TreeMap<String, TreeMap<String, ProcedureInfo>> getAllProcedures(Session session, 
			Connection con, DBSubData dbSubData, boolean isProc, 
			DatabaseMetaData md) throws SQLException {
		
		TreeMap<String, TreeMap<String, ProcedureInfo>> procedureMap = 
			new TreeMap<String, TreeMap<String, ProcedureInfo>>();
		// The values 10 and 11 are the node ids checked with isNodeEnabled for procedures and for
		// functions.
		int index = isProc ? 10 : 11;
		String sqlStr = null;

		sqlStr = isProc ? dbSubData.getProcedureAllSQL() : dbSubData.getFunctionAllSQL();
		if (!dbSubData.isNodeEnabled(index) || 
				sqlStr == null || 
				sqlStr.trim().length() <= 0) {
			
			return procedureMap;
		}
		
		ResultSet prrs = null;
		PreparedStatement stmt = null;
		String schema = null;
		TreeMap<String, ProcedureInfo> schemaProcMap = null;
		
		try {
			if (sqlStr.startsWith(ObjectLoader.METADATA)) {
				
				synchronized (md) {
					String[] pattern = getPattern(sqlStr);
					// Only the catalog pattern is passed to getProcedures or getFunctions. The schema
					// and name filters are null, so every schema is returned.
					prrs = isProc ? md.getProcedures(pattern[0], null, null) : md.getFunctions(pattern[0], null, null);
					while (prrs.next()) {
						ProcedureInfo pinfo = isProc ? MetaProcedureResultSetReader.read(prrs) : MetaFunctionResultSetReader.read(prrs);
						if (pinfo == null) {
							continue;
						}
						
						pinfo.setProcedure(isProc);
						pinfo.setNodeType(isProc ? STreeNode.NODE_PROCEDURE : STreeNode.NODE_FUNCTION);

						if (pinfo.getTableSchema() != null) {
							session.addAutoCompletion(
									pinfo.getTableSchema(), pinfo.getName(), 
									isProc ? "procedure" : "function"
									);
						}
						schema = pinfo.getTableSchema() == null ? MY_NULL : pinfo.getTableSchema();
						if ((schemaProcMap = procedureMap.get(schema)) == null) {
							schemaProcMap = new TreeMap<String, ProcedureInfo>();
							procedureMap.put(schema, schemaProcMap);
						}
						// In the metadata path, a repeated specific name replaces the earlier
						// entry instead of appending text.
						schemaProcMap.put(pinfo.getSpecificName(), pinfo);
					}
				}
			} else {
				stmt = Loader.getStatement(con, sqlStr);
				prrs = stmt.executeQuery();
				while (prrs.next()) {
					ProcedureInfo cinfo = 
						ProcedureResultSetReader.read(prrs, dbSubData);
					if (cinfo == null) {
						continue;
					}
				
					if (cinfo.getTableSchema() != null) {
						session.addAutoCompletion(
								cinfo.getTableSchema(), cinfo.getName(), isProc ? "procedure" : "function"
								);
					}
					cinfo.setProcedure(isProc);
					cinfo.setNodeType(isProc ? STreeNode.NODE_PROCEDURE : STreeNode.NODE_FUNCTION);
					if (cinfo.getTableCatalog() == null) {
						cinfo.setTableCatalog(dbSubData.getCurrentCatalog());
					}
					schema = cinfo.getTableSchema() == null ? MY_NULL : cinfo.getTableSchema();
					if ((schemaProcMap = procedureMap.get(schema)) == null) {
						schemaProcMap = new TreeMap<String, ProcedureInfo>();
						procedureMap.put(schema, schemaProcMap);
					}
					// Several rows with the same specific name are joined into one procedure.
					// Their text is appended in row order, so the result-set order decides how the
					// body reads.
					if (schemaProcMap.get(cinfo.getSpecificName()) == null) {
						schemaProcMap.put(cinfo.getSpecificName(), cinfo);	
					} else {
						schemaProcMap.get(cinfo.getSpecificName()).
							setText(
								schemaProcMap.get(cinfo.getSpecificName()).getText() + 
								cinfo.getText());
					}
				}
			}
		} finally {	
			Tools.close(stmt, prrs);
		}			
		
		// The parameter queries only register parameter names for auto-completion. They do not
		// attach parameters to the ProcedureInfo objects in procedureMap.
		sqlStr = isProc ? dbSubData.getProcedureAllParamSQL() : dbSubData.getFunctionAllParamSQL();
		if (!dbSubData.isNodeEnabled(index) || 
				sqlStr == null || 
				sqlStr.trim().length() <= 0) {
			
			return procedureMap;
		}			
		
		try {
			if (sqlStr.startsWith(ObjectLoader.METADATA)) {
				
				synchronized (md) {
					String[] pattern = getPattern(sqlStr);
					prrs = md.getProcedureColumns(pattern[0], pattern[1], null, null);
					while (prrs.next()) {
						ProcedureParamInfo ppinfo = MetaProcedureParamResultSetReader.read(prrs);
						if (ppinfo == null) {
							continue;
						}
						ppinfo.setNodeType(STreeNode.NODE_PROCEDURE_PARAM);
						
						if (ppinfo.getName() != null) {
							session.addAutoCompletion(
									ppinfo.getName(), ppinfo.getParamName(), "parameter"
									);
						}
					}
				}
			} else {
				stmt = Loader.getStatement(con, sqlStr);
				prrs = stmt.executeQuery();
				while (prrs.next()) {
					ProcedureParamInfo cinfo = 
						ProcedureParamResultSetReader.read(prrs, dbSubData);
					if (cinfo == null) {
						continue;
					}
					cinfo.setNodeType(STreeNode.NODE_PROCEDURE_PARAM);
					cinfo.setTypeName(dbSubData.getDataTypeKey(
							cinfo.getTypeName()));
					if (cinfo.getName() != null) {
						session.addAutoCompletion(
								cinfo.getName(), cinfo.getParamName(), "parameter"
								);
					}
				}
			}
		} finally {
			Tools.close(stmt, prrs);
		}
		return procedureMap;
	}
	
	/**
	 * @param con
	 * @param dbSubData
	 * @param tableMap
	 * @return a hash table of hash tables. The first key is the 
	 * schema name except they are under no schemas
	 * and the key is ObjectLoader.MY_NULL.
	 * The second key is made of the schema, table and constraint names.
	 * @throws SQLException
	 */	
	public static TreeMap<String, TreeMap<String, ConstraintInfo>> getAllConstraints(Session session,
			Connection con, DBSubData dbSubData, 
			TreeMap<String, TreeMap<String, TableInfo>> tableMap) throws SQLException {

		if (dbSubData.getConstraintAllSQL() != null && 
				dbSubData.getConstraintAllSQL().trim().length() > 0 &&
				dbSubData.getConstraintAllSQL().startsWith(ObjectLoader.METADATA)) {
			// This metadata branch does not lock on md, unlike the other metadata reads.
			return getAllConstraintsByMeta(session, con.getMetaData(), dbSubData,
					tableMap, getPattern(dbSubData.getConstraintAllSQL()));
		}
		
		//get constraints from table.
		return getAllConstraintsByTable(session, con, 
				dbSubData, tableMap, con.getMetaData());
	}
		
	/**
	 * Get constraints by meta data.
	 * @param md
	 * @param dbSubData
	 * @param tableMap
	 * @param pattern
	 * @return a collection of matched constraints. The constraints
	 * are divided into schemas. The key of the first hash map is the schema name.
	 * The key of the second hash map is the schema, table and constraint names
	 * concatenated.
	 * @throws SQLException
	 */
	private static TreeMap<String, TreeMap<String, ConstraintInfo>> getAllConstraintsByMeta(Session session,
			DatabaseMetaData md, DBSubData dbSubData,
			TreeMap<String, TreeMap<String, TableInfo>> tableMap, String[] pattern) 
		throws SQLException {
		
		TreeMap<String, TreeMap<String, ConstraintInfo>> constraintMap = 
			new TreeMap<String, TreeMap<String, ConstraintInfo>>();
		
		if (tableMap.size() > 0) {
			Object[] schemas = tableMap.keySet().toArray();
			
			TreeMap<String, ConstraintInfo> tbConstrMap = new TreeMap<String, ConstraintInfo>();
			ResultSet rs = null;
			TreeMap<String, TableInfo> schemaTbMap = null;
			Object[] tables = null;
			String key = null;
			String schema = null;
			TreeMap<String, ConstraintInfo> schemaContMap = null;
			ConstraintInfo cinfo = null;
			ConstraintInfo constrInfo = null;
			TableInfo tableInfo = null;
			ConstraintKeyInfo ckinfo = null;
			ConstraintKeyInfo tbckinfo = null;
			String patternCat = null;
			String patternSch = null;

			Vector<ConstraintKeyInfo> keys = new Vector<ConstraintKeyInfo>();
			for (int i = 0; i < schemas.length; i++) {
				if ((schemaTbMap = tableMap.get(schemas[i])) == null) {
					continue;
				}
				if (schemaTbMap.size() == 0) {
					continue;
				}
				tables = schemaTbMap.keySet().toArray();
				for (int k = 0; k < tables.length; k++) {
					if ((tableInfo = schemaTbMap.get(tables[k])) == null) {
						continue;
					}
					// keys is reused across tables and cleared here, so each table only sees its
					// own primary and imported keys.
					keys.removeAllElements();
					patternCat = tableInfo.getTableCatalog() == null ? pattern[0] : tableInfo.getTableCatalog();
					patternSch = tableInfo.getTableSchema() == null ? pattern[1] : tableInfo.getTableSchema();
					try {
						rs = md.getPrimaryKeys(patternCat, patternSch, 
								tableInfo.getName());
						while (rs.next()) {
							ckinfo = MetaPrimaryKeyResultSetReader.read(rs);
							if (ckinfo != null) {
								ckinfo.setNodeType(STreeNode.NODE_CONSTRAINT_KEY);
								// A driver may report no constraint name. The type label then
								// stands in as the name, so all unnamed primary key columns of one
								// table group under a single key.
								if (ckinfo.getConstraintName() == null) {
									ckinfo.setConstraintName("Primary Key");
								}
								ckinfo.setConstraintType("Primary Key");
								keys.add(ckinfo);
							}
						}
					} finally {
						Tools.close(null, rs);
					}
					try {
						// getImportedKeys returns the foreign keys declared by this table. Those
						// keys are stored with this table's schema and name as read from the row.
						rs = md.getImportedKeys(patternCat, patternSch, tableInfo.getName());
						while (rs.next()) {
							ckinfo = MetaForeignKeyResultSetReader.read(rs);
							if (ckinfo != null) {
								ckinfo.setNodeType(STreeNode.NODE_CONSTRAINT_KEY);
								if (ckinfo.getConstraintName() == null) {
									ckinfo.setConstraintName("Foreign Key");
								}
								ckinfo.setConstraintType("Foreign Key");
								keys.add(ckinfo);
							}
						}
					} finally {
						Tools.close(null, rs);
					}
					
					for (int t = 0; t < keys.size(); t++) {
						ckinfo = keys.get(t);
						schema = (ckinfo.getTableSchema() == null) ? 
								MY_NULL : ckinfo.getTableSchema();
						if (ckinfo.getTableCatalog() == null) {
							ckinfo.setTableCatalog(dbSubData.getCurrentCatalog());
						}
						// The key is schema + table + constraint name, joined with no separator.
						// For example, "dbo" + "T" + "Primary Key" gives "dbopKey"-style strings
						// such as "dboTPrimary Key".
						key = ckinfo.getTableSchema() + ckinfo.getName() + 
								ckinfo.getConstraintName();
						
						if (constraintMap.get(schema) == null) {
							schemaContMap = new TreeMap<String, ConstraintInfo>();
							constraintMap.put(schema, schemaContMap);
						}
						if (constraintMap.get(schema).
								get(key) == null) {
							
							cinfo = new ConstraintInfo();
							cinfo.setTableCatalog(ckinfo.getTableCatalog());
							cinfo.setTableSchema(ckinfo.getTableSchema());
							cinfo.setName(ckinfo.getName());
							cinfo.setConstraintName(ckinfo.getConstraintName());
							cinfo.setConstraintType(ckinfo.getConstraintType());
							cinfo.setNodeType(STreeNode.NODE_CONSTRAINT);
							constraintMap.get(schema).put(key, cinfo);
							// Only the first row of a constraint creates the schema-level entry
							// and its in-table clone. Later key rows with the same key add columns
							// to both.
							constrInfo = cinfo.clone();
							constrInfo.setInTable(true);
							// The clone is attached to the table being scanned, which is the table
							// that the key row names.
							tableInfo.getConstraintsInfo().add(constrInfo);
							tbConstrMap.put(key, constrInfo);
						}
						constraintMap.get(schema).
						get(key).
						getConstraintKeyVec().add(ckinfo);
						// A key is only copied into the in-table constraint when that constraint
						// was created here. Each copy is cloned and flagged so the two trees stay
						// separate.
						if (tbConstrMap.containsKey(key)) {
							tbckinfo = ckinfo.clone();
							tbckinfo.setInTable(true);
							tbConstrMap.get(key).getConstraintKeyVec().add(tbckinfo);
						}
					}
				}
			}
		}
		
		return constraintMap;
	}
	
	/**
	 * Get constraints by selecting from tables, or from the meta data when
	 * the constraint SQL starts with METADATA.
	 * @param con
	 * @param dbSubData
	 * @param tableMap
	 * @param md the meta data used when the constraint SQL starts with METADATA.
	 * @return
	 * @throws SQLException
	 */
	private static TreeMap<String, TreeMap<String, ConstraintInfo>> getAllConstraintsByTable(Session session,
			Connection con, DBSubData dbSubData, 
			TreeMap<String, TreeMap<String, TableInfo>> tableMap, DatabaseMetaData md) 
		throws SQLException {
		
		TreeMap<String, TreeMap<String, ConstraintInfo>> constraintMap = 
			new TreeMap<String, TreeMap<String, ConstraintInfo>>();
		// NODE_CONSTRAINTS must be enabled and the constraint SQL must be non-empty. Otherwise an
		// empty map is returned.
		if (!dbSubData.isNodeEnabled(STreeNode.NODE_CONSTRAINTS) || 
				dbSubData.getConstraintAllSQL() == null || 
				dbSubData.getConstraintAllSQL().trim().length() <= 0) {
			
			return constraintMap;
		}
		
		TreeMap<String, ConstraintInfo> tbConstrMap = new TreeMap<String, ConstraintInfo>();
		ResultSet rs = null;
		PreparedStatement stmt = null;
		String key = null;
		String schema = null;
		TreeMap<String, ConstraintInfo> schemaContMap = null;
		ConstraintInfo cinfo = null;
		ConstraintInfo constrInfo = null;
		ConstraintKeyInfo ckinfo = null;
		ConstraintKeyInfo tbckinfo = null;
		
		if (dbSubData.getConstraintAllSQL().startsWith(ObjectLoader.METADATA)) {
			
			Vector<ConstraintKeyInfo> keys = new Vector<ConstraintKeyInfo>();

			// A missing catalog, or the MY_NULL marker, is replaced by the "%%" pattern before the
			// metadata call.
			String catalog = (dbSubData.getCurrentCatalog() == null || 
					MY_NULL.equalsIgnoreCase(dbSubData.getCurrentCatalog())) ? 
							"%%" : dbSubData.getCurrentCatalog();
			// Both metadata calls run under the md lock and fill one shared list. Grouping happens
			// after the lock is released.
			synchronized (md) {
				try {
					rs = md.getPrimaryKeys(catalog, "%%", "%%");
					while (rs.next()) {
						ckinfo = MetaPrimaryKeyResultSetReader.read(rs);
						if (ckinfo != null) {
							keys.add(ckinfo);
							ckinfo.setNodeType(STreeNode.NODE_CONSTRAINT_KEY);
						}
					}
				} finally {
					Tools.close(null, rs);
				}
				try {
					rs = md.getCrossReference(catalog, "%%", "%%", "%%", "%%", "%%");
					while (rs.next()) {
						ckinfo = MetaForeignKeyResultSetReader.read(rs);
						if (ckinfo != null) {
							keys.add(ckinfo);
							ckinfo.setNodeType(STreeNode.NODE_CONSTRAINT_KEY);
						}
					}
				} finally {
					Tools.close(null, rs);
				}
			}
			
			for (int i = 0; i < keys.size(); i++) {
				ckinfo = keys.get(i);
				
				schema = (ckinfo.getTableSchema() == null) ? 
						MY_NULL : ckinfo.getTableSchema();
				if (ckinfo.getTableCatalog() == null) {
					ckinfo.setTableCatalog(dbSubData.getCurrentCatalog());
				}
				key = ckinfo.getTableSchema() + ckinfo.getName() + 
						ckinfo.getConstraintName();
				
				if (constraintMap.get(schema) == null) {
					schemaContMap = new TreeMap<String, ConstraintInfo>();
					constraintMap.put(schema, schemaContMap);
				}
				if (constraintMap.get(schema).
						get(key) == null) {
					
					cinfo = new ConstraintInfo();
					cinfo.setTableCatalog(ckinfo.getTableCatalog());
					cinfo.setTableSchema(ckinfo.getTableSchema());
					cinfo.setName(ckinfo.getName());
					cinfo.setConstraintName(ckinfo.getConstraintName());
					cinfo.setConstraintType(ckinfo.getConstraintType());
					cinfo.setNodeType(STreeNode.NODE_CONSTRAINT);
					if (cinfo.getTableSchema() != null) {
						session.addAutoCompletion(
								cinfo.getTableSchema(), cinfo.getName(), "constraint"
								);
					}
					constraintMap.get(schema).put(key, cinfo);
						// The constraint is attached to a table only if that table was loaded
						// under the same schema key. If it was not, the constraint exists only at
						// schema level.
						if (tableMap.get(schema) != null && 
							tableMap.get(schema).get(cinfo.getName()) != null) {
							
						constrInfo = cinfo.clone();
						constrInfo.setInTable(true);
						tableMap.get(schema).get(constrInfo.getName()).getConstraintsInfo().add(constrInfo);
						tbConstrMap.put(key, constrInfo);
					}
				}
				constraintMap.get(schema).
				get(key).
				getConstraintKeyVec().add(ckinfo);
				if (tbConstrMap.containsKey(key)) {
					tbckinfo = ckinfo.clone();
					tbckinfo.setInTable(true);
					tbConstrMap.get(key).getConstraintKeyVec().add(tbckinfo);
				}
			}
			return constraintMap;
		}
		
		try {
			stmt = Loader.getStatement(con, dbSubData.getConstraintAllSQL());
			rs = stmt.executeQuery();
			while (rs.next()) {
				cinfo = ConstraintResultSetReader.read(rs, dbSubData);
				if (cinfo == null) {
					continue;
				}
				cinfo.setNodeType(STreeNode.NODE_CONSTRAINT);
				schema = (cinfo.getTableSchema() == null) ? 
						MY_NULL : cinfo.getTableSchema();
				if (cinfo.getTableCatalog() == null) {
					cinfo.setTableCatalog(dbSubData.getCurrentCatalog());
				}
				if ((schemaContMap = constraintMap.get(schema)) == null) {
					schemaContMap = new TreeMap<String, ConstraintInfo>();
					constraintMap.put(schema, schemaContMap);
				}
				key = cinfo.getTableSchema() + cinfo.getName() + 
					cinfo.getConstraintName();
				
				if (cinfo.getTableSchema() != null) {
					session.addAutoCompletion(
							cinfo.getTableSchema(), cinfo.getConstraintName(), "constraint"
							);
				}
				// In the SQL path, each row is one constraint, so a repeated key replaces the
				// earlier entry in the schema map.
				schemaContMap.put(key, cinfo);
				if (tableMap.get(schema) != null && 
						tableMap.get(schema).get(cinfo.getName()) != null) {
					
					constrInfo = cinfo.clone();
					constrInfo.setInTable(true);
					tableMap.get(schema).get(constrInfo.getName()).getConstraintsInfo().add(constrInfo);
					tbConstrMap.put(key, constrInfo);
				}
			}
		} finally {
			Tools.close(stmt, rs);
		}

		// With no key SQL, the constraints are returned with empty key lists.
		if (dbSubData.getConstraintAllKeySQL() == null || 
				dbSubData.getConstraintAllKeySQL().trim().length() <= 0) {
			
			return constraintMap;
		}
		
		try {
			stmt = Loader.getStatement(con, dbSubData.getConstraintAllKeySQL());
			rs = stmt.executeQuery();
			while (rs.next()) {
				ckinfo = ConstraintKeyResultSetReader.read(rs, dbSubData);
				if (ckinfo == null) {
					continue;
				}
				schema = (ckinfo.getTableSchema() == null) ? 
						MY_NULL : ckinfo.getTableSchema();
				if (ckinfo.getTableCatalog() == null) {
					ckinfo.setTableCatalog(dbSubData.getCurrentCatalog());
				}
				key = ckinfo.getTableSchema() + ckinfo.getName() + 
					ckinfo.getConstraintName();
				
				// The formatter may turn one key row into several key columns, all of which share
				// the key computed from the original row.
				Vector<ConstraintKeyInfo> infoVec = dbSubData.formatConstraintKeyInfo(
						ckinfo, null);
				// Key columns are added only to constraints already read by the constraint SQL.
				// Keys whose constraint key was never seen are dropped.
				for (int i = 0; i < infoVec.size(); i++) {
					ckinfo = infoVec.get(i);
					ckinfo.setNodeType(STreeNode.NODE_CONSTRAINT_KEY);
					if (constraintMap.get(schema) != null && constraintMap.get(schema).get(key) != null) {
						constraintMap.get(schema).get(key).getConstraintKeyVec().add(ckinfo);
					}
					if (tbConstrMap.containsKey(key)) {
						tbckinfo = ckinfo.clone();
						tbckinfo.setInTable(true);
						tbConstrMap.get(key).getConstraintKeyVec().add(tbckinfo);
					}
				}
			}
			return constraintMap;
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
	}
	
	
	/**
	 * @param con
	 * @param dbSubData
	 * @param tableMap
	 * @return a hash table of hash tables. The first key is the 
	 * schema name except they are under no schemas
	 * and the key is ObjectLoader.MY_NULL.<br>
	 * 
	 * The second key is the trigger name.
	 * @throws SQLException
	 */	
	public static TreeMap<String, TreeMap<String, TriggerInfo>> getAllTriggers(Session session,
			Connection con, DBSubData dbSubData,
			TreeMap<String, TreeMap<String, TableInfo>> tableMap) throws SQLException {
		
		TreeMap<String, TreeMap<String, TriggerInfo>> triggerMap = 
			new TreeMap<String, TreeMap<String, TriggerInfo>>();
		// NODE_TRIGGERS must be enabled and the trigger SQL must be non-empty. Otherwise an
		// empty map is returned.
		if (!dbSubData.isNodeEnabled(STreeNode.NODE_TRIGGERS) || 
				dbSubData.getTriggerAllSQL() == null || 
				dbSubData.getTriggerAllSQL().trim().length() <= 0) {
			
			return triggerMap;
		}
		
		ResultSet trrs = null;
		PreparedStatement stmt = null;
		TreeMap<String, TriggerInfo> schemaTrigMap = null;
		String schema = null;

		TriggerInfo tbTriggerInfo = null;
		try {
			stmt = Loader.getStatement(con, 
					dbSubData.getTriggerAllSQL());
			trrs = stmt.executeQuery();
			while (trrs.next()) {
				TriggerInfo cinfo = TriggerResultSetReader.read(trrs);
				if (cinfo == null) {
					continue;
				}
				if (cinfo.getTableCatalog() == null) {
					cinfo.setTableCatalog(dbSubData.getCurrentCatalog());
				}
				schema = (cinfo.getTableSchema() == null) ? 
						MY_NULL : cinfo.getTableSchema();
				
				// The schema map is created before formatting, so a schema can appear with an
				// empty trigger map when the formatter returns nothing.
				if ((schemaTrigMap = triggerMap.get(schema)) == null) {
					schemaTrigMap = new TreeMap<String, TriggerInfo>();
					triggerMap.put(schema, schemaTrigMap);
				}
				
				Vector<TriggerInfo> infoVec = dbSubData.formatTriggerInfo(cinfo);
				if (infoVec == null || infoVec.size() <= 0) {
					continue;
				}
				for (int i = 0; i < infoVec.size(); i++) {
					cinfo = infoVec.get(i);
					if (cinfo == null) {
						continue;
					}
					cinfo.setNodeType(STreeNode.NODE_TRIGGER);
					// Rows that share a trigger name are merged. Their events are combined, and
					// the definition is appended only when it differs from the one stored.
					if (schemaTrigMap.get(cinfo.getTriggerName()) == null) {
						schemaTrigMap.put(cinfo.getTriggerName(), cinfo);
						if (cinfo.getTableSchema() != null) {
							session.addAutoCompletion(
									cinfo.getTableSchema(), cinfo.getName(), "trigger"
									);
						}
					} else {
						schemaTrigMap.get(cinfo.getTriggerName()).getEvents().addAll(cinfo.getEvents())
						;
						if (!Tools.isEqual(schemaTrigMap.get(cinfo.getTriggerName()).getDefinition(),
								cinfo.getDefinition())) {
							schemaTrigMap.get(cinfo.getTriggerName()).
								setDefinition(
									schemaTrigMap.get(cinfo.getTriggerName()).getDefinition() +
									cinfo.getDefinition()
									);
						}						
					}
					// Each formatted row is attached to its table as its own clone. A trigger
					// split over several rows can therefore show up more than once under the
					// table.
					if (tableMap.get(schema) != null && 
							tableMap.get(schema).get(cinfo.getName()) != null) {
						tbTriggerInfo = cinfo.clone();
						tbTriggerInfo.setInTable(true);
						tableMap.get(schema).get(cinfo.getName()).getTriggerInfo().add(tbTriggerInfo);
					}
				}
			}
			return triggerMap;
		} finally {
			Tools.close(stmt, trrs);
		}
	}	
	
	/**
	 * @param con
	 * @param dbSubData
	 * @return a hash table. The key is the schema name.
	 * The value is information about the sequences under the schema.
	 * The key is ObjectLoader.MY_NULL for the sequences under no schemas.
	 * @throws SQLException
	 */	
	public static TreeMap<String, Vector<SequenceInfo>> getAllSequences(Session session,
			Connection con, DBSubData dbSubData) throws SQLException {

		TreeMap<String, Vector<SequenceInfo>> sequenceMap = 
			new TreeMap<String, Vector<SequenceInfo>>();
		// NODE_SEQUENCES must be enabled and the sequence SQL must be non-empty. Otherwise an
		// empty map is returned.
		if (!dbSubData.isNodeEnabled(STreeNode.NODE_SEQUENCES) ||
				dbSubData.getSequenceAllSQL() == null || 
				dbSubData.getSequenceAllSQL().trim().length() <= 0) {
			
			return sequenceMap;
		}
				
		ResultSet trrs = null;
		PreparedStatement stmt = null;
		Vector<SequenceInfo> schemaSeqVec = null;
		String schema = null;
			
		SequenceInfo cinfo = null;
		try {
			stmt = Loader.getStatement(con, 
					dbSubData.getSequenceAllSQL());
			trrs = stmt.executeQuery();
			while (trrs.next()) {
				cinfo = SequenceResultSetReader.read(trrs);
				if (cinfo == null) {
					continue;
				}
				// Sequences are kept in a list, not a map, so duplicate names are all kept in the
				// order they are read.
				cinfo.setNodeType(STreeNode.NODE_SEQUENCE);
				if (cinfo.getTableSchema() != null) {
					session.addAutoCompletion(
							cinfo.getTableSchema(), cinfo.getName(), "sequence"
							);
				}
				if (cinfo.getTableCatalog() == null) {
					cinfo.setTableCatalog(dbSubData.getCurrentCatalog());
				}
				schema = cinfo.getTableSchema() == null ? MY_NULL : cinfo.getTableSchema();
				if ((schemaSeqVec = sequenceMap.get(schema)) == null) {
					schemaSeqVec = new Vector<SequenceInfo>();
					sequenceMap.put(schema, schemaSeqVec);
				}
				schemaSeqVec.add(cinfo);
			}
		} finally {
			Tools.close(stmt, trrs);
		}
		return sequenceMap;
	}

	/**
	 * Get the catalog and schema patterns from the sql and return them in a string array.
	 * @param sql
	 * @return
	 */
	private static String[] getPattern(String sql) {

		// Slot 0 is the catalog pattern and slot 1 the schema pattern. A slot stays null when its
		// keyword is not found, and a null pattern tells the JDBC metadata calls not to filter on
		// that part.
		String[] pattern = {null, null};
		if (sql == null || sql.trim().length() == 0) {
			return pattern;
		}
		int index = 0;
		// The value is the text between the first '=' and the first ',' that follow the keyword,
		// trimmed. For example, "METADATA CATALOG=abc, SCHEMA=dbo," gives {"abc", "dbo"}. The test
		// is "> 0", so a keyword at position 0 is ignored, and a value needs a comma after it to
		// be read. The last value therefore must also end with a comma.
		if ((index = sql.indexOf(ObjectLoader.CATALOG)) > 0 && 
				sql.indexOf(ObjectLoader.COMMA, index + ObjectLoader.CATALOG.length()) > 0 && 
				sql.indexOf(ObjectLoader.EQUAL, index + ObjectLoader.CATALOG.length()) > 0) {
			pattern[0] = sql.substring(sql.indexOf(ObjectLoader.EQUAL, 
					index + ObjectLoader.CATALOG.length()) + 1, 
					sql.indexOf(ObjectLoader.COMMA, index + 
					ObjectLoader.CATALOG.length())).trim();
		}
		// The schema value is read the same way as the catalog value, but its search starts from
		// the first "SCHEMA" in the text.
		if ((index = sql.indexOf(ObjectLoader.SCHEMA)) > 0 && 
				sql.indexOf(ObjectLoader.COMMA, index + ObjectLoader.SCHEMA.length()) > 0 && 
				sql.indexOf(ObjectLoader.EQUAL, index + ObjectLoader.SCHEMA.length()) > 0) {
			
			pattern[1] = sql.substring(sql.indexOf(ObjectLoader.EQUAL, 
					index + ObjectLoader.SCHEMA.length()) + 1, 
					sql.indexOf(ObjectLoader.COMMA, index + 
					ObjectLoader.SCHEMA.length())).trim();
		}
		return pattern;
	}
	
	/**
	 * Insert a data type into a vector. Then data types are 
	 * in a alphabetical order.
	 */
	private static void addDataType(Vector<TypeInfo> dataTypes, TypeInfo typeInfo) {
		boolean found = false;
		// Insertion keeps the list sorted by type name, using case-sensitive String order. A new
		// type goes before the first name that is greater than it, so equal names keep arrival
		// order. For example, adding "INT" to [CHAR, INT, TEXT] places it after the existing INT.
		for (int i = 0; i < dataTypes.size(); i++) {
			if (typeInfo.getTypeName().compareTo(
					dataTypes.get(i).getTypeName()) < 0) {
				
				dataTypes.insertElementAt(typeInfo, i);
				found = true;
				break;
			}
		}
		if (!found) {
			dataTypes.add(typeInfo);
		}
	}
}
