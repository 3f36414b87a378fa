/*
 * Generates Oracle SQL text for schema objects such as tables, views, indexes, triggers,
 * constraints, routines and sequences, and adds Oracle data-dictionary queries, editor tabs,
 * paging, explain-plan and value conversion on top of BaseDialect. The create methods build
 * statements from model objects, while the *For variants and getSqlText first ask the dictionary
 * through fetchSourceText (ALL_SOURCE or DBMS_METADATA.GET_DDL) and fall back to generation. Table
 * options make a round trip: getTableProperties defines the editable keys, getTableDdl fills those
 * keys from ALL_TABLES and ALL_TAB_COLS, and createTableSql reads them back, so each key string,
 * leading spaces included, must match in all three. Tablespace names and per-column property
 * defaults are cached in static TablespaceNode state on first use, and line breaks come from the
 * chained editor options in ConfigRegistry.
 */
package com.lorletec.dtsql.ddl;

import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.metadata2.JdbcMetadataReader;
import com.lorletec.dtsql.jdbc.ResultSetValues;
import com.lorletec.dtsql.model.Column;
import com.lorletec.dtsql.model.Constraint;
import com.lorletec.dtsql.db.model.ConstraintColumn;
import com.lorletec.dtsql.db.model.DataType;
import com.lorletec.dtsql.model.DbObject;
import com.lorletec.dtsql.model.Descriptor;
import com.lorletec.dtsql.model.Group;
import com.lorletec.dtsql.model.IndexColumn;
import com.lorletec.dtsql.model.NamedNode;
import com.lorletec.dtsql.model.NamedTyped;
import com.lorletec.dtsql.model.Parameter;
import com.lorletec.dtsql.model.Query;
import com.lorletec.dtsql.model.Table;
import com.lorletec.dtsql.model.Trigger;
import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.metadata.MetadataQueries;
import com.lorletec.dtsql.d.dialog.EditorTabs;
import com.lorletec.dtsql.d.dialog.SqlEditor;
import com.lorletec.dtsql.ui.grid.property.FormField;
import com.lorletec.dtsql.grid.Setting;
import com.lorletec.dtsql.grid.TablePanel;
import com.lorletec.dtsql.grid.cell.TablespaceNode;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.util.HexUtil;
import com.lorletec.dtsql.util.SqlUtils;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * ORACLE Dialect.
 */
public final class OracleDdlGenerator extends BaseDialect {

	/**
	 * Group-based column rendering is not produced by this dialect; this and the next two
	 * overrides return an empty string whatever they receive.
	 */
	@Override
	public final String renderColumnDef(final Group group) {

		return "";

	}

	@Override
	public final String renderColumnChange(final Group columnNew,
			final Group columnOld) {

		return "";

	}

	@Override
	public final String renderColumnDrop(final Group columnOld) {

		return "";

	}

	/**
	 * Builds a multi-line ALTER TABLE ... ADD statement from the column's own catalog and table
	 * name; precision, and then scale, are appended only when positive, so precision 10 and scale
	 * 2 give NUMBER(10,2), and precision 10 with scale 0 gives NUMBER(10).
	 */
	@Override
	public final String addColumnSql(final Column column,
			final Vector quotedTypes) {

		String lineSeparator = ConfigRegistry.getChainedEditorOptions()
				.getLineSeparator();

		final StringBuffer ddl = new StringBuffer();
		ddl.append("ALTER TABLE" + lineSeparator);
		ddl.append("    " + SqlUtils.joinQualified(column.getCatalog(),
				column.getObjectName(), getQuoteChar()) + lineSeparator);
		ddl.append("ADD" + lineSeparator);
		ddl.append("    " + column.getName() + " " + column.getType());
		if (column.getPrecision() > 0) {
			ddl.append("(" + column.getPrecision());
			if (column.getScale() > 0) {
				ddl.append("," + column.getScale());
			}
			ddl.append(")");
		}

		// A default that is null or only whitespace is left out; otherwise it is trimmed and
		// wrapped in single quotes only when the column's type string is an element of
		// quotedTypes.
		if (column.getDefaultValue() != null
				&& column.getDefaultValue().trim().length() > 0) {
			ddl.append(" DEFAULT ");
			if (quotedTypes.contains(column.getType())) {
				ddl.append("'");
			}
			ddl.append(column.getDefaultValue().trim());
			if (quotedTypes.contains(column.getType())) {
				ddl.append("'");
			}
		}

		// NOT NULL is written only for non-nullable columns; nullable columns get no NULL keyword,
		// leaving Oracle's default.
		if (!column.isNullable()) {
			ddl.append(" NOT NULL");
		}

		return ddl.toString();

	}

	/**
	 * Produces MODIFY ( old_name new_type ( p, s ) ) using the old column's table and name with
	 * the new column's type and sizes. The new column's name is checked for null but is not
	 * written, so renames go through renameColumnSql. Returns an empty string when either column,
	 * the table name or a column name is missing.
	 */
	@Override
	public final String alterColumnSql(final Column oldColumn,
			final Column newColumn) {

		if (oldColumn == null || newColumn == null
				|| oldColumn.getObjectName() == null || oldColumn.getName() == null
				|| newColumn.getName() == null) {
			return "";
		}

		String lineSeparator = ConfigRegistry.getChainedEditorOptions()
				.getLineSeparator();

		final StringBuffer ddl = new StringBuffer();
		ddl.append("ALTER TABLE" + lineSeparator);
		ddl.append("    " + SqlUtils.joinQualified(oldColumn.getCatalog(),
				oldColumn.getObjectName(), getQuoteChar()) + lineSeparator);
		ddl.append("MODIFY ( " + oldColumn.getName() + lineSeparator);
		ddl.append(" " + newColumn.getType());
		if (newColumn.getPrecision() > 0) {
			ddl.append(" ( " + newColumn.getPrecision());
			if (newColumn.getScale() > 0) {
				ddl.append(", " + newColumn.getScale());
			}
			ddl.append(" ) ");
		}
		ddl.append(" ) ");

		return ddl.toString();

	}

	/**
	 * Same null guards as alterColumnSql; the result is ALTER TABLE schema.table RENAME COLUMN old
	 * TO new, spread over several lines with the editor's line separator.
	 */
	@Override
	public final String renameColumnSql(final Column oldColumn,
			final Column newColumn) {

		if (oldColumn == null || newColumn == null
				|| oldColumn.getObjectName() == null || oldColumn.getName() == null
				|| newColumn.getName() == null) {
			return "";
		}

		String lineSeparator = ConfigRegistry.getChainedEditorOptions()
				.getLineSeparator();

		final StringBuffer ddl = new StringBuffer();
		ddl.append("ALTER TABLE " + lineSeparator);
		ddl.append("    " + SqlUtils.joinQualified(oldColumn.getCatalog(),
				oldColumn.getObjectName(), getQuoteChar()) + lineSeparator);
		ddl.append(" RENAME COLUMN " + lineSeparator);
		ddl.append("    " + oldColumn.getName() + lineSeparator);
		ddl.append(" TO " + lineSeparator);
		ddl.append("    " + newColumn.getName());

		return ddl.toString();

	}

	/**
	 * Returns a one-line ALTER TABLE ... DROP COLUMN statement, or an empty string for a null
	 * column.
	 */
	@Override
	public final String dropColumnSql(final Column column) {

		if (column == null) {
			return "";
		}

		final StringBuffer ddl = new StringBuffer();
		ddl.append("ALTER TABLE "
				+ SqlUtils.joinQualified(column.getCatalog(), column.getObjectName(),
						getQuoteChar()) + " DROP COLUMN " + column.getName());

		return ddl.toString();

	}

