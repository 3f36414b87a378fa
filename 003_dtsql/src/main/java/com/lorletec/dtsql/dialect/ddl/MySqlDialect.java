/*
 * Generates MySQL DDL text for databases, columns, tables, views, indexes, triggers, constraints
 * and routines from the model objects. It also reads server-side definitions back with SHOW CREATE
 * statements over a DatabaseSession connection, and falls back to BaseDialect when that fails.
 * Most builders return an empty string for null or incomplete input and for operations left
 * unsupported, and multi-line builders take the line break from the editor options in
 * ConfigRegistry. Option lists for table and column editors live in static caches of
 * CharsetPropertyCell, which loadCollations and loadEngines fill from information_schema on first
 * use. onConnect probes LIMIT/OFFSET support into dialectType for buildPagedSql, and
 * executeRoutine runs procedures and functions and logs results into a SqlEditor.
 */
package com.lorletec.dtsql.dialect.ddl;

import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.metadata2.JdbcMetadataReader;
import com.lorletec.dtsql.model.Column;
import com.lorletec.dtsql.model.Constraint;
import com.lorletec.dtsql.model.Descriptor;
import com.lorletec.dtsql.model.Group;
import com.lorletec.dtsql.model.IndexColumn;
import com.lorletec.dtsql.model.NamedNode;
import com.lorletec.dtsql.model.Parameter;
import com.lorletec.dtsql.model.Query;
import com.lorletec.dtsql.model.Table;
import com.lorletec.dtsql.db.model.TableNode;
import com.lorletec.dtsql.model.Trigger;
import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.d.dialog.EditorTabs;
import com.lorletec.dtsql.d.dialog.SqlEditor;
import com.lorletec.dtsql.grid.FormField;
import com.lorletec.dtsql.grid.Setting;
import com.lorletec.dtsql.grid.TablePanel;
import com.lorletec.dtsql.grid.cell.CharsetPropertyCell;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.util.SqlUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Declares no fields of its own: dialectType, defaultTableType and the quote character come from
 * BaseDialect, while option lists are kept in static members of CharsetPropertyCell and are shared
 * by every instance.
 */
public final class MySqlDialect extends BaseDialect {

	/**
	 * Builds CREATE DATABASE from the group's catalog alone; a null catalog yields an empty string
	 * rather than a half-built statement.
	 */
	@Override
	public final String renderColumnDef(Group group) {
		return group.getCatalog() == null ? "" : new StringBuffer("CREATE DATABASE ").append(group.getCatalog()).toString();
	}

	/**
	 * Changes between two groups produce no SQL; the result is always empty.
	 */
	@Override
	public final String renderColumnChange(Group oldGroup, Group newGroup) {
		return "";
	}

	/**
	 * Same rule as the create form: DROP DATABASE with the catalog, or an empty string when the
	 * catalog is null.
	 */
	@Override
	public final String renderColumnDrop(Group group) {
		return group.getCatalog() == null ? "" : new StringBuffer("DROP DATABASE ").append(group.getCatalog()).toString();
	}

	/**
	 * Returns ALTER TABLE with the catalog-qualified table, joined unquoted by joinQualified,
	 * followed by DROP COLUMN and the column name; only a null column yields empty.
	 */
	@Override
	public final String addColumnSql(Column column) {
		return column == null ? ""
				: (new StringBuffer("ALTER TABLE ")).append(SqlUtils.joinQualified(column.getCatalog(), column.getObjectName())).append(" DROP COLUMN ").append(column.getName()).toString();
	}

	/**
	 * Produces ALTER TABLE ... ADD with a full column definition, built from name, type, size,
	 * nullability and default. The parts are laid out on separate indented lines.
	 */
	@Override
	public final String createIndexSql(Column column, Vector quotedTypes) {
		// The separator is read from the editor options on each call, so a changed setting applies
		// to the next statement generated.
		String lineSep = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		StringBuffer sql = (new StringBuffer("ALTER TABLE")).append(lineSep).append("    ")
				.append(SqlUtils.joinQualified(column.getCatalog(), column.getObjectName())).append(lineSep).append("ADD").append(lineSep)
				.append("    ").append(column.getName()).append(" ").append(column.getType());
		// Precision and scale are emitted only when positive. Precision 10 with scale 2 gives
		// "(10,2)", precision 10 with scale 0 gives "(10)", and precision 0 drops the parentheses
		// even if a scale is set. Length is not consulted here.
		if (column.getPrecision() > 0) {
			sql.append("(").append(column.getPrecision());
			if (column.getScale() > 0) {
				sql.append(",").append(column.getScale());
			}

			sql.append(")");
		}

		if (!column.isNullable()) {
			sql.append(" NOT NULL");
		}

		// A blank or whitespace-only default is skipped and the value is trimmed.
		// quotedTypes.contains compares with equals, so the type text must match an entry exactly:
		// with "varchar" in the vector, a varchar column with default " abc " becomes DEFAULT
		// 'abc', while a type spelled "VARCHAR" stays unquoted.
		if (column.getDefaultValue() != null && column.getDefaultValue().trim().length() > 0) {
			sql.append(" DEFAULT ");
			if (quotedTypes.contains(column.getType())) {
				sql.append("'");
			}

			sql.append(column.getDefaultValue().trim());
			if (quotedTypes.contains(column.getType())) {
				sql.append("'");
			}
		}

		return sql.toString();
	}

	/**
	 * Produces ALTER TABLE ... MODIFY COLUMN with the new name and type, taking the table from
	 * oldColumn. Nullability and default of newColumn are not part of the output. A null column, a
	 * null table name or a null name on either column returns an empty string.
	 */
	@Override
	public final String alterColumnSql(Column oldColumn, Column newColumn) {
		if (oldColumn != null && newColumn != null && oldColumn.getObjectName() != null && oldColumn.getName() != null && newColumn.getName() != null) {
			String lineSep = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
			StringBuffer sql = (new StringBuffer("ALTER TABLE")).append(lineSep).append("    ")
					.append(SqlUtils.joinQualified(oldColumn.getCatalog(), oldColumn.getObjectName())).append(lineSep).append("MODIFY COLUMN")
					.append(lineSep).append("    ").append(newColumn.getName()).append(" ").append(newColumn.getType());
			// Spacing differs from the ADD form: precision 10 with scale 2 renders as " ( 10, 2 )
			// ".
			if (newColumn.getPrecision() > 0) {
				sql.append(" ( ").append(newColumn.getPrecision());
				if (newColumn.getScale() > 0) {
					sql.append(", ").append(newColumn.getScale());
				}

				sql.append(" ) ");
			}

			return sql.toString();
		} else {
			return "";
		}
	}

	/**
	 * Emits CHANGE COLUMN with the old name followed by the new name and type, so a rename also
	 * restates the type. The same null checks as the MODIFY form apply.
	 */
	@Override
	public final String renameColumnSql(Column oldColumn, Column newColumn) {
		if (oldColumn != null && newColumn != null && oldColumn.getObjectName() != null && oldColumn.getName() != null && newColumn.getName() != null) {
			String lineSep = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
			StringBuffer sql = (new StringBuffer("ALTER TABLE ")).append("    ")
					.append(SqlUtils.joinQualified(oldColumn.getCatalog(), oldColumn.getObjectName())).append(lineSep).append(" CHANGE COLUMN     ")
					.append(oldColumn.getName()).append(lineSep).append("    ").append(newColumn.getName()).append(" ").append(newColumn.getType());
			if (newColumn.getPrecision() > 0) {
				sql.append(" ( ").append(newColumn.getPrecision());
				if (newColumn.getScale() > 0) {
					sql.append(", ").append(newColumn.getScale());
				}

				sql.append(" ) ");
			}

			return sql.toString();
		} else {
			return "";
		}
	}

