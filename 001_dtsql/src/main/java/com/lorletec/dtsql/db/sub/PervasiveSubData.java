/*
 * Builds SQL text for one database dialect. Each method takes a metadata object (column, table,
 * view, index, trigger, constraint or routine) and returns the matching DDL as a string, or an
 * empty string where the operation yields nothing. Statements are assembled in StringBuffers, take
 * their layout from the editor's line-break preference, and get schema-qualified names through
 * Tools.addSchema. The get...DDL methods instead ask the live connection with SHOW CREATE
 * statements, rewrite the quoted object name to carry its schema, and fall back to the DBSubData
 * version when there is no connection, no row, a null column or an exception. The class declares
 * no fields; each method reads only its arguments and inherited helpers such as getQuote, replace
 * and getDefaultValue.
 */
package com.lorletec.dtsql.db.sub;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.log.MessageLogger;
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

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * Overrides the DBSubData SQL builders with this dialect's statement forms. Callers get plain
 * strings and run them themselves; nothing here executes DDL except the SHOW CREATE lookups.
 */
public class PervasiveSubData extends DBSubData
{
    /**
     * Returns an empty string for any input, so creating a schema produces no statement.
     */
    public String createSchemaSQL(SchemaInfo schInfo) 
    {
        return "";
    }

    /**
     * Returns an empty string for any input, so renaming a schema produces no statement.
     */
    public String renameSchemaSQL(SchemaInfo oldInfo, SchemaInfo newInfo) 
    {
        return "";
    }

    /**
     * Returns an empty string for any input, so dropping a schema produces no statement.
     */
    public String dropSchemaSQL(SchemaInfo schInfo) 
    {
        return "";
    }

    /**
     * Produces a multi-line ALTER TABLE ... ADD statement for one column: the schema-qualified
     * table, then column name, type, optional size, NOT NULL and DEFAULT. typeQuotaVec lists the
     * type names whose defaults need single quotes. The test is Vector.contains on getTypeName,
     * which uses equals, so a type spelled in a different case is not quoted.
     */
    public String addColumnSQL(ColumnInfo colInfo, Vector<String> typeQuotaVec) 
    {
        // The line break is read from the preferences on every call, so the output follows
        // whatever the user has currently set.
        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

        StringBuffer buffer = new StringBuffer()
            .append("ALTER TABLE").append(LINE_BREAK)
            .append("    ").append(Tools.addSchema(colInfo.getTableSchema(), colInfo.getName())).append(LINE_BREAK)
            .append("ADD").append(LINE_BREAK)
            .append("    ").append(colInfo.getColumnName()).append(" ").append(colInfo.getTypeName());

        // The scale is only written together with a positive length. A scale alone is ignored.
        // Without a numeric length a character length is written instead.
        if (colInfo.getNumericLen() > 0)
        {
            // Worked example: numeric length 10 with scale 2 writes (10,2), and the same length
            // with scale 0 writes only (10).
            buffer.append("(").append(colInfo.getNumericLen());
            if (colInfo.getNumericScale() > 0)
                buffer.append(",").append(colInfo.getNumericScale());
            buffer.append(")");
        }
        else if (colInfo.getMaxLength() > 0)
        {
            // Example: a VARCHAR with max length 50 and numeric length 0 becomes VARCHAR(50).
            buffer.append("(").append(colInfo.getMaxLength()).append(")");
        }

        // A false getNullable adds NOT NULL. True adds nothing, which leaves nullability to the
        // database default.
        if (colInfo.getNullable() == false)
            buffer.append(" NOT NULL");

        // A null or blank default is skipped entirely; otherwise the trimmed value is written.
        if (colInfo.getDefaultValue() != null && colInfo.getDefaultValue().trim().length() > 0)
        {
            buffer.append(" DEFAULT ");

            // The opening and closing quotes use the same membership test, so they always come as
            // a pair. A default of abc on a listed type gives DEFAULT 'abc', while 5 on an
            // unlisted type gives DEFAULT 5.
            if (typeQuotaVec.contains(colInfo.getTypeName()))
                buffer.append("'");

            buffer.append(colInfo.getDefaultValue().trim());

            if (typeQuotaVec.contains(colInfo.getTypeName()))
                buffer.append("'");
        }

        return buffer.toString();
    }

    /**
     * Returns an empty string when either info is null, when the old table name is null, or when
     * either column name is null. Otherwise it builds ALTER TABLE ... RENAME COLUMN on the old
     * column's table. The words after RENAME COLUMN and after TO are both taken from newColInfo:
     * its column name and its type name.
     */
    public String alterColumnSQL(ColumnInfo oldColInfo, ColumnInfo newColInfo) 
    {
        if (oldColInfo == null || newColInfo == null || 
            oldColInfo.getName() == null || oldColInfo.getColumnName() == null ||
            newColInfo.getColumnName() == null)
            return "";

        // The line-break preference sets the layout of the four-line statement that follows.
        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

        StringBuffer buffer = new StringBuffer()
            .append("ALTER TABLE").append(LINE_BREAK)
            .append("    ").append(Tools.addSchema(oldColInfo.getTableSchema(), oldColInfo.getName())).append(LINE_BREAK)
            .append("RENAME COLUMN").append(LINE_BREAK)
            .append("    ").append(newColInfo.getColumnName())
            .append(" TO ").append(newColInfo.getTypeName());

        return buffer.toString();
    }

