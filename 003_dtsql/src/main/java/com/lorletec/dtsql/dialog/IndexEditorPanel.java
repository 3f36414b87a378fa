/*
 * Edits one index definition for a table. An upper grid holds option fields such as Catalog,
 * Schema, Table and Index, built from session metadata. A lower grid lists the table's columns,
 * each with a selected flag and a sort order. Both grids read HashMaps keyed by row position whose
 * values map 0, 1 and 2 to FormField cells, and the Up/Down listeners and save depend on that
 * layout. refresh rebuilds the column list from the database but keeps earlier choices for names
 * that still exist, and save turns the checked rows into an index node added to the table.
 */
package com.lorletec.dtsql.dialog;

import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.MetadataQueries;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.Column;
import com.lorletec.dtsql.model.IndexColumn;
import com.lorletec.dtsql.model.NamedNode;
import com.lorletec.dtsql.model.Table2;
import com.lorletec.dtsql.grid.DataTableModel;
import com.lorletec.dtsql.grid.FormField;
import com.lorletec.dtsql.grid.Refreshable;
import com.lorletec.dtsql.grid.Setting;
import com.lorletec.dtsql.grid.TablePanel;
import com.lorletec.dtsql.ui.editor.table.altertable.AlterTableDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public final class IndexEditorPanel extends JPanel implements Refreshable {

	/**
	 * Headers for the two grids; save also uses bottomColumnNames.length (3) as the number of
	 * cells a complete column row must have.
	 */
	private static final String[] topColumnNames = new String[] { "Name", "Value" };
	private static final String[] bottomColumnNames = new String[] { "Name", "Selected", "Order" };

	static {
		new Dimension(1, 10);
	}

	/**
	 * Choices offered by every Sort cell; new rows default to the first, ASC.
	 */
	private Vector sortOrders = new Vector();
	private DatabaseSession connection = null;
	private Table2 table = null;

	/**
	 * Lower grid rows: the key is the row position and the value maps 0 to the Name cell, 1 to the
	 * Selected cell and 2 to the Sort cell. Package-visible so MoveUpListener and MoveDownListener
	 * can swap entries.
	 */
	HashMap selectedColumns = new HashMap();

	/**
	 * Upper grid rows as returned by buildColumnMetadata; in each row, key 1 holds the value
	 * FormField whose definition name identifies the option. Null when there is no session.
	 */
	private HashMap topRows = null;
	private TablePanel topTable = null;

	TablePanel bottomTable = null;

	/**
	 * Non-null when editing an existing index; this locks the location fields, turns refresh into
	 * a no-op and enables the duplicate-label check in save.
	 */
	private AlterTableDialog editedIndex = null;

	/**
	 * For a new index (editedIndex null) the table's index list is emptied before the UI is built.
	 */
	public IndexEditorPanel(DatabaseSession connect, Table2 table, AlterTableDialog editedIndex) {
		this.connection = connect;
		this.table = table;
		if (editedIndex == null) {
			this.table.getIndexes().clear();
		}
		this.editedIndex = editedIndex;
		sortOrders.add("ASC");
		sortOrders.add("DESC");
		this.buildUi();
	}

	private void buildUi() {
		JPanel table1Panel = new JPanel(new BorderLayout());
		JSplitPane splitPanel1 = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		if (this.connection == null) {
			this.topRows = null;
		}
		else {
			// return value is not used here
			this.connection.getSessionOptions();
			// The panel passes itself as the Refreshable argument, and the returned map drives the
			// upper grid; without a session the grid is built from null.
			this.topRows = BaseDialect.buildColumnMetadata(this.connection, table, true, this);
		}
		this.topTable = new TablePanel(this.topRows, topColumnNames);

		// When editing, the Catalog, Schema and Table value fields are filled from the table, made
		// inactive and given no parent field. Rows are read by integer keys 0..size-1.
		if (this.editedIndex != null && this.topRows != null) {
			for (int i = 0; i < topRows.size(); i++) {
				if ("Catalog".equals(((FormField) ((HashMap) topRows.get(i)).get(1)).getDefinition().getName())) {
					((FormField) ((HashMap) topRows.get(i)).get(1)).getDefinition().setValue(this.table.getSchema());
					((FormField) ((HashMap) topRows.get(i)).get(1)).setActive(false);
					((FormField) ((HashMap) topRows.get(i)).get(1)).setParent((FormField) null);
				}
				else if ("Schema".equals(((FormField) ((HashMap) topRows.get(i)).get(1)).getDefinition().getName())) {
					((FormField) ((HashMap) topRows.get(i)).get(1)).getDefinition().setValue(this.table.getCatalog());
					((FormField) ((HashMap) topRows.get(i)).get(1)).setActive(false);
					((FormField) ((HashMap) topRows.get(i)).get(1)).setParent((FormField) null);
				}
				else if ("Table".equals(((FormField) ((HashMap) topRows.get(i)).get(1)).getDefinition().getName())) {
					((FormField) ((HashMap) topRows.get(i)).get(1)).getDefinition().setValue(this.table.getName2());
					((FormField) ((HashMap) topRows.get(i)).get(1)).setActive(false);
					((FormField) ((HashMap) topRows.get(i)).get(1)).setParent((FormField) null);
				}
			}
		}

		this.topTable.setOpaque(true);
		table1Panel.add(this.topTable, BorderLayout.CENTER);
		splitPanel1.setDividerSize(5);
		splitPanel1.setTopComponent(table1Panel);
		splitPanel1.setDividerLocation(200);
		JPanel table2Panel = new JPanel(new BorderLayout());

		// One lower-grid row per non-null table column, keyed by that column's position; each
		// starts unselected with ASC order.
		for (int i = 0; i < this.table.getColumns().size(); i++) {
			if (this.table.getColumns().get(i) != null) {
				HashMap row = new HashMap();
				this.selectedColumns.put(i, row);
				FormField cell = this.createCell(0, new Setting("Name", (Vector) null, ((Column) this.table
					.getColumns().get(i)).getName()), false);
				row.put(row.size(), cell);
				cell = this.createCell(1, new Setting("Selected", (Vector) null, "false"), false);
				row.put(row.size(), cell);
				cell = this.createCell(2, new Setting("Sort", this.sortOrders, (String) "ASC"), false);
				row.put(row.size(), cell);
			}
		}

		this.bottomTable = new TablePanel(this.selectedColumns, bottomColumnNames);
		this.bottomTable.setOpaque(true);
		// Only the Table value field is given the lower grid as its owner.
		if (this.topRows != null) {
			Object[] keys;
			int keyCount = (keys = this.topRows.keySet().toArray()).length;

			for (int k = 0; k < keyCount; ++k) {
				Object key = keys[k];
				if (this.topRows.get(key) != null && ((HashMap) this.topRows.get(key)).get(1) != null
					&& ((FormField) ((HashMap) this.topRows.get(key)).get(1)).getDefinition() != null
					&& "Table".equals(((FormField) ((HashMap) this.topRows.get(key)).get(1)).getDefinition()
						.getName())) {
					((FormField) ((HashMap) this.topRows.get(key)).get(1)).setOwner(this.bottomTable);
				}
			}
		}

		// The Up and Down buttons sit right-aligned below the lower grid, in a 160x25 panel with a
		// null layout, so their bounds are absolute.
		JPanel panel2;
		(panel2 = new JPanel()).setLayout(new BoxLayout(panel2, BoxLayout.X_AXIS));
		JPanel buttonPanel;
		(buttonPanel = new JPanel((LayoutManager) null)).setPreferredSize(new Dimension(160, 25));
		JButton but1;
		(but1 = new JButton("Up")).setBounds(5, 5, 65, 18);
		but1.addActionListener(new MoveUpListener(this));
		JButton but2;
		(but2 = new JButton("Down")).setBounds(80, 5, 65, 18);
		but2.addActionListener(new MoveDownListener(this));
		buttonPanel.add(but1);
		buttonPanel.add(but2);
		panel2.add(Box.createHorizontalGlue());
		panel2.add(buttonPanel);
		table2Panel.add(this.bottomTable, BorderLayout.CENTER);
		table2Panel.add(panel2, BorderLayout.SOUTH);
		splitPanel1.setBottomComponent(table2Panel);
		this.setLayout(new BorderLayout());
		this.add(splitPanel1, BorderLayout.CENTER);
	}

	/**
	 * Builds one grid cell through the session options' factory when a session with options
	 * exists, otherwise as a plain FormField; either way topTable is passed as the cell's table.
	 */
	private FormField createCell(int level, Setting setting, boolean refresh) {
		return this.connection != null && this.connection.getSessionOptions() != null ? this.connection
			.getSessionOptions().createMetadataEntry(this.connection.getConnection(), level,
				setting, false, this.topTable) : new FormField(level, setting, false, this.topTable);
	}

	/**
	 * Rebuilds the column list for the catalog, schema and table currently typed in the upper
	 * grid; skipped entirely while editing an existing index.
	 */
	public final void refresh() {
		if (this.selectedColumns != null && this.editedIndex == null) {
			HashMap oldRows;
			int i;
			// Empties selectedColumns from the highest key down into oldRows, so oldRows key 0
			// holds the former last row; for example, rows {0:A,1:B,2:C} give oldRows
			// {0:C,1:B,2:A}.
			for (oldRows = new HashMap(), i = this.selectedColumns.size(); i-- > 0;) {
				oldRows.put(oldRows.size(), (HashMap) this.selectedColumns.remove(i));
			}

			if (this.bottomTable != null && this.bottomTable.getTable().getModel() instanceof DataTableModel) {
				((DataTableModel) this.bottomTable.getTable().getModel()).fireTableRowsDeleted(1,
					oldRows.size());
			}

			String catalog = null;
			String schema = null;
			String table = null;
			// Reads the current text of the Table, Schema and Catalog value fields; a field that
			// is absent leaves its variable null for the metadata lookup.
			if (this.topRows != null) {
				Object[] keys;
				int keyCount = (keys = this.topRows.keySet().toArray()).length;

				for (i = 0; i < keyCount; ++i) {
					Object key = keys[i];
					if (this.topRows.get(key) != null && ((HashMap) this.topRows.get(key)).get(1) != null
						&& ((FormField) ((HashMap) this.topRows.get(key)).get(1)).getDefinition() != null) {
						if ("Table".equals(((FormField) ((HashMap) this.topRows.get(key)).get(1))
							.getDefinition().getName())) {
							table = ((FormField) ((HashMap) this.topRows.get(key)).get(1)).getText2();
						}
						else if ("Schema".equals(((FormField) ((HashMap) this.topRows.get(key)).get(1))
							.getDefinition().getName())) {
							schema = ((FormField) ((HashMap) this.topRows.get(key)).get(1)).getText2();
						}
						else if ("Catalog".equals(((FormField) ((HashMap) this.topRows.get(key)).get(1))
							.getDefinition().getName())) {
							catalog = ((FormField) ((HashMap) this.topRows.get(key)).get(1)).getText2();
						}
					}
				}
			}

			// The table's columns and indexes are replaced by the fetched list; when nothing is
			// fetched, the lower grid stays empty.
			Vector columns = MetadataQueries.fetchColumnNames(this.connection, catalog, schema, table);
			this.table.setSchema(catalog);
			this.table.setCatalog(schema);
			this.table.setName(table);
			this.table.getColumns().clear();
			this.table.getIndexes().clear();
			if (columns != null && columns.size() > 0) {
				this.table.getColumns().addAll(columns);

				// Old rows whose Name matches a fetched column, ignoring case, are put back in
				// oldRows order with their Selected and Sort choices. A name that matches several
				// columns is added once per match.
				for (i = 0; i < oldRows.size(); ++i) {
					if (oldRows.get(i) != null && ((HashMap) oldRows.get(i)).get(0) != null
						&& ((FormField) ((HashMap) oldRows.get(i)).get(0)).getDefinition() != null
						&& ((FormField) ((HashMap) oldRows.get(i)).get(0)).getDefinition().getValue() != null) {
						Iterator matchIt = columns.iterator();

						while (matchIt.hasNext()) {
							Column column;
							if ((column = (Column) matchIt.next()) != null && column.getName() != null
								&& column.getName().equalsIgnoreCase(((FormField) ((HashMap) oldRows
									.get(i)).get(0)).getDefinition().getValue())) {
								this.selectedColumns.put(this.selectedColumns.size(), ((HashMap) oldRows.get(i)));
								if (this.bottomTable != null
									&& this.bottomTable.getTable().getModel() instanceof DataTableModel) {
									((DataTableModel) this.bottomTable.getTable().getModel())
										.fireTableRowsInserted(this.selectedColumns.size(),
											this.selectedColumns.size());
								}
							}
						}
					}
				}

				// Every fetched column that has no row yet, compared by name ignoring case, gets a
				// fresh unselected ASC row appended at the next position.
				Iterator columnIt = columns.iterator();

				while (columnIt.hasNext()) {
					Column column = (Column) columnIt.next();
					if (column != null && column.getName() != null) {
						boolean found = false;

						for (i = 0; i < this.selectedColumns.size(); ++i) {
							if (this.selectedColumns.get(i) != null
								&& ((HashMap) this.selectedColumns.get(i)).get(0) != null
								&& ((FormField) ((HashMap) this.selectedColumns.get(i)).get(0))
									.getDefinition() != null
								&& ((FormField) ((HashMap) this.selectedColumns.get(i)).get(0))
									.getDefinition().getValue() != null && column
								.getName()
								.equalsIgnoreCase(
									((FormField) ((HashMap) this.selectedColumns.get(i)).get(0)).getDefinition()
										.getValue())) {
								found = true;
							}
						}

						if (!found) {
							HashMap newRow = new HashMap();
							FormField cell = this.createCell(0, new Setting("Name", (Vector) null,
								column.getName()), false);
							newRow.put(newRow.size(), cell);
							cell = this.createCell(1, new Setting("Selected", (Vector) null, "false"),
								false);
							newRow.put(newRow.size(), cell);
							cell = this.createCell(2, new Setting("Sort", this.sortOrders, (String) "ASC"),
								false);
							newRow.put(newRow.size(), cell);
							this.selectedColumns.put(this.selectedColumns.size(), newRow);
							if (this.bottomTable != null
								&& this.bottomTable.getTable().getModel() instanceof DataTableModel) {
								((DataTableModel) this.bottomTable.getTable().getModel())
									.fireTableRowsInserted(this.selectedColumns.size(),
										this.selectedColumns.size());
							}
						}
					}
				}

			}
		}
	}

	/**
	 * Returns false with no change unless a session with options and a table exist; otherwise it
	 * validates both grids and then builds the index node.
	 */
	public final boolean save() {
		if (this.selectedColumns != null && this.connection != null
			&& this.connection.getSessionOptions() != null && this.table != null) {
			boolean hasIndexName = false;
			boolean isValid = false;
			// Upper rows are read by integer keys 0..size-1; an empty or missing upper grid is
			// reported as a missing index name.
			if (topRows != null && topRows.size() > 0) {
				for (int i = 0; i < topRows.size(); ++i) {
					HashMap row;
					if ((row = (HashMap) topRows.get(i)) != null && row.get(1) != null
						&& ((FormField) row.get(1)).getDefinition() != null
						&& "Index".equalsIgnoreCase(((FormField) row.get(1)).getDefinition().getName())
						&& ((FormField) row.get(1)).getText2() != null
						&& ((FormField) row.get(1)).getText2().trim().length() > 0) {
						hasIndexName = true;
					}
				}

				if (!hasIndexName) {
					Dialogs.showMessage(UiStrings.INDEX_NAME_REQUIRED);
				}
				else {
					// Only rows with all three cells and Selected text "true" (any case) count;
					// setting rows to the size ends the loop at the first such row.
					if (selectedColumns != null && selectedColumns.size() > 0) {
						for (int rows = 0; rows < selectedColumns.size(); ++rows) {
							HashMap row;
							if ((row = (HashMap) selectedColumns.get(rows)) != null
								&& row.size() == IndexEditorPanel.bottomColumnNames.length && row.get(1) != null
								&& "true".equalsIgnoreCase(((FormField) row.get(1)).getText2())) {
								isValid = true;
								rows = selectedColumns.size();
							}
						}
					}

					if (!isValid && hasIndexName) {
						Dialogs.showMessage(UiStrings.INDEX_COLUMN_REQUIRED);
					}
					else {
						isValid = true;
					}
				}

				// For a new index the table is disabled and its index list emptied, so the table
				// ends up holding only the index built here.
				if (!isValid) {
					return false;
				}
				else if (this.editedIndex == null) {
					this.table.setEnabled(false);
					this.table.getIndexes().clear();
				}

				// The node copies the table's schema, catalog and name and stores every upper
				// field's name and text as properties; its label is the trimmed Index text.
				NamedNode index;
				(index = new NamedNode()).setSchema(this.table.getSchema());
				index.setCatalog(this.table.getCatalog());
				index.setName(this.table.getName2());
				index.setEnabled(false);

				HashMap options = new HashMap();
				for (int i = 0; i < this.topRows.size(); ++i) {
					HashMap row;
					String value;
					if ((row = (HashMap) this.topRows.get(i)) != null && row.get(1) != null
						&& ((FormField) row.get(1)).getDefinition() != null
						&& ((FormField) row.get(1)).getDefinition().getName() != null
						&& (value = ((FormField) row.get(1)).getText2()) != null) {
						options.put(((FormField) row.get(1)).getDefinition().getName(), value);
						index.setProperties(options);
						if ("Index".equalsIgnoreCase(((FormField) row.get(1)).getDefinition().getName())) {
							index.setLabel2(value.trim());
						}
					}
				}

				// When editing, a label equal to an existing index's label (case-sensitive) aborts
				// with a message before anything is added.
				if (this.editedIndex != null) {
					Iterator it = this.table.getIndexes().iterator();

					while (it.hasNext()) {
						NamedNode node;
						if ((node = (NamedNode) it.next()).getLabel2().equals(index.getLabel2())) {
							Dialogs.showMessage(UiStrings.INDEX_ALREADY_EXISTS);
							return false;
						}
					}
				}

				// Each checked row becomes an IndexColumn. It carries the column name from cell 0
				// and the Sort cell's text from cell 2 as its expression. Rows are taken in key
				// order, so the Up/Down buttons set the column order of the index.
				for (int i = 0; i < this.selectedColumns.size(); ++i) {
					HashMap row;
					if ((row = (HashMap) this.selectedColumns.get(i)) != null
						&& row.size() == bottomColumnNames.length && row.get(0) != null && row.get(1) != null
						&& row.get(2) != null && "true".equalsIgnoreCase(((FormField) row.get(1)).getText2())) {
						IndexColumn column;
						(column = new IndexColumn()).setSchema(this.table.getSchema());
						column.setCatalog(this.table.getCatalog());
						column.setName(this.table.getName2());
						column.setLabel2(index.getLabel2());
						column.setColumnName(((FormField) row.get(Integer.valueOf(0))).getText2());
						column.setExpression(((FormField) row.get(2)).getText2());
						index.getChildren().add(column);
					}
				}

				// The node is added only if at least one column qualified; once validation has
				// passed, true is returned either way.
				if (index.getChildren().size() > 0) {
					this.table.getIndexes().add(index);
				}

				return true;
			}
			else {
				Dialogs.showMessage(UiStrings.INDEX_NAME_REQUIRED);
				return false;
			}
		}
		else {
			return false;
		}
	}

}
