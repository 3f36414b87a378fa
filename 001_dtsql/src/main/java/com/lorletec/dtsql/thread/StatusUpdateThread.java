/*
 * Gets a row total for a table bar on a background thread: it runs the given SQL on the
 * connection, takes column 1 of the last row as the total and passes it to the bar panel. When a
 * DB-specific data object is given, openCatalog is called with true before the query and with
 * false in the finally block. The statement is closed, and the connection committed if
 * commitSelect is set, whether or not the query succeeded.
 */
package com.lorletec.dtsql.thread;

import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.gui.objs.TableBarPanel;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.sql.resultset.ResultSetReader;
import com.lorletec.dtsql.util.Tools;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class StatusUpdateThread extends Thread {
    private Connection con = null;
    private String sql = null;
    private DBSubData subData = null;
    private String catalog = null;
    private TableBarPanel barPanel = null;
    private boolean commitSelect = false;

	public StatusUpdateThread(long id, Connection con, String sql,
			DBSubData subData, String catalog, TableBarPanel barPanel,
			boolean commitSelect) {
		super("StatusUpdate");
		this.con = con;
		this.sql = sql;
        this.subData = subData;
		this.catalog = catalog;
        this.barPanel = barPanel;
        this.commitSelect = commitSelect;
	}
	
    public void run() {
    	Statement stmt = null;
    	ResultSet rs = null;
    	try {
            if (subData != null) {
                subData.openCatalog(con, catalog, true);
            }
    		stmt = con.createStatement();
			rs = stmt.executeQuery(sql);
			// If the query returns no rows the total stays 0; with several rows only the last
			// row's value is kept, so rows of 5 then 7 give 7.
			int total = 0;
			while (rs.next()) {
				total = ResultSetReader.getInt(rs, 1);
			}
			if (barPanel != null) {
				barPanel.setTotal(total);
			}
    	} catch (Exception e) {
    		MessageLogger.logStackTrace(e);
    	} finally {
			Tools.close(stmt, rs);
            // Runs after the statement is closed; a commit failure is logged and does not stop the
            // catalog call below.
            if (con != null && commitSelect) {
                try {
                    Tools.commit(con, true);
                } catch (SQLException e) {
                    MessageLogger.logStackTrace(e);
                }
            }
            if (subData != null) {
                subData.openCatalog(con, catalog, false);
            }
		}
    }
}
