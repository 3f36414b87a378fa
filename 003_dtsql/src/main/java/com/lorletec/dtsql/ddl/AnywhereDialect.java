/*
 * Generates SQL text for one database dialect by overriding BaseDialect hooks: each generator
 * takes a model object (Group, Column, Table2, NamedNode, Trigger, Query or a constraint Table)
 * and returns a statement string, or an empty string when required input is missing. Line breaks
 * come from the chained editor options, and qualified names are built by joinQualified with the
 * dialect's quote character. onConnect probes the connection and stores dialectType, which
 * buildPagedSql reads later, so paging yields null until a probe has succeeded. Other overrides
 * reshape metadata: they split index and constraint column lists into per-column copies, map
 * constraint labels, and turn a function's OUT argument into the return type that
 * createFunctionSql writes. The last methods fill the editor's tab panel and run a grants query
 * for the selected table.
 */
package com.lorletec.dtsql.ddl;

import static com.lorletec.dtsql.util.SqlUtils.joinQualified;

import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.d.dialog.EditorTabs;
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
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.HexUtil;
import com.lorletec.dtsql.util.SqlUtils;

import java.sql.Connection;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Declares no instance fields; dialectType, typeMap and defaultType are reached through this but
 * are not declared here.
 */
public final class AnywhereDialect extends BaseDialect {

	/**
	 * dialectType value after a failed paging probe; buildPagedSql returns null for it.
	 */
	private static final int	UNKNOWN_MODEL	= 0x0;
	/**
	 * dialectType value recorded when the TOP ... START AT probe runs; it is the only model for
	 * which buildPagedSql returns SQL.
	 */
	private static final int	ASA9_MODEL		= 0x1;


	public AnywhereDialect() {
		super();
	}


	/**
	 * Builds CREATE USER with the group name in double quotes, for example group dev gives CREATE
	 * USER "dev". A null name yields an empty string rather than a quoted null.
	 */
	@Override
	public final String renderColumnDef(Group group) {
		StringBuffer buf;

		if (group.getName() == null) {
			return "";
		}
		buf = new StringBuffer("CREATE USER \"");
		buf.append(group.getName());
		buf.append("\"");
		return buf.toString();
	}


	/**
	 * No statement is generated for changing a group; callers always get an empty string.
	 */
	@Override
	public final String renderColumnChange(Group newGroup, Group oldGroup) {
		return ("");
	}


	/**
	 * Mirrors renderColumnDef: DROP USER with the double-quoted group name, or an empty string
	 * when the name is null.
	 */
	@Override
	public final String renderColumnDrop(Group group) {
		StringBuffer buf;

		if (group.getName() == null) {
			return "";
		}
		buf = new StringBuffer("DROP USER \"");
		buf.append(group.getName());
		buf.append("\"");
		return buf.toString();
	}


	/**
	 * Emits ALTER TABLE, the qualified table, ADD and the column definition, each keyword on its
	 * own line with four-space indents.
	 */
	@Override
	public final String createIndexSql(Column col, Vector numberTypes) {
		String val;
		String newline;

		newline = ConfigRegistry.getChainedEditorOptions().getLineSeparator();

		StringBuffer buf = new StringBuffer("ALTER TABLE").append(newline).append("    ")
				.append(joinQualified(col.getSchemaName(), col.getObjectName(), getQuoteChar())).append(newline).append("ADD").append(newline).append("    ")
				.append(col.getName()).append(" ").append(col.getType());

		// Precision and scale are written only when positive: precision 10 with scale 2 gives
		// (10,2), and scale 0 gives (10).
		if (col.getPrecision() > 0) {
			buf.append("(").append(col.getPrecision());

			if (col.getScale() > 0) {
				buf.append(",").append(col.getScale());
			}
			buf.append(")");
		}

		if (col.isNullable() == false) {
			buf.append(" NOT NULL");
		}

		// A default is written only when it is non-blank after trimming, and the trimmed text is
		// what gets appended.
		if (col.getDefaultValue() != null && col.getDefaultValue().trim().length() > 0) {
			buf.append(" DEFAULT ");

			if (numberTypes.contains(col.getType())) {
				buf.append("'");
			}

			val = col.getDefaultValue().trim();

			buf.append(val);

			if (numberTypes.contains(col.getType())) {
				buf.append("'");
			}
		}

		return (buf.toString());
	}


	/**
	 * Needs both columns, the old table name, the old column name and the new column name. Any of
	 * them null yields an empty string.
	 */
	@Override
	public final String alterColumnSql(Column oldCol, Column newCol) {
		String newline;
		if (oldCol == null || newCol == null) {
			return "";
		}
		if (oldCol.getObjectName() == null || oldCol.getName() == null) {
			return "";
		}
		if (newCol.getName() == null) {
			return "";
		}

		newline = ConfigRegistry.getChainedEditorOptions().getLineSeparator();

		// MODIFY keeps the old column name and takes only the type, precision and scale from
		// newCol. Nullability and default are not emitted.
		StringBuffer buf = new StringBuffer("ALTER TABLE").append(newline).append("    ")
				.append(joinQualified(oldCol.getSchemaName(), oldCol.getObjectName(), getQuoteChar())).append(newline).append("MODIFY").append(newline).append("    ")
				.append(oldCol.getName()).append(" ").append(newCol.getType());

		// Size is written with spaces inside the parentheses: precision 12 and scale 0 give " ( 12
		// ) ", and scale 3 gives " ( 12, 3 ) ".
		if (newCol.getPrecision() > 0) {
			buf.append(" ( ").append(newCol.getPrecision());

			if (newCol.getScale() > 0) {
				buf.append(", ").append(newCol.getScale());
			}
			buf.append(" ) ");
		}
		return (buf.toString());
	}


