/*
 * Builds dialect-specific DDL text from the program's model objects by overriding BaseDialect
 * hooks: schemas, columns, tables, views, indexes, triggers, table constraints, procedures and
 * functions, and sequences. Each method assembles one statement in a StringBuffer or StringBuilder
 * and returns it as a string. Most methods return an empty string on null or incomplete input, and
 * the three ALTER hooks for triggers, functions and sequences always do. Qualified names go
 * through SqlUtils.joinQualified with the inherited getQuoteChar(), and multi-line layouts take
 * their line separator from ConfigRegistry's editor options. Two hooks change their argument:
 * prepareColumnFlags edits the column's type and normalizeTypeMap adds an entry to the map.
 */
package com.lorletec.dtsql.ddl;

import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.dialect.BaseDialect;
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
import com.lorletec.dtsql.tree.DbTreeNode;

import java.sql.Connection;
import java.util.TreeMap;
import java.util.Vector;

/** Dialect-specific DDL generation. **/
@SuppressWarnings({
 "unchecked", "rawtypes"
})
public final class MaxDbDialect extends BaseDialect
{
	/** DDL-generation for 'CREATE SCHEMA'. **/
	@Override
	public final String renderColumnDef(Group sch)
	{
		// The group itself must not be null; only its name is checked, and a null name gives an
		// empty string instead of a partial statement.
		if (sch.getName() == null)
			return "";
		// The name is wrapped in literal double quotes rather than getQuoteChar(), so a schema
		// named APP gives CREATE SCHEMA "APP".
		StringBuffer ddl = new StringBuffer("CREATE SCHEMA \"")
				.append(sch.getName()).append("\"");
		return ddl.toString();
	}

	/** DDL-generation for 'RENAME SCHEMA'. **/
	@Override
	public final String renderColumnChange(Group psch, Group sch)
	{
		// The old group, the new group and both names must be present, or the result is empty;
		// psch APP and sch APP2 give RENAME SCHEMA "APP" TO "APP2".
		if (psch != null && psch.getName() != null && sch != null
				&& sch.getName() != null)
		{
			StringBuffer ddl = new StringBuffer("RENAME SCHEMA \"")
					.append(psch.getName()).append("\" TO \"")
					.append(sch.getName()).append("\"");
			return ddl.toString();
		}
		return "";
	}

	/** DDL-generation for 'DROP SCHEMA'. **/
	@Override
	public final String renderColumnDrop(Group sch)
	{
		// As with CREATE SCHEMA, a null name yields an empty string and a non-null name is written
		// in literal double quotes.
		if (sch.getName() == null)
			return "";
		StringBuffer ddl = new StringBuffer("DROP SCHEMA \"")
				.append(sch.getName()).append("\"");
		return ddl.toString();
	}

	/** DDL-generation for 'ADD COLUMN'. **/
	@Override
	public final String createIndexSql(Column col,
		Vector quotedTypes)
	{
		// The editor's configured newline splits the statement across lines, with each name
		// indented four spaces under its keyword.
		String newl = ConfigRegistry.getChainedEditorOptions().getNewline();
		// The column name is appended as given, not quoted, while the table name is qualified
		// through joinQualified.
		StringBuffer ddl = new StringBuffer("ALTER TABLE").append(newl)
				.append("    ")
				.append(SqlUtils.joinQualified(col.getSchemaName(),
						col.getTableName(), getQuoteChar()))
				.append(newl).append("ADD").append(newl).append("    ")
				.append(col.getName()).append(" ").append(col.getType());
		// The scale is written only inside a positive precision: precision 10 and scale 2 give
		// "(10,2)", precision 10 and scale 0 give "(10)", and precision 0 writes nothing whatever
		// the scale.
		if (col.getPrecision() > 0)
		{
			ddl.append("(").append(col.getPrecision());
			if (col.getScale() > 0)
			{
				ddl.append(",").append(col.getScale());
			}
			ddl.append(")");
		}
		if (!col.isNullable())
			ddl.append(" NOT NULL");

		// A null or all-blank default is left out, and a default that is present is written
		// trimmed.
		if (col.getDefaultValue() != null && col.getDefaultValue().trim().length() > 0)
		{
			ddl.append(" DEFAULT ");
			// Vector.contains compares the exact type string, so the type must match the entry's
			// case; with VARCHAR in quotedTypes and default abc the output is DEFAULT 'abc', and
			// otherwise the value is written bare.
			if (quotedTypes.contains(col.getType()))
				ddl.append("'");
			ddl.append(col.getDefaultValue().trim());
			if (quotedTypes.contains(col.getType()))
				ddl.append("'");
		}

		return ddl.toString();
	}

