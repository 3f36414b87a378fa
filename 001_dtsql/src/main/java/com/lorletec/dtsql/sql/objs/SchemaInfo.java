package com.lorletec.dtsql.sql.objs;

import com.lorletec.dtsql.util.Tools;

/**
 * A schema entry. Its name is the schema itself.
 */
public class SchemaInfo extends Info {

	/**
	 * Copies the same base fields as Info.clone, but keeps the SchemaInfo type.
	 */
	public SchemaInfo clone() {
		// The copy is built field by field, so any base field not listed here starts at its
		// default in the copy.
		SchemaInfo info = new SchemaInfo();
		info.setAddition1(getAddition1());
		info.setAddition2(getAddition2());
		info.setAddition3(getAddition3());
		info.setComment(getComment());
		info.setInTable(isInTable());
		info.setLoading(isLoading());
		info.setName(getName());
		info.setNodeType(getNodeType());
		info.setOld(isOld());
		info.setOption(getOption());
		info.setOrigInfo(getOrigInfo());
		info.setTableCatalog(getTableCatalog());
		info.setTableSchema(getTableSchema());
		return info;
	}

	/**
	 * Matches another schema with the same schema and catalog; the name and node type are not
	 * checked. Other Info kinds never match, so a table is not taken for the schema holding it.
	 */
	public boolean equalTo(Info info) {
		if (info==null || !(info instanceof SchemaInfo)) return false;
		// getName is not consulted, so two schemas whose names differ still match when the schema
		// and catalog fields agree.
		if (Tools.isEqual(info.getTableSchema(), this.getTableSchema())
				&& Tools.isEqual(info.getTableCatalog(), this.getTableCatalog())) {
			return true;
		}
		return false;
	}
}
