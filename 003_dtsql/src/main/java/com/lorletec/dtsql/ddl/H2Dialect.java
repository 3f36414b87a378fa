/*
 * Builds H2 SQL text from the metadata objects: DDL for schemas, tables, columns, views, indexes,
 * triggers, constraints, aliases and sequences, plus paged queries and EXPLAIN statements. It also
 * drives the browser's node tabs for H2 objects. Most builders return an empty string when a
 * required argument or name is null, so callers can treat "" as nothing to run. Most statements
 * take their line breaks from the editor options' line separator and qualify object names through
 * SqlUtils.joinQualified with the dialect's identifier quote. onConnect sets the inherited
 * dialectType, which buildPagedSql checks before it adds LIMIT/OFFSET.
 */
package com.lorletec.dtsql.ddl;

import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.db.meta.AliasInfo;
import com.lorletec.dtsql.db.meta.ColumnInfo;
import com.lorletec.dtsql.db.meta.ConstraintColumnInfo;
import com.lorletec.dtsql.db.meta.ConstraintInfo;
import com.lorletec.dtsql.db.meta.IndexColumnInfo;
import com.lorletec.dtsql.db.meta.IndexInfo;
import com.lorletec.dtsql.db.meta.SchemaInfo;
import com.lorletec.dtsql.db.meta.SequenceInfo;
import com.lorletec.dtsql.db.meta.TableInfo;
import com.lorletec.dtsql.db.meta.TriggerInfo;
import com.lorletec.dtsql.db.ConnectionUtils;
import com.lorletec.dtsql.db.MetaContext;
import com.lorletec.dtsql.util.SqlUtils;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.ui.node.NodeTabbedPane;
import com.lorletec.dtsql.resources.Messages;

import java.sql.Connection;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Every method overrides a BaseDialect hook; dialectType, quoteValue and the node-action helpers
 * used below are inherited rather than declared here.
 */
public final class H2Dialect extends BaseDialect {

    @Override
    public final String createSchemaSql(SchemaInfo schema) {
        // Schema names come from getCatalog and are wrapped in double quotes, so catalog app gives
        // CREATE SCHEMA "app"; a null catalog yields "".
        return schema.getCatalog() == null ? "" : (new StringBuffer("CREATE SCHEMA \"")).append(schema.getCatalog()).append("\"").toString();
    }

    @Override
    public final String renameSchemaSql(SchemaInfo oldSchema, SchemaInfo newSchema) {
        // Both schemas and both catalog names must be non-null, otherwise "" is returned; renaming
        // a to b gives ALTER SCHEMA "a" RENAME TO "b".
        return oldSchema != null && oldSchema.getCatalog() != null && newSchema != null && newSchema.getCatalog() != null ? (new StringBuffer("ALTER SCHEMA \"")).append(oldSchema.getCatalog()).append("\" RENAME TO \"").append(newSchema.getCatalog()).append("\"").toString() : "";
    }

    @Override
    public final String dropSchemaSql(SchemaInfo schema) {
        return schema.getCatalog() == null ? "" : (new StringBuffer("DROP SCHEMA \"")).append(schema.getCatalog()).append("\"").toString();
    }

    /**
     * Line breaks here are a fixed CRLF rather than the editor separator, and getLength is not
     * consulted. Precision is written only when positive, and scale only inside that when it is
     * also positive. For example, DECIMAL with precision 10 and scale 2 gives DECIMAL(10,2), while
     * scale 0 gives DECIMAL(10).
     */
    @Override
    public final String addColumnSql(ColumnInfo column, Vector quotedTypes) {
        StringBuffer sql = (new StringBuffer("ALTER TABLE\r\n")).append("    ").append(SqlUtils.joinQualified(column.getCatalog(), column.getObjectName()));
        sql.append("\r\nADD\r\n").append("    ").append(column.getName()).append(" ").append(column.getType());
        if (column.getPrecision() > 0) {
            sql = sql.append("(").append(column.getPrecision());
            if (column.getScale() > 0) {
                sql.append(",").append(column.getScale());
            }

            sql.append(")");
        }

        if (!column.isNullable()) {
            sql.append(" NOT NULL");
        }

        // A default made only of whitespace counts as no default, because the value is trimmed
        // before the length test.
        if (column.getDefaultValue() != null && column.getDefaultValue().trim().length() > 0) {
            sql.append(" DEFAULT ");
            // The default is wrapped in single quotes only when the column's type string is
            // present in quotedTypes; the trimmed value itself is appended as given.
            if (quotedTypes.contains(column.getType())) {
                sql.append("'");
            }

            sql.append(column.getDefaultValue().trim());
            if (quotedTypes.contains(column.getType())) {
                sql.append("'");
            }
        }

        return sql.toString();
    }

