/*
 * Builds an index definition from two property tables: the upper one holds index properties from
 * the session's DbSubData, and the lower one lists each column with a Selected checkbox and an
 * ASC/DESC sort. update reads Catalog, Schema and Table from the upper table, reloads the columns
 * and keeps earlier column choices. Up and Down reorder the rows. refresh runs checkValues and
 * writes one IndexInfo into the TableInfo it shares with its frame. In edit mode the table fields
 * are fixed, update does nothing, and existing indexes stay for a duplicate-name check.
 */
package com.lorletec.dtsql.gui.tools.create;

import com.lorletec.dtsql.gui.table.prop.MyCell;
import com.lorletec.dtsql.gui.table.prop.MyProperty;
import com.lorletec.dtsql.gui.table.prop.MyTableModel;
import com.lorletec.dtsql.gui.table.prop.PropertiesPanel;
import com.lorletec.dtsql.gui.table.prop.UpdateInterface;
import com.lorletec.dtsql.gui.tools.edit.table.EditTableFrameIndex;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.sql.objs.IndexColumnInfo;
import com.lorletec.dtsql.sql.objs.IndexInfo;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.util.NodeTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * CreateIndexFrameIndex
 */
public class CreateIndexFrameIndex extends JPanel implements UpdateInterface {
	private static final long serialVersionUID = -8026414314780372959L;
	public static Dimension VGAP10 = new Dimension(1, 10);
	private static final String COL_NAME = "Name";
	private static final String COL_SELECT = "Selected";
	// Sort type
	private static final String COL_ORDER = "Order";
	private static final String COL_VALUE = "Value";
	// Property names
	private static final String[] names = { COL_NAME, COL_VALUE };
	/**
	 * Header labels of the lower table; colNames.length, 3, is also the cell count a column row
	 * must have before refresh and checkValues read it.
	 */
	private static final String[] colNames = { COL_NAME, COL_SELECT, COL_ORDER };
	// Sort string
	private Vector<String> sortStrs = new Vector<String>();
	private Session session = null;
	private TableInfo info = null;
	/**
	 * Column rows keyed by display position; within a row, key 0 is the name label, 1 the Selected
	 * checkbox and 2 the sort combo box. moveUp, moveDown and update put rows back under keys 0 to
	 * size-1, so loops up to size() reach every row.
	 */
	private HashMap<Integer, HashMap<Integer, MyCell>> columnData = new HashMap<Integer, HashMap<Integer, MyCell>>();
	// Index properties data
	private HashMap<Integer, HashMap<Integer, MyCell>> indexData = null;
	private PropertiesPanel propPanel = null;
	private PropertiesPanel columnPanel = null;
	private EditTableFrameIndex editIndexPanel = null;

	/**
	 * Constructor
	 * @param session
	 * @param info
	 * @param editIndexPanel
	 */
	public CreateIndexFrameIndex(Session session, TableInfo info, EditTableFrameIndex editIndexPanel) {
		this.session = session;
		this.info = info;
		// info must be non-null. Outside edit mode its indexes are cleared so only the one built
		// here remains; in edit mode they are kept for the duplicate check.
		if (editIndexPanel == null) {
			this.info.getIndexesInfo().clear();
		}
		this.editIndexPanel = editIndexPanel;
		sortStrs.add("ASC");
		sortStrs.add("DESC");
		this.init();
	}

