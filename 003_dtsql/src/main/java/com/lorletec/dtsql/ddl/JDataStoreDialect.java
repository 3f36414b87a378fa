package com.lorletec.dtsql.ddl;

import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.model.Column;
import com.lorletec.dtsql.model.Constraint;
import com.lorletec.dtsql.model.Descriptor;
import com.lorletec.dtsql.model.Group;
import com.lorletec.dtsql.model.IndexColumn;
import com.lorletec.dtsql.model.NamedNode;
import com.lorletec.dtsql.model.Query;
import com.lorletec.dtsql.model.Table;
import com.lorletec.dtsql.model.Table2;
import com.lorletec.dtsql.model.Trigger;
import com.lorletec.dtsql.util.SqlUtils;
import java.sql.Connection;
import java.util.Vector;

/**
 * <p>Title : JDataStoreDialect - Renders basic DDL SQL statements.
 * Statements that are not supported render as an empty string.
 * </p>
 */

public final class JDataStoreDialect extends BaseDialect {

  /**
   * Not supported; returns an empty string for any group, including null.
   */
  @Override
  public final String renderColumnDef(final Group v) {
    return "";
  }

  /**
   * Not supported; returns an empty string
   * @param oldGroup Group containing current DB object
   * @param newGroup Group containing source information
   * @return String - an empty string
   */
  @Override
  public final String renderColumnChange(final Group oldGroup, final Group newGroup) {
   return "";
  }

  /**
   * Not supported; returns an empty string
   * @param v Group containing source information
   * @return String - an empty string
   */
  @Override
  public final String renderColumnDrop(final Group v) {
    return "";
  }

  /**
   * createIndexSql - Render the ALTER TABLE ... ADD column SQL statement
   * @param v Column - The target column
   * @param t Vector - The types whose default value is quoted
   * @return String
   */
  @Override
  public final String createIndexSql(final Column v, final Vector t) {
    // The default is quoted only when the column type is listed in t, so for a column of type
    // varchar with default abc where t holds varchar, the output is DEFAULT 'abc'.
    StringBuffer sb = new StringBuffer();
    // Line breaks here are fixed at \r\n, not taken from the configured line separator. v and t
    // are read without a null check and must not be null.
    sb.append("ALTER TABLE\r\n").
        append("    ").
        append(SqlUtils.joinQualified(v.getCatalog(), v.getName2(), getQuoteChar())).
        append("\r\n").
        append("ADD\r\n").
        append("    ").
        append(v.getName()).append(" ").append(v.getType());
    // Scale is written only together with a positive precision, so precision 10 and scale 2 give
    // (10,2) and precision 10 with scale 0 gives (10).
    if (v.getPrecision() > 0) {
      sb.append("(").append(v.getPrecision());
      if (v.getScale() > 0)
        sb.append(",").append(v.getScale());
      sb.append(")");
    }
    // A null or blank default leaves out the DEFAULT clause. Otherwise the value is written
    // trimmed, so "  0 " becomes DEFAULT 0 for a type not listed in t.
    if (v.getDefaultValue() != null && v.getDefaultValue().trim().length() > 0) {
      sb.append(" DEFAULT ");
      // The same membership test runs before and after the value, so the opening and closing
      // quotes always come as a pair.
      if (t.contains(v.getType()))
        sb.append("'");
      sb.append(v.getDefaultValue().trim());
      if (t.contains(v.getType()))
        sb.append("'");
    }
    if (!v.isNullable())
      sb.append(" NOT NULL");
    return sb.toString();
  }

  /**
   * alterColumnSql - Not supported; returns an empty string
   * @param oldColumn Column - The target column instance
   * @param newColumn Column - The source column instance
   * @return String
   */
  @Override
  public final String alterColumnSql(final Column oldColumn, final Column newColumn) {
    return "";
  }

