/*
 * Background worker that calls CacheOptions.save once per addTask call. The queued plain Objects
 * are only tokens, so the queue length counts pending saves. When idle it waits up to ten seconds
 * between checks, and it refreshes the current database panel after each pass.
 */
package com.lorletec.dtsql.thread;

import com.lorletec.dtsql.config.CacheOptions;
import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.log.MessageLogger;

import java.util.Vector;

public class CacheThread extends Thread {
	private static Vector<Object> queue = new Vector<Object>();
	@Override
	public void run() {
		Object object = null;
		while(true) {
			try {
				object = null;
				synchronized(queue){
					if(queue.size()==0) {
						try {
							queue.wait(10000);
						} catch(Exception ex){}
					} else {
						object = queue.remove(0);
					}
				}
				if(object!=null) {
					CacheOptions.save();
				}
			} catch(Throwable ex) {
				MessageLogger.logStackTrace(ex);
			} finally {
				if(XCommand.getCurrentTextArea() != null) {
					XCommand.getCurrentTextArea().getDbPanel().updateSession();
				}
			}
		}
	}
	
	public static void addTask() {
		synchronized(queue){
			queue.add(new Object());
			queue.notifyAll();
		}
	}
}
