/*
 * Generates SQL statements for creating, altering and dropping database objects, plus catalog
 * lookup queries, for one database engine. Output changes with getDialectVersion(): versions below
 * 2 get older syntax and fixed queries against information_schema.SYSTEM_* views. Each generator
 * takes a model object such as Group, Column, TableNode, NamedNode, Trigger, Table, Query or
 * Descriptor. It returns an empty string (createIndexSql returns null) when required input is
 * missing; otherwise it builds the statement in a StringBuffer. Object names are qualified through
 * SqlUtils.joinQualified with getQuoteChar(), and line breaks come from the editor options held by
 * ConfigRegistry. The remaining overrides adjust feature flags, allowed type lists and editor
 * tabs, and run privilege lookups for the grants tab.
 */
package com.lorletec.dtsql.ddl;

import java.util.Vector;

import javax.swing.JPanel;

import com.lorletec.dtsql.d.dialog.EditorTabs;
import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.log.UiStrings;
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
import com.lorletec.dtsql.model.db.TableNode;
import com.lorletec.dtsql.model.Trigger;
import com.lorletec.dtsql.util.SqlUtils;

/**
 * The class and its overrides are final, so the per-version branches here decide these hooks.
 * State such as the dialect version, quote character, feature flags and default queries lives in
 * BaseDialect and is read only through its getters.
 */
public final class HsqldbDialect extends BaseDialect {

    /**
     * Writes the schema name inside literal double quotes rather than going through
     * getQuoteChar(). For a schema named S, versions below 2 give CREATE SCHEMA "S"  AUTHORIZATION
     * DBA (with two spaces before AUTHORIZATION), and later versions give CREATE SCHEMA "S". A
     * null name yields an empty string.
     */
    @Override
    public final String createSchemaSql(Group group) {
        if (group.getName() == null) {
            return "";
        }
        if (getDialectVersion() < 2) {
            return "CREATE SCHEMA \"" + group.getName() + "\"  AUTHORIZATION DBA";
        } else {
            return "CREATE SCHEMA \"" + group.getName() + "\"";
        }
    }

    /**
     * Both names are wrapped in literal double quotes and neither is schema-qualified, e.g. A
     * renamed to B gives ALTER SCHEMA "A" RENAME TO "B". A null schema or null name on either side
     * yields an empty string.
     */
    @Override
    public final String renameSchemaSql(Group item, Group newItem) {
        if (item == null || item.getName() == null || newItem == null || newItem.getName() == null) {
            return "";
        }
        return "ALTER SCHEMA \"" + item.getName() + "\" RENAME TO \"" + newItem.getName() + "\"";
    }

    /**
     * Uses the same literal double quotes as createSchemaSql, so a schema named S gives DROP
     * SCHEMA "S"; a null name yields an empty string.
     */
    @Override
    public final String dropSchemaSql(Group item) {
        if (item.getName() == null) {
            return "";
        }
        return "DROP SCHEMA \"" + item.getName() + "\"";
    }
    
    /**
     * Builds a multi-line ALTER TABLE ... ADD statement in which the column name and type are
     * written unquoted after the qualified table name. quotableTypes is matched against the column
     * type with Vector.contains, which uses equals, so the type text must match an entry exactly
     * for the default to be wrapped in single quotes.
     */
    @Override
    public final String addColumnSql(Column item, Vector quotableTypes) {
        // The separator is read from the editor options on each call, so the generated text
        // follows whatever line-separator setting is current.
        String newline = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer s = new StringBuffer();
        s.append("ALTER TABLE")
                .append(newline).append("    ")
                .append( SqlUtils.joinQualified( item.getSchema(), item.getTableName(), getQuoteChar() ) )
                .append(newline)
                .append("ADD")
                .append(newline)
                .append("    ").append(item.getName())
                .append(" ").append(item.getType());
        // Precision and scale are each written only when positive, with no spaces inside the
        // parentheses. DECIMAL with precision 10 and scale 2 gives DECIMAL(10,2); with scale 0 it
        // gives DECIMAL(10); with precision 0 nothing is appended, whatever the scale.
        if (item.getPrecision() > 0) {
            s.append("(").append(item.getPrecision());
            if (item.getScale() > 0) {
                s.append(",").append(item.getScale());
            }
            s.append(")");
        }
        // A null default or one made only of whitespace emits no DEFAULT clause. Otherwise the
        // trimmed value is written, and it is quoted only for types listed in quotableTypes, e.g.
        // ' abc ' on a listed type becomes DEFAULT 'abc'.
        if ((item.getDefaultValue()) != null && (item.getDefaultValue().trim().length() > 0)) {
            s.append(" DEFAULT ");
            if (quotableTypes.contains(item.getType())) s.append("'");
            s.append((item.getDefaultValue()).trim());
            if (quotableTypes.contains(item.getType())) s.append("'");
        }
        if (!item.isNullable()) {
            s.append(" NOT NULL");
        }
        return s.toString();
    }

    /**
     * Writes only the new type and its size after ALTER COLUMN. newItem's name is checked for null
     * but is not written, and nullability and default are not emitted. The padding differs from
     * addColumnSql: precision 10 and scale 2 give ' ( 10, 2 ) ', with a space on each side.
     */
    @Override
    public final String alterColumnSql(Column item, Column newItem) {
        if (item == null || newItem == null || item.getTableName() == null || item.getName() == null || newItem.getName() == null) {
            return "";
        }
        String newline = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer s = new StringBuffer();
        s.append("ALTER TABLE")
                .append(newline).append("    ")
                .append( SqlUtils.joinQualified( item.getSchema(), item.getTableName(), getQuoteChar() ) )
                .append(newline)
                .append("ALTER COLUMN")
                .append(newline)
                .append("    ")
                .append(item.getName())
                .append(newline)
                .append("    ")
                .append(newItem.getType());
        if (newItem.getPrecision() > 0) {
            s.append(" ( ").append(newItem.getPrecision());
            if (newItem.getScale() > 0) {
                s.append(", ").append(newItem.getScale());
            }
            s.append(" ) ");
        }
        return s.toString();
    }
    
    /**
     * Places each clause on its own line: ALTER TABLE, the qualified table, ALTER COLUMN with the
     * old name, then RENAME TO with the new name. Column names are written bare, with no quoting.
     * Any null item, table name or column name yields an empty string.
     */
    @Override
    public final String renameColumnSql(Column item, Column newItem) {
        if (item == null || newItem == null || item.getTableName() == null || item.getName() == null || newItem.getName() == null) {
            return "";
        }
        String newline = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer s = new StringBuffer();
        s.append("ALTER TABLE ")
                .append(newline).append("    ")
                .append( SqlUtils.joinQualified( item.getSchema(), item.getTableName(), getQuoteChar() ) )
                .append(newline)
                .append(" ALTER COLUMN ")
                .append(newline)
                .append("    ")
                .append(item.getName())
                .append(newline)
                .append(" RENAME TO ")
                .append(newline)
                .append("    ")
                .append(newItem.getName());
        return s.toString();
    }

    /**
     * Produces a single-line ALTER TABLE ... DROP COLUMN statement with the column name written
     * unquoted; only a null item is turned into an empty string here.
     */
    @Override
    public final String dropColumnSql(Column item) {
        if (item == null) {
            return "";
        }
        StringBuffer s = new StringBuffer();
        s.append("ALTER TABLE ")
                .append( SqlUtils.joinQualified( item.getSchema(), item.getTableName(), getQuoteChar() ) )
                .append(" DROP COLUMN ")
                .append(item.getName());
        return s.toString();
    }
    
