package com.lorletec.dtsql.thread;

/*
 * A task that can be run by RunThread.
 */

public interface Runner {
	/**
	 * Called with true before execute and false after it, even on failure.
	 */
	public void setLoading(boolean loading);
	public void execute();
	public void refresh();
}