    /**
     * Only the new column's type, precision and scale are emitted; nullability and defaults are
     * not part of this statement. A new VARCHAR with precision 50 ends with "VARCHAR ( 50 ) ". If
     * either column, the table name or either column name is null, the result is "".
     */
    @Override
    public final String alterColumnSql(ColumnInfo oldColumn, ColumnInfo newColumn) {
        if (oldColumn != null && newColumn != null && oldColumn.getObjectName() != null && oldColumn.getName() != null && newColumn.getName() != null) {
            String lineSeparator = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
            StringBuffer sql = (new StringBuffer("ALTER TABLE")).append(lineSeparator).append("    ").append(SqlUtils.joinQualified(oldColumn.getCatalog(), oldColumn.getObjectName()));
            StringBuffer alterClause = (sql).append(lineSeparator).append("ALTER COLUMN").append(lineSeparator).append("    ").append(oldColumn.getName());
            sql = alterClause.append(lineSeparator).append("TYPE ").append(lineSeparator).append("    ").append(newColumn.getType());
            if (newColumn.getPrecision() > 0) {
                sql.append(" ( ").append(newColumn.getPrecision());
                if (newColumn.getScale() > 0) {
                    sql.append(", ").append(newColumn.getScale());
                }

                sql.append(" ) ");
            }

            return sql.toString();
        } else {
            return "";
        }
    }

    @Override
    public final String renameColumnSql(ColumnInfo oldColumn, ColumnInfo newColumn) {
        // The same null checks as alterColumnSql guard this; the table is qualified from the old
        // column, and the new column contributes only its name.
        if (oldColumn != null && newColumn != null && oldColumn.getObjectName() != null && oldColumn.getName() != null && newColumn.getName() != null) {
            String lineSeparator = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
            return (new StringBuffer("ALTER TABLE ")).append(lineSeparator).append("    ").append(SqlUtils.joinQualified(oldColumn.getCatalog(), oldColumn.getObjectName())).append(lineSeparator).append(" RENAME COLUMN ").append(lineSeparator).append("    ").append(oldColumn.getName()).append(lineSeparator).append(" TO ").append(lineSeparator).append("    ").append(newColumn.getName()).toString();
        } else {
            return "";
        }
    }

    @Override
    public final String dropColumnSql(ColumnInfo column) {
        // Only the column itself is null-checked; the column name is appended unqualified after
        // DROP COLUMN.
        return column == null ? "" : (new StringBuffer("ALTER TABLE ")).append(SqlUtils.joinQualified(column.getCatalog(), column.getObjectName())).append(" DROP COLUMN ").append(column.getName()).toString();
    }

