/*
 * Turns metadata objects for catalogs, tables, columns, views, indexes, triggers, constraints and
 * procedures into DDL text for one database dialect. It also reshapes metadata rows read from that
 * database into the per-column objects the rest of the program expects. Builders read the editor's
 * line-break preference, qualify names through Tools.addSchema with getQuote(), and return an
 * empty string when input is missing or the operation has no statement here. Paging takes two
 * steps: checkSelectPage probes the connection and sets the inherited selectPageLevel, which
 * getSelectRangeSQL then reads. setDBVersion turns off catalog support for older servers, and
 * openCatalog and enableSelectInto run statements directly on a live connection.
 */
package com.lorletec.dtsql.db.sub;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.sql.Loader;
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
import com.lorletec.dtsql.util.CommonTools;
import com.lorletec.dtsql.util.Tools;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Vector;

/**
 * Builders that receive null or incomplete info return "" rather than throwing, while
 * getSelectRangeSQL signals an unsupported case with null.
 */
public class SybaseSubData extends DBSubData {
	@Override
	public String createCatalogSQL(CatalogInfo catInfo){
		// A null catalog name gives no statement; the name is wrapped in literal double quotes
		// here instead of going through getQuote().
		if (catInfo==null || catInfo.getTableCatalog()==null)
			return "";
		StringBuffer b = new StringBuffer();
		b.append( "CREATE DATABASE \"" ).append( catInfo.getTableCatalog() ).append("\"");
		return b.toString();
	}
	@Override
	public String renameCatalogSQL(CatalogInfo oldInfo, CatalogInfo newInfo){
		// Renaming a catalog has no statement here, so the empty result is returned
		// unconditionally.
		return "";
	}
	@Override
	public String dropCatalogSQL(CatalogInfo catInfo){
		// Uses the same null guard as createCatalogSQL and wraps the catalog name in literal
		// double quotes the same way.
		if (catInfo==null || catInfo.getTableCatalog()==null)
			return "";
		StringBuffer b = new StringBuffer();
		b.append( "DROP DATABASE \"" ).append( catInfo.getTableCatalog() ).append("\"");
		return b.toString();
	}
	/**
	 * Schemas get no statements: create, rename and drop all return an empty string.
	 */
	@Override
	public String createSchemaSQL( SchemaInfo schInfo) { return ""; }
	@Override
	public String renameSchemaSQL( SchemaInfo oldInfo, SchemaInfo newInfo) { return ""; }
	@Override
	public String dropSchemaSQL( SchemaInfo schInfo) { return ""; }
	
