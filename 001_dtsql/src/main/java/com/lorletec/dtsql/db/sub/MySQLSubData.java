/*
 * Builds MySQL DDL text for schemas, tables, columns, views, indexes, triggers, constraints and
 * routines by joining identifiers and values from the info objects, and most builders return an
 * empty string when required input is missing. When a live connection exists, the table, view,
 * trigger and routine DDL readers ask the server with SHOW CREATE and fall back to the superclass
 * text otherwise. The property-editor support reads character sets, collations and engines from
 * information_schema on first use and keeps them through MySQLCell's class-level getters and
 * setters, which getTablePropData and newMyCell test for null before building cells. The remaining
 * overrides handle LIMIT/OFFSET paging once checkSelectPage has set selectPageLevel, tree-node
 * queries, result tabs, and callProcedure, which runs SET, CALL and SELECT statements and appends
 * their output to a text area.
 */
package com.lorletec.dtsql.db.sub;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.gui.objs.DtTabbedPane;
import com.lorletec.dtsql.gui.objs.GenTextArea;
import com.lorletec.dtsql.gui.table.prop.MyCell;
import com.lorletec.dtsql.gui.table.prop.MyProperty;
import com.lorletec.dtsql.gui.table.prop.PropertiesPanel;
import com.lorletec.dtsql.gui.table.prop.db.MySQLCell;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.sql.Loader;
import com.lorletec.dtsql.sql.Session;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 *  Sub data access class for MySQl databases
 */
public class MySQLSubData extends DBSubData {

    // CREATE DATABASE newdb
    public String createSchemaSQL(SchemaInfo info) {
        // A null info or schema name yields an empty string rather than a statement; without the
        // check StringBuffer would append the text null as the database name.
        if ((info == null) || (info.getTableSchema() == null)) {
            return "";
        }

        // The schema name is appended exactly as stored, with no quoting, so a schema named sales
        // produces CREATE DATABASE sales.
        return new StringBuffer().append("CREATE DATABASE ").append(info.getTableSchema()).toString();
    }

    /**
     * Schema renaming produces no statement: this override returns an empty string for any input.
     */
    public String renameSchemaSQL(SchemaInfo oldInfo, SchemaInfo newInfo) {
        return "";
    }

    public String dropSchemaSQL(SchemaInfo info) {
        // Same guard as createSchemaSQL: a missing schema name gives an empty string, never a DROP
        // with a null name.
        if ((info == null) || (info.getTableSchema() == null)) {
            return "";
        }

        return new StringBuffer().append("DROP DATABASE ").append(info.getTableSchema()).toString();
    }

    /**
     * Builds ALTER TABLE … ADD for one column; info and typeQuotaVec are dereferenced without
     * checks, so both must be non-null. The column clause is name, type, optional length, NOT NULL
     * and DEFAULT, laid out across lines with the editor's line-break setting.
     */
    public String addColumnSQL(ColumnInfo info, Vector<String> typeQuotaVec) {
        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
        // Each keyword sits on its own line and each operand is indented four spaces: ALTER TABLE,
        // then the table built by Tools.addSchema, then ADD, then the column clause.
        StringBuffer buffer = new StringBuffer().append("ALTER TABLE").append(LINE_BREAK).append("    ");
        buffer.append(Tools.addSchema(info.getTableSchema(), info.getName())).append(LINE_BREAK).append("ADD").append(LINE_BREAK).append("    ");
        buffer.append(info.getColumnName()).append(" ").append(info.getTypeName());

        // Numeric length wins over character length: a DECIMAL with numericLen 10 and scale 2
        // becomes DECIMAL(10,2), with scale 0 it becomes DECIMAL(10), and maxLength is read only
        // when numericLen is 0 or less, so a VARCHAR with maxLength 50 gives VARCHAR(50).
        if (info.getNumericLen() > 0) {
            buffer.append("(").append(info.getNumericLen());

            if (info.getNumericScale() > 0) {
                buffer.append(",").append(info.getNumericScale());
            }

            buffer.append(")");
        } else if (info.getMaxLength() > 0) {
            buffer.append("(").append(info.getMaxLength()).append(")");
        }

        // Only the non-nullable case writes text; a nullable column gets no NULL keyword at all.
        if ( !info.getNullable()) {
            buffer.append(" NOT NULL");
        }

        // A default is written only when it has non-blank text, and the trimmed value is used, so
        // "  0 " becomes DEFAULT 0.
        if ((info.getDefaultValue() != null) && (info.getDefaultValue().trim().length() > 0)) {
            buffer.append(" DEFAULT ");

            // Types listed in typeQuotaVec get the default wrapped in single quotes;
            // Vector.contains uses equals, so the type name must match a list entry exactly, case
            // included. With VARCHAR listed and default abc the clause reads DEFAULT 'abc', while
            // INT with default 5 stays DEFAULT 5.
            if (typeQuotaVec.contains(info.getTypeName())) {
                buffer.append("'");
            }

            buffer.append(info.getDefaultValue().trim());

            // The closing quote repeats the opening test, so the two quotes are always written as
            // a pair.
            if (typeQuotaVec.contains(info.getTypeName())) {
                buffer.append("'");
            }
        }

        return buffer.toString();
    }

