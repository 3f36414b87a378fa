/*
 * Builds the SQL text for creating, altering and dropping tables, columns, views, indexes,
 * triggers, constraints and procedures for one database dialect, as an override of DBSubData. Each
 * method reads an info object and returns a String, and most return "" when that object or a
 * required part of it is null. Qualified names come from Tools.addSchema, and multi-line output
 * uses the line break read from the editor preferences at call time. createTableSQL is the most
 * involved: it first sorts the constraints into primary key, foreign key and unique groups, then
 * writes the column lines and then the constraint clauses, and calls removeTrailingComma to tidy
 * the last separator. Existing triggers and procedures flagged old return their stored text, and
 * the rename, schema and sequence methods return "".
 */
package com.lorletec.dtsql.db.sub;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.gui.tree.STreeNode;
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

import java.util.Vector;

/**
 *  This is low level DBData specific for Cache
 */

public class CacheSubData extends DBSubData {

    /**
     * This method creates a multi line SQL expression for adding a column.
     */
    @Override
    public String addColumnSQL(ColumnInfo colInfo, Vector<String> typeQuotaVec) {
        // The separator is read from the preferences on every call, so a change to the editor's
        // line break setting shows up in the next generated statement without any caching here.
        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
        // Lays out "ALTER TABLE", the qualified table, "ADD", then the column name and type, with
        // each part on its own line and a four-space indent; colInfo.getName() supplies the table
        // name and getQuote() the identifier quote.
        StringBuffer buffer = new StringBuffer().append("ALTER TABLE" ).append(LINE_BREAK).
        append("    ").append(Tools.addSchema(colInfo.getTableSchema(), colInfo.getName(),getQuote())).
        append(LINE_BREAK).append("ADD").append(LINE_BREAK).append("    ").append(colInfo.getColumnName()).
        append(" ").append(colInfo.getTypeName());
        // A size is written only for a positive length, and a scale only when both the length and
        // the scale are positive. For example, length 10 with scale 2 gives "(10,2)", length 10
        // with scale 0 gives "(10)", and length 0 gives nothing even if a scale is set.
        if(colInfo.getNumericLen() > 0) {
            buffer.append("(").append(colInfo.getNumericLen());
            if(colInfo.getNumericScale() > 0) {
                buffer.append(",").append(colInfo.getNumericScale());
            }
            buffer.append(")");
        }
        if(!colInfo.getNullable()) {
            buffer.append(" NOT NULL");
        }
        // A default that is null, empty or only whitespace is left out, and a non-blank one is
        // trimmed first. It is wrapped in single quotes only when typeQuotaVec contains the exact
        // type name, so for VARCHAR in that list a default of abc becomes DEFAULT 'abc'.
        if(colInfo.getDefaultValue() != null && colInfo.getDefaultValue().trim().length() > 0) {
            buffer.append(" DEFAULT ");
            // Vector.contains compares with equals, so the type name must match the entry in
            // typeQuotaVec character for character, including case.
            if(typeQuotaVec.contains(colInfo.getTypeName())) {
                buffer.append("'");
            }
            buffer.append(colInfo.getDefaultValue().trim());
            if(typeQuotaVec.contains(colInfo.getTypeName())) {
                buffer.append("'");
            }
        }
        return buffer.toString();
    }

    /**
     * This method creates a multi line SQL expression for altering a column.
     */
    @Override
    public String alterColumnSQL(ColumnInfo oldColInfo, ColumnInfo colInfo) {
        // Returns "" unless both infos exist and the table and column names are set. The old info
        // supplies the table and column being changed, and the new info supplies only the type and
        // size.
        if(oldColInfo == null || colInfo == null || oldColInfo.getName() == null || oldColInfo.getColumnName() == null || colInfo.getColumnName() == null) {
            return "";
        }
        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
        StringBuffer buffer = new StringBuffer().append("ALTER TABLE").append(LINE_BREAK).append("    ").
        append(Tools.addSchema(oldColInfo.getTableSchema(), oldColInfo.getName(),getQuote())).append(LINE_BREAK).
        append("ALTER COLUMN").append(LINE_BREAK).append("    ").append(oldColInfo.getColumnName()).
        append(" ").append(colInfo.getTypeName());
        // Only the type and size are written here. Unlike addColumnSQL, the size is padded with
        // spaces, so length 10 with scale 2 gives " ( 10, 2 ) ".
        if(colInfo.getNumericLen() > 0) {
            buffer.append(" ( ").append(colInfo.getNumericLen());
            if(colInfo.getNumericScale() > 0) {
                buffer.append(", ").append(colInfo.getNumericScale());
            }
            buffer.append(" ) ");
        }
        return buffer.toString();
    }

