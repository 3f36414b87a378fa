package com.lorletec.dtsql.datepicker;

import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata2.JdbcMetadataReader;
import com.lorletec.dtsql.util.SqlUtils;

import java.sql.Types;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The table model for query results.
 * It can be augmented with additional information to adjust the view:
 * 
 *  1) column widths
 *  2) column names
 *  3) type information for formatting 
 */
public final class ResultTableModel extends AbstractTableModel {
    /**
     * The table values
     */
    private Vector rows = null;

    /**
     * The column names
     */
    private String[] columnNames = null;
    
    /**
     * The value types used for formatting, looked up by row index
     */
    private int[] columnTypes = null;
    
    /**
     * Column editability flags 
     */
    private boolean[] editable = null;
    
    /**
     * Constructor
     */
    public ResultTableModel(Vector rows, String[] columnNames, int[] columnTypes) {
        this.rows = rows;
        this.columnNames = columnNames;
        this.columnTypes = columnTypes;
    }
    
    /**
     * Ignores table model listeners
     * 
     * @see javax.swing.table.AbstractTableModel#addTableModelListener(javax.swing.event.TableModelListener)
     */
    public final void addTableModelListener(TableModelListener l) {}
    
    /**
     * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
     */
    public final Class getColumnClass(int i) {
        // The column class comes from the first row. An empty table or a null first cell yields
        // "", so such a column reports String.
        return getValueAt(0, i).getClass(); 
    }
    
    /**
     * @see javax.swing.table.AbstractTableModel#getColumnCount()
     */
    public final int getColumnCount() {
        if (this.columnNames == null) {
            return 0;
        } else {
            return this.columnNames.length;
        }
    }
    
    /**
     * @see javax.swing.table.AbstractTableModel#getColumnName(int)
     */
    public final String getColumnName(int column) {
        // Missing names or an out-of-range column give an empty header instead of an exception.
        if ((this.columnNames == null) || (column >= this.columnNames.length) || (column < 0)) {
            return "";
        } else {
            return this.columnNames[column];
        }
    }

    /**
     * @see javax.swing.table.AbstractTableModel#getRowCount()
     */
    public final int getRowCount() {
        if (this.rows == null) {
            return 0;
        } else {
            return this.rows.size();
        }
    }

    
    /**
     * @see javax.swing.table.AbstractTableModel#getValueAt(int, int)
     */
    public final Object getValueAt(int row, int column) {
        Object[] rowData = null;
        
        // A row or column outside the data, a null row array and a null cell all read as "", never
        // null.
        if ((this.rows == null) || (row < 0) || (row >= this.rows.size())) {
            return "";
        }
        
        // Each element of rows is expected to be an Object[]; any other type throws
        // ClassCastException.
        rowData = (Object[])this.rows.elementAt(row);
        
        if ((rowData == null) || (column < 0) ||  (column >= rowData.length)) {
            return "";
        }
        
        if (rowData[column] == null) {
            return "";
        }

        // Example: with three type codes, rows 0 to 2 are formatted by type, and row 3 onward
        // shows plain toString text.
        if ((this.columnTypes == null) || (this.columnTypes.length <= row)) {
            return rowData[column].toString();
        } else {
            return JdbcMetadataReader.formatValueDefault(this.columnTypes[row], rowData[column]); 
        }
    }
    

    /**
     * @see javax.swing.table.AbstractTableModel#isCellEditable(int, int)
     */
    public final boolean isCellEditable(int row, int column) {
        // Editability depends only on the column. It stays off until setEditable supplies a flag
        // for that index.
        if ((this.editable == null) || (column < 0) || (column >= this.editable.length)) {
            return false;
        } else {
            return this.editable[column];
        }
    }
    
    /**
     * Activates or deactivates editing, a true value at index i 
     * means, that the corresponding column is editable
     * 
     * @param e An array of boolean values
     */
    public final void setEditable(boolean[] e) {
        // The array is kept by reference, so later changes to the caller's array take effect.
        this.editable = e;
    }
    
    /**
     * Ignores table model listeners
     * 
     * @see javax.swing.table.AbstractTableModel#removeTableModelListener(javax.swing.event.TableModelListener)
     */
    public final void removeTableModelListener(TableModelListener l) {}

