package com.lorletec.dtsql.log;

/**
 * One executed SQL as kept by HistoryTools: when it ran, on which connection and database type,
 * whether it succeeded (a status above zero), and the SQL text.
 */
public class SQLHistory {
	/**
	 * Milliseconds since the epoch, as given by System.currentTimeMillis.
	 */
	private long time = 0;
	private String conName = null;
	private String dbName = null;
	/**
	 * Above zero means success; ExecuteThread stores 1 for success and -1 for failure.
	 */
	private int status = 0;
	private String sql = null;
	
	public long getTime() {
		// Zero until set, which reads as the start of the epoch, not as a real run time.
		return time;
	}
	
	public void setTime(long time) {
		this.time = time;
	}
	
	public String getConName() {
		return conName;
	}
	
	public void setConName(String conName) {
		this.conName = conName;
	}
	
	public String getDbName() {
		return dbName;
	}
	
	public void setDbName(String dbName) {
		this.dbName = dbName;
	}
	
	/**
	 * The initial zero is neither the success value nor the failure value that ExecuteThread
	 * stores.
	 */
	public int getStatus() {
		return status;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public String getSql() {
		return sql;
	}
	
	public void setSql(String sql) {
		this.sql = sql;
	}
}
