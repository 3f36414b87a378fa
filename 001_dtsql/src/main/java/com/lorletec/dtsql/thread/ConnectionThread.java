/*
 * Opens a JDBC connection for a session in the background, filling one of three slots picked by
 * option: the normal, backup or edit connection. An existing connection in the slot is reused.
 * Only an empty slot gets a new connection from Tools.getConnection with the session's connection
 * settings.
 */
package com.lorletec.dtsql.thread;

import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.util.Tools;

import java.sql.Connection;

public class ConnectionThread extends Thread {
	public static final int OPTION_NORMAL = 0;
	public static final int OPTION_BACKUP = 1;
	public static final int OPTION_EDIT = 2;

	private Session session = null;
	private int option = OPTION_NORMAL;
	public ConnectionThread(Session session, int option) {
		super("Connection");
		this.session = session;
		this.option = option;
	}

	@Override
	public void run() {
		if(session==null) {
			return;
		}
		Connection con = null;
		try {
			if(option == OPTION_NORMAL) {
				con = session.getConnection();
				if(con==null) {
					con = Tools.getConnection(session.getDbCon());
					session.setConnection(con);
				}
			} else if(option == OPTION_BACKUP) {
				con = session.getBackupConnection();
				if(con==null) {
					con = Tools.getConnection(session.getDbCon());
					session.setBackupConnection(con);
				}
			} else if(option == OPTION_EDIT) {
				con = session.getEditConnection();
				if(con==null) {
					con = Tools.getConnection(session.getDbCon());
					session.setEditConnection(con);
				}
			} else {
				// An unknown option is thrown and then just logged by the catch below, so nothing
				// is opened and the caller is not told.
				throw new Exception("Invalid load option = " + option);
			}
		} catch(Throwable ex) {
			MessageLogger.logStackTrace(ex);
		}
	}
}
