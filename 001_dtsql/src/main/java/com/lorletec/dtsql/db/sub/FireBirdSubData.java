/*
 * Builds SQL statement text for creating, altering, renaming and dropping database objects from
 * the metadata holder objects (ColumnInfo, TableInfo, IndexInfo, TriggerInfo, ConstraintInfo,
 * ProcedureInfo, SequenceInfo), and adjusts column and procedure-parameter metadata before passing
 * it on to the DBSubData versions. Each builder reads the editor's line-break setting from
 * Preferences at call time, so the generated text follows the current editor option. Builders
 * return an empty string for null input, and several operations, such as the schema ones and most
 * renames, always return an empty string; createIndexSQL returns null instead. Paging is written
 * as a ROWS start TO end suffix. hasSchema and supportIndexSort both report false.
 */
package com.lorletec.dtsql.db.sub;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.gui.tree.STreeNode;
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

public class FireBirdSubData extends DBSubData
{
    /**
     * All three schema builders return an empty string whatever they are given, which fits
     * hasSchema reporting false further down.
     */
    public String createSchemaSQL(SchemaInfo info) {
        return "";
    }
    public String renameSchemaSQL(SchemaInfo oldInfo,SchemaInfo newInfo){
        return "";
    }
    public String dropSchemaSQL(SchemaInfo info){
        return "";  
    }
    /**
     * The table is taken from getName and qualified by Tools.addSchema with no quote character,
     * and the column name is written bare. typeQuotaVec lists the type names whose default values
     * get wrapped in single quotes; the lookup is an exact, case-sensitive contains on the stored
     * type name.
     */
    public String addColumnSQL(ColumnInfo info,Vector<String> typeQuotaVec){
        String LINE_BREAK=Preferences.getEditorOptions().getLineBreakAsString();
        StringBuffer buffer=new StringBuffer().append("ALTER TABLE").append(LINE_BREAK)
                .append("    ").append(Tools.addSchema(info.getTableSchema(),info.getName()))
                .append(LINE_BREAK).append("ADD").append(LINE_BREAK).append("    ").append(info.getColumnName())
                .append(" ").append(info.getTypeName());
          // Here numericLen wins over maxLength whenever it is positive, unlike createTableSQL,
          // which checks maxLength first. For example, VARCHAR with maxLength 50 and numericLen 0
          // gives VARCHAR(50), and NUMERIC with numericLen 10 and scale 2 gives NUMERIC(10,2). A
          // scale of 0 gives NUMERIC(10).
          if(info.getNumericLen()<=0 && info.getMaxLength()>0) {
              buffer.append("(").append(info.getMaxLength()).append(")");
          } else if(info.getNumericLen()>0) {
              buffer.append("(").append(info.getNumericLen());
              if(info.getNumericScale()>0) {
                  buffer.append(",").append(info.getNumericScale());
              }
              buffer.append(")");
          }
          // A default is written only when it is non-blank after trimming, and the trimmed value
          // is used. For example, type VARCHAR listed in typeQuotaVec with default " abc " becomes
          // DEFAULT 'abc', while an unlisted INTEGER with default "5" becomes DEFAULT 5.
          if(info.getDefaultValue()!=null && info.getDefaultValue().trim().length()>0) {
            buffer.append(" DEFAULT ");
            if(typeQuotaVec.contains(info.getTypeName())) buffer.append("'");
            buffer.append(info.getDefaultValue().trim());
            if(typeQuotaVec.contains(info.getTypeName())) buffer.append("'");
          }
          // NOT NULL comes last, so the clause order is always type, size, DEFAULT, NOT NULL.
          if(!info.getNullable()) buffer.append(" NOT NULL");
        return buffer.toString();
    }
    /**
     * Only the data type and size of newInfo are written. Its default, nullability and column name
     * are ignored, and the column stays addressed by its old name. Renaming goes through
     * renameColumnSQL instead. Any null object or key name gives an empty string.
     */
    public String alterColumnSQL(ColumnInfo oldInfo,ColumnInfo newInfo){
        if(oldInfo==null || newInfo==null || oldInfo.getName()==null || oldInfo.getColumnName()==null || newInfo.getColumnName()==null) 
            return "";
        
        String LINE_BREAK=Preferences.getEditorOptions().getLineBreakAsString();
        StringBuffer buffer=new StringBuffer().append("ALTER TABLE")
                .append(LINE_BREAK)
                .append("    ").append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName()))
                .append(LINE_BREAK).append("ALTER COLUMN").append(LINE_BREAK).append("    ").append(oldInfo.getColumnName())
                .append(LINE_BREAK).append("TYPE ").append(LINE_BREAK).append("    ").append(newInfo.getTypeName());
        
        // Same size rules as addColumnSQL, with numericLen winning over maxLength, but spaced
        // differently. For example, maxLength 30 gives " ( 30 ) ", and numericLen 8 with scale 3
        // gives " ( 8, 3 ) ".
        if (newInfo.getNumericLen() <= 0 && newInfo.getMaxLength() > 0) {
            buffer.append(" ( ").append(newInfo.getMaxLength()).append(" ) ");
        } else if (newInfo.getNumericLen() > 0) {
            buffer.append(" ( ").append(newInfo.getNumericLen());
            if (newInfo.getNumericScale() > 0) {
                buffer.append(", ").append(newInfo.getNumericScale());
            }
            buffer.append(" ) ");
        }      
        return buffer.toString();
    }
    /**
     * Produces ALTER TABLE table ALTER COLUMN old TO new, spread over several lines. Only the
     * names are used; type and size are left as they are.
     */
    public String renameColumnSQL(ColumnInfo oldInfo,ColumnInfo newInfo){
        if(oldInfo==null || newInfo==null || oldInfo.getName()==null || oldInfo.getColumnName()==null || newInfo.getColumnName()==null) 
            return "";
        
        String LINE_BREAK=Preferences.getEditorOptions().getLineBreakAsString();
        StringBuffer buffer=new StringBuffer().append("ALTER TABLE ").append(LINE_BREAK)
                            .append("    ")
                            .append(Tools.addSchema(oldInfo.getTableSchema(),oldInfo.getName()))
                            .append(LINE_BREAK).append(" ALTER COLUMN ")
                            .append(LINE_BREAK).append("    ").append(oldInfo.getColumnName())
                            .append(LINE_BREAK).append(" TO ")
                            .append(LINE_BREAK).append("    ").append(newInfo.getColumnName());
        return buffer.toString();
    }
    /**
     * Unlike the other column builders, this one is written on a single line without the editor
     * line break. Only a null info is guarded.
     */
    public String dropColumnSQL(ColumnInfo info){
        if(info==null) return "";
        
        StringBuffer buffer=new StringBuffer().append("ALTER TABLE ")
                            .append(Tools.addSchema(info.getTableSchema(),info.getName()))
                            .append(" DROP ").append(info.getColumnName());
        return buffer.toString();
    }
    /**
     * Returns an empty string when the table, its column list or the quoted-type list is null. It
     * first sorts the constraints into one primary key, the foreign keys and the unique keys. It
     * then writes the columns, followed by the PRIMARY KEY, FOREIGN KEY and UNIQUE clauses in that
     * order, and closes with ");". The table name is quoted through getQuote, but column names are
     * not.
     */
    public String createTableSQL(TableInfo tbInfo) {
        if(tbInfo==null || tbInfo.getColumnsInfo()==null || getDataTypesWithQuota()==null) return "";

        ConstraintInfo primaryKey=null;
        Vector<ConstraintInfo> foreignVec=new Vector<ConstraintInfo>();
        Vector<ConstraintInfo> uniqueVec=new Vector<ConstraintInfo>();
        // Null entries are skipped, and type names are compared without regard to case. If more
        // than one entry is typed Primary Key, the last one replaces the earlier ones. Types other
        // than the three shown are dropped from the table text.
        for(int i=0;i<tbInfo.getConstraintsInfo().size();i++) {
            if(tbInfo.getConstraintsInfo().get(i)==null) continue;
            if("Primary Key".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).getConstraintType())) {
                primaryKey=tbInfo.getConstraintsInfo().get(i);
            }
            if("Foreign Key".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).getConstraintType())) {
                foreignVec.add(tbInfo.getConstraintsInfo().get(i));
            }
            if("Unique".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).getConstraintType())) {
                uniqueVec.add(tbInfo.getConstraintsInfo().get(i));
            }
        }
        StringBuffer buffer=new StringBuffer();
        String LINE_BREAK=Preferences.getEditorOptions().getLineBreakAsString();
        buffer.append("CREATE TABLE ").append(Tools.addSchema(tbInfo.getTableSchema(),tbInfo.getName(),getQuote()))
            .append(" ( ").append(LINE_BREAK);
        ColumnInfo colInfo=null;
        for(int i=0;i<tbInfo.getColumnsInfo().size();i++) {
            colInfo=tbInfo.getColumnsInfo().elementAt(i);
            buffer.append("  ").append(colInfo.getColumnName()).append(" ").append(colInfo.getTypeName());
            // maxLength takes precedence. Numeric precision is written when the length is
            // positive, and the scale only when it is positive too, so a scale of 0 emits the
            // precision alone.
            if (colInfo.getMaxLength() > 0) {
                buffer.append(" ( ").append(colInfo.getMaxLength()).append(" ) ");
            } else if (colInfo.getNumericLen() > 0) {
                buffer.append(" ( ").append(colInfo.getNumericLen());
                if (colInfo.getNumericScale() > 0) buffer.append(", ").append(colInfo.getNumericScale());
                buffer.append(" ) ");
            }
            // getDefaultValue receives the raw default and the type name, and its result is
            // appended unchanged. This method adds no quotes of its own.
            String defaultValue=getDefaultValue(colInfo.getDefaultValue(),colInfo.getTypeName());
            if (defaultValue != null && defaultValue.trim().length() > 0) {
                buffer.append(" DEFAULT ").append(defaultValue);
            }

            if (!colInfo.getNullable()) {
                buffer.append(" NOT NULL");
            }

            // The separator after each column depends on what follows. Inner columns end with ", "
            // and a line break. The last column ends with just a line break when no table
            // constraints follow, or with a comma and a blank line when they do. For example,
            // columns A and B with a primary key on A give "  A INTEGER, ", "  B INTEGER, ", an
            // empty line, then "  PRIMARY KEY ( A ) ".
            if (i == tbInfo.getColumnsInfo().size() - 1) {
                if (primaryKey == null && uniqueVec.size() == 0 && foreignVec.size() == 0) {
                    buffer.append(Preferences.getEditorOptions().getLineBreakAsString());
                } else {
                    buffer.append(", ").append(Preferences.getEditorOptions().getLineBreakAsString()).
                            append(Preferences.getEditorOptions().getLineBreakAsString());
                }
            } else {
                buffer.append(", ").append(Preferences.getEditorOptions().getLineBreakAsString());
            }
        }
        
        // Key columns are joined with ", ". The closing parenthesis carries a trailing comma only
        // when foreign or unique clauses still follow.
        if(primaryKey!=null) {
            buffer.append("  PRIMARY KEY ( ");
            for(int i=0;i<primaryKey.getConstraintKeyVec().size();i++) {
                if(i>0) buffer.append(", ");
                buffer.append(primaryKey.getConstraintKeyVec().elementAt(i).getColumnName());
            }
            if (uniqueVec.size() == 0 && foreignVec.size() == 0) {
                buffer.append(" ) ").append(Preferences.getEditorOptions().getLineBreakAsString());
            } else
                buffer.append(" ), ").append(Preferences.getEditorOptions().getLineBreakAsString());
        }
        
        // Each foreign key clause pairs its own columns with the referenced columns by position.
        // For example, keys (A→X, B→Y) give FOREIGN KEY ( A, B ) REFERENCES t(X, Y ). Constraints
        // with no key entries are skipped entirely.
        if(foreignVec.size()>0) {
            ConstraintInfo info=null;
            ConstraintKeyInfo keyInfo=null;
            for(int i=0;i<foreignVec.size();i++) {
                info=foreignVec.elementAt(i);
                if(info==null || info.getConstraintKeyVec()==null || info.getConstraintKeyVec().size()==0) continue;
                
                // The referenced schema and table come from the first key entry only, so every
                // column of one constraint is assumed to point at the same table.
                keyInfo=info.getConstraintKeyVec().elementAt(0);
                StringBuffer forBuf=new StringBuffer().append("  FOREIGN KEY ( ");
                StringBuffer refBuf=new StringBuffer().append(" REFERENCES ").append(Tools.addSchema(keyInfo.getReferenceSchema(),keyInfo.getReferenceTable())).append("(");
                
                // firstOne, rather than k, decides when a separator is written, so null key
                // entries in the middle leave no stray comma.
                boolean firstOne=true;
                for(int k=0;k<info.getConstraintKeyVec().size();k++) {
                    keyInfo=info.getConstraintKeyVec().elementAt(k);
                    if(keyInfo==null) continue;
                    
                    if(!firstOne) {
                        forBuf.append(", ");
                        refBuf.append(", ");
                    }
                    forBuf.append(keyInfo.getColumnName());
                    refBuf.append(keyInfo.getReferenceColName());
                    
                    firstOne=false;
                }
                // Only the last foreign key, and only when no unique clause follows, is written
                // without a trailing comma.
                if(i==foreignVec.size()-1 && uniqueVec.size()==0) {
                    buffer.append(forBuf).append(" ) ").append(refBuf).append(" ) ").append(Preferences.getEditorOptions().getLineBreakAsString());
                }else {
                    buffer.append(forBuf).append(" ) ").append(refBuf).append(" ), ").append(Preferences.getEditorOptions().getLineBreakAsString());
                }
            }
        }
        // Unique columns are joined with a bare "," with no space. Constraints with no key entries
        // write nothing.
        if (uniqueVec.size() > 0) {
            for (int i = 0; i < uniqueVec.size(); i++) {
                if (uniqueVec.elementAt(i).getConstraintKeyVec() == null || uniqueVec.elementAt(i).getConstraintKeyVec().size() == 0) {
                    continue;
                }
                buffer.append("  UNIQUE ( ");
                for (int k = 0; k < uniqueVec.elementAt(i).getConstraintKeyVec().size(); k++) {
                    if (k > 0) {
                        buffer.append(",");
                    }
                        buffer.append(uniqueVec.elementAt(i).getConstraintKeyVec().elementAt(k).getColumnName());
                    }

                if (i == uniqueVec.size() - 1) {
                    buffer.append(" ) ").append(Preferences.getEditorOptions().getLineBreakAsString());
                } else
                    buffer.append(" ), ").append(Preferences.getEditorOptions().getLineBreakAsString());
            }
        }
        // The closing parenthesis sits on its own line because every branch above ends with a line
        // break.
        buffer.append(");");
        return buffer.toString();
    }
    /**
     * The old name is schema-qualified and quoted, while the new name after RENAME TO is written
     * bare.
     */
    public String renameTableSQL(TableInfo oldInfo,TableInfo newInfo){
        if(oldInfo==null || newInfo==null) return "";
        
        StringBuffer buffer=new StringBuffer();
        buffer.append("ALTER TABLE ").append(Tools.addSchema(oldInfo.getTableSchema(),oldInfo.getName(),getQuote()));
        buffer.append(" RENAME TO ").append(newInfo.getName());
        return buffer.toString();
    }
    /**
     * A truncate is produced as DELETE FROM, which removes every row. The table name is written
     * without schema or quote.
     */
    public String truncateTableSQL(TableInfo tbInfo)
    {
            if(tbInfo==null) return "";
        return "DELETE FROM "+tbInfo.getName();
    }
    public String dropTableSQL(TableInfo info)
    {
        if(info==null) return "";
        return "DROP TABLE "+Tools.addSchema(info.getTableSchema(),info.getName(),getQuote());
    }
    /**
     * Whatever getViewDefinition returns is placed verbatim after AS, so it must be the view's
     * query text.
     */
    public String createViewSQL(TableInfo tbInfo) {
        if(tbInfo==null) return "";
        
        StringBuffer buffer = new StringBuffer();
        buffer.append("CREATE VIEW ").append(Tools.addSchema(tbInfo.getTableSchema(),tbInfo.getName(),getQuote())).
                append(" AS ").append(tbInfo.getViewDefinition());
        return buffer.toString();
    }
    public String renameViewSQL(TableInfo oldInfo,TableInfo newInfo){
        return "";
    }
    public String dropViewSQL(TableInfo tbInfo) {
        if(tbInfo==null) return "";
        return "DROP VIEW "+Tools.addSchema(tbInfo.getTableSchema(),tbInfo.getName(),getQuote());
    }
    /**
     * Returns null, not an empty string, for a null index or one with no columns. UNIQUE is
     * decided only by the isNonUnique flag of the first column entry. The table after ON is
     * written bare, without schema.
     */
    public String createIndexSQL(IndexInfo indexInfo) {
        if(indexInfo==null || indexInfo.getIdxColumnVec().size()==0) return null;
        
        StringBuffer buffer=new StringBuffer();
        buffer.append("CREATE ");
        if(indexInfo.getIdxColumnVec().get(0)!=null) {
            if(!indexInfo.getIdxColumnVec().get(0).isNonUnique()) buffer.append("UNIQUE ");
        }
        
        buffer.append("INDEX ").append(indexInfo.getIndexName()).append(Preferences.getEditorOptions().getLineBreakAsString())
                .append("ON ").append(indexInfo.getName()).append(" ( ");
        
        boolean firstOne=true;
        // Null column entries are skipped, and firstOne keeps the commas between the remaining
        // names.
        for(int i=0;i<indexInfo.getIdxColumnVec().size();i++) {
            if(indexInfo.getIdxColumnVec().get(i)==null) continue;
            
            if(!firstOne) buffer.append(", ");
            buffer.append(indexInfo.getIdxColumnVec().get(i).getColumnName());
            firstOne=false;
        }
        buffer.append(" ) ");
        return buffer.toString();
    }
    public String renameIndexSQL(IndexInfo oldInfo,IndexInfo newInfo){
        return "";
    }
    /**
     * The index name, not the table, is what gets schema-qualified and quoted here.
     */
    public String dropIndexSQL(IndexInfo indexInfo) 
    {
        if(indexInfo==null || indexInfo.getIndexName()==null) return "";
        StringBuffer buffer = new StringBuffer();
        buffer.append("DROP INDEX ").append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getIndexName(),getQuote()));
        return buffer.toString();
    }
    /**
     * Trigger text has two forms. When isOld is set, getTiming holds a numeric type code that
     * getTrigActions turns into words such as BEFORE INSERT, and the stored statement follows
     * directly on the next line. Otherwise getTiming is written verbatim, the events are joined
     * with OR, and the statement follows an AS line.
     */
    public String createTriggerSQL(TriggerInfo trigInfo) {
        if(trigInfo==null) return "";
        
        String LINE_BREAK=Preferences.getEditorOptions().getLineBreakAsString();
        if(trigInfo.isOld()) {
            StringBuffer buffer = new StringBuffer().append("CREATE TRIGGER ").append(trigInfo.getTriggerName());
            buffer.append(" FOR ").append(trigInfo.getName())
                    .append(LINE_BREAK)
                    .append(getTrigActions(trigInfo.getTiming()))
                    .append(LINE_BREAK);

            buffer.append(trigInfo.getStatement());
            return buffer.toString();
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append("CREATE TRIGGER ").append(trigInfo.getTriggerName());
        buffer.append(" FOR ").append(trigInfo.getName()).append(LINE_BREAK);
        buffer.append("  ").append(trigInfo.getTiming()).append(" ");

        // The events come out in list order, joined by " OR ". For example, [INSERT, UPDATE] gives
        // "INSERT OR UPDATE". An empty list leaves only the timing word.
        for(int i=0;i<trigInfo.getEvents().size();i++) {
            if(i>0) buffer.append(" OR ");
            buffer.append(trigInfo.getEvents().get(i));
        }
        buffer.append(LINE_BREAK);
        buffer.append("  AS ").append(LINE_BREAK).append(trigInfo.getStatement());
        return buffer.toString();
    }
    /**
     * Returns an empty string when the code is null, not a number, or 0, because the caught
     * exception leaves trigType at 0. One is added before decoding: an odd result means AFTER and
     * an even one means BEFORE. Three fields follow, taken from bits 5 and up, bits 3–4 and bits
     * 1–2, each mapping 1, 2 and 3 to INSERT, UPDATE and DELETE. For example, "1" becomes 2, which
     * gives BEFORE INSERT. "2" becomes 3, which gives AFTER INSERT. "17" becomes 18, whose fields
     * are 0, 2 and 1, giving BEFORE UPDATE OR INSERT.
     */
    private String getTrigActions(String trigTypeStr) {
        int trigType=0;
        try{trigType=Integer.parseInt(trigTypeStr.trim());}catch(Exception ex){trigType=0;}
        if(trigType==0) return "";
        trigType=trigType+1;
        StringBuffer buffer=new StringBuffer();
        if((trigType & 1)>0) buffer.append("AFTER ");
        else buffer.append("BEFORE ");
        
        // index keeps the value of the last field that was read. A later field writes " OR " only
        // when that value is non-zero, so a leading empty field never produces a dangling OR.
        int index=0;
        /*
         * trigType / 32 : first part 
         * 1 for INSERT
         * 2 for UPDATE
         * 3 for DELETE
         */
        if((index=(trigType >> 5))>0) {
            if(index==1) buffer.append("INSERT");
            else if(index==2) buffer.append("UPDATE");
            else if(index==3) buffer.append("DELETE");
        }
        
        /*
         * trigType / 8 : second part
         * 1 for INSERT
         * 2 for UPDATE
         * 3 for DELETE
         */
        if(((trigType >> 3) & 3)>0) {
            if(index>0) buffer.append(" OR ");
            index=(trigType >> 3) & 3;
            if(index==1) buffer.append("INSERT");
            else if(index==2) buffer.append("UPDATE");
            else if(index==3) buffer.append("DELETE");
        }
        
        /*
         * trigType / 2 : third part
         * 1 for INSERT
         * 2 for UPDATE
         * 3 for DELETE
         */
        if(((trigType >> 1) & 3)>0) {
            if(index>0) buffer.append(" OR ");
            index=(trigType >> 1) & 3;
            if(index==1) buffer.append("INSERT");
            else if(index==2) buffer.append("UPDATE");
            else if(index==3) buffer.append("DELETE");
        }
        return buffer.toString();
    }
    public String renameTriggerSQL(TriggerInfo oldInfo,TriggerInfo newInfo){
        return "";
    }
    /**
     * The trigger name is written bare, without schema or quote.
     */
    public String dropTriggerSQL(TriggerInfo trigInfo)
    {
        if(trigInfo==null) return "";
        return new StringBuffer().append("DROP TRIGGER ").append(trigInfo.getTriggerName()).toString();
    }
    /**
     * The branch is chosen by an exact, case-sensitive match of the constraint type against
     * "Check", "Primary Key", "Foreign Key" and "Unique". Any other type returns an empty string,
     * as do foreign or unique constraints whose first key entry is missing. Check and unique
     * constraints carry ADD CONSTRAINT with a name, while primary and foreign keys are added
     * unnamed. Table names here are schema-qualified but not quoted.
     */
    public String createConstraintSQL(ConstraintInfo constrInfo){
        if(constrInfo==null) return "";
        
        String LINE_BREAK=Preferences.getEditorOptions().getLineBreakAsString();
        StringBuffer buffer=new StringBuffer();
        // For Check, the stored definition is wrapped in parentheses as it stands. For example,
        // definition "X > 0" gives CHECK  ( X > 0 ).
        if("Check".equals(constrInfo.getConstraintType())){
            return buffer.append("ALTER TABLE").append(LINE_BREAK)
                .append("    ").append(Tools.addSchema(constrInfo.getTableSchema(),constrInfo.getName()))
                .append(LINE_BREAK).append("ADD CONSTRAINT").append(LINE_BREAK).append("    ").append(constrInfo.getConstraintName())
                .append(LINE_BREAK).append("CHECK  ( ").append(constrInfo.getDefinition())
                .append(" ) ").toString();
        }else if("Primary Key".equals(constrInfo.getConstraintType())){
            buffer.append("ALTER TABLE").append(LINE_BREAK).append("    ").append(Tools.addSchema(constrInfo.getTableSchema(),constrInfo.getName()))
                .append(LINE_BREAK).append("ADD").append(LINE_BREAK).append("    PRIMARY KEY ( ");
            
            // Key columns are joined in list order with ", ". An empty key list yields PRIMARY KEY
            // (  ).
            for(int i=0;i<constrInfo.getConstraintKeyVec().size();i++) {
                if(i>0) {
                    buffer.append(", ");
                }
                buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
            }
            buffer.append(" ) ");
            return buffer.toString(); 
        } else if ("Foreign Key".equals(constrInfo.getConstraintType())) {
            // The first key entry must be present, because it supplies the referenced schema and
            // table for the whole clause.
            if (constrInfo.getConstraintKeyVec().size() == 0 || constrInfo.getConstraintKeyVec().get(0) == null) {
                return "";
            }
            ConstraintKeyInfo keyInfo = constrInfo.getConstraintKeyVec().get(0);
            buffer.append("ALTER TABLE").append(LINE_BREAK).append("    ").append(Tools.addSchema(constrInfo.getTableSchema(),constrInfo.getName()))
                    .append(LINE_BREAK).append("ADD").append(LINE_BREAK).append("    FOREIGN KEY ( ");
            StringBuffer refBuf = new StringBuffer()
                    .append("    REFERENCES ").append(Tools.addSchema(keyInfo.getReferenceSchema(),keyInfo.getReferenceTable())).append("(");

            // Local and referenced columns are appended side by side, so their positions line up.
            // For example, A→X and B→Y give FOREIGN KEY ( A, B ) followed by REFERENCES t(X, Y ).
            for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++) {//foreign key columns has same referenced table
                if(constrInfo.getConstraintKeyVec().get(i)==null) continue;
                if (i > 0) {
                    buffer.append(", ");
                    refBuf.append(", ");
                }
                buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
                refBuf.append(constrInfo.getConstraintKeyVec().get(i).getReferenceColName());
            }
            buffer.append(" ) ").append(LINE_BREAK).append(refBuf).append(" ) ");
            return buffer.toString();
        } else if("Unique".equals(constrInfo.getConstraintType())){
            if(constrInfo.getConstraintKeyVec().size()==0 || constrInfo.getConstraintKeyVec().get(0)==null) return ""; 
            
            buffer.append("ALTER TABLE").append(LINE_BREAK)
                .append("    ").append(Tools.addSchema(constrInfo.getTableSchema(),constrInfo.getName()))
                .append(LINE_BREAK).append("ADD CONSTRAINT ").append(constrInfo.getConstraintName()).append(LINE_BREAK).append("    UNIQUE ( ");
            
                // Unlike the table-level UNIQUE clause, names here are separated by ", " with a
                // space.
                for(int i=0;i<constrInfo.getConstraintKeyVec().size();i++) {
                    if(i>0) buffer.append(", ");
                    buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
                }
            buffer.append(" ) ");
            return buffer.toString();
        }
        
        return "";
    }
    public String renameConstraintSQL(ConstraintInfo oldInfo,ConstraintInfo newInfo){
        return "";
    }
    /**
     * The table name is quoted through getQuote, the constraint name is written bare, and DROP
     * CONSTRAINT starts on a new line.
     */
    public String dropConstraintSQL(ConstraintInfo constrInfo){
        if(constrInfo==null) return "";
        
        String LINE_BREAK=Preferences.getEditorOptions().getLineBreakAsString();
        return new StringBuffer().append("ALTER TABLE ").append(Tools.addSchema(constrInfo.getTableSchema(),constrInfo.getName(),getQuote())).append(LINE_BREAK)
                .append(" DROP CONSTRAINT ").append(constrInfo.getConstraintName()).toString();
    }
    /**
     * Returns an empty string for a null object or when isProcedure is false. Parameters are split
     * by getParamType, compared without case. "IN" goes to the parameter list after the name,
     * "RET" and "OUT" go to RETURNS, and any other type is left out. CREATE OR ALTER is used, so
     * the same text serves for both a new and an existing procedure.
     */
    public String createProcedureSQL(ProcedureInfo procInfo) {
        if(procInfo==null) return "";
        
        if(!procInfo.isProcedure()) return "";
        
        String LINE_BREAK=Preferences.getEditorOptions().getLineBreakAsString();
        StringBuffer buffer=new StringBuffer();
        buffer.append("CREATE OR ALTER PROCEDURE ").append(procInfo.getName());
        
        int count=0;
        for(int i=0;i<procInfo.getParamsInfo().size();i++) {
            if(procInfo.getParamsInfo().get(i)==null || !"IN".equalsIgnoreCase(procInfo.getParamsInfo().get(i).getParamType())) continue;
            
            // count opens the parenthesis on the first matching parameter and adds commas after
            // that, so no parentheses appear when there are none. For example, A INTEGER and B
            // VARCHAR with maxLength 20 give "( A INTEGER, B VARCHAR(20) ) ".
            if(count>0) buffer.append(", ");
            if(count==0) buffer.append("( ");
            count++;
            
            buffer.append(procInfo.getParamsInfo().get(i).getParamName())
                    .append(" ").append(procInfo.getParamsInfo().get(i).getTypeName());
            // maxLength takes precedence. Precision comes next, with the scale added only when it
            // is positive. For example, numLength 12 with scale 4 gives (12, 4).
            if(procInfo.getParamsInfo().get(i).getMaxLength()>0 ) {
                buffer.append("(").append(procInfo.getParamsInfo().get(i).getMaxLength()).append(")");
            }
            else if(procInfo.getParamsInfo().get(i).getNumLength()>0) {
                buffer.append("(").append(procInfo.getParamsInfo().get(i).getNumLength());
                if(procInfo.getParamsInfo().get(i).getNumScale()>0)
                    buffer.append(", ").append(procInfo.getParamsInfo().get(i).getNumScale());
                buffer.append(")");
            }
        }
        if(count>0) buffer.append(" ) ");
        
        buffer.append(LINE_BREAK);
        // count is reset so the RETURNS list gets its own opening parenthesis and comma handling.
        count=0;
        for(int i=0;i<procInfo.getParamsInfo().size();i++) {
            if(procInfo.getParamsInfo().get(i)==null || (!"RET".equalsIgnoreCase(procInfo.getParamsInfo().get(i).getParamType()) && !"OUT".equalsIgnoreCase(procInfo.getParamsInfo().get(i).getParamType())) ) 
                continue;
            
            if(count>0) buffer.append(", ");
            if(count==0) buffer.append("  RETURNS ( ");
            count++;
            
            buffer.append(procInfo.getParamsInfo().get(i).getParamName()).append(" ").append(procInfo.getParamsInfo().get(i).getTypeName());
            if(procInfo.getParamsInfo().get(i).getMaxLength()>0 ) {
                buffer.append("(").append(procInfo.getParamsInfo().get(i).getMaxLength()).append(")");
            }
            else if(procInfo.getParamsInfo().get(i).getNumLength()>0) {
                buffer.append("(").append(procInfo.getParamsInfo().get(i).getNumLength());
                if(procInfo.getParamsInfo().get(i).getNumScale()>0)
                    buffer.append(", ").append(procInfo.getParamsInfo().get(i).getNumScale());
                buffer.append(")");
            }
        }
        if(count>0) buffer.append(" ) ").append(LINE_BREAK);
        
        buffer.append("  AS  ").append(LINE_BREAK);
        // A procedure read back from the database reuses its stored text as the body. A new one
        // gets a BEGIN/END template whose only content is commented sample lines.
        if(procInfo.isOld()) buffer.append(procInfo.getText());
        else buffer.append("BEGIN")
                .append(LINE_BREAK).append(LINE_BREAK).append("        -- Procedure Body : reads data")
                .append(LINE_BREAK).append("        -- Sample : ").append(LINE_BREAK)
                .append("        --    SELECT COUNT(*) FROM RDB$FILES INTO :RetParam1;         -- (IF RETURNS : BIGINT, INTEGER")
                .append(LINE_BREAK).append("        --    SELECT RDB$FILE_NAME FROM RDB$FILES INTO :RetParam1;    -- (IF RETURNS : CHAR,   VARCHAR")
                .append(LINE_BREAK).append(LINE_BREAK)
                .append("END").append(LINE_BREAK);
        
        return buffer.toString();
    }
    public String renameProcedureSQL(ProcedureInfo oldInfo,ProcedureInfo newInfo){
        return "";
    }
    public String dropProcedureSQL(ProcedureInfo info)
    {
        // Requires a name. The name is written bare, without schema or quote.
        if(info==null || info.getName()==null) return "";
        
        return new StringBuffer().append("DROP PROCEDURE ").append(info.getName()).toString();
    }
    /**
     * Only the name is written, with no start value or increment.
     */
    public String createSequenceSQL(SequenceInfo seqInfo){
        if(seqInfo==null) return "";
        
        return new StringBuffer().append("CREATE SEQUENCE ").append(Tools.addSchema(seqInfo.getTableSchema(),seqInfo.getName(),getQuote())).toString();
    }
    public String renameSequenceSQL(SequenceInfo oldInfo,SequenceInfo newInfo){
        return "";
    }
    public String dropSequenceSQL(SequenceInfo seqInfo){
        if(seqInfo==null) return "";
        return "DROP SEQUENCE " + Tools.addSchema(seqInfo.getTableSchema(), seqInfo.getName(), getQuote());
    }
    /**
     * A null or "0" raw string marks the column as non-unique. The same object is updated in place
     * and returned as the only element of the vector.
     */
    public Vector<IndexColumnInfo> formatIndexColumnInfo(IndexColumnInfo info,Session session){
        Vector<IndexColumnInfo> retVec=new Vector<IndexColumnInfo>();

        boolean nonUnique = info.getNonUniqueStr() == null || info.getNonUniqueStr().equals("0");
        info.setNonUnique(nonUnique);
        retVec.add(info);

        return retVec;
    }
    /**
     * Adjusts the column's type metadata and then delegates to the DBSubData version. A NUMERIC
     * with addition2 "0" becomes bigint with all sizes zeroed, while other NUMERICs keep their
     * sizes untouched. BLOB types get their sub-type from addition2. Types missing from the length
     * list lose all sizes, and those with a length but no scale keep only maxLength. The list
     * lookups use the trimmed, lower-cased type name.
     */
    public Vector<ColumnInfo> formatColumnInfo(Connection con,ColumnInfo info){
        if(info==null) return null;

        if(info.getTypeName()==null) return super.formatColumnInfo(con, info);

        if("numeric".equals(info.getTypeName().trim().toLowerCase())){

            if(info.getAddition2()!=null && "0".equals(info.getAddition2().trim())){
                info.setTypeName("bigint");
                info.setNumericLen(0);
                info.setMaxLength(0);
                info.setNumericScale(0);
            }
        }
        else if ("blob".equals(info.getTypeName().trim().toLowerCase())) {
            // A null or non-numeric addition2 throws inside the try and is caught, which leaves
            // subType at -1. For example, addition2 "1" gives "blob sub_type 1", while null gives
            // "blob sub_type <0".
            int subType = -1;

            try {
                subType = Integer.parseInt(info.getAddition2().trim());
            } catch (Exception e) {
            }
            
            if (subType < 0) {
                info.setTypeName("blob sub_type <0");
            } else {
                info.setTypeName("blob sub_type " + subType);
            }
            
            info.setNumericLen(0);
            info.setMaxLength(0);
            info.setNumericScale(0);
        }
        else if(!getDataTypesWithLen().contains(info.getTypeName().trim().toLowerCase())) {
            info.setNumericLen(0);
            info.setMaxLength(0);
            info.setNumericScale(0);
        }else if(!getDataTypesWithScale().contains(info.getTypeName().trim().toLowerCase())){
            info.setNumericLen(0);
            info.setNumericScale(0);
        }

        // The nullable flag from the row is inverted on every path with a non-null type, so each
        // object must pass through here exactly once; a second call would flip it back. A null
        // type name skips the flip.
        info.setNullable(!info.getNullable());
            
        return super.formatColumnInfo(con, info);
    }
    /**
     * Applies the same type adjustment as formatColumnInfo, but writes the type names in upper
     * case and leaves nullability alone. NUMERIC and BLOB are matched on the upper-cased name,
     * while the length and scale lists are still checked with the lower-cased name.
     */
    public Vector<ProcedureParamInfo> formatProcedureParam(ProcedureInfo procInfo,ProcedureParamInfo info){
        if(info==null) return null;
        if(info.getTypeName()==null) return super.formatProcedureParam(procInfo,info);

        if("NUMERIC".equals(info.getTypeName().trim().toUpperCase())){
                if(info.getAddition2()!=null && "0".equals(info.getAddition2().trim())){
                    info.setTypeName("BIGINT");
                    info.setNumLength(0);
                    info.setMaxLength(0);
                    info.setNumScale(0);
                }
        }
        else if("BLOB".equals(info.getTypeName().trim().toUpperCase())){
            int subType=-1;

            // As for columns, a null or unparsable addition2 is caught and leaves subType at -1,
            // giving "BLOB SUB_TYPE <0".
            try{subType=Integer.parseInt(info.getAddition2().trim());}catch(Exception e){}
            if(subType<0){
                info.setTypeName("BLOB SUB_TYPE <0");
            }
            else info.setTypeName("BLOB SUB_TYPE "+subType);
            info.setNumLength(0);
            info.setMaxLength(0);
            info.setNumScale(0);
        }
        else if(!getDataTypesWithLen().contains(info.getTypeName().trim().toLowerCase())) {
            info.setNumLength(0);
            info.setMaxLength(0);
            info.setNumScale(0);
        }else if(!getDataTypesWithScale().contains(info.getTypeName().trim().toLowerCase())){
            info.setNumLength(0);
            info.setNumScale(0);
        }

        return super.formatProcedureParam(procInfo, info);
    }
    /**
     * A start below 1 is raised to 1. After that adjustment, a start past end returns the query
     * unchanged, and a null query returns null. For example, start 0 and end 50 append " ROWS 1 TO
     * 50", while start 10 and end 5 add nothing.
     */
    public String getSelectRangeSQL(String[] colNames,String sql,int start,int end) {
        if(sql==null) return null;
        if(start<1) start=1;
        if(start>end) return sql;

    return new StringBuffer().append(sql).append(" ROWS ").append(start).append(" TO ").append(end).toString();
    }
    public boolean hasSchema(){
        return false;
    }
    public boolean supportIndexSort(){
        return false;
    }
    public String getTips(int nodeType) {
        // Only NODE_TRIGGER gets a body template. Every other type gets "".
        if(nodeType==STreeNode.NODE_TRIGGER) {
            return new StringBuffer().append("BEGIN").append(Preferences.getEditorOptions().getLineBreakAsString())
                    .append(Preferences.getEditorOptions().getLineBreakAsString())
                    .append("  -- Triggered-action").append(Preferences.getEditorOptions().getLineBreakAsString())
                    .append("  -- For example : ")
                    .append(Preferences.getEditorOptions().getLineBreakAsString())
                    .append("  --     UPDATE TESTTB SET COL1=COL1 + 1;")
                    .append(Preferences.getEditorOptions().getLineBreakAsString())
                    .append(Preferences.getEditorOptions().getLineBreakAsString())
                    .append("END").toString();
        }
        return "";
    }
}
