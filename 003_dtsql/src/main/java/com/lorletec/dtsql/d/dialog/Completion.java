/*
 * Declares a single no-argument callback method, execute, for implementers.
 */
package com.lorletec.dtsql.d.dialog;

public abstract interface Completion
{
	public abstract void execute();
}
