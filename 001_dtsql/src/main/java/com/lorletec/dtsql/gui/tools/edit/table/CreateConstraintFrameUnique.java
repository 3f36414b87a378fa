/*
 * Builds the editor panel for a new unique constraint on a table. The top of a vertical split is a
 * property grid filled from the session's database-specific data, holding the constraint name and
 * other properties. The bottom lists the table's columns, each with a checkbox, plus Up/Down
 * buttons that reorder the rows. Both grids render the maps held in data and columnData, so every
 * edit here changes those maps and then fires a table-model event. refresh() validates through
 * checkValues(), then turns the checked columns, in their current row order, into one
 * ConstraintInfo added to the TableInfo; update() re-syncs rows with the table's columns and
 * reset() clears the selections.
 */
package com.lorletec.dtsql.gui.tools.edit.table;

import com.lorletec.dtsql.gui.table.prop.MyCell;
import com.lorletec.dtsql.gui.table.prop.MyProperty;
import com.lorletec.dtsql.gui.table.prop.MyTableModel;
import com.lorletec.dtsql.gui.table.prop.PropertiesPanel;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.sql.objs.ConstraintInfo;
import com.lorletec.dtsql.sql.objs.ConstraintKeyInfo;
import com.lorletec.dtsql.sql.objs.TableInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * Create constraint
 * 
 */
public class CreateConstraintFrameUnique extends javax.swing.JPanel {

	private static final long serialVersionUID = -8026414314780372959L;
	
	public static Dimension VGAP10 = new Dimension(1, 10);
	
	private static final String COL_NAME = "Name";
	private static final String COL_SELECT = "Selected";
	private static final String COL_VALUE = "Value";

	/**
	 * Header names for the property grid and for the column list; refresh and checkValues accept
	 * only column rows whose cell count equals colNames.length, which is two.
	 */
	private static final String[] names = {COL_NAME, COL_VALUE};
	private static final String[] colNames = {COL_NAME, COL_SELECT};
	
	private Vector<String> sortStrs = new Vector<String>();
	
	private Session session = null;
	private TableInfo info = null;
	
	/**
	 * Maps row position to a row of cells, where 0 is the column-name label and 1 is the select
	 * checkbox; moveUp, moveDown, update and refresh all read keys 0 through size()-1.
	 */
	private HashMap<Integer, HashMap<Integer, MyCell>> columnData = 
		new HashMap<Integer, HashMap<Integer, MyCell>>();
	/**
	 * Property rows returned by getUniqueConstraintData, or null without a session; refresh and
	 * checkValues treat cell 1 of each row as the property (its name and value).
	 */
	private HashMap<Integer, HashMap<Integer, MyCell>> data = null;
	private PropertiesPanel propPanel = null;
	
	private PropertiesPanel columnPanel = null;
	private JPanel centerPanel = null;
  
	/**
	 * info must be non-null, since init reads its column list right away.
	 */
	public CreateConstraintFrameUnique(Session session, TableInfo info) {
		super();
		
		this.session = session;
		this.info = info;
		
		sortStrs.add("ASC");
		sortStrs.add("DESC");
		
		init();
	}
	
