/*
 * Turns model objects (schemas, tables, columns, constraints, indexes, views, triggers, procedures
 * and sequences) into SQL statement text for one database dialect by overriding BaseDialect hooks.
 * Each generator checks its inputs and returns an empty string (null in a few places) when a
 * needed piece is missing. Otherwise it builds the statement in a StringBuffer or StringBuilder,
 * qualifies names through SqlUtils.joinQualified and takes line breaks from ConfigRegistry's
 * editor options. The one piece of state is the inherited dialectType: onConnect sets it from a
 * probe query and buildPagedSql reads it, so the probe result decides whether paged SQL is
 * produced. Two metadata hooks adjust index columns and column sizes in place before those objects
 * reach the generators.
 */
package com.lorletec.dtsql.ddl;

import com.lorletec.dtsql.dialect.BaseDialect;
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
 * Relies on BaseDialect for getDataTypes, quoteValue, getQuoteChar, getLengthTypes,
 * getPrecisionTypes and the dialectType field, none of which are defined here.
 */
public final class SolidDialect extends BaseDialect
{

    /**
     * Produces CREATE SCHEMA for the group's catalog. A null catalog returns an empty string
     * instead, since appending null to a StringBuffer would write the text "null".
     */
    @Override
    public final String renderColumnDef(Group group)
    {
        if (group.getCatalog() == null)
        {
            return "";
        }
        return new StringBuffer("CREATE SCHEMA ").append(group.getCatalog()).toString();
    }

    /**
     * Changing a schema generates no SQL in this dialect: the result is empty whatever groups are
     * passed.
     */
    @Override
    public final String renderColumnChange(Group group, Group group2)
    {
        return "";
    }

    /**
     * Mirrors renderColumnDef with DROP SCHEMA, including the empty result for a null catalog.
     */
    @Override
    public final String renderColumnDrop(Group group)
    {
        if (group.getCatalog() == null)
        {
            return "";
        }
        return new StringBuffer("DROP SCHEMA ").append(group.getCatalog()).toString();
    }

    /**
     * Emits ALTER TABLE ... ADD with a full column definition: the table is qualified from catalog
     * and getName2, then come the name, the type, an optional size, NOT NULL and DEFAULT.
     * quotedTypes holds the type names whose default needs single quotes. Vector.contains matches
     * with equals, so the type name must match exactly, case included.
     */
    @Override
    public final String createIndexSql(Column column, Vector quotedTypes)
    {
        String nl = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer buffer = new StringBuffer("ALTER TABLE").append(nl).append("    ").append(SqlUtils.joinQualified(column.getCatalog(), column.getName2())).append(nl).append("ADD").append(nl).append("    ").append(column.getName()).append(" ").append(column.getType());
        // Only precision and scale are read here, not length. Scale is written only inside a
        // positive precision, so precision 10 with scale 2 gives DECIMAL(10,2), and a scale with
        // no precision is dropped.
        if (column.getPrecision() > 0)
        {
            buffer.append("(").append(column.getPrecision());
            if (column.getScale() > 0)
            {
                buffer.append(",").append(column.getScale());
            }
            buffer.append(")");
        }
        if (!column.isNullable())
        {
            buffer.append(" NOT NULL");
        }
        // A null default, or one that is blank after trimming, writes no DEFAULT clause; otherwise
        // the trimmed text is written.
        if (column.getDefaultValue() != null && column.getDefaultValue().trim().length() > 0)
        {
            buffer.append(" DEFAULT ");
            // The same contains check runs before and after the value, so the opening and closing
            // quotes always come as a pair.
            if (quotedTypes.contains(column.getType()))
            {
                buffer.append("'");
            }
            buffer.append(column.getDefaultValue().trim());
            if (quotedTypes.contains(column.getType()))
            {
                buffer.append("'");
            }
        }
        return buffer.toString();
    }

