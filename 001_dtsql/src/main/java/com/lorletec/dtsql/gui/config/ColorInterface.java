/*
 * Lets ColorChooser read a colour to preselect and write back the saved one.
 */
package com.lorletec.dtsql.gui.config;

import java.awt.Color;

public interface ColorInterface
{

	/**
	 * @param color
	 */
	public void setColor(Color color);

	public Color getColor();

}
