/*
 * Edits a condition per column of the shared model. Columns without a condition sit in the upper
 * list, and those with one sit in the lower list. The upper editors plus Add create a condition;
 * selecting a lower row loads its stored condition into the lower editors, where Update rewrites
 * it and Remove clears it. The condition lives on each ColumnDef2 as operator in tableName, value
 * in defaultValue and connective in dataType. findItem maps list labels back to those objects.
 */
package com.lorletec.dtsql.schema;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.log.UiStrings;

public final class WherePanel extends JPanel implements com.lorletec.dtsql.schema.SqlConstants
{
    JList leftList = new JList();
    JList rightList = new JList();
    private Vector leftItems = new Vector();
    private Vector rightItems = new Vector();
    /**
     * The upper-list editors, read by WhereApplyListener. Their choices come from SqlConstants.
     */
    JComboBox leftOperator = new JComboBox(comparisonOperators);
    JTextField leftValue = new JTextField();
    JComboBox leftConnective = new JComboBox(logicalOperators);
    JButton setButton = new JButton(UiStrings.buttonAdd);
    JButton clearButton = new JButton(UiStrings.buttonRemove);
    private JButton applyButton = new JButton(UiStrings.buttonUpdate);
    /**
     * The lower-list editors are filled by WhereRightSelectionListener from the selected row and
     * read by WhereRightApplyListener.
     */
    JComboBox rightOperator = new JComboBox(comparisonOperators);
    JTextField rightValue = new JTextField();
    JComboBox rightConnective = new JComboBox(logicalOperators);

    public WherePanel()
    {
        this.setLayout(null);
        this.setButton.setBounds(95, 180, 60, 18);
        // Add works on the upper list, and Remove and Update work on the lower list. The two
        // selection listeners enable and disable the Add and Remove buttons to match.
        this.setButton.addActionListener(new WhereApplyListener(this));
        this.clearButton.setBounds(165, 180, 60, 18);
        this.clearButton.addActionListener(new WhereClearListener(this));
        this.leftOperator.setBounds(285, 15, 110, 18);
        this.leftValue.setBounds(397, 15, 123, 18);
        this.leftConnective.setBounds(285, 45, 110, 18);
        this.leftList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.leftList.addListSelectionListener(new WhereLeftSelectionListener(this));
        this.rightList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.rightList.addListSelectionListener(new WhereRightSelectionListener(this));
        JScrollPane leftScrollPane = new JScrollPane(this.leftList);
        leftScrollPane.setBounds(15, 15, 260, 150);
        JScrollPane rightScrollPane = new JScrollPane(this.rightList);
        rightScrollPane.setBounds(15, 210, 260, 150);
        this.rightOperator.setBounds(285, 210, 110, 18);
        this.rightValue.setBounds(397, 210, 123, 18);
        this.rightConnective.setBounds(285, 240, 110, 18);
        this.applyButton.setBounds(285, 270, 60, 18);
        this.applyButton.addActionListener(new WhereRightApplyListener(this));
        this.add(this.setButton);
        this.add(this.clearButton);
        this.add(this.leftOperator);
        this.add(this.leftValue);
        this.add(this.leftConnective);
        this.add(leftScrollPane);
        this.add(rightScrollPane);
        this.add(this.rightOperator);
        this.add(this.rightValue);
        this.add(this.rightConnective);
        this.add(this.applyButton);
        this.setPreferredSize(new Dimension(600, 400));
        this.setBounds(0, 0, 600, 430);
    }

    /**
     * Rebuilds both lists from the model's column Vector, clearing the backing Vectors first so
     * repeated calls do not duplicate labels. Each column lands in exactly one list.
     */
    public final void loadItems()
    {
        Vector items = AppContext.getTransferState().getModel().getColumns();
        this.leftItems.removeAllElements();
        this.rightItems.removeAllElements();
        // Columns without a condition go to the upper list, the others to the lower one
        for (int i = 0; i < items.size(); i++)
        {
            if (((ColumnDef2) items.get(i)).getTableName() == null)
            {
                leftItems.add(((ColumnDef2) items.get(i)).getOwnerName() + "." + ((ColumnDef2) items.get(i)).getColumnName());
                continue;
            }
            rightItems.add(((ColumnDef2) items.get(i)).getOwnerName() + "." + ((ColumnDef2) items.get(i)).getColumnName());
        }
        this.leftList.setListData(this.leftItems);
        this.rightList.setListData(this.rightItems);
    }

    /**
     * Finds the first column whose owner.column label equals the given text, returning null for a
     * null label or when nothing matches.
     */
    static ColumnDef2 findItem(String columnName)
    {
        if (columnName == null) {
            return null;
        }
        Vector items = AppContext.getTransferState().getModel().getColumns();
        for (int i = 0; i < items.size(); i++)
        {
            if (columnName.equals(((ColumnDef2) items.get(i)).getOwnerName() + "." + ((ColumnDef2) items.get(i)).getColumnName())) {
                return (ColumnDef2) items.get(i);
            }
        }
        return null;
    }
}
