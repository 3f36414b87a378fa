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
 * SQL generator for ODBC connections. Operations it cannot express return an empty string rather
 * than throwing, so callers must treat "" as "nothing to run".
 */
public class ODBCSubData extends DBSubData {

	/**
	 * create schema 
	 * @param si SchemaInfo object
	 * @return String SQL statement to create Schema/database/catalog
	 */	 
	public String createSchemaSQL(SchemaInfo si) {
		// Empty string means schema creation is not generated for this connection type.
		return "";
	}	
	
	
	/**
	 * rename schema
	 * @param oldName old SchemaInfo object
	 * @param newName new SchemaInfo object
	 * @return String SQL statement to rename Schema
	 */	 
	public String renameSchemaSQL(SchemaInfo oldName, SchemaInfo newName) {
		return "";
	}		



	/**
	 * drop schema 
	 * @param si SchemaInfo object
	 * @return String SQL statement to drop Schema/database/catalog
	 */	 
	public String dropSchemaSQL(SchemaInfo si) {
		return "";
	}	

	
	/**
	 * add column to a table <br>
	 * @param ci: column info of the new adding Column<br>
	 * @param typeQuotaVec: Vector holds type with quote in data, like char
	 * @return String sql statement for adding column <br>
	 * example from MySQL
	 * <code>ALTER TABLE tbl_name ADD ( column_name column_definition );</code><br>
	 * for some tools which is strictly following <i>ANSI</i> standard, like JDataStudio,
	 * <code>ALTER TABLE tbl_name ADD column_name column_definition;</code><br>
	 */
	 public String addColumnSQL(ColumnInfo ci, Vector<String> typeQuotaVec) {
		// The line break comes from the editor preferences, so generated text follows the user's
		// chosen line ending.
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		StringBuffer sql = new StringBuffer();	
		sql.append("ALTER TABLE")
		   .append(LINE_BREAK)
		   .append("    ")
		   .append(Tools.addSchema(ci.getTableSchema(), ci.getName(), this.getQuote()))
		   .append(LINE_BREAK)
		   .append("ADD")
		   .append(LINE_BREAK)
		   .append("    ")
		   .append(ci.getColumnName())
		   .append(" ")
		   .append(ci.getTypeName());

		// Length and scale are emitted only when positive; with length 10 and scale 2 this gives
		// "(10,2)", with scale 0 it gives "(10)".
		if ( ci.getNumericLen() > 0 ) {
			sql.append("(")
			   .append(ci.getNumericLen());
			if(ci.getNumericScale()>0)
			sql.append(",").append(ci.getNumericScale());
			sql.append(")");	  
		} 

		if(!ci.getNullable()) {
			sql.append(" NOT NULL");	
		}
		
		if ( ci.getDefaultValue() != null && ci.getDefaultValue().trim().length() > 0 ) {
			sql.append(" DEFAULT ");
			// The default value is quoted only when the type name appears in typeQuotaVec; the
			// check is an exact, case-sensitive match on the type name.
			if ( typeQuotaVec.contains(ci.getTypeName()) ) {
				sql.append("'"); 				
			}
			// The value is trimmed, so surrounding spaces typed by the user never reach the SQL.
			sql.append(ci.getDefaultValue().trim());
			if ( typeQuotaVec.contains(ci.getTypeName()) ) {
				sql.append("'"); 				
			}									
		}	
		return sql.toString();
	}

