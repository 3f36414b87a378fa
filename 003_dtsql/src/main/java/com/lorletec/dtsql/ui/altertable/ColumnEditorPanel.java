/*
 * Shows a table's columns as a Swing grid of form fields, one row per column, and writes the
 * edited values back into the table's Column objects. The constructor reads field types, length
 * types and scale types from the session options, then lays out the grid with add and delete
 * buttons. The button listeners share this panel's package-visible rows, grid and table.
 * applyChanges calls validateRows first, then copies each complete row into the Column at the same
 * position among the table's unlocked columns.
 */
package com.lorletec.dtsql.ui.altertable;

import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.ddl.MongoDbDriver;
import com.lorletec.dtsql.grid.FormField;
import com.lorletec.dtsql.grid.Setting;
import com.lorletec.dtsql.grid.TablePanel;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.Column;
import com.lorletec.dtsql.metadata2.model.FieldType;
import com.lorletec.dtsql.model.Table2;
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

public final class ColumnEditorPanel extends JPanel {
	DatabaseSession session = null;
	Table2 table = null;

	private Vector columns = null;
	Vector columnNames = new Vector();
	Vector lengthTypes = null;
	Vector scaleTypes = null;
	/**
	 * Maps a row index to a map of cell index (0 to 5, in COLUMN_NAMES order) to FormField; keys
	 * must stay contiguous from 0, because every loop walks 0 to size-1 and DeleteRowListener
	 * closes gaps after a removal.
	 */
	HashMap rows = new HashMap();
	/**
	 * buildLayout later sets this to null, so cells created after layout get a null property grid.
	 */
	TablePanel propertyGrid = new TablePanel(null);
	TablePanel grid = null;

	private static final String[] COLUMN_NAMES = {"Name", "Type", "Length", "Scale", "Default", "Not-Null"};

	public ColumnEditorPanel(final DatabaseSession session, final Table2 table) {
		this.session = session;
		this.table = table;

		columns = session.getSessionOptions().getFieldDefinitions();
		lengthTypes = session.getSessionOptions().getLengthTypes();
		scaleTypes = session.getSessionOptions().getScaleTypes();

		// collect the type captions; a missing type becomes an empty entry
		if (columns != null) {
			// Captions keep the order of getFieldDefinitions; a null entry still takes its slot as
			// an empty string.
			for (Object tempObject : columns) {
				FieldType fieldType;
				if ((fieldType = (FieldType) tempObject) == null) {
					this.columnNames.add("");
				} else {
					this.columnNames.add(fieldType.getCaption());
				}
			}
		}

		buildLayout();
	}