	/**
	 * Assembles a full script: the CREATE TABLE with column lines and inline primary, foreign and
	 * unique key clauses, then physical and storage options from table.getProperties(), then
	 * separate READ ONLY and COMMENT ON statements, each set off by a semicolon and a blank line.
	 * Past the null checks, the result always ends with a semicolon. Returns an empty string when
	 * the table, its columns or the dialect's column types are null.
	 */
	@Override
	public final String createTableSql(final Table table) {

		if (table == null || table.getColumns() == null
				|| getColumnTypes() == null) {
			return "";
		}

		// Constraints are sorted by case-insensitive type; null entries are skipped, and if
		// several are marked Primary Key the last one wins because each match overwrites
		// primaryKey.
		Constraint primaryKey = null;
		Vector foreignKeys = new Vector();
		Vector uniqueKeys = new Vector();
		for (int i = 0; i < table.getConstraints().size(); i++) {
			if (table.getConstraints().get(i) == null) {
				continue;
			}
			if ("Primary Key".equalsIgnoreCase(((Constraint) table.getConstraints()
					.get(i)).getConstraintType())) {
				primaryKey = (Constraint) table.getConstraints().get(i);
			}
			if ("Foreign Key".equalsIgnoreCase(((Constraint) table.getConstraints()
					.get(i)).getConstraintType())) {
				foreignKeys.add((Constraint) table.getConstraints().get(i));
			}
			if ("Unique".equalsIgnoreCase(((Constraint) table.getConstraints()
					.get(i)).getConstraintType())) {
				uniqueKeys.add((Constraint) table.getConstraints().get(i));
			}
		}

		StringBuffer ddl = new StringBuffer();
		String lineSeparator = ConfigRegistry.getChainedEditorOptions()
				.getLineSeparator();

		Column column = null;
		// Collects COMMENT ON COLUMN statements while columns are written, so they can be appended
		// after the CREATE TABLE has been closed.
		Vector optCmmSql = new Vector();
		ddl.append("CREATE TABLE "
				+ SqlUtils.joinQualified(table.getCatalog(), table.getObjectName(),
						getQuoteChar()) + " ( " + lineSeparator);
		for (int i = 0; i < table.getColumns().size(); i++) {
			column = (Column) table.getColumns().elementAt(i);
			ddl.append("  " + column.getName() + " " + column.getType());

			// Length takes priority over precision: length 20 with Character Used Char gives
			// VARCHAR2 ( 20 CHAR ). Only when length is zero are precision and scale used, giving
			// NUMBER ( 10, 2 ), or NUMBER ( 10 ) when scale is zero.
			if (column.getLength() > 0) {
				ddl.append(" ( " + column.getLength());
				String characterUsed = null;
				// Whitespace-only values, such as the two-space default set up in
				// createMetadataEntry, fail the trim test and add nothing to the length clause.
				if ((characterUsed = (String) column.getProperties().get(
						"Character Used")) != null
						&& characterUsed.trim().length() > 0) {
					ddl.append(" " + characterUsed.toUpperCase());
				}
				ddl.append(" ) ");

			} else if (column.getPrecision() > 0 && column.getScale() > 0) {
				ddl.append(" ( " + column.getPrecision() + ", "
						+ column.getScale() + " ) ");
			} else if (column.getPrecision() > 0) {
				ddl.append(" ( " + column.getPrecision() + " ) ");
			}

			// When the table is flagged enabled the default text is copied verbatim; otherwise it
			// goes through the base class's quoteValue with the column type. A Virtual Column
			// property of true turns the same text into a GENERATED ALWAYS AS expression instead
			// of a DEFAULT.
			String defaultValueSql = table.isEnabled() ? column
					.getDefaultValue() : quoteValue(column.getDefaultValue(),
					column.getType());
			if (defaultValueSql != null && defaultValueSql.trim().length() > 0) {
				String isVirtual = null;
				if ((isVirtual = (String) column.getProperties().get(
						"Virtual Column")) != null
						&& "true".equalsIgnoreCase(isVirtual)) {
					ddl.append(" GENERATED ALWAYS AS (" + defaultValueSql + ")");
				} else {
					ddl.append(" DEFAULT " + defaultValueSql);
				}
			}

			// The Encrypt Algorithm default from createMetadataEntry is a single space, so it is
			// skipped; a chosen value such as AES256 yields ENCRYPT USING 'AES256', and SALT
			// follows only when the SALT property is true.
			String encryptAlgorithm = null;
			if ((encryptAlgorithm = (String) column.getProperties().get(
					"Encrypt Algorithm")) != null
					&& encryptAlgorithm.trim().length() > 0) {
				ddl.append(" ENCRYPT USING '" + encryptAlgorithm + "'");

				String isSalt = null;
				if ((isSalt = (String) column.getProperties().get("SALT")) != null
						&& "true".equalsIgnoreCase(isSalt)) {
					ddl.append(" SALT");
				}
			}

			if (!column.isNullable()) {
				ddl.append(" NOT NULL");
			}

			// Every column but the last is followed by a comma. After the last column a comma and
			// a blank line appear only when a primary, foreign or unique key clause will follow,
			// so a table with no keys closes cleanly.
			if (i == table.getColumns().size() - 1) {
				if (primaryKey == null && uniqueKeys.size() == 0
						&& foreignKeys.size() == 0) {
					ddl.append(lineSeparator);
				} else {
					ddl.append(", " + lineSeparator + lineSeparator);
				}
			} else {
				ddl.append(", " + lineSeparator);
			}

			String comments = null;
			// Column comments go into separate COMMENT ON COLUMN statements held in optCmmSql;
			// literalText doubles embedded quotes, so the comment A'B is written as 'A''B'.
			if ((comments = (String) column.getProperties().get("Comment")) != null
					&& comments.trim().length() > 0) {
				optCmmSql.add("COMMENT ON COLUMN  "
						+ SqlUtils.joinQualified(table.getCatalog(),
								table.getObjectName(), getQuoteChar()) + "."
						+ column.getName() + " IS '" + literalText(comments) + "'");
			}
		}

		// The primary key clause lists its columns in model order and gets a trailing comma only
		// when foreign or unique key clauses are still to come.
		if (primaryKey != null) {
			ddl.append("  PRIMARY KEY ( ");
			for (int i = 0; i < primaryKey.getColumns().size(); i++) {
				if (i > 0) {
					ddl.append(", ");
				}
				ddl.append(((ConstraintColumn) primaryKey.getColumns().elementAt(i))
						.getName());
			}
			if (uniqueKeys.size() == 0 && foreignKeys.size() == 0) {
				ddl.append(" ) " + lineSeparator);
			} else {
				ddl.append(" ), " + lineSeparator);
			}
		}

		ConstraintColumn constraintColumn = null;
		// Each foreign key references the schema and table named by its first column, and all its
		// columns are paired in order, local names into strColumns and referenced names into
		// strFkTables, so the two lists line up position by position. Keys with no columns and
		// null column entries are skipped.
		if (foreignKeys.size() > 0) {
			for (int i = 0; i < foreignKeys.size(); i++) {
				Constraint foreignKey = (Constraint) foreignKeys.elementAt(i);
				if (foreignKey == null || foreignKey.getColumns() == null
						|| foreignKey.getColumns().size() == 0) {
					continue;
				}

				ConstraintColumn firstColumnDef = (ConstraintColumn) foreignKey
						.getColumns().elementAt(0);
				StringBuffer strColumns = new StringBuffer("  "
						+ "FOREIGN KEY ( ");
				StringBuffer strFkTables = new StringBuffer(" REFERENCES "
						+ SqlUtils.joinQualified(
								firstColumnDef.getRefSchema(),
								firstColumnDef.getRefTable(), getQuoteChar())
						+ " ( ");

				boolean firstColumn = true;
				for (int j = 0; j < foreignKey.getColumns().size(); j++) {
					constraintColumn = (ConstraintColumn) foreignKey.getColumns()
							.elementAt(j);
					if (constraintColumn == null) {
						continue;
					}
					if (!firstColumn) {
						strColumns.append(", ");
						strFkTables.append(", ");
					}
					strColumns.append(constraintColumn.getName());
					strFkTables.append(constraintColumn.getRefColumn());
					firstColumn = false;
				}

				// The last foreign key drops its trailing comma only when no unique key clause
				// follows it.
				if (i == foreignKeys.size() - 1 && uniqueKeys.size() == 0) {
					ddl.append(strColumns + " ) " + strFkTables + " ) "
							+ lineSeparator);
				} else {
					ddl.append(strColumns + " ) " + strFkTables + " ), "
							+ lineSeparator);
				}
			}
		}

		// Each non-empty unique key becomes an unnamed UNIQUE ( a,b ) clause; the last one in the
		// vector ends without a comma.
		if (uniqueKeys.size() > 0) {
			for (int i = 0; i < uniqueKeys.size(); i++) {
				if (((Constraint) uniqueKeys.elementAt(i)).getColumns() == null
						|| ((Constraint) uniqueKeys.elementAt(i)).getColumns().size() == 0) {
					continue;
				}

				ddl.append("  " + "UNIQUE ( ");
				for (int j = 0; j < ((Constraint) uniqueKeys.elementAt(i))
						.getColumns().size(); j++) {
					if (j > 0) {
						ddl.append(",");
					}
					ddl.append(((ConstraintColumn) ((Constraint) uniqueKeys.elementAt(i))
							.getColumns().elementAt(j)).getName());
				}
				if (i == uniqueKeys.size() - 1) {
					ddl.append(" ) " + lineSeparator);
				} else {
					ddl.append(" ), " + lineSeparator);
				}
			}
		}
		// The column and key list closes here; every option below starts on a new line after this
		// parenthesis.
		ddl.append(")");

		// Property keys here carry leading spaces and must match character for character the names
		// in getTableProperties and getTableDdl, such as the four-space '    Segment Creation'.
		// The value Default, in any case, means no clause is written.
		String segmentCreation = null;
		if ((segmentCreation = (String) table.getProperties().get(
				"    Segment Creation")) != null
				&& !"Default".equalsIgnoreCase(segmentCreation)) {
			ddl.append(lineSeparator + "SEGMENT CREATION "
					+ segmentCreation.toUpperCase());
		}

		// (none) is the first entry of the list built by loadTablespaceNames and the default in
		// getTableProperties, so choosing it leaves TABLESPACE out.
		String tableSpace = null;
		if ((tableSpace = (String) table.getProperties().get("Table Space")) != null
				&& !"(none)".equalsIgnoreCase(tableSpace)) {
			ddl.append(lineSeparator + "TABLESPACE " + tableSpace.toUpperCase());
		}

		// Unlike most options, any present value is written, including Default, which gives
		// RESULT_CACHE (MODE DEFAULT).
		String resultCacheMode = null;
		if ((resultCacheMode = (String) table.getProperties().get(
				"    Result Cache")) != null) {
			ddl.append(lineSeparator + "RESULT_CACHE (MODE "
					+ resultCacheMode.toUpperCase() + ")");
		}

		String pctused = null;
		if ((pctused = (String) table.getProperties().get(
				"    Percentage of Used")) != null
				&& !"Default".equalsIgnoreCase(pctused)) {
			ddl.append(lineSeparator + "PCTUSED " + pctused);
		}

		String pctFree = null;
		if ((pctFree = (String) table.getProperties().get(
				"    Percentage of Free")) != null
				&& !"Default".equalsIgnoreCase(pctFree)) {
			ddl.append(lineSeparator + "PCTFREE " + pctFree);
		}

		String initTrans = null;
		// Numeric options also need SqlUtils.parseIntOr(value, 0) to return more than zero, so a
		// value such as 0, or one that call maps to 0, writes nothing.
		if ((initTrans = (String) table.getProperties().get(
				"    Initial Transaction")) != null
				&& !"Default".equalsIgnoreCase(initTrans)
				&& SqlUtils.parseIntOr(initTrans, 0) > 0) {
			ddl.append(lineSeparator + "INITRANS " + initTrans);
		}

		String maxTrans = null;
		// The key for MAXTRANS has two spaces between Maximum and Transaction, matching
		// getTableDdl and getTableProperties.
		if ((maxTrans = (String) table.getProperties().get(
				"    Maximum  Transaction")) != null
				&& !"Default".equalsIgnoreCase(maxTrans)
				&& SqlUtils.parseIntOr(maxTrans, 0) > 0) {
			ddl.append(lineSeparator + "MAXTRANS " + maxTrans);
		}

		// The STORAGE block opens when any of these keys is present in the map, whatever its
		// value; each entry inside applies its own test before it is written.
		if (table.getProperties().get("    Initial Extent") != null
				|| table.getProperties().get("    Next Extent") != null
				|| table.getProperties().get("    Percent Increase Extent") != null
				|| table.getProperties().get("    Minimum Extent") != null
				|| table.getProperties().get("    Maximum Extent") != null
				|| table.getProperties().get("    Free List Group") != null
				|| table.getProperties().get("    Free List") != null
				|| table.getProperties().get("    Max Size") != null
				|| table.getProperties().get("    Buffer Pool") != null
				|| table.getProperties().get("    Flash Cache") != null
				|| table.getProperties().get("    Cell Flash Cache") != null) {
			ddl.append(lineSeparator + "STORAGE (");
			String initialExtent = null;
			if ((initialExtent = (String) table.getProperties().get(
					"    Initial Extent")) != null
					&& !"Default".equalsIgnoreCase(initialExtent)
					&& SqlUtils.parseIntOr(initialExtent, 0) > 0) {
				ddl.append(lineSeparator + "    INITIAL " + initialExtent);
				// The unit comes from the matching Suffix key: MB gives M, GB gives G, and a
				// missing key or any other value, including KB, gives K. With Initial Extent 64
				// and suffix KB the line reads INITIAL 64K.
				String initialExtentSuffix = null;
				if ((initialExtentSuffix = (String) table.getProperties().get(
						"    Initial Extent Suffix")) == null) {
					ddl.append("K");
				} else if ("MB".equalsIgnoreCase(initialExtentSuffix)) {
					ddl.append("M");
				} else if ("GB".equalsIgnoreCase(initialExtentSuffix)) {
					ddl.append("G");
				} else {
					ddl.append("K");
				}
			}

			String nextExtent = null;
			if ((nextExtent = (String) table.getProperties().get(
					"    Next Extent")) != null
					&& !"Default".equalsIgnoreCase(nextExtent)
					&& SqlUtils.parseIntOr(nextExtent, 0) > 0) {
				ddl.append(lineSeparator + "    NEXT " + nextExtent);
				// The Next Extent unit follows the same mapping: MB gives M, GB gives G, anything
				// else gives K.
				String nextExtentSuffix = null;
				if ((nextExtentSuffix = (String) table.getProperties().get(
						"    Next Extent Suffix")) == null) {
					ddl.append("K");
				} else if ("MB".equalsIgnoreCase(nextExtentSuffix)) {
					ddl.append("M");
				} else if ("GB".equalsIgnoreCase(nextExtentSuffix)) {
					ddl.append("G");
				} else {
					ddl.append("K");
				}
			}

			String maxSize = null;
			if ((maxSize = (String) table.getProperties().get("    Max Size")) != null
					&& !"Default".equalsIgnoreCase(maxSize)
					&& SqlUtils.parseIntOr(maxSize, 0) > 0) {
				ddl.append(lineSeparator + "    MAXSIZE " + maxSize);
				// MAXSIZE uses the same suffix mapping from its own Max Size Suffix key.
				String maxSizeSuffix = null;
				if ((maxSizeSuffix = (String) table.getProperties().get(
						"    Max Size Suffix")) == null) {
					ddl.append("K");
				} else if ("MB".equalsIgnoreCase(maxSizeSuffix)) {
					ddl.append("M");
				} else if ("GB".equalsIgnoreCase(maxSizeSuffix)) {
					ddl.append("G");
				} else {
					ddl.append("K");
				}
			}

			String minExtent = null;
			if ((minExtent = (String) table.getProperties().get(
					"    Minimum Extent")) != null
					&& !"Default".equalsIgnoreCase(minExtent)
					&& SqlUtils.parseIntOr(minExtent, 0) > 0) {
				// MINEXTENTS and MAXEXTENTS carry no unit and need a positive parsed value.
				ddl.append(lineSeparator + "    MINEXTENTS " + minExtent);
			}

			String maxExtent = null;
			if ((maxExtent = (String) table.getProperties().get(
					"    Maximum Extent")) != null
					&& !"Default".equalsIgnoreCase(maxExtent)
					&& SqlUtils.parseIntOr(maxExtent, 0) > 0) {
				ddl.append(lineSeparator + "    MAXEXTENTS " + maxExtent);
			}

			// PCTINCREASE has no numeric test, so any text other than Default is written,
			// including 0.
			String percentIncrease = null;
			if ((percentIncrease = (String) table.getProperties().get(
					"    Percent Increase Extent")) != null
					&& !"Default".equalsIgnoreCase(percentIncrease)) {
				ddl.append(lineSeparator + "    PCTINCREASE " + percentIncrease);
			}

			String freeList = null;
			if ((freeList = (String) table.getProperties()
					.get("    Free List")) != null
					&& !"Default".equalsIgnoreCase(freeList)
					&& SqlUtils.parseIntOr(freeList, 0) > 0) {
				// FREELISTS and FREELIST GROUPS are written only for positive parsed values.
				ddl.append(lineSeparator + "    FREELISTS " + freeList);
			}

			String freeListGroup = null;
			if ((freeListGroup = (String) table.getProperties().get(
					"    Free List Group")) != null
					&& !"Default".equalsIgnoreCase(freeListGroup)
					&& SqlUtils.parseIntOr(freeListGroup, 0) > 0) {
				ddl.append(lineSeparator + "    FREELIST GROUPS "
						+ freeListGroup);
			}

			// The three cache settings write any present value uppercased, so the
			// getTableProperties default Default becomes BUFFER_POOL DEFAULT.
			String bufferPool = null;
			if ((bufferPool = (String) table.getProperties().get(
					"    Buffer Pool")) != null) {
				ddl.append(lineSeparator + "    BUFFER_POOL "
						+ bufferPool.toUpperCase());
			}

			String flashCache = null;
			if ((flashCache = (String) table.getProperties().get(
					"    Flash Cache")) != null) {
				ddl.append(lineSeparator + "    FLASH_CACHE "
						+ flashCache.toUpperCase());
			}

			String cellFlashCache = null;
			if ((cellFlashCache = (String) table.getProperties().get(
					"    Cell Flash Cache")) != null) {
				ddl.append(lineSeparator + "    CELL_FLASH_CACHE "
						+ cellFlashCache.toUpperCase());
			}

			// Closes the STORAGE parenthesis on its own line.
			ddl.append(lineSeparator + ")");
		}

		// Two-state flags write the negative keyword for any value other than true, so false gives
		// NOLOGGING; when the key is absent neither keyword is written.
		String logging = null;
		if ((logging = (String) table.getProperties().get("    Logging")) != null) {
			if ("true".equalsIgnoreCase(logging)) {
				ddl.append(lineSeparator + "LOGGING");
			} else {
				ddl.append(lineSeparator + "NOLOGGING");
			}
		}

		// Compress Options other than Basic are preceded by FOR: Query High becomes COMPRESS FOR
		// QUERY HIGH, Basic becomes COMPRESS BASIC, and None or a missing option leaves just
		// COMPRESS.
		String isCompress = null;
		if ((isCompress = (String) table.getProperties().get("    Compress")) != null) {
			if ("true".equalsIgnoreCase(isCompress)) {
				ddl.append(lineSeparator + "COMPRESS ");
				String compressOption = null;
				if ((compressOption = (String) table.getProperties().get(
						"        Compress Options")) != null
						&& !"None".equalsIgnoreCase(compressOption)) {
					if (!"Basic".equalsIgnoreCase(compressOption)) {
						ddl.append("FOR ");
					}
					ddl.append(compressOption.toUpperCase());
				}
			} else {
				ddl.append(lineSeparator + "NOCOMPRESS");
			}
		}

		String cache = null;
		// Cache uses the same true-or-other rule, giving CACHE or NOCACHE.
		if ((cache = (String) table.getProperties().get("Cache")) != null) {
			if ("true".equalsIgnoreCase(cache)) {
				ddl.append(lineSeparator + "CACHE");
			} else {
				ddl.append(lineSeparator + "NOCACHE");
			}
		}

		String parallel = null;
		// Degree and Instances are written as they are, so values 4 and 1 give PARALLEL ( DEGREE 4
		// INSTANCES 1 ), and a value other than true gives NOPARALLEL.
		if ((parallel = (String) table.getProperties().get("Parallel")) != null) {
			if ("true".equalsIgnoreCase(parallel)) {
				ddl.append(lineSeparator + "PARALLEL (");

				String degree = null;
				if ((degree = (String) table.getProperties().get("    Degree")) != null) {
					ddl.append(" DEGREE " + degree);
				}

				String instances = null;
				if ((instances = (String) table.getProperties().get(
						"    Instances")) != null) {
					ddl.append(" INSTANCES " + instances);
				}

				ddl.append(" )");
			} else {
				ddl.append(lineSeparator + "NOPARALLEL");
			}
		}

		// The key is spelled Row Dependences, matching getTableDdl and getTableProperties; only
		// true writes ROWDEPENDENCIES, and false writes nothing.
		String rowDependencies = null;
		if ((rowDependencies = (String) table.getProperties().get(
				"Row Dependences")) != null
				&& "true".equalsIgnoreCase(rowDependencies)) {
			ddl.append(lineSeparator + "ROWDEPENDENCIES");
		}

		String isMonitoring = null;
		// Monitoring writes MONITORING for true and NOMONITORING for any other present value.
		if ((isMonitoring = (String) table.getProperties().get("Monitoring")) != null) {
			if ("true".equalsIgnoreCase(isMonitoring)) {
				ddl.append(lineSeparator + "MONITORING");
			} else {
				ddl.append(lineSeparator + "NOMONITORING");
			}
		}

		// Row movement is written only when true; false adds no clause.
		String enableRowMovement = null;
		if ((enableRowMovement = (String) table.getProperties().get(
				"Enable Row Movement")) != null
				&& "true".equalsIgnoreCase(enableRowMovement)) {
			ddl.append(lineSeparator + "ENABLE ROW MOVEMENT");
		}

		// Read-only mode is not a CREATE TABLE clause here: a semicolon ends the create statement
		// and a separate ALTER TABLE ... READ ONLY follows after a blank line.
		String isReadOnly = null;
		if ((isReadOnly = (String) table.getProperties().get("Read Only")) != null
				&& "true".equalsIgnoreCase(isReadOnly)) {
			ddl.append(";" + lineSeparator + lineSeparator + "ALTER TABLE "
					+ SqlUtils.joinQualified(table.getCatalog(),
							table.getObjectName(), getQuoteChar()) + " READ ONLY");
		}

		// The table comment becomes its own statement, placed before the column comments collected
		// in optCmmSql.
		String optTableCmmSql = null;
		if ((optTableCmmSql = (String) table.getProperties().get("Comment")) != null
				&& optTableCmmSql.trim().length() > 0) {
			ddl.append(";"
					+ lineSeparator
					+ lineSeparator
					+ "COMMENT ON TABLE  "
					+ SqlUtils.joinQualified(table.getCatalog(),
							table.getObjectName(), getQuoteChar()) + " IS '"
					+ literalText(optTableCmmSql) + "'");
		}

		if (optCmmSql.size() > 0) {
			for (String cmmColSql : (Vector<String>) optCmmSql) {
				ddl.append(";" + lineSeparator + lineSeparator + cmmColSql);
			}
		}

		return ddl.append(";").toString();

	}

