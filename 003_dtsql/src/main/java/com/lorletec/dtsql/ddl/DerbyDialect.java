/*
 * Builds Apache Derby SQL text for schemas, tables, columns, views, indexes, triggers,
 * constraints, routines and sequences from the model objects, and most builders return an empty
 * string for null input or for operations they do not emit. Each builder reads the line separator
 * from ConfigRegistry's chained editor options and qualifies names through SqlUtils, usually with
 * this dialect's quote character. A second group turns metadata strings with column ordinals or
 * routine signatures into lists of IndexColumn, Constraint or Parameter objects, reading table
 * columns through ConfigReader to map ordinals to names. onConnect probes the connection and
 * stores dialectType, which buildPagedSql reads later, so paging text appears only after onConnect
 * has set it to 1.
 */
package com.lorletec.dtsql.ddl;

import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata.ConfigRegistry;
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
import com.lorletec.dtsql.model.Table2;
import com.lorletec.dtsql.model.Trigger;
import com.lorletec.dtsql.util.SqlUtils;

import java.sql.Connection;
import java.util.Vector;

/**
 * DDL generator for Apache Derby.
 */
public final class DerbyDialect extends BaseDialect {

	/**
	 * The schema name is taken from getCatalog; with none there is nothing to create, so the
	 * result is empty. The name is wrapped in literal double quotes rather than the dialect quote
	 * character, so catalog APP gives CREATE SCHEMA "APP".
	 */
	@Override
	public final String createSchemaSql(Group schema) {
		if (schema.getCatalog() == null) {
			return "";
		}
		return new StringBuffer(
				"CREATE SCHEMA ").append("\"").append(schema.getCatalog()).append(
				"\"").toString();
	}

	@Override
	public final String renameSchemaSql(Group oldSchema, Group newSchema) {
		// Not supported Derby DB.
		return "";
	}

	/**
	 * Uses the same catalog-as-name rule and hard-coded double quotes as createSchemaSql; Derby's
	 * RESTRICT form only drops a schema that holds no objects.
	 */
	@Override
	public final String dropSchemaSql(Group schema) {
		if (schema.getCatalog() == null) {
			return "";
		}
		return new StringBuffer(
				"DROP SCHEMA ").append("\"").append(schema.getCatalog()).append(
				"\" RESTRICT").toString();
	}

	/**
	 * Emits an ALTER TABLE ... ADD clause with the full column definition, and the column name is
	 * written unquoted. The column is not null-checked, and quotedTypes must be non-null whenever
	 * a non-blank default is present. The scale is written only inside a positive precision, so
	 * DECIMAL with precision 10 and scale 2 gives DECIMAL(10,2), while a scale with precision 0 is
	 * dropped.
	 */
	@Override
	public final String createIndexSql(Column column, Vector quotedTypes) {
		String LS = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		StringBuffer query = new StringBuffer("ALTER TABLE").append(
				LS).append("    ").append(SqlUtils.joinQualified(column.getCatalog(), column.getName2(), this.getQuoteChar())).append(LS).append(
				"ADD").append(LS).append("    ").append(column.getName()).append(
				" ").append(column.getType());
		if (column.getPrecision() > 0) {
			query.append("(").append(column.getPrecision());
			if (column.getScale() > 0) {
				query.append(",").append(column.getScale());
			}
			query.append(")");
		}
		if (!column.isNullable()) {
			query.append(" NOT NULL");
		}
		// A default is written trimmed, and only when it is non-blank; a default of only spaces is
		// omitted.
		if (column.getDefaultValue() != null
				&& column.getDefaultValue().trim().length() > 0) {
			query.append(" DEFAULT ");
			// Quoting depends only on whether the column's type name is in quotedTypes, so type
			// VARCHAR in that list and default abc gives DEFAULT 'abc', while INTEGER not in it
			// and default 5 gives DEFAULT 5.
			if (quotedTypes.contains(column.getType())) {
				query.append("'");
			}
			query.append(column.getDefaultValue().trim());
			if (quotedTypes.contains(column.getType())) {
				query.append("'");
			}
		}
		return query.toString();
	}

	/**
	 * Changes the type of the column named by column.getName on the table from column.getName2 to
	 * target's type. The result is empty if either object or any of the checked names is null.
	 * Precision and scale use spaced parentheses, so precision 10 and scale 2 gives SET DATA TYPE
	 * INTEGER-style text followed by ( 10, 2 ).
	 */
	@Override
	public final String alterColumnSql(Column column, Column target) {
		if (column == null || target == null || column.getName2() == null
				|| column.getName() == null || target.getName() == null) {
			return "";
		}
		String LS = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		StringBuffer sql = new StringBuffer("ALTER TABLE").append(
				LS).append("    ").append(SqlUtils.joinQualified(column.getCatalog(), column.getName2(), this.getQuoteChar())).append(LS).append(
				"ALTER COLUMN").append(LS).append("    ").append(
				column.getName()).append(LS).append("SET DATA TYPE ").append(
				LS).append("    ").append(target.getType());
		if (target.getPrecision() > 0) {
			sql.append(" ( ").append(target.getPrecision());
			if (target.getScale() > 0) {
				sql.append(", ").append(target.getScale());
			}
			sql.append(" ) ");
		}
		return sql.toString();
	}

	/**
	 * The old column is qualified only by its table name from getName2, through qualifyName with
	 * no quote character and no catalog. The new name is written bare, as Derby's RENAME COLUMN
	 * takes a simple identifier after TO.
	 */
	@Override
	public final String renameColumnSql(Column oldColumn, Column newColumn) {
		if (oldColumn == null || newColumn == null || oldColumn.getName2() == null
				|| oldColumn.getName() == null || newColumn.getName() == null) {
			return "";
		}
		String LS = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		StringBuffer sql = new StringBuffer("RENAME COLUMN ").append(
				LS).append("    ").append(SqlUtils.qualifyName(oldColumn.getName2(), oldColumn.getName())).append(LS).append(
				" TO ").append(LS).append("    ").append(newColumn.getName());
		return sql.toString();
	}

	/**
	 * Emits ALTER TABLE with the catalog-qualified table and DROP COLUMN with the bare column
	 * name; only a null column gives an empty string.
	 */
	@Override
	public final String addColumnSql(Column column) {
		if (column == null) {
			return "";
		}
		StringBuffer sql = new StringBuffer("ALTER TABLE ").append(SqlUtils.joinQualified(column.getCatalog(), column.getName2(), this.getQuoteChar())).append(
				" DROP COLUMN ").append(column.getName());
		return sql.toString();
	}

