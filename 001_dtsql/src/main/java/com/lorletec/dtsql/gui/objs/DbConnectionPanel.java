/*
 * Shows one connection's settings as a fixed six-row name/value table with the password masked.
 * The constructor builds the rows from TEXT, whose order matches the INDEX_ constants.
 * setDbConnection later fills column 1 through setValue and relabels rows for MongoDB. The same
 * panel is reused across connections, so each call rewrites every value and the three labels that
 * can change.
 */
package com.lorletec.dtsql.gui.objs;

import com.lorletec.dtsql.db.DBConnection;
import com.lorletec.dtsql.gui.table.MyTable;
import com.lorletec.dtsql.gui.table.ResultTableModel;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

public class DbConnectionPanel extends JPanel {
	private static final long serialVersionUID = 1810513543017631394L;
	/**
	 * These are row indexes into both TEXT and the table model, so they must stay within 0 to 5 in
	 * TEXT order.
	 */
	public static final int INDEX_CON_NAME = 0;
	public static final int INDEX_USER = 1;
	public static final int INDEX_PWD = 2;
	public static final int INDEX_URL = 3;
	public static final int INDEX_DRIVER_NAME = 4;
	public static final int INDEX_DRIVER_JAR = 5;
	
	private String[] colNames = {"Name", "Value"};
	public static final String[] TEXT = {"Connection Name", "User Id", "Password", 
		"Connection URL", "Driver Name", "Driver Jar File"};
	private ResultTableModel tModel = null;
	
	public DbConnectionPanel() {
		Vector<Object[]> data = parseData();	
		tModel = new ResultTableModel(data, colNames, null);
		MyTable table = new MyTable(tModel);
		table.setAutoCreateRowSorter(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setCellSelectionEnabled(true);
		tModel.resizeColumnWidth(table, null, colNames, null, false);
		
		this.setLayout(new BorderLayout());
		// The header is added by hand because the table is not inside a scroll pane, which would
		// otherwise show it.
		this.add(table.getTableHeader(), BorderLayout.PAGE_START);
		this.add(BorderLayout.CENTER, table);
	}
	
	private Vector<Object[]> parseData() {
		Vector<Object[]> data = new Vector<Object[]>();
		for (int i = 0; i < TEXT.length; i++) {
			String[] values = new String[2];
			// Only the label column is filled here; column 1 stays null until a connection is set.
			values[0] = " " + TEXT[i];
			data.add(values);
		}
		return data;
	}
	
	/**
	 * Set value to table
	 * @param index int
	 * @param value String
	 */
	private void setValue(int index, String value) {
		// A null value clears the row, so it does not keep what it showed for the previous connection.
		if (index < 0 || index >= TEXT.length) {
			return;
		}
		tModel.setValueAt(" " + (value == null ? "" : value), index, 1);
	}
	
	/**
	 * Set DB Con information
	 * @param dbCon DBConnection
	 */
	public void setDbConnection(DBConnection dbCon) {
		// A null connection leaves the previous values on screen.
		if (dbCon == null) {
			return;
		}
		// The check uses the same value shown in the name row, so a connection must report exactly
		// "MongoDB" to get the Host and Port labels.
		boolean isMongoDb = dbCon != null && "MongoDB".equals(dbCon.getDbName());
		setValue(INDEX_CON_NAME, dbCon.getDbName());
		setValue(INDEX_USER, dbCon.getUser());
		setValue(INDEX_PWD, getPwd(dbCon.getPassword()));
		setValue(INDEX_URL, dbCon.getUrl());
		setValue(INDEX_DRIVER_NAME, dbCon.getDriverName());
		if (isMongoDb) {
			// For MongoDB, the URL and driver-name rows hold host and port, and the jar row is
			// blanked in both columns.
			this.tModel.setValueAt(" Host", INDEX_URL, 0);
			this.tModel.setValueAt(" Port", INDEX_DRIVER_NAME, 0);
			this.tModel.setValueAt(" ", INDEX_DRIVER_JAR, 0);
			setValue(INDEX_DRIVER_JAR, "");			
		} else {
			// Default labels are restored here because an earlier MongoDB connection may have
			// changed them on this reused panel.
			this.tModel.setValueAt(" Connection URL", INDEX_URL, 0);
			this.tModel.setValueAt(" Driver Name", INDEX_DRIVER_NAME, 0);
			this.tModel.setValueAt(" Driver Jar File", INDEX_DRIVER_JAR, 0);
			setValue(INDEX_DRIVER_JAR, dbCon.getJarFiles());
		}
	}
	
	/**
	 * Returns one asterisk per character, so "secret" becomes "******". Null stays null, and
	 * setValue then shows an empty value.
	 */
	private String getPwd(String pwd) {
		if (pwd == null) {
			return null;
		}
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < pwd.length(); i++) {
			buffer.append("*");
		}
		return buffer.toString();
	}
	
	public String toString() {
		return "DbConnection";
	}
}