	/**
	 * Returns empty unless the table, its column vector and getDataTypes() are all non-null. The
	 * statement is built in three stages: column definitions, then primary, foreign and unique key
	 * clauses from the constraint vector, then table options from the property map, ending with a
	 * semicolon.
	 */
	@Override
	public final String createTableSql(TableNode table) {
		if (table != null && table.getColumns() != null && this.getDataTypes() != null) {
			Vector foreignKeys = new Vector();
			Vector uniqueKeys = new Vector();

			int index;
			for (index = 0; index < table.getConstraints().size(); ++index) {
				if (table.getConstraints().get(index) != null) {
					if ("Foreign Key"
							.equalsIgnoreCase(((Table) table.getConstraints().get(index)).getConstraintType())) {
						foreignKeys.add((Table) table.getConstraints().get(index));
					}

					if ("Unique"
							.equalsIgnoreCase(((Table) table.getConstraints().get(index)).getConstraintType())) {
						uniqueKeys.add((Table) table.getConstraints().get(index));
					}
				}
			}

			StringBuffer sql = new StringBuffer();
			String lineSep = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
			sql.append("CREATE TABLE ")
					.append(SqlUtils.joinQualified(table.getCatalog(), table.getObjectName())).append(" ( ").append(lineSep);

			Column column;
			// Null entries in the column vector are skipped. Each definition is written as name,
			// type and size, then the attributes in the order of the checks below.
			for (index = 0; index < table.getColumns().size(); ++index) {
				if ((column = (Column) table.getColumns().elementAt(index)) != null) {
					sql.append("    ").append(column.getName()).append(" ").append(column.getType());
					// Precision wins over length. Precision 10 with scale 2 gives (10,2); with no
					// precision, a length of 255 gives (255).
					if (column.getPrecision() > 0) {
						sql.append("(").append(column.getPrecision());
						if (column.getScale() > 0) {
							sql.append(",").append(column.getScale());
						}

						sql.append(")");
					} else if (column.getLength() > 0) {
						sql.append("(").append(column.getLength()).append(")");
					}

					// Flag properties are stored as strings and count only when equal to "true",
					// ignoring case; any other value or a missing key leaves the keyword out.
					if (column.getProperties().get("Unsigned") != null
							&& "true".equalsIgnoreCase((String) column.getProperties().get("Unsigned"))) {
						sql.append(" UNSIGNED");
					}

					if (column.getProperties().get("Auto Increment") != null
							&& "true".equalsIgnoreCase((String) column.getProperties().get("Auto Increment"))) {
						sql.append(" AUTO_INCREMENT");
					}

					if (column.getProperties().get("Zero Fill") != null
							&& "true".equalsIgnoreCase((String) column.getProperties().get("Zero Fill"))) {
						sql.append(" ZEROFILL");
					}

					// A Character Set of "(none)" means no explicit charset, and the Character
					// Type text, if present, is appended bare instead. Any other charset writes
					// CHARACTER SET, followed by COLLATE unless the collation is missing or
					// "(none)".
					if (column.getProperties().get("Character Set") != null) {
						if ("(none)".equals(column.getProperties().get("Character Set"))) {
							if (column.getProperties().get("Character Type") != null) {
								sql.append(" ").append((String) column.getProperties().get("Character Type"));
							}
						} else {
							sql.append(" CHARACTER SET ")
									.append((String) column.getProperties().get("Character Set"));
							if (column.getProperties().get("Collation") != null
									&& !"(none)".equals(column.getProperties().get("Collation"))) {
								sql.append(" COLLATE ").append((String) column.getProperties().get("Collation"));
							}
						}
					}

					if (column.getProperties().get("On Update Current") != null
							&& "true".equalsIgnoreCase((String) column.getProperties().get("On Update Current"))) {
						sql.append(" ON UPDATE CURRENT_TIMESTAMP");
					}

					// The Values property is wrapped as ('...') verbatim, so it must already hold
					// the inner quotes and commas: a','b yields ('a','b').
					if (column.getProperties().get("Values") != null) {
						sql.append("('").append((String) column.getProperties().get("Values")).append("')");
					}

					if (!column.isNullable()) {
						sql.append(" NOT NULL");
					}

					// quoteValue from BaseDialect formats the default for the column's type; a
					// null or blank result adds nothing.
					String defaultValue;
					if ((defaultValue = quoteValue(column.getDefaultValue(), column.getType())) != null
							&& defaultValue.trim().length() > 0) {
						sql.append(" DEFAULT ").append(defaultValue);
					}

					// Comment text is placed inside single quotes exactly as stored.
					if (column.getProperties().get("Comment") != null
							&& ((String) column.getProperties().get("Comment")).trim().length() > 0) {
						sql.append(" COMMENT '").append((String) column.getProperties().get("Comment"))
								.append("'");
					}

					// The separator is added only before a following column, so the last
					// definition has none; each constraint clause supplies its own leading comma.
					if (index < table.getColumns().size() - 1) {
						sql.append(", ").append(lineSep);
					}
				}
			}

			// Every constraint clause starts with a comma and a blank line, and a constraint with
			// no columns is passed over.
			for (index = 0; index < table.getConstraints().size(); ++index) {
				Table constraint = (Table) table.getConstraints()
						.elementAt(index);
				StringBuffer references;
				if ("Primary Key".equals(constraint.getConstraintType()) && constraint.getColumns().size() > 0) {
					sql.append(",").append(lineSep).append(lineSep);
					sql.append("    PRIMARY KEY (");

					for (int part = 0; part < constraint.getColumns().size(); ++part) {
						if (part > 0) {
							sql.append(",");
						}

						sql.append(
								((Constraint) constraint.getColumns().elementAt(part)).getName());
					}

					sql.append(")");
				} else {
					// The clause is FOREIGN KEY name (columns) followed by a REFERENCES part built
					// in parallel. The first part's getRefColumn opens it, then each part's
					// getRefTable is listed inside the parentheses, with commas kept in step with
					// the column list. getRemarks supplies the ON DELETE action and getUpdateRule
					// the ON UPDATE action, and blank values omit them.
					if ("Foreign Key".equals(constraint.getConstraintType()) && constraint.getColumns().size() > 0) {
						sql.append(",").append(lineSep).append(lineSep);
						sql.append("    FOREIGN KEY ").append(constraint.getName()).append(" (");
						(references = new StringBuffer()).append(" REFERENCES ");

						for (int part = 0; part < constraint.getColumns().size(); ++part) {
							if (part > 0) {
								sql.append(",");
								references.append(",");
							}

							if (part == 0) {
								references.append(((Constraint) constraint.getColumns().elementAt(part))
										.getRefColumn()).append("(");
							}

							sql.append(
									((Constraint) constraint.getColumns().elementAt(part)).getName());
							references.append(
									((Constraint) constraint.getColumns().elementAt(part)).getRefTable());
						}

						references.append(")");
						sql.append(")").append(references.toString());
						if (constraint.getRemarks() != null && constraint.getRemarks().trim().length() > 0) {
							sql.append(lineSep).append("        ON DELETE ")
									.append(constraint.getRemarks());
						}

						if (constraint.getUpdateRule() != null && constraint.getUpdateRule().trim().length() > 0) {
							sql.append(lineSep).append("        ON UPDATE ").append(constraint.getUpdateRule());
						}
					} else if ("Unique".equals(constraint.getConstraintType()) && constraint.getColumns().size() > 0) {
						sql.append(",").append(lineSep).append(lineSep).append("    UNIQUE (");

						for (int part = 0; part < constraint.getColumns().size(); ++part) {
							if (part > 0) {
								sql.append(",");
							}

							sql.append(
									((Constraint) constraint.getColumns().elementAt(part)).getName());
						}

						sql.append(" ) ");
					}
				}
			}

			// After the closing parenthesis, table options are read from the property map and
			// added only when set to something other than their empty or default value.
			sql.append(ConfigRegistry.getChainedEditorOptions().getLineSeparator())
					.append(")");
			if (table.getProperties().get("Engine") != null) {
				sql.append(" ENGINE = ").append((String) table.getProperties().get("Engine"));
			}

			// AUTO_INCREMENT is written only when Engine is also set and parseLongOrZero yields
			// more than zero, so the default "0" offered by getTypeInfo adds nothing.
			if (table.getProperties().get("Engine") != null && SqlUtils.parseLongOrZero((String) table.getProperties().get("Auto Increment"), 0L) > 0L) {
				sql.append(" AUTO_INCREMENT = ")
						.append((String) table.getProperties().get("Auto Increment"));
			}

			if (table.getProperties().get("Average Row Length") != null
					&& SqlUtils.parseLongOrZero((String) table.getProperties()
							.get("Average Row Length"), 0L) > 0L) {
				sql.append(" AVG_ROW_LENGTH = ")
						.append((String) table.getProperties().get("Average Row Length"));
			}

			if (table.getProperties().get("Maximum Rows") != null
					&& SqlUtils.parseLongOrZero((String) table.getProperties().get("Maximum Rows"),
							0L) > 0L) {
				sql.append(" MAX_ROWS = ")
						.append((String) table.getProperties().get("Maximum Rows"));
			}

			// The None default from getTypeInfo matches NONE ignoring case and is skipped.
			if (table.getProperties().get("Insert Method") != null
					&& !"NONE".equalsIgnoreCase((String) table.getProperties().get("Insert Method"))) {
				sql.append(" INSERT_METHOD = ")
						.append((String) table.getProperties().get("Insert Method"));
			}

			if (table.getProperties().get("Password") != null
					&& ((String) table.getProperties().get("Password")).trim().length() > 0) {
				sql.append(" PASSWORD = '")
						.append((String) table.getProperties().get("Password")).append("'");
			}

			// These switches have three states. "Unspecified", or any value other than Enable or
			// Disable, is omitted; Enable maps to 1 and Disable to 0, matching the list built in
			// getTypeInfo.
			if (table.getProperties().get("Checksum") != null
					&& !"Unspecified".equalsIgnoreCase((String) table.getProperties().get("Checksum"))) {
				if ("Enable".equalsIgnoreCase((String) table.getProperties().get("Checksum"))) {
					sql.append(" CHECKSUM = 1");
				} else if ("Disable".equalsIgnoreCase((String) table.getProperties().get("Checksum"))) {
					sql.append(" CHECKSUM = 0");
				}
			}

			if (table.getProperties().get("Row Format") != null) {
				sql.append(" ROW_FORMAT = ")
						.append((String) table.getProperties().get("Row Format"));
			}

			if (table.getProperties().get("Pack Keys") != null
					&& !"Unspecified".equalsIgnoreCase((String) table.getProperties().get("Pack Keys"))) {
				if ("Enable".equalsIgnoreCase((String) table.getProperties().get("Pack Keys"))) {
					sql.append(" PACK_KEYS = 1");
				} else if ("Disable".equalsIgnoreCase((String) table.getProperties().get("Pack Keys"))) {
					sql.append(" PACK_KEYS = 0");
				}
			}

			if (table.getProperties().get("Delay Key Write") != null
					&& !"Unspecified".equalsIgnoreCase((String) table.getProperties().get("Delay Key Write"))) {
				if ("Enable"
						.equalsIgnoreCase((String) table.getProperties().get("Delay Key Write"))) {
					sql.append(" DELAY_KEY_WRITE = 1");
				} else if ("Disable"
						.equalsIgnoreCase((String) table.getProperties().get("Delay Key Write"))) {
					sql.append(" DELAY_KEY_WRITE = 0");
				}
			}

			if (table.getProperties().get("Data Directory") != null
					&& ((String) table.getProperties().get("Data Directory")).trim().length() > 0) {
				sql.append(" DATA DIRECTORY = '")
						.append((String) table.getProperties().get("Data Directory")).append("'");
			}

			if (table.getProperties().get("Index Directory") != null
					&& ((String) table.getProperties().get("Index Directory")).trim().length() > 0) {
				sql.append(" INDEX DIRECTORY = '")
						.append((String) table.getProperties().get("Index Directory")).append("'");
			}

			// "(none)" is the editor default for Character Set and Collation and means the option
			// is left out.
			if (table.getProperties().get("Character Set") != null && !"(none)".equalsIgnoreCase((String) table.getProperties().get("Character Set"))) {
				sql.append(" CHARACTER SET = ")
						.append((String) table.getProperties().get("Character Set"));
			}

			if (table.getProperties().get("Collation") != null
					&& !"(none)".equalsIgnoreCase((String) table.getProperties().get("Collation"))) {
				sql.append(" COLLATE = ").append((String) table.getProperties().get("Collation"));
			}

			// The semicolon is appended only here, so column and constraint builders above never
			// end the statement.
			return sql.append(";").toString();
		} else {
			return "";
		}
	}

