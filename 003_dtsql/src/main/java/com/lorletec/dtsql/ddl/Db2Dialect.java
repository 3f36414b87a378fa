/*
 * Produces DB2 SQL text for an editor: DDL for schemas, columns, tables, views, indexes, triggers,
 * constraints, routines, sequences and tablespaces, plus paging, counting, select and explain
 * statements. fetchTableSql and createSchemaSqlFor first read SYSCAT with uncommitted read,
 * rewrite string-keyed property maps on the model, and then call the matching generator. The
 * catalog readers, the generators and the editor settings built in getTypeInfo,
 * createMetadataEntry and getTablespaceInfo must therefore use the same keys, leading spaces
 * included. Editor option lists are cached in static TablePropertyCell fields on first use.
 * onConnect must run before buildPagedSql, because the paging syntax it detects is kept in
 * dialectType.
 */
package com.lorletec.dtsql.ddl;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.metadata2.JdbcMetadataReader;
import com.lorletec.dtsql.model.Column;
import com.lorletec.dtsql.model.Constraint;
import com.lorletec.dtsql.model.DbObject;
import com.lorletec.dtsql.model.Descriptor;
import com.lorletec.dtsql.model.Group;
import com.lorletec.dtsql.model.IndexColumn;
import com.lorletec.dtsql.model.NamedNode;
import com.lorletec.dtsql.model.Parameter;
import com.lorletec.dtsql.model.Query;
import com.lorletec.dtsql.model.Table;
import com.lorletec.dtsql.model.Table2;
import com.lorletec.dtsql.model.Trigger;
import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.metadata.MetadataQueries;
import com.lorletec.dtsql.d.dialog.EditorTabs;
import com.lorletec.dtsql.d.dialog.SqlEditor;
import com.lorletec.dtsql.grid.FormField;
import com.lorletec.dtsql.grid.Setting;
import com.lorletec.dtsql.grid.TablePanel;
import com.lorletec.dtsql.grid.cell.TablePropertyCell;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.util.HexUtil;
import com.lorletec.dtsql.util.SqlUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Generates SQL for a DB2 database.
 */
public final class Db2Dialect extends BaseDialect {

	/**
	 * Gets the create schema sql
	 * 
	 * @param schema
	 *            the schema
	 * @return create schema sql
	 */
	@Override
	public final String renderColumnDef(Group schema) {

		// Without a schema name there is nothing to create. An empty string, not null, is the
		// no-statement result used throughout this class.
		if (schema.getCatalog() == null) {
			return "";
		}

		// The name is wrapped in literal double quotes instead of going through joinQualified, so
		// its case is kept as given; catalog SALES gives CREATE SCHEMA "SALES".
		return new StringBuffer("CREATE SCHEMA \"").append(schema.getCatalog()).append("\"").toString();
	}

	/**
	 * Gets the modify schema sql
	 * 
	 * @param oldSchema
	 * @param newSchema
	 * @return modify schema sql
	 */
	@Override
	public final String renderColumnChange(Group oldSchema, Group newSchema) {

		// Schema changes produce no statement; the empty string is returned for any input, null
		// included.
		return "";
	}

	/**
	 * Gets the drop schema sql
	 * 
	 * @param schema
	 * @return drop schema sql
	 */
	@Override
	public final String renderColumnDrop(Group schema) {

		// Same null-catalog rule as the create path.
		if (schema.getCatalog() == null) {
			return "";
		}

		// RESTRICT is always appended; catalog SALES gives DROP SCHEMA "SALES" RESTRICT.
		return new StringBuffer("DROP SCHEMA \"").append(schema.getCatalog()).append("\" RESTRICT").toString();
	}

	/**
	 * Gets the add column sql
	 * 
	 * @param column
	 *            the <code>Column</code>
	 * @param quoteList
	 *            the types whose default value is quoted
	 * @return add column sql
	 */
	@Override
	public final String createIndexSql(Column column, Vector quoteList) {

		// The separator is read from the editor options on every call, so the generated text
		// follows the current line-ending setting.
		String lineSeparator = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		// Builds ALTER TABLE ... ADD: getCatalog() and getName2() of the column give the qualified
		// table, and getName() and getType() give the new column. Example: type DECIMAL, precision
		// 10, scale 2, not nullable, default 0 ends with the line AMOUNT DECIMAL(10,2) NOT NULL
		// DEFAULT 0.
		StringBuffer addColumnSql = new StringBuffer("ALTER TABLE").append(lineSeparator).append(
				"    ").append(
				SqlUtils.joinQualified(column.getCatalog(), column.getName2(), getQuoteChar())).append(
				lineSeparator).append("ADD").append(lineSeparator).append("    ").append(column.getName())
				.append(" ").append(column.getType());

		// A precision of 0 or less writes the bare type. Scale is only looked at inside this
		// branch, so a scale without a precision is not written.
		if (column.getPrecision() > 0) {

			addColumnSql.append("(").append(column.getPrecision());

			if (column.getScale() > 0) {
				addColumnSql.append(",").append(column.getScale());
			}

			addColumnSql.append(")");
		}

		if (!column.isNullable()) {
			addColumnSql.append(" NOT NULL");
		}

		// A default made only of whitespace counts as absent; any other default is trimmed before
		// it is written.
		if (column.getDefaultValue() != null && column.getDefaultValue().trim().length() > 0) {

			addColumnSql.append(" DEFAULT ");

			// quoteList is matched against the exact type string with equals, so the test is
			// case-sensitive. If CHAR is listed, default abc gives DEFAULT 'abc'; an unlisted type
			// gives DEFAULT abc.
			if (quoteList.contains(column.getType())) {
				addColumnSql.append("'");
			}

			addColumnSql.append(column.getDefaultValue().trim());

			if (quoteList.contains(column.getType())) {
				addColumnSql.append("'");
			}
		}

		return addColumnSql.toString();
	}

	/**
	 * Gets the modify column sql
	 * 
	 * @param oldColumn
	 *            the <code>Column</code>
	 * @param newColumn
	 *            the <code>Column</code>
	 * @return modify column sql
	 */
	@Override
	public final String alterColumnSql(Column oldColumn, Column newColumn) {

		// A missing column or a missing name yields "" instead of a statement containing null.
		// getName2() of the old column supplies the table name.
		if (oldColumn == null || newColumn == null || oldColumn.getName2() == null || oldColumn.getName() == null || newColumn.getName() == null) {
			return "";
		}

		String lineSeparator = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		// Only the data type changes. The column keeps the old getName(), and the nullability and
		// default of newColumn are not written. For new type VARCHAR with precision 50 the
		// statement ends with SET DATA TYPE and then VARCHAR ( 50 ).
		StringBuffer modifyColumnSql = new StringBuffer("ALTER TABLE").append(lineSeparator).append(
				"    ").append(
				SqlUtils.joinQualified(oldColumn.getCatalog(), oldColumn.getName2(), getQuoteChar())).append(
				lineSeparator).append("ALTER COLUMN").append(lineSeparator).append("    ").append(
				oldColumn.getName()).append(lineSeparator).append("SET DATA TYPE ").append(lineSeparator)
				.append("    ").append(newColumn.getType());

		// Unlike the add path, this form pads the parentheses with spaces; precision 10 and scale
		// 2 give ( 10, 2 ).
		if (newColumn.getPrecision() > 0) {

			modifyColumnSql.append(" ( ").append(newColumn.getPrecision());

			if (newColumn.getScale() > 0) {
				modifyColumnSql.append(", ").append(newColumn.getScale());
			}

			modifyColumnSql.append(" ) ");
		}

		return modifyColumnSql.toString();
	}

	/**
	 * Gets the rename column sql
	 * 
	 * @param oldColumn
	 *            the <code>Column</code>
	 * @param newColumn
	 *            the <code>Column</code>
	 * @return rename column sql
	 */
	@Override
	public final String renameColumnSql(Column oldColumn, Column newColumn) {

		// Same guard as alterColumnSql. The table is taken from the old column.
		if (oldColumn == null || newColumn == null || oldColumn.getName2() == null || oldColumn.getName() == null || newColumn.getName() == null) {
			return "";
		}

		String lineSeparator = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		// Renames the old getName() to the new getName() on the same table. Both names are written
		// as given, without quoting.
		StringBuffer renameColumnSql = new StringBuffer("ALTER TABLE ").append(lineSeparator).append(
				"    ").append(
				SqlUtils.joinQualified(oldColumn.getCatalog(), oldColumn.getName2(), getQuoteChar()))
				.append(lineSeparator).append(" RENAME COLUMN ").append(lineSeparator).append("    ").append(
						oldColumn.getName()).append(lineSeparator).append(" TO ").append(lineSeparator)
				.append("    ").append(newColumn.getName());

		return renameColumnSql.toString();
	}

	/**
	 * Gets the drop column sql
	 * 
	 * @param column
	 *            the <code>Column</code>
	 * @return drop column sql
	 */
	@Override
	public final String addColumnSql(Column column) {

		// Unlike the alter and rename paths, only the column itself is checked here.
		if (column == null) {
			return "";
		}

		// Builds a single-line ALTER TABLE ... DROP COLUMN for the column's table (getCatalog(),
		// getName2()) and its getName().
		StringBuffer dropColumnSql = new StringBuffer("ALTER TABLE ").append(
				SqlUtils.joinQualified(column.getCatalog(), column.getName2(), getQuoteChar())).append(
				" DROP COLUMN ").append(column.getName());

		return dropColumnSql.toString();
	}

