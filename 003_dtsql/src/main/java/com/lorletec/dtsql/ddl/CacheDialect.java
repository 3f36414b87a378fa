/*
 * Builds SQL DDL text for a SQL dialect from the model objects: columns, tables with their
 * constraints, index nodes, triggers, and functions or procedures. Each method appends fragments
 * to a StringBuffer or StringBuilder and takes its line breaks from the separator in
 * ConfigRegistry's chained editor options. Names are qualified through SqlUtils.joinQualified with
 * the dialect's quote char, or through SqlUtils.qualifyName. Constraints are Table objects whose
 * getSchema2 holds the kind and whose columns are Constraint entries. Null arguments usually yield
 * an empty string, several overrides return an empty string unconditionally, and createTableSql
 * alters column defaults in place.
 */
package com.lorletec.dtsql.ddl;

import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.metadata.ConfigRegistry;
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

/**
 * Final subclass of BaseDialect that overrides the dialect hooks; getQuoteChar, getQuotedTypes and
 * quoteValue are inherited from the base class.
 */
public final class CacheDialect extends BaseDialect {

    /**
     * Returns an empty string whatever the group is, as renderColumnChange and renderColumnDrop
     * below also do.
     */
    @Override
    public final String renderColumnDef(Group group) {
        return "";
    }

    @Override
    public final String renderColumnChange(Group oldGroup, Group newGroup) {
        return "";
    }

    @Override
    public final String renderColumnDrop(Group group) {
        return "";
    }

    /**
     * Emits "ALTER TABLE <catalog.table> ADD <name> <type>[(p[,s])][ NOT NULL][ DEFAULT v]", where
     * the table is column.getName2() qualified by column.getCatalog(). Neither argument is
     * null-checked, so both must be non-null; quotedTypes lists the type names whose defaults are
     * wrapped in single quotes.
     */
    @Override
    public final String createIndexSql(Column column, java.util.Vector quotedTypes) {
        String s = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer buffer = (new StringBuffer("ALTER TABLE")).append(s).append("    ").append(SqlUtils.joinQualified(column.getCatalog(), column.getName2(), getQuoteChar())).append(s).append("ADD").append(s).append("    ").append(column.getName()).append(" ").append(column.getType());
        // Scale is shown only inside a positive precision, so precision 10 with scale 2 gives
        // "(10,2)", precision 10 with scale 0 gives "(10)", and precision 0 omits both.
        if (column.getPrecision() > 0) {
            buffer.append("(").append(column.getPrecision());
            if (column.getScale() > 0)
                buffer.append(",").append(column.getScale());
            buffer.append(")");
        }
        if (!column.isNullable())
            buffer.append(" NOT NULL");
        // A default that is blank after trimming is skipped. With VARCHAR in quotedTypes, a
        // default of " abc " becomes " DEFAULT 'abc'".
        if (column.getDefaultValue() != null && column.getDefaultValue().trim().length() > 0) {
            buffer.append(" DEFAULT ");
            if (quotedTypes.contains(column.getType()))
                buffer.append("'");
            buffer.append(column.getDefaultValue().trim());
            if (quotedTypes.contains(column.getType()))
                buffer.append("'");
        }
        return buffer.toString();
    }

    @Override
    public final String alterColumnSql(Column oldColumn, Column newColumn) {
        // Requires both columns, the table name and both column names; otherwise no statement is
        // produced.
        if (oldColumn == null || newColumn == null || oldColumn.getName2() == null || oldColumn.getName() == null || newColumn.getName() == null)
            return "";
        String s = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        // Keeps the old column's name and table and applies only the new column's type and
        // precision/scale. Nullability and default of the new column are not emitted, and spacing
        // differs from createIndexSql, e.g. " ( 10, 2 ) ".
        StringBuffer buffer = (new StringBuffer("ALTER TABLE")).append(s).append("    ").append(SqlUtils.joinQualified(oldColumn.getCatalog(), oldColumn.getName2(), getQuoteChar())).append(s).append("ALTER COLUMN").append(s).append("    ").append(oldColumn.getName()).append(" ").append(newColumn.getType());
        if (newColumn.getPrecision() > 0) {
            buffer.append(" ( ").append(newColumn.getPrecision());
            if (newColumn.getScale() > 0)
                buffer.append(", ").append(newColumn.getScale());
            buffer.append(" ) ");
        }
        return buffer.toString();
    }