	/**
	 * Runs SHOW CREATE TABLE with catalog and name appended unquoted and reads the "Create Table"
	 * column of the first row. The text goes through replaceIfAbsent together with the quoted bare
	 * name and the quoted catalog-qualified name, both built with getQuoteChar. With no
	 * connection, no row, a null column or an exception (which is logged), the BaseDialect result
	 * is returned.
	 */
	@Override
	public final String readCreateTableSql(DatabaseSession session, TableNode table) {
		if (session != null && session.getConnection() != null) {
			PreparedStatement statement = null;
			ResultSet resultSet = null;
			try {
				statement = session.getConnection().prepareStatement((new StringBuilder("SHOW CREATE TABLE "))
						.append(table.getCatalog()).append(".").append(table.getObjectName()).toString());
				resultSet = statement.executeQuery();
				String createSql;
				if (resultSet.next() && (createSql = resultSet.getString("Create Table")) != null) {
					return replaceIfAbsent(createSql, new StringBuilder(
							String.valueOf(this.getQuoteChar())).append(table.getObjectName())
							.append(this.getQuoteChar()).toString(), (new StringBuilder(
									String.valueOf(this.getQuoteChar()))).append(table.getCatalog())
									.append(this.getQuoteChar()).append(".")
							.append(this.getQuoteChar()).append(table.getObjectName())
							.append(this.getQuoteChar()).toString());
				}
			} catch (Exception e) {
				ErrorLog.log(e);
			} finally {
				// Statement and result set are released on every path, including the early return.
				SqlUtils.closeQuietly(statement, resultSet);
			}
		}
		return super.readCreateTableSql(session, table);
	}

	/**
	 * Both names are catalog-qualified and unquoted; either table being null gives an empty
	 * string.
	 */
	@Override
	public final String renameTableSql(TableNode oldTable, TableNode newTable) {
		return oldTable != null && newTable != null
				? (new StringBuffer("ALTER TABLE ")).append(SqlUtils.joinQualified(oldTable.getCatalog(), oldTable.getObjectName())).append(" RENAME TO ").append(SqlUtils.joinQualified(newTable.getCatalog(), newTable.getObjectName())).toString()
				: "";
	}

	/**
	 * Returns TRUNCATE TABLE with the name quoted through quoteQualified and getQuoteChar; only a
	 * null table yields empty.
	 */
	@Override
	public final String dropTableSql(TableNode table) {
		if (table == null) {
			return "";
		} else {
			return (new StringBuilder("TRUNCATE TABLE "))
					.append(SqlUtils.quoteQualified(table.getCatalog(), table.getObjectName(), this.getQuoteChar()))
					.toString();
		}
	}

	/**
	 * Returns DROP TABLE with the catalog-qualified name joined unquoted.
	 */
	@Override
	public final String truncateTableSql(TableNode table) {
		if (table == null) {
			return "";
		} else {
			return (new StringBuilder("DROP TABLE ")).append(SqlUtils.joinQualified(table.getCatalog(), table.getObjectName())).toString();
		}
	}

	/**
	 * Builds CREATE VIEW name AS followed by the stored view text; without view text an empty
	 * string is returned.
	 */
	@Override
	public final String getDropTableSql(TableNode view) {
		StringBuffer sql;
		if (view != null && view.getViewText() != null) {
			(sql = new StringBuffer()).append("CREATE VIEW ")
					.append(SqlUtils.joinQualified(view.getCatalog(), view.getObjectName()))
					.append(" AS ").append(view.getViewText());
			return sql.toString();
		} else {
			return "";
		}
	}

	/**
	 * Follows the same pattern as the table reader, using SHOW CREATE VIEW and its "Create VIEW"
	 * column; JDBC matches column labels ignoring case.
	 */
	@Override
	public final String getDropTableSqlFor(DatabaseSession session, TableNode view) {
		if (session != null && session.getConnection() != null) {
			PreparedStatement statement = null;
			ResultSet resultSet = null;
			try {
				statement = session.getConnection().prepareStatement((new StringBuilder("SHOW CREATE VIEW "))
						.append(view.getCatalog()).append(".").append(view.getObjectName()).toString());
				resultSet = statement.executeQuery();
				String createSql;
				if (resultSet.next() && (createSql = resultSet.getString("Create VIEW")) != null) {
					return replaceIfAbsent(createSql,
							(new StringBuilder(String.valueOf(this.getQuoteChar())))
									.append(view.getObjectName()).append(this.getQuoteChar()).toString(),
							(new StringBuilder(String.valueOf(this.getQuoteChar())))
									.append(view.getCatalog()).append(this.getQuoteChar())
									.append(".").append(this.getQuoteChar())
									.append(view.getObjectName()).append(this.getQuoteChar()).toString());
				}
			} catch (Exception e) {
				ErrorLog.log(e);
			} finally {
				SqlUtils.closeQuietly(statement, resultSet);
			}
		}
		return super.getDropTableSqlFor(session, view);
	}

	/**
	 * No rename statement is produced; the result is always empty.
	 */
	@Override
	public final String renameTableSqlTo(TableNode oldView, TableNode newView) {
		return "";
	}

	/**
	 * Returns DROP VIEW with the catalog-qualified name, or empty for a null view.
	 */
	@Override
	public final String getCommentTableSql(TableNode view) {
		return view == null ? ""
				: (new StringBuilder("DROP VIEW ")).append(SqlUtils.joinQualified(view.getCatalog(), view.getObjectName())).toString();
	}

	/**
	 * Needs a node with at least one child and an index name. A name equal to PRIMARY after
	 * trimming (exact case) becomes ALTER TABLE ... ADD PRIMARY KEY over the children's column
	 * names. Any other name becomes CREATE [UNIQUE] INDEX name ON table (columns).
	 */
	@Override
	public final String createViewSql(NamedNode index) {
		if (index != null && index.getChildren().size() != 0 && index.getIndexName() != null) {
			String lineSep = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
			StringBuffer sql;
			int position;
			if ("PRIMARY".equals(index.getIndexName().trim())) {
				sql = (new StringBuffer("ALTER TABLE")).append(lineSep).append("    ")
						.append(SqlUtils.joinQualified(index.getCatalog(), index.getObjectName()))
						.append(lineSep).append("ADD").append(lineSep)
						.append("    PRIMARY KEY ( ");

				for (position = 0; position < index.getChildren().size(); ++position) {
					if (position > 0) {
						sql.append(", ");
					}

					sql.append(((IndexColumn) index.getChildren().get(position))
							.getColumnName());
				}

				sql.append(" ) ");
				return sql.toString();
			} else {
				// Uniqueness is read from the first child only: UNIQUE is added when its
				// isNonUnique is false.
				sql = new StringBuffer("CREATE ");
				if (index.getChildren().get(0) != null
						&& !((IndexColumn) index.getChildren().get(0)).isNonUnique()) {
					sql.append("UNIQUE ");
				}

				sql.append("INDEX ")
						.append(index.getIndexName()).append(ConfigRegistry.getChainedEditorOptions()
								.getLineSeparator())
						.append("ON ")
						.append(
								SqlUtils.joinQualified(index.getCatalog(), index.getObjectName()))
						.append(" (");
				// first records whether a column has been written yet, so skipped null children
				// never leave a leading or doubled comma. For children a, null, b the list is "a,
				// b".
				int first = 1;

				for (position = 0; position < index.getChildren().size(); ++position) {
					if (index.getChildren().get(position) != null) {
						if (first == 0) {
							sql.append(", ");
						}

						sql.append(((IndexColumn) index.getChildren().get(position))
								.getColumnName());
						// A child whose expression equals DESC in any case gets a DESC suffix;
						// anything else keeps the default order.
						if ("DESC".equalsIgnoreCase(((IndexColumn) index.getChildren()
								.get(position)).getExpression())) {
							sql.append(" DESC");
						}

						first = 0;
					}
				}

				sql.append(")");
				return sql.toString();
			}
		} else {
			return "";
		}
	}

	/**
	 * Index changes produce no SQL; the result is always empty.
	 */
	@Override
	public final String alterViewSql(NamedNode oldIndex, NamedNode newIndex) {
		return "";
	}

	/**
	 * Returns null, not an empty string, when the node or its index name is missing. PRIMARY,
	 * matched ignoring case here, becomes ALTER TABLE with the quoted table and DROP PRIMARY KEY;
	 * any other index becomes DROP INDEX name ON table.
	 */
	@Override
	public final String addNodeActions(NamedNode index) {
		return index != null && index.getIndexName() != null
				? ("PRIMARY".equalsIgnoreCase(index.getIndexName().trim())
						? (new StringBuffer("ALTER TABLE "))
								.append(SqlUtils.quoteQualified(index.getCatalog(), index.getObjectName(), this.getQuoteChar())).append(" DROP PRIMARY KEY ").toString()
						: (new StringBuilder("DROP INDEX ")).append(index.getIndexName()).append(" ON ").append(SqlUtils.joinQualified(index.getCatalog(), index.getObjectName())).toString())
				: null;
	}

