/*
 * Shows the data types a database reports as a sortable, single-selection table inside a scroll
 * pane. A caller passes TypeInfo records to updateUI, and parseData turns each record into 15
 * display strings. getSQLType, getNullable and getSearchable translate the numeric codes into
 * labels. parseData then sorts the rows by type name, and updateUI swaps a newly built table into
 * the scroll pane. The map from SQL type code to label is built once and kept for later calls.
 */
package com.lorletec.dtsql.gui.meta;

import com.lorletec.dtsql.gui.table.MyTable;
import com.lorletec.dtsql.gui.table.ResultTableModel;
import com.lorletec.dtsql.sql.objs.TypeInfo;

import java.awt.BorderLayout;
import java.sql.DatabaseMetaData;
import java.sql.Types;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class DataTypesPanel extends JPanel {
	private static final long serialVersionUID = 2310010394372412452L;

	/**
	 * The panel's only child. updateUI replaces its viewport on each call, so the previous table
	 * is dropped rather than stacked under the new one.
	 */
	private JScrollPane scrollPane = new JScrollPane();
	/**
	 * Stays null until the first getSQLType call builds it, and is reused on every call after
	 * that.
	 */
	private HashMap<Integer, String> sqlTypes = null;

	/**
	 * Fifteen headers. parseData fills values[0] to values[14] in this same order, so adding or
	 * moving a column means changing both places.
	 */
	private String[] colNames = { "Data Type", "SQL Type", "Precision", "Literal Prefix", "Literal Suffix ", "Create Params", "Nullable",
	      "Case Sensitive", "Searchable ", "Unsigned", "Fixed Prec Scale", "Auto Increment", "Local Type Name", "Min Scale", "Max Scale" };
	/**
	 * Pixel widths, matched by position to colNames. Both arrays hold 15 entries and must stay the
	 * same length.
	 */
	private int[] colSizes = { 160, 160, 120, 120, 120, 200, 120, 120, 120, 120, 120, 120, 160, 120, 120 };

	public DataTypesPanel() {
		super();
		setLayout(new BorderLayout());
		add(BorderLayout.CENTER, scrollPane);
	}

	/**
	 * Builds a new model and table on each call. types must not be null, because parseData calls
	 * types.size() on it.
	 */
	public void updateUI(Vector<TypeInfo> types) {
		Vector<Object[]> data = parseData(types);
		ResultTableModel tModel = new ResultTableModel(data, colNames, null);
		MyTable table = new MyTable(tModel);
		table.setAutoCreateRowSorter(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setCellSelectionEnabled(true);
		tModel.resizeColumnWidth(table, colSizes, colNames, null, false);
		scrollPane.setViewportView(table);
	}

	/**
	 * Returns one String[15] per non-null TypeInfo, each cell prefixed by a single space, with
	 * rows ordered by type name ignoring case.
	 */
	private Vector<Object[]> parseData(Vector<TypeInfo> types) {
		Vector<Object[]> data = new Vector<Object[]>();
		if (data != null) {
			String[] values = null;
			TypeInfo info = null;
			for (int i = 0; i < types.size(); i++) {
				values = new String[colNames.length];
				info = types.elementAt(i);
				// Null entries in the vector are skipped, so the row count can be lower than
				// types.size().
				if (info != null) {
					values[0] = new StringBuilder(" ").append(info.getTypeName()).toString();
					// The code becomes a name with the code in parentheses, e.g. Types.INTEGER
					// shows as " INTEGER(4)".
					values[1] = new StringBuilder(" ").append(getSQLType(info.getDataType())).toString();
					values[2] = new StringBuilder(" ").append(String.valueOf(info.getPrecision())).toString();
					values[3] = new StringBuilder(" ").append(info.getLiteralPrefix()).toString();
					values[4] = new StringBuilder(" ").append(info.getLiteralSuffix()).toString();
					values[5] = new StringBuilder(" ").append(info.getCreateParams()).toString();
					values[6] = new StringBuilder(" ").append(getNullable(info.getNullable())).toString();
					// Each boolean flag is shown as "Yes" or "No".
					values[7] = new StringBuilder(" ").append(info.isCaseSesitive() ? "Yes" : "No").toString();
					values[8] = new StringBuilder(" ").append(getSearchable(info.getSearchable())).toString();
					values[9] = new StringBuilder(" ").append(info.isUnsighedAttribute() ? "Yes" : "No").toString();
					values[10] = new StringBuilder(" ").append(info.isFixedPrecScale() ? "Yes" : "No").toString();
					values[11] = new StringBuilder(" ").append(info.isAutoIncrement() ? "Yes" : "No").toString();
					values[12] = new StringBuilder(" ").append(info.getLocalTypeName()).toString();
					values[13] = new StringBuilder(" ").append(String.valueOf(info.getMinScale())).toString();
					values[14] = new StringBuilder(" ").append(String.valueOf(info.getMaxScale())).toString();

					data.add(values);
				}
			}
		}
		// sort
		for (int i = 0; i < data.size(); i++) {
			Object[] origVals = data.elementAt(i);
			for (int k = i + 1; k < data.size(); k++) {
				Object[] destVals = data.elementAt(k);
				// This is an exchange sort: each later row k is compared with the row now at
				// position i, and they swap when the later name sorts first. Example: with "
				// varchar" at 0 and " int" at 1, the comparison at i=0, k=1 is positive, so " int"
				// moves to 0.
				if (origVals[0] != null && destVals[0] != null && origVals[0].toString().compareToIgnoreCase(destVals[0].toString()) > 0) {
					// Removing k first keeps index i valid, because k > i. The two inserts then
					// put each row at the other's old position.
					data.remove(k);
					data.remove(i);
					data.insertElementAt(destVals, i);
					data.insertElementAt(origVals, k);
					// origVals must follow the new occupant of position i, so later k values are
					// compared against the smallest name found so far.
					origVals = destVals;
				}
			}
		}
		return data;
	}

	/**
	 * typeNoNulls maps to "No", typeNullableUnknown to "Unknown", and any other value, including
	 * typeNullable, to "Yes".
	 */
	private String getNullable(int nullValue) {
		if (nullValue == DatabaseMetaData.typeNoNulls) return "No";
		else if (nullValue == DatabaseMetaData.typeNullableUnknown) return "Unknown";
		return "Yes";
	}

	/**
	 * Any value other than typePredNone, 12 or typePredBasic is shown as plain "Yes".
	 */
	private String getSearchable(int value) {
		if (value == DatabaseMetaData.typePredNone) return "No";
		else if (value == 12) return "Yes(Only with WHERE..LIKE)";
		else if (value == DatabaseMetaData.typePredBasic) return "Yes(except for WHERE..LIKE)";
		return "Yes";
	}

	/**
	 * Returns a label such as "VARCHAR(12)": the java.sql.Types name followed by its numeric code.
	 */
	private String getSQLType(int type) {
		if (sqlTypes == null) {
			sqlTypes = new HashMap<Integer, String>();
			sqlTypes.put(Types.BIT, "BIT(-7)");
			sqlTypes.put(Types.TINYINT, "TINYINT(-6)");
			sqlTypes.put(Types.SMALLINT, "SMALLINT(5)");
			sqlTypes.put(Types.INTEGER, "INTEGER(4)");
			sqlTypes.put(Types.BIGINT, "BIGINT(-5)");
			sqlTypes.put(Types.FLOAT, "FLOAT(6)");
			sqlTypes.put(Types.REAL, "REAL(7)");
			sqlTypes.put(Types.DOUBLE, "DOUBLE(8)");
			sqlTypes.put(Types.NUMERIC, "NUMERIC(2)");
			sqlTypes.put(Types.DECIMAL, "DECIMAL(3)");
			sqlTypes.put(Types.CHAR, "CHAR(1)");
			sqlTypes.put(Types.VARCHAR, "VARCHAR(12)");
			sqlTypes.put(Types.LONGVARCHAR, "LONGVARCHAR(-1)");
			sqlTypes.put(Types.DATE, "DATE(91)");
			sqlTypes.put(Types.TIME, "TIME(92)");
			sqlTypes.put(Types.TIMESTAMP, "TIMESTAMP(93)");
			sqlTypes.put(Types.BINARY, "BINARY(-2)");
			sqlTypes.put(Types.VARBINARY, "VARBINARY(-3)");
			sqlTypes.put(Types.LONGVARBINARY, "LONGVARBINARY(-4)");
			sqlTypes.put(Types.NULL, "NULL(0)");
			sqlTypes.put(Types.OTHER, "OTHER(1111)");
			sqlTypes.put(Types.JAVA_OBJECT, "JAVA_OBJECT(2000)");
			sqlTypes.put(Types.DISTINCT, "DISTINCT(2001)");
			sqlTypes.put(Types.STRUCT, "STRUCT(2002)");
			sqlTypes.put(Types.ARRAY, "ARRAY(2003)");
			sqlTypes.put(Types.BLOB, "BLOB(2004)");
			sqlTypes.put(Types.CLOB, "CLOB(2005)");
			sqlTypes.put(Types.REF, "REF(2006)");
			sqlTypes.put(Types.DATALINK, "DATALINK(70)");
			sqlTypes.put(Types.BOOLEAN, "BOOLEAN(16)");
			sqlTypes.put(Types.ROWID, "ROWID(-8)");
			sqlTypes.put(Types.NCHAR, "NCHAR(-15)");
			sqlTypes.put(Types.NVARCHAR, "NVARCHAR(-9)");
			sqlTypes.put(Types.LONGNVARCHAR, "LONGNVARCHAR(-16)");
			sqlTypes.put(Types.NCLOB, "NCLOB(2011)");
			sqlTypes.put(Types.SQLXML, "SQLXML(2009)");
		}

		// Any code not in the map falls back to "OTHER(1111)", the same label that Types.OTHER
		// gets.
		if (sqlTypes.get(type) == null) return "OTHER(1111)";
		return sqlTypes.get(type);
	}

	@Override
	public String toString() {
		// A fixed label, returned in place of Swing's default component description.
		return "DataTypes";
	}
}