    /**
     * Builds a single CREATE TABLE statement in a fixed order: column definitions, then the
     * primary key, then the foreign keys, then the unique keys. Each section decides whether it
     * needs a trailing comma from whether later sections are non-empty. The result is "" unless
     * the table, its column list and getDatabaseInfo() are all non-null.
     */
    @Override
    public final String createTableSql(TableInfo table) {
        if (table != null && table.getColumns() != null && this.getDatabaseInfo() != null) {
            ConstraintInfo primaryKey = null;
            Vector foreignKeys = new Vector();
            Vector uniqueKeys = new Vector();

            // Constraint types are matched case-insensitively; null entries are skipped, other
            // types such as Check are ignored, and if several primary keys appear, the last one
            // wins.
            for(int index = 0; index < table.getConstraints().size(); ++index) {
                if (table.getConstraints().get(index) != null) {
                    if ("Primary Key".equalsIgnoreCase(((ConstraintInfo)table.getConstraints().get(index)).getConstraintType())) {
                        primaryKey = (ConstraintInfo)table.getConstraints().get(index);
                    }

                    if ("Foreign Key".equalsIgnoreCase(((ConstraintInfo)table.getConstraints().get(index)).getConstraintType())) {
                        foreignKeys.add((ConstraintInfo)table.getConstraints().get(index));
                    }

                    if ("Unique".equalsIgnoreCase(((ConstraintInfo)table.getConstraints().get(index)).getConstraintType())) {
                        uniqueKeys.add((ConstraintInfo)table.getConstraints().get(index));
                    }
                }
            }

            StringBuffer sql = new StringBuffer();
            String lineSeparator = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
            // Only the table name goes through the identifier quote; column names and types are
            // appended exactly as stored.
            sql.append("CREATE TABLE ").append(SqlUtils.joinQualified(table.getCatalog(), table.getObjectName(), this.getIdentifierQuote())).append(" ( ").append(lineSeparator);

            ColumnInfo column;
            for(int columnIndex = 0; columnIndex < table.getColumns().size(); ++columnIndex) {
                column = (ColumnInfo)table.getColumns().elementAt(columnIndex);
                sql.append("  ").append(column.getName()).append(" ").append(column.getType());
                // Length takes priority. Otherwise precision is written, with the scale only when
                // it is positive.
                if (column.getLength() > 0) {
                    sql.append(" ( ").append(column.getLength()).append(" ) ");
                } else if (column.getPrecision() > 0) {
                    // For example, NUMERIC with precision 10 and scale 0 writes " ( 10 ) ", and
                    // scale 3 writes " ( 10, 3 ) ".
                    sql.append(" ( ").append(column.getPrecision());
                    if (column.getScale() > 0) {
                        sql.append(", ").append(column.getScale());
                    }

                    sql.append(" ) ");
                }

                if (!column.isNullable()) {
                    sql.append(" NOT NULL");
                }

                String defaultValue = null;
                // When the table is enabled, the stored default is used verbatim; otherwise it is
                // first passed through the inherited quoteValue together with the column type.
                if (table.isEnabled()) {
                    defaultValue = column.getDefaultValue();
                } else {
                    defaultValue = quoteValue(column.getDefaultValue(), column.getType());
                }

                if (defaultValue != null && defaultValue.trim().length() > 0) {
                    sql.append(" DEFAULT ").append(defaultValue);
                }

                // The last column gets a bare line break when no constraint follows, and a comma
                // plus a blank line when one does; every other column ends with a comma. For
                // columns a and b with only a primary key on a, this gives "a INT, ", "b INT, ", a
                // blank line, "PRIMARY KEY ( a ) " and ")".
                if (columnIndex == table.getColumns().size() - 1) {
                    if (primaryKey == null && uniqueKeys.size() == 0 && foreignKeys.size() == 0) {
                        sql.append(lineSeparator);
                    } else {
                        sql.append(", ").append(lineSeparator).append(lineSeparator);
                    }
                } else {
                    sql.append(", ").append(lineSeparator);
                }
            }

            if (primaryKey != null) {
                sql.append("  PRIMARY KEY ( ");

                for(int keyColumnIndex = 0; keyColumnIndex < primaryKey.getColumns().size(); ++keyColumnIndex) {
                    if (keyColumnIndex > 0) {
                        sql.append(", ");
                    }

                    sql.append(((ConstraintColumnInfo)primaryKey.getColumns().elementAt(keyColumnIndex)).getName());
                }

                // The primary key clause carries a trailing comma only when foreign or unique keys
                // are still to be written.
                if (uniqueKeys.size() == 0 && foreignKeys.size() == 0) {
                    sql.append(" ) ").append(lineSeparator);
                } else {
                    sql.append(" ), ").append(lineSeparator);
                }
            }

            int keyIndex;
            if (foreignKeys.size() > 0) {
                for(keyIndex = 0; keyIndex < foreignKeys.size(); ++keyIndex) {
                    ConstraintInfo foreignKey;
                    // A foreign key with a null or empty column list is skipped. The referenced
                    // schema and table come from the first key column, so every column of the key
                    // is written against that one table.
                    if ((foreignKey = (ConstraintInfo)foreignKeys.elementAt(keyIndex)) != null && foreignKey.getColumns() != null && foreignKey.getColumns().size() != 0) {
                        ConstraintColumnInfo firstColumn = (ConstraintColumnInfo)foreignKey.getColumns().elementAt(0);
                        StringBuffer columnList = new StringBuffer("  FOREIGN KEY ( ");
                        StringBuffer referenceList = (new StringBuffer(" REFERENCES ")).append(SqlUtils.joinQualified(firstColumn.getRefSchema(), firstColumn.getRefTable(), this.getIdentifierQuote()));
                        referenceList.append(" ( ");
                        boolean first = true;

                        // The first flag, rather than the index, places the commas, so null key
                        // columns are skipped without leaving a leading comma in either list.
                        for(int keyColumnIndex = 0; keyColumnIndex < foreignKey.getColumns().size(); ++keyColumnIndex) {
                            ConstraintColumnInfo keyColumn;
                            if ((keyColumn = (ConstraintColumnInfo)foreignKey.getColumns().elementAt(keyColumnIndex)) != null) {
                                if (!first) {
                                    columnList.append(", ");
                                    referenceList.append(", ");
                                }

                                columnList.append(keyColumn.getName());
                                referenceList.append(keyColumn.getRefColumn());
                                first = false;
                            }
                        }

                        // Only the last foreign key, and only when no unique keys follow, ends
                        // without a comma.
                        if (keyIndex == foreignKeys.size() - 1 && uniqueKeys.size() == 0) {
                            sql.append(columnList).append(" ) ").append(referenceList).append(" ) ").append(lineSeparator);
                        } else {
                            sql.append(columnList).append(" ) ").append(referenceList).append(" ), ").append(lineSeparator);
                        }
                    }
                }
            }

            if (uniqueKeys.size() > 0) {
                for(keyIndex = 0; keyIndex < uniqueKeys.size(); ++keyIndex) {
                    // Unique keys with a null or empty column list are skipped; their column names
                    // are joined by bare commas.
                    if (((ConstraintInfo)uniqueKeys.elementAt(keyIndex)).getColumns() != null && ((ConstraintInfo)uniqueKeys.elementAt(keyIndex)).getColumns().size() != 0) {
                        sql.append("  UNIQUE ( ");

                        for(int keyColumnIndex = 0; keyColumnIndex < ((ConstraintInfo)uniqueKeys.elementAt(keyIndex)).getColumns().size(); ++keyColumnIndex) {
                            if (keyColumnIndex > 0) {
                                sql.append(",");
                            }

                            sql.append(((ConstraintColumnInfo)((ConstraintInfo)uniqueKeys.elementAt(keyIndex)).getColumns().elementAt(keyColumnIndex)).getName());
                        }

                        if (keyIndex == uniqueKeys.size() - 1) {
                            sql.append(" ) ").append(lineSeparator);
                        } else {
                            sql.append(" ), ").append(lineSeparator);
                        }
                    }
                }
            }

            // The closing parenthesis is added even when no constraint section was written.
            sql.append(")");
            return sql.toString();
        } else {
            return "";
        }
    }