    /**
     * Builds a complete CREATE TABLE statement. Column definitions come first, then the
     * table-level PRIMARY KEY, FOREIGN KEY and UNIQUE clauses taken from the item's constraints.
     * Returns an empty string when the item, its column list or getDialectState() is null.
     */
    @Override
    public final String createTableSql(TableNode item) {
        if (item == null || item.getColumns() == null || getDialectState() == null) {
            return "";
        }
        // Sorts the constraints by comparing their type text case-insensitively. Each one is cast
        // to Table; null entries are skipped. At most one primary key is kept, and a later one
        // replaces an earlier one. Foreign keys and unique constraints are collected in list
        // order, and any other type, such as a check, is not written by this method.
        Table primaryTable = null;
        Vector foreignTables = new Vector();
        Vector uniqueTables = new Vector();
        for (int i = 0; i < item.getConstraints().size(); i++) {
            if (item.getConstraints().get(i) != null) {
                if ("Primary Key".equalsIgnoreCase(((Table) item.getConstraints().get(i)).getConstraintType())) {
                    primaryTable = (Table) item.getConstraints().get(i);
                }
                if ("Foreign Key".equalsIgnoreCase(((Table) item.getConstraints().get(i)).getConstraintType())) {
                    foreignTables.add((Table) item.getConstraints().get(i));
                }
                if ("Unique".equalsIgnoreCase(((Table) item.getConstraints().get(i)).getConstraintType())) {
                    uniqueTables.add((Table) item.getConstraints().get(i));
                }
            }
        }
        StringBuffer s = new StringBuffer();
        Column col = null;
        String newline = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        s.append("CREATE TABLE ").append( SqlUtils.joinQualified( item.getSchema(), item.getTableName(), getQuoteChar() ) ).append(" ( ").append(newline);
        for (int i = 0; i < item.getColumns().size(); i++) {
            col = (Column) item.getColumns().elementAt(i);
            s.append("  ").append(col.getName()).append(" ").append(col.getType());
            // A positive length takes precedence; otherwise a positive precision is written, with
            // the scale added only when it is positive.
            if (col.getLength() > 0) {
                // For example, VARCHAR with length 20 writes VARCHAR ( 20 ) and ignores any
                // precision that is also set on the column.
                s.append(" ( ").append(col.getLength()).append(" ) ");
            } else if (col.getPrecision() > 0) {
                s.append(" ( ").append(col.getPrecision());
                if (col.getScale() > 0) {
                    s.append(", ").append(col.getScale());
                }
                s.append(" ) ");
            }
            // Raw defaults are written as entered, others are quoted according to the column type
            String defaultValueRendered = item.isRawDefaults() ? col.getDefaultValue() : quoteValue(col.getDefaultValue(), col.getType());
            // The null-or-blank test runs on the rendered text. In raw mode this means a default
            // typed as spaces produces no DEFAULT clause at all.
            if ((defaultValueRendered) != null && (defaultValueRendered.trim().length() > 0)) {
                s.append(" DEFAULT ")
                        .append(defaultValueRendered);
            }
            if (!col.isNullable()) {
                s.append(" NOT NULL");
            }
            // A comma always follows a column that is not the last. After the last column, a comma
            // and a blank line are written only when a primary, unique or foreign key was
            // collected, because a constraint clause is then expected to follow.
            if (i == item.getColumns().size() - 1) {
                if (primaryTable != null || uniqueTables.size() != 0 || foreignTables.size() != 0) {
                    s.append(", ").append(newline).append(newline);
                } else {
                    s.append(newline);
                }
            } else {
                s.append(", ").append(newline);
            }
        }
        // Primary key column names come from the Constraint entries of the primary-key Table,
        // joined with ', ', e.g. ID and CODE give PRIMARY KEY ( ID, CODE ). A trailing comma is
        // added only if foreign or unique clauses are still to come.
        if (primaryTable != null) {
            s.append("  PRIMARY KEY ( ");
            for (int i = 0; i < primaryTable.getColumns().size(); i++) {
                if (i > 0) {
                    s.append(", ");
                }
                s.append(((Constraint) primaryTable.getColumns().elementAt(i)).getName());
            }
            if (uniqueTables.size() != 0 || foreignTables.size() != 0) {
                s.append(" )").append(", ").append(newline);
            } else {
                s.append(" ) ").append(newline);
            }
        }
        Table lastForeignKey = null;
        Constraint column = null;
        // Each foreign key is written into two buffers in step: local column names go into forBuf
        // and referenced column names into refBuf, so the n-th local column lines up with the n-th
        // referenced column. The referenced schema and table are read from the first column entry
        // only. A key whose column list is null or empty is skipped entirely.
        if (foreignTables.size() > 0) {
            for (int i = 0; i < foreignTables.size(); i++) {
                if ((lastForeignKey = ((Table) foreignTables.elementAt(i))) != null
                        && (lastForeignKey.getColumns()) != null
                        && (lastForeignKey.getColumns()).size() != 0) {
                    column = (Constraint) (lastForeignKey.getColumns()).elementAt(0);
                    StringBuffer forBuf = new StringBuffer();
                    StringBuffer refBuf = new StringBuffer();
                    forBuf.append("  FOREIGN KEY ( ");
                    refBuf.append(" REFERENCES ")
                            .append( SqlUtils.joinQualified( column.getRefSchema(), column.getRefTableName(), getQuoteChar() ) )
                            .append(" ( ");
                    // flag stays true until the first non-null column has been written, so null
                    // entries never cause a leading separator. Example: columns A and B
                    // referencing X and Y give FOREIGN KEY ( A, B )  REFERENCES <referenced table>
                    // ( X, Y ).
                    boolean flag = true;
                    for (int k = 0; k < (lastForeignKey.getColumns()).size(); k++) {
                        column = (Constraint) (lastForeignKey.getColumns()).elementAt(k);
                        if (column != null) {
                            if (!flag) {
                                forBuf.append(", ");
                                refBuf.append(", ");
                            }
                            forBuf.append(column.getName());
                            refBuf.append(column.getRefColumnName());
                            flag = false;
                        }
                    }
                    // The comma after a foreign key clause is left off only for the last foreign
                    // key, and only when no unique clause follows it.
                    if (i == foreignTables.size() - 1 && uniqueTables.size() == 0) {
                        s.append(forBuf).append(" ) ").append(refBuf).append(" ) ").append(newline);
                    } else {
                        s.append(forBuf).append(" ) ").append(refBuf).append(" )").append(", ").append(newline);
                    }
                }
            }
        }
        // Unique clauses join their column names with a bare comma, unlike the ', ' used for keys,
        // e.g. A and B give UNIQUE ( A,B ). Unique constraints with a null or empty column list
        // are skipped. The last one in the list closes without a comma.
        if (uniqueTables.size() > 0) {
            for (int i = 0; i < uniqueTables.size(); i++) {
                if ((((Table) uniqueTables.elementAt(i)).getColumns()) != null
                         &&  (((Table) uniqueTables.elementAt(i)).getColumns()).size() != 0) {
                    s.append("  UNIQUE ( ");
                    for (int j = 0; j < (((Table) uniqueTables.elementAt(i)).getColumns()).size(); j++) {
                        if (j > 0) s.append(",");
                        s.append(((Constraint) (((Table) uniqueTables.elementAt(i)).getColumns()).elementAt(j)).getName());
                    }
                    if (i == uniqueTables.size() - 1) {
                        s.append(" ) ").append(newline);
                    } else {
                        s.append(" )").append(", ").append(newline);
                    }
                }
            }
        }
        // This closes the column and constraint list; no statement terminator is appended, so
        // callers get the bare statement text.
        s.append(")");
        return s.toString();
    }

    /**
     * The old name is schema-qualified, while the new table name is appended bare, with no schema
     * and no quoting. A null on either side yields an empty string.
     */
    @Override
    public final String renameTableSql(TableNode item, TableNode newItem) {
        if (item == null || newItem == null) {
            return "";
        }
        StringBuffer s = new StringBuffer();
        s.append("ALTER TABLE ")
                .append( SqlUtils.joinQualified( item.getSchema(), item.getTableName(), getQuoteChar() ) )
                .append(" RENAME TO ").append(newItem.getTableName());
        return s.toString();
    }

    /**
     * Versions below 2 get DELETE FROM with no WHERE clause, which removes every row without using
     * TRUNCATE syntax; version 2 and above get TRUNCATE TABLE. Either way the table is
     * schema-qualified.
     */
    @Override
    public final String truncateTableSql(TableNode item) {
        if (item == null) {
            return "";
        }
        if (getDialectVersion() < 2) {
            return "DELETE FROM " + SqlUtils.joinQualified( item.getSchema(), item.getTableName(), getQuoteChar() );
        } else {
            return "TRUNCATE TABLE " + SqlUtils.joinQualified( item.getSchema(), item.getTableName(), getQuoteChar() );
        }
    }

    /**
     * Emits DROP TABLE with the schema-qualified table name and no CASCADE or RESTRICT option; a
     * null item yields an empty string.
     */
    @Override
    public final String dropTableSql(TableNode item) {
        if (item == null) {
            return "";
        }
        return "DROP TABLE " + SqlUtils.joinQualified( item.getSchema(), item.getTableName(), getQuoteChar() );
    }

