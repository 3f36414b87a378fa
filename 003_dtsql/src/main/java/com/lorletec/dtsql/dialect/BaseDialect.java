/*
 * Supplies the default behaviour of a database dialect that more specific dialects extend. Most
 * DDL builders here return an empty string or null, while shared logic turns an edited Table into
 * alter statements, builds field maps for constraint and trigger forms, reads JDBC values by type,
 * fills editor tabs by node type, writes grid edits back and exports data. Callers reach the
 * overridable builders through these shared paths, so a subclass changes the output by overriding
 * createTableSql, alterColumnSql, formatObjectValue and similar hooks. The quote character, the
 * reserved words and the connection URL are instance state that these paths share.
 */
package com.lorletec.dtsql.dialect;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.actions.MainActions;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.metadata2.JdbcMetadataReader;
import com.lorletec.dtsql.jdbc.ResultSetValues;
import com.lorletec.dtsql.db.model.Callback;
import com.lorletec.dtsql.model.Column;
import com.lorletec.dtsql.model.Constraint;
import com.lorletec.dtsql.model.DbObject;
import com.lorletec.dtsql.model.Descriptor;
import com.lorletec.dtsql.model.Group;
import com.lorletec.dtsql.model.IndexColumn;
import com.lorletec.dtsql.model.Literal;
import com.lorletec.dtsql.db.model.NameEntry;
import com.lorletec.dtsql.model.NamedTyped;
import com.lorletec.dtsql.model.ObjectList;
import com.lorletec.dtsql.model.Parameter;
import com.lorletec.dtsql.model.Query;
import com.lorletec.dtsql.model.Relation;
import com.lorletec.dtsql.db.model.Routine;
import com.lorletec.dtsql.model.Table;
import com.lorletec.dtsql.model.Tag;
import com.lorletec.dtsql.model.Trigger;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.AppSettings;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata.MetadataQueries;
import com.lorletec.dtsql.d.dialog.EditorTabs;
import com.lorletec.dtsql.d.dialog.PagingBar;
import com.lorletec.dtsql.ui.graph.GraphPanel;
import com.lorletec.dtsql.ui.graph.GraphTables;
import com.lorletec.dtsql.search.SearchFrame;
import com.lorletec.dtsql.d.toolbar.ResultPanel;
import com.lorletec.dtsql.datepicker.ParamTableModel;
import com.lorletec.dtsql.datepicker.ResultTable;
import com.lorletec.dtsql.ui.table.form.FieldHandler;
import com.lorletec.dtsql.ui.table.form.FormField;
import com.lorletec.dtsql.grid.Setting;
import com.lorletec.dtsql.grid.TablePanel;
import com.lorletec.dtsql.ui.importer.ExportSettings;
import com.lorletec.dtsql.ui.importer.FormatSettings;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.util.HexUtil;
import com.lorletec.dtsql.util.ReportExporter;
import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;
import com.mongodb.MongoClient;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import lombok.SneakyThrows;

/**
 * Base dialect whose public hooks mostly return empty strings, null or their argument unchanged,
 * so a subclass overrides only what its database needs. The concrete logic (DDL diffing, value
 * reading, tab handling, row write-back and the six exporters) calls those hooks through this, so
 * overrides take effect inside it. Several methods read the quoteChar field of the session's
 * dialect directly rather than this instance's, so the two can differ when a session carries
 * another dialect.
 */
public class BaseDialect extends AbstractDialect {
    
    /**
     * Exposed through the final getDialectType; no code shown here assigns it, so it stays 0
     * unless a subclass sets it.
     */
    protected int dialectType = 0;
    /**
     * Assigned only by connect and read by getConnectionUrl and exportRows, where it is passed to
     * ConfigReader.executeSql; it stays null until connect has run.
     */
    private String connectionUrl = null;
    /**
     * Only printed by toString here; the value is whatever DbTreeNode.typeName returns for 5.
     */
    protected String defaultTableType = DbTreeNode.typeName(5);
    /**
     * Read here only by toString, which casts every value to String, so entries whose value is not
     * a String make toString throw ClassCastException.
     */
    protected HashMap tableTypeKeys = new HashMap();
    /**
     * Printed by toString under its own heading; the same String-value rule as tableTypeKeys
     * applies.
     */
    protected HashMap tableTypeKeysExtra = new HashMap();
    /**
     * Defaults to a space and is handed to SqlUtils.joinQualified whenever a schema and object
     * name are joined into a select or count statement. The exporters and exportRows read this
     * field from the session's dialect, not from this instance.
     */
    private char quoteChar = ' ';
    /**
     * Set by setReservedWords and consulted only by quoteValue; while null, quoteValue never drops
     * its quoting decision.
     */
    private String[] reservedWords = null;
    
    /**
     * Private and never filled by the shown code; toString prints its keys and casts each value to
     * String.
     */
    private HashMap dataTypeKeys = new HashMap();

    /**
     * Holds an optional MongoClient set from outside through setMongoClient; nothing here opens or
     * closes it.
     */
    private MongoClient mongoClient = null;
    
    /**
     * Public no-argument constructor that names the dialect "JDBC" through the private
     * constructor; subclasses reach AbstractDialect only through this one.
     */
    public BaseDialect() {
        this("JDBC");
    }
    
    /**
     * Private, so the name argument can only come from the public constructor above.
     */
    private BaseDialect(String name) {
        super(name);
    }

    /**
     * Default returns null, so callers must treat null as no object names available from this
     * dialect.
     */
    public Vector getObjectNames(String catalog, String schema) { return null; }
    /**
     * Empty string here means the dialect emits no statement; subclasses override to produce real
     * DDL.
     */
    public String createSequenceSql(ObjectList sequences) { return ""; }
    public String getNameSuffix() { return ""; }
    public String dropSequenceSql(ObjectList sequences) { return ""; }

    /**
     * The three render hooks below return empty text by default and take Group arguments;
     * subclasses override them together.
     */
    public String renderColumnDef(Group group) { return ""; }
    public String renderColumnChange(Group oldGroup, Group newGroup) { return ""; }
    public String renderColumnDrop(Group group) { return ""; }

    /**
     * Called by getDdlStatements for columns without an original and by runSql, which executes
     * whatever text comes back; the base returns an empty string.
     */
    public String createIndexSql(Column column, Vector indexTypes) { return ""; }
    /**
     * Called by getDdlStatements when a column keeps its name but changes type, size or decimals;
     * it receives the original column first and the edited one second.
     */
    public String alterColumnSql(Column oldColumn, Column newColumn) { return ""; }
    /**
     * Called by getDdlStatements when the column name differs from the original's; the original is
     * passed first with its table name already set to the current table.
     */
    public String renameColumnSql(Column oldColumn, Column newColumn) { return ""; }
    /**
     * Called by getDdlStatements for columns whose isRoot flag is set.
     */
    public String addColumnSql(Column column) { return ""; }

    /**
     * Target of createTableSqlFor, which first fills in missing columns; overriding this changes
     * both entry points.
     */
    public String createTableSql(Table table) { return ""; }
    
    /**
     * Returns createTableSql for the table after making sure it has columns. When the table has no
     * columns it reads the definition again through MetadataQueries.loadTable with object type 501
     * and copies those columns in; when the reload fails or yields no columns the table goes to
     * createTableSql unchanged. A null table is passed straight through to createTableSql.
     */
    public String createTableSqlFor(DatabaseSession session, Table table) {
        Table loadedTable = null;
    
        // a table without loaded columns is read again from the database
        if (table != null
            && (table.getColumns() == null
                || table.getColumns().size() == 0)
            && (loadedTable = 
                MetadataQueries.loadTable(
                        session, 
                        table.getCatalog(), 
                        table.getSchema(), 
                        table.getName(), 
                        501)) != null
            && loadedTable.getColumns() != null
            && loadedTable.getColumns().size() > 0) {
            // The null case reaches here too, since the condition also accepts a null column list;
            // a fresh Vector is needed before addAll.
            if (table.getColumns() == null) {
                table.setColumns(new Vector());
            }
            // Mutates the caller's Table; on a second call the list is no longer empty, so the
            // database is not read again.
            table.getColumns().addAll(loadedTable.getColumns());
        }
        
        // Runs whether or not columns were loaded, so an overriding createTableSql must cope with
        // an empty column list.
        return createTableSql(table);
        
    }

    /**
     * The alter hook receives the original table first and the edited one second; getDdlStatements
     * calls it only when the two differ by sameAs.
     */
    public String alterTableSql(Table oldTable, Table newTable) { return ""; }
    public String dropTableSql(Table table) { return ""; }
    public String truncateTableSql(Table table) { return ""; }

    /**
     * Builds the statements that turn the original definition of the table into the current one.
     * @param table
     * @return
     */
    public final Vector getDdlStatements(Table table) {

        // Statements come out in a fixed order: the table-level alter first, then one per column,
        // then one per callback, then one per trigger. Each statement loses its last semicolon, so
        // the caller can join them with its own delimiter. Every child is stamped with the current
        // table name before its builder runs, so renamed tables are addressed by their new name.
        Vector sqls = new Vector();
        
        // Without an original there is nothing to compare against, so the result is an empty
        // Vector rather than null.
        if (table.getOriginal() == null) {
            return sqls;
        }
        
        Column found;
        // The current name, applied to every column, callback and trigger below so the generated
        // SQL targets the table as it is now named.
        String to = table.getName();

        // sameAs decides whether any table-level statement is needed at all; only then is
        // alterTableSql called.
        if (!table.sameAs(table.getOriginal())) {
            String baseSql = alterTableSql((Table) table.getOriginal(), table);
            // Strips the final semicolon when it is not the first character: "ALTER TABLE t RENAME
            // TO u;" becomes "ALTER TABLE t RENAME TO u", while a string that is just ";" has the
            // semicolon at index 0 and stays as is.
            if (baseSql.lastIndexOf(";") > 0) {
                baseSql = baseSql.substring(0, baseSql.lastIndexOf(";"));
            }
            // Added even when alterTableSql returned an empty string, as the base implementation
            // does.
            sqls.add(baseSql);
        }

        // comparing columns
        String tmpSql;
        // The column list must not be null here; a null list makes the enhanced for loop throw
        // NullPointerException. The cast assumes every element is a Column.
        for (Column curColumn : (Vector<Column>) table.getColumns()) {

            tmpSql = null;
            // Mutates the column so that every builder called below sees the current table name.
            curColumn.setTableName(to);

            // Columns flagged isRoot are handed to addColumnSql and are not compared with an
            // original.
            if (curColumn.isRoot()) {

                tmpSql = addColumnSql(curColumn);

            } else if (curColumn.getOriginal() == null) {

                // A column with neither the isRoot flag nor an original goes to createIndexSql,
                // with getTableTypeList passed as its second argument.
                tmpSql = createIndexSql(curColumn, getTableTypeList());

            } else {

                // compare column to check column renamed or changed definition
                found = (Column) curColumn.getOriginal();

                // A changed name produces only the rename statement; a column that was both
                // renamed and retyped gets no alter statement in this pass, because the else
                // branch is not reached.
                if (!SqlUtils.namesEqual(curColumn.getColumnName(), found.getColumnName())) {
                    // The original column is stamped with the current table name too, since
                    // renameColumnSql receives it as the source definition.
                    found.setTableName(to);
                    tmpSql = renameColumnSql(found, curColumn);
                } else {
                    // A type change counts only when the edited column has a non-null type name
                    // that differs from the original; a null type name on the edited column never
                    // triggers an alter. Differences in size or decimals trigger one regardless of
                    // the type.
                    if ((curColumn.getTypeName() != null
                            && !curColumn.getTypeName().equals(found.getTypeName()))
                        || curColumn.getSize() != found.getSize()
                        || curColumn.getDecimals() != found.getDecimals()) {
                        // Same stamping as for renames, so alterColumnSql sees the current table
                        // name on both arguments.
                        found.setTableName(to);
                        tmpSql = alterColumnSql(found, curColumn);
                    }
                }

            }

            // tmpSql stays null when the column neither was renamed nor changed type, size or
            // decimals, and nothing is added for it.
            if (tmpSql != null) {
                // Same trailing-semicolon rule as for the table-level statement.
                if (tmpSql.lastIndexOf(";") > 0) {
                    tmpSql = tmpSql.substring(0, tmpSql.lastIndexOf(";"));
                }
                sqls.add(tmpSql);
            }

        }

        // Callbacks are handled with only two outcomes: flagged isRoot goes to dropTriggerSql, no
        // original goes to createTriggerSql; a callback with an original is left out entirely.
        // getCallbacks must not return null.
        for (Callback callback : (Vector<Callback>) table.getCallbacks()) {

            tmpSql = null;
            // Stamped before either builder runs, so the drop or create text refers to the current
            // table name.
            callback.setTableName(to);

            // Here the isRoot flag selects the drop statement, unlike the column loop where the
            // same flag selects addColumnSql.
            if (callback.isRoot()) {

                // The callback is passed as is; which trigger it names is decided inside
                // dropTriggerSql.
                tmpSql = dropTriggerSql(callback);

            } else if (callback.getOriginal() == null) {

                // No original means a callback added in the editor, so its create statement is
                // emitted.
                tmpSql = createTriggerSql(callback);

            } 

            // Same null check and semicolon trimming as the column loop.
            if (tmpSql != null) {
                if (tmpSql.lastIndexOf(";") > 0) {
                    tmpSql = tmpSql.substring(0, tmpSql.lastIndexOf(";"));
                }
                sqls.add(tmpSql);
            }

        }

        // Trigger objects are turned into statements by the procedure builders, dropProcedureSql
        // for those flagged isRoot and createProcedureSql for those without an original; others
        // produce nothing. getTriggers must not return null.
        for (Trigger trigger : (Vector<Trigger>) table.getTriggers()) {

            tmpSql = null;
            // Stamped with the current table name before the procedure builders see it.
            trigger.setTableName(to);

            // As with callbacks, the isRoot flag selects the drop statement here.
            if (trigger.isRoot()) {

                // The drop text comes from dropProcedureSql, which takes a Trigger in this class.
                tmpSql = dropProcedureSql(trigger);

            } else if (trigger.getOriginal() == null) {

                // The create text comes from createProcedureSql, which is empty in the base class.
                tmpSql = createProcedureSql(trigger);

            } 

            // Same null check and semicolon trimming as the other loops.
            if (tmpSql != null) {
                if (tmpSql.lastIndexOf(";") > 0) {
                    tmpSql = tmpSql.substring(0, tmpSql.lastIndexOf(";"));
                }
                sqls.add(tmpSql);
            }

        }
        
        // May hold empty strings when the builders are the base defaults, because empty text is
        // not null and has no semicolon to strip.
        return sqls;
    }

    /**
     * Base drop statement; getDropTableSqlFor forwards here without using its session.
     */
    public String getDropTableSql(Table table) { return ""; }

    /**
     * Session-aware entry point that ignores the session by default; subclasses that need a live
     * connection override this one instead of getDropTableSql.
     */
    public String getDropTableSqlFor(DatabaseSession session, Table table) {
        return this.getDropTableSql(table);
    }

    /**
     * Receives the table before and after the rename; the base has no rename syntax and returns
     * empty text.
     */
    public String renameTableSql(Table table, Table newTable) {
        return "";
    }

    /**
     * Comment DDL for a table; empty by default.
     */
    public String getCommentTableSql(Table table) { return ""; }

    /**
     * Procedure DDL takes a Trigger object here; createProcedureSqlFor and getDdlStatements both
     * end up calling it.
     */
    public String createProcedureSql(Trigger procedure) { return ""; }

    /**
     * Session-aware variant that ignores the session and forwards to createProcedureSql.
     */
    public String createProcedureSqlFor(DatabaseSession session, Trigger procedure) {
        return createProcedureSql(procedure);
    }

    /**
     * Alter and drop hooks for the same Trigger-typed procedures; both return empty text by
     * default.
     */
    public String alterProcedureSql(Trigger oldProcedure, Trigger newProcedure) { return ""; }
    public String dropProcedureSql(Trigger procedure) { return ""; }

    /**
     * Routine DDL builder, reached directly or through createRoutineSqlFor.
     */
    public String createRoutineSql(Routine routine) { return ""; }

    /**
     * Forwards without using the session so subclasses can choose which of the two methods to
     * override.
     */
    public String createRoutineSqlFor(DatabaseSession session, Routine routine) {
        return createRoutineSql(routine);
    }

    /**
     * Alter and drop hooks for routines; both empty by default.
     */
    public String alterRoutineSql(Routine oldRoutine, Routine newRoutine) { return ""; }
    public String dropRoutineSql(Routine routine) { return ""; }

    /**
     * Trigger DDL for Callback objects, used by getDdlStatements for callbacks without an
     * original.
     */
    public String createTriggerSql(Callback callback) { return ""; }
    /**
     * Used by getDdlStatements for callbacks flagged isRoot.
     */
    public String dropTriggerSql(Callback callback) { return ""; }

    /**
     * Function DDL takes a Query object; the session variant below forwards here.
     */
    public String createFunctionSql(Query function) { return ""; }
    /**
     * Ignores the session and returns createFunctionSql for the same object.
     */
    public String createFunctionSqlFor(DatabaseSession session, Query function) {
        return createFunctionSql(function);
    }

    /**
     * Alter and drop hooks for functions; empty by default.
     */
    public String alterFunctionSql(Query oldFunction, Query newFunction) { return ""; }
    public String dropFunctionSql(Query function) { return ""; }

    /**
     * Synonym DDL works on a Descriptor object; empty by default.
     */
    public String createSynonymSql(Descriptor synonym) { return ""; }

    /**
     * Ignores the session and forwards to createSynonymSql.
     */
    public String createSynonymSqlFor(DatabaseSession session, Descriptor synonym) {
        return createSynonymSql(synonym);
    }
    
    /**
     * Alter and drop hooks for synonyms; empty by default.
     */
    public String alterSynonymSql(Descriptor oldSynonym, Descriptor newSynonym) { return ""; }
    public String dropSynonymSql(Descriptor synonym) { return ""; }

    /**
     * Schema DDL built from a DbObject; empty by default.
     */
    public String createSchemaSql(DbObject schema) {
        return "";
    }

    /**
     * Ignores the session and forwards to createSchemaSql.
     */
    public String createSchemaSqlFor(DatabaseSession session, DbObject schema) {
        return createSchemaSql(schema);
    }

    /**
     * Drop statement for a schema; empty by default.
     */
    public String dropSchemaSql(DbObject schema) {
        return "";
    }

    /**
     * Package DDL built from a Tag node; empty by default.
     */
    public String createPackageSql(Tag node) {
        return "";
    }

    /**
     * The getter returns exactly what createPackageSql builds, so overriding the create method
     * changes both.
     */
    public String getPackageSql(Tag node) {
        return createPackageSql(node);
    }

    /**
     * Drop statement for a package node; empty by default.
     */
    public String dropPackageSql(Tag node) {
        return "";
    }

    /**
     * Domain DDL built from a Literal node; empty by default.
     */
    public String createDomainSql(Literal node) {
        return "";
    }

    /**
     * The getter returns exactly what createDomainSql builds.
     */
    public String getDomainSql(Literal node) {
        return createDomainSql(node);
    }
    
    /**
     * Text appended after column definitions by subclasses; empty by default.
     */
    public String getColumnSuffix() { return ""; }

    /**
     * Returns null when there is no object or it has no name, so callers must check before
     * executing. Otherwise the statement selects every column from the schema-qualified object,
     * joined by SqlUtils.joinQualified with this dialect's quote character.
     */
    public String getSelectAllSql(DbObject table) {
        if (table == null 
            || table.getName() == null) {
            return null;
        }

        StringBuffer sb = new StringBuffer("select * from ");
        // A Table whose object type equals, ignoring case, the name DbTreeNode.typeName gives for
        // 606 is read from its target schema and target name instead of its own.
        if (table instanceof Table
            && DbTreeNode.typeName(606).equalsIgnoreCase(((Table) table).getObjectType()))
            {
            // Uses getTargetSchema and getTargetName of the Table, not the schema and name of the
            // node itself.
            return sb.append(SqlUtils.joinQualified(((Table) table).getTargetSchema(), ((Table) table).getTargetName(), this.quoteChar)).toString();
            }
        // Every other object, including Tables of other types, is qualified by its own schema and
        // name.
        return sb.append(SqlUtils.joinQualified(table.getSchema(), table.getName(), this.quoteChar)).toString();
        
    }
    
    /**
     * Filters a Vector of NameEntry in place and returns the same Vector. Only entries whose
     * trimmed, lower-cased name is in getReservedWordsList survive, and of duplicates only the
     * last one in the list is kept. For example, with the list holding "a", the input [A, b, a]
     * becomes [a]: index 2 is kept, "b" is removed, and index 0 is removed as a duplicate. Each
     * element must be a NameEntry with a non-null name.
     */
    public Vector filterNames(Vector names) {
        if (names == null) {
            return null;
        }
        // Collects the lower-cased names already kept so that later duplicates are removed.
        Vector vec = new Vector();
        
        // With no reserved word list the input is returned unchanged, duplicates included.
        if (getReservedWordsList() == null
            || getReservedWordsList().size() <= 0) {
            return names;
        }

        String name;
        // Walks from the end so that remove(i) only shifts elements that have already been
        // visited.
        for (int i = names.size() - 1; i >= 0; i--) {
            // Names are compared trimmed and lower-cased, so the reserved word list has to hold
            // lower-case entries to match.
            name = ((NameEntry) names.get(i)).getName().trim().toLowerCase();
            if (getReservedWordsList().contains(name)
                && !vec.contains(name)) {
                vec.add(name);
            } else {
                // Both names not in the list and repeats of an already kept name end up here.
                names.remove(i);
            }
        }
        return names;
    }

