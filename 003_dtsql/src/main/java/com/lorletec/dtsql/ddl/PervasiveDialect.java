/*
 * Builds MySQL-style DDL text for a BaseDialect subclass. Each override reads getters from a model
 * object (Column, Table2, Table, NamedNode, Trigger, Query or Descriptor) and joins the values
 * into a statement. It returns an empty string, or null in one case, when the input is missing or
 * the operation is not produced. The methods that take a DatabaseSession instead run a SHOW CREATE
 * query on its JDBC connection and return the server's text. They fall back to the superclass when
 * there is no connection, no row, a null column or an exception. The class holds no fields, so its
 * methods share no state and can be called in any order.
 */
package com.lorletec.dtsql.ddl;

import com.lorletec.dtsql.metadata2.DatabaseSession;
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
import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.util.SqlUtils;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * Generates MySQL DDL statements.
 */
public final class PervasiveDialect extends BaseDialect {
    
    /**
     * No column definition is produced for a Group; callers always get an empty string.
     */
    @Override
    public final String renderColumnDef(final Group columnObj) {
        return "";
    }
    
    /**
     * Changes between two Group objects are not rendered here; the result is always empty.
     */
    @Override
    public final String renderColumnChange(final Group oldGroup, final Group newGroup) {
        return "";
    }
    
    /**
     * Dropping a Group column is not rendered by this dialect; the result is always empty.
     */
    @Override
    public final String renderColumnDrop(final Group columnObj) {
        return "";
    }
    
    /**
     * Add column sql.
     * 
     * @param group the column
     * @param styles the types whose default values are quoted
     * 
     * @return the string
     */
    @Override
    public final String createIndexSql(final Column group, final Vector styles) {
        // The separator is read from the chained editor options on every call, so the layout of
        // the output follows the current editor setting rather than a value cached in this class.
        final String lineSeparator = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        // Builds an ADD COLUMN statement. The target table comes from the column's getCatalog and
        // getName2, and the new column's name comes from getName. For example, catalog db, table
        // t, column c and type INT give "ALTER TABLE", "    db.t"-style qualified text, "ADD", "
        // c INT" on separate lines, with the exact qualification left to joinQualified.
        final StringBuffer buffer = new StringBuffer("ALTER TABLE").append(lineSeparator).append("    ").append(SqlUtils.joinQualified(group.getCatalog(), group.getName2())).append(lineSeparator).append("ADD").append(lineSeparator).append("    ").append(group.getName()).append(" ").append(group.getType());
        // Precision takes priority over length, and scale is written only together with a
        // precision. Precision 10 and scale 2 give DECIMAL(10,2). Precision 0 and length 50 give
        // VARCHAR(50). When both are 0, no parentheses are written.
        if (group.getPrecision() > 0) {
            buffer.append("(").append(group.getPrecision());
            if (group.getScale() > 0) {
                buffer.append(",").append(group.getScale());
            }
            buffer.append(")");
        } else if (group.getLength() > 0) {
            buffer.append("(").append(group.getLength()).append(")");
        }
        // adding null expression
        if (!group.isNullable()) {
            buffer.append(" NOT NULL");
        }
        // adding default expression
        if (group.getDefaultValue() != null && group.getDefaultValue().trim().length() > 0) {
            buffer.append(" DEFAULT ");
            // Quoting depends only on whether the styles vector contains the column's type string.
            // For example, styles holding "VARCHAR" and a default of " abc " produce DEFAULT
            // 'abc', while an INT type gives DEFAULT followed by the bare trimmed value.
            if (styles.contains(group.getType())) {
                buffer.append("'");
            }
            buffer.append(group.getDefaultValue().trim());
            if (styles.contains(group.getType())) {
                buffer.append("'");
            }
        }
        return buffer.toString();
    }
    
    /**
     * The Rename Column Sql.
     */
    @Override
    public final String alterColumnSql(final Column oldColumn, final Column newColumn) {
        // Returns an empty string when either column is null, the old column has no table name or
        // name, or the new column has no name. A null catalog is still passed on to joinQualified.
        if (oldColumn == null || newColumn == null || oldColumn.getName2() == null || oldColumn.getName() == null || newColumn.getName() == null) {
            return "";
        }
        final String lineSeparator = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        // Only the names take part: the table comes from oldColumn, and the output reads ALTER
        // TABLE, the qualified table, RENAME COLUMN, then "old TO new" on separate lines. Type,
        // length and default are not restated.
        return new StringBuffer("ALTER TABLE").append(lineSeparator).append("    ").append(SqlUtils.joinQualified(oldColumn.getCatalog(), oldColumn.getName2())).append(lineSeparator).append("RENAME COLUMN").append(lineSeparator).append("    ").append(oldColumn.getName()).append(" TO ").append(newColumn.getName()).toString();
    }
    
    /**
     * The Change Column Sql.
     */
    @Override
    public final String renameColumnSql(final Column oldColumn, final Column newColumn) {
        // Uses the same guard as the rename builder above, so missing names or columns give an
        // empty string rather than a partial statement.
        if (oldColumn == null || newColumn == null || oldColumn.getName2() == null || oldColumn.getName() == null || newColumn.getName() == null) {
            return "";
        }
        // CHANGE old_col_name column_definition
        final String lineSeparator = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        // The new name, type, length or precision/scale, nullability and default of newColumn
        // follow the old name.
        final StringBuffer buffer = new StringBuffer("ALTER TABLE ").append("    ").append(SqlUtils.joinQualified(oldColumn.getCatalog(), oldColumn.getName2())).append(lineSeparator).append(" CHANGE COLUMN     ").append(oldColumn.getName()).append(lineSeparator).append("    ").append(newColumn.getName()).append(" ").append(newColumn.getType());
        // Parentheses here carry inner spaces, so precision 10 and scale 2 render as " ( 10, 2 ) "
        // and length 30 as " ( 30 ) ". Precision is again checked before length.
        if (newColumn.getPrecision() > 0) {
            buffer.append(" ( ").append(newColumn.getPrecision());
            if (newColumn.getScale() > 0) {
                buffer.append(", ").append(newColumn.getScale());
            }
            buffer.append(" ) ");
        } else if (newColumn.getLength() > 0) {
            buffer.append(" ( ").append(newColumn.getLength()).append(" ) ");
        }
        if (!newColumn.isNullable()) {
            buffer.append(" NOT NULL");
        }
        // The default is formatted by quoteValue using the new column's type, rather than by a
        // caller-supplied list of types. Only a non-null, non-blank result adds a DEFAULT clause.
        final String newValue = this.quoteValue(newColumn.getDefaultValue(), newColumn.getType());
        if (newValue != null && newValue.trim().length() > 0) {
            buffer.append(" DEFAULT ").append(newValue);
        }
        return buffer.toString();
    }
    
