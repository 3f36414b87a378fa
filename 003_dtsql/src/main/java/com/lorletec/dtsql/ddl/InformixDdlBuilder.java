/*
 * Generates Informix SQL text for DDL on databases, tables, columns, views, indexes, triggers,
 * constraints, routines and sequences, and rewrites metadata read from Informix catalogs into the
 * model's terms. Builder methods assemble text with the editor line separator from ConfigRegistry
 * and return an empty string instead of SQL when input is null or incomplete or when the operation
 * is not supported. The metadata hooks change model objects in place: numeric type codes become
 * names through the lazily built typeNames map, and index columns get uniqueness and ASC/DESC
 * markers that createIndexSql later reads. connect opens or closes a database with Informix
 * statements before handing over to the base dialect.
 */
package com.lorletec.dtsql.ddl;

import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.Column;
import com.lorletec.dtsql.model.Constraint;
import com.lorletec.dtsql.model.Descriptor;
import com.lorletec.dtsql.model.Group;
import com.lorletec.dtsql.model.IndexColumn;
import com.lorletec.dtsql.model.NamedNode;
import com.lorletec.dtsql.model.ObjectList;
import com.lorletec.dtsql.model.Parameter;
import com.lorletec.dtsql.model.Query;
import com.lorletec.dtsql.model.Table;
import com.lorletec.dtsql.model.Table2;
import com.lorletec.dtsql.model.Trigger;

import java.sql.Connection;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Vector;

import static com.lorletec.dtsql.resources.text.Messages.typeName;
import static com.lorletec.dtsql.util.DbUtils.closeQuietly;
import static com.lorletec.dtsql.util.DbUtils.joinQualified;
import static com.lorletec.dtsql.util.DbUtils.parseBool;
import static com.lorletec.dtsql.util.DbUtils.parseIntOrDefault;

/**
 * Informix dialect: DDL statements and metadata type fixes.
 */
public final class InformixDdlBuilder extends BaseDialect
{
    /** name suffix: none */
    @Override
    public final String getNameSuffix()
    {
        return "";
    }

    /** create database */
    @Override
    public final String createDatabaseSql(ObjectList database)
    {
        // A null database name gives an empty string rather than SQL. Otherwise the name is
        // wrapped in double quotes, so for a name sales the result is CREATE DATABASE "sales".
        if (database.getDatabaseName() == null)
        {
            return "";
        }
        return new StringBuffer("CREATE DATABASE \"")
            .append(database.getDatabaseName()).append("\"")
            .toString();
    }

    /** delete database */
    @Override
    public final String dropDatabaseSql(ObjectList database)
    {
        if (database.getDatabaseName() == null)
        {
            return "";
        }
        // Builds three statements, each ending in a semicolon except the last, separated by the
        // editor line separator. The database is first selected and then closed, so no database is
        // open when DROP DATABASE runs. For sales the text is DATABASE sales; CLOSE DATABASE; DROP
        // DATABASE "sales".
        return new StringBuffer("DATABASE ")
            .append(database.getDatabaseName())
            .append(";")
            .append(ConfigRegistry.getChainedEditorOptions().getLineSeparator())
            .append("CLOSE DATABASE;")
            .append(ConfigRegistry.getChainedEditorOptions().getLineSeparator())
            .append("DROP DATABASE \"")
            .append(database.getDatabaseName())
            .append("\"")
            .toString();
    }

    /** column definition for "create table" */
    @Override
    public final String renderColumnDef(Group column)
    {
        // These three column renderers return an empty string for every input. Column DDL for this
        // dialect comes from addColumnSql, alterColumnSql, renameColumnSql and dropColumnSql.
        return "";
    }

    /** column definition for "alter table" */
    @Override
    public final String renderColumnChange(Group oldColumn, Group column)
    {
        return "";
    }

    /** delete column definition for "alter table" */
    @Override
    public final String renderColumnDrop(Group column)
    {
        return "";
    }

    /** add column; default values of the given types are quoted */
    @Override
    public final String addColumnSql(Column column, Vector quotedTypes)
    {
        // The table reference is joinQualified of the column's catalog and getName2. The column's
        // own name and type follow on an indented line after ADD.
        String sp = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer s = new StringBuffer("ALTER TABLE").append(sp)
            .append("    ")
            .append(joinQualified(column.getCatalog(), column.getName2()))
            .append(sp)
            .append("ADD")
            .append(sp)
            .append("    ")
            .append(column.getName()).append(" ")
            .append(column.getType());
        // Precision is written only when it is positive, and scale only inside it when it is also
        // positive. For decimal with precision 10 and scale 2 the text is decimal(10,2), while a
        // precision of 0 suppresses both. Length is not consulted here.
        if (column.getPrecision() > 0)
        {
            s.append("(").append(column.getPrecision());
            if (column.getScale() > 0)
            {
                s.append(",").append(column.getScale());
            }
            s.append(")");
        }
        // A default made only of whitespace is skipped. Otherwise it is trimmed and wrapped in
        // single quotes only when the type string is an element of quotedTypes, so a varchar
        // default of " abc " becomes DEFAULT 'abc' and an int default of 5 stays DEFAULT 5. The
        // match uses Vector.contains, so the type must equal an entry exactly, case included.
        if (column.getDefaultValue() != null && column.getDefaultValue().trim().length() > 0)
        {
            s.append(" DEFAULT ");
            if (quotedTypes.contains(column.getType()))
            {
                s.append("'");
            }
            s.append(column.getDefaultValue().trim());
            if (quotedTypes.contains(column.getType()))
            {
                s.append("'");
            }
        }
        // NOT NULL always comes after any DEFAULT clause.
        if (!column.isNullable())
        {
            s.append(" NOT NULL");
        }
        return s.toString();
    }

