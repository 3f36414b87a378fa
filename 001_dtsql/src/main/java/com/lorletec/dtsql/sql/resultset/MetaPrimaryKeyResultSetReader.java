/*
 * Copies the current row of a primary-key metadata result set, whose columns carry the standard
 * JDBC key labels, into a ConstraintKeyInfo. The caller must position the cursor first, because
 * read never advances it. A null result set yields a fresh, unfilled object.
 */
package com.lorletec.dtsql.sql.resultset;

import com.lorletec.dtsql.sql.objs.ConstraintKeyInfo;

import java.sql.ResultSet;

public class MetaPrimaryKeyResultSetReader extends ResultSetReader {
	// call the jdbc meta-data call and return the primary keys
	public static final String CATALOG = "TABLE_CAT"; 
	public static final String SCHEMA = "TABLE_SCHEM";
	public static final String TABLE_NAME = "TABLE_NAME";
	public static final String CONSTRAINT_NAME = "PK_NAME"; 
	public static final String COLUMN_NAME	= "COLUMN_NAME";
	public static final String ORDINAL_POSITION	= "KEY_SEQ";

	public static ConstraintKeyInfo read(ResultSet rs) {
		ConstraintKeyInfo data = new ConstraintKeyInfo();
		if (rs != null) {
			data.setTableCatalog(trim(getString(rs, CATALOG)));
			data.setTableSchema(trim(getString(rs, SCHEMA)));
			data.setName(trim(getString(rs, TABLE_NAME)));
			data.setConstraintName(trim(getString(rs, CONSTRAINT_NAME)));
			// The constraint type is always this fixed text, since the row has no column for it.
			data.setConstraintType("Primary Key");
			data.setColumnName(trim(getString(rs, COLUMN_NAME)));
			data.setOrdinalPosition(getInt(rs, ORDINAL_POSITION));
		}
		return data;
	}

}