    /**
     * Uses the same null guard as alterColumnSQL. It builds ALTER TABLE ... CHANGE COLUMN, naming
     * the old column and then the new column's full definition: name, type and optional size. A
     * rename therefore always restates the type as well.
     */
    public String renameColumnSQL(ColumnInfo oldColInfo, ColumnInfo newColInfo) 
    {
        if (oldColInfo == null || newColInfo == null || 
            oldColInfo.getName() == null || oldColInfo.getColumnName() == null ||
            newColInfo.getColumnName() == null)
            return "";

        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

        StringBuffer buffer = new StringBuffer()
            .append("ALTER TABLE ")
            .append("    ").append(Tools.addSchema(oldColInfo.getTableSchema(), oldColInfo.getName())).append(LINE_BREAK)

            .append(" CHANGE COLUMN ")
            .append("    ").append(oldColInfo.getColumnName()).append(LINE_BREAK)

                // New Info
            .append("    ").append(newColInfo.getColumnName())
            .append(" ").append(newColInfo.getTypeName());

            // A positive numeric length is written with a scale only when that is positive as
            // well; without one a positive character length is written instead.
            if (newColInfo.getNumericLen() > 0)
            {
                // Sizes here are padded with spaces. For example, length 10 with scale 2 gives (
                // 10, 2 ), and max length 30 gives ( 30 ).
                buffer.append(" ( ").append(newColInfo.getNumericLen());
                if (newColInfo.getNumericScale() > 0)
                    buffer.append(", ").append(newColInfo.getNumericScale());
                buffer.append(" ) ");
            }
            else if (newColInfo.getMaxLength() > 0)
            {
                buffer.append(" ( ").append(newColInfo.getMaxLength()).append(" ) ");
            }

        return buffer.toString();
    }

    /**
     * Builds a single-line DROP COLUMN statement. Only a null info is rejected; the column name is
     * written as it is given.
     */
    public String dropColumnSQL(ColumnInfo colInfo) 
    {
        if (colInfo == null)
            return "";

        StringBuffer buffer = new StringBuffer()
            .append("ALTER TABLE ")
            .append(Tools.addSchema(colInfo.getTableSchema(), colInfo.getName()))
            .append(" DROP COLUMN ").append(colInfo.getColumnName());

        return buffer.toString();
    }

