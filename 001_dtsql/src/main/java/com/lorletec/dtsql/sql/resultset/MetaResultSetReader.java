/*
 * Empty subclass that groups the metadata readers under ResultSetReader's shared getters.
 */
package com.lorletec.dtsql.sql.resultset;

public class MetaResultSetReader extends ResultSetReader {

	public MetaResultSetReader() {
	   super();
	}

}