    /**
     * @see javax.swing.table.AbstractTableModel#setValueAt(java.lang.Object, int, int)
     */
    public final void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // This does not check bounds. rows must be non-null, and rowIndex and columnIndex must be
        // in range.
        Object[] rowData = (Object[])this.rows.get(rowIndex);
        Object newValue = null;
        int columnType = Types.VARCHAR;
        
        // The type code is taken by row index, with VARCHAR as the fallback when none is given.
        if ((this.columnTypes != null) && (rowIndex < this.columnTypes.length)) {
            columnType = this.columnTypes[rowIndex];
        }

        // Parses the new value according to the type
        if (aValue != null) {
            String pattern = SqlUtils.formatPattern(columnType);
            
            try {
                newValue = aValue;
                // newValue keeps the raw input so the error message can show it.
                aValue = JdbcMetadataReader.parseValue(columnType, newValue.toString());
            } catch (Exception ex) {
                // On a parse failure the user sees the raw input and the expected pattern, the
                // error is logged, and the cell keeps its old value.
                Dialogs.showInfo(UiStrings.textErrorInvalidPattern
                										.replaceFirst("&1", String.valueOf(newValue))
                													.replaceFirst("&2", pattern));
                ErrorLog.logThrowable(ex);

                return;
            }
        }

        // Updates the table model's data structure, if a real value change occurred
        // (between null values this change can be ignored)
        if ((rowData != null) && (!SqlUtils.valuesEqual(rowData[columnIndex], aValue))) {
            newValue = new Object[rowData.length];
            System.arraycopy(rowData, 0, newValue, 0, rowData.length);
            
            if (aValue == null) {
                rowData[columnIndex] = null;
            } else {
                // The row array is changed in place in the shared Vector. No change event is
                // fired.
                rowData[columnIndex] = aValue;
            }
         }
    }

    /**
     * Sets the widths of the columns of a table
     * to the given column widths
     * 
     * @param table The adjusted table
     * @param colWidths The column widths
     * @param columnNames A string array with the names of the columns
     * @param isTextArea Not used
     */
    public final void fitColumnWidths(JTable table, int[] colWidths, String[] columnNames, boolean isTextArea) {
        // A null table or null names leave the table untouched.
        if ((table == null) || (columnNames == null)) {
            return;
        }

        // Auto-resize must be off, or the table would override the preferred widths set below.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        TableColumnModel columnModel = table.getColumnModel();
        TableColumn tc;

        
        int preferredWidth;
        
        
        int maxColumnWidth = 0;
        int minCellWidth = 0;
        
        // Header renderers for the columns, they are not installed
        SortHeaderRenderer[] renderer = new SortHeaderRenderer[columnNames.length];
        
        for (int i =0; i < renderer.length; i++) {
            renderer[i] = new SortHeaderRenderer();
        }
        
        // Iterate over all columns (table.getColumnCount() = count of columns per row)
        for (int i = 0; i < columnNames.length; i++) {
            // The table needs at least as many columns as there are names, or getColumn throws.
            tc = (TableColumn) columnModel.getColumn(i);

            // Desired value
            preferredWidth = tc.getWidth();
            
            // Take care for index sync
            if (i < columnNames.length) {
                if (columnNames[i] != null) {
                    // Header length
                    maxColumnWidth = 0;
                    maxColumnWidth = columnNames[i].length();
                    
                    // The first cell value is read, but not used
                    if ((this.getValueAt(0, i) != null) && (this.getValueAt(0, i).toString().length() > maxColumnWidth)) {
                        this.getValueAt(0, i);
                    }
                    
                    // Use the given column width
                    minCellWidth = colWidths[i];

                    // The width is the given value alone, whatever the length of the header or
                    // cell text. colWidths must be non-null with an entry for every name.
                    preferredWidth = minCellWidth;
                    table.getColumnModel().getColumn(i).setPreferredWidth(preferredWidth);
                } else {
                    // A column with a null name also takes the given width.
                    preferredWidth = colWidths[i];
                }
            }
            
            
            // Set the column width
            tc.setPreferredWidth(preferredWidth);
        }
        
        // Sets a special cell renderer for all columns
        for (int i = 0; i < table.getColumnCount(); i++) {
            // Each column gets its own renderer instance.
            table.getColumn(table.getColumnName(i)).setCellRenderer(new CellHighlightRenderer(table));
        }

        // Repaints the table
        table.repaint();
    }
    
    
}
