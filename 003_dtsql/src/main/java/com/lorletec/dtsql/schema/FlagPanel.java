package com.lorletec.dtsql.schema;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.log.UiStrings;

/**
 * Primary-key toggling panel.  Users pick a column from one of the two
 * lists and move it to the other via the two buttons, which sets or
 * clears the column's primary-key flag.
 */
public final class FlagPanel extends JPanel implements SqlConstants {

	/** Columns that are not marked as primary key. */
	JList leftList;

	/** Columns that are marked as primary key. */
	JList rightList;

	/** Labels shown in {@link #leftList}. */
	private Vector leftItems;

	/** Labels shown in {@link #rightList}. */
	private Vector rightItems;

	/** Marks the left list selection as primary key. */
	JButton setButton;

	/** Clears the primary-key flag of the right list selection. */
	JButton clearButton;

	/** Builds and lays out all the components of this panel. */
	public FlagPanel() {
		super();
		leftList = new JList();
		rightList = new JList();

		leftItems = new Vector();
		rightItems = new Vector();

		setButton = new JButton(UiStrings.buttonAdd);
		clearButton = new JButton(UiStrings.buttonRemove);


		// With a null layout every child needs the explicit setBounds call it gets below, or it is
		// not shown.
		setLayout(null);

		setButton.setBounds(95, 180, 60, 18);
		setButton.addActionListener(new FlagSetAction(this));

		clearButton.setBounds(165, 180, 60, 18);
		clearButton.addActionListener(new FlagClearAction(this));

		// Both lists use single selection, so each button works on exactly one column.
		leftList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		leftList.addListSelectionListener(new FlagLeftSelection(this));

		rightList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		rightList.addListSelectionListener(new FlagRightSelection(this));

		JScrollPane targetListScroll = new JScrollPane(leftList);
		targetListScroll.setBounds(15, 15, 260, 150);

		JScrollPane scrollMapped = new JScrollPane(rightList);
		scrollMapped.setBounds(15, 210, 260, 150);

		this.add(setButton);
		this.add(clearButton);

		this.add(targetListScroll);
		this.add(scrollMapped);

		this.setPreferredSize(new Dimension(600, 400));
		this.setBounds(0, 0, 600, 430);
	}

	/** Reloads both lists from the current transfer state. */
	public void reloadEntries() {
		// Every column lands in exactly one list, decided only by its primary-key flag.
		Vector nodes = AppContext.getTransferState().getTableDefinition().getColumns();
		leftItems.removeAllElements();
		rightItems.removeAllElements();
		for (int i = 0; i < nodes.size(); i++) {
			if (((ColumnDef2) nodes.get(i)).isPrimaryKey()) {
				// Labels are ownerName + "." + columnName, the same form findEntry matches
				// against.
				rightItems.add(((ColumnDef2) nodes.get(i)).getOwnerName() + "."
						+ ((ColumnDef2) nodes.get(i)).getColumnName());
			} else {
				leftItems.add(((ColumnDef2) nodes.get(i)).getOwnerName() + "."
						+ ((ColumnDef2) nodes.get(i)).getColumnName());
			}
		}
		// setListData is handed the same reused Vector each time, after it has been refilled.
		leftList.setListData(leftItems);
		rightList.setListData(rightItems);
	}

	/**
	 * Resolves a fully-qualified column label back to its definition.
	 *
	 * @param label the selected list value; {@code null} returns {@code null}.
	 * @return the matching {@link ColumnDef2}, or {@code null} if none.
	 */
	static ColumnDef2 findEntry(String label) {
		// A null label returns null, as the callers expect.
		if (label == null) {
			return null;
		} else {
			Vector nodes = AppContext.getTransferState().getTableDefinition().getColumns();

			for (int i = 0; i < nodes.size(); i++) {
				// A linear search that returns the first column whose owner and name label
				// matches.
				if (label.equals(((ColumnDef2) nodes.get(i)).getOwnerName() + "."
						+ ((ColumnDef2) nodes.get(i)).getColumnName())) {
					return (ColumnDef2) nodes.get(i);
				}
			}
			return null;
		}
	}

}
