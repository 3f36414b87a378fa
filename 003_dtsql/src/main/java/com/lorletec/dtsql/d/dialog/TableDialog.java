/*
 * Edits one row of an EditableTable by showing its columns as rows of a Name/Value grid in which
 * only values can change. showTable fills the grid and records the row, and setTarget names the
 * table to write to. TableOkListener copies the values back to that row, and TableCancelListener
 * only hides the frame, so both setup calls must come before saving.
 */
package com.lorletec.dtsql.d.dialog;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.datepicker.EditableTable;
import com.lorletec.dtsql.datepicker.ResultTable;
import com.lorletec.dtsql.datepicker.ResultTableModel;
import com.lorletec.dtsql.log.UiStrings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Row edit dialog.
 */
public final class TableDialog extends JFrame {

    private String[] headers = {"Name", "Value"}; //$NON-NLS-1$ //$NON-NLS-2$
    private JScrollPane scrollPane = null;
    /**
     * Null until showTable builds it; the save listener does nothing while it is null.
     */
    ResultTable table = null;
    /**
     * Row index in the target table that saved values are written to.
     */
    int row = 0;
    EditableTable target = null;

    public TableDialog() {
        super();
        final TableDialog f = this;
        setTitle(UiStrings.titleEditRow);
        f.setIconImage(Resources.appIcon.getImage());
        f.scrollPane = new JScrollPane();
        final JPanel p = new JPanel(null);
        p.setPreferredSize(new Dimension(600, 35));
        final JButton ok = new JButton(UiStrings.buttonSave);
        ok.setBounds(235, 10, 60, 18);
        ok.addActionListener(new TableOkListener(f));


        final 
        JButton cancel = new JButton(UiStrings.buttonClose);
        cancel.addActionListener(new TableCancelListener(f));
        cancel.setBounds(305, 10, 60, 18);
        p.add(ok);
        p.add(cancel);

        f.getContentPane().add(f.scrollPane, BorderLayout.CENTER);
        f.getContentPane().add(p, BorderLayout.SOUTH);

        f.setPreferredSize(new Dimension(655, 500));
        f.pack();

        f.setLocationRelativeTo(AppContext.getWorkspace());

    }

    public final void showTable(int rowIndex, String[] columnNames, Object[] values, int[] columnTypes) {

        // Null, empty or mismatched arrays leave the previous grid and row in place.
        if(values == null || values.length == 0 || columnNames == null || columnNames.length == 0 || columnNames.length != values.length) {
			return;
		}

        this.row = rowIndex;

        final Vector data = new Vector();

        // Each column becomes one grid row. Columns {ID, NAME} with values {7, x} give rows [ID,
        // 7] and [NAME, x].
        for(int i = 0; i < columnNames.length; i++) {
            Object ar[] = new Object[2];
            ar[0] = columnNames[i];
            ar[1] = values[i];
            data.add(ar);
        }

        ResultTableModel tm = new ResultTableModel(data, headers, columnTypes);
        // Only the value column is editable; names are 200 wide and values 400.
        boolean b[] = {false, true};
        tm.setEditableColumns(b);
        table = new ResultTable(tm);
        table.setAutoCreateRowSorter(true);
        int widths[] = {200, 400};
        tm.applyColumnWidths(table, widths, headers, false);
        scrollPane.setViewportView(table);

    }

    /**
	 * @param target the target to set
	 */
    public final void setTarget(EditableTable target) {
        this.target = target;
    }


}