    /**
     * This method creates a multi line SQL expression for dropping a column.
     */
    @Override
    public String dropColumnSQL(ColumnInfo colInfo) {
        if(colInfo == null) {
            return "";
        }
        // Produces a single-line statement that names the column unquoted and ends with RESTRICT.
        return new StringBuffer().append("ALTER TABLE ").append(Tools.addSchema(colInfo.getTableSchema(),colInfo.getName(),getQuote())).
        append(" DROP COLUMN ").append(colInfo.getColumnName()).append(" RESTRICT ").toString();
    }

    /**
     * Create a SQL with full information about the new table
     */
    @Override
    public String createTableSQL(TableInfo schemaInfo) {

        // getDataTypesWithQuota() must be non-null because the default-value handling below calls
        // contains on it for every column.
        if (schemaInfo == null || schemaInfo.getColumnsInfo() == null || getDataTypesWithQuota() == null) {
            return "";
        }
        // prepare primary key, foreign keys and their details
        ConstraintInfo primaryKey = null;
        Vector<ConstraintInfo> foreignVec = new Vector<ConstraintInfo>();
        Vector<ConstraintInfo> uniqueVec = new Vector<ConstraintInfo>();
        // Sorts the constraints by a case-insensitive match on the type string and skips null
        // entries. If several primary keys are present the last one wins, and a constraint of any
        // other type, such as Check, is not written into the CREATE TABLE. getConstraintsInfo() is
        // dereferenced directly, so the table info must carry a list, even an empty one.
        for(int i=0; i<schemaInfo.getConstraintsInfo().size(); i++) {
            if(schemaInfo.getConstraintsInfo().get(i) == null) {
                continue;
            }
            if("Primary Key".equalsIgnoreCase(schemaInfo.getConstraintsInfo().get(i).getConstraintType())) {
                primaryKey = schemaInfo.getConstraintsInfo().get(i);
            }
            if("Foreign Key".equalsIgnoreCase(schemaInfo.getConstraintsInfo().get(i).getConstraintType())) {
                foreignVec.add(schemaInfo.getConstraintsInfo().get(i));
            }
            if("Unique".equalsIgnoreCase(schemaInfo.getConstraintsInfo().get(i).getConstraintType())) {
                uniqueVec.add(schemaInfo.getConstraintsInfo().get(i));
            }
        }
        StringBuffer buffer = new StringBuffer();
        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
        buffer.append( "CREATE TABLE " ).append(Tools.addSchema(schemaInfo.getTableSchema(),schemaInfo.getName(),getQuote())).append(" ( ").append(LINE_BREAK);
        ColumnInfo colInfo = null;
        // Each column becomes one line: two spaces of indent, name, type, optional size, optional
        // NOT NULL and optional DEFAULT, followed by the separator chosen below.
        for (int i=0; i<schemaInfo.getColumnsInfo().size(); i++) {
            colInfo = (schemaInfo.getColumnsInfo()).elementAt(i);
            buffer.append("  ").append(colInfo.getColumnName()).append(" ").append(colInfo.getTypeName());
            // maxLength takes precedence. A numeric length is written with the scale only when
            // the scale is positive, so a column with length 10 and scale 0 gets "( 10 )", as in
            // addColumnSQL.
            if(colInfo.getMaxLength() > 0) {
                buffer.append(" ( ").append(colInfo.getMaxLength()).append(" ) ");
            } else if(colInfo.getNumericLen() > 0) {
                buffer.append(" ( ").append(colInfo.getNumericLen());
                if(colInfo.getNumericScale() > 0) buffer.append(", ").append(colInfo.getNumericScale());
                buffer.append(" ) ");
            }
            if(!colInfo.getNullable()) {
                buffer.append(" NOT NULL");
            }
            // Adding this check for removing any incorrectly inserted quotation in the old tables
            if (schemaInfo.isOld() && getDataTypesWithQuota().contains(colInfo.getTypeName()) &&
                colInfo.getDefaultValue() != null && colInfo.getDefaultValue().startsWith("\"") && colInfo.getDefaultValue().endsWith("\"")) {
                    // Strips exactly one leading and one trailing double quote, so "\"abc\""
                    // becomes "abc". It writes the result back with setDefaultValue, so the
                    // caller's ColumnInfo is changed as well as the generated text.
                    colInfo.setDefaultValue(colInfo.getDefaultValue().substring(1,colInfo.getDefaultValue().length() - 1));
            }
            // add single quotation for date or char type...
            String defaultValue = getDefaultValue(colInfo.getDefaultValue(), colInfo.getTypeName());

            // The value returned by getDefaultValue is written only when it is non-blank, so a
            // column without a default gets no DEFAULT keyword.
            if(defaultValue != null && defaultValue.trim().length() > 0) {
                buffer.append(" DEFAULT ").append(defaultValue);
            }
            // Every column but the last ends with ", " and a line break. The last one ends with a
            // bare line break when no constraint clause follows, or with ", " and a blank line
            // when one does. For example, with columns A and B and a primary key, A ends ", \n"
            // and B ends ", \n\n" before "PRIMARY KEY".
            if(i == schemaInfo.getColumnsInfo().size() -1) {
                if(primaryKey == null && uniqueVec.size() == 0 && foreignVec.size() == 0) {
                    buffer.append(LINE_BREAK);
                } else {
                    buffer.append(", ").append(LINE_BREAK).append(LINE_BREAK);
                }
            } else {
                buffer.append(", ").append(LINE_BREAK);
            }
        }
        // Primary key columns are joined with ", " in key order. The clause ends with " ), " when
        // a foreign key or unique clause is to follow, and with " ) " otherwise.
        if(primaryKey != null) {
            buffer.append("  PRIMARY KEY ( ");
            for(int i=0; i<primaryKey.getConstraintKeyVec().size(); i++) {
                if(i > 0) {
                    buffer.append(", ");
                }
                buffer.append(primaryKey.getConstraintKeyVec().elementAt(i).getColumnName());
            }
            if(uniqueVec.size() == 0 && foreignVec.size() == 0) {
                buffer.append(" ) ").append(LINE_BREAK);
            } else {
                buffer.append(" ), ").append(LINE_BREAK);
            }
        }
        if(foreignVec.size() > 0) {
            ConstraintInfo info = null;
            ConstraintKeyInfo keyInfo = null;
            for(int i=0; i<foreignVec.size(); i++) {
                info = foreignVec.elementAt(i);
                // Foreign keys that are null or have no key columns are skipped. The referenced
                // schema and table are taken from the first key only, so every key of one
                // constraint is read as pointing at that same table.
                if(info == null || info.getConstraintKeyVec() == null || info.getConstraintKeyVec().size() == 0) {
                    continue;
                }
                keyInfo = info.getConstraintKeyVec().elementAt(0);
                StringBuffer forBuf = new StringBuffer().append("  FOREIGN KEY ( ");
                StringBuffer refBuf = new StringBuffer().append( " REFERENCES ").append(Tools.addSchema(keyInfo.getReferenceSchema(),keyInfo.getReferenceTable(),getQuote())).append(" ( ");
                boolean firstOne = true;
                // Null keys are skipped, and firstOne places the commas only between written keys,
                // even when the first key is null. Local and referenced columns are appended in
                // the same order, so keys A->X and B->Y give "FOREIGN KEY ( A, B )  REFERENCES t (
                // X, Y )".
                for(int k=0; k<info.getConstraintKeyVec().size(); k++) {
                    keyInfo = info.getConstraintKeyVec().elementAt(k);
                    if(keyInfo != null) {
                        if(!firstOne) {
                            forBuf.append(", ");
                            refBuf.append(", ");
                        }
                        forBuf.append(keyInfo.getColumnName());
                        refBuf.append(keyInfo.getReferenceColName());
                        firstOne = false;
                    }
                }

                // A foreign key gets the closing form only when it is last in foreignVec and no
                // UNIQUE clause follows. If the last entries are skipped as null or keyless, the
                // trailing comma of the clause written before them is removed at the end.
                if(i == foreignVec.size() -1 && uniqueVec.size() == 0) {
                    buffer.append(forBuf).append(" ) ").append(refBuf).append(" ) ").append(LINE_BREAK);
                } else {
                    buffer.append(forBuf).append(" ) ").append(refBuf).append(" ), ").append(LINE_BREAK);
                }
            }
        }

        if(uniqueVec.size() > 0) {
            for(int i=0; i<uniqueVec.size(); i++) {
                // Unique constraints without key columns are skipped. The columns of a unique
                // constraint are joined with "," and no space, unlike the primary key list.
                if(uniqueVec.elementAt(i).getConstraintKeyVec() == null || uniqueVec.elementAt(i).getConstraintKeyVec().size() == 0) {
                    continue;
                }
                buffer.append("  UNIQUE ( ");
                for(int k=0; k<uniqueVec.elementAt(i).getConstraintKeyVec().size(); k++) {
                    if(k > 0) {
                        buffer.append(",");
                    }
                    buffer.append(uniqueVec.elementAt(i).getConstraintKeyVec().elementAt(k).getColumnName());
                }
                // The closing form is chosen by position in uniqueVec. If a skipped empty
                // constraint is at the end, the trailing comma is removed at the end.
                if(i == uniqueVec.size() - 1) {
                    buffer.append(" ) ").append(LINE_BREAK);
                } else {
                    buffer.append(" ), ").append(LINE_BREAK);
                }
            }
        }
        // Runs only when at least one constraint group was non-empty, because only then can a
        // comma be left dangling. This happens when the last clause in position was skipped, or
        // when every constraint was skipped and the last column line still ends in ", ".
        if(primaryKey != null || uniqueVec.size() > 0 || foreignVec.size() > 0) {
            removeTrailingComma(buffer);
        }
        // End of CREATE TABLE
        buffer.append(")");
        // Apart from the tidied comma, the buffer keeps all its whitespace, so the closing ")"
        // follows the final line break on a line of its own.
        return buffer.toString();
    }