    @Override
    public final String renameColumnSql(Column oldColumn, Column newColumn) {
        return "";
    }

    @Override
    public final String addColumnSql(Column column) {
        // Emits "ALTER TABLE <catalog.table> DROP COLUMN <name> RESTRICT" for the given column.
        if (column == null)
            return "";
        else
            return (new StringBuffer("ALTER TABLE ")).append(SqlUtils.joinQualified(column.getCatalog(), column.getName2(), getQuoteChar())).append(" DROP COLUMN ").append(column.getName()).append(" RESTRICT ").toString();
    }

    @Override
    public final String createTableSql(Table2 table2) {
        // getConstraints() is not null-checked here, so it must return a list even when the table
        // has no constraints.
        if (table2 == null || table2.getColumns() == null || getQuotedTypes() == null)
            return "";
        Table table = null;
        java.util.Vector foreignVec = new java.util.Vector();
        java.util.Vector uniqueVec = new java.util.Vector();
        // Sorts constraints by getSchema2, ignoring case. If several are marked "Primary Key", the
        // last one wins; null entries are skipped.
        for (int i = 0; i < table2.getConstraints().size(); i++)
            if (table2.getConstraints().get(i) != null) {
                if ("Primary Key".equalsIgnoreCase(((Table) table2.getConstraints().get(i)).getSchema2()))
                    table = (Table) table2.getConstraints().get(i);
                if ("Foreign Key".equalsIgnoreCase(((Table) table2.getConstraints().get(i)).getSchema2()))
                    foreignVec.add((Table) table2.getConstraints().get(i));
                if ("Unique".equalsIgnoreCase(((Table) table2.getConstraints().get(i)).getSchema2()))
                    uniqueVec.add((Table) table2.getConstraints().get(i));
            }

        StringBuffer buffer = new StringBuffer();
        String s = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        // The table header is followed by one line per column and then by the primary key, foreign
        // key and unique clauses, in that order.
        buffer.append("CREATE TABLE ").append(SqlUtils.joinQualified(table2.getCatalog(), table2.getName2(), getQuoteChar())).append(" ( ").append(s);
        // Length wins over precision: a column with length 8 gives "( 8 )", and precision and
        // scale are emitted when length is 0 and both are positive, e.g. "( 10, 2 )", and a
        // precision with scale 0 alone, e.g. "( 10 )".
        for (int j = 0; j < table2.getColumns().size(); j++) {
            Column column = (Column) table2.getColumns().elementAt(j);
            buffer.append("  ").append(column.getName()).append(" ").append(column.getType());
            if (column.getLength() > 0)
                buffer.append(" ( ").append(column.getLength()).append(" ) ");
            else if (column.getPrecision() > 0 && column.getScale() > 0)
                buffer.append(" ( ").append(column.getPrecision()).append(", ").append(column.getScale()).append(" ) ");
            else if (column.getPrecision() > 0)
                buffer.append(" ( ").append(column.getPrecision()).append(" ) ");
            if (!column.isNullable())
                buffer.append(" NOT NULL");
            // strip surrounding double quotes from defaults of quoted types
            if (table2.isEnabled() && getQuotedTypes().contains(column.getType()) && column.getDefaultValue() != null && column.getDefaultValue().startsWith("\"") && column.getDefaultValue().endsWith("\""))
                column.setDefaultValue(column.getDefaultValue().substring(1, column.getDefaultValue().length() - 1));
            // quoteValue is the base class's formatting of the default for this type. Because the
            // quote-stripping above mutates the caller's Column, a second call strips one more
            // layer of surrounding double quotes.
            String defaultValue;
            if ((defaultValue = quoteValue(column.getDefaultValue(), column.getType())) != null && defaultValue.trim().length() > 0)
                buffer.append(" DEFAULT ").append(defaultValue);
            // The last column ends with only a line break when no constraint clause follows;
            // otherwise a comma and a blank line separate columns from constraints. For example,
            // columns id and name with a key on id render as "  name VARCHAR ( 8 ) , " then an
            // empty line then "  PRIMARY KEY ( id ) ".
            if (j == table2.getColumns().size() - 1) {
                if (table == null && uniqueVec.size() == 0 && foreignVec.size() == 0)
                    buffer.append(s);
                else
                    buffer.append(", ").append(s).append(s);
            } else {
                buffer.append(", ").append(s);
            }
        }

        if (table != null) {
            buffer.append("  PRIMARY KEY ( ");
            // Key column names come from each Constraint entry's getName, joined by ", ".
            for (int k = 0; k < table.getColumns().size(); k++) {
                if (k > 0)
                    buffer.append(", ");
                buffer.append(((Constraint) table.getColumns().elementAt(k)).getName());
            }

            // The primary key clause takes a trailing comma only when foreign key or unique
            // clauses follow it.
            if (uniqueVec.size() == 0 && foreignVec.size() == 0)
                buffer.append(" ) ").append(s);
            else
                buffer.append(" ), ").append(s);
        }
        if (foreignVec.size() > 0) {
            for (int l = 0; l < foreignVec.size(); l++) {
                Table table1;
                // A null foreign key or one with no columns produces no clause.
                if ((table1 = (Table) foreignVec.elementAt(l)) != null && table1.getColumns() != null && table1.getColumns().size() != 0) {
                    Constraint _constraint = (Constraint) table1.getColumns().elementAt(0);
                    StringBuffer forBuf = new StringBuffer("  FOREIGN KEY ( ");
                    // The referenced table is qualified from the first entry's getDeleteRule and
                    // getRefColumn. Each entry then contributes its getName to the local list and
                    // its getRefTable to the referenced list, pairing them by position.
                    StringBuffer refBuf = (new StringBuffer(" REFERENCES ")).append(SqlUtils.joinQualified(_constraint.getDeleteRule(), _constraint.getRefColumn(), getQuoteChar())).append(" ( ");
                    boolean flag = true;
                    for (int i1 = 0; i1 < table1.getColumns().size(); i1++) {
                        Constraint constraint;
                        if ((constraint = (Constraint) table1.getColumns().elementAt(i1)) != null) {
                            if (!flag) {
                                forBuf.append(", ");
                                refBuf.append(", ");
                            }
                            forBuf.append(constraint.getName());
                            refBuf.append(constraint.getRefTable());
                            flag = false;
                        }
                    }

                    // Only the last foreign key, and only when no unique clause follows, is
                    // written without a trailing comma.
                    if (l == foreignVec.size() - 1 && uniqueVec.size() == 0)
                        buffer.append(forBuf).append(" ) ").append(refBuf).append(" ) ").append(s);
                    else
                        buffer.append(forBuf).append(" ) ").append(refBuf).append(" ), ").append(s);
                }
            }

        }
        if (uniqueVec.size() > 0) {
            for (int j1 = 0; j1 < uniqueVec.size(); j1++) {
                // Unique constraints with a null or empty column list are skipped. Unlike the
                // other lists, their names are joined with "," and no space.
                if (((Table) uniqueVec.elementAt(j1)).getColumns() == null || ((Table) uniqueVec.elementAt(j1)).getColumns().size() == 0)
                    continue;
                buffer.append("  UNIQUE ( ");
                for (int k1 = 0; k1 < ((Table) uniqueVec.elementAt(j1)).getColumns().size(); k1++) {
                    if (k1 > 0)
                        buffer.append(",");
                    buffer.append(((Constraint) ((Table) uniqueVec.elementAt(j1)).getColumns().elementAt(k1)).getName());
                }

                if (j1 == uniqueVec.size() - 1)
                    buffer.append(" ) ").append(s);
                else
                    buffer.append(" ), ").append(s);
            }

        }
        // Closes the column and constraint list opened in the header.
        buffer.append(")");
        return buffer.toString();
    }

