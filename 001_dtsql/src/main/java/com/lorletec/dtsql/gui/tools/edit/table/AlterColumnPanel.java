/*
 * Lets the user pick an existing column of a table, change its type, length and scale, and then
 * run the resulting ALTER statement or preview it. The constructor loads the table's column
 * descriptions through `NodeTools` and the supported type lists, and then `initialize` builds a
 * name combo box, a type combo box and two text fields. Choosing a name calls `setColumnName`,
 * which copies that column's stored type, length and scale into the controls. Choosing a type
 * calls `changeType`, which enables or clears the length and scale fields. `genSQL` reads the
 * controls back into a `ColumnInfo`, and `execute` passes its statement to `ExecuteSQL` while
 * `showSQL` passes it to `SQLFrame`.
 */
package com.lorletec.dtsql.gui.tools.edit.table;

import com.lorletec.dtsql.gui.exec.ExecuteSQL;
import com.lorletec.dtsql.gui.tools.MainPanel;
import com.lorletec.dtsql.gui.tools.SQLFrame;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.sql.objs.TypeInfo;
import com.lorletec.dtsql.util.NodeTools;
import com.lorletec.dtsql.util.Tools;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Panel to alter a column of a table.
 */
public class AlterColumnPanel extends MainPanel {

	private static final long serialVersionUID = -8315346052580118368L;
	private static final int SPACE = 30;
	/**
	 * Items in `nameBox` are added in this vector's order, so a combo box index is used directly
	 * as an index into it.
	 */
	private Vector<ColumnInfo> columnVec = null;
	private Vector<TypeInfo> typeVec = null;
	private String colName = null;
	private Vector<String> typeLenVec = null;
	private Vector<String> typeScaleVec = null;
	
	private JComboBox nameBox = null;
	private JComboBox typeBox = null;
	private JTextField lenField = null;
	private JTextField scaleField = null;
	
	/** En konstruerer for panelet.
	 * 
	 * @param session Session
	 * @param catalog String
	 * @param schema String
	 * @param tableName String
	 * @param colName String
	 */
	public AlterColumnPanel(Session session, String catalog, String schema, String tableName,String colName) {

		super(session, catalog, schema, tableName);
		this.colName = colName;
		this.columnVec = NodeTools.getColumnInfo(session, catalog, schema, tableName);
		this.typeVec = session.getDbSubData().getSupportedDataTypes();
		if (session.getDbSubData() != null) {
			typeLenVec = session.getDbSubData().getDataTypesWithLen();
			typeScaleVec = session.getDbSubData().getDataTypesWithScale();
		}
		// Empty lists replace missing ones so that the `contains` calls in `changeType` never run
		// on null.
		if (typeLenVec == null) {
			typeLenVec = new Vector<String>();
		}
		if (typeScaleVec == null) {
			typeScaleVec = new Vector<String>();
		}
		initialize();
	}


