package com.lorletec.dtsql.model;

import com.lorletec.dtsql.util.SqlUtils;

/**
 * Model object for a tag. Matching and display go by tagName.
 */
public final class Tag extends DbObject {
	private String	tagName, tagLabel;
	public Tag() {
		super();
		this.tagName=null;
		this.tagLabel=null;
	}

	public final String getName() { return tagName; }
	public final void setTagName(final String val) {	this.tagName = val; }
	public final String getTagLabel() { return tagLabel; }
	public final void setTagLabel(final String val) {	this.tagLabel = val; }
	
	@Override
	public final String toString() {
		// A tag with no tagName shows as empty even when name2 is set.
		if (tagName==null)
			return "";
		// An invalid tag that has a name2 shows it in brackets, for example "t1 (x)".
		if ((getName2()!=null) && (!isValid()))
			return tagName+" ("+getName2()+")";
		return tagName;
	}

	@Override
	public final boolean matches(final DbObject o)  {
		if ((null==o) || (!( o instanceof Tag)))
			return false;
		if (!super.matches(o))
			return false;
		final Tag otherp=(Tag)o;
		if (!SqlUtils.stringsEqual(otherp.tagName, this.tagName))
			return false;
		return true;
	}
	
	
	@Override
	public final DbObject copy() {
		final Tag  o=this;
		final Tag result=new Tag();
		result.setSchema(o.getSchema());
		result.setCatalog(o.getCatalog());
		result.setName(o.getName2());
		result.setValid(o.isValid());
		result.setSize(o.getSize());
		result.tagName=o.tagName;
		result.tagLabel=o.tagLabel;
		return result;
	}

	
}
