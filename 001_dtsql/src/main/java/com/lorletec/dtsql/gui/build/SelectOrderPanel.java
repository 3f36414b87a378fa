/*
 * Swing panel where the user picks which selected query columns sort the result set and in which
 * direction. The shared ColumnData objects from the build data hold all of the state: a non-null
 * orderBy puts a column in the lower sort list, and null leaves it in the upper list. Add, remove
 * and update write orderBy. refresh() then rebuilds both lists from the shared vector, so the
 * lists stay empty until refresh() is called. Up and down reorder the sort list and the shared
 * vector together.
 */
package com.lorletec.dtsql.gui.build;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.Tools;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * 查询数据结果集的排序顺序面板
 * 
 */
public class SelectOrderPanel extends JPanel implements BuildDefines {

    private static final long serialVersionUID = -6711707428801133005L;

    private JList columnList = new JList();

    private JList colColList = new JList();

    /**
     * Holds "table.column" keys of columns with no orderBy, shown in columnList.
     */
    private Vector<String> columns = new Vector<String>();

    /**
     * Holds "table.column" keys of sort columns, in the order they appear in getSelectColData,
     * shown in colColList.
     */
    private Vector<String> colColumns = new Vector<String>();

    /**
     * Direction given to a column when it is added to the sort list.
     */
    private JComboBox orderBox = new JComboBox(ORDERS);

    private JButton addButton = new JButton(MSG.BUTTON_ADD);

    private JButton rmButton = new JButton(MSG.BUTTON_REMOVE);

    private JButton upButton = new JButton(ADefines.UP_ICON);

    private JButton downButton = new JButton(ADefines.DOWN_ICON);

    private JButton updateButton = new JButton(MSG.BUTTON_UPDATE);

    /**
     * Shows and edits the direction of the sort column selected in colColList.
     */
    private JComboBox vOrderBox = new JComboBox(ORDERS);



    public SelectOrderPanel() {
        initialize();
    }



