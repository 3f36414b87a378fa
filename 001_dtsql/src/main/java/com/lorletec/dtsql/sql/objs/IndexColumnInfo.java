/*
 * Describes one column entry of a database index, layered on IndexInfo and the Info base: Info
 * supplies catalog, schema, name, node type and the inTable flag, IndexInfo adds the index name,
 * and this class adds per-column values such as position, sort order, cardinality, pages, filter
 * condition and definition. Callers fill it through setters, copy it with clone or update, render
 * it with toString or the padded toDetailString, and match entries with equalTo, which extends the
 * IndexInfo test with the column name.
 */
package com.lorletec.dtsql.sql.objs;

import com.lorletec.dtsql.util.Tools;

public class IndexColumnInfo extends IndexInfo {
	public static final String ASC = "ASC";
	public static final String DESC = "DESC";
	public final static int STATISTIC = 0;
	public static final int CLUSTERED = 1;
	public static final int HASHED = 2;
	public static final int OTHER = 3;
	public static final int TABLE_COLUMN = 0;
	public static final int INDEX_COLUMN = 1;
    
	/**
	 * nonUniqueStr and type are declared again here with the same names as private fields in
	 * IndexInfo; this class's getters and setters read and write these copies, while methods
	 * written in IndexInfo still use IndexInfo's own fields.
	 */
	private String nonUniqueStr = null;
	private boolean nonUnique = false;
	private String indexQualifier = null;
	private String type = null;
	private short ordinalPosition = 0;
	private String columnName = null;
	private String ascOrDesc = null;
	private int cardinality = 0;
	private int pages = 0;
	private String filterCondition = null;
	private String definition = null;
	
	public String getAscOrDesc() {
		return ascOrDesc;
	}
	public void setAscOrDesc(String ascOrDesc) {
		this.ascOrDesc = ascOrDesc;
	}
	public int getCardinality() {
		return cardinality;
	}
	public void setCardinality(int cardinality) {
		this.cardinality = cardinality;
	}
	public String getColumnName() {
		return columnName;
	}
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
	public String getFilterCondition() {
		return filterCondition;
	}
	public void setFilterCondition(String filterCondition) {
		this.filterCondition = filterCondition;
	}
	public String getIndexQualifier() {
		return indexQualifier;
	}
	public void setIndexQualifier(String indexQualifier) {
		this.indexQualifier = indexQualifier;
	}
	public boolean isNonUnique() {
		return nonUnique;
	}
	public void setNonUnique(boolean nonUnique) {
		this.nonUnique = nonUnique;
	}
	public short getOrdinalPosition() {
		return ordinalPosition;
	}
	public void setOrdinalPosition(short ordinalPosition) {
		this.ordinalPosition = ordinalPosition;
	}
	public int getPages() {
		return pages;
	}
	public void setPages(int pages) {
		this.pages = pages;
	}
	
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	
	
	
	/**
	 * Returns an empty string unless both the inherited name and columnName are set. When inTable
	 * is true the name is left out: columnName "ID", position 1, unique gives "ID  ( 1 : unique
	 * )". Otherwise the name is inserted, so name "ORDERS", position 2, non-unique gives "ID  (
	 * ORDERS, 2 : non-unique )".
	 */
	public String toString(){
		
		if (isInTable()){
			if (getName()==null || columnName==null){
				return "";
			} else {
				return this.columnName + "  ( " + this.ordinalPosition + (nonUnique?" : non-unique":" : unique") + " )";
			}
		} else {
			if (getName()==null || this.columnName==null){
				return "";
			} else {
				return this.columnName + "  ( " + this.getName()  + ", " + this.ordinalPosition + (nonUnique?" : non-unique":" : unique") + " )";
			}
			
		}
	}
	/**
	 * The inherited part prints IndexInfo's own nonUniqueStr and type fields, so values set
	 * through this class's setters appear only in the entries that follow. Each value is
	 * right-padded to at least ten characters by Info.getFixStr.
	 */
	public String toDetailString() {
		return ( new StringBuffer().append(super.toDetailString())
				.append(", ").append("nonUnique        = ").append(Info.getFixStr(this.nonUnique))
				.append(", ").append("nonUniqueStr     = ").append(Info.getFixStr(this.nonUniqueStr))
				.append(", ").append("indexQualifier   = ").append(Info.getFixStr(this.indexQualifier))
				.append(", ").append("type             = ").append(Info.getFixStr(this.type))
				.append(", ").append("ordinalPosition  = ").append(Info.getFixStr(this.ordinalPosition))
				.append(", ").append("columnName       = ").append(Info.getFixStr(this.columnName))
				.append(", ").append("ascOrDesc        = ").append(Info.getFixStr(this.ascOrDesc))
				.append(", ").append("cardinality      = ").append(Info.getFixStr(this.cardinality))
				.append(", ").append("pages            = ").append(Info.getFixStr(this.pages))
				.append(", ").append("filterCondition  = ").append(Info.getFixStr(this.filterCondition))
				.append("definition       = ").append(Info.getFixStr(this.definition))
				.toString() );
	}
	