    @Override
    public final String renameTableSql(TableInfo oldTable, TableInfo newTable) {
        // The old name is qualified and quoted, while the new name after RENAME TO is the bare
        // object name.
        return oldTable != null && newTable != null ? (new StringBuffer("ALTER TABLE ")).append(SqlUtils.joinQualified(oldTable.getCatalog(), oldTable.getObjectName(), this.getIdentifierQuote())).append(" RENAME TO ").append(newTable.getObjectName()).toString() : "";
    }

    @Override
    public final String renameTableSqlTo(TableInfo oldTable, TableInfo newTable) {
        // Returns "" for every input, so no SQL is produced through this hook.
        return "";
    }

    @Override
    public final String truncateTableSql(TableInfo table) {
        // Returns "" for a null table; otherwise the qualified, quoted name follows TRUNCATE
        // TABLE.
        return table == null ? "" : (new StringBuilder("TRUNCATE TABLE ")).append(SqlUtils.joinQualified(table.getCatalog(), table.getObjectName(), this.getIdentifierQuote())).toString();
    }

    @Override
    public final String dropTableSql(TableInfo table) {
        return table == null ? "" : (new StringBuilder("DROP TABLE ")).append(SqlUtils.joinQualified(table.getCatalog(), table.getObjectName(), this.getIdentifierQuote())).toString();
    }

    @Override
    public final String getCreateViewSql(TableInfo view) {
        // An enabled view returns its stored definition unchanged. Otherwise the definition is
        // prefixed with CREATE VIEW <qualified name> AS.
        if (view == null) {
            return "";
        } else {
            StringBuffer sql = new StringBuffer();
            if (view.isEnabled()) {
                sql.append(view.getDefinition());
            } else {
                (sql = sql.append("CREATE VIEW ").append(SqlUtils.joinQualified(view.getCatalog(), view.getObjectName(), this.getIdentifierQuote())).append(" AS ")).append(view.getDefinition());
            }

            return sql.toString();
        }
    }

    @Override
    public final String dropViewSql(TableInfo view) {
        return view == null ? "" : (new StringBuilder("DROP VIEW ")).append(SqlUtils.joinQualified(view.getCatalog(), view.getObjectName(), this.getIdentifierQuote())).toString();
    }

