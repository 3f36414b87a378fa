/*
 * Builds SQL text for one database dialect and reshapes catalog metadata for a database-browser
 * front end. Each builder takes an info object from the shared object model and returns a
 * statement string, many of them laid out with the editor's configured line break, and most return
 * an empty string for null input. The format methods run on metadata rows: they split packed
 * column lists into one entry per column, and they turn a function's OUT parameter into the return
 * type that createProcedureSQL later writes after RETURNS. checkSelectPage probes a connection and
 * sets the inherited selectPageLevel, which getSelectRangeSQL needs before it builds a paged
 * query. addTabs and loadTab choose and fill the result tabs shown for a tree node.
 */
package com.lorletec.dtsql.db.sub;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.gui.objs.DtTabbedPane;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.sql.Loader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.sql.objs.ConstraintInfo;
import com.lorletec.dtsql.sql.objs.ConstraintKeyInfo;
import com.lorletec.dtsql.sql.objs.IndexColumnInfo;
import com.lorletec.dtsql.sql.objs.IndexInfo;
import com.lorletec.dtsql.sql.objs.Info;
import com.lorletec.dtsql.sql.objs.ProcedureInfo;
import com.lorletec.dtsql.sql.objs.ProcedureParamInfo;
import com.lorletec.dtsql.sql.objs.SchemaInfo;
import com.lorletec.dtsql.sql.objs.SequenceInfo;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.sql.objs.TriggerInfo;
import com.lorletec.dtsql.util.CommonTools;
import com.lorletec.dtsql.util.Tools;

import java.sql.Connection;
import java.util.Vector;

/**
 * Overrides the DBSubData hooks for this dialect; the fields it uses but does not declare, such as
 * selectPageLevel, constrKeyMap and defaultConstraintKey, come from the superclass.
 */
public class SybaseAwySubData extends DBSubData {

    public SybaseAwySubData() {
    }

    /**
     * A schema is created as a user. The schema name is written inside double quotes, so it keeps
     * its case and may contain spaces; a null info or a null schema name gives an empty string.
     */
    public String createSchemaSQL(SchemaInfo info)
    {
        if (info == null || info.getTableSchema() == null)
            return "";
        return new StringBuffer()
                   .append("CREATE USER \"")
                   .append(info.getTableSchema())
                   .append("\"")
                   .toString();
    }

    /**
     * Returns the empty string for any input, the same value the other builders here give when
     * they have nothing to build.
     */
    public String renameSchemaSQL(SchemaInfo oldInfo, SchemaInfo newInfo)
    {
        return "";
    }

    /**
     * Mirror of createSchemaSQL: drops the user with the same quoted name and has the same null
     * handling.
     */
    public String dropSchemaSQL(SchemaInfo info)
    {
        if (info == null || info.getTableSchema() == null)
            return "";
        return new StringBuffer()
                   .append("DROP USER \"")
                   .append(info.getTableSchema())
                   .append("\"")
                   .toString();
    }

    /**
     * Builds ALTER TABLE ... ADD for one column. info must not be null, because nothing guards it,
     * and typeQuotaVec lists the type names whose default is wrapped in single quotes. Example:
     * column note, type varchar, length 20, nullable, default abc, with varchar in typeQuotaVec,
     * gives ADD and then note varchar(20) DEFAULT 'abc'.
     */
    public String addColumnSQL(ColumnInfo info, Vector<String> typeQuotaVec)
    {
        // The line break is read on each call, so a change to the editor options shows up in the
        // next statement built.
        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

        StringBuffer buffer = new StringBuffer();
        buffer.append("ALTER TABLE").append(LINE_BREAK)
              .append("    ")
              .append(Tools.addSchema( info.getTableSchema()
                                       , info.getName()
                                       , getQuote()))
              .append(LINE_BREAK)
              .append("ADD")
              .append(LINE_BREAK)
              .append("    ")
              .append(info.getColumnName())
              .append(" ")
              .append(info.getTypeName());
        // The scale is written only inside the length parentheses, so a scale without a positive
        // length is dropped. Length 10 with scale 2 gives (10,2); length 10 with scale 0 gives
        // (10).
        if (info.getNumericLen() > 0) {
            buffer.append("(").append(info.getNumericLen());
            if (info.getNumericScale() > 0)
                buffer.append(",").append(info.getNumericScale());
            buffer.append(")");
        }
        if (!info.getNullable())
            buffer.append(" NOT NULL");
        // A default that is blank after trimming is left out; otherwise its trimmed text is
        // written.
        if (info.getDefaultValue() != null
            && info.getDefaultValue().trim().length() > 0) {
            buffer.append(" DEFAULT ");
            // Both quote checks run the same test on the raw type name, so an opening quote is
            // always matched by a closing one. typeQuotaVec must be non-null whenever a default is
            // present.
            if(typeQuotaVec.contains(info.getTypeName()))
                buffer.append("'");
            buffer.append(info.getDefaultValue().trim());
            if(typeQuotaVec.contains(info.getTypeName()))
                buffer.append("'");
        }
        return buffer.toString();
    }