	/**
	 * Builds CREATE TRIGGER named from the catalog and getText. getPostfix precedes the event
	 * list, and the getItems entries are joined with OR, so items INSERT and UPDATE give "INSERT
	 * OR UPDATE". Then come ON table, FOR EACH with getPrefix, two blank lines and the body.
	 */
	@Override
	public final String createProcedureSql(Trigger trigger) {
		if (trigger == null) {
			return "";
		} else {
			String lineSep = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
			StringBuffer sql = (new StringBuffer("CREATE TRIGGER ")).append(SqlUtils.joinQualified(trigger.getCatalog(), trigger.getText()))
					.append(lineSep).append("    ").append(trigger.getPostfix()).append(" ");

			for (int event = 0; event < trigger.getItems().size(); ++event) {
				if (event > 0) {
					sql.append(" OR ");
				}

				sql.append((String) trigger.getItems().get(event));
			}

			sql.append(lineSep);
			return sql.append("    ON ").append(SqlUtils.joinQualified(trigger.getCatalog(), trigger.getObjectName())).append(lineSep)
					.append("    FOR EACH ").append(trigger.getPrefix()).append(lineSep).append(lineSep).append(lineSep)
					.append(trigger.getBody()).toString();
		}
	}

	/**
	 * Reads the "SQL Original Statement" column of SHOW CREATE TRIGGER and returns it unchanged,
	 * without the name replacement the table, view and routine readers apply. Failures are logged
	 * and fall back to BaseDialect.
	 */
	@Override
	public final String createProcedureSqlFor(DatabaseSession session, Trigger trigger) {
		if (session != null && session.getConnection() != null) {
			PreparedStatement statement = null;
			ResultSet resultSet = null;
			try {
				statement = session.getConnection()
						.prepareStatement(new StringBuilder("SHOW CREATE TRIGGER ")
								.append(trigger.getCatalog()).append(".").append(trigger.getText()).toString());
				resultSet = statement.executeQuery();
				String createSql;
				if (resultSet.next() && (createSql = resultSet.getString("SQL Original Statement")) != null) {
					return createSql;
				}
			} catch (Exception e) {
				ErrorLog.log(e);
			} finally {
				SqlUtils.closeQuietly(statement, resultSet);
			}
		}
		return super.createProcedureSqlFor(session, trigger);
	}

	/**
	 * Trigger changes produce no SQL; the result is always empty.
	 */
	@Override
	public final String alterProcedureSql(Trigger oldTrigger, Trigger newTrigger) {
		return "";
	}

	/**
	 * The trigger name is taken from getText, joined with the catalog.
	 */
	@Override
	public final String dropProcedureSql(Trigger trigger) {
		return trigger == null ? ""
				: (new StringBuffer("DROP TRIGGER ")).append(SqlUtils.joinQualified(trigger.getCatalog(), trigger.getText())).toString();
	}

	/**
	 * Dispatches on the exact constraint type string. Check, Primary Key, Foreign Key and Unique
	 * each produce an ALTER TABLE ... ADD form. Any other type returns empty, and so does a
	 * foreign or unique key whose column list is empty or starts with null.
	 */
	@Override
	public final String createTriggerSql(Table constraint) {
		if (constraint == null) {
			return "";
		} else {
			String lineSep = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
			StringBuffer sql = new StringBuffer();
			// The check condition is placed between parentheses as written, after the constraint
			// name.
			if ("Check".equals(constraint.getConstraintType())) {
				return sql.append("ALTER TABLE").append(lineSep).append("    ")
						.append(SqlUtils.joinQualified(constraint.getCatalog(), constraint.getObjectName())).append(lineSep)
						.append("ADD CONSTRAINT").append(lineSep).append("    ")
						.append(constraint.getName()).append(lineSep).append("CHECK  ( ")
						.append(constraint.getCheckCondition()).append(" ) ").toString();
			} else {
				int part;
				if ("Primary Key".equals(constraint.getConstraintType())) {
					sql.append("ALTER TABLE").append(lineSep).append("    ")
							.append(SqlUtils.joinQualified(constraint.getCatalog(), constraint.getObjectName())).append(lineSep)
							.append("ADD").append(lineSep).append("    PRIMARY KEY ( ");

					for (part = 0; part < constraint.getColumns().size(); ++part) {
						if (part > 0) {
							sql.append(", ");
						}

						sql.append(((Constraint) constraint.getColumns().get(part)).getName());
					}

					sql.append(" ) ");
					return sql.toString();
				} else if ("Foreign Key".equals(constraint.getConstraintType())) {
					// The REFERENCES target is joined from the first part's getDeleteRule and
					// getRefColumn. Each non-null part then adds its name to the key list and its
					// getRefTable to the referenced list, in the same position.
					if (constraint.getColumns().size() != 0
							&& constraint.getColumns().get(0) != null) {
						Constraint firstColumn = (Constraint) constraint.getColumns().get(0);
						sql.append("ALTER TABLE").append(lineSep).append("    ").append(SqlUtils.joinQualified(constraint.getCatalog(), constraint.getObjectName()))
								.append(lineSep).append("ADD").append(lineSep)
								.append("    FOREIGN KEY ( ");
						StringBuffer references = new StringBuffer("    REFERENCES ").append(
								SqlUtils.joinQualified(firstColumn.getDeleteRule(), firstColumn.getRefColumn()))
								.append("(");

						for (part = 0; part < constraint.getColumns().size(); ++part) {
							if (constraint.getColumns().get(part) != null) {
								if (part > 0) {
									sql.append(", ");
									references.append(", ");
								}

								sql.append(((Constraint) constraint.getColumns().get(part)).getName());
								references.append(((Constraint) constraint.getColumns().get(part)).getRefTable());
							}
						}

						sql.append(" ) ").append(lineSep).append(references).append(" ) ");
						return sql.toString();
					} else {
						return "";
					}
				} else if ("Unique".equals(constraint.getConstraintType())) {
					// Produces ADD CONSTRAINT name UNIQUE over the parts' names, in vector order.
					if (constraint.getColumns().size() != 0
							&& constraint.getColumns().get(0) != null) {
						sql.append("ALTER TABLE").append(lineSep).append("    ").append(SqlUtils.joinQualified(constraint.getCatalog(), constraint.getObjectName())).append(lineSep)
								.append("ADD CONSTRAINT ").append(constraint.getName())
								.append(lineSep).append("    UNIQUE ( ");

						for (part = 0; part < constraint.getColumns().size(); ++part) {
							if (part > 0) {
								sql.append(", ");
							}

							sql.append(((Constraint) constraint.getColumns().get(part)).getName());
						}

						sql.append(" ) ");
						return sql.toString();
					} else {
						return "";
					}
				} else {
					return "";
				}
			}
		}
	}

	/**
	 * Each recognized type yields an ALTER TABLE drop form against the quoted qualified table:
	 * Foreign Key drops by constraint name, Primary Key needs no name, and Check and Unique drop
	 * an index by the constraint name. Unrecognized types give an empty string.
	 */
	@Override
	public final String dropTriggerSql(Table constraint) {
		if (constraint == null) {
			return "";
		} else {
			String lineSep = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
			if ("Check".equals(constraint.getConstraintType())) {
				return (new StringBuffer("ALTER TABLE "))
						.append("    ")
						.append(SqlUtils.quoteQualified(constraint.getCatalog(), constraint.getObjectName(), this.getQuoteChar()))
						.append(lineSep).append(" DROP INDEX ").append(constraint.getName()).toString();
			} else if ("Foreign Key".equals(constraint.getConstraintType())) {
				return (new StringBuffer("ALTER TABLE "))
						.append("    ")
						.append(SqlUtils.quoteQualified(constraint.getCatalog(), constraint.getObjectName(), this.getQuoteChar()))
						.append(lineSep).append(" DROP FOREIGN KEY     ").append(constraint.getName())
						.append(lineSep).toString();
			} else if ("Primary Key".equals(constraint.getConstraintType())) {
				return (new StringBuffer("ALTER TABLE "))
						.append("    ")
						.append(SqlUtils.quoteQualified(constraint.getCatalog(), constraint.getObjectName(), this.getQuoteChar()))
						.append(lineSep).append(" DROP PRIMARY KEY ").append(lineSep).toString();
			} else if ("Unique".equals(constraint.getConstraintType())) {
				return (new StringBuffer("ALTER TABLE")).append(lineSep)
						.append("    ").append(SqlUtils.quoteQualified(constraint.getCatalog(), constraint.getObjectName(), this.getQuoteChar()))
						.append(lineSep).append("DROP INDEX").append(lineSep).append("    ")
						.append(constraint.getName()).append(lineSep).toString();
			} else {
				return "";
			}
		}
	}