	/** DDL-generation for 'ALTER COLUMN'. **/
	@Override
	public final String alterColumnSql(Column pcol,
		Column col)
	{
		// Both columns and their names must be present, plus the old column's table; the new
		// column's table is not checked because the target table comes from pcol.
		if ((pcol == null) || (col == null) || (pcol.getTableName() == null)
				|| (pcol.getName() == null) || (col.getName() == null))
			return "";
		String newl = ConfigRegistry.getChainedEditorOptions().getNewline();
		// The table and column name come from pcol, but the type and size come from col, so this
		// statement changes only the type; nullability and defaults are not written.
		StringBuffer ddl = new StringBuffer("ALTER TABLE").append(newl)
				.append("    ")
				.append(SqlUtils.joinQualified(pcol.getSchemaName(),
						pcol.getTableName(), getQuoteChar()))
				.append(newl).append("MODIFY ").append(newl).append("    ")
				.append(pcol.getName()).append(" ").append(col.getType());

		// The spacing here differs from the ADD COLUMN path: precision 10 and scale 2 give " ( 10,
		// 2 ) ".
		if (col.getPrecision() > 0)
		{
			ddl.append(" ( ").append(col.getPrecision());
			if (col.getScale() > 0)
				ddl.append(", ").append(col.getScale());
			ddl.append(" ) ");
		}
		return ddl.toString();
	}

	/** DDL-generation for 'RENAME COLUMN'. **/
	@Override
	public final String renameColumnSql(Column pcol,
		Column col)
	{
		// Same guard as ALTER COLUMN, because the old table and both column names all appear in
		// the statement.
		if ((pcol == null) || (col == null) || (pcol.getTableName() == null)
				|| (pcol.getName() == null) || (col.getName() == null))
			return "";
		// The column names are appended unquoted after the qualified table and a dot, giving
		// RENAME COLUMN <table>.OLDC TO NEWC.
		StringBuffer ddl = new StringBuffer("RENAME COLUMN ")
				.append(SqlUtils.joinQualified(pcol.getSchemaName(),
						pcol.getTableName(), getQuoteChar())).append(".")
				.append(pcol.getName()).append(" TO ").append(col.getName());
		return ddl.toString();
	}

	/** DDL-generation for 'DROP COLUMN'. **/
	@Override
	public final String addColumnSql(Column col)
	{
		// Only the column is null-checked; its table and name are written as given, in an ALTER
		// TABLE ... DROP COLUMN statement.
		if (col == null)
			return "";
		StringBuffer ddl = new StringBuffer("ALTER TABLE ")
				.append(SqlUtils.joinQualified(col.getSchemaName(),
						col.getTableName(), getQuoteChar()))
				.append(" DROP COLUMN ").append(col.getName());
		return ddl.toString();
	}

