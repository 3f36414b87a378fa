package com.lorletec.dtsql.sql.objs;

import com.lorletec.dtsql.db.DBConnection;
import com.lorletec.dtsql.sql.Session;

import java.util.Vector;

public class ConnectionInfo extends Info {

	private Vector<SchemaInfo> schemaInfo = new Vector<SchemaInfo>();

	private Session session = null;

	private DBConnection dbCon = null;

	private boolean connected = false;

	private boolean refreshing = false;

	/**
	 * Adds the connected flag to the base detail string.
	 */
	public String toDetailString() {
		StringBuffer result = new StringBuffer();
		result.append(super.toDetailString());
		result.append(", ").append("connected      = ").append(getFixStr(connected));
		return result.toString();
	}
	
	/**
	 * The copy shares the session and the DBConnection with the original, and schemaInfo is not
	 * copied, so the clone starts with an empty schema list.
	 */
	public ConnectionInfo clone(){
		ConnectionInfo ci = new ConnectionInfo();
		ci.setName(this.getName());
		ci.setTableCatalog(this.getTableCatalog());
		ci.setTableSchema(this.getTableSchema());
		ci.setSession(this.getSession());
		ci.setConnected(this.isConnected());
		ci.setLoading(this.isLoading());
		ci.setRefreshing(this.isRefreshing());
		ci.setDbCon(this.getDbCon());
		return ci;
	}

	/**
	 * @return the connected
	 */
	public boolean isConnected() {
		return connected;
	}

	/**
	 * @param connected
	 *            the connected to set
	 */
	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	/**
	 * @return the session
	 */
	public Session getSession() {
		return session;
	}

	/**
	 * @param session
	 *            the session to set
	 */
	public void setSession(Session session) {
		this.session = session;
	}

	/**
	 * @return the refreshing
	 */
	public boolean isRefreshing() {
		return refreshing;
	}

	/**
	 * @param refreshing
	 *            the refreshing to set
	 */
	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	/**
	 * @return the schemaInfo
	 */
	public Vector<SchemaInfo> getSchemaInfo() {
		return schemaInfo;
	}

	/**
	 * @param schemaInfo
	 *            the schemaInfo to set
	 */
	public void setSchemaInfo(Vector<SchemaInfo> schemaInfo) {
		this.schemaInfo = schemaInfo;
	}

	/**
	 * @return the dbCon
	 */
	public DBConnection getDbCon() {
		return dbCon;
	}

	/**
	 * @param dbCon
	 *            the dbCon to set
	 */
	public void setDbCon(DBConnection dbCon) {
		this.dbCon = dbCon;
	}

}
