/*
 * A single shared window for defining a database connection: a list of driver types, and a form
 * whose rows depend on the chosen type. Selecting a list entry calls refreshFields, which empties
 * the absolutely positioned content panel and lays it out again from the DriverTypes that
 * DriverRegistry returns. Listeners in this package share textFields by index: 0 is the connection
 * name, 5 the jar paths and 8 a file path. The save and test listeners call buildConnection, which
 * turns those fields and the selected list text into a DbConnection with its URL. resetForm hides
 * and empties the window.
 */
package com.lorletec.dtsql.driver.ui;

import com.lorletec.dtsql.dialect.DbConnection;
import com.lorletec.dtsql.dialect.DriverTypes;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.DriverRegistry;
import com.lorletec.dtsql.util.Resources;

import java.awt.Dimension;
import java.io.File;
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

public final class DriverPanel extends JFrame {

	/**
	 * Each label takes its text from DriverTypes.fieldLabels. Only the first 11 pair with a text
	 * field at the same index, and refreshFields lays out only those 11 positions.
	 */
	private JLabel[] labels = new JLabel[14];

	/**
	 * Package-visible so the browse, save and test listeners can read or fill fields by index. All
	 * 11 are created in buildComponents, and index 4 is a JPasswordField.
	 */
	JTextField[] textFields = new JTextField[11];

	private JList driverList = new JList();

	private JLabel tunnelLabel = new JLabel("SS Tunnel : ");

	private JCheckBox tunnelCheckBox = new JCheckBox();

	private JButton optionsButton = new JButton("Options");

	private JScrollPane listScroll = null;

	private JButton saveButton = new JButton(UiStrings.el);

	private JButton testButton = new JButton(UiStrings.eM);

	private JButton clearButton = new JButton(UiStrings.eq);

	private JButton helpButton = new JButton(UiStrings.ap);

	private JButton browseJarButton = new JButton(".....");

	private JButton browseDirButton = new JButton(".....");

	private JPanel contentPanel = new JPanel(null);

	/**
	 * Set on the first getInstance call and never cleared here.
	 */
	private static DriverPanel instance = null;

	/**
	 * Returns the single shared instance, creating it on first use.
	 * 
	 * @return the shared DriverPanel
	 */
	public static DriverPanel getInstance() {
		// Later calls return the same frame, with whatever the form was left holding.
		if (instance == null) {
			instance = new DriverPanel();
		}
		return instance;
	}

	/**
	 * Creates a new instance of DriverPanel
	 */
	private DriverPanel() {
		setIconImage(Resources.appIcon.getImage());
		setTitle(UiStrings.ef);
		getContentPane().add("Center", contentPanel);

		// Must run first, because refreshFields reads the labels, text fields and list that it
		// creates.
		buildComponents();
		refreshFields();
	}

	private void buildComponents() {
		// label/textfiled paies for all fields
		for (int i = 0; i < labels.length; i++) {
			// DriverTypes.fieldLabels needs at least 14 entries. Text fields exist only for
			// indices 0 to 10, and index 4 is masked for the password.
			labels[i] = new JLabel(DriverTypes.fieldLabels[i]);
			if (i == 4) {
				textFields[i] = new JPasswordField();
			} else if (i < 11) {
				textFields[i] = new JTextField();
			}
		}

		// driver type list
		Vector list = new Vector();
		// Exactly the first 45 display names are listed. The chosen text is later the key both for
		// DriverRegistry.getDriver and for the URL branches in buildConnection.
		for (int i = 0; i < 45; i++) {
			list.add(DriverTypes.displayNames[i]);
		}
		driverList.setListData(list);
		driverList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Any selection change, including clearSelection in resetForm, lays the form out again
		// through refreshFields.
		driverList.addListSelectionListener(new DriverSelectionListener(this));

		listScroll = new JScrollPane();
		listScroll.setViewportView(driverList);
		listScroll.setBounds(10, 10, 160, 440);
		contentPanel.add(listScroll);

		saveButton.addActionListener(new SaveButtonListener(this));

		testButton.addActionListener(new TestConnectionListener(this));

		clearButton.addActionListener(new ClearFormListener(this));

		helpButton.addActionListener(new HelpLinkListener(this));
		helpButton
				.setToolTipText("Database connection configuration and JDBC Jar file downlaod link.");

		browseJarButton.addActionListener(new BrowseJarListener(this));
		browseDirButton.addActionListener(new BrowseDirListener(this));

		// Runs after the listener is attached, so selecting the first entry also fills the form
		// for that driver.
		if (list.size() > 0) {
			driverList.setSelectedIndex(0);
		}

		setPreferredSize(new Dimension(600, 500));
		pack();
		setLocationRelativeTo(this);
	}

