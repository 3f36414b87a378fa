/*
 * Fills a TriggerInfo from the current result-set row, and a null result set gives an empty
 * TriggerInfo. setName receives the table name column, while the trigger's own name goes to
 * setTriggerName.
 */
package com.lorletec.dtsql.sql.resultset;

import com.lorletec.dtsql.sql.objs.TriggerInfo;

import java.sql.ResultSet;

public class TriggerResultSetReader extends ResultSetReader {
	public static final String TABLE_NAME = "MY_TABLE_NAME";
	public static final String TRIGGER_NAME = "MY_TRIGGER_NAME";
	public static final String STATEMENT = "MY_STATEMENT";
	public static final String ORIENTATION = "MY_ORIENTATION";
	public static final String TIMING = "MY_TIMING";
	public static final String DEFINITION = "MY_DEFINITION";
	public static final String EVENT = "MY_EVENT";

	/**
	 * Read trigger information from result set.
	 * @param rs result set
	 * @return Trigger object
	 */
	public static TriggerInfo read(ResultSet rs) {
		TriggerInfo triggerinfo = new TriggerInfo();
		if (rs != null) {
			triggerinfo.setTableCatalog(trim(getString(rs, "MY_CATALOG")));
			triggerinfo.setTableSchema(trim(getString(rs, "MY_SCHEMA")));
			triggerinfo.setName(trim(getString(rs, TABLE_NAME)));
			triggerinfo.setTriggerName(trim(getString(rs, TRIGGER_NAME)));
			triggerinfo.setStatement(trim(getString(rs, STATEMENT)));
			triggerinfo.setOrientation(trim(getString(rs, ORIENTATION)));
			triggerinfo.setTiming(trim(getString(rs, TIMING)));
			// The trigger body is kept untrimmed, unlike every other field here, so its formatting
			// is preserved.
			triggerinfo.setDefinition(getString(rs, DEFINITION));
			// The event is added rather than set, so the TriggerInfo returned from one call holds
			// only this row's event.
			triggerinfo.addEvent(trim(getString(rs, EVENT)));
		}
		return triggerinfo;
	}

}
