/*
 * Fills a RuleInfo from one row of an aliased rule query, with the name field taking the table
 * name.
 */
package com.lorletec.dtsql.sql.resultset;

import com.lorletec.dtsql.sql.objs.RuleInfo;

import java.sql.ResultSet;

public class RuleResultSetReader extends ResultSetReader {
	public static final String TABLE_NAME = "MY_TABLE_NAME";
	public static final String RULE_NAME = "MY_RULE_NAME";
	public static final String DEFINITION = "MY_DEFINITION";

	public static RuleInfo read(ResultSet rs) {
		RuleInfo data = new RuleInfo();
		if (rs != null) {
			data.setTableCatalog(trim(getString(rs, CATALOG)));
			data.setTableSchema(trim(getString(rs, SCHEMA)));
			data.setName(trim(getString(rs, TABLE_NAME)));
			data.setRuleName(trim(getString(rs, RULE_NAME)));
			// The definition is kept untrimmed, unlike the other fields, so its whitespace is
			// preserved.
			data.setDefinition(getString(rs, DEFINITION));
		}
		return data;
	}

}