	/**
	 * Has four shapes depending on isProcedure and isEnabled. When enabled, the stored parameter
	 * text and body text are used verbatim. When not, the parameter list is built from getItems
	 * and a commented template body is appended.
	 */
	@Override
	public final String createFunctionSql(Query routine) {
		if (routine == null) {
			return "";
		} else {
			String lineSep = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
			int position;
			StringBuffer sql;
			if (routine.isProcedure()) {
				if (routine.isEnabled()) {
					return (new StringBuffer("CREATE PROCEDURE "))
							.append(
									SqlUtils.quoteQualified(routine.getCatalog(), routine.getObjectName(), this.getQuoteChar()))
							.append(" ( ").append(routine.getParameterText()).append(" ) ")
							.append(lineSep).append(routine.getBodyText()).toString();
				}

				sql = (new StringBuffer("CREATE PROCEDURE "))
						.append(
								SqlUtils.quoteQualified(routine.getCatalog(), routine.getObjectName(), this.getQuoteChar()))
						.append(" ( ");

				// Each parameter renders as direction, name and type, then a size where length
				// wins over precision. Length 20 gives "( 20 )"; otherwise precision 10 with scale
				// 2 gives "( 10, 2 )", so IN qty decimal renders as "IN qty decimal( 10, 2 )".
				for (position = 0; position < routine.getItems().size(); ++position) {
					if (position > 0) {
						sql.append(", ");
					}

					sql.append(((Parameter) routine.getItems().elementAt(position)).getDirection())
							.append(" ")
							.append(((Parameter) routine.getItems().elementAt(position)).getParamName())
							.append(" ")
							.append(((Parameter) routine.getItems().elementAt(position)).getType());
					if (((Parameter) routine.getItems().elementAt(position)).getLength() > 0) {
						sql.append("( ").append(
								((Parameter) routine.getItems().elementAt(position)).getLength())
								.append(" )");
					} else if (((Parameter) routine.getItems().elementAt(position)).getPrecision() > 0) {
						sql.append("( ").append(
								((Parameter) routine.getItems().elementAt(position)).getPrecision());
						if (((Parameter) routine.getItems().elementAt(position)).getScale() > 0) {
							sql.append(", ").append(
									((Parameter) routine.getItems().elementAt(position)).getScale());
						}

						sql.append(" )");
					}
				}

				return sql.append(" ) ").append(lineSep).append(lineSep).append("BEGIN").append(lineSep)
						.append("    -- Procedure Body : reads data").append(lineSep)
						.append("    -- Sample : ").append(lineSep)
						.append("    -- SELECT COUNT(*) INTO OutParam FROM information_schema.files; ")
						.append(lineSep).append(lineSep).append("END").toString();
			} else if (routine.isEnabled()) {
				// The return type is lowered and cut down to its bare type. "VARCHAR(10) CHARSET
				// utf8" becomes "varchar(10) charset utf8", where charset starts at 12, so the
				// first 11 characters "varchar(10)" are kept. "int unsigned" has no charset and is
				// cut at the first space to "int". A null return type leaves RETURNS followed
				// directly by the body.
				String returnType = "";
				if (routine.getReturnType() != null) {
					String typeText;
					if ((position = (typeText = routine.getReturnType().trim().toLowerCase()).indexOf("charset")) > 0) {
						typeText = typeText.substring(0, position - 1);
					} else if (typeText.indexOf(" ") > 0) {
						typeText = typeText.substring(0, typeText.indexOf(" "));
					}

					returnType = new StringBuilder(String.valueOf(typeText)).append(ConfigRegistry
							.getChainedEditorOptions().getLineSeparator()).toString();
				}

				return (new StringBuffer("CREATE FUNCTION "))
						.append(
								SqlUtils.quoteQualified(routine.getCatalog(), routine.getObjectName(), this.getQuoteChar()))
						.append(" (").append(routine.getParameterText()).append(")\nRETURNS ")
						.append(returnType).append(routine.getBodyText()).toString();
			} else {
				// Parameters here carry no direction, only name, type and size under the same
				// length-before-precision rule; RETURNS uses getReturnType untouched.
				sql = new StringBuffer("CREATE FUNCTION ");
				sql.append(
						SqlUtils.quoteQualified(routine.getCatalog(), routine.getObjectName(), this.getQuoteChar()))
						.append(" ( ");

				for (position = 0; position < routine.getItems().size(); ++position) {
					if (position > 0) {
						sql.append(", ");
					}

					sql.append(
							((Parameter) routine.getItems().elementAt(position)).getParamName())
							.append(" ")
							.append(((Parameter) routine.getItems().elementAt(position)).getType());
					if (((Parameter) routine.getItems().elementAt(position)).getLength() > 0) {
						sql.append("( ").append(
								((Parameter) routine.getItems().elementAt(position)).getLength())
								.append(" )");
					} else if (((Parameter) routine.getItems().elementAt(position)).getPrecision() > 0) {
						sql.append("( ").append(
								((Parameter) routine.getItems().elementAt(position)).getPrecision());
						if (((Parameter) routine.getItems().elementAt(position)).getScale() > 0) {
							sql.append(", ").append(
									((Parameter) routine.getItems().elementAt(position)).getScale());
						}

						sql.append(" )");
					}
				}

				return sql.append(" ) ").append(lineSep)
						.append("RETURNS ").append(routine.getReturnType()).append(lineSep).append(lineSep)
						.append("    -- Function Body : reads data").append(lineSep)
						.append("    -- Sample : ").append(lineSep)
						.append("    --   RETURN MIN   ( 11, 12)                    -- (IF RETURNS : BIGINT, INTEGER")
						.append(lineSep)
						.append("    --   RETURN CONCAT('Test', ' Function')        -- (IF RETURNS : CHAR,   VARCHAR")
						.append(lineSep).toString();
			}
		}
	}

	/**
	 * Picks SHOW CREATE PROCEDURE or SHOW CREATE FUNCTION by isProcedure and reads the matching
	 * "Create Procedure" or "Create Function" column. It then applies the same quoted-name
	 * replacement as the table reader. A failure or null text falls back to BaseDialect.
	 */
	@Override
	public final String createFunctionSqlFor(DatabaseSession session, Query routine) {
		if (session != null && session.getConnection() != null) {
			PreparedStatement statement = null;
			ResultSet resultSet = null;
			try {
				if (routine.isProcedure()) {
					statement = session.getConnection()
							.prepareStatement(new StringBuilder("SHOW CREATE PROCEDURE ")
									.append(routine.getCatalog()).append(".")
									.append(routine.getObjectName()).toString());
				} else {
					statement = session.getConnection()
							.prepareStatement(new StringBuilder("SHOW CREATE FUNCTION ")
									.append(routine.getCatalog()).append(".")
									.append(routine.getObjectName()).toString());
				}

				resultSet = statement.executeQuery();
				if (resultSet.next()) {
					String createSql;
					if (routine.isProcedure()) {
						createSql = resultSet.getString("Create Procedure");
					} else {
						createSql = resultSet.getString("Create Function");
					}

					if (createSql != null) {
						return replaceIfAbsent(createSql,
								(new StringBuilder(String.valueOf(this.getQuoteChar())))
										.append(routine.getObjectName()).append(this.getQuoteChar()).toString(),
								(new StringBuilder(String.valueOf(this.getQuoteChar())))
										.append(routine.getCatalog()).append(this.getQuoteChar())
										.append(".").append(this.getQuoteChar())
										.append(routine.getObjectName()).append(this.getQuoteChar())
										.toString());
					}
				}
			} catch (Exception e) {
				ErrorLog.log(e);
			} finally {
				SqlUtils.closeQuietly(statement, resultSet);
			}
		}
		return super.createFunctionSqlFor(session, routine);
	}

	@Override
	public final String alterFunctionSql(Query oldRoutine, Query newRoutine) {
		return "";
	}

	/**
	 * Requires an object name, then chooses DROP PROCEDURE or DROP FUNCTION with the quoted
	 * qualified name.
	 */
	@Override
	public final String dropFunctionSql(Query routine) {
		if (routine != null && routine.getObjectName() != null) {
			return routine.isProcedure()
					? (new StringBuffer("DROP PROCEDURE "))
							.append(SqlUtils.quoteQualified(routine.getCatalog(), routine.getObjectName(), this.getQuoteChar()))
							.toString()
					: (new StringBuffer("DROP FUNCTION "))
							.append(SqlUtils.quoteQualified(routine.getCatalog(), routine.getObjectName(), this.getQuoteChar()))
							.toString();
		} else {
			return "";
		}
	}

	/**
	 * Synonym statements are never produced; all three synonym methods return empty strings.
	 */
	@Override
	public final String createSynonymSql(Descriptor synonym) {
		return "";
	}

	@Override
	public final String alterSynonymSql(Descriptor oldSynonym, Descriptor newSynonym) {
		return "";
	}

	@Override
	public final String dropSynonymSql(Descriptor synonym) {
		return "";
	}

	/**
	 * Builds the table-option form as a map keyed 0, 1, 2 and onward in insertion order, each
	 * value a row map with the label at key 0 and the editor at key 1. The collation and engine
	 * caches are filled on first call when a connection is given. The engine list is kept through
	 * CharsetPropertyCell.setCollations and read back with getCollations.
	 */
	@Override
	public final HashMap getTypeInfo(Connection connection) {
		HashMap options = new HashMap();
		// loadCollations runs only while the per-charset cache is null; once it is set, even after
		// a failed query, it is not reloaded.
		if (CharsetPropertyCell.getCollationsByCharset() == null) {
			loadCollations(connection);
		}

		if (CharsetPropertyCell.getCollations() == null) {
			loadEngines(connection);
		}

		Vector booleanValues;
		(booleanValues = new Vector()).add("true");
		booleanValues.add("false");
		Vector switchValues;
		(switchValues = new Vector()).add("Unspecified");
		switchValues.add("Enable");
		switchValues.add("Disable");
		Vector insertMethods;
		(insertMethods = new Vector()).add("None");
		insertMethods.add("First");
		insertMethods.add("Last");
		Vector rowFormats;
		(rowFormats = new Vector()).add("Default");
		rowFormats.add("Dynamic");
		rowFormats.add("Fixed");
		rowFormats.add("Compressed");
		Vector collations;
		(collations = new Vector()).add("(none)");
		addOption(options, new Setting("Auto Increment", null, "0"));
		addOption(options, new Setting("Average Row Length", null, "0"));
		addOption(options, new Setting("Character Set",
				CharsetPropertyCell.getCharsetNames(), "(none)"));
		// Character Set was added at key 2 and Collation at key 3, so right after this call
		// size()-2 is 2 and size()-1 is 3. Adding another option between these two would break the
		// link made below.
		addOption(options, new Setting("Collation", collations, "(none)"));
		// the character set field drives the collation field added right after it
		((FormField) ((HashMap) options.get(options.size() - 2)).get(1)).getChildren()
				.add((FormField) ((HashMap) options.get(Integer.valueOf(options.size() - 1)))
						.get(Integer.valueOf(1)));
		addOption(options, new Setting("Checksum", switchValues, "Unspecified"));
		addOption(options, new Setting("Data Directory", null, ""));
		addOption(options, new Setting("Delay Key Write", switchValues, "Unspecified"));
		// Engine offers the engine names read from the server and preselects the one reported as
		// DEFAULT, or "" if there is none.
		addOption(options, new Setting("Engine", CharsetPropertyCell.getCollations(),
				CharsetPropertyCell.getSelectedCharset()));
		addOption(options, new Setting("Index Directory", null, ""));
		addOption(options, new Setting("Insert Method", insertMethods, "None"));
		addOption(options, new Setting("Maximum Rows", null, "0"));
		addOption(options, new Setting("Minimum Rows", null, "0"));
		addOption(options, new Setting("Pack Keys", switchValues, "Unspecified"));
		addOption(options, new Setting("Password", null, ""));
		addOption(options, new Setting("Row Format", rowFormats, "Default"));
		return options;
	}

