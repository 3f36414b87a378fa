/*
 * Shows the shared model's columns in two lists, split by their mapped flag: unmapped columns in
 * the upper list and mapped ones in the lower. Every entry is labelled owner.column, and the
 * button listeners turn a selected label back into its ColumnDef2 through findItem. loadItems must
 * run after each change, and the update pane runs it each time this tab is entered, because the
 * lists hold copies of the labels and not the columns themselves.
 */
package com.lorletec.dtsql.schema;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.log.UiStrings;

public final class OrderByPanel extends JPanel implements com.lorletec.dtsql.schema.SqlConstants
{
    /**
     * The upper list and the lower list, filled by loadItems from leftItems and rightItems.
     */
    JList leftList = new JList();
    JList rightList = new JList();
    private Vector leftItems = new Vector();
    private Vector rightItems = new Vector();
    /**
     * Value for the Add button; OrderByApplyListener reads its text as the index name.
     */
    JTextField leftValue = new JTextField();
    JTextField rightValue = new JTextField();
    JButton setButton = new JButton(UiStrings.buttonAdd);
    JButton clearButton = new JButton(UiStrings.buttonRemove);
    private JButton applyButton = new JButton(UiStrings.buttonUpdate);

    public OrderByPanel()
    {
        this.setLayout(null);
        // Controls use absolute bounds because the panel's layout is null. The scroll panes are
        // placed at y 15 and y 210, the lower one below the Add and Remove buttons.
        this.setButton.setBounds(95, 180, 60, 18);
        this.setButton.addActionListener(new OrderByApplyListener(this));
        this.clearButton.setBounds(165, 180, 60, 18);
        this.clearButton.addActionListener(new OrderByClearListener(this));
        this.leftValue.setBounds(285, 15, 123, 18);
        this.leftList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.leftList.addListSelectionListener(new TableSelectionListener(this));
        this.rightList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.rightList.addListSelectionListener(new DetailSelectionListener(this));
        JScrollPane leftScrollPane = new JScrollPane(this.leftList);
        leftScrollPane.setBounds(15, 15, 260, 150);
        JScrollPane rightScrollPane = new JScrollPane(this.rightList);
        rightScrollPane.setBounds(15, 210, 260, 150);
        this.rightValue.setBounds(285, 210, 123, 18);
        this.applyButton.setBounds(285, 240, 60, 18);
        this.applyButton.addActionListener(new DeleteActionListener(this));
        this.add(this.setButton);
        this.add(this.clearButton);
        this.add(this.applyButton);
        this.add(this.leftValue);
        this.add(this.rightValue);
        this.add(leftScrollPane);
        this.add(rightScrollPane);
        this.setPreferredSize(new Dimension(600, 400));
        this.setBounds(0, 0, 600, 430);
    }

    /**
     * Rebuilds both lists from the model's column Vector on each call. The backing Vectors are
     * cleared first so labels do not pile up over repeated reloads. Every column lands in exactly
     * one list.
     */
    public final void loadItems()
    {
        Vector items = AppContext.getTransferState().getModel().getColumns();
        this.leftItems.removeAllElements();
        this.rightItems.removeAllElements();
        for (int i = 0; i < items.size(); i++)
        {
            // For example, an unmapped column c in owner o appears as o.c in the upper list; once
            // mapped it moves to the lower list.
            if (((ColumnDef2) items.get(i)).isMapped())
            {
                rightItems.add(((ColumnDef2) items.get(i)).getOwnerName() + "." + ((ColumnDef2) items.get(i)).getColumnName());
            }
            else
            {
                leftItems.add(((ColumnDef2) items.get(i)).getOwnerName() + "." + ((ColumnDef2) items.get(i)).getColumnName());
            }
        }
        this.leftList.setListData(this.leftItems);
        this.rightList.setListData(this.rightItems);
    }

    /**
     * Finds the column whose owner.column label equals the given text, returning null for a null
     * label or when nothing matches. If two columns share a label, the first in the model's order
     * is returned.
     */
    static ColumnDef2 findItem(String map)
    {
        if (map == null) {
            return null;
        }
        Vector items = AppContext.getTransferState().getModel().getColumns();
        for (int i = 0; i < items.size(); i++)
        {
            if (map.equals(((ColumnDef2) items.get(i)).getOwnerName() + "." + ((ColumnDef2) items.get(i)).getColumnName())) {
                return (ColumnDef2) items.get(i);
            }
        }
        return null;
    }
}
