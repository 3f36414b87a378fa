/*
 * Produces DDL and helper statement text for one database dialect by overriding BaseDialect hooks,
 * each taking model objects such as tables, columns, keys or procedures and returning a string.
 * Most builders return "" when the object or a needed name is null. Multi-line output uses the
 * line separator from ConfigRegistry's chained editor options, and object names are joined through
 * SqlUtils.joinQualified. Tables, views, triggers and procedures in source mode return their
 * stored text instead of generated DDL. Column defaults and procedure argument names read from
 * metadata are normalised before being handed to the base class, and connect switches to the
 * current database before delegating.
 */
package com.lorletec.dtsql.ddl;

import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.model.Column;
import com.lorletec.dtsql.model.schema.Database;
import com.lorletec.dtsql.model.DbObject;
import com.lorletec.dtsql.model.IndexColumn;
import com.lorletec.dtsql.model.schema.KeyColumn;
import com.lorletec.dtsql.model.schema.Procedure;
import com.lorletec.dtsql.model.schema.ProcedureArg;
import com.lorletec.dtsql.model.schema.Synonym;
import com.lorletec.dtsql.model.Table;
import com.lorletec.dtsql.model.schema.TableIndex;
import com.lorletec.dtsql.model.schema.TableKey;
import com.lorletec.dtsql.model.Trigger;
import com.lorletec.dtsql.model.schema.UserRole;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.util.HexUtil;
import com.lorletec.dtsql.util.SqlUtils;
import java.util.Vector;

/**
 * This class generates ddls and other db-vendor/version script.
 * <p>
 * It also provides functions to prepare for db-object editting.
 * </p>
 * 
 */
public final class SqlServerDialect extends BaseDialect {

	/****************** Database DDL ************************/
	@Override
	public final String buildCreateDatabase(Database sobj) {
		if (sobj.getDatabaseName() == null) {
			return "";
		}
		StringBuffer sbuf = new StringBuffer(); 
		// The name is wrapped in double quotes, so a database named sales gives CREATE DATABASE
		// "sales".
		sbuf.append("CREATE DATABASE ").append("\"").append(sobj.getDatabaseName()).append("\"");
		return sbuf.toString();
	}



	/**
	 * Returns no option text for this dialect.
	 */
	@Override
	public final String getDatabaseOptions() {
		return "";
	}

	@Override
	public final String buildDropDatabase(Database sobj) {
		if (sobj.getDatabaseName() == null) {
			return "";
		}

		StringBuffer sbuf = new StringBuffer();
		// Quoted the same way as in buildCreateDatabase, so sales gives DROP DATABASE "sales".
		sbuf.append("DROP DATABASE ").append("\"").append(sobj.getDatabaseName()).append("\"");

		return sbuf.toString();
	}

	/**
	 * The three user and role builders return "" for any input, so no user DDL is generated for
	 * this dialect.
	 */
	@Override
	public final String buildCreateUser(UserRole userOrRole) {
		return "";
	}

	@Override
	public final String buildAlterUser(UserRole newUserOrRole, UserRole oldUserOrRole) {
		return "";
	}

	@Override
	public final String buildDropUser(UserRole userOrRole) {
		return "";
	}

	/***************** Column DDL ******************************************/
	@Override
	public final String buildAddColumn(Column column, Vector stringTypes) {
		// The statement spans lines as ALTER TABLE, the indented qualified table name, ADD, then
		// the indented column definition.
		String cstr = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		StringBuffer sbuf = new StringBuffer( "ALTER TABLE" + cstr + "    " + SqlUtils.joinQualified(column.getSchemaName(), column.getObjectName()) + cstr
				+ "ADD" + cstr + "    ");
		sbuf.append(column.getName()).append(" ");
		sbuf.append(column.getType());
		// Precision is written only when positive, and scale only when also positive, with no
		// spaces: precision 10 and scale 2 give (10,2), precision 10 and scale 0 give (10).
		if (column.getPrecision() > 0) {
			sbuf.append("(").append(column.getPrecision());
			if (column.getScale() > 0) {
				sbuf.append(",").append(column.getScale());
			}
			sbuf.append(")");
		}
		// A null or all-blank default writes no DEFAULT clause; otherwise the trimmed text is
		// used.
		if (column.getDefaultValue() != null && column.getDefaultValue().trim().length() > 0) {
			sbuf.append(" DEFAULT ");
			// Quotes are added only when stringTypes contains the exact type string, compared by
			// equals, so the case must match: VARCHAR in stringTypes with default " abc " gives
			// DEFAULT 'abc'.
			if (stringTypes.contains(column.getType())) {
				sbuf.append("'");
			}
			sbuf.append(column.getDefaultValue().trim());
			if (stringTypes.contains(column.getType())) {
				sbuf.append("'");
			}
		}
		// Nullable columns write nothing; no explicit NULL is emitted.
		if (!column.isNullable()) {
			sbuf.append(" NOT NULL");
		}
		return sbuf.toString();
	}