    /**
     * The table is taken from the first column and the new name, type and size from the second.
     * Nullability and default come from neither. If any of the checked names are missing, the
     * result is empty. Example: column2 named C1 of type VARCHAR with precision 40 yields "MODIFY
     * COLUMN" then "    C1 VARCHAR ( 40 ) ".
     */
    @Override
    public final String alterColumnSql(Column column, Column column2)
    {
        if (column == null || column2 == null || column.getName2() == null || column.getName() == null || column2.getName() == null)
        {
            return "";
        }
        String nl = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer buffer = new StringBuffer("ALTER TABLE").append(nl).append("    ").append(SqlUtils.joinQualified(column.getCatalog(), column.getName2())).append(nl).append("MODIFY COLUMN").append(nl).append("    ").append(column2.getName()).append(" ").append(column2.getType());
        if (column2.getPrecision() > 0)
        {
            buffer.append(" ( ").append(column2.getPrecision());
            if (column2.getScale() > 0)
            {
                buffer.append(", ").append(column2.getScale());
            }
            buffer.append(" ) ");
        }
        return buffer.toString();
    }

    /**
     * The old name comes from the first column and the new name from the second, with a line break
     * and indentation between them after RENAME COLUMN. Null inputs or names give an empty string.
     */
    @Override
    public final String renameColumnSql(Column column, Column column2)
    {
        if (column == null || column2 == null || column.getName2() == null || column.getName() == null || column2.getName() == null)
        {
            return "";
        }
        String nl = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer buffer = new StringBuffer("ALTER TABLE ").append("    ").append(SqlUtils.joinQualified(column.getCatalog(), column.getName2())).append(nl).append(" RENAME COLUMN     ").append(column.getName()).append(nl).append("    ").append(column2.getName());
        return buffer.toString();
    }

    @Override
    public final String addColumnSql(Column column)
    {
        if (column == null)
        {
            return "";
        }
        return new StringBuffer("ALTER TABLE ").append(SqlUtils.joinQualified(column.getCatalog(), column.getName2())).append(" DROP COLUMN ").append(column.getName()).toString();
    }

