/*
 * Builds and refreshes a tree of STreeNode objects that mirrors a database's catalogs, schemas and
 * object folders, reading them either through per-database SQL supplied by a DBSubData or through
 * JDBC DatabaseMetaData. loadDBNode opens the connections held in a new Session, then
 * loadCatalogNode and addSchemaEnabledNodes create catalog, schema and empty folder nodes. Later,
 * loadNode fills one folder on demand: it dispatches on the node type to a loadAll method, which
 * calls the matching query method and wraps each returned Info in a child node. refreshDBNode
 * walks the same path again, adding new catalogs and schemas, removing missing ones and reloading
 * folders the session reports as loaded. Most query methods take an openCatalog flag: when true
 * they open the Info's catalog on the main connection before querying and close it in finally, and
 * when false they expect the caller to have it open.
 */
package com.lorletec.dtsql.sql;

import com.lorletec.dtsql.config.ConnectionBuilder;
import com.lorletec.dtsql.config.SQLDataBuilder;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.db.DBConnection;
import com.lorletec.dtsql.db.DBDriver;
import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.db.sub.MongoDbSubData;
import com.lorletec.dtsql.gui.meta.MetaPanel;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.objs.CastInfo;
import com.lorletec.dtsql.sql.objs.CatalogInfo;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.sql.objs.ConnectionInfo;
import com.lorletec.dtsql.sql.objs.ConstraintInfo;
import com.lorletec.dtsql.sql.objs.ConstraintKeyInfo;
import com.lorletec.dtsql.sql.objs.IndexColumnInfo;
import com.lorletec.dtsql.sql.objs.IndexInfo;
import com.lorletec.dtsql.sql.objs.Info;
import com.lorletec.dtsql.sql.objs.ProcedureInfo;
import com.lorletec.dtsql.sql.objs.ProcedureParamInfo;
import com.lorletec.dtsql.sql.objs.RuleInfo;
import com.lorletec.dtsql.sql.objs.SchemaInfo;
import com.lorletec.dtsql.sql.objs.SequenceInfo;
import com.lorletec.dtsql.sql.objs.SessionSubData;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.sql.objs.TriggerInfo;
import com.lorletec.dtsql.sql.objs.UserInfo;
import com.lorletec.dtsql.sql.resultset.CastResultSetReader;
import com.lorletec.dtsql.sql.resultset.ColumnResultSetReader;
import com.lorletec.dtsql.sql.resultset.ConstraintKeyResultSetReader;
import com.lorletec.dtsql.sql.resultset.ConstraintResultSetReader;
import com.lorletec.dtsql.sql.resultset.GenericResultSetReader;
import com.lorletec.dtsql.sql.resultset.IndexColumnResultSetReader;
import com.lorletec.dtsql.sql.resultset.IndexResultSetReader;
import com.lorletec.dtsql.sql.resultset.MetaColumnResultSetReader;
import com.lorletec.dtsql.sql.resultset.MetaForeignKeyResultSetReader;
import com.lorletec.dtsql.sql.resultset.MetaFunctionParamResultSetReader;
import com.lorletec.dtsql.sql.resultset.MetaFunctionResultSetReader;
import com.lorletec.dtsql.sql.resultset.MetaIndexResultSetReader;
import com.lorletec.dtsql.sql.resultset.MetaPrimaryKeyResultSetReader;
import com.lorletec.dtsql.sql.resultset.MetaProcedureParamResultSetReader;
import com.lorletec.dtsql.sql.resultset.MetaProcedureResultSetReader;
import com.lorletec.dtsql.sql.resultset.MetaTableResultSetReader;
import com.lorletec.dtsql.sql.resultset.ProcedureParamResultSetReader;
import com.lorletec.dtsql.sql.resultset.ProcedureResultSetReader;
import com.lorletec.dtsql.sql.resultset.RuleResultSetReader;
import com.lorletec.dtsql.sql.resultset.SequenceResultSetReader;
import com.lorletec.dtsql.sql.resultset.TableResultSetReader;
import com.lorletec.dtsql.sql.resultset.TriggerResultSetReader;
import com.lorletec.dtsql.thread.ConnectionThread;
import com.lorletec.dtsql.util.NodeTools;
import com.lorletec.dtsql.util.Tools;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

/**
 * All members are static and no mutable state is kept here; the state lives in the Session that
 * loadDBNode creates and attaches to the connection node's ConnectionInfo, and every later call
 * must be given that Session.
 */
public class NewLoader {
	
	//options for loading all nodes
	public static final int OPTION_NORMAL               = 0;
	public static final int OPTION_BACKUP               = 1;     //use backup conn for node
	public static final int OPTION_EDIT                 = 2;     //use edit conn for node

	//action types constants
	public static final int ACTION_NONE                 = -1;     //no action
	
	public static final int ACTION_LOAD                 = 1;     //successfully connected to db
	public static final int ACTION_REFRESH              = 2;     //refresh node
	public static final int ACTION_TRUNCATE             = 3;     //truncate table
	public static final int ACTION_EXECUTE              = 4;     //execute sql script
	
	public static final int ACTION_CATALOG_CREATE       = 100;   //create catalog
	public static final int ACTION_CATALOG_RENAME       = 101;   //rename catalog
	public static final int ACTION_CATALOG_DROP         = 102;   //drop catalog

	public static final int ACTION_SCHEMA_CREATE        = 200;   //create schema
	public static final int ACTION_SCHEMA_RENAME        = 201;   //rename schema
	public static final int ACTION_SCHEMA_DROP          = 202;   //drop schema
	
	public static final int ACTION_COLUMN_ADD           = 300;   //add column to table
	public static final int ACTION_COLUMN_ALTER         = 301;   //modify column in table
	public static final int ACTION_COLUMN_RENAME        = 302;   //rename column in table
	public static final int ACTION_COLUMN_DROP          = 303;   //drop column from table
	
	public static final int ACTION_TABLE_CREATE         = 400;   //create table
	public static final int ACTION_TABLE_RENAME         = 401;   //rename table
	public static final int ACTION_TABLE_DROP           = 402;   //drop table
	public static final int ACTION_TABLE_DATA_SAVE      = 411;   //save table data
	public static final int ACTION_TABLE_COPY           = 421;   //copy data from another table

	public static final int ACTION_VIEW_CREATE          = 500;   //create view
	public static final int ACTION_VIEW_ALTER           = 501;   //modify view
	public static final int ACTION_VIEW_RENAME          = 502;   //rename view
	public static final int ACTION_VIEW_DROP            = 503;   //drop view
	
	public static final int ACTION_INDEX_CREATE         = 600;   //create index
	public static final int ACTION_INDEX_ALTER          = 601;   //alter index
	public static final int ACTION_INDEX_RENAME         = 602;   //rename index
	public static final int ACTION_INDEX_DROP           = 603;   //drop index
	
	public static final int ACTION_TRIGGER_CREATE       = 700;   //create trigger
	public static final int ACTION_TRIGGER_ALTER        = 701;   //modify trigger
	public static final int ACTION_TRIGGER_RENAME       = 702;   //rename trigger
	public static final int ACTION_TRIGGER_DROP         = 703;   //drop trigger
		
	public static final int ACTION_CONSTRAINT_CREATE    = 800;   //create constraint
	public static final int ACTION_CONSTRAINT_ALTER     = 801;   //alter constraint
	public static final int ACTION_CONSTRAINT_RENAME    = 802;   //rename constraint
	public static final int ACTION_CONSTRAINT_DROP      = 803;   //drop constraint
	
	public static final int ACTION_PROCEDURE_CREATE     = 900;   //create procedure
	public static final int ACTION_PROCEDURE_ALTER      = 901;   //modify procedure
	public static final int ACTION_PROCEDURE_RENAME     = 902;   //rename procedure
	public static final int ACTION_PROCEDURE_DROP       = 903;   //drop procedure
	
	public static final int ACTION_FUNCTION_CREATE      = 1000;  //create function
	public static final int ACTION_FUNCTION_ALTER       = 1001;  //modify function
	public static final int ACTION_FUNCTION_RENAME      = 1002;  //rename function
	public static final int ACTION_FUNCTION_DROP        = 1003;  //drop function
	
	public static final int ACTION_SEQUENCE_CREATE      = 1100;  //create sequence
	public static final int ACTION_SEQUENCE_ALTER       = 1101;  //modify sequence
	public static final int ACTION_SEQUENCE_RENAME      = 1102;  //rename sequence
	public static final int ACTION_SEQUENCE_DROP        = 1103;  //drop sequence
	
	public static final int ACTION_TABLESPACE_CREATE    = 1200;  //create tablespace
	public static final int ACTION_TABLESPACE_ALTER     = 1201;  //modify tablespace
	public static final int ACTION_TABLESPACE_RENAME    = 1202;  //rename tablespace
	public static final int ACTION_TABLESPACE_DROP      = 1203;  //drop tablespace
	
	public static final int ACTION_RULE_CREATE          = 1300;  //create rule
	public static final int ACTION_RULE_ALTER           = 1301;  //modify rule
	public static final int ACTION_RULE_RENAME          = 1302;  //rename rule
	public static final int ACTION_RULE_DROP            = 1303;  //drop rule
		
	public static final int ACTION_USER_CREATE          = 140;   //create user
	public static final int ACTION_USER_ALTER           = 1401;  //modify user
	public static final int ACTION_USER_RENAME          = 1402;  //rename user
	public static final int ACTION_USER_DROP            = 1403;  //drop user
	
	public static final int ACTION_GENERIC_CREATE       = 100000;    //create generic object
	public static final int ACTION_GENERIC_ALTER        = 1000001;   //modify generic object
	public static final int ACTION_GENERIC_RENAME       = 1000002;   //rename generic object
	public static final int ACTION_GENERIC_DROP         = 1000003;   //drop generic object

	/**
	 * Marker prefix for the per-database SQL strings of a DBSubData. When a string such as
	 * getLoadTableSchemaSQL starts with it, the matching load method sets fromMeta and reads
	 * through the JDBC DatabaseMetaData calls instead of preparing a statement through
	 * Loader.getLoadStatement. The test is a case-sensitive startsWith, so a lower-case marker
	 * would take the SQL path.
	 */
	public static final String METADATA                 = "METADATA";
	
