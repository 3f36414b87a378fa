/*
 * Builds the column-editing part of the create-table dialog. It is a grid with one row per column,
 * and each row holds seven cells: name, type, length, scale, default, primary and not-null. These
 * rows are stored in columnData, keyed first by row index and then by field index. Cells come from
 * the session's database support when it is present, and each type cell is tied to a shared
 * properties panel shown in the lower half of a split pane. The Add and Remove buttons grow and
 * shrink columnData and notify the grid's table model. refresh() validates the rows through
 * checkValues() and then writes them into the TableInfo as ColumnInfo entries plus a rebuilt
 * "Primary Key" constraint.
 */
package com.lorletec.dtsql.gui.tools.create;

import com.lorletec.dtsql.db.sub.MongoDbSubData;
import com.lorletec.dtsql.gui.table.prop.MyCell;
import com.lorletec.dtsql.gui.table.prop.MyProperty;
import com.lorletec.dtsql.gui.table.prop.MyTableModel;
import com.lorletec.dtsql.gui.table.prop.PropertiesPanel;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.sql.objs.ConstraintInfo;
import com.lorletec.dtsql.sql.objs.ConstraintKeyInfo;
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
 * the column table panel for create table dialog
 */
public class CreateTableFrameColumn extends JPanel {

	private static final long serialVersionUID = -8026414314780372959L;

	public static Dimension VGAP10 = new Dimension(1, 10);

	/**
	 * The INDEX_ constants are both the keys of each row map and positions in colNames. refresh
	 * and checkValues only accept a row holding exactly colNames.length cells, so a new field
	 * needs an index, a colNames entry and a cell built in both init and addColumn.
	 */
	private static final int INDEX_NAME = 0;
	private static final int INDEX_TYPE = 1;
	private static final int INDEX_LENGTH = 2;
	private static final int INDEX_SCALE = 3;
	private static final int INDEX_DEFAULT = 4;
	private static final int INDEX_PRIMARY = 5;
	private static final int INDEX_NOT_NULL = 6;
	private static final String[] colNames = { "Name", "Type", "Length", "Scale", "Default", "Primary", "Not-Null" };

	/**
	 * the session
	 */
	private Session session = null;

	/**
	 * the table information which user has created before, if not created, set
	 * null
	 */
	private TableInfo info = null;

	/**
	 * the columns number
	 */
	private int columnNum = 0;

	/**
	 * the available data type in this session
	 */
	private Vector<TypeInfo> typeVec = null;

	/**
	 * Type names offered by every type combo box, in typeVec order. A null TypeInfo becomes an
	 * empty string so positions stay aligned with typeVec.
	 */
	private Vector<String> typeListVec = new Vector<String>();

	/**
	 * Type names whose length cell is editable. Like typeScaleVec, it is only checked against the
	 * first type name when a row is built.
	 */
	private Vector<String> typeLenVec = null;

	private Vector<String> typeScaleVec = null;

	/**
	 * the columns data
	 */
	private HashMap<Integer, HashMap<Integer, MyCell>> columnData = new HashMap<Integer, HashMap<Integer, MyCell>>();

	/**
	 * the type, length, scale, default properties panel
	 */
	private PropertiesPanel propPanel = new PropertiesPanel(null);

	/**
	 * the columns panel
	 */
	private PropertiesPanel columnPanel = null;

	/**
	 * The session must be non-null, since getDbSubData is called on it unguarded. The type lists
	 * are filled before init() because init() reads typeListVec.get(0), typeLenVec and
	 * typeScaleVec, so the session must supply at least one supported type.
	 */
	public CreateTableFrameColumn(Session session, TableInfo info, int columnNum) {
		this.session = session;
		this.info = info;
		this.columnNum = columnNum;
		this.typeVec = this.session.getDbSubData().getSupportedDataTypes();
		this.typeLenVec = this.session.getDbSubData().getDataTypesWithLen();
		this.typeScaleVec = this.session.getDbSubData().getDataTypesWithScale();

		if (this.typeVec != null) {
			for (TypeInfo tinfo : typeVec) {
				if (tinfo == null) {
					this.typeListVec.add("");
				} else
					this.typeListVec.add(tinfo.getTypeName());
			}
		}

		init();
	}