  /**
   * renameColumnSql - Render the RENAME COLUMN SQL statement
   * @param oldColumn Column - The target column instance
   * @param newColumn Column - The source column instance
   * @return String
   */
  @Override
  public final String renameColumnSql(final Column oldColumn, final Column newColumn) {
    // Any missing table, old name or new name yields an empty string rather than a partial
    // statement.
    if (oldColumn == null || newColumn == null || oldColumn.getName2() == null || oldColumn.getName() == null || newColumn.getName() == null)
      return "";
    // The separator is read from the editor options on every call, so a change to that setting
    // applies to the next statement rendered.
    final String EOL = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
    StringBuffer sb = new StringBuffer();
    sb.append("ALTER TABLE ").
        append(" ").append(SqlUtils.joinQualified(oldColumn.getCatalog(), oldColumn.getName2(), getQuoteChar()));
    sb.append(EOL);
    // The rename goes on a second line. Renaming column a to b gives " ALTER COLUMN a RENAME TO
    // b".
    sb.append(" ALTER COLUMN ").
        append(oldColumn.getName()).
        append(" RENAME TO ").
        append(newColumn.getName());
    return sb.toString();
  }

  /**
   * addColumnSql - Render the DROP COLUMN SQL statement
   * @param v Column - The target column instance
   * @return String
   */
  @Override
  public final String addColumnSql(final Column v) {
    // The DROP COLUMN statement is returned with no line separator and no terminator.
    if (v == null)
      return "";
    StringBuffer sb = new StringBuffer();
    sb.append("ALTER TABLE ").
        append(SqlUtils.joinQualified(v.getCatalog(), v.getName2(), getQuoteChar())).
        append(" DROP COLUMN ").
        append(v.getName());
    return sb.toString();
  }

