/*
 * Renders DDL text for one database dialect by overriding BaseDialect hooks. Each hook takes model
 * objects (Group, Column, Table2, Table, Descriptor) and returns one SQL string. Several hooks
 * return an empty string for a null argument, and many return an empty string unconditionally, so
 * callers must read an empty result as no statement. Multi-line statements mostly read their
 * separator from ConfigRegistry's chained editor options on each call, while createIndexSql uses a
 * fixed CRLF. Names are joined by SqlUtils.joinQualified, with or without the base class quote
 * character, and the class keeps no state of its own.
 */
package com.lorletec.dtsql.ddl;

import java.sql.Connection;
import java.util.Vector;

import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.model.Column;
import com.lorletec.dtsql.model.Constraint;
import com.lorletec.dtsql.model.Descriptor;
import com.lorletec.dtsql.model.Group;
import com.lorletec.dtsql.model.NamedNode;
import com.lorletec.dtsql.model.Query;
import com.lorletec.dtsql.model.Table;
import com.lorletec.dtsql.model.Table2;
import com.lorletec.dtsql.model.Trigger;
import com.lorletec.dtsql.util.SqlUtils;

public final class McKoiDialect extends BaseDialect {

    
    /**
     * Emits CREATE SCHEMA with the name always wrapped in double quotes rather than getQuoteChar;
     * a null schema name yields an empty string instead of a statement.
     */
    @Override
    public final String renderColumnDef(Group sch) {
        if (sch.getSchemaName()==null) return "";
        return "CREATE SCHEMA \"" + sch.getSchemaName() + "\"";
    }

    /**
     * Schema alteration is not expressed for this dialect, so callers always receive an empty
     * string here.
     */
    @Override
    public final String renderColumnChange(Group oldSch, Group newSch) {
        return "";
    }

    /**
     * Mirrors renderColumnDef with DROP SCHEMA, using the same double-quoted name and the same
     * empty result for a null name.
     */
    @Override
    public final String renderColumnDrop(Group sch) {
        if (sch.getSchemaName()==null) return "";
        return "DROP SCHEMA \"" + sch.getSchemaName() + "\"";
    }

    /**
     * Builds an ALTER TABLE ... ADD statement for one column. For example, column QTY of type
     * DECIMAL with precision 10, scale 2, default 0 and not nullable ends with ADD QTY
     * DECIMAL(10,2) DEFAULT 0 NOT NULL. vtr lists the type names whose defaults are quoted,
     * matched by Vector.contains, so the comparison is exact and case-sensitive; neither argument
     * is null-checked.
     */
    @Override
    public final String createIndexSql(Column column, Vector vtr) {
        StringBuffer ret = new StringBuffer();
        // The table name is joined without a quote character, and the column name and type are
        // appended raw.
        ret.append("ALTER TABLE\r\n").append("    ").append(SqlUtils.joinQualified(column.getSchemaName(), column.getObjectName())).append("\r\n").append("ADD\r\n").append("    ").append(column.getName()).append(" ").append(column.getType());
        // Precision and scale are written only when positive, and a scale is only written inside a
        // precision. For example, precision 0 with scale 2 prints the bare type name.
        if (column.getPrecision()>0) {
            ret.append("(").append(column.getPrecision());
            if (column.getScale()>0) {
                ret.append(",").append(column.getScale());
            }
            ret.append(")");
        }
        // A default that is only whitespace counts as absent; a non-blank default is trimmed
        // before it is appended.
        if (column.getDefaultValue()!=null && column.getDefaultValue().trim().length()>0) {
            ret.append(" DEFAULT ");
            // types listed in vtr get their default value quoted
            if (vtr.contains(column.getType())) ret.append("'");
            ret.append(column.getDefaultValue().trim());
            if (vtr.contains(column.getType())) ret.append("'");
        }
        if (!column.isNullable()) {
            ret.append(" NOT NULL");
        }
        return ret.toString();
    }

