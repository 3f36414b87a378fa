/*
 * Turns the current row of a cast query into a CastInfo. It reads catalog, schema, source type,
 * target type and function by fixed MY_ column aliases and trims each value.
 */
package com.lorletec.dtsql.sql.resultset;

import com.lorletec.dtsql.sql.objs.CastInfo;

import java.sql.ResultSet;

public class CastResultSetReader extends ResultSetReader {
	public static final String SOURCE_TYPE = "MY_SOURCE_TYPE";
	public static final String TARGET_TYPE = "MY_TARGET_TYPE";
	public static final String FUNCTION = "MY_FUNCTION";
	public static CastInfo read(ResultSet rs) {
		CastInfo info = new CastInfo();
		// A null result set yields an empty CastInfo rather than null.
		if (rs == null) return info;
		info.setTableCatalog(trim(getString(rs, "MY_CATALOG")));
		info.setTableSchema(trim(getString(rs, "MY_SCHEMA")));
		info.setSourceType(trim(getString(rs, SOURCE_TYPE)));
		info.setTargetType(trim(getString(rs, TARGET_TYPE)));
		info.setFunction(trim(getString(rs, FUNCTION)));
		return info;
	}

	
}
