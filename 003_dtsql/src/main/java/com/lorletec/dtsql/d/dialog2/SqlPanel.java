package com.lorletec.dtsql.d.dialog2;

import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.util.SqlUtils;

import javax.swing.JPanel;

/**
 * The panel shown in a <code>ResultWindow</code>.
 * @see ResultWindow
 */
public abstract class SqlPanel extends JPanel {
	/**
	 * The operating connection object.
	 */
	private DatabaseSession connection = null;
	
	/**
	 * The tab title.
	 */
	private String title = null;
	
	/**
	 * The SQL string.
	 */
	private String sql = null;
	
	/**
	 * The database name.
	 */
	private String database = null;
	
	/**
	 * Create a panel. 
	 * 
	 * @param connection The connection for the operation.
	 * @param title The tab title.
	 * @param sql The SQL string. 
	 * @param database The database name.
	 */
	public SqlPanel(DatabaseSession connection, String title, String sql, String database) {
		this.connection = connection;
		this.title = title;
		this.sql = sql;
		this.database = database;
	}
	
	/**
	 * Commit or execute the current change.
	 */
	public abstract void apply();
	
	/**
	 * Abandon the changes and reset.
	 */
	public abstract void cancel();
	
	/**
	 * @return The tab title.
	 */
	public final String getTitle() {
		return title;
	}
	
	/**
	 * @return The SQL string.
	 */
	public final String getSql() {
		return sql;
	}
	
	/**
	 * @return The database name.
	 */
	public final String getDatabase() {
		return database;
	}
	
	/**
	 * Build the SQL string qualified with the database name.
	 * 
	 * @return The final SQL string.
	 */
	public final String buildSql() {
		// Requires a connection with session options, which supply the separator character.
		// Calling this after setConnection(null) fails.
		return SqlUtils.joinQualified(sql, database, 
				connection.getSessionOptions().getSeparatorChar());
	}

	/**
	 * @return the connection.
	 */
	public final DatabaseSession getConnection() {
		return connection;
	}

	/**
	 * @param connection the connection to set
	 */
	public final void setConnection(DatabaseSession connection) {
		// May replace the connection passed to the constructor. buildSql uses whichever one is
		// current.
		this.connection = connection;
	}
}