	/**
	 * Gets the create table sql
	 * 
	 * @param table
	 *            the <code>Table2</code>
	 * @return create table sql
	 */
	@Override
	public final String createTableSql(Table2 table) {

		// A missing column list or a missing data type table ends generation with "" before any
		// constraint is read.
		if (table == null || table.getColumns() == null || getDataTypes() == null) {
			return "";
		}

		// i is reused by the constraint, column, key and unique loops below, and each loop resets
		// it.
		int i = 0;
		Table primaryKey = null;
		Vector foreignKeyList = new Vector();
		Vector uniqueKeyList = new Vector();

		// Sorts the constraints by their getSchema2() kind, compared case-insensitively. Only one
		// primary key is kept, because a later Primary Key entry replaces an earlier one. Entries
		// of other kinds, such as Check, are not written into this statement.
		for (i = 0; i < table.getConstraints().size(); i++) {

			if (table.getConstraints().get(i) != null) {

				if ("Primary Key".equalsIgnoreCase(((Table) table.getConstraints().get(i)).getSchema2())) {
					primaryKey = (Table) table.getConstraints().get(i);
				}

				if ("Foreign Key".equalsIgnoreCase(((Table) table.getConstraints().get(i)).getSchema2())) {
					foreignKeyList.add((Table) table.getConstraints().get(i));
				}

				if ("Unique".equalsIgnoreCase(((Table) table.getConstraints().get(i)).getSchema2())) {
					uniqueKeyList.add((Table) table.getConstraints().get(i));
				}
			}
		}

		StringBuffer createTableSql = new StringBuffer();
		String lineSeparator = ConfigRegistry.getChainedEditorOptions().getLineSeparator();

		// Opens CREATE TABLE with the qualified name. Each column line below starts with two
		// spaces.
		createTableSql.append("CREATE TABLE ")
		.append(
				SqlUtils.joinQualified(table.getCatalog(), table.getName2(), getQuoteChar()))
		.append(" ( ").append(lineSeparator);

		for (i = 0; i < table.getColumns().size(); i++) {

			// Each column line is name, type and size, then attributes in a fixed order: INLINE
			// LENGTH, FOR BIT DATA, NOT NULL, COMPRESS SYSTEM DEFAULT, the default or generation
			// clause, LOGGED and COMPACT.
			Column column = (Column) table.getColumns().elementAt(i);

			createTableSql.append("  ").append(column.getName()).append(" ").append(column.getType());

			// A length takes priority. Precision and scale are used when both are positive;
			// precision alone is written without a scale.
			if (column.getLength() > 0) {
				// lobUnitSuffix turns the Lob Unit property into K, M or G. A length of 2 with
				// unit MBytes gives ( 2M ).
				createTableSql.append(" ( ").append(column.getLength()).append(lobUnitSuffix(column)).append(" ) ");
			} else if (column.getPrecision() > 0 && column.getScale() > 0) {
				createTableSql.append(" ( ").append(column.getPrecision()).append(", ").append(
						column.getScale());

				// A unit suffix (K/M/G) is added only for a non-byte unit. An unknown unit adds
				// nothing.
				if (column.getProperties().get("Lob Unit") != null
						&& !"Bytes".equalsIgnoreCase((String) column.getProperties().get("Lob Unit"))) {

					if ("KBytes".equalsIgnoreCase((String) column.getProperties().get("Lob Unit"))) {
						createTableSql.append("K");
					} else if ("MBytes".equalsIgnoreCase((String) column.getProperties()
							.get("Lob Unit"))) {
						createTableSql.append("M");
					} else if ("GBytes".equalsIgnoreCase((String) column.getProperties()
							.get("Lob Unit"))) {
						createTableSql.append("G");
					}
				}

				createTableSql.append(" ) ");
			} else if (column.getPrecision() > 0) {
				// A precision with a scale of 0 or less is written alone, as in ( 10 ).
				createTableSql.append(" ( ").append(column.getPrecision()).append(" ) ");
			}

			// The Inline Length text is written as stored, but only when it parses to a positive
			// integer.
			if (column.getProperties().get("Inline Length") != null
					&& SqlUtils.parseIntOr((String) column.getProperties().get("Inline Length"), 0) > 0) {
				createTableSql.append(" INLINE LENGTH ").append(
						(String) column.getProperties().get("Inline Length"));
			}

			// Flag properties are stored as strings. Only a case-insensitive true turns such a
			// flag on; any other value or a missing key leaves it off.
			if (column.getProperties().get("For Bit Data") != null
					&& "true".equalsIgnoreCase((String) column.getProperties().get("For Bit Data"))) {
				createTableSql.append(" FOR BIT DATA");
			}

			if (!column.isNullable()) {
				createTableSql.append(" NOT NULL");
			}

			if (column.getProperties().get("Compress System Default") != null
					&& "true".equalsIgnoreCase((String) column.getProperties().get(
							"Compress System Default"))) {
				createTableSql.append(" COMPRESS SYSTEM DEFAULT");
			}

			// When isEnabled() is true the default text is used raw; otherwise quoteValue adapts
			// it to the column type. The result feeds both the User Default branch and the
			// Generated branch.
			String defaultValue = table.isEnabled() ? column.getDefaultValue() : quoteValue(column
					.getDefaultValue(), column.getType());

			// With no Data Generation key no default or generation clause is written. The value
			// None, or any unknown value, also writes nothing.
			if (column.getProperties().get("Data Generation") != null) {

				if ("System Default".equalsIgnoreCase((String) column.getProperties().get(
						"Data Generation"))) {

					// System Default writes DEFAULT with no value, so the database supplies the
					// default for the type.
					createTableSql.append(" DEFAULT");

				} else if ("User Default".equalsIgnoreCase((String) column.getProperties().get(
						"Data Generation"))) {

					// A blank default skips the clause instead of writing a bare DEFAULT.
					if (defaultValue != null && defaultValue.trim().length() > 0) {
						createTableSql.append(" DEFAULT ").append(defaultValue);
					}

				} else if ("Generated".equalsIgnoreCase((String) column.getProperties().get(
						"Data Generation"))) {

					if (defaultValue != null && defaultValue.trim().length() > 0) {

						// The stored default serves as the generation expression here; C1 + C2
						// gives GENERATED ALWAYS AS (C1 + C2).
						createTableSql.append(" GENERATED ALWAYS AS (").append(defaultValue).append(")");
					}

				} else if ("Identity".equalsIgnoreCase((String) column.getProperties().get(
						"Data Generation"))) {

					// The identity keys carry four or eight leading spaces, exactly as
					// fetchTableSql stores them and createMetadataEntry names its settings. A
					// lookup finds nothing if the spacing differs.
					if (column.getProperties().get("    Generated By Default") != null
							&& "true".equalsIgnoreCase((String) column.getProperties().get(
									"    Generated By Default"))) {

						createTableSql.append(" GENERATED BY DEFAULT").append(lineSeparator);

					} else {
						createTableSql.append(" GENERATED ALWAYS").append(lineSeparator);
					}

					// Each option after START WITH goes on its own line with a leading comma.
					// Example: Start 1, Increment 1 and Cache 0 give START WITH 1, INCREMENT BY 1
					// and NO CACHE inside the parentheses.
					createTableSql.append("    AS IDENTITY (");

					if (column.getProperties().get("        Start") != null) {
						createTableSql.append(lineSeparator).append("      START WITH ").append(
								(String) column.getProperties().get("        Start"));
					}

					if (column.getProperties().get("        Increment") != null) {
						createTableSql.append(",").append(lineSeparator).append(
								"      INCREMENT BY ").append(
								(String) column.getProperties().get("        Increment"));
					}

					if (column.getProperties().get("        Cache") != null) {

						// A cache value that parses to 0 becomes NO CACHE. Any other value is
						// written as given, so 20 gives CACHE 20.
						if (SqlUtils.parseLongOr((String) column.getProperties().get(
								"        Cache"), 0L) == 0L) {
							createTableSql.append(",").append(lineSeparator).append(
									"      NO CACHE");
						} else {
							createTableSql.append(",").append(lineSeparator).append(
									"      CACHE ").append(
									(String) column.getProperties().get("        Cache"));
						}
					}

					// The No Minimum flag chooses between NO MINVALUE and an explicit value. When
					// the flag is false and there is no Minimum Value key, nothing is written. The
					// maximum below follows the same rule.
					if (column.getProperties().get("        No Minimum") != null) {

						if ("true".equalsIgnoreCase((String) column.getProperties().get(
								"        No Minimum"))) {
							createTableSql.append(",").append(lineSeparator).append(
									"      NO MINVALUE");

						} else {

							if (column.getProperties().get("        Minimum Value") != null) {
								createTableSql.append(",").append(lineSeparator).append(
										"      MINVALUE ").append(
										(String) column.getProperties().get("        Minimum Value"));
							}
						}
					}

					if (column.getProperties().get("        No Maximum") != null) {

						if ("true".equalsIgnoreCase((String) column.getProperties().get(
								"        No Maximum"))) {

							createTableSql.append(",").append(lineSeparator).append(
									"      NO MAXVALUE");
						} else {
							if (column.getProperties().get("        Maximum Value") != null) {
								createTableSql.append(",").append(lineSeparator).append(
										"      MAXVALUE ").append(
										(String) column.getProperties().get("        Maximum Value"));
							}
						}
					}

					// Cycle and Order write the negative form for any present value other than
					// true, so a stored false gives NO CYCLE or NO ORDER. An absent key writes
					// neither form.
					if (column.getProperties().get("        Cycle") != null) {

						if ("true".equalsIgnoreCase((String) column.getProperties().get(
								"        Cycle"))) {
							createTableSql.append(",").append(lineSeparator).append("      CYCLE");
						} else {
							createTableSql.append(",").append(lineSeparator).append(
									"      NO CYCLE");
						}
					}

					if (column.getProperties().get("        Order") != null) {

						if ("true".equalsIgnoreCase((String) column.getProperties().get(
								"        Order"))) {
							createTableSql.append(",").append(lineSeparator).append("      ORDER");
						} else {
							createTableSql.append(",").append(lineSeparator).append(
									"      NO ORDER");
						}
					}

					// Closes the identity option list on its own indented line.
					createTableSql.append(lineSeparator).append("    )");
				}
			}

			// Logged and Compact also write a NOT form for any value other than true, unlike the
			// one-sided flags above.
			if (column.getProperties().get("Logged") != null) {

				if ("true".equalsIgnoreCase((String) column.getProperties().get("Logged"))) {
					createTableSql.append(" LOGGED");
				} else {
					createTableSql.append(" NOT LOGGED");
				}
			}

			if (column.getProperties().get("Compact") != null) {

				if ("true".equalsIgnoreCase((String) column.getProperties().get("Compact"))) {
					createTableSql.append(" COMPACT");
				} else {
					createTableSql.append(" NOT COMPACT");
				}
			}

			// After every column but the last, a comma and a line break follow. After the last
			// column, a comma and a blank line follow only when a key clause comes next; otherwise
			// only a line break follows.
			if (i == table.getColumns().size() - 1) {

				if (primaryKey == null && uniqueKeyList.size() == 0 && foreignKeyList.size() == 0) {
					createTableSql.append(lineSeparator);
				} else {
					createTableSql.append(", ").append(lineSeparator).append(lineSeparator);
				}
			} else {
				createTableSql.append(", ").append(lineSeparator);
			}
		}

		// The primary key columns are the getName() values of the Constraint entries in the key's
		// column list, joined by commas.
		if (primaryKey != null) {

			createTableSql.append("  PRIMARY KEY ( ");

			for (i = 0; i < primaryKey.getColumns().size(); i++) {

				if (i > 0) {
					createTableSql.append(", ");
				}

				createTableSql.append(((Constraint) primaryKey.getColumns().elementAt(i)).getName());
			}

			// A comma follows the key clause whenever foreign or unique entries are queued.
			if (uniqueKeyList.size() == 0 && foreignKeyList.size() == 0) {
				createTableSql.append(" ) ").append(lineSeparator);
			} else {
				createTableSql.append(" ), ").append(lineSeparator);
			}
		}

		if (foreignKeyList.size() > 0) {

			for (i = 0; i < foreignKeyList.size(); i++) {

				Table foreignKey;

				// Foreign keys without column entries are left out. The referenced table is the
				// joinQualified pair of the first entry's getDeleteRule() and getRefColumn(). Each
				// entry adds its getName() to the local list and its getRefTable() to the
				// referenced list, so the two lists pair up by position.
				if ((foreignKey = (Table) foreignKeyList.elementAt(i)) != null
						&& foreignKey.getColumns() != null && foreignKey.getColumns().size() != 0) {

					Constraint tempConstraint = (Constraint) foreignKey.getColumns().elementAt(0);
					StringBuffer foreignKeyNameSql = new StringBuffer("  FOREIGN KEY ( ");
					StringBuffer foreignKeyRefTbSql = new StringBuffer(" REFERENCES ").append(
							SqlUtils.joinQualified(tempConstraint.getDeleteRule(),
									tempConstraint.getRefColumn(), getQuoteChar())).append(" ( ");
					// The separator is chosen by isFirstCol rather than j, so null entries leave
					// no stray comma.
					boolean isFirstCol = true;

					for (int j = 0; j < foreignKey.getColumns().size(); j++) {

						Constraint constraint;

						if ((constraint = (Constraint) foreignKey.getColumns().elementAt(j)) != null) {

							if (!isFirstCol) {

								foreignKeyNameSql.append(", ");
								foreignKeyRefTbSql.append(", ");
							}

							foreignKeyNameSql.append(constraint.getName());
							foreignKeyRefTbSql.append(constraint.getRefTable());

							isFirstCol = false;
						}
					}

					// The last foreign key ends without a comma only when no unique clause
					// follows. One key on DEPT_ID referencing ID gives FOREIGN KEY ( DEPT_ID )
					// REFERENCES, the qualified table, and ( ID ).
					if (i == foreignKeyList.size() - 1 && uniqueKeyList.size() == 0) {
						createTableSql.append(foreignKeyNameSql).append(" ) ").append(
								foreignKeyRefTbSql).append(" ) ").append(lineSeparator);
					} else {
						createTableSql.append(foreignKeyNameSql).append(" ) ").append(
								foreignKeyRefTbSql).append(" ), ").append(lineSeparator);
					}
				}
			}
		}

		if (uniqueKeyList.size() > 0) {

			for (i = 0; i < uniqueKeyList.size(); i++) {

				// Unique entries without columns are skipped entirely.
				if (((Table) uniqueKeyList.elementAt(i)).getColumns() == null
						|| ((Table) uniqueKeyList.elementAt(i)).getColumns().size() == 0) {
					continue;
				}

				createTableSql.append("  UNIQUE ( ");

				// Unique columns are joined with a bare comma, while the primary key uses a comma
				// and a space.
				for (int j = 0; j < ((Table) uniqueKeyList.elementAt(i)).getColumns().size(); j++) {

					if (j > 0) {
						createTableSql.append(",");
					}

					createTableSql
					.append(
							((Constraint) ((Table) uniqueKeyList.elementAt(i)).getColumns()
							.elementAt(j)).getName());
				}

				// The comma depends on list position, so the last unique clause closes without
				// one.
				if (i == uniqueKeyList.size() - 1) {
					createTableSql.append(" ) ").append(lineSeparator);
				} else {
					createTableSql.append(" ), ").append(lineSeparator);
				}
			}
		}

		// Closes the column list. Everything after this is table options or follow-on statements.
		createTableSql.append(")");

		// Tablespace options are skipped when absent or set to the editor's (none) placeholder.
		// The name goes inside literal double quotes.
		if (table.getProperties().get("In Tablespace") != null
				&& !"(none)".equalsIgnoreCase((String) table.getProperties().get("In Tablespace"))) {
			createTableSql.append(lineSeparator).append("IN \"").append(
					(String) table.getProperties().get("In Tablespace")).append("\"");
		}

		if (table.getProperties().get("    Index In Tablespace") != null
				&& !"(none)".equalsIgnoreCase((String) table.getProperties().get(
						"    Index In Tablespace"))) {
			createTableSql.append(lineSeparator).append("INDEX IN \"").append(
					(String) table.getProperties().get("    Index In Tablespace")).append("\"");
		}

		if (table.getProperties().get("    Long In Tablespace") != null
				&& !"(none)".equalsIgnoreCase((String) table.getProperties().get(
						"    Long In Tablespace"))) {
			createTableSql.append(lineSeparator).append("LONG IN \"").append(
					(String) table.getProperties().get("    Long In Tablespace")).append("\"");
		}

		// Compress and Compress Values mirror fetchTableSql, which sets both for catalog code B
		// and only Compress for R.
		if (table.getProperties().get("Compress") != null
				&& "true".equalsIgnoreCase((String) table.getProperties().get("Compress"))) {
			createTableSql.append(lineSeparator).append("COMPRESS YES");
		}

		if (table.getProperties().get("Compress Values") != null
				&& "true".equalsIgnoreCase((String) table.getProperties().get(
						"Compress Values"))) {
			createTableSql.append(lineSeparator).append("VALUE COMPRESSION");
		}

		if (table.getProperties().get("Restrict On Drop") != null
				&& "true".equalsIgnoreCase((String) table.getProperties().get(
						"Restrict On Drop"))) {
			createTableSql.append(lineSeparator).append("WITH RESTRICT ON DROP");
		}

		// CCSID is skipped when it is default in any case. fetchTableSql stores ASCII or UNICODE
		// here, and that text is written as given.
		if (table.getProperties().get("CCSID") != null
				&& !"default".equalsIgnoreCase((String) table.getProperties().get("CCSID"))) {
			createTableSql.append(lineSeparator).append("CCSID ").append(
					(String) table.getProperties().get("CCSID"));
		}

		if (table.getProperties().get("Not Logged Initially") != null
				&& "true".equalsIgnoreCase((String) table.getProperties().get(
						"Not Logged Initially"))) {
			createTableSql.append(lineSeparator).append("NOT LOGGED INITIALLY");
		}

		// These options go into a separate ALTER TABLE after the CREATE TABLE is ended with a
		// semicolon. That second statement starts whenever any of the five keys is present, and
		// each clause is then added only under its own condition. Precent Free is the key spelled
		// the same way in fetchTableSql and getTypeInfo.
		if (table.getProperties().get("Data Capture") != null
				|| table.getProperties().get("Precent Free") != null
				|| table.getProperties().get("Lock Size") != null
				|| table.getProperties().get("Append Mode") != null
				|| table.getProperties().get("Volatile") != null) {

			createTableSql.append(";").append(lineSeparator).append(lineSeparator).append("ALTER TABLE ")
			.append(
					SqlUtils.joinQualified(table.getCatalog(), table.getName2(), getQuoteChar()));

			// Any Data Capture value other than None turns on DATA CAPTURE CHANGES. The long
			// varchar option can only extend that clause.
			if (table.getProperties().get("Data Capture") != null
					&& !"None".equalsIgnoreCase((String) table.getProperties().get(
							"Data Capture"))) {

				createTableSql.append(lineSeparator).append("DATA CAPTURE CHANGES");

				if (table.getProperties().get("    Include Long Varchar Columns") != null
						&& "true".equalsIgnoreCase((String) table.getProperties().get(
								"    Include Long Varchar Columns"))) {
					createTableSql.append(" INCLUDE LONGVAR COLUMNS");
				}
			}

			// PCTFREE is written only for a value that parses above 0, which matches what
			// fetchTableSql stores.
			if (table.getProperties().get("Precent Free") != null
					&& SqlUtils.parseLongOrZero((String) table.getProperties().get(
							"Precent Free"), 0L) > 0L) {
				createTableSql.append(lineSeparator).append("PCTFREE ").append(
						(String) table.getProperties().get("Precent Free"));
			}

			if (table.getProperties().get("Lock Size") != null) {
				createTableSql.append(lineSeparator).append("LOCKSIZE ").append(
						(String) table.getProperties().get("Lock Size"));
			}

			if (table.getProperties().get("Append Mode") != null) {
				createTableSql.append(lineSeparator).append("APPEND ").append(
						(String) table.getProperties().get("Append Mode"));
			}

			if (table.getProperties().get("Volatile") != null) {

				// Volatile is compared case-sensitively with equals, unlike the other flags. Any
				// other value writes nothing.
				if ("true".equals(table.getProperties().get("Volatile"))) {
					createTableSql.append(lineSeparator).append("VOLATILE");
				} else if ("false".equals(table.getProperties().get("Volatile"))) {
					createTableSql.append(lineSeparator).append("NOT VOLATILE");
				}
			}
		}

		// A non-blank Comment adds a third statement, COMMENT ON TABLE, with the text placed
		// between single quotes as stored.
		if (table.getProperties().get("Comment") != null
				&& ((String) table.getProperties().get("Comment")).trim().length() > 0) {

			createTableSql.append(";").append(lineSeparator).append(lineSeparator).append(
					"COMMENT ON TABLE  ").append(
					SqlUtils.joinQualified(table.getCatalog(), table.getName2(), getQuoteChar()))
			.append(" IS '").append((String) table.getProperties().get("Comment")).append("'");
		}

		// Every path ends with this one terminator, so the result can hold up to three statements
		// separated by semicolons and blank lines.
		createTableSql.append(";");

		return createTableSql.toString();
	}