    /**
     * The view definition is appended verbatim after AS, so it must already hold the complete
     * query text; the view name is schema-qualified.
     */
    @Override
    public final String createViewSql(TableNode item) {
        if (item == null) {
            return "";
        }
        StringBuffer s = new StringBuffer();
        s.append("CREATE VIEW ")
                .append( SqlUtils.joinQualified( item.getSchema(), item.getTableName(), getQuoteChar() ) ).append(" AS ")
                .append(item.getViewDefinition());
        return s.toString();
    }

    @Override
    public final String renameViewSql(TableNode item, TableNode newItem) {
        return "";
    }

    /**
     * Emits DROP VIEW with the schema-qualified view name; a null item yields an empty string.
     */
    @Override
    public final String dropViewSql(TableNode item) {
        if (item == null) {
            return "";
        }
        StringBuffer s = new StringBuffer();
        s.append("DROP VIEW ").append( SqlUtils.joinQualified( item.getSchema(), item.getTableName(), getQuoteChar() ) );
        return s.toString();
    }

    /**
     * Returns null, rather than the empty string most methods here use, when the node is null or
     * has no children. Uniqueness is decided by the first child alone: UNIQUE is written when that
     * child is non-null and its isNonUnique() is false. Each child is cast to IndexColumn.
     */
    @Override
    public final String createIndexSql(NamedNode nodeIndex) {
        if (nodeIndex == null || nodeIndex.getChildren().size() == 0) {
            return null;
        }
        StringBuffer s = new StringBuffer();
        s.append("CREATE ");
        if ((nodeIndex.getChildren()).get(0) != null && !((IndexColumn) (nodeIndex.getChildren()).get(0)).isNonUnique()) {
            s.append("UNIQUE ");
        }
        s.append("INDEX ")
                .append(nodeIndex.getIndexName())
                .append(ConfigRegistry.getChainedEditorOptions().getLineSeparator());
        s.append("ON ").append( SqlUtils.joinQualified( nodeIndex.getSchema(), nodeIndex.getTableName(), getQuoteChar() ) )
                .append(" ( ");
        boolean first = true;
        // Null children are skipped, and first keeps separators correct across them. A child whose
        // expression equals DESC in any case gets DESC appended, e.g. A ascending and B descending
        // give ( A, B DESC ).
        for (int i = 0; i < (nodeIndex.getChildren()).size(); i++) {
            if ((nodeIndex.getChildren()).get(i) != null) {
                if (!first) {
                    s.append(", ");
                }
                s.append(((IndexColumn) (nodeIndex.getChildren()).get(i)).getColumnName());
                if ("DESC".equalsIgnoreCase(((IndexColumn) (nodeIndex.getChildren()).get(i)).getExpression())) {
                    s.append(" DESC");
                }
                first = false;
            }
        }
        s.append(" ) ");
        return s.toString();
    }

    @Override
    public final String renameIndexSql(NamedNode nodeIndex, NamedNode nodeNewIndex) {
        return "";
    }

    /**
     * Qualifies the index name with the node's schema rather than its table, so the table name
     * plays no part in the DROP INDEX statement.
     */
    @Override
    public final String dropIndexSql(NamedNode nodeIndex) {
        if (nodeIndex == null || nodeIndex.getIndexName() == null) {
            return "";
        }
        StringBuffer s = new StringBuffer();
        s.append("DROP INDEX ").append( SqlUtils.joinQualified( nodeIndex.getSchema(), nodeIndex.getIndexName(), getQuoteChar() ) );
        return s.toString();
    }
    
    /**
     * For versions below 2 when raw SQL is flagged, the stored action body is returned as the
     * whole statement. Otherwise the header is built in this order: the name, getPostfix(), the
     * getItems() entries cast to String and joined with OR, the qualified table after ON, and
     * getPrefix() after FOR EACH. For example, a postfix of AFTER with items INSERT and UPDATE
     * gives AFTER INSERT OR UPDATE.
     */
    @Override
    public final String createTriggerSql(Trigger element) {
        if (element == null) {
            return "";
        }
        if (getDialectVersion() < 2 && element.isRawSql()) {
            return element.getActionBody();
        }
        String newline = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer s =
                new StringBuffer("CREATE TRIGGER ").append(element.getName())
                .append(newline).append("    ").append(element.getPostfix()).append(" ");
        for (int i = 0; i < (element.getItems()).size(); i++) {
            if (i > 0) {
                s.append(" OR ");
            }
            s.append((String) (element.getItems()).get(i));
        }
        s.append(newline);
        s.append("    ON ")
                .append( SqlUtils.joinQualified( element.getSchema(), element.getTableName(), getQuoteChar() ) )
                .append(newline);
        // The three line separators after FOR EACH end that line and leave two blank lines before
        // the action body, which is appended unchanged.
        s.append("     FOR EACH ")
                .append(element.getPrefix())
                .append(newline)
                .append(newline)
                .append(newline)
                .append(element.getActionBody());
        return s.toString();
    }

    /**
     * Emits ALTER TRIGGER old name ON table RENAME TO new name. Only the table is
     * schema-qualified; both trigger names are written bare.
     */
    @Override
    public final String renameTriggerSql(Trigger item, Trigger newItem) {
        if (item == null || newItem == null) {
            return "";
        }
        StringBuffer s = new StringBuffer();
        s.append("ALTER TRIGGER ")
                .append(item.getName())
                .append(" ON ")
                .append( SqlUtils.joinQualified( item.getSchema(), item.getTableName(), getQuoteChar() ) )
                .append(" RENAME TO ")
                .append(newItem.getName());
        return s.toString();
    }

    /**
     * Qualifies the trigger name itself with its schema, and the table is not mentioned, unlike
     * renameTriggerSql, which names the table after ON.
     */
    @Override
    public final String dropTriggerSql(Trigger item) {
        if (item == null) {
            return "";
        }
        StringBuffer s = new StringBuffer();
        s.append("DROP TRIGGER ").append( SqlUtils.joinQualified( item.getSchema(), item.getName(), getQuoteChar() ) );
        return s.toString();
    }

    /**
     * Dispatches on the constraint type text using case-sensitive equals: Check, Primary Key,
     * Foreign Key or Unique. createTableSql, by contrast, compares ignoring case. Any other type,
     * including null, yields an empty string.
     */
    @Override
    public final String createConstraintSql(Table item) {
        if (item == null) {
            return "";
        }
        String newline = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer s = new StringBuffer();
        // Only the check and unique branches write a named ADD CONSTRAINT clause. The primary and
        // foreign key branches add the constraint without a name.
        if ("Check".equals(item.getConstraintType())) {
            s.append("ALTER TABLE")
                    .append(newline)
                    .append("    ")
                    .append( SqlUtils.joinQualified( item.getSchema(), item.getTableName(), getQuoteChar() ) )
                    .append(newline)
                    .append("ADD CONSTRAINT")
                    .append(newline)
                    .append("    ")
                    .append(item.getName())
                    .append(newline)
                    .append("CHECK  ( ")
                    .append(item.getCheckExpression())
                    .append(" ) ");
        }
        else if ("Primary Key".equals(item.getConstraintType())) {
            s.append("ALTER TABLE")
                    .append(newline)
                    .append("    ")
                    .append( SqlUtils.joinQualified( item.getSchema(), item.getTableName(), getQuoteChar() ) )
                    .append(newline)
                    .append("ADD")
                    .append(newline)
                    .append("    PRIMARY KEY ( ");
            // Primary key columns are joined with ', ' in list order, e.g. ID and CODE give
            // PRIMARY KEY ( ID, CODE ).
            for (int i = 0; i < (item.getColumns()).size(); i++) {
                if (i > 0) {
                    s.append(", ");
                }
                s.append(((Constraint) (item.getColumns()).get(i)).getName());
            }
            s.append(" ) ");
        }
        else if ("Foreign Key".equals(item.getConstraintType())) {
            // A foreign key needs a non-null first column entry, because that entry supplies the
            // referenced schema and table for the REFERENCES clause.
            if ((item.getColumns()).size() == 0 || (item.getColumns()).get(0) == null) {
                return "";
            }
            Constraint column = (Constraint) (item.getColumns()).get(0);
            s.append("ALTER TABLE")
                    .append(newline)
                    .append("    ")
                    .append( SqlUtils.joinQualified( item.getSchema(), item.getTableName(), getQuoteChar() ) )
                    .append(newline)
                    .append("ADD")
                    .append(newline)
                    .append("    FOREIGN KEY ( ");

            StringBuffer refBuf = new StringBuffer();
            refBuf.append("    REFERENCES ")
                    .append( SqlUtils.joinQualified( column.getRefSchema(), column.getRefTableName(), getQuoteChar() ) )
                    .append("(");
            // Local and referenced names are appended in the same pass, so they stay paired by
            // position. Columns A and B referencing X and Y give FOREIGN KEY ( A, B ), then on the
            // next line REFERENCES <referenced table>(X, Y ).
            for (int i = 0; i < (item.getColumns()).size(); i++) {
                if ((item.getColumns()).get(i) != null) {
                    if (i > 0) {
                        s.append(", ");
                        refBuf.append(", ");
                    }
                    s.append(((Constraint) (item.getColumns()).get(i)).getName());
                    refBuf.append(((Constraint) (item.getColumns()).get(i)).getRefColumnName());
                }
            }
            s.append(" ) ").append(newline).append(refBuf).append(" ) ");
        }
        else if ("Unique".equals(item.getConstraintType())) {
            // This uses the same first-entry guard as the foreign key branch, so an empty unique
            // column list yields an empty string instead of UNIQUE (  ).
            if ((item.getColumns()).size() == 0 || (item.getColumns()).get(0) == null) {
                return "";
            }
            s.append("ALTER TABLE")
                    .append(newline)
                    .append("    ")
                    .append( SqlUtils.joinQualified( item.getSchema(), item.getTableName(), getQuoteChar() ) )
                    .append(newline)
                    .append("ADD CONSTRAINT ")
                    .append(item.getName())
                    .append(newline)
                    .append("    UNIQUE ( ");
            for (int i = 0; i < (item.getColumns()).size(); i++) {
                if (i > 0) {
                    s.append(", ");
                }
                s.append(((Constraint) (item.getColumns()).get(i)).getName());
            }
            s.append(" ) ");
        } else {
            return "";
        }
        return s.toString();
    }

