/*
 * Swing panel for editing a table's column list as a grid with one row per column, above a
 * property grid for the chosen type. The constructor reads data types, length types and scale
 * types from the session options, then builds one starting row. AddColumnListener and
 * RemoveColumnListener change the shared rows map, whose Integer keys must run from 0 without gaps
 * because commit and validateRows walk it by index. commit validates the rows, then rebuilds the
 * Table2's columns and its primary-key constraint from the field texts.
 */
package com.lorletec.dtsql.dialog;

import com.lorletec.dtsql.ddl.MongoDbDriver;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.Column;
import com.lorletec.dtsql.model.Constraint;
import com.lorletec.dtsql.metadata2.model.DataType;
import com.lorletec.dtsql.model.Table;
import com.lorletec.dtsql.model.Table2;
import com.lorletec.dtsql.ui.grid.cell.FormField;
import com.lorletec.dtsql.grid.Setting;
import com.lorletec.dtsql.grid.TablePanel;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public final class ColumnEditor extends JPanel {
	private static final Dimension DIMENSION = new Dimension(1, 10);
	/**
	 * Grid headings; position i matches key i in each row map, and a row map must hold exactly
	 * this many fields to be read by commit or validateRows.
	 */
	private static final String[] columnNames = { "Name", "Type", "Length", "Scale", "Default", "Primary", "Not-Null" };
	DatabaseSession tableEditor = null;
	private Table2 table = null;
	private int rowCount = 0;
	private Vector columnDefs = null;
	/**
	 * Captions of the session's data types in the same order; a null data type gives an empty
	 * caption.
	 */
	Vector columnTypeNames = new Vector();
	Vector lengthTypes = null;
	Vector scaleTypes = null;
	/**
	 * Maps a row index to a map from field index (0 to 6) to FormField; shared with the add and
	 * remove listeners.
	 */
	HashMap rows = new HashMap();
	TablePanel propertyTable = new TablePanel(null);
	TablePanel columnTable = null;

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public ColumnEditor(DatabaseSession te, Table2 table, int count) {
		tableEditor = te;
		this.table = table;
		// The editor starts with a single row.
		rowCount = 1;
		// The session and its options must be non-null here, since they are read without a check.
		this.columnDefs = this.tableEditor.getSessionOptions().getDataTypes();
		lengthTypes = this.tableEditor.getSessionOptions().getLengthTypes();
		scaleTypes = this.tableEditor.getSessionOptions().getScaleTypes();
		if (columnDefs != null)
			for (DataType columnDef : (Vector<DataType>) columnDefs) {
				if (columnDef == null)
					columnTypeNames.add("");
				else
					columnTypeNames.add(columnDef.getCaption());
			}
		buildLayout();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void buildLayout() {
		JPanel columnsPanel1 = new JPanel(new BorderLayout());
		// At least one type caption must exist; the first one is the starting type of every
		// initial row.
		String type = columnTypeNames.get(0) == null ? "" : (String) columnTypeNames.get(0);
		boolean lengthRequired = lengthTypes.contains(type);
		boolean scaleRequired = scaleTypes.contains(type);
		JSplitPane splitter = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		// A MongoDbDriver session gets disabled length, scale, default, primary and not-null
		// fields.
		boolean activeMode = !(tableEditor.getSessionOptions() instanceof MongoDbDriver);
		for (int i = 0; i < rowCount; i++) {
			HashMap fields = new HashMap();
			rows.put(i, fields);
			FormField nameField = createCell(3, new Setting("Name", null, ""), false);
			fields.put(0, nameField);
			FormField typeField = createCell(2, new Setting("Type", columnTypeNames, type), false);
			if (tableEditor != null && tableEditor.getSessionOptions() != null) {
				// Only the first row's type field supplies the table shown in the property grid.
				if (i == 0) {
					propertyTable.setTableComponent(typeField.buildTable());
				}
				if (typeField != null) {
					typeField.setOwner(propertyTable);
				}
			}
			fields.put(1, typeField);
			FormField lengthField = createCell(3, new Setting("Length", columnTypeNames, null), false);
			lengthField.setActive(lengthRequired && activeMode);
			fields.put(2, lengthField);
			FormField scaleField = createCell(3, new Setting("Scale", scaleTypes, null), false);
			scaleField.setActive(scaleRequired && activeMode);
			fields.put(3, scaleField);
			FormField defaultField = createCell(3, new Setting("Default", null, null), false);
			defaultField.setActive(activeMode);
			fields.put(4, defaultField);
			// Length, scale and default become children of the type field; not-null becomes a
			// child of primary.
			typeField.getChildren().add(lengthField);
			typeField.getChildren().add(scaleField);
			typeField.getChildren().add(defaultField);
			FormField primaryKeyField = createCell(1, new Setting("Primary", null, "false"), false);
			primaryKeyField.setActive(activeMode);
			fields.put(5, primaryKeyField);
			FormField nullableField = createCell(1, new Setting("Not-Null", null, "false"), false);
			nullableField.setActive(activeMode);
			fields.put(6, nullableField);
			primaryKeyField.getChildren().add(nullableField);
		}
		columnTable = new TablePanel(rows, columnNames);
		columnTable.setOpaque(true);
		columnsPanel1.add(columnTable, "Center");
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		// The buttons are placed by the fixed bounds set below, because this panel has no layout
		// manager.
		JPanel buttonSubPanel = new JPanel(null);
		buttonSubPanel.setPreferredSize(new Dimension(160, 25));
		JButton addButton = new JButton("Add");
		addButton.setBounds(5, 3, 65, 18);
		addButton.addActionListener(new AddColumnListener(this));
		JButton removeButton = new JButton("Remove");
		removeButton.setBounds(80, 3, 65, 18);
		removeButton.addActionListener(new RemoveColumnListener(this));
		buttonSubPanel.add(addButton);
		buttonSubPanel.add(removeButton);
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(buttonSubPanel);
		columnsPanel1.add(buttonPanel, "South");
		splitter.setTopComponent(columnsPanel1);
		// The property grid goes below the column grid, with the divider 200 pixels from the top.
		if (propertyTable != null) {
			JPanel propertyWrapper = new JPanel();
			propertyWrapper.setLayout(new BoxLayout(propertyWrapper, BoxLayout.Y_AXIS));
			JPanel titlePanel = new JPanel();
			titlePanel.setLayout(new BoxLayout(titlePanel, BoxLayout.X_AXIS));
			titlePanel.add(new JLabel("Proerpties : "));
			titlePanel.add(Box.createHorizontalGlue());
			propertyWrapper.add(titlePanel);
			propertyTable.setOpaque(true);
			propertyWrapper.add(propertyTable);
			splitter.setDividerSize(5);
			splitter.setBottomComponent(propertyWrapper);
			splitter.setDividerLocation(200);
		} else {
			splitter.setDividerLocation(400);
		}
		setLayout(new BorderLayout());
		add(splitter, "Center");
	}

	/**
	 * With no session options this uses a plain FormField. Otherwise the options build a
	 * driver-specific entry over the session's connection. Both kinds share the property grid.
	 */
	final FormField createCell(int type, Setting valueObject, boolean editable) {
		return (tableEditor == null || tableEditor.getSessionOptions() == null) ? new FormField(type, valueObject, false, (TablePanel) propertyTable)
				: tableEditor.getSessionOptions().createMetadataEntry(tableEditor.getConnection(), type, valueObject, false, (TablePanel) propertyTable);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public final boolean commit() {
		// Returns false with nothing changed when there are no rows, session, options or table. It
		// also returns false when validation fails and shows an error.
		if (rows == null || rows.size() == 0 || this.tableEditor == null || tableEditor.getSessionOptions() == null || table == null) {
			return false;
		}
		if (!validateRows()) {
			return false;
		}
		// The table's columns are cleared and rebuilt only after validation passes; null row maps
		// and rows without all seven fields are skipped.
		table.setEnabled(false);
		table.getColumns().clear();
		Vector primaryKeys = new Vector();
		for (int i = 0; i < rows.size(); i++) {
			HashMap row = (HashMap) rows.get(i);
			if (row == null)
				continue;
			if (row.size() != columnNames.length || row.get(0) == null || row.get(1) == null || row.get(2) == null || row.get(3) == null || row.get(4) == null || row.get(5) == null || row.get(6) == null) {
				continue;
			}
			Column column = new Column();
			column.setSchema(table.getSchema());
			column.setCatalog(table.getCatalog());
			column.setName(table.getName2());
			column.setName2(((FormField) row.get(Integer.valueOf(0))).getText2().trim());
			column.setType(((FormField) row.get(1)).getText2());
			column.setEnabled(false);
			// A Length alone sets the length. Length and Scale together set precision and scale,
			// so Length 10 and Scale 2 give precision 10 and scale 2. A Scale without a Length is
			// ignored.
			if (((FormField) row.get(2)).getText2().trim().length() > 0) {
				if (((FormField) row.get(3)).getText2().trim().length() > 0) {
					column.setPrecision(SqlUtils.parseIntOrDefault(((FormField) row.get(Integer.valueOf(2))).getText2().trim(), 0));
					column.setScale(SqlUtils.parseIntOrDefault(((FormField) row.get(Integer.valueOf(3))).getText2().trim(), 0));
				} else {
					column.setLength(SqlUtils.parseIntOrDefault(((FormField) row.get(Integer.valueOf(2))).getText2().trim(), 0));
				}
			}
			// The column is nullable exactly when the Not-Null text is false in any case; any
			// other text, such as true, makes it not nullable.
			column.setNullable(!"false".equalsIgnoreCase(((FormField) row.get(6)).getText2().trim()) ? false : true);
			if (((FormField) row.get(4)).getText2().length() > 0) {
				column.setDefaultValue(((FormField) row.get(Integer.valueOf(4))).getText2());
			}
			// Primary-key column names are collected trimmed, in row order.
			if ("true".equalsIgnoreCase(((FormField) row.get(5)).getText2().trim())) {
				primaryKeys.add(((FormField) row.get(Integer.valueOf(0))).getText2().trim());
			}
			// Each row of the type field's property data adds one property, from the name of the
			// definition of the field at key 1 to that field's text.
			if (((FormField) row.get(1)).getTableData() != null && ((FormField) row.get(1)).getTableData().size() > 0) {
				for (int j = 0; j < ((FormField) row.get(1)).getTableData().size(); j++) {
					HashMap rowMap = (HashMap) ((FormField) row.get(1)).getTableData().get(j);
					if (rowMap == null || rowMap.get(1) == null || ((FormField) rowMap.get(1)).getDefinition() == null)
						continue;
					column.getProperties().put(((FormField) rowMap.get(1)).getDefinition().getName(), ((FormField) rowMap.get(1)).getText2());
				}
			}
			table.getColumns().add(column);
		}
		// Finds the first constraint whose schema2 is Primary Key and removes it, so the key built
		// below replaces it.
		Table primaryKeyConstraint = null;
		for (Table c : (Vector<Table>) table.getConstraints()) {
			primaryKeyConstraint = c;
			if (primaryKeyConstraint != null && "Primary Key".equals(primaryKeyConstraint.getSchema2())) {
				break;
			}
			primaryKeyConstraint = null;
		}
		if (primaryKeyConstraint != null) {
			table.getConstraints().remove(primaryKeyConstraint);
		}
		// A new Primary Key constraint listing the collected names is added only when some row is
		// marked primary; otherwise none is left on the table.
		if (primaryKeys.size() > 0) {
			primaryKeyConstraint = new Table();
			primaryKeyConstraint.setSchema2("Primary Key");
			for (int i = 0; i < primaryKeys.size(); i++) {
				Constraint con = new Constraint();
				con.setName4((String) primaryKeys.elementAt(i));
				primaryKeyConstraint.getColumns().add(con);
			}
			table.getConstraints().add(primaryKeyConstraint);
			return true;
		}
		return true;
	}

	@SuppressWarnings("rawtypes")
	private boolean validateRows() {
		if (rows == null || rows.size() <= 0)
			return false;
		boolean columnOk = true;
		boolean lengthOk = true;
		boolean scaleOk = true;
		// The loop stops after the first row with a blank name; the length and scale flags keep
		// any failure seen up to that row.
		for (int rowIdx = 0; rowIdx < rows.size() && columnOk; rowIdx++) {
			HashMap row = (HashMap) rows.get(rowIdx);
			if (row == null)
				continue;
			if (row.size() != columnNames.length || row.get(0) == null || row.get(1) == null || row.get(2) == null || row.get(3) == null || row.get(4) == null || row.get(5) == null || row.get(6) == null) {
				continue;
			}
			String col = ((FormField) row.get(Integer.valueOf(0))).getText2().trim();
			if (col.length() == 0) {
				columnOk = false;
			}
			try {
				String length = ((FormField) row.get(2)).getText2().trim();
				if (length.length() > 0)
					Integer.parseInt(length);
			} catch (Exception exception) {
				lengthOk = false;
			}
			try {
				String scale = ((FormField) row.get(3)).getText2().trim();
				if (scale.length() > 0)
					Integer.parseInt(scale);
			} catch (Exception exception) {
				scaleOk = false;
			}
		}
		// Only one error dialog is shown, checked in the order name, length, scale.
		if (!columnOk) {
			Dialogs.showError(UiStrings.textInfoEnterValidColumn);
		} else if (!lengthOk) {
			Dialogs.showError(UiStrings.textInfoEnterValidLen);
		} else if (!scaleOk) {
			Dialogs.showError(UiStrings.textInfoEnterValidScale);
		}
		return columnOk & lengthOk & scaleOk;
	}
}
