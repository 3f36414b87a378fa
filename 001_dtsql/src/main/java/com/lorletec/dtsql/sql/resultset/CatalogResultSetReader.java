/*
 * Builds a CatalogInfo from the MY_CATALOG column of the current row and copies the trimmed
 * catalog into the name as well; a null result set gives an empty object.
 */
package com.lorletec.dtsql.sql.resultset;

import com.lorletec.dtsql.sql.objs.CatalogInfo;

import java.sql.ResultSet;

public class CatalogResultSetReader extends ResultSetReader {
	public static CatalogInfo read(ResultSet rs) {
		CatalogInfo info = new CatalogInfo();
		if(rs==null) return info;
		info.setTableCatalog(trim(getString(rs, "MY_CATALOG")));
		info.setName(info.getTableCatalog());

		return info;
	}
	
}