	@Override
	public final String buildAlterColumn(Column newColumn, Column oldColumn) {
		// Both columns, the table name and both column names are required; the schema name may be
		// null here and is passed on to joinQualified as is.
		if (newColumn == null || oldColumn == null) {
			return "";
		}
		if (newColumn.getObjectName() == null || newColumn.getName() == null
				|| oldColumn.getName() == null) {
			return "";
		}

		String enter = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		StringBuffer sbuf = new StringBuffer( "ALTER TABLE" + enter + "    "
				+ SqlUtils.joinQualified(newColumn.getSchemaName(), newColumn.getObjectName()) + enter
				+ "ALTER COLUMN " + enter + "    ");
		sbuf.append(newColumn.getName()).append("  ").append(oldColumn.getType());
		// Uses the spaced form, so precision 10 and scale 2 give " ( 10, 2 ) ".
		if (oldColumn.getPrecision() > 0) {
			sbuf.append(" ( ").append(oldColumn.getPrecision());
			if (oldColumn.getScale() > 0) {
				sbuf.append(", ").append(oldColumn.getScale());
			}
			sbuf.append(" ) ");
		}
		return sbuf.toString();
	}

	@Override
	public final String buildRenameColumn(Column newColumn, Column oldColumn) {
		if (newColumn == null || oldColumn == null) {
			return "";
		}

		if (newColumn.getObjectName() == null || newColumn.getName() == null
				|| oldColumn.getName() == null) {
			return "";
		}

		// The first argument is 'table.column' built from newColumn's object and column names
		// without the schema, and the second is oldColumn's name: table ORDERS, newColumn QTY,
		// oldColumn AMOUNT give sp_rename 'ORDERS.QTY', 'AMOUNT'.
		StringBuffer sbuf = new StringBuffer("sp_rename ");
		sbuf.append("'").append(newColumn.getObjectName()).append(".")
				.append(newColumn.getName()).append("', '")
				.append(oldColumn.getName()).append("'");

		return sbuf.toString();
	}

	@Override
	public final String buildDropColumn(Column column) {
		// Only a null column is rejected; the other names are appended as they are.
		if (column == null) {
			return "";
		}

		StringBuffer sbuf = new StringBuffer("ALTER TABLE ").append(SqlUtils.joinQualified(column.getSchemaName(), column.getObjectName()));
		sbuf.append(" DROP COLUMN ").append(column.getName());

		return sbuf.toString();
	}

