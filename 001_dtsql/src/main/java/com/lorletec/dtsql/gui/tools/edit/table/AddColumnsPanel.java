/*
 * Builds a form for adding one column to a table and turns it into either a direct change or a
 * preview statement. The constructor reads four type-name lists from the session's database helper
 * before `initialize` lays out a header row and a single `TableColumnPanel` row. `execute` and
 * `showSQL` both run `checkValues` first, and only if it passes do they read that row through
 * `getColumnInfo`. `execute` passes the result to `addColumn`, while `showSQL` hands the text from
 * `addColumnSQL` to `SQLFrame`, except for MongoDB sessions, where it only makes an ancestor
 * container visible.
 */
package com.lorletec.dtsql.gui.tools.edit.table;

import com.lorletec.dtsql.db.sub.MongoDbSubData;
import com.lorletec.dtsql.gui.tools.MainPanel;
import com.lorletec.dtsql.gui.tools.SQLFrame;
import com.lorletec.dtsql.gui.tools.create.TableColumnPanel;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.sql.objs.TypeInfo;
import com.lorletec.dtsql.util.Tools;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * Panel to add columns to a table.
 */
public class AddColumnsPanel extends MainPanel {

	private static final long serialVersionUID = 4869276528685865510L;
	/**
	 * Vertical pixel step between the header row and each column row.
	 */
	private static final int SPACE = 30;
	/**
	 * Type lists are fetched once in the constructor: `typeVec`, `typeLenVec` and `typeScaleVec`
	 * go to each row panel, `typeLenVec` also to `addColumn`, and `typeQuotaVec` only to
	 * `addColumnSQL`.
	 */
	private Vector<TypeInfo> typeVec = null;
	private Vector<String> typeLenVec = null;
	private Vector<String> typeScaleVec = null;
	private Vector<String> typeQuotaVec = null;
	private TableColumnPanel[] colPanels = null; 
	/**
	 * En konstruerer for panelet.
	 * 
	 * @param session Session
	 * @param catalog String
	 * @param schema String
	 * @param tableName String
	 */
	public AddColumnsPanel(Session session, String catalog,String schema, String tableName) {

		super(session, catalog, schema, tableName);
		this.typeVec = session.getDbSubData().getSupportedDataTypes();
		typeLenVec = session.getDbSubData().getDataTypesWithLen();
		typeScaleVec = session.getDbSubData().getDataTypesWithScale();
		typeQuotaVec = session.getDbSubData().getDataTypesWithQuota();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	public void initialize() {

		// Absolute positioning: the label sits at y 10, the header row at y 40 (20 + 20), and the
		// single input row at y 70, which fits the 110 pixel preferred height.
		this.setLayout(null);
		this.setPreferredSize(new Dimension(490,110));
		this.setBounds(0,0,490,115);
		int x = 0;
		int y = 20;
		x = 20;

		JLabel tableLabel = new JLabel(MSG.LABEL_TABLE_NAME + " : "+getTableWithSchema());
		tableLabel.setBounds(x, 10, 320, 20);
		this.add(tableLabel);
		y+=20;
		// header row
		new TableColumnPanel(this, 0, x, y, typeVec, typeLenVec,typeScaleVec, false, true);
		
		y+=SPACE;
		// Exactly one input row is created, and `getColumnInfo` reads only index 0; the row index
		// starts at 1 because the header row was built with index 0.
		colPanels = new TableColumnPanel[1];
		for (int i = 0; i < colPanels.length; i++) {
			colPanels[i] = new TableColumnPanel(this, (i+1), x, y, typeVec, typeLenVec,typeScaleVec, true, true);
			y+=SPACE;
		}

	}

	/**
	 * Kører SQL på databasen.
	 */
	@Override
	public void execute() {

		boolean valid = checkValues();
		if (valid) {
			// Nothing runs if validation fails; `checkValues` has already shown the error dialog.
			getSession().getDbSubData().addColumn(getSession(), getColumnInfo(), typeLenVec);
		}
	}

	/**
	 * Viser SQL til databasen i SQLFrame.
	 */
	@Override
	public void showSQL() {

		// Validation runs before the MongoDB branch, so an error dialog can appear even though no
		// statement is shown for MongoDB.
		boolean valid = checkValues();
		
		// For a MongoDB session, no statement is generated; the container six levels up is made
		// visible and the method returns.
		if (getSession() != null && getSession().getDbSubData() instanceof MongoDbSubData) {
			if (getParent() != null) {
				if (getParent().getParent() != null) {
					if (getParent().getParent().getParent() != null) {
						if (getParent().getParent().getParent().getParent() != null) {
							if (getParent().getParent().getParent().getParent().getParent() != null) {
								if (getParent().getParent().getParent().getParent().getParent().getParent() != null) {
									getParent().getParent().getParent().getParent().getParent().getParent().setVisible(true);
								}
							}
						}
					}
				}
			}
			return;
		}
		
		// `sql` stays null if the session or its helper is missing, and that null is still passed
		// to `SQLFrame`.
		if (valid) {
			String sql = null;
			ColumnInfo cinfo = getColumnInfo();
			if (getSession() != null) {
				if (getSession().getDbSubData() != null) {
					sql = getSession().getDbSubData().addColumnSQL(cinfo, typeQuotaVec);
				}
			}
			SQLFrame.getInstance().showSQL(getSession(),sql, getCatalog(),NewLoader.ACTION_COLUMN_ADD);
		}
	}

	private ColumnInfo getColumnInfo() {

		// Returns null when no rows exist or the session has no database helper, so callers
		// receive no column description.
		if (colPanels == null || colPanels.length == 0) {
			return null;
		}
		if (getSession() == null || getSession().getDbSubData() == null) {
			return null;
		}

		ColumnInfo colInfo = new ColumnInfo();
		colInfo.setTableCatalog(getCatalog());
		colInfo.setTableSchema(getSchema());
		colInfo.setName(getTable());

		colInfo.setColumnName(colPanels[0].getNameField().getText().trim());
		colInfo.setTypeName(Tools.getSelectedItem(colPanels[0].getTypeBox()));
		// Scale is read only when a length is present, so length "10" with scale "2" sets both,
		// while an empty length with scale "2" sets neither.
		if (colPanels[0].getLengthField().getText().trim().length() > 0) {
			colInfo.setNumericLen(Tools.getInt(colPanels[0].getLengthField().getText().trim(),0));
			if (colPanels[0].getScaleField().getText().trim().length() > 0) {
				colInfo.setNumericScale(Tools.getInt(colPanels[0].getScaleField().getText().trim(),0));
			}
		}
		// The not-null checkbox is inverted, so an unchecked box gives a nullable column.
		colInfo.setNullable(!colPanels[0].getNotNullCBox().isSelected());
		// A blank default leaves the default value unset rather than setting an empty string.
		if (colPanels[0].getDefaultField().getText().trim().length() > 0) {
			colInfo.setDefaultValue(colPanels[0].getDefaultField().getText().trim());
		}
		return colInfo;
	}

	private boolean checkValues() {

		if (colPanels == null) {return false;}
		boolean filledName = true;
		boolean lenValid = true;
		boolean scaleValid = true;

		for (int i = 0; i < colPanels.length; i++) {
			// The loop stops at the first row with a blank name; length and scale are checked only
			// for rows that have a name.
			if (colPanels[i].getNameField().getText().trim().length() == 0) {
				filledName = false;
				break;
			} else {
				try {
					String length = colPanels[i].getLengthField().getText().trim();
					if (length.length() > 0) {
						Integer.parseInt(length);
					}
				}catch (Exception ex) {
					lenValid = false;
				}
				try {
					String scale = colPanels[i].getScaleField().getText().trim();
					if (scale.length() > 0) {
						Integer.parseInt(scale);
					}
				}catch (Exception ex) {
					scaleValid = false;
				}
			}
		}
		// Only one message is shown, with priority name, then length, then scale.
		if (!filledName) {
			ShowMessage.showError(MSG.TEXT_INFO_ENTER_VALID_COLUMN);	
		}else if (!lenValid) {
			ShowMessage.showError(MSG.TEXT_INFO_ENTER_VALID_LEN);	
		}else if (!scaleValid) {
			ShowMessage.showError(MSG.TEXT_INFO_ENTER_VALID_SCALE);	
		}
		// Non-short-circuit `&` on booleans gives the same result as `&&`; the method is true only
		// if all three checks passed.
		return filledName & lenValid & scaleValid;
	}

}