    /**
     * Walks back over trailing whitespace and deletes a single comma if that is the last visible
     * character, leaving the whitespace after it in place. For example, "  A INT, \n\n" becomes "
     * A INT \n\n". An empty or all-whitespace buffer, or one ending in any other character, is
     * left unchanged.
     */
    private static void removeTrailingComma(StringBuffer buffer) {
        int end = buffer.length();
        while(end > 0 && Character.isWhitespace(buffer.charAt(end - 1))) {
            end--;
        }
        if(end > 0 && buffer.charAt(end - 1) == ',') {
            buffer.deleteCharAt(end - 1);
        }
    }

    /**
     * This method creates a SQL expression for removing all rows of a table.
     */
    @Override
    public String truncateTableSQL(TableInfo tableInfo) {
        // The rows are removed with an unconditional DELETE FROM on the qualified table rather
        // than a TRUNCATE statement.
        if(tableInfo == null) {
            return "";
        }
        return new StringBuilder().
        append("DELETE FROM ").append(Tools.addSchema(tableInfo.getTableSchema(),tableInfo.getName(),getQuote())).toString();
    }

    /**
     * This method creates a multi line SQL expression for dropping table.
     */
    @Override
    public String dropTableSQL(TableInfo tableInfo) {
        if(tableInfo == null) {
            return "";
        }
        return new StringBuilder().
        append("DROP TABLE ").append(Tools.addSchema(tableInfo.getTableSchema(),tableInfo.getName(),getQuote())).toString();
    }