    /**
     * Returns null for a null or blank value and the value unchanged when no type is given.
     * Otherwise the value is wrapped in single quotes when getTableTypeList contains the type
     * exactly as passed, unless reserved words are set, at least one entry is non-null and
     * SqlUtils.matchesAny matches the value against them. Being final, subclasses cannot change
     * this rule.
     */
    public final String quoteValue(String value, String type) {
        if (value == null
            || value.trim().length() == 0) {
            return null;
        }
        if (type == null) {
            return value;
        }
        
        // The type is looked up as given, without the lower-casing that formatValue applies.
        boolean wrap = getTableTypeList().contains(type);
        
        if (wrap
            && this.reservedWords != null) {
            // The whole array is passed to matchesAny on each pass, so the loop only needs one
            // non-null entry to reach that check.
            for (int i = 0; i < reservedWords.length; i ++) {
                if (reservedWords[i] != null
                    && SqlUtils.matchesAny(value, reservedWords)) {
                    wrap = false;
                    break;
                }
            }
        }
        
        // With no quoting the value is returned unchanged; otherwise it is placed between single
        // quotes.
        StringBuffer sb = new StringBuffer();
        if (wrap) {
            sb.append("'");
        }
        sb.append(value);
        if (wrap) {
            sb.append("'");
        }
        return sb.toString();
    }

    /**
     * Renders a value for a SQL statement: null becomes the bare word null, anything else is
     * passed through SqlUtils.escapeQuotes with the given quote character and then
     * SqlUtils.escapeSpecialChars. The result is wrapped in single quotes when the column's type
     * name, lower-cased, appears in getTableTypeList. The quoteChar parameter hides the field of
     * the same name, so escaping uses the caller's character.
     */
    public String formatValue(String sValue, NamedTyped column, char quoteChar)
    {
        // A null column or a column without a type name never gets quotes, so its value is written
        // bare.
        boolean toAddQuote = (column == null || column.getTypeName() == null ? false : getTableTypeList().contains(column.getTypeName().toLowerCase()));
        StringBuffer sb = new StringBuffer();

        // A null value stays unquoted even for text columns, giving the SQL keyword rather than a
        // string.
        if (sValue == null)
        {
            sb.append("null");
        }
        else
        {
            if (toAddQuote)
            {
                sb.append("'");
            }
            // Escaping runs in this order: quotes first, then special characters on the already
            // escaped text.
            sb.append(SqlUtils.escapeSpecialChars(SqlUtils.escapeQuotes(sValue, quoteChar)));
            if (toAddQuote)
            {
                sb.append("'");
            }
        }
        return sb.toString();
    }

    /**
     * Base conversion from a JDBC value to text, delegated to JdbcMetadataReader.formatValue by
     * column type; the column argument is unused here but lets subclasses format per column.
     * exportRows, executeBatchRows and the update and delete builders all go through this hook.
     */
    public String formatObjectValue(NamedTyped column, int columnType, Object data) {
        return JdbcMetadataReader.formatValue(columnType, data);
    }

    /**
     * Identity hook: the same map object is returned so subclasses can rename or drop entries.
     */
    public TreeMap normalizeTypeMap(TreeMap map) {
        return map;
    }

    /**
     * Returns a one-element Vector holding the column after clearing size properties its type
     * cannot carry. With a type name absent from the length list precision, length and scale all
     * become 0; with one in the length list but absent from the scale list only precision and
     * scale become 0. For example "VARCHAR " is trimmed and lower-cased to "varchar" before both
     * lookups. The Connection is not used in the base.
     */
    public Vector prepareColumnFlags(Connection con, Column column) {
        Vector list = new Vector();
        list.add(column);

        // remove size properties that the type does not support
        if (column != null
            && column.getTypeName() != null) {
            // Mutates the column passed in; callers see the cleared values on their own object.
            if (!getLengthTypeList().contains(column.getTypeName().trim().toLowerCase())) {
                column.setPrecision(0);
                column.setLength(0);
                column.setScale(0);
            } else if (!this.getScaleTypeList().contains(column.getTypeName().trim().toLowerCase())) {
                column.setPrecision(0);
                column.setScale(0);
            }
        }
        
        return list;
    }

    /**
     * Turns the column's textual nullable flag into a boolean and returns the column alone in a
     * Vector. Null, "1", "Y" and "true" give true; any other value, such as "0", "N", "y" or
     * "TRUE", gives false because the comparisons are exact. The column must not be null; the
     * session is unused here.
     */
    public Vector prepareNullableColumn(IndexColumn column, DatabaseSession session) {
        Vector list = new Vector();
        
        column.setNullable(column.getNullable() == null
            || column.getNullable().equals("1") 
            || column.getNullable().equals("Y")
            || column.getNullable().equals("true"));
        
        list.add(column);
        return list;
    }

    /**
     * Returns an empty Vector for a null constraint and a one-element Vector otherwise; the
     * session is unused here.
     */
    public Vector wrapIfNotNull(Constraint constraint, DatabaseSession session) {
        Vector list = new Vector();
        if (constraint != null)
            list.add(constraint);
        return list;
    }

    /**
     * Wraps the routine in a one-element Vector, even when it is null.
     */
    public static Vector toRoutineList(Routine routine) {
        Vector list = new Vector();
        list.add(routine);
        return list;
    }

    /**
     * Returns only the parameter; the query is ignored in the base.
     */
    public Vector getParameterList(Query query, Parameter parameter) {
        Vector list = new Vector();
        list.add(parameter);
        return list;
    }

    /**
     * Identity hook for subclasses that rewrite queries before use.
     */
    public Query prepareQuery(Query query) {
        return query;
    }

    /**
     * Identity hook for subclasses that adjust objects before use.
     */
    public DbObject prepareObject(DbObject object) {
        return object;
    }
    
    /**
     * Returns null in the base, which callers have to read as no paged statement from this
     * dialect.
     */
    public String buildPagedSql(String[] sqls, String sorting, int perPage, int currentPage) { return null; }
    
    /**
     * Identity by default: names are not quoted unless a subclass overrides this.
     */
    public String quoteName(String value) {
        return value;
    }

    /**
     * No-op hook called with the live connection; subclasses put session setup here.
     */
    public void onConnect(Connection con) {}

    /**
     * Final, so the type code can only be changed through the protected field.
     */
    public final int getDialectType() {
        return this.dialectType;
    }
    
    /**
     * Records the URL for later use by getConnectionUrl and exportRows and reports success; the
     * connection and the isNew flag are ignored in the base.
     */
    public boolean connect(Connection con, String dbUrl, boolean isNew) {
        this.connectionUrl = dbUrl;
        return true;
    }

    /**
     * Null until connect has run on this instance.
     */
    public final String getConnectionUrl() {
        return this.connectionUrl;
    }

    /**
     * Capability flags default to true; subclasses for databases without these features override
     * them.
     */
    public boolean supportsTransactions() { return true; }
    public boolean supportsSavepoints() { return true; }

    /**
     * Empty type name for every code by default.
     */
    public String getTypeName(int sqlType) {
        return "";
    }

    /**
     * Batch updates are assumed to be supported unless overridden.
     */
    public boolean supportsBatchUpdates() { return true; }

    /**
     * Static, so a subclass can only hide it, not override it; calls through a BaseDialect
     * reference always get false.
     */
    public static boolean isReadOnly() { return false; }
    
    /**
     * Returns true only for the nine listed codes; any other value, including every negative one,
     * gives false.
     */
    public boolean isNumericType(int _type) {
        return (_type == 801 
            || _type == 1001 
            || _type == 601 
            || _type == 901 
            || _type == 1301 
            || _type == 1201 
            || _type == 701 
            || _type == 501 
            || _type == 400); 
    }
    
    /**
     * Reads the quote character used for joinQualified in the select and count builders.
     */
    public final char getQuoteChar() {
        return this.quoteChar;
    }
    
    /**
     * Changes the character used by every later select, count and export statement built from this
     * dialect.
     */
    public final void setQuoteChar(char quoteChar) {
        this.quoteChar = quoteChar;
    }
    
    /**
     * Keeps the given array as is; quoteValue reads it on each call, so later changes to the array
     * are seen there.
     */
    public final void setReservedWords(String[] names) {
        this.reservedWords = names;
    }
    
    /**
     * No type information by default; callers must handle null.
     */
    public HashMap getTypeInfo(Connection con) {
        return null;
    }

    
    /**
     * Builds the field map for a column or index form. The outer HashMap is keyed 0, 1, 2 and so
     * on in insertion order, because each row is stored under metadata.size(). Each row maps key 0
     * to a FormField of kind 0 carrying the row title and key 1 to the field with the value. With
     * includeParent and both catalog and schema set the keys are 0 Catalog, 1 Schema, 2 Table, 3
     * Index, 4 Unique; without includeParent only Index and Unique remain, as keys 0 and 1.
     */
    public static HashMap buildColumnMetadata(DatabaseSession session, Table parent, boolean includeParent, TablePanel table) {
        HashMap metadata = new HashMap();

        HashMap row;
        HashMap entry;
        FormField formField;
        
        // Choices offered by the Unique row, with "false" preselected further down.
        Vector uniqueTypes = new Vector();
        uniqueTypes.add("true");
        uniqueTypes.add("false");
        Vector indexTypes = new Vector();
        indexTypes.add("ASC");
        indexTypes.add("DESC");
        
        FormField catalogField = null;
        FormField schemaField = null;
        
        // The parent must be non-null when includeParent is true, because its catalog, schema and
        // name are read here.
        if (includeParent) {

            if (parent.getCatalog() != null) {
    
                // get all catalogs of the current data source
                Vector catalogs = ConfigReader.getCatalogs(session.getDataSourceNode());

                entry = new HashMap();
                formField = new FormField(0, new Setting("Catalog", null, "Catalog"), false, null);
                catalogField = new FormField(2, new Setting("Catalog", catalogs, parent.getCatalog()), false, null);
                entry.put(0, formField);
                entry.put(1, catalogField);
                metadata.put(metadata.size(), entry);
                // The catalog field keeps the session, presumably to read data for the fields it
                // depends on.
                catalogField.setSession(session);
                
            }
            
            if (parent.getSchema() != null) {
                // Schemas are read from the catalog node when one exists for the parent's catalog.
                DbTreeNode cur = ConfigReader.findCatalogNode(session.getDataSourceNode(), parent.getCatalog());
                if (cur == null) { // without a catalog node the schemas are read from the data source node
                    cur = session.getDataSourceNode();
                }

                Vector schemas = ConfigReader.getSchemas(cur);

                entry = new HashMap();
                formField = new FormField(0, new Setting("Schema", null, "Schema"), false, null);
                schemaField = new FormField(2, new Setting("Schema", schemas, parent.getSchema()), false, null);
                entry.put(0, formField);
                entry.put(1, schemaField);
                // Still stored under metadata.size(), so the Schema row gets key 1 when a Catalog
                // row exists and key 0 otherwise.
                metadata.put(metadata.size(), entry);
                schemaField.setSession(session);
                // Hands over the same map that is still being filled, so rows added later are
                // visible through that reference.
                schemaField.setFormData(metadata);
                // Links catalog to schema through setDependent only when a Catalog row was added;
                // the chain continues from schema to table below.
                if (catalogField != null)
                    {
                    catalogField.setDependent(schemaField);
                    }
                
            }
            
            // Table names for the parent's catalog and schema, either of which may be null.
            Vector tables = MetadataQueries.getTableNames(
                    session, 
                    parent.getCatalog(), 
                    parent.getSchema());

            entry = new HashMap();
            formField = new FormField(0, new Setting("Table", null, "Table"), false, null);
            // The parent table's name is the preselected value in the table choice list.
            FormField tableField = new FormField(2, new Setting("Table", tables, parent.getName()), false, null);
            entry.put(0, formField);
            entry.put(1, tableField);
            metadata.put(metadata.size(), entry);
            // The table field keeps the TablePanel passed by the caller.
            tableField.setTablePanel(table);
            // Completes the chain catalog to schema to table when a Schema row exists.
            if (schemaField != null)
            {
                schemaField.setDependent(tableField);
            }
        }

        // Index name row with an empty starting value.
        row = new HashMap();
        formField = new FormField(0, new Setting("Index", null, "Index"), false, null);
        row.put(0, formField);
        formField = new FormField(3, new Setting("Index", null, ""), false, null);
        row.put(1, formField);
        metadata.put(metadata.size(), row);
        
        // Unique row whose field offers "true" and "false" and starts at "false".
        row = new HashMap();
        formField = new FormField(0, new Setting("Unique", null, "Unique"), false, null);
        FormField uniqueField = new FormField(1, new Setting("Unique", uniqueTypes, "false"), false, null);
        row.put(0, formField);
        row.put(1, uniqueField);
        metadata.put(metadata.size(), row);

        return metadata;
    }

    /**
     * Builds the field map for a primary key form with fixed values: optional Catalog and Schema
     * rows, then Table and Constraint Name, all using FormField kind 3. The constraint name is the
     * table name plus "_primary_key", so table "orders" gives "orders_primary_key". Rows are keyed
     * by insertion order, so with both catalog and schema the keys run 0 to 3 and with neither 0
     * to 1. The parent must not be null.
     */
    public static HashMap buildPrimaryKeyMetadata(Table parent) {
        HashMap metadata = new HashMap();
        
        HashMap entry;
        HashMap row;
        FormField formField;
        
        // The Catalog row is added only when the table has a catalog, which shifts every later
        // key.
        if (parent.getCatalog() != null) {
    
            entry = new HashMap();
            formField = new FormField(0, new Setting("Catalog", null, "Catalog"), false, null);
            FormField catalogField = new FormField(3, new Setting("Catalog", null, parent.getCatalog()), false, null);
            entry.put(0, formField);
            entry.put(1, catalogField);
            metadata.put(metadata.size(), entry);
            
        }
        
        // Same rule for the Schema row.
        if (parent.getSchema() != null) {

            entry = new HashMap();
            formField = new FormField(0, new Setting("Schema", null, "Schema"), false, null);
            FormField schemaField = new FormField(3, new Setting("Schema", null, parent.getSchema()), false, null);
            entry.put(0, formField);
            entry.put(1, schemaField);
            metadata.put(metadata.size(), entry);
            
        }
        
        // The Table row is always present.
        entry = new HashMap();
        formField = new FormField(0, new Setting("Table", null, "Table"), false, null);
        FormField tableField = new FormField(3, new Setting("Table", null, parent.getName()), false, null);
        entry.put(0, formField);
        entry.put(1, tableField);
        metadata.put(metadata.size(), entry);
        
        row = new HashMap();
        formField = new FormField(0, new Setting("Constraint Name", null, "Constraint Name"), false, null);
        // Suggested constraint name derived from the table name; a null name gives
        // "null_primary_key" through string concatenation.
        FormField nameField = new FormField(3, new Setting("Constraint Name", null, parent.getName()+"_primary_key"), false, null);
        row.put(0, formField);
        row.put(1, nameField);
        metadata.put(metadata.size(), row);
        
        return metadata;
    }

    /**
     * Builds the foreign key form in two parts: the table's own Catalog, Schema, Table and
     * Constraint Name rows as fixed kind-3 fields, then Referenced Catalog, Referenced Schema and
     * Referenced Table rows as kind-2 fields with choice lists. The referenced fields are chained
     * through setDependent from catalog to schema to table. With both catalog and schema set the
     * keys run 0 Catalog to 6 Referenced Table. The session and parent must not be null.
     */
    public static HashMap buildForeignKeyMetadata(DatabaseSession session, Table parent) {
        HashMap metadata = new HashMap();
        
        HashMap entry;
        HashMap row;
        FormField formField;
        
        // The fixed Catalog row for the constrained table itself, present only when it has a
        // catalog.
        if (parent.getCatalog() != null) {
    
            entry = new HashMap();
            formField = new FormField(0, new Setting("Catalog", null, "Catalog"), false, null);
            FormField catalogField = new FormField(3, new Setting("Catalog", null, parent.getCatalog()), false, null);
            entry.put(0, formField);
            entry.put(1, catalogField);
            metadata.put(metadata.size(), entry);
            
        }
        
        // The fixed Schema row, present only when the table has a schema.
        if (parent.getSchema() != null) {

            entry = new HashMap();
            formField = new FormField(0, new Setting("Schema", null, "Schema"), false, null);
            FormField schemaField = new FormField(3, new Setting("Schema", null, parent.getSchema()), false, null);
            entry.put(0, formField);
            entry.put(1, schemaField);
            metadata.put(metadata.size(), entry);
            
        }
        
        // The Table row naming the constrained table.
        entry = new HashMap();
        formField = new FormField(0, new Setting("Table", null, "Table"), false, null);
        FormField tableField = new FormField(3, new Setting("Table", null, parent.getName()), false, null);
        entry.put(0, formField);
        entry.put(1, tableField);
        metadata.put(metadata.size(), entry);
        
        row = new HashMap();
        formField = new FormField(0, new Setting("Constraint Name", null, "Constraint Name"), false, null);
        // Suggested name is the table name plus "_foreign_key", for example "orders_foreign_key".
        FormField nameField = new FormField(3, new Setting("Constraint Name", null, parent.getName()+"_foreign_key"), false, null);
        row.put(0, formField);
        row.put(1, nameField);
        metadata.put(metadata.size(), row);
        
        FormField refCatalog = null;
        FormField refSchema = null;
        // The referenced catalog starts at the constrained table's own catalog.
        if (parent.getCatalog() != null) {
    
            // get all catalogs of the current data source
            Vector catalogs = ConfigReader.getCatalogs(session.getDataSourceNode());

            entry = new HashMap();
            formField = new FormField(0, new Setting("Referenced Catalog", null, "Referenced Catalog"), false, null);
            refCatalog = new FormField(2, new Setting("Referenced Catalog", catalogs, parent.getCatalog()), false, null);
            entry.put(0, formField);
            entry.put(1, refCatalog);
            metadata.put(metadata.size(), entry);
            refCatalog.setSession(session);
            
        }
        
        if (parent.getSchema() != null) {

            // Same lookup as for the other forms: catalog node first, data source node as
            // fallback.
            DbTreeNode cur = ConfigReader.findCatalogNode(session.getDataSourceNode(), parent.getCatalog());
            if (cur == null) { // without a catalog node the schemas are read from the data source node
                cur = session.getDataSourceNode();
            }

            Vector schemas = ConfigReader.getSchemas(cur);

            entry = new HashMap();
            formField = new FormField(0, new Setting("Referenced Schema", null, "Referenced Schema"), false, null);
            refSchema = new FormField(2, new Setting("Referenced Schema", schemas, parent.getSchema()), false, null);
            entry.put(0, formField);
            entry.put(1, refSchema);
            metadata.put(metadata.size(), entry);
            // Receives the map while it is still being filled, so the Referenced Table row added
            // later is reachable through it.
            refSchema.setFormData(metadata);
            refSchema.setSession(session);
            
            // Links the referenced catalog to the referenced schema only when both rows exist.
            if (refCatalog != null)
            {
                refCatalog.setDependent(refSchema);
            }
        }
        
        String foundValue = null;
        // Candidate tables are read from the constrained table's own catalog and schema.
        Vector tables = MetadataQueries.getTableNames(
                session, 
                parent.getCatalog(), 
                parent.getSchema());
        // The first table name in the list is preselected, which need not be the constrained
        // table; with no tables the preselection stays null.
        if (tables != null
                && tables.size() != 0) {
            foundValue = (String) tables.get(0);
        }

        entry = new HashMap();
        formField = new FormField(0, new Setting("Referenced Table", null, "Referenced Table"), false, null);
        FormField refTable = new FormField(2, new Setting("Referenced Table", tables, foundValue), false, null);
        entry.put(0, formField);
        entry.put(1, refTable);
        metadata.put(metadata.size(), entry);
        
        // Completes the chain referenced schema to referenced table when the schema row exists.
        if (refSchema != null)
        {
            refSchema.setDependent(refTable);
        }
        // The referenced table field gets the session whether or not a schema row exists.
        refTable.setSession(session);
        
        return metadata;
    }

    /**
     * Builds the unique key form with the same fixed rows as the primary key form; the suggested
     * constraint name is the table name plus "_unique_key", so "orders" gives "orders_unique_key".
     * Keys follow insertion order, from 0 to 3 with catalog and schema set.
     */
    public static HashMap buildUniqueKeyMetadata(Table parent) {
        HashMap metadata = new HashMap();
        
        HashMap entry;
        HashMap row;
        FormField formField;
        
        // Catalog row only for tables with a catalog.
        if (parent.getCatalog() != null) {
    
            entry = new HashMap();
            formField = new FormField(0, new Setting("Catalog", null, "Catalog"), false, null);
            FormField catalogField = new FormField(3, new Setting("Catalog", null, parent.getCatalog()), false, null);
            entry.put(0, formField);
            entry.put(1, catalogField);
            metadata.put(metadata.size(), entry);
            
        }
        
        // Schema row only for tables with a schema.
        if (parent.getSchema() != null) {

            entry = new HashMap();
            formField = new FormField(0, new Setting("Schema", null, "Schema"), false, null);
            FormField schemaField = new FormField(3, new Setting("Schema", null, parent.getSchema()), false, null);
            entry.put(0, formField);
            entry.put(1, schemaField);
            metadata.put(metadata.size(), entry);
            
        }
        
        // Table row, always present.
        entry = new HashMap();
        formField = new FormField(0, new Setting("Table", null, "Table"), false, null);
        FormField tableField = new FormField(3, new Setting("Table", null, parent.getName()), false, null);
        entry.put(0, formField);
        entry.put(1, tableField);
        metadata.put(metadata.size(), entry);
        
        row = new HashMap();
        formField = new FormField(0, new Setting("Constraint Name", null, "Constraint Name"), false, null);
        // Suggested name built from the table name and "_unique_key".
        FormField nameField = new FormField(3, new Setting("Constraint Name", null, parent.getName()+"_unique_key"), false, null);
        row.put(0, formField);
        row.put(1, nameField);
        metadata.put(metadata.size(), row);
        
        return metadata;
    }

