/*
 * Builds a panel for defining a table's primary key. The upper half shows constraint properties
 * loaded from the session's primary key data. The lower half lists each non-null column of the
 * table with a selection checkbox, plus Up/Down buttons to reorder the rows. Both grids are backed
 * by maps from row index to a map from cell index to MyCell, and the table model is notified
 * whenever the column map changes. update() re-syncs the column list after the table's columns
 * change, reset() reloads the upper properties, and refresh() validates the input and writes a new
 * Primary Key ConstraintInfo into the TableInfo.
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

public class CreateConstraintFramePrimary extends JPanel {

    private static final long serialVersionUID = -8026414314780372959L;
    
    public static Dimension VGAP10 = new Dimension(1, 10);
    
    private static final String COL_NAME   = "Name";
    private static final String COL_SELECT = "Selected";
    private static final String COL_VALUE  = "Value";    
    private static final String[] names = new String[] {COL_NAME, COL_VALUE};
    private static final String[] colNames = new String[] {COL_NAME, COL_SELECT};
    private Vector<String> sortStrs = new Vector<String>();
    
    private Session session = null;
    private TableInfo info = null;
    /**
     * Rows of the lower grid, keyed 0..n-1 in display order. Cell 0 is the column-name label and
     * cell 1 is the Selected checkbox, whose value is the string "true" or "false". The key order
     * is the order in which refresh() adds key columns.
     */
    private HashMap<Integer, HashMap<Integer, MyCell>> columnData = new HashMap<Integer, HashMap<Integer,MyCell>>();
    
    /**
     * Rows of the upper grid. In each row, cell 1 carries a property whose name identifies it (for
     * example "Constraint Name") and whose value is the user's input. It is null when there is no
     * session.
     */
    private HashMap<Integer, HashMap<Integer, MyCell>> data = null;
    private PropertiesPanel propPanel = null;
    /**
     * Holds propPanel in its centre so reset() can swap in a fresh properties panel without
     * rebuilding the split pane.
     */
    private JPanel centerPanel = null;
    private PropertiesPanel columnPanel = null;

    public CreateConstraintFramePrimary(Session session, TableInfo info) {
        this.session = session;
        this.info = info;
        this.sortStrs.add("ASC");
        this.sortStrs.add("DESC");
        
        init();
    }
    
    
    private void init() {
        centerPanel = new JPanel(new BorderLayout());
        
        HashMap<Integer, MyCell> row = null;
        MyCell colName = null;
        MyCell colSelect = null;
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

        // Without a session no primary-key data is loaded, and the upper panel is built with null
        // data.
        data = (session == null) ? null : session.getDbSubData().getPrimaryKeyData(session.getConnection(), info, false);
        
        propPanel = new PropertiesPanel(data, names);
        propPanel.setOpaque(true);
        centerPanel.add(propPanel, BorderLayout.CENTER);
        
        splitPane.setDividerSize(5);
        splitPane.setTopComponent(centerPanel);
        splitPane.setDividerLocation(200);
        
        JPanel panel = new JPanel(new BorderLayout());

        // Builds one row per column, keyed by the column's position; a null column is skipped, so
        // its position gets no row.
        for (int i = 0; i < info.getColumnsInfo().size(); i++) {
            if (info.getColumnsInfo().get(i) == null) continue;
            row = new HashMap<Integer, MyCell>();
            columnData.put(Integer.valueOf(i), row);
            colName = newMyCell(MyCell.TYPE_LABEL, new MyProperty(COL_NAME, null, info.getColumnsInfo().get(i).getColumnName()), false);
            // Using row.size() as the key puts the name at cell 0 and the checkbox at cell 1,
            // which is the layout update(), refresh() and checkValues() read.
            row.put(Integer.valueOf(row.size()), colName);
            // Every column starts unselected.
            colSelect = newMyCell(MyCell.TYPE_CHECKBOX, new MyProperty(COL_SELECT, null, "false"), false);
            row.put(Integer.valueOf(row.size()), colSelect);
        }
        
        columnPanel = new PropertiesPanel(columnData, colNames);
        columnPanel.setOpaque(true);
        
        JPanel buttonPanel = new JPanel();
        int y = 5;
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        // With a null layout the buttons are placed by their absolute bounds inside a fixed 160x25
        // area, and the glue added before it pushes that area to the right edge.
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
        
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(bPanel);
        
        panel.add(columnPanel, BorderLayout.CENTER);        
        panel.add(buttonPanel, BorderLayout.SOUTH);        
        splitPane.setBottomComponent(panel);
        
        setLayout(new BorderLayout());
        add(splitPane, BorderLayout.CENTER);        
    }

    
    /**
     * Uses the session's DbSubData factory for the cell when one is available, and otherwise
     * builds a plain MyCell; in both cases the cell is given the current propPanel.
     */
    private MyCell newMyCell(int type, MyProperty property, boolean propFlag) {
    	if (session != null && session.getDbSubData() != null) {
    		return session.getDbSubData().newMyCell(session.getConnection(), type, property, propFlag, propPanel);
    	} else {
    		return new MyCell(type, property, propFlag, propPanel);
    	}
    }
    
    /**
     * Swaps the selected row with the one above by re-keying the two map entries: selecting row 2
     * gives the old row 2 key 1 and the old row 1 key 2. Nothing happens for the first row or with
     * no selection (index -1). The model is told its data changed so the grid redraws in the new
     * order, which is also the key-column order used by refresh().
     */
    private void moveUp() {
        int index = columnPanel.getTable().getSelectedRow();
        HashMap<Integer, MyCell> row1 = null;
        HashMap<Integer, MyCell> row2 = null;
        if (columnData.size() > 0) {
            if (index > 0) {
                row1 = columnData.remove(Integer.valueOf(index));
                row2 = columnData.remove(Integer.valueOf(index-1));
                columnData.put(Integer.valueOf(index), row2);
                columnData.put(Integer.valueOf(index-1), row1);
                if (columnPanel != null && columnPanel.getTable().getModel() instanceof MyTableModel) {
                    ((MyTableModel) columnPanel.getTable().getModel()).fireTableDataChanged();
                }
            }
        }
        repaint();
    }
    
    
    /**
     * Mirrors moveUp() by swapping the selected row with the one below. The bound rowCount - 1
     * leaves the last row in place, so with 4 rows only indexes 0 to 2 move.
     */
    private void moveDown() {
        int index = columnPanel.getTable().getSelectedRow();
        HashMap<Integer, MyCell> row1 = null;
        HashMap<Integer, MyCell> row2 = null;
        if (columnData.size() > 0) {
            if ((index >= 0) && (index < columnPanel.getTable().getRowCount() - 1)) {
                row1 = columnData.remove(Integer.valueOf(index));
                row2 = columnData.remove(Integer.valueOf(index+1));
                columnData.put(Integer.valueOf(index), row2);
                columnData.put(Integer.valueOf(index+1), row1);
                if (columnPanel != null && columnPanel.getTable().getModel() instanceof MyTableModel) {
                    ((MyTableModel) columnPanel.getTable().getModel()).fireTableDataChanged();
                }
            }
        }
        repaint();
    }
    
    
    /**
     * Reloads the constraint properties from the session and replaces the upper panel, discarding
     * anything typed into it; the column list is left unchanged. Does nothing until init() has
     * built centerPanel.
     */
    public void reset() {
        if (centerPanel == null) return;
        centerPanel.remove(propPanel);
        data = (session == null) ? null : session.getDbSubData().getPrimaryKeyData(session.getConnection(), info, false);
        propPanel = new PropertiesPanel(data, names);
        propPanel.setOpaque(true);
        centerPanel.add(propPanel, BorderLayout.CENTER);
    }
    
    
    /**
     * Rebuilds the column list after the table's columns may have changed, keeping the user's
     * selections and order for columns that still exist.
     */
    public void update() {
        if (columnData == null) return;
        HashMap<Integer, HashMap<Integer, MyCell>> oldData = new HashMap<Integer, HashMap<Integer,MyCell>>();
        // Moves every row into oldData under the same key, counting down from size - 1 to 0, which
        // relies on keys running contiguously from 0; columnData ends up empty.
        int index = columnData.size();
        while(index-- > 0) {
            oldData.put(Integer.valueOf(index), columnData.remove(Integer.valueOf(index)));
        }
        if (columnPanel != null && columnPanel.getTable().getModel() instanceof MyTableModel) {
            ((MyTableModel) columnPanel.getTable().getModel()).fireTableRowsDeleted(1, oldData.size());
        }
        
        // With no table columns the list stays empty.
        if (info == null || info.getColumnsInfo() == null || info.getColumnsInfo().size() <= 0) return;
        Vector<ColumnInfo> cols = info.getColumnsInfo();
        // keep the old rows whose columns still exist in the table
        for (int i = 0; i < oldData.size(); i++) {
            // Rows without a readable name in cell 0 are dropped. A kept row is re-keyed with
            // columnData.size(), so keys stay contiguous and the old order is preserved: old rows
            // A, B, C with table columns A, C, D give 0 = A and 1 = C.
            if (oldData.get(Integer.valueOf(i)) == null || 
            	oldData.get(Integer.valueOf(i)).get(Integer.valueOf(0)) == null || 
            	oldData.get(Integer.valueOf(i)).get(Integer.valueOf(0)).getProperty() == null ||
            	oldData.get(Integer.valueOf(i)).get(Integer.valueOf(0)).getProperty().getValue() == null) continue;
            for (ColumnInfo cinfo : cols) {
                if (cinfo == null || cinfo.getColumnName() == null) continue;
                // Names are matched ignoring case.
                if (cinfo.getColumnName().equalsIgnoreCase(oldData.get(Integer.valueOf(i)).get(Integer.valueOf(0)).getProperty().getValue())) {
                    columnData.put(Integer.valueOf(columnData.size()), oldData.get(Integer.valueOf(i)));
                    if (columnPanel != null && columnPanel.getTable().getModel() instanceof MyTableModel) {
                        ((MyTableModel) columnPanel.getTable().getModel()).fireTableRowsInserted(columnData.size(), columnData.size());
                    }
                }
            }
        }

        // append rows for columns not listed yet
        boolean found = false;
        HashMap<Integer, MyCell> row = null;;
        MyCell colName = null;
        MyCell colSelect = null;
        // Continuing the example, D matches no kept row, so it is appended as 2 with a fresh
        // unselected checkbox in the same layout init() builds.
        for (ColumnInfo cinfo : cols) {
            if (cinfo == null || cinfo.getColumnName() == null) continue;
            found = false;
            for (int i = 0; i < columnData.size(); i++) {
                if (columnData.get(Integer.valueOf(i)) == null || 
                	columnData.get(Integer.valueOf(i)).get(Integer.valueOf(0)) == null || 
                	columnData.get(Integer.valueOf(i)).get(Integer.valueOf(0)).getProperty() == null ||
                	columnData.get(Integer.valueOf(i)).get(Integer.valueOf(0)).getProperty().getValue() == null) continue;
                if (cinfo.getColumnName().equalsIgnoreCase(columnData.get(Integer.valueOf(i)).get(Integer.valueOf(0)).getProperty().getValue())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                row = new HashMap<Integer, MyCell>();
                colName = newMyCell(MyCell.TYPE_LABEL, new MyProperty(COL_NAME, null, cinfo.getColumnName()), false);
                row.put(Integer.valueOf(row.size()), colName);
                colSelect = newMyCell(MyCell.TYPE_CHECKBOX, new MyProperty(COL_SELECT, null, "false"), false);
                row.put(Integer.valueOf(row.size()), colSelect);
                columnData.put(Integer.valueOf(columnData.size()), row);
                if (columnPanel != null && columnPanel.getTable().getModel() instanceof MyTableModel) {
                    ((MyTableModel) 
                    columnPanel.getTable().getModel()).fireTableRowsInserted(columnData.size(), columnData.size());
                }
            }
        }
    }
    

    /**
     * Validates the input and, when it passes, adds a new Primary Key ConstraintInfo to the table
     * info. Returns false if the session, its DbSubData or the table info is missing, or if
     * validation fails. Returns true even when no key column ends up in the constraint.
     */
    public boolean refresh() {
        if (columnData == null || session == null || session.getDbSubData() == null || info == null) {
            return false;
        }
        // checkValues() only passes when data is non-null and holds a Constraint Name row, so the
        // loop over data below never reads from a null map.
        if (!checkValues()) return false;
        HashMap<Integer, MyCell> row = null;
        String value = null;
        info.setOld(false);
        
        ConstraintInfo constrInfo = new ConstraintInfo();
        constrInfo.setTableCatalog(info.getTableCatalog());
        constrInfo.setTableSchema(info.getTableSchema());
        constrInfo.setName(info.getName());
        constrInfo.setConstraintType("Primary Key");
        constrInfo.setOld(false);
        
        // Each upper row carries its property in cell 1. The Constraint Name value is trimmed and
        // stored as the constraint's name, and any other named property goes into the properties
        // map untrimmed; rows with a null value are skipped.
        for (int i = 0; i < data.size(); i++) {
            row = data.get(Integer.valueOf(i));
            
            if (row == null || row.get(Integer.valueOf(1)) == null || 
            	row.get(Integer.valueOf(1)).getProperty() == null ||
            	row.get(Integer.valueOf(1)).getProperty().getName() == null ||
                (value = row.get(Integer.valueOf(1)).getValue()) == null)  continue;
            if ("Constraint Name".equalsIgnoreCase(row.get(Integer.valueOf(1)).getProperty().getName())) {
                constrInfo.setConstraintName(value.trim());
            } else {
                constrInfo.getProperties().put(row.get(Integer.valueOf(1)).getProperty().getName(), value);
            }
        }
        
        // Runs after the name loop because each key copies constrInfo's constraint name. Only rows
        // with exactly two cells whose checkbox value is "true" (in any case) become key columns,
        // added in display order, so Up/Down reordering decides the key order.
        for (int i = 0; i < columnData.size(); i++) {
            row = columnData.get(Integer.valueOf(i));
            if (row == null || row.size() != colNames.length || row.get(Integer.valueOf(0)) == null || 
                row.get(Integer.valueOf(1)) == null || 
                !"true".equalsIgnoreCase(row.get(Integer.valueOf(1)).getValue())) continue;
            
            ConstraintKeyInfo colInfo = new ConstraintKeyInfo();            
            colInfo.setTableCatalog(info.getTableCatalog());
            colInfo.setTableSchema(info.getTableSchema());
            colInfo.setName(info.getName());
            colInfo.setConstraintName(constrInfo.getConstraintName());
            colInfo.setColumnName(row.get(Integer.valueOf(0)).getValue());
            
            constrInfo.getConstraintKeyVec().add(colInfo);
        }        
        
        if (constrInfo.getConstraintKeyVec().size() > 0) {
            // When the table info has no original info, the first existing Primary Key constraint
            // is removed before the new one is added. The local variable info shadows the field,
            // hence this.info. The loop breaks right after the removal so the iterator is not
            // advanced over the changed collection.
            if (info.getOrigInfo() == null) {
                ConstraintInfo info;
                for (Iterator<?> iterator = this.info.getConstraintsInfo().iterator(); iterator.hasNext();) {
                    info = (ConstraintInfo) iterator.next();
                    if (info != null && "Primary Key".equals(info.getConstraintType())) {
                        this.info.getConstraintsInfo().remove(info);
                        break;
                    }
                };
            }
            this.info.getConstraintsInfo().add(constrInfo);
        }
        return true;
    }
    
    
    /**
     * Checks that an upper row named Constraint Name has a non-blank value and that at least one
     * column row is selected. For the first check that fails it shows an error message and returns
     * false.
     */
    private boolean checkValues() {
        boolean hasIndexName = false;
        HashMap<Integer, MyCell> row = null;
        int count = 0;

        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                row = data.get(Integer.valueOf(i));
                
                if (row == null || row.get(Integer.valueOf(1)) == null || 
                	row.get(Integer.valueOf(1)).getProperty() == null) continue;
                if ("Constraint Name".equalsIgnoreCase(
                        row.get(Integer.valueOf(1)).getProperty().getName())) {
                    if (row.get(Integer.valueOf(1)).getValue() != null && 
                        row.get(Integer.valueOf(1)).getValue().trim().length() > 0) { 
                        hasIndexName = true;
                    }
                }
            }
        }
        if (!hasIndexName){ 
            ShowMessage.showError(MSG.TEXT_INFO_ENTER_NAME);
            return false;
        }
        
        if (columnData != null && columnData.size() > 0) {
            for (int i = 0; i < columnData.size(); i++) {
                row = columnData.get(Integer.valueOf(i));
                if (row == null || row.size() != colNames.length || row.get(Integer.valueOf(1)) == null || 
                    !"true".equalsIgnoreCase(row.get(Integer.valueOf(1)).getValue())) continue;
                // Setting i to the size ends the loop at the first selected row, since one is
                // enough.
                count++;
                i = columnData.size();
            }
            if (count == 0 && hasIndexName) {
                ShowMessage.showError(MSG.TEXT_INFO_SELECT_COL);
                return false;
            }
        } else {
            // An empty column list passes the check.
            return true;
        }
        
        return true;
    }
}
