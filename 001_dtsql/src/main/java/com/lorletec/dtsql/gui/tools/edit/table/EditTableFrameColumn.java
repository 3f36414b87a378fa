/*
 * Shows a table's columns as an editable grid for a database session and writes the user's edits
 * back into the table's column list. The constructor collects the session's supported type names
 * and builds the grid, and the add and delete buttons change the grid rows and the column list
 * together. Rows in columnData stay keyed 0..n-1 and line up, in order, with the column list's
 * entries that are not marked deleted. refresh() validates the grid through checkValues() and only
 * then copies each row into its matching column entry.
 */
package com.lorletec.dtsql.gui.tools.edit.table;

import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.db.sub.MongoDbSubData;
import com.lorletec.dtsql.gui.table.prop.MyCell;
import com.lorletec.dtsql.gui.table.prop.MyProperty;
import com.lorletec.dtsql.gui.table.prop.MyTableModel;
import com.lorletec.dtsql.gui.table.prop.PropertiesPanel;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.sql.objs.TypeInfo;
import com.lorletec.dtsql.util.Tools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * Column Editing Panel
 * 
 */
public class EditTableFrameColumn extends JPanel {
	private static final long serialVersionUID = -8026414314780372959L;
	public static Dimension VGAP10 = new Dimension(1, 10);

	/**
	 * Column positions inside each row map; they follow the order of colNames, so index 0 is
	 * "Name" and index 5 is "Not-Null".
	 */
	private static final int INDEX_NAME = 0;
	private static final int INDEX_TYPE = 1;
	private static final int INDEX_LENGTH = 2;
	private static final int INDEX_SCALE = 3;
	private static final int INDEX_DEFAULT = 4;
	private static final int INDEX_NOT_NULL = 5;

	private static final String[] colNames = new String[] { "Name", "Type", "Length", "Scale", "Default", "Not-Null" };

	private Session session = null;
	private TableInfo info = null;
	/**
	 * Supported types as reported by the session's sub-data, turned by the constructor into the
	 * name list offered in each Type combo box.
	 */
	private Vector<TypeInfo> typeVec = null;
	private Vector<String> typeListVec = new Vector<String>();
	/**
	 * Type names whose Length cell starts out editable; typeScaleVec plays the same role for the
	 * Scale cell.
	 */
	private Vector<String> typeLenVec = null;
	private Vector<String> typeScaleVec = null;
	/**
	 * Grid contents as row index to (column index to cell), handed to columnPanel as its data, so
	 * changing this map changes what the grid shows.
	 */
	private HashMap<Integer, HashMap<Integer, MyCell>> columnData = new HashMap<Integer, HashMap<Integer, MyCell>>();
	/**
	 * Cells created while this is non-null receive this panel; init() sets it to null afterwards,
	 * so cells added later receive null.
	 */
	private PropertiesPanel propPanel = new PropertiesPanel(null);
	private PropertiesPanel columnPanel = null;

	/**
	 * Constructor
	 * 
	 * @param session Session
	 * @param info Table Information
	 */
	public EditTableFrameColumn(Session session, TableInfo info) {
		this.session = session;
		this.info = info;
		this.typeVec = this.session.getDbSubData().getSupportedDataTypes();
		this.typeLenVec = this.session.getDbSubData().getDataTypesWithLen();
		this.typeScaleVec = this.session.getDbSubData().getDataTypesWithScale();
		if (this.typeVec != null) {
			// A null type entry becomes an empty name, so the combo list keeps one entry per
			// supported type and the same positions.
			for (TypeInfo tinfo : this.typeVec) {
				if (tinfo == null) {
					this.typeListVec.add("");
				} else {
					this.typeListVec.add(tinfo.getTypeName());
				}
			}
		}

		init();
	}