    /**
     * Works in two passes: it first sorts the constraints by kind, then writes the column lines
     * followed by the PRIMARY KEY, FOREIGN KEY and UNIQUE clauses in that order. It returns empty
     * when the column list or the dialect's data types are null.
     */
    @Override
    public final String createTableSql(Table2 table2)
    {
        if (table2 == null || table2.getColumns() == null || getDataTypes() == null)
        {
            return "";
        }
        int i = 0;
        Table table = null;
        Vector foreignVec = new Vector();
        Vector uniqueVec = new Vector();
        // The constraint kind is read from getSchema2 and compared ignoring case. If several
        // primary keys are present, only the last one is kept; foreign and unique entries are kept
        // in list order. Non-null entries are cast to Table.
        for (i = 0; i < table2.getConstraints().size(); i++)
        {
            if (table2.getConstraints().get(i) == null)
            {
                continue;
            }
            if ("Primary Key".equalsIgnoreCase(((Table)table2.getConstraints().get(i)).getSchema2()))
            {
                table = (Table)table2.getConstraints().get(i);
            }
            if ("Foreign Key".equalsIgnoreCase(((Table)table2.getConstraints().get(i)).getSchema2()))
            {
                foreignVec.add((Table)table2.getConstraints().get(i));
            }
            if ("Unique".equalsIgnoreCase(((Table)table2.getConstraints().get(i)).getSchema2()))
            {
                uniqueVec.add((Table)table2.getConstraints().get(i));
            }
        }

        StringBuffer buffer = new StringBuffer();
        String nl = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        buffer.append("CREATE TABLE ").append(SqlUtils.joinQualified(table2.getCatalog(), table2.getName2())).append(" ( ").append(nl);
        // Each column line except the last ends with ", ". The last one gets a comma and a blank
        // line only when a constraint clause follows, so no comma comes before the closing
        // parenthesis. Example: columns A and B with no constraints give "  A INT, " nl "  B INT"
        // nl ")".
        for (i = 0; i < table2.getColumns().size(); i++)
        {
            Column column = (Column)table2.getColumns().elementAt(i);
            buffer.append("  ").append(column.getName()).append(" ").append(column.getType());
            // A length takes priority over precision. Scale is written only inside a positive
            // precision, so NUMERIC with precision 10 and scale 0 is
            // emitted as ( 10 ).
            if (column.getLength() > 0)
            {
                buffer.append(" ( ").append(column.getLength()).append(" ) ");
            } else
            if (column.getPrecision() > 0)
            {
                buffer.append(" ( ").append(column.getPrecision());
                if (column.getScale() > 0)
                {
                    buffer.append(", ").append(column.getScale());
                }
                buffer.append(" ) ");
            }
            if (!column.isNullable())
            {
                buffer.append(" NOT NULL");
            }
            String s;
            // quoteValue from BaseDialect formats the default according to the column type. A null
            // or blank result leaves out the DEFAULT clause.
            if ((s = quoteValue(column.getDefaultValue(), column.getType())) != null && s.trim().length() > 0)
            {
                buffer.append(" DEFAULT ").append(s);
            }
            if (i == table2.getColumns().size() - 1)
            {
                if (table == null && uniqueVec.size() == 0 && foreignVec.size() == 0)
                {
                    buffer.append(nl);
                } else
                {
                    buffer.append(", ").append(nl).append(nl);
                }
            } else
            {
                buffer.append(", ").append(nl);
            }
        }

        // The primary-key columns are Constraint entries whose names are joined with ", ". The
        // clause ends with a comma only when foreign or unique clauses follow it.
        if (table != null)
        {
            buffer.append("  PRIMARY KEY ( ");
            for (int j = 0; j < table.getColumns().size(); j++)
            {
                if (j > 0)
                {
                    buffer.append(", ");
                }
                buffer.append(((Constraint)table.getColumns().elementAt(j)).getName());
            }

            if (uniqueVec.size() == 0 && foreignVec.size() == 0)
            {
                buffer.append(" ) ").append(nl);
            } else
            {
                buffer.append(" ), ").append(nl);
            }
        }
        // Each foreign key is a Table whose columns are Constraint pairs. The referenced table is
        // qualified from the first pair's getDeleteRule and getRefColumn. Local names come from
        // getName and referenced names from getRefTable. Keys with no columns are skipped.
        if (foreignVec.size() > 0)
        {
            for (int k = 0; k < foreignVec.size(); k++)
            {
                Table table1;
                if ((table1 = (Table)foreignVec.elementAt(k)) == null || table1.getColumns() == null || table1.getColumns().size() == 0)
                {
                    continue;
                }
                Constraint constraint = (Constraint)table1.getColumns().elementAt(0);
                StringBuffer forBuf = new StringBuffer("  FOREIGN KEY ( ");
                StringBuffer refBuf = (new StringBuffer(" REFERENCES ")).append(SqlUtils.joinQualified(constraint.getDeleteRule(), constraint.getRefColumn())).append(" ( ");
                // flag is true until the first non-null pair is written. Separators therefore go
                // only between written entries, which keeps the local and referenced lists the
                // same length.
                boolean flag = true;
                for (int l = 0; l < table1.getColumns().size(); l++)
                {
                    Constraint constraint1;
                    if ((constraint1 = (Constraint)table1.getColumns().elementAt(l)) == null)
                    {
                        continue;
                    }
                    if (!flag)
                    {
                        forBuf.append(", ");
                        refBuf.append(", ");
                    }
                    forBuf.append(constraint1.getName());
                    refBuf.append(constraint1.getRefTable());
                    flag = false;
                }

                // The last foreign key ends without a comma unless unique clauses still follow.
                if (k == foreignVec.size() - 1 && uniqueVec.size() == 0)
                {
                    buffer.append(forBuf).append(" ) ").append(refBuf).append(" ) ").append(nl);
                } else
                {
                    buffer.append(forBuf).append(" ) ").append(refBuf).append(" ), ").append(nl);
                }
            }

        }
        // Unique column names are joined with a bare "," and the last unique clause closes without
        // a trailing comma. Entries with null or empty column lists are skipped.
        if (uniqueVec.size() > 0)
        {
            for (int i1 = 0; i1 < uniqueVec.size(); i1++)
            {
                if (((Table)uniqueVec.elementAt(i1)).getColumns() == null || ((Table)uniqueVec.elementAt(i1)).getColumns().size() == 0)
                {
                    continue;
                }
                buffer.append("  UNIQUE ( ");
                for (int j1 = 0; j1 < ((Table)uniqueVec.elementAt(i1)).getColumns().size(); j1++)
                {
                    if (j1 > 0)
                    {
                        buffer.append(",");
                    }
                    buffer.append(((Constraint)((Table)uniqueVec.elementAt(i1)).getColumns().elementAt(j1)).getName());
                }

                if (i1 == uniqueVec.size() - 1)
                {
                    buffer.append(" ) ").append(nl);
                } else
                {
                    buffer.append(" ), ").append(nl);
                }
            }

        }
        buffer.append(")");
        return buffer.toString();
    }