	/**
	 * Reads the DB2 specific table and column properties from the catalog and
	 * gets the create table sql
	 * 
	 * @param session
	 *            the <code>DatabaseSession</code>
	 * @param table
	 *            the <code>Table2</code> object
	 * @return create table sql
	 */
	@Override
	public final String fetchTableSql(DatabaseSession session, Table2 table) {

		// Without a live connection no catalog reading happens, and the method falls through to
		// createTableSql with whatever the model already holds.
		if (session != null && session.getConnection() != null) {

			PreparedStatement stmt = null;
			ResultSet rsMetaData = null;

			try {
				// The base class runs first on the same session. Its returned text is not used
				// here.
				super.fetchTableSql(session, table);

				// Reads the table row with uncommitted read (with ur), binding the schema from
				// getCatalog() and the name from getName2().
				stmt = session.getConnection().prepareStatement(
						"select * from SYSCAT.TABLES where TABSCHEMA = ? and TABNAME = ?  with ur");
				stmt.setString(1, table.getCatalog());
				stmt.setString(2, table.getName2());

				rsMetaData = stmt.executeQuery();

				if (rsMetaData.next()) {

					// The property map is cleared only when the catalog row exists, so a table
					// that is not found keeps its earlier properties.
					table.getProperties().clear();

					String metaDataType = rsMetaData.getString("TBSPACE");

					if (metaDataType != null) {
						table.getProperties().put("In Tablespace", metaDataType);
					}

					metaDataType = rsMetaData.getString("INDEX_TBSPACE");

					if (metaDataType != null) {
						table.getProperties().put("    Index In Tablespace", metaDataType);
					}

					metaDataType = rsMetaData.getString("LONG_TBSPACE");

					if (metaDataType != null) {
						table.getProperties().put("    Long In Tablespace", metaDataType);
					}

					// COMPRESSION code R sets Compress. Code B sets both Compress and Compress
					// Values. N and any other code set neither.
					metaDataType = rsMetaData.getString("COMPRESSION");

					if (metaDataType != null && !"N".equalsIgnoreCase(metaDataType)) {

						if ("R".equalsIgnoreCase(metaDataType)) {
							table.getProperties().put("Compress", "true");

						} else if ("B".equalsIgnoreCase(metaDataType)) {
							table.getProperties().put("Compress", "true");
							table.getProperties().put("Compress Values", "true");
						}
					}

					metaDataType = rsMetaData.getString("DROPRULE");

					if (metaDataType != null && "R".equalsIgnoreCase(metaDataType)) {
						table.getProperties().put("Restrict On Drop", "true");
					}

					// Only the encoding codes A and U are mapped. Any other code leaves CCSID
					// unset, and createTableSql then writes no CCSID clause.
					metaDataType = rsMetaData.getString("ENCODING_SCHEME");

					if (metaDataType != null) {
						if ("A".equals(metaDataType))
							table.getProperties().put("CCSID", "ASCII");
						if ("U".equals(metaDataType))
							table.getProperties().put("CCSID", "UNICODE");
					}

					// DATACAPTURE code Y becomes Changes. Code L becomes Changes plus the long
					// varchar option.
					metaDataType = rsMetaData.getString("DATACAPTURE");

					if (metaDataType != null) {

						if ("Y".equalsIgnoreCase(metaDataType)) {
							table.getProperties().put("Data Capture", "Changes");
						} else if ("L".equalsIgnoreCase(metaDataType)) {
							table.getProperties().put("Data Capture", "Changes");
							table.getProperties().put("    Include Long Varchar Columns", "true");
						}
					}

					metaDataType = rsMetaData.getString("PCTFREE");

					if (metaDataType != null && SqlUtils.parseLongOrZero(metaDataType, 0L) > 0L) {
						table.getProperties().put("Precent Free", metaDataType);
					}

					// LOCKSIZE code T maps to TABLE, and any other non-null code maps to ROW.
					metaDataType = rsMetaData.getString("LOCKSIZE");

					if (metaDataType != null) {
						if ("T".equalsIgnoreCase(metaDataType)) {
							table.getProperties().put("Lock Size", "TABLE");
						} else {
							table.getProperties().put("Lock Size", "ROW");
						}
					}

					metaDataType = rsMetaData.getString("APPEND_MODE");

					if (metaDataType != null) {
						if ("Y".equalsIgnoreCase(metaDataType)) {
							table.getProperties().put("Append Mode", "ON");
						} else if ("N".equalsIgnoreCase(metaDataType)) {
							table.getProperties().put("Append Mode", "OFF");
						}
					}

					metaDataType = rsMetaData.getString("VOLATILE");

					if (metaDataType != null && "C".equalsIgnoreCase(metaDataType.trim())) {
						// Only the code "C" is taken as volatile. The generator then emits
						// VOLATILE.
						table.getProperties().put("Volatile", "true");
					}

					// REMARKS becomes the Comment property, which createTableSql writes as a
					// COMMENT ON TABLE statement.
					metaDataType = rsMetaData.getString("REMARKS");

					if (metaDataType != null) {
						table.getProperties().put("Comment", metaDataType);
					}
				}
			} catch (Exception e) {

				// Failures are logged and swallowed. Generation still runs on whatever properties
				// were set before the failure.
				ErrorLog.log(e);
			} finally {

				SqlUtils.closeQuietly(stmt, rsMetaData);

				// When savepoints are supported, the read is ended with
				// SqlUtils.endTransaction(..., true). Failures there are ignored, so the column
				// pass still runs.
				if (supportsSavepoints()) {

					try {
						SqlUtils.endTransaction(session.getConnection(), true);
					} catch (Exception ex) {
						// ignored
					}
				}
			}

			try {

				// Columns are fetched only when the model has none, so columns that are already
				// present are kept as they are.
				if (table.getColumns() == null || table.getColumns().size() == 0) {
					table.setColumns(MetadataQueries.fetchColumns(session, table));
				}

				// Map columns by name to attach their properties
				HashMap columnMap = new HashMap();

				// The name lookup is exact and case-sensitive, so a model column whose name
				// differs in case from COLNAME gets no properties.
				for (Column current : (Vector<Column>) table.getColumns()) {

					if (current != null && current.getName() != null) {
						columnMap.put(current.getName(), current);
					}
				}

				// The left join keeps every column of the table. For columns that are not identity
				// columns, the identity attribute columns come back as SQL NULL.
				stmt = session.getConnection().prepareStatement(
						"select * from (select * from SYSCAT.COLUMNS where  TABSCHEMA = ? and TABNAME = ?) as C left join SYSCAT.COLIDENTATTRIBUTES as I on C.TABSCHEMA = I.TABSCHEMA and C.TABNAME = I.TABNAME and C.COLNAME = I.COLNAME  with ur");
				stmt.setString(1, table.getCatalog());
				stmt.setString(2, table.getName2());

				rsMetaData = stmt.executeQuery();

				while (rsMetaData.next()) {

					String tempColumnName;
					Column column;

					if ((tempColumnName = rsMetaData.getString("COLNAME")) != null
							&& (column = (Column) columnMap.get(tempColumnName)) != null) {

						// Each matched column's property map is rebuilt from scratch on every
						// read.
						column.getProperties().clear();
						String metaDataType = rsMetaData.getString("LOGGED");

						if (metaDataType != null) {

							if ("N".equalsIgnoreCase(metaDataType)) {
								column.getProperties().put("Logged", "false");
							}

							if ("Y".equalsIgnoreCase(metaDataType)) {
								column.getProperties().put("Logged", "true");
							}
						}

						metaDataType = rsMetaData.getString("COMPACT");

						if (metaDataType != null) {

							if ("N".equalsIgnoreCase(metaDataType)) {
								column.getProperties().put("Compact", "false");
							}

							if ("Y".equalsIgnoreCase(metaDataType)) {
								column.getProperties().put("Compact", "true");
							}
						}

						metaDataType = rsMetaData.getString("INLINE_LENGTH");

						if (metaDataType != null && SqlUtils.parseIntOr(metaDataType, 0) > 0) {
							column.getProperties().put("Inline Length", metaDataType);
						}

						metaDataType = rsMetaData.getString("REMARKS");

						if (metaDataType != null) {
							column.getProperties().put("Comment", metaDataType);
						}

						metaDataType = rsMetaData.getString("COMPRESS");

						// COMPRESS code S marks Compress System Default. Any other code leaves it
						// off.
						if (metaDataType != null && "S".equals(metaDataType)) {
							column.getProperties().put("Compress System Default", "true");
						}

						// GENERATED code A is stored as System Default first. If the column is
						// also an identity column, the block below overwrites this with Identity.
						metaDataType = rsMetaData.getString("GENERATED");

						if (metaDataType != null && "A".equals(metaDataType)) {
							column.getProperties().put("Data Generation", "System Default");
						}

						metaDataType = rsMetaData.getString("TYPENAME");

						// For CHARACTER columns, a code page that parses to 0 is taken as FOR BIT
						// DATA.
						if (metaDataType != null && "CHARACTER".equalsIgnoreCase(metaDataType)) {
							metaDataType = rsMetaData.getString("CODEPAGE");

							if (metaDataType != null && SqlUtils.parseIntOr(metaDataType, 0) == 0) {
								column.getProperties().put("For Bit Data", "true");
							}
						}

						metaDataType = rsMetaData.getString("IDENTITY");

						if (metaDataType != null && "Y".equalsIgnoreCase(metaDataType)) {

							column.getProperties().put("Data Generation", "Identity");

							// GENERATED code D on an identity column sets Generated By Default.
							// Without it, createTableSql writes GENERATED ALWAYS.
							if ("D".equals(rsMetaData.getString("GENERATED"))) {
								column.getProperties().put("    Generated By Default", "true");
							}

							// getInt returns 0 for SQL NULL, so missing attributes become "0" and
							// fail the positive check. A start of 0 or below is not stored, and
							// then no START WITH is written.
							metaDataType = String.valueOf(rsMetaData.getInt("START"));

							if (metaDataType != null && SqlUtils.parseIntOr(metaDataType, 0) > 0) {
								column.getProperties().put("        Start", metaDataType);
							}

							metaDataType = String.valueOf(rsMetaData.getInt("INCREMENT"));

							if (metaDataType != null && SqlUtils.parseIntOr(metaDataType, 0) > 0) {
								column.getProperties().put("        Increment", metaDataType);
							}

							// A minimum of 0 or below is recorded as No Minimum true. A positive
							// one is recorded as No Minimum false plus the value, so MINVALUE 1
							// stores Minimum Value 1 and later gives MINVALUE 1.
							metaDataType = String.valueOf(rsMetaData.getInt("MINVALUE"));

							if (metaDataType != null && SqlUtils.parseIntOr(metaDataType, 0) > 0) {
								column.getProperties().put("        No Minimum", "false");
								column.getProperties().put("        Minimum Value", metaDataType);
							} else {
								column.getProperties().put("        No Minimum", "true");
							}

							// The maximum is read as a long so that values beyond the int range
							// survive. It follows the same rule as the minimum.
							metaDataType = String.valueOf(rsMetaData.getLong("MAXVALUE"));

							if (metaDataType != null && SqlUtils.parseLongOr(metaDataType, 0L) > 0L) {
								column.getProperties().put("        No Maximum", "false");
								column.getProperties().put("        Maximum Value", metaDataType);
							} else {
								column.getProperties().put("        No Maximum", "true");
							}

							metaDataType = rsMetaData.getString("CYCLE");

							if (metaDataType != null) {

								if ("N".equalsIgnoreCase(metaDataType)) {
									column.getProperties().put("        Cycle", "false");
								} else if ("Y".equalsIgnoreCase(metaDataType)) {
									column.getProperties().put("        Cycle", "true");
								}
							}

							// Only a cache above 0 is stored. createTableSql then writes CACHE n;
							// without the key it writes no cache clause at all.
							metaDataType = String.valueOf(rsMetaData.getInt("CACHE"));

							if (metaDataType != null && SqlUtils.parseIntOr(metaDataType, 0) > 0) {
								column.getProperties().put("        Cache", metaDataType);
							}

							metaDataType = rsMetaData.getString("ORDER");

							if (metaDataType != null) {

								if ("N".equalsIgnoreCase(metaDataType)) {
									column.getProperties().put("        Order", "false");
								} else if ("Y".equalsIgnoreCase(metaDataType)) {
									column.getProperties().put("        Order", "true");
								}
							}
						}
					}
				}
			} catch (Exception ex) {

				// Errors in the column pass are logged, and the statement is still generated
				// afterwards.
				ErrorLog.log(ex);
			} finally {

				SqlUtils.closeQuietly(stmt, rsMetaData);

				if (supportsSavepoints()) {

					try {
						SqlUtils.endTransaction(session.getConnection(), true);
					} catch (Exception ex) {
						// ignored
					}
				}
			}
		}

		// Always ends by generating from the model, whether or not the catalog reads succeeded.
		return createTableSql(table);
	}

	/**
	 * Gets the rename table sql
	 * 
	 * @param oldTable
	 *            the <code>Table2</code>
	 * @param newTable
	 *            the <code>Table2</code>
	 * @return rename table sql
	 */
	@Override
	public final String renameTableSql(Table2 oldTable, Table2 newTable) {

		// Null models give "".
		if (oldTable == null || newTable == null) {
			return "";
		}

		// The old name is qualified, but the target is written bare from getName2(), without a
		// schema or quoting.
		StringBuffer renameTableSql = new StringBuffer("RENAME TABLE ").append(
				SqlUtils.joinQualified(oldTable.getCatalog(), oldTable.getName2(), getQuoteChar()))
		.append(" TO ").append(newTable.getName2());

		return renameTableSql.toString();
	}

	/**
	 * Gets the sql deleting all rows of a table
	 * 
	 * @param table
	 *            the <code>Table2</code>
	 * @return delete sql
	 */
	@Override
	public final String dropTableSql(Table2 table) {

		if (table == null) {
			return "";
		}

		// Produces DELETE FROM on the qualified table, which removes every row but keeps the
		// table.
		StringBuffer dropTableSql = new StringBuffer().append("DELETE FROM ").append(
				SqlUtils.joinQualified(table.getCatalog(), table.getName2(), getQuoteChar()));

		return dropTableSql.toString();
	}

	/**
	 * Gets the drop table sql
	 * 
	 * @param table
	 *            the <code>Table2</code>
	 * @return drop table sql
	 */
	@Override
	public final String truncateTableSql(Table2 table) {

		if (table == null) {
			return "";
		}

		// Produces DROP TABLE on the qualified table.
		StringBuffer truncateTableSql = new StringBuffer().append("DROP TABLE ").append(
				SqlUtils.joinQualified(table.getCatalog(), table.getName2(), getQuoteChar()));

		return truncateTableSql.toString();
	}

	/**
	 * Gets the create view sql
	 * 
	 * @param table
	 *            the view as <code>Table2</code>
	 * @return create view sql
	 */
	@Override
	public final String getDropTableSql(Table2 table) {

		if (table == null) {
			return "";
		}

		// When isEnabled() is true, getSchema4() is returned as the complete text. Otherwise it is
		// the query after AS, so SELECT * FROM T gives CREATE VIEW, the qualified name, and AS
		// SELECT * FROM T.
		if (table.isEnabled()) {
			return table.getSchema4();
		}

		StringBuffer createViewSql = new StringBuffer("CREATE VIEW ").append(
				SqlUtils.joinQualified(table.getCatalog(), table.getName2(), getQuoteChar())).append(
		" AS ").append(table.getSchema4());

		return createViewSql.toString();
	}

	/**
	 * Gets the rename view sql
	 * 
	 * @param oldTable
	 *            the view as <code>Table2</code>
	 * @param newTable
	 *            the view as <code>Table2</code>
	 * @return rename view sql
	 */
	@Override
	public final String renameTableSqlTo(Table2 oldTable, Table2 newTable) {

		if (oldTable == null || newTable == null) {
			return "";
		}

		// Unlike renameTableSql, both the old and the new view names are qualified.
		StringBuffer renameViewSql = new StringBuffer("RENAME VIEW ").append(
				SqlUtils.joinQualified(oldTable.getCatalog(), oldTable.getName2(), getQuoteChar()))
		.append(" TO ").append(
				SqlUtils.joinQualified(newTable.getCatalog(), newTable.getName2(), getQuoteChar()));

		return renameViewSql.toString();
	}

	/**
	 * Gets the drop view sql
	 * 
	 * @param table
	 *            the view as <code>Table2</code>
	 * @return drop view sql
	 */
	@Override
	public final String getCommentTableSql(Table2 table) {

		if (table == null) {
			return "";
		}

		// Produces DROP VIEW on the qualified name.
		StringBuffer dropViewSql = new StringBuffer("DROP VIEW ").append(
				SqlUtils.joinQualified(table.getCatalog(), table.getName2(), getQuoteChar()));

		return dropViewSql.toString();
	}

	/**
	 * Gets the create index sql
	 * 
	 * @param index
	 *            the index
	 * @return create index sql
	 */
	@Override
	public final String createViewSql(NamedNode index) {

		// An index without children yields "". The children are cast to IndexColumn.
		if (index == null || index.getChildren().size() == 0) {
			return "";
		}

		String lineSeparator = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		StringBuffer createIndexSql = new StringBuffer();
		createIndexSql.append("CREATE ");

		// Uniqueness is read from the first child only. A null first child gives a non-unique
		// index.
		if (index.getChildren().get(0) != null && !((IndexColumn) index.getChildren().get(0)).isNonUnique()) {
			createIndexSql.append("UNIQUE ");
		}

		// The index name comes from getLabel2() and the table from getName2(), and both are
		// qualified with the same getCatalog().
		createIndexSql.append("INDEX ").append(
				SqlUtils.joinQualified(index.getCatalog(), index.getLabel2(), getQuoteChar())).append(
				lineSeparator).append("ON ").append(
				SqlUtils.joinQualified(index.getCatalog(), index.getName2(), getQuoteChar())).append(
		" ( ");

		boolean firstFlag = true;

		// Null children are skipped, and firstFlag keeps the commas correct. Column A ascending
		// and column B with expression DESC give ( A, B DESC ); ascending columns carry no
		// keyword.
		for (int i = 0; i < index.getChildren().size(); i++) {

			if (index.getChildren().get(i) != null) {

				if (!firstFlag) {
					createIndexSql.append(", ");
				}

				createIndexSql.append(((IndexColumn) index.getChildren().get(i)).getColumnName());

				if ("DESC".equalsIgnoreCase(((IndexColumn) index.getChildren().get(i)).getExpression())) {
					createIndexSql.append(" DESC");
				}

				firstFlag = false;
			}
		}

		createIndexSql.append(" ) ");

		return createIndexSql.toString();
	}

	/**
	 * Gets the rename index sql
	 * 
	 * @param oldIndex
	 *            the index
	 * @param newIndex
	 *            the index holding the new name
	 * @return rename index sql
	 */
	@Override
	public final String alterViewSql(NamedNode oldIndex, NamedNode newIndex) {

		if (oldIndex == null || newIndex == null) {
			return "";
		}

		// The new index name is the bare getLabel2() of newIndex.
		StringBuffer renameIndexSql = new StringBuffer("RENAME INDEX ").append(
				SqlUtils.joinQualified(oldIndex.getCatalog(), oldIndex.getLabel2(), getQuoteChar()))
		.append(" TO ").append(newIndex.getLabel2());

		return renameIndexSql.toString();
	}

	/**
	 * Gets the drop index sql
	 */
	@Override
	public final String dropIndexSql(NamedNode dropIndex) {

		// A null label means there is no index name, so no statement is produced.
		if (dropIndex == null || dropIndex.getLabel2() == null) {
			return "";
		}

		StringBuffer dropIndexSql = new StringBuffer().append("DROP INDEX ").append(
				SqlUtils.joinQualified(dropIndex.getCatalog(), dropIndex.getLabel2(), getQuoteChar()));

		return dropIndexSql.toString();
	}

	/**
	 * Gets the create trigger sql
	 */
	@Override
	public final String createProcedureSql(Trigger createTrigger) {

		if (createTrigger == null) {
			return "";
		}

		String lineSeparator = ConfigRegistry.getChainedEditorOptions().getLineSeparator();

		// When isEnabled() is true, the whole statement is getHint() as stored, or "" if it is
		// absent; nothing is built.
		if (createTrigger.isEnabled()) {

			if (createTrigger.getHint() == null) {
				return "";
			}

			return createTrigger.getHint();
		}

		// The trigger name is getText(), and getPostfix() is written before the event list. Events
		// from getItems() are joined with OR, so INSERT and UPDATE give INSERT OR UPDATE.
		StringBuffer createSql = new StringBuffer("CREATE TRIGGER ").append(
				SqlUtils.joinQualified(createTrigger.getCatalog(), createTrigger.getText(),
						getQuoteChar())).append(lineSeparator).append("    ").append(
								createTrigger.getPostfix()).append(" ");

		// Appending trigger events

		for (int i = 0; i < createTrigger.getItems().size(); i++) {

			if (i > 0) {
				createSql.append(" OR ");
			}

			createSql.append((String) createTrigger.getItems().get(i));
		}

		// Appending source table

		createSql.append(lineSeparator).append("    ON ").append(
				SqlUtils.joinQualified(createTrigger.getCatalog(), createTrigger.getName2(),
						getQuoteChar())).append(lineSeparator).append("     FOR EACH ").append(
								createTrigger.getPrefix()).append(lineSeparator).append(lineSeparator)
								.append(lineSeparator).append(createTrigger.getLabel5());

		// The text ends with getLabel5(), after the ON line for the table (getName2()), the FOR
		// EACH getPrefix() line and two blank lines, so the body is taken verbatim.
		return createSql.toString();
	}

	/**
	 * Gets the modify trigger sql, not supported here
	 */
	@Override
	public final String alterProcedureSql(Trigger oldTrigger, Trigger newTrigger) {

		// Trigger changes produce no SQL.
		return "";
	}

