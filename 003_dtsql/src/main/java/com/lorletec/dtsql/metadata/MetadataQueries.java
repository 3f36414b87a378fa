/*
 * Static helpers that read database metadata through a DatabaseSession and PropertyStore. Nearly
 * every reader catches its exceptions, logs them to ErrorLog, and returns an empty Vector (or
 * null, for findObject) instead of failing. Many come in layers. A list method returns model
 * objects. A second method calls it and keeps one property of each, such as schema, catalog or
 * name2. A "Named" variant first builds a DbObject or Table2 from plain strings. The class also
 * searches DbTreeNode trees, assembles a table with its indexes in loadFullTable, and has one
 * instance method that writes the combined output of the configuration objects to the path given
 * at construction.
 */
package com.lorletec.dtsql.metadata;

import com.lorletec.dtsql.dialect.JarFileRegistry;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.tree.TreeNodeIterator;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.metadata2.JdbcMetadataReader;
import com.lorletec.dtsql.model.Column;
import com.lorletec.dtsql.metadata2.model.ConstraintColumn;
import com.lorletec.dtsql.model.DbObject;
import com.lorletec.dtsql.model.Descriptor;
import com.lorletec.dtsql.model.Group;
import com.lorletec.dtsql.model.IndexColumn;
import com.lorletec.dtsql.model.NamedNode;
import com.lorletec.dtsql.model.ObjectList;
import com.lorletec.dtsql.model.Parameter;
import com.lorletec.dtsql.model.Query;
import com.lorletec.dtsql.model.Table;
import com.lorletec.dtsql.model.Table2;
import com.lorletec.dtsql.model.Trigger;

import java.util.TreeMap;
import java.util.Vector;

public class MetadataQueries  {

	/**
	 * The file path passed to FileStore.writeText by isValid. It is set once, in the constructor.
	 */
	private String source = null;
	
	public MetadataQueries(String source) {
		this.source = source;
	}

	/**
	 * Joins the toString output of each chained option object in a fixed order (print, export,
	 * editor, connection, view, tool, script, format), then the system config, then the jar
	 * registry. It writes the text with FileStore.writeText(source, text, true, false) and returns
	 * that call's result. Any exception, including one from a null config object, gives false.
	 */
	public final boolean isValid() {	
		
		try {		
		//add all here
		return FileStore.writeText(source, 
				(new StringBuffer().
						append(ConfigRegistry.getChainedPrintOptions().toString()).
						append(ConfigRegistry.getChainedExportOptions().toString()).
						append(ConfigRegistry.getChainedEditorOptions().toString()).
						append(ConfigRegistry.getChainedConnectionOptions().toString()).
						append(ConfigRegistry.getChainedViewOptions().toString()).
						append(ConfigRegistry.getChainedToolOptions().toString()).
						append(ConfigRegistry.getChainedScriptOptions().toString()).
						append(ConfigRegistry.getChainedFormatOptions().toString()).
						append(ConfigRegistry.getSystemConfig().toString()).					
						append(JarFileRegistry.getInstance().toString())).toString(), true, false);			
		
		}catch(Exception e) {
			return false;
		}		
		
	}
	
	/**
	 * Returns null when the session, the object name or the session options is null. Schema and
	 * catalog may be null and are copied as they are into the DbObject used for the lookup. A
	 * failure in fetchObject is logged, and null is returned.
	 */
	public static Table2 findObject(final DatabaseSession dbSession, final String schema, 
			                 final String catalog, final String object, final int objectType) {
	
		if(dbSession==null || object==null ||
		   dbSession.getSessionOptions()==null) return null;
		
		DbObject dbObject = null;
		
		(dbObject = new DbObject()).setSchema(schema);		
		
		dbObject.setCatalog(catalog);
		
		dbObject.setName(object);				
		
		try {		
			return dbSession.getSessionOptions().fetchObject(dbSession, dbObject, objectType, true);		
		}catch(Exception e) {			
			ErrorLog.log(e);
		}	
				
		return null;				
	}
	