    @Override
    public final String renameTableSql(Table2 table, Table2 newTable) {
        return "";
    }

    @Override
    public final String dropTableSql(Table2 table2) {
        // Emits "DELETE FROM <catalog.table>", which removes rows but keeps the table.
        if (table2 == null)
            return "";
        else
            return (new StringBuilder("DELETE FROM ")).append(SqlUtils.joinQualified(table2.getCatalog(), table2.getName2(), getQuoteChar())).toString();
    }

    @Override
    public final String truncateTableSql(Table2 table2) {
        // Emits "DROP TABLE <catalog.table>".
        if (table2 == null)
            return "";
        else
            return (new StringBuilder("DROP TABLE ")).append(SqlUtils.joinQualified(table2.getCatalog(), table2.getName2(), getQuoteChar())).toString();
    }

    @Override
    public final String getDropTableSql(Table2 table2) {
        // Emits "CREATE VIEW <catalog.name> AS " followed by the text from getSchema4(), used
        // verbatim as the view query.
        if (table2 == null)
            return "";
        StringBuffer buffer;
        return (buffer = (new StringBuffer("CREATE VIEW ")).append(SqlUtils.joinQualified(table2.getCatalog(), table2.getName2(), getQuoteChar())).append(" AS ").append(table2.getSchema4())).toString();
    }