    /** alter column type */
    @Override
    public final String alterColumnSql(Column column, Column newColumn)
    {
        // A missing column object, table name (getName2) or column name on either side gives an
        // empty string.
        if (column == null || newColumn == null
            || column.getName2() == null
            || column.getName() == null || newColumn.getName() == null)
        {
            return "";
        }

        String sp = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        // The old column supplies the table and the column name, and the new column supplies only
        // the type and size, so the name itself does not change here. For a new type decimal with
        // precision 12 and scale 4 on column price, the tail reads (price  decimal ( 12, 4 )  ),
        // with the whole definition inside parentheses.
        StringBuffer s = new StringBuffer("ALTER TABLE")
            .append(sp)
            .append("    ")
            .append(joinQualified(column.getCatalog(), column.getName2()))
            .append(sp)
            .append("MODIFY")
            .append(sp)
            .append("    (")
            .append(column.getName()).append("  ")
            .append(newColumn.getType());
        // Only a positive precision adds a size; length is ignored here, unlike in createTableSql.
        if (newColumn.getPrecision() > 0)
        {
            s.append(" ( ").append(newColumn.getPrecision());
            if (newColumn.getScale() > 0)
            {
                s.append(", ").append(newColumn.getScale());
            }
            s.append(" ) ");
        }
        s.append(" ) ");
        return s.toString();
    }

    /** alter column name */
    @Override
    public final String renameColumnSql(Column column, Column newColumn)
    {
        // The same null guard as alterColumnSql applies, and an empty string results when any part
        // is missing.
        if (column == null || newColumn == null
            || column.getName2() == null
            || column.getName() == null || newColumn.getName() == null)
        {
            return "";
        }

        String sp = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        // The old column is referenced as joinQualified of its table name (getName2) and its
        // column name, not of the catalog. The new name is written bare.
        return new StringBuffer("RENAME COLUMN ")
            .append(sp)
            .append("    ")
            .append(joinQualified(column.getName2(), column.getName()))
            .append(sp)
            .append("TO ")
            .append(sp)
            .append("    ")
            .append(newColumn.getName())
            .toString();
    }

    /** drop column */
    @Override
    public final String dropColumnSql(Column column)
    {
        // Only a null column is rejected. The table reference comes from the column's catalog and
        // getName2, and the column name is written after DROP.
        if (column == null)
        {
            return "";
        }
        return new StringBuffer("ALTER TABLE ")
            .append(joinQualified(column.getCatalog(), column.getName2()))
            .append(" DROP ")
            .append(column.getName())
            .toString();
    }