    /**
     * Column alteration here and column renaming in the next method produce no statement for this
     * dialect.
     */
    @Override
    public final String alterColumnSql(Column oldCol, Column newCol) {
        return "";
    }

    @Override
    public final String renameColumnSql(Column oldCol, Column newCol) {
        return "";
    }

    /**
     * Produces ALTER TABLE <schema.object> DROP COLUMN <name> for the given column, with an
     * unquoted table name and a raw column name; null gives an empty string.
     */
    @Override
    public final String addColumnSql(Column colDef) {
        if (colDef==null) return "";
        return "ALTER TABLE " + SqlUtils.joinQualified(colDef.getSchemaName(), colDef.getObjectName()) + " DROP COLUMN " + colDef.getName();
    }

    /**
     * Assembles a full CREATE TABLE statement in a fixed order: column definitions, then an
     * optional primary key clause, then foreign key clauses, then unique clauses, each clause on
     * its own line. Commas are placed by looking ahead, so a clause takes a trailing comma only
     * when some later section is known to follow. No terminating semicolon is added.
     */
    @Override
    public final String createTableSql(Table2 table) {
        
        if (table==null || table.getColumns()==null || getDatabaseInfo()==null) return "";
        
        // Only one primary key is kept; if several constraints carry the Primary Key label, the
        // last one in the list wins.
        Table priKey = null;
        Vector vtrForeignKey = new Vector();
        Vector vtrUniqueKey = new Vector();

        // Null entries are skipped, and each constraint is cast to Table and sorted by its
        // getSchema2 label, compared case-insensitively. Labels other than the three matched here,
        // such as Check, are not emitted by this method.
        for (int i=0; i<table.getConstraints().size(); i++) {
            if (table.getConstraints().get(i)==null) continue;
            if ("Primary Key".equalsIgnoreCase(((Table)table.getConstraints().get(i)).getSchema2())) priKey = (Table)table.getConstraints().get(i);
            if ("Foreign Key".equalsIgnoreCase(((Table)table.getConstraints().get(i)).getSchema2())) vtrForeignKey.add((Table)table.getConstraints().get(i));
            if ("Unique".equalsIgnoreCase(((Table)table.getConstraints().get(i)).getSchema2())) vtrUniqueKey.add((Table)table.getConstraints().get(i));
        }
        
        StringBuffer ret = new StringBuffer();
        // The separator is read once per call and reused for every line of the statement.
        String line = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        // The table name is quoted with getQuoteChar, while column names below are appended
        // unquoted.
        ret.append("CREATE TABLE ").append(SqlUtils.joinQualified(table.getSchemaName(), table.getObjectName(), getQuoteChar())).append(" ( ").append(line);
        for (int i=0; i<table.getColumns().size(); i++) {
            Column col = (Column)table.getColumns().elementAt(i);
            ret.append("  ").append(col.getName()).append(" ").append(col.getType());
            // Length takes priority over precision, and a precision is written only together with
            // a positive scale. VARCHAR with length 20 prints VARCHAR ( 20 ), while DECIMAL with
            // precision 10 and scale 0 prints without arguments.
            if (col.getLength()>0) ret.append(" ( ").append(col.getLength()).append(" ) ");
            else if (col.getPrecision()>0 && col.getScale()>0) ret.append(" ( ").append(col.getPrecision()).append(", ").append(col.getScale()).append(" ) ");
            String  defValue=null;
            // native definitions keep the default value exactly as written
            if (table.isNativeDefinition()) defValue = col.getDefaultValue();
            else defValue = quoteValue(col.getDefaultValue(), col.getType());
            // A default that is blank after either path is left out entirely.
            if (defValue!=null && defValue.trim().length()>0) ret.append(" DEFAULT ").append(defValue);
            if (!col.isNullable()) ret.append(" NOT NULL");
            // The terminator depends on position. The last column ends the list with a bare
            // newline when no constraint clause follows; otherwise it takes a comma and a blank
            // line that sets the constraints apart. Every earlier column ends with a comma and a
            // newline. With three columns and a primary key, columns one and two end ", \n" and
            // column three ends ", \n\n".
            if (i==table.getColumns().size()-1 && priKey == null && vtrUniqueKey.size()==0 && vtrForeignKey.size()==0) {
                ret.append(line);
            } else if (i==table.getColumns().size()-1 ) {
                ret.append(", ").append(line).append(line);
            } else {
                ret.append(", ").append(line);
            }
        }

        // Primary key entries are Constraint objects whose getName gives the column name. The
        // clause takes a trailing comma only when foreign or unique keys follow.
        if (priKey != null) {
            ret.append("  PRIMARY KEY ( ");
            for (int i=0; i<priKey.getColumns().size(); i++) {
                if (i>0) ret.append(", ");
                ret.append(((Constraint)priKey.getColumns().elementAt(i)).getName());
            }
            if (vtrUniqueKey.size()==0 && vtrForeignKey.size()==0) ret.append(" ) ").append(line);
            else ret.append(" ), ").append(line);
        }

        if (vtrForeignKey.size()>0) {
            for (int i=0; i<vtrForeignKey.size(); i++) {
                Table foreignKey = (Table)vtrForeignKey.elementAt(i);
                // Constraints that are null or have no columns are skipped without output.
                if (foreignKey == null || foreignKey.getColumns() == null || foreignKey.getColumns().size()==0) continue; //bad structure
                // The referenced table comes from the first column entry, with getDeleteRule as
                // the schema part and getRefColumn as the object part. Each entry's getRefTable
                // then supplies the referenced column name.
                Constraint firstForeignKeyColumn = (Constraint)foreignKey.getColumns().elementAt(0);

                StringBuffer firstPart = new StringBuffer();
                StringBuffer secondPart = new StringBuffer();
                // isFirst tracks whether any column has been written yet, so commas fall only
                // between written names even when null entries are skipped.
                boolean isFirst = true;

                firstPart.append("  FOREIGN KEY ( ");
                secondPart.append(" REFERENCES ").append(SqlUtils.joinQualified(firstForeignKeyColumn.getDeleteRule(), firstForeignKeyColumn.getRefColumn(), getQuoteChar())).append(" ( ");

                for (int j=0; j<foreignKey.getColumns().size(); j++) {
                    Constraint foreignKeyColumn = (Constraint)foreignKey.getColumns().elementAt(j);
                    if (foreignKeyColumn == null) continue;
                    if (!isFirst) {
                        firstPart.append(", ");
                        secondPart.append(", ");
                    }
                    firstPart.append(foreignKeyColumn.getName());
                    secondPart.append(foreignKeyColumn.getRefTable());
                    isFirst = false;
                }
                // The last foreign key drops its trailing comma only when no unique clause comes
                // after it.
                if (i == vtrForeignKey.size()-1 && vtrUniqueKey.size()==0) ret.append(firstPart).append(" ) ").append(secondPart).append(" ) ").append(line);
                else ret.append(firstPart).append(" ) ").append(secondPart).append(" ), ").append(line);
            }
        }

        if (vtrUniqueKey.size()>0) {
            for (int i=0; i<vtrUniqueKey.size(); i++) {
                // Unique constraints without columns are skipped. Their column names are joined by
                // a bare comma, unlike the comma-and-space list of the primary key.
                if (((Table)vtrUniqueKey.elementAt(i)).getColumns()==null ||
                ((Table)vtrUniqueKey.elementAt(i)).getColumns().size()==0) {
                    continue; //bad structure
                }
                ret.append("  UNIQUE ( ");
                for (int j=0; j<((Table)vtrUniqueKey.elementAt(i)).getColumns().size(); j++) {
                    if (j>0) ret.append(",");
                    ret.append(((Constraint)((Table)vtrUniqueKey.elementAt(i)).getColumns().elementAt(j)).getName());
                }
                // The last unique clause closes without a comma, just before the table's closing
                // parenthesis.
                if (i == vtrUniqueKey.size()-1) ret.append(" ) ").append(line);
                else ret.append(" ), ").append(line);
            }
        }

        ret.append(")");
        return ret.toString();
    }
   
