/*
 * Read-only contract for a column's ordinal position, name, type name and maximum length.
 */
package com.lorletec.dtsql.sql.objs;

public interface ColumnInfoInterface {

	public int getOrdinalPosition();
	
	public String getColumnName();
	
	public String getTypeName();
	
	public int getMaxLength();
	
}