    @Override
    public final String renameTableSqlTo(Table2 oldView, Table2 newView) {
        return "";
    }

    @Override
    public final String getCommentTableSql(Table2 table2) {
        // Emits "DROP VIEW <catalog.name>".
        if (table2 == null)
            return "";
        else
            return (new StringBuilder("DROP VIEW ")).append(SqlUtils.joinQualified(table2.getCatalog(), table2.getName2(), getQuoteChar())).toString();
    }

    @Override
    public final String createViewSql(NamedNode namednode) {
        // Produces nothing when there are no children. Each child is an IndexColumn, and names
        // here go through qualifyName rather than the quoted joinQualified.
        if (namednode == null || namednode.getChildren().size() == 0)
            return "";
        String s = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer buffer;
        (buffer = new StringBuffer()).append("CREATE ");
        // Uniqueness is read from the first child alone. If that child is null, the index is
        // written as non-unique.
        if (namednode.getChildren().get(0) != null && !((IndexColumn) namednode.getChildren().get(0)).isNonUnique())
            buffer.append("UNIQUE ");
        // getLabel2 is the index name and getName2 is the table, each qualified with the node's
        // catalog.
        buffer.append("INDEX ").append(SqlUtils.qualifyName(namednode.getCatalog(), namednode.getLabel2())).append(s).append("ON ").append(SqlUtils.qualifyName(namednode.getCatalog(), namednode.getName2())).append(" ( ");
        boolean flag = true;
        // Null children are skipped, and the flag keeps commas only between emitted columns. A
        // child whose getExpression is "desc" in any case gets " DESC", e.g. "( a, b DESC )".
        for (int i = 0; i < namednode.getChildren().size(); i++)
            if (namednode.getChildren().get(i) != null) {
                if (!flag)
                    buffer.append(", ");
                buffer.append(((IndexColumn) namednode.getChildren().get(i)).getColumnName());
                if ("DESC".equalsIgnoreCase(((IndexColumn) namednode.getChildren().get(i)).getExpression()))
                    buffer.append(" DESC");
                flag = false;
            }

        buffer.append(" ) ");
        return buffer.toString();
    }

    @Override
    public final String alterViewSql(NamedNode oldIndex, NamedNode newIndex) {
        return "";
    }

