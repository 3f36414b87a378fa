/*
 * Builds a Swing panel for searching database objects by name: a fixed-position strip holding a
 * name field, a Search button and two checkboxes sits above a sortable, single-selection result
 * table. The Search button's listener and the static startSearch hand this panel and the current
 * application's connection to a SearchThread, and the getters expose the name and options for that
 * search. Results come back through setResults, which turns each DbObject into a four-cell row and
 * swaps a freshly built table into the scroll pane. The selected SearchResult is only stored here,
 * for other code to read and set.
 */
package com.lorletec.dtsql.search;

import com.lorletec.dtsql.app.Connections;
import com.lorletec.dtsql.client.result.SearchResult;
import com.lorletec.dtsql.client.table.ResultTable;
import com.lorletec.dtsql.client.table.TableBuilder;
import com.lorletec.dtsql.common.Dialogs;
import com.lorletec.dtsql.common.MessageFormatter;
import com.lorletec.dtsql.common.Messages;
import com.lorletec.dtsql.db.DbConnection;
import com.lorletec.dtsql.db.meta.ColumnObject;
import com.lorletec.dtsql.db.meta.ConstraintKeyObject;
import com.lorletec.dtsql.db.meta.ConstraintObject;
import com.lorletec.dtsql.db.meta.DbObject;
import com.lorletec.dtsql.db.meta.IndexColumnObject;
import com.lorletec.dtsql.db.meta.IndexObject;
import com.lorletec.dtsql.db.meta.TriggerObject;
import com.lorletec.dtsql.main.Application;
import com.lorletec.dtsql.task.SearchThread;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

public final class SearchPanel extends JPanel
{
	/**
	 * Header labels; their count sets how many cells each row built in setResults has, and their
	 * order matches columnWidths.
	 */
	private final String[] columnNames =
	{ "Catalog", "Schema", "Type", "Name" };

	/**
	 * Initial widths for the four columns, in the same order as columnNames.
	 */
	private final int[] columnWidths =
	{ 100, 100, 100, 150 };
	private TableBuilder tableModel = null;
	private ResultTable resultTable = null;
	private JScrollPane scrollPane = null;
	private JTextField objectNameField = new JTextField();
	private JCheckBox schemaOption = new JCheckBox(Messages.SCHEMA_OPTION);
	private JCheckBox tableOption = new JCheckBox(Messages.TABLE_OPTION);
	/**
	 * Holds only what setSelected stores; nothing in this class copies the table's selection into
	 * it.
	 */
	private SearchResult selected = null;
	
	public SearchPanel()
	{
		super();
		
		// A null layout, so every child below is placed by its own setBounds call and the
		// preferred size fixes the strip's height.
		JPanel optionPanel = new JPanel(null);
		// object name input
		JLabel label = new JLabel("Object Name : ");
		label.setBounds(15, 20, 100, 18);
		
		objectNameField.setBounds(100, 20, 315, 18);
		
		JButton searchButton = new JButton("Search");
		searchButton.setBounds(420, 20, 80, 18);
		// The listener is given this panel so it can read the name field and options when the
		// button is pressed.
		searchButton.addActionListener(new SearchButtonListener(this));
		
		// search options
		JLabel optionsLabel = new JLabel("Options : ");
		optionsLabel.setBounds(15, 60, 100, 18);
		
		schemaOption.setBounds(95, 60, 120, 18);
		
		tableOption.setBounds(235, 60, 100, 18);
		
		optionPanel.setPreferredSize(new Dimension(305, 110));
		optionPanel.add(label);
		optionPanel.add(objectNameField);
		optionPanel.add(searchButton);
		optionPanel.add(optionsLabel);
		optionPanel.add(schemaOption);
		optionPanel.add(tableOption);

		// search results table
		Vector results = new Vector();
		
		tableModel = new TableBuilder(results, columnNames, null);
		resultTable = new ResultTable(tableModel);
		resultTable.setAutoCreateRowSorter(true);
		resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		resultTable.setCellSelectionEnabled(true);
		tableModel.setupColumns(resultTable, columnWidths, columnNames, false);
		this.scrollPane = new JScrollPane();
		scrollPane.setViewportView(resultTable);
		 
		this.setLayout(new BorderLayout());
		
		this.add(resultTable.getTableHeader(), BorderLayout.PAGE_START);
		this.add(optionPanel, BorderLayout.NORTH);
		this.add(scrollPane, BorderLayout.CENTER);
	}
	
	@Override
	public final String toString()
	{
		return "Search";
	}

	public final JTextField getObjectNameField()
	{
		return objectNameField;
	}

	public final JCheckBox getSchemaOption()
	{
		return schemaOption;
	}

	public final JCheckBox getTableOption()
	{
		return tableOption;
	}
	