    /** create table */
    @Override
    public final String createTableSql(Table2 table)
    {
        // Returns an empty string when the table, its column list or the base dialect's type map
        // is missing.
        if (table == null || table.getColumns() == null
            || getTypeMap() == null)
        {
            return "";
        }

        int j;
        Table table2 = null;
        Vector foreignKey = new Vector();
        Vector uniqueKey = new Vector();
        // The first pass sorts constraints by the kind in getSchema2, matched case-insensitively.
        // A primary key is kept in table2, and foreign keys and unique constraints are collected
        // in order. Null entries are skipped, and entries of any other kind are ignored. If
        // several entries are marked Primary Key, the last one wins.
        for (j = 0; j < table.getConstraints().size(); j++)
        {
            if (table.getConstraints().get(j) != null)
            {
                if ("Primary Key".equalsIgnoreCase(((Table) table.getConstraints().get(j)).getSchema2()))
                {
                    table2 = (Table) table.getConstraints().get(j);
                }

                if ("Foreign Key".equalsIgnoreCase(((Table) table.getConstraints().get(j)).getSchema2()))
                {
                    foreignKey.add((Table) table.getConstraints().get(j));
                }
                if ("Unique".equalsIgnoreCase(((Table) table.getConstraints().get(j)).getSchema2()))
                {
                    uniqueKey.add((Table) table.getConstraints().get(j));
                }
            }
        }

        StringBuffer s = new StringBuffer();
        String sep = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        s.append("CREATE TABLE ")
            .append(joinQualified(table.getCatalog(), table.getName2()))
            .append(" ( ")
            .append(sep);
        // The second pass writes one indented line per column: name, type, optional size, optional
        // default and NOT NULL.
        for (j = 0; j < table.getColumns().size(); j++)
        {
            Column g = (Column) table.getColumns().elementAt(j);
            s.append("  ")
                .append(g.getName()).append(" ")
                .append(g.getType());
            // A positive length wins over precision and scale. Scale is emitted only after a
            // positive precision, so a decimal with scale 0 gets its precision alone.
            if (g.getLength() > 0)
            {
                s.append(" ( ")
                    .append(g.getLength())
                    .append(" ) ");
            }
            else
            if (g.getPrecision() > 0)
            {
                s.append(" ( ")
                    .append(g.getPrecision());
                if (g.getScale() > 0)
                {
                    s.append(", ")
                        .append(g.getScale());
                }
                s.append(" ) ");
            }
            String ctor;
            // The default passes through the base dialect's quoteValue together with the column
            // type. A null or blank result adds no DEFAULT clause.
            if ((ctor = quoteValue(g.getDefaultValue(), g.getType())) != null)
            {
                if (ctor.trim().length() > 0)
                {
                    s.append(" DEFAULT ").append(ctor);
                }
            }
            if (!g.isNullable())
            {
                s.append(" NOT NULL");
            }
            // no trailing comma after the last column unless key clauses follow
            if (j == table.getColumns().size() - 1)
            {
                // The last column ends with a bare separator when no key clauses follow, and
                // otherwise with a comma and a blank line. For columns a and b with a primary key
                // on a, the body is the a line, the b line, a blank line, PRIMARY KEY ( a ) and
                // then the closing parenthesis.
                if (table2 == null && uniqueKey.size() == 0
                    && foreignKey.size() == 0)
                {
                    s.append(sep);
                }
                else
                {
                    s.append(", ").append(sep).append(sep);
                }
            }
            else
            {
                s.append(", ").append(sep);
            }

        }
        // The primary key lists the names of its Constraint entries in order. It ends with a comma
        // only when a foreign key or unique clause comes after it.
        if (table2 != null)
        {
            s.append("  PRIMARY KEY ( ");
            for (j = 0; j < table2.getColumns().size(); j++)
            {
                if (j > 0)
                {
                    s.append(", ");
                }

                s.append(((Constraint)table2.getColumns().elementAt(j)).getName());
            }
            if (uniqueKey.size() == 0 && foreignKey.size() == 0)
            {
                s.append(" ) ").append(sep);
            }
            else
            {
                s.append(" ), ").append(sep);
            }
        }
        // Each foreign key takes its referenced table from its first column, via joinQualified of
        // getOperation and getRefColumn. Each local column name is paired with getRefTable of the
        // same Constraint, so the local and referenced lists keep the same order. Foreign keys
        // that are null or have no columns are skipped.
        if (foreignKey.size() > 0)
        {
            for (j = 0; j < foreignKey.size(); j++)
            {
                Table subtable;
                if ((subtable = (Table) foreignKey.elementAt(j)) == null
                    || subtable.getColumns() == null
                    || subtable.getColumns().size() == 0)
                {
                    continue;
                }

                Constraint first = (Constraint) subtable.getColumns().elementAt(0);
                StringBuffer fkColumns = new StringBuffer("  FOREIGN KEY ( ");
                StringBuffer refTables = new StringBuffer(" REFERENCES ")
                    .append(joinQualified(first.getOperation(), first.getRefColumn())).append(" ( ");
                // first2 tracks whether a separator is due, so a null column entry does not
                // produce a doubled comma in either list.
                boolean first2 = true;
                for (int t = 0; t < subtable.getColumns().size(); t++)
                {
                    Constraint c;
                    if ((c = (Constraint) subtable.getColumns().elementAt(t)) != null)
                    {
                        if (!first2)
                        {
                            fkColumns.append(", ");
                            refTables.append(", ");
                        }
                        fkColumns.append(c.getName());
                        refTables.append(c.getRefTable());
                        first2 = false;
                    }
                }
                // Only the last foreign key, and only when no unique clause follows it, ends
                // without a trailing comma.
                if (j == foreignKey.size() - 1 && uniqueKey.size() ==0)
                {
                    s.append(fkColumns).append(" ) ")
                        .append(refTables).append(" ) ")
                        .append(sep);
                }
                else
                {
                    s.append(fkColumns).append(" ) ")
                        .append(refTables).append(" ), ")
                        .append(sep);
                }
            }
        }
        // Unique clauses come last. Their columns are joined with a plain comma, and only the
        // final clause omits the trailing comma. Unique constraints with no columns are skipped.
        if (uniqueKey.size() > 0)
        {
            for (j = 0; j < uniqueKey.size(); j++)
            {
                if (((Table)uniqueKey.elementAt(j)).getColumns() == null
                    || ((Table)uniqueKey.elementAt(j)).getColumns().size() == 0)
                {
                    continue;
                }

                s.append("  UNIQUE ( ");
                for (int k = 0; k < ((Table)uniqueKey.elementAt(j)).getColumns().size(); k++)
                {
                    if (k > 0)
                    {
                        s.append(",");
                    }
                    s.append(((Constraint)(((Table)uniqueKey
                        .elementAt(j)).getColumns()).elementAt(k)).getName());
                }
                if (j == uniqueKey.size() - 1)
                {
                    s.append(" ) ").append(sep);
                }
                else
                {
                    s.append(" ), ").append(sep);
                }
            }

        }
        // The statement closes with a parenthesis and no terminating semicolon.
        s.append(")");
        return s.toString();
    }

    /** rename table */
    @Override
    public final String renameTableSql(Table2 table, Table2 newTable)
    {
        // The old table name is qualified by its catalog, but the new name is written bare as
        // getName2 only.
        if (table == null || newTable == null)
        {
            return "";
        }
        return new StringBuffer("RENAME TABLE ")
            .append(joinQualified(table.getCatalog(), table.getName2())).append(" TO ")
            .append(newTable.getName2())
            .toString();
    }