	/**
	 * Prefers the server's own DDL from DBMS_METADATA.GET_DDL through fetchSourceText. If that is
	 * null or blank, it refreshes the table and column properties from the data dictionary and
	 * regenerates the script with createTableSql. Without a session or connection it skips every
	 * lookup and renders the table from its current model.
	 */
	@Override
	public final String getTableDdl(final DatabaseSession session,
			final Table table) {

		if (session != null && session.getConnection() != null) {
			PreparedStatement pstmt = null;
			ResultSet rs = null;

			String ddlScript = fetchSourceText(session, table.getCatalog(),
					table.getObjectName(), "TABLE");
			if (ddlScript != null && ddlScript.trim().length() > 0) {
				return ddlScript;
			}

			try {
				// The text returned by the base class call is discarded; the result comes from the
				// properties rebuilt below and from createTableSql.
				super.getTableDdl(session, table);
				// One row of ALL_TABLES joined with ALL_TAB_COMMENTS, bound as OWNER = catalog and
				// TABLE_NAME = object name.
				pstmt = session
						.getConnection()
						.prepareStatement(
								"select * from (select t.*, c.COMMENTS from SYS.ALL_TABLES T left join SYS.ALL_TAB_COMMENTS C on T.OWNER=C.OWNER and T.TABLE_NAME=C.TABLE_NAME) where OWNER = ? and TABLE_NAME = ?");
				pstmt.setString(1, table.getCatalog());
				pstmt.setString(2, table.getObjectName());
				rs = pstmt.executeQuery();

				if (rs.next()) {
					// Properties are cleared before refilling; a dictionary column that is null
					// leaves its key absent, and createTableSql then writes no clause for it.
					table.getProperties().clear();

					String tableSpace = null;
					if ((tableSpace = rs.getString("TABLESPACE_NAME")) != null) {
						table.getProperties().put("Table Space",
								tableSpace);
					}

					String pctfree = null;
					if ((pctfree = rs.getString("PCT_FREE")) != null) {
						table.getProperties().put(
								"    Percentage of Free", pctfree);
					}

					String pctused = null;
					if ((pctused = rs.getString("PCT_USED")) != null) {
						table.getProperties().put(
								"    Percentage of Used", pctused);
					}

					String initTrans = null;
					if ((initTrans = rs.getString("INI_TRANS")) != null) {
						table.getProperties().put(
								"    Initial Transaction", initTrans);
					}

					String maxTrans = null;
					if ((maxTrans = rs.getString("MAX_TRANS")) != null) {
						table.getProperties().put(
								"    Maximum  Transaction", maxTrans);
					}

					// INITIAL_EXTENT is in bytes and is split into a whole number and a KB, MB or
					// GB suffix to fit the Suffix key: 65536 becomes 64 with KB, written back as
					// INITIAL 64K.
					String initialExtent = null;
					if ((initialExtent = rs.getString("INITIAL_EXTENT")) != null) {
						String[] numberUnit = splitSize(initialExtent);
						if (numberUnit == null) {
							table.getProperties().put("    Initial Extent",
									initialExtent);
						} else {
							table.getProperties().put("    Initial Extent",
									numberUnit[0]);
							table.getProperties().put(
									"    Initial Extent Suffix",
									numberUnit[1]);
						}
					}

					String nextExtent = null;
					// NEXT_EXTENT gets the same byte-to-unit split as the initial extent.
					if ((nextExtent = rs.getString("NEXT_EXTENT")) != null) {
						String[] numberUnit = splitSize(nextExtent);
						if (numberUnit == null) {
							table.getProperties().put("    Next Extent",
									nextExtent);
						} else {
							table.getProperties().put("    Next Extent",
									numberUnit[0]);
							table.getProperties().put(
									"    Next Extent Suffix", numberUnit[1]);
						}
					}

					String minExtent = null;
					if ((minExtent = rs.getString("MIN_EXTENTS")) != null) {
						table.getProperties().put("    Minimum Extent",
								minExtent);
					}

					String maxExtent = null;
					if ((maxExtent = rs.getString("MAX_EXTENTS")) != null) {
						table.getProperties().put("    Maximum Extent",
								maxExtent);
					}

					String percentageIncrease = null;
					if ((percentageIncrease = rs.getString("PCT_INCREASE")) != null) {
						table.getProperties().put(
								"    Percent Increase Extent", percentageIncrease);
					}

					String freeList = null;
					if ((freeList = rs.getString("FREELISTS")) != null) {
						table.getProperties().put("    Free List", freeList);
					}

					String freeListGroup = null;
					if ((freeListGroup = rs.getString("FREELIST_GROUPS")) != null) {
						table.getProperties().put("    Free List Group",
								freeListGroup);
					}

					// Dictionary flags are turned into the true and false strings that
					// createTableSql tests: LOGGING YES, CACHE Y, ROW_MOVEMENT ENABLED, MONITORING
					// YES, DEPENDENCIES ENABLED and READ_ONLY YES map to true, and any other value
					// to false.
					String isLogging = null;
					if ((isLogging = rs.getString("LOGGING")) != null) {
						if ("YES".equalsIgnoreCase(isLogging)) {
							table.getProperties().put("    Logging", "true");
						} else {
							table.getProperties().put("    Logging", "false");
						}
					}

					String degree = null;
					if ((degree = rs.getString("DEGREE")) != null) {
						table.getProperties().put("    Degree", degree);
					}

					String instances = null;
					if ((instances = rs.getString("INSTANCES")) != null) {
						table.getProperties().put("    Instances", instances);
					}

					String isCache = null;
					if ((isCache = rs.getString("CACHE")) != null) {
						if ("Y".equalsIgnoreCase(isCache)) {
							table.getProperties().put("Cache", "true");
						} else {
							table.getProperties().put("Cache", "false");
						}
					}

					String bufferPool = null;
					if ((bufferPool = rs.getString("BUFFER_POOL")) != null) {
						table.getProperties().put("    Buffer Pool",
								bufferPool);
					}

					String flashCache = null;
					if ((flashCache = rs.getString("FLASH_CACHE")) != null) {
						table.getProperties().put("    Flash Cache",
								flashCache);
					}

					String cellFlashCache = null;
					if ((cellFlashCache = rs.getString("CELL_FLASH_CACHE")) != null) {
						table.getProperties().put("    Cell Flash Cache",
								cellFlashCache);
					}

					String isRowMovementEnabled = null;
					if ((isRowMovementEnabled = rs.getString("ROW_MOVEMENT")) != null) {
						if ("ENABLED".equalsIgnoreCase(isRowMovementEnabled)) {
							table.getProperties().put("Enable Row Movement",
									"true");
						} else {
							table.getProperties().put("Enable Row Movement",
									"false");
						}
					}

					String isMoniroedEnabled = null;
					if ((isMoniroedEnabled = rs.getString("MONITORING")) != null) {
						if ("YES".equalsIgnoreCase(isMoniroedEnabled)) {
							table.getProperties().put("Monitoring", "true");
						} else {
							table.getProperties().put("Monitoring", "false");
						}
					}

					String isDependencies = null;
					if ((isDependencies = rs.getString("DEPENDENCIES")) != null) {
						if ("ENABLED".equalsIgnoreCase(isDependencies)) {
							table.getProperties().put("Row Dependences", "true");
						} else {
							table.getProperties().put("Row Dependences", "false");
						}
					}

					// COMPRESS_FOR is read only when compression is enabled and is stored as
					// returned; createTableSql compares it with Basic without regard to case and
					// uppercases it on output.
					String isCompress = null;
					if ((isCompress = rs.getString("COMPRESSION")) != null) {
						if ("ENABLED".equalsIgnoreCase(isCompress)) {
							table.getProperties().put("    Compress", "true");

							String compressFor = null;
							if ((compressFor = rs.getString("COMPRESS_FOR")) != null) {
								table.getProperties()
										.put("        Compress Options",
												compressFor);
							}

						} else {
							table.getProperties().put("    Compress", "false");
						}
					}

					String isReadOnly = null;
					if ((isReadOnly = rs.getString("READ_ONLY")) != null) {
						if ("YES".equalsIgnoreCase(isReadOnly)) {
							table.getProperties().put("Read Only", "true");
						} else {
							table.getProperties().put("Read Only", "false");
						}
					}

					// SEGMENT_CREATED YES becomes Immediate and anything else Deferred, two of the
					// three choices offered for this key in getTableProperties.
					String isSegmentCreation = null;
					if ((isSegmentCreation = rs.getString("SEGMENT_CREATED")) != null) {
						if ("YES".equalsIgnoreCase(isSegmentCreation)) {
							table.getProperties().put("    Segment Creation",
									"Immediate");
						} else {
							table.getProperties().put("    Segment Creation",
									"Deferred");
						}
					}

					String resultCacheMode = null;
					if ((resultCacheMode = rs.getString("RESULT_CACHE")) != null) {
						table.getProperties().put("    Result Cache",
								resultCacheMode);
					}

					String tableComments = null;
					if ((tableComments = rs.getString("COMMENTS")) != null) {
						table.getProperties().put("Comment", tableComments);
					}

				}
			} catch (Exception e) {
				// Dictionary errors are logged and processing continues, so the script is
				// generated from whatever properties were set before the failure.
				ErrorLog.record(e);
			} finally {
				SqlUtils.closeQuietly(pstmt, rs);
				// When savepoints are supported the connection's transaction is ended through
				// SqlUtils.endTransaction; any exception from that is swallowed.
				if (supportsSavepoints()) {
					try {
						SqlUtils.endTransaction(session.getConnection(), true);
					} catch (Exception e) {
					}
				}
			}

			try {
				// Columns are loaded through MetadataQueries only when the model has none, so they
				// exist before dictionary rows are matched to them.
				if (table.getColumns() == null || table.getColumns().size() == 0) {
					table.setColumns(MetadataQueries.fetchColumns(session, table));
				}

				// Dictionary rows are matched to model columns by exact COLUMN_NAME through this
				// map; a duplicate name keeps the last column, and null columns or names are left
				// out.
				HashMap tmpColumns = new HashMap();
				Column column = null;
				for (Column tmpCol : (Vector<Column>) table.getColumns()) {
					if ((column = (Column) tmpCol) == null
							|| column.getName() == null) {
						continue;
					}
					tmpColumns.put(column.getName(), column);
				}

				String columnName = null;
				// One row per column from ALL_TAB_COLS joined with ALL_COL_COMMENTS, bound to the
				// same owner and table name as the table query.
				pstmt = session
						.getConnection()
						.prepareStatement(
								"select * from (select C.*, M.COMMENTS from SYS.ALL_TAB_COLS C left join SYS.ALL_COL_COMMENTS M on C.OWNER=M.OWNER and C.TABLE_NAME=M.TABLE_NAME and C.COLUMN_NAME=M.COLUMN_NAME) where OWNER = ? and TABLE_NAME = ?");
				pstmt.setString(1, table.getCatalog());
				pstmt.setString(2, table.getObjectName());
				rs = pstmt.executeQuery();
				while (rs.next()) {
					if ((columnName = rs.getString("COLUMN_NAME")) == null
							|| (column = (Column) tmpColumns.get(columnName)) == null) {
						continue;
					}

					// Only matched columns have their properties replaced; model columns with no
					// dictionary row keep their old entries.
					column.getProperties().clear();

					String isCharOrByte = null;
					// CHAR_USED C becomes Char and B becomes Byte, the two length units
					// createMetadataEntry offers; any other value leaves the key absent.
					if ((isCharOrByte = rs.getString("CHAR_USED")) != null) {
						if ("C".equalsIgnoreCase(isCharOrByte)) {
							column.getProperties().put("Character Used",
									"Char");
						} else if ("B".equalsIgnoreCase(isCharOrByte)) {
							column.getProperties().put("Character Used",
									"Byte");
						}
					}

					String isVirtual = null;
					// Only YES marks a virtual column; createTableSql then renders the column's
					// default text as the generated expression.
					if ((isVirtual = rs.getString("VIRTUAL_COLUMN")) != null
							&& "YES".equalsIgnoreCase(isVirtual)) {
						column.getProperties().put("Virtual Column", "true");
					}

					String columnComments = null;
					if ((columnComments = rs.getString("COMMENTS")) != null) {
						column.getProperties().put("Comment", columnComments);
					}
				}
			} catch (Exception e) {
				ErrorLog.record(e);
			} finally {
				// Same cleanup as the table query: statement and result set are closed quietly and
				// the transaction is ended when savepoints are supported.
				SqlUtils.closeQuietly(pstmt, rs);
				if (supportsSavepoints()) {
					try {
						SqlUtils.endTransaction(session.getConnection(), true);
					} catch (Exception e) {
					}
				}
			}
		}

		// Reached when the dictionary gave no DDL, or when there was no session; renders from the
		// model and its refreshed properties.
		return createTableSql(table);

	}

	/**
	 * The old name is qualified and quoted through joinQualified, while the new name is appended
	 * bare, with no schema prefix or quote handling.
	 */
	@Override
	public final String renameTableSql(final Table oldTable,
			final Table newTable) {

		if (oldTable == null || newTable == null) {
			return "";
		}

		StringBuffer ddl = new StringBuffer();
		ddl.append("ALTER TABLE "
				+ SqlUtils.joinQualified(oldTable.getCatalog(),
						oldTable.getObjectName(), getQuoteChar()) + " RENAME TO "
				+ newTable.getObjectName());

		return ddl.toString();

	}

	/**
	 * TRUNCATE TABLE on the qualified name, or an empty string for a null table.
	 */
	@Override
	public final String truncateTableSql(final Table table) {

		if (table == null) {
			return "";
		}

		return new StringBuilder("TRUNCATE TABLE "
				+ SqlUtils.joinQualified(table.getCatalog(), table.getObjectName(),
						getQuoteChar())).toString();

	}

