/*
 * Maps one row of a column-listing query whose columns carry MY_ aliases onto a ColumnInfo. It
 * reads catalog, schema, table, column name and position, nullability, type, sizes, default and
 * remarks. Text values are trimmed through the inherited helpers, and the nullable flag is
 * normalised from several textual forms.
 */
package com.lorletec.dtsql.sql.resultset;

import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.util.Tools;

import java.sql.ResultSet;

public class ColumnResultSetReader extends ResultSetReader {
	public static final String TABLE_NAME = "MY_TABLE_NAME";
	public static final String TABLE_TYPE = "MY_TABLE_TYPE";
	public static final String COLUMN_NAME = "MY_COLUMN_NAME";
	public static final String ORDINAL_POSITION = "MY_ORDINAL_POSITION";
	public static final String NULLABLE = "MY_NULLABLE";
	public static final String DATA_TYPE = "MY_DATA_TYPE";
	public static final String MAX_LENGTH = "MY_MAX_LENGTH";
	public static final String NUM_LENGTH = "MY_NUM_LENGTH";
	public static final String NUM_SCALE = "MY_NUM_SCALE";
	public static final String DEFAULT = "MY_COLUMN_DEFAULT";
	public static final String TABLE_REMARKS = "MY_TABLE_REMARKS";
	
	/**
	 * Reads only the row the result set is currently on and never advances it; a null result set
	 * returns a ColumnInfo with every field unset.
	 */
	public static ColumnInfo read(ResultSet rs) {
		ColumnInfo info = new ColumnInfo();
		if (rs == null) return info;
		info.setTableCatalog(trim(getString(rs, "MY_CATALOG")));
		info.setTableSchema(trim(getString(rs, "MY_SCHEMA")));
		info.setComment(trim(getString(rs, "MY_COMMENT")));
		info.setName(trim(getString(rs, TABLE_NAME)));
		info.setTableType(trim(getString(rs, TABLE_TYPE)));
		info.setColumnName(trim(getString(rs, COLUMN_NAME)));
		info.setOrdinalPosition(getInt(rs,ORDINAL_POSITION));
		
		// Surrounding blanks are removed first, so " yes " still matches below.
		String nullStr = getString(rs, NULLABLE);
		if(nullStr!=null) nullStr = nullStr.trim();
		// YES, TRUE, Y or 1 in any case marks the column nullable, as does any text Tools.getInt
		// reads as a positive number. For example "2" passes through the numeric test; every other
		// value sets false.
		if("YES".equalsIgnoreCase(nullStr) || "TRUE".equalsIgnoreCase(nullStr) || "Y".equalsIgnoreCase(nullStr)
				|| "1".equalsIgnoreCase(nullStr) || Tools.getInt(nullStr, 0)>0 ) {
			info.setNullable(true);
		} else {
			info.setNullable(false);
		}
		// The type name is trimmed and then lower-cased, so VARCHAR is stored as varchar.
		info.setTypeName(toLowerCase(trim(getString(rs, DATA_TYPE))));
		info.setMaxLength(getInt(rs, MAX_LENGTH));
		info.setNumericLen(getInt(rs, NUM_LENGTH));
		info.setNumericScale(getInt(rs, NUM_SCALE));
		info.setDefaultValue(trim(getString(rs, DEFAULT)));
		info.setAddition1(trim(getString(rs, "MY_ADDITION1")));
		info.setAddition2(trim(getString(rs, "MY_ADDITION2")));
		info.setTableRemarks(trim(getString(rs, TABLE_REMARKS)));
		
		return info;
	}
	
}
