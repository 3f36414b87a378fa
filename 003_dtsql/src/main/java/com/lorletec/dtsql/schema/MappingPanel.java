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

/**
 * Panel that assigns a table name, default value and data type to the
 * columns of the current transfer state.
 */
public final class MappingPanel extends JPanel implements SqlConstants {

	/** Columns that have no table name assigned. */
	JList leftList;

	/** Columns that have a table name assigned. */
	JList rightList;

	/** Labels shown in {@link #leftList}. */
	private Vector leftItems;

	/** Labels shown in {@link #rightList}. */
	private Vector rightItems;

	/** Comparison operator choice for the left list selection. */
	JComboBox leftKeyCombo;

	/** Value assigned to the left list selection; "NULL" stands for no value. */
	JTextField leftValueField;

	/** Logical operator choice for the left list selection. */
	JComboBox leftTypeCombo;

	/** Applies the left-side settings to the left list selection. */
	JButton applyButton;

	/** Clears the settings of the right list selection. */
	JButton deleteButton;

	/** Updates the settings of the right list selection. */
	private JButton editButton;

	/** Comparison operator choice for the right list selection. */
	JComboBox rightKeyCombo;

	/** Value assigned to the right list selection; "NULL" stands for no value. */
	JTextField rightValueField;

	/** Logical operator choice for the right list selection. */
	JComboBox rightTypeCombo;

	/** First item selected in the left list. */
	Object firstSelected;

	/** Second item selected in the left list. */
	Object secondSelected;

	/** Builds and lays out all the components of this panel. */
	public MappingPanel() {
		super();
		leftList = new JList();
		rightList = new JList();

		leftItems = new Vector();
		rightItems = new Vector();

		leftKeyCombo = new JComboBox(comparisonOperators);
		leftValueField = new JTextField();
		leftTypeCombo = new JComboBox(logicalOperators);
		applyButton = new JButton(UiStrings.buttonAdd);
		deleteButton = new JButton(UiStrings.buttonRemove);
		editButton = new JButton(UiStrings.buttonUpdate);
		rightKeyCombo = new JComboBox(comparisonOperators);
		rightValueField = new JTextField();
		rightTypeCombo = new JComboBox(logicalOperators);


		// With a null layout every child needs the explicit setBounds call it gets below, or it is
		// not shown.
		setLayout(null);

		applyButton.setBounds(95, 180, 60, 18);
		applyButton.addActionListener(new MappingApplyAction(this));

		deleteButton.setBounds(165, 180, 60, 18);
		deleteButton.addActionListener(new MappingDeleteAction(this));

		leftKeyCombo.setBounds(285, 15, 110, 18);
		leftValueField.setBounds(397, 15, 123, 18);
		leftTypeCombo.setBounds(285, 45, 110, 18);

		// Multiple selection is what lets MappingLeftSelection track a second item in
		// secondSelected; the right list stays single.
		leftList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		leftList.addListSelectionListener(new MappingLeftSelection(this));

		rightList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		rightList.addListSelectionListener(new MappingRightSelection(this));

		JScrollPane targetListScroll = new JScrollPane(leftList);
		targetListScroll.setBounds(15, 15, 260, 150);

		JScrollPane scrollMapped = new JScrollPane(rightList);
		scrollMapped.setBounds(15, 210, 260, 150);

		rightKeyCombo.setBounds(285, 210, 110, 18);
		rightValueField.setBounds(397, 210, 123, 18);
		rightTypeCombo.setBounds(285, 240, 110, 18);
		editButton.setBounds(285, 270, 60, 18);
		editButton.addActionListener(new MappingEditAction(this));

		this.add(applyButton);
		this.add(deleteButton);

		this.add(leftKeyCombo);
		this.add(leftValueField);
		this.add(leftTypeCombo);

		this.add(targetListScroll);
		this.add(scrollMapped);

		this.add(rightKeyCombo);
		this.add(rightValueField);
		this.add(rightTypeCombo);

		this.add(editButton);

		this.setPreferredSize(new Dimension(600, 400));
		// The bounds height is 430 while the preferred height is 400; a parent using a layout
		// manager goes by the preferred size.
		this.setBounds(0, 0, 600, 430);
	}

	/** Reloads both lists from the current transfer state and clears the value fields. */
	public void reloadEntries() {
		// Every column lands in exactly one list: no table name puts it on the left, any table
		// name puts it on the right.
		Vector nodes = AppContext.getTransferState().getTableDefinition().getColumns();
		leftItems.removeAllElements();
		rightItems.removeAllElements();
		for (int i = 0; i < nodes.size(); i++) {
			if (((ColumnDef2) nodes.get(i)).getTableName() == null) {
				// Labels are ownerName + "." + columnName, so two columns with the same owner and
				// name show as one label and resolve to the first.
				leftItems.add(((ColumnDef2) nodes.get(i)).getOwnerName() + "."
						+ ((ColumnDef2) nodes.get(i)).getColumnName());
			} else {
				rightItems.add(((ColumnDef2) nodes.get(i)).getOwnerName() + "."
						+ ((ColumnDef2) nodes.get(i)).getColumnName());
			}
		}
		leftList.setListData(leftItems);
		rightList.setListData(rightItems);
		// The value fields are cleared because the list selections that filled them no longer
		// apply after the reload.
		leftValueField.setText("");
		rightValueField.setText("");
	}

	/**
	 * Resolves a fully-qualified column label back to its definition.
	 * Labels have the form {@code &lt;ownerName&gt;.&lt;columnName&gt;}.
	 *
	 * @param label the selected list value; {@code null} returns {@code null}.
	 * @return the matching {@link ColumnDef2}, or {@code null} if none.
	 */
	static ColumnDef2 findEntry(String label) {
		if (label == null) {
			return null;
		} else {
			Vector nodes = AppContext.getTransferState().getTableDefinition().getColumns();

			for (int i = 0; i < nodes.size(); i++) {
				// A linear search over all columns that returns the first match, and null when
				// nothing matches.
				if (label.equals(((ColumnDef2) nodes.get(i)).getOwnerName() + "." + ((ColumnDef2) nodes.get(i)).getColumnName())) {
					return (ColumnDef2) nodes.get(i);
				}
			}
			return null;
		}
	}

}