  /**
   * Renders CREATE TABLE with the column definitions followed by the primary key, foreign key and
   * unique clauses, in that order, with no statement terminator.
   */
  @Override
  public final String createTableSql(final Table2 newtab) {
    // The sql-type list is checked here because quoteValue further down may depend on it; any
    // missing input gives an empty string.
    if (newtab == null || newtab.getColumns() == null || getSqlTypes() == null)
      return "";
    Table pk = null;
    Vector fks = new Vector(), uniques = new Vector();
    // Constraints are told apart by their getSchema2() label, ignoring case; if several primary
    // keys are present, only the last one is used.
    for (int k = 0; k < newtab.getConstraints().size(); k++) {
      if (newtab.getConstraints().get(k) == null)
        continue;
      // Each non-null constraint entry is cast to Table before its label is read, so an entry of
      // another type throws ClassCastException. getConstraints() is read without a null check and
      // must not be null.
      if ("Primary Key".equalsIgnoreCase(((Table)newtab.getConstraints().get(k)).getSchema2())) {
        pk = ((Table)newtab.getConstraints().get(k));
      }
      if ("Foreign Key".equalsIgnoreCase(((Table)newtab.getConstraints().get(k)).getSchema2())) {
        fks.add(((Table)newtab.getConstraints().get(k)));
      }
      if ("Unique".equalsIgnoreCase(((Table)newtab.getConstraints().get(k)).getSchema2())) {
        uniques.add(((Table)newtab.getConstraints().get(k)));
      }
    }
    StringBuffer sb = new StringBuffer();
    final String EOL = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
    sb.append("CREATE TABLE ").
        append(SqlUtils.joinQualified(newtab.getCatalog(), newtab.getName2(), getQuoteChar())).
        append(" ( ").
        append(EOL);
    // Column entries are cast and read without a null check, so every entry must be a non-null
    // Column.
    for (int k = 0; k < newtab.getColumns().size(); k++) {
      Column src = (Column)newtab.getColumns().elementAt(k);
      sb.append("  ").append(src.getName()).append(" ").append(src.getType());
      // Length wins over precision; a positive precision is written, with the scale only when it
      // is also positive, so precision 10 with scale 0 adds "( 10 )".
      if (src.getLength() > 0)
        sb.append(" ( ").append(src.getLength()).append(" ) ");
      else {
        if (src.getPrecision() > 0 && src.getScale() > 0)
          sb.
              append(" ( ").append(src.getPrecision()).append(", ").append(src.getScale()).append(" ) ");
        else if (src.getPrecision() > 0)
          sb.append(" ( ").append(src.getPrecision()).append(" ) ");
      }
      // Whether and how the default is quoted is left to quoteValue. A null or blank result leaves
      // out the DEFAULT clause.
      String dfl = quoteValue(src.getDefaultValue(), src.getType());
      if (dfl != null && dfl.trim().length() > 0)
        sb.append(" DEFAULT ").append(dfl);
      if (!src.isNullable())
        sb.append(" NOT NULL");
      // The last column ends with a comma and a blank line only when a constraint clause follows,
      // so the closing parenthesis never sits after a stray comma.
      if (k == newtab.getColumns().size() - 1) {
        if (pk != null || uniques.size() != 0 || fks.size() != 0)
        	sb.append(", ").append(EOL).append(EOL);
        else
        	sb.append(EOL);
      }
      else
        sb.append(", ").append(EOL);
    }
    if (pk != null) {
      sb.append("  PRIMARY KEY ( ");
      // Primary key columns are cast to Constraint without a null check. For example, columns id
      // and code give "  PRIMARY KEY ( id, code )".
      for (int k = 0; k < pk.getColumns().size(); k++) {
        if (k > 0)
          sb.append(", ");
        sb.append(((Constraint)pk.getColumns().elementAt(k)).getName());
      }
      // The primary key clause gets a trailing comma only when a foreign key or unique clause
      // comes after it.
      if (uniques.size() != 0 || fks.size() != 0)
        sb.append(" ), ").append(EOL);
      else
        sb.append(" ) ").append(EOL);
    }
    if (fks.size() > 0) {
      for (int k = 0; k < fks.size(); k++) {
        final Table fk = (Table)fks.elementAt(k);
        if (fk == null || fk.getColumns() == null)
          continue;
        if (fk.getColumns().size() == 0)
          continue;
        // The first column entry is cast and read before the loop's null check, so it must be a
        // non-null Constraint. Only later null entries are skipped.
        Constraint line1 = (Constraint)fk.getColumns().elementAt(0);
        // The referenced table is built from getDeleteRule() and getRefColumn() of the first
        // column only; each column then adds its getRefTable() to the reference list.
        StringBuffer fkcs = new StringBuffer("  FOREIGN KEY ( "), fkrs = new StringBuffer(" REFERENCES ").append(SqlUtils.joinQualified(line1.getDeleteRule(), line1.getRefColumn(), getQuoteChar())).
            append(" ( ");
        // The first flag is used instead of the index so that null lines do not leave a leading
        // comma.
        boolean first = true;
        for (int l = 0; l < fk.getColumns().size(); l++) {
          final Constraint line = (Constraint)fk.getColumns().elementAt(l);
          if (line == null)
            continue;
          if (!first) {
            fkcs.append(", ");
            fkrs.append(", ");
          }
          fkcs.append(line.getName());
          // For example, columns a and b with referenced columns x and y give "  FOREIGN KEY ( a,
          // b ) ", followed by " REFERENCES ", the joined table and " ( x, y ) ".
          fkrs.append(line.getRefTable());
          first = false;
        }
        // The last foreign key drops its comma only when no unique clause follows. If a later
        // foreign key is skipped for having no columns, the clause before it still ends in a
        // comma.
        if (k == fks.size() - 1 && uniques.size() == 0) {
          sb.append(fkcs).append(" ) ").append(fkrs).append(" ) ").append(EOL);
        }
        else {
          sb.append(fkcs).append(" ) ").append(fkrs).append(" ), ").append(EOL);
        }
      }
    }
    if (uniques.size() > 0) {
      for (int k = 0; k < uniques.size(); k++) {
        // Unique constraints with no columns are skipped. If the last one is skipped, the one
        // before it has already ended in a comma.
        if (((Table)uniques.elementAt(k)).getColumns() == null)
          continue;
        if (((Table)uniques.elementAt(k)).getColumns().size() == 0)
          continue;
        sb.append("  UNIQUE ( ");
        // Unique columns are joined with a bare comma, unlike the other lists, so columns a and b
        // render "  UNIQUE ( a,b )".
        for (int l = 0; l < ((Table)uniques.elementAt(k)).getColumns().size(); l++) {
          if (l > 0)
            sb.append(",");
          sb.append(((Constraint)((Table)uniques.elementAt(k)).getColumns().elementAt(l)).getName());
        }
        // The last unique clause ends without a comma, so the closing parenthesis can follow it
        // directly.
        if (k == uniques.size() - 1)
          sb.append(" ) ").append(EOL);
        else
          sb.append(" ), ").append(EOL);
      }
    }
    // The closing parenthesis is appended without a terminator. With no constraints it sits on the
    // line after the last column.
    sb.append(")");
    return sb.toString();
  }

