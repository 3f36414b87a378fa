/*
 * Builds SQL statement text for one database dialect by overriding the DBSubData builders. Each
 * builder takes a metadata object (schema, table, column, index, constraint, procedure or
 * sequence) and returns a statement string, or an empty string where this class produces no
 * statement or the input is unusable. Object names are qualified through Tools.addSchema, mostly
 * with the inherited getQuote() value, and most multi-line statements use the editor line-break
 * preference from Preferences. formatColumnInfo reads the inherited with-len and with-scale
 * type-name sets to normalize column metadata before passing it to the superclass.
 */
package com.lorletec.dtsql.db.sub;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.db.DBSubData;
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

/**
 * This class is responsible for providing any DB-specific overrides to the
 * tasks defined by DBSubData. In this case, the JDataStoreSubData class
 * provides any necessary modifications in conjunction with the generic
 * behavior inherited from DBSubData.
 */
public class JDataStoreSubData extends DBSubData {
	
	/*
	 * @see DBSubData#createSchemaSQL(com.lorletec.dtsql.sql.objs.SchemaInfo)
	 */
	public String createSchemaSQL(SchemaInfo schemaInfo) {
		// Schemas are not handled here, so the create, rename and drop schema builders return an
		// empty string, the same value the other builders return for null input.
		return ""; // N/A
	}
	
	/*
	 * @see DBSubData#renameSchemaSQL(com.lorletec.dtsql.sql.objs.SchemaInfo, com.lorletec.dtsql.sql.objs.SchemaInfo)
	 */
	public String renameSchemaSQL(SchemaInfo oldSchemaInfo, SchemaInfo newSchemaInfo) {
		return ""; // N/A
	}
	
	/*
	 * @see DBSubData#dropSchemaSQL(com.lorletec.dtsql.sql.objs.SchemaInfo)
	 */
	public String dropSchemaSQL(SchemaInfo schemaInfo) {
		return ""; // N/A
	}


	/*
	 * @see com.lorletec.dtsql.db.DBSubData#addColumnSQL(com.lorletec.dtsql.sql.objs.ColumnInfo, java.util.Vector)
	 */
	public String addColumnSQL(ColumnInfo colInfo, Vector<String> typeQuotaVec) {
	    // The target table is qualified from the column's table schema and getName(), not from
	    // getColumnName(), which is used only for the added column itself.
	    StringBuffer buf = new StringBuffer();
		// Unlike most builders in this class, this one uses a fixed CRLF break rather than the
		// editor's line-break preference.
		buf.append("ALTER TABLE\r\n")
		   .append("    ").append( Tools.addSchema( colInfo.getTableSchema(), colInfo.getName(), getQuote() ) ).append("\r\n")
		   .append("ADD\r\n")
		   .append("    ").append( colInfo.getColumnName() ).append(" ").append( colInfo.getTypeName() ) ;
		
		// A length is written only when positive; the scale is appended inside the same
		// parentheses only when it is positive too, so len 10 with scale 2 gives "(10,2)" and len
		// 10 with scale 0 gives "(10)".
		if( colInfo.getNumericLen() > 0 ) {
			buf.append("(").append( colInfo.getNumericLen() );
			if( colInfo.getNumericScale() > 0 ) {
				buf.append(",").append( colInfo.getNumericScale() );
			}
			buf.append(")");
		}

		// A blank or whitespace-only default is treated as no default; a non-blank one is trimmed
		// before it is written.
		if( colInfo.getDefaultValue() != null && colInfo.getDefaultValue().trim().length() > 0 ) {
			buf.append( " DEFAULT " );
			// The default is wrapped in single quotes only when the caller's typeQuotaVec contains
			// the column's exact type name, so a varchar default of abc becomes DEFAULT 'abc'
			// while an integer default of 5 stays DEFAULT 5.
			if( typeQuotaVec.contains( colInfo.getTypeName() ) ) buf.append("'");
			buf.append( colInfo.getDefaultValue().trim() );
			if( typeQuotaVec.contains( colInfo.getTypeName() ) ) buf.append("'");
		}
		
		if( colInfo.getNullable() == false ) {
			buf.append(" NOT NULL");
		}
		
		return buf.toString();
	} // addColumnSQL