    // ALTER TABLE t1 MODIFY b BLOB;
    // ALTER TABLE t2 CHANGE a b VARCHAR(100);
    public String alterColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo) {
        // All five values are needed: the table name and old column name locate the column and the
        // new column name starts the new definition; if any is null an empty string is returned.
        if ((oldInfo == null) || (newInfo == null) || (oldInfo.getName() == null) || (oldInfo.getColumnName() == null)
                || (newInfo.getColumnName() == null)) {
            return "";
        }

        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
        StringBuffer buffer = new StringBuffer().append("ALTER TABLE").append(LINE_BREAK).append("    ");
        // MODIFY COLUMN rewrites the name, type, length, nullability and default. The other
        // column properties are left out of the statement.
        buffer.append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName())).append(LINE_BREAK).append("MODIFY COLUMN").append(LINE_BREAK)
        .append("    ").append(newInfo.getColumnName()).append(" ").append(newInfo.getTypeName());

        // Lengths here carry inner spaces: numericLen 10 with scale 2 gives " ( 10, 2 ) " and
        // maxLength 100 gives " ( 100 ) "; numericLen is tested before maxLength, as in
        // addColumnSQL.
        if (newInfo.getNumericLen() > 0) {
            buffer.append(" ( ").append(newInfo.getNumericLen());

            if (newInfo.getNumericScale() > 0) {
                buffer.append(", ").append(newInfo.getNumericScale());
            }

            buffer.append(" ) ");
        } else if (newInfo.getMaxLength() > 0) {
            buffer.append(" ( ").append(newInfo.getMaxLength()).append(" ) ");
        }

        // Nullability and default come last through the shared helper, so MODIFY and CHANGE end
        // with the same tail for the same column info.
        appendNullAndDefault(buffer, newInfo);

        return buffer.toString();
    }

    /**
     * NOT NULL and DEFAULT of a MODIFY or CHANGE COLUMN definition, which resets what it leaves out.
     */
    private void appendNullAndDefault(StringBuffer buffer, ColumnInfo info) {
        // A nullable column writes no NULL keyword; only the NOT NULL case adds text.
        if (!info.getNullable()) {
            buffer.append(" NOT NULL");
        }

        // Unlike addColumnSQL, which quotes by its own type list, this takes the default as the
        // inherited getDefaultValue returns it for the value and type name, and appends it
        // unchanged.
        String defaultValue = getDefaultValue(info.getDefaultValue(), info.getTypeName());

        // A null or blank result adds nothing, so an empty default on the new column leaves
        // DEFAULT out of the rewritten definition.
        if ((defaultValue != null) && (defaultValue.trim().length() > 0)) {
            buffer.append(" DEFAULT ").append(defaultValue);
        }
    }

    /**
     * Renames a column with CHANGE COLUMN, which needs the old name followed by the full new
     * definition; the result reads ALTER TABLE, the table, CHANGE COLUMN and the old name, then on
     * the next line the new name, type, length, NOT NULL and DEFAULT.
     */
    public String renameColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo) {
        if ((oldInfo == null) || (newInfo == null) || (oldInfo.getName() == null) || (oldInfo.getColumnName() == null)
                || (newInfo.getColumnName() == null)) {
            return "";
        }

        //ALTER TABLE t1 CHANGE a b INTEGER;

        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
        // This statement keeps "ALTER TABLE " and four spaces on the same line as the table,
        // unlike alterColumnSQL, which breaks the line after ALTER TABLE.
        StringBuffer buffer = new StringBuffer().append("ALTER TABLE ").append("    ");
        buffer.append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName())).append(LINE_BREAK).append(" CHANGE COLUMN ").append("    ");
        // Type and length come from newInfo only, so renaming without changing the type still
        // needs newInfo to carry the current type; a null type name is written as the text null.
        buffer.append(oldInfo.getColumnName()).append(LINE_BREAK).append("    ").append(newInfo.getColumnName()).append(" ").append(newInfo.getTypeName());

        if (newInfo.getNumericLen() > 0) {
            buffer.append(" ( ").append(newInfo.getNumericLen());

            if (newInfo.getNumericScale() > 0) {
                buffer.append(", ").append(newInfo.getNumericScale());
            }

            buffer.append(" ) ");
        } else if (newInfo.getMaxLength() > 0) {
            buffer.append(" ( ").append(newInfo.getMaxLength()).append(" ) ");
        }

        appendNullAndDefault(buffer, newInfo);

        return buffer.toString();
    }

    // ALTER TABLE t2 DROP a;
    public String dropColumnSQL(ColumnInfo info) {
        // Only a null info is rejected; a null column name would be appended as the text null.
        if (info == null) {
            return "";
        }

        // DROP COLUMN takes the column name unquoted, after the table name that Tools.addSchema
        // builds from schema and table.
        return new StringBuffer().append("ALTER TABLE ").append(Tools.addSchema(info.getTableSchema(), info.getName())).append(" DROP COLUMN ").append(info.getColumnName())
        .toString();
    }

    /* CREATE TABLE t (
     a INT NOT NULL AUTO_INCREMENT,
     b CHAR(20) CHARACTER SET utf8,
     PRIMARY KEY (a)
     ) CHARSET=utf8 ENGINE=InnoDB
     AUTO_INCREMENT=ddd
     AVG_ROW_LENGTH=xxx
     MAX_ROWS=yyy
     INSERT_METHOD=NO
     PASSWORD='aaa'
     CHECKSUM=1
     ROW_FORMAT=DEFAULT
     PACK_KEYS=1
     DELAY_KEY_WRITE=1
     DATA DIRECTORY='C:/MySQL Datafile/Data/'
     INDEX DIRECTORY='C:/MySQL Datafile/Index/'
     ;*/
    public String createTableSQL(TableInfo tbInfo) {
        // Both the column list and the inherited type-quota list must be present, otherwise no
        // statement is built; the constraint list is read with size() further down, so it must be
        // non-null too.
        if ((tbInfo == null) || (tbInfo.getColumnsInfo() == null) || (getDataTypesWithQuota() == null)) {
            return "";
        }

        Vector<ConstraintInfo> foreignVec = new Vector<ConstraintInfo>();
        Vector<ConstraintInfo> uniqueVec = new Vector<ConstraintInfo>();

        for (int i = 0; i < tbInfo.getConstraintsInfo().size(); i++) {
            if (tbInfo.getConstraintsInfo().get(i) != null) {
                if ("Foreign Key".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).getConstraintType())) {
                    foreignVec.add(tbInfo.getConstraintsInfo().get(i));
                }

                if ("Unique".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).getConstraintType())) {
                    uniqueVec.add(tbInfo.getConstraintsInfo().get(i));
                }
            }
        }

        StringBuffer buffer = new StringBuffer();
        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
        // The statement opens with CREATE TABLE, the table name and an opening parenthesis; each
        // column clause follows on its own indented line.
        buffer.append("CREATE TABLE ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName())).append(" ( ").append(LINE_BREAK);

        ColumnInfo info = null;

        // Each non-null column becomes one clause in a fixed order: name, type, length, UNSIGNED,
        // ZEROFILL, AUTO_INCREMENT, character set, ON UPDATE, value list, NOT NULL, DEFAULT and
        // COMMENT. An INT column with Unsigned and Auto Increment set to true and not nullable
        // gives "    id INT UNSIGNED AUTO_INCREMENT NOT NULL".
        for (int i = 0; i < tbInfo.getColumnsInfo().size(); i++) {
            info = tbInfo.getColumnsInfo().elementAt(i);

            if (info != null) {
                buffer.append("    ").append(info.getColumnName()).append(" ").append(info.getTypeName());

                // Length rules match addColumnSQL: numericLen with an optional scale first,
                // maxLength only when no numeric length is set.
                if (info.getNumericLen() > 0) {
                    buffer.append("(").append(info.getNumericLen());

                    if (info.getNumericScale() > 0) {
                        buffer.append(",").append(info.getNumericScale());
                    }

                    buffer.append(")");
                } else if (info.getMaxLength() > 0) {
                    buffer.append("(").append(info.getMaxLength()).append(")");
                }

                // Flag properties hold strings from a true/false combo; equalsIgnoreCase means
                // TRUE or True also switch the keyword on, and a missing property leaves it off.
                if ((info.getProperties().get("Unsigned") != null) && "true".equalsIgnoreCase(info.getProperties().get("Unsigned"))) {
                    buffer.append(" UNSIGNED");
                }

                if ((info.getProperties().get("Zero Fill") != null) && "true".equalsIgnoreCase(info.getProperties().get("Zero Fill"))) {
                    buffer.append(" ZEROFILL");
                }

                if ((info.getProperties().get("Auto Increment") != null) && "true".equalsIgnoreCase(info.getProperties().get("Auto Increment"))) {
                    buffer.append(" AUTO_INCREMENT");
                }

                // The Character Set property picks one of two forms. With (none) the Character
                // Type value is written bare, such as " ASCII"; with a real set such as utf8 the
                // clause is " CHARACTER SET utf8", followed by " COLLATE utf8_bin" when Collation
                // holds something other than (none).
                if (info.getProperties().get("Character Set") != null) {
                    if ("(none)".equals(info.getProperties().get("Character Set"))) {
                        if (info.getProperties().get("Character Type") != null) {
                            buffer.append(" ").append(info.getProperties().get("Character Type"));
                        }
                    } else {
                        buffer.append(" CHARACTER SET ").append(info.getProperties().get("Character Set"));

                        if ((info.getProperties().get("Collation") != null) && !"(none)".equals(info.getProperties().get("Collation"))) {
                            buffer.append(" COLLATE ").append(info.getProperties().get("Collation"));
                        }
                    }
                }

                // newMyCell offers On Update Current only for timestamp columns, but here any
                // column whose property map holds true for it gets the clause.
                if ((info.getProperties().get("On Update Current") != null) && "true".equalsIgnoreCase(info.getProperties().get("On Update Current"))) {
                    buffer.append(" ON UPDATE CURRENT_TIMESTAMP");
                }

                // The Values text is written between (' and '), so the inner separators come from
                // the user: entering a','b yields ('a','b'). Any non-null value is written, so an
                // empty string produces ('').
                if (info.getProperties().get("Values") != null) {
                    buffer.append("('").append(info.getProperties().get("Values")).append("')");
                }

                if ( !info.getNullable()) {
                    buffer.append(" NOT NULL");
                }

                // DEFAULT uses the inherited getDefaultValue result as is, the same path
                // appendNullAndDefault takes, so quoting depends on that method rather than on a
                // type-quota list.
                String defaultValue = getDefaultValue(info.getDefaultValue(), info.getTypeName());

                if ((defaultValue != null) && (defaultValue.trim().length() > 0)) {
                    buffer.append(" DEFAULT ").append(defaultValue);
                }

                // Comment text is trimmed only for the emptiness test; single quotes inside are
                // doubled, so it's becomes COMMENT 'it''s'.
                if ((info.getProperties().get("Comment") != null) && info.getProperties().get("Comment").trim().length() > 0) {
                    buffer.append(" COMMENT '").append(info.getProperties().get("Comment").replace("'", "''")).append("'");
                }

                // A comma and line break follow every column whose index is not the last, which
                // keeps the final column free of a separator before any constraint clause starts.
                if (i < tbInfo.getColumnsInfo().size() - 1) {
                    buffer.append(", ").append(LINE_BREAK);
                }
            }
        }

        ConstraintInfo cinfo = null;

        // Constraints follow the columns, each kind starting with a comma and a blank line. Types
        // are matched with case-sensitive equals, so only the exact strings Primary Key, Foreign
        // Key and Unique produce a clause, and a constraint with no key columns is skipped.
        for (int i = 0; i < tbInfo.getConstraintsInfo().size(); i++) {
            cinfo = tbInfo.getConstraintsInfo().elementAt(i);

            // Key columns are joined by commas without spaces: keys a and b give "    PRIMARY KEY
            // (a,b)".
            if ("Primary Key".equals(cinfo.getConstraintType()) && (cinfo.getConstraintKeyVec().size() > 0)) {
                buffer.append(",").append(LINE_BREAK).append(LINE_BREAK);
                buffer.append("    PRIMARY KEY (");

                for (int k = 0; k < cinfo.getConstraintKeyVec().size(); k++) {
                    if (k > 0) {
                        buffer.append(",");
                    }

                    buffer.append(cinfo.getConstraintKeyVec().elementAt(k).getColumnName());
                }

                buffer.append(")");
            } else if ("Foreign Key".equals(cinfo.getConstraintType()) && (cinfo.getConstraintKeyVec().size() > 0)) {
                buffer.append(",").append(LINE_BREAK).append(LINE_BREAK);
                buffer.append("    FOREIGN KEY ").append(cinfo.getConstraintName()).append(" (");

                StringBuffer refBuff = new StringBuffer();
                refBuff.append(" REFERENCES ");

                for (int k = 0; k < cinfo.getConstraintKeyVec().size(); k++) {
                    if (k > 0) {
                        buffer.append(",");
                        refBuff.append(",");
                    }

                    // The referenced table comes from the first key only; later keys add just
                    // their referenced column. Keys a to x and b to y on table p, in constraint
                    // fk, give FOREIGN KEY fk (a,b) REFERENCES p(x,y).
                    if (k == 0) {
                        refBuff.append(cinfo.getConstraintKeyVec().elementAt(k).getReferenceTable()).append("(");
                    }

                    buffer.append(cinfo.getConstraintKeyVec().elementAt(k).getColumnName());
                    refBuff.append(cinfo.getConstraintKeyVec().elementAt(k).getReferenceColName());
                }

                refBuff.append(")");
                buffer.append(")").append(refBuff.toString());

                // ON DELETE and ON UPDATE each go on their own deeper-indented line and only when
                // the rule text is non-blank; the rule is written as stored, for example CASCADE.
                if ((cinfo.getDeleteRule() != null) && (cinfo.getDeleteRule().trim().length() > 0)) {
                    buffer.append(LINE_BREAK).append("        ON DELETE ").append(cinfo.getDeleteRule());
                }

                if ((cinfo.getUpdateRule() != null) && (cinfo.getUpdateRule().trim().length() > 0)) {
                    buffer.append(LINE_BREAK).append("        ON UPDATE ").append(cinfo.getUpdateRule());
                }
            } else if ("Unique".equals(cinfo.getConstraintType()) && (cinfo.getConstraintKeyVec().size() > 0)) {
                // Unique constraints are written without their constraint name: keys a and b give
                // "    UNIQUE (a,b ) ".
                buffer.append(",").append(LINE_BREAK).append(LINE_BREAK).append("    UNIQUE (");

                for (int k = 0; k < cinfo.getConstraintKeyVec().size(); k++) {
                    if (k > 0) {
                        buffer.append(",");
                    }

                    buffer.append(cinfo.getConstraintKeyVec().elementAt(k).getColumnName());
                }

                buffer.append(" ) ");
            }
        }

        // The column and constraint list closes on a new line, and the table options follow on the
        // same line as the closing parenthesis, each only when its property holds a value worth
        // writing.
        buffer.append(Preferences.getEditorOptions().getLineBreakAsString()).append(")");

        // Engine is written whenever the property exists, using the name chosen from the engine
        // list that initTableEngines reads.
        if (tbInfo.getProperties().get("Engine") != null) {
            buffer.append(" ENGINE = ").append(tbInfo.getProperties().get("Engine"));
        }

        // AUTO_INCREMENT needs both an Engine property and a start value whose
        // Tools.getLong(value, 0) result is above 0, so the property default "0" from
        // getTablePropData writes nothing, while 1000 writes " AUTO_INCREMENT = 1000".
        if ((tbInfo.getProperties().get("Engine") != null) && (Tools.getLong(tbInfo.getProperties().get("Auto Increment"), 0) > 0)) {
            buffer.append(" AUTO_INCREMENT = ").append(tbInfo.getProperties().get("Auto Increment"));
        }

        // Average Row Length and Maximum Rows follow the same above-zero rule, so their "0"
        // defaults are left out.
        if ((tbInfo.getProperties().get("Average Row Length") != null) && (Tools.getLong(tbInfo.getProperties().get("Average Row Length"), 0) > 0)) {
            buffer.append(" AVG_ROW_LENGTH = ").append(tbInfo.getProperties().get("Average Row Length"));
        }

        if ((tbInfo.getProperties().get("Maximum Rows") != null) && (Tools.getLong(tbInfo.getProperties().get("Maximum Rows"), 0) > 0)) {
            buffer.append(" MAX_ROWS = ").append(tbInfo.getProperties().get("Maximum Rows"));
        }

        // The combo offers None, First and Last; None in any letter case is skipped, and First is
        // written as " INSERT_METHOD = First".
        if ((tbInfo.getProperties().get("Insert Method") != null) && !"NONE".equalsIgnoreCase(tbInfo.getProperties().get("Insert Method"))) {
            buffer.append(" INSERT_METHOD = ").append(tbInfo.getProperties().get("Insert Method"));
        }

        // A non-blank password is written inside single quotes exactly as entered; surrounding
        // spaces stay because only the emptiness test trims.
        if ((tbInfo.getProperties().get("Password") != null) && tbInfo.getProperties().get("Password").trim().length() > 0) {
            buffer.append(" PASSWORD = '").append(tbInfo.getProperties().get("Password")).append("'");
        }

        // Checksum, Pack Keys and Delay Key Write are three-state combos: Unspecified writes
        // nothing, Enable writes = 1, Disable writes = 0, and any other text also writes nothing.
        if ((tbInfo.getProperties().get("Checksum") != null) && !"Unspecified".equalsIgnoreCase(tbInfo.getProperties().get("Checksum"))) {
            if ("Enable".equalsIgnoreCase(tbInfo.getProperties().get("Checksum"))) {
                buffer.append(" CHECKSUM = 1");
            } else if ("Disable".equalsIgnoreCase(tbInfo.getProperties().get("Checksum"))) {
                buffer.append(" CHECKSUM = 0");
            }
        }

        // Row Format has no skip value, so the combo default Default is written as " ROW_FORMAT =
        // Default".
        if (tbInfo.getProperties().get("Row Format") != null) {
            buffer.append(" ROW_FORMAT = ").append(tbInfo.getProperties().get("Row Format"));
        }

        if ((tbInfo.getProperties().get("Pack Keys") != null) && !"Unspecified".equalsIgnoreCase(tbInfo.getProperties().get("Pack Keys"))) {
            if ("Enable".equalsIgnoreCase(tbInfo.getProperties().get("Pack Keys"))) {
                buffer.append(" PACK_KEYS = 1");
            } else if ("Disable".equalsIgnoreCase(tbInfo.getProperties().get("Pack Keys"))) {
                buffer.append(" PACK_KEYS = 0");
            }
        }

        if ((tbInfo.getProperties().get("Delay Key Write") != null) && !"Unspecified".equalsIgnoreCase(tbInfo.getProperties().get("Delay Key Write"))) {
            if ("Enable".equalsIgnoreCase(tbInfo.getProperties().get("Delay Key Write"))) {
                buffer.append(" DELAY_KEY_WRITE = 1");
            } else if ("Disable".equalsIgnoreCase(tbInfo.getProperties().get("Delay Key Write"))) {
                buffer.append(" DELAY_KEY_WRITE = 0");
            }
        }

        // Directory paths are quoted when non-blank and, like the password, written as entered.
        if ((tbInfo.getProperties().get("Data Directory") != null) && tbInfo.getProperties().get("Data Directory").trim().length() > 0) {
            buffer.append(" DATA DIRECTORY = '").append(tbInfo.getProperties().get("Data Directory")).append("'");
        }

        if ((tbInfo.getProperties().get("Index Directory") != null) && tbInfo.getProperties().get("Index Directory").trim().length() > 0) {
            buffer.append(" INDEX DIRECTORY = '").append(tbInfo.getProperties().get("Index Directory")).append("'");
        }

        // The table-level Character Set and Collation are written as separate options and skipped
        // when set to (none) in any letter case.
        if ((tbInfo.getProperties().get("Character Set") != null) && !"(none)".equalsIgnoreCase(tbInfo.getProperties().get("Character Set"))) {
            buffer.append(" CHARACTER SET = ").append(tbInfo.getProperties().get("Character Set"));
        }

        if ((tbInfo.getProperties().get("Collation") != null) && !"(none)".equalsIgnoreCase(tbInfo.getProperties().get("Collation"))) {
            buffer.append(" COLLATE = ").append(tbInfo.getProperties().get("Collation"));
        }

        // Only this builder ends its statement with a semicolon; the other SQL builders in this
        // class return statements without one.
        return buffer.append(";").toString();
    }

    /**
     * Asks the server with SHOW CREATE TABLE schema.table and returns the Create Table column of
     * the first row. Without a session or connection, when no row or a null text comes back, or
     * when the query throws (the exception is logged), the superclass DDL is returned instead.
     * tbInfo must be non-null once a connection exists.
     */
    public String getTableDDL(Session session, TableInfo tbInfo) {
        if ((session == null) || (session.getConnection() == null)) {
            return (super.getTableDDL(session, tbInfo));
        }

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            // Schema and table name are joined with a dot and no quoting, then prepared as a
            // statement with no parameters.
            stmt = session.getConnection().prepareStatement( new StringBuilder("SHOW CREATE TABLE ")
                    .append(tbInfo.getTableSchema()).append(".").append(tbInfo.getName()).toString());

            rs = stmt.executeQuery();

            if (rs.next()) {
                String ddl = rs.getString("Create Table");

                if (ddl != null) {
                    // The server text names only the quoted table, so the inherited replace swaps
                    // it for a schema-qualified form: with quote ` and schema s, table t, the text
                    // `t` becomes `s`.`t`.
                    ddl = replace(ddl, new StringBuilder(String.valueOf(getQuote())).append(tbInfo.getName()).append(getQuote()).toString(),
                            new StringBuilder(String.valueOf(getQuote())).append(tbInfo.getTableSchema()).append(getQuote()).append(".")
                            .append(getQuote()).append(tbInfo.getName()).append(getQuote()).toString());

                    return ddl;
                }
            }
        } catch (Exception ex) {
            MessageLogger.logStackTrace(ex);
        } finally {
            // Statement and result set are closed in finally on every path, including the early
            // return of the DDL.
            Tools.close(stmt, rs);
        }

        return (super.getTableDDL(session, tbInfo));
    }

    /**
     * The new name is built from newInfo's own schema, so the old and new schema passed to RENAME
     * TO may differ.
     */
    public String renameTableSQL(TableInfo oldInfo, TableInfo newInfo) {
        if ((oldInfo == null) || (newInfo == null)) {
            return "";
        }

        return new StringBuffer().append("ALTER TABLE ").append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName())).append(" RENAME TO ").append(Tools.addSchema(newInfo.getTableSchema(), newInfo.getName())).toString();
    }

	/**
	 * The quote character is passed to Tools.addSchema as a third argument here, as in
	 * dropIndexSQL, dropConstraintSQL and the routine builders, while dropTableSQL uses the
	 * two-argument form.
	 */
	public String truncateTableSQL(TableInfo tbInfo) {
		if (tbInfo == null) {
			return "";
		}

		return new StringBuilder("TRUNCATE TABLE ").append(
				Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(),getQuote())).toString();
	}

    public String dropTableSQL(TableInfo info) {
        if (info == null) {
            return "";
        }

        return new StringBuilder("DROP TABLE ").append(Tools.addSchema(info.getTableSchema(), info.getName())).toString();
    }

    // CREATE VIEW v AS SELECT column_list FROM table;
    // CREATE VIEW v AS SELECT * FROM t2 WHERE a>100;
    public String createViewSQL(TableInfo tbInfo) {
        // A view needs stored definition text; it is appended after AS unchanged, so it must be a
        // complete SELECT.
        if ((tbInfo == null) || (tbInfo.getViewDefinition() == null)) {
            return "";
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append("CREATE VIEW ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName())).append(" AS ").append(tbInfo.getViewDefinition());

        return buffer.toString();
    }

    /**
     * Same flow as getTableDDL with SHOW CREATE VIEW; the text is read by the label Create VIEW,
     * which JDBC matches without regard to letter case, and gets the same schema-qualifying
     * replace.
     */
    public String getViewDDL(Session session, TableInfo tbInfo) {
        if ((session == null) || (session.getConnection() == null)) {
            return (super.getViewDDL(session, tbInfo));
        }

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            stmt = session.getConnection().prepareStatement( new StringBuilder("SHOW CREATE VIEW ")
                    .append(tbInfo.getTableSchema()).append(".").append(tbInfo.getName()).toString());

            rs = stmt.executeQuery();

            if (rs.next()) {
                String ddl = rs.getString("Create VIEW");

                if (ddl != null) {
                    ddl = replace(ddl, new StringBuilder(String.valueOf(getQuote())).append(tbInfo.getName()).append(getQuote()).toString(),
                            new StringBuilder(String.valueOf(getQuote())).append(tbInfo.getTableSchema()).append(getQuote()).append(".")
                            .append(getQuote()).append(tbInfo.getName()).append(getQuote()).toString());

                    return ddl;
                }
            }
        } catch (Exception ex) {
            MessageLogger.logStackTrace(ex);
        } finally {
            Tools.close(stmt, rs);
        }

        return (super.getViewDDL(session, tbInfo));
    }

    /**
     * Views are not renamed here: the method returns an empty string for any input.
     */
    public String renameViewSQL(TableInfo oldInfo, TableInfo newInfo) {
        return "";
    }

    public String dropViewSQL(TableInfo tbInfo) {
        if (tbInfo == null) {
            return "";
        }

        return new StringBuilder("DROP VIEW ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName())).toString();
    }

    // CREATE INDEX i ON table(column);
    public String createIndexSQL(IndexInfo indexInfo) {
        // Needs a non-null index with a name and at least one column; an empty column list or a
        // missing name gives an empty string.
        if ((indexInfo == null) || (indexInfo.getIdxColumnVec().size() == 0) || (indexInfo.getIndexName() == null)) {
            return "";
        }

        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

        // An index named PRIMARY, matched exactly after trimming, is the primary key, which is
        // added through ALTER TABLE … ADD PRIMARY KEY rather than CREATE INDEX; columns a and b
        // give "    PRIMARY KEY ( a, b ) ".
        if ("PRIMARY".equals(indexInfo.getIndexName().trim())) {
            StringBuffer buffer = new StringBuffer().append("ALTER TABLE").append(LINE_BREAK).append("    ");
            buffer.append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getName())).append(LINE_BREAK).append("ADD").append(LINE_BREAK)
            .append("    PRIMARY KEY ( ");

            for (int i = 0; i < indexInfo.getIdxColumnVec().size(); i++) {
                if (i > 0) {
                    buffer.append(", ");
                }

                buffer.append(indexInfo.getIdxColumnVec().get(i).getColumnName());
            }

            buffer.append(" ) ");

            return buffer.toString();
        } else {
            StringBuffer buffer = new StringBuffer().append("CREATE ");

            // Uniqueness is read from the first column entry only: when it is non-null and not
            // flagged non-unique, UNIQUE is written.
            if ((indexInfo.getIdxColumnVec().get(0) != null) && !indexInfo.getIdxColumnVec().get(0).isNonUnique()) {
                buffer.append("UNIQUE ");
            }

            buffer.append("INDEX ").append(indexInfo.getIndexName()).append(Preferences.getEditorOptions().getLineBreakAsString()).append("ON ");
            buffer.append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getName())).append(" (");

            // firstOne records whether a column has been written yet, so null entries are skipped
            // without a leading or doubled comma. Columns a ascending and b descending on index
            // idx give "INDEX idx", a line break, "ON", the table and "(a, b DESC)"; only DESC is
            // ever written.
            boolean firstOne = true;

            for (int i = 0; i < indexInfo.getIdxColumnVec().size(); i++) {
                if (indexInfo.getIdxColumnVec().get(i) != null) {
                    if ( !firstOne) {
                        buffer.append(", ");
                    }

                    buffer.append(indexInfo.getIdxColumnVec().get(i).getColumnName());

                    if ("DESC".equalsIgnoreCase(indexInfo.getIdxColumnVec().get(i).getAscOrDesc())) {
                        buffer.append(" ").append("DESC");
                    }

                    firstOne = false;
                }
            }

            buffer.append(")");

            return buffer.toString();
        }
    }

    /**
     * Index renaming produces no statement: the method returns an empty string for any input.
     */
    public String renameIndexSQL(IndexInfo oldInfo, IndexInfo newInfo) {
        return "";
    }

    // DROP INDEX index_name ON tbl_name
    public String dropIndexSQL(IndexInfo indexInfo) {
        // Unlike the other drop builders this returns null, not an empty string, for a null index
        // or name, so callers must test for null.
        if ((indexInfo == null) || (indexInfo.getIndexName() == null)) {
            return null;
        }

        // PRIMARY is matched here in any letter case and trimmed, and the primary key is removed
        // through ALTER TABLE … DROP PRIMARY KEY instead of DROP INDEX.
        if ("PRIMARY".equalsIgnoreCase(indexInfo.getIndexName().trim())) {
            return new StringBuffer().append("ALTER TABLE ").append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getName(),getQuote()))
            .append(" DROP PRIMARY KEY ").toString();
        }

        // Any other index is dropped by name on its table: DROP INDEX, the index name, ON and the
        // table from Tools.addSchema.
        return new StringBuilder("DROP INDEX ").append(indexInfo.getIndexName()).append(" ON ").append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getName())).toString();
    }

    /*
     CREATE
     [DEFINER = { user | CURRENT_USER }]
     TRIGGER trigger_name trigger_time trigger_event
     ON tbl_name FOR EACH ROW trigger_stmt;
     */
    public String createTriggerSQL(TriggerInfo trigInfo) {
        // Builds CREATE TRIGGER from timing, events, table, orientation and body; the trigger name
        // and the table name are both passed to Tools.addSchema with the trigger's schema. Only a
        // null trigger info is rejected, and null parts are written as the text null.
        if (trigInfo == null) {
            return "";
        }

        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
        StringBuffer buffer = new StringBuffer().append("CREATE TRIGGER ").append(Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getTriggerName())).append(LINE_BREAK)
        .append("    ").append(trigInfo.getTiming()).append(" ");

        // Events are joined with OR: timing BEFORE with events INSERT and UPDATE gives "    BEFORE
        // INSERT OR UPDATE", and a single event is written alone.
        for (int i = 0; i < trigInfo.getEvents().size(); i++) {
            if (i > 0) {
                buffer.append(" OR ");
            }

            buffer.append(trigInfo.getEvents().get(i));
        }

        buffer.append(LINE_BREAK);

        // Orientation completes the FOR EACH clause, so ROW gives "    FOR EACH ROW" on its own
        // line.
        buffer.append("    ON ").append(Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getName())).append(LINE_BREAK).append("    FOR EACH ")
        .append(trigInfo.getOrientation()).append(LINE_BREAK);

        // Two extra line breaks leave a blank gap before the trigger body, which is copied exactly
        // as stored.
        buffer.append(LINE_BREAK).append(LINE_BREAK).append(trigInfo.getStatement());

        return buffer.toString();
    }

    /*TRIGGER		STATEMENT
     SHOW CREATE TRIGGER schema_name.trigger_name;
     +--------------------+-----------------------------------------+
     | Trigger            | SQL Original Statement                  |
     +--------------------+-----------------------------------------+
     | testtrig           | CREATE TRIGGER `testtrig` BEFORE UPDATE |
        | ON `testaudit`.`tb1`                    |
     | FOR EACH ROW       |
        | begin
        select
        *
     	from
     	tb1;
     end |
     +--------------------+-----------------------------------------+
     */
    public String getTriggerDDL(Session session, TriggerInfo trigInfo) {
        // Reads the trigger's text from SHOW CREATE TRIGGER schema.trigger, column SQL Original
        // Statement. Unlike the table, view and routine readers, the text is returned without the
        // schema-qualifying replace. An exception is logged by the inner catch, the outer finally
        // closes statement and result set, and the superclass DDL is then returned.
        if ((session == null) || (session.getConnection() == null)) {
            return (super.getTriggerDDL(session, trigInfo));
        }

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            try {
                stmt = session.getConnection().prepareStatement( new StringBuilder("SHOW CREATE TRIGGER ")
                        .append(trigInfo.getTableSchema()).append(".").append(trigInfo.getTriggerName()).toString());

                rs = stmt.executeQuery();

                if (rs.next()) {
                    String ddl = rs.getString("SQL Original Statement");

                    if (ddl != null) {
                        return ddl;
                    }
                }
            } catch (Exception ex) {
                MessageLogger.logStackTrace(ex);
            }
        } finally {
            Tools.close(stmt, rs);
        }

        return (super.getTriggerDDL(session, trigInfo));
    }

    public String renameTriggerSQL(TriggerInfo oldInfo, TriggerInfo newInfo) {
        return "";
    }

    /**
     * The trigger name, not its table, is qualified with the schema through Tools.addSchema; only
     * a null info gives an empty string.
     */
    public String dropTriggerSQL(TriggerInfo trigInfo) {
        if (trigInfo == null) {
            return "";
        }

        return new StringBuffer().append("DROP TRIGGER ").append(Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getTriggerName())).toString();
    }

    // CONSTRAINT cn PRIMARY KEY (ci,...)
    // CONSTRAINT cn FOREIGN KEY (ci,...) REFERENCES pt(pi,...)
    // CONSTRAINT cn UNIQUE Index_Ref(...)
    // CHECK (C1 > 0)
    public String createConstraintSQL(ConstraintInfo constrInfo) {
        // Dispatches on the constraint type with case-sensitive equals: Check, Primary Key,
        // Foreign Key and Unique each give an ALTER TABLE statement, and any other type, null
        // included, gives an empty string.
        if (constrInfo == null) {
            return "";
        }

        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

        StringBuffer buffer = new StringBuffer();

        // A check constraint keeps its name and carries its expression as stored: name c1 with
        // definition C1 > 0 gives ADD CONSTRAINT, "    c1", then "CHECK  ( C1 > 0 ) ".
        if ("Check".equals(constrInfo.getConstraintType())) {
            return buffer.append("ALTER TABLE").append(LINE_BREAK).append("    ")
            .append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK).append("ADD CONSTRAINT")
            .append(LINE_BREAK).append("    ").append(constrInfo.getConstraintName()).append(LINE_BREAK)
            .append("CHECK  ( ").append(constrInfo.getDefinition()).append(" ) ").toString();
        } else if ("Primary Key".equals(constrInfo.getConstraintType())) {
            // The primary key form writes no constraint name and joins key columns with ", "; an
            // empty key list gives "PRIMARY KEY (  ) ".
            buffer.append("ALTER TABLE").append(LINE_BREAK).append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
            .append("ADD").append(LINE_BREAK).append("    PRIMARY KEY ( ");

            for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++) {
                if (i > 0) {
                    buffer.append(", ");
                }

                buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
            }

            buffer.append(" ) ");

            return buffer.toString();
        } else if ("Foreign Key".equals(constrInfo.getConstraintType())) {
            // A foreign key needs a non-null first key, because the referenced schema and table
            // come from that key alone.
            if ((constrInfo.getConstraintKeyVec().size() == 0) || (constrInfo.getConstraintKeyVec().get(0) == null)) {
                return "";
            }

            ConstraintKeyInfo keyInfo = constrInfo.getConstraintKeyVec().get(0);
            buffer.append("ALTER TABLE").append(LINE_BREAK).append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
            .append("ADD").append(LINE_BREAK).append("    FOREIGN KEY ( ");

            // The REFERENCES clause is built beside the local column list: keys a to x and b to y
            // give "    FOREIGN KEY ( a, b ) " and, on the next line, "    REFERENCES", the table
            // from Tools.addSchema, then "(x, y ) ".
            StringBuffer refBuf = new StringBuffer().append("    REFERENCES ").append(Tools.addSchema(keyInfo.getReferenceSchema(), keyInfo.getReferenceTable())).append("(");

            for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++) {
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
        } else if ("Unique".equals(constrInfo.getConstraintType())) {
            if ((constrInfo.getConstraintKeyVec().size() == 0) || (constrInfo.getConstraintKeyVec().get(0) == null)) {
                return "";
            }

            // Unique constraints, unlike primary keys here, keep their name through ADD
            // CONSTRAINT, followed by UNIQUE and the comma-joined columns.
            buffer.append("ALTER TABLE").append(LINE_BREAK).append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
            .append("ADD CONSTRAINT ").append(constrInfo.getConstraintName()).append(LINE_BREAK).append("    UNIQUE ( ");

            for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++) {
                if (i > 0) {
                    buffer.append(", ");
                }

                buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
            }

            buffer.append(" ) ");

            return buffer.toString();
        }

        return "";
    }

    public String renameConstraintSQL(ConstraintInfo oldInfo, ConstraintInfo newInfo) {
        return "";
    }

    // ALTER TABLE t DROP dc;
    public String dropConstraintSQL(ConstraintInfo constrInfo) {
        if (constrInfo == null) {
            return "";
        }

        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

        // A check constraint is dropped by its name with DROP CONSTRAINT, not as an index.
        if ("Check".equals(constrInfo.getConstraintType())) {
            return new StringBuffer().append("ALTER TABLE ").append("    ")
            .append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName(),getQuote())).append(LINE_BREAK)
            .append(" DROP CONSTRAINT ").append(constrInfo.getConstraintName()).toString();
        } else if ("Foreign Key".equals(constrInfo.getConstraintType())) {
            // Foreign keys are dropped by constraint name with DROP FOREIGN KEY, and the statement
            // ends with a line break.
            return new StringBuffer().append("ALTER TABLE ").append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName(),getQuote()))
            .append(LINE_BREAK).append(" DROP FOREIGN KEY ").append("    ").append(constrInfo.getConstraintName())
            .append(LINE_BREAK).toString();
        } else if ("Primary Key".equals(constrInfo.getConstraintType())) {
            // DROP PRIMARY KEY takes no name, as a table has at most one primary key.
            return new StringBuffer().append("ALTER TABLE ").append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName(),getQuote()))
            .append(LINE_BREAK).append(" DROP PRIMARY KEY ").append(LINE_BREAK).toString();
        } else if ("Unique".equals(constrInfo.getConstraintType())) {
            // A unique constraint is dropped as the index of the same name, since MySQL backs each
            // unique constraint with an index.
            return new StringBuffer().append("ALTER TABLE").append(LINE_BREAK).append("    ")
            .append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName(),getQuote())).append(LINE_BREAK)
            .append("DROP INDEX").append(LINE_BREAK).append("    ").append(constrInfo.getConstraintName()).append(LINE_BREAK).toString();
        }

        // Any other constraint type, null included, gives an empty string.
        return "";
    }

    /**
     * Builds CREATE PROCEDURE or CREATE FUNCTION. A routine marked old is rebuilt from its stored
     * parameter list and body text; otherwise the statement is assembled from the parameter infos
     * and ends in a sample body made of comment lines.
     */
    public String createProcedureSQL(ProcedureInfo procInfo) {
        if (procInfo == null) {
            return "";
        }

        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

        if (procInfo.isProcedure()) {
            if (procInfo.isOld()) {
                // An old procedure reuses getParamList and getText as stored, with the name
                // qualified through Tools.addSchema and the quote character.
                return new StringBuffer().append("CREATE PROCEDURE ").append(Tools.addSchema(procInfo.getTableSchema(), procInfo.getName(),getQuote()))
                .append(" ( ").append(procInfo.getParamList()).append(" ) ").append(LINE_BREAK)
                .append(procInfo.getText()).toString();
            } else {
                StringBuffer buffer = new StringBuffer().append("CREATE PROCEDURE ").append(Tools.addSchema(procInfo.getTableSchema(), procInfo.getName(),getQuote()))
                .append(" ( ");

                // Each parameter is written as mode, name and type, comma-separated, so an OUT
                // parameter total of type DECIMAL with numLength 10 and numScale 2 becomes "OUT
                // total DECIMAL( 10, 2 )".
                for (int i = 0; i < procInfo.getParamsInfo().size(); i++) {
                    if (i > 0) {
                        buffer.append(", ");
                    }

                    buffer.append(procInfo.getParamsInfo().elementAt(i).getParamType()).append(" ")
                    .append(procInfo.getParamsInfo().elementAt(i).getParamName()).append(" ")
                    .append(procInfo.getParamsInfo().elementAt(i).getTypeName());

                    // Parameters test maxLength before numLength, the reverse of the column
                    // builders: VARCHAR with maxLength 30 gives "VARCHAR( 30 )", and numLength is
                    // read only when maxLength is 0 or less.
                    if (procInfo.getParamsInfo().elementAt(i).getMaxLength() > 0) {
                        buffer.append("( ").append(procInfo.getParamsInfo().elementAt(i).getMaxLength())
                        .append(" )");
                    } else if (procInfo.getParamsInfo().elementAt(i).getNumLength() > 0) {
                        buffer.append("( ").append(procInfo.getParamsInfo().elementAt(i).getNumLength());

                        if (procInfo.getParamsInfo().elementAt(i).getNumScale() > 0) {
                            buffer.append(", ").append(procInfo.getParamsInfo().elementAt(i).getNumScale());
                        }

                        buffer.append(" )");
                    }
                }

                // A new procedure gets a BEGIN … END body that holds only comment lines with a
                // sample query.
                return buffer.append(" ) ").append(LINE_BREAK).append(LINE_BREAK).append("BEGIN")
                .append(LINE_BREAK).append("    -- Procedure Body : reads data").append(LINE_BREAK)
                .append("    -- Sample : ").append(LINE_BREAK)
                .append("    -- SELECT COUNT(*) INTO OutParam FROM information_schema.files; ").append(LINE_BREAK)
                .append(LINE_BREAK).append("END").toString();
            }
        } else {
            // An old function's return type is cut down from the stored text before it follows
            // RETURNS.
            if (procInfo.isOld()) {
                String retValue = "";

                if (procInfo.getRetValue() != null) {
                    // The return text is trimmed and lower-cased. If charset occurs after the
                    // first character, everything from the character before it on is dropped:
                    // "VARCHAR(20) CHARSET utf8" has charset at index 12 and becomes
                    // "varchar(20)". Otherwise it is cut at the first space, so "int(11) unsigned"
                    // becomes "int(11)"; a text starting with charset falls to the space rule.
                    retValue = procInfo.getRetValue().trim().toLowerCase();

                    int idx = retValue.indexOf("charset");

                    if (idx > 0) {
                        retValue = retValue.substring(0, idx - 1);
                    } else if (retValue.indexOf(" ") > 0) {
                        retValue = retValue.substring(0, retValue.indexOf(" "));
                    }

                    // The cut type gets a line break so the stored body starts on the next line;
                    // with a null return value RETURNS is followed directly by the body.
                    retValue = new StringBuilder(String.valueOf(retValue)).append(Preferences.getEditorOptions().getLineBreakAsString()).toString();
                }

                // The parameter list line ends with a literal \n instead of the editor line break
                // used elsewhere.
                return new StringBuffer().append("CREATE FUNCTION ").append(Tools.addSchema(procInfo.getTableSchema(), procInfo.getName(),getQuote()))
                .append(" (").append(procInfo.getParamList()).append(")\n").append("RETURNS ")
                .append(retValue).append(procInfo.getText()).toString();
            } else {
                StringBuffer buffer = new StringBuffer().append("CREATE FUNCTION ").append(Tools.addSchema(procInfo.getTableSchema(), procInfo.getName(),getQuote()))
                .append(" ( ");

                // Function parameters carry no mode, only name and type, with the same length
                // rules as procedure parameters.
                for (int i = 0; i < procInfo.getParamsInfo().size(); i++) {
                    if (i > 0) {
                        buffer.append(", ");
                    }

                    buffer.append(procInfo.getParamsInfo().elementAt(i).getParamName()).append(" ")
                    .append(procInfo.getParamsInfo().elementAt(i).getTypeName());

                    if (procInfo.getParamsInfo().elementAt(i).getMaxLength() > 0) {
                        buffer.append("( ").append(procInfo.getParamsInfo().elementAt(i).getMaxLength())
                        .append(" )");
                    } else if (procInfo.getParamsInfo().elementAt(i).getNumLength() > 0) {
                        buffer.append("( ").append(procInfo.getParamsInfo().elementAt(i).getNumLength());

                        if (procInfo.getParamsInfo().elementAt(i).getNumScale() > 0) {
                            buffer.append(", ").append(procInfo.getParamsInfo().elementAt(i).getNumScale());
                        }

                        buffer.append(" )");
                    }
                }

                // RETURNS takes getRetValue unchanged, and the body is left as comment lines
                // showing sample RETURN expressions.
                return buffer.append(" ) ").append(LINE_BREAK).append("RETURNS ").append(procInfo.getRetValue())
                .append(LINE_BREAK).append(LINE_BREAK).append("    -- Function Body : reads data")
                .append(LINE_BREAK).append("    -- Sample : ").append(LINE_BREAK)
                .append("    --   RETURN MIN   ( 11, 12)                    -- (IF RETURNS : BIGINT, INTEGER")
                .append(LINE_BREAK)
                .append("    --   RETURN CONCAT('Test', ' Function')        -- (IF RETURNS : CHAR,   VARCHAR")
                .append(LINE_BREAK).toString();
            }
        }
    }

    /*
     SHOW CREATE PROCEDURE schema_name.proc_name;
     SHOW CREATE FUNCTION schema_name.func_name;
     */
    public String getProcedureDDL(Session session, ProcedureInfo procInfo) {
        // Same flow as getTableDDL, choosing SHOW CREATE PROCEDURE or SHOW CREATE FUNCTION by
        // isProcedure and reading the matching Create Procedure or Create Function column; the
        // routine name gets the same replace, so `p` becomes `s`.`p` for schema s.
        if ((session == null) || (session.getConnection() == null)) {
            return (super.getProcedureDDL(session, procInfo));
        }

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            if (procInfo.isProcedure()) {
                stmt = session.getConnection().prepareStatement( new StringBuilder("SHOW CREATE PROCEDURE ")
                        .append(procInfo.getTableSchema()).append(".").append(procInfo.getName()).toString());
            } else {
                stmt = session.getConnection().prepareStatement( new StringBuilder("SHOW CREATE FUNCTION ")
                        .append(procInfo.getTableSchema()).append(".").append(procInfo.getName()).toString());
            }

            rs = stmt.executeQuery();

            if (rs.next()) {
                String ddl = null;

                if (procInfo.isProcedure()) {
                    ddl = rs.getString("Create Procedure");
                } else {
                    ddl = rs.getString("Create Function");
                }

                if (ddl != null) {
                    ddl = replace(ddl, new StringBuilder(String.valueOf(getQuote())).append(procInfo.getName()).append(getQuote()).toString(),
                            new StringBuilder(String.valueOf(getQuote())).append(procInfo.getTableSchema()).append(getQuote()).append(".").append(getQuote())
                            .append(procInfo.getName()).append(getQuote()).toString());

                    return ddl;
                }
            }
        } catch (Exception ex) {
            MessageLogger.logStackTrace(ex);
        } finally {
            Tools.close(stmt, rs);
        }

        return (super.getProcedureDDL(session, procInfo));
    }

    public String renameProcedureSQL(ProcedureInfo oldInfo, ProcedureInfo newInfo) {
        return "";
    }

    /**
     * A routine needs a name; isProcedure picks DROP PROCEDURE or DROP FUNCTION, and the name is
     * qualified with the quote character.
     */
    public String dropProcedureSQL(ProcedureInfo info) {
        if ((info == null) || (info.getName() == null)) {
            return "";
        }

        if (info.isProcedure()) {
            return new StringBuffer().append("DROP PROCEDURE ").append(Tools.addSchema(info.getTableSchema(), info.getName(),getQuote())).toString();
        } else {
            return new StringBuffer().append("DROP FUNCTION ").append(Tools.addSchema(info.getTableSchema(), info.getName(),getQuote())).toString();
        }
    }

    /**
     * The three sequence builders return empty strings for any input; no sequence DDL is produced
     * by this class.
     */
    public String createSequenceSQL(SequenceInfo seqInfo) {
        return "";
    }

    public String renameSequenceSQL(SequenceInfo oldInfo, SequenceInfo newInfo) {
        return "";
    }

    public String dropSequenceSQL(SequenceInfo seqInfo) {
        return "";
    }

    /**
     * Builds the table-options grid: each row maps column 0 to a label cell and column 1 to an
     * editor cell, keyed by row index in insertion order. Charsets and engines are loaded through
     * initCharsetMap and initTableEngines first, so the Character Set and Engine combos have their
     * options before the rows are built.
     */
    public HashMap<Integer, HashMap<Integer, MyCell>> getTablePropData(Connection conn, boolean clone) {
        HashMap<Integer, HashMap<Integer, MyCell>> propData = new HashMap<Integer, HashMap<Integer, MyCell>>();

        // The charset map is loaded only while the cached map is null; once set, even if only
        // partly filled, it is reused on every later call.
        if (MySQLCell.getCharsetMap() == null) {
            initCharsetMap(conn);
        }

        if (MySQLCell.getTableEngines() == null) {
            initTableEngines(conn);
        }

        Vector<String> booleanStrs = new Vector<String>();
        booleanStrs.add("true");
        booleanStrs.add("false");

        // These are the three-state choices that createTableSQL maps to = 1, = 0 or nothing.
        Vector<String> enableStrs = new Vector<String>();
        enableStrs.add("Unspecified");
        enableStrs.add("Enable");
        enableStrs.add("Disable");

        // Insert Method choices; None is the value createTableSQL skips.
        Vector<String> insertStrs = new Vector<String>();
        insertStrs.add("None");
        insertStrs.add("First");
        insertStrs.add("Last");

        Vector<String> formatStrs = new Vector<String>();
        formatStrs.add("Default");
        formatStrs.add("Dynamic");
        formatStrs.add("Fixed");
        formatStrs.add("Compressed");

        Vector<String> collationStrs = new Vector<String>();
        collationStrs.add("(none)");

        addTableCell(propData, new MyProperty("Auto Increment", null, "0"));
        addTableCell(propData, new MyProperty("Average Row Length", null, "0"));

        addTableCell(propData, new MyProperty("Character Set", MySQLCell.getCharset(), "(none)"));
        // Character Set and Collation must be added back to back, because the link below finds
        // them as the last two rows: after four rows the indexes are 2 and 3, and row 3's value
        // cell joins the sub list of row 2's value cell. A row added between them would link the
        // wrong cells.
        addTableCell(propData, new MyProperty("Collation", collationStrs, "(none)"));

        // Link the collation cell to the character set cell
        (propData.get(Integer.valueOf(propData.size() - 2))).get(Integer.valueOf(1)).getSubList().add((propData.get(Integer.valueOf(propData.size() - 1))).get(Integer.valueOf(1)));

        addTableCell(propData, new MyProperty("Checksum", enableStrs, "Unspecified"));
        addTableCell(propData, new MyProperty("Data Directory", null, ""));
        addTableCell(propData, new MyProperty("Delay Key Write", enableStrs, "Unspecified"));
        // The Engine combo starts at the engine the server marked DEFAULT, or at an empty string
        // when none was.
        addTableCell(propData, new MyProperty("Engine", MySQLCell.getTableEngines(), MySQLCell.getDefaultEngine()));
        addTableCell(propData, new MyProperty("Index Directory", null, ""));
        addTableCell(propData, new MyProperty("Insert Method", insertStrs, "None"));
        addTableCell(propData, new MyProperty("Maximum Rows", null, "0"));
        addTableCell(propData, new MyProperty("Minimum Rows", null, "0"));
        addTableCell(propData, new MyProperty("Pack Keys", enableStrs, "Unspecified"));
        addTableCell(propData, new MyProperty("Password", null, ""));
        addTableCell(propData, new MyProperty("Row Format", formatStrs, "Default"));

        return propData;
    }

    /**
     * Appends one row at key propData.size(), so rows keep call order and keys run 0, 1, 2 without
     * gaps. A property with no option list gets a text field, one with options a combo box, and
     * the label cell shows the property name as its value.
     */
    private void addTableCell(HashMap<Integer, HashMap<Integer, MyCell>> propData, MyProperty prop) {
        HashMap<Integer, MyCell> row = new HashMap<Integer, MyCell>();
        MyCell colName = null;
        MyCell colValue = null;

        colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty(prop.getName(), null, prop.getName()), false, null);

        if (prop.getOptions() == null) {
            colValue = new MySQLCell(MyCell.TYPE_TEXTFIELD, new MyProperty(prop.getName(), null, prop.getValue()), false, null);
        } else {
            colValue = new MySQLCell(MyCell.TYPE_COMBOBOX, new MyProperty(prop.getName(), prop.getOptions(), prop.getValue()),
            false, null);
        }

        row.put(Integer.valueOf(0), colName);
        row.put(Integer.valueOf(1), colValue);
        propData.put(Integer.valueOf(propData.size()), row);
    }

    /**
     * Creates a column-property cell after filling the class-level tables that MySQLCell holds:
     * the charset map, the character type list and the map from lower-case type name to the
     * properties offered for that type. Each table is built only while its getter returns null.
     * The new cell then gets the inherited lists of types that take a length and a scale.
     */
    public MyCell newMyCell(Connection conn, int type, MyProperty property, boolean propFlag, PropertiesPanel panel) {
        if (MySQLCell.getCharsetMap() == null) {
            initCharsetMap(conn);
        }

        // Character types are the fixed choices used when Character Set is (none); createTableSQL
        // writes the chosen one bare after the type.
        if (MySQLCell.getCharsetType() == null) {
            Vector<String> charsetTypes = new Vector<String>();
            charsetTypes.add("ASCII");
            charsetTypes.add("Binary");
            charsetTypes.add("Unicode");

            MySQLCell.setCharsetType(charsetTypes);
        }

        if (MySQLCell.getStandardColumnProps() == null) {
            HashMap<String, Vector<MyProperty>> standardProps = new HashMap<String, Vector<MyProperty>>();

            Vector<String> booleanStrs = new Vector<String>();
            booleanStrs.add("true");
            booleanStrs.add("false");

            Vector<String> collationStrs = new Vector<String>();
            collationStrs.add("(none)");

            // The same MyProperty objects go into several type lists, so the one commentProp
            // appears in every list as a shared instance.
            MyProperty autoIncrementProp = new MyProperty("Auto Increment", booleanStrs, "false");
            MyProperty unsignedProp = new MyProperty("Unsigned", booleanStrs, "false");
            MyProperty zeroFillProp = new MyProperty("Zero Fill", booleanStrs, "false");
            MyProperty onUpdateCurrentProp = new MyProperty("On Update Current", booleanStrs, "false");
            MyProperty charsetProp = new MyProperty("Character Set", MySQLCell.getCharset(), "(none)");
            // varchar gets its own Character Set property object instead of reusing charsetProp,
            // with the same options and default.
            MyProperty vcharsetProp = new MyProperty("Character Set", MySQLCell.getCharset(), "(none)");
            MyProperty charsetTypeProp = new MyProperty("Character Type", MySQLCell.getCharsetType(), "ASCII");
            MyProperty collationProp = new MyProperty("Collation", collationStrs, "(none)");
            MyProperty binaryProp = new MyProperty("Binary", booleanStrs, "false");
            MyProperty valuesProp = new MyProperty("Values", null, "");
            MyProperty commentProp = new MyProperty("Comment", null, "");

            Vector<MyProperty> intProps = new Vector<MyProperty>();
            intProps.add(autoIncrementProp);
            intProps.add(unsignedProp);
            intProps.add(zeroFillProp);
            intProps.add(commentProp);

            // Keys are lower-case type names; every integer type shares one list offering Auto
            // Increment, Unsigned, Zero Fill and Comment.
            standardProps.put("tinyint",        intProps);
            standardProps.put("smallint",       intProps);
            standardProps.put("mediumint",      intProps);
            standardProps.put("int",            intProps);
            standardProps.put("bigint",         intProps);

            Vector<MyProperty> realProps = new Vector<MyProperty>();
            realProps.add(unsignedProp);
            realProps.add(zeroFillProp);
            realProps.add(commentProp);

            // Real and decimal types drop Auto Increment but keep Unsigned and Zero Fill.
            standardProps.put("real",           realProps);
            standardProps.put("decimal",        realProps);
            standardProps.put("numeric",        realProps);
            standardProps.put("double",         realProps);
            standardProps.put("float",          realProps);

            Vector<MyProperty> timestampProps = new Vector<MyProperty>();
            timestampProps.add(onUpdateCurrentProp);
            timestampProps.add(commentProp);

            standardProps.put("timestamp",      timestampProps);

            Vector<MyProperty> bitProps = new Vector<MyProperty>();
            bitProps.add(zeroFillProp);
            bitProps.add(commentProp);

            standardProps.put("bit",            bitProps);

            Vector<MyProperty> charProps = new Vector<MyProperty>();
            charProps.add(charsetProp);
            charProps.add(charsetTypeProp);
            charProps.add(commentProp);

            standardProps.put("char",           charProps);
            standardProps.put("tinytext",       charProps);
            standardProps.put("text",           charProps);
            standardProps.put("mediumtext",     charProps);
            standardProps.put("longtext",       charProps);

            Vector<MyProperty> varcharProps = new Vector<MyProperty>();
            varcharProps.add(binaryProp);
            varcharProps.add(vcharsetProp);
            varcharProps.add(collationProp);
            varcharProps.add(commentProp);

            // varchar pairs its character set with a Collation combo whose only starting option is
            // (none).
            standardProps.put("varchar",        varcharProps);

            Vector<MyProperty> enumProps = new Vector<MyProperty>();
            enumProps.add(valuesProp);
            enumProps.add(commentProp);

            // enum and set share the Values text property that createTableSQL writes inside (' and
            // ').
            standardProps.put("enum",           enumProps);
            standardProps.put("set",            enumProps);

            Vector<MyProperty> defaultProps = new Vector<MyProperty>();
            defaultProps.add(commentProp);

            standardProps.put("default",        defaultProps);

            MySQLCell.setStandardColumnProps(standardProps);
        }

        MyCell cell = new MySQLCell(type, property, propFlag, panel);

        // Length and scale type lists come from the inherited getters, the same lists parseParam
        // uses to clear unused lengths.
        cell.setTypeLenVec(getDataTypesWithLen());
        cell.setTypeScaleVec(getDataTypesWithScale());

        return cell;
    }

    /**
     * Reads every collation from information_schema.COLLATIONS and groups it under its character
     * set, each list starting with (none). Rows (utf8_bin, utf8) and (utf8_general_ci, utf8) give
     * utf8 mapped to [(none), utf8_bin, utf8_general_ci], and the key (none) maps to [(none)].
     */
    private void initCharsetMap(Connection conn) {
        // With a null connection nothing is stored, so the map stays null and the next caller
        // tries again.
        if (conn != null) {
            HashMap<String, Vector<String>> charsetMap = new HashMap<String, Vector<String>>();
            PreparedStatement stmt = null;
            ResultSet rs = null;

            try {
                Vector<String> charsets = new Vector<String>();

                charsets.add("(none)");
                charsetMap.put("(none)", charsets);

                stmt = conn.prepareStatement("select COLLATION_NAME, CHARACTER_SET_NAME from information_schema.COLLATIONS");

                rs = stmt.executeQuery();

                String collation = null;
                String charset = null;

                while (rs.next()) {
                    collation = rs.getString("COLLATION_NAME");
                    charset = rs.getString("CHARACTER_SET_NAME");

                    // Rows without a character set are skipped and their collation is stored
                    // nowhere.
                    if (charset == null) {
                        continue;
                    }

                    if (charsetMap.get(charset) == null) {
                        charsets = new Vector<String>();

                        charsets.add("(none)");

                        charsetMap.put(charset, charsets);
                    }

                    charsetMap.get(charset).add(collation);
                }
            } catch (Exception ex) {
                MessageLogger.logStackTrace(ex);
            } finally {
                Tools.close(stmt, rs);
            }

            // The map is stored after finally even when the query failed, so a failure leaves a
            // map holding only the rows read so far, and being non-null it is not reloaded.
            MySQLCell.setCharsetMap(charsetMap);
        }
    }

    /**
     * Lists engine names from information_schema.ENGINES in name order and records the one whose
     * SUPPORT is DEFAULT as the default engine.
     */
    private void initTableEngines(Connection conn) {
        if (conn != null) {
            Vector<String> tableEngines = new Vector<String>();
            PreparedStatement stmt = null;
            ResultSet rs = null;

            try {
                stmt = conn.prepareStatement("select ENGINE, SUPPORT from information_schema.ENGINES order by ENGINE ");

                rs = stmt.executeQuery();

                String engine = null;
                String support = null;

                while (rs.next()) {
                    engine = rs.getString("ENGINE");
                    support = rs.getString("SUPPORT");

                    if (engine == null) {
                        continue;
                    }

                    // Each match overwrites the stored default, so if several rows were marked
                    // DEFAULT the last one read would win.
                    if ("DEFAULT".equalsIgnoreCase(support)) {
                        MySQLCell.setDefaultEngine(engine);
                    }

                    tableEngines.add(engine);
                }
            } catch (Exception ex) {
                MessageLogger.logStackTrace(ex);
            } finally {
                Tools.close(stmt, rs);
            }

            MySQLCell.setTableEngines(tableEngines);

            // When no engine was marked DEFAULT, or the query failed, the default becomes an empty
            // string so the Engine combo in getTablePropData still has a non-null start value.
            if (MySQLCell.getDefaultEngine() == null) {
                MySQLCell.setDefaultEngine("");
            }
        }
    }

    /**
     * Turns a routine's parameter text and optional return type into ProcedureParamInfo entries.
     * Two words are name and type with mode IN; three or more are mode, name and type. RET entries
     * in paramStr are dropped and the return type, if any, is appended last as a RET entry with an
     * empty name. A null paramStr returns null, not an empty list.
     */
    public Vector<ProcedureParamInfo> parseParam(String paramStr, String retStr) {
        Vector<ProcedureParamInfo> paramInfos = new Vector<ProcedureParamInfo>();

        if (paramStr == null) {
            return null;
        }

        // A blank return text counts as no return value, so no RET entry is added.
        if ((retStr != null) && (retStr.trim().length() == 0)) {
            retStr = null;
        }

        ProcedureParamInfo info = null;

        ////// paramStr
        // A comma inside parentheses, as in decimal(10,2), does not split a parameter.
        String[] keys = Tools.stringToStrings(paramStr, ",(?![^(]*\\))");

        if ((keys != null) && (keys.length > 0)) {
            for (int i = 0; i < keys.length; i++) {
                info = new ProcedureParamInfo();

                // Each piece is split with a space as separator; "OUT total decimal(10,2)" yields
                // mode OUT, name total and type decimal(10,2), whose length part getDataType then
                // strips.
                String[] params = Tools.stringToStrings(keys[i], " ");

                if ((params != null) && (params.length > 0)) {
                    // Two words mean no mode was written, which MySQL treats as IN.
                    if (params.length == 2) /// IN only
                    {
                        info.setParamName(params[0]);
                        info.setParamType("IN");
                        info.setTypeName(getDataType(params[1])); /// may exclude length
                    }

                    if (params.length >= 3) /// IN, OUT, RET
                    {
                        info.setParamName(params[1]);
                        info.setParamType(params[0]);
                        info.setTypeName(getDataType(params[2])); /// may exclude length

                        // The info is already filled but continue skips the add, so RET items in
                        // the parameter text never reach the list; only retStr supplies the return
                        // entry.
                        if ("RET".equals(info.getParamType())) /// skip return parameters here
                        {
                            continue;
                        }
                    }
                }

                // A piece with one word, or none, is still added, with no name, mode or type set.
                paramInfos.add(info);
            }
        }

        ///// add retStr
        if (retStr != null) /// return value of function
        {
            info = new ProcedureParamInfo();
            info.setParamName("");
            info.setParamType("RET");
            info.setTypeName(getDataType(retStr)); /// may exclude length
            paramInfos.add(info);
        }

        ///// format
        for (int i = 0; i < paramInfos.size(); i++) {
            info = paramInfos.get(i);

            if ((info == null) || (info.getTypeName() == null)) {
                continue;
            }

            // Lengths are never parsed from the text, so this pass clears them by type, using the
            // trimmed lower-case name: a type outside the length list gets numLength, maxLength
            // and numScale set to 0, and a type with length but no scale keeps maxLength and loses
            // numLength and numScale.
            if ( !getDataTypesWithLen().contains(info.getTypeName().trim().toLowerCase())) {
                info.setNumLength(0);
                info.setMaxLength(0);
                info.setNumScale(0);
            } else if ( !getDataTypesWithScale().contains(info.getTypeName().trim().toLowerCase())) {
                info.setNumLength(0);
                info.setNumScale(0);
            }
        }

        return paramInfos;
    }

    /**
     * Removes a length suffix from a type: decimal(10,2) becomes decimal. A parenthesis at
     * position 0 is not cut, and null comes back as null.
     */
    private String getDataType(String dataType) {
        if (dataType == null) {
            return dataType;
        }

        if (dataType.indexOf("(") > 0) {
            dataType = dataType.substring(0, dataType.indexOf("("));
        }

        return dataType;
    }

    /**
     * These three types get maxLength 0 before the inherited formatting, so the builders, which
     * write a length only when it is above 0, add none to them.
     */
    public Vector<ColumnInfo> formatColumnInfo(Connection con, ColumnInfo info) {
        if (info == null) {
            return null;
        }

        if ("mediumblob".equalsIgnoreCase(info.getTypeName()) || "mediumtext".equalsIgnoreCase(info.getTypeName()) || "tinytext".equalsIgnoreCase(info.getTypeName())) {
            info.setMaxLength(0);
        }

        return (super.formatColumnInfo(con, info));
    }

    /**
     * Add offset clause to the SQL statement if selectPageLevel is set.
     *
     * @param sql SQL statement
     * @param start start row to fetch (starting with 1)
     * @param end end row to fetch
     * @return SQL statement with offset clause
     */
    public String getSelectRangeSQL(String[] colNames, String sql, int start, int end) {
        // Returns null while paging is off (selectPageLevel 0) or sql is null. Start is raised to
        // at least 1, and rows start..end become LIMIT end - start + 1 OFFSET start - 1: start 11,
        // end 20 gives LIMIT 10 OFFSET 10, and start 0, end 5 gives LIMIT 5 OFFSET 0. When start
        // is past end the SQL comes back unchanged.
        if ((sql == null) || (selectPageLevel == 0)) {
            return null;
        }

        if (start < 1) {
            start = 1;
        }

        if (start > end) {
            return sql;
        }

        return new StringBuffer().append(sql).append(" LIMIT ").append(end - start + 1).append(" OFFSET ").append(start - 1).toString();
    }

    /**
     * Determine which way to use to add offset clause so that the selectPageLevel can be set.
     *
     * @param con DB connection
     */
    public void checkSelectPage(Connection con) {
        // Probes with a query that uses LIMIT and OFFSET; selectPageLevel is 1 only when
        // Loader.isSuccess reports success, and getSelectRangeSQL builds paging SQL only at that
        // level.
        if (Loader.isSuccess(con, "select * from information_schema.files limit 1 offset 1")) {
            selectPageLevel = 1;
        } else {
            selectPageLevel = 0;
        }
    }

    /**
     * Add X'' prefix to hex string to make it match SQL Hex format for MySQL.
     *
     * @param blob string to be translated into SQL Hex format
     * @param quote quote character
     * @return SQL Hex format
     */
    public String getBlobSQL(String blob, String quote) {
        // Writes a hex literal: blob 0AFF with quote ' gives x'0AFF'. The blob text itself is not
        // checked.
        if (blob == null) {
            return null;
        }

        return new StringBuffer().append("x").append(quote).append(blob).append(quote).toString();
    }

    /**
     * Only trigger nodes get a body template, BEGIN, comment lines with a sample UPDATE, and END;,
     * using the editor line break; every other node type gets an empty string.
     */
    public String getTips(int nodeType) {
        if (nodeType == STreeNode.NODE_TRIGGER) {
            return new StringBuffer().append("BEGIN").append(Preferences.getEditorOptions().getLineBreakAsString()).append(Preferences.getEditorOptions().getLineBreakAsString())
            .append("  -- Triggered-action")
            .append(Preferences.getEditorOptions().getLineBreakAsString())
            .append("  -- For example : ")
            .append(Preferences.getEditorOptions().getLineBreakAsString())
            .append("  --     UPDATE TESTSCH.TESTTB SET COL1=COL1 + 1;")
            .append(Preferences.getEditorOptions().getLineBreakAsString()).append("END;").toString();
        }

        return "";
    }

    public void setDBVersion(int dbMajorVersion, int dbMinorVersion) {
        // The superclass version runs first, so the trigger switches below overwrite whatever it
        // set.
        super.setDBVersion(dbMajorVersion, dbMinorVersion);

        // NODE_TRIGGERS is switched off in every respect on servers before major version 5.
        if (dbMajorVersion < 5) // Before version 5, disable NODE_TRIGGERS
        {
            setNodeEnabled(STreeNode.NODE_TRIGGERS, false);
            setNodeCreateEnabled(STreeNode.NODE_TRIGGERS, false);
            setNodeEditEnabled(STreeNode.NODE_TRIGGERS, false);
            setNodeDropEnabled(STreeNode.NODE_TRIGGERS, false);
            setNodeViewEnabled(STreeNode.NODE_TRIGGERS, false);
            setNodeRenameEnabled(STreeNode.NODE_TRIGGERS, false);
        }
    }

    /**
     * Analyze the dictionary type of the schema object.
     * @param originType type as seen in the DB
     * @param additionType type returned from the SQL statement
     * @return object type in String
     */
    public String getTableType(String originType, String additionType) {
        // SYSTEM VIEW, in any letter case, is shown under the views node; any other non-null type
        // goes to the superclass, and a null type gives defaultTableType.
        if (originType != null) {
            if ("SYSTEM VIEW".equalsIgnoreCase(originType)) {
                return STreeNode.getNodeName(STreeNode.NODE_VIEWS);
            }

            return (super.getTableType(originType, additionType));
        }

        return (defaultTableType);
    }

    /**
     * Index creation is offered from the table node; the next override does the same for triggers.
     */
    public boolean isTableCreateIndexEnabled() {
        return true;
    }

    public boolean isTableCreateTriggerEnabled() {
        return true;
    }

    public void setNodeEnables(String enableStr) {
        // These five nodes are enabled after the superclass has applied enableStr, so they end up
        // on whatever enableStr says.
        super.setNodeEnables(enableStr);

        setNodeEnabled(STreeNode.NODE_EVENTS, true);
        setNodeEnabled(STreeNode.NODE_STATUS, true);
        setNodeEnabled(STreeNode.NODE_VARIABLES, true);
        setNodeEnabled(STreeNode.NODE_ENGINES, true);
        setNodeEnabled(STreeNode.NODE_COLLATIONS, true);
    }

    public void initNodeSQL() {
        super.initNodeSQL();

        // Each detail query takes one ? parameter, the name of the selected user or event.
        setNodeSQL(STreeNode.NODE_USER, "SELECT * FROM mysql.user where user = ?");

        setNodeSQL(STreeNode.NODE_EVENT, "SELECT * FROM information_schema.events where event_name = ?");
    }

    public void initNodeSchemaSQL() {
        super.initNodeSchemaSQL();

        // The schema-level list queries read mysql and information_schema tables and sort by name,
        // so their rows come back in name order.
        setNodeSQL(STreeNode.NODE_USERS, "SELECT * FROM mysql.user order by user");
        setNodeSQL(STreeNode.NODE_EVENTS, "SELECT * FROM information_schema.events order by event_name");

        setNodeSQL(STreeNode.NODE_STATUS, "SELECT * FROM information_schema.session_status order by variable_name");
        setNodeSQL(STreeNode.NODE_VARIABLES,
                "SELECT * FROM information_schema.session_variables order by variable_name");
        setNodeSQL(STreeNode.NODE_ENGINES, "SELECT * FROM information_schema.engines order by engine");
        setNodeSQL(STreeNode.NODE_COLLATIONS, "SELECT * FROM information_schema.collations order by collation_name");
    }

    public void initLoadNodeSQL() {
        super.initLoadNodeSQL();
    }

    public void initLoadNodeSchemaSQL() {
        super.initLoadNodeSchemaSQL();

        // DISTINCT collapses mysql.user rows that share a user name across hosts, so each user
        // appears once under the alias MY_NAME.
        setLoadNodeSchemaSQL(STreeNode.NODE_USERS, "SELECT distinct user as MY_NAME FROM mysql.user order by user");
        setLoadNodeSchemaSQL(STreeNode.NODE_EVENTS,
                "SELECT distinct EVENT_NAME as MY_NAME FROM information_schema.EVENTS order by event_name");
    }

    /**
     * Rebuilds the result tabs for the selected node: all tabs are removed, the data tab is added,
     * then tabs by node type and finally the DDL tab. A pane with no node is left as it is.
     */
    public void addTabs(DtTabbedPane resultTabPane) {
        if (resultTabPane.getNode() == null) {
            return;
        }

        resultTabPane.removeAll();

        addTabData(resultTabPane);

        // Tables and views get Info and Row Count, tables, views and columns get Grants, and only
        // tables get Partition and Statistics; each is added at index 1 with null content.
        if ((resultTabPane.getNode().getNodeType() == STreeNode.NODE_TABLE) || (resultTabPane.getNode().getNodeType() == STreeNode.NODE_VIEW)) {
            resultTabPane.addTab(1, MSG.TITLE_INFO, null);
            resultTabPane.addTab(1, MSG.TITLE_ROW_COUNT, null);
        }

        if ((resultTabPane.getNode().getNodeType() == STreeNode.NODE_COLUMN) || (resultTabPane.getNode().getNodeType() == STreeNode.NODE_TABLE)
                || (resultTabPane.getNode().getNodeType() == STreeNode.NODE_VIEW)) {
            resultTabPane.addTab(1, MSG.TITLE_GRANTS, null);
        }

        if (resultTabPane.getNode().getNodeType() == STreeNode.NODE_TABLE) {
            resultTabPane.addTab(1, MSG.TITLE_PARTITION, null);
            resultTabPane.addTab(1, MSG.TITLE_STATISTICS, null);
        }

        addTabDDL(resultTabPane);
    }

    /**
     * Fills a MySQL-specific tab by running an information_schema query through showData; titles
     * other than Grants, Statistics and Partition go to the superclass.
     */
    public void loadTab(DtTabbedPane resultTabPane, String tabTitle) {
        if ((resultTabPane == null) || (resultTabPane.getNode() == null)) {
            return;
        }

        if (MSG.TITLE_GRANTS.equals(tabTitle)) {
            if ((resultTabPane.getNode() != null) && (resultTabPane.getNode().getInfo() != null)) {
                String sql = "";

                // Schema, table and column names are placed inside single-quoted literals; table
                // and view nodes query TABLE_PRIVILEGES, column nodes COLUMN_PRIVILEGES, with the
                // node info cast to ColumnInfo for its column name.
                if ((resultTabPane.getNode().getNodeType() == STreeNode.NODE_TABLE) || (resultTabPane.getNode().getNodeType() == STreeNode.NODE_VIEW)) {
                    sql = new StringBuilder("select * from INFORMATION_SCHEMA.TABLE_PRIVILEGES where TABLE_SCHEMA = '").append(resultTabPane.getNode().getInfo().getTableSchema()).append("' and TABLE_NAME = '").append(resultTabPane.getNode().getInfo().getName()).append("'").toString();
                } else if (resultTabPane.getNode().getNodeType() == STreeNode.NODE_COLUMN) {
                    sql = new StringBuilder("select * from INFORMATION_SCHEMA.COLUMN_PRIVILEGES where TABLE_SCHEMA = '").append(resultTabPane.getNode().getInfo().getTableSchema()).append("' and TABLE_NAME = '").append(resultTabPane.getNode().getInfo().getName())
					.append("' and COLUMN_NAME = '").append(((ColumnInfo) resultTabPane.getNode().getInfo()).getColumnName())
					.append("'").toString();
                }

                // For any other node type the query stays an empty string; addTabs only creates
                // the Grants tab for tables, views and columns.
                showData(resultTabPane.getPanel(), getSession(resultTabPane), sql);
            }
        } else if (MSG.TITLE_STATISTICS.equals(tabTitle)) {
            // Statistics list the table's index entries from INFORMATION_SCHEMA.STATISTICS; the
            // tab exists only on table nodes.
            String sql = new StringBuilder("select * from INFORMATION_SCHEMA.STATISTICS where TABLE_SCHEMA = '").append(resultTabPane.getNode().getInfo().getTableSchema()).append("' and TABLE_NAME = '").append(resultTabPane.getNode().getInfo().getName())
			.append("'").toString();

            showData(resultTabPane.getPanel(), getSession(resultTabPane), sql);
        } else if (MSG.TITLE_PARTITION.equals(tabTitle)) {
            if ((resultTabPane.getNode() != null) && (resultTabPane.getNode().getInfo() != null)) {
                String sql = new StringBuilder("select * from INFORMATION_SCHEMA.PARTITIONS where TABLE_SCHEMA = '").append(resultTabPane.getNode().getInfo().getTableSchema()).append("' and TABLE_NAME = '")
				.append(resultTabPane.getNode().getInfo().getName()).append("'").toString();

                showData(resultTabPane.getPanel(), getSession(resultTabPane), sql);
            }
        } else {
            super.loadTab(resultTabPane, tabTitle);
        }
    }

    public String[] getExplainSQL(String statement) {
        if (statement == null) {
            return null;
        }

        // EXPLAIN EXTENDED is prefixed to the statement as given and returned as a one-element
        // array.
        String[] rc = { new StringBuilder("EXPLAIN EXTENDED ").append(statement).toString() };

        return rc;
    }

    public boolean isFunctionCallEnabled() {
        return true;
    }

    public boolean isProcedureCallEnabled() {
        return true;
    }

    /*
     SET @p1 = 'value 1';
     CALL procName(params...);
     SELECT @p1, @p2;
     */
    public void callProcedure(Session session, ProcedureInfo procInfo, GenTextArea textArea) {
        // Runs a procedure or function and appends the call and its output to the text area. For a
        // procedure each IN or INOUT value is set with SET @name, CALL passes every parameter as
        // @name, and a final SELECT reads back OUT and INOUT ones. All statements run on one
        // Statement of the session's connection, which is why the variables set first are still
        // there for CALL and SELECT.
        if ((procInfo == null) || (session == null) || (session.getConnection() == null) || (textArea == null)) {
            return;
        }

        Vector<String> sqls = new Vector<String>();
        ProcedureParamInfo pinfo = null;
        String setSQL = null;
        String callSQL = null;
        String outSQL = null;
        Statement stat = null;
        ResultSet rs = null;

        try {
            if (procInfo.isProcedure()) {
                callSQL = new StringBuilder("CALL ").append(procInfo.getTableSchema()).append(".").append(procInfo.getName()).append(" ( ").toString();
                outSQL = "SELECT ";

                for (int i = 0; i < procInfo.getParamsInfo().size(); i++) {
                    pinfo = procInfo.getParamsInfo().get(i);

                    // Values are formatted by getFormatValue with a single quote as quote
                    // character, and a null value becomes SET @name = null. For IN a = 5 and OUT b
                    // the loop yields SET @a = followed by the formatted 5, then CALL s.p ( @a, @b
                    // ) and SELECT @b.
                    if ("IN".equals(pinfo.getParamType()) || "INOUT".equals(pinfo.getParamType())) {
                        setSQL = new StringBuilder("SET @").append(pinfo.getParamName()).append(" = ").toString();

                        if (pinfo.getValue() == null) {
                            setSQL = new StringBuilder(String.valueOf(setSQL)).append("null").toString();
                        } else {
                            setSQL = new StringBuilder(String.valueOf(setSQL)).append(getFormatValue(pinfo.getValue().toString(),pinfo, '\'')).toString();
                        }

                        sqls.add(setSQL);
                    }

                    if ("OUT".equals(pinfo.getParamType()) || "INOUT".equals(pinfo.getParamType())) {
                        // A comma is needed only once something follows SELECT, which the length
                        // test against "SELECT " detects.
                        if (outSQL.length() > "SELECT ".length()) {
                            outSQL = new StringBuilder(String.valueOf(outSQL)).append(", ").toString();
                        }

                        outSQL = new StringBuilder(String.valueOf(outSQL)).append("@").append(pinfo.getParamName()).toString();
                    }

                    // Every parameter, including OUT ones never set, is passed to CALL as its
                    // variable, in list order.
                    if (i > 0) {
                        callSQL = new StringBuilder(String.valueOf(callSQL)).append(", ").toString();
                    }

                    callSQL = new StringBuilder(String.valueOf(callSQL)).append("@").append(pinfo.getParamName()).toString();
                }

                callSQL = new StringBuilder(String.valueOf(callSQL)).append(" ) ").toString();

                sqls.add(callSQL);
                // Output SQL, only when an OUT or INOUT parameter is read back
                if (outSQL.length() > "SELECT ".length()) {
                    sqls.add(outSQL);
                }
            } else {
                // A function is called inside a SELECT with its non-RET argument values written
                // directly: values v1 and v2 give SELECT s.f ( v1, v2 ).
                outSQL = "";

                for (int i = 0; i < procInfo.getParamsInfo().size(); i++) {
                    pinfo = procInfo.getParamsInfo().get(i);

                    if ("RET".equals(pinfo.getParamType())) {
                        continue;
                    }

                    // The return value comes first in the loaded parameters, so the separator
                    // follows what is already written, not the loop index.
                    if (outSQL.length() > 0) {
                        outSQL = new StringBuilder(String.valueOf(outSQL)).append(", ").toString();
                    }

                    if (pinfo.getValue() == null) {
                        outSQL = new StringBuilder(String.valueOf(outSQL)).append("null").toString();
                    } else {
                        outSQL = new StringBuilder(String.valueOf(outSQL)).append(getFormatValue(pinfo.getValue().toString(),pinfo, '\'')).toString();
                    }
                }

                outSQL = new StringBuilder("SELECT ").append(procInfo.getTableSchema()).append(".").append(procInfo.getName())
				.append(" ( ").append(outSQL).append(" ) ").toString();

                sqls.add(outSQL);
            }

            // A timestamped line naming the call is written before anything runs, so it appears
            // even when a later statement fails.
            textArea.setText(new StringBuilder(String.valueOf(textArea.getText())).append(
                    Tools.getTimestamp(new StringBuilder(String.valueOf(procInfo.isProcedure() ? "Call procedure " : "Call function ")).append(procInfo.getTableSchema()).append(".").append(procInfo.getName()).append("\n")
				.toString())).toString());

            stat = session.getConnection().createStatement();

            String output = "Output : ";
            String sql = null;
            Object[] objs = null;

            for (Iterator iterator = sqls.iterator(); iterator.hasNext();) {
            	sql = (String) iterator.next();

                // execute returns true only when the first result is a result set; SET statements
                // and calls without one run for their effect and write no output line.
                if (stat.execute(sql)) {
                    rs = stat.getResultSet();

	                String[] colNames = Loader.getColumnNames(rs);
	                int[] colTypes = Loader.getColumnTypes(rs);
	            	
	            	// Rows are read through the session's DbSubData with getDataNew, and output is
	            	// rebuilt for each non-null row, so the line written after the loop holds the
	            	// last row's values, such as "Output : @b = 7"; with no rows it reads just
	            	// "Output : ".
	            	Vector<Object[]> data = session.getDbSubData().getDataNew(null, rs, colNames, colTypes, 100, null);

	            	for (Iterator iterator1 = data.iterator(); iterator1.hasNext();) { 
	            		objs = (Object[]) iterator1.next();
	                	
	                	if (objs == null) {
	                		continue;
	                	}
	                	
	                    output = "Output : ";

	                    for (int i = 0; i < objs.length; i++) {
	                        if (i > 0) {
	                            output = new StringBuilder(String.valueOf(output)).append(",   ").toString();
	                        }

	                        output = new StringBuilder(String.valueOf(output)).append(colNames[i]).append(" = ").append(objs[i]).toString();
	                    }
	                }

	            	textArea.setText(new StringBuilder(String.valueOf(textArea.getText())).append(Tools.getTimestamp(output)).toString());

	            	// The result set is closed and cleared after each statement, so finally does
	            	// not close it again and the next statement starts with none open.
	            	try {
	            		if (rs != null) 
	            			rs.close(); 
	            		} 
	            	catch (Exception e) { 
	            		; 
	            		} 
	            	rs = null;
	            }
            }
        } catch (Exception e) {
        	// The first exception stops the remaining statements; its text is appended as a
        	// timestamped Error line and the stack trace is logged.
        	textArea.setText(new StringBuilder(String.valueOf(textArea.getText())).append(
                    Tools.getTimestamp(new StringBuilder("Error : ").append(e.toString()).toString())).toString());

        	MessageLogger.logStackTrace(e);
        } finally {
            // Result set and statement are closed last, each in its own try, so a failure closing
            // one does not skip the other.
            if (rs != null) try { rs.close(); } catch (Exception e) { ; }
            if (stat != null) try { stat.close(); } catch (Exception e) { ; }
        }
    }
}