	/**
	 * Uses the same guards as alterColumnSql. Only newCol's name is read; the table comes from
	 * oldCol.
	 */
	@Override
	public final String renameColumnSql(Column oldCol, Column newCol) {
		if (oldCol == null || newCol == null) {
			return "";
		}
		if (oldCol.getObjectName() == null || oldCol.getName() == null) {
			return "";
		}
		if (newCol.getName() == null) {
			return "";
		}

		String newline = ConfigRegistry.getChainedEditorOptions().getLineSeparator();

		// Each keyword and name goes on its own line, giving ALTER TABLE, table, RENAME, old name,
		// TO, new name.
		StringBuffer buf = new StringBuffer("ALTER TABLE ").append(newline).append("    ").append(joinQualified(oldCol.getSchemaName(), oldCol.getObjectName(), getQuoteChar()))
				.append(newline).append(" RENAME ").append(newline).append("    ").append(oldCol.getName()).append(newline).append(" TO ").append(newline).append("    ")
				.append(newCol.getName());

		return (buf.toString());
	}


	/**
	 * Builds ALTER TABLE <table> DELETE <column> from a single column; the column name is appended
	 * without quoting.
	 */
	@Override
	public final String addColumnSql(Column col) {
		StringBuffer buf;

		if (col == null) {
			return "";
		}

		buf = new StringBuffer("ALTER TABLE ").append(joinQualified(col.getSchemaName(), col.getObjectName(), getQuoteChar())).append(" DELETE ").append(col.getName());
		return (buf.toString());
	}


	/**
	 * Builds one CREATE TABLE with column lines followed by PRIMARY KEY, FOREIGN KEY and UNIQUE
	 * clauses. It returns an empty string when the table, its columns or the session is missing.
	 */
	@Override
	public final String createTableSql(Table2 table) {
		StringBuffer buf;

		if (table == null || table.getColumns() == null) {
			return "";
		}

		if (this.getSession() == null) {
			return "";
		}

		Table pk = null;
		Vector fkVec = new Vector();
		Vector ukVec = new Vector();

		// Each non-null constraint is cast to Table and sorted by its getSchema2 label, ignoring
		// case. The three tests are independent ifs, and a later primary key replaces an earlier
		// one, so at most one PRIMARY KEY clause is written.
		for (int i = 0; i < table.getConstraints().size(); i++) {
			if (table.getConstraints().get(i) == null) {
				continue;
			}

			if ("Primary Key".equalsIgnoreCase(((Table) table.getConstraints().get(i)).getSchema2())) {
				pk = (Table) table.getConstraints().get(i);
			}
			if ("Foreign Key".equalsIgnoreCase(((Table) table.getConstraints().get(i)).getSchema2())) {
				fkVec.add((Table) table.getConstraints().get(i));
			}
			if ("Unique".equalsIgnoreCase(((Table) table.getConstraints().get(i)).getSchema2())) {
				ukVec.add((Table) table.getConstraints().get(i));
			}
		}

		buf = new StringBuffer();

		String newline = ConfigRegistry.getChainedEditorOptions().getLineSeparator();

		buf.append("CREATE TABLE ").append(joinQualified(table.getSchemaName(), table.getObjectName(), getQuoteChar())).append(" ( ").append(newline);

		for (int i = 0; i < table.getColumns().size(); i++) {
			Column col = (Column) table.getColumns().elementAt(i);

			buf.append("  ").append(col.getName()).append(" ").append(col.getType());

			// A positive length wins. Otherwise a positive precision is written, with the scale
			// only when it is also positive.
			if (col.getLength() > 0) {
				buf.append(" ( ").append(col.getLength()).append(" ) ");
			}
			else if (col.getPrecision() > 0 && col.getScale() > 0) {
				buf.append(" ( ").append(col.getPrecision()).append(", ").append(col.getScale()).append(" ) ");
			}
			else if (col.getPrecision() > 0) {
				buf.append(" ( ").append(col.getPrecision()).append(" ) ");
			}

			if (col.isNullable() == false) {
				buf.append(" NOT NULL");
			}

			// In raw-SQL mode the default text is written as stored. Otherwise quoteValue formats
			// it for the column type, and the result is used only if it is non-blank.
			if (table.isRawSql()) {
				if (col.getDefaultValue() != null && col.getDefaultValue().trim().length() > 0) {
					buf.append(" DEFAULT ").append(col.getDefaultValue());
				}
			}
			else {
				String defval = this.quoteValue(col.getDefaultValue(), col.getType());
				if (defval != null && defval.trim().length() > 0) {
					buf.append(" DEFAULT ").append(defval);
				}
			}

			// Separators depend on what follows. The last column ends with a bare newline when no
			// constraint clause follows; otherwise it ends with a comma and a blank line. Two
			// columns a and b plus a key give "a INT, ", then "b INT, " and a blank line, then
			// "PRIMARY KEY ( a ) ".
			if (i == table.getColumns().size() - 1) {
				if (pk == null && ukVec.size() == 0 && fkVec.size() == 0) {
					buf.append(newline);
				}
				else {
					buf.append(", ").append(newline).append(newline);
				}
			}
			else {
				buf.append(", ").append(newline);
			}
		}

		/* Primary key */

		if (pk != null) {
			buf.append("  PRIMARY KEY ( ");

			// Key column names come from each entry's getName in list order, separated by ", ".
			for (int i = 0; i < pk.getColumns().size(); i++) {
				String strName = ((Constraint) pk.getColumns().elementAt(i)).getName();

				if (i > 0) {
					buf.append(", ");
				}

				buf.append(strName);
			}

			// The clause gets a trailing comma only when foreign key or unique clauses follow it.
			if (ukVec.size() == 0 && fkVec.size() == 0) {
				buf.append(" ) ").append(newline);
			}
			else {
				buf.append(" ), ").append(newline);
			}
		}

		/* Foreign keys */

		if (fkVec.size() > 0) {

			// Foreign keys whose entry or column list is null or empty are skipped.
			for (int i = 0; i < fkVec.size(); i++) {
				Table fk = (Table) fkVec.elementAt(i);

				if (fk == null) {
					continue;
				}
				if (fk.getColumns() == null) {
					continue;
				}
				if (fk.getColumns().size() == 0) {
					continue;
				}

				// The first entry's getDeleteRule and getRefColumn are passed to joinQualified as
				// qualifier and name of the referenced table. Each entry's getName is a local
				// column, and its getRefTable is the matching referenced column.
				Constraint strfk = (Constraint) fk.getColumns().elementAt(0);
				StringBuffer fks = new StringBuffer("  FOREIGN KEY ( ");
				StringBuffer fko = new StringBuffer(" REFERENCES ").append(joinQualified(strfk.getDeleteRule(), strfk.getRefColumn(), getQuoteChar())).append(" ( ");

				// kend stays true until a column has been written, so null entries never cause a
				// leading comma in either list.
				boolean kend = true;

				for (int j = 0; j < fk.getColumns().size(); j++) {
					Constraint x = (Constraint) fk.getColumns().elementAt(j);

					if (x == null) {
						continue;
					}
					if (kend == false) {
						fks.append(", ");
						fko.append(", ");
					}

					fks.append(x.getName());
					fko.append(x.getRefTable());

					kend = false;
				}

				// Only the last foreign key, and only when no unique clause follows, closes
				// without a comma.
				if (i == fkVec.size() - 1 && ukVec.size() == 0) {
					buf.append(fks).append(" ) ").append(fko).append(" ) ").append(newline);
				}
				else {
					buf.append(fks).append(" ) ").append(fko).append(" ), ").append(newline);
				}
			}
		}

		/* Unique Keys */

		if (ukVec.size() > 0) {
			for (int i = 0; i < ukVec.size(); i++) {
				// Unique constraints with a null or empty column list are skipped.
				if (((Table) ukVec.elementAt(i)).getColumns() == null || ((Table) ukVec.elementAt(i)).getColumns().size() == 0) {
					continue;
				}

				buf.append("  UNIQUE ( ");

				for (int j = 0; j < ((Table) ukVec.elementAt(i)).getColumns().size(); j++) {
					String strName = ((Constraint) ((Table) ukVec.elementAt(i)).getColumns().elementAt(j)).getName();

					if (j > 0) {
						// Unique column names are joined by a bare comma, unlike the ", " used in
						// the key clauses.
						buf.append(",");
					}
					buf.append(strName);
				}

				if (i == ukVec.size() - 1) {
					buf.append(" ) ").append(newline);
				}
				else {
					buf.append(" ), ").append(newline);
				}
			}
		}

		buf.append(")");
		return (buf.toString());
	}


