/*
 * Turns the current row of a JDBC type-information result set into a TypeInfo. read looks up each
 * column by the label held in the matching constant, using the typed getters inherited from
 * MetaResultSetReader, and passes the value to the matching setter. It neither moves the cursor
 * nor closes rs, so the caller positions it on a row before each call and closes it afterwards.
 */
package com.lorletec.dtsql.sql.resultset;

import com.lorletec.dtsql.sql.objs.TypeInfo;

import java.sql.ResultSet;

public class MetaTypeResultSetReader extends MetaResultSetReader {
	// call the jdbc meta-data call and return the data types
	public static final String TYPE_NAME = "TYPE_NAME";
	/**
	 * DATA_TYPE holds a java.sql.Types code, such as 12 for VARCHAR, so it is read as an int.
	 */
	public static final String DATA_TYPE = "DATA_TYPE";
	public static final String PRECISION = "PRECISION";
	public static final String LITERAL_PREFIX = "LITERAL_PREFIX";
	public static final String LITERAL_SUFFIX = "LITERAL_SUFFIX";
	public static final String CREATE_PARAMS = "CREATE_PARAMS";
	/**
	 * NULLABLE and SEARCHABLE are small code values, which is why read fetches them with getShort.
	 */
	public static final String NULLABLE = "NULLABLE";
	public static final String CASE_SENSITIVE = "CASE_SENSITIVE";
	public static final String SEARCHABLE = "SEARCHABLE";
	public static final String UNSIGNED_ATTRIBUTE = "UNSIGNED_ATTRIBUTE";
	public static final String FIXED_PREC_SCALE = "FIXED_PREC_SCALE";
	public static final String AUTO_INCREMENT = "AUTO_INCREMENT";
	public static final String LOCAL_TYPE_NAME = "LOCAL_TYPE_NAME";
	public static final String MINIMUM_SCALE = "MINIMUM_SCALE";
	public static final String MAXIMUM_SCALE = "MAXIMUM_SCALE";

	/**
	 * Reads one DatabaseMetaData.getTypeInfo row; an empty TypeInfo is returned when rs is null.
	 * Type names are stored in lower case, so "VARCHAR" becomes "varchar".
	 */
	public static TypeInfo read(ResultSet rs) {
		TypeInfo info = new TypeInfo();
		if (rs == null) return info;
		info.setTypeName(toLowerCase(getString(rs, TYPE_NAME)));
		// The type code is kept as it is; only the type name is lower-cased.
		info.setDataType(getInt(rs, DATA_TYPE));
		info.setPrecision(getInt(rs, PRECISION));
		info.setLiteralPrefix(getString(rs, LITERAL_PREFIX));
		info.setLiteralSuffix(getString(rs, LITERAL_SUFFIX));
		info.setCreateParams(getString(rs, CREATE_PARAMS));
		info.setNullable(getShort(rs, NULLABLE));
		info.setCaseSesitive(getBoolean(rs, CASE_SENSITIVE));
		info.setSearchable(getShort(rs, SEARCHABLE));
		info.setUnsighedAttribute(getBoolean(rs, UNSIGNED_ATTRIBUTE));
		info.setFixedPrecScale(getBoolean(rs, FIXED_PREC_SCALE));
		info.setAutoIncrement(getBoolean(rs, AUTO_INCREMENT));
		info.setLocalTypeName(getString(rs, LOCAL_TYPE_NAME));
		info.setMinScale(getShort(rs, MINIMUM_SCALE));
		info.setMaxScale(getShort(rs, MAXIMUM_SCALE));
		return info;
	}

}