    /**
     * This method creates a multi line SQL expression for creating view.
     */
    @Override
    public String createViewSQL(TableInfo viewInfo) {
        if(viewInfo == null) {
            return "";
        }
        // The view definition is appended after AS exactly as stored in the info object, with no
        // line break or parsing.
        StringBuffer buffer = new StringBuffer().append("CREATE VIEW ").
        append(Tools.addSchema(viewInfo.getTableSchema(),viewInfo.getName(), getQuote())).
        append(" AS ").append(viewInfo.getViewDefinition());
        return buffer.toString();
    }

    /**
     * This method creates a multi line SQL expression for dropping view.
     */
    @Override
    public String dropViewSQL(TableInfo viewInfo) {
        if(viewInfo == null) {
            return "";
        }
        return new StringBuilder().
        append("DROP VIEW ").
        append(Tools.addSchema(viewInfo.getTableSchema(),viewInfo.getName(),getQuote())).toString();
    }

    /**
     * This method creates a multi line SQL expression for creating index.
     */
    @Override
    public String createIndexSQL(IndexInfo indexInfo) {
        // Returns "" for a null index or one with no columns, and getIdxColumnVec() must therefore
        // be non-null. UNIQUE is decided only from the first column entry, so a null first entry
        // yields a non-unique index.
        if(indexInfo == null || indexInfo.getIdxColumnVec().size() == 0) {
            return "";
        }
        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
        StringBuffer buffer = new StringBuffer();
        buffer.append("CREATE ");
        if(indexInfo.getIdxColumnVec().get(0) != null && !indexInfo.getIdxColumnVec().get(0).isNonUnique()) {
            buffer.append("UNIQUE ");
        }
        // Both the index name and the table name go through the two-argument addSchema overload
        // here, while most other methods in this class pass getQuote() as well.
        buffer.append("INDEX ").append(Tools.addSchema(indexInfo.getTableSchema(),indexInfo.getIndexName())).append(LINE_BREAK)
        .append("ON ").append(Tools.addSchema(indexInfo.getTableSchema(),indexInfo.getName())).append(" ( ");
        boolean firstOne = true;
        // Null column entries are skipped, and firstOne keeps the commas between written columns
        // only. Only DESC is written explicitly, so columns A (ascending) and B (descending) give
        // "( A, B DESC )".
        for(int i=0; i<indexInfo.getIdxColumnVec().size(); i++) {
            if(indexInfo.getIdxColumnVec().get(i) != null) {
                if(!firstOne) {
                    buffer.append(", ");
                }
                buffer.append(indexInfo.getIdxColumnVec().get(i).getColumnName());
                if("DESC".equalsIgnoreCase(indexInfo.getIdxColumnVec().get(i).getAscOrDesc())){
                    buffer.append(" ").append("DESC");
                }
                firstOne = false;
            }
        }
        buffer.append(" ) ");
        return buffer.toString();
    }