	/**
	 * DROP TABLE on the qualified name, or an empty string for a null table.
	 */
	@Override
	public final String dropTableSql(final Table table) {

		if (table == null) {
			return "";
		}

		return new StringBuilder("DROP TABLE "
				+ SqlUtils.joinQualified(table.getCatalog(), table.getObjectName(),
						getQuoteChar())).toString();

	}

	/**
	 * The stored definition follows AS unchanged; string concatenation turns a null definition
	 * into the text null.
	 */
	@Override
	public final String createViewSql(final Table view) {

		if (view == null) {
			return "";
		}

		final StringBuffer ddl;
		ddl = new StringBuffer("CREATE VIEW "
				+ SqlUtils.joinQualified(view.getCatalog(), view.getObjectName(),
						getQuoteChar()) + " AS " + view.getDefinition());

		return ddl.toString();

	}

	/**
	 * View changes are not generated by this dialect; the method returns an empty string.
	 */
	@Override
	public final String alterViewSql(final Table oldView,
			final Table newView) {

		return "";

	}

	/**
	 * DROP VIEW on the qualified name, or an empty string for a null view.
	 */
	@Override
	public final String dropViewSql(final Table view) {

		if (view == null) {
			return "";
		}

		return new StringBuilder("DROP VIEW "
				+ SqlUtils.joinQualified(view.getCatalog(), view.getObjectName(),
						getQuoteChar())).toString();

	}

	/**
	 * UNIQUE is decided from the first child alone, whose isNonUnique flag stands for the whole
	 * index; the index name and the table are both qualified with the index's catalog. Null
	 * children are skipped, and an index with no children yields an empty string.
	 */
	@Override
	public final String createIndexSql(final NamedNode index) {

		if (index == null || index.getChildren().size() == 0) {
			return "";
		}

		String lineSeparator = ConfigRegistry.getChainedEditorOptions()
				.getLineSeparator();

		final StringBuffer ddl = new StringBuffer();
		ddl.append("CREATE ");
		if (index.getChildren().get(0) != null
				&& !((IndexColumn) index.getChildren().get(0)).isNonUnique()) {
			ddl.append("UNIQUE ");
		}
		ddl.append("INDEX "
				+ SqlUtils.joinQualified(index.getCatalog(), index.getIndexName(),
						getQuoteChar())
				+ lineSeparator
				+ "ON "
				+ SqlUtils.joinQualified(index.getCatalog(), index.getObjectName(),
						getQuoteChar()) + " ( ");

		// first tracks whether a column has been written, so skipped null children never leave a
		// leading comma.
		boolean first = true;
		for (int i = 0; i < index.getChildren().size(); i++) {
			if (index.getChildren().get(i) == null) {
				continue;
			}
			if (!first) {
				ddl.append(", ");
			}
			ddl.append(((IndexColumn) index.getChildren().get(i))
					.getColumnName());
			// Only DESC, in any case, is written; ascending columns get no keyword.
			if ("DESC".equalsIgnoreCase(((IndexColumn) index.getChildren().get(
					i)).getSortOrder())) {
				ddl.append(" DESC");
			}
			first = false;
		}
		ddl.append(" ) ");

		return ddl.toString();

	}

	/**
	 * Dictionary DDL is used when it is non-blank; otherwise the index is rebuilt from its column
	 * children by createIndexSql.
	 */
	@Override
	public final String createIndexSqlFor(final DatabaseSession session,
			final NamedNode index) {

		String ddlScript = fetchSourceText(session, index.getCatalog(),
				index.getIndexName(), "INDEX");
		if (ddlScript != null && ddlScript.trim().length() > 0) {
			return ddlScript;
		}

		return createIndexSql(index);

	}

	/**
	 * The old index is qualified with its catalog, while the new name passes through joinQualified
	 * with a null schema and so carries no owner.
	 */
	@Override
	public final String renameIndexSql(final NamedNode oldIndex,
			final NamedNode newIndex) {

		if (oldIndex == null || newIndex == null) {
			return "";
		}

		StringBuffer ddl = new StringBuffer();
		ddl.append("ALTER INDEX "
				+ SqlUtils.joinQualified(oldIndex.getCatalog(),
						oldIndex.getIndexName(), getQuoteChar()) + " RENAME TO "
				+ SqlUtils.joinQualified(null, newIndex.getIndexName(),
						getQuoteChar()));

		return ddl.toString();

	}

	/**
	 * An index without a name yields an empty string instead of a DROP INDEX with no target.
	 */
	@Override
	public final String dropIndexSql(final NamedNode index) {

		if (index == null || index.getIndexName() == null) {
			return "";
		}

		return new StringBuilder("DROP INDEX "
				+ SqlUtils.joinQualified(index.getCatalog(), index.getIndexName(),
						getQuoteChar())).toString();

	}

	/**
	 * Trigger source comes from ALL_SOURCE when it has any lines; otherwise the trigger is
	 * generated from the model.
	 */
	@Override
	public final String createTriggerSqlFor(final DatabaseSession session,
			final Trigger trigger) {

		String ddlScript = fetchSourceText(session, trigger.getCatalog(),
				trigger.getTriggerName(), "TRIGGER");
		if (ddlScript != null && ddlScript.trim().length() > 0) {
			return ddlScript;
		}

		return createTriggerSql(trigger);

	}

	/**
	 * An enabled trigger is written as CREATE OR REPLACE TRIGGER followed by its body and hint
	 * text. Otherwise a new trigger is built from timing, events and table, always FOR EACH ROW,
	 * followed by the body, such as the template from getTriggerBodyTemplate.
	 */
	@Override
	public final String createTriggerSql(final Trigger trigger) {

		if (trigger == null) {
			return "";
		}

		String lineSeparator = ConfigRegistry.getChainedEditorOptions()
				.getLineSeparator();

		final StringBuffer ddl = new StringBuffer();
		if (trigger.isEnabled()) {
			ddl.append("CREATE OR REPLACE TRIGGER " + trigger.getBody()
					+ lineSeparator + trigger.getHint());
		} else {
			ddl.append("CREATE TRIGGER "
					+ SqlUtils.joinQualified(trigger.getCatalog(),
							trigger.getTriggerName(), getQuoteChar())
					+ lineSeparator
					+ "    " + trigger.getTiming() + " ");
			// Events are joined with OR, so INSERT and UPDATE give BEFORE INSERT OR UPDATE when
			// timing is BEFORE.
			for (int i = 0; i < trigger.getEvents().size(); i++) {
				if (i > 0) {
					ddl.append(" OR ");
				}
				ddl.append((String) trigger.getEvents().get(i));
			}
			ddl.append(lineSeparator);
			ddl.append("    ON "
					+ SqlUtils.joinQualified(trigger.getCatalog(),
							trigger.getObjectName(), getQuoteChar())
					+ lineSeparator);
			ddl.append("     FOR EACH ROW " + lineSeparator);
			ddl.append(lineSeparator + trigger.getBody());
		}

		return ddl.toString();

	}

	/**
	 * The new name passes through SqlUtils.qualifyName with a null schema rather than
	 * joinQualified, so no quote character is passed for it.
	 */
	@Override
	public final String renameTriggerSql(final Trigger oldTrigger,
			final Trigger newTrigger) {

		if (oldTrigger == null || newTrigger == null) {
			return "";
		}

		StringBuffer ddl = new StringBuffer();
		ddl.append("ALTER TRIGGER "
				+ SqlUtils.joinQualified(oldTrigger.getCatalog(),
						oldTrigger.getTriggerName(), getQuoteChar()) + " RENAME TO "
				+ SqlUtils.qualifyName(null, newTrigger.getTriggerName()));

		return ddl.toString();

	}

	/**
	 * DROP TRIGGER on the qualified name, or an empty string for a null trigger.
	 */
	@Override
	public final String dropTriggerSql(final Trigger trigger) {

		if (trigger == null) {
			return "";
		}

		final StringBuffer ddl = new StringBuffer();
		ddl.append("DROP TRIGGER "
				+ SqlUtils.joinQualified(trigger.getCatalog(),
						trigger.getTriggerName(), getQuoteChar()));

		return ddl.toString();

	}

	/**
	 * The constraint type is matched case-sensitively against Check, Primary Key, Foreign Key and
	 * Unique, while createTableSql ignores case; any other value, including null, yields an empty
	 * string. Check and Unique constraints are added with their name, while primary and foreign
	 * keys are added unnamed.
	 */
	@Override
	public final String createConstraintSql(final Constraint constraint) {

		if (constraint == null) {
			return "";
		}

		String lineSeparator = ConfigRegistry.getChainedEditorOptions()
				.getLineSeparator();

		final StringBuffer ddl = new StringBuffer();
		if ("Check".equals(constraint.getConstraintType())) {
			ddl.append("ALTER TABLE" + lineSeparator);
			ddl.append("    "
					+ SqlUtils.joinQualified(constraint.getCatalog(),
							constraint.getObjectName(), getQuoteChar())
					+ lineSeparator);
			ddl.append("ADD CONSTRAINT" + lineSeparator);
			ddl.append("    "
					+ SqlUtils.joinQualified(null, constraint.getName(),
							getQuoteChar()) + lineSeparator);
			ddl.append("CHECK  ( " + constraint.getCheckClause() + " ) ");
		} else if ("Primary Key".equals(constraint.getConstraintType())) {
			ddl.append("ALTER TABLE" + lineSeparator);
			ddl.append("    "
					+ SqlUtils.joinQualified(constraint.getCatalog(),
							constraint.getObjectName(), getQuoteChar())
					+ lineSeparator);
			ddl.append("ADD" + lineSeparator);
			ddl.append("    PRIMARY KEY ( ");
			for (int i = 0; i < constraint.getColumns().size(); i++) {
				if (i > 0) {
					ddl.append(", ");
				}
				ddl.append(((ConstraintColumn) constraint.getColumns().get(i))
						.getName());
			}
			ddl.append(" ) ");
		} else if ("Foreign Key".equals(constraint.getConstraintType())) {
			// A foreign key needs a non-null first column because that column supplies the
			// referenced schema and table.
			if (constraint.getColumns().size() == 0
					|| constraint.getColumns().get(0) == null) {
				return "";
			}

			ConstraintColumn firstColumnDef = (ConstraintColumn) constraint
					.getColumns().get(0);

			ddl.append("ALTER TABLE" + lineSeparator);
			ddl.append("    "
					+ SqlUtils.joinQualified(constraint.getCatalog(),
							constraint.getObjectName(), getQuoteChar())
					+ lineSeparator);
			ddl.append("ADD" + lineSeparator);
			ddl.append("    FOREIGN KEY ( ");
			StringBuffer strFkTables = new StringBuffer("    REFERENCES "
					+ SqlUtils.joinQualified(firstColumnDef.getRefSchema(),
							firstColumnDef.getRefTable(), getQuoteChar())
					+ "(");
			// Null entries are skipped, and since the first entry was checked above, the separator
			// test i > 0 never puts a comma before the first column in either list.
			for (int i = 0; i < constraint.getColumns().size(); i++) {
				if (constraint.getColumns().get(i) == null) {
					continue;
				}
				if (i > 0) {
					ddl.append(", ");
					strFkTables.append(", ");
				}
				ddl.append(((ConstraintColumn) constraint.getColumns().get(i))
						.getName());
				strFkTables.append(((ConstraintColumn) constraint.getColumns()
						.get(i)).getRefColumn());
			}

			ddl.append(" ) " + lineSeparator + strFkTables + " ) ");
		} else if ("Unique".equals(constraint.getConstraintType())) {
			// Unique constraints with no columns, or a null first column, produce an empty string.
			if (constraint.getColumns().size() == 0
					|| constraint.getColumns().get(0) == null) {
				return "";
			}

			ddl.append("ALTER TABLE" + lineSeparator);
			ddl.append("    "
					+ SqlUtils.joinQualified(constraint.getCatalog(),
							constraint.getObjectName(), getQuoteChar())
					+ lineSeparator);
			ddl.append("ADD CONSTRAINT "
					+ SqlUtils.joinQualified(null, constraint.getName(),
							getQuoteChar()) + lineSeparator);
			ddl.append("    UNIQUE ( ");
			for (int i = 0; i < constraint.getColumns().size(); i++) {
				if (i > 0) {
					ddl.append(", ");
				}
				ddl.append(((ConstraintColumn) constraint.getColumns().get(i))
						.getName());
			}
			ddl.append(" ) ");
		} else {
			return "";
		}

		return ddl.toString();

	}

	/**
	 * Emits ALTER TABLE ... DROP CONSTRAINT with the name unqualified; the text ends with a line
	 * separator.
	 */
	@Override
	public final String dropConstraintSql(final Constraint constraint) {

		if (constraint == null) {
			return "";
		}

		String lineSeparator = ConfigRegistry.getChainedEditorOptions()
				.getLineSeparator();

		final StringBuffer ddl = new StringBuffer();
		ddl.append("ALTER TABLE" + lineSeparator);
		ddl.append("    "
				+ SqlUtils.joinQualified(constraint.getCatalog(),
						constraint.getObjectName(), getQuoteChar()) + lineSeparator);
		ddl.append("DROP CONSTRAINT" + lineSeparator);
		ddl.append("    "
				+ SqlUtils.joinQualified(null, constraint.getName(),
						getQuoteChar()) + lineSeparator);

		return ddl.toString();

	}

