/*
 * Generates Mimer SQL statement text from the tool's model objects: each override reads a Group,
 * Column, Table2, Table, NamedNode, Trigger, Query or Descriptor and returns one string, or an
 * empty string (null in two places) when required input is missing. Line breaks come from
 * ConfigRegistry's chained editor options on every call, and object names are qualified with
 * SqlUtils.joinQualified, in some methods with the dialect's quote character. Several overrides
 * return "" so that the matching change yields no statement. listWithArgument and
 * prepareNullableColumn modify their arguments in place, and the last overrides extend the base
 * dialect's setup by setting a flag and registering queries on MIMER.DATABANKS, each after calling
 * the super implementation.
 */
package com.lorletec.dtsql.ddl;

import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.metadata.ConfigRegistry;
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
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.util.SqlUtils;

import java.util.Vector;

/**
 * SQL generation for Mimer SQL databases.
 */
public final class MimerDialect extends BaseDialect {

    /**
     * Emits CREATE SCHEMA followed by the group's catalog; a null catalog yields "" so no
     * statement is produced.
     */
    @Override
    public final String renderColumnDef(Group obj) {
        if (obj.getCatalog() == null) {
            return "";
        }
        return (new StringBuffer("CREATE SCHEMA ")).append(obj.getCatalog()).toString();
    }

    /**
     * Always "", so changes to a group produce no statement.
     */
    @Override
    public final String renderColumnChange(Group obj, Group newobj) {
        return "";
    }

    /**
     * Emits DROP SCHEMA with the catalog, guarded against a null catalog in the same way as the
     * create case.
     */
    @Override
    public final String renderColumnDrop(Group obj) {
        if (obj.getCatalog() == null) {
            return "";
        }
        return (new StringBuffer("DROP SCHEMA ")).append(obj.getCatalog()).toString();
    }

    /**
     * Builds a four-line ALTER TABLE ... ADD statement for one column of the table named by
     * getCatalog and getName2. Precision and scale are written without spaces, so precision 10 and
     * scale 2 give "DECIMAL(10,2)", scale 0 gives "DECIMAL(10)", and precision 0 leaves the type
     * bare; length is not read here.
     */
    @Override
    public final String createIndexSql(Column obj, Vector quoteTypes) {
        String SEP_LINE = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer sb = new StringBuffer("ALTER TABLE").append(SEP_LINE)
                .append("    ").append(SqlUtils.joinQualified(obj.getCatalog(), obj.getName2()))
                .append(SEP_LINE).append("ADD").append(SEP_LINE).append("    ")
                .append(obj.getName()).append(" ").append(obj.getType());
        if (obj.getPrecision() > 0) {
            sb.append("(").append(obj.getPrecision());
            if (obj.getScale() > 0) {
                sb.append(",").append(obj.getScale());
            }
            sb.append(")");
        }

        if (!obj.isNullable()) {
            sb.append(" NOT NULL");
        }

        // A default is written only when it is non-blank after trimming. The trimmed value is
        // wrapped in single quotes when quoteTypes contains the type string; Vector.contains
        // compares with equals, so the case must match exactly. For example, type VARCHAR in the
        // list with default "abc " gives DEFAULT 'abc'.
        if ((obj.getDefaultValue() != null) && (obj.getDefaultValue().trim().length() > 0)) {
            sb.append(" DEFAULT ");
            if (quoteTypes.contains(obj.getType())) {
                sb.append("'");
            }
            sb.append(obj.getDefaultValue().trim());
            if (quoteTypes.contains(obj.getType())) {
                sb.append("'");
            }
        }
        return sb.toString();
    }

    /**
     * Needs both columns, the table name and both column names, or returns "". The table comes
     * from the old column, while the name, type, precision and scale come from the new one.
     * Nullability and default are not written. The spaced format gives "DECIMAL ( 10, 2 ) ".
     */
    @Override
    public final String alterColumnSql(Column obj, Column newobj) {
        if ((obj == null) || (newobj == null) || (obj.getName2() == null)
                || (obj.getName() == null) || (newobj.getName() == null)) {
            return "";
        }

        String SEP_LINE = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer sb = new StringBuffer("ALTER TABLE").append(SEP_LINE)
                .append("    ").append(SqlUtils.joinQualified(obj.getCatalog(), obj.getName2()))
                .append(SEP_LINE).append("ALTER COLUMN").append(SEP_LINE).append("    ")
                .append(newobj.getName()).append(" ").append(newobj.getType());
        if (newobj.getPrecision() > 0) {
            sb.append(" ( ").append(newobj.getPrecision());
            if (newobj.getScale() > 0) {
                sb.append(", ").append(newobj.getScale());
            }
            sb.append(" ) ");
        }
        return sb.toString();
    }