    /** truncate table */
    @Override
    public final String truncateTableSql(Table2 table)
    {
        if (table == null)
        {
            return "";
        }
        return new StringBuilder("TRUNCATE ")
            .append(joinQualified(table.getCatalog(), table.getName2()))
            .toString();
    }

    /** delete table */
    @Override
    public final String dropTableSql(Table2 table)
    {
        if (table == null)
        {
            return "";
        }
        return new StringBuilder("DROP TABLE ")
            .append(joinQualified(table.getCatalog(), table.getName2()))
            .toString();
    }

    /** create view; a view with its own definition text returns that text */
    @Override
    public final String createViewSql(Table2 table)
    {
        if (table == null)
        {
            return "";
        }
        // When isEnabled is true, getSchema4 is returned unchanged as the complete statement.
        // Otherwise getSchema4 is taken as the query and prefixed with CREATE VIEW name AS. The
        // same field therefore holds either the whole definition or only the query, depending on
        // that flag.
        if (table.isEnabled())
        {
            return table.getSchema4();
        }
        StringBuffer s = null;
        return (s = new StringBuffer("CREATE VIEW ")
            .append(joinQualified(table.getCatalog(), table.getName2()))
            .append(" AS ")
            .append(table.getSchema4())).toString();
    }

    /** alter view: not supported */
    @Override
    public final String alterViewSql(Table2 table, Table2 newTable)
    {
        return "";
    }

    /** drop view */
    @Override
    public final String dropViewSql(Table2 table)
    {
        if (table == null)
        {
            return "";
        }
        return new StringBuilder("DROP VIEW ")
            .append(joinQualified(table.getCatalog(), table.getName2()))
            .toString();
    }

    /** create index */
    @Override
    public final String createIndexSql(NamedNode index)
    {
        // A null index or one without column entries gives an empty string.
        if (index == null || index.getChildren().size() == 0)
        {
            return "";
        }
        String sp = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer result = new StringBuffer();
        result.append("CREATE ");
        // Uniqueness is decided from the first column entry alone: if it is non-null and not
        // marked non-unique, UNIQUE is written. prepareIndexColumn sets that flag from the index
        // type code "U".
        if (index.getChildren().get(0) != null
            && !((IndexColumn)index.getChildren().get(0)).isNonUnique())
        {
            result.append("UNIQUE ");
        }
        // The index name comes from getLabel2 and the table from getName2. Both are qualified with
        // the same catalog.
        result.append("INDEX ")
            .append(joinQualified(index.getCatalog(), index.getLabel2()))
            .append(sp)
            .append("ON ")
            .append(joinQualified(index.getCatalog(), index.getName2()))
            .append(" ( ");
        boolean first = true;
        // Null column entries are skipped, and first keeps commas only between columns that were
        // written. DESC is added only when the expression equals "DESC" in any case, and ascending
        // order is left implicit. For columns a (ASC) and b (DESC) the list is ( a, b DESC ).
        for (int j = 0; j < index.getChildren().size(); j++)
        {
            if (index.getChildren().get(j) != null)
            {
                if (!first)
                {
                    result.append(", ");
                }
                result.append(((IndexColumn)index.getChildren().get(j)).getColumnName());
                String expression = ((IndexColumn)index.getChildren().get(j)).getExpression();
                if ("DESC".equalsIgnoreCase(expression))
                {
                    result.append(" DESC");
                }
                first = false;
            }
        }
        result.append(" ) ");
        return result.toString();
    }

    /** rename index */
    @Override
    public final String renameIndexSql(NamedNode index, NamedNode newIndex)
    {
        if (index == null || newIndex == null)
        {
            return "";
        }
        // The old index name is qualified by catalog, and the new name is written bare.
        return new StringBuffer("RENAME INDEX ")
            .append(joinQualified(index.getCatalog(), index.getLabel2())).append(" TO ")
            .append(newIndex.getLabel2())
            .toString();
    }

    /** drop index */
    @Override
    public final String dropIndexSql(NamedNode index)
    {
        // Requires an index name from getLabel2, which the catalog qualifies.
        if (index == null || index.getLabel2() == null)
        {
            return "";
        }
        return new StringBuilder("DROP INDEX ")
            .append(joinQualified(index.getCatalog(), index.getLabel2()))
            .toString();
    }

    /** create trigger */
    @Override
    public final String createTriggerSql(Trigger trigger)
    {
        if (trigger == null)
        {
            return "";
        }
        String sp = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        // When isEnabled is true, the stored getHint text is returned as the complete statement,
        // or an empty string if there is none. Otherwise the statement is assembled from its
        // parts.
        if (trigger.isEnabled())
        {
            if (trigger.getHint() == null)
            {
                return "";
            }
            return trigger.getHint();
        }

        StringBuffer result = new StringBuffer()
            .append("CREATE TRIGGER ")
            .append(joinQualified(trigger.getCatalog(), trigger.getText()))
            .append(sp)
            .append("     ");
        // Event items are each cast to String and joined with OR, giving for example INSERT OR
        // UPDATE. A non-String item would throw ClassCastException.
        for (int j = 0; j < trigger.getItems().size(); j++)
        {
            if (j > 0)
            {
                result.append(" OR ");
            }
            result.append((String)trigger.getItems().get(j));
        }
        // The table comes from getName2 and getPrefix follows FOR EACH. After a blank line, the
        // getLabel5 body is wrapped in parentheses.
        result.append(sp)
            .append("    ON ")
            .append(joinQualified(trigger.getCatalog(), trigger.getName2()))
            .append(sp)
            .append("     FOR EACH ")
            .append(trigger.getPrefix())
            .append(sp)
            .append(sp)
            .append("(").append(trigger.getLabel5()).append(")");
        return result.toString();
    }

