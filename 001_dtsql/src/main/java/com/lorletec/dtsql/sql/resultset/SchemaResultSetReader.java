package com.lorletec.dtsql.sql.resultset;

import com.lorletec.dtsql.sql.objs.SchemaInfo;

import java.sql.ResultSet;

public class SchemaResultSetReader extends ResultSetReader {
	/**
	 * Read schema information from result set.
	 * @param rs result set
	 * @return Schema object
	 */
	public static SchemaInfo read(ResultSet rs) {
		// A null result set yields an empty SchemaInfo rather than null.
		SchemaInfo dsinfo = new SchemaInfo();
		if (rs != null) {
			dsinfo.setTableCatalog(trim(getString(rs, "MY_CATALOG")));
			dsinfo.setTableSchema(trim(getString(rs, "MY_SCHEMA")));
			// The schema name also serves as the object's name.
			dsinfo.setName(dsinfo.getTableSchema());
		}
		return dsinfo;
	}

}