	/*
	 * @see DBSubData#alterColumnSQL(com.lorletec.dtsql.sql.objs.ColumnInfo, com.lorletec.dtsql.sql.objs.ColumnInfo)
	 */
	public String alterColumnSQL(ColumnInfo oldColInfo, ColumnInfo newColInfo) {
		// Column alteration is not handled here and yields an empty string.
		return ""; // N/A
	}
	

	/*
	 * @see DBSubData#renameColumnSQL(com.lorletec.dtsql.sql.objs.ColumnInfo, com.lorletec.dtsql.sql.objs.ColumnInfo)
	 */
	public String renameColumnSQL(ColumnInfo oldColInfo, ColumnInfo newColInfo) {
		
		// Only the old table name and both column names are required; the new ColumnInfo
		// contributes nothing but its column name.
		if ( oldColInfo == null
			|| newColInfo == null
			|| oldColInfo.getName() == null
			|| oldColInfo.getColumnName() == null
			|| newColInfo.getColumnName() == null ) return "";
		
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

		StringBuffer buf = new StringBuffer();
		// Produces ALTER TABLE with the qualified table, a line break, then ALTER COLUMN old
		// RENAME TO new.
		buf.append("ALTER TABLE ")
		   .append(" ").append( Tools.addSchema( oldColInfo.getTableSchema(), oldColInfo.getName(), getQuote() ) )
		   .append( LINE_BREAK )
		   .append(" ALTER COLUMN ")
		   .append( oldColInfo.getColumnName() )
		   .append(" RENAME TO ")
		   .append( newColInfo.getColumnName() );
		
		return buf.toString();
	} // renameColumnSQL


	/* 
	 * @see DBSubData#dropColumnSQL(com.lorletec.dtsql.sql.objs.ColumnInfo)
	 */
	public String dropColumnSQL(ColumnInfo colInfo) {
		// Only null input is rejected; the table and column names are used as given.
		if( colInfo == null ) return "";
		
		StringBuffer buf = new StringBuffer();
		buf.append("ALTER TABLE ")
		   .append( Tools.addSchema( colInfo.getTableSchema(), colInfo.getName(), getQuote() ) )
		   .append(" DROP COLUMN ")
		   .append( colInfo.getColumnName() );
		
		return buf.toString();
	} // dropColumnSQL