	/**
	 * After clicking on a different type of driver on the list, we call this to
	 * find the proper layout.
	 */
	final void refreshFields() {
		// Everything is removed and added again on each call, so rows of a driver that is no
		// longer selected disappear. listScroll is added back near the end.
		contentPanel.removeAll();

		// 全部清除
		for (int k = 0; k < labels.length - 3; k++) {
			// Clears fields 0 to 10 before the driver's defaults are written, so values typed for
			// the previous driver do not carry over. Fields the driver has no value for stay
			// empty.
			textFields[k].setText("");
		}

		// 取的当前选中的驱动项
		DriverTypes driver = null;
		// The list display text is the registry key. With no selection, or no registered match, a
		// default DriverTypes is used so the layout still renders.
		if (driverList.getSelectedValue() != null) {
			driver = DriverRegistry.getDriver(driverList.getSelectedValue()
					.toString());
		}

		if (driver == null)
			driver = new DriverTypes();

		// y is the top of the next row in pixels. Only enabled rows advance it, so disabled fields
		// take no space. For example, with fields 0 to 4 and 7 enabled, the rows sit at 25, 75,
		// 100, 125, 150 and 175, and y ends at 200.
		int y = 25;
		for (int i = 0; i < labels.length - 3; i++) {
			// first textfield holds the name; read-only for the built-in DB
			if (i == 0) {
				// Set before the isEnabled check, so the name field is read-only only for the
				// built-in HSQLDB entry.
				textFields[i].setEditable(!"Built-In DB (HSQLDB)".equals(driver
						.getName()));
			}
			if (driver.isEnabled(i)) {
				// Field 5 gets an extra 15 pixel gap above it, which sets the jar and driver rows
				// apart from the connection rows.
				if (i == 11 || i == 5)
					y += 15;
				labels[i].setBounds(200, y, 150, 20);
				contentPanel.add(labels[i]);
				// Labels at index 11 and above have no text field.
				if (i < 11) {
					textFields[i].setBounds(300, y, 240, 20);
					contentPanel.add(textFields[i]);
				}
				// The branches set per-field defaults and the step to the next row. They are
				// tested in the order 0, 1, 2, 3, 4, 7, 8, 6, 5, but the loop runs by index, so
				// rows are still placed in index order.
				if (i == 0) {
					if (driver != null && driver.getName() != null) {
						textFields[i].setText(driver.getName());
					}
					// The name row is followed by a 50 pixel step, which leaves a wider gap before
					// field 1.
					y += 50;
				} else if (i == 1) {
					// For the generic JDBC entry, field 1 is labelled as a full URL because
					// buildConnection then uses its text as the URL itself.
					if ("JDBC".equals(driver.getName())) {
						labels[i].setText("JDBC URL : ");
					} else {
						labels[i].setText("Host Address : ");
					}
					y += 25;
				} else if (i == 2) {
					if (driver != null && driver.getPort() != null) {
						textFields[i].setText(driver.getPort());
					}
					y += 25;
				} else if (i == 3) {
					if (driver != null && driver.getUser() != null) {
						textFields[i].setText(driver.getUser());
					}
					y += 25;
				} else if (i == 4) {
					y += 25;
				} else if (i == 7) {
					if ("ODBC".equals(driver.getName())) {
						labels[i].setText("ODBC (DSN) : ");
					} else {
						labels[i].setText("Database Name : ");
					}
					y += 25;
				} else if (i == 8) { // 选择文件
					// Sits just right of the text field, whose bounds end at x 540.
					browseDirButton.setBounds(545, y, 20, 18);
					contentPanel.add(browseDirButton);
					y += 25;
				} else if (i == 6) {
					if (driver != null && driver.getDriverName() != null) {
						textFields[i].setText(driver.getDriverName());
					}
					y += 25;
				} else if (i == 5) {
					// A prefilled jar list can be replaced with browseJarButton, which writes the
					// chosen files into this same field.
					if (driver != null && driver.getJarFiles() != null) {
						textFields[i].setText(driver.getJarFiles());
					}
					browseJarButton.setBounds(545, y, 20, 18);
					contentPanel.add(browseJarButton);
					y += 25;
				} else {
					y += 25;
				}
			}
		}

		// The tunnel row appears only for drivers whose type code is POSTGRES, and it adds 25
		// pixels before the buttons.
		if ("POSTGRES".equals(driver.getDbTypeCode())) {
			tunnelLabel.setBounds(200, y, 150, 20);
			contentPanel.add(tunnelLabel);
			tunnelCheckBox.setBounds(300, y, 30, 20);
			contentPanel.add(tunnelCheckBox);

			optionsButton.setBounds(460, y, 80, 20);
			contentPanel.add(optionsButton);

			y += 25;
		}

		// The buttons sit one row below the last field. In the example above, y moves from 200 to
		// 225 for save, test and clear, then to 260 for help.
		y += 25;
		saveButton.setBounds(250, y, 80, 20);
		testButton.setBounds(340, y, 80, 20);
		clearButton.setBounds(430, y, 80, 20);
		y += 35;
		helpButton.setBounds(340, y, 80, 20);

		contentPanel.add(saveButton);
		contentPanel.add(testButton);
		contentPanel.add(clearButton);

		contentPanel.add(helpButton);

		contentPanel.add(listScroll);

		repaint();
	}