	/**
	 * Appends a two-cell row under the next integer key, so keys stay dense from 0 to n-1 as long
	 * as the map only grows through this method. The label repeats the setting name. The editor
	 * gets kind 3 when there is no value list and kind 2 when there is one, and it always carries
	 * the setting's default value.
	 */
	private static void addOption(HashMap options, Setting setting) {
		HashMap row = new HashMap();
		FormField label = new FormField(0, new Setting(setting.getName(),
				null, setting.getName()), false, null);
		CharsetPropertyCell editor;
		if (setting.getValues() == null) {
			editor = new CharsetPropertyCell(3,
					new Setting(setting.getName(), null, setting.getValue()), false,
					null);
		} else {
			editor = new CharsetPropertyCell(2, new Setting(
					setting.getName(), setting.getValues(), setting.getValue()), false,
					null);
		}

		row.put(0, label);
		row.put(1, editor);
		options.put(options.size(), row);
	}

	/**
	 * Makes sure the static caches used by column property editors exist, then returns a new
	 * CharsetPropertyCell set up with this dialect's length and scale type lists. The caches are
	 * built only while null and are shared afterwards.
	 */
	@Override
	public final FormField createMetadataEntry(Connection connection, int fieldType,
			Setting setting, boolean editable, TablePanel panel) {
		if (CharsetPropertyCell.getCollationsByCharset() == null) {
			loadCollations(connection);
		}

		// The character types are fixed to ASCII, Binary and Unicode; the text column types offer
		// them with ASCII as default.
		if (CharsetPropertyCell.getCharacterTypes() == null) {
			Vector characterTypes;
			(characterTypes = new Vector()).add("ASCII");
			characterTypes.add("Binary");
			characterTypes.add("Unicode");
			CharsetPropertyCell.setCharacterTypes(characterTypes);
		}

		// Maps lowercase type names to the property Settings offered for that type, with a
		// "default" entry holding only Comment. Setting objects are shared: the one comment
		// Setting appears in every list, and each integer or decimal type shares a single Vector.
		// Most property names here are the keys createTableSql reads.
		if (CharsetPropertyCell.getTypeOptions() == null) {
			HashMap typeOptions = new HashMap();
			Vector booleanValues;
			(booleanValues = new Vector()).add("true");
			booleanValues.add("false");
			Vector collations;
			(collations = new Vector()).add("(none)");
			Setting autoIncrement = new Setting("Auto Increment", booleanValues, "false");
			Setting unsigned = new Setting("Unsigned", booleanValues, "false");
			Setting zeroFill = new Setting("Zero Fill", booleanValues, "false");
			Setting onUpdateCurrent = new Setting("On Update Current", booleanValues, "false");
			Setting textCharset = new Setting("Character Set",
					CharsetPropertyCell.getCharsetNames(), "(none)");
			Setting varcharCharset = new Setting("Character Set",
					CharsetPropertyCell.getCharsetNames(), "(none)");
			Setting characterType = new Setting("Character Type",
					CharsetPropertyCell.getCharacterTypes(), "ASCII");
			Setting collation = new Setting("Collation", collations, "(none)");
			Setting binary = new Setting("Binary", booleanValues, "false");
			Setting values = new Setting("Values", null, "");
			Setting comment = new Setting("Comment", null, "");
			Vector integerOptions;
			(integerOptions = new Vector()).add(autoIncrement);
			integerOptions.add(unsigned);
			integerOptions.add(zeroFill);
			integerOptions.add(comment);
			typeOptions.put("tinyint", integerOptions);
			typeOptions.put("smallint", integerOptions);
			typeOptions.put("mediumint", integerOptions);
			typeOptions.put("int", integerOptions);
			typeOptions.put("bigint", integerOptions);
			Vector decimalOptions;
			(decimalOptions = new Vector()).add(unsigned);
			decimalOptions.add(zeroFill);
			decimalOptions.add(comment);
			typeOptions.put("real", decimalOptions);
			typeOptions.put("decimal", decimalOptions);
			typeOptions.put("numeric", decimalOptions);
			typeOptions.put("double", decimalOptions);
			typeOptions.put("float", decimalOptions);
			Vector timestampOptions;
			(timestampOptions = new Vector()).add(onUpdateCurrent);
			timestampOptions.add(comment);
			typeOptions.put("timestamp", timestampOptions);
			Vector bitOptions;
			(bitOptions = new Vector()).add(zeroFill);
			bitOptions.add(comment);
			typeOptions.put("bit", bitOptions);
			Vector textOptions;
			(textOptions = new Vector()).add(textCharset);
			textOptions.add(characterType);
			textOptions.add(comment);
			typeOptions.put("char", textOptions);
			typeOptions.put("tinytext", textOptions);
			typeOptions.put("text", textOptions);
			typeOptions.put("mediumtext", textOptions);
			typeOptions.put("longtext", textOptions);
			Vector varcharOptions;
			(varcharOptions = new Vector()).add(binary);
			varcharOptions.add(varcharCharset);
			varcharOptions.add(collation);
			varcharOptions.add(comment);
			typeOptions.put("varchar", varcharOptions);
			Vector enumOptions;
			(enumOptions = new Vector()).add(values);
			enumOptions.add(comment);
			typeOptions.put("enum", enumOptions);
			typeOptions.put("set", enumOptions);
			Vector defaultOptions;
			(defaultOptions = new Vector()).add(comment);
			typeOptions.put("default", defaultOptions);
			CharsetPropertyCell.setTypeOptions(typeOptions);
		}

		// A new field is created on every call; only the option caches are shared between fields.
		FormField field;
		(field = new CharsetPropertyCell(fieldType, setting, editable, panel))
				.setLengthTypes(this.getTypeNamesForLength());
		field.setScaleTypes(this.getScaleTypesForLength());
		return field;
	}

	/**
	 * Builds a map from charset name to its collations, each list starting with "(none)", plus a
	 * "(none)" key whose list holds only "(none)". Rows with a null charset are skipped. The map
	 * is stored even if the query fails partway, keeping what was read. A null connection leaves
	 * the cache null, so a later call with a connection can still load it.
	 */
	private static void loadCollations(Connection connection) {
		if (connection != null) {
			HashMap collationsByCharset = new HashMap();
			PreparedStatement statement = null;
			ResultSet resultSet = null;
			try {
				Vector noneOnly;
				(noneOnly = new Vector()).add("(none)");
				collationsByCharset.put("(none)", noneOnly);
				statement = connection.prepareStatement("select COLLATION_NAME, CHARACTER_SET_NAME from information_schema.COLLATIONS");
				resultSet = statement.executeQuery();

				while (resultSet.next()) {
					String collationName = resultSet.getString("COLLATION_NAME");
					String charsetName;
					if ((charsetName = resultSet.getString("CHARACTER_SET_NAME")) != null) {
						if (collationsByCharset.get(charsetName) == null) {
							Vector charsetCollations;
							(charsetCollations = new Vector()).add("(none)");
							collationsByCharset.put(charsetName, charsetCollations);
						}

						((Vector) collationsByCharset.get(charsetName)).add(collationName);
					}
				}
			} catch (Exception e) {
				ErrorLog.log(e);
			} finally {
				SqlUtils.closeQuietly(statement, resultSet);
			}

			CharsetPropertyCell.setCollationsByCharset(collationsByCharset);
		}
	}

	private static void loadEngines(Connection connection) {
		if (connection != null) {
			Vector engines = new Vector();
			PreparedStatement statement = null;
			ResultSet resultSet = null;
			try {
				statement = connection.prepareStatement("select ENGINE, SUPPORT from information_schema.ENGINES order by ENGINE ");
				resultSet = statement.executeQuery();

				while (resultSet.next()) {
					String engine = resultSet.getString("ENGINE");
					String support = resultSet.getString("SUPPORT");
					if (engine != null) {
						// An engine whose SUPPORT is DEFAULT becomes the preselected value; if
						// several report it, the last in name order wins.
						if ("DEFAULT".equalsIgnoreCase(support)) {
							CharsetPropertyCell.setSelectedCharset(engine);
						}

						engines.add(engine);
					}
				}
			} catch (Exception e) {
				ErrorLog.log(e);
			} finally {
				SqlUtils.closeQuietly(statement, resultSet);
			}

			// The engine list is stored even when empty or partial after a logged failure, which
			// stops getTypeInfo from querying again.
			CharsetPropertyCell.setCollations(engines);
			// An empty string replaces null so the Engine setting always gets a non-null default.
			if (CharsetPropertyCell.getSelectedCharset() == null) {
				CharsetPropertyCell.setSelectedCharset("");
			}
		}
	}

