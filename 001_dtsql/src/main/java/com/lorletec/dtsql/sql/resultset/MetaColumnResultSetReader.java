package com.lorletec.dtsql.sql.resultset;

import com.lorletec.dtsql.sql.objs.ColumnInfo;

import java.sql.ResultSet;

public class MetaColumnResultSetReader extends MetaResultSetReader {
	// call the jdbc meta-data call and return the columns
	public static final String CATALOG = "TABLE_CAT";
	public static final String SCHEMA = "TABLE_SCHEM";
	public static final String TABLE_NAME = "TABLE_NAME";
	public static final String COLUMN_NAME = "COLUMN_NAME";
	public static final String DATA_TYPE = "DATA_TYPE";
	public static final String TYPE_NAME = "TYPE_NAME";
	public static final String COLUMN_SIZE = "COLUMN_SIZE";
	public static final String DECIMAL_DIGITS = "DECIMAL_DIGITS";
	public static final String NULLABLE = "NULLABLE";
	public static final String COLUMN_DEF = "COLUMN_DEF";
	public static final String CHAR_OCTET_LENGTH = "CHAR_OCTET_LENGTH";
	public static final String ORDINAL_POSITION = "ORDINAL_POSITION";

	/**
	 * Reads a DatabaseMetaData.getColumns row. The table name goes into name, while the column
	 * itself goes into columnName; an empty ColumnInfo is returned when rs is null.
	 */
	public static ColumnInfo read(ResultSet rs) {
		ColumnInfo info = new ColumnInfo();
		if (rs == null) return info;
		info.setTableCatalog(trim(getString(rs, CATALOG)));
		info.setTableSchema(trim(getString(rs, SCHEMA)));
		info.setName(trim(getString(rs, TABLE_NAME)));
		info.setColumnName(trim(getString(rs, COLUMN_NAME)));
		// The type name is trimmed and lower-cased, for example "VARCHAR " becomes "varchar".
		info.setTypeName(toLowerCase(trim(getString(rs, TYPE_NAME))));
		// DATA_TYPE is a java.sql.Types code.
		info.setDataType(getInt(rs, DATA_TYPE));
		// The default expression is kept untrimmed, unlike the other string columns.
		info.setDefaultValue(getString(rs, COLUMN_DEF));
		// Character columns (those with an octet length) take their length in characters from
		// COLUMN_SIZE, as the catalog readers take character_maximum_length.
		info.setMaxLength(getInt(rs, CHAR_OCTET_LENGTH) > 0 ? getInt(rs, COLUMN_SIZE) : 0);
		// JDBC reports nullability as 0 for no nulls, 1 for nullable and 2 for unknown, so only
		// the first maps to false; a missing value read as 0 also gives false.
		info.setNullable(getInt(rs, NULLABLE) > 0);
		// COLUMN_SIZE is stored as numericLen for every column, so character columns carry their
		// length here as well.
		info.setNumericLen(getInt(rs, COLUMN_SIZE));
		info.setNumericScale(getInt(rs, DECIMAL_DIGITS));
		// ORDINAL_POSITION starts at 1 for the first column of the table.
		info.setOrdinalPosition(getInt(rs, ORDINAL_POSITION));
		return info;
	}

}