    /** 初始化面板 */
    private void initialize() {
        // With a null layout, each component is placed only by its setBounds call below.
        setLayout(null);

        // y4 is the top list row, y2 the add/remove row below it, y1 the sort list row and y3 the
        // up/down buttons beside it.
        int y1 = 210, y2 = 180, y3 = 270, y4 = 15;
        int x1 = 15, x2 = 95, x3 = 285;
        int height = 18;

        addButton.setBounds(x2, y2, 60, height);
        addButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                add();
            }
        });
        rmButton.setBounds(x2 + 70, y2, 60, height);
        rmButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                remove();
            }
        });
        upButton.setBounds(x3, y3, 60, height);
        upButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                up();
            }
        });
        downButton.setBounds(x3, y3 + 30, 60, height);
        downButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                down();
            }
        });
        orderBox.setBounds(x3, y4, 60, height);
        columnList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        columnList.addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                // The index check stops an endless ping-pong: clearing the other list fires its
                // listener, but that list's index is then -1, so it does not clear this one back.
                if (columnList.getSelectedIndex() >= 0)
                    colColList.clearSelection();
                // These run after the clearSelection above has fired the other listener, which set
                // the buttons the opposite way, so this listener's choice wins.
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
                // With no sort column selected, vOrderBox goes back to its first entry.
                if (colColList.getSelectedIndex() < 0)
                    vOrderBox.setSelectedIndex(0);
                else {
                    ColumnData columnData = getColumnData(colColList.getSelectedValue().toString());
                    if (columnData == null || columnData.getOrderBy() == null)
                        vOrderBox.setSelectedIndex(0);
                    else
                        vOrderBox.setSelectedItem(columnData.getOrderBy());
                }
            }
        });
        JScrollPane colScrollPane = new JScrollPane(columnList);
        colScrollPane.setBounds(x1, y4, 260, 150);
        JScrollPane addColScrollPane = new JScrollPane(colColList);
        addColScrollPane.setBounds(x1, y1, 260, 150);

        vOrderBox.setBounds(x3, y1, 60, height);
        updateButton.setBounds(x3, y1 + 23, 60, height);
        updateButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                update();
            }
        });

        add(addButton);
        add(rmButton);
        add(upButton);
        add(downButton);
        add(orderBox);
        add(colScrollPane);
        add(addColScrollPane);
        add(vOrderBox);
        add(updateButton);

        setPreferredSize(new Dimension(600, 400));
        setBounds(0, 0, 600, 430);
    }



    /**
     * Gives the selected unsorted column the direction from orderBox, or "ASC" when none is
     * chosen; the non-null orderBy moves it to the sort list on refresh.
     */
    private void add() {
        if (columnList.getSelectedValue() == null)
            return;
        String orderBy = Tools.getSelectedItem(orderBox);
        ColumnData columnData = getColumnData(columnList.getSelectedValue().toString());
        if (columnData != null) {
            if (orderBy != null && orderBy.length() != 0)
                columnData.setOrderBy(orderBy);
            else
                columnData.setOrderBy("ASC");
            refresh();
        }
    }



    /**
     * Clearing orderBy sends the column back to the unsorted list when refresh() rebuilds both
     * lists.
     */
    private void remove() {
        if (colColList.getSelectedValue() == null)
            return;
        ColumnData columnData = getColumnData(colColList.getSelectedValue().toString());
        if (columnData != null) {
            columnData.setOrderBy(null);
            refresh();
        }
    }



    /**
     * The ORDER BY and refresh() follow the order of getSelectColData, so the moved column also
     * swaps places there with the sort column it passes.
     */
    private void up() {
        int selectedIdx = colColList.getSelectedIndex();
        if (selectedIdx > 0) {
            // For [a,b,c] with c selected (index 2): removing and reinserting at 1 gives [a,c,b],
            // so get(2) below is b, the column c just passed.
            String colName = colColumns.remove(selectedIdx);
            colColumns.insertElementAt(colName, selectedIdx - 1);
            Vector<ColumnData> columnData = Manager.getBuildFrame().getBuildData().getSelectColData();
            Collections.swap(columnData, columnData.indexOf(getColumnData(colName)),
                    columnData.indexOf(getColumnData(colColumns.get(selectedIdx))));
            colColList.setListData(colColumns);
            colColList.repaint();
            // Reselecting keeps the selection on the moved column, so repeated clicks keep moving
            // the same column.
            colColList.setSelectedIndex(selectedIdx - 1);
        }
    }



    /**
     * Mirrors up(). For [a,b,c] with a selected (index 0): the move gives [b,a,c], and get(0) is
     * b, which then swaps with a in the shared vector.
     */
    private void down() {
        int selectedIdx = colColList.getSelectedIndex();
        if (selectedIdx >= 0 && selectedIdx < colColumns.size() - 1) {
            String colName = colColumns.remove(selectedIdx);
            colColumns.insertElementAt(colName, selectedIdx + 1);
            Vector<ColumnData> columnData = Manager.getBuildFrame().getBuildData().getSelectColData();
            Collections.swap(columnData, columnData.indexOf(getColumnData(colName)),
                    columnData.indexOf(getColumnData(colColumns.get(selectedIdx))));
            colColList.setListData(colColumns);
            colColList.repaint();
            colColList.setSelectedIndex(selectedIdx + 1);
        }
    }



    /**
     * No refresh is needed, because a column that keeps a non-null orderBy stays in the sort list
     * at the same position. An empty choice falls back to "ASC".
     */
    private void update() {
        if (colColList.getSelectedValue() == null)
            return;
        ColumnData columnData = getColumnData(colColList.getSelectedValue().toString());
        if (columnData != null) {
            String orderBy = Tools.getSelectedItem(vOrderBox);
            if (orderBy != null && orderBy.length() != 0)
                columnData.setOrderBy(orderBy);
            else
                columnData.setOrderBy("ASC");
        }
    }



    /**
     * Finds a column by the same "table.column" key that refresh() builds. It returns the first
     * match, so with duplicate keys the later ones are never reached, and it returns null when
     * nothing matches or colName is null.
     */
    private ColumnData getColumnData(String colName) {
        if (colName == null)
            return null;
        Vector<ColumnData> columnData = Manager.getBuildFrame().getBuildData().getSelectColData();
        for (int i = 0; i < columnData.size(); i++) {
            if (colName.equals(columnData.get(i).getTableName() + "." + columnData.get(i).getColName()))
                return columnData.get(i);
        }
        return null;
    }



    /** 刷新面板显示 */
    public void refresh() {
        // Both lists are rebuilt from the shared vector on every call, so each list keeps the
        // shared order. This is what lets up() and down() swap entries in the shared vector to
        // keep the ORDER BY sequence.
        Vector<ColumnData> columnData = Manager.getBuildFrame().getBuildData().getSelectColData();
        columns.removeAllElements();
        colColumns.removeAllElements();
        for (int i = 0; i < columnData.size(); i++) {
            if (columnData.get(i).getOrderBy() == null)
                columns.add(columnData.get(i).getTableName() + "." + columnData.get(i).getColName());
            else
                colColumns.add(columnData.get(i).getTableName() + "." + columnData.get(i).getColName());
        }
        columnList.setListData(columns);
        colColList.setListData(colColumns);
    }
}
