/*
 * Builds PostgreSQL statement text for schemas, tables, columns, views, indexes, triggers,
 * constraints, functions, sequences, tablespaces, rules and users from the metadata info objects.
 * It also supplies the catalog queries, property grids, result tabs and row reading that the
 * browser uses for a PostgreSQL connection. The get...DDL methods read catalog rows over the
 * session's JDBC connection into the info object's properties map and then pass it to the matching
 * create...SQL builder. The property keys written there, the keys the builders read and the names
 * offered by the get...PropData grids must therefore stay identical. checkSelectPage probes the
 * server and sets the inherited selectPageLevel, whose value getSelectRangeSQL and
 * getTablespaceDDL then read.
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
import com.lorletec.dtsql.gui.table.prop.db.PostgresCell;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.sql.Loader;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.sql.objs.ColumnInfoInterface;
import com.lorletec.dtsql.sql.objs.ConstraintInfo;
import com.lorletec.dtsql.sql.objs.ConstraintKeyInfo;
import com.lorletec.dtsql.sql.objs.IndexColumnInfo;
import com.lorletec.dtsql.sql.objs.IndexInfo;
import com.lorletec.dtsql.sql.objs.Info;
import com.lorletec.dtsql.sql.objs.ProcedureInfo;
import com.lorletec.dtsql.sql.objs.ProcedureParamInfo;
import com.lorletec.dtsql.sql.objs.RuleInfo;
import com.lorletec.dtsql.sql.objs.SchemaInfo;
import com.lorletec.dtsql.sql.objs.SequenceInfo;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.sql.objs.TriggerInfo;
import com.lorletec.dtsql.sql.objs.UserInfo;
import com.lorletec.dtsql.sql.resultset.ResultSetReader;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.CommonTools;
import com.lorletec.dtsql.util.Tools;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.HashMap;
import java.util.Vector;

/**
 * Declares no fields of its own; selectPageLevel, the database major and minor version, getQuote()
 * and the node SQL setters are all inherited, and this subclass only overrides behaviour.
 */
public class PostgresSubData extends DBSubData {
	public PostgresSubData() {
		super();
	}
	
	/**
	 * A null info or a null schema name gives an empty string. The name goes between double
	 * quotes, so PostgreSQL keeps its exact case: schema sales yields CREATE SCHEMA "sales".
	 */
	public String createSchemaSQL(SchemaInfo info) {
		if (info != null && info.getTableSchema() != null) {
			return new StringBuffer().append("CREATE SCHEMA \"").append(info.getTableSchema()).append("\"")
					.toString();
		}
		return "";
	}

	/**
	 * Needs both infos and both names; if any of them is null the result is empty. Both names are
	 * double-quoted, so old sales and new sales2 give ALTER SCHEMA "sales" RENAME TO "sales2".
	 */
	public String renameSchemaSQL(SchemaInfo oldInfo, SchemaInfo newInfo) {
		if (oldInfo == null || oldInfo.getTableSchema() == null || newInfo == null || newInfo.getTableSchema() == null) {
			return "";
		} else {
			return new StringBuffer().append("ALTER SCHEMA \"").append(oldInfo.getTableSchema()).append(
				"\" RENAME TO \"").append(newInfo.getTableSchema()).append("\"").toString();
		}
	}

	/**
	 * No CASCADE is added, so PostgreSQL applies its default RESTRICT and the statement fails on a
	 * schema that still holds objects.
	 */
	public String dropSchemaSQL(SchemaInfo info) {
		if (info != null && info.getTableSchema() != null) {
			return new StringBuffer().append("DROP SCHEMA \"").append(info.getTableSchema()).append("\"")
					.toString();
		}
		return "";
	}