	/**
	 * Gets the drop trigger sql
	 */
	@Override
	public final String dropProcedureSql(Trigger dropTrigger) {

		if (dropTrigger == null) {
			return "";
		}

		// Drops by getText(), the same name part used when creating.
		StringBuffer dropSql = new StringBuffer("DROP TRIGGER ").append(
				SqlUtils.joinQualified(dropTrigger.getCatalog(), dropTrigger.getText(), getQuoteChar()));

		return dropSql.toString();
	}

	/**
	 * Gets the create table constraint sql
	 * 
	 * @param constraint
	 *            the constraint
	 * @return create table constraint sql
	 */
	@Override
	public final String createTriggerSql(Table constraint) {

		if (constraint == null) {
			return "";
		}

		String lineSeparator = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		StringBuffer createTableConstraintSql = new StringBuffer();

		// Kinds are compared case-sensitively here, unlike the case-insensitive sorting in
		// createTableSql. Any other kind returns "".
		if ("Check".equals(constraint.getSchema2())) {

			// A check constraint is named with getName() and uses getRemarks() as its condition,
			// so remarks AGE > 0 give CHECK  ( AGE > 0 ).
			createTableConstraintSql.append("ALTER TABLE").append(lineSeparator).append("    ").append(
					SqlUtils.joinQualified(constraint.getCatalog(), constraint.getName2(),
							getQuoteChar())).append(lineSeparator).append("ADD CONSTRAINT").append(
									lineSeparator).append("    ").append(
											SqlUtils.joinQualified(null, constraint.getName(), getQuoteChar()))
											.append(lineSeparator).append("CHECK  ( ").append(constraint.getRemarks())
											.append(" ) ");

		} else if ("Primary Key".equals(constraint.getSchema2())) {

			// The primary key is added without a constraint name. Its columns are the getName()
			// values of the Constraint entries.
			createTableConstraintSql.append("ALTER TABLE").append(lineSeparator).append("    ")
			.append(
					SqlUtils.joinQualified(constraint.getCatalog(), constraint.getName2(),
							getQuoteChar())).append(lineSeparator).append("ADD").append(lineSeparator)
							.append(
							"    PRIMARY KEY ( ");

			for (int i = 0; i < constraint.getColumns().size(); i++) {

				if (i > 0) {
					createTableConstraintSql.append(", ");
				}

				createTableConstraintSql.append(((Constraint) constraint.getColumns().get(i))
						.getName());
			}

			createTableConstraintSql.append(" ) ");

		} else if ("Foreign Key".equals(constraint.getSchema2())) {

			// A foreign key needs a non-null first entry, because the referenced table is built
			// from that entry's getDeleteRule() and getRefColumn().
			if (constraint.getColumns().size() == 0 || constraint.getColumns().get(0) == null) {
				return "";
			}

			Constraint tempConstraint = (Constraint) constraint.getColumns().get(0);

			createTableConstraintSql.append("ALTER TABLE").append(lineSeparator).append("    ")
			.append(
					SqlUtils.joinQualified(constraint.getCatalog(), constraint.getName2(),
							getQuoteChar())).append(lineSeparator).append("ADD").append(lineSeparator)
							.append(
							"    FOREIGN KEY ( ");

			StringBuffer addForeignKeySqlForRef = new StringBuffer("    REFERENCES ").append(
					SqlUtils.joinQualified(tempConstraint.getDeleteRule(), tempConstraint.getRefColumn(),
							getQuoteChar())).append("(");

			// Null entries are skipped. Each remaining entry adds getName() to the local list and
			// getRefTable() to the REFERENCES list.
			for (int i = 0; i < constraint.getColumns().size(); i++) {

				if (constraint.getColumns().get(i) == null) {
					continue;
				}

				if (i > 0) {

					createTableConstraintSql.append(", ");
					addForeignKeySqlForRef.append(", ");
				}

				createTableConstraintSql.append(((Constraint) constraint.getColumns().get(i))
						.getName());
				addForeignKeySqlForRef.append(((Constraint) constraint.getColumns().get(i))
						.getRefTable());
			}

			createTableConstraintSql.append(" ) ").append(lineSeparator).append(
					addForeignKeySqlForRef).append(" ) ");

		} else if ("Unique".equals(constraint.getSchema2())) {

			// A unique constraint needs a non-null first entry and is named with getName().
			if (constraint.getColumns().size() == 0 || constraint.getColumns().get(0) == null) {
				return "";
			}

			createTableConstraintSql.append("ALTER TABLE").append(lineSeparator).append("    ")
			.append(
					SqlUtils.joinQualified(constraint.getCatalog(), constraint.getName2(),
							getQuoteChar())).append(lineSeparator).append("ADD CONSTRAINT ").append(
									SqlUtils.joinQualified(null, constraint.getName(), getQuoteChar())).append(
											lineSeparator).append("    UNIQUE ( ");

			for (int i = 0; i < constraint.getColumns().size(); i++) {

				if (i > 0) {
					createTableConstraintSql.append(", ");
				}

				createTableConstraintSql.append(((Constraint) constraint.getColumns().get(i))
						.getName());
			}

			createTableConstraintSql.append(" ) ");
		} else {
			return "";
		}

		return createTableConstraintSql.toString();
	}

	/**
	 * Gets the drop table constraint sql
	 * 
	 * @param constraint
	 *            the constraint
	 * @return drop table constraint sql
	 */
	@Override
	public final String dropTriggerSql(Table constraint) {

		if (constraint == null) {
			return "";
		}

		String lineSeparator = ConfigRegistry.getChainedEditorOptions().getLineSeparator();

		// A primary key is dropped without a name, and a foreign key by name with DROP FOREIGN
		// KEY. Every other kind falls through to DROP CONSTRAINT with getName().
		if ("Primary Key".equals(constraint.getSchema2())) {

			StringBuffer dropTableConstraintSql = new StringBuffer("ALTER TABLE ").append("    ").append(
					SqlUtils.joinQualified(constraint.getCatalog(), constraint.getName2(),
							getQuoteChar())).append(lineSeparator).append(" DROP PRIMARY KEY");

			return dropTableConstraintSql.toString();
		}

		if ("Foreign Key".equals(constraint.getSchema2())) {

			StringBuffer dropTableConstraintSql = new StringBuffer("ALTER TABLE ").append("    ").append(
					SqlUtils.joinQualified(constraint.getCatalog(), constraint.getName2(),
							getQuoteChar())).append(lineSeparator).append(" DROP FOREIGN KEY     ").append(
									SqlUtils.joinQualified(null, constraint.getName(), getQuoteChar())).append(
											lineSeparator);

			return dropTableConstraintSql.toString();
		}

		// Fallback for Check, Unique and any other kind.
		StringBuffer dropTableConstraintSql = new StringBuffer("ALTER TABLE").append(lineSeparator).append(
				"    ").append(
				SqlUtils.joinQualified(constraint.getCatalog(), constraint.getName2(), getQuoteChar()))
				.append(lineSeparator).append("DROP CONSTRAINT").append(lineSeparator).append("    ").append(
						SqlUtils.joinQualified(null, constraint.getName(), getQuoteChar())).append(
								lineSeparator);

		return dropTableConstraintSql.toString();
	}

	/**
	 * Gets the create procedure or function sql
	 */
	@Override
	public final String createFunctionSql(Query f) {

		if (f == null) {
			return "";
		}

		// When isEnabled() is true, SQL-language routines return getAlias3() as stored, and Java
		// or C procedures get an external declaration. Any other combination returns an empty
		// string.
		if (f.isEnabled()) {

			if (f.getLabel() == null || "SQL".equalsIgnoreCase(f.getLabel())) {
				return f.getAlias3();
			}

			StringBuffer createFunctionSql = new StringBuffer();

			if (f.isEnabled2()
					&& ("JAVA".equalsIgnoreCase(f.getLabel()) || "C".equalsIgnoreCase(f.getLabel()))) {

				String lineSeparator = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
				createFunctionSql.append("CREATE PROCEDURE ").append(
						SqlUtils.joinQualified(f.getCatalog(), f.getName2(), getQuoteChar())).append(
						lineSeparator).append("    ( ");

				// For JAVA, the text before the first ( is kept and prefixed with parts., so
				// pkg.Cls.run(int) gives parts.pkg.Cls.run. A name with no ( or with ( at position
				// 0 is kept as is.
				String externalName = f.getAlias();

				if ("JAVA".equalsIgnoreCase(f.getLabel()) && externalName != null
						&& externalName.indexOf("(") > 0) {
					externalName = new StringBuilder("parts.").append(
							externalName.substring(0, externalName.indexOf("("))).toString();
				}

				// paramNum counts only non-null parameters, so null entries never leave a leading
				// or doubled comma. Parameters p1, null, p2 give two parameters with one
				// separator.
				int paramNum = 0;

				for (int i = 0; i < f.getItems().size(); i++) {

					if (f.getItems().get(i) != null) {

						if (paramNum++ > 0) {
							createFunctionSql.append(", ");
						}

						// Inside this branch isEnabled2() holds, so getName3() is always written
						// before the parameter name.
						if (f.isEnabled2()) {
							createFunctionSql.append(((Parameter) f.getItems().get(i)).getName3())
							.append(" ");
						}

						createFunctionSql.append(((Parameter) f.getItems().get(i)).getName()).append(" ")
						.append(((Parameter) f.getItems().get(i)).getType());

						// A precision above 0 adds ( n ), as in VARCHAR ( 20 ). No scale is
						// written for parameters.
						if (((Parameter) f.getItems().get(i)).getPrecision() > 0) {
							createFunctionSql.append(" ( ").append(
									((Parameter) f.getItems().get(i)).getPrecision()).append(" ) ");
						}
					}
				}

				createFunctionSql.append(" ) ").append(lineSeparator);
				// getLabel() supplies the LANGUAGE text and getOwner4() the PARAMETER STYLE text.
				createFunctionSql.append("EXTERNAL NAME '").append(externalName).append("'").append(
						lineSeparator).append("LANGUAGE ").append(f.getLabel()).append(" PARAMETER STYLE ")
						.append(f.getOwner4()).append(lineSeparator);
			}

			return createFunctionSql.toString();
		}

		// Otherwise a template for a new routine is built: isEnabled2() selects CREATE PROCEDURE,
		// and anything else CREATE FUNCTION.
		String lineSeparator = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		StringBuffer createProcedureSql = new StringBuffer();

		if (f.isEnabled2()) {
			createProcedureSql.append("CREATE PROCEDURE ");
		} else {
			createProcedureSql.append("CREATE FUNCTION ");
		}

		createProcedureSql.append(
				SqlUtils.joinQualified(f.getCatalog(), f.getName2(), getQuoteChar())).append(lineSeparator)
				.append("    ( ");

		int paramNum = 0;

		for (int i = 0; i < f.getItems().size(); i++) {

			if (f.getItems().get(i) != null) {

				if (paramNum++ > 0) {
					createProcedureSql.append(", ");
				}

				// Only procedures write getName3() before each parameter.
				if (f.isEnabled2()) {
					createProcedureSql.append(((Parameter) f.getItems().get(i)).getName3()).append(" ");
				}

				createProcedureSql.append(((Parameter) f.getItems().get(i)).getName()).append(" ").append(
						((Parameter) f.getItems().get(i)).getType());

				if (((Parameter) f.getItems().get(i)).getPrecision() > 0) {
					createProcedureSql.append(" ( ").append(
							((Parameter) f.getItems().get(i)).getPrecision()).append(" ) ");
				}
			}
		}

		createProcedureSql.append(" ) ").append(lineSeparator);

		// The procedure template has a working body: one BIGINT variable filled by a count over
		// SYSIBM.TABLES.
		if (f.isEnabled2()) {

			createProcedureSql.append("    LANGUAGE SQL").append(lineSeparator).append("    BEGIN").append(
					lineSeparator).append("        DECLARE a1 BIGINT;").append(lineSeparator).append(
							lineSeparator);
			createProcedureSql.append("        -- Procedure Body : reads data").append(lineSeparator)
			.append("        -- Sample : ").append(lineSeparator).append(lineSeparator).append(
					"        SELECT COUNT(*) INTO a1 FROM SYSIBM.TABLES; ").append(lineSeparator).append(
							"    END").append(lineSeparator);

		} else {

			// The function template declares getReturnType() but follows RETURN with commented
			// samples only, so the returned expression must be supplied by the user.
			createProcedureSql.append("    RETURNS ").append(f.getReturnType()).append(lineSeparator).append(
					"    LANGUAGE SQL").append(lineSeparator).append("    RETURN").append(lineSeparator)
					.append(lineSeparator);
			createProcedureSql.append("        -- Function Body : reads data").append(lineSeparator)
			.append("        -- Sample : ").append(lineSeparator).append(lineSeparator).append(
					"        -- 1. SELECT COUNT(*) FROM SYSIBM.TABLES     -- (IF RETURNS : BIGINT, INTEGER")
					.append(lineSeparator).append(
							"        -- 2. SELECT TABLE_NAME FROM SYSIBM.TABLES   -- (IF RETURNS : CHAR,   VARCHAR")
							.append(lineSeparator);
		}

		return createProcedureSql.toString();
	}

	/**
	 * Gets the modify procedure or function sql, not supported here
	 */
	@Override
	public final String alterFunctionSql(Query oldF, Query newF) {

		// Routine changes produce no SQL.
		return "";
	}

	/**
	 * Gets the drop procedure or function sql
	 */
	@Override
	public final String dropFunctionSql(Query f) {

		if (f == null) {
			return "";
		}

		// isEnabled2() chooses DROP PROCEDURE over DROP FUNCTION, matching the create template.
		if (f.isEnabled2()) {
			return new StringBuilder("DROP PROCEDURE ").append(
					SqlUtils.joinQualified(f.getCatalog(), f.getName2(), getQuoteChar())).toString();
		}

		return new StringBuilder("DROP FUNCTION ").append(
				SqlUtils.joinQualified(f.getCatalog(), f.getName2(), getQuoteChar())).toString();
	}

	/**
	 * Gets the create sequence sql
	 */
	@Override
	public final String createSynonymSql(Descriptor s) {

		if (s == null) {
			return "";
		}

		// Each present option goes on its own line, and absent ones are left out. The Descriptor
		// getters map as follows: getHint to increment, getShortName to minimum, getDescription to
		// maximum, getCategory to start and getLabel4 to cache.
		StringBuffer createSml = new StringBuffer();

		createSml.append("CREATE SEQUENCE ").append(
				SqlUtils.joinQualified(s.getCatalog(), s.getName2(), getQuoteChar())).append(
						ConfigRegistry.getChainedEditorOptions().getLineSeparator());

		if (s.getHint() != null) {
			createSml.append("INCREMENT BY ").append(s.getHint()).append(
					ConfigRegistry.getChainedEditorOptions().getLineSeparator());
		}

		if (s.getShortName() != null) {
			createSml.append("MINVALUE ").append(s.getShortName()).append(
					ConfigRegistry.getChainedEditorOptions().getLineSeparator());
		}

		if (s.getDescription() != null) {
			createSml.append("MAXVALUE ").append(s.getDescription()).append(
					ConfigRegistry.getChainedEditorOptions().getLineSeparator());
		}

		if (s.getCategory() != null) {
			createSml.append("START WITH ").append(s.getCategory()).append(
					ConfigRegistry.getChainedEditorOptions().getLineSeparator());
		}

		if (s.getLabel4() != null) {
			createSml.append("CACHE ").append(s.getLabel4()).append(
					ConfigRegistry.getChainedEditorOptions().getLineSeparator());
		}

		// Cycle and order always produce a clause. The flag is on when parseBool accepts the text
		// or the text equals Y in any case; otherwise NO CYCLE or NO ORDER is written.
		if (SqlUtils.parseBool(s.getTooltip()) || "Y".equalsIgnoreCase(s.getTooltip())) {
			createSml.append("CYCLE").append(ConfigRegistry.getChainedEditorOptions().getLineSeparator());
		} else {
			createSml.append("NO CYCLE").append(ConfigRegistry.getChainedEditorOptions().getLineSeparator());
		}

		if (SqlUtils.parseBool(s.getKeyword()) || "Y".equalsIgnoreCase(s.getKeyword())) {
			createSml.append("ORDER").append(ConfigRegistry.getChainedEditorOptions().getLineSeparator());
		} else {
			createSml.append("NO ORDER").append(ConfigRegistry.getChainedEditorOptions().getLineSeparator());
		}

		return createSml.toString();
	}

	/**
	 * Gets the modify sequence sql, not supported here
	 */
	@Override
	public final String alterSynonymSql(Descriptor oldS, Descriptor newS) {

		// Sequence changes produce no SQL.
		return "";
	}

	/**
	 * Gets the drop sequence sql
	 */
	@Override
	public final String dropSynonymSql(Descriptor dropSynonym) {

		if (dropSynonym == null) {
			return "";
		}

		// Drops the sequence by its qualified getName2().
		return new StringBuilder("DROP SEQUENCE ").append(
				SqlUtils.joinQualified(dropSynonym.getCatalog(), dropSynonym.getName2(), getQuoteChar()))
		.toString();
	}

