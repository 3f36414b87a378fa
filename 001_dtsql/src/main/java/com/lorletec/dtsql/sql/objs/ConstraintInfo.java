/*
 * Describes one table constraint by its name, type, referential update and delete rules and
 * definition text. Its key columns are kept as ConstraintKeyInfo entries in a Vector. toString
 * builds a display label shaped by the inTable flag, and toDetailString extends the Info detail
 * text. clone makes a new object, while update overwrites this one in place from another, so
 * existing references to it see the new values. equalTo matches only other constraints, whereas
 * equal also matches a ConstraintKeyInfo that carries the same constraint name.
 */
package com.lorletec.dtsql.sql.objs;

import com.lorletec.dtsql.util.Tools;

import java.util.Vector;

public class ConstraintInfo extends Info {

	/**
	 * These are the values stored in constraintType. ConstraintKeyInfo.toString compares its own
	 * type against CONSTRAINT_FK to decide whether to show the referenced column.
	 */
	public static final String CONSTRAINT_PK = "Primary Key";
	public static final String CONSTRAINT_FK = "Foreign Key";
	public static final String CONSTRAINT_CK = "Check";
	public static final String CONSTRAINT_UQ = "Unique";

	private String constraintName = null;
	private String constraintType = null;
	private String updateRule = null;
	private String deleteRule = null;
	private String definition = null;
	private Vector<ConstraintKeyInfo> constraintKeyVec = new Vector<ConstraintKeyInfo>();

	/**
	 * 表格說明中，此 Constraint 是否在 Table 裡面
	 */
	private boolean inTable = false;

	/**
	 * @return the constraintName
	 */
	public String getConstraintName() {
		return constraintName;
	}

	/**
	 * @param constraintName
	 *            the constraintName to set
	 */
	public void setConstraintName(String constraintName) {
		this.constraintName = constraintName;
	}

	/**
	 * @return the constraintType
	 */
	public String getConstraintType() {
		return constraintType;
	}

	/**
	 * @param constraintType
	 *            the constraintType to set
	 */
	public void setConstraintType(String constraintType) {
		this.constraintType = constraintType;
	}

	/**
	 * @return the deleteRule
	 */
	public String getDeleteRule() {
		return deleteRule;
	}

	/**
	 * @param deleteRule
	 *            the deleteRule to set
	 */
	public void setDeleteRule(String deleteRule) {
		this.deleteRule = deleteRule;
	}

	/**
	 * @return the updateRule
	 */
	public String getUpdateRule() {
		return updateRule;
	}

	/**
	 * @param updateRule
	 *            the updateRule to set
	 */
	public void setUpdateRule(String updateRule) {
		this.updateRule = updateRule;
	}

	/**
	 * Overrides the Info accessor to read this class's own inTable field.
	 */
	public boolean isInTable() {
		return inTable;
	}

	public void setInTable(boolean inTable) {
		this.inTable = inTable;
	}

	/**
	 * @return the constraintKeyVec
	 */
	public Vector<ConstraintKeyInfo> getConstraintKeyVec() {
		return constraintKeyVec;
	}

	/**
	 * @param constraintKeyVec
	 *            the constraintKeyVec to set
	 */
	public void setConstraintKeyVec(Vector<ConstraintKeyInfo> constraintKeyVec) {
		this.constraintKeyVec = constraintKeyVec;
	}

	/**
	 * @return the definition
	 */
	public String getDefinition() {
		return definition;
	}

	/**
	 * @param definition
	 *            the definition to set
	 */
	public void setDefinition(String definition) {
		this.definition = definition;
	}

	@Override
	public String toString() {
		// A constraint without a name shows as an empty label. Otherwise inTable decides whether
		// the name is appended: PK_A of type Primary Key with name ORDERS gives "PK_A  (Primary
		// Key)" when true and "PK_A  (Primary Key, ORDERS)" when false.
		if(this.constraintName==null) return "";
		if(this.isInTable()) return this.constraintName + "  (" + this.constraintType + ")" ; 
		return this.constraintName + "  (" + this.constraintType + ", " + this.getName() + ")" ;
	}

	public String toDetailString() {
		StringBuffer result = new StringBuffer();
		// Adds the name, type and both rules to the Info details; the definition and the key
		// Vector are not included.
		result.append(super.toDetailString());
		result.append(", ").append("constraintName = ").append(getFixStr(constraintName));
		result.append(", ").append("constraintType = ").append(getFixStr(constraintType));
		result.append(", ").append("updateRule     = ").append(getFixStr(updateRule));
		result.append(", ").append("deleteRule     = ").append(getFixStr(deleteRule));
		result.append(", ");
		return result.toString();
	}

	public ConstraintInfo clone() {
		ConstraintInfo result = new ConstraintInfo();
		result.setTableCatalog(this.getTableCatalog());
		result.setTableSchema(this.getTableSchema());
		result.setName(this.getName());
		result.setInTable(this.isInTable());
		result.setNodeType(this.getNodeType());
		result.setConstraintName(this.getConstraintName());
		result.setConstraintType(this.getConstraintType());
		result.setDeleteRule(this.getDeleteRule());
		result.setUpdateRule(this.getUpdateRule());
		result.setDefinition(this.getDefinition());
		result.setInTable(this.inTable);
		return result;
	}

	/**
	 * Copies every field, including the key Vector reference, so this object and info share one
	 * key list afterwards. A null info throws NullPointerException at the first call.
	 */
	public void update(ConstraintInfo info) {
		this.setTableCatalog(info.getTableCatalog());
		this.setTableSchema(info.getTableSchema());
		this.setName(info.getName());
		this.setInTable(info.isInTable());
		this.setNodeType(info.getNodeType());
		this.setConstraintName(info.getConstraintName());
		this.setConstraintType(info.getConstraintType());
		this.setDeleteRule(info.getDeleteRule());
		this.setUpdateRule(info.getUpdateRule());
		this.setDefinition(info.getDefinition());
		this.setConstraintKeyVec(info.getConstraintKeyVec());
		this.setInTable(info.inTable);
	}

	@Override
	public boolean equalTo(Info o) {
		// Requires the Info-level match and the same constraint name; any other Info subtype is
		// rejected.
		if (o == null || !(o instanceof ConstraintInfo))
			return false;
		if (super.equalTo(o) && Tools.isEqual(((ConstraintInfo) o).getConstraintName(), this.getConstraintName())) {
			return true;
		}
		return false;
	}

	/**
	 * Unlike equalTo, this also accepts a ConstraintKeyInfo with the same constraint name, so a
	 * key row and its constraint compare equal when the Info-level check passes too.
	 */
	public boolean equal(Info o) {
		if (o == null)
			return false;
		if (o instanceof ConstraintInfo) {
			if (super.equalTo(o) && Tools.isEqual(((ConstraintInfo) o).getConstraintName(), this.getConstraintName())) {
				return true;
			}
			return false;
		} else if (o instanceof ConstraintKeyInfo) {
			if (super.equalTo(o) && Tools.isEqual(((ConstraintKeyInfo) o).getConstraintName(), this.getConstraintName())) {
				return true;
			}
			return false;
		} else {
			return false;
		}
	}

}
