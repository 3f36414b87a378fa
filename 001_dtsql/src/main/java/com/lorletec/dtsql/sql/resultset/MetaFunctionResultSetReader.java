/*
 * Fills a ProcedureInfo from a row of JDBC function metadata. It takes catalog, schema,
 * FUNCTION_NAME as the name, and SPECIFIC_NAME, which tells overloads apart. Each value is
 * trimmed, and a null result set gives an empty object.
 */
package com.lorletec.dtsql.sql.resultset;

import com.lorletec.dtsql.sql.objs.ProcedureInfo;

import java.sql.ResultSet;

public class MetaFunctionResultSetReader extends MetaResultSetReader {
	public static final String CATALOG = "FUNCTION_CAT";
	public static final String SCHEMA = "FUNCTION_SCHEM";
	public static final String FUNC_NAME = "FUNCTION_NAME";
	public static final String SPEC_NAME = "SPECIFIC_NAME";

	public static ProcedureInfo read(ResultSet rs) {
		ProcedureInfo info = new ProcedureInfo();
		if(rs==null) return info;
		info.setTableCatalog(trim(getString(rs, CATALOG)));
		info.setTableSchema(trim(getString(rs, SCHEMA)));
		info.setName(trim(getString(rs, FUNC_NAME)));
		info.setSpecificName(trim(getString(rs, SPEC_NAME)));
		
		return info;
	}
	
}