	/**
	 * Gets the create tablespace sql
	 */
	@Override
	public final String createSchemaSql(DbObject schema) {

		if (schema == null) {
			return "";
		}

		StringBuffer createSchemaSql = new StringBuffer();
		String lineSeparator = ConfigRegistry.getChainedEditorOptions().getLineSeparator();

		// The Data Type property gives the tablespace kind between CREATE and TABLESPACE, so LARGE
		// gives CREATE LARGE TABLESPACE; without it, two spaces remain. The tablespace name is
		// written unquoted.
		createSchemaSql.append("CREATE ");

		String tempName = (String) schema.getProperties().get("Data Type");

		if (tempName != null) {
			createSchemaSql.append(tempName);
		}

		createSchemaSql.append(" TABLESPACE ").append(schema.getName2()).append(lineSeparator);

		tempName = (String) schema.getProperties().get("Database Partition Group");

		// (none) is the editor placeholder for no partition group.
		if (tempName != null && !"(none)".equalsIgnoreCase(tempName)) {
			createSchemaSql.append("  IN DATABASE PARTITION GROUP ").append(tempName).append(lineSeparator);
		}

		tempName = (String) schema.getProperties().get("Page Size");

		// The page size is written only when it parses above 0. KB adds K, while PAGE or no suffix
		// leaves the bare number, so 8 with KB gives PAGESIZE 8 K.
		if (tempName != null && SqlUtils.parseIntOr(tempName, 0) > 0) {

			createSchemaSql.append("  PAGESIZE ").append(tempName);

			tempName = (String) schema.getProperties().get("Page Size Suffix");

			if (tempName != null && "KB".equalsIgnoreCase(tempName)) {
				createSchemaSql.append(" K").append(lineSeparator);
			}

			createSchemaSql.append(lineSeparator);
		}

		// MANAGED BY takes the stored text as is, for example System from the editor list.
		String managedByClause = (String) schema.getProperties().get("Managed By");

		if (managedByClause != null) {

			createSchemaSql.append("  MANAGED BY ").append(managedByClause).append(lineSeparator);

			String tempManagedClause = managedByClause;

			// A container clause is written only for SYSTEM or DATABASE, matched
			// case-insensitively, and only with a non-blank container name. DATABASE with type
			// FILE, name c1, size 100 and suffix MB gives USING FILE ('c1') 100 M.
			if (("SYSTEM".equalsIgnoreCase(tempManagedClause) || "DATABASE".equalsIgnoreCase(tempManagedClause))
					&& (tempManagedClause = (String) schema.getProperties().get(
					"    Container Name")) != null && tempManagedClause.trim().length() > 0) {

				String containerName = tempManagedClause;

				createSchemaSql.append("      USING ");

				// This is only valid for SYSTEM and DATABASE based table
				// spaces
				if ((tempManagedClause = (String) schema.getProperties().get("    Container Type")) != null) {
					createSchemaSql.append(tempManagedClause);
				}

				createSchemaSql.append(" ('").append(containerName).append("') ");

				tempManagedClause = (String) schema.getProperties().get("    Container Size");

				// The size suffixes KB, MB and GB map to K, M and G. PAGE or any other value adds
				// nothing after the number.
				if (tempManagedClause != null && SqlUtils.parseIntOr(tempManagedClause, 0) > 0) {

					createSchemaSql.append(tempManagedClause);

					// The container size reads its own suffix key.
					tempManagedClause = (String) schema.getProperties().get(
					"    Container Size Suffix");

					if (tempManagedClause != null && "KB".equalsIgnoreCase(tempManagedClause)) {
						createSchemaSql.append(" K");
					} else if ("MB".equalsIgnoreCase(tempManagedClause)) {
						createSchemaSql.append(" M");
					} else if ("GB".equalsIgnoreCase(tempManagedClause)) {
						createSchemaSql.append(" G");
					}
				}

				createSchemaSql.append(lineSeparator);

				// This is only valid for SYSTEM and DATABASE based table
				// spaces
				if ((tempManagedClause = (String) schema.getProperties()
						.get("    Partition Num")) != null && !"(none)".equalsIgnoreCase(tempManagedClause)) {
					createSchemaSql.append("        ON DBPARTITIONNUM (").append(tempManagedClause).append(
					")").append(lineSeparator);
				}
			}

			// Auto-resize and the size limits apply only to AUTOMATIC STORAGE and DATABASE
			// tablespaces.
			if ("AUTOMATIC STORAGE".equalsIgnoreCase(managedByClause)
					|| "DATABASE".equalsIgnoreCase(managedByClause)) {

				// Any present value other than true writes AUTORESIZE OFF.
				if ((tempManagedClause = (String) schema.getProperties().get("    Auto Resize")) != null) {

					if ("true".equalsIgnoreCase(tempManagedClause)) {
						createSchemaSql.append("   AUTORESIZE ON").append(lineSeparator);
					} else {
						createSchemaSql.append("   AUTORESIZE OFF").append(lineSeparator);
					}
				}

				tempManagedClause = (String) schema.getProperties().get("        Initial Size");

				if (tempManagedClause != null && SqlUtils.parseIntOr(tempManagedClause, 0) > 0) {

					createSchemaSql.append("    INITIALSIZE ").append(tempManagedClause);

					tempManagedClause = (String) schema.getProperties().get(
					"        Initial Size Suffix");

					if (tempManagedClause != null && "KB".equalsIgnoreCase(tempManagedClause)) {
						createSchemaSql.append(" K");
					} else if ("MB".equalsIgnoreCase(tempManagedClause)) {
						createSchemaSql.append(" M");
					} else if ("GB".equalsIgnoreCase(tempManagedClause)) {
						createSchemaSql.append(" G");
					}

					createSchemaSql.append(lineSeparator);
				}

				tempManagedClause = (String) schema.getProperties().get("        Increase Size");

				// The increase size also accepts PERCENT as its unit, so 10 with PERCENT gives
				// INCREASESIZE 10 PERCENT.
				if (tempManagedClause != null && SqlUtils.parseIntOr(tempManagedClause, 0) > 0) {

					createSchemaSql.append("    INCREASESIZE ").append(tempManagedClause);

					tempManagedClause = (String) schema.getProperties().get(
					"        Increase Size Suffix");

					if (tempManagedClause != null && "KB".equalsIgnoreCase(tempManagedClause)) {
						createSchemaSql.append(" K");
					} else if ("MB".equalsIgnoreCase(tempManagedClause)) {
						createSchemaSql.append(" M");
					} else if ("GB".equalsIgnoreCase(tempManagedClause)) {
						createSchemaSql.append(" G");
					} else if ("PERCENT".equalsIgnoreCase(tempManagedClause)) {
						createSchemaSql.append(" PERCENT");
					}

					createSchemaSql.append(lineSeparator);
				}

				tempManagedClause = (String) schema.getProperties().get("        Max Size");

				// NONE, compared after trimming, writes MAXSIZE NONE. Otherwise a positive number
				// is written with its suffix, and anything else is skipped.
				if (tempManagedClause != null) {

					if ("NONE".equals(tempManagedClause.trim())) {
						createSchemaSql.append("    MAXSIZE NONE").append(lineSeparator);
					} else if (SqlUtils.parseIntOr(tempManagedClause, 0) > 0) {

						createSchemaSql.append("    MAXSIZE ").append(tempManagedClause);

						tempManagedClause = (String) schema.getProperties().get(
						"        Max Size Suffix");

						if (tempManagedClause != null && "KB".equalsIgnoreCase(tempManagedClause)) {
							createSchemaSql.append(" K");
						} else if ("MB".equalsIgnoreCase(tempManagedClause)) {
							createSchemaSql.append(" M");
						} else if ("GB".equalsIgnoreCase(tempManagedClause)) {
							createSchemaSql.append(" G");
						}

						createSchemaSql.append(lineSeparator);
					}
				}
			}
		}

		tempName = (String) schema.getProperties().get("Extent Size");

		// The extent size suffix supports only K and M, unlike the other sizes.
		if (tempName != null && SqlUtils.parseIntOr(tempName, 0) > 0) {
			createSchemaSql.append("  EXTENTSIZE ").append(tempName);

			tempName = (String) schema.getProperties().get("Extent Size Suffix");

			if (tempName != null && "KB".equalsIgnoreCase(tempName)) {
				createSchemaSql.append(" K");
			} else if ("MB".equalsIgnoreCase(tempName)) {
				createSchemaSql.append(" M");
			}
			createSchemaSql.append(lineSeparator);
		}

		tempName = (String) schema.getProperties().get("Prefetch Size");

		// A prefetch size of -1, which createSchemaSqlFor keeps, is written as PREFETCHSIZE
		// AUTOMATIC. Other values are written only when positive.
		if (tempName != null
				&& (SqlUtils.parseIntOr(tempName, 0) > 0 || SqlUtils.parseIntOr(tempName, 0) == -1)) {

			if (SqlUtils.parseIntOr(tempName, 0) == -1) {
				createSchemaSql.append("  PREFETCHSIZE AUTOMATIC");
			} else {
				createSchemaSql.append("  PREFETCHSIZE ").append(tempName);

				tempName = (String) schema.getProperties().get("Prefetch Size Suffix");

				if (tempName != null && "KB".equalsIgnoreCase(tempName)) {
					createSchemaSql.append(" K");
				} else if ("MB".equalsIgnoreCase(tempName)) {
					createSchemaSql.append(" M");
				} else if ("GB".equalsIgnoreCase(tempName)) {
					createSchemaSql.append(" G");
				}
			}
			createSchemaSql.append(lineSeparator);
		}

		tempName = (String) schema.getProperties().get("Buffer Pool");

		// (none), the first entry of getBufferPoolNames, means no BUFFERPOOL clause.
		if (tempName != null && !"(none)".equalsIgnoreCase(tempName)) {
			createSchemaSql.append("  BUFFERPOOL ").append(tempName).append(lineSeparator);
		}

		tempName = (String) schema.getProperties().get("Over Head (ms)");

		// Overhead and transfer rate are written as stored, but only when they parse to a float
		// above 0.
		if (tempName != null && SqlUtils.parseFloatOr(tempName, 0.0f) > 0.0f) {
			createSchemaSql.append("  OVERHEAD ").append(tempName).append(lineSeparator);
		}

		tempName = (String) schema.getProperties().get("File System Caching");

		// (none), or any value other than true or false, writes nothing. Dropped Table Recovery
		// below follows the same rule.
		if (tempName != null && !"(none)".equalsIgnoreCase(tempName)) {

			if ("true".equalsIgnoreCase(tempName)) {
				createSchemaSql.append("  FILE_SYSTEM_CACHING").append(lineSeparator);
			} else if ("false".equalsIgnoreCase(tempName)) {
				createSchemaSql.append("  NO FILE_SYSTEM_CACHING ").append(lineSeparator);
			}
		}

		tempName = (String) schema.getProperties().get("Transfer Rate (ms)");

		if (tempName != null && SqlUtils.parseFloatOr(tempName, 0.0f) > 0.0f) {
			createSchemaSql.append("  TRANSFERRATE ").append(tempName).append(lineSeparator);
		}

		tempName = (String) schema.getProperties().get("Dropped Table Recovery");

		if (tempName != null && !"(none)".equalsIgnoreCase(tempName)) {

			if ("true".equalsIgnoreCase(tempName)) {
				createSchemaSql.append("  DROPPED TABLE RECOVERY ON").append(lineSeparator);
			} else if ("false".equalsIgnoreCase(tempName)) {
				createSchemaSql.append("  DROPPED TABLE RECOVERY OFF").append(lineSeparator);
			}
		}

		tempName = (String) schema.getProperties().get("Comment");

		if (tempName != null && tempName.trim().length() > 0) {

			// A comment adds a COMMENT ON TABLESPACE statement. Here the name is double-quoted,
			// unlike in the CREATE line.
			createSchemaSql.append(";").append(lineSeparator).append(lineSeparator).append(
					"COMMENT ON TABLESPACE \"").append(schema.getName2()).append("\" IS '").append(tempName)
					.append("'; ").append(lineSeparator);
		}

		return createSchemaSql.toString();
	}

	/**
	 * Reads the tablespace properties from the catalog and gets the create
	 * tablespace sql
	 */
	@Override
	public final String createSchemaSqlFor(DatabaseSession session, DbObject schema) {

		// Without a connection the existing properties are used unchanged.
		if (session != null && session.getConnection() != null) {

			PreparedStatement stmt = null;
			ResultSet rsMetaData = null;

			try {

				// The join with SYSCAT.BUFFERPOOLS on BUFFERPOOLID supplies BPNAME, so the
				// tablespace row is returned only together with its buffer pool.
				stmt = session.getConnection().prepareStatement(
						"select p.bpname, t.* from syscat.bufferpools as p, syscat.tablespaces as t where p.bufferpoolid=t.bufferpoolid and t.tbspace=? with ur");
				stmt.setString(1, schema.getName2());

				rsMetaData = stmt.executeQuery();

				if (rsMetaData.next()) {

					// The properties are cleared only when the row is found; otherwise the old map
					// stays.
					schema.getProperties().clear();

					// DATATYPE codes map to the names createSchemaSql writes after CREATE: A to
					// REGULAR, T to SYSTEM TEMPORARY, L to LARGE and U to USER TEMPORARY.
					String metaDataType = rsMetaData.getString("DATATYPE");

					if (metaDataType != null) {

						if ("A".equalsIgnoreCase(metaDataType)) {
							schema.getProperties().put("Data Type", "REGULAR");
						} else if ("T".equalsIgnoreCase(metaDataType)) {
							schema.getProperties().put("Data Type", "SYSTEM TEMPORARY");
						} else if ("L".equalsIgnoreCase(metaDataType)) {
							schema.getProperties().put("Data Type", "LARGE");
						} else if ("U".equalsIgnoreCase(metaDataType)) {
							schema.getProperties().put("Data Type", "USER TEMPORARY");
						}
					}

					metaDataType = rsMetaData.getString("DBPGNAME");

					if (metaDataType != null) {
						schema.getProperties().put("Database Partition Group", metaDataType);
					}

					metaDataType = rsMetaData.getString("PAGESIZE");

					if (metaDataType != null && SqlUtils.parseIntOr(metaDataType, 0) > 0) {
						schema.getProperties().put("Page Size", metaDataType);
					}

					metaDataType = rsMetaData.getString("EXTENTSIZE");

					if (metaDataType != null && SqlUtils.parseIntOr(metaDataType, 0) > 0) {
						schema.getProperties().put("Extent Size", metaDataType);
					}

					metaDataType = rsMetaData.getString("PREFETCHSIZE");

					// -1 passes this check together with positive values, so an automatic prefetch
					// size is kept.
					if (metaDataType != null
							&& (SqlUtils.parseIntOr(metaDataType, 0) > 0 || SqlUtils.parseIntOr(metaDataType, 0) == -1)) {
						schema.getProperties().put("Prefetch Size", metaDataType);
					}

					metaDataType = rsMetaData.getString("BPNAME");

					if (metaDataType != null) {
						schema.getProperties().put("Buffer Pool", metaDataType);
					}

					metaDataType = rsMetaData.getString("OVERHEAD");

					if (metaDataType != null && SqlUtils.parseFloatOr(metaDataType, 0.0f) > 0.0f) {
						schema.getProperties().put("Over Head (ms)", metaDataType);
					}

					metaDataType = rsMetaData.getString("TRANSFERRATE");

					if (metaDataType != null && SqlUtils.parseFloatOr(metaDataType, 0.0f) > 0.0f) {
						schema.getProperties().put("Transfer Rate (ms)", metaDataType);
					}

					metaDataType = rsMetaData.getString("DROP_RECOVERY");

					if (metaDataType != null) {

						if ("Y".equalsIgnoreCase(metaDataType)) {
							schema.getProperties().put("Dropped Table Recovery", "true");
						} else if ("N".equalsIgnoreCase(metaDataType)) {
							schema.getProperties().put("Dropped Table Recovery", "false");
						}
					}

					metaDataType = rsMetaData.getString("REMARKS");

					if (metaDataType != null) {
						schema.getProperties().put("Comment", metaDataType);
					}
				}
			} catch (Exception ex) {

				// Read errors are logged, and generation still runs on the properties set so far.
				ErrorLog.log(ex);
			} finally {

				SqlUtils.closeQuietly(stmt, rsMetaData);
			}
		}

		// After a successful read, only the keys set above remain in the cleared map, and
		// createSchemaSql builds from them.
		return createSchemaSql(schema);
	}

	/**
	 * Gets the drop tablespace sql
	 */
	@Override
	public final String dropSchemaSql(DbObject dropSchema) {

		if (dropSchema == null) {
			return "";
		}

		// The tablespace name is written bare, without quoting or a schema.
		return new StringBuilder("DROP TABLESPACE ").append(dropSchema.getName2()).toString();
	}