    /** alter trigger: not supported */
    @Override
    public final String alterTriggerSql(Trigger trigger, Trigger newTrigger)
    {
        return "";
    }

    /** drop trigger */
    @Override
    public final String dropTriggerSql(Trigger trigger)
    {
        if (trigger == null)
        {
            return "";
        }
        // Uses the same catalog-qualified getText name that createTriggerSql wrote.
        return new StringBuffer()
            .append("DROP TRIGGER ")
            .append(joinQualified(trigger.getCatalog(), trigger.getText()))
            .toString();
    }

    /** add constraint: check, primary key, foreign key or unique */
    @Override
    public final String addConstraintSql(Table constraint)
    {
        if (constraint == null)
        {
            return "";
        }
        // The kind in getSchema2 is matched exactly, case included, unlike the case-insensitive
        // match in createTableSql. A kind that matches none of the four branches gives an empty
        // string.
        String sp = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer s = new StringBuffer();
        if ("Check".equals(constraint.getSchema2()))
        {
            // For a check, getRemarks supplies the condition text, written inside CHECK ( ... )
            // without a constraint name.
            s.append("ALTER TABLE")
                .append(sp)
                .append("    ").append(joinQualified(constraint.getCatalog(), constraint.getName2()))
                .append(sp)
                .append("ADD CONSTRAINT")
                .append(sp)
                .append("CHECK  ( ")
                .append(constraint.getRemarks())
                .append(" ) ");
            return s.toString();
        }
        if ("Primary Key".equals(constraint.getSchema2()))
        {
            // For a primary key, every column entry is cast to Constraint and its name is listed
            // in order.
            s.append("ALTER TABLE")
                .append(sp)
                .append("    ")
                .append(joinQualified(constraint.getCatalog(), constraint.getName2()))
                .append(sp)
                .append("ADD CONSTRAINT")
                .append(sp)
                .append("    PRIMARY KEY ( ");
            for (int i = 0; i < constraint.getColumns().size(); i++)
            {
                if (i > 0)
                {
                    s.append(", ");
                }
                s.append(((Constraint)constraint.getColumns().get(i)).getName());
            }
            s.append(" ) ");
            return s.toString();
        }
        if ("Foreign Key".equals(constraint.getSchema2()))
        {
            // The first column must exist because it supplies the referenced table. Without it an
            // empty string is returned.
            if (constraint.getColumns().size() == 0
                || constraint.getColumns().get(0) == null)
            {
                return "";
            }

            Constraint first = (Constraint)constraint.getColumns().get(0);
            s.append("ALTER TABLE")
                .append(sp)
                .append("    ").append(joinQualified(constraint.getCatalog(), constraint.getName2()))
                .append(sp)
                .append("ADD CONSTRAINT")
                .append(sp)
                .append("    FOREIGN KEY ( ");
            // Local names and getRefTable values are built in parallel from the same entries, as
            // in createTableSql, and the referenced list is written on its own line after the
            // local list.
            StringBuffer refTables = new StringBuffer("    REFERENCES ")
                .append(joinQualified(first.getOperation(), first.getRefColumn())).append("(");
            for (int i = 0; i < constraint.getColumns().size(); i++)
            {
                if (constraint.getColumns().get(i) != null)
                {
                    if (i > 0)
                    {
                        s.append(", ");
                        refTables.append(", ");
                    }
                    s.append(((Constraint)constraint.getColumns().get(i)).getName());
                    refTables.append(((Constraint)constraint.getColumns().get(i)).getRefTable());
                }
            }
            s.append(" ) ")
                .append(sp).append(refTables).append(" ) ");
            return s.toString();
        }
        if ("Unique".equals(constraint.getSchema2()))
        {
            // A unique constraint with no columns, or with a null first entry, gives an empty
            // string.
            if (constraint.getColumns().size() == 0
                || constraint.getColumns().get(0) == null)
            {
                return "";
            }
            s.append("ALTER TABLE")
                .append(sp)
                .append("    ").append(joinQualified(constraint.getCatalog(), constraint.getName2()))
                .append(sp)
                .append("ADD CONSTRAINT ")
                .append(sp)
                .append("    UNIQUE ( ");
            for (int i = 0; i < constraint.getColumns().size(); i++)
            {
                if (i > 0)
                {
                    s.append(", ");
                }
                s.append(((Constraint)constraint.getColumns().get(i)).getName());
            }
            s.append(" ) ");
            return s.toString();
        }
        return "";
    }

