/*
 * Builds the H2 dialect of the DDL and helper SQL that the DBSubData base asks for. It covers
 * schemas, tables, columns, views, indexes, triggers, constraints, sequences and procedures, and
 * it also handles paging, EXPLAIN and the result tabs of the object tree. Each generator works on
 * its own: it reads an info object and returns a statement string, and most guard clauses return
 * an empty string when required input is missing. Most multi-line statements take their line break
 * from the editor preferences. The one piece of shared state is the inherited selectPageLevel,
 * which checkSelectPage sets and getSelectRangeSQL reads, so the probe has to run before paging is
 * requested.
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
import com.lorletec.dtsql.sql.objs.ProcedureInfo;
import com.lorletec.dtsql.sql.objs.SchemaInfo;
import com.lorletec.dtsql.sql.objs.SequenceInfo;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.sql.objs.TriggerInfo;
import com.lorletec.dtsql.util.Tools;

import java.sql.Connection;
import java.util.Vector;

public class H2SubData extends DBSubData {

	@Override
	public String createSchemaSQL(SchemaInfo info) {
		// The schema name is wrapped in literal double quotes rather than passed through
		// getQuote(), so a schema APP yields CREATE SCHEMA "APP".
		if (info == null || info.getTableSchema() == null) {
			return "";
		}
		return new StringBuffer().append("CREATE SCHEMA \"").append(info.getTableSchema()).append("\"").toString();
	}

	@Override
	public String renameSchemaSQL(SchemaInfo oldInfo, SchemaInfo newInfo) {
		// Both names must be present. The old one is quoted as the source and the new one as the
		// target, for example ALTER SCHEMA "A" RENAME TO "B".
		if (oldInfo == null || oldInfo.getTableSchema() == null
				|| newInfo == null || newInfo.getTableSchema() == null) {
			return "";
		}
		return new StringBuffer().append("ALTER SCHEMA \"").append(oldInfo.getTableSchema()).append("\" RENAME TO \"").append(newInfo.getTableSchema()).append("\"").toString();
	}

	@Override
	public String dropSchemaSQL(SchemaInfo info) {
		if (info == null || info.getTableSchema() == null) {
			return "";
		}
		return new StringBuffer().append("DROP SCHEMA \"").append(info.getTableSchema()).append("\"").toString();
	}

	
	//ALTER TABLE table_name
	//ADD
	//usernameNEW VARCHAR(255) 
	@Override
	public String addColumnSQL(ColumnInfo info, Vector<String> typeQuotaVec) {
		// Unlike the other generators, this one uses fixed "\r\n" breaks and the two-argument
		// Tools.addSchema, and it does not test info for null before reading it.
		StringBuffer buffer = new StringBuffer();
		buffer.append("ALTER TABLE").append("\r\n")
				.append("    ").append(Tools.addSchema(info.getTableSchema(), info.getName())).append("\r\n")
				.append("ADD").append("\r\n")
				.append("    ").append(info.getColumnName()).append(" ").append(info.getTypeName());
		
		// Only numeric length and scale are written here; a positive max length is not consulted,
		// as it is in createTableSQL. For example, length 10 with scale 2 gives (10,2), and scale
		// 0 gives just (10).
		if (info.getNumericLen() > 0) {
			buffer.append("(").append(info.getNumericLen());
			if (info.getNumericScale() > 0) {
				buffer.append(",").append(info.getNumericScale());				
			}
			buffer.append(")");
		}
		
		if (!info.getNullable()) {
			buffer.append(" NOT NULL");
		}			

		if (info.getDefaultValue() != null && info.getDefaultValue().trim().length() > 0) {
			buffer.append(" DEFAULT ");
		
			// Vector.contains compares with equals, so the type name must match an entry exactly,
			// case included. With VARCHAR listed and a default of abc, the output is DEFAULT
			// 'abc'; with an unlisted type it is DEFAULT abc.
			if ( typeQuotaVec.contains(info.getTypeName()) ) 
				buffer.append("'");

			buffer.append(info.getDefaultValue().trim());

			if ( typeQuotaVec.contains(info.getTypeName()) ) 
				buffer.append("'");
		}		
		
		return buffer.toString();
	}

	/**
	 * ALTER TABLE table_name ALTER COLUMN change_column_name_here TYPE newdatatype
	 */
	@Override
	public String alterColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo) {
		if (oldInfo == null || newInfo == null 
				|| oldInfo.getName() == null  || oldInfo.getColumnName() == null
				|| newInfo.getColumnName() == null ) {
			return "";
		}
		
		// The table is located by the old info, and the column keeps its old name; of the new
		// info, only the type, length and scale are used.
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		StringBuffer buffer = new StringBuffer();
		buffer.append("ALTER TABLE").append(LINE_BREAK)
			.append("    ").append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName())).append(LINE_BREAK)
			.append("ALTER COLUMN").append(LINE_BREAK)
			.append("    ").append(oldInfo.getColumnName()).append(LINE_BREAK)
			.append("TYPE ").append(LINE_BREAK)
			.append("    ").append(newInfo.getTypeName());

		// This repeats the length and scale rule of addColumnSQL but with spaced parentheses, for
		// example TYPE DECIMAL ( 10, 2 ).
		if (newInfo.getNumericLen() > 0) {
			buffer.append(" ( ").append(newInfo.getNumericLen());
			if (newInfo.getNumericScale() > 0) {
				buffer.append(", ").append(newInfo.getNumericScale());				
			}
			buffer.append(" ) ");
		}
		return buffer.toString();
	}
	/* ALTER TABLE xxx RENAME COLUMN BOY TO BOY2
	 */
	@Override
	public String renameColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo) {
		if (oldInfo == null || newInfo == null 
				|| oldInfo.getName() == null  || oldInfo.getColumnName() == null
				|| newInfo.getColumnName() == null ) {
			return "";
		}
		
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();		
		StringBuffer buffer = new StringBuffer();
		// The table and the old column name come from oldInfo and only the target name comes from
		// newInfo; both column names are written bare.
		buffer.append("ALTER TABLE ").append(LINE_BREAK)
			.append("    ").append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName())).append(LINE_BREAK)
			.append(" RENAME COLUMN ").append(LINE_BREAK)
			.append("    ").append(oldInfo.getColumnName()).append(LINE_BREAK)
			.append(" TO ").append(LINE_BREAK)
			.append("    ").append(newInfo.getColumnName());
		
		return buffer.toString();
	}
	
	@Override
	public String dropColumnSQL(ColumnInfo info) {
		if (info == null) {
			return "";
		}
		// This uses the two-argument Tools.addSchema, with no getQuote(), and writes the column
		// name unquoted.
		return new StringBuffer().append("ALTER TABLE ").append(Tools.addSchema(info.getTableSchema(), info.getName())).append(" DROP COLUMN ").append(info.getColumnName()).toString();
	}
	
	@Override
	public String createTableSQL(TableInfo tbInfo) {
		// getDataTypesWithQuota() is only checked for presence here; default values are shaped
		// further down by getDefaultValue.
		if (tbInfo == null || tbInfo.getColumnsInfo() == null || getDataTypesWithQuota() == null) {
			return "";
		}
		
		ConstraintInfo primaryKey = null;
		Vector<ConstraintInfo> foreignVec = new Vector<ConstraintInfo>();
		Vector<ConstraintInfo> uniqueVec = new Vector<ConstraintInfo>();
		
        // Constraints are sorted into three groups by a case-insensitive match on their type. If
        // several primary keys are present, the last one in the list is kept, and any other type
        // (such as a check) is left out of CREATE TABLE.
        for (int i = 0; i < tbInfo.getConstraintsInfo().size(); i++ ) {
        	if (tbInfo.getConstraintsInfo().get(i) != null) {
        		if ("Primary Key".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).getConstraintType())) 
        			primaryKey = tbInfo.getConstraintsInfo().get(i) ;

        		if ("Foreign Key".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).getConstraintType())) 
        			foreignVec.add(tbInfo.getConstraintsInfo().get(i)) ;

        		if ("Unique".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).getConstraintType())) 
        			uniqueVec.add(tbInfo.getConstraintsInfo().get(i)) ;

        	}        	
        }
		
		StringBuffer buffer = new StringBuffer();		
		String       LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		buffer.append("CREATE TABLE ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), getQuote())).append(" ( ").append(LINE_BREAK);
		
		ColumnInfo colInfo = null;
		
		for (int i = 0; i < tbInfo.getColumnsInfo().size(); i++ ) {
			colInfo = tbInfo.getColumnsInfo().elementAt(i);				
			
			buffer.append("  ").append(colInfo.getColumnName()).append(" ").append(colInfo.getTypeName());
			// A positive max length wins; numeric precision is written when positive, and the scale
			// only when it is positive too, so a numeric column with scale 0 gets its precision alone.
			if (colInfo.getMaxLength() > 0 ) {
				buffer.append(" ( ").append(colInfo.getMaxLength()).append(" ) ");
				
			}else if (colInfo.getNumericLen() > 0 ) {
				buffer.append(" ( ").append(colInfo.getNumericLen());
				if (colInfo.getNumericScale() > 0 ) buffer.append(", ").append(colInfo.getNumericScale());
				buffer.append(" ) ");
			}
					
			if (!colInfo.getNullable()) {
				buffer.append(" NOT NULL");
			}			

			// A table already read from the database keeps its stored default text; a new table's
			// default goes through the inherited getDefaultValue together with the column type.
			String defaultValue = tbInfo.isOld() ? colInfo.getDefaultValue() : getDefaultValue( colInfo.getDefaultValue(), colInfo.getTypeName());
			
			if (defaultValue != null && defaultValue.trim().length() > 0) {
				buffer.append(" DEFAULT ").append(defaultValue);
					
			}
			
			// After the last column, a comma and a blank line are written only when constraint
			// clauses follow, which keeps the list valid SQL. With columns id INT and name
			// VARCHAR(20) and a primary key on id, the result is: id INT, then name VARCHAR ( 20 )
			// , a blank line, then PRIMARY KEY ( id ), then the closing parenthesis.
			if ( i == tbInfo.getColumnsInfo().size() - 1) {
				if (primaryKey == null && uniqueVec.size() == 0 && foreignVec.size() == 0) {
					buffer.append(LINE_BREAK);									
					
				}else {
					buffer.append(", ").append(LINE_BREAK).append(LINE_BREAK);
					
				}

			}else {
				buffer.append(", ").append(LINE_BREAK);
				
			}
		}
		
		// Primary key columns are listed in key-vector order. The clause ends in a comma only when
		// foreign or unique clauses come after it.
		if (primaryKey != null) {
			buffer.append("  PRIMARY KEY ( ");
			for (int i = 0; i < primaryKey.getConstraintKeyVec().size(); i++) {
				if ( i > 0 ) buffer.append(", ");
				buffer.append(primaryKey.getConstraintKeyVec().elementAt(i).getColumnName());
				
			}
			
			if (uniqueVec.size() == 0 && foreignVec.size() == 0) 
				buffer.append(" ) ").append(LINE_BREAK);
			else
				buffer.append(" ), ").append(LINE_BREAK);
		}
		
		// Foreign keys whose key vector is null or empty are passed over and produce no clause.
		if (foreignVec.size() > 0) {
			ConstraintInfo info = null;
			ConstraintKeyInfo keyInfo = null;

			for (int i = 0; i < foreignVec.size(); i++) {
				info = foreignVec.elementAt(i);

				if (info != null && info.getConstraintKeyVec() != null && info.getConstraintKeyVec().size() != 0) {
					// The referenced schema and table are taken from the first key alone; every
					// key in one constraint is assumed to point at the same table.
					keyInfo = info.getConstraintKeyVec().elementAt(0);
					
					StringBuffer forBuf = new StringBuffer()
						.append("  FOREIGN KEY ( ");

					// The local columns and the referenced columns are gathered in two parallel
					// buffers, so the Nth name in each pair up, as in FOREIGN KEY ( a, b )
					// REFERENCES t ( x, y ).
					StringBuffer refBuf = new StringBuffer()
						.append(" REFERENCES ").append(Tools.addSchema(keyInfo.getReferenceSchema(), keyInfo.getReferenceTable(), getQuote())).append(" ( " );
					
					// The firstOne flag, rather than the index, decides when a comma is needed, so
					// a null key at any position adds no stray separator.
					boolean firstOne = true;					
					for (int k = 0; k < info.getConstraintKeyVec().size(); k++) {
						keyInfo = info.getConstraintKeyVec().elementAt(k);
						
						if (keyInfo != null) {
							if ( !firstOne )  {
								forBuf.append(", ");
								refBuf.append(", ");					
							}
							
							forBuf.append(keyInfo.getColumnName());
							refBuf.append(keyInfo.getReferenceColName());
								
							firstOne = false;
						}
						
					}

					// A foreign clause is left without a trailing comma only when it is the last
					// foreign key and no unique clauses follow.
					if (i == foreignVec.size() - 1 && uniqueVec.size() == 0) {
						buffer.append(forBuf).append(" ) ").append(refBuf).append(" ) ").append(LINE_BREAK);						
					}else {
						buffer.append(forBuf).append(" ) ").append(refBuf).append(" ), ").append(LINE_BREAK);
					}					
				}
			}
		}
		
		if (uniqueVec.size() > 0) {
			for (int i = 0; i < uniqueVec.size(); i++) {
				// Unique constraints without key columns are skipped; the rest list their columns
				// joined by bare commas.
				if (uniqueVec.elementAt(i).getConstraintKeyVec() == null || uniqueVec.elementAt(i).getConstraintKeyVec().size() == 0) {
					continue;
				}
				
				buffer.append("  UNIQUE ( ");
				for (int k = 0; k < uniqueVec.elementAt(i).getConstraintKeyVec().size(); k++) {
					if (k > 0 ) buffer.append(",");
					buffer.append(uniqueVec.elementAt(i).getConstraintKeyVec().elementAt(k).getColumnName());					
				}
				if (i == uniqueVec.size() - 1 ) {
					buffer.append(" ) ").append(LINE_BREAK);					
				}else
					buffer.append(" ), ").append(LINE_BREAK);

			}
		}
		buffer.append(")");

		return buffer.toString();
	}

	@Override
	public String renameTableSQL(TableInfo oldInfo, TableInfo newInfo) {
		if (oldInfo == null || newInfo == null) {
			return "";
		}
		
		// The old name is schema-qualified, while the new name is written bare, for example ALTER
		// TABLE s.t RENAME TO t2.
		return new StringBuffer().append("ALTER TABLE ").append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName(), getQuote())).append(" RENAME TO ")
				.append(newInfo.getName()).toString(); 
	}
	@Override
	public String truncateTableSQL(TableInfo tbInfo) {
		if (tbInfo == null) {
			return "";
		}
		// The table name is schema-qualified with the dialect quote, and the same applies to the
		// DROP TABLE below.
		return new StringBuilder("TRUNCATE TABLE ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), getQuote())).toString();
	}
	
	@Override
	public String dropTableSQL(TableInfo info) {
		if (info == null) {
			return "";
		}
		return new StringBuilder("DROP TABLE ").append(Tools.addSchema(info.getTableSchema(), info.getName(), getQuote())).toString();		
	}

	@Override
	public String createViewSQL(TableInfo tbInfo) {
		if (tbInfo == null) {
			return "";
		}
		
		StringBuffer buffer = new StringBuffer();
		
		// For a view already read from the database, the stored definition is returned as it is,
		// on the assumption that it already holds the full CREATE text. A new view wraps its
		// select text in CREATE VIEW name AS.
		if (tbInfo.isOld()) {
			buffer.append(tbInfo.getViewDefinition());			
		}else {
			buffer.append("CREATE VIEW ")
				.append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), getQuote())).append(" AS ")
				.append(tbInfo.getViewDefinition()); 
		}
		
		return buffer.toString();
	}
	
	@Override
	public String renameViewSQL(TableInfo oldInfo, TableInfo newInfo) {
		return "";
	}

	@Override
	public String dropViewSQL(TableInfo tbInfo) {
		if (tbInfo == null) {
			return "";
		}
		// Only the schema-qualified view name is emitted; no CASCADE or IF EXISTS is added.
		return new StringBuilder("DROP VIEW ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), getQuote())).toString();
	}
	
	/*
	    CREATE INDEX [ Symbol("IF NOT EXISTS") ] index_name
	        ON [ schema. ]table_name [ table_alias ] ( column_name [ [ ASC ] | DESC ] | function [ ... ] )
	        [ index_options [ ... ] ]
	        [ table_options [ ... ] ]
	 */	
	@Override
	public String createIndexSQL(IndexInfo indexInfo) {
		// Unlike most generators here, this returns null rather than an empty string when there is
		// no info or no index column.
		if (indexInfo == null || indexInfo.getIdxColumnVec().size() == 0) {
			return null;
		}
		
		StringBuffer buffer = new StringBuffer();
		buffer.append("CREATE ");		
		// Uniqueness is decided by the first index column alone. When it is null, or its
		// isNonUnique is true, a plain INDEX is produced.
		if (indexInfo.getIdxColumnVec().get(0) != null && !indexInfo.getIdxColumnVec().get(0).isNonUnique()) {
			buffer.append("UNIQUE ");
		}
		
		buffer.append("INDEX ").append(indexInfo.getIndexName()).append(Preferences.getEditorOptions().getLineBreakAsString())
				.append("ON ").append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getName(), getQuote())).append(" ( ");
		
		// Null columns are skipped, with firstOne keeping the commas correct. Only DESC is written
		// out, so ascending columns carry no keyword, for example ( a, b DESC ).
		boolean firstOne = true;	
		for (int i = 0; i < indexInfo.getIdxColumnVec().size(); i++) {
			if (indexInfo.getIdxColumnVec().get(i) != null) { 
		        if (!firstOne) buffer.append(", ");
		        buffer.append(indexInfo.getIdxColumnVec().get(i).getColumnName());
		        if ("DESC".equalsIgnoreCase(indexInfo.getIdxColumnVec().get(i).getAscOrDesc()) ) {
		        	buffer.append(" ").append("DESC");		        
		        }
		        firstOne = false;
        	}
        }		
		buffer.append(" ) ") ;
		
		return buffer.toString();
	}
	
	@Override
	public String renameIndexSQL(IndexInfo oldInfo, IndexInfo newInfo) {
		if (oldInfo == null || newInfo == null) {
			return "";
		}
		
		// The old index name is qualified with the table's schema and the new name stays bare.
		return new StringBuffer().append("ALTER INDEX ")
			.append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getIndexName(), getQuote())).append(" RENAME TO ")
			.append(newInfo.getIndexName()).toString();
	}

	@Override
	public String dropIndexSQL(IndexInfo indexInfo) {
		// Both a missing info object and a missing index name yield an empty string.
		if (indexInfo == null || indexInfo.getIndexName() == null) {
			return "";
		}
		return new StringBuilder("DROP INDEX ").append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getIndexName(), getQuote())).toString();
	}
	
	/*
	    CREATE TRIGGER [ Symbol("IF NOT EXISTS") ] trigger_name
	        { BEFORE | AFTER } { DELETE | INSERT | UPDATE [OF col_name] | TRUNCATE }
	        ON tbl_name [FOR EACH ROW]
	        [ trigger_order ]
	        sp_stmt
	 */	
	@Override
	public String createTriggerSQL(TriggerInfo trigInfo) {
		if (trigInfo == null) {
			return "";
		}
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		
		// For an existing trigger, the stored definition is returned unchanged and none of the
		// parts below are assembled.
		if (trigInfo.isOld()) {
			return trigInfo.getDefinition() ;
		}

		StringBuffer buffer = new StringBuffer();
		// FORCE is always included. The trigger name and the table it watches are both qualified
		// with the trigger's table schema.
		buffer.append("CREATE FORCE TRIGGER ").append(Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getTriggerName(), getQuote())).append(LINE_BREAK)
			.append("    ").append(trigInfo.getTiming()).append(" ");
		
		for (int i = 0; i < trigInfo.getEvents().size(); i++) {
			// Several events are joined with commas; with no events the statement has only the timing
			// before ON.
			if (i > 0 ) buffer.append(", ");
				buffer.append(trigInfo.getEvents().get(i));
		} 
		
		// Timing, events, table, orientation (for example ROW) and then, after two blank lines,
		// the statement text are laid out in that fixed order.
		buffer.append(LINE_BREAK).append("    ON ").append(Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getName(), getQuote())).append(LINE_BREAK)
			.append("     FOR EACH ").append(trigInfo.getOrientation()).append(LINE_BREAK)
			.append(LINE_BREAK).append(LINE_BREAK).append(trigInfo.getStatement());

		return buffer.toString();
	}
	
	
	@Override
	public String renameTriggerSQL(TriggerInfo oldInfo, TriggerInfo newInfo) {
		return "";
	}
	
	@Override
	public String dropTriggerSQL(TriggerInfo trigInfo) {
		if (trigInfo == null) {
			return "";
		}

		// The trigger is dropped by its schema-qualified trigger name, not by its table name.
		return new StringBuffer().append("DROP TRIGGER ").append(Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getTriggerName(), getQuote())).toString();
	}
	
	
	@Override
	public String createConstraintSQL(ConstraintInfo constrInfo) {
		if (constrInfo == null) {
			return "";
		}
		
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		StringBuffer buffer = new StringBuffer();
		
		// Type names are compared case-sensitively here, unlike in createTableSQL, so only the
		// exact strings Check, Primary Key, Foreign Key and Unique produce a statement; any other
		// type yields an empty string.
		if ("Check".equals(constrInfo.getConstraintType())) {
			// A check constraint is the only kind added with both a constraint name and a CHECK (
			// definition ) body.
			buffer.append("ALTER TABLE").append(LINE_BREAK).append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName(), getQuote())).append(LINE_BREAK);
			buffer.append("ADD CONSTRAINT").append(LINE_BREAK).append("    ").append(constrInfo.getConstraintName()).append(LINE_BREAK);
			buffer.append("CHECK  ( ").append(constrInfo.getDefinition()).append(" ) ");			
			return buffer.toString();
			
		}else if ("Primary Key".equals(constrInfo.getConstraintType())) {
			// A primary key is added without a constraint name and lists its key columns in vector
			// order.
			buffer.append("ALTER TABLE").append(LINE_BREAK).append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName(), getQuote())).append(LINE_BREAK);
			buffer.append("ADD").append(LINE_BREAK).append("    PRIMARY KEY ( ");
			
			for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++) {
				if ( i > 0 ) buffer.append(", ");
				buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());				
			}
			buffer.append(" ) ");			
			return buffer.toString();
			
		}else if ("Foreign Key".equals(constrInfo.getConstraintType())) {			
			// This requires the first key to be non-null, so it is the first one written; that
			// lets the index test i > 0 place commas correctly even when later keys are skipped.
			// An empty vector, or a null first key, falls through to the empty result.
			if (constrInfo.getConstraintKeyVec().size() != 0 && constrInfo.getConstraintKeyVec().get(0) != null) {
				ConstraintKeyInfo keyInfo = constrInfo.getConstraintKeyVec().get(0);				
				
				buffer.append("ALTER TABLE").append(LINE_BREAK).append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName(), getQuote())).append(LINE_BREAK);
				buffer.append("ADD").append(LINE_BREAK).append("    FOREIGN KEY ( ");

				// As in createTableSQL, the reference target comes from the first key, and the
				// local and referenced column lists are built in step.
				StringBuffer refBuf = new StringBuffer()
					.append("    REFERENCES ").append(Tools.addSchema(keyInfo.getReferenceSchema(), keyInfo.getReferenceTable(), getQuote())).append("(");
				
				for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++) {
					if (constrInfo.getConstraintKeyVec().get(i) == null) {
						continue;
					}
					
					if ( i > 0 )  {
						buffer.append(", ");
						refBuf.append(", ");					
					}
					
					buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
					refBuf.append(constrInfo.getConstraintKeyVec().get(i).getReferenceColName());
				}
				
				buffer.append(" ) ").append(LINE_BREAK).append(refBuf).append(" ) ");
				return buffer.toString();
			}				
			
		}else if ("Unique".equals(constrInfo.getConstraintType())) {			
			// A unique constraint gets a name and its column list. An empty key vector, or a null
			// first key, yields an empty string.
			if (constrInfo.getConstraintKeyVec().size() != 0 && constrInfo.getConstraintKeyVec().get(0) != null) {
				
				buffer.append("ALTER TABLE").append(LINE_BREAK).append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName(), getQuote())).append(LINE_BREAK);
				buffer.append("ADD CONSTRAINT ").append(constrInfo.getConstraintName()).append(LINE_BREAK);
				buffer.append("    UNIQUE ( ");
				
				for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++) {
					if ( i > 0 ) buffer.append(", ");
					buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());				
				}
				
				buffer.append(" ) ");
				return buffer.toString();
			}
		}	
		return "";
	}
	
	
	@Override
	public String renameConstraintSQL(ConstraintInfo oldInfo, ConstraintInfo newInfo) {
		return "";
	}
	
	@Override
	public String dropConstraintSQL(ConstraintInfo constrInfo) {
		if (constrInfo == null) {
			return "";
		}
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		// The table is schema-qualified and the constraint name is written bare after DROP
		// CONSTRAINT.
		return new StringBuffer().append("ALTER TABLE ").append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName(), getQuote())).append(LINE_BREAK)
			.append(" DROP CONSTRAINT ").append(constrInfo.getConstraintName()).toString();
	}
	
	
	@Override
	public String createProcedureSQL(ProcedureInfo procInfo) {		
		return "";
	}

	@Override
	public String renameProcedureSQL(ProcedureInfo oldInfo, ProcedureInfo newInfo) {
		return "";
	}
	
	
	@Override
	public String dropProcedureSQL(ProcedureInfo info) {
		// The procedure is dropped as an alias by its bare name, with no schema prefix.
		return new StringBuilder("DROP ALIAS ").append(info.getName()).toString();
	}

	/*
	CREATE SEQUENCE [ schema. ] sequence
	   [ INCREMENT BY n ]
	   [ START WITH n ]
	   [ { MAXVALUE n | NOMAXVALUE } ]
	   [ { MINVALUE n | NOMINVALUE } ]
	   [ { CYCLE | NOCYCLE } ]
	   [ { CACHE n | NOCACHE } ]
	   [ { ORDER | NOORDER } ]
	 */
	@Override
	public String createSequenceSQL(SequenceInfo seqInfo) {
		if (seqInfo == null) {
			return "";
		}
		
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		StringBuffer buffer = new StringBuffer();		
		// Each optional clause is written only when its value is non-null, always in the order
		// START WITH, INCREMENT BY, CACHE, and each ends with a line break.
		buffer.append("CREATE SEQUENCE ").append(Tools.addSchema(seqInfo.getTableSchema(), seqInfo.getName(), getQuote())).append(LINE_BREAK);
		
		if (seqInfo.getStart() != null) buffer.append("  START WITH ").append(seqInfo.getStart()).append(LINE_BREAK);
		if (seqInfo.getIncrement() != null) buffer.append("  INCREMENT BY ").append(seqInfo.getIncrement()).append(LINE_BREAK);
		if (seqInfo.getCache() != null) buffer.append("  CACHE ").append(seqInfo.getCache()).append(LINE_BREAK);
		
		return buffer.toString();
	}
	
	@Override
	public String renameSequenceSQL(SequenceInfo oldInfo, SequenceInfo newInfo) {
		if (oldInfo == null || oldInfo.getName() == null ||
				newInfo == null || newInfo.getName() == null) {
			return "";
		}
		// Both names must be present; the old one is schema-qualified and the new one stays bare.
		return new StringBuilder().append("ALTER SEQUENCE ")
				.append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName(), getQuote())).append(" RENAME TO ").append(newInfo.getName()).toString();
	}
	
	
	@Override
	public String dropSequenceSQL(SequenceInfo seqInfo) {
		if (seqInfo == null) {
			return "";
		}
		// The sequence is dropped by its schema-qualified name.
		return new StringBuilder().append("DROP SEQUENCE ").append(Tools.addSchema(seqInfo.getTableSchema(), seqInfo.getName(), getQuote())).toString();
	}

	/*
	 * It may have multi constraint keys and just return one.
	 * So, override this function to return all of them.
	 */
	@Override
	public Vector<ConstraintKeyInfo> formatConstraintKeyInfo(ConstraintKeyInfo info, Session session) {
		Vector<ConstraintKeyInfo> retVec = new Vector<ConstraintKeyInfo>();
		
		// Splitting happens only when a column list is present and no single column name is set
		// yet. A list of A,B produces two clones, one with column A and one with column B, while
		// other fields are kept from the original.
		if (info.getColumnList() != null && info.getColumnList().trim().length() > 0 && info.getColumnName() == null) {
			String[] columns = info.getColumnList().split(",");
			ConstraintKeyInfo newInfo = null;
			
			// split drops trailing empty strings, so a list made only of commas gives a
			// zero-length array, and the original info is returned unchanged.
			if (columns != null && columns.length > 0) {
				
				for (int i = 0; i < columns.length; i++ ) {
					// Entries are used exactly as split leaves them, with no trimming, so any
					// spaces around a name stay in the column name.
					if (columns[i] == null) continue;
					
					newInfo = info.clone();
					newInfo.setColumnName(columns[i]);					
					retVec.add(newInfo);            			
        		}
				
				return retVec;
				
			}
			
			retVec.add(info);
			
        }else {
        	retVec.add(info); 	
        }

		return retVec;
	}
	
	// Pages the query with LIMIT / OFFSET; start and end are 1-based row numbers
	@Override
	public String getSelectRangeSQL (String[] colNames, String sql, int start, int end) {
		// A zero selectPageLevel means the checkSelectPage probe failed or has not set it, and
		// then null signals that no paged SQL is available.
		if (sql == null || selectPageLevel == 0) {
			return null;
		}
		
		if (start < 1) start = 1;
		// An inverted range returns the query unpaged. For example, start 11 and end 20 give LIMIT
		// 10 OFFSET 10, and a start of 0 is raised to 1 first.
		if (start > end)  return sql;
			
		return new StringBuffer().append(sql).append(" LIMIT ").append( end - start + 1).append(" OFFSET ").append( start - 1).toString();
	}
	
	
	@Override
	public void checkSelectPage(Connection con) {
		// A LIMIT/OFFSET query against information_schema.users is used as a probe; if the
		// connection accepts it, paging is enabled.
		String sql = "select * from information_schema.users limit 1 offset 1"; //$NON-NLS-1$
		
		if (Loader.isSuccess(con, sql) ) {
			selectPageLevel = 1;
		} else {
			selectPageLevel = 0;
		}
	}
	
	/*
	 * Normalizes the sort order to either DESC or ASC.
	 */
	@Override
	public Vector<IndexColumnInfo> formatIndexColumnInfo (IndexColumnInfo info, Session session) {
		Vector<IndexColumnInfo> retVec = new Vector<IndexColumnInfo>();
		
		// The same object that is added to the vector is then changed in place, so the caller's
		// info also ends up normalized.
		retVec.add(info);
		
		// Only the single letter D, in either case and ignoring surrounding spaces, becomes DESC.
		// Null and every other value, including the full word DESC, become ASC.
		if (info.getAscOrDesc() != null && "D".equalsIgnoreCase(info.getAscOrDesc().trim()) ) { 
			info.setAscOrDesc("DESC");
		}else{
			info.setAscOrDesc("ASC");
		}
		
		return retVec;
	}
	
	@Override
	public String getTips(int nodeType) {
		// A hint is produced only for trigger nodes; every other node type gets an empty string.
		if (nodeType != STreeNode.NODE_TRIGGER) return "";
		
		StringBuffer buffer = new StringBuffer();
		String       LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		
		// The hint is written as SQL comment lines, so it can be pasted into the editor without
		// being run.
		buffer.append(LINE_BREAK).append("  -- CALL triggeredClassName").append(LINE_BREAK).append("  -- For example :").append(LINE_BREAK).append("  --    CALL \"org.h2.samples.TriggerSample$MyTrigger\" ");
		
		return buffer.toString();
	}
	
	@Override
	public boolean isTableCreateIndexEnabled() {
		return true;
	}
	
	@Override
	public boolean isTableCreateTriggerEnabled() {
		return true;
	}
	
	@Override
	public void addTabs (DtTabbedPane resultTabPane) {
		// The pane is cleared and rebuilt on every call, with the data tabs first and the DDL tab
		// last.
		if (resultTabPane.getNode() == null ) return;

		resultTabPane.removeAll();
		addTabData(resultTabPane);
		
		// Only tables and views get the info, row-count and grants tabs, each one inserted at
		// position 1.
		if (resultTabPane.getNode().getNodeType() == STreeNode.NODE_TABLE || resultTabPane.getNode().getNodeType() == STreeNode.NODE_VIEW) {
			resultTabPane.addTab(1, MSG.TITLE_INFO, null);
			resultTabPane.addTab(1, MSG.TITLE_ROW_COUNT, null);
			resultTabPane.addTab(1, MSG.TITLE_GRANTS, null);		
		}
		
		addTabDDL(resultTabPane);
	}
	
	
	@Override
	public void loadTab(DtTabbedPane resultTabPane, String tabTitle) {
		if (resultTabPane == null || resultTabPane.getNode() == null) return ;

		if (MSG.TITLE_GRANTS.equals(tabTitle)) {
			// The node info is checked here because the grants query needs both its schema and its
			// table name.
			if (resultTabPane.getNode() == null || resultTabPane.getNode().getInfo() == null) return;
			
			// Single quotes are doubled, so O'Brien becomes O''Brien. String.valueOf turns a null
			// schema or name into the text null instead of throwing.
			String sql = new StringBuilder().append("select * from INFORMATION_SCHEMA.TABLE_PRIVILEGES where TABLE_SCHEMA = '").append(String.valueOf(resultTabPane.getNode().getInfo().getTableSchema()).replace("'", "''"))
				.append("' and TABLE_NAME = '").append(String.valueOf(resultTabPane.getNode().getInfo().getName()).replace("'", "''")).append("'").toString();
			showData(resultTabPane.getPanel(), getSession(resultTabPane), sql);
			
		}else {
			// Every tab other than grants goes to the base class loader.
			super.loadTab(resultTabPane, tabTitle);
		}
	}
	
	
	@Override
	public String[] getExplainSQL(String statement) {
		if (statement == null) return null;
		
		// The statement is returned as a one-element array, prefixed with EXPLAIN PLAN FOR; a null
		// statement returns null.
		String[] rc = {new StringBuilder("EXPLAIN PLAN FOR ") 
			.append(statement).toString()  };
		
		return rc;
	}
	
}