    /**
     * Render sql to drop a column.
     * 
     * @param group a usage reference.
     * @return The Drop Column sql.
     */
    @Override
    public final String addColumnSql(final Column group) {
        // A null column yields an empty string instead of a statement.
        if (group == null) {
            return "";
        }
        // Builds a one-line ALTER TABLE … DROP COLUMN statement without line separators, taking
        // the table from getCatalog and getName2 and the column from getName.
        return new StringBuffer("ALTER TABLE ").append(SqlUtils.joinQualified(group.getCatalog(), group.getName2())).append(" DROP COLUMN ").append(group.getName()).toString();
    }
    
    /**
     * Render sql to create a table.
     * 
     * @param group a usage reference.
     * @return The Create Table Sql.
     */
    @Override
    public final String createTableSql(final Table2 group) {
        // Returns an empty string when the table, its column vector or getDialectMeta() is null.
        // getConstraints() is not checked, so it must be non-null for the loops below.
        if (group == null || group.getColumns() == null || getDialectMeta() == null) {
            return "";
        }
        final Vector fkRefs = new Vector();
        final Vector unRefs = new Vector();
        for (int i = 0; i < group.getConstraints().size(); i++) {
            if (group.getConstraints().get(i) != null) {
                if ("Foreign Key".equalsIgnoreCase(((Table) group.getConstraints().get(i)).getSchema2())) {
                    fkRefs.add(((Table) group.getConstraints().get(i)));
                }
                if ("Unique".equalsIgnoreCase(((Table) group.getConstraints().get(i)).getSchema2())) {
                    unRefs.add(((Table) group.getConstraints().get(i)));
                }
            }
        }
        final StringBuffer buffer = new StringBuffer();
        
        final String lineSeparator = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        // Opens the statement as "CREATE TABLE <qualified name> ( " followed by a line break. Each
        // column and constraint is then appended, and the closing parenthesis comes later.
        buffer.append("CREATE TABLE ").append(SqlUtils.joinQualified(group.getCatalog(), group.getName2())).append(" ( ").append(lineSeparator);
        // add columns
        for (int i = 0; i < group.getColumns().size(); i++) {
            // Null column entries are skipped and contribute no text of their own.
            final Column col = (Column) group.getColumns().elementAt(i);
            if (col == null) {
                continue;
            }
            // building the columns
            buffer.append("    ").append(col.getName()).append(" ").append(col.getType());
            // adding length or precision
            if (col.getPrecision() > 0) {
                // Column size follows the same rule as the add-column builder: precision, with an
                // optional scale, wins over length. For example, precision 8 and scale 3 give
                // (8,3).
                buffer.append("(").append(col.getPrecision());
                if (col.getScale() > 0) {
                    buffer.append(",").append(col.getScale());
                }
                buffer.append(")");
            } else if (col.getLength() > 0) {
                buffer.append("(").append(col.getLength()).append(")");
            }
            // adding unsigned expression
            if (col.getProperties().get("Unsigned") != null && "true".equalsIgnoreCase((String) col.getProperties().get("Unsigned"))) {
                buffer.append(" UNSIGNED");
            }
            if (col.getProperties().get("Zero Fill") != null && "true".equalsIgnoreCase((String) col.getProperties().get("Zero Fill"))) {
                buffer.append(" ZEROFILL");
            }
            if (col.getProperties().get("Auto Increment") != null && "true".equalsIgnoreCase((String) col.getProperties().get("Auto Increment"))) {
                buffer.append(" AUTO_INCREMENT");
            }
            // Character_Set - Varying_Char - Default (NULL)
            if (col.getProperties().get("Character Set") != null) {
                // A Character Set of "(none)" suppresses the CHARACTER SET clause and appends the
                // raw Character Type property instead. Any other value writes CHARACTER SET, plus
                // COLLATE unless Collation is absent or "(none)". Collation is never read when
                // Character Set is missing.
                if ("(none)".equals(col.getProperties().get("Character Set"))) {
                    // Varying Char
                    if (col.getProperties().get("Character Type") != null) {
                        // adding String Type
                        buffer.append(" ").append((String) col.getProperties().get("Character Type"));
                    }
                } else {
                    // adding charSet
                    buffer.append(" CHARACTER SET ").append((String) col.getProperties().get("Character Set"));
                    // adding collate
                    if (col.getProperties().get("Collation") != null && !"(none)".equals(col.getProperties().get("Collation"))) {
                        buffer.append(" COLLATE ").append((String) col.getProperties().get("Collation"));
                    }
                }
            }
            // on update current expression add's : ON UPDATE CURRENT_TIMESTAMP
            if (col.getProperties().get("On Update Current") != null && "true".equalsIgnoreCase((String) col.getProperties().get("On Update Current"))) {
                buffer.append(" ON UPDATE CURRENT_TIMESTAMP");
            }
            // string type data add values
            if (col.getProperties().get("Values") != null) {
                // The Values property is wrapped verbatim in (' and '). For example, a property
                // holding a','b becomes ('a','b').
                buffer.append("('").append((String) col.getProperties().get("Values")).append("')");
            }
            // adding null expression
            if (!col.isNullable()) {
                buffer.append(" NOT NULL");
            }
            // adding default expression
            final String newValue;
            // The default text comes from quoteValue with the column type. It is assigned and
            // tested in one expression, and appended only when non-null and non-blank.
            if (null != (newValue = this.quoteValue(col.getDefaultValue(), col.getType())) && newValue.trim().length() > 0) {
                buffer.append(" DEFAULT ").append(newValue);
            }
            // adding comment
            if (col.getProperties().get("Comment") != null && ((String) col.getProperties().get("Comment")).trim().length() > 0) {
                // Single quotes inside the comment are doubled before it is wrapped in quotes, so
                // it's becomes COMMENT 'it''s'.
                buffer.append(" COMMENT '").append(((String) col.getProperties().get("Comment")).replace("'", "''")).append("'");
            }
            // always adding the sep if not the last
            if (i < group.getColumns().size() - 1) {
                // A comma and line break follow every column except the one at the last index.
                // Constraints then add their own leading comma.
                buffer.append(", ").append(lineSeparator);
            }
        }
        // adding the constraints
        for (int i = 0; i < group.getConstraints().size(); i++) {
            // Each constraint is cast to Table, and its kind is read from getSchema2 with
            // case-sensitive equals. Only Primary Key, Foreign Key and Unique entries with at
            // least one column produce text. Each one is preceded by a comma and a blank line.
            final Table constraint = (Table) group.getConstraints().elementAt(i);
            // my constraints
            if ("Primary Key".equals(constraint.getSchema2()) && constraint.getColumns().size() > 0) {
                // adding sepa
                buffer.append(",").append(lineSeparator).append(lineSeparator);
                buffer.append("    PRIMARY KEY (");
                // adding columns
                for (int j = 0; j < constraint.getColumns().size(); j++) {
                    if (j > 0) {
                        buffer.append(",");
                    }
                    // Key column names come from getName of each Constraint element, joined with
                    // commas and no spaces, e.g. (id,code).
                    buffer.append(((Constraint) constraint.getColumns().elementAt(j)).getName());
                }
                buffer.append(")");
            }
            // FKs
            else if ("Foreign Key".equals(constraint.getSchema2()) && constraint.getColumns().size() > 0) {
                // adding sepa
                buffer.append(",").append(lineSeparator).append(lineSeparator);
                // The foreign key is written with its name from getName. The first element's
                // getRefColumn becomes the text before the reference parenthesis, and each
                // element's getRefTable fills the list. For example, elements a and b with
                // getRefColumn "parent" and getRefTable "id" and "code" give FOREIGN KEY fk (a,b)
                // REFERENCES parent(id,code).
                buffer.append("    FOREIGN KEY ").append(constraint.getName()).append(" (");
                // reference
                final StringBuffer refBuf = new StringBuffer();
                refBuf.append(" REFERENCES ");
                // adding columns
                for (int j = 0; j < constraint.getColumns().size(); j++) {
                    if (j > 0) {
                        buffer.append(",");
                        refBuf.append(",");
                    }
                    if (j == 0) {
                        // ref table
                        refBuf.append(((Constraint) constraint.getColumns().elementAt(j)).getRefColumn()).append("(");
                    }
                    // constraint mine only the name
                    buffer.append(((Constraint) constraint.getColumns().elementAt(j)).getName());
                    // reference
                    refBuf.append(((Constraint) constraint.getColumns().elementAt(j)).getRefTable());
                }
                // adding data to reference
                refBuf.append(")");
                buffer.append(")").append(refBuf.toString());
                // adding on delete rule
                if (constraint.getOwner3() != null && constraint.getOwner3().trim().length() > 0) {
                    // ON DELETE takes its value from getOwner3 and ON UPDATE from getCatalog2.
                    // Each is written on its own indented line, and only when non-blank.
                    buffer.append(lineSeparator).append("        ON DELETE ").append(constraint.getOwner3());
                }
                // adding on update rule
                if (constraint.getCatalog2() != null && constraint.getCatalog2().trim().length() > 0) {
                    buffer.append(lineSeparator).append("        ON UPDATE ").append(constraint.getCatalog2());
                }
            }
            // Unique Keys
            else if ("Unique".equals(constraint.getSchema2()) && constraint.getColumns().size() > 0) {
                // adding sepa and unique
                buffer.append(",").append(lineSeparator).append(lineSeparator).append("    UNIQUE (");
                // adding columns
                for (int j = 0; j < constraint.getColumns().size(); j++) {
                    // Unique keys list their column names the same way as primary keys, but close
                    // with " ) " including spaces.
                    if (j > 0) {
                        buffer.append(",");
                    }
                    buffer.append(((Constraint) constraint.getColumns().elementAt(j)).getName());
                }
                buffer.append(" ) ");
            }
        }
        // final parent ')'
        buffer.append(ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append(")");
        // adding table options
        // ENGINE = innodb - MY ISAM
        if (group.getProperties().get("Engine") != null) {
            // Table options follow the closing parenthesis on the same line, each led by a space.
            // Engine is written whenever the property exists.
            buffer.append(" ENGINE = ").append((String) group.getProperties().get("Engine"));
        }
        // The AUTO_INCREMENT start value is considered only when Engine is also set. It is written
        // as the raw property string when parseLongOrZero gives more than zero, so "100" adds
        // AUTO_INCREMENT = 100 and "0" adds nothing.
        if (group.getProperties().get("Engine") != null) {
            // AUTO_INCREMENT = (value)
            if (SqlUtils.parseLongOrZero((String) group.getProperties().get("Auto Increment"), 0L) > 0L) {
                buffer.append(" AUTO_INCREMENT = ").append((String) group.getProperties().get("Auto Increment"));
            }
        }
        // AVG_ROW_LENGTH = 74
        if (group.getProperties().get("Average Row Length") != null && SqlUtils.parseLongOrZero((String) group.getProperties().get("Average Row Length"), 0L) > 0L) {
            // Written only when parseLongOrZero of the property is above zero, so "74" adds
            // AVG_ROW_LENGTH = 74 while "0" is dropped.
            buffer.append(" AVG_ROW_LENGTH = ").append((String) group.getProperties().get("Average Row Length"));
        }
        // MAX_ROWS = 74
        if (group.getProperties().get("Maximum Rows") != null && SqlUtils.parseLongOrZero((String) group.getProperties().get("Maximum Rows"), 0L) > 0L) {
            // Uses the same positive-number rule as the average row length: the raw string is
            // appended only when its parsed value exceeds zero.
            buffer.append(" MAX_ROWS = ").append((String) group.getProperties().get("Maximum Rows"));
        }
        // INSERT_METHOD = (NO - FIRST - LAST)
        if (group.getProperties().get("Insert Method") != null && !"NONE".equalsIgnoreCase((String) group.getProperties().get("Insert Method"))) {
            // Any Insert Method value other than NONE, in any case, is appended verbatim.
            buffer.append(" INSERT_METHOD = ").append((String) group.getProperties().get("Insert Method"));
        }
        // PASSWORD = 'string'
        if (group.getProperties().get("Password") != null && ((String) group.getProperties().get("Password")).trim().length() > 0) {
            // A non-blank password property is written as-is between single quotes.
            buffer.append(" PASSWORD = '").append((String) group.getProperties().get("Password")).append("'");
        }
        // CHECKSUM = 0
        if (group.getProperties().get("Checksum") != null && !"Unspecified".equalsIgnoreCase((String) group.getProperties().get("Checksum"))) {
            // This is a three-state option. "Enable" gives 1 and "Disable" gives 0, while
            // "Unspecified" or any other value adds nothing.
            if ("Enable".equalsIgnoreCase((String) group.getProperties().get("Checksum"))) {
                buffer.append(" CHECKSUM = 1");
            } else if ("Disable".equalsIgnoreCase((String) group.getProperties().get("Checksum"))) {
                buffer.append(" CHECKSUM = 0");
            }
        }
        // ROW_FORMAT = (DEFAULT - DYNAMIC - FIXED - COMPRESSED - REDUNDANT -
        // COMPACT)
        if (group.getProperties().get("Row Format") != null) {
            // Row Format is appended verbatim whenever the property exists, with no check of its
            // value.
            buffer.append(" ROW_FORMAT = ").append((String) group.getProperties().get("Row Format"));
        }
        // PACK_KEYS = 0
        if (group.getProperties().get("Pack Keys") != null && !"Unspecified".equalsIgnoreCase((String) group.getProperties().get("Pack Keys"))) {
            // Pack Keys follows the same Enable/Disable/Unspecified mapping as Checksum.
            if ("Enable".equalsIgnoreCase((String) group.getProperties().get("Pack Keys"))) {
                buffer.append(" PACK_KEYS = 1");
            } else if ("Disable".equalsIgnoreCase((String) group.getProperties().get("Pack Keys"))) {
                buffer.append(" PACK_KEYS = 0");
            }
        }
        // DELAY_KEY_WRITE = 0
        if (group.getProperties().get("Delay Key Write") != null && !"Unspecified".equalsIgnoreCase((String) group.getProperties().get("Delay Key Write"))) {
            // Delay Key Write also maps Enable to 1 and Disable to 0, and omits the option for
            // every other value.
            if ("Enable".equalsIgnoreCase((String) group.getProperties().get("Delay Key Write"))) {
                buffer.append(" DELAY_KEY_WRITE = 1");
            } else if ("Disable".equalsIgnoreCase((String) group.getProperties().get("Delay Key Write"))) {
                buffer.append(" DELAY_KEY_WRITE = 0");
            }
        }
        // DATA DIRECTORY = 'path'
        if (group.getProperties().get("Data Directory") != null && ((String) group.getProperties().get("Data Directory")).trim().length() > 0) {
            // Directory options are written only when non-blank, with the path wrapped in single
            // quotes.
            buffer.append(" DATA DIRECTORY = '").append((String) group.getProperties().get("Data Directory")).append("'");
        }
        // INDEX DIRECTORY = 'path'
        if (group.getProperties().get("Index Directory") != null && ((String) group.getProperties().get("Index Directory")).trim().length() > 0) {
            buffer.append(" INDEX DIRECTORY = '").append((String) group.getProperties().get("Index Directory")).append("'");
        }
        // CHARACTER_SET = UTF8 - (none)
        if (group.getProperties().get("Character Set") != null && !"(none)".equalsIgnoreCase((String) group.getProperties().get("Character Set"))) {
            // The table-level character set and collation are skipped when set to "(none)". This
            // comparison ignores case, while the column-level check above uses exact equals.
            buffer.append(" CHARACTER SET = ").append((String) group.getProperties().get("Character Set"));
        }
        // Collate
        if (group.getProperties().get("Collation") != null && !"(none)".equalsIgnoreCase((String) group.getProperties().get("Collation"))) {
            buffer.append(" COLLATE = ").append((String) group.getProperties().get("Collation"));
        }
        // A semicolon terminates only this statement; the other builders here return their text
        // without one.
        return buffer.append(";").toString();
    }
    
    /**
     * Gets the create table sql from database.
     * 
     * @param connection a reference connection to the database.
     * @param group a reference node that should be defined.
     * 
     * @return a string containing the low-level syntax for the group.
     */
    @Override
    public final String showCreateTableSql(final DatabaseSession connection, final Table2 group) {
        // The server is queried only when the session and its JDBC connection are both present.
        // Otherwise the superclass result is returned.
        if (connection != null && connection.getConnection() != null) {
            PreparedStatement statement = null;
            ResultSet resultSet = null;
            try {
                // The catalog and table name are joined with a dot directly into the statement
                // text, and no parameters are bound.
                statement = connection.getConnection().prepareStatement("SHOW CREATE TABLE " + group.getCatalog() + "." + group.getName2());
                resultSet = statement.executeQuery();
                if (resultSet.next()) {
                    // The result is read from the first row's column labelled "Create Table"; any
                    // further rows are not read.
                    String sql = resultSet.getString("Create Table");
                    if (sql != null) {
                        // The returned text is passed to replaceIfAbsent along with the quoted
                        // bare name and the quoted catalog-qualified name, both built from
                        // getQuoteChar. If the quote character were a backtick, these would be `t`
                        // and `db`.`t`.
                        sql = replaceIfAbsent(sql, "" + getQuoteChar() + group.getName2() + getQuoteChar() + "", "" + getQuoteChar() + group.getCatalog() + getQuoteChar() + "." + getQuoteChar() + group.getName2() + getQuoteChar() + "");
                        return sql;
                    }
                }
            } catch (final Exception e) {
                // ERROR LOG it
                ErrorLog.logException(e);
            } finally {
                // The statement and result set are closed in finally, which runs on both the early
                // return and the fallback path.
                SqlUtils.closeQuietly(statement, resultSet);
            }
        }
        // This line is reached when there is no connection, no row, a null column or a logged
        // exception.
        return super.showCreateTableSql(connection, group);
    }
    
    @Override
    public final String renameTableSql(final Table2 table, final Table2 newTable) {
        // Returns an empty string unless both tables are given. The result is a single line with
        // no separators.
        if (table != null && newTable != null) {
            // The new name from newTable is qualified with the source table's catalog.
            return new StringBuffer("ALTER TABLE ").append(SqlUtils.joinQualified(table.getCatalog(), table.getName2())).append(" RENAME TO ").append(SqlUtils.joinQualified(table.getCatalog(), newTable.getName2())).toString();
        }
        return "";
    }
    
    /**
     * Render statement to truncate a table.
     * 
     * @param group a reference node that should be defined.
     * 
     * @return a string containing the low-level syntax for the group.
     */
    @Override
    public final String dropTableSql(final Table2 group) {
        if (group == null) {
            return "";
        }
        // Despite the method name, this builds a TRUNCATE TABLE statement. It is one of the calls
        // that pass getQuoteChar to joinQualified.
        return new StringBuffer("TRUNCATE TABLE ").append(SqlUtils.joinQualified(group.getCatalog(), group.getName2(), getQuoteChar())).toString();
    }
    
    /**
     * Render statement to drop a table.
     * 
     * @param group a reference node that should be defined.
     * 
     * @return a string containing the low-level syntax for the group.
     */
    @Override
    public final String truncateTableSql(final Table2 group) {
        if (group == null) {
            return "";
        }
        // This emits a DROP TABLE statement, qualifying the name without passing a quote
        // character.
        return new StringBuffer("DROP TABLE ").append(SqlUtils.joinQualified(group.getCatalog(), group.getName2())).toString();
    }
    
    /**
     * Render statement to create a view.
     * 
     * @param group the group
     */
    @Override
    public final String getDropTableSql(final Table2 group) {
        // getSchema4 supplies the view's query text, so a null value yields an empty string. For
        // example, "SELECT 1" gives CREATE VIEW db.v AS SELECT 1.
        if (group == null || group.getSchema4() == null) {
            return "";
        }
        final StringBuffer buffer = new StringBuffer();
        buffer.append("CREATE VIEW ").append(SqlUtils.joinQualified(group.getCatalog(), group.getName2())).append(" AS ").append(group.getSchema4());
        return buffer.toString();
    }
    
    /**
     * Gets the create view sql from database.
     * 
     * @param connection a reference connection to the database.
     * @param group a reference node that should be defined.
     */
    @Override
    public final String getDropTableSqlFor(final DatabaseSession connection, final Table2 group) {
        // This mirrors the table lookup but runs SHOW CREATE VIEW and reads the column labelled
        // "Create VIEW". It applies the same replaceIfAbsent post-processing and the same
        // superclass fallback.
        if (connection != null && connection.getConnection() != null) {
            PreparedStatement statement = null;
            ResultSet resultSet = null;
            try {
                statement = connection.getConnection().prepareStatement("SHOW CREATE VIEW " + group.getCatalog() + "." + group.getName2());
                resultSet = statement.executeQuery();
                if (resultSet.next()) {
                    String sql = resultSet.getString("Create VIEW");
                    if (sql != null) {
                        sql = replaceIfAbsent(sql, "" + getQuoteChar() + group.getName2() + getQuoteChar() + "", "" + getQuoteChar() + group.getCatalog() + getQuoteChar() + "." + getQuoteChar() + group.getName2() + getQuoteChar() + "");
                        return sql;
                    }
                }
            } catch (final Exception e) {
                // ERROR LOG it
                ErrorLog.logException(e);
            } finally {
                SqlUtils.closeQuietly(statement, resultSet);
            }
        }
        return super.getDropTableSqlFor(connection, group);
    }
    
    /**
     * Rename view sql; not supported here.
     * 
     * @param oldView the current view
     * @param newView the renamed view
     * 
     * @return an empty string
     */
    @Override
    public final String renameTableSqlTo(final Table2 oldView, final Table2 newView) {
        // Renaming a view is not produced by this dialect; the result is always empty.
        return "";
    }
    
    /**
     * Render statement to drop a view.
     * 
     * @param group the view
     * 
     * @return the drop view sql
     */
    @Override
    public final String getCommentTableSql(final Table2 group) {
        if (group == null) {
            return "";
        }
        // This emits DROP VIEW with the catalog-qualified name; a null view gives an empty string.
        return new StringBuilder("DROP VIEW ").append(SqlUtils.joinQualified(group.getCatalog(), group.getName2())).toString();
    }
    
    /**
     * Create index sql.
     * 
     * @param group the index
     * 
     * @return the string
     */
    @Override
    public final String createViewSql(final NamedNode group) {
        // Requires at least one child and a non-null getLabel2, which is written as the index name
        // below.
        if (group == null || group.getChildren().size() == 0 || group.getLabel2() == null) {
            return "";
        }
        final String lineSeparator = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        // primaryKey
        if ("PRIMARY".equals(group.getLabel2().trim())) {
            final StringBuffer buffer = new StringBuffer("ALTER TABLE").append(lineSeparator).append("    ").append(SqlUtils.joinQualified(group.getCatalog(), group.getName2())).append(lineSeparator).append("ADD").append(lineSeparator).append("    PRIMARY KEY ( ");
            for (int j = 0; j < group.getChildren().size(); j++) {
                if (j > 0) {
                    buffer.append(", ");
                }
                buffer.append(((IndexColumn) group.getChildren().get(j)).getColumnName());
            }
            buffer.append(" ) ");
            return buffer.toString();
        }
        final StringBuffer buffer = new StringBuffer("CREATE ");
        // Uniqueness comes only from the first child: when its isNonUnique is false the statement
        // starts CREATE UNIQUE INDEX, otherwise CREATE INDEX.
        if (group.getChildren().get(0) != null && !((IndexColumn) group.getChildren().get(0)).isNonUnique()) {
            buffer.append("UNIQUE ");
        }
        buffer.append("INDEX ").append(group.getLabel2()).append(ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append("ON ").append(SqlUtils.joinQualified(group.getCatalog(), group.getName2())).append(" (");
        // toHandleComma stays true until the first non-null child is written, so skipped nulls
        // leave no stray commas. For example, children [null, a, b] give (a, b).
        boolean toHandleComma = true;
        for (int k = 0; k < group.getChildren().size(); k++) {
            if (group.getChildren().get(k) == null) {
                continue;
            }
            if (!toHandleComma) {
                buffer.append(", ");
            }
            buffer.append(((IndexColumn) group.getChildren().get(k)).getColumnName());
            // DESC is added when the child's getExpression equals "DESC" in any case; any other
            // value leaves the default order.
            if ("DESC".equalsIgnoreCase(((IndexColumn) group.getChildren().get(k)).getExpression())) {
                buffer.append(" DESC");
            }
            toHandleComma = false;
        }
        buffer.append(")");
        return buffer.toString();
    }
    
    /**
     * The Alter Index Sql.
     */
    @Override
    public final String alterViewSql(final NamedNode oldIndex, final NamedNode newIndex) {
        // Altering an index is not produced by this dialect; the result is always empty.
        return "";
    }
    
    /**
     * The Drop Index Sql.
     */
    @Override
    public final String addNodeActions(final NamedNode group) {
        // Unlike the other builders, this returns null rather than an empty string when the node
        // or its label is missing, so callers must check for null.
        if (group == null || group.getLabel2() == null) {
            return null;
        }
        // "PRIMARY" matches ignoring case here and becomes ALTER TABLE … DROP PRIMARY KEY. Any
        // other label becomes DROP INDEX label ON the qualified table.
        if ("PRIMARY".equalsIgnoreCase(group.getLabel2().trim())) {
            return new StringBuffer("ALTER TABLE ").append(SqlUtils.joinQualified(group.getCatalog(), group.getName2(), getQuoteChar())).append(" DROP PRIMARY KEY ").toString();
        }
        return new StringBuilder("DROP INDEX ").append(group.getLabel2()).append(" ON ").append(SqlUtils.joinQualified(group.getCatalog(), group.getName2())).toString();
    }
    
    /**
     * Create trigger sql.
     */
    @Override
    public final String createProcedureSql(final Trigger group) {
        if (group == null) {
            return "";
        }
        final String lineSeparator = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        // The trigger's name comes from getText, qualified with the catalog, and is followed by
        // the getPostfix text. Events from getItems are joined with " OR ", so [INSERT, UPDATE]
        // gives INSERT OR UPDATE.
        final StringBuffer buffer = new StringBuffer("CREATE TRIGGER ").append(SqlUtils.joinQualified(group.getCatalog(), group.getText())).append(lineSeparator).append("    ").append(group.getPostfix()).append(" ");
        // events
        for (int i = 0; i < group.getItems().size(); i++) {
            if (i > 0) {
                buffer.append(" OR ");
            }
            buffer.append((String) group.getItems().get(i));
        }
        // Adds the ON table and FOR EACH getPrefix lines. Three line separators then precede the
        // body text from getLabel5.
        buffer.append(lineSeparator).append("    ON ").append(SqlUtils.joinQualified(group.getCatalog(), group.getName2())).append(lineSeparator).append("    FOR EACH ").append(group.getPrefix()).append(lineSeparator).append(lineSeparator).append(lineSeparator).append(group.getLabel5());
        return buffer.toString();
    }
    
    /**
     * Gets the create trigger sql from database.
     */
    @Override
    public final String createProcedureSql(final DatabaseSession connection, final Trigger group) {
        if (connection != null && connection.getConnection() != null) {
            PreparedStatement statement = null;
            ResultSet resultSet = null;
            try {
                // The trigger is looked up by catalog and getText. Its "SQL Original Statement"
                // column is returned unchanged, without the replaceIfAbsent step the other lookups
                // apply.
                statement = connection.getConnection().prepareStatement("SHOW CREATE TRIGGER " + group.getCatalog() + "." + group.getText());
                String serializedTrigger = "";
                resultSet = statement.executeQuery();
                // Short-circuit evaluation reads the column only when a row exists. A null column
                // value falls through to the superclass.
                if (resultSet.next() && (serializedTrigger = resultSet.getString("SQL Original Statement")) != null) {
                    return serializedTrigger;
                }
            } catch (final Exception e) {
                // ERROR LOG it
                ErrorLog.logException(e);
            } finally {
                SqlUtils.closeQuietly(statement, resultSet);
            }
        }
        return super.createProcedureSql(connection, group);
    }
    
    /**
     * Render alter sql for the trigger.
     * 
     * @param oldTrigger a usage group
     * @param newTrigger a usage group
     * 
     * @return an empty string.
     */
    @Override
    public final String alterProcedureSql(final Trigger oldTrigger, final Trigger newTrigger) {
        // Altering a trigger is not rendered here; the result is always empty.
        return "";
    }
    
    /**
     * Render statement to drop a trigger.
     */
    @Override
    public final String dropProcedureSql(final Trigger group) {
        if (group == null) {
            return "";
        }
        // This emits DROP TRIGGER using the same catalog and getText naming as the create builder.
        return new StringBuffer("DROP TRIGGER ").append(SqlUtils.joinQualified(group.getCatalog(), group.getText())).toString();
    }
    
    /**
     * Create constraint sql.
     * 
     * @param group the constraint
     * 
     * @return the string
     */
    @Override
    public final String createTriggerSql(final Table group) {
        // Dispatches on the exact getSchema2 value: "Check", "Primary Key", "Foreign Key" or
        // "Unique". Any other value, including a different case, yields an empty string.
        if (group == null) {
            return "";
        }
        final String lineSeparator = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        final StringBuffer buffer = new StringBuffer();
        // Check Constraint
        if ("Check".equals(group.getSchema2())) {
            // getRemarks supplies the check expression and getName the constraint name. For
            // example, remarks "qty > 0" end the statement with CHECK  ( qty > 0 ).
            return buffer.append("ALTER TABLE").append(lineSeparator).append("    ").append(SqlUtils.joinQualified(group.getCatalog(), group.getName2())).append(lineSeparator).append("ADD CONSTRAINT").append(lineSeparator).append("    ").append(group.getName()).append(lineSeparator).append("CHECK  ( ").append(group.getRemarks()).append(" ) ").toString();
        }
        // primaryKey
        else if ("Primary Key".equals(group.getSchema2())) {
            // The primary key path does not check for columns, so an empty column vector still
            // produces PRIMARY KEY (  ).
            buffer.append("ALTER TABLE").append(lineSeparator).append("    ").append(SqlUtils.joinQualified(group.getCatalog(), group.getName2())).append(lineSeparator).append("ADD").append(lineSeparator).append("    PRIMARY KEY ( ");
            for (int i = 0; i < group.getColumns().size(); i++) {
                if (i > 0) {
                    buffer.append(", ");
                }
                buffer.append(((Constraint) group.getColumns().get(i)).getName());
            }
            buffer.append(" ) ");
            return buffer.toString();
        }
        // foreign key
        else if ("Foreign Key".equals(group.getSchema2())) {
            // A foreign key needs a non-null first element, because that element supplies the
            // referenced target.
            if (group.getColumns().size() == 0 || group.getColumns().get(0) == null) {
                return "";
            }
            final Constraint constr = ((Constraint) group.getColumns().get(0));
            buffer.append("ALTER TABLE").append(lineSeparator).append("    ").append(SqlUtils.joinQualified(group.getCatalog(), group.getName2())).append(lineSeparator).append("ADD").append(lineSeparator).append("    FOREIGN KEY ( ");
            // The referenced target is joinQualified of the first element's getDeleteRule and
            // getRefColumn, and each element's getRefTable fills the list. This form has no
            // constraint name and no ON DELETE or ON UPDATE clauses.
            final StringBuffer refBuf = new StringBuffer("    REFERENCES ").append(SqlUtils.joinQualified(constr.getDeleteRule(), constr.getRefColumn())).append("(");
            // Because element 0 is known to be non-null, testing i > 0 places commas correctly
            // even when later null elements are skipped.
            for (int i = 0; i < group.getColumns().size(); i++) {
                if (group.getColumns().get(i) == null) {
                    continue;
                }
                if (i > 0) {
                    buffer.append(", ");
                    refBuf.append(", ");
                }
                buffer.append(((Constraint) group.getColumns().get(i)).getName());
                refBuf.append(((Constraint) group.getColumns().get(i)).getRefTable());
            }
            buffer.append(" ) ").append(lineSeparator).append(refBuf).append(" ) ");
            return buffer.toString();
        }
        // unique
        else if ("Unique".equals(group.getSchema2())) {
            // A unique constraint likewise needs a non-null first element before any text is
            // built.
            if (group.getColumns().size() == 0 || group.getColumns().get(0) == null) {
                return "";
            }
            // The unique constraint is named with getName, and its column names are joined with ",
            // " inside UNIQUE ( … ).
            buffer.append("ALTER TABLE").append(lineSeparator).append("    ").append(SqlUtils.joinQualified(group.getCatalog(), group.getName2())).append(lineSeparator).append("ADD CONSTRAINT ").append(group.getName()).append(lineSeparator).append("    UNIQUE ( ");
            for (int i = 0; i < group.getColumns().size(); i++) {
                if (i > 0) {
                    buffer.append(", ");
                }
                buffer.append(((Constraint) group.getColumns().get(i)).getName());
            }
            buffer.append(" ) ");
            return buffer.toString();
        }
        return "";
    }
    
    /**
     * Drop constraint sql.
     * 
     * @param group the constraint
     * 
     * @return the string
     */
    @Override
    public final String dropTriggerSql(final Table group) {
        if (group == null) {
            return "";
        }
        final String lineSeparator = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        // A Check constraint is removed with DROP CHECK and its name.
        if ("Check".equals(group.getSchema2())) {
            // Every drop form here qualifies the table with getQuoteChar. A check constraint is
            // removed by name with DROP CHECK.
            return new StringBuffer("ALTER TABLE ").append("    ").append(SqlUtils.joinQualified(group.getCatalog(), group.getName2(), getQuoteChar())).append(lineSeparator).append(" DROP CHECK ").append(group.getName()).toString();
        }
        if ("Foreign Key".equals(group.getSchema2())) {
            // Foreign keys are dropped by constraint name, and the statement ends with a line
            // separator.
            return new StringBuffer("ALTER TABLE ").append("    ").append(SqlUtils.joinQualified(group.getCatalog(), group.getName2(), getQuoteChar())).append(lineSeparator).append(" DROP FOREIGN KEY     ").append(group.getName()).append(lineSeparator).toString();
        }
        if ("Primary Key".equals(group.getSchema2())) {
            // A primary key is dropped without a name, since the statement needs only the table.
            return new StringBuffer("ALTER TABLE ").append("    ").append(SqlUtils.joinQualified(group.getCatalog(), group.getName2(), getQuoteChar())).append(lineSeparator).append(" DROP PRIMARY KEY ").append(lineSeparator).toString();
        }
        if ("Unique".equals(group.getSchema2())) {
            // A unique constraint is removed with DROP INDEX and its name. Types other than the
            // four handled give an empty string.
            return new StringBuffer("ALTER TABLE").append(lineSeparator).append("    ").append(SqlUtils.joinQualified(group.getCatalog(), group.getName2(), getQuoteChar())).append(lineSeparator).append("DROP INDEX").append(lineSeparator).append("    ").append(group.getName()).append(lineSeparator).toString();
        }
        return "";
    }
    
    /**
     * Create procedure or function sql.
     */
    @Override
    public final String createFunctionSql(final Query group) {
        if (group == null) {
            return "";
        }
        final String lineSeparator = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        // PROCEDURE - CALL BEGIN END
        if (group.isEnabled2()) {
            if (group.isEnabled()) {
                return new StringBuffer("CREATE PROCEDURE ").append(SqlUtils.joinQualified(group.getCatalog(), group.getName2(), getQuoteChar())).append(" ( ").append(group.getSchema3()).append(" ) ").append(lineSeparator).append(group.getAlias3()).toString();
            }
            // template with parameters
            final StringBuffer buffer = new StringBuffer("CREATE PROCEDURE ").append(SqlUtils.joinQualified(group.getCatalog(), group.getName2(), getQuoteChar())).append(" ( ");
            // inout name type
            for (int i = 0; i < group.getItems().size(); i++) {
                // Each parameter is written as direction, name and type. Length is checked before
                // precision, the reverse of the column builders: length 20 gives VARCHAR( 20 ),
                // while length 0 with precision 8 and scale 2 gives DECIMAL( 8, 2 ).
                if (i > 0) {
                    buffer.append(", ");
                }
                buffer.append(((Parameter) group.getItems().elementAt(i)).getDirection()).append(" ").append(((Parameter) group.getItems().elementAt(i)).getName3()).append(" ").append(((Parameter) group.getItems().elementAt(i)).getType());
                // adding length
                if (((Parameter) group.getItems().elementAt(i)).getLength() > 0) {
                    buffer.append("( ").append(((Parameter) group.getItems().elementAt(i)).getLength()).append(" )");
                }
                // adding precision
                else if (((Parameter) group.getItems().elementAt(i)).getPrecision() > 0) {
                    buffer.append("( ").append(((Parameter) group.getItems().elementAt(i)).getPrecision());
                    if (((Parameter) group.getItems().elementAt(i)).getScale() > 0) {
                        buffer.append(", ").append(((Parameter) group.getItems().elementAt(i)).getScale());
                    }
                    buffer.append(" )");
                }
            }
            // The procedure template ends with a BEGIN … END block that holds only SQL comment
            // lines as a sample body.
            return buffer.append(" ) ").append(lineSeparator).append(lineSeparator).append("BEGIN").append(lineSeparator).append("    -- Procedure Body : reads data").append(lineSeparator).append("    -- Sample : ").append(lineSeparator).append("    -- SELECT COUNT(*) INTO OutParam FROM information_schema.files; ").append(lineSeparator).append(lineSeparator).append("END").toString();
        }
        // FUNCTIONS
        if (group.isEnabled()) {
            String settedReturns = "";
            if (group.getOwner4() != null) {
                // The return type is trimmed and lowercased. Text is cut one character before
                // "charset" when that word appears after position 0; otherwise it is cut at the
                // first space. For example, "VARCHAR(20) CHARSET utf8" gives varchar(20), "INT(11)
                // UNSIGNED" gives int(11), and a null owner leaves RETURNS directly before the
                // body.
                String suggestedType = group.getOwner4().trim().toLowerCase();
                // keep only the type, cutting a charset or trailing attributes
                int lengthPos = suggestedType.indexOf("charset");
                if (lengthPos > 0) {
                    suggestedType = suggestedType.substring(0, lengthPos - 1);
                } else {
                    lengthPos = suggestedType.indexOf(" ");
                    if (lengthPos > 0) {
                        suggestedType = suggestedType.substring(0, suggestedType.indexOf(" "));
                    }
                }
                settedReturns = suggestedType + ConfigRegistry.getChainedEditorOptions().getLineSeparator();
            }
            // A literal '\n' precedes RETURNS here, while the derived return type is followed by
            // the configured line separator.
            return new StringBuffer("CREATE FUNCTION ").append(SqlUtils.joinQualified(group.getCatalog(), group.getName2(), getQuoteChar())).append(" (").append(group.getSchema3()).append(")").append('\n').append("RETURNS ").append(settedReturns).append(group.getAlias3()).toString();
        }
        // template with parameters
        final StringBuffer buffer = new StringBuffer("CREATE FUNCTION ").append(SqlUtils.joinQualified(group.getCatalog(), group.getName2(), getQuoteChar())).append(" ( ");
        // name type
        for (int i = 0; i < group.getItems().size(); i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            // Function parameters carry only a name and type, with no direction, and use the same
            // length-before-precision sizing as procedure parameters.
            buffer.append(((Parameter) group.getItems().elementAt(i)).getName3()).append(" ").append(((Parameter) group.getItems().elementAt(i)).getType());
            // adding length
            if (((Parameter) group.getItems().elementAt(i)).getLength() > 0) {
                buffer.append("( ").append(((Parameter) group.getItems().elementAt(i)).getLength()).append(" )");
            }
            // adding precision
            else if (((Parameter) group.getItems().elementAt(i)).getPrecision() > 0) {
                buffer.append("( ").append(((Parameter) group.getItems().elementAt(i)).getPrecision());
                if (((Parameter) group.getItems().elementAt(i)).getScale() > 0) {
                    buffer.append(", ").append(((Parameter) group.getItems().elementAt(i)).getScale());
                }
                buffer.append(" )");
            }
        }
        // The function template writes getOwner4 as given after RETURNS, with no cutting, and ends
        // with sample comment lines but no BEGIN or END.
        return buffer.append(" ) ").append(lineSeparator).append("RETURNS ").append(group.getOwner4()).append(lineSeparator).append(lineSeparator).append("    -- Function Body : reads data").append(lineSeparator).append("    -- Sample : ").append(lineSeparator).append("    --   RETURN MIN   ( 11, 12)                    -- (IF RETURNS : BIGINT, INTEGER").append(lineSeparator).append("    --   RETURN CONCAT('Test', ' Function')        -- (IF RETURNS : CHAR,   VARCHAR").append(lineSeparator).toString();
    }
    
    /**
     * Gets the create procedure or function sql from database.
     */
    @Override
    public final String createFunctionSqlFor(final DatabaseSession connection, final Query group) {
        if (connection != null && connection.getConnection() != null) {
            PreparedStatement statement = null;
            ResultSet resultSet = null;
            try {
                if (group.isEnabled2()) {
                    // The SHOW CREATE form and the result column follow the same isEnabled2 split
                    // as the builder, reading "Create Procedure" or "Create Function".
                    statement = connection.getConnection().prepareStatement("SHOW CREATE PROCEDURE " + group.getCatalog() + "." + group.getName2());
                } else {
                    statement = connection.getConnection().prepareStatement("SHOW CREATE FUNCTION " + group.getCatalog() + "." + group.getName2());
                }
                resultSet = statement.executeQuery();
                if (resultSet.next()) {
                    String originalSql = "";
                    if (group.isEnabled2()) {
                        // PROCEDURE
                        originalSql = resultSet.getString("Create Procedure");
                    } else {
                        // FUNCTION
                        originalSql = resultSet.getString("Create Function");
                    }
                    if (originalSql != null) {
                        // The returned text gets the same replaceIfAbsent treatment with quoted
                        // names as tables and views. A null column value falls through to the
                        // superclass.
                        originalSql = replaceIfAbsent(originalSql, "" + getQuoteChar() + group.getName2() + getQuoteChar() + "", "" + getQuoteChar() + group.getCatalog() + getQuoteChar() + "." + getQuoteChar() + group.getName2() + getQuoteChar() + "");
                        return originalSql;
                    }
                }
            } catch (final Exception e) {
                // ERROR LOG it
                ErrorLog.logException(e);
            } finally {
                SqlUtils.closeQuietly(statement, resultSet);
            }
        }
        return super.createFunctionSqlFor(connection, group);
    }
    
    /**
     * Render alter sql for the procedure or function.
     * 
     * @param oldFunction a usage group
     * @param newFunction a usage group
     * 
     * @return an empty string.
     */
    @Override
    public final String alterFunctionSql(final Query oldFunction, final Query newFunction) {
        // Altering a procedure or function is not rendered; the result is always empty.
        return "";
    }
    
    /**
     * Render statement to drop a procedure or function.
     */
    @Override
    public final String dropFunctionSql(final Query group) {
        // A null routine or a null name yields an empty string.
        if (group == null || group.getName2() == null) {
            return "";
        }
        // PROCEDURE
        if (group.isEnabled2()) {
            // isEnabled2 picks DROP PROCEDURE over DROP FUNCTION, and both forms qualify the name
            // with getQuoteChar.
            return new StringBuffer("DROP PROCEDURE ").append(SqlUtils.joinQualified(group.getCatalog(), group.getName2(), getQuoteChar())).toString();
        }
        // FUNCTION
        return new StringBuffer("DROP FUNCTION ").append(SqlUtils.joinQualified(group.getCatalog(), group.getName2(), getQuoteChar())).toString();
    }
    
    /**
     * Synonyms are not supported by this dialect, so creating one always yields an empty string.
     */
    @Override
    public final String createSynonymSql(final Descriptor group) {
        return "";
    }
    
    /**
     * Altering a synonym always yields an empty string.
     */
    @Override
    public final String alterSynonymSql(final Descriptor oldSynonym, final Descriptor newSynonym) {
        return "";
    }
    
    /**
     * Dropping a synonym always yields an empty string.
     */
    @Override
    public final String dropSynonymSql(final Descriptor group) {
        return "";
    }
}
