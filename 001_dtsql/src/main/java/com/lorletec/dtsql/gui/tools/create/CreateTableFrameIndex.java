/*
 * Builds an index editor for a table being created. The upper half shows index properties fetched
 * from the session's database helper. The lower half lists the table's columns, one row each with
 * a name label, a selection checkbox and an ASC/DESC order. The Up and Down buttons swap the
 * selected row with its neighbour in columnData, so the row keys fix the index column order.
 * update() resyncs those rows with the TableInfo's current columns, and refresh() validates the
 * input through checkValues() and then replaces the TableInfo's index list with at most one
 * IndexInfo built from both halves.
 */
package com.lorletec.dtsql.gui.tools.create;

import com.lorletec.dtsql.gui.table.prop.MyCell;
import com.lorletec.dtsql.gui.table.prop.MyProperty;
import com.lorletec.dtsql.gui.table.prop.MyTableModel;
import com.lorletec.dtsql.gui.table.prop.PropertiesPanel;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.sql.objs.IndexColumnInfo;
import com.lorletec.dtsql.sql.objs.IndexInfo;
import com.lorletec.dtsql.sql.objs.TableInfo;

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

public class CreateTableFrameIndex extends JPanel {
	private static final long serialVersionUID = -8026414314780372959L;

	
	public static Dimension VGAP10 = new Dimension(1, 10);
	
	/**
	 * Header texts; COL_ORDER appears only as a header, while the sort cells themselves carry the
	 * property name "Sort" and are read by position, not by name.
	 */
	private static final String COL_NAME = "Name";
	private static final String COL_SELECT = "Selected";
	private static final String COL_ORDER = "Order";
	private static final String COL_VALUE = "Value";
	/**
	 * Headers for the two-column index property panel in the upper half.
	 */
	private static final String[] names = {
		COL_NAME, COL_VALUE
	};
	/**
	 * Headers for the column panel; its length, 3, is also the row size that refresh() and
	 * checkValues() require before reading a column row.
	 */
	private static final String[] colNames = {
		COL_NAME, COL_SELECT, COL_ORDER
	};
	
	/**
	 * Choices offered by every sort combobox; the same vector object is handed to each cell.
	 */
	private Vector<String> sortStrs = new Vector<String>();

	private Session session = null;
	private TableInfo info = null;
	/**
	 * Column rows keyed by display position; each inner map holds cells at key 0 (name), 1
	 * (selected) and 2 (order), and the swap, rebuild and refresh code all read them by those
	 * keys.
	 */
	private HashMap<Integer, HashMap<Integer, MyCell>> columnData = new HashMap<Integer, HashMap<Integer, MyCell>>(); 
	/**
	 * Index property rows, filled in init(); key 1 of each row is the editable value cell whose
	 * property name identifies the setting.
	 */
	private HashMap<Integer, HashMap<Integer, MyCell>> indexData = null; 
	private PropertiesPanel propPanel = null;
	private PropertiesPanel columnPanel = null;
	
	/**
	 * info must be non-null, since init() reads its column list straight away.
	 */
	public CreateTableFrameIndex(Session session, TableInfo info) {
		this.session = session;
		this.info = info;
		this.sortStrs.add("ASC");
		this.sortStrs.add("DESC");
		init();
	}
	
