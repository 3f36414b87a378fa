/*
 * Appends one blank row to a ColumnEditorPanel's grid when its add button fires. It builds the six
 * cells through the panel's createCell, keyed 0 to 5 in the panel's column order, and stores them
 * under the next row index in the panel's rows map. It then notifies the grid model and appends a
 * Column to the table so that applyChanges can pair the new row with it.
 */
package com.lorletec.dtsql.ui.altertable;

import com.lorletec.dtsql.ddl.MongoDbDriver;
import com.lorletec.dtsql.grid.DataTableModel;
import com.lorletec.dtsql.grid.FormField;
import com.lorletec.dtsql.grid.Setting;
import com.lorletec.dtsql.model.Column;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

final class AddRowListener implements ActionListener {
	private ColumnEditorPanel owner;

	AddRowListener(ColumnEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		HashMap column = new HashMap();
		FormField ui;
		// The first type caption is the type given to a new row; the panel's columnNames must hold
		// at least one entry, or get(0) throws.
		String type = owner.columnNames.get(0) == null ? "" : (String) owner.columnNames.get(0);
		boolean edit1 = owner.lengthTypes.contains(type);
		boolean edit2 = owner.scaleTypes.contains(type);
		boolean enable2 = !(owner.session.getSessionOptions() instanceof MongoDbDriver);

		ui = owner.createCell(3, new Setting("Name", null, ""), false);
		column.put(0, ui);

		ui = owner.createCell(2, new Setting("Type", owner.columnNames, type), false);
		if (owner.session != null && owner.session.getSessionOptions() != null) {
			// The Type cell's table goes into the property grid only when this new row is the sole
			// row.
			if (owner.rows.size() == 1 && owner.propertyGrid != null) {
				owner.propertyGrid.setTable(ui.buildTable());
			}
			if (ui != null) {
				ui.setOwner(owner.propertyGrid);
			}
		}
		column.put(1, ui);

		ui = owner.createCell(3, new Setting("Length", null, null), false);
		ui.setActive(edit1 && enable2);
		column.put(2, ui);

		ui = owner.createCell(3, new Setting("Scale", null, null), false);
		ui.setActive(edit2 & enable2);
		column.put(3, ui);

		ui = owner.createCell(3, new Setting("Default", null, null), false);
		ui.setActive(enable2);
		column.put(4, ui);

		((FormField) column.get(1)).getChildren().add(column.get(2));
		((FormField) column.get(1)).getChildren().add(column.get(3));
		((FormField) column.get(1)).getChildren().add(column.get(4));

		ui = owner.createCell(1, new Setting("Not-Null", null, "false"), false);
		ui.setActive(enable2);
		// The second setActive call is the one that holds, so Not-Null is active even when enable2
		// is false.
		ui.setActive(true);
		column.put(5, ui);

		owner.rows.put(owner.rows.size(), column);

		if (owner.grid != null && owner.grid.getTable().getModel() instanceof DataTableModel) {
			((DataTableModel) owner.grid.getTable().getModel()).fireTableRowsInserted(owner.rows.size(), owner.rows.size());
		}

		// Appending here keeps the count of unlocked table columns equal to the grid rows, since
		// applyChanges and DeleteRowListener map row x to the x-th unlocked Column.
		Column col = new Column();
		col = new Column();
		col.setSchema(owner.table.getSchema());
		col.setCatalog(owner.table.getCatalog());
		col.setName(owner.table.getName2());
		owner.table.getColumns().add(col);
		owner.repaint();

	}
}
