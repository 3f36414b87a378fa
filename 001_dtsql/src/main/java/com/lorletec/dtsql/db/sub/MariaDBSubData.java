/*
 * Turns schema, table, column, index, trigger, constraint, procedure and sequence descriptions
 * into SQL text for the server, overriding the DBSubData hooks with this dialect's statements.
 * Most builders read an info object, qualify names through Tools.addSchema, take line breaks from
 * the editor preferences and return an empty string (or null in dropIndexSQL) when the input is
 * missing or the action is not offered. The get*DDL methods instead ask the live connection with
 * SHOW CREATE and fall back to the superclass result when there is no connection, no row or an
 * error. The property-grid methods fill static tables on MySQLCell (character sets and collations,
 * engines, per-type column options) from information_schema on first use, and later calls reuse
 * them. checkSelectPage sets the inherited selectPageLevel that getSelectRangeSQL depends on, and
 * callProcedure assembles SET, CALL and SELECT statements from parameter values and writes their
 * results into a text area.
 */
package com.lorletec.dtsql.db.sub;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.gui.objs.DtTabbedPane;
import com.lorletec.dtsql.gui.objs.GenTextArea;
import com.lorletec.dtsql.gui.table.prop.MyCell;
import com.lorletec.dtsql.gui.table.prop.MyProperty;
import com.lorletec.dtsql.gui.table.prop.PropertiesPanel;
import com.lorletec.dtsql.gui.table.prop.db.MySQLCell;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Implementation of MariaDB special actions.
 * 
 */
public class MariaDBSubData extends DBSubData {
	
	/**
	 * sql to create schema(database) . 
	 * MySQL create: 
	 * CREATE DATABASE database_name ;
	 */
	public String createSchemaSQL(SchemaInfo sinfo) {
		// A missing info object or schema name gives an empty string rather than null. For schema
		// "shop" the result is "CREATE DATABASE shop", with the name unquoted and no trailing
		// semicolon.
		if(sinfo == null || sinfo.getTableSchema() == null)return "";
		return new StringBuffer(128).append("CREATE DATABASE ").append(sinfo.getTableSchema()).toString();
	}
	
	/**
	 * sql to rename schema(database), not supported.
	 */
	public String renameSchemaSQL(SchemaInfo oldInfo, SchemaInfo newInfo) {
		// The result is an empty string whatever the arguments, so no rename statement is produced
		// for schemas.
		return "";
	}
	
	/**
	 * sql to drop schema(database). 
	 * MySQL drop:
	 * DROP DATABASE database_name ;
	 */
	public String dropSchemaSQL(SchemaInfo sinfo) {
		// Same guard as createSchemaSQL; for schema "shop" the result is "DROP DATABASE shop".
		if(sinfo == null || sinfo.getTableSchema() == null)return "";
		return new StringBuffer(128).append("DROP DATABASE ").append(sinfo.getTableSchema()).toString();
	}
	
	/**
	 * sql to add column to table
	 */
	public String addColumnSQL(ColumnInfo info, Vector<String> typeQuotaVec) {
		// The line break comes from the editor options, so the generated text uses whatever line
		// ending the editor is set to.
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		// On ColumnInfo, getName() holds the table name and getColumnName() the column;
		// Tools.addSchema joins the schema with the table name to form the target of ALTER TABLE
		// ... ADD.
		StringBuffer buffer = new StringBuffer()
			.append("ALTER TABLE").append(LINE_BREAK)
			.append("    ").append(Tools.addSchema(info.getTableSchema(), info.getName())).append(LINE_BREAK)
			.append("ADD").append(LINE_BREAK)
			.append("    ").append(info.getColumnName()).append(" ").append(info.getTypeName());

		// A numeric length takes precedence over a character length. numericLen 10 with scale 2
		// gives "(10,2)", scale 0 gives "(10)", and numericLen 0 with maxLength 50 gives "(50)";
		// with neither set no size is written.
		if(info.getNumericLen() > 0) {
			buffer.append("(").append(info.getNumericLen());
			if(info.getNumericScale() > 0)buffer.append(",").append(info.getNumericScale());
			buffer.append(")");
		}else if(info.getMaxLength() > 0) {
			buffer.append("(").append(info.getMaxLength()).append(")");
		}
		
		// Nullable columns get no explicit NULL keyword; only a non-nullable one adds NOT NULL.
		if(!info.getNullable())buffer.append(" NOT NULL");
		
		// A default is written only when it is non-blank after trimming. It is wrapped in single
		// quotes when typeQuotaVec holds the exact type name, so default " abc " on a listed type
		// "varchar" becomes DEFAULT 'abc'. typeQuotaVec is read only on this path, so it may be
		// null only when no default is set.
		if(info.getDefaultValue() != null && info.getDefaultValue().trim().length() > 0) {
			buffer.append(" DEFAULT ");
			if(typeQuotaVec.contains(info.getTypeName()))buffer.append("'");
			buffer.append(info.getDefaultValue().trim());
			if(typeQuotaVec.contains(info.getTypeName()))buffer.append("'");
		}
		
		return buffer.toString();
	}
	
