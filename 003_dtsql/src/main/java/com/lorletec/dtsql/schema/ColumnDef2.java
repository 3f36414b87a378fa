package com.lorletec.dtsql.schema;

/**
 * Holds one source column or index column and where it goes: the target table, data type and
 * default set on the mapping panels. The mapped flag decides which list it shows in.
 */
public final class ColumnDef2 implements SqlConstants
{
	/**
	 * Despite its type name, this points to the owning table; getOwnerName reads its description
	 * or category.
	 */
	private ColumnDef tableRef = null;
	private String columnName = null;
	private String defaultValue = null;
	private String indexName = null;
	/**
	 * True once added on a panel; remove sets it back to false and clears the target fields.
	 */
	private boolean mapped = false;

	private String comment = null;
	private String tableName = null;
	private String dataType = null;
	private boolean primaryKey = false;
	private String collation = null;
	private String indexType = null;
	private String description = null;
	private String constraint = null;
	private String sortOrder = null;
	private boolean nullable = false;
	private boolean autoIncrement = false;

	public final boolean isMapped() {
		return mapped;
	}

	public final void setMapped(boolean mapped) {
		this.mapped = mapped;
	}

	public final String getColumnName() {
		return columnName;
	}

	public final void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public final String getTableName()
	{
		return tableName;
	}

	public final void setTableName(final String tableName)
	{
		this.tableName = tableName;
	}

	public final String getComment()
	{
		return comment;
	}

	public final void setComment(final String comment)
	{
		this.comment = comment;
	}

	public final boolean isPrimaryKey()
	{
		return primaryKey;
	}

	public final void setPrimaryKey(final boolean primaryKey)
	{
		this.primaryKey = primaryKey;
	}

	public final String getIndexName() {
		return indexName;
	}

	public final void setIndexName(String indexName) {
		this.indexName = indexName;
	}

	public final String getDataType()
	{
		return dataType;
	}

	public final void setDataType(final String dataType)
	{
		this.dataType = dataType;
	}

	/**
	 * A null default means SQL NULL; the panels show and accept the literal text "NULL" for it.
	 */
	public final String getDefaultValue() {
		return defaultValue;
	}

	public final void setDefaultValue(final String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public final ColumnDef getTableRef()
	{
		return tableRef;
	}

	public final void setTableRef(final ColumnDef tableRef)
	{
		this.tableRef = tableRef;
	}

	// Prefers the table's description, falls back to its category, never returns null
	public final String getOwnerName()
	{
		if (tableRef == null) {
			return "";
		}
		if (tableRef.getDescription() == null) {
			if (tableRef.getCategory() == null) {
				return "";
			}
			return tableRef.getCategory();
		}
		return tableRef.getDescription();
	}

	public final String getCollation()
	{
		return collation;
	}

	public final void setCollation(final String collation)
	{
		this.collation = collation;
	}

	public final String getIndexType()
	{
		return indexType;
	}

	public final void setIndexType(final String indexType) {
		this.indexType = indexType;
	}

	public final String getSortOrder() {
		return sortOrder;
	}

	public final void setSortOrder(final String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public final boolean isAutoIncrement()
	{
		return autoIncrement;
	}

	public final void setAutoIncrement(final boolean autoIncrement)
	{
		this.autoIncrement = autoIncrement;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(final String description)
	{
		this.description = description;
	}

	public final String getConstraint() {
		return constraint;
	}

	public final void setConstraint(final String constraint)
	{
		this.constraint = constraint;
	}

	public final boolean isNullable() {
		return nullable;
	}

	public final void setNullable(final boolean nullable)
	{
		this.nullable = nullable;
	}
}