	/**
	 * Parses a comma-separated parameter declaration text into Parameter objects and appends the
	 * return type as a RET parameter. Null text returns null, and a blank return type counts as
	 * none.
	 */
	@Override
	public final Vector listTableNames(String parameterText, String returnType) {
		Vector parameters = new Vector();
		if (parameterText == null) {
			return null;
		} else {
			if (returnType != null && returnType.trim().length() == 0) {
				returnType = null;
			}

			String[] declarations;
			if ((declarations = SqlUtils.splitTrimmed(parameterText,
					",")) != null && declarations.length > 0) {
				for (int index = 0; index < declarations.length; ++index) {
					Parameter parameter = new Parameter();
					String[] words;
					if ((words = SqlUtils.splitTrimmed(declarations[index], " ")) != null
							&& words.length > 0) {
						// Two words mean name then type, with direction IN: "qty int" gives IN qty
						// int. Three or more mean direction, name and type: "OUT total
						// varchar(20)" gives OUT total varchar, because stripParams drops the
						// size. A declaration whose direction is RET is dropped, so only the
						// explicit return type below yields one. A single word adds a Parameter
						// with nothing set.
						if (words.length == 2) {
							parameter.setParamName(words[0]);
							parameter.setDirection("IN");
							parameter.setTypeName(stripParams(words[1]));
						}

						if (words.length >= 3) {
							parameter.setParamName(words[1]);
							parameter.setDirection(words[0]);
							parameter.setTypeName(stripParams(words[2]));
							if ("RET".equals(parameter.getDirection())) {
								continue;
							}
						}
					}

					parameters.add(parameter);
				}
			}

			if (returnType != null) {
				Parameter result;
				(result = new Parameter()).setParamName("");
				result.setDirection("RET");
				result.setTypeName(stripParams(returnType));
				parameters.add(result);
			}

			// Sizes are cleared by type, after trimming and lowering the type. A type not in
			// getTypeNamesForLength loses precision, length and scale. A type that takes a length
			// but not a scale loses precision and scale and keeps its length.
			for (int index = 0; index < parameters.size(); ++index) {
				Parameter parameter;
				if ((parameter = (Parameter) parameters.get(index)) != null
						&& parameter.getType() != null) {
					if (!this.getTypeNamesForLength().contains(parameter.getType().trim().toLowerCase())) {
						parameter.setPrecision(0);
						parameter.setLength(0);
						parameter.setScale(0);
					} else if (!this.getScaleTypesForLength().contains(parameter.getType().trim()
							.toLowerCase())) {
						parameter.setPrecision(0);
						parameter.setScale(0);
					}
				}
			}

			return parameters;
		}
	}

	/**
	 * Cuts at the first "(" unless it is the first character: "varchar(20)" becomes "varchar".
	 * Null passes through unchanged.
	 */
	private static String stripParams(String typeName) {
		if (typeName == null) {
			return typeName;
		} else {
			if (typeName.indexOf("(") > 0) {
				typeName = typeName.substring(0, typeName.indexOf("("));
			}

			return typeName;
		}
	}

	/**
	 * Zeroes the length of mediumblob, mediumtext and tinytext columns, matched ignoring case,
	 * before BaseDialect processing; a null column returns null.
	 */
	@Override
	public final Vector prepareColumnFlags(Connection connection, Column column) {
		if (column == null) {
			return null;
		} else {
			if ("mediumblob".equalsIgnoreCase(column.getType())
					|| "mediumtext".equalsIgnoreCase(column.getType())
					|| "tinytext".equalsIgnoreCase(column.getType())) {
				column.setLength(0);
			}

			return super.prepareColumnFlags(connection, column);
		}
	}

	/**
	 * Returns null when sql is null or when onConnect found LIMIT ... OFFSET unsupported
	 * (dialectType 0). Rows are 1-based and inclusive: firstRow 11 and lastRow 20 append LIMIT 10
	 * OFFSET 10. firstRow 0 is raised to 1, so 0 to 50 gives LIMIT 50 OFFSET 0. When firstRow
	 * exceeds lastRow, the sql is returned without paging.
	 */
	@Override
	public final String buildPagedSql(String[] columns, String sql, int firstRow, int lastRow) {
		if (sql != null && this.dialectType != 0) {
			if (firstRow <= 0) {
				firstRow = 1;
			}

			if (firstRow > lastRow) {
				return sql;
			} else {
				return (new StringBuffer()).append(sql).append(" LIMIT ").append(lastRow - firstRow + 1)
						.append(" OFFSET ").append(firstRow - 1).toString();
			}
		} else {
			return null;
		}
	}

	@Override
	public final void onConnect(Connection connection) {
		// paging is used only when the server accepts LIMIT ... OFFSET
		if (JdbcMetadataReader.canExecute(connection, "select * from information_schema.files limit 1 offset 1")) {
			// dialectType is rewritten on each connect, so paging follows the connection probed
			// most recently.
			this.dialectType = 1;
		} else {
			this.dialectType = 0;
		}
	}

	/**
	 * Ignores objectType and returns a BEGIN ... END; block that holds only comment lines, built
	 * with the configured separator.
	 */
	@Override
	public final String getTypeName(int objectType) {
		return (new StringBuffer("BEGIN")).append(ConfigRegistry.getChainedEditorOptions().getLineSeparator())
				.append(ConfigRegistry.getChainedEditorOptions().getLineSeparator())
				.append("  -- Triggered-action")
				.append(ConfigRegistry.getChainedEditorOptions().getLineSeparator())
				.append("  -- For example : ")
				.append(ConfigRegistry.getChainedEditorOptions().getLineSeparator())
				.append("  --     UPDATE TESTSCH.TESTTB SET COL1=COL1 + 1;")
				.append(ConfigRegistry.getChainedEditorOptions().getLineSeparator())
				.append("END;").toString();
	}

	/**
	 * After BaseDialect applies its own version rules, a server with major version below 5 has
	 * object type 9 disabled for every operation.
	 */
	@Override
	public final void applyServerVersion(int majorVersion, int minorVersion) {
		super.applyServerVersion(majorVersion, minorVersion);
		if (majorVersion < 5) {
			this.setObjectTypeEnabled(9, false);
			this.setCreateEnabled(9, false);
			this.setDropEnabled(9, false);
			this.setAlterEnabled(9, false);
			this.setRenameEnabled(9, false);
			this.setSourceEnabled(9, false);
		}
	}

	/**
	 * SYSTEM VIEW, matched ignoring case, gets the tree label for type 62. A null type returns
	 * defaultTableType instead of defaultLabel.
	 */
	@Override
	public final String getTableTypeLabel(String tableType, String defaultLabel) {
		if (tableType != null) {
			if ("SYSTEM VIEW".equalsIgnoreCase(tableType)) {
				return DbTreeNode.typeName(62);
			} else {
				return super.getTableTypeLabel(tableType, defaultLabel);
			}
		} else {
			return this.defaultTableType;
		}
	}

	@Override
	public final boolean supportsRoutineExecution() {
		return true;
	}

	/**
	 * Enables object types 33, 39, 40, 41 and 42 on top of the base set; initListQueries registers
	 * list queries under the same keys.
	 */
	@Override
	public final void initObjectTypes(String version) {
		super.initObjectTypes(version);
		this.setObjectTypeEnabled(33, true);
		this.setObjectTypeEnabled(39, true);
		this.setObjectTypeEnabled(40, true);
		this.setObjectTypeEnabled(42, true);
		this.setObjectTypeEnabled(41, true);
	}

	/**
	 * Each detail query takes the object's name as its single ? parameter.
	 */
	@Override
	public final void initDetailQueries() {
		super.initDetailQueries();
		this.putQuery(1801,
				"SELECT * FROM mysql.user where user = ?");
		this.putQuery(3301,
				"SELECT * FROM information_schema.events where event_name = ?");
	}

	/**
	 * Registers ordered list queries over mysql.user and several information_schema tables, adding
	 * to those from BaseDialect.
	 */
	@Override
	public final void initListQueries() {
		super.initListQueries();
		this.putQuery(18,
				"SELECT * FROM mysql.user order by user");
		this.putQuery(33,
				"SELECT * FROM information_schema.events order by event_name");
		this.putQuery(39,
				"SELECT * FROM information_schema.session_status order by variable_name");
		this.putQuery(40,
				"SELECT * FROM information_schema.session_variables order by variable_name");
		this.putQuery(42,
				"SELECT * FROM information_schema.engines order by engine");
		this.putQuery(41,
				"SELECT * FROM information_schema.collations order by collation_name");
	}

	@Override
	public final void initExtraQueries() {
		super.initExtraQueries();
	}

	/**
	 * Name queries alias their single column as MY_NAME and use distinct to drop repeated names.
	 */
	@Override
	public final void initNameQueries() {
		super.initNameQueries();
		this.putNameQuery(18,
				"SELECT distinct user as MY_NAME FROM mysql.user order by user");
		this.putNameQuery(33,
				"SELECT distinct EVENT_NAME as MY_NAME FROM information_schema.EVENTS order by event_name");
	}

	/**
	 * Rebuilds the tab set from scratch for the current document, and does nothing when there is
	 * none. Between the leading and trailing tabs, node types 501 and 602 get Info and Row Count,
	 * types 7, 501 and 602 get Grants, and only type 501 gets Partition and Statistics.
	 */
	@Override
	public final void buildDetailTabs(EditorTabs tabs) {
		if (tabs.getDocument() == null) {
			return;
		}
		tabs.removeAll();
		this.addLeadingTabs(tabs);
		if (tabs.getDocument().getNodeType() == 501
				|| tabs.getDocument().getNodeType() == 602) {
			tabs.addTab(1,
					UiStrings.titleInfo,
					null);
			tabs.addTab(1,
					UiStrings.titleRowCount,
					null);
		}

		if (tabs.getDocument().getNodeType() == 7
				|| tabs.getDocument().getNodeType() == 501
				|| tabs.getDocument().getNodeType() == 602) {
			tabs.addTab(1,
					UiStrings.titleGrants,
					null);
		}

		if (tabs.getDocument().getNodeType() == 501) {
			tabs.addTab(1,
					UiStrings.titlePartition,
					null);
			tabs.addTab(1,
					UiStrings.titleStatistics,
					null);
		}

		this.addTrailingTabs(tabs);
	}