    /** drop constraint */
    @Override
    public final String dropConstraintSql(Table constraint)
    {
        if (constraint == null)
        {
            return "";
        }
        // The table is qualified by catalog, while the constraint name from getName goes to
        // joinQualified with a null qualifier. The result ends with a line separator.
        String sp = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        return new StringBuffer()
            .append("ALTER TABLE")
            .append(sp)
            .append("    ").append(joinQualified(constraint.getCatalog(), constraint.getName2()))
            .append(sp)
            .append("DROP CONSTRAINT")
            .append(sp)
            .append("    ").append(joinQualified(null, constraint.getName()))
            .append(sp)
            .toString();
    }

    /** create procedure or function; one with its own definition text returns that text */
    @Override
    public final String createFunctionSql(Query routine)
    {
        if (routine == null)
        {
            return "";
        }

        String sp = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        // When isEnabled is true, getAlias3 is returned unchanged as the full definition.
        // Otherwise a skeleton with a sample body is generated.
        if (routine.isEnabled())
        {
            return routine.getAlias3();
        }

        StringBuffer s = new StringBuffer();
        if (routine.isProcedure())
        {
            s.append("CREATE PROCEDURE ");
        }
        else
        {
            s.append("CREATE FUNCTION ");
        }
        s.append(joinQualified(routine.getCatalog(), routine.getName2()))
            .append(sp)
            .append("    ( ");
        // count increases only for non-null parameters, so separators fall only between written
        // parameters. Procedures prefix each parameter with getDirection and functions do not.
        // Only precision is written, never scale, so a procedure parameter IN qty decimal with
        // precision 8 becomes IN qty decimal ( 8 ).
        for (int j = 0, count = 0; j < routine.getItems().size(); j++)
        {
            if (routine.getItems().get(j) != null)
            {
                if (count++ > 0)
                {
                    s.append(", ");
                }
                if (routine.isProcedure())
                {
                    s.append(((Parameter)routine.getItems().get(j)).getDirection()).append(" ");
                }
                s.append(((Parameter)routine.getItems().get(j)).getName3()).append(" ")
                    .append(((Parameter)routine.getItems().get(j)).getType());
                if (((Parameter)routine.getItems().get(j)).getPrecision() > 0)
                {
                    s.append(" ( ")
                        .append(((Parameter)routine.getItems().get(j)).getPrecision())
                        .append(" ) ");
                }
            }
        }
        s.append(" ) ").append(sp);

        // The body is a fixed sample that reads from SYSTABLES. Functions also get RETURNS with
        // getOwner4 and two commented RETURN lines.
        if (routine.isProcedure())
        {
            s.append("        DEFINE a1 INTEGER;").append(sp)
                .append(sp)
                .append("        -- Procedure Body : reads data").append(sp)
                .append("        -- Sample : ").append(sp)
                .append(sp)
                .append("        SELECT COUNT(*) INTO a1 FROM SYSTABLES; ").append(sp)
                .append("    END PROCEDURE;").append(sp);
        }
        else
        {
            s.append("    RETURNS ").append(routine.getOwner4()).append(sp)
                .append("        DEFINE num   INTEGER;").append(sp)
                .append("        DEFINE str CHAR(32);").append(sp)
                .append(sp)
                .append("        -- Function Body : reads data").append(sp)
                .append("        -- Sample : ").append(sp)
                .append(sp)
                .append("        SELECT COUNT(*) INTO num FROM SYSTABLES; ").append(sp)
                .append("        SELECT OWNER INTO str    FROM SYSTABLES; ").append(sp)
                .append("        -- RETURN num;        -- (IF RETURNS : BIGINT, INTEGER").append(sp)
                .append("        -- RETURN str;        -- (IF RETURNS : CHAR,   VARCHAR").append(sp)
                .append("    END FUNCTION;").append(sp);
        }
        return s.toString();
    }

    /** alter procedure or function: not supported */
    @Override
    public final String alterFunctionSql(Query routine, Query newRoutine)
    {
        return "";
    }

    /** drop procedure or function */
    @Override
    public final String dropFunctionSql(Query routine)
    {
        if (routine == null)
        {
            return "";
        }
        // isProcedure selects the keyword, and the name is qualified by catalog in both cases.
        if (routine.isProcedure())
        {
            return new StringBuilder("DROP PROCEDURE ")
                .append(joinQualified(routine.getCatalog(), routine.getName2()))
                .toString();
        }
        return new StringBuilder("DROP FUNCTION ")
            .append(joinQualified(routine.getCatalog(), routine.getName2()))
            .toString();
    }