  /**
   * Renders ALTER TABLE ... RENAME TO. The old table supplies the catalog and name, and the new
   * table supplies only its name.
   */
  @Override
  public final String renameTableSql(final Table2 table, final Table2 newTable) {
    if (table == null || newTable == null)
      return "";
    StringBuffer sb = new StringBuffer();
    // Only the new table name is used, with no catalog, so the table stays in its current catalog.
    sb.append("ALTER TABLE ").append(SqlUtils.joinQualified(table.getCatalog(), table.getName2(), getQuoteChar())).append(" RENAME TO ").append(newTable.getName2());
    return sb.toString();
  }

  /**
   * renameTableSqlTo - Render the DELETE FROM SQL statement that removes all rows of the table
   * @param v TableNode2 - The targeted TableNode2 instance
   * @return String the DELETE FROM SQL statement
   */
  @Override
  public final String renameTableSqlTo(final Table2 v) {
    if (v == null)
      return "";
    // No WHERE clause is added, so the statement deletes every row of the table.
    return "DELETE FROM " + SqlUtils.joinQualified(v.getCatalog(),v.getName2(), getQuoteChar());
  }

  /**
   * truncateTableSql - Render the DROP TABLE SQL statement
   * @param v TableNode2 - The targeted TableNode2 instance
   * @return String the DROP TABLE SQL statement
   */
  @Override
  public final String truncateTableSql(final Table2 v) {
    if (v == null)
      return "";
    return "DROP TABLE " + SqlUtils.joinQualified(v.getCatalog(),v.getName2(), getQuoteChar());
  }

  /**
   * getDropTableSql - Render the CREATE VIEW SQL statement
   * @param v TableNode2 - The targeted TableNode2 instance
   * @return String the CREATE VIEW SQL statement
   */
  @Override
  public final String getDropTableSql(Table2 v) {
    if (v == null)
      return "";
    StringBuffer sb = new StringBuffer();
    // getSchema4() is written unchanged after AS as the view's query.
    sb.append("CREATE VIEW ").
        append(SqlUtils.joinQualified(v.getCatalog(), v.getName2(), getQuoteChar())).
        append(" AS ").
        append(v.getSchema4());
    return sb.toString();
  }

  /**
   * alterViewSql - Not supported; returns an empty string
   * @param oldView TableNode2 - The original TableNode2 instance
   * @param newView TableNode2 - The source TableNode2 instance
   * @return String an empty string
   */
  @Override
  public final String alterViewSql(final Table2 oldView, final Table2 newView) {
      return "";
  }

  /**
   * getCommentTableSql - Render the DROP VIEW SQL statement
   * @param v TableNode2 - The target TableNode2 instance
   * @return String the DROP VIEW SQL statement
   */
  @Override
  public final String getCommentTableSql(final Table2 v) {
      if (v == null)
        return "";
      return "DROP VIEW " + SqlUtils.joinQualified(v.getCatalog(),v.getName2(), getQuoteChar());
  }

