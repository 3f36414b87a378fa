/*
 * Swing table over a MyTableModel that keeps the model's row-to-cell map. When the mouse is
 * pressed, it reruns the update of the selected row's Value cell so that cell's dependents
 * refresh. It also lets callers fix preferred column widths.
 */
package com.lorletec.dtsql.gui.table.prop;

import com.lorletec.dtsql.gui.table.DtTable;
import com.lorletec.dtsql.gui.table.ResultTableCellRenderer;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * MyTable class.
 */
public class MyTable extends DtTable implements MouseListener
{
    private static final long serialVersionUID = -2562392568054889120L;
    
    /**
     * Same map the model holds, keyed by row and then column; it stays null if the model had none,
     * and then mouse presses update nothing.
     */
    private HashMap<Integer, HashMap<Integer, MyCell>> data = null;
    
    /**
     * constructor.
     * @param tableModel the table model
     */
    public MyTable(MyTableModel tableModel)
    {
        super(tableModel);
        
        if (tableModel != null && tableModel.getData() != null)
        {
            data = tableModel.getData();
        }
        setFillsViewportHeight(true);
        setRowSelectionAllowed(true);
        setColumnSelectionAllowed(true);

        //update cell on mouse press
        addMouseListener(this);
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }
    
    /*
     * (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseClicked(MouseEvent e)
    {
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseEntered(MouseEvent e)
    {
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseExited(MouseEvent e)
    {
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    @Override
    public void mousePressed(MouseEvent e)
    {
        // Uses the selected row rather than the point clicked; this is -1 when nothing is
        // selected.
        int row = getSelectedRow();
        // Only the Value-column cell (key CELL_TYPE) is updated, with false so table-name
        // callbacks are not run.
        if (row >= 0 && data != null && data.get(row) != null && data.get(row).get(MyCell.CELL_TYPE) != null)
        {
            //cell
            data.get(row).get(MyCell.CELL_TYPE).update(false);
        }
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseReleased(MouseEvent e)
    {
    }
    
    /**
     * resize column width.
     * @param colSizes the col sizes
     */
    public void resizeColumnWidth(int[] colSizes)
    {
        // Auto-resize is turned off so the preferred widths set below are kept rather than
        // stretched to the viewport.
        setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);

        TableColumnModel columnModel = getColumnModel();
        ResultTableCellRenderer[] renderers = new ResultTableCellRenderer[getColumnCount()];

        for (int i = 0; i < renderers.length; i++)
        {
            renderers[i] = new ResultTableCellRenderer();
        }

        TableColumn tbColumn = null;
        // Sizes beyond the column count are ignored, and columns without a size keep their width;
        // e.g. sizes {120, 200, 80} on a two-column table set only the first two.
        for (int i = 0; i < colSizes.length; i++)
        {
            if (i >= getColumnCount())
            {
                break;
            }
            tbColumn = columnModel.getColumn(i);
            tbColumn.setPreferredWidth(colSizes[i]);
        }
        
        this.repaint();
    }
}
