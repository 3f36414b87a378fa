/*
 * Copies one row of a table metadata result set into a TableInfo as seven trimmed strings. Each
 * absent or unreadable column becomes null, and a null result set returns an unfilled object.
 */
package com.lorletec.dtsql.sql.resultset;

import com.lorletec.dtsql.sql.objs.TableInfo;

import java.sql.ResultSet;

public class MetaTableResultSetReader extends MetaResultSetReader {
	// call the jdbc meta-data call and return the tables
	public static final String CATALOG = "TABLE_CAT";
	public static final String SCHEMA = "TABLE_SCHEM";
	public static final String TABLE_NAME = "TABLE_NAME";
	public static final String TABLE_TYPE = "TABLE_TYPE";
	public static final String REMARKS = "REMARKS";
	public static final String SELF_REF_COL_NAME = "SELF_REFERENCING_COL_NAME";
	public static final String REF_GENERATION = "REF_GENERATION";

	public static TableInfo read(ResultSet rs) {
		TableInfo data = new TableInfo();
		if (rs != null) {
			data.setTableCatalog(trim(getString(rs, CATALOG)));
			data.setTableSchema(trim(getString(rs, SCHEMA)));
			data.setName(trim(getString(rs, TABLE_NAME)));
			data.setRefGeneration(trim(getString(rs, REF_GENERATION)));
			data.setRemarks(trim(getString(rs, REMARKS)));
			data.setSelfRefColName(trim(getString(rs, SELF_REF_COL_NAME)));
			data.setTableType(trim(getString(rs, TABLE_TYPE)));
		}
		return data;
	}

}
