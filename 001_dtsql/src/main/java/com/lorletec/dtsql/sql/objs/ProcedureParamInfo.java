/*
 * Describes one parameter of a procedure or function: its name, a direction string (IN, OUT, INOUT
 * or RET), data type and type name strings, sizes, position and an arbitrary value object. Through
 * ColumnInfoInterface it exposes the parameter name as its column name. toString builds a compact
 * signature such as "p_id  ( INTEGER(10, 2)  ) IN". update, clone and equalTo follow the same
 * field-by-field pattern as the other Info subclasses.
 */
package com.lorletec.dtsql.sql.objs;

import com.lorletec.dtsql.util.Tools;

public class ProcedureParamInfo extends Info implements ColumnInfoInterface{
	public static final String TYPE_PARAM_IN = "IN"; 
	public static final String TYPE_PARAM_OUT = "OUT";
	public static final String TYPE_PARAM_RET = "RET";
	public static final String TYPE_PARAM_IN_OUT = "INOUT";

	private String specificName = null;
	private String paramName = null;
	private String paramType = null; // IN / OUT fixed string
	private String dataType = null;
	private String typeName = null;
	/**
	 * Held as Object with no type checks; clone and update do not copy it.
	 */
	private Object value = null;
	private int maxLength = 0;
	private int numLength = 0;
	private int numScale = 0;
	private int ordinalPosition = 0;

	public String getSpecificName() {
		return specificName;
	}

	public void setSpecificName(String specificName) {
		this.specificName = specificName;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public int getOrdinalPosition() {
		return ordinalPosition;
	}

	public void setOrdinalPosition(int ordinalPosition) {
		this.ordinalPosition = ordinalPosition;
	}

	public String getParamName() {
		return paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public String getParamType() {
		return paramType;
	}

	public void setParamType(String paramType) {
		this.paramType = paramType;
	}

	public int getNumLength() {
		return numLength;
	}

	public void setNumLength(int numLength) {
		this.numLength = numLength;
	}

	public int getNumScale() {
		return numScale;
	}

	public void setNumScale(int numScale) {
		this.numScale = numScale;
	}

	/**
	 * The size comes from maxLength when positive, else from numLength, with numScale added only
	 * when positive; with both lengths zero no size is shown. Trace: paramName "p_id", typeName
	 * "INTEGER", maxLength 0, numLength 10, numScale 2 and paramType "IN" give "p_id  (
	 * INTEGER(10, 2)  ) IN". A null paramName prints as empty, but a null typeName prints as
	 * "null".
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append((paramName == null ? "" : paramName)).append("  ( ").append(
				this.typeName);

		if (this.maxLength > 0) {
			buffer.append("(").append(this.maxLength).append(") ");
		} else if (this.numLength > 0) {
			buffer.append("(").append(this.numLength);
			if (this.numScale > 0) {
				buffer.append(", ").append(this.numScale);
			}
			buffer.append(") ");
		}
		buffer.append(" ) ");
		// IN must match exactly, while OUT, INOUT and RET match in any case. Any other value,
		// including null, appends no direction.
		if (TYPE_PARAM_IN.equals(this.paramType)
				|| TYPE_PARAM_OUT.equalsIgnoreCase(this.paramType)
				|| TYPE_PARAM_IN_OUT.equalsIgnoreCase(this.paramType)
				|| TYPE_PARAM_RET.equalsIgnoreCase(this.paramType)) {
			buffer.append(this.paramType);
		}
		return buffer.toString();
	}

	/**
	 * Only the three name fields are padded to 20 characters; the rest use the default width of
	 * 10.
	 */
	public String toDetailString() {
		return new StringBuffer().append(super.toDetailString()).append(", ")
				.append("specificName    = ").append(
						Info.getFixStr(this.specificName, 20)).append(", ")
				.append("paramName       = ").append(
						Info.getFixStr(this.paramName, 20)).append(", ")
				.append("paramType       = ").append(
						Info.getFixStr(this.paramType, 20)).append(", ")
				.append("typeName        = ").append(
						Info.getFixStr(this.typeName)).append(", ")
				.append("dataType        = ").append(
						Info.getFixStr(this.dataType)).append(", ").append(
						"maxLength       = ").append(
						Info.getFixStr(this.maxLength)).append(", ").append(
						"numScale        = ").append(
						Info.getFixStr(this.numScale)).append(", ").append(
						"ordinalPosition = ").append(
						Info.getFixStr(this.ordinalPosition)).toString();
	}

	/**
	 * Has no null check, so a null argument throws NullPointerException. value, addition3, comment
	 * and option keep their current contents.
	 */
	public void update(ProcedureParamInfo paramInfo) {
		setAddition1(paramInfo.getAddition1());
		setAddition2(paramInfo.getAddition2());
		setDataType(paramInfo.getDataType());
		setInTable(paramInfo.isInTable());
		setMaxLength(paramInfo.getMaxLength());
		setName(paramInfo.getName());
		setNumLength(paramInfo.getNumLength());
		setNumScale(paramInfo.getNumScale());
		setOrdinalPosition(paramInfo.getOrdinalPosition());
		setParamName(paramInfo.getParamName());
		setParamType(paramInfo.getParamType());
		setSpecificName(paramInfo.getSpecificName());
		setTableCatalog(paramInfo.getTableCatalog());
		setTableSchema(paramInfo.getTableSchema());
		setTypeName(paramInfo.getTypeName());
		setNodeType(paramInfo.getNodeType());
	}

	/**
	 * Copies the same fields as update, so the copy's value starts null.
	 */
	public ProcedureParamInfo clone() {
		ProcedureParamInfo param = new ProcedureParamInfo();
		param.setAddition1(this.getAddition1());
		param.setAddition2(this.getAddition2());
		param.setDataType(this.getDataType());
		param.setInTable(this.isInTable());
		param.setMaxLength(this.getMaxLength());
		param.setName(this.getName());
		param.setNumLength(this.getNumLength());
		param.setNumScale(this.getNumScale());
		param.setOrdinalPosition(this.getOrdinalPosition());
		param.setParamName(this.getParamName());
		param.setParamType(this.getParamType());
		param.setSpecificName(this.getSpecificName());
		param.setTableCatalog(this.getTableCatalog());
		param.setTableSchema(this.getTableSchema());
		param.setTypeName(this.getTypeName());
		param.setNodeType(this.getNodeType());
		return param;
	}

	/**
	 * Matches the Info identity fields and then the parameter name under Tools.isEqual.
	 */
	public boolean equalTo(Info info) {
		if (info == null || !(info instanceof ProcedureParamInfo)) {
			return false;
		}

		if (super.equalTo(info) && Tools
				.isEqual(((ProcedureParamInfo) info).getParamName(), this.getParamName())) {
			return true;
		}
		return false;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	/**
	 * Lets code written against ColumnInfoInterface treat a parameter like a column, keyed by its
	 * parameter name.
	 */
	public String getColumnName() {
		return getParamName();
	}
}
