/*
 * Reads one row of JDBC index metadata, the DatabaseMetaData index columns from TABLE_CAT to
 * FILTER_CONDITION, into an IndexColumnInfo. It fills the same fields as the MY_-aliased index
 * reader except the definition, which this metadata does not provide.
 */
package com.lorletec.dtsql.sql.resultset;

import com.lorletec.dtsql.sql.objs.IndexColumnInfo;

import java.sql.ResultSet;

public class MetaIndexResultSetReader extends MetaResultSetReader {
	
	public static final String CATALOG = "TABLE_CAT";
	public static final String SCHEMA = "TABLE_SCHEM";
	public static final String TABLE_NAME = "TABLE_NAME";
	public static final String NON_UNIQUE = "NON_UNIQUE";
	public static final String INDEX_QUALIFIER = "INDEX_QUALIFIER";
	public static final String INDEX_NAME = "INDEX_NAME";
	public static final String INDEX_TYPE = "TYPE";
	public static final String ORDINAL_POSITION = "ORDINAL_POSITION";
	public static final String COLUMN_NAME = "COLUMN_NAME";
	public static final String ASC_OR_DESC = "ASC_OR_DESC";
	public static final String CARDINALITY = "CARDINALITY";
	public static final String PAGES = "PAGES";
	public static final String FILTER_CONDITION = "FILTER_CONDITION";
	
	/**
	 * A null result set returns an empty IndexColumnInfo; otherwise only the current row is read
	 * and the result set is not advanced.
	 */
	public static IndexColumnInfo read(ResultSet rs) {
		IndexColumnInfo info = new IndexColumnInfo();
		if(rs==null) return info;
		info.setTableCatalog(trim(getString(rs, CATALOG)));
		info.setTableSchema(trim(getString(rs, SCHEMA)));
		info.setName(trim(getString(rs, TABLE_NAME)));
		// NON_UNIQUE is a boolean column in JDBC, but it is read as text and stored trimmed, so
		// its exact form depends on the driver.
		info.setNonUniqueStr(trim(getString(rs, NON_UNIQUE)));
		info.setIndexQualifier(trim(getString(rs, INDEX_QUALIFIER)));
		info.setIndexName(trim(getString(rs, INDEX_NAME)));
		info.setType(trim(getString(rs, INDEX_TYPE)));
		// ORDINAL_POSITION is a short in JDBC, so getShort is used. Statistic rows of index
		// metadata carry 0 here and a null COLUMN_NAME.
		info.setOrdinalPosition(getShort(rs, ORDINAL_POSITION));
		info.setColumnName(trim(getString(rs, COLUMN_NAME)));
		info.setAscOrDesc(trim(getString(rs, ASC_OR_DESC)));
		// CARDINALITY and PAGES are read as ints through the inherited getInt.
		info.setCardinality(getInt(rs, CARDINALITY));
		info.setPages(getInt(rs, PAGES));
		info.setFilterCondition(trim(getString(rs, FILTER_CONDITION)));
		
		return info;
	}
	
}
