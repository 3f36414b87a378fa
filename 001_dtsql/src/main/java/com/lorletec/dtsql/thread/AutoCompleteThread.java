/*
 * Runs a background consumer that takes sessions queued by addTask in arrival order and loads each
 * one's database objects via ObjectLoader.loadDBNode. The static queue is both the work list and
 * the wait/notify monitor, shared by all producers and any running instance.
 */
package com.lorletec.dtsql.thread;

import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.sql.ObjectLoader;
import com.lorletec.dtsql.sql.Session;

import java.util.Vector;

public class AutoCompleteThread extends Thread {
	private static Vector<Session> queue = new Vector<Session>();
	@Override
	public void run() {
		Session session = null;
		while(true) {
			try {
				session = null;
				synchronized(queue){
					if(queue.size()==0) {
						try {
							queue.wait(10000);
						} catch(Exception ex){}
					} else {
						session = queue.remove(0);
					}
				}
				if(session!=null) {
					ObjectLoader.loadDBNode(session);
				}
			} catch(Throwable ex) {
				MessageLogger.logStackTrace(ex);
			} finally {
				// After every pass the current text area's database panel is refreshed, including
				// idle ten-second timeouts and failed loads.
				if(XCommand.getCurrentTextArea() != null) {
					XCommand.getCurrentTextArea().getDbPanel().updateSession();
				}
			}
		}
	}
	
	public static void addTask(Session session) {
		if (session == null) {
			return;
		}
		synchronized(queue){
			queue.add(session);
			queue.notifyAll();
		}
	}
}
