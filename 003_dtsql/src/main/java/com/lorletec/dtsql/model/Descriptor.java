package com.lorletec.dtsql.model;

/**
 * Model object holding descriptive text fields. All of them start as null.
 */
public final class Descriptor extends DbObject {
	private String	category, hint, description, shortName,
					descriptorLabel, tooltip, keyword;



	public Descriptor() {
		super();
		this.category=null;
		this.hint=null;
		this.description=null;
		this.shortName=null;
		this.descriptorLabel=null;
		this.tooltip=null;
		this.keyword=null;
	}

	public final String getDescriptorLabel() { return descriptorLabel; }
	public final void setDescriptorLabel(final String val) {	this.descriptorLabel = val; }
	public final String getTooltip() { return tooltip; }
	public final void setTooltip(String val) {	this.tooltip = val; }
	public final String getHint() { return hint; }
	public final void setHint(String val) {	this.hint = val; }
	public final String getDescription() {	return description;	}
	public final void setDescription(final String val) {this.description=val;	}
	public final String getShortName() {	return shortName;	}
	public final void setShortName(final String valu) {this.shortName=valu;	}
	public final String getCategory() {	return category; }
	public final void setCategory(final String val) {	this.category = val; }
	public final String getKeyword() {return keyword;	}
	public final void setKeyword(final String val) {	this.keyword=val;	}

	/**
	 * Every descriptive field is copied, along with the owner, enabled flag, schema, catalog,
	 * name2, valid flag and size. The inherited alias and remark are not copied.
	 */
	public final Descriptor copyDescriptor() {
		Descriptor result=new Descriptor();
		result.descriptorLabel=descriptorLabel;
		result.setOwner(this.getOwner());
		result.tooltip=this.tooltip;
		result.hint=this.hint;
		result.setValid(isValid());
		result.description=this.description;
		result.shortName=this.shortName;
		result.setName(getName2());
		result.setEnabled(isEnabled());
		result.keyword=this.keyword;
		result.category=this.category;
		result.setSchema(getSchema());
		result.setCatalog(getCatalog());
		result.setSize(getSize());
		return result;
	}

	@Override
	public final boolean matches(final DbObject o)  {
		// Only another Descriptor can match. The descriptive fields play no part in matching,
		// which is left to DbObject.
		if ((null==o) || (!( o instanceof Descriptor)))
			return false;
		return super.matches(o);
	}

	@Override
	public final DbObject copy() { return copyDescriptor(); }
}
