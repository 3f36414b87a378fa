/*
 * Shows the mapping's index columns as two lists in the same layout as the column panel, but with
 * only a default-value field on each side. Rows are "owner.column" labels that findEntry resolves
 * back to the shared entries. The listeners change an entry's mapped flag and default, then call
 * refreshLists.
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

public final class IndexPanel extends JPanel implements SqlConstants
{
	/**
	 * Package-visible so the index listeners can reach these widgets.
	 */
	JList unmappedList = new JList();
	JList mappedList = new JList();

	private Vector unmappedItems = new Vector();
	private Vector mappedItems = new Vector();

	/**
	 * The upper field supplies the default on Add, and the lower field shows and edits the default
	 * of the selected mapped entry.
	 */
	JTextField leftDefaultField = new JTextField();
	JTextField rightDefaultField = new JTextField();

	JButton addButton = new JButton(UiStrings.buttonAdd);
	JButton removeButton = new JButton(UiStrings.buttonRemove);
	private JButton updateButton = new JButton(UiStrings.buttonUpdate);


	public IndexPanel()
	{
		// Absolute positioning, so each child depends on its own setBounds values.
		setLayout(null);

		addButton.setBounds(95, 180, 60, 18);
		addButton.addActionListener(new AddIndexListener(this));
		removeButton.setBounds(165, 180, 60, 18);
		removeButton.addActionListener(new RemoveIndexListener(this));

		leftDefaultField.setBounds(285, 15, 123, 18);

		unmappedList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		unmappedList.addListSelectionListener(new UnmappedIndexSelectionListener(this));
		mappedList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		mappedList.addListSelectionListener(new MappedIndexSelectionListener(this));

		JScrollPane unmappedScrollPane = new JScrollPane(unmappedList);
		unmappedScrollPane.setBounds(15, 15, 260, 150);
		JScrollPane mappedScrollPane = new JScrollPane(mappedList);
		mappedScrollPane.setBounds(15, 210, 260, 150);

		rightDefaultField.setBounds(285, 210, 123, 18);

		updateButton.setBounds(285, 240, 60, 18);
		updateButton.addActionListener(new UpdateIndexListener(this));

		add(addButton);
		add(removeButton);
		add(updateButton);
		add(leftDefaultField);
		add(unmappedScrollPane);
		add(mappedScrollPane);
		add(rightDefaultField);
		add(unmappedScrollPane);
		add(mappedScrollPane);

		setPreferredSize(new Dimension(600, 400));
		setBounds(0, 0, 600, 430);
	}
	
	/**
	 * Unlike the column panel's refresh, this leaves both default fields untouched, so typed text
	 * survives a refresh.
	 */
	public final void refreshLists()
	{
		Vector colVec = AppContext.getTransferState().getMapping().getIndexColumns();

		unmappedItems.removeAllElements();
		mappedItems.removeAllElements();

		// Each entry lands in exactly one list, chosen by its mapped flag.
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
	}

	// Finds the entry whose "owner.column" label equals the given list text
	static ColumnDef2 findEntry (String searchFor) {
		if (searchFor == null) {
			return null;
		}
		Vector colVec = AppContext
				.getTransferState()
				.getMapping()
				.getIndexColumns();

		// The first matching label wins, so entries that share owner and column name cannot be
		// told apart.
		for (int i=0; i<colVec.size(); i++) {
			if (searchFor.equals(((ColumnDef2) colVec.get(i)).getOwnerName()
					+ "." + ((ColumnDef2) colVec.get(i)).getColumnName()))
			{
				return (ColumnDef2)colVec.get(i);
			}
		}
		return null;
	}
}