	/**
	 * sql to alter column definition.
	 * MySQL modify :
	 * ALTER TABLE t1 MODIFY b BIGINT NOT NULL;
	 */
	public String alterColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo) {
		// The table name and both column names are required; if any is missing, or either info is
		// null, an empty string is returned.
		if(oldInfo == null || newInfo == null 
			|| oldInfo.getName() == null || oldInfo.getColumnName() == null || newInfo.getColumnName() == null
			)return "";

		// Only newInfo's column name and definition follow MODIFY COLUMN; oldInfo supplies just
		// the schema and table.
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		StringBuffer buffer = new StringBuffer()
			.append("ALTER TABLE").append(LINE_BREAK)
			.append("    ").append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName())).append(LINE_BREAK)
			.append("MODIFY COLUMN").append(LINE_BREAK)
			.append("    ").append(newInfo.getColumnName()).append(" ").append(newInfo.getTypeName());			 

		// alterColumnSQL writes type, size, nullability and default, as MODIFY resets what it
		// leaves out.
		if(newInfo.getNumericLen() > 0) {
			// The size rule matches addColumnSQL but with spaces inside the brackets, e.g.
			// numericLen 10 scale 2 gives " ( 10, 2 ) ".
			buffer.append(" ( ").append(newInfo.getNumericLen());
			if(newInfo.getNumericScale() > 0)buffer.append(", ").append(newInfo.getNumericScale());
			buffer.append(" ) ");
		}else if(newInfo.getMaxLength() > 0) {
			buffer.append(" ( ").append(newInfo.getMaxLength()).append(" ) ");
		}
		
		if(!newInfo.getNullable())buffer.append(" NOT NULL");
		// The default goes through the inherited getDefaultValue with the new type name, instead
		// of the typeQuotaVec check addColumnSQL uses; a blank result leaves out the DEFAULT
		// clause.
		String defaultValue = getDefaultValue(newInfo.getDefaultValue(), newInfo.getTypeName());
		if(defaultValue != null && defaultValue.trim().length() > 0)buffer.append(" DEFAULT ").append(defaultValue);
		
		return buffer.toString();
	}
	
	/**
	 * sql to rename column.
	 * MySQL change
	 * ALTER TABLE t1 CHANGE a b INTEGER;
	 */
	public String renameColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo) {
		// Same guard as alterColumnSQL: both infos, the table name and both column names must be
		// present.
		if(oldInfo == null || newInfo == null 
			|| oldInfo.getName() == null || oldInfo.getColumnName() == null || newInfo.getColumnName() == null
			)return "";

		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		// CHANGE COLUMN names the old column first and then the full new definition, so old "a"
		// and new "b" INTEGER produce "... CHANGE COLUMN a b INTEGER" with the editor line breaks
		// between the parts.
		StringBuffer buffer = new StringBuffer()
			.append("ALTER TABLE ")
			.append("    ").append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName())).append(LINE_BREAK)
			.append(" CHANGE COLUMN ")
			.append("    ").append(oldInfo.getColumnName()).append(LINE_BREAK)
			.append("    ").append(newInfo.getColumnName()).append(" ").append(newInfo.getTypeName());
			 

		// The new definition repeats the size, nullability and default rules of alterColumnSQL, so
		// a rename also restates the column's type.
		if(newInfo.getNumericLen() > 0) {
			buffer.append(" ( ").append(newInfo.getNumericLen());
			if(newInfo.getNumericScale() > 0)buffer.append(", ").append(newInfo.getNumericScale());
			buffer.append(" ) ");
		}else if(newInfo.getMaxLength() > 0) {
			buffer.append(" ( ").append(newInfo.getMaxLength()).append(" ) ");
		}
		
		if(!newInfo.getNullable())buffer.append(" NOT NULL");
		String defaultValue = getDefaultValue(newInfo.getDefaultValue(), newInfo.getTypeName());
		if(defaultValue != null && defaultValue.trim().length() > 0)buffer.append(" DEFAULT ").append(defaultValue);
		
		return buffer.toString();
	}
	
	/**
	 * sql to drop column from table
	 */
	public String dropColumnSQL(ColumnInfo info) {
		// Only a null info is rejected; table, schema and column names are appended as they are,
		// giving "ALTER TABLE schema.table DROP COLUMN col".
		if(info == null)return "";
		return new StringBuffer()
			.append("ALTER TABLE ").append(Tools.addSchema(info.getTableSchema(), info.getName()))
			.append(" DROP COLUMN ").append(info.getColumnName())
			.toString();
	}	
	
	/**
	 * sql to create table
	 */
	public String createTableSQL(TableInfo tbInfo) {
		// No column list, or no quoted-type list from getDataTypesWithQuota(), gives an empty
		// string. getConstraintsInfo() is iterated here and below without a null check, so it must
		// be non-null.
		if(tbInfo == null || tbInfo.getColumnsInfo() == null || getDataTypesWithQuota() == null)return "";

		Vector<ConstraintInfo> foreignVec = new Vector<ConstraintInfo>();
		Vector<ConstraintInfo> uniqueVec = new Vector<ConstraintInfo>();
		for(int i=0; i<tbInfo.getConstraintsInfo().size(); i++) {
			if(tbInfo.getConstraintsInfo().get(i) == null)continue;
			if("Foreign Key".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).getConstraintType()))
				foreignVec.add(tbInfo.getConstraintsInfo().get(i));
			if("Unique".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).getConstraintType()))
				uniqueVec.add(tbInfo.getConstraintsInfo().get(i));
		}
		
		StringBuffer buffer = new StringBuffer();
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString(); 
		
		// The statement opens with "CREATE TABLE schema.table ( " and one line per column follows.
		buffer.append("CREATE TABLE ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName())).append(" ( ").append(LINE_BREAK);
		
		ColumnInfo info = null;
		// Each non-null column writes its name, type and size, then options in this order:
		// UNSIGNED, ZEROFILL, AUTO_INCREMENT, character set or character type, ON UPDATE
		// CURRENT_TIMESTAMP, value list, NOT NULL, DEFAULT, COMMENT.
		for(int i=0; i<tbInfo.getColumnsInfo().size(); i++) {
			info = tbInfo.getColumnsInfo().elementAt(i);
			if(info == null)continue;

			buffer.append("    ").append(info.getColumnName()).append(" ").append(info.getTypeName());
			
			// Same size rule as addColumnSQL: numeric length and positive scale first, otherwise
			// max length.
			if(info.getNumericLen() > 0) {
				buffer.append("(").append(info.getNumericLen());
				if(info.getNumericScale() > 0)buffer.append(",").append(info.getNumericScale());
				buffer.append(")");
			}else if(info.getMaxLength() > 0) {
				buffer.append("(").append(info.getMaxLength()).append(")");
			}
			
			// Column flags are kept as strings in the properties map; only "true", in any case,
			// switches one on, so "TRUE" also yields " UNSIGNED" while "false" or a missing key
			// yields nothing.
			if(info.getProperties().get("Unsigned") != null && "true".equalsIgnoreCase(info.getProperties().get("Unsigned")))
				buffer.append(" UNSIGNED");
			if(info.getProperties().get("Zero Fill") != null && "true".equalsIgnoreCase(info.getProperties().get("Zero Fill")))
				buffer.append(" ZEROFILL");
			if(info.getProperties().get("Auto Increment") != null && "true".equalsIgnoreCase(info.getProperties().get("Auto Increment")))
				buffer.append(" AUTO_INCREMENT");
			
			// A Character Set of "(none)" writes no CHARACTER SET clause and instead appends the
			// bare Character Type value (ASCII, Binary or Unicode in the list newMyCell builds).
			// Any other set writes CHARACTER SET, plus COLLATE unless Collation is "(none)", e.g.
			// " CHARACTER SET utf8 COLLATE utf8_bin".
			if(info.getProperties().get("Character Set") != null) {
				if("(none)".equals((String)info.getProperties().get("Character Set"))) {
					if(info.getProperties().get("Character Type") != null)
						buffer.append(" ").append(info.getProperties().get("Character Type"));
				}else {
					buffer.append(" CHARACTER SET ").append(info.getProperties().get("Character Set"));
					if(info.getProperties().get("Collation") != null && !"(none)".equals((String)info.getProperties().get("Collation")))	
						buffer.append(" COLLATE ").append(info.getProperties().get("Collation"));
				}
			}

			// The On Update Current flag adds ON UPDATE CURRENT_TIMESTAMP only when it reads
			// "true" in any case.
			if(info.getProperties().get("On Update Current") != null && "true".equalsIgnoreCase(info.getProperties().get("On Update Current"))) 
			             buffer.append(" ON UPDATE CURRENT_TIMESTAMP");

			// The Values text is wrapped once in ('...') and not otherwise quoted, so the stored
			// value a','b becomes ('a','b'); the user supplies the inner quotes between items.
			if(info.getProperties().get("Values") != null) buffer.append("('").append(info.getProperties().get("Values")).append("')");

			if(!info.getNullable())buffer.append(" NOT NULL");
			// Defaults here go through the inherited getDefaultValue with the column's type name,
			// as in alterColumnSQL.
			String defaultValue = getDefaultValue(info.getDefaultValue(), info.getTypeName());
			if(defaultValue != null && defaultValue.trim().length() > 0) {
				buffer.append(" DEFAULT ").append(defaultValue);
			} 
			
			// Single quotes in the comment are doubled so it stays one SQL literal, e.g. it's
			// becomes COMMENT 'it''s'.
			if(info.getProperties().get("Comment") != null && info.getProperties().get("Comment").trim().length() > 0)
				buffer.append(" COMMENT '").append(info.getProperties().get("Comment").replace("'", "''")).append("'");
			
			// A comma and line break follow each column except the one at the last index; the
			// constraint clauses below start with their own comma.
			if(i < tbInfo.getColumnsInfo().size() - 1) {
				buffer.append(", ").append(LINE_BREAK);
			}
		}

		// Constraint types are matched exactly ("Primary Key", "Foreign Key", "Unique"); other
		// types such as "Check" add nothing to CREATE TABLE, and a constraint with no key columns
		// is skipped.
		ConstraintInfo cinfo = null;
		for(int i=0; i<tbInfo.getConstraintsInfo().size(); i++) {
			cinfo = tbInfo.getConstraintsInfo().elementAt(i);
			if("Primary Key".equals(cinfo.getConstraintType())) {
				if(cinfo.getConstraintKeyVec().size() <= 0)continue;
				// Each clause begins with a comma and two line breaks so it continues the column
				// list after a blank line.
				buffer.append(",").append(LINE_BREAK).append(LINE_BREAK);			
				buffer.append("    PRIMARY KEY (");
				// Key columns are joined by commas in key order, e.g. PRIMARY KEY (id,code).
				for(int k=0; k<cinfo.getConstraintKeyVec().size(); k++) {
					if(k > 0)buffer.append(",");					
					buffer.append(cinfo.getConstraintKeyVec().elementAt(k).getColumnName());
				}
				buffer.append(")");
			}else if("Foreign Key".equals(cinfo.getConstraintType())) {
				if(cinfo.getConstraintKeyVec().size() <= 0)continue;
				buffer.append(",").append(LINE_BREAK).append(LINE_BREAK);   
				// The constraint name follows FOREIGN KEY, and the local and referenced column
				// lists are built side by side so they stay paired by position.
				buffer.append("    FOREIGN KEY ").append(cinfo.getConstraintName()).append(" (");

				StringBuffer refBuff = new StringBuffer();
				refBuff.append(" REFERENCES ");
				for(int k=0; k<cinfo.getConstraintKeyVec().size(); k++) {
					if(k > 0) {
						buffer.append(",");
						refBuff.append(",");
					}
					if(k == 0) {
						// The referenced table comes from the first key only and is written
						// without a schema. Keys (a to t.x) and (b to t.y) give "FOREIGN KEY fk1
						// (a,b) REFERENCES t(x,y)".
						refBuff.append(cinfo.getConstraintKeyVec().elementAt(k).getReferenceTable()).append("(");
					}
					buffer.append(cinfo.getConstraintKeyVec().elementAt(k).getColumnName()); 
					refBuff.append(cinfo.getConstraintKeyVec().elementAt(k).getReferenceColName());
				}
				refBuff.append(")");
				
				buffer.append(")").append(refBuff.toString());
				// ON DELETE and ON UPDATE are written only for non-blank rules, each on its own
				// indented line after REFERENCES.
				if (cinfo.getDeleteRule()!=null && cinfo.getDeleteRule().trim().length()>0)   buffer.append(LINE_BREAK).append("        ON DELETE ").append(cinfo.getDeleteRule());
				if (cinfo.getUpdateRule()!=null && cinfo.getUpdateRule().trim().length()>0)   buffer.append(LINE_BREAK).append("        ON UPDATE ").append(cinfo.getUpdateRule());
			}else if("Unique".equals(cinfo.getConstraintType())) {
				if(cinfo.getConstraintKeyVec().size() <= 0)continue;
				buffer.append(",").append(LINE_BREAK).append(LINE_BREAK);   
				// A unique constraint is written without its name, as UNIQUE (col1,col2 ) .
				buffer.append("    UNIQUE (");				
				for(int k=0; k<cinfo.getConstraintKeyVec().size(); k++) {
					if(k > 0)buffer.append(",");					
					buffer.append(cinfo.getConstraintKeyVec().elementAt(k).getColumnName());	
				}
				//construction for Unique constraint
				buffer.append(" ) ");
			}
		}

		// The closing bracket sits on its own line and table options follow it, read from the same
		// property names that getTablePropData offers.
		buffer.append(Preferences.getEditorOptions().getLineBreakAsString()).append(")");

		// Options are appended in a fixed order. Auto Increment, Average Row Length and Maximum
		// Rows appear only when Tools.getLong reads them as above 0, so the "0" defaults add
		// nothing, and Auto Increment also needs Engine to be set. Insert Method "None" (any case)
		// is skipped, and Password and the directories are written, quoted, only when non-blank.
		if (tbInfo.getProperties().get("Engine")!=null) buffer.append(" ENGINE = ").append(tbInfo.getProperties().get("Engine"));
		
		// Auto Increment
		if (tbInfo.getProperties().get("Engine")!=null 
			&& Tools.getLong(tbInfo.getProperties().get("Auto Increment"), 0) > 0) 
			buffer.append(" AUTO_INCREMENT = ").append(tbInfo.getProperties().get("Auto Increment"));
		// Average Row Length
		if (tbInfo.getProperties().get("Average Row Length")!=null 
			&& Tools.getLong(tbInfo.getProperties().get("Average Row Length"), 0) > 0) 
			buffer.append(" AVG_ROW_LENGTH = ").append(tbInfo.getProperties().get("Average Row Length"));
		// Maximum Rows
		if (tbInfo.getProperties().get("Maximum Rows")!=null 
			&& Tools.getLong(tbInfo.getProperties().get("Maximum Rows"), 0) > 0) 
			buffer.append(" MAX_ROWS = ").append(tbInfo.getProperties().get("Maximum Rows"));
		// Insert Method
		if (tbInfo.getProperties().get("Insert Method")!=null 
			&& !"NONE".equalsIgnoreCase(tbInfo.getProperties().get("Insert Method"))) 
			buffer.append(" INSERT_METHOD = ").append(tbInfo.getProperties().get("Insert Method"));
		// Password
		if (tbInfo.getProperties().get("Password")!=null && tbInfo.getProperties().get("Password").trim().length()>0) 
			buffer.append(" PASSWORD = '").append(tbInfo.getProperties().get("Password")).append("'");
		// Checksum
		if (tbInfo.getProperties().get("Checksum")!=null 
			&& !"Unspecified".equalsIgnoreCase(tbInfo.getProperties().get("Checksum"))) {
			// Checksum, Pack Keys and Delay Key Write are three-way: "Unspecified" writes nothing,
			// "Enable" writes 1, "Disable" writes 0, and any other value writes nothing.
			if ("Enable".equalsIgnoreCase(tbInfo.getProperties().get("Checksum"))) buffer.append(" CHECKSUM = 1");
			else if ("Disable".equalsIgnoreCase(tbInfo.getProperties().get("Checksum")))buffer.append(" CHECKSUM = 0");
		}
		// Row Format
		if (tbInfo.getProperties().get("Row Format")!=null ) 
			buffer.append(" ROW_FORMAT = ").append(tbInfo.getProperties().get("Row Format"));
		// Pack Keys
		if (tbInfo.getProperties().get("Pack Keys")!=null 
			&& !"Unspecified".equalsIgnoreCase(tbInfo.getProperties().get("Pack Keys"))) {
			// Pack Keys follows the same Enable/Disable mapping, giving PACK_KEYS = 1 or 0.
			if ("Enable".equalsIgnoreCase(tbInfo.getProperties().get("Pack Keys"))) buffer.append(" PACK_KEYS = 1");
			else if ("Disable".equalsIgnoreCase(tbInfo.getProperties().get("Pack Keys")))buffer.append(" PACK_KEYS = 0");
		}
		// Delay Key Write
		if (tbInfo.getProperties().get("Delay Key Write")!=null 
			&& !"Unspecified".equalsIgnoreCase(tbInfo.getProperties().get("Delay Key Write"))) {
			// Delay Key Write follows the same mapping, giving DELAY_KEY_WRITE = 1 or 0.
			if ("Enable".equalsIgnoreCase(tbInfo.getProperties().get("Delay Key Write"))) buffer.append(" DELAY_KEY_WRITE = 1");
			else if ("Disable".equalsIgnoreCase(tbInfo.getProperties().get("Delay Key Write")))buffer.append(" DELAY_KEY_WRITE = 0");
		}
		// Data Directory
		if (tbInfo.getProperties().get("Data Directory")!=null && tbInfo.getProperties().get("Data Directory").trim().length()>0) 
			buffer.append(" DATA DIRECTORY = '").append(tbInfo.getProperties().get("Data Directory")).append("'");
		// Index Directory
		if (tbInfo.getProperties().get("Index Directory")!=null && tbInfo.getProperties().get("Index Directory").trim().length()>0) 
			buffer.append(" INDEX DIRECTORY = '").append(tbInfo.getProperties().get("Index Directory")).append("'");
		// Character Set
		if (tbInfo.getProperties().get("Character Set")!=null 
			&& !"(none)".equalsIgnoreCase(tbInfo.getProperties().get("Character Set"))) 
			buffer.append(" CHARACTER SET = ").append(tbInfo.getProperties().get("Character Set"));
		// Collation
		if (tbInfo.getProperties().get("Collation")!=null 
			&& !"(none)".equalsIgnoreCase(tbInfo.getProperties().get("Collation"))) 
			buffer.append(" COLLATE = ").append(tbInfo.getProperties().get("Collation"));
		
		// Unlike the other statement builders here, the CREATE TABLE text ends with a semicolon.
		return buffer.append(";").toString();
	}	

	/**
	 * Get create table DDL for a table
	 */
	public String getTableDDL(Session session, TableInfo table) {
		// With no session or connection, the superclass decides what DDL to show.
		if(session == null || session.getConnection() == null)return super.getTableDDL(session, table);
		
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			// The statement text is SHOW CREATE TABLE schema.table with both names unquoted; the
			// answer is read from the "Create Table" column of the first row.
			stmt = session.getConnection().prepareStatement(new StringBuilder()
				.append("SHOW CREATE TABLE ").append(table.getTableSchema()).append(".").append(table.getName()).toString());
			rs = stmt.executeQuery();
			if(rs.next()) {
				String ddl = rs.getString("Create Table");
				if(ddl != null) {
					// The server's text names the table without its schema, so the inherited
					// replace swaps the quoted bare name for the quoted schema.name form; with a
					// backtick quote, `orders` becomes `shop`.`orders`.
					ddl = replace(ddl 
						, new StringBuilder().append(getQuote()).append(table.getName()).append(getQuote()).toString()
						, new StringBuilder().append(getQuote()).append(table.getTableSchema()).append(getQuote()).append(".").append(getQuote()).append(table.getName()).append(getQuote()).toString());
					
					return ddl;
				}
			}
		}catch(Exception ex) {
			// An error is logged and control falls through to the superclass result, as it does
			// when there is no row or the column is null.
			MessageLogger.logStackTrace(ex);
		}finally {
			// Statement and result set are closed here whether the DDL was returned or an error
			// occurred.
			Tools.close(stmt,rs);
		}
		
		return super.getTableDDL(session, table);
	}
	
	/**
	 * sql to rename table
	 */
	public String renameTableSQL(TableInfo oldInfo, TableInfo newInfo) {
		if(oldInfo == null || newInfo == null)return "";
		// Old and new names are both schema-qualified, giving "ALTER TABLE s.old RENAME TO s.new".
		return new StringBuffer().append("ALTER TABLE ").append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName())).append(" RENAME TO ").append(Tools.addSchema(newInfo.getTableSchema(), newInfo.getName())).toString();
	}
	
	/**
	 * sql to truncate table
	 */
	public String truncateTableSQL(TableInfo tbInfo) {
		if(tbInfo == null)return "";
		// This builder passes getQuote() to Tools.addSchema, while drop and rename use the
		// two-argument form.
		return new StringBuilder().append("TRUNCATE TABLE ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(),getQuote())).toString();
	}
	
	/**
	 * sql to drop table
	 */
	public String dropTableSQL(TableInfo info) {
		if(info == null)return "";
		return new StringBuilder().append("DROP TABLE ").append(Tools.addSchema(info.getTableSchema(), info.getName())).toString();
	}	
	
	/**
	 * sql to create view
	 */
	public String createViewSQL(TableInfo tbInfo) {
		// A view needs its stored definition, which is placed after AS unchanged.
		if(tbInfo == null || tbInfo.getViewDefinition() == null)return "";

		StringBuffer buffer = new StringBuffer();
		buffer.append("CREATE VIEW ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName())).append(" AS ").append(tbInfo.getViewDefinition());
		
		return buffer.toString();
	}	
	
	/**
	 * Handle the DDL for a view
	 */
	public String getViewDDL(Session session, TableInfo tbInfo) {
		// Same flow as getTableDDL: no connection leads straight to the superclass.
		if(session == null || session.getConnection() == null)return super.getViewDDL(session, tbInfo);
		
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			stmt = session.getConnection().prepareStatement(new StringBuilder()
				.append("SHOW CREATE VIEW ").append(tbInfo.getTableSchema()).append(".").append(tbInfo.getName()).toString());
			rs = stmt.executeQuery();
			if(rs.next()) {
				// JDBC matches column labels without regard to case, so "Create VIEW" finds the
				// column SHOW CREATE VIEW returns; the bare view name is then qualified with its
				// schema the same way as for tables.
				String ddl = rs.getString("Create VIEW");
				if(ddl != null) {
					ddl = replace(ddl 
						, new StringBuilder().append(getQuote()).append(tbInfo.getName()).append(getQuote()).toString()
						, new StringBuilder().append(getQuote()).append(tbInfo.getTableSchema()).append(getQuote()).append(".").append(getQuote()).append(tbInfo.getName()).append(getQuote()).toString());
					
					return ddl;
				}
			}
		}catch(Exception ex) {
			// Errors are logged and the superclass result is used instead.
			MessageLogger.logStackTrace(ex);
		}finally {
			Tools.close(stmt,rs);
		}
		
		return super.getViewDDL(session, tbInfo);
	}
	
	/**
	 * sql to rename view
	 */
	public String renameViewSQL(TableInfo oldInfo, TableInfo newInfo) {
		// Views are not renamed here; the result is an empty string whatever the arguments.
		return "";
	}
	
	/**
	 * sql to drop view
	 */
	public String dropViewSQL(TableInfo tbInfo) {
		if(tbInfo == null)return "";
		// Gives "DROP VIEW schema.view" for any non-null info.
		return new StringBuilder().append("DROP VIEW ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName())).toString();
	}	
	
	/**
	 * sql to create index
	 */
	public String createIndexSQL(IndexInfo indexInfo) {
		// An index needs a name and at least one column; otherwise the result is an empty string.
		if(indexInfo == null || indexInfo.getIdxColumnVec().size() == 0 || indexInfo.getIndexName() == null)return "";
		
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

		// An index named exactly "PRIMARY" after trimming becomes ALTER TABLE ... ADD PRIMARY KEY
		// and its name is not written; this match is case-sensitive, while dropIndexSQL ignores
		// case.
		if("PRIMARY".equals(indexInfo.getIndexName().trim())) {
			StringBuffer buffer = new StringBuffer()
				.append("ALTER TABLE").append(LINE_BREAK)
				.append("    ").append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getName())).append(LINE_BREAK)
				.append("ADD").append(LINE_BREAK)
				.append("    PRIMARY KEY ( ");

			// Columns are joined by ", " in index order inside PRIMARY KEY ( ... ).
			for(int i=0; i<indexInfo.getIdxColumnVec().size(); i++) {
				if(i > 0) buffer.append(", ");
				buffer.append(indexInfo.getIdxColumnVec().get(i).getColumnName());
			}
			buffer.append(" ) ");

			return buffer.toString();
		}else {
			StringBuffer buffer = new StringBuffer();
			buffer.append("CREATE ");
			// Uniqueness is read from the first column entry only: if its isNonUnique() is false
			// the statement becomes CREATE UNIQUE INDEX.
			if(indexInfo.getIdxColumnVec().get(0) != null && !indexInfo.getIdxColumnVec().get(0).isNonUnique())buffer.append("UNIQUE ");
			buffer.append("INDEX ").append(indexInfo.getIndexName()).append(Preferences.getEditorOptions().getLineBreakAsString())
				.append("ON ").append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getName()))
				.append(" (");

			// The firstOne flag places commas only between written columns, so null entries leave
			// no stray separator. A descending column gets " DESC" and ascending ones are left
			// implicit, e.g. (a, b DESC).
			boolean firstOne = true;
			for(int i=0; i<indexInfo.getIdxColumnVec().size(); i++) {
				if(indexInfo.getIdxColumnVec().get(i) == null)continue;
				if(!firstOne)buffer.append(", ");
				buffer.append(indexInfo.getIdxColumnVec().get(i).getColumnName());
				if("DESC".equalsIgnoreCase(indexInfo.getIdxColumnVec().get(i).getAscOrDesc())) buffer.append(" ").append("DESC");    
				firstOne = false;
			}
			buffer.append(")");

			return buffer.toString();
		}		
	}
	
	/**
	 * sql to rename index
	 */
	public String renameIndexSQL(IndexInfo oldInfo, IndexInfo newInfo) {
		return "";
	}
	
	/**
	 * sql to drop index
	 */
	public String dropIndexSQL(IndexInfo indexInfo) {
		// This builder returns null, not an empty string, when the info or its name is missing.
		if(indexInfo == null || indexInfo.getIndexName() == null)return null;
		// "PRIMARY" in any case drops the primary key with a quoted table name; other names give
		// "DROP INDEX name ON schema.table".
		if("PRIMARY".equalsIgnoreCase(indexInfo.getIndexName().trim())) {
			return new StringBuffer().append("ALTER TABLE ").append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getName(), getQuote())).append(" DROP PRIMARY KEY ").toString();
		}else {
			return new StringBuilder().append("DROP INDEX ")
				.append(indexInfo.getIndexName())
				.append(" ON ").append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getName())).toString();
		}		
	}	

	/**
	 * sql to create trigger
	 */
	public String createTriggerSQL(TriggerInfo trigInfo) {
		// The trigger is named with its schema, then timing, events joined by " OR ", the table
		// (getName() on TriggerInfo), FOR EACH orientation, two blank lines and the statement
		// body. Events [INSERT, UPDATE] with timing BEFORE give "BEFORE INSERT OR UPDATE".
		if(trigInfo == null)return "";
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		StringBuffer buffer = new StringBuffer();
		buffer.append("CREATE TRIGGER ").append(Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getTriggerName()))
			.append(LINE_BREAK)     
			.append("    ").append(trigInfo.getTiming()).append(" ");
		for (int i=0; i<trigInfo.getEvents().size(); i++) {
			if (i>0) buffer.append(" OR ");
			buffer.append(trigInfo.getEvents().get(i));
		}
		buffer.append(LINE_BREAK)
			.append("    ON ").append(Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getName())).append(LINE_BREAK)
			.append("    FOR EACH ").append(trigInfo.getOrientation()).append(LINE_BREAK)
			.append(LINE_BREAK).append(LINE_BREAK)
			.append(trigInfo.getStatement()); 
		return buffer.toString();
	}
	
	/**
	 * Get create trigger DDL for a trigger
	 */
	public String getTriggerDDL(Session session, TriggerInfo trigInfo) {
		// Without a connection the superclass supplies the trigger DDL.
		if(session == null || session.getConnection() == null)return super.getTriggerDDL(session, trigInfo);
		
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			stmt = session.getConnection().prepareStatement(new StringBuilder()
				.append("SHOW CREATE TRIGGER ").append(trigInfo.getTableSchema()).append(".").append(trigInfo.getTriggerName()).toString());
			rs = stmt.executeQuery();
			if(rs.next()) {
				// The "SQL Original Statement" column is returned as the server gives it; unlike
				// tables, views and routines, no schema is added to the name.
				String ddl = rs.getString("SQL Original Statement");
				if(ddl != null) return ddl;
			}
		}catch(Exception ex) {
			// Errors are logged and the superclass result is returned.
			MessageLogger.logStackTrace(ex);
		}finally {
			Tools.close(stmt,rs);
		}
		
		return super.getTriggerDDL(session, trigInfo);
	}	

	/**
	 * sql to rename trigger
	 */
	public String renameTriggerSQL(TriggerInfo oldInfo, TriggerInfo newInfo) {
		// Triggers are not renamed here; the result is an empty string.
		return "";
	}
	
	/**
	 * sql to drop trigger 
	 */
	public String dropTriggerSQL(TriggerInfo trigInfo) {
		if(trigInfo == null)return "";
		// Gives "DROP TRIGGER schema.trigger", built with the trigger name rather than the table
		// name.
		return new StringBuffer()
			.append("DROP TRIGGER ")
			.append(Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getTriggerName()))
			.toString();
	}	

	/**
	 * sql to create constraint 
	 */
	public String createConstraintSQL(ConstraintInfo constrInfo) {
		// Types are matched exactly; a type other than Check, Primary Key, Foreign Key or Unique
		// falls through to an empty string.
		if(constrInfo == null) return "";
		
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		StringBuffer buffer = new StringBuffer();
		
		if("Check".equals(constrInfo.getConstraintType())) {
			// A check constraint is added by name with its definition wrapped in CHECK ( ... ).
			return buffer.append("ALTER TABLE").append(LINE_BREAK)
				.append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
				.append("ADD CONSTRAINT").append(LINE_BREAK)
				.append("    ").append(constrInfo.getConstraintName()).append(LINE_BREAK)
				.append("CHECK  ( ").append(constrInfo.getDefinition()).append(" ) ")    
				.toString();
		}else if("Primary Key".equals(constrInfo.getConstraintType())) {
			// The primary key is added without a constraint name, listing its key columns in
			// order.
			buffer.append("ALTER TABLE").append(LINE_BREAK)
				.append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
				.append("ADD").append(LINE_BREAK)
				.append("    PRIMARY KEY ( ");  
			
			for(int i=0; i<constrInfo.getConstraintKeyVec().size(); i++) {
				if(i > 0)buffer.append(", ");
				buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
			}
			buffer.append(" ) ");
			
			return buffer.toString();
		}else if("Foreign Key".equals(constrInfo.getConstraintType())) {
			// A foreign key needs at least one non-null key, because the referenced schema and
			// table are read from the first one.
			if(constrInfo.getConstraintKeyVec().size() == 0 || constrInfo.getConstraintKeyVec().get(0) == null)return "";
			
			ConstraintKeyInfo keyInfo = constrInfo.getConstraintKeyVec().get(0);
			buffer.append("ALTER TABLE").append(LINE_BREAK)
				.append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
				.append("ADD").append(LINE_BREAK)
				.append("    FOREIGN KEY ( ");
			
			// Unlike createTableSQL, the referenced table here carries the referenced schema
			// through Tools.addSchema.
			StringBuffer refBuf = new StringBuffer()
				.append("    REFERENCES ").append(Tools.addSchema(keyInfo.getReferenceSchema(), keyInfo.getReferenceTable())).append("(");

			// Local and referenced columns are appended in the same pass so they stay paired. Keys
			// (a to x) and (b to y) give FOREIGN KEY ( a, b ) and REFERENCES s.t(x, y ).
			for(int i=0; i<constrInfo.getConstraintKeyVec().size(); i++) {
				if(constrInfo.getConstraintKeyVec().get(i) == null)continue;
				if(i > 0) {
					buffer.append(", ");
					refBuf.append(", ");
				}
				buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
				refBuf.append(constrInfo.getConstraintKeyVec().get(i).getReferenceColName());
 			}
			// The REFERENCES part goes on its own line after the local column list, and the final
			// " ) " closes the referenced column list.
			buffer.append(" ) ")
				.append(LINE_BREAK)
				.append(refBuf)
				.append(" ) ");
			
			return buffer.toString();
		}else if("Unique".equals(constrInfo.getConstraintType())) {
			// A unique constraint needs at least one non-null key; it is added with its constraint
			// name.
			if(constrInfo.getConstraintKeyVec().size() == 0 || constrInfo.getConstraintKeyVec().get(0) == null)return "";
			buffer.append("ALTER TABLE").append(LINE_BREAK)
				.append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
				.append("ADD CONSTRAINT ").append(constrInfo.getConstraintName()).append(LINE_BREAK)
				.append("    UNIQUE ( ");
			
			for(int i=0; i<constrInfo.getConstraintKeyVec().size(); i++) {
				if(i > 0)buffer.append(", ");
				buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
			}
			buffer.append(" ) ");
			
			return buffer.toString();
		}
		return "";
	}
	
	/**
	 * sql to rename constraint
	 */
	public String renameConstraintSQL(ConstraintInfo oldInfo, ConstraintInfo newInfo) {
		// Constraints are not renamed here; the result is an empty string.
		return "";
	}
	
	/**
	 * sql to drop constraint
	 */
	public String dropConstraintSQL(ConstraintInfo constrInfo) {
		if(constrInfo == null) return "";

		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

		// A check constraint is dropped by its name with DROP CONSTRAINT; a unique one by its index name.
		if("Check".equals(constrInfo.getConstraintType())) {
			return new StringBuffer()
				.append("ALTER TABLE ")
				.append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName(), getQuote())).append(LINE_BREAK)
				.append(" DROP CONSTRAINT ").append(constrInfo.getConstraintName()).toString();
		}else if("Foreign Key".equals(constrInfo.getConstraintType())) {
			// A foreign key is dropped by its constraint name with DROP FOREIGN KEY.
			return new StringBuffer()
				.append("ALTER TABLE ")
				.append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName(), getQuote())).append(LINE_BREAK)
				.append(" DROP FOREIGN KEY ")
				.append("    ").append(constrInfo.getConstraintName()).append(LINE_BREAK)
				.toString();
		}else if("Primary Key".equals(constrInfo.getConstraintType())) {
			// The primary key is dropped without a name, since a table has at most one.
			return new StringBuffer()
				.append("ALTER TABLE ")
				.append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName(), getQuote())).append(LINE_BREAK)
				.append(" DROP PRIMARY KEY ").append(LINE_BREAK)
				.toString();
		}else if("Unique".equals(constrInfo.getConstraintType())) {
			return new StringBuffer()
				.append("ALTER TABLE").append(LINE_BREAK)
				.append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName(), getQuote())).append(LINE_BREAK)
				.append("DROP INDEX").append(LINE_BREAK)
				.append("    ").append(constrInfo.getConstraintName()).append(LINE_BREAK)
				.toString();
		}
		return "";
	}

	/**
	 * sql to create procedure 
	 */
	public String createProcedureSQL(ProcedureInfo procInfo) {
		// For an existing routine (isOld) the stored parameter list and body are reassembled; for
		// a new one a template with the parameter list and a commented body is produced.
		if(procInfo == null)return "";

		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		
		if(procInfo.isProcedure()) {
			if(procInfo.isOld()) {
				// The stored parameter list goes inside the brackets and the stored body text
				// follows on the next line unchanged.
				return new StringBuffer().append("CREATE PROCEDURE ").append(Tools.addSchema(procInfo.getTableSchema(),procInfo.getName(), getQuote())).append(" ( ").append(procInfo.getParamList()).append(" ) ")
					.append(LINE_BREAK)
					.append(procInfo.getText())
					.toString();
			}else {
				StringBuffer buffer = new StringBuffer()
					.append("CREATE PROCEDURE ").append(Tools.addSchema(procInfo.getTableSchema(),procInfo.getName(), getQuote())).append(" ( ");

				// Each parameter is written as mode, name and type. Here max length takes
				// precedence over numeric length, the reverse of the column builders: VARCHAR with
				// maxLength 20 gives "VARCHAR( 20 )" and DECIMAL 10,2 gives "DECIMAL( 10, 2 )".
				for(int i=0; i<procInfo.getParamsInfo().size(); i++) {
					if(i > 0)buffer.append(", ");
					buffer
						.append(procInfo.getParamsInfo().elementAt(i).getParamType()).append(" ")
						.append(procInfo.getParamsInfo().elementAt(i).getParamName()).append(" ")
						.append(procInfo.getParamsInfo().elementAt(i).getTypeName());
					if(procInfo.getParamsInfo().elementAt(i).getMaxLength() > 0) {
						buffer.append("( ").append(procInfo.getParamsInfo().elementAt(i).getMaxLength()).append(" )");
					}else if(procInfo.getParamsInfo().elementAt(i).getNumLength() > 0) {
						buffer.append("( ").append(procInfo.getParamsInfo().elementAt(i).getNumLength());
						if(procInfo.getParamsInfo().elementAt(i).getNumScale() > 0)
							buffer.append(", ").append(procInfo.getParamsInfo().elementAt(i).getNumScale());
						buffer.append(" )");
					}
				}
			
				buffer.append(" ) ");
				
				// The new-procedure body is a BEGIN ... END block holding only comment lines, so
				// it is ready to be filled in.
				buffer	.append(LINE_BREAK).append(LINE_BREAK)
					.append("BEGIN").append(LINE_BREAK)
					.append("    -- Procedure Body : reads data").append(LINE_BREAK)
					.append("    -- Sample : ").append(LINE_BREAK)
					.append("    -- SELECT COUNT(*) INTO OutParam FROM information_schema.files; ").append(LINE_BREAK)
					.append(LINE_BREAK)
					.append("END");
				
				return buffer.toString();
			}
		}else {
			if(procInfo.isOld()) {
				String retValue = "";
				// The stored return type is trimmed and lower-cased, then cut just before
				// "charset" when that word appears after the start, or else at the first space.
				// "VARCHAR(80) CHARSET utf8" gives "varchar(80)" (idx-1 also drops the space), and
				// "char(80) character set utf8" gives "char(80)"; a null return type leaves
				// RETURNS empty.
				if(procInfo.getRetValue() != null) {
					// CREATE FUNCTION addString( w1 VARCHAR(48),  w2 VARCHAR(20))
					// RETURNS VARCHAR(80) CHARACTER SET utf8`    
					// generate following from above
					// CREATE FUNCTION addString( w1 VARCHAR(48),  w2 VARCHAR(20))
					// RETURNS VARCHAR(80)
					retValue = procInfo.getRetValue().trim().toLowerCase();
					int idx = retValue.indexOf("charset");
					if(idx > 0) {
						retValue = retValue.substring(0, idx-1);
					}else {
						if(retValue.indexOf(" ") > 0)
						retValue = retValue.substring(0, retValue.indexOf(" "));
					}
					retValue = retValue + Preferences.getEditorOptions().getLineBreakAsString();
				}
				// RETURNS carries the cleaned type and its line break, followed directly by the
				// stored body text.
				return new StringBuffer().append("CREATE FUNCTION ").append(Tools.addSchema(procInfo.getTableSchema(),procInfo.getName(), getQuote())).append(" (").append(procInfo.getParamList()).append(")\n")
					.append("RETURNS ").append(retValue)
					.append(procInfo.getText())
					.toString();
			}else {
				StringBuffer buffer = new StringBuffer()
					.append("CREATE FUNCTION ").append(Tools.addSchema(procInfo.getTableSchema(),procInfo.getName(), getQuote())).append(" ( ");
				// Function parameters are written as name and type without a mode, with the same
				// size rule as procedure parameters.
				for(int i=0; i<procInfo.getParamsInfo().size(); i++) {
					if(i > 0)buffer.append(", ");
					buffer
						.append(procInfo.getParamsInfo().elementAt(i).getParamName()).append(" ")
						.append(procInfo.getParamsInfo().elementAt(i).getTypeName());
					
					if(procInfo.getParamsInfo().elementAt(i).getMaxLength() > 0) {
						buffer.append("( ").append(procInfo.getParamsInfo().elementAt(i).getMaxLength()).append(" )");
					}else if(procInfo.getParamsInfo().elementAt(i).getNumLength() > 0) {
						buffer.append("( ").append(procInfo.getParamsInfo().elementAt(i).getNumLength());
						if(procInfo.getParamsInfo().elementAt(i).getNumScale() > 0)
							buffer.append(", ").append(procInfo.getParamsInfo().elementAt(i).getNumScale());
						buffer.append(" )");
					}
				}
				buffer.append(" ) ");
				
				// The new-function template writes RETURNS with the return value as given and only
				// comment lines after it, with no BEGIN or END.
				buffer	.append(LINE_BREAK)
					.append("RETURNS ").append(procInfo.getRetValue())
					.append(LINE_BREAK).append(LINE_BREAK)
					.append("    -- Function Body : reads data").append(LINE_BREAK)
					.append("    -- Sample : ").append(LINE_BREAK)
					.append("    --   RETURN MIN   ( 11, 12)                    -- (IF RETURNS : BIGINT, INTEGER").append(LINE_BREAK)
					.append("    --   RETURN CONCAT('Test', ' Function')        -- (IF RETURNS : CHAR,   VARCHAR").append(LINE_BREAK);
				
				return buffer.toString();
			}
		}
	}	
	
	/**
	 * Get create procedure DDL for a procedure
	 */
	public String getProcedureDDL(Session session, ProcedureInfo procInfo) {
		// Without a connection the superclass supplies the routine DDL.
		if(session == null || session.getConnection() == null)return super.getProcedureDDL(session, procInfo);
		
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			// Procedures and functions are read with different SHOW CREATE statements, and their
			// text comes from different columns below.
			if(procInfo.isProcedure()) {
				stmt = session.getConnection().prepareStatement(new StringBuilder()
					.append("SHOW CREATE PROCEDURE ").append(procInfo.getTableSchema()).append(".").append(procInfo.getName()).toString());
			}else {
				stmt = session.getConnection().prepareStatement(new StringBuilder()
					.append("SHOW CREATE FUNCTION ").append(procInfo.getTableSchema()).append(".").append(procInfo.getName()).toString());
			}
			rs = stmt.executeQuery();
			if(rs.next()) {
				String ddl = null;
				if(procInfo.isProcedure()) {
					ddl = rs.getString("Create Procedure");
				}else {
					ddl = rs.getString("Create Function");
				}
				
				if(ddl != null) {
					// As for tables, the bare quoted routine name is swapped for the quoted
					// schema.name form.
					ddl = replace(ddl 
						, new StringBuilder().append(getQuote()).append(procInfo.getName()).append(getQuote()).toString()
						, new StringBuilder().append(getQuote()).append(procInfo.getTableSchema()).append(getQuote()).append(".").append(getQuote()).append(procInfo.getName()).append(getQuote()).toString());
					
					return ddl;
				}
			}
		}catch(Exception ex) {
			// Errors are logged and the superclass result is returned.
			MessageLogger.logStackTrace(ex);
		}finally {
			Tools.close(stmt,rs);
		}
		
		return super.getProcedureDDL(session, procInfo);
	}	
	
	/**
	 * sql to rename procedure
	 */
	public String renameProcedureSQL(ProcedureInfo oldInfo, ProcedureInfo newInfo) {
		// Routines are not renamed here; the result is an empty string.
		return "";
	}
	
	/**
	 * sql to drop procedure
	 */
	public String dropProcedureSQL(ProcedureInfo info) {
		if(info == null || info.getName() == null)return "";
		// The isProcedure flag selects DROP PROCEDURE or DROP FUNCTION, both passing getQuote() to
		// Tools.addSchema.
		if(info.isProcedure())return new StringBuffer().append("DROP PROCEDURE ").append(Tools.addSchema(info.getTableSchema(),info.getName(), getQuote())).toString();
		return new StringBuffer().append("DROP FUNCTION ").append(Tools.addSchema(info.getTableSchema(),info.getName(), getQuote())).toString();
	}
	
	/**
	 * sql to create sequence
	 */
	public String createSequenceSQL(SequenceInfo seqInfo) {
		// Sequence statements are not produced; each sequence builder returns an empty string.
		return "";
	}
	
	/**
	 * sql to rename sequence
	 */
	public String renameSequenceSQL(SequenceInfo oldInfo, SequenceInfo newInfo) {
		return "";
	}
	
	/**
	 * sql to drop sequence
	 */
	public String dropSequenceSQL(SequenceInfo seqInfo) {
		return "";
	}	

	/**
	 * Get table properties
	 */
	public HashMap<Integer, HashMap<Integer, MyCell>> getTablePropData(Connection conn, boolean clone) {
		// Rows are keyed 0, 1, 2 ... in the order added, each holding a label cell at column 1's
		// left (key 0) and a value cell at key 1. The charset map and engine list are loaded from
		// the connection on the first call and then kept on MySQLCell for later calls.
		HashMap<Integer, HashMap<Integer, MyCell>> propData = new HashMap<Integer, HashMap<Integer, MyCell>>(); 

		if(MySQLCell.getCharsetMap() == null)initCharsetMap(conn);
		if(MySQLCell.getTableEngines() == null)initTableEngines(conn);
		
		Vector<String> booleanStrs = new Vector<String>();
		booleanStrs.add("true");
		booleanStrs.add("false");
		
		Vector<String> enableStrs = new Vector<String>();
		enableStrs.add("Unspecified");
		enableStrs.add("Enable");
		enableStrs.add("Disable");
		
		Vector<String> insertStrs = new Vector<String>();
		insertStrs.add("None");
		insertStrs.add("First");
		insertStrs.add("Last");
		
		Vector<String> formatStrs = new Vector<String>();
		formatStrs.add("Default");
		formatStrs.add("Dynamic");
		formatStrs.add("Fixed");
		formatStrs.add("Compressed");
		
		Vector<String> collationStrs = new Vector<String>();
		collationStrs.add("(none)");
		
		addTableCell(propData, new MyProperty("Auto Increment", null, "0"));
		addTableCell(propData, new MyProperty("Average Row Length", null, "0"));
		addTableCell(propData, new MyProperty("Character Set", MySQLCell.getCharset(), "(none)"));
		// Character Set and Collation are added back to back because the next statement links them
		// by position: size()-2 is the Character Set row and size()-1 the Collation row, and the
		// Collation value cell joins the Character Set value cell's sub-list.
		addTableCell(propData, new MyProperty("Collation", collationStrs, "(none)"));

		// the collation cell depends on the character set cell
		propData.get(propData.size()-2).get(1).getSubList().add(propData.get(propData.size()-1).get(1));
		
		addTableCell(propData, new MyProperty("Checksum", enableStrs, "Unspecified"));
		addTableCell(propData, new MyProperty("Data Directory", null, ""));
		addTableCell(propData, new MyProperty("Delay Key Write", enableStrs, "Unspecified"));
		// The default engine comes from initTableEngines: the engine the server reports as
		// DEFAULT, or an empty string if none was reported.
		addTableCell(propData, new MyProperty("Engine", MySQLCell.getTableEngines(), MySQLCell.getDefaultEngine()));
		addTableCell(propData, new MyProperty("Index Directory", null, ""));
		addTableCell(propData, new MyProperty("Insert Method", insertStrs, "None"));
		addTableCell(propData, new MyProperty("Maximum Rows", null, "0"));
		addTableCell(propData, new MyProperty("Minimum Rows", null, "0"));
		addTableCell(propData, new MyProperty("Pack Keys", enableStrs, "Unspecified"));
		addTableCell(propData, new MyProperty("Password", null, ""));
		addTableCell(propData, new MyProperty("Row Format", formatStrs, "Default"));
		
		return propData;
	}
	
	/**
	 * The new row goes in at key propData.size(), which keeps keys contiguous from 0 as long as
	 * rows are added only here. The label cell shows the property name, and the value cell is a
	 * text field when the property has no options or a combo box listing them.
	 */
	private void addTableCell(HashMap<Integer, HashMap<Integer, MyCell>> propData, MyProperty prop) {
		HashMap<Integer, MyCell> row = new HashMap<Integer, MyCell>();
		MyCell colName = null;
		MyCell colValue = null;		
		
		colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty(prop.getName(), null, prop.getName()), false, null); 

		// plain value cell without options, combo cell with options
		if(prop.getOptions() == null) {
			colValue = new MySQLCell(MyCell.TYPE_TEXTFIELD, new MyProperty(prop.getName(), null, prop.getValue()), false, null);
		}else {
			colValue = new MySQLCell(MyCell.TYPE_COMBOBOX, new MyProperty(prop.getName(), prop.getOptions(), prop.getValue()), false, null);
		}

		row.put(0, colName);
		row.put(1, colValue);
		propData.put(propData.size(), row);
	}

	/**
	 * Construct cells which display in the property table
	 */
	public MyCell newMyCell(Connection conn, int type, MyProperty property, boolean propFlag, PropertiesPanel panel) {
		// The static MySQLCell tables are filled on first use: the charset map, the character
		// types and the per-type column properties. After that, each call only creates the cell
		// and attaches the type length and scale lists.
		if(MySQLCell.getCharsetMap() == null)initCharsetMap(conn);
		if(MySQLCell.getCharsetType() == null) {
			Vector<String> charsetTypes = new Vector<String>();
			charsetTypes.add("ASCII");
			charsetTypes.add("Binary");
			charsetTypes.add("Unicode");
			MySQLCell.setCharsetType(charsetTypes);
		}
		
		// The per-type property table is built once and stored on MySQLCell, so later calls reuse
		// it even if the charset list changes afterwards.
		if(MySQLCell.getStandardColumnProps() == null) {
			HashMap<String, Vector<MyProperty>> standardProps = new HashMap<String, Vector<MyProperty>>();
			
			Vector<String> booleanStrs = new Vector<String>();
			booleanStrs.add("true");
			booleanStrs.add("false");
			
			Vector<String> collationStrs = new Vector<String>();
			collationStrs.add("(none)");
			
			// mysql data type : tinyint, smallint, mediumint, int, bigint
			//  ==> "Auto Increment", "Unsigned", "Zero Fill", "Comment"
			// mysql data type : real, decimal, numeric, double, float
			//  ==> "Unsigned", "Zero Fill", "Comment"
			MyProperty autoIncrementProp = new MyProperty("Auto Increment", booleanStrs, "false"); 
			MyProperty unsignedProp = new MyProperty("Unsigned", booleanStrs, "false"); 
			MyProperty zeroFillProp = new MyProperty("Zero Fill", booleanStrs, "false"); 
			
			// mysql data type : timestamp
			//  ==> "On Update Current", "Comment"
			MyProperty onUpdateCurrentProp = new MyProperty("On Update Current", booleanStrs, "false"); 
			
			// mysql data type : char, tinytext, text, mediumtext, longtext
			//  ==> "Character Set", Character Type, "Comment"
			MyProperty charsetProp = new MyProperty("Character Set", MySQLCell.getCharset(), "(none)");
			// char-like types and varchar get separate Character Set property objects, while
			// objects such as commentProp, unsignedProp and zeroFillProp are shared by several
			// type lists.
			MyProperty vcharsetProp = new MyProperty("Character Set", MySQLCell.getCharset(), "(none)");
			MyProperty charsetTypeProp = new MyProperty("Character Type", MySQLCell.getCharsetType(), "ASCII");
			MyProperty collationProp = new MyProperty("Collation", collationStrs, "(none)");
			
			// mysql data type : varchar
			//  ==> "Binary", "Character Set", "Collation", "Comment"
			MyProperty binaryProp = new MyProperty("Binary", booleanStrs, "false"); 

			// mysql data type : enum, set
			//  ==> "Values", "Comment"
			MyProperty valuesProp = new MyProperty("Values", null, ""); 

			// default ==> "Comment"
			MyProperty commentProp = new MyProperty("Comment", null, "");
			
			
			Vector<MyProperty> intProps = new Vector<MyProperty>();
			intProps.add(autoIncrementProp);
			intProps.add(unsignedProp);
			intProps.add(zeroFillProp);
			intProps.add(commentProp);
			
			// Keys are lower-case type names; integer types share one list with Auto Increment,
			// Unsigned, Zero Fill and Comment.
			standardProps.put("tinyint", intProps);
			standardProps.put("smallint", intProps);
			standardProps.put("mediumint", intProps);
			standardProps.put("int", intProps);
			standardProps.put("bigint", intProps);
			
			Vector<MyProperty> realProps = new Vector<MyProperty>();
			realProps.add(unsignedProp);
			realProps.add(zeroFillProp);
			realProps.add(commentProp);
			
			// Real types share a list without Auto Increment.
			standardProps.put("real", realProps);
			standardProps.put("decimal", realProps);
			standardProps.put("numeric", realProps);
			standardProps.put("double", realProps);
			standardProps.put("float", realProps);
			
			Vector<MyProperty> timestampProps = new Vector<MyProperty>();
			timestampProps.add(onUpdateCurrentProp);
			timestampProps.add(commentProp);
			
			standardProps.put("timestamp", timestampProps);
			
			Vector<MyProperty> bitProps = new Vector<MyProperty>();
			bitProps.add(zeroFillProp);
			bitProps.add(commentProp);
			
			standardProps.put("bit", bitProps);
			
			Vector<MyProperty> charProps = new Vector<MyProperty>();
			charProps.add(charsetProp);
			charProps.add(charsetTypeProp);
			charProps.add(commentProp);
			
			standardProps.put("char", charProps);
			standardProps.put("tinytext", charProps);
			standardProps.put("text", charProps);
			standardProps.put("mediumtext", charProps);
			standardProps.put("longtext", charProps);
			
			Vector<MyProperty> varcharProps = new Vector<MyProperty>();
			
			varcharProps.add(binaryProp);
			varcharProps.add(vcharsetProp);
			varcharProps.add(collationProp);
			varcharProps.add(commentProp);
			
			// varchar has its own list with Binary, a separate Character Set, Collation and
			// Comment.
			standardProps.put("varchar", varcharProps);
		
			Vector<MyProperty> enumProps = new Vector<MyProperty>();
			enumProps.add(valuesProp);
			enumProps.add(commentProp);
			
			standardProps.put("enum", enumProps);
			standardProps.put("set", enumProps);
			
			Vector<MyProperty> defaultProps = new Vector<MyProperty>();
			defaultProps.add(commentProp);
			
			// The "default" entry holds only Comment, for types with no list of their own.
			standardProps.put("default", defaultProps);
			
			MySQLCell.setStandardColumnProps(standardProps);
		}
		
		// The length and scale type lists let the cell tell which types take a size or scale.
		MyCell cell = new MySQLCell(type, property, propFlag, panel);
		cell.setTypeLenVec(getDataTypesWithLen());
		cell.setTypeScaleVec(getDataTypesWithScale());

		return cell;
	}

	/**
	 * With no connection the map stays unset, so the next caller tries again.
	 */
	private void initCharsetMap(Connection conn) {
		if(conn == null)return;
		
		HashMap<String, Vector<String>> charsetMap = new HashMap<String, Vector<String>>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try {
			Vector<String> charsets = new Vector<String>();
			charsets.add("(none)");
			// The "(none)" key maps to a list holding only "(none)", so the no-charset choice
			// always has a collation list.
			charsetMap.put("(none)", charsets);
			
			stmt = conn.prepareStatement("select COLLATION_NAME, CHARACTER_SET_NAME from information_schema.COLLATIONS");
			rs = stmt.executeQuery();
			String collation = null;
			String charset = null;
			// Each charset maps to "(none)" followed by its collations in query order. Rows
			// (utf8_bin, utf8) and (utf8_general_ci, utf8) give utf8 mapped to [(none), utf8_bin,
			// utf8_general_ci].
			while(rs.next()) {
				collation = rs.getString("COLLATION_NAME");
				charset = rs.getString("CHARACTER_SET_NAME");
				if(charset == null)continue;
				
				if(charsetMap.get(charset) == null) {
					charsets = new Vector<String>();
					charsets.add("(none)");
					charsetMap.put(charset, charsets);					
				}
				charsetMap.get(charset).add(collation);
			}
		}catch(Exception ex) {
			MessageLogger.logStackTrace(ex);
		}finally {
			Tools.close(stmt,rs);
		}
		
		// The map is stored even after a query error, holding whatever rows were read before it.
		MySQLCell.setCharsetMap(charsetMap);
	}	

	private void initTableEngines(Connection conn) {
		// With no connection nothing is stored, and getTablePropData retries on its next call.
		if(conn == null)return;
		
		Vector<String> tableEngines = new Vector<String>();;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try {
			stmt = conn.prepareStatement("select ENGINE, SUPPORT from information_schema.ENGINES order by ENGINE ");
			rs = stmt.executeQuery();
			String engine = null;
			String support = null;
			while(rs.next()) {
				engine = rs.getString("ENGINE");
				support = rs.getString("SUPPORT");
				
				if(engine == null)continue;
				// The engine whose SUPPORT is DEFAULT, in any case, becomes the default engine;
				// engines are listed in ENGINE order.
				if("DEFAULT".equalsIgnoreCase(support))MySQLCell.setDefaultEngine(engine);
				
				tableEngines.add(engine);
			}
		}catch(Exception ex) {
			MessageLogger.logStackTrace(ex);
		}finally {
			Tools.close(stmt,rs);
		}
		
		MySQLCell.setTableEngines(tableEngines);
		// If no row marked a default, an empty string is set so the Engine property gets a
		// non-null default value.
		if(MySQLCell.getDefaultEngine() == null)MySQLCell.setDefaultEngine("");
	}

	//  example :    param = "trottle smallint(200),pmfrom start char(10),q float,pmone char(8)",  ret = "char(100)" (null if no return value)
	// CREATE FUNCTION addString( w1 char(48),  w2 VARCHAR(20))
	// RETURNS char(80) CHARACTER SET utf8
	public Vector<ProcedureParamInfo> parseParam(String paramStr, String retStr) {
		Vector<ProcedureParamInfo> paramInfos = new Vector<ProcedureParamInfo>();
		// A null parameter string gives null, not an empty list; a blank return string counts as
		// no return value.
		if(paramStr == null)return null;
		if(retStr != null && retStr.trim().length() == 0)retStr = null;
		
		ProcedureParamInfo info = null;
		// A comma inside parentheses, as in decimal(10,2), does not split a parameter.
		String[] keys = Tools.stringToStrings(paramStr, ",(?![^(]*\\))");
		if(keys != null && keys.length > 0) {
			for (int i=0; i<keys.length; i++) {
				info = new ProcedureParamInfo();
				
				// Each piece is split on spaces. Two tokens are name and type with mode IN, so "q
				// float" gives IN q float; three or more are mode, name and type, so "INOUT q
				// decimal(10,2)" gives INOUT q decimal. A piece whose mode token is "RET" is
				// dropped.
				String[] params = Tools.stringToStrings(keys[i], " "); 
				if(params != null && params.length > 0) {
					if(params.length == 2) {
						info.setParamName(params[0]);
						info.setParamType("IN");
						info.setTypeName(getDataType(params[1]));
					}
					if(params.length >= 3) {
						info.setParamName(params[1]);
						info.setParamType(params[0]);
						info.setTypeName(getDataType(params[2]));
						if("RET".equals(info.getParamType()))continue;
					}	
				}
				// A piece that splits into a single token is still added, with none of its fields
				// set.
				paramInfos.add(info);
			}
		};
		
		// The return type is added last as a RET entry with an empty name and its size removed by
		// getDataType.
		if(retStr != null) {
			info = new ProcedureParamInfo();
			info.setParamName("");
			info.setParamType("RET");
			info.setTypeName(getDataType(retStr));
			paramInfos.add(info);
		}
		
		// Types not in the length list lose all sizes, and types with a length but not in the
		// scale list lose numeric length and scale; the lists are compared against the trimmed,
		// lower-cased type name.
		for(int i=0; i<paramInfos.size(); i++) {
			info = paramInfos.get(i);
			if(info != null && info.getTypeName() != null) {
				if(!getDataTypesWithLen().contains(info.getTypeName().trim().toLowerCase())) {
					info.setNumLength(0);
					info.setMaxLength(0);
					info.setNumScale(0);
				}else {
					if(!getDataTypesWithScale().contains(info.getTypeName().trim().toLowerCase())) {
						info.setNumLength(0);
						info.setNumScale(0);
					}
				}					
			}
		}
		
		return paramInfos;
	}
	
	/**
	 * Everything from the first "(" on is cut when the bracket is not at index 0: "char(10)" gives
	 * "char", while "(x" and "int" stay unchanged.
	 */
	private String getDataType(String dataType) {
		if(dataType == null)return dataType;
		if(dataType.indexOf("(") > 0)dataType = dataType.substring(0,dataType.indexOf("("));

		return dataType;
	}
	
	/**
	 * Table column format
	 */
	public Vector<ColumnInfo> formatColumnInfo(Connection con, ColumnInfo info) {
		// A null column gives null. For mediumblob, mediumtext and tinytext (any case) the max
		// length is cleared before the superclass formats the column, so the builders above write
		// no "(n)" for them unless a numeric length is set.
		if(info == null)return null;
		
		if("mediumblob".equalsIgnoreCase(info.getTypeName())
			|| "mediumtext".equalsIgnoreCase(info.getTypeName())
			|| "tinytext".equalsIgnoreCase(info.getTypeName())
		)info.setMaxLength(0);			
		
		return super.formatColumnInfo(con, info);
	}
	
	/**
	 * SQL to select range data
	 */
	public String getSelectRangeSQL(String[] colNames, String sql, int start, int end) {
		// SELECT * FROM TESTTB LIMIT 10 OFFSET 3
		if(sql == null || selectPageLevel == 0)return null;
		
		// Positions count from 1 and both ends are inclusive, so a start below 1 is moved to 1.
		if(start < 1)start = 1;
		// When start is past end, the query is returned without a limit.
		if(start > end)return sql;
		
		// Start 11 and end 20 give " LIMIT 10 OFFSET 10", i.e. end-start+1 rows after skipping
		// start-1.
		return new StringBuffer()
				.append(sql)
				.append(" LIMIT ").append(end-start+1)
				.append(" OFFSET ").append(start-1)
				.toString();
	}
	
	/**
	 * One time check level of select range data
	 */
	public void checkSelectPage(Connection con) {
		// A LIMIT ... OFFSET probe query decides the level; if Loader.isSuccess reports failure,
		// the level is 0 and getSelectRangeSQL then returns null.
		if(Loader.isSuccess(con, "select * from information_schema.files limit 1 offset 1")) {
			selectPageLevel = 1;
		}else {			
			selectPageLevel = 0; 
		}
	}
	
	/**
	 * Hex literal for blob data
	 */
	public String getBlobSQL(String blob, String quote) {
		// The blob text is placed between the given quotes after an x prefix as it is, so blob
		// "0AFF" with quote "'" gives x'0AFF'.
		if(blob == null) return null;
		return new StringBuffer()
			.append("x").append(quote).append(blob).append(quote)
			.toString();
	}

	/**
	 * tips for initialized sql
	 */
	public String getTips(int nodeType) {
		// Only NODE_TRIGGER has a starting template; all others get an empty string.
		if(nodeType == STreeNode.NODE_TRIGGER) return new StringBuffer()
				.append("BEGIN")
				.append(Preferences.getEditorOptions().getLineBreakAsString())
				.append(Preferences.getEditorOptions().getLineBreakAsString())
				.append("  -- Triggered-action")
				.append(Preferences.getEditorOptions().getLineBreakAsString())
				.append("  -- For example : ")
				.append(Preferences.getEditorOptions().getLineBreakAsString())
				.append("  --     UPDATE TESTSCH.TESTTB SET COL1=COL1 + 1;")
				.append(Preferences.getEditorOptions().getLineBreakAsString())
				.append("END;")
				.toString();

		return "";
	}	

	public void setDBVersion(int dbMajorVersion, int dbMinorVersion) {
		// The superclass runs first, so the trigger switches below take effect over whatever it
		// set.
		super.setDBVersion(dbMajorVersion, dbMinorVersion);
		// On servers before major version 5 every action on NODE_TRIGGERS is turned off.
		if(dbMajorVersion < 5) {
			setNodeEnabled(STreeNode.NODE_TRIGGERS, false);
			setNodeCreateEnabled(STreeNode.NODE_TRIGGERS, false);
			setNodeEditEnabled(STreeNode.NODE_TRIGGERS, false);
			setNodeDropEnabled(STreeNode.NODE_TRIGGERS, false);
			setNodeViewEnabled(STreeNode.NODE_TRIGGERS, false);
			setNodeRenameEnabled(STreeNode.NODE_TRIGGERS, false);
		}
	}	

	public String getTableType(String originType, String additionType) {
		if(originType == null)return defaultTableType;
		// System views are shown under the node name of NODE_VIEWS; a null type gives the default
		// table type.
		if("SYSTEM VIEW".equalsIgnoreCase(originType)) {
			return STreeNode.getNodeName(STreeNode.NODE_VIEWS);
		}
		// Other non-null types, together with additionType, are left to the superclass mapping.
		return super.getTableType(originType, additionType);
	}

	public boolean isTableCreateIndexEnabled() {
		// Index creation is offered from a table node.
		return true;
	}
	
	public boolean isTableCreateTriggerEnabled() {
		// Trigger creation is offered from a table node.
		return true;
	}
	
	public void setNodeEnables(String enableStr) {
		// Because the events node is enabled after the superclass has applied enableStr, no value
		// in enableStr can switch it off.
		super.setNodeEnables(enableStr);
		
		// following nodes are always enabled
		setNodeEnabled(STreeNode.NODE_EVENTS, true);
	}
	
	/**
	 * sql for one database object
	 */
	public void initNodeSQL() {
		// The superclass entries are set first, so these two calls override or add the user and
		// event queries; each "?" is the one parameter its query takes.
		super.initNodeSQL();

		setNodeSQL(STreeNode.NODE_USER, "SELECT * FROM mysql.user where user = ?");
		setNodeSQL(STreeNode.NODE_EVENT, "SELECT * FROM information_schema.events where event_name = ?");
	}
	
	/**
	 * Cataloged the database object
	 */
	public void initNodeSchemaSQL() {
		// The folder-level user and event queries are set after the superclass ones, so these take
		// precedence.
		super.initNodeSchemaSQL();

		setNodeSQL(STreeNode.NODE_USERS, "SELECT * FROM mysql.user order by user");
		setNodeSQL(STreeNode.NODE_EVENTS, "SELECT * FROM information_schema.events order by event_name");
	}
	
	/**
	 * sql for one database object
	 */
	public void initLoadNodeSQL() {
		super.initLoadNodeSQL();
	}
	
	public void initLoadNodeSchemaSQL() {
		// Names are returned under the alias MY_NAME; distinct collapses repeated user names,
		// since mysql.user holds one row per user and host pair.
		super.initLoadNodeSchemaSQL();

		setLoadNodeSchemaSQL(STreeNode.NODE_USERS, "SELECT distinct user as MY_NAME FROM mysql.user order by user");
		setLoadNodeSchemaSQL(STreeNode.NODE_EVENTS, "SELECT distinct EVENT_NAME as MY_NAME FROM information_schema.EVENTS order by event_name");
	}

	public void addTabs(DtTabbedPane resultTabPane) {
		// Without a node the pane is left as it is.
		if(resultTabPane.getNode() == null)return;
		
		// Existing tabs are removed so the set can be rebuilt for the current node.
		resultTabPane.removeAll();
		addTabData(resultTabPane);
		
		// NODE_TABLE and NODE_VIEW get Info, row count and Grants tabs, and NODE_COLUMN only
		// Grants; the data tab comes first and DDL last.
		if(resultTabPane.getNode().getNodeType() == STreeNode.NODE_TABLE 
			|| resultTabPane.getNode().getNodeType() == STreeNode.NODE_VIEW) {
			// All three tabs are added through index 1.
			resultTabPane.addTab(1, MSG.TITLE_INFO, null); // "Info"				
			resultTabPane.addTab(1, MSG.TITLE_ROW_COUNT, null); // "# Rows"
			resultTabPane.addTab(1, MSG.TITLE_GRANTS, null); // "Grants"
		}else if(resultTabPane.getNode().getNodeType() == STreeNode.NODE_COLUMN) {
			resultTabPane.addTab(1, MSG.TITLE_GRANTS, null); // "Grants"
		}
		
		addTabDDL(resultTabPane);
	}
	
	public void loadTab(DtTabbedPane resultTabPane, String tabTitle) {
		// Only the Grants tab is built here; any other title goes to the superclass.
		if(resultTabPane == null || resultTabPane.getNode() == null)return;
		
		if(MSG.TITLE_GRANTS.equals(tabTitle)) {
			if(resultTabPane.getNode() == null || resultTabPane.getNode().getInfo() == null)return;
			
			String sql = "";
			if(resultTabPane.getNode().getNodeType() == STreeNode.NODE_TABLE 
				|| resultTabPane.getNode().getNodeType() == STreeNode.NODE_VIEW) {
				// Tables and views query TABLE_PRIVILEGES, with schema and name placed inside
				// quoted literals.
				sql = new StringBuilder()
					.append("select * from INFORMATION_SCHEMA.TABLE_PRIVILEGES where TABLE_SCHEMA = '")
					.append(resultTabPane.getNode().getInfo().getTableSchema()).append("' and ")
					.append("TABLE_NAME = '").append(resultTabPane.getNode().getInfo().getName())
					.append("'")
					.toString();
			}else if(resultTabPane.getNode().getNodeType() == STreeNode.NODE_COLUMN) {
				// For NODE_COLUMN the info is cast to ColumnInfo to read the column name.
				sql = new StringBuilder()
					.append("select * from INFORMATION_SCHEMA.COLUMN_PRIVILEGES where TABLE_SCHEMA = '")
					.append(resultTabPane.getNode().getInfo().getTableSchema()).append("' and ")
					.append("TABLE_NAME = '").append(resultTabPane.getNode().getInfo().getName())
					.append("' and ")
					.append("COLUMN_NAME = '").append(((ColumnInfo)resultTabPane.getNode().getInfo()).getColumnName())
					.append("'")
					.toString();
			}
			// For node types other than table, view or column the query stays an empty string and
			// is still passed to showData.
			showData(resultTabPane.getPanel(), getSession(resultTabPane), sql);
		}else {
			super.loadTab(resultTabPane, tabTitle);
		}
	}

	/**
	 * SQL to explain statement
	 */
	public String[] getExplainSQL(String statement) {
		// The statement is returned as one EXPLAIN EXTENDED statement in a single-element array;
		// null input gives null.
		if(statement == null) return null;
		String[] rc = new String[] {
			new StringBuilder().append("EXPLAIN EXTENDED ").append(statement).toString()
		};
		return rc;
	} 	
	
    public boolean isFunctionCallEnabled() {
    	// Functions can be called from the tree, through callProcedure.
    	return true;
    }
	
    public boolean isProcedureCallEnabled() {
    	// Procedures can be called from the tree, through callProcedure.
    	return true;
    }
    
    /**
     * Call procedure or function
     * 	   group[0]  add : stmt.execute("call test_add(@a, @b, @AddOutput)")
     * 	   group[1]  outstr : stmt.execute("select @a, @b, @AddOutput")  
     */
    public void callProcedure(Session session, ProcedureInfo procInfo, GenTextArea ta) {
    	// Nothing is written to the text area when any input is missing.
    	if(procInfo == null || session == null || session.getConnection() == null || ta == null)return;
		
		Vector<String> sqls = new Vector<String>();
		ProcedureParamInfo pinfo = null;
    	String setSQL = null;
		String callSQL = null;
		String outSQL = null;
		
    	Statement stat = null;
    	ResultSet rs = null;
    	
    	try {
    		if(procInfo.isProcedure()) {
    			// Procedure
    			
    			// set SQL for procedure
    			// SET @AMINVAL = 10
    			// SET @ADECIMAL = 10232474.2323
    			// SET @STRING1 = 'MyString'
    			callSQL = new StringBuilder().append("CALL ").append(procInfo.getTableSchema()).append(".").append(procInfo.getName()).append(" ( ").toString();
    			outSQL = "SELECT ";
    			
    			for(int i=0; i<procInfo.getParamsInfo().size(); i++) {
    				pinfo = procInfo.getParamsInfo().get(i);

    				// IN and INOUT values are set first, formatted by getFormatValue with single
    				// quotes, or set to null when no value was entered; a value of 1 for a gives
    				// "SET @a = 1".
    				if("IN".equals(pinfo.getParamType()) || "INOUT".equals(pinfo.getParamType())) {
    					setSQL = new StringBuilder().append("SET @").append(pinfo.getParamName()).append(" = ").toString();

    					if(pinfo.getValue() == null) {
    						setSQL = new StringBuilder().append(setSQL).append("null").toString();
    					}else {
    						setSQL = new StringBuilder().append(setSQL).append(getFormatValue(pinfo.getValue().toString(), pinfo, '\'')).toString();
    					}

    					sqls.add(setSQL);
    				}
					
					//  OUT : SELECT AMINVAL
					// INOUT : SELECT AMINVAL, ADECIMAL
    				if("OUT".equals(pinfo.getParamType()) || "INOUT".equals(pinfo.getParamType())) {
    					// A comma is added only once something follows "SELECT ", so OUT b and
    					// INOUT c give "SELECT @b, @c".
    					if(outSQL.length() > "SELECT ".length())outSQL = new StringBuilder().append(outSQL).append(", ").toString();  
    					outSQL = new StringBuilder().append(outSQL).append("@").append(pinfo.getParamName()).toString();
    				} 

					if(i > 0) callSQL = new StringBuilder().append(callSQL).append(", ").toString();
					callSQL = new StringBuilder().append(callSQL).append("@").append(pinfo.getParamName()).toString();
    			} 
    			
    			// The statements run in the order SETs, CALL, then the output SELECT, so the
    			// session variables exist before the call and hold results after it.
    			callSQL = new StringBuilder().append(callSQL).append(" ) ").toString();
    			
    			// Call SQL
    			sqls.add(callSQL);
    			
    			// Output SQL, only when an OUT or INOUT parameter is read back
    			if(outSQL.length() > "SELECT ".length())sqls.add(outSQL);
    		}else { 
    			// Function

    			// SELECT add(111, 222)
    			outSQL = "";
    			for(int i=0; i<procInfo.getParamsInfo().size(); i++) {
    				pinfo = procInfo.getParamsInfo().get(i);
    				
    				// The RET entry is the return value, not an argument, so it is left out of the
    				// call.
    				if("RET".equals(pinfo.getParamType()))continue;

    				// The return value comes first in the loaded parameters, so the separator
    				// follows what is already written, not the loop index.
    				if(outSQL.length() > 0) outSQL = new StringBuilder().append(outSQL).append(", ").toString();
    				
    				if(pinfo.getValue() == null) {
    					outSQL = new StringBuilder().append(outSQL).append("null").toString();
    				}else {
    					outSQL = new StringBuilder().append(outSQL).append(getFormatValue(pinfo.getValue().toString(), pinfo, '\'')).toString();
    				}
    			}
				// Arguments are wrapped as SELECT schema.function ( ... ), e.g. "SELECT s.add (
				// 111, 222 ) ".
				outSQL = new StringBuilder().append("SELECT ").append(procInfo.getTableSchema()).append(".").append(procInfo.getName()).append(" ( ").append(outSQL).append(" ) ").toString();   
				  
				// Output SQL
				sqls.add(outSQL);
    		}
    		
			// A timestamped header naming the routine is appended to the text area before any
			// statement runs.
			ta.setText(new StringBuilder().append(ta.getText()).append(Tools.getTimestamp(new StringBuilder().append(procInfo.isProcedure()?"Call procedure " : "Call function ").append(procInfo.getTableSchema()).append(".").append(procInfo.getName()).append("\n").toString())).toString());
			
			// One Statement runs all the SQL in order, so session variables set earlier stay
			// visible to the later statements.
			stat = session.getConnection().createStatement();
			
			String output = "Output : ";
			
			for(String sql : sqls) {
				// Only statements whose first result is a result set produce output; SET
				// statements return false from execute and add nothing to the text area.
				if(stat.execute(sql)) {
			        rs = stat.getResultSet();
			        
			        String[] colNames = Loader.getColumnNames(rs);
			        int[] colTypes = Loader.getColumnTypes(rs);

			        // Rows are read through the session's DBSubData using the column names and
			        // types taken from the result set.
			        Vector<Object[]> data = session.getDbSubData().getDataNew(null, rs, colNames, colTypes, 100, null);
			        
			        for(Object[] objs : data) {
			        	if(objs == null)continue;
			        	
			        	// The output text restarts for each row, so after the loop it holds only
			        	// the last row, e.g. "Output : @b = 5"; pairs are joined by ",   ".
			        	output = "Output : ";
			        	for(int i=0; i<objs.length; i++) {
			        		if(i > 0) output = new StringBuilder().append(output).append(",   ").toString();
			        		output = new StringBuilder().append(output).append(colNames[i]).append(" = ").append(objs[i]).toString();
			        	}
			        }
			        
			        ta.setText(new StringBuilder().append(ta.getText()).append(Tools.getTimestamp(output)).toString());
			        
			        // The result set is closed and cleared after each statement, so the finally
			        // block does not close it again.
			        try{ if(rs != null) rs.close(); }catch(Exception e) {}
			        rs = null;
				}
				
			}
			
		}catch(Exception e) {
			// The error goes into the text area with a timestamp and is logged; statements after
			// the failing one are not run.
			ta.setText(new StringBuilder().append(ta.getText()).append(Tools.getTimestamp(new StringBuilder().append("Error : ").append(e.toString()).toString())).toString());
			MessageLogger.logStackTrace(e);
		}finally {
			// Result set and statement are closed, with close errors ignored, whether the calls
			// succeeded or failed.
			if(rs != null) try{ rs.close(); }catch(Exception e) {}
			if(stat != null) try{ stat.close(); }catch(Exception e) {}
		}

	}    
}
