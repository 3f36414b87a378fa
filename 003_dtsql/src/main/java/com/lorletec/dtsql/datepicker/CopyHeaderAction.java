/*
 * Builds tab-separated text from the selected columns and rows of the data table and puts it on
 * the system clipboard. The first line holds the selected columns' header values, and each
 * selected row follows on its own line. Rows and columns are the view indices that JTable reports,
 * in selection order, and values are read with getValueAt on those same indices. Lines end with CR
 * LF, except the last data line. With no rows selected, only the header line and its CR LF are
 * copied.
 */
package com.lorletec.dtsql.datepicker;

import com.lorletec.dtsql.loading.LoadingWindow;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

final class CopyHeaderAction extends AbstractAction
{
    private EditableTable table;

    CopyHeaderAction(EditableTable tab, String name)
    {
        super(name);
        table = tab;
    }

    public final void actionPerformed(ActionEvent e)
    {
        try
        {
            JTable c = table.self;

            LoadingWindow.getInstance().setVisible(true);

            int[] cols = c.getSelectedColumns();
            int[] rows = c.getSelectedRows();

            StringBuffer excelStr = new StringBuffer();
            int j = 0;
            int x = 0;
            TableColumnModel cm = c.getColumnModel();

            // add column headers
            for (int col : cols)
            {
                //Get header
                if (j++ > 0)
                {
                    // Add tab
                    excelStr.append("\t");
                }
                excelStr.append(cm.getColumn(col).getHeaderValue());
                
            }
            excelStr.append("\r\n");

            //Write values
            if (cols != null && rows != null)
            {
                for (int row : rows)
                {
                    j = 0;
                    for (int col : cols)
                    {
                        //Tab if not all items yet
                        if (j++ > 0)
                        {
                            // Add tab
                            excelStr.append("\t");
                        }
                        // Copy value
                        if (c.getValueAt(row, col) == null)
                        {
                            // A null cell has already received its tab, so it shows as an empty
                            // field and later columns stay aligned.
                            continue;
                        }
                        excelStr.append(c.getValueAt(row, col).toString());
                    }
                    // x counts finished rows. For example, with 3 selected rows a line break
                    // follows rows 1 and 2 but not row 3.
                    if (++x < rows.length)
                    {
                        // End line
                        excelStr.append("\r\n");
                    }
                }

                //Copy to clipboard
                StringSelection sel = new StringSelection(excelStr.toString());
                Clipboard clip = Toolkit.getDefaultToolkit().
                        getSystemClipboard();

                // The StringSelection is passed as its own clipboard owner.
                clip.setContents(sel, sel);
            }

            LoadingWindow.getInstance().setVisible(false);
        } catch (Exception exc)
        {
        }
    }
}