    /**
     * ALTER TABLE and the qualified table share the first line, separated by four spaces; DROP
     * CONSTRAINT and the bare constraint name follow after a line break.
     */
    @Override
    public final String dropConstraintSql(Table item) {
        if (item == null) {
            return "";
        }
        String newLine = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        return "ALTER TABLE " +
                "    " +
                SqlUtils.joinQualified( item.getSchema(), item.getTableName(), getQuoteChar() ) +
                newLine + " DROP CONSTRAINT " +
                item.getName();
    }

    /**
     * When isRawBody() is set, the stored definition is returned as the whole statement. Otherwise
     * it builds a CREATE PROCEDURE or CREATE FUNCTION header with a parenthesised parameter list.
     * A template body follows, whose comment lines mark where the real body goes.
     */
    @Override
    public final String createFunctionSql(Query element) {
        if (element == null) {
            return "";
        }
        if (element.isRawBody()) {
            return element.getDefinition();
        }
        String newline = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer s = new StringBuffer();
        if (element.isProcedure()) {
            s.append("CREATE PROCEDURE ");
        } else {
            s.append("CREATE FUNCTION ");
        }
        s.append( SqlUtils.joinQualified( element.getSchema(), element.getObjectName(), getQuoteChar() ) ).append(newline)
                .append("    ( ");
        // itemCount counts parameters actually written, not loop indexes, so skipped null entries
        // leave no stray comma. Procedures prefix each parameter with its direction, e.g. IN P1
        // INTEGER ( 10 ) for precision 10. Functions omit the direction. Scale is not written in
        // either case.
        int itemCount = 0;
        for (int i = 0; i < (element.getItems()).size(); i++) {
            if ((element.getItems()).get(i) != null) {
                if (itemCount++ > 0) s.append(", ");
                if (element.isProcedure()) {
                    s.append(((Parameter) (element.getItems()).get(i)).getDirection()).append(" ");
                }
                s.append(((Parameter) (element.getItems()).get(i)).getParamName())
                        .append(" ")
                        .append(((Parameter) (element.getItems()).get(i)).getType());
                if (((Parameter) (element.getItems()).get(i)).getPrecision() > 0) {
                    s.append(" ( ").append(((Parameter) (element.getItems()).get(i)).getPrecision()).append(" ) ");
                }
            }
        }
        s.append(" ) ").append(newline);
        // The procedure template declares a1 and fills it with a count from
        // INFORMATION_SCHEMA.DOMAINS inside BEGIN ATOMIC ... END. The function branch writes
        // RETURNS with getReturnType(), then RETURN followed only by commented sample expressions.
        if (element.isProcedure()) {
            s.append("    READS SQL DATA").append(newline)
                    .append("    BEGIN ATOMIC").append(newline)
                    .append("        DECLARE a1 BIGINT;").append(newline)
                    .append(newline)
                    .append("        -- Procedure Body : reads data").append(newline)
                    .append("        -- Sample : ").append(newline)
                    .append(newline)
                    .append("        SELECT COUNT(*) INTO a1 FROM \"INFORMATION_SCHEMA\".\"DOMAINS\"; ").append(newline)
                    .append("    END").append(newline);
        } else {
            s.append("    RETURNS ").append(element.getReturnType()).append(newline)
                    .append("    RETURN").append(newline)
                    .append(newline)
                    .append("        -- Function Body : reads data").append(newline)
                    .append("        -- Sample : ").append(newline)
                    .append(newline)
                    .append("        -- 1. (SELECT COUNT(*) FROM \"INFORMATION_SCHEMA\".\"DOMAINS\")      -- (IF RETURNS : BIGINT, INTEGER").append(newline)
                    .append("        -- 2. (SELECT DOMAIN_NAME FROM \"INFORMATION_SCHEMA\".\"DOMAINS\")   -- (IF RETURNS : CHAR,   VARCHAR").append(newline);
        }
        return s.toString();
    }

    /**
     * Builds ALTER FUNCTION qualified name ( parameter list ) RENAME TO new name. The parameter
     * list repeats the old item's parameters, and the new name is written bare. Parameters whose
     * direction is RET in any case are skipped; listWithArgument puts one such entry in front of a
     * function's first parameter, so only the real arguments are written.
     */
    @Override
    public final String alterFunctionSql(Query item, Query newItem) {
        if (item == null || item.getObjectName() == null || newItem == null || newItem.getObjectName() == null) {
            return "";
        }
        StringBuffer s = new StringBuffer();
        boolean first = true;
        s.append("ALTER FUNCTION ").append( SqlUtils.joinQualified( item.getSchema(), item.getObjectName(), getQuoteChar() ) ).append(" ( ");
        for (int i = 0; i < (item.getItems()).size(); i++) {
            if ("RET".equalsIgnoreCase(((Parameter) (item.getItems()).elementAt(i)).getDirection())) {
                continue;
            }
            if (first) {
                first = false;
            } else {
                s.append(", ");
            }
            s.append(((Parameter) (item.getItems()).elementAt(i)).getDirection()).append(" ")
                    .append(((Parameter) (item.getItems()).elementAt(i)).getParamName()).append(" ")
                    .append(((Parameter) (item.getItems()).elementAt(i)).getType());
            // Type size uses the same precedence as createTableSql: a positive length wins;
            // otherwise a positive precision is written, with scale only when positive. For
            // example, length 0, precision 8 and scale 3 give DECIMAL( 8, 3 ).
            if (((Parameter) (item.getItems()).elementAt(i)).getLength() > 0) {
                s.append("( ").append(((Parameter) (item.getItems()).elementAt(i)).getLength()).append(" )");
            } else if (((Parameter) (item.getItems()).elementAt(i)).getPrecision() > 0) {
                s.append("( ").append(((Parameter) (item.getItems()).elementAt(i)).getPrecision());
                if (((Parameter) (item.getItems()).elementAt(i)).getScale() > 0) {
                    s.append(", ").append(((Parameter) (item.getItems()).elementAt(i)).getScale());
                }
                s.append(" )");
            }
        }
        s.append(" ) RENAME TO ").append(newItem.getObjectName());
        return s.toString();
    }