    /** create sequence */
    @Override
    public final String createSequenceSql(Descriptor sequence)
    {
        if (sequence == null)
        {
            return "";
        }

        // After the name line, each optional clause is added only when its field is non-null:
        // INCREMENT BY from getHint, MINVALUE from getShortName, MAXVALUE from getDescription,
        // START WITH from getCategory and CACHE from getLabel4. Values are appended as text, and
        // each clause ends with a line separator.
        StringBuffer b = new StringBuffer();
        b.append("CREATE SEQUENCE ")
            .append(joinQualified(sequence.getCatalog(), sequence.getName2()))
            .append(ConfigRegistry.getChainedEditorOptions().getLineSeparator());
        if (sequence.getHint() != null)
        {
            b.append("INCREMENT BY ").append(sequence.getHint())
                .append(ConfigRegistry.getChainedEditorOptions().getLineSeparator());
        }

        if (sequence.getShortName() != null)
        {
            b.append("MINVALUE ").append(sequence.getShortName())
                .append(ConfigRegistry.getChainedEditorOptions().getLineSeparator());
        }

        if (sequence.getDescription() != null)
        {
            b.append("MAXVALUE ").append(sequence.getDescription())
                .append(ConfigRegistry.getChainedEditorOptions().getLineSeparator());
        }

        if (sequence.getCategory() != null)
        {
            b.append("START WITH ").append(sequence.getCategory())
                .append(ConfigRegistry.getChainedEditorOptions().getLineSeparator());
        }

        if (sequence.getLabel4() != null)
        {
            b.append("CACHE ").append(sequence.getLabel4())
                .append(ConfigRegistry.getChainedEditorOptions().getLineSeparator());
        }

        // Exactly one of CYCLE or NO CYCLE, and one of ORDER or NO ORDER, is always written. The
        // choice follows parseBool of getTooltip and getKeyword.
        if (parseBool(sequence.getTooltip()))
        {
            b.append("CYCLE").append(ConfigRegistry.getChainedEditorOptions().getLineSeparator());
        }
        else
        {
            b.append("NO CYCLE").append(ConfigRegistry.getChainedEditorOptions().getLineSeparator());
        }

        if (parseBool(sequence.getKeyword()))
        {
            b.append("ORDER").append(ConfigRegistry.getChainedEditorOptions().getLineSeparator());
        }
        else
        {
            b.append("NO ORDER").append(ConfigRegistry.getChainedEditorOptions().getLineSeparator());
        }
        return b.toString();
    }

    /** alter sequence: not supported */
    @Override
    public final String alterSequenceSql(Descriptor sequence, Descriptor newSequence)
    {
        return "";
    }

    /** drop sequence */
    @Override
    public final String dropSequenceSql(Descriptor sequence)
    {
        if (sequence == null)
        {
            return "";
        }
        return new StringBuilder("DROP SEQUENCE ")
            .append(joinQualified(sequence.getCatalog(), sequence.getName2()))
            .toString();
    }

    /** index column: uniqueness from type "U", sort order from the ascending flag */
    @Override
    public final Vector prepareIndexColumn(IndexColumn column, DatabaseSession dbs)
    {
        // Changes the given column in place and returns it as the only element of a new Vector.
        // Any type other than "U", case ignored, marks the column non-unique. An expression of "f"
        // or "false" becomes DESC, and everything else, null included, becomes ASC.
        Vector vec = new Vector();
        column.setNonUnique(!"U".equalsIgnoreCase(column.getType()));
        if ("f".equalsIgnoreCase(column.getExpression())
            || "false".equalsIgnoreCase(column.getExpression()))
        {
            column.setExpression("DESC");
        }
        else
        {
            column.setExpression("ASC");
        }
        vec.add(column);
        return vec;
    }

    /** fix column types from Informix type codes */
    @Override
    public final Vector prepareColumnFlags(Connection con1, final Column column)
    {
        if (column == null)
        {
            // A null column returns null rather than a Vector.
            return null;
        }
        // The nullable flag is inverted before anything else, so each column object must pass
        // through here once; a second call would restore the value it started with.
        column.setNullable(!column.isNullable());
        if (column.getType() == null)
        {
            // Without a type code, the base dialect handles the column unchanged apart from the
            // inverted flag.
            return super.prepareColumnFlags(con1, column);
        }
        int type, remark;
        // Type and remark hold numeric codes as text and are parsed with a default of 0. A type
        // code of 0 maps to char.
        type   = parseIntOrDefault(column.getType(),   0);
        remark = parseIntOrDefault(column.getRemark(), 0);
        // After this step getType holds the name, for example decimal for code 5. The checks below
        // use that name.
        column.setType(sqlTypeName(type, remark));
        // Size fields are reset by membership of the lowercase name in the base dialect's two
        // lists. A name not in getTypesWithoutSize loses precision, length and scale. A name in it
        // but not in getTypesWithoutPrecision keeps its length and loses precision and scale. A
        // name in both lists keeps all three.
        if (!getTypesWithoutSize().contains(column.getType().trim().toLowerCase()))
        {
            column.setPrecision(0);
            column.setLength(0);
            column.setScale(0);
        }
        else
        if (!getTypesWithoutPrecision().contains(column.getType().trim().toLowerCase()))
        {
            column.setPrecision(0);
            column.setScale(0);
        }
        return super.prepareColumnFlags(con1, column);
    }

    /** fix parameter types from Informix type codes */
    @Override
    public final Vector prepareParameter(Query routine, Parameter param)
    {
        // Parameters follow the same scheme, with setTypeName storing the mapped name. getType is
        // then checked against the two lists with the same three outcomes, and the parameter is
        // returned alone in a new Vector even when it has no type.
        Vector s = new Vector();
        if (param.getType() != null)
        {
            int type, remark;
            type   = parseIntOrDefault(param.getType(),   0);
            remark = parseIntOrDefault(param.getRemark(), 0);

            param.setTypeName(sqlTypeName(type, remark));
            if (!getTypesWithoutSize().contains(param.getType().trim().toLowerCase()))
            {
                param.setPrecision(0);
                param.setLength(0);
                param.setScale(0);
            }
            else
            if (!getTypesWithoutPrecision().contains(param.getType().trim().toLowerCase()))
            {
                param.setPrecision(0);
                param.setScale(0);
            }
        }
        s.add(param);
        return s;
    }