    /**
     * This method creates a multi line SQL expression for dropping index.
     */
    @Override
    public String dropIndexSQL(IndexInfo indexInfo) {
        // The index name is required, and the table is named after "ON TABLE", both qualified with
        // the table's schema.
        if(indexInfo == null || indexInfo.getIndexName() == null) {
            return "";
        }
        return new StringBuilder().
        append("DROP INDEX ").
        append(Tools.addSchema(indexInfo.getTableSchema(),indexInfo.getIndexName(),getQuote())).
        append(" ON TABLE ").
        append(Tools.addSchema(indexInfo.getTableSchema(),indexInfo.getName(),getQuote())).
        toString();
    }

    /**
     * This method creates a multi line SQL expression for creating trigger.
     */
    @Override
    public String createTriggerSQL(TriggerInfo triggerInfo) {
        if(triggerInfo == null) {
            return "";
        }
        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
        // return the stored definition for existing triggers.
        if(triggerInfo.isOld()) {
            // For an old trigger the stored definition is returned unchanged, and a null
            // definition becomes "", so nothing below runs.
            return triggerInfo.getDefinition() == null ? "" : triggerInfo.getDefinition();
        }
        // generate a definition for a new trigger.
        StringBuffer buffer = new StringBuffer().append("CREATE TRIGGER ").
        append(Tools.addSchema(triggerInfo.getTableSchema(),triggerInfo.getTriggerName(), getQuote())).
        append(LINE_BREAK).append("    ").
        append(triggerInfo.getTiming()).append(" ");

        // Events are joined with " OR ", so INSERT and UPDATE give "INSERT OR UPDATE". An empty
        // event list leaves just the timing word followed by a line break.
        for(int i=0; i<triggerInfo.getEvents().size(); i++) {
            if(i > 0) {
                buffer.append(" OR ");
            }
            buffer.append(triggerInfo.getEvents().get(i));
        }
        buffer.append(LINE_BREAK);

        // triggerInfo.getName() names the table here, and the trigger statement is appended after
        // a blank line with no wrapping keywords.
        buffer.append("    ON ").append(Tools.addSchema(triggerInfo.getTableSchema(),triggerInfo.getName(), getQuote())).
        append(LINE_BREAK).append(LINE_BREAK).append(triggerInfo.getStatement());
        return buffer.toString();
    }

    /**
     * This method creates a multi line SQL expression for dropping trigger.
     */
    @Override
    public String dropTriggerSQL(TriggerInfo trigInfo) {
        // A trigger name is required, and the drop statement names only the trigger, qualified
        // with the table's schema.
        if(trigInfo == null || trigInfo.getTriggerName() == null) {
            return "";
        }
        return new StringBuilder().
        append("DROP TRIGGER ").
        append(Tools.addSchema(trigInfo.getTableSchema(),trigInfo.getTriggerName(), getQuote())).toString();
    }

