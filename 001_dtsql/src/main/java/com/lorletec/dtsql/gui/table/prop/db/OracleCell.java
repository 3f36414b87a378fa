/*
 * Gives an Oracle-oriented property-table cell behaviour that depends on the name of the property
 * it edits. A Type change rebuilds the sub rows from shared per-type templates and locks rows that
 * do not apply to the chosen type. Parallel and Compress switch the editability of their sub
 * cells, and Data Type adds or drops a Dropped Table Recovery row. Managed By and Auto Resize swap
 * whole groups of dependent rows through updateSubData. Templates and lookup lists are static, are
 * set through the static setters and are shared by all instances.
 */
package com.lorletec.dtsql.gui.table.prop.db;

import com.lorletec.dtsql.gui.table.prop.MyCell;
import com.lorletec.dtsql.gui.table.prop.MyProperty;
import com.lorletec.dtsql.gui.table.prop.PropertiesPanel;

import java.util.HashMap;
import java.util.Vector;

public class OracleCell extends MyCell {
	public static final String PROP_COMMENT = "Comment";
	public static final String PROP_CACHE = "Cache";

	public static final String PROP_ENABLE_ROW_MOVE = "Enable Row Movement";
	public static final String PROP_MONITORING = "Monitoring";
	public static final String PROP_PARALLEL = "Parallel";
	/**
	 * Names with leading spaces are compared with equals against property names, so the
	 * indentation is part of each name and not just layout.
	 */
	public static final String PROP_PARALLEL_DEGREE = "    Degree";
	public static final String PROP_PARALLEL_INSTANCES = "    Instances";
	public static final String PROP_READ_ONLY = "Read Only";
	public static final String PROP_ROW_DEPENDENCES = "Row Dependences";
	public static final String PROP_TABLESPACE = "Table Space";
	
	public static final String PROP_PHYSICAL_PROP="Physical Properties ";
	public static final String PROP_PHY_PCTFREE="    Percentage of Free";
	public static final String PROP_PHY_PCTUSED="    Percentage of Used";
	public static final String PROP_PHY_INITRANS="    Initial Transaction";
	public static final String PROP_PHY_MAXTRANS="    Maximum  Transaction";
	public static final String PROP_PHY_RESULT_CACHE="    Result Cache";
	public static final String PROP_PHY_LOGGING="    Logging";
	public static final String PROP_PHY_SEGMENT_CREATION="    Segment Creation";
	public static final String PROP_PHY_COMPRESS="    Compress";
	public static final String PROP_PHY_COMPRESS_OPTS="        Compress Options";
	
	public static final String  PROP_STORAGE="Storage Parameters";
	public static final String PROP_STORAGE_INITIAL="    Initial Extent";
	public static final String PROP_STORAGE_INITIAL_SUFFIX="    Initial Extent Suffix";
	public static final String PROP_STORAGE_NEXT="    Next Extent";
	public static final String  PROP_STORAGE_NEXT_SUFFIX="    Next Extent Suffix";
	public static final String  PROP_STORAGE_PCTINCREASE="    Percent Increase Extent";
	public static final String  PROP_STORAGE_MINEXTENTS="    Minimum Extent";
	public static final String  PROP_STORAGE_MAXEXTENTS="    Maximum Extent";
	public static final String PROP_STORAGE_FREELIST_GROUPS="    Free List Group";
	public static final String PROP_STORAGE_FREELISTS="    Free List";
	public static final String PROP_STORAGE_MAXSIE="    Max Size";
	public static final String PROP_STORAGE_MAXSIE_SUFFIX="    Max Size Suffix";
	public static final String PROP_STORAGE_BUFFER_POOL="    Buffer Pool";
	public static final String PROP_STORAGE_FLASH_CACH="    Flash Cache";
	public static final String PROP_STORAGE_CELL_FLASH_CACH="    Cell Flash Cache";
	
