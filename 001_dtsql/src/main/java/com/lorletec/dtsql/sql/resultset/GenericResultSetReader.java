/*
 * Fills a base Info from a row, taking catalog, schema, the name under MY_NAME and three
 * MY_ADDITION columns, each trimmed; a null result set gives an empty Info.
 */
package com.lorletec.dtsql.sql.resultset;

import com.lorletec.dtsql.sql.objs.Info;

import java.sql.ResultSet;

public class GenericResultSetReader extends ResultSetReader {

	public static final String NAME = "MY_NAME";
	
	public static Info read(ResultSet rs) {
		Info info = new Info();
		if (rs == null) return info;
		info.setTableCatalog(trim(getString(rs, "MY_CATALOG")));
		info.setTableSchema(trim(getString(rs, "MY_SCHEMA")));
		info.setName(trim(getString(rs, NAME)));
		info.setAddition1(trim(getString(rs, "MY_ADDITION1")));
		info.setAddition2(trim(getString(rs, "MY_ADDITION2")));
		info.setAddition3(trim(getString(rs, "MY_ADDITION3")));
		
		return info;
	}
	
}
