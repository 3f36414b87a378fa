/*
 * Lets the user pick an import source through a chain of combo boxes: file type, connection,
 * schema, table and column. Each box's listener refills the boxes after it, and
 * SourceColumnListener writes the final table and its session into a FormatSettings controller.
 * Nothing is loaded until setController is called, because every handler returns early while
 * controller is null. After that, applyFileType maps the chosen file type into the controller and
 * checkInput validates what the controller holds.
 */
package com.lorletec.dtsql.ui.importer;

import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata.MetadataQueries;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.Relation;
import com.lorletec.dtsql.model.Table2;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Database query panel on export frame.
 */
public final class ImportSourcePanel extends JPanel {
	
	// constants
	/** export file types */
	private static String[] FILE_TYPES = {
		"Delimited File"
		, "SQL File"
		, "Excel File"
		, "Fixed Width File" };
	
	// components
	JComboBox databaseBox = new JComboBox();
	/**
	 * It is kept as a field so onDatabaseChanged can enable or disable it together with schemaBox.
	 */
	private JLabel schemaLabel = new JLabel(UiStrings.labelCatalog + " : ");
	JComboBox schemaBox = new JComboBox();
	private JLabel tableLabel = new JLabel(UiStrings.labelSchema + " : ");
	JComboBox tableBox = new JComboBox();
	JComboBox columnBox = new JComboBox();
	JComboBox fileTypeBox = new JComboBox();
	
	FormatSettings controller = null;
	
	/**
	 * Set only by FileTypeListener. It stays null until the user changes the file type, because
	 * the items are added before that listener is registered.
	 */
	String fileType = null;

	public ImportSourcePanel() {
		buildLayout();
	}

	private void buildLayout() {
		setLayout(null);
		setPreferredSize(new Dimension(300, 80));
		setBounds(0, 0, 300, 110);
		
		JLabel label;
		
		label = new JLabel(UiStrings.labelFrom + " : ");
		label.setBounds(20, 20, 80, 20);
		
		for (int i = 0; i < FILE_TYPES.length; i++) {
			fileTypeBox.addItem(FILE_TYPES[i]);
		}
		fileTypeBox.setBounds(100, 20, 330, 20);
		fileTypeBox.addActionListener(new FileTypeListener(this));
		
		JLabel conLabel = new JLabel(UiStrings.labelConnection + " : ");
		conLabel.setBounds(20, 50, 80, 20);
		databaseBox.setBounds(100, 50, 330, 20);				
		databaseBox.addActionListener(new DatabaseListener(this));
		// During construction controller is still null, so this call and the onTableChanged call
		// at the end return at once.
		onDatabaseChanged();
		
		schemaLabel.setBounds(20, 80, 80, 20);
		schemaBox.setBounds(100, 80, 330, 20);
		schemaBox.addActionListener(new SourceSchemaListener(this));
		
		tableLabel.setBounds(20, 110, 80, 20);
		tableBox.setBounds(100, 110, 330, 20);
		tableBox.addActionListener(new SourceTableListener(this));
		
		JLabel cLabel = new JLabel(UiStrings.labelTable + " : ");
		cLabel.setBounds(20, 140, 80, 20);
		columnBox.setBounds(100, 140, 330, 20);
		columnBox.addActionListener(new SourceColumnListener(this));

		add(conLabel);
		add(databaseBox);
		add(schemaLabel);
		add(schemaBox);
		add(tableLabel);
		add(tableBox);
		add(cLabel);
		add(columnBox);
		add(label);
		add(fileTypeBox);

		setPreferredSize(new Dimension(300, 210));
		onTableChanged();
	}
	
	// events
	
	/** <b>Event</b> Select database */
	final void onDatabaseChanged() {
		if (controller == null) {
			return;
		}
		
		/** connection */
		final String con = SqlUtils.selectedText(databaseBox);
		if (con == null) {
			return;
		}
		
		// The connection name is resolved to a session through its tree node. A missing node, info
		// or session shows the no-connection error and leaves every box untouched.
		DbTreeNode node = ConfigReader.findConnectionNode(con);
		DatabaseSession ses = null;
		
		if (node != null && node.getInfo() != null) {
			ses = ((Relation) node.getInfo()).getSource();
		}
		
		if (ses == null) {
			Dialogs.showError(UiStrings.textErrorNoConnection.replaceFirst("&1", con));
			return;
		}
		
		/** database object list */
		Vector list = ConfigReader.listSchemas(
				ConfigReader.findConnectionNode(con));
		
		// The session is stored before the boxes are refilled so that onSchemaChanged, called
		// next, can read it from the controller.
		controller.setConnection(ses);
		
		schemaBox.removeAllItems();
		
		/** database has catalog object */
		if (list != null && list.size() > 0) {
			// With catalogs, the schema box is filled and onSchemaChanged loads its tables.
			// Without catalogs, the tables are listed straight from the connection node and the
			// schema controls are disabled.
			schemaLabel.setEnabled(true);
			schemaBox.setEnabled(true);
			
			for (int i =0; i < list.size(); i++) {
				schemaBox.addItem(list.elementAt(i));
			}
			
			onSchemaChanged();
		
		/** no catalog object */
		} else {
			schemaLabel.setEnabled(false);
			schemaBox.setEnabled(false);

			Vector tables = ConfigReader.listTables(
					ConfigReader.findConnectionNode(con));
			
			tableBox.removeAllItems();
			
			if (tables.size() > 0) {
				tableLabel.setEnabled(true);
				tableBox.setEnabled(true);
				
				for (int i = 0; i < tables.size(); i++) {
					tableBox.addItem(tables.elementAt(i));
				}
				
			} else {
				tableLabel.setEnabled(false);
				tableBox.setEnabled(false);
			}
			
			onTableChanged();
		}
	}
	