	/**
	 * This method initializes this
	 * 
	 */
	public void initialize() {

		this.setLayout(null);
		this.setPreferredSize(new Dimension(460,120));
		this.setBounds(0,0,460,125);
		int x = 0;
		int y = 20;
		if (x > 9999) {
			x = 50;
		} else if (x > 999) {
			x = 45;
		} else if (x > 99) {
			x = 40;
		} else {
			x = 35;
		}
		JLabel tableLabel = new JLabel(MSG.LABEL_TABLE_NAME + " : "+getTableWithSchema());
		tableLabel.setBounds(20, 10, 320, 20);
		this.add(tableLabel);
		y+=30;
		// Horizontal offsets for the label row and the control row are the same: name at 20, type
		// at 220, length at 370 and scale at 415, so labels line up over their fields.
		int start = 20;
		int height = 20;
		JLabel nameLabel = new JLabel(MSG.LABEL_NAME);
		nameLabel.setBounds(start, y, 90, height);
		start += 200;
		JLabel typeLabel = new JLabel(MSG.LABEL_TYPE);
		typeLabel.setBounds(start, y, 140, height);
		start += 150;
		JLabel lengthLabel = new JLabel(MSG.LABEL_LENGTH);
		lengthLabel.setBounds(start, y, 40, height);
		start += 45;
		JLabel scaleLabel = new JLabel(MSG.LABEL_SCALE);
		scaleLabel.setBounds(start, y, 40, height);
		start += 50;

		this.add(nameLabel);
		this.add(typeLabel);
		this.add(lengthLabel);
		this.add(scaleLabel);
		y+=SPACE;
		start = 20;
		nameBox = new JComboBox();
		for (int i = 0; i < this.columnVec.size(); i++) {
			nameBox.addItem(this.columnVec.elementAt(i).getColumnName());
		}
		// The listener is added after the names are filled in, and from then on each selection
		// change refills the type, length and scale controls.
		nameBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setColumnName();
			}
		});

		nameBox.setBounds(start,y,190, height);
		start += 200;
		typeBox = new JComboBox();
		typeBox.setBounds(start,y,140, height);
		for (int i = 0; i < typeVec.size(); i++) {
			typeBox.addItem(typeVec.elementAt(i).getTypeName());
		}
		typeBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changeType();
			}
		});
		start += 150;
		lenField = new JTextField();
		lenField.setBounds(start,y,40, height);
		start += 45;
		scaleField = new JTextField();
		scaleField.setBounds(start,y,40, height);
		start += 50;
		y = y+SPACE+height;
		
		this.add(nameBox);
		this.add(typeBox);
		this.add(lenField);
		this.add(scaleField);
		// With no preselected column, the controls are filled directly for the current selection;
		// otherwise `setSelectedItem` selects the given name, and the box's action listener fills
		// the controls.
		if (colName == null) {
			setColumnName();
		}else {
			nameBox.setSelectedItem(colName);
		}	

	}

	private void changeType() {

		String type = Tools.getSelectedItem(typeBox);
		if (type != null) {
			// Length is editable for types in either list and scale only for types in the scale
			// list, so a type found only in the scale list enables both fields.
			lenField.setEditable(typeLenVec.contains(type) || typeScaleVec.contains(type));
			scaleField.setEditable(typeScaleVec.contains(type));
			// A field that becomes non-editable is also cleared, so leftover numbers are not read
			// back by `genSQL`.
			if (!lenField.isEditable()) {lenField.setText("");}
			if (!scaleField.isEditable()) {scaleField.setText("");}
		}
	}

	/**
	 * Kører SQL på databasen.
	 */
	@Override
	public void execute() {

		if (checkValues()) {
			ExecuteSQL.executeSQL(getSession(), genSQL(), getCatalog(), null,true,false,false,false, NewLoader.ACTION_COLUMN_ALTER);
		}
	}

	/**
	 * Viser SQL til databasen i SQLFrame.
	 */
	@Override
	public void showSQL() {

		if (checkValues()) {
			SQLFrame.getInstance().showSQL(getSession(),genSQL(), getCatalog(),NewLoader.ACTION_COLUMN_ALTER);
		}
	}

	private String genSQL() {
		// Without a session or database helper, the statement is an empty string.
		if (getSession() != null && getSession().getDbSubData() != null) {
			ColumnInfo oldInfo = new ColumnInfo();
			oldInfo.setTableSchema(getSchema());
			oldInfo.setName(getTable());
			
			oldInfo.setColumnName(Tools.getSelectedItem(nameBox));
			oldInfo.setTypeName(Tools.getSelectedItem(typeBox));
			// Length and scale text are converted with 0 passed as the fallback argument to
			// `Tools.getInt`.
			oldInfo.setNumericLen(Tools.getInt(lenField.getText().trim(),0));
			oldInfo.setNumericScale(Tools.getInt(scaleField.getText().trim(),0));
			// The column keeps its nullability and default, which the statement may restate.
			if (nameBox.getSelectedIndex() >= 0) {
				oldInfo.setNullable(columnVec.elementAt(nameBox.getSelectedIndex()).getNullable());
				oldInfo.setDefaultValue(columnVec.elementAt(nameBox.getSelectedIndex()).getDefaultValue());
			}
			// The same form values are then passed to `alterColumnSQL` as both the old and the new
			// column description, one of them as a clone.
			ColumnInfo newInfo = oldInfo.clone();
			return (getSession().getDbSubData().alterColumnSQL(oldInfo, newInfo));
		}else {
			return "";
		}
	}

	/**
	 * Always true, so `execute` and `showSQL` proceed without checking any input.
	 */
	private boolean checkValues() {

		return true;
	}

	private void setColumnName() {

		String colName = Tools.getSelectedItem(nameBox);
		if (colName != null) {
			for (int i = 0; i < columnVec.size(); i++) {
				// Every column is compared with the selected name, and each match writes its
				// values into the controls.
				if (columnVec.elementAt(i).getColumnName().equals(colName.toString())) {
					// Selecting the type fires `changeType` before the length and scale are
					// written, so a type that takes neither has its fields cleared.
					typeBox.setSelectedItem(columnVec.elementAt(i).getTypeName());
					// Length comes from `getMaxLength`, not from the numeric length, and only
					// positive length and scale values are written, so a column with length 0
					// leaves the field unchanged.
					int length = columnVec.elementAt(i).getMaxLength();
					if (length > 0) {
						lenField.setText(String.valueOf(length));
					}
					int scale = columnVec.elementAt(i).getNumericScale();
					if (scale > 0) {
						scaleField.setText(String.valueOf(scale));
					}
				}
			}
		}
	}

}
