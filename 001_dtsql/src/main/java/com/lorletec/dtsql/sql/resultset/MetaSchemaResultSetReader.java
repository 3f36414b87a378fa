/*
 * Turns one schema metadata row into a SchemaInfo, reading the catalog and schema labels.
 */
package com.lorletec.dtsql.sql.resultset;

import com.lorletec.dtsql.sql.objs.SchemaInfo;

import java.sql.ResultSet;

public class MetaSchemaResultSetReader extends MetaResultSetReader {
	// call the jdbc meta-data call and return the schema
	public static final String CATALOG = "TABLE_CATALOG";
	public static final String SCHEMA = "TABLE_SCHEM";

	public static SchemaInfo read(ResultSet rs) {
		SchemaInfo data = new SchemaInfo();
		if (rs != null) {
			data.setTableCatalog(trim(getString(rs, CATALOG)));
			data.setTableSchema(trim(getString(rs, SCHEMA)));
			// The name reuses the trimmed schema, so a null schema leaves the name null too.
			data.setName(data.getTableSchema());
		}
		return data;
	}

}
