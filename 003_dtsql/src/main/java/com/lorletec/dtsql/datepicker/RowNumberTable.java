/*
 * Shows one non-editable number column beside an EditableTable. Row count and row height come from
 * the data table, and the renderer draws numbers and state colours. Clicking a number selects that
 * whole row across every column of the data table. adjustRowNumberWidth widens the gutter as the
 * row count grows.
 */
package com.lorletec.dtsql.datepicker;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * Row-number gutter table that shares the row model and the selection model of an EditableTable, so
 * its rows line up with the data table's rows.
 */
public final class RowNumberTable extends JTable implements MouseListener
{

    private EditableTable dataTable;
    private RowNumberRenderer numberRender = null;

    public RowNumberTable(EditableTable dataTable)
    {
        super();

        this.dataTable = dataTable;
        // The single column is added by hand, so the model's data columns must not be created
        // here.
        setAutoCreateColumnsFromModel(false);
        setModel(dataTable.getRowModel());
        // With one shared selection model, selecting in either table highlights the same rows in
        // both.
        setSelectionModel(dataTable.getSelectionModel());
        setAutoscrolls(false);
        addColumn(new TableColumn());
        numberRender = new RowNumberRenderer(dataTable);
        getColumnModel().getColumn(0).setCellRenderer(numberRender);
        getColumnModel().getColumn(0).setPreferredWidth(30);

        setPreferredScrollableViewportSize(getPreferredSize());
        addMouseListener(this);
    }


    @Override
    public final boolean isCellEditable(int row, int column)
    {

        return false;
    }

    @Override
    public final Object getValueAt(int row, int column)
    {
        // The renderer sets its own text, so this value is not what appears in the gutter.
        if (row >= dataTable.getModel().getRowCount())
        {
            return "";
        } else
        {
            return new Integer(row + 1);
        }
    }

    @Override
    public final int getRowHeight(int row)
    {
        return dataTable.getRowHeight();
    }

    @Override
    public final int getRowCount()
    {
        return dataTable.getModel().getRowCount();
    }

    public final void adjustRowNumberWidth(int firstNumber, int rows)
    {
        numberRender.setFirstNumber(firstNumber);
        TableColumn col = getColumnModel().getColumn(0);
        int width = 30;

        // The width grows 5 pixels per digit beyond four. For example, 12,345 rows exceed 9999 and
        // give 40, and up to 999 rows stay at 30.
        if (rows > 99999999)
        {
            width = 60;
        } else if (rows > 9999999)
        {
            width = 55;
        } else if (rows > 999999)
        {
            width = 50;
        } else if (rows > 99999)
        {
            width = 45;
        } else if (rows > 9999)
        {
            width = 40;
        } else if (rows > 999)
        {
            width = 35;
        }

        col.setPreferredWidth(width);

        Dimension d = getPreferredScrollableViewportSize();
        Dimension p = getPreferredSize();
        d.width = p.width;
        setPreferredScrollableViewportSize(d); // Does the resize

        updateUI();
    }



    public final void mouseClicked(MouseEvent me)
    {
        if (getSelectedRow() >= 0)
        {
            // The row is selected in the shared selection model, then every data column is
            // selected, so the clicked row is highlighted across the whole data table.
            dataTable.getSelectionModel().setSelectionInterval(getSelectedRow(), getSelectedRow());
            dataTable.setColumnSelectionInterval(0, dataTable.getColumnCount() - 1);
        }

    }

    public final void mousePressed(MouseEvent me)
    {
    }

    public final void mouseReleased(MouseEvent me)
    {
    }

    public final void mouseEntered(MouseEvent me)
    {
    }

    public final void mouseExited(MouseEvent me)
    {
    }
}