    @Override
    public final String addNodeActions(NamedNode namednode) {
        // Needs the index name from getLabel2. Emits "DROP INDEX <index> ON TABLE <table>" with
        // both names quoted.
        if (namednode == null || namednode.getLabel2() == null)
            return "";
        else
            return (new StringBuilder("DROP INDEX ")).append(SqlUtils.joinQualified(namednode.getCatalog(), namednode.getLabel2(), getQuoteChar())).append(" ON TABLE ").append(SqlUtils.joinQualified(namednode.getCatalog(), namednode.getName2(), getQuoteChar())).toString();
    }

    @Override
    public final String createProcedureSql(Trigger trigger) {
        if (trigger == null)
            return "";
        String s = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        // An enabled trigger returns its stored getHint text as the whole statement, or an empty
        // string when there is none. Only a disabled trigger is composed from parts.
        if (trigger.isEnabled())
            if (trigger.getHint() == null)
                return "";
            else
                return trigger.getHint();
        // The trigger name comes from getText and the timing word from getPostfix. Events in
        // getItems are joined by " OR ", so ["INSERT", "UPDATE"] gives "INSERT OR UPDATE". The
        // table from getName2 follows "ON", and after a blank line comes the body from getLabel5.
        StringBuffer buffer = (new StringBuffer("CREATE TRIGGER ")).append(SqlUtils.joinQualified(trigger.getCatalog(), trigger.getText(), getQuoteChar())).append(s).append("    ").append(trigger.getPostfix()).append(" ");
        for (int i = 0; i < trigger.getItems().size(); i++) {
            if (i > 0)
                buffer.append(" OR ");
            buffer.append((String) trigger.getItems().get(i));
        }

        buffer.append(s);
        buffer.append("    ON ").append(SqlUtils.joinQualified(trigger.getCatalog(), trigger.getName2(), getQuoteChar())).append(s).append(s).append(trigger.getLabel5());
        return buffer.toString();
    }

    @Override
    public final String alterProcedureSql(Trigger oldTrigger, Trigger newTrigger) {
        return "";
    }

    @Override
    public final String dropProcedureSql(Trigger trigger) {
        // Emits "DROP TRIGGER <catalog.name>" using the same getText name that createProcedureSql
        // writes.
        if (trigger == null || trigger.getText() == null)
            return "";
        else
            return (new StringBuilder("DROP TRIGGER ")).append(SqlUtils.joinQualified(trigger.getCatalog(), trigger.getText(), getQuoteChar())).toString();
    }