	/**
	 * An enabled routine is rebuilt as CREATE OR REPLACE plus its stored source, and blank source
	 * gives an empty string. Otherwise a CREATE PROCEDURE or CREATE FUNCTION skeleton is built
	 * from the parameters and a fixed placeholder body.
	 */
	@Override
	public final String createFunctionSql(final Query function) {

		if (function == null) {
			return "";
		}

		String lineSeparator = ConfigRegistry.getChainedEditorOptions()
				.getLineSeparator();

		final StringBuffer ddl = new StringBuffer();
		if (function.isEnabled()) {
			if (function.getSource() == null
					|| function.getSource().trim().length() == 0) {
				return "";
			}
			ddl.append("CREATE OR REPLACE " + function.getSource());
		} else {
			if (function.isProcedure()) {
				ddl.append("CREATE PROCEDURE ");
			} else {
				ddl.append("CREATE FUNCTION ");
			}
			ddl.append(SqlUtils.joinQualified(function.getCatalog(),
					function.getObjectName(), getQuoteChar())
					+ lineSeparator + "    ( ");

			// argCount counts only parameters already written, so null entries never cause a stray
			// or leading comma.
			int argCount = 0;
			for (int i = 0; i < function.getParameters().size(); i++) {
				if (function.getParameters().get(i) == null) {
					continue;
				}
				if (argCount++ > 0) {
					ddl.append(", ");
				}
				// Procedure parameters are prefixed with their direction, such as IN or OUT;
				// function parameters are written as name and type only, with precision in
				// parentheses when positive.
				if (function.isProcedure()) {
					ddl.append(
							((Parameter) function.getParameters().get(i))
									.getDirection()).append(" ");
				}
				ddl.append(
						((Parameter) function.getParameters().get(i)).getName())
						.append(" ").append(
								((Parameter) function.getParameters().get(i))
										.getType());
				if (((Parameter) function.getParameters().get(i)).getPrecision() > 0) {
					ddl.append(" ( ").append(
							((Parameter) function.getParameters().get(i))
									.getPrecision()).append(" ) ");
				}
			}
			ddl.append(" ) " + lineSeparator);

			// The placeholder bodies are fixed text: the procedure form declares a1 and runs a
			// sample count, and the function form ends at RETURN followed only by commented
			// samples.
			if (function.isProcedure()) {
				ddl.append("    LANGUAGE SQL")
						.append(lineSeparator)
						.append("    BEGIN")
						.append(lineSeparator)
						.append("        DECLARE a1 BIGINT;")
						.append(lineSeparator)
						.append(lineSeparator)
						.append("        -- Procedure Body : reads data")
						.append(lineSeparator)
						.append("        -- Sample : ")
						.append(lineSeparator)
						.append(lineSeparator)
						.append("        SELECT COUNT(*) INTO a1 FROM SYSIBM.TABLES; ")
						.append(lineSeparator).append("    END")
						.append(lineSeparator);
			} else {
				ddl.append("    RETURNS " + function.getReturnType())
						.append(lineSeparator)
						.append("    LANGUAGE SQL")
						.append(lineSeparator)
						.append("    RETURN")
						.append(lineSeparator)
						.append(lineSeparator)
						.append("        -- Function Body : reads data")
						.append(lineSeparator)
						.append("        -- Sample : ")
						.append(lineSeparator)
						.append(lineSeparator)
						.append("        -- 1. SELECT COUNT(*) FROM SYSIBM.TABLES     -- (IF RETURNS : BIGINT, INTEGER")
						.append(lineSeparator)
						.append("        -- 2. SELECT TABLE_NAME FROM SYSIBM.TABLES   -- (IF RETURNS : CHAR,   VARCHAR")
						.append(lineSeparator);
			}
		}

		return ddl.toString();

	}

	/**
	 * The source type asked for follows isProcedure, PROCEDURE or FUNCTION, matching the TYPE
	 * column of ALL_SOURCE.
	 */
	@Override
	public final String createFunctionSqlFor(final DatabaseSession session,
			final Query function) {

		String ddlScript = fetchSourceText(session, function.getCatalog(),
				function.getObjectName(),
				function.isProcedure() ? "PROCEDURE" : "FUNCTION");
		if (ddlScript != null && ddlScript.trim().length() > 0) {
			return ddlScript;
		}

		return createFunctionSql(function);

	}

	/**
	 * Routine changes are not generated by this dialect; the method returns an empty string.
	 */
	@Override
	public final String alterFunctionSql(final Query newFunction,
			final Query oldFunction) {

		return "";

	}

	/**
	 * Chooses DROP PROCEDURE or DROP FUNCTION from isProcedure, on the qualified name.
	 */
	@Override
	public final String dropFunctionSql(final Query function) {

		if (function == null) {
			return "";
		}

		final StringBuffer ddl = new StringBuffer();
		if (function.isProcedure()) {
			ddl.append("DROP PROCEDURE "
					+ SqlUtils.joinQualified(function.getCatalog(),
							function.getObjectName(), getQuoteChar()));
		} else {
			ddl.append("DROP FUNCTION "
					+ SqlUtils.joinQualified(function.getCatalog(),
							function.getObjectName(), getQuoteChar()));
		}

		return ddl.toString();

	}

	/**
	 * Each clause gets its own line and is written only when its value is non-null; CYCLE or NO
	 * CYCLE is always written, decided by SqlUtils.parseBool on the cycle setting.
	 */
	@Override
	public final String createSequenceSql(final Descriptor sequence) {

		if (sequence == null) {
			return "";
		}

		final StringBuffer ddl = new StringBuffer();
		ddl.append("CREATE SEQUENCE "
				+ SqlUtils.joinQualified(sequence.getCatalog(),
						sequence.getObjectName(), getQuoteChar())
				+ ConfigRegistry.getChainedEditorOptions().getLineSeparator());

		if (sequence.getIncrementBy() != null) {
			ddl.append("INCREMENT BY " + sequence.getIncrementBy()
					+ ConfigRegistry.getChainedEditorOptions().getLineSeparator());
		}
		if (sequence.getMinValue() != null) {
			ddl.append("MINVALUE " + sequence.getMinValue()
					+ ConfigRegistry.getChainedEditorOptions().getLineSeparator());
		}
		if (sequence.getMaxValue() != null) {
			ddl.append("MAXVALUE " + sequence.getMaxValue()
					+ ConfigRegistry.getChainedEditorOptions().getLineSeparator());
		}
		if (sequence.getStartWith() != null) {
			ddl.append("START WITH " + sequence.getStartWith()
					+ ConfigRegistry.getChainedEditorOptions().getLineSeparator());
		}
		if (sequence.getCacheSize() != null) {
			ddl.append("CACHE " + sequence.getCacheSize()
					+ ConfigRegistry.getChainedEditorOptions().getLineSeparator());
		}
		if (SqlUtils.parseBool(sequence.getCycle())) {
			ddl.append("CYCLE"
					+ ConfigRegistry.getChainedEditorOptions().getLineSeparator());
		} else {
			ddl.append("NO CYCLE"
					+ ConfigRegistry.getChainedEditorOptions().getLineSeparator());
		}

		return ddl.toString();

	}

	/**
	 * Dictionary DDL for the sequence comes from DBMS_METADATA.GET_DDL through fetchSourceText; if
	 * it is blank, createSequenceSql builds the text from the model.
	 */
	@Override
	public final String createSequenceSqlFor(final DatabaseSession session,
			final Descriptor sequence) {

		String ddlScript = fetchSourceText(session, sequence.getCatalog(),
				sequence.getObjectName(), "SEQUENCE");
		if (ddlScript != null && ddlScript.trim().length() > 0) {
			return ddlScript;
		}

		return createSequenceSql(sequence);

	}

	/**
	 * Sequence changes are not generated by this dialect; the method returns an empty string.
	 */
	@Override
	public final String alterSequenceSql(final Descriptor newSequence,
			final Descriptor oldSequence) {

		return "";

	}

	/**
	 * DROP SEQUENCE on the qualified name, or an empty string for a null sequence.
	 */
	@Override
	public final String dropSequenceSql(final Descriptor sequence) {

		if (sequence == null) {
			return "";
		}

		return new StringBuilder("DROP SEQUENCE "
				+ SqlUtils.joinQualified(sequence.getCatalog(),
						sequence.getObjectName(), getQuoteChar())).toString();

	}

	/**
	 * Lookups run in a fixed order: a table type equal to DbTreeNode.typeName(606) is returned
	 * unchanged, then existingType is tried in tableTypeKeysExtra, then tableType in
	 * tableTypeKeys, both keyed by trimmed lower-case text. A null table type or no match gives
	 * defaultTableType.
	 */
	@Override
	public final String mapTypeName(final String tableType,
			final String existingType) {

		if (tableType != null) {
			if (DbTreeNode.typeName(606).equalsIgnoreCase(tableType)) {
				return tableType;
			} else if (existingType != null
					&& tableTypeKeysExtra.containsKey(existingType.trim()
							.toLowerCase())) {
				return (String) tableTypeKeysExtra.get(existingType.trim()
						.toLowerCase());
			} else if (tableTypeKeys.containsKey(tableType.trim().toLowerCase())) {
				return (String) tableTypeKeys.get(tableType.trim().toLowerCase());
			}
		}

		return defaultTableType;

	}

	/**
	 * Zeroes size fields the column's type does not use: a type missing from the length list loses
	 * length, precision and scale, and a length type missing from the scale list keeps its length
	 * but loses precision and scale. The returned vector holds the column itself, even when it is
	 * null.
	 */
	@Override
	public final Vector prepareColumnFlags(final Connection connection,
			final Column column) {

		Vector result = new Vector();
		result.add(column);

		if (column == null || column.getType() == null) {
			return result;
		}

		if (!getLengthTypes().contains(column.getType().trim().toLowerCase())) {
			column.setScale(0);
			column.setLength(0);
			column.setPrecision(0);
		} else if (!getScaleTypes().contains(
				column.getType().trim().toLowerCase())) {
			column.setScale(0);
			column.setPrecision(0);
		}

		return result;

	}

	/**
	 * A nameless OUT parameter is renamed RET before the base class handles it; callRoutine turns
	 * RET parameters into the ? = return slot.
	 */
	@Override
	public final Vector prepareParameterFlags(final Query routine,
			final Parameter parameter) {

		if (parameter != null && parameter.getName() == null
				&& "OUT".equalsIgnoreCase(parameter.getDirection())) {
			parameter.setDirection("RET");
		}

		return super.prepareParameterFlags(routine, parameter);

	}

	/**
	 * No per-connection setup is done for Oracle.
	 */
	@Override
	public final void onConnect(final Connection connection) {

	}

	/**
	 * Pages through ROWNUM around the inner query: fields A and B with start 11 and end 20 give
	 * select A, B from ( select my_sql_tb_123.*, ROWNUM my_rwnum_123 from ( query ) my_sql_tb_123
	 * ) where my_rwnum_123 between 11 and 20, and BETWEEN includes both ends.
	 */
	@Override
	public final String buildPagedSql(final String[] fields,
			final String querySql, final int start, final int end) {

		if (querySql == null || fields == null) {
			return null;
		}

		StringBuffer fieldSql = new StringBuffer();
		for (final String field : fields) {
			if (fieldSql.length() > 0) {
				fieldSql.append(", ");
			}
			fieldSql.append(field);
		}

		fieldSql.insert(0, "select ").append(
				" from ( select my_sql_tb_123.*, " + "ROWNUM my_rwnum_123"
						+ " from ( ").append(querySql).append(
				" ) my_sql_tb_123 ) where my_rwnum_123 " + "between ")
				.append(start).append(" and ").append(end);

		return fieldSql.toString();

	}

	/**
	 * The same BEGIN ... END template is returned for every typeCode, with the action left as
	 * comments for the user to replace.
	 */
	@Override
	public final String getTriggerBodyTemplate(final int typeCode) {

		StringBuffer defSql = new StringBuffer();
		defSql.append(ConfigRegistry.getChainedEditorOptions().getLineSeparator())
				.append("BEGIN")
				.append(ConfigRegistry.getChainedEditorOptions().getLineSeparator())
				.append("  -- Triggered-action")
				.append(ConfigRegistry.getChainedEditorOptions().getLineSeparator())
				.append("  -- For example : ")
				.append(ConfigRegistry.getChainedEditorOptions().getLineSeparator())
				.append("  --     RAISE_APPLICATION_ERROR (num => 0, msg => 'Trigger action message');")
				.append(ConfigRegistry.getChainedEditorOptions().getLineSeparator())
				.append("END");

		return defSql.toString();

	}

	/**
	 * Adds Oracle type names and aliases to the caller's vector before the base class adds its
	 * own; a null vector gives null without calling the base class.
	 */
	@Override
	public final Vector addDataTypes(final Vector types) {

		if (types == null) {
			return null;
		}

		types.add(newDataType("bfile", Types.VARCHAR));
		types.add(newDataType("binary_double", Types.BINARY));
		types.add(newDataType("char varying", Types.CHAR));
		types.add(newDataType("character", Types.CHAR));
		types.add(newDataType("character varying", Types.CHAR));
		types.add(newDataType("decimal", Types.DECIMAL));
		types.add(newDataType("double precision", Types.DOUBLE));
		types.add(newDataType("int", Types.INTEGER));
		types.add(newDataType("integer", Types.INTEGER));
		types.add(newDataType("mlslabel", Types.CHAR));
		types.add(newDataType("national char varying", Types.CHAR));
		types.add(newDataType("national character", Types.CHAR));
		types.add(newDataType("national character varying", Types.CHAR));
		types.add(newDataType("nchar", Types.CHAR));
		types.add(newDataType("nchar varying", Types.CHAR));
		types.add(newDataType("nclob", Types.CLOB));
		types.add(newDataType("nvarchar2", Types.VARCHAR));
		types.add(newDataType("rowid", Types.INTEGER));
		types.add(newDataType("smallint", Types.SMALLINT));
		types.add(newDataType("uritype", Types.CHAR));
		types.add(newDataType("urowid", Types.INTEGER));
		types.add(newDataType("varchar", Types.VARCHAR));
		// Oracle driver specific type codes
		types.add(newDataType("timestamp with local time zone", -102));
		types.add(newDataType("timestamp with time zone", -101));

		return super.addDataTypes(types);

	}

	/**
	 * Creates a data type.
	 *
	 * @param name
	 *            type name
	 * @param typeCode
	 *            JDBC type code
	 * @return DataType
	 */
	private static DataType newDataType(final String name,
			final int typeCode) {

		DataType def = new DataType();
		def.setName(name);
		def.setTypeCode(typeCode);

		return def;

	}

