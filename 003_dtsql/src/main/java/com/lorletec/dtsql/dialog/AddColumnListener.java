/*
 * Appends one blank column-definition row to a ColumnEditor when its Add button fires. It builds
 * the same seven form fields the editor builds for its starting row, using the editor's type lists
 * and session. It stores the fields under keys 0 to 6, in the order of the column headings, and
 * adds that map to the editor's rows under the next free index. It then tells the column grid's
 * model that a row was inserted.
 */
package com.lorletec.dtsql.dialog;

import com.lorletec.dtsql.ddl.MongoDbDriver;
import com.lorletec.dtsql.grid.DataTableModel;
import com.lorletec.dtsql.ui.grid.cell.FormField;
import com.lorletec.dtsql.grid.Setting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.table.TableModel;

final class AddColumnListener implements ActionListener {
	private ColumnEditor editor;

	AddColumnListener(ColumnEditor columnPanel) {
		editor = columnPanel;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public final void actionPerformed(ActionEvent actionEvent) {
		HashMap fields = new HashMap();
		// The new row starts on the first type caption; its Length and Scale fields are enabled
		// only if that caption appears in lengthTypes or scaleTypes.
		String type = editor.columnTypeNames.get(0) == null ? "" : (String) editor.columnTypeNames.get(0);
		boolean lengthRequired = editor.lengthTypes.contains(type);
		boolean scaleRequired = editor.scaleTypes.contains(type);
		// activeMode is false only for a MongoDbDriver session, where length, scale, default and
		// primary entry stay disabled; without a session it is true.
		boolean activeMode = editor.tableEditor == null || !(editor.tableEditor.getSessionOptions() instanceof MongoDbDriver);
		FormField nameField = editor.createCell(3, new Setting("Name", null, ""), false);
		fields.put(0, nameField);
		FormField typeField = editor.createCell(2, new Setting("Type", editor.columnTypeNames, type), false);
		if (editor.tableEditor != null && editor.tableEditor.getSessionOptions() != null) {
			// The new row is not yet in rows here, so this holds when exactly one row already
			// exists.
			if (editor.rows.size() == 1) {
				editor.propertyTable.setTableComponent(typeField.buildTable());
			}
			if (typeField != null) {
				typeField.setOwner(editor.propertyTable);
			}
		}
		fields.put(1, typeField);
		FormField lengthField = editor.createCell(3, new Setting("Length", editor.columnTypeNames, null), false);
		lengthField.setActive(lengthRequired && activeMode);
		fields.put(2, lengthField);
		FormField scaleField = editor.createCell(3, new Setting("Scale", editor.scaleTypes, null), false);
		scaleField.setActive(scaleRequired && activeMode);
		fields.put(3, scaleField);
		FormField defaultField = editor.createCell(3, new Setting("Default", null, null), false);
		defaultField.setActive(activeMode);
		fields.put(4, defaultField);
		// Length, Scale and Default are attached as children of the Type field, and Not-Null as a
		// child of Primary, the same grouping the editor uses for its starting row.
		typeField.getChildren().add(lengthField);
		typeField.getChildren().add(scaleField);
		typeField.getChildren().add(defaultField);
		FormField primaryField = editor.createCell(1, new Setting("Primary", null, "false"), false);
		primaryField.setActive(activeMode);
		fields.put(5, primaryField);
		FormField notNullField = editor.createCell(1, new Setting("Not-Null", null, "false"), false);
		fields.put(6, notNullField);
		primaryField.getChildren().add(notNullField);
		// Keys must stay contiguous: with rows 0 and 1 present, the new map goes in at key 2, the
		// index the grid shows it at.
		editor.rows.put(editor.rows.size(), fields);
		if (editor.columnTable != null) {
			TableModel model = editor.columnTable.getTable().getModel();
			if (model instanceof DataTableModel) {
				((DataTableModel) model).fireTableRowsInserted(editor.rows.size(), editor.rows.size());
			}
		}
		editor.repaint();
	}
}
