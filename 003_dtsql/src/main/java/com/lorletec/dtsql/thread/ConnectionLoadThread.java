/*
 * Opens a database connection on a background thread and stores it in one of three slots of a
 * DatabaseSession, chosen by the load option. A slot that already holds a connection is left as it
 * is, and failures, including an unknown option, are logged rather than thrown.
 */
package com.lorletec.dtsql.thread;

import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.util.SqlUtils;

import java.sql.Connection;

public final class ConnectionLoadThread extends Thread
{
	private DatabaseSession database;
	/**
	 * 0 selects the main connection, 1 the secondary connection and 2 the editor connection, and
	 * any other value is rejected in run.
	 */
	private int loadOption;
	
	public ConnectionLoadThread(DatabaseSession selected, int opts)
	{
		super("Connection");
		database = null;
		loadOption = 0;
		database = selected;
		loadOption = opts;
	}

	public final void run()
	{
		if (database == null)
				return;
		try
		{
			if (loadOption == 0)
			{
				Connection temp = null;
				// Only a null slot triggers opening a new connection from the session's data
				// source.
				if ((temp = database.getConnection()) == null)
				{
					temp = SqlUtils.openConnection(database.getDataSource());
					database.setConnection(temp);
				}
			} else
			if (loadOption == 1)
			{
				Connection temp = null;
				if ((temp = database.getSecondaryConnection()) == null)
				{
					temp = SqlUtils.openConnection(database.getDataSource());
					database.setSecondaryConnection(temp);
				}
			} else
			if (loadOption == 2)
			{
				Connection temp = null;
				if ((temp = database.getEditorConnection()) == null)
				{
					temp = SqlUtils.openConnection(database.getDataSource());
					database.setEditorConnection(temp);
				}
			} else
			{
				// Thrown so that the shared catch logs an unknown option the same way as a
				// connection failure.
				throw new Exception((new StringBuilder("Invalid load option = ")).append(loadOption).toString());
			}
		}
		catch (Throwable exception)
		{
			ErrorLog.log(exception);
		}
	}
}
