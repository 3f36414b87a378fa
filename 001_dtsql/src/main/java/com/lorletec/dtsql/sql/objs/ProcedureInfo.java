/*
 * Describes a stored procedure or function, with the procedure flag telling the two apart. The
 * record carries a specific name, source text, parameter list text, return value, language and a
 * vector of ProcedureParamInfo entries. update and clone copy these fields together with the Info
 * identity, and equalTo matches only on that identity.
 */
package com.lorletec.dtsql.sql.objs;

import java.util.Vector;

public class ProcedureInfo extends Info{
	private boolean procedure = true; // false= function
	private String specificName = null;
	private String text = null;
	private String paramList = null;
	private String retValue = null;
	private String language = null;
	/**
	 * Both update and clone pass this vector by reference, so a copy and its source share the same
	 * parameter list object.
	 */
	private Vector<ProcedureParamInfo> paramsInfo = new Vector<ProcedureParamInfo>();
	
	public boolean isProcedure() {
		return procedure;
	}
	public void setProcedure(boolean procedure) {
		this.procedure = procedure;
	}
	public String getSpecificName() {
		return specificName;
	}
	public void setSpecificName(String specificName) {
		this.specificName = specificName;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getParamList() {
		return paramList;
	}
	public void setParamList(String paramList) {
		this.paramList = paramList;
	}
	public String getRetValue() {
		return retValue;
	}
	public void setRetValue(String retValue) {
		this.retValue = retValue;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public Vector<ProcedureParamInfo> getParamsInfo() {
		return paramsInfo;
	}
	public void setParamsInfo(Vector<ProcedureParamInfo> paramsInfo) {
		this.paramsInfo = paramsInfo;
	}
	
	/**
	 * Returns the name alone, or an empty string when it is null, and ignores the option that
	 * Info.toString would append.
	 */
	public String toString() {
		if (this.getName()==null) return "";
		return this.getName();
	}
	
	public String toDetailString() {
		return new StringBuffer().append(super.toDetailString())
		.append(", ").append("procedure      = ").append(Info.getFixStr(this.procedure))
		.append("specificName   = ").append(Info.getFixStr(this.specificName))
		.append("text           = ").append(Info.getFixStr(this.text))
		.append("paramList      = ").append(Info.getFixStr(this.paramList))
		.append("retValue       = ").append(Info.getFixStr(this.retValue))
		.append("language       = ").append(Info.getFixStr(this.language))
		.toString();
	}
	
	/**
	 * Copies field by field with no null check, so a null argument throws NullPointerException.
	 * addition3, comment, option and the state flags other than inTable are left as they were.
	 */
	public void update(ProcedureInfo pInfo){
		setInTable(pInfo.isInTable());
		setLanguage(pInfo.getLanguage());
		setName(pInfo.getName());
		setParamList(pInfo.getParamList());
		setProcedure(pInfo.isProcedure());
		setParamsInfo(pInfo.getParamsInfo()); 
		setRetValue(pInfo.getRetValue());
		setSpecificName(pInfo.getSpecificName());
		setTableCatalog(pInfo.getTableCatalog());
		setTableSchema(pInfo.getTableSchema());
		setText(pInfo.getText());
		setAddition1(pInfo.getAddition1());
		setAddition2(pInfo.getAddition2());
		setNodeType(pInfo.getNodeType());
	}
	
	/**
	 * Unlike update, it also copies addition3. comment, option and origInfo are not copied.
	 */
	public ProcedureInfo clone(){
		ProcedureInfo pInfo = new ProcedureInfo();
		pInfo.setInTable(this.isInTable());
		pInfo.setLanguage(this.getLanguage());
		pInfo.setName(this.getName());
		pInfo.setParamList(this.getParamList());
		pInfo.setProcedure(this.isProcedure());
		pInfo.setParamsInfo(this.getParamsInfo()); 
		pInfo.setRetValue(this.getRetValue());
		pInfo.setSpecificName(this.getSpecificName());
		pInfo.setTableCatalog(this.getTableCatalog());
		pInfo.setTableSchema(this.getTableSchema());
		pInfo.setText(this.getText());
		pInfo.setAddition1(this.getAddition1());
		pInfo.setAddition2(this.getAddition2());
		pInfo.setAddition3(this.getAddition3());
		pInfo.setNodeType(this.getNodeType());
		return pInfo;
	}
	/**
	 * Only the Info identity is compared (catalog, schema, node type, name), so specificName, text
	 * and parameters play no part.
	 */
	public boolean equalTo(Info info) {
		if (info==null || !(info instanceof ProcedureInfo)){
			return false;
		}
		return super.equalTo(info); 
	}	
}