    /**
     * This method creates a multi line SQL expression for creating constraint.
     */
    @Override
    public String createConstraintSQL(ConstraintInfo constrainInfo) {

        if(constrainInfo == null) {
            return "";
        }
        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
        StringBuffer buffer = new StringBuffer();

        // Constraint types are matched with case-sensitive equals here, unlike the
        // equalsIgnoreCase used in createTableSQL, so "PRIMARY KEY" in capitals falls through to
        // the final return "". A Check constraint is added by name, with its definition wrapped in
        // "( ... )".
        if("Check".equals(constrainInfo.getConstraintType())) {
            return buffer.append("ALTER TABLE").append(LINE_BREAK)
            .append("    ").append(Tools.addSchema(constrainInfo.getTableSchema(),constrainInfo.getName())).append(LINE_BREAK)
            .append("ADD CONSTRAINT").append(LINE_BREAK)
            .append("    ").append(constrainInfo.getConstraintName()).append(LINE_BREAK)
            .append("CHECK  ( ").append(constrainInfo.getDefinition()).append(" ) ").toString();
        } else if("Primary Key".equals(constrainInfo.getConstraintType())) {

            // A primary key is added without a constraint name, and its columns are joined with ",
            // ".
            buffer.append("ALTER TABLE").append(LINE_BREAK)
            .append("    ").append(Tools.addSchema(constrainInfo.getTableSchema(),constrainInfo.getName())).append(LINE_BREAK)
            .append("ADD").append(LINE_BREAK)
            .append("    PRIMARY KEY ( ");

            for(int i=0; i<constrainInfo.getConstraintKeyVec().size(); i++) {
                if(i > 0) {
                    buffer.append(", ");
                }
                buffer.append(constrainInfo.getConstraintKeyVec().get(i).getColumnName());
            }
            buffer.append(" ) ");
            return buffer.toString();
        } else if("Foreign Key".equals(constrainInfo.getConstraintType())) {
            // A foreign key needs at least one key whose first entry is non-null, because the
            // referenced schema and table are read from that first entry.
            if(constrainInfo.getConstraintKeyVec().size() == 0 || constrainInfo.getConstraintKeyVec().get(0) == null) {
                return "";
            }
            ConstraintKeyInfo keyInfo = (constrainInfo.getConstraintKeyVec().get(0));

            buffer.append("ALTER TABLE").append(LINE_BREAK)
            .append("    ").append(Tools.addSchema(constrainInfo.getTableSchema(),constrainInfo.getName())).append(LINE_BREAK)
            .append("ADD").append(LINE_BREAK)
            .append("    FOREIGN KEY ( ");
            StringBuffer refBuf = new StringBuffer().append("    REFERENCES ").append(
                    Tools.addSchema(keyInfo.getReferenceSchema(),keyInfo.getReferenceTable())).append("(");

            // Because the first key was already checked to be non-null, the test i > 0 places
            // commas only between written keys even when later null keys are skipped. Keys A->X
            // and B->Y give "FOREIGN KEY ( A, B ) " and, on the next line, "REFERENCES s.t(X, Y )
            // ".
            for(int i=0; i<constrainInfo.getConstraintKeyVec().size(); i++) {
                if(constrainInfo.getConstraintKeyVec().get(i) != null) {
                    if(i > 0) {
                        buffer.append(", ");
                        refBuf.append(", ");
                    }
                    buffer.append(constrainInfo.getConstraintKeyVec().get(i).getColumnName());
                    refBuf.append(constrainInfo.getConstraintKeyVec().get(i).getReferenceColName());
                }
            }
            buffer.append(" ) ").append(LINE_BREAK).append(refBuf).append(" ) ");
            return buffer.toString();
        } else if("Unique".equals(constrainInfo.getConstraintType())) {
            // A unique constraint needs a non-null first key. Unlike the primary key form, it is
            // added by name with ADD CONSTRAINT.
            if(constrainInfo.getConstraintKeyVec().size() == 0 || constrainInfo.getConstraintKeyVec().get(0) == null) {
                return "";
            }
            buffer.append("ALTER TABLE").append(LINE_BREAK)
            .append("    ").append(Tools.addSchema(constrainInfo.getTableSchema(),constrainInfo.getName())).append(LINE_BREAK)
            .append("ADD CONSTRAINT ").append(constrainInfo.getConstraintName()).append(LINE_BREAK)
            .append("    UNIQUE ( ");

            for(int i=0; i<constrainInfo.getConstraintKeyVec().size(); i++) {
                if(i > 0) {
                    buffer.append(", ");
                }
                buffer.append(constrainInfo.getConstraintKeyVec().get(i).getColumnName());
            }
            buffer.append(" ) ");
            return buffer.toString();
        }
        // Any type other than Check, Primary Key, Foreign Key or Unique, in that exact case,
        // yields "".
        return "";
    }

