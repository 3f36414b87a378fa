/*
 * Carries one request to run SQL: the connection, the statement texts, a tag, a session, option
 * flags and a timeout, plus state that changes while it runs. Code that runs the SQL registers its
 * prepared statements through setStatements so that cancel can reach them, and records the end
 * with markFinished. Both cancel and finish only ever set their flags to true.
 */
package com.lorletec.dtsql.statement;

import com.lorletec.dtsql.app.Config;
import com.lorletec.dtsql.client.session.DbSession;
import com.lorletec.dtsql.common.ErrorLog;
import com.lorletec.dtsql.db.DbConnection;

public final class QueryHandle
{
	private DbConnection connection = null;
	private String[] sqls = null;
	private String tag = null;
	private DbSession session = null;
	private boolean keepOpen = false;
	private boolean batch = false;
	private boolean ready = false;
	private int timeout = -1;
	private StatementInfo[] statements = null;
	private boolean cancelled = false;
	private boolean finished = false;
	private int index = 0;
	/**
	 * Read from Config once, when the handle is created; later changes to the config do not affect
	 * this handle.
	 */
	private int fetchSize = Config.getInstance().getFetchSize();

	// single sql query
	public QueryHandle(DbConnection connection, String sql, String tag, DbSession session, boolean keepOpen, boolean errorExit, boolean handleResult, int timeout)
	{
		// The single statement is wrapped in a one-element array so getSqls looks the same as in
		// the multi-statement forms; here ready is always true, whatever handleResult says.
		this.sqls = new String[1];
		sqls[0] = sql;
		this.connection = connection;
		this.tag = tag;
		this.session = session;
		this.keepOpen = keepOpen;
		// The errorExit argument is stored as the batch flag and read back through isBatch.
		this.batch = errorExit;
		this.ready = true;
		this.timeout = timeout;
	}

	// multiply sqls query
	public QueryHandle(DbConnection connection, String sqls[], String tag, DbSession session, boolean keepOpen, boolean errorExit, boolean handleResult, int timeout)
	{
		// Delegates with an index of 0.
		this(connection, sqls, tag, session, keepOpen, errorExit, handleResult, timeout, (byte) 0);
	}

	public QueryHandle(DbConnection connection, String sqls[], String tag, DbSession session, boolean keepOpen, boolean errorExit, boolean handleResult, int timeout,
			byte index)
	{
		this.connection = connection;
		this.sqls = sqls;
		this.tag = tag;
		this.session = session;
		this.keepOpen = keepOpen;
		this.batch = errorExit;
		// Unlike the single-statement constructor, ready here follows handleResult.
		this.ready = handleResult;
		this.timeout = timeout;
	}

	public final DbConnection getConnection()
	{
		return connection;
	}

	public final String[] getSqls()
	{
		return sqls;
	}

	public final void setSqls(String[] sqls)
	{
		this.sqls = sqls;
	}

	public final String getTag()
	{
		return tag;
	}

	public final boolean isKeepOpen()
	{
		return keepOpen;
	}

	public final boolean isBatch()
	{
		return batch;
	}

	public final boolean isReady()
	{
		return ready;
	}

	public final int getTimeout()
	{
		return timeout;
	}

	public final boolean isCancelled()
	{
		return cancelled;
	}

	/**
	 * Stops every registered statement by first giving it a one-second query timeout and then
	 * cancelling it, each call in its own try, so a driver failure on one call is logged and the
	 * remaining calls still run. With no statements registered, it only sets the flag.
	 */
	public final void cancel(boolean removeCacheResults)
	{
		if (this.statements != null && this.statements.length > 0)
		{
			for (StatementInfo st : this.statements)
			{
				// Entries whose statement has not been set yet are skipped.
				if (st.getStatement() != null)
				{
					try
					{
						st.getStatement().setQueryTimeout(1);
					}
					catch (Throwable e)
					{
						ErrorLog.log(e);
					}
					try
					{
						st.getStatement().cancel();
					}
					catch (Throwable e)
					{
						ErrorLog.log(e);
					}
				}
			}
		}

		// Set even when no statement was cancelled or a cancel call failed.
		cancelled = true;
	}

	public final DbSession getSession()
	{
		return session;
	}

	public final boolean isFinished()
	{
		return finished;
	}

	public final void markFinished(boolean sessionClosed)
	{
		this.finished = true;
	}

	public final int getFetchSize()
	{
		return fetchSize;
	}

	/**
	 * Must be called before cancel for cancel to reach these statements; the array reference is
	 * kept as given.
	 */
	public final void setStatements(StatementInfo[] statements)
	{
		this.statements = statements;
	}

}