	/***************** Table DDL *****************************************/
	@Override
	public final String buildCreateTable(Table table) {
		// Returns "" when there are no columns or when the base class holds no connection info.
		if (table == null || table.getColumns() == null || getConnectionInfo() == null) {
			return "";
		}

		// Sorts the constraints by key type, ignoring case. If several primary keys are present,
		// the last one wins. Null entries are skipped, and every non-null entry must be a TableKey
		// or the cast fails.
		TableKey cKey = null;
		Vector<TableKey> foreignKeys = new Vector<TableKey>();
		Vector uniKeys = new Vector();

		for (int i = 0; i < table.getConstraints().size(); i++) {
			if (table.getConstraints().get(i) == null) {
				continue;
			}
			if ("Primary Key".equalsIgnoreCase(((TableKey) table.getConstraints().get(i)).getKeyType())) {
				cKey = (TableKey) table.getConstraints().get(i);
			}
			if ("Foreign Key".equalsIgnoreCase(((TableKey) table.getConstraints().get(i)).getKeyType())) {
				foreignKeys.add((TableKey) table.getConstraints().get(i));
			}
			if ("Unique".equalsIgnoreCase(((TableKey) table.getConstraints().get(i)).getKeyType())) {
				uniKeys.add((TableKey) table.getConstraints().get(i));
			}
		}

		StringBuffer sbuf = new StringBuffer();
		String cstr = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		sbuf.append("CREATE TABLE ").append(SqlUtils.joinQualified(table.getSchemaName(), table.getObjectName())).append(
				" ( ").append(cstr);

		// Each column becomes an indented "name TYPE" line, followed by optional size, DEFAULT and
		// NOT NULL parts.
		for (int i = 0; i < table.getColumns().size(); i++) {
			Column column = (Column) table
					.getColumns().elementAt(i);
			sbuf.append("  ").append(column.getName()).append(" ")
					.append(column.getType());
			// Length takes priority over precision and scale. Precision is emitted when positive,
			// and scale only when it is also positive, so DECIMAL(10,0) gives "( 10 )".
			if (column.getLength() > 0) {
				sbuf.append(" ( ").append(column.getLength()).append(" ) ");
			} else {
				if (column.getPrecision() > 0) {
					sbuf.append(" ( ").append(column.getPrecision());
					if (column.getScale() > 0) {
						sbuf.append(", ").append(column.getScale());
					}
					sbuf.append(" ) ");
				}
			}

			// In source mode the stored default is written verbatim. Otherwise it goes through the
			// inherited quoteValue with the column type, and a null or blank result writes no
			// DEFAULT clause.
			String defValStr = null;
			if (table.isSourceMode()) {
				defValStr = column.getDefaultValue();
			} else {
				defValStr = quoteValue(column.getDefaultValue(), column.getType()); 
			}

			if (defValStr != null && defValStr.trim().length() > 0) {
				sbuf.append(" DEFAULT ").append(defValStr);
			}

			if (!column.isNullable()) {
				sbuf.append(" NOT NULL");
			}
			// The last column gets a comma and a blank line only when a primary, unique or foreign
			// key clause follows. Other columns always end with a comma and a line break.
			if (i == table
							.getColumns().size() - 1) { 
				if (cKey != null || uniKeys.size() != 0 || foreignKeys.size() != 0) {
					sbuf.append(", ").append(cstr).append(cstr);
				} else {
					sbuf.append(cstr);
				}
			} else {
				sbuf.append(", ").append(cstr);
			}
		}

		// The primary key clause lists its column names in key order. It ends with a comma only
		// when unique or foreign key clauses follow.
		if (cKey != null) {
			sbuf.append("  PRIMARY KEY ( ");
			for (int i = 0; i < cKey.getKeyColumns().size(); i++) {
				if (i > 0) {
					sbuf.append(", ");
				}
				sbuf.append(((KeyColumn) cKey.getKeyColumns()
						.elementAt(i)).getColumnName());
			}
			if (uniKeys.size() == 0 && foreignKeys.size() == 0) {
				sbuf.append(" ) ").append(cstr);
			} else {
				sbuf.append(" ), ").append(cstr);
			}
		}

		// Foreign keys that are null or have no key columns are skipped. The referenced table
		// comes from the first key column, and each later column adds its local name and its
		// referenced name in the same order: columns A and B referencing X and Y on table P give
		// FOREIGN KEY ( A, B ) REFERENCES P ( X, Y ).
		if (foreignKeys.size() > 0) {
			for (int i = 0; i < foreignKeys.size(); i++) {
				TableKey fKey = (TableKey) foreignKeys
						.elementAt(i);
				if (fKey == null || fKey.getKeyColumns() == null
						|| fKey.getKeyColumns().size() == 0) {
					continue;
				}

				KeyColumn pRefer = (KeyColumn) fKey.getKeyColumns()
						.elementAt(0);
				StringBuffer forBuf = new StringBuffer("  FOREIGN KEY ( ");
				StringBuffer refBuf = new StringBuffer(" REFERENCES ")
						.append(SqlUtils.joinQualified(pRefer.getRefSchemaName(), pRefer.getRefTableName())).append(" ( ");

				// Marks the first non-null key column, so null entries never leave a stray
				// separator.
				boolean b = true;
				for (int j = 0; j < fKey.getKeyColumns().size(); j++) {
					KeyColumn every = (KeyColumn) fKey.getKeyColumns().elementAt(j);
					if (every == null) {
						continue;
					}
					if (b) {
						b = false;
					} else {
						forBuf.append(", ");
						refBuf.append(", ");
					}
					forBuf.append(every.getColumnName());
					refBuf.append(every.getRefColumnName());
				}
				// A comma follows every foreign key clause except the last one, and the last one
				// also gets a comma when unique clauses come after it.
				if (i == foreignKeys.size() - 1 && uniKeys.size() == 0) {
					sbuf.append(forBuf).append(" ) ").append(refBuf).append(" ) ").append(cstr);
				} else {
					sbuf.append(forBuf).append(" ) ").append(refBuf).append(" ), ").append(cstr);
				}
			}
		}

		// Unique keys without columns are skipped. Column names inside UNIQUE are joined with a
		// bare comma, and every clause except the last ends with a comma.
		if (uniKeys.size() > 0) {
			for (int i = 0; i < uniKeys.size(); i++) {
				if (((TableKey) uniKeys
						.elementAt(i)).getKeyColumns() == null
						|| ((TableKey) uniKeys.elementAt(i)).getKeyColumns().size() == 0) {
					continue;
				}

				sbuf.append("  UNIQUE ( ");
				for (int j = 0; j < ((TableKey) uniKeys
						.elementAt(i)).getKeyColumns().size(); j++) {
					if (j > 0) {
						sbuf.append(",");
					}
					sbuf.append(((KeyColumn) ((TableKey) uniKeys
							.elementAt(i)).getKeyColumns().elementAt(j)).getColumnName());
				}

				if (i == uniKeys.size() - 1) {
					sbuf.append(" ) ").append(cstr);
				} else {
					sbuf.append(" ), ").append(cstr);
				}
			}
		}

		// The closing parenthesis goes on its own line after the last clause's line break.
		sbuf.append(")");

		return sbuf.toString();
	}