	/**
	 * Gets the table option cells shown in the property editor
	 * 
	 * @param con
	 *            the <code>Connection</code>
	 * @return map
	 */
	@Override
	public final HashMap getTypeInfo(Connection con) {

		// Each entry maps a row index to a map holding the name cell (0) and
		// the value cell (1)
		HashMap typeInfo = new HashMap();

		// Tablespace names are read once and cached in TablePropertyCell. Later calls reuse that
		// list, whatever connection they receive.
		if (TablePropertyCell.getCachedRows() == null) {
			loadTablespaceNames(con);
		}

		// Object for indicating boolean values
		Vector booleanValList = new Vector();

		booleanValList.add("true");
		booleanValList.add("false");

		// Object for indicating the ways for data capture
		Vector dataCaptureTypeValList = new Vector();

		dataCaptureTypeValList.add("None");
		dataCaptureTypeValList.add("Changes");

		// Object for indicating possible encoding schemes
		Vector encodeSchemeValList = new Vector();

		encodeSchemeValList.add("Default");
		encodeSchemeValList.add("ASCII");
		encodeSchemeValList.add("UNICODE");

		// Object for indicating the dimension types
		Vector dimensionTypeValList = new Vector();

		dimensionTypeValList.add("None");
		dimensionTypeValList.add("Multi-dimensional");
		dimensionTypeValList.add("Range");

		// Object for indicating the lock sizes
		Vector lockSizeValList = new Vector();

		lockSizeValList.add("ROW");
		lockSizeValList.add("TABLE");

		Vector appendModeValList = new Vector();

		appendModeValList.add("ON");
		appendModeValList.add("OFF");

		// Set info for append mode
		Setting appendModeSetting = new Setting("Append Mode", appendModeValList, "OFF");

		// Rows are added in a fixed order, and the parent-child linking below depends on it.
		// Inserting a row between a parent and its children would link the wrong cells.
		addTableOption(typeInfo, appendModeSetting, true);

		// For Encoding scheme
		Setting encScheme = new Setting("CCSID", encodeSchemeValList, "Default");

		addTableOption(typeInfo, encScheme, true);

		// For Table comment
		Setting remarks = new Setting("Comment", null, "");

		addTableOption(typeInfo, remarks, true);

		Setting compSetting = new Setting("Compress", booleanValList, "false");

		addTableOption(typeInfo, compSetting, true);

		Setting compValSetting = new Setting("Compress Values", booleanValList, "false");

		addTableOption(typeInfo, compValSetting, true);

		Setting dataCapture = new Setting("Data Capture", dataCaptureTypeValList, "None");

		addTableOption(typeInfo, dataCapture, true);

		Setting includeLongVarSetting = new Setting("    Include Long Varchar Columns", booleanValList,
		"false");

		// Passing false creates the value cell inactive. At this point the rows run from Append
		// Mode at 0 to Include Long Varchar Columns at 6, so size 7 minus 2 in the next statement
		// selects Data Capture as the parent.
		addTableOption(typeInfo, includeLongVarSetting, false);

		// The include long variable option is a child option of data capture.
		((FormField) ((HashMap) typeInfo.get((typeInfo.size() - 2))).get(new Integer(1))).getChildren().add(
				(FormField) ((HashMap) typeInfo.get(new Integer(typeInfo.size() - 1)))
				.get(new Integer(1)));

		Setting lockSizeSetting = new Setting("Lock Size", lockSizeValList, "ROW");

		addTableOption(typeInfo, lockSizeSetting, true);

		Setting dimensionSetting = new Setting("Multi-dimensional", booleanValList, "false");

		addTableOption(typeInfo, dimensionSetting, true);

		Setting notLoggableSetting = new Setting("Not Logged Initially", booleanValList, "false");

		addTableOption(typeInfo, notLoggableSetting, true);

		// The three tablespace rows offer the cached names, whose first entry is (none).
		Setting inTablespace = new Setting("In Tablespace", TablePropertyCell.getCachedRows(), "(none)");

		addTableOption(typeInfo, inTablespace, true);

		Setting indexInTablespace = new Setting("    Index In Tablespace", TablePropertyCell.getCachedRows(),
		"(none)");

		addTableOption(typeInfo, indexInTablespace, false);

		Setting longInTablespace = new Setting("    Long In Tablespace", TablePropertyCell.getCachedRows(),
		"(none)");

		// The rows now end with In Tablespace at 10, Index at 11 and Long at 12. Size 13 minus 3
		// in the next statements therefore picks In Tablespace as the parent of both.
		addTableOption(typeInfo, longInTablespace, false);

		// The index and long tablespace options are child options of the in
		// tablespace option.
		((FormField) ((HashMap) typeInfo.get((typeInfo.size() - 3))).get(new Integer(1))).getChildren().add(
				(FormField) ((HashMap) typeInfo.get(new Integer(typeInfo.size() - 2)))
				.get(new Integer(1)));
		((FormField) ((HashMap) typeInfo.get((typeInfo.size() - 3))).get(new Integer(1))).getChildren().add(
				(FormField) ((HashMap) typeInfo.get(new Integer(typeInfo.size() - 1)))
				.get(new Integer(1)));

		// Precent Free is a free-text row (no value list) defaulting to 0, a value createTableSql
		// skips.
		Setting persSetting = new Setting("Precent Free", null, "0");

		addTableOption(typeInfo, persSetting, true);

		Setting dropRuleSetting = new Setting("Restrict On Drop", booleanValList, "false");

		addTableOption(typeInfo, dropRuleSetting, true);

		Setting volatileSetting = new Setting("Volatile", booleanValList, "false");

		addTableOption(typeInfo, volatileSetting, true);

		return typeInfo;
	}

	/**
	 * Utility method for adding a name cell and a value cell for an option
	 * 
	 * @param typeInfo
	 *            the <code>HashMap</code> map for <code>HashMaps</code>
	 * @param setting
	 *            the <code>Setting</code>
	 * @param isRoot
	 *            the <code>boolean</code> flag whether the value cell is active
	 */
	private static void addTableOption(HashMap typeInfo, Setting setting, boolean isRoot) {

		// Each row is a two-entry map: key 0 holds the name cell and key 1 the value cell.
		HashMap internalMap = new HashMap();
		FormField valCell = null;
		// The name cell shows the setting name as its value.
		FormField tagCell = new FormField(0, new Setting(setting.getName(), null, setting.getName()),
				false, null);

		// Settings without a value list get a cell built with code 3, and settings with a list get
		// code 2 and carry the list. Both copy the name and the default value into a new Setting.
		if (setting.getValues() == null) {
			valCell = new TablePropertyCell(3, new Setting(setting.getName(), null, setting.getValue()),
					false, null);
		} else {
			valCell = new TablePropertyCell(2, new Setting(setting.getName(), setting.getValues(), setting
					.getValue()), false, null);
		}

		valCell.setActive(isRoot);
		internalMap.put(new Integer(0), tagCell);
		internalMap.put(new Integer(1), valCell);
		// The key is the current size, so rows are numbered 0, 1, 2 in call order. The index
		// arithmetic in getTypeInfo depends on this.
		typeInfo.put(new Integer(typeInfo.size()), internalMap);
	}

	private void loadTablespaceNames(Connection con) {

		// Without a connection the cache stays unset. getTypeInfo then retries on its next call,
		// and for this call the tablespace rows become free-text cells because their value list is
		// null.
		if (con == null) {
			return;
		}

		Vector tablespaceNames = new Vector();
		PreparedStatement stmt = null;
		ResultSet rsMetaData = null;

		try {

			// (none) goes first, so it is the default choice and maps to no IN clause in
			// createTableSql.
			tablespaceNames.add("(none)");
			stmt = con
			.prepareStatement("select TBSPACE from SYSCAT.TABLESPACES order by TBSPACE  with ur");
			rsMetaData = stmt.executeQuery();

			while (rsMetaData.next()) {

				// Getting tablespace name
				String tempName = rsMetaData.getString("TBSPACE");

				if (tempName != null) {
					tablespaceNames.add(tempName);
				}
			}
		} catch (Exception e) {

			ErrorLog.log(e);
		} finally {

			SqlUtils.closeQuietly(stmt, rsMetaData);

			if (supportsSavepoints()) {

				try {
					SqlUtils.endTransaction(con, true);
				} catch (Exception ex) {
					// ignored
				}
			}
		}

		// The list is cached even after a failed query; it then holds (none) alone or a partial
		// list.
		TablePropertyCell.setCachedRows(tablespaceNames);
	}

	/**
	 * Gets object cell for cell property editor
	 * 
	 * @param con
	 *            the <code>Connection</code>
	 * @param identifier
	 *            the <code>int</code>
	 * @param cExpression
	 *            the <code>Setting</code> of the cell
	 * @param autoCommit
	 *            the <code>boolean</code> flag passed to the cell
	 * @param propGrid
	 *            the <code>TablePanel</code> main <code>TablePanel</code>
	 * @return a editor or a renderer for a metadata property
	 */
	@Override
	public final FormField createMetadataEntry(Connection con, int identifier, Setting cExpression,
			boolean autoCommit, TablePanel propGrid) {

		// The per-type option table is built once and cached in TablePropertyCell. Its key names
		// must match those read by fetchTableSql and written by createTableSql.
		if (TablePropertyCell.getTypeOptions() == null) {

			HashMap typeOptions = new HashMap();
			Vector valueProperties = null;

			// Creating boolean specific property
			Vector boolValues = new Vector();

			boolValues.add("true");
			boolValues.add("false");

			// Object for indicating the ways for data generation
			Vector dataGenValList = new Vector();

			dataGenValList.add("None");
			dataGenValList.add("Generated");
			dataGenValList.add("Identity");
			dataGenValList.add("System Default");
			dataGenValList.add("User Default");

			// Object for indicating the ways for default
			Vector defValList = new Vector();

			defValList.add("None");
			defValList.add("CURRENT DATE");
			defValList.add("CURRENT SCHEMA");
			defValList.add("CURRENT TIME");
			defValList.add("CURRENT TIMESTAMP");
			defValList.add("CURRENT USER");
			defValList.add("NULL");
			defValList.add("SESSION_USER");
			defValList.add("SYSTEM_USER");

			// Object for indicating the lob units
			Vector lobUnitValList = new Vector();

			lobUnitValList.add("Bytes");
			lobUnitValList.add("KBytes");
			lobUnitValList.add("MBytes");
			lobUnitValList.add("GBytes");

			Setting dataGen = new Setting("Data Generation", dataGenValList, "None");
			Setting compSystem = new Setting("Compress System Default", boolValues, "false");
			Setting comment = new Setting("Comment", null, "");
			Setting defautlCol = new Setting("    Default", null, "");
			Setting genAlway = new Setting("    Generated Always As", null, "");

			// Creating specific settings for identity
			Setting defSet = new Setting("    Generated By Default", boolValues, "false");
			Setting start = new Setting("        Start", null, "0");
			Setting increment = new Setting("        Increment", null, "0");
			Setting cache = new Setting("        Cache", null, "20");
			Setting noMinSet = new Setting("        No Minimum", boolValues, "false");
			Setting minSet = new Setting("        Minimum Value", null, "0");
			Setting noMaxSet = new Setting("        No Maximum", boolValues, "false");
			Setting maxSet = new Setting("        Maximum Value", null, "0");
			Setting cycle = new Setting("        Cycle", boolValues, "false");
			Setting order = new Setting("        Order", boolValues, "false");

			// The identity options become children of Generated By Default.
			defSet.getChildren().add(start);
			defSet.getChildren().add(increment);
			defSet.getChildren().add(cache);
			defSet.getChildren().add(noMaxSet);
			defSet.getChildren().add(maxSet);
			defSet.getChildren().add(noMinSet);
			defSet.getChildren().add(minSet);
			defSet.getChildren().add(cycle);
			defSet.getChildren().add(order);

			// Settings shown for each data generation choice
			dataGen.getAttributes().put("User Default", defautlCol);
			dataGen.getAttributes().put("Generated", genAlway);
			dataGen.getAttributes().put("Identity", defSet);

			// Creating type specific settings
			Setting forBitData = new Setting("For Bit Data", boolValues, "false");
			Setting inlineSet = new Setting("Inline Length", null, "0");
			Setting logType = new Setting("Lob Unit", lobUnitValList, "Bytes");
			Setting compSetting = new Setting("Compact", boolValues, "false");
			Setting loggedSet = new Setting("Logged", boolValues, "false");

			// For character types
			valueProperties = new Vector();
			// The three character types share one Vector instance. Setting objects such as comment
			// and dataGen are also shared across lists, so changing one entry affects every type
			// that holds it.
			valueProperties.add(forBitData);
			valueProperties.add(comment);
			valueProperties.add(compSystem);
			valueProperties.add(dataGen);
			typeOptions.put("char", valueProperties);
			typeOptions.put("long varchar", valueProperties);
			typeOptions.put("varchar", valueProperties);

			// For lobs
			valueProperties = new Vector();
			valueProperties.add(comment);
			valueProperties.add(compSetting);
			valueProperties.add(compSystem);
			valueProperties.add(inlineSet);
			valueProperties.add(logType);
			valueProperties.add(loggedSet);
			typeOptions.put("blob", valueProperties);
			typeOptions.put("clob", valueProperties);
			typeOptions.put("dbclob", valueProperties);

			// For default
			valueProperties = new Vector();
			valueProperties.add(comment);
			valueProperties.add(compSystem);
			valueProperties.add(dataGen);
			// Keys are lower-case type names plus the entry named default.
			typeOptions.put("default", valueProperties);

			TablePropertyCell.setTypeOptions(typeOptions);
		}

		// A new cell is made on every call, and only the option table is shared. The cell also
		// receives the size-capable and scale-capable type lists that prepareColumnFlags uses.
		FormField propConfigTflag = new TablePropertyCell(identifier, cExpression, autoCommit, propGrid);

		propConfigTflag.setTypeInfoTableData(getTypeInfoTableData());
		propConfigTflag.setScaleTypes(getScaleTypesOf());

		return propConfigTflag;
	}

	/**
	 * Gets the tablespace option cells shown in the property editor
	 * 
	 * @param con
	 *            the <code>Connection</code>
	 * @return map containing tablespace properties
	 */
	@Override
	public final HashMap getTablespaceInfo(Connection con) {

		// Each entry maps a row index to a map holding the name cell (0) and
		// the value cell (1)
		HashMap tableSchemaSql = new HashMap();
		// lobUnit holds PAGE, the default unit for the page, extent and prefetch suffix rows.
		String lobUnit = "PAGE";
		Vector storageTypes = new Vector();

		storageTypes.add("Automatic Storage");
		storageTypes.add("System");
		storageTypes.add("Database");

		Vector dataTags = new Vector();

		dataTags.add("REGULAR");
		dataTags.add("LARGE");
		dataTags.add("SYSTEM TEMPORARY");
		dataTags.add("USER TEMPORARY");

		Vector pageUnitVals = new Vector();

		pageUnitVals.add("PAGE");
		pageUnitVals.add("KB");

		Vector sizeUnitVal = new Vector();

		sizeUnitVal.add("PAGE");
		sizeUnitVal.add("KB");
		sizeUnitVal.add("MB");

		Vector extentUnitsVal = new Vector();

		extentUnitsVal.add("PAGE");
		extentUnitsVal.add("KB");
		extentUnitsVal.add("MB");
		extentUnitsVal.add("GB");

		Vector sizeUnitsVal = new Vector();

		sizeUnitsVal.add("KB");
		sizeUnitsVal.add("MB");
		sizeUnitsVal.add("GB");

		Vector incUnitsVal = new Vector();

		incUnitsVal.add("PERCENT");
		incUnitsVal.add("KB");
		incUnitsVal.add("MB");
		incUnitsVal.add("GB");

		Vector fileTypeVal = new Vector();

		fileTypeVal.add("FILE");
		fileTypeVal.add("DEVICE");

		Vector booleanValList = new Vector();

		booleanValList.add("true");
		booleanValList.add("false");

		// The managed-by options are built and cached once, so the partition number list comes
		// from the connection of that first call.
		if (TablePropertyCell.getManagedByOptions() == null) {

			HashMap managedByOptions = new HashMap();

			Setting fileType = new Setting("    Container Type", fileTypeVal, "FILE");
			Setting containerName = new Setting("    Container Name", null, "");
			Setting containerSize = new Setting("    Container Size", null, "0");
			Setting containerSizeSuffix = new Setting("    Container Size Suffix", extentUnitsVal, "");
			Setting partitionNum = new Setting("    Partition Num", getPartitionNums(con), "0");
			Setting autoResize = new Setting("    Auto Resize", booleanValList, "false");
			// Two separate Auto Resize settings share a name: the automatic-storage one also
			// carries Initial Size, while the database one has only the increase and max sizes.
			// The child Setting objects are shared between them.
			Setting autoResDb = new Setting("    Auto Resize", booleanValList, "false");

			Setting initSize = new Setting("        Initial Size", null, "0");
			Setting initSizeUnit = new Setting("        Initial Size Suffix", sizeUnitsVal, "KB");
			Setting incSize = new Setting("        Increase Size", null, "0");
			Setting incSizeUnit = new Setting("        Increase Size Suffix", incUnitsVal, "KB");
			Setting maxSize = new Setting("        Max Size", null, "0");
			Setting maxSizeUnit = new Setting("        Max Size Suffix", sizeUnitsVal, "KB");

			autoResize.getChildren().add(initSize);
			autoResize.getChildren().add(initSizeUnit);
			autoResize.getChildren().add(incSize);
			autoResize.getChildren().add(incSizeUnit);
			autoResize.getChildren().add(maxSize);
			autoResize.getChildren().add(maxSizeUnit);

			autoResDb.getChildren().add(incSize);
			autoResDb.getChildren().add(incSizeUnit);
			autoResDb.getChildren().add(maxSize);
			autoResDb.getChildren().add(maxSizeUnit);

			Vector sysVals = new Vector();

			sysVals.add(containerName);
			sysVals.add(partitionNum);
			// The option lists are keyed by the Managed By display values System, Automatic
			// Storage and Database.
			managedByOptions.put("System", sysVals);

			Vector autoVals = new Vector();

			autoVals.add(autoResize);
			managedByOptions.put("Automatic Storage", autoVals);

			Vector dbVals = new Vector();

			dbVals.add(fileType);
			dbVals.add(containerName);
			dbVals.add(containerSize);
			dbVals.add(containerSizeSuffix);
			dbVals.add(partitionNum);
			dbVals.add(autoResDb);
			managedByOptions.put("Database", dbVals);

			TablePropertyCell.setManagedByOptions(managedByOptions);
		}

		// For tablespace comment
		Setting remarks = new Setting("Comment", null, "");

		addTableOption(tableSchemaSql, remarks, true);

		Setting dataType = new Setting("Data Type", dataTags, "REGULAR");

		// The value cell of Data Type then receives the whole row map through setTableData, and
		// Managed By below does too, so those cells can reach the other rows.
		addTableOption(tableSchemaSql, dataType, true);

		((FormField) ((HashMap) tableSchemaSql.get(tableSchemaSql.size() - 1)).get(new Integer(1)))
		.setTableData(tableSchemaSql);

		// getPartitionGroupNames may return null, which turns this into a free-text row.
		Setting dbPartGroup = new Setting("Database Partition Group", getPartitionGroupNames(con), "");

		addTableOption(tableSchemaSql, dbPartGroup, true);

		Setting pageSize = new Setting("Page Size", null, "0");

		addTableOption(tableSchemaSql, pageSize, true);

		Setting pageUnit = new Setting("Page Size Suffix", pageUnitVals, lobUnit);

		addTableOption(tableSchemaSql, pageUnit, true);

		Setting managedBy = new Setting("Managed By", storageTypes, "System");

		addTableOption(tableSchemaSql, managedBy, true);

		((FormField) ((HashMap) tableSchemaSql.get(tableSchemaSql.size() - 1)).get(new Integer(1)))
		.setTableData(tableSchemaSql);

		// The rows for System, the default Managed By choice, are added up front: container name
		// and partition number.
		if (TablePropertyCell.getManagedByOptions() != null
				&& TablePropertyCell.getManagedByOptions().get("System") != null) {

			if (((Vector) TablePropertyCell.getManagedByOptions().get("System")).size() > 0) {

				for (Setting current : (Vector<Setting>) TablePropertyCell.getManagedByOptions().get("System")) {

					if (current != null) {
						addTableOption(tableSchemaSql, current, true);
					}
				}
			}
		}

		Setting sizeSetting = new Setting("Extent Size", null, "0");

		addTableOption(tableSchemaSql, sizeSetting, true);

		Setting extentUnit = new Setting("Extent Size Suffix", sizeUnitVal, lobUnit);

		addTableOption(tableSchemaSql, extentUnit, true);

		Setting preFetchSize = new Setting("Prefetch Size", null, "0");

		addTableOption(tableSchemaSql, preFetchSize, true);

		Setting preFetchSizeUnit = new Setting("Prefetch Size Suffix", extentUnitsVal, lobUnit);

		addTableOption(tableSchemaSql, preFetchSizeUnit, true);

		// The buffer pool list always starts with (none).
		Setting bufferPool = new Setting("Buffer Pool", getBufferPoolNames(con), "(none)");

		addTableOption(tableSchemaSql, bufferPool, true);

		Setting overHead = new Setting("Over Head (ms)", null, "0");

		addTableOption(tableSchemaSql, overHead, true);

		Setting cachingMetaData = new Setting("File System Caching", booleanValList, "true");

		addTableOption(tableSchemaSql, cachingMetaData, true);

		Setting transRate = new Setting("Transfer Rate (ms)", null, "0");

		addTableOption(tableSchemaSql, transRate, true);

		Setting dropRecMetaData = new Setting("Dropped Table Recovery", booleanValList, "true");

		addTableOption(tableSchemaSql, dropRecMetaData, true);

		return tableSchemaSql;
	}

