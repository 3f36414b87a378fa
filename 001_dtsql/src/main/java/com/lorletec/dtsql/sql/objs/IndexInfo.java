/*
 * Holds index-level metadata on top of Info: the index name, a uniqueness string, a type string
 * and a vector of IndexColumnInfo entries for the index's columns. clone and update copy the
 * scalar fields, and update also shares the column vector. equalTo and equal match indexes by the
 * Info identity plus the index name.
 */
package com.lorletec.dtsql.sql.objs;

import com.lorletec.dtsql.util.Tools;

import java.util.Vector;

public class IndexInfo extends Info {
	private String indexName = null;
	private String nonUniqueStr = null; 
	private String type = null;
	/**
	 * Starts empty for each new object. setIdxColumnVec and update replace the reference, so after
	 * update both objects share one vector and changes through either are visible in the other.
	 */
	private Vector<IndexColumnInfo> idxColumnVec = new Vector<IndexColumnInfo>();
	
	public String getIndexName() {
		return indexName;
	}
	public void setIndexName(String indexName) {
		this.indexName = indexName;
	}
	public String getNonUniqueStr() {
		return nonUniqueStr;
	}
	public void setNonUniqueStr(String nonUniqueStr) {
		this.nonUniqueStr = nonUniqueStr;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * Empty when indexName is null. When inTable is set or name is null it returns just the index
	 * name. Otherwise it returns index and name together, e.g. "IDX_ID (ORDERS)".
	 */
	public String toString() {
		if(this.getIndexName()==null){
			return "";
		} else {
			if (this.isInTable() || this.getName()==null){
				return this.getIndexName();
			}
		}		
		return this.getIndexName() + " (" + this.getName() + ")";
	}
	public String toDetailString() {
		return (new StringBuffer().append(super.toDetailString())
		.append(", ").append(", indexName      = ").append(Info.getFixStr(this.indexName))
		.append(", nonUniqueStr   = ").append(Info.getFixStr(this.nonUniqueStr))
		.append(", type           = ").append(Info.getFixStr(this.type))
		.toString() );
	}
	
	/**
	 * The copy keeps its own empty column vector because the vector is not copied.
	 */
	public IndexInfo clone(){
		IndexInfo idxInfo = new IndexInfo();  
		idxInfo.setTableCatalog(this.getTableCatalog());
		idxInfo.setTableSchema(this.getTableSchema());
		idxInfo.setName(this.getName());
		idxInfo.setInTable(this.isInTable());
		idxInfo.setNodeType(this.getNodeType());
		idxInfo.setIndexName(this.getIndexName());
		idxInfo.setNonUniqueStr(this.getNonUniqueStr());		
		idxInfo.setType(this.getType());
		return idxInfo;
	}
	
	
	public void update(IndexInfo idxInfo){
		
		if (idxInfo==null) return;
		
		setTableCatalog(idxInfo.getTableCatalog());
		setTableSchema(idxInfo.getTableSchema());
		setName(idxInfo.getName());
		setInTable(idxInfo.isInTable());
		setNodeType(idxInfo.getNodeType());		
		setIndexName(idxInfo.getIndexName());
		setNonUniqueStr(idxInfo.getNonUniqueStr());		
		setType(idxInfo.getType());
		setIdxColumnVec(idxInfo.getIdxColumnVec());
	}
	
	public Vector<IndexColumnInfo> getIdxColumnVec() {
		return idxColumnVec;
	}
	public void setIdxColumnVec(Vector<IndexColumnInfo> idxColumnVec) {
		this.idxColumnVec = idxColumnVec;
	}
	public boolean equalTo(Info info) {
		if (info==null || !(info instanceof IndexInfo)){
			return false;
		}
		if (super.equalTo(info) && Tools.isEqual(((IndexInfo)info).getIndexName(), this.getIndexName())){
			return true;
		}
		return false;		
	}
	/**
	 * Same test as equalTo, so unlike Info.equal the node type is compared here too.
	 */
	public boolean equal(Info info) {
		if (info==null || !(info instanceof IndexInfo)){
			return false;
		}
		if (super.equalTo(info) && Tools.isEqual(((IndexInfo)info).getIndexName(), this.getIndexName())){
			return true;
		}
		return false;		
	}
}