	@Override
	public final String buildRenameTable(Table newTable, Table oldTable) {
		if (newTable == null || oldTable == null) {
			return "";
		}

		// Built as SP_RENAME with the qualified name of newTable followed by the bare object name
		// of oldTable, for example SP_RENAME 's.T1', 'T2' when joinQualified yields s.T1.
		StringBuffer sbuf = new StringBuffer("SP_RENAME '").append(SqlUtils.joinQualified(newTable.getSchemaName(), newTable
				.getObjectName())).append("', '").append(oldTable.getObjectName()).append("'");

		return sbuf.toString();
	}

	@Override
	public final String buildDeleteRows(Table table) {
		if (table == null) {
			return "";
		}

		// There is no WHERE clause, so running the statement removes every row of the table.
		StringBuilder sbuf = new StringBuilder("DELETE FROM ");
		sbuf.append(SqlUtils.joinQualified(table.getSchemaName(), table.getObjectName()));
		return sbuf.toString();
	}

	@Override
	public final String buildDropTable(Table table) {
		if (table == null) {
			return "";
		}

		StringBuilder sbuf = new StringBuilder();
		sbuf.append("DROP TABLE ").append(
				SqlUtils.joinQualified(table.getSchemaName(), table.getObjectName()));

		return sbuf.toString();
	}

	/***************** View DDL *****************************************/
	@Override
	public final String buildCreateView(Table qy) {
		if (qy == null) {
			return "";
		}

		// In source mode the stored query text is returned as is, with no CREATE VIEW prefix
		// added; otherwise the prefix and AS are put in front of it.
		if (qy.isSourceMode()) {
			return qy.getQueryText();
		}

		StringBuffer sbuf = new StringBuffer("CREATE VIEW ");
		sbuf.append(SqlUtils.joinQualified(qy.getSchemaName(), qy.getObjectName())).append(" AS ").append(qy.getQueryText());
		return sbuf.toString();
	}

	@Override
	public final String buildRenameView(Table newQy, Table oldQy) {
		if (newQy == null || oldQy == null) {
			return "";
		}

		// Uses the same SP_RENAME form as buildRenameTable: the qualified name from newQy, then
		// the bare object name from oldQy.
		StringBuffer sbuf = new StringBuffer("SP_RENAME '").append(SqlUtils.joinQualified(newQy.getSchemaName(), newQy
				.getObjectName())).append("', '").append(oldQy.getObjectName()).append("'");

		return sbuf.toString();
	}

	@Override
	public final String buildDropView(Table qy) {
		if (qy == null) {
			return "";
		}

		StringBuilder sbuf = new StringBuilder("DROP VIEW ");
		sbuf.append(SqlUtils.joinQualified(qy.getSchemaName(), qy.getObjectName()));

		return sbuf.toString();
	}