	/**
	 * The column info carries the table in getName() and the column in getColumnName(). info and
	 * typeQuotaVec are used without null checks, so both must be present. Lines end with a fixed
	 * CRLF here, while several other builders take the line break from the editor preferences.
	 */
	public String addColumnSQL(ColumnInfo info, Vector<String> typeQuotaVec) {
		StringBuffer buffer = new StringBuffer().append("ALTER TABLE\r\n").append("    ").append(
				Tools.addSchema(info.getTableSchema(), info.getName(), getQuote())).append("\r\n")
					.append("ADD\r\n").append("    ").append(info.getColumnName()).append(" ").append(
							info.getTypeName());
		// Length and scale come from the numeric fields. Length 10 with scale 2 gives (10,2),
		// length 10 with scale 0 gives (10), and a length of 0 writes no parentheses at all.
		if (info.getNumericLen() > 0) {
			buffer.append("(").append(info.getNumericLen());
			if (info.getNumericScale() > 0) {
				buffer.append(",").append(info.getNumericScale());
			}
			buffer.append(")");
		}
		if (!info.getNullable()) {
			buffer.append(" NOT NULL");
		}
		// A blank or whitespace-only default is skipped. The trimmed default is wrapped in single
		// quotes only when the type name is in typeQuotaVec. For a varchar listed there, a default
		// of abc becomes DEFAULT 'abc', while an integer default 5 stays DEFAULT 5.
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
	 * Returns an empty string unless both infos, the table name and both column names are set.
	 * Only the type is changed: newInfo's nullability and default are not written, and the column
	 * keeps its old name.
	 */
	public String alterColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo) {
		if (oldInfo == null || newInfo == null || oldInfo.getName() == null || oldInfo.getColumnName() == null ||
				newInfo.getColumnName() == null) {
			return "";
		} else {
			String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
			StringBuffer buffer = new StringBuffer().append("ALTER TABLE").append(LINE_BREAK).append("    ").append(
					Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName(), getQuote())).append(LINE_BREAK).
						append("ALTER COLUMN").append(LINE_BREAK).append("    ").append(
							oldInfo.getColumnName()).append(LINE_BREAK).append("TYPE ").append(LINE_BREAK).
								append("    ").append(newInfo.getTypeName());
			// newInfo length 12 with scale 4 gives "numeric ( 12, 4 ) " after the TYPE line. A
			// scale of 0 gives " ( 12 ) ", and a length of 0 adds nothing, leaving the bare type
			// name.
			if (newInfo.getNumericLen() > 0) {
				buffer.append(" ( ").append(newInfo.getNumericLen());
				if (newInfo.getNumericScale() > 0) {
					buffer.append(", ").append(newInfo.getNumericScale());
				}
				buffer.append(" ) ");
			}
			return buffer.toString();
		}
	}

	/**
	 * Uses the same guard as alterColumnSQL. The table comes from oldInfo and only newInfo's
	 * column name is used. Column names are appended unquoted, so qty renamed to quantity reads
	 * RENAME COLUMN qty TO quantity, spread over indented lines.
	 */
	public String renameColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo) {
		if (oldInfo == null || newInfo == null || oldInfo.getName() == null || oldInfo.getColumnName() == null ||
				newInfo.getColumnName() == null) {
			return "";
		} else {
			String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
			return new StringBuffer().append("ALTER TABLE ").append(LINE_BREAK).append("    ").append(
					Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName(), getQuote())).append(LINE_BREAK).
						append(" RENAME COLUMN ").append(LINE_BREAK).append("    ").append(
							oldInfo.getColumnName()).append(LINE_BREAK).append(" TO ").append(LINE_BREAK).
								append("    ").append(newInfo.getColumnName()).toString();
		}
	}

	/**
	 * A null info gives an empty string. The table name goes through the two-argument
	 * Tools.addSchema, unlike the other builders here, which also pass getQuote().
	 */
	public String dropColumnSQL(ColumnInfo info) {
		if (info == null) return "";
		return new StringBuffer().append("ALTER TABLE ").append(Tools.addSchema(info.getTableSchema(),
				info.getName())).append(" DROP COLUMN ").append(info.getColumnName()).toString();
	}

	/**
	 * Produces one script in this order: the CREATE TABLE statement, then any COMMENT ON
	 * statements, then, for tables loaded from the database, one CREATE INDEX per index, each
	 * separated by a semicolon and a blank line. Inside the table, column lines come first, then
	 * the primary key, foreign keys and unique constraints. Adding a clause means also updating
	 * the comma logic that decides which clause is the last one.
	 */
	public String createTableSQL(TableInfo tbInfo) {
		// getConstraintsInfo() and getProperties() are not null-checked, so both must be non-null
		// whenever the columns exist.
		if (tbInfo == null || tbInfo.getColumnsInfo() == null || getDataTypesWithQuota() == null) {
			return "";
		}
		// Constraint types are matched case-insensitively. With several primary key entries the
		// last one wins. Check constraints and unknown types are not written into this statement,
		// and null entries are skipped.
		ConstraintInfo primaryKey = null;
		Vector<ConstraintInfo> foreignVec = new Vector<ConstraintInfo>();
		Vector<ConstraintInfo> uniqueVec = new Vector<ConstraintInfo>();
		String value = null;
		for (int i = 0; i < tbInfo.getConstraintsInfo().size(); i++) {
			if (tbInfo.getConstraintsInfo().get(i) == null) {
				continue;
			}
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
		// Comments are gathered separately because COMMENT ON needs the table to exist and cannot
		// appear inside CREATE TABLE; the collected text is appended after the table statement at
		// the end.
		StringBuffer buffer = new StringBuffer();
		StringBuffer comment = new StringBuffer();
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		// Comment text is put inside quotes with any embedded quote doubled.
		if ((value = tbInfo.getProperties().get("Comment")) != null && value.trim().length() > 0) {
			comment.append("COMMENT ON TABLE ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), getQuote())).append(" IS '").
				append(value.replace("'", "''")).append("';").append(LINE_BREAK);
		}
		buffer.append("CREATE TABLE ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), getQuote())).append(" ( ").append(LINE_BREAK);
		ColumnInfo colInfo = null;
		for (int i = 0; i < tbInfo.getColumnsInfo().size(); i++) {
			colInfo = tbInfo.getColumnsInfo().elementAt(i);
			// Column names and type names are written unquoted, exactly as stored in the
			// ColumnInfo.
			buffer.append("  ").append(colInfo.getColumnName()).append(" ").append(colInfo.getTypeName());
            // The max length takes precedence. A numeric length is emitted when the scale is
            // positive or the type is numeric or decimal, so numeric(10) with scale 0 keeps its
            // length.
            if (colInfo.getMaxLength() > 0) {
                buffer.append(" ( ").append(colInfo.getMaxLength()).append(" ) ");
            } else if (colInfo.getNumericLen() > 0 && (colInfo.getNumericScale() > 0
                    || "numeric".equalsIgnoreCase(colInfo.getTypeName()) || "decimal".equalsIgnoreCase(colInfo.getTypeName()))) {
                buffer.append(" ( ").append(colInfo.getNumericLen()).append(", ").append(
                		colInfo.getNumericScale()).append(" ) ");
            }
			if (!colInfo.getNullable()) {
				buffer.append(" NOT NULL");
			}
            // For a table read back from the database (isOld) the default is used verbatim, since
            // it already comes in SQL form. For a new table, getDefaultValue formats the raw
            // default for the column's type.
            String defaultValue = tbInfo.isOld() ? colInfo.getDefaultValue() : getDefaultValue(
            		colInfo.getDefaultValue(), colInfo.getTypeName());
            // Without a Default Value property, or with the User Default choice, the column's own
            // default is written if it is not blank. Any other choice from the date and time lists
            // built in newMyCell is written as is. With CURRENT_TIMESTAMP and Precision 3 the
            // column gets DEFAULT CURRENT_TIMESTAMP(3); a Precision of 0 or a non-number adds
            // nothing.
            if (colInfo.getProperties().get("Default Value") == null) {
                if (defaultValue != null && defaultValue.trim().length() > 0) {
                    buffer.append(" DEFAULT ").append(defaultValue);
                }
            } else if ((value = colInfo.getProperties().get("Default Value")) == null || "User Default".equals(
                    value)) {
                if (defaultValue != null && defaultValue.trim().length() > 0) {
                    buffer.append(" DEFAULT ").append(defaultValue);
                }
            } else {
                buffer.append(" DEFAULT ").append(value);
                if ((value = colInfo.getProperties().get("Precision")) != null && Tools.strToInt(value,
                        0) > 0) {
                    buffer.append("(").append(value).append(")");
                }
            }
            if ((value = colInfo.getProperties().get("Comment")) != null && value.trim().length() > 0) {
                // The column comment target is the schema-qualified table followed by the column
                // name.
                comment.append("COMMENT ON COLUMN ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), 
                        getQuote())).append(".").append(colInfo.getColumnName()).append(" IS '").append(
                        value.replace("'", "''")).append("';").append(LINE_BREAK);
            }
            // Separators depend on what follows. Every column except the last ends with a comma.
            // The last column gets a comma and a blank line only when a primary key, foreign key
            // or unique clause comes next; otherwise it gets just a line break, so the column list
            // does not end in a comma before the closing parenthesis.
            if (i == tbInfo.getColumnsInfo().size() - 1) {
                if (primaryKey == null && uniqueVec.size() == 0 && foreignVec.size() == 0) {
                    buffer.append(LINE_BREAK);
                } else {
                    buffer.append(", ").append(LINE_BREAK).append(LINE_BREAK);
                }
            } else {
                buffer.append(", ").append(LINE_BREAK);
            }
		}
		// Columns are listed in key order: keys id and code give "  PRIMARY KEY ( id, code ) ". A
		// trailing comma is added only when foreign or unique clauses follow.
		if (primaryKey != null) {
			buffer.append("  PRIMARY KEY ( ");
			for (int i = 0; i < primaryKey.getConstraintKeyVec().size(); i++) {
				if (i > 0) {
					buffer.append(", ");
				}
				buffer.append(primaryKey.getConstraintKeyVec().elementAt(i).getColumnName());
			}
			if (uniqueVec.size() == 0 && foreignVec.size() == 0) {
				buffer.append(" ) ").append(LINE_BREAK);
			} else {
				buffer.append(" ), ").append(LINE_BREAK);
			}
		}
		// Entries without keys are skipped. The referenced schema and table are taken from the
		// first key only, so all keys of one constraint are treated as pointing at that one table.
		if (foreignVec.size() > 0) {
			ConstraintInfo info = null;
			ConstraintKeyInfo keyInfo = null;
			for (int i = 0; i < foreignVec.size(); i++) {
				info = foreignVec.elementAt(i);
				if (info == null || info.getConstraintKeyVec() == null || info.getConstraintKeyVec().size() == 0) {
					continue;
				}
				keyInfo = info.getConstraintKeyVec().elementAt(0);
				StringBuffer forBuf = new StringBuffer().append("  FOREIGN KEY ( ");
				StringBuffer refBuf = new StringBuffer().append(" REFERENCES ").append(Tools.addSchema(
						keyInfo.getReferenceSchema(), keyInfo.getReferenceTable(), getQuote())).append(" ( ");
				// firstOne, not the loop index, decides the separators, so a null key at the start
				// or in the middle leaves no leading or doubled comma. Keys dept_id to id and
				// org_id to org give FOREIGN KEY ( dept_id, org_id ) REFERENCES, then the
				// referenced table, then ( id, org ).
				boolean firstOne = true;
				for (int k = 0; k < info.getConstraintKeyVec().size(); k++) {
					keyInfo = info.getConstraintKeyVec().elementAt(k);
					if (keyInfo == null) {
						continue;
					}
					if (!firstOne) {
						forBuf.append(", ");
						refBuf.append(", ");
					}
					forBuf.append(keyInfo.getColumnName());
					refBuf.append(keyInfo.getReferenceColName());
					firstOne = false;
				}
				// The last foreign key closes without a comma only when no unique clause follows
				// it.
				if (i == foreignVec.size() - 1 && uniqueVec.size() == 0) {
					buffer.append(forBuf).append(" ) ").append(refBuf).append(" ) ")
							.append(LINE_BREAK);
				} else {
					buffer.append(forBuf).append(" ) ").append(refBuf).append(" ), ")
							.append(LINE_BREAK);
				}
			}
		}
		// Unique columns are joined by a bare comma without a space, as in "  UNIQUE ( email,phone
		// ) ". The last unique clause ends without a comma.
		if (uniqueVec.size() > 0) {
			for (int i = 0; i < uniqueVec.size(); i++) {
				if (uniqueVec.elementAt(i).getConstraintKeyVec() == null || uniqueVec.elementAt(i)
						.getConstraintKeyVec().size() == 0) {
					continue;
				}
				buffer.append("  UNIQUE ( ");
				for (int k = 0; k < uniqueVec.elementAt(i).getConstraintKeyVec().size(); k++) {
					if (k > 0) {
						buffer.append(",");
					}
					buffer.append(uniqueVec.elementAt(i).getConstraintKeyVec().elementAt(k)
							.getColumnName());
				}
				if (i == uniqueVec.size() - 1) {
					buffer.append(" ) ").append(LINE_BREAK);
				} else {
					buffer.append(" ), ").append(LINE_BREAK);
				}
			}
		}
		// After the closing parenthesis, the storage clause is chosen from the table properties in
		// priority order: Options first, then With Storage Parameters, then With OIDS alone.
		buffer.append(")");
		// getTableDDL sets Options from the catalog's reloptions, so a loaded table reuses its raw
		// option list. The grid from getTablePropData offers no Options row, so grid-built tables
		// fall through to the grid choices.
		value = tbInfo.getProperties().get("Options");
		if (value == null) {
			value = tbInfo.getProperties().get("With Storage Parameters");
			// When With Storage Parameters is absent or false, only With OIDS matters. It writes
			// WITH OIDS for true, WITHOUT OIDS for false, and nothing when the key is missing or
			// holds any other text.
			if (value == null || "false".equalsIgnoreCase(value)) {
				value = tbInfo.getProperties().get("With OIDS");
				if (value != null) {
					if ("true".equalsIgnoreCase(value)) {
						buffer.append(LINE_BREAK).append("WITH OIDS");
					} else if ("false".equalsIgnoreCase(value)) {
						buffer.append(LINE_BREAK).append("WITHOUT OIDS");
					}
				}
			} else if ("true".equalsIgnoreCase(value)) {
				// Each parameter is written only when its property holds a positive number, or
				// exactly true for autovacuum enabled. The added flag puts commas only between
				// written entries: fillfactor 70 plus autovacuum enabled gives
				// WITH(fillfactor=70,autovacuum_enabled=true). The keys carry leading spaces and
				// must match the grid property names character for character.
				buffer.append(LINE_BREAK).append("WITH(");
				boolean added = false;
				if ((value = tbInfo.getProperties().get("    Fillfactor ")) != null && Tools.strToInt(value,
						0) > 0) {
					buffer.append("fillfactor=").append(value);
					added = true;
				}
				if ((value = tbInfo.getProperties().get("    Autovacuum Enabled")) != null && "true".equals(
						value)) {
					if (added) {
						buffer.append(",");
					}
					buffer.append("autovacuum_enabled=true");
					added = true;
				}
				if ((value = tbInfo.getProperties().get("    Autovacuum Vacuum Threshold")) != null && Tools
						.strToInt(value, 0) > 0) {
					if (added) {
						buffer.append(",");
					}
					buffer.append("autovacuum_vacuum_threshold=").append(value);
					added = true;
				}
				if ((value = tbInfo.getProperties().get("    Autovacuum Vacuum Scale Factor")) != null && Tools
						.strToFloat(value, 0) > 0) {
					if (added) {
						buffer.append(",");
					}
					buffer.append("autovacuum_vacuum_scale_factor=").append(value);
					added = true;
				}
				if ((value = tbInfo.getProperties().get("    Autovacuum Analyze Threshold")) != null && Tools
						.strToInt(value, 0) > 0) {
					if (added) {
						buffer.append(",");
					}
					buffer.append("autovacuum_analyze_threshold=").append(value);
					added = true;
				}
				if ((value = tbInfo.getProperties().get("    Autovacuum Analyze Scale Factor ")) != null && Tools
						.strToFloat(value, 0) > 0) {
					if (added) {
						buffer.append(",");
					}
					buffer.append("autovacuum_analyze_scale_factor=").append(value);
					added = true;
				}
				if ((value = tbInfo.getProperties().get("    Autovacuum Vacuum Cost Delay")) != null && Tools
						.strToInt(value, 0) > 0) {
					if (added) {
						buffer.append(",");
					}
					buffer.append("autovacuum_vacuum_cost_delay=").append(value);
					added = true;
				}
				if ((value = tbInfo.getProperties().get("    Autovacuum Vacuum Cost Limit")) != null && Tools
						.strToInt(value, 0) > 0) {
					if (added) {
						buffer.append(",");
					}
					buffer.append("autovacuum_vacuum_cost_limit=").append(value);
					added = true;
				}
				if ((value = tbInfo.getProperties().get("    Autovacuum Freeze Min Age")) != null && Tools
						.strToInt(value, 0) > 0) {
					if (added) {
						buffer.append(",");
					}
					buffer.append("autovacuum_freeze_min_age=").append(value);
					added = true;
				}
				if ((value = tbInfo.getProperties().get("    Autovacuum Freeze Max Age")) != null && Tools
						.strToInt(value, 0) > 0) {
					if (added) {
						buffer.append(",");
					}
					buffer.append("autovacuum_freeze_max_age=").append(value);
					added = true;
				}
				if ((value = tbInfo.getProperties().get("    Autovacuum Freeze Table Age")) != null && Tools
						.strToInt(value, 0) > 0) {
					if (added) {
						buffer.append(",");
					}
					buffer.append("autovacuum_freeze_table_age=").append(value);
					added = true;
				}
				if ((value = tbInfo.getProperties().get("With OIDS")) != null && "true"
						.equalsIgnoreCase(value)) {
					if (added) {
						buffer.append(",");
					}
					buffer.append("oids=true");
				}
				buffer.append(")");
			} else {
				buffer.append(LINE_BREAK).append("WITH ");
				if (value.lastIndexOf(")") > 0) {
					buffer.append(value.substring(0, value.lastIndexOf(")")));
				} else {
					buffer.append(value);
				}
				if ((value = tbInfo.getProperties().get("With OIDS")) != null && "true"
						.equalsIgnoreCase(value)) {
					buffer.append(",oids=true");
				}
				buffer.append(")");
			}
		} else {
			// getTableDDL has already stripped the braces from Options. So reloptions
			// {fillfactor=70} with With OIDS false end up as WITH (fillfactor=70,oids=false), and
			// with no With OIDS key the clause is just WITH (fillfactor=70).
			buffer.append(LINE_BREAK).append("WITH (").append(value);
			value = tbInfo.getProperties().get("With OIDS");
			if (value != null) {
				if ("true".equalsIgnoreCase(value)) {
					buffer.append(",oids=true");
				} else if ("false".equalsIgnoreCase(value)) {
					buffer.append(",oids=false");
				}
			}
			buffer.append(")");
		}
		// (none) is the placeholder that getTableSpaces puts first in the Table Space list.
		// Choosing it, or leaving the key out, writes no TABLESPACE clause; any other name is
		// double-quoted.
		value = tbInfo.getProperties().get("Table Space");
		if (value != null && !"(none)".equalsIgnoreCase(value)) {
			buffer.append(LINE_BREAK).append("TABLESPACE  \"").append(value).append("\"");
		}
		// The table statement gets its closing semicolon here only when comments follow. Otherwise
		// a semicolon appears only in front of each appended index.
		if (comment.length() > 0) {
			buffer.append(";").append(LINE_BREAK).append(LINE_BREAK).append(comment);
		}
		// Only tables loaded from the database get their indexes scripted. Each comes from
		// createIndexSQL, which formats uniqueness, column order and DESC from the IndexInfo.
		if (tbInfo.isOld() && tbInfo.getIndexesInfo() != null && tbInfo.getIndexesInfo().size() > 0) {
			for (IndexInfo iinfo : tbInfo.getIndexesInfo()) {
				if (iinfo == null) {
					continue;
				}
				buffer.append(";").append(LINE_BREAK).append(LINE_BREAK).append(createIndexSQL(iinfo));
			}
		}
		return buffer.toString();
	}

	/**
	 * Refreshes the table's storage properties from pg_class, pg_namespace and pg_tablespace and
	 * always returns createTableSQL(tbInfo). Without a session or connection the catalog step is
	 * skipped. When the query fails, the error is logged and the script is built from whatever
	 * tbInfo already holds.
	 */
	public String getTableDDL(Session session, TableInfo tbInfo) {
		if (session != null && session.getConnection() != null) {
			PreparedStatement stmt = null;
			ResultSet rs = null;
			String value = null;
			try {
				// The base getTableDDL runs first and its returned text is discarded; only its
				// effect on tbInfo can matter here.
				super.getTableDDL(session, tbInfo);
				// Schema and table name are bound as parameters, so they must match the catalog
				// names exactly, case included. The left join keeps tables that have no explicit
				// tablespace; their spcname is then null and no Table Space key is stored.
				stmt = session.getConnection().prepareStatement(
					"select * from (select m.*, t.spcname from " +
						"(select  n.nspname as schema, c.relname as name, c.reltablespace as tsoid, " +
							// PostgreSQL 12 dropped pg_class.relhasoids (no table has OIDs any more)
							(getDBMajorVersion() >= 12 ? "null" : "c.relhasoids") +
							" as hasoid, c.reloptions as options from pg_catalog.pg_class as c, " +
								"pg_catalog.pg_namespace as n where c.relnamespace=n.oid) as m left join " +
									"pg_catalog.pg_tablespace as t on m.tsoid=t.oid) tb where tb.schema=? and tb.name=?");
				stmt.setString(1, tbInfo.getTableSchema());
				stmt.setString(2, tbInfo.getName());
				rs = stmt.executeQuery();
				if (rs.next()) {
					// The map is cleared only when the table is found. Everything held before,
					// such as a Comment, is dropped, and afterwards the map holds at most Options,
					// With OIDS and Table Space.
					tbInfo.getProperties().clear();
					// reloptions arrives as an array literal in braces, such as
					// {fillfactor=70,autovacuum_enabled=true}. The braces are cut off so that
					// createTableSQL can place the list inside WITH ( ).
					if ((value = rs.getString("options")) != null) {
						if (value.startsWith("{")) {
							value = value.substring(1);
						}
						if (value.endsWith("}")) {
							value = value.substring(0, value.length() - 1);
						}
						tbInfo.getProperties().put("Options", value);
					}
					// Only the strings t and f are recognised; any other text leaves the key
					// unset. On servers of major version 12 or later the column is selected as
					// null, so no With OIDS key is stored and no OIDS clause is written.
					if ((value = rs.getString("hasoid")) != null) {
						if ("f".equalsIgnoreCase(value)) {
							tbInfo.getProperties().put("With OIDS", "false");
						} else if ("t".equalsIgnoreCase(value)) {
							tbInfo.getProperties().put("With OIDS", "true");
						}
					}
					if ((value = rs.getString("spcname")) != null) {
						tbInfo.getProperties().put("Table Space", value);
					}
				}
			} catch (Exception ex) {
				MessageLogger.logStackTrace(ex);
			} finally {
				Tools.close(stmt, rs);
			}
		}
		return createTableSQL(tbInfo);
	}

	/**
	 * Only the old name is schema-qualified, because RENAME TO takes a bare name and the table
	 * stays in its schema. The new name is written unquoted.
	 */
	public String renameTableSQL(TableInfo oldInfo, TableInfo newInfo) {
		if (oldInfo == null || newInfo == null) {
			return "";
		} else {
			return new StringBuffer().append("ALTER TABLE ").append(Tools.addSchema(oldInfo.getTableSchema(),
					oldInfo.getName(), getQuote())).append(" RENAME TO ").append(newInfo.getName()).toString();
		}
	}

	public String truncateTableSQL(TableInfo tbInfo) {
		if (tbInfo == null) return "";
		return new StringBuilder().append("TRUNCATE TABLE ").append(Tools.addSchema(tbInfo.getTableSchema(),
				tbInfo.getName(), getQuote())).toString();
	}

	public String dropTableSQL(TableInfo info) {
		if (info == null) return "";
		return new StringBuilder().append("DROP TABLE ").append(Tools.addSchema(info.getTableSchema(),
				info.getName(), getQuote())).toString();
	}

	/**
	 * The stored view definition follows AS unchanged, so it must be a complete query on its own.
	 */
	public String createViewSQL(TableInfo tbInfo) {
		if (tbInfo == null) return "";
		StringBuffer buffer = new StringBuffer();
		buffer.append("CREATE VIEW ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(),
				getQuote())).append(" AS ").append(tbInfo.getViewDefinition());
		return buffer.toString();
	}

	public String renameViewSQL(TableInfo oldInfo, TableInfo newInfo) {
		if (oldInfo == null || newInfo == null) {
			return "";
		}
		return new StringBuffer().append("ALTER VIEW ").append(Tools.addSchema(oldInfo.getTableSchema(),
				oldInfo.getName(), getQuote())).append(" RENAME TO ").append(newInfo.getName()).toString();
	}
	
	public String dropViewSQL(TableInfo tbInfo) {
		if (tbInfo == null) return "";
		return new StringBuilder().append("DROP VIEW ").append(Tools.addSchema(tbInfo.getTableSchema(),
				tbInfo.getName(), getQuote())).toString();
	}

	/**
	 * Unlike most builders here, this returns null rather than an empty string when the index is
	 * null or has no columns. The index name is written unqualified, because PostgreSQL places an
	 * index in its table's schema; only the table in the ON clause is schema-qualified.
	 */
	public String createIndexSQL(IndexInfo indexInfo) {
		if (indexInfo == null || indexInfo.getIdxColumnVec().size() == 0) {
			return null;
		} else {
			StringBuffer buffer = new StringBuffer().append("CREATE ");
			// Uniqueness is read from the first column entry alone: a non-null first entry whose
			// isNonUnique is false gives CREATE UNIQUE INDEX.
			if (indexInfo.getIdxColumnVec().get(0) != null && !indexInfo.getIdxColumnVec()
					.get(0).isNonUnique()) {
				buffer.append("UNIQUE ");
			}
			buffer.append("INDEX ").append(indexInfo.getIndexName()).append(
					Preferences.getEditorOptions().getLineBreakAsString()).append("ON ").append(
					Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getName(), getQuote()))
						.append(" ( ");
			boolean firstOne = true;
			// Null column entries are skipped, with firstOne keeping the commas right. ASC is
			// PostgreSQL's default, so only DESC is written: columns a ascending and b descending
			// give ( a, b DESC ).
			for (int i = 0; i < indexInfo.getIdxColumnVec().size(); i++) {
				if (indexInfo.getIdxColumnVec().get(i) != null) {
					if (!firstOne) {
						buffer.append(", ");
					}
					buffer.append(indexInfo.getIdxColumnVec().get(i).getColumnName());
					if ("DESC".equalsIgnoreCase(indexInfo.getIdxColumnVec().get(i).getAscOrDesc())) {
						buffer.append(" ").append("DESC");
					}
					firstOne = false;
				}
			}
			buffer.append(" ) ");
			return buffer.toString();
		}
	}

	/**
	 * Asks the server for the exact definition through pg_get_indexdef and returns it when
	 * non-null text comes back. The ::regclass cast resolves the dotted schema and index name; an
	 * unknown index raises an error, which is logged. That error, a missing session or a null
	 * result all fall back to the base getIndexDDL.
	 */
	public String getIndexDDL(Session session, IndexInfo indexInfo) {
		if (session != null && session.getConnection() != null) {
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try {
				stmt = session.getConnection().prepareStatement(
					"select pg_get_indexdef(?::regclass) as index");
				stmt.setString(1, indexInfo.getTableSchema() + "." + indexInfo.getIndexName());
				rs = stmt.executeQuery();
				if (rs.next()) {
					String ddl = rs.getString("index");
					if (ddl != null) {
						return ddl;
					}
				}
			} catch (Exception ex) {
				MessageLogger.logStackTrace(ex);
			} finally {
				Tools.close(stmt, rs);
			}
		}
		return super.getIndexDDL(session, indexInfo);
	}

	/**
	 * The old index is schema-qualified and the new name is bare, since ALTER INDEX ... RENAME TO
	 * keeps the index in its schema.
	 */
	public String renameIndexSQL(IndexInfo oldInfo, IndexInfo newInfo) {
		if (oldInfo == null || newInfo == null) {
			return "";
		}
		return new StringBuffer().append("ALTER INDEX ").append(Tools.addSchema(oldInfo.getTableSchema(), 
				oldInfo.getIndexName(), getQuote())).append(" RENAME TO ").append(
						newInfo.getIndexName()).toString();
	}

	public String dropIndexSQL(IndexInfo indexInfo) {
		if (indexInfo == null || indexInfo.getIndexName() == null) {
			return "";
		} else {
			return new StringBuilder().append("DROP INDEX ").append(Tools.addSchema(
					indexInfo.getTableSchema(), indexInfo.getIndexName(), getQuote())).toString();
		}
	}

	/**
	 * Events are joined with OR, and the trigger statement text is appended verbatim after two
	 * blank lines. getEvents() must be non-null. Timing BEFORE, events INSERT and UPDATE, and
	 * orientation ROW give BEFORE INSERT OR UPDATE ... FOR EACH ROW, followed by the statement.
	 */
	public String createTriggerSQL(TriggerInfo trigInfo) {
		if (trigInfo == null) {
			return "";
		} else {
			String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
			StringBuffer buffer = new StringBuffer().append("CREATE TRIGGER ").append(
					trigInfo.getTriggerName()).append(LINE_BREAK).append("    ").append(
							trigInfo.getTiming()).append(" ");
			for (int i = 0; i < trigInfo.getEvents().size(); i++) {
				if (i > 0) {
					buffer.append(" OR ");
				}
				buffer.append(trigInfo.getEvents().get(i));
			}
			buffer.append(LINE_BREAK);
			return buffer.append("    ON ").append(Tools.addSchema(trigInfo.getTableSchema(), trigInfo
					.getName(), getQuote())).append(LINE_BREAK).append("     FOR EACH ").append(
							trigInfo.getOrientation()).append(LINE_BREAK).append(LINE_BREAK).append(LINE_BREAK)
								.append(trigInfo.getStatement()).toString();
		}
	}

	/**
	 * PostgreSQL names triggers per table, so rename and drop both name the table in an ON clause.
	 * The new trigger name is written bare.
	 */
	public String renameTriggerSQL(TriggerInfo oldInfo, TriggerInfo newInfo) {
		if (oldInfo == null || newInfo == null) {
			return "";
		} else {
			return new StringBuffer().append("ALTER TRIGGER ").append(oldInfo.getTriggerName()).append(
					" ON ").append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName(), getQuote())).
						append(" RENAME TO ").append(newInfo.getTriggerName()).toString();
		}
	}

	public String dropTriggerSQL(TriggerInfo trigInfo) {
		if (trigInfo == null) {
			return "";
		} else {
			return new StringBuffer().append("DROP TRIGGER ").append(trigInfo.getTriggerName()).append(
					" ON ").append(Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getName(), getQuote())).
						toString();
		}
	}

	/**
	 * Constraint types are compared case-sensitively here, unlike in createTableSQL, and any type
	 * other than the four handled gives an empty string. Check and unique constraints are added
	 * under their own names. Primary and foreign keys are added unnamed, so the server chooses the
	 * constraint name.
	 */
	public String createConstraintSQL(ConstraintInfo constrInfo) {
		if (constrInfo == null) return "";
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		StringBuffer buffer = new StringBuffer();
		// The check definition is wrapped in one pair of parentheses: the definition qty > 0 gives
		// CHECK  ( qty > 0 ).
		if ("Check".equals(constrInfo.getConstraintType())) {
			return buffer.append("ALTER TABLE").append(LINE_BREAK).append("    ").append(Tools.addSchema(
					constrInfo.getTableSchema(), constrInfo.getName(), getQuote())).append(LINE_BREAK).
						append("ADD CONSTRAINT").append(LINE_BREAK).append("    ").append(
								constrInfo.getConstraintName()).append(LINE_BREAK).append("CHECK  ( ").
									append(constrInfo.getDefinition()).append(" ) ").toString();
		} else if ("Primary Key".equals(constrInfo.getConstraintType())) {
			buffer.append("ALTER TABLE").append(LINE_BREAK).append("    ").append(Tools.addSchema(
					constrInfo.getTableSchema(), constrInfo.getName(), getQuote())).append(LINE_BREAK).
						append("ADD").append(LINE_BREAK).append("    PRIMARY KEY ( ");
			for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++) {
				if (i > 0) {
					buffer.append(", ");
				}
				buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
			}
			buffer.append(" ) ");
			return buffer.toString();
		} else if ("Foreign Key".equals(constrInfo.getConstraintType())) {
			// A foreign key with no keys, or with a null first key, gives an empty string, because
			// the referenced schema and table come from that first key.
			if (constrInfo.getConstraintKeyVec().size() == 0 || constrInfo.getConstraintKeyVec().get(0) == null) {
				return "";
			}
			ConstraintKeyInfo keyInfo = constrInfo.getConstraintKeyVec().get(0);
			buffer.append("ALTER TABLE").append(LINE_BREAK).append("    ").append(Tools.addSchema(
					constrInfo.getTableSchema(), constrInfo.getName(), getQuote())).append(LINE_BREAK).
						append("ADD").append(LINE_BREAK).append("    FOREIGN KEY ( ");
			StringBuffer refBuf = new StringBuffer().append("    REFERENCES ").append(Tools.addSchema(
					keyInfo.getReferenceSchema(), keyInfo.getReferenceTable(), getQuote())).append("(");
			// Both column lists grow in step using the loop index: keys a to x and b to y give
			// FOREIGN KEY ( a, b ), then REFERENCES with the table and (x, y ).
			for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++) {
				if (constrInfo.getConstraintKeyVec().get(i) == null) {
					continue;
				}
				if (i > 0) {
					buffer.append(", ");
					refBuf.append(", ");
				}
				buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
				refBuf.append(constrInfo.getConstraintKeyVec().get(i).getReferenceColName());
			}
			buffer.append(" ) ").append(LINE_BREAK).append(refBuf).append(" ) ");
			return buffer.toString();
		} else if ("Unique".equals(constrInfo.getConstraintType())) {
			// A unique constraint without keys, or with a null first key, gives an empty string.
			// Otherwise it is added under its own name, with the columns in key order.
			if (constrInfo.getConstraintKeyVec().size() == 0 || constrInfo.getConstraintKeyVec().get(0) == null) {
				return "";
			}
			buffer.append("ALTER TABLE").append(LINE_BREAK).append("    ").append(Tools.addSchema(
					constrInfo.getTableSchema(), constrInfo.getName(), getQuote())).append(LINE_BREAK).
						append("ADD CONSTRAINT ").append(constrInfo.getConstraintName()).append(LINE_BREAK).
							append("    UNIQUE ( ");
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

	public String renameConstraintSQL(ConstraintInfo oldInfo, ConstraintInfo newInfo) {
		return "";
	}

	/**
	 * Both branches drop by constraint name and differ only in layout, so the name is required.
	 * Without CASCADE, PostgreSQL refuses to drop a key that other constraints depend on.
	 */
	public String dropConstraintSQL(ConstraintInfo constrInfo) {
		if (constrInfo == null) {
			return "";
		}
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		if ("Check".equals(constrInfo.getConstraintType())) {
			return new StringBuffer().append("ALTER TABLE ").append("    ").append(Tools.addSchema(
					constrInfo.getTableSchema(), constrInfo.getName(), getQuote())).append(LINE_BREAK).
						append(" DROP CONSTRAINT ").append(constrInfo.getConstraintName()).toString();
		} else {
			return new StringBuffer().append("ALTER TABLE").append(LINE_BREAK).append("    ").
				append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName(), getQuote())).
					append(LINE_BREAK).append("DROP CONSTRAINT").append(LINE_BREAK).append("    ").
						append(constrInfo.getConstraintName()).append(LINE_BREAK).toString();
		}
	}

	/**
	 * procInfo must be non-null. A function loaded from the database returns its stored text as
	 * is, or an empty string when there is none. A new one gets a CREATE FUNCTION skeleton whose
	 * body is a commented template for the user to replace.
	 */
	public String createProcedureSQL(ProcedureInfo procInfo) {
		StringBuffer buffer = new StringBuffer();
		if (procInfo.isOld()) {
			if (procInfo.getText() == null) {
				return "";
			}
			return procInfo.getText();
		}
        String retValue = "";
        if (procInfo.getRetValue() != null) {
            retValue = procInfo.getRetValue().trim();
        }
        if (procInfo.isOld()) {
            buffer.append("CREATE OR REPLACE FUNCTION ");
        } else {
            buffer.append("CREATE FUNCTION ");
        }
        buffer.append(Tools.addSchema(procInfo.getTableSchema(), procInfo.getName(), getQuote())).append(" (");
        int count = 0;
        // Parameters of type RET describe the return value and are left out of the argument list.
        // count, not i, decides the commas, so skipped entries leave no extra separator. A null
        // parameter name writes just a space and the type.
        for (int i = 0; i < procInfo.getParamsInfo().size(); i++) {
            if (!"RET".equalsIgnoreCase(procInfo.getParamsInfo().elementAt(i).getParamType())) {
                if (count++ > 0) {
                    buffer.append(", ");
                }
                buffer.append(procInfo.getParamsInfo().elementAt(i).getParamName() == null ? "" : 
                    procInfo.getParamsInfo().elementAt(i).getParamName()).append(" ").append(
                        procInfo.getParamsInfo().elementAt(i).getTypeName());
                // Max length wins over numeric length, as in createTableSQL. A varchar with max
                // length 20 gives varchar( 20 ), numeric with length 10 and scale 2 gives numeric(
                // 10, 2 ), and a scale of 0 gives numeric( 10 ).
                if (procInfo.getParamsInfo().elementAt(i).getMaxLength() > 0) {
                    buffer.append("( ").append(procInfo.getParamsInfo().elementAt(i).getMaxLength()).append(" )");
                } else if (procInfo.getParamsInfo().elementAt(i).getNumLength() > 0) {
                    buffer.append("( ").append(procInfo.getParamsInfo().elementAt(i).getNumLength());
                    if (procInfo.getParamsInfo().elementAt(i).getNumScale() > 0) {
                        buffer.append(", ").append(procInfo.getParamsInfo().elementAt(i).getNumScale());
                    }
                    buffer.append(" )");
                }
            }
        }
        // An empty return value (a procedure) is written as RETURNS void.
        buffer.append(")").append(ADefines.LINE_SEPERATOR).append("  RETURNS ").append(retValue.length() > 0 
        				? retValue : "void").append(ADefines.LINE_SEPERATOR).
        					append("AS $$").append(ADefines.LINE_SEPERATOR);
        if (procInfo.isOld()) {
            buffer.append(procInfo.getText()).append(ADefines.LINE_SEPERATOR);
        } else {
            buffer.append(ADefines.LINE_SEPERATOR).append("--  Function Body").append(ADefines.LINE_SEPERATOR).
            	append("--    For example : ").append(ADefines.LINE_SEPERATOR).append(
            		"--       SELECT 88;     -- if return integer  ").append(ADefines.LINE_SEPERATOR).
            			append(ADefines.LINE_SEPERATOR);
        }
        // An empty or blank language falls back to SQL, which fits the SELECT example in the
        // template body.
        buffer.append("  $$").append(ADefines.LINE_SEPERATOR).append("LANGUAGE ");
        if (procInfo.getLanguage() != null && procInfo.getLanguage().trim().length() > 0) {
            buffer.append(procInfo.getLanguage());
        } else {
            buffer.append("SQL");
        }
        if ("YES".equalsIgnoreCase(procInfo.getAddition1())) {
            buffer.append(ADefines.LINE_SEPERATOR).append("IMMUTABLE");
        }
        if ("YES".equalsIgnoreCase(procInfo.getAddition1())) {
            buffer.append(ADefines.LINE_SEPERATOR).append("RETURNS NULL ON NULL INPUT");
        }
        buffer.append(";");
        return buffer.toString();
	}

	/**
	 * pg_get_functiondef returns the full CREATE OR REPLACE FUNCTION text when the name resolves.
	 * The ::regproc cast accepts a bare name, so a function with several overloads cannot be
	 * resolved and raises an error. That error, a missing session or a null result all fall back
	 * to the base getProcedureDDL.
	 */
	public String getProcedureDDL(Session session, ProcedureInfo procInfo) {
		if (session != null && session.getConnection() != null) {
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try {
				stmt = session.getConnection().prepareStatement(
					"select pg_get_functiondef(?::regproc) as proc");
				stmt.setString(1, procInfo.getTableSchema() + "." + procInfo.getName());
				rs = stmt.executeQuery();
				if (rs.next()) {
					String ddl = rs.getString("proc");
					if (ddl != null) {
						return ddl;
					}
				}
			} catch (Exception ex) {
				MessageLogger.logStackTrace(ex);
			} finally {
				Tools.close(stmt, rs);
			}
		}
		return super.getProcedureDDL(session, procInfo);
	}

	/**
	 * PostgreSQL identifies a function by name and argument types, so the old signature is rebuilt
	 * from the non-RET parameters with the same formatting as createProcedureSQL. Parameters a
	 * integer and b varchar of length 20, with new name g, give ALTER FUNCTION, the old name, ( a
	 * integer, b varchar( 20 ) ) RENAME TO g.
	 */
	public String renameProcedureSQL(ProcedureInfo oldInfo, ProcedureInfo newInfo) {
		if (oldInfo == null || oldInfo.getName() == null || newInfo == null || newInfo.getName() == null) {
			return "";
		}
        StringBuffer buffer = new StringBuffer().append("ALTER FUNCTION ").append(Tools.addSchema(
        		oldInfo.getTableSchema(), oldInfo.getName(), getQuote())).append(" ( ");
        int count = 0;
        for (int i = 0; i < oldInfo.getParamsInfo().size(); i++) {
            if (!"RET".equalsIgnoreCase(oldInfo.getParamsInfo().elementAt(i).getParamType())) {
            	if (count++ > 0) {
            		buffer.append(", ");
            	}
                buffer.append(oldInfo.getParamsInfo().elementAt(i).getParamName() == null ? "" : 
                	oldInfo.getParamsInfo().elementAt(i).getParamName()).append(" ").append(
                    	oldInfo.getParamsInfo().elementAt(i).getTypeName());
                if (oldInfo.getParamsInfo().elementAt(i).getMaxLength() > 0) {
                    buffer.append("( ").append(oldInfo.getParamsInfo().elementAt(i).getMaxLength()).
                    	append(" )");
                } else if (oldInfo.getParamsInfo().elementAt(i).getNumLength() > 0) {
                    buffer.append("( ").append(oldInfo.getParamsInfo().elementAt(i).getNumLength());
                    if (oldInfo.getParamsInfo().elementAt(i).getNumScale() > 0) {
                        buffer.append(", ").append(oldInfo.getParamsInfo().elementAt(i).getNumScale());
                    }
                    buffer.append(" )");
                }
            }
        }
       return buffer.append(" ) RENAME TO ").append(newInfo.getName()).toString();
	}

	/**
	 * Rebuilds the signature the same way as renameProcedureSQL, since DROP FUNCTION needs the
	 * argument types to pick one overload. A function without arguments gets an empty list written
	 * as (  ).
	 */
	public String dropProcedureSQL(ProcedureInfo info) {
        if (info == null || info.getName() == null) {
        	return "";
        }
        StringBuffer buffer = new StringBuffer().append("DROP FUNCTION ").append(Tools.addSchema(
        		info.getTableSchema(), info.getName(), getQuote())).append(" ( ");
        int count = 0;
        for (int i = 0; i < info.getParamsInfo().size(); i++) {
            if (!"RET".equalsIgnoreCase(info.getParamsInfo().elementAt(i).getParamType())) {
            	if (count++ > 0) {
            		buffer.append(", ");
            	}
                buffer.append(info.getParamsInfo().elementAt(i).getParamName() == null ? "" : 
                	info.getParamsInfo().elementAt(i).getParamName()).append(" ").append(
                    info.getParamsInfo().elementAt(i).getTypeName());
                if (info.getParamsInfo().elementAt(i).getMaxLength() > 0) {
                    buffer.append("( ").append(info.getParamsInfo().elementAt(i).getMaxLength()).
                    	append(" )");
                } else if (info.getParamsInfo().elementAt(i).getNumLength() > 0) {
                    buffer.append("( ").append(info.getParamsInfo().elementAt(i).getNumLength());
                    if (info.getParamsInfo().elementAt(i).getNumScale() > 0) {
                        buffer.append(", ").append(info.getParamsInfo().elementAt(i).getNumScale());
                    }
                    buffer.append(" )");
                }
            }
        }
        return buffer.append(" ) ").toString();
	}

	/**
	 * Each clause is written only when its value is non-null, so PostgreSQL's defaults apply to
	 * the rest. Increment 1, min 1 and start 100 with no cycle flag give INCREMENT BY, MINVALUE
	 * and START WITH lines followed by NO CYCLE.
	 */
	public String createSequenceSQL(SequenceInfo seqInfo) {
		if (seqInfo == null) return "";
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		StringBuffer buffer = new StringBuffer();
		buffer.append("CREATE SEQUENCE ").append(Tools.addSchema(seqInfo.getTableSchema(), seqInfo.getName(), 
				getQuote())).append(LINE_BREAK);
		if (seqInfo.getIncrement() != null) {
			buffer.append("INCREMENT BY ").append(seqInfo.getIncrement()).append(LINE_BREAK);
		}
		if (seqInfo.getMin() != null) {
			buffer.append("MINVALUE ").append(seqInfo.getMin()).append(LINE_BREAK);
		}
		if (seqInfo.getMax() != null) {
			buffer.append("MAXVALUE ").append(seqInfo.getMax()).append(LINE_BREAK);
		}
		if (seqInfo.getStart() != null) {
			buffer.append("START WITH ").append(seqInfo.getStart()).append(LINE_BREAK);
		}
		if (seqInfo.getCache() != null) {
			buffer.append("CACHE ").append(seqInfo.getCache()).append(LINE_BREAK);
		}
		// Cycling is on when Tools.parseBoolean accepts the text or the text equals YES in any
		// case; every other value gives NO CYCLE.
		if (Tools.parseBoolean(seqInfo.getCycle()) || "YES".equalsIgnoreCase(seqInfo.getCycle())) {
			buffer.append("CYCLE");
		} else {
			buffer.append("NO CYCLE");
		}
		return buffer.toString();
	}

	public String renameSequenceSQL(SequenceInfo oldInfo, SequenceInfo newInfo) {
		if (oldInfo == null || oldInfo.getName() == null || newInfo == null || newInfo.getName() == null) {
			return "";
		} else {
			return new StringBuilder("ALTER SEQUENCE ").append(Tools.addSchema(oldInfo.getTableSchema(),
					oldInfo.getName(), getQuote())).append(" RENAME TO ").append(newInfo.getName()).toString();
		}
	}

	public String dropSequenceSQL(SequenceInfo seqInfo) {
		if (seqInfo == null) return "";
		return new StringBuilder("DROP SEQUENCE ").append(Tools.addSchema(seqInfo.getTableSchema(),
				seqInfo.getName(), getQuote())).toString();
	}
	
	/**
	 * The Owner is written unless it is null or the "(none)" grid placeholder. The
	 * location is quoted as a literal.
	 */
	public String createTablespaceSQL(Info info) {
		if (info == null) return "";
		StringBuffer buffer = new StringBuffer();
		String value = null;
		// Tablespaces belong to the whole cluster rather than to a schema, so the name is written
		// alone, without Tools.addSchema.
		buffer.append("CREATE TABLESPACE ").append(info.getName());
		if ((value = info.getProperties().get("Owner")) != null && !"(none)".equalsIgnoreCase(value)) {
			buffer.append(" OWNER ").append(value);
		}
		if ((value = info.getProperties().get("Location")) != null && value.trim().length() > 0) {
			buffer.append(" LOCATION '").append(value).append("'");
		}
		return buffer.toString();
	}

	/**
	 * Reads the owner, and when the server exposes it the location, into info's properties, then
	 * always returns createTablespaceSQL(info). Errors are logged, and the script is built from
	 * the properties as they stand.
	 */
	public String getTablespaceDDL(Session session, Info info) {
		if (session != null && session.getConnection() != null) {
			PreparedStatement stmt = null;
			ResultSet rs = null;
			String value = null;
			try {
				// checkSelectPage sets selectPageLevel 2 only after a query on
				// pg_tablespace.spclocation succeeds. So the location column is selected only when
				// the server is known to have it, and at any other level the Location key is never
				// filled here.
				if (selectPageLevel == 2) {
					stmt = session.getConnection().prepareStatement(
						"select tu.usename, ts.spcname, ts.spclocation from " +
							"pg_catalog.pg_tablespace as ts, pg_catalog.pg_user as tu " +
								"where ts.spcowner=tu.usesysid and ts.spcname=?");
				} else {
					stmt = session.getConnection().prepareStatement(
						"select tu.usename, ts.spcname from " +
							"pg_catalog.pg_tablespace as ts, pg_catalog.pg_user as tu " +
								"where ts.spcowner=tu.usesysid and ts.spcname=?");
				}
				stmt.setString(1, info.getName());
				rs = stmt.executeQuery();
				if (rs.next()) {
					// The map is cleared only when the tablespace is found. A Location set earlier
					// is dropped when the location column is not queried.
					info.getProperties().clear();
					if ((value = rs.getString("usename")) != null) {
						info.getProperties().put("Owner", value);
					}
					if (selectPageLevel == 2) {
						if ((value = rs.getString("spclocation")) != null) {
							info.getProperties().put("Location", value);
						}
					}
				}
			} catch (Exception ex) {
				MessageLogger.logStackTrace(ex);
			} finally {
				Tools.close(stmt, rs);
			}
		}
		return createTablespaceSQL(info);
	}

	public String renameTablespaceSQL(Info oldInfo, Info newInfo) {
		if (oldInfo == null || newInfo == null) return "";
		return new StringBuilder().append("ALTER TABLESPACE ").append(oldInfo.getName()).append(
				" RENAME TO ").append(newInfo.getName()).toString();
	}

	public String dropTablespaceSQL(Info info) {
		if (info == null) return "";
		return new StringBuilder().append("DROP TABLESPACE ").append(info.getName()).toString();
	}

	/**
	 * Rules read from the database return their stored definition untouched. New rules are
	 * assembled from the keys that getRulePropData offers. Rule Event and Rule Command are
	 * appended without checks, so they must be set.
	 */
	public String createRuleSQL(RuleInfo ruleInfo) {
		if (ruleInfo == null) return "";
		if (ruleInfo.isOld()) {
			return ruleInfo.getDefinition();
		}
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		StringBuffer buffer = new StringBuffer();
		String value = null;
		buffer.append("CREATE ");
		// Replace If Exist set to true gives CREATE OR REPLACE RULE. With event INSERT, no
		// condition, option INSTEAD and command NOTHING, the result is CREATE OR REPLACE RULE "r"
		// AS ON INSERT, then TO and the table, then DO INSTEAD NOTHING.
		if ((value = ruleInfo.getProperties().get("Replace If Exist")) != null && 
				"true".equalsIgnoreCase(value)) {
			buffer.append("OR REPLACE ");
		}
		buffer.append("RULE \"").append(ruleInfo.getRuleName()).append("\" AS ON ").
			append(ruleInfo.getProperties().get("Rule Event")).append(LINE_BREAK).
				append("    TO ").append(Tools.addSchema(ruleInfo.getTableSchema(), 
					ruleInfo.getName(), getQuote()));
		if ((value = ruleInfo.getProperties().get("Where Condition")) != null && value.trim().length() > 0) {
			buffer.append(" WHERE ").append(value);
		}
		buffer.append(LINE_BREAK).append("    DO ");
		// (none) is the grid placeholder for no option; PostgreSQL treats a rule without INSTEAD
		// as ALSO.
		if ((value = ruleInfo.getProperties().get("Rule Command Option")) != null && 
						!"(none)".equalsIgnoreCase(value)) {
			buffer.append(value).append(" ");
		}
		buffer.append(ruleInfo.getProperties().get("Rule Command"));
		return buffer.toString();
	}

	/**
	 * No catalog read happens; the text comes entirely from ruleInfo through createRuleSQL.
	 */
	public String getRuleDDL(Session session, RuleInfo ruleInfo) {
		return createRuleSQL(ruleInfo);
	}

	public String renameRuleSQL(RuleInfo oldInfo, RuleInfo newInfo) {
		return "";
	}

	/**
	 * The table is named as schema and table joined with a plain dot, not through Tools.addSchema,
	 * and only the rule name is quoted.
	 */
	public String dropRuleSQL(RuleInfo ruleInfo) {
		if (ruleInfo == null) return "";
		return new StringBuffer().append("DROP RULE \"").append(ruleInfo.getRuleName()).
				append("\" ON ").append(new StringBuilder().append(ruleInfo.getTableSchema()).
					append(".").append(ruleInfo.getName()).toString()).toString();
	}

	/**
	 * Reads the keys offered by getUserPropData. Every clause is optional, so an info with no
	 * usable properties yields just CREATE USER and the name.
	 */
	public String createUserSQL(UserInfo info) {
		if (info == null) return "";
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		StringBuffer buffer = new StringBuffer();
		String value = null;
		boolean addWith = false;
		buffer.append("CREATE USER ").append(info.getName()).append(LINE_BREAK);
		// SYSID is written only for ids of 100 or more, and WITH appears only in front of it;
		// PostgreSQL accepts the remaining options without WITH. The grid default of 0 therefore
		// writes neither.
		if ((value = info.getProperties().get("User Id (>100)")) != null && Tools.strToInt(value, 
				0) >= 100) {
			if (!addWith) {
				buffer.append("  WITH").append(LINE_BREAK);
			}
			buffer.append("    SYSID ").append(value).append(LINE_BREAK);
		}
		if ((value = info.getProperties().get("Create Database")) != null) {
			if ("true".equalsIgnoreCase(value)) {
				buffer.append("    CREATEDB").append(LINE_BREAK);
			} else if ("false".equalsIgnoreCase(value)) {
				buffer.append("    NOCREATEDB").append(LINE_BREAK);
			}
		}
		if ((value = info.getProperties().get("Create User")) != null) {
			// PostgreSQL 8.1 made CREATEUSER a synonym of SUPERUSER and 9.6 dropped it
			if ("true".equalsIgnoreCase(value)) {
				buffer.append(getDBMajorVersion() >= 9 ? "    SUPERUSER" : "    CREATEUSER").append(LINE_BREAK);
			} else if ("false".equalsIgnoreCase(value)) {
				buffer.append(getDBMajorVersion() >= 9 ? "    NOSUPERUSER" : "    NOCREATEUSER").append(LINE_BREAK);
			}
		}
		// Group Name is chosen from the user list that getUsers builds; (none) writes no IN GROUP
		// clause.
		if ((value = info.getProperties().get("Group Name")) != null && !"(none)".
				equalsIgnoreCase(value)) {
			buffer.append("    IN GROUP ").append(value).append(LINE_BREAK);
		}
		// A blank password is skipped. A password is written only when Password Encrypted is true
		// or false, and single quotes inside it are doubled so that the literal stays closed.
		if ((value = info.getProperties().get("Password")) != null && (
				value = value.trim()).length() > 0) {
			String pwd = value;
			if ((value = info.getProperties().get("Password Encrypted")) != null) {
				if ("true".equalsIgnoreCase(value)) {
					buffer.append("    ENCRYPTED PASSWORD '");
				} else if ("false".equalsIgnoreCase(value)) {
					// PostgreSQL removed UNENCRYPTED PASSWORD in version 10, so from that major
					// version on the false choice writes a plain PASSWORD clause.
					buffer.append(getDBMajorVersion() >= 10 ? "    PASSWORD '" : "    UNENCRYPTED PASSWORD '");
				}
				buffer.append(pwd.replace("'", "''")).append("'").append(LINE_BREAK);
			}
		}
		// The date is quoted as given. The grid label asks for YYYY-MM-DD, but the server parses
		// whatever text is supplied.
		if ((value = info.getProperties().get("Valid Until (YYYY-MM-DD)")) != null && (
				value = value.trim()).length() > 0) {
			buffer.append("    VALID UNTIL '").append(value).append("'").append(LINE_BREAK);
		}
		return buffer.toString();
	}

	/**
	 * Like getRuleDDL, this does no catalog read; the script is rebuilt from info's current
	 * properties.
	 */
	public String getUserDDL(Session session, UserInfo info) {
		return createUserSQL(info);
	}

	public String renameUserSQL(UserInfo oldInfo, UserInfo newInfo) {
		return "";
	}

	/**
	 * The name is double-quoted, so it must match the stored user name exactly, case included.
	 */
	public String dropUserSQL(UserInfo info) {
		if (info == null) return "";
		return new StringBuffer().append("DROP USER \"").append(info.getName()).append("\"").toString();
	}

	/**
	 * Builds the table property grid in row order. Storage parameters are added only on servers
	 * reporting version 8.2 or later. That cell gets a back-reference to the grid and the
	 * version numbers.
	 */
	public HashMap<Integer, HashMap<Integer, MyCell>> getTablePropData(Connection conn, boolean clone) {
        HashMap<Integer, HashMap<Integer, MyCell>> propData = new HashMap<Integer, HashMap<Integer, 
        			MyCell>>();
        Vector<String> booleanStrs = new Vector<String>();
        booleanStrs.add("true");
        booleanStrs.add("false");
        addTableCell(propData, new MyProperty("Comment", null, ""));
        addTableCell(propData, new MyProperty("Table Space", getTableSpaces(conn), "(none)"));
        addTableCell(propData, new MyProperty("With OIDS", booleanStrs, "false"));
        // Compares major and minor version. 8.1 adds no storage row, while 8.2 and 9.0 both add
        // it, since any major above 8 passes regardless of the minor.
        if (getDBMajorVersion() > 8 || (getDBMajorVersion() == 8 && getDBMinorVersion() >= 2)) {
            addTableCell(propData, new MyProperty("With Storage Parameters", booleanStrs, "false"));
            // propData.size() - 1 is the key of the row just added, and key 1 is its value cell,
            // because addTableCell numbers rows in insertion order.
            propData.get(propData.size() - 1).get(1).setSubData(propData);
            propData.get(propData.size() - 1).get(1).setDbMajorVersion(getDBMajorVersion());
            propData.get(propData.size() - 1).get(1).setDbMinorVersion(getDBMinorVersion());
        }
        return propData;
	}

    /**
     * Convenience overload that makes the value cell editable.
     */
    private void addTableCell(HashMap<Integer, HashMap<Integer, MyCell>> propData, MyProperty prop) {
        addTableCell(propData, prop, true);
    }

    /**
     * Builds one row, keyed 0 for the label cell and 1 for the value cell, and stores it under the
     * current row count. The first call creates row 0 and the third creates row 2; removing a row
     * would make later keys collide with existing ones.
     */
    private void addTableCell(HashMap<Integer, HashMap<Integer, MyCell>> propData, MyProperty prop,
    		boolean editable) {
        HashMap<Integer, MyCell> row = new HashMap<Integer, MyCell>();
        MyCell colName = null;
        MyCell colValue = null;
        colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty(prop.getName(), null, prop.getName()), false, null);
        // A property with no option list becomes a text field. One with options becomes a combo
        // box that preselects the property's value.
        if (prop.getOptions() == null) {
            colValue = new PostgresCell(MyCell.TYPE_TEXTFIELD, new MyProperty(prop.getName(), null, prop.getValue()), false, 
            		null);
        } else {
            colValue = new PostgresCell(MyCell.TYPE_COMBOBOX, new MyProperty(prop.getName(), prop.getOptions(), 
            	prop.getValue()), false, null);
        }
        colValue.setEditable(editable);
        row.put(0, colName);
        row.put(1, colValue);
        propData.put(propData.size(), row);
    }

    /**
     * Returns the names for the Table Space combo box, with (none) first as the placeholder that
     * createTableSQL skips. A null connection gives an empty list without (none). On a query error
     * the error is logged and the names read so far are returned.
     */
    private Vector<String> getTableSpaces(Connection conn) {
        Vector<String> tableSpaces = new Vector<String>();
        if (conn == null) return tableSpaces;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // (none) is added before the query runs, so it stays at the head of the list even when
            // the query fails.
            tableSpaces.add("(none)");
            stmt = conn.prepareStatement("select spcname from pg_catalog.pg_tablespace order by spcname");
            rs = stmt.executeQuery();
            String tbspace = null;
            while (rs.next()) {
                tbspace = rs.getString("spcname");
                if (tbspace == null) {
                	continue;
                }
                tableSpaces.add(tbspace);
            }
        } catch (Exception ex) {
            MessageLogger.logStackTrace(ex);
        } finally {
    		Tools.close(stmt, rs);
        }
        return tableSpaces;
    }

    /**
     * Owner and Location are the keys that createTablespaceSQL reads; Owner offers (none) plus
     * every user name from getUsers.
     */
    public HashMap<Integer, HashMap<Integer, MyCell>> getTablespacePropData(Connection conn, 
    		boolean clone) {
        HashMap<Integer, HashMap<Integer, MyCell>> propData = new HashMap<Integer, HashMap<Integer, 
        		MyCell>>();
        addTableCell(propData, new MyProperty("Owner", getUsers(conn), "(none)"));
        addTableCell(propData, new MyProperty("Location", null, ""));
        return propData;
    }

    /**
     * Follows the same pattern as getTableSpaces over pg_user: (none) first, then user names in
     * sorted order. A null connection gives an empty list.
     */
    private Vector<String> getUsers(Connection conn) {
        Vector<String> users = new Vector<String>();
        if (conn == null) {
        	return users;
        }
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            users.add("(none)");
            stmt = conn.prepareStatement("select usename from pg_catalog.pg_user order by usename");
            rs = stmt.executeQuery();
            String tbspace = null;
            while (rs.next()) {
                tbspace = rs.getString("usename");
                if (tbspace == null) {
                	continue;
                }
                users.add(tbspace);
            }
        } catch (Exception ex) {
            MessageLogger.logStackTrace(ex);
        } finally {
    		Tools.close(stmt, rs);
        }
        return users;
    }

    /**
     * Supplies the five keys that createRuleSQL reads. Replace If Exist defaults to true, so new
     * rules get OR REPLACE unless the user changes it, and Rule Command Option starts at (none).
     */
    public HashMap<Integer, HashMap<Integer, MyCell>> getRulePropData(Connection conn, boolean clone) {
        HashMap<Integer, HashMap<Integer, MyCell>> propData = new HashMap<Integer, HashMap<Integer, 
        		MyCell>>();
        Vector<String> booleanStrs = new Vector<String>();
        booleanStrs.add("true");
        booleanStrs.add("false");
        Vector<String> eventStrs = new Vector<String>();
        eventStrs.add("SELECT");
        eventStrs.add("INSERT");
        eventStrs.add("UPDATE");
        eventStrs.add("DELETE");
        Vector<String> cmdOptsStrs = new Vector<String>();
        cmdOptsStrs.add("(none)");
        cmdOptsStrs.add("INSTEAD");
        cmdOptsStrs.add("ALSO");
        addTableCell(propData, new MyProperty("Replace If Exist", booleanStrs, "true"));
        addTableCell(propData, new MyProperty("Rule Event", eventStrs, "SELECT"));
        addTableCell(propData, new MyProperty("Where Condition", null, ""));
        addTableCell(propData, new MyProperty("Rule Command Option", cmdOptsStrs, "(none)"));
        addTableCell(propData, new MyProperty("Rule Command", null, ""));
        return propData;
    }

    /**
     * Supplies the keys that createUserSQL reads. The defaults allow creating databases, turn on
     * the Create User right and ask for an encrypted password. The Group Name list reuses
     * getUsers.
     */
    public HashMap<Integer, HashMap<Integer, MyCell>> getUserPropData(Connection conn, 
    		boolean clone) {
        HashMap<Integer, HashMap<Integer, MyCell>> propData = new HashMap<Integer, HashMap<Integer, 
        		MyCell>>();
        Vector<String> booleanStrs = new Vector<String>();
        booleanStrs.add("true");
        booleanStrs.add("false");
        // The default id 0 is below the 100 threshold, so no SYSID is written until a higher value
        // is typed.
        addTableCell(propData, new MyProperty("User Id (>100)", null, "0"));
        addTableCell(propData, new MyProperty("Create Database", booleanStrs, "true"));
        addTableCell(propData, new MyProperty("Create User", booleanStrs, "true"));
        addTableCell(propData, new MyProperty("Group Name", getUsers(conn), "(none)"));
        addTableCell(propData, new MyProperty("Password", null, ""));
        addTableCell(propData, new MyProperty("Password Encrypted", booleanStrs, "true"));
        addTableCell(propData, new MyProperty("Valid Until (YYYY-MM-DD)", null, ""));
        return propData;
    }
	
	/**
	 * Fills the table of extra column properties keyed by type name that PostgresCell uses, then
	 * returns a new PostgresCell carrying this server's lists of types that take a length and a
	 * scale.
	 */
	public MyCell newMyCell(Connection conn, int type, MyProperty property,
			boolean propFlag, PropertiesPanel panel) {
		if (DB2Cell.getStandardColumnProps() == null) {
			HashMap<String, Vector<MyProperty>> standardProps = new HashMap<String, Vector<MyProperty>>();
	    	Vector<String> booleanStrs = new Vector<String>();
	    	booleanStrs.add("true");
	    	booleanStrs.add("false");
	    	Vector<String> timestampStrs = new Vector<String>();
	    	timestampStrs.add("User Default");
	    	timestampStrs.add("NOW()");
	    	timestampStrs.add("CURRENT_TIMESTAMP");
	    	timestampStrs.add("LOCALTIMESTAMP");
	    	Vector<String> timeStrs = new Vector<String>();
	    	timeStrs.add("User Default");
	    	timeStrs.add("NOW()");
	    	timeStrs.add("CURRENT_TIMESTAMP");
	    	timeStrs.add("CURRENT_TIME");
	    	timeStrs.add("LOCALTIMESTAMP");
	    	timeStrs.add("LOCALTIME");
	    	Vector<String> dateStrs = new Vector<String>();
	    	dateStrs.add("User Default");
	    	dateStrs.add("NOW()");
	    	dateStrs.add("CURRENT_TIMESTAMP");
	    	dateStrs.add("CURRENT_TIME");
	    	dateStrs.add("CURRENT_DATE");
	    	dateStrs.add("LOCALTIMESTAMP");
	    	dateStrs.add("LOCALTIME");
	    	dateStrs.add("LOCALDATE");
	    	// Each Default Value list starts with User Default, which createTableSQL maps to the
	    	// column's own default. The other entries are SQL keywords or calls, written after
	    	// DEFAULT exactly as chosen.
	    	MyProperty timestampProp = new MyProperty("Default Value", timestampStrs, "User Default");
	    	MyProperty timeProp = new MyProperty("Default Value", timeStrs, "User Default");
	    	MyProperty dateProp = new MyProperty("Default Value", dateStrs, "User Default");
	    	MyProperty precisionProp = new MyProperty("Precision", null, "0");
	    	MyProperty commentProp = new MyProperty("Comment", null, "");
	    	// One Precision object is shared by all three lists and one Comment object by every
	    	// type entry, so a change to either instance shows up under every type.
	    	timestampProp.getSubList().add(precisionProp);
	    	timeProp.getSubList().add(precisionProp);
	    	dateProp.getSubList().add(precisionProp);
	    	Vector<MyProperty> timestampProps = new Vector<MyProperty>();
	    	timestampProps.add(commentProp);
	    	timestampProps.add(timestampProp);
	    	standardProps.put("timestamptz", timestampProps);
	    	standardProps.put("timestamp", timestampProps);
	    	Vector<MyProperty> timeProps = new Vector<MyProperty>();
	    	timeProps.add(commentProp);
	    	timeProps.add(timeProp);
	    	standardProps.put("timetz", timeProps);
	    	standardProps.put("time", timeProps);
	    	Vector<MyProperty> dateProps = new Vector<MyProperty>();
	    	dateProps.add(commentProp);
	    	dateProps.add(dateProp);
	    	standardProps.put("date", dateProps);
	    	// The default key maps to the Comment property alone, with no Default Value choice.
	    	Vector<MyProperty> defaultProps = new Vector<MyProperty>();
	    	defaultProps.add(commentProp);
	    	standardProps.put("default", defaultProps);
			PostgresCell.setStandardColumnProps(standardProps);
		}
		// The length and scale lists come from getDataTypesWithLen and getDataTypesWithScale on
		// every call, not from the shared table.
		MyCell cell = new PostgresCell(type, property, propFlag, panel);
    	cell.setTypeLenVec(getDataTypesWithLen());
    	cell.setTypeScaleVec(getDataTypesWithScale());
    	return cell;
	}
	
	/**
	 * A null info gives null without calling the base class; any other info is handled by
	 * DBSubData.
	 */
	public Vector<ColumnInfo> formatColumnInfo(Connection con, ColumnInfo info) {
		if (info == null) {
			return null;
		}
		return super.formatColumnInfo(con, info);
	}
	
	/**
	 * Only the return type becomes an entry. A blank retStr counts as absent; otherwise a single
	 * entry is returned with an empty name, type RET, and a type name cut at the first
	 * parenthesis.
	 */
	public Vector<ProcedureParamInfo> parseParam(String paramStr, String retStr) {
		Vector<ProcedureParamInfo> paramInfos = new Vector<ProcedureParamInfo>();
		if (retStr != null && retStr.trim().length() == 0) {
			retStr = null;
		}
		if (retStr != null) {
			ProcedureParamInfo info = new ProcedureParamInfo();
			info.setParamName("");
			info.setParamType("RET");
			info.setTypeName(getDataType(retStr));
			paramInfos.add(info);
		}
		return paramInfos;
	}
	
	/**
	 * Keeps the text before the first parenthesis, so varchar(20) becomes varchar and
	 * numeric(10,2) becomes numeric. Text that starts with a parenthesis or has none is returned
	 * unchanged, as is null.
	 */
	private String getDataType(String dataType) {
		if (dataType == null) {
			return dataType;
		}
		if (dataType.indexOf("(") > 0) {
			dataType = dataType.substring(0, dataType.indexOf("("));
		}
		return dataType;
	}

	/**
	 * Splits one index definition into one IndexColumnInfo per column. For CREATE UNIQUE INDEX i
	 * ON s.t USING btree (a, b DESC), unique appearing before index marks it unique, and the text
	 * between the first ( and the first ) yields a at position 1 ASC and b at position 2 DESC. A
	 * null or blank definition returns the input alone.
	 */
	public Vector<IndexColumnInfo> formatIndexColumnInfo(IndexColumnInfo info, Session session) {
		Vector<IndexColumnInfo> retVec = new Vector<IndexColumnInfo>();
		if (info == null || info.getDefinition() == null || info.getDefinition().trim().length() == 0) {
			retVec.add(info);
			return retVec;
		}
		IndexColumnInfo newInfo = null;
		// The whole definition is lower-cased, so the column names set on the results are lower
		// case too.
		String definition = info.getDefinition().toLowerCase();
		// The uniqueness flag and position 1 are set on info before cloning, so every clone
		// inherits them. info itself is changed even when no column list is found and it is
		// returned alone.
		if (definition.indexOf("unique") > 0 && definition.indexOf("unique") < definition.indexOf("index")) {
			info.setNonUnique(false);
		} else {
			info.setNonUnique(true);
		}
		info.setOrdinalPosition((short) 1);
		int open = definition.indexOf("(");
		int close = definition.indexOf(")");
		if (open > 0 && close > 0 && open < close) {
			definition = definition.substring(open + 1, close);
			String [] colStrs = definition.split(",");
			for (int i = 0; i < colStrs.length; i++) {
				if (colStrs[i] != null) {
					newInfo = info.clone();
					newInfo.setOrdinalPosition((short) (i + 1));
					// A column counts as ASC or DESC when that word appears after its first
					// character, and its name is the trimmed text before the word. A column with
					// neither word is ASC, PostgreSQL's default.
					if (colStrs[i].toLowerCase().indexOf("asc") > 0) {
						newInfo.setAscOrDesc("ASC");
						newInfo.setColumnName(colStrs[i].substring(0, colStrs[i].indexOf("asc")).trim());
					} else if (colStrs[i].toLowerCase().indexOf("desc") > 0) {
						newInfo.setAscOrDesc("DESC");
						newInfo.setColumnName(colStrs[i].substring(0, colStrs[i].indexOf("desc")).trim());
					} else {
						newInfo.setColumnName(colStrs[i].trim());
						newInfo.setAscOrDesc("ASC");
					}
					retVec.add(newInfo);
				}
			}
		} else {
			retVec.add(info);
		}
		return retVec;
	}
	
	/**
	 * Normalises an aggregate node. The NODE_AGGREGATES load query selects the transition type
	 * name as MY_ADDITION1 and the transition function as MY_ADDITION2; here Addition1 is handled
	 * as a type name and Addition2 as a function name. Afterwards Option holds the type to display
	 * for the aggregate, or null.
	 */
	public Info formatAggregate(Info info) {
		if (info == null) {
			return null;
		}
        // Removes a pg_catalog. prefix, so pg_catalog.count becomes count; the prefix is taken to
        // sit at the start of the name.
        if (info.getName() != null && info.getName().toLowerCase().indexOf("pg_catalog.") >= 0) {
        	info.setName(info.getName().substring("pg_catalog.".length()));
        }
        info.setTableSchema("pg_catalog");
        // PostgreSQL names array types with a leading underscore, so a transition type containing
        // _ is replaced by a scalar type picked from the transition function name. Function
        // int4_avg_accum gives integer. int8 is tested before int4 and int2, so a name containing
        // several of them picks bigint. With no transition function the type is cleared.
        if (info.getAddition1() != null && info.getAddition1().indexOf("_") >= 0) {
            if (info.getAddition2() != null) {
                if (info.getAddition2().indexOf("int8") >= 0) {
                    info.setAddition1("bigint");
                } else if (info.getAddition2().indexOf("int4") >= 0) {
                    info.setAddition1("integer");
                } else if (info.getAddition2().indexOf("int2") >= 0) {
                    info.setAddition1("smallint");
                } else if (info.getAddition2().indexOf("float4") >= 0) {
                    info.setAddition1("real");
                } else if (info.getAddition2().indexOf("float8") >= 0) {
                    info.setAddition1("double precision");
                } else if (info.getAddition2().indexOf("numeric") >= 0) {
                    info.setAddition1("numeric");
                } else if (info.getAddition2().indexOf("interval") >= 0) {
                    info.setAddition1("interval");
                }
            } else {
            	info.setAddition1(null);
            }
        }
        // Option takes the resulting type before the name-specific cases below adjust it.
        info.setOption(info.getAddition1());
        // The name must be non-null here. corr always reports double precision, and count with the
        // int8inc transition function gets an empty type and the option text null.
        if (info.getName().equals("corr")) {
        	info.setAddition1(null);
        	info.setAddition2(null);
        	info.setOption("double precision");
        } else if (info.getName().equals("count")) {
            if (info.getAddition2() != null) {
                if ("int8inc".equalsIgnoreCase(info.getAddition2())) {
                	info.setAddition1("");
                	info.setOption("null");
                } else if ("int8inc".equalsIgnoreCase(info.getAddition2())) {
                    ;
                }
            }
        } else if (info.getName().equals("array_agg") || "regrcount".equals(info.getName()) || 
            "covar_pop".equals(info.getName()) || "covar_samp".equals(info.getName()) || 
            "string_agg".equals(info.getName()) || "regr_slope".equals(info.getName()) || 
            "regr_r2".equals(info.getName()) || "regr_count".equals(info.getName()) || 
            "regr_intercept".equals(info.getName()) || "regr_sxx".equals(info.getName()) || 
            "regr_sxy".equals(info.getName()) || "regr_syy".equals(info.getName()) || 
            "regr_avgx".equals(info.getName()) || "regr_avgy".equals(info.getName())) {
        	// For the listed aggregates both additions are cleared, while Option keeps the type
        	// set above.
        	info.setAddition1(null);
        	info.setAddition2(null);
        }
        return info;
	}

	/**
	 * Returns null when paging is unsupported (level 0) or sql is null. Positions are 1-based and
	 * inclusive: start 11 and end 20 give sql LIMIT 10 OFFSET 10. A start of 0 is treated as 1,
	 * and a start above end returns sql unpaged.
	 */
	public String getSelectRangeSQL(String[] colNames, String sql, int start, int end) {
		if (sql == null || selectPageLevel == 0) {
			return null;
		}
		if (start < 1) {
			start = 1;
		}
		if (start > end) {
			return sql;
		}
		return new StringBuffer().append(sql).append(" LIMIT ").append(end - start + 1).
				append(" OFFSET ").append(start - 1).toString();
	}

	public void checkSelectPage(Connection con) {
		// A LIMIT/OFFSET query that succeeds shows paging works. A second probe on spclocation
		// then decides between level 2 and level 1, which getTablespaceDDL uses to decide whether
		// to read tablespace locations.
		if (Loader.isSuccess(con, "select * from information_schema.schemata LIMIT 1 OFFSET 0")) {
			if (Loader.isSuccess(con, "select spclocation from pg_catalog.pg_tablespace")) {
				selectPageLevel = 2;
			} else {
				selectPageLevel = 1;
			}
		} else {
			selectPageLevel = 0;
		}
        // from major version 9 on, triggers are read from information_schema
        if (getDBMajorVersion() >= 9) {
        	// The three load queries differ only in their filters: schema; schema and table;
        	// schema, table and trigger name. The MY_ aliases give the same column names in all
        	// three and in the all-triggers query below.
        	setLoadTriggerSchemaSQL("SELECT TRIGGER_CATALOG as MY_CATALOG, TRIGGER_SCHEMA as MY_SCHEMA, EVENT_OBJECT_TABLE " +
    				"as MY_TABLE_NAME, TRIGGER_NAME as MY_TRIGGER_NAME, EVENT_MANIPULATION as MY_EVENT, ACTION_STATEMENT as " +
    					"MY_STATEMENT, ACTION_TIMING as MY_TIMING, ACTION_ORIENTATION as MY_ORIENTATION FROM information_schema." +
    						"TRIGGERS where TRIGGER_SCHEMA = ?  order by TRIGGER_NAME ");
        	setLoadTriggerTableSQL("SELECT TRIGGER_CATALOG as MY_CATALOG, TRIGGER_SCHEMA as MY_SCHEMA, EVENT_OBJECT_TABLE " +
    				"as MY_TABLE_NAME, TRIGGER_NAME as MY_TRIGGER_NAME, EVENT_MANIPULATION as MY_EVENT, ACTION_STATEMENT as " +
    					"MY_STATEMENT, ACTION_TIMING as MY_TIMING, ACTION_ORIENTATION as MY_ORIENTATION FROM information_schema." +
    						"TRIGGERS where TRIGGER_SCHEMA = ? and EVENT_OBJECT_TABLE = ? order by TRIGGER_NAME ");
        	setLoadTriggerSQL("SELECT TRIGGER_CATALOG as MY_CATALOG, TRIGGER_SCHEMA as MY_SCHEMA, EVENT_OBJECT_TABLE " +
					"as MY_TABLE_NAME, TRIGGER_NAME as MY_TRIGGER_NAME, EVENT_MANIPULATION as MY_EVENT, ACTION_STATEMENT as " +
					"MY_STATEMENT, ACTION_TIMING as MY_TIMING, ACTION_ORIENTATION as MY_ORIENTATION FROM information_schema." +
						"TRIGGERS where TRIGGER_SCHEMA = ? and EVENT_OBJECT_TABLE = ? and TRIGGER_NAME = ? ");
        	setTriggerAllSQL("SELECT TRIGGER_CATALOG as MY_CATALOG, TRIGGER_SCHEMA as MY_SCHEMA, EVENT_OBJECT_TABLE " +
					"as MY_TABLE_NAME, TRIGGER_NAME as MY_TRIGGER_NAME, EVENT_MANIPULATION as MY_EVENT, ACTION_STATEMENT as " +
					"MY_STATEMENT, ACTION_TIMING as MY_TIMING, ACTION_ORIENTATION as MY_ORIENTATION FROM information_schema.TRIGGERS");
        	setTriggerSQL("SELECT * FROM information_schema.TRIGGERS where TRIGGER_SCHEMA = ? and " + 
		           "EVENT_OBJECT_TABLE = ? and TRIGGER_NAME = ?");
        	setTriggerTableSQL("SELECT * FROM information_schema.TRIGGERS where TRIGGER_SCHEMA = ? and " + 
		            "EVENT_OBJECT_TABLE = ? ");
        	setTriggerNameSQL("SELECT * FROM information_schema.TRIGGERS where TRIGGER_SCHEMA = ? and " + 
		             "TRIGGER_NAME = ?");
		    setTriggerSchemaSQL("SELECT * FROM information_schema.TRIGGERS where TRIGGER_SCHEMA = ? ");
        }
	}

	public boolean disableAutoCommit(int action) {
		// actions that run with auto-commit turned off
		if (action == NewLoader.ACTION_CONSTRAINT_ALTER ||
				action == NewLoader.ACTION_FUNCTION_ALTER ||
				action == NewLoader.ACTION_INDEX_ALTER ||
				action == NewLoader.ACTION_PROCEDURE_ALTER ||
				action == NewLoader.ACTION_RULE_ALTER ||
				action == NewLoader.ACTION_TRIGGER_ALTER ||
				action == NewLoader.ACTION_VIEW_ALTER ||
				action == NewLoader.ACTION_TABLE_CREATE) {
			return true;
		}
		return false;
	}
	
	/**
	 * A non-null value of type BIT becomes a bit-string literal, so 101 gives B'101'. Null values
	 * and other types are formatted by DBSubData. cinfo must be non-null.
	 */
	public String getFormatValue(String value, ColumnInfoInterface cinfo, char escapeChar) {
		if (value != null && "BIT".equalsIgnoreCase(cinfo.getTypeName())) {
		    return new StringBuilder("B'").append(value).append("'").toString();
		}
		return super.getFormatValue(value, cinfo, escapeChar);
	}
	
	/**
	 * Only trigger nodes get a tip: two commented lines reminding that the trigger calls a
	 * function whose return type is trigger. Every other node type gets an empty string.
	 */
	public String getTips(int nodeType) {
		// trigger node
		if (nodeType == STreeNode.NODE_TRIGGER) {
			return new StringBuffer().append(Preferences.getEditorOptions().getLineBreakAsString()).
				append("  -- EXECUTE PROCEDURE -- function_name (args)").append(
					Preferences.getEditorOptions().getLineBreakAsString()).append(
						"  --                      function return type should be trigger").toString();
		}
		return "";
	}
	
	/**
	 * Reads the current row into an array with one entry per column name, picking a
	 * ResultSetReader getter by JDBC type; the JDBC column index is i + 1. A null result set, or a
	 * null name or type array, gives null. colTypes must be at least as long as colNames.
	 */
	public Object[] getRowNew(ResultSet rs, String[] colNames, int[] colTypes) 
			throws SQLException {
		if (rs == null) return null;
		if (colNames == null || colTypes == null) return null;
		int idx = 0;
		Object[] values = new Object[colNames.length];
		for (int i = 0; i < values.length; i++) {
			idx = i + 1;
			switch (colTypes[i]) {
			// vendor timestamp-with-time-zone codes
			case -102:
			case -101:
			case Types.TIMESTAMP:
				{
					values[i] = ResultSetReader.getTimeStamp(rs, idx);
					break;
				}
			case Types.NVARCHAR:
			case Types.ROWID:
			case Types.LONGVARCHAR:
			case Types.CHAR:
			case Types.VARCHAR:
				{
					values[i] = ResultSetReader.getString(rs, idx);
					// For text types a SQL NULL is set to null explicitly after the read, whatever
					// the reader returned.
					if (rs.wasNull()) {
			    		values[i] = null;
			    	}
					break;
				}
			// Bits and booleans are kept as their string form rather than converted to Boolean.
			case Types.BIT:
			case Types.BOOLEAN:
				{
					values[i] = ResultSetReader.getString(rs, idx);
					break;
				}
			case Types.TINYINT:
			case Types.INTEGER:
			case Types.SMALLINT:
				{
					values[i] = ResultSetReader.getIntObj(rs, idx);
					break;
				}
			case Types.BIGINT:
				{
					values[i] = ResultSetReader.getLongObj(rs, idx);
					break;
				}
			case Types.LONGVARBINARY:
			case Types.VARBINARY:
				{
					values[i] = ResultSetReader.getString(rs, idx);
					break;
				}
			case Types.BINARY:
			case Types.BLOB:
				{
					values[i] = ResultSetReader.getBinary(rs, idx);
					break;
				}
			case Types.NULL:
				{
					values[i] = null;
					break;
				}
			case Types.NUMERIC:
			case Types.DECIMAL:
				{
					values[i] = ResultSetReader.getNumericObj(rs, idx);
					break;
				}
			case Types.FLOAT:
			case Types.REAL:
			case Types.DOUBLE:
				{
					// If the reader throws a runtime exception for a floating value, the string
					// form is stored instead, so one unconvertible value does not abort the whole
					// row.
					try {
						values[i] = ResultSetReader.getDoubleObj(rs, idx);
					} catch (java.lang.RuntimeException ex) {
						values[i] = ResultSetReader.getString(rs, idx);
					}
					break;
				}
			case Types.DATE:
				{
					values[i] = ResultSetReader.getDate(rs, idx);
					break;
				}
			case Types.TIME:
				{
					values[i] = ResultSetReader.getTime(rs, idx);
					break;
				}
			case Types.CLOB:
				{
					values[i] = ResultSetReader.getClobValue(rs, idx);
					break;
				}
			// Any other type, such as arrays or vendor types not listed above, is stored as the
			// string from getObjectAsString.
			default:
				{
					values[i] = ResultSetReader.getObjectAsString(rs, idx, true);
				}
			}
		}
		return values;
	}
	
	/**
	 * After the base applies enableStr, these PostgreSQL node kinds are switched on
	 * unconditionally, so enableStr cannot turn them off.
	 */
	public void setNodeEnables(String enableStr) {
		super.setNodeEnables(enableStr);
        setNodeEnabled(STreeNode.NODE_DOMAINS, true);
        setNodeEnabled(STreeNode.NODE_OPERATORS, true);
        setNodeEnabled(STreeNode.NODE_ROLES, true);
        setNodeEnabled(STreeNode.NODE_OPERATOR_CLASSES, true);
        setNodeEnabled(STreeNode.NODE_OPERATOR_FAMILIES, true);
        setNodeEnabled(STreeNode.NODE_CASTS, true);
        setNodeEnabled(STreeNode.NODE_LANGUAGES, true);
        setNodeEnabled(STreeNode.NODE_AGGREGATES, true);
        setNodeEnabled(STreeNode.NODE_CONVERSIONS, true);
        setNodeEnabled(STreeNode.NODE_TYPES, true);
	}
	
	public void setNodeCreateEnables(String enableStr) {
		super.setNodeCreateEnables(enableStr);
	}

	/**
	 * Rules are made editable whatever enableStr says.
	 */
	public void setNodeEditEnables(String enableStr) {
		super.setNodeEditEnables(enableStr);
        setNodeEditEnabled(STreeNode.NODE_RULES, true);
	}
	
	/**
	 * Dropping rules is likewise enabled regardless of enableStr.
	 */
	public void setNodeDropEnables(String enableStr) {
		super.setNodeDropEnables(enableStr);
        setNodeDropEnabled(STreeNode.NODE_RULES, true);
	}
	
	public void setNodeViewEnables(String enableStr) {
		super.setNodeViewEnables(enableStr);
        setNodeDropEnabled(STreeNode.NODE_RULES, true);
	}
	
	public void setNodeRenameEnables(String enableStr) {
		super.setNodeRenameEnables(enableStr);
	}
	
	public void setTableEditEnables(String enableStr) {
		super.setTableEditEnables(enableStr);
	}

	public boolean isTableCreateIndexEnabled() {
		return true;
	}
	
	public boolean isTableCreateTriggerEnabled() {
		return true;
	}
	
	/**
	 * Registers one detail query per PostgreSQL node type. Schema objects take schema, then name,
	 * as parameters. NODE_LANGUAGE and NODE_ROLE take only the name, as languages and roles are
	 * not in a schema, and NODE_CAST takes the source and target type names.
	 */
	public void initNodeSQL() {
		super.initNodeSQL();
        // The schema column is the constant pg_catalog and the first parameter is compared to it,
        // so a row comes back only when the node's schema is pg_catalog.
        setNodeSQL(STreeNode.NODE_AGGREGATE, "select * from " +
		        "(select 'pg_catalog' as schemaname, a.aggfnoid, a.aggtransfn, a.aggfinalfn, t.typname as typename, " +
		          		"o.oprname as sort_operator from pg_catalog.pg_aggregate as a left join pg_catalog.pg_type as t on a.aggtranstype=t.oid " +
		            		"left join pg_catalog.pg_operator as o on a.aggsortop=o.oid) as M " +
				"where 'pg_catalog' = ? and aggfnoid = '?(?)'::regprocedure");
        setNodeSQL(STreeNode.NODE_CAST, "select st.typname as source_type, tt.typname as target_type, c.proname as function, c.castcontext, c.castmethod " +
        		"from " +
	                "(select ct.*, p.proname from pg_catalog.pg_cast as ct left join pg_catalog.pg_proc as p on ct.castfunc=p.oid) as c, " +
		            "pg_catalog.pg_type as st, pg_catalog.pg_type as tt where c.castsource=st.oid and c.casttarget=tt.oid and st.typname=? and tt.typname=?");
		setNodeSQL(STreeNode.NODE_CONVERSION, "select u.usename as owner, n.nspname as schema, c.conname as conversion_name, " +
		        "pg_encoding_to_char(c.conforencoding) as source_encoding, pg_encoding_to_char(c.contoencoding)  " +
		        	"as target_encoding, c.conproc as function_name, c.condefault as is_default  " +
		        "from pg_catalog.pg_conversion as c, pg_catalog.pg_user as u, pg_catalog.pg_namespace as n " +
		        "where c.conowner=u.usesysid and c.connamespace=n.oid and n.nspname=? and c.conname=?");
		setNodeSQL(STreeNode.NODE_DOMAIN, "select * " +
			           "from information_schema.domains " +
			           "where domain_schema = ? and domain_name = ? ");
		setNodeSQL(STreeNode.NODE_LANGUAGE, "select u.usename as owner, m.* " +
		        "from (select p.proname as call_handler, l.* from pg_catalog.pg_language as l " +
		          		"left join pg_catalog.pg_proc as p on l.lanplcallfoid=p.oid) as m, " +
		            		"pg_catalog.pg_user as u where m.lanowner=u.usesysid and m.lanname=?");
		setNodeSQL(STreeNode.NODE_OPERATOR, "select o.oprname as name, n.nspname as schema, " +
				"u.usename as owner, lt.typname as left_arg_type, rt.typname as right_arg_type," +
		        "t.typname as result,o.oprcanmerge as can_merge,o.oprcanhash as can_hash," +
		        "o.oprrest as restrict,o.oprjoin as join from pg_catalog.pg_operator as o," +
		        "pg_catalog.pg_type as lt,pg_catalog.pg_type as rt,pg_catalog.pg_type as t," +
		        "pg_catalog.pg_namespace as n,pg_catalog.pg_user as u where o.oprleft=lt.oid " +
		        "and o.oprright=rt.oid and o.oprresult=t.oid and o.oprowner=u.usesysid and " +
		        "o.oprnamespace=n.oid and n.nspname=? and o.oprname=? ");
		setNodeSQL(STreeNode.NODE_OPERATOR_CLASS, "select u.usename as owner, n.nspname as schema, " +
		        "c.opcname as class_name, a.amname as function, f.opfname as family_name, " +
		        	"it.typname as index_type, c.typname as key_type, c.opcdefault as default " +
		        "from (select cl.*, kt.typname from pg_catalog.pg_opclass as cl left join " +
		          	"pg_catalog.pg_type as kt on cl.opckeytype=kt.oid) as c, pg_catalog.pg_am as a, " +
		           	"pg_catalog.pg_namespace as n, pg_catalog.pg_user as u, pg_catalog.pg_opfamily " +
		           	"as f, pg_catalog.pg_type as it where c.opcmethod=a.oid and c.opcowner=u.usesysid" +
		           	" and c.opcnamespace=n.oid and c.opcfamily=f.oid and c.opcintype=it.oid and n.nspname=? and c.opcname=?");
		setNodeSQL(STreeNode.NODE_OPERATOR_FAMILY, "select u.usename as owner, n.nspname as schema, " +
			           "f.opfname as operator_family_name , a.amname as index_method " +
			           "from pg_catalog.pg_am as a, " +
			              	"pg_catalog.pg_opfamily as f, " +
			              	"pg_catalog.pg_namespace as n, pg_catalog.pg_user as u " +
			           "where a.oid=f.opfmethod and n.oid=f.opfnamespace and u.usesysid=f.opfowner and n.nspname=? and f.opfname=?  ");
		setNodeSQL(STreeNode.NODE_ROLE, "select * " +
			           "from pg_catalog.pg_roles " +
			           "where rolname = ? ");
		setNodeSQL(STreeNode.NODE_RULE, "SELECT * FROM pg_catalog.pg_rules where SCHEMANAME = ? and rulename = ?");
		setNodeSQL(STreeNode.NODE_TYPE, "select u.usename as owner, n.nspname as schema, t.* " +
		        "from pg_catalog.pg_user as u, pg_catalog.pg_namespace as n, pg_catalog.pg_type as t " +
		        "where u.usesysid=t.typowner and t.typnamespace=n.oid and n.nspname=? and t.typname=?");
	}
	
	/**
	 * Registers the list queries shown when a node group is expanded. Each schema-bound list takes
	 * the schema as its only parameter; casts, languages and roles are cluster-wide and take none.
	 */
	public void initNodeSchemaSQL() {
        super.initNodeSchemaSQL();
        // As in initNodeSQL, aggregates are listed only for the pg_catalog schema. This matches
        // formatAggregate, which sets every aggregate's schema to pg_catalog.
        setNodeSchemaSQL(STreeNode.NODE_AGGREGATES, "select * from " +
		        "(select 'pg_catalog' as schemaname, a.aggfnoid, a.aggtransfn, a.aggfinalfn, t.typname as typename, " +
		          		"o.oprname as sort_operator from pg_catalog.pg_aggregate as a left join pg_catalog.pg_type as t on a.aggtranstype=t.oid " +
		            		"left join pg_catalog.pg_operator as o on a.aggsortop=o.oid) as M " +
				"where 'pg_catalog' = ? order by aggfnoid ");
        setNodeSchemaSQL(STreeNode.NODE_CASTS, "select st.typname as source_type, tt.typname as target_type, c.proname as function, c.castcontext, c.castmethod " +
        		"from " +
	                "(select ct.*, p.proname from pg_catalog.pg_cast as ct left join pg_catalog.pg_proc as p on ct.castfunc=p.oid) as c, " +
		            "pg_catalog.pg_type as st, pg_catalog.pg_type as tt where c.castsource=st.oid and c.casttarget=tt.oid order by st.typname, tt.typname");
		setNodeSchemaSQL(STreeNode.NODE_CONVERSIONS, "select u.usename as owner, n.nspname as schema, c.conname as conversion_name, " +
		        "pg_encoding_to_char(c.conforencoding) as source_encoding, pg_encoding_to_char(c.contoencoding)  " +
		        	"as target_encoding, c.conproc as function_name, c.condefault as is_default  " +
		        "from pg_catalog.pg_conversion as c, pg_catalog.pg_user as u, pg_catalog.pg_namespace as n " +
		        "where c.conowner=u.usesysid and c.connamespace=n.oid and n.nspname = ? order by c.conname");
		setNodeSchemaSQL(STreeNode.NODE_DOMAINS, "select * " +
			           "from information_schema.domains where domain_schema = ? order by domain_name");
		setNodeSchemaSQL(STreeNode.NODE_LANGUAGES, "select u.usename as owner, m.* " +
		        "from (select p.proname as call_handler, l.* from pg_catalog.pg_language as l " +
		          		"left join pg_catalog.pg_proc as p on l.lanplcallfoid=p.oid) as m, " +
		            		"pg_catalog.pg_user as u where m.lanowner=u.usesysid order by m.lanname");
		setNodeSchemaSQL(STreeNode.NODE_OPERATORS, "select u.usename as owner, n.nspname as schema, " +
				"o.oprname as name, lt.typname as left_arg_type, rt.typname as right_arg_type," +
		        "t.typname as result,o.oprcanmerge as can_merge,o.oprcanhash as can_hash," +
		        "o.oprrest as restrict,o.oprjoin as join from pg_catalog.pg_operator as o," +
		        "pg_catalog.pg_type as lt,pg_catalog.pg_type as rt,pg_catalog.pg_type as t," +
		        "pg_catalog.pg_namespace as n,pg_catalog.pg_user as u where o.oprleft=lt.oid " +
		        "and o.oprright=rt.oid and o.oprresult=t.oid and o.oprowner=u.usesysid and " +
		        "o.oprnamespace=n.oid and n.nspname=? order by o.oprname ");
		setNodeSchemaSQL(STreeNode.NODE_OPERATOR_CLASSES, "select u.usename as owner, n.nspname as schema, " +
		        "c.opcname as class_name, a.amname as function, f.opfname as family_name, " +
		        	"it.typname as index_type, c.typname as key_type, c.opcdefault as default " +
		        "from (select cl.*, kt.typname from pg_catalog.pg_opclass as cl left join " +
		          	"pg_catalog.pg_type as kt on cl.opckeytype=kt.oid) as c, pg_catalog.pg_am as a, " +
		           	"pg_catalog.pg_namespace as n, pg_catalog.pg_user as u, pg_catalog.pg_opfamily " +
		           	"as f, pg_catalog.pg_type as it where c.opcmethod=a.oid and c.opcowner=u.usesysid" +
		           	" and c.opcnamespace=n.oid and c.opcfamily=f.oid and c.opcintype=it.oid and n.nspname=? order by c.opcname");
		setNodeSchemaSQL(STreeNode.NODE_OPERATOR_FAMILIES, "select u.usename as owner, n.nspname as schema, " +
			           "f.opfname as operator_family_name , a.amname as index_method " +
			           "from pg_catalog.pg_am as a, " +
			              	"pg_catalog.pg_opfamily as f, " +
			              	"pg_catalog.pg_namespace as n, pg_catalog.pg_user as u " +
			           "where a.oid=f.opfmethod and n.oid=f.opfnamespace and u.usesysid=f.opfowner and n.nspname=? order by f.opfname  ");
		setNodeSchemaSQL(STreeNode.NODE_ROLES, "select * " +
			           "from pg_catalog.pg_roles order by rolname ");
		setNodeSchemaSQL(STreeNode.NODE_RULES, "SELECT * from pg_catalog.pg_rules where SCHEMANAME = ? order by rulename");
		setNodeSchemaSQL(STreeNode.NODE_TYPES, "select u.usename as owner, n.nspname as schema, t.* " +
		        "from pg_catalog.pg_user as u, pg_catalog.pg_namespace as n, pg_catalog.pg_type as t " +
		        "where u.usesysid=t.typowner and t.typnamespace=n.oid and n.nspname=? order by t.typname");
	}
	
	public void initLoadNodeSQL() {
		super.initLoadNodeSQL();
	}
	
	/**
	 * Registers the lighter queries that fill the tree, with result columns aliased to the MY_
	 * names. Aggregates appear only under pg_catalog. Casts, languages and roles take no
	 * parameter.
	 */
	public void initLoadNodeSchemaSQL() {
		super.initLoadNodeSchemaSQL();
            
        setLoadNodeSchemaSQL(STreeNode.NODE_AGGREGATES, 
                "select 'pg_catalog' as MY_SCHEMA, " +
                    "a.aggfnoid as MY_NAME, " +
                    "t.typname as MY_ADDITION1, " +
                    "a.aggtransfn as MY_ADDITION2 " +
                "from pg_catalog.pg_aggregate as a, pg_catalog.pg_type as t " +
                "where 'pg_catalog' = ? and a.aggtranstype = t.oid ");
        setLoadNodeSchemaSQL(STreeNode.NODE_CASTS, 
                "select st.typname as MY_SOURCE_TYPE, tt.typname as MY_TARGET_TYPE, c.proname as MY_FUNCTION, c.castcontext, c.castmethod " +
                	"from (select ct.*, p.proname from pg_catalog.pg_cast as ct left join pg_catalog.pg_proc as p on ct.castfunc=p.oid) as c, " +
                    "pg_catalog.pg_type as st, pg_catalog.pg_type as tt " +
                "where c.castsource=st.oid and c.casttarget=tt.oid order by st.typname,tt.typname ");
        // Conversions and types put the owner's user name in the MY_CATALOG column.
        setLoadNodeSchemaSQL(STreeNode.NODE_CONVERSIONS,
                "select u.usename as MY_CATALOG, n.nspname as MY_SCHEMA, c.conname as MY_NAME  " + 
                    "from pg_catalog.pg_conversion as c, pg_catalog.pg_user as u, pg_catalog.pg_namespace as n " +
                    "where c.conowner=u.usesysid and c.connamespace=n.oid and n.nspname = ? order by c.conname");
        setLoadNodeSchemaSQL(STreeNode.NODE_DOMAINS,
        	       "select domain_catalog as MY_CATALOG, domain_schema as MY_SCHEMA, domain_name MY_NAME " +
        	           "from information_schema.domains where domain_schema = ? " +
        	       "order by domain_schema, domain_name");
        setLoadNodeSchemaSQL(STreeNode.NODE_LANGUAGES,
        	       "select lanname as MY_NAME " +
        	           "from pg_catalog.pg_language order by lanname");
        setLoadNodeSchemaSQL(STreeNode.NODE_OPERATORS,
        	       "select n.nspname as MY_SCHEMA, o.oprname as MY_NAME " +
        	           "from pg_catalog.pg_operator as o,pg_catalog.pg_namespace as n " +
        	           "where o.oprnamespace=n.oid and n.nspname = ? order by o.oprname ");
        setLoadNodeSchemaSQL(STreeNode.NODE_OPERATOR_CLASSES,
    	       "select n.nspname as MY_SCHEMA, c.opcname as MY_NAME " +
    	           "from pg_catalog.pg_opclass as c,pg_catalog.pg_namespace as n " +
    	           "where c.opcnamespace=n.oid and n.nspname = ? order by c.opcname ");
        setLoadNodeSchemaSQL(STreeNode.NODE_OPERATOR_FAMILIES,
    	       "select n.nspname as MY_SCHEMA, f.opfname as MY_NAME " +
    	           "from pg_catalog.pg_opfamily as f,pg_catalog.pg_namespace as n " +
    	           "where f.opfnamespace=n.oid and n.nspname = ? order by f.opfname ");
        setLoadNodeSchemaSQL(STreeNode.NODE_ROLES,
        	       "select ROLNAME as MY_NAME " +
        	           "from pg_catalog.pg_roles order by ROLNAME");
        setLoadNodeSchemaSQL(STreeNode.NODE_RULES,
        	       "SELECT SCHEMANAME as MY_SCHEMA, TABLENAME as MY_TABLE_NAME, RULENAME as MY_RULE_NAME, " +
        	           "DEFINITION as MY_DEFINITION " +
        	       "FROM pg_catalog.pg_rules where SCHEMANAME = ? order by RULENAME");
        setLoadNodeSchemaSQL(STreeNode.NODE_TYPES,
 	       "select u.usename as MY_CATALOG, n.nspname as MY_SCHEMA, t.typname as MY_NAME " +
 	           "from pg_catalog.pg_user as u, pg_catalog.pg_namespace as n, pg_catalog.pg_type as t " +
 	           "where u.usesysid=t.typowner and t.typnamespace=n.oid and n.nspname=? order by t.typname");
	}
	
	/**
	 * Rebuilds the result tabs for the selected node: everything is removed, the base data tab is
	 * added, then node-specific tabs, then the DDL tab. Table and view nodes get Info, Row Count
	 * and Grants; column and function nodes get Grants only, whose content loadTab supplies.
	 */
	public void addTabs(DtTabbedPane resultTabPane) {
        if (resultTabPane.getNode() == null) {
            return;
        }
        resultTabPane.removeAll();
        addTabData(resultTabPane);
        // table or system table
        if (resultTabPane.getNode().getNodeType() == STreeNode.NODE_TABLE || 
        		resultTabPane.getNode().getNodeType() == STreeNode.NODE_VIEW) {
            resultTabPane.addTab(1, MSG.TITLE_INFO, null);
            resultTabPane.addTab(1, MSG.TITLE_ROW_COUNT, null);
            resultTabPane.addTab(1, MSG.TITLE_GRANTS, null);
        } else if (resultTabPane.getNode().getNodeType() == STreeNode.NODE_COLUMN) {
            resultTabPane.addTab(1, MSG.TITLE_GRANTS, null);
        } else if (resultTabPane.getNode().getNodeType() == STreeNode.NODE_FUNCTION) {
            resultTabPane.addTab(1, MSG.TITLE_GRANTS, null);
        }
        addTabDDL(resultTabPane);
	}
	
	/**
	 * Nothing is added when there is no node or Manager.isFree() returns true. Sequences get a DDL
	 * tab here in addition to whatever the base adds.
	 */
	public void addTabDDL(DtTabbedPane resultTabPane) {
		if (resultTabPane.getNode() == null || Manager.isFree()) {
			return;
		}
		super.addTabDDL(resultTabPane);
		STreeNode node = resultTabPane.getNode();
		if (node.getNodeType() == STreeNode.NODE_SEQUENCE) {
			resultTabPane.addTab(2, MSG.TITLE_DDL, null);
		}
	}

	/**
	 * Only the Grants title is handled here; every other title goes to the base loadTab. Grants on
	 * a node other than a table, view, column or function shows nothing.
	 */
	public void loadTab(DtTabbedPane resultTabPane, String tabTitle) {
		if (resultTabPane == null || resultTabPane.getNode() == null) {
			return;
		}
		if (MSG.TITLE_GRANTS.equals(tabTitle)) {
			if (resultTabPane.getNode() == null || resultTabPane.getNode().getInfo() == null) {
				return;
			}
			// table or system table
			if (resultTabPane.getNode().getNodeType() == STreeNode.NODE_TABLE ||
					resultTabPane.getNode().getNodeType() == STreeNode.NODE_VIEW) {
		        // Schema and table name go in as literals from toStringLiteral rather than as bind
		        // parameters, because the finished text is passed to Loader.getRowCount and
		        // showData as a whole statement.
		        String sql = new StringBuilder(
		        		"select * from information_schema.table_privileges where table_schema = ").
		             	append(toStringLiteral(resultTabPane.getNode().getInfo().getTableSchema())).
		            	append(" and table_name = ").append(toStringLiteral(resultTabPane.getNode().getInfo().getName())).
		            	append(" order by privilege_type ").toString();
		        Session session = getSession(resultTabPane);
		        // The real query is shown when there is no usable session or when the row count is
		        // anything other than zero. Only a count of exactly zero leads to the placeholder
		        // grid below.
		        if (session == null || session.getConnection() == null || resultTabPane.getNode() == null || 
		        		resultTabPane.getNode().getInfo() == null ||
		        		Loader.getRowCount(session.getConnection(), sql) != 0) {
		        	showData(resultTabPane.getPanel(), getSession(resultTabPane), sql);
					return;
		        }
		        // no granted rows: show the owner's default privileges
		        Info info = resultTabPane.getNode().getInfo();
		        // The columns mirror information_schema.table_privileges so the placeholder looks
		        // like a real result: six rows, one per table privilege, each granted by and to
		        // postgres and marked grantable.
		        String[] colNames = new String[]{"grantor", "grantee", "table_catalog", "table_schema",
		            "table_name", "privilege_type", "is_grantable", "with_hierarchy"};
		        Vector<Object[]> data = new Vector<Object[]>();
		        data.add(getPrivilege(info.getTableCatalog(), info.getTableSchema(), info.getName(), "DELETE"));
		        data.add(getPrivilege(info.getTableCatalog(), info.getTableSchema(), info.getName(), "INSERT"));
		        data.add(getPrivilege(info.getTableCatalog(), info.getTableSchema(), info.getName(), "REFERENCES"));
		        data.add(getPrivilege(info.getTableCatalog(), info.getTableSchema(), info.getName(), "SELECT"));
		        data.add(getPrivilege(info.getTableCatalog(), info.getTableSchema(), info.getName(), "TRIGGER"));
		        data.add(getPrivilege(info.getTableCatalog(), info.getTableSchema(), info.getName(), "UPDATE"));
		        try {
		        	loadData(getSession(resultTabPane), data, colNames, resultTabPane.getPanel());
		        } catch (Exception ex) {
		        	MessageLogger.logStackTrace(ex);
		        }
				return;
        	} else if (resultTabPane.getNode().getNodeType() == STreeNode.NODE_COLUMN) {
        		// The node's info must be a ColumnInfo here, since the column name comes from the
        		// cast.
        		String sql = new StringBuilder(
	        		"select * from information_schema.column_privileges where table_schema = ").
	         		append(toStringLiteral(resultTabPane.getNode().getInfo().getTableSchema())).append(
	         			" and table_name = ").append(toStringLiteral(resultTabPane.getNode().getInfo().getName())).append(
	         				" and column_name = ").append(toStringLiteral(((ColumnInfo) resultTabPane.getNode().getInfo()).
	         					getColumnName())).append(
	         						" order by privilege_type ").toString();
        		showData(resultTabPane.getPanel(), getSession(resultTabPane), sql);
				return;
			} else if (resultTabPane.getNode().getNodeType() == STreeNode.NODE_FUNCTION) {
				String sql = new StringBuilder(
		        		"select * from information_schema.routine_privileges where routine_schema = ").
		         	append(toStringLiteral(resultTabPane.getNode().getInfo().getTableSchema())).append(
		         		" and routine_name = ").append(toStringLiteral(resultTabPane.getNode().getInfo().getName())).append(
		         			" order by privilege_type ").toString();
		        showData(resultTabPane.getPanel(), getSession(resultTabPane), sql);
		        return;
			} 
		} else {
			super.loadTab(resultTabPane, tabTitle);
		}
	}
	
	/**
	 * Builds an escape-string literal, doubling backslashes first and then single quotes so that
	 * both stay inside the literal. O'Brien\x becomes E'O''Brien\\x', and a null value becomes
	 * E'null'.
	 */
	private static String toStringLiteral(String value) {
		String text = String.valueOf(value);
		return new StringBuilder("E'").append(text.replace("\\", "\\\\").replace("'", "''")).append("'").toString();
	}

	/**
	 * Values follow the column order used by loadTab: grantor and grantee postgres, then catalog,
	 * schema, table, the privilege, is_grantable YES and with_hierarchy NO.
	 */
	private String[] getPrivilege(String catalog, String schema, String table, String privilegeType) {
		String[] objects = {"postgres", "postgres", catalog, schema, table, privilegeType, "YES", "NO"};
		return objects;
	}

	/**
	 * Plain EXPLAIN shows the plan without running the statement; the single-element array holds
	 * that one command.
	 */
	public String[] getExplainSQL(String statement) {
		if (statement == null) {
			return null;
		}
		String[] rc = {"EXPLAIN " + statement};
		return rc;
	}

	/**
	 * Converts the bytes to an escaped bytea literal made of octal escapes.
	 */
	public String getBlobString(byte[] data) {
		if (data == null) {
			return null;
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append("E'");
		for (int i = 0; i < data.length; i++){
			// The Java text "\\\\" is two backslashes. Inside the E'' literal each pair collapses
			// to one, leaving a backslash followed by the octal text from
			// CommonTools.byteToOctStr, which the bytea escape input format reads. An empty array
			// gives E''::bytea.
			buffer.append("\\\\").append(CommonTools.byteToOctStr(data[i]));
		}
		buffer.append("'::bytea");
		return buffer.toString();
	}

	public boolean isFunctionCallEnabled() {
		return true;
	}

	/**
	 * Runs a function and appends a timestamped call line, its output and any error to textArea.
	 * Procedures get only the call line, since no statement is built for them. Nothing happens
	 * when any argument or the connection is null.
	 */
	public void callProcedure(Session session, ProcedureInfo procInfo, GenTextArea textArea) {
		if (procInfo == null || session == null || session.getConnection() == null || textArea == null) {
			return;
		}
        Vector<String> sqls = new Vector<String>();
        ProcedureParamInfo pinfo = null;
        String outSQL = null;
		Statement stat = null;
		ResultSet rs = null;
		try {
			// only functions are invoked, through a SELECT
			if (!procInfo.isProcedure()) {
				outSQL = "";
				// Arguments are the non-RET parameters in order. A null value writes null, and any
				// other value goes through getFormatValue with a single-quote escape. For function
				// s.f with a null first argument and a BIT second argument of value 101, the
				// statement is SELECT s.f ( null, B'101' ).
				for (int i = 0; i < procInfo.getParamsInfo().size(); i++) {
					pinfo = procInfo.getParamsInfo().get(i);
					if (!"RET".equals(pinfo.getParamType())) {
						if (outSQL.length() > 0) {
							outSQL += ", ";
						}
						if (pinfo.getValue() == null) {
							outSQL += "null";
						} else {
							outSQL += getFormatValue(pinfo.getValue().toString(), pinfo, '\'');
						}
					}
				}
				outSQL = new StringBuilder("SELECT ").append(procInfo.getTableSchema()).append(".").append(
						procInfo.getName()).append(" ( ").append(outSQL).append(" ) ").toString();
				sqls.add(outSQL);
			}
			// The call line is written before anything executes, so it appears even when the call
			// then fails.
			textArea.setText(textArea.getText() + Tools.getTimestamp((procInfo.isProcedure() 
					? "Call procedure " : "Call function ") + procInfo.getTableSchema() + "." + 
						procInfo.getName() + "\n"));
			// One plain Statement runs every built SQL. Rows are read through the session's
			// DbSubData, using the column names and types taken from each result set.
			stat = session.getConnection().createStatement();
			String output = "Output : ";
			for (String sql : sqls) {
				// Only statements that return a result set produce an Output line. The result set
				// is closed and cleared after each one, so the finally block does not close it a
				// second time.
				if (stat.execute(sql)) {
					rs = stat.getResultSet();
					String[] colNames = Loader.getColumnNames(rs);
					int[] colTypes = Loader.getColumnTypes(rs);
					Vector<Object[]> data = session.getDbSubData().getDataNew(null, rs, colNames, colTypes, 100, null);
					for (Object[] objs : data) {
						if (objs == null) {
							continue;
						}
						output = "Output : ";
						for (int i = 0; i < objs.length; i++) {
							if (i > 0) {
								output += ",   ";
							}
							output += colNames[i] + " = " + objs[i];
						}
					}
					textArea.setText(textArea.getText() + Tools.getTimestamp(output));
					try {
						if (rs != null) {
							rs.close();
						}
					} catch (Exception ex) {
					} finally {
						rs = null;
					}
				}
			}
		} catch (Exception e) {
		    // Any failure is both appended to the text area and logged. The finally block closes
		    // the result set and the statement, ignoring errors from closing.
		    textArea.setText(textArea.getText() + Tools.getTimestamp("Error : " + e.toString()));
		    MessageLogger.logStackTrace(e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception ex) {
			}
			try {
				if (stat != null) {
					stat.close();
				}
			} catch (Exception ex) {
			}
		}
	}
	
}
