/*
 * Describes one routine parameter as a DbObject, holding its own name, label, direction, SQL type
 * with length, precision and scale, ordinal position, default text and a runtime value. getName
 * returns the parameter's own name, which is kept apart from the base object name that copies
 * carry over through getName2 and setName. toString renders a readable signature, copy delegates
 * to copyParameter, and matches adds a parameter-name check to the base comparison.
 */
package com.lorletec.dtsql.model;

import com.lorletec.dtsql.util.SqlUtils;

public final class Parameter extends DbObject implements NamedTyped {
	private String		parameterLabel, parameterName, direction, defaultText, typeName;
	private Object		value;
	/**
	 * Zero means unset for length, precision and scale; toString only prints sizes above zero.
	 */
	private int			length, precision, scale, position;

	public Parameter() {
		super();
		this.parameterLabel=null;
		this.parameterName=null;
		this.direction=null;
		this.defaultText=null;
		this.typeName=null;

		this.value=null;

		this.length=0;
		this.precision=0;
		this.scale=0;
		this.position=0;
	}

	public final void setParameterLabel(String val) {	parameterLabel = val; }
	public final void setDefaultText(String val) {this.defaultText=val; }
	public final String getType(){
		return this.typeName;
	}
	public final void setTypeName(String v){
		this.typeName=v;
	}
	public final int getLength(){
		return this.length;
	}
	public final void setLength(int newval){
		this.length=newval;
	}
	public final int getPosition(){
		return this.position;
	}
	public final void setPosition(int newval){
		this.position=newval;
	}
	public final String getParameterName(){
		return parameterName;
	}
	public final void setParameterName(String s){
		this.parameterName=s;
	}
	public final String getDirection(){
		return direction;
	}
	public final void setDirection(String val){
		this.direction=val;
	}

	public final int getPrecision(){
		return this.precision;
	}
	public final void setPrecision(int newval){
		this.precision=newval;
	}
	public final int getScale(){
		return this.scale;
	}
	public final void setScale(int newval){
		this.scale=newval;
	}

	@Override
	public final String toString(){
		StringBuffer result=new StringBuffer();
		result.append(this.parameterName==null?"":this.parameterName);
		result.append("  ( "+this.typeName);
		if (this.length>0)
			result.append("(" + this.length+") ");
		else if (this.precision>0)
		{
			result.append("("+this.precision);
			if (this.scale>0)
				result.append(", " + this.scale);
			result.append(") ");
		}
		result.append(" ) ");
		// Any other direction, including null, leaves the direction off the text.
		if (("IN".equals(direction))||("OUT".equalsIgnoreCase(direction))
			||("INOUT".equalsIgnoreCase(direction))
			||("RET".equalsIgnoreCase(direction)))
			result.append(direction);
		return result.toString();
	}

	/**
	 * Copies every field and base property one by one except value, so a copy starts with a null
	 * value.
	 */
	public final Parameter copyParameter() {
		Parameter result=new Parameter();
		result.setAlias(getAlias());
		result.setRemark(getRemark());
		result.defaultText=this.defaultText;
		result.setValid(isValid());
		result.length=this.length;
		result.setName(getName2());
		result.precision=this.precision;
		result.scale=this.scale;
		result.position=this.position;
		result.parameterName=this.parameterName;
		result.direction=this.direction;
		result.parameterLabel=this.parameterLabel;
		result.setSchema(getSchema());
		result.setCatalog(getCatalog());
		result.typeName=this.typeName;
		result.setSize(getSize());
		return result;
	}

	public final void setValue(Object val) {
		this.value=val;
	}
	public final Object getValue() {
		return this.value;
	}
	public final String getName() { return parameterName; }

	@Override
	public final boolean matches(final DbObject o)  {
		if ((null==o) || (!( o instanceof Parameter)))
			return false;
		if (!super.matches(o))
			return false;
		final Parameter otherp=(Parameter)o;
		// Base properties alone are not enough; two parameters also need equal parameter names via
		// SqlUtils.stringsEqual.
		if (!SqlUtils.stringsEqual(otherp.parameterName, this.parameterName))
			return false;
		return true;
	}

	@Override
	public final DbObject copy() { return copyParameter(); }

}