    /**
     * Emits an ALTER TABLE that adds one constraint, choosing by the exact, case-sensitive
     * getSchema2 value. Any kind other than Check, Primary Key, Foreign Key or Unique yields an
     * empty string.
     */
    @Override
    public final String createTriggerSql(Table table) {
        if (table == null)
            return "";
        String s = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer buffer = new StringBuffer();
        // A Check constraint uses getName as the constraint name and getRemarks as the condition
        // inside "CHECK  ( ... )".
        if ("Check".equals(table.getSchema2()))
            return buffer.append("ALTER TABLE").append(s).append("    ").append(SqlUtils.qualifyName(table.getCatalog(), table.getName2())).append(s).append("ADD CONSTRAINT").append(s).append("    ").append(table.getName()).append(s).append("CHECK  ( ").append(table.getRemarks()).append(" ) ").toString();
        if ("Primary Key".equals(table.getSchema2())) {
            // The primary key is added without a constraint name; the key columns are the getName
            // of each Constraint entry.
            buffer.append("ALTER TABLE").append(s).append("    ").append(SqlUtils.qualifyName(table.getCatalog(), table.getName2())).append(s).append("ADD").append(s).append("    PRIMARY KEY ( ");
            for (int i = 0; i < table.getColumns().size(); i++) {
                if (i > 0)
                    buffer.append(", ");
                buffer.append(((Constraint) table.getColumns().get(i)).getName());
            }

            buffer.append(" ) ");
            return buffer.toString();
        }
        if ("Foreign Key".equals(table.getSchema2())) {
            // A foreign key needs a non-null first entry because the referenced table is qualified
            // from that entry's getDeleteRule and getRefColumn.
            if (table.getColumns().size() == 0 || table.getColumns().get(0) == null)
                return "";
            Constraint constraint = (Constraint) table.getColumns().get(0);
            buffer.append("ALTER TABLE").append(s).append("    ").append(SqlUtils.qualifyName(table.getCatalog(), table.getName2())).append(s).append("ADD").append(s).append("    FOREIGN KEY ( ");
            StringBuffer refBuf = (new StringBuffer("    REFERENCES ")).append(SqlUtils.qualifyName(constraint.getDeleteRule(), constraint.getRefColumn())).append("(");
            // Later null entries are skipped. Each remaining entry adds its getName locally and
            // its getRefTable to the REFERENCES list in the same position.
            for (int j = 0; j < table.getColumns().size(); j++) {
                if (table.getColumns().get(j) == null)
                    continue;
                if (j > 0) {
                    buffer.append(", ");
                    refBuf.append(", ");
                }
                buffer.append(((Constraint) table.getColumns().get(j)).getName());
                refBuf.append(((Constraint) table.getColumns().get(j)).getRefTable());
            }

            buffer.append(" ) ").append(s).append(refBuf).append(" ) ");
            return buffer.toString();
        }
        if ("Unique".equals(table.getSchema2())) {
            if (table.getColumns().size() == 0 || table.getColumns().get(0) == null)
                return "";
            // Unlike the primary key, the unique constraint is added under its getName.
            buffer.append("ALTER TABLE").append(s).append("    ").append(SqlUtils.qualifyName(table.getCatalog(), table.getName2())).append(s).append("ADD CONSTRAINT ").append(table.getName()).append(s).append("    UNIQUE ( ");
            for (int k = 0; k < table.getColumns().size(); k++) {
                if (k > 0)
                    buffer.append(", ");
                buffer.append(((Constraint) table.getColumns().get(k)).getName());
            }

            buffer.append(" ) ");
            return buffer.toString();
        } else {
            return "";
        }
    }

    @Override
    public final String dropTriggerSql(Table table) {
        if (table == null)
            return "";
        String s = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        // A primary key is removed with "DROP PRIMARY KEY" and a foreign key with "DROP FOREIGN
        // KEY <name>". Every other kind, including Check and Unique, falls to "DROP CONSTRAINT
        // <name>".
        if ("Primary Key".equals(table.getSchema2()))
            return (new StringBuffer("ALTER TABLE ")).append("    ").append(SqlUtils.qualifyName(table.getCatalog(), table.getName2())).append(s).append(" DROP PRIMARY KEY").toString();
        if ("Foreign Key".equals(table.getSchema2()))
            return (new StringBuffer("ALTER TABLE ")).append("    ").append(SqlUtils.qualifyName(table.getCatalog(), table.getName2())).append(s).append(" DROP FOREIGN KEY     ").append(table.getName()).append(s).toString();
        else
            return (new StringBuffer("ALTER TABLE")).append(s).append("    ").append(SqlUtils.qualifyName(table.getCatalog(), table.getName2())).append(s).append("DROP CONSTRAINT").append(s).append("    ").append(table.getName()).append(s).toString();
    }