	/**
	 * Builds a single CREATE TABLE statement: columns first, then a PRIMARY KEY clause, then
	 * FOREIGN KEY clauses, then UNIQUE clauses. getConstraints must be non-null because it is not
	 * checked. Comma placement depends on which clauses follow, so a two-column table with only a
	 * primary key on A yields the A and B lines each ending with a comma, then a blank line, then
	 * PRIMARY KEY ( A ) and the closing parenthesis.
	 */
	@Override
	public final String createTableSql(Table2 table) {
		if (table == null || table.getColumns() == null || this.getTypeMap() == null) {
			return "";
		}
		Table primaryKeyTable = null;
		Vector foreignKeyVector = new Vector();
		Vector uniqueKeyVector = new Vector();
		// Constraints are sorted by their getSchema2 label, matched without regard to case. Null
		// entries are skipped, and if several entries are labelled primary key, the last one is
		// kept.
		for (int i = 0; i < table.getConstraints().size(); i++) {
			if (table.getConstraints().get(i) != null) {
				if ("Primary Key".equalsIgnoreCase(((Table) table.getConstraints().get(i)).getSchema2())) {
					primaryKeyTable = (Table) table.getConstraints().get(i);
				}
				if ("Foreign Key".equalsIgnoreCase(((Table) table.getConstraints().get(i)).getSchema2())) {
					foreignKeyVector.add((Table) table.getConstraints().get(i));
				}
				if ("Unique".equalsIgnoreCase(((Table) table.getConstraints().get(i)).getSchema2())) {
					uniqueKeyVector.add((Table) table.getConstraints().get(i));
				}
			}
		}
		StringBuffer ddl = new StringBuffer();
		Column column = null;
		String LS = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		ddl.append("CREATE TABLE ").append(SqlUtils.joinQualified(table.getCatalog(), table.getName2(), this.getQuoteChar())).append(
				" ( ").append(LS);
		for (int i = 0; i < table.getColumns().size(); i++) {
			column = (Column) table.getColumns().elementAt(i);
			ddl.append("  ").append(column.getName()).append(" ").append(
					column.getType());
			// Length takes priority over precision; precision is emitted with a positive scale
			// when present, or alone when the scale is zero.
			if (column.getLength() > 0) {
				// Length 20 on VARCHAR gives VARCHAR ( 20 ); length 0, precision 10 and scale 2
				// give ( 10, 2 ); precision 10 with scale 0 gives ( 10 ).
				ddl.append(" ( ").append(column.getLength()).append(" ) ");
			} else if (column.getPrecision() > 0 && column.getScale() > 0) {
				ddl.append(" ( ").append(column.getPrecision()).append(", ")
						.append(column.getScale()).append(" ) ");
			} else if (column.getPrecision() > 0) {
				ddl.append(" ( ").append(column.getPrecision()).append(" ) ");
			}
			// NOT NULL is added only when the table's enabled flag is off and the column is not
			// nullable.
			if (!table.isEnabled() && !column.isNullable()) {
				ddl.append(" NOT NULL");
			}
			String val = null;
			// The inherited quoteValue decides how the default is rendered for the column type,
			// and a null or blank result leaves out the DEFAULT clause.
			if ((val = this.quoteValue(column.getDefaultValue(), column.getType())) != null && val.trim().length() > 0) {
				ddl.append(" DEFAULT ").append(val);
			}
			// After the last column, a comma and a blank line are written only if a key clause
			// follows; otherwise only a line break is written before the closing parenthesis.
			if (i == table.getColumns().size() - 1) {
				if (primaryKeyTable != null || uniqueKeyVector.size() != 0 || foreignKeyVector.size() != 0) {
					ddl.append(", ").append(LS).append(LS);
				} else {
					ddl.append(LS);
				}
			} else {
				ddl.append(", ").append(LS);
			}
		}
		// Primary key column names come from each entry's getName in list order. The clause ends
		// with a comma only when a foreign key or unique clause follows.
		if (primaryKeyTable != null) {
			ddl.append("  PRIMARY KEY ( ");
			Constraint pk = null;
			for (int j = 0; j < primaryKeyTable.getColumns().size(); j++) {
				if (j > 0) {
					ddl.append(", ");
				}
				pk = (Constraint) primaryKeyTable.getColumns().elementAt(j);
				ddl.append(pk.getName());
			}
			if (uniqueKeyVector.size() != 0 || foreignKeyVector.size() != 0) {
				ddl.append(" ), ").append(LS);
			} else {
				ddl.append(" ) ").append(LS);
			}
		}
		// Each foreign key takes its REFERENCES target from the first entry's getDeleteRule and
		// getRefColumn, qualified with the quote character. Each non-null entry then adds its
		// getName to the local column list and its getRefTable to the referenced column list.
		// Entries without columns are skipped.
		if (foreignKeyVector.size() > 0) {
			for (int j = 0; j < foreignKeyVector.size(); j++) {
				Table fkTable = (Table) foreignKeyVector.elementAt(j);
				if (fkTable == null || fkTable.getColumns() == null || fkTable.getColumns().size() == 0) {
					continue;
				}
				Constraint fk = (Constraint) fkTable.getColumns().elementAt(0);
				StringBuffer sa = new StringBuffer("  FOREIGN KEY ( ");
				StringBuffer sb = new StringBuffer(" REFERENCES ").append(SqlUtils.joinQualified(fk.getDeleteRule(),
						fk.getRefColumn(), this.getQuoteChar())).append(" ( ");
				// isSame stays true until the first non-null entry has been written, so commas go
				// only between written entries even when null entries appear in the list.
				boolean isSame = true;
				for (int k = 0; k < fkTable.getColumns().size(); k++) {
					fk = (Constraint) fkTable.getColumns().elementAt(k);
					if (fk != null) {
						if (!isSame) {
							sa.append(", ");
							sb.append(", ");
						}
						sa.append(fk.getName());
						sb.append(fk.getRefTable());
						isSame = false;
					}
				}
				// The last foreign key closes without a comma only when no unique clause follows
				// it.
				if (j == (foreignKeyVector.size() - 1)
						&& uniqueKeyVector.size() == 0) {
					ddl.append(sa).append(" ) ").append(sb).append(" ) ").append(
							LS);
				} else {
					ddl.append(sa).append(" ) ").append(sb).append(" ), ").append(
							LS);
				}
			}
		}
		if (uniqueKeyVector.size() > 0) {
			for (int j = 0; j < uniqueKeyVector.size(); j++) {
				// Unique sets with null or empty column lists are skipped. Column names are joined
				// with a bare comma, unlike the spaced commas in the primary key clause.
				if (((Table) uniqueKeyVector.elementAt(j)).getColumns() == null
						|| ((Table) uniqueKeyVector.elementAt(j)).getColumns().size() == 0) {
					continue;
				}
				ddl.append("  UNIQUE ( ");
				for (int k = 0; k < ((Table) uniqueKeyVector.elementAt(j))
						.getColumns().size(); k++) {
					if (k > 0) {
						ddl.append(",");
					}
					Constraint fk = (Constraint) ((Table) uniqueKeyVector
							.elementAt(j)).getColumns().elementAt(k);
					ddl.append(fk.getName());
				}
				if (j == (uniqueKeyVector.size() - 1)) {
					ddl.append(" ) ").append(LS);
				} else {
					ddl.append(" ), ").append(LS);
				}
			}
		}
		ddl.append(")");
		return ddl.toString();
	}

