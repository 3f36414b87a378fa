package com.lorletec.dtsql.model;

import java.util.Vector;

/**
 * Model object for a table. It owns vectors of columns, constraints, indexes and triggers, which
 * start empty.
 */
public final class Table2 extends DbObject {
        
	private String			comment, tableAlias, prefix, suffix, kind, tableOwner, tableName, tableSchema;
	private int 			version;
	private Vector 			columns, constraints, indexes, triggers;
	public Table2() {
		super();
		this.comment=null;
		this.tableAlias=null;
		this.prefix=null;
		this.suffix=null;
		this.kind=null;
		this.tableOwner=null;
		this.tableName=null;
		this.tableSchema=null;
		this.version=0;
		this.columns=new Vector();
		this.constraints=new Vector();
		this.indexes=new Vector();
		this.triggers=new Vector();
	}
	public final String getName() {			return tableName; }
	public final void setTableName(String val) {		this.tableName = val; }
	public final void setTableAlias(String s) {		this.tableAlias=s; }
	public final void setTableOwner(String val) {	this.tableOwner=val; }
	public final String getComment() {		return comment; }
	public final void setComment(String val) {	this.comment=val; }
	public final String getPrefix() {		return prefix; }
	public final void setPrefix(String s) {		this.prefix=s; }
	public final String getKind() {			return kind; }
	public final void setKind(String s) {		this.kind=s; }
	public final String getSuffix() {		return suffix; }
	public final void setSuffix(String s) {		this.suffix=s; }
	public final Vector getColumns () {			return columns; }
	/**
	 * The given vector is stored as is, so the caller and the table share it.
	 */
	public final void setColumns (Vector val) {	this.columns = val; }
	public final Vector getConstraints () {		return constraints; }
	public final Vector getIndexes () {			return indexes; }
	public final Vector getTriggers () {		return triggers; }
	public final int getVersion(){		return this.version;	}
	public final void setVersion(int val){		this.version=val;	}
	@Override
	public final String toString() {
		if (getName2()==null)
			return "";
		return getName2();
	}

	public final String getTableSchema() {		return tableSchema; }

	public final void setTableSchema(String s) {		this.tableSchema=s; }

	// shallow copy: the item vectors are shared with the copy
	public final Table2 copyTable() {
		Table2 result=new Table2();
		result.columns=this.columns;
		result.setOwner(getOwner());
		result.constraints=this.constraints;
		result.indexes=this.indexes;
		result.setValid(isValid());
		result.setName(getName2());
		result.tableName=this.tableName;
		result.tableAlias=this.tableAlias;
		result.tableOwner=this.tableOwner;
		result.setSchema(getSchema());
		result.setCatalog(getCatalog());
		result.comment=this.comment;
		result.triggers=this.triggers;
		result.prefix=this.prefix;
		result.kind=this.kind;
		result.suffix=this.suffix;
		result.tableSchema=this.tableSchema;
		result.version=this.version;
		result.setAlias(getAlias());
		result.setSize(getSize());
		Object[] keys=getProperties().keySet().toArray();
		for (int n=0; n<keys.length; n++)
		{
			Object key=keys[n];
			if (key!=null)
				result.getProperties().put(key.toString(), (String)getProperties().get(key));
		}
		return result;
	}

	// stores a copy of this table with copied items, then snapshots every item
	@Override
	public final void snapshot()
	{
		Table2 result=copyTable();
		result.columns=new Vector();
		for (Column col : (Vector<Column>) this.columns)
			result.columns.add(col.duplicate());
		result.constraints=new Vector();
		for (Constraint c : (Vector<Constraint>) this.constraints)
		{
			Constraint nc=c.duplicate();
			// copyFrom runs after duplicate to carry over all constraint state into the new item.
			nc.copyFrom(c);
			result.constraints.add(nc);
		}
		result.indexes=new Vector();
		for (NamedNode i : (Vector<NamedNode>) this.indexes)
		{
			NamedNode ni=i.duplicate();
			ni.snapshot(i);
			result.indexes.add(ni);
		}
		result.triggers=new Vector();
		for (Trigger t : (Vector<Trigger>) this.triggers)
		{
			Trigger nt=t.copyTrigger();
			nt.copyFrom(t);
			result.triggers.add(nt);
		}
		setSnapshot(result);
		// Each live item is snapshotted only after the table snapshot is stored, so every level
		// keeps its own saved state.
		for (Column col : (Vector<Column>) columns)
		{
			col.snapshot();
		}
		for (Constraint c : (Vector<Constraint>) constraints)
			c.snapshot();
		for (NamedNode i : (Vector<NamedNode>) indexes)
			i.snapshot();
		for (Trigger t : (Vector<Trigger>) triggers)
			t.snapshot();
	}


	@Override
	public final boolean matches(DbObject o) {
		// Only another Table2 can match. Items and table fields are ignored, and the rest is left
		// to DbObject.
		if ((o==null) || (!(o instanceof Table2)))
			return false;
		return super.matches(o);
	}

	@Override
	public final DbObject copy() { return copyTable(); }

}