    /**
     * Renders the parameter signature exactly as alterFunctionSql does, skipping RET entries, and
     * ends after the closing parenthesis with no RENAME clause. A null item or null object name
     * yields an empty string.
     */
    @Override
    public final String dropFunctionSql(Query item) {
        if (item == null || item.getObjectName() == null) {
            return "";
        }
        StringBuffer s = new StringBuffer();
        boolean first = true;
        s.append("DROP FUNCTION ").append( SqlUtils.joinQualified( item.getSchema(), item.getObjectName(), getQuoteChar() ) ).append(" ( ");
        for (int i = 0; i < (item.getItems()).size(); i++) {
            if ("RET".equalsIgnoreCase(((Parameter) (item.getItems()).elementAt(i)).getDirection())) {
                continue;
            }
            if (first) {
                first = false;
            } else {
                s.append(", ");
            }
            s.append(((Parameter) (item.getItems()).elementAt(i)).getDirection()).append(" ")
                    .append(((Parameter) (item.getItems()).elementAt(i)).getParamName()).append(" ")
                    .append(((Parameter) (item.getItems()).elementAt(i)).getType());
            if (((Parameter) (item.getItems()).elementAt(i)).getLength() > 0) {
                s.append("( ").append(((Parameter) (item.getItems()).elementAt(i)).getLength()).append(" )");
            } else if (((Parameter) (item.getItems()).elementAt(i)).getPrecision() > 0) {
                s.append("( ").append(((Parameter) (item.getItems()).elementAt(i)).getPrecision());
                if (((Parameter) (item.getItems()).elementAt(i)).getScale() > 0) {
                    s.append(", ").append(((Parameter) (item.getItems()).elementAt(i)).getScale());
                }
                s.append(" )");
            }
        }
        s.append(" ) ");
        return s.toString();
    }

    /**
     * Maps Descriptor getters onto sequence options: getCategory() gives START WITH and getHint()
     * gives INCREMENT BY. For version 2 and above, getShortName() gives MINVALUE, getDescription()
     * gives MAXVALUE and getCacheValue() gives CACHE. Null values are omitted, so below version 2
     * the result holds at most START WITH and INCREMENT BY.
     */
    @Override
    public final String createSequenceSql(Descriptor item) {
        if (item == null) {
            return "";
        }
        String newline = ConfigRegistry.getChainedEditorOptions().getLineSeparator();

        StringBuffer s = new StringBuffer();
        s.append("CREATE SEQUENCE ").append( SqlUtils.joinQualified( item.getSchema(), item.getName(), getQuoteChar() ) ).append(newline);
        if (item.getCategory() != null) {
            s.append("START WITH ").append(item.getCategory()).append(newline);
        }
        if (item.getHint() != null) {
            s.append("INCREMENT BY ").append(item.getHint()).append(newline);
        }
        if (getDialectVersion() >= 2) {
            if (item.getShortName() != null) {
                s.append("MINVALUE ").append(item.getShortName()).append(newline);
            }
            if (item.getDescription() != null) {
                s.append("MAXVALUE ").append(item.getDescription()).append(newline);
            }
            if (item.getCacheValue() != null) {
                s.append("CACHE ").append(item.getCacheValue()).append(newline);
            }
            // For version 2 and above the statement always ends with CYCLE or NO CYCLE; NO CYCLE
            // is written whenever SqlUtils.parseBool returns false for the tooltip text.
            if (SqlUtils.parseBool(item.getTooltip())) {
                s.append("CYCLE");
            } else {
                s.append("NO CYCLE");
            }
        }
        return s.toString();
    }

    /**
     * The old name is schema-qualified; the new sequence name is appended bare after RENAME TO.
     */
    @Override
    public final String renameSequenceSql(Descriptor item, Descriptor newItem) {
        if (item == null || item.getName() == null || newItem == null || newItem.getName() == null) {
            return "";
        }
        StringBuffer s = new StringBuffer();
        s.append("ALTER SEQUENCE ").append( SqlUtils.joinQualified( item.getSchema(), item.getName(), getQuoteChar() ) )
                .append(" RENAME TO ").append(newItem.getName());
        return s.toString();
    }

    /**
     * Emits DROP SEQUENCE with the schema-qualified sequence name; a null item yields an empty
     * string.
     */
    @Override
    public final String dropSequenceSql(Descriptor item) {
        if (item == null) {
            return "";
        }
        return "DROP SEQUENCE " + SqlUtils.joinQualified( item.getSchema(), item.getName(), getQuoteChar() );
    }

    // For functions, the first parameter is preceded by a RET parameter describing the return type
    @Override
    public final Vector listWithArgument(Query item, Parameter param) {
        // Returns [param] when the item is null or a procedure, or when param is null or not at
        // position 1. For position 1 of a function, it returns a copy of param turned into a RET
        // entry with an empty name and the function's return type, followed by param itself.
        Vector v = new Vector();
        if (item != null && !item.isProcedure()) {
            if (param != null && param.getPosition() == 1) {
                Parameter retParam = param.copy();
                retParam.setParamName("");
                retParam.setTypeName(item.getReturnType());
                retParam.setDirection("RET");
                // The length, precision and scale texts are parsed with a default of 0, and only
                // positive values take effect, length first. For example, blank length text with
                // precision 12 and scale 4 gives the RET copy precision 12 and scale 4.
                int len_num = SqlUtils.parseIntOrDefault(item.getLengthText(), 0);
                if (len_num > 0) {
                    retParam.setLength(len_num);
                } else {
                    int prec = SqlUtils.parseIntOrDefault(item.getPrecisionText(), 0);
                    if (prec > 0) {
                        retParam.setPrecision(prec);
                        // Scale is set even when it parses to 0, but only inside the
                        // positive-precision branch; with a positive length, the scale text is not
                        // read.
                        int scale = SqlUtils.parseIntOrDefault(item.getScaleText(), 0);
                        retParam.setScale(scale);
                    }
                }
                v.add(retParam);
            }
        }
        v.add(param);
        return v;
    }
        
    /**
     * For versions below 2, the codes 1 to 4 map to IN, INOUT, OUT and RET. Any other trimmed
     * text, for example 7 or an empty string, becomes IN. For version 2 and above the text is
     * ignored and the superclass default mode is returned. A null direction goes to the superclass
     * conversion in every version.
     */
    @Override
    public final String toParamMode(String direction) {
        if (direction == null) {
            return super.toParamMode(direction);
        }
        String trimmed = direction.trim();
        // Older versions report the parameter mode as a numeric code
        if (getDialectVersion() < 2) {
            if ("1".equals(trimmed)) return "IN";
            if ("2".equals(trimmed)) return "INOUT";
            if ("3".equals(trimmed)) return "OUT";
            if ("4".equals(trimmed)) return "RET";
            return "IN";
        } else {
            return super.getDefaultParamMode();
        }
    }
    
    /**
     * The superclass setup runs first, so for versions below 2 the calls below replace its choices
     * at the same indexes. If the order were reversed, the superclass call could overwrite them.
     */
    @Override
    public final void configureFeatures(int dialectVersion, int routineType) {
        super.configureFeatures(dialectVersion, routineType);
        if (dialectVersion < 2) {
            setSupported(11, false);
            setEnabledFlag(10, false);
            setFlag(9, true);
            setFlag(10, false);
            setOptionFlag(9, true);
            setRequiredFlag(10, false);
        }
    }

    /**
     * Ignores procedureType and returns the same text on every call: a leading line break, then
     * SQL comment lines showing a CALL of a trigger class as an example.
     */
    @Override
    public final String getTypeName(int procedureType) {
        StringBuffer s = new StringBuffer();
        s.append(ConfigRegistry.getChainedEditorOptions().getLineSeparator())
                .append("  -- Triggered-action : CALL <TriggerClass> ")
                .append(ConfigRegistry.getChainedEditorOptions().getLineSeparator())
                .append("  -- For example : ")
                .append(ConfigRegistry.getChainedEditorOptions().getLineSeparator())
                .append("  --     CALL \"org.hsqldb.sample.Trigger \" ");
        return s.toString();
    }

    /**
     * For versions below 2 the caller's list is discarded, and a fixed lowercase comma-separated
     * list is passed to the superclass; from version 2 the given list passes through unchanged.
     */
    @Override
    public final void setAllowedNumericTypes(String types) {
        if (getDialectVersion() < 2) {
            types = "bigint,binary,boolean,char,date,decimal,double,float,integer,longvarbinary,longvarchar," +
                    "numeric,real,smallint,time,timestamp,tinyint,varbinary,varchar,varchar_ignorecase";
        }
        super.setAllowedNumericTypes(types);
    }

