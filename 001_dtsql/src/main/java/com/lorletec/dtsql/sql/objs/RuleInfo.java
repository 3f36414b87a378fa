package com.lorletec.dtsql.sql.objs;

import com.lorletec.dtsql.util.Tools;

/**
 * A rule entry. Matching and display go by ruleName; getName holds the table the rule is on.
 */
public class RuleInfo extends Info {
	private String ruleName = null;
	private String definition = null;

	public String getRuleName() {
		return ruleName;
	}
	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}
	public String getDefinition() {
		return definition;
	}
	public void setDefinition(String definition) {
		this.definition = definition;
	}

	/**
	 * A rule with no ruleName shows as empty even when the table name is set. Outside a table, a
	 * rule that has a table name shows it in brackets, for example "r1 (t)".
	 */
	public String toString() {
		if (ruleName==null) return "";
		// Inside a table, or with no table name, only the rule name appears.
		if (getName()!=null && !isInTable()) return ruleName + " (" + getName() + ")";
		return ruleName;
	}

	/**
	 * The copy is built field by field like ColumnInfo.clone, so fields not listed here start at
	 * their defaults in the copy.
	 */
	public RuleInfo clone() {
		RuleInfo info = new RuleInfo();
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
		info.ruleName = this.ruleName;
		info.definition = this.definition;
		return info;
	}

	public boolean equalTo(Info info) {
		if (info==null || !(info instanceof RuleInfo)) return false;
		if (!super.equalTo(info)) return false;
		// The definition plays no part. Two rules with the same name and base fields match even
		// when their bodies differ.
		return Tools.isEqual(((RuleInfo) info).ruleName, this.ruleName);
	}
}
