/*
 * Shows one database connection as a two-column Name/Value table with six fixed rows. The
 * constructor builds the rows with labels only and wraps them in a ParamTableModel and a
 * ResultTable. setConnection then fills the value column and relabels rows 3 to 5, depending on
 * whether the connection is MongoDB. Every value goes through setRowValue. It prefixes a space,
 * ignores row indexes outside the label array and ignores null values, so a null field leaves the
 * cell as it was.
 */
package com.lorletec.dtsql.d.dialog;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import com.lorletec.dtsql.dialect.DbConnection;
import com.lorletec.dtsql.datepicker.ParamTableModel;
import com.lorletec.dtsql.datepicker.ResultTable;

/**
 * 连接面板
 * 
 */
public final class ConnectionPanel extends JPanel {

    /**
     * 表的列名
     */
    private String[]               columnNames   = { "Name", "Value" };

    /**
     * The order of this array fixes the row indexes that setConnection writes to: 0 name, 1 user,
     * 2 password, 3 URL, 4 driver, 5 jar file.
     */
    private static String[]       rowLabels     = {
        "Connection Name",
        "User Id",
        "Password",
        "Connection URL",
        "Driver Name",
        "Driver Jar File"
        };

    private ParamTableModel         tableModel    = null;

    /**
     * 构造方法
     */
    public ConnectionPanel() {
        // Each row starts with a label and a null value cell; setConnection fills the values
        // later.
        Vector rows = buildRows();

        tableModel = new ParamTableModel(
                        rows,
                        columnNames,
                        null);

        ResultTable table = new ResultTable(
                                         tableModel);
        table.setAutoCreateRowSorter(true);
        
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setCellSelectionEnabled(true);
        tableModel.setupTable(table, null, columnNames, false);
        
        setLayout(new BorderLayout());
        // The table is not in a scroll pane, so its header is added separately at the top, where a
        // scroll pane would otherwise show it.
        add(
            table.getTableHeader(),
            BorderLayout.PAGE_START);

        add(
            BorderLayout.CENTER,
            table);
    }

    /**
     * 构造连接数据 @return Vector
     */
    private static Vector buildRows() {

        Vector rows = new Vector();

        for (int i = 0; i < rowLabels.length; i += 1) {

            String[] row = new String[2];
            // The leading space pads the label away from the cell edge; setRowValue pads values
            // the same way.
            row[0] = " " + rowLabels[i];

            rows.add(row);
        }

        return rows;
    }

    /**
     * 根据下标设置row value
     * 
     * @param rowIndex
     *            数据下标 @param rowValue 数据value
     */
    private void setRowValue(final int rowIndex, final String rowValue) {

        // An index outside 0..5 or a null value is silently skipped and the cell is left
        // unchanged.
        if (rowIndex >= 0 && rowIndex < rowLabels.length) {

            if (rowValue != null) {

                tableModel.setValueAt(
                                         " " + rowValue,
                                         rowIndex,
                                         1);
            }
        }
    }

    /**
     * 显示数据库连接的信息
     * 
     * @param conn
     *            数据库连接
     */
    public final void setConnection(final DbConnection conn) {

        // A null connection leaves whatever the table showed before.
        if (conn == null) {

            return;
        }

        // MongoDB is detected by an exact, case-sensitive match on getDbName.
        boolean isMongoDb = (conn != null && "MongoDB".equals(conn.getDbName()) ? true
                : false);

        setRowValue(
                 0,
                 conn.getDbName());

        setRowValue(
                 1,
                 conn.getUser());

        String password = conn.getPassword();

        if (password != null) {

            // The password is masked one asterisk per character, so a 6-character password shows
            // as six asterisks.
            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < password.length(); i += 1) {

                sb.append("*");
            }

            password = sb.toString();
        }

        setRowValue(
                 2,
                 password);

        setRowValue(
                 3,
                 conn.getUrl());

        setRowValue(
                 4,
                 conn.getDriverName());

        if (isMongoDb) {

            // For MongoDB, rows 3 and 4 are relabelled Host and Port but still hold the getUrl and
            // getDriverName values. Row 5 is blanked.
            tableModel.setValueAt(
                                     " Host",
                                     3,
                                     0);

            tableModel.setValueAt(
                                     " Port",
                                     4,
                                     0);

            tableModel.setValueAt(
                                     " ",
                                     5,
                                     0);

            // Because of the prefix, the empty string ends up stored as a single space.
            setRowValue(5, "");
        }
        else {

            // The standard labels are written back every time, because an earlier MongoDB
            // connection shown in the same panel may have replaced them.
            tableModel.setValueAt(
                                     " Connection URL",
                                     3,
                                     0);

            tableModel.setValueAt(
                                     " Driver Name",
                                     4,
                                     0);

            tableModel.setValueAt(
                                     " Driver Jar File",
                                     5,
                                     0);

            setRowValue(
                     5,
                     conn.getJarFiles());
        }
    }

    /**
     * 输出toString 表示 @return String
     */
    public final String toString() {
        return "DbConnection";
    }
}
