/*
 * Builds SQL statement text for one database dialect by overriding the DBSubData hooks, turning
 * schema, table, column, view, constraint and sequence descriptors into DDL strings. Each builder
 * reads getters on its descriptor and appends clauses to a buffer, and most return an empty string
 * when the descriptor is null. The rename, alter column, index, trigger and procedure hooks always
 * return an empty string. Most builders take line breaks from Preferences editor options, while
 * addColumnSQL hard-codes CRLF. Names pass through Tools.addSchema, in some builders with
 * getQuote() and in others without it.
 */
package com.lorletec.dtsql.db.sub;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.sql.objs.ConstraintInfo;
import com.lorletec.dtsql.sql.objs.ConstraintKeyInfo;
import com.lorletec.dtsql.sql.objs.IndexInfo;
import com.lorletec.dtsql.sql.objs.ProcedureInfo;
import com.lorletec.dtsql.sql.objs.SchemaInfo;
import com.lorletec.dtsql.sql.objs.SequenceInfo;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.sql.objs.TriggerInfo;
import com.lorletec.dtsql.util.Tools;

import java.sql.Connection;
import java.util.Vector;

public class MckoiSubData extends DBSubData {

	public MckoiSubData(){
		
	}
	
	public String createSchemaSQL(SchemaInfo schInfo){
		// A null descriptor or schema name yields an empty string. Otherwise the name is wrapped
		// in literal double quotes rather than getQuote(), so schema APP gives CREATE SCHEMA
		// "APP".
		if (schInfo == null || schInfo.getTableSchema() == null) return "";
		
		return new StringBuffer().append("CREATE SCHEMA \"").append(schInfo.getTableSchema()).append("\"").toString();
	}

	public String renameSchemaSQL(SchemaInfo oldInfo, SchemaInfo newInfo) {return "";}

	public String dropSchemaSQL(SchemaInfo schInfo){
		if (schInfo == null || schInfo.getTableSchema() == null) return "";
		
		return new StringBuffer().append("DROP SCHEMA \"").append(schInfo.getTableSchema()).append("\"").toString();

	}
	
	/**
	 * colInfo.getName() supplies the table name qualified by schema. There is no null check here,
	 * so the caller must pass a non-null column. The length suffix gives numeric precision
	 * priority: VARCHAR with max length 40 and numeric length 0 gives VARCHAR(40), while DECIMAL
	 * with numeric length 10 and scale 2 gives DECIMAL(10,2), whatever its max length.
	 */
	public String addColumnSQL(ColumnInfo colInfo, Vector<String> typeQuotaVec){
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("ALTER TABLE\r\n")
			  .append("    ").append(Tools.addSchema(colInfo.getTableSchema(), colInfo.getName())).append("\r\n")
			  .append("ADD\r\n")
			  .append("    ").append(colInfo.getColumnName()).append(" ").append(colInfo.getTypeName());
		
		if (colInfo.getNumericLen() <= 0 && colInfo.getMaxLength() > 0){
			buffer.append("(").append(colInfo.getMaxLength()).append(")");
		}
		else if (colInfo.getNumericLen() > 0){
			buffer.append("(").append(colInfo.getNumericLen());
			if (colInfo.getNumericScale() > 0) buffer.append(",").append(colInfo.getNumericScale());
			buffer.append(")");
		}

		// The default is trimmed and written only when it is non-blank. This is the only path that
		// reads typeQuotaVec, so that vector must be non-null whenever a default is present.
		if (colInfo.getDefaultValue() != null && colInfo.getDefaultValue().trim().length() > 0){
			buffer.append(" DEFAULT ");
			// Quotes are added when the exact type name appears in typeQuotaVec, matched by equals
			// and so case-sensitive. For example, a VARCHAR listed there with default abc gives
			// DEFAULT 'abc', while an unlisted INTEGER with default 5 gives DEFAULT 5.
			if (typeQuotaVec.contains(colInfo.getTypeName())) buffer.append("'");
			buffer.append(colInfo.getDefaultValue().trim());
			if (typeQuotaVec.contains(colInfo.getTypeName())) buffer.append("'");
		}
		if (!colInfo.getNullable()) buffer.append(" NOT NULL");
		
		return buffer.toString();
	}