	/** DDL-generation for 'CREATE TABLE'. **/
	@Override
	public final String createTableSql(Table2 tab)
	{
		// A connection from the base class is required along with a column list; without either
		// the result is empty. The constraint list itself is read without a null check.
		if (tab == null || tab.getColumns() == null
				|| getConnection() == null)
			return "";
		// Constraints are sorted by getSchema2, ignoring case. If there are several primary keys,
		// the last one wins. Foreign keys and unique constraints keep their list order, and
		// entries that match none of the three kinds are ignored.
		Table pk = null;
		Vector fkeys = new Vector();
		Vector uqs = new Vector();
		for (int z = 0; z < tab.getConstraints().size(); z++)
		{
			if (tab.getConstraints().get(z) != null)
			{
				if ("Primary Key".equalsIgnoreCase(((Table)tab.getConstraints().get(z)).getSchema2()))
				{
					pk = (Table)tab.getConstraints().get(z);
				}

				if ("Foreign Key".equalsIgnoreCase(((Table)tab.getConstraints().get(z)).getSchema2()))
				{
					fkeys.add((Table)tab.getConstraints().get(z));
				}
				if ("Unique".equalsIgnoreCase(((Table)tab.getConstraints().get(z)).getSchema2()))
				{
					uqs.add((Table)tab.getConstraints().get(z));
				}
			}
		}

		Column col = null;
		StringBuffer ddl = new StringBuffer();
		String newl = ConfigRegistry.getChainedEditorOptions().getNewline();
		ddl.append("CREATE TABLE ")
				.append(SqlUtils.joinQualified(tab.getSchemaName(),
						tab.getTableName(), getQuoteChar())).append(" ( ")
				.append(newl);

		// Each column becomes one line, indented two spaces, of name, type, size, NOT NULL and
		// default.
		for (int i = 0; i < tab.getColumns().size(); i++)
		{
			String defv = null;
			col = (Column)tab.getColumns().elementAt(i);
			ddl.append("  ").append(col.getName()).append(" ")
					.append(col.getType());

			// A positive length wins over precision/scale; a positive precision is written, with the
			// scale only when it is also positive, as in the ADD COLUMN path.
			if (col.getLength() > 0)
			{
				ddl.append(" ( ").append(col.getLength()).append(" ) ");
			}
			else if (col.getPrecision() > 0)
			{
				ddl.append(" ( ").append(col.getPrecision());
				if (col.getScale() > 0)
					ddl.append(", ").append(col.getScale());
				ddl.append(" ) ");
			}

			if (!col.isNullable())
				ddl.append(" NOT NULL");

			// quoteValue from the base class formats the default for the column type, and the
			// DEFAULT clause is written only when the result is non-null and not blank.
			if ((defv = quoteValue(col.getDefaultValue(), col.getType())) != null
					&& defv.trim().length() > 0)
			{
				ddl.append(" DEFAULT ").append(defv);
			}

			// The last column ends the list bare if no constraint follows; otherwise it gets a
			// comma and a blank line. Two columns and no constraints give "A INT, " then "B INT"
			// with no trailing comma.
			if (i == (tab.getColumns().size() - 1))
			{
				if (pk == null && uqs.size() == 0 && fkeys.size() == 0)
					ddl.append(newl);
				else
					ddl.append(", ").append(newl).append(newl);
			}
			else
			{
				ddl.append(", ").append(newl);
			}
		}

		// Primary key columns are listed by getName, and the closing parenthesis takes a comma
		// whenever foreign keys or unique constraints were collected.
		if (pk != null)
		{
			ddl.append("  PRIMARY KEY ( ");
			for (int z = 0; z < pk.getColumns().size(); z++)
			{
				if (z > 0)
					ddl.append(", ");
				ddl.append(((Constraint)pk.getColumns().elementAt(z)).getName());
			}

			if (uqs.size() == 0 && fkeys.size() == 0)
			{
				ddl.append(" ) ").append(newl);
			}
			else
			{
				ddl.append(" ), ").append(newl);
			}
		}

		if (fkeys.size() > 0)
		{
			for (int x = 0; x < fkeys.size(); x++)
			{
				// Foreign keys that are null or have no columns are skipped entirely.
				Table fk = (Table)fkeys.elementAt(x);
				if (fk == null || fk.getColumns() == null
						|| fk.getColumns().size() == 0)
					continue;
				// The first column supplies the referenced table: getDeleteRule is passed as the
				// schema part and getRefColumn as the name part of joinQualified.
				Constraint con = (Constraint)fk.getColumns().elementAt(0);

				StringBuffer forBuf = new StringBuffer("  FOREIGN KEY ( ");
				StringBuffer refBuf = new StringBuffer(" REFERENCES ")
						.append(SqlUtils.joinQualified(con.getDeleteRule(),
								con.getRefColumn(), getQuoteChar()))
						.append(" ( ");
				// fkx0 marks that no column has been written yet, so null entries add no
				// separator: columns [A, null, B] give "A, B" on both the local and the referenced
				// side.
				boolean fkx0 = true;
				for (int z = 0; z < fk.getColumns().size(); z++)
				{
					Constraint fkcon = (Constraint)fk.getColumns()
							.elementAt(z);
					if (fkcon == null)
						continue;
					if (fkx0 == false)
					{
						forBuf.append(", ");
						refBuf.append(", ");
					}
					forBuf.append(fkcon.getName());
					// Each column's getRefTable fills the referenced-column list, in step with the
					// local columns written by forBuf.
					refBuf.append(fkcon.getRefTable());
					fkx0 = false;
				}
				// Only the last foreign key, when no unique constraints follow, closes without a
				// trailing comma.
				if (x == (fkeys.size() - 1) && uqs.size() == 0)
				{
					ddl.append(forBuf).append(" ) ").append(refBuf)
							.append(" ) ").append(newl);
				}
				else
				{
					ddl.append(forBuf).append(" ) ").append(refBuf)
							.append(" ), ").append(newl);
				}
			}
		}

		if (uqs.size() > 0)
		{
			for (int x = 0; x < uqs.size(); x++)
			{
				// Unique constraints with a null or empty column list are skipped.
				if (((Table)uqs.elementAt(x)).getColumns() == null
						|| ((Table)uqs.elementAt(x)).getColumns().size() == 0)
					continue;

				ddl.append("  UNIQUE ( ");
				for (int z = 0; z < ((Table)uqs.elementAt(x)).getColumns()
						.size(); z++)
				{
					// Unique columns are separated by a bare comma, unlike the ", " used for
					// primary and foreign keys.
					if (z > 0)
						ddl.append(",");
					ddl.append(((Constraint)((Table)uqs.elementAt(x)).getColumns()
							.elementAt(z)).getName());
				}
				// The last unique constraint closes without a comma, because nothing is written
				// after this block except the table's closing parenthesis.
				if (x == (uqs.size() - 1))
					ddl.append(" ) ").append(newl);
				else
					ddl.append(" ), ").append(newl);
			}
		}

		// The closing parenthesis pairs with the " ( " opened after the table name.
		ddl.append(")");
		return ddl.toString();
	}

