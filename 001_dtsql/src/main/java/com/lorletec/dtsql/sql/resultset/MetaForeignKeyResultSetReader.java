/*
 * Converts one row of JDBC foreign-key metadata, with the standard PKTABLE_ and FKTABLE_ columns,
 * into a ConstraintKeyInfo. The foreign-key side becomes the owning table and column, and the
 * primary-key side becomes the reference.
 */
package com.lorletec.dtsql.sql.resultset;

import com.lorletec.dtsql.sql.objs.ConstraintKeyInfo;

import java.sql.ResultSet;

public class MetaForeignKeyResultSetReader extends ResultSetReader {
	public static final String CATALOG = "PKTABLE_CAT";
	public static final String SCHEMA = "PKTABLE_SCHEM";
	public static final String TABLE_NAME = "PKTABLE_NAME";
	public static final String CONSTRAINT_NAME = "FK_NAME";
	public static final String COLUMN_NAME = "PKCOLUMN_NAME";
	public static final String ORDINAL_POSITION = "KEY_SEQ";
	public static final String REF_CATALOG = "FKTABLE_CAT";
	public static final String REF_SCHEMA = "FKTABLE_SCHEM";
	public static final String REF_TABLE_NAME = "FKTABLE_NAME";
	public static final String REF_COLUMN_NAME = "FKCOLUMN_NAME";

	
	public static ConstraintKeyInfo read( ResultSet rs ) {
		ConstraintKeyInfo info = new ConstraintKeyInfo();
		if (rs == null) return info;
		// FK columns fill the table fields and PK columns fill the reference fields. For
		// orders.customer_id referencing customers.id, the name is orders and the column
		// customer_id; the reference table is customers and the reference column id.
		info.setTableCatalog(trim(getString(rs, REF_CATALOG)));	
		info.setTableSchema(trim(getString(rs, REF_SCHEMA)));
		info.setName(trim(getString(rs, REF_TABLE_NAME)));
		info.setConstraintName(trim(getString(rs, CONSTRAINT_NAME)));
		// The type is fixed text here instead of going through DBSubData, since every row of this
		// metadata is a foreign key.
		info.setConstraintType("Foreign Key");
		info.setColumnName(trim(getString(rs, REF_COLUMN_NAME)));
		// KEY_SEQ gives the column's position within a multi-column key.
		info.setOrdinalPosition(getInt(rs, ORDINAL_POSITION));
		info.setReferenceCatalog(trim(getString(rs, CATALOG)));
		info.setReferenceSchema(trim(getString(rs, SCHEMA)));
		info.setReferenceTable(trim(getString(rs, TABLE_NAME)));
		info.setReferenceColName(trim(getString(rs, COLUMN_NAME)));
		
		return info;
	}
	
}
