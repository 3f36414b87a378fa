package com.lorletec.dtsql.model;

/**
 * Model object for a form field's display and entry settings. Every number starts at 0 and every
 * flag starts false, so a new field is hidden and optional.
 */
public final class FormField extends DbObject  {
	private String	caption, format, unit, mask, tooltip;
	/**
	 * These lengths, precision and decimals are shorts, so callers must cast int values, and
	 * anything above 32767 wraps around.
	 */
	private short	precision, decimals, minLength, maxLength;
	private int		width, height;
	private boolean nullable, visible, readOnly, required;

	public  FormField() {
		super();
		this.caption=null;
		this.width=0;
		this.height=0;
		this.format=null;
		this.unit=null;
		this.mask=null;
		this.precision=0;
		this.nullable=false;
		this.decimals=0;
		this.visible=false;
		this.readOnly=false;
		this.required=false;
		this.tooltip=null;
		this.minLength=0;
		this.maxLength=0;
	}

	public final boolean isRequired() {	return required; }
	public final void setRequired(final boolean val) {	this.required = val; }
	public final boolean isNullable() {	return nullable; }
	public final void setNullable(final boolean val) {	this.nullable = val; }
	public final String getMask() {	return mask; }
	public final void setMask(final String val) {	this.mask = val; }
	public final int getWidth() {	return width; }
	public final void setWidth(final int val) {	this.width = val; }
	public final boolean isReadOnly() {	return readOnly; }
	public final void setReadOnly(final boolean val) {	this.readOnly = val; }
	public final String getFormat() {	return format; }
	public final void setFormat(final String val) {	this.format = val; }
	public final String getUnit() {	return unit; }
	public final void setUnit(final String val) {	this.unit = val; }
	public final String getTooltip() {	return tooltip; }
	public final void setTooltip(final String val) {	this.tooltip = val; }
	public final short getMaxLength() {	return maxLength; }
	public final void setMaxLength(final short val) {	this.maxLength = val; }
	public final short getMinLength() {	return minLength; }
	public final void setMinLength(final short val) {	this.minLength = val; }
	public final short getPrecision() {	return precision; }
	public final void setPrecision(final short val) {	this.precision = val; }
	public final int getHeight() {	return height; }
	public final void setHeight(final int val) {	this.height = val; }
	public final short getDecimals() {	return decimals; }
	public final void setDecimals(final short val) {	this.decimals = val; }
	public final String getCaption() {	return caption; }
	public final void setCaption(final String val) {	this.caption = val; }
	public final boolean isVisible() {	return visible; }
	public final void setVisible(final boolean val) {	this.visible = val; }
	@Override
	public final String toString() {
		// Always returns an empty string, whatever the field's settings are.
		return "";
	}

}