    /**
     * Returns null, not "", when the index is null or has no children. UNIQUE is decided only from
     * the first child's isNonUnique flag.
     */
    @Override
    public final String createIndexSql(IndexInfo index) {
        if (index != null && index.getChildren().size() != 0) {
            StringBuffer sql = new StringBuffer("CREATE ");
            if (index.getChildren().get(0) != null && !((IndexColumnInfo)index.getChildren().get(0)).isNonUnique()) {
                sql.append("UNIQUE ");
            }

            // The index name is appended unqualified, while the target table is qualified and
            // quoted; the column list starts on the next line after ON.
            sql.append("INDEX ").append(index.getIndexName()).append(ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append("ON ").append(SqlUtils.joinQualified(index.getCatalog(), index.getObjectName(), this.getIdentifierQuote())).append(" ( ");
            boolean first = true;

            for(int columnIndex = 0; columnIndex < index.getChildren().size(); ++columnIndex) {
                if (index.getChildren().get(columnIndex) != null) {
                    if (!first) {
                        sql.append(", ");
                    }

                    sql.append(((IndexColumnInfo)index.getChildren().get(columnIndex)).getColumnName());
                    // DESC is written when the column expression equals DESC in any case, and
                    // ascending columns get no keyword. normalizeSortOrder is what rewrites
                    // expressions to DESC or ASC.
                    if ("DESC".equalsIgnoreCase(((IndexColumnInfo)index.getChildren().get(columnIndex)).getExpression())) {
                        sql.append(" DESC");
                    }

                    first = false;
                }
            }

            sql.append(" ) ");
            return sql.toString();
        } else {
            return null;
        }
    }

    @Override
    public final String renameIndexSql(IndexInfo oldIndex, IndexInfo newIndex) {
        // The old index name is qualified with its catalog, and the new name is appended bare.
        return oldIndex != null && newIndex != null ? (new StringBuffer("ALTER INDEX ")).append(SqlUtils.joinQualified(oldIndex.getCatalog(), oldIndex.getIndexName(), this.getIdentifierQuote())).append(" RENAME TO ").append(newIndex.getIndexName()).toString() : "";
    }

    @Override
    public final String dropIndexSql(IndexInfo index) {
        // Also returns "" when the index name is null, since there would be nothing to drop.
        return index != null && index.getIndexName() != null ? (new StringBuilder("DROP INDEX ")).append(SqlUtils.joinQualified(index.getCatalog(), index.getIndexName(), this.getIdentifierQuote())).toString() : "";
    }

    @Override
    public final String createTriggerSql(TriggerInfo trigger) {
        if (trigger == null) {
            return "";
        } else {
            String lineSeparator = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
            // An enabled trigger returns its stored getHint text as the whole statement, with
            // nothing generated.
            if (trigger.isEnabled()) {
                return trigger.getHint();
            } else {
                // The trigger name comes from getText and the timing from getPostfix. getItems
                // supplies the events, which are cast to String and joined with OR; getPrefix
                // follows FOR EACH, and two blank lines separate the body. For example, postfix
                // BEFORE, items INSERT and UPDATE, and prefix ROW give "BEFORE INSERT OR UPDATE",
                // the ON line, and "FOR EACH ROW".
                StringBuffer sql;
                (sql = new StringBuffer("CREATE FORCE TRIGGER ")).append(SqlUtils.joinQualified(trigger.getCatalog(), trigger.getText(), this.getIdentifierQuote())).append(lineSeparator).append("    ").append(trigger.getPostfix()).append(" ");

                for(int eventIndex = 0; eventIndex < trigger.getItems().size(); ++eventIndex) {
                    if (eventIndex > 0) {
                        sql.append(" OR ");
                    }

                    sql.append((String)trigger.getItems().get(eventIndex));
                }

                sql.append(lineSeparator);
                return sql.append("    ON ").append(SqlUtils.joinQualified(trigger.getCatalog(), trigger.getObjectName(), this.getIdentifierQuote())).append(lineSeparator).append("     FOR EACH ").append(trigger.getPrefix()).append(lineSeparator).append(lineSeparator).append(lineSeparator).append(trigger.getBody()).toString();
            }
        }
    }

    @Override
    public final String alterTriggerSql(TriggerInfo oldTrigger, TriggerInfo newTrigger) {
        // Returns "" for every input, so changing a trigger produces no SQL here.
        return "";
    }

    @Override
    public final String dropTriggerSql(TriggerInfo trigger) {
        // The name is taken from getText, matching createTriggerSql, and qualified with the
        // trigger's catalog.
        return trigger == null ? "" : (new StringBuffer("DROP TRIGGER ")).append(SqlUtils.joinQualified(trigger.getCatalog(), trigger.getText(), this.getIdentifierQuote())).toString();
    }

    @Override
    public final String createConstraintSql(ConstraintInfo constraint) {
        if (constraint == null) {
            return "";
        } else {
            String lineSeparator = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
            StringBuffer sql = new StringBuffer();
            // Types are compared case-sensitively here, unlike the equalsIgnoreCase checks in
            // createTableSql. A Check constraint takes its condition text from getRemarks and is
            // added under its constraint name.
            if ("Check".equals(constraint.getConstraintType())) {
                return sql.append("ALTER TABLE").append(lineSeparator).append("    ").append(SqlUtils.joinQualified(constraint.getCatalog(), constraint.getObjectName(), this.getIdentifierQuote())).append(lineSeparator).append("ADD CONSTRAINT").append(lineSeparator).append("    ").append(constraint.getName()).append(lineSeparator).append("CHECK  ( ").append(constraint.getRemarks()).append(" ) ").toString();
            } else if ("Primary Key".equals(constraint.getConstraintType())) {
                // The primary key is added without a constraint name, and its columns are listed
                // in stored order.
                sql.append("ALTER TABLE").append(lineSeparator).append("    ").append(SqlUtils.joinQualified(constraint.getCatalog(), constraint.getObjectName(), this.getIdentifierQuote())).append(lineSeparator).append("ADD").append(lineSeparator).append("    PRIMARY KEY ( ");

                for(int columnIndex = 0; columnIndex < constraint.getColumns().size(); ++columnIndex) {
                    if (columnIndex > 0) {
                        sql.append(", ");
                    }

                    sql.append(((ConstraintColumnInfo)constraint.getColumns().get(columnIndex)).getName());
                }

                return sql.append(" ) ").toString();
            } else if ("Foreign Key".equals(constraint.getConstraintType())) {
                // Foreign keys need at least one column with a non-null first entry, since that
                // entry supplies the referenced schema and table; otherwise "" is returned.
                if (constraint.getColumns().size() != 0 && constraint.getColumns().get(0) != null) {
                    ConstraintColumnInfo firstColumn = (ConstraintColumnInfo)constraint.getColumns().get(0);
                    sql.append("ALTER TABLE").append(lineSeparator).append("    ").append(SqlUtils.joinQualified(constraint.getCatalog(), constraint.getObjectName(), this.getIdentifierQuote())).append(lineSeparator).append("ADD").append(lineSeparator).append("    FOREIGN KEY ( ");
                    StringBuffer referenceList;
                    (referenceList = new StringBuffer("    REFERENCES ")).append(SqlUtils.joinQualified(firstColumn.getRefSchema(), firstColumn.getRefTable(), this.getIdentifierQuote()));
                    referenceList.append("(");

                    for(int columnIndex = 0; columnIndex < constraint.getColumns().size(); ++columnIndex) {
                        if (constraint.getColumns().get(columnIndex) != null) {
                            if (columnIndex > 0) {
                                sql.append(", ");
                                referenceList.append(", ");
                            }

                            sql.append(((ConstraintColumnInfo)constraint.getColumns().get(columnIndex)).getName());
                            referenceList.append(((ConstraintColumnInfo)constraint.getColumns().get(columnIndex)).getRefColumn());
                        }
                    }

                    // The local column list is closed first, and the REFERENCES clause with the
                    // matching referenced columns follows on its own line.
                    sql.append(" ) ").append(lineSeparator).append(referenceList).append(" ) ");
                    return sql.toString();
                } else {
                    return "";
                }
            } else if ("Unique".equals(constraint.getConstraintType())) {
                // A unique key needs a non-empty column list with a non-null first entry; it is
                // added under the constraint's name.
                if (constraint.getColumns().size() != 0 && constraint.getColumns().get(0) != null) {
                    sql.append("ALTER TABLE").append(lineSeparator).append("    ").append(SqlUtils.joinQualified(constraint.getCatalog(), constraint.getObjectName(), this.getIdentifierQuote())).append(lineSeparator).append("ADD CONSTRAINT ").append(constraint.getName()).append(lineSeparator).append("    UNIQUE ( ");

                    for(int columnIndex = 0; columnIndex < constraint.getColumns().size(); ++columnIndex) {
                        if (columnIndex > 0) {
                            sql.append(", ");
                        }

                        sql.append(((ConstraintColumnInfo)constraint.getColumns().get(columnIndex)).getName());
                    }

                    return sql.append(" ) ").toString();
                } else {
                    return "";
                }
            } else {
                // Any other constraint type produces "".
                return "";
            }
        }
    }

    @Override
    public final String dropConstraintSql(ConstraintInfo constraint) {
        if (constraint == null) {
            return "";
        } else {
            String lineSeparator = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
            // The constraint is dropped by its name alone, after the qualified table.
            return (new StringBuffer("ALTER TABLE ")).append("    ").append(SqlUtils.joinQualified(constraint.getCatalog(), constraint.getObjectName(), this.getIdentifierQuote())).append(lineSeparator).append(" DROP CONSTRAINT ").append(constraint.getName()).toString();
        }
    }

    @Override
    public final String createAliasSql(AliasInfo alias) {
        // Returns "" for every alias, so no CREATE statement is generated.
        return "";
    }

    @Override
    public final String alterAliasSql(AliasInfo oldAlias, AliasInfo newAlias) {
        // Returns "" for every input.
        return "";
    }

    @Override
    public final String dropAliasSql(AliasInfo alias) {
        // The alias name is appended without catalog qualification or quoting.
        return (new StringBuilder("DROP ALIAS ")).append(alias.getObjectName()).toString();
    }

    /**
     * START WITH takes getCategory, INCREMENT BY takes getHint and CACHE takes getCacheSize. Each
     * clause is written on its own line, and only when its value is non-null. With category 1,
     * hint 5 and no cache size, the result is the CREATE line followed by "  START WITH 1" and "
     * INCREMENT BY 5".
     */
    @Override
    public final String createSequenceSql(SequenceInfo sequence) {
        if (sequence == null) {
            return "";
        } else {
            String lineSeparator = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
            StringBuffer sql;
            (sql = new StringBuffer()).append("CREATE SEQUENCE ").append(SqlUtils.joinQualified(sequence.getCatalog(), sequence.getObjectName(), this.getIdentifierQuote())).append(lineSeparator);
            if (sequence.getCategory() != null) {
                sql.append("  START WITH ").append(sequence.getCategory()).append(lineSeparator);
            }

            if (sequence.getHint() != null) {
                sql.append("  INCREMENT BY ").append(sequence.getHint()).append(lineSeparator);
            }

            if (sequence.getCacheSize() != null) {
                sql.append("  CACHE ").append(sequence.getCacheSize()).append(lineSeparator);
            }

            return sql.toString();
        }
    }

    @Override
    public final String alterSequenceSql(SequenceInfo oldSequence, SequenceInfo newSequence) {
        // Only renaming is expressed; the result is "" unless both sequences and both names are
        // non-null.
        return oldSequence != null && oldSequence.getObjectName() != null && newSequence != null && newSequence.getObjectName() != null ? (new StringBuilder("ALTER SEQUENCE ")).append(SqlUtils.joinQualified(oldSequence.getCatalog(), oldSequence.getObjectName(), this.getIdentifierQuote())).append(" RENAME TO ").append(newSequence.getObjectName()).toString() : "";
    }

    @Override
    public final String dropSequenceSql(SequenceInfo sequence) {
        return sequence == null ? "" : (new StringBuilder("DROP SEQUENCE ")).append(SqlUtils.joinQualified(sequence.getCatalog(), sequence.getObjectName(), this.getIdentifierQuote())).toString();
    }

    /**
     * A column with a non-blank comma-separated getColumn and no name yet is expanded into one
     * duplicate per piece, each named with that piece untrimmed, so "a, b" yields names "a" and "
     * b". Otherwise the original column comes back alone in the vector.
     */
    @Override
    public final Vector splitConstraintColumns(ConstraintColumnInfo column, MetaContext context) {
        Vector columns = new Vector();
        if (column.getColumn() != null && column.getColumn().trim().length() > 0 && column.getName() == null) {
            String[] names;
            // A value made only of commas splits into an empty array, so the code falls through
            // and returns the original column.
            if ((names = column.getColumn().split(",")) != null && names.length > 0) {
                for(int nameIndex = 0; nameIndex < names.length; ++nameIndex) {
                    if (names[nameIndex] != null) {
                        ConstraintColumnInfo copy;
                        (copy = column.duplicate()).setName(names[nameIndex]);
                        columns.add(copy);
                    }
                }

                return columns;
            }

            columns.add(column);
        } else {
            columns.add(column);
        }

        return columns;
    }

    /**
     * Returns null when sql is null or the onConnect probe set dialectType to 0. A start of zero
     * or below is raised to 1, and if start then exceeds end, the query is returned unchanged.
     */
    @Override
    public final String buildPagedSql(String[] schemas, String sql, int start, int end) {
        if (sql != null && this.dialectType != 0) {
            if (start <= 0) {
                start = 1;
            }

            if (start > end) {
                return sql;
            } else {
                // Rows start to end are inclusive and 1-based: start 11 and end 20 give LIMIT 10
                // OFFSET 10, and start 0 and end 5 give LIMIT 5 OFFSET 0.
                sql = (new StringBuffer()).append(sql).append(" LIMIT ").append(end - start + 1).append(" OFFSET ").append(start - 1).toString();
                return sql;
            }
        } else {
            return null;
        }
    }

    @Override
    public final void onConnect(Connection conn) {
        // probe whether LIMIT ... OFFSET paging works on this connection
        if (ConnectionUtils.canExecute(conn, "select * from information_schema.users limit 1 offset 1")) {
            // A value of 1 enables the LIMIT/OFFSET rewrite in buildPagedSql, and 0 makes it
            // return null.
            this.dialectType = 1;
        } else {
            this.dialectType = 0;
        }

    }

    @Override
    public final Vector normalizeSortOrder(IndexColumnInfo column, MetaContext context) {
        Vector columns;
        (columns = new Vector()).add(column);
        if (column.getExpression() != null && "D".equalsIgnoreCase(column.getExpression().trim())) {
            column.setExpression("DESC");
        } else {
            column.setExpression("ASC");
        }

        return columns;
    }

    @Override
    public final String getTypeName(int type) {
        // The type argument is not read, so the same text comes back for every type: SQL comment
        // lines showing a CALL template, each preceded by the editor line separator.
        return (new StringBuffer()).append(ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append("  -- CALL triggeredClassName").append(ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append("  -- For example :").append(ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append("  --    CALL \"org.h2.samples.TriggerSample$MyTrigger\" ").toString();
    }

    @Override
    public final boolean supportsTriggers() {
        // Returns true for every connection.
        return true;
    }

    @Override
    public final void addTabsForNode(NodeTabbedPane tabs) {
        // Without a document, nothing is changed. Otherwise the existing tabs are removed first so
        // repeated calls do not stack duplicate tabs.
        if (tabs.getDocument() == null) {
            return;
        }
        tabs.removeAll();
        this.addNodeActions(tabs);
        // Only documents whose type is 501 or 602 get the Info, Row Count and Grants tabs, and
        // these are placed between the base node actions and the extra actions.
        if (tabs.getDocument().getType() == 501 || tabs.getDocument().getType() == 602) {
            tabs.addTab(1, Messages.titleInfo, null);
            tabs.addTab(1, Messages.titleRowCount, null);
            tabs.addTab(1, Messages.titleGrants, null);
        }

        this.addExtraActions(tabs);
    }

    @Override
    public final void handleNodeAction(NodeTabbedPane tabs, String title) {
        if (tabs != null && tabs.getDocument() != null) {
            // Grants lists rows from INFORMATION_SCHEMA.TABLE_PRIVILEGES for the editor tab's
            // catalog and object name, and every other title is handled by the base class. The
            // results are shown in the selected component, which the code casts to JPanel.
            if (Messages.titleGrants.equals(title)) {
                if (tabs.getDocument() != null && tabs.getDocument().getEditorTab() != null) {
                    // Single quotes are doubled so O'Brien becomes 'O''Brien', and String.valueOf
                    // turns a null name into the text null.
                    String query = (new StringBuilder("select * from INFORMATION_SCHEMA.TABLE_PRIVILEGES where TABLE_SCHEMA = '")).append(String.valueOf(tabs.getDocument().getEditorTab().getCatalog()).replace("'", "''")).append("' and TABLE_NAME = '").append(String.valueOf(tabs.getDocument().getEditorTab().getObjectName()).replace("'", "''")).append("'").toString();
                    NodeTabbedPane selectedTabs = tabs;
                    this.executeQueryToPanel((JPanel)tabs.getSelectedComponent(), this.getConnectionFromNode(tabs), query);
                }
            } else {
                super.handleNodeAction(tabs, title);
            }
        }
    }

    @Override
    public final String[] explainQuery(String sql) {
        if (sql == null) {
            return null;
        } else {
            String[] statements;
            // The result is a one-element array, so the statement is prefixed with EXPLAIN PLAN
            // FOR and a null query returns null.
            statements = new String[]{(new StringBuilder("EXPLAIN PLAN FOR ")).append(sql).toString()};
            return statements;
        }
    }

}