	private void buildLayout() {
		JPanel gridPanel = new JPanel(new BorderLayout());

		// Only the first caption decides whether Length and Scale start editable, for every loaded
		// row, whatever each column's own type is.
		String type = (this.columnNames.get(0) == null ? "" : (String) this.columnNames.get(0));
		boolean edit1 = this.lengthTypes.contains(type);
		boolean edit2 = this.scaleTypes.contains(type);

		JSplitPane splitPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		boolean enable2 = !(session.getSessionOptions() instanceof MongoDbDriver);
		FormField compC = null;
		// Each non-null Column becomes row rw. Name is editable only with feature 10 of the
		// options, Type, Length and Scale only with feature 5, and Default and Not-Null never.
		for (int rw = 0; rw < table.getColumns().size(); rw++) {
			Column col;
			if ((col = (Column) table.getColumns().get(rw)) != null) {
				HashMap column = new HashMap();
				rows.put(rw, column);
				compC = createCell(3, new Setting("Name", null, col.getName()), false);
				compC.setEnabledFlag(session.getSessionOptions().supportsFeature(10));
				column.put(0, compC);

				compC = createCell(2, new Setting("Type", columnNames, col.getType()), false);
				compC.setEnabledFlag(session.getSessionOptions().supportsFeature(5));
				if (session != null && session.getSessionOptions() != null) {
					if (rw == 0) {
						propertyGrid.setTable(compC.buildTable());
					}
					if (compC != null) {
						compC.setOwner(propertyGrid);
					}
				}
				column.put(1, compC);

				// A length of 0 or less shows an empty Length cell.
				FormField compF = createCell(3, new Setting("Length", null, (col.getLength() > 0 ? String.valueOf(col.getLength()) : null)), false);
				compF.setEnabledFlag(edit1 && session.getSessionOptions().supportsFeature(5) && enable2);
				column.put(2, compF);

				compF = createCell(3, new Setting("Scale", null, (col.getLength() > 0 ? String.valueOf(col.getScale()) : null)), false);

				compF.setEnabledFlag(edit2 && session.getSessionOptions().supportsFeature(5) && enable2);
				column.put(3, compF);

				compF = createCell(3, new Setting("Default", null, col.getDefaultValue()), false);
				compF.setEnabledFlag(false);
				column.put(4, compF);

				compC.getChildren().add(column.get(2));
				compC.getChildren().add(column.get(3));
				compC.getChildren().add(column.get(4));

				// Not-Null shows the inverse of isNullable, so a nullable column shows false.
				compC = createCell(1, new Setting("Not-Null", null, col.isNullable() ? "false" : "true"), false);
				compC.setEnabledFlag(false);
				column.put(5, compC);
			}
		}

		grid = new TablePanel(rows, COLUMN_NAMES);
		grid.setOpaque(true);
		gridPanel.add(grid, BorderLayout.CENTER);

		JPanel controlPanel = new JPanel();
		controlPanel.setLayout(new BoxLayout(controlPanel, BoxLayout.X_AXIS));

		JPanel buttonPanel = new JPanel(null);
		buttonPanel.setPreferredSize(new Dimension(160, 25));

		JButton addButton = new JButton(UiStrings.buttonAdd);
		// Add and Delete depend on features 0 and 6; both listeners get this panel and edit its
		// rows and table directly.
		addButton.setEnabled(this.session.getSessionOptions().supportsFeature(0));
		addButton.setBounds(5, 3, 65, 18);
		addButton.addActionListener(new AddRowListener(this));

		JButton deleteButton = new JButton(UiStrings.buttonDelete);
		deleteButton.setEnabled(this.session.getSessionOptions().supportsFeature(6));
		deleteButton.setBounds(80, 3, 65, 18);
		deleteButton.addActionListener(new DeleteRowListener(this));
		buttonPanel.add(addButton);
		buttonPanel.add(deleteButton);

		controlPanel.add(Box.createHorizontalGlue());
		controlPanel.add(buttonPanel);

		gridPanel.add(controlPanel, BorderLayout.SOUTH);

		splitPanel.setTopComponent(gridPanel);

		// the property panel is switched off, so only the grid is shown
		propertyGrid = null;
		// With propertyGrid null this branch is skipped, and the divider sits at 400 with only the
		// grid shown.
		if (propertyGrid != null) {
			JPanel propertyContainer = new JPanel();
			propertyContainer.setLayout(new BoxLayout(propertyContainer, BoxLayout.Y_AXIS));
			JPanel labelPanel = new JPanel();
			labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.X_AXIS));
			labelPanel.add(new JLabel("Proerpties : "));
			labelPanel.add(Box.createHorizontalGlue());

			propertyContainer.add(labelPanel);
			propertyGrid.setOpaque(true);
			propertyContainer.add(propertyGrid);

