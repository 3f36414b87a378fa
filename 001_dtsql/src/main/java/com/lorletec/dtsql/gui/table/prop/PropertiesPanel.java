/*
 * Panel that shows a MyTable in a scroll pane filling the panel. The table is either built from a
 * row-to-cell map and column names or passed in. MyCell calls getTable and updateTable to swap in
 * the displayed table after rebuilding it.
 */
package com.lorletec.dtsql.gui.table.prop;

import java.awt.GridLayout;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * PropertiesPanel class.
 */
public class PropertiesPanel extends JPanel
{
    private static final long serialVersionUID = -8026414314780372959L;
    
    private JScrollPane scrollPane = new JScrollPane();
    private MyTable table = null;
    
    /**
     * constructor.
     * @param data the data
     * @param names the names
     */
    public PropertiesPanel(HashMap<Integer, HashMap<Integer, MyCell>> data, String[] names)
    {
        super(new GridLayout(1, 0));
        this.table = new MyTable(new MyTableModel(names, data));
        if (names != null && names.length > 0)
        {
            for (int i = 0; i < names.length; i++)
            {
                // Every column gets an editor over the same data map the model uses, so editing
                // shows the stored cells' own components.
                this.table.getColumn(this.table.getColumnName(i))
                    .setCellEditor(new MyTableCellEditor(data));
            }
        }
        scrollPane.setViewportView(table);
        add(scrollPane);
    }
    
    /**
     * constructor.
     * @param table the table
     */
    public PropertiesPanel(MyTable table)
    {
        super(new GridLayout(1, 0));
        this.table = table;
        if (table != null)
        {
            scrollPane.setViewportView(table);
        }
        add(scrollPane);
    }
    
    /**
     * update table.
     * @param table the table
     */
    public void updateTable(MyTable table)
    {
        // The field is set even to null, but in that case the scroll pane keeps showing the
        // previous table.
        this.table = table;
        if (table == null)
        {
            return;
        }
        scrollPane.setViewportView(table);
        scrollPane.repaint();
    }
    
    /**
     * get table.
     * @return the table
     */
    public MyTable getTable()
    {
        return this.table;
    }
    
}