    @Override
    public final String createFunctionSql(Query query) {
        if (query == null)
            return "";
        // An enabled query returns its stored getAlias3 text as the statement. Otherwise
        // isEnabled2 selects a procedure rather than a function.
        if (query.isEnabled())
            return query.getAlias3();
        String s = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer buffer = new StringBuffer();
        if (query.isEnabled2())
            buffer.append("CREATE PROCEDURE ");
        else
            buffer.append("CREATE FUNCTION ");
        buffer.append(SqlUtils.joinQualified(query.getCatalog(), query.getName2(), getQuoteChar())).append(s).append("    ( ");
        // i counts only the parameters actually written, so commas stay correct when null items
        // are skipped.
        int i = 0;
        for (int j = 0; j < query.getItems().size(); j++) {
            if (query.getItems().get(j) == null)
                continue;
            if (i++ > 0)
                buffer.append(", ");
            // Only procedure parameters carry a direction prefix. For example, IN a INTEGER and
            // OUT b VARCHAR with precision 20 give "( IN a INTEGER, OUT b VARCHAR ( 20 )  ) ".
            if (query.isEnabled2())
                buffer.append(((Parameter) query.getItems().get(j)).getDirection()).append(" ");
            buffer.append(((Parameter) query.getItems().get(j)).getName3()).append(" ").append(((Parameter) query.getItems().get(j)).getType());
            if (((Parameter) query.getItems().get(j)).getPrecision() > 0)
                buffer.append(" ( ").append(((Parameter) query.getItems().get(j)).getPrecision()).append(" ) ");
        }

        buffer.append(" ) ").append(s);
        // A procedure gets a BEGIN/END body holding commented sample SQL. A function gets "RETURNS
        // <getOwner4>", "LANGUAGE OBJECTSCRIPT" and a brace block of commented samples.
        if (query.isEnabled2())
            buffer.append("    BEGIN").append(s).append(s).append("        -- Procedure Body : reads data").append(s).append("        -- Sample : ").append(s).append("        --          :Salary  is from IN parameter ").append(s).append(s).append("        UPDATE \"Sample\".\"Employee\" SET Salary = :Salary + 100 ; ").append(s).append(s).append("    END").append(s);
        else
            buffer.append("    RETURNS ").append(query.getOwner4()).append(s).append("    LANGUAGE OBJECTSCRIPT").append(s).append("    {").append(s).append(s).append("        NEW %ROWCOUNT").append(s).append("        // Function Body : reads data").append(s).append("        // Sample : ").append(s).append(s).append(s).append("        // if returns : BIGINT, INTEGER").append(s).append("        //    &sql(SELECT * FROM \"Sample\".\"Person\")").append(s).append("        //    QUIT %ROWCOUNT").append(s).append(s).append("        // if returns : CHAR,   VARCHAR").append(s).append("        //    &sql(SELECT * FROM \"Sample\".\"Person\" WHERE ID = 1 )").append(s).append("        //    QUIT \"Return String\"").append(s).append(s).append("    }").append(s);
        return buffer.toString();
    }

    @Override
    public final String alterFunctionSql(Query oldFunction, Query newFunction) {
        return "";
    }

    @Override
    public final String dropFunctionSql(Query query) {
        if (query == null)
            return "";
        // Picks DROP PROCEDURE or DROP FUNCTION with the same isEnabled2 test that
        // createFunctionSql uses.
        if (query.isEnabled2())
            return (new StringBuilder("DROP PROCEDURE ")).append(SqlUtils.joinQualified(query.getCatalog(), query.getName2(), getQuoteChar())).toString();
        else
            return (new StringBuilder("DROP FUNCTION ")).append(SqlUtils.joinQualified(query.getCatalog(), query.getName2(), getQuoteChar())).toString();
    }

    /**
     * All three synonym operations return an empty string.
     */
    @Override
    public final String createSynonymSql(Descriptor descriptor) {
        return "";
    }

    @Override
    public final String alterSynonymSql(Descriptor oldSynonym, Descriptor newSynonym) {
        return "";
    }

    @Override
    public final String dropSynonymSql(Descriptor descriptor) {
        return "";
    }

    @Override
    public final String getTypeName(int i) {
        // Ignores i and returns a fixed "LANGUAGE SQL" BEGIN/END template containing a commented
        // sample statement. The line separator is fetched again from the options for each line
        // break.
        return (new StringBuffer("LANGUAGE SQL")).append(ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append("BEGIN").append(ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append(ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append("  -- Triggered-action").append(ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append("  -- For example : ").append(ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append("  --     UPDATE \"ZENTest\".\"TESTTB\" SET COL1 = COL1 + 1;").append(ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append(ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append("END").append(ConfigRegistry.getChainedEditorOptions().getLineSeparator()).toString();
    }
}
