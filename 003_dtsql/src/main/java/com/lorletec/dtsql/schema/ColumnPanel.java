/*
 * Shows the shared column mappings as two lists, with unmapped entries on top and mapped ones
 * below. Each row is an entry's "owner.column" label, which the listeners turn back into the entry
 * through findEntry. The upper controls feed Add and the lower controls feed Update, and the
 * listeners call refreshLists after changing an entry's mapped flag.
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

public final class ColumnPanel extends JPanel implements SqlConstants
{
	/**
	 * Package-visible so the listener classes can read and change these widgets directly.
	 */
	JList unmappedList = new JList();
	JList mappedList = new JList();

	/**
	 * Backing data for the two JLists, emptied and refilled in place by refreshLists.
	 */
	private Vector unmappedItems = new Vector();
	private Vector mappedItems = new Vector();

	/**
	 * Its selected text becomes the entry's table name when Add is pressed.
	 */
	JComboBox columnCombo = new JComboBox(comparisonOperators);
	JTextField leftDefaultField = new JTextField();
	JComboBox leftDataTypeCombo = new JComboBox(logicalOperators);

	JButton addButton = new JButton(UiStrings.buttonAdd);
	JButton removeButton = new JButton(UiStrings.buttonRemove);
	private JButton updateButton = new JButton(UiStrings.buttonUpdate);

	/**
	 * The lower controls mirror the selected mapped entry and supply the values for Update.
	 */
	JComboBox rightColumnCombo = new JComboBox(comparisonOperators);
	JTextField rightDefaultField = new JTextField();
	JComboBox rightDataTypeCombo = new JComboBox(logicalOperators);

	public ColumnPanel()
	{
		// With a null layout, each child is placed only by its setBounds call below, so moving a
		// control means changing its coordinates.
		setLayout(null);

		addButton.setBounds(95, 180, 60, 18);
		addButton.addActionListener(new AddColumnListener(this));
		removeButton.setBounds(165, 180, 60, 18);
		removeButton.addActionListener(new RemoveColumnListener(this));

		columnCombo.setBounds(285, 15, 110, 18);

		leftDefaultField.setBounds(397, 15, 123, 18);

		leftDataTypeCombo.setBounds(285, 45, 110, 18);

		unmappedList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		unmappedList.addListSelectionListener(new UnmappedColumnSelectionListener(this));
		mappedList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		mappedList.addListSelectionListener(new MappedColumnSelectionListener(this));

		JScrollPane unmappedScrollPane = new JScrollPane(unmappedList);
		unmappedScrollPane.setBounds(15, 15, 260, 150);
		JScrollPane mappedScrollPane = new JScrollPane(mappedList);
		mappedScrollPane.setBounds(15, 210, 260, 150);

		rightColumnCombo.setBounds(285, 210, 110, 18);
		rightDefaultField.setBounds(397, 210, 123, 18);
		rightDataTypeCombo.setBounds(285, 240, 110, 18);

		updateButton.setBounds(285, 270, 60, 18);
		updateButton.addActionListener(new UpdateColumnListener(this));

		add(addButton);
		add(removeButton);
		add(columnCombo);
		add(leftDefaultField);
		add(leftDataTypeCombo);
		add(unmappedScrollPane);
		add(mappedScrollPane);
		add(rightColumnCombo);
		add(rightDefaultField);
		add(rightDataTypeCombo);
		add(updateButton);

		setPreferredSize(new Dimension(600, 400));
		setBounds(0, 0, 600, 430);
	}

	/**
	 * Rebuilds both lists from the current column mappings, putting each entry in exactly one list
	 * by its mapped flag and keeping the vector's order.
	 */
	public final void refreshLists()
	{
		Vector colVec = AppContext.getTransferState().getMapping().getColumns();
		unmappedItems.removeAllElements();
		mappedItems.removeAllElements();

		for (int i=0; i<colVec.size(); i++) {
			if (((ColumnDef2)colVec.get(i)).isMapped()) {
				mappedItems.add(((ColumnDef2)colVec.get(i)).getOwnerName()
						+ "."
						+ ((ColumnDef2)colVec.get(i)).getColumnName()
						);
			}
			else {
				unmappedItems.add(((ColumnDef2)colVec.get(i)).getOwnerName()
						+ "."
						+ ((ColumnDef2)colVec.get(i)).getColumnName()
						);
			}
		}

		unmappedList.setListData(unmappedItems);
		mappedList.setListData(mappedItems);

		// Both default fields are cleared, so after Add or Remove no old default text is left
		// showing.
		leftDefaultField.setText("");
		rightDefaultField.setText("");
	}

	// Finds the entry whose "owner.column" label equals the given list text
	static ColumnDef2 findEntry (String searchFor) {
		if (searchFor == null) {
			return null;
		}
		Vector colVec = AppContext
				.getTransferState()
				.getMapping()
				.getColumns();

		// This is a linear scan where the first matching label wins, so if two entries share owner
		// and column name only the first can be reached from the lists.
		for (int i=0; i<colVec.size(); i++) {
			if (searchFor.equals(((ColumnDef2) colVec.get(i)).getOwnerName() + "." + ((ColumnDef2) colVec.get(i)).getColumnName())) {
				return (ColumnDef2) colVec.get(i);
			}
		}
		return null;
	}
}
