/*
 * Reads one row of a query whose columns are aliased with the names below into a
 * ProcedureParamInfo. It also reads the catalog, schema and addition labels inherited from the
 * base class. The parameter type text is handed to the DBSubData object, and its result is what
 * gets stored.
 */
package com.lorletec.dtsql.sql.resultset;

import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.sql.objs.ProcedureParamInfo;

import java.sql.ResultSet;

public class ProcedureParamResultSetReader extends ResultSetReader {
	public static final String SPECIFIC_NAME = "MY_SPECIFIC_NAME";
	public static final String PARAM_NAME = "MY_PARAM_NAME";
	public static final String PARAM_TYPE = "MY_PARAM_TYPE";
	public static final String ORDINAL_POSITION = "MY_ORDINAL_POSITION";
	/**
	 * The type name is read from the column aliased as a data type; no separate data type is set
	 * here.
	 */
	public static final String TYPE_NAME = "MY_DATA_TYPE";
	public static final String MAX_LENGTH = "MY_MAX_LENGTH";
	public static final String NUM_LENGTH = "MY_NUM_LENGTH";
	public static final String NUM_SCALE  = "MY_NUM_SCALE";
  
	public static ProcedureParamInfo read(ResultSet rs, DBSubData sqlData) {
		ProcedureParamInfo data = new ProcedureParamInfo();
		if (rs != null) {
			data.setTableCatalog(trim(getString(rs, CATALOG)));
			data.setTableSchema(trim(getString(rs, SCHEMA)));
			data.setSpecificName(trim(getString(rs, SPECIFIC_NAME)));
			data.setParamName(trim(getString(rs, PARAM_NAME)));
			// sqlData is dereferenced only when rs is non-null, so a null sqlData with a live
			// result set raises NullPointerException here.
			data.setParamType(sqlData.getSQLParamType(trim(getString(rs, PARAM_TYPE))));
			data.setOrdinalPosition(getInt(rs, ORDINAL_POSITION));
			data.setTypeName(trim(getString(rs, TYPE_NAME)));
			data.setMaxLength(getInt(rs, MAX_LENGTH));
			data.setNumLength(getInt(rs, NUM_LENGTH));
			data.setNumScale(getInt(rs, NUM_SCALE));
			data.setAddition1(trim(getString(rs, ADDITION1)));
			data.setAddition2(trim(getString(rs, ADDITION2)));
		}
		return data;
	}

}