  /**
   * createViewSql - Render the CREATE INDEX SQL statement
   * @see BaseDialect
   * @param v IndexNode2
   * @return String the CREATE INDEX SQL statement, or null when there is no index column
   */
  @Override
  public final String createViewSql(final NamedNode v) {
    // This method returns null, not an empty string, when the node has no children. Callers must
    // handle null.
    if (v == null || v.children().size() == 0)
      return null;
    StringBuffer sb = new StringBuffer();
    sb.append("CREATE ");
    // Uniqueness is taken from the first index column alone. If that entry is null, the index is
    // rendered as non-unique.
    if (v.children().get(0) != null && !((IndexColumn)v.children().get(0)).isNonUnique())
      sb.append("UNIQUE ");

    // The index name from getLabel2() is written as is, while the table name goes through
    // joinQualified with the quote character.
    sb.append("INDEX ").
        append(v.getLabel2()).append(ConfigRegistry.getChainedEditorOptions().getLineSeparator()).
        append("ON ").
        append(SqlUtils.joinQualified(v.getCatalog(),v.getName2(), getQuoteChar())).
        append(" ( ");
    // For example, children a, null and b, where b's expression is desc, give "( a, b DESC ) ".
    boolean first = true;
    for (int k = 0; k < v.children().size(); k++) {
      if (v.children().get(k) == null)
        continue;
      if (!first)
        sb.append(", ");
      sb.append(((IndexColumn)v.children().get(k)).getColumnName());
      // Only an expression equal to DESC, in any case, adds a sort direction; anything else leaves
      // the default order.
      if ("DESC".equalsIgnoreCase((((IndexColumn)v.children().get(k)).getExpression())))
        sb.append(" DESC");
      first = false;
    }
    sb.append(" ) ");
    return sb.toString();
  }

  /**
   * alterViewSql - Not supported for indexes; returns an empty string
   * @param oldIndex IndexNode2 - The target IndexNode2 instance
   * @param newIndex IndexNode2 - The source IndexNode2 instance
   * @return String an empty string
   */
  @Override
  public final String alterViewSql(final NamedNode oldIndex, final NamedNode newIndex) {
    return "";
  }

  /**
   * addNodeActions - Render the DROP INDEX SQL statement
   * @param v NamedNode
   * @return String Drop the index in the current schema.
   */
  @Override
  public final String addNodeActions(final NamedNode v) {
    // Without a label there is no index name to drop, so an empty string is returned.
    if (v == null || v.getLabel2() == null)
      return "";
    return "DROP INDEX " +
        v.getLabel2() + " ON " +
        SqlUtils.joinQualified(v.getCatalog(),v.getName2(), getQuoteChar());
  }

  /**
   * createProcedureSql - Not supported; returns an empty string
   * @param v Trigger - The targeted Trigger instance
   * @return String an empty string
   */
  @Override
  public final String createProcedureSql(final Trigger v) {
    return "";
  }

  /**
   * alterProcedureSql - Not supported; returns an empty string
   * @param oldTrigger Trigger - The original Trigger instance
   * @param newTrigger Trigger - The source Trigger instance
   * @return String an empty string
   */
  @Override
  public final String alterProcedureSql(final Trigger oldTrigger, final Trigger newTrigger) {
    return "";
  }

  /**
   * dropProcedureSql - Not supported; returns an empty string
   * @param v Trigger - The targeted Trigger instance
   * @return String an empty string
   */
  @Override
  public final String dropProcedureSql(final Trigger v) {
    return "";
  }