	/**
	 * Initialize components
	 */
	private void init() {
		// Layout for Index
		JPanel centerPanel = new JPanel(new BorderLayout());
		HashMap<Integer, MyCell> row = null;
		MyCell colName = null;
		MyCell colSelect = null;
		MyCell colOrder = null;
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		// Get index properties
		this.indexData = session == null ? null : session.getDbSubData().getIndexData(session, info, true, this);
		this.propPanel = new PropertiesPanel(this.indexData, names);
		// Edit index
		if (editIndexPanel != null) {
			for (int i = 0; i < this.indexData.size(); i++) {
				if ("Catalog".equals(this.indexData.get(i).get(1).getProperty().getName())) {
					this.indexData.get(i).get(1).getProperty().setValue(info.getTableCatalog());
					this.indexData.get(i).get(1).setEditable(false);
					this.indexData.get(i).get(1).setSubCell(null);
				} else if ("Schema".equals(this.indexData.get(i).get(1).getProperty().getName())) {
					this.indexData.get(i).get(1).getProperty().setValue(info.getTableSchema());
					this.indexData.get(i).get(1).setEditable(false);
					this.indexData.get(i).get(1).setSubCell(null);
				} else if ("Table".equals(this.indexData.get(i).get(1).getProperty().getName())) {
					this.indexData.get(i).get(1).getProperty().setValue(info.getName());
					this.indexData.get(i).get(1).setEditable(false);
					this.indexData.get(i).get(1).setSubCell(null);
				}
			}
		}
		// Set opaque properties
		this.propPanel.setOpaque(true);
		// Add property table
		centerPanel.add(this.propPanel, BorderLayout.CENTER);
		// Set divider size
		splitPane.setDividerSize(5);
		splitPane.setTopComponent(centerPanel);
		// Layout for columns with ascending or descending indicators
		splitPane.setDividerLocation(200);
		centerPanel = new JPanel(new BorderLayout());
		// Add columns for the table
		for (int i = 0; i < this.info.getColumnsInfo().size(); i++) {
			if (info.getColumnsInfo().get(i) != null) {
				row = new HashMap<Integer, MyCell>();
				this.columnData.put(i, row);
				// Name
				colName = newMyCell(MyCell.TYPE_LABEL, new MyProperty(COL_NAME, null, info.getColumnsInfo().get(i).getColumnName()), false);
				row.put(row.size(), colName);
				// Select
				colSelect = newMyCell(MyCell.TYPE_CHECKBOX, new MyProperty(COL_SELECT, null, "false"), false);
				row.put(row.size(), colSelect);
				// Sort
				colOrder = newMyCell(MyCell.TYPE_COMBOBOX, new MyProperty("Sort", this.sortStrs, "ASC"), false);
				row.put(row.size(), colOrder);
			}
		}
		this.columnPanel = new PropertiesPanel(this.columnData, colNames);
		// Set to opaque
		this.columnPanel.setOpaque(true);
		if (indexData != null) {
			// The Table property cell is given the column panel.
			for (Object key : indexData.keySet().toArray()) {
				if ((indexData.get(key) != null) && (indexData.get(key).get(1) != null) && (indexData.get(key).get(1).getProperty() != null)
						&& ("Table".equals(indexData.get(key).get(1).getProperty().getName()))) {
					indexData.get(key).get(1).setPropertiesPanel(columnPanel);
				}
			}
		}
		JPanel buttonPanel = new JPanel();
		int y = 5;
		int h = 65;
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		// Up and down
		JPanel bPanel = new JPanel(null);
		bPanel.setPreferredSize(new Dimension(160, 25));
		JButton addButton = new JButton("Up");
		addButton.setBounds(5, y, h, 18);
		addButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				moveUp();
			}
		});
		JButton removeButton = new JButton("Down");
		removeButton.setBounds(5 + h + 10, y, h, 18);
		removeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				moveDown();
			}
		});
		bPanel.add(addButton);
		bPanel.add(removeButton);
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(bPanel);
		centerPanel.add(this.columnPanel, BorderLayout.CENTER);
		centerPanel.add(buttonPanel, BorderLayout.SOUTH);
		splitPane.setBottomComponent(centerPanel);
		this.setLayout(new BorderLayout());
		this.add(splitPane, BorderLayout.CENTER);
	}

	/**
	 * Uses the session's DbSubData cell factory when there is one, else a plain MyCell; either way
	 * the cell is tied to propPanel, the upper table.
	 */
	private MyCell newMyCell(int type, MyProperty property, boolean propFlag) {
		if ((session != null) && (session.getDbSubData() != null)) {
			return session.getDbSubData().newMyCell(session.getConnection(), type, property, propFlag, this.propPanel);
		}
		return new MyCell(type, property, propFlag, this.propPanel);
	}

	/**
	 * Move up
	 */
	private void moveUp() {
		// Swaps the selected row with the one above by re-keying both maps. With row 3 selected,
		// rows 2 and 3 trade places; row 0 or no selection (-1) changes nothing.
		int index = this.columnPanel.getTable().getSelectedRow();
		if ((this.columnData.size() > 0) && (index > 0)) {
			HashMap<Integer, MyCell> row1 = this.columnData.remove(index);
			HashMap<Integer, MyCell> row2 = this.columnData.remove(index - 1);
			this.columnData.put(index, row2);
			this.columnData.put(index - 1, row1);
			if ((this.columnPanel != null) && (this.columnPanel.getTable().getModel() instanceof MyTableModel)) {
				((MyTableModel) this.columnPanel.getTable().getModel()).fireTableDataChanged();
			}
		}
		this.repaint();
	}

	/**
	 * Move down
	 */
	private void moveDown() {
		// Mirror of moveUp: row index and index+1 swap, so the last row or no selection changes
		// nothing.
		int index = this.columnPanel.getTable().getSelectedRow();
		if ((this.columnData.size() > 0) && (index >= 0) && (index < this.columnData.size() - 1)) {
			HashMap<Integer, MyCell> row1 = this.columnData.remove(index);
			HashMap<Integer, MyCell> row2 = this.columnData.remove(index + 1);
			this.columnData.put(index, row2);
			this.columnData.put(index + 1, row1);
			if ((this.columnPanel != null) && (this.columnPanel.getTable().getModel() instanceof MyTableModel)) {
				((MyTableModel) this.columnPanel.getTable().getModel()).fireTableDataChanged();
			}
		}
		this.repaint();
	}

	@Override
	public void update() {
		// Skipped in edit mode, where the table is fixed.
		if ((this.columnData == null) || (this.editIndexPanel != null)) {
			return;
		}
		HashMap<Integer, HashMap<Integer, MyCell>> oldData = new HashMap<Integer, HashMap<Integer, MyCell>>();
		// Drains columnData from the highest key down, keeping each row under its own key, so
		// oldData holds the previous rows in display order.
		for (int i = this.columnData.size(); i-- > 0;) {
			oldData.put(i, this.columnData.remove(i));
		}
		if ((this.columnPanel != null) && (this.columnPanel.getTable().getModel() instanceof MyTableModel)) {
			((MyTableModel) this.columnPanel.getTable().getModel()).fireTableRowsDeleted(1, oldData.size());
		}
		// Catalog, schema and table come from the current values in the upper table, so changing
		// them there and calling update switches the column list.
		String catalog = null;
		String schema = null;
		String table = null;
		// Search indexData
		if (this.indexData != null) {
			for (Object key : this.indexData.keySet().toArray()) {
				if ((this.indexData.get(key) != null) && (this.indexData.get(key).get(1) != null) && (this.indexData.get(key).get(1).getProperty() != null)) {
					if ("Table".equals(this.indexData.get(key).get(1).getProperty().getName())) {
						table = this.indexData.get(key).get(1).getValue();
					} else if ("Schema".equals(this.indexData.get(key).get(1).getProperty().getName())) {
						schema = this.indexData.get(key).get(1).getValue();
					} else if ("Catalog".equals(this.indexData.get(key).get(1).getProperty().getName())) {
						catalog = this.indexData.get(key).get(1).getValue();
					}
				}
			}
		}
		Vector<ColumnInfo> cols = NodeTools.getColumnInfo(session, catalog, schema, table);
		// Update table information
		this.info.setTableCatalog(catalog);
		this.info.setTableSchema(schema);
		this.info.setName(table);
		// Columns and indexes are cleared before the empty check, so a table with no columns
		// leaves info and columnData both empty.
		this.info.getColumnsInfo().clear();
		this.info.getIndexesInfo().clear();
		if ((cols == null) || (cols.size() <= 0)) {
			return;
		}
		this.info.getColumnsInfo().addAll(cols);
		// Old rows whose column name still exists in the new table, compared without case, keep
		// their Selected and Sort settings, and come back in their previous order.
		for (int i = 0; i < oldData.size(); i++) {
			if ((oldData.get(i) != null) && (oldData.get(i).get(0) != null) && (oldData.get(i).get(0).getProperty() != null) && (oldData.get(i).get(0).getProperty().getValue() != null)) {
				for (ColumnInfo cinfo : cols) {
					if ((cinfo != null) && (cinfo.getColumnName() != null) && (cinfo.getColumnName().equalsIgnoreCase(oldData.get(i).get(0).getProperty().getValue()))) {
						this.columnData.put(this.columnData.size(), oldData.get(i));
						if ((this.columnPanel != null) && (this.columnPanel.getTable().getModel() instanceof MyTableModel)) {
							((MyTableModel) this.columnPanel.getTable().getModel()).fireTableRowsInserted(this.columnData.size(), this.columnData.size());
						}
					}
				}
			}
		}
		// A second pass adds a default row, unselected and ascending, for each column not yet
		// present, compared without case. Example: old rows B, A and new columns A, B, C give rows
		// B, A, C, with C new.
		boolean found = false;
		HashMap<Integer, MyCell> row = null;
		MyCell colName = null;
		MyCell colSelect = null;
		MyCell colOrder = null;
		for (ColumnInfo cinfo : cols) {
			if ((cinfo != null) && (cinfo.getColumnName() != null)) {
				found = false;
				for (int i = 0; i < this.columnData.size(); i++) {
					if ((this.columnData.get(i) != null) && (this.columnData.get(i).get(0) != null) && (this.columnData.get(i).get(0).getProperty() != null)
							&& (this.columnData.get(i).get(0).getProperty().getValue() != null)
							&& (cinfo.getColumnName().equalsIgnoreCase(this.columnData.get(i).get(0).getProperty().getValue()))) {
						found = true;
					}
				}
				if (!found) {
					row = new HashMap<Integer, MyCell>();
					// Name
					colName = newMyCell(MyCell.TYPE_LABEL, new MyProperty(COL_NAME, null, cinfo.getColumnName()), false);
					row.put(row.size(), colName);
					// Select
					colSelect = newMyCell(MyCell.TYPE_CHECKBOX, new MyProperty(COL_SELECT, null, "false"), false);
					row.put(row.size(), colSelect);
					// Sort
					colOrder = newMyCell(MyCell.TYPE_COMBOBOX, new MyProperty("Sort", sortStrs, "ASC"), false);
					row.put(row.size(), colOrder);
					this.columnData.put(this.columnData.size(), row);
					if ((this.columnPanel != null) && (this.columnPanel.getTable().getModel() instanceof MyTableModel)) {
						((MyTableModel) this.columnPanel.getTable().getModel()).fireTableRowsInserted(this.columnData.size(), this.columnData.size());
					}
				}
			}
		}
	}

	/**
	 * Refresh information
	 * @return If fails, return false
	 */
	public boolean refresh() {
		// Returns false with no session, DbSubData or info, or when checkValues fails; otherwise
		// true, even if no index ends up stored.
		if ((this.columnData != null) && (session != null) && (session.getDbSubData() != null) && (info != null) && checkValues()) {
			HashMap<Integer, MyCell> row = null;
			String value = null;
			HashMap<String, String> prop = null;
			// Outside edit mode the TableInfo holds only this one index; in edit mode it is added
			// to those already there.
			if (editIndexPanel == null) {
				info.setOld(false);
				info.getIndexesInfo().clear();
			}
			IndexInfo indexInfo = new IndexInfo();
			indexInfo.setTableCatalog(this.info.getTableCatalog());
			indexInfo.setTableSchema(this.info.getTableSchema());
			indexInfo.setName(this.info.getName());
			indexInfo.setOld(false);
			prop = new HashMap<String, String>();
			indexInfo.setProperties(prop);
			// Add properties
			for (int i = 0; i < this.indexData.size(); i++) {
				// Wrong data
				if (((row = this.indexData.get(i)) == null) || (row.get(1) == null) || (row.get(1).getProperty() == null)
						// Properties undefined
						|| (row.get(1).getProperty().getName() == null)
						// Null value
						|| ((value = row.get(1).getValue()) == null)) {
					continue;
				}
				prop.put(row.get(1).getProperty().getName(), value);
				if ("Index".equalsIgnoreCase(row.get(1).getProperty().getName())) {
					indexInfo.setIndexName(value.trim());
				}
			}
			if (editIndexPanel != null) {
				// Check duplicate index
				for (IndexInfo iinfo : this.info.getIndexesInfo()) {
					if (iinfo.getIndexName().equals(indexInfo.getIndexName())) {
						ShowMessage.showError(MSG.TEXT_ERROR_DUP_NAME);
						return false;
					}
				}
			}
			// Get column data
			for (int i = 0; i < this.columnData.size(); i++) {
				if (((row = this.columnData.get(i)) == null) || (row.size() != colNames.length) || (row.get(0) == null) || (row.get(1) == null) || (row.get(2) == null)
						|| (!"true".equalsIgnoreCase(row.get(1).getValue()))) {
					continue;
				}
				IndexColumnInfo colInfo = new IndexColumnInfo();
				colInfo.setTableCatalog(this.info.getTableCatalog());
				colInfo.setTableSchema(this.info.getTableSchema());
				colInfo.setName(this.info.getName());
				colInfo.setIndexName(indexInfo.getIndexName());
				colInfo.setColumnName(row.get(0).getValue());
				colInfo.setAscOrDesc(row.get(2).getValue());
				colInfo.setNonUnique(!"true".equalsIgnoreCase(prop.get("Unique")));
				indexInfo.getIdxColumnVec().add(colInfo);
			}
			// An index with no usable column is not stored.
			if (indexInfo.getIdxColumnVec().size() > 0) {
				info.getIndexesInfo().add(indexInfo);
			}
			return true;
		}
		return false;
	}

	/**
	 * Shows an error and returns false when no Index property has a non-blank value, or when no
	 * well-formed column row has Selected set to true.
	 */
	private boolean checkValues() {
		boolean hasIndexName = false;
		HashMap<Integer, MyCell> row = null;
		int count = 0;
		// Check index name
		if ((this.indexData != null) && (this.indexData.size() > 0)) {
			// Check name
			for (int i = 0; i < this.indexData.size(); i++) {
				if (((row = this.indexData.get(i)) != null) && (row.get(1) != null) && (row.get(1).getProperty() != null)
						&& ("Index".equalsIgnoreCase(row.get(1).getProperty().getName())) && (row.get(1).getValue() != null)
						&& (row.get(1).getValue().trim().length() > 0)) {
					hasIndexName = true;
				}
			}
		}
		if (!hasIndexName) {
			ShowMessage.showError(MSG.TEXT_INFO_ENTER_INDEX);
			return false;
		}
		// Check selected columns
		if ((this.columnData != null) && (this.columnData.size() > 0)) {
			for (int i = 0; i < this.columnData.size(); i++) {
				if (((row = this.columnData.get(i)) == null) || (row.size() != colNames.length) || (row.get(1) == null) || (!"true".equalsIgnoreCase(row.get(1).getValue())))
					continue;
				count++;
				// Setting i to size stops the loop at the first selected column, so count ends up
				// as either 0 or 1.
				i = this.columnData.size();
			}
		}
		if ((count == 0) && hasIndexName) {
			ShowMessage.showError(MSG.TEXT_INFO_SELECT_COL);
			return false;
		}
		return true;
	}
}
