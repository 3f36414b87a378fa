/*
 * Callback run by RunThread in the order setBusy(true), execute, setBusy(false), end.
 */
package com.lorletec.dtsql.thread;

public interface Job {
	public void setBusy(boolean busy);
	public void execute();
	public void end();
}