	public String alterColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo){return "";}

	public String renameColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo){return "";}

	public String dropColumnSQL(ColumnInfo colInfo){
		if (colInfo == null) return "";
		
		// Unlike the table builders, this passes no quote string to Tools.addSchema.
		return new StringBuffer().append("ALTER TABLE ").append(Tools.addSchema(colInfo.getTableSchema(), colInfo.getName()))
		  				.append(" DROP COLUMN ").append(colInfo.getColumnName()).toString();

	}

	public String createTableSQL(TableInfo tbInfo) {
		// Only the column list and getDataTypesWithQuota() are checked for null. The constraint
		// list is iterated directly, so it must be non-null.
		if (tbInfo == null || tbInfo.getColumnsInfo() == null || getDataTypesWithQuota() == null) return "";
		
		ConstraintInfo primaryKey = null;
		Vector<ConstraintInfo> foreignVec = new Vector<ConstraintInfo>();
		Vector<ConstraintInfo> uniqueVec = new Vector<ConstraintInfo>();
		// Constraints are sorted by a case-insensitive type match, and null entries are skipped.
		// If several are typed as a primary key, the last one wins. Types other than the three
		// matched ones are ignored.
		for (int i = 0; i < tbInfo.getConstraintsInfo().size(); i++){
			if (tbInfo.getConstraintsInfo().get(i) == null) continue;

			if ("Primary Key".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).getConstraintType()))
				primaryKey = tbInfo.getConstraintsInfo().get(i);
			if ("Foreign Key".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).getConstraintType()))
				foreignVec.add(tbInfo.getConstraintsInfo().get(i));
			if ("Unique".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).getConstraintType()))
				uniqueVec.add(tbInfo.getConstraintsInfo().get(i));
		}

		StringBuffer buffer = new StringBuffer();
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

		buffer.append("CREATE TABLE ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), getQuote())).append(" ( ").append(LINE_BREAK);
		ColumnInfo colInfo = null;
		for (int i = 0; i < tbInfo.getColumnsInfo().size(); i++){
			colInfo = tbInfo.getColumnsInfo().elementAt(i);
			
			buffer.append("  ").append(colInfo.getColumnName()).append(" ").append(colInfo.getTypeName());
			
			// A max length wins over precision and scale. The scale is written only when it is
			// above 0, so NUMERIC with length 10 and scale 0 gets "( 10 )" here, as in
			// addColumnSQL.
			if (colInfo.getMaxLength() > 0){
				buffer.append(" ( ").append(colInfo.getMaxLength()).append(" ) ");
			}
			else if (colInfo.getNumericLen() > 0){
				buffer.append(" ( ").append(colInfo.getNumericLen());
				if (colInfo.getNumericScale() > 0) buffer.append(", ").append(colInfo.getNumericScale());
				buffer.append(" ) ");
			}
			
			// Default Value
			String defaultValue = "";
			// For an existing table the stored default is emitted verbatim. For a new table,
			// getDefaultValue from the base class formats it using the column type.
			if (tbInfo.isOld()) defaultValue = colInfo.getDefaultValue();
			else defaultValue = getDefaultValue(colInfo.getDefaultValue(), colInfo.getTypeName());
			if (defaultValue != null && defaultValue.trim().length() > 0) buffer.append(" DEFAULT ").append(defaultValue);
			
			// NULLABLE
			if (!colInfo.getNullable()) buffer.append(" NOT NULL");
			
			// The last column gets a comma and a blank line only when a primary key, foreign key
			// or unique clause follows. Each later clause likewise ends with a comma only if
			// another clause comes after it, in the order PK, FK, UNIQUE.
			if (i == tbInfo.getColumnsInfo().size() - 1){
				if (primaryKey == null && uniqueVec.size() == 0 && foreignVec.size() == 0) buffer.append(LINE_BREAK);
				else buffer.append(", ").append(LINE_BREAK).append(LINE_BREAK);
			}
			else buffer.append(", ").append(LINE_BREAK);
		}
		
		// PRIMARY KEY
		if (primaryKey != null){
			buffer.append("  PRIMARY KEY ( ");
			for  (int i = 0; i < primaryKey.getConstraintKeyVec().size(); i++){
				if (i > 0) buffer.append(", ");
				buffer.append(primaryKey.getConstraintKeyVec().elementAt(i).getColumnName());
			}
			// The primary key clause is the last clause only when no foreign or unique keys exist.
			// Otherwise it closes with " ), ".
			if (uniqueVec.size() == 0 && foreignVec.size() == 0){
				buffer.append(" ) ").append(LINE_BREAK);
			}
			else{
				buffer.append(" ), ").append(LINE_BREAK);
			}
		}

		// FOREIGN KEYS
		if (foreignVec.size() > 0){
			ConstraintInfo info = null;
			ConstraintKeyInfo keyInfo = null;
			for  (int i = 0; i < foreignVec.size(); i++){
				info = foreignVec.elementAt(i);
				// A foreign key with no key columns produces no clause at all.
				if (info == null || info.getConstraintKeyVec() == null
						|| info.getConstraintKeyVec().size() == 0) continue;
				
				// The referenced schema and table come from the first key only, so all key entries
				// are treated as pointing at that one table. Source and referenced columns pair by
				// position.
				keyInfo = info.getConstraintKeyVec().elementAt(0);
				StringBuffer forBuf = new StringBuffer().append("  FOREIGN KEY ( ");
				StringBuffer refBuf = new StringBuffer().append(" REFERENCES ").append(Tools.addSchema(
						keyInfo.getReferenceSchema(), keyInfo.getReferenceTable(), getQuote())).append(" ( ");
				boolean firstOne = true;
				for (int k = 0; k < info.getConstraintKeyVec().size(); k++){
					keyInfo = info.getConstraintKeyVec().elementAt(k);
					if (keyInfo == null) continue;

					// Because firstOne is used instead of k > 0, a null key entry at the start
					// does not leave a leading comma. For example, keys a->x and b->y give FOREIGN
					// KEY ( a, b ) REFERENCES s.t ( x, y ).
					if (!firstOne) {
						forBuf.append(", ");
						refBuf.append(", ");
					}
					
					forBuf.append(keyInfo.getColumnName());
					refBuf.append(keyInfo.getReferenceColName());
					
					firstOne = false;
				}
				
				// Whether this foreign key ends the statement depends on it being the last one and
				// on there being no unique keys to follow.
				if (i == foreignVec.size() - 1 && uniqueVec.size() == 0) buffer.append(forBuf).append(" ) ").append(refBuf).append(" ) ").append(LINE_BREAK);
				else buffer.append(forBuf).append(" ) ").append(refBuf).append(" ), ").append(LINE_BREAK);
			}
		}

		// UNIQUE KEYS
		if (uniqueVec.size() > 0){
			for  (int i = 0; i < uniqueVec.size(); i++){
				if (uniqueVec.elementAt(i).getConstraintKeyVec() == null 
					|| uniqueVec.elementAt(i).getConstraintKeyVec().size() == 0) continue;
				buffer.append("  UNIQUE ( ");
				for  (int k = 0; k < uniqueVec.elementAt(i).getConstraintKeyVec().size(); k++){
					// Unique columns are joined with a bare comma, so columns a and b give UNIQUE
					// ( a,b ).
					if (k > 0) buffer.append(",");
					buffer.append(uniqueVec.elementAt(i).getConstraintKeyVec().elementAt(k).getColumnName());
				}
				if (i == uniqueVec.size() - 1) buffer.append(" ) ").append(LINE_BREAK);
				else buffer.append(" ), ").append(LINE_BREAK);
			}
				
		}
		buffer.append(")");
		
		return buffer.toString();
	}

	public String renameTableSQL(TableInfo oldInfo, TableInfo newInfo){return "";}

	public String truncateTableSQL(TableInfo tbInfo){
		if (tbInfo == null) return "";
		
		// Truncation is expressed as DELETE FROM without a WHERE clause, which removes every row.
		return new StringBuilder().append("DELETE FROM ").append(Tools.addSchema(
				tbInfo.getTableSchema(), tbInfo.getName(), getQuote())).toString();
	}

	public String dropTableSQL(TableInfo tbInfo) {
		if (tbInfo == null) return "";
		
		return new StringBuilder().append("DROP TABLE ").append(Tools.addSchema(
				tbInfo.getTableSchema(), tbInfo.getName(), getQuote())).toString();
	}

	public String createViewSQL(TableInfo tbInfo) {
		if (tbInfo == null) return "";
		StringBuffer buffer = new StringBuffer();
		
		// For an existing view the stored definition is re-headed with an upper-case CREATE VIEW.
		// If that definition is null, the result is an empty string. A new view is built from the
		// qualified name plus its query body.
		if (tbInfo.isOld()){
			if (tbInfo.getViewDefinition() != null){
				// The match skips the leading "C" so that "Create", "CREATE" and "create" are all
				// found after upper-casing. The definition is trimmed both for the search and for
				// the tail, so idx matches the text it is applied to.
				int idx = tbInfo.getViewDefinition().trim().toUpperCase().indexOf("REATE VIEW ");
				// Adding 11 skips the length of "REATE VIEW ". For example, "create view v as
				// select 1" upper-cases to find idx 1, substring(12) gives "v as select 1", and
				// the result is CREATE VIEW v as select 1. When no match is found, the untrimmed
				// definition is used unchanged.
				if (idx >= 0) buffer.append("CREATE VIEW ").append(tbInfo.getViewDefinition().trim().substring(idx + 11));
				else buffer.append(tbInfo.getViewDefinition());
			}
		}
		else{
			buffer.append("CREATE VIEW ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), getQuote()))
					.append(" AS ").append(tbInfo.getViewDefinition());
		}
		
		return buffer.toString();
	}

	public String renameViewSQL(TableInfo oldInfo, TableInfo newInfo){return "";}

	public String dropViewSQL(TableInfo tbInfo){
		if (tbInfo == null) return "";
		
		return new StringBuilder().append("DROP VIEW ").append(Tools.addSchema(
				tbInfo.getTableSchema(), tbInfo.getName(), getQuote())).toString();
	}

	public String createIndexSQL(IndexInfo indexInfo) {return "";}

	public String renameIndexSQL(IndexInfo oldInfo, IndexInfo newInfo) {return "";}

	public String dropIndexSQL(IndexInfo indexInfo) {return "";}

	public String createTriggerSQL(TriggerInfo trigInfo) {return "";}

	public String renameTriggerSQL(TriggerInfo oldInfo, TriggerInfo newInfo) {return "";}

	public String dropTriggerSQL(TriggerInfo trigInfo) {return "";}

	public String createConstraintSQL(ConstraintInfo constrInfo){
		if (constrInfo == null) return "";
		
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		StringBuffer buffer = new StringBuffer();
		
		// CHECK
		if ("Check".equals(constrInfo.getConstraintType())){
			return buffer.append("ALTER TABLE").append(LINE_BREAK)
						  .append("    ").append(Tools.addSchema(
									constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
						  .append("ADD CONSTRAINT").append(LINE_BREAK)
						  .append("    ").append(constrInfo.getConstraintName()).append(LINE_BREAK)
						  .append("CHECK  ( ").append(constrInfo.getDefinition()).append(" ) ")
						  .toString();

		}
		
		// PRIMARY KEY
		else if ("Primary Key".equals(constrInfo.getConstraintType())){
			buffer.append("ALTER TABLE").append(LINE_BREAK)
					.append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
					.append("ADD").append(LINE_BREAK)
					.append("    PRIMARY KEY ( ");
			// The primary key form has no empty check, so an empty key list produces PRIMARY KEY (
			// ) with nothing between the brackets.
			for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++){
				if (i > 0) buffer.append(", ");
				buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
			}
			buffer.append(" ) ");
						
			return buffer.toString(); 
		}
		
		// FOREIGN KEY
		else if ("Foreign Key".equals(constrInfo.getConstraintType())){
			// An empty key list, or a null first key, gives an empty string. A non-null first key
			// is required because it supplies the referenced schema and table.
			if (constrInfo.getConstraintKeyVec().size() == 0 || 
					constrInfo.getConstraintKeyVec().get(0) == null) return "";
			ConstraintKeyInfo keyInfo = constrInfo.getConstraintKeyVec().get(0);
			buffer.append("ALTER TABLE").append(LINE_BREAK)
					.append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
					.append("ADD").append(LINE_BREAK)
					.append("    FOREIGN KEY ( ");
			StringBuffer refBuf = new StringBuffer().append("    REFERENCES ")
					.append(Tools.addSchema(keyInfo.getReferenceSchema(), keyInfo.getReferenceTable())).append("(");
			
			for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++){
				// Null entries after the first are skipped before any separator is written. Since
				// index 0 is known to be non-null, the i > 0 test never produces a leading comma.
				if (constrInfo.getConstraintKeyVec().get(i) == null) continue;
				if (i > 0) {
					buffer.append(", ");
					refBuf.append(", ");
				}
				
				buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
				refBuf.append(constrInfo.getConstraintKeyVec().get(i).getReferenceColName());
			}
			
			buffer.append(" ) ").append(LINE_BREAK)
				  .append(refBuf).append(" ) ");
			
			return buffer.toString();			
		}
		
		// UNIQUE
		else if ("Unique".equals(constrInfo.getConstraintType())){
			// Unique constraints require a non-null first key. The ADD CONSTRAINT line names the
			// constraint before its column list.
			if (constrInfo.getConstraintKeyVec().size() == 0 || 
					constrInfo.getConstraintKeyVec().get(0) == null) return "";

			buffer.append("ALTER TABLE").append(LINE_BREAK)
					.append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
					.append("ADD CONSTRAINT ").append(constrInfo.getConstraintName()).append(LINE_BREAK)
					.append("    UNIQUE ( ");
			for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++){
				if (i > 0) buffer.append(", ");
				buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
			}
			buffer.append(" ) ");
			
			return buffer.toString();
		}
		
		return "";
	}

	public String renameConstraintSQL(ConstraintInfo oldInfo, ConstraintInfo newInfo) {
		return "";
	}

	public String dropConstraintSQL(ConstraintInfo constrInfo){
		if (constrInfo == null) return "";

		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		// Check and foreign key drops use single-space headers with an inline DROP CONSTRAINT.
		// Every other type, including primary key and unique, takes the multi-line layout in the
		// final branch. All three forms pass getQuote() to Tools.addSchema, unlike
		// createConstraintSQL.
		if ("Check".equals(constrInfo.getConstraintType()))
			return new StringBuffer().append("ALTER TABLE ")
					.append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName(), getQuote())).append(LINE_BREAK)
					.append(" DROP CONSTRAINT ")
					.append(constrInfo.getConstraintName()).toString();
		
		else if ("Foreign Key".equals(constrInfo.getConstraintType()))
			return new StringBuffer().append("ALTER TABLE ")
					.append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName(), getQuote())).append(LINE_BREAK)
					.append(" DROP CONSTRAINT ")
					.append("    ").append(constrInfo.getConstraintName()).append(LINE_BREAK)
					.toString();
		else
			return new StringBuffer().append("ALTER TABLE").append(LINE_BREAK)
					.append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName(), getQuote())).append(LINE_BREAK)
					.append("DROP CONSTRAINT").append(LINE_BREAK)
					.append("    ").append(constrInfo.getConstraintName()).append(LINE_BREAK)
					.toString();
	}

	public String createProcedureSQL(ProcedureInfo procInfo) {
		return "";
	}

	public String renameProcedureSQL(ProcedureInfo oldInfo, ProcedureInfo newInfo) {
		return "";
	}

	public String dropProcedureSQL(ProcedureInfo procInfo) {
		return "";
	}

	public String createSequenceSQL(SequenceInfo seqInfo){
		if (seqInfo == null) return "";
		
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("CREATE SEQUENCE ").append(Tools.addSchema(
				seqInfo.getTableSchema(), seqInfo.getName(), getQuote())).append(LINE_BREAK);
		// Increment
		if (seqInfo.getIncrement() != null){
			buffer.append("INCREMENT ").append(seqInfo.getIncrement()).append(LINE_BREAK);
		}
		// Min Value
		if (seqInfo.getMin() != null){
			buffer.append("MINVALUE ").append(seqInfo.getMin()).append(LINE_BREAK);
		}
		// Max Value
		if (seqInfo.getMax() != null){
			buffer.append("MAXVALUE ").append(seqInfo.getMax()).append(LINE_BREAK);
		}
		// Starting Number
		if (seqInfo.getStart() != null){
			buffer.append("START ").append(seqInfo.getStart()).append(LINE_BREAK);
		}		
		// Cache
		if (seqInfo.getCache() != null){
			buffer.append("CACHE ").append(seqInfo.getCache()).append(LINE_BREAK);
		}		
		// Cycle
		if (Tools.parseBoolean(seqInfo.getCycle())) buffer.append("CYCLE");
		else buffer.append("NO CYCLE");
		
		return buffer.toString();
	}

	public String renameSequenceSQL(SequenceInfo oldInfo, SequenceInfo newInfo) {return "";}

	public String dropSequenceSQL(SequenceInfo seqInfo){
		if (seqInfo == null) return "";
		
		return new StringBuilder().append("DROP SEQUENCE ").append(Tools.addSchema(
				seqInfo.getTableSchema(), seqInfo.getName(), getQuote())).toString();
	}
	
	public Vector<ColumnInfo> formatColumnInfo(Connection con, ColumnInfo columnInfo){
		// Invert the nullable flag before the generic formatting
		if (columnInfo != null) columnInfo.setNullable(!columnInfo.getNullable());
		return super.formatColumnInfo(con, columnInfo);
	}
}