    /**
     * Builds the check constraint form: the fixed Catalog, Schema, Table and Constraint Name rows,
     * plus a Check Clause row that starts empty. The suggested constraint name is the table name
     * plus "_check_key", so "orders" gives "orders_check_key". With catalog and schema set the
     * keys run 0 to 4.
     */
    public static HashMap buildCheckKeyMetadata(Table parent) {
        HashMap metadata = new HashMap();
        
        HashMap entry;
        HashMap row;
        FormField formField;
        
        // Catalog row only for tables with a catalog.
        if (parent.getCatalog() != null) {
    
            entry = new HashMap();
            formField = new FormField(0, new Setting("Catalog", null, "Catalog"), false, null);
            FormField catalogField = new FormField(3, new Setting("Catalog", null, parent.getCatalog()), false, null);
            entry.put(0, formField);
            entry.put(1, catalogField);
            metadata.put(metadata.size(), entry);
            
        }
        
        // Schema row only for tables with a schema.
        if (parent.getSchema() != null) {

            entry = new HashMap();
            formField = new FormField(0, new Setting("Schema", null, "Schema"), false, null);
            FormField schemaField = new FormField(3, new Setting("Schema", null, parent.getSchema()), false, null);
            entry.put(0, formField);
            entry.put(1, schemaField);
            metadata.put(metadata.size(), entry);
            
        }
        
        // Table row, always present.
        entry = new HashMap();
        formField = new FormField(0, new Setting("Table", null, "Table"), false, null);
        FormField tableField = new FormField(3, new Setting("Table", null, parent.getName()), false, null);
        entry.put(0, formField);
        entry.put(1, tableField);
        metadata.put(metadata.size(), entry);
        
        row = new HashMap();
        formField = new FormField(0, new Setting("Constraint Name", null, "Constraint Name"), false, null);
        // Suggested name built from the table name and "_check_key".
        FormField nameField = new FormField(3, new Setting("Constraint Name", null, parent.getName()+"_check_key"), false, null);
        row.put(0, formField);
        row.put(1, nameField);
        metadata.put(metadata.size(), row);
        
        row = new HashMap();
        // Check Clause row with an empty value for the user to fill in.
        formField = new FormField(0, new Setting("Check Clause", null, "Check Clause"), false, null);
        FormField checkField = new FormField(3, new Setting("Check Clause", null, ""), false, null);
        row.put(0, formField);
        row.put(1, checkField);
        metadata.put(metadata.size(), row);

        return metadata;
    }

    /**
     * Builds the trigger form: the same Catalog, Schema and Table choice rows with their
     * setDependent chain as the column form, always included, followed by Trigger name, Timing,
     * Action and Orientation rows. Row titles come from UiStrings. With catalog and schema set the
     * keys run 0 Catalog, 1 Schema, 2 Table, 3 Trigger, 4 Timing, 5 Action, 6 Orientation. Session
     * and parent must not be null.
     */
    public static HashMap buildTriggerMetadata(DatabaseSession session, Table parent, boolean includeParent) {
        HashMap metadata = new HashMap();
        
        // Choice list for the Timing row; "BEFORE" is preselected below.
        Vector timings = new Vector();
        timings.add("BEFORE");
        timings.add("AFTER");
        timings.add("INSTEAD OFF");
        // Choice list for the Action row; "INSERT" is preselected below.
        Vector actions = new Vector();
        actions.add("INSERT");
        actions.add("DELETE");
        actions.add("UPDATE");
        // Choice list for the Orientation row; "ROW" is preselected below.
        Vector orientations = new Vector();
        orientations.add("ROW");
        orientations.add("STATEMENT");
        
        HashMap entry;
        HashMap row;
        FormField formField;

        FormField catalogField = null;
        FormField schemaField = null;

        // Catalog choice row only when the table has a catalog.
        if (parent.getCatalog() != null) {

            // get all catalogs of the current data source
            Vector catalogs = ConfigReader.getCatalogs(session.getDataSourceNode());

            entry = new HashMap();
            formField = new FormField(0, new Setting("Catalog", null, "Catalog"), false, null);
            catalogField = new FormField(2, new Setting("Catalog", catalogs, parent.getCatalog()), false, null);
            entry.put(0, formField);
            entry.put(1, catalogField);
            metadata.put(metadata.size(), entry);
            catalogField.setSession(session);
            
        }
        
        if (parent.getSchema() != null) {
            // Schemas come from the catalog node when found, else from the data source node.
            DbTreeNode cur = ConfigReader.findCatalogNode(session.getDataSourceNode(), parent.getCatalog());
            if (cur == null) { // without a catalog node the schemas are read from the data source node
                cur = session.getDataSourceNode();
            }

            Vector schemas = ConfigReader.getSchemas(cur);

            entry = new HashMap();
            formField = new FormField(0, new Setting("Schema", null, "Schema"), false, null);
            schemaField = new FormField(2, new Setting("Schema", schemas, parent.getSchema()), false, null);
            entry.put(0, formField);
            entry.put(1, schemaField);
            metadata.put(metadata.size(), entry);
            schemaField.setSession(session);
            // Receives the map while it is still being filled, so later rows are reachable through
            // it.
            schemaField.setFormData(metadata);
            
            // Links catalog to schema only when both rows exist.
            if (catalogField != null)
            {
                catalogField.setDependent(schemaField);
            }
        }
        
        // Table choices for the parent's catalog and schema.
        Vector tables = MetadataQueries.getTableNames(
                session, 
                parent.getCatalog(), 
                parent.getSchema());

        entry = new HashMap();
        formField = new FormField(0, new Setting("Table", null, "Table"), false, null);
        // The parent's own name is preselected among the table choices.
        FormField tableField = new FormField(2, new Setting("Table", tables, parent.getName()), false, null);
        entry.put(0, formField);
        entry.put(1, tableField);
        metadata.put(metadata.size(), entry);
        
        // Links schema to table when a Schema row exists.
        if (schemaField != null)
        {
            schemaField.setDependent(tableField);
        }

        row = new HashMap();
        formField = new FormField(0, new Setting(UiStrings.TRIGGER, null, UiStrings.TRIGGER), false, null);
        // Trigger name row, empty at start.
        FormField nameField = new FormField(3, new Setting(UiStrings.TRIGGER, null, ""), false, null);
        row.put(0, formField);
        row.put(1, nameField);
        metadata.put(metadata.size(), row);
        
        row = new HashMap();
        formField = new FormField(0, new Setting(UiStrings.TIMING, null, UiStrings.TIMING), false, null);
        // Timing row preselected to "BEFORE".
        FormField timeField = new FormField(2, new Setting(UiStrings.TIMING, timings, "BEFORE"), false, null);
        row.put(0, formField);
        row.put(1, timeField);
        metadata.put(metadata.size(), row);
        
        row = new HashMap();
        formField = new FormField(0, new Setting(UiStrings.ACTION, null, UiStrings.ACTION), false, null);
        // Action row preselected to "INSERT".
        FormField actionField = new FormField(2, new Setting(UiStrings.ACTION, actions, "INSERT"), false, null);
        row.put(0, formField);
        row.put(1, actionField);
        metadata.put(metadata.size(), row);
        
        row = new HashMap();
        formField = new FormField(0, new Setting(UiStrings.ORIENTATION, null, UiStrings.ORIENTATION), false, null);
        // Orientation row preselected to "ROW".
        FormField levelField = new FormField(2, new Setting(UiStrings.ORIENTATION, orientations, "ROW"), false, null);
        row.put(0, formField);
        row.put(1, levelField);
        metadata.put(metadata.size(), row);

        return metadata;
    }

    /**
     * No imported key map by default; callers must handle null.
     */
    public HashMap getImportedKeys(Connection con) {
        return null;
    }

    /**
     * No index info map by default.
     */
    public HashMap getIndexInfoMap() {
        return null;
    }

    /**
     * No procedure info map by default.
     */
    public HashMap getProcedureInfoMap(Connection con) {
        return null;
    }
    
    /**
     * Creates a FormField and fills in this dialect's length and scale type lists only when the
     * FormField did not already set its own. The connection is unused in the base.
     */
    public FormField createMetadataEntry(Connection con, int columnType, Setting setting, boolean enableNull, FieldHandler handler)
    {
        FormField mentry = new FormField(columnType, setting, enableNull, handler);
        // Only a null list is replaced; an empty list set by FormField stays.
        if (mentry.getLengthTypes() == null)
        {
            mentry.setLengthTypes(getLengthTypeList());
        }
        if (mentry.getScaleTypes() == null)
        {
            mentry.setScaleTypes(getScaleTypeList());
        }
        return mentry;
    }
    
    /**
     * Column definitions for a result set come from JdbcMetadataReader.readColumns; the target is
     * ignored here but lets subclasses adjust per object. fetchRows always calls this.
     */
    public Column[] readColumnDefinitions(ResultSet rs, DbObject target) throws SQLException {
        return JdbcMetadataReader.readColumns(rs);
    }
    
    /**
     * Static, so fetchRows bypasses it and calls JdbcMetadataReader.getColumnNames directly.
     */
    public static String[] extractColumnNames(Column[] columns)
    {
        return JdbcMetadataReader.getColumnNames(columns);
    }
    
    /**
     * Instance method, so subclasses can override it to change the types fetchRows uses when none
     * are given.
     */
    public int[] extractColumnTypes(Column[] columns)
    {
        return JdbcMetadataReader.getColumnTypes(columns);
    }
    
    /**
     * Static helper returning the sizes of the given column definitions.
     */
    public static int[] extractColumnSizes(Column[] columns)
    {
        return JdbcMetadataReader.getColumnSizes(columns);
    }
    
    /**
     * Reads rows from an open ResultSet into a Vector of Object[] through readRow. Missing names
     * and types are derived from the result set's column definitions; when either is still null
     * the result is null. A limit of 0 reads every row; a positive limit stops after that many.
     * The navigation bar, when given, is told the running row count after each row.
     */
    public Vector fetchRows(PagingBar navigation, ResultSet cur, String[] columnNames, int[] columnTypes, int limit, DbObject source) throws SQLException
    {
        // A null cursor gives null, not an empty Vector.
        if (cur == null)
        {
            return null;
        }
        
        int maxRows = limit;

        // Runs even when names and types were supplied, since readColumnDefinitions is called
        // before the null checks.
        Column[] colDefs = this.readColumnDefinitions(cur, null);
        if (columnNames == null)
        {
            // Calls JdbcMetadataReader directly, so an override of extractColumnNames would not
            // apply here.
            columnNames = JdbcMetadataReader.getColumnNames(colDefs);
        }
        
        if (columnTypes == null)
        {
            // Goes through the overridable extractColumnTypes.
            columnTypes = this.extractColumnTypes(colDefs);
        }
        
        if (columnNames == null
            || columnTypes == null)
        {
            return null;
        }

        Vector rows = new Vector();
        int k = 0;
        Object[] curRow = null;
        // cur.next() runs before the limit check, and k++ compares the old value. With limit 2:
        // pass one reads a row (0 < 2), pass two reads a row (1 < 2), pass three advances the
        // cursor but 2 < 2 fails, so two rows come back. With limit 0 the right-hand side
        // short-circuits and k never changes.
        while (cur.next() && (limit == 0 || k++ < maxRows))
        {
            // readRow returns null only when names or types are null, which was ruled out above,
            // so in practice every row is added.
            curRow = this.readRow(cur, columnNames, columnTypes);
            if (curRow != null)
            {
                rows.add(curRow);
                if (navigation != null)
                {
                    // Called with the size so far after each row, so a large result updates the
                    // bar many times.
                    navigation.setRowCount(rows.size(), true);
                }
            }
        }

        return rows;
    }
    
    /**
     * Reads one row into an Object[] sized by columnNames, using readValue with the type at the
     * same position and 1-based JDBC column indexes. columnTypes must be at least as long as
     * columnNames or the loop throws ArrayIndexOutOfBoundsException. A null cursor, names or types
     * gives null.
     */
    public Object[] readRow(ResultSet cur, String[] columnNames, int[] columnTypes) throws SQLException
    {
        if (cur == null)
        {
            return null;
        }
        
        if (columnNames == null
            || columnTypes == null)
        {
            return null;
        }
        
        // Sized by the name array, not the type array.
        Object[] curRow = new Object[columnNames.length];

        for (int i = 0; i < curRow.length; i++)
        {
            // JDBC indexes start at 1, so array position i reads column i + 1.
            curRow[i] = this.readValue(cur, columnTypes[i], i + 1);
        }
        
        return curRow;
    }
    
    // columnType is a java.sql.Types value
    public Object readValue(ResultSet cur, int columnType, int columnIndex) throws SQLException
    {
        // Chooses a ResultSetValues getter by the column's JDBC type, giving each family a fixed
        // Java representation: timestamps, strings, booleans, integers, longs, byte arrays,
        // decimals, doubles, dates, times and clobs. Unknown types fall back to getObject. A null
        // cursor gives null without reading.
        if (cur == null)
        {
            return null;
        }

        Object value;
        switch (columnType)
        {
            // The two negative codes are read exactly as Types.TIMESTAMP.
            case -102 :
            case -101 :
            case Types.TIMESTAMP :
                value = ResultSetValues.getTimestamp(cur, columnIndex);
                break;
            case Types.NVARCHAR :
            case Types.ROWID :
            case Types.LONGVARCHAR :
            case Types.CHAR :
            case Types.VARCHAR :
                // All listed character types, ROWID included, are read as strings.
                value = ResultSetValues.getString(cur, columnIndex);
                // wasNull must follow the read of this same column under JDBC rules; it forces SQL
                // NULL to Java null whatever getString returned.
                if (cur.wasNull()) {
                    value = null;
                }
                break;
            case Types.BIT :
            case Types.BOOLEAN :
                // BIT and BOOLEAN share getObject with the extra flag true, like the default
                // branch.
                value = ResultSetValues.getObject(cur, columnIndex, true);
                break;
            case Types.TINYINT :
            case Types.INTEGER :
            case Types.SMALLINT :
                // TINYINT, SMALLINT and INTEGER all come back through getInteger.
                value = ResultSetValues.getInteger(cur, columnIndex);
                break;
            case Types.BIGINT :
                // BIGINT gets its own getter so values beyond the int range are kept.
                value = ResultSetValues.getLong(cur, columnIndex);
                break;
            case Types.LONGVARBINARY :
            case Types.VARBINARY :
            case Types.BINARY :
            case Types.BLOB :
                // All four binary types, BLOB included, are read as bytes.
                value = ResultSetValues.getBytes(cur, columnIndex);
                break;
            case Types.NULL :
                // Types.NULL columns are not read at all.
                value = null;
                break;
            case Types.NUMERIC :
            case Types.DECIMAL :
                // NUMERIC and DECIMAL share the decimal getter.
                value = ResultSetValues.getDecimal(cur, columnIndex);
                break;
            case Types.FLOAT :
            case Types.REAL :
            case Types.DOUBLE :
                // A RuntimeException from the double read is caught and the column read again as a
                // string, so the same column type can yield either a Double or a String.
                try
                {
                    value = ResultSetValues.getDouble(cur, columnIndex);
                }
                catch (RuntimeException e)
                {
                    value = ResultSetValues.getString(cur, columnIndex);
                }
                break;
            case Types.DATE :
                // DATE and TIME have separate getters so each keeps its own representation.
                value = ResultSetValues.getDate(cur, columnIndex);
                break;
            case Types.TIME :
                value = ResultSetValues.getTime(cur, columnIndex);
                break;
            case Types.CLOB :
                // CLOB columns go through getClob rather than the string branch.
                value = ResultSetValues.getClob(cur, columnIndex);
                break;
            default :
                // Any other code, including vendor-specific ones, is read with getObject and the
                // flag true.
                value = ResultSetValues.getObject(cur, columnIndex, true);
                break;
        }
        
        return value;
    }
    
    /**
     * Builds "select count(*) from " plus the schema-qualified node name using this dialect's
     * quote character; a null node gives null. Unlike getSelectAllSql there is no special case for
     * target names.
     */
    public String getCountSql(DbObject node)
    {
        if (node == null)
        {
            return null;
        }
        
        return new StringBuilder("select count(*) from ").append(SqlUtils.joinQualified(node.getSchema(), node.getName(), this.quoteChar)).toString();
    }

    /**
     * Produces a readable dump of the type key maps for debugging. Values are cast to String, so a
     * non-String value throws ClassCastException. Key order follows HashMap iteration and is not
     * stable.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Node Enables = ");
        Object[] menuItems;
        
        sb.append("\nTABLE_TYPE_KEYS = \n");
        // The default table type comes first, then one entry per key of tableTypeKeys.
        sb.append("    default = ").append(this.defaultTableType);
        menuItems = this.tableTypeKeys.keySet().toArray();
        for (int i = 0; i < menuItems.length; i ++)
        {
            sb.append("    ").append(menuItems[i]).append(" = ").append((String) this.tableTypeKeys.get(menuItems[i]));
        }
        sb.append("\nTABLE_TYPE_KEYS addition = \n");
        // Extra table type keys are printed with deeper indentation.
        menuItems = this.tableTypeKeysExtra.keySet().toArray();
        for (int i = 0; i < menuItems.length; i ++)
        {
            sb.append("        ").append(menuItems[i]).append(" = ").append((String) this.tableTypeKeysExtra.get(menuItems[i]));
        }
        // The PROC_PARAM_KEYS heading is written with nothing after it.
        sb.append("\nPROC_PARAM_KEYS = ");

        sb.append("\nDATA_TYPE_KEYS = ");
        // Data type keys come from the private map, which stays empty unless filled elsewhere.
        menuItems = this.dataTypeKeys.keySet().toArray();
        for (int i = 0; i < menuItems.length; i ++)
        {
            sb.append("    ").append(menuItems[i]).append(" = ").append((String) this.dataTypeKeys.get(menuItems[i]));
        }
        
        sb.append("\nCONSTRAINT_KEYS = ");
        // constraintDefault and constraintKeys are fields of AbstractDialect.
        sb.append("    default = ").append(this.constraintDefault);
        menuItems = this.constraintKeys.keySet().toArray();
        for (int i = 0; i < menuItems.length; i ++)
        {
            sb.append("    ").append(menuItems[i]).append(" = ").append((String) this.constraintKeys.get(menuItems[i]));
        }
        
        return sb.toString();
    }

    /**
     * Returns whatever client was last set; null until setMongoClient is called.
     */
    public final MongoClient getMongoClient() {
        return mongoClient;
    }
    
    /**
     * Replaces the stored client without closing the previous one.
     */
    public final void setMongoClient(MongoClient mongoClient) {
        this.mongoClient = mongoClient;
    }

    /**
     * No data type map by default; callers must handle null.
     */
    public TreeMap getDataTypeMap(BaseDialect cd) { return null; }

    /**
     * No child objects by default; callers must handle null.
     */
    public TreeMap loadChildren(DatabaseSession session, DbObject parent, int objectType) { return null; }
    
    /**
     * No column list by default; callers must handle null.
     */
    public Vector getColumnsForTable(Table parent) { return null; }
    
    /**
     * Rebuilds the tab set for the editor's current node: everything is removed, the node tabs are
     * added, info and row count tabs follow for types 501 and 602, and addExtraActions appends the
     * rest. The editor must not be null; a node-less editor is left as it is.
     */
    public void populateTabs(EditorTabs editor)
    {
        if (editor.getNode() == null) {
            return;
        }
        // Clearing first keeps repeated calls from stacking duplicate tabs.
        editor.removeAll();
        
        // Static helper; it adds at most one tab named after the node.
        addNodeTabs(editor);
        
        // add info and row count tabs for tables and synonyms
        if (editor.getNode().getType() == 501 
            || editor.getNode().getType() == 602) {
            editor.addTab(1, UiStrings.INFO, null);
            editor.addTab(1, UiStrings.ROWCOUNT, null);
        }

        // Overridable, so subclasses can add dialect-specific tabs after the common ones.
        this.addExtraActions(editor);
    }