    /**
     * Table renaming is not rendered for this dialect.
     */
    @Override
    public final String renameTableSql(Table2 oldTable, Table2 newTable) {
        return "";
    }

    /**
     * Produces DELETE FROM on the quoted qualified name, which removes the table's rows rather
     * than the table itself.
     */
    @Override
    public final String dropTableSql(Table2 table) {
        if (table==null) return "";
        return "DELETE FROM " + SqlUtils.joinQualified(table.getSchemaName(), table.getObjectName(), getQuoteChar());
    }

    /**
     * Produces DROP TABLE on the quoted qualified name; null gives an empty string.
     */
    @Override
    public final String truncateTableSql(Table2 table) {
        if (table==null) return "";
        return "DROP TABLE " + SqlUtils.joinQualified(table.getSchemaName(), table.getObjectName(), getQuoteChar());
    }
    
    /**
     * Builds CREATE VIEW text from the definition held in getSchema4. A native definition is
     * reused, and when it contains a CREATE VIEW prefix, everything after the prefix is
     * re-prefixed with an upper-case CREATE VIEW; otherwise it is copied as it stands. A
     * non-native definition is treated as the query body after AS. A null native definition yields
     * an empty string.
     */
    @Override
    public final String getDropTableSql(Table2 table) {
        if (table==null) return "";
        StringBuffer ret = new StringBuffer();
        if (table.isNativeDefinition()) {
            if (table.getSchema4()!=null) {
                int pos;
                // matches both "CREATE VIEW " and "create view " by skipping the first letter
                if ((pos = table.getSchema4().trim().toUpperCase().indexOf("REATE VIEW "))>=0) {
                    // pos is found in the upper-cased trimmed text and applied to the trimmed
                    // original. For "create view V1 as select 1", pos is 1 and pos + 11 is 12,
                    // which keeps "V1 as select 1".
                    ret.append("CREATE VIEW ").append(table.getSchema4().trim().substring(pos+11));
                } else {
                    ret.append(table.getSchema4());
                }
            }
        } else {
            ret.append("CREATE VIEW ").append(SqlUtils.joinQualified(table.getSchemaName(), table.getObjectName(), getQuoteChar())).append(" AS ").append(table.getSchema4());
        }
        return ret.toString();
    }

