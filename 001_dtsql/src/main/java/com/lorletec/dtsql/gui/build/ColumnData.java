package com.lorletec.dtsql.gui.build;

/**
 * Holds one column of a table chosen in the builder and what the builder panels set on it: the
 * aggregate function, the WHERE and HAVING conditions, GROUP BY, ORDER BY and the insert/update
 * values. The selected flag decides which list it shows in.
 */
public final class ColumnData implements BuildDefines
{
	/**
	 * Points to the owning table; getTableName reads its alias or its table name.
	 */
	private TableData tableData = null;
	/**
	 * The bare column name; the table part comes from getTableName.
	 */
	private String colName = null;
	private String value = null;
	private String condition = null;
	/**
	 * True once added on a panel; remove sets it back to false and clears the fields it set.
	 */
	private boolean selected = false;

	/**
	 * Aggregate function for the column, null when none is set.
	 */
	private String function = null;
	private String option = null;
	private String newValue = null;
	/**
	 * True when the column's type needs its values in single quotes.
	 */
	private boolean quote = false;
	/**
	 * The having fields mirror function, option and value, but for the HAVING clause.
	 */
	private String havingCondition = null;
	private String havingFunction = null;
	private String havingOption = null;
	private String havingValue = null;
	private String orderBy = null;
	/**
	 * True when the WHERE value names another column, so it is not quoted.
	 */
	private boolean valueIsColName = false;
	/**
	 * True when the column is in GROUP BY; it is independent of selected.
	 */
	private boolean groupBy = false;

	public final boolean isSelected() {
		return selected;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public final String getColName() {
		return colName;
	}

	public final void setColName(String colName) {
		this.colName = colName;
	}

	public final String getOption()
	{
		return option;
	}

	public final void setOption(final String option)
	{
		this.option = option;
	}

	public final String getFunction()
	{
		return function;
	}

	public final void setFunction(final String function)
	{
		this.function = function;
	}

	/**
	 * Set from the column's type; a WHERE value that names a column is not quoted even when this
	 * is true.
	 */
	public final boolean isQuote()
	{
		return quote;
	}

	public final void setQuote(final boolean quote)
	{
		this.quote = quote;
	}

	public final String getCondition() {
		return condition;
	}

	public final void setCondition(String condition) {
		this.condition = condition;
	}

	public final String getNewValue()
	{
		return newValue;
	}

	public final void setNewValue(final String newValue)
	{
		this.newValue = newValue;
	}

	/**
	 * A null value means SQL NULL; the panels show and accept the literal text "NULL" for it.
	 */
	public final String getValue() {
		return value;
	}

	public final void setValue(final String value) {
		this.value = value;
	}

	public final TableData getTableData()
	{
		return tableData;
	}

	public final void setTableData(final TableData tableData)
	{
		this.tableData = tableData;
	}

	// Prefers the table's alias, falls back to its table name, never returns null
	public final String getTableName()
	{
		// An alias that is an empty string is returned as is; only a null alias falls back to the
		// table name.
		if (tableData == null) {
			return "";
		}
		if (tableData.getAlias() == null) {
			if (tableData.getTable() == null) {
				return "";
			}
			return tableData.getTable();
		}
		return tableData.getAlias();
	}

	public final String getHavingCondition()
	{
		return havingCondition;
	}

	public final void setHavingCondition(final String havingCondition)
	{
		this.havingCondition = havingCondition;
	}

	public final String getHavingFunction()
	{
		return havingFunction;
	}

	public final void setHavingFunction(final String havingFunction) {
		this.havingFunction = havingFunction;
	}

	public final String getHavingOption() {
		return havingOption;
	}

	public final void setHavingOption(final String havingOption) {
		this.havingOption = havingOption;
	}

	public final boolean isGroupBy()
	{
		return groupBy;
	}

	public final void setGroupBy(final boolean groupBy)
	{
		this.groupBy = groupBy;
	}

	public final String getHavingValue() {
		return havingValue;
	}

	public final void setHavingValue(final String havingValue)
	{
		this.havingValue = havingValue;
	}

	public final String getOrderBy() {
		return orderBy;
	}

	public final void setOrderBy(final String orderBy)
	{
		this.orderBy = orderBy;
	}

	/**
	 * When true, the WHERE value is used as a column reference.
	 */
	public final boolean isValueIsColName() {
		return valueIsColName;
	}

	public final void setValueIsColName(final boolean valueIsColName)
	{
		this.valueIsColName = valueIsColName;
	}
}