	/*
	 * @see DBSubData#createTableSQL(com.lorletec.dtsql.sql.objs.TableInfo)
	 */
	public String createTableSQL(TableInfo tbInfo) {
		// A null table, column list or inherited with-quota set yields an empty string rather than
		// a partial statement.
		if ( tbInfo == null 
			|| tbInfo.getColumnsInfo() == null 
			|| getDataTypesWithQuota() == null ) return "";
		
		// Get primary key, foreign keys and unique constraints if any.
		ConstraintInfo primaryKey = null;
		Vector<ConstraintInfo> foreignVec = new Vector<ConstraintInfo>();
		Vector<ConstraintInfo> uniqueVec = new Vector<ConstraintInfo>();
		// Constraint types are matched case-insensitively and null entries are skipped; if several
		// primary keys are present, the last one in the list is the one written.
		for( int i = 0 ; i < tbInfo.getConstraintsInfo().size() ; i++ ) {
			if( tbInfo.getConstraintsInfo().get(i) == null ) continue;
			if( "Primary Key".equalsIgnoreCase( tbInfo.getConstraintsInfo().get(i).getConstraintType() ) ) {
				primaryKey = tbInfo.getConstraintsInfo().get(i);
			}
			if( "Foreign Key".equalsIgnoreCase( tbInfo.getConstraintsInfo().get(i).getConstraintType() ) ) {
				foreignVec.add( tbInfo.getConstraintsInfo().get(i) );
			}
			if( "Unique".equalsIgnoreCase( tbInfo.getConstraintsInfo().get(i).getConstraintType() ) ) {
				uniqueVec.add( tbInfo.getConstraintsInfo().get(i) );
			}
		}

		StringBuffer buf = new StringBuffer();
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		
		// The output is one column per line, then the primary key, the foreign keys and the unique
		// constraints, each on its own line, and a closing parenthesis.
		buf.append("CREATE TABLE ").append( Tools.addSchema( tbInfo.getTableSchema(), tbInfo.getName(), getQuote() ) )
		   .append(" ( ").append(LINE_BREAK);
		ColumnInfo colInfo = null;
		for( int i = 0 ; i < tbInfo.getColumnsInfo().size() ; i++ ) {
			colInfo = tbInfo.getColumnsInfo().elementAt(i);
			
			// Column entries are not checked for null here, unlike the constraint entries above.
			buf.append("  ").append( colInfo.getColumnName() ).append(" ").append( colInfo.getTypeName() );

			// Max length takes precedence over numeric length and scale; a scale is written only
			// when it is positive, so DECIMAL(10,0) comes out with the length alone.
			if( colInfo.getMaxLength() > 0 ) {
				buf.append(" ( ").append( colInfo.getMaxLength() ).append(" ) ");
			} else if( colInfo.getNumericLen() > 0 ) {
				buf.append(" ( ").append( colInfo.getNumericLen() );
				if( colInfo.getNumericScale() > 0 ) buf.append(", ").append( colInfo.getNumericScale() );
				buf.append(" ) ");
			}
						
			// The default text comes from the inherited getDefaultValue, which is given the type
			// name; a null or blank result means no DEFAULT clause.
			String defaultValue = getDefaultValue( colInfo.getDefaultValue(), colInfo.getTypeName() );
			if( defaultValue != null && defaultValue.trim().length()>0 ) {
				buf.append( " DEFAULT " ).append( defaultValue );
			}
			
			if( colInfo.getNullable() == false ) {
				buf.append(" NOT NULL");
			}
			
			// The last column ends without a comma when no constraint lines follow; otherwise it
			// gets a comma and a blank line. For example, id INTEGER NOT NULL and name VARCHAR
			// with max length 40 and primary key id give "  id INTEGER NOT NULL, ", then "  name
			// VARCHAR ( 40 ) , ", a blank line, "  PRIMARY KEY ( id ) " and ")".
			if( i == tbInfo.getColumnsInfo().size() - 1 ) {
				if( primaryKey == null && uniqueVec.size() == 0 && foreignVec.size() == 0  ) {
					buf.append( LINE_BREAK );
				} else {
					buf.append(", ").append( LINE_BREAK ).append( LINE_BREAK );
				}
			} else {
				buf.append(", ").append( LINE_BREAK );
			}
		}
		
		if( primaryKey != null ) {
			buf.append("  PRIMARY KEY ( ");
			for( int i = 0 ; i < primaryKey.getConstraintKeyVec().size() ; i++ ) {
				if( i > 0 ) buf.append(", ");
				buf.append( primaryKey.getConstraintKeyVec().elementAt(i).getColumnName() );
			}
			// The primary key line takes a trailing comma only when foreign or unique lines follow
			// it.
			if( uniqueVec.size() == 0 && foreignVec.size() == 0  ) {
				buf.append(" ) ").append( LINE_BREAK );
			} else {
				buf.append(" ), ").append( LINE_BREAK );
			}
		} 
		
		// foreign key(s)
		if( foreignVec.size() > 0 ) {
			ConstraintInfo constraintInfo = null;
			ConstraintKeyInfo keyInfo = null;
			for(int i = 0 ; i < foreignVec.size() ; i++ ) {
				constraintInfo = foreignVec.elementAt(i);
				if(constraintInfo == null || constraintInfo.getConstraintKeyVec() == null || constraintInfo.getConstraintKeyVec().size() == 0 ) continue;
				// The referenced schema and table are read from the first key entry, so every
				// column pair in one foreign key is assumed to point at the same table.
				keyInfo = constraintInfo.getConstraintKeyVec().elementAt(0);
				StringBuffer forBuf = new StringBuffer().append("  FOREIGN KEY ( "); 
				StringBuffer refBuf = new StringBuffer().append(" REFERENCES ")
				   .append( Tools.addSchema( keyInfo.getReferenceSchema(), keyInfo.getReferenceTable(), getQuote() ) )
				   .append(" ( ");
				
				// firstOne, not k, decides the separators, so skipped null entries do not leave a
				// leading comma in either column list.
				boolean firstOne = true;
				for(int k = 0; k < constraintInfo.getConstraintKeyVec().size() ; k++ ) {
					keyInfo = constraintInfo.getConstraintKeyVec().elementAt(k);
					if( keyInfo == null ) continue;
					if( ! firstOne ) {
						forBuf.append(", ");
						refBuf.append(", ");
					}
					firstOne = false;
					forBuf.append( keyInfo.getColumnName() );
					refBuf.append( keyInfo.getReferenceColName() );
				}
				// The last foreign key ends without a comma only when no unique constraints
				// follow.
				if( i == foreignVec.size()-1 && uniqueVec.size() == 0 ) {
					buf.append( forBuf )
					   .append(" ) ")
					   .append( refBuf )
					   .append(" ) ")
					   .append( LINE_BREAK );
				} else {
					buf.append( forBuf )
					   .append(" ) ")
					   .append( refBuf )
					   .append(" ), ")
					   .append( LINE_BREAK );
				}
			} // for
		} // if - foreign-key
		
		// unique
		if( uniqueVec.size() > 0 ) {
			for( int i = 0; i < uniqueVec.size() ; i++ ) {
				// Unique constraints with a null or empty key list are skipped.
				if( uniqueVec.elementAt(i).getConstraintKeyVec() == null || uniqueVec.elementAt(i).getConstraintKeyVec().size() == 0 ) continue;
				buf.append("  UNIQUE ( ");
				for( int k = 0 ; k < uniqueVec.elementAt(i).getConstraintKeyVec().size() ; k++ ) {
					if( k > 0 ) buf.append(",");
					buf.append( uniqueVec.elementAt(i).getConstraintKeyVec().elementAt(k).getColumnName() );
				}
				// Only the last unique constraint in the list ends without a comma.
				if( i == uniqueVec.size()-1 ) {
					buf.append(" ) ").append( LINE_BREAK );
				} else {
					buf.append(" ), ").append( LINE_BREAK );
				}
			}
		}
		
		buf.append(")");
		
		return buf.toString();
	} // createTableSQL