	/**
	 * Initialize panel
	 *
	 */
	private void init() {
		centerPanel = new JPanel(new BorderLayout());
		
		HashMap<Integer, MyCell> row = null;
		MyCell colName = null;
		MyCell colSelect = null;
		
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

		//Prop panel
		data = (session == null) ? 
				null : session.getDbSubData().
					getUniqueConstraintData(session.getConnection(),
							info, false);// new constraint here
		// data may be null here when there is no session, and it is handed to the panel as it is.
		propPanel = new PropertiesPanel(data, names);
		propPanel.setOpaque(true);
		
		centerPanel.add(propPanel, BorderLayout.CENTER);
		
		splitPane.setDividerSize(5);
		splitPane.setTopComponent(centerPanel);
		splitPane.setDividerLocation(200);
		
		JPanel panel = new JPanel(new BorderLayout());
		
		//new constraint here
		for (int i = 0; i < info.getColumnsInfo().size(); i++) {
			// A null column entry gets no row, so its index is never used as a key in columnData.
			if (info.getColumnsInfo().get(i) == null) {
				continue;
			}
			row = new HashMap<Integer, MyCell>();
			columnData.put(i, row);
			//column name
			colName = newMyCell(MyCell.TYPE_LABEL,
					new MyProperty(COL_NAME, null, 
							info.getColumnsInfo().get(i).getColumnName()), false);
			// Using row.size() as the key puts the name at 0 and the checkbox at 1, the positions
			// every other method reads.
			row.put(row.size(), colName);
			//selected
			colSelect = newMyCell(MyCell.TYPE_CHECKBOX,
					new MyProperty(COL_SELECT, null, "false"), false);
			// The checkbox state is stored as text; refresh and checkValues count a row as
			// selected only when the value equals "true", ignoring case.
			row.put(row.size(), colSelect);
		}
		
		columnPanel = new PropertiesPanel(columnData, colNames);
		columnPanel.setOpaque(true);
		
		JPanel buttonPanel = new JPanel();
		
		// Shared top offset for both buttons inside the null-layout button panel.
		int y = 5;
		bPanel:
		{
			buttonPanel.setLayout(
					new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
			// With a null layout, setBounds alone places each button; the 160-wide preferred size
			// fits two 65-wide buttons at x=5 and x=80.
			JPanel bPanel = new JPanel(null);
			bPanel.setPreferredSize(new Dimension(160, 25));
			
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
			
			// The glue takes up the free width, pushing the button panel to the right edge.
			buttonPanel.add(Box.createHorizontalGlue());
			buttonPanel.add(bPanel);
		}
		
		panel.add(columnPanel, BorderLayout.CENTER);
		panel.add(buttonPanel, BorderLayout.SOUTH);

		splitPane.setBottomComponent(panel);
		
		this.setLayout(new BorderLayout());
		this.add(splitPane, BorderLayout.CENTER);
	}
	
	/**
	 * Without a session or DB sub-data, falls back to a plain MyCell; otherwise the
	 * database-specific factory builds it. In both cases the cell is tied to whatever propPanel is
	 * at call time.
	 */
	private MyCell newMyCell(int type, MyProperty property,
			boolean propFlag) {
		if (session == null || session.getDbSubData() == null) {
			return new MyCell(type, property, 
					propFlag, propPanel);
		}
		return session.getDbSubData().newMyCell(session.getConnection(),
				type, property, propFlag, propPanel);
	}
	
	/**
	 * Move selected column up
	 *
	 */
	private void moveUp() {
		// getSelectedRow gives -1 when nothing is selected, so the index > 0 test rejects both no
		// selection and the first row.
		int index = columnPanel.getTable().getSelectedRow();
		
		HashMap<Integer, MyCell> row1 = null;
		HashMap<Integer, MyCell> row2 = null;
		
		if (columnData.size() > 0 && index > 0) {
			// Both rows are taken out and put back under each other's keys; for example, with
			// index 3 the row at 3 moves to 2 and the row at 2 moves to 3.
			row1 = columnData.remove(Integer.valueOf(index));
			row2 = columnData.remove(Integer.valueOf(index - 1));
			
			columnData.put(index, row2);
			columnData.put(index - 1, row1);
			
			// A full data-changed event makes the table reread every row from columnData after the
			// swap.
			if (columnPanel != null &&
					columnPanel.getTable().getModel() instanceof MyTableModel) {
				((MyTableModel)columnPanel.getTable().getModel()).fireTableDataChanged();
			}
			
		}
		
		this.repaint();
	}
	
	/**
	 * Move selected column down
	 *
	 */
	private void moveDown() {
		int index = columnPanel.getTable().getSelectedRow();
		
		HashMap<Integer, MyCell> row1 = null;
		HashMap<Integer, MyCell> row2 = null;
		
		// The upper bound keeps the last row from moving; with 5 rows, index 4 fails 4 < 4.
		if (columnData.size() > 0 && index >= 0 && 
				index < columnData.size() - 1) {
			
			row1 = columnData.remove(Integer.valueOf(index));
			row2 = columnData.remove(Integer.valueOf(index + 1));
			
			columnData.put(index, row2);
			columnData.put(index + 1, row1);
			
			if (columnPanel != null &&
					columnPanel.getTable().getModel() instanceof MyTableModel) {
				((MyTableModel)columnPanel.getTable().getModel()).fireTableDataChanged();
			}
		}
		
		this.repaint();
	}
	
	/**
	 * Reset to information in schema
	 *
	 */
	public void reset() {
		if (centerPanel == null) return;
		
		// The old property panel is dropped and a new one is built from freshly loaded data, so
		// any unsaved property edits are discarded.
		centerPanel.remove(propPanel);
		
		//Prop panel
		data = (session == null) ? 
				null : session.getDbSubData().
					getUniqueConstraintData(session.getConnection(), info, false);
		
		propPanel = new PropertiesPanel(data, names);
		propPanel.setOpaque(true);
		
		centerPanel.add(propPanel, BorderLayout.CENTER);
		
		//reset the columns
		Object ids[] = null;
		if (columnData != null) {
			ids = columnData.keySet().toArray();
		} else {
			return;
		}
		
		// Only the checkbox cell (key 1) is set back to "false"; the row order and column names
		// stay as they were.
		for (int i = 0; i < ids.length; i++) {
      
			// cell is select
			if (columnData.get(ids[i]) != null &&
					columnData.get(ids[i]).get(1) != null) {
        
				columnData.get(ids[i]).get(1).setValue("false");
			}
		}
	}
	
	/**
	 * Update the columns displayed in the table
	 *
	 */
	public void update() {
		if (columnData == null) return;
		
		//first get all the selected items in the table
		HashMap<Integer, HashMap<Integer, MyCell>> oldData =
			 new HashMap<Integer, HashMap<Integer, MyCell>>();
		
		// save rows (columns)
		for (int i = columnData.size(); i-- > 0;) {
			oldData.put(i, columnData.remove(i));
		}
		
		if (columnPanel != null &&
				columnPanel.getTable().getModel() instanceof MyTableModel) {
			((MyTableModel)columnPanel.getTable().getModel()).
			  fireTableRowsDeleted(1, oldData.size());
		}
		
		if (info != null && info.getColumnsInfo() != null) {
			
			if (info.getColumnsInfo().size() > 0) {
				//add the selected data back into the columnPanel
				Vector<ColumnInfo> cols = info.getColumnsInfo();
				
				// restore the columns with old data
				for (int i = 0; i < oldData.size(); i++) {
					//First check the column name to see if it is in the table
					if (oldData.get(i) != null &&
							oldData.get(i).get(0) != null &&
							oldData.get(i).get(0).getProperty() != null &&
							oldData.get(i).get(0).getProperty().getValue() != null) {
						// An old row survives only if its name matches a current column, ignoring
						// case; survivors are renumbered from 0 in their old order and keep their
						// checkbox state.
						for (ColumnInfo cinfo : cols) {
							if (cinfo != null && cinfo.getColumnName() != null &&
									cinfo.getColumnName().equalsIgnoreCase(
											oldData.get(i).get(0).getProperty().getValue())) {
								
								// Using columnData.size() as the key appends the row at the next
								// free position.
								columnData.put(columnData.size(), oldData.get(i));
								
								if (columnPanel != null &&
										columnPanel.getTable().getModel() instanceof MyTableModel) {
									((MyTableModel)columnPanel.getTable().getModel()).
									  fireTableRowsInserted(columnData.size(), columnData.size());
								}
							}
						}
					}
				}
				
				// The second pass appends an unchecked row for each table column that has no row
				// yet, such as a newly added column.
				boolean found = false;
				HashMap<Integer, MyCell> row = null;
				MyCell colName = null;
				MyCell colSelect = null;
				
				for (ColumnInfo cinfo : cols) {
					if (cinfo != null && cinfo.getColumnName() != null) {
						found = false;
						//First check if column in table
						for_j:
						for (int j = 0; j < columnData.size(); j++) {
							if (columnData.get(j) != null &&
									columnData.get(j).get(0) != null &&
									columnData.get(j).get(0).getProperty() != null &&
									columnData.get(j).get(0).getProperty().getValue() != null) {
								//Same column name found
								if (cinfo.getColumnName().equalsIgnoreCase(
										columnData.get(j).get(0).getProperty().getValue())) {
									
									// The inner loop keeps scanning after a match; found only
									// records that some row matched.
									found = true;
								}
							}
						}
						
						if (!found) {
							row = new HashMap<Integer, MyCell>();
							//add column name
							colName = newMyCell(MyCell.TYPE_LABEL,
									new MyProperty(COL_NAME, null, 
											cinfo.getColumnName()), false);
							row.put(row.size(), colName);
							//add selected
							colSelect = newMyCell(MyCell.TYPE_CHECKBOX,
									new MyProperty(COL_SELECT, null, "false"), false);
							row.put(row.size(), colSelect);
							
							// New rows go after the restored ones, so restored rows keep their
							// places at the top.
							columnData.put(columnData.size(), row);
							
							if (columnPanel != null &&
									columnPanel.getTable().getModel() instanceof MyTableModel) {
								((MyTableModel)columnPanel.getTable().getModel()).
								  fireTableRowsInserted(columnData.size(), columnData.size());
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Refresh the contents of the constraint information
	 * 
	 */
	public boolean refresh() {
		// Returns false before any validation if the session, its DB sub-data, the column rows or
		// the table info is missing.
		if (columnData == null ||
				session == null || session.getDbSubData() == null ||
				this.info == null) return false;
		
		// checkValues has already shown an error dialog by the time it returns false.
		if (!checkValues()) return false;
		
		HashMap<Integer, MyCell> row = null;
		String value = null;

		info.setOld(false);
		
		ConstraintInfo constrInfo = new ConstraintInfo();
		constrInfo.setTableCatalog(info.getTableCatalog());
		constrInfo.setTableSchema(info.getTableSchema());
		constrInfo.setName(info.getName());
		// The same "Unique" type string is used below to find an existing unique constraint to
		// replace.
		constrInfo.setConstraintType("Unique");
		constrInfo.setOld(false);
		
		// A non-null value from a property named "Constraint Name" (ignoring case) becomes the
		// trimmed constraint name; every other non-null value goes into the properties map under
		// its property name.
		for (int i = 0; i < data.size(); i++) {
			if ((row = data.get(i)) != null && row.get(1) != null &&
					row.get(1).getProperty() != null && row.get(1).getProperty().getName() != null) {
				
				value = row.get(1).getValue(); // value
				
				if (value != null) {
					if ("Constraint Name".
							equalsIgnoreCase(row.get(1).getProperty().getName())) {

						constrInfo.setConstraintName(value.trim()); // new constraint name
					} else {
						constrInfo.getProperties().put(row.get(1).getProperty().getName(), value);
					}
				}
			}
		}
		
		// Key entries are built in row order, so the Up/Down arrangement sets the column order of
		// the constraint.
		for (int i = 0; i < columnData.size(); i++) {
			if ((row = columnData.get(i)) != null &&
					row.size() == colNames.length && row.get(0) != null &&
					row.get(1) != null) {
				
				//if selected
				if ("true".equalsIgnoreCase(row.get(1).getValue())) {
					ConstraintKeyInfo colInfo = new ConstraintKeyInfo();
					colInfo.setTableCatalog(info.getTableCatalog());
					colInfo.setTableSchema(info.getTableSchema());
					colInfo.setName(info.getName());
					
					// The constraint name is read here, after the property loop has set it, so
					// each key entry carries that name.
					colInfo.setConstraintName(constrInfo.getConstraintName());
					colInfo.setColumnName(row.get(0).getValue()); // column name
					
					constrInfo.getConstraintKeyVec().add(colInfo); // constr key info
				}
			}
		}
		
		// has new constraint info
		if (constrInfo.getConstraintKeyVec().size() > 0) {
			// This local shadows the field, which is why the table is reached through this.info.
			ConstraintInfo info;
			//set remove if needed
			if (this.info.getOrigInfo() == null) {
				for (Iterator<ConstraintInfo> iterator = this.info.getConstraintsInfo().iterator(); iterator.hasNext();) {
					info = iterator.next();
					
					if (info != null && "Unique".equals(info.getConstraintType())) {
						this.info.getConstraintsInfo().remove(info);
						break;
					}
				}
			}
			
			this.info.getConstraintsInfo().add(constrInfo);
		}
		
		return true;
	}
	
	/**
	 * Check the values of the fields before refreshing
	 */
	private boolean checkValues() {
		// Set when any "Constraint Name" row has a value that is not blank after trimming.
		boolean hasIndexName = false;
		HashMap<Integer, MyCell> row = null;
		int count = 0;
		if (data != null && data.size() > 0) {
			for (int i = 0; i < data.size(); i++) {
				if ((row = data.get(i)) != null && row.get(1) != null &&
						row.get(1).getProperty() != null &&
						"Constraint Name".equalsIgnoreCase(row.get(1).getProperty().getName())) {
		  
					if (row.get(1).getValue() != null &&
							row.get(1).getValue().trim().length() > 0) {
		 
						hasIndexName = true;
					}
				}
			}
		}
		
		if (!hasIndexName) {
			ShowMessage.showError(MSG.TEXT_INFO_ENTER_NAME);
			return false;
		}
		
		// The loop stops at the first checked row, so count ends as 0 or 1.
		for (int i = 0; columnData != null && i < columnData.size(); i++) {
			if ((row = columnData.get(i)) != null && row.size() == colNames.length &&
					row.get(1) != null) {
				
				if ("true".equalsIgnoreCase(row.get(1).getValue())) {
					count++;
					break;
				}
			}
		}
		
		// only complain when there are columns to select from
		if (count == 0 && hasIndexName &&
				columnData != null && columnData.size() > 0) {
			ShowMessage.showError(MSG.TEXT_INFO_SELECT_COL);
			return false;
		} 
		
		return true;
	}

}