	/**
	 * Rebuilds the table from a vector of DbObject; a null or empty vector gives an empty table
	 * rather than an error. Each object becomes a row of catalog, schema, a type label and a
	 * display name, with a null catalog or schema shown as an empty string.
	 */
	public final void setResults(Vector results)
	{
		Vector data = new Vector();
		if (results != null && results.size() > 0)
		{
			// Every element must be a DbObject, or the cast throws ClassCastException partway
			// through the loop.
			for (DbObject info : (Vector<DbObject>)results)
			{
				Object[] objs = new Object[columnNames.length];
				objs[0] = info.getCatalog() == null ? "" : info.getCatalog();
				objs[1] = info.getSchema() == null ? "" : info.getSchema();
				// The numeric type code picks both the label and how the name cell is built; a
				// code not listed here leaves the type and name cells null.
				if (info.getType() == 4)
				{
					objs[2] = "Schema";
					// Schema rows take their name from the schema itself, not from the object
					// name.
					objs[3] = info.getSchema();
				}
				else if (info.getType() == 501)
				{
					objs[2] = "Table";
					objs[3] = info.getObjectName();
				}
				else if (info.getType() == 602)
				{
					objs[2] = "View";
					objs[3] = info.getObjectName(); 
				}
				else if (info.getType() == 7)
				{
					objs[2] = "Column";
					// Child objects show their own name followed by the object name in
					// parentheses, so a column ID with object name ORDERS displays as "ID  (
					// ORDERS )".
					objs[3] = ((ColumnObject)info).getColumnName() +"  ( "+info.getObjectName()+" )";
				}
				else if (info.getType() == 80101)
				{
					objs[2] = "Index Column";
					// Index columns also name their index, so column ID, object ORDERS and index
					// PK_ORDERS display as "ID  ( ORDERS -> PK_ORDERS )".
					objs[3] = ((IndexColumnObject)info).getColumnName() +"  ( "+info.getObjectName()+" -> "+((IndexColumnObject)info).getIndexName()+" )";
				}
				else if (info.getType() == 801)
				{
					objs[2] = "Index";
					objs[3] = ((IndexObject)info).getIndexName() +"  ( "+info.getObjectName()+" )";
				}
				else if (info.getType() == 1001)
				{
					objs[2] = "Procedure";
					objs[3] = info.getObjectName();
				}
				else if (info.getType() == 1101)
				{
					objs[2] = "Function";
					objs[3] = info.getObjectName();
				}
				else if (info.getType() == 1201)
				{
					objs[2] = "Constraint";
					objs[3] = ((ConstraintObject)info).getConstraintName() +"  ( "+info.getObjectName()+" )";
				}
				else if (info.getType() == 120101)
				{
					objs[2] = "Constraint Key";
					objs[3] = ((ConstraintKeyObject)info).getColumnName() +"  ( "+info.getObjectName()+" -> "+((ConstraintKeyObject)info).getConstraintName()+" )";
				}
				else if (info.getType() == 901)
				{
					objs[2] = "Trigger";
					objs[3] = ((TriggerObject)info).getTriggerName(); 
				}
				else if (info.getType() == 1301)
				{
					objs[2] = "Sequence";
					objs[3] = info.getObjectName(); 
				}
				data.add(objs);
			}
		}
		
		// search results table
		TableBuilder tableModel = new TableBuilder(data, columnNames, null);
		// A new model and table replace the old ones instead of being updated in place, so
		// sorting, selection mode and column widths have to be set up again here, just as in the
		// constructor.
		resultTable = new ResultTable(tableModel);
		resultTable.setAutoCreateRowSorter(true);
		resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		resultTable.setCellSelectionEnabled(true);
		tableModel.setupColumns(resultTable, columnWidths, columnNames, false);
		
		// Swapping the viewport view is what shows the new table; the repaints refresh the scroll
		// pane and the panel.
		this.scrollPane.setViewportView(resultTable);
		this.scrollPane.repaint();
		this.repaint();
	}
	

	public final SearchResult getSelected()
	{
		return selected;
	}

	public final void setSelected(SearchResult selected)
	{
		this.selected = selected;
	}

	// starts a background search on the current connection, or reports that none is available
	static void startSearch(SearchPanel panel)
	{
		// Both lookups use the current application, and the name is fetched before the null check
		// so the message can say which connection was missing.
		DbConnection connection = Connections.getConnection(Application.getCurrent());
		String connectionName = Connections.getConnectionName(Application.getCurrent());
		if (connection == null)
		{
			Dialogs.showMessage(MessageFormatter.format(Messages.CONNECTION_NOT_FOUND, connectionName));
			return;
		}
		// The search runs on its own thread, not the caller's, with this panel and the connection
		// handed to it.
		new SearchThread(panel, connection).start();
	}
}