	private Vector getPartitionNums(Connection con) {

		Vector partitionNums = new Vector();

		// Without a connection the vector stays empty and null is returned. With a connection it
		// always holds (none) first, even if the query fails.
		if (con != null) {

			partitionNums.add("(none)");

			PreparedStatement stmt = null;
			ResultSet rsMetaData = null;

			try {

				stmt = con
				.prepareStatement("select distinct DBPARTITIONNUM from SYSCAT.DBPARTITIONGROUPDEF order by DBPARTITIONNUM  with ur");
				rsMetaData = stmt.executeQuery();

				while (rsMetaData.next()) {

					// Getting partition number
					String tempName = rsMetaData.getString("DBPARTITIONNUM");

					if (tempName != null) {
						partitionNums.add(tempName);
					}
				}
			} catch (Exception e) {

				ErrorLog.log(e);
			} finally {

				SqlUtils.closeQuietly(stmt, rsMetaData);

				if (supportsSavepoints()) {

					try {
						SqlUtils.endTransaction(con, true);
					} catch (Exception ex) {
						// ignored
					}
				}
			}
		}

		if (partitionNums.size() == 0) {
			return null;
		}

		return partitionNums;
	}

	private Vector getPartitionGroupNames(Connection con) {

		Vector partitionGroupNames = new Vector();

		// No (none) entry is added here, so an empty result or a missing connection returns null.
		if (con != null) {

			PreparedStatement stmt = null;
			ResultSet rsMetaData = null;

			try {

				stmt = con
				.prepareStatement("select distinct DBPGNAME from SYSCAT.DBPARTITIONGROUPDEF order by DBPGNAME  with ur");
				rsMetaData = stmt.executeQuery();

				while (rsMetaData.next()) {

					// Getting partition group name
					String tempName = rsMetaData.getString("DBPGNAME");

					if (tempName != null) {
						partitionGroupNames.add(tempName);
					}
				}
			} catch (Exception e) {

				ErrorLog.log(e);
			} finally {

				SqlUtils.closeQuietly(stmt, rsMetaData);

				if (supportsSavepoints()) {

					try {
						SqlUtils.endTransaction(con, true);
					} catch (Exception ex) {
						// ignored
					}
				}
			}
		}

		if (partitionGroupNames.size() == 0) {
			return null;
		}

		return partitionGroupNames;
	}

	private Vector getBufferPoolNames(Connection con) {

		Vector bufferPoolNames = new Vector();

		// (none) is added before any query, so the list is never empty.
		bufferPoolNames.add("(none)");

		if (con != null) {

			PreparedStatement stmt = null;
			ResultSet rsMetaData = null;

			try {

				stmt = con
				.prepareStatement("select distinct BPNAME from SYSCAT.BUFFERPOOLS order by BPNAME  with ur");
				rsMetaData = stmt.executeQuery();

				while (rsMetaData.next()) {

					// Getting buffer pool name
					String tempName = rsMetaData.getString("BPNAME");

					if (tempName != null) {
						bufferPoolNames.add(tempName);
					}
				}
			} catch (Exception e) {

				ErrorLog.log(e);
			} finally {

				SqlUtils.closeQuietly(stmt, rsMetaData);

				if (supportsSavepoints()) {

					try {
						SqlUtils.endTransaction(con, true);
					} catch (Exception ex) {
						// ignored
					}
				}
			}
		}

		if (bufferPoolNames.size() == 0) {
			return null;
		}

		return bufferPoolNames;
	}

	/**
	 * Gets the select all rows sql
	 */
	@Override
	public final String getSelectAllSql(DbObject selectTbl) {

		// Returns null, not "", for a missing table or name. The with ur clause reads with
		// uncommitted-read isolation.
		if (selectTbl == null || selectTbl.getName2() == null) {
			return null;
		}

		StringBuffer sqlEditor = new StringBuffer();

		sqlEditor.append("select * from ").append(
				SqlUtils.joinQualified(selectTbl.getCatalog(), selectTbl.getName2(), getQuoteChar()))
		.append("  with ur");

		return sqlEditor.toString();
	}

	/**
	 * Splits a DB2 index column list such as +COL1-COL2 into one index column
	 * per entry
	 * 
	 * @param preparedColumn
	 *            the <code>IndexColumn</code> read from the catalog
	 * @param session
	 *            the <code>DatabaseSession</code>
	 * @return the prepared index columns
	 */
	@Override
	public final Vector prepareNullableColumn(IndexColumn preparedColumn, DatabaseSession session) {

		// Vector for repository
		Vector toReturn = new Vector();

		// Checking index type
		preparedColumn
		.setNonUnique(preparedColumn.getName() == null || preparedColumn.getName().equalsIgnoreCase("D"));

		// setNonUnique above marks the index non-unique when getName() is null or D in any case.
		// An empty column list returns the input as the only entry.
		if (preparedColumn.getColumnName() == null || preparedColumn.getColumnName().length() == 0) {

			toReturn.add(preparedColumn);
			return toReturn;
		}

		// Splitting the column names at the plus or minus signs
		char confChar1 = '+';
		char confChar2 = '-';

		String[] parts;
		// The first character is the sign of the first column and is dropped before splitting, and
		// maskChars turns the remaining signs into ! separators. +COL1-COL2 becomes COL1-COL2,
		// then COL1!COL2, then the parts COL1 and COL2.
		String colVal = preparedColumn.getColumnName().substring(1);

		colVal = SqlUtils.maskChars(colVal, new char[] { confChar1, confChar2 }, '!');

		if ((parts = colVal.split("!")) == null || parts.length == 0) {

			toReturn.add(preparedColumn);
			return toReturn;
		}

		// A minus sign marks a descending column
		byte[] bytes = preparedColumn.getColumnName().getBytes();
		boolean[] isDescending = new boolean[parts.length];
		int counter = 0;

		// Every sign advances counter, the first one included; 45 is '-' and 43 is '+' in ASCII.
		// For +COL1-COL2 the descending flags are false, true.
		for (int i = 0; i < bytes.length; i++) {

			if (bytes[i] == 45) {
				isDescending[counter++] = true;
			} else if (bytes[i] == 43) {
				counter++;
			}
		}

		// Filling vector to array
		IndexColumn toAddIndex = null;
		int sequence = 0;

		for (int i = 0; i < parts.length; i++) {

			// Each part becomes a copy of the input with its own name, ASC or DESC, and a sequence
			// counted from 1. The example gives COL1 ASC with sequence 1 and COL2 DESC with
			// sequence 2.
			toAddIndex = preparedColumn.copyColumn();
			toAddIndex.setColumnName(parts[i]);
			toAddIndex.setExpression(isDescending[sequence++] ? "DESC" : "ASC");
			toAddIndex.setSequence((short) sequence);
			toReturn.add(toAddIndex);
		}

		return toReturn;
	}

	/**
	 * Gets sql suitable for retrieving paged data
	 * 
	 * @param cols
	 *            the <code>String[]</code> of result columns in select
	 *            statement
	 * @param query
	 *            the <code>String</code> sql query
	 * @param firstRow
	 *            the <code>int</code> index of first wanted record in
	 *            <code>ResultSet</code>
	 * @param lastRow
	 *            the <code>int</code> index of last wanted record in
	 *            <code>ResultSet</code>
	 * @return sql or null if no paging mode was detected
	 */
	@Override
	public final String buildPagedSql(String[] cols, String query, int firstRow, int lastRow) {

		// dialectType 0, which onConnect sets when neither paging probe succeeds, means no paging,
		// and null is returned.
		if (query == null || cols == null || dialectType == 0) {
			return null;
		}

		// A negative first row is clamped to 0. BETWEEN includes both ends.
		if (firstRow < 0) {
			firstRow = 0;
		}

		StringBuffer sql = new StringBuffer();

		if (dialectType == 1) {

			// Form 1 filters on ROWNUM around the wrapped query, so rows 1 to 10 give WHERE ROWNUM
			// BETWEEN 1 AND 10.
			sql.append("SELECT * FROM (").append(query).append(") AS dt_my_mtb WHERE ROWNUM BETWEEN ")
			.append(firstRow).append(" AND ").append(lastRow);
		} else {

			sql.append("SELECT * FROM (SELECT ");

			// Each column is followed by ", " so that the ROW_NUMBER() term closes the list.
			// Columns A and B give SELECT A, B, ROW_NUMBER() OVER () AS dt_my_row_num over the
			// wrapped query, filtered on dt_my_row_num.
			for (int i = 0; i < cols.length; i++) {
				sql.append(cols[i]).append(", ");
			}

			sql.append("ROW_NUMBER() OVER () AS dt_my_row_num").append(" FROM (").append(query).append(
			") AS dt_my_mtb) AS dt_my_temp_ttb WHERE ").append("dt_my_row_num BETWEEN ").append(firstRow)
			.append(" AND ").append(lastRow);
		}

		return sql.toString();
	}

	/**
	 * Appends the uncommitted read clause unless the query already ends with
	 * one
	 * 
	 * @param token
	 *            the <code>String</code> query
	 * @return the query with uncommitted read clause
	 */
	@Override
	public final String quoteName(String token) {

		if (token == null) {
			return token;
		}

		// The clause is searched for anywhere after the first character of the trimmed,
		// lower-cased text, so a query already containing with ur is returned unchanged. Otherwise
		// two spaces and with ur are appended, so select * from T becomes select * from T  with
		// ur.
		if (token.trim().toLowerCase().lastIndexOf("with ur") > 0) {
			return token;
		}

		StringBuffer toReturn = new StringBuffer(token);

		toReturn.append("  with ur");

		return toReturn.toString();
	}

	/**
	 * Detects which paging syntax the connected database accepts
	 * 
	 * @param connection
	 *            the <code>Connection</code>
	 */
	@Override
	public final void onConnect(Connection connection) {

		// ROWNUM based paging
		if (JdbcMetadataReader.canExecute(connection, "SELECT TYPE_CAT FROM SYSIBM.SQLUDTS WHERE ROWNUM BETWEEN 1 AND 1")) {

			// A successful ROWNUM probe selects form 1 and skips the second probe.
			dialectType = 1;
			return;
		}

		// ROW_NUMBER() based paging
		StringBuffer sqlQuery = new StringBuffer();
		String sqlConQuery = "select * from SYSIBM.SQLUDTS";
		
		// The second probe has exactly the shape buildPagedSql writes for form 2, over
		// SYSIBM.SQLUDTS and a single row.
		sqlQuery.append("SELECT * FROM (SELECT TYPE_CAT, TYPE_SCHEM, ");
		sqlQuery.append("TYPE_NAME, CLASS_NAME, ");
		sqlQuery.append("DATA_TYPE, BASE_TYPE, REMARKS, ");
		sqlQuery.append("ROW_NUMBER() OVER () AS dt_my_row_num");
		sqlQuery.append(" FROM (").append(sqlConQuery).append(") AS dt_my_mtb) AS dt_my_temp_ttb ");
		sqlQuery.append("WHERE dt_my_row_num BETWEEN ").append("1");
		sqlQuery.append(" AND ").append("1");

		if (JdbcMetadataReader.canExecute(connection, sqlQuery.toString())) {
			dialectType = 2;
			return;
		}
		
		// Neither form works, so paging is off and buildPagedSql returns null.
		dialectType = 0;
	}

	/**
	 * Clears the size flags of columns whose type does not take them
	 */
	@Override
	public final Vector prepareColumnFlags(Connection connection, Column column) {

		// A null column gives null, and a column without a type goes straight to the base class.
		if (column == null) {
			return null;
		}

		if (column.getType() == null) {
			return super.prepareColumnFlags(connection, column);
		}

		// The type tests use the trimmed, lower-case name. CHARACTER is renamed to char, the key
		// used in the options of createMetadataEntry.
		if ("character".equals(column.getType().trim().toLowerCase())) {
			column.setType("char");
		} else if (!getTypeInfoTableData().contains(column.getType().trim().toLowerCase())) {

			// Disabling size flags
			column.setPrecision(0);
			column.setLength(0);
			column.setScale(0);
		}
		// special consideration for the other types which don't support both
		// size & precision.
		else if (!getScaleTypesOf().contains(column.getType().trim().toLowerCase())) {
			// A sized type without scale support keeps its length but loses precision and scale.
			// For a type outside getTypeInfoTableData() the branch above has already zeroed all
			// three.
			column.setPrecision(0);
			column.setScale(0);
		}

		// The base class then runs on the adjusted column.
		return super.prepareColumnFlags(connection, column);
	}

	/**
	 * Sets up the version specific catalog queries
	 */
	@Override
	public final void initStatements(int majorVersion, int minorVersion) {

		super.initStatements(majorVersion, minorVersion);

		// Before major version 9, three features are switched off and the base index queries stay.
		// From version 9 on, the index queries read SYSCAT.INDEXES.
		if (majorVersion < 9) {
			setFeatureEnabled(6, false);
			setFeatureEnabled(5, false);
			setFeatureEnabled(10, false);
		} else {

			// Index
			setIndexQuery("SELECT * from SYSCAT.INDEXES where INDSCHEMA = ? and INDNAME = ?  with ur");
			setIndexListQuery("SELECT * from SYSCAT.INDEXES where INDSCHEMA = ?  with ur");
			setTableIndexQuery("SELECT * from SYSCAT.INDEXES where INDSCHEMA = ? and TABNAME = ? and INDNAME = ?   with ur");
			setTableIndexListQuery("SELECT * from SYSCAT.INDEXES where INDSCHEMA = ? and TABNAME = ?  with ur");
			// COLNAMES holds a sign-prefixed column list such as +A-B, which prepareNullableColumn
			// splits. The aliases supply the MY_ column names.
			setIndexColumnsQuery("SELECT INDSCHEMA as MY_SCHEMA, TABNAME as MY_TABLE_NAME, INDNAME as MY_INDEX_NAME, MADE_UNIQUE as MY_NON_UNIQUE, COLCOUNT as MY_ORDINAL_POSITION, COLNAMES as MY_COLUMN_NAME, INDEXTYPE as MY_INDEX_TYPE from SYSCAT.INDEXES where INDSCHEMA = ? and TABNAME = ? and INDNAME = ?   with ur");
			setIndexNameListQuery("SELECT INDSCHEMA as MY_SCHEMA, TABNAME as MY_TABLE_NAME, INDNAME as MY_INDEX_NAME from SYSCAT.INDEXES where INDSCHEMA = ?   with ur");
			setTableIndexNameQuery("SELECT INDSCHEMA as MY_SCHEMA, TABNAME as MY_TABLE_NAME, INDNAME as MY_INDEX_NAME from SYSCAT.INDEXES where INDSCHEMA = ? and TABNAME = ? and INDNAME = ?   with ur");
			setTableIndexNameListQuery("SELECT INDSCHEMA as MY_SCHEMA, TABNAME as MY_TABLE_NAME, INDNAME as MY_INDEX_NAME from SYSCAT.INDEXES where INDSCHEMA = ? and TABNAME = ?   with ur");
		}
	}