	/** DDL-generation for 'RENAME TABLE'. **/
	@Override
	public final String renameTableSql(Table2 ptab,
		Table2 tab)
	{
		// The old name is qualified, but the new name is only the target's table name, with no
		// schema or quoting.
		if (ptab != null && tab != null)
		{
			StringBuffer ddl = new StringBuffer("RENAME TABLE ")
					.append(SqlUtils.joinQualified(ptab.getSchemaName(),
							ptab.getTableName(), getQuoteChar())).append(" TO ")
					.append(tab.getTableName());
			return ddl.toString();
		}

		return "";
	}

	/** DDL-generation for 'TRUNCATE TABLE'. **/
	@Override
	public final String dropTableSql(Table2 tab)
	{
		// This hook builds a TRUNCATE TABLE statement for the qualified table.
		if (tab == null)
			return "";

		StringBuilder ddl = new StringBuilder("TRUNCATE TABLE ")
				.append(SqlUtils.joinQualified(tab.getSchemaName(),
						tab.getTableName(), getQuoteChar()));
		return ddl.toString();
	}

	/** DDL-generation for 'DROP TABLE'. **/
	@Override
	public final String truncateTableSql(Table2 tab)
	{
		if (tab == null)
			return "";

		// This hook builds a DROP TABLE statement for the qualified table.
		StringBuilder ddl = new StringBuilder("DROP TABLE ")
				.append(SqlUtils.joinQualified(tab.getSchemaName(),
						tab.getTableName(), getQuoteChar()));
		return ddl.toString();
	}

	/** DDL-generation for 'CREATE VIEW'. **/
	@Override
	public final String getDropTableSql(Table2 tab)
	{
		if (tab == null)
			return "";

		// For a raw view, getSchema4 is returned as the whole statement; otherwise it is the query
		// placed after AS.
		if (tab.isRaw())
		{
			return tab.getSchema4();
		}

		StringBuffer ddl = new StringBuffer("CREATE VIEW ")
				.append(SqlUtils.joinQualified(tab.getSchemaName(),
						tab.getTableName(), getQuoteChar()))
				.append(" AS ").append(tab.getSchema4());
		return ddl.toString();
	}

	/** DDL-generation for 'RENAME VIEW'. **/
	@Override
	public final String renameTableSqlTo(Table2 ptab,
		Table2 tab)
	{
		// Unlike RENAME TABLE, both the old and the new view names are fully qualified.
		if (ptab != null && tab != null)
		{
			StringBuffer ddl = new StringBuffer("RENAME VIEW ")
					.append(SqlUtils.joinQualified(ptab.getSchemaName(),
							ptab.getTableName(), getQuoteChar()))
					.append(" TO ")
					.append(SqlUtils.joinQualified(tab.getSchemaName(),
							tab.getTableName(), getQuoteChar()));
			return ddl.toString();
		}

		return "";
	}

	/** DDL-generation for 'DROP VIEW'. **/
	@Override
	public final String getCommentTableSql(Table2 tab)
	{
		if (tab == null)
			return "";
		// This hook builds a DROP VIEW statement for the qualified view.
		StringBuilder ddl = new StringBuilder("DROP VIEW ")
				.append(SqlUtils.joinQualified(tab.getSchemaName(),
						tab.getTableName(), getQuoteChar()));
		return ddl.toString();
	}

	/** DDL-generation for 'CREATE INDEX'. **/
	@Override
	public final String createViewSql(NamedNode node)
	{
		// The node's children are read as IndexColumn entries, and the child list must be
		// non-null; an empty list gives an empty string.
		if (node == null || node.getChildren().size() == 0)
			return "";
		StringBuffer ddl = new StringBuffer();
		ddl.append("CREATE ");
		// Uniqueness is decided by the first child alone: if it is present and not non-unique,
		// UNIQUE is written.
		if (node.getChildren().get(0) != null
				&& !((IndexColumn)node.getChildren().get(0)).isNonUnique())
		{
			ddl.append("UNIQUE ");
		}
		// The index name is passed with a null schema, so only the name goes through
		// joinQualified, and the ON clause names the qualified table.
		ddl.append("INDEX ")
				.append(SqlUtils.joinQualified(null, node.getLabel2(),
						getQuoteChar()))
				.append(" ON ")
				.append(SqlUtils.joinQualified(node.getSchemaName(),
						node.getTableName(), getQuoteChar()))
				.append(" ( ");
		// b0 stays true until a column is written, so null children add no stray comma.
		boolean b0 = true;
		for (int i = 0; i < node.getChildren().size(); i++)
		{
			if (node.getChildren().get(i) == null)
				continue;

			if (b0 == false)
				ddl.append(", ");

			ddl.append(((IndexColumn)node.getChildren().get(i)).getColumnName());
			// DESC is appended when the child's expression equals DESC in any case; any other
			// value leaves the default order.
			if ("DESC".equalsIgnoreCase(((IndexColumn)node.getChildren()
					.get(i)).getExpression()))
			{
				ddl.append(" DESC");
			}
			b0 = false;
		}

		ddl.append(" ) ");
		return ddl.toString();
	}

