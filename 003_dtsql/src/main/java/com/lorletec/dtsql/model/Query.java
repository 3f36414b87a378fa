/*
 * Models a stored query as a DbObject with an enabled flag, its own name, alias, schema, owner and
 * comment, plus a Vector of items that callers fill through getItems. Its own name, alias and
 * schema are separate from the base name, alias and schema, and toString prints the base name.
 * copy returns copyQuery, and matches only adds a type check to the base comparison.
 */
package com.lorletec.dtsql.model;

import java.util.Vector;

public final class Query extends DbObject {
	private boolean			queryEnabled;
	private String			queryName, queryAlias, querySchema, queryOwner, comment;
	private Vector			items;
	public Query() {
		super();
		// New queries start enabled and with an empty item list, so getItems returns a non-null
		// Vector.
		this.queryEnabled=true;
		this.queryName=null;
		this.queryAlias=null;
		this.querySchema=null;
		this.queryOwner=null;
		this.comment=null;
		this.items=new Vector();
	}
	public final boolean isQueryEnabled() {			return queryEnabled; }
	public final void setQueryEnabled(boolean val) {	this.queryEnabled = val; 	}
	public final String getName() {			return queryName; }
	public final void setQueryName(String val) {		this.queryName = val; }
	public final String getQueryAlias() {		return queryAlias; }
	public final void setQueryAlias(String s) {		this.queryAlias=s; }
	public final String getQuerySchema() {		return querySchema; }
	public final void setQuerySchema(String s) {	this.querySchema=s; }
	public final String getQueryOwner() {		return queryOwner; }
	public final void setQueryOwner(String val) {	this.queryOwner=val; }
	public final String getComment() {		return comment; }
	public final void setComment(String val) {	this.comment=val; }
	public final Vector getItems () {			return items; }
	@Override
	public final String toString() {
		if (getName2()==null)
			return "";
		return getName2();
	}

	// shallow copy: the items vector is shared with the copy
	public final Query copyQuery() {
		Query result=new Query();
		result.setValid(isValid());
		result.comment=this.comment;
		result.setName(getName2());
		result.querySchema=this.querySchema;
		result.queryEnabled=this.queryEnabled;
		result.items=this.items;
		result.queryOwner=this.queryOwner;
		result.queryName=this.queryName;
		result.setSchema(getSchema());
		result.setCatalog(getCatalog());
		result.queryAlias=this.queryAlias;
		result.setAlias(getAlias());
		result.setRemark(getRemark());
		result.setLabel(getLabel());
		result.setSize(getSize());
		return result;
	}

	@Override
	public final boolean matches(DbObject o) {
		// Non-Query objects, including other DbObject kinds with equal base properties, never
		// match.
		if ((o==null) || (!(o instanceof Query)))
			return false;
		return super.matches(o);
	}

	@Override
	public final DbObject copy() { return copyQuery(); }


}
