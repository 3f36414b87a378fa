/*
 * Reads one row of an index query with MY_ aliases into an IndexColumnInfo. It takes table,
 * uniqueness, qualifier, index name and type, column and its position, sort order, cardinality,
 * pages, filter and definition. It fills the same fields as the JDBC-metadata index reader, plus
 * the definition column.
 */
package com.lorletec.dtsql.sql.resultset;

import com.lorletec.dtsql.sql.objs.IndexColumnInfo;

import java.sql.ResultSet;

public class IndexColumnResultSetReader extends ResultSetReader {

	public static final String TABLE_NAME = "MY_TABLE_NAME";
	public static final String NON_UNIQUE = "MY_NON_UNIQUE";
	public static final String INDEX_QUALIFIER = "MY_INDEX_QUALIFIER";
	public static final String INDEX_NAME = "MY_INDEX_NAME";
	public static final String INDEX_TYPE = "MY_INDEX_TYPE";
	public static final String ORDINAL_POSITION = "MY_ORDINAL_POSITION";
	public static final String COLUMN_NAME = "MY_COLUMN_NAME";
	public static final String ASC_OR_DESC = "MY_ASC_OR_DESC";
	public static final String CARDINALITY = "MY_CARDINALITY";
	public static final String PAGES = "MY_PAGES";
	public static final String FILTER_CONDITION = "MY_FILTER_CONDITION";
	public static final String DEFINITION = "MY_DEFINITION";
	
	/**
	 * A null result set returns an empty IndexColumnInfo; otherwise only the current row is read.
	 */
	public static IndexColumnInfo read(ResultSet rs) {
		IndexColumnInfo info = new IndexColumnInfo();
		if(rs==null) return info;
		info.setTableCatalog(trim(getString(rs, "MY_CATALOG")));
		info.setTableSchema(trim(getString(rs, "MY_SCHEMA")));
		info.setName(trim(getString(rs, TABLE_NAME)));
		// The uniqueness value is stored as trimmed text and is not parsed into a boolean here.
		info.setNonUniqueStr(trim(getString(rs, NON_UNIQUE)));
		info.setIndexQualifier(trim(getString(rs, INDEX_QUALIFIER)));
		info.setIndexName(trim(getString(rs, INDEX_NAME)));
		info.setType(trim(getString(rs, INDEX_TYPE)));
		// The position is read as a short, while cardinality and pages below are read as ints.
		info.setOrdinalPosition(getShort(rs, ORDINAL_POSITION));
		info.setColumnName(trim(getString(rs, COLUMN_NAME)));
		info.setAscOrDesc(trim(getString(rs, ASC_OR_DESC)));
		info.setCardinality(getInt(rs, CARDINALITY));
		info.setPages(getInt(rs, PAGES));
		info.setFilterCondition(trim(getString(rs, FILTER_CONDITION)));
		info.setDefinition(trim(getString(rs, DEFINITION)));
		
		return info;
	}
	
}