	/**
	 * Clears all fields in the dialog.
	 */
	final void resetForm() {
		// The window is hidden, then the fields and the selection are cleared, so the next time it
		// is shown the form is empty.
		setVisible(false);
		if (textFields != null && textFields.length > 0) {
			for (int k = 0; k < textFields.length; k++) {
				if (textFields[k] != null) {
					textFields[k].setText("");
				}
			}
		}
		if (driverList != null) {
			// Clearing a non-empty selection fires DriverSelectionListener, which lays the form
			// out again with a default DriverTypes.
			driverList.clearSelection();
		}
	}

	/**
	 * Builds a DbConnection object from the current state of the form.
	 * 
	 * @return A DbConnection object ready to be editted, saved, or connected
	 *         to a database.
	 */
	final DbConnection buildConnection() {
		DbConnection conn = new DbConnection();
		conn.setName(getFieldText(0));

		// Any name exactly equal to this string takes the built-in branch, whatever list entry is
		// selected, and the other fields are ignored.
		if ("Built-In DB (HSQLDB)".equals(conn.getName())) {
			DriverTypes builtIn = DriverRegistry
					.getDriver("Built-In DB (HSQLDB)");

			// The data directory is created before the file URL below points into it. The result
			// of mkdirs is not checked.
			File dataPath = new File(Resources.dataPath);
			if (!dataPath.exists()) { // 如果目录不存在
				dataPath.mkdirs();
			}

			// If the registry has no built-in entry, the returned connection carries only its
			// name, with no URL or driver.
			if (builtIn != null) {
				conn.setUser(builtIn.getUser());
				conn.setPassword("");
				conn.setJarFiles(builtIn.getJarFiles());
				conn.setDriverName(builtIn.getDriverName());
				conn.setUrl("jdbc:hsqldb:file:" + Resources.dataPath
						+ Resources.fileSeparator + "testdb");
				conn.setDbName("HSQLDB");
			}
		} else {
			// Fields 3 to 6 are copied as typed. The URL type comes from the list selection, not
			// from the name field.
			conn.setUser(getFieldText(3));
			conn.setPassword(getFieldText(4));
			conn.setJarFiles(getFieldText(5));
			conn.setDriverName(getFieldText(6));
			// 取得当前驱动选择字符串
			String dbName = driverList.getSelectedValue() == null ? ""
					: driverList.getSelectedValue().toString();

			// For MongoDB, the driver name is taken from field 2, replacing the field 6 value just
			// set.
			if ("MongoDB".equals(dbName)) {
				conn.setDriverName(getFieldText(2));
			}

			String host = getFieldText(1);
			String port = getFieldText(2);
			String data = getFieldText(7);
			String datapath = getFieldText(8);
			String service = getFieldText(9);

			StringBuffer url = new StringBuffer();
			if ("Cache".equals(dbName)) {
				url.append("jdbc:Cache://").append(host).append(":").append(
						port).append("/").append(data);
			} else if ("DB2 (JCC)".equals(dbName)) {
				url.append("jdbc:db2://").append(host).append(":").append(port)
						.append("/").append(data);
				// URL = "jdbc:db2:DBName"
			} else if ("DB2 (App)".equals(dbName)) {
				url.append("jdbc:db2:").append(data);
			} else if ("DB2 (Net)".equals(dbName)) {
				url.append("jdbc:db2://").append(host).append(":").append(port)
						.append("/").append(data);
			} else if ("DB2 (AS400/JTOpen)".equals(dbName)) {
				url.append("jdbc:as400://").append(host);
			} else if ("Derby/JavaDB (Embedded)".equals(dbName)) {
				// Embedded and file-based types use field 8, the path picked with browseDirButton,
				// instead of host and port.
				url.append("jdbc:derby:").append(datapath).append(";create=true");
			} else if ("Derby/JavaDB".equals(dbName)) {
				url.append("jdbc:derby://").append(host).append(":").append(
						port).append("/").append(data).append(";create=true");
			} else if ("FileMaker".equals(dbName)) {
				url.append("jdbc:sequelink://").append(host).append(":")
						.append(port);
			} else if ("Firebird".equals(dbName)) {
				// Firebird reads field 8 directly, so its database part is the same path as
				// datapath.
				url.append("jdbc:firebirdsql://").append(host).append(":")
						.append(port).append("/").append(getFieldText(8));
			} else if ("FrontBase".equals(dbName)) {
				url.append("jdbc:FrontBase://").append(host).append("/").append(
						data);
			} else if ("H2 (Embedded)".equals(dbName)) {
				url.append("jdbc:h2:file:").append(datapath);
			} else if ("H2".equals(dbName)) {
				url.append("jdbc:h2:tcp://").append(host).append(":").append(port)
						.append("/").append(data);
			} else if ("HSQLDB (Embedded)".equals(dbName)) {
				url.append("jdbc:hsqldb:file:").append(datapath);
			} else if ("HSQLDB".equals(dbName)) {
				url.append("jdbc:hsqldb:hsql://").append(host).append(":")
						.append(port).append("/").append(data);
			} else if ("Ingres".equals(dbName)) {
				url.append("jdbc:ingres://").append(host).append(":").append(
						port).append("/").append(data);
			} else if ("Informix".equals(dbName)) {
				// Informix appends field 9 as the INFORMIXSERVER property.
				url.append("jdbc:informix-sqli://").append(host).append(":")
						.append(port).append("/").append(data).append(
								":INFORMIXSERVER=").append(getFieldText(9));
			} else if ("JDataStore".equals(dbName)) {
				url.append("jdbc:borland:dsremote://").append(host).append("/")
						.append(datapath);
			} else if ("JDBC".equals(dbName)) {
				// For JDBC, the host field already holds the complete URL and is used unchanged.
				url.append(host);
			} else if ("MariaDB".equals(dbName)) {
				url.append("jdbc:mariadb://").append(host).append(":").append(
						port).append("/").append(data);
			} else if ("Mckoi".equals(dbName)) {
				url.append("jdbc:mckoi://").append(host).append(":").append(port)
						.append("/").append(data);
			} else if ("Mimer SQL".equals(dbName)) {
				// jdbc:mimer://host:port/testdb
				url.append("jdbc:mimer://").append(host).append(":").append(port)
						.append("/").append(data);
			} else if ("MongoDB".equals(dbName)) {
				// MongoDB : special: connection string = host string
				url.append(host);
			} else if ("MySQL".equals(dbName)) {
				url.append("jdbc:mysql://").append(host).append(":")
						.append(port).append("/").append(data);
			} else if ("ODBC".equals(dbName)) {
				url.append("jdbc:odbc:").append(data);
			} else if ("Oracle (DataDirect)".equals(dbName)) {
				url.append("jdbc:datadirect:oracle://").append(host).append(":")
						.append(port).append(";ServiceName=").append(data);
			} else if ("Oracle (OCI)".equals(dbName)) {
				url.append("jdbc:oracle:oci:@").append(host).append(":").append(
						port).append("/").append(data);
			} else if ("Oracle (OCI8)".equals(dbName)) {
				url.append("jdbc:oracle:oci8:@").append(host).append(":").append(
						port).append("/").append(data);
			} else if ("Oracle (Thin SID)".equals(dbName)) {
				// The SID form joins port and database with a colon, while the service form below
				// uses a slash after @//.
				url.append("jdbc:oracle:thin:@").append(host).append(":").append(
						port).append(":").append(data);
			} else if ("Oracle (Thin Service)".equals(dbName)) {
				url.append("jdbc:oracle:thin:@//").append(host).append(":").append(
						port).append("/").append(data);
			} else if ("Pervasive".equals(dbName)) {
				url.append("jdbc:pervasive://").append(host).append(":")
						.append(port).append("/").append(data);
			} else if ("PointBase".equals(dbName)) {
				//jdbc:pointbase:server://host:port/database
				url.append("jdbc:pointbase:server://").append(host).append(":")
						.append(port).append("/").append(data);
			} else if ("PostgresSQL".equals(dbName)) {
				url.append("jdbc:postgresql://").append(host).append(":")
						.append(port).append("/").append(data);
			} else if ("Solid".equals(dbName)) {
				url.append("jdbc:solid://").append(host).append(":")
						.append(port);
			} else if ("SQLite".equals(dbName)) {
				url.append("jdbc:sqlite:").append(datapath);
			} else if ("SQLServer (jTDS)".equals(dbName)) {
				url.append("jdbc:jtds:sqlserver://").append(host).append(":")
						.append(port).append(";DatabaseName=").append(data);
			} else if ("SQLServer (Microsft 2008)".equals(dbName)) {
				url.append("jdbc:sqlserver://").append(host).append(":").append(
						port).append(";DatabaseName=").append(data);
			} else if ("SQLServer (Microsft 2005)".equals(dbName)) {
				url.append("jdbc:sqlserver://").append(host).append(":").append(
						port).append(";DatabaseName=").append(data);
			} else if ("SQLServer (Microsft 2000)".equals(dbName)) {
				url.append("jdbc:microsoft:sqlserver://").append(host).append(
						":").append(port).append(";DatabaseName=").append(data);
			} else if ("SQLServer (DataDirect)".equals(dbName)) {
				url.append("jdbc:datadirect:sqlserver://").append(host).append(
						":").append(port).append(";DatabaseName=").append(data);
			} else if ("Sybase ASE(JConnect)".equals(dbName)) {
				url.append("jdbc:sybase:Tds:").append(host).append(":").append(
						port).append("/").append(data);
			} else if ("Sybase ASE(jTDS)".equals(dbName)) {
				url.append("jdbc:jtds:sybase://").append(host).append(":")
						.append(port).append("/").append(data);
			} else if ("Sybase SQL Anywhere".equals(dbName)) {
				url.append("jdbc:sybase:Tds:").append(host).append(":").append(
						port).append("?ServiceName=").append(data);
			}

			// The selected display text becomes the database name, which TestConnectionListener
			// compares with MongoDB to pick its client.
			conn.setUrl(url.toString());
			conn.setDbName(dbName);
		}

		return conn;
	}

	/**
	 * Access method for the text property.
	 * 
	 * @param index
	 *            The index of the textfield you wan't the text of.
	 * @return the trimmed text, or an empty string if there is no such field
	 */
	final String getFieldText(int index) {
		// Indices past the 11 fields return an empty string instead of throwing. Existing fields
		// are trimmed, so callers never see surrounding spaces.
		if (index >= textFields.length)
			return "";
		else
			return textFields[index].getText().trim();
	}

	@Override
	public final String toString() {
		return "DriverPanel";
	}

}