	public static final String PROP_CHAR_USED="Character Used";
	public static final String PROP_VIRTUAL_COL="Virtual Column";
	public static final String PROP_ENCRYPT_ALGORITHM="Encrypt Algorithm";
	public static final String PROP_SALT="SALT";
	public static final String PROP_DATA_TYPE="Data Type";
	public static final String PROP_DB_PARTITION_GROUP="Database Partition Group";
	public static final String PROP_PAGESIZE="Page Size";
	public static final String PROP_PAGESIZE_SUFFIX="Page Size Suffix";
	
	public static final String PROP_MANAGED_BY="Managed By";
	public static final String PROP_CONTAINER_TYPE="    Container Type";
	public static final String PROP_CONTAINERSIZE="    Container Size";
	public static final String PROP_CONTAINERSIZE_SUFFIX="    Container Size Suffix";
	public static final String PROP_CONTAINER_NAME="    Container Name";
	public static final String PROP_PARTITION_NUM="    Partition Num";
	public static final String PROP_AUTORESIZE="    Auto Resize";
	public static final String PROP_INITIALSIZE="        Initial Size";
	public static final String PROP_INITIALSIZE_SUFFIX="        Initial Size Suffix";
	public static final String PROP_INCREASESIZE="        Increase Size";
	public static final String PROP_INCREASESIZE_SUFFIX="        Increase Size Suffix";
	public static final String PROP_MAXSIZE="        Max Size";
	public static final String PROP_MAXSIZE_SUFFIX="        Max Size Suffix";
	
	public static final String PROP_EXTENTSIZE="Extent Size";
	public static final String PROP_EXTENTSIZE_SUFFIX="Extent Size Suffix";
	public static final String PROP_PREFETCHSIZE="Prefetch Size";
	public static final String PROP_PREFETCHSIZE_SUFFIX="Prefetch Size Suffix";
	public static final String PROP_BUFFERPOOL="Buffer Pool";
	public static final String PROP_OVERHEAD="Over Head (ms)";
	public static final String PROP_FILE_SYSTEM_CACHING="File System Caching";
	public static final String PROP_TRANSFERRATE="Transfer Rate (ms)";
	public static final String PROP_DROPPED_TABLE_RECOVERY="Dropped Table Recovery";
	/**
	 * Row templates per column type, with a "default" entry for types that are not listed.
	 */
	private static HashMap<String, Vector<MyProperty>> standardColumnProps = null;
	private static Vector<String> tableSpaces = null;

	/**
	 * Rows to insert after Managed By, keyed by the selected Managed By value.
	 */
	private static HashMap<String, Vector<MyProperty>> managedByProps = null;

	/**
	 * Built lazily on first use; each list holds the row names cleared before a Managed By or Auto
	 * Resize change inserts new rows.
	 */
	private static Vector<String> managedRemoveList = null;

	private static Vector<String> autoResizeRemoveList = null;

	private static Vector<String> charList = null;
	private static Vector<String> encryptList = null;

	public OracleCell(int type, MyProperty property,
			boolean defaultNoValueColumn, PropertiesPanel propertiesPanel) {
		super(type, property, defaultNoValueColumn, propertiesPanel);
	}