    /**
     * Builds ALTER TABLE ... MODIFY, which gives the column, under its old name, the new type and
     * size. Only the type, length and scale come from newInfo; nullability and default are not
     * written. A null info, table name or column name gives an empty string.
     */
    public String alterColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo)
    {
        if (oldInfo == null || newInfo == null
            || oldInfo.getName() == null
            || oldInfo.getColumnName() == null
            || newInfo.getColumnName() == null) {
            return "";
        }
        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

        StringBuffer buffer = new StringBuffer();
        buffer.append("ALTER TABLE").append(LINE_BREAK)
              .append("    ")
              .append(Tools.addSchema( oldInfo.getTableSchema()
                                       , oldInfo.getName()
                                       , getQuote()))
              .append(LINE_BREAK)
              .append("MODIFY")
              .append(LINE_BREAK)
              .append("    ")
              .append(oldInfo.getColumnName())
              .append(" ")
              .append(newInfo.getTypeName());
        // Unlike addColumnSQL, this pads the parentheses with spaces: length 10 with scale 2 gives
        // ' ( 10, 2 ) '.
        if (newInfo.getNumericLen() > 0) {
            buffer.append(" ( ").append(newInfo.getNumericLen());
            if(newInfo.getNumericScale() > 0)
                buffer.append(", ").append(newInfo.getNumericScale());
            buffer.append(" ) ");
        }
        return buffer.toString();
    }

    /**
     * Renames a column on the old table with RENAME old column TO new column, each part on its own
     * indented line, and uses the same null guard as alterColumnSQL.
     */
    public String renameColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo)
    {
        if (oldInfo == null || newInfo == null
            || oldInfo.getName() == null
            || oldInfo.getColumnName() == null
            || newInfo.getColumnName() == null) {
            return "";
        }
        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

        StringBuffer buffer = new StringBuffer();
        buffer.append("ALTER TABLE ").append(LINE_BREAK)
              .append("    ")
              .append(Tools.addSchema( oldInfo.getTableSchema()
                                       , oldInfo.getName()
                                       , getQuote()))
              .append(LINE_BREAK)
              .append(" RENAME ")
              .append(LINE_BREAK)
              .append("    ")
              .append(oldInfo.getColumnName())
              .append(LINE_BREAK)
              .append(" TO ")
              .append(LINE_BREAK)
              .append("    ")
              .append(newInfo.getColumnName());
        return buffer.toString();
    }

    /**
     * A one-line drop of the named column on the table given by the info's schema and name; only a
     * null info gives an empty string.
     */
    public String dropColumnSQL(ColumnInfo info)
    {
        if (info == null)
            return "";
        return new StringBuffer()
                   .append("ALTER TABLE ")
                   .append(Tools.addSchema( info.getTableSchema()
                                            , info.getName()
                                            , getQuote()))
                   .append(" DELETE ")
                   .append(info.getColumnName())
                   .toString();
    }

    /**
     * Builds a full CREATE TABLE: column definitions first, then table-level PRIMARY KEY, FOREIGN
     * KEY and UNIQUE clauses, in that order. It returns empty when the table, its column list or
     * the inherited quoted-type list is null. getConstraintsInfo is read without a null check, so
     * it must be non-null.
     */
    public String createTableSQL(TableInfo tbInfo)
    {
        if (tbInfo == null
            || tbInfo.getColumnsInfo() == null
            || super.getDataTypesWithQuota() == null)
            return "";

        final String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

        // Constraints are sorted by type label, compared case-insensitively, and null entries are
        // skipped. If several constraints are typed Primary Key, the last one in the list is kept;
        // constraints of any other type are not written.
        ConstraintInfo primaryKey = null;
        Vector<ConstraintInfo> foreignVec = new Vector<ConstraintInfo>();
        Vector<ConstraintInfo> uniqueVec = new Vector<ConstraintInfo>();

        for (int i = 0; i < tbInfo.getConstraintsInfo().size(); i++) {
            if (tbInfo.getConstraintsInfo().get(i) == null)
                continue;
            if ("Primary Key".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).getConstraintType()))
                primaryKey = tbInfo.getConstraintsInfo().get(i);
            if ("Foreign Key".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).getConstraintType()))
                foreignVec.add(tbInfo.getConstraintsInfo().get(i));
            if ("Unique".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).getConstraintType()))
                uniqueVec.add(tbInfo.getConstraintsInfo().get(i));
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("CREATE TABLE ")
              .append(Tools.addSchema( tbInfo.getTableSchema()
                                       , tbInfo.getName()
                                       , getQuote()))
              .append(" ( ")
              .append(LINE_BREAK);
        ColumnInfo colInfo = null;

        for (int i = 0; i < tbInfo.getColumnsInfo().size(); i++) {
            colInfo = tbInfo.getColumnsInfo().elementAt(i);
            // Column and type names go in unquoted, unlike the table name, which passes through
            // Tools.addSchema.
            buffer.append("  ")
                  .append(colInfo.getColumnName())
                  .append(" ")
                  .append(colInfo.getTypeName());
            // A positive max length wins over precision and scale; a positive precision is
            // written, with the scale only when it is also positive.
            if (colInfo.getMaxLength() > 0)
                buffer.append(" ( ").append(colInfo.getMaxLength()).append(" ) ");
            else if (colInfo.getNumericLen() > 0
                     && colInfo.getNumericScale() > 0)
                buffer.append(" ( ").append(colInfo.getNumericLen())
                      .append(", ").append(colInfo.getNumericScale())
                      .append(" ) ");
            else if (colInfo.getNumericLen() > 0)
                buffer.append(" ( ").append(colInfo.getNumericLen()).append(" ) ");
            if (!colInfo.getNullable())
                buffer.append(" NOT NULL");
            // Tables read from the database (isOld) keep their default text exactly as stored. For
            // new tables the default and the type name go through the inherited getDefaultValue
            // before the result is written.
            if (tbInfo.isOld()) {
                if (colInfo.getDefaultValue() != null
                    && colInfo.getDefaultValue().trim().length() > 0) {
                    buffer.append(" DEFAULT ")
                          .append(colInfo.getDefaultValue());
                }
            }
            else {
                String defaultValue = getDefaultValue(
                                          colInfo.getDefaultValue()
                                          , colInfo.getTypeName()
                                      );
                if (defaultValue != null
                    && defaultValue.trim().length() > 0) {
                    buffer.append(" DEFAULT ")
                          .append(defaultValue);
                }
            }
            //the last column
            if (i == tbInfo.getColumnsInfo().size()-1) {
                // Commas are placed by looking ahead: the last column gets a trailing comma and a
                // blank line only when a constraint clause follows. Example: id int NOT NULL and
                // name varchar with max length 20, plus primary key id, give '  id int NOT NULL,
                // ', then '  name varchar ( 20 ) , ', a blank line, '  PRIMARY KEY ( id ) ', and
                // ')'.
                if (primaryKey == null
                    && uniqueVec.size() == 0
                    && foreignVec.size() == 0)
                    buffer.append(LINE_BREAK);
                else
                    buffer.append(", ")
                          .append(LINE_BREAK)
                          .append(LINE_BREAK);
            }
            else {
                buffer.append(", ")
                      .append(LINE_BREAK);
            }
        }
        // The primary key clause lists its columns in getConstraintKeyVec order and ends with a
        // comma when any foreign key or unique clause follows.
        if (primaryKey != null) {
            buffer.append("  PRIMARY KEY ( ");
            for (int i = 0; i < primaryKey.getConstraintKeyVec().size(); i++) {
                if (i > 0)
                    buffer.append(", ");
                buffer.append(primaryKey
                               .getConstraintKeyVec().elementAt(i).getColumnName());
            }
            if (uniqueVec.size() == 0
                && foreignVec.size() == 0) {
                buffer.append(" ) ")
                      .append(LINE_BREAK);
            }
            else {
                buffer.append(" ), ")
                      .append(LINE_BREAK);
            }
        }
        // Each foreign key reads its referenced schema and table only from its first key entry;
        // every entry then adds a local column and a referenced column at the same position in the
        // two lists.
        if (foreignVec.size() > 0) {
            ConstraintInfo info = null;
            ConstraintKeyInfo keyInfo = null;
            for (int i = 0; i < foreignVec.size(); i++) {
                info = foreignVec.elementAt(i);
                // A foreign key with a null or empty key list is skipped entirely.
                if (info == null
                    || info.getConstraintKeyVec() == null
                    || info.getConstraintKeyVec().size() == 0)
                    continue;

                keyInfo = info.getConstraintKeyVec().elementAt(0);
                StringBuffer forBuf = new StringBuffer()
                                      .append("  FOREIGN KEY ( ");
                StringBuffer refBuf = new StringBuffer()
                                      .append(" REFERENCES ")
                                      .append(Tools.addSchema( keyInfo.getReferenceSchema()
                                              , keyInfo.getReferenceTable()
                                              , getQuote()))
                                      .append(" ( ");
                // The separator is decided by firstOne rather than k > 0, so a null entry at the
                // start leaves no leading comma in either list.
                boolean firstOne = true;
                for (int k = 0; k < info.getConstraintKeyVec().size() ; k++) {
                    keyInfo = info.getConstraintKeyVec().elementAt(k);
                    if (keyInfo == null)
                        continue;
                    if (!firstOne) {
                        forBuf.append(", ");
                        refBuf.append(", ");
                    }
                    forBuf.append(keyInfo.getColumnName());
                    refBuf.append(keyInfo.getReferenceColName());
                    firstOne = false;
                }
                // A foreign key closes without a comma only when it is the last one and no unique
                // clause follows. Example: keys a to x and b to y give '  FOREIGN KEY ( a, b )
                // REFERENCES ' plus the qualified table plus ' ( x, y ) '.
                if (i == foreignVec.size()-1
                    && uniqueVec.size() == 0) {
                    buffer.append(forBuf)
                          .append(" ) ")
                          .append(refBuf)
                          .append(" ) ")
                          .append(LINE_BREAK);
                }
                else {
                    buffer.append(forBuf)
                          .append(" ) ")
                          .append(refBuf)
                          .append(" ), ")
                          .append(LINE_BREAK);
                }
            }
        }

        // Unique clauses join their columns with a bare comma and no space, as in UNIQUE ( a,b ).
        // Whether a comma follows a clause depends only on whether it is the last unique
        // constraint.
        if (uniqueVec.size() > 0) {
            for (int i = 0 ; i < uniqueVec.size(); i++) {
                if (uniqueVec.elementAt(i).getConstraintKeyVec() == null
                    || uniqueVec.elementAt(i).getConstraintKeyVec().size() == 0)
                    continue;
                buffer.append("  UNIQUE ( ");
                for (int k = 0 ; k < uniqueVec.elementAt(i).getConstraintKeyVec().size(); k++) {
                    if (k > 0)
                        buffer.append(",");
                    buffer.append(uniqueVec.elementAt(i).getConstraintKeyVec().elementAt(k).getColumnName());
                }
                if (i == uniqueVec.size()-1) {
                    buffer.append(" ) ")
                          .append(LINE_BREAK);
                }
                else {
                    buffer.append(" ), ")
                          .append(LINE_BREAK);
                }
            }
        }
        // The closing parenthesis starts a line of its own because each clause above ends with a
        // line break.
        buffer.append(")");
        return buffer.toString();
    }

    /**
     * The new name is passed with a null schema, so only the old name is schema-qualified: ALTER
     * TABLE plus the qualified old name, then RENAME and the bare new name.
     */
    public String renameTableSQL(TableInfo oldInfo, TableInfo newInfo)
    {
        if (oldInfo == null || newInfo == null)
            return "";
        return new StringBuffer()
                   .append("ALTER TABLE ")
                   .append(Tools.addSchema( oldInfo.getTableSchema()
                                            , oldInfo.getName()
                                            , getQuote()))
                   .append(" RENAME ")
                   .append(Tools.addSchema( null, newInfo.getName(), getQuote()))
                   .toString();
    }

    /**
     * A single TRUNCATE TABLE on the qualified name; a null info gives an empty string.
     */
    public String truncateTableSQL(TableInfo tbInfo)
    {
        if (tbInfo == null)
            return "";
        return new StringBuilder()
                   .append("TRUNCATE TABLE ")
                   .append(Tools.addSchema( tbInfo.getTableSchema()
                                            , tbInfo.getName()
                                            , getQuote()))
                   .toString();
    }

    /**
     * Same form as truncateTableSQL, with DROP TABLE.
     */
    public String dropTableSQL(TableInfo info)
    {
        if (info == null)
            return "";
        return new StringBuilder()
                   .append("DROP TABLE ")
                   .append(Tools.addSchema( info.getTableSchema()
                                            , info.getName()
                                            , getQuote()))
                   .toString();
    }

    /**
     * A view read from the database (isOld) returns getViewDefinition unchanged, with no CREATE
     * VIEW prefix added. A new view puts its definition text after CREATE VIEW, the qualified name
     * and AS.
     */
    public String createViewSQL(TableInfo tbInfo)
    {
        if (tbInfo == null)
            return "";
        if (tbInfo.isOld())
            return tbInfo.getViewDefinition();

        StringBuffer buffer = new StringBuffer();
        buffer.append("CREATE VIEW ")
              .append(Tools.addSchema( tbInfo.getTableSchema()
                                       , tbInfo.getName()
                                       , getQuote()))
              .append(" AS ")
              .append(tbInfo.getViewDefinition());
        return buffer.toString();
    }

    /**
     * Returns the empty string for any input, like the other rename stubs in this class.
     */
    public String renameViewSQL(TableInfo oldInfo, TableInfo newInfo)
    {
        return "";
    }

    /**
     * Drops the view by its schema-qualified name; a null info gives an empty string.
     */
    public String dropViewSQL(TableInfo tbInfo)
    {
        if (tbInfo == null)
            return "";
        return new StringBuilder()
                   .append("DROP VIEW ")
                   .append(Tools.addSchema( tbInfo.getTableSchema()
                                            , tbInfo.getName()
                                            , getQuote()))
                   .toString();
    }

    /**
     * Builds CREATE [UNIQUE] INDEX, reading uniqueness from the first column entry only; the
     * entries formatIndexColumnInfo produces for one index all carry the same flag. An empty
     * column list gives an empty string, but a null list is not guarded.
     */
    public String createIndexSQL(IndexInfo indexInfo)
    {
        if (indexInfo == null
            || indexInfo.getIdxColumnVec().size() == 0) {
            return "";
        }
        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
        StringBuffer buffer = new StringBuffer();
        buffer.append("CREATE ");
        if (indexInfo.getIdxColumnVec().get(0) != null
            && !indexInfo.getIdxColumnVec().get(0).isNonUnique())
            buffer.append("UNIQUE ");
        // The index name is written without a schema; the schema goes on the table after ON.
        buffer.append("INDEX ")
              .append(Tools.addSchema(null, indexInfo.getIndexName(), getQuote()))
              .append(LINE_BREAK);
        buffer.append("ON ")
              .append(Tools.addSchema( indexInfo.getTableSchema()
                                       , indexInfo.getName()
                                       , getQuote()))
              .append(" ( ");
        boolean firstOne = true;
        // Null entries are skipped, and firstOne keeps the separator off the front. Only DESC is
        // written, so ascending order is left implicit: a ASC and b DESC give '( a, b DESC ) '.
        for (int i = 0; i < indexInfo.getIdxColumnVec().size();i++) {
            if (indexInfo.getIdxColumnVec().get(i) == null) {
                continue;
            }
            if (!firstOne)
                buffer.append(", ");
            buffer.append(indexInfo.getIdxColumnVec().get(i).getColumnName());
            if("DESC".equalsIgnoreCase(indexInfo.getIdxColumnVec().get(i).getAscOrDesc()))
                buffer.append(" ").append("DESC");
            firstOne = false;
        }
        buffer.append(" ) ");
        return buffer.toString();
    }

    /**
     * Renames with ALTER INDEX, giving the old index name, the qualified table after ON, and the
     * new index name without a schema.
     */
    public String renameIndexSQL(IndexInfo oldInfo, IndexInfo newInfo)
    {
        if (newInfo == null || oldInfo == null) return "";
        return new StringBuffer()
                   .append("ALTER INDEX ")
                   .append(Tools.addSchema( null
                                            , oldInfo.getIndexName()
                                            , getQuote()))
                   .append(" ON ")
                   .append(Tools.addSchema( oldInfo.getTableSchema()
                                            , oldInfo.getName()
                                            , getQuote()))
                   .append(" RENAME TO ")
                   .append(Tools.addSchema(null, newInfo.getIndexName(), getQuote()))
                   .toString();
    }

    /**
     * The first argument to addSchema here is getName, the getter the other builders use for the
     * table, so the index name is prefixed with that value rather than with getTableSchema.
     */
    public String dropIndexSQL(IndexInfo indexInfo)
    {
        if (indexInfo == null || indexInfo.getIndexName() == null)
            return "";
        return new StringBuilder()
                   .append("DROP INDEX ")
                   .append(Tools.addSchema( indexInfo.getName()
                                            , indexInfo.getIndexName()
                                            , getQuote()))
                   .toString();
    }

    /**
     * A trigger read from the database returns its stored definition, or an empty string when that
     * is null. A new trigger gets a header that names the trigger and its table, both qualified
     * with the table's schema, then the FOR event list, then the statement body after AS and a
     * blank line.
     */
    public String createTriggerSQL(TriggerInfo trigInfo)
    {
        if (trigInfo == null)
            return "";

        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
        if (trigInfo.isOld()) {
            return (trigInfo.getDefinition() == null) ? "" : trigInfo.getDefinition();
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append("CREATE TRIGGER ")
              .append(Tools.addSchema( trigInfo.getTableSchema()
                                       , trigInfo.getTriggerName()
                                       , getQuote()))
              .append(LINE_BREAK)
              .append("    ON ")
              .append(Tools.addSchema( trigInfo.getTableSchema()
                                       , trigInfo.getName()
                                       , getQuote()))
              .append(LINE_BREAK)
              .append("    FOR ");
        // Events are written as given and joined by commas, so INSERT and UPDATE give FOR INSERT,
        // UPDATE.
        for (int i = 0; i < trigInfo.getEvents().size(); i++)
        {
            if (i > 0)
                buffer.append(", ");
            buffer.append(trigInfo.getEvents().get(i));
        }
        buffer.append(LINE_BREAK);
        buffer.append("    AS ")
              .append(LINE_BREAK)
              .append(LINE_BREAK)
              .append(trigInfo.getStatement());
        return buffer.toString();
    }

    public String renameTriggerSQL(TriggerInfo oldInfo, TriggerInfo newInfo)
    {
        return "";
    }

    /**
     * Only the bare trigger name is written; the schema and table held in trigInfo are not used.
     */
    public String dropTriggerSQL(TriggerInfo trigInfo)
    {
        if (trigInfo == null) return "";
        StringBuffer buffer = new StringBuffer();

        buffer.append("DROP TRIGGER ")
              .append(Tools.addSchema(null, trigInfo.getTriggerName(), getQuote()));

        return buffer.toString();
    }

    /**
     * Builds one ALTER TABLE statement for each constraint type. Types are matched with
     * case-sensitive equals against the labels getConstraintType produces. Check and Unique
     * clauses are named with getConstraintName; primary and foreign keys are added without a name.
     * Any other type gives an empty string.
     */
    public String createConstraintSQL(ConstraintInfo constrInfo)
    {
        if (constrInfo == null)
            return "";

        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
        StringBuffer buffer = new StringBuffer();

        // The check definition is placed inside the parentheses unchanged.
        if ("Check".equals(constrInfo.getConstraintType())) {
            return buffer.append("ALTER TABLE").append(LINE_BREAK)
                         .append("    ")
                         .append(Tools.addSchema( constrInfo.getTableSchema()
                                                  , constrInfo.getName()
                                                  , getQuote()))
                         .append(LINE_BREAK)
                         .append("ADD CONSTRAINT")
                         .append(LINE_BREAK)
                         .append("    ")
                         .append(Tools.addSchema(null
                                                 , constrInfo.getConstraintName()
                                                 , getQuote()))
                         .append(LINE_BREAK)
                         .append("CHECK  ( ")
                         .append(constrInfo.getDefinition())
                         .append(" ) ")
                         .toString();
        }
        else if ("Primary Key".equals(constrInfo.getConstraintType())) {
            buffer.append("ALTER TABLE").append(LINE_BREAK)
                  .append("    ")
                  .append(Tools.addSchema( constrInfo.getTableSchema()
                                           , constrInfo.getName()
                                           , getQuote()))
                  .append(LINE_BREAK)
                  .append("ADD").append(LINE_BREAK)
                  .append("    PRIMARY KEY ( ");
            // Each key entry is dereferenced here, so every entry of a primary key must be
            // non-null.
            for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++) {
                if (i > 0)
                    buffer.append(", ");
                buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
            }
            buffer.append(" ) ");
            return buffer.toString();
        }
        else if ("Foreign Key".equals(constrInfo.getConstraintType())) {
            // An empty key list or a null first entry gives an empty string, because the
            // referenced table is read from that first entry.
            if (constrInfo.getConstraintKeyVec().size() == 0
                || constrInfo.getConstraintKeyVec().get(0) == null)
                return "";

            ConstraintKeyInfo keyInfo = constrInfo.getConstraintKeyVec().get(0);
            buffer.append("ALTER TABLE").append(LINE_BREAK)
                  .append("    ")
                  .append(Tools.addSchema( constrInfo.getTableSchema()
                                           , constrInfo.getName()
                                           , getQuote()))
                  .append(LINE_BREAK)
                  .append("ADD").append(LINE_BREAK)
                  .append("    FOREIGN KEY ( ");
            StringBuffer refBuf = new StringBuffer()
                                  .append("    REFERENCES ")
                                  .append(Tools.addSchema( keyInfo.getReferenceSchema()
                                          , keyInfo.getReferenceTable()
                                          , getQuote()))
                                  .append("(");
            // The separator is decided by i > 0, so a null entry is skipped but the next entry
            // still gets its comma. Keys a to x and b to y give FOREIGN KEY ( a, b ), then
            // REFERENCES plus the table plus (x, y ).
            for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++) {
                if (constrInfo.getConstraintKeyVec().get(i) == null) {
                    continue;
                }
                if (i > 0) {
                    buffer.append(", ");
                    refBuf.append(", ");
                }
                buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
                refBuf.append(constrInfo.getConstraintKeyVec().get(i).getReferenceColName());
            }
            buffer.append(" ) ").append(LINE_BREAK)
                  .append(refBuf)
                  .append(" ) ");
            return buffer.toString();
        }
        else if ("Unique".equals(constrInfo.getConstraintType())) {
            // Same empty-list guard as the foreign key branch; entries after the first are
            // dereferenced with no null check.
            if (constrInfo.getConstraintKeyVec().size() == 0
                || constrInfo.getConstraintKeyVec().get(0) == null)
                return "";
            buffer.append("ALTER TABLE").append(LINE_BREAK)
                  .append("    ")
                  .append(Tools.addSchema( constrInfo.getTableSchema()
                                           , constrInfo.getName()
                                           , getQuote()))
                  .append(LINE_BREAK)
                  .append("ADD CONSTRAINT ")
                  .append(Tools.addSchema(null
                                          , constrInfo.getConstraintName()
                                          , getQuote()))
                  .append(LINE_BREAK)
                  .append("    UNIQUE ( ");
            for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++) {
                if (i > 0)
                    buffer.append(", ");
                buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
            }
            buffer.append(" ) ");
            return buffer.toString();
        }
        else {
            return "";
        }
    }

    public String renameConstraintSQL(ConstraintInfo oldInfo, ConstraintInfo newInfo)
    {
        return "";
    }

    /**
     * A primary key is dropped with DROP PRIMARY KEY and needs no name. A foreign key is dropped
     * by its constraint name. Every other type, Check and Unique included, uses DROP CONSTRAINT
     * with the name. A null constraint gives an empty string.
     */
    public String dropConstraintSQL(ConstraintInfo constrInfo)
    {
        if (constrInfo == null)
            return "";

        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
        if ("Primary Key".equals(constrInfo.getConstraintType())) {
            // In the primary and foreign key forms, 'ALTER TABLE ' is followed by four more spaces
            // on the same line, so the table name sits five spaces after TABLE; the default form
            // puts the table on its own indented line.
            return new StringBuffer()
                       .append("ALTER TABLE ")
                       .append("    ")
                       .append(Tools.addSchema( constrInfo.getTableSchema()
                                                , constrInfo.getName()
                                                , getQuote()))
                       .append(LINE_BREAK)
                       .append(" DROP PRIMARY KEY")
                       .toString();
        }
        else if ("Foreign Key".equals(constrInfo.getConstraintType())) {
            return new StringBuffer()
                       .append("ALTER TABLE ")
                       .append("    ")
                       .append(Tools.addSchema( constrInfo.getTableSchema()
                                                , constrInfo.getName()
                                                , getQuote()))
                       .append(LINE_BREAK)
                       .append(" DROP FOREIGN KEY ")
                       .append("    ")
                       .append(Tools.addSchema(null
                                               , constrInfo.getConstraintName()
                                               , getQuote()))
                       .append(LINE_BREAK)
                       .toString();
        }
        else {
            return new StringBuffer()
                       .append("ALTER TABLE")
                       .append(LINE_BREAK)
                       .append("    ")
                       .append(Tools.addSchema( constrInfo.getTableSchema()
                                                , constrInfo.getName()
                                                , getQuote()))
                       .append(LINE_BREAK)
                       .append("DROP CONSTRAINT")
                       .append(LINE_BREAK)
                       .append("    ")
                       .append(Tools.addSchema(null
                                               , constrInfo.getConstraintName()
                                               , getQuote()))
                       .append(LINE_BREAK)
                       .toString();
        }
    }

    /**
     * A procedure or function read from the database returns its stored text. A new one gets a
     * parenthesised parameter list and then a BEGIN ... END block that holds only commented sample
     * lines. Functions also get RETURNS followed by getRetValue, which formatProcedureParam fills
     * from the OUT parameter.
     */
    public String createProcedureSQL(ProcedureInfo procInfo)
    {
        if (procInfo == null)
            return "";
        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

        if (procInfo.isOld())
            return procInfo.getText();

        StringBuffer buffer = new StringBuffer();

        if (procInfo.isProcedure())
            buffer.append("CREATE PROCEDURE ");
        else
            buffer.append("CREATE FUNCTION ");

        buffer.append(Tools.addSchema( procInfo.getTableSchema()
                                       , procInfo.getName()
                                       , getQuote()))
              .append(LINE_BREAK)
              .append("    ( ");
        // count tracks the parameters already written, not list positions, so a null parameter at
        // the front leaves no leading comma.
        int count = 0;
        for (int i = 0; i < procInfo.getParamsInfo().size(); i++) {
            if (procInfo.getParamsInfo().get(i) == null) {
                continue;
            }
            if(count++ > 0)
                buffer.append(", ");
            // Only procedures write the parameter mode before the name. A positive getNumLength is
            // written with no scale, so an IN parameter x of type varchar with length 10 gives 'IN
            // x varchar ( 10 ) '.
            if (procInfo.isProcedure())
                buffer.append(procInfo.getParamsInfo().get(i).getParamType()).append(" ");
            buffer.append(procInfo.getParamsInfo().get(i).getParamName())
                  .append(" ")
                  .append(procInfo.getParamsInfo().get(i).getTypeName());
            if (procInfo.getParamsInfo().get(i).getNumLength() > 0) {
                buffer.append(" ( ")
                      .append(procInfo.getParamsInfo().get(i).getNumLength())
                      .append(" ) ");
            }
        }
        buffer.append(" ) ")
              .append(LINE_BREAK);
        // Every body line except BEGIN and END starts with --, so the generated block holds no
        // executable statement.
        if (procInfo.isProcedure()) {
            buffer.append("BEGIN")
                  .append(LINE_BREAK)
                  .append(LINE_BREAK)
                  .append("    -- Procedure Body : reads data")
                  .append(LINE_BREAK)
                  .append("    -- Sample : ")
                  .append(LINE_BREAK)
                  .append(LINE_BREAK)
                  .append("    --  SELECT COUNT(*) FROM SYS.SYSDBFILE ")
                  .append(LINE_BREAK)
                  .append(LINE_BREAK)
                  .append("END")
                  .append(LINE_BREAK);
        }
        else {
            buffer.append("RETURNS ")
                  .append(procInfo.getRetValue())
                  .append(LINE_BREAK)
                  .append("BEGIN")
                  .append(LINE_BREAK)
                  .append(LINE_BREAK)
                  .append("    -- Function Body : reads data")
                  .append(LINE_BREAK)
                  .append("    -- Sample : ")
                  .append(LINE_BREAK)
                  .append(LINE_BREAK)
                  .append("    -- RETURN 188                 -- (IF RETURNS : BIGINT, INTEGER")
                  .append(LINE_BREAK)
                  .append("    -- RETURN 'TEST_RET_STRING'   -- (IF RETURNS : CHAR,   VARCHAR")
                  .append(LINE_BREAK)
                  .append(LINE_BREAK)
                  .append("END");
        }
        return buffer.toString();
    }

    public String renameProcedureSQL(ProcedureInfo oldInfo, ProcedureInfo newInfo)
    {
        return "";
    }

    /**
     * Picks DROP PROCEDURE or DROP FUNCTION from isProcedure; both qualify the name with its
     * schema.
     */
    public String dropProcedureSQL(ProcedureInfo procInfo)
    {
        if (procInfo == null)
            return "";
        if (procInfo.isProcedure())
            return new StringBuilder()
                       .append("DROP PROCEDURE ")
                       .append(Tools.addSchema( procInfo.getTableSchema()
                                                , procInfo.getName()
                                                , getQuote()))
                       .toString();
        return new StringBuilder()
                   .append("DROP FUNCTION ")
                   .append(Tools.addSchema( procInfo.getTableSchema()
                                            , procInfo.getName()
                                            , getQuote()))
                   .toString();
    }

    /**
     * All three sequence builders return the empty string for any input.
     */
    public String createSequenceSQL(SequenceInfo seqInfo)
    {
        return "";
    }

    public String renameSequenceSQL(SequenceInfo oldInfo, SequenceInfo newInfo)
    {
        return "";
    }

    public String dropSequenceSQL(SequenceInfo seqInfo)
    {
        return "";
    }

    public String getTips(int nodeType)
    {
        // NODE_TRIGGER receives the sample trigger body text; every other node type gets no tip.
        if (nodeType == STreeNode.NODE_TRIGGER)
            return new StringBuffer()
                       .append("  -- Triggered-action")
                       .append(Preferences.getEditorOptions().getLineBreakAsString())
                       .append("  -- For example : ")
                       .append(Preferences.getEditorOptions().getLineBreakAsString())
                       .append("  --     print \"This is a test trigger action.\"")
                       .toString();
        else
            return "";
    }

    /**
     * Rewrites a query into a paged one with TOP n START AT m. It returns null when sql or
     * colNames is null, when selectPageLevel is 0, as a failed checkSelectPage probe leaves it,
     * for any level other than 1, and when sql does not begin with select in any case. colNames is
     * checked only for null.
     */
    public String getSelectRangeSQL(String[] colNames, String sql, int start, int end)
    {
        if (sql == null
            || colNames == null
            || selectPageLevel == 0) {
            return null;
        }
        // A negative start is raised to 0; end is not compared with start.
        if (start < 0)
            start = 0;
        StringBuffer buffer = new StringBuffer();
        if (selectPageLevel == 1) {
            // Leading whitespace is not trimmed, so the text must begin with the word itself. The
            // substring drops the six letters plus the next character, expected to be a space.
            // Example: 'select * from t' with start 10 and end 19 gives 'SELECT TOP 10 START AT 10
            // * from t', since 19 - 10 + 1 = 10.
            if (sql.toLowerCase().startsWith("select")) {
                sql = sql.substring("select".length()+1);
                return buffer.append("SELECT TOP ").append((end-start+1))
                       .append(" START AT ")
                       .append(start)
                       .append(" ")
                       .append(sql)
                       .toString();
            }
            return null;
        }
        return null;
    }

    /**
     * Probes the connection with a TOP ... START AT query on sys.sysviews. Success sets
     * selectPageLevel to 1 and failure sets it to 0, which turns paging in getSelectRangeSQL on or
     * off, so this must run on a connection before paged queries are expected.
     */
    public void checkSelectPage(Connection con)
    {
        if (Loader.isSuccess(con
                             , "select top 2 start at 1 * from sys.sysviews"))
            selectPageLevel = 1;
        else
            selectPageLevel = 0;
    }

    /**
     * Splits the index definition into one entry per column,
     * each with its 'ASC' or 'DESC' order.
     */
    public Vector<IndexColumnInfo> formatIndexColumnInfo(IndexColumnInfo info, Session session)
    {
        Vector<IndexColumnInfo> retVec = new Vector<IndexColumnInfo>();
        // The flag is set on info before any clone is made, so every returned entry shares it. A
        // null type, or any type other than UNIQUE in any case, counts as non-unique.
        info.setNonUnique(info.getType()==null ? true : !info.getType().equalsIgnoreCase("UNIQUE"));

        // With no definition to split, the single info is returned as is, with its column name and
        // order unchanged.
        if (info.getDefinition() == null
            || info.getDefinition().length() == 0) {
            retVec.add(info);
            return retVec;
        }

        // A definition made only of commas splits into an empty array, and the next check turns
        // that into a one-entry result.
        String[] columns = info.getDefinition().split(",");

        if (columns == null
            || columns.length == 0) {
            retVec.add(info);
            return retVec;
        }
        IndexColumnInfo newInfo = null;
        // idx counts from 0 in split order and becomes each entry's ordinal position; skipped
        // entries do not consume a number.
        short idx = 0;
        int index = 0;
        for (int i = 0; i < columns.length; i++) {
            if (columns[i] == null) {
                continue;
            }
            newInfo = info.clone();
            // Only a separate trailing word counts: a column whose name merely contains "DESC"
            // is not mistaken for a sort order. The text from the match onward is cut off, so "c1
            // DESC" becomes column "c1".
            if ( (index=columns[i].toUpperCase().matches("(?s).*\\sDESC\\s*") ? columns[i].toUpperCase().lastIndexOf("DESC") : -1) > 0) {
                newInfo.setAscOrDesc("DESC");
                columns[i] = columns[i].substring(0, index).trim();
            }
            else {
                newInfo.setAscOrDesc("ASC");
                // The ASC branch only strips the marker: the order is ASC whether or not it is
                // written, so 'c2 ASC' gives column c2, and 'c3' keeps its text as split.
                if ( (index=columns[i].toUpperCase().matches("(?s).*\\sASC\\s*") ? columns[i].toUpperCase().lastIndexOf("ASC") : -1) > 0)
                    columns[i] = columns[i].substring(0, index).trim();
            }
            // Ordinal positions follow split order, so 'c1 DESC,c2' gives c1 at position 0 as DESC
            // and c2 at position 1 as ASC.
            newInfo.setColumnName(columns[i]);
            newInfo.setOrdinalPosition(idx++);
            retVec.add(newInfo);
        }
        return retVec;
    }

    /**
     * For functions only, an OUT parameter is turned into the return description before the
     * superclass formats it. Procedures and a null procInfo go straight to the superclass. info is
     * dereferenced on the function path, so it must not be null there.
     */
    public Vector<ProcedureParamInfo> formatProcedureParam(ProcedureInfo procInfo, ProcedureParamInfo info)
    {
        if (procInfo == null || procInfo.isProcedure())
            return super.formatProcedureParam(procInfo, info);


        // The parameter is marked RET and its name is cleared. Its type text becomes procInfo's
        // return value, which createProcedureSQL writes after RETURNS.
        if ("OUT".equalsIgnoreCase(info.getParamType())) {
            info.setParamType("RET");
            info.setParamName(null);
            StringBuffer buffer = new StringBuffer();
            buffer.append(info.getTypeName());
            // Max length takes precedence over numeric length, and the scale is added only inside
            // the parentheses. varchar with max length 30 gives 'varchar ( 30 ) ', numeric with
            // length 10 and scale 2 gives 'numeric ( 10, 2 ) ', and a type with neither gives just
            // its name.
            if (info.getMaxLength() > 0 || info.getNumLength() > 0) {
                buffer.append(" ( ");
                if (info.getMaxLength() > 0)
                    buffer.append(info.getMaxLength());
                else if (info.getNumLength() > 0)
                    buffer.append(info.getNumLength());
                if (info.getNumScale() > 0)
                    buffer.append(", ").append(info.getNumScale());
                buffer.append(" ) ");
            }
            procInfo.setRetValue(buffer.toString());
        }
        return super.formatProcedureParam(procInfo, info);
    }
    /**
     * Normalizes a catalog constraint type to the labels the builders test: Primary Key, Foreign
     * Key and Unique, with UNIQUE constraint mapped to Unique. Any other text is looked up in the
     * inherited constrKeyMap by its trimmed lower-case form. A null type, or a miss when the map
     * has entries, gives the inherited defaultConstraintKey; with an empty map the type is
     * returned unchanged.
     */
    public String getConstraintType(String type)
    {
        if (type == null)
            return defaultConstraintKey;
        if ("Primary Key".equalsIgnoreCase(type))
            return "Primary Key";
        if ("Foreign Key".equalsIgnoreCase(type))
            return "Foreign Key";
        if ("UNIQUE constraint".equalsIgnoreCase(type))
            return "Unique";
        if (constrKeyMap.size() > 0) {
            String key = type.trim().toLowerCase();
            if (constrKeyMap.containsKey(key))
                return constrKeyMap.get(key);
            else
                return defaultConstraintKey;
        }
        return type;
    }

    /**
     * Expands one catalog row into one entry per key column, with the packed text read differently
     * for each constraint type. A null info or a null type goes to the superclass. Types other
     * than the four handled give an empty vector, so those rows produce no entries.
     */
    public Vector<ConstraintKeyInfo> formatConstraintKeyInfo(ConstraintKeyInfo info, Session session)
    {
        if (info == null
            || info.getConstraintType() == null) {
            return super.formatConstraintKeyInfo(info, session);
        }
        Vector<ConstraintKeyInfo> retVec = new Vector<ConstraintKeyInfo>();
        ConstraintKeyInfo newInfo = null;
        if ("Primary Key".equalsIgnoreCase(info.getConstraintType())
            || "Unique".equalsIgnoreCase(info.getConstraintType())) {
            if (info.getColumnList() == null) {
                retVec.add(info);
                return retVec;
            }
            // Get rid of 'asc' 'desc'
            String[] columns = info.getColumnList().replaceAll("\\s+ASC\\b", "").replaceAll("\\s+DESC\\b", "").split(",");

            // Example: 'a ASC, b DESC' becomes 'a, b' and then two entries, a and b, each a clone
            // of info with only the column name changed. The replace patterns match the upper-case
            // markers only.
            if (columns == null
                || columns.length == 0) {
                retVec.add(info);
                return retVec;
            }
            for (int i = 0; i < columns.length; i++) {
                if (columns[i] == null)
                    continue;
                newInfo = info.clone();
                newInfo.setColumnName(columns[i].trim());
                retVec.add(newInfo);
            }
            return retVec;
        }
        else if ("Foreign Key".equalsIgnoreCase(info.getConstraintType())) {
        	// For foreign keys the column pairs are packed into getReferenceColName; when that is
        	// null, the row is returned as is.
        	if (info.getReferenceColName() == null) {
        		retVec.add(info);
        		return retVec;        		
        	}
        	
            String[] columns = info.getReferenceColName().split(",");
            String [] refs = null;
            if (columns == null
                || columns.length == 0) {
                    retVec.add(info);
                    return retVec;
            }
        	
        	for (int i = 0; i < columns.length; i++) {
        		  if (columns[i] == null)
        			  continue;
        		  
        		  // Each reference entry is expected in the form "localCol IS refCol"; the split
        		  // is on "IS" standing between whitespace, so a column name containing "IS"
        		  // stays whole.
        		  refs = columns[i].split("\\s+IS\\s+");
        		  
        		  // A piece that does not split into exactly two non-blank parts is dropped, not
        		  // kept. 'a IS x, b IS y' gives two entries, a referencing x and b referencing y,
        		  // while a piece such as 'a x' adds nothing.
        		  if (refs == null
        				|| refs.length != 2
        				|| refs[0] == null
        				|| refs[1] == null
        				|| refs[0].trim().length() == 0
        				|| refs[1].trim().length() == 0)
        			  continue;

                  newInfo = info.clone();
                  newInfo.setColumnName(refs[0].trim());
                  newInfo.setReferenceColName(refs[1].trim());
                  retVec.add(newInfo);                   
        	}
            return retVec;
        }
        else if ("Check".equalsIgnoreCase(info.getConstraintType())) {
            retVec.add(info);
            return retVec;
        }
        else {
             return retVec;
        }
    }

    /**
     * Counts rows with count_big, aliased count, over the qualified name; a null info gives null
     * rather than an empty string.
     */
    public String getRowCountSQL(Info info)
    {
        if (info == null)
            return null;
        return new StringBuilder()
                   .append("select count_big(*) as count from ")
                   .append(Tools.addSchema( info.getTableSchema()
                                            , info.getName()
                                            , getQuote()))
                   .toString();
    }
    /**
     * Returns true on every call, so index creation is enabled for tables;
     * isTableCreateTriggerEnabled does the same for triggers.
     */
    public boolean isTableCreateIndexEnabled()
    {
        return true;
    }

    public boolean isTableCreateTriggerEnabled()
    {
        return true;
    }

    /**
     * Rebuilds the tabs for the pane's node: all tabs are removed, then the data tab, the extra
     * tabs and the DDL tab are added. A pane with no node is left untouched.
     */
    public void addTabs(DtTabbedPane resultTabPane)
    {
        if (resultTabPane.getNode() == null)
            return;
        resultTabPane.removeAll();
        addTabData(resultTabPane);
        // Info, row count and grants tabs are added only for NODE_TABLE and NODE_VIEW, between the
        // data and DDL tabs.
        if (resultTabPane.getNode().getNodeType() == STreeNode.NODE_TABLE
            || resultTabPane.getNode().getNodeType() == STreeNode.NODE_VIEW) {
            // Each extra tab is added at index 1 with no component; the grants tab's content is
            // built later in loadTab.
            resultTabPane.addTab(1
                                 , MSG.TITLE_INFO
                                 , null);
            resultTabPane.addTab(1
                                 , MSG.TITLE_ROW_COUNT
                                 , null);
            resultTabPane.addTab(1
                                 , MSG.TITLE_GRANTS
                                 , null);
        }
        addTabDDL(resultTabPane);
    }
    /**
     * Only the grants tab is handled here, and every other title goes to the superclass. The
     * grants query reads SYS.SYSTABAUTH rows whose creator and table name match the node's schema
     * and name, each placed inside single quotes as given, and shows them with showData on the
     * pane's session.
     */
    public void loadTab(DtTabbedPane resultTabPane, String tabTitle)
    {
        if (resultTabPane == null
            || resultTabPane.getNode() == null)
            return;
        if (MSG.TITLE_GRANTS.equals(tabTitle)) {
            if (resultTabPane.getNode() == null
                || resultTabPane.getNode().getInfo() == null)
                return;
            String sql = new StringBuilder()
                         .append("select * from SYS.SYSTABAUTH where tcreator = '")
                         .append(resultTabPane.getNode().getInfo().getTableSchema())
                         .append("' and ttname = '")
                         .append(resultTabPane.getNode().getInfo().getName())
                         .append("'")
                         .toString();
            showData(resultTabPane.getPanel(), getSession(resultTabPane), sql);
        }
        else
            super.loadTab(resultTabPane, tabTitle);
    }

    /**
     * Prefixes the statement with EXPLAIN PLAN FOR and returns it as a one-element array; a null
     * statement gives null.
     */
    public String[] getExplainSQL(String statement){
       if (statement == null)
           return null;
       String [] rc = { new StringBuilder("EXPLAIN PLAN FOR ")
                                .append(statement)
                                .toString()};
       return rc;
    }

    public String getBlobString(byte[] data){
        // A null array gives null, not the bare prefix.
        if (data == null)
            return null;
        // Produces a binary literal with a 0x prefix from the bytes' string form; an empty
        // array gives just "0x".
        return new StringBuffer()
                   .append("0x")
                   .append(CommonTools.bytesToString(data))
                   .toString();
     }

}