			splitPanel.setDividerSize(5);
			splitPanel.setBottomComponent(propertyContainer);
			splitPanel.setDividerLocation(200);
		} else {
			splitPanel.setDividerLocation(400);
		}

		this.setLayout(new BorderLayout());
		this.add(splitPanel, BorderLayout.CENTER);
	}

	/**
	 * The append argument is not used; cells are always made through the session's options when they
	 * exist.
	 */
	final FormField createCell(int type, Setting setting, boolean append) {
		if (session != null && session.getSessionOptions() != null) {
			return session.getSessionOptions().createMetadataEntry(session.getConnection(), type, setting, false, propertyGrid);
		} else {
			return new FormField(type, setting, false, propertyGrid);
		}
	}

	/**
	 * Returns false without touching the table when there are no rows, no session or options, no
	 * table, or validateRows rejects the input; otherwise it copies every complete row and returns
	 * true.
	 */
	public final boolean applyChanges() {
		if (rows == null || rows.size() == 0 || session == null || session.getSessionOptions() == null || table == null) {
			return false;
		}

		if (!validateRows()) {
			return false;
		}

		Column col = null;
		int indx1 = 0;
		for (int x = 0; x < rows.size(); x++) {
			HashMap column;
			if ((column = (HashMap) rows.get(x)) == null) {
				continue;
			}
			// Rows lacking any of the six cells are skipped here and in validateRows alike.
			if (column.size() != COLUMN_NAMES.length) {
				continue;
			}
			if ((column.get(0) == null) || (column.get(1) == null) || (column.get(2) == null) || (column.get(3) == null) || (column.get(4) == null) || (column.get(5) == null)) {
				continue;
			}

			// Row x maps to the x-th Column that is not locked, because deleted columns with a
			// parent stay in the list, locked; with columns A, locked B, C, row 1 maps to C.
			indx1 = 0;
			for (Object tempObject : table.getColumns()) {
				Column candidate;
				if ((candidate = (Column) tempObject).isLocked()) {
					continue;
				}
				if (x == indx1) {
					col = candidate;
					break;
				}
				indx1++;
			}
			if (col != null) {
				col.setName2(((FormField) column.get(0)).getText2().trim());
				col.setType(((FormField) column.get(1)).getText2());
				col.setEnabled(false);

				// With both Length and Scale filled, Length becomes the precision: Length 10 and
				// Scale 2 give precision 10, scale 2 and length 10. Length alone sets both length
				// and precision. An empty Length leaves all three as they were.
				if (((FormField) column.get(2)).getText2().trim().length() > 0) {
					if (((FormField) column.get(3)).getText2().trim().length() > 0) {
						col.setPrecision(SqlUtils.parseIntOrDefault(((FormField) column.get(2)).getText2().trim(), 0));
						col.setScale(SqlUtils.parseIntOrDefault(((FormField) column.get(3)).getText2().trim(), 0));
						col.setLength(col.getPrecision());
					} else {
						col.setLength(SqlUtils.parseIntOrDefault(((FormField) column.get(2)).getText2().trim(), 0));
						col.setPrecision(col.getLength());
					}
				}
				// Not-Null text "false", in any case, makes the column nullable; any other text
				// makes it not nullable.
				col.setNullable("false".equalsIgnoreCase(((FormField) column.get(5)).getText2().trim()) ? true : false);
				// An empty Default keeps the column's existing default value.
				if (((FormField) column.get(4)).getText2().length() > 0) {
					col.setDefaultValue(((FormField) column.get(4)).getText2());
				}

				// Each row of the Type cell's table data that has a defined cell at key 1 is
				// stored as a column property, named after that cell's definition.
				if (((FormField) column.get(1)).getTableData() != null && ((FormField) column.get(1)).getTableData().size() > 0) {
					HashMap tb;
					for (int j = 0; j < ((FormField) column.get(1)).getTableData().size(); j++) {
						if ((tb = (HashMap) ((FormField) column.get(1)).getTableData().get(j)) != null) {
							if (tb.get(1) != null && ((FormField) tb.get(1)).getDefinition() != null) {
								col.getProperties().put(((FormField) tb.get(1)).getDefinition().getName(), ((FormField) tb.get(1)).getText2());
							}
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Name must be non-blank, and Length and Scale must be blank or pass Integer.valueOf after
	 * trimming, so " 12 " passes and "1.5" fails. A blank name stops the loop at once, while a
	 * number failure only sets a flag. At most one message is shown: the column message first,
	 * then length, then scale. An empty rows map returns false with no message.
	 */
	private boolean validateRows() {
		if (rows == null || rows.size() <= 0) {
			return false;
		}

		boolean isValid = true;
		boolean isNumb1 = true;
		boolean isNumb2 = true;

		HashMap column;
		String tempTest = "";
		for (int x = 0; x < rows.size(); x++) {
			if ((column = (HashMap) rows.get(x)) == null) {
				continue;
			}
			if (column.size() != COLUMN_NAMES.length) {
				continue;
			}
			if ((column.get(0) == null) || (column.get(1) == null) || (column.get(2) == null) || (column.get(3) == null) || (column.get(4) == null) || (column.get(5) == null)) {
				continue;
			}
			tempTest = ((FormField) column.get(0)).getText2().trim();
			if (tempTest.length() == 0) {
				isValid = false;
				break;
			}
			try {
				tempTest = ((FormField) column.get(2)).getText2().trim();
				if (tempTest.length() > 0) {
					Integer.valueOf(tempTest);
				}
			} catch (Exception e) {
				isNumb1 = false;
			}
			try {
				tempTest = ((FormField) column.get(3)).getText2().trim();
				if (tempTest.length() > 0) {
					Integer.valueOf(tempTest);
				}
			} catch (Exception e) {
				isNumb2 = false;
			}

		}
		if (isValid) {
			if (!isNumb1) {
				Dialogs.showMessage(UiStrings.textInfoEnterValidLen);
			} else if (!isNumb2) {
				Dialogs.showMessage(UiStrings.textInfoEnterValidScale);
			}
		} else {
			Dialogs.showMessage(UiStrings.textInfoEnterValidColumn);
		}
		return (isValid & isNumb1 & isNumb2);
	}
}
