/*
 * Holds a catalog node together with its list of schemas. clone copies the Info fields and shares
 * the schema Vector with the copy. Both equality checks compare only the table catalog, so any
 * Info with the same catalog matches.
 */
package com.lorletec.dtsql.sql.objs;

import com.lorletec.dtsql.util.Tools;

import java.util.Vector;

public class CatalogInfo extends Info {

	private Vector<SchemaInfo> schemaInfo = new Vector<SchemaInfo>();

	/**
	 * @return the schemaInfo
	 */
	public Vector<SchemaInfo> getSchemaInfo() {
		return schemaInfo;
	}

	/**
	 * @param schemaInfo the schemaInfo to set
	 */
	public void setSchemaInfo(Vector<SchemaInfo> schemaInfo) {
		this.schemaInfo = schemaInfo;
	}
	
	public CatalogInfo clone(){
		CatalogInfo ci = new CatalogInfo();
		ci.setComment(this.getComment());
		ci.setInTable(this.isInTable());
		ci.setName(this.getName());
		ci.setOld(this.isOld());
		ci.setTableCatalog(this.getTableCatalog());
		// Passes the same Vector reference, so adding a schema to the copy also adds it to this
		// object.
		ci.setSchemaInfo(this.getSchemaInfo());
		ci.setNodeType(this.getNodeType());
		return ci;
	}
	

	@Override
	public boolean equalTo(Info o) {
		if(o==null) return false;
		return Tools.isEqual(o.getTableCatalog(), this.getTableCatalog());
	}

	@Override
	public boolean equal(Info o) {
		if(o==null) return false;
		return Tools.isEqual(o.getTableCatalog(), this.getTableCatalog());
	}
	
	
}