	/****************** Index DDL ************************/
	@Override
	public final String buildCreateIndex(TableIndex index) {
		// At least one index column entry is required.
		if (index == null || index.getIndexColumns().size() == 0) {
			return "";
		}

		String enter = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		StringBuffer sbuf = new StringBuffer();
		sbuf.append("CREATE ");
		// UNIQUE is decided by the first column entry alone. If that entry is null, the index is
		// written as non-unique.
		if (index.getIndexColumns().get(0) != null) {
			if (!((IndexColumn) index.getIndexColumns().get(0))
							.isNonUnique()) {
				sbuf.append("UNIQUE ");
			}
		}
		sbuf.append("INDEX ").append(index.getIndexName()).append(enter).append("ON ").append(
				SqlUtils.joinQualified(index.getSchemaName(), index.getObjectName())).append(" ( ");
		// Null column entries are skipped, and the flag keeps separators only between written
		// names.
		boolean b = true;
		for (int i = 0; i < index.getIndexColumns().size(); i++) {
			if (index.getIndexColumns().get(i) == null) {
				continue;
			}
			if (b) {
				b = false;
			} else {
				sbuf.append(", ");
			}
			sbuf.append(((IndexColumn) index.getIndexColumns().get(i))
					.getColumnName());
			// DESC is added only when the sort order equals DESC, ignoring case. Any other value
			// writes no order keyword, so columns A ascending and B descending give ( A, B DESC ).
			if ("DESC"
					.equalsIgnoreCase(((IndexColumn) index.getIndexColumns().get(i))
							.getSortOrder())) {
				sbuf.append(" DESC");
			}
		}
		sbuf.append(" ) ");

		return sbuf.toString();
	}

	@Override
	public final String buildRenameIndex(TableIndex oldIndex, TableIndex newIndex) {
		if (newIndex == null || oldIndex == null) {
			return "";
		}
		// The first argument joins schema, table and index name with dots, and the second is only
		// the new index name: schema s, table T, old index IX1 and new name IX2 give SP_RENAME
		// 's.T.IX1', 'IX2'.
		StringBuffer sbuf = new StringBuffer("SP_RENAME '").append(oldIndex
				.getSchemaName()).append(".").append(oldIndex.getObjectName()).append(".").append(
				oldIndex.getIndexName()).append("', '").append(newIndex.getIndexName()).append("'");
		return sbuf.toString();
	}

	@Override
	public final String buildDropIndex(TableIndex index) {
		if (index == null || index.getIndexName() == null) {
			return "";
		}

		// Gives DROP INDEX name ON followed by the qualified table; a null index name returns "".
		StringBuilder sbuf = new StringBuilder("DROP INDEX ");
		sbuf.append(index.getIndexName()).append(" ON ").append(
				SqlUtils.joinQualified(index.getSchemaName(), index.getObjectName()));
		return sbuf.toString();
	}

	/****************** Trigger DDL ************************/
	@Override
	public final String buildCreateTrigger(Trigger trigger) {
		if (trigger == null) {
			return "";
		}

		String cstr = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		// Source mode returns the stored source, or "" when there is none, without building
		// anything.
		if (trigger.isSourceMode()) {
			if (trigger.getSource() == null) {
				return "";
			}
			return trigger.getSource();
		}

		// Generated form: CREATE TRIGGER name, then indented ON table, AFTER events, AS, followed
		// by the body text.
		StringBuffer sbuf = new StringBuffer("CREATE TRIGGER ").append(
				trigger.getTriggerName()).append(cstr);
		sbuf.append("    ON ").append(
				SqlUtils.joinQualified(trigger.getSchemaName(), trigger.getObjectName())).append(cstr);
		sbuf.append("    AFTER ");

		// Events are joined with ", " after AFTER. Each entry must be a String, or the cast
		// fails.
		for (int i = 0; i < trigger.getEvents().size(); i++) {
			if (i > 0) {
				sbuf.append(", ");
			}
			sbuf.append((String) trigger.getEvents().get(i));
		}

		sbuf.append(cstr);
		sbuf.append("    AS").append(cstr);
		sbuf.append(trigger.getBody());

		return sbuf.toString();
	}

	@Override
	public final String buildAlterTrigger(Trigger newTrigger, Trigger oldTrigger) {
		// Always returns "", so no trigger alteration script is produced.
		return "";
	}

	@Override
	public final String buildDropTrigger(Trigger trigger) {
		if (trigger == null) {
			return "";
		}

		// Here the trigger name is the one qualified with the schema, not the table name.
		StringBuffer sbuf = new StringBuffer("DROP TRIGGER ").append(SqlUtils.joinQualified(trigger.getSchemaName(), trigger
				.getTriggerName()));
		return sbuf.toString();
	}

