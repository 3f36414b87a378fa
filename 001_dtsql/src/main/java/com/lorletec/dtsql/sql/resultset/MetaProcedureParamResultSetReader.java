/*
 * Maps the current row of a procedure-column metadata result set into a ProcedureParamInfo. Each
 * text value is trimmed, and the length, precision and scale columns are read as ints. A value
 * that is missing or fails to read comes back as null or 0 from the inherited getters instead of
 * raising an error.
 */
package com.lorletec.dtsql.sql.resultset;

import com.lorletec.dtsql.sql.objs.ProcedureParamInfo;

import java.sql.ResultSet;

public class MetaProcedureParamResultSetReader extends MetaResultSetReader {
	// call the jdbc meta-data call and return the Procedures Params
	
	public static final String CATALOG = "PROCEDURE_CAT";
	public static final String SCHEMA = "PROCEDURE_SCHEM";
	public static final String PROC_NAME = "PROCEDURE_NAME";
	/**
	 * Holds the same label as PROC_NAME, so the specific name stored below is the procedure name.
	 */
	public static final String SPECIFIC_NAME = "PROCEDURE_NAME";
	public static final String PARAM_NAME = "COLUMN_NAME";
	public static final String PARAM_TYPE = "COLUMN_TYPE";
	public static final String ORDINAL_POSITION = "ORDINAL_POSITION";
	public static final String TYPE_NAME = "TYPE_NAME";
	public static final String DATA_TYPE = "DATA_TYPE";
	public static final String MAX_LENGTH = "CHAR_OCTET_LENGTH";
	public static final String NUM_LENGTH = "PRECISION";
	public static final String NUM_SCALE = "SCALE";

	public static ProcedureParamInfo read(ResultSet rs) {
		ProcedureParamInfo data = new ProcedureParamInfo();
		if (rs != null) {
			data.setTableCatalog(trim(getString(rs, CATALOG)));
			data.setTableSchema(trim(getString(rs, SCHEMA)));
			data.setSpecificName(trim(getString(rs, SPECIFIC_NAME)));
			data.setParamName(trim(getString(rs, PARAM_NAME)));
			data.setParamType(trim(getString(rs, PARAM_TYPE)));
			data.setOrdinalPosition(getInt(rs, ORDINAL_POSITION));
			data.setTypeName(trim(getString(rs, TYPE_NAME)));
			// DATA_TYPE is read through getString, so the stored value is the driver's text form
			// of that column.
			data.setDataType(trim(getString(rs, DATA_TYPE)));
			// JDBC getInt returns 0 for SQL NULL, so an absent length, precision or scale is
			// stored as 0.
			data.setMaxLength(getInt(rs, MAX_LENGTH));
			data.setNumLength(getInt(rs, NUM_LENGTH));
			data.setNumScale(getInt(rs, NUM_SCALE));
		}
		return data;
	}

}