	/**
	 * The new name is passed with a null qualifier, so it is written unqualified after RENAME,
	 * while the old name keeps its schema.
	 */
	@Override
	public final String renameTableSql(Table2 oldTbl, Table2 newTbl) {
		StringBuffer buf;

		if (oldTbl == null || newTbl == null) {
			return ("");
		}

		buf = new StringBuffer("ALTER TABLE ").append(joinQualified(oldTbl.getSchemaName(), oldTbl.getObjectName(), getQuoteChar())).append(" RENAME ")
				.append(joinQualified(null, newTbl.getObjectName(), getQuoteChar()));
		return (buf.toString());
	}


	/**
	 * Emits TRUNCATE TABLE for the qualified name, or an empty string for a null table.
	 */
	@Override
	public final String dropTableSql(Table2 table) {
		StringBuffer buf;

		if (table == null) {
			return ("");
		}
		buf = new StringBuffer("TRUNCATE TABLE ");
		buf.append(joinQualified(table.getSchemaName(), table.getObjectName(), getQuoteChar()));
		return (buf.toString());
	}


	/**
	 * Emits DROP TABLE for the qualified name, or an empty string for a null table.
	 */
	@Override
	public final String truncateTableSql(Table2 table) {
		StringBuffer buf;

		if (table == null) {
			return ("");
		}
		buf = new StringBuffer("DROP TABLE ");
		buf.append(joinQualified(table.getSchemaName(), table.getObjectName(), getQuoteChar()));
		return (buf.toString());
	}


	/**
	 * In raw-SQL mode the getSchema4 text is returned as is. Otherwise it becomes the query after
	 * CREATE VIEW <name> AS.
	 */
	@Override
	public final String getDropTableSql(Table2 view) {
		StringBuffer buf;

		if (view == null) {
			return ("");
		}

		if (view.isRawSql()) {
			return (view.getSchema4());
		}

		buf = new StringBuffer("CREATE VIEW ").append(joinQualified(view.getSchemaName(), view.getObjectName(), getQuoteChar())).append(" AS ").append(view.getSchema4());
		return (buf.toString());
	}


	/**
	 * No statement is generated here; the result is always an empty string.
	 */
	@Override
	public final String renameTableSqlTo(Table2 oldTbl, Table2 newTbl) {
		return ("");
	}