    /**
     * Follows the same rule as setAllowedNumericTypes: below version 2 a fixed list replaces the
     * argument before the superclass stores it.
     */
    @Override
    public final void setAllowedBinaryTypes(String types) {
        if (getDialectVersion() < 2) {
            types = "binary,char,decimal,float,numeric,varbinary,varchar,varchar_ignorecase";
        }
        super.setAllowedBinaryTypes(types);
    }

    /**
     * Follows the same rule for date types: below version 2 the caller's list is replaced by the
     * fixed lowercase list before it is handed on.
     */
    @Override
    public final void setAllowedDateTypes(String types) {
        if (getDialectVersion() < 2) {
            types = "char,date,longvarchar,time,timestamp,varchar,varchar_ignorecase";
        }
        super.setAllowedDateTypes(types);
    }

    /**
     * The metadata query getters below share one pattern. A null superclass query returns null in
     * every version. Otherwise versions below 2 get a fixed SYSTEM_* query, and later versions get
     * the superclass query. Here the placeholders are the schema, then the procedure name.
     */
    @Override
    public final String getProcedureQuery() {
        if (super.getProcedureQuery() == null) {
            return null;
        }
        if (getDialectVersion() < 2) {
            return
                    "SELECT * FROM information_schema.SYSTEM_PROCEDURES where PROCEDURE_SCHEM = ? and PROCEDURE_NAME = ? ";
        } else {
            return super.getProcedureQuery();
        }
    }

    /**
     * Takes one placeholder, the table schema, and returns every constraint of that schema sorted
     * by constraint name.
     */
    @Override
    public final String getConstraintQuery() {
        if (super.getConstraintQuery() == null) {
            return null;
        }
        if (getDialectVersion() < 2) {
            return
                    "SELECT * FROM information_schema.SYSTEM_TABLE_CONSTRAINTS where TABLE_SCHEMA = ? order by CONSTRAINT_NAME ";
        } else {
            return super.getConstraintQuery();
        }
    }

    /**
     * Placeholders are the schema, then the table name, and rows are sorted by constraint name.
     */
    @Override
    public final String getTableConstraintQuery() {
        if (super.getTableConstraintQuery() == null) {
            return null;
        }
        if (getDialectVersion() < 2) {
            return
                    "SELECT * FROM information_schema.SYSTEM_TABLE_CONSTRAINTS where TABLE_SCHEMA = ? and TABLE_NAME = ? order by CONSTRAINT_NAME ";
        } else {
            return super.getTableConstraintQuery();
        }
    }

    /**
     * Placeholders are the schema, then the constraint name; the table is not restricted.
     */
    @Override
    public final String getConstraintNameQuery() {
        if (super.getConstraintNameQuery() == null) {
            return null;
        }
        if (getDialectVersion() < 2) {
            return
                    "SELECT * FROM information_schema.SYSTEM_TABLE_CONSTRAINTS where TABLE_SCHEMA = ? and CONSTRAINT_NAME = ? ";
        } else {
            return super.getConstraintNameQuery();
        }
    }

    /**
     * Placeholders are schema, table name and constraint name, in that order.
     */
    @Override
    public final String getTableConstraintByNameQuery() {
        if (super.getTableConstraintByNameQuery() == null) {
            return null;
        }
        if (getDialectVersion() < 2) {
            return
                    "SELECT * FROM information_schema.SYSTEM_TABLE_CONSTRAINTS where TABLE_SCHEMA = ? and TABLE_NAME = ? and CONSTRAINT_NAME = ? ";
        } else {
            return super.getTableConstraintByNameQuery();
        }
    }

    /**
     * Placeholders are trigger schema, table name and trigger name, in that order.
     */
    @Override
    public final String getTriggerQuery() {
        if (super.getTriggerQuery() == null) {
            return null;
        }
        if (getDialectVersion() < 2) {
            return
                    "SELECT * FROM information_schema.SYSTEM_TRIGGERS where TRIGGER_SCHEM = ? and TABLE_NAME = ? and TRIGGER_NAME = ?";
        } else {
            return super.getTriggerQuery();
        }
    }

    /**
     * In the query for versions below 2, the placeholders are the trigger schema, then the trigger
     * name.
     */
    @Override
    public final String getTriggerByNameQuery() {
        if (super.getTriggerSchemaQuery() == null) {
            return null;
        }
        if (getDialectVersion() < 2) {
            return
                    "SELECT * FROM information_schema.SYSTEM_TRIGGERS where TRIGGER_SCHEM = ? and TRIGGER_NAME = ?";
        } else {
            return super.getTriggerSchemaQuery();
        }
    }

    /**
     * Takes one placeholder, the trigger schema, and lists every trigger in it.
     */
    @Override
    public final String getTriggerSchemaQuery() {
        if (super.getTriggerSchemaQuery() == null) {
            return null;
        }
        if (getDialectVersion() < 2) {
            return
                    "SELECT * FROM information_schema.SYSTEM_TRIGGERS where TRIGGER_SCHEM = ? ";
        } else {
            return super.getTriggerSchemaQuery();
        }
    }

    /**
     * In the query for versions below 2, the placeholders are the trigger schema, then the table
     * name.
     */
    @Override
    public final String getTriggerTableQuery() {
        if (super.getTriggerSchemaQuery() == null) {
            return null;
        }
        if (getDialectVersion() < 2) {
            return
                    "SELECT * FROM information_schema.SYSTEM_TRIGGERS where TRIGGER_SCHEM = ? and TABLE_NAME = ? ";
        } else {
            return super.getTriggerSchemaQuery();
        }
    }

    /**
     * Filters on TABLE_TYPE 'BASE TABLE', so views are not returned here; its single placeholder
     * is the schema.
     */
    @Override
    public final String getTablesQuery() {
        if (super.getTablesQuery() == null) {
            return null;
        }
        if (getDialectVersion() < 2) {
            return
                    "SELECT * FROM information_schema.SYSTEM_TABLES where TABLE_TYPE = 'BASE TABLE' and TABLE_SCHEM = ? ";
        } else {
            return super.getTablesQuery();
        }
    }

    /**
     * Takes one placeholder, the schema, and filters on the TABLE_SCHEMA column of SYSTEM_VIEWS.
     */
    @Override
    public final String getViewsQuery() {
        if (super.getViewsQuery() == null) {
            return null;
        }
        if (getDialectVersion() < 2) {
            return
                    "SELECT * FROM information_schema.SYSTEM_VIEWS where TABLE_SCHEMA = ? ";
        } else {
            return super.getViewsQuery();
        }
    }

    /**
     * Takes one placeholder, the sequence schema.
     */
    @Override
    public final String getSequencesQuery() {
        if (super.getSequencesQuery() == null) {
            return null;
        }
        if (getDialectVersion() < 2) {
            return
                    "SELECT * FROM information_schema.SYSTEM_SEQUENCES where SEQUENCE_SCHEMA = ? ";
        } else {
            return super.getSequencesQuery();
        }
    }

    /**
     * Placeholders are the sequence schema, then the sequence name.
     */
    @Override
    public final String getSequenceByNameQuery() {
        if (super.getSequenceByNameQuery() == null) {
            return null;
        }
        if (getDialectVersion() < 2) {
            return
                    "SELECT * FROM information_schema.SYSTEM_SEQUENCES where SEQUENCE_SCHEMA = ? and SEQUENCE_NAME = ? ";
        } else {
            return super.getSequenceByNameQuery();
        }
    }

    /**
     * Joins table constraints to check constraints on constraint schema and name, and exposes the
     * check clause under the alias MY_COLUMN_NAME. Placeholders are schema, table name and
     * constraint name.
     */
    @Override
    public final String getCheckConstraintQuery() {
        if (super.getCheckConstraintQuery() == null) {
            return null;
        }
        if (getDialectVersion() < 2) {
            return
                    "SELECT CT.TABLE_CATALOG as MY_CATALOG, CT.TABLE_SCHEMA as MY_SCHEMA, CT.TABLE_NAME as MY_TABLE_NAME, CT.CONSTRAINT_NAME as MY_CONSTRAINT_NAME, CT.CONSTRAINT_TYPE as MY_CONSTRAINT_TYPE, CC.CHECK_CLAUSE as MY_COLUMN_NAME from information_schema.SYSTEM_TABLE_CONSTRAINTS as CT, information_schema.SYSTEM_CHECK_CONSTRAINTS as CC where CT.CONSTRAINT_SCHEMA = CC.CONSTRAINT_SCHEMA and CT.CONSTRAINT_NAME = CC.CONSTRAINT_NAME and CT.TABLE_SCHEMA = ? and CT.TABLE_NAME = ? and CT.CONSTRAINT_NAME = ? ";
        } else {
            return super.getCheckConstraintQuery();
        }
    }