	/****************** Constraint DDL ************************/
	@Override
	public final String buildAddConstraint(TableKey tKey) {
		if (tKey == null) {
			return "";
		}

		String enter = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		StringBuffer sbuf = new StringBuffer();

		// Key types are matched exactly, with case, unlike buildCreateTable. A type matching none
		// of the four branches leaves the buffer empty, so "" is returned.
		if ("Check".equals(tKey.getKeyType())) {
			sbuf.append("ALTER TABLE").append(enter).append("    ").append(SqlUtils.joinQualified(tKey.getSchemaName(), tKey.getObjectName())).append(
					enter).append("ADD CONSTRAINT ").append(tKey.getConstraintName()).append(
					enter).append("CHECK  ( ").append(tKey.getCheckCondition()).append(
					" ) ");
		} else if ("Primary Key".equals(tKey.getKeyType())) {
			// The primary key is added without a constraint name. Its key columns are expected to
			// be non-null KeyColumn entries.
			sbuf.append("ALTER TABLE").append(enter).append("    ").append(SqlUtils.joinQualified(tKey.getSchemaName(), tKey.getObjectName())).append(
					enter).append("ADD PRIMARY KEY ( ");
			boolean b = true;
			for (int i = 0; i < tKey.getKeyColumns().size(); i++) {
				if (b) {
					b = false;
				} else {
					sbuf.append(", ");
				}
				KeyColumn every = (KeyColumn) tKey
						.getKeyColumns().get(i);
				sbuf.append(every.getColumnName());
			}
			sbuf.append(" ) ");
		} else if ("Foreign Key".equals(tKey.getKeyType())) {
			// The first key column must be present, because it supplies the referenced schema and
			// table.
			if (tKey.getKeyColumns().size() == 0 || tKey.getKeyColumns().get(0) == null) {
				return "";
			}
			KeyColumn pRefer = (KeyColumn) tKey.getKeyColumns().get(0);
			sbuf.append("ALTER TABLE").append(enter).append("    ").append(SqlUtils.joinQualified(tKey.getSchemaName(), tKey.getObjectName())).append(
					enter).append("ADD ").append(enter).append(
					"    FOREIGN KEY ( ");
			StringBuffer fBuf = new StringBuffer("    REFERENCES ").append(SqlUtils.joinQualified(pRefer.getRefSchemaName(), pRefer.getRefTableName()))
					.append("(");

			// Null key columns are skipped, so local and referenced column lists stay aligned pair
			// by pair.
			boolean b = true;
			for (int i = 0; i < tKey.getKeyColumns().size(); i++) {
				if (tKey.getKeyColumns().get(i) == null) {
					continue;
				}
				if (b) {
					b = false;
				} else {
					sbuf.append(", ");
					fBuf.append(", ");
				}
				sbuf.append(((KeyColumn) tKey.getKeyColumns().get(i))
						.getColumnName());
				fBuf.append(((KeyColumn) tKey.getKeyColumns().get(i))
						.getRefColumnName());
			}
			// Local column A referencing X on table P gives ALTER TABLE, the table, ADD, FOREIGN
			// KEY ( A ), then REFERENCES P(X ) on separate lines.
			sbuf.append(" ) ").append(enter).append(fBuf).append(" ) ");
		} else if ("Unique".equals(tKey.getKeyType())) {
			if (tKey.getKeyColumns().size() == 0 || tKey.getKeyColumns().get(0) == null) {
				return "";
			}

			// Unique constraints are added with their constraint name, and key columns are joined
			// with ", ".
			sbuf.append("ALTER TABLE").append(enter).append("    ").append(SqlUtils.joinQualified(tKey.getSchemaName(), tKey.getObjectName())).append(
					enter).append("ADD CONSTRAINT ").append(tKey.getConstraintName()).append(
					enter).append("    UNIQUE ( ");
			boolean b = true;
			for (int i = 0; i < tKey.getKeyColumns().size(); i++) {
				if (b) {
					b = false;
				} else {
					sbuf.append(", ");
				}
				sbuf.append(((KeyColumn) tKey.getKeyColumns().get(i)).getColumnName());
			}
			sbuf.append(" ) ");
		}
		return sbuf.toString();
	}

	@Override
	public final String buildDropConstraint(TableKey tKey) {
		if (tKey == null) {
			return "";
		}

		String enter = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		// The constraint name goes through joinQualified with a null schema, and the statement
		// ends with a line separator.
		return "ALTER TABLE" + enter + "    " + SqlUtils.joinQualified(tKey.getSchemaName(), tKey.getObjectName()) +
			enter + "DROP CONSTRAINT" + enter + "    " + SqlUtils.joinQualified(null, tKey.getConstraintName()) + enter;
	}