	/**
	 * dbObject is only checked for null. The result comes from JdbcMetadataReader.readCatalogs,
	 * which uses the connection's DatabaseMetaData. A null result or an exception is replaced by
	 * an empty Vector, so this method never returns null.
	 */
	public static Vector listTables(final DatabaseSession dbSession, 
										final DbObject dbObject) {
		
		Vector v = new Vector();
		
		if(dbSession==null || dbSession.getConnection()==null) return v;	
		
		if(dbObject==null) return v;
		
		try {
			//read only when the session options name a driver
			v = dbSession.getSessionOptions()!=null && dbSession.getConnection()!=null &&
			    dbSession.getSessionOptions().getDriverName()!=null &&
			    dbSession.getSessionOptions().getDriverName().trim().length()!=0 ?
			    JdbcMetadataReader.readCatalogs(dbSession.getConnection(), dbSession.getSessionOptions(), 
			    		dbSession.getConnection().getMetaData()) : null;
			
		}catch(Exception e) {			
			ErrorLog.log(e);
		}
		
		if(v==null) v = new Vector();
		
		return v;
	}
	
	/**
	 * Returns the getSchema value of each ObjectList that listTables returns, in the same order,
	 * skipping null elements.
	 */
	public static Vector listTableNames(final DatabaseSession dbSession, 
			final DbObject dbObject) {
		
		Vector v = new Vector();
		
		if(dbSession==null || dbSession.getConnection()==null) return v;	
		
		if(dbObject==null) return v;
		
		v = listTables(dbSession, dbObject);
		
		// v cannot be null here, because listTables always returns a Vector. The check mainly
		// returns the empty result early.
		if(v==null || v.size()==0) return v;
		
		Vector r = new Vector();
		
		for(int i=0, i2=v.size(); i<i2; ++i) {
			
			if(v.get(i)==null) continue;
			
			r.add(((ObjectList)v.get(i)).getSchema());
		}
		
		return r;
	}	
	
	/**
	 * Only objectName.getSchema() is passed to PropertyStore.getColumnMap. The Group values come
	 * back in the TreeMap's key order, and entries with a null value are skipped.
	 */
	public static Vector listColumns(final DatabaseSession dbSession, final DbObject objectName) {
	
		Vector v = new Vector();
		
		if(dbSession==null || dbSession.getConnection()==null) return v;		
		
		if(objectName==null) return v;
		
		TreeMap t = null;
		
		try {
			t = PropertyStore.getColumnMap(dbSession, objectName.getSchema(), true);
		}catch(Exception e) {
			ErrorLog.log(e);
		}
		
		if(t==null || t.size()==0) return v;
		
		Object[] columns = t.keySet().toArray();
		
		for(int i=0; i<columns.length; ++i) {
			if(columns[i]==null || t.get(columns[i])==null) continue;
			
			v.add((Group)t.get(columns[i]));
		}
		
		return v;
	}

	
	/**
	 * Returns the getCatalog value of each Group from listColumns, in the same order.
	 */
	public static Vector listColumnNames(final DatabaseSession dbSession, final DbObject dbObject) {
		
		Vector v = new Vector();
		
		if(dbSession==null || dbSession.getConnection()==null) return v;	
		
		if(dbObject==null) return v;
		
		v = listColumns(dbSession, dbObject);
		
		if(v.size()==0) return v;
		
		Vector x = new Vector();
		
		for(int i=0; i<v.size(); ++i) {
			
			if(v.get(i)==null) continue;
			
			x.add(((Group)v.get(i)).getCatalog());
		}
		
		return x;
	}
	
	/**
	 * Merges two getRelations calls, with 5 and then 61, into one TreeMap. Each call is guarded on
	 * its own, so a failure in the first still lets the second add its entries. When both maps
	 * hold the same key, the entry from the second call wins, because putAll overwrites. The
	 * result is the Table2 values in key order.
	 */
	public static Vector listRelations(final DatabaseSession dbSession, 
										final DbObject dbObject) {
		
		Vector v = new Vector();
		
		if(dbSession==null || dbObject==null) return v;	
		
		TreeMap t = null;
		
		TreeMap x = null;
		
		TreeMap y = new TreeMap();	
		
		try {
			t = PropertyStore.getRelations(dbSession, dbObject, 5, true);
		}catch(Exception e) {			
			ErrorLog.log(e);
		}
		
		if(t!=null && t.size()>0) y.putAll(t);
		
		try {
			x = PropertyStore.getRelations(dbSession, dbObject, 61, true);
		}catch(Exception e) {			
			ErrorLog.log(e);
		}
		
		if(x!=null && x.size()>0) y.putAll(x);
		
		if(y.size()>0) {
			
			Object[] relations = y.keySet().toArray();
			
			for(int i=0; i<relations.length; ++i) {
				if(relations[i]==null || y.get(relations[i])==null) continue;
				
				v.add((Table2)y.get(relations[i]));
			}
		}
		
		return v;
	}
	
