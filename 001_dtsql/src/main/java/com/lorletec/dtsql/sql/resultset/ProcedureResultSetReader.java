/*
 * Builds a ProcedureInfo from one row of an aliased procedure query. The DBSubData flags decide
 * which of the optional columns are read.
 */
package com.lorletec.dtsql.sql.resultset;

import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.sql.objs.ProcedureInfo;

import java.sql.ResultSet;

public class ProcedureResultSetReader extends ResultSetReader {
	public static final String TEXT = "MY_PROC_TEXT";
	public static final String PROC_NAME = "MY_PROC_NAME";
	public static final String SPECIFIC_NAME = "MY_SPECIFIC_NAME";
	public static final String PARAM_LIST = "MY_PARAM_LIST";
	public static final String RET_VALUE = "MY_RET_VALUE";
	public static final String LANGUAGE = "MY_LANGUAGE";

	public static ProcedureInfo read(ResultSet rs, DBSubData sqlData) {
		ProcedureInfo data = new ProcedureInfo();
		if (rs != null) {
			data.setTableCatalog(trim(getString(rs, CATALOG)));
			data.setTableSchema(trim(getString(rs, SCHEMA)));
			data.setName(trim(getString(rs, PROC_NAME)));
			// The body text is kept untrimmed, so its leading and trailing whitespace survives.
			data.setText(getString(rs, TEXT));
			data.setSpecificName(trim(getString(rs, SPECIFIC_NAME)));
			// When a flag is false, the matching field is never set and keeps whatever value
			// ProcedureInfo starts with.
			if (sqlData.isParamFromProc()) {
				data.setParamList(trim(getString(rs, PARAM_LIST)));
			}
			if (sqlData.isParamRetRequired()) {
				data.setRetValue(trim(getString(rs, RET_VALUE)));
			}
			// A null sqlData throws at the first flag check, but only when rs is non-null.
			data.setLanguage(trim(getString(rs, LANGUAGE)));
			data.setAddition1(trim(getString(rs, ADDITION1)));
			data.setAddition2(trim(getString(rs, ADDITION2)));
			data.setAddition3(trim(getString(rs, ADDITION3)));
		}
		return data;
	}

}