	/**
	 * Handles the Grants, Statistics and Partition titles with information_schema queries sent to
	 * the selected panel through the tab's session. Other titles go to BaseDialect.
	 */
	@Override
	public final void showDetailTab(EditorTabs tabs, String title) {
		String sql;
		if (tabs == null || tabs.getDocument() == null) {
			return;
		}
		// For types 501 and 602, grants come from TABLE_PRIVILEGES by schema and table. For type
		// 7, the node is cast to Column and COLUMN_PRIVILEGES is also filtered by column name. Any
		// other type leaves the query empty and still passes it to executeQueryToPanel.
		if (UiStrings.titleGrants.equals(title)) {
			if (tabs.getDocument() != null
					&& tabs.getDocument().getNode() != null) {
				sql = "";
				if (tabs.getDocument().getNodeType() != 501
						&& tabs.getDocument().getNodeType() != 602) {
					if (tabs.getDocument().getNodeType() == 7) {
						sql = (new StringBuilder(
								"select * from INFORMATION_SCHEMA.COLUMN_PRIVILEGES where TABLE_SCHEMA = '"))
								.append(escapeLiteral(tabs.getDocument().getNode().getCatalog()))
								.append("' and TABLE_NAME = '")
								.append(escapeLiteral(tabs.getDocument().getNode().getObjectName()))
								.append("' and COLUMN_NAME = '").append(escapeLiteral(
										((Column) tabs.getDocument().getNode())
												.getName())).append("'")
								.toString();
					}
				} else {
					sql = (new StringBuilder(
							"select * from INFORMATION_SCHEMA.TABLE_PRIVILEGES where TABLE_SCHEMA = '"))
							.append(escapeLiteral(tabs.getDocument().getNode().getCatalog()))
							.append("' and TABLE_NAME = '")
							.append(escapeLiteral(tabs.getDocument().getNode().getObjectName()))
							.append("'").toString();
				}

				this.executeQueryToPanel((JPanel) tabs
						.getSelectedComponent(), this
						.getTabSession(tabs), sql);
				return;
			}
		} else {
			// Statistics and Partition filter by the node's schema and table name, with both
			// values passed through escapeLiteral.
			if (UiStrings.titleStatistics.equals(title)) {
				sql = (new StringBuilder(
						"select * from INFORMATION_SCHEMA.STATISTICS where TABLE_SCHEMA = '"))
						.append(escapeLiteral(tabs.getDocument().getNode().getCatalog()))
						.append("' and TABLE_NAME = '")
						.append(escapeLiteral(tabs.getDocument().getNode().getObjectName())).append("'")
						.toString();
				this.executeQueryToPanel((JPanel) tabs
						.getSelectedComponent(), this
						.getTabSession(tabs), sql);
				return;
			}

			// A Partition request with no node does nothing and does not reach BaseDialect.
			if (UiStrings.titlePartition.equals(title)) {
				if (tabs.getDocument() != null
						&& tabs.getDocument().getNode() != null) {
					sql = (new StringBuilder(
							"select * from INFORMATION_SCHEMA.PARTITIONS where TABLE_SCHEMA = '"))
							.append(escapeLiteral(tabs.getDocument().getNode().getCatalog()))
							.append("' and TABLE_NAME = '")
							.append(escapeLiteral(tabs.getDocument().getNode().getObjectName()))
							.append("'").toString();
					this.executeQueryToPanel((JPanel) tabs
							.getSelectedComponent(), this
							.getTabSession(tabs), sql);
					return;
				}
			} else {
				super.showDetailTab(tabs, title);
			}
		}
	}

	// doubles single quotes so a name can sit inside a SQL string literal
	private static String escapeLiteral(String value) {
		// For example order's becomes order''s. Null is returned as null, which
		// StringBuilder.append writes as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Prefixes the statement with EXPLAIN EXTENDED and returns it as the only entry; null input
	 * gives null.
	 */
	@Override
	public final String[] getExplainStatements(String sql) {
		if (sql == null) {
			return null;
		}
		return new String[]{new StringBuilder("EXPLAIN EXTENDED ").append(sql).toString()};
	}

	@Override
	public final boolean supportsExplain() {
		return true;
	}

	/**
	 * Reported as true whatever dialectType holds; buildPagedSql returns null when the probe
	 * failed.
	 */
	@Override
	public final boolean supportsPaging() {
		return true;
	}

	/**
	 * Does nothing unless routine, session, connection and editor are all present. Builds a
	 * statement list, logs a timestamped call line in the editor, runs the statements in order on
	 * one Statement and appends output for each result set. Any exception stops the remaining
	 * statements and is written as an Error line and to the log. Both JDBC objects are closed in
	 * finally.
	 */
	@Override
	public final void executeRoutine(DatabaseSession session, Query routine,
			SqlEditor editor) {
		if (routine != null && session != null
				&& session.getConnection() != null && editor != null) {
			Vector statements = new Vector();
			Statement statement = null;
			ResultSet resultSet = null;

			try {
				Parameter parameter;
				if (routine.isProcedure()) {
					// IN values are passed through session variables, OUT values are read back with a SELECT
					String callSql = (new StringBuilder("CALL ")).append(routine.getCatalog())
							.append(".").append(routine.getObjectName()).append(" ( ").toString();
					String selectSql = "SELECT ";

					// IN and INOUT values are assigned to a session variable of the same name, and
					// OUT and INOUT names are collected for the final SELECT. Every parameter
					// appears as @name in the CALL. Parameters p (IN) and q (OUT) give SET @p =
					// ..., then CALL cat.proc ( @p, @q ), then SELECT @q.
					for (int index = 0; index < routine.getItems().size(); ++index) {
						parameter = (Parameter) routine.getItems().get(index);
						if ("IN".equals(parameter.getDirection())
								|| "INOUT".equals(parameter.getDirection())) {
							String setSql = (new StringBuilder("SET @")).append(parameter.getParamName())
									.append(" = ").toString();
							// A null value becomes SQL null; otherwise formatParameterValue
							// renders it with the single quote as quote character.
							if (parameter.getValue() == null) {
								setSql = (new StringBuilder(String.valueOf(setSql))).append("null").toString();
							} else {
								setSql = (new StringBuilder(String.valueOf(setSql))).append(
										formatParameterValue(parameter.getValue().toString(),
												parameter, '\'')).toString();
							}

							statements.add(setSql);
						}

						if ("OUT".equals(parameter.getDirection())
								|| "INOUT".equals(parameter.getDirection())) {
							// "SELECT " is 7 characters, so a length above 7 means a variable has
							// already been added and a comma is needed. The same test later
							// decides whether the SELECT is queued at all.
							if (selectSql.length() > 7) {
								selectSql = (new StringBuilder(String.valueOf(selectSql))).append(", ").toString();
							}

							selectSql = (new StringBuilder(String.valueOf(selectSql))).append("@")
									.append(parameter.getParamName()).toString();
						}

						if (index > 0) {
							callSql = (new StringBuilder(String.valueOf(callSql)))
									.append(", ").toString();
						}

						callSql = (new StringBuilder(String.valueOf(callSql))).append("@")
								.append(parameter.getParamName()).toString();
					}

					// The CALL is queued after every SET and before the SELECT, the order the
					// session variables require.
					statements.add((new StringBuilder(String.valueOf(callSql)))
							.append(" ) ").toString());
					if (selectSql.length() > 7) {
						statements.add(selectSql);
					}
				} else {
					// RET entries are left out of the argument list, and the function is invoked
					// as a SELECT with the remaining values inline.
					String arguments = "";

					for (int index = 0; index < routine.getItems().size(); ++index) {
						parameter = (Parameter) routine.getItems().get(index);
						if (!"RET".equals(parameter.getDirection())) {
							if (index > 0) {
								arguments = (new StringBuilder(String.valueOf(arguments)))
										.append(", ").toString();
							}

							if (parameter.getValue() == null) {
								arguments = (new StringBuilder(String.valueOf(arguments))).append("null").toString();
							} else {
								arguments = (new StringBuilder(String.valueOf(arguments))).append(
										formatParameterValue(parameter.getValue().toString(),
												parameter, '\'')).toString();
							}
						}
					}

					statements.add((new StringBuilder("SELECT ")).append(routine.getCatalog())
							.append(".").append(routine.getObjectName()).append(" ( ")
							.append(arguments).append(" ) ").toString());
				}

				// The call line is appended before any statement runs, so it appears even when the
				// first statement fails.
				editor.setText((new StringBuilder(String.valueOf(editor.getText())))
						.append(SqlUtils.logWithTime((new StringBuilder(String.valueOf(
								routine.isProcedure() ? "Call procedure " : "Call function ")))
								.append(routine.getCatalog()).append(".").append(routine.getObjectName())
								.append("\n").toString())).toString());
				statement = session.getConnection().createStatement();
				String output = "Output : ";
				Iterator iterator = statements.iterator();

				// Only statements whose execute returns true produce output; the rest run
				// silently.
				while (iterator.hasNext()) {
					if (statement.execute((String) iterator.next())) {
						String[] columnNames = JdbcMetadataReader
								.readColumnNames(resultSet = statement.getResultSet());
						int[] columnTypes = JdbcMetadataReader
								.readColumnTypes(resultSet);
						Vector rows = session.getSessionOptions().readRows(null,
								resultSet, columnNames, columnTypes, 100, null);
						Iterator rowIterator = rows.iterator();

						while (rowIterator.hasNext()) {
							Object[] row;
							if ((row = (Object[]) rowIterator.next()) != null) {
								// output restarts for every non-null row, so after the loop it
								// holds only the last row, as "Output : name = value,   name =
								// value". One line is logged per result set.
								output = "Output : ";

								for (int column = 0; column < row.length; ++column) {
									if (column > 0) {
										output = (new StringBuilder(String.valueOf(output)))
												.append(",   ").toString();
									}

									output = (new StringBuilder(String.valueOf(output)))
											.append(columnNames[column]).append(" = ").append(row[column]).toString();
								}
							}
						}

						editor.setText((new StringBuilder(String.valueOf(editor.getText()))).append(
								SqlUtils.logWithTime(output)).toString());
						try {
							if (resultSet != null) {
								resultSet.close();
							}
						} catch (Exception e) {
							// a failed close does not stop the remaining statements
						} finally {
							// Clearing the reference keeps the finally block from closing the same
							// result set a second time.
							resultSet = null;
						}
					}
				}
			} catch (Exception e) {
				editor.setText((new StringBuilder(String.valueOf(editor.getText())))
						.append(SqlUtils.logWithTime(
								(new StringBuilder("Error : ")).append(e.toString())
										.toString())).toString());
				ErrorLog.log(e);
			} finally {
				// Close failures are ignored here so the statement is still closed.
				if (resultSet != null) {
					try {
						resultSet.close();
					} catch (Exception e) {
					}
				}

				if (statement != null) {
					try {
						statement.close();
					} catch (Exception e) {
					}
				}
			}
		}
	}
}
