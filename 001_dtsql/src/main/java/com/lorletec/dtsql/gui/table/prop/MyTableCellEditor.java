/*
 * Table cell editor that gives each table position the component of the MyCell stored at that row
 * and column in a shared map, or a read-only label when none is stored.
 * getTableCellEditorComponent records the cell being edited and getCellEditorValue reads the value
 * back from it, so the two must be called in that order.
 */
package com.lorletec.dtsql.gui.table.prop;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * MyTableCellEditor class.
 */
public class MyTableCellEditor extends AbstractCellEditor implements TableCellEditor
{
    private static final long serialVersionUID = 2741489636509763068L;
    private JLabel label = new JLabel();
    /**
     * Starts empty and is replaced only by a non-null map from the constructor, so lookups never
     * meet a null map.
     */
    private HashMap<Integer, HashMap<Integer, MyCell>> map = new HashMap<Integer, HashMap<Integer, MyCell>>();
    private MyCell cell = null;
    
    /**
     * constructor.
     * @param map the map
     */
    public MyTableCellEditor(HashMap<Integer, HashMap<Integer, MyCell>> map)
    {
        if (map != null)
        {
            this.map = map;
        }
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(
     * javax.swing.JTable, java.lang.Object, boolean, int, int)
     */
    @Override
    public synchronized Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
        int column)
    {
        String strValue = (value == null) ? "" : value.toString();
        if (this.map.get(row) == null || this.map.get(row).get(column) == null)
        {
            label.setText(strValue);
            this.cell = null;
        }
        else
        {
            // The table value is pushed into the cell first; for a combo box this can fire its
            // listener and run the cell's update.
            this.map.get(row).get(column).setValue(strValue);
            this.cell = this.map.get(row).get(column);
        }
        return (this.cell == null) ? (label) : this.cell.getComponent();
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.CellEditor#getCellEditorValue()
     */
    @Override
    public synchronized Object getCellEditorValue()
    {
        // Reads from whichever cell the last getTableCellEditorComponent call chose, or the
        // label's text if none.
        return (this.cell == null) ? (label.getText()) : (this.cell.getValue());
    }
    
}
