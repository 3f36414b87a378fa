/*
 * Shows a table's constraints in a vertical split view: the upper grid lists each constraint's
 * name and type, with Add and Remove buttons under it, and the lower grid is the properties view.
 * refresh rebuilds the rows map from Table2.getConstraints. Each listed constraint gets two
 * read-only FormFields plus a shared detail map of label/value rows, and refresh fires row events
 * on the grid model. AddListener and RemoveListener reach into the package-visible fields rows,
 * table, constraintsView and dialog, and RemoveListener calls refresh after it changes the
 * constraint list.
 */
package com.lorletec.dtsql.dialog;

import com.lorletec.dtsql.grid.FormField;
import com.lorletec.dtsql.grid.DataTableModel;
import com.lorletec.dtsql.grid.Refreshable;
import com.lorletec.dtsql.grid.Setting;
import com.lorletec.dtsql.grid.TablePanel;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.Constraint;
import com.lorletec.dtsql.model.Table;
import com.lorletec.dtsql.model.Table2;
import com.lorletec.dtsql.ui.altertable.AlterScriptDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public final class ConstraintPanel
extends JPanel
implements Refreshable
{
	private static final String[]  PROPERTY_COLUMNS;
	private static final String[]  CONSTRAINT_COLUMNS;
	private DatabaseSession conn = null;

	/**
	 * The table whose constraint list is displayed; RemoveListener removes entries from that same
	 * list directly.
	 */
	Table2 table = null;

	/**
	 * Grid rows keyed by Integer 0..n-1 in display order, each a HashMap of cell index to
	 * FormField (0 = name, 1 = type); RemoveListener looks a row up by the selected row index, so
	 * keys must stay consecutive.
	 */
	HashMap rows = new HashMap();

	/**
	 * Backing map handed to propertiesView; nothing in this class puts entries into it.
	 */
	private HashMap properties = new HashMap();

	private TablePanel propertiesView = null;

	TablePanel constraintsView = null;

	/**
	 * Alter-script dialog built once per panel and shown by AddListener; it stays null with the
	 * no-argument constructor.
	 */
	AlterScriptDialog dialog = null;

	static {
		new Dimension(1, 10);
		PROPERTY_COLUMNS = new String[] { "Name", "Value" };
		CONSTRAINT_COLUMNS = new String[] { "Name", "Constraint Type" };
	}

	/**
	 * Leaves every field but the two maps null, so isReady returns false and refresh only clears
	 * rows and returns.
	 */
	public ConstraintPanel() {
	}

	public ConstraintPanel(DatabaseSession pdbconn, Table2 ptable)
	{
		this.conn = pdbconn;
		this.table = ptable;

		// The dialog receives this panel before the views exist; the views are built below and
		// refresh runs last, so the first fill can fire events on a ready grid model.
		this.dialog = new AlterScriptDialog(pdbconn, ptable, this, null);

		JPanel constraintPanel = new JPanel(new BorderLayout());

		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

		this.constraintsView = new TablePanel(this.rows, CONSTRAINT_COLUMNS);

		this.constraintsView.setOpaque(true);

		constraintPanel.add(this.constraintsView, "Center");
		JPanel panel;
		// The null layout places the two 65x18 buttons at x 5 and x 80 by absolute bounds; the
		// 150x25 preferred size holds both, since Remove ends at 145.
		JPanel btnPanel = new JPanel(null);
		JButton addBtn = new JButton("Add");
		JButton delBtn = new JButton("Remove");

		(panel = new JPanel()).setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

		btnPanel.setPreferredSize(new Dimension(150, 25));

		addBtn.setBounds(5, 3, 65, 18);
		addBtn.addActionListener(new AddListener(this));
		delBtn.setBounds(80, 3, 65, 18);
		delBtn.addActionListener(new RemoveListener(this));

		btnPanel.add(addBtn);
		btnPanel.add(delBtn);

		// Glue ahead of the button strip pushes the buttons to the right edge.
		panel.add(Box.createHorizontalGlue());
		panel.add(btnPanel);
		constraintPanel.add(panel, "South");

		splitPane.setDividerSize(5);

		splitPane.setTopComponent(constraintPanel);

		// The upper grid gets the first 200 pixels of the split height.
		splitPane.setDividerLocation(200);

		JPanel propertySource = new JPanel();

		propertySource.setLayout(new BoxLayout(propertySource, BoxLayout.Y_AXIS));

		JPanel headerPanel = new JPanel();

		headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.X_AXIS));

		headerPanel.add(new JLabel("Proerpties : "));

		headerPanel.add(Box.createHorizontalGlue());

		propertySource.add(headerPanel);

		this.propertiesView = new TablePanel(this.properties, PROPERTY_COLUMNS);

		this.propertiesView.setOpaque(true);

		propertySource.add(this.propertiesView);

		splitPane.setBottomComponent(propertySource);

		setLayout(new BorderLayout());

		add(splitPane, "Center");

		refresh();
	}

	// Uses the session's field factory when one is available; index and editable are not used.
	private FormField createField(int index, Setting setting, boolean editable)
	{
		// Without a session or session options, a plain FormField is built with index 0, not
		// editable, and owned by propertiesView.
		if ((this.conn != null) && (this.conn.getSessionOptions() != null))
		{
			return this.conn.getSessionOptions().createField(this.conn.getConnection(), 0, setting, false, this.propertiesView);
		}

		return new FormField(0, setting, false, this.propertiesView);
	}

	public final void refresh()
	{
		if (this.rows == null)
		{
			return;
		}

		// The row count is saved before clearing so the delete event can cover the rows that were
		// shown.
		int previous = this.rows.size();

		this.rows.clear();

		if ((this.constraintsView != null) && (this.constraintsView.getTable().getModel() instanceof DataTableModel))
		{
			((DataTableModel)this.constraintsView.getTable().getModel()).fireTableRowsDeleted(1, previous);
		}

		// A null table, or a null or empty constraint list, leaves the grid empty after the delete
		// event above.
		if ((this.table == null) || (this.table.getConstraints() == null) || (this.table.getConstraints().size() <= 0))
		{
			return;
		}

		Vector tables;
		Iterator itr;
		Table current;
		Table table;
		for (itr = (tables = this.table.getConstraints()).iterator(); itr.hasNext(); )
		{
			current = (Table)itr.next();

			// Null entries, nameless constraints and those whose type (getSchema2) is "Primary
			// Key" get no row.
			if (((table = current) != null) && (table.getName() != null) && (!"Primary Key".equals(table.getSchema2())))
			{
				HashMap pair = new HashMap();

				FormField field;

				// nameField keeps its own reference because field is reused for the type cell and
				// for every detail cell below.
				FormField nameField = createField(0, new Setting("Constraint Name", null, table.getName()), false);

				pair.put(Integer.valueOf(pair.size()), nameField);

				field = createField(0, new Setting("Constraint Type", null, table.getSchema2()), false);

				pair.put(Integer.valueOf(pair.size()), field);

				// The row key is the current size, so keys run 0, 1, 2 in iteration order.
				this.rows.put(Integer.valueOf(this.rows.size()), pair);

				// Both cells of the row share this detail map and are owned by propertiesView; the
				// entries added below are label/value rows keyed 0, 1, 2 in the order they are
				// added.
				HashMap newTable = new HashMap();

				nameField.setTableData(newTable);
				nameField.setOwner(this.propertiesView);

				field.setTableData(newTable);
				field.setOwner(this.propertiesView);

				HashMap nameMap = new HashMap();

				field = createField(0, new Setting("Constraint Name", null, "Constraint Name"), false);

				nameMap.put(Integer.valueOf(nameMap.size()), field);

				// The second cell of this row holds the constraint's name.
				field = createField(0, new Setting("Constraint Name", null, table.getName()), false);

				nameMap.put(Integer.valueOf(nameMap.size()), field);

				newTable.put(Integer.valueOf(newTable.size()), nameMap);

				nameMap = new HashMap();

				field = createField(0, new Setting("Constraint Type", null, "Constraint Type"), false);

				nameMap.put(Integer.valueOf(nameMap.size()), field);

				field = createField(0, new Setting("Constraint Name", null, table.getSchema2()), false);

				nameMap.put(Integer.valueOf(nameMap.size()), field);

				newTable.put(Integer.valueOf(newTable.size()), nameMap);

				// Any type other than "Check" lists its columns: for a constraint over columns id
				// and code the Fields value is "(id, code)", and a constraint with no columns
				// gives "()".
				if (!"Check".equals(table.getSchema2()))
				{
					StringBuffer builder = new StringBuffer("(");

					for (int i = 0; i < table.getColumns().size(); i++)
					{
						if (i > 0)
						{
							builder.append(", ");
						}

						builder.append(((Constraint)table.getColumns().get(i)).getName());
					}

					builder.append(")");

					nameMap = new HashMap();

					field = createField(0, new Setting("Fields", null, "Fields"), false);

					nameMap.put(Integer.valueOf(nameMap.size()), field);

					field = createField(0, new Setting("Fields", null, builder.toString()), false);

					nameMap.put(Integer.valueOf(nameMap.size()), field);

					newTable.put(Integer.valueOf(newTable.size()), nameMap);

					// The foreign-key extras read rules and references from the first column entry
					// only, so the size check guards get(0).
					if (("Foreign Key".equals(table.getSchema2())) && (table.getColumns().size() > 0))
					{
						// Each rule row appears only when the first column's rule is non-null, so
						// a foreign key may show zero, one or two of these rows.
						if (((Constraint)table.getColumns().get(0)).getUpdateRule() != null)
						{
							nameMap = new HashMap();

							field = createField(0, new Setting("Referenced Catalog", null, "Referenced Catalog"), false);

							nameMap.put(Integer.valueOf(nameMap.size()), field);

							field = createField(0, new Setting("Referenced Catalog", null, ((Constraint)table.getColumns().get(0)).getUpdateRule()), false);

							nameMap.put(Integer.valueOf(nameMap.size()), field);

							newTable.put(Integer.valueOf(newTable.size()), nameMap);
						}

						if (((Constraint)table.getColumns().get(0)).getDeleteRule() != null)
						{
							nameMap = new HashMap();

							field = createField(0, new Setting("Referenced Schema", null, "Referenced Schema"), false);

							nameMap.put(Integer.valueOf(nameMap.size()), field);

							field = createField(0, new Setting("Referenced Schema", null, ((Constraint)table.getColumns().get(0)).getDeleteRule()), false);

							nameMap.put(Integer.valueOf(nameMap.size()), field);

							newTable.put(Integer.valueOf(newTable.size()), nameMap);
						}

						nameMap = new HashMap();

						field = createField(0, new Setting("Referenced Table", null, "Referenced Table"), false);

						nameMap.put(Integer.valueOf(nameMap.size()), field);

						field = createField(0, new Setting("Referenced Table", null, ((Constraint)table.getColumns().get(0)).getRefColumn()), false);

						nameMap.put(Integer.valueOf(nameMap.size()), field);

						newTable.put(Integer.valueOf(newTable.size()), nameMap);

						// builder is emptied and reused to join each column's getRefTable value in
						// the same "(a, b)" form.
						builder.delete(0, builder.length());

						builder.append("(");

						for (int i = 0; i < table.getColumns().size(); i++)
						{
							if (i > 0)
							{
								builder.append(", ");
							}

							builder.append(((Constraint)table.getColumns().get(i)).getRefTable());
						}

						builder.append(")");

						nameMap = new HashMap();

						field = createField(0, new Setting("Referenced Fields", null, "Referenced Fields"), false);

						nameMap.put(Integer.valueOf(nameMap.size()), field);

						field = createField(0, new Setting("Referenced Fields", null, builder.toString()), false);

						nameMap.put(Integer.valueOf(nameMap.size()), field);

						newTable.put(Integer.valueOf(newTable.size()), nameMap);
					}

				}
				else
				{
					// Check constraints show their clause text, taken from getRemarks, instead of
					// a column list.
					nameMap = new HashMap();

					field = createField(0, new Setting("Check Clause", null, "Check Clause"), false);

					nameMap.put(Integer.valueOf(nameMap.size()), field);

					field = createField(0, new Setting("Check Clause", null, table.getRemarks()), false);

					nameMap.put(Integer.valueOf(nameMap.size()), field);

					newTable.put(Integer.valueOf(newTable.size()), nameMap);
				}

				// Extra properties add one row per key after the fixed rows; HashMap key order is
				// unspecified, so their order can vary between refreshes, and each value is cast
				// to String.
				if (table.getProperties().size() > 0)
				{
					HashMap colMap;

					Object[] keyAlias;

					Object[] keys = keyAlias = table.getProperties().keySet().toArray();

					int n = keys.length;

					for (int j = 0; j < n; j++)
					{
						Object key = keyAlias[j];

						colMap = new HashMap();

						field = createField(0, new Setting(key.toString(), null, key.toString()), false);

						colMap.put(Integer.valueOf(colMap.size()), field);

						field = createField(0, new Setting(key.toString(), null, (String)table.getProperties().get(key)), false);

						colMap.put(Integer.valueOf(colMap.size()), field);

						newTable.put(Integer.valueOf(newTable.size()), colMap);
					}
				}
			}
		}

		// The insert event covers the rebuilt rows only when at least one constraint was listed
		// and the model is a DataTableModel.
		if ((this.rows.size() > 0) && (this.constraintsView != null) && (this.constraintsView.getTable().getModel() instanceof DataTableModel))
		{
			((DataTableModel)this.constraintsView.getTable().getModel()).fireTableRowsInserted(1, this.rows.size());
		}

		this.constraintsView.repaint();
	}

	/**
	 * True only when rows, session, session options and table are all set; the no-argument
	 * constructor leaves it false.
	 */
	public final boolean isReady()
	{
		if ((this.rows != null) && (this.conn != null) && (this.conn.getSessionOptions() != null) && (this.table != null))
		{
			return true;
		}
		return false;
	}
}