	/**
	 * Builds a DbObject with only schema and catalog set, leaving the name unset, and returns the
	 * relation names for it.
	 */
	public static Vector listRelationsNamed(final DatabaseSession dbSession, 
			final String schema, final String catalog) {
		
		DbObject dbObject = null;
		
		(dbObject = new DbObject()).setSchema(schema);		
		
		dbObject.setCatalog(catalog);	
		return listRelationNames(dbSession, dbObject);
	}	
	
	/**
	 * Returns getName2 of each Table2 from listRelations. Unlike most list methods here, it does
	 * not check whether the session's connection is null.
	 */
	public static Vector listRelationNames(final DatabaseSession dbSession, 
			final DbObject dbObject) {
		
		Vector v = new Vector();
		
		if(dbSession==null || dbObject==null) return v;	
		
		v = listRelations(dbSession, dbObject);
		
		if(v.size()==0) return v;
		
		Vector x = new Vector();
		
		for(int i=0; i<v.size(); ++i) {
			
			if(v.get(i)==null) continue;
			
			x.add(((Table2)v.get(i)).getName2());
		}
		
		return x;
	}
	
	/**
	 * dbObject is passed to getRelations with 62 without a null check. Only the session and its
	 * connection are guarded.
	 */
	public static Vector listViews(final DatabaseSession dbSession, 
										final DbObject dbObject) {
		Vector v = new Vector(); 
		
		if(dbSession==null || dbSession.getConnection()==null) return v;	
		
		TreeMap r = null;
		
		try {
			
			r = PropertyStore.getRelations(dbSession, dbObject, 62, true);
		}catch(Exception e) {			
			ErrorLog.log(e);
		}
		
		if(r==null || r.size()==0) return v;
		
		Object[] views = r.keySet().toArray();
		
		for(int i=0; i<views.length; ++i) {
			
			if(views[i]==null || r.get(views[i])==null) continue;
			
			v.add((Table2)r.get(views[i]));
		}
		
		return v;
	}
	
	/**
	 * Passes 10 to getKeys when primaryKey is true and 11 otherwise. Before collecting each Query,
	 * it calls setEnabled2(primaryKey) on it. The flag is therefore written on the objects held in
	 * the map PropertyStore returned. For example, listKeys(s, o, false) asks for 11 and leaves
	 * every returned Query with setEnabled2(false).
	 */
	public static Vector listKeys(final DatabaseSession dbSession,
			final DbObject dbObject, final boolean primaryKey) {
		
		Vector v = new Vector();
		
		if(dbSession==null || dbSession.getConnection()==null) return v;	
		
		if(dbObject==null) return v;
		
		TreeMap t = null;
		
		try {
			
			t = PropertyStore.getKeys(dbSession, dbObject, 
					primaryKey ? 10 : 11, 
					true);
		}catch(Exception e) {
			ErrorLog.log(e);
		}
		
		if(t==null || t.size()==0) return v;
		
		Object[] keyArray = t.keySet().toArray();
		
		for(int i=0; i<keyArray.length; ++i) {
			if(keyArray[i]==null || t.get(keyArray[i])==null) continue;
			((Query)t.get(keyArray[i])).setEnabled2(primaryKey);
			v.add((Query)t.get(keyArray[i]));
		}
		
		return v;
	}