	/**
	 * Returns the table property grid as a map from row number to a row map {0: name cell, 1:
	 * value cell}, built in display order by addProperty. Its keys, defaults and choice lists
	 * match what createTableSql reads and getTableDdl writes.
	 */
	@Override
	public final HashMap getTableProperties(final Connection connection) {

		HashMap result = new HashMap();
		// The tablespace choice list is loaded from the connection only while the shared vector is
		// still null.
		if (TablespaceNode.getSharedVector() == null) {
			loadTablespaceNames(connection);
		}

		final Vector vecTrue = new Vector();
		vecTrue.add("true");
		vecTrue.add("false");

		final Vector vecDefaultAndForce = new Vector();
		vecDefaultAndForce.add("Default");
		vecDefaultAndForce.add("Force");
		vecDefaultAndForce.add("Manual");

		final Vector vecDefaultAndImmediate = new Vector();
		vecDefaultAndImmediate.add("Default");
		vecDefaultAndImmediate.add("Deferred");
		vecDefaultAndImmediate.add("Immediate");

		final Vector vecTableCompressOpt = new Vector();
		vecTableCompressOpt.add("None");
		vecTableCompressOpt.add("Archive High");
		vecTableCompressOpt.add("Archive Low");
		vecTableCompressOpt.add("Basic");
		vecTableCompressOpt.add("OLTP");
		vecTableCompressOpt.add("Query High");
		vecTableCompressOpt.add("Query Low");

		final Vector vecBufferPool = new Vector();
		vecBufferPool.add("Default");
		vecBufferPool.add("Keep");
		vecBufferPool.add("Recycle");

		final Vector vecFlashCache = new Vector();
		vecFlashCache.add("Default");
		vecFlashCache.add("Keep");
		vecFlashCache.add("None");

		final Vector vecSuffix = new Vector();
		vecSuffix.add("KB");
		vecSuffix.add("MB");
		vecSuffix.add("GB");

		// Table
		addProperty(result, new Setting("Comment", null, ""), true);
		// The last argument sets whether the value cell starts active; the top-level flags default
		// to false, and Comment defaults to an empty string.
		addProperty(result, new Setting("Cache", vecTrue, "false"), true);
		addProperty(result, new Setting("Enable Row Movement", vecTrue,
				"false"), true);
		addProperty(result,
				new Setting("Monitoring", vecTrue, "false"), true);
		addProperty(result,
				new Setting("Parallel", vecTrue, "false"), true);

		// Degree and Instances start inactive; right after they are added, their value cells are
		// attached as children of the Parallel value cell, found by counting back three, two and
		// one rows from the end.
		addProperty(result,
				new Setting("    Degree", null, "Default"), false);
		addProperty(result, new Setting("    Instances", null, "Default"),
				false);
		((FormField) ((HashMap) result.get(result.size() - 3)).get(1))
				.getChildren().add(
						(FormField) ((HashMap) result
								.get(Integer.valueOf(result.size() - 2)))
								.get(Integer.valueOf(1)));
		((FormField) ((HashMap) result.get(result.size() - 3)).get(1))
				.getChildren().add(
						(FormField) ((HashMap) result
								.get(Integer.valueOf(result.size() - 1)))
								.get(Integer.valueOf(1)));

		addProperty(result, new Setting("Read Only", vecTrue, "false"), true);
		addProperty(result,
				new Setting("Row Dependences", vecTrue, "false"), true);
		// The tablespace choices are the shared list from loadTablespaceNames, whose first entry
		// (none) is also the default.
		addProperty(result, new Setting("Table Space",
				TablespaceNode.getSharedVector(), "(none)"), true);

		// Section heading row with no value list; the trailing space in its name is part of the
		// key.
		addProperty(result, new Setting("Physical Properties ", null, ""),
				false);
		addProperty(result, new Setting("    Percentage of Free", null,
				"Default"), true);
		addProperty(result, new Setting("    Percentage of Used", null,
				"Default"), true);
		addProperty(result, new Setting("    Initial Transaction", null,
				"Default"), true);
		addProperty(result, new Setting("    Maximum  Transaction", null,
				"Default"), true);
		addProperty(result, new Setting("    Result Cache",
				vecDefaultAndForce, "Default"), true);
		addProperty(
				result,
				new Setting("    Logging", vecTrue, "true"),
				true);
		addProperty(result, new Setting("    Segment Creation",
				vecDefaultAndImmediate, "Default"), true);

		addProperty(result,
				new Setting("    Compress", vecTrue, "false"), true);
		// Compress Options starts inactive and is attached as a child of the Compress value cell,
		// two rows back from the end.
		addProperty(result, new Setting("        Compress Options",
				vecTableCompressOpt, "None"), false);
		((FormField) ((HashMap) result.get(result.size() - 2)).get(1))
				.getChildren().add(
						(FormField) ((HashMap) result
								.get(Integer.valueOf(result.size() - 1)))
								.get(Integer.valueOf(1)));

		// Section heading row for the storage options, added inactive; the rows below hold sizes
		// whose units come from the KB, MB, GB suffix rows.
		addProperty(result, new Setting("Storage Parameters", null, ""),
				false);
		addProperty(result, new Setting("    Initial Extent", null, "Default"),
				true);
		addProperty(
				result,
				new Setting("    Initial Extent Suffix", vecSuffix,
						"KB"), true);
		addProperty(result, new Setting("    Next Extent", null, "Default"),
				true);
		addProperty(result,
				new Setting("    Next Extent Suffix", vecSuffix, "KB"), true);
		addProperty(result, new Setting("    Percent Increase Extent", null,
				"Default"), true);
		addProperty(result, new Setting("    Minimum Extent", null, "Default"),
				true);
		addProperty(result, new Setting("    Maximum Extent", null, "Default"),
				true);
		addProperty(result, new Setting("    Free List Group", null, "Default"),
				true);
		addProperty(result, new Setting("    Free List", null, "Default"), true);
		addProperty(result, new Setting("    Max Size", null, "Default"), true);
		addProperty(result,
				new Setting("    Max Size Suffix", vecSuffix, "KB"), true);
		addProperty(result, new Setting("    Buffer Pool", vecBufferPool,
				"Default"), true);
		addProperty(result, new Setting("    Flash Cache", vecFlashCache,
				"Default"), true);
		addProperty(result, new Setting("    Cell Flash Cache", vecFlashCache,
				"Default"), true);

		return result;

	}

	/**
	 * Appends one row under the next integer key, items.size(), so keys run 0, 1, 2 in insertion
	 * order and callers can reach recent rows as size() - 1 and so on. The value cell is a
	 * TablespaceNode with code 3 when the setting has no value list and code 2 when it has one,
	 * and only the value cell takes the enabled flag.
	 */
	private static void addProperty(final HashMap items,
			final Setting property, final boolean enabled) {

		HashMap line = new HashMap();
		final FormField columnName = new FormField(0, new Setting(
				property.getName(), null, property.getName()), false, null);
		final FormField columnValue;
		if (property.getValues() == null) {
			columnValue = new TablespaceNode(3, new Setting(
					property.getName(), null, property.getValue()), false,
					null);
		} else {
			columnValue = new TablespaceNode(2, new Setting(
					property.getName(), property.getValues(), property
							.getValue()), false, null);
		}
		columnValue.setActive(enabled);
		line.put(0, columnName);
		line.put(1, columnValue);
		items.put(items.size(), line);

	}

	/**
	 * Reads the user's tablespace names in alphabetical order, after a leading (none) entry that
	 * createTableSql treats as no tablespace.
	 */
	private void loadTablespaceNames(final Connection connection) {

		if (connection == null) {
			return;
		}

		final Vector tablespaceNames = new Vector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String tablespaceName = null;

		try {
			tablespaceNames.add("(none)");
			pstmt = connection
					.prepareStatement("select TABLESPACE_NAME from SYS.USER_TABLESPACES order by TABLESPACE_NAME");
			rs = pstmt.executeQuery();
			while (rs.next()) {
				if ((tablespaceName = rs.getString("TABLESPACE_NAME")) != null) {
					tablespaceNames.add(tablespaceName);
				}
			}
		} catch (Exception e) {
			ErrorLog.record(e);
		} finally {
			SqlUtils.closeQuietly(pstmt, rs);
			// When savepoints are supported, the transaction is ended after the read, and errors
			// from that step are ignored.
			if (supportsSavepoints()) {
				try {
					SqlUtils.endTransaction(connection, true);
				} catch (Exception e) {
				}
			}
		}

		// The list is published even after a failure, then holding just (none), and
		// getTableProperties reloads it only while the shared vector is null.
		TablespaceNode.setSharedVector(tablespaceNames);

	}

	/**
	 * On the first call, caches the per-column property settings in TablespaceNode under the key
	 * default; later calls reuse the cache. Each call returns a new TablespaceNode carrying the
	 * dialect's length and scale type lists.
	 */
	@Override
	public final FormField createMetadataEntry(final Connection connection,
			final int type, final Setting setting,
			final boolean enabled, final TablePanel panel) {

		if (TablespaceNode.getTypeDefaults() == null) {
			HashMap allTypes = new HashMap();

			Vector vecTrue = new Vector();
			vecTrue.add("true");
			vecTrue.add("false");

			final Vector vecAlgorithm = new Vector();
			// The blank first choice is a single space, and the Character Used blank below is two
			// spaces; both fail createTableSql's trim test, so leaving them selected writes no
			// clause.
			vecAlgorithm.add(" ");
			vecAlgorithm.add("AES128");
			vecAlgorithm.add("AES192");
			vecAlgorithm.add("AES256");
			vecAlgorithm.add("3DES168");

			final Vector vecLengthUnit = new Vector();
			vecLengthUnit.add("  ");
			vecLengthUnit.add("Byte");
			vecLengthUnit.add("Char");

			final Setting comment = new Setting("Comment", null, "");
			final Setting charUsed = new Setting("Character Used",
					vecLengthUnit, "  ");
			final Setting virtualColumn = new Setting("Virtual Column", vecTrue,
					"false");
			final Setting encryptColumn = new Setting("Encrypt Algorithm",
					vecAlgorithm, " ");
			final Setting salt = new Setting("SALT", vecTrue, "false");
			// SALT is registered as a child of Encrypt Algorithm and is also listed as its own
			// entry among the defaults.
			encryptColumn.getChildren().add(salt);

			Vector defaultProps = new Vector();
			defaultProps.add(comment);
			defaultProps.add(charUsed);
			defaultProps.add(virtualColumn);
			defaultProps.add(encryptColumn);
			defaultProps.add(salt);

			allTypes.put("default", defaultProps);

			TablespaceNode.setTypeDefaults(allTypes);
		}
		final FormField columns = new TablespaceNode(type,
				setting, enabled, panel);
		columns.setLengthTypes(getLengthTypes());
		columns.setScaleTypes(getScaleTypes());

		return columns;

	}

	/**
	 * Splits the given size in bytes into a number and a unit.
	 *
	 * @param size
	 *            size
	 * @return splitted size
	 */
	private static String[] splitSize(final String size) {

		if (size == null) {
			return null;
		}

		final String[] array = new String[2];
		long longSize = SqlUtils.parseLongOr(size, 0);

		// Integer division truncates: 1073741824 bytes gives 1 GB, 1572864 gives 1 MB with the
		// half dropped, and 5000 gives 4 KB. Sizes under 1024 bytes, or text that
		// SqlUtils.parseLongOr maps to 0, give 0 KB.
		if (longSize / 1024 / 1024 / 1024 > 0) {
			array[0] = String.valueOf(longSize / 1024 / 1024 / 1024); // GB
			array[1] = "GB";
		} else if (longSize / 1024 / 1024 > 0) {
			array[0] = String.valueOf(longSize / 1024 / 1024); // MB
			array[1] = "MB";
		} else {
			array[0] = String.valueOf(longSize / 1024); // KB
			array[1] = "KB";
		}

		return array;

	}

	/**
	 * Oracle owners are treated as schemas, which is why table, index and routine names are
	 * qualified with getCatalog() throughout.
	 */
	@Override
	public final boolean supportsSchemas() {

		return true;

	}

	/**
	 * Sets configureSystemFlags on for each code that also gets a list query below, after the base
	 * class has set up its own object types.
	 */
	@Override
	public final void initObjectTypes(final String info) {

		super.initObjectTypes(info);

		configureSystemFlags(17, true);
		configureSystemFlags(34, true);
		configureSystemFlags(21, true);
		configureSystemFlags(28, true);
		configureSystemFlags(35, true);
		configureSystemFlags(38, true);
		configureSystemFlags(16, true);
		configureSystemFlags(37, true);
		configureSystemFlags(36, true);

	}

	/**
	 * Each single-object query binds owner first and name second; for example 1701 reads a PACKAGE
	 * row from ALL_OBJECTS and 2801 reads ALL_TYPES.
	 */
	@Override
	public final void registerObjectQueries() {

		super.registerObjectQueries();

		setObjectQuery(
				1701,
				"select * from SYS.ALL_OBJECTS where " + "OBJECT_TYPE='PACKAGE'"
						+ " and OWNER = ? and OBJECT_NAME = ? ");

		setObjectQuery(
				3401,
				"select * from SYS.ALL_OBJECTS where "
						+ "OBJECT_TYPE='CLUSTER'"
						+ " and OWNER = ? and OBJECT_NAME = ? ");

		setObjectQuery(
				2101,
				"select * from SYS.ALL_OBJECTS where "
						+ "OBJECT_TYPE='OPERATOR'"
						+ " and OWNER = ? and OBJECT_NAME = ? ");

		setObjectQuery(
				2801,
				"select * from SYS.ALL_TYPES where "
						+ "OWNER = ? and TYPE_NAME = ? ");

		setObjectQuery(
				3501,
				"select * from SYS.ALL_QUEUES where OWNER = ? and NAME = ? ");

		setObjectQuery(
				3801,
				"select * from SYS.ALL_QUEUE_TABLES where" + " OWNER = ? and"
						+ " QUEUE_TABLE = ? ");

		setObjectQuery(
				1601,
				"select * from SYS.ALL_RULES" + " where RULE_OWNER = ?"
						+ " and RULE_NAME = ? ");

		setObjectQuery(
				3601,
				"select * from SYS.ALL_SCHEDULER_JOBS" + " where OWNER = ?"
						+ " and JOB_NAME = ? ");

		setObjectQuery(3701, "select * from SYS.ALL_DB_LINKS"
				+ " where OWNER = ?" + " and DB_LINK = ? ");

	}

	/**
	 * Each list query takes the owner as its single parameter and sorts by name, except code 37,
	 * which lists every database link with no parameter.
	 */
	@Override
	public final void registerObjectListQueries() {

		super.registerObjectListQueries();

		addObjectListQuery(17,
				"select * from SYS.ALL_OBJECTS where "
						+ "OBJECT_TYPE='PACKAGE' and OWNER = ? order by "
						+ "OBJECT_NAME ");

		addObjectListQuery(34,
				"select * from SYS.ALL_OBJECTS where "
						+ "OBJECT_TYPE='CLUSTER' and OWNER = ? order by "
						+ "OBJECT_NAME ");

		addObjectListQuery(21,
				"select * from SYS.ALL_OBJECTS where "
						+ "OBJECT_TYPE='OPERATOR' and OWNER = ? order by "
						+ "OBJECT_NAME ");

		addObjectListQuery(28,
				"select * from SYS.ALL_TYPES where OWNER = ? order by "
						+ "TYPE_NAME ");

		addObjectListQuery(35,
				"select * from SYS.ALL_QUEUES where OWNER = ? order by "
						+ "NAME ");

		addObjectListQuery(38,
				"select * from SYS.ALL_QUEUE_TABLES where OWNER = ? order"
						+ " by QUEUE_TABLE ");

		addObjectListQuery(16,
				"select * from SYS.ALL_RULES where RULE_OWNER = ? order by "
						+ "RULE_NAME ");

		addObjectListQuery(36,
				"select * from SYS.ALL_SCHEDULER_JOBS where OWNER = ? order"
						+ " by JOB_NAME ");

		addObjectListQuery(37,
				"select * from SYS.ALL_DB_LINKS order by DB_LINK ");

	}

	/**
	 * No extra queries are registered here; the base class's set is kept as is.
	 */
	@Override
	public final void registerNoQueries() {

		super.registerNoQueries();

	}

