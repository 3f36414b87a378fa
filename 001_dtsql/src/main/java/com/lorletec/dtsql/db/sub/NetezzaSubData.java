/*
 * Dialect hook that inherits all SQL generation from DBSubData unchanged.
 */
package com.lorletec.dtsql.db.sub;

import com.lorletec.dtsql.db.DBSubData;

public class NetezzaSubData extends DBSubData {

	public NetezzaSubData(){
		
	}
	
}
