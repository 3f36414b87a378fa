/*
 * Lets the user attach a condition, a compared value and an option to columns of the shared
 * select-column data, and take them off again. The upper list shows columns with no condition and
 * the lower list shows columns that have one. The Add, Remove and Update buttons write into the
 * ColumnData found through getColumnData, using the "table.column" text shown in the lists.
 * refresh() rebuilds both lists from that data, so it must run before the lists show anything; add
 * and remove call it after each change, while update does not.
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
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SelectConditionPanel extends JPanel implements BuildDefines {

    private static final long serialVersionUID = -8825042761787302899L;
    /**
     * columnList shows columns with no condition and colColList shows those with one; refresh
     * fills them from the columns and colColumns vectors.
     */
    private JList<String> columnList = new JList<String>();
    private JList<String> colColList = new JList<String>();
    private Vector<String> columns = new Vector<String>();
    private Vector<String> colColumns = new Vector<String>();
    /**
     * condBox, condField and optionBox supply the values for add, while the v-prefixed controls
     * show and edit the condition of the column picked in the lower list.
     */
    private JComboBox<String> condBox = new JComboBox<String>(CONDITIONS);
    private JTextField condField = new JTextField();
    private JComboBox<String> optionBox = new JComboBox<String>(OPTIONS);

    private JButton addButton = new JButton(MSG.BUTTON_ADD);
    private JButton rmButton = new JButton(MSG.BUTTON_REMOVE);
    private JButton updateButton = new JButton(MSG.BUTTON_UPDATE);
    private JComboBox<String> vCondBox = new JComboBox<String>(CONDITIONS);
    private JTextField vCondField = new JTextField();
    private JComboBox<String> vOptionBox = new JComboBox<String>(OPTIONS);

    /**
     * Track a two-item selection in columnList: firstSelected is the column that receives the
     * condition, and secondSelected is a second column whose name becomes the compared value.
     */
    private Object firstSelected = null;
    private Object secondSelected = null;

    public SelectConditionPanel() {
        super();
        initialize();
    }

    private void initialize() {
        this.setLayout(null);

        // The layout is null, so every control is placed with absolute pixel bounds built from
        // these offsets.
        int y1 = 210, y2 = 180, y3 = 15;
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

        condBox.setBounds(x3, y3, 110, height);
        condField.setBounds(x3 + 112, y3, 123, height);
        optionBox.setBounds(x3, y3 + 30, 110, height);

        columnList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        columnList.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Selecting in one list clears the other, so Add applies only to the upper list
                // and Remove only to the lower one.
                if (columnList.getSelectedIndex() >= 0)
                    colColList.clearSelection();
                addButton.setEnabled(true);
                rmButton.setEnabled(false);

                // A second selected column becomes the compared value of the first one
                Object[] objs = columnList.getSelectedValues();
                // The value field is cleared on every selection change. With three or more items
                // selected, neither branch runs, so both tracked columns keep their earlier
                // values.
                condField.setText("");
                if (objs == null) {
                    firstSelected = null;
                    secondSelected = null;
                } else if (objs.length == 1) {
                    firstSelected = objs[0];
                    secondSelected = null;
                } else if (objs.length == 2) {
                    // The array is in list order, not click order. Example: click "A.x", then
                    // ctrl-click "A.y" below it, giving [A.x, A.y]; objs[0] is firstSelected, so
                    // secondSelected is "A.y". If "B.z" was clicked first and "A.x" above it
                    // second, giving [A.x, B.z], then secondSelected is "A.x". The test compares
                    // references.
                    if (objs[0] == firstSelected) {
                        secondSelected = objs[1];
                    } else {
                        secondSelected = objs[0];
                    }
                    if (secondSelected != null) {
                        condField.setText(secondSelected.toString());
                    }
                }
            }
        });
        colColList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        colColList.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Mirrors the upper list's handler: picking a conditioned column disables Add and
                // enables Remove.
                if (colColList.getSelectedIndex() >= 0)
                    columnList.clearSelection();
                addButton.setEnabled(false);
                rmButton.setEnabled(true);

                // With nothing selected, the edit controls go back to their first items and an
                // empty value.
                if (colColList.getSelectedIndex() < 0) {
                    vCondBox.setSelectedIndex(0);
                    vOptionBox.setSelectedIndex(0);
                    vCondField.setText("");
                } else {
                    ColumnData columnData = getColumnData(colColList.getSelectedValue().toString());
                    if (columnData != null && columnData.getCondition() != null) {
                        vCondBox.setSelectedItem(columnData.getCondition());
                        // A null option is shown as the empty item, and a null value as the text
                        // "NULL", which add and update turn back into null.
                        vOptionBox.setSelectedItem(columnData.getOption() == null ? "" : columnData.getOption());
                        vCondField.setText(columnData.getValue() == null ? "NULL" : columnData.getValue());
                    } else {
                        vCondBox.setSelectedIndex(0);
                        vOptionBox.setSelectedIndex(0);
                        vCondField.setText("");
                    }
                }
            }
        });

        JScrollPane colScrollPane = new JScrollPane(columnList);
        colScrollPane.setBounds(x1, y3, 260, 150);

        JScrollPane addColScrollPane = new JScrollPane(colColList);
        addColScrollPane.setBounds(x1, y1, 260, 150);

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
        this.add(colScrollPane);
        this.add(addColScrollPane);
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
        // When two columns are selected, the condition goes on the first one clicked; otherwise it
        // goes on the selected value JList reports, which is the lowest selected index.
        Object target = (secondSelected != null && firstSelected != null) ? firstSelected : columnList.getSelectedValue();
        ColumnData columnData = getColumnData(target.toString());
        if (columnData != null) {
            String condition = Tools.getSelectedItem(condBox);
            String value = condField.getText();
            String option = Tools.getSelectedItem(optionBox);

            // The literal text "NULL" is stored as a null value, and a blank option is stored as
            // null.
            if ("NULL".equals(value)) {
                value = null;
            }
            if (option == null || option.trim().length() == 0) {
                option = null;
            }
            columnData.setCondition(condition);
            columnData.setValue(value);
            columnData.setOption(option);
            // The flag is true only while the field still holds the second column's name. Example:
            // second is "A.y" and the field reads "A.y", so the flag is true; if the field was
            // edited to "5", it is false.
            columnData.setValueIsColName(secondSelected != null && secondSelected.equals(value));

            // Rebuilds both lists, so a column whose condition is now set moves to the lower list.
            refresh();
        }
    }

    private void remove() {
        if (colColList.getSelectedValue() == null) {
            return;
        }
        ColumnData columnData = getColumnData(colColList.getSelectedValue().toString());
        if (columnData != null) {
            // A null condition is what refresh uses to put the column back in the upper list.
            columnData.setCondition(null);
            columnData.setValue(null);
            columnData.setOption(null);
            columnData.setValueIsColName(false);

            refresh();
        }
    }

    /**
     * Edits the lower-list column in place without calling refresh, so the lists and the edit
     * fields keep their current contents.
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
            String oldValue = columnData.getValue();
            columnData.setCondition(condition);
            columnData.setValue(value);
            columnData.setOption(option);
            // The column-name flag is reset only when the value actually changes. Example: if the
            // old value "A.y" is saved again unchanged, the flag stays true.
            if (value == null ? oldValue != null : !value.equals(oldValue)) {
                columnData.setValueIsColName(false);
            }
        }
    }

    /**
     * Splits the select-column data by whether a condition is null. Replacing the list data also
     * drops both selections, which fires the selection handlers.
     */
    public void refresh() {
        Vector<ColumnData> columnData = Manager.getBuildFrame().getBuildData().getSelectColData();
        columns.removeAllElements();
        colColumns.removeAllElements();
        for (int i = 0; i < columnData.size(); i++) {
            if (columnData.get(i).getCondition() == null) {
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
     * Linear search on "table.column" text. It returns the first match, or null when the name is
     * null or nothing matches.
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