	/**
	 * Always asks listKeys for primary keys (true). The DbObject is built before the session
	 * check, and listKeys never returns null, so calling size() on its result is fine.
	 */
	public static Vector listKeyNames(final DatabaseSession dbSession, 
			final String schema, final String catalog) {
		
		DbObject dbObject = null;
		
		(dbObject = new DbObject()).setSchema(schema);		
		
		dbObject.setCatalog(catalog);	
		
		Vector v = new Vector();
		
		if(dbSession==null || dbSession.getConnection()==null) return v;	
		
		v = listKeys(dbSession, dbObject, true);
		
		if(v.size()==0) return v;
		
		Vector x = new Vector();
		
		for(int i=0; i<v.size(); ++i) {
			
			if(v.get(i)==null) continue;
			
			x.add(((Query)v.get(i)).getName2());
		}
		
		return x;
	}	
	
	
	/**
	 * Values from getProcedures with 9 are cast to Trigger. dbObject is not null-checked here.
	 */
	public static Vector listProcedures(final DatabaseSession dbSession, 
			final DbObject dbObject) {
		
		Vector v = new Vector(); 
		
		if(dbSession==null || dbSession.getConnection()==null) return v;	
		
		TreeMap t = null;
		
		try {
			
			t = PropertyStore.getProcedures(dbSession, dbObject, 9, true);
		}catch(Exception e) {			
			ErrorLog.log(e);
		}
		
		if(t==null || t.size()==0) return v;
		
		Object[] p = t.keySet().toArray();
		
		for(int i=0; i<p.length; ++i) {
			
			if(p[i]==null || t.get(p[i])==null) continue;
			
			v.add((Trigger)t.get(p[i]));
		}
		
		return v;		
		
	}
	
	
	/**
	 * Collects the NamedNode values from getNamedNodes with 8, in key order, skipping null values.
	 */
	public static Vector listFunctions(final DatabaseSession dbSession, 
			final DbObject dbObject) {
		
		Vector v = new Vector(); 
		
		if(dbSession==null || dbSession.getConnection()==null) return v;	
		
		TreeMap t = null;
		
		try {
			
			t = PropertyStore.getNamedNodes(dbSession, dbObject, 8, true);
		}catch(Exception e) {			
			ErrorLog.log(e);
		}
		
		if(t==null || t.size()==0) return v;
		
		Object[] f = t.keySet().toArray();
		
		for(int i=0; i<f.length; ++i) {
			
			if(f[i]==null || t.get(f[i])==null) continue;
			
			v.add((NamedNode)t.get(f[i]));
		}
		
		return v;				
	}
	
	
	/**
	 * The same getNamedNodes lookup as listFunctions, but with 60102 and a null check on dbObject.
	 * loadFullTable depends on this method for a table's indexes.
	 */
	public static Vector listIndexes(final DatabaseSession dbSession, 
			final DbObject dbObject) {
		
		Vector v = new Vector(); 
		
		if(dbSession==null || dbSession.getConnection()==null) return v;	
		
		if(dbObject==null) return v;
		
		TreeMap t = null;
		
		try {
			
			t = PropertyStore.getNamedNodes(dbSession, dbObject, 60102, true);
		}catch(Exception e) {			
			ErrorLog.log(e);
		}
		
		if(t==null || t.size()==0) return v;
		
		Object[] m = t.keySet().toArray();
		
		for(int i=0; i<m.length; ++i) {
			
			if(m[i]==null || t.get(m[i])==null) continue;
			
			v.add((NamedNode)t.get(m[i]));
		}
		
		return v;		
		
	}
	
	
	/**
	 * Collects the Descriptor values from PropertyStore.getTriggers in key order. dbObject is
	 * passed on without a null check.
	 */
	public static Vector listTriggers(final DatabaseSession dbSession, 
			final DbObject dbObject)  {
		
		Vector v = new Vector(); 
		
		if(dbSession==null || dbSession.getConnection()==null) return v;	
		
		TreeMap t = null;
		
		try {
			
			t = PropertyStore.getTriggers(dbSession, dbObject, true);
		}catch(Exception e) {			
			ErrorLog.log(e);
		}
		
		if(t==null || t.size()==0) return v;
		
		Object[] tr = t.keySet().toArray();
		
		for(int i=0; i<tr.length; ++i) {
			
			if(tr[i]==null || t.get(tr[i])==null) continue;
			
			v.add((Descriptor)t.get(tr[i]));
		}
		
		return v;
		
	}	
	