	/**
	 * Gets the sample triggered action text
	 */
	@Override
	public final String getTypeName(int clearDb) {

		// clearDb is not used. The same sample text is returned on every call, starting with a
		// line break.
		StringBuffer db2Code = new StringBuffer();
		String lineBreak = ConfigRegistry.getChainedEditorOptions().getLineSeparator();

		db2Code.append(ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append("  -- Triggered-action").append(
				lineBreak);
		db2Code.append("  -- For example : ").append(lineBreak);
		db2Code.append("  --     UPDATE \"TESTSCH\".\"TESTTB\" SET COL1=COL1 + 1");

		return db2Code.toString();
	}

	/**
	 * Gets the row count sql
	 */
	@Override
	public final String getCountSql(DbObject countTbl) {

		if (countTbl == null) {
			return null;
		}

		StringBuffer sqlQuery = new StringBuffer();

		// count_big returns a BIGINT, so large tables do not overflow an INTEGER count. The value
		// is aliased count.
		sqlQuery.append("select count_big(*) as count").append(" from ").append(
				SqlUtils
				.joinQualified(countTbl.getCatalog(), countTbl.getName2(), getQuoteChar()));

		return sqlQuery.toString();
	}

	/**
	 * Enables the DB2 specific object types
	 */
	@Override
	public final void configureSystemFlags(String product) {

		// The base flags are set first, then six object types identified by number are switched
		// on.
		super.configureSystemFlags(product);

		setObjectTypeEnabled(603, true);
		setObjectTypeEnabled(14, true);
		setObjectTypeEnabled(17, true);
		setObjectTypeEnabled(29, true);
		setObjectTypeEnabled(19, true);
		setObjectTypeEnabled(15, true);
	}

	@Override
	public final boolean supportsIdentityUpdate() {

		return false;
	}

	@Override
	public final void loadDefaultQueries() {

		// The base queries load first, so these single-object queries add to or replace them by
		// id. Each one reads with uncommitted read.
		super.loadDefaultQueries();

		setObjectQuery(605,
		"SELECT * FROM SYSCAT.TABLES where TYPE = 'A' and TABSCHEMA = ? and TABNAME = ?  with ur");
		setObjectQuery(1401, "select * from SYSCAT.BUFFERPOOLS where BPNAME = ? order by BPNAME  with ur");
		setObjectQuery(1701, "select * from SYSCAT.PACKAGES where PKGSCHEMA = ? and PKGNAME = ? order by PKGNAME  with ur");
		setObjectQuery(2901,
		"select * from SYSCAT.DBPARTITIONGROUPS where OWNER = ? and DBPGNAME = ? order by DBPGNAME  with ur");
		setObjectQuery(1901, "select * from SYSCAT.ROLES where ROLENAME = ? order by ROLENAME  with ur ");
		setObjectQuery(1501, "select * from SYSCAT.TABLESPACES where TBSPACE = ? order by TBSPACE   with ur");
		setObjectQuery(1801, "SELECT * FROM SYSIBM.SYSDBAUTH WHERE GRANTEE = ?       WITH UR");
	}

	@Override
	public final void loadListQueries() {

		// List queries follow the same order, and loadNameQueries uses the same ids.
		super.loadListQueries();

		setListQuery(65,
		"SELECT * FROM SYSCAT.TABLES where TYPE = 'A' and TABSCHEMA = ?  with ur");
		setListQuery(63,
		"SELECT * FROM SYSCAT.TABLES where TYPE = 'G' and TABSCHEMA = ?  with ur");
		setListQuery(14, "select * from SYSCAT.BUFFERPOOLS order by BPNAME  with ur");
		setListQuery(17, "select * from SYSCAT.PACKAGES where PKGSCHEMA = ? order by PKGNAME  with ur");
		setListQuery(29,
		"select * from SYSCAT.DBPARTITIONGROUPS where OWNER = ? order by DBPGNAME  with ur");
		setListQuery(19, "select * from SYSCAT.ROLES order by ROLENAME  with ur");
		setListQuery(15, "select * from SYSCAT.TABLESPACES order by TBSPACE with ur");
		setListQuery(18, "SELECT * FROM SYSIBM.SYSDBAUTH WHERE GRANTEE <> 'PUBLIC'   ORDER BY GRANTEE WITH UR");
	}

	@Override
	public final void loadExtraQueries() {

		// Adds nothing beyond the base queries.
		super.loadExtraQueries();
	}

	@Override
	public final void loadNameQueries() {

		// The name queries alias their columns to MY_SCHEMA, MY_TABLE_NAME or MY_NAME.
		super.loadNameQueries();

		setNameQuery(63,
		"select TABSCHEMA as MY_SCHEMA, TABNAME as MY_TABLE_NAME from SYSCAT.TABLES where TYPE = 'G' and TABSCHEMA = ?  with ur");
		setNameQuery(14, "select BPNAME as MY_NAME from SYSCAT.BUFFERPOOLS order by BPNAME  with ur");
		setNameQuery(17, "select PKGSCHEMA as MY_SCHEMA, PKGNAME as MY_NAME from SYSCAT.PACKAGES where PKGSCHEMA = ? order by PKGNAME  with ur");
		setNameQuery(29, "select OWNER as MY_SCHEMA, DBPGNAME as MY_NAME from SYSCAT.DBPARTITIONGROUPS where OWNER = ? order by DBPGNAME  with ur");
		setNameQuery(19, "select ROLENAME as MY_NAME from SYSCAT.ROLES order by ROLENAME  with ur");
		setNameQuery(15, "select TBSPACE as MY_NAME from SYSCAT.TABLESPACES order by TBSPACE   with ur");
		setNameQuery(18, "SELECT GRANTEE as MY_NAME FROM SYSIBM.SYSDBAUTH  WHERE GRANTEE <> 'PUBLIC' WITH UR");
	}

	/**
	 * Rebuilds the tabs shown for the selected node
	 */
	@Override
	public final void buildNodeTabs(EditorTabs propsPane) {

		if (propsPane.getDocument() == null) {
			return;
		}

		// Tabs are rebuilt from scratch in this order: node actions, then type-specific tabs, then
		// extras.
		propsPane.removeAll();

		addNodeActions(propsPane);

		// Types 501 and 602 get info, row count and grants tabs. Four other types get grants only,
		// which handleNodeAction answers.
		if (propsPane.getDocument().getType() == 501
				|| propsPane.getDocument().getType() == 602) {
			propsPane.addTab(1, UiStrings.titleInfo, null);
			propsPane.addTab(1, UiStrings.titleRowCount, null);
			propsPane.addTab(1, UiStrings.titleGrants, null);
		} else if (propsPane.getDocument().getType() == 1301
				|| propsPane.getDocument().getType() == 1001
				|| propsPane.getDocument().getType() == 801
				|| propsPane.getDocument().getType() == 1101) {
			propsPane.addTab(1, UiStrings.titleGrants, null);
		}

		addExtraActions(propsPane);
	}

	/**
	 * Adds the extra tabs for the selected node
	 */
	@Override
	public final void addExtraActions(EditorTabs propsPane) {

		// Nothing is added without a node, or when AppContext reports an empty record set.
		if (propsPane.getDocument() == null || AppContext.isRecordSetEmpty()) {
			return;
		}

		super.addExtraActions(propsPane);

		DbTreeNode node = propsPane.getDocument();

		// Only node type 1301 gets a DDL tab.
		if (node.getType() == 1301) {
			propsPane.addTab(2, UiStrings.titleDdl, null);
		}
	}

	@Override
	public final void handleNodeAction(EditorTabs propsPane, String ddlActionName) {

		if (propsPane == null || propsPane.getDocument() == null) {
			return;
		}

		// Grants are looked up in SYSIBMADM.PRIVILEGES joined to SYSIBM.SYSTABAUTH, filtered by
		// the schema and object name taken from the node's info.
		if (UiStrings.titleGrants.equals(ddlActionName)) {

			if (propsPane.getDocument() == null || propsPane.getDocument().getInfo() == null) {
				return;
			}

			StringBuffer grantsSql = new StringBuffer();

			if (propsPane.getDocument().getType() == 501
					|| propsPane.getDocument().getType() == 602) {

				// Names go through escapeLiteral before being placed inside the quoted literal.
				grantsSql.append(
				"select * from (select P.OBJECTSCHEMA as SCHEMA, P.OBJECTNAME as TABLE, A.GRANTOR, A.GRANTEE, P.GRANTABLE, P.PRIVILEGE from SYSIBMADM.PRIVILEGES as P left join SYSIBM.SYSTABAUTH as A on A.TCREATOR=P.OBJECTSCHEMA and A.TTNAME=P.OBJECTNAME) where SCHEMA = '").append(
						escapeLiteral(propsPane.getDocument().getInfo().getCatalog())).append("' and TABLE = '").append(
								escapeLiteral(propsPane.getDocument().getInfo().getName2())).append("'");

			} else if (propsPane.getDocument().getType() == 1301) {

				grantsSql.append(
				"select * from (select P.OBJECTSCHEMA as SCHEMA, P.OBJECTNAME as SEQUENCE, A.GRANTOR, A.GRANTEE, P.GRANTABLE, P.PRIVILEGE from SYSIBMADM.PRIVILEGES as P left join SYSIBM.SYSTABAUTH as A on A.TCREATOR=P.OBJECTSCHEMA and A.TTNAME=P.OBJECTNAME) where SCHEMA = '").append(
						escapeLiteral(propsPane.getDocument().getInfo().getCatalog())).append("' and SEQUENCE = '").append(
								escapeLiteral(propsPane.getDocument().getInfo().getName2())).append("'");

			} else if (propsPane.getDocument().getType() == 1001) {

				grantsSql.append(
				"select * from (select P.AUTHID, P.OBJECTSCHEMA as SCHEMA, P.OBJECTNAME as PROCEDURE, A.GRANTOR, A.GRANTEE, P.GRANTABLE, P.PRIVILEGE from SYSIBMADM.PRIVILEGES as P left join SYSIBM.SYSTABAUTH as A on A.TCREATOR=P.OBJECTSCHEMA and A.TTNAME=P.OBJECTNAME) where SCHEMA = '").append(
						escapeLiteral(propsPane.getDocument().getInfo().getCatalog())).append("' and PROCEDURE = '").append(
								escapeLiteral(propsPane.getDocument().getInfo().getName2())).append("'");

			} else if (propsPane.getDocument().getType() == 801) {

				// Type 801 uses getLabel2() from the NamedNode info instead of getName2().
				grantsSql.append(
				"select * from (select P.OBJECTSCHEMA as SCHEMA, P.OBJECTNAME as INDEX, A.GRANTOR, A.GRANTEE, P.GRANTABLE, P.PRIVILEGE from SYSIBMADM.PRIVILEGES as P left join SYSIBM.SYSTABAUTH as A on A.TCREATOR=P.OBJECTSCHEMA and A.TTNAME=P.OBJECTNAME) where SCHEMA = '").append(
						escapeLiteral(propsPane.getDocument().getInfo().getCatalog())).append("' and INDEX = '").append(
								escapeLiteral(((NamedNode) propsPane.getDocument().getInfo()).getLabel2())).append("'");

			} else if (propsPane.getDocument().getType() == 1101) {

				grantsSql.append(
				"select * from (select P.AUTHID, P.OBJECTSCHEMA as SCHEMA, P.OBJECTNAME as FUNCTION, A.GRANTOR, A.GRANTEE, P.GRANTABLE, P.PRIVILEGE from SYSIBMADM.PRIVILEGES as P left join SYSIBM.SYSTABAUTH as A on A.TCREATOR=P.OBJECTSCHEMA and A.TTNAME=P.OBJECTNAME) where SCHEMA = '").append(
						escapeLiteral(propsPane.getDocument().getInfo().getCatalog())).append("' and FUNCTION = '").append(
								escapeLiteral(propsPane.getDocument().getInfo().getName2())).append("'");
			}

			// The result is shown in the panel of the currently selected tab, using the node's
			// connection.
			showResultSet((JPanel) propsPane.getSelectedComponent(), getConnectionFromNode(propsPane),
					grantsSql.toString());

		} else {
			// Every other action is left to the base class.
			super.handleNodeAction(propsPane, ddlActionName);
		}
	}

	/**
	 * Doubles single quotes so the value can be embedded in a SQL string
	 * literal
	 */
	private static String escapeLiteral(String value) {

		// a'b becomes a''b, and null stays null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Gets the size suffix for the lob unit of a column
	 */
	private static String lobUnitSuffix(Column column) {

		// The unit is compared case-insensitively. Bytes, null or any other value gives the empty
		// suffix.
		String unit = (String) column.getProperties().get("Lob Unit");

		if ("KBytes".equalsIgnoreCase(unit)) {
			return "K";
		} else if ("MBytes".equalsIgnoreCase(unit)) {
			return "M";
		} else if ("GBytes".equalsIgnoreCase(unit)) {
			return "G";
		}

		return "";
	}

	/**
	 * Gets the explain plan statements for the given sql
	 */
	@Override
	public final String[] explainPlanStatements(String rawEplainSql) {

		if (rawEplainSql == null) {
			return null;
		}

		// Returns a one-element array holding EXPLAIN PLAN FOR followed by the given sql.
		String[] plans = new String[1];

		plans[0] = new StringBuilder("EXPLAIN PLAN FOR ").append(rawEplainSql).toString();

		return plans;
	}

	/**
	 * Turns the given byte array to its database specific hex literal
	 * representation
	 * 
	 * @param bytes
	 *            the <code>byte[]</code> to form hex literal out of
	 * @return hex literal of given byte[] as a <code>String</code>
	 */
	@Override
	public final String toHexLiteral(byte[] bytes) {

		if (bytes == null) {
			return null;
		}

		// Wraps HexUtil.toHex(bytes) in blob(X'...'), so the literal is typed as a BLOB.
		StringBuffer literal = new StringBuffer("blob(X'");

		literal.append(HexUtil.toHex(bytes)).append("')");

		return literal.toString();
	}

	/**
	 * @return <code>false</code>
	 */
	@Override
	public final boolean supportsNativeExplain() {
		return false;
	}

	/**
	 * Runs code needed for calling SP or function
	 * 
	 * @param session
	 *            the <code>DatabaseSession</code>
	 * @param function
	 *            the <code>Query</code>
	 * @param log
	 *            the <code>SqlEditor</code>
	 */
	@Override
	public final void runProcedureCall(DatabaseSession session, Query function, SqlEditor log) {

		// Any missing argument makes the call a silent no-op.
		if (function == null || session == null || session.getConnection() == null || log == null) {
			return;
		}

		StringBuffer fCall = new StringBuffer();
		ResultSet rsTemp = null;
		Statement stmTemp = null;

		try {

			// A call is executed only for isEnabled2() routines labelled SQL.
			if (function.isEnabled2() && ("SQL".equalsIgnoreCase(function.getLabel())
					|| "JAVA".equalsIgnoreCase(function.getLabel()))) {

				if ("SQL".equalsIgnoreCase(function.getLabel())) {

					// Schema and name are joined with a dot, without quoting. Parameters follow
					// getItems() order; a null value becomes the keyword null, and other values go
					// through formatValue with a single quote.
					fCall.append("CALL ").append(function.getCatalog()).append(".").append(function.getName2())
					.append(" ( ");

					for (int i = 0; i < function.getItems().size(); i++) {

						Parameter current = (Parameter) function.getItems().get(i);

						if (i > 0) {
							fCall.append(", ");
						}

						if (current.getValue() == null) {
							fCall.append("null");
						} else {
							fCall.append(formatValue(current.getValue().toString(), current, '\''));
						}
					}

					fCall.append(" ) ");
					// The call is logged before it runs, so a failing call still shows which
					// procedure was attempted.
					log.setText(log.getText()
							+ SqlUtils.logWithTime("Call procedure " + function.getCatalog() + "."
									+ function.getName2() + "\n"));
					stmTemp = session.getConnection().createStatement();
					stmTemp.execute(fCall.toString());
					rsTemp = stmTemp.getResultSet();

					String[] colNames = JdbcMetadataReader.readColumnNames(rsTemp);
					int[] colTypes = JdbcMetadataReader.readColumnTypes(rsTemp);
					Vector resultHolder = session.getSessionOptions().readRows(null, rsTemp, colNames, colTypes, 100, null);
					String mapping = null;

					// mapping is rebuilt for each non-null row, so only the last row's Output text
					// reaches the log.
					for (Object[] objects : (Vector<Object[]>) resultHolder) {

						if (objects == null) {
							continue;
						}

						mapping = "Output : ";

						for (int i = 0; i < objects.length; i++) {

							if (i > 0) {
								mapping += ",   ";
							}

							mapping += colNames[i] + " = " + objects[i];
						}
					}

					log.setText(log.getText() + SqlUtils.logWithTime(mapping));
					return;
				}

				function.getLabel();
			}

		} catch (Exception e) {

			// Errors are written both to the editor log and to ErrorLog.
			log.setText(log.getText() + SqlUtils.logWithTime("Error : " + e.toString()));
			ErrorLog.log(e);
		} finally {

			// The statement and the result set are closed on every path.
			SqlUtils.closeQuietly(stmTemp, rsTemp);
		}
	}
}
