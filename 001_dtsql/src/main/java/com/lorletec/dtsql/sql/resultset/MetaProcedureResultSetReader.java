/*
 * Fills a ProcedureInfo from the current row of a procedure metadata result set with the catalog,
 * schema, name and specific name, each trimmed. A null result set gives an empty object.
 */
package com.lorletec.dtsql.sql.resultset;

import com.lorletec.dtsql.sql.objs.ProcedureInfo;

import java.sql.ResultSet;

public class MetaProcedureResultSetReader extends MetaResultSetReader {
	// call the jdbc meta-data call and return the Procedures
	public static final String CATALOG = "PROCEDURE_CAT";
	public static final String SCHEMA = "PROCEDURE_SCHEM";
	public static final String PROC_NAME = "PROCEDURE_NAME";
	public static final String SPEC_NAME = "SPECIFIC_NAME";


	public static ProcedureInfo read(ResultSet rs) {
		ProcedureInfo data = new ProcedureInfo();
		if (rs != null) {
			data.setTableCatalog(trim(getString(rs, CATALOG)));
			data.setTableSchema(trim(getString(rs, SCHEMA)));
			data.setName(trim(getString(rs, PROC_NAME)));
			// A null column stays null, because trim passes null through.
			data.setSpecificName(trim(getString(rs, SPEC_NAME)));
		}
		return data;
	}

}
