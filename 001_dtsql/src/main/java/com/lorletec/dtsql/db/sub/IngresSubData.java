/*
 * Builds Ingres-flavoured SQL text from the program's metadata objects, one statement string per
 * call, on top of the DBSubData base class. Each builder reads the editor's line-break preference
 * and qualifies object names through Tools.addSchema, usually with the quote from getQuote. Most
 * builders return an empty string when their input is null, and the rename builders and the schema
 * builders return an empty string always. formatConstraintKeyInfo goes the other way, parsing a
 * constraint's textual column list into one key object per column. checkSelectPage probes a
 * connection and sets the inherited selectPageLevel field, which getSelectRangeSQL reads, so
 * paging SQL is produced only after a successful probe.
 */
package com.lorletec.dtsql.db.sub;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.gui.tree.STreeNode;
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
import java.util.Vector;

/**
 * SQL generation for Ingres.
 *
 */
public class IngresSubData extends DBSubData {

    /**
     *      Create Schema
     */
    public String createSchemaSQL(final SchemaInfo info) {
        // Returns an empty string for any input, the same value the other builders here return
        // when they have nothing to emit.
        return "";
    } // end of createSchema SQL

    /**
     * Rename schema sql
     */
    public String renameSchemaSQL(final SchemaInfo oldInfo, final SchemaInfo newInfo) {
        // Always empty, whatever the two schema infos hold.
        return "";
    }

    /**
     *  Drop Schema SQL
     */
    public String dropSchemaSQL(final SchemaInfo info) {
        // Always empty, like the other schema builders in this class.
        return "";
    } // end of dropSchema SQL


    /**
     *  Add column
     */
    public String addColumnSQL(final ColumnInfo info, Vector<String> typeQuotaVec) {

        // The line break is read from the editor preferences on each call, so a change to that
        // preference shows up in the next statement built.
        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
        StringBuffer  buffer = new StringBuffer();

        // Produces ALTER TABLE, the schema-qualified table, ADD, then the column name and type,
        // each part on its own line. The table is named by info.getName() while the column comes
        // from getColumnName().
        buffer.append("ALTER TABLE").append(LINE_BREAK)
              .append("    ").append(Tools.addSchema(info.getTableSchema(),  info.getName(), getQuote() ) ).append(LINE_BREAK)
              .append("ADD").append(LINE_BREAK)
              .append("    ").append(info.getColumnName()).append(" ")
              .append(info.getTypeName());

        // A precision is written only when positive, and the scale only when it is also positive.
        // For example, DECIMAL with length 10 and scale 2 gives "DECIMAL(10,2)", scale 0 gives
        // "DECIMAL(10)", and length 0 gives a bare "DECIMAL".
        if( info.getNumericLen()>0){
            buffer.append("(").append( info.getNumericLen());
            if(info.getNumericScale()>0){
                buffer.append(",").append(info.getNumericScale());
            }
            buffer.append(")");
        }
        if(!info.getNullable()){
            buffer.append(" NOT NULL");
        }
        // A null or blank default adds nothing. Otherwise the trimmed value follows "WITH
        // DEFAULT".
        if( info.getDefaultValue()!=null && info.getDefaultValue().trim().length()>0){
            buffer.append(" WITH DEFAULT ");
            // The default is wrapped in single quotes only when the type name is an element of
            // typeQuotaVec. Vector.contains matches with equals, so a VARCHAR entry quotes a
            // VARCHAR column's default abc as 'abc' but does not match a type spelled varchar.
            if( typeQuotaVec.contains(info.getTypeName())){
                buffer.append("'");
            }
            buffer.append(info.getDefaultValue().trim());

            if( typeQuotaVec.contains(info.getTypeName())){
                buffer.append("'");
            }
        }

        return buffer.toString();
    }


    /**
     *   Alter column
     */
    public String alterColumnSQL(final ColumnInfo oldInfo, final ColumnInfo newInfo) {
        // Without both infos and the table and column names nothing can be named, so the result is
        // empty.
        if( oldInfo==null || newInfo==null || oldInfo.getName()==null
            || oldInfo.getColumnName()==null || newInfo.getColumnName()==null ){
            return "";
        }

        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
        StringBuffer  buffer = new StringBuffer();

        // The table and column are taken from oldInfo and only the type, length and scale come
        // from newInfo. Nullability and the default are not written, so only the type is changed.
        buffer.append("ALTER TABLE").append(LINE_BREAK)
              .append("    ").append(Tools.addSchema( oldInfo.getTableSchema(), oldInfo.getName() , getQuote() ) ).append(LINE_BREAK)
              .append("ALTER COLUMN").append(LINE_BREAK)
              .append("    ").append(oldInfo.getColumnName()).append(" ")
              .append(newInfo.getTypeName());

        // For example, a new length of 12 with scale 3 appends " ( 12, 3 ) ". A zero scale appends
        // " ( 12 ) ".
        if( newInfo.getNumericLen()>0 ){
             buffer.append(" ( ").append( newInfo.getNumericLen() );
             if( newInfo.getNumericScale()>0 ){
                 buffer.append(", ").append( newInfo.getNumericScale() );
             }
             buffer.append(" ) ");
         }

         return buffer.toString();
    }

