package com.lorletec.dtsql.model;

import java.util.Vector;
import com.lorletec.dtsql.util.SqlUtils;

/**
 * Model object for a trigger. Matching and display go by its text, and items holds strings.
 */
public final class Trigger extends DbObject {
	private String	text, hint, prefix, postfix, triggerLabel;
	private Vector items;

	public Trigger() {
		super();
		this.text=null;
		this.hint=null;
		this.prefix=null;
		this.items=new Vector();
		this.postfix=null;
		this.triggerLabel=null;
	}

	public final String getTriggerLabel() { return triggerLabel; }
	public final void setTriggerLabel(final String val) {	this.triggerLabel = val; }

	public final void addItem(final String s) {
		// Null strings are dropped, so items never holds null through this method.
		if (s!=null) items.add(s);
	}
	public final Vector getItems(){
		return this.items;
	}
	/**
	 * The given vector is stored as is, with no copy, and it may be null.
	 */
	public final void setItems(Vector val){
		this.items=val;
	}
	public final String getPrefix() {  return this.prefix; }
	public final void setPrefix(String s) {  this.prefix=s; }

	public final String getPostfix() {  return this.postfix; }
	public final void setPostfix(String s) {  this.postfix=s; }
	public final String getText() { return text; }
	public final void setText(final String val) {	this.text = val; }
	public final String getHint() { return hint; }
	public final void setHint(final String val) {	this.hint = val; }
	
	@Override
	public final String toString() {
		if (text==null)
			return "";
		// An invalid trigger with a name2 shows it in brackets after the text.
		if ((getName2()!=null) && (!isValid()))
			return text+" ("+getName2()+")";
		return text;
	}

	public final Trigger copyTrigger() {
		Trigger result=new Trigger();
		result.setSchema(getSchema());
		result.setCatalog(getCatalog());
		result.setName(getName2());
		result.setValid(isValid());
		result.setSize(getSize());
		result.text=this.text;
		result.prefix=this.prefix; 
		result.postfix=this.postfix;
		result.triggerLabel=this.triggerLabel;
		// Items are copied into the copy's own new vector, so the two triggers do not share a
		// list.
		result.items.addAll(this.items);
		result.hint=this.hint;
		return result;
		 
	}

	/**
	 * Overwrites this trigger in place with other's state. Items are cleared before the append, so
	 * the two lists end up equal rather than combined.
	 */
	public final void copyFrom(Trigger other) 
	{
		setSchema(other.getSchema());
		setCatalog(other.getCatalog());
		setName(other.getName2());
		setValid(other.isValid());
		this.text=other.text;
		this.prefix=other.prefix; 
		this.postfix=other.postfix;
		this.triggerLabel=other.triggerLabel;
		// Items are cleared first so that repeated calls do not pile up duplicates.
		this.items.removeAllElements();
		this.items.addAll(other.items);
		this.hint=other.hint;
		this.setSize(other.getSize());
	}


	@Override
	public final boolean matches(final DbObject o)  {
		if ((null==o) || (!( o instanceof Trigger)))
			return false;
		if (!super.matches(o))
			return false;
		final Trigger otherp=(Trigger)o;
		// Two triggers match only if DbObject matches and the text values are equal.
		if (!SqlUtils.stringsEqual(otherp.text, this.text))
			return false;
		return true;
	}
	
	
	@Override
	public final DbObject copy()  { return copyTrigger(); }

}
