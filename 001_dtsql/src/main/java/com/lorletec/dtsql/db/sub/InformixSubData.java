/*
 * Builds Informix SQL text from the metadata info objects for catalogs, tables, columns, views,
 * indexes, triggers, constraints, procedures and sequences, and turns raw catalog rows for
 * columns, parameters and index columns into those objects. Every builder returns "" on null
 * input, and every rename or schema operation the class does not generate also returns "", so
 * callers get an empty string and never null. Multi-line statements read their line break from the
 * editor preferences on each call. The format methods turn numeric type codes into names through
 * getDataTypeStr and clear length and scale for types outside the inherited length and scale sets
 * before passing the info to the superclass. openCatalog runs DATABASE or CLOSE DATABASE on the
 * connection and updates superclass state only after that succeeds.
 */
package com.lorletec.dtsql.db.sub;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.CatalogInfo;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.sql.objs.ConstraintInfo;
import com.lorletec.dtsql.sql.objs.ConstraintKeyInfo;
import com.lorletec.dtsql.sql.objs.IndexColumnInfo;
import com.lorletec.dtsql.sql.objs.IndexInfo;
import com.lorletec.dtsql.sql.objs.ProcedureInfo;
import com.lorletec.dtsql.sql.objs.ProcedureParamInfo;
import com.lorletec.dtsql.sql.objs.SchemaInfo;
import com.lorletec.dtsql.sql.objs.SequenceInfo;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.sql.objs.TriggerInfo;
import com.lorletec.dtsql.util.Tools;

import java.sql.Connection;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Vector;

/**
 * Informix Sub : Data
 */
public class InformixSubData extends DBSubData {

    //==========================================================================
    //  Create & Drop
    //==========================================================================

    @Override
    public String createCatalogSQL(final CatalogInfo info) {
        // Without a catalog name there is nothing to create, so the empty string is returned.
        if (info == null || info.getTableCatalog() == null) {
            return "";
        }
        // The name is wrapped in double quotes, so a catalog sales gives CREATE DATABASE "sales".
        return new StringBuffer()
            .append("CREATE DATABASE \"")
            .append(info.getTableCatalog())
            .append("\"").toString();
    }

    @Override
    public String renameCatalogSQL(final CatalogInfo oldInfo, final CatalogInfo newInfo) {
        // Catalog renames are not generated; the empty string tells the caller there is nothing to
        // run.
        return "";
    }

    @Override
    public String dropCatalogSQL(final CatalogInfo info) {
        // Same guard as createCatalogSQL: a missing catalog name yields "".
        if (info == null || info.getTableCatalog() == null) {
            return "";
        }
	    // Three statements, each separated by the editor line break: select the database by its
	    // bare name, close it, then drop it by its double-quoted name. The first two end in ";"
	    // and the last has no terminator.
	    return new StringBuffer()
		    .append("DATABASE ")
		    .append(info.getTableCatalog())
		    .append(";")
		    .append(Preferences.getEditorOptions().getLineBreakAsString())
		    .append("CLOSE DATABASE;")
		    .append(Preferences.getEditorOptions().getLineBreakAsString())
		    .append("DROP DATABASE \"")
		    .append(info.getTableCatalog())
		    .append("\"").toString();
    }

    @Override
    public String createSchemaSQL(final SchemaInfo info) {
        // Schema create, rename and drop all return "", so no schema DDL is produced for this
        // database.
        return "";
    }

    @Override
    public String renameSchemaSQL(final SchemaInfo oldInfo, final SchemaInfo newInfo) {
        return "";
    }

    @Override
    public String dropSchemaSQL(final SchemaInfo info) {
        return "";
    }

    //==========================================================================
    //  Columns
    //==========================================================================

    @Override
    public String addColumnSQL(ColumnInfo info, Vector<String> typeQuotaVec) {
        // The line break is read once, so every line of this statement uses the same separator.
        final String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
        // getName holds the table name and getColumnName the column name; the table part goes
        // through Tools.addSchema together with the schema. info has no null guard here, so
        // callers must pass a non-null column.
        StringBuffer buffer     = new StringBuffer()
            .append("ALTER TABLE").append(LINE_BREAK)
            .append("    ").append(Tools.addSchema(info.getTableSchema(), info.getName())).append(LINE_BREAK)
            .append("ADD").append(LINE_BREAK)
            .append("    ").append(info.getColumnName()).append(" ").append(info.getTypeName());
            // Precision and scale are written only when positive: len 10 with scale 2 gives
            // "(10,2)", len 10 with scale 0 gives "(10)", and len 0 writes no parentheses at all.
            if (info.getNumericLen() > 0) {
                buffer.append("(").append(info.getNumericLen());
                if (info.getNumericScale() > 0) {
                    buffer.append(",").append(info.getNumericScale());
                }
                buffer.append(")");
            }
            // A null or whitespace-only default is left out. A non-blank default is trimmed and
            // wrapped in single quotes when its type name is in typeQuotaVec, so a varchar default
            // abc becomes DEFAULT 'abc'. typeQuotaVec must therefore be non-null whenever a
            // default is present.
            if (info.getDefaultValue() != null && info.getDefaultValue().trim().length() > 0) {
                buffer.append(" DEFAULT ");
                if (typeQuotaVec.contains(info.getTypeName())) {
                    buffer.append("'");
                }
                buffer.append(info.getDefaultValue().trim());
                if (typeQuotaVec.contains(info.getTypeName())) {
                    buffer.append("'");
                }
            }
            // Nullable columns get no clause; only a non-nullable column adds NOT NULL.
            if (!info.getNullable()) {
                buffer.append(" NOT NULL");
            }
        return buffer.toString();
    }

