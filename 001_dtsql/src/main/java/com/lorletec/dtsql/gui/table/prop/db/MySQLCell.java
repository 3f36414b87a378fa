/*
 * Gives a MySQL property-table cell its behaviour. When a column's Type value changes, the cell
 * rebuilds the rows beneath it from a shared map of per-type property templates. When a Character
 * Set value changes, it retitles and refills the dependent Character Type or Collation row. The
 * lookup data lives in static fields, so it is configured once through the static setters and seen
 * by every instance. update does its own work under the disable-update flag and then hands on to
 * the parent's update.
 */
package com.lorletec.dtsql.gui.table.prop.db;

import com.lorletec.dtsql.gui.table.prop.MyCell;
import com.lorletec.dtsql.gui.table.prop.MyProperty;
import com.lorletec.dtsql.gui.table.prop.PropertiesPanel;

import java.util.HashMap;
import java.util.Vector;

public class MySQLCell extends MyCell {
	public static final String PROP_AUTO_INCRE = "Auto Increment";
	public static final String PROP_UNSIGNED = "Unsigned";
	public static final String PROP_ZERO_FILL = "Zero Fill";
	public static final String PROP_DECIMALS = "Decimals";
	public static final String PROP_ON_UPDATE = "On Update Current";

	public static final String PROP_CHARSET = "Character Set";
	public static final String PROP_CHARSET_TYPE = "Character Type";
	public static final String PROP_COLLATION = "Collation";
	public static final String PROP_BINARY = "Binary";

	public static final String PROP_VALUES = "Values";
	public static final String PROP_COMMENT = "Comment";

	public static final String PROP_AVE_ROW_LEN = "Average Row Length";
	public static final String PROP_CHECKSUM = "Checksum";
	public static final String PROP_DATA_DIR = "Data Directory";
	public static final String PROP_DELAY_KEY_WRITE = "Delay Key Write";
	public static final String PROP_ENGINE = "Engine";
	public static final String PROP_INDEX_DIR = "Index Directory";
	public static final String PROP_INSERT_METHOD = "Insert Method";
	public static final String PROP_MAX_ROWS = "Maximum Rows";
	public static final String PROP_MIN_ROWS = "Minimum Rows";
	public static final String PROP_PACK_KEYS = "Pack Keys";
	public static final String PROP_PASSWORD = "Password";
	public static final String PROP_ROW_FORMAT = "Row Format";

	public static final int CELL_CHARSET = 101;
	public static final int CELL_CHARSET_TYPE = 102;
	public static final int CELL_COLLATION = 103;

	public static final int CELL_NON_VARCHAR = 200;
	public static final int CELL_VARCHAR = 201;
	/**
	 * Template rows per column type name, with a "default" entry used for a type that has no entry
	 * of its own.
	 */
	private static HashMap<String, Vector<MyProperty>> standardColumnProps = null;
	/**
	 * Maps a character set name to the collation names offered for it; charset holds this map's
	 * keys.
	 */
	private static HashMap<String, Vector<String>> charsetMap = null;
	private static Vector<String> charset = null;
	private static Vector<String> charsetType = null;
	private static Vector<String> tableEngines = null;
	private static String defaultEngine = null;

	public MySQLCell(int type, MyProperty property,
			boolean defaultNoValueColumn, PropertiesPanel propertiesPanel) {
		super(type, property, defaultNoValueColumn, propertiesPanel);
	}

