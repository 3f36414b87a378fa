/*
 * Base metadata record for database objects: catalog, schema, name, node type, comment, option,
 * three free-form addition strings, a string property map and the state flags loading, inTable,
 * old and deleted. Subclasses extend it with their own fields and override toString,
 * toDetailString, clone and equalTo. backup stores a clone in origInfo as a snapshot. The static
 * getFixStr helpers right-pad values so toDetailString output lines up in columns.
 */
package com.lorletec.dtsql.sql.objs;

import com.lorletec.dtsql.util.Tools;

import java.util.HashMap;

public class Info {
	private String tableCatalog = null;
	private String tableSchema = null;
	private String name  = null;
	private String comment = null;
	
	private int nodeType = 0;
	
	private String addition1 = null;
	private String addition2 = null;
	private String addition3 = null;
	  
	private String option = null;
	
	
	private boolean loading = false;
	private boolean inTable = false;
	/**
	 * old starts true, unlike the other flags, which start false.
	 */
	private boolean old = true;
	
	private boolean deleted = false;
	
	private Info origInfo = null; 
	
	private HashMap<String, String> properties = new HashMap<String, String>();
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}  
	public String getTableCatalog() {
		return tableCatalog;
	}
	public void setTableCatalog(String tableCatalog) {
		this.tableCatalog = tableCatalog;
	}
	
	public String getTableSchema() {
		return tableSchema;
	}
	/**
	 * Prefixes the schema only when it has non-blank text: schema "APP" and name "T1" give
	 * "APP.T1", while a null or all-space schema returns the bare name.
	 */
	public String getNameWithSchema() {
		if (this.tableSchema == null || tableSchema.trim().length()==0){
			return name;
		}
		return this.tableSchema + "." + name;
	}
	public void setTableSchema(String tableSchema) {
		this.tableSchema = tableSchema;
	}
	public int getNodeType() {
		return nodeType;
	}
	public void setNodeType(int nodeType) {
		this.nodeType = nodeType;
	}
	
	
	/**
	 * Appends the option in parentheses when set, e.g. name "T1" and option "X" give "T1(X)".
	 */
	public String toString() {
		if (name==null) return "";
		if (this.option==null) return name;
		return name + "(" + option + ")";
	}
	public String toDetailString(){
		return new StringBuffer().append("tableCatalog     = ").append(Info.getFixStr(this.tableCatalog)).append(", ")
		.append("tableSchema      = ").append(Info.getFixStr(this.tableSchema)).append(", ")
		.append("name             = ").append(Info.getFixStr(this.name)).append(", ")
		.append("inTable          = ").append(Info.getFixStr(this.inTable)).append(", ")
		.append("old              = ").append(Info.getFixStr(this.old)).append(", ")
		.append("nodeType         = ").append(Info.getFixStr(this.nodeType)).append(", ")
		.append("addition1        = ").append(Info.getFixStr(this.addition1))
		.append("addition2        = ").append(Info.getFixStr(this.addition2))
		.toString();
	}
	
	/**
	 * int and short arguments widen to this long overload.
	 */
	public static  String getFixStr(long lng){
		return getFixStr(String.valueOf(lng));
	}
	
	public static  String getFixStr(boolean bl){
		return getFixStr(String.valueOf(bl));
	}
	
	public static  String getFixStr(String str){
		return getFixStr(str, 10);
	}
	
	/**
	 * Right-pads to at least lng characters and never truncates: "abc" with 10 gives "abc"
	 * followed by seven spaces, while a longer string is returned whole. A null string is appended
	 * by StringBuffer as the four letters "null" and then padded.
	 */
	public static  String getFixStr(String str, int lng){
	
		StringBuffer sBuf = new StringBuffer();
		sBuf.append(str);
		
		while(sBuf.length()<lng){
		sBuf.append(" ");
		}
		
		return sBuf.toString();
	}
	public boolean isInTable() {
		return inTable;
	}
	public void setInTable(boolean inTable) {
		this.inTable = inTable;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public boolean isOld() {
		return old;
	}

	
	
	
	public String getAddition1() {
		return addition1;
	}
	public void setAddition1(String addition1) {
		this.addition1 = addition1;
	}
	public String getAddition2() {
		return addition2;
	}
	public void setAddition2(String addition2) {
		this.addition2 = addition2;
	}
	
	
	public String getAddition3() {
		return addition3;
	}
	public void setAddition3(String addition3) {
		this.addition3 = addition3;
	}
	public String getOption() {
		return option;
	}
	public void setOption(String option) {
		this.option = option;
	}
	public void setOld(boolean old) {
		this.old = old;
	}
	
	/**
	 * Matches on catalog, schema, node type and name, each compared with Tools.isEqual. Subclasses
	 * call this first and then add their own keys.
	 */
	public boolean equalTo(Info info){
		if (info==null){
			return false;
		}
		
		if (Tools.isEqual(info.getTableCatalog(), this.getTableCatalog()) &&
			Tools.isEqual(info.getTableSchema(), this.getTableSchema()) &&
			Tools.isEqual(info.getNodeType(), this.getNodeType())
			&& Tools.isEqual(info.getName(), this.getName()) 
				){
			return true;
		}
		return false;
	}
	
	/**
	 * Same as equalTo but without the node type.
	 */
	public boolean equal(Info info) {
		if (info==null){
			return false;
		}		
		if (Tools.isEqual(info.getTableCatalog(), this.getTableCatalog()) &&
			Tools.isEqual(info.getTableSchema(), this.getTableSchema()) &&
			Tools.isEqual(info.getName(), this.getName())) {
			return true;
		}
		return false;
	}
	public HashMap<String, String> getProperties() {
		return properties;
	}
	public void setProperties(HashMap<String, String> properties) {
		this.properties = properties;
	}
	public boolean isLoading() {
		return loading;
	}
	public void setLoading(boolean loading) {
		this.loading = loading;
	}
	public Info getOrigInfo() {
		return origInfo;
	}
	public void setOrigInfo(Info origInfo) {
		this.origInfo = origInfo;
	}
	/**
	 * clone is dispatched on the runtime class, so a subclass snapshot keeps that subclass's type
	 * and whatever fields its clone copies. Each call replaces the previous snapshot.
	 */
	public void backup(){
		origInfo = this.clone();
	}
	/**
	 * Copies every field except deleted and properties, which the copy gets at their defaults:
	 * false and a new empty map. origInfo is shared by reference.
	 */
	public Info clone(){
		Info info = new Info();
		info.setAddition1(addition1);
		info.setAddition2(addition2);
		info.setAddition3(addition3);
		info.setComment(this.getComment());
		info.setInTable(isInTable());
		info.setLoading(isLoading());
		info.setName(this.getName());
		info.setNodeType(getNodeType());
		info.setOld(isOld());
		info.setOption(getOption());
		info.setOrigInfo(this.getOrigInfo());
		info.setTableCatalog(this.getTableCatalog());
		info.setTableSchema(this.getTableSchema());
		return info;
	}
	public boolean isDeleted() {
		return deleted;
	}
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
}
