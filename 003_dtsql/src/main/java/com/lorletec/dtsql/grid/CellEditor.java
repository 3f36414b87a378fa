package com.lorletec.dtsql.grid;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * @class CellEditor
 * @brief Individual cell editor
 * @see CellEditor
 */
public final class CellEditor extends AbstractCellEditor implements TableCellEditor {

	private JLabel label = new JLabel();
	/**
	 * The map passed to the constructor replaces this one and is shared with the model, so cell
	 * edits land in the same FormField objects.
	 */
	private HashMap cellData = new HashMap();
	private FormField activeCell = null;

	/**
	 * @brief set rows in Hashmap
	 * @param data
	 */
	public CellEditor(HashMap data) {
		if (data != null) {
			this.cellData = data;
		}
	}

	/**
	 * @brief passes the cell value to the form field of the cell and returns its component
	 * @details
	 * falls back to a label when the cell has no form field
	 * @param table
	 * @param value
	 * @param selected
	 * @param row
	 * @param column
	 * @return Component
	 */
	public final synchronized Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {

		String text = "";
		if (value == null) {
			text = "";
		}
		else {
			text = value.toString();
		}
		// Lookups use autoboxed Integer keys, so row and column must match the keys the data map
		// was built with.
		if (this.cellData.get(row) != null && ((HashMap) this.cellData.get(row)).get(column) != null) {
			((FormField) ((HashMap) this.cellData.get(row)).get(column)).setValue(text);
			// activeCell is reset when a cell has no form field, so that cell returns the label.
			this.activeCell = ((FormField) ((HashMap) this.cellData.get(row)).get(column));
		}
		else {
			this.activeCell = null;
			label.setText(text);
		}

		if (this.activeCell == null) {
			return label;
		}
		else {
			return this.activeCell.getComponent();
		}

	}

	/**
	 * @brief return value of the edited cell
	 */
	public final synchronized Object getCellEditorValue() {

		if (this.activeCell == null) {
			return label.getText();
		}
		else {
			// The edited value is read from the form field, not from the table value that was
			// passed in.
			return this.activeCell.getText2();
		}

	}
}
