/*
 * Copies the data table's current selection to the system clipboard through the table's own
 * TransferHandler. The shared loading window is shown during the export.
 */
package com.lorletec.dtsql.datepicker;

import com.lorletec.dtsql.loading.LoadingWindow;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;
import javax.swing.TransferHandler;

final class CopyAction extends AbstractAction
{
    private EditableTable table;

    CopyAction(EditableTable tab, String name)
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

            TransferHandler th = c.getTransferHandler();
            // A table without a transfer handler copies nothing, but the loading window is still
            // hidden afterwards.
            if (th != null)
            {
                th.exportToClipboard(c, Toolkit.getDefaultToolkit().
                        getSystemClipboard(), TransferHandler.COPY);
            }
            LoadingWindow.getInstance().setVisible(false);
        } catch (Exception exc)
        {
        }
    }
}