	private void init() {
		JPanel centerPanel = new JPanel(new BorderLayout());

    	HashMap<Integer, MyCell> row = null;
    	
    	MyCell colName = null;
    	MyCell colSelect = null;
    	MyCell colOrder = null;
    	
    	
    	JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		// Without a session, indexData stays null and the property panel is built from null.
		indexData = session == null ? null : session.getDbSubData().getIndexData(session, info, false, null);
		// propPanel must exist before the column loop below, because newMyCell() passes it to
		// every cell it creates.
		propPanel = new PropertiesPanel(indexData, names);
		propPanel.setOpaque(true);
		centerPanel.add(propPanel, BorderLayout.CENTER);
		splitPane.setDividerSize(5);
		
		splitPane.setTopComponent(centerPanel);
		splitPane.setDividerLocation(200);
		
		centerPanel = new JPanel(new BorderLayout());
		for (int i=0;i<this.info.getColumnsInfo().size();i++) {
            // Only non-null columns get a row, keyed by the column's own position, so a null entry
            // leaves its key unused.
            if (this.info.getColumnsInfo().get(i) != null) {
                row = new HashMap<Integer, MyCell>();
                columnData.put(i, row);
                
                // Taking row.size() before each put yields keys 0, 1 and 2 in that order, the
                // layout that refresh() and checkValues() rely on.
                colName = newMyCell(MyCell.TYPE_LABEL, new MyProperty(COL_NAME, null, this.info.getColumnsInfo().get(i).getColumnName()), false);
                row.put(row.size(), colName);

                colSelect = newMyCell(MyCell.TYPE_CHECKBOX, new MyProperty(COL_SELECT, null, "false"), false);
                row.put(row.size(), colSelect);
                
                // New columns start unselected with ascending order.
                colOrder = newMyCell(MyCell.TYPE_COMBOBOX, new MyProperty("Sort", this.sortStrs, "ASC"), false);
                row.put(row.size(), colOrder);
            }
		}
		this.columnPanel = new PropertiesPanel(columnData, colNames);
		columnPanel.setOpaque(true);
		
		JPanel buttonPanel = new JPanel();
		
		int y = 5;
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		// A null layout lets the buttons keep the absolute bounds set below: 65 pixels wide at x 5
		// and x 80, inside a 160 by 25 area.
		JPanel bPanel = new JPanel(null);
		bPanel.setPreferredSize(new Dimension(160,25));
		JButton addButton = new JButton("Up");
		addButton.setBounds(5, y, 65, 18);
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				moveUp();
			}
		});
		JButton removeButton = new JButton("Down");
		removeButton.setBounds(80, y, 65, 18);
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				moveDown();
			}
		});
		bPanel.add(addButton);
		bPanel.add(removeButton);
    	buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(bPanel);

		centerPanel.add(columnPanel, BorderLayout.CENTER);
		centerPanel.add(buttonPanel, BorderLayout.SOUTH);
		splitPane.setBottomComponent(centerPanel);
		
		this.setLayout(new BorderLayout());
		this.add(splitPane, BorderLayout.CENTER);
		
	}
	
    /**
     * Creates cells through the session's database helper when one exists, otherwise as a plain
     * MyCell; either way the cell receives propPanel, the index property panel, even for column
     * rows.
     */
    private MyCell newMyCell(int cellType, MyProperty property, boolean imgFlag) {
        if (session == null || session.getDbSubData() == null) {
            return new MyCell(cellType, property, imgFlag, propPanel);
        }
        return session.getDbSubData().newMyCell(session.getConnection(), cellType, property, imgFlag, propPanel);
    }
	
	/**
	 * Swaps the selected row with the one above; for example, selecting row 2 exchanges the maps
	 * at keys 2 and 1. The first row, or no selection (getSelectedRow() gives -1), changes
	 * nothing. The model is then told its whole content changed, so the table redraws from the new
	 * keys.
	 */
	private void moveUp() {
		int index = this.columnPanel.getTable().getSelectedRow();
		
		if (this.columnData.size() > 0 && index > 0) {
			HashMap<Integer, MyCell> row1 = this.columnData.remove(index);
			HashMap<Integer, MyCell> row2 = this.columnData.remove(index-1);
			this.columnData.put(index, row2);
			this.columnData.put(index-1, row1);
			
			if (this.columnPanel != null) {
				if (this.columnPanel.getTable().getModel() instanceof MyTableModel) {
					((MyTableModel)this.columnPanel.getTable().getModel()).fireTableDataChanged();
				}
			}
		}
		this.repaint();
	}
	
	/**
	 * Mirror of moveUp(): only rows 0 to size-2 can move down. With 4 rows, selecting row 3 or
	 * nothing does nothing, while selecting row 1 swaps keys 1 and 2.
	 */
	private void moveDown() {
		int index = this.columnPanel.getTable().getSelectedRow();
		if (this.columnData.size() > 0 && index >= 0 && index < this.columnData.size()-1) {
			HashMap<Integer, MyCell> row1 = this.columnData.remove(index);
			HashMap<Integer, MyCell> row2 = this.columnData.remove(index+1);
			this.columnData.put(index, row2);
			this.columnData.put(index+1, row1);
			if (this.columnPanel != null) {
				if (this.columnPanel.getTable().getModel() instanceof MyTableModel) {
					((MyTableModel)this.columnPanel.getTable().getModel()).fireTableDataChanged();
				}
			}
		}
		this.repaint();
	}
	
	
    /**
     * Rebuilds the column rows so they match the table's current columns,
     * keeping the rows of columns that still exist.
     */
    public void update() {
    	if (this.columnData == null ) {
    		return;
    	}
    	HashMap<Integer, HashMap<Integer, MyCell>> oldData = new HashMap<Integer, HashMap<Integer, MyCell>>();
    	
    	// Removes the rows from last to first, keeping each row under its own index so oldData
    	// holds them in display order. Kept rows are then appended in that order.
    	for (int i=this.columnData.size(); i-->0;) {
    		oldData.put(i, this.columnData.remove(i));
    	}
		// The model is told the old rows are gone before any row is added back.
		if (columnPanel != null) {
			if (columnPanel.getTable().getModel() instanceof MyTableModel) {
				((MyTableModel)columnPanel.getTable().getModel()).fireTableRowsDeleted(1, oldData.size());
			}
		}

		// With no columns in info, columnData is left empty after the removal above.
		if (info != null && info.getColumnsInfo() != null && info.getColumnsInfo().size() > 0) {
			Vector<ColumnInfo> cols = info.getColumnsInfo();
			// Walks the old rows in display order and appends each one whose name still matches a
			// column, ignoring case, so kept rows keep their selection, sort order and relative
			// position. Example: old rows A, B, C with columns now b, C, D give B, C here and a
			// new D row below.
			for (int i=0;i<oldData.size();i++) {
				if (oldData.get(i) == null || oldData.get(i).get(0)== null || oldData.get(i).get(0).getProperty() == null
						|| oldData.get(i).get(0).getProperty().getValue() == null) {
					// Rows without a readable name are dropped.
					continue;
				}
				for (ColumnInfo cinfo : cols) {
					if (cinfo == null || cinfo.getColumnName() == null) {
						continue;
					}
					if (cinfo.getColumnName().equalsIgnoreCase(oldData.get(i).get(0).getProperty().getValue())) {
				        columnData.put(columnData.size(), oldData.get(i));
						if (columnPanel != null) {
							if (columnPanel.getTable().getModel() instanceof MyTableModel) {
								((MyTableModel)columnPanel.getTable().getModel()).fireTableRowsInserted(columnData.size(), columnData.size());
							}
						}
					}
				}
			}
			boolean found = false;
	    	HashMap<Integer, MyCell> row = null;
	    	MyCell colName = null;
	    	MyCell colSelect = null;
	    	MyCell colOrder = null;

			// For every column that no kept row names, a fresh unselected, ascending row is
			// appended at the end.
			for (ColumnInfo cinfo : cols) {
				if (cinfo == null || cinfo.getColumnName() == null) {
					continue;
				}
				found = false;
				for (int i=0;i<columnData.size();i++) {
					if (columnData.get(i) == null || columnData.get(i).get(0)== null || columnData.get(i).get(0).getProperty() == null
							|| columnData.get(i).get(0).getProperty().getValue() == null) {
						continue;
					}
					if (cinfo.getColumnName().equalsIgnoreCase(columnData.get(i).get(0).getProperty().getValue())) {
						found = true;
					}
				}
				if (!found) {
		    		row = new HashMap<Integer, MyCell>();
		    		colName = newMyCell(MyCell.TYPE_LABEL, new MyProperty(COL_NAME, null, cinfo.getColumnName()), false);
		    		row.put(row.size(), colName);
		
		    		colSelect = newMyCell(MyCell.TYPE_CHECKBOX, new MyProperty(COL_SELECT, null, "false"), false);
		    		row.put(row.size(), colSelect);
		            
		    		colOrder = newMyCell(MyCell.TYPE_COMBOBOX, new MyProperty("Sort", this.sortStrs, "ASC"), false);
		    		row.put(row.size(), colOrder);
		    		
		    		columnData.put(columnData.size(), row);
					if (columnPanel != null) {
						if (columnPanel.getTable().getModel() instanceof MyTableModel) {
							((MyTableModel)columnPanel.getTable().getModel()).fireTableRowsInserted(columnData.size(), columnData.size());
						}
					}
				}
			}
		}
    }
    
    /**
     * Returns false without changes when a required object is missing or checkValues() rejects the
     * input; checkValues() runs last, so its error dialogs appear only once the other checks pass.
     * On success the info is marked not old and its index list is cleared, so selecting no columns
     * leaves the table with no index.
     */
    public boolean refresh() {
    	if (this.columnData == null || this.session == null || this.session.getDbSubData() == null 
    			|| this.info == null || !this.checkValues()) {
    		return false;
    	}
    	HashMap<Integer, MyCell> row = null;
    	String value = null;
		HashMap<String, String> prop = null;
		
		this.info.setOld(false);
		this.info.getIndexesInfo().clear();
		
		IndexInfo indexInfo = new IndexInfo();
		indexInfo.setTableCatalog(this.info.getTableCatalog());
		indexInfo.setTableSchema(this.info.getTableSchema());
		indexInfo.setName(this.info.getName());
		indexInfo.setOld(false);
		// Each index property row with a named value cell is passed to setProperties as a
		// one-entry map, and the row named "Index" also supplies the trimmed index name. This loop
		// must run before the column loop, which copies that name into every index column.
		for (int i=0; i<this.indexData.size();i++) {
			if ((row = this.indexData.get(i)) != null && row.get(1) != null && row.get(1).getProperty() != null 
					&& row.get(1).getProperty().getName() != null && (value = row.get(1).getValue()) != null) {
				prop = new HashMap<String, String>();
				prop.put(row.get(1).getProperty().getName(), value);
				indexInfo.setProperties(prop);
				
				if ("Index".equalsIgnoreCase(row.get(1).getProperty().getName())) {
					indexInfo.setIndexName(value.trim());
				}
			}
		}
		
		// Only full three-cell rows whose checkbox value is "true" become index columns, taken in
		// key order, so the Up/Down ordering becomes the column order of the index.
		for (int i=0; i<this.columnData.size();i++) {
			if ((row = this.columnData.get(i)) != null && row.size() == colNames.length && row.get(0) != null && row.get(1) != null
					&& row.get(2) != null && "true".equalsIgnoreCase(row.get(1).getValue())) {
				IndexColumnInfo colInfo = new IndexColumnInfo();
				
				colInfo.setTableCatalog(this.info.getTableCatalog());
				colInfo.setTableSchema(this.info.getTableSchema());
				colInfo.setName(this.info.getName());
				colInfo.setIndexName(indexInfo.getIndexName());
				colInfo.setColumnName(row.get(0).getValue());
				colInfo.setAscOrDesc(row.get(2).getValue());
				
				indexInfo.getIdxColumnVec().add(colInfo);
			}
		}
		// An index with no columns is not stored.
		if (indexInfo.getIdxColumnVec().size() > 0) {
			this.info.getIndexesInfo().add(indexInfo);
		}
		return true;
    }
    
    /**
     * Requires the index name and the column selection to be given together. A non-blank name
     * without a selected column, or a selected column without a name, shows an error and returns
     * false, while neither or both pass.
     */
    private boolean checkValues() {
    	boolean hasIndexName = false;
    	HashMap<Integer, MyCell> row = null;
		int count = 0;
		
    	if (this.indexData != null && this.indexData.size() > 0) {
    		for (int i=0; i<this.indexData.size();i++) {
    			if ((row = this.indexData.get(i)) != null && row.get(1) != null && row.get(1).getProperty() != null 
    					&& "Index".equalsIgnoreCase(row.get(1).getProperty().getName()) 
    					&& row.get(1).getValue() != null && row.get(1).getValue().trim().length() > 0) {
    				hasIndexName = true;
    			}
    		}
    	}

		if (this.columnData != null && this.columnData.size() > 0) {
			for (int i=0; i<this.columnData.size();i++) {
				// Counting stops at the first selected row by pushing i past the end, so count is
				// only ever 0 or 1.
				if ((row = this.columnData.get(i)) != null && row.size() == colNames.length && row.get(1) != null
						&& "true".equalsIgnoreCase(row.get(1).getValue())) {
					count++;
					i = this.columnData.size();
				}
			}
			// This check runs only when column rows exist; with none, a name alone passes.
			if (count == 0 && hasIndexName) {
				ShowMessage.showError(MSG.TEXT_INFO_SELECT_COL);
				return false;
			}
		}
		if (count > 0 && !hasIndexName) {
			ShowMessage.showError(MSG.TEXT_INFO_ENTER_INDEX);
			return false;
		}
		return true;
    }
    
}
