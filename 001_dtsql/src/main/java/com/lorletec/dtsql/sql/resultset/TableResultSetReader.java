/*
 * Builds a TableInfo from the current result-set row and trims most text columns. It reads the
 * view definition as binary or as text depending on the JDBC type reported for that column. A null
 * result set returns an empty TableInfo.
 */
package com.lorletec.dtsql.sql.resultset;

import com.lorletec.dtsql.sql.Loader;
import com.lorletec.dtsql.sql.objs.TableInfo;

import java.sql.ResultSet;
import java.sql.Types;

public class TableResultSetReader extends ResultSetReader {
	public static final String TABLE_NAME = "MY_TABLE_NAME";
	public static final String TABLE_TYPE = "MY_TABLE_TYPE";
	public static final String VIEW_DEF_INDEX = "MY_VIEW_DEF_INDEX";
	public static final String VIEW_DEFININATION = "MY_VIEW_DEFINITION";
	public static final String TYPE_CATALOG = "MY_TYPE_CATALOG";
	public static final String TYPE_SCHEMA = "MY_TYPE_SCHEMA";
	public static final String TYPE_TABLE_NAME = "MY_TYPE_TABLE_NAME";
	/**
	 * Read table information from result set.
	 * @param rs result set
	 * @return Table object
	 */
	public static TableInfo read(ResultSet rs) {
		TableInfo info = new TableInfo();
		if (rs != null) {
			info.setTableCatalog(trim(getString(rs, "MY_CATALOG")));
			info.setTableSchema(trim(getString(rs, "MY_SCHEMA")));
			// MY_COMMENT is read twice, here and again for remarks, so comment and remarks always
			// hold the same trimmed text.
			info.setComment(trim(getString(rs, "MY_COMMENT")));
			info.setName(trim(getString(rs, TABLE_NAME)));
			info.setTableType(trim(getString(rs, TABLE_TYPE)));
			info.setAddition1(trim(getString(rs, "MY_ADDITION1")));
			info.setRemarks(trim(getString(rs, "MY_COMMENT")));
			info.setViewDefIdx(getInt(rs, VIEW_DEF_INDEX));
			// colType stays 0 when the type lookup throws, and 0 matches neither BLOB nor
			// LONGVARBINARY, so the view definition is then read with getString.
			int colType = 0;
			// column type lookup may fail; fall back to reading as string
			try {
				colType = Loader.getColumnType(rs, VIEW_DEFININATION);
			} catch(Exception ex1) {}
			// Binary columns go through getBlobValue and any other type is read as a string. In
			// both branches the definition is left untrimmed, so its whitespace is kept as stored.
			if(colType == Types.BLOB || colType == Types.LONGVARBINARY) { // VIEW_DEF is binary.
				info.setViewDefinition(getBlobValue(rs, VIEW_DEFININATION));
			} else {
				info.setViewDefinition(getString(rs, VIEW_DEFININATION));
			}

			info.setTypeCat(trim(getString(rs, TYPE_CATALOG)));
			info.setTypeSchema(trim(getString(rs, TYPE_SCHEMA)));
			info.setTypeName(trim(getString(rs, TYPE_TABLE_NAME)));
		}
		return info;
	}

}