    /**
     *  Rename column
     */
    public String renameColumnSQL(final ColumnInfo oldInfo, final ColumnInfo newInfo) {
        // Always empty, whatever the column infos hold.
        return "";
    }

    /**
     *  Drop column
     */
    public String dropColumnSQL(final ColumnInfo info) {
        if(info==null){
            return "";
        }
        // RESTRICT is appended to every drop. A null info gives an empty string.
        return new StringBuffer().append("ALTER TABLE ").append( Tools.addSchema(info.getTableSchema(), info.getName() , getQuote()) )
                .append(" DROP COLUMN ").append(info.getColumnName() )
                .append(" RESTRICT").toString();
    }

    /**
     *  create table SQL
     */
    public String createTableSQL(final TableInfo  tbInfo) {
        // getDataTypesWithQuota comes from the base class. When it returns null, no table SQL is
        // built.
        if( tbInfo==null || tbInfo.getColumnsInfo()==null || getDataTypesWithQuota()==null ){
            return "";
        }

        // The constraints are sorted by type before any text is written, because the comma after
        // the last column depends on whether any constraint clause follows it.
        ConstraintInfo primaryKey =null;
        Vector<ConstraintInfo> foreignVec = new Vector<ConstraintInfo>();
        Vector<ConstraintInfo> uniqueVec = new Vector<ConstraintInfo>();

        // Null entries are skipped. When several constraints have the type Primary Key, each one
        // overwrites primaryKey, so the last one in the list is the one written.
        for(int i=0; i<tbInfo.getConstraintsInfo().size(); i++){
            if( tbInfo.getConstraintsInfo().get(i)==null){
                continue;
            }
            // These type checks ignore case, unlike createConstraintSQL, which matches the exact
            // spelling.
            if( "Primary Key".equalsIgnoreCase( tbInfo.getConstraintsInfo().get(i).getConstraintType() ) ){
                primaryKey =  tbInfo.getConstraintsInfo().get(i);
            }
            if( "Foreign Key".equalsIgnoreCase( tbInfo.getConstraintsInfo().get(i).getConstraintType() ) ){
                foreignVec.add( tbInfo.getConstraintsInfo().get(i));
            }
            if( "Unique".equalsIgnoreCase( tbInfo.getConstraintsInfo().get(i).getConstraintType() ) ){
                uniqueVec.add( tbInfo.getConstraintsInfo().get(i));
            }
        } // end of for

        StringBuffer buffer = new StringBuffer();
        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
        buffer.append("CREATE TABLE ").append( Tools.addSchema(tbInfo.getTableSchema(),  tbInfo.getName() , getQuote()) )
              .append(" ( ").append(LINE_BREAK);

        ColumnInfo colInfo = null;

        // Each column becomes one line of name, type, an optional size, NOT NULL and an optional
        // default.
        for(int i=0; i<tbInfo.getColumnsInfo().size(); i++){
            colInfo = tbInfo.getColumnsInfo().elementAt(i);

            buffer.append("  ").append( colInfo.getColumnName())  .append(" ").append(colInfo.getTypeName());
            // A character length takes precedence; a positive precision is written, with the
            // scale only when it is also positive, so a numeric column with scale 0 gets "(p)",
            // as in addColumnSQL.
            if( colInfo.getMaxLength()>0 ){
                buffer.append(" ( ").append( colInfo.getMaxLength() ).append(" ) ");
            } else if( colInfo.getNumericLen()>0 && colInfo.getNumericScale()>0 ){
                buffer.append(" ( ").append( colInfo.getNumericLen() ).append(", ")
                      .append( colInfo.getNumericScale() ).append(" ) ");
            } else if( colInfo.getNumericLen()>0 ){
                buffer.append(" ( ").append( colInfo.getNumericLen() ).append(" ) ");
            }

            if(! colInfo.getNullable() ){
                buffer.append(" NOT NULL");
            }
            // The default text is whatever the inherited getDefaultValue returns for the raw
            // default and the type name. A null or blank result writes no DEFAULT clause. Note
            // that this uses "DEFAULT", while addColumnSQL writes "WITH DEFAULT".
            String defaultValue = getDefaultValue(colInfo.getDefaultValue(), colInfo.getTypeName() );

            if( defaultValue!=null && defaultValue.trim().length()>0 ){
                buffer.append(" DEFAULT ").append(defaultValue);
            }

            // The last column ends without a comma only when no constraint clause follows. With
            // constraints, it gets ", " and a blank line. For example, two columns and a primary
            // key give "a INT, ", then "b INT, ", a blank line, then the PRIMARY KEY clause.
            if(i == tbInfo.getColumnsInfo().size()-1){
                if( primaryKey==null && uniqueVec.size()==0 && foreignVec.size()==0 ){
                    buffer.append(LINE_BREAK);
                } else {
                    buffer.append(", ").append(LINE_BREAK).append(LINE_BREAK);
                }

            } else {
               buffer.append(", ").append(LINE_BREAK);
            }
        }

        // The key columns are listed in the order of the constraint's key vector, separated by ",
        // ".
        if( primaryKey!=null){
           buffer.append("  PRIMARY KEY ( ");

           for(int i=0; i<primaryKey.getConstraintKeyVec().size(); i++){
               if(i>0){
                   buffer.append(", ");
               }
               buffer.append(  primaryKey.getConstraintKeyVec().elementAt(i).getColumnName() );
           }
           // The primary key clause takes a trailing comma only when a foreign key or unique
           // clause comes after it.
           if(uniqueVec.size()==0 && foreignVec.size()==0){
               buffer.append(" ) ").append(LINE_BREAK);
           } else {
               buffer.append(" ), ").append(LINE_BREAK);
           }
        } // end of primaryKey != null

        // Foreign keys with a null or empty key vector are skipped.
        if(foreignVec.size()>0){
            ConstraintInfo info =null;
            ConstraintKeyInfo  keyInfo = null;

            for(int i= 0; i<foreignVec.size(); i++){
                info =foreignVec.elementAt(i);
                if( info==null ||  info.getConstraintKeyVec()==null || info.getConstraintKeyVec().size()==0 ){
                    continue;
                }

                // The referenced schema and table are taken from the first key only, so all
                // columns of one foreign key are assumed to point at the same table.
                keyInfo = info.getConstraintKeyVec().elementAt(0);
                StringBuffer forBuf = new StringBuffer().append("  FOREIGN KEY ( ");
                StringBuffer refBuf = new  StringBuffer().append(" REFERENCES ")
                    .append(  Tools.addSchema( keyInfo.getReferenceSchema(), keyInfo.getReferenceTable() , getQuote()) )
                    .append(" ( ");
                // The flag places separators only between written keys, so a null key in the
                // middle does not leave a doubled ", ".
                boolean firstOne = true;

                // Each key adds its own column to forBuf and its referenced column to refBuf. This
                // keeps the two lists aligned by position.
                for(int k = 0; k<info.getConstraintKeyVec().size(); k++){
                    keyInfo = info.getConstraintKeyVec().elementAt(k);
                    if(keyInfo == null ){
                        continue;
                    }
                    if(firstOne==false){
                        forBuf.append(", ");
                        refBuf.append(", ");
                    }
                    forBuf.append( keyInfo.getColumnName());
                    refBuf.append( keyInfo.getReferenceColName());
                    firstOne = false;
                } // end of for k
                // A foreign key clause ends without a comma only when it is the last foreign key
                // and no unique clause follows it.
                if(i == foreignVec.size()-1 && uniqueVec.size()==0 ){
                    buffer.append( forBuf).append(" ) ").append( refBuf).append(" ) ").append(LINE_BREAK);
                } else {
                    buffer.append( forBuf).append(" ) ").append( refBuf).append(" ), ").append(LINE_BREAK);
                }
            } 	// end of for i
        } // end of foreignVec .size() >0.

        // Each unique constraint with keys becomes "UNIQUE ( a,b )". The columns here are joined
        // with a bare comma.
        if(uniqueVec.size()>0){
            for(int i=0; i<uniqueVec.size(); i++){
                if(uniqueVec.elementAt(i).getConstraintKeyVec()==null || uniqueVec.elementAt(i).getConstraintKeyVec().size()==0){
                    continue;
                }

                buffer.append("  UNIQUE ( ");
                for(int k = 0; k<uniqueVec.elementAt(i).getConstraintKeyVec().size(); k++ ){
                    if(k>0){
                        buffer.append(",");
                    }
                    buffer.append( (uniqueVec.elementAt(i).getConstraintKeyVec().elementAt(k)).getColumnName());
                }

                // The unique clauses come last, so only the final one omits the trailing comma.
                if( i==uniqueVec.size()-1){
                    buffer.append(" ) ").append(LINE_BREAK);
                } else {
                    buffer.append(" ), ").append(LINE_BREAK);
                }
            }
        }

        // The closing parenthesis ends the column and constraint list. No statement terminator is
        // added.
        buffer.append(")");
        return buffer.toString();
    }