	private void init() {
		JPanel centerPanel = new JPanel(new BorderLayout());
		HashMap<Integer, MyCell> row = null;
		MyCell colName = null, colType = null, colLen = null, colScale = null, colDefault = null, colPrimary = null, colNotNull = null;
		// Every new row starts on the first listed type, so length and scale editability is
		// decided once from that type. When the session's support is a MongoDbSubData, editable is
		// false and the length, scale, default, primary and not-null cells are read-only.
		String type = this.typeListVec.get(0) == null ? "" : this.typeListVec.get(0);
		boolean lenEnable = this.typeLenVec.contains(type), scaleEnable = this.typeScaleVec.contains(type);
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		boolean editable = !(this.session.getDbSubData() instanceof MongoDbSubData);

		for (int i = 0; i < this.columnNum; i++) {
			row = new HashMap<Integer, MyCell>();
			this.columnData.put(i, row);

			colName = newMyCell(MyCell.TYPE_TEXTFIELD, new MyProperty(colNames[INDEX_NAME], null, ""), false);
			row.put(INDEX_NAME, colName);

			colType = newMyCell(MyCell.TYPE_COMBOBOX, new MyProperty(colNames[INDEX_TYPE], this.typeListVec, type),
					false);
			if ((this.session != null) && (this.session.getDbSubData() != null)) {
				// Only the first row's type cell is loaded into the shared properties panel here.
				// Every type cell is handed that panel so it can load itself into it later.
				if (i == 0)
					this.propPanel.updateTable(colType.getTable());
				if (colType != null)
					colType.setPropertiesPanel(propPanel);
			}
			row.put(INDEX_TYPE, colType);

			colLen = newMyCell(MyCell.TYPE_TEXTFIELD, new MyProperty(colNames[INDEX_LENGTH], this.typeListVec, null), false);
			colLen.setEditable(lenEnable && editable);
			row.put(INDEX_LENGTH, colLen);

			colScale = newMyCell(MyCell.TYPE_TEXTFIELD, new MyProperty(colNames[INDEX_SCALE], this.typeScaleVec, null),
					false);
			colScale.setEditable(scaleEnable && editable);
			row.put(INDEX_SCALE, colScale);

			colDefault = newMyCell(MyCell.TYPE_TEXTFIELD, new MyProperty(colNames[INDEX_DEFAULT], null, null), false);
			colDefault.setEditable(editable);
			row.put(INDEX_DEFAULT, colDefault);

			// Length, scale and default are put in the type cell's sub-list, tying them to that
			// row's type cell.
			colType.getSubList().add(colLen);
			colType.getSubList().add(colScale);
			colType.getSubList().add(colDefault);

			colPrimary = newMyCell(MyCell.TYPE_CHECKBOX, new MyProperty(colNames[INDEX_PRIMARY], null, "false"), false);
			colPrimary.setEditable(editable);
			row.put(INDEX_PRIMARY, colPrimary);

			colNotNull = newMyCell(MyCell.TYPE_CHECKBOX, new MyProperty(colNames[INDEX_NOT_NULL], null, "false"), false);
			colNotNull.setEditable(editable);
			row.put(INDEX_NOT_NULL, colNotNull);

			// The not-null checkbox is likewise put in the primary checkbox's sub-list.
			colPrimary.getSubList().add(colNotNull);
		}

		// The grid is built over the same columnData map, so later puts and removes in addColumn
		// and removeColumn reach the grid once its model is notified.
		this.columnPanel = new PropertiesPanel(this.columnData, colNames);
		this.columnPanel.setOpaque(true);
		centerPanel.add(this.columnPanel, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

		JPanel bPanel = new JPanel(null);
		// 200 / 5 * 4 gives 160 pixels. Under the null layout, that fits Add at x 5 to 70 and
		// Remove at x 80 to 145.
		bPanel.setPreferredSize(new Dimension(200 / 5 * 4, 25));
		JButton addButton = new JButton("Add");
		addButton.setBounds(5, 3, 65, 18);
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addColumn();
			}
		});
		JButton removeButton = new JButton("Remove");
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

		// propPanel is created when the field is initialised, so this branch runs. The properties
		// area sits below a 5-pixel divider placed 200 pixels down.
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
			centerPanel.add(propPanel);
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
	 * add a new column
	 */
	private void addColumn() {
		// Builds one row exactly as a single pass of the loop in init does, with the same
		// first-type defaults and editability.
		HashMap<Integer, MyCell> row = new HashMap<Integer, MyCell>();

		MyCell colName = null, colType = null, colLen = null, colScale = null, colDefault = null, colPrimary = null, colNotNull = null;
		String type = this.typeListVec.get(0) == null ? "" : this.typeListVec.get(0);
		boolean lenEnable = this.typeLenVec.contains(type), scaleEnable = this.typeScaleVec.contains(type);
		boolean editable = !(this.session.getDbSubData() instanceof MongoDbSubData);

		colName = newMyCell(MyCell.TYPE_TEXTFIELD, new MyProperty(colNames[INDEX_NAME], null, ""), false);
		row.put(INDEX_NAME, colName);

		colType = newMyCell(MyCell.TYPE_COMBOBOX, new MyProperty(colNames[INDEX_TYPE], this.typeListVec, type), false);
		if ((this.session != null) && (this.session.getDbSubData() != null)) {
			// The shared panel is reloaded with this type cell only when columnData holds exactly
			// one row at this point, that is, when the new row will become the second.
			if (this.columnData.size() == 1)
				this.propPanel.updateTable(colType.getTable());
			if (colType != null)
				colType.setPropertiesPanel(propPanel);
		}
		row.put(INDEX_TYPE, colType);

		colLen = newMyCell(MyCell.TYPE_TEXTFIELD, new MyProperty(colNames[INDEX_LENGTH], this.typeListVec, null), false);
		colLen.setEditable(lenEnable && editable);
		row.put(INDEX_LENGTH, colLen);

		colScale = newMyCell(MyCell.TYPE_TEXTFIELD, new MyProperty(colNames[INDEX_SCALE], this.typeScaleVec, null), false);
		colScale.setEditable(scaleEnable && editable);
		row.put(INDEX_SCALE, colScale);

		colDefault = newMyCell(MyCell.TYPE_TEXTFIELD, new MyProperty(colNames[INDEX_DEFAULT], null, null), false);
		colDefault.setEditable(editable);
		row.put(INDEX_DEFAULT, colDefault);

		colType.getSubList().add(colLen);
		colType.getSubList().add(colScale);
		colType.getSubList().add(colDefault);

		colPrimary = newMyCell(MyCell.TYPE_CHECKBOX, new MyProperty(colNames[INDEX_PRIMARY], null, "false"), false);
		colPrimary.setEditable(editable);
		row.put(INDEX_PRIMARY, colPrimary);

		colNotNull = newMyCell(MyCell.TYPE_CHECKBOX, new MyProperty(colNames[INDEX_NOT_NULL], null, "false"), false);
		colNotNull.setEditable(editable);
		row.put(INDEX_NOT_NULL, colNotNull);

		colPrimary.getSubList().add(colNotNull);

		// The new key is the current size. With rows 0 to 2, the row goes under key 3 and the
		// model gets rowsInserted(3, 3). This depends on keys staying contiguous from 0, which
		// removeColumn restores after each removal.
		this.columnData.put(this.columnData.size(), row);
		if ((this.columnPanel != null) && (this.columnPanel.getTable().getModel() instanceof MyTableModel)) {
			((MyTableModel) this.columnPanel.getTable().getModel()).fireTableRowsInserted(this.columnData.size() - 1,
					this.columnData.size() - 1);
		}
		repaint();
	}

	/**
	 * get the created mycell object, built by the session's database support
	 * if available
	 * 
	 * @return the created mycell object
	 */
	private MyCell newMyCell(int cellType, MyProperty property, boolean click) {
		if ((this.session != null) && (this.session.getDbSubData() != null)) {
			return this.session.getDbSubData().newMyCell(this.session.getConnection(), cellType, property, click,
					this.propPanel);
		}
		return new MyCell(cellType, property, click, this.propPanel);
	}

	/**
	 * remove the selected column
	 */
	private void removeColumn() {
		// Removing a row shifts each later key down by one. With keys 0 to 3 and row 1 selected,
		// removing key 1 leaves size 3, then 2 moves to 1 and 3 moves to 2, and the model gets
		// rowsDeleted(0, 3). With no selection, getSelectedRow gives -1 and nothing but the
		// repaint happens.
		int selectedRow = this.columnPanel.getTable().getSelectedRow();
		if ((this.columnData.size() > 0) && (selectedRow >= 0)) {
			this.columnData.remove(selectedRow);
			for (int i = selectedRow; i < this.columnData.size(); i++) {
				if (this.columnData.get(i + 1) != null)
					this.columnData.put(i, this.columnData.remove(i + 1));
			}

			if ((this.columnPanel != null) && (this.columnPanel.getTable().getModel() instanceof MyTableModel)) {
				((MyTableModel) this.columnPanel.getTable().getModel()).fireTableRowsDeleted(0, this.columnData.size());
			}
		}
		repaint();
	}

	/**
	 * refresh the all columns which user has set
	 * 
	 * @return true is success, else false
	 */
	public boolean refresh() {
		// Needs at least one row, a session with database support and a non-null TableInfo.
		// checkValues() is tested last, so its error dialogs only appear when the other conditions
		// hold. On false, info is left untouched.
		if ((this.columnData != null) && (this.columnData.size() != 0) && (this.session != null)
				&& (this.session.getDbSubData() != null) && (this.info != null) && checkValues()) {
			this.info.setOld(false);
			// Columns are rebuilt from scratch on every call. A row lacking any of its seven cells
			// is skipped without an error.
			this.info.getColumnsInfo().clear();

			Vector<String> primaryVec = new Vector<String>();
			HashMap<Integer, MyCell> row = null, prop = null;
			ColumnInfo colInfo = null;
			for (int i = 0; i < this.columnData.size(); i++) {
				if (((row = this.columnData.get(i)) != null) && (row.size() == colNames.length)
						&& (row.get(INDEX_NAME) != null) && (row.get(INDEX_TYPE) != null)
						&& (row.get(INDEX_LENGTH) != null) && (row.get(INDEX_SCALE) != null)
						&& (row.get(INDEX_DEFAULT) != null) && (row.get(INDEX_PRIMARY) != null)
						&& (row.get(INDEX_NOT_NULL) != null)) {

					colInfo = new ColumnInfo();
					colInfo.setTableCatalog(this.info.getTableCatalog());
					colInfo.setTableSchema(this.info.getTableSchema());
					colInfo.setName(this.info.getName());
					colInfo.setColumnName(row.get(INDEX_NAME).getValue().trim());
					colInfo.setTypeName(row.get(INDEX_TYPE).getValue());
					colInfo.setOld(false);
					// A length alone sets the maximum length, while a length plus a scale sets
					// numeric length and scale. A scale without a length is ignored. For example,
					// "10" and "2" give numericLen 10 and scale 2, and "255" with an empty scale
					// gives maxLength 255.
					if (row.get(INDEX_LENGTH).getValue().trim().length() > 0) {
						if (row.get(INDEX_SCALE).getValue().trim().length() > 0) {
							colInfo.setNumericLen(Tools.getInt(row.get(INDEX_LENGTH).getValue().trim(), 0));
							colInfo.setNumericScale(Tools.getInt(row.get(INDEX_SCALE).getValue().trim(), 0));
						} else
							colInfo.setMaxLength(Tools.getInt(row.get(INDEX_LENGTH).getValue().trim(), 0));
					}
					// The column is nullable exactly when the not-null checkbox reads "false",
					// ignoring case.
					colInfo.setNullable("false".equalsIgnoreCase(row.get(INDEX_NOT_NULL).getValue().trim()));
					// The default is stored untrimmed and only when non-empty. Primary-key names
					// are trimmed and kept in row order.
					if (row.get(INDEX_DEFAULT).getValue().length() > 0)
						colInfo.setDefaultValue(row.get(INDEX_DEFAULT).getValue());
					if ("true".equalsIgnoreCase(row.get(INDEX_PRIMARY).getValue().trim())) {
						primaryVec.add(row.get(INDEX_NAME).getValue().trim());
					}

					// Each entry of the type cell's sub-data is a map of cells. When the cell at
					// key 1 has a property, that property's name and the cell's value are copied
					// into the column's properties.
					if ((row.get(INDEX_TYPE).getSubData() != null) && (row.get(INDEX_TYPE).getSubData().size() > 0)) {
						for (int k = 0; k < row.get(INDEX_TYPE).getSubData().size(); k++) {
							if (((prop = row.get(INDEX_TYPE).getSubData().get(k)) != null)
									&& (prop.get(1) != null) && (prop.get(1).getProperty() != null)) {
								colInfo.getProperties().put(prop.get(1).getProperty().getName(),
										prop.get(1).getValue());
							}
						}
					}

					this.info.getColumnsInfo().add(colInfo);
				}
			}

			ConstraintKeyInfo keyInfo = null;
			// Drops only the first constraint typed "Primary Key". The break right after the
			// removal stops the loop from carrying on over the changed collection.
			for (ConstraintInfo cinfo : this.info.getConstraintsInfo()) {
				if ((cinfo != null) && "Primary Key".equals(cinfo.getConstraintType())) {
					this.info.getConstraintsInfo().remove(cinfo);
					break;
				}
			}

			// A fresh primary key is added only when at least one row is checked primary, listing
			// those columns in row order. Both paths return true.
			if (primaryVec.size() > 0) {
				ConstraintInfo primaryKey = new ConstraintInfo();
				primaryKey.setConstraintType("Primary Key");
				for (int i = 0; i < primaryVec.size(); i++) {
					keyInfo = new ConstraintKeyInfo();
					keyInfo.setColumnName(primaryVec.elementAt(i));
					primaryKey.getConstraintKeyVec().add(keyInfo);
				}
				this.info.getConstraintsInfo().add(primaryKey);
				return true;
			}
			return true;
		}
		return false;
	}

	/**
	 * check the values which user has added
	 * 
	 * @return true is right, else false
	 */
	private boolean checkValues() {
		// Only complete rows are checked. The first empty name stops the scan, while a non-integer
		// length or scale (e.g. "abc") only sets its flag and scanning continues. A single error
		// is shown, chosen in the order name, then length, then scale.
		if ((this.columnData != null) && (this.columnData.size() > 0)) {
			boolean filledName = true, lenValid = true, scaleValid = true;
			HashMap<Integer, MyCell> row = null;
			String length = null;
			for (int i = 0; i < this.columnData.size(); i++) {
				if (((row = this.columnData.get(i)) != null) && (row.size() == colNames.length)
						&& (row.get(INDEX_NAME) != null) && (row.get(INDEX_TYPE) != null)
						&& (row.get(INDEX_LENGTH) != null) && (row.get(INDEX_SCALE) != null)
						&& (row.get(INDEX_DEFAULT) != null) && (row.get(INDEX_PRIMARY) != null)
						&& (row.get(INDEX_NOT_NULL) != null)) {
					if (row.get(INDEX_NAME).getValue().trim().length() == 0) {
						filledName = false;
						break;
					}
					try {
						length = row.get(INDEX_LENGTH).getValue().trim();
						if (length.length() > 0)
							Integer.parseInt(length);
					} catch (Exception ex) {
						lenValid = false;
					}
					try {
						length = row.get(INDEX_SCALE).getValue().trim();
						if (length.length() > 0)
							Integer.parseInt(length);
					} catch (Exception ex) {
						scaleValid = false;
					}
				}
			}
			if (!filledName)
				ShowMessage.showError(MSG.TEXT_INFO_ENTER_VALID_COLUMN);
			else if (!lenValid)
				ShowMessage.showError(MSG.TEXT_INFO_ENTER_VALID_LEN);
			else if (!scaleValid)
				ShowMessage.showError(MSG.TEXT_INFO_ENTER_VALID_SCALE);

			return filledName & lenValid & scaleValid;
		}
		return false;
	}
}
