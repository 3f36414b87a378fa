package com.lorletec.dtsql.sql.objs;

import java.util.Vector;

/**
 * A table entry. It owns vectors of columns, constraints, indexes and triggers, which start
 * empty.
 */
public class TableInfo extends Info {
	/**
	 * The table-level fields start null, and viewDefIdx starts at 0, until the readers fill them.
	 */
	private String tableType = null;
	private String remarks = null;
	private String refGeneration = null;
	private String selfRefColName = null;
	private int viewDefIdx = 0;
	private String viewDefinition = null;
	private String typeCat = null;
	private String typeSchema = null;
	private String typeName = null;
	/**
	 * Each item vector starts empty, never null, so callers can iterate it without a null check
	 * unless setColumnsInfo was given null.
	 */
	private Vector<ColumnInfo> columnsInfo = new Vector<ColumnInfo>();
	private Vector<ConstraintInfo> constraintsInfo = new Vector<ConstraintInfo>();
	private Vector<IndexInfo> indexesInfo = new Vector<IndexInfo>();
	private Vector<TriggerInfo> triggerInfo = new Vector<TriggerInfo>();

	public String getTableType() {
		return tableType;
	}
	public void setTableType(String tableType) {
		this.tableType = tableType;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public String getRefGeneration() {
		return refGeneration;
	}
	public void setRefGeneration(String refGeneration) {
		this.refGeneration = refGeneration;
	}
	public void setSelfRefColName(String selfRefColName) {
		this.selfRefColName = selfRefColName;
	}
	public int getViewDefIdx() {
		return viewDefIdx;
	}
	public void setViewDefIdx(int viewDefIdx) {
		this.viewDefIdx = viewDefIdx;
	}
	public String getViewDefinition() {
		return viewDefinition;
	}
	public void setViewDefinition(String viewDefinition) {
		this.viewDefinition = viewDefinition;
	}
	public String getTypeCat() {
		return typeCat;
	}
	public void setTypeCat(String typeCat) {
		this.typeCat = typeCat;
	}
	public String getTypeSchema() {
		return typeSchema;
	}
	public void setTypeSchema(String typeSchema) {
		this.typeSchema = typeSchema;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	/**
	 * Returns the table's own vector, not a copy, so adding or removing through it changes this
	 * table.
	 */
	public Vector<ColumnInfo> getColumnsInfo() {
		return columnsInfo;
	}
	/**
	 * The given vector is stored as is, so the caller and the table share it.
	 */
	public void setColumnsInfo(Vector<ColumnInfo> columnsInfo) {
		this.columnsInfo = columnsInfo;
	}
	public Vector<ConstraintInfo> getConstraintsInfo() {
		return constraintsInfo;
	}
	public Vector<IndexInfo> getIndexesInfo() {
		return indexesInfo;
	}
	public Vector<TriggerInfo> getTriggerInfo() {
		return triggerInfo;
	}

	/**
	 * Shows the bare table name, or "" when there is none; the option is not appended.
	 */
	public String toString() {
		if (getName()==null) return "";
		return getName();
	}

	/**
	 * Shallow copy: the column, constraint, index and trigger vectors are shared with the copy.
	 * The properties map is copied into the clone's own map.
	 */
	public TableInfo clone() {
		TableInfo info = new TableInfo();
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
		// origInfo is passed on as the same object, so a clone of a backed-up table points at the
		// same saved state.
		info.setOrigInfo(getOrigInfo());
		info.setTableCatalog(getTableCatalog());
		info.setTableSchema(getTableSchema());
		info.tableType = this.tableType;
		info.remarks = this.remarks;
		info.refGeneration = this.refGeneration;
		info.selfRefColName = this.selfRefColName;
		info.viewDefIdx = this.viewDefIdx;
		info.viewDefinition = this.viewDefinition;
		info.typeCat = this.typeCat;
		info.typeSchema = this.typeSchema;
		info.typeName = this.typeName;
		// The clone gets these same four vectors, so an item added to the clone also appears in
		// this table; backup replaces them before storing the copy.
		info.columnsInfo = this.columnsInfo;
		info.constraintsInfo = this.constraintsInfo;
		info.indexesInfo = this.indexesInfo;
		info.triggerInfo = this.triggerInfo;
		// getProperties() is assumed non-null on both objects; only the entries are copied, so
		// later puts on either map stay separate.
		info.getProperties().putAll(getProperties());
		return info;
	}

	/**
	 * Stores a copy of this table with copied items as origInfo, then backs up every item, so the
	 * table and each of its columns, constraints, indexes and triggers keep their own starting
	 * state. Items added later have no origInfo and count as new.
	 */
	public void backup() {
		// clone() runs first for the scalar fields; the vectors it shares are swapped for fresh
		// ones below.
		TableInfo info = clone();
		// A new vector is needed here, or the copies would be appended to the live table's own
		// column list.
		info.columnsInfo = new Vector<ColumnInfo>();
		for (ColumnInfo cinfo : this.columnsInfo) {
			// Columns are only cloned, while constraints, indexes and triggers are also run
			// through update.
			info.columnsInfo.add(cinfo.clone());
		}
		info.constraintsInfo = new Vector<ConstraintInfo>();
		for (ConstraintInfo cinfo : this.constraintsInfo) {
			// update runs after clone to carry over the key vector as well.
			ConstraintInfo ncinfo = cinfo.clone();
			ncinfo.update(cinfo);
			info.constraintsInfo.add(ncinfo);
		}
		info.indexesInfo = new Vector<IndexInfo>();
		for (IndexInfo iinfo : this.indexesInfo) {
			IndexInfo niinfo = iinfo.clone();
			niinfo.update(iinfo);
			info.indexesInfo.add(niinfo);
		}
		info.triggerInfo = new Vector<TriggerInfo>();
		for (TriggerInfo tinfo : this.triggerInfo) {
			TriggerInfo ntinfo = tinfo.clone();
			ntinfo.update(tinfo);
			info.triggerInfo.add(ntinfo);
		}
		// This replaces any earlier origInfo, so calling backup again moves the baseline to the
		// current state.
		setOrigInfo(info);
		// Each live item is backed up only after the table copy is stored, so every level keeps
		// its own saved state.
		for (ColumnInfo cinfo : this.columnsInfo) {
			cinfo.backup();
		}
		for (ConstraintInfo cinfo : this.constraintsInfo) {
			cinfo.backup();
		}
		for (IndexInfo iinfo : this.indexesInfo) {
			iinfo.backup();
		}
		for (TriggerInfo tinfo : this.triggerInfo) {
			tinfo.backup();
		}
	}

	/**
	 * Only another TableInfo can be equal. Items and table fields are ignored, and the rest is
	 * left to Info.
	 */
	public boolean equalTo(Info info) {
		// The instanceof check already fails for null, so the null test only makes that case
		// explicit.
		if (info==null || !(info instanceof TableInfo)) return false;
		return super.equalTo(info);
	}
}