	/**
	 * Initialize
	 */
	private void init() {
		JPanel centerPanel = new JPanel(new BorderLayout());
		HashMap<Integer, MyCell> row = null;
		MyCell colName = null;
		MyCell colType = null;
		MyCell colLen = null;
		MyCell colScale = null;
		MyCell colDefault = null;
		MyCell colNotNull = null;
		// The first supported type gives the starting editable state of length and scale; each
		// existing column then takes it from its own type.
		String type = (this.typeListVec.get(0) == null ? "" : this.typeListVec.get(0));
		boolean lenEnable = this.typeLenVec.contains(type);
		boolean scaleEnable = this.typeScaleVec.contains(type);

		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

		ColumnInfo colInfo = null;
		String value = null;
		// Length and scale are kept read-only for MongoDB sessions whatever the type; new rows
		// also apply this flag to their Default and Not-Null cells.
		boolean editable = !(this.session.getDbSubData() instanceof MongoDbSubData);
		for (int i = 0; i < this.info.getColumnsInfo().size(); i++) {
			colInfo = this.info.getColumnsInfo().get(i);
			if (colInfo != null) {
				row = new HashMap<Integer, MyCell>();
				this.columnData.put(i, row);

				// Each cell comes from newMyCell, so a database-specific cell type is used when
				// the session provides one.
				colName = newMyCell(MyCell.TYPE_TEXTFIELD, new MyProperty("Name", null, colInfo.getColumnName()),
						false);
				colName.enableEditable(this.session.getDbSubData().isTableEditEnabled(DBSubData.TABLE_RENAME_COLUMN));
				row.put(INDEX_NAME, colName);

				// The combo box starts on the column's current type name and lists every supported
				// type name.
				colType = newMyCell(MyCell.TYPE_COMBOBOX, new MyProperty("Type", this.typeListVec, colInfo.getTypeName()), false);
				colType.enableEditable(this.session.getDbSubData().isTableEditEnabled(DBSubData.TABLE_CHG_COL_TYPE));
				if (this.session != null && this.session.getDbSubData() != null) {
					if (i == 0) {
						this.propPanel.updateTable(colType.getTable());
					}
					if (colType != null) {
						colType.setPropertiesPanel(this.propPanel);
					}
				}
				row.put(INDEX_TYPE, colType);

				// The per-column type decides editability, replacing the first-type values set
				// above; a type listed in both vectors gets both Length and Scale editable.
				lenEnable = this.typeLenVec.contains(colInfo.getTypeName());
				scaleEnable = this.typeScaleVec.contains(colInfo.getTypeName());
				value = (colInfo.getMaxLength() > 0 ? String.valueOf(colInfo.getMaxLength()) : null);
				colLen = newMyCell(MyCell.TYPE_TEXTFIELD, new MyProperty("Length", null, value), false);
				colLen.enableEditable(lenEnable && this.session.getDbSubData().isTableEditEnabled(DBSubData.TABLE_CHG_COL_TYPE) && editable);
				row.put(INDEX_LENGTH, colLen);

				// Scale is shown only when the maximum length is positive, not when the scale
				// itself is; for max length 10 and scale 2 the cells read "10" and "2", and for
				// max length 0 both stay empty.
				value = (colInfo.getMaxLength() > 0 ? String.valueOf(colInfo.getNumericScale()) : null);
				colScale = newMyCell(MyCell.TYPE_TEXTFIELD, new MyProperty("Scale", null, value), false);
				colScale.enableEditable(scaleEnable && this.session.getDbSubData().isTableEditEnabled(DBSubData.TABLE_CHG_COL_TYPE) && editable);
				row.put(INDEX_SCALE, colScale);

				colDefault = newMyCell(MyCell.TYPE_TEXTFIELD, new MyProperty("Default", null, colInfo.getDefaultValue()), false);
				colDefault.enableEditable(false);
				row.put(INDEX_DEFAULT, colDefault);

				// Length, scale and default are registered as sub-cells of the type cell, in that
				// order.
				colType.getSubList().add(colLen);
				colType.getSubList().add(colScale);
				colType.getSubList().add(colDefault);

				// The checkbox shows the inverse of nullable: a nullable column gets "false", a
				// NOT NULL column gets "true".
				value = (colInfo.getNullable() ? "false" : "true");
				colNotNull = newMyCell(MyCell.TYPE_CHECKBOX, new MyProperty("Not-Null", null, value), false);
				colNotNull.enableEditable(false);
				row.put(INDEX_NOT_NULL, colNotNull);
			}
		}

		// The grid panel is built only after every row is in place, with colNames as its headers.
		this.columnPanel = new PropertiesPanel(this.columnData, colNames);

		this.columnPanel.setOpaque(true);
		centerPanel.add(this.columnPanel, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		JPanel bPanel = new JPanel(null);
		bPanel.setPreferredSize(new Dimension(160, 25));
		// Each button is enabled only when the session's sub-data allows that table edit (add
		// column or drop column).
		JButton addButton = new JButton(MSG.BUTTON_ADD);
		addButton.setEnabled(this.session.getDbSubData().isTableEditEnabled(DBSubData.TABLE_ADD_COLUMN));
		addButton.setBounds(5, 3, 65, 18);
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addColumn();
			}
		});
		JButton removeButton = new JButton(MSG.BUTTON_DELETE);
		removeButton.setEnabled(this.session.getDbSubData().isTableEditEnabled(DBSubData.TABLE_DROP_COLUMN));
		removeButton.setBounds(80, 3, 65, 18);
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeColumn();
			}
		});
		bPanel.add(addButton);
		bPanel.add(removeButton);
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(bPanel);

		centerPanel.add(buttonPanel, BorderLayout.SOUTH);
		splitPane.setTopComponent(centerPanel);
		// the properties panel below is currently switched off
		this.propPanel = null;

		if (this.propPanel != null) {
			centerPanel = new JPanel();
			centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
			JPanel labelPanel = new JPanel();
			labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.X_AXIS));
			JLabel label = new JLabel("Proerpties : ");
			labelPanel.add(label);
			labelPanel.add(Box.createHorizontalGlue());
			centerPanel.add(labelPanel);
			this.propPanel.setOpaque(true);
			centerPanel.add(this.propPanel);
			splitPane.setDividerSize(5);
			splitPane.setBottomComponent(centerPanel);
			splitPane.setDividerLocation(200);
		} else {
			splitPane.setDividerLocation(400);
		}

		setLayout(new BorderLayout());
		add(splitPane, BorderLayout.CENTER);
	}

	/**
	 * Add Column
	 */
	private void addColumn() {
		HashMap<Integer, MyCell> row = new HashMap<Integer, MyCell>();
		// A new row starts on the first type in the list, and that type decides whether Length and
		// Scale begin editable.
		String type = (this.typeListVec.get(0) == null ? "" : this.typeListVec.get(0));
		boolean lenEnable = this.typeLenVec.contains(type);
		boolean scaleEnable = this.typeScaleVec.contains(type);
		boolean editable = !(this.session.getDbSubData() instanceof MongoDbSubData);
		MyCell colName = newMyCell(MyCell.TYPE_TEXTFIELD, new MyProperty("Name", null, ""), false);
		row.put(INDEX_NAME, colName);
		MyCell colType = newMyCell(MyCell.TYPE_COMBOBOX, new MyProperty("Type", this.typeListVec, type), false);
		if (this.session != null && this.session.getDbSubData() != null) {
			if (this.columnData.size() == 1) {
				if (this.propPanel != null) {
					this.propPanel.updateTable(colType.getTable());
				}
			}
			if (colType != null) {
				colType.setPropertiesPanel(this.propPanel);
			}
		}
		row.put(INDEX_TYPE, colType);

		MyCell colLen = newMyCell(MyCell.TYPE_TEXTFIELD, new MyProperty("Length", null, null), false);
		colLen.setEditable(lenEnable && editable);
		row.put(INDEX_LENGTH, colLen);

		MyCell colScale = newMyCell(MyCell.TYPE_TEXTFIELD, new MyProperty("Scale", null, null), false);
		colScale.setEditable(scaleEnable & editable);
		row.put(INDEX_SCALE, colScale);

		MyCell colDefault = newMyCell(MyCell.TYPE_TEXTFIELD, new MyProperty("Default", null, null), false);
		colDefault.setEditable(editable);
		row.put(INDEX_DEFAULT, colDefault);

		colType.getSubList().add(colLen);
		colType.getSubList().add(colScale);
		colType.getSubList().add(colDefault);

		// New columns start as nullable, and the Not-Null checkbox is left editable.
		MyCell colNotNull = newMyCell(MyCell.TYPE_CHECKBOX, new MyProperty("Not-Null", null, "false"), false);
		colNotNull.setEditable(editable);
		colNotNull.setEditable(true);
		row.put(INDEX_NOT_NULL, colNotNull);

		// The key equals the current row count, which keeps keys contiguous only because
		// removeColumn() shifts later rows down.
		this.columnData.put(this.columnData.size(), row);
		if (this.columnPanel != null && this.columnPanel.getTable().getModel() instanceof MyTableModel) {
			((MyTableModel) this.columnPanel.getTable().getModel()).fireTableRowsInserted(this.columnData.size(), this.columnData.size());
		}

		// A matching column entry is appended with the table's catalog, schema and name, so the
		// new row and the new entry share the same position among non-deleted entries.
		ColumnInfo colInfo = new ColumnInfo();
		colInfo = new ColumnInfo();
		colInfo.setTableCatalog(this.info.getTableCatalog());
		colInfo.setTableSchema(this.info.getTableSchema());
		colInfo.setName(this.info.getName());
		this.info.getColumnsInfo().add(colInfo);
		repaint();
	}

	/**
	 * Generate New Cell
	 * 
	 * @param type Type
	 * @param property Property
	 * @param propFlag Properties Flag
	 * 
	 * @return MyCell
	 */
	private MyCell newMyCell(int type, MyProperty property, boolean propFlag) {
		// Uses the session's database-specific factory when one exists, so each database can
		// supply its own cell behaviour; otherwise a plain MyCell is built with the same
		// arguments.
		if (this.session != null && this.session.getDbSubData() != null) {
			return (this.session.getDbSubData().newMyCell(this.session.getConnection(), type, property, propFlag, this.propPanel));
		}
		return new MyCell(type, property, propFlag, this.propPanel);
	}

	/**
	 * Remove Column
	 */
	private void removeColumn() {
		// Returns -1 when no row is selected, and the guard below then leaves both the grid and
		// the column list unchanged.
		int selectedRow = this.columnPanel.getTable().getSelectedRow();

		if (this.columnData.size() > 0 && selectedRow >= 0) {
			this.columnData.remove(selectedRow);
			// Moves every later row down by one key to close the gap; for keys 0..3 and row 1
			// selected, row 2 moves to key 1 and row 3 to key 2.
			for (int i = selectedRow; i < this.columnData.size(); i++) {
				if (this.columnData.get(i + 1) != null) {
					this.columnData.put(i, this.columnData.remove(i + 1));
				}
			}
			if (this.columnPanel != null && this.columnPanel.getTable().getModel() instanceof MyTableModel) {
				((MyTableModel) this.columnPanel.getTable().getModel()).fireTableRowsDeleted(0, this.columnData.size());
			}
			int idx = 0;
			// Finds the column entry for the removed row by counting only entries not yet marked
			// deleted, since grid row n matches the nth such entry.
			for (ColumnInfo cinfo : this.info.getColumnsInfo()) {
				if (cinfo.isDeleted()) {
					continue;
				}
				if (selectedRow == idx) {
					// An entry without original info was added in this editor and is simply
					// dropped; an existing column is only flagged deleted so it stays in the list.
					// The loop breaks straight after the removal, so the iteration does not
					// continue over the changed list.
					if (cinfo.getOrigInfo() == null) {
						this.info.getColumnsInfo().remove(cinfo);
					} else {
						cinfo.setDeleted(true);
					}
					break;
				}
				idx++;
			}

		}
		repaint();
	}

	/**
	 * Refresh Data
	 * 
	 * @return Refresh Result
	 */
	public boolean refresh() {
		// Nothing is written unless there is at least one row, a session with sub-data, and table
		// information.
		if (this.columnData == null || this.columnData.size() == 0 || this.session == null || this.session.getDbSubData() == null || this.info == null) {
			return false;
		}
		if (!checkValues()) {
			return false;
		}
		HashMap<Integer, MyCell> row = null;
		HashMap<Integer, MyCell> prop = null;
		ColumnInfo colInfo = null;
		for (int i = 0; i < this.columnData.size(); i++) {
			row = this.columnData.get(i);
			// Rows missing any of the six cells are skipped and their column entry is left as it
			// was.
			if (row == null || row.size() != colNames.length || row.get(INDEX_NAME) == null || row.get(INDEX_TYPE) == null || row.get(INDEX_LENGTH) == null || row.get(INDEX_SCALE) == null || row.get(INDEX_DEFAULT) == null || row.get(INDEX_NOT_NULL) == null) {
				continue;
			}

			int idx = 0;
			// Same mapping as in removeColumn(): grid row i maps to the ith column entry that is
			// not deleted.
			for (ColumnInfo cinfo : this.info.getColumnsInfo()) {
				if (cinfo.isDeleted()) {
					continue;
				}
				if (i == idx) {
					colInfo = cinfo;
					break;
				}
				idx++;
			}

			if (colInfo != null) {
				colInfo.setColumnName(row.get(INDEX_NAME).getValue().trim());
				colInfo.setTypeName(row.get(INDEX_TYPE).getValue());
				colInfo.setOld(false);
				// An empty Length leaves the stored sizes untouched. With Length "10" and Scale
				// "2", numeric length becomes 10, scale 2 and max length 10; with Length "10" and
				// Scale empty, max length and numeric length both become 10. Each parse passes 0
				// as the second argument to Tools.getInt.
				if (row.get(INDEX_LENGTH).getValue().trim().length() > 0) {
					if (row.get(INDEX_SCALE).getValue().trim().length() > 0) {
						colInfo.setNumericLen(Tools.getInt(row.get(INDEX_LENGTH).getValue().trim(), 0));
						colInfo.setNumericScale(Tools.getInt(row.get(INDEX_SCALE).getValue().trim(), 0));
						colInfo.setMaxLength(colInfo.getNumericLen());
					} else {
						colInfo.setMaxLength(Tools.getInt(row.get(INDEX_LENGTH).getValue().trim(), 0));
						colInfo.setNumericLen(colInfo.getMaxLength());
					}
				}
				// Nullable is stored as true only when the Not-Null cell reads "false", in any
				// letter case.
				colInfo.setNullable("false".equalsIgnoreCase(row.get(INDEX_NOT_NULL).getValue().trim()));
				// An empty Default keeps the previous default value rather than clearing it.
				if (row.get(INDEX_DEFAULT).getValue().length() > 0) {
					colInfo.setDefaultValue(row.get(INDEX_DEFAULT).getValue());
				}
				// Each sub-row of the type cell contributes one extra property, keyed by the name
				// of its cell at key 1 and holding that cell's value.
				if (row.get(INDEX_TYPE).getSubData() != null && row.get(INDEX_TYPE).getSubData().size() > 0) {
					for (int k = 0; k < row.get(INDEX_TYPE).getSubData().size(); k++) {
						prop = row.get(INDEX_TYPE).getSubData().get(k);
						if (prop == null || prop.get(1) == null || prop.get(1).getProperty() == null) {
							continue;
						}
						colInfo.getProperties().put(prop.get(1).getProperty().getName(), prop.get(1).getValue());
					}
				}
			}
		}
		return true;
	}

	/**
	 * Check Values
	 * 
	 * @return Result
	 */
	private boolean checkValues() {
		// Rows with missing cells are not checked here, matching the rows that refresh() skips.
		if (this.columnData == null || this.columnData.size() <= 0) {
			return false;
		}
		boolean filledName = true;
		boolean lenValid = true;
		boolean scaleValid = true;

		HashMap<Integer, MyCell> row = null;
		for (int i = 0; i < this.columnData.size(); i++) {
			row = this.columnData.get(i);
			if (row == null || row.size() != colNames.length || row.get(INDEX_NAME) == null || row.get(INDEX_TYPE) == null || row.get(INDEX_LENGTH) == null || row.get(INDEX_SCALE) == null || row.get(INDEX_DEFAULT) == null || row.get(INDEX_NOT_NULL) == null) {
				continue;
			}
			// A blank name stops the scan at once, while bad length or scale values only set a
			// flag so that later rows are still checked.
			if (row.get(INDEX_NAME).getValue().trim().length() == 0) {
				filledName = false;
				break;
			}
			try {
				String length = row.get(INDEX_LENGTH).getValue().trim();
				if (length.length() > 0) {
					// The parse result is discarded; it is used only to reject text such as "abc"
					// or "1.5".
					Integer.parseInt(length);
				}
			} catch (Exception ex) {
				lenValid = false;
			}
			try {
				String length = row.get(INDEX_SCALE).getValue().trim();
				if (length.length() > 0) {
					Integer.parseInt(length);
				}
			} catch (Exception ex) {
				scaleValid = false;
			}
		}
		// Only one error dialog is shown, chosen with a blank name first, then length, then scale.
		if (!filledName) {
			ShowMessage.showError(MSG.TEXT_INFO_ENTER_VALID_COLUMN);
		} else if (!lenValid) {
			ShowMessage.showError(MSG.TEXT_INFO_ENTER_VALID_LEN);
		} else if (!scaleValid) {
			ShowMessage.showError(MSG.TEXT_INFO_ENTER_VALID_SCALE);
		}
		return (filledName & lenValid & scaleValid);
	}
}