	/**
	 * Placeholder for a missing name. It keys the SessionSubData of a null catalog in the session
	 * data map, and a schema map key equal to it means the objects have no schema level, so their
	 * folders hang directly on the catalog node.
	 */
	private static final String MY_NULL                 = "(my_null)";
	
	
    /**
     * @return boolean - true if loaded successfully
     */
    public static boolean loadDBNode(STreeNode dbNode, boolean display) {
		// The name on the node's info is the key for looking up the stored connection settings.
		// The method returns false on any failure and true only after the tree has been built and
		// the ConnectionInfo has been marked connected.
		if (dbNode == null || dbNode.getInfo() == null || dbNode.getInfo().getName() == null) {
			return false;
		}
        // start is reset for each phase while total keeps the entry time; times and schemaTimes
        // exist only to feed the timing entry written to the log at the end.
        long start = System.currentTimeMillis();
        long total = System.currentTimeMillis();
        // times is shared with loadCatalogNode, which overwrites slots 0, 1, 3 and 4 for each
        // catalog it loads; this method then writes slots 0, 1 and 4 again, so the logged total,
        // connect and add values are its own, while slot 3 keeps the last catalog's schema query
        // time.
        long[] times = new long[5];
        long[] schemaTimes = new long[8];
		DBConnection dbCon = null;
		Session session = null;
		DBSubData dbSubData = null;
		//make connection
		try {
			// A null result means there are no stored settings under that name, and the method
			// gives up before any Session exists.
			dbCon = ConnectionBuilder.getDBConnection(dbNode.getInfo().getName());
			if (dbCon == null) {
				return false;
			}
			MessageLogger.writeInfo(dbCon.toString());
			// The Session is attached to the ConnectionInfo before any connection is opened, so a
			// failure further down still leaves the node holding this Session.
			session = new Session();
			((ConnectionInfo)dbNode.getInfo()).setSession(session);
			session.setDbCon(dbCon);
			// The database name of the connection is turned into a driver prefix that selects the
			// DBSubData; that object supplies every per-database SQL string and capability check
			// used below. Without one the type is not handled and loading stops with false.
			dbSubData = SQLDataBuilder.getDBData(DBDriver.nameToPrefix(dbCon.getDbName()));
			if (dbSubData == null) {
				return false;
			}
			session.setDbSubData(dbSubData);
			//open a connection
			session.setConnection(Tools.getConnection(session.getDbCon()));
			// Three connection set-ups. A MongoDB sub-data gets a client and no extra JDBC
			// connections. A database that supports concurrent selects opens its backup and edit
			// connections on two ConnectionThreads, so this method does not wait for them.
			// Otherwise both are opened here, one after the other, before any catalog is read.
			if (dbSubData instanceof MongoDbSubData) {
                dbSubData.setMongoDBClient(MongoDbSubData.loadDBClient(dbCon));
			} else if (dbSubData.supportConcurrentSelect()) {
				//open the backup and edit connections in separate threads
				new ConnectionThread(session, 1).start();
				new ConnectionThread(session, 2).start();
			} else {
				session.setBackupConnection(Tools.getConnection(session.getDbCon()));
				session.setEditConnection(Tools.getConnection(session.getDbCon()));
			}

			//get catalogs
			if (dbSubData.getCatalogAllSQL() != null && dbSubData.getCatalogAllSQL().trim().length() != 0) {
				// The catalog list is read on the main connection just opened, using its
				// DatabaseMetaData.
				Vector<CatalogInfo> catalogVec = Loader.getAllCatalogs(session.getConnection(),
						session.getDbSubData(), session.getConnection().getMetaData());
				// With no catalogs returned, schemas and folders are loaded directly under the
				// connection node, exactly as in the no-catalog branch further down.
				if (catalogVec == null || catalogVec.size() == 0) {
					loadCatalogNode(session, dbNode, times, schemaTimes);
				} else {
					STreeNode catalogNode = null;
					CatalogInfo firstInfo = null;
					// Each catalog gets its node before its catalog is opened, so a catalog that
					// cannot be opened still appears, only without schema nodes. Null entries are
					// skipped and so never become firstInfo.
					for (CatalogInfo info : catalogVec) {
						if (info == null){
							continue;
						}
						//create nodes
						if (firstInfo == null) {
							firstInfo = info;
						}
						catalogNode = new STreeNode(info, STreeNode.NODE_CATALOG);
						dbNode.add(catalogNode);
						// openCatalog with true switches the main connection to this catalog and
						// with false switches it back; loadCatalogNode opens and closes the same
						// catalog once more inside this pair. The close sits in finally so it runs
						// even when loadCatalogNode throws.
						try {
							//open catalog
							if (!session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), true)) {
								continue;
							}
							//load all nodes
							loadCatalogNode(session, catalogNode, times, schemaTimes);
						} finally {
							//close catalog
							if (!session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), false)) {
								continue;
							}
						}
					}
					// After the loop the first catalog is opened again on each connection that
					// exists, leaving the session positioned on it. A backup or edit connection
					// that is not yet set, for example because its thread is still running, is
					// skipped rather than waited for.
					if (firstInfo != null && firstInfo.getTableCatalog() != null && session != null
							&& session.getDbSubData() != null) {
						//open first catalog
						if (session.getConnection() != null) {
							session.getDbSubData().openCatalog(session.getConnection(), firstInfo.getTableCatalog(), true);
						}
						if (session.getEditConnection() != null) {
							session.getDbSubData().openCatalog(session.getEditConnection(), firstInfo.getTableCatalog(), true);
						}
						if (session.getBackupConnection() != null) {
							session.getDbSubData().openCatalog(session.getBackupConnection(), firstInfo.getTableCatalog(), true);
						}
					}
				}
			} else {
				loadCatalogNode(session, dbNode, times, schemaTimes);
			}
			// Without a main JDBC connection the load counts as failed, even though catalog and
			// folder nodes may already have been added under dbNode. MongoDB sessions are exempt
			// because they work through their client instead.
			if (session.getConnection() == null && !(session.getDbSubData() instanceof MongoDbSubData)) {
				ShowMessage.showError(MSG.DXF0020);
				return false;
			}
			// start still holds the entry time here, so this slot covers connecting plus loading
			// every catalog.
			times[1] = System.currentTimeMillis() - start;
			//update node
			start = System.currentTimeMillis();
			((ConnectionInfo)dbNode.getInfo()).setConnected(true);
			// times[4] is measured from this reset to the end of the try block, so it covers only
			// the step of marking the node connected.
			start = System.currentTimeMillis();
		} catch (Exception e) {
			// Ordinary exceptions are shown to the user only when display is true; the Throwable
			// branch below, which catches errors such as OutOfMemoryError, is logged but never
			// shown. Both return false.
			if (display) {
    			ShowMessage.showError(e.getMessage());
			}
			MessageLogger.logStackTrace(e);
			return false;
		} catch (Throwable e) {
			MessageLogger.logStackTrace(e);
			return false;
		} 
		times[4] = System.currentTimeMillis() - start;
		
		// The root node is recorded only on the success path, because every failure returns before
		// reaching it.
		if (session != null) {
			session.setRootNode(dbNode);
		}
		
        times[0] = System.currentTimeMillis() - total;
        // One info log entry with all timings in milliseconds; slots never written keep their
        // initial 0.
        StringBuffer buffer = new StringBuffer();
        buffer.append("Total Time :").append("  total = ").append(times[0]).append(", connect = ").append(times[1])
                .append(", get datatype = ").append(times[2]).append(", load data = ").append(times[3])
                .append(", add data = ").append(times[4])
                .append(", schemaTimes[0] = ").append(schemaTimes[0])
                .append(", schemaTimes[1] = ").append(schemaTimes[1])
                .append(", schemaTimes[2] = ").append(schemaTimes[2])
                .append(", schemaTimes[3] = ").append(schemaTimes[3])
                .append(", schemaTimes[4] = ").append(schemaTimes[4])
                .append(", schemaTimes[5] = ").append(schemaTimes[5])
                .append(", schemaTimes[6] = ").append(schemaTimes[6])
                .append(", schemaTimes[7] = ").append(schemaTimes[7]);
        MessageLogger.writeInfo(buffer.toString());
        
		return true;
	}

    /**
     * @return boolean - true if loaded successfully
     */
    private static boolean loadCatalogNode(Session session, STreeNode catalogNode, long[] times, long[] schemaTimes) {
        // Returns false when inputs are missing, when the catalog cannot be opened or closed, or
        // when anything throws; loadDBNode does not look at the result and carries on with the
        // next catalog.
        if (session == null || session.getDbSubData() == null || catalogNode == null
        		|| catalogNode.getInfo() == null) {
            return false;
        }
        long start = System.currentTimeMillis();
        long total = System.currentTimeMillis();
        // catalog is null when this runs on the connection node of a database without catalogs,
        // and the open and close steps are then skipped.
        String catalog = catalogNode.getInfo().getTableCatalog();
        MetaPanel metaPanel = null;
        DatabaseMetaData md = null;
        try {
            //open catalog
            if (catalog != null && !session.getDbSubData().openCatalog(session.getConnection(), catalog, true)) {
                return false;
            }
            start = System.currentTimeMillis();
            //get datatype on metadata panel
            Connection con = session.getConnection();
            // A missing main connection is opened again from the DBConnection settings and stored
            // back in the session, so later queries in this and other methods see it.
            if (con == null) {
            	con = Tools.getConnection(session.getDbCon());
            	session.setConnection(con);
            }
            times[1] = System.currentTimeMillis() - start;
            start = System.currentTimeMillis();
            // The metadata panel and the supported data types are fetched again for every catalog
            // and stored on the shared DBSubData, so with several catalogs the values from the
            // last one loaded remain.
            if (con != null) {
                md = con.getMetaData();
                // The panel is built from the same connection and metadata object, and its time
                // functions are copied onto the DBSubData just below.
                metaPanel = Loader.getMetaPanel(con, session, md);
                session.setMetalPanel(metaPanel);
                session.getDbSubData().setSupportedDataTypes(Loader.getSupportedDataTypes(session.getDbSubData(), md));
            }
            if (metaPanel != null) {
                session.getDbSubData().setTimeFunctions(metaPanel.getTimesFuncs());
            }
            // Guarantees a non-null list even when no connection was available, so code reading
            // the supported types later needs no null check.
            if (session.getDbSubData().getSupportedDataTypes() == null) {
                session.getDbSubData().setSupportedDataTypes(new Vector<>());
            }
            //load all schemas
            start = System.currentTimeMillis();
            // Schemas come back keyed by name in TreeMap order, and that order sets the order of
            // the schema nodes.
            TreeMap<String, SchemaInfo> schemaMap = Loader.getAllSchemas(con, session.getDbSubData(), md, catalog);
            SessionSubData sessionSubData = new SessionSubData();
            // One SessionSubData per catalog, stored under the catalog name or MY_NULL;
            // refreshCatalogNode returns early when it finds none, so only catalogs loaded through
            // here can be refreshed. Loading the same catalog again replaces the earlier entry.
            session.getSessionData().put(catalog == null ? MY_NULL : catalog, sessionSubData);
            times[3] = System.currentTimeMillis() - start;
            // A null map is treated as no schemas, so the catalog node then gets no folders at
            // all.
            if (schemaMap == null) {
            	schemaMap = new TreeMap<String, SchemaInfo>();
            }
            start = System.currentTimeMillis();
            //create nodes
            STreeNode[] schemaNodes = new STreeNode[schemaMap.size()];
            // schemaNodes is indexed in step with this key array, so slot i always belongs to key
            // i.
            Object[] schemas = schemaMap.keySet().toArray();
            for (int i = 0; i < schemas.length; i++) {
                if (schemaMap.get(schemas[i]) != null) {
                	// A MY_NULL key means the database has no schema level. Example: a map holding
                	// only MY_NULL gives schemaNodes[0] = catalogNode, so the tables, views and
                	// other folders are added directly under the catalog node instead of under a
                	// schema node.
                	if (MY_NULL.equals(schemas[i])) {
                		schemaNodes[i] = catalogNode;
                	} else {
	                    schemaNodes[i] = new STreeNode(schemaMap.get(schemas[i]), STreeNode.NODE_SCHEMA);
	                    catalogNode.add(schemaNodes[i]);
                	}
                    // create other nodes
                    addSchemaEnabledNodes(schemaNodes[i], session.getDbSubData());
                }
            }
        } catch (Exception e) {
			// Errors are logged and turned into a false result rather than thrown to loadDBNode.
			MessageLogger.logStackTrace(e);
			return false;
		} catch (Throwable e) {
			MessageLogger.logStackTrace(e);
			return false;
		}  finally {
        	// This close runs on every exit path; when it fails, its return false replaces the
        	// method's result, including the true of the normal path.
        	if (catalog != null
        			&& !session.getDbSubData().openCatalog(session.getConnection(), catalog, false)) {
        		return false;
        	}
		}
        // Reached only on success, after the finally block has closed the catalog.
        times[4] = System.currentTimeMillis() - start;
        times[0] = System.currentTimeMillis() - total;
        return true;
    }

    /**
     * @param schemaNode STreeNode
     * @param dbSubData DBSubData
     */
    private static void addSchemaEnabledNodes(STreeNode schemaNode, DBSubData dbSubData) {
        // Adds empty folder nodes to a schema node, or to a catalog node without schemas, in a
        // fixed order; each folder takes its catalog and schema from this node's info so later
        // queries know where to look.
        if (schemaNode == null || schemaNode.getInfo() == null) {
            return;
        }
        Info info = schemaNode.getInfo();
        // tables
        if (dbSubData.isNodeEnabled(STreeNode.NODE_TABLES)) {
            // Every folder is created by Loader.getNode with only catalog, schema and type; its
            // contents are loaded later through loadNode when it is expanded.
            schemaNode.add(Loader.getNode(info.getTableCatalog(), info.getTableSchema(), STreeNode.NODE_TABLES));
        }
        // This and the following checks that pass a literal id are also held back whenever
        // Manager.isFree() is true, while the tables, views, indexes, functions and procedures
        // folders depend only on isNodeEnabled.
        if (dbSubData.isNodeEnabled(61) && !Manager.isFree()) {
            schemaNode.add(Loader.getNode(info.getTableCatalog(), info.getTableSchema(), STreeNode.NODE_SYSTEM_TABLES));
        }
        // views
        if (dbSubData.isNodeEnabled(STreeNode.NODE_VIEWS)) {
            schemaNode.add(Loader.getNode(info.getTableCatalog(), info.getTableSchema(), STreeNode.NODE_VIEWS));
        }
        if (dbSubData.isNodeEnabled(603) && !Manager.isFree()) {
            schemaNode.add(Loader.getNode(info.getTableCatalog(), info.getTableSchema(), STreeNode.NODE_GLOBAL_TEMPS));
        }
        if (dbSubData.isNodeEnabled(604) && !Manager.isFree()) {
            schemaNode.add(Loader.getNode(info.getTableCatalog(), info.getTableSchema(), STreeNode.NODE_LOCAL_TEMPS));
        }
        if (dbSubData.isNodeEnabled(605) && !Manager.isFree()) {
            schemaNode.add(Loader.getNode(info.getTableCatalog(), info.getTableSchema(), STreeNode.NODE_ALIASES));
        }
        if (dbSubData.isNodeEnabled(606) && !Manager.isFree()) {
            schemaNode.add(Loader.getNode(info.getTableCatalog(), info.getTableSchema(), STreeNode.NODE_SYNONYMS));
        }
        if (dbSubData.isNodeEnabled(STreeNode.NODE_INDEXES)) {
            schemaNode.add(Loader.getNode(info.getTableCatalog(), info.getTableSchema(), STreeNode.NODE_INDEXES));
        }
        if (dbSubData.isNodeEnabled(9) && !Manager.isFree()) {
            schemaNode.add(Loader.getNode(info.getTableCatalog(), info.getTableSchema(), STreeNode.NODE_TRIGGERS));
        }
        if (dbSubData.isNodeEnabled(12) && !Manager.isFree()) {
            schemaNode.add(Loader.getNode(info.getTableCatalog(), info.getTableSchema(), STreeNode.NODE_CONSTRAINTS));
        }
        if (dbSubData.isNodeEnabled(STreeNode.NODE_FUNCTIONS)) {
            schemaNode.add(Loader.getNode(info.getTableCatalog(), info.getTableSchema(), STreeNode.NODE_FUNCTIONS));
        }
        if (dbSubData.isNodeEnabled(STreeNode.NODE_PROCEDURES)) {
            schemaNode.add(Loader.getNode(info.getTableCatalog(), info.getTableSchema(), STreeNode.NODE_PROCEDURES));
        }
        if (dbSubData.isNodeEnabled(13) && !Manager.isFree()) {
            schemaNode.add(Loader.getNode(info.getTableCatalog(), info.getTableSchema(), STreeNode.NODE_SEQUENCES));
        }
        if (dbSubData.isNodeEnabled(18) && !Manager.isFree()) {
            schemaNode.add(Loader.getNode(info.getTableCatalog(), info.getTableSchema(), STreeNode.NODE_USERS));
        }
        if (dbSubData.isNodeEnabled(19) && !Manager.isFree()) {
            schemaNode.add(Loader.getNode(info.getTableCatalog(), info.getTableSchema(), STreeNode.NODE_ROLES));
        }
        // This folder carries the name of NODE_MONGO_COLLECTIONS but the type NODE_TABLES, so
        // loadNode fills it through loadAllTableNodes like an ordinary table folder.
        if (dbSubData.isNodeEnabled(31) && !Manager.isFree()) {
            schemaNode.add(Loader.getNode(info.getTableCatalog(), info.getTableSchema(), STreeNode.getNodeName(STreeNode.NODE_MONGO_COLLECTIONS),
                    STreeNode.NODE_TABLES));
        }
        // Any further node ids the database enables are grouped under one NODE_OTHERS folder. The
        // group is added as soon as the map is non-empty, even when every id in it is excluded
        // below, in which case the group stays empty.
        if (!Manager.isFree()) {
            // other enabled nodes go into a separate group node
	        TreeMap<String, Integer> nodeMap = dbSubData.getEnabledNodes();
	        if (nodeMap != null && nodeMap.size() > 0) {
	            STreeNode otherNode = Loader.getNode(info.getTableCatalog(), info.getTableSchema(), STreeNode.NODE_OTHERS);
	            schemaNode.add(otherNode);
	            Set<String> names = nodeMap.keySet();
	            for (String name : names) {
	                // Ids in this list are left out of the group. Each remaining id becomes its
	                // own folder under the group, in the name order of the TreeMap keys, and
	                // loadNode later fills it through its default generic branch.
	                if (nodeMap.get(name).intValue() != 4 && nodeMap.get(name).intValue() != 30
	                		&& nodeMap.get(name).intValue() != 5
	                		&& nodeMap.get(name).intValue() != 61
	                		&& nodeMap.get(name).intValue() != 62
	                		&& nodeMap.get(name).intValue() != 603
	                		&& nodeMap.get(name).intValue() != 604
	                		&& nodeMap.get(name).intValue() != 605
	                		&& nodeMap.get(name).intValue() != 606
                    		&& nodeMap.get(name).intValue() != 8
                    		&& nodeMap.get(name).intValue() != 9
	                		&& nodeMap.get(name).intValue() != 12
	                		&& nodeMap.get(name).intValue() != 11
	                		&& nodeMap.get(name).intValue() != 10
	                		&& nodeMap.get(name).intValue() != 13
	                		&& nodeMap.get(name).intValue() != 18
	                		&& nodeMap.get(name).intValue() != 19
	                		&& nodeMap.get(name).intValue() != 31
	                		) {
	                    otherNode.add(Loader.getNode(info.getTableCatalog(), info.getTableSchema(),
	                    		nodeMap.get(name).intValue()));
	                }
	            }
	        }
        }
    }

    /**
     * @param tableNode STreeNode
     * @param dbSubData DBSubData
     * @return        the number of sub nodes added to the table node
     */
    private static int addTableEnabledNodes(STreeNode tableNode, DBSubData dbSubData) {
    	// Returns how many folders were added. Nothing is added when Manager.isFree() is true, so
    	// table nodes then stay without children.
    	int rc = 0;
        if (tableNode == null || tableNode.getInfo() == null || Manager.isFree()) {
            return rc;
        }
        Info info = tableNode.getInfo();
        // columns
        STreeNode columnsNode = null;
        // For NODE_SYNONYM the columns come from the type's catalog, schema and name rather than
        // from the table's own.
        if (tableNode.getNodeType() == STreeNode.NODE_SYNONYM
                && info instanceof TableInfo) {
            columnsNode = Loader.getNode(((TableInfo) info).getTypeCat(), ((TableInfo) info).getTypeSchema(), STreeNode.NODE_TABLE_COLUMNS);
            columnsNode.getInfo().setName(((TableInfo) info).getTypeName());
        } else {
            // Each sub folder gets the table's catalog and schema and the table's name as its own
            // name; the index and constraint loaders pass the folder info's name as the table name
            // to their metadata queries.
            columnsNode = Loader.getNode(info.getTableCatalog(), info.getTableSchema(), STreeNode.NODE_TABLE_COLUMNS);
            columnsNode.getInfo().setName(info.getName());
        }
        // The columns folder is added for every table-like node type and counts as one in the
        // result.
        tableNode.add(columnsNode);
        rc++;
        // Index, constraint and trigger folders are added only under NODE_TABLE and only when the
        // database enables the matching schema-level folder. Example: a NODE_TABLE with all three
        // enabled returns 4, while a NODE_VIEW always returns 1.
        if (tableNode.getNodeType() == STreeNode.NODE_TABLE) {
        	if (dbSubData.isNodeEnabled(STreeNode.NODE_INDEXES)) {
        		STreeNode tbIdxNode = Loader.getNode(info.getTableCatalog(), info.getTableSchema(), STreeNode.NODE_TABLE_INDEXES);
        		tbIdxNode.getInfo().setName(info.getName());
        	    tableNode.add(tbIdxNode);
        		rc++;
        	}
        	if (dbSubData.isNodeEnabled(STreeNode.NODE_CONSTRAINTS)) {
        		STreeNode tbConstrsNode = Loader.getNode(info.getTableCatalog(), info.getTableSchema(), STreeNode.NODE_TABLE_CONSTRAINTS);
        		tbConstrsNode.getInfo().setName(info.getName());
        	    tableNode.add(tbConstrsNode);
        		rc++;
        	}
        	if (dbSubData.isNodeEnabled(STreeNode.NODE_TRIGGERS)) {
        		STreeNode tbTriggerNode = Loader.getNode(info.getTableCatalog(), info.getTableSchema(), STreeNode.NODE_TABLE_TRIGGERS);
        		tbTriggerNode.getInfo().setName(info.getName());
        	    tableNode.add(tbTriggerNode);
        		rc++;
        	}
		}
        return rc;
    }

	/**
     * create new nodes if new objects found, delete nodes if object not found, refresh on the catalog 
     * 
     * @param dbNode STreeNode
     * @param catalog catalog name
     */
    public static void refreshDBNode(STreeNode dbNode, String catalog) {
        // Works only on a connection node already loaded by loadDBNode, since the Session is taken
        // from its ConnectionInfo. A null catalog refreshes every catalog; otherwise only the
        // catalog whose name matches, ignoring case, is refreshed.
        if (dbNode == null || dbNode.getInfo() == null || dbNode.getInfo().getName() == null
                || ((ConnectionInfo) dbNode.getInfo()).getSession() == null) {
            return;
        }
        //make connection
        Session session = ((ConnectionInfo) dbNode.getInfo()).getSession();
        DBConnection dbCon = session.getDbCon();
        if (dbCon == null) {
            return;
        }
        DBSubData dbSubData = session.getDbSubData();
        if (dbSubData == null) {
            return;
        }
        try {
        	if (dbSubData.getCatalogAllSQL() != null && dbSubData.getCatalogAllSQL().trim().length() != 0) {
        		// A new main connection replaces the session's current one before the catalogs are
        		// listed again.
        		session.setConnection(Tools.getConnection(session.getDbCon()));
	            Vector<CatalogInfo> catalogVec = Loader.getAllCatalogs(session.getConnection(),
	            		session.getDbSubData(), session.getConnection().getMetaData());
	            if (catalogVec != null && catalogVec.size() > 0) {
	            	STreeNode catalogNode = null;
	            	Info oldInfo = null;
	            	for (CatalogInfo info : catalogVec) {
						if (info == null){
							continue;
						}
						catalogNode = null;
		            	// The existing node for a catalog is found by comparing catalog names with
		            	// Tools.isEqual; when several children match, the last one found is used.
		            	for (int i = 0; i < dbNode.getChildCount(); i++) {
		            		if (dbNode.getChildAt(i) != null
		            				&& (oldInfo = ((STreeNode)dbNode.getChildAt(i)).getInfo()) != null
		            				&& Tools.isEqual(oldInfo.getTableCatalog(), info.getTableCatalog())) {
		            			catalogNode = (STreeNode)dbNode.getChildAt(i);
		            		}
		    			}
            			// A catalog that has no node yet gets an empty one, even when it is not
            			// the catalog being refreshed.
            			if (catalogNode == null) {
							catalogNode = new STreeNode(info, STreeNode.NODE_CATALOG);
    	                    dbNode.add(catalogNode);
    				 	}
            			// Catalogs other than the requested one are skipped here, after their node
            			// has been made sure to exist.
            			if (catalog != null && catalogNode != null && catalogNode.getInfo() != null
            					&& !catalog.equalsIgnoreCase(catalogNode.getInfo().getTableCatalog())) {
            				continue;
            			}
	            		// The open and close around this call use the catalog argument, not the
	            		// info's catalog; refreshCatalogNode then opens the node's own catalog
	            		// again inside, and the close runs in finally even if refreshing throws.
	            		try {
	                        //open catalog
	                        if (!session.getDbSubData().openCatalog(session.getConnection(), catalog, true)) {
	                            continue;
	                        }
	                        //load all nodes
	                        refreshCatalogNode(session, catalogNode);
	                    } finally {
	                        session.getDbSubData().openCatalog(session.getConnection(), catalog, false);
	                    }
	    			}
	            	// Runs backwards so that removing a child does not shift the indexes still to
	            	// be visited. A child whose catalog name matches none of the new CatalogInfo
	            	// entries is removed from the tree.
	            	for (int i = dbNode.getChildCount() - 1; i >= 0; i--) {
	            		if (dbNode.getChildAt(i) != null) {
		            		catalogNode = null;
	            			for (CatalogInfo info : catalogVec) {
								if (info == null){
									continue;
								}
	    	            		if (dbNode.getChildAt(i) != null
	    	            				&& (oldInfo = ((STreeNode)dbNode.getChildAt(i)).getInfo()) != null
	    	            				&& Tools.isEqual(oldInfo.getTableCatalog(), info.getTableCatalog())) {
	    	            			catalogNode = (STreeNode)dbNode.getChildAt(i);
	    	            		}
	    	    			}
	            			if (catalogNode == null) {
	            				((STreeNode)dbNode.getChildAt(i)).removeFromParent();
	            			}
	            		}
	            	}
	            } else {
	            	// With an empty catalog list the connection node is refreshed as if it were
	            	// the only catalog, matching the fallback in loadDBNode.
	            	refreshCatalogNode(session, dbNode);
	            }
            } else {
            	refreshCatalogNode(session, dbNode);
            }
		} catch (Exception e) {
			// Failures are logged and swallowed, so the caller gets no sign that a refresh stopped
			// partway.
			MessageLogger.logStackTrace(e);
		} catch (Throwable e) {
			MessageLogger.logStackTrace(e);
		}
    }
    
    /**
     * create new nodes if new objects found, delete nodes if object not found, refresh on the catalog 
     * 
     * @param catalogNode STreeNode
     */
    private static void refreshCatalogNode(Session session, STreeNode catalogNode) {
        // Rebuilds the schema level of one catalog node: new schemas get nodes and folders, known
        // schemas have their folders refreshed, and schema nodes no longer listed are removed.
        if (catalogNode == null || catalogNode.getInfo() == null || session == null) {
            return;
        }
        DBSubData dbSubData = session.getDbSubData();
        if (dbSubData == null) {
            return;
        }
		String catalog = catalogNode.getInfo().getTableCatalog();
        // The SessionSubData looked up is the one loadCatalogNode stored under the same catalog or
        // MY_NULL key; without it nothing is refreshed.
        SessionSubData sessionSubData = session.getSessionData().get(
        		catalog == null ? MY_NULL : catalog);
        if (sessionSubData == null) {
            return;
        }
        try {
	        //open catalog
	        if (catalog != null && !session.getDbSubData().openCatalog(session.getConnection(), catalog, true)) {
	            return;
	        }
            DatabaseMetaData md = session.getConnection() == null ? null 
            		: session.getConnection().getMetaData();
	        TreeMap<String, SchemaInfo> newSchemaMap = Loader.getAllSchemas(session.getConnection(), dbSubData, md,
	        		catalog);
            
            // The schema path is taken when the map holds more than one key, or one key other than
            // MY_NULL. Example: {MY_NULL} refreshes the catalog node's own folders, while {"dbo"}
            // or {MY_NULL, "x"} go through schema nodes.
            if (newSchemaMap.size() > 1 || (newSchemaMap.size() == 1
            		&& newSchemaMap.get(MY_NULL) == null)) {
            	//create nodes
                STreeNode[] schemaNodes = new STreeNode[newSchemaMap.size()];
                Object[] schemas = newSchemaMap.keySet().toArray();
                for (int i = 0; i < schemas.length; i++) {
                    if (newSchemaMap.get(schemas[i]) != null) {
                    	// An existing schema node is matched by name under the catalog node; a new
                    	// one gets its folders before it is attached, so it appears complete.
                    	schemaNodes[i] = NodeTools.getSubNode(catalogNode, newSchemaMap.get(schemas[i]).getName());
                        if (schemaNodes[i] == null) {
                            schemaNodes[i] = new STreeNode(newSchemaMap.get(schemas[i]), STreeNode.NODE_SCHEMA);
                            // create other nodes
                            addSchemaEnabledNodes(schemaNodes[i], dbSubData);
                            catalogNode.add(schemaNodes[i]);
                        } else {
                            refreshSchema(session, schemaNodes[i]);
                    	}
                    }
                }
                STreeNode schemaNode = null;
                // Runs backwards for the same reason as the catalog removal; a schema node stays
                // only while its schema name is still a key of the new map.
                for (int i = catalogNode.getChildCount() - 1; i >= 0; i--) {
                	schemaNode = (STreeNode) catalogNode.getChildAt(i);
            		// Only NODE_SCHEMA nodes are candidates for removal, so folder nodes hanging on
            		// the catalog are never dropped.
            		if (schemaNode != null && schemaNode.getNodeType() == STreeNode.NODE_SCHEMA
            				&& schemaNode.getInfo().getTableSchema() != null
            				&& newSchemaMap.get(schemaNode.getInfo().getTableSchema()) == null) {
                        schemaNode.removeFromParent();
            		}
				}
            } else {
	        	// The catalog node itself holds the folders in this case, so it is refreshed the
	        	// same way as a schema node.
	        	refreshSchema(session, catalogNode);
            }
		} catch (Exception e) {
			MessageLogger.logStackTrace(e);
		} catch (Throwable e) {
			MessageLogger.logStackTrace(e);
		} finally {
	        //close catalog
	        if (catalog != null && !session.getDbSubData().openCatalog(session.getConnection(), catalog, false)) {
	            return;
	        }
		}
    }

    /**
     * @param session Session
     * @param schemaNode STreeNode
     */
    private static void refreshSchema(Session session, STreeNode schemaNode) {
        // Refreshes each direct child folder in turn; an error in one folder is logged and the
        // following folders are still refreshed.
        if (schemaNode == null || session == null || session.getDbSubData() == null) {
            return;
        }
        if (schemaNode.getChildCount() > 0) {
            for (int i = 0; i < schemaNode.getChildCount(); i++) {
                if (schemaNode.getChildAt(i) != null) {
					try {
	                	refreshNode(session, (STreeNode)schemaNode.getChildAt(i));
					} catch (Exception e) {
						MessageLogger.logStackTrace(e);
					} catch (Throwable e) {
						MessageLogger.logStackTrace(e);
					}
                }
            }
        }
    }
    
    /**
     *  create new nodes if new objects found, delete nodes if object not found, refresh on node
     *  
     * @param session Session
     * @param node STreeNode
     * @throws SQLException
     */
    private static void refreshNode(Session session, STreeNode node) throws SQLException {
        // Rather than comparing old and new children, a loaded folder is emptied and loaded again
        // from the database, and then its new children are refreshed the same way.
        if (node == null || session == null || session.getDbSubData() == null) {
            return;
        }
        // A leaf has no children to rebuild; it is only expanded in the tree.
        if (node.isLeaf()) {
        	Manager.getCtree().expandNode(node);
        	return;
        }
        // The NODE_OTHERS group has no query of its own, so each folder inside it is refreshed
        // instead.
        if (node.getNodeType() == STreeNode.NODE_OTHERS){
            for (int i = 0; i < node.getChildCount(); i++) {
            	refreshNode(session, (STreeNode)node.getChildAt(i));
            }
        	return;
        }
        // Folders the session does not report as loaded are left untouched, so a refresh does not
        // load folders that were never opened.
        if (!session.isNodeLoaded(node)){
        	return;
        }
        // Children are removed and the node marked loaded before it is expanded; loadNode then
        // runs with openCatalog false because refreshCatalogNode already opened the catalog.
        node.removeAllChildren();
        node.setLoaded(true);
        Manager.getCtree().expandNode(node);
        int subNodeNum = loadNode(session, node, false);
        // Only the children just created are visited; a count of zero ends the recursion at this
        // node.
        if (subNodeNum > 0) {
            for (int i = 0; i < node.getChildCount(); i++) {
                refreshNode(session, (STreeNode)node.getChildAt(i));
            }
        }
        return;
    }
    
	/**
	 * load the sub nodes of a node
     * 
	 * @param session - session information
	 * @param node - node to load
	 * @param openCatalog - set to false if catalog is open
	 * @return int         number of sub nodes added to this node
	 * 
	 * @throws SQLException
	 */
    public static int loadNode(Session session, STreeNode node, boolean openCatalog) throws SQLException {
    	// Fills one node according to its type and returns the number of children added, or 0 when
    	// inputs are missing or nothing was found. Folder types that share a loader pass their own
    	// type on, and the loader uses it to choose the query and the child type.
    	int rc = 0;
    	if (session == null || node == null || session.getDbSubData() == null) {
    		return rc;
    	}
    	switch (node.getNodeType()) {
	    	case STreeNode.NODE_TABLES: {
	    		rc = loadAllTableNodes(session, node, openCatalog);
	    		break;
	    	}
	    	case STreeNode.NODE_INDEXES: {
	    		rc = loadAllIndexeNodes(session, node, openCatalog);
	    		break;
	    	}
	    	case STreeNode.NODE_TRIGGERS: {
	    		rc = loadAllTriggerNodes(session, node, openCatalog);
	    		break;
	    	}
	    	case STreeNode.NODE_PROCEDURES: {
	    		rc = loadAllProcedureNodes(session, node, openCatalog);
	    		break;
	    	}
	    	case STreeNode.NODE_FUNCTIONS: {
	    		rc = loadAllProcedureNodes(session, node, openCatalog);
	    		break;
	    	}
	    	case STreeNode.NODE_CONSTRAINTS: {
	    		rc = loadAllConstraintNodes(session, node, openCatalog);
	    		break;
	    	}
	    	case STreeNode.NODE_SEQUENCES: {
	    		rc = loadAllSequenceNodes(session, node, openCatalog);
	    		break;
	    	}
	    	case STreeNode.NODE_RULES: {
	    		rc = loadAllRuleNodes(session, node, openCatalog);
	    		break;
	    	}
	    	case STreeNode.NODE_CASTS: {
	    		rc = loadAllCastNodes(session, node, openCatalog);
	    		break;
	    	}
	    	case STreeNode.NODE_SYSTEM_TABLES: {
	    		rc = loadAllTableNodes(session, node, openCatalog);
	    		break;
	    	}
	    	case STreeNode.NODE_VIEWS: {
	    		rc = loadAllTableNodes(session, node, openCatalog);
	    		break;
	    	}
	    	case STreeNode.NODE_GLOBAL_TEMPS: {
	    		rc = loadAllTableNodes(session, node, openCatalog);
	    		break;
	    	}
	    	case STreeNode.NODE_LOCAL_TEMPS: {
	    		rc = loadAllTableNodes(session, node, openCatalog);
	    		break;
	    	}
	    	case STreeNode.NODE_ALIASES: {
	    		rc = loadAllTableNodes(session, node, openCatalog);
	    		break;
	    	}
	    	case STreeNode.NODE_SYNONYMS: {
	    		rc = loadAllTableNodes(session, node, openCatalog);
	    		break;
	    	}
	    	// Table-like nodes get only their empty sub folders here; no query runs until one of
	    	// those folders is loaded.
	    	case STreeNode.NODE_TABLE: 
	    	case STreeNode.NODE_SYSTEM_TABLE: 
	    	case STreeNode.NODE_VIEW: 
	    	case STreeNode.NODE_GLOBAL_TEMP: 
	    	case STreeNode.NODE_LOCAL_TEMP: 
	    	case STreeNode.NODE_ALIAS: 
	    	case STreeNode.NODE_SYNONYM: 
	    	{
	    		rc = loadTableNodes(session, node);
	    		break;
	    	}
	    	case STreeNode.NODE_INDEX: {
	    		rc = loadIndexColumnNodes(session, node, openCatalog);
	    		break;
	    	}
	    	case STreeNode.NODE_PROCEDURE: {
	    		rc = loadProcedureParamNodes(session, node, openCatalog);
	    		break;
	    	}
	    	case STreeNode.NODE_FUNCTION: {
	    		rc = loadProcedureParamNodes(session, node, openCatalog);
	    		break;
	    	}
	    	case STreeNode.NODE_CONSTRAINT: {
	    		rc = loadConstraintKeyNodes(session, node, openCatalog);
	    		break;
	    	}
	    	case STreeNode.NODE_TABLE_COLUMNS: {
	    		rc = loadColumnNodes(session, node, openCatalog);
	    		break;
	    	}
	    	case STreeNode.NODE_TABLE_INDEXES: {
	    		rc = loadAllIndexeNodes(session, node, openCatalog);
	    		break;
	    	}
	    	case STreeNode.NODE_TABLE_TRIGGERS: {
	    		rc = loadAllTriggerNodes(session, node, openCatalog);
	    		break;
	    	}
	    	case STreeNode.NODE_TABLE_CONSTRAINTS: {
	    		rc = loadAllConstraintNodes(session, node, openCatalog);
	    		break;
	    	}
	    	// Any other type is treated as a generic folder whose children get type nodeType * 100
	    	// + 1. Example: a folder of type 25 gets children of type 2501, listed by the
	    	// statement built for the folder's own type.
	    	default: {
	    		rc = loadAllGenericNodes(session, node, node.getNodeType() * 100 + 1, openCatalog);
	    		break;
	    	}
    	}
    	return rc;
    }
    
	/*-------------------------------------- database methods -----------------------------------------*/
    /**
     * @param session - Session
     * @return all catalogs, may be null
     * @throws SQLException
     */
    public static Vector<CatalogInfo> loadAllCatalog(Session session) throws SQLException {
    	// Returns null, not an empty list, when there is no session or connection or when the
    	// driver has no catalog query.
    	if (session == null || session.getDbSubData() == null
    			|| session.getConnection() == null) {
    		return null;
    	}
        if (session.getDbSubData().getCatalogAllSQL() == null
        		|| session.getDbSubData().getCatalogAllSQL().trim().length() == 0) {
            return null;
        }
        return Loader.getAllCatalogs(session.getConnection(),
        		session.getDbSubData(), session.getConnection().getMetaData());
    }
    
    /**
     * Follows the same null rules as loadAllCatalog, here for the schema query. When openCatalog
     * is true the close in finally also runs after an open that failed.
     */
    public static TreeMap<String, SchemaInfo> loadAllSchema(Session session, String catalog, boolean openCatalog)
            throws SQLException {
    	if (session == null || session.getDbSubData() == null
    			|| session.getConnection() == null) {
    		return null;
    	}
        if (session.getDbSubData().getSchemaAllSQL() == null
        		|| session.getDbSubData().getSchemaAllSQL().trim().length() == 0) {
            return null;
        }
        try {
	        if (openCatalog
	        		&& !session.getDbSubData().openCatalog(session.getConnection(), catalog, true)) {
	            return null;
	        }
	        return Loader.getAllSchemas(session.getConnection(),
	        		session.getDbSubData(), session.getConnection().getMetaData(), catalog);
		} finally {
			if (openCatalog) {
				session.getDbSubData().openCatalog(session.getConnection(), catalog, false);
			}
		}
    }

	/*-------------------------------------- table methods -----------------------------------------*/
    public static int loadTableNodes(Session session, STreeNode node) throws SQLException {
    	// Only delegates to addTableEnabledNodes, so the count is the number of sub folders added,
    	// not of tables.
    	int rc = 0;
    	if (session == null || node == null
    			|| session.getDbSubData() == null) {
    		return rc;
    	}
        return addTableEnabledNodes(node, session.getDbSubData());
    }

	/**
	 * load tables into table node   
     * 
	 * @param session - Session
	 * @param node - a node to load tables
	 * @return int         number of sub nodes added to this node
	 * 
	 * @throws SQLException
	 */
    public static int loadAllTableNodes(Session session, STreeNode node, boolean openCatalog) throws SQLException {
    	// Children are added in the TreeMap's key order, which is schema name followed by table
    	// name.
    	int rc = 0;
    	if (session == null || node == null
    			|| session.getDbSubData() == null) {
    		return rc;
    	}
        TreeMap<String, TableInfo> tables = loadAllTables(session, node.getInfo(), node.getNodeType(), openCatalog);
        TableInfo info = null;
        STreeNode tableNode = null;
        // Maps the folder type to the child table type. Anything else gives NODE_TABLE.
        int tableType = STreeNode.NODE_TABLE;
        if (node.getNodeType() == STreeNode.NODE_SYSTEM_TABLES) {
        	tableType = STreeNode.NODE_SYSTEM_TABLE;
        } else if (node.getNodeType() == STreeNode.NODE_VIEWS) {
        	tableType = STreeNode.NODE_VIEW;
        } else if (node.getNodeType() == STreeNode.NODE_GLOBAL_TEMPS) {
        	tableType = STreeNode.NODE_GLOBAL_TEMP;
        } else if (node.getNodeType() == STreeNode.NODE_LOCAL_TEMPS) {
        	tableType = STreeNode.NODE_LOCAL_TEMP;
        } else if (node.getNodeType() == STreeNode.NODE_ALIASES) {
        	tableType = STreeNode.NODE_ALIAS;
        } else if (node.getNodeType() == STreeNode.NODE_SYNONYMS) {
	    	tableType = STreeNode.NODE_SYNONYM;
	    } else {
        	tableType = STreeNode.NODE_TABLE;
        }
        // The type mapping above runs even when nothing comes back; a null or empty map adds no
        // nodes and returns 0.
        if (tables == null || tables.size() <= 0) {
        	return rc;
        }
        Object[] keys = tables.keySet().toArray();
        for (int i = 0; i < keys.length; i++) {
            if (keys[i] != null && (info = tables.get(keys[i])) != null) {
                tableNode = new STreeNode(info, tableType);
        		node.add(tableNode);
        		rc++;
            }
        }
        return rc;
    }

	/**
	 * get all tables
     * 
	 * @param session - Session
	 * @param info - info to load
	 * @return TreeMap<String, TableInfo> - all tables
	 * @throws SQLException
	 */
    public static TreeMap<String, TableInfo> loadAllTables(Session session, Info info, int nodeType, boolean openCatalog)
    		throws SQLException {
    	// A non-null result from DBSubData.loadAllTables is returned as it is, letting a database
    	// supply its own table loading; only a null falls through to the SQL or metadata reading
    	// below.
    	if (session == null || info == null
    			|| session.getDbSubData() == null) {
    		return new TreeMap<String, TableInfo>();
    	}
    	TreeMap<String, TableInfo> tables = session.getDbSubData()
    			.loadAllTables(session, info, nodeType, openCatalog);
    	if (tables != null) {
    		return tables;
    	}
    	tables = new TreeMap<String, TableInfo>();
        ResultSet rs = null;
        PreparedStatement stmt = null;
        String key = null;
    	TableInfo tbInfo = null;
        String catalog = info.getTableCatalog();
        boolean fromMeta = session.getDbSubData().getLoadTableSchemaSQL() != null 
        		&& session.getDbSubData().getLoadTableSchemaSQL().startsWith(METADATA);
        // Only the metadata path filters by table type. Folders NODE_GLOBAL_TEMPS to NODE_SYNONYMS
        // compare against TABLE, because only NODE_SYSTEM_TABLES and NODE_VIEWS change the filter.
        String tableType = "TABLE";
        if (nodeType == STreeNode.NODE_VIEWS) {
        	tableType = "VIEW";
        } else if (nodeType == STreeNode.NODE_SYSTEM_TABLES) {
        	tableType = "SYSTEM TABLE";
        }
        
        try {
	        if (openCatalog
	        		&& !session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), true)) {
	            // A failed catalog open returns null, not an empty map, and the finally block
	            // still tries to close the catalog.
	            return null;
	        }
            if (fromMeta) {
                // A null name pattern and a null type list ask for every table of the schema; the
                // wanted type is checked per row below.
                rs = session.getConnection().getMetaData()
                		.getTables(info.getTableCatalog(), info.getTableSchema(), null, null);
        		fromMeta = true;
            } else {
	            // The statement is built from the folder info and its type; Loader.getResultSet
	            // runs it, and both are closed together in finally.
	            rs = Loader.getResultSet(stmt = Loader.getLoadStatement(session.getConnection(),
	            		session.getDbSubData(), info, nodeType));
            }
            while (rs != null && rs.next()) {
            	if (fromMeta) {
            		tbInfo = MetaTableResultSetReader.read(rs);
            	} else {
            		tbInfo = TableResultSetReader.read(rs);
            	}
            	if (tbInfo == null) {
            		continue;
            	}
        		// Each TableInfo gets the folder's type, for example NODE_VIEWS, not the child
        		// type that loadAllTableNodes later gives the tree node.
        		tbInfo.setNodeType(nodeType);
            	if (fromMeta) {
                	// Rows whose TABLE_TYPE differs from the wanted type, ignoring case, are
                	// dropped. Example: under NODE_VIEWS a row of type "view" is kept and one of
                	// type "TABLE" is skipped.
                	if (!tableType.equalsIgnoreCase(tbInfo.getTableType())) {
                		continue;
                	}
                } else {
                	// On the SQL path the raw type, together with addition1, is mapped by the
                	// DBSubData to the type name used elsewhere.
                	tbInfo.setTableType(session.getDbSubData().getTableType(tbInfo.getTableType(), tbInfo.getAddition1()));
                }
            	// Rows without a catalog take the catalog of the requested info.
            	if (tbInfo.getTableCatalog() == null && catalog != null) {
            		tbInfo.setTableCatalog(catalog);
            	}
            	// Rows are keyed by schema followed by name; a null schema is appended as "null",
            	// so table T gives "nullT". A key already present is treated as a further piece of
            	// the same view's definition.
            	if (tables.get(key = new StringBuilder()
	                    .append(tbInfo.getTableSchema()).append(tbInfo.getName()).toString()) == null) {
            		tables.put(key, tbInfo);
            	} else {
            		//for view definition in separate lines
            		if (tables.get(key).getViewDefIdx() < tbInfo.getViewDefIdx()) {
            			// Pieces are merged by their index. Example: stored piece 1 "SELECT a" and
            			// new piece 2 " FROM t": 1 < 2, so the text becomes "SELECT a FROM t" and
            			// the stored index 2. A piece whose index is not above the stored one goes
            			// in front and the stored index is kept.
            			tables.get(key).setViewDefinition(new StringBuilder().append(tables.get(key).getViewDefinition())
            					.append(tbInfo.getViewDefinition()).toString());
            			tables.get(key).setViewDefIdx(tbInfo.getViewDefIdx());
            			
            		} else {
            			tables.get(key).setViewDefinition(new StringBuilder().append(tbInfo.getViewDefinition())
            					.append(tables.get(key).getViewDefinition()).toString());
            		}
            	}
            }
        } finally {
        	// Tools.close is given a null statement on the metadata path, where only the result
        	// set was opened.
        	Tools.close(stmt, rs);
        	if (openCatalog) {
        		session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), false);
        	}
        }
        return tables;
    }

    
    
	/*-------------------------------------- column methods -----------------------------------------*/
	/**
	 * @param session - Session
	 * @param node - a column node to load
	 * @return int     number of sub nodes added
	 * 
	 * @throws SQLException
	 */
    public static int loadColumnNodes(Session session, STreeNode node, boolean openCatalog) throws SQLException {
    	// Only a NODE_TABLE_COLUMNS folder is loaded, and its parent's info is cast to TableInfo,
    	// so the folder must sit under a table-like node. Besides adding column nodes, this
    	// refreshes the parent's cached columns and constraints and marks primary key columns.
    	int rc = 0;
    	if (session == null || node == null || node.getInfo() == null
    			|| session.getDbSubData() == null || node.getNodeType() != STreeNode.NODE_TABLE_COLUMNS) {
    		return rc;
    	}
    	TableInfo tableInfo = (node.getParent() == null
    			|| ((STreeNode)node.getParent()).getInfo() == null ? null
    					: (TableInfo)((STreeNode)node.getParent()).getInfo());
    	if (tableInfo == null) {
    		return rc;
    	}
		
        Vector<ColumnInfo> columns = loadColumns(session, tableInfo, openCatalog);
        if (columns != null && columns.size() > 0) {
			for (int i = 0; i < columns.size(); i++) {
				if (columns.get(i) != null) {
		            // Null entries are skipped, so rc can be lower than the size of the vector.
		            node.add(new STreeNode(columns.get(i), STreeNode.NODE_COLUMN));
					rc++;
				}
			}
        	// The cached list is replaced only when columns were found; an empty result leaves the
        	// earlier cached columns in place.
        	tableInfo.getColumnsInfo().removeAllElements();
        	tableInfo.getColumnsInfo().addAll(columns);
        }
        //load the constraints of the table
        TreeMap<String, ConstraintInfo> constraints = loadAllConstraints(session, tableInfo,
        		STreeNode.NODE_TABLE_CONSTRAINTS, openCatalog);
        // The cached constraints are cleared on every call and rebuilt, unlike the columns above.
        tableInfo.getConstraintsInfo().removeAllElements();
        Vector<ConstraintKeyInfo> csColumns = null;
        if (constraints != null && constraints.size() > 0) {
            Object[] keys = constraints.keySet().toArray();
            for (int i = 0; i < keys.length; i++) {
                // Check constraints are neither cached nor given a key lookup.
                if (keys[i] != null && constraints.get(keys[i]) != null &&
                		!"Check".equalsIgnoreCase(constraints.get(keys[i]).getConstraintType())) {
                	// Keys are loaded per constraint and appended to that constraint's key list.
                	csColumns = loadConstraintKeys(session, constraints.get(keys[i]), openCatalog);
                	if (csColumns != null && csColumns.size() > 0) {
                		constraints.get(keys[i]).getConstraintKeyVec().addAll(csColumns);
                		// For the primary key each key column is matched by name against the
                		// loaded columns. Example: keys [id] and columns [id, name] set the
                		// primary key flag on id only.
                		if ("Primary Key".equalsIgnoreCase(constraints.get(keys[i]).getConstraintType())) {
                			for (int k = 0; k < csColumns.size(); k++) {
                				if (csColumns.get(k) != null) {
                					for (int s = 0; s < columns.size(); s++) {
                						if (columns.get(s) != null
                								&& Tools.isEqual(csColumns.get(k).getColumnName(), columns.get(s).getColumnName())) {
                							columns.get(s).setPrimaryKey(true);
                						}
                					}
                				}
                			}
                		}
                	}
                	tableInfo.getConstraintsInfo().add(constraints.get(keys[i]));
                }
            }
        }
        return rc;
    }
    
    
    /**
     * @param session - Session
     * @param info - info to load
     * @return Vector<ColumnInfo> - columns of the table
     * @throws SQLException
     */
    public static Vector<ColumnInfo> loadColumns(Session session, TableInfo info, boolean openCatalog)
    		throws SQLException {
    	// Same rules as loadAllTables: an empty vector on bad input, a non-null result from
    	// DBSubData.loadColumns wins, and otherwise the columns are read here.
    	if (session == null || info == null || session.getDbSubData() == null) {
    		return new Vector<ColumnInfo>();
    	}
    	Vector<ColumnInfo> columns = session.getDbSubData().loadColumns(session, info, openCatalog);
    	if (columns != null) {
    		return columns;
    	}
    	columns = new Vector<ColumnInfo>();
    	if (session.getConnection() == null) {
    		return columns;
    	}
        ResultSet rs = null;
        PreparedStatement stmt = null;
        ColumnInfo cinfo = null;
        String catalog = info.getTableCatalog();
        boolean fromMeta = session.getDbSubData().getLoadColumnTableSQL() != null 
        		&& session.getDbSubData().getLoadColumnTableSQL().startsWith(METADATA);
        try {
	        if (openCatalog
	        		&& !session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), true)) {
	            return null;
	        }
            if (fromMeta) {
                // A null column pattern returns every column of the named table.
                rs = session.getConnection().getMetaData()
                		.getColumns(info.getTableCatalog(), info.getTableSchema(), info.getName(), null);
            } else {
	            // On the SQL path the statement is built for NODE_TABLE_COLUMNS from the table
	            // info.
	            rs = Loader.getResultSet(stmt = Loader.getLoadStatement(session.getConnection(),
	            		session.getDbSubData(), info, STreeNode.NODE_TABLE_COLUMNS));
            }
            while (rs != null && rs.next()) {
            	if (fromMeta) {
            		cinfo = MetaColumnResultSetReader.read(rs);
            	} else {
            		cinfo = ColumnResultSetReader.read(rs);
            	}
            	if (cinfo == null) {
            		continue;
            	}
            	cinfo.setNodeType(STreeNode.NODE_COLUMN);
            	if (cinfo.getTableCatalog() == null && catalog != null) {
            		cinfo.setTableCatalog(catalog);
            	}
				// The type name is mapped to the DBSubData's data type key, so columns use the
				// same names as the supported types list.
				cinfo.setTypeName(session.getDbSubData().getDataTypeKey(cinfo.getTypeName()));
            	cinfo.setNodeType(STreeNode.NODE_COLUMN);
            	// formatColumnInfo can turn one row into several ColumnInfo entries, and all of
            	// them are kept in order.
            	Vector<ColumnInfo> infoVec = session.getDbSubData().formatColumnInfo(session.getConnection(), cinfo);
            	columns.addAll(infoVec);
            }
        } finally {
        	Tools.close(stmt, rs);
        	if (openCatalog) {
        		session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), false);
        	}
        }
    	return columns;
    }

	/*-------------------------------------- index methods -----------------------------------------*/
	/**
	 * load indexes into index node   
     * 
	 * @param session - Session
	 * @param node - a node to load indexes
	 * @return int         number of sub nodes added to this node
	 * 
	 * @throws SQLException
	 */
    public static int loadAllIndexeNodes(Session session, STreeNode node, boolean openCatalog) throws SQLException {
    	int rc = 0;
    	if (session == null || node == null
    			|| session.getDbSubData() == null) {
    		return rc;
    	}
        TreeMap<String, IndexInfo> indexes = loadAllIndexes(session, node.getInfo(), node.getNodeType(), openCatalog);
        IndexInfo info = null;
        if (indexes == null || indexes.size() <= 0) {
        	return rc;
        }
        Object[] keys = indexes.keySet().toArray();
        for (int i = 0; i < keys.length; i++) {
            if (keys[i] != null && (info = indexes.get(keys[i])) != null) {
            	// inTable records whether the index sits under a table's folder or under a
            	// schema-wide indexes folder.
            	info.setInTable(node.getNodeType() == STreeNode.NODE_TABLE_INDEXES);
        		node.add(new STreeNode(info, STreeNode.NODE_INDEX));
        		rc++;
            }
        }
        return rc;
    }
    

	/**
     * @param session - Session
     * @param info - info to load indexes
     * @return TreeMap<String, IndexInfo> - all indexes, may empty
     * @throws SQLException
     */
    public static TreeMap<String, IndexInfo> loadAllIndexes(Session session, Info info, int nodeType, boolean openCatalog)
    		throws SQLException {
    	// Indexes are keyed by schema, index name and table name, and the first row of each key is
    	// kept. JDBC getIndexInfo returns one row per indexed column, so a three-column index
    	// yields three rows but one entry.
    	TreeMap<String, IndexInfo> indexes = new TreeMap<String, IndexInfo>();
    	if (session == null || info == null
    			|| session.getDbSubData() == null) {
    		return indexes;
    	}
        ResultSet rs = null;
        PreparedStatement stmt = null;
    	IndexInfo idxInfo = null;
    	IndexColumnInfo cinfo = null;
        String key = null;
        String catalog = info.getTableCatalog();
        boolean fromMeta = session.getDbSubData().getLoadIndexSchemaSQL() != null 
        		&& session.getDbSubData().getLoadIndexSchemaSQL().startsWith(METADATA);
        try {
	        if (openCatalog
	        		&& !session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), true)) {
	            return null;
	        }
            if (fromMeta) {
            	// For a table folder only that table's indexes are read. For a schema
            	// folder, getIndexInfo runs once per table and each result set is closed before
            	// the next.
            	if (nodeType == STreeNode.NODE_TABLE_INDEXES) {
	                // unique false lists all indexes, not only unique ones, and approximate true
	                // lets the driver answer from cached statistics.
	                rs = session.getConnection().getMetaData()
		            		.getIndexInfo(info.getTableCatalog(), info.getTableSchema(), info.getName(), false, true);
	                while (rs != null && rs.next()) {
	                	idxInfo = null;
	                	cinfo = MetaIndexResultSetReader.read(rs);
	                	// Rows with a blank index name are skipped; JDBC returns such rows for
	                	// table statistics rather than for an index.
	                	if (cinfo != null && cinfo.getIndexName() != null && cinfo.getIndexName().trim().length() != 0) {
	                		idxInfo = new IndexInfo();
	                		idxInfo.setTableCatalog(cinfo.getTableCatalog());
	                		idxInfo.setTableSchema(cinfo.getTableSchema());
	                		idxInfo.setName(cinfo.getName());
	                		idxInfo.setIndexName(cinfo.getIndexName());
	                		idxInfo.setNodeType(STreeNode.NODE_INDEX);
	                    	if (idxInfo.getTableCatalog() == null && catalog != null) {
	                    		idxInfo.setTableCatalog(catalog);
	                    	}
		                	if (indexes.get(key = new StringBuilder().append(idxInfo.getTableSchema())
		                    		.append(idxInfo.getIndexName()).append(idxInfo.getName()).toString()) == null) {
		                		indexes.put(key, idxInfo);
		                	}
	                	}
	                }
                } else {
                	// Passes NODE_INDEXES, so the table list comes through the default TABLE filter.
                	TreeMap<String, TableInfo> tables = loadAllTables(session, info,
                			STreeNode.NODE_INDEXES, openCatalog);
                	// loadAllTables runs with the same openCatalog flag, so when it is true it
                	// opens and closes the catalog itself inside the open made above.
                	TableInfo tinfo = null;
                	if (tables != null && tables.size() > 0) {
                        Object[] keys = tables.keySet().toArray();
                        for (int i = 0; i < keys.length; i++) {
                        	if ((tinfo = tables.get(keys[i])) != null) {
			                	try {
					                rs = session.getConnection().getMetaData()
						            		.getIndexInfo(tinfo.getTableCatalog(),
						            				tinfo.getTableSchema(), tinfo.getName(), false, true);
					                while (rs != null && rs.next()) {
					                	idxInfo = null;
					                	cinfo = MetaIndexResultSetReader.read(rs);
					                	if (cinfo != null && cinfo.getIndexName() != null
					                			&& cinfo.getIndexName().trim().length() != 0) {
					                		idxInfo = new IndexInfo();
					                		idxInfo.setTableCatalog(cinfo.getTableCatalog());
					                		idxInfo.setTableSchema(cinfo.getTableSchema());
					                		idxInfo.setName(cinfo.getName());
					                		idxInfo.setIndexName(cinfo.getIndexName());
					                		// Only this schema-wide branch copies the non-unique
					                		// flag and the type onto the IndexInfo.
					                		idxInfo.setNonUniqueStr(cinfo.getNonUniqueStr());
					                		idxInfo.setType(cinfo.getType());
					                		idxInfo.setNodeType(STreeNode.NODE_INDEX);
					                    	if (idxInfo.getTableCatalog() == null && catalog != null) {
					                    		idxInfo.setTableCatalog(catalog);
					                    	}
						                	if (indexes.get(key = new StringBuilder().append(idxInfo.getTableSchema())
						                    		.append(idxInfo.getIndexName()).append(idxInfo.getName()).toString()) == null) {
						                		indexes.put(key, idxInfo);
						                	}
					                	}
					                }
					                
			                	} finally {
			        	        	// Each table's result set is closed before the next query, and
			        	        	// rs is set to null so the outer finally does not close it a
			        	        	// second time.
			        	        	Tools.close(null, rs);
			        	        	rs = null;
			        			}
                        	}
                        }
                	}
                }
            } else {
	        	// The SQL path keeps the reader's IndexInfo as it comes and, unlike the metadata
	        	// path, does not set its node type.
	        	rs = Loader.getResultSet(stmt = Loader.getLoadStatement(session.getConnection(),
	        			session.getDbSubData(), info, nodeType));
	            while (rs != null && rs.next()) {
	            	idxInfo = IndexResultSetReader.read(rs); 
	            	if (idxInfo == null) {
	            		continue;
	            	}
	            	if (idxInfo.getTableCatalog() == null && catalog != null) {
	            		idxInfo.setTableCatalog(catalog);
	            	}
	            	if (indexes.get(key = new StringBuilder().append(idxInfo.getTableSchema())
	                    		.append(idxInfo.getIndexName()).append(idxInfo.getName()).toString()) == null) {
	            		indexes.put(key, idxInfo);
	            	}
	           }
            }
        } finally {
        	Tools.close(stmt, rs);
        	if (openCatalog) {
        		session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), false);
        	}
        }
        return indexes;
    }
    
	/**
	 * load index columns into index node   
     * 
	 * @param session - Session
	 * @param node - a node to load index columns
	 * @return int         number of sub nodes added to this node
	 * 
	 * @throws SQLException
	 */
    public static int loadIndexColumnNodes(Session session, STreeNode node, boolean openCatalog) throws SQLException {
    	// Needs a live connection and a node holding an IndexInfo, and loads nothing when
    	// Manager.isFree() is true. The index's cached column list is replaced only when columns
    	// were found.
    	int rc = 0;
    	if (session == null || session.getConnection() == null || node == null
    			|| node.getInfo() == null
    			|| session.getDbSubData() == null || !(node.getInfo() instanceof IndexInfo)
    			|| Manager.isFree()) {
    		return rc;
    	}
        Vector<IndexColumnInfo> columns = loadIndexColumns(session, node.getInfo(), openCatalog);
		if (columns != null && columns.size() > 0) {
			for (int i = 0; i < columns.size(); i++) {
				if (columns.get(i) != null) {
		            node.add(new STreeNode(columns.get(i), STreeNode.NODE_INDEX_COLUMN));
					rc++;
				}
			}
			((IndexInfo)node.getInfo()).getIdxColumnVec().removeAllElements();
	        ((IndexInfo)node.getInfo()).getIdxColumnVec().addAll(columns);
		}
        return rc;
    }

    
    /**
     * load index's columns
     * 
     * @param session - Session
     * @param info - info to load
     * @return Vector<IndexColumnInfo> - all columns of the index
     * @throws SQLException
     */
    public static Vector<IndexColumnInfo> loadIndexColumns(Session session, Info info, boolean openCatalog)
    		throws SQLException {
        // Rows are gathered first and passed through formatIndexColumnInfo inside finally, so
        // formatting also runs when the query fails, before the exception leaves the method.
        ResultSet rs = null;
        PreparedStatement stmt = null;
        IndexColumnInfo cinfo = null;
        Vector<IndexColumnInfo> columns = new Vector<IndexColumnInfo>();
    	if (session == null || session.getConnection() == null
    			|| info == null || !(info instanceof IndexInfo)
    			|| session.getDbSubData() == null) {
    		return columns;
    	}
        Vector<IndexColumnInfo> indexColumnInfo = new Vector<IndexColumnInfo>();
        boolean fromMeta = session.getDbSubData().getLoadIndexColumnSQL() != null 
        		&& session.getDbSubData().getLoadIndexColumnSQL().startsWith(METADATA);
        try {
	        if (openCatalog
	        		&& !session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), true)) {
	            return null;
	        }
            if (fromMeta) {
                // The metadata call lists every index of the table named by the info, so the loop
                // keeps only rows whose index name, catalog and schema equal this index's.
                rs = session.getConnection().getMetaData()
	            		.getIndexInfo(info.getTableCatalog(), info.getTableSchema(),
	            				info.getName(), false, true);
            } else {
	        	// On the SQL path the statement is built for NODE_INDEX_COLUMN and is expected to
	        	// return only this index's columns, since no filter is applied.
	        	rs = Loader.getResultSet(stmt = Loader.getLoadStatement(session.getConnection(),
	        			session.getDbSubData(), info, STreeNode.NODE_INDEX_COLUMN));
            }
            while (rs != null && rs.next()) {
            	if (fromMeta) {
            		cinfo = MetaIndexResultSetReader.read(rs);
            		if (cinfo == null || !Tools.isEqual(cinfo.getIndexName(),
            				((IndexInfo)info).getIndexName()) || !Tools.isEqual(cinfo.getTableCatalog(),
            						info.getTableCatalog()) || !Tools.isEqual(cinfo.getTableSchema(),
            								info.getTableSchema())) {
            			continue;
            		}
            	} else {
            		cinfo = IndexColumnResultSetReader.read(rs); 
            	}
            	if (cinfo == null) {
            		continue;
            	}
            	if (cinfo.getTableCatalog() == null) {
            		// A missing catalog is filled from the DBSubData's current catalog here, not
            		// from the requested info as in the other loaders.
            		cinfo.setTableCatalog(session.getDbSubData().getCurrentCatalog());
            	}
            	cinfo.setNodeType(STreeNode.NODE_INDEX_COLUMN);
            	indexColumnInfo.add(cinfo);
            }
        } finally {
        	Tools.close(stmt, rs);
        	// Each raw row may expand into several entries through the DBSubData; null rows are
        	// skipped.
        	for (IndexColumnInfo colInfo : indexColumnInfo) {
        		if (colInfo == null) {
        			continue;
        		}
            	Vector<IndexColumnInfo> newIndexColumnInfo = session.getDbSubData().formatIndexColumnInfo(colInfo, session);
            	columns.addAll(newIndexColumnInfo);
        	}
        	if (openCatalog) {
        		session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), false);
        	}
        }
        return columns;
    }
    
    /*-------------------------------------- constraint methods -----------------------------------------*/
	/**
	 * load constraints into constraint node   
     * 
	 * @param session - Session
	 * @param node        a node to load constraints
	 * @return int         number of sub nodes added to this node
	 * 
	 * @throws SQLException
	 */
    public static int loadAllConstraintNodes(Session session, STreeNode node, boolean openCatalog) throws SQLException {
    	int rc = 0;
    	if (session == null || node == null
    			|| session.getDbSubData() == null) {
    		return rc;
    	}
        TreeMap<String, ConstraintInfo> constraints = loadAllConstraints(session, node.getInfo(), node.getNodeType(), openCatalog);
        ConstraintInfo info = null;
        if (constraints == null || constraints.size() <= 0) {
        	return rc;
        }
        Object[] keys = constraints.keySet().toArray();
        for (int i = 0; i < keys.length; i++) {
            if (keys[i] != null && (info = constraints.get(keys[i])) != null) {
            	// inTable is true only for constraints listed under a table's constraints folder.
            	info.setInTable(node.getNodeType() == STreeNode.NODE_TABLE_CONSTRAINTS);
        		node.add(new STreeNode(info, STreeNode.NODE_CONSTRAINT));
        		rc++;
            }
        }
        return rc;
    }
    

	/**
	 * load all constraints
     * 
	 * @param session - Session
	 * @param info        info to load
	 * @return TreeMap<String, ConstraintInfo> - all constraints, may empty
	 * @throws SQLException
	 */
    public static TreeMap<String, ConstraintInfo> loadAllConstraints(Session session, Info info, int nodeType,
    		boolean openCatalog) throws SQLException {
    	// Constraints are keyed by schema, constraint name and table name. The metadata path
    	// builds them from key rows: each primary or foreign key column gives a row, and only the
    	// first row per key creates a ConstraintInfo.
    	TreeMap<String, ConstraintInfo> constraints = new TreeMap<String, ConstraintInfo>();
    	if (session == null || info == null
    			|| session.getDbSubData() == null) {
    		return constraints;
    	}
        ResultSet rs = null;
        PreparedStatement stmt = null;
    	ConstraintInfo cinfo = null;
        String catalog = info.getTableCatalog();
        String key = null;
        boolean fromMeta = session.getDbSubData().getLoadConstraintSchemaSQL() != null 
        		&& session.getDbSubData().getLoadConstraintSchemaSQL().startsWith(METADATA);
        try {
	        if (openCatalog
	        		&& !session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), true)) {
	            return null;
	        }
            if (fromMeta) {
            	ConstraintKeyInfo ckinfo = null;
            	if (nodeType == STreeNode.NODE_TABLE_CONSTRAINTS) {
            		try {
		            	//primary key
		                rs = session.getConnection().getMetaData()
		            		.getPrimaryKeys(info.getTableCatalog(), info.getTableSchema(), info.getName());
		                while (rs != null && rs.next()) {
		                	ckinfo = MetaPrimaryKeyResultSetReader.read(rs);
	                		if (ckinfo != null) {
	                			if (ckinfo.getConstraintName() == null) {
	                				// An unnamed primary key is named "Primary Key". Example:
	                				// unnamed keys on tables orders and customers in schema dbo
	                				// give the keys "dboPrimary Keyorders" and "dboPrimary
	                				// Keycustomers", so they stay apart.
	                				ckinfo.setConstraintName("Primary Key");
	                			}
			                	// In this branch both the primary key rows and the foreign key
			                	// entries built below are put into the map.
			                	if (constraints.get(key = new StringBuilder().append(ckinfo.getTableSchema())
			                    		.append(ckinfo.getConstraintName()).append(ckinfo.getName()).toString()) == null) {
			                		cinfo = new ConstraintInfo();
			                		cinfo.setTableCatalog(ckinfo.getTableCatalog());
			                		cinfo.setTableSchema(ckinfo.getTableSchema());
			                		cinfo.setName(ckinfo.getName());
			                		cinfo.setConstraintName(ckinfo.getConstraintName());
			                		cinfo.setConstraintType("Primary Key");
			                		cinfo.setNodeType(STreeNode.NODE_CONSTRAINT);
			                		constraints.put(key, cinfo);
			                	}
	                		}
		                }
            		} finally {
        				Tools.close(null, rs);
        				rs = null;
            		}
            		// getImportedKeys lists the foreign keys held by this table; a foreign key
            		// without a name is named "Foreign Key".
            		try {
		            	//foreign key
		                rs = session.getConnection().getMetaData()
		            		.getImportedKeys(info.getTableCatalog(), info.getTableSchema(), info.getName());
		                while (rs != null && rs.next()) {
		                	ckinfo = MetaForeignKeyResultSetReader.read(rs);
	                		if (ckinfo != null) {
	                			if (ckinfo.getConstraintName() == null) {
	                				ckinfo.setConstraintName("Foreign Key");
	                			}
			                	if (constraints.get(key = new StringBuilder().append(ckinfo.getTableSchema())
			                    		.append(ckinfo.getConstraintName()).append(ckinfo.getName()).toString()) == null) {
			                		cinfo = new ConstraintInfo();
			                		cinfo.setTableCatalog(ckinfo.getTableCatalog());
			                		cinfo.setTableSchema(ckinfo.getTableSchema());
			                		cinfo.setName(ckinfo.getName());
			                		cinfo.setConstraintName(ckinfo.getConstraintName());
			                		cinfo.setConstraintType("Foreign Key");
			                		cinfo.setNodeType(STreeNode.NODE_CONSTRAINT);
			                		constraints.put(key, cinfo);
			                	}
	                		}
		                }
            		} finally {
            			Tools.close(null, rs);
            			rs = null;
            		}
            	} else {
	            	// The schema-wide path lists tables through loadAllTables with NODE_INDEXES,
	            	// which on its metadata path keeps only rows of type TABLE.
	            	TreeMap<String, TableInfo> tables = loadAllTables(session, info,
	            			STreeNode.NODE_INDEXES, openCatalog);
	            	TableInfo tinfo = null;
	            	if (tables != null && tables.size() > 0) {
	                    Object[] keys = tables.keySet().toArray();
	                    for (int i = 0; i < keys.length; i++) {
	                    	if ((tinfo = tables.get(keys[i])) != null) {
		            			try {
				                	//primary key
					                rs = session.getConnection().getMetaData()
					            		.getPrimaryKeys(tinfo.getTableCatalog(), tinfo.getTableSchema(), tinfo.getName());
					                while (rs != null && rs.next()) {
					                	ckinfo = MetaPrimaryKeyResultSetReader.read(rs);
			                    		if (ckinfo != null) {
			                    			if (ckinfo.getConstraintName() == null) {
			                    				ckinfo.setConstraintName("Primary Key");
			                    			}
						                	if (constraints.get(key = new StringBuilder()
						                			.append(ckinfo.getTableSchema()).append(ckinfo.getConstraintName()).append(ckinfo.getName())
						                			.toString()) == null) {
						                		cinfo = new ConstraintInfo();
						                		cinfo.setTableCatalog(ckinfo.getTableCatalog());
						                		cinfo.setTableSchema(ckinfo.getTableSchema());
						                		cinfo.setName(ckinfo.getName());
						                		cinfo.setConstraintName(ckinfo.getConstraintName());
						                		cinfo.setConstraintType("Primary Key");
						                		cinfo.setNodeType(STreeNode.NODE_CONSTRAINT);
						                		constraints.put(key, cinfo);
						                	}
			                    		}
					                }
		            			} finally {
		            				Tools.close(null, rs);
		            				rs = null;
		            			}
		            			// This branch uses getExportedKeys, which lists the foreign keys
		            			// of other tables that refer to each table, whereas the table
		            			// folder path above uses getImportedKeys.
		            			try {
				                	//foreign key
					                rs = session.getConnection().getMetaData()
					            		.getExportedKeys(tinfo.getTableCatalog(), tinfo.getTableSchema(), tinfo.getName());
					                while (rs != null && rs.next()) {
					                	ckinfo = MetaForeignKeyResultSetReader.read(rs);
			                    		if (ckinfo != null) {
			                    			if (ckinfo.getConstraintName() == null) {
			                    				ckinfo.setConstraintName("Foreign Key");
			                    			}
						                	if (constraints.get(key = new StringBuilder()
						                			.append(ckinfo.getTableSchema()).append(ckinfo.getConstraintName()).append(ckinfo.getName())
						                			.toString()) == null) {
						                		cinfo = new ConstraintInfo();
						                		cinfo.setTableCatalog(ckinfo.getTableCatalog());
						                		cinfo.setTableSchema(ckinfo.getTableSchema());
						                		cinfo.setName(ckinfo.getName());
						                		cinfo.setConstraintName(ckinfo.getConstraintName());
						                		cinfo.setConstraintType("Foreign Key");
						                		cinfo.setNodeType(STreeNode.NODE_CONSTRAINT);
						                		constraints.put(key, cinfo);
						                	}
			                    		}
					                }
		            			} finally {
		            				Tools.close(null, rs);
		            				rs = null;
		            			}
	                    	}
	                    }
	            	}
            	}
            } else {
	        	// The SQL path leaves the constraint type to ConstraintResultSetReader, which is
	        	// given the DBSubData.
	        	rs = Loader.getResultSet(stmt
	        			= Loader.getLoadStatement(session.getConnection(), session.getDbSubData(), info, nodeType));
	            while (rs != null && rs.next()) {
	            	cinfo = ConstraintResultSetReader.read(rs, session.getDbSubData());
	            	if (cinfo == null) {
	            		continue;
	            	}
	            	if (cinfo.getTableCatalog() == null && catalog != null) {
	            		cinfo.setTableCatalog(catalog);
	            	}
	            	cinfo.setNodeType(STreeNode.NODE_CONSTRAINT);
		        	// On the SQL path a repeated key replaces the earlier entry, so the last row
		        	// wins, unlike the metadata path where the first row wins.
		        	constraints.put(new StringBuilder().append(cinfo.getTableSchema())
		            		.append(cinfo.getConstraintName()).append(cinfo.getName()).toString(), cinfo);
	            }
            }
        } finally {
        	Tools.close(stmt, rs);
        	if (openCatalog) {
        		session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), false);
        	}
        }
        return constraints;
    }

	/**
	 * load constraint columns into constraint node
     * 
	 * @param session - Session
	 * @param node - do load all reffered columns on the constraint node
	 * @return int         number of sub nodes added to this node
	 * 
	 * @throws SQLException
	 */
    public static int loadConstraintKeyNodes(Session session, STreeNode node, boolean openCatalog) throws SQLException {
    	int rc = 0;
    	if (session == null || session.getConnection() == null
    			|| node == null || node.getInfo() == null
    			|| session.getDbSubData() == null
    			|| !(node.getInfo() instanceof ConstraintInfo)) {
    		return rc;
    	}
        // The constraint's cached key list is replaced only when keys were found.
        Vector<ConstraintKeyInfo> columns = loadConstraintKeys(session, node.getInfo(), openCatalog);
		if (columns != null && columns.size() > 0) {
			for (int i = 0; i < columns.size(); i++) {
				if (columns.get(i) != null) {
		            node.add(new STreeNode(columns.get(i), STreeNode.NODE_CONSTRAINT_KEY));
					rc++;
				}
			}
			((ConstraintInfo)node.getInfo()).getConstraintKeyVec().removeAllElements();
	        ((ConstraintInfo)node.getInfo()).getConstraintKeyVec().addAll(columns);
		}
        return rc;
    }

    /**
     * @param session - Session
     * @param info - info to get constraint columns
     * @return Vector<ConstraintKeyInfo> - all constraint columns of the table
     * @throws SQLException
     */
    public static Vector<ConstraintKeyInfo> loadConstraintKeys(Session session, Info info, boolean openCatalog)
    		throws SQLException {
        // Keys are gathered raw and passed through formatConstraintKeyInfo in finally, in the same
        // way as index columns.
        ResultSet rs = null;
        PreparedStatement stmt = null;
        ConstraintKeyInfo cinfo = null;
        Vector<ConstraintKeyInfo> columns = new Vector<ConstraintKeyInfo>();
    	if (session == null || session.getConnection() == null
    			|| info == null || !(info instanceof ConstraintInfo)
    			|| session.getDbSubData() == null) {
    		return columns;
    	}
        Vector<ConstraintKeyInfo> constraintKeyInfo = new Vector<ConstraintKeyInfo>();
        String catalog = info.getTableCatalog();
        boolean fromMeta = session.getDbSubData().getLoadConstraintSQL() != null 
        		&& session.getDbSubData().getLoadConstraintSQL().startsWith(METADATA);
        try {
	        if (openCatalog
	        		&& !session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), true)) {
	            return null;
	        }
            if (fromMeta) {
            	// The first branch reads primary key columns and the second branch reads foreign
            	// key columns.
            	if ("Primary Key".equals(((ConstraintInfo)info).getConstraintType())) {
	                // The type test is a case-sensitive equals against the labels set by this
	                // class, and metadata mode loads keys only for these two types, so any other
	                // constraint type gets an empty list. Primary key rows are not filtered by
	                // name.
	                rs = session.getConnection().getMetaData()
		            		.getPrimaryKeys(info.getTableCatalog(), info.getTableSchema(), info.getName());
	                while (rs != null && rs.next()) {
	                	cinfo = MetaPrimaryKeyResultSetReader.read(rs);
                		if (cinfo == null) {
                			continue;
                		}
                		if (cinfo.getConstraintName() == null) {
                			cinfo.setConstraintName("Primary Key");
                		}
                    	if (cinfo.getTableCatalog() == null && catalog != null) {
                    		cinfo.setTableCatalog(catalog);
                    	}
                    	cinfo.setNodeType(STreeNode.NODE_CONSTRAINT_KEY);
                    	constraintKeyInfo.add(cinfo);
	                }
            	} else if ("Foreign Key".equals(((ConstraintInfo)info).getConstraintType())) {
	                rs = session.getConnection().getMetaData()
		            		.getImportedKeys(info.getTableCatalog(), info.getTableSchema(), info.getName());
	                while (rs != null && rs.next()) {
	                	cinfo = MetaForeignKeyResultSetReader.read(rs);
                		if (cinfo == null) {
                			continue;
                		}
                		if (cinfo.getConstraintName() == null) {
                			cinfo.setConstraintName("Foreign Key");
                		}
                		// Imported keys cover all foreign keys of the table; only rows carrying
                		// this constraint's name are kept, after unnamed ones have taken the
                		// default name.
                		if (!Tools.isEqual(cinfo.getConstraintName(), ((ConstraintInfo)info).getConstraintName())) {
                			continue;
                		}
                    	if (cinfo.getTableCatalog() == null && catalog != null) {
                    		cinfo.setTableCatalog(catalog);
                    	}
                    	cinfo.setNodeType(STreeNode.NODE_CONSTRAINT_KEY);
                    	constraintKeyInfo.add(cinfo);
	                }
            	}
            } else {
            	rs = Loader.getResultSet(stmt = Loader.getLoadStatement(session.getConnection(),
            			session.getDbSubData(), info, STreeNode.NODE_CONSTRAINT_KEY));
	            while (rs != null && rs.next()) {
	            	cinfo = ConstraintKeyResultSetReader.read(rs, session.getDbSubData());
	            	if (cinfo == null) {
	            		continue;
	            	}
	            	if (cinfo.getTableCatalog() == null && catalog != null) {
	            		cinfo.setTableCatalog(catalog);
	            	}
	            	cinfo.setNodeType(STreeNode.NODE_CONSTRAINT_KEY);
	            	constraintKeyInfo.add(cinfo);
	            }
            }
        } finally {
        	Tools.close(stmt, rs);
        	for (ConstraintKeyInfo keyInfo : constraintKeyInfo) {
        		if (keyInfo == null) {
        			continue;
        		}
            	Vector<ConstraintKeyInfo> newConstraintKeyInfo = session.getDbSubData()
            			.formatConstraintKeyInfo(keyInfo, session);
            	columns.addAll(newConstraintKeyInfo);
        	}
        	if (openCatalog) {
        		session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), false);
        	}
        }
        return columns;
    }
    
	/*-------------------------------------- trigger methods -----------------------------------------*/
	/**
	 * load all triggers into table
     * 
	 * @param session - Session
	 * @param node        a node to load triggers
	 * @return int         number of sub nodes added to this node
	 * 
	 * @throws SQLException
	 */
    public static int loadAllTriggerNodes(Session session, STreeNode node, boolean openCatalog) throws SQLException {
    	int rc = 0;
    	if (session == null || node == null
    			|| session.getDbSubData() == null) {
    		return rc;
    	}
        TreeMap<String, TriggerInfo> triggers = loadAllTriggers(session, node.getInfo(), node.getNodeType(), openCatalog);
        TriggerInfo info = null;
        if (triggers != null && triggers.size() > 0) {
            Object[] keys = triggers.keySet().toArray();
            for (int i = 0; i < keys.length; i++) {
                if (keys[i] != null && (info = triggers.get(keys[i])) != null) {
                	// inTable is true only for triggers listed under a table's triggers folder.
                	info.setInTable(node.getNodeType() == STreeNode.NODE_TABLE_TRIGGERS);
            		node.add(new STreeNode(info, STreeNode.NODE_TRIGGER));
            		rc++;
                }
            }
        }
        return rc;
    }

	/**
	 * load all triggers
     * 
	 * @param session - Session
	 * @param info        info to load
	 * @return TreeMap<String, TriggerInfo> - all triggers, may empty
	 * @throws SQLException
	 */
    public static TreeMap<String, TriggerInfo> loadAllTriggers(Session session, Info info, int nodeType, boolean openCatalog)
    		throws SQLException {
    	// Triggers are keyed by schema, trigger name and table name. A repeated key appends its
    	// definition to the stored one in row order, so a definition spread over several rows is
    	// joined. There is no metadata path.
    	TreeMap<String, TriggerInfo> triggers = new TreeMap<String, TriggerInfo>();
    	if (session == null || info == null
    			|| session.getDbSubData() == null) {
    		return triggers;
    	}
        ResultSet rs = null;
        PreparedStatement stmt = null;
    	TriggerInfo cinfo = null;
        String catalog = info.getTableCatalog();
        String key = null;
        try {
	        if (openCatalog
	        		&& !session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), true)) {
	            return null;
	        }
        	// The statement is built for the folder's own type, so a table trigger folder and a
        	// schema trigger folder can get different queries.
        	rs = Loader.getResultSet(stmt = Loader.getLoadStatement(session.getConnection(),
        			session.getDbSubData(), info, nodeType));
            while (rs != null && rs.next()) {
            	cinfo = TriggerResultSetReader.read(rs);
            	if (cinfo == null) {
            		continue;
            	}
            	if (cinfo.getTableCatalog() == null && catalog != null) {
            		cinfo.setTableCatalog(catalog);
            	}
            	if (triggers.get(key = new StringBuilder().append(cinfo.getTableSchema())
                		.append(cinfo.getTriggerName()).append(cinfo.getName()).toString()) == null) {
            		cinfo.setNodeType(STreeNode.NODE_TRIGGER);
            		triggers.put(key, cinfo);
            	} else {
            		triggers.get(key).setDefinition(new StringBuilder().append(triggers.get(key).getDefinition())
            				.append(cinfo.getDefinition()).toString());
            	}
            }
        } finally {
        	Tools.close(stmt, rs);
        	if (openCatalog) {
        		session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), false);
        	}
        }
        return triggers;
    }

	/*-------------------------------------- procedure and function methods -----------------------------------------*/
	/**
	 * load all procedures in sub folder
     * 
	 * @param session - Session
	 * @param node        a node to load procedures
	 * @return int         number of sub nodes added to this node
	 * 
	 * @throws SQLException
	 */
    public static int loadAllProcedureNodes(Session session, STreeNode node, boolean openCatalog) throws SQLException {
    	int rc = 0;
    	if (session == null || node == null
    			|| session.getDbSubData() == null) {
    		return rc;
    	}
        TreeMap<String, ProcedureInfo> procedures = loadAllProcedures(session, node.getInfo(), node.getNodeType(), openCatalog);
        ProcedureInfo info = null;
        // The functions folder holds functions. Every other folder gives procedures.
        int nodeType = node.getNodeType() == STreeNode.NODE_FUNCTIONS
        		? STreeNode.NODE_FUNCTION : STreeNode.NODE_PROCEDURE;
        if (procedures != null && procedures.size() > 0) {
            Object[] keys = procedures.keySet().toArray();
            for (int i = 0; i < keys.length; i++) {
                if (keys[i] != null && (info = procedures.get(keys[i])) != null) {
                	// The procedure flag is true for children of a procedures folder and false for
                	// children of the functions folder.
                	info.setProcedure(nodeType == STreeNode.NODE_PROCEDURE);
            		node.add(new STreeNode(info, nodeType));
            		rc++;
                }
            }
        }
        return rc;
    }

	/**
	 * load all procedures
     * 
	 * @param session - Session
	 * @param info        info to load
	 * @return TreeMap<String, ProcedureInfo> - all procedures, may empty
	 * @throws SQLException
	 */
    public static TreeMap<String, ProcedureInfo> loadAllProcedures(Session session, Info info, int nodeType, boolean openCatalog)
    		throws SQLException {
    	// The metadata decision is made per folder type; for any type other than NODE_PROCEDURES
    	// and NODE_FUNCTIONS fromMeta stays false and the SQL path is used.
    	TreeMap<String, ProcedureInfo> procedures = new TreeMap<String, ProcedureInfo>();
    	if (session == null || info == null
    			|| session.getDbSubData() == null) {
    		return procedures;
    	}
        ResultSet rs = null;
        PreparedStatement stmt = null;
    	ProcedureInfo cinfo = null;
        String key = null;
        String catalog = info.getTableCatalog();
        boolean fromMeta = false;
        if (nodeType == STreeNode.NODE_PROCEDURES) {
	    	fromMeta = session.getDbSubData().getLoadProcedureSchemaSQL() != null 
	        		&& session.getDbSubData().getLoadProcedureSchemaSQL().startsWith(METADATA);
        } else if (nodeType == STreeNode.NODE_FUNCTIONS) {
	    	fromMeta = session.getDbSubData().getLoadFunctionSchemaSQL() != null 
	        		&& session.getDbSubData().getLoadFunctionSchemaSQL().startsWith(METADATA);
        }
        try {
	        if (openCatalog
	        		&& !session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), true)) {
	            return null;
	        }
            if (fromMeta) {
                if (nodeType == STreeNode.NODE_PROCEDURES) {
	                // A null name pattern lists every procedure, or below every function, of the
	                // schema.
	                rs = session.getConnection().getMetaData()
	                		.getProcedures(info.getTableCatalog(), info.getTableSchema(), null);
                } else if (nodeType == STreeNode.NODE_FUNCTIONS){
	                rs = session.getConnection().getMetaData()
	                		.getFunctions(info.getTableCatalog(), info.getTableSchema(), null);
                }
            } else {
	        	// On the SQL path the statement is built for the folder's type, so procedures and
	        	// functions can have different queries.
	        	rs = Loader.getResultSet(stmt = Loader.getLoadStatement(session.getConnection(),
	        			session.getDbSubData(), info, nodeType));
            }
            while (rs != null && rs.next()) {
            	if (fromMeta) {
                    if (nodeType == STreeNode.NODE_PROCEDURES) {
                		cinfo = MetaProcedureResultSetReader.read(rs);
                    } else if (nodeType == STreeNode.NODE_FUNCTIONS){
                		cinfo = MetaFunctionResultSetReader.read(rs);
                    }
            	} else {
            		cinfo = ProcedureResultSetReader.read(rs, session.getDbSubData());
            	}
            	if (cinfo == null) {
            		continue;
            	}
            	if (cinfo.getTableCatalog() == null && catalog != null) {
            		cinfo.setTableCatalog(catalog);
            	}
            	// formatProcedure may return a different object, which replaces cinfo from here
            	// on.
            	cinfo = session.getDbSubData().formatProcedure(cinfo);
            	// Always NODE_PROCEDURE, including for functions. loadAllProcedureNodes sets the
            	// real child type on the tree node.
            	cinfo.setNodeType(STreeNode.NODE_PROCEDURE);
            	//prepare key
            	key = new StringBuilder().append(cinfo.getTableSchema())
                		.append(cinfo.getName()).toString();
            	// Entries are keyed by schema and name only, so rows sharing both are merged by
            	// appending their text. Example: two rows for dbo.p with texts "CREATE ..." and
            	// "... END" give one entry holding both, joined in row order.
            	if (procedures.get(key) == null) {
            		procedures.put(key, cinfo);
            	} else {
            		procedures.get(key).setText(new StringBuilder().append(procedures.get(key).getText())
            				.append(cinfo.getText()).toString());
            	}
            }
        } finally {
        	Tools.close(stmt, rs);
        	if (openCatalog) {
        		session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), false);
        	}
        }
        return procedures;
    }

	/**
	 * load the parameters into a procedure or function node
     * 
	 * @param session - Session
	 * @param node        load to procedure node
	 * @return int         number of sub nodes added
	 * 
	 * @throws SQLException
	 */
    public static int loadProcedureParamNodes(Session session, STreeNode node, boolean openCatalog) throws SQLException {
    	int rc = 0;
    	if (session == null || node == null
    			|| session.getDbSubData() == null) {
    		return rc;
    	}
    	// Parameters are not loaded in free use or for a node without a ProcedureInfo. The cached
    	// parameter list is replaced only when parameters were found.
    	if (!(node.getInfo() instanceof ProcedureInfo)
    			|| Manager.isFree()) {
    		return rc;
    	}
        int nodeType = node.getNodeType() == STreeNode.NODE_PROCEDURE
        		? STreeNode.NODE_PROCEDURE_PARAM
        		: STreeNode.NODE_FUNCTION_PARAM;
        // The child node type is always NODE_PROCEDURE_PARAM. Only the params' own type from
        // loadProcedureParams tells functions apart.
        Vector<ProcedureParamInfo> columns = loadProcedureParams(session, (ProcedureInfo)node.getInfo(),
        		nodeType, openCatalog);
		if (columns != null && columns.size() > 0) {
			for (int i = 0; i < columns.size(); i++) {
				if (columns.get(i) != null) {
		            node.add(new STreeNode(columns.get(i), STreeNode.NODE_PROCEDURE_PARAM));
					rc++;
				}
			}
        	((ProcedureInfo)node.getInfo()).getParamsInfo().removeAllElements();
        	((ProcedureInfo)node.getInfo()).getParamsInfo().addAll(columns);
		}
        return rc;
    }

    /**
     * @param session - Session
     * @param info - info to load
     * @return Vector<ProcedureParamInfo> - all  params of a procedure
     * @throws SQLException
     */
    public static Vector<ProcedureParamInfo> loadProcedureParams(Session session, ProcedureInfo info,
    		int nodeType, boolean openCatalog)	throws SQLException {
        // Parameters come from two sources, kept in this order: those DBSubData.parseParam reads
        // from the procedure's stored parameter list and return value, followed by those from the
        // query rows.
        ResultSet rs = null;
        PreparedStatement stmt = null;
        ProcedureParamInfo cinfo = null;
        Vector<ProcedureParamInfo> columns = new Vector<ProcedureParamInfo>();
    	if (session == null || session.getConnection() == null
    			|| info == null || !(info instanceof ProcedureInfo)
    			|| session.getDbSubData() == null) {
    		return columns;
    	}
    	// Accepts either the object type or the param type, and turns it into the param type.
    	boolean proc = nodeType == STreeNode.NODE_PROCEDURE
    			|| nodeType == STreeNode.NODE_PROCEDURE_PARAM;
    	// Any nodeType other than NODE_PROCEDURE or NODE_PROCEDURE_PARAM is handled as the
    	// function case.
    	nodeType = proc ? STreeNode.NODE_PROCEDURE_PARAM : STreeNode.NODE_FUNCTION_PARAM;
        String catalog = info.getTableCatalog();
        boolean fromMeta = false;
        if (proc) {
        	fromMeta = session.getDbSubData().getLoadProcedureSQL() != null 
            		&& session.getDbSubData().getLoadProcedureSQL().startsWith(METADATA);
        } else {
        	fromMeta = session.getDbSubData().getLoadFunctionSQL() != null 
            		&& session.getDbSubData().getLoadFunctionSQL().startsWith(METADATA);
        }
        try {
	        if (openCatalog
	        		&& !session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), true)) {
	            return null;
	        }
	        // Parsing runs after the catalog has been opened and before the query, so parsed
	        // entries always come first.
	        Vector<ProcedureParamInfo> infoVec = session.getDbSubData().parseParam(info.getParamList(), info.getRetValue());
	        if (infoVec != null && infoVec.size() > 0) {
	    		columns.addAll(infoVec);
	        }
            if (fromMeta) {
                if (proc) {
	                // A null column pattern returns every parameter of the named routine.
	                rs = session.getConnection().getMetaData()
	                		.getProcedureColumns(info.getTableCatalog(),
	                				info.getTableSchema(), info.getName(), null);
                } else {
                    rs = session.getConnection().getMetaData()
                    		.getFunctionColumns(info.getTableCatalog(),
                    				info.getTableSchema(), info.getName(), null);
                }
            } else {
	        	// On the SQL path the statement is built for the parameter type chosen above.
	        	rs = Loader.getResultSet(stmt = Loader.getLoadStatement(session.getConnection(),
	        			session.getDbSubData(), info, nodeType));
            }
            while (rs != null && rs.next()) {
            	if (fromMeta) {
                    if (proc) {
                		cinfo = MetaProcedureParamResultSetReader.read(rs);
                    } else {
                		cinfo = MetaFunctionParamResultSetReader.read(rs);
                    }
            	} else {
            		cinfo = ProcedureParamResultSetReader.read(rs, session.getDbSubData());
            	}
            	if (cinfo == null) {
            		continue;
            	}
            	if (cinfo.getTableCatalog() == null && catalog != null) {
            		cinfo.setTableCatalog(catalog);
            	}
            	// When neither the row nor the info had a catalog, the DBSubData's current catalog
            	// is used.
            	if (cinfo.getTableCatalog() == null) {
                	cinfo.setTableCatalog(session.getDbSubData().getCurrentCatalog());
            	}
            	// formatProcedureParam gets the procedure as well as the row and may return
            	// several entries or none.
            	infoVec = session.getDbSubData().formatProcedureParam(info, cinfo);
            	if (infoVec != null && infoVec.size() > 0) {
            		columns.addAll(infoVec);
            	}
            }
        } finally {
        	Tools.close(stmt, rs);
        	if (openCatalog) {
        		session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), false);
        	}
        }
        // The parameter node type is set after the catalog is closed, on parsed and queried
        // entries alike.
        for (ProcedureParamInfo pinfo:columns) {
			if (pinfo != null) {
    		    pinfo.setNodeType(nodeType);
			}
        }
        return columns;
    }

    /*-------------------------------------- sequence methods -----------------------------------------*/
	/**
	 * load all sequences
     * 
	 * @param session - Session
	 * @param node        a node to load sequences
	 * @return int         number of sub nodes added
	 * 
	 * @throws SQLException
	 */
    public static int loadAllSequenceNodes(Session session, STreeNode node, boolean openCatalog) throws SQLException {
    	int rc = 0;
    	if (session == null || node == null
    			|| session.getDbSubData() == null) {
    		return rc;
    	}
        TreeMap<String, SequenceInfo> sequences = loadAllSequences(session, node.getInfo(), openCatalog);
        SequenceInfo info = null;
        if (sequences != null && sequences.size() > 0) {
            Object[] keys = sequences.keySet().toArray();
            for (int i = 0; i < keys.length; i++) {
                if (keys[i] != null && (info = sequences.get(keys[i])) != null) {
            		// Each sequence becomes a NODE_SEQUENCE child in key order.
            		node.add(new STreeNode(info, STreeNode.NODE_SEQUENCE));
            		rc++;
                }
            }
        }
        return rc;
    }

	/**
	 * load all sequences
     * 
	 * @param session - Session
	 * @param info        info to load sequence for
	 * @return TreeMap<String, SequenceInfo> - all sequences
	 * @throws SQLException
	 */
    public static TreeMap<String, SequenceInfo> loadAllSequences(Session session, Info info, boolean openCatalog)
    		throws SQLException {
    	// Sequences are keyed by schema and name, and a repeated key replaces the earlier entry.
    	// There is no metadata path.
    	TreeMap<String, SequenceInfo> sequences = new TreeMap<String, SequenceInfo>();
    	if (session == null || info == null
    			|| session.getDbSubData() == null) {
    		return sequences;
    	}
        ResultSet rs = null;
        PreparedStatement stmt = null;
    	SequenceInfo cinfo = null;
        String catalog = info.getTableCatalog();
        try {
	        if (openCatalog
	        		&& !session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), true)) {
	            return null;
	        }
        	// The statement is built for NODE_SEQUENCES whatever type the given info has.
        	rs = Loader.getResultSet(stmt = Loader.getLoadStatement(session.getConnection(), session.getDbSubData(),
        			info, STreeNode.NODE_SEQUENCES));
            while (rs != null && rs.next()) {
            	cinfo = SequenceResultSetReader.read(rs);
            	if (cinfo == null) {
            		continue;
            	}
            	if (cinfo.getTableCatalog() == null && catalog != null) {
            		cinfo.setTableCatalog(catalog);
            	}
            	cinfo.setNodeType(STreeNode.NODE_SEQUENCE);
            	sequences.put(new StringBuilder().append(cinfo.getTableSchema())
            			.append(cinfo.getName()).toString(), cinfo);
            }
        } finally {
        	Tools.close(stmt, rs);
        	if (openCatalog) {
        		session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), false);
        	}
        }
        return sequences;
    }

    /*-------------------------------------- rule methods ---------------------------------------*/
	/**
	 * load rules and add into the node
     * 
	 * @param session - Session
	 * @param node - a node to load rules
	 * @return int         number of sub nodes added
	 * 
	 * @throws SQLException
	 */
    public static int loadAllRuleNodes(Session session, STreeNode node, boolean openCatalog) throws SQLException {
    	int rc = 0;
    	if (session == null || node == null
    			|| session.getDbSubData() == null) {
    		return rc;
    	}
        TreeMap<String, RuleInfo> tablespaces = loadAllRules(session, node.getInfo(), openCatalog);
        RuleInfo info = null;
        if (tablespaces != null && tablespaces.size() > 0) {
            Object[] keys = tablespaces.keySet().toArray();
            for (int i = 0; i < keys.length; i++) {
                if (keys[i] != null && (info = tablespaces.get(keys[i])) != null) {
            		node.add(new STreeNode(info, STreeNode.NODE_RULE));
            		rc++;
                }
            }
        }
        return rc;
    }

	/**
	 * get rules of the specified schema
     * 
	 * @param session - Session
	 * @param info        schema to load rules
	 * @return TreeMap<String, RuleInfo> - all rules
	 * @throws SQLException
	 */
    public static TreeMap<String, RuleInfo> loadAllRules(Session session, Info info, boolean openCatalog)
    		throws SQLException {
    	// Rules are keyed by schema, table name and rule name, so rules with the same name on
    	// different tables stay apart; a repeated key replaces the earlier entry.
    	TreeMap<String, RuleInfo> tablespaces = new TreeMap<String, RuleInfo>();
    	if (session == null || info == null
    			|| session.getDbSubData() == null) {
    		return tablespaces;
    	}
        ResultSet rs = null;
        PreparedStatement stmt = null;
    	RuleInfo cinfo = null;
        String catalog = info.getTableCatalog();
        try {
	        if (openCatalog
	        		&& !session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), true)) {
	            return null;
	        }
        	// The statement is built for NODE_RULES whatever type the given info has.
        	rs = Loader.getResultSet(stmt = Loader.getLoadStatement(session.getConnection(), session.getDbSubData(),
        			info, STreeNode.NODE_RULES));
            while (rs != null && rs.next()) {
            	cinfo = RuleResultSetReader.read(rs);
            	if (cinfo == null) {
            		continue;
            	}
            	if (cinfo.getTableCatalog() == null && catalog != null) {
            		cinfo.setTableCatalog(catalog);
            	}
            	cinfo.setNodeType(STreeNode.NODE_RULE);
            	tablespaces.put(new StringBuilder().append(cinfo.getTableSchema())
            			.append(cinfo.getName()).append(cinfo.getRuleName()).toString(), cinfo);
            }
        } finally {
        	Tools.close(stmt, rs);
        	if (openCatalog) {
        		session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), false);
        	}
        }
        return tablespaces;
    }

    /*-------------------------------------- cast methods ---------------------------------------*/
	/**
	 * load cast and add into database
     * 
	 * @param session - Session
	 * @param node - load casts
	 * @return int         number of sub nodes added
	 * 
	 * @throws SQLException
	 */
    public static int loadAllCastNodes(Session session, STreeNode node, boolean openCatalog) throws SQLException {
    	int rc = 0;
    	if (session == null || node == null
    			|| session.getDbSubData() == null) {
    		return rc;
    	}
        TreeMap<String, CastInfo> roles = loadAllCasts(session, node.getInfo(), openCatalog);
        CastInfo info = null;
        if (roles != null && roles.size() > 0) {
            Object[] keys = roles.keySet().toArray();
            for (int i = 0; i < keys.length; i++) {
                if (keys[i] != null && (info = roles.get(keys[i])) != null) {
            		node.add(new STreeNode(info, STreeNode.NODE_CAST));
            		rc++;
                }
            }
        }
        return rc;
    }

	/**
	 * get all casts
     * 
	 * @param session - Session
	 * @param info        info to load
	 * @return TreeMap<String, CastInfo> - all casts
	 * @throws SQLException
	 */
    public static TreeMap<String, CastInfo> loadAllCasts(Session session, Info info, boolean openCatalog)
    		throws SQLException {
    	// The key has no schema: source type, target type and function are joined, and a repeated
    	// key replaces the earlier cast.
    	TreeMap<String, CastInfo> casts = new TreeMap<String, CastInfo>();
    	if (session == null || info == null
    			|| session.getDbSubData() == null) {
    		return casts;
    	}
        ResultSet rs = null;
        PreparedStatement stmt = null;
    	CastInfo cinfo = null;
        String catalog = info.getTableCatalog();
        try {
	        if (openCatalog
	        		&& !session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), true)) {
	            return null;
	        }
        	// The statement is built for the node type stored on the given info, not for a fixed
        	// type.
        	rs = Loader.getResultSet(stmt = Loader.getLoadStatement(session.getConnection(), session.getDbSubData(),
        			info, info.getNodeType()));
            while (rs != null && rs.next()) {
            	cinfo = CastResultSetReader.read(rs);
            	if (cinfo == null) {
            		continue;
            	}
            	if (cinfo.getTableCatalog() == null && catalog != null) {
            		cinfo.setTableCatalog(catalog);
            	}
            	cinfo.setNodeType(STreeNode.NODE_CAST);
            	casts.put(new StringBuilder().append(cinfo.getSourceType())
            			.append(cinfo.getTargetType()).append(cinfo.getFunction()).toString(), cinfo);
            }
        } finally {
        	Tools.close(stmt, rs);
        	if (openCatalog) {
        		session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), false);
        	}
        }
        return casts;
    }

	/**
	 * load all group sub nodes
     * 
	 * @param session - Session
	 * @param node - load nodes into this node
	 * @param subNodeType
	 * @return int         number of sub nodes added
	 * 
	 * @throws SQLException
	 */
    public static int loadAllGenericNodes(Session session, STreeNode node, int subNodeType, boolean openCatalog)
    		throws SQLException {
    	int rc = 0;
    	if (session == null || node == null
    			|| session.getDbSubData() == null) {
    		return rc;
    	}
        TreeMap<String, Info> nodes = loadAllGenericSubNodes(session, node.getInfo(), subNodeType, openCatalog);
        Info info = null;
        if (nodes != null && nodes.size() > 0) {
            Object[] keys = nodes.keySet().toArray();
            for (int i = 0; i < keys.length; i++) {
                if (keys[i] != null && (info = nodes.get(keys[i])) != null) {
            		// Every child gets subNodeType, which loadNode derives from the folder's own
            		// type.
            		node.add(new STreeNode(info, subNodeType));
            		rc++;
                }
            }
        }
        return rc;
    }

	/**
	 * get all generic sub nodes
     * 
	 * @param session - Session
	 * @param info        info to load
	 * @param subNodeType - sub node type
	 * @return TreeMap<String, Info> - all nodes
	 * @throws SQLException
	 */
    public static TreeMap<String, Info> loadAllGenericSubNodes(Session session, Info info, int subNodeType, boolean openCatalog)
    		throws SQLException {
    	// Generic objects are read only through SQL; each row is stamped with subNodeType.
    	TreeMap<String, Info> infos = new TreeMap<String, Info>();
    	if (session == null || info == null
    			|| session.getDbSubData() == null) {
    		return infos;
    	}
        ResultSet rs = null;
        PreparedStatement stmt = null;
    	Info cinfo = null;
        String catalog = info.getTableCatalog();
        try {
	        if (openCatalog
	        		&& !session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), true)) {
	            return null;
	        }
        	// The statement is chosen by the folder info's own node type.
        	rs = Loader.getResultSet(stmt = Loader.getLoadStatement(session.getConnection(), session.getDbSubData(),
        			info, info.getNodeType()));
            while (rs != null && rs.next()) {
            	cinfo = GenericResultSetReader.read(rs);
            	// Aggregates go through formatAggregate, which may replace the row's Info.
            	if (subNodeType == STreeNode.NODE_AGGREGATE) {
            		cinfo = session.getDbSubData().formatAggregate(cinfo);
            	}
            	if (subNodeType == STreeNode.NODE_USER && cinfo != null) {
            		// user nodes hold a UserInfo, which the user actions (alter, drop, DDL) cast to
            		Info user = new UserInfo();
            		user.setTableCatalog(cinfo.getTableCatalog());
            		user.setTableSchema(cinfo.getTableSchema());
            		user.setName(cinfo.getName());
            		cinfo = user;
            	}
            	if (cinfo == null){
            		continue;
            	}
            	if (cinfo.getTableCatalog() == null && catalog != null) {
            		cinfo.setTableCatalog(catalog);
            	}
            	cinfo.setNodeType(subNodeType);
            	// addition1, when present, joins the key so rows with the same schema and name
            	// stay apart. Example: name "f" in schema dbo with addition1 "int" and "text"
            	// gives the keys "dbofint" and "dboftext"; without addition1 the later row would
            	// replace the earlier.
            	if (cinfo.getAddition1() == null) {
                	infos.put(new StringBuilder().append(cinfo.getTableSchema())
                			.append(cinfo.getName()).toString(), cinfo);
            	} else {
                	infos.put(new StringBuilder().append(cinfo.getTableSchema())
                			.append(cinfo.getName()).append(cinfo.getAddition1()).toString(), cinfo);
            	}
            }
        } finally {
        	Tools.close(stmt, rs);
        	if (openCatalog) {
        		session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), false);
        	}
        }
        return infos;
    }

    /*-------------------------------------- object info methods -----------------------------------------*/
    /**
	 * get table info from database
     * 
	 * @param session - Session
	 * @param info to load
	 * @param tableType 
	 * @return TableInfo - load tableinfo information
	 * @throws SQLException
	 */
	public static TableInfo loadTableInfo(Session session, Info info, int tableType, boolean openCatalog)
			throws SQLException {
    	// Reads one table or view by name, merging view definition pieces as loadAllTables does,
    	// then fills its columns and its non-check constraints. Returns null when nothing matches,
    	// when the name is null or when the catalog cannot be opened.
    	TableInfo tableInfo = null;
    	TableInfo newTableInfo = null;
    	if (session == null || session.getConnection() == null
    			|| session.getDbSubData() == null
    			|| info == null || info.getName() == null) {
    		return tableInfo;
    	}
        ResultSet rs = null;
        PreparedStatement stmt = null;
        String catalog = info.getTableCatalog();
        boolean fromMeta = session.getDbSubData().getLoadTableSQL() != null 
        		&& session.getDbSubData().getLoadTableSQL().startsWith(METADATA);
        try {
	        if (openCatalog
	        		&& !session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), true)) {
	            return null;
	        }
	       if (fromMeta) {
	            // The table name is passed as the name pattern, with no type filter.
	            rs = session.getConnection().getMetaData()
	            		.getTables(info.getTableCatalog(), info.getTableSchema(), info.getName(), null);
        	} else {
            	rs = Loader.getResultSet(stmt = Loader.getLoadStatement(session.getConnection(),
            			session.getDbSubData(), info, tableType));
        	}
            while (rs != null && rs.next()) {
            	if (fromMeta) {
            		newTableInfo = MetaTableResultSetReader.read(rs);
	            } else {
	                newTableInfo = TableResultSetReader.read(rs);
	            }
            	if (newTableInfo == null) {
            		continue;
            	}
            	if (newTableInfo.getTableCatalog() == null && catalog != null) {
            		newTableInfo.setTableCatalog(catalog);
            	}
            	// The first row read becomes the result, and later rows only add view definition
            	// pieces to it.
            	if (tableInfo == null) {
            		tableInfo = newTableInfo;
            	} else {
            		//for view definition in separate lines
            		if (tableInfo.getViewDefIdx() < newTableInfo.getViewDefIdx()) {
            			tableInfo.setViewDefinition(new StringBuilder().append(tableInfo.getViewDefinition())
            					.append(newTableInfo.getViewDefinition()).toString());
            			tableInfo.setViewDefIdx(newTableInfo.getViewDefIdx());
            			
            		} else {
            			tableInfo.setViewDefinition(new StringBuilder().append(newTableInfo.getViewDefinition())
            					.append(tableInfo.getViewDefinition()).toString());
            		}
            	}
            }
        } finally {
        	Tools.close(stmt, rs);
        	try {
		        //columns
		        if (tableInfo != null) {
		            // Columns are loaded with openCatalog false because the catalog opened above
		            // is closed only in the inner finally below.
		            Vector<ColumnInfo> columns = loadColumns(session, tableInfo, false);
		            if (columns != null && columns.size() > 0) {
		            	tableInfo.getColumnsInfo().addAll(columns);
		            }
		            // Constraints pass the caller's openCatalog flag, so when it is true they open
		            // and close the catalog again inside the outer open.
		            TreeMap<String, ConstraintInfo> constraints = loadAllConstraints(session, tableInfo,
		            		STreeNode.NODE_TABLE_CONSTRAINTS, openCatalog);
		            Vector<ConstraintKeyInfo> csColumns = null;
		            if (constraints != null && constraints.size() > 0) {
		                Object[] keys = constraints.keySet().toArray();
		                for (int i = 0; i < keys.length; i++) {
		                    // Check constraints are skipped as in loadColumnNodes, and primary key
		                    // columns are not marked here.
		                    if (keys[i] != null && constraints.get(keys[i]) != null &&
		                    		!"Check".equalsIgnoreCase(constraints.get(keys[i]).getConstraintType())) {
		                    	csColumns = loadConstraintKeys(session, constraints.get(keys[i]), openCatalog);
		                    	if (csColumns != null && csColumns.size() > 0) {
		                    		constraints.get(keys[i]).getConstraintKeyVec().addAll(csColumns);
		                    	}
		                    	tableInfo.getConstraintsInfo().add(constraints.get(keys[i]));
		                    }
		                }
		            }
		        }
        	} finally {
        		if (openCatalog) {
        			session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), false);
        		}
        	}
        }
        if (tableInfo != null){
        	// The node type is the tableType argument, set after the catalog has been closed.
        	tableInfo.setNodeType(tableType);
        }
        return tableInfo;
	}

	/**
	 * get index info from database
     * 
	 * @param session - Session
	 * @param info to load
	 * @return IndexInfo - loaded index information
	 * @throws SQLException
	 */
	public static IndexInfo loadIndexInfo(Session session, Info info, boolean openCatalog)
			throws SQLException {
    	// When several rows come back the last one read becomes the result. On the metadata path
    	// the reader returns an IndexColumnInfo, which the assignment shows to be a kind of
    	// IndexInfo.
    	IndexInfo indexInfo = null;
    	if (session == null || session.getConnection() == null
    			|| info == null
    			|| session.getDbSubData() == null) {
    		return indexInfo;
    	}
        ResultSet rs = null;
        PreparedStatement stmt = null;
        String catalog = info.getTableCatalog();
        boolean fromMeta = session.getDbSubData().getLoadIndexSQL() != null 
        		&& session.getDbSubData().getLoadIndexSQL().startsWith(METADATA);
        try {
	        if (openCatalog
	        		&& !session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), true)) {
	            return null;
	        }
	       if (fromMeta) {
	            // All indexes of the table named by the info are listed, with no test on the index
	            // name, so the last row returned becomes the result.
	            rs = session.getConnection().getMetaData()
	            		.getIndexInfo(info.getTableCatalog(), info.getTableSchema(),
	            				info.getName(), false, true);
        	} else {
            	rs = Loader.getResultSet(stmt = Loader.getLoadStatement(session.getConnection(),
            			session.getDbSubData(), info, STreeNode.NODE_INDEX));
        	}
            while (rs != null && rs.next()) {
                if (fromMeta) {
                	indexInfo = MetaIndexResultSetReader.read(rs);
	            } else {
	            	indexInfo = IndexResultSetReader.read(rs);
	            }
            }
        } finally {
        	Tools.close(stmt, rs);
        	try {
        		if (indexInfo != null) {
	            	if (indexInfo.getTableCatalog() == null && catalog != null) {
	            		indexInfo.setTableCatalog(catalog);
	            	}
		            // Index columns are loaded with openCatalog false because the catalog is still
		            // open until the inner finally.
		            Vector<IndexColumnInfo> columns = loadIndexColumns(session, indexInfo, false);
		            if (columns != null && columns.size() > 0) {
						for (int i = 0; i < columns.size(); i++) {
							if (columns.get(i) != null) {
								indexInfo.getIdxColumnVec().add(columns.get(i));
							}
						}
		            }
        		}
        	} finally {
        		if (openCatalog) {
        			session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), false);
        		}
        	}
        }
        if (indexInfo != null){
        	indexInfo.setNodeType(STreeNode.NODE_INDEX);
        }
        return indexInfo;
	}


	/**
	 * get trigger info from database
     * 
	 * @param session - Session
	 * @param info to load
	 * @return TriggerInfo - loaded trigger information
	 * @throws SQLException
	 */
	public static TriggerInfo loadTrigInfo(Session session, Info info, boolean openCatalog)
			throws SQLException {
    	// Only the SQL path exists; the last row read becomes the result, and the catalog and node
    	// type are filled in after the catalog is closed.
    	TriggerInfo triggerInfo = null;
    	if (session == null || session.getConnection() == null
    			|| info == null
    			|| session.getDbSubData() == null) {
    		return triggerInfo;
    	}
        ResultSet rs = null;
        PreparedStatement stmt = null;
        try {
	        if (openCatalog
	        		&& !session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), true)) {
	            return null;
	        }
        	rs = Loader.getResultSet(stmt = Loader.getLoadStatement(session.getConnection(),
        			session.getDbSubData(), info, STreeNode.NODE_TRIGGER));
            while (rs != null && rs.next()) {
            	triggerInfo = TriggerResultSetReader.read(rs); 
            }
        } finally {
        	Tools.close(stmt, rs);
        	if (openCatalog) {
        		session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), false);
        	}
        }
        if (triggerInfo != null && triggerInfo.getTableCatalog() == null
        		&& info.getTableCatalog() != null) {
        	triggerInfo.setTableCatalog(info.getTableCatalog());
        }
        if (triggerInfo != null){
        	triggerInfo.setNodeType(STreeNode.NODE_TRIGGER);
        }
        return triggerInfo;
	}

	/**
	 * get constraint info from database
     * 
	 * @param session - Session
	 * @param info to load
	 * @return ConstraintInfo - loaded constraint information
	 * @throws SQLException
	 */
	public static ConstraintInfo loadConstraintInfo(Session session, ConstraintInfo info, boolean openCatalog)
			throws SQLException {
    	// Finds a constraint by name. The metadata path searches the table's primary keys first
    	// and its imported foreign keys only if none matched; the SQL path keeps the last row the
    	// reader returns.
    	ConstraintInfo constraintInfo = null;
    	if (session == null || session.getConnection() == null
    			|| info == null
    			|| session.getDbSubData() == null) {
    		return constraintInfo;
    	}
        ResultSet rs = null;
        PreparedStatement stmt = null;
        ConstraintKeyInfo ckinfo = null;
        boolean fromMeta = session.getDbSubData().getLoadConstraintSQL() != null 
        		&& session.getDbSubData().getLoadConstraintSQL().startsWith(METADATA);
        try {
	        if (openCatalog
	        		&& !session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), true)) {
	            return null;
	        }
	       if (fromMeta) {
               rs = session.getConnection().getMetaData()
	            		.getPrimaryKeys(info.getTableCatalog(), info.getTableSchema(), info.getName());
        	} else {
            	rs = Loader.getResultSet(stmt = Loader.getLoadStatement(session.getConnection(),
            			session.getDbSubData(), info, STreeNode.NODE_CONSTRAINT));
        	}
            while (rs != null && rs.next()) {
            	if (fromMeta) {
	                // The inner loop reads the row the outer next() moved to and then consumes
	                // every remaining row.
	                do {
	                	ckinfo = MetaPrimaryKeyResultSetReader.read(rs);
                		if (ckinfo != null) {
                			if (ckinfo.getConstraintName() == null) {
                				ckinfo.setConstraintName("Primary Key");
                			}
		                	// Each matching primary key row builds a fresh ConstraintInfo, so with
		                	// several key columns the last matching row wins.
		                	if (Tools.isEqual(ckinfo.getConstraintName(), info.getConstraintName())) {
		                		constraintInfo = new ConstraintInfo();
		                		constraintInfo.setTableCatalog(ckinfo.getTableCatalog());
		                		constraintInfo.setTableSchema(ckinfo.getTableSchema());
		                		constraintInfo.setName(ckinfo.getName());
		                		constraintInfo.setConstraintName(ckinfo.getConstraintName());
		                		// The type is set to the fixed label Primary Key. The same happens
		                		// with Foreign Key
		                		// below.
		                		constraintInfo.setConstraintType("Primary Key");
		                	}
                		}
	                } while (rs != null && rs.next());
	            } else {
	            	constraintInfo = ConstraintResultSetReader.read(rs, session.getDbSubData());
	            }
            }
            // When no primary key matches, imported keys are searched for a constraint with the
            // same name.
            if (constraintInfo == null && fromMeta) {
            	// The primary key result set is closed before rs is reused for the foreign key
            	// query; stmt is null on this path.
            	Tools.close(stmt, rs);
                rs = session.getConnection().getMetaData()
	            		.getImportedKeys(info.getTableCatalog(), info.getTableSchema(), info.getName());
                while (rs != null && rs.next()) {
                	ckinfo = MetaForeignKeyResultSetReader.read(rs);
            		if (ckinfo != null) {
            			if (ckinfo.getConstraintName() == null) {
            				ckinfo.setConstraintName("Foreign Key");
            			}
	                	if (Tools.isEqual(ckinfo.getConstraintName(), info.getConstraintName())) {
	                		constraintInfo = new ConstraintInfo();
	                		constraintInfo.setTableCatalog(ckinfo.getTableCatalog());
	                		constraintInfo.setTableSchema(ckinfo.getTableSchema());
	                		constraintInfo.setName(ckinfo.getName());
	                		constraintInfo.setConstraintName(ckinfo.getConstraintName());
	                		constraintInfo.setConstraintType("Foreign Key");
	                	}
            		}
                }
            }
        } finally {
        	Tools.close(stmt, rs);
        	try {
        		if (constraintInfo != null) {
		            if (constraintInfo.getTableCatalog() == null
		            		&& info.getTableCatalog() != null) {
		            	constraintInfo.setTableCatalog(info.getTableCatalog());
		            }
		            // Keys are loaded with openCatalog false and added to the newly read
		            // constraint, not to the argument info.
		            Vector<ConstraintKeyInfo> columns = loadConstraintKeys(session, constraintInfo, false);
		            if (columns != null && columns.size() > 0) {
						for (int i = 0; i < columns.size(); i++) {
							if (columns.get(i) != null) {
								constraintInfo.getConstraintKeyVec().add(columns.get(i));
							}
						}
		            }
        		}
        	} finally {
        		if (openCatalog) {
        			session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), false);
        		}
        	}
        }
        if (constraintInfo != null){
        	constraintInfo.setNodeType(STreeNode.NODE_CONSTRAINT);
        }
        return constraintInfo;
	}

	/**
	 * get procedure info from database
     * 
	 * @param session - Session
	 * @param info to load
	 * @return ProcedureInfo - loaded procedure information
	 * @throws SQLException
	 */
	public static ProcedureInfo loadProcedureInfo(Session session, ProcedureInfo info, boolean procedure,
			boolean openCatalog) throws SQLException {
    	// The metadata decision reads getLoadProcedureSQL for functions as well as procedures; the
    	// procedure flag then picks getProcedures or getFunctions and the matching reader. The
    	// last row read becomes the result.
    	ProcedureInfo procedureInfo = null;
    	if (session == null || session.getConnection() == null
    			|| info == null
    			|| session.getDbSubData() == null) {
    		return procedureInfo;
    	}
        ResultSet rs = null;
        PreparedStatement stmt = null;
        boolean fromMeta = session.getDbSubData().getLoadProcedureSQL() != null 
        		&& session.getDbSubData().getLoadProcedureSQL().startsWith(METADATA);
        try {
	        if (openCatalog
	        		&& !session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), true)) {
	            return null;
	        }
	       if (fromMeta) {
	    	   if (procedure) {
	               rs = session.getConnection().getMetaData()
		            		.getProcedures(info.getTableCatalog(), info.getTableSchema(), info.getName());
	    	   } else {
	               rs = session.getConnection().getMetaData()
		            		.getFunctions(info.getTableCatalog(), info.getTableSchema(), info.getName());
	    	   }
        	} else {
            	rs = Loader.getResultSet(stmt = Loader.getLoadStatement(session.getConnection(),
            			session.getDbSubData(), info, procedure ? STreeNode.NODE_PROCEDURE : STreeNode.NODE_FUNCTION));
        	}
            while (rs != null && rs.next()) {
            	if (fromMeta) {
	            	if (procedure) {
		               	procedureInfo = MetaProcedureResultSetReader.read(rs);
	            	} else {
	               		procedureInfo = MetaFunctionResultSetReader.read(rs);
	            	}
	            } else {
	            	procedureInfo = ProcedureResultSetReader.read(rs, session.getDbSubData());
	            }
            }
        } finally {
        	Tools.close(stmt, rs);
        	try {
        		if (procedureInfo != null) {
        			procedureInfo.setProcedure(procedure);
		            if (procedureInfo.getTableCatalog() == null
		            		&& info.getTableCatalog() != null) {
		            	procedureInfo.setTableCatalog(info.getTableCatalog());
		            }
		            // Parameters are loaded with openCatalog false, since the catalog is still
		            // open, and are added to the newly read info rather than to the argument.
		            Vector<ProcedureParamInfo> params = loadProcedureParams(session, procedureInfo,
		            		procedure ? 100101 : 110101, false);
		            if (params != null && params.size() > 0) {
						for (int i = 0; i < params.size(); i++) {
							if (params.get(i) != null) {
								procedureInfo.getParamsInfo().add(params.get(i));
							}
						}
		            }
        		}
        	} finally {
        		if (openCatalog) {
        			session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), false);
        		}
        	}
        }
        if (procedureInfo != null){
        	procedureInfo.setNodeType(procedure ? STreeNode.NODE_PROCEDURE : STreeNode.NODE_FUNCTION);
        }
        return procedureInfo;
	}

	/**
	 * load sequence information from table
     * 
	 * @param session - Session
	 * @param info        info to load
	 * @return SequenceInfo
	 * @throws SQLException
	 */
    public static SequenceInfo loadSequenceInfo(Session session, Info info, boolean openCatalog)
    		throws SQLException {
    	// Only the SQL path exists; the last row read becomes the result, and the catalog and node
    	// type are filled in after the catalog is closed.
    	SequenceInfo sequenceInfo = null;
    	if (session == null || session.getConnection() == null
    			|| info == null
    			|| session.getDbSubData() == null) {
    		return sequenceInfo;
    	}
        ResultSet rs = null;
        PreparedStatement stmt = null;
        try {
	        if (openCatalog
	        		&& !session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), true)) {
	            return null;
	        }
        	rs = Loader.getResultSet(stmt = Loader.getLoadStatement(session.getConnection(),
        			session.getDbSubData(), info, STreeNode.NODE_SEQUENCE));
            while (rs != null && rs.next()) {
            	sequenceInfo = SequenceResultSetReader.read(rs);
            }
        } finally {
        	Tools.close(stmt, rs);
        	if (openCatalog) {
        		session.getDbSubData().openCatalog(session.getConnection(), info.getTableCatalog(), false);
        	}
        }
        if (sequenceInfo != null && sequenceInfo.getTableCatalog() == null && info.getTableCatalog() != null) {
        	sequenceInfo.setTableCatalog(info.getTableCatalog());
        }
        if (sequenceInfo != null){
        	sequenceInfo.setNodeType(STreeNode.NODE_SEQUENCE);
        }
        return sequenceInfo;
    }

}