  /**
   * createTriggerSql - Render the ALTER TABLE statement that adds a check, primary key,
   * foreign key or unique constraint
   * @param v Table - The targeted constraint
   * @return String the ALTER TABLE SQL statement, or an empty string for other constraint types
   */
  @Override
  public final String createTriggerSql(final Table v) {
    if (v == null)
      return "";
    // The separator is read before branching, even for constraint labels that render nothing.
    final String EOL = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
    StringBuffer sb = new StringBuffer();
    // The check and unique branches build the name with qualifiedName, without the quote
    // character, unlike the other branches, and they name the constraint. Labels are matched here
    // with exact case.
    if ("Check".equals(v.getSchema2())) {
      return sb.append("ALTER TABLE").
          append(EOL).
          append("    ").
          append(SqlUtils.qualifiedName(v.getCatalog(), v.getName2())).
          append(EOL).
          append("ADD CONSTRAINT").
          append(EOL).
          append("    ").
          append(v.getName()).
          append(EOL).
          append("CHECK  ( ").
          append(v.getRemarks()).
          append(" ) ").
          toString();
    }
    else
    if ("Primary Key".equals(v.getSchema2())) {
      sb.append("ALTER TABLE ").
          append(SqlUtils.joinQualified(v.getCatalog(), v.getName2(), getQuoteChar())).
          append(EOL).
          append("ADD PRIMARY KEY ( ");
      // The primary key branch reads the columns without checking for null entries, so every entry
      // must be a Constraint.
      for (int i = 0; i < v.getColumns().size(); i++) {
        if (i > 0)
          sb.append(", ");
        sb.append(((Constraint)v.getColumns().get(i)).getName());
      }
      sb.append(" ) ");
      return sb.toString();
    }
    else
    if ("Foreign Key".equals(v.getSchema2())) {
      // A foreign key whose first column is null or that has no columns renders nothing.
      if (v.getColumns().size() == 0 || v.getColumns().get(0) == null)
        return "";

      // di supplies only the referenced table, through its getDeleteRule() and getRefColumn().
      // Each column then adds its own getRefTable() to the reference list.
      Constraint di = (Constraint)v.getColumns().get(0);
      sb.append("ALTER TABLE").
          append(EOL).
          append("    ").
          append(SqlUtils.joinQualified(v.getCatalog(), v.getName2(), getQuoteChar())).
          append(EOL).
          append("ADD").
          append(EOL).
          append("    FOREIGN KEY ( ");
      // There is no space before the opening parenthesis. Columns a and b with referenced columns
      // x and y render "    FOREIGN KEY ( a, b ) ", a line break, then "    REFERENCES ", the
      // joined table and "(x, y ) ".
      StringBuffer sf = new StringBuffer("    REFERENCES ").
          append(SqlUtils.joinQualified(di.getDeleteRule(), di.getRefColumn(), getQuoteChar())).
          append("(");
      for (int i = 0; i < v.getColumns().size(); i++) {
        if (v.getColumns().get(i) == null)
          continue;
        // The separator depends on the index, not on the first column written. A null entry after
        // the first one therefore still lets the next column add a comma.
        if (i > 0) {
          sb.append(", ");
          sf.append(", ");
        }
        sb.append(((Constraint)v.getColumns().get(i)).getName());
        sf.append(((Constraint)v.getColumns().get(i)).getRefTable());
      }
      sb.append(" ) ").
          append(EOL).
          append(sf).
          append(" ) ");
      return sb.toString();
    }
    else
    if ("Unique".equals(v.getSchema2())) {
      // Only the first entry is checked for null; a later null entry would fail when it is cast
      // and read.
      if (v.getColumns().size() == 0 || v.getColumns().get(0) == null)
        return "";

      sb.append("ALTER TABLE").
          append(EOL).
          append("    ").
          append(SqlUtils.qualifiedName(v.getCatalog(), v.getName2())).
          append(EOL).
          append("ADD CONSTRAINT ").
          append(v.getName()).
          append(EOL).
          append("    UNIQUE ( ");
      for (int i = 0; i < v.getColumns().size(); i++) {
        if (i > 0)
          sb.append(", ");
        sb.append(((Constraint)v.getColumns().get(i)).getName());
      }
      sb.append(" ) ");
      return sb.toString();
    }
    else return "";
  }

  /**
   * dropTriggerSql - Not supported; returns an empty string
   * @param v Table - The targeted constraint
   * @return String an empty string
   */
  @Override
  public final String dropTriggerSql(final Table v) {
    return "";
  }

