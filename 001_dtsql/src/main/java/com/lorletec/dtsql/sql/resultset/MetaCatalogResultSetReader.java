/*
 * Builds a CatalogInfo from the TABLE_CAT column returned by JDBC DatabaseMetaData catalog
 * listings and copies the trimmed catalog into the name; a null result set gives an empty object.
 */
package com.lorletec.dtsql.sql.resultset;

import com.lorletec.dtsql.sql.objs.CatalogInfo;

import java.sql.ResultSet;

public class MetaCatalogResultSetReader extends MetaResultSetReader {
	public static final String CATALOG = "TABLE_CAT";
		
	public static CatalogInfo read(ResultSet rs) {
		CatalogInfo info = new CatalogInfo();
		if(rs==null) return info;
		info.setTableCatalog(trim(getString(rs, CATALOG)));
		info.setName(info.getTableCatalog());

		return info;
	}
	
}