    /**
     * Renaming through this variant also produces no statement.
     */
    @Override
    public final String renameTableSqlTo(Table2 oldTable, Table2 newTable) {
        return "";
    }

    /**
     * Produces DROP VIEW on the quoted qualified name; null gives an empty string.
     */
    @Override
    public final String getCommentTableSql(Table2 table) {
        if (table==null) return "";
        return "DROP VIEW " + SqlUtils.joinQualified(table.getSchemaName(), table.getObjectName(), getQuoteChar());
    }    



    /**
     * The view and node hooks from here through addNodeActions are not rendered for this dialect.
     */
    @Override
    public final String createViewSql(NamedNode element) {
        return "";
    }

    @Override
    public final String alterViewSql(NamedNode oldIndex, NamedNode newIndex) {
        return "";
    }

    @Override
    public final String addNodeActions(NamedNode ret) {
        return "";
    }

    /**
     * Procedure creation, alteration and dropping through the Trigger model all return an empty
     * string.
     */
    @Override
    public final String createProcedureSql(Trigger element) {
        return "";
    }

    @Override
    public final String alterProcedureSql(Trigger oldTrigger, Trigger newTrigger) {
        return "";
    }

    @Override
    public final String dropProcedureSql(Trigger element) {
        return "";
    }

    /**
     * Renders an ALTER TABLE statement that adds one constraint, chosen by an exact,
     * case-sensitive match on the getSchema2 label, unlike the case-insensitive matching in
     * createTableSql. Check, Primary Key, Foreign Key and Unique are handled, and any other label
     * yields an empty string. Table names here are joined without a quote character.
     */
    @Override
    public final String createTriggerSql(Table constraint) {
        if (constraint==null) return "";
        String line = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer ret = new StringBuffer();
        // The check condition from getRemarks is inserted inside CHECK ( ) as it stands.
        if ("Check".equals(constraint.getSchema2())) {
            ret.append("ALTER TABLE").append(line).append("    ").append(SqlUtils.joinQualified(constraint.getSchemaName(), constraint.getObjectName())).append(line).append("ADD CONSTRAINT").append(line).append("    ").append(constraint.getName()).append(line).append("CHECK  ( ").append(constraint.getRemarks()).append(" ) ");
        } else if ("Primary Key".equals(constraint.getSchema2())) {
            // The primary key is added without a constraint name, whereas the Check and Unique
            // branches name theirs.
            ret.append("ALTER TABLE").append(line).append("    ").append(SqlUtils.joinQualified(constraint.getSchemaName(), constraint.getObjectName())).append(line).append("ADD").append(line).append("    PRIMARY KEY ( ");
            for (int i=0; i<constraint.getColumns().size(); i++) {
                if (i>0) ret.append(", ");
                ret.append(((Constraint)constraint.getColumns().get(i)).getName());
            }
            ret.append(" ) ");
        } else if ("Foreign Key".equals(constraint.getSchema2())) {
            // A non-null first column entry is required because it supplies the referenced table.
            if (constraint.getColumns().size()==0 || constraint.getColumns().get(0)==null) return "";
            Constraint schema = (Constraint)constraint.getColumns().get(0);
            ret.append("ALTER TABLE").append(line).append("    ").append(SqlUtils.joinQualified(constraint.getSchemaName(), constraint.getObjectName())).append(line).append("ADD").append(line).append("    FOREIGN KEY ( ");
            StringBuffer second = new StringBuffer();
            // The name mapping matches createTableSql: getDeleteRule gives the schema,
            // getRefColumn the table, and each entry's getRefTable the referenced column.
            second.append("    REFERENCES ").append(SqlUtils.joinQualified(schema.getDeleteRule(), schema.getRefColumn())).append("(");
            for (int i=0; i<constraint.getColumns().size(); i++) {
                if (constraint.getColumns().get(i)==null) continue;
                // Entry 0 is known to be non-null from the check above, so i > 0 always means an
                // earlier name was written, even when later null entries are skipped.
                if (i>0) {
                    ret.append(", ");
                    second.append(", ");
                }
                ret.append(((Constraint)constraint.getColumns().get(i)).getName());
                second.append(((Constraint)constraint.getColumns().get(i)).getRefTable());
            }
            ret.append(" ) ").append(line).append(second).append(" ) ");
        } else if ("Unique".equals(constraint.getSchema2())) {
            if (constraint.getColumns().size()==0 || constraint.getColumns().get(0)==null) return "";
            ret.append("ALTER TABLE").append(line).append("    ").append(SqlUtils.joinQualified(constraint.getSchemaName(), constraint.getObjectName())).append(line).append("ADD CONSTRAINT ").append(constraint.getName()).append(line).append("    UNIQUE ( ");
            for (int i=0; i<constraint.getColumns().size(); i++) {
                if (i>0) ret.append(", ");
                ret.append(((Constraint)constraint.getColumns().get(i)).getName());
            }
            ret.append(" ) ");
        }

        return ret.toString();
    }