	/*
	 * @see DBSubData#renameTableSQL(com.lorletec.dtsql.sql.objs.TableInfo, com.lorletec.dtsql.sql.objs.TableInfo)
	 */
	public String renameTableSQL(TableInfo oldTabInfo, TableInfo newTabInfo) {
		if ( oldTabInfo == null 
			|| newTabInfo == null ) return "";
		
		StringBuffer buf = new StringBuffer();
		buf.append("ALTER TABLE ")
		   .append( Tools.addSchema( oldTabInfo.getTableSchema(), oldTabInfo.getName(), getQuote() ) )
		   .append( " RENAME TO " )
		   .append( newTabInfo.getName() );
		
		return buf.toString();
	} // renameTableSQL


	/*
	 * @see DBSubData#truncateTableSQL(com.lorletec.dtsql.sql.objs.TableInfo)
	 */
	public String truncateTableSQL(TableInfo tbInfo) {
		// Only null input is rejected; the schema and name are passed to Tools.addSchema as they
		// are.
		if( tbInfo == null ) return "";
		// The table is emptied with a plain DELETE FROM statement.
		return
		    new StringBuilder( "DELETE FROM " )
		     .append(
		    	     Tools.addSchema( tbInfo.getTableSchema(), tbInfo.getName(), getQuote() ) ).toString();
	}