	/**
	 * Returns unless the controller holds a session whose findNextSibling node exists. With no
	 * schema selected, the tables come from that node; otherwise they come from the schema node
	 * found for that name.
	 */
	final void onSchemaChanged() {
		/** session */
		if (controller == null
				|| controller.getConnection() == null
				|| controller.getConnection().findNextSibling() == null) {
			return;
		}
		
		/** catalog */
		String schemaName = SqlUtils.selectedText(schemaBox);
		
		tableBox.removeAllItems();
		
		Vector list;
		if (schemaName == null) {
			list = ConfigReader.listTables(controller.getConnection().findNextSibling());
		} else {
			DbTreeNode node = ConfigReader.findSchemaNode(
					controller.getConnection().findNextSibling()
					, schemaName);
			list = ConfigReader.listTables(node);
		}
		
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				tableBox.addItem(list.get(i));
			}
			tableLabel.setEnabled(true);
			tableBox.setEnabled(true);
		} else {
			tableLabel.setEnabled(false);
			tableBox.setEnabled(false);
		}
	}
	
	/** <b>Event</b> select another income table. */
	final void onTableChanged() {
		if (controller == null) {
			return; }
		
		/** connection */
		String con = SqlUtils.selectedText(databaseBox);
		if (con == null) { return; }
		// The session is looked up again from the connection box and not from the controller, so a
		// connection without a session shows the same error as in onDatabaseChanged.
		DbTreeNode node = ConfigReader.findConnectionNode(con);
		DatabaseSession ses = null;
		if (node != null && node.getInfo() != null) {
			ses = ((Relation) node.getInfo()).getSource();
		}
		if (ses == null) {
			Dialogs.showError(UiStrings.textErrorNoConnection.replaceFirst("&1", con));
			return;
		}
		
		/** table */
		String schemaName = SqlUtils.selectedText(schemaBox);
		String tableName = SqlUtils.selectedText(tableBox);
		
		// The column box is emptied first and refilled only when listRelationsNamed returns a
		// non-empty list; otherwise it stays empty.
		columnBox.removeAllItems();
		Vector vcols = null;
		
		if ((vcols = MetadataQueries.listRelationsNamed(
				ses
				, schemaName
				, tableName)) != null 
						&& vcols.size() > 0) {
			
			for (int i = 0; i < vcols.size(); i++) {
				columnBox.addItem(vcols.elementAt(i));
			}
			
			return;
		}
	} // onTableChanged
	
	public static void doNothing() {
	}
	
	/**
	 * Controller set listener.
	 * @param  value  controller
	 */
	public final void setController(final FormatSettings value) {
		controller = value;
		
		Table2 table = null;
		Vector vs = null;
		vs = ConfigReader.listConnections(true);
		
		if (controller.getTable() != null) {
			// A copy is taken because the selections below fire SourceColumnListener, which replaces the
			// controller's table before all values are read.
			table = controller.getTable().copy6();
		}
		
		// The saved connection name is read first, because filling the box replaces the
		// controller's connection.
		Object savedName = null;
		if (controller.getConnection() != null
				&& controller.getConnection().findNextSibling() != null
				&& controller.getConnection().findNextSibling().getInfo() != null) {
			savedName = controller.getConnection().findNextSibling().getInfo().getName2();
		}
		
		// Adding the first item to the emptied box selects it, which fires DatabaseListener and
		// refills the boxes that follow.
		databaseBox.removeAllItems();
		for (int i = 0; i < vs.size(); i++) {
			databaseBox.addItem(vs.elementAt(i));
		}
		
		// Saved values are restored in chain order: connection, then schema, then table, then
		// column. Each selection refills the boxes after it, so a value restored earlier in the
		// chain would be wiped. A value missing from the refilled list leaves that box's selection
		// as it is.
		if (savedName != null) {
			databaseBox.setSelectedItem(savedName);
		}
		
		if (table != null && table.getSchema() != null) {
			schemaBox.setSelectedItem(table.getSchema());
		}

		if (table != null && table.getCatalog() != null) {
			tableBox.setSelectedItem(table.getCatalog());
		}
		
		if (table != null && table.getName2() != null) {
			columnBox.setSelectedItem(table.getName2());
		}
	}
	
	public final void applyFileType() {
		// Maps the file type to an export code; for example "Excel File" gives "XLS" and "Fixed
		// Width File" gives "FIX". While fileType is still null, no branch matches and the export
		// type is left unchanged.
		if (FILE_TYPES[0].equals(fileType)) {
			controller.setExportType("CSV");
		} else if (FILE_TYPES[1].equals(fileType)) {
			controller.setExportType("SQL");
		} else if (FILE_TYPES[2].equals(fileType)) {
			controller.setExportType("XLS");
		} else if (FILE_TYPES[3].equals(fileType)) {
			controller.setExportType("FIX");
		}
	}
	
	/**
	 * Checks the controller, not the boxes. It fails with an error dialog when no session is
	 * stored or when the table or its name is missing; a null connection selection is reported as
	 * an empty name.
	 */
	public final boolean checkInput() {
		// database connection value
		if (controller.getConnection() == null) {
			String src = SqlUtils.selectedText(databaseBox);
			Dialogs.showError(UiStrings.textErrorNoConnection.replaceFirst("&1", src == null ? "" : src));
			return false;
		}
		
		// selected table value
		if (controller.getTable() == null
				|| controller.getTable().getName2() == null) {
			Dialogs.showError(UiStrings.textErrorSelectTab);
			return false;
		}
		
		return true;
	}

}