    /**
     * Renders ALTER TABLE ... DROP CONSTRAINT by name, and unlike createTriggerSql it quotes the
     * table name with getQuoteChar. The branches differ only in layout: Check breaks the line once
     * before DROP, Foreign Key also ends with a separator, and every other label, including
     * Primary Key and Unique, uses the fully multi-line form.
     */
    @Override
    public final String dropTriggerSql(Table constraint) {
        if (constraint==null) return "";
        String line = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        if ("Check".equals(constraint.getSchema2())) {
            return "ALTER TABLE " + "    " + SqlUtils.joinQualified(constraint.getSchemaName(), constraint.getObjectName(), getQuoteChar()) + line + " DROP CONSTRAINT " + constraint.getName();
        } else if ("Foreign Key".equals(constraint.getSchema2())) {
            return "ALTER TABLE " + "    " +SqlUtils.joinQualified(constraint.getSchemaName(), constraint.getObjectName(), getQuoteChar()) + line + " DROP CONSTRAINT     " + constraint.getName() + line;
        } else {
            return "ALTER TABLE"+line+"    " + SqlUtils.joinQualified(constraint.getSchemaName(), constraint.getObjectName(), getQuoteChar())+line+"DROP CONSTRAINT"+line+"    " + constraint.getName() + line;
        }
    }

