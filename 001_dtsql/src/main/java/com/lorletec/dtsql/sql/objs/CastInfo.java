package com.lorletec.dtsql.sql.objs;

/**
 * A cast between two data types, with the function that performs it. A cast has no name of its
 * own; it is known by its source and target types.
 */
public class CastInfo extends Info {
	private String sourceType = null;
	private String targetType = null;
	/**
	 * The function doing the conversion. It is not part of toString.
	 */
	private String function = null;

	public String getSourceType() {
		return sourceType;
	}
	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}
	public String getTargetType() {
		return targetType;
	}
	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}
	public String getFunction() {
		return function;
	}
	public void setFunction(String function) {
		this.function = function;
	}

	/**
	 * Shows the cast as in CREATE CAST, for example "(int4 AS int8)"; "" when neither type is set.
	 */
	public String toString() {
		if (sourceType==null && targetType==null) return "";
		// With only one type set, the other prints as the word null, for example "(int4 AS null)".
		return "(" + sourceType + " AS " + targetType + ")";
	}
}
