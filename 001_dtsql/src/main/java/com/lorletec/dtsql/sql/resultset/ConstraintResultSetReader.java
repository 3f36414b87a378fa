/*
 * Copies one row of a constraint query into a ConstraintInfo. It takes table, constraint name and
 * type, delete and update rules, definition text and three MY_ADDITION columns, all trimmed. The
 * constraint type is translated through the DBSubData passed in rather than stored raw.
 */
package com.lorletec.dtsql.sql.resultset;

import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.sql.objs.ConstraintInfo;

import java.sql.ResultSet;

public class ConstraintResultSetReader extends ResultSetReader {
	public static final String TABLE_NAME = "MY_TABLE_NAME";
	public static final String CONSTRAINT_NAME = "MY_CONSTRAINT_NAME";
	public static final String CONSTRAINT_TYPE = "MY_CONSTRAINT_TYPE";
	public static final String DELETE_RULE = "MY_DELETE_RULE";
	public static final String UPDATE_RULE = "MY_UPDATE_RULE";
	public static final String DEFINITION = "MY_DEFINITION";
	public static final String ADDITION1 = "MY_ADDITION1";
	public static final String ADDITION2 = "MY_ADDITION2";
	public static final String ADDITION3 = "MY_ADDITION3";
	
	/**
	 * A null rs returns an empty ConstraintInfo without using sqlData. Otherwise sqlData must not
	 * be null, because getConstraintType is called on it.
	 */
	public static ConstraintInfo read( ResultSet rs, DBSubData sqlData ) {
		ConstraintInfo info = new ConstraintInfo();
		if (rs == null) return info;
		info.setTableCatalog(trim(getString(rs, "MY_CATALOG")));
		info.setTableSchema(trim(getString(rs, "MY_SCHEMA")));
		info.setName(trim(getString(rs, TABLE_NAME)));
		info.setConstraintName(trim(getString(rs, CONSTRAINT_NAME)));
		info.setConstraintType(sqlData.getConstraintType( trim(getString(rs, CONSTRAINT_TYPE)) ));
		// Delete and update rules are kept as the trimmed text the query returns; they are not
		// mapped here.
		info.setDeleteRule(trim(getString(rs, DELETE_RULE)));
		info.setUpdateRule(trim(getString(rs, UPDATE_RULE)));
		info.setDefinition(trim(getString(rs, DEFINITION)));
		info.setAddition1(trim(getString(rs, ADDITION1)));
		info.setAddition2(trim(getString(rs, ADDITION2)));
		info.setAddition3(trim(getString(rs, ADDITION3)));


		return info;
	}

	
}