	/**
	 * Column-list queries return MY_SCHEMA and MY_NAME aliases, and the rules query also returns
	 * MY_RULE_NAME; the DB link query, like its list query, has no owner parameter.
	 */
	@Override
	public final void registerColumnListQueries() {

		super.registerColumnListQueries();

		addColumnListQuery(17,
				"select OWNER MY_SCHEMA, OBJECT_NAME MY_NAME from "
						+ "SYS.ALL_OBJECTS where "
						+ "OBJECT_TYPE='PACKAGE' and OWNER = ? order by "
						+ "OBJECT_NAME ");

		addColumnListQuery(34,
				"select OWNER MY_SCHEMA, OBJECT_NAME MY_NAME from "
						+ "SYS.ALL_OBJECTS where "
						+ "OBJECT_TYPE='CLUSTER' and OWNER = ? order by "
						+ "OBJECT_NAME ");

		addColumnListQuery(21,
				"select OWNER MY_SCHEMA, OBJECT_NAME MY_NAME from "
						+ "SYS.ALL_OBJECTS where "
						+ "OBJECT_TYPE='OPERATOR' and OWNER = ? order by "
						+ "OBJECT_NAME ");

		addColumnListQuery(28,
				"select OWNER MY_SCHEMA, TYPE_NAME MY_NAME from SYS.ALL_TYPES"
						+ " where OWNER = ? order by TYPE_NAME ");

		addColumnListQuery(35,
				"select OWNER MY_SCHEMA, NAME MY_NAME from SYS.ALL_QUEUES"
						+ " where OWNER = ? order by NAME ");

		addColumnListQuery(38,
				"select OWNER MY_SCHEMA, QUEUE_TABLE MY_NAME from"
						+ " SYS.ALL_QUEUE_TABLES where OWNER = ? order by "
						+ "QUEUE_TABLE ");

		addColumnListQuery(16,
				"select RULE_OWNER MY_SCHEMA, RULE_NAME MY_NAME, RULE_NAME"
						+ " MY_RULE_NAME from SYS.ALL_RULES where RULE_OWNER ="
						+ " ? order by RULE_NAME ");

		addColumnListQuery(36,
				"select OWNER MY_SCHEMA, JOB_NAME MY_NAME from"
						+ " SYS.ALL_SCHEDULER_JOBS where OWNER = ? order by "
						+ "JOB_NAME ");

		addColumnListQuery(37,
				"select OWNER MY_SCHEMA, DB_LINK MY_NAME from "
						+ "SYS.ALL_DB_LINKS order by DB_LINK ");

	}

	/**
	 * Rebuilds the tab set for the current document: all tabs are removed, node actions are
	 * re-added, and then extra tabs are chosen by the document's type code. Code 501 collects the
	 * most, and code 1701, which getSqlText maps to PACKAGE, also gets a package-body tab.
	 */
	@Override
	public final void refreshEditorTabs(final EditorTabs tabs) {

		if (tabs.getDocument() == null) {
			return;
		}

		tabs.removeAll();
		addNodeActions(tabs);

		if (tabs.getDocument().getType() == 501
				|| tabs.getDocument().getType() == 602) {
			tabs.addTab(1, UiStrings.titleInfo, null);
			tabs.addTab(1, UiStrings.titleRowCount, null);
			tabs.addTab(1, UiStrings.titleGrants, null);
		}
		if (tabs.getDocument().getType() == 501
				|| tabs.getDocument().getType() == 801) {
			tabs.addTab(1, UiStrings.titlePartition, null);
			tabs.addTab(1, UiStrings.titleSubPartition, null);
		}
		if (tabs.getDocument().getType() == 501) {
			tabs.addTab(1, UiStrings.titleSynonym, null);
		}
		if (tabs.getDocument().getType() == 501
				|| tabs.getDocument().getType() == 801) {
			tabs.addTab(1, UiStrings.titleStatistics, null);
		}
		if (tabs.getDocument().getType() == 1301
				|| tabs.getDocument().getType() == 2801
				|| tabs.getDocument().getType() == 2101
				|| tabs.getDocument().getType() == 3401
				|| tabs.getDocument().getType() == 1201
				|| tabs.getDocument().getType() == 1701) {
			tabs.addTab(2, UiStrings.titleDdl, null);

			if (tabs.getDocument().getType() == 1701) {
				tabs.addTab(2, UiStrings.titlePackageBody, null);
			} else if (tabs.getDocument().getType() == 2801) {
				tabs.addTab(2, UiStrings.labelTypeBody, null);
			}
		}

		// Extra actions are added for every document type except 1601, the code whose object query
		// reads ALL_RULES.
		if (tabs.getDocument().getType() != 1601) {
			addExtraActions(tabs);
		}

	}

	/**
	 * Fills the selected tab's panel with a dictionary query chosen by tab title; titles not
	 * handled here go to the base class. Names are inlined as quoted literals through literalText,
	 * so a quote inside a name is doubled.
	 */
	@Override
	public final void handleNodeAction(final EditorTabs tabs,
			final String selectedText) {

		if (tabs == null || tabs.getDocument() == null) {
			return;
		}

		if (UiStrings.titlePartition.equals(selectedText)) {
			if (tabs.getDocument() == null
					|| tabs.getDocument().getInfo() == null) {
				return;
			}
			String partitionInfo = null;
			// Type 801 is treated as an index: the query uses the index views with getIndexName(),
			// while every other type uses the table views with getObjectName().
			if (tabs.getDocument().getType() == 801) {
				partitionInfo = "select * from SYS.ALL_IND_PARTITIONS where INDEX_OWNER = '"
						+ literalText(tabs.getDocument().getInfo().getCatalog())
						+ "' and INDEX_NAME = '"
						+ literalText(((NamedNode) tabs.getDocument().getInfo())
								.getIndexName()) + "'";
			} else {
				partitionInfo = "select * from SYS.ALL_TAB_PARTITIONS where TABLE_OWNER = '"
						+ literalText(tabs.getDocument().getInfo().getCatalog())
						+ "' and TABLE_NAME = '"
						+ literalText(tabs.getDocument().getInfo().getObjectName()) + "'";
			}

			executeQueryToPanel(
					(JPanel) tabs.getSelectedComponent(),
					getConnectionFromNode(tabs), partitionInfo);
		} else if (UiStrings.titleSubPartition.equals(selectedText)) {
			if (tabs.getDocument() == null
					|| tabs.getDocument().getInfo() == null) {
				return;
			}
			String subPartitionInfo = null;
			if (tabs.getDocument().getType() == 801) {
				subPartitionInfo = "select * from SYS.ALL_IND_SUBPARTITIONS where INDEX_OWNER = '"
						+ literalText(tabs.getDocument().getInfo().getCatalog())
						+ "' and INDEX_NAME = '"
						+ literalText(((NamedNode) tabs.getDocument().getInfo())
								.getIndexName()) + "'";
			} else {
				subPartitionInfo = "select * from SYS.ALL_TAB_SUBPARTITIONS where TABLE_OWNER = '"
						+ literalText(tabs.getDocument().getInfo().getCatalog())
						+ "' and TABLE_NAME = '"
						+ literalText(tabs.getDocument().getInfo().getObjectName()) + "'";
			}

			executeQueryToPanel(
					(JPanel) tabs.getSelectedComponent(),
					getConnectionFromNode(tabs), subPartitionInfo);
		} else if (UiStrings.titleGrants.equals(selectedText)) {
			if (tabs.getDocument() == null
					|| tabs.getDocument().getInfo() == null) {
				return;
			}

			// The grants query reads USER_TAB_PRIVS by owner and object name, whatever the
			// document type.
			final String sqlGrants = "select * from SYS.USER_TAB_PRIVS"
					+ " where OWNER = '"
					+ literalText(tabs.getDocument().getInfo().getCatalog())
					+ "' and TABLE_NAME = '"
					+ literalText(tabs.getDocument().getInfo().getObjectName()) + "'";
			executeQueryToPanel(
					(JPanel) tabs.getSelectedComponent(),
					getConnectionFromNode(tabs), sqlGrants);
		} else if (UiStrings.titleStatistics.equals(selectedText)) {
			if (tabs.getDocument() == null
					|| tabs.getDocument().getInfo() == null) {
				return;
			}
			String statsInfo = null;
			if (tabs.getDocument().getType() == 801) {
				statsInfo = "select * from SYS.ALL_IND_STATISTICS where OWNER = '"
						+ literalText(tabs.getDocument().getInfo().getCatalog())
						+ "' and INDEX_NAME = '"
						+ literalText(((NamedNode) tabs.getDocument().getInfo())
								.getIndexName()) + "'";
			} else {
				statsInfo = "select * from SYS.ALL_TAB_STATISTICS where OWNER = '"
						+ literalText(tabs.getDocument().getInfo().getCatalog())
						+ "' and TABLE_NAME = '"
						+ literalText(tabs.getDocument().getInfo().getObjectName()) + "'";
			}

			executeQueryToPanel(
					(JPanel) tabs.getSelectedComponent(),
					getConnectionFromNode(tabs), statsInfo);
		} else if (UiStrings.titleSynonym.equals(selectedText)) {
			if (tabs.getDocument() == null
					|| tabs.getDocument().getInfo() == null) {
				return;
			}

			// Lists the synonyms that point at this object, matched on TABLE_OWNER and TABLE_NAME,
			// so only OWNER and SYNONYM_NAME are shown.
			String synonymName = "select OWNER, SYNONYM_NAME from"
					+ " SYS.ALL_SYNONYMS where TABLE_OWNER = '"
					+ literalText(tabs.getDocument().getInfo().getCatalog())
					+ "' and TABLE_NAME = '"
					+ literalText(tabs.getDocument().getInfo().getObjectName()) + "'";
			executeQueryToPanel(
					(JPanel) tabs.getSelectedComponent(),
					getConnectionFromNode(tabs), synonymName);
		} else {
			super.handleNodeAction(tabs, selectedText);
		}

	}

	/**
	 * Doubles single quotes so the value can be placed inside a SQL string
	 * literal.
	 *
	 * @param value
	 *            value
	 * @return literal text
	 */
	private static String literalText(final String value) {

		// String.valueOf turns a null value into the text null before quotes are doubled, so A'B
		// becomes A''B.
		return String.valueOf(value).replace("'", "''");

	}

	/**
	 * Returns two statements to run in order: the first stores the plan in plan_table under
	 * statement_id dtsql_plan, and the second walks that plan as a tree from id 0 through
	 * parent_id. A null selection gives null.
	 */
	@Override
	public final String[] getExplainSql(final String selection) {

		if (selection == null) {
			return null;
		}

		final String[] result = new String[2];
		result[0] = "EXPLAIN PLAN SET statement_id = 'dtsql_plan' FOR "
				+ selection;
		result[1] = "SELECT * FROM plan_table CONNECT BY prior id = parent_id AND"
				+ " prior statement_id = statement_id START WITH id = 0 AND"
				+ " statement_id = 'dtsql_plan' ORDER BY id";

		return result;

	}

	/**
	 * Wraps the hex text from HexUtil in hextoraw('...'); null bytes give null.
	 */
	@Override
	public final String toHexLiteral(final byte[] bytes) {

		if (bytes == null) {
			return null;
		}

		return new StringBuffer("hextoraw('").append(HexUtil.toHexString(bytes))
				.append("')").toString();

	}

	/**
	 * Maps a node type code to the dictionary type name, for example 1701 to PACKAGE and 170101 to
	 * PACKAGE BODY, with constraints looked up by their own name. Only null falls back to the base
	 * class, so a source-based type with no source lines returns an empty string.
	 */
	@Override
	public final String getSqlText(final DatabaseSession session,
			final DbObject nodeInfo, final int nodeType) {

		String ddl = null;
		if (nodeType == 1701) {
			ddl = fetchSourceText(session, nodeInfo.getCatalog(),
					nodeInfo.getObjectName(), "PACKAGE");
		} else if (nodeType == 170101) {
			ddl = fetchSourceText(session, nodeInfo.getCatalog(),
					nodeInfo.getObjectName(), "PACKAGE BODY");
		} else if (nodeType == 2801) {
			ddl = fetchSourceText(session, nodeInfo.getCatalog(),
					nodeInfo.getObjectName(), "TYPE");
		} else if (nodeType == 280101) {
			ddl = fetchSourceText(session, nodeInfo.getCatalog(),
					nodeInfo.getObjectName(), "TYPE BODY");
		} else if (nodeType == 3401) {
			ddl = fetchSourceText(session, nodeInfo.getCatalog(),
					nodeInfo.getObjectName(), "CLUSTER");
		} else if (nodeType == 2101) {
			ddl = fetchSourceText(session, nodeInfo.getCatalog(),
					nodeInfo.getObjectName(), "OPERATOR");
		} else if (nodeType == 1001) {
			ddl = fetchSourceText(session, nodeInfo.getCatalog(),
					nodeInfo.getObjectName(), "PROCEDURE");
		} else if (nodeType == 1101) {
			ddl = fetchSourceText(session, nodeInfo.getCatalog(),
					nodeInfo.getObjectName(), "FUNCTION");
		} else if (nodeType == 901) {
			ddl = fetchSourceText(session, nodeInfo.getCatalog(),
					nodeInfo.getObjectName(), "TRIGGER");
		} else if (nodeType == 1201) {
			ddl = fetchSourceText(session, nodeInfo.getCatalog(),
					((Constraint) nodeInfo).getName(), "CONSTRAINT");
		}

		if (ddl == null) {
			return super.getSqlText(session, nodeInfo, nodeType);
		}

		return ddl;

	}