	/** DDL-generation for 'RENAME INDEX'. **/
	@Override
	public final String alterViewSql(NamedNode pnode,
		NamedNode node)
	{
		// The old index and table come from pnode, and the new name is node's label, written
		// unqualified.
		if (pnode == null || node == null)
			return "";
		StringBuffer ddl = new StringBuffer("RENAME INDEX ")
				.append(SqlUtils.joinQualified(null, pnode.getLabel2(),
						getQuoteChar()))
				.append(" ON ")
				.append(SqlUtils.joinQualified(pnode.getSchemaName(),
						pnode.getTableName(), getQuoteChar()))
				.append(" TO ").append(node.getLabel2());
		return ddl.toString();
	}

	/** DDL-generation for 'DROP INDEX'. **/
	@Override
	public final String addNodeActions(NamedNode node)
	{
		// The index label is required, because it names the index; the schema and table after ON
		// are not checked.
		if ((node == null) || (node.getLabel2() == null))
			return "";
		StringBuilder ddl = new StringBuilder("DROP INDEX ").append(SqlUtils.joinQualified(null,
				node.getLabel2(), getQuoteChar())).append(" ON ").append(SqlUtils.joinQualified(node.getSchemaName(),
						node.getTableName(), getQuoteChar()));
		return ddl.toString();
	}

	/** DDL-generation for 'CREATE TRIGGER'. **/
	@Override
	public final String createProcedureSql(Trigger message)
	{
		if (message == null)
			return "";

		String newl = ConfigRegistry.getChainedEditorOptions().getNewline();
		// A raw trigger returns its hint as the full text, or an empty string when there is no
		// hint.
		if (message.isRaw())
		{
			if (message.getHint() == null)
				return "";
			else
				return message.getHint();
		}
		// The trigger name is qualified without a schema, and the FOR clause names the qualified
		// table.
		StringBuffer ddl = new StringBuffer("CREATE TRIGGER ")
				.append(SqlUtils.joinQualified(null, message.getText(),
						getQuoteChar()))
				.append(newl).append("    FOR ")
				.append(SqlUtils.joinQualified(message.getSchemaName(),
						message.getTableName(), getQuoteChar()))
				.append(newl).append("    AFTER  ");

		// The items are event strings joined by OR, so [INSERT, UPDATE] gives AFTER  INSERT OR
		// UPDATE.
		for (int i0 = 0; i0 < message.getItems().size(); i0++)
		{
			if (i0 > 0)
				ddl.append(" OR ");
			ddl.append((String)message.getItems().get(i0));
		}

		// getLabel5 is placed as the trigger body inside EXECUTE ( ... ), framed by newlines.
		ddl.append(newl).append("    EXECUTE  (").append(newl).append(newl)
				.append(message.getLabel5()).append(newl).append(" )")
				.append(newl);
		return ddl.toString();
	}

	/** DDL-generation for 'ALTER TRIGGER' (not supported). **/
	@Override
	public final String alterProcedureSql(Trigger oldTrigger,
		Trigger newTrigger)
	{
		return "";
	}

	/** DDL-generation for 'DROP TRIGGER'. **/
	@Override
	public final String dropProcedureSql(Trigger message)
	{
		if (message == null)
			return "";
		// The trigger name is qualified without a schema, and OF names the qualified table it
		// belongs to.
		StringBuffer ddl = new StringBuffer("DROP TRIGGER ")
				.append(SqlUtils.joinQualified(null, message.getText(),
						getQuoteChar()))
				.append(" OF ")
				.append(SqlUtils.joinQualified(message.getSchemaName(),
						message.getTableName(), getQuoteChar()));
		return ddl.toString();
	}