    /**
     * Always "", so column renames produce no statement.
     */
    @Override
    public final String renameColumnSql(Column obj, Column newobj) {
        return "";
    }

    /**
     * Produces a single-line ALTER TABLE <table> DROP COLUMN <name> RESTRICT for the given column;
     * a null column yields "".
     */
    @Override
    public final String addColumnSql(Column obj) {
        if (obj == null) {
            return "";
        }

        return (new StringBuffer())
                .append("ALTER TABLE ")
                .append(SqlUtils.joinQualified(obj.getCatalog(), obj.getName2()))
                .append(" DROP COLUMN ").append(obj.getName())
                .append(" RESTRICT").toString();
    }

    /**
     * Requires the table, its column list and a session. Constraints are first sorted by their
     * getSchema2 label, compared case-insensitively, into a primary key, foreign keys and unique
     * keys. The statement then lists the columns, followed by PRIMARY KEY, FOREIGN KEY and UNIQUE
     * clauses in that order, with no terminating semicolon.
     */
    @Override
    public final String createTableSql(Table2 obj) {
        if ((obj == null) || (obj.getColumns() == null) || (getSession() == null)) {
            return "";
        }
        // Only one primary key is kept: if several constraints carry that label, the last one in
        // list order wins.
        Table constraint_prim_key = null;
        Vector constraint_foreign_keys = new Vector();
        Vector constraint_unique_keys = new Vector();
        for (int i = 0; i < obj.getConstraints().size(); i++) {
            if (obj.getConstraints().get(i) == null) {
                continue;
            }
            // Each non-null constraint entry must be a Table, or the cast fails.
            if ("Primary Key".equalsIgnoreCase(((Table) obj.getConstraints().get(i)).getSchema2())) {
                constraint_prim_key = (Table) obj.getConstraints().get(i);
            }
            if ("Foreign Key".equalsIgnoreCase(((Table) obj.getConstraints().get(i)).getSchema2())) {
                constraint_foreign_keys.add((Table) obj.getConstraints().get(i));
            }
            if ("Unique".equalsIgnoreCase(((Table) obj.getConstraints().get(i)).getSchema2())) {
                constraint_unique_keys.add((Table) obj.getConstraints().get(i));
            }
        }

        StringBuffer sb = new StringBuffer();
        String SEP_LINE = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        // Only the table name is quoted with getQuoteChar(); column names and types are written
        // exactly as stored.
        sb.append("CREATE TABLE ")
                .append(SqlUtils.joinQualified(obj.getCatalog(), obj.getName2(), getQuoteChar()))
                .append(" ( ").append(SEP_LINE);
        for (int i = 0; i < obj.getColumns().size(); i++) {
            Column col = (Column) obj.getColumns().elementAt(i);
            sb.append("  ").append(col.getName()).append(" ").append(col.getType());
            // A positive length takes priority. Otherwise a positive precision is written, with
            // the scale only when it is also positive, so DECIMAL(10,0) gets "( 10 )".
            if (col.getLength() > 0) {
                sb.append(" ( ").append(col.getLength()).append(" ) ");
            } else if ((col.getPrecision() > 0) && (col.getScale() > 0)) {
                sb.append(" ( ").append(col.getPrecision()).append(", ").append(col.getScale())
                        .append(" ) ");
            } else if (col.getPrecision() > 0) {
                sb.append(" ( ").append(col.getPrecision()).append(" ) ");
            }

            if (!col.isNullable()) {
                sb.append(" NOT NULL");
            }

            // When col.isEnabled() is true, the default is written verbatim whenever it is
            // non-null. Otherwise quoteValue decides the quoting from the type, and a null or
            // blank result omits the DEFAULT clause.
            String value = null;
            if (col.isEnabled()) {
                if (col.getDefaultValue() != null) {
                    sb.append(" DEFAULT ").append(col.getDefaultValue());
                }
            } else {
                if (((value = quoteValue(col.getDefaultValue(), col.getType())) != null)
                        && (value.trim().length() > 0)) {
                    sb.append(" DEFAULT ").append(value);
                }
            }
            // The last column gets a trailing comma and a blank line only when constraint clauses
            // follow. For example, columns A and B with no constraints give "  A INT, " then "  B
            // INT", and the closing ")" comes on the next line.
            if (i == (obj.getColumns().size() - 1)) {//the last column
                if ((constraint_prim_key == null) && (constraint_unique_keys.size() == 0)
                        && (constraint_foreign_keys.size() == 0)) {

                    sb.append(SEP_LINE);
                } else {
                    sb.append(", ").append(SEP_LINE).append(SEP_LINE);
                }
            } else {
                sb.append(", ").append(SEP_LINE);
            }
        }

        // Primary key column names are taken from the Constraint entries and joined with ", ". A
        // trailing comma is added only when foreign or unique clauses follow.
        if (constraint_prim_key != null) {
            sb.append("  PRIMARY KEY ( ");
            for (int i = 0; i < constraint_prim_key.getColumns().size(); i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb
                        .append(((Constraint) constraint_prim_key.getColumns().elementAt(i))
                                .getName());
            }

            if ((constraint_unique_keys.size() == 0) && (constraint_foreign_keys.size() == 0)) {
                sb.append(" ) ").append(SEP_LINE);
            } else {
                sb.append(" ), ").append(SEP_LINE);
            }
        }

        // A foreign key with no columns is skipped. The REFERENCES target is built, quoted, from
        // the first column's getDeleteRule and getRefColumn. For each column, getName goes into
        // the FOREIGN KEY list and getRefTable into the referenced list, filled in parallel so
        // that positions line up.
        if (constraint_foreign_keys.size() > 0) {
            for (int i = 0; i < constraint_foreign_keys.size(); i++) {
                Table foreign_key = null;
                if (((foreign_key = (Table) constraint_foreign_keys.elementAt(i)) == null)
                        || (foreign_key.getColumns() == null)
                        || (foreign_key.getColumns().size() == 0)) {

                    continue;
                }
                Constraint col = (Constraint) foreign_key.getColumns().elementAt(0);
                StringBuffer sb_1 = new StringBuffer("  FOREIGN KEY ( ");
                StringBuffer sb_2 = (new StringBuffer(" REFERENCES "))
                        .append(SqlUtils.joinQualified(col.getDeleteRule(), col.getRefColumn(), getQuoteChar()))
                        .append(" ( ");
                // isFirst, rather than the index, controls the separators, so a null entry at
                // position 0 does not produce a leading comma.
                boolean isFirst = true;
                for (int j = 0; j < foreign_key.getColumns().size(); j++) {
                    Constraint loop_col = (Constraint) foreign_key.getColumns().elementAt(j);
                    if (loop_col == null) {
                        continue;
                    }
                    if (!isFirst) {
                        sb_1.append(", ");
                        sb_2.append(", ");
                    }
                    sb_1.append(loop_col.getName());
                    sb_2.append(loop_col.getRefTable());
                    isFirst = false;
                }
                // The final foreign key loses its trailing comma only when no UNIQUE clauses
                // follow.
                if ((i == (constraint_foreign_keys.size() - 1))
                        && (constraint_unique_keys.size() == 0)) {

                    sb.append(sb_1).append(" ) ").append(sb_2).append(" ) ").append(SEP_LINE);
                } else {
                    sb.append(sb_1).append(" ) ").append(sb_2).append(" ), ").append(SEP_LINE);
                }
            }
        }

        // Unique column names are joined with "," and no space, and the last unique clause gets no
        // trailing comma because it ends the list.
        if (constraint_unique_keys.size() > 0) {
            for (int i = 0; i < constraint_unique_keys.size(); i++) {
                if ((((Table) constraint_unique_keys.elementAt(i)).getColumns() == null)
                        || (((Table) constraint_unique_keys.elementAt(i)).getColumns().size() == 0)) {

                    continue;
                }
                sb.append("  UNIQUE ( ");
                for (int j = 0; j < ((Table) constraint_unique_keys.elementAt(i)).getColumns()
                        .size(); j++) {
                    if (j > 0) {
                        sb.append(",");
                    }
                    sb
                            .append(((Constraint) ((Table) constraint_unique_keys.elementAt(i))
                                    .getColumns().elementAt(j)).getName());
                }
                if (i == (constraint_unique_keys.size() - 1)) {
                    sb.append(" ) ").append(SEP_LINE);
                } else {
                    sb.append(" ), ").append(SEP_LINE);
                }
            }
        }

        sb.append(")");
        return sb.toString();
    }

