/*
 * Read access to entered name and email, plus visibility control.
 */
package com.lorletec.dtsql.gui.objs;

public interface EvaluateInterface {
	public String getFirstName();
	public String getLastName();
	public String getEmail();
	public void setVisible(boolean b);
}
