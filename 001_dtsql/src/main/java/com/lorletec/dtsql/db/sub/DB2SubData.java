/*
 * Turns the tool's Info objects (schemas, columns, tables, views, indexes, triggers, constraints,
 * routines, sequences, tablespaces) into DDL text, and reads SYSCAT catalog rows back into those
 * objects' property maps so the same generators can rebuild an existing object. The property-sheet
 * builders, the catalog readers and the generators share string keys, including leading spaces
 * that nest a property under its parent, so a key's spelling must change in all three places at
 * once. The class also supplies tree-node queries, result paging, index-column parsing and the
 * Grants tab query. Option lists for the property sheets are cached in static DB2Cell fields on
 * first use and reused afterwards.
 */
package com.lorletec.dtsql.db.sub;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.gui.objs.DtTabbedPane;
import com.lorletec.dtsql.gui.objs.GenTextArea;
import com.lorletec.dtsql.gui.table.prop.MyCell;
import com.lorletec.dtsql.gui.table.prop.MyProperty;
import com.lorletec.dtsql.gui.table.prop.PropertiesPanel;
import com.lorletec.dtsql.gui.table.prop.db.DB2Cell;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.sql.Loader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.sql.objs.ConstraintInfo;
import com.lorletec.dtsql.sql.objs.ConstraintKeyInfo;
import com.lorletec.dtsql.sql.objs.IndexColumnInfo;
import com.lorletec.dtsql.sql.objs.IndexInfo;
import com.lorletec.dtsql.sql.objs.Info;
import com.lorletec.dtsql.sql.objs.ProcedureInfo;
import com.lorletec.dtsql.sql.objs.ProcedureParamInfo;
import com.lorletec.dtsql.sql.objs.SchemaInfo;
import com.lorletec.dtsql.sql.objs.SequenceInfo;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.sql.objs.TriggerInfo;
import com.lorletec.dtsql.util.CommonTools;
import com.lorletec.dtsql.util.NodeTools;
import com.lorletec.dtsql.util.Tools;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Vector;

public class DB2SubData extends DBSubData {
	/**
	 * public constructor
	 */
	public DB2SubData() {
		super();
	}

	/**
	 * Get sql of creating a schema.
	 */
	@Override
	public String createSchemaSQL(SchemaInfo info) {
		// A missing schema yields an empty string rather than null; the create, rename and drop
		// generators in this class use the empty string as their "nothing to run" result.
		if (info == null || info.getTableSchema() == null)
			return "";
		// The schema name is written verbatim between double quotes instead of going through
		// Tools.addSchema, so getQuote() has no effect here; e.g. Sales gives CREATE SCHEMA
		// "Sales".
		return new StringBuffer().append("CREATE SCHEMA \"").append(info.getTableSchema()).append("\"").toString();
	}

	/**
	 * Get sql of renaming a schema.
	 */
	@Override
	public String renameSchemaSQL(SchemaInfo oldInfo, SchemaInfo newInfo) {
		// No statement is produced, so renaming a schema yields no SQL from this class.
		return "";
	}

	/**
	 * Get sql of dropping a schema.
	 */
	@Override
	public String dropSchemaSQL(SchemaInfo info) {
		if (info == null || info.getTableSchema() == null)
			return "";
		// RESTRICT is appended unconditionally; e.g. Sales gives DROP SCHEMA "Sales" RESTRICT.
		return new StringBuffer().append("DROP SCHEMA \"").append(info.getTableSchema()).append("\" RESTRICT").toString();
	}

	/**
	 * Get sql of adding a column.
	 */
	@Override
	public String addColumnSQL(ColumnInfo info, Vector<String> typeQuotaVec) {
		// The line break is read from the editor preferences on every call, so a changed
		// preference applies to the next generated statement.
		final String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		// For a ColumnInfo, getName() is the owning table and getColumnName() the column; the
		// table goes through Tools.addSchema with this dialect's quote, while the column name and
		// type are appended as given.
		StringBuffer buffer = new StringBuffer().append("ALTER TABLE").append(LINE_BREAK).append("    ")
				.append(Tools.addSchema(info.getTableSchema(), info.getName(), this.getQuote())).append(LINE_BREAK).append("ADD")
				.append(LINE_BREAK).append("    ").append(info.getColumnName()).append(" ").append(info.getTypeName());
		// Length and scale share one parenthesis: length 10 with scale 2 gives DECIMAL(10,2),
		// length 10 with scale 0 gives DECIMAL(10), and a length of 0 drops the parenthesis and
		// ignores any scale.
		if (info.getNumericLen() > 0) {
			buffer.append("(").append(info.getNumericLen());
			if (info.getNumericScale() > 0) {
				buffer.append(",").append(info.getNumericScale());
			}
			buffer.append(")");
		}
		if (info.getNullable() == false) {
			buffer.append(" NOT NULL");
		}
		// A blank or missing default adds nothing. Otherwise the trimmed value follows DEFAULT,
		// and typeQuotaVec decides quoting by an exact, case-sensitive match of the type name;
		// e.g. with VARCHAR in the vector, default abc gives DEFAULT 'abc'. typeQuotaVec must be
		// non-null whenever a default is set.
		if (info.getDefaultValue() != null && info.getDefaultValue().trim().length() > 0) {
			buffer.append(" DEFAULT ");
			if (typeQuotaVec.contains(info.getTypeName())) {
				buffer.append("'");
			}
			buffer.append(info.getDefaultValue().trim());
			if (typeQuotaVec.contains(info.getTypeName())) {
				buffer.append("'");
			}
		}
		return buffer.toString();
	}

