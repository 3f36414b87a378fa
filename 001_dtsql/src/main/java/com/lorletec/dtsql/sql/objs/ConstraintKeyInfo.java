/*
 * Describes one column of a constraint: the constraint's name and type, the column and its
 * position, and for foreign keys the referenced catalog, schema, table, column and position.
 * toString and toDetailString turn these fields into a display label and a detailed text. clone
 * returns a new object, and update overwrites this one in place from another. equalTo identifies a
 * key row by the Info-level match plus the column name, not by the constraint name.
 */
package com.lorletec.dtsql.sql.objs;

import com.lorletec.dtsql.util.Tools;

public class ConstraintKeyInfo extends Info {

	/**
	 * ConstraintInfo.equal matches this against its own constraint name. A null value makes
	 * toString return an empty label.
	 */
	private String constraintName = null;
	/**
	 * Holds one of the ConstraintInfo constants; only CONSTRAINT_FK changes the toString output.
	 */
	private String constraintType = null;
	private String columnList = null;
	private String columnName = null;
	/**
	 * Defaults to 0 until set, as does referencePosition.
	 */
	private int ordinalPosition = 0;
	/**
	 * These fields hold the referenced catalog, schema, table, column and position. toString uses
	 * only the table and column, and only for foreign keys.
	 */
	private String referenceCatalog = null;
	private String referenceSchema = null;
	private String referenceTable = null;
	private String referenceColName = null;
	private int referencePosition = 0;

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
	 * @return the columnName
	 */
	public String getColumnName() {
		return columnName;
	}

	/**
	 * @param columnName
	 *            the columnName to set
	 */
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public int getOrdinalPosition() {
		return ordinalPosition;
	}

	public void setOrdinalPosition(int ordinalPosition) {
		this.ordinalPosition = ordinalPosition;
	}

	/**
	 * @return the referenceCatalog
	 */
	public String getReferenceCatalog() {
		return referenceCatalog;
	}

	/**
	 * @param referenceCatalog
	 *            the referenceCatalog to set
	 */
	public void setReferenceCatalog(String referenceCatalog) {
		this.referenceCatalog = referenceCatalog;
	}

	/**
	 * @return the referenceColName
	 */
	public String getReferenceColName() {
		return referenceColName;
	}

	/**
	 * @param referenceColName
	 *            the referenceColName to set
	 */
	public void setReferenceColName(String referenceColName) {
		this.referenceColName = referenceColName;
	}

	/**
	 * @return the referenceSchema
	 */
	public String getReferenceSchema() {
		return referenceSchema;
	}

	/**
	 * @param referenceSchema
	 *            the referenceSchema to set
	 */
	public void setReferenceSchema(String referenceSchema) {
		this.referenceSchema = referenceSchema;
	}

	/**
	 * @return the referenceTable
	 */
	public String getReferenceTable() {
		return referenceTable;
	}

	/**
	 * @param referenceTable
	 *            the referenceTable to set
	 */
	public void setReferenceTable(String referenceTable) {
		this.referenceTable = referenceTable;
	}

	/**
	 * @return the referencePosition
	 */
	public int getReferencePosition() {
		return referencePosition;
	}

	/**
	 * @param referencePosition
	 *            the referencePosition to set
	 */
	public void setReferencePosition(int referencePosition) {
		this.referencePosition = referencePosition;
	}

	@Override
	public String toString() {
		if (this.constraintName == null)
			return "";
		// Foreign keys show the link: column CUST_ID referencing ID in CUSTOMER gives "CUST_ID =>
		// ID (CUSTOMER)". A null reference part prints as "null" through string concatenation.
		// Every other type shows just the column name.
		if (ConstraintInfo.CONSTRAINT_FK.equals(this.getConstraintType())) {
			return this.columnName + " => " + this.referenceColName + " (" + this.referenceTable + ")";
		} else {
			return this.columnName;
		}
	}
	
	public String toDetailString(){
		StringBuffer result = new StringBuffer();
		// Appends the constraint, column and reference fields after the Info details, with each
		// label padded so the equals signs line up.
		result.append(super.toDetailString());
		result.append(", ").append("constraintName    = ").append(getFixStr(constraintName));
		result.append(", ").append("constraintType    = ").append(getFixStr(constraintType));
		result.append(", ").append("columnName        = ").append(getFixStr(columnName));
		result.append(", ").append("ordinalPosition   = ").append(getFixStr(ordinalPosition));
		result.append(", ").append("referenceCatalog  = ").append(getFixStr(referenceCatalog));
		result.append(", ").append("referenceSchema   = ").append(getFixStr(referenceSchema));
		result.append(", ").append("referenceTable    = ").append(getFixStr(referenceTable));
		result.append(", ").append("referenceColName  = ").append(getFixStr(referenceColName));
		result.append(", ").append("referencePosition = ").append(getFixStr(referencePosition));
		result.append(", ");
		return result.toString();		
	}
	
	/**
	 * Creates a new object and copies the Info and key fields into it through the setters, so
	 * later setter calls on either object do not change the other.
	 */
	public ConstraintKeyInfo clone(){
		ConstraintKeyInfo result = new ConstraintKeyInfo();
		result.setTableCatalog(this.getTableCatalog());
		result.setTableSchema(this.getTableSchema());
		result.setName(this.getName());
		result.setInTable(this.isInTable());
		result.setNodeType(this.getNodeType());
		result.setConstraintName(this.getConstraintName());
		result.setConstraintType(this.getConstraintType());
		result.setColumnName(this.getColumnName());
		result.setOrdinalPosition(this.getOrdinalPosition());
		result.setReferenceCatalog(this.getReferenceCatalog());
		result.setReferenceSchema(this.getReferenceSchema());
		result.setReferenceTable(this.getReferenceTable());
		result.setReferenceColName(this.getReferenceColName());
		result.setReferencePosition(this.getReferencePosition());
		return result;
	}
	
	public void update(ConstraintKeyInfo ckInfo){
		// A null argument leaves this object unchanged instead of throwing, unlike
		// ConstraintInfo.update.
		if(ckInfo == null) return;
		this.setTableCatalog(ckInfo.getTableCatalog());
		this.setTableSchema(ckInfo.getTableSchema());
		this.setName(ckInfo.getName());
		this.setInTable(ckInfo.isInTable());
		this.setNodeType(ckInfo.getNodeType());
		this.setConstraintName(ckInfo.getConstraintName());
		this.setConstraintType(ckInfo.getConstraintType());
		this.setColumnName(ckInfo.getColumnName());
		this.setOrdinalPosition(ckInfo.getOrdinalPosition());
		this.setReferenceCatalog(ckInfo.getReferenceCatalog());
		this.setReferenceSchema(ckInfo.getReferenceSchema());
		this.setReferenceTable(ckInfo.getReferenceTable());
		this.setReferenceColName(ckInfo.getReferenceColName());
		this.setReferencePosition(ckInfo.getReferencePosition());	
		this.setInTable(ckInfo.isInTable());
	}

	public String getColumnList() {
		return columnList;
	}

	public void setColumnList(String columnList) {
		this.columnList = columnList;
	}
	
	/**
	 * Needs a ConstraintKeyInfo, the Info-level match and an equal column name. The constraint
	 * name is not compared here, so it is ConstraintInfo.equal that ties a key row to its
	 * constraint.
	 */
	public boolean equalTo(Info o){
		if(o==null || !(o instanceof ConstraintKeyInfo)) return false;
		if(super.equalTo(o)
				&& Tools.isEqual(((ConstraintKeyInfo)o).getColumnName(), this.getColumnName())){
			return true;
		}
		return false;
	}

}