    /**
     * This method creates a multi line SQL expression for dropping constraint.
     */
    @Override
    public String dropConstraintSQL(ConstraintInfo constrainInfo) {
        if(constrainInfo == null) {
            return "";
        }
        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
        // Primary and foreign keys use their own DROP forms, and the foreign key is dropped by
        // name. In both, the four-space indent follows "ALTER TABLE " on the same line, and the
        // DROP clause starts a new line.
        if("Primary Key".equals(constrainInfo.getConstraintType())) {
            return new StringBuffer().
            append("ALTER TABLE ").
            append("    ").
            append(Tools.addSchema(constrainInfo.getTableSchema(),constrainInfo.getName())).append(LINE_BREAK).
            append(" DROP PRIMARY KEY").toString();
        } else if("Foreign Key".equals(constrainInfo.getConstraintType())) {
            return new StringBuffer().
            append("ALTER TABLE ").
            append("    ").append(
                    Tools.addSchema(constrainInfo.getTableSchema(),constrainInfo.getName())).append(LINE_BREAK).
                    append(" DROP FOREIGN KEY ").
                    append("    ").append(constrainInfo.getConstraintName()).append(LINE_BREAK).toString();
        }
        // Every other type, including Check, Unique and a null type, is dropped by constraint name
        // with DROP CONSTRAINT.
        return new StringBuffer().
        append("ALTER TABLE").append(LINE_BREAK).
        append("    ").
        append(Tools.addSchema(constrainInfo.getTableSchema(),constrainInfo.getName())).append(LINE_BREAK).
        append("DROP CONSTRAINT").append(LINE_BREAK).
        append("    ").
        append(constrainInfo.getConstraintName()).append(LINE_BREAK).toString();
    }

    /**
     * This method creates a multi line SQL expression for creating procedure.
     */
    @Override
    public String createProcedureSQL(ProcedureInfo procedureInfo) {
        if(procedureInfo == null) {
            return "";
        }
        // An existing procedure returns its stored text as is, so the template below is used only
        // for new procedures and functions.
        if(procedureInfo.isOld()) {
            return procedureInfo.getText();
        }
        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
        StringBuffer buffer = new StringBuffer();

        if(procedureInfo.isProcedure()) {
            buffer.append("CREATE PROCEDURE ");
        } else {
            buffer.append("CREATE FUNCTION ");
        }
        buffer.append(Tools.addSchema(procedureInfo.getTableSchema(),procedureInfo.getName(),getQuote())).append(LINE_BREAK)
        .append("    ( ");
        // count holds the number of parameters already written, so a separator goes before every
        // written parameter except the first, and null entries leave no stray comma. Procedures
        // prefix each parameter with its parameter type and functions do not, and a length is
        // written only when positive, with no scale. For a function with p1 INTEGER and p2 VARCHAR
        // of length 20, this gives "( p1 INTEGER, p2 VARCHAR ( 20 )  )".
        int count = 0;
        for(int i=0; i<procedureInfo.getParamsInfo().size(); i++) {
            if(procedureInfo.getParamsInfo().get(i) == null) {
                continue;
            }
            if(count++ > 0) {
                buffer.append(", ");
            }
            if(procedureInfo.isProcedure()) {
                buffer.append(procedureInfo.getParamsInfo().get(i).getParamType()).append(" ");
            }
            buffer.append(procedureInfo.getParamsInfo().get(i).getParamName()).append(" ").
            append(procedureInfo.getParamsInfo().get(i).getTypeName());
            if(procedureInfo.getParamsInfo().get(i).getNumLength() > 0) {
                buffer.append(" ( ").append(procedureInfo.getParamsInfo().get(i).getNumLength()).append(" ) ");
            }
        }
        buffer.append(" ) ").append(LINE_BREAK);
        // A procedure gets a BEGIN/END body made of "--" comment lines and one sample UPDATE
        // statement that is not commented out.
        if(procedureInfo.isProcedure()) {
            buffer.append("    BEGIN").append(LINE_BREAK)
            .append(LINE_BREAK)
            .append("        -- Procedure Body : reads data").append(LINE_BREAK)
            .append("        -- Sample : ").append(LINE_BREAK)
            .append("        --          :Salary  is from IN parameter ").append(LINE_BREAK)
            .append(LINE_BREAK)
            .append("        UPDATE \"Sample\".\"Employee\" SET Salary = :Salary + 100 ; ").append(LINE_BREAK)
            .append(LINE_BREAK)
            .append("    END").append(LINE_BREAK);
        } else {
            // A function gets a RETURNS clause from getRetValue(), a LANGUAGE clause and a
            // brace-delimited body. The sample lines in that body are commented with "//" rather
            // than "--".
            buffer.append("    RETURNS ").append(procedureInfo.getRetValue()).append(LINE_BREAK)
            .append("    LANGUAGE OBJECTSCRIPT").append(LINE_BREAK)
            .append("    {").append(LINE_BREAK)
            .append(LINE_BREAK)
            .append("        NEW %ROWCOUNT").append(LINE_BREAK)

            .append("        // Function Body : reads data").append(LINE_BREAK)
            .append("        // Sample : ").append(LINE_BREAK)
            .append(LINE_BREAK)
            .append(LINE_BREAK)
            .append("        // if returns : BIGINT, INTEGER").append(LINE_BREAK)
            .append("        //    &sql(SELECT * FROM \"Sample\".\"Person\")").append(LINE_BREAK)
            .append("        //    QUIT %ROWCOUNT").append(LINE_BREAK)
            .append(LINE_BREAK)
            .append("        // if returns : CHAR,   VARCHAR").append(LINE_BREAK)
            .append("        //    &sql(SELECT * FROM \"Sample\".\"Person\" WHERE ID = 1 )").append(LINE_BREAK)
            .append("        //    QUIT \"Return String\"").append(LINE_BREAK)
            .append(LINE_BREAK)
            .append("    }").append(LINE_BREAK);
        }
        return buffer.toString();
    }