	/*
	 * @see DBSubData#dropTableSQL(com.lorletec.dtsql.sql.objs.TableInfo)
	 */
	public String dropTableSQL(TableInfo tbInfo) {
		if( tbInfo == null ) return "";
		return
			new StringBuilder( "DROP TABLE " )
			 .append(
					 Tools.addSchema( tbInfo.getTableSchema(), tbInfo.getName(), getQuote() ) ).toString();
	}


	/*
	 * @see DBSubData#createViewSQL(com.lorletec.dtsql.sql.objs.TableInfo)
	 */
	public String createViewSQL(TableInfo tbInfo) {
		if( tbInfo == null ) return "";
		StringBuffer buf = new StringBuffer();
		// The stored view definition is appended as is after AS; a null table is the only input
		// rejected.
		buf.append("CREATE VIEW ").append( Tools.addSchema( tbInfo.getTableSchema(), tbInfo.getName(), getQuote() ) ).append(" AS ").append( tbInfo.getViewDefinition() );
		return buf.toString();
	}


	/*
	 * @see DBSubData#renameViewSQL(com.lorletec.dtsql.sql.objs.TableInfo, com.lorletec.dtsql.sql.objs.TableInfo)
	 */
	public String renameViewSQL(TableInfo oldTabInfo, TableInfo newTabInfo) {
		// View renaming is not handled here and yields an empty string.
		return ""; // N/A
	}


	/*
	 * @see DBSubData#dropViewSQL(com.lorletec.dtsql.sql.objs.TableInfo)
	 */
	public String dropViewSQL(TableInfo tbInfo) {
		if( tbInfo == null ) return "";
		return
			new StringBuilder( "DROP VIEW " )
			 .append(
					 Tools.addSchema( tbInfo.getTableSchema(), tbInfo.getName(), getQuote() ) ).toString();
	}


	/*
	 * @see DBSubData#createIndexSQL(com.lorletec.dtsql.sql.objs.IndexInfo)
	 */
	public String createIndexSQL(IndexInfo idxInfo) {
		// Unlike the other builders, this one returns null, not an empty string, for a null index
		// or one with no columns.
		if( idxInfo == null || idxInfo.getIdxColumnVec().size() == 0 ) return null;
		
		StringBuffer buf = new StringBuffer();
		buf.append("CREATE ");
		// Uniqueness is taken from the first index column alone: UNIQUE is written when that entry
		// is present and not flagged non-unique.
		if( idxInfo.getIdxColumnVec().get(0) != null && ! idxInfo.getIdxColumnVec().get(0).isNonUnique() ) {
			buf.append("UNIQUE ");
		}
		
		buf.append("INDEX ")
		   .append( idxInfo.getIndexName() )
		   .append( Preferences.getEditorOptions().getLineBreakAsString() )
		   .append("ON ")
		   .append( Tools.addSchema( idxInfo.getTableSchema(), idxInfo.getName(), getQuote() ) )
		   .append(" ( ");
		
		boolean firstOne = true;
		// Null column entries are skipped with the firstOne flag keeping commas correct; only a
		// DESC direction, in any case, is written out, so any other value leaves the column
		// without a direction keyword.
		for( int i = 0 ; i < idxInfo.getIdxColumnVec().size() ; i++ ) {
			if( idxInfo.getIdxColumnVec().get(i) == null ) continue;
			if( ! firstOne ) {
				buf.append(", ");
			}
			firstOne = false;
			buf.append( idxInfo.getIdxColumnVec().get(i).getColumnName() );
			if( "DESC".equalsIgnoreCase( idxInfo.getIdxColumnVec().get(i).getAscOrDesc() ) ) {
				buf.append(" ").append( "DESC" );
			}
		}
		
		buf.append(" ) ");
		
		return buf.toString();
	}


	/*
	 * @see DBSubData#renameIndexSQL(com.lorletec.dtsql.sql.objs.IndexInfo, com.lorletec.dtsql.sql.objs.IndexInfo)
	 */
	public String renameIndexSQL(IndexInfo oldIdxInfo, IndexInfo newIdxInfo) {
		return ""; // N/A
	}