	/** DDL-generation for adding a table constraint. **/
	@Override
	public final String createTriggerSql(Table con)
	{
		if (con == null)
			return "";

		String newl = ConfigRegistry.getChainedEditorOptions().getNewline();
		StringBuffer ddl = new StringBuffer();
		// The kind is matched with case-sensitive equals, unlike the case-insensitive match in
		// CREATE TABLE, so a kind such as "check" falls through to the final empty string.
		if ("Check".equals(con.getSchema2()))
		{
			// The constraint name and the CHECK condition from getRemarks are both written; the
			// condition is placed inside the parentheses as given.
			ddl.append("ALTER TABLE").append(newl).append("    ")
					.append(SqlUtils.joinQualified(con.getSchemaName(),
							con.getTableName(), getQuoteChar()))
					.append(newl).append("ADD CONSTRAINT").append(newl)
					.append("    ")
					.append(SqlUtils.joinQualified(null, con.getName(),
							getQuoteChar()))
					.append(newl).append("CHECK  ( ").append(con.getRemarks())
					.append(" ) ");
			return ddl.toString();
		}

		if ("Primary Key".equals(con.getSchema2()))
		{
			ddl.append("ALTER TABLE").append(newl).append("    ")
					.append(SqlUtils.joinQualified(con.getSchemaName(),
							con.getTableName(), getQuoteChar()))
					.append(newl).append("ADD").append(newl)
					.append("    PRIMARY KEY ( ");

			// The primary key columns are written by getName, separated by ", ".
			for (int i = 0; i < con.getColumns().size(); i++)
			{
				if (i > 0)
					ddl.append(", ");
				ddl.append(((Constraint)con.getColumns().get(i)).getName());
			}
			ddl.append(" ) ");
			return ddl.toString();
		}

		if ("Foreign Key".equals(con.getSchema2()))
		{
			// The first column must exist and be non-null, because it supplies the referenced
			// table below.
			if (con.getColumns().size() == 0 || con.getColumns().get(0) == null)
				return "";
			Constraint con0 = (Constraint)con.getColumns().get(0);
			ddl.append("ALTER TABLE").append(newl).append("    ")
					.append(SqlUtils.joinQualified(con.getSchemaName(),
							con.getTableName(), getQuoteChar()))
					.append(newl).append("ADD").append(newl)
					.append("    FOREIGN KEY ( ");
			// As in CREATE TABLE, getDeleteRule and getRefColumn of the first column form the
			// referenced table name.
			StringBuffer refBuf = new StringBuffer("    REFERENCES ")
					.append(SqlUtils.joinQualified(con0.getDeleteRule(),
							con0.getRefColumn(), getQuoteChar())).append("(");
			// Null entries are skipped; the separator depends on the index, so [A, null, B] still
			// gives "A, B", since index 0 is known to be non-null.
			for (int i0 = 0; i0 < con.getColumns().size(); i0++)
			{
				if (con.getColumns().get(i0) == null)
					continue;
				if (i0 > 0)
				{
					ddl.append(", ");
					refBuf.append(", ");
				}
				ddl.append(((Constraint)con.getColumns().get(i0)).getName());
				refBuf.append(((Constraint)con.getColumns().get(i0)).getRefTable());
			}
			ddl.append(" ) ").append(newl).append(refBuf).append(" ) ");
			return ddl.toString();
		}

		if ("Unique".equals(con.getSchema2()))
		{
			if (con.getColumns().size() == 0 || con.getColumns().get(0) == null)
				return "";

			// Unlike the primary key branch, the unique constraint is added under its own
			// qualified name.
			ddl.append("ALTER TABLE").append(newl).append("    ")
					.append(SqlUtils.joinQualified(con.getSchemaName(),
							con.getTableName(), getQuoteChar()))
					.append(newl).append("ADD CONSTRAINT ")
					.append(SqlUtils.joinQualified(null, con.getName(),
							getQuoteChar()))
					.append(newl).append("    UNIQUE ( ");
			for (int i0 = 0; i0 < con.getColumns().size(); i0++)
			{
				if (i0 > 0)
					ddl.append(", ");
				ddl.append(((Constraint)con.getColumns().get(i0)).getName());
			}
			ddl.append(" ) ");
			return ddl.toString();
		}

		return "";
	}

	/** DDL-generation for dropping a table constraint. **/
	@Override
	public final String dropTriggerSql(Table con)
	{
		if (con == null)
			return "";

		String newl = ConfigRegistry.getChainedEditorOptions().getNewline();
		// A primary key is dropped without a name, and a foreign key by its qualified name; every
		// other kind falls through to DROP CONSTRAINT with the name.
		if ("Primary Key".equals(con.getSchema2()))
		{
			StringBuffer ddl = new StringBuffer("ALTER TABLE ").append("    ")
					.append(SqlUtils.joinQualified(con.getSchemaName(),
							con.getTableName(), getQuoteChar()))
					.append(newl).append(" DROP PRIMARY KEY");
			return ddl.toString();
		}

		if ("Foreign Key".equals(con.getSchema2()))
		{
			StringBuffer ddl = new StringBuffer("ALTER TABLE ").append("    ")
					.append(SqlUtils.joinQualified(con.getSchemaName(),
							con.getTableName(), getQuoteChar()))
					.append(newl).append(" DROP FOREIGN KEY     ")
					.append(SqlUtils.joinQualified(null, con.getName(),
							getQuoteChar()))
					.append(newl);
			return ddl.toString();
		}

		StringBuffer ddl = new StringBuffer("ALTER TABLE").append(newl)
				.append("    ")
				.append(SqlUtils.joinQualified(con.getSchemaName(),
						con.getTableName(), getQuoteChar()))
				.append(newl).append("DROP CONSTRAINT").append(newl)
				.append("    ")
				.append(SqlUtils.joinQualified(null, con.getName(),
						getQuoteChar()))
				.append(newl);
		return ddl.toString();
	}

