package com.lorletec.dtsql.gui.objs;

/**
 * For objects that hold resources and must release them when they are no longer used.
 */
public interface Recycle {

	/**
	 * Release the resources held by the object
	 */
	public void recycle();

}
