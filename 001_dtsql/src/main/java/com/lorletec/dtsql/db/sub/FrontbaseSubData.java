/*
 * Builds SQL statement text for one database dialect from metadata objects: schemas, columns,
 * tables, views, indexes, constraints and procedures. It returns an empty string when the input is
 * null or when this dialect produces no statement of that kind. Multi-line statements use the line
 * break set in the editor preferences. Qualified names come from Tools.addSchema, some of them
 * with the quote from getQuote. Paging of SELECT results depends on the inherited selectPageLevel,
 * which checkSelectPage sets by probing a connection; getSelectRangeSQL returns null while that
 * level is zero.
 */
package com.lorletec.dtsql.db.sub;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.sql.Loader;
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
 * Methods here that return an empty string, such as the rename methods, give callers no statement
 * for that operation in this dialect.
 */
public class FrontbaseSubData extends DBSubData{
	
	public FrontbaseSubData(){
	}
		
	//---- Schema --------------------------------------------------------
	
	public String createSchemaSQL(SchemaInfo info){
		// The schema name is wrapped in literal double quotes rather than passed through
		// Tools.addSchema. Example: schema sales gives CREATE SCHEMA "sales".
		if(info == null || info.getTableSchema() == null) return "";
		return new StringBuffer("CREATE SCHEMA \"").append(info.getTableSchema()).append("\"").toString();
	}
		
	public String renameSchemaSQL(SchemaInfo oldInfo, SchemaInfo newInfo){
		return "";
	}
	
	public String dropSchemaSQL(SchemaInfo info){
		// Uses the same quoting as createSchemaSQL. RESTRICT makes the database refuse to drop a
		// schema that still holds objects.
		if(info == null || info.getTableSchema() == null) return "";
		return new StringBuffer("DROP SCHEMA \"").append(info.getTableSchema()).append("\" RESTRICT").toString();
	}

	//---- Column --------------------------------------------------------
	
	public String addColumnSQL(ColumnInfo info, Vector<String> typeQuotaVec){
		// The type name is required because it is upper-cased below. typeQuotaVec must be non-null
		// whenever a non-blank default is set, because contains is called on it.
		if(info == null || info.getTypeName() == null) return "";
		// The line break is read on every call, so a change to the preferences applies to the next
		// statement built.
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString(); 
        
		StringBuffer buffer = new StringBuffer();
		buffer.append("ALTER TABLE").append(LINE_BREAK)
				.append("    ").append(Tools.addSchema(info.getTableSchema(), info.getName())).append(LINE_BREAK)
				.append("ADD").append(LINE_BREAK)
				.append("    ").append(info.getColumnName()).append(" ").append(info.getTypeName().toUpperCase());
		
		// Example: numericLen 10 with scale 2 gives DECIMAL(10,2), and scale 0 gives DECIMAL(10).
		// A length of 0 writes no size at all.
		if(info.getNumericLen() > 0){
			buffer.append("(").append(info.getNumericLen());
			if(info.getNumericScale() > 0){
				buffer.append(",").append(info.getNumericScale());
			}
			buffer.append(")");
		}
		// A blank default is left out. The default is quoted only when the type name, in its
		// stored case, is in typeQuotaVec; for example a listed VARCHAR with default abc gives
		// DEFAULT 'abc'.
		if(info.getDefaultValue() != null && info.getDefaultValue().trim().length() > 0){
			buffer.append(" DEFAULT ");
			
			if(typeQuotaVec.contains(info.getTypeName())){
				buffer.append("'");
			}
			buffer.append(info.getDefaultValue().trim());
			if(typeQuotaVec.contains(info.getTypeName())){
				buffer.append("'");
			}
		}
		// NOT NULL comes last, after any size and default.
		if(!info.getNullable()){
			buffer.append(" NOT NULL");
		}
		return buffer.toString();
	}
	