    /**
     * Builds a complete CREATE TABLE statement in this order: column definitions in list order,
     * then PRIMARY KEY, FOREIGN KEY and UNIQUE clauses, then table options, ending with a
     * semicolon. Column and table extras come from string keys in getProperties. Flag properties
     * count as set only when their value equals true, ignoring case.
     */
    public String createTableSQL(TableInfo tbInfo) 
    {
        // Requires a table, its column list and the inherited quoted-type list. If any of them is
        // null the result is an empty string.
        if (tbInfo == null || tbInfo.getColumnsInfo() == null || this.getDataTypesWithQuota() == null)
            return "";

        Vector<ConstraintInfo> foreignVec = new Vector<ConstraintInfo>();
        Vector<ConstraintInfo> uniqueVec = new Vector<ConstraintInfo>();
        
        // Skips null entries and sorts the rest by constraint type, compared ignoring case, into a
        // foreign-key list and a unique list.
        for (int i=0; i < tbInfo.getConstraintsInfo().size(); i++)
        {
            if (tbInfo.getConstraintsInfo().get(i) == null)
                continue;

            if ( "Foreign Key".equalsIgnoreCase( tbInfo.getConstraintsInfo().get(i).getConstraintType() ) )
                foreignVec.add( (tbInfo.getConstraintsInfo().get(i)) );

            if ( "Unique".equalsIgnoreCase( tbInfo.getConstraintsInfo().get(i).getConstraintType() ) )
                uniqueVec.add( (tbInfo.getConstraintsInfo().get(i)) );
        }

        StringBuffer buffer = new StringBuffer();

        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
        // The opening line holds CREATE TABLE, the schema-qualified name and an open parenthesis;
        // the columns start on the next line.
        buffer.append("CREATE TABLE ")
            .append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName()))
            .append(" ( ").append(LINE_BREAK);

        ColumnInfo info = null;
        for (int i=0; i < tbInfo.getColumnsInfo().size(); i++)
        {
            info = (tbInfo.getColumnsInfo().elementAt(i));
            // Null entries in the column list produce no text.
            if (info == null)
                continue;

            // Each column line is indented four spaces and starts with the name and type, for
            // example     price DECIMAL.
            buffer.append("    ").append(info.getColumnName()).append(" ").append(info.getTypeName());

                // Size
            if (info.getNumericLen() > 0)
            {
                // Numeric length takes priority over character length. Length 10 with scale 2
                // gives (10,2), and 10 with scale 0 gives (10). Max length 50 gives (50) only when
                // the numeric length is 0.
                buffer.append("(").append(info.getNumericLen());
                if (info.getNumericScale() > 0)
                    buffer.append(",").append(info.getNumericScale());
                buffer.append(")");
            }
            else if (info.getMaxLength() > 0)
            {
                buffer.append("(").append(info.getMaxLength()).append(")");
            }

                // Unsigned
            if (info.getProperties().get("Unsigned") != null  && 
                "true".equalsIgnoreCase(info.getProperties().get("Unsigned")))
                buffer.append(" UNSIGNED");

                // Auto Increment
            if (info.getProperties().get("Auto Increment") != null  && 
                "true".equalsIgnoreCase(info.getProperties().get("Auto Increment")))
                buffer.append(" AUTO_INCREMENT");

                // ZeroFill
            if (info.getProperties().get("Zero Fill") != null  && 
                "true".equalsIgnoreCase(info.getProperties().get("Zero Fill")))
                buffer.append(" ZEROFILL");

                // Character Set
            if (info.getProperties().get("Character Set") != null)
            {
                    // None
                if ("(none)".equals((String)info.getProperties().get("Character Set")))
                {
                    // When the character set is the literal (none), only the Character Type
                    // property is written, if it is present, and no CHARACTER SET clause appears.
                    if (info.getProperties().get("Character Type") != null)
                        buffer.append(" ").append(info.getProperties().get("Character Type"));
                }
                else
                {
                    // Any other character set value is written after CHARACTER SET exactly as
                    // stored.
                    buffer.append(" CHARACTER SET ").append(info.getProperties().get("Character Set"));
                    // A null or "(none)" Collation is left out.
                    if (info.getProperties().get("Collation") != null &&
                        !"(none)".equals((String)info.getProperties().get("Collation")))
                        buffer.append(" COLLATE ").append(info.getProperties().get("Collation"));
                }
            }

                // On Update Current
            if (info.getProperties().get("On Update Current") != null  && 
                "true".equalsIgnoreCase(info.getProperties().get("On Update Current")))
                buffer.append(" ON UPDATE CURRENT_TIMESTAMP");

                // Values
            if (info.getProperties().get("Values") != null)
                buffer.append("('").append(info.getProperties().get("Values")).append("')");

                // Nullable
            if (info.getNullable() == false)
                buffer.append(" NOT NULL");

                // Default Values
            String defVal = getDefaultValue( info.getDefaultValue(), info.getTypeName() );
            // The inherited getDefaultValue receives the raw default and the type name. Its result
            // is written without further quoting, and only when it is not blank.
            if (defVal != null && defVal.trim().length() > 0)
                buffer.append(" DEFAULT ").append(defVal);

                // Comment
            if (info.getProperties().get("Comment") != null &&
                info.getProperties().get("Comment").trim().length() > 0)
                buffer.append(" COMMENT '").append(info.getProperties().get("Comment")).append("'");

                // Comma between Columns
            if (i < tbInfo.getColumnsInfo().size() - 1)
                buffer.append(", ").append(LINE_BREAK);
        }

        // Second pass over the constraints. Each clause is preceded by a comma and a blank line,
        // and a constraint with no key columns produces nothing. Type names are matched exactly
        // here, case included.
        for (int i=0; i < tbInfo.getConstraintsInfo().size(); i++)
        {
            ConstraintInfo cinfo = tbInfo.getConstraintsInfo().elementAt(i);

            if ("Primary Key".equals(cinfo.getConstraintType()) && cinfo.getConstraintKeyVec().size() > 0)
            {
                buffer.append(",").append(LINE_BREAK).append(LINE_BREAK);

                buffer.append("    PRIMARY KEY (");
                // Key columns are joined by commas without spaces, for example PRIMARY KEY
                // (id,code).
                for (int k=0; k < cinfo.getConstraintKeyVec().size(); k++)
                {
                    if (k > 0)
                        buffer.append(",");

                    buffer.append(cinfo.getConstraintKeyVec().elementAt(k).getColumnName());
                }
                buffer.append(")");
            }
            else if ("Foreign Key".equals(cinfo.getConstraintType()) && cinfo.getConstraintKeyVec().size() > 0)
            {
                buffer.append(",").append(LINE_BREAK).append(LINE_BREAK);

                // The local column list grows in buffer while the referenced column list grows in
                // refBuff, step by step, so both lists keep the same order.
                buffer.append("    FOREIGN KEY ").append(cinfo.getConstraintName()).append(" (");
                StringBuffer refBuff = new StringBuffer();

                refBuff.append(" REFERENCES ");

                for (int k=0; k < cinfo.getConstraintKeyVec().size(); k++)
                {
                    if (k > 0 ) 
                    {
                        buffer.append(",");
                        refBuff.append(",");
                    }

                    // The referenced table comes from the first key only; later keys add just
                    // their column. Example: keys a→orders.id and b→orders.line give FOREIGN KEY
                    // fk (a,b) REFERENCES orders(id,line).
                    if (k == 0)
                    {
                        refBuff.append(cinfo.getConstraintKeyVec().elementAt(k).getReferenceTable()).append("(");
                    }

                    buffer.append(cinfo.getConstraintKeyVec().elementAt(k).getColumnName());
                    refBuff.append(cinfo.getConstraintKeyVec().elementAt(k).getReferenceColName());
                }
                refBuff.append(")");

                buffer.append(")").append(refBuff.toString());

                // Delete and update rules each go on their own indented line, and only when they
                // are not blank.
                if (cinfo.getDeleteRule() != null && cinfo.getDeleteRule().trim().length() > 0)
                    buffer.append(LINE_BREAK).append("        ON DELETE ").append(cinfo.getDeleteRule());
                if (cinfo.getUpdateRule() != null && cinfo.getUpdateRule().trim().length() > 0)
                    buffer.append(LINE_BREAK).append("        ON UPDATE ").append(cinfo.getUpdateRule());
            }
            else if ("Unique".equals(cinfo.getConstraintType()) && cinfo.getConstraintKeyVec().size() > 0)
            {
                buffer.append(",").append(LINE_BREAK).append(LINE_BREAK)

                .append("    UNIQUE (");

                for (int k=0; k < cinfo.getConstraintKeyVec().size(); k++)
                {
                    if (k > 0)
                        buffer.append(",");

                    buffer.append(cinfo.getConstraintKeyVec().elementAt(k).getColumnName());
                }

                buffer.append(" ) ");
            }
        }

        // Closes the column list on a new line. All table options follow on the same line as that
        // closing parenthesis.
        buffer.append(Preferences.getEditorOptions().getLineBreakAsString()).append(")");

            // Engine
        if (tbInfo.getProperties().get("Engine") != null)
            buffer.append(" ENGINE = ").append(tbInfo.getProperties().get("Engine"));

            // Auto Increment
        if (tbInfo.getProperties().get("Engine") != null && Tools.getLong(tbInfo.getProperties().get("Auto Increment"), 0L) > 0L)
            buffer.append(" AUTO_INCREMENT = ").append(tbInfo.getProperties().get("Auto Increment"));

            // Average Row Length
        if (tbInfo.getProperties().get("Average Row Length") != null && Tools.getLong(tbInfo.getProperties().get("Average Row Length"), 0L) > 0L)
            buffer.append(" AVG_ROW_LENGTH = ").append(tbInfo.getProperties().get("Average Row Length"));

            // Maximum Rows
        if (tbInfo.getProperties().get("Maximum Rows") != null && Tools.getLong(tbInfo.getProperties().get("Maximum Rows"), 0L) > 0L)
            buffer.append(" MAX_ROWS = ").append(tbInfo.getProperties().get("Maximum Rows"));

            // Insert Method
        if (tbInfo.getProperties().get("Insert Method") != null && 
            !"NONE".equalsIgnoreCase(tbInfo.getProperties().get("Insert Method")))
            buffer.append(" INSERT_METHOD = ").append(tbInfo.getProperties().get("Insert Method"));

            // Password
        if (tbInfo.getProperties().get("Password") != null && tbInfo.getProperties().get("Password").trim().length() > 0)
            buffer.append(" PASSWORD = '").append(tbInfo.getProperties().get("Password")).append("'");

            // Checksum
        if (tbInfo.getProperties().get("Checksum") != null && !"Unspecified".equalsIgnoreCase(tbInfo.getProperties().get("Checksum")))
        {
            // Checksum has three states. Enable writes 1, Disable writes 0, and Unspecified,
            // absence or any other text writes nothing.
            if ("Enable".equalsIgnoreCase(tbInfo.getProperties().get("Checksum")))
                buffer.append(" CHECKSUM = 1");
            else if ("Disable".equalsIgnoreCase(tbInfo.getProperties().get("Checksum")))
                buffer.append(" CHECKSUM = 0");
        }

            // Row Format
        if (tbInfo.getProperties().get("Row Format") != null)
            buffer.append(" ROW_FORMAT = ").append(tbInfo.getProperties().get("Row Format"));

            // Pack Keys
        if (tbInfo.getProperties().get("Pack Keys") != null && !"Unspecified".equalsIgnoreCase(tbInfo.getProperties().get("Pack Keys")))
        {
            // Pack Keys uses the same three-state mapping as Checksum.
            if ("Enable".equalsIgnoreCase(tbInfo.getProperties().get("Pack Keys")))
                buffer.append(" PACK_KEYS = 1");
            else if ("Disable".equalsIgnoreCase(tbInfo.getProperties().get("Pack Keys")))
                buffer.append(" PACK_KEYS = 0");
        }

            // Delay Key Write
        if (tbInfo.getProperties().get("Delay Key Write") != null && !"Unspecified".equalsIgnoreCase(tbInfo.getProperties().get("Delay Key Write")))
        {
            // Delay Key Write uses the same three-state mapping as Checksum.
            if ("Enable".equalsIgnoreCase(tbInfo.getProperties().get("Delay Key Write")))
                buffer.append(" DELAY_KEY_WRITE = 1");
            else if ("Disable".equalsIgnoreCase(tbInfo.getProperties().get("Delay Key Write")))
                buffer.append(" DELAY_KEY_WRITE = 0");
        }

            // Data Directory
        if (tbInfo.getProperties().get("Data Directory") != null && tbInfo.getProperties().get("Data Directory").trim().length() > 0)
            buffer.append(" DATA DIRECTORY = '").append(tbInfo.getProperties().get("Data Directory")).append("'");

            // Index Directory
        if (tbInfo.getProperties().get("Index Directory") != null && tbInfo.getProperties().get("Index Directory").trim().length() > 0)
            buffer.append(" INDEX DIRECTORY = '").append(tbInfo.getProperties().get("Index Directory")).append("'");

            // Character Set
        if (tbInfo.getProperties().get("Character Set") != null && !"(none)".equalsIgnoreCase(tbInfo.getProperties().get("Character Set")))
            buffer.append(" CHARACTER SET = ").append(tbInfo.getProperties().get("Character Set"));

            // Collation
        if (tbInfo.getProperties().get("Collation") != null && !"(none)".equalsIgnoreCase(tbInfo.getProperties().get("Collation")))
            buffer.append(" COLLATE = ").append(tbInfo.getProperties().get("Collation"));

        // The statement ends with a semicolon, which none of the other builders in this class add.
        return buffer.append(";").toString();
    }

    /**
     * Asks the server for the table's own DDL with SHOW CREATE TABLE schema.name and reads the
     * Create Table column of the first row.
     */
    public String getTableDDL(Session session, TableInfo tbInfo)
    {
        // Without a session or connection, the inherited builder is used directly.
        if (session == null || session.getConnection() == null)
            return super.getTableDDL(session, tbInfo);

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            // The schema and name are joined into the SQL text rather than bound as parameters.
            stmt = session.getConnection().prepareStatement("SHOW CREATE TABLE " + tbInfo.getTableSchema() + "." + tbInfo.getName());
            rs = stmt.executeQuery();
            if (rs.next())
            {
                String ddl = rs.getString("Create Table");
                if (ddl != null)
                {
                       // Asks the inherited replace to change the quoted bare name into the quoted
                       // schema and name joined by a dot. If getQuote returned a double quote,
                       // schema shop and table orders would turn "orders" into "shop"."orders".
                       ddl =  replace(ddl, this.getQuote() + tbInfo.getName() + this.getQuote(), 
                                this.getQuote() + tbInfo.getTableSchema() + this.getQuote() + "." + 
                                this.getQuote() + tbInfo.getName() + this.getQuote());
                    return ddl;
                }
            }
        }
        catch (Exception e)
        {
            // A failure is only logged; control then falls through to the inherited DDL.
            MessageLogger.logStackTrace(e);
        }
        finally
        {
            // The finally block also runs after the early return, so the statement and result set
            // are closed on every path.
            Tools.close(stmt, rs);
        }

        // Reached when no row came back, the column was null, or an exception was logged.
        return super.getTableDDL(session, tbInfo);
    }

    /**
     * The old name is schema-qualified, while only the new bare name is written after RENAME TO.
     */
    public String renameTableSQL(TableInfo oldInfo, TableInfo newInfo) 
    {
        if (oldInfo == null || newInfo == null)
            return "";

        StringBuffer buffer = new StringBuffer()
            .append("ALTER TABLE ")
            .append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName()))
            .append(" RENAME TO ").append(newInfo.getName());
        
        return buffer.toString();
    }

    public String truncateTableSQL(TableInfo info) 
    {
        if (info == null)
            return "";

        // This call passes getQuote to Tools.addSchema, whereas dropTableSQL uses the two-argument
        // form.
        return "TRUNCATE TABLE " + Tools.addSchema(info.getTableSchema(), info.getName(), getQuote());
    }

    public String dropTableSQL(TableInfo info) 
    {
        if (info == null)
            return "";

        return "DROP TABLE " + Tools.addSchema(info.getTableSchema(), info.getName());
    }

    /**
     * Requires a non-null view definition; the stored definition text follows AS unchanged.
     */
    public String createViewSQL(TableInfo tbInfo) 
    {
        if (tbInfo == null || tbInfo.getViewDefinition() == null)
            return "";

        StringBuffer buffer = new StringBuffer()
            .append("CREATE VIEW ")
            .append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName()))
            .append(" AS ").append(tbInfo.getViewDefinition());
        return buffer.toString();
    }

    /**
     * Follows the same flow as getTableDDL but uses SHOW CREATE VIEW and reads the Create VIEW
     * column, including the name rewrite and the fallback.
     */
    public String getViewDDL(Session session, TableInfo tbInfo)
    {
        if (session == null || session.getConnection() == null)
            return super.getViewDDL(session, tbInfo);

        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = session.getConnection().prepareStatement("SHOW CREATE VIEW " + tbInfo.getTableSchema() + "." + tbInfo.getName());
            rs = stmt.executeQuery();
            if (rs.next())
            {
                String ddl = rs.getString("Create VIEW");
                if (ddl != null)
                {
                       ddl =  replace(ddl, this.getQuote() + tbInfo.getName() + this.getQuote(), 
                                this.getQuote() + tbInfo.getTableSchema() + this.getQuote() + "." + 
                                this.getQuote() + tbInfo.getName() + this.getQuote());
                    return ddl;
                }
            }
        }
        catch (Exception e)
        {
            MessageLogger.logStackTrace(e);
        }
        finally
        {
            Tools.close(stmt, rs);
        }

        return super.getViewDDL(session, tbInfo);
    }

    /**
     * Returns an empty string for any input, so views are never renamed here.
     */
    public String renameViewSQL(TableInfo oldInfo, TableInfo newInfo) 
    {
        return "";
    }

    /**
     * Builds DROP VIEW with the two-argument Tools.addSchema name; a null info returns an empty
     * string.
     */
    public String dropViewSQL(TableInfo info) 
    {
        if (info == null)
            return "";

        return "DROP VIEW " + Tools.addSchema(info.getTableSchema(), info.getName());
    }

    /**
     * Returns an empty string for a null index, an empty column list or a null name. An index
     * whose trimmed name is exactly PRIMARY, case included, becomes ALTER TABLE ... ADD PRIMARY
     * KEY. Any other index becomes CREATE [UNIQUE] INDEX name ON table (columns).
     */
    public String createIndexSQL(IndexInfo indexInfo) 
    {
        if (indexInfo == null || indexInfo.getIdxColumnVec().size() == 0 || indexInfo.getIndexName() == null)
            return "";

        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

            // Primary Key
        if ("PRIMARY".equals(indexInfo.getIndexName().trim()))
        {
            StringBuffer buffer = new StringBuffer()
                .append("ALTER TABLE").append(LINE_BREAK)
                .append("    ").append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getName())).append(LINE_BREAK)
                .append("ADD").append(LINE_BREAK)
                .append("    PRIMARY KEY ( ");

            // Primary-key columns are joined with a comma and a space, and null entries are not
            // checked on this path.
            for (int i=0; i < indexInfo.getIdxColumnVec().size(); i++)
            {
                if (i > 0)
                    buffer.append(", ");

                buffer.append(indexInfo.getIdxColumnVec().get(i).getColumnName());
            }
            buffer.append(" ) ");

            return buffer.toString();
        }

        StringBuffer buffer = new StringBuffer()
            .append("CREATE ");

        // Uniqueness is judged from the first column entry alone. A null first entry means no
        // UNIQUE keyword is written.
        if (indexInfo.getIdxColumnVec().get(0) != null && indexInfo.getIdxColumnVec().get(0).isNonUnique() == false)
            buffer.append("UNIQUE ");

        buffer.append("INDEX ").append(indexInfo.getIndexName()).append(Preferences.getEditorOptions().getLineBreakAsString())
            .append("ON ").append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getName())).append(" (");

        // The firstOne flag, not i, decides whether a comma goes in, so null entries leave no
        // stray separator. Example: entries a, null, b DESC give (a, b DESC).
        boolean firstOne = true;
        for (int i=0; i < indexInfo.getIdxColumnVec().size(); i++)
        {
            if (indexInfo.getIdxColumnVec().get(i) != null)
            {
                if (!firstOne)
                    buffer.append(", ");

                buffer.append(indexInfo.getIdxColumnVec().get(i).getColumnName());
                // Only DESC, in any case, is written; ASC or null leave the default order.
                if ("DESC".equalsIgnoreCase(indexInfo.getIdxColumnVec().get(i).getAscOrDesc()))
                    buffer.append(" ").append("DESC");
                firstOne = false;
            }
        }
        buffer.append(")");

        return buffer.toString();
    }

    /**
     * Returns an empty string for any input, so indexes are never renamed here.
     */
    public String renameIndexSQL(IndexInfo oldInfo, IndexInfo newInfo) 
    {
        return "";
    }

    /**
     * A null index or name returns null rather than the empty string used elsewhere. Here PRIMARY
     * is matched ignoring case and dropped with ALTER TABLE ... DROP PRIMARY KEY, using the quoted
     * table name.
     */
    public String dropIndexSQL(IndexInfo indexInfo) 
    {
        if (indexInfo == null || indexInfo.getIndexName() == null)
            return null;

        if ("PRIMARY".equalsIgnoreCase(indexInfo.getIndexName().trim()))
        {
            return new StringBuffer().append("ALTER TABLE ")
                .append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getName(), getQuote()))
                .append(" DROP PRIMARY KEY ").toString();
        }

        // Any other index is dropped by its name ON the schema-qualified table.
        return "DROP INDEX " + indexInfo.getIndexName() + " ON " + Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getName());
    }

    /**
     * Lays the trigger out as CREATE TRIGGER name, then timing and events, the ON table line, FOR
     * EACH orientation, two blank lines, and finally the stored statement text.
     */
    public String createTriggerSQL(TriggerInfo trigInfo) 
    {
        if (trigInfo == null)
            return "";
        
        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

        StringBuffer buffer = new StringBuffer()
            .append("CREATE TRIGGER ")
            .append(Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getTriggerName()))
            .append(LINE_BREAK)
            .append("    ")
            .append(trigInfo.getTiming()).append(" ");

        // Events are joined with OR, so INSERT and UPDATE give INSERT OR UPDATE. An empty list
        // leaves only the timing word on that line.
        for (int i=0; i < trigInfo.getEvents().size(); i++)
        {
            if (i > 0)
                buffer.append(" OR ");

            buffer.append(trigInfo.getEvents().get(i));
        }

        buffer.append(LINE_BREAK);

        buffer.append("    ON ").append(Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getName())).append(LINE_BREAK);
        buffer.append("    FOR EACH ").append(trigInfo.getOrientation()).append(LINE_BREAK);

        buffer.append(LINE_BREAK).append(LINE_BREAK).append(trigInfo.getStatement());

        return buffer.toString();
    }

    /**
     * Uses SHOW CREATE TRIGGER and returns the SQL Original Statement column unchanged. Unlike the
     * table, view and routine readers, it does not rewrite the name with its schema. The fallback
     * rules match getTableDDL.
     */
    public String getTriggerDDL(Session session, TriggerInfo trigInfo)
    {
        if (session == null || session.getConnection() == null)
            return super.getTriggerDDL(session, trigInfo);

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            stmt = session.getConnection().prepareStatement("SHOW CREATE TRIGGER " + trigInfo.getTableSchema() + "." + trigInfo.getTriggerName());
            rs = stmt.executeQuery();
            if (rs.next())
            {
                String ddl = rs.getString("SQL Original Statement");
                if (ddl != null)
                {
                    return ddl;
                }
            }
        }
        catch (Exception e)
        {
           MessageLogger.logStackTrace(e);
        }
        finally
        {
            Tools.close(stmt, rs);
        }

        return super.getTriggerDDL(session, trigInfo);
    }
    
    /**
     * Returns an empty string for any input, so triggers are never renamed here.
     */
    public String renameTriggerSQL(TriggerInfo oldInfo, TriggerInfo newInfo) 
    {
        return "";
    }

    /**
     * The trigger name, not the table name, is schema-qualified for DROP TRIGGER.
     */
    public String dropTriggerSQL(TriggerInfo trigInfo) 
    {
        if (trigInfo == null)
            return "";
        
        StringBuffer buffer = new StringBuffer()
            .append("DROP TRIGGER ").append(Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getTriggerName()));

        return buffer.toString();
    }

    /**
     * Chooses the statement by the exact type text: Check, Primary Key, Foreign Key or Unique. Any
     * other type, or null, returns an empty string.
     */
    public String createConstraintSQL(ConstraintInfo constrInfo) 
    {
        if (constrInfo == null)
            return "";

        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

        StringBuffer buffer = new StringBuffer();

        if ("Check".equals(constrInfo.getConstraintType()))
        {
            // The check definition is wrapped in parentheses exactly as it is stored, under the
            // constraint's own name.
            buffer.append("ALTER TABLE").append(LINE_BREAK)
                .append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
                .append("ADD CONSTRAINT").append(LINE_BREAK)
                .append("    ").append(constrInfo.getConstraintName()).append(LINE_BREAK)
                .append("CHECK  ( ").append(constrInfo.getDefinition()).append(" ) ");

            return buffer.toString();
        }
        else if ("Primary Key".equals(constrInfo.getConstraintType()))
        {
            buffer.append("ALTER TABLE").append(LINE_BREAK)
                .append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
                .append("ADD").append(LINE_BREAK)
                .append("    PRIMARY KEY ( ");

            for (int i=0; i < constrInfo.getConstraintKeyVec().size(); i++)
            {
                if (i > 0)
                    buffer.append(", ");

                buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
            }
            buffer.append(" ) ");

            return buffer.toString();
        }
        else if ("Foreign Key".equals(constrInfo.getConstraintType()))
        {
            // Foreign keys need at least one key with a non-null first entry, because the
            // referenced schema and table are read from that first entry.
            if (constrInfo.getConstraintKeyVec().size() == 0 || constrInfo.getConstraintKeyVec().get(0) == null)
                return "";

            ConstraintKeyInfo keyInfo = constrInfo.getConstraintKeyVec().get(0);

            buffer.append("ALTER TABLE").append(LINE_BREAK)
                .append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
                .append("ADD").append(LINE_BREAK)
                .append("    FOREIGN KEY ( ");

            StringBuffer refBuf = new StringBuffer()
                .append("    REFERENCES ").append(Tools.addSchema(keyInfo.getReferenceSchema(), keyInfo.getReferenceTable()))
                .append(  "(");

            // Example: keys a→x and b→y that reference table t give FOREIGN KEY ( a, b ) and, on
            // the next line, REFERENCES with t and then (x, y ).
            for (int i=0; i < constrInfo.getConstraintKeyVec().size(); i++)
            {
                if (constrInfo.getConstraintKeyVec().get(i) == null)
                    continue;

                if (i > 0)
                {
                    buffer.append(", ");
                    refBuf.append(", ");
                }

                buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
                refBuf.append(constrInfo.getConstraintKeyVec().get(i).getReferenceColName());
            }
            buffer.append(" ) ").append(LINE_BREAK).append(refBuf).append(" ) ");

            return buffer.toString();
        }
        else if ("Unique".equals(constrInfo.getConstraintType()))
        {
            // A unique constraint with no keys, or a null first key, yields an empty string
            // instead of an empty UNIQUE ( ) clause.
            if (constrInfo.getConstraintKeyVec().size() == 0 || constrInfo.getConstraintKeyVec().get(0) == null)
                return "";

            buffer.append("ALTER TABLE").append(LINE_BREAK)
                .append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
                .append("ADD CONSTRAINT ").append(constrInfo.getConstraintName()).append(LINE_BREAK)
                .append("    UNIQUE ( ");

            for (int i=0; i < constrInfo.getConstraintKeyVec().size(); i++)
            {
                if (i > 0)
                    buffer.append(", ");

                buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
            }
            buffer.append(" ) ");

            return buffer.toString();
        }

        return "";
    }

    public String renameConstraintSQL(ConstraintInfo oldInfo, ConstraintInfo newInfo) 
    {
        return "";
    }

    /**
     * Every constraint type maps to its own ALTER TABLE form using the quoted table name: DROP
     * FOREIGN KEY, DROP PRIMARY KEY, and DROP INDEX under the constraint name for unique
     * constraints. Unknown types return an empty string.
     */
    public String dropConstraintSQL(ConstraintInfo constrInfo) 
    {
        if (constrInfo == null)
            return "";

        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

        // A check constraint is removed with DROP CONSTRAINT under the constraint name.
        if ("Check".equals(constrInfo.getConstraintType()))
        {
            return new StringBuffer()
                .append("ALTER TABLE ").append("    ")
                .append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName(), getQuote()))
                .append(LINE_BREAK)
                .append(" DROP CONSTRAINT ").append(constrInfo.getConstraintName()).toString();
        }
        else if ("Foreign Key".equals(constrInfo.getConstraintType()))
        {
            return new StringBuffer()
                .append("ALTER TABLE ").append("    ")
                .append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName(), getQuote()))
                .append(LINE_BREAK)
                .append(" DROP FOREIGN KEY ").append("    ").append(constrInfo.getConstraintName())
                .append(LINE_BREAK).toString();
        }
        else if ("Primary Key".equals(constrInfo.getConstraintType()))
        {
            return new StringBuffer()
                .append("ALTER TABLE ").append("    ")
                .append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName(), getQuote()))
                .append(LINE_BREAK)
                .append(" DROP PRIMARY KEY ")
                .append(LINE_BREAK).toString();
        }
        else if ("Unique".equals(constrInfo.getConstraintType()))
        {
            // A unique constraint is removed as an index, so its constraint name has to match the
            // index name.
            return new StringBuffer()
                .append("ALTER TABLE").append(LINE_BREAK)
                .append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName(), getQuote())).append(LINE_BREAK)
                .append("DROP INDEX").append(LINE_BREAK)
                .append("    ").append(constrInfo.getConstraintName()).append(LINE_BREAK).toString();
        }

        return "";
    }

    /**
     * Produces one of four shapes: a procedure or a function, each either old or new. Old routines
     * reuse the stored parameter list and body. New ones are built from the parameter metadata and
     * get a placeholder body.
     */
    public String createProcedureSQL(ProcedureInfo procInfo) 
    {
        if (procInfo == null)
            return "";

        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

        if (procInfo.isProcedure())
        {
                // Old
            if (procInfo.isOld())
            {
                // Old procedures copy getParamList and getText word for word.
                return new StringBuffer()
                    .append("CREATE PROCEDURE ").append(Tools.addSchema(procInfo.getTableSchema(), procInfo.getName(), getQuote()))
                    .append(" ( ").append(procInfo.getParamList()).append(" ) ")
                    .append(LINE_BREAK)
                    .append(procInfo.getText()).toString();
            }

            StringBuffer buffer = new StringBuffer()
                .append("CREATE PROCEDURE ")
                .append(Tools.addSchema(procInfo.getTableSchema(), procInfo.getName(), getQuote()))
                .append(" ( ");

            // Each parameter is written as mode, name and type, for example IN qty INTEGER, with
            // parameters separated by a comma and a space.
            for (int i=0; i < procInfo.getParamsInfo().size(); i++)
            {
                if (i > 0)
                    buffer.append(", ");

                buffer.append(procInfo.getParamsInfo().elementAt(i).getParamType())
                    .append(" ").append(procInfo.getParamsInfo().elementAt(i).getParamName())
                    .append(" ").append(procInfo.getParamsInfo().elementAt(i).getTypeName());

                    // Size
                if (procInfo.getParamsInfo().elementAt(i).getMaxLength() > 0)
                {
                    // Here character length is checked before numeric length, the reverse of the
                    // column builders. Max length 20 gives ( 20 ) even when a numeric length is
                    // also set; otherwise numeric 10 with scale 2 gives ( 10, 2 ).
                    buffer.append("( ").append(procInfo.getParamsInfo().elementAt(i).getMaxLength()).append(" )");
                }
                else if (procInfo.getParamsInfo().elementAt(i).getNumLength() > 0)
                {
                    buffer.append("( ").append(procInfo.getParamsInfo().elementAt(i).getNumLength());
                    if (procInfo.getParamsInfo().elementAt(i).getNumScale() > 0)
                        buffer.append(", ").append(procInfo.getParamsInfo().elementAt(i).getNumScale());

                    buffer.append(" )");
                }
            }

            // New procedures get an empty BEGIN ... END body that holds only commented sample
            // lines.
            return buffer.append(" ) ")
                .append(LINE_BREAK).append(LINE_BREAK).append("BEGIN").append(LINE_BREAK)
                .append("    -- Procedure Body : reads data").append(LINE_BREAK)
                .append("    -- Sample : ").append(LINE_BREAK)
                .append("    -- SELECT COUNT(*) INTO OutParam FROM information_schema.files; ").append(LINE_BREAK)
                .append(LINE_BREAK).append("END").toString();
        }

            // function
        
            // Old
        if (procInfo.isOld())
        {
            // For old functions the return type is shortened: it is lowercased, cut just before
            // charset or at the first space, then followed by a line break. VARCHAR(20) CHARSET
            // utf8 becomes varchar(20), INT UNSIGNED becomes int, and a null value leaves it
            // empty.
            String retValue = "";
            if (procInfo.getRetValue() != null)
            {
                retValue = procInfo.getRetValue().trim().toLowerCase();
                int idx = retValue.indexOf("charset");
                // idx must be above 0, so charset at the very start is not cut here and the space
                // rule applies instead.
                if (idx > 0)
                {
                    retValue = retValue.substring(0, idx - 1);
                }
                else if (retValue.indexOf(" ") > 0)
                {
                    retValue = retValue.substring(0, retValue.indexOf(" "));
                }
                retValue = retValue + Preferences.getEditorOptions().getLineBreakAsString();
            }

            return new StringBuffer()
                .append("CREATE FUNCTION ").append(Tools.addSchema(procInfo.getTableSchema(), procInfo.getName(), getQuote()))
                .append(" (").append(procInfo.getParamList()).append(")\n")
                .append("RETURNS ").append(retValue)
                .append(procInfo.getText()).toString();
        }

            // New
        StringBuffer buffer = new StringBuffer()
            .append("CREATE FUNCTION ")
            .append(Tools.addSchema(procInfo.getTableSchema(), procInfo.getName(), getQuote()))
            .append(" ( ");

        // Function parameters carry only a name and a type, with no mode.
        for (int i=0; i < procInfo.getParamsInfo().size(); i++)
        {
            if (i > 0)
                buffer.append(", ");

            buffer.append(procInfo.getParamsInfo().elementAt(i).getParamName())
                .append(" ").append(procInfo.getParamsInfo().elementAt(i).getTypeName());

                // Size
            if (procInfo.getParamsInfo().elementAt(i).getMaxLength() > 0)
            {
                buffer.append("( ").append(procInfo.getParamsInfo().elementAt(i).getMaxLength()).append(" )");
            }
            else if (procInfo.getParamsInfo().elementAt(i).getNumLength() > 0)
            {
                buffer.append("( ").append(procInfo.getParamsInfo().elementAt(i).getNumLength());
                if (procInfo.getParamsInfo().elementAt(i).getNumScale() > 0)
                    buffer.append(", ").append(procInfo.getParamsInfo().elementAt(i).getNumScale());

                buffer.append(" )");
            }
        }

        // After RETURNS, the new-function body consists only of comment lines, without BEGIN or
        // END.
        return buffer.append(" ) ")
            .append(LINE_BREAK).append("RETURNS ").append(procInfo.getRetValue())
            .append(LINE_BREAK).append(LINE_BREAK)
            .append("    -- Function Body : reads data").append(LINE_BREAK)
            .append("    -- Sample : ").append(LINE_BREAK)
            .append("    --   RETURN MIN   ( 11, 12)                    -- (IF RETURNS : BIGINT, INTEGER").append(LINE_BREAK)
            .append("    --   RETURN CONCAT('Test', ' Function')        -- (IF RETURNS : CHAR,   VARCHAR").append(LINE_BREAK)
            .toString();
    }
    
    /**
     * Picks SHOW CREATE PROCEDURE or SHOW CREATE FUNCTION, and the matching Create Procedure or
     * Create Function column, from isProcedure. It then follows the getTableDDL flow: name
     * rewrite, logging and fallback.
     */
    public String getProcedureDDL(Session session, ProcedureInfo procInfo)
    {
        if (session == null || session.getConnection() == null)
            return super.getProcedureDDL(session, procInfo);

        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            if (procInfo.isProcedure())
            {
                stmt = session.getConnection().prepareStatement("SHOW CREATE PROCEDURE " + procInfo.getTableSchema() + "." + procInfo.getName());
            }
            else
            {
                stmt = session.getConnection().prepareStatement("SHOW CREATE FUNCTION " + procInfo.getTableSchema() + "." + procInfo.getName());
            }

            rs = stmt.executeQuery();
            if (rs.next())
            {
                String ddl = null;
                if (procInfo.isProcedure())
                    ddl = rs.getString("Create Procedure");
                else
                    ddl = rs.getString("Create Function");

                if (ddl != null)
                {
                       ddl =  replace(ddl, this.getQuote() + procInfo.getName() + this.getQuote(), 
                                this.getQuote() + procInfo.getTableSchema() + this.getQuote() + "." + 
                                this.getQuote() + procInfo.getName() + this.getQuote());
                    return ddl;
                }
            }
        }
        catch (Exception e)
        {
            MessageLogger.logStackTrace(e);
        }
        finally
        {
            Tools.close(stmt, rs);
        }

        return super.getProcedureDDL(session, procInfo);
    }

    /**
     * Returns an empty string for any input, so routines are never renamed here.
     */
    public String renameProcedureSQL(ProcedureInfo oldInfo, ProcedureInfo newInfo) 
    {
        return "";
    }

    /**
     * Builds DROP PROCEDURE or DROP FUNCTION depending on isProcedure, with the quoted
     * schema-qualified name. A null info or null name returns an empty string.
     */
    public String dropProcedureSQL(ProcedureInfo procInfo) 
    {
        if (procInfo == null || procInfo.getName() == null)
            return "";

        if (procInfo.isProcedure())
        {
            return new StringBuffer().append("DROP PROCEDURE ")
                .append(Tools.addSchema(procInfo.getTableSchema(), procInfo.getName(), getQuote())).toString();
        }

        return new StringBuffer().append("DROP FUNCTION ")
            .append(Tools.addSchema(procInfo.getTableSchema(), procInfo.getName(), getQuote())).toString();
    }

    /**
     * Sequences produce no SQL here: create, rename and drop all return an empty string.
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

}
