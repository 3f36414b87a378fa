/*
 * Gives a user entry its display text: the bare name, or an empty string when the name is null.
 */
package com.lorletec.dtsql.sql.objs;

public class UserInfo extends Info {

	public String toString() {
		if(getName()==null) return "";
		return getName();
	}
	public String toDetailString() {
		StringBuffer buf = new StringBuffer();
		buf.append(super.toDetailString());
		buf.append(", ");
		
		return buf.toString();
	}

}
