/*
 * Lets the user attach a HAVING-style condition, an optional aggregate function, a value and an
 * option to columns of the shared select-column data. The upper list shows columns whose
 * having-condition is null and the lower list shows those with one set. Add writes funcBox,
 * condBox, condField and optionBox into the selected column, Remove clears all four having fields,
 * and Update rewrites them from the v-prefixed controls. add and remove call refresh(), which
 * rebuilds both lists, while update leaves the lists as they are. Columns are matched back to
 * their ColumnData by "table.column" text.
 */
package com.lorletec.dtsql.gui.build;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.util.Tools;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SelectHavingPanel extends JPanel implements BuildDefines {

    private static final long serialVersionUID = -1407660751284294895L;
    private JList<String> columnList = new JList<String>();
    private JList<String> colColList = new JList<String>();
    private Vector<String> columns = new Vector<String>();
    private Vector<String> colColumns = new Vector<String>();
    /**
     * funcBox picks the function for add; vFuncBox shows and edits the function of the column
     * picked in the lower list.
     */
    private JComboBox<String> funcBox = new JComboBox<String>(FUNCTIONS);
    private JComboBox<String> vFuncBox = new JComboBox<String>(FUNCTIONS);
    private JComboBox<String> condBox = new JComboBox<String>(CONDITIONS);
    private JTextField condField = new JTextField();
    private JComboBox<String> optionBox = new JComboBox<String>(OPTIONS);

    private JButton addButton = new JButton(MSG.BUTTON_ADD);
    private JButton rmButton = new JButton(MSG.BUTTON_REMOVE);
    private JButton updateButton = new JButton(MSG.BUTTON_UPDATE);
    /**
     * The edit controls for the lower list, filled by its selection handler and read by update.
     */
    private JComboBox<String> vCondBox = new JComboBox<String>(CONDITIONS);
    private JTextField vCondField = new JTextField();
    private JComboBox<String> vOptionBox = new JComboBox<String>(OPTIONS);

    public SelectHavingPanel() {
        super();
        initialize();
    }

    private void initialize() {
        this.setLayout(null);

        int y1 = 210, y2 = 180, y3 = 15;
        // The layout is null; x0 is a left column for the aggregate label and function boxes,
        // which pushes the lists right to x1 and makes them narrower than in the condition panel.
        int x0 = 10, x1 = 85, x2 = 155, x3 = 345;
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

        condBox.setBounds(x3, y3, 110, height);
        condField.setBounds(x3 + 112, y3, 123, height);
        optionBox.setBounds(x3, y3 + 30, 110, height);
        JLabel funcLabel = new JLabel(MSG.LABEL_AGGREGATE + " : ");
        funcLabel.setBounds(x0, y3, 60, height);
        funcBox.setBounds(x0, y3 + 30, 65, height);

        // Only one column can be selected, so there is no second column to use as a value, unlike
        // the condition panel.
        columnList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        columnList.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                if (columnList.getSelectedIndex() >= 0) {
                    colColList.clearSelection();
                }
                addButton.setEnabled(true);
                rmButton.setEnabled(false);

                // Clearing the selection resets the function choice to the first item but leaves
                // the condition controls as they are.
                if (columnList.getSelectedIndex() < 0) {
                    funcBox.setSelectedIndex(0);
                }
            }
        });
        colColList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        colColList.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                if (colColList.getSelectedIndex() >= 0) {
                    columnList.clearSelection();
                }
                addButton.setEnabled(false);
                rmButton.setEnabled(true);

                // With nothing selected, every edit control, including the function box, goes back
                // to its first item or an empty value.
                if (colColList.getSelectedIndex() < 0) {
                    vCondBox.setSelectedIndex(0);
                    vOptionBox.setSelectedIndex(0);
                    vCondField.setText("");
                    vFuncBox.setSelectedIndex(0);
                } else {
                    ColumnData columnData = getColumnData(colColList.getSelectedValue().toString());
                    // Condition and function are restored separately. For example, a column with a
                    // condition but a null function shows its condition and the first function
                    // item. A null value shows as "NULL", which add and update turn back into
                    // null.
                    if (columnData != null && columnData.getHavingCondition() != null) {
                        vCondBox.setSelectedItem(columnData.getHavingCondition());
                        vOptionBox.setSelectedItem(columnData.getHavingOption() == null ? "" : columnData.getHavingOption());
                        vCondField.setText(columnData.getHavingValue() == null ? "NULL" : columnData.getHavingValue());
                    } else {
                        vCondBox.setSelectedIndex(0);
                        vOptionBox.setSelectedIndex(0);
                        vCondField.setText("");
                    }

                    if (columnData != null && columnData.getHavingFunction() != null) {
                        vFuncBox.setSelectedItem(columnData.getHavingFunction());
                    } else {
                        vFuncBox.setSelectedIndex(0);
                    }
                }
            }
        });

        JScrollPane colScrollPane = new JScrollPane(columnList);
        colScrollPane.setBounds(x1, y3, 250, 150);

        JScrollPane addColScrollPane = new JScrollPane(colColList);
        addColScrollPane.setBounds(x1, y1, 250, 150);

        vFuncBox.setBounds(x0, y1, 65, height);
        vCondBox.setBounds(x3, y1, 110, height);
        vCondField.setBounds(x3 + 112, y1, 123, height);
        vOptionBox.setBounds(x3, y1 + 30, 110, height);
        updateButton.setBounds(x3, y1 + 60, 60, height);
        updateButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                update();
            }
        });

        this.add(addButton);
        this.add(rmButton);
        this.add(condBox);
        this.add(condField);
        this.add(optionBox);
        this.add(funcLabel);
        this.add(funcBox);
        this.add(colScrollPane);
        this.add(addColScrollPane);
        this.add(vFuncBox);
        this.add(vCondBox);
        this.add(vCondField);
        this.add(vOptionBox);
        this.add(updateButton);
        this.setPreferredSize(new Dimension(600, 400));
        this.setBounds(0, 0, 600, 430);
    }

    private void add() {
        if (columnList.getSelectedValue() == null) {
            return;
        }

        // The function is read before the column lookup; an empty or null choice is stored as a
        // null function.
        String function = Tools.getSelectedItem(funcBox);
        ColumnData columnData = getColumnData(columnList.getSelectedValue().toString());
        if (columnData != null) {
            String condition = Tools.getSelectedItem(condBox);
            String value = condField.getText();
            String option = Tools.getSelectedItem(optionBox);

            // As in the condition panel, the text "NULL" means a null value and a blank option
            // means null.
            if ("NULL".equals(value)) {
                value = null;
            }

            if (option == null || option.trim().length() == 0) {
                option = null;
            }

            columnData.setHavingCondition(condition);
            columnData.setHavingValue(value);
            columnData.setHavingOption(option);
            if (function == null || function.length() == 0) {
                columnData.setHavingFunction(null);
            } else {
                columnData.setHavingFunction(function);
            }

            // The having-condition is now set, so refresh moves the column into the lower list.
            refresh();
        }
    }

    private void remove() {
        if (colColList.getSelectedValue() == null) {
            return;
        }
        ColumnData columnData = getColumnData(colColList.getSelectedValue().toString());
        if (columnData != null) {
            // Clearing the condition is what returns the column to the upper list; the function is
            // cleared as well, so nothing is left behind.
            columnData.setHavingCondition(null);
            columnData.setHavingValue(null);
            columnData.setHavingOption(null);
            columnData.setHavingFunction(null);

            refresh();
        }
    }

    /**
     * Rewrites the selected column in place, including its function, without calling refresh, so
     * both lists and the edit fields keep their contents.
     */
    private void update() {
        if (colColList.getSelectedValue() == null) {
            return;
        }
        ColumnData columnData = getColumnData(colColList.getSelectedValue().toString());
        if (columnData != null) {
            String condition = Tools.getSelectedItem(vCondBox);
            String value = vCondField.getText();
            String option = Tools.getSelectedItem(vOptionBox);

            if ("NULL".equals(value)) {
                value = null;
            }
            if (option == null || option.trim().length() == 0) {
                option = null;
            }
            columnData.setHavingCondition(condition);
            columnData.setHavingValue(value);
            columnData.setHavingOption(option);

            String function = Tools.getSelectedItem(vFuncBox);
            if (function == null || function.length() == 0) {
                columnData.setHavingFunction(null);
            } else {
                columnData.setHavingFunction(function);
            }
        }
    }

    /**
     * Partitions columns by whether the having-condition is null. Both value fields are cleared,
     * but the function boxes are reset only by the selection handlers that fire when the list data
     * is replaced.
     */
    public void refresh() {
        Vector<ColumnData> columnData = Manager.getBuildFrame().getBuildData().getSelectColData();

        columns.removeAllElements();
        colColumns.removeAllElements();
        for (int i = 0; i < columnData.size(); i++) {
            if (columnData.get(i).getHavingCondition() == null) {
                columns.add(columnData.get(i).getTableName() + "." + columnData.get(i).getColName());
            } else {
                colColumns.add(columnData.get(i).getTableName() + "." + columnData.get(i).getColName());
            }
        }
        columnList.setListData(columns);
        colColList.setListData(colColumns);
        condField.setText("");
        vCondField.setText("");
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