    /** table type caption for a table type code and its subtype */
    @Override
    public final String resolveTypeName(String name, String type)
    {
        String name1 = null;
        if (name != null)
        {
            // SYNONYM in any case returns the typeName(606) caption directly, without looking at
            // the subtype.
            if ("SYNONYM".equalsIgnoreCase(name))
            {
                return typeName(606);
            }
            // Other names are looked up by their trimmed lowercase key in the base dialect's
            // tableTypeKeys. A key "t" with subtype "r" is overridden by the typeName(61) caption.
            String key = name.trim().toLowerCase();
            if (tableTypeKeys.containsKey(key))
            {
                name1 = (String) tableTypeKeys.get(key);
            }
            if (type != null)
            {
                String typeKey = type.trim().toLowerCase();
                if (typeKey.length() > 0 && "r".equalsIgnoreCase(typeKey)
                    && "t".equalsIgnoreCase(key))
                {
                    name1 = typeName(61);
                }
            }
        }
        // Anything unresolved, including a null name or a key missing from the map, falls back to
        // defaultTableTypeName.
        if (name1 == null)
        {
            return defaultTableTypeName;
        }
        return name1;
    }

    /** open or close a database on the connection */
    @Override
    public final boolean connect(Connection connection,
                                 String databaseName,
                                 boolean with)
    {
        // Returns false without touching the connection when either argument is null.
        if (connection == null || databaseName == null)
        {
            return false;
        }
        Statement statement = null;
        try
        {
            statement = connection.createStatement();
            // When with is true, "database <name>" opens the database. When it is false, "close
            // database" runs and the name is not used.
            if (with)
            {
                // open database :
                statement.executeUpdate(new StringBuilder("database ")
                                        .append(databaseName).toString());
            }
            else
            {
                // close database :
                statement.executeUpdate("close database ");
            }
        }
        catch (Exception e)
        {
            // Any failure is logged and reported as false. super.connect runs only after the
            // statement succeeded.
            ErrorLog.log(e);
            return false;
        }
        finally
        {
            // The statement is closed on both the success and the failure path.
            closeQuietly(statement, null);
        }
        super.connect(connection, databaseName, with);
        return true;
    }

    /** support batch execute */
    @Override
    public final boolean supportsBatchUpdates()
    {
        return true;
    }

    /** support save point */
    @Override
    public final boolean supportsSavepoints()
    {
        return false;
    }

    /** trigger action template */
    @Override
    public final String getTriggerActionTemplate(int type)
    {
        // The type argument is ignored, so every trigger type gets the same commented template,
        // which starts with a line separator.
        return new StringBuffer()
            .append(ConfigRegistry.getChainedEditorOptions().getLineSeparator())
            .append("  -- Triggered-action")
            .append(ConfigRegistry.getChainedEditorOptions().getLineSeparator())
            .append("  -- For example : ")
            .append(ConfigRegistry.getChainedEditorOptions().getLineSeparator())
            .append("  --     UPDATE TESTTB SET COL1 = COL1 + 1")
            .toString();
    }

    /** Informix type code to type name; code 41 is split by its extended id */
    private String sqlTypeName(int type, int remark)
    {
        // The map is built on the first call and then reused by this instance.
        if (typeNames == null)
        {
            typeNames = new HashMap();
            typeNames.put(0,  "char");
            typeNames.put(1,  "smallint");
            typeNames.put(2,  "int");
            typeNames.put(3,  "float");
            typeNames.put(4,  "smallfloat");
            typeNames.put(5,  "decimal");
            typeNames.put(6,  "serial");
            typeNames.put(7,  "date");
            typeNames.put(8,  "money");
            typeNames.put(10, "datetime");
            typeNames.put(11, "byte");
            typeNames.put(12, "text");
            typeNames.put(13, "varchar");
            typeNames.put(14, "interval");
            typeNames.put(15, "nchar");
            typeNames.put(16, "nvarchar");
            typeNames.put(17, "int8");
            typeNames.put(18, "serial8");
            typeNames.put(40, "lvarchar");
            typeNames.put(41, "blob");
            typeNames.put(52, "bigint");
            typeNames.put(53, "bigserial");
        }
        // fold codes above 256 back into the base range
        while (type > 256)
        {
            // For example, 262 folds to 6 (serial) and 258 to 2 (int). A value of exactly 256
            // stays as it is.
            type -= 256;
        }
        String name = null;
        // Code 41 is split by remark: 5 gives boolean, 11 gives clob and any other remark gives
        // blob. Codes missing from the map, such as 9 or 256, give char.
        if (typeNames.containsKey(type))
        {
            if (type == 41 && remark == 5)
            {
                name = "boolean";
            }
            else
            if (type == 41 && remark == 11)
            {
                name = "clob";
            }
            else
            name = (String) typeNames.get(type);
        }
        else
        {
            name = "char";
        }
        return name;
    }

    /**
     * Lazily built cache from code to name, null until the first sqlTypeName call. Its keys are
     * autoboxed Integers, so lookups with an int match them.
     */
    private HashMap typeNames = null;
}