	/** DDL-generation for 'CREATE DBPROC' / 'CREATE FUNCTION'. **/
	@Override
	public final String createFunctionSql(Query proc)
	{
		if (proc == null)
			return "";

		String newl = ConfigRegistry.getChainedEditorOptions().getNewline();
		// A raw routine returns getAlias3 as its whole text.
		if (proc.isRaw())
		{
			return proc.getAlias3();
		}

		StringBuffer ddl = new StringBuffer();
		// isEnabled2 chooses DBPROC or FUNCTION, and it also controls the parameter direction
		// prefix and the AS or RETURNS tail below.
		if (proc.isEnabled2())
			ddl.append("CREATE DBPROC ");
		else
			ddl.append("CREATE FUNCTION ");
		ddl.append(SqlUtils.joinQualified(proc.getSchemaName(),
				proc.getTableName(), getQuoteChar()))
				.append(newl).append("    ( ");

		int count = 0;
		for (int j0 = 0; j0 < proc.getItems().size(); j0++)
		{
			if (proc.getItems().get(j0) == null)
				continue;
			// count takes in only written parameters, so null entries never add a separator.
			if (count++ > 0)
				ddl.append(", ");
			if (proc.isEnabled2())
			{
				// Only procedures get a direction word before each parameter name.
				ddl.append(((Parameter)proc.getItems().get(j0)).getDirection())
						.append(" ");
			}
			ddl.append(((Parameter)proc.getItems().get(j0)).getName3())
					.append(" ")
					.append(((Parameter)proc.getItems().get(j0)).getType());
			// Only a positive precision is written, and never a scale: precision 20 gives " ( 20 )
			// ".
			if (((Parameter)proc.getItems().get(j0)).getPrecision() > 0)
			{
				ddl.append(" ( ")
						.append(((Parameter)proc.getItems().get(j0)).getPrecision())
						.append(" ) ");
			}
		}

		ddl.append(" ) ").append(newl);

		// The body is commented-out sample text that the user is meant to replace, so the
		// statement is not complete as generated.
		if (proc.isEnabled2())
		{
			ddl.append("    AS ").append(newl).append(newl)
					.append("        -- Procedure Body : reads data")
					.append(newl).append("        -- Sample : ").append(newl)
					.append(newl)
					.append("        -- SELECT COUNT(*) FROM DOMAIN.ROLES; ")
					.append(newl);
		}
		else
		{
			// The function's return type comes from getOwner4 and is written unchecked.
			ddl.append("    RETURNS ").append(proc.getOwner4()).append(newl)
					.append("    AS").append(newl).append(newl)
					.append("        -- Function Body : reads data")
					.append(newl).append("        -- Sample : ").append(newl)
					.append(newl)
					.append("        -- RETURN 100;     -- (IF RETURNS : BIGINT, INTEGER")
					.append(newl)
					.append("        -- RETURN 'ABC';   -- (IF RETURNS : CHAR,   VARCHAR")
					.append(newl);
		}

		return ddl.toString();
	}

	/** DDL-generation for 'ALTER FUNCTION' (not supported). **/
	@Override
	public final String alterFunctionSql(Query oldFunction,
		Query newFunction)
	{
		return "";
	}

	/** DDL-generation for 'DROP PROCEDURE' / 'DROP FUNCTION'. **/
	@Override
	public final String dropFunctionSql(Query proc)
	{
		if (proc == null)
			return "";
		// The drop keyword follows the same isEnabled2 choice as creation, DROP PROCEDURE or DROP
		// FUNCTION.
		if (proc.isEnabled2())
		{
			StringBuilder ddl = new StringBuilder("DROP PROCEDURE ").append(SqlUtils.joinQualified(proc.getSchemaName(),
					proc.getTableName(), getQuoteChar()));
			return ddl.toString();
		}
		else
		{
			StringBuilder ddl = new StringBuilder("DROP FUNCTION ").append(SqlUtils.joinQualified(proc.getSchemaName(),
					proc.getTableName(), getQuoteChar()));
			return ddl.toString();
		}
	}