    /**
     * Renaming a table generates no SQL in this dialect.
     */
    @Override
    public final String renameTableSql(Table2 table, Table2 newTable)
    {
        return "";
    }

    @Override
    public final String dropTableSql(Table2 table2)
    {
        if (table2 == null)
        {
            return "";
        } else
        {
            return (new StringBuilder("TRUNCATE TABLE ")).append(SqlUtils.joinQualified(table2.getCatalog(), table2.getName2(), getQuoteChar())).toString();
        }
    }

    @Override
    public final String truncateTableSql(Table2 table2)
    {
        if (table2 == null)
        {
            return "";
        } else
        {
            return (new StringBuilder("DROP TABLE ")).append(SqlUtils.joinQualified(table2.getCatalog(), table2.getName2())).toString();
        }
    }
    
    /**
     * When isEnabled is true, getSchema4 is returned as the complete statement. Otherwise it is
     * treated as the query and wrapped as CREATE VIEW name AS query. A null getSchema4 gives an
     * empty string.
     */
    @Override
    public final String getDropTableSql(Table2 table2)
    {
        if (table2 == null || table2.getSchema4() == null)
        {
            return "";
        }
        if (table2.isEnabled())
        {
            return table2.getSchema4();
        }
        StringBuffer buffer;
        (buffer = new StringBuffer()).append("CREATE VIEW ").append(SqlUtils.joinQualified(table2.getCatalog(), table2.getName2())).append(" AS ").append(table2.getSchema4());
        return buffer.toString();
    }

    /**
     * Renaming a view generates no SQL in this dialect.
     */
    @Override
    public final String renameTableSqlTo(Table2 oldView, Table2 newView)
    {
        return "";
    }

    @Override
    public final String getCommentTableSql(Table2 table2)
    {
        if (table2 == null)
        {
            return "";
        } else
        {
            return (new StringBuilder("DROP VIEW ")).append(SqlUtils.joinQualified(table2.getCatalog(), table2.getName2())).toString();
        }
    }

