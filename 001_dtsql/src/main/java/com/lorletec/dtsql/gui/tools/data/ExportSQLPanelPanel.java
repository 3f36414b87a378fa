/*
 * Collects the settings for exporting query results: the connection, output format, target file,
 * row limit and query text, and keeps them in an ExportData object. setExportData stores that
 * object and fills the connection list, so it has to run before refresh, update or the type
 * listener, which all dereference it. refresh copies the object into the fields, checkData
 * validates the fields on their own, and update writes the fields back into the object. Picking a
 * connection or a type writes straight into the object through changeDatabase and changeType.
 */
package com.lorletec.dtsql.gui.tools.data;

import com.lorletec.dtsql.config.StatusOptions;
import com.lorletec.dtsql.gui.objs.GenTextArea;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.objs.ConnectionInfo;
import com.lorletec.dtsql.util.NewNodeTools;
import com.lorletec.dtsql.util.Tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The <code>ExportSQLPanelPanel</code> class provides a UI for export setting
 * for SQL Exporting (none file format)
 * 
 */

public class ExportSQLPanelPanel extends JPanel {
	private static final long serialVersionUID = -7163153560669220189L;

	private JLabel dbsLabel = new JLabel(MSG.LABEL_CONNECTION + " : ");
	private JComboBox dbsBox = new JComboBox();

	private JComboBox typeBox = new JComboBox();

	private JTextField fileField = new JTextField();
	private JButton openButton = new JButton(MSG.BUTTON_OPEN);

	private JLabel sqlLabel = new JLabel(MSG.LABEL_SQL + " : ");
	private GenTextArea sqlArea = new GenTextArea(true);

	private JTextField maxField = new JTextField("ALL");

	/**
	 * Running y position for the absolute layout, grown by 30 per row in initialize; because it is
	 * a field, calling initialize again would start the rows lower.
	 */
	private int mpHeight = 15;

	private ExportData exportData = null;

	private boolean fillingDbs = false;

	/**
	 * Constructs a <code>ExportSQLPanelPanel</code> object.
	 */
	public ExportSQLPanelPanel() {
		super();
		initialize();
	}