	/**
	 * 대화식 수준에서 table의 칼럼을 추가한다. 
	 */
	@Override
	public String addColumnSQL(ColumnInfo colInfo, Vector<String> typeQuotaVec) {
		// The line break is read from the editor preferences at call time, so the generated text
		// follows the user's current setting.
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		StringBuffer b = (new StringBuffer() )
		.append("ALTER TABLE").append(LINE_BREAK)
	    .append("    ").append(Tools.addSchema(colInfo.getTableSchema(),colInfo.getName(), getQuote())).append(LINE_BREAK)
	    .append("ADD").append(LINE_BREAK)
	    .append("    ").append(colInfo.getColumnName()).append(" ").append(colInfo.getTypeName());
		
		// Only numeric length and scale form the size suffix, not the character max length; length
		// 10 with scale 2 yields "(10,2)", length 10 with scale 0 yields "(10)", and length 0 adds
		// nothing.
		if(colInfo.getNumericLen() > 0) {
			b.append("(").append(colInfo.getNumericLen());
			  if(colInfo.getNumericScale() > 0) {
			  	b.append(",").append(colInfo.getNumericScale());
			  }
		    b.append(")");
		}
		// typeQuotaVec lists the type names whose defaults are quoted; a varchar column in that
		// list with default " abc " becomes DEFAULT 'abc', while an int default 5 stays DEFAULT 5.
		// Null or blank defaults add no clause.
		if (colInfo.getDefaultValue()!=null && colInfo.getDefaultValue().trim().length()>0 ) {
			b.append(" DEFAULT ");
			if (typeQuotaVec.contains(colInfo.getTypeName())) b.append("'");
			b.append( colInfo.getDefaultValue().trim() );
		    if (typeQuotaVec.contains(colInfo.getTypeName())) b.append( "'" );
		}
		// NOT NULL is emitted only for non-nullable columns; nullable columns get no explicit
		// NULL.
		if ( !colInfo.getNullable() )
			b.append(" NOT NULL");
		
		return b.toString();
	}
	/**
	 *  ALTER TABLE table_name
	 *     MODIFY column_name datatype
	 */
	@Override
	public String alterColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo) {
		// The table name and both column names must be present. The new column name is checked,
		// but the statement keeps the old column name because MODIFY here changes only the type.
		if(oldInfo == null || newInfo == null || oldInfo.getName() == null || oldInfo.getColumnName() == null || newInfo.getColumnName() == null) 
			return "";
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		StringBuffer b = (new StringBuffer())
		.append("ALTER TABLE").append(LINE_BREAK)
	       .append("    ").append(Tools.addSchema(oldInfo.getTableSchema(),oldInfo.getName(), getQuote())).append(LINE_BREAK)
	       .append("MODIFY").append(LINE_BREAK)
	       .append("    ").append(oldInfo.getColumnName()).append(" ").append(newInfo.getTypeName());
		// Unlike addColumnSQL, this suffix is spaced: numeric length 10 with scale 2 gives " ( 10,
		// 2 ) ". Defaults and nullability from newInfo are not carried into the statement.
		if(newInfo.getNumericLen()>0) {
			b.append(" ( ")
			   .append(newInfo.getNumericLen());
			   if(newInfo.getNumericScale()>0) {
				   b.append(", ").append(newInfo.getNumericScale());
			   }
			   b.append(" ) ");
		}
		return b.toString();
	}
	
	/**
	 * column name change : sp_rename 'table_name.column_name', new_column_name 
	 */
	@Override
	public String renameColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo) {
		// Same guard as alterColumnSQL. The table part of 'table.column' is the bare table name
		// with no schema or quoting, and the new name is also single-quoted, so table T, column C1
		// and new name C2 give sp_rename 'T.C1', 'C2'.
		if(oldInfo == null || newInfo == null || oldInfo.getName() == null || oldInfo.getColumnName() == null || newInfo.getColumnName() == null)  
			return "";
		return new StringBuffer().append("sp_rename '").append(oldInfo.getName()+"."+oldInfo.getColumnName())
		.append("', '").append(newInfo.getColumnName()).append("'").toString();
	}
	/**
	 * column drop : alter table table_name drop column_name 
	 */
	@Override
	public String dropColumnSQL(ColumnInfo colInfo) {
		// Only a null ColumnInfo is rejected. The column name is appended as given, while the
		// table name goes through Tools.addSchema.
		if (colInfo==null)
			return "";
		return new StringBuffer()
		   .append("ALTER TABLE ").append(Tools.addSchema(colInfo.getTableSchema(),colInfo.getName(), getQuote())).append(" DROP ").append(colInfo.getColumnName()).toString();
	}
	
	/**
	 * Create Table (with constraints)
	 */
	@Override
	public String createTableSQL(TableInfo tbInfo) {
		// Nothing is built unless column metadata and the list from getDataTypesWithQuota() are
		// both present.
		if (tbInfo==null || tbInfo.getColumnsInfo()==null || getDataTypesWithQuota()==null)
			return "";
		
		// Constraints are sorted into one primary key and lists of foreign and unique keys, with
		// null entries skipped and type names compared ignoring case. Each primary-key match
		// overwrites primaryKey, so the last one in the list is kept.
		ConstraintInfo primaryKey = null;
	    Vector<ConstraintInfo> foreignVec = new Vector<ConstraintInfo>();
	    Vector<ConstraintInfo> uniqueVec = new Vector<ConstraintInfo>();
	    for (int i = 0; i < tbInfo.getConstraintsInfo().size(); i++) {
	    	if (tbInfo.getConstraintsInfo().get(i)==null)
	    		continue;
	    	if ("Primary Key".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).getConstraintType())) {
	    		primaryKey = tbInfo.getConstraintsInfo().get(i);
	      }
	      if ("Foreign Key".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).getConstraintType())) {
	      	foreignVec.add(tbInfo.getConstraintsInfo().get(i));
	      }
	      if ("Unique".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).getConstraintType())) {
	      	uniqueVec.add(tbInfo.getConstraintsInfo().get(i));
	      }
	    }
	    StringBuffer b = new StringBuffer();
	    String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
	    b.append("CREATE TABLE ").append(Tools.addSchema(tbInfo.getTableSchema(),tbInfo.getName(), getQuote())).append(" ( ").append(LINE_BREAK);	    
	    
	  	ColumnInfo colInfo = null;
		for (int i = 0; i < tbInfo.getColumnsInfo().size(); i++) {
			colInfo = tbInfo.getColumnsInfo().elementAt(i);
			b.append("  ").append(colInfo.getColumnName()).append(" ").append(colInfo.getTypeName() );

			// A character length takes priority. A positive precision is emitted, with the scale
			// only when it is also positive, so numeric(10) with scale 0 gets "( 10 )".
			if (colInfo.getMaxLength() > 0) {
				b.append(" ( ").append(colInfo.getMaxLength()).append(" ) ");
			}else if (colInfo.getNumericLen()>0 && colInfo.getNumericScale()>0) {
				b.append(" ( ").append(colInfo.getNumericLen());
				b.append(", ").append(colInfo.getNumericScale()).append(" ) ");
			}else if (colInfo.getNumericLen()>0) {
				b.append(" ( ").append(colInfo.getNumericLen()).append(" ) ");
			}
			
			// For an existing table (isOld), the stored default text is appended verbatim without
			// a DEFAULT keyword. For a new table, getDefaultValue turns the raw value and type
			// name into the text placed after DEFAULT.
			if (tbInfo.isOld()) {
				if ( colInfo.getDefaultValue()!=null && colInfo.getDefaultValue().trim().length()>0 )
					b.append(" ").append(colInfo.getDefaultValue());
			}else {
				String defaultValue = getDefaultValue(colInfo.getDefaultValue(), colInfo.getTypeName());
				if (defaultValue!=null && defaultValue.trim().length()>0) 
					b.append(" DEFAULT ").append(defaultValue);
			}

			if ( !colInfo.getNullable() )
				b.append(" NOT NULL");
		
			// Each column except the last ends with ", " and a break. The last ends with just a
			// break when no constraint clause follows, otherwise with ", " and a blank line.
			// Example with no defaults: id int NOT NULL and name varchar length 20 with primary
			// key id give "  id int NOT NULL, ", then "  name varchar ( 20 ) , ", then an empty
			// line, "  PRIMARY KEY ( id ) " and the closing parenthesis.
			if (i == tbInfo.getColumnsInfo().size() - 1) {
				 if (primaryKey == null && uniqueVec.size() == 0 && foreignVec.size() == 0) {
					 b.append(LINE_BREAK);
				 } else {
					 b.append(", ").append(LINE_BREAK).append(LINE_BREAK);
				 }
			 }else {
				 b.append(", ").append(LINE_BREAK);
			 }
		}
		
		if (primaryKey != null) {
			b.append("  PRIMARY KEY ( ");
			for (int i = 0; i < primaryKey.getConstraintKeyVec().size(); i++) {
				if (i > 0)
					b.append(", ");
				b.append(primaryKey.getConstraintKeyVec().elementAt(i).getColumnName());
			}
			// The primary key clause takes a trailing comma only when a foreign or unique clause
			// comes after it.
			if (uniqueVec.size() == 0 && foreignVec.size() == 0) {
	      	b.append(" ) ").append(LINE_BREAK);
			}else {
				b.append(" ), ").append(LINE_BREAK);
			}
		}
		   
	    // Foreign keys without key columns are skipped. The REFERENCES target comes from the first
	    // key entry, and both column lists are built in step, so the nth local column pairs with
	    // the nth referenced column.
	    if (foreignVec.size() > 0) {
	      ConstraintInfo info=null;
	      ConstraintKeyInfo keyInfo=null;
	      for (int i = 0; i < foreignVec.size(); i++) {
	    	  info = foreignVec.elementAt(i);
	    	  if (info==null || info.getConstraintKeyVec()==null || info.getConstraintKeyVec().size()==0)
	    		  continue;
	          keyInfo = info.getConstraintKeyVec().elementAt(0);
	          StringBuffer forBuf = new StringBuffer()
	          .append("  FOREIGN KEY ( ");
	          StringBuffer refBuf = new StringBuffer()
	          .append(" REFERENCES ").append(Tools.addSchema(keyInfo.getReferenceSchema(),keyInfo.getReferenceTable(), getQuote())).append(" ( ");
	
	          // firstOne, not k, decides the separators, so a null key entry is skipped without
	          // leaving a stray comma.
	          boolean firstOne = true;
	          for (int k = 0; k < info.getConstraintKeyVec().size(); k++) {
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
	
	          // The last foreign key drops its trailing comma only when no unique clause follows.
	          if (i == foreignVec.size() - 1 && uniqueVec.size() == 0) {
	          	b.append(forBuf).append(" ) ").append(refBuf)
	              .append(" ) ").append(LINE_BREAK);
	          }else {
	          	b.append(forBuf).append(" ) ").append(refBuf)
	              .append(" ), ").append(LINE_BREAK);
	          }
	        }
	    }

	    if (uniqueVec.size() > 0) {
	      for (int i = 0; i < uniqueVec.size(); i++) {
	    	  // Unique clauses with no key columns are skipped. Columns are joined by a bare comma
	    	  // with no space, as in "  UNIQUE ( A,B ) ", and only the last unique clause omits
	    	  // its trailing comma.
	    	  if (uniqueVec.elementAt(i).getConstraintKeyVec()==null || uniqueVec.elementAt(i).getConstraintKeyVec().size()==0)
	    		  continue;
	    	  b.append("  UNIQUE ( ");
	          for (int k = 0; k < uniqueVec.elementAt(i).getConstraintKeyVec().size(); k++) {
	        	  if (k>0)
	        		  b.append(",");
	        	  b.append(uniqueVec.elementAt(i).getConstraintKeyVec().elementAt(k).getColumnName());
	          }
	          if (i == uniqueVec.size() - 1) {
	          	b.append(" ) ").append(LINE_BREAK);
	          }else {
	            b.append(" ), ").append(LINE_BREAK);
	          }
	        }
	    }
	    // Closes the parenthesis opened after the table name.
	    b.append(")");
		return b.toString();
	}
	
	/**
	 * rename table : sp_rename old_table_name, new_table_name 
	 */
	@Override
	public String renameTableSQL(TableInfo oldInfo, TableInfo newInfo) {
        if (oldInfo==null || newInfo==null)
            return "";
        
        StringBuffer b = new StringBuffer();
        // Old and new names are bare table names in single quotes, with no schema qualification.
        b.append("sp_rename '").append(oldInfo.getName()).append("', '").append(newInfo.getName()).append("'");
        return b.toString();
    }
	@Override
	public String truncateTableSQL(TableInfo tbInfo) {
        if (tbInfo==null)
            return "";
        // The schema is passed as null, so TRUNCATE uses the unqualified table name even when a
        // schema is set.
        return new StringBuilder().append("TRUNCATE TABLE ").append(Tools.addSchema(null,tbInfo.getName(), getQuote())).toString();
	}
	   
    @Override
    public String dropTableSQL(TableInfo info) {
        if (info==null)
        	return "";
        
        StringBuilder b = new StringBuilder();
        b.append("DROP TABLE ").append(Tools.addSchema(info.getTableSchema(),info.getName(), getQuote()));
        return b.toString();
    }
    	
	/**
	 * CREATE VIEW view_name AS sql_statement
	 */
	@Override
	public String createViewSQL(TableInfo tbInfo) {
		// An existing view (isOld) returns its stored definition unchanged as the whole statement;
		// a new view gets CREATE VIEW name AS placed before its definition.
		if(tbInfo == null) return "";
		if(tbInfo.isOld()) return tbInfo.getViewDefinition();
		StringBuffer b = (new StringBuffer())
		.append("CREATE VIEW ").append(Tools.addSchema(tbInfo.getTableSchema(),tbInfo.getName(), getQuote())).append( " AS " )
		.append(tbInfo.getViewDefinition());
		return b.toString();
	}
	
	/**
	 * sp_rename object_name, new_name
	 */
	@Override
	public String renameViewSQL(TableInfo oldInfo, TableInfo newInfo) {
        if (oldInfo==null || newInfo==null)
            return "";
        
        StringBuffer b = new StringBuffer();
        // Same sp_rename form as renameTableSQL, with both names unqualified and single-quoted.
        b.append("sp_rename '");
        b.append(oldInfo.getName()).append("', '").append(newInfo.getName()).append("'");
        return b.toString();
	}
	
    @Override
    public String dropViewSQL(TableInfo tbInfo) {
        if (tbInfo==null)
            return "";
        StringBuilder b = new StringBuilder();
        b.append("DROP VIEW ").append(Tools.addSchema(tbInfo.getTableSchema(),tbInfo.getName(),getQuote()));
        return b.toString();
    }
	
	/**
	 * CREATE [UNIQUE] INDEX index_name ON table_name (column_name [DESC],...)
	 */
	@Override
	public String createIndexSQL(IndexInfo indexInfo) {
		// An index with no columns produces no statement.
		if(indexInfo == null || indexInfo.getIdxColumnVec().size() == 0) 
			return "";
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		StringBuffer b = new StringBuffer();
		b.append("CREATE ");
	    
		// Uniqueness is read from the first index column only: if that column is present and not
		// marked non-unique, the whole index is created UNIQUE.
		if(indexInfo.getIdxColumnVec().get(0)!=null && !indexInfo.getIdxColumnVec().get(0).isNonUnique())
			b.append("UNIQUE ");
	    
	    // The index name is passed with a null schema so it stays unqualified, while the table
	    // after ON is schema-qualified.
	    b.append("INDEX ").append(Tools.addSchema(null,indexInfo.getIndexName(),getQuote())).append(LINE_BREAK)
	    .append("ON ").append(Tools.addSchema(indexInfo.getTableSchema(),indexInfo.getName(),getQuote())).append( " ( ");
	    
	    // Null column entries are skipped, and firstOne keeps the separators correct. Only DESC is
	    // written explicitly, so columns A ASC and B DESC give "( A, B DESC )".
	    boolean firstOne=true;
	    for (int i = 0; i < indexInfo.getIdxColumnVec().size(); i++) {
	      if (indexInfo.getIdxColumnVec().get(i) != null) {
	        if (!firstOne) b.append(", ");
	        b.append(indexInfo.getIdxColumnVec().get(i).getColumnName());
	        if ("DESC".equalsIgnoreCase(indexInfo.getIdxColumnVec().get(i).getAscOrDesc()))
	          b.append(" ").append("DESC");
	        firstOne=false;
	      }
	    }
	    b.append(" ) ");
	    return b.toString();
	}
	@Override
	public String renameIndexSQL(IndexInfo oldInfo, IndexInfo newInfo) {
		return "";
	}
	
	@Override
	public String dropIndexSQL(IndexInfo indexInfo) {
	    // When the index name contains a double quote, it is appended as is and the table name is
	    // wrapped in double quotes by hand: table T with index "IX" gives DROP INDEX "T"."IX".
	    // Otherwise both names are combined through Tools.addSchema, with the table in the schema
	    // position.
	    if (indexInfo==null || indexInfo.getIndexName()==null)
	        return "";
	    
	    // index name already quoted
	    if (indexInfo.getIndexName().indexOf("\"")>=0)
	    	return new StringBuilder().append("DROP INDEX \"").append(indexInfo.getName()).append("\".").append(indexInfo.getIndexName()).toString();
	    
	    // DROP INDEX table_name.index_name
	    return new StringBuilder().append("DROP INDEX ").append(Tools.addSchema(indexInfo.getName(),indexInfo.getIndexName(),getQuote())).toString();
	}

	/**
	 * CREATE TRIGGER trigger_name ON table_name FOR event_list AS trigger_body
	 */
	@Override
	public String createTriggerSQL(TriggerInfo trigInfo) {
	    if (trigInfo==null)
	        return "";
	    
	    String lb = Preferences.getEditorOptions().getLineBreakAsString();
	    // An existing trigger returns its stored definition, or "" when none is stored, instead of
	    // generated text.
	    if(trigInfo.isOld()) {
	    	return trigInfo.getDefinition()==null?"":trigInfo.getDefinition();
	    }
	    
	    // The trigger name and the table name are both qualified with the trigger's table schema.
	    StringBuffer b = new StringBuffer()
	    .append("CREATE TRIGGER ").append(Tools.addSchema(trigInfo.getTableSchema(),trigInfo.getTriggerName(), getQuote())).append(lb)
	    .append("    ON ").append(Tools.addSchema(trigInfo.getTableSchema(),trigInfo.getName(),getQuote())).append(lb)
	    .append("    FOR ");
	    // Events are joined by ", ", so INSERT and UPDATE give "FOR INSERT, UPDATE".
	    for (int i = 0; i < trigInfo.getEvents().size(); i++) {
	    	if (i>0)
	    		b.append(", ");
	    	b.append(trigInfo.getEvents().get(i));
	    }
	    // The body from getStatement is inserted verbatim after AS and a blank line.
	    b.append(lb)
	    .append("    AS ").append(lb)
	    .append(lb)
	    .append(trigInfo.getStatement());
	    return b.toString();
	}
	@Override
	public String renameTriggerSQL(TriggerInfo oldInfo, TriggerInfo newInfo) { return ""; }
	   /*
	    * [SYBASE]
	    * DROP TRIGGER [owner.]trigger_name [,[owner.]trigger_name,..]
	    */
	@Override
	public String dropTriggerSQL(TriggerInfo trigInfo) {
	    if (trigInfo==null)
	        return "";
	    
        // The schema argument is null, so only the trigger name follows DROP TRIGGER.
        return new StringBuffer().append("DROP TRIGGER ").append(Tools.addSchema(null,trigInfo.getTriggerName(),getQuote())).toString();
    }
    
	/**
	 * Builds ALTER TABLE statements for Check, Primary Key, Foreign Key and Unique constraints.
	 */
	@Override
	public String createConstraintSQL( ConstraintInfo constInfo ) {
		// Constraint types here are matched exactly and case-sensitively, unlike in
		// createTableSQL, so any other spelling falls through to the empty result at the end.
		if(constInfo == null) return "";
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		StringBuffer b = new StringBuffer();
	
		// Check and Unique name the constraint through ADD CONSTRAINT, while Primary Key and
		// Foreign Key are added without a name.
		if ("Check".equals(constInfo.getConstraintType())) {
			return b.append("ALTER TABLE").append(LINE_BREAK)
					.append("    ").append(Tools.addSchema(constInfo.getTableSchema(), constInfo.getName(), getQuote())).append(LINE_BREAK)
					.append("ADD CONSTRAINT").append(LINE_BREAK)
			    	.append("    ").append(Tools.addSchema(null, constInfo.getConstraintName(), getQuote())).append(LINE_BREAK)
			    	.append("CHECK  ( ").append(constInfo.getDefinition()).append(" ) ").toString();
		} else if ("Primary Key".equals(constInfo.getConstraintType())) {
			b.append("ALTER TABLE").append(LINE_BREAK)
				.append("    ").append(Tools.addSchema(constInfo.getTableSchema(), constInfo.getName(), getQuote())).append(LINE_BREAK)
				.append("ADD").append(LINE_BREAK)
				.append("    PRIMARY KEY ( ");
			// Key columns are joined with ", " in list order, so keys A and B give PRIMARY KEY (
			// A, B ).
			for (int i = 0; i < constInfo.getConstraintKeyVec().size(); i++) {
				if (i > 0)
					b.append(", ");
				b.append(constInfo.getConstraintKeyVec().get(i).getColumnName());
			}
			b.append(" ) ");
			
			return b.toString();
		} else if ("Foreign Key".equals(constInfo.getConstraintType())) {
			// A foreign key needs a non-null first key entry because that entry supplies the
			// referenced schema and table for REFERENCES.
			if (constInfo.getConstraintKeyVec().size()==0 || constInfo.getConstraintKeyVec().get(0)==null){
				return "";
			}
			ConstraintKeyInfo keyInfo = constInfo.getConstraintKeyVec().get(0);
			
			b.append("ALTER TABLE").append(LINE_BREAK)
				.append("    ").append(Tools.addSchema(constInfo.getTableSchema(), constInfo.getName(), getQuote())).append(LINE_BREAK)
				.append("ADD").append(LINE_BREAK)
				.append("    FOREIGN KEY ( ");
			StringBuffer refBuf = new StringBuffer()
			    .append("    REFERENCES ")
			    .append(Tools.addSchema(keyInfo.getReferenceSchema(),keyInfo.getReferenceTable(), getQuote()))
			    .append("(");
			// Null entries are skipped and separators follow the index i, so the local and
			// referenced lists stay paired by position; keys A to X and B to Y give FOREIGN KEY (
			// A, B ) followed by REFERENCES table(X, Y ).
			for (int i = 0; i < constInfo.getConstraintKeyVec().size(); i++) {
				if(constInfo.getConstraintKeyVec().get(i) != null) {
					if (i > 0) {
						b.append(", ");
						refBuf.append(", ");
					}
					b.append( constInfo.getConstraintKeyVec().get(i).getColumnName());
					refBuf.append(constInfo.getConstraintKeyVec().get(i).getReferenceColName());
				}
			}
			b.append(" ) ").append(LINE_BREAK).append(refBuf).append(" ) ");
			return b.toString();
		} else if ("Unique".equals(constInfo.getConstraintType())) {
			// Uses the same guard as the foreign key branch: there must be at least one key entry,
			// and the first must not be null.
			if (constInfo.getConstraintKeyVec().size()==0 || constInfo.getConstraintKeyVec().get(0)==null){
				return "";
			}
			b.append("ALTER TABLE").append(LINE_BREAK)
				.append("    ").append(Tools.addSchema(constInfo.getTableSchema(), constInfo.getName(), getQuote())).append(LINE_BREAK)
			    .append("ADD CONSTRAINT ")
			    .append(Tools.addSchema(null, constInfo.getConstraintName(), getQuote())).append(LINE_BREAK)
			    .append("    UNIQUE ( ");
			for (int i = 0; i < constInfo.getConstraintKeyVec().size(); i++) {
				if (i > 0)
					b.append(", ");
				b.append(constInfo.getConstraintKeyVec().get(i).getColumnName());
			}
			b.append(" ) ");
			return b.toString();
	    }
		return "";
	}
	@Override
	public String renameConstraintSQL(ConstraintInfo oldInfo, ConstraintInfo newInfo) { return ""; }
	@Override
	public String dropConstraintSQL( ConstraintInfo constInfo ) {	return ""; }
	
	/**
	 * Builds a CREATE PROCEDURE / CREATE FUNCTION statement with a sample body.
	 */
	@Override
	public String createProcedureSQL(ProcedureInfo procInfo) {
	    if(procInfo == null) return "";
	    
	    String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
	    // An existing routine (isOld) returns its stored text unchanged.
	    if(procInfo.isOld()) {
	    	return procInfo.getText();
	    }
	    
	    StringBuffer b = new StringBuffer() ;
	    if(procInfo.isProcedure()) {
	    	b.append("CREATE PROCEDURE ");
	    }else {
	    	b.append("CREATE FUNCTION ");
	    }
	    
	    b.append(Tools.addSchema(procInfo.getTableSchema(), procInfo.getName(),getQuote())).append(LINE_BREAK)
	    .append("    ( ");
	    // count numbers only the non-null parameters, so a skipped null entry never produces a
	    // leading or doubled comma.
	    int count=0;
	    for (int i = 0; i < procInfo.getParamsInfo().size(); i++) {
	    	if(procInfo.getParamsInfo().get(i) != null) {
		    	if(count++ > 0)
		    		b.append(", ");
		        // Each parameter gets an @ prefix, its type, a length suffix when the length is
		        // positive, and OUTPUT only for OUT parameters of procedures; id int and name
		        // varchar length 20 marked OUT give "( @id int, @name varchar ( 20 )  OUTPUT )".
		        b.append("@").append(procInfo.getParamsInfo().get(i).getParamName());
		        b.append(" ").append(procInfo.getParamsInfo().get(i).getTypeName());
		        if(procInfo.getParamsInfo().get(i).getNumLength()>0)
		        	b.append(" ( ").append(procInfo.getParamsInfo().get(i).getNumLength()).append(" ) ");
		        if(procInfo.isProcedure() && "OUT".equalsIgnoreCase(procInfo.getParamsInfo().get(i).getParamType())) 
		    		b.append(" OUTPUT");
	    	}
	    }
	    b.append(" ) ").append(LINE_BREAK);
	    
	    // A procedure gets an AS BEGIN ... END template with commented sample lines. A function
	    // instead gets RETURNS with getRetValue(), which formatProcedureParam fills from the
	    // function's OUT parameter, followed by its own commented template.
	    if(procInfo.isProcedure()) {
	        b.append("AS").append(LINE_BREAK).append(LINE_BREAK)
	        .append("BEGIN").append(LINE_BREAK).append(LINE_BREAK)
	        .append("    -- Procedure Body : reads data").append(LINE_BREAK)
	        .append("    -- Sample : ").append(LINE_BREAK).append(LINE_BREAK)
	        .append("    --  SELECT COUNT(*) FROM dbo.syskeys ").append(LINE_BREAK).append(LINE_BREAK)
	        .append("END").append(LINE_BREAK);
	    }else {
	    	b.append("RETURNS ").append(procInfo.getRetValue()).append(LINE_BREAK)
	    	.append("BEGIN").append(LINE_BREAK).append(LINE_BREAK)
	    	.append("    -- Function Body : reads data").append(LINE_BREAK)
	    	.append("    -- Sample : ").append(LINE_BREAK).append(LINE_BREAK)
	    	.append("    -- RETURN 188                 -- (IF RETURNS : BIGINT, INTEGER").append(LINE_BREAK)
	    	.append("    -- RETURN 'TEST_RET_STRING'   -- (IF RETURNS : CHAR,   VARCHAR").append(LINE_BREAK)
	    	.append(LINE_BREAK).append("END");
	    }
	    return b.toString();
	}
	@Override
	public String renameProcedureSQL(ProcedureInfo oldInfo,ProcedureInfo newInfo) { return ""; }
	@Override
	public String dropProcedureSQL(ProcedureInfo procInfo) {
	    if(procInfo == null) return "";
	    // isProcedure chooses the keyword, and the name is schema-qualified in both branches.
	    if(procInfo.isProcedure()) 
	    	 return new StringBuilder().append("DROP PROCEDURE ").append(Tools.addSchema(procInfo.getTableSchema(),procInfo.getName(),getQuote())).toString();
	    else
	    	 return new StringBuilder().append("DROP FUNCTION ").append(Tools.addSchema(procInfo.getTableSchema(),procInfo.getName(),getQuote())).toString();
     }
	
	@Override
	public String createSequenceSQL(SequenceInfo seqInfo) {
		// Sequences get no statements: create, rename and drop all return an empty string.
		return "";
	}
	@Override
	public String renameSequenceSQL(SequenceInfo oldInfo,SequenceInfo newInfo) { 
		return "";
	}
	@Override
	public String dropSequenceSQL(SequenceInfo seqInfo) {
		return "";
	} 

	@Override
	public void setDBVersion(int mjv, int mnv){
		// The base class records the version first; catalog features are turned off afterwards for
		// older servers.
		super.setDBVersion(mjv, mnv);
		// Versions below 12.5 qualify, for example 11.9 and 12.0 through 12.4, while 12.5 and
		// 15.0 do not. Qualifying versions lose the catalog list query and NODE_CATALOG is neither
		// shown nor editable.
		if(mjv<12 || (mjv==12 && mnv<5)) {
			setCatalogAllSQL(null);
			setNodeEditEnabled(STreeNode.NODE_CATALOG, false);
			setNodeEnabled(STreeNode.NODE_CATALOG, false);
		}
	}
	
	@Override
	public String getTips(int m_level){
	    // Only level 901 yields text, a commented example of a triggered action; every other level
	    // gets "".
	    if(m_level==901) {
	    	String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
    		StringBuffer b = new StringBuffer();
    		b.append("  -- Triggered-action").append(LINE_BREAK)
    		.append("  -- For example : ").append(LINE_BREAK)
    		.append("  --     UPDATE \"dbo\".\"TESTTABLE\" SET COL1 = COL1 + 1");
    		return b.toString();
	    }
	    return "";
	}
	@Override
	public String getSelectRangeSQL(String[] colNames, String sql, int startPos, int rows) {
		// null means no paged query. It is returned when input is missing, when checkSelectPage
		// left paging at level 0, or when the text does not start with select.
		if(sql == null || colNames == null || selectPageLevel==0) return null;
   	    
		// A negative start position is clamped to 0.
		if(startPos<0)
			startPos=0;
	      
   	    StringBuffer retBuf = new StringBuffer();
	    // The prefix test is case-insensitive, but leading whitespace makes it fail. The cut
	    // removes "select" and the one character after it; startPos 10, rows 30 and "select a from
	    // t" give "SELECT TOP 21 START AT 10 a from t".
	    if(selectPageLevel==1 && sql.toLowerCase().startsWith("select")) {
	    	// strip the leading "select " keyword
	    	sql = sql.substring("select".length()+1);
    		retBuf.append("SELECT TOP ").append(rows-startPos+1).append(" START AT ").append(startPos)
    		.append(" ").append(sql);
	    }else {
	      return null;
	    }
	    return retBuf.toString();
	}
    @Override
    public void checkSelectPage(java.sql.Connection con) {
    	// Runs a TOP ... START AT query against sys.sysviews. Success reported by Loader sets
    	// level 1, and any failure leaves level 0, which turns paging off in getSelectRangeSQL.
    	if (Loader.isSuccess(con, "select top 2 start at 1 * from sys.sysviews")) 
    		this.selectPageLevel = 1;
    	else
    		this.selectPageLevel = 0;
    }
	@Override
	public Vector<IndexColumnInfo> formatIndexColumnInfo(IndexColumnInfo inColInfo, Session iDbSession) {	
		Vector<IndexColumnInfo> retVec = new Vector<IndexColumnInfo>();
		
		// The uniqueness flag is set on the input first, before any per-column clone is taken;
		// only a type of UNIQUE, in any letter case, marks it unique.
		inColInfo.setNonUnique( inColInfo.getType()==null || !inColInfo.getType().equalsIgnoreCase("UNIQUE") );
		// With no definition text, the input itself is returned as the single entry.
		if(inColInfo.getDefinition()==null || inColInfo.getDefinition().length()==0)
			retVec.add(inColInfo);
		else {
			// definition: comma separated columns, each optionally followed by ASC/DESC
			String[] columns = inColInfo.getDefinition().split(",");
			if(columns==null || columns.length==0)
				retVec.add(inColInfo);
			else {
				IndexColumnInfo newInColInfo=null;
				short idx = 0;
				int fpos=0;
				// Each comma-separated piece becomes one clone, with ordinal positions counted
				// from 0 in piece order. "COL1 DESC, COL2" gives COL1 DESC at position 0 and "
				// COL2" ASC at position 1; a name is trimmed only when a marker is cut off.
				for(int i = 0; i < columns.length; i++) {
					if (columns[i]==null) continue;
					newInColInfo = inColInfo.clone();
					// A match counts only as a separate trailing word, so a name that contains DESC
					// is not treated as a sort marker. "COL1 DESC" becomes column "COL1" sorted
					// DESC.
					if((fpos=columns[i].toUpperCase().matches("(?s).*\\sDESC\\s*") ? columns[i].toUpperCase().lastIndexOf("DESC") : -1) > 0) {
						newInColInfo.setAscOrDesc("DESC");
						columns[i]=columns[i].substring(0,fpos).trim();
					}else {
						// Anything without DESC is recorded as ASC, and a trailing ASC marker is
						// cut off when present as a separate word.
						newInColInfo.setAscOrDesc("ASC");
						if((fpos=columns[i].toUpperCase().matches("(?s).*\\sASC\\s*") ? columns[i].toUpperCase().lastIndexOf("ASC") : -1) > 0)
							columns[i]=columns[i].substring(0,fpos).trim();
					}
					newInColInfo.setColumnName(columns[i]);
					newInColInfo.setOrdinalPosition(idx++);
					retVec.add(newInColInfo);
				}
			}
		}
		return retVec;
	}
	@Override
	public ProcedureInfo formatProcedure(ProcedureInfo procInfo) {
		// A name ending in ";1" loses that suffix, so "myproc;1" becomes "myproc", while other
		// names and null names pass unchanged. The object is modified in place and returned.
		if (procInfo==null) return procInfo;
		if (procInfo.getName()!=null && procInfo.getName().endsWith(";1"))
			procInfo.setName( procInfo.getName().substring(0, procInfo.getName().lastIndexOf(";1")) );
		return procInfo;
	}
	/**
	 * For functions, the OUT parameter is turned into the return value.
	 */
	@Override
	public Vector<ProcedureParamInfo> formatProcedureParam(ProcedureInfo procInfo,ProcedureParamInfo pInfo) {
		// A procedure, or a null procInfo, goes straight to the base implementation; only function
		// parameters are rewritten.
		if (procInfo==null || procInfo.isProcedure()) 
			return super.formatProcedureParam(procInfo,pInfo);
		
		// The parameter becomes a nameless RET entry, and its type text is stored as the
		// function's return value, which createProcedureSQL reads. Character length wins over
		// numeric length: varchar length 30 gives "varchar ( 30 ) ", and numeric length 10 with
		// scale 2 gives "numeric ( 10, 2 ) ".
		if("OUT".equalsIgnoreCase(pInfo.getParamType())) {
			pInfo.setParamType("RET");
			pInfo.setParamName(null);
			StringBuffer b = new StringBuffer();
			b.append(pInfo.getTypeName());
			if(pInfo.getMaxLength()>0||pInfo.getNumLength()>0){
				b.append(" ( ");
				if(pInfo.getMaxLength()>0)
					b.append(pInfo.getMaxLength());
				else if(pInfo.getNumLength()>0)
					b.append(pInfo.getNumLength());
				if(pInfo.getNumScale()>0)
					b.append(", ").append(pInfo.getNumScale());
				b.append(" ) ");
			}
			procInfo.setRetValue(b.toString());
		}
		return super.formatProcedureParam(procInfo,pInfo);
	}
	/**
	 * Maps the database constraint type to Primary Key, Foreign Key, Unique or a mapped key.
	 */
	@Override
	public String getConstraintType(String dbDefaultType){
		// Three database spellings, matched ignoring case, map to fixed names. Otherwise, when the
		// inherited constrKeyMap has entries, the trimmed lower-case text is looked up and unknown
		// keys fall back to defaultConstraintKey. With an empty map the text is returned
		// unchanged, and a null type yields defaultConstraintKey.
		if (dbDefaultType!=null){
			if("Primary Key".equalsIgnoreCase(dbDefaultType)) return "Primary Key";
			else if("Foreign Key".equalsIgnoreCase(dbDefaultType)) return "Foreign Key";
			else if("UNIQUE constraint".equalsIgnoreCase(dbDefaultType)) return "Unique";
		    if(this.constrKeyMap.size()>0){
				String key = dbDefaultType.trim().toLowerCase();
				return ( (constrKeyMap.containsKey(key)) ? constrKeyMap.get(key) : defaultConstraintKey);
			}else {
				return dbDefaultType;
			}
		}
		return this.defaultConstraintKey;
	}
	
	@Override
	public Vector<ConstraintKeyInfo> formatConstraintKeyInfo(ConstraintKeyInfo constrKeyInfo, Session iDbSession) {
		// Entries with no info or no constraint type are handed to the base implementation.
		if (constrKeyInfo==null || constrKeyInfo.getConstraintType()==null)
			return super.formatConstraintKeyInfo(constrKeyInfo,iDbSession);
		
		Vector<ConstraintKeyInfo> retVec = new Vector<ConstraintKeyInfo>();
		ConstraintKeyInfo newKeyInfo = null;
		
		if("Primary Key".equalsIgnoreCase(constrKeyInfo.getConstraintType())
				|| "Unique".equalsIgnoreCase(constrKeyInfo.getConstraintType())) {
			if(constrKeyInfo.getColumnList()==null){
				retVec.add(constrKeyInfo);
			}else{
				// ASC and DESC standing as separate words are removed, then the text is split on commas.
				// String.split drops trailing empty strings, so "BL_CLSS_CD ASC,ITEM_CD ASC,"
				// yields two keys, BL_CLSS_CD and ITEM_CD.
				String[] columns = constrKeyInfo.getColumnList().replaceAll("\\s+ASC\\b", "").replaceAll("\\s+DESC\\b", "").split(",");
				//BL_CLSS_CD ASC,ITEM_CD ASC,
				if(columns==null || columns.length==0){
					retVec.add(constrKeyInfo);
				}else{
					// Each non-null piece becomes a clone carrying one trimmed column name.
					for(int i = 0; i < columns.length; i++) {
						if (columns[i]==null) continue;
						newKeyInfo = constrKeyInfo.clone();
						newKeyInfo.setColumnName( columns[i].trim() );
						retVec.add(newKeyInfo);
					}
				}
			}
		
		
		} else if("Foreign Key".equalsIgnoreCase(constrKeyInfo.getConstraintType())) {
			//getReferenceColName, BIZ_PLC_CD IS BIZ_PLC_CD,CUS_TP_CD IS CUS_TP_CD...
			if(constrKeyInfo.getReferenceColName()==null){
				retVec.add(constrKeyInfo);
			}else{
				String[] columns = constrKeyInfo.getReferenceColName().split(",");
				String[] refs = null;
				if(columns==null || columns.length==0){
					retVec.add(constrKeyInfo);
				}else{
					for(int i = 0; i < columns.length; i++) {
						if (columns[i]==null) continue;
						// Each piece is split on IS surrounded by whitespace, and a piece that
						// does not give exactly two non-blank parts is skipped, so "A IS X,B"
						// yields only the A to X entry.
						refs = columns[i].split("\\s+IS\\s+");
						if(refs==null || refs.length!=2 || refs[0]==null || refs[1]==null
								|| refs[0].trim().length()==0 || refs[1].trim().length()==0)
							continue;
						
						newKeyInfo = constrKeyInfo.clone();
						newKeyInfo.setColumnName( refs[0].trim() );
						newKeyInfo.setReferenceColName(refs[1].trim());
						retVec.add(newKeyInfo);
					}
				}
			}
		} else if("Check".equalsIgnoreCase(constrKeyInfo.getConstraintType())) {
			// Check constraints pass through untouched; any other type yields an empty vector.
			retVec.add(constrKeyInfo);
		} 
		return retVec;
	}
	
	@Override
	public boolean openCatalog(Connection con,String catalog,boolean open){
		// A null connection or catalog name returns false without touching the connection.
		if (con==null || catalog==null)
			return false;
		
		Statement stmt = null;
		try {
			
			stmt = con.createStatement(); 
			// The use statement runs only when open is true; with open false nothing is executed,
			// but the base openCatalog is still called and true is returned.
			if (open) stmt.executeUpdate("use " + catalog);
       
		} catch (Exception e) {
			// Any failure is logged and reported as false, and the base openCatalog is then
			// skipped; the statement is closed in finally either way.
			MessageLogger.logStackTrace(e); 
		    return false;
		} finally {
        	Tools.close(stmt, null);
        }
		super.openCatalog(con, catalog, open);
		return true;
	}
    @Override
    public boolean enableAutoCommit() {
        return true;
    }
    
    public void enableSelectInto(Connection con,String catalog, boolean enabled, boolean changeDb) {
        // A null connection or catalog name returns without running any statement.
        if (con==null || catalog==null)
            return;
        openCatalog(con,"master", true);//sp_dboption있는 db는 master고정
        Statement stmt = null;
        try {
                stmt = con.createStatement();
                // The boolean is concatenated as true or false, giving for example sp_dboption
                // DB1, 'select into', true. Failures are only logged, and the method carries on.
                stmt.executeUpdate("sp_dboption " + catalog + ", 'select into', " + enabled);
      } catch (Exception e) {
        MessageLogger.logStackTrace(e);
      }finally {
        Tools.close(stmt, null);
      }
      // Only when changeDb is false does the connection return to the target catalog.
      if (!changeDb)
          openCatalog(con, catalog, true);
    }
    @Override
    public boolean isTableCreateIndexEnabled(){
		return true;
	}
    @Override
    public boolean isTableCreateTriggerEnabled(){
		return true;
	}
    

	@Override
	public String getBlobString(byte[] data){
	    // A null array yields null rather than an empty literal.
	    if(data==null) return null;
	    StringBuffer sb=new StringBuffer();
	    // The value is written as 0x followed by the bytesToString output, forming a binary
	    // literal.
	    sb.append("0x" ).append(CommonTools.bytesToString(data));
	    return sb.toString();
	}
	
}
