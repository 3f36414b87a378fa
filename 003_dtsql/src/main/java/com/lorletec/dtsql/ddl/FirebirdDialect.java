/*
 * Builds SQL text in Firebird/InterBase syntax (CREATE OR ALTER PROCEDURE, BLOB SUB_TYPE, ROWS m
 * TO n) from the model objects handed in by a dialect framework, and normalizes column and
 * parameter metadata before passing it to the superclass. Each builder works alone: it checks its
 * argument, reads the line separator from the editor options in ConfigRegistry at call time, and
 * appends fixed keywords and model values into a buffer. Most builders return an empty string for
 * null input, and several overrides return an empty string for every input. The two metadata
 * methods change the object they are given and then delegate to the inherited implementation.
 * Trigger creation also decodes a numeric trigger type through a private helper.
 */
package com.lorletec.dtsql.ddl;

import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.metadata2.DatabaseSession;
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
 * Declares no fields, so each result depends only on the arguments, the inherited helpers
 * (getQuoteChar, getDialectOptions, getPrecisionTypes, getScaleTypes, quoteValue) and the editor
 * options read during the call.
 */
public final class FirebirdDialect
        extends BaseDialect {

    /**
     * Returns an empty string for every column, the same value the other builders here return when
     * they build no statement.
     */
    @Override
    public final String renderColumnDef(Group column) {
        return "";
    }

    /**
     * Returns an empty string whatever the old and new columns are, so no statement is produced.
     */
    @Override
    public final String renderColumnChange(Group oldColumn, Group newColumn) {
        return "";
    }

    /**
     * Returns an empty string for every column, so no statement is produced.
     */
    @Override
    public final String renderColumnDrop(Group column) {
        return "";
    }

    /**
     * Builds an ALTER TABLE ... ADD statement for one column: the table from catalog and getName2,
     * then name, type, optional size, optional DEFAULT and NOT NULL. The column and nonParamSet
     * must be non-null, since both are used without a check.
     */
    @Override
    public final String createIndexSql(Column column, Vector nonParamSet) {
        /* e.g.   ALTER TABLE members ADD birth_date DATE DEFAULT 'NOW' NOT NULL */
        String newline = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer buffer = new StringBuffer("ALTER TABLE")
                .append(newline)
                .append("    ")
                .append(SqlUtils.joinQualified(column.getCatalog(), column.getName2()))
                .append(newline)
                .append("ADD")
                .append(newline)
                .append("    ")
                .append(column.getName())
                .append(" ")
                .append(column.getType());
        // Length is never written here, and the format has no spaces: precision 10 with scale 2
        // gives "(10,2)", precision 10 with scale 0 gives "(10)", and precision 0 writes nothing
        // even if scale is set.
        if (column.getPrecision() > 0) {
            buffer.append("(").append(column.getPrecision());
            if (column.getScale() > 0) {
                buffer.append(",").append(column.getScale());
            }
            buffer.append(")");
        }

        // A default that is null or only blanks is left out. When the column type is an element of
        // nonParamSet, the trimmed value is wrapped in single quotes, so a type in the set with
        // default " NOW " gives DEFAULT 'NOW'.
        if (column.getDefaultValue() != null && column.getDefaultValue().trim().length() > 0) {
            buffer.append(" DEFAULT ");
            if (nonParamSet.contains(column.getType())) { buffer.append("'");  }
            buffer.append(column.getDefaultValue().trim());
            if (nonParamSet.contains(column.getType())) { buffer.append("'");  }
        }

        // NOT NULL is added only for a column that reports itself as not nullable; nullable
        // columns get no NULL keyword.
        if (!column.isNullable()) {
            buffer.append(" NOT NULL");
        }
        return buffer.toString();
    }

    /**
     * Builds an ALTER COLUMN ... TYPE statement that uses the table and column name of the old
     * column and only the type and size of the new one. Each keyword and value is put on its own
     * line.
     */
    @Override
    public final String alterColumnSql(Column oldColumn, Column newColumn) {
        /*
  ALTER TABLE EMPLOYEE ALTER COLUMN EMP_NO TYPE bigint (15, 2)
         */
        if (oldColumn == null || newColumn == null) { return ""; }
        // Any missing table name or column name yields an empty string instead of partial SQL; the
        // new name is checked even though only the new type is written.
        if (oldColumn.getName2() == null || oldColumn.getName() == null || newColumn.getName() == null) { return ""; }

        String newline = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer buffer = new StringBuffer("ALTER TABLE")
                .append(newline)
                .append("    ")
                .append(SqlUtils.joinQualified(oldColumn.getCatalog(), oldColumn.getName2()))
                .append(newline)
                .append("ALTER COLUMN")
                .append(newline)
                .append("    ")
                .append(oldColumn.getName())
                .append(newline)
                .append("TYPE ")
                .append(newline)
                .append("    ")
                .append(newColumn.getType());

        // As in createTableSql, precision alone is enough to emit a size here. Scale is added
        // only when it is positive.
        if (newColumn.getPrecision() > 0) {
            // Precision 15 with scale 2 gives " ( 15, 2 ) "; with scale 0 it gives " ( 15 ) ".
            buffer.append(" ( ").append(newColumn.getPrecision());
            if (newColumn.getScale() > 0) {
                buffer.append(", ").append(newColumn.getScale());
            }
            buffer.append(" ) ");
        }

        return buffer.toString();
    }

    /**
     * Builds an ALTER TABLE ... ALTER COLUMN old TO new statement, taking table and catalog from
     * the old column and writing each part on its own line.
     */
    @Override
    public final String renameColumnSql(Column oldColumn, Column newColumn) {
        /*
  ALTER TABLE EMPLOYEE ALTER COLUMN EMP_NO TO EMP_ID
         */
        if (oldColumn == null || newColumn == null) { return ""; }
        // The same three names as in alterColumnSql must be present, otherwise an empty string is
        // returned.
        if (oldColumn.getName2() == null || oldColumn.getName() == null || newColumn.getName() == null) { return ""; }

        String newline = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer buffer = new StringBuffer("ALTER TABLE ")
                .append(newline)
                .append("    ")
                .append(SqlUtils.joinQualified(oldColumn.getCatalog(), oldColumn.getName2()))
                .append(newline)
                .append(" ALTER COLUMN ")
                .append(newline)
                .append("    ")
                .append(oldColumn.getName())
                .append(newline)
                .append(" TO ")
                .append(newline)
                .append("    ")
                .append(newColumn.getName());
        return buffer.toString();
    }

    /**
     * Builds a one-line ALTER TABLE ... DROP column statement from the column's catalog, table
     * name and column name; a null column gives an empty string.
     */
    @Override
    public final String addColumnSql(Column column) {
        if (column == null) { return ""; }
     /*
  ALTER TABLE members
    DROP birth_date;
    */
        return new StringBuffer("ALTER TABLE ")
                .append(SqlUtils.joinQualified(column.getCatalog(), column.getName2()))
                .append(" DROP ")
                .append(column.getName())
                .toString();
    }

    /**
     * Builds a full CREATE TABLE statement: all columns first, then at most one PRIMARY KEY, then
     * FOREIGN KEY and UNIQUE clauses, with commas placed so that only the last clause has none.
     */
    @Override
    public final String createTableSql(Table2 node) {
        // Null node, null column list or null dialect options give an empty string; the constraint
        // list is used without a null check, so it must be non-null.
        if (node == null || node.getColumns() == null || getDialectOptions() == null) { return ""; }
        Table uniqueNode, foreignNode;
        Table primaryNode = null;
        Vector<Table> uniqueNodes = new Vector<>();
        Vector<Table> foreignNodes = new Vector<>();
        // Sorts the constraints by getSchema2, ignoring case; null entries and any other kind
        // (such as Check) are dropped and never reach the output.
        for (int i = 0; i < node.getConstraints().size(); i++) {
            if (node.getConstraints().get(i) != null) {
                // Only one primary key is kept: when several are present, the last one in the list
                // replaces the earlier ones.
                if ("Primary Key".equalsIgnoreCase(((Table) node.getConstraints().get(i)).getSchema2())) {
                    primaryNode = (Table) node.getConstraints().get(i);
                } else if ("Foreign Key".equalsIgnoreCase(((Table) node.getConstraints().get(i)).getSchema2())) {
                    foreignNodes.add((Table) node.getConstraints().get(i));
                } else if ("Unique".equalsIgnoreCase(((Table) node.getConstraints().get(i)).getSchema2())) {
                    uniqueNodes.add((Table) node.getConstraints().get(i));
                }
            }
        }

        StringBuffer buffer = new StringBuffer();
        String newline = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        // Only the table name is quoted with the dialect quote char; column names below are
        // written as given.
        buffer.append("CREATE TABLE ")
                .append(SqlUtils.joinQualified(node.getCatalog(), node.getName2(), getQuoteChar()))
                .append(" ( ")
                .append(newline);
        Column column;
        String defaultValue;
        // Every element of the column list is cast to Column and must be non-null.
        for (int i = 0; i < node.getColumns().size(); i++) {
            column = (Column) node.getColumns().elementAt(i);
            buffer.append("  ")
                    .append(column.getName())
                    .append(" ")
                    .append(column.getType());
            // A positive length takes precedence. Otherwise a positive precision is written, and
            // scale is added only when it is positive.
            if (column.getLength() > 0) {
                buffer.append(" ( ").append(column.getLength()).append(" ) ");
            } else if (column.getPrecision() > 0) {
                buffer.append(" ( ").append(column.getPrecision());
                if (column.getScale() > 0) {
                    buffer.append(", ").append(column.getScale());
                }
                buffer.append(" ) ");
            }
            // quoteValue decides quoting from the column type before the blank check, so a blank
            // or null result adds no DEFAULT clause.
            defaultValue = quoteValue(column.getDefaultValue(), column.getType());
            if (defaultValue != null && defaultValue.trim().length() > 0) {
                buffer.append(" DEFAULT ")
                        .append(defaultValue);
            }
            if (!column.isNullable()) {
                buffer.append(" NOT NULL");
            }
            // Each column line ends with ", " except the last; the last ends with a comma and a
            // blank line only when some constraint clause follows, so the list stays valid when
            // there are no constraints.
            if (i == node.getColumns().size() - 1) {
                if (primaryNode == null && uniqueNodes.size() == 0 && foreignNodes.size() == 0) {
                    buffer.append(ConfigRegistry.getChainedEditorOptions().getLineSeparator());
                } else {
                    buffer.append(", ").append(ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append(ConfigRegistry.getChainedEditorOptions().getLineSeparator());
                }
            } else {
                buffer.append(", ").append(ConfigRegistry.getChainedEditorOptions().getLineSeparator());
            }
        }

        // The key columns are Constraint entries written by getName, separated by ", ". The
        // closing parenthesis gets a comma only when a foreign or unique clause follows.
        if (primaryNode != null) {
            buffer.append("  ").append("PRIMARY KEY ( ");
            for (int j = 0; j < primaryNode.getColumns().size(); j++) {
                if (j > 0) {
                    buffer.append(", ");
                }
                buffer.append(((Constraint) primaryNode.getColumns().elementAt(j)).getName());
            }
            if (uniqueNodes.size() == 0 && foreignNodes.size() == 0) {
                buffer.append(" ) ")
                        .append(ConfigRegistry.getChainedEditorOptions().getLineSeparator());
            } else {
                buffer.append(" ), ")
                        .append(ConfigRegistry.getChainedEditorOptions().getLineSeparator());
            }
        }

        Constraint foreignColumn, refColumn;
        StringBuffer sqlFKey, sqlRefTable;
        if (foreignNodes.size() > 0) {
            for (int i = 0; i < foreignNodes.size(); i++) {
                foreignNode = foreignNodes.elementAt(i);
                if (foreignNode != null && foreignNode.getColumns() != null && foreignNode.getColumns().size() != 0) {
                    // The referenced table is built once from the first column, using
                    // getDeleteRule as its qualifier and getRefColumn as its name, and is shared
                    // by every column of this key.
                    refColumn = (Constraint) foreignNode.getColumns().elementAt(0);
                    sqlFKey = new StringBuffer("  FOREIGN KEY ( ");
                    sqlRefTable = new StringBuffer(" REFERENCES ")
                            .append(SqlUtils.joinQualified(refColumn.getDeleteRule(), refColumn.getRefColumn()))
                            .append("(");
                    boolean first = true;
                    // Null columns are skipped; the first flag keeps the local and referenced
                    // lists aligned so that both get a ", " only between columns that are written.
                    for (int j = 0; j < foreignNode.getColumns().size(); j++) {
                        foreignColumn = (Constraint) foreignNode.getColumns().elementAt(j);
                        if (foreignColumn != null) {
                            if (!first) {
                                sqlFKey.append(", ");
                                sqlRefTable.append(", ");
                            }
                            sqlFKey.append(foreignColumn.getName());
                            sqlRefTable.append(foreignColumn.getRefTable());
                            first = false;
                        }
                    }
                    // The foreign clause ends without a comma only when it is the last foreign key
                    // and no UNIQUE clause follows.
                    if (i == foreignNodes.size() - 1 && uniqueNodes.size() == 0) {
                        buffer.append(sqlFKey).append(" ) ").append(sqlRefTable).append(" ) ")
                                .append(ConfigRegistry.getChainedEditorOptions().getLineSeparator());
                    } else {
                        buffer.append(sqlFKey).append(" ) ").append(sqlRefTable).append(" ), ")
                                .append(ConfigRegistry.getChainedEditorOptions().getLineSeparator());
                    }
                }
            }
        }

        // Unique constraints with no columns are skipped entirely; columns are joined by a bare
        // comma, and each clause except the last in the list ends with ", ".
        if (uniqueNodes.size() > 0) {
            for (int i = 0; i < uniqueNodes.size(); i++) {
                uniqueNode = uniqueNodes.elementAt(i);
                if (uniqueNode.getColumns() == null || uniqueNode.getColumns().size() == 0) {
                    continue;
                }

                buffer.append("  UNIQUE ( ");
                for (int j = 0; j < uniqueNode.getColumns().size(); j++) {
                    if (j > 0) {
                        buffer.append(",");
                    }
                    buffer.append(((Constraint) uniqueNode.getColumns().elementAt(j)).getName());
                }
                if (i == uniqueNodes.size() - 1) {
                    buffer.append(" ) ").append(ConfigRegistry.getChainedEditorOptions().getLineSeparator());
                } else {
                    buffer.append(" ), ").append(ConfigRegistry.getChainedEditorOptions().getLineSeparator());
                }
            }
        }
        // The closing parenthesis and semicolon are always appended, even when no constraint
        // clause was written.
        buffer.append(");");
        return buffer.toString();
    }

    /**
     * Builds ALTER TABLE ... RENAME TO; the old name is qualified and quoted, the new name is
     * written bare from getName2 without catalog or quoting.
     */
    @Override
    public final String renameTableSql(Table2 oldTable, Table2 newTable) {
        if (oldTable == null || newTable == null) { return ""; }
        return new StringBuffer("ALTER TABLE ")
                .append(SqlUtils.joinQualified(oldTable.getCatalog(), oldTable.getName2(), getQuoteChar()))
                .append(" RENAME TO ")
                .append(newTable.getName2())
                .toString();
    }

    /**
     * Returns DELETE FROM with the unqualified, unquoted table name, a statement that removes the
     * rows and keeps the table.
     */
    @Override
    public final String dropTableSql(Table2 node) {
        if (node == null) { return ""; }
        return "DELETE FROM " + node.getName2();
    }

    /**
     * Returns DROP TABLE with the catalog-qualified name quoted with the dialect quote char.
     */
    @Override
    public final String truncateTableSql(Table2 node) {
        if (node == null) { return ""; }
        return new StringBuilder("DROP TABLE ")
                .append(SqlUtils.joinQualified(node.getCatalog(), node.getName2(), getQuoteChar()))
                .toString();
    }

    /**
     * Builds CREATE VIEW name AS followed by the text from getSchema4, which is appended unchanged
     * as the view's query.
     */
    @Override
    public final String getDropTableSql(Table2 node) {
        if (node == null) { return ""; }
        StringBuffer buffer = new StringBuffer();
        buffer.append("CREATE VIEW ")
                .append(SqlUtils.joinQualified(node.getCatalog(), node.getName2(), getQuoteChar()))
                .append(" AS ").append(node.getSchema4());
        return buffer.toString();
    }

    /**
     * Returns an empty string for any pair of tables.
     */
    @Override
    public final String renameTableSqlTo(Table2 oldTable, Table2 newTable) {
        return "";
    }

    /**
     * Returns DROP VIEW with the catalog-qualified, quoted name.
     */
    @Override
    public final String getCommentTableSql(Table2 node) {
        if (node == null) { return ""; }
        return new StringBuilder("DROP VIEW ")
                .append(SqlUtils.joinQualified(node.getCatalog(), node.getName2(), getQuoteChar()))
                .toString();
    }

    /**
     * Builds CREATE [UNIQUE] INDEX label ON table ( columns ) from the node's IndexColumn
     * children. Unlike most builders here, null input or no children returns null, not an empty
     * string.
     */
    @Override
    public final String createViewSql(NamedNode node) {
        if (node == null || node.getChildren().size() == 0) { return null; }
        StringBuffer buffer = new StringBuffer("CREATE ");
        // Uniqueness is taken from the first child only: if it is null or non-unique, no UNIQUE
        // keyword is written, whatever the other children say.
        if (node.getChildren().get(0) != null) {
            if (!((IndexColumn) node.getChildren().get(0)).isNonUnique()) {
                buffer.append("UNIQUE ");
            }
        }
        buffer.append("INDEX ").append(node.getLabel2())
                .append(ConfigRegistry.getChainedEditorOptions().getLineSeparator())
                .append("ON ").append(node.getName2()).append(" ( ");

        // Null children are skipped, and found ensures ", " comes only between written names, so
        // children null, A, B give "A, B".
        boolean found = false;
        for (int i = 0; i < node.getChildren().size(); i++) {
            if (node.getChildren().get(i) != null) {
                if (found) {
                    buffer.append(", ");
                }
                buffer.append(((IndexColumn) node.getChildren().get(i)).getColumnName());
                found = true;
            }
        }
        buffer.append(" ) ");
        return buffer.toString();
    }

    @Override
    public final String alterViewSql(NamedNode oldNode, NamedNode node) {
        return "";
    }

    /**
     * Builds DROP INDEX from catalog and index label; a missing label gives an empty string.
     */
    @Override
    public final String addNodeActions(NamedNode node) {
        if (node == null || node.getLabel2() == null) { return ""; }
        return new StringBuilder("DROP INDEX ").append(SqlUtils.joinQualified(node.getCatalog(), node.getLabel2(), getQuoteChar())).toString();
    }
/* Interbase Trigger
CREATE TRIGGER NAME FOR TABLE
  [ACTIVE | INACTIVE]
  [BEFORE | AFTER] [INSERT | UPDATE | DELETE]
  [POSITION x]
AS <body>
  ;
*/

    @Override
    public final String createProcedureSql(Trigger node) {
        // Builds CREATE TRIGGER name FOR table. When the node is enabled, the event line is
        // decoded from the numeric getPostfix value and getLabel5 is appended directly; otherwise
        // getPostfix is written as text, the event items are joined with " OR ", and AS is
        // inserted before the getLabel5 body.
        if (node == null) {
            return "";
        }
        String newline = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer buffer;
        if (node.isEnabled()) {
            buffer = new StringBuffer("CREATE TRIGGER ")
                    .append(node.getText())
                    .append(" FOR ")
                    .append(node.getName2())
                    .append(newline)
                    .append(describeTriggerEvents(node.getPostfix()))
                    .append(newline)
                    .append(node.getLabel5());
        } else {
            buffer = new StringBuffer("CREATE TRIGGER ")
                    .append(node.getText())
                    .append(" FOR ")
                    .append(node.getName2())
                    .append(newline)
                    .append("  ")
                    .append(node.getPostfix())
                    .append(" ");
            // Each item is cast to String, so items "INSERT" and "UPDATE" give "INSERT OR UPDATE".
            for (int i = 0; i < node.getItems().size(); i++) {
                if (i > 0) {
                    buffer.append(" OR ");
                }
                buffer.append((String) node.getItems().get(i));
            }
            buffer.append(newline)
                    .append("  AS ")
                    .append(newline)
                    .append(node.getLabel5());
        }
        return buffer.toString();
    }

    /* Decodes the numeric trigger type into BEFORE/AFTER followed by the
     * event names packed in two-bit groups (1 = INSERT, 2 = UPDATE, 3 = DELETE).
     */
    private static String describeTriggerEvents(String postfix) {
        // Any parse failure, including a null postfix (the NullPointerException from trim is
        // caught too), falls back to 0, and 0 produces an empty string.
        int flags;
        try {
            flags = Integer.parseInt(postfix.trim());
        } catch (Exception occurs) {
            flags = 0;
        }
        if (flags == 0) { return ""; }
        // The value is incremented before decoding, so bit 0 of flags is set for even inputs:
        // input 1 gives flags 2, which has bit 0 clear, so BEFORE is written.
        flags = flags + 1;
        StringBuffer buffer = new StringBuffer();
        if ((flags & 1) > 0) {
            buffer.append("AFTER ");
        } else { buffer.append("BEFORE "); }
        int test;

        // The highest event group is everything above bit 4. Input 1 gives flags 2, so 2 >> 5 is 0
        // and nothing is written here.
        test = flags >> 5;
        if (test > 0) {
            if (test == 1) {
                buffer.append("INSERT");
            } else if (test == 2) {
                buffer.append("UPDATE");
            } else if (test == 3) {
                buffer.append("DELETE");
            }
        }
        // Bits 3 and 4 hold the middle event. For input 17, flags 18 gives 18 >> 3 & 3 = 2, so
        // UPDATE is written and test becomes 2.
        if ((flags >> 3 & 3) > 0) {
            // separator depends on the previously decoded event group
            if (test > 0) {
                buffer.append(" OR ");
            }
            test = flags >> 3 & 3;
            if (test == 1) {
                buffer.append("INSERT");
            } else if (test == 2) {
                buffer.append("UPDATE");
            } else if (test == 3) {
                buffer.append("DELETE");
            }
        }
        // Bits 1 and 2 hold the last event. test still holds the middle group, or the high group
        // if the middle one was 0, and decides the " OR ": input 17 gives 9 & 3 = 1, so the full
        // result is "BEFORE UPDATE OR INSERT", and input 1 gives "BEFORE INSERT".
        if ((flags >> 1 & 3) > 0) {
            if (test > 0) {
                buffer.append(" OR ");
            }
            int last = flags >> 1 & 3;
            if (last == 1) {
                buffer.append("INSERT");
            } else if (last == 2) {
                buffer.append("UPDATE");
            } else if (last == 3) {
                buffer.append("DELETE");
            }
        }
        return buffer.toString();
    }

    /**
     * Returns an empty string for any pair of triggers.
     */
    @Override
    public final String alterProcedureSql(Trigger oldNode, Trigger node) {
        return "";
    }

    /**
     * Builds DROP TRIGGER with the trigger name from getText, unqualified.
     */
    @Override
    public final String dropProcedureSql(Trigger node) {
        if (node == null) { return ""; }
        return new StringBuffer("DROP TRIGGER ").append(node.getText()).toString();
    }

    /**
     * Builds an ALTER TABLE ... ADD statement for one constraint, chosen by an exact,
     * case-sensitive match on getSchema2, unlike the case-insensitive match in createTableSql.
     */
    @Override
    public final String createTriggerSql(Table node) {
        if (node == null) {
            return "";
        }
        String newline = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer buffer = new StringBuffer();
        // Check constraints are added by name, with getRemarks written verbatim as the condition
        // inside the parentheses.
        if ("Check".equals(node.getSchema2())) {
            // Check
            return buffer.append("ALTER TABLE").append(newline)
                    .append("    ").append(SqlUtils.joinQualified(node.getCatalog(), node.getName2())).append(newline)
                    .append("ADD CONSTRAINT").append(newline)
                    .append("    ").append(node.getName()).append(newline)
                    .append("CHECK  ( ").append(node.getRemarks()).append(" ) ")
                    .toString();
        } else if ("Primary Key".equals(node.getSchema2())) {
            // PK
            buffer.append("ALTER TABLE").append(newline)
                    .append("    ").append(SqlUtils.joinQualified(node.getCatalog(), node.getName2())).append(newline)
                    .append("ADD").append(newline)
                    .append("    PRIMARY KEY ( ");
            // The primary key is added without a constraint name; an empty column list gives
            // "PRIMARY KEY (  ) ".
            for (int i = 0; i < node.getColumns().size(); i++) {
                if (i > 0) {
                    buffer.append(", ");
                }
                buffer.append(((Constraint) node.getColumns().get(i)).getName());
            }
            buffer.append(" ) ");
            return buffer.toString();
        } else if ("Foreign Key".equals(node.getSchema2())) {
            // FK
            if (node.getColumns().size() == 0 || node.getColumns().get(0) == null) { return ""; }
            // As in createTableSql, the referenced table comes from the first column's
            // getDeleteRule and getRefColumn, and each column adds its getRefTable to the
            // referenced list.
            Constraint column = (Constraint) node.getColumns().get(0);
            buffer.append("ALTER TABLE").append(newline)
                    .append("    ").append(SqlUtils.joinQualified(node.getCatalog(), node.getName2())).append(newline)
                    .append("ADD").append(newline)
                    .append("    FOREIGN KEY ( ");
            StringBuffer refColumn = new StringBuffer("    REFERENCES ")
                    .append(SqlUtils.joinQualified(column.getDeleteRule(), column.getRefColumn()))
                    .append("(");
            for (int i = 0; i < node.getColumns().size(); i++) {
                column = (Constraint) node.getColumns().get(i);
                if (column != null) {
                    if (i > 0) {
                        buffer.append(", ");
                        refColumn.append(", ");
                    }
                    buffer.append(column.getName());
                    refColumn.append(column.getRefTable());
                }
            }
            buffer.append(" ) ").append(newline).append(refColumn).append(" ) ");
            return buffer.toString();
        } else if ("Unique".equals(node.getSchema2())) {
            // UNIQUE
            if (node.getColumns().size() == 0 || node.getColumns().get(0) == null) { return ""; }
            // The unique constraint is the only key kind here that carries a name from getName.
            buffer.append("ALTER TABLE").append(newline)
                    .append("    ").append(SqlUtils.joinQualified(node.getCatalog(), node.getName2())).append(newline)
                    .append("ADD CONSTRAINT ").append(node.getName()).append(newline)
                    .append("    UNIQUE ( ");

            for (int i = 0; i < node.getColumns().size(); i++) {
                if (i > 0) {
                    buffer.append(", ");
                }
                buffer.append(((Constraint) node.getColumns().get(i)).getName());
            }
            buffer.append(" ) ");
            return buffer.toString();
        }
        // Any other getSchema2 value, including a different letter case, produces an empty string.
        return "";
    }

    /**
     * Builds ALTER TABLE ... DROP CONSTRAINT, with the quoted, qualified table on the first line
     * and the constraint name unquoted.
     */
    @Override
    public final String dropTriggerSql(Table node) {
        if (node == null) { return ""; }
        String newline = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        return new StringBuffer("ALTER TABLE ")
                .append(SqlUtils.joinQualified(node.getCatalog(), node.getName2(), getQuoteChar()))
                .append(newline)
                .append(" DROP CONSTRAINT ")
                .append(node.getName())
                .toString();
    }

    /**
     * Builds CREATE OR ALTER PROCEDURE with an input list, an optional RETURNS list and a body. A
     * null node or one where isEnabled2 is false gives an empty string.
     */
    @Override
    public final String createFunctionSql(Query node) {
        if (node == null) {
            return "";
        }
        if (!node.isEnabled2()) {
            return "";
        }
        String newline = ConfigRegistry.getChainedEditorOptions().getLineSeparator();

        StringBuffer buffer;
        int count = 0;
        boolean found;
        buffer = new StringBuffer()
                .append("CREATE OR ALTER PROCEDURE ")
                .append(node.getName2());
        // The first pass writes only parameters whose direction is IN (any case); null entries are
        // skipped, and a non-null element must be a Parameter. Length wins over precision, as in
        // createTableSql.
        for (int i = 0; i < node.getItems().size(); i++) {
            if (node.getItems().get(i) == null) {
                continue;
            }
            if ("IN".equalsIgnoreCase(((Parameter) node.getItems().get(i)).getDirection())) {
                found = true;
            } else {
                found = false;
            }

            if (found) {
                if (count > 0) {
                    buffer.append(", ");
                }
                if (count == 0) {
                    // "( " is opened before the first input, so IN a INTEGER and IN b VARCHAR
                    // length 10 give "( a INTEGER, b VARCHAR(10) ) ", directly after the procedure
                    // name.
                    buffer.append("( ");
                }
                count++;
                buffer.append(((Parameter) node.getItems().get(i)).getName3())
                        .append(" ")
                        .append(((Parameter) node.getItems().get(i)).getType());
                if (((Parameter) node.getItems().get(i)).getLength() > 0) {
                    buffer.append("(")
                            .append(((Parameter) node.getItems().get(i)).getLength())
                            .append(")");
                } else if (((Parameter) node.getItems().get(i)).getPrecision() > 0) {
                    buffer.append("(")
                            .append(((Parameter) node.getItems().get(i)).getPrecision());
                    if (((Parameter) node.getItems().get(i)).getScale() > 0) {
                        buffer.append(", ")
                                .append(((Parameter) node.getItems().get(i)).getScale());
                    }
                    buffer.append(")");
                }
            }
        }
        // With no input parameters, no parentheses are written and the name is followed straight
        // by the line break.
        if (count > 0) {
            buffer.append(" ) ");
        }
        buffer.append(newline);

        // The second pass collects RET and OUT parameters into RETURNS ( ... ); a direction other
        // than IN, OUT or RET is written in neither list.
        count = 0;
        for (int i = 0; i < node.getItems().size(); i++) {
            if (node.getItems().get(i) == null) {
                continue;
            }
            if ("RET".equalsIgnoreCase(((Parameter) node.getItems().get(i)).getDirection()) || "OUT".equalsIgnoreCase(((Parameter) node.getItems().get(i)).getDirection())) {
                found = true;
            } else {
                found = false;
            }

            if (found) {
                if (count > 0) {
                    buffer.append(", ");
                }
                if (count == 0) {
                    buffer.append("  RETURNS ( ");
                }
                count++;
                buffer.append(((Parameter) node.getItems().get(i)).getName3())
                        .append(" ")
                        .append(((Parameter) node.getItems().get(i)).getType());
                if (((Parameter) node.getItems().get(i)).getLength() > 0) {
                    buffer.append("(")
                            .append(((Parameter) node.getItems().get(i)).getLength())
                            .append(")");
                } else if (((Parameter) node.getItems().get(i)).getPrecision() > 0) {
                    buffer.append("(")
                            .append(((Parameter) node.getItems().get(i)).getPrecision());
                    if (((Parameter) node.getItems().get(i)).getScale() > 0) {
                        buffer.append(", ")
                                .append(((Parameter) node.getItems().get(i)).getScale());
                    }
                    buffer.append(")");
                }
            }
        }
        if (count > 0) {
            buffer.append(" ) ")
                    .append(newline);
        }
        buffer.append("  AS  ")
                .append(newline);

        // When isEnabled is true, the stored getAlias3 text is the whole body; otherwise a
        // commented BEGIN ... END template is written.
        if (node.isEnabled()) {
            buffer.append(node.getAlias3());
        } else {
            // template body
            buffer.append("BEGIN")
                    .append(newline)
                    .append(newline)
                    .append("        -- Procedure Body : reads data")
                    .append(newline)
                    .append("        -- Sample : ")
                    .append(newline)
                    .append("        --    SELECT COUNT(*) FROM RDB$FILES INTO :RetParam1;         -- (IF RETURNS : BIGINT, INTEGER")
                    .append(newline)
                    .append("        --    SELECT RDB$FILE_NAME FROM RDB$FILES INTO :RetParam1;    -- (IF RETURNS : CHAR,   VARCHAR")
                    .append(newline)
                    .append(newline)
                    .append("END")
                    .append(newline);
        }
        return buffer.toString();
    }

    /**
     * Returns an empty string for any pair of procedures.
     */
    @Override
    public final String alterFunctionSql(Query oldNode, Query node) {
        return "";
    }

    /**
     * Builds DROP PROCEDURE with the unqualified name; a missing name gives an empty string.
     */
    @Override
    public final String dropFunctionSql(Query node) {
        if (node == null || node.getName2() == null) { return ""; }
        return new StringBuffer("DROP PROCEDURE ").append(node.getName2()).toString();
    }

    /**
     * Builds CREATE SEQUENCE with the catalog-qualified, quoted name.
     */
    @Override
    public final String createSynonymSql(Descriptor node) {
        if (node == null) { return ""; }
        return new StringBuffer("CREATE SEQUENCE ").append(SqlUtils.joinQualified(node.getCatalog(), node.getName2(), getQuoteChar())).toString();
    }

    /**
     * Returns an empty string for any pair of sequences.
     */
    @Override
    public final String alterSynonymSql(Descriptor oldNode, Descriptor node) {
        return "";
    }

    /**
     * Builds DROP SEQUENCE with the catalog-qualified, quoted name.
     */
    @Override
    public final String dropSynonymSql(Descriptor node) {
        if (node == null) { return ""; }
        return new StringBuilder("DROP SEQUENCE ").append(SqlUtils.joinQualified(node.getCatalog(), node.getName2(), getQuoteChar())).toString();
    }

    /**
     * Marks the index column as non-unique when its name is null or "0" and returns it as the only
     * element of a new Vector. The mapping must be non-null.
     */
    @Override
    public final Vector prepareNullableColumn(final IndexColumn mapping, DatabaseSession conn) {
        final Vector list = new Vector<>();
        mapping.setNonUnique(mapping.getName() == null || mapping.getName().equals("0"));
        list.add(mapping);
        return list;
    }

    /**
     * Normalizes type and size fields of a column in place before the superclass handles it. A
     * null column gives null, and a column with no type goes straight to the superclass unchanged.
     */
    @Override
    public final Vector prepareColumnFlags(final Connection conn, Column mapping) {
        if (mapping == null) {
            return null;
        }
        if (mapping.getType() == null) {
            return super.prepareColumnFlags(conn, mapping);
        }
        // The type is compared after trim and lowercasing. NUMERIC with remark "0" becomes bigint
        // with all sizes cleared; any other remark leaves the NUMERIC sizes as they are.
        if ("numeric".equals(mapping.getType().trim().toLowerCase())) {
            if (mapping.getRemark() != null && "0".equals(mapping.getRemark().trim())) {
                mapping.setType("bigint");
                mapping.setPrecision(0);
                mapping.setLength(0);
                mapping.setScale(0);
            }
        } else if ("blob".equals(mapping.getType().trim().toLowerCase())) {
            int flag;
            try {
                // A null or non-integer remark is caught and becomes -1, so both it and any
                // negative number give "blob sub_type <0"; remark "1" gives "blob sub_type 1".
                // Every blob has its sizes cleared.
                flag = Integer.parseInt(mapping.getRemark().trim());
            } catch (Exception notAnInteger) {
                flag = -1;
            }
            if (flag < 0) {
                mapping.setType("blob sub_type <0");
            } else {
                mapping.setType(new StringBuilder("blob sub_type ").append(flag).toString());
            }
            mapping.setPrecision(0);
            mapping.setLength(0);
            mapping.setScale(0);
        } else {
            // Types outside the precision list lose precision, length and scale; types in the
            // precision list but not the scale list keep length and lose precision and scale.
            if (!getPrecisionTypes().contains(mapping.getType().trim().toLowerCase())) {
                mapping.setPrecision(0);
                mapping.setLength(0);
                mapping.setScale(0);
            } else if (!getScaleTypes().contains(mapping.getType().trim().toLowerCase())) {
                mapping.setPrecision(0);
                mapping.setScale(0);
            }
        }
        // The not-null flag is derived from nullability just before delegation; procedure
        // parameters in listWithArgument get no such step.
        mapping.setNotNull(!mapping.isNullable());
        return super.prepareColumnFlags(conn, mapping);
    }

    /**
     * Applies the same normalization to a procedure parameter, with uppercase type names written,
     * then delegates to the superclass with the query.
     */
    @Override
    public final Vector listWithArgument(final Query query, final Parameter argument) {
        if (argument == null) {
            return null;
        }
        if (argument.getType() == null) {
            return super.listWithArgument(query, argument);
        }
        // NUMERIC and BLOB are matched in upper case, while the precision and scale lists are
        // still checked with the lowercased type, as for columns.
        if ("NUMERIC".equals(argument.getType().trim().toUpperCase())) {
            if (argument.getRemark() != null && "0".equals(argument.getRemark().trim())) {
                argument.setType("BIGINT");
                argument.setPrecision(0);
                argument.setLength(0);
                argument.setScale(0);
            }
        } else if ("BLOB".equals(argument.getType().trim().toUpperCase())) {
            int flag;
            try {
                flag = Integer.parseInt(argument.getRemark().trim());
            } catch (Exception notAnInteger) {
                flag = -1;
            }
            if (flag < 0) {
                argument.setType("BLOB SUB_TYPE <0");
            } else {
                argument.setType(new StringBuilder("BLOB SUB_TYPE ").append(flag).toString());
            }
            argument.setPrecision(0);
            argument.setLength(0);
            argument.setScale(0);
        } else {
            if (!getPrecisionTypes().contains(argument.getType().trim().toLowerCase())) {
                argument.setPrecision(0);
                argument.setLength(0);
                argument.setScale(0);
            } else if (!getScaleTypes().contains(argument.getType().trim().toLowerCase())) {
                argument.setPrecision(0);
                argument.setScale(0);
            }
        }
        return super.listWithArgument(query, argument);
    }

    /**
     * Appends ROWS start TO end to the query text; null text gives null.
     */
    @Override
    public final String buildPagedSql(String[] arguments, String queryText, int minColumn, int maxColumn) {
        if (queryText == null) { return null; }
        // A start of 0 or below is raised to 1, so start 0 with end 10 gives " ROWS 1 TO 10".
        if (minColumn <= 0) { minColumn = 1; }
        // When the start is above the end after that adjustment, such as start 0 with end 0, the
        // query is returned unchanged.
        if (minColumn > maxColumn) {
            return queryText;
        }
        final StringBuffer buffer = new StringBuffer();
        buffer.append(queryText);
        buffer.append(" ROWS ").append(minColumn).append(" TO ").append(maxColumn);
        return buffer.toString();
    }

    /**
     * Ignores dataType and returns a commented BEGIN ... END trigger body template, built with the
     * current line separator.
     */
    @Override
    public final String getTypeName(int dataType) {
        return new StringBuffer()
                .append("BEGIN")
                .append(ConfigRegistry.getChainedEditorOptions().getLineSeparator())
                .append(ConfigRegistry.getChainedEditorOptions().getLineSeparator())
                .append("  -- Triggered-action")
                .append(ConfigRegistry.getChainedEditorOptions().getLineSeparator())
                .append("  -- For example : ")
                .append(ConfigRegistry.getChainedEditorOptions().getLineSeparator())
                .append("  --     UPDATE TESTTB SET COL1=COL1 + 1;")
                .append(ConfigRegistry.getChainedEditorOptions().getLineSeparator())
                .append(ConfigRegistry.getChainedEditorOptions().getLineSeparator())
                .append("END")
                .toString();
    }

}
