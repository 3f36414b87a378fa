/*
 * Tests the form's settings: it builds a DbConnection from DriverPanel, opens it, closes it at
 * once and reports the result in a dialog. MongoDB entries go through MongoDbDriver.openClient.
 * All other types first add their jar paths to the class path and only then open a JDBC connection
 * through SqlUtils.
 */
package com.lorletec.dtsql.driver.ui;

import com.lorletec.dtsql.dialect.DbConnection;
import com.lorletec.dtsql.ddl.MongoDbDriver;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.ClassPathUtil;
import com.lorletec.dtsql.util.SqlUtils;

import com.mongodb.MongoClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;

/**
 * The listener for pressing the test connection button.
 */
final class TestConnectionListener implements ActionListener {
	private DriverPanel panel = null;

	TestConnectionListener(DriverPanel panel) {
		this.panel = panel;
	}

	/**
	 * {@inheritDoc}
	 */
	public final void actionPerformed(ActionEvent e) {
		DriverPanel actionPanel = this.panel;
		DbConnection dbc = actionPanel.buildConnection();

		if ("MongoDB".equals(dbc.getDbName())) {
			MongoClient conn = null;
			String errMsg = null;
			try {
				conn = MongoDbDriver.openClient(dbc);
			} catch (Exception ee) {
				// The exception's message is kept and shown on a new line after the fixed failure
				// text. A null result with no exception shows the fixed text alone.
				errMsg = ee.getMessage();
			}

			if (conn == null) {
				if (errMsg == null) {
					Dialogs.showError(UiStrings.kc);
				} else {
					Dialogs.showError(
									UiStrings.kc + "\n" + errMsg);
				}
			} else {
				try {
					// Close failures are ignored, so a successful open is still reported as a
					// success.
					conn.close();
				} catch (Exception ee) {
					// do nothing
				}
				Dialogs.showInfo(UiStrings.kd);
			}

		} else {
			// When addPaths returns false, no connection is attempted and this listener shows no
			// dialog.
			if (ClassPathUtil.addPaths(dbc.getJarFiles())) {
				Connection conn = null;
				String errMsg = null;
				try {
					conn = SqlUtils.openConnection(dbc);
				} catch (Exception ee) {
					errMsg = ee.getMessage();
				}

				if (conn == null) {
					if (errMsg == null) {
						Dialogs.showError(UiStrings.kc);
					} else {
						Dialogs.showError(
										UiStrings.kc + "\n" + errMsg);
					}
				} else {
					try {
						conn.close();
					} catch (Exception ee) {
						// do nothing
					}
					Dialogs.showInfo(UiStrings.kd);
				}
			}
		}
	}
}