  /**
   * createFunctionSql - Render the CREATE JAVA_METHOD SQL statement template
   * @param v Query - The targeted Query instance
   * @return String the CREATE JAVA_METHOD SQL statement
   */
  @Override
  public final String createFunctionSql(final Query v) {
    // The qualified name needs getName2(), so a null Query or a null name gives an empty string.
    if (v == null || v.getName2() == null)
      return "";
    final String EOL = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
    // The output is a template: the body is left as SQL comments, with an example method, for the
    // user to replace.
    return new StringBuffer("CREATE JAVA_METHOD ").
        append(EOL).
        append("    ").
        append(SqlUtils.joinQualified(v.getCatalog(), v.getName2(), getQuoteChar())).
        append(EOL).
        append(" AS ").
        append(EOL).
        append("  -- Static Java Class Method ").
        append(EOL).
        append("  -- For example : ").
        append(EOL).
        append("  --   'java.lang.Math.abs'").
        toString();
  }

  /**
   * alterFunctionSql - Not supported; returns an empty string
   * @param oldFunction Query - The original Query instance
   * @param newFunction Query - The source Query instance
   * @return String an empty string
   */
  @Override
  public final String alterFunctionSql(final Query oldFunction, final Query newFunction) {
    return "";
  }

  /**
   * dropFunctionSql - Render the DROP JAVA_METHOD SQL statement
   * @param v Query - The targeted Query instance
   * @return String the DROP JAVA_METHOD SQL statement
   */
  @Override
  public final String dropFunctionSql(final Query v) {
    // As in createFunctionSql, a null Query or name gives an empty string instead of a statement.
    if (v == null || v.getName2() == null)
      return "";
    return new StringBuffer().
        append("DROP JAVA_METHOD ").
        append(SqlUtils.joinQualified(v.getCatalog(), v.getName2(), getQuoteChar())).
        toString();
  }


  /**
   * createSynonymSql - Not supported; returns an empty string
   * @param v Descriptor - The targeted Descriptor instance
   * @return String an empty string
   */
  @Override
  public final String createSynonymSql(final Descriptor v) {
    return "";
  }

  /**
   * alterSynonymSql - Not supported; returns an empty string
   * @param oldSynonym Descriptor - The original Descriptor instance
   * @param newSynonym Descriptor - The source Descriptor instance
   * @return String an empty string
   */
  @Override
  public final String alterSynonymSql(final Descriptor oldSynonym, final Descriptor newSynonym) {
    return "";
  }

  /**
   * dropSynonymSql - Not supported; returns an empty string
   * @param v Descriptor - The targeted Descriptor instance
   * @return String an empty string
   */
  @Override
  public final String dropSynonymSql(final Descriptor v) {
    return "";
  }

  /**
   * prepareColumnFlags - Normalize the column type and clear the size attributes
   * that the type does not take before passing the column on to the base dialect
   * @param primaryCn Connection - The connection in use
   * @param v Column - The targeted instance of Column
   * @return Vector - the result of the base dialect, or null for a null column
   */
  @Override
  public final Vector prepareColumnFlags(Connection primaryCn, final Column v) {
    // A null column returns null without calling the base dialect. A column with a null type still
    // goes to the base dialect.
    if (v == null)
      return null;
    // Without a type nothing can be normalized, so the column is passed on unchanged.
    if (v.getType() == null)
      return super.prepareColumnFlags(primaryCn, v);
    // Normalize the type name
    v.setType(SqlUtils.sqlTypeName(v.getType()));
    // The type is stored in lower case, so the base dialect also receives the lowercased name.
    if (v.getType() != null)
      v.setType(v.getType().toLowerCase());

    // The types kept by the sorter's lists decide which sizes survive. Character types keep only
    // their length, numeric types keep everything, and all other types lose precision, length and
    // scale.
    if (!getReservedWords().contains(v.getType().trim().toLowerCase())) {
      // Types without a size take no precision, length or scale
      v.setPrecision(0);
      v.setLength(0);
      v.setScale(0);
    }
    else {
      // For example, a type found in getReservedWords() but not in getDataTypeKeys() arrives with
      // length 20, precision 5 and scale 2. It leaves with length 20, precision 0 and scale 0.
      if (!getDataTypeKeys().contains(v.getType().trim().toLowerCase())) {
        v.setPrecision(0);
        v.setScale(0);
      }
    }
    // v is changed in place, so the caller's Column keeps the normalized type and the cleared
    // sizes after this returns.
    return super.prepareColumnFlags(primaryCn, v);
  }




}