    /**
     * Runs the action of the tab named tabName for the editor's node. DATA opens the data editor
     * or shows query results, DDL, BODY and PACKAGE_BODY fill the text view, INFO runs the
     * dialect's info query or reads table metadata, ROWCOUNT shows the count, and GRAPH fills the
     * shared graph registry. A null tabName matches none of the names and does nothing.
     */
    public void handleNodeAction(EditorTabs editor, String tabName)
    {
        if (editor == null || editor.getNode() == null) {
            return;
        }

        // All branches work on this node; a change of selection needs a new call.
        DbTreeNode cur = editor.getNode();

        if (UiStrings.DATA.equals(tabName))
        {
            // The node types for which the data tab does nothing; addNodeTabs uses the same list
            // to add no tab for them.
            if (cur.getType() == 0 || cur.getType() == 1 || cur.getType() == 2 || cur.getType() == 3
                || cur.getType() == 4 || cur.getType() == 50001 || cur.getType() == 61001
                || cur.getType() == 62001 || cur.getType() == 63001 || cur.getType() == 64001
                || cur.getType() == 65001 || cur.getType() == 66001 || cur.getType() == 80101
                || cur.getType() == 80102 || cur.getType() == 100101 || cur.getType() == 100102
                || cur.getType() == 110101 || cur.getType() == 110102 || cur.getType() == 120101
                || cur.getType() == 120102)
            {
                return;
            }

            // May be null when no data source ancestor or session exists; each branch checks it.
            DatabaseSession cd = getSession(editor);
            // Types outside this list open the data editor; types in it, which addNodeTabs gives a
            // kind 1 tab, show query output in the selected panel instead.
            if (cur.getType() != 7 && cur.getType() != 605 && cur.getType() != 1101 && cur.getType() != 1001
                && cur.getType() != 1201 && cur.getType() != 801 && cur.getType() != 901 && cur.getType() != 1301
                && cur.getType() != 1401 && cur.getType() != 1701 && cur.getType() != 1501 && cur.getType() != 1601
                && cur.getType() != 1801 && cur.getType() != 1901 && cur.getType() != 2001 && cur.getType() != 2101
                && cur.getType() != 2201 && cur.getType() != 2301 && cur.getType() != 2401 && cur.getType() != 2501
                && cur.getType() != 2601 && cur.getType() != 2701 && cur.getType() != 2801)
            {
                // open the data editor for the node
                if (cd != null && editor.getDataEditor() != null)
                {
                    // The node object's catalog is passed to the data editor; a node without an
                    // object gives null.
                    String dataSource = 
                        (cur.getObject() == null ? null : cur.getObject().getCatalog());
                    
                    // The editor opens only when JdbcMetadataReader can build a select statement
                    // for the node with the session's dialect.
                    if (cur == null || JdbcMetadataReader.getSelectSql(cd.getDialect(), cur) != null)
                    {
                        try
                        {
                            editor.getDataEditor().open(cd, null, dataSource, cur, null, false);
                        }
                        catch (Exception ex)
                        {
                            // Failures opening the editor are logged and not shown to the user
                            // here.
                            ErrorLog.log(ex);
                        }
                    }
                }
            }
            else if (cd != null && editor.getSelectedComponent() != null)
            {
                // show the query result of the node in the selected tab
                this.executeQueryToPanel((JPanel) editor.getSelectedComponent(), cd, JdbcMetadataReader.getSelectSql(cd.getDialect(), cur));
            }
        }
        else if (UiStrings.DDL.equals(tabName))
        {
            // The DDL tab asks for the node's own object type.
            showDdl(editor, cur, cur.getType());
        }
        else if (UiStrings.BODY.equals(tabName))
        {
            // BODY requests DDL with the fixed object type 170101 instead of the node's type.
            showDdl(editor, cur, 170101);
        }
        else if (UiStrings.PACKAGE_BODY.equals(tabName))
        {
            // PACKAGE_BODY requests DDL with the fixed object type 280101.
            showDdl(editor, cur, 280101);
        }
        else if (UiStrings.INFO.equals(tabName))
        {
            // run the information query
            DatabaseSession cd;
            // Needs both a session and a selected panel to show results in.
            if ((cd = getSession(editor)) == null || editor.getSelectedComponent() == null)
            {
                return;
            }

            // The query text comes from the session's dialect, which need not be this instance.
            String tmpSql = cd.getDialect().getInfoSql();
            // Nodes of type 602 use the synonym info query when the dialect supplies a non-blank
            // one.
            if (editor.getNode() != null
                && editor.getNode().getType() == 602
                && cd.getDialect().getSynonymInfoSql() != null && cd.getDialect().getSynonymInfoSql().trim().length() > 0)
            {
                tmpSql = cd.getDialect().getSynonymInfoSql();
            }
            // A query text starting with "METADATA" is a marker that switches to DatabaseMetaData
            // instead of running SQL.
            boolean b_metadata = (tmpSql != null && tmpSql.startsWith("METADATA"));

            ResultSet rs = null;
            try
            {
                if (b_metadata)
                {
                    // getTables treats schema and name as JDBC search patterns, so '_' and '%' in
                    // them act as wildcards; a null type array returns all table types.
                    rs = cd.getConnection().getMetaData().getTables(
                            cur.getObject().getCatalog(), 
                            cur.getObject().getSchema(), 
                            cur.getObject().getName(), 
                            null);
                    // The metadata rows are rendered like any query result.
                    showResultSet(cd, rs, (JPanel) editor.getSelectedComponent());
                }
                else
                {
                    // Without query text or a node object nothing is run.
                    if (tmpSql != null
                        && editor.getNode() != null
                        && editor.getNode().getObject() != null)
                    {
                        // The schema fills the first placeholder when present and the name fills
                        // the next, so a two-placeholder query expects the schema before the name;
                        // without a schema only the name is substituted.
                        if (editor.getNode().getObject().getSchema() != null)
                        {
                            tmpSql = SqlUtils.replacePlaceholder(
                                    tmpSql, 
                                    '?', 
                                    editor.getNode().getObject().getSchema(), 
                                    true);
                        }
                        String querySql = SqlUtils.replacePlaceholder(
                                tmpSql, 
                                '?', 
                                editor.getNode().getObject().getName(), 
                                true);
                        // Runs the finished text through a prepared statement and renders the
                        // result in the selected panel.
                        this.executeQueryToPanel((JPanel) editor.getSelectedComponent(), cd, querySql);
                    }
                }
            }
            catch (Exception e)
            {
                // Errors from either path are logged only.
                ErrorLog.log(e);
            }
            finally
            {
                // Closes only the metadata result set; the query path closes its own statement
                // inside executeQueryToPanel.
                SqlUtils.closeQuietly((Statement) null, rs);
            }
        }
        else if (UiStrings.ROWCOUNT.equals(tabName))
        {
            // Same session and panel checks as the info tab.
            DatabaseSession cd;
            if ((cd = getSession(editor)) == null || editor.getSelectedComponent() == null)
            {
                return;
            }

            try
            {
                // getCountSql returns null for a node without an object, which executeQueryToPanel
                // ignores.
                executeQueryToPanel((JPanel) editor.getSelectedComponent(), cd, this.getCountSql(cur.getObject()));
            }
            catch (Exception e)
            {
                // Count failures are logged only.
                ErrorLog.log(e);
            }
        }
        else if (UiStrings.GRAPH.equals(tabName))
        {
            // GraphTables holds a shared static map, so it is cleared before each fill and the
            // graph shows only the current node's tables.
            GraphTables.getTables().clear();
            // A single node of type 501 contributes itself; a node of type 5 contributes all its
            // loaded children.
            if (cur.getType() == 501)
            {
                // Works on a copy so loading details does not change the object held by the tree.
                Table saved = ((Table) cur.getObject()).copy();
                
                try {
                    // loadTable may fail or return null; any exception is swallowed and the plain
                    // copy is used instead.
                    saved = 
                            this.loadTable(
                                    getSession(editor), 
                                    saved,
                                    501, 
                                    true);
                } catch (Exception e) {
                } 
                if (saved == null)
                {
                    // Falls back to a fresh copy when loading yielded nothing.
                    saved = ((Table) cur.getObject()).copy();
                }
                
                // Tables are keyed by name, so two tables with the same name keep only the later
                // one.
                GraphTables.getTables().put(saved.getName(), saved);
            }
            else if (cur.getType() == 5)
            {
                // Children of the node's object are loaded with object type 5; an SQLException
                // leaves the map null and the graph empty.
                DbObject parent = cur.getObject();
                TreeMap tables = null;
                try {
                    tables = 
                        ConfigReader.loadObjects(
                                getSession(editor), 
                                parent, 
                                5, 
                                true);
                } catch (SQLException e) {
                }
                if (tables != null)
                {
                    // Each child is loaded in full when possible, otherwise the shallow entry from
                    // the map is used.
                    for (String key : (Set<String>) tables.keySet())
                    {
                        Table saved = (Table) tables.get(key);
                        if (saved != null)
                        {
                            try {
                                // Same swallow-and-fallback rule as the single-table case.
                                saved = 
                                        this.loadTable(
                                                getSession(editor), 
                                                saved, 
                                                501, 
                                                true);
                            } catch (Exception e) {
                            }
                            if (saved == null)
                            {
                                saved = (Table) tables.get(key);
                            }
                            // Keyed by table name, replacing any earlier entry of that name.
                            GraphTables.getTables().put(saved.getName(), saved);
                        }
                    }
                }
            }
            
            ((JPanel) editor.getSelectedComponent()).removeAll();
            ((JPanel) editor.getSelectedComponent()).setLayout(new BorderLayout());
            ((JPanel) editor.getSelectedComponent()).add(new GraphPanel(), BorderLayout.CENTER);
        }
    }

    // shows the ddl of the selected node in the text view of the editor
    private void showDdl(EditorTabs editor, DbTreeNode cur, int objectType)
    {
        // Fills the editor's text view with the formatted DDL of the node from getObjectDdl, or
        // clears it when no DDL comes back. Nothing happens without a node or a session.
        DatabaseSession cd = getSession(editor);
        if (cur == null || cd == null)
        {
            return;
        }

        // getObjectDdl is overridable, so subclasses control what text appears; null or blank
        // output falls through to clearing the view.
        String sql = getObjectDdl(cd, cur.getObject(), objectType);
        if (sql != null
            && sql.trim().length() > 0
            && editor.getTextView() != null)
        {
            // The text is passed through MainActions.formatSql before display.
            editor.getTextView().setText(MainActions.formatSql(sql));
            return;
        }

        // clean if sql is empty
        editor.getTextView().setText("");
    }
    
    /**
     * Adds at most one tab named after the node: none for the first type list, one of kind 1 for
     * the second list, and one of kind 0 for all other types. The two lists are the ones
     * handleNodeAction checks for the data tab.
     */
    protected static void addNodeTabs(EditorTabs editor)
    {
        if (editor.getNode() == null) {
            return;
        }
        
        DbTreeNode cur = editor.getNode();
        
        if (cur.getType() == 0 || cur.getType() == 1 || cur.getType() == 2 || cur.getType() == 3
            || cur.getType() == 4 || cur.getType() == 50001 || cur.getType() == 61001
            || cur.getType() == 62001 || cur.getType() == 63001 || cur.getType() == 64001
            || cur.getType() == 65001 || cur.getType() == 66001 || cur.getType() == 80101
            || cur.getType() == 80102 || cur.getType() == 100101 || cur.getType() == 100102
            || cur.getType() == 110101 || cur.getType() == 110102 || cur.getType() == 120101
            || cur.getType() == 120102) {
            return;
        }

        if (cur.getType() == 7 || cur.getType() == 605 || cur.getType() == 1101 || cur.getType() == 1001
            || cur.getType() == 1201 || cur.getType() == 801 || cur.getType() == 901 || cur.getType() == 1301
            || cur.getType() == 1401 || cur.getType() == 1701 || cur.getType() == 1501 || cur.getType() == 1601
            || cur.getType() == 1801 || cur.getType() == 1901 || cur.getType() == 2001 || cur.getType() == 2101
            || cur.getType() == 2201 || cur.getType() == 2301 || cur.getType() == 2401 || cur.getType() == 2501
            || cur.getType() == 2601 || cur.getType() == 2701 || cur.getType() == 2801) {
            // The tab for these types is added with kind 1 and named by the node's toString.
            editor.addTab(1, editor.getNode().toString(), null);
            return;
        }
        // All remaining types get a kind 0 tab named by the node.
        editor.addTab(0, editor.getNode().toString(), null);
    }
    
    /**
     * Adds a DDL tab for the listed object types and a graph tab for types 501 and 5. Nothing is
     * added when there is no node or AppContext reports an empty record set.
     */
    protected void addExtraActions(EditorTabs editor) {
        if (editor.getNode() == null
            || AppContext.isRecordSetEmpty()) {
            return;
        }
        
        DbTreeNode cur = editor.getNode();

        if (cur.getType() == 1101
            || cur.getType() == 1001
            || cur.getType() == 901
            || cur.getType() == 801
            || cur.getType() == 1501
            || cur.getType() == 1601
            || cur.getType() == 501
            || cur.getType() == 602) {
            // The DDL tab uses kind 2.
            editor.addTab(2, UiStrings.DDL, null);
            if (cur.getType() == 501) {
                // Only type 501 among the DDL types also gets a graph tab.
                editor.addTab(1, UiStrings.GRAPH, null);
            }
        } else if (cur.getType() == 5) {
            // Type 5 gets a graph tab without a DDL tab.
            editor.addTab(1, UiStrings.GRAPH, null);
        }
    }
    
    /**
     * Finds the data source ancestor of the editor's node and returns the session of its Relation
     * object, or null when either is missing. The node's object must be a Relation, or the cast
     * throws ClassCastException.
     */
    protected static DatabaseSession getSession(EditorTabs editor) {
        Relation relation = null;
        DbTreeNode dataSource;
        // ConfigReader searches upward from the node; a node outside any data source yields null.
        if ((dataSource = ConfigReader.findDataSourceNode(editor.getNode())) != null) {
            relation = 
                (Relation) dataSource.getObject();
        }
        
        if (relation == null
            || relation.getSession() == null) {
            return null;
        }
        
        return relation.getSession();
    }
    
    /**
     * Prepares and runs the statement, then shows its rows in the given panel; any null argument
     * means nothing runs. Statement.execute returns true only when the first result is a
     * ResultSet, so update statements show nothing. Errors are logged and both statement and
     * result set are closed in every case.
     */
    protected final void executeQueryToPanel(JPanel resultPanel, DatabaseSession cd, String sql)
    {
        if (resultPanel == null
            || cd == null
            || sql == null)
        {
            return;
        }

        PreparedStatement st = null;
        ResultSet rs = null;
        try
        {
            if ((st = cd.getConnection().prepareStatement(sql)) != null && st.execute())
            {
                rs = st.getResultSet();
                this.showResultSet(cd, rs, resultPanel);
            }
        }
        catch (Exception ex)
        {
            ErrorLog.log(ex);
        }
        finally
        {
            SqlUtils.closeQuietly(st, rs);
        }
    }

    /**
     * Reads names and types from the result set's metadata and fetches every row with limit 0,
     * using the session's dialect rather than this one, before handing the rows to
     * showRowsInPanel.
     */
    private void showResultSet(DatabaseSession cd, ResultSet rs, JPanel resultPanel) throws SQLException
    {
        String[] columnNames = 
                JdbcMetadataReader.readColumnNames(rs);
        int[] columnTypes = JdbcMetadataReader.readColumnTypes(rs);
        Vector rows = 
                cd.getDialect().fetchRows(null, rs, columnNames, columnTypes, 0, null);
        
        showRowsInPanel(rows, columnNames, resultPanel);
    }
    
    /**
     * Replaces the panel's content with a sortable, single-selection table of the rows. A single
     * row is transposed into Name and Value pairs, each name indented by two spaces: one row
     * {id=1, name="x"} becomes ["  id", 1] and ["  name", "x"]. Zero or several rows are shown as
     * they are. Null rows or names leave the panel untouched.
     */
    protected static void showRowsInPanel(Vector rows, String[] columnNames, JPanel resultPanel)
    {
        if (rows == null || columnNames == null)
        {
            return;
        }
        
        Vector rowVector = new Vector();
        if (rows.size() == 1)
        {
            // a single row is shown as name/value pairs
            Object[] curRow = (Object[]) rows.get(0);
            Object[] vec;
            // curRow must be at least as long as columnNames is used here, since columnNames[i] is
            // read for every value.
            for (int i = 0; i < curRow.length; i ++)
            {
                vec = new Object[2];
                vec[0] = "  " + columnNames[i];
                vec[1] = curRow[i];
                rowVector.add(vec);
            }
            
            // The original names are replaced by the two headings once the pairs are built.
            columnNames = new String[2];
            columnNames[0] = "Name";
            columnNames[1] = "Value";
        }
        else
        {
            // The given Vector itself becomes the model data, so later changes to it reach the
            // table model.
            rowVector = rows;
        }
            
        ParamTableModel model = new ParamTableModel(rowVector, columnNames, null);
        ResultTable table = new ResultTable(model);
        // Registers the new table with the SearchFrame singleton so it can be searched.
        SearchFrame.getInstance().registerTable(table);
        table.setAutoCreateRowSorter(true);

        // One cell at a time can be selected.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setCellSelectionEnabled(true);
        // Configures the columns from the same names the model was built with.
        model.configureColumns(table, null, columnNames, false);

        JScrollPane sp = new JScrollPane();
        sp.setViewportView(table);
        
        // Removes earlier content so only the new result shows; the add(String, Component) form
        // places the scroll pane by the CENTER name in a BorderLayout.
        resultPanel.removeAll();
        resultPanel.add(BorderLayout.CENTER, sp);
    }
    
    /**
     * Builds a hexadecimal literal of the form X'...' around the text HexUtil.toHex produces; a
     * null array gives null.
     */
    public String toHexLiteral(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        
        StringBuffer sb = new StringBuffer("X'");
        sb.append(HexUtil.toHex(bytes));
        sb.append("'");
        
        return sb.toString();
    }

    // replaces the first "from" by "to" unless "to" is already contained
    protected static String replaceIfAbsent(String value, String from, String to) {
        // Replaces the first match of from by to, unless value already contains to; any null
        // argument returns value unchanged. replaceFirst reads from as a regular expression and to
        // as a replacement, so '$' and '\' in to are special. For example "a b a" with from "a"
        // and to "c" gives "c b a", while "a c" is left as is.
        if (value == null || from == null || to == null) {
            return value;
        }
        if (value.indexOf(to) >= 0) {
            return value;
        }
        if (value.indexOf(from) >= 0) {
            return value.replaceFirst(from, to);
        }
        return value;
    }
    
    /**
     * Writes grid edits back to the table. rowsMap maps each original row array to its new values
     * and operationMap gives the action for each key: 1 and 2 lead to buildInsertSql, 4 to
     * buildUpdateSql, 3 to buildDeleteSql. Without binary columns all statements are joined into
     * one script and run through ConfigReader.executeSql with the stored connection URL; with them
     * executeBatchRows runs one prepared statement per row. The result panel's data view is
     * refreshed afterwards.
     */
    public void exportRows(
            DatabaseSession session, 
            Table table, 
            Vector keyColumns, 
            Vector columns,
            int[] columnTypes, 
            HashMap rowsMap, 
            HashMap operationMap, 
            ResultPanel resultPanel
            )
    {
        
        // Only Types.BLOB (2004) and Types.BINARY (-2) switch to the prepared statement path; a
        // null type array counts as no binary column.
        boolean hasPhoto = false;
        if (columnTypes != null)
        {
            for (int i = 0; i < columnTypes.length; i ++)
            {
                if (columnTypes[i] == 2004 || columnTypes[i] == -2)
                {
                    hasPhoto = true;
                    break;
                }
            }
        }

        // Nothing is written without a session, not even the refresh.
        if (session == null)
        {
            return;
        }

        // Binary values cannot be written as SQL text here, so they go through bound parameters.
        if (hasPhoto)
        {
            // binary values are bound through a prepared statement
            this.executeBatchRows(session, table, keyColumns, columns, columnTypes, rowsMap, operationMap);
            // The data view is refreshed whatever executeBatchRows returns.
            resultPanel.getDataView().refresh();
            return;
        }

        String sql;
        // Without table, types or rows the script is empty, yet it is still passed to executeSql
        // below.
        if (session != null && table != null && columnTypes != null && rowsMap != null)
        {
            StringBuffer sb = new StringBuffer();
            if (rowsMap.size() > 0)
            {
                // Column definitions come from the database, not from the columns argument, and
                // must line up with the positions of the row arrays.
                Vector allColumns = MetadataQueries.getColumns(session, table);
                Object[] objs = rowsMap.keySet().toArray();
                Vector typeList = (session != null && session.getDialect() != null ? session.getDialect().getTableTypeList() : new Vector());
                // Qualified with the session dialect's quote character when that dialect exists,
                // else with the table's own qualified name.
                String tableName = (session != null && session.getDialect() != null
                        ? SqlUtils.joinQualified(table.getSchema(), table.getName(), session.getDialect().quoteChar)
                        : table.getQualifiedName());
                for (int i = 0; i < objs.length; i ++)
                {
                    if (objs[i] == null || rowsMap.get(objs[i]) == null)
                    {
                        continue;
                    }
                    Object[] values = (Object[]) rowsMap.get(objs[i]);
                    // SqlUtils.mapIntValue reads the action stored for this key.
                    int action = SqlUtils.mapIntValue(operationMap, objs[i]);
                    if (action == 1 || action == 2)
                    {
                        // Insert values come from the key array, the row as recorded in rowsMap's
                        // keys.
                        Object[] rowValues = (Object[]) objs[i];
                        if (rowValues != null)
                        {
                            String[] strValues = new String[rowValues.length];
                            for (int j = 0; j < rowValues.length; j ++)
                            {
                                int type;
                                // When the type array is shorter than the row, the remaining
                                // values are formatted as type 1, which is Types.CHAR.
                                if (columnTypes != null && j < columnTypes.length)
                                {
                                    type = columnTypes[j];
                                }
                                else
                                {
                                    type = 1;
                                }
                                // Each value becomes text through formatObjectValue before
                                // buildInsertSql quotes it.
                                strValues[j] = this.formatObjectValue((NamedTyped) allColumns.get(j), type, rowValues[j]);
                            }
                            // Passing null types disables file references, and '\'' with ";" sets
                            // the quote and terminator.
                            sb.append(this.buildInsertSql(tableName, allColumns, null, strValues, '\'', ";", null));
                        }
                    }
                    else if (action == 4)
                    {
                        // The key array is passed as the values before the edit and the map value
                        // as the values after it.
                        sb.append(this.buildUpdateSql(tableName, allColumns, (Object[]) objs[i], values, keyColumns, '\'', columnTypes));
                    }
                    else if (action == 3)
                    {
                        // The key array supplies the values that identify the row to delete.
                        sb.append(this.buildDeleteSql(tableName, allColumns, (Object[]) objs[i], keyColumns, '\'', columnTypes));
                    }
                    // The statement delimiter from AppSettings follows every processed row,
                    // whichever action it had.
                    sb.append(AppSettings.getInstance().getStatementDelimiter());
                }
            }
            sql = sb.toString();
        }
        else
        {
            sql = "";
        }
        
        // The data view is refreshed only when ConfigReader reports success; code 411 is passed
        // through unchanged.
        if (ConfigReader.executeSql(session, sql, this.connectionUrl, null, true, false, false, false, 411))
        {
            resultPanel.getDataView().refresh();
        }
    }
    