    /**
     * Function creation, alteration and dropping are not rendered for this dialect.
     */
    @Override
    public final String createFunctionSql(Query element) {
        return "";
    }

    @Override
    public final String alterFunctionSql(Query oldFunction, Query newFunction) {
        return "";
    }

    @Override
    public final String dropFunctionSql(Query element) {
        return "";
    }

    /**
     * Renders CREATE SEQUENCE from a Descriptor, mapping getHint to INCREMENT, getShortName to
     * MINVALUE, getDescription to MAXVALUE, getCategory to START and getLabel4 to CACHE. Each
     * option gets its own line only when its value is non-null, and values are appended raw.
     */
    @Override
    public final String createSynonymSql(Descriptor element) {
        if (element==null) return "";
        String line = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer ret = new StringBuffer();
        ret.append("CREATE SEQUENCE ").append(SqlUtils.joinQualified(element.getSchemaName(), element.getObjectName(), getQuoteChar())).append(line);
        if (element.getHint()!=null) ret.append("INCREMENT ").append(element.getHint()).append(line);
        if (element.getShortName()!=null) ret.append("MINVALUE ").append(element.getShortName()).append(line);
        if (element.getDescription()!=null) ret.append("MAXVALUE ").append(element.getDescription()).append(line);
        if (element.getCategory()!=null) ret.append("START ").append(element.getCategory()).append(line);
        if (element.getLabel4()!=null) ret.append("CACHE ").append(element.getLabel4()).append(line);
        // The cycle clause is always present: CYCLE when SqlUtils.parseBool accepts getTooltip,
        // otherwise NO CYCLE. With only increment 1 and start 100 set, the output is the CREATE
        // line, INCREMENT 1, START 100 and NO CYCLE.
        if (SqlUtils.parseBool(element.getTooltip())) ret.append("CYCLE");
        else ret.append("NO CYCLE");
        return ret.toString();
    }

    /**
     * Sequence alteration is not rendered; dropping in the next method emits DROP SEQUENCE on the
     * quoted name.
     */
    @Override
    public final String alterSynonymSql(Descriptor oldSynonym, Descriptor newSynonym) {
        return "";
    }

    @Override
    public final String dropSynonymSql(Descriptor element) {
        if (element==null) return "";
        return "DROP SEQUENCE " + SqlUtils.joinQualified(element.getSchemaName(), element.getObjectName(), getQuoteChar());
    }
    
    /**
     * The inversion is made in place on the caller's Column and persists after return, so two
     * calls on one column hand the base implementation opposite flags, the second matching the
     * original. A null column is passed through unchanged.
     */
    @Override
    public final Vector prepareColumnFlags(Connection conn, Column _col) {
        // flips the nullable flag before the base implementation runs
        if (_col!=null) {
            _col.setNullable(!_col.isNullable());
        }
        return super.prepareColumnFlags(conn, _col);
    }

}
