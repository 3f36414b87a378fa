/*
 * Maps one row of JDBC function-column metadata onto a ProcedureParamInfo. It reads catalog,
 * schema, specific name, parameter name and kind, position, type and sizes, trimming text and
 * reading lengths and scale as ints.
 */
package com.lorletec.dtsql.sql.resultset;

import com.lorletec.dtsql.sql.objs.ProcedureParamInfo;

import java.sql.ResultSet;

public class MetaFunctionParamResultSetReader extends MetaResultSetReader {
	public static final String CATALOG = "FUNCTION_CAT";
	public static final String SCHEMA = "FUNCTION_SCHEM";
	public static final String PROC_NAME = "FUNCTION_NAME";
	public static final String SPECIFIC_NAME = "SPECIFIC_NAME";
	public static final String PARAM_NAME = "COLUMN_NAME";
	public static final String PARAM_TYPE = "COLUMN_TYPE";
	public static final String ORDINAL_POSITION = "ORDINAL_POSITION";
	public static final String DATA_TYPE = "DATA_TYPE";
	public static final String TYPE_NAME = "TYPE_NAME";
	public static final String MAX_LENGTH = "LENGTH";
	public static final String NUM_LENGTH = "PRECISION";
	public static final String NUM_SCALE = "SCALE";
	
	public static ProcedureParamInfo read(ResultSet rs) {
		ProcedureParamInfo info = new ProcedureParamInfo();
		if(rs==null) return info;
		info.setTableCatalog(trim(getString(rs, CATALOG)));
		info.setTableSchema(trim(getString(rs, SCHEMA)));
		// In JDBC metadata the specific name tells apart overloaded functions that share a
		// FUNCTION_NAME.
		info.setSpecificName(trim(getString(rs, SPECIFIC_NAME)));
		info.setParamName(trim(getString(rs, PARAM_NAME)));
		// COLUMN_TYPE and DATA_TYPE are integer codes in JDBC metadata, but both are read as text
		// via getString and stored trimmed. TYPE_NAME carries the readable type name.
		info.setParamType(trim(getString(rs, PARAM_TYPE)));
		info.setOrdinalPosition(getInt(rs, ORDINAL_POSITION));
		info.setTypeName(trim(getString(rs, TYPE_NAME)));
		info.setDataType(trim(getString(rs, DATA_TYPE)));
		// The JDBC LENGTH, PRECISION and SCALE columns map onto the max-length, numeric-length and
		// numeric-scale fields.
		info.setMaxLength(getInt(rs, MAX_LENGTH));
		info.setNumLength(getInt(rs, NUM_LENGTH));
		info.setNumScale(getInt(rs, NUM_SCALE));
		
		return info;
	}
	
}