    /**
     * Always "", so table renames produce no statement.
     */
    @Override
    public final String renameTableSql(Table2 obj, Table2 newobj) {
        return "";
    }

    /**
     * Produces DELETE FROM with the quoted, qualified table name, which removes the rows and
     * leaves the table in place.
     */
    @Override
    public final String dropTableSql(Table2 obj) {
        if (obj == null) {
            return "";
        }

        return (new StringBuilder())
                .append("DELETE FROM ")
                .append(SqlUtils.joinQualified(obj.getCatalog(), obj.getName2(), getQuoteChar()))
                .toString();
    }

    /**
     * Produces DROP TABLE with the qualified table name, without the quote character.
     */
    @Override
    public final String truncateTableSql(Table2 obj) {
        if (obj == null) {
            return "";
        }

        return (new StringBuilder())
                .append("DROP TABLE ")
                .append(SqlUtils.joinQualified(obj.getCatalog(), obj.getName2())).toString();
    }

    /**
     * Produces CREATE VIEW <name> AS followed by the getSchema4 text verbatim; a null or blank
     * getSchema4 yields "".
     */
    @Override
    public final String getDropTableSql(Table2 obj) {
        if (obj == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        if ((obj.getSchema4() != null) && (obj.getSchema4().trim().length() > 0)) {
            sb.append("CREATE VIEW ")
                    .append(SqlUtils.joinQualified(obj.getCatalog(), obj.getName2())).append(" AS ")
                    .append(obj.getSchema4());
        }
        return sb.toString();
    }

    /**
     * Always "" for this rename variant.
     */
    @Override
    public final String renameTableSqlTo(Table2 obj, Table2 newobj) {
        return "";
    }

    /**
     * Produces DROP VIEW with the qualified name taken from getCatalog and getName2.
     */
    @Override
    public final String getCommentTableSql(Table2 obj) {
        if (obj == null) {
            return "";
        }

        return (new StringBuilder())
                .append("DROP VIEW ")
                .append(SqlUtils.joinQualified(obj.getCatalog(), obj.getName2())).toString();
    }

    /**
     * Builds CREATE [UNIQUE] INDEX: the index is named by getLabel2 and the table by getName2,
     * both qualified by the catalog, and the node needs at least one child and a label. Only the
     * first child decides uniqueness, so UNIQUE appears when that child is non-null and not
     * isNonUnique. Children are IndexColumn entries, and null children are skipped. For example, a
     * unique child A and a child B marked DESC give "CREATE UNIQUE INDEX S.I", a line break, then
     * "ON S.T (A, B DESC)".
     */
    @Override
    public final String createViewSql(NamedNode obj) {
        if ((obj == null) || (obj.getChildren().size() == 0) || (obj.getLabel2() == null)) {
            return "";
        }

        StringBuffer sb = new StringBuffer("CREATE ");
        if ((obj.getChildren().get(0) != null)
                && !((IndexColumn) obj.getChildren().get(0)).isNonUnique()) {
            sb.append("UNIQUE ");
        }

        sb.append("INDEX ").append(SqlUtils.joinQualified(obj.getCatalog(), obj.getLabel2()))
                .append(ConfigRegistry.getChainedEditorOptions().getLineSeparator())
                .append("ON ").append(SqlUtils.joinQualified(obj.getCatalog(), obj.getName2()))
                .append(" (");
        boolean isFirst = true;
        for (int i = 0; i < obj.getChildren().size(); i++) {
            if (obj.getChildren().get(i) == null) {
                continue;
            }

            if (!isFirst) {
                sb.append(", ");
            }

            sb.append(((IndexColumn) obj.getChildren().get(i)).getColumnName());
            // Only an expression of "DESC", in any case, adds the keyword, and every other value
            // falls back to the default order. prepareNullableColumn produces these ASC/DESC
            // values.
            if ("DESC".equalsIgnoreCase(((IndexColumn) obj.getChildren().get(i)).getExpression())) {
                sb.append(" DESC");
            }

            isFirst = false;
        }

        sb.append(")");

        return sb.toString();
    }

    /**
     * Always "", so index changes produce no statement.
     */
    @Override
    public final String alterViewSql(NamedNode obj, NamedNode newobj) {
        return "";
    }

    /**
     * Produces DROP INDEX with the qualified label. This method returns null rather than "" when
     * the node or its label is missing, so callers must check for null.
     */
    @Override
    public final String addNodeActions(NamedNode obj) {
        if ((obj == null) || (obj.getLabel2() == null)) {
            return null;
        }

        return (new StringBuilder())
                .append("DROP INDEX ")
                .append(SqlUtils.joinQualified(obj.getCatalog(), obj.getLabel2()))
                .toString();
    }

    /**
     * Builds CREATE TRIGGER named by getText, then getPostfix and the getItems entries joined with
     * " OR ", then ON <table>, FOR EACH STATEMENT and a blank line, and finally the getLabel5 text
     * appended verbatim. Items must be Strings. For example, a getPostfix of "AFTER" with items
     * INSERT and UPDATE gives "    AFTER INSERT OR UPDATE".
     */
    @Override
    public final String createProcedureSql(Trigger obj) {
        if (obj == null) {
            return "";
        }

        String SEP_LINE = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer sb = new StringBuffer("CREATE TRIGGER ")
                .append(SqlUtils.joinQualified(obj.getCatalog(), obj.getText()))
                .append(SEP_LINE).append("    ").append(obj.getPostfix())
                .append(" ");
        for (int i = 0; i < obj.getItems().size(); i++) {
            if (i > 0) {
                sb.append(" OR ");
            }
            sb.append((String) obj.getItems().get(i));
        }
        sb.append(SEP_LINE);
        sb.append("    ON ").append(SqlUtils.joinQualified(obj.getCatalog(), obj.getName2()))
                .append(SEP_LINE).append("    FOR EACH STATEMENT").append(SEP_LINE)
                .append(SEP_LINE);
        sb.append(obj.getLabel5());
        return sb.toString();
    }

    /**
     * Always "", so trigger changes produce no statement.
     */
    @Override
    public final String alterProcedureSql(Trigger obj, Trigger newobj) {
        return "";
    }

    /**
     * Produces DROP TRIGGER with the qualified name from getCatalog and getText.
     */
    @Override
    public final String dropProcedureSql(Trigger obj) {
        if (obj == null) {
            return "";
        }
        return (new StringBuffer("DROP TRIGGER ")).append(
                SqlUtils.joinQualified(obj.getCatalog(), obj.getText())).toString();
    }

    /**
     * Dispatches on an exact, case-sensitive match of the getSchema2 label, unlike the
     * case-insensitive match in createTableSql: Check, Primary Key, Foreign Key and Unique each
     * build one ALTER TABLE statement, and any other label gives "".
     */
    @Override
    public final String createTriggerSql(Table obj) {
        if (obj == null) {
            return "";
        }
        String SEP_LINE = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer sb = new StringBuffer();
        if ("Check".equals(obj.getSchema2())) {
            // The check constraint is named by getName, and its condition is the getRemarks text
            // placed inside parentheses unchanged.
            return (sb.append("ALTER TABLE")
                    .append(SEP_LINE)
                    .append("    ")
                    .append(SqlUtils.joinQualified(obj.getCatalog(), obj.getName2()))
                    .append(SEP_LINE)
                    .append("ADD CONSTRAINT")
                    .append(SEP_LINE)
                    .append("    ")
                    .append(obj.getName())
                    .append(SEP_LINE)
                    .append("CHECK  ( ")
                    .append(obj.getRemarks())
                    .append(" ) ").toString());
        }
        // The primary key is added without a constraint name, joining the getName values of the
        // Constraint entries with ", ".
        if ("Primary Key".equals(obj.getSchema2())) {
            sb.append("ALTER TABLE")
                    .append(SEP_LINE)
                    .append("    ")
                    .append(SqlUtils.joinQualified(obj.getCatalog(), obj.getName2()))
                    .append(SEP_LINE)
                    .append("ADD")
                    .append(SEP_LINE)
                    .append("    PRIMARY KEY ( ");
            for (int i = 0; i < obj.getColumns().size(); i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(((Constraint) obj.getColumns().get(i)).getName());
            }
            sb.append(" ) ");
            return sb.toString();
        }

        if ("Foreign Key".equals(obj.getSchema2())) {
            // Returns "" when there are no columns or the first is null, because the REFERENCES
            // target is read from that first entry.
            if ((obj.getColumns().size() == 0) || (obj.getColumns().get(0) == null)) {
                return "";
            }
            Constraint col = (Constraint) obj.getColumns().get(0);
            sb.append("ALTER TABLE")
                    .append(SEP_LINE)
                    .append("    ")
                    .append(SqlUtils.joinQualified(obj.getCatalog(), obj.getName2()))
                    .append(SEP_LINE)
                    .append("ADD")
                    .append(SEP_LINE)
                    .append("    FOREIGN KEY ( ");
            // Unlike the CREATE TABLE path, the referenced name here is not quoted. Source names
            // from getName and referenced names from getRefTable are appended in parallel, so
            // position i in one list matches position i in the other.
            StringBuffer sb_1 = new StringBuffer("    REFERENCES ")
                    .append(SqlUtils.joinQualified(col.getDeleteRule(), col.getRefColumn()))
                    .append("(");
            for (int i = 0; i < obj.getColumns().size(); i++) {
                if (obj.getColumns().get(i) != null) {
                    if (i > 0) {
                        sb.append(", ");
                        sb_1.append(", ");
                    }
                    sb.append(((Constraint) obj.getColumns().get(i)).getName());
                    sb_1.append(((Constraint) obj.getColumns().get(i)).getRefTable());
                }
            }

            sb.append(" ) ").append(SEP_LINE).append(sb_1).append(" ) ");
            return sb.toString();
        }
        // A unique constraint needs a non-null first column, and is added under the name from
        // getName.
        if ("Unique".equals(obj.getSchema2())) {
            if ((obj.getColumns().size() == 0) || (obj.getColumns().get(0) == null)) {
                return "";
            }

            sb.append("ALTER TABLE")
                    .append(SEP_LINE)
                    .append("    ")
                    .append(SqlUtils.joinQualified(obj.getCatalog(), obj.getName2()))
                    .append(SEP_LINE)
                    .append("ADD CONSTRAINT ")
                    .append(obj.getName())
                    .append(SEP_LINE)
                    .append("    UNIQUE ( ");
            for (int i = 0; i < obj.getColumns().size(); i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(((Constraint) obj.getColumns().get(i)).getName());
            }
            sb.append(" ) ");
            return sb.toString();
        }
        return "";
    }

    /**
     * Produces ALTER TABLE with the quoted table name, then DROP CONSTRAINT with getName, and ends
     * with a line separator.
     */
    @Override
    public final String dropTriggerSql(Table obj) {
        if (obj == null) {
            return "";
        }
        String SEP_LINE = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        return (new StringBuffer("ALTER TABLE"))
                .append(SEP_LINE)
                .append("    ")
                .append(SqlUtils.joinQualified(obj.getCatalog(), obj.getName2(), getQuoteChar()))
                .append(SEP_LINE).append("DROP CONSTRAINT").append(SEP_LINE).append("    ")
                .append(obj.getName()).append(SEP_LINE).toString();
    }

    /**
     * Has three outcomes. When isEnabled() is true, the getAlias3 text is returned as is. When
     * isEnabled2() is true, a CREATE PROCEDURE skeleton is built. Otherwise a CREATE FUNCTION
     * skeleton is built with RETURNS getOwner4. Each parameter is written as direction, getName3
     * and type, followed by a length or by precision[, scale]: a length of 20 gives "VARCHAR( 20
     * )", and precision 10 with scale 2 gives "DECIMAL( 10, 2 )".
     */
    @Override
    public final String createFunctionSql(Query obj) {
        if (obj == null) {
            return "";
        }
        if (obj.isEnabled()) {
            return obj.getAlias3();
        }
        String SEP_LINE = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        if (obj.isEnabled2()) {
            StringBuffer sb = new StringBuffer("CREATE PROCEDURE ")
                    .append(SqlUtils.joinQualified(obj.getCatalog(), obj.getName2(), getQuoteChar()))
                    .append(" ( ");
            for (int i = 0; i < obj.getItems().size(); i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(((Parameter) obj.getItems().elementAt(i)).getDirection()).append(" ")
                        .append(((Parameter) obj.getItems().elementAt(i)).getName3())
                        .append(" ")
                        .append(((Parameter) obj.getItems().elementAt(i)).getType());
                if (((Parameter) obj.getItems().elementAt(i)).getLength() > 0) {
                    sb.append("( ").append(((Parameter) obj.getItems().elementAt(i)).getLength())
                            .append(" )");
                } else if (((Parameter) obj.getItems().elementAt(i)).getPrecision() > 0) {
                    sb.append("( ").append(
                            ((Parameter) obj.getItems().elementAt(i)).getPrecision());
                    if (((Parameter) obj.getItems().elementAt(i)).getScale() > 0) {
                        sb.append(", ").append(((Parameter) obj.getItems().elementAt(i)).getScale());
                    }
                    sb.append(" )");
                }
            }
            // The procedure body is a fixed template of READS SQL DATA, two sample declarations
            // and a commented example, meant for the user to edit.
            sb.append(" ) ").append(SEP_LINE).append("  READS SQL DATA").append(SEP_LINE)
                    .append(SEP_LINE).append("BEGIN").append(SEP_LINE).append(SEP_LINE);
            sb.append("    DECLARE p_pos  INTEGER;").append(SEP_LINE)
                    .append("    DECLARE f_char VARCHAR(48);").append(SEP_LINE);
            sb.append("    SET f_char = 'abcdefg';").append(SEP_LINE).append(SEP_LINE);
            sb.append("    -- Procedure Body : reads data").append(SEP_LINE);
            sb.append("    -- Sample : ").append(SEP_LINE);
            sb.append("    --    SET p_pos = POSITION (',' IN f_char); ").append(SEP_LINE)
                    .append(SEP_LINE);
            sb.append("END");
            return sb.toString();
        }
        // Function parameters omit the direction, which listWithArgument also clears for these
        // queries.
        StringBuffer sb = new StringBuffer("CREATE FUNCTION ").append(
                SqlUtils.joinQualified(obj.getCatalog(), obj.getName2(), getQuoteChar())).append(" ( ");
        for (int i = 0; i < obj.getItems().size(); i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(((Parameter) obj.getItems().elementAt(i)).getName3()).append(" ").append(
                    ((Parameter) obj.getItems().elementAt(i)).getType());
            if (((Parameter) obj.getItems().elementAt(i)).getLength() > 0) {
                sb.append("( ").append(((Parameter) obj.getItems().elementAt(i)).getLength())
                        .append(" )");
            } else if (((Parameter) obj.getItems().elementAt(i)).getPrecision() > 0) {
                sb.append("( ").append(((Parameter) obj.getItems().elementAt(i)).getPrecision());
                if (((Parameter) obj.getItems().elementAt(i)).getScale() > 0) {
                    sb.append(", ").append(((Parameter) obj.getItems().elementAt(i)).getScale());
                }
                sb.append(" )");
            }
        }
        // getOwner4 is written verbatim after RETURNS; listWithArgument may already have folded a
        // size such as "( 10, 2 )" into it.
        sb.append(" ) ").append(SEP_LINE).append("RETURNS ").append(obj.getOwner4())
                .append(SEP_LINE).append(SEP_LINE).append("BEGIN").append(SEP_LINE);
        sb.append("    DECLARE f_int  INTEGER;").append(SEP_LINE).append(
                "    DECLARE f_char VARCHAR(48);").append(SEP_LINE);
        sb.append("    SET f_int  = 11;").append(SEP_LINE).append(
                "    SET f_char = 'abc';").append(SEP_LINE).append(SEP_LINE);

        sb.append("    -- Function Body : reads data").append(SEP_LINE);
        sb.append("    -- Sample : ").append(SEP_LINE);
        sb.append("    --   RETURN f_int;           -- (IF RETURNS : BIGINT, INTEGER").append(
                SEP_LINE);
        sb.append("    --   RETURN f_char;          -- (IF RETURNS : CHAR,   VARCHAR").append(
                SEP_LINE).append(SEP_LINE);
        sb.append("END");
        return sb.toString();
    }

    @Override
    public final String alterFunctionSql(Query obj, Query newobj) {
        return "";
    }

    /**
     * Uses the same isEnabled2 test as createFunctionSql to choose between DROP PROCEDURE and DROP
     * FUNCTION, and requires getName2.
     */
    @Override
    public final String dropFunctionSql(Query obj) {
        if ((obj == null) || (obj.getName2() == null)) {
            return "";
        }
        if (obj.isEnabled2()) {
            return (new StringBuffer("DROP PROCEDURE ")).append(
                    SqlUtils.joinQualified(obj.getCatalog(), obj.getName2(), getQuoteChar())).toString();
        }
        return (new StringBuffer("DROP FUNCTION ")).append(
                SqlUtils.joinQualified(obj.getCatalog(), obj.getName2(), getQuoteChar())).toString();
    }

    /**
     * Builds CREATE SEQUENCE with optional lines, each ending in a line separator: INITIAL_VALUE
     * from getCategory, INCREMENT from getHint and MAX_VALUE from getDescription. Null values are
     * left out.
     */
    @Override
    public final String createSynonymSql(Descriptor obj) {
        if (obj == null) {
            return "";
        }
        String SEP_LINE = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer sb = new StringBuffer();
        sb.append("CREATE SEQUENCE ").append(
                SqlUtils.joinQualified(obj.getCatalog(), obj.getName2(), getQuoteChar())).append(SEP_LINE);
        if (obj.getCategory() != null) {
            sb.append("INITIAL_VALUE = ").append(obj.getCategory()).append(SEP_LINE);
        }
        if (obj.getHint() != null) {
            sb.append("INCREMENT = ").append(obj.getHint()).append(SEP_LINE);
        }
        if (obj.getDescription() != null) {
            sb.append("MAX_VALUE = ").append(obj.getDescription()).append(SEP_LINE);
        }
        return sb.toString();
    }

    @Override
    public final String alterSynonymSql(Descriptor obj, Descriptor newobj) {
        return "";
    }

    /**
     * Produces DROP SEQUENCE with the quoted, qualified name.
     */
    @Override
    public final String dropSynonymSql(Descriptor obj) {
        if (obj == null) {
            return "";
        }
        return (new StringBuilder("DROP SEQUENCE ")).append(
                SqlUtils.joinQualified(obj.getCatalog(), obj.getName2(), getQuoteChar())).toString();
    }

    /**
     * Lookup order: a name equal to DbTreeNode.typeName(606), ignoring case, returns that name;
     * next, the trimmed and lower-cased objType is looked up in tableTypeKeysExtra; then the
     * trimmed and lower-cased objName in tableTypeKeys. Anything else, including a null objName,
     * returns defaultTableType, so both maps need lowercase keys.
     */
    @Override
    public final String resolveTypeName(String objName, String objType) {
        if (objName != null) {
            if (DbTreeNode.typeName(606).equalsIgnoreCase(objName)) {
                return DbTreeNode.typeName(606);
            }
            if (objType != null) {
                String key = objType.trim().toLowerCase();
                if (tableTypeKeysExtra.containsKey(key)) {
                    return (String) tableTypeKeysExtra.get(key);
                }
            }

            String key = objName.trim().toLowerCase();
            if (tableTypeKeys.containsKey(key)) {
                return (String) tableTypeKeys.get(key);
            }

        }
        return defaultTableType;
    }

    /**
     * Rewrites the expression in place: "NO", in any case, becomes DESC, and every other value,
     * including null, becomes ASC. The returned Vector always holds exactly one element, obj
     * itself, even when obj is null.
     */
    @Override
    public final Vector prepareNullableColumn(IndexColumn obj, DatabaseSession poSess) {
        Vector result = new Vector();
        if (obj != null) {
            if ("NO".equalsIgnoreCase(obj.getExpression())) {
                obj.setExpression("DESC");
            } else {
                obj.setExpression("ASC");
            }
        }
        result.add(obj);
        return result;
    }

    /**
     * objId is never read. The method always returns the same multi-line BEGIN ATOMIC ... END
     * skeleton, whose comment lines show a sample triggered action.
     */
    @Override
    public final String getTypeName(int objId) {
        StringBuffer sb = new StringBuffer("BEGIN ATOMIC").append(
                ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append(
                "  -- Triggered-action").append(
                ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append(
                "  -- For example : ").append(
                ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append(
                "  --     UPDATE \"TESTSCH\".\"TESTTB\" SET COL1=COL1 + 1;").append(
                ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append("END");
        return sb.toString();
    }

    /**
     * Returns null at once when inpar is null. When func has an alias, getOwner4 is rebuilt as the
     * type plus a size. A positive alias gives "( alias )"; otherwise a positive remark gives "(
     * remark[, label] )". For example, owner4 "DECIMAL", alias "0", remark "10" and label "2" give
     * "DECIMAL ( 10, 2 ) ".
     */
    @Override
    public final Vector listWithArgument(Query func, Parameter inpar) {
        if (inpar == null) {
            return null;
        }
        if ((func != null) && (func.getAlias() != null)) {
            StringBuffer sb = (new StringBuffer()).append(func.getOwner4());
            if (SqlUtils.parseIntOr(func.getAlias(), 0) > 0) {
                sb.append(" ( ").append(func.getAlias()).append(" ) ");
            } else if (SqlUtils.parseIntOr(func.getRemark(), 0) > 0) {
                sb.append(" ( ").append(func.getRemark());
                if (SqlUtils.parseIntOr(func.getLabel(), 0) > 0) {
                    sb.append(", ").append(func.getLabel());
                }
                sb.append(" ) ");
            }
            func.setOwner4(sb.toString());
            // Clearing alias, remark and label means a second call with the same func skips the
            // rebuild, so the size is not appended twice.
            func.setAlias(null);
            func.setRemark(null);
            func.setLabel(null);
        }
        // When isEnabled2 is false, the parameter's direction is cleared before the base
        // implementation runs.
        if ((func != null) && !func.isEnabled2()) {
            inpar.setDirection(null);
        }
        return super.listWithArgument(func, inpar);
    }

    /**
     * Sets flag 32 after the base handling, so the base call cannot reset it.
     */
    @Override
    public final void applyProductName(String name) {
        super.applyProductName(name);
        setFlag(32, true);
    }

    /**
     * The base queries load first, and query 3201 is then registered; it binds CREATOR and
     * DATABANK in that order.
     */
    @Override
    public final void loadDatabankQuery() {
        super.loadDatabankQuery();
        setDatabankQuery(3201, "select * from MIMER.DATABANKS where CREATOR = ? and DATABANK = ? order by DATABANK ");
    }

    /**
     * Registers schema query 32 after the base loader; it takes the CREATOR value as its only
     * parameter.
     */
    @Override
    public final void loadSchemaQuery() {
        super.loadSchemaQuery();
        setSchemaQuery(32, "select * from MIMER.DATABANKS where CREATOR = ? order by DATABANK");
    }

    /**
     * Only delegates to the base defaults.
     */
    @Override
    public final void loadDefaults() {
        super.loadDefaults();
    }

    /**
     * The schema-names query aliases CREATOR and DATABANK to MY_SCHEMA and MY_NAME, filtered by
     * one CREATOR parameter.
     */
    @Override
    public final void loadSchemaNamesQuery() {
        super.loadSchemaNamesQuery();
        setSchemaNamesQuery(
                32,
                "select CREATOR as MY_SCHEMA, DATABANK as MY_NAME from MIMER.DATABANKS where CREATOR = ? order by DATABANK");
    }

}