	/**
	 * The old name is qualified with the catalog and quote character, while the new name from
	 * getName2 is written bare.
	 */
	@Override
	public final String renameTableSql(Table2 table, Table2 newTable) {
		if (table == null || newTable == null) {
			return "";
		}
		StringBuffer ddl = new StringBuffer("RENAME TABLE ").append(SqlUtils.joinQualified(table.getCatalog(), table.getName2(), this.getQuoteChar())).append(
				" TO ").append(newTable.getName2());
		return ddl.toString();
	}

	/**
	 * Emits DELETE FROM on the qualified table, which removes the rows but keeps the table.
	 */
	@Override
	public final String dropTableSql(Table2 table) {
		if (table == null) {
			return "";
		}
		StringBuilder ddl = new StringBuilder("DELETE FROM ").append(SqlUtils.joinQualified(table.getCatalog(), table.getName2(), this.getQuoteChar()));
		return ddl.toString();
	}

	/**
	 * Emits DROP TABLE on the qualified table.
	 */
	@Override
	public final String truncateTableSql(Table2 table) {
		if (table == null) {
			return "";
		}
		StringBuilder ddl = new StringBuilder("DROP TABLE ").append(SqlUtils.joinQualified(table.getCatalog(), table.getName2(), this.getQuoteChar()));
		return ddl.toString();
	}

	/**
	 * With the enabled flag on, the text in getSchema4 is returned as it is. Otherwise that text
	 * becomes the body of a CREATE VIEW named after the qualified table, so a body of SELECT *
	 * FROM T gives CREATE VIEW <name> AS SELECT * FROM T.
	 */
	@Override
	public final String getDropTableSql(Table2 table) {
		if (table == null) {
			return "";
		}
		if (table.isEnabled()) {
			return table.getSchema4();
		}
		StringBuffer ddl = new StringBuffer("CREATE VIEW ").append(SqlUtils.joinQualified(table.getCatalog(), table.getName2(), this.getQuoteChar())).append(
				" AS ").append(table.getSchema4());
		return ddl.toString();
	}

	@Override
	public final String renameTableSqlTo(Table2 oldTable, Table2 newTable) {
		// Not supported Derby DB.
		return "";
	}

	/**
	 * Emits DROP VIEW on the object qualified by its catalog and getName2.
	 */
	@Override
	public final String getCommentTableSql(Table2 table) {
		if (table == null) {
			return "";
		}
		StringBuilder ddl = new StringBuilder("DROP VIEW ").append(SqlUtils.joinQualified(table.getCatalog(), table.getName2(), this.getQuoteChar()));
		return ddl.toString();
	}

	/**
	 * Builds CREATE INDEX from the children, which must be IndexColumn objects. UNIQUE depends
	 * only on the first child's isNonUnique being false. The index name comes from getLabel2 with
	 * the quote character, while the ON target uses qualifyName with no quote character. Children
	 * (A, ASC) and (B, DESC) with a unique first child give CREATE UNIQUE INDEX <name>, then ON
	 * <catalog.table> ( A, B DESC ).
	 */
	@Override
	public final String createViewSql(NamedNode index) {
		if (index == null || index.getChildren().size() == 0) {
			return "";
		}
		String LS = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		StringBuffer ddl = new StringBuffer();
		ddl.append("CREATE ");
		if (index.getChildren().get(0) != null) {
			if (!((IndexColumn) index.getChildren().get(0)).isNonUnique()) {
				ddl.append("UNIQUE ");
			}
		}
		ddl.append("INDEX ").append(SqlUtils.joinQualified(index.getCatalog(), index.getLabel2(), this.getQuoteChar())).append(LS).append(
				"ON ").append(SqlUtils.qualifyName(index.getCatalog(), index.getName2())).append(" ( ");
		// matchFound is true until the first non-null child is written, so null children never
		// cause a leading or doubled comma. Only an expression of DESC is written, because
		// ascending order is Derby's default.
		boolean matchFound = true;
		for (int i = 0; i < index.getChildren().size(); i++) {
			if (index.getChildren().get(i) != null) {
				if (!matchFound) {
					ddl.append(", ");
				}
				ddl.append(((IndexColumn) index.getChildren().get(i)).getColumnName());
				if ("DESC".equalsIgnoreCase(((IndexColumn) index
						.getChildren().get(i)).getExpression())) {
					ddl.append(" DESC");
				}
				matchFound = false;
			}
		}
		ddl.append(" ) ");
		return ddl.toString();
	}

	/**
	 * Both index labels are quoted with quoteWith and written without a catalog; the result is
	 * empty if either node is null.
	 */
	@Override
	public final String alterViewSql(NamedNode oldIndex, NamedNode newIndex) {
		if (oldIndex == null || newIndex == null) {
			return "";
		}
		StringBuffer ddl = new StringBuffer("RENAME INDEX ").append(SqlUtils.quoteWith(oldIndex.getLabel2(), this.getQuoteChar())).append(
				" TO ").append(SqlUtils.quoteWith(newIndex.getLabel2(), this.getQuoteChar()));
		return ddl.toString();
	}

	/**
	 * Needs a non-null label because the index is dropped by its getLabel2 name, qualified with
	 * the catalog.
	 */
	@Override
	public final String addNodeActions(NamedNode index) {
		if (index == null || index.getLabel2() == null) {
			return "";
		}
		StringBuilder ddl = new StringBuilder("DROP INDEX ").append(SqlUtils.joinQualified(index.getCatalog(), index.getLabel2(), this.getQuoteChar()));
		return ddl.toString();
	}

