/*
 * Shows one connection's details in a six-row name/value table. The labels sit in column 0, and
 * showConnection writes the values into column 1 at fixed model rows: 0 name, 1 user, 2 password,
 * 3 URL, 4 driver name, 5 jar. A connection named exactly "MongoDB" relabels rows 3 to 5 as Host,
 * Port and blank, and blanks row 5. Any other connection restores the normal labels, so the labels
 * follow the current selection.
 */
package com.lorletec.dtsql.ui;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import com.lorletec.dtsql.connection.ConnectionInfo;
import com.lorletec.dtsql.ui.table.ConnectionTable;
import com.lorletec.dtsql.ui.table.ListTableModel;

public final class DbConnectionPanel extends JPanel {
    //~ Instance fields --------------------------------------------------------------------------------------------------------

    private String[] columnNames = {"Name", "Value"};
    /**
     * Static, so every panel shares it; its length sets the row count and the valid range in
     * setRowValue.
     */
    private static String[] fieldLabels = {"Connection Name", "User Id", "Password", "Connection URL", "Driver Name", "Driver Jar File"};

    private ListTableModel tableModel = null;

    //~ Constructors -----------------------------------------------------------------------------------------------------------

    // Creates a name/value table for connection details.
    public DbConnectionPanel() {
        // Only column 0 is set in each row, so the value cells stay empty until showConnection
        // fills them.
        Vector rows = buildRows();
        tableModel = new ListTableModel(rows, columnNames, null);
        ConnectionTable table = new ConnectionTable(tableModel);

        // Sorting changes only the view; setRowValue writes through the model with fixed row
        // numbers, so the right cell is still updated after a sort.
        table.setAutoCreateRowSorter(true);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setCellSelectionEnabled(true);

        tableModel.setupTable(table, null, columnNames, false);

        setLayout(new BorderLayout());
        // The table is not inside a scroll pane, so its header does not appear on its own and is
        // placed above it here.
        add(table.getTableHeader(), BorderLayout.PAGE_START);
        add(BorderLayout.CENTER, table);
    }

    //~ Methods ----------------------------------------------------------------------------------------------------------------

    private static Vector buildRows() {
        Vector rows = new Vector();

        for (int i = 0; i < fieldLabels.length; i++) {
            String[] nextRow = new String[2];
            nextRow[0] = (i == 0) ? (" " + fieldLabels[i]) : (" " + fieldLabels[i]);
            rows.add(nextRow);
        }

        return rows;
    }

    private void setRowValue(int row, String value) {
        // An out-of-range row is ignored; a null value clears the cell.
        if ((row < 0) || (row >= fieldLabels.length)) {
            return;
        }

        // Each value gets a leading space like the labels; for example "scott" becomes " scott"
        // and null becomes " ".
        tableModel.setValueAt(" " + ((value == null) ? "" : value), row, 1);
    }

    // Displays the given connection info.
    public final void showConnection(ConnectionInfo ci) {
        // A null connection returns early, so the previously shown values stay.
        if (ci == null) {
            return;
        }

        // Exact, case-sensitive match on the connection name.
        boolean mongo = ((ci != null) && ("MongoDB".equals(ci.getName())));

        setRowValue(0, ci.getName());
        setRowValue(1, ci.getUserId());

        String pwDisplay = null;
        String pw = ci.getPassword();
        // Shows one asterisk per character, so the length is visible but the text is not; with no
        // password row 2 is cleared.
        if (pw != null) {
            StringBuffer buff = new StringBuffer();
            for (int i = 0; i < pw.length(); i++) {
                buff.append("*");
            }
            pwDisplay = buff.toString();
        }

        // For example, the password "abc" is shown as " ***".
        setRowValue(2, pwDisplay);

        setRowValue(3, ci.getUrl());
        setRowValue(4, ci.getDriverName());

        // Rows 3 and 4 still hold the URL and driver name values; only their labels change.
        if (mongo) {
            tableModel.setValueAt(" Host", 3, 0);
            tableModel.setValueAt(" Port", 4, 0);
            tableModel.setValueAt(" ", 5, 0);
            setRowValue(5, "");
        } else {
            tableModel.setValueAt(" Connection URL", 3, 0);
            tableModel.setValueAt(" Driver Name", 4, 0);
            tableModel.setValueAt(" Driver Jar File", 5, 0);
            setRowValue(5, ci.getDriverJar());
        }
    }

    @Override
    public final String toString() {
        return "DbConnection";
    }
}