    private boolean executeBatchRows(
        DatabaseSession session,
        Table table, 
        Vector keyColumns, 
        Vector columns,
        int[] columnTypes,
        HashMap rowsMap, 
        HashMap editMap
    )
    {
        // Runs one prepared statement per entry of rowsMap, built by SqlUtils.buildSql for its
        // action, and binds parameters in the order that statement expects: every value for
        // inserts, changed values and then non-null keys for updates, non-null keys for deletes. A
        // failing row shows an error dialog and the loop moves on. Both return statements give
        // false, so callers cannot learn the outcome from the value.
        if (session == null
            || table == null
            || columnTypes == null
            || rowsMap == null)
        {
            return false;
        }
        
        if (rowsMap.size() > 0)
        {
            Object[] objs = rowsMap.keySet().toArray();
            int action = 0;
            PreparedStatement st = null;
            // JDBC parameter indexes start at 1 and count is reset before each row.
            int count = 1;
            Object[] originValues;
            Object[] newValues;
            // Same qualification rule as in exportRows.
            String table2 = (session != null && session.getDialect() != null ? SqlUtils.joinQualified(table.getSchema(), table.getName(), session.getDialect().quoteChar) : table.getQualifiedName());

            // Collects streams opened by bindStreamParameter so they stay open until execute has
            // run and are closed afterwards.
            Vector fisList = new Vector();
            for (int i = 0; i < objs.length; i ++)
            {
                if (objs[i] == null
                    || rowsMap.get(objs[i]) == null)
                {
                    continue;
                }
                
                try
                {
                    newValues = (Object[]) rowsMap.get(objs[i]);
                    action = SqlUtils.mapIntValue(editMap, objs[i]);
                    originValues = (Object[]) objs[i];

                    // The placeholders in this statement have to match the binding order below
                    // exactly, or values land in the wrong columns.
                    st = 
                            SqlUtils.buildSql(
                                    session, 
                                    table2, 
                                    columns, 
                                    newValues, 
                                    originValues, 
                                    keyColumns,
                                    action);

                    count = 1;
                    // Actions 1 and 2 bind every value of the key array in column order.
                    if (action == 1 || action == 2)
                    {
                        if (originValues != null)
                        {
                            for (int j = 0; j < originValues.length; j ++)
                            {
                                // Binary and BLOB columns are bound from a stream or byte array
                                // instead of text.
                                if (columnTypes[j] == -2 || columnTypes[j] == 2004)
                                {
                                    fisList.add(bindStreamParameter(st, count ++, columnTypes[j], originValues[j]));
                                }
                                else
                                {
                                    // All other columns are bound as text produced by
                                    // formatObjectValue.
                                    SqlUtils.bindParam(
                                            st, 
                                            columnTypes[j],
                                            this.formatObjectValue((NamedTyped) columns.get(j), columnTypes[j], originValues[j]),
                                            count ++
                                        );
                                }
                            }
                        }
                    }
                    else if (action == 4)
                    {
                        // bind the changed values
                        for (int j = 0; j < originValues.length; j ++)
                        {
                            // Unchanged columns bind no parameter, so the statement from
                            // SqlUtils.buildSql has to leave out the same columns or the positions
                            // shift.
                            if (SqlUtils.valuesEqual(originValues[j], newValues[j]))
                            {
                                continue;
                            }
                            
                            if (columnTypes[j] == -2 || columnTypes[j] == 2004)
                            {
                                // The bound value is taken from originValues, the key array.
                                fisList.add(bindStreamParameter(st, count ++, columnTypes[j], originValues[j]));
                            }
                            else
                            {
                                // Text values for changed columns also come from originValues.
                                SqlUtils.bindParam(
                                    st, 
                                    columnTypes[j],
                                    this.formatObjectValue((NamedTyped) columns.get(j), columnTypes[j], originValues[j]),
                                    count ++
                                );
                            }
                        }
                        // bind the key values
                        if (keyColumns.size() > 0)
                        {
                            // Key columns follow the changed values; keyColumns holds column
                            // names, matched with getColumnName.
                            for (int j = 0; j < columns.size(); j ++)
                            {
                                // A key whose new value is null binds no parameter.
                                if (keyColumns.contains(((Column) columns.elementAt(j)).getColumnName())
                                    && newValues[j] != null)
                                {
                                    SqlUtils.bindParam(
                                        st, 
                                        columnTypes[j],
                                        this.formatObjectValue((NamedTyped) columns.get(j), columnTypes[j], newValues[j]),
                                        count ++
                                    );
                                }
                            }
                        }
                        
                    }
                    else if (action == 3 && keyColumns.size() > 0)
                    {
                        // bind the key values
                        for (int j = 0; j < columns.size(); j ++)
                        {
                            // Deletes bind only the non-null key values, in column order.
                            if (keyColumns.contains(((Column) columns.elementAt(j)).getColumnName())
                                && newValues[j] != null)
                            {
                                SqlUtils.bindParam(
                                        st, 
                                        columnTypes[j],
                                        this.formatObjectValue((NamedTyped) columns.get(j), columnTypes[j], newValues[j]),
                                        count ++
                                    );
                            }
                        }
                    }
                    // Each row runs on its own; no batching or explicit commit happens here.
                    st.execute();
                }
                catch (Exception ex)
                {
                    // UiStrings.textErrorSaveChange gets the exception text for its "&1" marker;
                    // replaceFirst treats '$' and '\' in that text as special.
                    Dialogs.showError(UiStrings.textErrorSaveChange.replaceFirst("&1", ex.toString()));
                    ErrorLog.log(ex);
                }
                finally
                {
                    // The statement is closed after every row, successful or not, and close
                    // failures are ignored.
                    if (st != null)
                    {
                        try
                        {
                            st.close();
                        }
                        catch (Exception ex)
                        {
                        }
                        st = null;
                    }
                    // Streams are closed and the list emptied before the next row.
                    if (fisList.size() > 0)
                    {
                        for (FileInputStream fis : (Vector<FileInputStream>) fisList)
                        {
                            if (fis != null)
                            {
                                try
                                {
                                    fis.close();
                                }
                                catch (Exception ex)
                                {
                                }
                            }
                        }
                        fisList.removeAllElements();
                    }
                }

            }
        }
        return false;
    }
    
    // binds a file or binary value; returns the opened stream, if any, to be closed later
    private static FileInputStream bindStreamParameter(PreparedStatement st, int index, int fieldType, Object data)
            throws FileNotFoundException, SQLException
    {
        // Binds a binary parameter from bytes or from a file. Null binds SQL NULL through
        // setObject and returns null. A byte array is bound directly unless it is at most 200
        // bytes and, decoded with the platform charset, names an existing regular file. Any other
        // object is treated as a file path from its toString. A file is streamed as a BLOB for
        // type 2004 and as a binary stream otherwise, and its open stream is returned for the
        // caller to close.
        if (data == null)
        {
            st.setObject(index, null);
            return null;
        }
        File file = null;
        // For non-array data this string is used as the file path.
        String value = data.toString();
        
        if (data instanceof byte[])
        {
            boolean isData = false;
            // Arrays longer than 200 bytes are always treated as data, without checking for a
            // file.
            if (((byte[]) data).length > 200)
            {
                isData = true;
            }
            // Shorter arrays are decoded and tried as a path; a missing file or a directory means
            // the bytes are data.
            value = new String((byte[]) data);
            file = new File(value);
            if (!file.exists() || !file.isFile())
            {
                isData = true;
            }
            if (isData)
            {
                // Data arrays are bound as objects and no stream is returned.
                st.setObject(index, data);
                return null;
            }
        }
        
        if (file == null)
        {
            // Reached for non-array data; a missing file makes FileInputStream throw
            // FileNotFoundException to the caller.
            file = new File(value);
        }
        // The stream stays open after return; executeBatchRows closes it once the statement has
        // run.
        FileInputStream fis = new FileInputStream(file);

        // Types.BLOB uses setBlob; every other type uses setBinaryStream with the file length.
        if (fieldType == 2004) {
            st.setBlob(index, fis, (int) file.length());
        } else {
            st.setBinaryStream(index, fis, (int) file.length());
        }
        return fis;
    }