	/****************** Procedure DDL ************************/
	@Override
	public final String buildCreateProcedure(Procedure procedure) {
		if (procedure == null) {
			return "";
		}

		String enter = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		// Source mode returns the stored source unchanged.
		if (procedure.isSourceMode()) {
			return procedure.getSource();
		}

		StringBuffer sbuf = new StringBuffer();
		if (procedure.isProcedure()) {
			sbuf.append("CREATE PROCEDURE ");
		} else {
			sbuf.append("CREATE FUNCTION ");
		}
		sbuf.append(SqlUtils.joinQualified(procedure.getSchemaName(), procedure.getObjectName())).append(enter);
		// Functions wrap their argument list in parentheses. Procedure arguments are listed bare,
		// one per line.
		if (!procedure.isProcedure()) {
			sbuf.append(" ( ");
		}

		// colCount counts only non-null arguments, so separators depend on what is actually
		// written. A function with int argument a and varchar b of length 10 gives " ( @a int, @b
		// varchar ( 10 )  ) ".
		int colCount = 0;
		for (int i = 0; i < procedure.getArguments().size(); i++) {
			if (procedure.getArguments()
					.get(i) == null) {
				continue;
			}
			colCount++;
			if (colCount > 1) {
				sbuf.append(", ");
				if (procedure.isProcedure()) {
					sbuf.append(enter);
				}
			}
			// Adds the @ prefix, which pairs with listWithArgument stripping a leading @ from
			// argument names read from metadata.
			sbuf.append("@").append(((ProcedureArg) procedure
					.getArguments().get(i)).getName()).append(" ")
					.append(((ProcedureArg) procedure.getArguments()
							.get(i)).getTypeName());
			if (((ProcedureArg) procedure.getArguments()
					.get(i)).getLength() > 0) {
				sbuf.append(" ( ").append(
						((ProcedureArg) procedure.getArguments().get(i))
								.getLength()).append(" ) ");
			}
		}

		if (!procedure.isProcedure()) {
			sbuf.append(" ) ");
		}

		sbuf.append(enter);

		// Procedures get AS and a commented sample body with one SELECT. Functions get RETURNS
		// with the return type and a BEGIN...END template that declares and sets two variables,
		// with the RETURN lines left commented.
		if (procedure.isProcedure()) {
			sbuf.append("AS").append(enter).append(enter)
					.append("    -- Procedure Body : reads data").append(enter)
					.append("    -- Sample : ").append(enter).append(enter)
					.append("    SELECT COUNT(*) FROM SYS.TABLES; ");
		} else {
			sbuf.append("RETURNS ").append(procedure.getReturnType()).append(enter).append(
					"AS").append(enter).append("BEGIN").append(enter).append(
					"    DECLARE @aInt  int;").append(enter).append(
					"    DECLARE @aChar char(10);").append(enter).append(enter)
					.append("    -- Function Body : reads data").append(enter)
					.append("    -- Sample : ").append(enter).append(enter)
					.append("        SET @aInt  = 1; ").append(enter).append(
							"        SET @aChar = '1'; ").append(enter).append(
							"        -- RETURN @aInt;        -- (IF RETURNS : BIGINT, INTEGER")
					.append(enter).append(
							"        -- RETURN @aChar;       -- (IF RETURNS : CHAR,   VARCHAR")
					.append(enter).append("END;").append(enter);
		}

		return sbuf.toString();
	}

	@Override
	public final String buildAlterProcedure(Procedure procedure, Procedure oldPrd) {
		// Always returns "", so no procedure alteration script is generated.
		return "";
	}

	@Override
	public final String buildDropProcedure(Procedure procedure) {
		if (procedure == null) {
			return "";
		}

		// Chooses DROP PROCEDURE or DROP FUNCTION from isProcedure, with the same qualified name
		// in both cases.
		if (procedure.isProcedure()) {
			StringBuilder sbuf = new StringBuilder("DROP PROCEDURE ");
			sbuf.append(SqlUtils.joinQualified(procedure.getSchemaName(), procedure.getObjectName()));
			return sbuf.toString();
		} else {
			StringBuilder sbuf = new StringBuilder("DROP FUNCTION ");
			sbuf.append(SqlUtils.joinQualified(procedure.getSchemaName(), procedure.getObjectName()));
			return sbuf.toString();
		}
	}