	/**
	 * Emits DROP VIEW for the qualified name.
	 */
	@Override
	public final String getCommentTableSql(Table2 view) {
		StringBuffer b;

		if (view == null) {
			return ("");
		}

		b = new StringBuffer("DROP VIEW ").append(joinQualified(view.getSchemaName(), view.getObjectName(), getQuoteChar()));
		return (b.toString());
	}


	/**
	 * Builds CREATE [UNIQUE] INDEX from the node's IndexColumn children. The index name is
	 * unqualified and the table is qualified. Uniqueness is read from the first child only.
	 */
	@Override
	public final String createViewSql(NamedNode node) {

		if (node == null || node.getChildren().size() == 0) {
			return ("");
		}

		String newline = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		StringBuffer buf = new StringBuffer();

		buf.append("CREATE ");

		if (node.getChildren().get(0) != null && ((IndexColumn) node.getChildren().get(0)).isNonUnique() == false) {
			buf.append("UNIQUE ");
		}

		buf.append("INDEX ").append(joinQualified(null, node.getLabel2(), getQuoteChar())).append(newline).append("ON ")
				.append(joinQualified(node.getSchemaName(), node.getObjectName(), getQuoteChar())).append(" ( ");

		boolean first = true;

		// first stays true until a column is written, so skipped null children leave no stray
		// comma.
		for (int i = 0; i < node.getChildren().size(); i++) {
			if (node.getChildren().get(i) == null) {
				continue;
			}

			if (first == false) {
				buf.append(", ");
			}
			buf.append(((IndexColumn) node.getChildren().get(i)).getColumnName());

			// Only DESC is written, compared ignoring case; any other expression leaves the
			// default order. Children id and name with DESC give ( id, name DESC ).
			if ("DESC".equalsIgnoreCase(((IndexColumn) node.getChildren().get(i)).getExpression()) == true) {
				buf.append(" DESC");
			}

			first = false;
		}
		buf.append(" ) ");
		return (buf.toString());
	}


	/**
	 * Only the new node's label is read. The index and table come from the old node, giving ALTER
	 * INDEX old ON table RENAME TO new.
	 */
	@Override
	public final String alterViewSql(NamedNode oldNode, NamedNode newNode) {
		StringBuffer buf;

		if (oldNode == null || newNode == null) {
			return ("");
		}
		buf = new StringBuffer("ALTER INDEX ").append(joinQualified(null, oldNode.getLabel2(), getQuoteChar())).append(" ON ")
				.append(joinQualified(oldNode.getSchemaName(), oldNode.getObjectName(), getQuoteChar())).append(" RENAME TO ")
				.append(joinQualified(null, newNode.getLabel2(), getQuoteChar()));
		return (buf.toString());
	}


	/**
	 * getObjectName is the qualifier and getLabel2 the name, so DROP INDEX is written as
	 * table-qualified index. A null label yields an empty string.
	 */
	@Override
	public final String addNodeActions(NamedNode node) {
		StringBuilder buf;

		if (node == null || node.getLabel2() == null) {
			return ("");
		}
		buf = new StringBuilder("DROP INDEX ");
		buf.append(joinQualified(node.getObjectName(), node.getLabel2(), getQuoteChar()));
		return (buf.toString());
	}


	/**
	 * Builds CREATE TRIGGER from a Trigger model. In raw-SQL mode the hint text is returned as is,
	 * or an empty string when it is null.
	 */
	@Override
	public final String createProcedureSql(Trigger procedure) {
		StringBuffer buf;

		if (procedure == null) {
			return ("");
		}

		String newline = ConfigRegistry.getChainedEditorOptions().getLineSeparator();

		if (procedure.isRawSql()) {
			if (procedure.getHint() == null) {
				return ("");
			}
			else {
				return (procedure.getHint());
			}
		}

		// The trigger name (getText) and the table (getObjectName) are both qualified with the
		// same schema.
		buf = new StringBuffer("CREATE TRIGGER ").append(joinQualified(procedure.getSchemaName(), procedure.getText(), getQuoteChar())).append(newline).append("    ON ")
				.append(joinQualified(procedure.getSchemaName(), procedure.getObjectName(), getQuoteChar())).append(newline).append("    FOR ");

		// Items are event strings joined after FOR with ", "; each is cast to String.
		for (int i = 0; i < procedure.getItems().size(); i++) {
			if (i > 0) {
				buf.append(", ");
			}

			buf.append((String) procedure.getItems().get(i));
		}

		// The body from getLabel5 follows AS after a blank line.
		buf.append(newline).append("    AS ").append(newline).append(newline).append(procedure.getLabel5());

		return (buf.toString());
	}


	/**
	 * Altering a trigger has no statement here; callers get an empty string.
	 */
	@Override
	public final String alterProcedureSql(Trigger oldProcedure, Trigger newProcedure) {
		return ("");
	}


	@Override
	public final String dropProcedureSql(Trigger procedure) {
		StringBuffer buf;

		if (procedure == null) {
			return ("");
		}

		// The trigger name is written without a schema qualifier.
		buf = new StringBuffer("DROP TRIGGER ").append(joinQualified(null, procedure.getText(), getQuoteChar()));
		return (buf.toString());
	}