    /**
     * Rename table
     */
    public String renameTableSQL(final TableInfo oldInfo, final TableInfo newInfo) {
        // Always empty, whatever the table infos hold.
        return "";
    }

    /**
     *  Truncate table SQL
     */
    public String truncateTableSQL(final TableInfo tbInfo) {
        if(tbInfo==null){
            return "";
        }
        // The table is emptied with a DELETE FROM statement over the schema-qualified name, with
        // no WHERE clause.
        return new StringBuilder("DELETE FROM ").append( Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), getQuote() ) ).toString();
    }  // end of truncate table SQL.

    /**
     *   Drop table SQL
     */
    public String dropTableSQL(final TableInfo info) {

        if(info==null){
            return "";
        }

        // A null info gives an empty string.
        return new StringBuilder("DROP TABLE ").append( Tools.addSchema(info.getTableSchema(), info.getName() , getQuote()) ).toString();
    }  // end of dropTable SQL


    /**
     *   Create view SQL
     */
    public String createViewSQL(final TableInfo tbInfo) {
        if(tbInfo ==null){
            return "";
        }

        // For a view marked old, the stored definition is returned unchanged and no CREATE VIEW
        // prefix is added, so that text is taken to be a complete statement already.
        if(tbInfo.isOld()){
            return tbInfo.getViewDefinition();
        }

        // For a new view, the stored definition is used as the query after AS.
        StringBuffer  buffer = new StringBuffer().append("CREATE VIEW ")
            .append( Tools.addSchema( tbInfo.getTableSchema(),  tbInfo.getName() , getQuote()) )
            .append(" AS ").append(tbInfo.getViewDefinition());

        return buffer.toString();
    }  // end of createView SQL


    /**
     * Rename view
     */
    public  String renameViewSQL(final TableInfo oldInfo, final TableInfo newInfo){
        // Always empty, whatever the view infos hold.
        return "";
    }


    /**
     *   Drop view SQL
     */
    public String dropViewSQL(final TableInfo tbInfo) {
        if(tbInfo ==null){
            return "";
        }

        // A null info gives an empty string.
        return new StringBuilder("DROP VIEW ").append( Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName() , getQuote()) ).toString();
    } // end of dropViewSQL

    /**
     *  Create Index SQL
     */
    public String createIndexSQL(final IndexInfo  indexInfo) {
        // An index with no columns gives an empty string. A null indexInfo also gives an empty
        // string, because the null check runs before the size check.
        if(indexInfo  ==null || indexInfo.getIdxColumnVec().size()==0 ){
            return "";
        }
        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

        StringBuffer buffer = new StringBuffer();
        buffer.append("CREATE ");

        // Uniqueness is decided by the first column entry alone. If that entry is null or
        // non-unique, no UNIQUE is written.
        if( indexInfo.getIdxColumnVec().get(0)!=null &&
            indexInfo.getIdxColumnVec().get(0).isNonUnique()==false ){
            buffer.append("UNIQUE ");
        }

        // The index name is qualified with the table's schema and the quote. The table after ON is
        // qualified through the two-argument addSchema.
        buffer.append("INDEX ").append( Tools.addSchema( indexInfo.getTableSchema(), indexInfo.getIndexName() , getQuote()) )
        .append(LINE_BREAK)
              .append("ON ").append( Tools.addSchema( indexInfo.getTableSchema(), indexInfo.getName()) ).append(" ( ");
        boolean firstOne = true;

        // Null column entries are skipped, and the firstOne flag keeps the separators correct
        // around them.
        for(int i=0; i<indexInfo.getIdxColumnVec().size(); i++){
            if( indexInfo.getIdxColumnVec().get(i)==null ){
                continue;
            }
            if(firstOne==false){
                buffer.append(", ");
            }
            buffer.append( indexInfo.getIdxColumnVec().get(i).getColumnName());
            // Only DESC is written explicitly. Any other value, including null, leaves the column
            // in the default ascending order.
            if("DESC".equalsIgnoreCase(indexInfo.getIdxColumnVec().get(i).getAscOrDesc() )){
                buffer.append(" ").append( "DESC");
            }
            firstOne =false;
        }
        buffer.append(" ) ");
        return buffer.toString();
    }  // end of createIndex SQL

    /**
     * Rename index
     */
    public String renameIndexSQL(final IndexInfo oldInfo, final IndexInfo newInfo) {
        // Always empty, whatever the index infos hold.
        return "";
    }

    /**
     *  Drop Index SQL
     */
    public String dropIndexSQL(final IndexInfo  indexInfo) {
        // A missing index name gives an empty string, since there is nothing to drop.
        if(indexInfo  ==null || indexInfo.getIndexName()==null){
            return "";
        }

        // The index name is qualified with the schema of its table.
        return new StringBuilder("DROP INDEX ")
                .append( Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getIndexName() , getQuote()) ).toString();
    }  // end of dropIndex SQL


    /**
     *  Create trigger SQL
     */
    public String  createTriggerSQL(final TriggerInfo  trigInfo) {
        if( trigInfo==null  ){
            return "";
        }

        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
        // For a trigger marked old, the stored definition is returned unchanged, and a null
        // definition becomes an empty string.
        if( trigInfo.isOld() ){
            return (trigInfo.getDefinition()==null ? "" : trigInfo.getDefinition() );
        }

        StringBuffer buffer = new StringBuffer();
        // Triggers are emitted as CREATE RULE statements, and dropTriggerSQL drops them with DROP
        // RULE.
        buffer.append("CREATE RULE ").append(   Tools.addSchema( trigInfo.getTableSchema(), trigInfo.getTriggerName() , getQuote()) )
              .append(LINE_BREAK).append("    ").append( trigInfo.getTiming() ).append(" ");
        // The events are joined with OR. For example, timing AFTER with events INSERT and UPDATE
        // gives "AFTER INSERT OR UPDATE".
        for(int i=0; i<trigInfo.getEvents().size(); i++){
            if(i>0){
                buffer.append(" OR ");
            }
            buffer.append(trigInfo.getEvents().get(i) );
        }

        // The orientation follows "FOR EACH", and the statement comes after three line breaks.
        buffer.append(LINE_BREAK)
          .append("    ON ").append( Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getName() , getQuote()) )
        .append(LINE_BREAK).append("     FOR EACH ").append( trigInfo.getOrientation() )
        .append(LINE_BREAK).append(LINE_BREAK)
        .append(LINE_BREAK).append( trigInfo.getStatement()   );

        return buffer.toString();
    } // end of createTrigger SQL


    /**
     * Rename trigger
     */
    public String renameTriggerSQL(final TriggerInfo oldInfo, final TriggerInfo newInfo) {
        // Always empty, whatever the trigger infos hold.
        return "";
    }

    /**
     *  Drop trigger SQL
     */
    public String dropTriggerSQL(final TriggerInfo  trigInfo) {
        if( trigInfo==null  ){
            return "";
        }
        // DROP RULE matches the CREATE RULE form used by createTriggerSQL.
        return new StringBuffer().append("DROP RULE ")
        .append( Tools.addSchema( trigInfo.getTableSchema(), trigInfo.getTriggerName() , getQuote() ) )
        .toString();
    } // end of dropTrigger SQL

    /**
     *  Create constraint SQL
     */
    public String createConstraintSQL(final ConstraintInfo  constrInfo) {
        if(constrInfo ==null ){
            return "";
        }

        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
        StringBuffer  buffer = new StringBuffer();

        // The constraint types are matched with equals, so only these exact spellings produce SQL.
        // Any other type falls through to the empty string at the end.
        if("Check".equals(constrInfo.getConstraintType() ) ){  // Check
            // A check constraint is added under its own name, with its definition inside
            // parentheses.
            return buffer.append("ALTER TABLE").append(LINE_BREAK).append("    ")
              .append(  Tools.addSchema( constrInfo.getTableSchema(), constrInfo.getName() ) ).append(LINE_BREAK)
              .append("ADD CONSTRAINT").append(LINE_BREAK)
              .append("    ").append(constrInfo.getConstraintName() ).append(LINE_BREAK)
              .append("CHECK  ( ").append(constrInfo.getDefinition() ).append(" ) ").toString();
        } else if("Primary Key".equals(constrInfo.getConstraintType() ) ){
            // The primary key is added without a constraint name, from the key columns in order.
            buffer.append("ALTER TABLE").append(LINE_BREAK).append("    ")
            .append( Tools.addSchema( constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
            .append("ADD").append(LINE_BREAK).append("    PRIMARY KEY ( ");

            for(int i=0; i<constrInfo.getConstraintKeyVec().size(); i++ ){
                if(i>0){
                    buffer.append(", ");
                }
                buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
            }
            buffer.append(" ) ");
            return buffer.toString();
        } else if("Foreign Key".equals(constrInfo.getConstraintType() )  ){
            // The first key must exist, because the referenced schema and table are read from it.
            if( constrInfo.getConstraintKeyVec().size()==0 || constrInfo.getConstraintKeyVec().get(0)==null ){
                return "";
            }
            // The first key supplies the referenced table for the whole constraint.
            ConstraintKeyInfo  keyInfo = constrInfo.getConstraintKeyVec().get(0);
            buffer.append("ALTER TABLE").append(LINE_BREAK)
              .append("    ").append( Tools.addSchema( constrInfo.getTableSchema(),  constrInfo.getName()  ) ).append(LINE_BREAK)
              .append("ADD").append(LINE_BREAK)
              .append("    FOREIGN KEY ( ");

            StringBuffer refBuf = new StringBuffer().append("    REFERENCES ")
            .append( Tools.addSchema( keyInfo.getReferenceSchema(), keyInfo.getReferenceTable())  )
            .append("(");

            // Null keys are skipped. The separator test uses the list index, which is correct here
            // because index 0 is known not to be null.
            for(int i=0; i<constrInfo.getConstraintKeyVec().size(); i++ ){
                if( constrInfo.getConstraintKeyVec().get(i)==null ){
                    continue;
                }
                if(i>0){
                    buffer.append(", ");
                    refBuf.append(", ");
                }
                // The local column goes into the FOREIGN KEY list, and the referenced column at
                // the same position goes into refBuf.
                buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
                refBuf.append(constrInfo.getConstraintKeyVec().get(i).getReferenceColName());
            }

            // The REFERENCES part comes on its own line after the local column list.
            buffer.append(" ) ").append(LINE_BREAK)
            .append(refBuf).append(" ) ");
            return buffer.toString();
        } else if("Unique".equals(constrInfo.getConstraintType() )  ){

            // An empty key list, or a null first key, gives an empty string.
            if( constrInfo.getConstraintKeyVec().size()==0 || constrInfo.getConstraintKeyVec().get(0)==null ){
                return "";
            }
            // Unlike the primary key branch, the unique constraint is added under its constraint
            // name.
            buffer.append("ALTER TABLE").append(LINE_BREAK)
              .append("    ").append( Tools.addSchema( constrInfo.getTableSchema(), constrInfo.getName() ) ).append(LINE_BREAK)
              .append("ADD CONSTRAINT ").append( constrInfo.getConstraintName()  ).append(LINE_BREAK)
              .append("    UNIQUE ( ");

            for(int i=0; i<constrInfo.getConstraintKeyVec().size(); i++ ){

                if(i>0){
                    buffer.append(", ");
                }
                buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
            }
            buffer.append(" ) ");
            return buffer.toString();
        }

        // Any other constraint type, or one in a different case, gives an empty string.
        return "";
    }


    /**
     * Rename constraint
     */
    public  String renameConstraintSQL(final ConstraintInfo oldInfo, final ConstraintInfo newInfo){
        // Always empty, whatever the constraint infos hold.
        return "";
    }


    /**
     *   Drop constraint SQL
     */
    public String dropConstraintSQL(final ConstraintInfo  constrInfo) {
        if(constrInfo ==null  ){
            return "";
        }
        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

        // The constraint name is always wrapped in double quotes here, so it is matched exactly as
        // stored. RESTRICT is appended.
        return  new StringBuffer().append("ALTER TABLE").append(LINE_BREAK).append("    ")
        .append( Tools.addSchema( constrInfo.getTableSchema(), constrInfo.getName() ) ).append(LINE_BREAK)
            .append("DROP CONSTRAINT").append(LINE_BREAK).append("    \"").append( constrInfo.getConstraintName()  ).append("\"").append(LINE_BREAK)
            .append("RESTRICT").toString();
    } // end of dropConstraint SQL.

    /**
     *  Create procedure SQL
     */
    public String createProcedureSQL(final ProcedureInfo procInfo) {
        if(procInfo ==null ){
            return "";
        }

        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
        // For a procedure marked old, its stored text is returned as it is.
        if( procInfo.isOld() ){
            return procInfo.getText();
        }


        StringBuffer  buffer = new StringBuffer().append("CREATE PROCEDURE ")
        .append( Tools.addSchema( procInfo.getTableSchema(), procInfo.getName() , getQuote() ) ).append(LINE_BREAK)
            .append("    ( ");
        // count holds how many parameters have been written, so the separators skip null entries.
        // For example, the entries [p1, null, p2] give "p1 …, p2 …".
        int count =0;

        for(int i=0; i<procInfo.getParamsInfo().size(); i++){
            if(procInfo.getParamsInfo().get(i)==null){
                continue;
            }
            if(count++>0){
                buffer.append(", ");
            }
            // The parameter mode, such as IN or OUT, is written only when the info says it is a
            // procedure.
            if(procInfo.isProcedure()){
                buffer.append(   procInfo.getParamsInfo().get(i).getParamType() ).append(" ");
            }

            buffer.append(  procInfo.getParamsInfo().get(i).getParamName() ).append(" ")
                .append(  procInfo.getParamsInfo().get(i).getTypeName()  );

            // A single positive length is written in parentheses. Any scale is not written here.
            if(  procInfo.getParamsInfo().get(i).getNumLength()>0){
                buffer.append(" ( ").append(  procInfo.getParamsInfo().get(i).getNumLength()  ).append(" ) ");
            }

        }
        // The body is a template with a commented-out sample statement, which the user is expected
        // to replace.
        buffer.append(" ) ").append(LINE_BREAK)
        .append("  AS").append(LINE_BREAK)
        .append("BEGIN").append(LINE_BREAK).append(LINE_BREAK)
        .append("   -- Procedure Body : reads data").append(LINE_BREAK)
        .append("   -- Sample : ").append(LINE_BREAK).append(LINE_BREAK)
        .append("   --    UPDATE TESTDB.TESTTB SET COL1 = COL1 + 1; ")
            .append(LINE_BREAK).append(LINE_BREAK)
        .append("END").append(LINE_BREAK);
        return buffer.toString();

    }  // end of createProcedure SQL

    /**
     * Rename procedure
     */
    public  String renameProcedureSQL(final ProcedureInfo oldInfo, final ProcedureInfo newInfo){
        // Always empty, whatever the procedure infos hold.
        return "";
    }

    /**
     *    Drop Procedure SQL
     */
    public String dropProcedureSQL(final ProcedureInfo procInfo) {
        if(procInfo ==null ){
            return "";
        }

       // A null info gives an empty string.
       return new StringBuilder("DROP PROCEDURE ")
                .append( Tools.addSchema(procInfo.getTableSchema(), procInfo.getName() , getQuote()) ).toString();
    }  // end of   dropProcedure SQL.



    /**
     *  create sequence SQL
     */
    public String createSequenceSQL(final SequenceInfo seqInfo) {
        if(seqInfo==null){
            return "";
        }

        StringBuffer  buffer = new StringBuffer();
        buffer.append("CREATE SEQUENCE ").append( Tools.addSchema( seqInfo.getTableSchema(), seqInfo.getName() , getQuote()) )
              .append( Preferences.getEditorOptions().getLineBreakAsString());


        // Each numeric option is written only when it is set, so null options fall back to the
        // database's defaults.
        if(seqInfo.getIncrement()!=null){
            buffer.append("INCREMENT BY ").append(seqInfo.getIncrement())
                .append( Preferences.getEditorOptions().getLineBreakAsString());
        }
        if (seqInfo.getMin() != null){
            buffer.append("MINVALUE ").append(seqInfo.getMin())
                .append( Preferences.getEditorOptions().getLineBreakAsString());
        }
        if ( seqInfo.getMax() != null){
            buffer.append("MAXVALUE ").append( seqInfo.getMax())
                .append( Preferences.getEditorOptions().getLineBreakAsString());
        }
        if (seqInfo.getStart() != null  ){
            buffer.append("START WITH ").append(seqInfo.getStart())
                .append( Preferences.getEditorOptions().getLineBreakAsString());
        }
        if ( seqInfo.getCache() !=null ){
            buffer.append("CACHE ").append( seqInfo.getCache() )
            .append( Preferences.getEditorOptions().getLineBreakAsString());
        }
        // CYCLE and ORDER are always written, one way or the other. A value that
        // Tools.parseBoolean does not read as true produces NO CYCLE or NO ORDER.
        if( Tools.parseBoolean(seqInfo.getCycle())){  // CYCLE
            buffer.append("CYCLE").append( Preferences.getEditorOptions().getLineBreakAsString());
        } else {
            buffer.append("NO CYCLE").append( Preferences.getEditorOptions().getLineBreakAsString());
        }
        if(Tools.parseBoolean(seqInfo.getOrder() ) ){ // ORDER
            buffer.append( "ORDER" ).append( Preferences.getEditorOptions().getLineBreakAsString());
        } else {
            buffer.append("NO ORDER").append( Preferences.getEditorOptions().getLineBreakAsString());
        }

        return buffer.toString();
    }  // end of createSequence SQL

    /**
     * Rename sequence
     */
    public String renameSequenceSQL(final SequenceInfo oldInfo, final SequenceInfo newInfo) {
        // Always empty, whatever the sequence infos hold.
        return "";
    }

    /**
     *   Drop sequence SQL
     */
    public String dropSequenceSQL(final SequenceInfo seqInfo) {
        if(seqInfo==null){
            return "";
        }
        // A null info gives an empty string.
        return new StringBuilder("DROP SEQUENCE ").append( Tools.addSchema(seqInfo.getTableSchema(), seqInfo.getName() , getQuote()) ).toString();
    } // end of dropSequence SQL.

    /**
     *  Splits the constraint's column list into one key info per column.
     */
    public Vector<ConstraintKeyInfo> formatConstraintKeyInfo(final ConstraintKeyInfo info, Session session ){
        // A null info gives null here, unlike the empty vector returned for text that cannot be
        // parsed.
        if(info == null ){
            return null;
        }
        Vector<ConstraintKeyInfo> retVec = new Vector<ConstraintKeyInfo>();
        ConstraintKeyInfo  newInfo = null;

        // For primary key and unique constraints, the column names are taken from between the
        // first "(" and the first ")" in the column list text.
        if ("Primary Key".equalsIgnoreCase(info.getConstraintType() ) ||
            "Unique".equalsIgnoreCase(info.getConstraintType() )){
            // The text must have "(" after position 0 and before ")". Otherwise an empty vector is
            // returned. For example, "UNIQUE (A, B)" passes, while "(A, B)" and "UNIQUE A)" do
            // not.
            if( info.getColumnList()==null || info.getColumnList().indexOf("(")<=0 || info.getColumnList().indexOf(")")<=0 ||
                info.getColumnList().indexOf("(")>info.getColumnList().indexOf(")")){
                return retVec;
            }
            // For "UNIQUE (A, B)", the substring is "A, B", which splits into "A" and " B".
            String[] columns = info.getColumnList().substring( info.getColumnList().indexOf("(")+1,
                                                               info.getColumnList().indexOf(")") ).split(",");
            if(columns==null || columns.length<=0 ){
                return retVec;
            }

            int count =0;
            // Every non-null piece becomes a clone of info, with its trimmed column name and a
            // 1-based position. For example, "A" gets 1 and "B" gets 2.
            for(int i=0; i<columns.length; i++){
               if(columns[i]==null){
                   continue;
               }
               count ++;
               // Each column gets its own clone, so the entries in retVec do not share one mutable
               // object.
               newInfo = info.clone();
               newInfo.setColumnName(columns[i].trim());
               newInfo.setOrdinalPosition(count);
               retVec.add(newInfo);
            }
        } else if("Foreign Key".equalsIgnoreCase(info.getConstraintType() )){

            // A foreign key is parsed only when its text contains FOREIGN KEY and then REFERENCES,
            // matched without regard to case. Otherwise an empty vector is returned.
            int frIdx = 0, refIdx =0;
            if( info.getColumnList()!=null &&
                ( frIdx = info.getColumnList().toUpperCase().indexOf("FOREIGN KEY") )>=0 &&
                ( refIdx = info.getColumnList().toUpperCase().indexOf("REFERENCES") )>0  &&
                frIdx<refIdx
                ){

                // get columns
                String[]  keys = null;
                String[]  refs = null;
                String refSchema = null;
                String refTb = null;

                // The local columns come from the first pair of parentheses in the text, which
                // lies after FOREIGN KEY once the check above has passed.
                if( info.getColumnList().indexOf("(")>0 && info.getColumnList().indexOf(")")>0 &&
                    info.getColumnList().indexOf("(")< info.getColumnList().indexOf(")")){
                    keys = info.getColumnList().substring( info.getColumnList().indexOf("(")+1,
                                                       info.getColumnList().indexOf(")")).split(",");
                }
                // The referenced columns come from the first pair of parentheses found after
                // REFERENCES.
                if( info.getColumnList().indexOf("(", refIdx )>0 && info.getColumnList().indexOf(")",refIdx)>0 &&
                    info.getColumnList().indexOf("(", refIdx)< info.getColumnList().indexOf(")",refIdx)){
                    refs = info.getColumnList().substring( info.getColumnList().indexOf("(",refIdx)+1,
                                               info.getColumnList().indexOf(")",refIdx)).split(",");
                    // The referenced table is the text after "REFERENCES" and one more character,
                    // up to the "(".
                    refTb = info.getColumnList().substring( refIdx+  "REFERENCES".length()+1 ,
                            info.getColumnList().indexOf("(",refIdx));
                    // A dot after position 0 splits the name into schema and table, and double
                    // quotes are removed from both parts. Without a dot, refSchema stays null.
                    if(refTb !=null && refTb.indexOf(".")>0){
                        refSchema = refTb.substring(0, refTb.indexOf('.') ).replaceAll("\"","");
                        refTb = refTb.substring(  refTb.indexOf('.') +1 ).replaceAll("\"","");
                    }

                }

               // The local and referenced column lists must pair one to one. Otherwise no keys are
               // returned.
               if(keys==null || refs==null || keys.length!=refs.length ){
                   return retVec;
               }
               int count =0;
               // Each local column is paired with the referenced column at the same index. The
               // ordinal and the reference position both get the same 1-based count.
               for(int i=0; i<keys.length; i++){
                  if(keys[i]==null || refs[i]==null){
                      continue;
                  }
                  count ++;
                  newInfo = info.clone();
                  newInfo.setColumnName(keys[i].trim());
                  newInfo.setOrdinalPosition(count);

                  newInfo.setReferenceSchema(refSchema);
                  newInfo.setReferenceTable(refTb);
                  newInfo.setReferenceColName(refs[i]);
                  newInfo.setReferencePosition(count);
                  retVec.add(newInfo);
               }

            }  else {
                return retVec;
            }
       } else if("Check".equalsIgnoreCase(info.getConstraintType() )){
           // A check constraint has no column list to split, so the info itself is returned as the
           // only element.
           retVec.add(info);
       }

       return retVec;
    }

    /**
     *  Get tips
     */
    public String getTips(int nodeType){
        // Only NODE_TRIGGER has a tip; every other type gets an empty string.
        if(nodeType==STreeNode.NODE_TRIGGER ){  // trigger node
            return new StringBuffer().append(Preferences.getEditorOptions().getLineBreakAsString() )
                    .append( "  -- EXECUTE PROCEDURE [schema].[procedure_name]").append(Preferences.getEditorOptions().getLineBreakAsString() )
            .append("  -- For example :").append(Preferences.getEditorOptions().getLineBreakAsString() )
            .append("  --    EXECUTE PROCEDURE \"TEST_SCHEMA\".\"get_airlines\" ").toString();
        }
        return "";
    }

    /**
     *  Get select range SQL
     */
    public String getSelectRangeSQL(String[] colNames, String sql, int start, int end ){
        // No paging SQL is built when the inherited selectPageLevel is 0, that is, after a failed
        // checkSelectPage probe.
        if(sql==null || colNames==null || selectPageLevel==0){return null; }

        // start is taken as 1-based and becomes a 0-based offset, with anything below 1 clamped to
        // 0. For example, start 11 and end 20 give "OFFSET 10 FETCH FIRST 10 ROW ONLY", and start
        // 1 and end 10 give "OFFSET 0 FETCH FIRST 10".
        if( (--start)<0 ){
            start = 0;
        }

        StringBuffer buffer = new StringBuffer();
        // Level 1 is the only paging form this class writes. Any other level gives null.
        if(selectPageLevel==1){
            return buffer.append(sql)
                    .append(" OFFSET ").append( start )
                    .append(" FETCH FIRST ").append(end-start ).append(" ROW ONLY").toString();
        }
        return null;
    }

   /**
    * Check select page level
    */
    public void checkSelectPage(Connection con ){
        // The probe reads a single row from a system catalog using the same OFFSET/FETCH FIRST
        // form that getSelectRangeSQL produces.
        String sql = "select * from $ingres.iidbconstants offset 0 fetch first 1 rows only";
        // Paging is enabled only when Loader.isSuccess reports that the probe ran. Any other
        // result sets the level back to 0.
        if(Loader.isSuccess( con, sql)){
            selectPageLevel =1;
        } else {
            selectPageLevel =0;
        }
    }
}
