package com.lorletec.dtsql.thread;

import com.lorletec.dtsql.log.MessageLogger;

/**
 * A background thread to run a Runner. Logs any exception into the message logger.
 */

public class RunThread extends Thread {
	private Runner runner = null;
	
	public RunThread(Runner runner) {
		super("Run");
		this.runner = runner;
	}
	
	public void run() {
		try {
			// A null runner does nothing, though the thread still starts.
			if (runner != null) {
				runner.setLoading(true);
			}
			if (runner != null) {
				runner.execute();
			}
		} catch (Exception e) {
			MessageLogger.logStackTrace(e);
		} finally {
			if (runner != null) {
				// refresh runs after setLoading(false), even when execute threw.
				runner.setLoading(false);
				runner.refresh();
			}
		}
	}
}
