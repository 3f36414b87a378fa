/*
 * Maps the application's generic database dialect onto MongoDB: databases appear as catalogs,
 * collections as tables, and document keys as columns inferred by scanning the documents of a
 * collection. Most operations look up getMongoClient().getDB(catalog).getCollection(name), walk a
 * find() cursor over the whole collection and close it in a finally block. getColumns is the
 * shared schema source: readColumnDefinitions stamps its columns with java.sql.Types codes through
 * sqlTypeOf, and fetchRows and the exportTo* methods then read each document's values by those
 * column names, in that order. Write paths (exportRows, createTableSql, renameTableSql, runSql,
 * and file import through getExportCount and insertRow) build or change DBObjects and persist them
 * with save; several then start a RefreshThread to reload the tree.
 */
package com.lorletec.dtsql.ddl;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.dialect.DbConnection;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.metadata2.JdbcMetadataReader;
import com.lorletec.dtsql.model.Column;
import com.lorletec.dtsql.model.DbObject;
import com.lorletec.dtsql.model.FormField;
import com.lorletec.dtsql.model.Group;
import com.lorletec.dtsql.model.Table2;
import com.lorletec.dtsql.thread.RefreshThread;
import com.lorletec.dtsql.d.dialog.EditorTabs;
import com.lorletec.dtsql.d.dialog.PagingBar;
import com.lorletec.dtsql.ui.importer.ColumnRow;
import com.lorletec.dtsql.ui.importer.ExportSettings;
import com.lorletec.dtsql.ui.importer.FormatSettings;
import com.lorletec.dtsql.d.toolbar.ResultPanel;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.util.ReportExporter;
import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;
import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.DBCursor;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JPanel;

import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WriteException;

/**
 * Dialect for MongoDB databases, using the MongoDB Java driver.
 */