	public String alterColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo){
		return "";
	}
	
	public String renameColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo){
		return "";
	}
	
	/**
	 * Only a null ColumnInfo is rejected; the column name is written unquoted.
	 */
	public String dropColumnSQL(ColumnInfo info){
		if(info == null) return "";
		
		StringBuffer buffer = new StringBuffer();
		// RESTRICT makes the drop fail if other objects depend on the column.
		buffer.append("ALTER TABLE ").append(Tools.addSchema(info.getTableSchema(), info.getName()))
			.append(" DROP COLUMN ").append(info.getColumnName())
			.append(" RESTRICT");	
		return buffer.toString();
	}

	//-----------------------------------------------------------------------
	
	public String createTableSQL(TableInfo tbInfo){
		// getConstraintsInfo is read without a null check, so the table must carry a constraint
		// list, which may be empty.
		if(tbInfo == null || tbInfo.getColumnsInfo() == null || getDataTypesWithQuota() == null) return "";
						
		ConstraintInfo primaryKey = null; // Primary Key
		Vector<ConstraintInfo> foreignVec = new Vector<ConstraintInfo>(); // Foreign Key
		Vector<ConstraintInfo> uniqueVec = new Vector<ConstraintInfo>(); // Unique

		// Constraints are sorted by type, compared case-insensitively. Null entries are skipped.
		// If several primary keys are present, the last one found is used.
		for(int i = 0; i < tbInfo.getConstraintsInfo().size(); i++){		
			if(tbInfo.getConstraintsInfo().get(i) == null) continue;
		
			if("Primary Key".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).getConstraintType())){
				primaryKey = tbInfo.getConstraintsInfo().get(i);
			}
			if("Foreign Key".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).getConstraintType())){
				foreignVec.add(tbInfo.getConstraintsInfo().get(i));
			}
			// Unique constraints with no key columns are left out here, so no empty UNIQUE clause
			// is written.
			if("Unique".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).getConstraintType())
					&& tbInfo.getConstraintsInfo().get(i).getConstraintKeyVec() != null
					&& tbInfo.getConstraintsInfo().get(i).getConstraintKeyVec().size() > 0){
				uniqueVec.add(tbInfo.getConstraintsInfo().get(i));
			}
		}
			
		StringBuffer buffer = new StringBuffer();
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString(); 
		
		buffer.append("CREATE TABLE ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName())).append(" ( ").append(LINE_BREAK);
				
		ColumnInfo colInfo = null;		
		for(int i = 0; i < tbInfo.getColumnsInfo().size(); i++){
			colInfo = tbInfo.getColumnsInfo().elementAt(i);

			// Column names and type names are written exactly as stored, without quoting or case
			// change.
			buffer.append("  ").append(colInfo.getColumnName()).append(" ").append(colInfo.getTypeName());

			// A length takes precedence; precision is written when positive, and the scale only
			// when it is positive too.
			if(colInfo.getMaxLength() > 0){				
				buffer.append(" ( ").append(colInfo.getMaxLength()).append(" ) ");
			}
			else if(colInfo.getNumericLen() > 0){				
				buffer.append(" ( ").append(colInfo.getNumericLen());
				if(colInfo.getNumericScale() > 0) buffer.append(", ").append(colInfo.getNumericScale());
				buffer.append(" ) ");
			}
			// For a table read back from the database, the stored default is copied as is. For a
			// new table, getDefaultValue formats it according to the column type, and a blank
			// result is omitted.
			if(tbInfo.isOld()){
				if(colInfo.getDefaultValue() != null){
					buffer.append(" DEFAULT ").append(colInfo.getDefaultValue());
				}
			}
			else{
				String defaultValue = getDefaultValue( colInfo.getDefaultValue(), colInfo.getTypeName() );
				if(defaultValue != null && defaultValue.trim().length() > 0){				
					buffer.append(" DEFAULT ").append(defaultValue);
				}				
			}
			if(!colInfo.getNullable()){
				buffer.append(" NOT NULL");
			}
			// The last column gets a trailing comma and a blank line only when some key clause
			// follows; otherwise it just ends the line before the closing parenthesis.
			if(i == (tbInfo.getColumnsInfo().size()-1)){				
				if(primaryKey == null && uniqueVec.size() == 0 && foreignVec.size() == 0){
					buffer.append(LINE_BREAK);
				}
				else{
					buffer.append(", ").append(LINE_BREAK).append(LINE_BREAK);
				}
			}
			else{
				buffer.append(", ").append(LINE_BREAK);
			}
		}
		
		// Primary key columns are listed in key order. The comma after the clause depends on
		// whether foreign or unique clauses follow it.
		if(primaryKey != null){
			// Primary Key
			buffer.append("  PRIMARY KEY ( ");
			for(int i = 0; i < primaryKey.getConstraintKeyVec().size(); i++){
				if(i > 0)buffer.append(", ");
				
				buffer.append( primaryKey.getConstraintKeyVec().elementAt(i).getColumnName());
			}
			if(uniqueVec.size() == 0 && foreignVec.size() == 0){				
				buffer.append(" ) ").append(LINE_BREAK);
			}
			else{
				buffer.append(" ), ").append(LINE_BREAK);
			}
		}
		if(foreignVec.size() > 0){
			// Foreign Key
			ConstraintInfo info = null;
			ConstraintKeyInfo keyInfo = null;
			for(int i = 0; i < foreignVec.size(); i++){
				info = foreignVec.elementAt(i);
				// A foreign key with no key columns is skipped entirely.
				if(info == null || info.getConstraintKeyVec() == null || info.getConstraintKeyVec().size() == 0) continue;
				
				// The first key supplies the referenced schema and table for the whole constraint;
				// later keys only add column pairs.
				keyInfo = (info.getConstraintKeyVec().elementAt(0));

				StringBuffer forBuf = new StringBuffer("  FOREIGN KEY ( ");
				StringBuffer refBuf = new StringBuffer(" REFERENCES ").append(Tools.addSchema(keyInfo.getReferenceSchema(), keyInfo.getReferenceTable(), getQuote())).append(" ( ");
				
				// firstOne, not k, decides the separator, so null keys in the list never produce a
				// leading comma.
				boolean firstOne = true;
				for(int k = 0; k < info.getConstraintKeyVec().size(); k++){
					keyInfo = (info.getConstraintKeyVec().elementAt(k));
					
					if(keyInfo != null){
						if(!firstOne){
							forBuf.append(", ");
							refBuf.append(", ");
						}
						forBuf.append(keyInfo.getColumnName());
						refBuf.append(keyInfo.getReferenceColName());
						
						firstOne = false;
					}
				}
				// Only the last foreign key closes without a comma, and only when no unique clause
				// follows it.
				if(i == (foreignVec.size()-1) && uniqueVec.size() == 0){				
					buffer.append(forBuf).append(" ) ").append(refBuf).append(" ) ").append(LINE_BREAK);
				}
				else{
					buffer.append(forBuf).append(" ) ").append(refBuf).append(" ), ").append(LINE_BREAK);
				}
			}
		}
		if(uniqueVec.size() > 0){
			//Unique			
			for(int i = 0; i < uniqueVec.size(); i++){
				// A unique constraint with no columns is skipped; such constraints are already
				// left out when uniqueVec is filled, so the clause before stays well formed.
				if(uniqueVec.elementAt(i).getConstraintKeyVec() == null || uniqueVec.elementAt(i).getConstraintKeyVec().size() == 0) continue;

				buffer.append("  UNIQUE ( ");
				for(int k = 0; k < uniqueVec.elementAt(i).getConstraintKeyVec().size(); k++){
					if(k > 0) buffer.append(",");

					buffer.append( uniqueVec.elementAt(i).getConstraintKeyVec().elementAt(k).getColumnName());
				}

				// The last unique clause closes without a comma, and the closing parenthesis of
				// the table follows on its own line.
				if(i == (uniqueVec.size()-1)){
					buffer.append(" ) ").append(LINE_BREAK);
				}
				else{
					buffer.append(" ), ").append(LINE_BREAK);
				}
			}
		}
		buffer.append(")");
		
		return buffer.toString();
	}

	public String renameTableSQL(TableInfo oldInfo, TableInfo newInfo){
		return "";
	}
	
	/**
	 * Truncation is written as an unconditional DELETE FROM, which removes every row while keeping
	 * the table.
	 */
	public String truncateTableSQL(TableInfo tbInfo){
		if(tbInfo == null) return "";
		StringBuilder buffer = new StringBuilder();
		buffer.append("DELETE FROM ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), getQuote()));
		return buffer.toString();		
	}
		
	public String dropTableSQL(TableInfo info){
		if(info == null) return "";

		StringBuilder buffer = new StringBuilder();
		// RESTRICT makes the database refuse the drop while other objects depend on the table.
		buffer.append("DROP TABLE ").append(Tools.addSchema(info.getTableSchema(), info.getName(), getQuote()));
		buffer.append(" RESTRICT");
		return buffer.toString();
	}
	
	//---- Views --------------------------------------------------------
	
	public String createViewSQL(TableInfo tbInfo){
		if(tbInfo == null) return "";
		// For an existing view the stored definition is returned unchanged. For a new view the
		// definition is wrapped in CREATE VIEW name AS.
		if(tbInfo.isOld()){
			return tbInfo.getViewDefinition();
		}		
		
		StringBuffer buffer = new StringBuffer();
		buffer.append("CREATE VIEW ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), getQuote())).
				append(" AS ").append(tbInfo.getViewDefinition());
		
		return buffer.toString();
	}
	
	public String renameViewSQL(TableInfo oldInfo, TableInfo newInfo){
		return "";
	}
	
	public String dropViewSQL(TableInfo tbInfo){
		if (tbInfo == null) return "";
		
		StringBuilder buffer = new StringBuilder();
		buffer.append("DROP VIEW ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), getQuote()));
		// RESTRICT makes the drop fail while other objects depend on the view.
		buffer.append(" RESTRICT");
		return buffer.toString();
	}
	
	//---- Index --------------------------------------------------------
	
	public String createIndexSQL(IndexInfo indexInfo){
		// getIdxColumnVec must be non-null. An empty column list gives no statement.
		if(indexInfo == null || indexInfo.getIdxColumnVec().size() == 0) return "";
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		
		StringBuffer buffer = new StringBuffer();
		buffer.append("CREATE ");
		
		// Uniqueness is taken from the first index column's flag alone. If that column is not
		// marked non-unique, the result is CREATE UNIQUE INDEX.
		if(indexInfo.getIdxColumnVec().get(0) != null && !indexInfo.getIdxColumnVec().get(0).isNonUnique()){
			buffer.append("UNIQUE ");
		}
		// The index name is qualified using getQuote, while the table name is qualified without a
		// quote argument.
		buffer.append("INDEX ").append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getIndexName(), getQuote())).append(LINE_BREAK)
			.append("ON ").append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getName())).append(" ( ");
		
		// firstOne places the commas, so null column entries are skipped without leaving a stray
		// separator.
		boolean firstOne = true;
		for(int i = 0; i < indexInfo.getIdxColumnVec().size(); i++){
			if(indexInfo.getIdxColumnVec().get(i) != null){
				if(!firstOne)buffer.append(", ");

				// Index columns are written without a sort order
				buffer.append(indexInfo.getIdxColumnVec().get(i).getColumnName());
				firstOne = false;
			}
		}
		buffer.append(" ) ");
				
		return buffer.toString();
	}
	
	public String renameIndexSQL(IndexInfo oldInfo, IndexInfo newInfo){
		return "";
	}
	
	public String dropIndexSQL(IndexInfo indexInfo){
		// Without an index name no statement is built.
		if(indexInfo == null || indexInfo.getIndexName() == null) return "";
		return new StringBuilder("DROP INDEX ").append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getIndexName(), getQuote())).toString();
	}
	
	//---- Trigger --------------------------------------------------------
	
	public String createTriggerSQL(TriggerInfo trigInfo){
		return "";
	}
	
	public String renameTriggerSQL(TriggerInfo oldInfo, TriggerInfo newInfo){
		return "";
	}
	
	public String dropTriggerSQL(TriggerInfo trigInfo){
		return "";
	}
	
	//---- Constraints --------------------------------------------------------
	
	public String createConstraintSQL(ConstraintInfo constrInfo){
		// Constraint types are matched case-sensitively here, unlike the case-insensitive match in
		// createTableSQL. Any other type, or a different case, gives an empty string.
		if(constrInfo == null) return "";
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		
		StringBuffer buffer = new StringBuffer();
		
		// Check and unique constraints are added under their constraint name; primary and foreign
		// keys are added unnamed.
		if("Check".equals(constrInfo.getConstraintType())){	
			return buffer.append("ALTER TABLE").append(LINE_BREAK)
				.append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
				.append("ADD CONSTRAINT").append(LINE_BREAK)
				.append("    ").append(constrInfo.getConstraintName()).append(LINE_BREAK)
				.append("CHECK  ( ").append(constrInfo.getDefinition()).append(" ) ").toString();
		}
		else if("Primary Key".equals(constrInfo.getConstraintType())){	
			buffer.append("ALTER TABLE").append(LINE_BREAK)
				.append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
				.append("ADD").append(LINE_BREAK)
				.append("    PRIMARY KEY ( ");
			
			// The key list and every entry in it must be non-null, since neither is checked here.
			for(int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++){
				if(i > 0)buffer.append(", ");
				
				buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
			}
			buffer.append(" ) ");
			
			return buffer.toString();
		}
		else if("Foreign Key".equals(constrInfo.getConstraintType())){
			// The first key must exist, because it supplies the referenced schema and table for
			// the REFERENCES clause.
			if(constrInfo.getConstraintKeyVec().size() == 0 || constrInfo.getConstraintKeyVec().get(0) == null) return "";
			
			ConstraintKeyInfo keyInfo = (constrInfo.getConstraintKeyVec().get(0));
			
			buffer.append("ALTER TABLE").append(LINE_BREAK)
				.append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
				.append("ADD").append(LINE_BREAK)
				.append("    FOREIGN KEY ( ");
			
			StringBuffer refBuf = new StringBuffer("    REFERENCES ");
			refBuf.append(Tools.addSchema(keyInfo.getReferenceSchema(), keyInfo.getReferenceTable())).append("(");
			
			for(int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++){
				if(constrInfo.getConstraintKeyVec().get(i) != null){
					// Entry 0 is known to be non-null, so whenever i > 0 a column has already been
					// written, and skipping a null entry leaves no leading comma.
					if(i > 0){ 
						buffer.append(", ");
						refBuf.append(", ");
					}	
					buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
					refBuf.append(constrInfo.getConstraintKeyVec().get(i).getReferenceColName());
				}	
			}					
			buffer.append(" ) ").append(LINE_BREAK).append(refBuf).append(" ) ");	
			
			return buffer.toString();
		}
		else if("Unique".equals(constrInfo.getConstraintType())){
			// Only the first key is checked for null; the loop below needs every later entry to be
			// non-null as well.
			if(constrInfo.getConstraintKeyVec().size() == 0 || constrInfo.getConstraintKeyVec().get(0) == null) return "";
			
			buffer.append("ALTER TABLE").append(LINE_BREAK)
				.append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
				.append("ADD CONSTRAINT ").append(constrInfo.getConstraintName()).append(LINE_BREAK)
				.append("    UNIQUE ( ");
			
			for(int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++){
				if(i > 0) buffer.append(", ");
				
				buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
			}
			buffer.append(" ) ");
						
			return buffer.toString();
		}
		return "";
	}
		
	public String renameConstraintSQL(ConstraintInfo oldInfo, ConstraintInfo newInfo){
		return "";
	}
	
	public String dropConstraintSQL(ConstraintInfo constrInfo){
		if(constrInfo == null) return "";
		
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		
		StringBuffer buffer = new StringBuffer();
		// The constraint is dropped by name. RESTRICT makes the drop fail while dependent objects
		// exist.
		buffer.append("ALTER TABLE").append(LINE_BREAK)
			.append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
			.append("DROP CONSTRAINT").append(LINE_BREAK)
			.append("    ").append(constrInfo.getConstraintName()).append(LINE_BREAK)
			.append("  RESTRICT");
		
		return buffer.toString();
	}
	
	//---- Procedure --------------------------------------------------------
	
	public String createProcedureSQL(ProcedureInfo procInfo){
		if(procInfo == null) return "";
		
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		StringBuffer buffer = new StringBuffer();
		
		// isProcedure chooses between the procedure and function forms, both here and in
		// dropProcedureSQL.
		if(procInfo.isProcedure()){
			buffer.append("CREATE PROCEDURE ");
		}
		else{
			buffer.append("CREATE FUNCTION ");
		}
		buffer.append(Tools.addSchema(procInfo.getTableSchema(), procInfo.getName(), getQuote())).append(LINE_BREAK).append("    ( ");
		
		// count includes only the non-null parameters, so skipped entries do not affect comma
		// placement.
		int count = 0;
		for(int i = 0; i < procInfo.getParamsInfo().size(); i++){
			if(procInfo.getParamsInfo().get(i) == null) continue;
			
			if(count++ > 0) buffer.append(", ");
			
			// Each parameter is prefixed with a colon, and a size is added only when it is
			// positive. Example: parameter id of type INTEGER with length 0 gives :id INTEGER.
			buffer.append(":").append( procInfo.getParamsInfo().get(i).getParamName() ).append(" ");
			buffer.append( procInfo.getParamsInfo().get(i).getTypeName() );			
			if( procInfo.getParamsInfo().get(i).getNumLength() > 0 ){
				buffer.append(" ( ").append( procInfo.getParamsInfo().get(i).getNumLength() ).append(" ) ");
			}
		}
		buffer.append(" ) ").append(LINE_BREAK);
		
		if(procInfo.isProcedure()){
			// An existing procedure gets its stored text wrapped in BEGIN and END. A new one gets
			// a template body with a sample SELECT.
			if(procInfo.isOld()){
				buffer.append("BEGIN").append(LINE_BREAK)
					.append(procInfo.getText()).append(LINE_BREAK)
					.append("END").append(LINE_BREAK);
			}
			else{
				buffer.append("    BEGIN").append(LINE_BREAK).append(LINE_BREAK)
					.append("        -- Procedure Body : reads data").append(LINE_BREAK)
					.append("        -- Sample : ").append(LINE_BREAK)
					.append(LINE_BREAK)
					.append("        SELECT COUNT(*) FROM \"INFORMATION_SCHEMA\".\"TABLES\";  ").append(LINE_BREAK)
					.append("    END; ").append(LINE_BREAK);
			}
		}
		else{
			// The function branch does not check isOld, so every function gets the RETURNS line
			// followed by a commented template body.
			buffer.append("    RETURNS ").append(procInfo.getRetValue()).append(LINE_BREAK)
				.append("    RETURN").append(LINE_BREAK)
				.append(LINE_BREAK)
				.append("        -- Function Body : reads data").append(LINE_BREAK)
				.append("        -- Sample : ").append(LINE_BREAK)
				.append(LINE_BREAK)
				.append("        -- 1. SELECT COUNT(*)   FROM \"INFORMATION_SCHEMA\".\"TABLES\"   -- (IF RETURNS : BIGINT, INTEGER").append(LINE_BREAK)
				.append("        -- 2. SELECT TABLE_NAME FROM \"INFORMATION_SCHEMA\".\"TABLES\"   -- (IF RETURNS : CHAR,   VARCHAR").append(LINE_BREAK);	
		}
		
		return buffer.toString();
	}
	
	public String renameProcedureSQL(ProcedureInfo oldInfo, ProcedureInfo newInfo){
		return "";
	}
	
	public String dropProcedureSQL(ProcedureInfo procInfo){
		if(procInfo == null) return "";
				
		if(procInfo.isProcedure()){
			// Procedures and functions are dropped with different keywords, chosen by isProcedure.
			return new StringBuilder("DROP PROCEDURE ").append(Tools.addSchema(procInfo.getTableSchema(), procInfo.getName(), getQuote())).toString();
		}
		
		return new StringBuilder("DROP FUNCTION ").append(Tools.addSchema(procInfo.getTableSchema(), procInfo.getName(), getQuote())).toString();
	}
	
	//---- Sequence --------------------------------------------------------
	
	public String createSequenceSQL(SequenceInfo seqInfo){
		return "";
	}
	
	public String renameSequenceSQL(SequenceInfo oldInfo, SequenceInfo newInfo){
		return "";
	}
	
	public String dropSequenceSQL(SequenceInfo seqInfo){
		return "";
	}	
	
	//----------------------------------------------------------------------------------
	
	public String getSelectRangeSQL(String[] colNames, String sql, int start, int end){
		// A null return means no paged rewrite: paging is unsupported or the query is missing. The
		// SELECT test below is case-insensitive and runs after trimming.
		if(sql == null || selectPageLevel == 0) return null;		
		sql = sql.trim();
		
		if( !sql.toLowerCase().startsWith("select") ) {
			return null;
		}
		
		// start is 1-based and raised to at least 1. If start is past end, the query comes back
		// unchanged.
		if(start < 1) start = 1;
		if(start > end) return sql;		
		// TOP(offset, count)
		return new StringBuffer().
				append("SELECT TOP(").append( start-1 ).append(", ").append(end-start+1).append(") ").
				append(sql.substring("SELECT ".length())).toString();
	}
	
	public void checkSelectPage(Connection con){
		// Probes the connection with a one-row TOP query against the information schema. Success
		// enables paging; failure disables it.
		if(Loader.isSuccess(con, "select top(0,1) * from \"information_schema\".\"schemata\"")){
			selectPageLevel = 1;
		}
		else{
			selectPageLevel = 0;
		}
	}
	
	/**
	 * Returning false matches createIndexSQL, which writes index columns without a sort order.
	 */
	public boolean supportIndexSort(){
		return false;
	}

}