	/**
	 * Builds a Table2 from the three strings and returns only column names, with chk fixed to
	 * true.
	 */
	public static Vector listColumnsNamed(final DatabaseSession dbSession, final String schema, final String catalog, final String table) {		
		Table2 tableObject = null;
		
		(tableObject = new Table2()).setSchema(schema);
		
		tableObject.setCatalog(catalog);
		
		tableObject.setName(table);
					
		return listColumnsOf(dbSession, tableObject, true);				
	}
		
	
	/**
	 * Returns only the column names, skipping columns that are null or have no name. chk is passed
	 * straight to PropertyStore.getColumns.
	 */
	public static Vector listColumnsOf(final DatabaseSession dbSession, 
			final Table2 tableName, boolean chk) {
		
		Vector v = new Vector();
		
		if(dbSession==null || dbSession.getConnection()==null) return v;	
		
		if(tableName==null) return v;
		
		Vector x = null;
		
		try {
			
			x = PropertyStore.getColumns(dbSession, tableName, chk);
		}catch(Exception e) {
			ErrorLog.log(e);
		}
		
		if(x==null || x.size()==0) return v;
		
		for(int i=0; i<x.size(); ++i) {
			
			if(x.get(i)==null || ((Column)x.get(i)).getName()==null) continue;
			
			v.add(((Column)x.get(i)).getName());
		}
		
		return v;
	}
	
	/**
	 * Builds a Table2 from the strings and returns the full Column objects, not just their names.
	 */
	public static Vector fetchColumnNames(final DatabaseSession dbSession, final String schema, final String catalog, final String table) {
		Table2 tableObject = null;
		
		(tableObject = new Table2()).setSchema(schema);
		
		tableObject.setCatalog(catalog);
		
		tableObject.setName(table);
		
		return fetchColumns(dbSession, tableObject);				
	}
	
	/**
	 * Checks only that the session is non-null, not its connection. It returns the Vector that
	 * PropertyStore.getColumns gives back, or a new empty one when that is null or the call fails.
	 */
	public static Vector fetchColumns(final DatabaseSession dbSession, final Table2 tableName) {
		Vector v = new Vector();
		
		if(dbSession==null) return v;	
		
		if(tableName==null) return v;		
		
		try {
			
			v = PropertyStore.getColumns(dbSession, tableName, true);
		}catch(Exception e) {
			ErrorLog.log(e);
		}
		
		if(v==null) v = new Vector();
		
		return v;				
	}
	
	
	/**
	 * Builds a DbObject with schema, catalog and table name set, then lists the constraints on it.
	 */
	public static Vector listConstraintsNamed(final DatabaseSession dbSession, final String schema, final String catalog, final String tableName) {		
		DbObject table = null;
		
		(table = new DbObject()).setSchema(schema);
		
		table.setCatalog(catalog);
		
		table.setName(tableName);
		
		return listConstraints(dbSession, table);		
	}
	
	/**
	 * Collects the Table values from getConstraints with 60104, in key order.
	 */
	public static Vector listConstraints(final DatabaseSession dbSession, 
			final DbObject constraintObject) {
		
		Vector v = new Vector();
		
		if(dbSession==null || dbSession.getConnection()==null) return v;	
		
		if(constraintObject==null) return v;
		
		TreeMap t = null;
		
		try {
		
			t = PropertyStore.getConstraints(dbSession, constraintObject, 60104, true);
		}catch(Exception e) {
			ErrorLog.log(e);
		}
		
		if(t==null || t.size()==0) return v;
		
		Object[] c = t.keySet().toArray();
		
		for(int i=0; i<c.length; ++i) {
			
			if(c[i]==null || t.get(c[i])==null) continue;
			
			v.add((Table)t.get(c[i]));
		}
		
		return v;
	}		
	
	/**
	 * Keeps constraints whose getSchema2 is exactly "Unique" or "Primary Key" (case-sensitive).
	 * listConstraints has already dropped null values, so cObj is never null.
	 */
	public static Vector listUniqueConstraints(final DatabaseSession dbSession, final DbObject dbObject)  {
		
		Vector cList = listConstraints(dbSession, dbObject);
		
		Vector v = new Vector();
		
		Table cObj = null;
		
		for(int i=0; i<cList.size(); ++i) {
			cObj = (Table)cList.elementAt(i);
			
			if("Unique".equals(cObj.getSchema2()) ||
			   "Primary Key".equals(cObj.getSchema2())) {
				v.add(cObj);
			}
			
		}
			
		return v;
	}	
	