	/*
	 * @see DBSubData#dropIndexSQL(com.lorletec.dtsql.sql.objs.IndexInfo)
	 */
	public String dropIndexSQL(IndexInfo idxInfo) {
		// The statement names both the index and its table, as DROP INDEX name ON table, so the
		// index name is required.
		if( idxInfo == null || idxInfo.getIndexName() == null ) return "";
		return
			new StringBuilder( "DROP INDEX " )
			 .append( idxInfo.getIndexName() ).append(" ON ")
			 .append(
					 Tools.addSchema( idxInfo.getTableSchema(), idxInfo.getName(), getQuote() ) ).toString();
	}


	/*
	 * @see DBSubData#createTriggerSQL(com.lorletec.dtsql.sql.objs.TriggerInfo)
	 */
	public String createTriggerSQL(TriggerInfo trigInfo) {
		// Triggers are not handled here, so the create, rename and drop trigger builders yield an
		// empty string.
		return ""; // N/A
	}


	/*
	 * @see DBSubData#renameTriggerSQL(com.lorletec.dtsql.sql.objs.TriggerInfo, com.lorletec.dtsql.sql.objs.TriggerInfo)
	 */
	public String renameTriggerSQL(TriggerInfo oldTrigInfo, TriggerInfo newTrigInfo) {
		return ""; // N/A
	}


	/*
	 * @see DBSubData#dropTriggerSQL(com.lorletec.dtsql.sql.objs.TriggerInfo)
	 */
	public String dropTriggerSQL(TriggerInfo trigInfo) {
		return ""; // N/A
	}


