/*
 * Maps the current row of a JDBC result set onto a SequenceInfo, reading each field from a fixed
 * column label and trimming it. A null result set yields an empty SequenceInfo rather than null,
 * so callers can use the result without a null check.
 */
package com.lorletec.dtsql.sql.resultset;

import com.lorletec.dtsql.sql.objs.SequenceInfo;

import java.sql.ResultSet;

public class SequenceResultSetReader extends ResultSetReader {
	/**
	 * The sequence metadata query must alias its columns to these labels, because read looks up
	 * every field by label in the current row.
	 */
	public static final String SEQ_NAME = "MY_SEQUENCE_NAME";
	public static final String START = "MY_START";
	public static final String INCREMENT = "MY_INCREMENT";
	public static final String MAX = "MY_MAX";
	public static final String MIN = "MY_MIN";
	public static final String CACHE = "MY_CACHE";
	public static final String CYCLE = "MY_CYCLE";
	public static final String ORDER = "MY_ORDER";

	/**
	 * Read sequence information from result set.
	 * @param rs result set
	 * @return sequence object
	 */
	public static SequenceInfo read(ResultSet rs) {
		SequenceInfo seq = new SequenceInfo();
		if (rs != null) {
			seq.setTableCatalog(trim(getString(rs, "MY_CATALOG")));
			seq.setTableSchema(trim(getString(rs, "MY_SCHEMA")));
			seq.setName(trim(getString(rs, SEQ_NAME)));
			seq.setStart(trim(getString(rs, START)));
			seq.setIncrement(trim(getString(rs, INCREMENT)));
			seq.setMax(trim(getString(rs, MAX)));
			seq.setMin(trim(getString(rs, MIN)));
			seq.setCache(trim(getString(rs, CACHE)));
			seq.setCycle(trim(getString(rs, CYCLE)));
			seq.setOrder(trim(getString(rs, ORDER)));
		}
		return seq;
	}
}