	/**
	 * Loads the CREATE statement defining the given object from the data
	 * dictionary.
	 *
	 * @param session
	 *            session
	 * @param schema
	 *            schema name (OWNER)
	 * @param objectName
	 *            object name
	 * @param objectType
	 *            type discriminator (TABLE, INDEX, PACKAGE, TYPE, PROCEDURE, ...)
	 * @return the DDL definition, an empty string if a source-based object has
	 *         no source lines, or <code>null</code> if no definition is
	 *         available
	 */
	private String fetchSourceText(final DatabaseSession session,
			final String schema, final String objectName,
			final String objectType) {

		// Without a usable connection this returns null, which callers treat as no dictionary DDL.
		if (session == null || session.getConnection() == null) {
			return null;
		}

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			String objDdl = null;
			StringBuffer ddl = null;
			// These types are stored as source lines, so their text comes from ALL_SOURCE ordered
			// by LINE; the other types go through DBMS_METADATA.GET_DDL.
			if ("PACKAGE".equalsIgnoreCase(objectType)
					|| "PACKAGE BODY".equalsIgnoreCase(objectType)
					|| "TRIGGER".equalsIgnoreCase(objectType)
					|| "TYPE".equalsIgnoreCase(objectType)
					|| "TYPE BODY".equalsIgnoreCase(objectType)
					|| "PROCEDURE".equalsIgnoreCase(objectType)
					|| "FUNCTION".equalsIgnoreCase(objectType)) {
				pstmt = session.getConnection().prepareStatement(
						"SELECT TEXT from all_source where OWNER = ? and NAME = ? and TYPE = ? order by LINE");
				pstmt.setString(1, schema);
				pstmt.setString(2, objectName);
				pstmt.setString(3, objectType);
				rs = pstmt.executeQuery();

				ddl = new StringBuffer("CREATE OR REPLACE ");
				while (rs.next()) {
					ddl.append(ResultSetValues.readString(rs, 1));
				}

				// anything beyond the "CREATE OR REPLACE " prefix
				if (ddl.length() > 18) {
					return ddl.toString();
				}
				return "";
			}

			// DBMS_METADATA.GET_DDL takes type, name and owner in that order, which is the reverse
			// of how ALL_SOURCE is bound above.
			pstmt = session.getConnection().prepareStatement(
					"SELECT dbms_metadata.get_ddl(?, ?, ?) FROM DUAL");
			pstmt.setString(1, objectType);
			pstmt.setString(2, objectName);
			pstmt.setString(3, schema);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				if ((objDdl = ResultSetValues.readClobString(rs, 1)) != null
						&& objDdl.trim().length() > 0) {
					// A leading newline is stripped together with the spaces after it, keeping
					// everything from the first character that is not a space.
					if (objDdl.startsWith("\n")) {
						for (int j = 1;; j++) {
							if (objDdl.charAt(j) != ' ') {
								objDdl = objDdl.substring(j);
								break;
							}
						}
					}
					return objDdl;
				}
			}
		} catch (Exception e) {
			ErrorLog.record(e);
		} finally {
			SqlUtils.closeQuietly(pstmt, rs);
			if (supportsSavepoints()) {
				try {
					SqlUtils.endTransaction(session.getConnection(), true);
				} catch (Exception e) {
				}
			}
		}

		// Reached when the dictionary has no row or a blank definition, or after an error has been
		// logged.
		return null;

	}

	@Override
	public final boolean supportsDdlScript() {

		return true;

	}

	@Override
	public final boolean supportsAnalyzing() {

		return true;

	}

	/**
	 * Calls a procedure or function through a JDBC escape, binds IN values and registers OUT
	 * types, executes, and writes start, output and finish lines into the editor text. Errors are
	 * logged and also written into the editor.
	 */
	@Override
	public final void callRoutine(final DatabaseSession session,
			final Query callable, final SqlEditor editor) {

		if (callable == null || session == null
				|| session.getConnection() == null || editor == null) {
			return;
		}

		StringBuffer sql = new StringBuffer();
		CallableStatement cstmt = null;
		int i = 0;

		try {
			sql.append("{ ");
			sql.append("call ").append(callable.getCatalog()).append(".")
					.append(callable.getObjectName()).append(" ( ");

			// indexEx counts the placeholders inside the parentheses so the commas fall between
			// them; a RET parameter adds ? = right after the opening brace instead.
			int indexEx = 0;
			for (i = 0; i < callable.getParameters().size(); i++) {
				if ("RET".equals(((Parameter) callable.getParameters().get(i))
						.getDirection())) {
					// Inserting at offset 2 places the marker after "{ ", giving { ? = call
					// schema.name ( ?, ? ) } for a function with two inputs.
					sql.insert(2, "? = ");
				} else {
					if (indexEx > 0) {
						sql.append(", ");
					}
					sql.append("?");
					indexEx++;
				}
			}
			sql.append(" ) }");

			editor.setText(editor.getText()
					+ SqlUtils.logWithTime((callable.isProcedure() ? "Start to call procedure "
							: "Start to call function ")
							+ callable.getCatalog()
							+ "."
							+ callable.getObjectName() + "\n"));

			cstmt = session.getConnection().prepareCall(sql.toString());

			// Set parameter values
			for (i = 0; i < callable.getParameters().size(); i++) {
				// INOUT parameters pass both tests, so they get a value bound and an output type
				// registered at the same position.
				if ("IN".equals(((Parameter) callable.getParameters().get(i))
						.getDirection())
						|| "INOUT".equals(((Parameter) callable.getParameters()
								.get(i)).getDirection())) {
					inParamValues((Parameter) callable.getParameters().get(i),
							cstmt, i + 1);
				}

				if ("OUT".equals(((Parameter) callable.getParameters().get(i))
						.getDirection())
						|| "RET".equals(((Parameter) callable.getParameters().get(i))
								.getDirection())
						|| "INOUT".equals(((Parameter) callable.getParameters()
								.get(i)).getDirection())) {
					outParamTypes((Parameter) callable.getParameters().get(i),
							cstmt, i + 1);
				}
			}

			// Output values can be read only after this execution, so the reading loop must stay
			// below it.
			cstmt.executeUpdate();

			// Output parameter values
			for (i = 0; i < callable.getParameters().size(); i++) {
				if ("OUT".equals(((Parameter) callable.getParameters().get(i))
						.getDirection())
						|| "RET".equals(((Parameter) callable.getParameters().get(i))
								.getDirection())
						|| "INOUT".equals(((Parameter) callable.getParameters()
								.get(i)).getDirection())) {
					// Output lines are written for OUT, RET and INOUT parameters, at the same
					// positions used for registration.
					outParamValues(editor, (Parameter) callable.getParameters()
							.get(i), cstmt, i + 1);
				}
			}

			editor.setText(editor.getText()
					+ SqlUtils.logWithTime((callable.isProcedure() ? "Finish calling procedure "
							: "Finish calling function ")
							+ callable.getCatalog()
							+ "."
							+ callable.getObjectName() + "\n"));
		} catch (Exception e) {
			editor.setText(editor.getText()
					+ SqlUtils.logWithTime("Error : " + e.toString()));
			ErrorLog.record(e);
		} finally {
			SqlUtils.closeQuietly(cstmt, null);
		}

	}

	/**
	 * Binds one input value according to the parameter's Oracle type name; types that match none
	 * of the branches are left unbound.
	 */
	private static void inParamValues(final Parameter parameter,
			final CallableStatement cstmt, final int index)
			throws SQLException {

		if (cstmt == null || parameter == null || parameter.getType() == null) {
			return;
		}

		String type = parameter.getType().toUpperCase();
		// NUMBER values go through their string form into BigDecimal, so an Integer 5 or a String
		// "5.25" binds as an exact decimal.
		if ("NUMBER".equalsIgnoreCase(type)) {
			if (parameter.getValue() == null) {
				cstmt.setObject(index, null);
			} else {
				cstmt.setObject(index,
						new BigDecimal(parameter.getValue().toString()));
			}
		} else if ("VARCHAR2".equalsIgnoreCase(type)
				|| "CHAR".equalsIgnoreCase(type)
				|| "CLOB".equalsIgnoreCase(type)
				|| "LONG".equalsIgnoreCase(type)) {
			cstmt.setString(index, (String) parameter.getValue());
		} else if (type.indexOf("TIMESTAMP") >= 0) {
			cstmt.setTimestamp(index, (Timestamp) parameter.getValue());
		} else if (type.indexOf("TIME") >= 0) {
			cstmt.setTime(index, (Time) parameter.getValue());
		} else if (type.indexOf("RAW") >= 0 || "BLOB".equalsIgnoreCase(type)) {
			if (parameter.getValue() == null) {
				cstmt.setBytes(index, null);
			} else {
				cstmt.setBytes(index, parameter.getValue().toString().getBytes());
			}
		}

	}

	/**
	 * Registers the JDBC output type for an OUT, INOUT or RET position; the same
	 * TIMESTAMP-before-TIME order applies as when binding.
	 */
	private static void outParamTypes(final Parameter parameter,
			final CallableStatement cstmt, final int index)
			throws SQLException {

		if (cstmt == null || parameter == null || parameter.getType() == null) {
			return;
		}

		String type = parameter.getType().toUpperCase();
		if ("NUMBER".equalsIgnoreCase(type)) {
			// A NUMBER with positive scale is read back as DECIMAL so fractions survive; scale 0
			// is registered as BIGINT.
			if (parameter.getScale() > 0) {
				cstmt.registerOutParameter(index, Types.DECIMAL);
			} else {
				cstmt.registerOutParameter(index, Types.BIGINT);
			}
		} else if ("VARCHAR2".equalsIgnoreCase(type)) {
			cstmt.registerOutParameter(index, Types.VARCHAR);
		} else if ("CHAR".equalsIgnoreCase(type)) {
			cstmt.registerOutParameter(index, Types.CHAR);
		} else if ("CLOB".equalsIgnoreCase(type)
				|| "LONG".equalsIgnoreCase(type)) {
			cstmt.registerOutParameter(index, Types.CLOB);
		} else if (type.indexOf("TIMESTAMP") >= 0) {
			cstmt.registerOutParameter(index, Types.TIMESTAMP);
		} else if (type.indexOf("TIME") >= 0) {
			cstmt.registerOutParameter(index, Types.TIME);
		} else if (type.indexOf("RAW") >= 0 || "BLOB".equalsIgnoreCase(type)) {
			cstmt.registerOutParameter(index, Types.BLOB);
		}

	}

	/**
	 * Formats one output line such as Output 2 - OUT ( p_total ) : 42 and appends it to the
	 * editor; the name part is left out for nameless parameters.
	 */
	private static void outParamValues(final SqlEditor editor,
			final Parameter parameter, final CallableStatement cstmt,
			final int index) throws SQLException {

		if (cstmt == null || parameter == null || parameter.getType() == null) {
			return;
		}

		String type = parameter.getType().toUpperCase();
		StringBuffer output = new StringBuffer("Output ").append(index)
				.append(" - ");
		if ("RET".equals(parameter.getDirection())) {
			output.append("RET ");
		} else {
			output.append("OUT ");
		}
		if (parameter.getName() != null) {
			output.append("( ").append(parameter.getName()).append(" ) : ");
		}
		// Values are fetched with the getter that matches the type checks used for registration,
		// so both methods must change together.
		if ("NUMBER".equalsIgnoreCase(type)) {
			output.append(cstmt.getObject(index));
		} else if ("VARCHAR2".equalsIgnoreCase(type)
				|| "CHAR".equalsIgnoreCase(type)
				|| "CLOB".equalsIgnoreCase(type)
				|| "LONG".equalsIgnoreCase(type)) {
			output.append(cstmt.getString(index));
		} else if (type.indexOf("TIMESTAMP") >= 0) {
			output.append(cstmt.getTimestamp(index));
		} else if (type.indexOf("TIME") >= 0) {
			output.append(cstmt.getTime(index));
		} else if (type.indexOf("RAW") >= 0 || "BLOB".equalsIgnoreCase(type)) {
			output.append(new String(cstmt.getBytes(index)));
		}
		editor.setText(editor.getText()
				+ SqlUtils.logWithTime(output.toString()) + "\n");

	}

	/**
	 * Wraps the inner query in a derived table named dt_filter_sort_tb and appends the condition
	 * after WHERE as it is.
	 */
	@Override
	public final String wrapFilterSort(final String inner,
			final String condition) {

		return new StringBuffer("select * ").append("from (").append(inner)
				.append(") dt_filter_sort_tb").append(" where ")
				.append(condition).toString();

	}

	/**
	 * Types containing date become TO_DATE('value', 'YYYY-MM-DD') and types containing timestamp
	 * become TO_TIMESTAMP with fractional-seconds format FF1; null gives the SQL keyword null, and
	 * every other type goes to the base class.
	 */
	@Override
	public final String formatValue(final String value,
			final NamedTyped valueType, final char quoteChar) {

		if (valueType != null && valueType.getType() != null) {
			if (valueType.getType().toLowerCase().indexOf("date") >= 0) {
				if (value == null) {
					return "null";
				}
				return new StringBuilder("TO_DATE('").append(value).append(
						"', 'YYYY-MM-DD").append("')").toString();
			} else if (valueType.getType().toLowerCase().indexOf("timestamp") >= 0) {
				if (value == null) {
					return "null";
				}
				return new StringBuilder("TO_TIMESTAMP('")
						.append(value)
						.append("', 'YYYY-MM-DD hh24:mi:SS.FF1")
						.append("')")
						.toString();
			}
		}

		return super.formatValue(value, valueType, quoteChar);

	}

	@Override
	public final String convertValue(final int type, final Object value,
			final Column column) {

		// A NUMERIC column with scale 0 is converted as BIGINT and any type name containing date
		// as DATE; otherwise the caller's type code is used.
		if (column != null && column.getJdbcType() == Types.NUMERIC
				&& column.getScale() == 0) {
			return super.convertValue(Types.BIGINT, value, column);
		} else if (column != null && column.getType() != null
				&& column.getType().toLowerCase().indexOf("date") >= 0) {
			return super.convertValue(Types.DATE, value, column);
		}

		return super.convertValue(type, value, column);

	}

	/**
	 * Any type name containing date is formatted as DATE through JdbcMetadataReader; every other
	 * type uses the given JDBC code.
	 */
	@Override
	public final String formatObjectValue(final NamedTyped valueType,
			final int type, final Object value) {

		if (valueType != null && valueType.getType() != null
				&& valueType.getType().toLowerCase().indexOf("date") >= 0) {
			return JdbcMetadataReader.formatValue(Types.DATE, value);
		}

		return JdbcMetadataReader.formatValue(type, value);

	}

	/**
	 * No Oracle-specific parsing; values go straight to the base class.
	 */
	@Override
	public final Object parseValue(final int type, final String value,
			final Column column) {

		return super.parseValue(type, value, column);

	}

	/**
	 * JDBC reports some DATE columns as TIMESTAMP; when the type name is date, the code is changed
	 * to DATE. The columns array is indexed in step with the type array, so both must have the
	 * same length.
	 */
	@Override
	public final int[] extractColumnTypes(final Column[] columns) {

		int[] columnTypes = JdbcMetadataReader.getColumnTypes(columns);
		if (columnTypes == null || columnTypes.length <= 0) {
			return columnTypes;
		}

		for (int i = 0; i < columnTypes.length; i++) {
			if (columns[i].getJdbcType() == Types.TIMESTAMP
					&& "date".equalsIgnoreCase(columns[i].getType())) {
				columnTypes[i] = Types.DATE;
			}
		}

		return columnTypes;

	}

	/**
	 * Builds one Column per result-set column from its metadata, converting the 0-based array
	 * index to JDBC's 1-based column index.
	 */
	@Override
	public final Column[] readColumnDefinitions(final ResultSet rs, DbObject nodeInfo)
			throws SQLException {

		if (rs == null) {
			return null;
		}

		final ResultSetMetaData metaData = rs.getMetaData();
		final int columnCount = metaData.getColumnCount();
		final Column[] columns = new Column[columnCount];

		for (int i = 0; i < columnCount; i++) {
			columns[i] = new Column();
			columns[i].setName(metaData.getColumnName(i + 1));
			columns[i].setJdbcType(metaData.getColumnType(i + 1));
			columns[i].setLength(metaData.getColumnDisplaySize(i + 1));
			columns[i].setScale(metaData.getScale(i + 1));
			columns[i].setPrecision(metaData.getPrecision(i + 1));
			columns[i].setType(metaData.getColumnTypeName(i + 1));
		}

		return columns;

	}

	@Override
	public final Object readValue(final ResultSet rs, final int type,
			final int col) throws SQLException {

		if (rs == null) {
			return null;
		}

		// NUMERIC and DECIMAL values are read through ResultSetValues.readObjectString; every
		// other type goes to the base class.
		switch (type) {
		case Types.NUMERIC:
		case Types.DECIMAL:
			return ResultSetValues.readObjectString(rs, col, true);
		default:
			return super.readValue(rs, type, col);
		}

	}

}