    /**
     * The left join keeps constraints that have no cross-reference row, and their rule columns are
     * then null. DISTINCT removes duplicate joined rows. The inner MY_ aliases let the outer WHERE
     * filter by schema, table name and constraint name.
     */
    @Override
    public final String getForeignKeyQuery() {
        if (super.getForeignKeyQuery() == null) {
            return null;
        }
        if (getDialectVersion() < 2) {
            return
                    "SELECT * from (SELECT DISTINCT CT.TABLE_CATALOG as MY_CATALOG, CT.TABLE_SCHEMA as MY_SCHEMA, CT.TABLE_NAME as MY_TABLE_NAME, CT.CONSTRAINT_NAME as MY_CONSTRAINT_NAME, CT.CONSTRAINT_TYPE as MY_CONSTRAINT_TYPE, CR.DELETE_RULE as MY_DELETE_RULE, CR.UPDATE_RULE as MY_UPDATE_RULE FROM information_schema.SYSTEM_TABLE_CONSTRAINTS as CT left join INFORMATION_SCHEMA.SYSTEM_CROSSREFERENCE as CR on CT.TABLE_SCHEMA = CR.FKTABLE_SCHEM and CT.TABLE_NAME = CR.FKTABLE_NAME and CT.CONSTRAINT_NAME = CR.FK_NAME) as MTB where MY_SCHEMA = ? and MY_TABLE_NAME = ? and MY_CONSTRAINT_NAME = ? ";
        } else {
            return super.getForeignKeyQuery();
        }
    }

    /**
     * Uses the same joined subquery as getForeignKeyQuery, filtered by schema only and ordered by
     * constraint name.
     */
    @Override
    public final String getCrossReferenceQuery() {
        if (super.getCrossReferenceQuery() == null) {
            return null;
        }
        if (getDialectVersion() < 2) {
            return
                    "SELECT * from (SELECT DISTINCT CT.TABLE_CATALOG as MY_CATALOG, CT.TABLE_SCHEMA as MY_SCHEMA, CT.TABLE_NAME as MY_TABLE_NAME, CT.CONSTRAINT_NAME as MY_CONSTRAINT_NAME, CT.CONSTRAINT_TYPE as MY_CONSTRAINT_TYPE, CR.DELETE_RULE as MY_DELETE_RULE, CR.UPDATE_RULE as MY_UPDATE_RULE FROM information_schema.SYSTEM_TABLE_CONSTRAINTS as CT left join INFORMATION_SCHEMA.SYSTEM_CROSSREFERENCE as CR on CT.TABLE_SCHEMA = CR.FKTABLE_SCHEM and CT.TABLE_NAME = CR.FKTABLE_NAME and CT.CONSTRAINT_NAME = CR.FK_NAME) as MTB where MY_SCHEMA = ? order by MY_CONSTRAINT_NAME";
        } else {
            return super.getCrossReferenceQuery();
        }
    }

    /**
     * In the query for versions below 2, the same joined subquery is filtered by schema, then
     * table name, and ordered by constraint name.
     */
    @Override
    public final String getCrossReferenceByTableQuery() {
        if (super.getCrossReferenceQuery() == null) {
            return null;
        }
        if (getDialectVersion() < 2) {
            return
                    "SELECT * from (SELECT DISTINCT CT.TABLE_CATALOG as MY_CATALOG, CT.TABLE_SCHEMA as MY_SCHEMA, CT.TABLE_NAME as MY_TABLE_NAME, CT.CONSTRAINT_NAME as MY_CONSTRAINT_NAME, CT.CONSTRAINT_TYPE as MY_CONSTRAINT_TYPE, CR.DELETE_RULE as MY_DELETE_RULE, CR.UPDATE_RULE as MY_UPDATE_RULE FROM information_schema.SYSTEM_TABLE_CONSTRAINTS as CT left join INFORMATION_SCHEMA.SYSTEM_CROSSREFERENCE as CR on CT.TABLE_SCHEMA = CR.FKTABLE_SCHEM and CT.TABLE_NAME = CR.FKTABLE_NAME and CT.CONSTRAINT_NAME = CR.FK_NAME) as MTB where MY_SCHEMA = ? and MY_TABLE_NAME = ? order by MY_CONSTRAINT_NAME";
        } else {
            return super.getCrossReferenceQuery();
        }
    }

    /**
     * In the query for versions below 2, the placeholders are schema, then procedure name, and
     * columns are renamed to the MY_ aliases used by the other procedure queries.
     */
    @Override
    public final String getProcedureByNameQuery() {
        if (super.getProceduresQuery() == null) {
            return null;
        }
        if (getDialectVersion() < 2) {
            return "SELECT PROCEDURE_CAT as MY_CATALOG, PROCEDURE_SCHEM as MY_SCHEMA, PROCEDURE_NAME as MY_PROC_NAME, SPECIFIC_NAME as MY_SPECIFIC_NAME FROM information_schema.SYSTEM_PROCEDURES where PROCEDURE_SCHEM = ? and PROCEDURE_NAME = ? ";
        } else {
            return super.getProceduresQuery();
        }
    }

    /**
     * Takes one placeholder, the schema, and lists procedures in name order under the same MY_
     * aliases.
     */
    @Override
    public final String getProceduresQuery() {
        if (super.getProceduresQuery() == null) {
            return null;
        }
        if (getDialectVersion() < 2) {
            return "SELECT PROCEDURE_CAT as MY_CATALOG, PROCEDURE_SCHEM as MY_SCHEMA, PROCEDURE_NAME as MY_PROC_NAME, SPECIFIC_NAME as MY_SPECIFIC_NAME FROM information_schema.SYSTEM_PROCEDURES where PROCEDURE_SCHEM = ? order by PROCEDURE_NAME ";
        } else {
            return super.getProceduresQuery();
        }
    }

    /**
     * Placeholders are the schema, then the SPECIFIC_NAME rather than the procedure name. Rows
     * come in SEQ order so that parameters arrive by ordinal position. The length, precision and
     * scale columns are aliased MY_MAX_LENGTH, MY_NUM_LENGTH and MY_NUM_SCALE.
     */
    @Override
    public final String getProcedureColumnsQuery() {
        if (super.getProcedureColumnsQuery() == null) {
            return null;
        }
        if (getDialectVersion() < 2) {
            return "SELECT PROCEDURE_CAT as MY_CATALOG, PROCEDURE_SCHEM as MY_SCHEMA, SPECIFIC_NAME as MY_SPECIFIC_NAME, COLUMN_NAME as MY_PARAM_NAME, COLUMN_TYPE as MY_PARAM_TYPE, SEQ as MY_ORDINAL_POSITION, TYPE_NAME as MY_DATA_TYPE, LENGTH as MY_MAX_LENGTH, PRECISION as MY_NUM_LENGTH, SCALE as MY_NUM_SCALE FROM information_schema.SYSTEM_PROCEDURECOLUMNS where PROCEDURE_SCHEM = ? and SPECIFIC_NAME = ? order by SEQ ";
        } else {
            return super.getProcedureColumnsQuery();
        }
    }

    /**
     * Takes one placeholder, the schema, and renames start, increment, bounds and cycle columns to
     * MY_ aliases, sorted by sequence name.
     */
    @Override
    public final String getSequenceDetailsQuery() {
        if (super.getSequenceDetailsQuery() == null) {
            return null;
        }
        if (getDialectVersion() < 2) {
            return "SELECT SEQUENCE_CATALOG as MY_CATALOG, SEQUENCE_SCHEMA as MY_SCHEMA, SEQUENCE_NAME as MY_SEQUENCE_NAME, START_WITH as MY_START, INCREMENT as MY_INCREMENT, MAXIMUM_VALUE as MY_MAX, MINIMUM_VALUE as MY_MIN, CYCLE_OPTION as MY_CYCLE from information_schema.SYSTEM_SEQUENCES where SEQUENCE_SCHEMA = ? order by MY_SEQUENCE_NAME ";
        } else {
            return super.getSequenceDetailsQuery();
        }
    }