	/*
	 * @see DBSubData#createConstraintSQL(com.lorletec.dtsql.sql.objs.ConstraintInfo)
	 */
	public String createConstraintSQL(ConstraintInfo consInfo) {
		if( consInfo == null ) return "";

		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		
		StringBuffer buf = new StringBuffer();
		// Constraint types are compared case-sensitively here, whereas createTableSQL ignores
		// case, so "primary key" is written by createTableSQL but yields an empty string here.
		if( "Check".equals( consInfo.getConstraintType() ) ) {
			/*
			ALTER TABLE SchemaName.MyTableName
			ADD CONSTRAINT MyCheckConstraint CHECK (column1 = someValue)
			*/
			buf.append("ALTER TABLE").append( LINE_BREAK )
			   .append("    ").append( Tools.addSchema( consInfo.getTableSchema(), consInfo.getName() ) ).append( LINE_BREAK )
			   .append("ADD CONSTRAINT").append( LINE_BREAK )
			   .append("    ").append( consInfo.getConstraintName() ).append( LINE_BREAK )
			   .append("CHECK ").append(" ( ").append( consInfo.getDefinition() ).append(" ) ");
			return buf.toString();
		} else if( "Primary Key".equals( consInfo.getConstraintType() ) ) {
			// The primary key is added without a constraint name, while the Check and Unique
			// branches name theirs.
			buf.append("ALTER TABLE ")
			   .append( Tools.addSchema( consInfo.getTableSchema(), consInfo.getName(), getQuote() ) ).append( LINE_BREAK )
			   .append("ADD PRIMARY KEY ( ");
			
			for( int i = 0 ; i < consInfo.getConstraintKeyVec().size() ; i++ ) {
				if( i > 0 ) buf.append(", ");
				buf.append( consInfo.getConstraintKeyVec().get(i).getColumnName() );
			}
			
			buf.append(" ) ");
			return buf.toString();
		} else if( "Foreign Key".equals( consInfo.getConstraintType() ) ) {
			// A foreign key needs a non-null first key entry, because it supplies the referenced
			// schema and table for the whole constraint.
			if( consInfo.getConstraintKeyVec().size() == 0 || consInfo.getConstraintKeyVec().get(0) == null ) return "";
			ConstraintKeyInfo keyInfo = consInfo.getConstraintKeyVec().get(0);
			buf.append("ALTER TABLE").append( LINE_BREAK )
			   .append("    ").append( Tools.addSchema( consInfo.getTableSchema(), consInfo.getName(), getQuote() ) ).append( LINE_BREAK )
			   .append("ADD").append( LINE_BREAK )
			   .append("    FOREIGN KEY ( ");
			StringBuffer refBuf = new StringBuffer()
			   .append("    REFERENCES ")
			   .append( Tools.addSchema( keyInfo.getReferenceSchema(), keyInfo.getReferenceTable(), getQuote() ) )
			   .append("(");
			// Each column on the ALTER side is paired with its reference column in the REFERENCES
			// list, in the same order.
			for( int i = 0 ; i < consInfo.getConstraintKeyVec().size() ; i++ ) {
				if( consInfo.getConstraintKeyVec().get(i) == null ) continue;
				if( i > 0 ) {
					buf.append(", ");
					refBuf.append(", ");
				}
				buf.append( consInfo.getConstraintKeyVec().get(i).getColumnName() );
				refBuf.append( consInfo.getConstraintKeyVec().get(i).getReferenceColName() );
			}
			/*
			ALTER TABLE SchemaName.MyTableName
			ADD FOREIGN KEY (column1,column2, ... column_n)
				REFERENCES SchemaName.MyTableName2
				(column_1, column_2, ... column_n)
			*/
			buf.append(" ) ").append( LINE_BREAK )
			   .append( refBuf ).append(" ) ");
			   
			return buf.toString();
		} else if( "Unique".equals( consInfo.getConstraintType() ) ) {
			// The Unique branch rejects an empty key list or a null first entry; the loop then
			// reads every entry's column name.
			if( consInfo.getConstraintKeyVec().size() == 0 || consInfo.getConstraintKeyVec().get(0) == null ) return "";
			buf.append("ALTER TABLE").append( LINE_BREAK )
			   .append("    ").append( Tools.addSchema( consInfo.getTableSchema(), consInfo.getName() ) ).append( LINE_BREAK )
			   .append("ADD CONSTRAINT ").append( consInfo.getConstraintName() ).append( LINE_BREAK )
			   .append("    UNIQUE ( ");
			
			for( int i = 0 ; i < consInfo.getConstraintKeyVec().size() ; i++ ) {
				if( i > 0 ) buf.append(", ");
				buf.append( consInfo.getConstraintKeyVec().get(i).getColumnName() );
			}
			
			buf.append(" ) ");
			return buf.toString();
		} else {
			// Any other constraint type yields an empty string.
			return "";
		}
	} // createConstraintSQL


	/*
	 * @see DBSubData#renameConstraintSQL(com.lorletec.dtsql.sql.objs.ConstraintInfo, com.lorletec.dtsql.sql.objs.ConstraintInfo)
	 */
	public String renameConstraintSQL(ConstraintInfo oldConsInfo, ConstraintInfo newConsInfo) {
		// Constraint renaming and dropping are not handled here and yield an empty string.
		return ""; // N/A
	}


	/*
	 * @see DBSubData#dropConstraintSQL(com.lorletec.dtsql.sql.objs.ConstraintInfo)
	 */
	public String dropConstraintSQL(ConstraintInfo consInfo) {
		return ""; // N/A
	} // dropConstraintSQL


	/*
	 * @see DBSubData#createProcedureSQL(com.lorletec.dtsql.sql.objs.ProcedureInfo)
	 */
	public String createProcedureSQL(ProcedureInfo procInfo) {
		// A procedure needs a name; the result is a CREATE JAVA_METHOD template whose body the
		// user still has to fill in.
		if( procInfo == null || procInfo.getName() == null ) return "";
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

		StringBuffer buf = new StringBuffer()
		.append("CREATE JAVA_METHOD ").append( LINE_BREAK )
		.append("    ")
		.append( Tools.addSchema( procInfo.getTableSchema(), procInfo.getName(), getQuote() ) ).append( LINE_BREAK )
		// The AS section is left for the user to fill in with a static java class method.
		.append(" AS ").append( LINE_BREAK )
		.append("  -- Static Java Class Method ").append( LINE_BREAK )
		.append("  -- For example : ").append( LINE_BREAK )
		.append("  --   'java.lang.Math.abs'");
		
		return buf.toString();
	
	} // createProcedureSQL


