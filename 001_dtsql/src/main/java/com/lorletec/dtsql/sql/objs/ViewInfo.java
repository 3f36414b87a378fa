/*
 * Extends the table description with a view's definition text and an integer viewDefIdx. Both are
 * added to the detail string, and equality is limited to other views.
 */
package com.lorletec.dtsql.sql.objs;

public class ViewInfo extends TableInfo {

    private int viewDefIdx = 0;
    private String viewDefinination = null;
    
	public String getViewDefinination() {
		return viewDefinination;
	}
	public void setViewDefinination(String viewDefinination) {
		this.viewDefinination = viewDefinination;
	}

	public int getViewDefIdx() {
		return this.viewDefIdx;
	}

	public void setViewDefIdx(int viewDefIdx) {
		this.viewDefIdx = viewDefIdx;
	}

	
	/**
	 * A null name prints as an empty string, so lists and labels never show "null".
	 */
	public String toString() {
		if(getName()==null) return "";
		return getName();
	}

	public String toDetailString() {

		StringBuffer buf = new StringBuffer();
		buf.append(super.toDetailString());
		buf.append(", ");
		buf.append("viewDefIdx            = ").append(getFixStr(viewDefIdx));
		buf.append(", ");
		buf.append("viewDefinination      = ").append(getFixStr(viewDefinination));

		return buf.toString();
	}

	public boolean equalTo(Info info) {
		// A non-view never matches, even when its table fields are equal. For two views only the
		// inherited comparison decides, since the parent class cannot see viewDefIdx or
		// viewDefinination.
		if(info==null || !(info instanceof ViewInfo)) return false;
		return super.equalTo(info);
	}
}