	@Override
	public final String createProcedureSql(Trigger trigger) {
		if (trigger == null) {
			return "";
		}
		String LS = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		StringBuffer query = new StringBuffer("CREATE TRIGGER ").append(SqlUtils.joinQualified(trigger.getCatalog(), trigger.getText(), this.getQuoteChar())).append(
				LS);
		// When the flag is set, the postfix, item and prefix codes are short letters (B, D/I/U, S)
		// translated here; otherwise prefix, postfix and items are inserted as literal text.
		if (trigger.isEnabled()) {
			if ("B".equalsIgnoreCase(trigger.getPostfix())) {
				query.append("BEFORE ");
			} else {
				query.append("AFTER ");
			}
		} else {
			query.append("    ").append(trigger.getPostfix()).append(" ");
		}
		for (int i = 0; i < trigger.getItems().size(); i++) {
			if (i > 0) {
				query.append(" OR ");
			}
			if (trigger.isEnabled()) {
				if ("D".equalsIgnoreCase((String) trigger.getItems().get(i))) {
					query.append("DELETE");
				} else if ("I".equalsIgnoreCase((String) trigger.getItems().get(i))) {
					query.append("INSERT");
				} else if ("U".equalsIgnoreCase((String) trigger.getItems().get(i))) {
					query.append("UPDATE");
				}
			} else {
				query.append((String) trigger.getItems().get(i));
			}
		}
		query.append(LS).append("    ON ").append(SqlUtils.joinQualified(trigger.getCatalog(), trigger.getName2(), this.getQuoteChar())).append(LS).append(
				"     FOR EACH ");
		// With the flag on, the body after a blank line is getHint. With it off, getPrefix follows
		// FOR EACH as written, and getLabel5 becomes the body after two blank lines.
		if (trigger.isEnabled()) {
			if ("S".equalsIgnoreCase(trigger.getPrefix())) {
				query.append("STATEMENT");
			} else {
				query.append("ROW");
			}
			query.append(LS).append(LS).append(trigger.getHint());
		} else {
			query.append(trigger.getPrefix()).append(LS).append(LS).append(LS).append(trigger.getLabel5());
		}
		return query.toString();
	}

	@Override
	public final String alterProcedureSql(Trigger oldTrigger, Trigger newTrigger) {
		// Not support Apache Derby DB.
		return "";
	}

	/**
	 * The trigger is dropped by the name in getText, qualified with the catalog and quote
	 * character.
	 */
	@Override
	public final String dropProcedureSql(Trigger trigger) {
		if (trigger == null) {
			return "";
		}
		StringBuffer query = new StringBuffer("DROP TRIGGER ").append(SqlUtils.joinQualified(trigger.getCatalog(), trigger.getText(), this.getQuoteChar()));
		return query.toString();
	}

	/**
	 * Emits one ALTER TABLE ... ADD statement for a single constraint, chosen by an exact,
	 * case-sensitive match on getSchema2, unlike the case-insensitive matching in createTableSql.
	 * The table is qualified through qualifyName with no quote character, and any unknown label
	 * gives an empty string.
	 */
	@Override
	public final String createTriggerSql(Table constraint) {
		if (constraint == null) {
			return "";
		}
		String LS = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		StringBuffer ddl = new StringBuffer();
		// A check constraint is named by getName, and its condition text is taken from getRemarks.
		if ("Check".equals(constraint.getSchema2())) {
			ddl.append("ALTER TABLE").append(LS).append("    ").append(SqlUtils.qualifyName(constraint.getCatalog(), constraint.getName2())).append(LS).append(
					"ADD CONSTRAINT").append(LS).append("    ").append(
					constraint.getName()).append(LS).append("CHECK  ( ")
					.append(constraint.getRemarks()).append(" ) ");
			return ddl.toString();
		} else if ("Primary Key".equals(constraint.getSchema2())) {
			ddl.append("ALTER TABLE").append(LS).append("    ").append(SqlUtils.qualifyName(constraint.getCatalog(), constraint.getName2())).append(LS).append(
					"ADD").append(LS).append("    PRIMARY KEY ( ");
			for (int i = 0; i < constraint.getColumns().size(); i++) {
				if (i > 0) {
					ddl.append(", ");
				}
				ddl.append(((Constraint) constraint.getColumns().get(i)).getName());
			}
			ddl.append(" ) ");
			return ddl.toString();
		} else if ("Foreign Key".equals(constraint.getSchema2())) {
			// A foreign key needs a non-null first entry, because that entry supplies the
			// referenced table through getDeleteRule and getRefColumn.
			if (constraint.getColumns().size() == 0
					|| constraint.getColumns().get(0) == null) {
				return "";
			}
			Constraint c = (Constraint) constraint.getColumns().get(0);
			ddl.append("ALTER TABLE").append(LS).append("    ").append(SqlUtils.qualifyName(constraint.getCatalog(), constraint.getName2())).append(LS).append(
					"ADD").append(LS).append("    FOREIGN KEY ( ");
			StringBuffer group = new StringBuffer("    REFERENCES ");
			group.append(SqlUtils.qualifyName(c.getDeleteRule(), c.getRefColumn()));
			group.append("(");
			for (int i = 0; i < constraint.getColumns().size(); i++) {
				if (constraint.getColumns().get(i) == null) {
					continue;
				}
				// Entry 0 is known to be non-null here, so the first written name never gets a
				// leading comma; each later entry adds getName locally and getRefTable to the
				// REFERENCES list.
				if (i > 0) {
					ddl.append(", ");
					group.append(", ");
				}
				ddl.append(((Constraint) constraint.getColumns().get(i)).getName());
				group.append(((Constraint) constraint.getColumns().get(i)).getRefTable());
			}
			ddl.append(" ) ").append(LS).append(group).append(" ) ");
			return ddl.toString();
		} else if ("Unique".equals(constraint.getSchema2())) {
			if (constraint.getColumns().size() == 0
					|| constraint.getColumns().get(0) == null) {
				return "";
			}
			ddl.append("ALTER TABLE").append(LS).append("    ").append(SqlUtils.qualifyName(constraint.getCatalog(), constraint.getName2())).append(LS).append(
					"ADD CONSTRAINT ").append(constraint.getName()).append(LS).append(
					"    UNIQUE ( ");
			for (int i = 0; i < constraint.getColumns().size(); i++) {
				if (i > 0) {
					ddl.append(", ");
				}
				ddl.append(((Constraint) constraint.getColumns().get(i)).getName());
			}
			ddl.append(" ) ");
			return ddl.toString();
		}
		return "";
	}

