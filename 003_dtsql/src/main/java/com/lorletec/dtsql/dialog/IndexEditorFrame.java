package com.lorletec.dtsql.dialog;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.db.model.IndexInfo;
import com.lorletec.dtsql.model.Table2;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata.MetadataQueries;
import com.lorletec.dtsql.ui.dialogs.alter.table.IndexEditCallback;
import com.lorletec.dtsql.util.Resources;

/**
 * Index editor window.
 */
public final class IndexEditorFrame extends JFrame {

	/** the index and sql tabs */
	JTabbedPane tabs = new JTabbedPane();

	/** the index tab */
	IndexEditorPanel indexPanel = null;

	/** the sql tab */
	SqlEditorPanel sqlPanel = new SqlEditorPanel();

	Table2 table = null;

	DatabaseSession database = null;

	Component currentTab = null;

	/** notified when the edited index is accepted */
	IndexEditCallback callback = null;

	/**
	 * constructor based on parameters.
	 */
	public IndexEditorFrame(DatabaseSession database, String schema,
			String catalog, String table) {
		super();

		this.database = database;

		// Any schema and catalog passed in are replaced by the first ones listed, when the lists
		// are not empty.
		Vector items = ConfigReader.listSchemas(database.getDbInfo());
		// take the first schema
		if (items != null && items.size() > 0) {
			// When replaced, the catalogs below are listed for this new schema, not the one passed
			// in.
			schema = (String) items.get(0);
		} // of if

		// Unlike the schema list, this list is not checked for null.
		items = ConfigReader.listCatalogs(database, schema);
		// take the first catalog
		if (items.size() > 0) {
			catalog = (String) items.get(0);
		} // of if

		// now select the table object
		items = MetadataQueries.listRelationsNamed(database, schema, catalog);
		Vector columns = null;
		// When no table is given, the first relation found becomes the table; if none is found,
		// the table argument and columns stay as passed and the column list stays empty.
		if (items != null && items.size() > 0) {
			if (table == null)
				table = (String) items.elementAt(0);
			// Columns are fetched for a given table name even when it is not among the listed
			// relations.
			columns = MetadataQueries.fetchColumnNames(database, schema,
					catalog, table);
		} // of if

		this.table = new Table2();

		// Disables the table, as the copy constructor below does too.
		this.table.setEnabled(false);
		this.table.setSchema(schema);
		this.table.setCatalog(catalog);
		// The name can be null when none is given and no relation is found.
		this.table.setName(table);

		// now add the columns
		if (columns != null && columns.size() > 0)
			this.table.getColumns().addAll(columns);

		this.buildUi();
	} // of IndexEditorFrame

	/**
	 * 
	 * @param database DatabaseSession
	 * @param table Table2
	 */
	public IndexEditorFrame(DatabaseSession database, Table2 table) {
		super();

		this.database = database;

		// With a null table, this.table stays null and is handed to the index panel as such.
		if (table != null) {
			this.table = table.copy();
			this.table.setEnabled(false);
		} // of if

		this.buildUi();
	} // of IndexEditorFrame

	/**
	 * 
	 * @param database DatabaseSession
	 * @param table Table2
	 * @param callback IndexEditCallback
	 */
	public IndexEditorFrame(DatabaseSession database, Table2 table,
			IndexEditCallback callback) {
		super();

		this.database = database;
		// This constructor keeps the caller's table itself rather than a copy, so edits reach the
		// caller.
		this.table = table;
		this.callback = callback;

		this.buildUi();
	} // of IndexEditorFrame

	/**
	 * build the ui objects.
	 */
	private void buildUi() {
		this.setTitle(UiStrings.indexCreate);
		this.setIconImage(Resources.icon.getImage());
		// A null layout means absolute positions, so each component gets explicit bounds, sized
		// for the 620 by 520 frame.
		this.getContentPane().setLayout(null);

		indexPanel = new IndexEditorPanel(this.database, this.table,
				this.callback);

		currentTab = indexPanel;
		tabs.add("Index", indexPanel);
		// With a callback the SQL tab is left out, and the Add and Cancel buttons replace Show
		// SQL, Execute and Close.
		if (this.callback == null)
			tabs.add("SQL", sqlPanel);
		// The tabs end at y 430, so the buttons at y 445 sit below them.
		tabs.setBounds(0, 0, 600, 430);

		JButton buttonSql = new JButton(UiStrings.buttonShowSql);
		// The three buttons span x 180 to 440, centred on 310, half the 620 frame width.
		buttonSql.setBounds(180, 445, 80, 18);
		buttonSql.addActionListener(new IndexSqlTabListener(this));

		JButton buttonof = new JButton(UiStrings.buttonExecute);
		buttonof.setBounds(270, 445, 80, 18);
		buttonof.addActionListener(new IndexSaveListener(this));

		JButton buttonCancel = new JButton(UiStrings.buttonClose);
		buttonCancel.setBounds(360, 445, 80, 18);
		buttonCancel.addActionListener(new IndexCancelListener(this));

		JButton buttonAdd = new JButton(UiStrings.buttonAdd);
		buttonAdd.setBounds(210, 445, 80, 18);
		buttonAdd.addActionListener(new ReloadListener(this));

		JButton buttonCancel2 = new JButton(UiStrings.buttonCancel);
		buttonCancel2.setBounds(300, 445, 80, 18);
		buttonCancel2.addActionListener(new ClearListener(this));

		// pack runs before the tabs and buttons are added, so the size comes from the preferred
		// size, not the contents.
		this.setPreferredSize(new Dimension(620, 520));
		this.setBounds(0, 0, 620, 520);
		this.pack();

		this.getContentPane().add(tabs);
		if (this.callback == null) {
			this.getContentPane().add(buttonSql);
			this.getContentPane().add(buttonof);
			this.getContentPane().add(buttonCancel);
		} // of if
		else {
			this.getContentPane().add(buttonAdd);
			this.getContentPane().add(buttonCancel2);
		} // of else

		this.setLocationRelativeTo(null);
		// Registered after the tabs are added, so the selection of the first tab on insertion does
		// not reach this listener.
		tabs.addChangeListener(new SplitterChangeListener(this));

		// Fills the index panel only after the frame is fully built.
		indexPanel.refresh();
	} // of buildUi

	/**
	 * 
	 * @return String
	 */
	final String currentSql() {
		String phrase = "";

		// Only the first index is turned into SQL; with no index the text is empty.
		if (table.getIndexes().size() > 0 && table.getIndexes().get(0) != null) {
			phrase = this.database.getSessionOptions().toSql(
					(IndexInfo) table.getIndexes().get(0));
		} // of if

		return phrase;
	} // of currentSql

} // of class IndexEditorFrame