public final class MongoDbDriver extends BaseDialect {
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void createViewSql(EditorTabs tabs) {
		// Nothing is built without a document. Clearing the tabs before addNodeActions means
		// repeated calls rebuild the same set instead of adding to it.
		if (tabs.getDocument() == null) return;
		tabs.removeAll();
		addNodeActions(tabs);
		// Only documents of these two type codes get the extra row-count and graph tabs;
		// handleNodeAction answers the row-count title with a live count.
		if (tabs.getDocument().getType() == 501 ||
				tabs.getDocument().getType() == 602) {
			tabs.addTab(1, UiStrings.titleRowCount, null);
			tabs.addTab(1, UiStrings.titleGraph, null);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final TreeMap listDatabases(BaseDialect dialect) {
		// Builds one Group per database name the client reports, with catalog and name both set to
		// that name. Keying by name lets the TreeMap sort catalogs alphabetically and collapse
		// duplicate names.
		TreeMap catalogMap = new TreeMap();
		Group catalog;
		if (dialect.getMongoClient() != null) {
			Iterator names = dialect.getMongoClient().getDatabaseNames().iterator();
			String name = null;
			while (names.hasNext()) {
				name = (String) names.next();
				if (name != null) {
					catalog = new Group();
					catalog.setCatalog(name);
					catalog.setName(name);
					catalogMap.put(name, catalog);
				}
			}
		}
		// With no client, or a server that reports no names, a single placeholder Group keyed
		// "(my_null)" is added, so the map handed to normalizeTypeMap is never empty.
		if (catalogMap.size() == 0) {
			catalogMap.put("(my_null)", new Group());
		}
		return dialect.normalizeTypeMap(catalogMap);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final TreeMap getProcedureMap(DatabaseSession session, DbObject owner, int procType) {
		// Lists the collections of the owner's catalog as Table2 objects using the session's own
		// client rather than getMongoClient. procType is stored in each table's size field, which
		// getColumns and fetchRows later test to choose the folder layout over a document scan.
		TreeMap objList = new TreeMap();
		if (session.getSessionOptions().getMongoClient().getDB(owner.getCatalog()) == null) {
			return objList;
		}
		Table2 table;
		Set collectionNames = session.getSessionOptions().getMongoClient().getDB(owner.getCatalog()).getCollectionNames();
		if (collectionNames == null) return objList;
		Iterator names = collectionNames.iterator();
		String name = null;
		while (names.hasNext()) {
			name = (String) names.next();
			if (name != null) {
				table = new Table2();
				table.setCatalog(owner.getCatalog());
				table.setName(name);
				table.setSize(procType);
				// The key is the catalog glued directly to the collection name, e.g. catalog
				// "shop" and collection "orders" give "shoporders". Two pairs that concatenate to
				// the same text overwrite each other, and the last one iterated is kept.
				objList.put(table.getCatalog() + table.getName2(), table);
			}
		}
		return objList;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Vector getColumnsForTable(Table2 table) {
		// Delegates to getColumns, which derives the columns by reading documents, because the
		// collection carries no stored schema.
		return getColumns(table);
	}
	
	/**
	 * Infers the column list from data: every document returned by find() is read, and each key
	 * seen for the first time becomes a Column typed from that first value. Column order is
	 * therefore the order in which keys are first met across the cursor. readColumnDefinitions,
	 * fetchRows and every export index their value arrays by this order, so the scan order fixes
	 * the grid's column order.
	 */
	private Vector getColumns(DbObject table) {
		Vector colList = new Vector();
		// folder node listing the collections
		if (table.getSize() == 5) {
			Column	 col = null;
			// The folder node gets a fixed three-column layout (schema, name, type) that lines up
			// with the three values per row that fetchRows produces for the same size value.
			col = new Column();
			col.setCatalog(table.getCatalog());
			col.setName(table.getName2());
			col.setName2("Table Schema");
			col.setType("String");
			col.setNullable(true);
			colList.add(col);
			// Each further column starts as a duplicate of the one before, and only its display
			// name (name2) is replaced.
			col = col.duplicate();
			col.setName2("Table Name");
			colList.add(col);
			col = col.duplicate();
			col.setName2("Table Type");
			colList.add(col);
			return colList;
		}
		// A missing catalog, collection name or database gives an empty list rather than an error,
		// so callers see a table with no columns.
		if (table.getCatalog() == null || 
				table.getName2() == null || 
				getMongoClient().getDB(table.getCatalog()) == null) return colList;
		DBCollection collection = getMongoClient().getDB(table.getCatalog()).getCollection(table.getName2());
		if (collection == null) return colList;
		DBCursor cursor = null;
		DBObject rowObj = null;
		// colNames works as a seen-set, so each key is typed only from the first document that
		// contains it. For example, if "age" is 30 in the first document and "thirty" in a later
		// one, the column stays "Integer".
		TreeMap colNames = new TreeMap();
		try {
			cursor = collection.find();
			Column col = null;
			if (cursor != null) {
				while (cursor.hasNext()) {
					rowObj = cursor.next();
					if (rowObj != null) {
						String key = null;
						// The ObjectId keys are parsed again for each document. A key first met in
						// a later document is therefore flagged as a primary key only if that
						// later document holds an ObjectId under it.
						Vector objectIds = parseObjectIds(rowObj);
						java.util.Set keys = rowObj.keySet();
						Iterator keysIt = keys.iterator();
						while (keysIt.hasNext()) {
							key = (String) keysIt.next();
							if (key != null && colNames.get(key) == null) {
								col = new Column();
								col.setCatalog(table.getCatalog());
								col.setName(table.getName2());
								col.setName2(key);
								Object val = rowObj.get(key);
								// Type mapping by the Java class of the value. For example, 42L
								// becomes "Integer", 3.5f becomes "Double" and a java.util.Date
								// becomes "Date". Anything unmatched, including null, nested
								// documents and ObjectIds, falls back to "String". sqlTypeOf maps
								// these same names back to Types codes.
								col.setType(
										val instanceof Boolean ? "Boolean" : 										
										val instanceof Integer ? "Integer" : 										
										val instanceof Long    ? "Integer" : 										
										val instanceof Float   ? "Double"  : 										
										val instanceof Double  ? "Double"  : 										
										val instanceof byte[]  ? "Binary data" : 										
										val instanceof java.sql.Timestamp ? "Date" : 										
										val instanceof java.util.Date ? "Date" : "String");
								col.setNullable(true);
								col.setPrimaryKey(objectIds.contains(key));
								colList.add(col);
								colNames.put(key, key);
							}
						}
					}
				}
			}
		} finally {
			// The cursor is closed even when iteration throws, so the driver can release the
			// cursor it holds.
			if (cursor != null) {
				cursor.close();
			}
		}
		return colList;
	}

	/**
	 * Finds the keys whose value is an ObjectId by splitting the document's string form instead of
	 * inspecting value types. A fragment like { "_id" : { "$oid" : "…"} splits on ':' into three
	 * parts; the middle part contains $oid, and the text between the first pair of quotes in the
	 * first part, here _id, is taken as the key. Fields that yield a different number of parts are
	 * ignored, for example a value that itself contains ':' or ','.
	 */
	private static Vector parseObjectIds(DBObject dbObj) {
		Vector objIds = new Vector();
		String objectString = dbObj.toString();
		if (objectString == null) return objIds;
		String[] columns = objectString.split(",");
		if (columns == null) return objIds;
		for (String col : columns) {
			if (col == null) continue;
			String[] data = col.split(":");
			if (data == null) continue;
			if (data.length != 3 || 
				data[1] == null || 
				data[1].indexOf("$oid") <= 0) {
				continue;
			}
			String key = data [0];
			if (key == null) continue;
			// A fragment with no opening quote, or with nothing between the quotes (an empty key),
			// yields no key.
			if (key.indexOf("\"") < 0) continue;
			key = key.substring(key.indexOf("\"") + 1);
			if (key.indexOf("\"") <= 0) continue;
			objIds.add(key.substring(0, key.indexOf("\"")));
		}
		return objIds;
	}

	/**
	 * Fallback value for a field when no usable default can be parsed, keyed by the Types code
	 * that sqlTypeOf returns. Any other code, VARCHAR included, gives an empty string. TIMESTAMP
	 * returns the current time, so each call gives a different value; renameTableSql and runSql
	 * call it once per document.
	 */
	private static Object defaultValueForType(int type) {
		if (type == Types.BOOLEAN) {
			return new Boolean(false);
		} else if (type == Types.INTEGER) {
			return new Integer(0);
		} else if (type == Types.DOUBLE) {
			return new Double(0);
		} else if (type == Types.BINARY) {
			return new byte[1];
		} else if (type == Types.TIMESTAMP) {
			return new Timestamp(System.currentTimeMillis());
		} else {
			return new String("");
		}
	}

	/**
	 * Reverses the type names that getColumns assigns: five names map to Types codes, and
	 * everything else, "String" and null included, maps to VARCHAR. readColumnDefinitions,
	 * getExportCount, renameTableSql and runSql store the result in Column.position, and insertRow
	 * and the defaults code read the type code from there.
	 */
	private static int sqlTypeOf(String type) {
		if ("Boolean".equals(type)) {
			return Types.BOOLEAN;
		} else if ("Integer".equals(type)) {
			return Types.INTEGER;
		} else if ("Double".equals(type)) {
			return Types.DOUBLE;
		} else if ("Binary data".equals(type)) {
			return Types.BINARY;
		} else if ("Date".equals(type)) {
			return Types.TIMESTAMP;
		} else {
			return Types.VARCHAR;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean supports(int func) {
		// feature codes handled by this dialect
		switch (func) {
			// Only these two codes report true; every other feature query falls through to false.
			case 60101 :
			case 5 :
				return true;
			default :
				return false;
		}
	}

	/**
	 * Open connection to MongoDB instance of input MongoDB database connection
	 */
	public static MongoClient openClient(DbConnection con) {
		// A null connection returns null without touching the network. Without a URL the driver's
		// no-argument constructor picks the host and port. With a URL, the driver-name field is
		// passed to SqlUtils.parseIntOr with 27017, MongoDB's standard port, as the fallback, and
		// the result is used as the port.
		MongoClient client = null;
		if (con != null) {
			if (con.getUrl() != null) {
				client = new MongoClient(con.getUrl(), SqlUtils.parseIntOr(con.getDriverName(), 27017));
			} else {
				client = new MongoClient();
			}
			// The returned names are discarded. The call forces a round trip to the server, so
			// connection problems show up inside openClient rather than at first use.
			client.getDatabaseNames();
		}
		return client;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void handleNodeAction(EditorTabs tabs, String command) {
		// Only the row-count tab is handled here; every other command goes to the base dialect.
		if (tabs == null || tabs.getDocument() == null) return;
		if (UiStrings.titleRowCount.equals(command)) {
			DbObject table = tabs.getDocument().getInfo();
			// Called for its effect before getMongoClient is used below; its return value is not
			// kept.
			getConnectionFromNode(tabs);
			String[] headers = {"Name", "Value"};
			int value = 0;
			Vector results = new Vector();
			// The result is a single row ["count(*)", value]. rows[1] starts at 0 and is set again
			// after counting, so a missing catalog, collection or database still displays 0.
			Object[] rows = new Object[2];
			rows[0] = "count(*)";
			rows[1] = new Integer(value);
			results.add(rows);
			if (table.getCatalog() != null && table.getName2() != null && 
					getMongoClient().getDB(table.getCatalog()) != null) {
				DBCollection collection = getMongoClient().getDB(table.getCatalog()).getCollection(table.getName2());
				if (collection != null) {
					// count() returns a long that is narrowed to int, so a count above
					// Integer.MAX_VALUE would wrap to a negative number.
					value = (int) collection.count();
				}
			}
			rows[1] = new Integer(value);
			try {
				// The result is drawn into the currently selected tab's panel; a display failure
				// is only logged and does not reach the caller.
				showRowsInPanel(results, headers, 
						(JPanel) tabs.getSelectedComponent());
			} catch (Exception e) {
				ErrorLog.log(e);
			}
		} else {
			super.handleNodeAction(tabs, command);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Column[] readColumnDefinitions(ResultSet rs, DbObject table) {
		// The ResultSet is ignored; the columns come from scanning the collection through
		// getColumns. Each column's position is set to its Types code and its length is fixed at
		// 30. For example, a "Double" column gets position Types.DOUBLE (8), and a "String" column
		// gets VARCHAR (12).
		Vector columns = getColumns(table);
		Column col = null;
		Iterator colIt = columns.iterator();
		while (colIt.hasNext()) {
			col = (Column) colIt.next();
			if (col != null) {
				col.setPosition(sqlTypeOf(col.getType()));
				col.setLength(30);
			}
		}
		// The array is sized to the column count, so toArray fills it in place and returns it in
		// scan order.
		Column[] cols = new Column[columns.size()];
		return (Column[]) columns.toArray(cols);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Vector fetchRows(PagingBar pagebar, ResultSet rs, String[] colNames, int[] 
			colTypes, int maxRows, DbObject table) {
		// Returns Object[] rows whose slots line up with colNames. The paging bar, result set,
		// column types and maxRows are not consulted, so every document in the collection is
		// returned.
		Vector rows = new Vector();
		// For the folder node, one row is produced per collection name as [catalog, name,
		// "Collection"], matching the three columns that getColumns defines for that case.
		if (table != null && table.getSize() == 5) {
			if (getMongoClient().getDB(table.getCatalog()) == null) {
				return rows;
			}
			Set collectionNames = getMongoClient().getDB(table.getCatalog()).getCollectionNames();
			String name = null;
			Object[] rowVals = null;
			if (collectionNames == null) return rows;
			Iterator names = collectionNames.iterator();
			while (names.hasNext()) {
				name = (String) names.next();
				if (name != null) {
					rowVals = new Object[3];
					rowVals[0] = table.getCatalog();
					rowVals[1] = name;
					rowVals[2] = "Collection";
					rows.add(rowVals);
				}
			}
			return rows;
		}
		// Outside the folder case, a missing catalog, collection name, database or column-name
		// list returns no rows.
		if (table.getCatalog() == null ||
				table.getName2() == null || 
				getMongoClient().getDB(table.getCatalog()) == null || 
				colNames == null) return rows;
		DBCollection collection = getMongoClient().getDB(table.getCatalog()).getCollection(table.getName2());
		if (collection == null) return rows;
		DBCursor cursor = null;
		DBObject rowObj = null;
		try {
			cursor = collection.find();
			Object val = null;
			Object[] rowVals = null;
			int col = -1;
			if (cursor != null) {
				while (cursor.hasNext()) {
					rowObj = cursor.next();
					if (rowObj != null) {
						col = -1;
						// Each document is read by column name. A key the document lacks leaves
						// null in that slot: colNames ["_id","name","age"] on a document holding
						// only _id and name gives [id, name, null].
						rowVals = new Object[colNames.length];
						for (String key : colNames) {
							col++;
							// A null column name keeps its slot null; col was already advanced, so
							// the following values still land in their own slots.
							if (key == null) continue;
							val = rowObj.get(key);
							rowVals[col] = val;
						}
						rows.add(rowVals);
					}
				}
			}
		} finally {
			cursor.close();
		}
		return rows;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void exportRows(DatabaseSession session, Table2 table, Vector primaryKeys, 
			Vector dbColumns, int[] colTypes, HashMap dataRows, HashMap rowActions, ResultPanel 
			resultPanel) {
		// Applies the grid's pending edits to the collection. Rows are first sorted by action into
		// inserts, updates and deletes. New rows are saved first. One scan of the collection then
		// deletes and updates documents that match on the primaryKeys columns, and finally the
		// editor re-executes to reload. In dataRows each key is the edited row array and its value
		// is the row as originally loaded, which is how the update branch reads them.
		if (table.getCatalog() == null || 
				table.getName2() == null || 
				getMongoClient().getDB(table.getCatalog()) == null || 
				dbColumns == null) return;
		DBCollection collection = getMongoClient().getDB(table.getCatalog()).getCollection(table.getName2());
		if (collection == null) return;
		Vector addRows = new Vector();
		Vector removeRows = new Vector();
		HashMap updateRows = new HashMap();
		int action = 0;
		int i = 0;
		Object[] keys = dataRows.keySet().toArray();
		Object[] values = null;
		for (i = 0; i < keys.length; i++) {
			// A row is skipped, whatever its action, when its key or its stored original row is
			// null.
			if (keys[i] == null || dataRows.get(keys[i]) == null) continue;
			// Rows whose code is not one of the four handled values are ignored.
			action = SqlUtils.mapIntValue(rowActions, keys[i]);
			// actions 1 and 2 are saved as new documents, 4 updates and 3 deletes
			if (action == 1 || 
					action == 2) {
				// Inserts and deletes keep only the edited row, while updates keep the
				// edited-to-original pair, so the original values can still locate the document.
				addRows.add(keys[i]);
			} else if (action == 4) {
				updateRows.put(keys[i], dataRows.get(keys[i]));
			} else if (action == 3) {
				removeRows.add(keys[i]);
			}
		}
		Iterator colsIt = null;
		int col = -1;
		DBCursor cursor = null;
		DBObject rowObj = null;
		
		// handle modified and inserted rows
		for (Object row2 : addRows) {
			// Each inserted row becomes a new document with one field per cell, named by the
			// column's getName. Cells are matched to dbColumns and colTypes by position, so both
			// must follow the row array's order.
			values = (Object[]) row2;
			if (values == null) continue;
			BasicDBObject obj = new BasicDBObject();
			col = -1;
			colsIt = dbColumns.iterator();
			Column colObj = null;
			while (colsIt.hasNext()) {
				colObj = (Column) colsIt.next();
				col++;
				// A null cell, or a column past the end of the row, is left out of the document
				// entirely rather than stored as null.
				if (col >= values.length || 
					values[col] == null) continue;
				// For BLOB and BINARY columns the cell holds a file path, and the file's bytes are
				// stored instead; a cell holding a path to an image stores that image's contents.
				if (colTypes[col] == Types.BLOB || 
						colTypes[col] == Types.BINARY) {
					obj.put(colObj.getName(), readFileBytes((String) values[col]));
				} else {
					obj.put(colObj.getName(), values[col]);				
				}
			}
			// perform save
			collection.save(obj);
		}
		Object[] oldValues = null;
		
		// handle deleted rows
		// handle updated rows
		Object[] keySet = updateRows.keySet().toArray();
		// A single pass over every document handles both deletes and updates. Each document is
		// tested against every removed row and against the original values of every updated row.
		try {
			cursor = collection.find();
			if (cursor != null) {
				while (cursor.hasNext()) {
					rowObj = cursor.next();
					if (rowObj == null) continue;
					for (Object row2 : removeRows) {
						values = (Object[]) row2;
						if (values == null) continue;
						if (matchesRow(rowObj, dbColumns, values, primaryKeys)) {
							// The break ends the removal checks for this document after its first
							// match.
							collection.remove(rowObj);
							break;
						}
					}
					for (Object key : keySet) {
						// Matching uses the original values, so a document is still found when the
						// edit changed one of the key columns themselves.
						oldValues = (Object[]) updateRows.get(key);
						if (oldValues == null) continue;
						if (matchesRow(rowObj, dbColumns, oldValues, primaryKeys)) {
							values = (Object[]) key;
							col = -1;
							colsIt = dbColumns.iterator();
							Column colObj = null;
							while (colsIt.hasNext()) {
								colObj = (Column) colsIt.next();
								col++;
								// Unlike inserts, null cells are written here too, so clearing a
								// cell in the grid stores null in that field.
								if (col >= values.length) {
									break;
								}
								// A binary cell is read from a file only while it still holds a
								// String path; a value that is not a String is put back as it is.
								if ((colTypes[col] == Types.BLOB || 
										colTypes[col] == Types.BINARY) && values[col] instanceof String) {
									rowObj.put(colObj.getName(), readFileBytes((String) values[col]));
								} else {
									rowObj.put(colObj.getName(), values[col]);
								}
							}
							// perform save
							collection.save(rowObj);
							// Each document is changed by at most one edited row: the first update
							// whose original values match wins.
							break;
						}
					}
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Re-runs the editor's query so the grid shows the collection as saved.
		resultPanel.getEditorTabs().execute();
	}

	// compare a mongodb row object with an input table row 
	// to determine if they match to the specified keys
	private static boolean matchesRow(DBObject rowObj, Vector dbColumns, 
			Object[] values, Vector primaryKeys) {
		// Compares only the columns named in primaryKeys, pairing each dbColumns entry by position
		// with the row array and testing with SqlUtils.valuesEqual. For example, with primaryKeys
		// ["_id"], dbColumns [_id, name] and values [X, "a"], only the document's _id is compared
		// with X. With an empty primaryKeys, or when no key column falls within the row length,
		// the loop finds no mismatch and returns true.
		int col = -1;
		Iterator colsIt = dbColumns.iterator();
		Column colObj = null;
		while (colsIt.hasNext()) {
			colObj = (Column) colsIt.next();
			col++;
			if (col >= values.length) {
				break;
			}
			if (!primaryKeys.contains(colObj.getName())) continue;
			if (!SqlUtils.valuesEqual(rowObj.get(colObj.getName()), 
					values[col])) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Reads a file into an array sized from File.length(). A missing file has length 0, so an
	 * empty array comes back after the open error is logged; other read errors are also only
	 * logged.
	 */
	private static byte[] readFileBytes(String fileName) {
		File f = new File(fileName);
		byte[] bytes = new byte[(int) f.length()];
	    FileInputStream  fileIn = null;
	    try {
	    	fileIn = new FileInputStream(f);
	    	fileIn.read(bytes);
	    } catch (Exception e) {
	    	ErrorLog.log(e);
	    } finally {
	    	if (fileIn != null) {
	    		try {
	    			fileIn.close();
	    		} catch (java.io.IOException ie) {
	    			ErrorLog.log(ie);
	    		}
	    	}
	    }
		return bytes;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void exportToXml(ExportSettings settings) {
		// Writes an XML document with a <tables> root holding one <table> element per exported
		// collection. Each table element carries name, row-count and column-count attributes and
		// contains one <row id=n> element per document, with a cell element for each selected
		// column.
		if (settings == null || settings.getFile() == null) return;
		FileOutputStream out = null;
		String[] names = null;
		String[] headerNames = null;
		int rowCount = 0;
		// rowItem starts at 1 and keeps counting across tables, so row ids are unique within the
		// file. rowCount also accumulates across tables, so each progress message reports the
		// running total.
		int rowItem = 1;
		Column[] columns = null;
		try {
			// delete existing exported file
			if (settings.getFile().exists()) {
				// Deleting and then recreating the file makes the output start empty. A creation
				// failure is rethrown with the path and ends in the outer handler's error dialog.
				settings.getFile().delete();
			}
			try {
				settings.getFile().createNewFile();
			} catch (Exception e) {
				throw new Exception("Failed to create exporting data file " +
					settings.getFile().getAbsolutePath());
			}
			out = new java.io.FileOutputStream(settings.getFile());
			out.write("<?xml version=\"1.0\"?>".getBytes());
			out.write(Resources.NEWLINE_BYTES);
			StringBuffer buffer = new StringBuffer();
			// The comment header records the export's start time, formatted as yyyy-MM-dd
			// HH:mm:ss, from settings.getStartTime().
			buffer.append("<!--")
				.append(Resources.NEWLINE)
				.append("- DtSQL XML Export")
				.append(Resources.NEWLINE)
				.append("- Version 6.2.1")
				.append(Resources.NEWLINE)
				.append("- http://www.sqltool.example")
				.append(Resources.NEWLINE)
				.append("- Created Date : ")
				.append(SqlUtils.formatDate("yyyy-MM-dd HH:mm:ss", settings.getStartTime()))
				.append(Resources.NEWLINE)
				.append("-->").append(Resources.NEWLINE);
			out.write(buffer.toString().getBytes());
			out.write(ReportExporter.openTag(0, "tables").getBytes());
			out.write(Resources.NEWLINE_BYTES);
			names = settings.getColumnNames();
			// skipRows chooses what is exported. 0 exports the single object named by getBaseName
			// and clears the catalog. 2 produces one empty name, which the loop below skips. Any
			// other value treats the column-names list as collection names.
			if (settings.getSkipRows() == 0) {
				names = new String[1];
				names[0] = settings.getBaseName();
				settings.setCatalog(null);
			} else if (settings.getSkipRows() == 2) {
				names = new String[1];
				names[0] = "";
			}
			int i = 0;
			DbObject table = null;
			for (i = 0; i < names.length; i++) {
				if (names[i] == null || names[i].trim().length() == 0) {
					continue;
				}
				try {
					table = new DbObject();
					// The database name comes from settings.getTable(); each entry in names is a
					// collection inside that database.
					table.setCatalog(settings.getTable());
					table.setName(names[i]);
					// Passing a null ResultSet works because readColumnDefinitions scans the
					// collection itself. Together with countRows below, this makes two full passes
					// over the collection before the data pass.
					columns = readColumnDefinitions(null, table);
					headerNames = JdbcMetadataReader.getColumnNames(columns);
					Vector attribs = new Vector(); 
					String[] attrib = {"name", names[i]};
					attribs.add(attrib);
					attrib = new String[2];
					attrib[0] = "rows";
					attrib[1] = String.valueOf(countRows(table));
					attribs.add(attrib);
					attrib = new String[2];
					attrib[0] = "columns";
					// The column count is the size of the selection when one exists, otherwise the
					// full header count, and 0 when no headers were found.
					attrib[1] = String.valueOf(headerNames == null ? 0 :
						(settings.getSelectedRows() == null ? headerNames.length :
						settings.getSelectedRows().size()));
					attribs.add(attrib);
					out.write(ReportExporter.buildOpenTag(1, 
						"table", attribs, true, null).getBytes());
					out.write(Resources.NEWLINE_BYTES);
					DBCursor cursor = null;
					DBObject rowObj = null;
					if (table.getCatalog() != null && table.getName2() != null && 
						getMongoClient().getDB(table.getCatalog()) != null && headerNames != null) {
						DBCollection collection = getMongoClient().getDB(table.getCatalog()).getCollection(table.getName2());
						if (collection != null) {
							cursor = collection.find();
							if (cursor != null) {
								try {
									Object val = null;
									Object[] rowVals = null;
									int col = -1;
									while (cursor.hasNext()) {
										rowObj = cursor.next();
										if (rowObj != null) {
											col = -1;
											rowVals = new Object[headerNames.length];
											// Values are gathered in header order and then
											// filtered by the selection. With headers [_id, name,
											// age] and a selection of {name}, each row gets one
											// cell.
											for (String key : headerNames) {
												col++;
												if (key == null) continue;
												val = rowObj.get(key);
												rowVals[col] = val;
											}
											if (rowVals != null) {
												out.write(ReportExporter.attributeTag(
													2, "row", "id", 
													String.valueOf(rowItem++), true).getBytes());
												out.write(Resources.NEWLINE_BYTES);
												String val2 = null;
												for (int j = 0; j < Math.min(headerNames.length, rowVals.length); j++) {
													if (settings.getSelectedRows() != null && j < headerNames.length && 
															!settings.getSelectedRows().contains(headerNames[j])) {
														continue;
													}
													// A null field is passed to cellTag as null rather
													// than as text.
													val2 = rowVals[j] == null ? null : rowVals[j].toString();
													out.write(ReportExporter.cellTag(
														3, headerNames[j], val2, settings.getPrefix()).getBytes());
													out.write(Resources.NEWLINE_BYTES);
												}
												out.write(ReportExporter.closeTag(2, "row").getBytes());
												out.write(Resources.NEWLINE_BYTES);
												++rowCount;
											}
										}
									}
								} finally {
									cursor.close();
								}
							}
						}
					}
					if (names[i].trim().length() == 0) {
						settings.setDataSourceName(SqlUtils.logWithTime("Finished exporting " + 
							rowCount + " records from sql result."));
					} else {
						settings.setDataSourceName(SqlUtils.logWithTime("Finished exporting " + 
								rowCount + " records from table " + 
								SqlUtils.joinQualified(settings.getTable(), names[i], 
								settings.getConnection().getSessionOptions().getQuoteChar()) + 
								" : total = " + rowCount));
					}
				} catch (Exception e) {
					ErrorLog.log(e);
				}
				out.write(ReportExporter.closeTag(1, 
						"table").getBytes());
				out.write(Resources.NEWLINE_BYTES);
			}
			out.write(ReportExporter.closeTag(0, 
					"tables").getBytes());
			out.write(Resources.NEWLINE_BYTES);
			out.flush();
		} catch (Exception e) {
			// replaceFirst treats backslashes in its replacement as escapes, so the path's
			// backslashes are doubled first. For example, C:\out\a.xml is passed as C:\\out\\a.xml
			// and appears in the message with single backslashes again.
			ErrorLog.log(e);
			Dialogs.showError(UiStrings.textErrorExportData.replaceFirst("&1", 
					settings.getFile().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\"))
					.replaceFirst("&2", e.toString()));
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e2) {
					ErrorLog.log(e2);
				}
			}
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void exportToHtml(ExportSettings settings) {
		// Builds an HTML page. It starts with a summary table (export date, plus table count for
		// several collections). Then, for each collection, it writes an info table (name or SQL
		// text, rows, columns) followed by a data table with an optional header row and an
		// optional leading row-number column.
		if (settings == null || settings.getFile() == null) return;
		FileOutputStream out = null;
		String[] names = null;
		String[] headerNames = null;
		int rowCount = 0;
		// Striping tests rowIndex % 2 == 0, and rowIndex only advances inside the row-number
		// branch, so the stripe colour appears only when that column is shown. Java evaluates -1 %
		// 2 as -1, so the first row is plain and every other row after it is striped.
		int rowIndex = -1;
		Column[] columns = null;
		try {
			// delete existing file
			if (settings.getFile().exists()) {
				settings.getFile().delete();
			}
			try {
				settings.getFile().createNewFile();
			} catch (Exception e) {
				throw new Exception("Failed to create exporting data file " + 
					settings.getFile().getAbsolutePath());
			}
			out = new java.io.FileOutputStream(settings.getFile());
			out.write(ReportExporter.openTag(0, "html").getBytes());
			out.write(Resources.NEWLINE_BYTES);
			out.write(ReportExporter.openTag(0, "head").getBytes());
			out.write(Resources.NEWLINE_BYTES);
			// The charset named in the meta tag comes from settings.getEncoding(). Collection
			// names, headers and cell values are encoded with it, while fixed markup uses the
			// platform default getBytes.
			out.write("<META http-equiv='Content-Type' content='text/html; charset=".getBytes());
			out.write(settings.getEncoding().getBytes());
			out.write("'>".getBytes());
			out.write(Resources.NEWLINE_BYTES);
			out.write(ReportExporter.closeTag(0, "head").getBytes());
			out.write(Resources.NEWLINE_BYTES);
			out.write(ReportExporter.openTag(1, "body").getBytes());
			out.write(Resources.NEWLINE_BYTES);
			names = settings.getColumnNames();
			if (settings.getSkipRows() == 0) {
				names = new String[1];
				names[0] = settings.getBaseName();
				settings.setCatalog(null);
			} else if (settings.getSkipRows() == 2) {
				names = new String[1];
				names[0] = "";
			}
			out.write("<table border='1' cellSpacing='0'>".getBytes());
			out.write(Resources.NEWLINE_BYTES);
			out.write(ReportExporter.openTag(3, "tr").getBytes());
			out.write(Resources.NEWLINE_BYTES);
			out.write(ReportExporter.buildCellTag(4, "th", "Date : ", 
				"", true, 1, "#E9E9F2").getBytes());
			out.write(Resources.NEWLINE_BYTES);
			out.write(ReportExporter.headerCellTag(4, "td", 
					SqlUtils.formatDate("yyyy-MM-dd HH:mm:ss", settings.getStartTime()), "").getBytes());
			out.write(Resources.NEWLINE_BYTES);
			out.write(ReportExporter.closeTag(3, "tr").getBytes());
			out.write(Resources.NEWLINE_BYTES);
			// With several collections the summary gains the table count and an empty description,
			// and it is closed here; with one collection these rows go into that collection's own
			// info table instead.
			if (names.length > 1) {
				out.write(ReportExporter.openTag(3, "tr").getBytes());
				out.write(Resources.NEWLINE_BYTES);
				out.write(ReportExporter.buildCellTag(4, "th", "Tables : ", 
					"", true, 1, "#E9E9F2").getBytes());
				out.write(Resources.NEWLINE_BYTES);
				out.write(ReportExporter.headerCellTag(4, "td", 
						String.valueOf(names.length), "").getBytes());
				out.write(Resources.NEWLINE_BYTES);
				out.write(ReportExporter.closeTag(3, "tr").getBytes());
				out.write(Resources.NEWLINE_BYTES);
				out.write(ReportExporter.openTag(3, "tr").getBytes());
				out.write(Resources.NEWLINE_BYTES);
				out.write(ReportExporter.buildCellTag(4, "th", "Description : ", 
					"", true, 1, "#E9E9F2").getBytes());
				out.write(Resources.NEWLINE_BYTES);
				out.write(ReportExporter.headerCellTag(4, "td", "", "").getBytes());
				out.write(Resources.NEWLINE_BYTES);
				out.write(ReportExporter.closeTag(3, "tr").getBytes());
				out.write(Resources.NEWLINE_BYTES);
				out.write(ReportExporter.closeTag(1, "table").getBytes());
				out.write(Resources.NEWLINE_BYTES);
				out.write("<br>".getBytes());
				out.write(Resources.NEWLINE_BYTES);
				out.write("<br>".getBytes());
				out.write(Resources.NEWLINE_BYTES);
			}
			int i = 0;
			DbObject table = null;
			for (i = 0; i < names.length; i++) {
				if (names[i] == null || names[i].trim().length() == 0) {
					continue;
				}
				table = new DbObject();
				table.setCatalog(settings.getTable());
				table.setName(names[i]);
				// countRows runs a full pass over the collection before the data pass; its result
				// fills the Rows cell and sets the width of the row numbers.
				int tableRows = countRows(table);
				if (names.length > 1) {
					out.write("<table border='1' cellSpacing='0'>".getBytes());
					out.write(Resources.NEWLINE_BYTES);
					out.write(ReportExporter.openTag(3, "tr").getBytes());
					out.write(Resources.NEWLINE_BYTES);
					out.write(ReportExporter.buildCellTag(4, "th", "Table" + (i + 1) + " : ", 
						"", true, 1, "#E9E9F2").getBytes());
					out.write(Resources.NEWLINE_BYTES);
					out.write(ReportExporter.headerCellTag(4, "td", names[i], "").getBytes(settings.getEncoding()));
					out.write(Resources.NEWLINE_BYTES);
					out.write(ReportExporter.closeTag(3, "tr").getBytes());
					out.write(Resources.NEWLINE_BYTES);
					out.write(ReportExporter.openTag(3, "tr").getBytes());
					out.write(Resources.NEWLINE_BYTES);
					out.write(ReportExporter.buildCellTag(4, "th", "Rows : ", 
						"", true, 1, "#E9E9F2").getBytes());
					out.write(Resources.NEWLINE_BYTES);
					out.write(ReportExporter.headerCellTag(4, "td", 
							String.valueOf(tableRows), "").getBytes());
					out.write(Resources.NEWLINE_BYTES);
					out.write(ReportExporter.closeTag(3, "tr").getBytes());
					out.write(Resources.NEWLINE_BYTES);
				} else {
					// For a single collection the first line shows either the table name or, when
					// a catalog text is set, that text under "SQL". Mode 0 clears the catalog
					// earlier, so it always shows the name.
					if (settings.getCatalog() == null) {
						out.write(ReportExporter.openTag(3, "tr").getBytes());
						out.write(Resources.NEWLINE_BYTES);
						out.write(ReportExporter.buildCellTag(4, "th", "Table : ", 
							"", true, 1, "#E9E9F2").getBytes());
						out.write(Resources.NEWLINE_BYTES);
						out.write(ReportExporter.headerCellTag(4, "td", names[i], "").getBytes(settings.getEncoding()));
						out.write(Resources.NEWLINE_BYTES);
						out.write(ReportExporter.closeTag(3, "tr").getBytes());
						out.write(Resources.NEWLINE_BYTES);
					} else {
						out.write(ReportExporter.openTag(3, "tr").getBytes());
						out.write(Resources.NEWLINE_BYTES);
						out.write(ReportExporter.buildCellTag(4, "th", "SQL : ", 
							"", true, 1, "#E9E9F2").getBytes());
						out.write(Resources.NEWLINE_BYTES);
						out.write(ReportExporter.headerCellTag(4, "td", settings.getCatalog(), "").getBytes(settings.getEncoding()));
						out.write(Resources.NEWLINE_BYTES);
						out.write(ReportExporter.closeTag(3, "tr").getBytes());
						out.write(Resources.NEWLINE_BYTES);
					}
					out.write(ReportExporter.openTag(3, "tr").getBytes());
					out.write(Resources.NEWLINE_BYTES);
					out.write(ReportExporter.buildCellTag(4, "th", "Rows : ", 
						"", true, 1, "#E9E9F2").getBytes());
					out.write(Resources.NEWLINE_BYTES);
					out.write(ReportExporter.headerCellTag(4, "td", 
							String.valueOf(tableRows), "").getBytes());
					out.write(Resources.NEWLINE_BYTES);
					out.write(ReportExporter.closeTag(3, "tr").getBytes());
					out.write(Resources.NEWLINE_BYTES);
				}
				try {
					columns = readColumnDefinitions(null, table);
					// headerNames is assigned inside the test; the Columns row reports the
					// selection size when a selection exists, otherwise the full header count.
					if ((headerNames = JdbcMetadataReader.getColumnNames(columns)) != null) {
						out.write(ReportExporter.openTag(3, "tr").getBytes());
						out.write(Resources.NEWLINE_BYTES);
						out.write(ReportExporter.buildCellTag(4, "th", "Columns : ", 
							"", true, 1, "#E9E9F2").getBytes());
						out.write(Resources.NEWLINE_BYTES);
						out.write(ReportExporter.headerCellTag(4, "td", 
							String.valueOf(settings.getSelectedRows() != null ? 
							settings.getSelectedRows().size() : headerNames.length), "").getBytes());
						out.write(Resources.NEWLINE_BYTES);
						out.write(ReportExporter.closeTag(3, "tr").getBytes());
						out.write(Resources.NEWLINE_BYTES);
					}
					if (names.length <= 1) {
						out.write(ReportExporter.openTag(3, "tr").getBytes());
						out.write(Resources.NEWLINE_BYTES);
						out.write(ReportExporter.buildCellTag(4, "th", "Description : ", 
							"", true, 1, "#E9E9F2").getBytes());
						out.write(Resources.NEWLINE_BYTES);
						out.write(ReportExporter.headerCellTag(4, "td", "", "").getBytes());
						out.write(Resources.NEWLINE_BYTES);
						out.write(ReportExporter.closeTag(3, "tr").getBytes());
					}
					out.write(ReportExporter.closeTag(1, "table").getBytes());
					out.write(Resources.NEWLINE_BYTES);
					out.write("<br>".getBytes());
					out.write(Resources.NEWLINE_BYTES);
					out.write("<table border='1' cellSpacing='0'>".getBytes());
					out.write(Resources.NEWLINE_BYTES);
					int col = -1;
					if (settings.isIncludeHeader()) {
						// Reuses the showNulls flag to add the row-number column. The header gets
						// an empty corner cell so that the headers line up with the numbered data
						// rows.
						if (settings.isShowNulls()) {
							out.write(ReportExporter.buildCellTag(4, "th", "", 
								settings.getPrefix(), true, 0, "#E9E9F2").getBytes());
							out.write(Resources.NEWLINE_BYTES);
						}
						// headers
						for (col = 0; col < headerNames.length; col++) {
							if (settings.getSelectedRows() != null && 
									!settings.getSelectedRows().contains(headerNames[col])) {
								continue;
							}
							out.write(ReportExporter.buildCellTag(4, "th", headerNames[col], 
								settings.getPrefix(), true, 0, "#E9E9F2").getBytes(settings.getEncoding()));
							out.write(Resources.NEWLINE_BYTES);
						}
						out.write(ReportExporter.closeTag(3, "tr").getBytes());
						out.write(Resources.NEWLINE_BYTES);
					}
					// data
					DBCursor cursor = null;
					DBObject rowObj = null;
					if (table.getCatalog() != null && table.getName2() != null && 
						getMongoClient().getDB(table.getCatalog()) != null && headerNames != null) {
						DBCollection collection = getMongoClient().getDB(table.getCatalog()).getCollection(table.getName2());
						if (collection != null) {
							cursor = collection.find();
							if (cursor != null) {
								try {
									Object val = null;
									Object[] rowVals = null;
									col = -1;
									while (cursor.hasNext()) {
										rowObj = cursor.next();
										if (rowObj != null) {
											col = -1;
											rowVals = new Object[headerNames.length];
											for (String key : headerNames) {
												col++;
												if (key == null) continue;
												val = rowObj.get(key);
												rowVals[col] = val;
											}
											if (rowVals != null) {
												if (rowIndex % 2 == 0) {
													out.write(ReportExporter.openTagWithBgColor(3, "tr", 
														"#D8FBFE").getBytes());
												} else {
													out.write(ReportExporter.openTag(3, "tr").getBytes());
												}
												out.write(Resources.NEWLINE_BYTES);
												if (settings.isShowNulls()) {
													// Row numbers are zero-padded to the digit count of
													// tableRows; with 250 rows the width is 3, so index
													// 7 prints as "007".
													out.write(ReportExporter.buildCellTag(3, "th", 
														SqlUtils.zeroPadLong(rowIndex++, 
														String.valueOf(tableRows).length()), 
														settings.getPrefix(), true, 0, "#E9E9F2").getBytes());
													out.write(Resources.NEWLINE_BYTES);
												}
												String val2 = null;
												for (int j = 0; j < Math.min(headerNames.length, rowVals.length); j++) {
													if (settings.getSelectedRows() != null && j < headerNames.length && 
															!settings.getSelectedRows().contains(headerNames[j])) {
														continue;
													}
													val2 = rowVals[j] == null ? null : rowVals[j].toString();
													out.write(ReportExporter.headerCellTag(4, "td", 
															val2, 
															settings.getPrefix()).getBytes(settings.getEncoding()));
													out.write(Resources.NEWLINE_BYTES);
												}
												out.write(ReportExporter.closeTag(3, "tr").getBytes());
												out.write(Resources.NEWLINE_BYTES);
												++rowCount;
											}
										}
									}
								} finally {
									cursor.close();
								}
							}
						}
					}
					out.write(ReportExporter.closeTag(1, "table").getBytes());
					out.write(Resources.NEWLINE_BYTES);
					out.write("<br>".getBytes());
					out.write(Resources.NEWLINE_BYTES);
					// Progress text names the collection qualified by the database, using the
					// session's quote character; the count shown is the running total across
					// collections.
					if (names[i].trim().length() == 0) {
						settings.setDataSourceName(SqlUtils.logWithTime("Finished exporting " + 
							rowCount + " records from sql result."));
					} else {
						settings.setDataSourceName(SqlUtils.logWithTime("Finished exporting " + 
							rowCount + " records from table " + 
							SqlUtils.joinQualified(settings.getTable(), names[i], 
							settings.getConnection().getSessionOptions().getQuoteChar()) + 
							" : total = " + rowCount));
					}
				} catch (Exception e) {
					ErrorLog.log(e);
				}
				out.write(ReportExporter.closeTag(1, "table").getBytes());
				out.write(Resources.NEWLINE_BYTES);
				out.write(ReportExporter.closeTag(1, "table").getBytes());
				out.write(Resources.NEWLINE_BYTES);
				out.write("<br>".getBytes());
				out.write(Resources.NEWLINE_BYTES);
			}
			// The footer closes the body and html elements after the last collection.
			out.write("<br>".getBytes());
			out.write(Resources.NEWLINE_BYTES);
			out.write("<hr>".getBytes());
			out.write(Resources.NEWLINE_BYTES);
			out.write("<p><i>Created by: DtSQL Vesion 6.2.1 - <a href='http://www.sqltool.example'>http://www.sqltool.example</a> </i></p>"
					.getBytes());
			out.write(Resources.NEWLINE_BYTES);
			out.write(ReportExporter.closeTag(1, "body").getBytes());
			out.write(Resources.NEWLINE_BYTES);
			out.write(ReportExporter.closeTag(0, "html").getBytes());
			out.write(Resources.NEWLINE_BYTES);
			out.flush();
		} catch (Exception e) {
			ErrorLog.log(e);
			Dialogs.showError(UiStrings.textErrorExportData.replaceFirst("&1", 
					settings.getFile().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\"))
					.replaceFirst("&2", e.toString()));
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e2) {
					ErrorLog.log(e2);
				}
			}
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void exportToSql(ExportSettings settings) {
		// No file is written; the progress message only reports that this dialect does not export
		// to SQL.
		if (settings == null) return;
		settings.setDataSourceName(SqlUtils.logWithTime("MongoDB does not support export data to SQL file."));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void exportToDelimited(ExportSettings settings) {
		// Writes each collection's documents as delimited text lines into one file, with an
		// optional header line per collection. Fields follow the order of the scanned columns,
		// filtered by the selection.
		if (settings == null || settings.getFile() == null) return;
		FileOutputStream out = null;
		String[] names = null;
		String[] headerNames = null;
		String prefix = settings.getPrefix();
		// The escape character is used as the quote placed around fields whose type needs quoting;
		// the delimiter separates fields, and nl ends each line.
		char sep = settings.getEscapeChar();
		char del = settings.getDelimiter();
		String nl = settings.getLineSeparator();
		names = settings.getColumnNames();
		// Session options are applied before any file work starts.
		settings.getConnection().getSessionOptions().applySessionOptions();
		if (settings.getSkipRows() == 0) {
			names = new String[1];
			names[0] = settings.getBaseName();
			settings.setCatalog(null);
		} else if (settings.getSkipRows() == 2) {
			names = new String[1];
			names[0] = "";
		}
		try {
			// delete existing file
			if (settings.getFile().exists()) {
				settings.getFile().delete();
			}
			try {
				settings.getFile().createNewFile();
			} catch (Exception e) {
				throw new Exception("Failed to create exporting data file " +
					settings.getFile().getAbsolutePath());
			}
			out = new java.io.FileOutputStream(settings.getFile());
			// A missing null marker becomes "NULL" and a missing line separator becomes CRLF, so
			// both are always set before writing.
			if (prefix == null) {
				prefix = "NULL"; // default null prefix
			}
			if (nl == null) {
				nl = "\r\n"; // default new lines
			}
			StringBuffer buff = new StringBuffer();
			int i = 0;
			DbObject table = null;
			for (i = 0; i < names.length; i++) {
				if (names[i] == null || names[i].trim().length() == 0) {
					continue;
				}
				table = new DbObject();
				table.setCatalog(settings.getTable());
				table.setName(names[i]);
				try {
					Column[] columns = readColumnDefinitions(null, table);
					headerNames = JdbcMetadataReader.getColumnNames(columns);
					// extractColumnTypes reads the Types codes that readColumnDefinitions stored,
					// and SqlUtils.needsQuotes decides quoting from them.
					int[] colTypes = extractColumnTypes(columns);
					int col = 0;
					if (settings.isIncludeHeader()) {
						if (headerNames != null) {
							int index = 0;
							// The buffer is reused for every line, so it is cleared before each
							// header and each row.
							buff.delete(0, buff.length());
							// headers
							for (col = 0; col < headerNames.length; col++) {
								if (settings.getSelectedRows() != null && 
										!settings.getSelectedRows().contains(headerNames[col])) {
									continue;
								}
								// index counts the fields already written, so the delimiter goes
								// only between selected fields: three selected columns give a,b,c
								// with no trailing delimiter.
								if (index > 0) {
									buff.append(del);
								}
								buff.append(headerNames[col]);
								++index;
							}
							out.write(buff.toString().getBytes());
							out.write(nl.getBytes());
						}
					}
					DBCursor cursor = null;
					DBObject rowObj = null;
					int rowCount = 0;
					if (table.getCatalog() != null && table.getName2() != null && 
						getMongoClient().getDB(table.getCatalog()) != null && headerNames != null) {
						DBCollection collection = getMongoClient().getDB(table.getCatalog()).getCollection(table.getName2());
						if (collection != null) {
							cursor = collection.find();
							if (cursor != null) {
								try {
									Object val = null;
									Object[] rowVals = null;
									col = -1;
									while (cursor.hasNext()) {
										rowObj = cursor.next();
										if (rowObj != null) {
											col = -1;
											rowVals = new Object[headerNames.length];
											for (String key : headerNames) {
												col++;
												if (key == null) continue;
												val = rowObj.get(key);
												rowVals[col] = val;
											}
											if (rowVals != null) {
												buff.delete(0, buff.length());
												int index = 0;
												for (int j = 0; j < rowVals.length; j++) {
													if (settings.getSelectedRows() != null && j < headerNames.length && 
															!settings.getSelectedRows().contains(headerNames[j])) {
														continue;
													}
													if (index > 0) {
														buff.append(del);
													}
													// When SqlUtils.needsQuotes returns true for a
													// column's type, the field is wrapped in the escape
													// character on both sides, e.g. with '"' the value
													// hello is written as "hello".
													boolean addQuotes = SqlUtils.needsQuotes(colTypes[j]);
													if (addQuotes) {
														buff.append(sep);
													}
													// A null field writes the prefix text (default
													// "NULL"); other values are appended through their
													// toString form.
													buff.append(rowVals[j] == null ? prefix : rowVals[j]);
													if (addQuotes) {
														buff.append(sep);
													}
													++index;
												}
												// Lines are encoded with the platform default
												// charset, unlike the HTML export, which uses
												// settings.getEncoding().
												out.write(buff.toString().getBytes());
												out.write(nl.getBytes());
												rowCount++;
											}
										}
									}
								} finally {
									cursor.close();
								}
							}
						}
					}
					if (names[i].trim().length() == 0) {
						settings.setDataSourceName(SqlUtils.logWithTime("Finished exporting " + 
							rowCount + " records from sql result."));
					} else {
						settings.setDataSourceName(SqlUtils.logWithTime("Finished exporting " + 
							rowCount + " records from table " + 
							SqlUtils.joinQualified(settings.getTable(), names[i], 
							settings.getConnection().getSessionOptions().getQuoteChar()) + 
							" : total = " + rowCount));
					}
				} catch (Exception e) {
					ErrorLog.log(e);
					// The failure is logged and rethrown, so one failing collection stops the
					// whole export; the outer catch wraps it in the export error message.
					throw e;
				}
			}
			out.flush();
		} catch (Exception e) {
			ErrorLog.log(e);
			// sneakyThrow lets this checked Exception leave a method that declares none; the
			// message substitutes the escaped path and the cause into textErrorExportData.
			throw sneakyThrow(new Exception(UiStrings.textErrorExportData.replaceFirst("&1", 
					settings.getFile().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\"))
					.replaceFirst("&2", e.toString())));
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e2) {
					ErrorLog.log(e2);
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void exportToExcel(ExportSettings settings) {
		// Creates a jxl workbook at the target file with one sheet per collection, named after it.
		// Each sheet has an optional header row, then one row per document, and every cell is a
		// plain Arial 10 text label without wrapping.
		if (settings == null || settings.getFile() == null) return;
		String[] names = null;
		String[] headerNames = null;
		names = settings.getColumnNames();
		if (settings.getSkipRows() == 0) {
			names = new String[1];
			names[0] = settings.getBaseName();
			settings.setCatalog(null);
		} else if (settings.getSkipRows() == 2) {
			names = new String[1];
			names[0] = "";
		}
		jxl.write.WritableWorkbook book = null;
		jxl.write.WritableSheet sheet = null;
		jxl.write.Label cell = null;
		try {
			WorkbookSettings workSettings = new WorkbookSettings();
			WritableFont arial = new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD);
			WritableCellFormat baseFormat = new WritableCellFormat (arial);
			baseFormat.setWrap(false);
			book = jxl.Workbook.createWorkbook(settings.getFile(), workSettings);
			int i = 0;
			DbObject table = null;
			for (i = 0; i < names.length; i++) {
				if (names[i] == null || names[i].trim().length() == 0) {
					continue;
				}
				// The sheet index is the loop position in names, so the sheets follow the order of
				// the requested names.
				sheet = book.createSheet(names[i].toString(), i);
				settings.setDataSourceName(SqlUtils.logWithTime("Started to export table " + 
					SqlUtils.joinQualified(settings.getTable(), names[i], 
					settings.getConnection().getSessionOptions().getQuoteChar())));
				table = new DbObject();
				table.setCatalog(settings.getTable());
				table.setName(names[i]);
				try {
					Column[] columns = readColumnDefinitions(null, table);
					headerNames = JdbcMetadataReader.getColumnNames(columns);
					int row = 0;
					DBCursor cursor = null;
					DBObject rowObj = null;
					int rowCount = 0;
					if (table.getCatalog() != null && table.getName2() != null && 
						getMongoClient().getDB(table.getCatalog()) != null && headerNames != null) {
						DBCollection collection = getMongoClient().getDB(table.getCatalog()).getCollection(table.getName2());
						if (collection != null) {
							cursor = collection.find();
							if (cursor != null) {
								try {
									Object val = null;
									Object[] rowVals = null;
									int col = 0;
									// The header row is written only when a cursor was opened, so
									// a collection that cannot be read gets an empty sheet.
									if (settings.isIncludeHeader() && headerNames != null) {
										int index = 0;
										// write headers
										for (col = 0; col < headerNames.length; col++) {
											if (settings.getSelectedRows() != null && col < headerNames.length && 
													!settings.getSelectedRows().contains(headerNames[col])) {
												continue;
											}
											// index numbers only the selected columns, so
											// unselected columns leave no empty spreadsheet column
											// behind.
											cell = new jxl.write.Label(index++, 
												row, headerNames[col] == null ? "" : headerNames[col], 
												baseFormat);
											sheet.addCell(cell);
										}
										row++;
									}
									col = -1;
									while (cursor.hasNext()) {
										rowObj = cursor.next();
										if (rowObj != null) {
											col = -1;
											rowVals = new Object[headerNames.length];
											for (String key : headerNames) {
												col++;
												if (key == null) continue;
												val = rowObj.get(key);
												rowVals[col] = val;
											}
											if (rowVals != null) {
												int index = 0;
												String val2 = null;
												for (int j = 0; j < Math.min(headerNames.length, rowVals.length); j++) {
													if (settings.getSelectedRows() != null && j < headerNames.length && 
															!settings.getSelectedRows().contains(headerNames[j])) {
														continue;
													}
													// Null fields become empty strings here rather than
													// the prefix text used by the other exports.
													val2 = rowVals[j] == null ? "" : rowVals[j].toString();
													cell = new Label(index++, row, val2, baseFormat);
													sheet.addCell(cell);
												}
												row++;
												rowCount++;
											}
										}
									}
								} finally {
									cursor.close();
								}
							}
						}
					}
					if (names[i].trim().length() == 0) {
						settings.setDataSourceName(SqlUtils.logWithTime("Finished exporting " + 
							rowCount + " records from sql result."));
					} else {
						settings.setDataSourceName(SqlUtils.logWithTime("Finished exporting " + 
							rowCount + " records from table " + 
							SqlUtils.joinQualified(settings.getTable(), names[i], 
							settings.getConnection().getSessionOptions().getQuoteChar()) + 
							" : total = " + rowCount));
					}
				} catch (Exception e) {
					ErrorLog.log(e);
					// With Java's precise rethrow, e here is either a checked type the try block
					// throws, which the catches below wrap, or an unchecked exception, which
					// propagates unchanged.
					throw e;
				}
			}
			// The sheets are only written to disk by book.write(), which must come after every
			// sheet is filled and before close.
			book.write();
		} catch (IOException e) {
			ErrorLog.log(e);
			throw sneakyThrow(new Exception(UiStrings.textErrorExportData.replaceFirst("&1", 
					settings.getFile().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\"))
					.replaceFirst("&2", e.toString())));
		} catch (WriteException e) {
			ErrorLog.log(e);
			throw sneakyThrow(new Exception(UiStrings.textErrorExportData.replaceFirst("&1", 
					settings.getFile().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\"))
					.replaceFirst("&2", e.toString())));
		} finally {
			try {
				// If createWorkbook failed, book is null, and the resulting exception is swallowed
				// by the empty catch.
				book.close();
			} catch (Exception e2) {
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void exportToPdf(ExportSettings settings) {
		// Writes a PDF through iText: a heading paragraph with the date (and table count for
		// several collections), then for each collection an info paragraph and a PdfPTable with a
		// header row and one row per document. The writer is bound to the file before the document
		// is opened, and closing the document in the finally block completes the file.
		if (settings == null || settings.getFile() == null) return;
		int rowCount = 0;
		String[] names = null;
		com.itextpdf.text.Document pdf = null;
		com.itextpdf.text.Paragraph paragraph = null;
		com.itextpdf.text.pdf.PdfPTable table = null;
		com.itextpdf.text.pdf.PdfPCell cell = null;
		try {
			pdf = new com.itextpdf.text.Document();
			com.itextpdf.text.pdf.PdfWriter.getInstance(pdf, 
					new FileOutputStream(settings.getFile()));
			pdf.open();
			paragraph = new com.itextpdf.text.Paragraph();
			paragraph.add(new com.itextpdf.text.Paragraph("Date : " + 
					SqlUtils.formatDate("yyyy-MM-dd HH:mm:ss", settings.getStartTime()), 
					ReportExporter.defaultFont));
			names = settings.getColumnNames();
			if (settings.getSkipRows() == 0) {
				names = new String[1];
				names[0] = settings.getBaseName();
				settings.setCatalog(null);
			} else if (settings.getSkipRows() == 2) {
				names = new String[1];
				names[0] = "";
			}
			if (names.length > 1) {
				paragraph.add(new com.itextpdf.text.Paragraph("Tables : " + 
						names.length, ReportExporter.defaultFont));
				paragraph.add(new com.itextpdf.text.Paragraph("Description : ", 
					ReportExporter.defaultFont));
			}
			pdf.add(paragraph);
			int i = 0;
			DbObject table2 = null;
			for (i = 0; i < names.length; i++) {
				if (names[i] == null || names[i].trim().length() <= 0) continue;
				paragraph = new com.itextpdf.text.Paragraph();
				settings.setDataSourceName(SqlUtils.logWithTime("Started to export table " +
					SqlUtils.joinQualified(settings.getTable(), names[i], 
					settings.getConnection().getSessionOptions().getQuoteChar())));
				table2 = new DbObject();
				table2.setCatalog(settings.getTable());
				table2.setName(names[i]);
				// countRows runs a full pass before the data pass; its result fills the Rows line
				// and sets the width of the row numbers.
				rowCount = countRows(table2);
				if (names.length > 1) {
					paragraph.add(new com.itextpdf.text.Paragraph("Table" + (i + 1) + 
							" : " + names[i], ReportExporter.defaultFont));
					paragraph.add(new com.itextpdf.text.Paragraph("Rows : " + 
							rowCount, ReportExporter.defaultFont));
				} else {		
					if (settings.getCatalog() == null) {
						paragraph.add(new com.itextpdf.text.Paragraph("Table : " + 
							SqlUtils.joinQualified(settings.getTable(), names[i], 
							settings.getConnection().getSessionOptions().getQuoteChar()), 
							ReportExporter.defaultFont));
					} else {
						paragraph.add(new com.itextpdf.text.Paragraph("SQL : " + 
							settings.getCatalog(), ReportExporter.defaultFont));
					}
					paragraph.add(new com.itextpdf.text.Paragraph("Rows : " + 
							rowCount, ReportExporter.defaultFont));
				}
				String[] headerNames = null;
				Column[] columns = null;
				try {
					columns = readColumnDefinitions(null, table2);
					headerNames = JdbcMetadataReader.getColumnNames(columns);
					if (headerNames != null) {
						paragraph.add(new com.itextpdf.text.Paragraph("Columns : " + 
							(settings.getSelectedRows() != null ? 
							settings.getSelectedRows().size() : headerNames.length), 
							ReportExporter.defaultFont));
					}
					if (names.length <= 1) {
						paragraph.add(new com.itextpdf.text.Paragraph("Description : ", 
							ReportExporter.defaultFont));
					}
					paragraph.add(new com.itextpdf.text.Paragraph(" ", ReportExporter.defaultFont));
					pdf.add(paragraph);
					int colCount = 0;
					// colCount counts the selected headers and decides how many columns the
					// PdfPTable gets.
					for (int j = 0; j < headerNames.length; j++) {
						if (settings.getSelectedRows() != null && 
								!settings.getSelectedRows().contains(headerNames[j])) {
							continue;
						}
						++colCount;
					}
					com.itextpdf.text.Rectangle rect = 
						new com.itextpdf.text.Rectangle(800f, 770f);
					if (settings.isShowNulls()) {
						// When row numbers are on, one extra leading column is added, and its
						// header cell is blank.
						table = new com.itextpdf.text.pdf.PdfPTable(1 + colCount);
						cell = new com.itextpdf.text.pdf.PdfPCell(new com.itextpdf.text.Phrase(" "));
						cell.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_LEFT);
						table.addCell(cell);
						float[] widths = new float[1 + colCount];
						// Widths are absolute points inside an 800-wide reference rectangle. The
						// number column is 30, and the others share 770 by integer division, so 4
						// columns give 192 each (770/4 truncated). Without numbers, 800/4 gives
						// 200. With no selected columns the division by zero throws
						// ArithmeticException, which the per-collection catch logs, and that table
						// is not added.
						widths[0] = 30f;
						for (int w = 1; w < widths.length; w++) {
							widths[w] = 770 / colCount;
						}
						table.setWidthPercentage(widths, rect);
					} else {
						table = new com.itextpdf.text.pdf.PdfPTable(colCount);
						float[] widths = new float[colCount];
						for (int w = 0; w < widths.length; w++) {
							widths[w] = 800 / colCount;
						}
						table.setWidthPercentage(widths, rect);
					}
					for (int j = 0; j < headerNames.length; j++) {
						if (settings.getSelectedRows() != null && 
								!settings.getSelectedRows().contains(headerNames[j])) {
							continue;
						}
						cell = new com.itextpdf.text.pdf.PdfPCell(
							new com.itextpdf.text.Phrase(headerNames[j]));
						cell.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_LEFT);
						table.addCell(cell);
					}
					DBCursor cursor = null;
					DBObject rowObj = null;
					int rowCount2 = 0;
					if (table2.getCatalog() != null && table2.getName2() != null && 
						getMongoClient().getDB(table2.getCatalog()) != null && headerNames != null) {
						DBCollection collection = getMongoClient().getDB(table2.getCatalog()).getCollection(table2.getName2());
						if (collection != null) {
							cursor = collection.find();
							if (cursor != null) {
								try {
									Object val = null;
									Object[] rowVals = null;
									int col = -1;
									while (cursor.hasNext()) {
										rowObj = cursor.next();
										if (rowObj != null) {
											col = -1;
											rowVals = new Object[headerNames.length];
											for (String key : headerNames) {
												col++;
												if (key == null) continue;
												val = rowObj.get(key);
												rowVals[col] = val;
											}
											if (rowVals != null) {
												if (settings.isShowNulls()) {
													// With showNulls on, each row starts with its
													// zero-padded index, padded to the number of
													// digits in the row count.
													table.addCell(SqlUtils.zeroPadLong(rowCount2, 
														String.valueOf(rowCount).length()));
												}
												String val2 = null;
												for (int j = 0; j < Math.min(headerNames.length, rowVals.length); j++) {
													if (settings.getSelectedRows() != null && j < headerNames.length && 
															!settings.getSelectedRows().contains(headerNames[j])) {
														continue;
													}
													val2 = rowVals[j] == null ? null : rowVals[j].toString();
													// A null field shows the prefix text; other values
													// show their toString form.
													table.addCell(rowVals[j] == null ? 
														settings.getPrefix() : val2);
												}
												++rowCount2;
											}
										}
									}
								} finally {
									cursor.close();
								}
							}
						}
					}
					if (names[i].trim().length() == 0) {
						settings.setDataSourceName(SqlUtils.logWithTime("Finished exporting " + 
							rowCount2 + " records from sql result."));
					} else {
						settings.setDataSourceName(SqlUtils.logWithTime("Finished exporting " + 
							rowCount2 + " records from table " + 
							SqlUtils.joinQualified(settings.getTable(), names[i], 
							settings.getConnection().getSessionOptions().getQuoteChar()) + 
							" : total = " + rowCount2));
					}
					// The table is added to the document only after all its rows are in, so a
					// failure mid-scan drops that collection's table entirely.
					pdf.add(table);
				} catch (Exception e2) {
					ErrorLog.log(e2);
				} finally {
					// Runs after each collection whether or not it failed; both calls act on JDBC
					// objects, and any error from ending the transaction is ignored.
					SqlUtils.closeQuietly((Statement) null, (ResultSet) null);
					try {
						SqlUtils.endTransaction(settings.getConnection().getConnection(), true);
					} catch (Exception e2) {
						// ignore
					}
				}
			}
		} catch (Throwable e) {
			ErrorLog.log(e);
			throw sneakyThrow(new Exception(UiStrings.textErrorExportData.replaceFirst("&1", 
					settings.getFile().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\"))
					.replaceFirst("&2", e.toString())));
		} finally {
			try {
				// Closing the document completes the PDF file; a close failure, for example when
				// the document is null, is ignored.
				pdf.close();
			} catch (Exception e2) {
				// ignore
			}
		}
	}
	
	/**
	 * Counts the documents by iterating the whole cursor on the client rather than calling
	 * count(), so its cost grows with the size of the collection. A missing catalog, name,
	 * database or collection gives 0.
	 */
	private int countRows(DbObject table) {
		int rowCount = 0;
		DBCursor cursor = null;
		DBObject rowObj = null;
		if (table.getCatalog() != null && table.getName2() != null && 
			getMongoClient().getDB(table.getCatalog()) != null &&
			getMongoClient().getDB(table.getCatalog()).getCollection(table.getName2()) != null) {
			DBCollection collection = getMongoClient().getDB(table.getCatalog()).getCollection(table.getName2());
			if (collection != null) {
				cursor = collection.find();
				if (cursor != null) {
					try {
						while (cursor.hasNext()) {
							rowObj = cursor.next();
							if (rowObj != null) {
								rowCount++;
							}
						}
					} finally {
						cursor.close();
					}
				}
			}
		}
		return rowCount;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Table2 fetchTableDefinition(DatabaseSession session, DbObject table, 
			int subType, boolean lowerCase) {
		// Returns null without a name. The new Table2 gets its columns from getColumns, and the
		// size is set to subType only afterwards, so subType cannot steer the scan into the fixed
		// folder layout.
		if (table == null || table.getName2() == null) return null;
		Table2 tableObj = new Table2();
		tableObj.setCatalog(table.getCatalog());
		tableObj.setName(table.getName2());
		Vector colList = getColumns(tableObj);
		if (colList != null && colList.size() > 0) {
			tableObj.getColumns().addAll(colList);
		}
		tableObj.setSize(subType);
		return tableObj;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void initializeDatabase(DatabaseSession session) {
		// The session's primary catalog is set from the primary session's tree node when one
		// exists.
		DbTreeNode dbNode = AppContext.getPrimarySession() == null ? null : 
			AppContext.getPrimarySession().getDbInfo();
		if (dbNode != null) {
			session.setPrimaryCatalog(dbNode.getInfo());
		}
		DbObject table = AppContext.getPrimarySession().getInfo();
		// The confirmation is asked only when the collection exists; the collection is dropped
		// only when Dialogs.confirm returns 0, and the tree then reloads on a RefreshThread.
		if (getMongoClient() != null && getMongoClient().getDB(table.getCatalog()) != null &&
				getMongoClient().getDB(table.getCatalog()).getCollection(table.getName2()) != null &&
				Dialogs.confirm("Do you want to drop collection " + 
						table.getName2()) == 0) {
			getMongoClient().getDB(table.getCatalog()).getCollection(table.getName2()).drop();
			new RefreshThread(session.getDbInfo(), null).start();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void cleanupDatabase(DatabaseSession session) {
		// Deletes the documents of the primary session's selected collection one at a time during
		// a single cursor pass, leaving the collection itself in place.
		DbObject table = AppContext.getPrimarySession().getInfo();
		if (table.getCatalog() == null || table.getName2() == null || 
				getMongoClient().getDB(table.getCatalog()) == null) return;
		DBCollection collection = getMongoClient().getDB(table.getCatalog()).getCollection(table.getName2());
		if (collection == null) return;
		DBCursor cursor = null;
		DBObject rowObj = null;
		try {
			cursor = collection.find();
			while (cursor.hasNext()) {
				rowObj = cursor.next();
				if (rowObj == null) continue;
				collection.remove(rowObj);
			}
		} catch (Exception e1) {
			ErrorLog.log(e1);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		try {
			// Re-executes the active editor so the grid shows the emptied collection.
			AppContext.getWorkspace().getActiveSession().getEditorTabs().execute();
		} catch (Exception e2) {
			ErrorLog.log(e2);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void addDataTypes(Vector types) {
		// A null argument gets a fresh Vector that only the base call below sees, so the caller's
		// reference still gets nothing.
		if (types == null) {
			types = new Vector();
		}
		FormField type = null;
		// Each entry uses the type name as both caption and tooltip and stores its Types code in
		// the width field, the same pairing sqlTypeOf uses, e.g. "Double" with Types.DOUBLE.
		type = new FormField();
		type.setTooltip("String");
		type.setCaption("String");
		type.setWidth(Types.VARCHAR);
		types.add(type);
		type = new FormField();
		type.setTooltip("Integer");
		type.setCaption("Integer");
		type.setWidth(Types.INTEGER);
		types.add(type);
		type = new FormField();
		type.setTooltip("Boolean");
		type.setCaption("Boolean");
		type.setWidth(Types.BOOLEAN);
		types.add(type);
		type = new FormField();
		type.setTooltip("Double");
		type.setCaption("Double");
		type.setWidth(Types.DOUBLE);
		types.add(type);
		type = new FormField();
		type.setTooltip("Date");
		type.setCaption("Date");
		type.setWidth(Types.TIMESTAMP);
		types.add(type);
		type = new FormField();
		type.setTooltip("Binary data");
		type.setCaption("Binary data");
		type.setWidth(Types.BINARY);
		types.add(type);
		super.addDataTypes(types);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean createTableSql(DatabaseSession session, String[] pkCols, 
			Table2 table) {
		// A MongoDB collection has no schema, so creating a table means creating an empty
		// collection and saving one seed document with a default value per column. getColumns can
		// then infer those columns back by scanning.
		if (table == null) return false;
		if (table.getCatalog() == null || table.getName2() == null || 
				getMongoClient().getDB(table.getCatalog()) == null) return false;
		BasicDBObject  rowObj = new BasicDBObject();
		Column col = null;
		Iterator colsIt = table.getColumns().iterator();
		while (colsIt.hasNext()) {
			col = (Column) colsIt.next();
			// Columns whose type is none of the six names are left out of the seed document and
			// cannot be inferred later.
			if ("String".equals(col.getType())) {
				rowObj.put(col.getName(), "");
			} else if ("Integer".equals(col.getType())) {
				rowObj.put(col.getName(), new Integer(0));
			} else if ("Boolean".equals(col.getType())) {
				rowObj.put(col.getName(), new Boolean(false));
			} else if ("Double".equals(col.getType())) {
				rowObj.put(col.getName(), new Double(0));
			} else if ("Date".equals(col.getType())) {
				rowObj.put(col.getName(), new java.sql.Timestamp(System.currentTimeMillis()));
			} else if ("Binary data".equals(col.getType())) {
				rowObj.put(col.getName(), new byte[1]);
			}
		}
		// The collection is created with null options, and the seed document is saved only if the
		// collection can then be fetched.
		getMongoClient().getDB(table.getCatalog()).createCollection(table.getName2(), null);
		if (getMongoClient().getDB(table.getCatalog()).getCollection(table.getName2()) != null) {
			// perform save
			getMongoClient().getDB(table.getCatalog()).getCollection(table.getName2()).save(rowObj);
		}
		// Starts a tree reload for the table's schema and reports success; a create that fails by
		// exception never reaches this line.
		new RefreshThread(session.getDbInfo(), table.getSchema()).start();
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean renameTableSql(DatabaseSession session, 
			String[] pkCols, Table2 table) {
		// Applies table-editor changes: getParent() holds the collection as it was, and table
		// holds the edited version. The collection is renamed when the names differ, and then each
		// document is rewritten so that locked columns are removed, renamed columns move their
		// value to the new key, and new columns receive a parsed default.
		if (table.getCatalog() == null || table.getName2() == null || 
				table.getParent() == null || getMongoClient().getDB(table.getCatalog()) == null) return false;
		DBCollection collection = getMongoClient().getDB(table.getCatalog()).getCollection(table.getParent().getName2());
		if (collection == null) return false;
		if (!SqlUtils.stringsEqual(table.getName2(), table.getParent().getName2())) {
			// rename returns the renamed collection, which replaces the old reference so the
			// document scan below reads from the new name.
			collection = collection.rename(table.getName2());
		}
		Column col = null;
		Iterator colsIt = table.getColumns().iterator();
		Vector keptCols = new Vector();
		HashMap alterCols = new HashMap();
		Vector addCols = new Vector();
		while (colsIt.hasNext()) {
			col = (Column) colsIt.next();
			// Locked columns are collected in keptCols, whose fields are removed from each
			// document below. Columns with no parent are new; the others are renamed only when
			// their name changed.
			if (col.isLocked()) {
				keptCols.add(col.getName());
			} else if (col.getParent() == null) {
				addCols.add(col);
			} else if (!SqlUtils.stringsEqual(col.getName(), 
					((Column) col.getParent()).getName())) {
				// alterCols maps the old field name to the new one, e.g. "qty" to "quantity".
				alterCols.put(((Column) col.getParent()).getName(), col.getName());
			}
		}
		if (keptCols.size() > 0 || 
				alterCols.size() > 0 || 
				addCols.size() > 0) {
			DBCursor cursor = null;
			DBObject rowObj = null;
			try {
				cursor = collection.find();
				Column colObj = null;
				Object val = null;
				while (cursor.hasNext()) {
					rowObj = cursor.next();
					if (rowObj == null) continue;
					boolean modified = false;
					for (String name : (Iterable<String>) keptCols) {
						rowObj.removeField(name);
						modified = true;
					}
					for (Object key : alterCols.keySet().toArray()) {
						if (key == null) continue;
						// removeField returns the old value, which is put under the new key. A
						// document without the old key gets the new key with a null value.
						rowObj.put((String) alterCols.get(key), rowObj.removeField(key.toString()));
						modified = true;
					}
					for (Object name : (Iterable<Object>) addCols) {
						colObj = (Column) name;
						try {
							// The default text is parsed by the column's Types code and then
							// converted. If either step throws or yields null, defaultValueForType
							// supplies the value, e.g. Integer 0 for an "Integer" column.
							colObj.setPosition(sqlTypeOf(colObj.getType()));
							val = JdbcMetadataReader.parseValueWithFormat(
								colObj.getPosition(), colObj.getDefaultValue(), null);
							val = convertValue(colObj, colObj.getPosition(), val);
						} catch (Exception e) {
							val = null;
						}
						if (val == null) {
							val = defaultValueForType(colObj.getPosition());
						}
						if (val != null) {
							rowObj.put(colObj.getName(), val);
							modified = true;
						}
					}
					// A document is saved whenever any of the three lists is non-empty, because
					// each list sets modified on every document.
					if (modified) {
						collection.save(rowObj);
					}
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		new RefreshThread(session.getDbInfo(), table.getSchema()).start();
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int getExportCount(FormatSettings settings) {
		// Imports rows from the file at settings.getOutputFile() into the target collection and
		// returns the number of inserted rows. XLS input is read through
		// ReportExporter.readWorkbookCells; CSV and fixed-width text are read line by line; each
		// row is then stored by insertRow.
		if (settings == null || settings.getTable() == null || 
				settings.getTable().getColumns() == null) return 0;
		Vector dbCols = settings.getTable().getColumns();
		int rowCount = 0;
		try {
			// Only a batch size of exactly 1 proceeds; any other value imports nothing and returns
			// 0.
			if (settings.getBatchSize() != 1) return 0;
			Iterator colsIt = dbCols.iterator();
			Column col = null;
			while (colsIt.hasNext()) {
				col = (Column) colsIt.next();
				if (col == null) continue;
				// Positions are set to Types codes here because insertRow uses them to parse each
				// cell and to treat binary columns as file paths.
				col.setPosition(sqlTypeOf(col.getType()));
			}
			// colMap maps a column name to a zero-based index in the input row, taken from the
			// 1-based order field: order "3" gives index 2. An order that does not parse gives -1,
			// which insertRow skips.
			HashMap colMap = new HashMap();
			if (settings.getColumns() != null) {
				for (int i = 0; i < settings.getColumns().size(); i++) {
					if (settings.getColumns().get(i) == null || 
							!((ColumnRow) settings.getColumns().
							get(i)).getIncludeBox().isSelected()) {
						continue;
					}
					// The key is the include box's text, so it must equal the column's getName for
					// insertRow to find it.
					colMap.put(((ColumnRow) settings.getColumns().
							get(i)).getIncludeBox().getText(), 
						SqlUtils.parseIntOr(((ColumnRow) settings.getColumns().
								get(i)).getOrderField().getText(), 0) - 1);
				}
			}
			Table2 table = settings.getTable();
			// resolve the target collection
			if (table.getCatalog() == null || table.getName2() == null || 
					getMongoClient().getDB(table.getCatalog()) == null || dbCols == null) return 0;
			DBCollection collection = getMongoClient().getDB(table.getCatalog()).getCollection(table.getName2());
			if (collection == null) return 0;
			if ("XLS".equals(settings.getExportType())) {
				int line = 0;
				try {
					Vector rows = ReportExporter.readWorkbookCells(settings.getOutputFile());
					// Only the first sheet of the workbook is read; each entry in it is one row of
					// cell strings.
					if (rows.size() > 0 && ((Vector) rows.get(0)).size() > 0) {
						Vector book = (Vector) rows.get(0);
						String[] cols = null;
						for (int i = 0; i < book.size(); i++) {
							++line;
							// The offset and row count act as 1-based inclusive bounds: an offset
							// of 2 and a row count of 10 import rows 2 to 10.
							if (i + 1 < settings.getOffset() || 
									i + 1 > settings.getRowCount() || 
									dbCols == null || 
									dbCols.size() <= 0) {
								continue;
							}
							cols = (String[]) book.get(i);
							if (cols == null) continue;
							insertRow(settings, collection, dbCols, cols, colMap);
							rowCount++;
							// Progress is reported every batchLimit rows. A limit of 0 makes the
							// modulo throw, which the catch below reports as an error on the
							// current line.
							if (rowCount % settings.getBatchLimit() == 0) {
								settings.setSourceName(SqlUtils.logWithTime("Inserted " + 
										line + " records."));
							}
						}
					}
				} catch (Exception e2) {
					settings.setSourceName(SqlUtils.logWithTime("Error ( Line " + 
							line + " ) : " + e2.getMessage()));
				}
				return rowCount;
			}
			// read input data file and fill in the table
			java.io.DataInputStream in = null;
			java.io.BufferedReader buffReader = null;
			String line = null;
			int lineCount = 0;
			String[] cols = null;
			StringBuffer lineBuff = new StringBuffer();
			String delimiter = String.valueOf(settings.getDelimiter());
			int[][] colData = null; 
			try {
				// for fixed size format, keep 
				// fixed column offsets and widths
				int lineSize = 0;
				// colData[i] holds {1-based start, width} for each field. lineSize becomes the end
				// position of the rightmost field: a start of 5 with a width of 3 covers
				// characters 5 to 7, so lineSize is at least 7. Shorter lines are skipped in FIX
				// mode.
				colData = new int[settings.getColumns().size()][];
				for (int i = 0; i < settings.getColumns().size(); i++) {
					colData[i] = new int[2];
					// column order
					colData[i][0] = SqlUtils.parseIntOr(((ColumnRow) settings.
							getColumns().get(i)).getOrderField().getText(), 0);
					// column width
					colData[i][1] = SqlUtils.parseIntOr(((ColumnRow) settings.
							getColumns().get(i)).getWidthField().getText(), 0);
					if (lineSize < colData[i][0] + colData[i][1] - 1) {
						lineSize = colData[i][0] + colData[i][1] - 1;
					}
				}
				// read from csv and import data to database
				in = new java.io.DataInputStream(new FileInputStream(settings.getOutputFile()));
				buffReader = new java.io.BufferedReader(new java.io.InputStreamReader(in));
				while ((line = buffReader.readLine()) != null) {
					lineBuff.delete(0, lineBuff.length());
					lineCount++;
					// Offset and row limits apply to every type except "SQL"; lines of any type
					// other than CSV or FIX are read but not inserted.
					if (!"SQL".equals(settings.getExportType())) {
						// check for start row offset and maximum row count
						if (settings.getOffset() > lineCount) {
							continue;
						} else if (settings.getRowCount() < lineCount) {
							break; // stop processing
						}
					}
					if ("CSV".equals(settings.getExportType())) {
						// process CSV file line
						cols = line.toString().split(java.util.regex.Pattern.quote(delimiter));
						if (dbCols != null && dbCols.size() > 0) {
							if (cols == null) continue;
							// insert line as a new row into the database
							insertRow(settings, collection, dbCols, cols, colMap);
							rowCount++;
						}
					} else if ("FIX".equals(settings.getExportType())) {
						if (!(dbCols == null || dbCols.size() <= 0 || 
								line.length() < lineSize)) {
							cols = new String[dbCols.size()];
							for (int i = 0; i < dbCols.size(); i++) {
								if (i >= colData.length) {
									cols[i] = null;
									continue;
								}
								if (!(colData[i][0] - 1 < 0 || 
										line.length() <= colData[i][0] - 1) && 
										line.length() >= (colData[i][0] + colData[i][1] - 1)) {
									// A 1-based start of 5 with a width of 3 takes substring(4,
									// 7), which is characters 5 to 7. Fields that do not fit
									// within the line stay null.
									cols[i] = line.substring(
										colData[i][0] - 1, 
										(colData[i][0] + colData[i][1] - 1));
								} else {
									cols[i] = null;
								}
							}
							// insert line as a new row into the database
							insertRow(settings, collection, dbCols, cols, colMap);
							rowCount++;
						}
					}
					if (rowCount % settings.getBatchLimit() == 0) {
						settings.setSourceName(SqlUtils.logWithTime("Inserted " + 
							lineCount + " records."));
					}
				}
			} catch (Exception e2) {
				ErrorLog.log(e2);
				settings.setSourceName(SqlUtils.logWithTime("Error ( Line " + 
					lineCount + " ) : " + e2.getMessage()));
				// On the first failing line the error is reported with its line number, and the
				// rows inserted so far are returned.
				return rowCount;
			} finally {
				// The reader and the stream are closed separately, and both close errors are
				// ignored, including when either one was never opened.
				try {
					// close reader
					buffReader.close();
				} catch (Exception e3) {}
				try {
					// close input file
					in.close();
				} catch (Exception e3) {}
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
		return rowCount;
	}

	/**
	 * Builds and saves one document from an input row. For each column in colMap, the mapped cell
	 * is parsed with the column's Types code and the format the settings give for it, converted,
	 * and stored under the column name. Binary columns treat the cell as a file path and store the
	 * file's bytes.
	 */
	private void insertRow(FormatSettings settings, DBCollection collection, Vector dbCols, 
			String[] values, HashMap colMap) {
		BasicDBObject rowObj = new BasicDBObject();
		Iterator colsIt = dbCols.iterator();
		Column col = null;
		int index = -1;
		while (colsIt.hasNext()) {
			col = (Column) colsIt.next();
			if (col == null || 
					colMap.get(col.getName()) == null) continue;
			index = (Integer) colMap.get(col.getName());
			if (index < 0 || index >= 
					values.length || 
					values[index] == null) {
				continue;
			}
			if (col.getPosition() == Types.BLOB || 
					col.getPosition() == Types.BINARY) {
				rowObj.put(col.getName(), readFileBytes(values[index]));
				continue;
			}
			Object val = null;
			try {
				val = JdbcMetadataReader.parseValueWithFormat(
					col.getPosition(), 
					values[index], 
					settings.getFormatForType(col.getPosition()));
				// The converted value replaces the cell in the caller's array. If parsing or
				// conversion throws, the original text is kept and stored as it is.
				values[index] = convertValue(col, col.getPosition(), val);
			} catch (Exception e1) {}
			rowObj.put(col.getName(), values[index]);
		}
		// perform save
		collection.save(rowObj);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void runSql(DatabaseSession session, Column table, Vector rows) {
		// Adds or overwrites the field named by the given column in every document and then
		// refreshes the tree. The rows argument is not used.
		DBCursor cursor = null;
		DBObject rowObj = null;
		if (table.getCatalog() == null || table.getName2() == null || 
				getMongoClient().getDB(table.getCatalog()) == null) return;
		DBCollection collection = getMongoClient().getDB(table.getCatalog()).getCollection(table.getName2());
		if (collection == null) return;
		try {
			// set the column's default value in every document
			cursor = collection.find();
			Object val = null;
			while (cursor.hasNext()) {
				rowObj = cursor.next();
				if (rowObj == null) continue;
				try {
					// The value is computed again for each document, so with a Date fallback each
					// document gets its own current time.
					table.setPosition(sqlTypeOf(table.getType()));
					val = JdbcMetadataReader.parseValueWithFormat(
						table.getPosition(), table.getDefaultValue(), null);
					val = convertValue(table, table.getPosition(), val);
				} catch (Exception e) {
					val = null;
				}
				if (val == null) {
					val = defaultValueForType(table.getPosition());
				}
				if (val != null) {
					rowObj.put(table.getName(), val);
				}
				collection.save(rowObj);
			}
			new RefreshThread(session.getDbInfo(), table.getSchema()).start();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	// rethrows a checked exception from a method that does not declare it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// At call sites T is inferred as RuntimeException, so no throws clause is needed. The cast
		// is unchecked and erased, which means the original exception is thrown as it is. The
		// declared return value is never produced; it exists so callers can write throw
		// sneakyThrow(...) and satisfy the compiler's flow checks.
		throw (T) thrown;
	}
}
