/*
 * Holds one column's metadata, with the owning table's name in the base name and the column itself
 * in columnName. MetaColumnResultSetReader fills it from a DatabaseMetaData.getColumns row.
 * TableInfo.backup clones each column to keep its starting state. toString builds the display
 * label, and equalTo matches columns by the base Info comparison plus the column name.
 */
package com.lorletec.dtsql.sql.objs;

import com.lorletec.dtsql.util.Tools;

/**
 * 列
 * getName holds the owning table's name; the column itself is in columnName.
 */
public class ColumnInfo extends Info implements ColumnInfoInterface {

	private String tableType = null;	// 表类型
	private String columnName = null;	// 列名
	private String typeName = null;		// 列数据类型
	private int dataType = 0;			// java.sql.Types 类型
	/**
	 * MetaColumnResultSetReader sets this only for columns that report an octet length, and leaves
	 * it 0 for the others.
	 */
	private int maxLength = 0;			// 列长度
	/**
	 * The reader fills this from COLUMN_SIZE for every column, so it is usually set, even for
	 * character types.
	 */
	private int numericLen = 0;			// 数据精度
	private int numericScale = 0;		// 小数位
	/**
	 * The reader sets this to true when the metadata NULLABLE code is above zero.
	 */
	private boolean nullable = false;	// 是否可为空
	private int ordinalPosition = 0;	// 列顺序
	private String defaultValue = null;	// 列默认值
	private boolean primaryKey = false;	// 主键?
	private String tableRemarks = null;	// 表备注

	public String getTableType() {
		return tableType;
	}
	public void setTableType(String tableType) {
		this.tableType = tableType;
	}
	public String getColumnName() {
		return columnName;
	}
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public int getDataType() {
		return dataType;
	}
	public void setDataType(int dataType) {
		this.dataType = dataType;
	}
	public int getMaxLength() {
		return maxLength;
	}
	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}
	public int getNumericLen() {
		return numericLen;
	}
	public void setNumericLen(int numericLen) {
		this.numericLen = numericLen;
	}
	public int getNumericScale() {
		return numericScale;
	}
	public void setNumericScale(int numericScale) {
		this.numericScale = numericScale;
	}
	public boolean getNullable() {
		return nullable;
	}
	public void setNullable(boolean nullable) {
		this.nullable = nullable;
	}
	public int getOrdinalPosition() {
		return ordinalPosition;
	}
	public void setOrdinalPosition(int ordinalPosition) {
		this.ordinalPosition = ordinalPosition;
	}
	public String getDefaultValue() {
		return defaultValue;
	}
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	public boolean isPrimaryKey() {
		return primaryKey;
	}
	public void setPrimaryKey(boolean primaryKey) {
		this.primaryKey = primaryKey;
	}
	public void setTableRemarks(String tableRemarks) {
		this.tableRemarks = tableRemarks;
	}

	/**
	 * For example, price as numeric with numericLen 10, numericScale 2 and nullable false shows as
	 * "price  ( numeric(10, 2)  not-null  )".
	 */
	public String toString() {
		// A column without a name shows as "", even when a type is set.
		if (columnName == null) return "";
		StringBuffer buf = new StringBuffer().append(columnName).append("  ( ").append(typeName);
		// numericLen is checked first, so maxLength only shows when numericLen is 0 or less. A
		// varchar(20) read by the reader has both set to 20 and prints "(20)" through this branch.
		if (numericLen > 0) {
			buf.append("(").append(numericLen);
			// A scale of 0 is left out, so numeric(10) prints as "(10)" and not "(10, 0)".
			if (numericScale > 0) buf.append(", ").append(numericScale);
			buf.append(")");
		} else if (maxLength > 0) {
			buf.append("(").append(maxLength).append(")");
		}
		return buf.append(nullable ? "  )" : "  not-null  )").toString();
	}

	/**
	 * Copies the base fields as Info.clone does, plus every column field. The deleted flag and the
	 * properties map are not copied.
	 */
	public ColumnInfo clone() {
		ColumnInfo info = new ColumnInfo();
		info.setAddition1(getAddition1());
		info.setAddition2(getAddition2());
		info.setAddition3(getAddition3());
		info.setComment(getComment());
		info.setInTable(isInTable());
		info.setLoading(isLoading());
		info.setName(getName());
		info.setNodeType(getNodeType());
		info.setOld(isOld());
		info.setOption(getOption());
		info.setOrigInfo(getOrigInfo());
		info.setTableCatalog(getTableCatalog());
		info.setTableSchema(getTableSchema());
		info.tableType = this.tableType;
		info.columnName = this.columnName;
		info.typeName = this.typeName;
		info.dataType = this.dataType;
		info.maxLength = this.maxLength;
		info.numericLen = this.numericLen;
		info.numericScale = this.numericScale;
		info.nullable = this.nullable;
		info.ordinalPosition = this.ordinalPosition;
		info.defaultValue = this.defaultValue;
		info.primaryKey = this.primaryKey;
		info.tableRemarks = this.tableRemarks;
		return info;
	}

	/**
	 * Equal only when the base Info comparison passes and the column names match.
	 */
	public boolean equalTo(Info info) {
		// Other Info kinds never match, so the cast below cannot fail.
		if (info==null || !(info instanceof ColumnInfo)) return false;
		return super.equalTo(info) && Tools.isEqual(((ColumnInfo) info).getColumnName(), this.columnName);
	}

}