	/**
	 * Builds a fresh object field by field rather than through Object.clone. It copies the Info
	 * identity fields, the index name and every field declared in this class. Only strings and
	 * primitives are copied, so later setter calls on either object do not affect the other. The
	 * index column vector, comment, option, addition fields and origInfo are not carried over, so
	 * the copy keeps its defaults for them.
	 */
	public IndexColumnInfo clone(){
		IndexColumnInfo nfo = new IndexColumnInfo();
		
		nfo.setTableCatalog(this.getTableCatalog());                               
		nfo.setTableSchema(this.getTableSchema());                                   
		nfo.setName(this.getName());                                                       
		nfo.setInTable(this.isInTable());                                                 
		nfo.setNodeType(this.getNodeType());                                              
		nfo.setAscOrDesc(getAscOrDesc());                                                     
		nfo.setCardinality(getCardinality());                                                  
		nfo.setColumnName(getColumnName());                                                    
		nfo.setFilterCondition(getFilterCondition());                                         
		nfo.setIndexName(getIndexName());                                                      
		nfo.setIndexQualifier(getIndexQualifier());                                           
		nfo.setName(getName());                                                       
		nfo.setNonUnique(isNonUnique());                                                       
		nfo.setNonUniqueStr(getNonUniqueStr());                                                    
		nfo.setOrdinalPosition(getOrdinalPosition());                                           
		nfo.setPages(getPages());                                                           
		nfo.setTableCatalog(getTableCatalog());                              
		nfo.setTableSchema(getTableSchema());                            
		nfo.setType(getType());                                      
		nfo.setDefinition(this.definition);
		nfo.setInTable(isInTable());
		return nfo;
	}
	
	
	public String getDefinition() {
		return definition;
	}
	public void setDefinition(String definition) {
		this.definition = definition;
	}
	public String getNonUniqueStr() {
		return nonUniqueStr;
	}
	public void setNonUniqueStr(String nonUniqueStr) {
		this.nonUniqueStr = nonUniqueStr;
	}
	 
	/**
	 * Overloads rather than overrides IndexInfo.update, so it runs only when the argument's static
	 * type is IndexColumnInfo. An IndexInfo-typed reference selects the parent version, which
	 * copies only the index-level fields and the column vector. This version copies the same
	 * fields as clone and has no null check, so a null argument throws NullPointerException.
	 */
	public void update(IndexColumnInfo idxInfo){
		setTableCatalog(idxInfo.getTableCatalog());                               
		setTableSchema(idxInfo.getTableSchema());                                   
		setName(idxInfo.getName());                                                       
		setInTable(idxInfo.isInTable());                                                 
		setNodeType(idxInfo.getNodeType());                                              
		setAscOrDesc(idxInfo.getAscOrDesc());                                                     
		setCardinality(idxInfo.getCardinality());                                                  
		setColumnName(idxInfo.getColumnName());                                                    
		setFilterCondition(idxInfo.getFilterCondition());                                         
		setIndexName(idxInfo.getIndexName());                                                      
		setIndexQualifier(idxInfo.getIndexQualifier());                                           
		setName(idxInfo.getName());                                                       
		setNonUnique(idxInfo.isNonUnique());                                                       
		setNonUniqueStr(idxInfo.getNonUniqueStr());                                                    
		setOrdinalPosition(idxInfo.getOrdinalPosition());                                           
		setPages(idxInfo.getPages());                                                           
		setTableCatalog(idxInfo.getTableCatalog());                              
		setTableSchema(idxInfo.getTableSchema());                            
		setType(idxInfo.getType());                                      
		setDefinition(idxInfo.definition);
		setInTable(idxInfo.isInTable());
	}
	/**
	 * True only when info is an IndexColumnInfo and catalog, schema, node type, name, index name
	 * and column name all match under Tools.isEqual. The chain runs through IndexInfo.equalTo and
	 * Info.equalTo before the column name is compared.
	 */
	public boolean equalTo(Info info) {
		if (info==null || !(info instanceof IndexColumnInfo)){
			return false;
		}
		if (super.equalTo(info) && Tools.isEqual(((IndexColumnInfo)info).getColumnName(), this.getColumnName())){
			return true;
		}
		return false;		
	}	
}