	/*
	 * @see DBSubData#renameProcedureSQL(com.lorletec.dtsql.sql.objs.ProcedureInfo, com.lorletec.dtsql.sql.objs.ProcedureInfo)
	 */
	public String renameProcedureSQL(ProcedureInfo oldProcInfo, ProcedureInfo newProcInfo) {
		return ""; // N/A
	} // renameProcedureSQL


	/*
	 * @see DBSubData#dropProcedureSQL(com.lorletec.dtsql.sql.objs.ProcedureInfo)
	 */
	public String dropProcedureSQL(ProcedureInfo procInfo) {
		// The drop is DROP JAVA_METHOD with the qualified procedure name, matching the CREATE
		// JAVA_METHOD form above.
		if( procInfo == null || procInfo.getName() == null ) return "";
	
		StringBuffer buf = new StringBuffer()
		   .append("DROP JAVA_METHOD ")
		   .append( Tools.addSchema( procInfo.getTableSchema(), procInfo.getName(), getQuote() ) );
		
		return buf.toString();
	
	} // dropProcedureSQL


	/*
	 * @see DBSubData#createSequenceSQL(com.lorletec.dtsql.sql.objs.SequenceInfo)
	 */
	public String createSequenceSQL(SequenceInfo seqInfo) {
		// Sequences are not handled here, so the create, rename and drop sequence builders yield
		// an empty string.
		return ""; // N/A
	}


	/*
	 * @see DBSubData#renameSequenceSQL(com.lorletec.dtsql.sql.objs.SequenceInfo, com.lorletec.dtsql.sql.objs.SequenceInfo)
	 */
	public String renameSequenceSQL(SequenceInfo oldSeqInfo, SequenceInfo newSeqInfo) {
		return ""; // N/A
	}


	/*
	 * @see DBSubData#dropSequenceSQL(com.lorletec.dtsql.sql.objs.SequenceInfo)
	 */
	public String dropSequenceSQL(SequenceInfo seqInfo) {
		return ""; // N/A
	}


	/* 
	 * Formats ColumnInfo variables according to specific requirements
	 * for this DB.
	 */
	public Vector<ColumnInfo> formatColumnInfo( Connection connection, ColumnInfo colInfo ) {
		// A null column returns null, while a null type name skips the normalization below and
		// goes straight to the superclass.
		if( colInfo == null ) return null;
		if( colInfo.getTypeName() == null ) return super.formatColumnInfo( connection, colInfo );
		
		// The type name is converted by Tools.typeToString and then lowercased, so the lookups
		// below run against lowercase names.
		colInfo.setTypeName( Tools.typeToString( colInfo.getTypeName() ) );
		if( colInfo.getTypeName() != null ) 
			colInfo.setTypeName( colInfo.getTypeName().toLowerCase() );
		
		// Types outside the with-len set lose their length, max length and scale. Types in that
		// set but not in the with-scale set keep only the max length, so a varchar keeps 40 while
		// a numeric type in both sets keeps all three values.
		if( ! getDataTypesWithLen().contains( colInfo.getTypeName().trim().toLowerCase() )) {
			colInfo.setNumericLen(0);
			colInfo.setMaxLength(0);
			colInfo.setNumericScale(0);
		} else {
		    if( ! getDataTypesWithScale().contains( colInfo.getTypeName().trim().toLowerCase() )) {
		        colInfo.setNumericLen(0);
		        colInfo.setNumericScale(0);
		    }
		}
		// The normalized column is passed to the inherited formatColumnInfo, whose result is
		// returned.
		return super.formatColumnInfo( connection, colInfo );
		
	} // formatColumnInfo
	
} // class JDataStoreSubData