	/**
	 * UI initializing.
	 */
	public void initialize() {
		// With a null layout each component is placed only by its setBounds call, so any new
		// component needs explicit bounds or it will not show.
		this.setLayout(null);
		// Settings
		// ---------------------------------------------------------
		// Connection Box
		int x1 = 15;
		int x2 = 95;
		int w1 = 80;
		int w2 = 255;
		int h = 20;

		dbsLabel.setBounds(x1, mpHeight, w1, h);
		dbsBox.setBounds(x2, mpHeight, w2, h);
		dbsBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				changeDatabase();
			}
		});

		// Export Type Box
		mpHeight += 30;
		// typeBox
		JLabel typeLabel = new JLabel(MSG.LABEL_TYPE + " : ");
		typeLabel.setBounds(x1, mpHeight, w1, h);
		typeBox.setBounds(x2, mpHeight, w2, h);
		typeBox.removeAllItems();
		// Every type in ExportDefines.TYPES except the one equal to "SQL" is offered.
		for (int i = 0; i < ExportDefines.TYPES.length; i++) {
			if (!ExportDefines.TYPES[i].equals("SQL"))
				typeBox.addItem(ExportDefines.TYPES[i]);
		}
		// Registered only after the items are added, so filling the box does not reach changeType
		// while exportData may still be null.
		typeBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				changeType();
			}
		});

		// File Choose
		mpHeight += 30;

		JLabel fileLabel = new JLabel(MSG.LABEL_EXPORT_TO_FILE + " : ");
		fileLabel.setBounds(x1, mpHeight, w1, 20);
		fileField.setBounds(x2, mpHeight, w2, 20);
		openButton.setBounds(x2 + w2 + 3, mpHeight, 20, 18);

		openButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				openFile();
			}
		});

		// Max Rows
		mpHeight += 30;

		JLabel maxLabel = new JLabel(MSG.LABEL_EXPORT_ROW + " : ");
		maxLabel.setBounds(x1, mpHeight, w1, 20);
		maxField.setBounds(x2, mpHeight, w2, 20);

		// SQL Area
		mpHeight += 30;
		int height = 230;
		sqlLabel.setBounds(x1, mpHeight, w1, 20);
		// sqlArea is only given a size; the scroll pane around it is what gets bounds and is
		// added, 30 pixels wider than the area.
		sqlArea.setSize(w1 + w2, height);

		// Scrolled Area
		mpHeight += 30;
		JScrollPane scrollPane = new JScrollPane(sqlArea);
		scrollPane.setBounds(x1, mpHeight, w1 + w2 + 30, height);

		// ---------------------------------------------------------
		this.add(dbsLabel);
		this.add(dbsBox);
		this.add(typeLabel);
		this.add(typeBox);

		this.add(fileLabel);
		this.add(fileField);
		this.add(openButton);

		this.add(maxLabel);
		this.add(maxField);

		this.add(sqlLabel);
		this.add(scrollPane);
	}

	public void setExportData(ExportData exportData) {
		this.exportData = exportData;
		// Update databases
		Vector<String> dbs = NewNodeTools.getConnectionNames(true);
		// With no connection list the method stops here, leaving the box, selection and row field
		// as they were, though the new exportData is already stored.
		if (dbs == null)
			return;
		fillingDbs = true;
		// fillingDbs is reset in finally, so an exception during the refill cannot leave
		// changeDatabase switched off.
		try {
			dbsBox.removeAllItems();
			for (int i = 0; i < dbs.size(); i++) {
				dbsBox.addItem(dbs.elementAt(i));
			}
		} finally {
			fillingDbs = false;
		}
		// Selecting the session's connection name fires changeDatabase now that fillingDbs is
		// false; a name missing from the list leaves the selection as it was.
		if (exportData.getSession() != null
				&& exportData.getSession().getRootNode() != null
				&& exportData.getSession().getRootNode().getInfo() != null
				&& exportData.getSession().getRootNode().getInfo().getName() != null) {
			dbsBox.setSelectedItem(exportData.getSession().getRootNode()
					.getInfo().getName());
		}
		// A row limit of 0 is shown as "ALL"; update parses the field with 0 as the fallback.
		if (exportData.getMaxRow() == 0)
			maxField.setText("ALL");
		else
			maxField.setText(String.valueOf(exportData.getMaxRow()));
	}

	/**
	 * Runs on every selection change of the connection box, except the ones fired while
	 * setExportData refills it, so the passed session is kept during the refill.
	 */
	private void changeDatabase() {
		if (fillingDbs)
			return;
		String dbName = Tools.getSelectedItem(dbsBox);
		STreeNode dbNode = NewNodeTools.getConnection(dbName);
		// When no node is found the previous session stays; the node's info is cast to
		// ConnectionInfo, so a connection node must carry one.
		if (dbNode != null && dbNode.getInfo() != null)
			exportData.setSession(((ConnectionInfo) dbNode.getInfo())
					.getSession());
	}

	private void changeType() {
		String fileType = Tools.getSelectedItem(typeBox);

		// A null selection keeps the previous type, and the extension below follows exportData's
		// type, not the box.
		if (fileType != null) {
			exportData.setFileType(fileType);
		}

		String fileName = fileField.getText().trim();
		// Drops the text after the last dot only when that dot is past index 0: "out.csv" with XML
		// becomes "out.xml", ".hidden" becomes ".hidden.xml", and an empty field becomes ".ddl".
		if (fileName.lastIndexOf(".") > 0) {
			fileName = fileName.substring(0, fileName.lastIndexOf("."));
		}
		if ("CSV".equals(exportData.getFileType())) {
			fileName += ".csv";
		} else if ("HTML".equals(exportData.getFileType())) {
			fileName += ".html";
		} else if ("XML".equals(exportData.getFileType())) {
			fileName += ".xml";
		} else if ("XLS".equals(exportData.getFileType())) {
			fileName += ".xls";
		} else if ("PDF".equals(exportData.getFileType())) {
			fileName += ".pdf";
		} else {
			// Any other type, including null, gets ".ddl".
			fileName += ".ddl";
		}
		fileField.setText(fileName);
	}

	private void openFile() {
		File file = new File(fileField.getText().trim());
		// The current field text is the chooser's starting point; only the first chosen file is
		// used, and it is also stored as the last file.
		File[] files = Tools.chooseFiles(MSG.BUTTON_SAVE, file, true);
		if (files != null && files.length > 0 && files[0] != null) {
			StatusOptions.setLastFile(files[0].getAbsolutePath());
			fileField.setText(files[0].getAbsolutePath());
		}
	}

	/**
	 * Updates the file name, query and selected connection.
	 */
	public void refresh() {
		// File Name
		if (fileField.getText().trim().length() == 0) {
			// Runs only while the field is blank, so a name the user typed survives refresh; last
			// file "/tmp/a.csv" with HTML gives "/tmp/dt-export-result.html", while "/a.csv"
			// (separator at index 0) gives "dt-export-result.html".
			String fileName = "";

			if (StatusOptions.getLastFile() != null) {
				fileName = StatusOptions.getLastFile();
				if (fileName.lastIndexOf(File.separator) > 0) {
					fileName = fileName.substring(0, fileName
							.lastIndexOf(File.separator) + 1);
				} else {
					fileName = "";
				}
			}
			fileName += "dt-export-result";

			if ("CSV".equals(exportData.getFileType())) {
				fileName += ".csv";
			} else if ("HTML".equals(exportData.getFileType())) {
				fileName += ".html";
			} else if ("XML".equals(exportData.getFileType())) {
				fileName += ".xml";
			} else if ("XLS".equals(exportData.getFileType())) {
				fileName += ".xls";
			} else if ("PDF".equals(exportData.getFileType())) {
				fileName += ".pdf";
			} else {
				fileName += ".ddl";
			}
			fileField.setText(fileName);
		}

		// Query
		if (exportData.getSql() != null) {
			// A null query keeps whatever text the area already holds.
			sqlArea.setText(exportData.getSql());
		}
		// Connection
		String dbName = exportData.getSession() == null ? null : NewNodeTools
				.getDatabaseName(exportData.getSession().getRootNode());
		if (dbName != null)
			dbsBox.setSelectedItem(dbName);
	}

	/**
	 * Copies the values entered in the UI into the export data.
	 */
	public void update() {
		exportData.setFileType(Tools.getSelectedItem(typeBox));

		exportData.setFile(new File(fileField.getText().trim()));
		// A blank query is stored as null, a non-blank one untrimmed.
		if (sqlArea.getText().trim().length() > 0) {
			exportData.setSql(sqlArea.getText());
		} else {
			exportData.setSql(null);
		}
		// "ALL" or any other text falls back to 0 here, the value setExportData shows as "ALL".
		exportData.setMaxRow(Tools.strToInt(maxField.getText().trim(), 0));
	}

	/**
	 * Checks only the UI fields, so it can run before update: a blank name or a directory warns,
	 * an existing file asks before overwriting, and the last file is recorded before the query
	 * check, even if that check then fails.
	 */
	public boolean checkData() {
		String fileName = fileField.getText().trim();
		java.io.File file = new java.io.File(fileName);
		if (fileName.length() == 0 || file.isDirectory()) {
			ShowMessage.showWarn(MSG.TEXT_INFO_ENTER_VALID_FILE);
			return false;
		}
		if (file.exists()) {
			if (ShowMessage.showWarnConfirm(MSG.TEXT_WARN_OVERWRITE) == ShowMessage.NO_OPTION) {
				return false;
			}
		}
		StatusOptions.setLastFile(fileName);
		if (sqlArea.getText().trim().length() == 0) {
			ShowMessage.showError(MSG.TEXT_INFO_ENTER_QUERY);
			return false;
		}
		return true;
	}
}