	/**
	 * Builds ALTER TABLE ... ADD for one constraint, chosen by its getSchema2 label. Labels are
	 * compared with exact case here, unlike createTableSql, so an unrecognised spelling falls
	 * through to an empty string.
	 */
	@Override
	public final String createTriggerSql(Table con) {
		StringBuffer buf;

		if (con == null) {
			return ("");
		}

		String newline = ConfigRegistry.getChainedEditorOptions().getLineSeparator();

		buf = new StringBuffer();

		if ("Check".equals(con.getSchema2())) {
			// The check condition is taken from getRemarks, and the constraint name is quoted
			// through joinQualified without a schema.
			buf.append("ALTER TABLE").append(newline).append("    ").append(joinQualified(con.getSchemaName(), con.getObjectName(), getQuoteChar())).append(newline)
					.append("ADD CONSTRAINT").append(newline).append("    ").append(joinQualified(null, con.getName(), getQuoteChar())).append(newline).append("CHECK  ( ")
					.append(con.getRemarks()).append(" ) ");
			return (buf.toString());
		}

		if ("Primary Key".equals(con.getSchema2())) {
			// The primary key is added without a constraint name.
			buf.append("ALTER TABLE").append(newline).append("    ").append(joinQualified(con.getSchemaName(), con.getObjectName(), getQuoteChar())).append(newline)
					.append("ADD").append(newline).append("    PRIMARY KEY ( ");

			for (int i = 0; i < con.getColumns().size(); i++) {
				if (i > 0) {
					buf.append(", ");
				}
				buf.append(((Constraint) con.getColumns().get(i)).getName());
			}
			buf.append(" ) ");
			return (buf.toString());
		}

		if ("Foreign Key".equals(con.getSchema2())) {

			// The first entry must exist because it supplies the referenced table, through
			// getDeleteRule and getRefColumn.
			if (con.getColumns().size() == 0 || con.getColumns().get(0) == null) {
				return ("");
			}
			Constraint fkConstraint = (Constraint) con.getColumns().get(0);

			buf.append("ALTER TABLE").append(newline).append("    ").append(joinQualified(con.getSchemaName(), con.getObjectName(), getQuoteChar())).append(newline)
					.append("ADD").append(newline).append("    FOREIGN KEY ( ");

			StringBuffer refBuf = new StringBuffer("    REFERENCES ").append(joinQualified(fkConstraint.getDeleteRule(), fkConstraint.getRefColumn(), getQuoteChar()))
					.append("(");

			for (int i = 0; i < con.getColumns().size(); i++) {
				if (con.getColumns().get(i) == null) {
					continue;
				}

				// Since the first entry is known to be non-null, i > 0 never puts a comma before
				// the first name; later null entries are skipped.
				if (i > 0) {
					buf.append(", ");
					refBuf.append(", ");
				}
				buf.append(((Constraint) con.getColumns().get(i)).getName());
				refBuf.append(((Constraint) con.getColumns().get(i)).getRefTable());
			}
			buf.append(" ) ").append(newline).append(refBuf).append(" ) ");
			return (buf.toString());
		}

		if ("Unique".equals(con.getSchema2())) {

			if (con.getColumns().size() == 0 || con.getColumns().get(0) == null) {
				return ("");
			}

			// Unlike the primary key, the unique constraint is added under its quoted name.
			buf.append("ALTER TABLE").append(newline).append("    ").append(joinQualified(con.getSchemaName(), con.getObjectName(), getQuoteChar())).append(newline)
					.append("ADD CONSTRAINT ").append(joinQualified(null, con.getName(), getQuoteChar())).append(newline).append("    UNIQUE ( ");

			for (int i = 0; i < con.getColumns().size(); i++) {
				if (i > 0) {
					buf.append(", ");
				}
				buf.append(((Constraint) con.getColumns().get(i)).getName());
			}
			buf.append(" ) ");
			return (buf.toString());
		}
		return ("");
	}


	/**
	 * Builds ALTER TABLE ... DROP for a constraint. Primary and foreign keys get their own syntax,
	 * and every other label, Check and Unique included, drops by constraint name.
	 */
	@Override
	public final String dropTriggerSql(Table con) {
		if (con == null) {
			return ("");
		}

		String newline = ConfigRegistry.getChainedEditorOptions().getLineSeparator();

		if ("Primary Key".equals(con.getSchema2())) {
			return ((new StringBuffer("ALTER TABLE ").append("    ").append(joinQualified(con.getSchemaName(), con.getObjectName(), getQuoteChar())).append(newline)
					.append(" DROP PRIMARY KEY")).toString());
		}
		if ("Foreign Key".equals(con.getSchema2())) {
			return ((new StringBuffer("ALTER TABLE ").append("    ").append(joinQualified(con.getSchemaName(), con.getObjectName(), getQuoteChar())).append(newline)
					.append(" DROP FOREIGN KEY     ").append(joinQualified(null, con.getName(), getQuoteChar())).append(newline)).toString());
		}

		return ((new StringBuffer("ALTER TABLE").append(newline).append("    ").append(joinQualified(con.getSchemaName(), con.getObjectName(), getQuoteChar())).append(newline)
				.append("DROP CONSTRAINT").append(newline).append("    ").append(joinQualified(null, con.getName(), getQuoteChar())).append(newline)).toString());
	}