	/**
	 * A primary key label gives DROP PRIMARY KEY and a foreign key label gives DROP FOREIGN KEY
	 * with the name. Any other label, including none, falls through to DROP CONSTRAINT with
	 * getName.
	 */
	@Override
	public final String dropTriggerSql(Table constraint) {
		if (constraint == null) {
			return "";
		}
		String LS = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		if ("Primary Key".equals(constraint.getSchema2())) {
			StringBuffer query = new StringBuffer("ALTER TABLE ").append(
					"    ").append(SqlUtils.qualifyName(constraint.getCatalog(), constraint.getName2())).append(LS).append(
					" DROP PRIMARY KEY");
			return query.toString();
		} else if ("Foreign Key".equals(constraint.getSchema2())) {
			StringBuffer query = new StringBuffer("ALTER TABLE ").append(
					"    ").append(SqlUtils.qualifyName(constraint.getCatalog(), constraint.getName2())).append(LS).append(
					" DROP FOREIGN KEY     ").append(constraint.getName()).append(
					LS);
			return query.toString();
		}
		StringBuffer query = new StringBuffer("ALTER TABLE").append(
				LS).append("    ").append(SqlUtils.qualifyName(constraint.getCatalog(), constraint.getName2())).append(LS).append(
				"DROP CONSTRAINT").append(LS).append("    ").append(
				constraint.getName()).append(LS);
		return query.toString();
	}

	/**
	 * The enabled flag suppresses output entirely, and enabled2 chooses a procedure over a
	 * function. Procedure parameters are prefixed with their direction, and functions get a
	 * RETURNS line from getOwner4. The EXTERNAL NAME value is not filled in; comment lines
	 * suggesting a Java method follow instead, so the text needs editing before it can run.
	 */
	@Override
	public final String createFunctionSql(Query query) {
		if (query == null) {
			return "";
		}
		String LS = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		if (query.isEnabled()) {
			return "";
		}
		StringBuffer buffer = new StringBuffer();
		if (query.isEnabled2()) {
			buffer.append("CREATE PROCEDURE ");
		} else {
			buffer.append("CREATE FUNCTION ");
		}
		buffer.append(SqlUtils.joinQualified(query.getCatalog(), query.getName2(), this.getQuoteChar())).append(LS).append(
				"    ( ");
		// index counts only written parameters, so skipped null items never produce a stray comma.
		// A parameter of type VARCHAR with precision 20 gives VARCHAR ( 20 ), and the scale is
		// never written.
		int index = 0;
		for (int i = 0; i < query.getItems().size(); i++) {
			if (query.getItems().get(i) == null) {
				continue;
			}
			if (index++ > 0) {
				buffer.append(", ");
			}
			if (query.isEnabled2()) {
				buffer.append(((Parameter) query.getItems().get(i)).getDirection()).append(
						" ");
			}
			buffer.append(((Parameter) query.getItems().get(i)).getName3()).append(
					" ").append(((Parameter) query.getItems().get(i)).getType());
			if (((Parameter) query.getItems().get(i)).getPrecision() > 0) {
				buffer.append(" ( ").append(
						((Parameter) query.getItems().get(i)).getPrecision()).append(
						" ) ");
			}
		}
		buffer.append(" ) ").append(LS);
		if (!query.isEnabled2()) {
			buffer.append("  RETURNS ").append(query.getOwner4()).append(LS);
		}
		buffer.append("  PARAMETER STYLE JAVA").append(LS).append(
				"  READS SQL DATA ").append(LS).append("  LANGUAGE JAVA ").append(
				LS).append("  EXTERNAL NAME ").append(LS);
		if (query.isEnabled2()) {
			buffer.append(
					"     -- Java method to be called when the procedure is executed ").append(
					LS).append("     -- Sample : ").append(LS).append(
					"     -- 'java.lang.Math.abs' ").append(LS);
		} else {
			buffer.append(
					"     -- Java method to be called when the function is executed ").append(
					LS).append("     -- Sample : ").append(LS).append(
					"     -- 'java.lang.Math.abs' ").append(LS);
		}
		return buffer.toString();
	}

	@Override
	public final String alterFunctionSql(Query oldQuery, Query newQuery) {
		// Not support Derby DB.
		return "";
	}

	/**
	 * enabled2 picks DROP PROCEDURE over DROP FUNCTION, matching the choice made in
	 * createFunctionSql.
	 */
	@Override
	public final String dropFunctionSql(Query query) {
		if (query == null) {
			return "";
		}
		if (query.isEnabled2()) {
			StringBuilder ddl = new StringBuilder("DROP PROCEDURE ").append(SqlUtils.joinQualified(query.getCatalog(), query.getName2(), this.getQuoteChar()));
			return ddl.toString();
		}
		StringBuilder ddl = new StringBuilder("DROP FUNCTION ").append(SqlUtils.joinQualified(query.getCatalog(), query.getName2(), this.getQuoteChar()));
		return ddl.toString();
	}

