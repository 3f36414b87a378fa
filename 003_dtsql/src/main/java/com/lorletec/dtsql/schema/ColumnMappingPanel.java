package com.lorletec.dtsql.schema;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.log.UiStrings;

/**
 * Panel that assigns collation, constraint, index type and aggregate
 * settings to the columns of the current transfer state.
 */
public final class ColumnMappingPanel extends JPanel implements SqlConstants {

	/** Columns that have no collation assigned. */
	JList leftList;

	/** Columns that have a collation assigned. */
	JList rightList;

	/** Labels shown in {@link #leftList}. */
	private Vector leftItems;

	/** Labels shown in {@link #rightList}. */
	private Vector rightItems;

	/** Aggregate function choice for the left list selection. */
	JComboBox leftAliasCombo;

	/** Aggregate function choice for the right list selection. */
	JComboBox labelCombo;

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

	/** Builds and lays out all the components of this panel. */
	public ColumnMappingPanel() {
		super();
		leftList = new JList();
		rightList = new JList();

		leftItems = new Vector();
		rightItems = new Vector();

		// Both aggregate combos are built from the same aggregateFunctions array, so the left and
		// right combos offer identical choices.
		leftAliasCombo = new JComboBox(aggregateFunctions);
		labelCombo = new JComboBox(aggregateFunctions);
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

		applyButton.setBounds(155, 180, 60, 18);
		applyButton.addActionListener(new ColumnApplyAction(this));

		deleteButton.setBounds(225, 180, 60, 18);
		deleteButton.addActionListener(new ColumnDeleteAction(this));

		leftKeyCombo.setBounds(345, 15, 110, 18);
		leftValueField.setBounds(457, 15, 123, 18);
		leftTypeCombo.setBounds(345, 45, 110, 18);

		// The label and leftAliasCombo sit in the strip to the left of the lists, at x=10 to 75;
		// the lists start at x=85.
		JLabel label = new JLabel(UiStrings.labelAggregate + " : ");

		label.setBounds(10, 15, 60, 18);
		leftAliasCombo.setBounds(10, 45, 65, 18);

		leftList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		leftList.addListSelectionListener(new ColumnLeftSelection(this));

		rightList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		rightList.addListSelectionListener(new FieldSelectionListener(this));

		JScrollPane leftScroll = new JScrollPane(leftList);
		leftScroll.setBounds(85, 15, 250, 150);

		JScrollPane rightScroll = new JScrollPane(rightList);
		rightScroll.setBounds(85, 210, 250, 150);

		labelCombo.setBounds(10, 210, 65, 18);
		rightKeyCombo.setBounds(345, 210, 110, 18);
		rightValueField.setBounds(457, 210, 123, 18);
		rightTypeCombo.setBounds(345, 240, 110, 18);
		editButton.setBounds(345, 270, 60, 18);
      // The edit button gets its listener from ApplyActionListener, and the right list from
      // FieldSelectionListener.
      editButton.addActionListener(new ApplyActionListener(this));

		this.add(applyButton);
		this.add(deleteButton);

		this.add(leftKeyCombo);
		this.add(leftValueField);
		this.add(leftTypeCombo);

		this.add(label);
		this.add(leftAliasCombo);

		this.add(leftScroll);
		this.add(rightScroll);

		this.add(labelCombo);
		this.add(rightKeyCombo);
		this.add(rightValueField);
		this.add(rightTypeCombo);

		this.add(editButton);

		this.setPreferredSize(new Dimension(600, 400));
		this.setBounds(0, 0, 600, 430);
	}

	/** Reloads both lists from the current transfer state and clears the value fields. */
	public void reloadEntries() {
		// Every column lands in exactly one list: a null collation puts it on the left, any
		// collation puts it on the right.
		Vector entries = AppContext.getTransferState().getTableDefinition().getColumns();
		leftItems.removeAllElements();
		rightItems.removeAllElements();
		for (int i = 0; i < entries.size(); i++) {
			if (((ColumnDef2) entries.get(i)).getCollation() == null) {
				leftItems.add(((ColumnDef2) entries.get(i)).getOwnerName() + "."
						+ ((ColumnDef2) entries.get(i)).getColumnName());
			} else {
				rightItems.add(((ColumnDef2) entries.get(i)).getOwnerName() + "."
						+ ((ColumnDef2) entries.get(i)).getColumnName());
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
	 *
	 * @param label the selected list value; {@code null} returns {@code null}
	 * @return the matching {@link ColumnDef2}, or {@code null} if none
	 */
	static ColumnDef2 findEntry(String label) {
		if (label == null) {
			return null;
		} else {
			Vector entries = AppContext.getTransferState().getTableDefinition().getColumns();

			for (int i = 0; i < entries.size(); i++) {
				// Matching uses the same ownerName + "." + columnName form the lists display,
				// returning the first match or null.
				if (label.equals(((ColumnDef2) entries.get(i)).getOwnerName() + "."
						+ ((ColumnDef2) entries.get(i)).getColumnName())) {
					return (ColumnDef2) entries.get(i);
				}
			}
			return null;
		}
	}

}