	/**
	 * Builds CREATE PROCEDURE when isEnabled2 is true and CREATE FUNCTION otherwise. The body is a
	 * commented template. In raw-SQL mode getAlias3 is returned as is.
	 */
	@Override
	public final String createFunctionSql(Query function) {
		StringBuffer buf;
		int argCount;

		if (function == null) {
			return ("");
		}

		String newline = ConfigRegistry.getChainedEditorOptions().getLineSeparator();

		if (function.isRawSql()) {
			return (function.getAlias3());
		}

		buf = new StringBuffer();

		if (function.isEnabled2()) {
			buf.append("CREATE PROCEDURE ");
		}
		else {
			buf.append("CREATE FUNCTION ");
		}

		buf.append(joinQualified(function.getSchemaName(), function.getObjectName(), getQuoteChar())).append(newline).append("    ").append("( ");

		// argCount counts only written parameters, so skipped null items never produce a leading
		// comma.
		argCount = 0;

		for (int i = 0; i < function.getItems().size(); i++) {
			if (function.getItems().get(i) == null) {
				continue;
			}

			if (argCount++ > 0) {
				buf.append(", ");
			}

			// Procedure parameters are prefixed with their direction; function parameters are not.
			if (function.isEnabled2()) {
				buf.append(((Parameter) function.getItems().get(i)).getDirection()).append(" ");
			}

			buf.append(((Parameter) function.getItems().get(i)).getName3()).append(" ").append(((Parameter) function.getItems().get(i)).getType());

			// Only a positive precision is written after the type; scale is not emitted for
			// parameters.
			if (((Parameter) function.getItems().get(i)).getPrecision() > 0) {
				buf.append(" ( ").append(((Parameter) function.getItems().get(i)).getPrecision()).append(" ) ");
			}
		}
		buf.append(" ) ").append(newline);

		if (function.isEnabled2()) {
			buf.append("BEGIN").append(newline).append(newline)

			.append("    -- Procedure Body : reads data").append(newline)

			.append("    -- Sample : ").append(newline).append(newline)

			.append("    --  SELECT COUNT(*) FROM SYS.SYSDBFILE ").append(newline).append(newline)

			.append("END").append(newline);
		}
		else {
			// The return type is the getOwner4 text, which listWithArgument fills from the OUT
			// argument. A function ends at END without a trailing newline, while a procedure ends
			// with one.
			buf.append("RETURNS ").append(function.getOwner4()).append(newline)

			.append("BEGIN").append(newline).append(newline)

			.append("    -- Function Body : reads data").append(newline)

			.append("    -- Sample : ").append(newline).append(newline)

			.append("    -- RETURN 188                 -- (IF RETURNS : BIGINT, INTEGER").append(newline)

			.append("    -- RETURN 'TEST_RET_STRING'   -- (IF RETURNS : CHAR,   VARCHAR").append(newline).append(newline)

			.append("END");
		}
		return (buf.toString());
	}


	@Override
	public final String alterFunctionSql(Query oldFunction, Query newFunction) {
		return ("");
	}


	/**
	 * isEnabled2 selects DROP PROCEDURE or DROP FUNCTION for the same qualified name.
	 */
	@Override
	public final String dropFunctionSql(Query function) {
		if (function == null) {
			return ("");
		}

		if (function.isEnabled2()) {
			return ((new StringBuilder("DROP PROCEDURE ").append(joinQualified(function.getSchemaName(), function.getObjectName(), getQuoteChar()))).toString());
		}
		else {
			return ((new StringBuilder("DROP FUNCTION ").append(joinQualified(function.getSchemaName(), function.getObjectName(), getQuoteChar()))).toString());
		}
	}


	/**
	 * Synonym statements are not generated here; create, alter and drop each return an empty
	 * string.
	 */
	@Override
	public final String createSynonymSql(Descriptor synonym) {
		return ("");
	}


	@Override
	public final String alterSynonymSql(Descriptor oldSynonym, Descriptor newSynonym) {
		return ("");
	}


	@Override
	public final String dropSynonymSql(Descriptor synonym) {
		return ("");
	}