	/** DDL-generation for 'CREATE SEQUENCE'. **/
	@Override
	public final String createSynonymSql(Descriptor seq)
	{
		// Each optional clause below appears only when its field is non-null, and its value is
		// appended as given, one clause per line.
		if (seq == null)
			return "";
		StringBuffer ddl = new StringBuffer();
		ddl.append("CREATE SEQUENCE ")
				.append(SqlUtils.joinQualified(seq.getSchemaName(),
						seq.getTableName(), getQuoteChar()))
				.append(ConfigRegistry.getChainedEditorOptions().getNewline());

		if (seq.getHint() != null)
		{
			ddl.append("INCREMENT BY ").append(seq.getHint())
					.append(ConfigRegistry.getChainedEditorOptions().getNewline());
		}

		if (seq.getShortName() != null)
		{
			ddl.append("MINVALUE ").append(seq.getShortName())
					.append(ConfigRegistry.getChainedEditorOptions().getNewline());
		}

		if (seq.getDescription() != null)
		{
			ddl.append("MAXVALUE ").append(seq.getDescription())
					.append(ConfigRegistry.getChainedEditorOptions().getNewline());
		}

		if (seq.getCategory() != null)
		{
			ddl.append("START WITH ").append(seq.getCategory())
					.append(ConfigRegistry.getChainedEditorOptions().getNewline());
		}

		if (seq.getLabel4() != null)
		{
			ddl.append("CACHE ").append(seq.getLabel4())
					.append(ConfigRegistry.getChainedEditorOptions().getNewline());
		}

		// SqlUtils.parseBool decides CYCLE or NOCYCLE and then ORDER or NOORDER, so one of each
		// pair is always written.
		if (SqlUtils.parseBool(seq.getTooltip()))
			ddl.append("CYCLE")
					.append(ConfigRegistry.getChainedEditorOptions().getNewline());
		else
			ddl.append("NOCYCLE")
					.append(ConfigRegistry.getChainedEditorOptions().getNewline());

		if (SqlUtils.parseBool(seq.getKeyword()))
			ddl.append("ORDER")
					.append(ConfigRegistry.getChainedEditorOptions().getNewline());
		else
			ddl.append("NOORDER")
					.append(ConfigRegistry.getChainedEditorOptions().getNewline());
		return ddl.toString();
	}

	/** DDL-generation for 'ALTER SEQUENCE' (not supported). **/
	@Override
	public final String alterSynonymSql(Descriptor pseq,
		Descriptor seq)
	{
		return "";
	}

	/** DDL-generation for 'DROP SEQUENCE'. **/
	@Override
	public final String dropSynonymSql(Descriptor seq)
	{
		if (seq == null)
			return "";
			// This hook builds a DROP SEQUENCE statement for the qualified sequence.
			StringBuilder ddl = new StringBuilder("DROP SEQUENCE ").append(SqlUtils.joinQualified(seq.getSchemaName(),
				seq.getTableName(), getQuoteChar()));
		return ddl.toString();
	}

	/** Resolves the display name of a table type. */
	@Override
	public final String resolveTypeName(String nameT,
		String cat)
	{
		// A null type name falls straight through to defaultTableType. SYNONYM is checked first,
		// then a TABLE in the SYSTEM category, and then the trimmed, lower-cased name is looked up
		// in tableTypeKeys, with defaultTableType as the fallback.
		if (nameT != null)
		{
			if ("SYNONYM".equalsIgnoreCase(nameT))
				return DbTreeNode.typeName(606);
			if ("SYSTEM".equalsIgnoreCase(cat) && "TABLE".equalsIgnoreCase(nameT))
				return DbTreeNode.typeName(61);
			String nameTT = nameT.trim().toLowerCase();
			if (tableTypeKeys.containsKey(nameTT))
				return (String)tableTypeKeys.get(nameTT);
		}
		return defaultTableType;
	}

	/** Appends the extra type spec to non-char column types. */
	@Override
	public final Vector prepareColumnFlags(Connection conn,
		Column col)
	{
		// The trimmed, lower-cased extra spec is appended unless the type is char, so type VARCHAR
		// with spec BYTE becomes "VARCHAR byte". The column is changed in place, so a second call
		// on it appends the spec again.
		if (col.getExtraSpec() != null
				&& col.getExtraSpec().trim().length() > 0
				&& col.getType() != null
				&& !"char".equalsIgnoreCase(col.getType().trim().toLowerCase()))
			col.setType(col.getType() + " "
					+ col.getExtraSpec().toLowerCase().trim());
		// The base class then works on the updated type.
		return super.prepareColumnFlags(conn, col);
	}

	/** Returns the sample body for a triggered action. */
	@Override
	public final String getTypeName(int type)
	{
		// The type argument is not used, and the same sample comment text is always returned.
		return new StringBuffer("  -- Triggered-action")
				.append(ConfigRegistry.getChainedEditorOptions().getNewline())
				.append("  -- For example : ")
				.append(ConfigRegistry.getChainedEditorOptions().getNewline())
				.append("  --     UPDATE \"TESTSCHEMA\".\"TESTTB\" SET COL1 = COL1 + 1; ")
				.toString();
	}

	/** Adds an empty schema entry to the map. */
	@Override
	public final TreeMap normalizeTypeMap(TreeMap typeMap)
	{

		// The added group has an empty name and label and is stored under its own getKey(); an
		// existing entry with that key is replaced, and the map passed in is returned.
		Group typeNode = new Group();
		typeNode.setName("");
		typeNode.setLabel("");
		typeMap.put(typeNode.getKey(), typeNode);

		return typeMap;
	}

}