	/**
	 * The flag blocks nested updates of this cell while it edits sub rows. An early return for a
	 * null value or property still clears the flag in finally, but it skips the parent update.
	 */
	public void update(boolean resetData) {
		if (isDisableUpdate()) {
			return;
		}

		try {
			setDisableUpdate(true);

			String v = getValue();
			if (v == null || getProperty() == null) {
				return;
			}

			// Only OracleCell sub cells are toggled, so label cells are left alone. Any value
			// other than "true", in any case, makes the sub cells read-only.
			if (PROP_PARALLEL.equals(getProperty().getName())
					|| "    Compress".equals(getProperty().getName())) {
				if (getSubList() != null && getSubList().size() > 0) {
					for (MyCell c : getSubList()) {
						if (c != null && c instanceof OracleCell) {
							c.setEditable("true".equalsIgnoreCase(getValue()));
						}
					}
				}
			} else if ("Type".equals(getProperty().getName())) {
				if (standardColumnProps != null && resetData) {
					HashMap<Integer, HashMap<Integer, MyCell>> dataList = new HashMap<Integer, HashMap<Integer, MyCell>>();

					Vector<MyProperty> props = standardColumnProps.get(v) == null ? standardColumnProps
							.get("default") : standardColumnProps.get(v);

					HashMap<Integer, MyCell> rowData = null;
					MyCell c0 = null;
					MyCell c1 = null;
					for (int i = 0; i < props.size(); i++) {
						if (props.get(i) != null) {
							rowData = new HashMap<Integer, MyCell>();

							c0 = new MyCell(TYPE_LABEL, new MyProperty(
									props.get(i).getName(), null, props.get(i)
											.getName()), true, null);

							// Value cells here are OracleCells bound to this panel, so a row such
							// as Parallel can react to its own edits.
							c1 = new OracleCell(
									props.get(i).getOptions() == null ? 3
											: 2,
									new MyProperty(props.get(i).getName(),
											props.get(i).getOptions(), props
													.get(i).getValue()), true,
									getPropertiesPanel());

							// Character Used stays editable only for character types. A Type of
							// "varchar2" upper-cases to VARCHAR2 and matches, while "number" does
							// not, so that row is locked.
							if (PROP_CHAR_USED.equalsIgnoreCase(props.get(i)
									.getName())) {
								if (!getCharList().contains(
										getValue().toUpperCase())) {
									c1.setEditable(false);
								}
							}
							// Encrypt Algorithm follows the same rule with the wider encrypt list;
							// for example, "long raw" becomes LONG RAW and stays editable.
							if (PROP_ENCRYPT_ALGORITHM.equalsIgnoreCase(props
									.get(i).getName())) {
								if (!getEncryptList().contains(
										getValue().toUpperCase())) {
									c1.setEditable(false);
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
			} else if (PROP_DATA_TYPE.equals(getProperty().getName())) {
				// The value of any existing Dropped Table Recovery row is saved before the row is
				// removed, with "false" used when there is no such row.
				HashMap<Integer, HashMap<Integer, MyCell>> dataList = getSubData();
				String droppedTableRecoveryValue = "false";
				for (int i = 0; i < dataList.size(); i++) {
					if (dataList.get(i) != null
							&& dataList.get(i).get(0) != null
							&& dataList.get(i).get(0).getProperty() != null
							&& PROP_DROPPED_TABLE_RECOVERY
									.equalsIgnoreCase(dataList.get(i).get(0)
											.getProperty().getName())) {
						droppedTableRecoveryValue = dataList.get(i).get(1)
								.getValue();
						// The row is removed and the rows after it move down one key; the loop
						// only looks at keys 0 to size-1, so a row at a higher key is missed.
						int lastKey = dataList.size() - 1;
						dataList.remove(i);
						for (int j = i + 1; j <= lastKey; j++) {
							if (dataList.containsKey(j)) {
								dataList.put(j - 1, dataList.remove(j));
							}
						}
						break;
					}
				}
				// Only a REGULAR data type gets the row back. Example: REGULAR with the row set to
				// true keeps true when updated again; switching to another type drops the row, and
				// switching back restores it as false.
				if ("REGULAR".equalsIgnoreCase(getValue())) {

					HashMap<Integer, MyCell> rowData = null;
					MyCell c0 = null;
					MyCell c1 = null;

					Vector<String> droppedTableRecoverys = new Vector<String>();
					droppedTableRecoverys.add("true");
					droppedTableRecoverys.add("false");

					rowData = new HashMap<Integer, MyCell>();

					c0 = new MyCell(TYPE_LABEL, new MyProperty(
							PROP_DROPPED_TABLE_RECOVERY, null,
							PROP_DROPPED_TABLE_RECOVERY), true, null);
					c1 = new OracleCell(TYPE_COMBOBOX, new MyProperty(
							PROP_DROPPED_TABLE_RECOVERY, droppedTableRecoverys,
							droppedTableRecoveryValue), true, null);

					rowData.put(0, c0);
					rowData.put(1, c1);

					// The new row goes at key size(), just after the renumbered rows.
					dataList.put(dataList.size(), rowData);
				}
			} else if (PROP_MANAGED_BY.equals(getProperty().getName())) {
				// Every container and auto-resize row is removed on each Managed By change. The
				// rows templated for the new value then go in right after the Managed By row; a
				// value with no template only removes.
				if (managedRemoveList == null) {
					managedRemoveList = new Vector<String>();
					managedRemoveList.add(PROP_CONTAINER_TYPE);
					managedRemoveList.add(PROP_CONTAINER_NAME);
					managedRemoveList.add(PROP_PARTITION_NUM);
					managedRemoveList.add(PROP_AUTORESIZE);
					managedRemoveList.add(PROP_INITIALSIZE);
					managedRemoveList.add(PROP_INITIALSIZE_SUFFIX);
					managedRemoveList.add(PROP_INCREASESIZE);
					managedRemoveList.add(PROP_INCREASESIZE_SUFFIX);
					managedRemoveList.add(PROP_MAXSIZE);
					managedRemoveList.add(PROP_MAXSIZE_SUFFIX);
				}
				updateSubData(managedRemoveList, PROP_MANAGED_BY,
						getManagedByProps().get(getValue()));
			} else if (PROP_AUTORESIZE.equals(getProperty().getName())) {
				if (autoResizeRemoveList == null) {
					autoResizeRemoveList = new Vector<String>();
					autoResizeRemoveList.add(PROP_INITIALSIZE);
					autoResizeRemoveList.add(PROP_INITIALSIZE_SUFFIX);
					autoResizeRemoveList.add(PROP_INCREASESIZE);
					autoResizeRemoveList.add(PROP_INCREASESIZE_SUFFIX);
					autoResizeRemoveList.add(PROP_MAXSIZE);
					autoResizeRemoveList.add(PROP_MAXSIZE_SUFFIX);
				}
				// When the value is true, the Auto Resize property's own sub list supplies the
				// size rows. Otherwise null makes updateSubData only remove them.
				if ("true".equalsIgnoreCase(getValue())) {
					updateSubData(autoResizeRemoveList, PROP_AUTORESIZE,
							getProperty().getSubList());
				} else {
					updateSubData(autoResizeRemoveList, PROP_AUTORESIZE, null);
				}
			}
		} finally {
			setDisableUpdate(false);
		}

		super.update(resetData);
	}
	
	/*
	 * Drops the rows named in removeList and renumbers the rest, then inserts
	 * one row per entry of propList right after the row named propName.
	 */
	private void updateSubData(Vector<String> removeList, String propName,
			Vector<MyProperty> propList) {
		// Rows are expected at keys 0 to size-1, with the label cell at column 0.
		HashMap<Integer, HashMap<Integer, MyCell>> dataList = getSubData();
		int dataListSize = dataList.size();
		int currentRowIndex = 0;
		// The first pass drops rows that are empty, lack a label name or are named in removeList,
		// and moves the rest down to consecutive keys from 0. Example: A, B, C at keys 0, 1, 2
		// with B removed leave A at 0 and C at 1.
		for (int i = 0; i < dataListSize; i++) {
			if (dataList.get(i) == null
					|| dataList.get(i).size() <= 0
					|| dataList.get(i).get(0) == null
					|| dataList.get(i).get(0).getProperty() == null
					|| dataList.get(i).get(0).getProperty().getName() == null
					|| removeList.contains(dataList.get(i).get(0).getProperty()
							.getName())) {
				dataList.remove(i);
			} else {
				dataList.put(currentRowIndex, dataList.remove(i));
				currentRowIndex++;
			}
		}

		if (propList == null || propList.size() <= 0) {
			return;
		}
		int size = propList.size();
		int indexInsert = -1;
		if (size > 0) {
			// Finds the key of the row labelled propName; new rows go just after it.
			for (int i = 0; i < dataListSize; i++) {
				if (dataList.get(i) == null || dataList.get(i).size() == 0) {
					continue;
				}
				if ((dataList.get(i).get(0) != null
						&& dataList.get(i).get(0).getProperty() != null && propName
							.equals(dataList.get(i).get(0).getProperty()
									.getName()))
						|| indexInsert >= 0) {
					if (propName.equals(dataList.get(i).get(0).getProperty()
							.getName())) {
						indexInsert = i;
						break;
					}
				}
			}

			// Rows after the anchor move up by the size of propList, walking down from the top key
			// so that no row is overwritten. Example: with the anchor at 3 and two new rows, keys
			// 4 and 5 move to 6 and 7, and the new rows take 4 and 5.
			if (indexInsert >= 0) {
				for (int i = dataListSize - 1; i > indexInsert; i--) {
					if (dataList.get(i) == null) {
						continue;
					}
					dataList.put(i + size, dataList.remove(i));
				}
			}

			HashMap<Integer, MyCell> rowData = null;
			MyCell c0 = null;
			MyCell c1 = null;
			int index = 1;
			for (MyProperty prop : propList) {
				if (prop == null || prop.getName() == null) {
					continue;
				}
				rowData = new HashMap<Integer, MyCell>();
				c0 = new MyCell(TYPE_LABEL, new MyProperty(
						prop.getName(), null, prop.getName()), true,
						null);
				c1 = new OracleCell(
						(prop.getOptions() == null ? 3
								: 2),
						new MyProperty(prop.getName(),
								prop.getOptions(), prop.getValue()),
						true, null);
				// The template's nested properties are copied into the new cell, so an inserted
				// Auto Resize row can later insert them when set to true.
				c1.getProperty().getSubList()
						.addAll(prop.getSubList());
				c1.setPropertiesPanel(getPropertiesPanel());
				// New value cells share this map, so their own updateSubData calls edit the same
				// rows as this cell.
				c1.setSubData(dataList);

				rowData.put(0, c0);
				rowData.put(1, c1);

				dataList.put(indexInsert + index, rowData);
				index++;
			}
		}
	}

	public static Vector<String> getTableSpaces() {
		return tableSpaces;
	}

	public static void setTableSpaces(Vector<String> tableSpaces) {
		OracleCell.tableSpaces = tableSpaces;
	}

	public static void setStandardColumnProps(
			HashMap<String, Vector<MyProperty>> standardColumnProps) {
		// Only the first non-null map is kept; later calls are ignored.
		if (OracleCell.standardColumnProps == null)
			OracleCell.standardColumnProps = standardColumnProps;
	}

	public static HashMap<String, Vector<MyProperty>> getStandardColumnProps() {
		return standardColumnProps;
	}

	public static HashMap<String, Vector<MyProperty>> getManagedByProps() {
		return managedByProps;
	}

	public static void setManagedByProps(
			HashMap<String, Vector<MyProperty>> managedByProps) {
		// Only the first non-null map is kept, as with the column templates.
		if (OracleCell.managedByProps == null)
			OracleCell.managedByProps = managedByProps;
	}

	/**
	 * Lazily built lists of upper-case type names, compared in update against the upper-cased Type
	 * value.
	 */
	private Vector<String> getCharList() {
		if (charList == null) {
			charList = new Vector<String>();
			charList.add("VARCHAR2");
			charList.add("CHAR");
			charList.add("VARCHAR");
		}

		return charList;
	}

	private Vector<String> getEncryptList() {
		if (encryptList == null) {
			encryptList = new Vector<String>();
			encryptList.add("VARCHAR2");
			encryptList.add("CHAR");
			encryptList.add("NUMBER");
			encryptList.add("DATE");
			encryptList.add("LONG RAW");
			encryptList.add("NVARCHAR2");
			encryptList.add("NCHAR");
			encryptList.add("CLOB");
			encryptList.add("NCLOB");
			encryptList.add("BLOB");
			encryptList.add("FLOAT");

			encryptList.add("DOUBLE PRECISION");
			encryptList.add("REAL");
			encryptList.add("VARCHAR");
		}

		return encryptList;
	}
}