	/**
	 * Ignores typeof and returns a three-line SQL comment template for a trigger action.
	 */
	@Override
	public final String getTypeName(int typeof) {
		StringBuffer buf = new StringBuffer("  -- Triggered-action").append(ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append("  -- For example : ")
				.append(ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append("  --     print \"This is a test trigger action.\"");
		return (buf.toString());
	}


	/**
	 * Rewrites a query as one page using TOP ... START AT. It returns null when the query or the
	 * key columns are null, when the probe has not found the model, or when the query does not
	 * begin with select. The key columns are only checked for null.
	 */
	@Override
	public final String buildPagedSql(String[] pkColumns, String baseQuery, int begin, int end) {
		StringBuffer sb;

		if (baseQuery == null || pkColumns == null) {
			return (null);
		}

		if (this.dialectType == UNKNOWN_MODEL) {
			return (null);
		}

		// A negative begin is clamped to 0: begin -5 and end 9 give TOP 10 START AT 0.
		if (begin < 0) {
			begin = 0;
		}

		sb = new StringBuffer();

		// The prefix test is case-insensitive but does not skip leading whitespace, so "  select
		// ..." yields null.
		if (this.dialectType == ASA9_MODEL && baseQuery.toLowerCase().startsWith("select")) {
			// The seven characters removed are select plus the one separator after it. For select
			// * from t with begin 10 and end 19, the result is SELECT TOP 10 START AT 10 * from t.
			String modQuery = baseQuery.substring(6 + 1); // remove 'SELECT '
			sb.append("SELECT ").append("TOP").append(" ").append(end - begin + 1).append(" ").append("START AT").append(" ").append(begin).append(" ").append(modQuery);
		}
		else {
			return (null);
		}
		return (sb.toString());
	}


	/**
	 * Probes whether the server understands TOP ... START AT paging.
	 */
	@Override
	public final void onConnect(Connection conn) {
		// The model is set on every call, so a failed probe on a later connection resets an
		// earlier ASA9_MODEL to UNKNOWN_MODEL.
		if (JdbcMetadataReader.canExecute(conn, "select top 2 start at 1 * from sys.sysviews") == true) {
			this.dialectType = ASA9_MODEL;
		}
		else {
			this.dialectType = UNKNOWN_MODEL;
		}
	}


	/**
	 * Expands one index metadata row into one IndexColumn per entry of the comma-separated
	 * getAlias2 list, numbering sequences from 0. A null or empty list returns the row itself.
	 */
	@Override
	public final Vector prepareNullableColumn(IndexColumn column, DatabaseSession session) {
		String cols[];
		Vector colVec;

		colVec = new Vector();

		// nonUnique is true unless the type is UNIQUE, ignoring case; a null type counts as
		// non-unique. It is set on the original before the copies are made.
		column.setNonUnique((column.getType() == null || column.getType().equalsIgnoreCase("UNIQUE") == false) ? true : false);

		if (column.getAlias2() == null || column.getAlias2().length() == 0) {
			colVec.add(column);
		}
		else {

			cols = column.getAlias2().split(",");

			if (cols == null || cols.length == 0) {
				colVec.add(column);
			}
			else {
				// Entry "id,name DESC" yields copy id with ASC and sequence 0, and copy name with
				// DESC and sequence 1.
				short seq = 0;
				for (int i = 0; i < cols.length; i++) {
					if (cols[i] == null) {
						continue;
					}

					IndexColumn cp = column.copyColumn();

					// A keyword counts only as a separate word at the end of the entry.
					// "name DESC" becomes column "name" with expression DESC. DESC is tested
					// before ASC, so the "ASC" inside "DESC" is never taken alone.
					int desc = cols[i].toUpperCase().matches("(?s).*\\sDESC\\s*") ? cols[i].toUpperCase().lastIndexOf("DESC") : -1;

					// desc is positive whenever the pattern matched, because at least one
					// whitespace character precedes the keyword.
					if (desc > 0) {
						cp.setExpression("DESC");
						cols[i] = cols[i].substring(0, desc).trim();
					}
					else {
						// ASC is the default direction, so an entry with no keyword is still
						// marked ascending.
						cp.setExpression("ASC");

						int asc = cols[i].toUpperCase().matches("(?s).*\\sASC\\s*") ? cols[i].toUpperCase().lastIndexOf("ASC") : -1;
						if (asc > 0) {
							cols[i] = cols[i].substring(0, asc).trim();
						}
					}

					cp.setColumnName(cols[i]);
					cp.setSequence(seq++);
					colVec.add(cp);
				}
			}
		}
		return (colVec);
	}


	/**
	 * Normalises a constraint type label. The three built-in labels map to the exact strings that
	 * createTableSql, createTriggerSql and dropTriggerSql compare against.
	 */
	@Override
	public final String mapConstraintType(String con) {
		String strCon;

		if (con == null) {
			// A null label maps to defaultType.
			return (this.defaultType);
		}

		if ("Primary Key".equalsIgnoreCase(con) == true) {
			return ("Primary Key");
		}
		if ("Foreign Key".equalsIgnoreCase(con) == true) {
			return ("Foreign Key");
		}
		if ("UNIQUE constraint".equalsIgnoreCase(con) == true) {
			return ("Unique");
		}

		// With a non-empty typeMap, the trimmed lowercase label is looked up, so " Check " finds
		// key check, and a miss gives defaultType. An empty typeMap returns the label unchanged.
		if (this.typeMap.size() > 0) {
			strCon = con.trim().toLowerCase();
			if (this.typeMap.containsKey(strCon)) {
				return ((String) this.typeMap.get(strCon));
			}
			else {
				return (this.defaultType);
			}
		}
		else {
			return (con);
		}
	}


	/**
	 * Splits constraint.
	 */
	@Override
	public final Vector wrapIfNotNull(Constraint table, DatabaseSession session) {
		String[] pk;
		String[] fk;

		// A null constraint or null kind is left to the base class; every other case returns a new
		// vector.
		if (table == null || table.getKind() == null) {
			return (super.wrapIfNotNull(table, session));
		}
		else {
			Vector conVec = new Vector();

			// Kinds are compared ignoring case. Primary and unique keys are split by column list,
			// foreign keys by reference pairs, and a check is passed through whole.
			if ("Primary Key".equalsIgnoreCase(table.getKind()) || "Unique".equalsIgnoreCase(table.getKind())) {
				if (table.getColumn() == null) {
					conVec.add(table);
				}
				else {
					// Direction keywords standing as separate words are removed, then the list is
					// split on commas. "id ASC,name DESC" yields one duplicate per column, named
					// "id" and "name" after trimming.
					pk = table.getColumn().replaceAll("\\s+ASC\\b", "").replaceAll("\\s+DESC\\b", "").split(",");

					if (pk == null || pk.length == 0) {
						conVec.add(table);
					}
					else {
						for (int i = 0; i < pk.length; i++) {
							if (pk[i] == null) {
								continue;
							}
							Constraint p = table.duplicate();
							p.setName4(pk[i].trim());
							conVec.add(p);
						}
					}
				}
			}
			else if ("Foreign Key".equalsIgnoreCase(table.getKind())) {
				if (table.getRefTable() == null) {
					conVec.add(table);
				}
				else {
					// getRefTable holds comma-separated pairs, each mapping a column name to a
					// referenced name.
					fk = table.getRefTable().split(",");

					if (fk == null || fk.length == 0) {
						conVec.add(table);
					}
					else {
						for (int i = 0; i < fk.length; i++) {
							String strPair = fk[i];
							if (strPair == null) {
								continue;
							}

							// Each pair must split on "IS" standing between whitespace into exactly
							// two non-blank parts, or it is skipped. "a IS b" gives name "a" and
							// ref "b".
							String[] pairs = strPair.split("\\s+IS\\s+");
							if (pairs == null || pairs.length != 2 || pairs[0] == null || pairs[1] == null || pairs[0].trim().length() == 0 || pairs[1].trim().length() == 0) {
								continue;
							}
							Constraint f = table.duplicate();
							f.setName4(pairs[0].trim());
							f.setRefTable(pairs[1].trim());
							conVec.add(f);
						}
					}
				}
			}
			else if ("Check".equalsIgnoreCase(table.getKind()) == true) {
				conVec.add(table);
			}
			// A kind matching none of the four labels yields an empty vector.
			return (conVec);
		}
	}


	/**
	 * For functions only (isEnabled2 false), an OUT argument is turned into the return value.
	 * Every path then delegates to the base class.
	 */
	@Override
	public final Vector listWithArgument(Query proc, Parameter arg) {
		StringBuffer dt;

		if (proc != null && proc.isEnabled2() == false) {
			if ("OUT".equalsIgnoreCase(arg.getDirection())) {
				// The direction becomes RET and name7 is cleared before the base class sees the
				// argument.
				arg.setDirection("RET");
				arg.setName7(null);

				dt = new StringBuffer();

				dt.append(arg.getType());

				// Length wins over precision, and scale is added when positive: VARCHAR with
				// length 30 gives "VARCHAR ( 30 ) ", NUMERIC with precision 10 and scale 2 gives
				// "NUMERIC ( 10, 2 ) ".
				if (arg.getLength() > 0 || arg.getPrecision() > 0) {
					dt.append(" ( ");

					if (arg.getLength() > 0) {
						dt.append(arg.getLength());
					}
					else if (arg.getPrecision() > 0) {
						dt.append(arg.getPrecision());
					}

					if (arg.getScale() > 0) {
						dt.append(", ").append(arg.getScale());
					}
					dt.append(" ) ");
				}
				// Stored with setOwner4 so that createFunctionSql later writes it after RETURNS.
				proc.setOwner4(dt.toString());
				return (super.listWithArgument(proc, arg));
			}
			return (super.listWithArgument(proc, arg));
		}
		else {
			return (super.listWithArgument(proc, arg));
		}
	}


	/**
	 * Builds a count_big(*) query aliased count, qualified by the node's catalog and getName2. A
	 * null node yields null.
	 */
	@Override
	public final String getCountSql(DbObject node) {
		if (node == null) {
			return (null);
		}
		StringBuilder sb = new StringBuilder("select count_big(*) as count from ");
		sb.append(SqlUtils.joinQualified(node.getCatalog(), node.getName2(), getQuoteChar()));

		return (sb.toString());
	}


	/**
	 * Returns true regardless of dialectType, even though buildPagedSql depends on the probe.
	 */
	@Override
	public final boolean supportsTopLimit() {
		return (true);
	}


	/**
	 * Rebuilds the editor panel: it clears it, adds the node actions, adds the info, row count and
	 * grants tabs only for document types 501 and 602, then adds the extra actions. Nothing
	 * happens when the panel has no document.
	 */
	@Override
	public final void createViewSql(final EditorTabs panel) {
		if (panel.getDocument() == null) {
			return;
		}
		panel.removeAll();
		this.addNodeActions(panel);

		if (panel.getDocument().getDbType() == 501 || panel.getDocument().getDbType() == 602) {
			panel.addTab(1, UiStrings.titleInfo, null);
			panel.addTab(1, UiStrings.titleRowCount, null);
			panel.addTab(1, UiStrings.titleGrants, null);
		}
		this.addExtraActions(panel);
	}


	@Override
	public final void handleNodeAction(final EditorTabs panel, final String action) {
		if (panel == null || panel.getDocument() == null) {
			return;
		}

		// The grants action is handled here; every other action goes to the base class.
		if (UiStrings.titleGrants.equals(action)) {

			if (panel.getDocument() == null || panel.getDocument().getTable() == null) {
				return;
			}

			Table table;
			StringBuilder buf;
			String sql;

			table = panel.getDocument().getTable();
			// names are embedded in string literals, so single quotes are doubled
			buf = new StringBuilder("select * from SYS.SYSTABAUTH where tcreator = '");
			// String.valueOf turns a null schema or table name into the text null instead of
			// throwing.
			buf.append(String.valueOf(table.getSchemaName()).replace("'", "''")).append("' ");
			buf.append("and ttname = '").append(String.valueOf(table.getObjectName()).replace("'", "''")).append("'");
			sql = buf.toString();
			// The result is shown in the currently selected tab, which is cast to JPanel, using
			// the connection found for the panel's node.
			this.executeQueryToPanel((JPanel) panel.getSelectedComponent(), this.getConnectionFromNode(panel), sql);
			return;
		}
		super.handleNodeAction(panel, action);
	}


	/**
	 * Always returns a one-element array holding EXPLAIN PLAN FOR followed by the user's SQL, or
	 * null when the SQL is null.
	 */
	@Override
	public final String[] explainPlanSql(String userSql) {
		String[] ret;

		if (userSql == null) {
			return (null);
		}
		ret = new String[1];
		ret[0] = new StringBuilder("EXPLAIN PLAN FOR ").append(userSql).toString();

		return (ret);
	}


	/**
	 * Builds a binary literal from the bytes. A null array yields null rather than a literal.
	 */
	@Override
	public final String toHexLiteral(byte[] barr) {
		if (barr == null) {
			return (null);
		}

		StringBuffer sb;

		sb = new StringBuffer();
		// The result is the hex digits prefixed with 0x, the server's binary literal.
		sb.append("0x");

		// HexUtil.toHex supplies the digits, so their letter case and padding are whatever it
		// produces.
		String hex = HexUtil.toHex(barr);
		sb.append(hex);
		return (sb.toString());
	}
}