	/**
	 * Searches only the direct children of root, in child order, and returns the first match. The
	 * property compared depends on the node type, for example a Column name for 7, the catalog for
	 * 4 and the schema for 3. Comparisons ignore case, except the fixed group labels.
	 */
	public static DbTreeNode findNodeByName(final DbTreeNode root, final String value) {
		if(root==null || value==null) return null;
		
		DbTreeNode n = null;
		
		for(int i=0; i<root.getChildCount(); ++i) {
			
			//get node
			n = (DbTreeNode)root.getChildAt(i);
			
			if(n!=null) {
				
				if(n.getType() == 7) {
					if(value.equalsIgnoreCase(((Column)n.getInfo()).getName())) {
						return n;
					}
				}else if(n.getType()==4) {
					if(value.equalsIgnoreCase(n.getInfo().getCatalog())) {
						return n;
					}
				}else if(n.getType()==3) {
					if(value.equalsIgnoreCase(n.getInfo().getSchema())) {
						return n;
					}
				}else if(n.getType()==80101) {
					if(value.equalsIgnoreCase(((IndexColumn)n.getInfo()).getColumnName())) {
						return n;
					}
				}else if(n.getType()==100101 ||
				         n.getType()==110101) {
					if(value.equalsIgnoreCase(((Parameter)n.getInfo()).getName3())) {
						return n;
					}
				}else if(n.getType()==901) {
					if(value.equalsIgnoreCase(((Trigger)n.getInfo()).getText())) {
						return n;
					}
				}else if(n.getType()==1201) {
					if(value.equalsIgnoreCase(((Table)n.getInfo()).getName())) {
						return n;
					}
				}else if(n.getType()==120101) {
					if(value.equalsIgnoreCase(((ConstraintColumn)n.getInfo()).getColumnName())) {
						return n;
					}
				}else if(n.getType()==801) {
					if(value.equalsIgnoreCase(((NamedNode)n.getInfo()).getLabel2())) {
						return n;
					}
				}else {
					//group nodes match their label, anything else falls back to its name
					if(n.getType()==60104 && "Constraints".equals(value)) {
						return n;
					}
					if(n.getType()==60103 && "Triggers".equals(value)) {
						return n;
					}
					if(n.getType()==60102 && "Indexes".equals(value)) {
						return n;
					}
					if(n.getType()==60101 && "Columns".equals(value)) {
						return n;
					}
					if(value.equalsIgnoreCase(n.getInfo().getName2())) {
						return n;
					}
				}
								
			}
		}		
		
		return null;
	}
		
	/**
	 * Walks the whole tree with TreeNodeIterator, not just the children. key.getSize() is compared
	 * with each node's type, and the first node whose type matches and whose info matches(key) is
	 * returned.
	 */
	public static DbTreeNode findNodeByKey(final DbTreeNode root, final DbObject key) {
		if(root==null || key==null) return null;
		
		//used for visiting each node in tree
		TreeNodeIterator iter = new TreeNodeIterator(root);		
		
		DbTreeNode n = null;
		
		while(iter.hasNext()) {
						
			if((n = iter.next())==null) continue;
			
			//check if type=type and equal
			if(n.getType()==key.getSize()) {
				
				if(n.getInfo().matches(key)) {
					return n;
				}
			}			
			
		}	
				
		//not found
		return null;
	}
	
	/**
	 * Replaces tableObject with the result of fetchObject using 501. It then appends each index's
	 * columns to that index's children and adds the index to the table's index list. An exception
	 * is logged, and whatever has been loaded so far is returned.
	 */
	public static Table2 loadFullTable(DatabaseSession dbSession, Table2 tableObject) {
				
		try {
		
			// A missing session or missing session options returns the argument unchanged.
			if(dbSession==null || dbSession.getSessionOptions()==null) return tableObject;
				
			tableObject = dbSession.getSessionOptions().fetchObject(dbSession, tableObject, 501, true);
		
			// listIndexes returns a raw Vector, which is treated here as holding NamedNode
			// elements.
			Vector<NamedNode> indexes = listIndexes(dbSession, tableObject);
			
			//load indexes
			for(NamedNode node : indexes) {
				Vector columns = PropertyStore.getIndexColumns(dbSession, node, true);
				if(columns!=null) {
					node.getChildren().addAll(columns);
				}
				// Indexes are added to whatever getIndexes() already holds.
				tableObject.getIndexes().add(node);
			}
			
			return tableObject;
		
		}catch(Exception e) {
			ErrorLog.log(e);
		}
		
		return tableObject;
	}
}