	/**
	 * Get sql of altering a colmun.
	 */
	@Override
	public String alterColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo) {
		// ALTER TABLE TEST ALTER COLUMN (schema) NAME (column) SET DATA TYPE type(N, M)
		if (oldInfo == null || newInfo == null || oldInfo.getName() == null || oldInfo.getColumnName() == null || newInfo.getColumnName() == null) {
			return "";
		}
		final String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		// Table and column are taken from oldInfo and only the type, length and scale from
		// newInfo; nullability, default and a column rename are left to other statements such as
		// renameColumnSQL.
		StringBuffer buffer = new StringBuffer().append("ALTER TABLE").append(LINE_BREAK).append("    ")
				.append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName(), this.getQuote())).append(LINE_BREAK)
				.append("ALTER COLUMN").append(LINE_BREAK).append("    ").append(oldInfo.getColumnName()).append(LINE_BREAK)
				.append("SET DATA TYPE ").append(LINE_BREAK).append("    ").append(newInfo.getTypeName());
		// Unlike addColumnSQL, the size is padded with spaces: length 10 and scale 2 give DECIMAL
		// ( 10, 2 ) followed by a space, and a length of 0 leaves the bare type name.
		if (newInfo.getNumericLen() > 0) {
			buffer.append(" ( ").append(newInfo.getNumericLen());
			if (newInfo.getNumericScale() > 0) {
				buffer.append(", ").append(newInfo.getNumericScale());
			}
			buffer.append(" ) ");
		}
		return buffer.toString();
	}

	/**
	 * Get sql of renaming a colmun.
	 */
	@Override
	public String renameColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo) {
		// Same guard as alterColumnSQL: both infos, the old table name and both column names must
		// be present, or an empty string is returned.
		if (oldInfo == null || newInfo == null || oldInfo.getName() == null || oldInfo.getColumnName() == null || newInfo.getColumnName() == null) {
			return "";
		}
		final String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		// The table comes only from oldInfo, so the column is renamed within the old table; the
		// new column name is appended unquoted.
		StringBuffer buffer = new StringBuffer().append("ALTER TABLE ").append(LINE_BREAK).append("    ")
				.append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName(), this.getQuote())).append(LINE_BREAK)
				.append(" RENAME COLUMN ").append(LINE_BREAK).append("    ").append(oldInfo.getColumnName()).append(LINE_BREAK)
				.append(" TO ").append(LINE_BREAK).append("    ").append(newInfo.getColumnName());
		return buffer.toString();
	}

	/**
	 * Get sql of dropping a column.
	 */
	@Override
	public String dropColumnSQL(ColumnInfo info) {
		if (info == null)
			return "";
		// The column name is appended without quoting, while the table is qualified through
		// Tools.addSchema.
		return new StringBuffer().append("ALTER TABLE ").append(Tools.addSchema(info.getTableSchema(), info.getName(), this.getQuote()))
				.append(" DROP COLUMN ").append(info.getColumnName()).toString();
	}

	/**
	 * Get sql of creating a table.
	 */
	@Override
	public String createTableSQL(TableInfo tbInfo) {
		// Returns an empty string when the table, its column list or the quoted-type list is
		// missing; the constraint list is expected to be non-null because it is iterated directly.
		if (tbInfo == null || tbInfo.getColumnsInfo() == null || this.getDataTypesWithQuota() == null)
			return "";

		// Constraints are sorted by a case-insensitive match on their type name. Several Primary
		// Key entries leave only the last one in primaryKey, and types other than Primary Key,
		// Foreign Key and Unique, such as Check, are not written into CREATE TABLE.
		ConstraintInfo primaryKey = null;
		Vector<ConstraintInfo> foreignVec = new Vector<ConstraintInfo>();
		Vector<ConstraintInfo> uniqueVec = new Vector<ConstraintInfo>();
		for (int i = 0; i < tbInfo.getConstraintsInfo().size(); i++) {
			if (tbInfo.getConstraintsInfo().get(i) == null)
				continue;
			if ("Primary Key".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).getConstraintType())) {
				primaryKey = tbInfo.getConstraintsInfo().get(i);
			}
			if ("Foreign Key".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).getConstraintType())) {
				foreignVec.add(tbInfo.getConstraintsInfo().get(i));
			}
			if ("Unique".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).getConstraintType())) {
				uniqueVec.add(tbInfo.getConstraintsInfo().get(i));
			}
		}

		StringBuffer buffer = new StringBuffer();
		final String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		// Table options follow the closing parenthesis, and the whole result can hold up to three
		// statements (CREATE, ALTER, COMMENT) separated by semicolons and blank lines.
		buffer.append("CREATE TABLE ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), this.getQuote())).append(" ( ")
				.append(LINE_BREAK);
		ColumnInfo colInfo = null;
		// Each column line is built in a fixed order: name and type, size, INLINE LENGTH, FOR BIT
		// DATA, NOT NULL, COMPRESS SYSTEM DEFAULT, the Data Generation clause, LOGGED and COMPACT,
		// then the separator.
		for (int i = 0; i < tbInfo.getColumnsInfo().size(); i++) {
			colInfo = tbInfo.getColumnsInfo().elementAt(i);
			buffer.append("  ").append(colInfo.getColumnName()).append(" ").append(colInfo.getTypeName());
			// Max length takes priority. The numeric length is emitted only when there is no max
			// length and it is positive. The scale follows only when it is positive.
			if (colInfo.getMaxLength() > 0) { // for char and varchar
				buffer.append(" ( ").append(colInfo.getMaxLength()).append(" ) ");
			} else if (colInfo.getNumericLen() > 0) {
				buffer.append(" ( ").append(colInfo.getNumericLen());
				if (colInfo.getNumericScale() > 0) {
					buffer.append(", ").append(colInfo.getNumericScale());
				}
				// The Lob unit suffix is only reachable on the numeric length path above.
				if (colInfo.getProperties().get("Lob Unit") != null) {
					// With length 2 and Lob Unit KBytes the column gets ( 2K ); Bytes adds no
					// letter, and an unknown unit string adds none either.
					if ("Bytes".equalsIgnoreCase(colInfo.getProperties().get("Lob Unit"))) {
						buffer.append("");
					} else if ("KBytes".equalsIgnoreCase(colInfo.getProperties().get("Lob Unit"))) {
						buffer.append("K");
					} else if ("MBytes".equalsIgnoreCase(colInfo.getProperties().get("Lob Unit"))) {
						buffer.append("M");
					} else if ("GBytes".equalsIgnoreCase(colInfo.getProperties().get("Lob Unit"))) {
						buffer.append("G");
					}
				}
				buffer.append(" ) ");
			}

			// Inline Length is written only when Tools.strToInt turns it into a positive number;
			// "0", the property sheet default, adds nothing.
			if (colInfo.getProperties().get("Inline Length") != null) {
				if (Tools.strToInt(colInfo.getProperties().get("Inline Length"), 0) > 0) {
					buffer.append(" INLINE LENGTH ").append(colInfo.getProperties().get("Inline Length"));
				}
			}
			// For Bit Data and Compress System Default are flags: only a case-insensitive "true"
			// emits the clause, and "false" or any other value is silent.
			if (colInfo.getProperties().get("For Bit Data") != null) {
				if ("true".equalsIgnoreCase(colInfo.getProperties().get("For Bit Data"))) {
					buffer.append(" FOR BIT DATA");
				}
			}
			if (colInfo.getNullable() == false) {
				buffer.append(" NOT NULL");
			}

			if (colInfo.getProperties().get("Compress System Default") != null) {
				if ("true".equalsIgnoreCase(colInfo.getProperties().get("Compress System Default"))) {
					buffer.append(" COMPRESS SYSTEM DEFAULT");
				}
			}

			// For a table read from the database (isOld) the catalog default is used as is; for a
			// new table the raw value first passes through the inherited getDefaultValue together
			// with the column type. The same value feeds both DEFAULT and GENERATED ALWAYS AS.
			String defaultValue = colInfo.getDefaultValue();
			if(!tbInfo.isOld())
				defaultValue = getDefaultValue(colInfo.getDefaultValue(), colInfo.getTypeName());
			// Data Generation chooses the default clause: System Default writes a bare DEFAULT,
			// User Default writes DEFAULT plus the value, Generated wraps the value in GENERATED
			// ALWAYS AS ( ), and Identity builds an identity clause. None, a missing key, or a
			// blank value under User Default or Generated adds nothing.
			if (colInfo.getProperties().get("Data Generation") != null) {
				if ("System Default".equalsIgnoreCase(colInfo.getProperties().get("Data Generation"))) {
					buffer.append(" DEFAULT");
				} else if ("User Default".equalsIgnoreCase(colInfo.getProperties().get("Data Generation"))) {
					if (defaultValue != null && defaultValue.trim().length() > 0) {
						buffer.append(" DEFAULT ").append(defaultValue);
					}
				} else if ("Generated".equalsIgnoreCase(colInfo.getProperties().get("Data Generation"))) {
					if (defaultValue != null && defaultValue.trim().length() > 0) {
						buffer.append(" GENERATED ALWAYS AS (").append(defaultValue).append(")");
					}
				} else if ("Identity".equalsIgnoreCase(colInfo.getProperties().get("Data Generation"))) {
					// The indented keys, such as "    Generated By Default" and "        Start",
					// include their leading spaces and must match the names built in newMyCell and
					// stored by getTableDDL. A missing or non-true flag gives GENERATED ALWAYS.
					if (colInfo.getProperties().get("    Generated By Default") != null
							&& "true".equalsIgnoreCase(colInfo.getProperties().get("    Generated By Default"))) {
						buffer.append(" GENERATED BY DEFAULT").append(LINE_BREAK);
					} else {
						buffer.append(" GENERATED ALWAYS").append(LINE_BREAK);
					}
					buffer.append("    AS IDENTITY (");
					if (colInfo.getProperties().get("        Start") != null) {
						buffer.append(LINE_BREAK).append("      START WITH ").append(colInfo.getProperties().get("        Start"));
					}
					// Increment, like every option after it, is written only when its key is
					// present, each on its own line after a comma.
					if (colInfo.getProperties().get("        Increment") != null) {
						buffer.append(",").append(LINE_BREAK).append("      INCREMENT BY ").append(colInfo.getProperties().get("        Increment"));
					}
					if (colInfo.getProperties().get("        Cache") != null) {
						// Cache text that Tools.strToLong turns into 0 gives NO CACHE, and any
						// other number is written as typed; e.g. "20" gives CACHE 20. getTableDDL
						// stores Cache only when it is positive.
						if (Tools.strToLong(colInfo.getProperties().get("        Cache"), 0L) == 0L) {
							buffer.append(",").append(LINE_BREAK).append("      NO CACHE");
						} else {
							buffer.append(",").append(LINE_BREAK).append("      CACHE ").append(colInfo.getProperties().get("        Cache"));
						}
					}
					// No Minimum set to true gives NO MINVALUE; any other value falls back to
					// Minimum Value, which is written only when present. Without the No Minimum
					// key neither clause appears. The maximum block below follows the same rule.
					if (colInfo.getProperties().get("        No Minimum") != null) {
						if ("true".equalsIgnoreCase(colInfo.getProperties().get("        No Minimum"))) {
							buffer.append(",").append(LINE_BREAK).append("      NO MINVALUE");
						} else {
							if (colInfo.getProperties().get("        Minimum Value") != null) {
								buffer.append(",").append(LINE_BREAK).append("      MINVALUE ").append(colInfo.getProperties().get("        Minimum Value"));
							}
						}
					}
					if (colInfo.getProperties().get("        No Maximum") != null) {
						if ("true".equalsIgnoreCase(colInfo.getProperties().get("        No Maximum"))) {
							buffer.append(",").append(LINE_BREAK).append("      NO MAXVALUE");
						} else {
							if (colInfo.getProperties().get("        Maximum Value") != null) {
								buffer.append(",").append(LINE_BREAK).append("      MAXVALUE ").append(colInfo.getProperties().get("        Maximum Value"));
							}
						}
					}
					// Cycle and Order are three-way: a missing key writes nothing, "true" writes
					// CYCLE or ORDER, and any other value writes the NO form.
					if (colInfo.getProperties().get("        Cycle") != null) {
						if ("true".equalsIgnoreCase(colInfo.getProperties().get("        Cycle"))) {
							buffer.append(",").append(LINE_BREAK).append("      CYCLE");
						} else {
							buffer.append(",").append(LINE_BREAK).append("      NO CYCLE");
						}
					}
					if (colInfo.getProperties().get("        Order") != null) {
						if ("true".equalsIgnoreCase(colInfo.getProperties().get("        Order"))) {
							buffer.append(",").append(LINE_BREAK).append("      ORDER");
						} else {
							buffer.append(",").append(LINE_BREAK).append("      NO ORDER");
						}
					}
					buffer.append(LINE_BREAK).append("    )");
				}
			}

			// Logged and Compact are also three-way: no key adds nothing, "true" adds the clause,
			// and any other value adds its NOT form; getTableDDL stores them only for catalog
			// codes Y and N.
			if (colInfo.getProperties().get("Logged") != null) {
				if ("true".equalsIgnoreCase(colInfo.getProperties().get("Logged"))) {
					buffer.append(" LOGGED");
				} else {
					buffer.append(" NOT LOGGED");
				}
			}
			if (colInfo.getProperties().get("Compact") != null) {
				if ("true".equalsIgnoreCase(colInfo.getProperties().get("Compact"))) {
					buffer.append(" COMPACT");
				} else {
					buffer.append(" NOT COMPACT");
				}
			}
			// The last column ends with a comma and a blank line only when a primary key, foreign
			// key or unique constraint follows; otherwise it ends with a line break alone. Every
			// other column ends with ", " and a line break.
			if (i == (tbInfo.getColumnsInfo().size() - 1)) {
				if (primaryKey != null || uniqueVec.size() > 0 || foreignVec.size() > 0) {
					buffer.append(", ").append(LINE_BREAK).append(LINE_BREAK);
				} else {
					buffer.append(LINE_BREAK);
				}
			} else {
				buffer.append(", ").append(LINE_BREAK);
			}

		}

		// Table constraints come in the order primary key, foreign keys, unique, and each writer
		// adds a trailing comma only when a later group still has entries; e.g. a key on ID and
		// NAME with no other constraints gives PRIMARY KEY ( ID, NAME ) and no comma.
		if (primaryKey != null) {
			buffer.append("  PRIMARY KEY ( ");
			for (int i = 0; i < primaryKey.getConstraintKeyVec().size(); i++) {
				if (i > 0) {
					buffer.append(", ");
				}
				buffer.append(primaryKey.getConstraintKeyVec().elementAt(i).getColumnName());
			}
			if (uniqueVec.size() > 0 || foreignVec.size() > 0) {
				buffer.append(" ), ").append(LINE_BREAK);
			} else {
				buffer.append(" ) ").append(LINE_BREAK);
			}
		}

		// Foreign keys with a missing or empty key list are skipped. The referenced table comes
		// from the first key entry only, so every entry of one constraint is written as pointing
		// at that table.
		if (foreignVec.size() > 0) {
			ConstraintInfo info = null;
			ConstraintKeyInfo keyInfo = null;
			for (int i = 0; i < foreignVec.size(); i++) {
				info = foreignVec.elementAt(i);
				if (info == null || info.getConstraintKeyVec() == null || info.getConstraintKeyVec().size() == 0)
					continue;

				keyInfo = info.getConstraintKeyVec().elementAt(0);
				StringBuffer forBuf = new StringBuffer().append("  FOREIGN KEY ( ");
				StringBuffer refBuf = new StringBuffer().append(" REFERENCES ")
						.append(Tools.addSchema(keyInfo.getReferenceSchema(), keyInfo.getReferenceTable(), this.getQuote())).append(" ( ");
				boolean firstOne = true;
				// Local and referenced column lists are built in one pass so their order matches;
				// null entries are skipped through firstOne rather than the index, keeping the
				// separators right. Keys A→X and B→Y give FOREIGN KEY ( A, B ) followed by
				// REFERENCES, the table and ( X, Y ).
				for (int k = 0; k < info.getConstraintKeyVec().size(); k++) {
					keyInfo = info.getConstraintKeyVec().elementAt(k);
					if (keyInfo == null)
						continue;
					if (!firstOne) {
						forBuf.append(", ");
						refBuf.append(", ");
					}
					forBuf.append(keyInfo.getColumnName());
					refBuf.append(keyInfo.getReferenceColName());
					firstOne = false;
				}

				// The last foreign key omits its comma only when no unique constraints follow.
				if (i == foreignVec.size() - 1 && uniqueVec.size() == 0) {
					buffer.append(forBuf).append(" ) ").append(refBuf).append(" ) ").append(LINE_BREAK);
				} else {
					buffer.append(forBuf).append(" ) ").append(refBuf).append(" ), ").append(LINE_BREAK);
				}
			}
		}

		// Unique column lists use a bare comma, e.g. UNIQUE ( A,B ); constraints with no key
		// entries are skipped.
		if (uniqueVec.size() > 0) {
			for (int i = 0; i < uniqueVec.size(); i++) {
				if (uniqueVec.elementAt(i).getConstraintKeyVec() == null || uniqueVec.elementAt(i).getConstraintKeyVec().size() == 0) {
					continue;
				}
				buffer.append("  UNIQUE ( ");
				for (int k = 0; k < uniqueVec.elementAt(i).getConstraintKeyVec().size(); k++) {
					if (k > 0) {
						buffer.append(",");
					}
					buffer.append(uniqueVec.elementAt(i).getConstraintKeyVec().elementAt(k).getColumnName());
				}
				if (i == uniqueVec.size() - 1) {
					buffer.append(" ) ").append(LINE_BREAK);
				} else {
					buffer.append(" ), ").append(LINE_BREAK);
				}
			}
		}
		buffer.append(")");

		// Tablespace options equal to "(none)" in any case are left out, matching the first entry
		// initTableSpaces puts in the option list. The Index and Long tablespace keys keep their
		// four leading spaces because getTablePropData nests them under In Tablespace.
		if (tbInfo.getProperties().get("In Tablespace") != null) {
			if (!"(none)".equalsIgnoreCase(tbInfo.getProperties().get("In Tablespace"))) {
				buffer.append(LINE_BREAK).append("IN \"").append(tbInfo.getProperties().get("In Tablespace")).append("\"");
			}
		}
		if (tbInfo.getProperties().get("    Index In Tablespace") != null) {
			if (!"(none)".equalsIgnoreCase(tbInfo.getProperties().get("    Index In Tablespace"))) {
				buffer.append(LINE_BREAK).append("INDEX IN \"").append(tbInfo.getProperties().get("    Index In Tablespace"))
						.append("\"");
			}
		}
		if (tbInfo.getProperties().get("    Long In Tablespace") != null) {
			if (!"(none)".equalsIgnoreCase(tbInfo.getProperties().get("    Long In Tablespace"))) {
				buffer.append(LINE_BREAK).append("LONG IN \"").append(tbInfo.getProperties().get("    Long In Tablespace")).append("\"");
			}
		}
		// getTableDDL sets Compress for catalog code R and both Compress and Compress Values for
		// B, so B round-trips as COMPRESS YES plus VALUE COMPRESSION.
		if (tbInfo.getProperties().get("Compress") != null) {
			if ("true".equalsIgnoreCase(tbInfo.getProperties().get("Compress"))) {
				buffer.append(LINE_BREAK).append("COMPRESS YES");
			}
		}
		if (tbInfo.getProperties().get("Compress Values") != null) {
			if ("true".equalsIgnoreCase(tbInfo.getProperties().get("Compress Values"))) {
				buffer.append(LINE_BREAK).append("VALUE COMPRESSION");
			}
		}
		if (tbInfo.getProperties().get("Restrict On Drop") != null) {
			if ("true".equalsIgnoreCase(tbInfo.getProperties().get("Restrict On Drop"))) {
				buffer.append(LINE_BREAK).append("WITH RESTRICT ON DROP");
			}
		}
		// A CCSID of "default" in any case, the property sheet default, is left out; other values
		// are written verbatim, e.g. UNICODE gives CCSID UNICODE.
		if (tbInfo.getProperties().get("CCSID") != null) {
			if (!"default".equalsIgnoreCase(tbInfo.getProperties().get("CCSID"))) {
				buffer.append(LINE_BREAK).append("CCSID ").append(tbInfo.getProperties().get("CCSID"));
			}
		}
		if (tbInfo.getProperties().get("Not Logged Initially") != null) {
			if ("true".equalsIgnoreCase(tbInfo.getProperties().get("Not Logged Initially"))) {
				buffer.append(LINE_BREAK).append("NOT LOGGED INITIALLY");
			}
		}

		// run another alter sql
		if (tbInfo.getProperties().get("Data Capture") != null || tbInfo.getProperties().get("Precent Free") != null
				|| tbInfo.getProperties().get("Lock Size") != null || tbInfo.getProperties().get("Append Mode") != null
				|| tbInfo.getProperties().get("Volatile") != null) {
			// These five options follow a semicolon and a blank line as a separate ALTER TABLE
			// statement on the same table.
			buffer.append(";").append(LINE_BREAK).append(LINE_BREAK).append("ALTER TABLE ")
					.append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), this.getQuote()));

			// Any Data Capture value other than None, in any case, writes DATA CAPTURE CHANGES;
			// INCLUDE LONGVAR COLUMNS is added only when the nested flag is true.
			if (tbInfo.getProperties().get("Data Capture") != null) {
				if (!"None".equalsIgnoreCase(tbInfo.getProperties().get("Data Capture"))) {
					buffer.append(LINE_BREAK).append("DATA CAPTURE CHANGES");
					if (tbInfo.getProperties().get("    Include Long Varchar Columns") != null) {
						if ("true".equalsIgnoreCase(tbInfo.getProperties().get("    Include Long Varchar Columns"))) {
							buffer.append(" INCLUDE LONGVAR COLUMNS");
						}
					}
				}
			}

			// The key "Precent Free" is spelled the same in getTablePropData and getTableDDL; only
			// a value that Tools.getLong reads as positive emits PCTFREE, e.g. "10" gives PCTFREE
			// 10.
			if (tbInfo.getProperties().get("Precent Free") != null) {
				if (Tools.getLong(tbInfo.getProperties().get("Precent Free"), 0L) > 0L) {
					buffer.append(LINE_BREAK).append("PCTFREE ").append(tbInfo.getProperties().get("Precent Free"));
				}
			}
			// Lock Size and Append Mode are written verbatim, e.g. ROW gives LOCKSIZE ROW and OFF
			// gives APPEND OFF, so their values must already be keywords, as the property sheet
			// option lists supply.
			if (tbInfo.getProperties().get("Lock Size") != null) {
				buffer.append(LINE_BREAK).append("LOCKSIZE ").append(tbInfo.getProperties().get("Lock Size"));
			}
			if (tbInfo.getProperties().get("Append Mode") != null) {
				buffer.append(LINE_BREAK).append("APPEND ").append(tbInfo.getProperties().get("Append Mode"));
			}
			// Volatile is compared case-sensitively: only "true" and "false" produce a clause.
			if (tbInfo.getProperties().get("Volatile") != null) {
				if ("true".equals(tbInfo.getProperties().get("Volatile"))) {
					buffer.append(LINE_BREAK).append("VOLATILE");
				} else if ("false".equals(tbInfo.getProperties().get("Volatile"))) {
					buffer.append(LINE_BREAK).append("NOT VOLATILE");
				}
			}
		}

		// The comment text has its single quotes doubled by escapeSQLString, so it's becomes
		// 'it''s'; a blank comment writes no COMMENT statement.
		if (tbInfo.getProperties().get("Comment") != null) {
			if (tbInfo.getProperties().get("Comment").trim().length() > 0) {
				// comment
				buffer.append(";").append(LINE_BREAK).append(LINE_BREAK).append("COMMENT ON TABLE  ")
						.append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), this.getQuote())).append(" IS '")
						.append(escapeSQLString(tbInfo.getProperties().get("Comment"))).append("'");
			}
		}
		// A final semicolon closes whichever statement came last.
		buffer.append(";");
		return buffer.toString();
	}

	/**
	 * Get table ddl
	 */
	@Override
	public String getTableDDL(Session session, TableInfo tbInfo) {
		// Without a usable session nothing is read, and the DDL is generated from tbInfo as it
		// stands. Otherwise two catalog passes refresh the table's and its columns' property maps
		// before createTableSQL turns them into text.
		if (session != null && session.getConnection() != null) {
			PreparedStatement stmt = null;
			ResultSet rs = null;
			String value = null;
			try {
				// The superclass result is discarded. On a matching SYSCAT.TABLES row the table's
				// property map is cleared and rebuilt, so only keys set below remain.
				super.getTableDDL(session, tbInfo);
				// "with ur" runs the read under uncommitted-read isolation; schema and table names
				// are bound as parameters.
				stmt = session.getConnection().prepareStatement("select * from SYSCAT.TABLES where TABSCHEMA = ? and TABNAME = ?  with ur");
				stmt.setString(1, tbInfo.getTableSchema());
				stmt.setString(2, tbInfo.getName());
				rs = stmt.executeQuery();
				// When no row matches, the existing properties are kept unchanged.
				if (rs.next()) {
					tbInfo.getProperties().clear();
					value = rs.getString("TBSPACE");
					if (value != null) {
						tbInfo.getProperties().put("In Tablespace", value);
					}
					value = rs.getString("INDEX_TBSPACE");
					if (value != null) {
						tbInfo.getProperties().put("    Index In Tablespace", value);
					}
					value = rs.getString("LONG_TBSPACE");
					if (value != null) {
						tbInfo.getProperties().put("    Long In Tablespace", value);
					}
					value = rs.getString("COMPRESSION");
					// COMPRESSION N, null or an unknown code leaves both compress keys unset.
					if (value != null && !"N".equalsIgnoreCase(value)) {
						if ("R".equalsIgnoreCase(value)) {
							tbInfo.getProperties().put("Compress", "true");
						} else if ("B".equalsIgnoreCase(value)) {
							tbInfo.getProperties().put("Compress", "true");
							tbInfo.getProperties().put("Compress Values", "true");
						}
					}
					value = rs.getString("DROPRULE");
					if (value != null && "R".equalsIgnoreCase(value)) {
						tbInfo.getProperties().put("Restrict On Drop", "true");
					}
					// Encoding codes A and U map to ASCII and UNICODE; any other code leaves CCSID
					// unset, so createTableSQL writes no CCSID clause.
					value = rs.getString("ENCODING_SCHEME");
					if (value != null) {
						if ("A".equals(value)) {
							tbInfo.getProperties().put("CCSID", "ASCII");
						}
						if ("U".equals(value)) {
							tbInfo.getProperties().put("CCSID", "UNICODE");
						}
					}

					// DATACAPTURE Y becomes Changes, and L becomes Changes plus the nested
					// long-varchar flag; any other code leaves Data Capture unset.
					value = rs.getString("DATACAPTURE");
					if (value != null) {
						if ("Y".equalsIgnoreCase(value)) {
							tbInfo.getProperties().put("Data Capture", "Changes");
						} else if ("L".equalsIgnoreCase(value)) {
							tbInfo.getProperties().put("Data Capture", "Changes");
							tbInfo.getProperties().put("    Include Long Varchar Columns", "true");
						}
					}

					// PCTFREE is kept only when positive, so a stored value of 0 or less writes no
					// PCTFREE clause later.
					value = rs.getString("PCTFREE");
					if (value != null) {
						if (Tools.getLong(value, 0L) > 0L) {
							tbInfo.getProperties().put("Precent Free", value);
						}
					}
					// LOCKSIZE T maps to TABLE and every other non-null code to ROW.
					value = rs.getString("LOCKSIZE");
					if (value != null) {
						if ("T".equalsIgnoreCase(value)) {
							tbInfo.getProperties().put("Lock Size", "TABLE");
						} else {
							tbInfo.getProperties().put("Lock Size", "ROW");
						}
					}
					// APPEND_MODE Y and N map to ON and OFF; other codes leave the key unset.
					value = rs.getString("APPEND_MODE");
					if (value != null) {
						if ("Y".equalsIgnoreCase(value)) {
							tbInfo.getProperties().put("Append Mode", "ON");
						} else if ("N".equalsIgnoreCase(value)) {
							tbInfo.getProperties().put("Append Mode", "OFF");
						}
					}
					value = rs.getString("VOLATILE");
					if (value != null && value.trim().length() > 0) {
						// Any non-blank value sets Volatile to "true", whatever the stored code is.
						tbInfo.getProperties().put("Volatile", "true");
					}
					// Remarks become the Comment property, which createTableSQL writes as a
					// COMMENT ON TABLE statement when it is not blank.
					value = rs.getString("REMARKS");
					if (value != null) {
						tbInfo.getProperties().put("Comment", value);
					}
				}
			} catch (Exception ex) {
				// A failure is only logged; the column pass and DDL generation still run with
				// whatever tbInfo holds.
				MessageLogger.logStackTrace(ex);
			} finally {
				Tools.close(stmt, rs);
				// When supportSelectCommit() is true the connection is committed after the read,
				// and a failure of that commit is ignored.
				if (supportSelectCommit()) {
					try {
						Tools.commit(session.getConnection(), true);
					} catch (Exception e) {
					}
				}
			}

			try {
				// Columns are loaded through NodeTools only when tbInfo has none, then indexed by
				// name. Entries with a null name are skipped, and with duplicate names the last
				// entry wins.
				if (tbInfo.getColumnsInfo() == null || tbInfo.getColumnsInfo().size() == 0) {
					tbInfo.setColumnsInfo(NodeTools.getColumnInfo(session, tbInfo));
				}
				HashMap<String, ColumnInfo> cols = new HashMap<String, ColumnInfo>();
				for (ColumnInfo col : tbInfo.getColumnsInfo()) {
					if (col == null || col.getColumnName() == null)
						continue;
					cols.put(col.getColumnName(), col);
				}

				// The left join keeps a row for every column; the identity fields are null for
				// columns without a SYSCAT.COLIDENTATTRIBUTES match.
				stmt = session.getConnection().prepareStatement(
						"select * from (select * from SYSCAT.COLUMNS where  TABSCHEMA = ? and TABNAME = ?) as C left join SYSCAT.COLIDENTATTRIBUTES as I on C.TABSCHEMA = I.TABSCHEMA and C.TABNAME = I.TABNAME and C.COLNAME = I.COLNAME  with ur");
				stmt.setString(1, tbInfo.getTableSchema());
				stmt.setString(2, tbInfo.getName());
				rs = stmt.executeQuery();
				ColumnInfo col = null;
				while (rs.next()) {
					value = rs.getString("COLNAME");
					// Catalog columns with no matching ColumnInfo are ignored.
					if (value == null || (col = cols.get(value)) == null)
						continue;
					// Each matched column's properties are cleared, so they reflect only this
					// catalog row.
					col.getProperties().clear();
					value = rs.getString("LOGGED");
					if (value != null) {
						if ("N".equalsIgnoreCase(value)) {
							col.getProperties().put("Logged", "false");
						}
						if ("Y".equalsIgnoreCase(value)) {
							col.getProperties().put("Logged", "true");
						}
					}
					value = rs.getString("COMPACT");
					if (value != null) {
						if ("N".equalsIgnoreCase(value)) {
							col.getProperties().put("Compact", "false");
						}
						if ("Y".equalsIgnoreCase(value)) {
							col.getProperties().put("Compact", "true");
						}
					}

					// INLINE_LENGTH is kept only when positive, matching the positive check in
					// createTableSQL.
					value = rs.getString("INLINE_LENGTH");
					if (value != null) {
						if (Tools.strToInt(value, 0) > 0) {
							col.getProperties().put("Inline Length", value);
						}
					}

					value = rs.getString("REMARKS");
					if (value != null) {
						col.getProperties().put("Comment", value);
					}
					// Only COMPRESS code S sets Compress System Default.
					value = rs.getString("COMPRESS");
					if (value != null) {
						if ("S".equals(value)) {
							col.getProperties().put("Compress System Default", "true");
						}
					}
					// "A" maps to System Default and "D" records Generated By Default. An identity
					// column later in this row overrides Data Generation with "Identity".
					value = rs.getString("GENERATED");
					if (value != null) {
						if ("A".equals(value)) {
							col.getProperties().put("Data Generation", "System Default");
						} else if ("D".equals(value)) {
							col.getProperties().put("    Generated By Default", "true");
						}
					}

					// Only type CHARACTER is checked here: a CODEPAGE that Tools.strToInt reads as
					// 0 marks the column For Bit Data.
					value = rs.getString("TYPENAME");
					if (value != null && "CHARACTER".equalsIgnoreCase(value)) {
						value = rs.getString("CODEPAGE");
						if (value != null) {
							if (Tools.strToInt(value, 0) == 0) {
								col.getProperties().put("For Bit Data", "true");
							}
						}
					}

					value = rs.getString("IDENTITY");
					if (value != null && "Y".equalsIgnoreCase(value)) {
						col.getProperties().put("Data Generation", "Identity");
						// getInt returns 0 for a SQL NULL, so a missing START and one of 0 or less
						// both leave Start unset, while START 1 stores "1". Increment and Cache
						// follow the same rule.
						value = String.valueOf(rs.getInt("START"));
						if (value != null && Tools.strToInt(value, 0) > 0) {
							col.getProperties().put("        Start", value);
						}
						value = String.valueOf(rs.getInt("INCREMENT"));
						if (value != null && Tools.strToInt(value, 0) > 0) {
							col.getProperties().put("        Increment", value);
						}
						// MINVALUE 1 stores No Minimum false and Minimum Value 1; MINVALUE 0, a
						// negative value or NULL stores No Minimum true, which createTableSQL
						// writes as NO MINVALUE.
						value = String.valueOf(rs.getInt("MINVALUE"));
						if (value != null && Tools.strToInt(value, 0) > 0) {
							col.getProperties().put("        No Minimum", "false");
							col.getProperties().put("        Minimum Value", value);
						} else {
							col.getProperties().put("        No Minimum", "true");
						}
						// MAXVALUE is read with getLong so values past the int range survive; e.g.
						// 9223372036854775807 is stored with No Maximum false, while 0 or less
						// stores No Maximum true.
						value = String.valueOf(rs.getLong("MAXVALUE"));
						if (value != null && Tools.strToLong(value, 0) > 0) {
							col.getProperties().put("        No Maximum", "false");
							col.getProperties().put("        Maximum Value", value);
						} else {
							col.getProperties().put("        No Maximum", "true");
						}

						// CYCLE and ORDER map Y and N to "true" and "false"; other codes leave the
						// key unset, so createTableSQL writes neither form.
						value = rs.getString("CYCLE");
						if (value != null) {
							if ("N".equalsIgnoreCase(value)) {
								col.getProperties().put("        Cycle", "false");
							} else if ("Y".equalsIgnoreCase(value)) {
								col.getProperties().put("        Cycle", "true");
							}
						}

						value = String.valueOf(rs.getInt("CACHE"));
						if (value != null && Tools.strToInt(value, 0) > 0) {
							col.getProperties().put("        Cache", value);
						}

						value = rs.getString("ORDER");
						if (value != null) {
							if ("N".equalsIgnoreCase(value)) {
								col.getProperties().put("        Order", "false");
							} else if ("Y".equalsIgnoreCase(value)) {
								col.getProperties().put("        Order", "true");
							}
						}
					}
				}
			} catch (Exception ex) {
				MessageLogger.logStackTrace(ex);
			} finally {
				Tools.close(stmt, rs);
				if (supportSelectCommit()) {
					try {
						Tools.commit(session.getConnection(), true);
					} catch (Exception e) {
					}
				}
			}
		}

		// The DDL is always generated from tbInfo at the end, whether the catalog reads succeeded,
		// failed or were skipped.
		return createTableSQL(tbInfo);
	}

	/**
	 * Get sql of renaming a table.
	 */
	@Override
	public String renameTableSQL(TableInfo oldInfo, TableInfo newInfo) {
		if (oldInfo == null || newInfo == null)
			return "";
		// The new name is appended without schema or quoting; only the old name is qualified.
		return new StringBuffer().append("RENAME TABLE ").append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName(), this.getQuote()))
				.append(" TO ").append(newInfo.getName()).toString();
	}

	/**
	 * Get sql of truncating a table.
	 */
	@Override
	public String truncateTableSQL(TableInfo tbInfo) {
		if (tbInfo == null)
			return "";
		// Truncation is written as an unconditional DELETE FROM, which removes every row of the
		// table.
		return new StringBuilder("DELETE FROM ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), this.getQuote())).toString();
	}

	/**
	 * Get sql of dropping a table.
	 */
	@Override
	public String dropTableSQL(TableInfo info) {
		if (info == null)
			return "";
		return new StringBuilder("DROP TABLE ").append(Tools.addSchema(info.getTableSchema(), info.getName(), this.getQuote())).toString();
	}

	/**
	 * Get sql of creating a view table.
	 */
	@Override
	public String createViewSQL(TableInfo tbInfo) {
		if (tbInfo == null)
			return "";
		// An existing view returns its stored definition unchanged; a new view wraps the
		// definition in CREATE VIEW name AS.
		if(tbInfo.isOld()){
			return tbInfo.getViewDefinition();
		}
		StringBuffer buffer = new StringBuffer().append("CREATE VIEW ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), this.getQuote())).append(" AS ").append(tbInfo.getViewDefinition());
		return buffer.toString();
	}

	/**
	 * Get sql of renaming a view table.
	 */
	@Override
	public String renameViewSQL(TableInfo oldInfo, TableInfo newInfo) {
		if (oldInfo == null || newInfo == null)
			return "";
		// Both the old and the new names are schema-qualified here, unlike in renameTableSQL.
		return new StringBuffer().append("RENAME VIEW ").append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName(), this.getQuote())).append(" TO ").append(Tools.addSchema(newInfo.getTableSchema(), newInfo.getName(), this.getQuote())).toString();
	}

	/**
	 * Get sql of dropping a view table.
	 */
	@Override
	public String dropViewSQL(TableInfo tbInfo) {
		if (tbInfo == null)
			return "";
		return new StringBuilder("DROP VIEW ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), this.getQuote())).toString();
	}

	/**
	 * Get sql of creating a index.
	 */
	@Override
	public String createIndexSQL(IndexInfo indexInfo) {
		// Uniqueness comes from the first index column only; formatIndexColumnInfo clones one info
		// per column, so all columns of a loaded index carry the same flag.
		if (indexInfo == null || indexInfo.getIdxColumnVec().size() == 0)
			return "";
		final String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		StringBuffer buffer = new StringBuffer();
		buffer.append("CREATE ");
		if (indexInfo.getIdxColumnVec().get(0) != null) {
			if (!indexInfo.getIdxColumnVec().get(0).isNonUnique()) {
				buffer.append("UNIQUE ");
			}
		}
		// The index and its table are both qualified with the index info's schema; getIndexName is
		// the index and getName the table.
		buffer.append("INDEX ").append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getIndexName(), this.getQuote())).append(LINE_BREAK)
				.append("ON ").append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getName(), this.getQuote())).append(" ( ");

		boolean firstOne = true;
		// Null columns are skipped through firstOne so the separators stay right. DESC is written
		// explicitly and ascending order is left as the default, e.g. A ascending and B descending
		// give ( A, B DESC ).
		for (int i = 0; i < indexInfo.getIdxColumnVec().size(); i++) {
			if (indexInfo.getIdxColumnVec().get(i) == null)
				continue;
			if (!firstOne) {
				buffer.append(", ");
			}
			buffer.append(indexInfo.getIdxColumnVec().get(i).getColumnName());
			if ("DESC".equalsIgnoreCase(indexInfo.getIdxColumnVec().get(i).getAscOrDesc())) {
				buffer.append(" ").append("DESC");
			}
			firstOne = false;
		}
		buffer.append(" ) ");
		return buffer.toString();
	}

	/**
	 * Get sql of renaming a index.
	 */
	@Override
	public String renameIndexSQL(IndexInfo oldInfo, IndexInfo newInfo) {
		if (oldInfo == null || newInfo == null)
			return "";
		return new StringBuffer().append("RENAME INDEX ").append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getIndexName(), this.getQuote())).append(" TO ").append(newInfo.getIndexName()).toString();
	}

	/**
	 * Get sql of dropping a index.
	 */
	@Override
	public String dropIndexSQL(IndexInfo indexInfo) {
		if (indexInfo == null || indexInfo.getIndexName() == null)
			return "";
		return new StringBuilder("DROP INDEX ").append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getIndexName(), this.getQuote())).toString();
	}

	/**
	 * Get sql of creating a trigger.
	 */
	@Override
	public String createTriggerSQL(TriggerInfo trigInfo) {
		if (trigInfo == null)
			return "";
		final String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		// An existing trigger returns its stored definition, or an empty string when it has none.
		if(trigInfo.isOld()){
			return trigInfo.getDefinition() == null ? "" : trigInfo.getDefinition();
		}
		// Events are joined with OR; e.g. timing BEFORE with INSERT and UPDATE gives BEFORE INSERT
		// OR UPDATE, followed by the table, FOR EACH with the orientation, and the statement after
		// blank lines.
		StringBuffer buffer = new StringBuffer().append("CREATE TRIGGER ")
				.append(Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getTriggerName(), this.getQuote())).append(LINE_BREAK)
				.append("    ").append(trigInfo.getTiming()).append(" ");
		for (int i = 0; i < trigInfo.getEvents().size(); i++) {
			if (i > 0) {
				buffer.append(" OR ");
			}
			buffer.append(trigInfo.getEvents().get(i));
		}
		buffer.append(LINE_BREAK).append("    ON ").append(Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getName(), this.getQuote()))
				.append(LINE_BREAK).append("     FOR EACH ").append(trigInfo.getOrientation()).append(LINE_BREAK).append(LINE_BREAK)
				.append(LINE_BREAK).append(trigInfo.getStatement());

		return buffer.toString();
	}

	/**
	 * Get sql of renaming a trigger.
	 */
	@Override
	public String renameTriggerSQL(TriggerInfo oldInfo, TriggerInfo newInfo) {
		// No rename statement is produced for triggers.
		return "";
	}

	/**
	 * Get sql of dropping a trigger.
	 */
	@Override
	public String dropTriggerSQL(TriggerInfo trigInfo) {
		if (trigInfo == null)
			return "";
		// The trigger name is qualified with the table's schema.
		return new StringBuffer().append("DROP TRIGGER ").append(Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getTriggerName(), this.getQuote())).toString();
	}

	/**
	 * Get sql of creating a constraint.
	 */
	@Override
	public String createConstraintSQL(ConstraintInfo constrInfo) {
		if (constrInfo == null)
			return "";
		final String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		StringBuffer buffer = new StringBuffer();
		// Constraint types are matched case-sensitively here, unlike the case-insensitive match in
		// createTableSQL, and an unmatched type returns an empty string. Check writes the stored
		// definition inside CHECK ( ), with the constraint name quoted and no schema.
		if ("Check".equals(constrInfo.getConstraintType())) {
			return buffer.append("ALTER TABLE").append(LINE_BREAK).append("    ")
					.append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName(), this.getQuote())).append(LINE_BREAK)
					.append("ADD CONSTRAINT").append(LINE_BREAK).append("    ")
					.append(Tools.addSchema(null, constrInfo.getConstraintName(), this.getQuote())).append(LINE_BREAK).append("CHECK  ( ")
					.append(constrInfo.getDefinition()).append(" ) ").toString();
		} else if ("Primary Key".equals(constrInfo.getConstraintType())) {
			// The primary key is added without a constraint name; e.g. keys ID and NAME give
			// PRIMARY KEY ( ID, NAME ).
			buffer.append("ALTER TABLE").append(LINE_BREAK).append("    ")
					.append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName(), this.getQuote())).append(LINE_BREAK)
					.append("ADD").append(LINE_BREAK).append("    PRIMARY KEY ( ");
			for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++) {
				if (i > 0) {
					buffer.append(", ");
				}
				buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
			}
			buffer.append(" ) ");
			return buffer.toString();
		} else if ("Foreign Key".equals(constrInfo.getConstraintType())) {
			// A foreign key needs a non-null first entry, which supplies the referenced schema and
			// table for all of its columns.
			if (constrInfo.getConstraintKeyVec().size() == 0 || constrInfo.getConstraintKeyVec().get(0) == null) {
				return "";
			}
			ConstraintKeyInfo keyInfo = constrInfo.getConstraintKeyVec().get(0);
			buffer.append("ALTER TABLE").append(LINE_BREAK).append("    ")
					.append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName(), this.getQuote())).append(LINE_BREAK)
					.append("ADD").append(LINE_BREAK).append("    FOREIGN KEY ( ");
			// Referenced columns collect in a second buffer, so both lists are filled in one pass
			// and come out in matching order.
			final StringBuffer refBuf = new StringBuffer().append("    REFERENCES ")
					.append(Tools.addSchema(keyInfo.getReferenceSchema(), keyInfo.getReferenceTable(), this.getQuote())).append("(");
			for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++) {
				if (constrInfo.getConstraintKeyVec().get(i) == null)
					continue;
				if (i > 0) {
					buffer.append(", ");
					refBuf.append(", ");
				}
				buffer.append((constrInfo.getConstraintKeyVec().get(i)).getColumnName());
				refBuf.append((constrInfo.getConstraintKeyVec().get(i)).getReferenceColName());
			}
			buffer.append(" ) ").append(LINE_BREAK).append(refBuf).append(" ) ");
			return buffer.toString();
		} else if ("Unique".equals(constrInfo.getConstraintType())) {
			if (constrInfo.getConstraintKeyVec().size() == 0 || constrInfo.getConstraintKeyVec().get(0) == null) {
				return "";
			}
			// Unique constraints carry their quoted name through ADD CONSTRAINT.
			buffer.append("ALTER TABLE").append(LINE_BREAK).append("    ")
					.append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName(), this.getQuote())).append(LINE_BREAK)
					.append("ADD CONSTRAINT ").append(Tools.addSchema(null, constrInfo.getConstraintName(), this.getQuote())).append(LINE_BREAK)
					.append("    UNIQUE ( ");
			for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++) {
				if (i > 0) {
					buffer.append(", ");
				}
				buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
			}
			buffer.append(" ) ");
			return buffer.toString();
		} else {
			return "";
		}

	}

	/**
	 * Get sql of renaming a constraint.
	 */
	@Override
	public String renameConstraintSQL(ConstraintInfo oldInfo, ConstraintInfo newInfo) {
		// No rename statement is produced for constraints.
		return "";
	}

	/**
	 * Get sql of dropping a constraint.
	 */
	@Override
	public String dropConstraintSQL(ConstraintInfo constrInfo) {
		if (constrInfo == null)
			return "";

		final String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		// Primary keys are dropped without a name, foreign keys by name with DROP FOREIGN KEY, and
		// every other type, such as Check or Unique, with DROP CONSTRAINT.
		if ("Primary Key".equals(constrInfo.getConstraintType())) {
			return new StringBuffer().append("ALTER TABLE ").append("    ")
					.append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName(), this.getQuote())).append(LINE_BREAK)
					.append(" DROP PRIMARY KEY").toString();
		} else if ("Foreign Key".equals(constrInfo.getConstraintType())) {
			return new StringBuffer().append("ALTER TABLE ").append("    ")
					.append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName(), this.getQuote())).append(LINE_BREAK)
					.append(" DROP FOREIGN KEY ").append("    ").append(Tools.addSchema(null, constrInfo.getConstraintName(), this.getQuote()))
					.append(LINE_BREAK).toString();
		} else {
			return new StringBuffer().append("ALTER TABLE").append(LINE_BREAK).append("    ")
					.append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName(), this.getQuote())).append(LINE_BREAK)
					.append("DROP CONSTRAINT").append(LINE_BREAK).append("    ")
					.append(Tools.addSchema(null, constrInfo.getConstraintName(), this.getQuote())).append(LINE_BREAK).toString();

		}
	}

	/**
	 * Get sql of creating a procedure.
	 */
	@Override
	public String createProcedureSQL(ProcedureInfo procInfo) {
		if (procInfo == null)
			return "";
		
		// For an existing routine, Addition3 holds the language: null or SQL returns the stored
		// text. Only procedures in JAVA or C are rebuilt, from Addition1 as the external name and
		// Addition2 as the parameter style; any other existing routine, including a function,
		// yields an empty string.
		if(procInfo.isOld()){
			if(procInfo.getAddition3() == null || "SQL".equalsIgnoreCase(procInfo.getAddition3())){
				return procInfo.getText();
			}
			StringBuffer buffer = new StringBuffer();
			if (procInfo.isProcedure() && (("JAVA".equalsIgnoreCase(procInfo.getAddition3()) || "C".equalsIgnoreCase(procInfo.getAddition3())))) {
				final String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
				buffer.append("CREATE PROCEDURE ").append(Tools.addSchema(procInfo.getTableSchema(), procInfo.getName(), this.getQuote()))
						.append(LINE_BREAK).append("    ( ");
				String extName = procInfo.getAddition1();
				// For JAVA the external name is cut before its first parenthesis and prefixed with
				// parts., so pkg.Cls.run(int) becomes parts.pkg.Cls.run. Without a parenthesis
				// after the first character the name is used unchanged.
				if("JAVA".equalsIgnoreCase(procInfo.getAddition3()) && extName != null && extName.indexOf("(") > 0){
					extName = "parts." + extName.substring(0, extName.indexOf("("));
				}
				int count = 0;
				// Null parameters are skipped and counted separately, so commas fall only between
				// written parameters; each parameter is mode, name, type and, for a positive
				// length, ( n ).
				for (int i = 0; i < procInfo.getParamsInfo().size(); i++) {
					if (procInfo.getParamsInfo().get(i) == null)
						continue;
					if (count++ > 0) {
						buffer.append(", ");
					}
					if (procInfo.isProcedure()){
						buffer.append(procInfo.getParamsInfo().get(i).getParamType()).append(" ");
					}
					buffer.append(procInfo.getParamsInfo().get(i).getParamName()).append(" ").append(procInfo.getParamsInfo().get(i).getTypeName());
					if (procInfo.getParamsInfo().get(i).getNumLength() > 0) {
						buffer.append(" ( ").append(procInfo.getParamsInfo().get(i).getNumLength()).append(" ) ");
					}
				}
				buffer.append(" ) ").append(LINE_BREAK);

				buffer.append("EXTERNAL NAME '").append(extName).append("'").append(LINE_BREAK).append("LANGUAGE ").append(procInfo.getAddition3()).append(" PARAMETER STYLE ").append(procInfo.getAddition2()).append(LINE_BREAK);
			}
			return buffer.toString();
		}
		
		// A new routine gets a skeleton: procedures receive LANGUAGE SQL with a sample BEGIN…END
		// body, and functions receive RETURNS with the stored return type and a RETURN followed
		// only by comment lines for the user to replace. Parameter modes are written only for
		// procedures.
		final String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		StringBuffer buffer = new StringBuffer();
		if(procInfo.isProcedure()){
			buffer.append("CREATE PROCEDURE ");
		}else{
			buffer.append("CREATE FUNCTION ");
		}
		buffer.append(Tools.addSchema(procInfo.getTableSchema(), procInfo.getName(), this.getQuote())).append(LINE_BREAK).append("    ( ");
		int count = 0;
		for (int i = 0; i < procInfo.getParamsInfo().size(); i++) {
			if (procInfo.getParamsInfo().get(i) == null)
				continue;
			if (count++ > 0) {
				buffer.append(", ");
			}
			if (procInfo.isProcedure()){
				buffer.append(procInfo.getParamsInfo().get(i).getParamType()).append(" ");
			}
			buffer.append(procInfo.getParamsInfo().get(i).getParamName()).append(" ").append(procInfo.getParamsInfo().get(i).getTypeName());
			if (procInfo.getParamsInfo().get(i).getNumLength() > 0) {
				buffer.append(" ( ").append(procInfo.getParamsInfo().get(i).getNumLength()).append(" ) ");
			}
		}
		buffer.append(" ) ").append(LINE_BREAK);
		if (procInfo.isProcedure()) {			
			buffer.append("    LANGUAGE SQL").append(LINE_BREAK).append("    BEGIN").append(LINE_BREAK).append("        DECLARE a1 BIGINT;")
					.append(LINE_BREAK).append(LINE_BREAK).append("        -- Procedure Body : reads data").append(LINE_BREAK)
					.append("        -- Sample : ").append(LINE_BREAK).append(LINE_BREAK)
					.append("        SELECT COUNT(*) INTO a1 FROM SYSIBM.TABLES; ").append(LINE_BREAK).append("    END")
					.append(LINE_BREAK);
		}else{
			buffer.append("    RETURNS ").append(procInfo.getRetValue()).append(LINE_BREAK).append("    LANGUAGE SQL")
					.append(LINE_BREAK).append("    RETURN").append(LINE_BREAK).append(LINE_BREAK)
					.append("        -- Function Body : reads data").append(LINE_BREAK).append("        -- Sample : ")
					.append(LINE_BREAK).append(LINE_BREAK)
					.append("        -- 1. SELECT COUNT(*) FROM SYSIBM.TABLES     -- (IF RETURNS : BIGINT, INTEGER")
					.append(LINE_BREAK)
					.append("        -- 2. SELECT TABLE_NAME FROM SYSIBM.TABLES   -- (IF RETURNS : CHAR,   VARCHAR")
					.append(LINE_BREAK);
		}
		return buffer.toString();
	}

	/**
	 * Get sql of renaming a procedure.
	 */
	@Override
	public String renameProcedureSQL(ProcedureInfo oldInfo, ProcedureInfo newInfo) {
		// No rename statement is produced for procedures or functions.
		return "";
	}

	/**
	 * Get sql of dropping a procedure.
	 */
	@Override
	public String dropProcedureSQL(ProcedureInfo procInfo) {
		if (procInfo == null)
			return "";
		// Routines are dropped by schema and name, with no parameter signature.
		if (procInfo.isProcedure())
			return new StringBuilder("DROP PROCEDURE ").append(Tools.addSchema(procInfo.getTableSchema(), procInfo.getName(), this.getQuote())).toString();
		else
			return new StringBuilder("DROP FUNCTION ").append(Tools.addSchema(procInfo.getTableSchema(), procInfo.getName(), this.getQuote())).toString();
	}

	/**
	 * Get sql of creating a sequence.
	 */
	@Override
	public String createSequenceSQL(SequenceInfo seqInfo) {
		if (seqInfo == null)
			return "";

		StringBuffer buffer = new StringBuffer();
		buffer.append("CREATE SEQUENCE ").append(Tools.addSchema(seqInfo.getTableSchema(), seqInfo.getName(), this.getQuote()))
				.append(Preferences.getEditorOptions().getLineBreakAsString());
		// Sequence options that are null are left out, while CYCLE and ORDER always appear in one
		// form or the other.
		if (seqInfo.getIncrement() != null) {
			buffer.append("INCREMENT BY ").append(seqInfo.getIncrement()).append(Preferences.getEditorOptions().getLineBreakAsString());
		}
		if (seqInfo.getMin() != null) {
			buffer.append("MINVALUE ").append(seqInfo.getMin()).append(Preferences.getEditorOptions().getLineBreakAsString());
		}
		if (seqInfo.getMax() != null) {
			buffer.append("MAXVALUE ").append(seqInfo.getMax()).append(Preferences.getEditorOptions().getLineBreakAsString());
		}
		if (seqInfo.getStart() != null) {
			buffer.append("START WITH ").append(seqInfo.getStart()).append(Preferences.getEditorOptions().getLineBreakAsString());
		}
		if (seqInfo.getCache() != null) {
			buffer.append("CACHE ").append(seqInfo.getCache()).append(Preferences.getEditorOptions().getLineBreakAsString());
		}
		// Cycle counts as on when Tools.parseBoolean accepts it or it equals Y in any case,
		// covering both a true value and the catalog code; anything else writes NO CYCLE. Order
		// follows the same rule.
		if (Tools.parseBoolean(seqInfo.getCycle()) || "Y".equalsIgnoreCase(seqInfo.getCycle())) {
			buffer.append("CYCLE").append(Preferences.getEditorOptions().getLineBreakAsString());
		} else {
			buffer.append("NO CYCLE").append(Preferences.getEditorOptions().getLineBreakAsString());
		}
		if (Tools.parseBoolean(seqInfo.getOrder()) || "Y".equalsIgnoreCase(seqInfo.getOrder())) {
			buffer.append("ORDER").append(Preferences.getEditorOptions().getLineBreakAsString());
		} else {
			buffer.append("NO ORDER").append(Preferences.getEditorOptions().getLineBreakAsString());
		}
		return buffer.toString();
	}

	/**
	 * Get sql of renaming a sequence.
	 */
	@Override
	public String renameSequenceSQL(SequenceInfo oldInfo, SequenceInfo newInfo) {
		// No rename statement is produced for sequences.
		return "";
	}

	/**
	 * Get sql of dropping a sequence.
	 */
	@Override
	public String dropSequenceSQL(SequenceInfo seqInfo) {
		if (seqInfo == null)
			return "";
		return new StringBuilder("DROP SEQUENCE ").append(Tools.addSchema(seqInfo.getTableSchema(), seqInfo.getName(), this.getQuote())).toString();
	}

	/**
	 * Get sql of creating a tablespace.
	 */
	@Override
	public String createTablespaceSQL(Info info) {
		if (info == null)
			return "";
		StringBuffer buffer = new StringBuffer();
		String value = null;
		final String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		buffer.append("CREATE ");
		// Data Type goes between CREATE and TABLESPACE, e.g. LARGE gives CREATE LARGE TABLESPACE
		// TS1; without it the type word is left out. The tablespace name is not quoted.
		value = info.getProperties().get("Data Type");
		if (value != null) {
			buffer.append(value);
		}
		buffer.append(" TABLESPACE ").append(info.getName()).append(LINE_BREAK);
		value = info.getProperties().get("Database Partition Group");
		// A partition group of "(none)" is left out.
		if (value != null && !"(none)".equalsIgnoreCase(value)) {
			buffer.append("  IN DATABASE PARTITION GROUP ").append(value).append(LINE_BREAK);
		}
		value = info.getProperties().get("Page Size");
		if (value != null) {
			// A positive page size is written with a unit only when the suffix is KB, e.g. 8 with
			// KB gives PAGESIZE 8 K; the PAGE suffix adds no unit.
			if (Tools.strToInt(value, 0) > 0) {
				buffer.append("  PAGESIZE ").append(value);
				value = info.getProperties().get("Page Size Suffix");
				if (value != null && "KB".equalsIgnoreCase(value)) {
					buffer.append(" K").append(LINE_BREAK);
				}
				buffer.append(LINE_BREAK);
			}
		}
		value = info.getProperties().get("Managed By");
		if (value != null) {
			// The managed-by value is written verbatim, e.g. Automatic Storage from the option
			// list. Containers are written only for SYSTEM or DATABASE with a non-blank container
			// name, and the resize options only for AUTOMATIC STORAGE or DATABASE, all compared
			// case-insensitively.
			buffer.append("  MANAGED BY ").append(value).append(LINE_BREAK);
			String managedBy = value;
			String cname = null;
			if ("SYSTEM".equalsIgnoreCase(value) || "DATABASE".equalsIgnoreCase(value)) {
				value = info.getProperties().get("    Container Name");
				if (value != null && value.trim().length() > 0) {
					cname = value;
					buffer.append("      USING ");
					value = info.getProperties().get("    Container Type");
					if (value != null) {
						buffer.append(value);
					}
					buffer.append(" ('").append(cname).append("') ");
					value = info.getProperties().get("    Container Size");
					// Container size must be positive. Only the KB test checks the suffix for
					// null; the MB and GB tests call equalsIgnoreCase on the literal, which
					// returns false for null, so a null suffix adds no unit. E.g. FILE, c1, 100
					// and MB give USING FILE ('c1') 100 M.
					if (value != null && Tools.strToInt(value, 0) > 0) {
						buffer.append(value);
						value = info.getProperties().get("    Container Size Suffix");
						if (value != null && "KB".equalsIgnoreCase(value)) {
							buffer.append(" K");
						} else if ("MB".equalsIgnoreCase(value)) {
							buffer.append(" M");
						} else if ("GB".equalsIgnoreCase(value)) {
							buffer.append(" G");
						}
					}
					buffer.append(LINE_BREAK);

					value = info.getProperties().get("    Partition Num");
					if (value != null && !"(none)".equalsIgnoreCase(value)) {
						buffer.append("        ON DBPARTITIONNUM (").append(value).append(")").append(LINE_BREAK);
					}

				}
			}
			if ("AUTOMATIC STORAGE".equalsIgnoreCase(managedBy) || "DATABASE".equalsIgnoreCase(managedBy)) {
				// Auto Resize true writes AUTORESIZE ON and any other present value AUTORESIZE
				// OFF; the size options below are written only when positive.
				value = info.getProperties().get("    Auto Resize");
				if (value != null) {
					if ("true".equalsIgnoreCase(value)) {
						buffer.append("   AUTORESIZE ON").append(LINE_BREAK);
					} else {
						buffer.append("   AUTORESIZE OFF").append(LINE_BREAK);
					}

				}
				value = info.getProperties().get("        Initial Size");
				if (value != null) {
					if (Tools.strToInt(value, 0) > 0) {
						buffer.append("    INITIALSIZE ").append(value);
						value = info.getProperties().get("        Initial Size Suffix");
						if (value != null && "KB".equalsIgnoreCase(value)) {
							buffer.append(" K");
						} else if ("MB".equalsIgnoreCase(value)) {
							buffer.append(" M");
						} else if ("GB".equalsIgnoreCase(value)) {
							buffer.append(" G");
						}
						buffer.append(LINE_BREAK);
					}
				}

				// Increase Size also accepts PERCENT, e.g. 10 with PERCENT gives INCREASESIZE 10
				// PERCENT.
				value = info.getProperties().get("        Increase Size");
				if (value != null) {
					if (Tools.strToInt(value, 0) > 0) {
						buffer.append("    INCREASESIZE ").append(value);
						value = info.getProperties().get("        Increase Size Suffix");
						if (value != null && "KB".equalsIgnoreCase(value)) {
							buffer.append(" K");
						} else if ("MB".equalsIgnoreCase(value)) {
							buffer.append(" M");
						} else if ("GB".equalsIgnoreCase(value)) {
							buffer.append(" G");
						} else if ("PERCENT".equalsIgnoreCase(value)) {
							buffer.append(" PERCENT");
						}
						buffer.append(LINE_BREAK);
					}
				}

				value = info.getProperties().get("        Max Size");
				if (value != null) {
					// A Max Size of exactly NONE, compared case-sensitively after trimming, gives
					// MAXSIZE NONE; otherwise a positive number is written with its unit.
					if ("NONE".equals(value.trim())) {
						buffer.append("    MAXSIZE NONE").append(LINE_BREAK);
					} else {
						if (Tools.strToInt(value, 0) > 0) {
							buffer.append("    MAXSIZE ").append(value);
							value = info.getProperties().get("        Max Size Suffix");
							if (value != null && "KB".equalsIgnoreCase(value)) {
								buffer.append(" K");
							} else if ("MB".equalsIgnoreCase(value)) {
								buffer.append(" M");
							} else if ("GB".equalsIgnoreCase(value)) {
								buffer.append(" G");
							}
							buffer.append(LINE_BREAK);
						}
					}
				}
			}

		}
		value = info.getProperties().get("Extent Size");
		if (value != null) {
			if (Tools.strToInt(value, 0) > 0) {
				buffer.append("  EXTENTSIZE ").append(value);
				// Extent size accepts only KB and MB units; PAGE, the default, writes the bare
				// number.
				value = info.getProperties().get("Extent Size Suffix");
				if (value != null && "KB".equalsIgnoreCase(value)) {
					buffer.append(" K");
				} else if ("MB".equalsIgnoreCase(value)) {
					buffer.append(" M");
				}
				buffer.append(LINE_BREAK);
			}
		}

		value = info.getProperties().get("Prefetch Size");
		if (value != null) {
			// Prefetch size -1 writes PREFETCHSIZE AUTOMATIC, and getTablespaceDDL keeps -1 from
			// the catalog so it round-trips. A positive size is written with its unit, while 0 or
			// any other negative writes nothing.
			if (Tools.strToInt(value, 0) > 0 || Tools.strToInt(value, 0) == -1) {
				if (Tools.strToInt(value, 0) == -1) {
					buffer.append("  PREFETCHSIZE AUTOMATIC");
				} else {
					buffer.append("  PREFETCHSIZE ").append(value);
					value = info.getProperties().get("Prefetch Size Suffix");
					if (value != null && "KB".equalsIgnoreCase(value)) {
						buffer.append(" K");
					} else if ("MB".equalsIgnoreCase(value)) {
						buffer.append(" M");
					} else if ("GB".equalsIgnoreCase(value)) {
						buffer.append(" G");
					}
				}
				buffer.append(LINE_BREAK);
			}
		}
		value = info.getProperties().get("Buffer Pool");
		// A buffer pool of "(none)", the first option from getBufferPool, is left out.
		if (value != null && !"(none)".equalsIgnoreCase(value)) {
			buffer.append("  BUFFERPOOL ").append(value).append(LINE_BREAK);
		}
		value = info.getProperties().get("Over Head (ms)");
		if (value != null) {
			// Overhead and transfer rate are written only when Tools.strToFloat reads them as
			// positive.
			if (Tools.strToFloat(value, 0.0F) > 0.0F) {
				buffer.append("  OVERHEAD ").append(value).append(LINE_BREAK);
			} 
		}
		value = info.getProperties().get("File System Caching");
		// File System Caching and Dropped Table Recovery are three-way: true and false write their
		// clauses, while "(none)" or any other value writes nothing.
		if (value != null && !"(none)".equalsIgnoreCase(value)) {
			if ("true".equalsIgnoreCase(value)) {
				buffer.append("  FILE_SYSTEM_CACHING").append(LINE_BREAK);
			} else if ("false".equalsIgnoreCase(value)) {
				buffer.append("  NO FILE_SYSTEM_CACHING ").append(LINE_BREAK);
			}
		}
		value = info.getProperties().get("Transfer Rate (ms)");
		if (value != null) {
			if (Tools.strToFloat(value, 0.0F) > 0.0F) {
				buffer.append("  TRANSFERRATE ").append(value).append(LINE_BREAK);
			} 
		}
		value = info.getProperties().get("Dropped Table Recovery");
		if (value != null && !"(none)".equalsIgnoreCase(value)) {
			if ("true".equalsIgnoreCase(value)) {
				buffer.append("  DROPPED TABLE RECOVERY ON").append(LINE_BREAK);
			} else if ("false".equalsIgnoreCase(value)) {
				buffer.append("  DROPPED TABLE RECOVERY OFF").append(LINE_BREAK);
			}
		}
		value = info.getProperties().get("Comment");
		// A non-blank comment adds a second statement, with the tablespace name in double quotes
		// and the text between single quotes.
		if (value != null && value.trim().length() > 0) {
			// comment
			buffer.append(";").append(LINE_BREAK).append(LINE_BREAK).append(new StringBuilder("COMMENT ON TABLESPACE \"").append(info.getName())
					.append("\" IS '").toString()).append(value).append("'; ").append(LINE_BREAK);
		}
		return buffer.toString();
	}

	/**
	 * Get tablespace ddl
	 */
	@Override
	public String getTablespaceDDL(Session session, Info info) {
		// Without a usable session the DDL comes from the properties already on info. Otherwise
		// the first row of the tablespace and buffer pool join replaces the property map, and
		// createTablespaceSQL renders it.
		if (session != null && session.getConnection() != null) {
			PreparedStatement stmt = null;
			ResultSet rs = null;
			String value = null;
			try {
				// The join keeps only a tablespace whose buffer pool id matches a
				// SYSCAT.BUFFERPOOLS row, which is where the Buffer Pool name comes from.
				stmt = session.getConnection().prepareStatement(
						"select p.bpname, t.* from syscat.bufferpools as p, syscat.tablespaces as t where p.bufferpoolid=t.bufferpoolid and t.tbspace=? with ur");
				stmt.setString(1, info.getName());
				rs = stmt.executeQuery();
				if (rs.next()) {
					info.getProperties().clear();
					// DATATYPE codes A, T, L and U map to REGULAR, SYSTEM TEMPORARY, LARGE and
					// USER TEMPORARY; any other code leaves Data Type unset.
					value = rs.getString("DATATYPE");
					if (value != null) {
						if ("A".equalsIgnoreCase(value)) {
							info.getProperties().put("Data Type", "REGULAR");
						} else if ("T".equalsIgnoreCase(value)) {
							info.getProperties().put("Data Type", "SYSTEM TEMPORARY");
						} else if ("L".equalsIgnoreCase(value)) {
							info.getProperties().put("Data Type", "LARGE");
						} else if ("U".equalsIgnoreCase(value)) {
							info.getProperties().put("Data Type", "USER TEMPORARY");
						}
					}

					value = rs.getString("DBPGNAME");
					if (value != null) {
						info.getProperties().put("Database Partition Group", value);
					}
					// Page size, extent size, overhead and transfer rate are kept only when
					// positive, matching the positive checks in createTablespaceSQL.
					value = rs.getString("PAGESIZE");
					if (value != null) {
						if (Tools.strToInt(value, 0) > 0) {
							info.getProperties().put("Page Size", value);
						}
					}
					value = rs.getString("EXTENTSIZE");
					if (value != null) {
						if (Tools.strToInt(value, 0) > 0) {
							info.getProperties().put("Extent Size", value);
						}
					}

					value = rs.getString("PREFETCHSIZE");
					if (value != null) {
						if (Tools.strToInt(value, 0) > 0 || Tools.strToInt(value, 0) == -1) {
							info.getProperties().put("Prefetch Size", value);
						}
					}
					value = rs.getString("BPNAME");
					if (value != null) {
						info.getProperties().put("Buffer Pool", value);
					}
					value = rs.getString("OVERHEAD");
					if (value != null) {
						if (Tools.strToFloat(value, 0.0F) > 0.0F) {
							info.getProperties().put("Over Head (ms)", value);
						}
					}
					value = rs.getString("TRANSFERRATE");
					if (value != null) {
						if (Tools.strToFloat(value, 0.0F) > 0.0F) {
							info.getProperties().put("Transfer Rate (ms)", value);
						}
					}
					
					// DROP_RECOVERY Y and N map to true and false; other codes leave the key
					// unset, so no clause is written.
					value = rs.getString("DROP_RECOVERY");
					if (value != null) {
						if("Y".equalsIgnoreCase(value)){
							info.getProperties().put("Dropped Table Recovery", "true");
						}else if("N".equalsIgnoreCase(value)){
							info.getProperties().put("Dropped Table Recovery", "false");
						}
					}
					
					value = rs.getString("REMARKS");
					if (value != null) {
						info.getProperties().put("Comment", value);
					}

				}
			} catch (Exception ex) {
				// A failed read is logged, and the DDL is still generated from info.
				MessageLogger.logStackTrace(ex);
			} finally {
				Tools.close(stmt, rs);
			}
		}

		return createTablespaceSQL(info);
	}

	/**
	 * Get sql of renaming a tablespace.
	 */
	@Override
	public String renameTablespaceSQL(Info oldInfo, Info newInfo) {
		if (oldInfo == null || newInfo == null)
			return "";
		// Both tablespace names are appended unquoted.
		return new StringBuilder("RENAME TABLESPACE ").append(oldInfo.getName()).append(" TO ").append(newInfo.getName()).toString();
	}

	/**
	 * Get sql of dropping a tablespace.
	 */
	@Override
	public String dropTablespaceSQL(Info info) {
		if (info == null)
			return "";
		return new StringBuilder("DROP TABLESPACE ").append(info.getName()).toString();
	}

	/**
	 * Get property data of a table.
	 */
	@Override
	public HashMap<Integer, HashMap<Integer, MyCell>> getTablePropData(Connection conn, boolean clone) {
		// Rows are numbered from 0 in the order addTableCell is called, and the nested-row links
		// below depend on that order. The tablespace choices are loaded from the database only
		// while the static DB2Cell list is still null.
		HashMap<Integer, HashMap<Integer, MyCell>> propData = new HashMap<Integer, HashMap<Integer, MyCell>>();
		if (DB2Cell.getTableSpaces() == null) {
			initTableSpaces(conn);
		}
		Vector<String> booleanStrs = new Vector<String>();
		booleanStrs.add("true");
		booleanStrs.add("false");
		Vector<String> dataCapStrs = new Vector<String>();
		dataCapStrs.add("None");
		dataCapStrs.add("Changes");

		Vector<String> ccsidStrs = new Vector<String>();
		ccsidStrs.add("Default");
		ccsidStrs.add("ASCII");
		ccsidStrs.add("UNICODE");

		Vector<String> clusterStrs = new Vector<String>();
		clusterStrs.add("None");
		clusterStrs.add("Multi-dimensional");
		clusterStrs.add("Range");

		Vector<String> lockSizeStrs = new Vector<String>();
		lockSizeStrs.add("ROW");
		lockSizeStrs.add("TABLE");

		Vector<String> onOffStrs = new Vector<String>();
		onOffStrs.add("ON");
		onOffStrs.add("OFF");

		addTableCell(propData, new MyProperty("Append Mode", onOffStrs, "OFF"));
		addTableCell(propData, new MyProperty("CCSID", ccsidStrs, "Default"));
		addTableCell(propData, new MyProperty("Comment", null, ""));
		addTableCell(propData, new MyProperty("Compress", booleanStrs, "false"));
		addTableCell(propData, new MyProperty("Compress Values", booleanStrs, "false"));
		addTableCell(propData, new MyProperty("Data Capture", dataCapStrs, "None"));
		addTableCell(propData, new MyProperty("    Include Long Varchar Columns", booleanStrs, "false"), false);
		// Links Include Long Varchar Columns, added read-only, to Data Capture: the value cell two
		// rows back (size - 2) gets the newest value cell in its sub list. Adding a row between
		// these two calls would link the wrong cells.
		propData.get(propData.size() - 2).get(1).getSubList().add(propData.get(propData.size() - 1).get(1));
		addTableCell(propData, new MyProperty("Lock Size", lockSizeStrs, "ROW"));
		addTableCell(propData, new MyProperty("Multi-dimensional", booleanStrs, "false"));
		addTableCell(propData, new MyProperty("Not Logged Initially", booleanStrs, "false"));
		addTableCell(propData, new MyProperty("In Tablespace", DB2Cell.getTableSpaces(), "(none)"));
		addTableCell(propData, new MyProperty("    Index In Tablespace", DB2Cell.getTableSpaces(), "(none)"), false);
		addTableCell(propData, new MyProperty("    Long In Tablespace", DB2Cell.getTableSpaces(), "(none)"), false);
		// In Tablespace is three rows back and receives the Index and Long tablespace value cells,
		// both added read-only, as its children.
		propData.get(propData.size() - 3).get(1).getSubList().add(propData.get(propData.size() - 2).get(1));
		propData.get(propData.size() - 3).get(1).getSubList().add(propData.get(propData.size() - 1).get(1));

		addTableCell(propData, new MyProperty("Precent Free", null, "0"));
		addTableCell(propData, new MyProperty("Restrict On Drop", booleanStrs, "false"));
		addTableCell(propData, new MyProperty("Volatile", booleanStrs, "false"));

		return propData;
	}

	private void addTableCell(HashMap<Integer, HashMap<Integer, MyCell>> propData, MyProperty prop) {
		// Rows added through this overload are editable.
		addTableCell(propData, prop, true);
	}

	/**
	 * The row key is the current map size, so keys stay contiguous from 0 only while rows are
	 * never removed. A property without options gets a text-field value cell and one with options
	 * a combo box; both are DB2Cell instances holding a new MyProperty with the same name and
	 * value.
	 */
	private void addTableCell(HashMap<Integer, HashMap<Integer, MyCell>> propData, MyProperty prop, boolean editable) {
		HashMap<Integer, MyCell> row = new HashMap<Integer, MyCell>();
		MyCell colName = null;
		MyCell colValue = null;
		// Column 0 holds the read-only property name. Column 1 holds the value cell.
		colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty(prop.getName(), null, prop.getName()), false, null);
		if (prop.getOptions() == null) {
			colValue = new DB2Cell(MyCell.TYPE_TEXTFIELD, new MyProperty(prop.getName(), null, prop.getValue()), false, null);
		} else {
			colValue = new DB2Cell(MyCell.TYPE_COMBOBOX, new MyProperty(prop.getName(), prop.getOptions(), prop.getValue()), false, null);
		}
		colValue.setEditable(editable);
		row.put(0, colName);
		row.put(1, colValue);
		propData.put(propData.size(), row);
	}

	private void initTableSpaces(Connection conn) {
		if (conn != null) {
			Vector<String> tableSpaces = new Vector<String>();
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try {
				// The list starts with "(none)", the default of the tablespace properties and the
				// value createTableSQL treats as no clause.
				tableSpaces.add("(none)");
				stmt = conn.prepareStatement("select TBSPACE from " + "SYSCAT.TABLESPACES order by TBSPACE  with ur");
				rs = stmt.executeQuery();
				String tbspace = null;
				while (rs.next()) {
					tbspace = rs.getString("TBSPACE");
					if (tbspace == null)
						continue;
					tableSpaces.add(tbspace);
				}
			} catch (Exception ex) {
				MessageLogger.logStackTrace(ex);
			} finally {
				Tools.close(stmt, rs);
				if (supportSelectCommit()) {
					try {
						Tools.commit(conn, true);
					} catch (Exception e) {
					}
				}
			}
			// The list is stored even when the query failed, leaving just "(none)", so later calls
			// do not query again; with a null connection nothing is stored and the next call tries
			// again.
			DB2Cell.setTableSpaces(tableSpaces);
		}
	}

	/**
	 * New my cell
	 */
	@Override
	public MyCell newMyCell(Connection conn, int type, MyProperty property, boolean propFlag, PropertiesPanel panel) {
		// The standard column properties are built once and kept in DB2Cell. The same MyProperty
		// objects, such as the comment and Data Generation properties, are placed in several type
		// groups.
		if (DB2Cell.getStandardColumnProps() == null) {
			HashMap<String, Vector<MyProperty>> standardProps = new HashMap<String, Vector<MyProperty>>();

			Vector<String> booleanStrs = new Vector<String>();
			booleanStrs.add("true");
			booleanStrs.add("false");

			Vector<String> dataGenStrs = new Vector<String>();
			dataGenStrs.add("None");
			dataGenStrs.add("Generated");
			dataGenStrs.add("Identity");
			dataGenStrs.add("System Default");
			dataGenStrs.add("User Default");

			Vector<String> sysDefaultStrs = new Vector<String>();
			sysDefaultStrs.add("None");
			sysDefaultStrs.add("CURRENT DATE");
			sysDefaultStrs.add("CURRENT SCHEMA");
			sysDefaultStrs.add("CURRENT TIME");
			sysDefaultStrs.add("CURRENT TIMESTAMP");
			sysDefaultStrs.add("CURRENT USER");
			sysDefaultStrs.add("NULL");
			sysDefaultStrs.add("SESSION_USER");
			sysDefaultStrs.add("SYSTEM_USER");

			Vector<String> lobUnitStrs = new Vector<String>();
			lobUnitStrs.add("Bytes");
			lobUnitStrs.add("KBytes");
			lobUnitStrs.add("MBytes");
			lobUnitStrs.add("GBytes");

			MyProperty dataGenerationProp = new MyProperty("Data Generation", dataGenStrs, "None");
			MyProperty compSysDefaultProp = new MyProperty("Compress System Default", booleanStrs, "false");
			MyProperty commentProp = new MyProperty("Comment", null, "");
			MyProperty defaultProp = new MyProperty("    Default", null, "");
			MyProperty genAlwaysAsProp = new MyProperty("    Generated Always As", null, "");
			MyProperty genByDefaultProp = new MyProperty("    Generated By Default", booleanStrs, "false");
			MyProperty startProp = new MyProperty("        Start", null, "0");
			MyProperty incrementProp = new MyProperty("        Increment", null, "0");
			MyProperty cacheProp = new MyProperty("        Cache", null, "20");
			MyProperty noMinProp = new MyProperty("        No Minimum", booleanStrs, "false");
			MyProperty minProp = new MyProperty("        Minimum Value", null, "0");
			MyProperty noMaxProp = new MyProperty("        No Maximum", booleanStrs, "false");
			MyProperty maxProp = new MyProperty("        Maximum Value", null, "0");
			MyProperty cycleProp = new MyProperty("        Cycle", booleanStrs, "false");
			MyProperty orderProp = new MyProperty("        Order", booleanStrs, "false");

			// Identity options hang off the Generated By Default property, which Data Generation
			// maps to Identity through its sub map; User Default maps to "    Default" and
			// Generated to "    Generated Always As". The identity option names, with their
			// leading spaces, are the keys createTableSQL reads and getTableDDL writes.
			genByDefaultProp.getSubList().add(startProp);
			genByDefaultProp.getSubList().add(incrementProp);
			genByDefaultProp.getSubList().add(cacheProp);
			genByDefaultProp.getSubList().add(noMaxProp);
			genByDefaultProp.getSubList().add(maxProp);
			genByDefaultProp.getSubList().add(noMinProp);
			genByDefaultProp.getSubList().add(minProp);
			genByDefaultProp.getSubList().add(cycleProp);
			genByDefaultProp.getSubList().add(orderProp);

			dataGenerationProp.getSubMap().put("User Default", defaultProp);
			dataGenerationProp.getSubMap().put("Generated", genAlwaysAsProp);
			dataGenerationProp.getSubMap().put("Identity", genByDefaultProp);

			MyProperty bitDataProp = new MyProperty("For Bit Data", booleanStrs, "false");
			MyProperty inlineProp = new MyProperty("Inline Length", null, "0");
			MyProperty lobUnitProp = new MyProperty("Lob Unit", lobUnitStrs, "Bytes");
			MyProperty compactProp = new MyProperty("Compact", booleanStrs, "false");
			MyProperty loggedProp = new MyProperty("Logged", booleanStrs, "false");

			// char long varchar varchar ;
			Vector<MyProperty> charProps = new Vector<MyProperty>();
			charProps.add(bitDataProp);
			charProps.add(commentProp);
			charProps.add(compSysDefaultProp);
			charProps.add(dataGenerationProp);
			// Type groups are keyed by lower-case type names: char, long varchar and varchar share
			// one list, blob, clob and dbclob share another, and a third list is stored under
			// "default".
			standardProps.put("char", charProps);
			standardProps.put("long varchar", charProps);
			standardProps.put("varchar", charProps);

			// blob clob dbclob
			Vector<MyProperty> blobProps = new Vector<MyProperty>();
			blobProps.add(commentProp);
			blobProps.add(compactProp);
			blobProps.add(compSysDefaultProp);
			blobProps.add(inlineProp);
			blobProps.add(lobUnitProp);
			blobProps.add(loggedProp);
			standardProps.put("blob", blobProps);
			standardProps.put("clob", blobProps);
			standardProps.put("dbclob", blobProps);
			//default

			Vector<MyProperty> defaultProps = new Vector<MyProperty>();
			defaultProps.add(commentProp);
			defaultProps.add(compSysDefaultProp);
			defaultProps.add(dataGenerationProp);
			standardProps.put("default", defaultProps);
			DB2Cell.setStandardColumnProps(standardProps);
		}
		// Every call returns a new DB2Cell carrying this dialect's lists of types that take a
		// length and a scale.
		MyCell cell = new DB2Cell(type, property, propFlag, panel);
		cell.setTypeLenVec(this.getDataTypesWithLen());
		cell.setTypeScaleVec(this.getDataTypesWithScale());
		return cell;
	}

	/**
	 * Get property data of a tablespace.
	 */
	@Override
	public HashMap<Integer, HashMap<Integer, MyCell>> getTablespacePropData(Connection conn, boolean clone) {
		// Builds the tablespace property rows. The option lists for each Managed By choice are
		// cached in DB2Cell on the first call, including partition numbers read from conn at that
		// time, and the initial rows follow the default System choice.
		HashMap<Integer, HashMap<Integer, MyCell>> propData = new HashMap<Integer, HashMap<Integer, MyCell>>();

		Vector<String> managedByStrs = new Vector<String>();
		managedByStrs.add("Automatic Storage");
		managedByStrs.add("System");
		managedByStrs.add("Database");

		Vector<String> dataTypeStrs = new Vector<String>();
		dataTypeStrs.add("REGULAR");
		dataTypeStrs.add("LARGE");
		dataTypeStrs.add("SYSTEM TEMPORARY");
		dataTypeStrs.add("USER TEMPORARY");

		Vector<String> pgSizeStrs = new Vector<String>();
		pgSizeStrs.add("PAGE");
		pgSizeStrs.add("KB");

		Vector<String> extentSizeStrs = new Vector<String>();
		extentSizeStrs.add("PAGE");
		extentSizeStrs.add("KB");
		extentSizeStrs.add("MB");

		Vector<String> pbSizeStrs = new Vector<String>();
		pbSizeStrs.add("PAGE");
		pbSizeStrs.add("KB");
		pbSizeStrs.add("MB");
		pbSizeStrs.add("GB");

		Vector<String> sizeStrs = new Vector<String>();
		sizeStrs.add("KB");
		sizeStrs.add("MB");
		sizeStrs.add("GB");

		Vector<String> increaseSizeStrs = new Vector<String>();
		increaseSizeStrs.add("PERCENT");
		increaseSizeStrs.add("KB");
		increaseSizeStrs.add("MB");
		increaseSizeStrs.add("GB");

		Vector<String> containerTypeStrs = new Vector<String>();
		containerTypeStrs.add("FILE");
		containerTypeStrs.add("DEVICE");

		Vector<String> booleanStrs = new Vector<String>();
		booleanStrs.add("true");
		booleanStrs.add("false");

		if (DB2Cell.getManagedByProps() == null) {
			HashMap<String, Vector<MyProperty>> managedByProps = new HashMap<String, Vector<MyProperty>>();
			MyProperty containerTypeProp = new MyProperty("    Container Type", containerTypeStrs, "FILE");
			MyProperty containerNameProp = new MyProperty("    Container Name", null, "");
			MyProperty containerSizeProp = new MyProperty("    Container Size", null, "0");
			MyProperty containerSizeSuffixProp = new MyProperty("    Container Size Suffix", pbSizeStrs, "");
			// With a null connection getPartitionNum returns null, so this property has no
			// options; with a connection its list starts with "(none)".
			MyProperty partitionNumProp = new MyProperty("    Partition Num", getPartitionNum(conn), "0");

			MyProperty autoAutoSizeProp = new MyProperty("    Auto Resize", booleanStrs, "false");
			// Two Auto Resize properties exist because automatic storage offers Initial Size while
			// the database choice does not; both share the increase and max size properties.
			MyProperty dbAutoSizeProp = new MyProperty("    Auto Resize", booleanStrs, "false");

			MyProperty initSizeProp = new MyProperty("        Initial Size", null, "0");
			MyProperty initSizeSuffixProp = new MyProperty("        Initial Size Suffix", sizeStrs, "KB");
			MyProperty increaseSizeProp = new MyProperty("        Increase Size", null, "0");
			MyProperty increaseSizeSuffixProp = new MyProperty("        Increase Size Suffix", increaseSizeStrs, "KB");
			MyProperty maxSizeProp = new MyProperty("        Max Size", null, "0");
			MyProperty maxSizeSuffixProp = new MyProperty("        Max Size Suffix", sizeStrs, "KB");

			autoAutoSizeProp.getSubList().add(initSizeProp);
			autoAutoSizeProp.getSubList().add(initSizeSuffixProp);
			autoAutoSizeProp.getSubList().add(increaseSizeProp);
			autoAutoSizeProp.getSubList().add(increaseSizeSuffixProp);
			autoAutoSizeProp.getSubList().add(maxSizeProp);
			autoAutoSizeProp.getSubList().add(maxSizeSuffixProp);

			dbAutoSizeProp.getSubList().add(increaseSizeProp);
			dbAutoSizeProp.getSubList().add(increaseSizeSuffixProp);
			dbAutoSizeProp.getSubList().add(maxSizeProp);
			dbAutoSizeProp.getSubList().add(maxSizeSuffixProp);

			Vector<MyProperty> systemProps = new Vector<MyProperty>();
			// Container name and partition number are the same objects in the System and Database
			// lists.
			systemProps.add(containerNameProp);
			systemProps.add(partitionNumProp);
			managedByProps.put("System", systemProps);
			
			Vector<MyProperty> autoStorageProps = new Vector<MyProperty>();
			autoStorageProps.add(autoAutoSizeProp);
			managedByProps.put("Automatic Storage", autoStorageProps);

			Vector<MyProperty> databaseProps = new Vector<MyProperty>();
			databaseProps.add(containerTypeProp);
			databaseProps.add(containerNameProp);
			databaseProps.add(containerSizeProp);
			databaseProps.add(containerSizeSuffixProp);
			databaseProps.add(partitionNumProp);
			databaseProps.add(dbAutoSizeProp);
			managedByProps.put("Database", databaseProps);
			DB2Cell.setManagedByProps(managedByProps);
		}

		addTableCell(propData, new MyProperty("Comment", null, ""));
		addTableCell(propData, new MyProperty("Data Type", dataTypeStrs, "REGULAR"));
		// The Data Type and Managed By value cells receive the whole row map through setSubData.
		propData.get(propData.size() - 1).get(1).setSubData(propData);
		// getPartitionGroupNames returns null when there is no connection or no group, which makes
		// this a text field instead of a combo box.
		addTableCell(propData, new MyProperty("Database Partition Group", getPartitionGroupNames(conn), ""));
		addTableCell(propData, new MyProperty("Page Size", null, "0"));
		addTableCell(propData, new MyProperty("Page Size Suffix", pgSizeStrs, "PAGE"));
		addTableCell(propData, new MyProperty("Managed By", managedByStrs, "System"));
		propData.get(propData.size() - 1).get(1).setSubData(propData);

		// The rows for the default System choice, container name and partition number, are
		// appended right after Managed By.
		if (DB2Cell.getManagedByProps() != null && DB2Cell.getManagedByProps().get("System") != null
				&& ((Vector) DB2Cell.getManagedByProps().get("System")).size() > 0) {
			for (MyProperty prop : (Vector<MyProperty>) (Vector) DB2Cell.getManagedByProps().get("System")) {
				if (prop == null)
					continue;
				this.addTableCell(propData, prop);
			}
		}

		addTableCell(propData, new MyProperty("Extent Size", null, "0"));
		addTableCell(propData, new MyProperty("Extent Size Suffix", extentSizeStrs, "PAGE"));

		addTableCell(propData, new MyProperty("Prefetch Size", null, "0"));
		addTableCell(propData, new MyProperty("Prefetch Size Suffix", pbSizeStrs, "PAGE"));

		// getBufferPool always starts with "(none)", matching this default and the skip in
		// createTablespaceSQL.
		addTableCell(propData, new MyProperty("Buffer Pool", getBufferPool(conn), "(none)"));
		addTableCell(propData, new MyProperty("Over Head (ms)", null, "0"));
		addTableCell(propData, new MyProperty("File System Caching", booleanStrs, "true"));
		addTableCell(propData, new MyProperty("Transfer Rate (ms)", null, "0"));
		addTableCell(propData, new MyProperty("Dropped Table Recovery", booleanStrs, "true"));

		return propData;
	}

	private Vector<String> getPartitionNum(Connection conn) {
		Vector<String> numV = new Vector<String>();
		if (conn != null) {
			numV.add("(none)");
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try {
				// Distinct partition numbers come in ascending order after the leading "(none)",
				// and null values are skipped.
				stmt = conn.prepareStatement("select distinct DBPARTITIONNUM from " + "SYSCAT.DBPARTITIONGROUPDEF order by DBPARTITIONNUM  with ur");
				rs = stmt.executeQuery();
				String tbspace = null;
				while (rs.next()) {
					tbspace = rs.getString("DBPARTITIONNUM");
					if (tbspace == null)
						continue;
					numV.add(tbspace);
				}
			} catch (Exception ex) {
				MessageLogger.logStackTrace(ex);
			} finally {
				Tools.close(stmt, rs);
				if (supportSelectCommit()) {
					try {
						Tools.commit(conn, true);
					} catch (Exception e) {
					}
				}
			}
		}
		// Only an empty list, which arises just for a null connection, becomes null.
		if (numV.size() == 0)
			return null;
		return numV;
	}

	private Vector<String> getPartitionGroupNames(Connection conn) {
		Vector<String> numV = new Vector<String>();
		if (conn != null) {
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try {
				// Unlike getPartitionNum, no "(none)" entry is added, so an empty result becomes
				// null.
				stmt = conn.prepareStatement("select distinct DBPGNAME from " + "SYSCAT.DBPARTITIONGROUPDEF order by DBPGNAME  with ur");
				rs = stmt.executeQuery();
				String tbspace = null;
				while (rs.next()) {
					tbspace = rs.getString("DBPGNAME");
					if (tbspace == null)
						continue;
					numV.add(tbspace);
				}
			} catch (Exception ex) {
				MessageLogger.logStackTrace(ex);
			} finally {
				Tools.close(stmt, rs);
				if (supportSelectCommit()) {
					try {
						Tools.commit(conn, true);
					} catch (Exception e) {
					}
				}
			}
		}
		if (numV.size() == 0)
			return null;
		return numV;
	}

	private Vector<String> getBufferPool(Connection conn) {
		Vector<String> numV = new Vector<String>();
		numV.add("(none)");
		if (conn != null) {
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try {
				stmt = conn.prepareStatement("select distinct BPNAME from " + "SYSCAT.BUFFERPOOLS order by BPNAME  with ur");
				rs = stmt.executeQuery();
				String tbspace = null;
				while (rs.next()) {
					tbspace = rs.getString("BPNAME");
					if (tbspace == null)
						continue;
					numV.add(tbspace);
				}
			} catch (Exception ex) {
				MessageLogger.logStackTrace(ex);
			} finally {
				Tools.close(stmt, rs);
				if (supportSelectCommit()) {
					try {
						Tools.commit(conn, true);
					} catch (Exception e) {
					}
				}
			}
		}
		if (numV.size() == 0)
			return null;
		return numV;
	}

	@Override
	public String getSQLTableData(Info info) {
		if (info == null || info.getName() == null)
			return null;
		// The table data query always carries "with ur".
		StringBuffer buffer = new StringBuffer().append("select * from ");
		return buffer.append(Tools.addSchema(info.getTableSchema(), info.getName(), this.getQuote())).append("  with ur").toString();
	}

	@Override
	public Vector<IndexColumnInfo> formatIndexColumnInfo(IndexColumnInfo info, Session session) {
		Vector<IndexColumnInfo> retVec = new Vector<IndexColumnInfo>();
		// The non-unique string marks the index non-unique when it is null or D in any case; every
		// other code marks it unique.
		info.setNonUnique(info.getNonUniqueStr() == null || info.getNonUniqueStr().equalsIgnoreCase("D"));
		if (info.getColumnName() == null || info.getColumnName().length() == 0) {
			retVec.add(info);
			return retVec;
		}

		// column names are prefixed with '+' (ascending) or '-' (descending)
		char[] chars = { '+', '-' };
		// The first sign is dropped, the remaining signs are replaced with '!' and the text is
		// split there; e.g. +A-B+C becomes A!B!C, giving columns A, B and C.
		String[] columns = Tools.replaceAll(info.getColumnName().substring(1), chars, '!').split("!");
		if (columns == null || columns.length == 0) {
			retVec.add(info);
			return retVec;
		}

		byte[] colBytes = info.getColumnName().getBytes();
		boolean[] descs = new boolean[columns.length];
		int idx = 0;
		// A second scan over the bytes records one direction per sign in order: for +A-B+C, descs
		// becomes false, true, false.
		for (int i = 0; i < colBytes.length; i++) {
			if (colBytes[i] == '-') {
				descs[idx++] = true;
			} else if (colBytes[i] == '+') {
				idx++;
			}
		}

		IndexColumnInfo newInfo = null;
		idx = 0;
		for (int i = 0; i < columns.length; i++) {
			// Each column gets a clone of the input with its own name, direction and 1-based
			// position: A ASC at 1, B DESC at 2 and C ASC at 3 in the example.
			newInfo = info.clone();
			newInfo.setColumnName(columns[i]);
			newInfo.setAscOrDesc(descs[idx++] ? "DESC" : "ASC");
			newInfo.setOrdinalPosition((short) idx);
			retVec.add(newInfo);
		}
		return retVec;
	}

	@Override
	public String getSelectRangeSQL(String[] colNames, String sql, int start, int end) {
		// selectPageLevel comes from checkSelectPage: 0 means no paging and returns null, 1 uses
		// ROWNUM and 2 uses ROW_NUMBER() OVER (). A negative start is raised to 0, and BETWEEN
		// includes both ends.
		if (sql == null || colNames == null || selectPageLevel == 0)
			return null;
		if (start < 0)
			start = 0;

		StringBuffer buffer = new StringBuffer();
		if (selectPageLevel == 1) {
			return buffer.append("SELECT * FROM (").append(sql).append(") AS dt_my_mtb").append(" WHERE ROWNUM BETWEEN ").append(start)
					.append(" AND ").append(end).toString();
		}

		// The caller's columns are repeated so the row number can sit beside them; e.g. columns A
		// and B with start 1 and end 50 give SELECT * FROM (SELECT A, B, ROW_NUMBER() OVER () AS
		// dt_my_row_num FROM (sql) AS dt_my_mtb) AS dt_my_temp_ttb WHERE dt_my_row_num BETWEEN 1
		// AND 50, whose result also includes dt_my_row_num.
		buffer.append("SELECT * FROM (SELECT ");
		for (int i = 0; i < colNames.length; i++) {
			buffer.append(colNames[i]).append(", ");
		}
		return buffer.append("ROW_NUMBER() OVER () AS ").append("dt_my_row_num").append(" FROM (").append(sql)
				.append(") AS dt_my_mtb").append(") AS dt_my_temp_ttb WHERE ").append("dt_my_row_num").append(" BETWEEN ")
				.append(start).append(" AND ").append(end).toString();
	}

	@Override
	public String getSelectSQL(String sql) {
		if (sql == null)
			return sql;
		// The check looks for with ur anywhere after the first character of the trimmed,
		// lower-cased text; e.g. select * from t gains "  with ur", while select * from t WITH UR
		// is returned unchanged.
		if (sql.trim().toLowerCase().lastIndexOf("with ur") > 0)
			return sql;
		return sql + "  with ur";
	}

	@Override
	public void checkSelectPage(Connection con) {
		// paging with ROWNUM
		if (Loader.isSuccess(con, "SELECT TYPE_CAT FROM SYSIBM.SQLUDTS WHERE ROWNUM BETWEEN 1 AND 1")) {
			// The first probe that runs successfully decides the level, so the ROWNUM form is
			// chosen whenever the server accepts it.
			selectPageLevel = 1;
		} else {
			// paging with ROW_NUMBER() OVER ()
			if (Loader.isSuccess(
					con,
					"SELECT * FROM (SELECT TYPE_CAT, TYPE_SCHEM, TYPE_NAME, CLASS_NAME, DATA_TYPE, BASE_TYPE, REMARKS, ROW_NUMBER() OVER () AS dt_my_row_num FROM (select * from SYSIBM.SQLUDTS) AS dt_my_mtb) AS dt_my_temp_ttb WHERE dt_my_row_num BETWEEN 1 AND 1")) {
				selectPageLevel = 2;
			} else {// paging not supported
				selectPageLevel = 0;
			}
		}
	}

	@Override
	public Vector<ColumnInfo> formatColumnInfo(Connection con, ColumnInfo info) {
		if (info == null)
			return null;

		if (info.getTypeName() == null) {
			return super.formatColumnInfo(con, info);
		}
		// CHARACTER is renamed char and keeps its sizes. A type missing from the length list loses
		// length, max length and scale, and a type with a length but no scale keeps max length but
		// loses length and scale. Lookups use the trimmed lower-case name.
		if ("character".equals(info.getTypeName().trim().toLowerCase())) {
			info.setTypeName("char");
		} else if (!this.getDataTypesWithLen().contains(info.getTypeName().trim().toLowerCase())) {
			info.setNumericLen(0);
			info.setMaxLength(0);
			info.setNumericScale(0);
		} else if (!this.getDataTypesWithScale().contains(info.getTypeName().trim().toLowerCase())) {
			info.setNumericLen(0);
			info.setNumericScale(0);
		}
		return super.formatColumnInfo(con, info);
	}

	@Override
	public void setDBVersion(int dbMajorVersion, int dbMinorVersion) {
		super.setDBVersion(dbMajorVersion, dbMinorVersion);
		// Before major version 9, some table edit features are turned off. From 9 on, index
		// loading uses the SYSCAT.INDEXES queries, which read UNIQUERULE.
		if (dbMajorVersion < 9) {
			setTableEditEnabled(TABLE_DROP_COLUMN, false);
			setTableEditEnabled(TABLE_CHG_COL_TYPE, false);
			setTableEditEnabled(TABLE_RENAME_COLUMN, false);
		} else {// UNIQUERULE
			setIndexNameSQL("SELECT * from SYSCAT.INDEXES where INDSCHEMA = ? and INDNAME = ?  with ur");
			setIndexSchemaSQL("SELECT * from SYSCAT.INDEXES where INDSCHEMA = ?  with ur");
			setIndexSQL("SELECT * from SYSCAT.INDEXES where INDSCHEMA = ? and TABNAME = ? and INDNAME = ?   with ur");
			setIndexTableSQL("SELECT * from SYSCAT.INDEXES where INDSCHEMA = ? and TABNAME = ?  with ur");

			// The loading query aliases columns to MY_ names; COLNAMES holds the signed column
			// list that formatIndexColumnInfo splits, and UNIQUERULE supplies its non-unique
			// string.
			setLoadIndexColumnSQL("SELECT INDSCHEMA as MY_SCHEMA, TABNAME as MY_TABLE_NAME, INDNAME as MY_INDEX_NAME, UNIQUERULE as MY_NON_UNIQUE, COLCOUNT as MY_ORDINAL_POSITION, COLNAMES as MY_COLUMN_NAME, INDEXTYPE as MY_INDEX_TYPE from SYSCAT.INDEXES where INDSCHEMA = ? and TABNAME = ? and INDNAME = ?   with ur");
			setLoadIndexSchemaSQL("SELECT INDSCHEMA as MY_SCHEMA, TABNAME as MY_TABLE_NAME, INDNAME as MY_INDEX_NAME from SYSCAT.INDEXES where INDSCHEMA = ?   with ur");
			setLoadIndexSQL("SELECT INDSCHEMA as MY_SCHEMA, TABNAME as MY_TABLE_NAME, INDNAME as MY_INDEX_NAME from SYSCAT.INDEXES where INDSCHEMA = ? and TABNAME = ? and INDNAME = ?   with ur");
			setLoadIndexTableSQL("SELECT INDSCHEMA as MY_SCHEMA, TABNAME as MY_TABLE_NAME, INDNAME as MY_INDEX_NAME from SYSCAT.INDEXES where INDSCHEMA = ? and TABNAME = ?   with ur");
		}
	}

	@Override
	public String getTips(int nodeType) {
		if (nodeType == STreeNode.NODE_TRIGGER) {
			// Only trigger nodes get a tip, a commented sample of a triggered action; other nodes
			// get an empty string.
			return new StringBuffer().append(Preferences.getEditorOptions().getLineBreakAsString()).append("  -- Triggered-action").append(Preferences.getEditorOptions().getLineBreakAsString())
					.append("  -- For example : ").append(Preferences.getEditorOptions().getLineBreakAsString())
					.append("  --     UPDATE \"TESTSCH\".\"TESTTB\" SET COL1=COL1 + 1").toString();
		} else {
			return "";
		}
	}

	@Override
	public String getRowCountSQL(Info info) {
		if (info == null)
			return null;
		// count_big is used for the count, aliased to count.
		return new StringBuilder("select count_big(*) as count from ").append(Tools.addSchema(info.getTableSchema(), info.getName(), this.getQuote())).toString();
	}

	@Override
	public void setNodeEnables(String enableStr) {
		// These six node types are enabled after the superclass call, so enableStr cannot turn
		// them off here.
		super.setNodeEnables(enableStr);
		setNodeEnabled(STreeNode.NODE_GLOBAL_TEMP, true);
		setNodeEnabled(STreeNode.NODE_BUFFERPOOLS, true);
		setNodeEnabled(STreeNode.NODE_PACKAGES, true);
		setNodeEnabled(STreeNode.NODE_PARTITION_GROUPS, true);
		setNodeEnabled(STreeNode.NODE_ROLES, true);
		setNodeEnabled(STreeNode.NODE_TABLESPACES, true);
	}

	@Override
	public boolean isTableCreateIndexEnabled() {
		// Index creation from the table editor is turned off, while trigger creation stays on.
		return false;
	}

	@Override
	public boolean isTableCreateTriggerEnabled() {
		return true;
	}

	@Override
	public void initNodeSQL() {
		super.initNodeSQL();
		// Single-node lookups take their names as parameters: aliases are SYSCAT.TABLES rows of
		// TYPE 'A', partition groups are looked up by OWNER as their schema, and users come from
		// SYSIBM.SYSDBAUTH.
		setNodeSQL(STreeNode.NODE_ALIAS,
				"SELECT * FROM SYSCAT.TABLES where TYPE = 'A' and TABSCHEMA = ? and TABNAME = ?  with ur");
		setNodeSQL(STreeNode.NODE_BUFFERPOOL, "select * from SYSCAT.BUFFERPOOLS where BPNAME = ? order by BPNAME  with ur");
		setNodeSQL(STreeNode.NODE_PACKAGE, "select * from SYSCAT.PACKAGES where PKGSCHEMA = ? and "
				+ "PKGNAME = ? order by PKGNAME  with ur");
		setNodeSQL(STreeNode.NODE_PARTITION_GROUP, "select * from SYSCAT.DBPARTITIONGROUPS where OWNER = ? and "
				+ "DBPGNAME = ? order by DBPGNAME  with ur");
		setNodeSQL(STreeNode.NODE_ROLE, "select * from SYSCAT.ROLES where ROLENAME = ? order by ROLENAME  with ur ");
		setNodeSQL(STreeNode.NODE_TABLESPACE, "select * from SYSCAT.TABLESPACES where TBSPACE = ? order by TBSPACE   with ur");
		setNodeSQL(STreeNode.NODE_USER, "SELECT * FROM SYSIBM.SYSDBAUTH WHERE GRANTEE = ? "
				+ "      WITH UR");

	}

	@Override
	public void initNodeSchemaSQL() {
		super.initNodeSchemaSQL();
		// Schema lists reuse the same catalog views; global temporary tables are TYPE 'G' rows,
		// and the user list leaves out PUBLIC.
		setNodeSchemaSQL(STreeNode.NODE_ALIASES, "SELECT * FROM SYSCAT.TABLES where TYPE = 'A' and TABSCHEMA = ?  with ur");
		setNodeSchemaSQL(STreeNode.NODE_GLOBAL_TEMPS, "SELECT * FROM SYSCAT.TABLES where TYPE = 'G' and TABSCHEMA = ?  with ur");
		setNodeSchemaSQL(STreeNode.NODE_BUFFERPOOLS, "select * from SYSCAT.BUFFERPOOLS order by BPNAME  with ur");
		setNodeSchemaSQL(STreeNode.NODE_PACKAGES, "select * from SYSCAT.PACKAGES where PKGSCHEMA = ? order by PKGNAME  with ur");
		setNodeSchemaSQL(STreeNode.NODE_PARTITION_GROUPS, "select * from SYSCAT.DBPARTITIONGROUPS where OWNER = ? order by DBPGNAME  with ur");
		setNodeSchemaSQL(STreeNode.NODE_ROLES, "select * from SYSCAT.ROLES order by ROLENAME  with ur");
		setNodeSchemaSQL(STreeNode.NODE_TABLESPACES, "select * from SYSCAT.TABLESPACES order by TBSPACE with ur");
		setNodeSchemaSQL(STreeNode.NODE_USERS, "SELECT * FROM SYSIBM.SYSDBAUTH WHERE GRANTEE <> 'PUBLIC' "
				+ "  ORDER BY GRANTEE WITH UR");
	}

	@Override
	public void initLoadNodeSQL() {
		super.initLoadNodeSQL();

	}

	@Override
	public void initLoadNodeSchemaSQL() {
		super.initLoadNodeSchemaSQL();
		// Loading queries alias their columns to MY_SCHEMA, MY_TABLE_NAME and MY_NAME, the same
		// names the index loaders in setDBVersion use.
		setLoadNodeSchemaSQL(STreeNode.NODE_GLOBAL_TEMPS,
				"select TABSCHEMA as MY_SCHEMA, TABNAME as MY_TABLE_NAME from SYSCAT.TABLES where TYPE = 'G' and TABSCHEMA = ?  with ur");
		setLoadNodeSchemaSQL(STreeNode.NODE_BUFFERPOOLS, "select BPNAME as MY_NAME from SYSCAT.BUFFERPOOLS order by BPNAME  with ur");
		setLoadNodeSchemaSQL(STreeNode.NODE_PACKAGES,
				"select PKGSCHEMA as MY_SCHEMA, PKGNAME as MY_NAME from SYSCAT.PACKAGES where PKGSCHEMA = ? order by PKGNAME  with ur");
		setLoadNodeSchemaSQL(STreeNode.NODE_PARTITION_GROUPS,
				"select OWNER as MY_SCHEMA, DBPGNAME as MY_NAME from SYSCAT.DBPARTITIONGROUPS where OWNER = ? order by DBPGNAME  with ur");
		setLoadNodeSchemaSQL(STreeNode.NODE_ROLES, "select ROLENAME as MY_NAME from SYSCAT.ROLES order by ROLENAME  with ur");
		setLoadNodeSchemaSQL(STreeNode.NODE_TABLESPACES, "select TBSPACE as MY_NAME from SYSCAT.TABLESPACES order by TBSPACE   with ur");
		setLoadNodeSchemaSQL(STreeNode.NODE_USERS,
				"SELECT GRANTEE as MY_NAME FROM SYSIBM.SYSDBAUTH  WHERE GRANTEE <> 'PUBLIC' WITH UR");
	}

	@Override
	public void addTabs(DtTabbedPane resultTabPane) {
		if (resultTabPane.getNode() == null)
			return;
		// All tabs are removed and the data tab is added before the others. Tables and views get
		// Info, Row Count and Grants, while sequences, procedures, indexes and functions get
		// Grants, each added at position 1 before addTabDDL runs.
		resultTabPane.removeAll();
		// add data tabs at first
		addTabData(resultTabPane);
		if (resultTabPane.getNode().getNodeType() == STreeNode.NODE_TABLE || resultTabPane.getNode().getNodeType() == STreeNode.NODE_VIEW) {
			resultTabPane.addTab(1, MSG.TITLE_INFO, null);
			resultTabPane.addTab(1, MSG.TITLE_ROW_COUNT, null);
			resultTabPane.addTab(1, MSG.TITLE_GRANTS, null);
		} else if (resultTabPane.getNode().getNodeType() == STreeNode.NODE_SEQUENCE || resultTabPane.getNode().getNodeType() == STreeNode.NODE_PROCEDURE || resultTabPane.getNode().getNodeType() == STreeNode.NODE_INDEX || resultTabPane.getNode().getNodeType() == STreeNode.NODE_FUNCTION) {
			resultTabPane.addTab(1, MSG.TITLE_GRANTS, null);
		}
		addTabDDL(resultTabPane);
	}

	@Override
	public void addTabDDL(DtTabbedPane resultTabPane) {
		// Nothing is added when Manager.isFree() is true. Sequences get a DDL tab at position 2 on
		// top of what the superclass adds.
		if (resultTabPane.getNode() == null || Manager.isFree())
			return;
		super.addTabDDL(resultTabPane);
		STreeNode node = resultTabPane.getNode();
		if (node.getNodeType() == STreeNode.NODE_SEQUENCE) {
			resultTabPane.addTab(2, MSG.TITLE_DDL, null);
		}
	}

	/**
	 * Escape single quotes for use inside an SQL string literal.
	 */
	private static String escapeSQLString(String value) {
		// Doubles each single quote, e.g. it's becomes it''s; null is returned as null.
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public void loadTab(DtTabbedPane resultTabPane, String tabTitle) {
		if (resultTabPane == null || resultTabPane.getNode() == null)
			return;

		// Grants rows join SYSIBMADM.PRIVILEGES with SYSIBM.SYSTABAUTH, and the schema and name
		// are inlined as quoted literals, so both go through escapeSQLString. addTabs adds the
		// Grants tab only for the node types handled here.
		if (MSG.TITLE_GRANTS.equals(tabTitle)) {
			if (resultTabPane.getNode() == null || resultTabPane.getNode().getInfo() == null)
				return;
			String sql = "";
			if (resultTabPane.getNode().getNodeType() == STreeNode.NODE_TABLE || resultTabPane.getNode().getNodeType() == STreeNode.NODE_VIEW) {
				sql = new StringBuilder("select * from (") 
					.append("select P.OBJECTSCHEMA as SCHEMA, P.OBJECTNAME as TABLE, A.GRANTOR, A.GRANTEE, P.GRANTABLE, P.PRIVILEGE from SYSIBMADM.PRIVILEGES as P "
						+ "left join SYSIBM.SYSTABAUTH as A on A.TCREATOR=P.OBJECTSCHEMA and A.TTNAME=P.OBJECTNAME")
					.append(") where SCHEMA = '").append(escapeSQLString(resultTabPane.getNode().getInfo().getTableSchema())).append("' and TABLE = '").append(escapeSQLString(resultTabPane.getNode().getInfo().getName())).append("'").toString();
			}else if (resultTabPane.getNode().getNodeType() == STreeNode.NODE_SEQUENCE) {
				sql = new StringBuilder("select * from (") 
					.append("select P.OBJECTSCHEMA as SCHEMA, P.OBJECTNAME as SEQUENCE, A.GRANTOR, A.GRANTEE, P.GRANTABLE, P.PRIVILEGE from SYSIBMADM.PRIVILEGES as P "
						+ "left join SYSIBM.SYSTABAUTH as A on A.TCREATOR=P.OBJECTSCHEMA and A.TTNAME=P.OBJECTNAME")
					.append(") where SCHEMA = '").append(escapeSQLString(resultTabPane.getNode().getInfo().getTableSchema())).append("' and SEQUENCE = '").append(escapeSQLString(resultTabPane.getNode().getInfo().getName())).append("'").toString();
			} else if (resultTabPane.getNode().getNodeType() == STreeNode.NODE_PROCEDURE) {
				sql = new StringBuilder("select * from (") 
					.append("select P.AUTHID, P.OBJECTSCHEMA as SCHEMA, P.OBJECTNAME as PROCEDURE, A.GRANTOR, A.GRANTEE, P.GRANTABLE, P.PRIVILEGE from SYSIBMADM.PRIVILEGES as P "
						+ "left join SYSIBM.SYSTABAUTH as A on A.TCREATOR=P.OBJECTSCHEMA and A.TTNAME=P.OBJECTNAME")
					.append(") where SCHEMA = '").append(escapeSQLString(resultTabPane.getNode().getInfo().getTableSchema())).append("' and PROCEDURE = '").append(escapeSQLString(resultTabPane.getNode().getInfo().getName())).append("'").toString();
			} else if (resultTabPane.getNode().getNodeType() == STreeNode.NODE_INDEX) {
				// For an index node getName holds the table, so the index name is read through the
				// IndexInfo cast.
				sql = new StringBuilder("select * from (") 
					.append("select P.OBJECTSCHEMA as SCHEMA, P.OBJECTNAME as INDEX, A.GRANTOR, A.GRANTEE, P.GRANTABLE, P.PRIVILEGE from SYSIBMADM.PRIVILEGES as P "
						+ "left join SYSIBM.SYSTABAUTH as A on A.TCREATOR=P.OBJECTSCHEMA and A.TTNAME=P.OBJECTNAME")
					.append(") where SCHEMA = '").append(escapeSQLString(resultTabPane.getNode().getInfo().getTableSchema())).append("' and INDEX = '")
							.append(escapeSQLString(((IndexInfo) resultTabPane.getNode().getInfo()).getIndexName())).append("'").toString();
			} else if (resultTabPane.getNode().getNodeType() == STreeNode.NODE_FUNCTION) {
				sql = new StringBuilder("select * from (") 
					.append("select P.AUTHID, P.OBJECTSCHEMA as SCHEMA, P.OBJECTNAME as FUNCTION, A.GRANTOR, A.GRANTEE, P.GRANTABLE, P.PRIVILEGE from SYSIBMADM.PRIVILEGES as P "
						+ "left join SYSIBM.SYSTABAUTH as A on A.TCREATOR=P.OBJECTSCHEMA and A.TTNAME=P.OBJECTNAME")
					.append(") where SCHEMA = '").append(escapeSQLString(resultTabPane.getNode().getInfo().getTableSchema())).append("' and FUNCTION = '").append(escapeSQLString(resultTabPane.getNode().getInfo().getName())).append("'").toString();
			}
			showData(resultTabPane.getPanel(), getSession(resultTabPane), sql);
		} else {
			// Every other tab is loaded by the superclass.
			super.loadTab(resultTabPane, tabTitle);
		}
	}

	@Override
	public String[] getExplainSQL(String statement) {
		if (statement == null)
			return null;
		// The statement is returned as a single EXPLAIN PLAN FOR statement.
		String[] rc = { new StringBuilder("EXPLAIN PLAN FOR ").append(statement).toString() };
		return rc;
	}

	@Override
	public String getBlobString(byte[] data) {
		if (data == null)
			return null;
		// The bytes are rendered by CommonTools.bytesToString inside blob(X'...').
		return new StringBuffer().append("blob(X'").append(CommonTools.bytesToString(data)).append("')").toString();
	}

	@Override
	public boolean isProcedureCallEnabled() {
		return false;
	}

	@Override
	public void callProcedure(Session session, ProcedureInfo procInfo, GenTextArea textArea) {
		if (procInfo == null || session == null || session.getConnection() == null || textArea == null)
			return;
		ProcedureParamInfo pinfo = null;
		StringBuffer callSQL = new StringBuffer();
		Statement stat = null;
		ResultSet rs = null;
		try {
			// Only procedures whose Addition3 is SQL are called; functions and other languages
			// produce no output and no error.
			if (procInfo.isProcedure()) {
				// call procedure
				if ("SQL".equalsIgnoreCase(procInfo.getAddition3())) {
					// Schema and name are joined with a dot and not quoted. Null parameter values
					// are written as null, and other values are formatted by getFormatValue with
					// the single quote as the quote character.
					callSQL.append("CALL ");
					callSQL.append(procInfo.getTableSchema()).append(".").append(procInfo.getName()).append(" ( ");
					for (int i = 0; i < procInfo.getParamsInfo().size(); i++) {
						pinfo = procInfo.getParamsInfo().get(i);
						if (i > 0) {
							callSQL.append(", ");
						}
						if (pinfo.getValue() == null) {
							callSQL.append("null");
						} else {
							callSQL.append(getFormatValue(pinfo.getValue().toString(), pinfo, '\''));
						}
					}
					callSQL.append(" ) ");
					// The call is logged to the text area with a timestamp before it runs.
					textArea.setText(textArea.getText() + Tools.getTimestamp(new StringBuilder("Call procedure ").append(procInfo.getTableSchema()).append(".").append(procInfo.getName()).append("\n").toString()));
					stat = session.getConnection().createStatement();
					stat.execute(callSQL.toString());
					rs = stat.getResultSet();
					String[] colNames = Loader.getColumnNames(rs);
					int[] colTypes = Loader.getColumnTypes(rs);
					// Result rows are read through the session's getDataNew and rendered as name =
					// value pairs after Output :.
					Vector<Object[]> data = session.getDbSubData().getDataNew(null, rs, colNames, colTypes, 100, null);
					String output = null;
					for (Object[] objs : data) {
						if (objs == null)
							continue;
						output = "Output : ";
						for (int i = 0; i < objs.length; i++) {
							if (i > 0) {
								output = output + ",   ";
							}
							output = output + colNames[i] + " = " + objs[i];
						}
					}
					textArea.setText(textArea.getText() + Tools.getTimestamp(output));
				}
			}

		} catch (Exception e) {
			// Any failure is appended to the text area as Error : followed by the exception text,
			// and it is also logged; the statement and result set are closed in every case.
			textArea.setText(textArea.getText() + Tools.getTimestamp(new StringBuilder("Error : ").append(e.toString()).toString()));
			MessageLogger.logStackTrace(e);
		} finally {
			Tools.close(stat, rs);
		}
	}
}
