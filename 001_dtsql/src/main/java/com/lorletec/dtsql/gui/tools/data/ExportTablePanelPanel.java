/*
 * Form for choosing what to export and where to write it: chained combo boxes for connection,
 * catalog, schema and table, plus boxes for the file type, target file and row limit. Picking a
 * connection stores its Session in ExportData and fills the catalogs. Picking a catalog fills the
 * schemas, picking a schema fills the tables, and picking a table copies the whole form into
 * ExportData and refreshes the column panel. setExportData and refresh load the form from
 * ExportData, update writes it back, and checkData vets the target file before an export.
 */
package com.lorletec.dtsql.gui.tools.data;

import com.lorletec.dtsql.config.StatusOptions;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ConnectionInfo;
import com.lorletec.dtsql.util.NewNodeTools;
import com.lorletec.dtsql.util.NodeTools;
import com.lorletec.dtsql.util.Tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ExportTablePanelPanel extends JPanel {
	private static final long serialVersionUID = 1634550810292682546L;

	private JLabel dbsLabel = new JLabel(MSG.LABEL_CONNECTION + " : ");
	private JComboBox dbsBox = new JComboBox();
	
	private JLabel catalogLabel = new JLabel(MSG.LABEL_CATALOG + " : ");
	private JComboBox catalogBox = new JComboBox();
	
	private JLabel schemaLabel = new JLabel(MSG.LABEL_SCHEMA + " : ");
	private JComboBox schemaBox = new JComboBox();
	
	private JComboBox tableBox = new JComboBox();
	
	private JComboBox typeBox = new JComboBox();
	
	private JTextField fileField = new JTextField();
	
	private JButton openButton = new JButton(MSG.BUTTON_OPEN);
	
	private JTextField maxField = new JTextField();
	
	private ExportData exportData = null;
	
	private ExportSelectColumnPanel columnPanel = null;
	
	public ExportTablePanelPanel() {
		this.initialize();
	}

	/**
	 * Uses absolute placement with a null layout. Rows start at y=15 and step 35 px, with labels
	 * at x=15 (80 wide) and fields at x=95 (260 wide). The seventh row, the row limit, therefore
	 * sits at y = 15 + 6*35 = 225.
	 */
	public void initialize() {
		this.setLayout(null);
		int height = 15;
		int h_size = 35;
		int width = 260;
		int x1 = 15;
		int w1 = 80;
		int x2 = 95;
		
		this.dbsLabel.setBounds(x1, height, w1, 20);
		this.dbsBox.setBounds(x2, height, width, 20);
		this.dbsBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changeDatabase();
			}
		});
		height += h_size;

		this.catalogLabel.setBounds(x1, height, w1, 20);
		this.catalogBox.setBounds(x2, height, width, 20);
		this.catalogBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changeCatalog();
			}
		});
		height += h_size;
		
		this.schemaLabel.setBounds(x1, height, w1, 20);
		this.schemaBox.setBounds(x2, height, width, 20);
		this.schemaBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changeSchema();
			}
		});
		height += h_size;

		JLabel tableLabel = new JLabel(MSG.LABEL_TABLE + " : ");
		tableLabel.setBounds(x1, height, w1, 20);
		this.tableBox.setBounds(x2, height, width, 20);
		this.tableBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changeTable();
			}
		});
		height += h_size;

		JLabel typeLabel = new JLabel(MSG.LABEL_TYPE + " : ");
		typeLabel.setBounds(x1, height, w1, 20);
		this.typeBox.setBounds(x2, height, width, 20);
		// When Manager.isFree() is true, only the CSV and SQL entries of ExportDefines.TYPES are
		// offered; otherwise every type is added.
		for(int i = 0; i < ExportDefines.TYPES.length; i++) {
			if(!Manager.isFree() 
			|| "CSV".equals(ExportDefines.TYPES[i])
			|| "SQL".equals(ExportDefines.TYPES[i])
			) {
				this.typeBox.addItem(ExportDefines.TYPES[i]);
			}
		}	
		// The listener is attached after the items are added, so filling the box does not run
		// changeType.
		this.typeBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changeType();
			}
		});
		height += h_size;

		JLabel fileLabel = new JLabel(MSG.LABEL_EXPORT_TO_FILE + " : ");
		fileLabel.setBounds(x1, height, w1, 20);
		this.fileField.setBounds(x2, height, width, 20);
		
		// The browse button sits just right of the file field, at x = 95 + 260 + 3 = 358.
		this.openButton.setBounds(x2 + width + 3, height, 20, 18);
		this.openButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openFile();
			}
		});
		height += h_size;

		JLabel maxLabel = new JLabel(MSG.LABEL_EXPORT_ROW + " : ");
		maxLabel.setBounds(x1, height, w1, 20);
		this.maxField.setBounds(x2, height, width, 20);
		
		this.add(dbsLabel);
		this.add(dbsBox);
		this.add(catalogLabel);
		this.add(catalogBox);
		this.add(schemaLabel);
		this.add(schemaBox);
		this.add(tableLabel);
		this.add(tableBox);
		this.add(typeLabel);
		this.add(typeBox);
		this.add(fileLabel);
		this.add(fileField);
		this.add(this.openButton);
		this.add(maxLabel);
		this.add(maxField);
	}
	
	/**
	 * Only the first chosen file is used. It is also stored as the last file, which refresh uses
	 * to pick the folder for its default name.
	 */
	private void openFile() {
		File file = new File(fileField.getText().trim());
		File [] files = Tools.chooseFiles(MSG.BUTTON_SAVE, file, true);
		if(files != null && files.length > 0 && files[0] != null) {
			StatusOptions.setLastFile(files[0].getAbsolutePath());
			fileField.setText(files[0].getAbsolutePath());
		}
	}
	
	/**
	 * A default name is built only when the file field is empty, so a path the user typed is kept
	 * across refreshes.
	 */
	public void refresh() {
		if(fileField.getText().trim().length() == 0) {
			String fileName = "";
			if(StatusOptions.getLastFile() != null) {
				fileName = StatusOptions.getLastFile();
				// Keeps the folder of the last file, including the trailing separator; for example
				// "/tmp/a.csv" gives "/tmp/". If there is no separator, or it is the first
				// character, the folder is dropped.
				if(fileName.lastIndexOf(File.separator) > 0) {
					fileName = fileName.substring(0, fileName.lastIndexOf(File.separator) + 1);
				} else {
					fileName = "";
				}
			}
			fileName += "dt-export-" + exportData.getTable();
			
			if("CSV".equals(exportData.getFileType())) {
				fileName += ".csv";
			} else if("HTML".equals(exportData.getFileType())) {
				fileName += ".html";
			} else if("XML".equals(exportData.getFileType())) {
				fileName += ".xml";
			} else if("XLS".equals(exportData.getFileType())) {
				fileName += ".xls";
			} else if("PDF".equals(exportData.getFileType())) {
				fileName += ".pdf";
			} else {
				fileName += ".ddl";
			}
			// With no table, the concatenation above would give "dt-export-null", so the field is
			// left empty instead.
			if(exportData.getTable() == null) {
				fileName = "";
			}
			fileField.setText(fileName);
		}
		String dbName  = exportData.getSession() == null ? null : NewNodeTools.getDatabaseName(exportData.getSession().getRootNode());
		String catalog = exportData.getCatalog();
		String schema  = exportData.getSchema();
		String table   = exportData.getTable();

		// Each value is applied only when set, leaving the current selection otherwise. Connection
		// goes first because each box's listener refills the boxes below it.
		if(dbName != null) {
			this.dbsBox.setSelectedItem(dbName);
		}
		if(catalog != null) {
			this.catalogBox.setSelectedItem(catalog);
		}
		if(schema != null) {
			this.schemaBox.setSelectedItem(schema);
		}
		if(table != null) {
			this.tableBox.setSelectedItem(table);
		}
	}
	
	public void update() {
		this.exportData.setCatalog(Tools.getSelectedItem(this.catalogBox));
		this.exportData.setSchema(Tools.getSelectedItem(this.schemaBox));
		this.exportData.setTable(Tools.getSelectedItem(this.tableBox));
		this.exportData.setFileType(Tools.getSelectedItem(this.typeBox));
		this.exportData.setFile(new File(fileField.getText().trim()));
		// Tools.strToInt is given 0 as its fallback, and setExportData shows a limit of 0 as
		// "ALL".
		this.exportData.setMaxRow(Tools.strToInt(maxField.getText().trim(), 0));
	}
	
	/**
	 * Rejects a directory and asks before overwriting an existing file; answering NO cancels. The
	 * name is recorded as the last file only when the check passes.
	 */
	public boolean checkData() {
		String fileName = fileField.getText().trim();
		File file = new File(fileName);
		if(file.isDirectory()) {
			ShowMessage.showWarn(MSG.TEXT_INFO_ENTER_VALID_FILE);
			return false;
		}

		if(file.exists()) {
			if(ShowMessage.showWarnConfirm(MSG.TEXT_WARN_OVERWRITE) == ShowMessage.NO_OPTION) {
				return false;
			}
		}
		StatusOptions.setLastFile(fileName);
		return true;
	}
	
	/**
	 * Only hides the panel; ExportData is left as it is.
	 */
	public void cancel() {
		this.setVisible(false);
	}

	public void setExportData(ExportData exportData) {
		// The data is stored before the early return, so with no connection list the boxes are
		// left unchanged.
		this.exportData = exportData;
		Vector<String> dbs = NewNodeTools.getConnectionNames(true);
		if(dbs == null) {
			return;
		}
		Session session = exportData.getSession();
		String catalog = exportData.getCatalog();
		String schema  = exportData.getSchema();
		String table   = exportData.getTable();
		this.dbsBox.removeAllItems();
		for(int i = 0; i < dbs.size(); i++) {
			dbsBox.addItem(dbs.elementAt(i));
		}	
		// The connection is chosen by the name on the session's root node; each link of that chain
		// is null-checked first.
		if(session != null && session.getRootNode() != null
		&& session.getRootNode().getInfo() != null
		&& session.getRootNode().getInfo().getName() != null) {
			this.dbsBox.setSelectedItem(session.getRootNode().getInfo().getName());
		}
		if(catalog != null) this.catalogBox.setSelectedItem(catalog);
		if(schema != null) this.schemaBox.setSelectedItem(schema);
		if(table != null) this.tableBox.setSelectedItem(table);
		// A limit of 0 is shown as "ALL".
		if(exportData.getMaxRow() == 0) {
			maxField.setText("ALL");
		} else {
			maxField.setText(String.valueOf(exportData.getMaxRow()));
		}
	}
	
	/**
	 * Rebuilds the catalogs only when the chosen connection has a session; otherwise the lower
	 * boxes keep their items.
	 */
	private void changeDatabase() {
		String dbName = Tools.getSelectedItem(this.dbsBox);
		STreeNode dbNode = NewNodeTools.getConnection(dbName);
		Session session = null;
		if(dbNode != null && dbNode.getInfo() != null) {
			session = ((ConnectionInfo)dbNode.getInfo()).getSession(); 
		}
		if(session != null) {
			Vector<String> catalogVec = NewNodeTools.getCatalogs(NewNodeTools.getConnection(dbName));
			this.catalogBox.removeAllItems();
			for(int i = 0; i < catalogVec.size(); i++) {
				this.catalogBox.addItem(catalogVec.elementAt(i));
			}
			// Connections with no catalogs leave the catalog box disabled. changeCatalog then
			// takes schemas from the root node.
			this.catalogBox.setEnabled(catalogVec.size() > 0);
			// The session must be stored before changeCatalog, because that method reads it from
			// ExportData.
			this.exportData.setSession(session);
			changeCatalog();
		}
	}
	
	private void changeCatalog() {
		// Does nothing until a session with a root node has been chosen, which avoids null
		// dereferences during construction and early events.
		if(this.exportData == null || this.exportData.getSession() == null || this.exportData.getSession().getRootNode() == null) {
			return;
		}
		String catalog = Tools.getSelectedItem(this.catalogBox);
		Vector<String> schemaVec = null;
		this.schemaBox.removeAllItems();
		// With no catalog selected, schemas are read straight from the connection's root node
		// instead of a catalog node.
		if(catalog == null) {
			schemaVec = NewNodeTools.getSchemas(this.exportData.getSession().getRootNode());
		} else {
			STreeNode catalogNode =	NewNodeTools.getCatalogNode(this.exportData.getSession().getRootNode(), catalog); 
			schemaVec = NewNodeTools.getSchemas(catalogNode);
		}		
		// An empty or missing schema list disables the schema label and box rather than leaving an
		// empty enabled box.
		if(schemaVec == null || schemaVec.size() <= 0) {
			this.schemaLabel.setEnabled(false);
			this.schemaBox.setEnabled(false);
		} else {
			for(int i = 0; i < schemaVec.size(); i++) {
				this.schemaBox.addItem(schemaVec.get(i));
			}
			this.schemaLabel.setEnabled(true);
			this.schemaBox.setEnabled(true);
		}
	}
	
	private void changeSchema() {
		String catalog = Tools.getSelectedItem(this.catalogBox);
		String schema = Tools.getSelectedItem(this.schemaBox);
		// The table list is cleared before the session check, so with no session it stays empty.
		this.tableBox.removeAllItems();
		if(this.exportData.getSession() == null) {
			return;
		}
		// The current catalog and schema are passed as they stand; either may be null.
		Vector<String> tableVec = NodeTools.getTableNames(this.exportData.getSession(), catalog, schema);
		if(tableVec != null && tableVec.size() > 0) {
			for(int i = 0; i < tableVec.size(); i++) {
				this.tableBox.addItem(tableVec.elementAt(i));
			}
		}
	}
	
	
	private void changeTable() {
		// Copies the whole form into ExportData first, so the column panel refreshes against the
		// table just chosen.
		update();
		if(this.columnPanel != null) {
			this.columnPanel.refresh();
		}
	}
	

	/**
	 * Swaps the extension in the file field to match the new type; for example "/tmp/x.csv"
	 * switched to XML becomes "/tmp/x.xml". A null selection keeps the previous type.
	 */
	private void changeType() {
		String fileType = Tools.getSelectedItem(this.typeBox);
		if(fileType != null) {
			exportData.setFileType(fileType);			
		}
		
		String fileName = fileField.getText().trim();
		// Only text after a dot at index above 0 is removed. A name with no dot keeps its text and
		// simply gains the extension.
		if(fileName.lastIndexOf(".") > 0) {
			fileName = fileName.substring(0, fileName.lastIndexOf("."));
		}
		
		if("CSV".equals(exportData.getFileType())) {
			fileName += ".csv";
		} else if("HTML".equals(exportData.getFileType())) {
			fileName += ".html";
		} else if("XML".equals(exportData.getFileType())) {
			fileName += ".xml";
		} else if("XLS".equals(exportData.getFileType())) {
			fileName += ".xls";
		} else if("PDF".equals(exportData.getFileType())) {
			fileName += ".pdf";
		} else {
			fileName += ".ddl";
		}
		fileField.setText(fileName);
	}
	
	
	/**
	 * Set by the owning export panel. While it is null, changing the table skips the column
	 * refresh.
	 */
	public void setColumnPanel(ExportSelectColumnPanel columnPanel) {
		this.columnPanel = columnPanel;
	}
}
