/*
 * Provides one reused window where the user picks a database type from a list, fills in host,
 * port, credentials, driver class, jar files and file paths, and then tests or saves the
 * connection. Selecting a list entry calls setDatabase, which rebuilds the absolutely positioned
 * form for that driver's enabled fields and fills in defaults from DriverBuilder. The test and add
 * buttons both go through getDBConnection, which reads the trimmed field texts and builds the URL
 * with getURL, keyed on the selected entry name. Adding saves through ConnectionBuilder, adds a
 * tree node under the manager root and hides the frame, and reset clears the form for its next
 * use.
 */
package com.lorletec.dtsql.gui.dbcon;

import com.lorletec.dtsql.config.ConnectionBuilder;
import com.lorletec.dtsql.config.DriverBuilder;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.db.DBConnection;
import com.lorletec.dtsql.db.DBDriver;
import com.lorletec.dtsql.db.sub.MongoDbSubData;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.SException;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.objs.ConnectionInfo;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.ClassLoaderUtil;
import com.lorletec.dtsql.util.Tools;
import com.mongodb.MongoClient;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DriverFrame extends JFrame {

	private static final long serialVersionUID = 7171898280034519316L;

	/**
	 * Positions of each row in DBDriver.TEXT, used to index both names and values; indices at or
	 * beyond values.length have a label but no text field, so getText returns an empty string for
	 * them.
	 */
	public static final int INDEX_NAME = 0, INDEX_HOST = 1, INDEX_PORT = 2,
			INDEX_USER = 3, INDEX_PWD = 4, INDEX_JARS = 5, INDEX_DRIVER = 6,
			INDEX_DB_NAME = 7, INDEX_DB_FILE = 8, INDEX_SVR_NAME = 9,
			INDEX_TRANS_ISOLATION = 11,
			INDEX_SQL_RESTRICT = 12, INDEX_AUTO_COMMIT = 13;

	/**
	 * One label per DBDriver.TEXT entry, while values is three shorter because the last three
	 * entries get no text field; loops over editable rows therefore stop at names.length - 3.
	 */
	private JLabel[] names = new JLabel[DBDriver.TEXT.length];
	private JTextField[] values = new JTextField[DBDriver.TEXT.length - 3];
	private JList conList = new JList();

	private JLabel sshLabel = new JLabel("SS Tunnel : ");
	private JCheckBox sshBox = new JCheckBox();
	private JButton sshButton = new JButton("Options");

	private JScrollPane drivePane = null;
	private JButton addButton = new JButton(MSG.BUTTON_ADD);
	private JButton testButton = new JButton(MSG.BUTTON_TEST);
	private JButton closeButton = new JButton(MSG.BUTTON_CLOSE);
	private JButton helpButton = new JButton(MSG.MENU_HELP);
	private JButton openJarButton = new JButton(".....");
	private JButton openDbButton = new JButton(".....");

	/**
	 * Null layout: every component is placed with setBounds in setDatabase, so a new component
	 * shows only if it gets bounds there.
	 */
	private JPanel panel = new JPanel(null);
	private static DriverFrame drFrame = null;

	private DriverFrame() {
		super();
		setIconImage(ADefines.LOGO_ICON.getImage());
		setTitle(MSG.CONNECTION_TITLE_ADD_CONN);
		getContentPane().add("Center", panel);
		init();
		setDatabase();
	}

	/**
	 * Creates the frame on the first call and returns the same one afterwards, so typed values
	 * survive a hide unless close has run reset.
	 */
	public static DriverFrame getInstance() {
		if (drFrame == null) {
			drFrame = new DriverFrame();
		}
		return drFrame;
	}

	private void init() {
		// Index INDEX_PWD gets a password field so the typed secret is masked; every other index
		// below TEXT.length - 3 gets a plain text field.
		for (int i = 0; i < names.length; i++) {
			names[i] = new JLabel(DBDriver.TEXT[i]);
			if (i == INDEX_PWD)
				values[i] = new JPasswordField();
			else if (i < DBDriver.TEXT.length - 3)
				values[i] = new JTextField();
		}
		Vector connections = new Vector();
		for (int i = 0; i < DBDriver.DB_NAMES.length; i++) {
			connections.add(DBDriver.DB_NAMES[i]);
		}
		conList.setListData(connections);
		conList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Every selection change, including the one from clearSelection in reset, rebuilds the
		// form.
		conList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				setDatabase();
			}
		});
		drivePane = new JScrollPane();
		drivePane.setViewportView(conList);
		drivePane.setBounds(10, 10, 160, 440);
		panel.add(drivePane);
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				add();
			}
		});
		testButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				test();
			}
		});
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});

		helpButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Tools.openURL("http://www.dbclient.example/docs/connection.htm");
			}
		});

		helpButton
				.setToolTipText("Database connection configuration and JDBC Jar file downlaod link.");

		openJarButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openJars();
			}
		});
		openDbButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openDb();
			}
		});
		// Selecting the first entry fires the listener above, so setDatabase runs once here during
		// init and again from the constructor; it is safe to repeat because it starts with
		// removeAll.
		if (connections.size() > 0)
			conList.setSelectedIndex(0);
		setPreferredSize(new Dimension(600, 500));
		pack();
		setLocationRelativeTo(this);
	}

	/**
	 * Clears the panel and all fields, then walks the editable rows in index order, placing each
	 * enabled row one below the other and filling in defaults from the selected driver, and
	 * finally places the buttons below the last row.
	 */
	private void setDatabase() {
		// removeAll also removes drivePane and the buttons, so they are added back at the end of
		// this method.
		panel.removeAll();
		for (int i = 0; i < names.length - 3; i++)
			values[i].setText("");
		DBDriver dbDriver = null;
		if (conList.getSelectedValue() != null) {
			dbDriver = DriverBuilder.getDBDriver(conList.getSelectedValue()
					.toString());
		}
		// No selection or an unknown name falls back to an empty DBDriver, so the layout below
		// needs no null check on it.
		if (dbDriver == null) {
			dbDriver = new DBDriver();
		}
		// x1 is the label column, x2 the field column and height the running y position of the
		// next row.
		int x1 = 200;
		int x2 = 300;
		int height = 25;
		int width1 = 150;
		int width2 = 240;
		for (int i = 0; i < names.length - 3; i++) {
			// The name field is locked for the built-in HSQLDB entry because getDBConnection
			// recognises that connection only by this exact name.
			if (i == 0)
				values[i].setEditable(!"Built-In DB (HSQLDB)"
						.equals(dbDriver.getName()));
			if (dbDriver.isEnabled(i)) {
				// Adds a 15 px gap above the jar row and above the first label-only row,
				// separating them from the rows before.
				if (i == DBDriver.TEXT.length - 3 || i == INDEX_JARS) {
					height += 15;
				}
				names[i].setBounds(x1, height, width1, 20);
				panel.add(names[i]);
				if (i < DBDriver.TEXT.length - 3) {
					values[i].setBounds(x2, height, width2, 20);
					panel.add(values[i]);
				}
				if (i == INDEX_NAME) {
					if (dbDriver != null && dbDriver.getName() != null)
						values[i].setText(dbDriver.getName());
					// The name row is followed by 50 px instead of 25; for example, name at y 25
					// puts an enabled host row at y 75 and the port row at y 100.
					height += 50;
				} else if (i == INDEX_HOST) {
					if ("JDBC".equals(dbDriver
							.getName()))
						names[i].setText("JDBC URL : ");
					else
						names[i].setText("Host Address : ");
					height += 25;
				} else if (i == INDEX_PORT) {
					if (dbDriver != null && dbDriver.getPort() != null)
						values[i].setText(dbDriver.getPort());
					height += 25;
				} else if (i == INDEX_USER) {
					if (dbDriver != null && dbDriver.getUserName() != null)
						values[i].setText(dbDriver.getUserName());
					height += 25;
				} else if (i == INDEX_PWD) {
					height += 25;
				} else if (i == INDEX_DB_NAME) {
					if ("ODBC".equals(dbDriver
							.getName()))
						names[i].setText("ODBC (DSN) : ");
					else
						names[i].setText("Database Name : ");
					height += 25;
				} else if (i == INDEX_DB_FILE) {
					openDbButton.setBounds(x2 + width2 + 5, height, 20, 18);
					panel.add(openDbButton);
					height += 25;
				} else if (i == INDEX_DRIVER) {
					if (dbDriver != null && dbDriver.getDriverName() != null)
						values[i].setText(dbDriver.getDriverName());
					height += 25;
				} else if (i == INDEX_JARS) {
					if (dbDriver != null && dbDriver.getJarFiles() != null)
						values[i].setText(dbDriver.getJarFiles());
					openJarButton.setBounds(x2 + width2 + 5, height, 20, 18);
					panel.add(openJarButton);
					height += 25;
				} else {
					height += 25;
				}
			}
		}
		// Only drivers whose prefix is POSTGRES get the tunnel row with its checkbox and options
		// button.
		String prefix = dbDriver.getPrefix();
		if ("POSTGRES".equals(prefix)) {
			sshLabel.setBounds(x1, height, width1, 20);
			panel.add(sshLabel);
			sshBox.setBounds(x2, height, 30, 20);
			panel.add(sshBox);
			sshButton.setBounds(x2 + 160, height, width2 - 160, 20);
			panel.add(sshButton);
			height += 25;
		}
		// The buttons sit 25 px below the last row, with add, test and close at x 250, 340 and 430
		// and help 35 px lower at x 340.
		height += 25;
		addButton.setBounds(x1 + 50, height, 80, 20);
		testButton.setBounds(x1 + 140, height, 80, 20);
		closeButton.setBounds(x1 + 230, height, 80, 20);
		height += 35;
		helpButton.setBounds(x1 + 140, height, 80, 20);
		panel.add(addButton);
		panel.add(testButton);
		panel.add(closeButton);
		panel.add(helpButton);
		panel.add(drivePane);
		repaint();
	}

	/**
	 * Saves a new connection only when the name is non-empty and not yet known to
	 * ConnectionBuilder; a duplicate name shows an error and leaves the form as typed.
	 */
	private void add() {
		String conName = getText(INDEX_NAME).trim();
		if (conName.length() == 0) {
			ShowMessage.showError(MSG.DXF0040);
			return;
		}
		DBConnection dbConnEx = ConnectionBuilder
				.getDBConnection(conName);
		if (dbConnEx == null) {
			ClassLoaderUtil.addJarFiles(getText(INDEX_JARS));
			ConnectionBuilder.updateDBConnection(conName,
					getDBConnection());
			ConnectionBuilder.save();
			ConnectionFrame.getInstance().refresh();
			ConnectionInfo connectInfo = new ConnectionInfo();
			connectInfo.setName(conName);
			// The tree node carries only the connection name in its ConnectionInfo.
			STreeNode rootChild = new STreeNode(connectInfo, STreeNode.NODE_CONNECTION);
			Manager.getRoot().add(rootChild);
			// close resets the form before ConnectionFrame is shown and the new entry is selected
			// in it.
			close();
			ConnectionFrame.getInstance().setVisible(true);
			ConnectionFrame.getInstance().setConnection(conName);
		} else {
			ShowMessage.showError(SException.getMessage(MSG.DXF0010, conName));
		}
	}

	/**
	 * Builds the connection from the form without saving it, opens it once and reports success or
	 * failure; an opened client or connection is closed straight away and errors from closing are
	 * ignored.
	 */
	private void test() {
		DBConnection dbConn = getDBConnection();
		if (dbConn == null)
			return;
		// MongoDB is recognised by the selected entry name stored as dbName and is opened with its
		// own client instead of JDBC.
		if ("MongoDB".equals(dbConn.getDbName())) {
			MongoClient conn = null;
			String error = null;
			try {
				conn = MongoDbSubData.loadDBClient(dbConn);
			} catch (Exception ex) {
				error = ex.getMessage();
			}
			// A null result with no exception shows the generic error alone; an exception adds its
			// message on a second line.
			if (conn == null) {
				if (error == null) {
					ShowMessage.showError(MSG.DXF0020);
				} else {
					ShowMessage.showError(MSG.DXF0020 + "\n" + error);
				}
			} else {
				try {
					conn.close();
				} catch (Exception ex) {
				}
				conn = null;
				ShowMessage.showInfo(MSG.DXF0030);
			}
		} else {
			// The jars are added as Add does; the driver may also be on the class path already.
			ClassLoaderUtil.addJarFiles(dbConn.getJarFiles());
			{
				Connection conn = null;
				String error = null;
				try {
					conn = Tools.getConnection(dbConn);
				} catch (Exception ex) {
					error = ex.getMessage();
				}
				if (conn == null) {
					if (error == null) {
						ShowMessage.showError(MSG.DXF0020);
					} else {
						ShowMessage.showError(MSG.DXF0020 + "\n" + error);
					}
				} else {
					try {
						conn.close();
					} catch (Exception ex) {
					}
					conn = null;
					ShowMessage.showInfo(MSG.DXF0030);
				}
			}
		}
	}

	/**
	 * Hides the frame and clears it, so the next getInstance caller sees an empty form.
	 */
	private void close() {
		setVisible(false);
		reset();
	}

	/**
	 * Builds a DBConnection from the current form texts; both test and add use it, so whatever is
	 * typed there is what gets tested or saved.
	 */
	private DBConnection getDBConnection() {
		DBConnection dbCon = new DBConnection();
		dbCon.setName(getText(INDEX_NAME));
		// For the built-in HSQLDB entry the typed values are ignored: the database directory is
		// created if missing and the user, jars, driver and a file URL ending in testdb come from
		// the configured driver. If that driver is not configured, only the name is set.
		if ("Built-In DB (HSQLDB)".equals(dbCon.getName())) {
			DBDriver dbDriver = DriverBuilder
					.getDBDriver("Built-In DB (HSQLDB)");
			File dbPath = new File(ADefines.IN_DB_PATH);
			if (!dbPath.exists())
				dbPath.mkdirs();
			if (dbDriver != null) {
				dbCon.setUser(dbDriver.getUserName());
				dbCon.setPassword("");
				dbCon.setJarFiles(dbDriver.getJarFiles());
				dbCon.setDriverName(dbDriver.getDriverName());
				dbCon.setUrl("jdbc:hsqldb:file:" + ADefines.IN_DB_PATH
						+ ADefines.FILE_SEPERATOR + "testdb");
				dbCon.setDbName("HSQLDB");
			}
		} else {
			dbCon.setUser(getText(INDEX_USER));
			dbCon.setPassword(getText(INDEX_PWD));
			dbCon.setJarFiles(getText(INDEX_JARS));
			dbCon.setDriverName(getText(INDEX_DRIVER));
			// The selected list entry, not the connection name, decides the URL format and is
			// stored as dbName; with no selection it is empty and getURL returns an empty URL.
			String dbName = conList.getSelectedValue() == null ? ""
					: conList.getSelectedValue().toString();
			// For MongoDB the driver name is taken from the port field.
			if ("MongoDB".equals(dbName))
				dbCon.setDriverName(getText(INDEX_PORT));
			dbCon.setUrl(getURL(dbName));
			dbCon.setDbName(dbName);
		}
		return dbCon;
	}

	private String getURL(String conName) {
		return getURL(conName, getText(INDEX_HOST), getText(INDEX_PORT),
				getText(INDEX_DB_NAME), getText(INDEX_DB_FILE),
				getText(INDEX_SVR_NAME));
	}

	private String getURL(String conName, String host, String port,
			String dbName, String dbFile, String svrName) {
		StringBuffer buffer = new StringBuffer();
		// JDBC and MongoDB use the host text as the whole URL, matching setDatabase relabelling
		// that row as JDBC URL for the JDBC entry.
		if ("Cache".equals(conName))
			buffer.append("jdbc:Cache://").append(host).append(":")
					.append(port).append("/").append(dbName);
		else if ("DB2 (JCC)".equals(conName))
			buffer.append("jdbc:db2://").append(host).append(":").append(port)
					.append("/").append(dbName);
		else if ("DB2 (App)".equals(conName))
			buffer.append("jdbc:db2:").append(dbName);
		else if ("DB2 (Net)".equals(conName))
			buffer.append("jdbc:db2://").append(host).append(":").append(port)
					.append("/").append(dbName);
		else if ("DB2 (AS400/JTOpen)".equals(conName))
			buffer.append("jdbc:as400://").append(host);
		else if ("Derby/JavaDB (Embedded)".equals(conName))
			buffer.append("jdbc:derby:").append(dbFile).append(";create=true");
		else if ("Derby/JavaDB".equals(conName))
			buffer.append("jdbc:derby://").append(host).append(":").append(port)
					.append("/").append(dbName).append(";create=true");
		else if ("FileMaker".equals(conName))
			buffer.append("jdbc:sequelink://").append(host).append(":")
					.append(port);
		else if ("Firebird".equals(conName))
			buffer.append("jdbc:firebirdsql://").append(host).append(":")
					.append(port).append("/").append(getText(INDEX_DB_FILE));
		else if ("FrontBase".equals(conName))
			buffer.append("jdbc:FrontBase://").append(host).append("/")
					.append(dbName);
		else if ("H2 (Embedded)".equals(conName))
			buffer.append("jdbc:h2:file:").append(dbFile);
		else if ("H2".equals(conName))
			buffer.append("jdbc:h2:tcp://").append(host).append(":")
					.append(port).append("/").append(dbName);
		else if ("HSQLDB (Embedded)".equals(conName))
			buffer.append("jdbc:hsqldb:file:").append(dbFile);
		else if ("HSQLDB".equals(conName))
			buffer.append("jdbc:hsqldb:hsql://").append(host).append(":")
					.append(port).append("/").append(dbName);
		else if ("Ingres".equals(conName))
			buffer.append("jdbc:ingres://").append(host).append(":")
					.append(port).append("/").append(dbName);
		else if ("Informix".equals(conName))
			buffer.append("jdbc:informix-sqli://").append(host).append(":")
					.append(port).append("/").append(dbName)
					.append(":INFORMIXSERVER=").append(getText(INDEX_SVR_NAME));
		else if ("JDataStore".equals(conName))
			buffer.append("jdbc:borland:dsremote://").append(host).append("/")
					.append(dbFile);
		else if ("JDBC".equals(conName))
			buffer.append(host);
		else if ("MariaDB".equals(conName))
			buffer.append("jdbc:mariadb://").append(host).append(":")
					.append(port).append("/").append(dbName);
		else if ("Mckoi".equals(conName))
			buffer.append("jdbc:mckoi://").append(host).append(":").append(port)
					.append("/").append(dbName);
		else if ("Mimer SQL".equals(conName))
			buffer.append("jdbc:mimer://").append(host).append(":").append(port)
					.append("/").append(dbName);
		else if ("MongoDB".equals(conName))
			buffer.append(host);
		else if ("MySQL".equals(conName))
			buffer.append("jdbc:mysql://").append(host).append(":").append(port)
					.append("/").append(dbName);
		else if ("ODBC".equals(conName))
			buffer.append("jdbc:odbc:").append(dbName);
		else if ("Oracle (DataDirect)".equals(conName))
			buffer.append("jdbc:datadirect:oracle://").append(host).append(":")
					.append(port).append(";ServiceName=").append(dbName);
		else if ("Oracle (OCI)".equals(conName))
			buffer.append("jdbc:oracle:oci:@").append(host).append(":")
					.append(port).append("/").append(dbName);
		else if ("Oracle (OCI8)".equals(conName))
			buffer.append("jdbc:oracle:oci8:@").append(host).append(":")
					.append(port).append("/").append(dbName);
		else if ("Oracle (Thin SID)".equals(conName))
			buffer.append("jdbc:oracle:thin:@").append(host).append(":")
					.append(port).append(":").append(dbName);
		else if ("Oracle (Thin Service)"
				.equals(conName))
			buffer.append("jdbc:oracle:thin:@//").append(host).append(":")
					.append(port).append("/").append(dbName);
		else if ("Pervasive".equals(conName))
			buffer.append("jdbc:pervasive://").append(host).append(":")
					.append(port).append("/").append(dbName);
		else if ("PointBase".equals(conName))
			buffer.append("jdbc:pointbase:server://").append(host).append(":")
					.append(port).append("/").append(dbName);
		else if ("PostgresSQL".equals(conName))
			buffer.append("jdbc:postgresql://").append(host).append(":")
					.append(port).append("/").append(dbName);
		else if ("Solid".equals(conName))
			buffer.append("jdbc:solid://").append(host).append(":")
					.append(port);
		else if ("SQLite".equals(conName))
			buffer.append("jdbc:sqlite:").append(dbFile);
		else if ("SQLServer (jTDS)".equals(conName))
			buffer.append("jdbc:jtds:sqlserver://").append(host).append(":")
					.append(port).append(";DatabaseName=").append(dbName);
		else if ("SQLServer (Microsft 2008)".equals(conName))
			buffer.append("jdbc:sqlserver://").append(host).append(":")
					.append(port).append(";DatabaseName=").append(dbName);
		else if ("SQLServer (Microsft 2005)".equals(conName))
			buffer.append("jdbc:sqlserver://").append(host).append(":")
					.append(port).append(";DatabaseName=").append(dbName);
		else if ("SQLServer (Microsft 2000)".equals(conName))
			buffer.append("jdbc:microsoft:sqlserver://").append(host)
					.append(":").append(port).append(";DatabaseName=")
					.append(dbName);
		else if ("SQLServer (DataDirect)".equals(conName))
			buffer.append("jdbc:datadirect:sqlserver://").append(host)
					.append(":").append(port).append(";DatabaseName=")
					.append(dbName);
		else if ("Sybase ASE(JConnect)".equals(conName))
			buffer.append("jdbc:sybase:Tds:").append(host).append(":")
					.append(port).append("/").append(dbName);
		else if ("Sybase ASE(jTDS)".equals(conName))
			buffer.append("jdbc:jtds:sybase://").append(host).append(":")
					.append(port).append("/").append(dbName);
		else if ("Sybase SQL Anywhere"
				.equals(conName))
			buffer.append("jdbc:sybase:Tds:").append(host).append(":")
					.append(port).append("?ServiceName=").append(dbName);
		// An unmatched name leaves the buffer empty, so an empty string is returned.
		return buffer.toString();
	}

	/**
	 * Writes the canonical paths of the chosen files, joined with ';', into the jar field,
	 * replacing what was there; a cancelled or empty choice leaves the field unchanged.
	 */
	private void openJars() {
		File[] files = Tools.chooseFiles(MSG.BUTTON_OPEN, null);
		if (files != null && files.length > 0) {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < files.length; i++) {
				if (files[i] != null) {
					if (i > 0)
						buffer.append(";");
					// A file whose canonical path throws has its path left out.
					try {
						buffer.append(files[i].getCanonicalPath());
					} catch (Exception e) {
						continue;
					}
				}
			}
			values[INDEX_JARS].setText(buffer.toString());
		}
	}

	/**
	 * Only the first chosen file is used; if its canonical path cannot be resolved, the field is
	 * cleared.
	 */
	private void openDb() {
		File[] files = Tools.chooseFiles(MSG.BUTTON_OPEN, null);
		if (files != null && files.length > 0 && files[0] != null) {
			String fileName = null;
			try {
				fileName = files[0].getCanonicalPath();
			} catch (Exception e) {
			}
			values[INDEX_DB_FILE].setText(fileName == null ? "" : fileName);
		}
	}

	/**
	 * Returns the trimmed text, or an empty string for label-only rows at or beyond values.length,
	 * so callers may pass any INDEX constant.
	 */
	private String getText(int index) {
		if (index >= values.length)
			return "";
		return values[index].getText().trim();
	}

	/**
	 * Clears every field and the list selection; clearing the selection fires the list listener,
	 * so the form is laid out again for the empty default driver.
	 */
	private void reset() {
		if (values != null && values.length > 0) {
			for (int i = 0; i < values.length; i++) {
				if (values[i] != null)
					values[i].setText("");
			}
		}
		if (conList != null)
			conList.clearSelection();
	}

	public String toString() {
		return "DriverPanel";
	}
}
