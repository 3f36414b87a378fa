/*
 * Lets the user mark which columns of the shared select-column data are grouped. The upper list
 * shows columns whose group-by flag is false and the lower list shows those whose flag is true.
 * Add sets the flag on the upper list's selection and Remove clears it on the lower list's
 * selection. Each button then calls refresh(), which rebuilds both lists from the data, so a
 * column moves between the lists. Columns are found again by their "table.column" text through
 * getColumnData.
 */
package com.lorletec.dtsql.gui.build;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.log.MSG;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SelectGroupPanel extends JPanel implements BuildDefines {

    private static final long serialVersionUID = 1065754489105200711L;
    /**
     * columnList lists ungrouped columns and colColList lists grouped ones, both drawn from the
     * columns and colColumns vectors that refresh fills.
     */
    private JList<String> columnList = new JList<String>();
    private JList<String> colColList = new JList<String>();
    private Vector<String> columns = new Vector<String>();
    private Vector<String> colColumns = new Vector<String>();

    private JButton addButton = new JButton(MSG.BUTTON_ADD);
    private JButton rmButton = new JButton(MSG.BUTTON_REMOVE);

    public SelectGroupPanel() {
        super();
        initialize();
    }

    private void initialize() {
        this.setLayout(null);

        // The panel uses a null layout, so these offsets give absolute positions: both lists sit
        // at x1, with the buttons placed between them.
        int y1 = 15, y2 = 210, y3 = 180;
        int x1 = 15, x2 = 95;
        int height = 18;

        addButton.setBounds(x2, y3, 60, height);
        addButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                add();
            }
        });

        rmButton.setBounds(x2 + 70, y3, 60, height);
        rmButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                remove();
            }
        });

        // Both lists allow one item at a time. Selecting in one clears the other and switches
        // which button is enabled.
        columnList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        columnList.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                if (columnList.getSelectedIndex() >= 0)
                    colColList.clearSelection();
                addButton.setEnabled(true);
                rmButton.setEnabled(false);
            }
        });
        colColList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        colColList.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                if (colColList.getSelectedIndex() >= 0)
                    columnList.clearSelection();
                addButton.setEnabled(false);
                rmButton.setEnabled(true);
            }
        });

        JScrollPane colScrollPane = new JScrollPane(columnList);
        colScrollPane.setBounds(x1, y1, 260, 150);

        JScrollPane addColScrollPane = new JScrollPane(colColList);
        addColScrollPane.setBounds(x1, y2, 260, 150);

        this.add(addButton);
        this.add(rmButton);
        this.add(colScrollPane);
        this.add(addColScrollPane);
        this.setPreferredSize(new Dimension(600, 400));
        this.setBounds(0, 0, 600, 430);
    }

    /**
     * Does nothing without a selection or when the text matches no column; otherwise it sets the
     * flag and refreshes, which moves the column to the lower list.
     */
    private void add() {
        if (columnList.getSelectedValue() == null) {
            return;
        }
        ColumnData columnData = getColumnData(columnList.getSelectedValue().toString());
        if (columnData != null) {
            columnData.setGroupBy(true);
            refresh();
        }
    }

    /**
     * The reverse of add: clearing the flag sends the column back to the upper list on refresh.
     */
    private void remove() {
        if (colColList.getSelectedValue() == null) {
            return;
        }
        ColumnData columnData = getColumnData(colColList.getSelectedValue().toString());
        if (columnData != null) {
            columnData.setGroupBy(false);
            refresh();
        }
    }

    /**
     * Rebuilds both lists from scratch by partitioning every column on its group-by flag, so the
     * two lists never share an entry.
     */
    public void refresh() {
        Vector<ColumnData> columnData = Manager.getBuildFrame().getBuildData().getSelectColData();
        columns.removeAllElements();
        colColumns.removeAllElements();
        for (int i = 0; i < columnData.size(); i++) {
            if (columnData.get(i).isGroupBy()) {
                colColumns.add(columnData.get(i).getTableName() + "." + columnData.get(i).getColName());
            } else {
                columns.add(columnData.get(i).getTableName() + "." + columnData.get(i).getColName());
            }
        }
        columnList.setListData(columns);
        colColList.setListData(colColumns);
    }

    /**
     * Linear search on "table.column" text. It returns the first match, or null for a null name or
     * no match.
     */
    private ColumnData getColumnData(String colName) {
        if (colName == null) {
            return null;
        }
        Vector<ColumnData> columnData = Manager.getBuildFrame().getBuildData().getSelectColData();
        for (int i = 0; i < columnData.size(); i++) {
            if (colName.equals(columnData.get(i).getTableName() + "." + columnData.get(i).getColName())) {
                return columnData.get(i);
            }
        }
        return null;
    }
}
