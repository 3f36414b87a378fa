/*
 * Offers a search form for database objects above a four-column result table. The form's button is
 * wired to SearchButtonListener, which starts a search thread. showResults turns a Vector of
 * DbObject results into rows, choosing a type label and name text from each object's getSize code,
 * and swaps a new table into the scroll pane. The getters expose the name field and the two option
 * boxes, and selectedObject is only stored and returned through its accessor pair.
 */
package com.lorletec.dtsql.metadata.view;

import com.lorletec.dtsql.model.Column;
import com.lorletec.dtsql.model.Constraint;
import com.lorletec.dtsql.model.DbObject;
import com.lorletec.dtsql.model.IndexColumn;
import com.lorletec.dtsql.model.NamedNode;
import com.lorletec.dtsql.model.Table;
import com.lorletec.dtsql.model.Trigger;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.d.dialog.EditorTabs;
import com.lorletec.dtsql.datepicker.ParamTableModel;
import com.lorletec.dtsql.datepicker.ResultTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

public final class SearchPanel extends JPanel {
	/**
	 * Only setSelectedObject changes it; nothing else in this class reads it.
	 */
	private EditorTabs selectedObject = null;

	private JTextField searchField = new JTextField();
	private JCheckBox matchCaseBox = new JCheckBox(UiStrings.searchCaseSensitive);
	private JCheckBox wholeWordBox = new JCheckBox(UiStrings.searchWholeWord);

	private String[] columnNames = { "Catalog", "Schema", "Type", "Name" };

	/**
	 * One width per entry of columnNames, in the same order.
	 */
	private int[] columnWidths = { 100, 100, 100, 150 };

	private ParamTableModel model = null;
	private ResultTable table = null;
	private JScrollPane scrollPane = null;

	public SearchPanel() {
		// With a null layout, each child is placed only by the setBounds calls below; the
		// preferred size gives the form its height in the North slot.
		JPanel topPanel = new JPanel(null);

		JLabel nameLabel = new JLabel("Object Name : ");
		nameLabel.setBounds(15, 20, 100, 18);

		this.searchField.setBounds(100, 20, 315, 18);

		JButton searchButton = new JButton("Search");
		searchButton.setBounds(420, 20, 80, 18);
		searchButton.addActionListener(new SearchButtonListener(this));

		JLabel optionsLabel = new JLabel("Options : ");
		optionsLabel.setBounds(15, 60, 100, 18);

		this.matchCaseBox.setBounds(95, 60, 120, 18);

		this.wholeWordBox.setBounds(235, 60, 100, 18);

		topPanel.setPreferredSize(new Dimension(305, 110));
		topPanel.add(nameLabel);
		topPanel.add(this.searchField);
		topPanel.add(searchButton);
		topPanel.add(optionsLabel);
		topPanel.add(this.matchCaseBox);
		topPanel.add(this.wholeWordBox);

		// The table stays empty until showResults is called.
		Vector nodes = new Vector();
		this.model = new ParamTableModel(nodes, this.columnNames, null);
		this.table = new ResultTable(this.model);
		this.table.setAutoCreateRowSorter(true);
		this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.table.setCellSelectionEnabled(true);
		this.model.configureTable(this.table, this.columnWidths, this.columnNames, false);
		this.scrollPane = new JScrollPane();
		this.scrollPane.setViewportView(this.table);

		setLayout(new BorderLayout());
		add(this.table.getTableHeader(), "First");
		add(topPanel, "North");
		add(this.scrollPane, "Center");
	}

	@Override
	public final String toString() {
		return "Search";
	}

	public final JTextField getSearchField() {
		return this.searchField;
	}

	public final JCheckBox getMatchCaseBox() {
		return this.matchCaseBox;
	}

	public final JCheckBox getWholeWordBox() {
		return this.wholeWordBox;
	}

	/**
	 * Each call rebuilds the rows from scratch, so null or empty results give an empty table.
	 */
	public final void showResults(Vector results) {
		Vector nodes = new Vector();

		if (results != null && results.size() > 0) {
			Iterator iterator = results.iterator();

			while (iterator.hasNext()) {
				DbObject info = (DbObject) iterator.next();
				Object[] objArr = new Object[this.columnNames.length];

				// The first cell takes the schema and the second the catalog, each blank when
				// null.
				objArr[0] = info.getSchema() == null ? "" : info.getSchema();
				objArr[1] = info.getCatalog() == null ? "" : info.getCatalog();

				// The type code selects the label and how the name is shown
				if (info.getSize() == 4) {
					// A code not listed in this chain leaves the Type and Name cells null.
					objArr[2] = "Schema";
					objArr[3] = info.getCatalog();
				} else if (info.getSize() == 501) {
					objArr[2] = "Table";
					objArr[3] = info.getName2();
				} else if (info.getSize() == 602) {
					objArr[2] = "View";
					objArr[3] = info.getName2();
				} else if (info.getSize() == 7) {
					// Codes that add detail cast info to a subclass first, so an object with such
					// a code must be of that type. For example, a column named ID whose getName2
					// returns USERS shows "ID  ( USERS )".
					objArr[2] = "Column";
					objArr[3] = ((Column) info).getName() + "  ( "
							+ info.getName2() + " )";
				} else if (info.getSize() == 80101) {
					// The arrow form reads name ( name2 -> target ); constraint keys below use the
					// same pattern.
					objArr[2] = "Index Column";
					objArr[3] = ((IndexColumn) info).getColumnName() + "  ( "
							+ info.getName2() + " -> "
							+ ((IndexColumn) info).getTargetName() + " )";
				} else if (info.getSize() == 801) {
					objArr[2] = "Index";
					objArr[3] = ((NamedNode) info).getLabel2() + "  ( "
							+ info.getName2() + " )";
				} else if (info.getSize() == 1001) {
					objArr[2] = "Procedure";
					objArr[3] = info.getName2();
				} else if (info.getSize() == 1101) {
					objArr[2] = "Function";
					objArr[3] = info.getName2();
				} else if (info.getSize() == 1201) {
					objArr[2] = "Constraint";
					objArr[3] = ((Table) info).getName() + "  ( "
							+ info.getName2() + " )";
				} else if (info.getSize() == 120101) {
					objArr[2] = "Constraint Key";
					objArr[3] = ((Constraint) info).getName() + "  ( "
							+ info.getName2() + " -> "
							+ ((Constraint) info).getTable() + " )";
				} else if (info.getSize() == 901) {
					objArr[2] = "Trigger";
					// Triggers show getText rather than a name.
					objArr[3] = ((Trigger) info).getText();
				} else if (info.getSize() == 1301) {
					objArr[2] = "Sequence";
					objArr[3] = info.getName2();
				}
				nodes.add(objArr);
			}
		}
		// This local model shadows the field, which keeps the constructor's empty model;
		// this.table is replaced by a new table on each call.
		ParamTableModel model = new ParamTableModel(nodes, this.columnNames, null);
		this.table = new ResultTable(model);
		this.table.setAutoCreateRowSorter(true);
		this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.table.setCellSelectionEnabled(true);
		model.configureTable(this.table, this.columnWidths, this.columnNames, false);
		// Swapping the viewport view and repainting makes the new table appear in place of the old
		// one.
		this.scrollPane.setViewportView(this.table);
		this.scrollPane.repaint();
		repaint();
	}

	public final EditorTabs getSelectedObject() {
		return this.selectedObject;
	}

	public final void setSelectedObject(EditorTabs selectedObject) {
		this.selectedObject = selectedObject;
	}
}
