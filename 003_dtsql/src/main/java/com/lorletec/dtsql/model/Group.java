package com.lorletec.dtsql.model;

import java.util.Vector;
import com.lorletec.dtsql.util.SqlUtils;

/**
 * Model object for a group of entries. The entries vector is shared between copies.
 */
public final class Group extends DbObject {
	private Vector			entries;

	public Group() {
		super();
		this.entries=new Vector();
	}


	public final Group copyGroup() {
		Group result=new Group();
		result.setOwner(getOwner());
		result.setValid(isValid());
		result.setName(getName2());
		result.setEnabled(isEnabled());
		result.setSchema(getSchema());
		// The entries vector is shared, not copied.
		result.entries=this.entries;
		result.setCatalog(getCatalog());
		result.setSize(getSize());
		return result;
	}

	// matches any object with the same schema and catalog
	@Override
	public final boolean matches(final DbObject o)  {
		// Type and name are not checked, so a group can match any DbObject kind that has an equal
		// schema and catalog.
		if (o==null)
			return false;
		if ((SqlUtils.stringsEqual( o.getSchema(), this.getSchema())) &&
			(SqlUtils.stringsEqual( o.getCatalog(), this.getCatalog())))
			return true;
		return false;
	}
	

	@Override
	public final DbObject copy() {  return copyGroup(); }
}
