/*
 * Holds one executed statement with its result set, a kind taken from the SQL text, the elapsed
 * time and a record count, and renders them as a one-line summary. classifySql should run before
 * getSummary, since the kind picks the summary's form and stays "other" until set.
 */
package com.lorletec.dtsql.statement;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public final class StatementInfo
{
	private PreparedStatement statement = null;
	private ResultSet resultSet = null;
	private String type = "other";
	private long time = 0;
	/**
	 * Stays -1 until setRecords is called, and is printed as it stands in the summary.
	 */
	private int records = -1;

	public final PreparedStatement getStatement()
	{
		return statement;
	}

	public final void setStatement(PreparedStatement statement)
	{
		this.statement = statement;
	}

	public final ResultSet getResultSet()
	{
		return resultSet;
	}

	public final void setResultSet(ResultSet resultSet)
	{
		this.resultSet = resultSet;
	}
	

	public final String getType()
	{
		return type;
	}

	/**
	 * Matches only lowercase leading keywords after trimming, so "  select 1" counts as select but
	 * "SELECT 1" falls to other; a null sql keeps the previous kind.
	 */
	public final void classifySql(String sql)
	{
		if (sql == null)
		{
			return;
		}
		sql = sql.trim();
		if (sql.startsWith("select"))
		{
			type = "select";
		}
		else if (sql.startsWith("update"))
		{
			type = "update";
		}
		else if (sql.startsWith("delete"))
		{
			type = "delete";
		}
		else if (sql.startsWith("insert"))
		{
			type = "insert";
		}
		else
		{
			type = "other";
		}
	}

	public final long getTime()
	{
		return time;
	}

	public final void setTime(long time)
	{
		this.time = time;
	}

	public final void setRecords(int records)
	{
		this.records = records;
	}
	
	/**
	 * Builds a bracketed line with two leading spaces: a select with 12 records and time 35 gives
	 * "  [SELECT : 12 records,  execute = 35 ms]", while the other kind leaves out the record
	 * count.
	 */
	public final String getSummary()
	{
		StringBuilder summary = new StringBuilder();
		if ("select".equals(type))
		{
			summary.append("  [SELECT : ").append(records).append(" records,  execute = ").append(time).append(" ms]");
		}
		else if ("insert".equals(type))
		{
			summary.append("  [INSERT : ").append(records).append(" records,  execute = ").append(time).append(" ms]");
		}
		else if ("update".equals(type))
		{
			summary.append("  [UPDATE : ").append(records).append(" records,  execute = ").append(time).append(" ms]");
		}
		else if ("delete".equals(type))
		{
			summary.append("  [DELETE : ").append(records).append(" records,  execute = ").append(time).append(" ms]");
		}
		else if ("other".equals(type))
		{
			summary.append("  [EXECUTE : ").append(time).append(" ms]");
		}

		return summary.toString();
	}
}