	/**
	 * Builds CREATE SEQUENCE from the descriptor fields: getHint for INCREMENT BY, getShortName
	 * for MINVALUE, getDescription for MAXVALUE and getCategory for START WITH. Each null field is
	 * left out. The statement always ends with CYCLE or NO CYCLE, depending on parseBool of
	 * getTooltip.
	 */
	@Override
	public final String createSynonymSql(Descriptor sequence) {
		if (sequence == null) {
			return "";
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append("CREATE SEQUENCE ").append(SqlUtils.joinQualified(sequence.getCatalog(), sequence.getName2(), this.getQuoteChar())).append(
				ConfigRegistry.getChainedEditorOptions().getLineSeparator());
		if (sequence.getHint() != null) {
			buffer.append("  INCREMENT BY ").append(sequence.getHint()).append(
					ConfigRegistry.getChainedEditorOptions().getLineSeparator());
		}
		if (sequence.getShortName() != null) {
			buffer.append("  MINVALUE ").append(sequence.getShortName()).append(
					ConfigRegistry.getChainedEditorOptions().getLineSeparator());
		}
		if (sequence.getDescription() != null) {
			buffer.append("  MAXVALUE ").append(sequence.getDescription()).append(
					ConfigRegistry.getChainedEditorOptions().getLineSeparator());
		}
		if (sequence.getCategory() != null) {
			buffer.append("  START WITH ").append(sequence.getCategory()).append(
					ConfigRegistry.getChainedEditorOptions().getLineSeparator());
		}
		if (SqlUtils.parseBool(sequence.getTooltip())) {
			buffer.append("  CYCLE").append(
					ConfigRegistry.getChainedEditorOptions().getLineSeparator());
		} else {
			buffer.append("  NO CYCLE").append(
					ConfigRegistry.getChainedEditorOptions().getLineSeparator());
		}
		return buffer.toString();
	}

	@Override
	public final String alterSynonymSql(Descriptor oldSequence, Descriptor newSequence) {
		// Not support Derby DB.
		return "";
	}

	/**
	 * Emits DROP SEQUENCE on the name from getName2, qualified with the catalog and quote
	 * character.
	 */
	@Override
	public final String dropSynonymSql(Descriptor sequence) {
		if (sequence == null) {
			return "";
		}
		StringBuilder ddl = new StringBuilder("DROP SEQUENCE ").append(SqlUtils.joinQualified(sequence.getCatalog(), sequence.getName2(), this.getQuoteChar()));
		return ddl.toString();
	}

	/**
	 * Expands one index descriptor, whose getAlias2 text holds column ordinals in parentheses,
	 * into one IndexColumn per listed column. The table's columns are read first; if reading fails
	 * or finds none, or if there is no alias, the input column is returned alone. For alias text
	 * such as create unique index x on t (2 asc, 1 desc), the result is two copies: the first has
	 * sequence 1 and ASC on the column with index 2, and the second has sequence 2 and DESC on
	 * column 1.
	 */
	@Override
	public final Vector prepareNullableColumn(IndexColumn indexColumn, DatabaseSession dbms) {
		Vector columnList = new Vector();
		Vector allColumns = null;
		try {
			Table2 tab = new Table2();
			tab.setSchema(indexColumn.getSchema());
			tab.setCatalog(indexColumn.getCatalog());
			tab.setName(indexColumn.getName2());
			allColumns = ConfigReader.readColumns(dbms, tab, false);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
		if (allColumns == null || allColumns.size() <= 0) {
			columnList.add(indexColumn);
			return columnList;
		}
		if (indexColumn == null || indexColumn.getAlias2() == null || indexColumn.getAlias2().trim().length() <= 0) {
			columnList.add(indexColumn);
			return columnList;
		}
		String alias = indexColumn.getAlias2().toLowerCase();
		// The alias is lowercased before matching. Uniqueness needs unique to appear after the
		// first character and before the first occurrence of index.
		if (alias.indexOf("unique") > 0 && alias.indexOf("unique") < alias.indexOf("index")) {
			indexColumn.setNonUnique(false);
		} else {
			indexColumn.setNonUnique(true);
		}
		// Uniqueness and sequence are set on the source before each copyColumn call, and each copy
		// then gets its own position, starting at 1.
		indexColumn.setSequence((short) 1);
		int begPos = alias.indexOf("(");
		int endPos = alias.indexOf(")");
		if (begPos > 0 && endPos > 0 && begPos < endPos) {
			alias = alias.substring(begPos + 1, endPos);
			String[] colList = alias.split(",");
			for (int j = 0; j < colList.length; j++) {
				if (colList[j] == null) {
					continue;
				}
				IndexColumn col = indexColumn.copyColumn();
				col.setSequence((short) (j + 1));
				// Each piece is checked for asc before desc; desc does not contain asc, so the two
				// checks cannot collide. The text before the keyword is the ordinal, and a piece
				// with neither keyword is treated as ascending.
				if (colList[j].toLowerCase().indexOf("asc") > 0) {
					col.setExpression("ASC");
					col.setColumnName(columnNameByOrdinal(colList[j].substring(0,
							colList[j].indexOf("asc")), allColumns));
				} else if (colList[j].toLowerCase().indexOf("desc") > 0) {
					col.setExpression("DESC");
					col.setColumnName(columnNameByOrdinal(colList[j].substring(0,
							colList[j].indexOf("desc")),
							allColumns));
				} else {
					col.setExpression("ASC");
					col.setColumnName(columnNameByOrdinal(colList[j], allColumns));
				}
				columnList.add(col);
			}
		} else {
			// Without a well-formed pair of parentheses in the alias, the input column is returned
			// as the only entry.
			columnList.add(indexColumn);
		}
		return columnList;
	}

	/**
	 * Expands a key whose getName holds column ordinals in parentheses into one Constraint per
	 * resolvable ordinal. The local columns come from getSchema, getCatalog and getName2, and the
	 * referenced columns from getUpdateRule, getDeleteRule and getRefColumn. For name X(2,1),
	 * getRefTable Y(1,2), local columns ID and CODE, and referenced columns PK1 and PK2, the
	 * result is CODE referencing PK1 at ordinal 1, then ID referencing PK2 at ordinal 2.
	 */
	@Override
	public final Vector wrapIfNotNull(Constraint constraint, DatabaseSession dbms) {
		Vector keyList = new Vector();
		// A null constraint, a missing name, or a name with no parenthesis after its first
		// character is returned as the only element.
		if (constraint == null || constraint.getName() == null || constraint.getName().indexOf("(") <= 0) {
			keyList.add(constraint);
			return keyList;
		}
		Vector cols = null; // Local columns
		Vector colsRef = null; // Reference columns
		try {
			// Get local columns
			Table2 tab = new Table2();
			tab.setSchema(constraint.getSchema());
			tab.setCatalog(constraint.getCatalog());
			tab.setName(constraint.getName2());
			cols = ConfigReader.readColumns(dbms, tab, false);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
		try {
			// Get referenced columns
			Table2 tab = new Table2();
			tab.setSchema(constraint.getUpdateRule());
			tab.setCatalog(constraint.getDeleteRule());
			tab.setName(constraint.getRefColumn());
			colsRef = ConfigReader.readColumns(dbms, tab, false);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
		// The ordinal list runs from the first opening parenthesis to the first closing one, so
		// the name must have a closing parenthesis after the opening one.
		String ordinalList = constraint.getName().substring(constraint.getName().indexOf("(") + 1,
				constraint.getName().indexOf(")"));
		String refOrdinalList = null;
		int[] ordinals = SqlUtils.splitToInts(ordinalList, ",");
		int[] refOrdinals = null;
		if (constraint.getRefTable() != null && constraint.getRefTable().indexOf("(") > 0) {
			refOrdinalList = constraint.getRefTable().substring(constraint.getRefTable().indexOf("(") + 1,
					constraint.getRefTable().indexOf(")"));
			refOrdinals = SqlUtils.splitToInts(refOrdinalList, ",");
		}
		int pos = 0;
		if (ordinals == null || ordinals.length <= 0 || cols == null) {
			keyList.add(constraint);
		} else {
			// Ordinals are 1-based positions in the column list, and any ordinal out of range or
			// pointing at a null column is skipped. pos counts only resolved keys, so ordinals
			// stay consecutive.
			for (int j = 0; j < ordinals.length; j++) {
				Constraint key = null;
				if (cols.size() >= ordinals[j] && ordinals[j] > 0
						&& cols.get(ordinals[j] - 1) != null) {
					pos++;
					key = constraint.duplicate();
					key.setName4(((Column) cols.get(ordinals[j] - 1)).getName());
					key.setOrdinal(pos);
				}
				// Referenced details are set only when the referenced ordinal at the same position
				// exists and resolves, so a key can carry a local column with no referenced
				// column.
				if (key != null && refOrdinals != null && refOrdinals.length > j
						&& colsRef != null && colsRef.size() >= refOrdinals[j]
						&& refOrdinals[j] > 0
						&& colsRef.get(refOrdinals[j] - 1) != null) {
					key.setUpdateRule(constraint.getUpdateRule());
					key.setDeleteRule(constraint.getDeleteRule());
					key.setRefColumn(constraint.getRefColumn());
					key.setPosition(pos);
					key.setRefTable(((Column) colsRef.get(refOrdinals[j] - 1)).getName());
				}
				if (key != null) {
					keyList.add(key);
				}
			}
		}
		// When no ordinal resolved to a column, the unexpanded constraint is appended as the
		// fallback entry.
		if (pos == 0) {
			keyList.add(constraint);
		}
		return keyList;
	}

	/**
	 * Parses signature text from getAlias into Parameter copies of arg. A null arg gives null, and
	 * a missing alias or remark defers to the inherited version. Remark F means function text with
	 * name-type pairs before RETURNS. Any other remark means procedure text with direction, name
	 * and type for each parameter.
	 */
	@Override
	public final Vector listWithArgument(Query query, Parameter arg) {
		if (arg == null) {
			return null;
		}
		if (arg.getAlias() == null || arg.getRemark() == null) {
			return super.listWithArgument(query, arg);
		}
		Vector argList = new Vector();
		// Stands in for commas nested in parentheses, so the list splits on top-level commas only.
		String C = "!";
		if ("F".equals(arg.getRemark())) {
			int i = -1;
			// The RETURNS position must come after the first character, and returnStr skips the
			// seven letters of RETURNS plus one more character. For F(A DECIMAL(10,2), B
			// VARCHAR(20)) RETURNS INTEGER LANGUAGE JAVA, tmp becomes the text between the first
			// and last parentheses.
			if ((i = arg.getAlias().indexOf("RETURNS")) > 0) {
				String tmp = arg.getAlias().substring(0, i);
				String returnStr = arg.getAlias().substring(i + 7 + 1).trim();
				if (tmp.indexOf("(") > 0 && tmp.lastIndexOf(")") > 0 && tmp.indexOf("(") < tmp.lastIndexOf(")")) {
					tmp = tmp.substring(tmp.indexOf("(") + 1);
					tmp = tmp.substring(0, tmp.lastIndexOf(")"));
					if (tmp.indexOf("(") > 0 && tmp.indexOf(")") > 0) {
						byte[] byt = tmp.getBytes();
						int lvl = 0;
						// Depth decreases at each opening parenthesis and increases at each
						// closing one, so commas at depth -1, inside a type's parentheses, become
						// the placeholder. In the example, DECIMAL(10,2) becomes DECIMAL(10!2),
						// and the top-level comma is kept for splitting.
						for (i = 0; i < byt.length; i++) {
							if (byt[i] == '(') {
								lvl--;
							}
							if (byt[i] == ')') {
								lvl++;
							}
							if (lvl == -1 && byt[i] == ',') {
								byt[i] = (byte) C.charAt(0);
							}
						}
						tmp = new String(byt);
					}
					String[] args = tmp.split(",");
					if (args != null && args.length > 0) {
						for (i = 0; i < args.length; i++) {
							if (args[i] == null) {
								continue;
							}
							args[i] = args[i].trim();
							if (args[i].length() <= 0 || args[i].indexOf(' ') <= 0) {
								continue;
							}
							// The first space separates the name from the type. A placeholder
							// inside the parentheses means precision and scale, so 10!2 gives
							// precision 10 and scale 2; otherwise the number is a length, so
							// VARCHAR(20) gives length 20, and the parentheses are cut from the
							// type name.
							String argName = args[i].substring(0, args[i].indexOf(' '));
							String argType = args[i].substring(args[i].indexOf(' ') + 1);
							if (argName.length() <= 0 || argType.length() <= 0) {
								continue;
							}
							Parameter newPInfo = arg.copy3();
							newPInfo.setName7(argName);
							if (argType.indexOf("(") > 0 && argType.indexOf(")") > 0 && argType.indexOf("(") < argType.indexOf(")")) {
								String size = argType.substring(argType.indexOf("(") + 1, argType.indexOf(")"));
								size = size.trim();
								if (size.indexOf(C) > 0) {
									String[] typeList = size.split(C);
									if (typeList != null && typeList.length >= 2) {
										newPInfo.setPrecision(SqlUtils.parseIntOr(typeList[0], 0));
										newPInfo.setScale(SqlUtils.parseIntOr(typeList[1], 0));
									}
								} else {
									newPInfo.setLength(SqlUtils.parseIntOr(size, 0));
								}
								argType = argType.substring(0, argType.indexOf("("));
							}
							newPInfo.setTypeName(argType);
							newPInfo.setDirection("IN");
							argList.add(newPInfo);
						}
					}
				}
				// Only the first word after RETURNS is kept, so INTEGER LANGUAGE JAVA gives
				// INTEGER. Its parentheses hold a plain comma here, because no placeholder pass
				// runs on the return text.
				if (returnStr.indexOf(' ') > 0) {
					returnStr = returnStr.substring(0, returnStr.indexOf(' '));
				}
				Parameter retParam = arg.copy3();
				if (returnStr.indexOf("(") > 0 && returnStr.indexOf(")") > 0 && returnStr.indexOf("(") < returnStr.indexOf(")")) {
					String size = returnStr.substring(returnStr.indexOf("(") + 1, returnStr.indexOf(")"));
					size = size.trim();
					if (size.indexOf(",") > 0) {
						String[] typeList = size.split(",");
						if (typeList != null && typeList.length >= 2) {
							retParam.setPrecision(SqlUtils.parseIntOr(typeList[0], 0));
							retParam.setScale(SqlUtils.parseIntOr(typeList[1], 0));
						}
					} else {
						retParam.setLength(SqlUtils.parseIntOr(size, 0));
					}
					returnStr = returnStr.substring(0, returnStr.indexOf("("));
				}
				retParam.setTypeName(returnStr);
				retParam.setDirection("RET");
				argList.add(retParam);
			}
		} else {
			// The first closing parenthesis may belong to a nested type. The scan therefore starts
			// at depth -1 after the opening parenthesis and stops where the depth returns to 0, so
			// in P(IN A INTEGER, OUT B DECIMAL(5,1)) endPos moves to the outer closing
			// parenthesis.
			int begPos = arg.getAlias().indexOf("(");
			int endPos = arg.getAlias().indexOf(")");
			int lvl = -1;
			if (begPos > 0 && endPos > 0 && begPos < endPos) {
				// Find the parenthesis closing the parameter list.
				for (int k = begPos + 1; k < arg.getAlias().length(); k++) {
					if (arg.getAlias().charAt(k) == '(') {
						lvl--;
					}
					if (arg.getAlias().charAt(k) == ')') {
						lvl++;
					}
					if (lvl == 0) {
						endPos = k;
						break;
					}
				}
			}
			String list = arg.getAlias().substring(begPos + 1, endPos);
			if (list.indexOf("(") > 0 && list.indexOf(")") > 0) {
				byte[] byt = list.getBytes();
				lvl = 0;
				for (int k = 0; k < byt.length; k++) {
					if (byt[k] == '(') {
						lvl--;
					}
					if (byt[k] == ')') {
						lvl++;
					}
					if (lvl == -1 && byt[k] == ',') {
						byt[k] = (byte) C.charAt(0);
					}
				}
				list = new String(byt);
			}
			String[] argList2 = list.split(",");
			if (argList2 != null && argList2.length > 0) {
				for (int k = 0; k < argList2.length; k++) {
					if (argList2[k] == null) {
						continue;
					}
					argList2[k] = argList2[k].trim();
					if (argList2[k].length() <= 0 || argList2[k].indexOf(' ') <= 0) {
						continue;
					}
					// The direction is the first word, the type is the text after the last space,
					// and the name is everything between them. OUT B DECIMAL(5!1) gives direction
					// OUT, name B, and DECIMAL with precision 5 and scale 1.
					String direction = argList2[k].substring(0, argList2[k].indexOf(' '));
					String argName = argList2[k].substring(argList2[k].indexOf(' ') + 1, argList2[k].lastIndexOf(' '));
					String argType = argList2[k].substring(argList2[k].lastIndexOf(' ') + 1);
					if (direction.length() <= 0 || argName.length() <= 0
							|| argType.length() <= 0) {
						continue;
					}
					Parameter newPInfo = arg.copy3();
					newPInfo.setName7(argName);
					if (argType.indexOf("(") > 0 && argType.indexOf(")") > 0 && argType.indexOf("(") < argType.indexOf(")")) {
						String size = argType.substring(argType.indexOf("(") + 1,
								argType.indexOf(")"));
						size = size.trim();
						if (size.indexOf(C) > 0) {
							String[] typeList = size.split(C);
							if (typeList != null && typeList.length >= 2) {
								newPInfo.setPrecision(SqlUtils.parseIntOr(typeList[0], 0));
								newPInfo.setScale(SqlUtils.parseIntOr(typeList[1], 0));
							}
						} else {
							newPInfo.setLength(SqlUtils.parseIntOr(size, 0));
						}
						argType = argType.substring(0, argType.indexOf("("));
					}
					newPInfo.setTypeName(argType);
					newPInfo.setDirection(direction);
					argList.add(newPInfo);
				}
			}
		}
		return argList;
	}

	/**
	 * Returns the name of the first column whose getIndex equals the trimmed number. Blank input,
	 * a null list, a non-numeric id (its parse exception is caught) or no match gives an empty
	 * string.
	 */
	private static String columnNameByOrdinal(String columnId, Vector columnList) {
		if (columnId == null || columnId.trim().length() == 0 || columnList == null) {
			return "";
		}
		try {
			int pos = Integer.parseInt(columnId.trim());
			for (int i = 0; i < columnList.size(); i++) {
				if (columnList.elementAt(i) == null) {
					continue;
				}
				if (((Column) columnList.elementAt(i)).getIndex() == pos) {
					return ((Column) columnList.elementAt(i)).getName();
				}
			}
			return "";
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Ignores its type argument and returns the same commented triggered-action example, starting
	 * with a line separator.
	 */
	@Override
	public final String getTypeName(int type) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append(
				"  -- Triggered-action").append(
				ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append(
				"  -- For example : ").append(
				ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append(
				"  --     UPDATE \"TESTSCH\".\"TESTTB\" SET COL1=COL1 + 1");
		return buffer.toString();
	}

	@Override
	public final void configure(int major, int minor) {
		// Type 13 is disabled for versions before 10.6.
		super.configure(major, minor);
		// Type 13 stays mapped for version 10.6 and newer. For example, 10.5 and 9.2 turn it off,
		// while 10.6 and 11.0 keep it.
		if (major < 10 || (major == 10 && minor < 6)) {
			this.mapType(13, false);
			this.mapTypeName(13, false);
			this.mapTypeLength(13, false);
		}
	}

	/** Format SQL Query for pagination support */
	@Override
	public final String buildPagedSql(String[] select, String query, int start,
			int end) {
		// dialectType: 0 = no paging support, 1 = OFFSET/FETCH paging
		if (query == null || select == null || this.dialectType == 0) {
			// Returns null until onConnect has set dialectType to 1, or when select or query is
			// null.
			return null;
		}
		// A negative start is clamped to 0 before the row count is worked out, so start -5 and end
		// 9 give OFFSET 0 and 10 rows.
		if (start < 0) {
			start = 0;
		}
		StringBuffer buffer = new StringBuffer();
		if (this.dialectType == 1) {
			buffer.append(query);
			// end is inclusive, so start 10 and end 19 give OFFSET 10 ROW FETCH NEXT 10 ROW ONLY
			// appended to the query.
			buffer.append(" OFFSET ").append(start).append(" ROW ").append(
					" FETCH NEXT ").append(end - start + 1).append(" ROW ONLY");
			return buffer.toString();
		}
		return null;
	}

	/** Detects whether the server supports OFFSET/FETCH paging */
	@Override
	public final void onConnect(Connection conn) {
		// The probe reads SYS.SYSTABLES with OFFSET and FETCH. If canExecute reports that it runs,
		// paging is enabled; otherwise dialectType is reset to 0, so each connect overwrites the
		// earlier result.
		String test = "SELECT TABLEID FROM SYS.SYSTABLES OFFSET 2 ROWS FETCH NEXT 5 ROWS ONLY";
		if (JdbcMetadataReader.canExecute(conn, test)) {
			dialectType = 1;
			return;
		}
		dialectType = 0;
	}

	@Override
	public final boolean supportsDefaultValues() {
		return false;
	}

	@Override
	public final boolean supportsIdentityColumns() {
		return false;
	}

}
