/*
 * Holds one row of DatabaseMetaData.getTypeInfo as plain getters and setters, with no logic of its
 * own. It overrides neither clone nor equalTo, so Info's versions apply to it.
 */
package com.lorletec.dtsql.sql.objs;

/**
 * A data type as DatabaseMetaData.getTypeInfo reports it. Every number starts at 0 and every flag
 * starts false.
 */
public class TypeInfo extends Info {
	private String typeName = null;
	/**
	 * In getTypeInfo, the prefix and suffix are the text that quotes a literal of this type, and
	 * either may be null.
	 */
	private String literalPrefix = null;
	private String literalSuffix = null;
	/**
	 * This is the CREATE_PARAMS text that lists the parameters the type takes when it is declared.
	 */
	private String createParams = null;
	private String localTypeName = null;
	/**
	 * nullable, searchable and the scales are shorts, as the metadata columns are.
	 */
	private short nullable = 0;
	private short searchable = 0;
	private short minScale = 0;
	private short maxScale = 0;
	/**
	 * This is the java.sql.Types code that getTypeInfo reports in DATA_TYPE.
	 */
	private int dataType = 0;
	private int precision = 0;
	/**
	 * Callers reach this through isCaseSesitive and setCaseSesitive.
	 */
	private boolean caseSensitive = false;
	/**
	 * Callers reach this through isUnsighedAttribute and setUnsighedAttribute.
	 */
	private boolean unsignedAttribute = false;
	private boolean fixedPrecScale = false;
	private boolean autoIncrement = false;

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
	public int getPrecision() {
		return precision;
	}
	public void setPrecision(int precision) {
		this.precision = precision;
	}
	public String getLiteralPrefix() {
		return literalPrefix;
	}
	public void setLiteralPrefix(String literalPrefix) {
		this.literalPrefix = literalPrefix;
	}
	public String getLiteralSuffix() {
		return literalSuffix;
	}
	public void setLiteralSuffix(String literalSuffix) {
		this.literalSuffix = literalSuffix;
	}
	public String getCreateParams() {
		return createParams;
	}
	public void setCreateParams(String createParams) {
		this.createParams = createParams;
	}
	/**
	 * Unlike ColumnInfo's boolean, this keeps the raw getTypeInfo code: typeNoNulls, typeNullable
	 * or typeNullableUnknown.
	 */
	public short getNullable() {
		return nullable;
	}
	public void setNullable(short nullable) {
		this.nullable = nullable;
	}
	public boolean isCaseSesitive() {
		return caseSensitive;
	}
	public void setCaseSesitive(boolean caseSensitive) {
		this.caseSensitive = caseSensitive;
	}
	/**
	 * This is the raw getTypeInfo code for how the type can be used in a WHERE clause, such as
	 * typeSearchable or typePredNone.
	 */
	public short getSearchable() {
		return searchable;
	}
	public void setSearchable(short searchable) {
		this.searchable = searchable;
	}
	public boolean isUnsighedAttribute() {
		return unsignedAttribute;
	}
	public void setUnsighedAttribute(boolean unsignedAttribute) {
		this.unsignedAttribute = unsignedAttribute;
	}
	public boolean isFixedPrecScale() {
		return fixedPrecScale;
	}
	public void setFixedPrecScale(boolean fixedPrecScale) {
		this.fixedPrecScale = fixedPrecScale;
	}
	public boolean isAutoIncrement() {
		return autoIncrement;
	}
	public void setAutoIncrement(boolean autoIncrement) {
		this.autoIncrement = autoIncrement;
	}
	public String getLocalTypeName() {
		return localTypeName;
	}
	public void setLocalTypeName(String localTypeName) {
		this.localTypeName = localTypeName;
	}
	public short getMinScale() {
		return minScale;
	}
	public void setMinScale(short minScale) {
		this.minScale = minScale;
	}
	public short getMaxScale() {
		return maxScale;
	}
	public void setMaxScale(short maxScale) {
		this.maxScale = maxScale;
	}

}