    /**
     * 'VIEW' is a constant in the select list, so every row reports MY_TABLE_TYPE as VIEW.
     * Placeholders are schema, then view name.
     */
    @Override
    public final String getViewByNameQuery() {
        if (super.getViewByNameQuery() == null) {
            return null;
        }
        if (getDialectVersion() < 2) {
            return "SELECT TABLE_CATALOG as MY_CATALOG, TABLE_SCHEMA as MY_SCHEMA, TABLE_NAME as MY_TABLE_NAME, 'VIEW' as MY_TABLE_TYPE, VIEW_DEFINITION as MY_VIEW_DEFINITION from information_schema.SYSTEM_VIEWS where TABLE_SCHEMA = ? and TABLE_NAME = ? ";
        } else {
            return super.getViewByNameQuery();
        }
    }

    /**
     * Uses the same projection as getViewByNameQuery, filtered by schema only and ordered by view
     * name.
     */
    @Override
    public final String getViewDetailsQuery() {
        if (super.getViewDetailsQuery() == null) {
            return null;
        }
        if (getDialectVersion() < 2) {
            return "SELECT TABLE_CATALOG as MY_CATALOG, TABLE_SCHEMA as MY_SCHEMA, TABLE_NAME as MY_TABLE_NAME, 'VIEW' as MY_TABLE_TYPE, VIEW_DEFINITION as MY_VIEW_DEFINITION from information_schema.SYSTEM_VIEWS where TABLE_SCHEMA = ? order by TABLE_NAME";
        } else {
            return super.getViewDetailsQuery();
        }
    }

    /**
     * DESCRIPTION is returned as MY_STATEMENT; the single placeholder is the trigger schema, and
     * rows are sorted by trigger name.
     */
    @Override
    public final String getTriggerDetailsQuery() {
        if (super.getTriggerDetailsQuery() == null) {
            return null;
        }
        if (getDialectVersion() < 2) {
            return "SELECT TRIGGER_CAT as MY_CATALOG, TRIGGER_SCHEM as MY_SCHEMA, TABLE_NAME as MY_TABLE_NAME, TRIGGER_NAME as MY_TRIGGER_NAME, DESCRIPTION as MY_STATEMENT FROM information_schema.SYSTEM_TRIGGERS where TRIGGER_SCHEM = ? order by MY_TRIGGER_NAME ";
        } else {
            return super.getTriggerDetailsQuery();
        }
    }

    /**
     * Placeholders are the trigger schema, then the table name.
     */
    @Override
    public final String getTriggerDetailsByTableQuery() {
        if (super.getTriggerDetailsByTableQuery() == null) {
            return null;
        }
        if (getDialectVersion() < 2) {
            return "SELECT TRIGGER_CAT as MY_CATALOG, TRIGGER_SCHEM as MY_SCHEMA, TABLE_NAME as MY_TABLE_NAME, TRIGGER_NAME as MY_TRIGGER_NAME, DESCRIPTION as MY_STATEMENT FROM information_schema.SYSTEM_TRIGGERS where TRIGGER_SCHEM = ? and TABLE_NAME = ? order by MY_TRIGGER_NAME ";
        } else {
            return super.getTriggerDetailsByTableQuery();
        }
    }

    /**
     * Placeholders are the trigger schema, table name and trigger name.
     */
    @Override
    public final String getTriggerDetailsByNameQuery() {
        if (super.getTriggerDetailsByNameQuery() == null) {
            return null;
        }
        if (getDialectVersion() < 2) {
            return "SELECT TRIGGER_CAT as MY_CATALOG, TRIGGER_SCHEM as MY_SCHEMA, TABLE_NAME as MY_TABLE_NAME, TRIGGER_NAME as MY_TRIGGER_NAME, DESCRIPTION as MY_STATEMENT FROM information_schema.SYSTEM_TRIGGERS where TRIGGER_SCHEM = ? and TABLE_NAME = ? and TRIGGER_NAME = ? ";
        } else {
            return super.getTriggerDetailsByNameQuery();
        }
    }
    
    /**
     * Returns false in every dialect version; the version is not consulted.
     */
    @Override
    public final boolean supportsTransactions() {
        return false;    
    }

    /**
     * Returns true unconditionally, whatever the dialect version.
     */
    @Override
    public final boolean isFeatureSupported() {
        return true;
    }
    
    /**
     * Rebuilds the tabs from scratch: it removes all tabs, adds the node actions, adds any
     * type-specific tabs, then adds the extra actions. Node types 501 and 602 get info, row-count
     * and grants tabs, type 7 gets only grants, and other types get none here. When the document
     * is null nothing is removed or added.
     */
    @Override
    public final void configureTabs(EditorTabs tabs) {
        if (tabs.getDocument() == null) {
            return;
        }
        tabs.removeAll();
        addNodeActions(tabs);
        if (tabs.getDocument().getNodeType() == 501
                || tabs.getDocument().getNodeType() == 602) {
            tabs.addTab(1, com.lorletec.dtsql.log.UiStrings.titleInfo, null);
            tabs.addTab(1, com.lorletec.dtsql.log.UiStrings.titleRowCount, null);
            tabs.addTab(1, com.lorletec.dtsql.log.UiStrings.titleGrants, null);
        } else if (tabs.getDocument().getNodeType() == 7) {
            tabs.addTab(1, com.lorletec.dtsql.log.UiStrings.titleGrants, null);
        }
        addExtraActions(tabs);
    }    

    /**
     * Handles only the grants action and passes every other action to the superclass. The grants
     * query runs against the selected node and fills the currently selected tab component, cast to
     * JPanel. Nothing runs when the tabs, document or selected node is null.
     */
    @Override
    public final void handleNodeAction(EditorTabs tabs, String actionName) {
        if (tabs == null || tabs.getDocument() == null) {
            return;
        }
        if (com.lorletec.dtsql.log.UiStrings.titleGrants.equals(actionName)) {
            if (tabs.getDocument() == null) {
                return;
            }
            if (tabs.getDocument().getSelectedNode() == null) {
                return;
            }
            String m_sql;
            // For node type 7 the selected node is cast to Column, so its name can filter column
            // privileges. Any other type gets table privileges. Both queries sort by privilege
            // type.
            if (tabs.getDocument().getNodeType() == 7) {
                // Names are placed in string literals instead of bound parameters, so each goes
                // through escapeLiteral first; a schema named O'Neil becomes 'O''Neil'.
                m_sql = "select * from information_schema.column_privileges where table_schema = '" +
                escapeLiteral(tabs.getDocument().getSelectedNode().getSchema()) +
                "' and table_name = '" +
                escapeLiteral(tabs.getDocument().getSelectedNode().getTableName()) +
                "' and column_name = '" +
                escapeLiteral(((Column)tabs.getDocument().getSelectedNode()).getName()) +
                "' order by privilege_type ";
            } else {            
                m_sql = "select * from information_schema.table_privileges where table_schema = '" +
                escapeLiteral(tabs.getDocument().getSelectedNode().getSchema()) +
                "' and table_name = '" +
                escapeLiteral(tabs.getDocument().getSelectedNode().getTableName()) +
                "' order by privilege_type ";
            }
            executeQueryToPanel((javax.swing.JPanel)tabs.getSelectedComponent(), getConnectionFromTabs(tabs), m_sql);
        }
        else {
            super.handleNodeAction(tabs, actionName);
        }
    }    

    // Doubles single quotes so that a name can be placed inside an SQL string literal
    private static String escapeLiteral(Object value) {
        // String.valueOf turns a null value into the text null, so a missing name produces the
        // literal 'null' in the query instead of an exception.
        return String.valueOf(value).replace("'", "''");
    }
        
    /**
     * Returns a one-element array with EXPLAIN PLAN FOR in front of the given text, e.g. SELECT 1
     * becomes EXPLAIN PLAN FOR SELECT 1. A null plan gives null, not an empty array.
     */
    @Override
    public final String[] explainPlanStatements(String currentPlan) {
        if (currentPlan == null) {
            return null;
        }
        String tempPlan = null;
        tempPlan = new StringBuilder("EXPLAIN PLAN FOR ").append(currentPlan).toString();
        return new String [] { tempPlan };
    }
    
}
