/*
 * Draws the row-number gutter cells. Each cell is coloured by the edit state of the matching data
 * row and numbered from a configurable first value.
 */
package com.lorletec.dtsql.datepicker;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public final class RowNumberRenderer extends JLabel implements TableCellRenderer
{
    private EditableTable dataTable = null;
    private static final Color DEFAULT_BACKGROUND = new Color(238, 238, 238);
    private static final Color SELECTED_BACKGROUND = new Color(255, 199, 142);
    private int firstNumber = 1;

    public RowNumberRenderer(EditableTable dataTable)
    {
        this.dataTable = dataTable;
    }


    public final Component getTableCellRendererComponent(JTable table,
                                           Object value, boolean isSelected, boolean hasFocus,
                                           int row, int column)
    {

         setOpaque(true);        

        if (column == 0)
        {
           // row is a view index. It is converted to a model index because row states are looked
           // up in the row model's vector, whose order differs once the data table sorts or
           // filters.
           int state = dataTable.getRowStateAt(dataTable.convertRowIndexToModel(row));

           // row states: 1 added, 2 copied, 3 and 5 deleted, 4 edited
           if (table.getSelectedRow()==row)
               setBackground(SELECTED_BACKGROUND);
           else if (state==1)
               setBackground(Color.GREEN);
           else if (state==4)
               setBackground(Color.YELLOW);
           else if (state==2)
               setBackground(Color.BLUE);
           else if (state==3 || state==5)
               setBackground(Color.RED);
           else
            setBackground(DEFAULT_BACKGROUND);
            // The number is the view position plus firstNumber. For example, with firstNumber 1
            // the third visible row reads 3.
            setText(" " + (row + firstNumber));
        }

        return this;
    }


    public final void setFirstNumber(int first)
    {
        firstNumber = first;
        // Zero or negative values fall back to 1.
        if (firstNumber <= 0)
        {
            firstNumber = 1;
        }
    }
}
