/*
 * A DbObject that prints as its name, or empty text when unnamed.
 */
package com.lorletec.dtsql.model;

public final class Literal extends DbObject {
	public Literal() {
		super();
	}

	@Override
	public final String toString() {
		if (getName2()==null)
			return "";
		return getName2();
	}

}