	/**
	 * alter column in a table <br>
	 * @param oldInfo old column definition (was changed column)
	 * @param newInfo new column definition (will to be changed column)
	 * @return String sql statement for alter column 
	 * JDataStudio, 
	 * ALTER TABLE tbl_name ALTER COLUMN column_name TYPE column_data_type AS ( SQL-manipulation-options);
	 */
	 public String alterColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo) {	
		// Any missing table or column name yields "", so the caller never runs a half-built ALTER
		// statement.
		if ( oldInfo == null || newInfo == null
						|| oldInfo.getName() == null
						|| oldInfo.getColumnName() == null
						|| newInfo.getColumnName() == null) {
			return "";						
		}		
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		StringBuffer sql = new StringBuffer();

		sql.append("ALTER TABLE")
		   .append(LINE_BREAK)
		   .append("    ")
		   .append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName(), this.getQuote()))
		   .append(LINE_BREAK)
		   .append("ALTER COLUMN")
		   .append(LINE_BREAK)
		   .append("    ")
		   .append(oldInfo.getColumnName())
		   .append(LINE_BREAK)
		   .append("SET DATA TYPE ")
		   .append(LINE_BREAK)
		   .append("    ")
		   .append(newInfo.getTypeName());
		// Only the type changes here; nullability and default from newInfo are not emitted.
		if ( newInfo.getNumericLen() > 0 ) {
			sql.append(" ( ")
			   .append(newInfo.getNumericLen());
			if ( newInfo.getNumericScale() > 0 ) {
				sql.append(", ").append(newInfo.getNumericScale());
			}			   	
			sql.append(" ) ");	   			 
		}

		return sql.toString();
	}

	/**
	 * rename column in a table <br>
	 * @param oldInfo old column definition (was changed column)
	 * @param newInfo new column definition (world changed column)
	 * @return String sql statement for rename column 
	 * i.e., in MySQL, 
	 * ALTER TABLE tbl_name CHANGE [COLUMN] old_col_name column_definition [FIRST|AFTER col_name] 
	 */
	 public String renameColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo) {		
		return "";
	}

	/**
	 * drop column from a table <br>
	 * @param ci: column info of the column to be removed
	 * @return String sql statement for removing column <br>
	 * i.e. in MySQL 
	 * <code>ALTER TABLE tbl_name DROP COLUMN col_name;</code><br>
	 */
	 public String dropColumnSQL(ColumnInfo ci) {		
		 // Null input yields "" instead of a statement with a null table name.
		 if ( ci == null ) return "";
		 StringBuffer buf = new StringBuffer();
	   buf.append("ALTER TABLE ")
		     .append(Tools.addSchema(ci.getTableSchema(), ci.getName(), this.getQuote()))
			   .append(" DROP COLUMN ")
			   .append(ci.getColumnName());		
		return buf.toString();
	}


	/**
	 * creat table <br>
	 * @param tbInfo TableInfo object
	 * @return String sql statement to create table from TableInfo object
	 * example MySQL
	 * <code>
	 *	CREATE TABLE Table1 (<br>
	 *	  Column1  VARCHAR( 50 ) NOT NULL ,<br>
	 * 	  Column2  VARCHAR(255),<br>
	 *    PRIMARY KEY ( Column1 ), <br>
	 *    UNIQUE (Column2)<br>
	 *	)<br>
	 * 	ENGINE = InnoDB;<br>
	 * </code>
	 */
	 public String createTableSQL(TableInfo tbInfo) {
		// Without column data or the quoted-type list no CREATE TABLE can be built, so "" is
		// returned.
		if ( tbInfo == null || tbInfo.getColumnsInfo() == null || this.getDataTypesWithQuota() == null ) {
			return "";
		}

		ConstraintInfo pk = null;  //primary key
		Vector<ConstraintInfo> vecFK = new Vector<ConstraintInfo>();	//foreign keys vector	
		Vector<ConstraintInfo> vecUn = new Vector<ConstraintInfo>();	//unique key vector
			
		// Constraints are sorted into primary, foreign and unique before any text is written,
		// because the comma after the last column depends on whether any constraint follows.
		for ( int i = 0; i < tbInfo.getConstraintsInfo().size(); i++ ) {
			if ( tbInfo.getConstraintsInfo().get(i) == null ) {
				continue;
			}
			// If several entries are marked primary key, the last one wins.
			if ( "Primary Key".equalsIgnoreCase((tbInfo.getConstraintsInfo().get(i)).getConstraintType()) ) {
				pk = (tbInfo.getConstraintsInfo().get(i));
			}
			if ( "Foreign Key".equalsIgnoreCase((tbInfo.getConstraintsInfo().get(i)).getConstraintType()) ) {
				vecFK.add((tbInfo.getConstraintsInfo().get(i)));
			}
			if ( "Unique".equalsIgnoreCase((tbInfo.getConstraintsInfo().get(i)).getConstraintType()) ) {
				vecUn.add((tbInfo.getConstraintsInfo().get(i)));
			}			
		}
		
		StringBuffer sql = new StringBuffer();
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		sql.append("CREATE TABLE ")
			.append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), this.getQuote()))
			.append(" ( ")
			.append(LINE_BREAK)
			;

		ColumnInfo colInfo = null;
		for(int i = 0 ; i < tbInfo.getColumnsInfo().size(); i++){
      colInfo =tbInfo.getColumnsInfo().elementAt(i);
			sql.append("  ")
				.append(colInfo.getColumnName())
				.append(" ")
				.append(colInfo.getTypeName())
				; 

			// Max length takes precedence; the scale is written only when it is positive, so
			// NUMERIC(10,0) is written as NUMERIC(10).
			if ( colInfo.getMaxLength() > 0 ) {
				sql.append(" ( ").append(colInfo.getMaxLength()).append(" ) ");			
			}else if ( colInfo.getNumericLen() > 0 ) {
				sql.append(" ( ").append(colInfo.getNumericLen());
				if ( colInfo.getNumericScale() > 0 ) sql.append(", ").append(colInfo.getNumericScale());
				sql.append(" ) ");
			}
	
			if(!colInfo.getNullable()) {
				sql.append(" NOT NULL");	
			}
			// The default is formatted by the base class from the raw value and the type name, not
			// quoted here.
			String defVal = getDefaultValue(colInfo.getDefaultValue(), colInfo.getTypeName());
			if ( defVal != null && defVal.trim().length() > 0 ) {
				sql.append(" DEFAULT ").append(defVal);
			}
			// constraints begin from here

			if ( i == tbInfo.getColumnsInfo().size() - 1 ) {
				if ( pk == null && vecUn.size() == 0 && vecFK.size() == 0 ) {	//no more constraints
					sql.append(LINE_BREAK);
				} else {	// has constraints
					sql.append(", ").append(LINE_BREAK).append(LINE_BREAK);
				}
			} else {
				sql.append(", ").append(LINE_BREAK);
			}
		}	

		// Primary Key
		if ( pk != null ) {	//should only has one or none primary key
			sql.append("  PRIMARY KEY ( ");
			for ( int i = 0; i < pk.getConstraintKeyVec().size(); i++ ) {
				if ( i > 0 ) {
					sql.append(", ");
				}
				sql.append((pk.getConstraintKeyVec().elementAt(i)).getColumnName());
			}
			// The trailing comma after the key list depends on whether foreign or unique clauses
			// come next.
			if ( vecUn.size() == 0 && vecFK.size() == 0 ) {	//no more constraints
				sql.append(" ) ").append(LINE_BREAK);
			} else {	// has constraints
				sql.append(" ), ").append(LINE_BREAK);
			}
		}

		// Foreign keys
		// MySQL grammar
		/*
			CONSTRAINT symbol FOREIGN KEY [index_name] (col_name, ...) REFERENCES tbl_name (col_name,...) [ON DELETE reference_option] [ON UPDATE reference_option]
				reference_option: RESTRICT | CASCADE | SET NULL | NO ACTION
			Note: If CONSTRAINT is specified, Symbol in MySQL, must be unique in schema level. 
		*/
		/* JdataStudio
			CONSTRAINT name FOREIGN KEY (forkey1[,...]) REFERENCES tblname(pkey1[,...])
				ON DELETE CASCADE|NO ACTION
				ON UPDATE CASCADE|NO ACTION
		  JDataStudio does not support schema
		*/	
		if ( vecFK.size() > 0 ) {
			ConstraintInfo c = null;
			ConstraintKeyInfo cki = null;
			for ( int i = 0; i < vecFK.size(); i++ ) {
				c = vecFK.elementAt(i);
				if ( c == null || c.getConstraintKeyVec() == null || c.getConstraintKeyVec().size() == 0 ) {
					continue;
				}
				// The referenced table is taken from the first key column only; all columns of one
				// foreign key are assumed to point at the same table.
				cki = (c.getConstraintKeyVec().elementAt(0));
				StringBuffer sqlfk = new StringBuffer();
				StringBuffer sqlrf = new StringBuffer();
				sqlfk.append("  FOREIGN KEY ( ");	
				sqlrf.append(" REFERENCES ").append(Tools.addSchema(cki.getReferenceSchema(), cki.getReferenceTable(), this.getQuote())).append(" ( ");
			
				// The first-element flag, not the index, controls commas, so null key entries
				// never leave a stray leading comma.
				boolean flagFirst = true;
				for ( int k = 0; k < c.getConstraintKeyVec().size(); k++ ) {
					cki = (c.getConstraintKeyVec().elementAt(k));
					if ( cki == null ) {
						continue;
					}
					if ( !flagFirst ) {
						sqlfk.append(", ");
						sqlrf.append(", ");
					}
					sqlfk.append(cki.getColumnName());										
					sqlrf.append(cki.getReferenceColName());
					flagFirst = false;
				}	
				// The last foreign key omits the comma only when no unique clause follows it.
				if ( i == vecFK.size() - 1 && vecUn.size() == 0) {
					sql.append(sqlfk).append(" ) ").append(sqlrf).append(" ) ").append(LINE_BREAK);
				} else {
					sql.append(sqlfk).append(" ) ").append(sqlrf).append(" ), ").append(LINE_BREAK);
				}							
			}
		}
		
		// UNIQUE key
		if ( vecUn.size() > 0 ) {
			for ( int i = 0; i < vecUn.size(); i++ ) {
				// Unique constraints without key columns are skipped entirely.
				if ( vecUn.elementAt(i).getConstraintKeyVec() == null || vecUn.elementAt(i).getConstraintKeyVec().size() == 0 ) continue;
				sql.append("  UNIQUE ( ");
				for ( int k = 0; k < vecUn.elementAt(i).getConstraintKeyVec().size(); k++ ) {
					if ( k > 0 ) {
						sql.append(",");
					}
					sql.append((vecUn.elementAt(i).getConstraintKeyVec().elementAt(k)).getColumnName());
				}
				if ( i ==  vecUn.size() - 1 ) {
					sql.append(" ) ").append(LINE_BREAK);
				} else { 
					sql.append(" ), ").append(LINE_BREAK);
				}
			}
		}

		// Closes the column and constraint list opened after the table name.
		sql.append(")");
		return sql.toString();
	}

	/**
	 * rename table <br>
	 * @param oldInfo TableInfo object with old table name
	 * @param newInfo TableInfo object with new table name
	 * @return String sql statement to rename table
	 * i.e in MySQL
	 * rename table old-table-name to new-table-name
	 */	
	 public String renameTableSQL(TableInfo oldInfo, TableInfo newInfo) {
		return "";
	}
	
	/**
	 * Truncate table <br>
	 * @param tbInfo TableInfo object
	 * @return String
	 * i.e in MySQL
	 * TRUNCATE TABLE dbo.table1
	 */	
	 public String truncateTableSQL(TableInfo tbInfo) {
		if ( tbInfo == null ) return "";
		StringBuilder sql = new StringBuilder();
		// Truncation is done with DELETE FROM, so rows are removed one by one and the statement
		// works wherever DELETE does.
		sql.append("DELETE FROM ")
			.append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), this.getQuote()));
		return sql.toString();
	} 
	
	/**
	 * drop table <br>
	 * @param tbInfo TableInfo object
	 * @return String sql statement to drop an existing table
	 * i.e in MySQL
	 * <code>DROP TABLE tbl_name;</code><br>
	 */	
	 public String dropTableSQL(TableInfo tbInfo) {
	  if ( tbInfo == null ) return "";
		StringBuilder sql = new StringBuilder();
		sql.append("DROP TABLE ")
		   .append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), this.getQuote()));
		return sql.toString();
	}

	
	/**
	 * create view <br>
	 * SQL grammar for creating a view:<br>
	 * CREATE VIEW View1 AS select statement;<br>
	 * 
	 * @param tbInfo TableInfo object 
	 * @return String sql statement to create a view 
	 */
	 public String createViewSQL(TableInfo tbInfo) {
		if ( tbInfo == null ) return "";
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE VIEW ")
			.append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), this.getQuote()))
			.append(" AS ")
			.append(tbInfo.getViewDefinition());
		return sql.toString();
	}

	/**
	 * rename view<br>
	 * MySQL Syntax: <br>
	 * <code>
	 * RENAME TABLE tbl_name TO new_tbl_name<br>
	 * [, tbl_name2 TO new_tbl_name2,...]
	 * </code>
	 * @param oldInfo TableInfo object with old view name 
	 * @param newInfo TableInfo object with new view name 
	 * @return String sql statement for rename a view 
	 */
	 public String renameViewSQL(TableInfo oldInfo, TableInfo newInfo) {
		 return "";
	}

	
	/**
	 * drop view <br>
	 * @param tbInfo table info object
	 * @return String SQL statement to drop an existing view 
	 *         <code>DROP VIEW v1;</code><br>
	 */
	 public String dropViewSQL(TableInfo tbInfo) {
	  if ( tbInfo == null ) return "";
		StringBuilder sql = new StringBuilder();
		sql.append("DROP VIEW ")
		   .append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), this.getQuote()));
		return sql.toString();
	}
	
	
	/**
	 * create index <br>
	 * MySQL Syntax: <br>
	 * <code>
	 * CREATE [UNIQUE | FULLTEXT | SPATIAL] INDEX index_name<br>
	 *    [index_type]<br>
	 *    ON tbl_name (col_name[(length)] [ASC | DESC],...)<br>
	 *	  [index_option]<br>
	 *<br>
	 * index_option:<br>
 	 *     KEY_BLOCK_SIZE [=] value<br>
	 *| index_type<br>
	 *| WITH PARSER parser_name<br>
	 *<br>
	 *index_type:<br>
 	 *USING {BTREE | HASH}
 	 *</code>
	 * JdataStudio Syntax: <br>
	 * <code>
	 * CREATE [UNIQUE] INDEX name ON tblname (colname [ASC|DESC],...) <br>
	 * <br>
	 * Interbase Syntax: <br>
	 * CREATE [UNIQUE] [ASC[ENDING] | DESC[ENDING]] INDEX indexname ON tablename (column [...])<br>
	 * <br>
	 * UNIQUE			INDEX ensures that no two rows of a table have duplicate values for the indexed column(s).<br>
	 * indexname		is the name assigned to the index.<br>
	 * ASC				builds the index on the column in ascending order. Specifying ASC is optional.<br>
	 * ASCENDING		same as ASC.<br>
	 * DESC DESCENDING	builds the index on the column in descending order.<br>
	 * ON				tells Interbase which table the field of key is in<br>
	 * column (,...n)	compound index identifies two or more columns to combine. please note there is no order in InterBase.<br>
 	 * </code>
	 * <br>
	 * @param indexInfo IndexInfo object 
	 * @return String sql statement to create an index
	 */
	public String createIndexSQL(IndexInfo indexInfo) {
		// An index needs at least one column; otherwise "" is returned.
		if ( indexInfo == null || indexInfo.getIdxColumnVec().size() == 0 ) {
			return "";
		}
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE ");
		// Uniqueness is read from the first index column only; it stands for the whole index.
		if ( indexInfo.getIdxColumnVec().get(0) != null && !(indexInfo.getIdxColumnVec().get(0)).isNonUnique() ) {
			sql.append("UNIQUE "); 			
		}
		sql.append("INDEX ")
			 .append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getIndexName()))
			 .append(LINE_BREAK)
			 .append("ON ")
			 .append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getName()))
			 .append(" ( ");
		boolean flaggingFirst = true;
		for ( int i = 0; i < indexInfo.getIdxColumnVec().size(); i++ ) {
			if ( indexInfo.getIdxColumnVec().get(i) == null ) {
				continue;
			}
			if ( !flaggingFirst ) {
				sql.append(", ");
			}
			sql.append((indexInfo.getIdxColumnVec().get(i)).getColumnName());
			// Only DESC is written; ascending is the default and is left implicit.
			if ( "DESC".equalsIgnoreCase((indexInfo.getIdxColumnVec().get(i)).getAscOrDesc()) ) {
				sql.append(" ").append("DESC");						 
			}
			flaggingFirst = false;
		}						
		sql.append(" ) ");
		return sql.toString();
	} 
	
	/**
	 * rename an existing index<br>
	 * @param oldInfo IndexInfo object with the old index name 
	 * @param newInfo IndexInfo object with the new index name 
	 * @return String sql statement to rename an exiting index
	 */
	 public String renameIndexSQL(IndexInfo oldInfo, IndexInfo newInfo) {
		 return "";
	}
	
	/**
	 * drop an index
	 * @param indexInfo IndexInfo object
	 * @return String sql statement to drop an existing index
	 * 
	 */
	public String dropIndexSQL(IndexInfo indexInfo) {
		if ( indexInfo == null || indexInfo.getIndexName() == null ) {
			return "";
		}
		// Only the index name is used, with no table or schema qualification.
		return new StringBuilder().append("DROP INDEX ")
										 .append(indexInfo.getIndexName())
										 .toString();
	}
		
	/**
	 * create trigger 
	 * @param trigInfo TriggerInfo object
	 * @return String sql statement to create a trigger 	  
	 */	 
	 public String createTriggerSQL(TriggerInfo trigInfo) {
		return "";
	}
	
	/**
	 * rename a trigger  
	 * @param oldInfo old TriggerInfo object
	 * @param newInfo new TriggerInfo object
	 */	 
	 public String renameTriggerSQL(TriggerInfo oldInfo, TriggerInfo newInfo) {
		return "";
	}		


	/**
	 * drop trigger 
	 * @param trigInfo TriggerInfo object
	 * @return String SQL statement to drop an existing trigger
	 */
	 public String dropTriggerSQL(TriggerInfo trigInfo) {
		return "";		
	}
	
	
	/**
	 * create constraint <br>
	 * @param constrInfo ConstraintInfo object 
	 * @return String SQL statement to create a constraint like check, 
	 * 			  primary key, foreign key or unique.
	 */
	 public String createConstraintSQL(ConstraintInfo constrInfo) {
		if ( constrInfo == null ) {
			return "";
		}
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		StringBuffer sql = new StringBuffer();
		// Constraint types are compared case-sensitively here, unlike in createTableSQL; "primary
		// key" in lower case falls through to "".
		if ( "Check".equals(constrInfo.getConstraintType()) ) {
			sql.append("ALTER TABLE")
			 	 .append(LINE_BREAK)
			 	 .append("    ")
			 	 .append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName()))
			 	 .append(LINE_BREAK)
			 	 .append("ADD CONSTRAINT")
			 	 .append(LINE_BREAK)
				 .append("    ")
				 .append(constrInfo.getConstraintName())
				 .append(LINE_BREAK)
				 .append("CHECK  ( ")
				 .append(constrInfo.getDefinition())
				 .append(" ) ");
			return sql.toString();
		}
		else if ( "Primary Key".equals(constrInfo.getConstraintType()) ) {
			sql.append("ALTER TABLE")
			 	 .append(LINE_BREAK)
			 	 .append("    ")
			 	 .append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName()))
			 	 .append(LINE_BREAK)
				 .append("ADD")
				 .append(LINE_BREAK)
				 .append("    PRIMARY KEY ( ");

			// A primary key with no key columns still yields "PRIMARY KEY (  )".
			for ( int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++ ) {
				if ( i > 0 ) {
					sql.append(", ");
				}
				sql.append((constrInfo.getConstraintKeyVec().get(i)).getColumnName());
			}		 
			sql.append(" ) ");				 
			return sql.toString();		
		}
		else if ( "Foreign Key".equals(constrInfo.getConstraintType()) ) {
			// The first key column supplies the referenced table, so it must exist.
			if ( constrInfo.getConstraintKeyVec().size() == 0 || constrInfo.getConstraintKeyVec().get(0) == null ) {
				return "";
			}
			ConstraintKeyInfo cki = (constrInfo.getConstraintKeyVec().get(0));
			sql.append("ALTER TABLE")
			 	 .append(LINE_BREAK)
			 	 .append("    ")
			 	 .append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName()))
			 	 .append(LINE_BREAK)
				 .append("ADD")
				 .append(LINE_BREAK)
				 .append("    FOREIGN KEY ( ");		
			StringBuffer sqlRf = new StringBuffer();	
			sqlRf.append("    REFERENCES ").append(Tools.addSchema(cki.getReferenceSchema(), cki.getReferenceTable())).append("(");			
			for ( int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++ ) {
				if ( constrInfo.getConstraintKeyVec().get(i) == null ) {
					continue;
				}
				// Commas follow the index, so a null entry after the first leaves a doubled
				// separator.
				if ( i > 0 ) {
					sql.append(", ");
					sqlRf.append(", ");
				}
				sql.append((constrInfo.getConstraintKeyVec().get(i)).getColumnName());
				sqlRf.append((constrInfo.getConstraintKeyVec().get(i)).getReferenceColName());
			}	
			sql.append(" ) ")
			   .append(LINE_BREAK)
				 .append(sqlRf)
				 .append(" ) ");
			return sql.toString();
		}
		else if ( "Unique".equals(constrInfo.getConstraintType())) {
			if ( constrInfo.getConstraintKeyVec().size() == 0 || constrInfo.getConstraintKeyVec().get(0) == null ){
				return "";
			}
			sql.append("ALTER TABLE")
			 	 .append(LINE_BREAK)
			 	 .append("    ")
			 	 .append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName()))
			 	 .append(LINE_BREAK)				 					
				 .append("ADD CONSTRAINT ")
				 .append(constrInfo.getConstraintName())
				 .append(LINE_BREAK)
				 .append("    UNIQUE ( ");			
			for ( int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++ ) {				
				if ( i > 0 ) {
					sql.append(", ");
				}
				sql.append((constrInfo.getConstraintKeyVec().get(i)).getColumnName());
			}
			sql.append(" ) ");
			return sql.toString();	
		}
		// Unknown constraint types produce no statement.
		return "";
	}

	/**
	 * rename constraint  
	 * @param oldInfo old ConstraintInfo object
	 * @param newInfo new ConstraintInfo object
	 * @return String sql statement to rename a constraint
	 */
	 public String renameConstraintSQL(ConstraintInfo oldInfo, ConstraintInfo newInfo) {
		return ""; 
	}
	
	/**
	 * drop constraint 
	 * @param constrInfo ConstraintInfo object 
	 * @return String SQL statement to drop a constraint like foreign key, unique
	 */
	 public String dropConstraintSQL(ConstraintInfo constrInfo) {
	 	if ( constrInfo == null ) {
			return "";
		}
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		// A primary key is dropped without a name, since a table has at most one.
		if ("Primary Key".equals(constrInfo.getConstraintType()) ) {			
			return  new StringBuffer().append("ALTER TABLE ")
											.append("    ")
											.append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName()))
											.append(LINE_BREAK)
											.append(" DROP PRIMARY KEY")
											.toString();

		}
		else if("Foreign Key".equals(constrInfo.getConstraintType()) ){
			return new StringBuffer().append("ALTER TABLE ")
											.append("    ")											
											.append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName()))
											.append(LINE_BREAK)
											.append(" DROP FOREIGN KEY ")
											.append("    ")											
											.append(constrInfo.getConstraintName())
											.append(LINE_BREAK)
											.toString();
		}		
		// Any type other than primary or foreign key is dropped by constraint name.
		return new StringBuffer().append("ALTER TABLE")
										.append(LINE_BREAK)
										.append("    ")
										.append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName()))
										.append(LINE_BREAK)
										.append("DROP CONSTRAINT")
										.append(LINE_BREAK)
										.append("    ")										
										.append(constrInfo.getConstraintName())
										.append(LINE_BREAK)
										.toString();
	}
	
	
	/**
	 * create procedure 
	 * @param procInfo ProcedureInfo object
	 * @return String
	 */	 
	 public String createProcedureSQL(ProcedureInfo procInfo) {
		return "";
	}


	/**
	 * rename procedure 
	 * @param oldInfo ProcedureInfo object
	 * @param newInfo ProcedureInfo object
	 * @return String statement to rename procedure
	 */
	 public String renameProcedureSQL(ProcedureInfo oldInfo, ProcedureInfo newInfo) {
		return "";
	}
	
	
	/**
	 * drop procedure 
	 * @param procInfo ProcedureInfo object
	 * @return String SQL statement to drop an existing procedure
	 */
	 public String dropProcedureSQL(ProcedureInfo procInfo) {
		return "";		 
	}
	 
	/**
	 * create sequence 
	 * @param seqInfo SequenceInfo object
	 * @return String SQL statement to create a sequence
	 */	 
	 public String createSequenceSQL(SequenceInfo seqInfo) {
		return "";
	}
	
	/**
	 * rename sequence 
	 * @param oldInfo old SequenceInfo object
	 * @param newInfo new SequenceInfo object
	 * @return String sql statement to rename sequence
	 */	 
	 public String renameSequenceSQL(SequenceInfo oldInfo, SequenceInfo newInfo) {
		return "";
	}		


	
	/**
	 * drop sequence 
	 * @param seqInfo SequenceInfo object
	 * @return String SQL statement to drop an existing sequence
	 */	 
	 public String dropSequenceSQL(SequenceInfo seqInfo) {
		return "";
	}
	
	/**
	 * enable auto commit
	 * @return boolean
	 */	 
	public boolean enableAutoCommit() {
		// Statements on this connection type run with auto commit on.
		return true;
	}

	
	// normalizes the type name to lower case before the common formatting
	public Vector<ColumnInfo> formatColumnInfo(Connection con, ColumnInfo col) {
		if ( col == null ) {
			return null;
		}
		// A null type name goes straight to the base class, which avoids calling typeToString on
		// null.
		if ( col.getTypeName() == null ) {
			return super.formatColumnInfo(con, col);		
		}
		col.setTypeName(Tools.typeToString(col.getTypeName()).toLowerCase());
		return super.formatColumnInfo(con, col);		
	}	

	
	
}