    public void exportToXml(ExportSettings settings)
    {
        // Writes the chosen tables or queries as XML: a header comment, a tables element, and per
        // entry a table element with name, rows and columns attributes holding one row element per
        // record. getSkipRows picks the entries: 0 exports the single table named by getTableName,
        // 2 splits getSql on ';' into queries, anything else uses getColumnNames as table names.
        // Per-entry failures are logged and the export goes on; a failure outside the loop is
        // logged and shown in a dialog.
        if (settings == null || settings.getFile() == null)
        {
            return;
        }
        
        FileOutputStream writer = null;
        PreparedStatement cs = null;
        ResultSet rs = null;
        int totalRecords = 0;
        
        try
        {
            // An existing file is deleted and created again, so the export always starts from an
            // empty file.
            if (settings.getFile().exists())
            {
                settings.getFile().delete();
            }
            try
            {
                settings.getFile().createNewFile();
            }
            catch (Exception ex)
            {
                // Wraps the creation failure with the path; the outer catch logs it and shows the
                // export error dialog.
                throw new Exception("Failed to create exporting data file " + settings.getFile().getAbsolutePath());
            }

            // Text is written with String.getBytes(), so everything uses the platform default
            // charset.
            writer = new FileOutputStream(settings.getFile());
            writer.write("<?xml version=\"1.0\"?>".getBytes());
            writer.write(Resources.NEWLINE_BYTES);

            // The comment header includes the creation date formatted as yyyy-MM-dd HH:mm:ss.
            StringBuffer sb = new StringBuffer();
            sb.append("<!--").append(Resources.NEWLINE).append("- DbTool XML Export").append(Resources.NEWLINE);
            sb.append("- Version 6.2.1").append(Resources.NEWLINE);
            sb.append("- http://www.dbtool.example").append(Resources.NEWLINE);
            sb.append("- Created Date : ").append(SqlUtils.formatDate("yyyy-MM-dd HH:mm:ss", settings.getCreatedDate())).append(Resources.NEWLINE);
            sb.append("-->").append(Resources.NEWLINE);
            writer.write(sb.toString().getBytes());

            // The root element opens here and closes after all entries.
            writer.write(ReportExporter.openTag(0, "tables").getBytes());
            writer.write(Resources.NEWLINE_BYTES);

            String[] records = settings.getColumnNames();
            if (settings.getSkipRows() == 0)
            {
                // Single-table mode also clears the stored SQL, so later checks see null.
                records = new String[1];
                records[0] = settings.getTableName();
                settings.setSql((String) null);
            }
            else if (settings.getSkipRows() == 2)
            {
                // String.split drops trailing empty parts: "select 1; select 2;" gives ["select
                // 1", " select 2"]. A ';' inside a string literal splits the query as well.
                records = settings.getSql().split(";");
            }
            String recordsSql = null;
            
            for (int i = 0; i < records.length; i ++)
            {
                // Only null entries are skipped here; a blank entry still runs its queries.
                if (records[i] == null)
                {
                    continue;
                }

                try {
                    
                    // The query is counted as a derived table aliased sql_count222: "select a from
                    // t" becomes "select count(*) from (select a from t) sql_count222".
                    if (settings.getSkipRows() == 2)
                    {
                        recordsSql = new StringBuilder("select count(*) from (").append(records[i]).append(")").append(" sql_count").append(222).toString();
                        // setDataSourceName carries the progress messages produced by
                        // SqlUtils.logWithTime.
                        settings.setDataSourceName(SqlUtils.logWithTime("Started to export sql result"));
                    }
                    else
                    {
                        // Tables are counted by their schema-qualified name, joined with the
                        // session dialect's quote character.
                        recordsSql = 
                            new StringBuilder("select count(*) from ").append(
                                    SqlUtils.joinQualified(
                                            settings.getSchema(), 
                                            records[i], 
                                            settings.getSession().getDialect().quoteChar)).toString();
                        settings.setDataSourceName(SqlUtils.logWithTime(new StringBuilder(" Started to export table ").append(
                                    SqlUtils.joinQualified(
                                            settings.getSchema(), 
                                            records[i], 
                                            settings.getSession().getDialect().quoteChar)).toString()));
                    }
                    
                    cs = settings.getSession().getConnection().prepareStatement(recordsSql);
                    
                    rs = cs.executeQuery();
                    // Reads every row of the count result and keeps the last value.
                    while (rs.next())
                    {
                        totalRecords = ResultSetValues.getInt(rs, 1);
                    }
                } catch (Exception e) {
                    ErrorLog.log(e);
                } finally {
                    // Both objects are closed and the connection is handed to
                    // SqlUtils.resetConnection before the data query; reset failures are ignored.
                    SqlUtils.closeQuietly(cs, rs);
                    try {
                        SqlUtils.resetConnection(settings.getSession().getConnection(), true);
                    } catch (Exception e) {
                    }
                }
                
                // bakTotal keeps the full count while totalRecords is capped by maxRows: 5000 rows
                // with maxRows 1000 become the attribute "1000(5000)".
                int bakTotal = totalRecords;
                if (settings.getMaxRows() > 0 && settings.getMaxRows() < totalRecords)
                {
                    totalRecords = settings.getMaxRows();
                }

                // Queries are run as written; tables are read with select *.
                if (settings.getSkipRows() == 2)
                {
                    recordsSql = records[i];
                }
                else
                {
                    recordsSql = new StringBuilder("select * from ").append(
                            SqlUtils.joinQualified(
                                    settings.getSchema(), 
                                    records[i], 
                                    settings.getSession().getDialect().quoteChar)).toString();
                }
                
                try
                {
                    settings.setDataSourceName(
                            SqlUtils.logWithTime("  Started to execute. Please wait ..."));
                    cs = settings.getSession().getConnection().prepareStatement(recordsSql);
                    rs = cs.executeQuery();
                    // Names and types come from the result set metadata of the data query.
                    String[] columnNames = JdbcMetadataReader.readColumnNames(rs);
                    int[] columnTypes = JdbcMetadataReader.readColumnTypes(rs);
                    
                    Vector fields = new Vector();
                    // The table element carries the entry's name, the capped and full row counts,
                    // and the column count.
                    fields.add(new String[] {"name", records[i]});
                    fields.add(new String[] {"rows", totalRecords + "(" + bakTotal + ")"});
                    // In single-table mode with a column selection, the count is the number of
                    // selected columns; otherwise it is every column of the result.
                    fields.add(new String[] {"columns", String.valueOf(settings.getSkipRows() == 0 ? (columnNames == null ? 0 : (settings.getSelectedColumns() == null ? columnNames.length : settings.getSelectedColumns().size())) : (columnNames == null ? 0 : columnNames.length))});
                    writer.write(
                            ReportExporter.buildOpenTag(
                                    1, 
                                    "table", 
                                    fields, 
                                    true, 
                                    null
                                ).getBytes()
                            );
                    
                    writer.write(Resources.NEWLINE_BYTES);

                    // k numbers the row elements from 1 and grows only for written rows.
                    int k = 1;
                    int curRow = 0;
                    String[] curData ;
                    
                    settings.setDataSourceName(SqlUtils.logWithTime("  Started to export records."));
                    while (rs.next())
                    {
                        // A null row is skipped entirely and uses no id.
                        if ((curData = JdbcMetadataReader.readRowAsStrings(rs, columnNames, columnTypes, settings)) != null)
                        {
                            writer.write(ReportExporter.attributeTag(2, "row", "id", String.valueOf(k ++), true).getBytes());
                            writer.write(Resources.NEWLINE_BYTES);
                            // Loops to the shorter of names and values; the column selection only
                            // filters in single-table mode.
                            for (int j = 0, len = Math.min(columnNames.length, curData.length); j < len; j ++)
                            {
                                if (settings.getSkipRows() != 0
                                    || settings.getSelectedColumns() == null
                                    || j >= columnNames.length
                                    || settings.getSelectedColumns().contains(columnNames[j]))
                                {
                                    // Each value becomes an element named after its column, with
                                    // the null text standing in for SQL NULL.
                                    writer.write(ReportExporter.cellTag(3, columnNames[j], curData[j], settings.getNullText()).getBytes());
                                    writer.write(Resources.NEWLINE_BYTES);
                                }
                            }
                            writer.write(ReportExporter.closeTag(2, "row").getBytes());
                            writer.write(Resources.NEWLINE_BYTES);
                            curRow ++;
                        }

                        // Stops once maxRows rows have been written; 0 or less means no limit.
                        if (settings.getMaxRows() > 0 && curRow >= settings.getMaxRows()) {
                            break;
                        }
                        
                        // Logs progress whenever the written count is a multiple of 10000, such as
                        // 10000 or 20000.
                        if (curRow % 10000 == 0)
                        {
                            settings.setDataSourceName(SqlUtils.logWithTime(
                                    new StringBuilder("   Exported ").append(curRow).append(" records.").toString()));
                        }
                    }
                    // The final message names the query result in SQL mode and the qualified table
                    // otherwise.
                    if (settings.getSkipRows() == 2)
                    {
                        settings.setDataSourceName(SqlUtils.logWithTime(
                                new StringBuilder(" Finished exporting ").append(curRow)
                                .append(" records from sql result.")
                                .toString()));
                    }
                    else
                    {
                        settings.setDataSourceName(SqlUtils.logWithTime(
                                new StringBuilder(" Finished exporting ").append(curRow)
                                .append(" records from table ")
                                .append(SqlUtils.joinQualified(settings.getSchema(), records[i], settings.getSession().getDialect().quoteChar))
                                .append(" : total = ").append(curRow)
                                .toString()));
                    }
                    
                }
                catch (Exception ex1)
                {
                    // A failing data query is logged and the export continues with the closing tag
                    // and the next entry.
                    ErrorLog.log(ex1);
                }
                finally
                {
                    SqlUtils.closeQuietly(cs, rs);
                    try {
                        SqlUtils.resetConnection(settings.getSession().getConnection(), true);
                    } catch (Exception e) {
                    }
                }
                
                // The table element is closed after each entry.
                writer.write(ReportExporter.closeTag(1, "table").getBytes());
                writer.write(Resources.NEWLINE_BYTES);
            }

            // Closes the root element and flushes once all entries are written.
            writer.write(ReportExporter.closeTag(0, "tables").getBytes());
            writer.write(Resources.NEWLINE_BYTES);
            writer.flush();
        }
        catch (Exception ex)
        {
            // Each backslash in the path is doubled because the path serves as a replaceFirst
            // replacement, where a backslash escapes the next character; "C:\out\a.xml" then
            // appears in the message unchanged.
            ErrorLog.log(ex);
            Dialogs.showError(UiStrings.textErrorExportData.replaceFirst(
                    "&1", 
                    settings.getFile().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\"))
                    .replaceFirst("&2", ex.toString()));
        }
        finally
        {
            // The stream is closed in every case; close errors are logged.
            if (writer != null)
            {
                try
                {
                    writer.close();
                }
                catch (Exception e)
                {
                    ErrorLog.log(e);
                }
            }
        }
        
    }

    public void exportToHtml(ExportSettings settings)
    {
        // Writes the chosen tables or queries as an HTML page: a summary table with the date, per
        // entry a table of name, row counts, column count and description, then a data table with
        // an optional header row and optional zero-padded row numbers. Entries are chosen by
        // getSkipRows as in the XML export, and blank entries are skipped. Markup is written in
        // the platform charset, while names and cell values use settings.getEncoding(), which the
        // meta tag also declares.
        if (settings == null || settings.getFile() == null)
        {
            return;
        }
        
        FileOutputStream writer = null;
        PreparedStatement cs = null;
        ResultSet rs = null;
        int totalRecords = 0;
        
        try
        {
            // An existing file is replaced by a new empty one.
            if (settings.getFile().exists())
            {
                settings.getFile().delete();
            }
            try
            {
                settings.getFile().createNewFile();
            }
            catch (Exception ex)
            {
                throw new Exception("Failed to create exporting data file " + settings.getFile().getAbsolutePath());
            }
            
            // Markup goes out through getBytes() with the default charset, while user text uses
            // the configured encoding.
            writer = new FileOutputStream(settings.getFile());
            writer.write(ReportExporter.openTag(0, "html").getBytes());
            writer.write(Resources.NEWLINE_BYTES);
            writer.write(ReportExporter.openTag(0, "head").getBytes());
            writer.write(Resources.NEWLINE_BYTES);
            // Declares the configured encoding; getEncoding must not be null.
            writer.write("<META http-equiv='Content-Type' content='text/html; charset=".getBytes());
            writer.write(settings.getEncoding().getBytes());
            writer.write("'>".getBytes());
            writer.write(Resources.NEWLINE_BYTES);
            
            writer.write(ReportExporter.closeTag(0, "head").getBytes());
            writer.write(Resources.NEWLINE_BYTES);
            writer.write(ReportExporter.openTag(1, "body").getBytes());
            writer.write(Resources.NEWLINE_BYTES);

            // Entries follow the same getSkipRows rule as the other exporters.
            String[] records = settings.getColumnNames();
            if (settings.getSkipRows() == 0)
            {
                records = new String[1];
                records[0] = settings.getTableName();
                settings.setSql((String) null);
            }
            else if (settings.getSkipRows() == 2)
            {
                records = settings.getSql().split(";");
            }
            String recordsSql = null;
            
            // The summary table starts with the export date row.
            writer.write("<table border='1' cellSpacing='0'>".getBytes());
            writer.write(Resources.NEWLINE_BYTES);
            
            writer.write(ReportExporter.openTag(3, "tr").getBytes());
            writer.write(Resources.NEWLINE_BYTES);
            
            // Header cells share the light gray background #E9E9F2.
            writer.write(ReportExporter.buildCellTag(4, "th", "Date : ", "", true, 1, "#E9E9F2").getBytes());
            writer.write(Resources.NEWLINE_BYTES);
            
            writer.write(ReportExporter.headerCellTag(
                    4, 
                    "td", 
                    SqlUtils.formatDate("yyyy-MM-dd HH:mm:ss", settings.getCreatedDate()), 
                    "").getBytes());
            writer.write(Resources.NEWLINE_BYTES);
            
            writer.write(ReportExporter.closeTag(3, "tr").getBytes());
            writer.write(Resources.NEWLINE_BYTES);
            
            // With several entries the summary table gets a count row and an empty description row
            // and is closed here; with one entry it stays open and the entry's rows are added to
            // it further down.
            if (records.length > 1)
            {
            
                writer.write(ReportExporter.openTag(3, "tr").getBytes());
                writer.write(Resources.NEWLINE_BYTES);
                
                // The count row is labelled for queries in SQL mode and for tables otherwise.
                if (settings.getSkipRows() == 2)
                {
                    writer.write(ReportExporter.buildCellTag(4, "th", "SQL" + "s : ", "", true, 1, "#E9E9F2").getBytes());
                }
                else
                {
                    writer.write(ReportExporter.buildCellTag(4, "th", "Tables" + " : ", "", true, 1, "#E9E9F2").getBytes());
                }
                writer.write(Resources.NEWLINE_BYTES);
                
                // Counts array entries, including blank ones that the loop later skips.
                writer.write(ReportExporter.headerCellTag(4, "td", String.valueOf(records.length), "").getBytes());
                
                writer.write(Resources.NEWLINE_BYTES);
                
                writer.write(ReportExporter.closeTag(3, "tr").getBytes());
                writer.write(Resources.NEWLINE_BYTES);
                
                writer.write(ReportExporter.openTag(3, "tr").getBytes());
                writer.write(Resources.NEWLINE_BYTES);
                
                writer.write(ReportExporter.buildCellTag(4, "th", "Description : ", "", true, 1, "#E9E9F2").getBytes());
                
                writer.write(Resources.NEWLINE_BYTES);
                
                writer.write(ReportExporter.headerCellTag(
                        4, 
                        "td", 
                        "", 
                        "").getBytes());
                
                writer.write(Resources.NEWLINE_BYTES);
                
                writer.write(ReportExporter.closeTag(3, "tr").getBytes());
                writer.write(Resources.NEWLINE_BYTES);
                
                writer.write(ReportExporter.closeTag(1, "table").getBytes());
                writer.write(Resources.NEWLINE_BYTES);
                
                writer.write("<br>".getBytes());
                writer.write(Resources.NEWLINE_BYTES);
                
                writer.write("<br>".getBytes());
                writer.write(Resources.NEWLINE_BYTES);
            }

            int bakTotal = 0;

            for (int i = 0; i < records.length; i ++) {

                // Null and blank entries are skipped, so empty parts of a split SQL text produce
                // no output.
                if (records[i] == null || records[i].trim().length() <= 0) {
                    continue;
                }

                // get count of records in table
                try {

                    // Same derived-table count query as the XML export in SQL mode.
                    if (settings.getSkipRows() == 2)
                    {
                        recordsSql = new StringBuilder("select count(*) from (").append(records[i]).append(")").append(" sql_count").append(222).toString();
                        settings.setDataSourceName(SqlUtils.logWithTime(" Started to export sql result"));
                    }
                    else
                    {
                        recordsSql = new StringBuilder("select count(*) from ").append(SqlUtils.joinQualified(settings.getSchema(),records[i], settings.getSession().getDialect().quoteChar)).toString();
                        settings.setDataSourceName(SqlUtils.logWithTime(new StringBuilder(" Started to export table ")
                            .append(SqlUtils.joinQualified(settings.getSchema(), records[i], settings.getSession().getDialect().quoteChar))
                            .toString()));
                    }

                    // The count query runs and its last row gives the total.
                    cs = settings.getSession().getConnection().prepareStatement(recordsSql);
                    
                    rs = cs.executeQuery();
                    while (rs.next())
                    {
                        totalRecords = ResultSetValues.getInt(rs, 1);
                    }
                } catch (Exception e) {
                    ErrorLog.log(e);
                } finally {
                    // Closes the count query and resets the connection, ignoring reset failures.
                    SqlUtils.closeQuietly(cs, rs);
                    try {
                        SqlUtils.resetConnection(settings.getSession().getConnection(), true);
                    } catch (Exception e) {
                    }
                }

                // Keeps the full count while totalRecords is capped to maxRows for display.
                bakTotal = totalRecords;
                if (settings.getMaxRows() > 0 && settings.getMaxRows() < totalRecords)
                {
                    totalRecords = settings.getMaxRows();
                }
                
                // With several entries each one opens its own info table; with one entry the rows
                // go into the open summary table.
                if (records.length > 1)
                {
                    if (settings.getSkipRows() == 2)
                    {
                        writer.write("<table border='1' cellSpacing='0'>".getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(ReportExporter.openTag(3, "tr").getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(ReportExporter.buildCellTag(4, "th", "SQL" + " : ", "", true, 1, "#E9E9F2").getBytes());
                        
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        // The query text is encoded with the configured encoding.
                        writer.write(ReportExporter.headerCellTag(
                                4, 
                                "td", 
                                records[i], 
                                "").getBytes(settings.getEncoding()));
                        
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(ReportExporter.closeTag(3, "tr").getBytes());
                        
                        writer.write("<br>".getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(ReportExporter.openTag(3, "tr").getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(ReportExporter.buildCellTag(4, "th", "Rows" + " : ", "", true, 1, "#E9E9F2").getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        // Rows appear as "capped (full)", for example "1000 (5000)".
                        writer.write(ReportExporter.headerCellTag(
                                4, 
                                "td", 
                                new StringBuilder().append(totalRecords).append(" (").append(bakTotal).append(")").toString(), 
                                "").getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(ReportExporter.closeTag(3, "tr").getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                    }
                    else
                    {
                        writer.write("<table border='1' cellSpacing='0'>".getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(ReportExporter.openTag(3, "tr").getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        // Numbered by array position, so skipped blank entries leave gaps: ["a",
                        // "", "b"] gives Table1 and Table3.
                        writer.write(ReportExporter.buildCellTag(4, "th", "Table" + (i + 1) + " : ", "", true, 1, "#E9E9F2").getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        // The table name is encoded with the configured encoding.
                        writer.write(ReportExporter.headerCellTag(
                                4, 
                                "td", 
                                records[i], 
                                "").getBytes(settings.getEncoding()));
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(ReportExporter.closeTag(3, "tr").getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(ReportExporter.openTag(3, "tr").getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(ReportExporter.buildCellTag(4, "th", "Rows" + " : ", "", true, 1, "#E9E9F2").getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(ReportExporter.headerCellTag(
                                4, 
                                "td", 
                                new StringBuilder().append(totalRecords).append(" (").append(bakTotal).append(")").toString(), 
                                "").getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(ReportExporter.closeTag(3, "tr").getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write("<br>".getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                    }

                }
                else
                {
                    // The single-entry rows follow the same layout without a number in the label.
                    if (settings.getSkipRows() == 2)
                    {
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(ReportExporter.openTag(3, "tr").getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(ReportExporter.buildCellTag(4, "th", "SQL" + " : ", "", true, 1, "#E9E9F2").getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(ReportExporter.headerCellTag(
                                4, 
                                "td", 
                                records[i], 
                                "").getBytes(settings.getEncoding()));
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(ReportExporter.closeTag(3, "tr").getBytes());
                        
                        writer.write("<br>".getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(ReportExporter.openTag(3, "tr").getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(ReportExporter.buildCellTag(4, "th", "Rows" + " : ", "", true, 1, "#E9E9F2").getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(ReportExporter.headerCellTag(
                                4, 
                                "td", 
                                new StringBuilder().append(totalRecords).append(" (").append(bakTotal).append(")").toString(), 
                                "").getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(ReportExporter.closeTag(3, "tr").getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                    }
                    else
                    {
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(ReportExporter.openTag(3, "tr").getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        // The single table is labelled without a number.
                        writer.write(ReportExporter.buildCellTag(4, "th", "Table" + " : ", "", true, 1, "#E9E9F2").getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(ReportExporter.headerCellTag(
                                4, 
                                "td", 
                                records[i], 
                                "").getBytes(settings.getEncoding()));
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(ReportExporter.closeTag(3, "tr").getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(ReportExporter.openTag(3, "tr").getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(ReportExporter.buildCellTag(4, "th", "Rows" + " : ", "", true, 1, "#E9E9F2").getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(ReportExporter.headerCellTag(
                                4, 
                                "td", 
                                new StringBuilder().append(totalRecords).append(" (").append(bakTotal).append(")").toString(), 
                                "").getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(ReportExporter.closeTag(3, "tr").getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write("<br>".getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                    }
                    
                }

                // Queries are run as written, tables with select *.
                if (settings.getSkipRows() == 2)
                {
                    recordsSql = records[i];
                }
                else
                {
                    recordsSql = "select * from " + SqlUtils.joinQualified(settings.getSchema(),records[i], settings.getSession().getDialect().quoteChar);
                }
                
                String[] columnNames = null;

                try
                {
                    settings.setDataSourceName(SqlUtils
                            .logWithTime("  Started to execute. Please wait ..."));
                    cs = settings.getSession().getConnection().prepareStatement(recordsSql);
                    rs = cs.executeQuery();
                    columnNames = JdbcMetadataReader.readColumnNames(rs);
                    int[] columnTypes = JdbcMetadataReader.readColumnTypes(rs);
                    
                    // The Columns row counts the selection in single-table mode when one exists,
                    // else every result column.
                    if (columnNames != null)
                    {
                        writer.write(ReportExporter.openTag(3, "tr").getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(ReportExporter.buildCellTag(4, "th", "Columns" + " : ", "", true, 1, "#E9E9F2").getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(ReportExporter.headerCellTag(
                                4, 
                                "td", 
                                String.valueOf(settings.getSkipRows() == 0 ? (settings.getSelectedColumns() != null ? settings.getSelectedColumns().size() : columnNames.length) : columnNames.length), 
                                "").getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(ReportExporter.closeTag(3, "tr").getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                    }
                    
                    // A single entry gets a Description row before its info table closes.
                    if (records.length == 1)
                    {
                        writer.write(ReportExporter.openTag(3, "tr").getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(ReportExporter.buildCellTag(4, "th", "Description : ", "", true, 1, "#E9E9F2").getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(ReportExporter.headerCellTag(
                                4, 
                                "td", 
                                "", 
                                "").getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                        
                        writer.write(ReportExporter.closeTag(3, "tr").getBytes());
                    }
                    
                    // Closes the info table before the data table starts.
                    writer.write(ReportExporter.closeTag(1, "table").getBytes());
                    writer.write(Resources.NEWLINE_BYTES);
                    
                    writer.write("<br>".getBytes());
                    writer.write(Resources.NEWLINE_BYTES);
                    
                    // column headers
                    
                    writer.write("<table border='1' cellSpacing='0'>".getBytes());
                    writer.write(Resources.NEWLINE_BYTES);
                    
                    
                    // The header row starts with a blank cell when row numbers are shown; unlike
                    // the row cells, the selection filters header cells in every mode.
                    if (settings.isIncludeHeader())
                    {
                        if (settings.isShowRowNumbers())
                        {
                            writer.write(ReportExporter.buildCellTag(
                                    4, 
                                    "th", 
                                    "", 
                                    settings.getNullText(), 
                                    true, 
                                    0, 
                                    "#E9E9F2"
                                    ).getBytes());
                            writer.write(Resources.NEWLINE_BYTES);
                        }
                        
                        // Column names are encoded with the configured encoding.
                        for (int j = 0; j < columnNames.length; j ++)
                        {
                            if (settings.getSelectedColumns() == null
                                || settings.getSelectedColumns().contains(columnNames[j]))
                            {
                                writer.write(ReportExporter.buildCellTag(
                                        4, 
                                        "th", 
                                        columnNames[j], 
                                        settings.getNullText(), 
                                        true, 
                                        0, 
                                        "#E9E9F2"
                                        ).getBytes(settings.getEncoding()));
                                writer.write(Resources.NEWLINE_BYTES);
                            }
                        }
                        
                        writer.write(ReportExporter.closeTag(3, "tr").getBytes());
                        writer.write(Resources.NEWLINE_BYTES);
                    }
                    
                    // k both numbers the rows and selects the stripe color.
                    int k = 1;
                    int curRow = 0;
                    String[] curData;
                    
                    settings.setDataSourceName(SqlUtils.logWithTime(
                            "  Started to export records."));
                    
                    while (rs.next()) 
                    {
                        // Even k values get the #D8FBFE background; k advances only where a row
                        // number is written.
                        if (k % 2 == 0)
                        {
                            writer.write(ReportExporter.openColoredTag(3, "tr", "#D8FBFE").getBytes());
                        }
                        else
                        {
                            writer.write(ReportExporter.openTag(3, "tr").getBytes());
                        }
                        writer.write(Resources.NEWLINE_BYTES);
                        curData = JdbcMetadataReader.readRowAsStrings(rs, columnNames, columnTypes, settings);
                        
                        if (settings.isShowRowNumbers())
                        {
                            // Row numbers are padded by SqlUtils.zeroPadLong to as many digits as
                            // totalRecords has, four for a total of 1500.
                            writer.write(ReportExporter.buildCellTag(
                                    3, 
                                    "th", 
                                    SqlUtils.zeroPadLong(k ++, String.valueOf(totalRecords).length()), 
                                    settings.getNullText(), 
                                    true, 
                                    0, 
                                    "#E9E9F2"
                                    ).getBytes());
                            writer.write(Resources.NEWLINE_BYTES);
                        }

                        // Cells and the closing tag are written only for non-null rows, and only
                        // those count toward curRow.
                        if (curData != null)
                        {
                            for (int j = 0, len = Math.min(columnNames.length, curData.length); j < len; j++) {
                                if (settings.getSkipRows() != 0
                                    || settings.getSelectedColumns() == null
                                    || j >= columnNames.length
                                    || settings.getSelectedColumns().contains(columnNames[j]))
                                {
                                    // Each value cell uses the configured encoding and the null
                                    // text for missing values.
                                    writer.write(ReportExporter.headerCellTag(
                                            4, 
                                            "td", 
                                            curData[j], 
                                            settings.getNullText()).getBytes(settings.getEncoding()));
                                    writer.write(Resources.NEWLINE_BYTES);
                                }
                            }

                            writer.write(ReportExporter.closeTag(3, "tr").getBytes());
                            writer.write(Resources.NEWLINE_BYTES);

                            curRow ++;
                        }

                        // Stops once maxRows rows have been written; 0 or less means no limit.
                        if (settings.getMaxRows() > 0
                            && curRow >= settings.getMaxRows())
                        {
                            break;
                        }
                        // Logs progress whenever curRow is a multiple of 10000.
                        if (curRow % 10000 == 0) {
                            settings.setDataSourceName(SqlUtils.logWithTime(
                                    new StringBuilder("   Exported ").append(curRow).append(" records.").toString()));
                        }
                    }
                    
                    // Closes the data table after the last row.
                    writer.write(ReportExporter.closeTag(1, "table").getBytes());
                    writer.write(Resources.NEWLINE_BYTES);
                    
                    writer.write("<br>".getBytes());
                    writer.write(Resources.NEWLINE_BYTES);
                    
                    if (settings.getSkipRows() == 2)
                    {
                        settings.setDataSourceName(SqlUtils.logWithTime(
                                new StringBuilder(" Finished exporting ").append(curRow)
                                .append(" records from sql result.")
                                .toString()));
                    }
                    else
                    {
                        settings.setDataSourceName(SqlUtils.logWithTime(
                                new StringBuilder(" Finished exporting ").append(curRow)
                                .append(" records from table ")
                                .append(SqlUtils.joinQualified(settings.getSchema(), records[i], settings.getSession().getDialect().quoteChar))
                                .append(" : total = ").append(curRow)
                                .toString()));
                    }
                    
                }
                catch (Exception ex1)
                {
                    // A failing data query is logged and the loop moves on to the next entry.
                    ErrorLog.log(ex1);
                }
                finally
                {
                    SqlUtils.closeQuietly(cs, rs);
                    try {
                        SqlUtils.resetConnection(settings.getSession().getConnection(), true);
                    } catch (Exception e) {
                    }
                }
                
                // Two more table closing tags follow every entry, whether or not its query
                // succeeded.
                writer.write(ReportExporter.closeTag(1, "table").getBytes());
                writer.write(Resources.NEWLINE_BYTES);
                
                writer.write(ReportExporter.closeTag(1, "table").getBytes());
                writer.write(Resources.NEWLINE_BYTES);
                
                writer.write("<br>".getBytes());
                writer.write(Resources.NEWLINE_BYTES);
            }

            // A footer with a rule and a creator line ends the page before body and html are
            // closed.
            writer.write("<br>".getBytes());
            writer.write(Resources.NEWLINE_BYTES);
            writer.write("<hr>".getBytes());
            writer.write(Resources.NEWLINE_BYTES);
            writer.write("<p><i>Created by: DbTool Vesion 6.2.1 - <a href='http://www.dbtool.example'>http://www.dbtool.example</a> </i></p>".getBytes());
            writer.write(Resources.NEWLINE_BYTES);
            writer.write(ReportExporter.closeTag(1, "body").getBytes());
            writer.write(Resources.NEWLINE_BYTES);
            writer.write(ReportExporter.closeTag(0, "html").getBytes());
            writer.write(Resources.NEWLINE_BYTES);
            writer.flush();
        }
        catch (Exception ex)
        {
            // Same message building as the XML export, with backslashes doubled for replaceFirst.
            ErrorLog.log(ex);
            Dialogs.showError(UiStrings.textErrorExportData.replaceFirst(
                    "&1", 
                    settings.getFile().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\"))
                    .replaceFirst("&2", ex.toString()));
        }
        finally
        {
            // The stream is closed in every case; close errors are logged.
            if (writer != null)
            {
                try
                {
                    writer.close();
                }
                catch (Exception e)
                {
                    ErrorLog.log(e);
                }
            }
        }
        
    }

    public void exportToSql(ExportSettings settings) {
        // Writes a SQL script: a comment header, then per entry an optional drop script, an
        // optional CREATE statement, comment lines with names and row counts, and one INSERT per
        // record. Comment lines start with settings.getCommentPrefix and statements end with
        // settings.getStatementEnd. Entries follow the getSkipRows rule of the other exporters.
        // Per-entry failures are logged; failures outside the loop are logged and shown in a
        // dialog.
        if (settings == null
            || settings.getFile() == null) { return; }

        settings.getSession().getDialect().getTableTypeList();
        settings.getNullText();
        // This character is later handed to buildInsertSql and reaches formatValue as the quote
        // character for escaping values.
        char caseChar = settings.getQuoteChar();
        
        PreparedStatement cs = null;
        ResultSet rs = null;
        
        int totalRecords = 0;
        String recordsSql = null;
        
        // One Table object is reused for every entry, getting a new name at the top of each pass
        // before the DDL builders see it.
        Table table = new Table();

        FileOutputStream writer = null;
        
        try
        {
            // The settings check the database before any file is touched.
            settings.checkDatabase();
            
            // An existing file is replaced by a new empty one.
            if (settings.getFile().exists())
            {
                settings.getFile().delete();
            }
            try
            {
                settings.getFile().createNewFile();
            }
            catch (Exception ex)
            {
                throw new Exception("Failed to create exporting data file " + settings.getFile().getAbsolutePath());
            }

            // Catalog and schema are set once for all entries.
            table.setCatalog(settings.getCatalog());
            table.setSchema(settings.getSchema());
            writer = new FileOutputStream(settings.getFile());
            
            // Collects the header; with one entry it is written together with that entry's comment
            // lines, with several it is written right away.
            StringBuffer sb = new StringBuffer();
            sb.append(settings.getCommentPrefix()).append(" DbTool SQL Export").append(Resources.NEWLINE);
            sb.append(settings.getCommentPrefix()).append(" Version 6.2.1").append(Resources.NEWLINE);
            sb.append(settings.getCommentPrefix()).append(" http://www.dbtool.example").append(Resources.NEWLINE);
            sb.append(settings.getCommentPrefix()).append(" Create Time : ").append(SqlUtils.formatDate("yyyy-MM-dd HH:mm:ss", settings.getCreatedDate())).append(Resources.NEWLINE);
            sb.append(settings.getCommentPrefix()).append(Resources.NEWLINE);

            // Same getSkipRows rule as the other exporters.
            String[] records = settings.getColumnNames();
            if (settings.getSkipRows() == 0)
            {
                records = new String[1];
                records[0] = settings.getTableName();
                settings.setSql((String) null);
            }
            else if (settings.getSkipRows() == 2)
            {
                records = settings.getSql().split(";");
            }
            
            // With several entries the header and a table count go out before the loop.
            if (records.length > 1)
            {
                sb.append(settings.getCommentPrefix()).append(" Tables : ").append(records.length).append(Resources.NEWLINE);
                sb.append(Resources.NEWLINE);
                writer.write(sb.toString().getBytes());
            }

            int bakTotal = 0;

            for (int i = 0; i < records.length; i ++) {

                // Only null entries are skipped; blank parts still run their queries.
                if (records[i] == null) {
                    continue;
                }
            
                // Names the shared Table for the drop and create builders below.
                table.setTableName(records[i]);
                
                // get count of records in table
                try
                {

                    // In SQL mode the count wraps the query as a derived table aliased
                    // sql_count222.
                    if (settings.getSkipRows() == 2)
                    {
                        recordsSql = new StringBuilder("select count(*) from (").append(records[i]).append(")").append(" sql_count").append(222).toString();
                        settings.setDataSourceName(SqlUtils.logWithTime(" Started to export sql result"));
                    }
                    else
                    {
                        recordsSql = new StringBuilder("select count(*) from ").append(SqlUtils.joinQualified(settings.getSchema(), records[i], settings.getSession().getDialect().quoteChar)).toString();
                        settings.setDataSourceName(SqlUtils.logWithTime(new StringBuilder(" Started to export table ")
                                .append(SqlUtils.joinQualified(settings.getSchema(), records[i], settings.getSession().getDialect().quoteChar))
                                .toString()));
                    }

                    // Runs the count query; its last row gives the total.
                    cs = settings.getSession().getConnection().prepareStatement(recordsSql);
                    
                    rs = cs.executeQuery();
                    while (rs.next())
                    {
                        totalRecords = ResultSetValues.getInt(rs, 1);
                    }
                } catch (Exception e) {
                    ErrorLog.log(e);
                } finally {
                    // Closes the count query and resets the connection, ignoring reset failures.
                    SqlUtils.closeQuietly(cs, rs);
                    try {
                        SqlUtils.resetConnection(settings.getSession().getConnection(), true);
                    } catch (Exception e) {
                    }
                }
                
                // Keeps the full count while totalRecords is capped to maxRows for the comment
                // line.
                bakTotal = totalRecords;
                if (settings.getMaxRows() > 0 && settings.getMaxRows() < totalRecords)
                {
                    totalRecords = settings.getMaxRows();
                }
                
                // With several entries the buffer is emptied per entry; with one entry it still
                // holds the header, which goes out with this entry's lines.
                if (records.length > 1)
                {
                    sb.delete(0, sb.length());
                }
                if (settings.isIncludeDrop())
                {
                    // The drop script comes from MainActions.getTableScript with type 501.
                    sb.append(MainActions.getTableScript(settings.getSession(), table, 501)).append(settings.getStatementEnd()).append(Resources.NEWLINE);
                }
                if (settings.isIncludeCreate())
                {
                    // CREATE text comes from the overridable getObjectDdl with type 501.
                    sb.append(this.getObjectDdl(settings.getSession(), table, 501)).append(settings.getStatementEnd()).append(Resources.NEWLINE);
                }

                // Several entries are numbered by array position.
                if (records.length > 1)
                {
                    sb.append(settings.getCommentPrefix()).append(" Table" + ((i+1) + " : ")).append(SqlUtils.joinQualified(settings.getSchema(), records[i], settings.getSession().getDialect().quoteChar)).append(Resources.NEWLINE);
                    sb.append(settings.getCommentPrefix()).append(" Rows  : ").append(totalRecords).append(" (" + bakTotal + ")").append(Resources.NEWLINE);
                    writer.write(sb.toString().getBytes());
                }
                else
                {
                    // A single entry is labelled as SQL in SQL mode and as a qualified table
                    // otherwise.
                    if (settings.getSkipRows() == 2)
                    {
                        sb.append(settings.getCommentPrefix()).append(" SQL   : ").append(records[i]).append(Resources.NEWLINE);
                    }
                    else
                    {
                        sb.append(settings.getCommentPrefix()).append(" Table : ").append(SqlUtils.joinQualified(settings.getSchema(), records[i], settings.getSession().getDialect().quoteChar)).append(Resources.NEWLINE);
                    }
                    sb.append(settings.getCommentPrefix()).append(" Rows  : ").append(totalRecords).append(" (" + bakTotal + ")").append(Resources.NEWLINE);
                    writer.write(sb.toString().getBytes());
                }

                // Queries are run as written, tables with select *.
                if (settings.getSkipRows() == 2)
                {
                    recordsSql = records[i];
                }
                else
                {
                    recordsSql = "select * from " + SqlUtils.joinQualified(settings.getSchema(),records[i], settings.getSession().getDialect().quoteChar);
                }
                
                String[] columnNames = null;
                
                try
                {
                    settings.setDataSourceName(SqlUtils
                            .logWithTime("  Started to execute. Please wait ..."));
                    cs = settings.getSession().getConnection().prepareStatement(recordsSql);
                    rs = cs.executeQuery();
                    columnNames = 
                            JdbcMetadataReader.readColumnNames(rs);
                    int[] columnTypes = JdbcMetadataReader.readColumnTypes(rs);
                    
                    if (columnNames != null)
                    {
                        sb.append(settings.getCommentPrefix()).append(" Columns : ").append(columnNames.length).append(Resources.NEWLINE);
                    }
                    sb.append(Resources.NEWLINE);
                    
                    if (records.length <= 1)
                    {
                        sb.append(settings.getCommentPrefix()).append(" Description : ").append("").append(Resources.NEWLINE);
                    }
                    
                    // The INSERT column list comes from metadata for the entry's name in the
                    // settings' catalog and schema.
                    Vector curAllColumns = MetadataQueries.getTableColumns(settings.getSession(), 
                            settings.getCatalog(), 
                            settings.getSchema(), 
                            records[i]);
                    // Table names are qualified with the session dialect's quote character, or a
                    // space without one.
                    char tableQuote = (settings.getSession() != null && settings.getSession().getDialect() != null
                            ? settings.getSession().getDialect().quoteChar : ' ');
                    
                    settings.setDataSourceName(SqlUtils.logWithTime(
                            "  Started to export records."));
                    
                    int k = 0;
                    String[] curData;
                    String recordValues;
                    while (rs.next())
                    {
                        // Each record becomes text values before being turned into a statement.
                        curData = JdbcMetadataReader.readRowAsStrings(rs, columnNames, columnTypes, settings);
                        // buildInsertSql uses the settings for its file modes, so binary and CLOB
                        // values can be written as file references.
                        recordValues = this.buildInsertSql(
                                SqlUtils.joinQualified(
                                        settings.getSchema(), 
                                        records[i].toString(), 
                                        tableQuote), 
                                curAllColumns, 
                                columnTypes, 
                                curData, 
                                caseChar, 
                                settings.getStatementEnd(),
                                settings);

                        writer.write(recordValues.getBytes());
                        writer.write(Resources.NEWLINE_BYTES);

                        // k counts INSERT statements written for this entry.
                        k ++;

                        // Stops once maxRows statements have been written; 0 or less means no
                        // limit.
                        if (settings.getMaxRows() > 0 && k >= settings.getMaxRows())
                        {
                            break;
                        }
                        if (k % 10000 == 0) {
                            settings.setDataSourceName(SqlUtils.logWithTime(
                                    new StringBuilder("   Exported ").append(k).append(" records.").toString()));
                        }
                    }
                    
                    // The final message is chosen by whether the entry text is blank.
                    if (records[i].trim().length() == 0)
                    {
                        settings.setDataSourceName(SqlUtils.logWithTime(
                                new StringBuilder(" Finished exporting ").append(k)
                                .append(" records from sql result.")
                                .toString()));
                    }
                    else
                    {
                        settings.setDataSourceName(SqlUtils.logWithTime(
                                new StringBuilder(" Finished exporting ").append(k)
                                .append(" records from table ")
                                .append(SqlUtils.joinQualified(settings.getSchema(), records[i], settings.getSession().getDialect().quoteChar))
                                .append(" : total = ").append(k)
                                .toString()));
                    }
                }
                catch (Exception ex1)
                {
                    // A failing data query is logged and the loop goes on.
                    ErrorLog.log(ex1);
                }
                finally
                {
                    SqlUtils.closeQuietly(cs, rs);
                    try {
                        SqlUtils.resetConnection(settings.getSession().getConnection(), true);
                    } catch (Exception e) {
                    }
                }
                
                // A blank line separates the entries.
                writer.write(Resources.NEWLINE_BYTES);
            }
            writer.flush();
        }
        catch (Exception ex)
        {
            ErrorLog.log(ex);
            Dialogs.showError(UiStrings.textErrorExportData.replaceFirst(
                    "&1", 
                    settings.getFile().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\"))
                    .replaceFirst("&2", ex.toString()));
        }
        finally
        {
            if (writer != null)
            {
                try
                {
                    writer.close();
                }
                catch (Exception e)
                {
                    ErrorLog.log(e);
                }
            }
        }
        
    }

    @SneakyThrows
    public void exportToDelimited(ExportSettings settings) {
        if (settings == null || settings.getFile() == null) { return; }

        FileOutputStream writer = null;

        // get parameters settings
        String nullText = settings.getNullText();
        // A space as enclosure turns enclosing off in table mode.
        char enclosure = settings.getEnclosure();
        char fieldSeparator = settings.getSeparator();
        String lineDelimiter = settings.getLineDelimiter();
        
        
        String[] records = settings.getColumnNames();
        PreparedStatement cs = null;
        ResultSet rs = null;
        
        // allColumns holds getTableTypeList, the type names whose values get the enclosure
        // character.
        Vector allColumns = settings.getSession().getDialect().getTableTypeList();
        
        // Same getSkipRows rule as the other exporters.
        if (settings.getSkipRows() == 0)
        {
            records = new String[1];
            records[0] = settings.getTableName();
            settings.setSql((String) null);
        }
        else if (settings.getSkipRows() == 2)
        {
            records = settings.getSql().split(";");
        }
        
        try
        {
            // An existing file is replaced by a new empty one.
            if (settings.getFile().exists())
            {
                settings.getFile().delete();
            }
            try
            {
                settings.getFile().createNewFile();
            }
            catch (Exception ex)
            {
                throw new Exception("Failed to create exporting data file " + settings.getFile().getAbsolutePath());
            }

            writer = new FileOutputStream(settings.getFile());
            
            // Defaults are applied only after the file is created, shortly before they are used.
            if (nullText == null)
            {
                nullText = "NULL";
            }
            if (lineDelimiter == null)
            {
                lineDelimiter = "\r\n";
            }
            
            StringBuffer sb = new StringBuffer();
            
            String[] curData ;
            Vector curAllColumns;
            String table;
            
            for (int i = 0; i < records.length; i ++)
            {
                // Only null entries are skipped.
                if (records[i] == null)
                {
                    continue;
                }
                
                if (settings.getSkipRows() == 2)
                {
                    // In SQL mode the entry is run as written and no metadata columns are read, so
                    // enclosing follows SqlUtils.needsQuotes.
                    table = records[i];
                    curAllColumns = null;
                    settings.setDataSourceName(SqlUtils.logWithTime(" Started to export sql result"));
                }
                else
                {
                    // In table mode table holds the select text, despite its name.
                    table = "select * from " 
                        + SqlUtils.joinQualified(
                                settings.getSchema(), 
                                records[i], 
                                settings.getSession().getDialect().quoteChar);
                    // The column list is read for the table of the current entry.
                    curAllColumns = MetadataQueries.getTableColumns(
                            settings.getSession(), 
                            settings.getCatalog(), 
                            settings.getSchema(), 
                            records[i]);
                    settings.setDataSourceName(SqlUtils.logWithTime(
                            new StringBuilder(" Started to export table ")
                            .append(SqlUtils.joinQualified(settings.getSchema(), 
                                            records[i], 
                                            settings.getSession().getDialect().quoteChar))
                            .toString()));
                }
                
                try
                {
                    settings.setDataSourceName(SqlUtils
                            .logWithTime("  Started to execute. Please wait ..."));
                    cs = settings.getSession().getConnection().prepareStatement(table);
                    rs = cs.executeQuery();
                    String[] columnNames = 
                            JdbcMetadataReader.readColumnNames(rs);
                    
                    int[] columnTypes = JdbcMetadataReader.readColumnTypes(rs);
                    
                    // Header names are filtered by the selection only in single-table mode.
                    if (settings.isIncludeHeader()
                        && columnNames != null)
                    {
                        sb.delete(0, sb.length());
                        // field header
                        int count = 0;
                        // count tracks written fields so the separator goes only between fields.
                        for (int j = 0; j < columnNames.length; j ++)
                        {
                            if (settings.getSkipRows() == 0
                                && settings.getSelectedColumns() != null
                                && !settings.getSelectedColumns().contains(columnNames[j]))
                            {
                                continue;
                            }

                            if (count > 0)
                            {
                                sb.append(fieldSeparator);
                            }
                            sb.append(columnNames[j]);
                            count ++;
                        }
                        writer.write(sb.toString().getBytes());
                        writer.write(lineDelimiter.getBytes());
                    }

                    settings.setDataSourceName(SqlUtils.logWithTime(
                            "  Started to export records."));
                    
                    int curRow = 0;
                    while (rs.next())
                    {
                        // A null row writes nothing and is not counted.
                        if ((curData = JdbcMetadataReader.readRowAsStrings(rs, columnNames, columnTypes, settings)) != null)
                        {
                            // one row here
                            sb.delete(0, sb.length());
                            int count = 0;
                            boolean quoted = false;
               
                            for (int j = 0; j < curData.length; j ++)
                            {
                                // The selection filters row values whenever it is set, in every
                                // mode.
                                if (settings.getSelectedColumns() != null 
                                    && j < columnNames.length
                                    && !settings.getSelectedColumns().contains(columnNames[j]))
                                {
                                    continue;
                                }
                                
                                if (count > 0)
                                {
                                    sb.append(fieldSeparator);
                                }

                                if (curAllColumns == null)
                                {
                                    // SQL mode asks SqlUtils.needsQuotes by the JDBC type of the
                                    // column.
                                    quoted = SqlUtils.needsQuotes(columnTypes[j]);
                                }
                                else
                                {
                                    // Table mode encloses only non-null values whose metadata
                                    // column type name is in the table type list, and only when
                                    // the enclosure is not a space. The metadata list must line up
                                    // with the result columns. For example, with ',' and '"' and
                                    // name typed varchar in that list, a row (1, Ann) becomes
                                    // 1,"Ann".
                                    quoted = (curData[j] != null 
                                        && enclosure != ' ' 
                                        && curAllColumns.elementAt(j) != null
                                        && allColumns.contains(((Column) curAllColumns.elementAt(j)).getTypeName())
                                        );
                                }

                                if (quoted) {
                                    sb.append(enclosure);
                                }
                                // Values are written as they are, with only the enclosure added
                                // around them.
                                sb.append(curData[j] == null ? nullText : curData[j]);
                                if (quoted) {
                                    sb.append(enclosure);
                                }
                                
                                count ++;
                            }
                            writer.write(sb.toString().getBytes());
                            writer.write(lineDelimiter.getBytes());
                            
                            curRow ++;
                        }

                        // Stops once maxRows lines have been written; 0 or less means no limit.
                        if (settings.getMaxRows() > 0 && curRow >= settings.getMaxRows())
                        {
                            break;
                        }
                        // Logs progress whenever curRow is a multiple of 10000.
                        if (curRow % 10000 == 0) {
                            settings.setDataSourceName(SqlUtils.logWithTime(
                                    new StringBuilder("   Exported ").append(curRow).append(" records.").toString()));
                        }
                    }

                    // The final message names the query result in SQL mode and the qualified table
                    // otherwise.
                    if (settings.getSkipRows() == 2)
                    {
                        settings.setDataSourceName(SqlUtils.logWithTime(
                                new StringBuilder(" Finished exporting ").append(curRow)
                                .append(" records from sql result.")
                                .toString()));
                    }
                    else
                    {
                        settings.setDataSourceName(SqlUtils.logWithTime(
                                new StringBuilder(" Finished exporting ").append(curRow)
                                .append(" records from table ")
                                .append(SqlUtils.joinQualified(settings.getSchema(), 
                                                records[i], 
                                                settings.getSession().getDialect().quoteChar))
                                .append(" : total = ").append(curRow)
                                .toString()));
                    }
                }
                catch (Exception ex1)
                {
                    ErrorLog.log(ex1);
                    // Rethrowing stops the remaining entries; the outer catch wraps the failure
                    // into a message with path and cause.
                    throw ex1;
                }
                finally
                {
                    // Closes the query and resets the connection, ignoring reset failures.
                    SqlUtils.closeQuietly(cs, rs);
                    try {
                        SqlUtils.resetConnection(settings.getSession().getConnection(), true);
                    } catch (Exception e) {
                    }
                }
            }
            writer.flush();
        }
        catch (Exception ex)
        {
            ErrorLog.log(ex);
            // Thrown through SneakyThrows after the path's backslashes are doubled for
            // replaceFirst.
            throw new Exception(UiStrings.textErrorExportData.replaceFirst(
                    "&1", 
                    settings.getFile().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\"))
                    .replaceFirst("&2", ex.toString()));
        }
        finally
        {
            if (writer != null)
            {
                try
                {
                    // The stream is closed in every case; close errors are logged.
                    writer.close();
                }
                catch (Exception e)
                {
                    ErrorLog.log(e);
                }
            }
        }
        
    }

    @SneakyThrows
    public void exportToExcel(ExportSettings settings) {

        if (settings == null
            || settings.getFile() == null) { return; }

        String[] records = settings.getColumnNames();
        PreparedStatement cs = null;
        ResultSet rs = null;
        
        // Same getSkipRows rule as the other exporters.
        if (settings.getSkipRows() == 0)
        {
            records = new String[1];
            records[0] = settings.getTableName();
            settings.setSql((String) null);
        }
        else if (settings.getSkipRows() == 2)
        {
            records = settings.getSql().split(";");
        }
        
        WorkbookSettings ws = null;
        WritableWorkbook workbook = null;
        
        try
        {
            // set up workbook
            ws = new WorkbookSettings();

            // set up cell format
            WritableFont bf = new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD);
            // One shared cell format is used for the header and every value.
            WritableCellFormat tf = new WritableCellFormat(bf);
            tf.setWrap(false);
            
            // jxl creates the workbook for the file; nothing is written to it until write() is
            // called.
            workbook = Workbook.createWorkbook(settings.getFile(), ws);
            
            int curRow;
            int curColumn;
            Label lb;
            for (int i = 0; i < records.length; i ++)
            {
                // Null and blank entries get no sheet.
                if (records[i] == null
                    || records[i].trim().length() <= 0)
                {
                    continue;
                }
                
                WritableSheet s;
                String tmpRecords;
                if (settings.getSkipRows() == 2)
                {
                    tmpRecords = records[i];
                    // Sheets are placed at the entry's array index.
                    s = workbook.createSheet("Result" + i, i);
                    settings.setDataSourceName(SqlUtils.logWithTime(" Started to export sql result"));
                }
                else
                {
                    tmpRecords = "select * from " 
                        + SqlUtils.joinQualified(
                                settings.getSchema(), 
                                records[i], 
                                settings.getSession().getDialect().quoteChar);
                    // The table entry names its sheet.
                    s = workbook.createSheet(records[i].toString(), i);
                    settings.setDataSourceName(SqlUtils.logWithTime(
                            new StringBuilder(" Started to export table ")
                            .append(SqlUtils.joinQualified(settings.getSchema(), 
                                            records[i], 
                                            settings.getSession().getDialect().quoteChar))
                            .toString()));
                }
                
                try
                {
                    settings.setDataSourceName(SqlUtils
                            .logWithTime("  Started to execute. Please wait ..."));
                    cs = settings.getSession().getConnection().prepareStatement(tmpRecords);
                    rs = cs.executeQuery();
                    String[] columnNames = 
                            JdbcMetadataReader.readColumnNames(rs);
                    
                    int[] columnTypes = JdbcMetadataReader.readColumnTypes(rs);
                    
                    // set header row
                    curRow = 0;
                    curColumn = 0;
                    
                    // The header row is written only when the settings ask for it and names are
                    // available.
                    if (settings.isIncludeHeader()
                        && columnNames != null)
                    {
                        // field header
                        for (int j = 0; j < columnNames.length; j ++)
                        {
                            // The selection filters header cells only in single-table mode.
                            if (settings.getSkipRows() != 0
                                || settings.getSelectedColumns() == null
                                || j >= columnNames.length
                                || settings.getSelectedColumns().contains(columnNames[j]))
                            {
                                // Label takes the column first, then the row, so curColumn moves
                                // across and curRow down.
                                lb = new Label(curColumn ++, curRow, 
                                    columnNames[j] == null ? "" : columnNames[j]
                                    , tf);
                                s.addCell(lb);
                            }
                        }
                        
                        curRow ++;
                    }
                    
                    String[] curData;
                    settings.setDataSourceName(SqlUtils.logWithTime(
                            "  Started to export records."));
                    
                    int finished = 0;
                    while (rs.next()) {

                        // A null row takes no sheet row and is not counted.
                        if ((curData = JdbcMetadataReader.readRowAsStrings(rs, columnNames, columnTypes, settings)) == null)
                        {
                            continue;
                        }
                        
                        curColumn = 0;
                        // Values follow the same selection rule as the header.
                        for (int j = 0, len = Math.min(columnNames.length, curData.length); j < len; j ++)
                        {
                            if (settings.getSkipRows() != 0
                                || settings.getSelectedColumns() == null
                                || j >= columnNames.length
                                || settings.getSelectedColumns().contains(columnNames[j]))
                            {
                                lb = new Label(curColumn ++, curRow, 
                                    curData[j] == null ? "" : curData[j]
                                    , tf);
                                
                                s.addCell(lb);
                            }
                        }
                        curRow ++;
                    
                        finished++;
                        
                        // Stops once maxRows rows have been written; 0 or less means no limit.
                        if (settings.getMaxRows() > 0 && finished >= settings.getMaxRows()) {
                            break;
                        }
                        
                        // Logs progress whenever finished is a multiple of 10000.
                        if (finished % 10000 == 0) {
                            settings.setDataSourceName(SqlUtils.logWithTime(
                                    new StringBuilder("   Exported ").append(finished).append(" records.").toString()));
                        }
                    }
                
                
                    if (settings.getSkipRows() == 2)
                    {
                        settings.setDataSourceName(SqlUtils.logWithTime(
                                new StringBuilder(" Finished exporting ").append(finished)
                                .append(" records from sql result.")
                                .toString()));
                    }
                    else
                    {
                        settings.setDataSourceName(SqlUtils.logWithTime(
                                new StringBuilder(" Finished exporting ").append(finished)
                                .append(" records from table ")
                                .append(SqlUtils.joinQualified(settings.getSchema(), 
                                                records[i], 
                                                settings.getSession().getDialect().quoteChar))
                                .append(" : total = ").append(finished)
                                .toString()));
                    }
                }
                catch (Exception ex1)
                {
                    ErrorLog.log(ex1);
                    // Rethrowing stops the remaining entries and skips workbook.write.
                    throw ex1;
                }
                finally
                {
                    SqlUtils.closeQuietly(cs, rs);
                    try {
                        SqlUtils.resetConnection(settings.getSession().getConnection(), true);
                    } catch (Exception e) {
                    }
                }
            }

            // Writes all sheets at once; the file holds no data until this succeeds.
            workbook.write();
        }
        catch (IOException e)
        {
            ErrorLog.log(e);
            // Wraps I/O failures with the path for the caller.
            throw new Exception(UiStrings.textErrorExportData.replaceFirst(
                    "&1", 
                    settings.getFile().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\"))
                    .replaceFirst("&2", e.toString()));
        }
        catch (WriteException e)
        {
            ErrorLog.log(e);
            // Wraps jxl write failures the same way.
            throw new Exception(UiStrings.textErrorExportData.replaceFirst(
                    "&1", 
                    settings.getFile().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\"))
                    .replaceFirst("&2", e.toString()));
        }
        finally
        {
            if (workbook != null)
            {
                try
                {
                    // Closes the workbook in every case, ignoring close errors.
                    workbook.close();
                }
                catch (Exception ex)
                {
                }
            }
        }
        
    }

    @SneakyThrows
    public void exportToPdf(ExportSettings settings) {
        if (settings == null
            || settings.getFile() == null) { return; }

        PreparedStatement cs = null;
        ResultSet rs = null;

        Document document = null;
        int totalRecords = 0;
        
        try
        {
            // PdfWriter binds the document to a new stream on the file; nothing can be added
            // before open.
            PdfWriter.getInstance(
                    document = new Document(), 
                    new FileOutputStream(settings.getFile())
                );
            
            document.open();

            Paragraph preface;

            String recordsSql = null;
            
            preface = new Paragraph(); 
            StringBuilder sb = new StringBuilder();
            sb.append("Date : ").append(SqlUtils.formatDate("yyyy-MM-dd HH:mm:ss", settings.getCreatedDate()));
            // Preface text uses ReportExporter.defaultFont.
            preface.add(new Paragraph(sb.toString(), ReportExporter.defaultFont)); 

            String[] records = settings.getColumnNames();
            if (settings.getSkipRows() == 0)
            {
                records = new String[1];
                records[0] = settings.getTableName();
                settings.setSql((String) null);
            }
            else if (settings.getSkipRows() == 2)
            {
                records = settings.getSql().split(";");
            }
            
            // The table count and description lines appear only for several entries outside SQL
            // mode.
            if (records.length > 1 && settings.getSkipRows() != 2)
            {
                sb.delete(0, sb.length());

                sb.append("Tables : ").append(records.length);
                preface.add(new Paragraph(sb.toString(), ReportExporter.defaultFont)); 

                sb.delete(0, sb.length());
                sb.append("Description : ");
                preface.add(new Paragraph(sb.toString(), ReportExporter.defaultFont)); 
            }

            // The preface goes into the document before any entry.
            document.add(preface);
            
            int bakTotal = 0;
            
            for (int i = 0; i < records.length; i ++) {

                // Only null entries are skipped.
                if (records[i] == null)
                {
                    continue;
                }
                
                // A new preface is built for each entry.
                preface = new Paragraph();

                // get count of records in table
                try {

                    // In SQL mode the count wraps the query as a derived table aliased
                    // sql_count222.
                    if (settings.getSkipRows() == 2)
                    {
                        recordsSql = new StringBuilder("select count(*) from (").append(records[i]).append(")").append(" sql_count").append(222).toString();
                        settings.setDataSourceName(SqlUtils.logWithTime(" Started to export sql result"));
                    }
                    else
                    {
                        recordsSql = new StringBuilder("select count(*) from ").append(SqlUtils.joinQualified(settings.getSchema(), records[i], settings.getSession().getDialect().quoteChar)).toString();
                        settings.setDataSourceName(SqlUtils.logWithTime(new StringBuilder(" Started to export table ")
                                .append(SqlUtils.joinQualified(settings.getSchema(), records[i], settings.getSession().getDialect().quoteChar))
                                .toString()));
                    }

                    cs = settings.getSession().getConnection().prepareStatement(recordsSql);
                    
                    rs = cs.executeQuery();
                    
                    while (rs.next())
                    {
                        totalRecords = ResultSetValues.getInt(rs, 1);
                    }
                } catch (Exception e) {
                    ErrorLog.log(e);
                } finally {
                    // Closes the count query and resets the connection, ignoring reset failures.
                    SqlUtils.closeQuietly(cs, rs);
                    try {
                        SqlUtils.resetConnection(settings.getSession().getConnection(), true);
                    } catch (Exception e) {
                    }
                }
                
                // Keeps the full count while totalRecords is capped to maxRows for the Rows line.
                bakTotal = totalRecords;
                
                if (settings.getMaxRows() > 0 && settings.getMaxRows() < totalRecords)
                {
                    totalRecords = settings.getMaxRows();
                }
                
                // Several table entries are numbered by array position.
                if (records.length > 1
                    && settings.getSkipRows() != 2)
                {
                    preface.add(new Paragraph(
                            new StringBuilder("Table").append(i + 1).append(" : ")
                                .append(records[i])
                                .toString(), 
                            ReportExporter.defaultFont));
                    preface.add(new Paragraph(
                            new StringBuilder("Rows : ")
                                .append(totalRecords).append(" (")
                                .append(bakTotal).append(")").toString(),
                                ReportExporter.defaultFont));
                }
                else
                {
                    // getSql is null in single-table mode, because it was cleared above, so a
                    // qualified table label is used; otherwise the query text is shown.
                    if (settings.getSql() == null)
                    {
                        preface.add(new Paragraph(
                                new StringBuilder(
                                        "Table").append(" : ").append(
                                                SqlUtils.joinQualified(
                                                        settings.getSchema(), 
                                                        records[i], 
                                                        settings.getSession().getDialect().quoteChar))
                                                        .toString(), 
                                ReportExporter.defaultFont));
                    }
                    else
                    {
                        preface.add(new Paragraph(
                                new StringBuilder(
                                        "SQL").append(" : ").append(records[i]).toString(), 
                                ReportExporter.defaultFont));
                    }
                    preface.add(new Paragraph(
                            new StringBuilder("Rows : ")
                                .append(totalRecords).append(" (")
                                .append(bakTotal).append(")").toString(), 
                                ReportExporter.defaultFont));
                }

                // Queries are run as written, tables with select *.
                if (settings.getSkipRows() == 2)
                {
                    recordsSql = records[i];
                }
                else
                {
                    recordsSql = "select * from " + SqlUtils.joinQualified(settings.getSchema(), records[i], settings.getSession().getDialect().quoteChar);
                }
                
                String[] columnNames = null;

                try
                {
                    settings.setDataSourceName(SqlUtils
                            .logWithTime("  Started to execute. Please wait ..."));
                    cs = settings.getSession().getConnection().prepareStatement(recordsSql);
                    rs = cs.executeQuery();
                    columnNames = 
                            JdbcMetadataReader.readColumnNames(rs);
                    int[] columnTypes = JdbcMetadataReader.readColumnTypes(rs);
                    
                    // The Columns line counts the selection in single-table mode when one exists,
                    // else every result column.
                    if (columnNames != null)
                    {
                        preface.add(new Paragraph(
                                new StringBuilder("Columns : ").append(
                                        settings.getSkipRows() == 0 
                                            ? (settings.getSelectedColumns() != null 
                                                    ? settings.getSelectedColumns().size() 
                                                    : columnNames.length) 
                                            : columnNames.length
                                        ).toString(), 
                                ReportExporter.defaultFont));
                    }
                    
                    if (records.length <= 1)
                    {
                        preface.add(new Paragraph(
                                "Description : ", 
                                ReportExporter.defaultFont));
                    }

                    // A blank paragraph adds space before the preface is placed, ahead of the data
                    // table.
                    preface.add(new Paragraph(" ", ReportExporter.defaultFont));
                    document.add(preface);
                    
                    // Counts selected columns in every mode; this sets the number of table
                    // columns.
                    int columnNum = 0;
                    for (int j = 0; j < columnNames.length; j ++)
                    {
                        if (settings.getSelectedColumns() == null 
                            || settings.getSelectedColumns().contains(columnNames[j]))
                        {
                            columnNum ++;
                        }
                    }

                    // Reference size for the absolute widths given to setWidthPercentage.
                    Rectangle rect = new Rectangle(800.0F, 770.0F);
                    PdfPTable table;
                    // Integer division sets the widths: 3 columns with row numbers give {30, 256,
                    // 256, 256}, without them 266 each. A columnNum of 0 makes the division throw
                    // ArithmeticException, which the per-entry catch logs.
                    if (settings.isShowRowNumbers())
                    {
                        table = new PdfPTable(columnNum + 1);
                        // The blank first header cell sits above the row-number column.
                        PdfPCell cell = new PdfPCell(new Phrase(" "));
                        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        table.addCell(cell);
                        float[] widths = new float[columnNum + 1];
                        widths[0] = 30.0F;
                        for (int j = 1; j < widths.length; j ++)
                        {
                            widths[j] = 770/columnNum;
                        }
                        table.setWidthPercentage(widths, rect);
                    }
                    else
                    {
                        table = new PdfPTable(columnNum);
                        float[] widths = new float[columnNum];
                        for (int j = 0; j < widths.length; j ++)
                        {
                            widths[j] = 800/columnNum;
                        }
                        table.setWidthPercentage(widths, rect);
                    }

                    // header row
                    for (int j = 0; j < columnNames.length; j ++)
                    {
                        // Header cells follow the same selection as columnNum.
                        if (settings.getSelectedColumns() != null
                            && !settings.getSelectedColumns().contains(columnNames[j]))
                        {
                            continue;
                        }
                        PdfPCell cell = new PdfPCell(new Phrase(columnNames[j]));
                        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        table.addCell(cell);
                    }

                    int finished = 0;
                    String[] curData;
                    String tmpStr;
                    settings.setDataSourceName(SqlUtils.logWithTime(
                            "  Started to export records."));

                    // k numbers the rows from 1.
                    int k = 1;
                    while (rs.next())
                    {
                        curData = JdbcMetadataReader.readRowAsStrings(rs, columnNames, columnTypes, settings);
                        
                        if (settings.isShowRowNumbers())
                        {
                            // The number is padded by SqlUtils.zeroPadLong to the digit count of
                            // totalRecords.
                            tmpStr = SqlUtils.zeroPadLong(k ++, String.valueOf(totalRecords).length());
                            table.addCell(tmpStr);
                        }
                        
                        if (curData != null)
                        {
                            // Values follow the selection only in single-table mode.
                            for (int j = 0, len = Math.min(columnNames.length, curData.length); j < len; j ++)
                            {
                                if (settings.getSkipRows() != 0
                                    || settings.getSelectedColumns() == null
                                    || j >= columnNames.length
                                    || settings.getSelectedColumns().contains(columnNames[j]))
                                {
                                    // Nulls are shown with the configured null text.
                                    tmpStr = (curData[j] == null ? settings.getNullText() : curData[j]);
                                    table.addCell(tmpStr);
                                }
                            }

                            // Only non-null rows count toward finished.
                            finished++;
                        }
                        
                        // Stops once maxRows rows have been written; 0 or less means no limit.
                        if (settings.getMaxRows() > 0 && finished >= settings.getMaxRows()) {
                            break;
                        } 
                        
                        // Logs progress whenever finished is a multiple of 10000.
                        if (finished % 10000 == 0) {
                            settings.setDataSourceName(SqlUtils.logWithTime(
                                    new StringBuilder("   Exported ").append(finished).append(" records.").toString()));
                        }
                    }


                    if (settings.getSkipRows() == 2)
                    {
                        settings.setDataSourceName(SqlUtils.logWithTime(
                                new StringBuilder(" Finished exporting ").append(finished)
                                .append(" records from sql result.")
                                .toString()));
                    }
                    else
                    {
                        settings.setDataSourceName(SqlUtils.logWithTime(
                                new StringBuilder(" Finished exporting ").append(finished)
                                .append(" records from table ")
                                .append(SqlUtils.joinQualified(settings.getSchema(), 
                                                records[i], 
                                                settings.getSession().getDialect().quoteChar))
                                .append(" : total = ").append(finished)
                                .toString()));
                    }
                
                    // The table is added only after its rows; a failure before this point drops
                    // the whole table for that entry.
                    document.add(table);
                }
                catch (Exception ex1)
                {
                    // Per-entry failures are logged and the next entry follows.
                    ErrorLog.log(ex1);
                }
                finally
                {
                    SqlUtils.closeQuietly(cs, rs);
                    try {
                        SqlUtils.resetConnection(settings.getSession().getConnection(), true);
                    } catch (Exception e) {
                    }
                }
            }

        }
        catch (Throwable ex)
        {
            // Catches every Throwable, including errors, and rethrows it as an Exception with the
            // path.
            ErrorLog.log(ex);
            throw new Exception(UiStrings.textErrorExportData.replaceFirst(
                    "&1", 
                    settings.getFile().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\"))
                    .replaceFirst("&2", ex.toString()));
        }
        finally
        {
            if (document != null)
            {
                try
                {
                    // Closes the document in every case, ignoring close errors.
                    document.close();
                }
                catch (Exception ex)
                {
                }
            }
        }
        
    }

    /**
     * Loads the table definition through ConfigReader.loadTable; the isViewDDL flag is ignored and
     * true is always passed.
     */
    public Table loadTable(DatabaseSession session, DbObject parent, int objectType, boolean isViewDDL) throws SQLException
    {
        // Returns whatever ConfigReader yields, which handleNodeAction treats null as a reason to
        // fall back to a copy.
        return ConfigReader.loadTable(session, parent, objectType, true);
    }

    /**
     * Session setup is left to MainActions.initialize.
     */
    public void initializeDatabase(DatabaseSession session)
    {
        MainActions.initialize(session);
    }

    /**
     * Session cleanup is left to MainActions.cleanup.
     */
    public void cleanupDatabase(DatabaseSession session)
    {
        MainActions.cleanup(session);
    }

    /**
     * Hands the given strings and the parent's catalog to ConfigReader.executeSqls with code 400;
     * a null parent returns false without running anything.
     */
    public boolean dropTables(DatabaseSession session, String[] tableNames, Table parent)
    {
        if (parent == null)
        {
            return false;
        }
        return ConfigReader.executeSqls(session, tableNames, parent.getCatalog(), null, true, false, false, false, 400);
    }

    /**
     * Same call as dropTables, but without the null check, so parent must not be null.
     */
    public boolean deleteTables(DatabaseSession session, String[] tableNames, Table parent)
    {
        return ConfigReader.executeSqls(session, tableNames, parent.getCatalog(), null, true, false, false, false, 400);
    }

    /**
     * The count comes from ConfigReader.countExportRows.
     */
    public int getExportCount(FormatSettings setting)
    {
        return ConfigReader.countExportRows(setting);
    }

    /**
     * Runs createIndexSql for the column through ConfigReader.executeSql with the column's catalog
     * and code 300; with the base createIndexSql the text is empty.
     */
    public void runSql(DatabaseSession session, Column column, Vector sqlList)
    {
        String sql = this.createIndexSql(column, sqlList);

        ConfigReader.executeSql(session, sql, column.getCatalog(), null, true, false, false, false, 300);
    }
    
    /**
     * Single source of DDL text for showDdl and exportToSql; subclasses can override it to change
     * both.
     */
    public String getObjectDdl(DatabaseSession session, DbObject view, int objectType) {
        return MainActions.getDdl(session, view, objectType);
    }
    
    /**
     * Wraps the query as a derived table aliased dt_filter_sort_tb and appends " where " plus
     * filterSort. For example "select * from t" with "a > 1" gives "select * from (select * from
     * t) as dt_filter_sort_tb where a > 1". filterSort must therefore start with a condition.
     */
    public String wrapFilterSort(String sql, String filterSort) {
        StringBuffer sqlBuf = new StringBuffer();
        
        sqlBuf.append("select * from (");
        sqlBuf.append(sql);
        sqlBuf.append(") as dt_filter_sort_tb where ");
        
        sqlBuf.append(filterSort);
        return sqlBuf.toString();
    }
    
    /**
     * Display text comes from JdbcMetadataReader.toDisplayString; the column is ignored here.
     */
    public String convertValue(int columnType, Object data, Column column) {
        return JdbcMetadataReader.toDisplayString(columnType, data);
    }

    /**
     * Parsing goes through JdbcMetadataReader.parseValue; the column is ignored here.
     */
    public Object parseValue(int columnType, String data, Column column) {
        return JdbcMetadataReader.parseValue(columnType, data);
    }
    
    private String buildInsertSql(String table, Vector columns, int[] columnTypes, String[] values, char quoteChar, String alterName, ExportSettings settings)
    {
        // Builds "INSERT INTO table(c1, c2, ...) VALUES (...)" followed by alterName, or ";" when
        // it is null. Every column is listed, and values are matched by position, so columns must
        // hold at least as many entries as values. Null table, values or columns give an empty
        // string. Values normally go through formatValue with the column: a value whose column
        // type is in the table type list is quoted, and null becomes the bare word null.
        if (table == null
            || values == null
            || columns == null)
        {
            return "";
        }
        
        if (alterName == null)
        {
            alterName = ";";
        }

        StringBuffer sb = new StringBuffer("INSERT INTO ");
        // The column list always names every metadata column, whatever the values array holds.
        sb.append(table).append("(");
        for (int i = 0; i < columns.size(); i ++)
        {
            if (i > 0)
            {
                sb.append(", ");
            }
            sb.append(((Column) columns.elementAt(i)).getColumnName());
        }
        
        sb.append(") VALUES (");
        boolean useFile;
        for (int i = 0; i < values.length; i ++)
        {
            if (i > 0)
            {
                sb.append(", ");
            }
            // Decides per value whether it is written raw as a file reference.
            useFile = false;
            if (columnTypes != null)
            {
                // binary and clob values may be exported as file references
                if (-2 == columnTypes[i] || 2004 == columnTypes[i])
                {
                    // Binary (-2) and BLOB (2004) values are written raw when the blob mode is
                    // "FILE".
                    if (settings != null
                        && "FILE".equals(settings.getBlobMode()))
                    {
                        useFile = true;
                    }
                }
                else if (2005 == columnTypes[i])
                {
                    // Types.CLOB (2005) values are written raw when the clob mode is "FILE".
                    if (settings != null
                        && "FILE".equals(settings.getClobMode()))
                    {
                        useFile = true;
                    }
                }
            }
            if (useFile)
            {
                // Raw values get no quoting or escaping.
                sb.append(values[i]);
            }
            else
            {
                // Every other value is escaped and quoted by formatValue with the caller's quote
                // character.
                sb.append(this.formatValue(values[i], (NamedTyped) columns.elementAt(i), quoteChar));
            }
        }
        // The terminator follows the closing parenthesis.
        sb.append(")").append(alterName);
        return sb.toString();
    }

    private String buildUpdateSql(String table, Vector columns, Object[] originValues, Object[] newValues, Vector keyColumns, char quoteChar, int[] columnTypes)
    {
        // Builds "UPDATE table SET ... WHERE ...;". SET lists changed columns with values taken
        // from originValues; WHERE lists key columns matched against newValues, using IS NULL for
        // nulls and AND between terms. Without key columns the statement has no WHERE part.
        // Mismatched array or column lengths give an empty string.
        StringBuffer sb = new StringBuffer();
        if (originValues == null || newValues == null || originValues.length != newValues.length || newValues.length != columns.size())
        {
            return sb.toString();
        }

        sb.append("UPDATE ").append(table).append(" SET ");
        int count = 0;
        // With nothing changed, the last column is still assigned: for three equal columns indexes
        // 0 and 1 are skipped and index 2 is written, so the statement stays valid.
        for (int i = 0; i < originValues.length ; i ++)
        {
            // unchanged values are skipped, but at least one column is set
            if (SqlUtils.valuesEqual(originValues[i], newValues[i]) 
                && (count != 0
                    || i != originValues.length - 1))
            {
                continue;
            }
            
            if (count > 0)
            {
                sb.append(", ");
            }
            // The column name is written as is, without quoting.
            sb.append(((NamedTyped) columns.elementAt(i)).getColumnName()).append(" = ");
            // The value passes through formatObjectValue and then formatValue with a single quote.
            sb.append(this.formatValue(this.formatObjectValue((NamedTyped) columns.get(i), columnTypes[i], originValues[i]), (NamedTyped) columns.elementAt(i), '\''));
            count ++;
        }
        
        // where part
        if (keyColumns != null && keyColumns.size() > 0)
        {
            // Key columns are recognised by name through keyColumns.contains.
            sb.append(" WHERE ");
            count = 0;
            for (int i = 0; i < columns.size() ; i ++)
            {
                if (!keyColumns.contains(((Column) columns.elementAt(i)).getColumnName()))
                {
                    continue;
                }
                
                if (count > 0)
                {
                    sb.append(" AND ");
                }
                
                // A null key is matched with IS NULL, since "= null" never matches in SQL.
                if (newValues[i] == null)
                {
                    sb.append(((Column) columns.elementAt(i)).getColumnName()).append(" IS NULL ");
                }
                else
                {
                    sb.append(((NamedTyped) columns.elementAt(i)).getColumnName()).append(" = ");
                    // Non-null keys use the same two-step formatting as the SET part.
                    sb.append(this.formatValue(this.formatObjectValue((NamedTyped) columns.get(i), columnTypes[i], newValues[i]), (NamedTyped) columns.elementAt(i), '\''));
                }
                
                count ++;
            }
            
        }
        // A single semicolon ends the statement.
        sb.append(";");
        return sb.toString();
    }
    
    private String buildDeleteSql(String table, Vector columns, Object[] newValues, Vector keyColumns, char quoteChar, int[] columnTypes)
    {
        // Builds "DELETE FROM table WHERE k1 = v1 AND k2 IS NULL;" from the key columns, using
        // newValues for the values. A null newValues array or a length that differs from columns
        // gives an empty string.
        StringBuffer sb = new StringBuffer();
        if (newValues == null || newValues.length != columns.size())
        {
            return sb.toString();
        }

        sb.append("DELETE FROM ").append(table).append(" WHERE ");
        int count = 0;
        for (int i = 0; i < columns.size() ; i ++)
        {
            // Non-key columns, and every column when keyColumns is null, are left out of the WHERE
            // part.
            if (keyColumns == null || !keyColumns.contains(((Column) columns.elementAt(i)).getColumnName()))
            {
                continue;
            }
            
            if (count > 0)
            {
                sb.append(" AND ");
            }
            
            if (newValues[i] == null)
            {
                // A null key value is matched with IS NULL.
                sb.append(((Column) columns.elementAt(i)).getColumnName()).append(" IS NULL ");
            }
            else
            {
                sb.append(((NamedTyped) columns.elementAt(i)).getColumnName()).append(" = ");
                // Key values pass through formatObjectValue and then formatValue with a single
                // quote.
                sb.append(this.formatValue(this.formatObjectValue((NamedTyped) columns.get(i), columnTypes[i], newValues[i]), (NamedTyped) columns.elementAt(i), '\''));
            }
            
            count ++;
        }
        // Ends with a single semicolon.
        sb.append(";");
        return sb.toString();
    }

}