	/**
	 * The flag stops nested calls to update on this cell while it rebuilds or retitles sub cells.
	 * finally clears it even if a step throws, and only then does the parent update run.
	 */
	public void update(boolean resetData) {
		if (isDisableUpdate()) {
			return;
		}

		try {
			setDisableUpdate(true);
			String v = getValue();
			if ("Type".equals(getProperty().getName())) {
				if (standardColumnProps != null && resetData) {
					HashMap<Integer, HashMap<Integer, MyCell>> dataList = new HashMap<Integer, HashMap<Integer, MyCell>>();

					Vector<MyProperty> props = standardColumnProps.get(v) == null ? standardColumnProps
							.get("default") : standardColumnProps.get(v);

					HashMap<Integer, MyCell> rowData = null;
					MyCell c0 = null;
					MyCell c1 = null;
					MyCell charSet = null;
					// Each template property becomes one row keyed by its index, with the label
					// cell at column 0 and the value cell at column 1; a null template entry
					// leaves that key absent.
					for (int i = 0; i < props.size(); i++) {
						if (props.get(i) != null) {
							rowData = new HashMap<Integer, MyCell>();

							// The Character Set row gets a MySQLCell so that its own update can
							// drive the rows linked to it. Its cell type records whether the
							// column is varchar, which later decides between a Collation and a
							// Character Type row.
							if (PROP_CHARSET.equals(props.get(i).getName())) {
								c0 = new MySQLCell(TYPE_LABEL,
										new MyProperty(props.get(i).getName(),
												null, props.get(i).getName()),
										true, null);
								c1 = new MySQLCell(
										TYPE_COMBOBOX,
										new MyProperty(
												props.get(i).getName(),
												props.get(i).getOptions(),
												props.get(i).getValue()),
										true, null);
								charSet = c1;
								if (v.equals("varchar")) {
									charSet.setCellType(CELL_VARCHAR);
								} else {
									charSet.setCellType(CELL_NON_VARCHAR);
								}

								((MySQLCell) c1)
										.setPropertiesPanel(getPropertiesPanel());
							} else {
								c0 = new MyCell(TYPE_LABEL,
										new MyProperty(props.get(i).getName(),
												null, props.get(i).getName()),
										true, null);

								// Value cells use type 3 when the template has no options and 2
								// when it has.
								c1 = new MyCell(
										props.get(i).getOptions() == null ? 3
												: 2,
										new MyProperty(
												props.get(i).getName(),
												props.get(i).getOptions(),
												props.get(i).getValue()),
										true, null);
								// A Character Type or Collation row is linked only if the
								// Character Set cell was built earlier in this loop, so the
								// template must list Character Set first. Label and value are
								// added as a pair, so one linked row gives a sub list of two
								// cells.
								if (PROP_CHARSET_TYPE.equals(props.get(i)
										.getName())
										|| PROP_COLLATION.equals(props.get(i)
												.getName())) {
									if (charSet != null) {
										charSet.getSubList().add(c0);
										charSet.getSubList().add(c1);
									}
								}
							}

							rowData.put(0, c0);
							rowData.put(1, c1);

							dataList.put(i, rowData);
						}
					}

					setSubData(dataList);
				}

				getTable();
			} else if (PROP_CHARSET.equals(getProperty().getName())
					&& getCharsetMap() != null) {
				v = getValue();
				if (getSubList() != null) {
					// With one linked pair, index 0 is its label and index 1 its value. A varchar
					// column always shows Collation, with the options mapped to the chosen
					// charset.
					if (getSubList().size() == 2) {
						if (getCellType() == CELL_VARCHAR) {
							getSubList().get(0).getProperty()
									.setName(PROP_COLLATION);
							getSubList().get(1).getProperty()
									.setName(PROP_COLLATION);
							getSubList().get(0).updateOption(PROP_COLLATION);

							if (getCharsetMap().get(v) != null) {
								getSubList()
										.get(1)
										.updateOptions(getCharsetMap().get(v));
							}
						} else {
							// Example: for a non-varchar column with charset "(none)", both cells
							// are renamed Character Type and the value cell loads the charsetType
							// list; any other charset switches them back to Collation.
							if ("(none)".equals(v)) {
								getSubList().get(0).getProperty()
										.setName(PROP_CHARSET_TYPE);
								getSubList().get(1).getProperty()
										.setName(PROP_CHARSET_TYPE);

								getSubList().get(0)
										.updateOption(PROP_CHARSET_TYPE);
								getSubList().get(1)
										.updateOptions(getCharsetType());
							} else {
								getSubList().get(0).getProperty()
										.setName(PROP_COLLATION);
								getSubList().get(1).getProperty()
										.setName(PROP_COLLATION);
								getSubList().get(0).updateOption(PROP_COLLATION);

								if (getCharsetMap().get(v) != null) {
									getSubList()
											.get(1)
											.updateOptions(
													getCharsetMap().get(v));
								}
							}
						}
					} else if (getSubList().size() == 1) {
						// A single linked cell only has its options refilled, with no renaming; a
						// charset with no map entry leaves the options as they are.
						if (getCharsetMap().get(v) != null) {
							getSubList().get(0)
									.updateOptions(getCharsetMap().get(v));
						}
					}
				}
			}
		} finally {
			setDisableUpdate(false);
		}

		super.update(resetData);
	}

	public static void setStandardColumnProps(
			HashMap<String, Vector<MyProperty>> standardColumnProps) {
		// Only the first non-null map is kept; later calls are ignored.
		if (MySQLCell.standardColumnProps == null)
			MySQLCell.standardColumnProps = standardColumnProps;
	}

	/**
	 * Replaces the map and rebuilds charset from its non-null keys, in the map's iteration order
	 * rather than sorted; a null map leaves charset null.
	 */
	public static void setCharsetMap(HashMap<String, Vector<String>> charsetMap) {
		MySQLCell.charsetMap = charsetMap;
		charset = null;
		if (charsetMap != null) {
			charset = new Vector<String>();
			Object[] objs = charsetMap.keySet().toArray();
			if (objs != null) {
				for (Object o : objs) {
					if (o != null) {
						charset.add(o.toString());
					}
				}
			}
		}
	}

	public static Vector<String> getCharsetType() {
		return charsetType;
	}

	public static void setCharsetType(Vector<String> charsetType) {
		MySQLCell.charsetType = charsetType;
	}

	public static HashMap<String, Vector<String>> getCharsetMap() {
		return charsetMap;
	}

	public static Vector<String> getCharset() {
		return charset;
	}

	public static HashMap<String, Vector<MyProperty>> getStandardColumnProps() {
		return standardColumnProps;
	}

	public static Vector<String> getTableEngines() {
		return tableEngines;
	}

	public static void setTableEngines(Vector<String> tableEngines) {
		MySQLCell.tableEngines = tableEngines;
	}

	public static String getDefaultEngine() {
		return defaultEngine;
	}

	public static void setDefaultEngine(String defaultEngine) {
		MySQLCell.defaultEngine = defaultEngine;
	}

}