	/****************** Synonym DDL ************************/ 
	@Override
	public final String buildCreateSynonym(Synonym synObj) {

		// The synonym builders all return "", so no synonym DDL is produced.
		return "";
	}

	@Override
	public final String buildAlterSynonym(Synonym synObj, Synonym oldSyn) { 
		return "";
	}

	@Override
	public final String buildDropSynonym(Synonym synObj) {
		return "";
	}

	@Override
	public final Vector prepareColumnFlags(
			java.sql.Connection sysConn,
			Column column) { 
		// A null column gives null. A column without a default is passed to the base class
		// unchanged.
		if (column == null) {
			return null;
		}

		if (column.getDefaultValue() == null) {
			return super.prepareColumnFlags(sysConn, column);
		}

		// keep only the quoted literal, or strip the parentheses around the default
		String defaultStr = column.getDefaultValue();
		// A default such as ('abc') keeps only the span from its first to its last quote, giving
		// 'abc'. A default such as ((0)) has all parentheses removed, giving 0.
		if (defaultStr.indexOf("'") >= 0) {
			defaultStr = defaultStr.substring(defaultStr.indexOf("'"),
					defaultStr.lastIndexOf("'") + 1);
		} else {
			defaultStr = SqlUtils.removeChar(defaultStr, '(');
			defaultStr = SqlUtils.removeChar(defaultStr, ')');
		}

		// The normalised default is written back into the caller's Column before the base class
		// reads it, so the caller sees the changed value afterwards.
		column.setDefaultValue(defaultStr);

		return super.prepareColumnFlags(sysConn, column);
	}

	@Override
	public final String buildPagedSql(String[] orderFields,
			String pdSql, int startRowNum,
			int endRowNum) { 
		if (orderFields == null) {
			return null;
		}
		return null;
	}

	@Override
	public final boolean connect(java.sql.Connection conn, String currDB,
			boolean chainedEditable) {
		// Both a connection and a database name are required, otherwise false is returned.
		if (conn == null || currDB == null) {
			return false;
		}

		java.sql.Statement stmt = null;
		try {
			stmt = conn.createStatement();
			// The database is switched only when chainedEditable is true; otherwise the statement
			// is created and closed without running anything.
			if (chainedEditable) {
				stmt.executeUpdate("use " + currDB);
			}
		} catch (Exception e) {
			// Any failure is logged and returns false before the base connect is reached.
			ErrorLog.log(e);
			return false;
		} finally {
			// Runs on both success and failure, so the statement is closed on every path out of
			// the try.
			SqlUtils.closeQuietly(stmt, null);
		}

		// The base connect runs only after the switch succeeds. Its result is not used, and true
		// is returned.
		super.connect(conn, currDB, chainedEditable);

		return true;
	}

	@Override
	public final String getTypeName(int dataType) { 
		StringBuffer sbuf = new StringBuffer();
		sbuf.append(ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append(
				"  -- Triggered-action").append(
				ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append(
				"  -- For example : ").append(
				ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append(
				"  --     RAISERROR ('Table is changed.', 16, 10)");
		return sbuf.toString();
	}

	@Override
	public final java.util.Vector listWithArgument(Procedure procedure, ProcedureArg procedureArg) { 
		// For functions, the argument at position 0 gets the mode RET. Procedures and null inputs
		// leave the mode unchanged.
		if (procedureArg == null || procedure == null || procedure.isProcedure()) { 
		} else {
			if (procedureArg
					.getPosition() == 0) { 
				procedureArg.setMode("RET");
			}
		}

		// A leading @ is stripped once, so @id becomes id; buildCreateProcedure adds it back when
		// writing arguments.
		if (procedureArg.getName() != null
				&& procedureArg
						.getName().startsWith("@")) { 
			procedureArg
					.setName(procedureArg
							.getName().substring(1));
		}
		return super.listWithArgument(procedure, procedureArg);
	}

	@Override
	public final String getCountSql(DbObject dbObject) {
		if (dbObject == null) {
			return null;
		}
		// count_big is used for the row count, and schema and object names are quoted with the
		// inherited quote character through joinQuoted.
		return "select count_big(*) as count from " +SqlUtils.joinQuoted(dbObject.getSchemaName(), dbObject.getObjectName(), getQuoteChar());
	}

	@Override
	public final String toHexLiteral(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		// Produces a 0x prefix followed by the hex digits, so bytes {0x0A, 0xFF} give 0x0AFF. A
		// null array gives null, and an empty array gives 0x.
		return new StringBuffer("0x").append(HexUtil.toHex(bytes)).toString();
	}
}
