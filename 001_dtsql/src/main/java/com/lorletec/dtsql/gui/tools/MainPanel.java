package com.lorletec.dtsql.gui.tools;

import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.util.Tools;

import javax.swing.JPanel;

/**
 * The panel shown in a <code>ControlFrame</code>.
 * @see ControlFrame
 */
public abstract class MainPanel extends JPanel {
	private static final long serialVersionUID = -3915067297150532740L;

	/**
	 * The operating session object.
	 */
	private Session session = null;
	
	/**
	 * The catalog name.
	 */
	private String catalog = null;
	
	/**
	 * The schema name.
	 */
	private String schema = null;
	
	/**
	 * The table name.
	 */
	private String table = null;
	
	/**
	 * Create a panel. 
	 * 
	 * @param session The session for the operation.
	 * @param catalog The catalog name.
	 * @param schema The schema name. 
	 * @param table The table name.
	 */
	public MainPanel(Session session, String catalog, String schema, String table) {
		// A null session is accepted here; getTableWithSchema checks for it before asking for the
		// quote character.
		this.session = session;
		this.catalog = catalog;
		this.schema = schema;
		this.table = table;
	}
	
	/**
	 * Execute the current change.
	 */
	public abstract void execute();
	
	/**
	 * Show the SQL of the current change.
	 */
	public abstract void showSQL();
	
	/**
	 * @return The catalog name.
	 */
	public final String getCatalog() {
		return catalog;
	}
	
	/**
	 * @return The schema name.
	 */
	public final String getSchema() {
		return schema;
	}
	
	/**
	 * @return The table name.
	 */
	public final String getTable() {
		// The bare table name. getTableWithSchema adds the schema and quoting.
		return table;
	}
	
	/**
	 * Build the table name qualified with the schema name.
	 * 
	 * @return The table name with its schema.
	 */
	public final String getTableWithSchema() {
		// The session's dialect supplies the quote character; without one the names stay unquoted.
		return Tools.addSchema(schema, table, 
				(session != null && session.getDbSubData() != null) ? session.getDbSubData().getQuote() : ' ');
	}

	/**
	 * @return the session.
	 */
	public final Session getSession() {
		// This is whichever session setSession last stored, and it may be null.
		return session;
	}

	/**
	 * @param session the session to set
	 */
	public final void setSession(Session session) {
		// May replace the session passed to the constructor. getTableWithSchema uses whichever one
		// is current.
		this.session = session;
	}
}