    @Override
    public String alterColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo) {
        // Both infos, the table name and both column names are required; if any is missing the
        // result is "".
        if (oldInfo == null || newInfo == null || oldInfo.getName() == null || oldInfo.getColumnName() == null || newInfo.getColumnName() == null) {
            return "";
        }
        final String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
        // MODIFY keeps the old column name and applies only the new type, precision and scale. The
        // new name, default and nullability are not written; renames go through renameColumnSQL
        // instead.
        StringBuffer buffer     = new StringBuffer()
            .append("ALTER TABLE").append(LINE_BREAK)
            .append("    ").append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName())).append(LINE_BREAK)
            .append("MODIFY").append(LINE_BREAK)
            .append("    (").append(oldInfo.getColumnName()).append("  ").append(newInfo.getTypeName());
            // Example: new type decimal with len 12 and scale 4 gives "(col  decimal ( 12, 4 )  )
            // ". With len 12 and scale 0 the text is "( 12 )", and with len 0 no size is written.
            if (newInfo.getNumericLen() > 0) {
                buffer.append(" ( ").append(newInfo.getNumericLen());
                if (newInfo.getNumericScale() > 0) {
                    buffer.append(", ").append(newInfo.getNumericScale());
                }
                buffer.append(" ) ");
            }
            // Closes the parenthesis opened before the column name. It is written whether or not a
            // size was added.
            buffer.append(" ) ");
        return buffer.toString();
    }

    @Override
    public String renameColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo) {
        // Same guard as alterColumnSQL: both infos, the table name and both column names must be
        // present.
        if (oldInfo == null || newInfo == null || oldInfo.getName() == null || oldInfo.getColumnName() == null || newInfo.getColumnName() == null) {
            return "";
        }
        final String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
        // The table name goes where other builders pass the schema, so the old column is qualified
        // by its table. The new column name is written bare.
        return new StringBuffer()
            .append("RENAME COLUMN ").append(LINE_BREAK)
            .append("    ").append(Tools.addSchema(oldInfo.getName(), oldInfo.getColumnName())).append(LINE_BREAK)
            .append("TO ").append(LINE_BREAK)
            .append("    ").append(newInfo.getColumnName()).toString();
    }

    @Override
    public String dropColumnSQL(ColumnInfo info) {
        // Only info itself is checked; its table and column names are used as they are.
        if (info == null) {
            return "";
        }
        return new StringBuffer()
            .append("ALTER TABLE ")
            .append(Tools.addSchema(info.getTableSchema(), info.getName()))
            .append(" DROP ")
            .append(info.getColumnName()).toString();
    }

    //==========================================================================
    //  Table
    //==========================================================================

    @Override
    public String createTableSQL(final TableInfo tbInfo) {
        // Returns "" when there is no column list or when the quoted-type list from
        // getDataTypesWithQuota is null. getConstraintsInfo is read without a null check, so it
        // must return a list, which may be empty.
        if (tbInfo == null || tbInfo.getColumnsInfo() == null || getDataTypesWithQuota() == null) {
            return "";
        }
        // First pass sorts the constraints by type, ignoring case. Only one primary key is kept,
        // so with several the last one wins. Types other than these three, such as Check, are left
        // out of CREATE TABLE.
        ConstraintInfo primaryKey   = null;
        Vector<ConstraintInfo> foreignVec   = new Vector<ConstraintInfo>();
        Vector<ConstraintInfo> uniqueVec    = new Vector<ConstraintInfo>();
        for (int i = 0; i<tbInfo.getConstraintsInfo().size(); i++) {
            if (tbInfo.getConstraintsInfo().get(i) != null) {
                if ("Primary Key".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).getConstraintType())) {
                    primaryKey  = tbInfo.getConstraintsInfo().get(i);
                }
                if ("Foreign Key".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).getConstraintType())) {
                    foreignVec.add(tbInfo.getConstraintsInfo().get(i));
                }
                if ("Unique".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).getConstraintType())) {
                    uniqueVec.add(tbInfo.getConstraintsInfo().get(i));
                }
            }
        }
        StringBuffer buffer         = new StringBuffer();
        final String LINE_BREAK     = Preferences.getEditorOptions().getLineBreakAsString();
        // Table Name
        buffer.append("CREATE TABLE ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName()))
        // Columns - Loop
              .append(" ( ").append(LINE_BREAK);
        // Each column becomes one line of the form "  name type[ ( size ) ][ DEFAULT x][ NOT
        // NULL]", followed by a separator chosen below.
        ColumnInfo colInfo  = null;
        String defaultValue = null;
        for (int i = 0; i<tbInfo.getColumnsInfo().size(); i++) {
            colInfo     = tbInfo.getColumnsInfo().elementAt(i);
            buffer.append("  ").append(colInfo.getColumnName()).append(" ").append(colInfo.getTypeName());
            // A max length takes precedence. A precision is written with its scale, e.g. len 10
            // and scale 2 give "( 10, 2 )" and len 10 with scale 0 gives "( 10, 0 )", as a
            // decimal with a precision alone is a floating decimal.
            if (colInfo.getMaxLength() > 0) {
                buffer.append(" ( ").append(colInfo.getMaxLength()).append(" ) ");
            } else if (colInfo.getNumericLen() > 0 && colInfo.getNumericScale() >= 0) {
                buffer.append(" ( ").append(colInfo.getNumericLen()).append(", ").append(colInfo.getNumericScale()).append(" ) ");
            }
            // Default
            defaultValue    = getDefaultValue(colInfo.getDefaultValue(), colInfo.getTypeName());
            // The default comes from the inherited getDefaultValue, given the raw default and the
            // type name, and is appended as returned. A null or blank result leaves DEFAULT out.
            if (defaultValue != null && defaultValue.trim().length() > 0) {
                buffer.append(" DEFAULT ").append(defaultValue);
            }
            // Nullable
            if (!colInfo.getNullable()) {
                buffer.append(" NOT NULL");
            }
            // Continue : , 
            if (i == tbInfo.getColumnsInfo().size() - 1) {
                // The last column gets only a line break when no table-level clause follows.
                // Otherwise it gets a comma and an extra blank line, which sets the constraint
                // clauses apart from the columns.
                if (primaryKey == null && uniqueVec.size() == 0 && foreignVec.size() == 0) {
                    buffer.append(LINE_BREAK);
                } else {
                    buffer.append(", ").append(LINE_BREAK)
                          .append(LINE_BREAK);
                }
            } else {
                buffer.append(", ").append(LINE_BREAK);
            }
        }
        // Primary Key
        if (primaryKey != null) {
            // Primary key columns are listed in key order. The trailing comma is written only when
            // foreign key or unique clauses follow.
            buffer.append("  PRIMARY KEY ( ");
            for (int i = 0; i<primaryKey.getConstraintKeyVec().size(); i++) {
                if (i > 0) {
                    buffer.append(", ");
                }
                buffer.append(primaryKey.getConstraintKeyVec().elementAt(i).getColumnName());
            }
            if (uniqueVec.size() == 0 && foreignVec.size() == 0) {
                buffer.append(" ) ").append(LINE_BREAK);
            } else {
                buffer.append(" ), ").append(LINE_BREAK);
            }
        }
        // Foreign Key
        if (foreignVec.size() > 0) {
            // Foreign keys with no key list are skipped. The referenced table comes from the first
            // key. Local and referenced column lists are built side by side in forBuf and refBuf,
            // so the k-th local column pairs with the k-th referenced column. Example: keys a->x
            // and b->y against table t give "FOREIGN KEY ( a, b ) REFERENCES t ( x, y )".
            ConstraintInfo info  = null;
            ConstraintKeyInfo keyInfo = null;
            for (int i = 0; i<foreignVec.size(); i++) {
                info    = foreignVec.elementAt(i);
                if (info == null || info.getConstraintKeyVec() == null || info.getConstraintKeyVec().size() == 0) {
                    continue;
                }
                keyInfo = info.getConstraintKeyVec().elementAt(0);
                StringBuffer forBuf = new StringBuffer().append("  FOREIGN KEY ( ");
                StringBuffer refBuf = new StringBuffer().append(" REFERENCES ").append(Tools.addSchema(keyInfo.getReferenceSchema(), keyInfo.getReferenceTable())).append(" ( ");
                // firstOne stays true until a non-null key has been written, so null keys never
                // cause a leading comma.
                boolean firstOne = true;
                for (int k = 0; k<info.getConstraintKeyVec().size(); k++) {
                    keyInfo = info.getConstraintKeyVec().elementAt(k);
                    if (keyInfo != null) {
                        if (!firstOne) {
                            forBuf.append(", ");
                            refBuf.append(", ");
                        }
                        forBuf.append(keyInfo.getColumnName());
                        refBuf.append(keyInfo.getReferenceColName());
                        firstOne = false;
                    }
                }
                // No comma follows a foreign key clause only when it is the last one in foreignVec
                // and no unique clauses come after it.
                if (i == foreignVec.size() - 1 && uniqueVec.size() == 0) {
                    buffer.append(forBuf).append(" ) ").append(refBuf).append(" ) ").append(LINE_BREAK);
                } else {
                    buffer.append(forBuf).append(" ) ").append(refBuf).append(" ), ").append(LINE_BREAK);
                }
            }
        }
        // Unique
        if (uniqueVec.size() > 0) {
            // Each unique constraint with a non-empty key list becomes "UNIQUE ( a,b )". Here
            // columns are joined by "," with no space.
            for (int i = 0; i<uniqueVec.size(); i++) {
                if (uniqueVec.elementAt(i).getConstraintKeyVec() != null && uniqueVec.elementAt(i).getConstraintKeyVec().size() != 0) {
                    buffer.append("  UNIQUE ( ");
                    for (int k = 0; k<uniqueVec.elementAt(i).getConstraintKeyVec().size(); k++) {
                        if (k > 0) {
                            buffer.append(",");
                        }
                        buffer.append(uniqueVec.elementAt(i).getConstraintKeyVec().elementAt(k).getColumnName());
                    }
                    // Whether a comma follows depends on the constraint's position in uniqueVec.
                    if (i == uniqueVec.size() - 1) {
                        buffer.append(" ) ").append(LINE_BREAK);
                    } else {
                        buffer.append(" ), ").append(LINE_BREAK);
                    }
                }
            }
        }
        // Closes the parenthesis opened after the table name.
        buffer.append(")");
        return buffer.toString();
    }

    @Override
    public String renameTableSQL(TableInfo oldInfo, TableInfo newInfo) {
        // The old name is qualified with its schema and the new name is written bare.
        if (oldInfo == null || newInfo == null) {
            return "";
        }
        return new StringBuffer()
            .append("RENAME TABLE ")
            .append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName()))
            .append(" TO ")
            .append(newInfo.getName()).toString();
    }

    @Override
    public String truncateTableSQL(final TableInfo tbInfo) {
        // A null table yields "". Otherwise the result is TRUNCATE plus the schema-qualified name.
        if (tbInfo == null) {
            return "";
        }
        return new StringBuilder("TRUNCATE ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName())).toString();
    }

    @Override
    public String dropTableSQL(final TableInfo info) {
        // A null table yields ""; otherwise DROP TABLE with the schema-qualified name.
        if (info == null) {
            return "";
        }
        return new StringBuilder("DROP TABLE ").append(Tools.addSchema(info.getTableSchema(), info.getName())).toString();
    }

    //==========================================================================
    //  View
    //==========================================================================

    @Override
    public String createViewSQL(final TableInfo tbInfo) {
        // A null view yields "".
        if (tbInfo == null) {
            return "";
        }
        // For an existing view the stored definition is returned as it is, with no CREATE VIEW
        // prefix. A new view has its definition appended after AS, so that definition must be the
        // query text alone.
        if (tbInfo.isOld()) {
            return tbInfo.getViewDefinition();
        }
        StringBuffer buffer = new StringBuffer()
            .append("CREATE VIEW ")
            .append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName()))
            .append(" AS ")
            .append(tbInfo.getViewDefinition());
        return buffer.toString();
    }

    @Override
    public String renameViewSQL(TableInfo oldInfo, TableInfo newInfo) {
        // View renames are not generated and return "".
        return "";
    }

    @Override
    public String dropViewSQL(final TableInfo tbInfo) {
        // A null view yields ""; otherwise DROP VIEW with the schema-qualified name.
        if (tbInfo == null) {
            return "";
        }
        return new StringBuilder("DROP VIEW ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName())).toString();
    }

    //==========================================================================
    //  Index
    //==========================================================================

    @Override
    public String createIndexSQL(IndexInfo indexInfo) {
        // An index needs at least one column entry. getIdxColumnVec must be non-null, since its
        // size is read directly.
        if (indexInfo == null || indexInfo.getIdxColumnVec().size() == 0) {
            return "";
        }
        final String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
        StringBuffer buffer     = new StringBuffer();
        buffer.append("CREATE ");
        // Uniqueness is read from the first column entry alone. If that entry is null or
        // non-unique, UNIQUE is left out.
        if ((indexInfo.getIdxColumnVec().get(0)) != null && !indexInfo.getIdxColumnVec().get(0).isNonUnique()) {
            buffer.append("UNIQUE ");
        }
        // The index's schema qualifies both the index name and the table name.
        buffer.append("INDEX ").append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getIndexName()))
              .append(LINE_BREAK).append("ON ").append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getName())).append(" ( ");
        boolean firstOne = true;
        // Null column entries are skipped. DESC is written only for an "DESC" order, ignoring
        // case; ascending columns get no keyword. formatIndexColumnInfo is what sets these values
        // to DESC or ASC.
        for (int i = 0; i<indexInfo.getIdxColumnVec().size(); i++) {
            if ((indexInfo.getIdxColumnVec().get(i)) != null) {
                if (!firstOne) {
                    buffer.append(", ");
                }
                buffer.append(indexInfo.getIdxColumnVec().get(i).getColumnName());
                if ("DESC".equalsIgnoreCase(indexInfo.getIdxColumnVec().get(i).getAscOrDesc())) {
                    buffer.append(" ").append("DESC");
                }
                firstOne = false;
            }
        }
        buffer.append(" ) ");
        return buffer.toString();
    }

    @Override
    public String renameIndexSQL(IndexInfo oldInfo, IndexInfo newInfo) {
        // Either info missing yields "". The old index name is qualified with its schema and the
        // new name is written bare.
        if (oldInfo == null || newInfo == null) {
            return "";
        }
        return new StringBuffer().append("RENAME INDEX ").append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getIndexName())).append(" TO ").append(newInfo.getIndexName()).toString();
    }

    @Override
    public String dropIndexSQL(IndexInfo indexInfo) {
        // A missing index name yields "".
        if (indexInfo == null || indexInfo.getIndexName() == null) {
            return "";
        }
        return new StringBuilder("DROP INDEX ").append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getIndexName())).toString();
    }

    //==========================================================================
    //  Trigger
    //==========================================================================

    @Override
    public String createTriggerSQL(final TriggerInfo trigInfo) {
        // A null trigger yields "".
        if (trigInfo == null) {
            return "";
        }
            final String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
        // An existing trigger returns its stored definition as it is, or "" when that definition
        // is null.
        if (trigInfo.isOld()) {
            return trigInfo.getDefinition() == null ? "" : trigInfo.getDefinition();
        }
        // Events are joined with " OR ", so [INSERT, UPDATE] gives "INSERT OR UPDATE". The
        // orientation follows FOR EACH, and the trigger statement is placed in parentheses after a
        // blank line.
        StringBuffer buffer     = new StringBuffer()
            .append("CREATE TRIGGER ").append(Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getTriggerName())).append(LINE_BREAK)
            .append("    ").append(" ");
            for (int i = 0; i<trigInfo.getEvents().size(); i++) {
                if (i > 0) {
                    buffer.append(" OR ");
                }
                buffer.append(trigInfo.getEvents().get(i));
            }
            buffer.append(LINE_BREAK)
                  .append("    ON ").append(Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getName())).append(LINE_BREAK)
                  .append("     FOR EACH ").append(trigInfo.getOrientation()).append(LINE_BREAK)
                  .append(LINE_BREAK)
                  .append("(").append(trigInfo.getStatement()).append(")");
        return buffer.toString();
    }

    @Override
    public String renameTriggerSQL(TriggerInfo oldInfo, TriggerInfo newInfo) {
        // Trigger renames are not generated and return "".
        return "";
    }

    @Override
    public String dropTriggerSQL(final TriggerInfo trigInfo) {
        // A null trigger yields ""; otherwise DROP TRIGGER with the schema-qualified trigger name.
        if (trigInfo == null) {
            return "";
        }
        return new StringBuffer().append("DROP TRIGGER ").append(Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getTriggerName())).toString();
    }

    //==========================================================================
    //  Constraint
    //==========================================================================

    @Override
    public String createConstraintSQL(final ConstraintInfo constrInfo) {
        // A null constraint yields "".
        if (constrInfo == null) {
            return "";
        }
        final String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
        StringBuffer buffer     = new StringBuffer();
        // Types are compared case-sensitively here, unlike the equalsIgnoreCase checks in
        // createTableSQL, so "primary key" in lower case falls through to the final branch and
        // yields "". No constraint name is written after ADD CONSTRAINT. A Check constraint puts
        // its definition in parentheses.
        if ("Check".equals(constrInfo.getConstraintType())) {
            return buffer.append("ALTER TABLE").append(LINE_BREAK).append("    ")
                .append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
                .append("ADD CONSTRAINT").append(LINE_BREAK)
                .append("CHECK  ( ").append(constrInfo.getDefinition()).append(" ) ").toString();
        } else if ("Primary Key".equals(constrInfo.getConstraintType())) {
            // The primary key columns are joined by ", ". The key list and each of its entries
            // must be non-null, since they are read without checks.
            buffer.append("ALTER TABLE").append(LINE_BREAK).append("    ")
                .append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
                .append("ADD CONSTRAINT").append(LINE_BREAK)
                .append("    PRIMARY KEY ( ");
            for (int i = 0; i<constrInfo.getConstraintKeyVec().size(); i++) {
                if (i > 0) {
                    buffer.append(", ");
                }
                buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
            }
            buffer.append(" ) ");
            return buffer.toString();
        } 
         else if ("Foreign Key".equals(constrInfo.getConstraintType())) {
            // A foreign key needs a non-empty key list with a non-null first entry, because the
            // referenced schema and table are taken from that entry.
            if (constrInfo.getConstraintKeyVec().size() == 0 || constrInfo.getConstraintKeyVec().get(0) == null) {
                return "";
            }
            ConstraintKeyInfo keyInfo   = constrInfo.getConstraintKeyVec().get(0);
            buffer.append("ALTER TABLE").append(LINE_BREAK).append("    ")
                .append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
                .append("ADD CONSTRAINT").append(LINE_BREAK)
                .append("    FOREIGN KEY ( ");
            StringBuffer refBuf = new StringBuffer()
                .append("    REFERENCES ").append(Tools.addSchema(keyInfo.getReferenceSchema(), keyInfo.getReferenceTable())).append("(");
            // Local and referenced columns are appended in step. Entry 0 is known to be non-null,
            // so writing the separator whenever i > 0 never leaves a leading comma, and null
            // entries further on are skipped.
            for (int i = 0; i<constrInfo.getConstraintKeyVec().size(); i++) {
                if (constrInfo.getConstraintKeyVec().get(i) != null) {
                    if (i > 0) {
                        buffer.append(", ");
                        refBuf.append(", ");
                    }
                    buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
                    refBuf.append(constrInfo.getConstraintKeyVec().get(i).getReferenceColName());
                }
            }
            buffer.append(" ) ").append(LINE_BREAK).append(refBuf).append(" ) ");
            return buffer.toString();
        }
         else if ("Unique".equals(constrInfo.getConstraintType())) {
            // A unique constraint needs a non-empty key list with a non-null first entry;
            // otherwise the result is "".
            if (constrInfo.getConstraintKeyVec().size() == 0 || constrInfo.getConstraintKeyVec().get(0) == null) {
                return "";
            }
            buffer.append("ALTER TABLE").append(LINE_BREAK).append("    ")
                .append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
                .append("ADD CONSTRAINT ").append(LINE_BREAK)
                .append("    UNIQUE ( ");
            for (int i = 0; i<constrInfo.getConstraintKeyVec().size(); i++) {
                if (i > 0) {
                    buffer.append(", ");
                }
                buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
            }
            buffer.append(" ) ");
            return buffer.toString();
        } 
         else {
            // Any other constraint type produces no SQL.
            return "";
        }
    }

    @Override
    public String renameConstraintSQL(ConstraintInfo oldInfo, ConstraintInfo newInfo) {
        // Constraint renames are not generated and return "".
        return "";
    }

    @Override
    public String dropConstraintSQL(final ConstraintInfo constrInfo) {
        if (constrInfo == null) {
            return "";
        }
        final String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
        // The constraint name is passed to addSchema with a null schema, so only the table carries
        // a schema. The statement ends with a line break.
        return new StringBuffer().append("ALTER TABLE").append(LINE_BREAK).append("    ")
            .append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
            .append("DROP CONSTRAINT").append(LINE_BREAK)
            .append("    ").append(Tools.addSchema(null, constrInfo.getConstraintName())).append(LINE_BREAK).toString();
    }

    //==========================================================================
    //  Procedures
    //==========================================================================

    @Override
    public String createProcedureSQL(final ProcedureInfo procInfo) {
        // A null procedure yields "".
        if (procInfo == null) {
            return "";
        }
	    final String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
        // An existing routine returns its stored text as it is.
        if (procInfo.isOld()) {
            return procInfo.getText();
        }
        StringBuffer buffer     = new StringBuffer();
	    // isProcedure selects the PROCEDURE or FUNCTION keyword here, for the parameter format and
	    // for the sample body below.
	    if (procInfo.isProcedure()) {
            buffer.append("CREATE PROCEDURE ");
        } else {
            buffer.append("CREATE FUNCTION ");
        }
	    buffer.append(Tools.addSchema(procInfo.getTableSchema(), procInfo.getName())).append(LINE_BREAK)
              .append("    ( ");
	    // count tracks the parameters actually written, apart from i, so skipped null parameters
	    // never leave a stray comma.
	    int count = 0;
        for (int i = 0; i < procInfo.getParamsInfo().size(); i++) {
            if ((procInfo.getParamsInfo().get(i)) != null) {
	            if (count++ > 0) {
		            buffer.append(", ");
	            }
	            // Only procedures put the parameter mode from getParamType before each name. For
	            // example, mode IN, name p1 and type int with length 10 give "IN p1 int ( 10 ) ".
	            // Functions write the name and type only.
	            if (procInfo.isProcedure()) {
		            buffer.append(procInfo.getParamsInfo().get(i).getParamType()).append(" ");
	            }
                buffer.append(procInfo.getParamsInfo().get(i).getParamName()).append(" ").append(
			            procInfo.getParamsInfo().get(i).getTypeName());
                // A length is written only when positive, and scale is never written for
                // parameters.
                if (procInfo.getParamsInfo().get(i).getNumLength() > 0) {
                    buffer.append(" ( ").append(procInfo.getParamsInfo().get(i).getNumLength()).append(" ) ");
                }
            }
        }
        buffer.append(" ) ").append(LINE_BREAK);

	    // The procedure body is a fixed sample that declares a1, counts SYSTABLES into it and ends
	    // with END PROCEDURE; it is meant to be edited.
	    if (procInfo.isProcedure()) {
		    buffer
			    .append("        DEFINE a1 INTEGER;").append(LINE_BREAK)
			    .append(LINE_BREAK)
			    .append("        -- Procedure Body : reads data").append(LINE_BREAK)
			    .append("        -- Sample : ").append(LINE_BREAK)
			    .append(LINE_BREAK)
			    .append("        SELECT COUNT(*) INTO a1 FROM SYSTABLES; ").append(LINE_BREAK)
			    .append("    END PROCEDURE;").append(LINE_BREAK);
	    } else {
		    // A function also gets a RETURNS line from getRetValue and a sample body that fills
		    // num and str, with the matching RETURN lines commented out, ending with END FUNCTION.
		    buffer
			    .append("    RETURNS ").append(procInfo.getRetValue()).append(LINE_BREAK)
			    .append("        DEFINE num   INTEGER;").append(LINE_BREAK)
			    .append("        DEFINE str CHAR(32);").append(LINE_BREAK)
			    .append(LINE_BREAK)
			    .append("        -- Function Body : reads data").append(LINE_BREAK)
			    .append("        -- Sample : ").append(LINE_BREAK)
			    .append(LINE_BREAK)
			    .append("        SELECT COUNT(*) INTO num FROM SYSTABLES; ").append(LINE_BREAK)
			    .append("        SELECT OWNER INTO str    FROM SYSTABLES; ").append(LINE_BREAK)
			    .append("        -- RETURN num;        -- (IF RETURNS : BIGINT, INTEGER").append(LINE_BREAK)
			    .append("        -- RETURN str;        -- (IF RETURNS : CHAR,   VARCHAR").append(LINE_BREAK)
			    .append("    END FUNCTION;").append(LINE_BREAK);
	    }
	    return buffer.toString();
    }

    @Override
    public String renameProcedureSQL(ProcedureInfo oldInfo, ProcedureInfo newInfo) {
        // Procedure renames are not generated and return "".
        return "";
    }

    @Override
    public String dropProcedureSQL(ProcedureInfo procInfo) {
        // A null routine yields "".
        if (procInfo == null) {
            return "";
        }
	    // The same isProcedure flag used at creation picks DROP PROCEDURE or DROP FUNCTION, so the
	    // keyword matches the one createProcedureSQL wrote.
	    if (procInfo.isProcedure()) {
		    return new StringBuilder("DROP PROCEDURE ").append(Tools.addSchema(procInfo.getTableSchema(), procInfo.getName())).toString();
	    } else {
		    return new StringBuilder("DROP FUNCTION ").append(Tools.addSchema(procInfo.getTableSchema(), procInfo.getName())).toString();
	    }
    }

    //==========================================================================
    //  Sequence
    //==========================================================================

    @Override
    public String createSequenceSQL(SequenceInfo seqInfo) {
        // A null sequence yields "".
        if (seqInfo == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("CREATE SEQUENCE ").append(Tools.addSchema(seqInfo.getTableSchema(), seqInfo.getName())).append(Preferences.getEditorOptions().getLineBreakAsString());
        // Each numeric option is written on its own line, and only when non-null, so unset options
        // are left to the database.
        if (seqInfo.getIncrement() != null) {
            buffer.append("INCREMENT BY ").append(seqInfo.getIncrement()).append(Preferences.getEditorOptions().getLineBreakAsString());
        }
        if (seqInfo.getMin() != null) {
            buffer.append("MINVALUE ").append(seqInfo.getMin()).append(Preferences.getEditorOptions().getLineBreakAsString());
        }
        if (seqInfo.getMax() != null) {
            buffer.append("MAXVALUE ").append(seqInfo.getMax()).append(Preferences.getEditorOptions().getLineBreakAsString());
        }
        if (seqInfo.getStart() != null) {
            buffer.append("START WITH ").append(seqInfo.getStart()).append(Preferences.getEditorOptions().getLineBreakAsString());
        }
        if (seqInfo.getCache() != null) {
            buffer.append("CACHE ").append(seqInfo.getCache()).append(Preferences.getEditorOptions().getLineBreakAsString());
        }
        // CYCLE and ORDER are always stated. When Tools.parseBoolean gives false, the NO forms are
        // written instead.
        if (Tools.parseBoolean(seqInfo.getCycle())) {
            buffer.append("CYCLE").append(Preferences.getEditorOptions().getLineBreakAsString());
        } else {
            buffer.append("NO CYCLE").append(Preferences.getEditorOptions().getLineBreakAsString());
        }
        if (Tools.parseBoolean(seqInfo.getOrder())) {
            buffer.append("ORDER").append(Preferences.getEditorOptions().getLineBreakAsString());
        } else {
            buffer.append("NO ORDER").append(Preferences.getEditorOptions().getLineBreakAsString());
        }
        return buffer.toString();
    }

    @Override
    public String renameSequenceSQL(SequenceInfo oldInfo, SequenceInfo newInfo) {
        // Sequence renames are not generated and return "".
        return "";
    }

    @Override
    public String dropSequenceSQL(SequenceInfo seqInfo) {
        // A null sequence yields ""; otherwise DROP SEQUENCE with the schema-qualified name.
        if (seqInfo == null) {
            return "";
        }
        return new StringBuilder("DROP SEQUENCE ").append(Tools.addSchema(seqInfo.getTableSchema(), seqInfo.getName())).toString();
    }

    //==========================================================================
    //  Format
    //==========================================================================

    @Override
    public Vector<IndexColumnInfo> formatIndexColumnInfo(IndexColumnInfo info, Session session) {
        // Normalizes one raw index-column row in place and returns it as a one-element vector. A
        // type of "U", in any case, marks the column unique; every other value, including null,
        // marks it non-unique. info must be non-null.
        Vector<IndexColumnInfo> retVec = new Vector<IndexColumnInfo>();
        info.setNonUnique("U".equalsIgnoreCase(info.getType()) ? false : true);
        // "f" or "false" mean descending. Every other value, including null, becomes ASC, which
        // createIndexSQL writes with no keyword.
        if ("f".equalsIgnoreCase(info.getAscOrDesc()) || "false".equalsIgnoreCase(info.getAscOrDesc())) {
            info.setAscOrDesc("DESC");
        } else {
            info.setAscOrDesc("ASC");
        }
        retVec.add(info);
        return retVec;
    }

    @Override
    public Vector<ColumnInfo> formatColumnInfo(Connection con, ColumnInfo info) {
        // A null column yields null instead of a vector.
        if (info == null) {
            return null;
        }
        // The raw nullable flag is inverted in place, so true becomes false. Calling this twice on
        // the same info would flip it back.
        info.setNullable(!info.getNullable());
        // Without a type code there is nothing to convert, so the info goes straight to the
        // superclass, though still with its nullable flag inverted.
        if (info.getTypeName() == null) {
            return super.formatColumnInfo(con, info);
        }
        // The type name holds a numeric code as text and addition2 holds the extended code, both
        // read with 0 passed as the default. The extended code only matters for separating boolean
        // and clob from blob.
        int dataType    = Tools.getInt(info.getTypeName(), 0);
        int extend      = Tools.getInt(info.getAddition2(), 0);
        info.setTypeName(getDataTypeStr(dataType, extend));
        // Names are compared trimmed and in lower case. Types outside the length set lose
        // precision, max length and scale. Types in the length set but not in the scale set keep
        // max length and lose precision and scale.
        if (!getDataTypesWithLen().contains(info.getTypeName().trim().toLowerCase())) {
            info.setNumericLen(0);
            info.setMaxLength(0);
            info.setNumericScale(0);
        } else if ( !getDataTypesWithScale().contains(info.getTypeName().trim().toLowerCase())) {
            info.setNumericLen(0);
            info.setNumericScale(0);
        }
        return super.formatColumnInfo(con, info);
    }

    @Override
    public Vector<ProcedureParamInfo> formatProcedureParam(ProcedureInfo procInfo, ProcedureParamInfo info) {
        Vector<ProcedureParamInfo> retVec = new Vector<ProcedureParamInfo>();
        // A parameter with no type name is returned unchanged. Otherwise it gets the same code
        // conversion and size clearing as formatColumnInfo.
        if (info.getTypeName() != null) {
            int dataType    = Tools.getInt(info.getTypeName(), 0);
            int extend      = Tools.getInt(info.getAddition2(), 0);
            info.setTypeName(getDataTypeStr(dataType, extend));
            
            if (!getDataTypesWithLen().contains(info.getTypeName().trim().toLowerCase())) {
                info.setNumLength(0);
                info.setMaxLength(0);
                info.setNumScale(0);
            } else if ( !getDataTypesWithScale().contains(info.getTypeName().trim().toLowerCase())) { 
                info.setNumLength(0);
                info.setNumScale(0);
            }
        }
        retVec.add(info);
        return retVec;
    }

    @Override
    public String getTableType(String originType, String additionType) {
        // A null type falls back to defaultTableType.
        String tableType = null;
        if (originType != null) {
            // SYNONYM is matched before trimming, ignoring case, and returns the synonym node name
            // at once.
            if ("SYNONYM".equalsIgnoreCase(originType)) {
                return STreeNode.getNodeName(STreeNode.NODE_SYNONYM);
            }
            originType  = originType.trim().toLowerCase();
            // The lookup uses the trimmed lower-case type; a type missing from tableTypeMap leaves
            // tableType null, which ends up as defaultTableType.
            if (tableTypeMap.containsKey(originType)) {
                tableType = tableTypeMap.get(originType);
            }
            // An additional type "r" together with origin type "t" overrides the map result with
            // the system tables node name. For example, origin "T" with addition " R " gives
            // system tables, since both are trimmed and lowercased first.
            if (additionType != null && (additionType = additionType.trim().toLowerCase()).length() > 0) {
                if ("r".equalsIgnoreCase(additionType) && "t".equalsIgnoreCase(originType)) {
                    tableType = STreeNode.getNodeName(STreeNode.NODE_SYSTEM_TABLES);
                }
            }
        }
        return tableType == null ? defaultTableType : tableType;
    }

    @Override
    public boolean openCatalog(Connection con, String catalog, boolean open) {
        // A null connection or catalog returns false and runs nothing.
        if (con == null || catalog == null) {
            return false;
        }
        Statement stmt  = null;
        try {
            // Opening runs "database <catalog>" and closing runs "close database". Any exception
            // is logged and returns false without calling the superclass. The finally block closes
            // the statement whether the call succeeds or not.
            stmt    = con.createStatement();
            if (open) {
                stmt.executeUpdate(new StringBuilder("database ").append(catalog).toString());
            } else { 
                stmt.executeUpdate("close database ");
            }
        } catch (Exception e){
            MessageLogger.logStackTrace(e);
            return false;
        } finally {
            Tools.close(stmt, null);
        }
        // The superclass is told about the open or close only after the statement has succeeded.
        super.openCatalog(con, catalog, open);
        return true;
    }

    @Override
    public boolean enableAutoCommit() {
        // Returns true for this database.
        return true;
    }

    @Override
    public boolean supportSelectCommit() {
        // Returns false for this database.
        return false;
    }

    @Override
    public String getTips(int nodeType) {
        // NODE_TRIGGER gets a sample triggered-action hint; every other type gets "".
        if (nodeType == STreeNode.NODE_TRIGGER) {
            return new StringBuffer()
                .append(Preferences.getEditorOptions().getLineBreakAsString())
                .append("  -- Triggered-action")
                .append(Preferences.getEditorOptions().getLineBreakAsString())
                .append("  -- For example : ")
                .append(Preferences.getEditorOptions().getLineBreakAsString())
                .append("  --     UPDATE TESTTB SET COL1 = COL1 + 1")
                .toString();
        }
        return "";
    }

    //==========================================================================
    //  Data Format
    //==========================================================================

	private HashMap<Integer,String> dataTypes = null;

	private String getDataTypeStr(int dataType, int extend) {
		// Code 9 has no entry, and codes between 18 and 40, between 41 and 52, and above 53 are
		// also absent; all of them fall back to "char".
		if (dataTypes == null) {
			dataTypes = new HashMap<Integer, String>();
			dataTypes.put(0, "char");
			dataTypes.put(1, "smallint");
			dataTypes.put(2, "int");
			dataTypes.put(3, "float");
			dataTypes.put(4, "smallfloat");
			dataTypes.put(5, "decimal");
			dataTypes.put(6, "serial");
			dataTypes.put(7, "date");
			dataTypes.put(8, "money");
			dataTypes.put(10, "datetime");
			dataTypes.put(11, "byte");
			dataTypes.put(12, "text");
			dataTypes.put(13, "varchar");
			dataTypes.put(14, "interval");
			dataTypes.put(15, "nchar");
			dataTypes.put(16, "nvarchar");
			dataTypes.put(17, "int8");
			dataTypes.put(18, "serial8");
			dataTypes.put(40, "lvarchar");
			dataTypes.put(41, "blob");
			dataTypes.put(52, "bigint");
            dataTypes.put(53, "bigserial");
		}
        // Strip the flag offsets (multiples of 256) from the type code
        while ( dataType > 256 ) dataType-=256;
		// Codes that are absent from the map after the offset is stripped, such as 9, fall
		// through and return "char".
		if (dataTypes.containsKey(dataType)) {
			// Code 41 is split by the extended code: 5 gives boolean, 11 gives clob, and any other
			// value returns the mapped name blob.
			if (dataType == 41 && extend == 5) {
				return "boolean";
			} else if (dataType == 41 && extend == 11) {
				return "clob";
			}
			// Example: code 269 loses 256 and becomes 13, which returns varchar. A code that
			// reduces to exactly 256 is not reduced further, is not in the map and so returns
			// char.
			return dataTypes.get(dataType);
		}
		return "char";
	}

}