    /**
     *  This method creates a multi line SQL expression for dropping procedure or function.
     */
    @Override
    public String dropProcedureSQL(ProcedureInfo procedureInfo) {
        if(procedureInfo == null) {
            return "";
        }
        // The keyword is chosen by isProcedure, as in createProcedureSQL, and the name is
        // qualified with the schema and quote.
        if(procedureInfo.isProcedure()) {
            return new StringBuilder().
            append("DROP PROCEDURE ").
            append(Tools.addSchema(procedureInfo.getTableSchema(),procedureInfo.getName(),getQuote())).toString();
        }
        return new StringBuilder().
        append("DROP FUNCTION ").
        append(Tools.addSchema(procedureInfo.getTableSchema(),procedureInfo.getName(),getQuote())).toString();
    }

    /**
     * Dropping a schema produces no SQL.
     */
    @Override
    public String dropSchemaSQL(SchemaInfo schemaInfo) {
        // The schema info is ignored, and the empty result is returned even when the argument is
        // null.
        return "";
    }

    // Renaming, schema creation and sequences produce no SQL.
    @Override
    public String renameColumnSQL(ColumnInfo oldColInfo, ColumnInfo colInfo) { return "";  }
    @Override
    public String renameTableSQL(TableInfo schemaInfo, TableInfo newSchemaInfo) { return "";  }
    @Override
    public String renameViewSQL(TableInfo viewInfo, TableInfo newViewInfo) { return "";  }
    @Override
    public String renameIndexSQL(IndexInfo indexInfo, IndexInfo newIndexInfo) { return "";  }
    @Override
    public String renameTriggerSQL(TriggerInfo triggerInfo, TriggerInfo newTriggerInfo) { return "";  }
    @Override
    public String renameConstraintSQL(ConstraintInfo oldConstraint, ConstraintInfo newConstraint) { return ""; }
    @Override
    public String renameProcedureSQL(ProcedureInfo procInfo, ProcedureInfo newProcInfo) { return "";  }
    @Override
    public String createSchemaSQL(SchemaInfo newSchemaInfo) { return ""; }
    @Override
    public String createSequenceSQL(SequenceInfo sequenceInfo) { return "";  }
    @Override
    public String dropSequenceSQL(SequenceInfo sequenceInfo) { return "";  }
    @Override
    public String renameSchemaSQL(SchemaInfo schemaInfo, SchemaInfo newSchemaInfo) { return "";  }
    @Override
    public String renameSequenceSQL(SequenceInfo oldSequenceinfo,SequenceInfo newSequenceInfo) { return "";  }

    /**
     * Give some sample statements for Cache objects
     */
    @Override
    public String getTips(int nodeType) {
        // trigger node
        if(nodeType == STreeNode.NODE_TRIGGER) {
            // Returns a fixed trigger body skeleton for the trigger node type. It starts with
            // "LANGUAGE SQL" and wraps "--" comment lines in BEGIN and END, using the current line
            // break from the preferences for every line.
            return new StringBuffer().append("LANGUAGE SQL").append(Preferences.getEditorOptions().getLineBreakAsString()).
            append("BEGIN").append(Preferences.getEditorOptions().getLineBreakAsString()).
            append(Preferences.getEditorOptions().getLineBreakAsString()).
            append("  -- Triggered-action").append(Preferences.getEditorOptions().getLineBreakAsString()).
            append("  -- For example : ").append(Preferences.getEditorOptions().getLineBreakAsString()).
            append("  --     UPDATE \"ZENTest\".\"TESTTB\" SET COL1 = COL1 + 1;").append(Preferences.getEditorOptions().getLineBreakAsString()).
            append(Preferences.getEditorOptions().getLineBreakAsString()).
            append("END").append(Preferences.getEditorOptions().getLineBreakAsString()).
            toString();
        }
        // Node types other than NODE_TRIGGER have no tip.
        return  "";
    }
}
