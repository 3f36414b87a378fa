/*
 * Reads only catalog, schema, table name and index name from a MY_-aliased row into an IndexInfo
 * and trims each one. A null result set returns an empty IndexInfo.
 */
package com.lorletec.dtsql.sql.resultset;

import com.lorletec.dtsql.sql.objs.IndexInfo;

import java.sql.ResultSet;

public class IndexResultSetReader extends ResultSetReader {
	
	public static final String TABLE_NAME = "MY_TABLE_NAME";
	public static final String NON_UNIQUE = "MY_NON_UNIQUE";
	public static final String INDEX_QUALIFIER = "MY_INDEX_QUALIFIER";
	public static final String INDEX_NAME = "MY_INDEX_NAME";

	public static IndexInfo read(ResultSet rs) {
		IndexInfo info = new IndexInfo();
		if(rs==null) return info;
		info.setTableCatalog(trim(getString(rs, "MY_CATALOG")));
		info.setTableSchema(trim(getString(rs, "MY_SCHEMA")));
		info.setName(trim(getString(rs, TABLE_NAME)));
		info.setIndexName(trim(getString(rs, INDEX_NAME)));

		return info;
	}
	
}
