/*
 * Lets the user split the query model's select columns into an available list and a chosen list,
 * and attach an aggregate function text to each chosen column. refresh rebuilds both lists from
 * the shared select-column vector reached through AppContext: a column's mapped flag decides its
 * side, and its comment field holds the function text. The static helpers and IncludeListener get
 * the panel passed in. Each looks a column up by its owner.column string with findColumn, changes
 * that column's flags, then calls refresh so the lists follow the model. The up and down moves
 * reorder only the chosen list's backing vector, not the model.
 */
package com.lorletec.dtsql.schema;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public final class ColumnPickerPanel extends JPanel
       implements SqlConstants
{
    /**
     * Package-private so the static helpers and the listeners, which only hold a panel reference,
     * can read the selections and operator boxes.
     */
    JList available = new JList();
    JList chosen = new JList();
    /**
     * Both operator boxes are filled from aggregateFunctions, inherited from SqlConstants; the
     * text picked in one becomes a column's comment.
     */
    JComboBox availableOperator = new JComboBox(aggregateFunctions);
    JComboBox chosenOperator = new JComboBox(aggregateFunctions);
    JButton addButton = new JButton(UiStrings.buttonAdd);
    JButton removeButton = new JButton(UiStrings.buttonRemove);
    private JButton resetButton = new JButton(UiStrings.buttonUpdate);
    /**
     * Backing vectors for the two lists; refresh empties and refills them from the model on each
     * call.
     */
    private Vector availableItems = new Vector();
    Vector choice = new Vector();
    private JButton moveUpButton = new JButton(Resources.moveUpText);
    private JButton moveDownButton = new JButton(Resources.moveDownText);

    /**
     * Initializes the panel
     */
    public ColumnPickerPanel() {
        // With a null layout every child is placed only by its own setBounds, so a new component
        // needs explicit bounds or it stays zero-sized and unseen.
        setLayout(null);
        addButton.setBounds(220, 180, 60, 18);
        // Each listener is given this panel; IncludeListener, for one, reads the available list
        // and operator box through that reference.
        addButton.addActionListener(new IncludeListener(this));
        removeButton.setBounds(290, 180, 60, 18);
        removeButton.addActionListener(new EntryPanelRefreshAction(this));
        moveUpButton.setBounds(410, 270, 60, 18);
        moveUpButton.addActionListener(new EntryPanelRemoveAction(this));
        moveDownButton.setBounds(410, 300, 60, 18);
        moveDownButton.addActionListener(new EntryPanelEditAction(this));
        JLabel label;
        label = new JLabel(new StringBuilder(String.valueOf(UiStrings.labelAggregate)).append(" : ").toString());
        label.setBounds(15, 15, 100, 18);
        availableOperator.setBounds(15, 45, 100, 18);
        available.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        available.addListSelectionListener(new EntryPanelLeftSelection(this));
        chosen.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        chosen.addListSelectionListener(new EntryPanelRightSelection(this));
        JScrollPane scrollPane;
        scrollPane = new JScrollPane(available);
        scrollPane.setBounds(140, 15, 260, 150);
        JScrollPane scrollPane2;
        scrollPane2 = new JScrollPane(chosen);
        scrollPane2.setBounds(140, 210, 260, 150);
        chosenOperator.setBounds(15, 210, 100, 18);
        resetButton.setBounds(15, 240, 60, 18);
        resetButton.addActionListener(new EntryPanelAddAction(this));
        add(label);
        add(availableOperator);
        add(chosenOperator);
        add(addButton);
        add(removeButton);
        add(resetButton);
        add(moveUpButton);
        add(moveDownButton);
        add(scrollPane);
        add(scrollPane2);
        // Preferred height is 400 while the bounds are 430 high.
        setPreferredSize(new Dimension(600, 400));
        setBounds(0, 0, 600, 430);
    }

    /**
     * Finds the select column with the specified qualified name (owner.column).
     */
    static ColumnDef2 findColumn(String tablename) {
        // A null name matches nothing. Otherwise each select column is rendered as owner.column
        // exactly as refresh renders list entries, so a list value maps back to its column; owner
        // t and column id match the string t.id. With duplicate names the first in model order
        // wins.
        if(tablename == null)
            return null;
        Vector columnData = AppContext.getTransferState().getQueryModel().getSelectColumns();
        for(int i = 0; i < columnData.size(); i++)
            if(tablename.equals(new StringBuilder(String.valueOf(((ColumnDef2)columnData.get(i)).getOwnerName())).append(".").append(((ColumnDef2)columnData.get(i)).getColumnName()).toString()))
                return (ColumnDef2)columnData.get(i);

        return null;
    }

    /**
     * Refreshes the panel with the current list of columns.
     */
    public final void refresh() {
        Vector columnData = AppContext.getTransferState().getQueryModel().getSelectColumns();
        availableItems.removeAllElements();
        choice.removeAllElements();
        // Mapped columns go to the chosen list, the rest to the available list, both in model
        // order, so any earlier reorder made by moveUp or moveDown is lost here.
        for(int i = 0; i < columnData.size(); i++)
            if(((ColumnDef2)columnData.get(i)).isMapped())
                choice.add(new StringBuilder(String.valueOf(((ColumnDef2)columnData.get(i)).getOwnerName())).append(".").append(((ColumnDef2)columnData.get(i)).getColumnName()).toString());
            else
                availableItems.add(new StringBuilder(String.valueOf(((ColumnDef2)columnData.get(i)).getOwnerName())).append(".").append(((ColumnDef2)columnData.get(i)).getColumnName()).toString());

        available.setListData(availableItems);
        chosen.setListData(choice);
    }

    /**
     * Moves the selected column out of the chosen list and clears its aggregate function.
     */
    static void removeSelected(ColumnPickerPanel panel) {
        ColumnDef2 coldef;
        // Nothing happens when no chosen entry is selected or its text no longer matches a model
        // column.
        if(panel.chosen.getSelectedValue() != null && (coldef = findColumn(panel.chosen.getSelectedValue().toString())) != null)
        {
            // Clearing the comment drops the aggregate function, so the column goes back to the
            // available list with none attached.
            coldef.setComment(null);
            coldef.setMapped(false);
            panel.refresh();
        }
    }

    /**
     * Moves the selected entry of the chosen list one place up.
     */
    static void moveUp(ColumnPickerPanel panel) {
        int selectedIndex;
        // No selection gives -1 and the top entry gives 0; both fail the test. Example: choice [a,
        // b, c] with c selected becomes [a, c, b] with index 1 selected.
        if((selectedIndex = panel.chosen.getSelectedIndex()) > 0)
        {
            String s = (String)panel.choice.remove(selectedIndex);
            panel.choice.insertElementAt(s, selectedIndex - 1);
            panel.chosen.setListData(panel.choice);
            panel.chosen.repaint();
            // Reselecting the moved entry lets repeated clicks keep moving the same entry.
            panel.chosen.setSelectedIndex(selectedIndex - 1);
        }
    }

    /**
     * Moves the selected entry of the chosen list one place down.
     */
    static void moveDown(ColumnPickerPanel panel) {
        int selectedIndex;
        // No selection gives -1 and the last entry has nowhere to go. Example: [a, b, c] with a
        // selected becomes [b, a, c] with index 1 selected.
        if((selectedIndex = panel.chosen.getSelectedIndex()) >= 0 && selectedIndex < panel.choice.size() - 1)
        {
            String s = (String)panel.choice.remove(selectedIndex);
            panel.choice.insertElementAt(s, selectedIndex + 1);
            panel.chosen.setListData(panel.choice);
            panel.chosen.repaint();
            panel.chosen.setSelectedIndex(selectedIndex + 1);
        }
    }

    /**
     * Sets the aggregate function of the selected chosen column from the operator box.
     */
    static void applyChosenOperator(ColumnPickerPanel panel) {
        ColumnDef2 coldef;
        if(panel.chosen.getSelectedValue() != null && (coldef = findColumn(panel.chosen.getSelectedValue().toString())) != null)
        {
            String s;
            // Null or empty operator text clears the function instead of storing an empty string;
            // no refresh is called here.
            if((s = SqlUtils.selectedText(panel.chosenOperator)) == null || s.length() == 0)
            {
                coldef.setComment(null);
                return;
            }
            coldef.setComment(s);
        }
    }

}
