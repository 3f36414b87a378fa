package com.lorletec.dtsql.db.sub;

import com.lorletec.dtsql.db.DBSubData;

/**
 * Adds nothing to DBSubData, so Teradata uses the base SQL builders.
 */
public class TeradataSubData extends DBSubData {

	/**
	 * Takes no arguments; all behaviour comes from DBSubData.
	 */
	public TeradataSubData(){
		
	}
	
}