    /**
     * Builds CREATE [UNIQUE] INDEX. Uniqueness is decided by the first child alone: isNonUnique
     * false adds UNIQUE. The index name is qualified from getLabel2 and the table from getName2,
     * both under the same catalog. There must be at least one child and a non-null label.
     */
    @Override
    public final String createViewSql(NamedNode index)
    {
        if (index == null || index.getChildren().size() == 0 || index.getLabel2() == null)
        {
            return "";
        }
        StringBuffer buffer = new StringBuffer("CREATE ");
        if (index.getChildren().get(0) != null && !((IndexColumn)index.getChildren().get(0)).isNonUnique())
        {
            buffer.append("UNIQUE ");
        }
        buffer.append("INDEX ").append(SqlUtils.joinQualified(index.getCatalog(), index.getLabel2())).append(ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append("ON ").append(SqlUtils.joinQualified(index.getCatalog(), index.getName2())).append(" (");
        boolean flag = true;
        // Null children are skipped, and flag places commas only between written columns. DESC is
        // appended when the expression equals DESC ignoring case, which matches the DESC/ASC
        // values set by prepareNullableColumn.
        for (int i = 0; i < index.getChildren().size(); i++)
        {
            if (index.getChildren().get(i) != null)
            {
                if (!flag)
                {
                    buffer.append(", ");
                }
                buffer.append(((IndexColumn)index.getChildren().get(i)).getColumnName());
                if ("DESC".equalsIgnoreCase(((IndexColumn)index.getChildren().get(i)).getExpression()))
                {
                    buffer.append(" DESC");
                }
                flag = false;
            }
        }

        buffer.append(")");
        return buffer.toString();
    }

    /**
     * Changing an index generates no SQL in this dialect.
     */
    @Override
    public final String alterViewSql(NamedNode oldIndex, NamedNode newIndex)
    {
        return "";
    }

    /**
     * Returns null rather than an empty string when the index or its label is missing, so callers
     * must check for null.
     */
    @Override
    public final String addNodeActions(NamedNode index)
    {
        if (index == null || index.getLabel2() == null)
        {
            return null;
        }
        StringBuilder stringbuilder;
        (stringbuilder = new StringBuilder("DROP INDEX ")).append(SqlUtils.joinQualified(index.getCatalog(), index.getLabel2()));
        return stringbuilder.toString();
    }

    /**
     * Builds CREATE TRIGGER. When isEnabled is true, getHint is returned as the whole statement
     * (empty if null). Otherwise the trigger name comes from getText, the table from getName2, the
     * timing from getPostfix and the events from getItems, followed by getLabel5 as the body.
     * Example: postfix BEFORE with items INSERT and UPDATE gives "    BEFORE INSERT OR UPDATE".
     */
    @Override
    public final String createProcedureSql(Trigger trigger)
    {
        if (trigger == null)
        {
            return "";
        }
        if (trigger.isEnabled())
        {
            if (trigger.getHint() == null)
            {
                return "";
            } else
            {
                return trigger.getHint();
            }
        }
        String nl = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer buffer = new StringBuffer("CREATE TRIGGER ");
        buffer.append(SqlUtils.joinQualified(trigger.getCatalog(), trigger.getText())).append(nl).append("    ON ").append(SqlUtils.joinQualified(trigger.getCatalog(), trigger.getName2())).append(nl).append("    ").append(trigger.getPostfix()).append(" ");
        // Each item is cast to String, so the event list must hold strings only.
        for (int i = 0; i < trigger.getItems().size(); i++)
        {
            if (i > 0)
            {
                buffer.append(" OR ");
            }
            buffer.append((String)trigger.getItems().get(i));
        }

        buffer.append(nl);
        buffer.append(trigger.getLabel5());
        return buffer.toString();
    }

    /**
     * Changing a trigger generates no SQL in this dialect.
     */
    @Override
    public final String alterProcedureSql(Trigger oldTrigger, Trigger newTrigger)
    {
        return "";
    }

    /**
     * Names the trigger from getText, as createProcedureSql does, so the drop targets the same
     * name the create wrote.
     */
    @Override
    public final String dropProcedureSql(Trigger trigger)
    {
        if (trigger == null)
        {
            return "";
        }
        return (new StringBuffer("DROP TRIGGER ")).append(SqlUtils.joinQualified(trigger.getCatalog(), trigger.getText())).toString();
    }

    /**
     * Builds an ALTER TABLE statement that adds one constraint, chosen by exact, case-sensitive
     * comparison of getSchema2. This is stricter than the case-insensitive test in createTableSql.
     * Any other kind returns an empty string.
     */
    @Override
    public final String createTriggerSql(Table table)
    {
        if (table == null)
        {
            return "";
        }
        String nl = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer buffer = new StringBuffer();
        // A check constraint takes its name from getName3 and its condition text from getRemarks.
        if ("Check".equals(table.getSchema2()))
        {
            buffer.append("ALTER TABLE").append(nl).append("    ").append(SqlUtils.joinQualified(table.getCatalog(), table.getName2())).append(nl).append("ADD CONSTRAINT").append(nl).append("    ").append(table.getName3()).append(nl).append("CHECK  ( ").append(table.getRemarks()).append(" ) ");
            return buffer.toString();
        }
        // The primary key is added without a constraint name; its column names are joined with ",
        // ".
        if ("Primary Key".equals(table.getSchema2()))
        {
            buffer.append("ALTER TABLE").append(nl).append("    ").append(SqlUtils.joinQualified(table.getCatalog(), table.getName2())).append(nl).append("ADD").append(nl).append("    PRIMARY KEY ( ");
            for (int i = 0; i < table.getColumns().size(); i++)
            {
                if (i > 0)
                {
                    buffer.append(", ");
                }
                buffer.append(((Constraint)table.getColumns().get(i)).getName());
            }

            buffer.append(" ) ");
            return buffer.toString();
        }
        // The referenced table is qualified from the first pair, which must be present and
        // non-null. Later null pairs are skipped; since separators depend only on j > 0, both
        // lists still get a comma before each written pair.
        if ("Foreign Key".equals(table.getSchema2()))
        {
            if (table.getColumns().size() == 0 || table.getColumns().get(0) == null)
            {
                return "";
            }
            Constraint constraint = (Constraint)table.getColumns().get(0);
            buffer.append("ALTER TABLE").append(nl).append("    ").append(SqlUtils.joinQualified(table.getCatalog(), table.getName2())).append(nl).append("ADD").append(nl).append("    FOREIGN KEY ( ");
            StringBuffer refBuf = (new StringBuffer("    REFERENCES ")).append(SqlUtils.joinQualified(constraint.getDeleteRule(), constraint.getRefColumn())).append("(");
            for (int j = 0; j < table.getColumns().size(); j++)
            {
                if (table.getColumns().get(j) == null)
                {
                    continue;
                }
                if (j > 0)
                {
                    buffer.append(", ");
                    refBuf.append(", ");
                }
                buffer.append(((Constraint)table.getColumns().get(j)).getName());
                refBuf.append(((Constraint)table.getColumns().get(j)).getRefTable());
            }

            buffer.append(" ) ").append(nl).append(refBuf).append(" ) ");
            return buffer.toString();
        }
        // A unique constraint is named from getName3, and an empty column list or a null first
        // entry returns an empty string.
        if ("Unique".equals(table.getSchema2()))
        {
            if (table.getColumns().size() == 0 || table.getColumns().get(0) == null)
            {
                return "";
            }
            buffer.append("ALTER TABLE").append(nl).append("    ").append(SqlUtils.joinQualified(table.getCatalog(), table.getName2())).append(nl).append("ADD CONSTRAINT ").append(table.getName3()).append(nl).append("    UNIQUE ( ");
            for (int k = 0; k < table.getColumns().size(); k++)
            {
                if (k > 0)
                {
                    buffer.append(", ");
                }
                buffer.append(((Constraint)table.getColumns().get(k)).getName());
            }

            buffer.append(" ) ");
            return buffer.toString();
        } else
        {
            return "";
        }
    }

    /**
     * Dropping a constraint generates no SQL in this dialect.
     */
    @Override
    public final String dropTriggerSql(Table table)
    {
        return "";
    }

    /**
     * Builds CREATE PROCEDURE with a parameter list and a body made only of comments. When
     * isEnabled is true, getAlias3 is returned as the full statement. The name is qualified with
     * the dialect's quote character. Each parameter is written as direction, name (getName3), type
     * and an optional size.
     */
    @Override
    public final String createFunctionSql(Query query)
    {
        if (query == null)
        {
            return "";
        }
        String nl = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        if (query.isEnabled())
        {
            return query.getAlias3();
        }
        StringBuffer buffer = new StringBuffer("CREATE PROCEDURE ");
        buffer.append(SqlUtils.joinQualified(query.getCatalog(), query.getName2(), getQuoteChar())).append(" ( ");
        for (int i = 0; i < query.getItems().size(); i++)
        {
            if (i > 0)
            {
                buffer.append(", ");
            }
            buffer.append(((Parameter)query.getItems().elementAt(i)).getDirection()).append(" ").append(((Parameter)query.getItems().elementAt(i)).getName3()).append(" ").append(((Parameter)query.getItems().elementAt(i)).getType());
            // Length takes priority: continue skips the precision branch. Length 20 gives
            // "VARCHAR( 20 )", and precision 8 with scale 2 gives "DECIMAL( 8, 2 )".
            if (((Parameter)query.getItems().elementAt(i)).getLength() > 0)
            {
                buffer.append("( ").append(((Parameter)query.getItems().elementAt(i)).getLength()).append(" )");
                continue;
            }
            if (((Parameter)query.getItems().elementAt(i)).getPrecision() > 0)
            {
                buffer.append("( ").append(((Parameter)query.getItems().elementAt(i)).getPrecision());
                if (((Parameter)query.getItems().elementAt(i)).getScale() > 0)
                {
                    buffer.append(", ").append(((Parameter)query.getItems().elementAt(i)).getScale());
                }
                buffer.append(" )");
            }
        }

        // The body between BEGIN and END contains only SQL comment lines, so the created procedure
        // does nothing until it is edited.
        buffer.append(" ) ").append(nl).append(nl).append("BEGIN").append(nl).append("    -- Procedure Body : reads data").append(nl).append("    -- Sample : ").append(nl).append("    --   EXEC SQL PREPARE select_curs SELECT * FROM _SYSTEM.SYS_TABLES; ").append(nl).append(nl).append("END");
        return buffer.toString();
    }

    /**
     * Changing a procedure generates no SQL in this dialect.
     */
    @Override
    public final String alterFunctionSql(Query oldFunction, Query newFunction)
    {
        return "";
    }

    /**
     * isEnabled2 chooses between DROP PROCEDURE and DROP FUNCTION. Both qualify the name with the
     * quote character, and a null name gives an empty string.
     */
    @Override
    public final String dropFunctionSql(Query query)
    {
        if (query == null || query.getName2() == null)
        {
            return "";
        }
        if (query.isEnabled2())
        {
            return (new StringBuffer("DROP PROCEDURE ")).append(SqlUtils.joinQualified(query.getCatalog(), query.getName2(), getQuoteChar())).toString();
        } else
        {
            return (new StringBuffer("DROP FUNCTION ")).append(SqlUtils.joinQualified(query.getCatalog(), query.getName2(), getQuoteChar())).toString();
        }
    }

    /**
     * Emits CREATE DENSE SEQUENCE from the descriptor's catalog and getName2. The descriptor must
     * not be null, because it is dereferenced without a check.
     */
    @Override
    public final String createSynonymSql(Descriptor descriptor)
    {
        return (new StringBuilder("CREATE DENSE SEQUENCE ")).append(SqlUtils.joinQualified(descriptor.getCatalog(), descriptor.getName2())).toString();
    }

    /**
     * Changing a sequence generates no SQL in this dialect.
     */
    @Override
    public final String alterSynonymSql(Descriptor oldSynonym, Descriptor newSynonym)
    {
        return "";
    }

    /**
     * As with createSynonymSql, a null descriptor throws NullPointerException.
     */
    @Override
    public final String dropSynonymSql(Descriptor descriptor)
    {
        return (new StringBuilder("DROP SEQUENCE ")).append(SqlUtils.joinQualified(descriptor.getCatalog(), descriptor.getName2())).toString();
    }

    /**
     * i is the first row (1-based) and j the last row, inclusive; argv is not read. The result is
     * null when s is null or the onConnect probe failed. i at or below zero becomes 1, and i > j
     * returns s unchanged. Example: i=11 and j=20 append " LIMIT 10 OFFSET 10".
     */
    @Override
    public final String buildPagedSql(String argv[], String s, int i, int j)
    {
        if (s == null || dialectType == 0)
        {
            return null;
        }
        if (i <= 0)
        {
            i = 1;
        }
        if (i > j)
        {
            return s;
        } else
        {
            return (new StringBuffer()).append(s).append(" LIMIT ").append(j - i + 1).append(" OFFSET ").append(i - 1).toString();
        }
    }

    // Probes whether the server accepts LIMIT/OFFSET paging.
    @Override
    public final void onConnect(Connection connection)
    {
        // The probe uses LIMIT and OFFSET together, so it succeeds only if both clauses are
        // accepted. On success, dialectType 1 turns on paging in buildPagedSql.
        if (JdbcMetadataReader.canExecute(connection, "select * from _system.sys_users limit 1 offset 1"))
        {
            dialectType = 1;
        } else
        {
            dialectType = 0;
        }
    }

    /**
     * Changes the index column in place and returns it alone in a new Vector; the session is not
     * read. A getName of "YES" (ignoring case) marks the column unique. An expression of "NO"
     * becomes DESC, and anything else, null included, becomes ASC.
     */
    @Override
    public final Vector prepareNullableColumn(IndexColumn indexcolumn, DatabaseSession databasesession)
    {
        Vector retVec = new Vector();
        indexcolumn.setNonUnique(!"YES".equalsIgnoreCase(indexcolumn.getName()));
        if ("NO".equalsIgnoreCase(indexcolumn.getExpression()))
        {
            indexcolumn.setExpression("DESC");
        } else
        {
            indexcolumn.setExpression("ASC");
        }
        retVec.add(indexcolumn);
        return retVec;
    }

    // Clears size attributes that the column's type does not take.
    @Override
    public final Vector prepareColumnFlags(Connection connection, Column column)
    {
        // A null column returns null without calling the base implementation.
        if (column == null)
        {
            return null;
        }
        if (column.getType() == null)
        {
            return super.prepareColumnFlags(connection, column);
        }
        // The type is trimmed and lowercased before lookup, so both type sets must hold lowercase
        // names. A type outside the length set loses precision, length and scale. A type in the
        // length set but outside the precision set keeps only its length. Example: if "integer" is
        // not in the length set, INTEGER ends with 0, 0, 0.
        if (!getLengthTypes().contains(column.getType().trim().toLowerCase()))
        {
            column.setPrecision(0);
            column.setLength(0);
            column.setScale(0);
        } else
        if (!getPrecisionTypes().contains(column.getType().trim().toLowerCase()))
        {
            column.setPrecision(0);
            column.setScale(0);
        }
        return super.prepareColumnFlags(connection, column);
    }

    /**
     * Ignores i and returns a template trigger body: BEGIN, commented sample lines, then END. A
     * line separator starts and ends the text and separates every line.
     */
    @Override
    public final String getTypeName(int i)
    {
        return (new StringBuffer()).append(ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append("BEGIN").append(ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append(ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append("  -- Triggered-action").append(ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append("  -- For example : ").append(ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append("  --     EXEC SQL PREPARE update_curs").append(ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append("  --        UPDATE TESTSCH.TESTTB SET COL1=COL1 + 1;").append(ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append(ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append("END").append(ConfigRegistry.getChainedEditorOptions().getLineSeparator()).toString();
    }

}
