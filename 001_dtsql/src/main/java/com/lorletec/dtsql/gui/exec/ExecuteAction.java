/*
 * Records the execution of one SQL statement: its prepared statement, result set, statement kind,
 * elapsed time, affected record count and any exception. setSql works out the kind from the
 * statement's leading keyword and stores it as one of five action constants. getMessage later
 * reads the kind, count and time to build a one-line summary. ExecuteObject's stop handling
 * cancels the statement kept here.
 */
package com.lorletec.dtsql.gui.exec;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Locale;

/**
 * <p>执行SQL的动作, 如果将SQL看作一台车的话, 那么ExecuteAction就是车的"方向盘".
 * 作为SQL执行的过程记录者, 保留跟踪SQL执行的一切信息.</p>
 */
public class ExecuteAction {
	/**
	 * These lowercase values are also the keyword prefixes that setSql matches, so changing one
	 * changes how statements are classified.
	 */
	public static final String ACTION_SELECT = "select";
	public static final String ACTION_UPDATE = "update";
	public static final String ACTION_DELETE = "delete";
	public static final String ACTION_INSERT = "insert";
	/**
	 * This is the default kind, so an action whose sql was never set reports only its time.
	 */
	public static final String ACTION_OTHER = "other";

	//预编译语句的解释器
	private PreparedStatement statement = null;
	// 查询语句的结果
	private ResultSet resultSet = null;

	// SQL语句的类型: select, update, delete, insert, 其他...
	private String action = ACTION_OTHER;

	//执行的SQL语句
	private String sql = null;

	//执行SQL时抛出的异常
	private Exception exception = null;

	//执行SQL花费的时间
	private long time = 0;

	// 涉及的记录数量
	private int total = -1;

	public PreparedStatement getStatement() {
		return statement;
	}

	public void setStatement(PreparedStatement statement) {
		this.statement = statement;
	}

	public ResultSet getResultSet() {
		return resultSet;
	}

	public void setResultSet(ResultSet resultSet) {
		this.resultSet = resultSet;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getSql() {
		return sql;
	}

	/**
	 * 设置SQL语句, 自动判断SQL语句的类型.
	 *
	 * @param sql SQL语句
	 */
	public void setSql(String sql) {
		// 自动判断SQL语句的类型
		if ( sql != null ) {
			// Leading whitespace is trimmed and the prefix match ignores case: "select ..." and
			// "SELECT ..." both give ACTION_SELECT. A null sql leaves the
			// previous action unchanged.
			String s = sql.trim().toLowerCase(Locale.ROOT);
			// Each of the four keywords starts with a different letter, so the order of these
			// checks cannot change the result.
			if ( s.startsWith(ACTION_SELECT) ) {
				action = ACTION_SELECT;
			} else if ( s.startsWith(ACTION_UPDATE) ) {
				action = ACTION_UPDATE;
			} else if ( s.startsWith(ACTION_DELETE) ) {
				action = ACTION_DELETE;
			} else if ( s.startsWith(ACTION_INSERT) ) {
				action = ACTION_INSERT;
			} else {
				action = ACTION_OTHER;
			}
		}
		// The statement is stored as given, not as the trimmed lowercase copy.
		this.sql = sql;
	}

	public Exception getException() {
		return exception;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getMessage() {
		StringBuilder msg = new StringBuilder();
		// For example, action select with total 5 and time 12 gives "  [SELECT : 5 records,
		// execute = 12 ms]".
		if ( ACTION_SELECT.equals(this.action) ) {
			msg.append("  [SELECT : ").append(this.total).append(" records,  execute = ").append(this.time).append(
					" ms]");
		} else if ( ACTION_INSERT.equals(this.action) ) {
			msg.append("  [INSERT : ").append(this.total).append(" records,  execute = ").append(this.time).append(
					" ms]");
		} else if ( ACTION_UPDATE.equals(this.action) ) {
			msg.append("  [UPDATE : ").append(this.total).append(" records,  execute = ").append(this.time).append(
					" ms]");
		} else if ( ACTION_DELETE.equals(this.action) ) {
			msg.append("  [DELETE : ").append(this.total).append(" records,  execute = ").append(this.time).append(
					" ms]");
		} else if ( ACTION_OTHER.equals(this.action) ) {
			// The record count is left out here. An action string that matches none of the
			// constants gives an empty message.
			msg.append("  [EXECUTE : ").append(this.time).append(" ms]");
		}

		return msg.toString();
	}
}
