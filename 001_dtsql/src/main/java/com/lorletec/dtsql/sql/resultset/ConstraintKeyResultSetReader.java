/*
 * Reads one row of a constraint-key query into a ConstraintKeyInfo. Each row describes one
 * constraint column and its position, plus the referenced catalog, schema, table, column and
 * position where there is one. The raw constraint type is translated by the DBSubData passed in;
 * every text value is trimmed.
 */
package com.lorletec.dtsql.sql.resultset;

import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.sql.objs.ConstraintKeyInfo;

import java.sql.ResultSet;

public class ConstraintKeyResultSetReader extends ResultSetReader {
	public static final String TABLE_NAME = "MY_TABLE_NAME";
	public static final String CONSTRAINT_NAME = "MY_CONSTRAINT_NAME";
	public static final String CONSTRAINT_TYPE = "MY_CONSTRAINT_TYPE";
	public static final String COLUMN_LIST = "MY_COLUMN_LIST";
	public static final String COLUMN_NAME = "MY_COLUMN_NAME";
	public static final String ORDINAL_POSITION = "MY_ORDINAL_POSITION";
	public static final String REF_CATALOG = "MY_REF_CATALOG";
	public static final String REF_SCHEMA = "MY_REF_SCHEMA";
	public static final String REF_TABLE_NAME = "MY_REF_TABLE_NAME";
	public static final String REF_COLUMN_NAME = "MY_REF_COLUMN_NAME";
	public static final String REF_POSITION = "MY_REF_POSITION";
	
	/**
	 * sqlData must be non-null whenever rs is non-null, because it is dereferenced for the type
	 * lookup. With a null rs the method returns an empty object and sqlData is never touched.
	 */
	public static ConstraintKeyInfo read( ResultSet rs, DBSubData sqlData ) {
		ConstraintKeyInfo info = new ConstraintKeyInfo();
		if (rs == null) return info;
		info.setTableCatalog(trim(getString(rs, "MY_CATALOG")));
		info.setTableSchema(trim(getString(rs, "MY_SCHEMA")));
		info.setName(trim(getString(rs, TABLE_NAME)));
		info.setConstraintName(trim(getString(rs, CONSTRAINT_NAME)));
		// The trimmed raw type value goes to DBSubData.getConstraintType and its result is stored,
		// so the stored type depends on that database-specific object.
		info.setConstraintType(sqlData.getConstraintType( trim(getString(rs, CONSTRAINT_TYPE)) ));
		info.setColumnList(trim(getString(rs, COLUMN_LIST)));
		info.setColumnName(trim(getString(rs, COLUMN_NAME)));
		// Both the ordinal position and the reference position are read as ints through the
		// inherited getInt, so SQL NULL is handled however that helper handles it.
		info.setOrdinalPosition(getInt(rs, ORDINAL_POSITION));
		info.setReferenceCatalog(trim(getString(rs, REF_CATALOG)));
		info.setReferenceSchema(trim(getString(rs, REF_SCHEMA)));
		info.setReferenceTable(trim(getString(rs, REF_TABLE_NAME)));
		info.setReferenceColName(trim(getString(rs, REF_COLUMN_NAME)));
		info.setReferencePosition(getInt(rs, REF_POSITION));
		
		return info;
	}

	
}
