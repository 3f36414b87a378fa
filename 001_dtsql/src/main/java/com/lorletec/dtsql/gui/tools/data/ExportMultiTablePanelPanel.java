/*
 * Builds a scrollable form, placed by absolute positions, for exporting several tables at once. It
 * holds connection, catalog and schema combo boxes, an export type, a target file, a row limit and
 * one check box per table. Choosing an item in a combo box runs a chain of listeners: a connection
 * fills the catalogs, a catalog fills the schemas, and a schema rebuilds the table check boxes
 * below the fixed controls. setExportData must run before any type or schema event, because
 * changeType and refresh read the shared ExportData. Before an export, checkData validates the
 * file and the table selection, and update copies every field back into that ExportData.
 */
package com.lorletec.dtsql.gui.tools.data;

import com.lorletec.dtsql.config.StatusOptions;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ConnectionInfo;
import com.lorletec.dtsql.util.NewNodeTools;
import com.lorletec.dtsql.util.NodeTools;
import com.lorletec.dtsql.util.Tools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class ExportMultiTablePanelPanel extends JPanel {
	private static final long serialVersionUID = -7163153560669220189L;

	private JPanel mainPanel = new JPanel(null);
	private JScrollPane scrollPane = new JScrollPane();

	private JLabel dbsLabel = new JLabel(MSG.LABEL_CONNECTION + " : ");
	private JComboBox dbsBox = new JComboBox();

	private JLabel catalogLabel = new JLabel(MSG.LABEL_CATALOG + " : ");
	private JComboBox catalogBox = new JComboBox();

	private JLabel schemaLabel = new JLabel(MSG.LABEL_SCHEMA + " : ");
	private JComboBox schemaBox = new JComboBox();

	/**
	 * Holds one check box per table of the current catalog and schema, rebuilt by refresh. It is
	 * null when no tables were found, so every loop over it checks for null first.
	 */
	private JCheckBox[] tableBox = null;

	private JComboBox typeBox = new JComboBox();

	private JTextField fileField = new JTextField();
	private JButton openButton = new JButton(MSG.BUTTON_OPEN);

	private JTextField maxField = new JTextField();

	/**
	 * Running y coordinate used while laying out the fixed controls. After initialize it stays at
	 * 235 (15 plus five rows of 30, plus 40, plus 30), which is the y where refresh places the
	 * first table check box.
	 */
	private int mpHeight = 15;

	private ExportData exportData = null;

	public ExportMultiTablePanelPanel() {
		this.initialize();
	}

	public void initialize() {
		// Lays out two columns: labels at x 15 and 80 wide, inputs at x 95 and 255 wide, with each
		// row 20 high.
		int x1 = 15, x2 = 95, w1 = 80, w2 = 255, h = 20;
		this.dbsLabel.setBounds(x1, this.mpHeight, w1, h);
		this.dbsBox.setBounds(x2, this.mpHeight, w2, h);
		this.dbsBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changeDatabase();
			}
		});
		this.mpHeight += 30;
		this.catalogLabel.setBounds(x1, this.mpHeight, w1, h);
		this.catalogBox.setBounds(x2, this.mpHeight, w2, h);
		this.catalogBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changeCatalog();
			}
		});
		this.mpHeight += 30;
		this.schemaLabel.setBounds(x1, this.mpHeight, w1, h);
		this.schemaBox.setBounds(x2, this.mpHeight, w2, h);
		this.schemaBox.removeAllItems();
		this.schemaBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refresh();
			}
		});
		this.mpHeight += 30;

		JLabel typeLabel = new JLabel(MSG.LABEL_TYPE + " : ");
		typeLabel.setBounds(x1, this.mpHeight, w1, h);
		this.typeBox.setBounds(x2, this.mpHeight, w2, h);
		this.typeBox.removeAllItems();
		for (int i = 0; i < ExportDefines.TYPES.length; i++)
			this.typeBox.addItem(ExportDefines.TYPES[i]);
		// The listener is attached after the types are added, so filling the box does not call
		// changeType while exportData is still null.
		this.typeBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changeType();
			}
		});
		this.mpHeight += 30;

		JLabel fileLabel = new JLabel(MSG.LABEL_EXPORT_TO_FILE + " : ");
		fileLabel.setBounds(x1, this.mpHeight, w1, 20);
		this.fileField.setBounds(x2, this.mpHeight, w2, 20);

		// The open button sits 3 pixels to the right of the file field, at x 95 + 255 + 3 = 353.
		this.openButton.setBounds(x2 + w2 + 3, this.mpHeight, 20, 18);
		this.openButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openFile();
			}
		});
		this.mpHeight += 30;

		JLabel maxLabel = new JLabel(MSG.LABEL_EXPORT_ROW + " : ");
		maxLabel.setBounds(x1, this.mpHeight, w1, 20);
		this.maxField.setBounds(x2, this.mpHeight, w2, 20);

		// A larger gap of 40 separates the select buttons from the form rows above them.
		this.mpHeight += 40;
		JButton selectButton = new JButton(MSG.BUTTON_SELECT_ALL);
		selectButton.setBounds(x2, this.mpHeight, 75, 20);
		selectButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectAll();
			}
		});
		JButton deselectButton = new JButton(MSG.BUTTON_DESELECT_ALL);
		deselectButton.setBounds(x2 + 100, this.mpHeight, 75, 20);
		deselectButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deselectAll();
			}
		});

		this.mpHeight += 30;

		this.mainPanel.add(this.dbsLabel);
		this.mainPanel.add(this.dbsBox);
		this.mainPanel.add(this.catalogLabel);
		this.mainPanel.add(this.catalogBox);
		this.mainPanel.add(this.schemaLabel);
		this.mainPanel.add(this.schemaBox);
		this.mainPanel.add(typeLabel);
		this.mainPanel.add(this.typeBox);
		this.mainPanel.add(fileLabel);
		this.mainPanel.add(this.fileField);
		this.mainPanel.add(this.openButton);
		this.mainPanel.add(maxLabel);
		this.mainPanel.add(this.maxField);

		this.mainPanel.add(selectButton);
		this.mainPanel.add(deselectButton);

		// The preferred height follows mpHeight so the scroll pane can scroll. refresh later
		// replaces this size once the table check boxes are placed.
		this.mainPanel.setPreferredSize(new Dimension(335, this.mpHeight));
		this.scrollPane.setViewportView(this.mainPanel);
		this.setLayout(new BorderLayout());
		this.add("Center", this.scrollPane);
	}

	/**
	 * Set all the connection to the selectbox.
	 * 
	 * @param exportData
	 */
	public void setExportData(ExportData exportData) {
		// The data is stored before the early return below, so the other handlers can still reach
		// it even when no connection names are found.
		this.exportData = exportData;

		Vector dbs = NewNodeTools.getConnectionNames(true);
		if (dbs == null)
			return;
		Session session = exportData.getSession();
		this.dbsBox.removeAllItems();
		for (int i = 0; i < dbs.size(); i++)
			this.dbsBox.addItem(dbs.elementAt(i));

		if (session != null
				&& session.getRootNode() != null
				&& session.getRootNode().getInfo() != null
				&& session.getRootNode().getInfo().getName() != null) {
			// setSelectedItem fires the combo's action listener, which runs changeDatabase and
			// from there fills the catalog and schema boxes. The catalog and schema chosen below
			// are only selected if they are present in those freshly filled, non-editable lists.
			this.dbsBox.setSelectedItem(session.getRootNode()
					.getInfo().getName());
		}
		if (exportData.getCatalog() != null)
			this.catalogBox.setSelectedItem(exportData.getCatalog());
		if (exportData.getSchema() != null)
			this.schemaBox.setSelectedItem(exportData.getSchema());

		// A stored limit of 0 is shown as ALL. update reads the field back through Tools.strToInt,
		// passing 0 as its second argument.
		if (exportData.getMaxRow() == 0)
			this.maxField.setText("ALL"); // No limit.
		else
			this.maxField.setText(String.valueOf(exportData.getMaxRow()));
	}

	/**
	 * Change the current database.
	 */
	private void changeDatabase() {
		String dbName = Tools.getSelectedItem(this.dbsBox);
		STreeNode dbNode = NewNodeTools.getConnection(dbName);
		Session session = null;
		// Without a connection node that carries a session, the method leaves every box and the
		// shared session unchanged.
		if (dbNode != null && dbNode.getInfo() != null)
			session = ((ConnectionInfo) dbNode.getInfo()).getSession();
		if (session != null) {
			Vector catalogVec = NewNodeTools.getCatalogs(NewNodeTools
					.getConnection(dbName));
			this.catalogBox.removeAllItems();
			for (int i = 0; i < catalogVec.size(); i++)
				this.catalogBox.addItem(catalogVec.elementAt(i));
			// An empty catalog list disables the box. changeCatalog then takes its no-catalog
			// path.
			this.catalogBox.setEnabled(catalogVec.size() > 0 ? true : false);
			// The session is stored before changeCatalog runs, because that method reads it back
			// from exportData to find the root node.
			this.exportData.setSession(session);
			this.changeCatalog();
		}
	}

	/**
	 * Change the current catalog.
	 */
	private void changeCatalog() {
		// Returns without change until a session with a root node is known, since schemas are
		// looked up under that node.
		if (this.exportData == null || this.exportData.getSession() == null
				|| this.exportData.getSession().getRootNode() == null)
			return;
		String catalog = Tools.getSelectedItem(this.catalogBox);
		Vector schemaVec = null;
		this.schemaBox.removeAllItems();
		// Find catalog and schemas
		if (catalog == null)
			schemaVec = NewNodeTools.getSchemas(this.exportData.getSession()
					.getRootNode());
		else {
			// With a catalog selected, schemas are read from that catalog's node. With none
			// selected, they are read directly from the root node.
			STreeNode catalogNode = NewNodeTools.getCatalogNode(this.exportData
					.getSession().getRootNode(), catalog);
			schemaVec = NewNodeTools.getSchemas(catalogNode);
		}
		// With no schemas, both the label and the box are greyed out and the box stays empty.
		if (schemaVec != null && schemaVec.size() > 0) {
			for (int i = 0; i < schemaVec.size(); i++)
				this.schemaBox.addItem(schemaVec.get(i));
			this.schemaLabel.setEnabled(true);
			this.schemaBox.setEnabled(true);
		} else {
			this.schemaLabel.setEnabled(false);
			this.schemaBox.setEnabled(false);
		}
	}

	/**
	 * Stores the chosen type, then swaps the file name's extension to match it. For example,
	 * /tmp/out.csv with XML chosen becomes /tmp/out.xml.
	 */
	private void changeType() {
		// Change the type.
		String fileType = Tools.getSelectedItem(this.typeBox);
		if (fileType != null)
			this.exportData.setFileType(fileType);
		// Change the extension of the file.
		String fileName = this.fileField.getText().trim();
		// Only a dot after the first character counts as an extension. A name such as .csv keeps
		// its text, so under XML it becomes .csv.xml.
		if (fileName.lastIndexOf(".") > 0)
			fileName = fileName.substring(0, fileName.lastIndexOf("."));
		// Any type other than CSV, HTML, XML, XLS or PDF falls through to the .ddl extension. The
		// same chain is repeated in refresh.
		if ("CSV".equals(this.exportData.getFileType()))
			fileName += ".csv";
		else if ("HTML".equals(this.exportData.getFileType()))
			fileName += ".html";
		else if ("XML".equals(this.exportData.getFileType()))
			fileName += ".xml";
		else if ("XLS".equals(this.exportData.getFileType()))
			fileName += ".xls";
		else if ("PDF".equals(this.exportData.getFileType()))
			fileName += ".pdf";
		else
			fileName += ".ddl";
		this.fileField.setText(fileName);
	}

	/**
	 * Open file.
	 */
	private void openFile() {
		File file = new File(this.fileField.getText().trim());
		// The chosen path is also saved as the last file, which refresh uses as the directory for
		// a default file name.
		File[] files = Tools.chooseFiles(MSG.BUTTON_SAVE, file, true);
		if (files != null && files.length > 0 && files[0] != null) {
			StatusOptions.setLastFile(files[0].getAbsolutePath());
			this.fileField.setText(files[0].getAbsolutePath());
		}
	}

	/**
	 * Refresh the tables.
	 */
	public void refresh() {
		// A default file name is only filled in when the field is empty, so a name the user typed
		// survives schema changes.
		if (this.fileField.getText().trim().length() == 0) {
			String fileName = "";
			if (StatusOptions.getLastFile() != null) {
				fileName = StatusOptions.getLastFile();
				if (fileName.lastIndexOf(File.separator) > 0)
					fileName = fileName.substring(0, fileName
							.lastIndexOf(File.separator) + 1);
				else
					fileName = "";
			}
			fileName += "dt-export-tables";
			if ("CSV".equals(this.exportData.getFileType()))
				fileName += ".csv";
			else if ("HTML".equals(this.exportData.getFileType()))
				fileName += ".html";
			else if ("XML".equals(this.exportData.getFileType()))
				fileName += ".xml";
			else if ("XLS".equals(this.exportData.getFileType()))
				fileName += ".xls";
			else if ("PDF".equals(this.exportData.getFileType()))
				fileName += ".pdf";
			else
				fileName += ".ddl";
			this.fileField.setText(fileName);
		}

		// Old check boxes are removed first so that switching schema does not stack a second list
		// over the first.
		if (this.tableBox != null)
			for (int i = 0; i < this.tableBox.length; i++)
				this.mainPanel.remove(this.tableBox[i]);

		int height = this.mpHeight;
		String catalog = Tools.getSelectedItem(this.catalogBox);
		String schema = Tools.getSelectedItem(this.schemaBox);
		this.tableBox = null;
		if (this.exportData != null && this.exportData.getSession() != null) {
			Vector tableVec = NodeTools.getTableNames(this.exportData
					.getSession(), catalog, schema);
			if (tableVec != null && tableVec.size() > 0) {
				// Each box is placed 30 pixels below the previous one, starting at mpHeight. Three
				// tables give rows at 235, 265 and 295 and a panel height of 325.
				this.tableBox = new JCheckBox[tableVec.size()];
				for (int i = 0; i < tableVec.size(); i++) {
					this.tableBox[i] = new JCheckBox((String) tableVec
							.elementAt(i));
					this.tableBox[i].setBounds(20, height, 200, 20);
					this.mainPanel.add(this.tableBox[i]);
					height += 30;
				}
			}
		}
		// Both preferred size and bounds are set because mainPanel has no layout manager. The
		// scroll pane sizes its view from the preferred size.
		this.mainPanel.setPreferredSize(new Dimension(280, height));
		this.mainPanel.setBounds(0, 0, 280, height);
		this.mainPanel.repaint();
		this.scrollPane.repaint();
	}

	/**
	 * Update all fields.
	 */
	public void update() {
		// Copies every form value into the shared ExportData. It does no validation, so it belongs
		// after a successful checkData.
		this.exportData.setCatalog(Tools.getSelectedItem(this.catalogBox));
		this.exportData.setSchema(Tools.getSelectedItem(this.schemaBox));
		this.exportData.setFileType(Tools.getSelectedItem(this.typeBox));
		this.exportData.setFile(new File(this.fileField.getText().trim()));

		Vector selectedTables = new Vector();
		if (this.tableBox != null) {
			for (int i = 0; i < this.tableBox.length; i++) {
				if (this.tableBox[i].isSelected())
					selectedTables.add(this.tableBox[i].getText());
			}
		}
		// When no box is ticked, tables is set to null rather than to an empty array.
		if (selectedTables.size() > 0) {
			String[] tables = new String[selectedTables.size()];
			selectedTables.toArray(tables);
			this.exportData.setTables(tables);
		} else
			this.exportData.setTables(null);

		// Update the max rows.
		this.exportData.setMaxRow(Tools.strToInt(this.maxField.getText()
				.trim(), 0));
	}

	public boolean checkData() {
		// Check the file used.
		String fileName = this.fileField.getText().trim();
		File file = new File(fileName);
		// A directory path is refused outright. An existing file is only accepted if the user
		// confirms the overwrite.
		if (file.isDirectory()) {
			ShowMessage.showWarn(MSG.TEXT_INFO_ENTER_VALID_FILE);
			return false;
		}
		if (file.exists()) {
			if (ShowMessage.showWarnConfirm(MSG.TEXT_WARN_OVERWRITE) == ShowMessage.NO_OPTION)
				return false;
		}
		// The path is remembered before the table check, so it is saved even when that check
		// fails.
		StatusOptions.setLastFile(fileName);
		// Check the tables selected.
		Vector selectedTables = new Vector();
		if (this.tableBox != null) {
			for (int i = 0; i < this.tableBox.length; i++) {
				if (this.tableBox[i].isSelected())
					selectedTables.add(this.tableBox[i].getText());
			}
		}
		// At least one ticked table is required. A table list that was never loaded also fails
		// here.
		if (selectedTables.size() == 0) {
			ShowMessage.showError(MSG.TEXT_ERROR_NO_TAB_SELECT);
			return false;
		}
		return true;
	}

	/**
	 * Select all tables.
	 */
	private void selectAll() {
		// Does nothing when no tables have been loaded.
		if (this.tableBox != null) {
			for (int i = 0; i < this.tableBox.length; i++)
				this.tableBox[i].setSelected(true);
		}
	}

	/**
	 * Deselect all tables.
	 */
	private void deselectAll() {
		// Does nothing when no tables have been loaded.
		if (this.tableBox != null) {
			for (int i = 0; i < this.tableBox.length; i++)
				this.tableBox[i].setSelected(false);
		}
	}

}
