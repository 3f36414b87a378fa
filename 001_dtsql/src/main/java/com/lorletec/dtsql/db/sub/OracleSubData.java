/*
 * Generates Oracle-flavoured SQL text and reads Oracle data-dictionary views for a database
 * browser, as a specialisation of DBSubData. Builder methods turn in-memory Info objects into
 * CREATE, ALTER, DROP and RENAME statements, while the getXxxDDL methods first ask the live
 * session for stored source or dbms_metadata text and fall back to those builders. Table DDL
 * shares a property map with the GUI: getTablePropData and newMyCell define the editable
 * properties, getTableDDL fills the same keys from SYS.ALL_TABLES and SYS.ALL_TAB_COLS, and
 * createTableSQL turns them back into table and storage clauses. Other members shape tree-node
 * queries, result tabs, paging, explain plans, procedure calls and cell formatting for Oracle
 * types.
 */
package com.lorletec.dtsql.db.sub;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.gui.objs.DtTabbedPane;
import com.lorletec.dtsql.gui.objs.GenTextArea;
import com.lorletec.dtsql.gui.table.prop.MyCell;
import com.lorletec.dtsql.gui.table.prop.MyProperty;
import com.lorletec.dtsql.gui.table.prop.PropertiesPanel;
import com.lorletec.dtsql.gui.table.prop.db.OracleCell;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.sql.Loader;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.sql.objs.ColumnInfoInterface;
import com.lorletec.dtsql.sql.objs.ConstraintInfo;
import com.lorletec.dtsql.sql.objs.ConstraintKeyInfo;
import com.lorletec.dtsql.sql.objs.IndexColumnInfo;
import com.lorletec.dtsql.sql.objs.IndexInfo;
import com.lorletec.dtsql.sql.objs.Info;
import com.lorletec.dtsql.sql.objs.ProcedureInfo;
import com.lorletec.dtsql.sql.objs.ProcedureParamInfo;
import com.lorletec.dtsql.sql.objs.SchemaInfo;
import com.lorletec.dtsql.sql.objs.SequenceInfo;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.sql.objs.TriggerInfo;
import com.lorletec.dtsql.sql.objs.TypeInfo;
import com.lorletec.dtsql.sql.resultset.ResultSetReader;
import com.lorletec.dtsql.util.CommonTools;
import com.lorletec.dtsql.util.NodeTools;
import com.lorletec.dtsql.util.Tools;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.HashMap;
import java.util.Vector;

/**
 * Several builders return the empty string for missing input rather than null; the three schema
 * builders, renameViewSQL, renameConstraintSQL, renameProcedureSQL and renameSequenceSQL return it
 * unconditionally.
 */
@SuppressWarnings({"all"})
public class OracleSubData extends DBSubData {
	/* regular data type */
    private static final String STRING_DATE = "date";
	// Matched as a substring of the lower-cased type name, so a name such as timestamp with time
	// zone also goes to TO_TIMESTAMP in getFormatValue, since it does not contain date.
	private static final String STRING_TIMESTAMP = "timestamp";

	/* date type format */
	private static final String FORMAT_DATE = "YYYY-MM-DD";
	// Oracle format masks passed as the second TO_DATE or TO_TIMESTAMP argument; the timestamp
	// mask reads hours on a 24-hour clock and one fractional-second digit, so edited values must
	// be written in that shape.
	private static final String FORMAT_TIMESTAMP = "YYYY-MM-DD hh24:mi:SS.FF1";

	/** default constructor */
	public OracleSubData(){
		super();
	}

	// -------------------- schema creation SQL --------------------

    /** 
     *  (Override) 
     *  create schema SQL
     *  @param info SchemaInfo instance, could be null
     *  @return the sql to create schema
     */
    public String createSchemaSQL(SchemaInfo info){
    	// Oracle schemas are not created, renamed or dropped through these builders; all three
    	// give the same empty string the other builders return when they have nothing to produce.
    	return "";
    }

    /**
     *  (Override)  
     *  rename schema SQL
	 *  @param oldInfo, SchemaInfo instance old, could be null
	 *  @param newInfo, SchemaInfo instance new, could be null
     *  @return the sql to rename schema
     */
    public String renameSchemaSQL(SchemaInfo oldInfo, SchemaInfo newInfo){
    	return "";
    }

    /** 
     *  (Override) 
     *  drop schema SQL
     *  @param info SchemaInfo instance, could be null
     *  @return the sql to drop schema
     */
    public String dropSchemaSQL(SchemaInfo info){
    	return "";
    }

	// -------------------- table columns SQL --------------------

    /** 
     *  (Override) 
     *  add column SQL
     *  @param info ColumnInfo instance, could be null
	 *  @param typeQuotaVec  data types with quota
     *  @return the sql to create column
     */
	public String addColumnSQL(ColumnInfo info, Vector<String> typeQuotaVec) {
		// The line break is read from the editor preferences on each call, so generated SQL
		// follows the current setting.
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		// ColumnInfo.getName() holds the owning table here and getColumnName() the column; the
		// table is schema-qualified and quoted through Tools.addSchema while the column name is
		// appended as given.
		StringBuffer buffer = new StringBuffer()
		.append("ALTER TABLE")
		.append(LINE_BREAK)
		.append("    ")
		.append(Tools.addSchema(info.getTableSchema(), info.getName(), getQuote()))
		.append(LINE_BREAK)
		.append("ADD")
		.append(LINE_BREAK)
		.append("    ")
		.append(info.getColumnName())
		.append(" ")
		.append(info.getTypeName());
		// Length and scale are written only when positive: numericLen 10 with scale 2 gives
		// NUMBER(10,2), scale 0 gives NUMBER(10), and length 0 writes no parentheses at all.
		if (info.getNumericLen() > 0) {
			buffer.append("(")
			.append(info.getNumericLen());
			if (info.getNumericScale() > 0) {
				buffer.append(",")
				.append(info.getNumericScale());
			}
			buffer.append(")");
		}
		// A default made only of spaces is skipped. Quotes are added when the exact type name is
		// in typeQuotaVec, so a VARCHAR2 default abc becomes DEFAULT 'abc' while a NUMBER default
		// 5 stays DEFAULT 5; the contains check is case-sensitive.
		if (info.getDefaultValue() != null && info.getDefaultValue().trim().length() > 0) {
			buffer.append(" DEFAULT ");
			if(typeQuotaVec.contains(info.getTypeName())) {
				buffer.append("'");
			}
			buffer.append(info.getDefaultValue().trim());
			if(typeQuotaVec.contains(info.getTypeName())) {
				buffer.append("'");				
			}
		}
		// NOT NULL is appended only for non-nullable columns; nullable ones get no NULL keyword.
		if (!info.getNullable()) {
			buffer.append(" NOT NULL");
		}
		return buffer.toString();
	}

    /** 
     *  (Override) 
     *  alter column SQL
     *  @param oldInfo ColumnInfo instance old, could be null
     *  @param newInfo ColumnInfo instance new, could be null
     *  @return the sql to alter column
     */
	public String alterColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo) {
		// Only the names needed to address the column are checked; any missing one yields the
		// empty string instead of partial SQL.
		if (oldInfo == null || newInfo == null ||
			oldInfo.getName() == null || oldInfo.getColumnName() == null ||
			newInfo.getColumnName() == null) {
			return "";
		}
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		// Only the new type, length and scale go inside MODIFY; the new name, default and
		// nullability are not part of this statement, and renames are built by renameColumnSQL.
		StringBuffer buffer = new StringBuffer()
		.append("ALTER TABLE")
		.append(LINE_BREAK)
		.append("    ")
		.append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName(), getQuote()))
		.append(LINE_BREAK)
		.append("MODIFY ( ")
		.append(oldInfo.getColumnName())
		.append(LINE_BREAK)
		.append(" ")
		.append(newInfo.getTypeName());
		// numericLen 12 with scale 2 writes ' ( 12, 2 ) ' after the type; the final ' ) ' appended
		// afterwards closes the MODIFY list opened above.
		if (newInfo.getNumericLen() > 0) {
			buffer.append(" ( ")
			.append(newInfo.getNumericLen());
			if (newInfo.getNumericScale() > 0) {
				buffer.append(", ")
				.append(newInfo.getNumericScale());
			}
			buffer.append(" ) ");
		}
		buffer.append(" ) ");
		return buffer.toString();
	}

    /** 
     *  (Override) 
     *  rename column SQL
     *  @param oldInfo ColumnInfo instance old, could be null
     *  @param newInfo ColumnInfo instance new, could be null
     *  @return the sql to rename column
     */
	public String renameColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo) {
		// Both column names are appended unquoted, while the table is addressed through
		// Tools.addSchema with the old info's schema and the dialect quote.
		if (oldInfo == null || newInfo == null ||
			oldInfo.getName() == null || oldInfo.getColumnName() == null ||
			newInfo.getColumnName() == null) {
			return "";
		}
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		StringBuffer buffer = new StringBuffer()
		.append("ALTER TABLE ")
		.append(LINE_BREAK)
		.append("    ")
		.append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName(), getQuote()))
		.append(LINE_BREAK)
		.append(" RENAME COLUMN ")
		.append(LINE_BREAK)
		.append("    ")
		.append(oldInfo.getColumnName())
		.append(LINE_BREAK)
		.append(" TO ")
		.append(LINE_BREAK)
		.append("    ")
		.append(newInfo.getColumnName());
		return buffer.toString();
	}

    /** 
     *  (Override) 
     *  drop column SQL
     *  @param info ColumnInfo instance, could be null
     *  @return the sql to drop column
     */
	public String dropColumnSQL(ColumnInfo info) {
		if (info == null) {
			return "";
		}
		StringBuffer buffer = new StringBuffer()
		.append("ALTER TABLE ")
		.append(Tools.addSchema(info.getTableSchema(), info.getName(), getQuote()))
		.append(" DROP COLUMN ")
		.append(info.getColumnName());
		return buffer.toString();
	}

	// -------------------- table SQL --------------------

    /** 
     *  (Override) 
     *  create table SQL
     *  @param tbInfo TableInfo instance, could be null
     *  @return the sql to create table
     */
	public String createTableSQL(TableInfo tbInfo) {
		// Without columns, or without the quoted-type list from getDataTypesWithQuota, there is
		// nothing to build and the empty string is returned.
		if(tbInfo == null || tbInfo.getColumnsInfo() == null || getDataTypesWithQuota() == null) {
			return "";
		}

		ConstraintInfo primaryKey = null;
		Vector<ConstraintInfo> foreignVec = new Vector<ConstraintInfo>();
		Vector<ConstraintInfo> uniqueVec = new Vector<ConstraintInfo>();

		// Constraints are sorted into three groups by case-insensitive type text, skipping nulls.
		// If several entries say Primary Key the last one wins, because each match overwrites
		// primaryKey. Other types, such as Check, are not written into CREATE TABLE.
		for( int i=0; i<tbInfo.getConstraintsInfo().size(); i++ ){
			if ( tbInfo.getConstraintsInfo().get(i) == null ){
				continue;
			}
			if ( "Primary Key".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).getConstraintType()) ){
				primaryKey = tbInfo.getConstraintsInfo().get(i);
			}
			if ( "Foreign Key".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).getConstraintType()) ){
				foreignVec.add(tbInfo.getConstraintsInfo().get(i));
			}
			if ( "Unique".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).getConstraintType()) ){
				uniqueVec.add(tbInfo.getConstraintsInfo().get(i));
			}
		}

		StringBuffer buffer = new StringBuffer();
		String LINE_BREAK =  Preferences.getEditorOptions().getLineBreakAsString();
		String value = null;

		// Column comments are collected here and appended after the table statement as separate
		// COMMENT ON COLUMN statements, in column order.
		Vector<String> colComments = new Vector<String>();

		buffer.append("CREATE TABLE ")
		.append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), getQuote()))
		.append(" ( ")
		.append(LINE_BREAK);
		ColumnInfo colInfo = null;
		for( int i=0; i<tbInfo.getColumnsInfo().size(); i++ ){
			colInfo = tbInfo.getColumnsInfo().elementAt(i);

			buffer
			.append("  ")
			.append(colInfo.getColumnName())
			.append(" ")
			.append( colInfo.getTypeName() );
			// maxLength takes priority over numericLen: VARCHAR2 with maxLength 20 and Character
			// Used Char becomes VARCHAR2 ( 20 CHAR ), and the numeric branch runs only when
			// maxLength is 0 or less. The blank option offered by newMyCell trims to nothing and
			// adds no qualifier.
			if (colInfo.getMaxLength() > 0) {
				buffer.append(" ( ")
				.append(colInfo.getMaxLength());
				if ((value = colInfo.getProperties().get("Character Used")) != null && value.trim().length() > 0) {
					buffer
					.append(" ")
					.append(value.toUpperCase());
				}
				buffer.append(" ) ");
			} else if (colInfo.getNumericLen() > 0) {
				buffer.append(" ( ")
				.append(colInfo.getNumericLen());
				if (colInfo.getNumericScale() > 0) {
					buffer.append(", ")
					.append(colInfo.getNumericScale());
				}
				buffer.append(" ) ");
			}
			// Tables read from the database (isOld) keep their stored default text; new tables
			// pass the edited default and the type name through getDefaultValue first.
			String defaultValue = tbInfo.isOld() ?
					colInfo.getDefaultValue() : getDefaultValue(colInfo.getDefaultValue(), colInfo.getTypeName());
			if( defaultValue != null && defaultValue.trim().length() > 0 ){
			 	// For a virtual column the default text is the generating expression, so it is
			 	// written as GENERATED ALWAYS AS (expr) instead of DEFAULT.
			 	if ((value = colInfo.getProperties().get("Virtual Column")) != null && "true".equalsIgnoreCase(value)) {
					buffer.append(" GENERATED ALWAYS AS (")
					.append(defaultValue)
					.append(")");
			 	} else {
					buffer.append(" DEFAULT ")
					.append(defaultValue);
			 	}
			}
			// A blank algorithm, such as the single-space first option from newMyCell, writes
			// nothing. SALT is only read inside this branch, so AES256 with SALT true gives
			// ENCRYPT USING 'AES256' SALT, while SALT alone writes nothing.
			if ((value = colInfo.getProperties().get("Encrypt Algorithm")) != null && value.trim().length() > 0) {
				buffer.append(" ENCRYPT USING '")
				.append(value)
				.append("'");
				if ((value = colInfo.getProperties().get("SALT")) != null && "true".equalsIgnoreCase(value)) {
					buffer.append(" SALT");
				}
			}
			if( !colInfo.getNullable() ){
				buffer.append(" NOT NULL");
			}
			// Every column but the last ends with a comma; the last ends with a comma and a blank
			// line only when a primary, unique or foreign key clause follows, so a table without
			// constraints closes cleanly.
			if( i==tbInfo.getColumnsInfo().size()-1 ){  // last column
				if( primaryKey==null && uniqueVec.size()==0 && foreignVec.size()==0 ){
					buffer.append(LINE_BREAK);
				} else {
					buffer
					.append(", ")
					.append(LINE_BREAK)
					.append(LINE_BREAK);
				}
			} else {
				buffer
				.append(", ")
				.append(LINE_BREAK);
			}
			// Single quotes in the comment are doubled for the SQL literal, so it's becomes
			// 'it''s'.
			if ((value = colInfo.getProperties().get("Comment")) != null && value.trim().length() > 0) {
				colComments.add(new StringBuilder()
					.append("COMMENT ON COLUMN  ")
					.append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), getQuote()))
					.append(".")
					.append(colInfo.getColumnName())
					.append(" IS '")
					.append(value.replace("'", "''"))
					.append("'")
					.toString());
			}
		}

		// The primary key clause takes a trailing comma only when foreign or unique clauses follow
		// it, matching the column separator rule above.
		if( primaryKey!=null ){
			buffer.append("  PRIMARY KEY ( ");
			for( int i=0; i<primaryKey.getConstraintKeyVec().size(); i++ ){
				if( i>0 ){
					buffer.append(", ");
				}
				buffer.append(primaryKey.getConstraintKeyVec().elementAt(i).getColumnName());
			}
			if( uniqueVec.size()==0 && foreignVec.size()==0 ){
				buffer
				.append(" ) ")
				.append(LINE_BREAK);
			} else {
				buffer
				.append(" ), ")
				.append(LINE_BREAK);
			}
		}
		if( foreignVec.size()>0 ){
			ConstraintInfo info = null;
			ConstraintKeyInfo keyInfo = null;
			for( int i=0; i<foreignVec.size(); i++){
				info = foreignVec.elementAt(i);
				if( info==null || info.getConstraintKeyVec()==null || info.getConstraintKeyVec().size()==0 ){
					continue;
				}
				// The referenced schema and table come from the first key only, so all keys of one
				// foreign key are taken to point at the same table; local and referenced columns
				// are then paired in key order, skipping null keys.
				keyInfo = info.getConstraintKeyVec().elementAt(0);
				StringBuffer forBuf = new StringBuffer().append("  FOREIGN KEY ( ");
				StringBuffer refBuf = new StringBuffer()
				.append(" REFERENCES ")
				.append(Tools.addSchema(keyInfo.getReferenceSchema(), keyInfo.getReferenceTable(), getQuote()))
				.append(" ( ");
				boolean firstOne = true;
				for( int k=0; k<info.getConstraintKeyVec().size(); k++ ){
					keyInfo = info.getConstraintKeyVec().elementAt(k);
					if( keyInfo!=null ){
						if( !firstOne ){
							forBuf.append(", ");
							refBuf.append(", ");
						}
						forBuf.append(keyInfo.getColumnName());
						refBuf.append(keyInfo.getReferenceColName());
						firstOne = false;
					}
				}
				// Only the last foreign key closes without a comma, and only when no unique clause
				// comes after it.
				if( i==foreignVec.size()-1 && uniqueVec.size()==0 ){
					buffer
					.append(forBuf)
					.append(" ) ")
					.append(refBuf)
					.append(" ) ")
					.append(LINE_BREAK);
				} else {
					buffer
					.append(forBuf)
					.append(" ) ")
					.append(refBuf)
					.append(" ), ")
					.append(LINE_BREAK);
				}
			}
		}
		// Each unique constraint lists its key columns separated by bare commas; the last one
		// closes without a trailing comma, and constraints without keys are skipped.
		if( uniqueVec.size()>0 ){
			for( int i=0; i<uniqueVec.size(); i++ ){
				if( uniqueVec.elementAt(i).getConstraintKeyVec()==null || uniqueVec.elementAt(i).getConstraintKeyVec().size()==0 ){
					continue;
				}
				buffer.append("  UNIQUE ( ");
				for( int k=0; k<uniqueVec.elementAt(i).getConstraintKeyVec().size(); k++ ){
					if( k>0 ){
						buffer.append(",");
					}
					buffer.append(uniqueVec.elementAt(i).getConstraintKeyVec().elementAt(k).getColumnName());
				}
				if( i==uniqueVec.size()-1 ){
					buffer
					.append(" ) ")
					.append(LINE_BREAK);
				} else {
					buffer
					.append(" ), ")
					.append(LINE_BREAK);
				}
			}
		}
		
		// The table options after the closing parenthesis are read by exact key text, leading
		// spaces included, matching the names getTablePropData displays and getTableDDL fills; a
		// key spelled differently simply reads as null and adds no clause.
		buffer.append(")");

		// Default means no clause; getTableDDL stores Immediate or Deferred here, which becomes
		// SEGMENT CREATION IMMEDIATE or DEFERRED.
		if ((value = tbInfo.getProperties().get("    Segment Creation")) != null && !"Default".equalsIgnoreCase(value)) {
			buffer
			.append(LINE_BREAK)
			.append("SEGMENT CREATION ")
			.append(value.toUpperCase());
		}
		// (none) is the first tablespace choice built by initTableSpaces and stands for no
		// TABLESPACE clause.
		if ((value = tbInfo.getProperties().get("Table Space")) != null && !"(none)".equalsIgnoreCase(value)) {
			buffer
			.append(LINE_BREAK)
			.append("TABLESPACE ")
			.append(value.toUpperCase());
		}
		// Result cache has no Default filter, so any stored value, Default included, is written as
		// RESULT_CACHE (MODE value) upper-cased.
		if ((value = tbInfo.getProperties().get("    Result Cache")) != null) {
			buffer
			.append(LINE_BREAK)
			.append("RESULT_CACHE (MODE ")
			.append(value.toUpperCase())
			.append(")");
		}
		// PCTUSED and PCTFREE accept any value other than Default without a numeric check, while
		// INITRANS and MAXTRANS below also need Tools.strToInt(value, 0) to be above 0.
		if ((value = tbInfo.getProperties().get("    Percentage of Used")) != null && !"Default".equalsIgnoreCase(value)) {
			buffer
			.append(LINE_BREAK)
			.append("PCTUSED ")
			.append(value);
		}
		if ((value = tbInfo.getProperties().get("    Percentage of Free")) != null && !"Default".equalsIgnoreCase(value)) {
			buffer
			.append(LINE_BREAK)
			.append("PCTFREE ")
			.append(value);
		}
		if ((value = tbInfo.getProperties().get("    Initial Transaction")) != null && !"Default".equalsIgnoreCase(value) && Tools.strToInt(value, 0) > 0) {
			buffer
			.append(LINE_BREAK)
			.append("INITRANS ")
			.append(value);
		}
		// The key has two spaces before Transaction; getTableDDL and getTablePropData use the same
		// spelling, so all three must change together.
		if ((value = tbInfo.getProperties().get("    Maximum  Transaction")) != null && !"Default".equalsIgnoreCase(value) && Tools.strToInt(value, 0) > 0) {
			buffer
			.append(LINE_BREAK)
			.append("MAXTRANS ")
			.append(value);
		}
		// The STORAGE block opens when at least one storage key is present; each inner clause then
		// applies its own Default and number filters.
		if (tbInfo.getProperties().get("    Initial Extent")              != null ||
			tbInfo.getProperties().get("    Next Extent")                 != null ||
			tbInfo.getProperties().get("    Percent Increase Extent")     != null ||
			tbInfo.getProperties().get("    Minimum Extent")              != null ||
			tbInfo.getProperties().get("    Maximum Extent")              != null ||
			tbInfo.getProperties().get("    Free List Group")             != null ||
			tbInfo.getProperties().get("    Free List")                   != null ||
			tbInfo.getProperties().get("    Max Size")                    != null ||
			tbInfo.getProperties().get("    Buffer Pool")                 != null ||
			tbInfo.getProperties().get("    Flash Cache")                 != null ||
			tbInfo.getProperties().get("    Cell Flash Cache")            != null) {
			buffer
			.append(LINE_BREAK)
			.append("STORAGE (");
			// Sizes get a one-letter unit from the matching Suffix key: MB gives M, GB gives G,
			// and KB, other text or a missing suffix give K. For example Initial Extent 64 with
			// suffix KB, as formatBytes yields for 65536 bytes, writes INITIAL 64K.
			if ((value = tbInfo.getProperties().get("    Initial Extent")) != null && !"Default".equalsIgnoreCase(value) && Tools.strToInt(value, 0) > 0) {
				buffer.append(LINE_BREAK)
				.append("    INITIAL ")
				.append(value);
				if ((value = tbInfo.getProperties().get("    Initial Extent Suffix")) == null) {
					buffer.append("K");
				} else if ("MB".equalsIgnoreCase(value)) {
					buffer.append("M");
				} else if ("GB".equalsIgnoreCase(value)) {
					buffer.append("G");
				} else {
					buffer.append("K");
				}
			}
			// NEXT and MAXSIZE repeat the INITIAL rule with their own Suffix keys; a value that
			// Tools.strToInt does not turn into a positive number drops the clause.
			if ((value = tbInfo.getProperties().get("    Next Extent")) != null && !"Default".equalsIgnoreCase(value) && Tools.strToInt(value, 0) > 0) {
				buffer.append(LINE_BREAK)
				.append("    NEXT ")
				.append(value);
				if ((value = tbInfo.getProperties().get("    Next Extent Suffix")) == null) {
					buffer.append("K");
				} else if ("MB".equalsIgnoreCase(value)) {
					buffer.append("M");
				} else if ("GB".equalsIgnoreCase(value)) {
					buffer.append("G");
				} else {
					buffer.append("K");
				}
			}
			if ((value = tbInfo.getProperties().get("    Max Size")) != null && !"Default".equalsIgnoreCase(value) && Tools.strToInt(value, 0) > 0) {
				buffer.append(LINE_BREAK)
				.append("    MAXSIZE ")
				.append(value);
				if ((value = tbInfo.getProperties().get("    Max Size Suffix")) == null) {
					buffer.append("K");
				} else if ("MB".equalsIgnoreCase(value)) {
					buffer.append("M");
				} else if ("GB".equalsIgnoreCase(value)) {
					buffer.append("G");
				} else {
					buffer.append("K");
				}
			}
			// Extent counts and free-list values are plain numbers with no unit and need the same
			// positive-integer check, while PCTINCREASE below is only compared with Default, so 0
			// is written.
			if ((value = tbInfo.getProperties().get("    Minimum Extent")) != null && !"Default".equalsIgnoreCase(value) && Tools.strToInt(value, 0) > 0) {
				buffer.append(LINE_BREAK)
				.append("    MINEXTENTS ")
				.append(value);
			}
			if ((value = tbInfo.getProperties().get("    Maximum Extent")) != null && !"Default".equalsIgnoreCase(value) && Tools.strToInt(value, 0) > 0) {
				buffer.append(LINE_BREAK)
				.append("    MAXEXTENTS ")
				.append(value);
			}
			if ((value = tbInfo.getProperties().get("    Percent Increase Extent")) != null && !"Default".equalsIgnoreCase(value)) {
				buffer.append(LINE_BREAK)
				.append("    PCTINCREASE ")
				.append(value);
			}
			if ((value = tbInfo.getProperties().get("    Free List")) != null && !"Default".equalsIgnoreCase(value) && Tools.strToInt(value, 0) > 0) {
				buffer.append(LINE_BREAK)
				.append("    FREELISTS ")
				.append(value);
			}
			if ((value = tbInfo.getProperties().get("    Free List Group")) != null && !"Default".equalsIgnoreCase(value) && Tools.strToInt(value, 0) > 0) {
				buffer.append(LINE_BREAK)
				.append("    FREELIST GROUPS ")
				.append(value);
			}
			// Buffer pool and flash cache values are upper-cased as stored, so Keep becomes KEEP
			// and Default becomes DEFAULT rather than being left out.
			if ((value = tbInfo.getProperties().get("    Buffer Pool")) != null) {
			buffer.append(LINE_BREAK)
			.append("    BUFFER_POOL ")
			.append(value.toUpperCase());
			}
			if ((value = tbInfo.getProperties().get("    Flash Cache")) != null) {
			buffer.append(LINE_BREAK)
			.append("    FLASH_CACHE ")
			.append(value.toUpperCase());
			}
			if ((value = tbInfo.getProperties().get("    Cell Flash Cache")) != null) {
			buffer.append(LINE_BREAK)
			.append("    CELL_FLASH_CACHE ")
			.append(value.toUpperCase());
			}
			buffer.append(LINE_BREAK)
			.append(")");
		}
		// Logging, compression, cache, parallel and monitoring write the keyword when the value is
		// true and the NO form for any other value, but only if the key exists at all.
		if ((value = tbInfo.getProperties().get("    Logging")) != null) {
			if ("true".equalsIgnoreCase(value)) {
				buffer
				.append(LINE_BREAK)
				.append("LOGGING");
			} else {
				buffer.append(LINE_BREAK)
				.append("NOLOGGING");
			}
		}
		if ((value = tbInfo.getProperties().get("    Compress")) != null) {
			if ("true".equalsIgnoreCase(value)) {
				buffer.append(LINE_BREAK)
				.append("COMPRESS ");
				// None and Default add nothing after COMPRESS, Basic becomes COMPRESS BASIC, and
				// every other option gets FOR, so Query High becomes COMPRESS FOR QUERY HIGH.
				if ((value = tbInfo.getProperties().get("        Compress Options")) != null && !"None".equalsIgnoreCase(value) && !"Default".equalsIgnoreCase(value)) {
					if (!"Basic".equalsIgnoreCase(value)) {
						buffer.append("FOR ");
					}
					buffer.append(value.toUpperCase());
				}
			} else {
				buffer.append(LINE_BREAK)
				.append("NOCOMPRESS");
			}
		}
		if ((value = tbInfo.getProperties().get("Cache")) != null) {
			if ("true".equalsIgnoreCase(value)) {
				buffer.append(LINE_BREAK)
				.append("CACHE");
			} else {
				buffer.append(LINE_BREAK)
				.append("NOCACHE");
			}
		}
		if ((value = tbInfo.getProperties().get("Parallel")) != null) {
			if ("true".equalsIgnoreCase(value)) {
				buffer.append(LINE_BREAK)
				.append("PARALLEL (");
				// Degree and Instances are only written inside PARALLEL ( ... ) when Parallel is
				// true, with their values copied as stored.
				if ((value = tbInfo.getProperties().get("    Degree")) != null) {
					buffer
					.append(" DEGREE ")
					.append(value);
				}
				if ((value = tbInfo.getProperties().get("    Instances")) != null) {
					buffer
					.append(" INSTANCES ")
					.append(value);
				}
				buffer.append(" )");
			} else {
				buffer.append(LINE_BREAK)
				.append("NOPARALLEL");
			}
		}
		// Row dependencies and row movement have no negative keyword; any value other than true
		// leaves them out.
		if ((value = tbInfo.getProperties().get("Row Dependences")) != null && "true".equalsIgnoreCase(value)) {
			buffer.append(LINE_BREAK)
			.append("ROWDEPENDENCIES");
		}
		if ((value = tbInfo.getProperties().get("Monitoring")) != null) {
			if ("true".equalsIgnoreCase(value)) {
				buffer.append(LINE_BREAK)
				.append("MONITORING");
			} else {
				buffer.append(LINE_BREAK)
				.append("NOMONITORING");
			}
		}
		if ((value = tbInfo.getProperties().get("Enable Row Movement")) != null && "true".equalsIgnoreCase(value)) {
			buffer.append(LINE_BREAK)
			.append("ENABLE ROW MOVEMENT");
		}

		// 表只读对创建没影响，在下面单独跟几句sql就可以了
		if ((value = tbInfo.getProperties().get("Read Only")) != null && "true".equalsIgnoreCase(value)) {
			// The ';' ends the CREATE TABLE so the ALTER is a separate statement; the closing ';'
			// of the last statement is added at the end of the method.
			buffer.append(";").append(LINE_BREAK).append(LINE_BREAK)
				.append("ALTER TABLE ")
				.append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), getQuote()))
				.append(" READ ONLY");
		}

		// The table comment doubles quotes like the column comments; statements come out as CREATE
		// TABLE, READ ONLY, table comment, then each column comment.
		if ((value = tbInfo.getProperties().get("Comment")) != null && value.trim().length() > 0) {
			buffer.append(";").append(LINE_BREAK).append(LINE_BREAK)	
				.append("COMMENT ON TABLE  ")
				.append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), getQuote()))
				.append(" IS '")
				.append(value.replace("'", "''"))
				.append("'");
		}
		if (colComments.size() > 0) {
			for (String c : colComments) {
				buffer.append(";").append(LINE_BREAK).append(LINE_BREAK).append(c);
			}
		}
		// The result is a script of several ';'-terminated statements, not one statement.
		return buffer.append(";").toString();
	}

    /** 
     *  (Override) 
     *  get table DDL SQL
     *  @param tbInfo TableInfo instance
     *  @return the sql to create table
     */
	public String getTableDDL(Session session, TableInfo tbInfo) {
		// Without a live connection the DDL is rebuilt purely from the in-memory TableInfo.
		if (session == null || session.getConnection() == null) {
			return createTableSQL(tbInfo);
		}
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String value = null;

		// dbms_metadata text from the database is preferred; the property queries below run only
		// when it comes back null or blank.
		String sql = getDDL(session, tbInfo.getTableSchema(), tbInfo.getName(), "TABLE");
		if (sql != null && sql.trim().length() > 0) {
			return sql;
		}

		try {
			// The base class runs first; its return value is not used, and the statement below is
			// what fills tbInfo.
			super.getTableDDL(session, tbInfo);
			stmt = session.getConnection().prepareStatement(new StringBuilder()
				.append("select * from (")
				.append("select t.*, c.COMMENTS from SYS.ALL_TABLES T left join SYS.ALL_TAB_COMMENTS C on T.OWNER=C.OWNER and T.TABLE_NAME=C.TABLE_NAME) where ")
				.append("OWNER = ? and TABLE_NAME = ?")
				.toString());
			stmt.setString(1, tbInfo.getTableSchema());
			stmt.setString(2, tbInfo.getName());
			rs = stmt.executeQuery();
			if (rs.next()) {
				// The property map is cleared before refilling so options from an earlier load or
				// edit do not survive; only non-null dictionary values are stored, and absent keys
				// leave their clauses out of createTableSQL.
				tbInfo.getProperties().clear();

				if ((value = rs.getString("TABLESPACE_NAME")) != null) {
					tbInfo.getProperties().put("Table Space", value);
				}
				if ((value = rs.getString("PCT_FREE")) != null) {
					tbInfo.getProperties().put("    Percentage of Free", value);
				}
				if ((value = rs.getString("PCT_USED")) != null) {
					tbInfo.getProperties().put("    Percentage of Used", value);
				}
				if ((value = rs.getString("INI_TRANS")) != null) {
					tbInfo.getProperties().put("    Initial Transaction", value);
				}
				if ((value = rs.getString("MAX_TRANS")) != null) {
					tbInfo.getProperties().put("    Maximum  Transaction", value);
				}
				// Extent sizes arrive in bytes and are split by formatBytes into a number and KB,
				// MB or GB suffix, so 8388608 becomes 8 with MB; the raw value is kept only if
				// formatBytes returns null.
				if ((value = rs.getString("INITIAL_EXTENT")) != null) {
					String[] rc = formatBytes(value);
					if (rc == null) {
						tbInfo.getProperties().put("    Initial Extent", value);
				} else {
					tbInfo.getProperties().put("    Initial Extent", rc[0]);
					tbInfo.getProperties().put("    Initial Extent Suffix", rc[1]);
						}
				}
				if ((value = rs.getString("NEXT_EXTENT")) != null) {
					String[] rc = formatBytes(value);
					if (rc == null) {
						tbInfo.getProperties().put("    Next Extent", value);
				} else {
					tbInfo.getProperties().put("    Next Extent", rc[0]);
					tbInfo.getProperties().put("    Next Extent Suffix", rc[1]);
						}
				}
				if ((value = rs.getString("MIN_EXTENTS")) != null) {
					tbInfo.getProperties().put("    Minimum Extent", value);
				}
				if ((value = rs.getString("MAX_EXTENTS")) != null) {
					tbInfo.getProperties().put("    Maximum Extent", value);
				}
				if ((value = rs.getString("PCT_INCREASE")) != null) {
					tbInfo.getProperties().put("    Percent Increase Extent", value);
				}
				if ((value = rs.getString("FREELISTS")) != null) {
					tbInfo.getProperties().put("    Free List", value);
				}
				if ((value = rs.getString("FREELIST_GROUPS")) != null) {
					tbInfo.getProperties().put("    Free List Group", value);
				}
				// Dictionary flags become the strings createTableSQL tests: LOGGING, MONITORING
				// and READ_ONLY YES become true, CACHE Y becomes true, ROW_MOVEMENT, DEPENDENCIES
				// and COMPRESSION ENABLED become true, and any other text becomes false.
				if ((value = rs.getString("LOGGING")) != null) {
					if ("YES".equalsIgnoreCase(value)) {
						tbInfo.getProperties().put("    Logging", "true");
					} else {
						tbInfo.getProperties().put("    Logging", "false");
					}
				}
				if ((value = rs.getString("DEGREE")) != null) {
					tbInfo.getProperties().put("    Degree", value);
				}
				if ((value = rs.getString("INSTANCES")) != null) {
					tbInfo.getProperties().put("    Instances", value);
				}
				if ((value = rs.getString("CACHE")) != null) {
					if ("Y".equalsIgnoreCase(value)) {
						tbInfo.getProperties().put("Cache", "true");
					} else {
						tbInfo.getProperties().put("Cache", "false");
					}
				}
				if ((value = rs.getString("BUFFER_POOL")) != null) {
					tbInfo.getProperties().put("    Buffer Pool", value);
				}
				if ((value = rs.getString("FLASH_CACHE")) != null) {
					tbInfo.getProperties().put("    Flash Cache", value);
				}
				if ((value = rs.getString("CELL_FLASH_CACHE")) != null) {
					tbInfo.getProperties().put("    Cell Flash Cache", value);
				}
				if ((value = rs.getString("ROW_MOVEMENT")) != null) {
					if ("ENABLED".equalsIgnoreCase(value)) {
						tbInfo.getProperties().put("Enable Row Movement", "true");
				} else {
						tbInfo.getProperties().put("Enable Row Movement", "false");
					}
				}
				if ((value = rs.getString("MONITORING")) != null) {
					if ("YES".equalsIgnoreCase(value)) {
						tbInfo.getProperties().put("Monitoring", "true");
				} else {
						tbInfo.getProperties().put("Monitoring", "false");
					}
				}
				if ((value = rs.getString("DEPENDENCIES")) != null) {
					if ("ENABLED".equalsIgnoreCase(value)) {
						tbInfo.getProperties().put("Row Dependences", "true");
				} else {
						tbInfo.getProperties().put("Row Dependences", "false");
					}
				}
				if ((value = rs.getString("COMPRESSION")) != null) {
					if ("ENABLED".equalsIgnoreCase(value)) {
						tbInfo.getProperties().put("    Compress", "true");
						// COMPRESS_FOR is stored only when compression is enabled, the same case
						// in which createTableSQL reads it.
						if ((value = rs.getString("COMPRESS_FOR")) != null) {
							tbInfo.getProperties().put("        Compress Options", value);
						}
				} else {
						tbInfo.getProperties().put("    Compress", "false");
					}
				}
				if ((value = rs.getString("READ_ONLY")) != null) {
					if ("YES".equalsIgnoreCase(value)) {
						tbInfo.getProperties().put("Read Only", "true");
				} else {
						tbInfo.getProperties().put("Read Only", "false");
					}
				}
				// SEGMENT_CREATED YES maps to Immediate and anything else to Deferred, so a
				// reloaded table never carries the Default choice.
				if ((value = rs.getString("SEGMENT_CREATED")) != null) {
					if ("YES".equalsIgnoreCase(value)) {
						tbInfo.getProperties().put("    Segment Creation", "Immediate");
				} else {
						tbInfo.getProperties().put("    Segment Creation", "Deferred");
					}
				}
				if ((value = rs.getString("RESULT_CACHE")) != null) {
					tbInfo.getProperties().put("    Result Cache", value);
				}
				if ((value = rs.getString("COMMENTS")) != null) {
					tbInfo.getProperties().put("Comment", value);
				}
			}
		} catch (Exception ex) {
			MessageLogger.logStackTrace(ex);
		} finally {
			Tools.close(stmt, rs);
			// When supportSelectCommit() is true the connection is committed after the query; an
			// error from that commit is swallowed so it does not replace the result.
			if (supportSelectCommit()) {
				try {
					Tools.commit(session.getConnection(), true);
				} catch (Exception e) {
				}
			}
		}

		// get columns info
		try {
			// Columns are loaded through NodeTools only if the TableInfo has none, then indexed by
			// exact column name so dictionary rows can be matched; a later duplicate name replaces
			// an earlier one.
			if (tbInfo.getColumnsInfo() == null ||
				tbInfo.getColumnsInfo().size() == 0) {
				tbInfo.setColumnsInfo(NodeTools.getColumnInfo(session, tbInfo));
			}
			HashMap<String, ColumnInfo> cols = new HashMap<String, ColumnInfo>();
			for(ColumnInfo col : tbInfo.getColumnsInfo()) {
				if (col != null && col.getColumnName() != null) {
					cols.put(col.getColumnName(), col);
			}
			}
			stmt = session.getConnection().prepareStatement(new StringBuilder()
				.append("select * from (")
				.append("select C.*, M.COMMENTS from SYS.ALL_TAB_COLS C left join SYS.ALL_COL_COMMENTS M on C.OWNER=M.OWNER and C.TABLE_NAME=M.TABLE_NAME and C.COLUMN_NAME=M.COLUMN_NAME) where ")
				.append("OWNER = ? and TABLE_NAME = ?")
				.toString());
			stmt.setString(1, tbInfo.getTableSchema());
			stmt.setString(2, tbInfo.getName());
			rs = stmt.executeQuery();
			ColumnInfo col = null;
			while(rs.next()) {
				// Dictionary rows whose names are not in the map are skipped; matched columns have
				// their properties cleared and refilled from CHAR_USED, VIRTUAL_COLUMN and the
				// column comment.
				if ((value = rs.getString("COLUMN_NAME")) == null || (col = cols.get(value)) == null) {
					continue;
		} 
				col.getProperties().clear();

				if ((value = rs.getString("CHAR_USED")) != null) {
					// CHAR_USED C maps to Char and B to Byte; any other code leaves Character Used
					// unset, so createTableSQL writes no length qualifier.
					if ("C".equalsIgnoreCase(value)) {
						col.getProperties().put("Character Used", "Char");
					} else if ("B".equalsIgnoreCase(value)) {
						col.getProperties().put("Character Used", "Byte");
					}
					}
				if ((value = rs.getString("VIRTUAL_COLUMN")) != null && "YES".equalsIgnoreCase(value)) {
					col.getProperties().put("Virtual Column", "true");
				}
				if ((value = rs.getString("COMMENTS")) != null) {
					col.getProperties().put("Comment", value);
				}
			}
		} catch (Exception ex) {
			MessageLogger.logStackTrace(ex);
		} finally {
			Tools.close(stmt, rs);
			if (supportSelectCommit()) {
				try {
					Tools.commit(session.getConnection(), true);
				} catch (Exception e) {
				}
			}
		}
		// Whatever the queries filled, the DDL is rebuilt by createTableSQL; a failed query is
		// only logged, and the partly updated info is used.
		return createTableSQL(tbInfo);
	}

    /** 
     *  (Override) 
     *  rename table SQL
     *  @param oldInfo TableInfo instance old, could be null
     *  @param newInfo TableInfo instance new, could be null
     *  @return the sql to rename table
     */
	public String renameTableSQL(TableInfo oldInfo, TableInfo newInfo) {
		if(oldInfo == null || newInfo == null) {
			return "";
		}
		// The new name follows RENAME TO bare, with no schema or quoting, while the old name keeps
		// both.
		StringBuffer buffer = new StringBuffer()
		.append("ALTER TABLE ")
		.append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName(), getQuote()))
		.append(" RENAME TO ")
		.append(newInfo.getName());
		return buffer.toString();
	}

    /** 
     *  (Override) 
     *  truncate table SQL
     *  @param tbInfo TableInfo instance, could be null
     *  @return the sql to truncate table
     */
    public String truncateTableSQL(TableInfo tbInfo){
		if(tbInfo == null) {
			return "";
		}
		return new StringBuilder()
			.append("TRUNCATE TABLE ")
			.append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), getQuote()))
			.toString();
    }

    /** 
     *  (Override) 
     *  drop table SQL
     *  @param info TableInfo instance, could be null
     *  @return the sql to drop table
     */
	public String dropTableSQL(TableInfo info) {
		if(info == null) {
			return "";
		}
		return new StringBuilder()
			.append("DROP TABLE ")
			.append(Tools.addSchema(info.getTableSchema(), info.getName(), getQuote()))
			.toString();
	}

	// -------------------- view SQL --------------------

    /** 
     *  (Override) 
     *  create view SQL
     *  @param tbInfo TableInfo instance, could be null
     *  @return the sql to create view
     */
	public String createViewSQL(TableInfo tbInfo) {
		if (tbInfo == null) {
			return "";
		}
		// The stored view text is appended after AS as it is; no OR REPLACE is added.
		StringBuffer buffer = new StringBuffer()
			.append("CREATE VIEW ")
			.append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), getQuote()))
			.append(" AS ")
			.append(tbInfo.getViewDefinition());
		return buffer.toString();
	}

    /** 
     *  (Override) 
     *  rename view SQL
     *  @param oldInfo TableInfo instance old, could be null
     *  @param newInfo TableInfo instance new, could be null
     *  @return the sql to rename view
     */
	public String renameViewSQL(TableInfo oldInfo, TableInfo newInfo) {
		// View renaming is not offered here; the empty string means no statement.
		return "";
	}

    /** 
     *  (Override) 
     *  drop view SQL
     *  @param tbInfo TableInfo instance, could be null
     *  @return the sql to drop view
     */
	public String dropViewSQL(TableInfo tbInfo) {
		if (tbInfo == null) {
			return "";
		}
		return new StringBuilder()
			.append("DROP VIEW ")
			.append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), getQuote()))
			.toString();
	}

	// -------------------- index SQL --------------------

    /** 
     *  (Override) 
     *  create index SQL
     *  @param indexInfo IndexInfo instance, could be null
     *  @return the sql to create index
     */
	public String createIndexSQL(IndexInfo indexInfo) {
		// An index with no columns yields no SQL. Uniqueness is decided by the first column entry
		// alone: when it is present and not marked non-unique, the index is created UNIQUE.
		if (indexInfo == null || indexInfo.getIdxColumnVec().size() == 0) {
			return "";
		}
		String LINE_BREAK =  Preferences.getEditorOptions().getLineBreakAsString();
		StringBuffer buffer = new StringBuffer();
		buffer.append("CREATE ");
		if (indexInfo.getIdxColumnVec().get(0) != null && !indexInfo.getIdxColumnVec().get(0).isNonUnique()) {
			buffer.append("UNIQUE ");
		}
		// The index name and the table both take the index's schema, so the index is created in
		// the table's schema.
		buffer
		.append("INDEX ")
		.append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getIndexName(), getQuote()))
		.append(LINE_BREAK)
		.append("ON ")
		.append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getName(), getQuote()))
		.append(" ( ");
		// Null entries are skipped and firstOne keeps commas only between written columns;
		// ascending is the default, so only DESC is spelled out, and columns A ascending and B
		// descending give ( A, B DESC ).
		boolean firstOne = true;
		for( int i=0; i<indexInfo.getIdxColumnVec().size(); i++ ){
			if( indexInfo.getIdxColumnVec().get(i)!=null ){
				if( !firstOne ){
					buffer.append(", ");
				}
				buffer.append(indexInfo.getIdxColumnVec().get(i).getColumnName());
				if ("DESC".equalsIgnoreCase(indexInfo.getIdxColumnVec().get(i).getAscOrDesc())) {
					buffer.append(" ").append("DESC");
				}
				firstOne = false;
			}
		}
		buffer.append(" ) ");
		return buffer.toString();
	}

    /** 
     *  (Override) 
     *  get index DDL SQL
     *  @param indexInfo IndexInfo instance
     *  @return the sql to create index
     */
	public String getIndexDDL(Session session, IndexInfo indexInfo) {
		// Stored DDL from getDDL wins; createIndexSQL is only the fallback when it is null or
		// blank.
		String sql = getDDL(session, indexInfo.getTableSchema(), indexInfo.getIndexName(), "INDEX");
		if (sql != null && sql.trim().length() > 0) {
			return sql;
		}
		return createIndexSQL(indexInfo);
	}

    /** 
     *  (Override) 
     *  rename index SQL
     *  @param oldInfo IndexInfo instance old, could be null
     *  @param newInfo IndexInfo instance new, could be null
     *  @return the sql to rename index
     */
	public String renameIndexSQL(IndexInfo oldInfo, IndexInfo newInfo) {
		if(oldInfo == null || newInfo == null) {
			return "";
		}
		// The new name is passed with a null schema so only the bare name follows RENAME TO, while
		// the old name keeps its schema.
		StringBuffer buffer = new StringBuffer()
			.append("ALTER INDEX ")
			.append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getIndexName(), getQuote()))
			.append(" RENAME TO ")
			.append(Tools.addSchema(null, newInfo.getIndexName(), getQuote()));
		return buffer.toString();
	}

    /** 
     *  (Override) 
     *  drop index SQL
     *  @param indexInfo IndexInfo instance, could be null
     *  @return the sql to drop index
     */
	public String dropIndexSQL(IndexInfo indexInfo) {
		if(indexInfo == null || indexInfo.getIndexName() == null) {
			return "";
		}
		return new StringBuilder()
			.append("DROP INDEX ")
			.append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getIndexName(), getQuote()))
			.toString();
	}

	// -------------------- trigger SQL --------------------

	/**
	 *  (Override) 
	 *  get trigger DDL SQL
	 *  @param trigInfo TriggerInfo instance
	 *  @return the sql to create trigger
	 */
	public String getTriggerDDL(Session session, TriggerInfo trigInfo) {
		String sql = getDDL(session, trigInfo.getTableSchema(), trigInfo.getTriggerName(), "TRIGGER");
		if (sql != null && sql.trim().length() > 0) {
			return sql;
		}
		return createTriggerSQL(trigInfo);
	}

    /** 
     *  (Override) 
     *  create trigger SQL
     *  @param trigInfo TriggerInfo instance, could be null
     *  @return the sql to create trigger
     */
	public String createTriggerSQL(TriggerInfo trigInfo) {
		if (trigInfo == null) {
			return "";
		}
		String LINE_BREAK =  Preferences.getEditorOptions().getLineBreakAsString();
		// Triggers read from the database (isOld) are recreated from their stored statement and
		// definition with CREATE OR REPLACE, so running the text replaces the existing trigger.
		if (trigInfo.isOld()) {
			return new StringBuffer()
				.append("CREATE OR REPLACE TRIGGER ")
				.append(trigInfo.getStatement())
				.append(LINE_BREAK)
				.append(trigInfo.getDefinition())
				.toString();
		}
		StringBuffer buffer = new StringBuffer()
			.append("CREATE TRIGGER ")
			.append(Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getTriggerName(), getQuote()))
			.append(LINE_BREAK)
			.append("    ")
			.append(trigInfo.getTiming()) // BEFORE | AFTER
			.append(" ");
		// trigger_event : [DELETE | INSERT | UPDATE]
		for (int i=0; i<trigInfo.getEvents().size(); i++) {
			// Events are joined with OR in list order, so INSERT and UPDATE give INSERT OR UPDATE;
			// an empty list leaves nothing between the timing and ON.
			if (i > 0) {
				buffer.append(" OR ");
			}
			buffer.append(trigInfo.getEvents().get(i));
		}
		// Every generated trigger is row-level; the trigger's statement text follows after a blank
		// line as its body.
		buffer
			.append(LINE_BREAK)
			.append("    ON ")
			.append(Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getName(), getQuote()))
			.append(LINE_BREAK)
			.append("     FOR EACH ROW ")
			.append(LINE_BREAK)
			.append(LINE_BREAK)
			.append(trigInfo.getStatement());
		return buffer.toString();
	}

    /** 
     *  (Override) 
     *  rename trigger SQL
     *  @param oldInfo TriggerInfo instance old, could be null
     *  @param newInfo TriggerInfo instance new, could be null
     *  @return the sql to rename trigger
     */
	public String renameTriggerSQL(TriggerInfo oldInfo, TriggerInfo newInfo) {
		if(oldInfo == null || newInfo == null) {
			return "";
		}
		// Unlike the index rename, the new name goes through the two-argument Tools.addSchema
		// without the dialect quote.
		StringBuffer buffer = new StringBuffer()
			.append("ALTER TRIGGER ")
			.append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getTriggerName(), getQuote()))
			.append(" RENAME TO ")
			.append(Tools.addSchema(null, newInfo.getTriggerName()));
		return buffer.toString();
	}

    /** 
     *  (Override) 
     *  drop trigger SQL
     *  @param trigInfo TriggerInfo instance, could be null
     *  @return the sql to drop trigger
     */
	public String dropTriggerSQL(TriggerInfo trigInfo) {
		if(trigInfo == null) {
			return "";
		}
		StringBuffer buffer = new StringBuffer()
			.append("DROP TRIGGER ")
			.append(Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getTriggerName(), getQuote()));
		return buffer.toString();
	}

	// -------------------- constraint SQL --------------------

    /** 
     *  (Override) 
     *  create constraint SQL
     *  @param constrInfo ConstraintInfo instance, could be null
     *  @return the sql to create constraint
     */
	public String createConstraintSQL(ConstraintInfo constrInfo) {
		if (constrInfo == null) {
			return "";
		}
		String LINE_BREAK =  Preferences.getEditorOptions().getLineBreakAsString();
		StringBuffer buffer = new StringBuffer();
		// Types are compared with case-sensitive equals here, unlike the case-insensitive checks
		// in createTableSQL, so Check, Primary Key, Foreign Key and Unique must match exactly; any
		// other text returns the empty string.
		if ("Check".equals(constrInfo.getConstraintType())) {
			// A check constraint is added by name with its definition in parentheses; ENABLE
			// VALIDATE goes on its own line only when Addition1 reads VALIDATED in any case.
			return buffer.append("ALTER TABLE")
			.append(LINE_BREAK)
			.append("    ")
			.append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName(), getQuote()))
			.append(LINE_BREAK)
			.append("ADD CONSTRAINT")
			.append(LINE_BREAK)
			.append("    ")
			.append(Tools.addSchema(null, constrInfo.getConstraintName(), getQuote()))
			.append(LINE_BREAK)
			.append("CHECK  ( ")
			.append(constrInfo.getDefinition())
			.append(" ) ")
			.append((constrInfo.getAddition1() != null && "VALIDATED".equalsIgnoreCase(constrInfo.getAddition1())) ?
				new StringBuilder().append(LINE_BREAK).append("ENABLE VALIDATE").toString() : "")
			.toString();
		}
		// The primary key is added without a constraint name. When Addition3 is set, USING INDEX
		// follows, with Addition2 and a dot written in front of Addition3 when Addition2 is also
		// set.
		if ("Primary Key".equals(constrInfo.getConstraintType())) {
			buffer
			.append("ALTER TABLE")
			.append(LINE_BREAK)
			.append("    ")
			.append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName(), getQuote()))
			.append(LINE_BREAK)
			.append("ADD")
			.append(LINE_BREAK)
			.append("    PRIMARY KEY ( ");
			for (int i=0; i<constrInfo.getConstraintKeyVec().size(); i++) {
				if (i>0) {
					buffer.append(", ");
				}
				buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
			}
			buffer
			.append(" ) ");
			if (constrInfo.getAddition3() != null) {
				buffer
				.append(LINE_BREAK)
				.append("USING INDEX ");
			}
			if (constrInfo.getAddition2() != null) {
				buffer.append(constrInfo.getAddition2()).append(".");
			}
			if (constrInfo.getAddition3() != null) {
				buffer
				.append(constrInfo.getAddition3())
				.append(LINE_BREAK);
			}
			if (constrInfo.getAddition1() != null && "VALIDATED".equalsIgnoreCase(constrInfo.getAddition1())) {
				buffer
				.append("ENABLE VALIDATE");
			}
			return buffer.toString();
		}
		// A foreign key needs a non-null first key, which supplies the referenced schema and
		// table; each key then adds its local column and its referenced column in the same
		// position.
		if ("Foreign Key".equals(constrInfo.getConstraintType())) {
			if (constrInfo.getConstraintKeyVec().size() == 0 ||
				constrInfo.getConstraintKeyVec().get(0) == null) {
				return "";
			}
			ConstraintKeyInfo keyInfo = constrInfo.getConstraintKeyVec().get(0);
			buffer
			.append("ALTER TABLE")
			.append(LINE_BREAK)
			.append("    ")
			.append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName(), getQuote()))
			.append(LINE_BREAK)
			.append("ADD")
			.append(LINE_BREAK)
			.append("    FOREIGN KEY ( ");
			StringBuffer refBuf = new StringBuffer()
			.append("    REFERENCES ")
			.append(Tools.addSchema(keyInfo.getReferenceSchema(), keyInfo.getReferenceTable(), getQuote()))
			.append("(");
			for (int i=0; i<constrInfo.getConstraintKeyVec().size(); i++) {
				if (constrInfo.getConstraintKeyVec().get(i) != null) {
					if (i>0) {
						buffer.append(", ");
						refBuf.append(", ");
					}
					buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
					refBuf.append(constrInfo.getConstraintKeyVec().get(i).getReferenceColName());
				}
			}
			buffer
			.append(" ) ")
			.append(LINE_BREAK)
			.append(refBuf)
			.append(" ) ");
			if (constrInfo.getAddition1() != null && "VALIDATED".equalsIgnoreCase(constrInfo.getAddition1())) {
				buffer
				.append(LINE_BREAK)
				.append("ENABLE VALIDATE");
			}
			return buffer.toString();
		}
		// A unique constraint is named like a check constraint and lists its key columns in order;
		// unlike the other types it never appends ENABLE VALIDATE.
		if ("Unique".equals(constrInfo.getConstraintType())) {
			if (constrInfo.getConstraintKeyVec().size() == 0 ||
				constrInfo.getConstraintKeyVec().get(0) == null) {
				return "";
			}
			buffer
			.append("ALTER TABLE")
			.append(LINE_BREAK)
			.append("    ")
			.append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName(), getQuote()))
			.append(LINE_BREAK)
			.append("ADD CONSTRAINT ")
			.append(Tools.addSchema(null, constrInfo.getConstraintName(), getQuote()))
			.append(LINE_BREAK)
			.append("    UNIQUE ( ");
			for (int i=0; i<constrInfo.getConstraintKeyVec().size(); i++) {
				if (i>0) {
					buffer.append(", ");
				}
				buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
			}
			buffer
			.append(" ) ");
			return buffer.toString();
		}
		return "";
	}

    /** 
     *  (Override) 
     *  rename constraint SQL
     *  @param oldInfo ConstraintInfo instance old, could be null
     *  @param newInfo ConstraintInfo instance new, could be null
     *  @return the sql to rename constraint
     */
	public String renameConstraintSQL(ConstraintInfo oldInfo, ConstraintInfo newInfo) {
		return "";
	}

    /** 
     *  (Override) 
     *  drop constraint SQL
     *  @param constrInfo ConstraintInfo instance, could be null
     *  @return the sql to drop constraint
     */
	public String dropConstraintSQL(ConstraintInfo constrInfo) {
		if (constrInfo == null) {
			return "";
		}
		// The constraint name is written without a schema because it is dropped through its table;
		// the statement ends with a line break.
		String LINE_BREAK =  Preferences.getEditorOptions().getLineBreakAsString();
		return new StringBuffer()
		.append("ALTER TABLE")
		.append(LINE_BREAK)
		.append("    ")
		.append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName(), getQuote()))
		.append(LINE_BREAK)
		.append("DROP CONSTRAINT")
		.append(LINE_BREAK)
		.append("    ")
		.append(Tools.addSchema(null, constrInfo.getConstraintName(), getQuote()))
		.append(LINE_BREAK)
		.toString();
	}

	// -------------------- procedure/function SQL --------------------

	/**
	 *  (Override) 
	 *  get procedure/function DDL SQL
	 *  @param procInfo ProcedureInfo instance
	 *  @return  DDL SQL
	 */
	public String getProcedureDDL(Session session, ProcedureInfo procInfo) {
		// The stored source is looked up as PROCEDURE or FUNCTION according to isProcedure().
		String sql = getDDL(session, procInfo.getTableSchema(), procInfo.getName(), procInfo.isProcedure() ? "PROCEDURE" : "FUNCTION");
		if (sql != null && sql.trim().length() > 0) {
			return sql;
		}
		return createProcedureSQL(procInfo);
	}

    /** 
     *  (Override) 
     *  create procedure/function SQL
     *  @param procInfo ProcedureInfo instance, could be null
     *  @return the sql to create procedure/function
     */
	public String createProcedureSQL(ProcedureInfo procInfo) {
		if (procInfo == null) {
			return "";
		}
		String LINE_BREAK =  Preferences.getEditorOptions().getLineBreakAsString();

		// Routines read from the database (isOld) are recreated from their full stored text with
		// CREATE OR REPLACE; blank text yields the empty string rather than a bare prefix.
		if (procInfo.isOld()) {
			if (procInfo.getText() == null || procInfo.getText().trim().length() == 0) {
				return "";
			}
			return new StringBuilder()
				.append("CREATE OR REPLACE ")
				.append(procInfo.getText())
				.toString();
		}

		StringBuffer buffer = new StringBuffer();
		if (procInfo.isProcedure()) {
			buffer.append("CREATE PROCEDURE ");
		} else {
			buffer.append("CREATE FUNCTION ");
		}
		buffer
			.append(Tools.addSchema(procInfo.getTableSchema(), procInfo.getName(), getQuote()))
			.append(LINE_BREAK)
			.append("    ( ");
		// count numbers only parameters actually written, so a comma goes before every written
		// parameter after the first, even when null entries sit between them.
		int count = 0;
		for (int i=0; i<procInfo.getParamsInfo().size(); i++) {
			if (procInfo.getParamsInfo().get(i) == null) {
				continue;
			}
			if (count++ > 0) {
				buffer.append(", ");
			}
				// Only procedures put the parameter mode before the name, as in IN p1 NUMBER;
				// function parameters are name and type. A positive getNumLength adds one length,
				// such as VARCHAR2 ( 20 ).
				if (procInfo.isProcedure()) {
					buffer.append(procInfo.getParamsInfo().get(i).getParamType())
						.append(" ");
			}
			buffer
					.append(procInfo.getParamsInfo().get(i).getParamName())
					.append(" ")
					.append(procInfo.getParamsInfo().get(i).getTypeName());
			if (procInfo.getParamsInfo().get(i).getNumLength() > 0) {
				buffer
						.append(" ( ")
						.append(procInfo.getParamsInfo().get(i).getNumLength())
						.append(" ) ");
			}
		}
		buffer
			.append(" ) ")
			.append(LINE_BREAK);
		// The body is a fixed starter template meant to be edited before running; it is the same
		// text for every procedure and for every function, with only RETURNS taking the function's
		// return type.
		if (procInfo.isProcedure()) {
			buffer
				.append("    LANGUAGE SQL")
				.append(LINE_BREAK)
				.append("    BEGIN")
				.append(LINE_BREAK)
				.append("        DECLARE a1 BIGINT;")
				.append(LINE_BREAK)
				.append(LINE_BREAK)
				.append("        -- Procedure Body : reads data")
				.append(LINE_BREAK)
				.append("        -- Sample : ")
				.append(LINE_BREAK)
				.append(LINE_BREAK)
				.append("        SELECT COUNT(*) INTO a1 FROM SYSIBM.TABLES; ")
				.append(LINE_BREAK)
				.append("    END")
				.append(LINE_BREAK);
		} else {
			buffer
				.append("    RETURNS ")
				.append(procInfo.getRetValue())
				.append(LINE_BREAK)
				.append("    LANGUAGE SQL")
				.append(LINE_BREAK)
				.append("    RETURN")
				.append(LINE_BREAK)
				.append(LINE_BREAK)
				.append("        -- Function Body : reads data")
				.append(LINE_BREAK)
				.append("        -- Sample : ")
				.append(LINE_BREAK)
				.append(LINE_BREAK)
				.append("        -- 1. SELECT COUNT(*) FROM SYSIBM.TABLES     -- (IF RETURNS : BIGINT, INTEGER")
				.append(LINE_BREAK)
				.append("        -- 2. SELECT TABLE_NAME FROM SYSIBM.TABLES   -- (IF RETURNS : CHAR,   VARCHAR")
				.append(LINE_BREAK);
		}
		return buffer.toString();
	}

    /** 
     *  (Override) 
     *  rename procedure/function SQL
     *  @param oldInfo ProcedureInfo instance old, could be null
     *  @param newInfo ProcedureInfo instance new, could be null
     *  @return the sql to rename procedure/function
     */
	public String renameProcedureSQL(ProcedureInfo oldInfo, ProcedureInfo newInfo) {
		return "";
	}

    /** 
     *  (Override) 
     *  drop procedure/function SQL
     *  @param procInfo ProcedureInfo instance, could be null
     *  @return the sql to drop procedure/function
     */
	public String dropProcedureSQL(ProcedureInfo procInfo) {
		if (procInfo == null) {
			return "";
		}
		if (procInfo.isProcedure()) {
			return new StringBuilder()
				.append("DROP PROCEDURE ")
				.append(Tools.addSchema(procInfo.getTableSchema(), procInfo.getName(), getQuote()))
				.toString();
		}
		return new StringBuilder()
			.append("DROP FUNCTION ")
			.append(Tools.addSchema(procInfo.getTableSchema(), procInfo.getName(), getQuote()))
			.toString();
	}

	// -------------------- sequence SQL --------------------

	/**
	 *  (Override) 
	 *  get sequence DDL SQL
	 *  @param seqInfo SequenceInfo instance
	 *  @return  DDL SQL
	 */
	public String getSequenceDDL(Session session, SequenceInfo seqInfo) {
		// Stored DDL from dbms_metadata is preferred; createSequenceSQL builds the fallback from
		// the SequenceInfo fields.
		String sql = getDDL(session, seqInfo.getTableSchema(), seqInfo.getName(), "SEQUENCE");
		if (sql != null && sql.trim().length() > 0) {
			return sql;
		}
		return createSequenceSQL(seqInfo);
	}

    /** 
     *  (Override) 
     *  create sequence SQL
     *  @param seqInfo SequenceInfo instance, could be null
     *  @return the sql to create sequence
     */
	public String createSequenceSQL(SequenceInfo seqInfo) {
		if (seqInfo == null) {
			return "";
		}
		StringBuffer buffer = new StringBuffer()
		.append("CREATE SEQUENCE ")
		.append(Tools.addSchema(seqInfo.getTableSchema(), seqInfo.getName(), getQuote()))
		.append(Preferences.getEditorOptions().getLineBreakAsString());
		// Each option goes on its own line only when non-null, in the fixed order INCREMENT BY,
		// MINVALUE, MAXVALUE, START WITH, CACHE, then CYCLE or NOCYCLE; a sequence with only
		// increment 1 set gives the CREATE line, INCREMENT BY 1 and NOCYCLE.
		if (seqInfo.getIncrement() != null) {
			buffer
			.append("INCREMENT BY ")
			.append(seqInfo.getIncrement())
			.append(Preferences.getEditorOptions().getLineBreakAsString());
		}
		if (seqInfo.getMin() != null) {
			buffer
			.append("MINVALUE ")
			.append(seqInfo.getMin())
			.append(Preferences.getEditorOptions().getLineBreakAsString());
		}
		if (seqInfo.getMax() != null) {
			buffer
			.append("MAXVALUE ")
			.append(seqInfo.getMax())
			.append(Preferences.getEditorOptions().getLineBreakAsString());
		}
		if (seqInfo.getStart() != null) {
			buffer
			.append("START WITH ")
			.append(seqInfo.getStart())
			.append(Preferences.getEditorOptions().getLineBreakAsString());
		}
		if (seqInfo.getCache() != null) {
			buffer
			.append("CACHE ")
			.append(seqInfo.getCache())
			.append(Preferences.getEditorOptions().getLineBreakAsString());
		}
		// Any value that does not parse as true gives NOCYCLE.
		if (Tools.parseBoolean(seqInfo.getCycle())) {
			buffer
			.append("CYCLE")
			.append(Preferences.getEditorOptions().getLineBreakAsString());
		} else {
			buffer
			.append("NOCYCLE")
			.append(Preferences.getEditorOptions().getLineBreakAsString());
		}
		return buffer.toString();
	}

    /** 
     *  (Override) 
     *  rename sequence SQL
     *  @param oldInfo SequenceInfo instance old, could be null
     *  @param newInfo SequenceInfo instance new, could be null
     *  @return the sql to rename sequence
     */
	public String renameSequenceSQL(SequenceInfo oldInfo, SequenceInfo newInfo) {
		return "";
	}

    /** 
     *  (Override) 
     *  drop sequence SQL
     *  @param seqInfo SequenceInfo instance, could be null
     *  @return the sql to drop sequence
     */
	public String dropSequenceSQL(SequenceInfo seqInfo) {
		if(seqInfo == null) {
			return "";
		}
		return new StringBuilder()
		.append("DROP SEQUENCE ")
		.append(Tools.addSchema(seqInfo.getTableSchema(), seqInfo.getName(), getQuote()))
		.toString();
	}

	// -------------------- others --------------------

    /** 
     *  convert the table type in system table to TableInfo.TYPE_TABLE/TYPE_VIEW
     *  @param originType table type from system table
	 *  @param additionType type extension
     *  @return TableInfo.TYPE_TABLE/TYPE_VIEW
     */
	public String getTableType(String originType, String additionType) {
		// A type equal to the NODE_SYNONYM name is returned unchanged. Otherwise the addition type
		// is looked up before the original type, and unknown values fall back to defaultTableType.
		if (originType != null) {
			if (STreeNode.getNodeName(STreeNode.NODE_SYNONYM).equalsIgnoreCase(originType)) {
				return originType;
			}
			if (additionType != null) {
				// Both lookups use trimmed lower-case keys, so ' VIEW ' and 'view' find the same
				// entry.
				additionType = additionType.trim().toLowerCase();
				if (additionMap.containsKey(additionType)) {
					return additionMap.get(additionType);
				}
			}
			originType = originType.trim().toLowerCase();
			if (tableTypeMap.containsKey(originType)) {
				return tableTypeMap.get(originType);
			}
		}
		return defaultTableType;
	}

    /** 
     *  (Override)
     *  format column info
     *  @param info ColumnInfo instance, could be null
     *  @return the format column info vector
     */
	public Vector<ColumnInfo> formatColumnInfo(Connection con, ColumnInfo info){
		// The returned vector always holds exactly the given info, even when it is null; the
		// object itself is adjusted in place.
		Vector<ColumnInfo> retVec = new Vector<ColumnInfo>();
		retVec.add(info);
		if (info == null || info.getTypeName() == null) {
			return retVec;
		}
		// Types outside the with-length list lose length, maximum length and scale. Types with a
		// length but outside the with-scale list keep maxLength and lose numeric length and scale,
		// so createTableSQL writes only the maxLength form for them.
		if(!getDataTypesWithLen().contains(info.getTypeName().trim().toLowerCase())){
			info.setNumericLen(0);
			info.setMaxLength(0);
			info.setNumericScale(0);
		} else {
			if(!getDataTypesWithScale().contains(info.getTypeName().trim().toLowerCase()) ){
				info.setNumericLen(0);
				info.setNumericScale(0);
			}				
		}
		return retVec;
	}

    /** 
     *  (Override)
     *  format procedure/function parameter
     *  @param procInfo ProcedureInfo, may be null, sub database could not use it
     *  @param info ProcedureParamInfo instance, could be null
     *  @return the format procedure/function parameter vector
     */
	public Vector<ProcedureParamInfo> formatProcedureParam(ProcedureInfo procInfo, ProcedureParamInfo info){
		// An OUT parameter with no name is a function's return value; marking it RET lets
		// callProcedure place it at the leading ? = placeholder and output label it RET.
		if (info != null && info.getParamName() == null && "OUT".equalsIgnoreCase(info.getParamType())) {
			info.setParamType("RET");
		}
		return super.formatProcedureParam(procInfo, info);
	}

    /**
	 *  (Override) 
	 *  get counting SQL
     *  @param sql the SQL to count
     *  @return   counting SQL
	 */
	public String getCountSQL(String sql) {
		if (sql == null) {
			return null;
		}
        // The query is wrapped as a derived table so one outer count(*) counts whatever rows it
        // returns; a null query gives null.
        return new StringBuilder()
            .append("select count(*) from (")
            .append(sql)
            .append(") dt_my_count_tb")
            .toString();
	}

    /**
	 *  (Override) 
	 *  check select range SQL support or not
     *  @param con connection with the DB
	 */
	public void checkSelectPage(Connection con) {
	}

    /**
	 *  Get select range SQL
     *  @param colNames column names to select
     *  @param sql the SQL to select range
     *  @param start first row number
     *  @param end last row number
     *  @return   range SQL
	 */
	public String getSelectRangeSQL(String[] colNames, String sql, int start, int end) {
		// ROWNUM is numbered inside the middle query over the user's rows, starting at 1, and both
		// bounds are inclusive, so start 11 and end 20 return the eleventh through twentieth rows;
		// naming colNames in the outer select keeps my_rwnum_123 out of the result.
		if( sql == null || colNames == null ){
			return null;
		}
		StringBuffer buffer = new StringBuffer();
		for (String colName : colNames) {
			if (buffer.length() > 0) {
				buffer.append(", ");
			}
			buffer.append(colName);
		}
    	buffer.insert(0, "select ")
    		.append(" from ( ")
    		.append("select my_sql_tb_123.*, ROWNUM my_rwnum_123 from ( ")
    		.append(sql)
		 	.append(" ) my_sql_tb_123 ) where my_rwnum_123 between ")
		 	.append(start)
		 	.append(" and ")
		 	.append(end);
		return buffer.toString();
	}

    /**
	 *  Get blob SQL
     *  @param blob the blob string
     *  @param quote the quote for the sql
     *  @return   blob SQL
	 */
    public String getBlobSQL(String blob, String quote){
    	// The blob text is placed between two copies of the given quote; a null blob gives null,
    	// not a quoted empty value.
    	if( blob == null ){
    		return null;
    	}
		return new StringBuffer()
			.append(quote)
			.append(blob)
			.append(quote)
			.toString();
    }

    /**
     *  (Override) 
	 *  get create statement's tips
     *  @param nodeType node type
     *  @return  the tips
     */
    public String getTips(int nodeType){
    	// NODE_TRIGGER gets a BEGIN...END trigger body template. Every other node type gets "".
    	if(nodeType == STreeNode.NODE_TRIGGER){
    		return new StringBuffer()
	    		.append(Preferences.getEditorOptions().getLineBreakAsString())
	    		.append("BEGIN")
	    		.append(Preferences.getEditorOptions().getLineBreakAsString())
	                .append("  -- Triggered-action")
	    		.append(Preferences.getEditorOptions().getLineBreakAsString())
	                .append("  -- For example : ")
	    		.append(Preferences.getEditorOptions().getLineBreakAsString())
	                .append("  --     RAISE_APPLICATION_ERROR (num => 0, msg => 'Trigger action message');")
	    		.append(Preferences.getEditorOptions().getLineBreakAsString())
	                .append("END")
			.toString();
    	}
    	return "";
    }

    // add Oracle type aliases, then let the base class format the list
    public Vector<TypeInfo> formatDataTypes(Vector<TypeInfo> dataTypes){
    	if(dataTypes == null){
    		return null;
    	}
    	// The aliases are appended to the caller's vector before the base class formats it, so the
    	// vector passed in is changed. Each alias carries only a name and a JDBC type code; the
    	// two time-zone timestamp names use numeric codes given directly rather than Types
    	// constants.
    	dataTypes.add(getDataType("bfile", Types.VARCHAR));
    	dataTypes.add(getDataType("binary_double", Types.BINARY));
    	dataTypes.add(getDataType("char varying", Types.CHAR));
    	dataTypes.add(getDataType("character", Types.CHAR));
    	dataTypes.add(getDataType("character varying", Types.CHAR));
    	dataTypes.add(getDataType("decimal", Types.DECIMAL));
    	dataTypes.add(getDataType("double precision", Types.DOUBLE));
    	dataTypes.add(getDataType("int", Types.INTEGER));
    	dataTypes.add(getDataType("integer", Types.INTEGER));
    	dataTypes.add(getDataType("mlslabel", Types.CHAR));
    	dataTypes.add(getDataType("national char varying", Types.CHAR));
    	dataTypes.add(getDataType("national character", Types.CHAR));
    	dataTypes.add(getDataType("national character varying", Types.CHAR));
    	dataTypes.add(getDataType("nchar", Types.CHAR));
    	dataTypes.add(getDataType("nchar varying", Types.CHAR));
    	dataTypes.add(getDataType("nclob", Types.CLOB));
    	dataTypes.add(getDataType("nvarchar2", Types.VARCHAR));
    	dataTypes.add(getDataType("rowid", Types.INTEGER));
    	dataTypes.add(getDataType("smallint", Types.SMALLINT));
    	dataTypes.add(getDataType("uritype", Types.CHAR));
    	dataTypes.add(getDataType("urowid", Types.INTEGER));
    	dataTypes.add(getDataType("varchar", Types.VARCHAR));
    	dataTypes.add(getDataType("timestamp with local time zone", -102));
    	dataTypes.add(getDataType("timestamp with time zone", -101));
    	return super.formatDataTypes(dataTypes);
    	}

    // Builds a TypeInfo holding only a type name and JDBC type code; other fields keep what the
    // TypeInfo constructor sets.
    private TypeInfo getDataType(String typeName, int dataType) {
        TypeInfo info = new TypeInfo();
        info.setTypeName(typeName);
        info.setDataType(dataType);
        return info;
	}

    /**
     *  (Override) 
     *  get table property data
     *  @return the table property data
     */
	public HashMap<Integer, HashMap<Integer, MyCell>> getTablePropData(Connection conn, boolean clone){
		HashMap<Integer, HashMap<Integer, MyCell>> propData = new HashMap<Integer, HashMap<Integer, MyCell>>();

		// Tablespace choices are loaded once and cached in OracleCell; later calls reuse the list
		// while it is non-null.
		if (OracleCell.getTableSpaces() == null) {
			initTableSpaces(conn);
		}

		// Option lists for the combo boxes; entries such as Default, None and (none) are the texts
		// createTableSQL treats as writing no clause.
		Vector<String> booleanStrs = new Vector<String>();
		booleanStrs.add("true");
		booleanStrs.add("false");
		Vector<String> resultCacheStrs = new Vector<String>();
		resultCacheStrs.add("Default");
		resultCacheStrs.add("Force");
		resultCacheStrs.add("Manual");
		Vector<String> segmentStrs = new Vector<String>();
		segmentStrs.add("Default");
		segmentStrs.add("Deferred");
		segmentStrs.add("Immediate");
		Vector<String> compressStrs = new Vector<String>();
		compressStrs.add("None");
		compressStrs.add("Archive High");
		compressStrs.add("Archive Low");
		compressStrs.add("Basic");
		compressStrs.add("OLTP");
		compressStrs.add("Query High");
		compressStrs.add("Query Low");
		Vector<String> bufferStrs = new Vector<String>();
		bufferStrs.add("Default");
		bufferStrs.add("Keep");
		bufferStrs.add("Recycle");
		Vector<String> flashCacheStrs = new Vector<String>();
		flashCacheStrs.add("Default");
		flashCacheStrs.add("Keep");
		flashCacheStrs.add("None");
		Vector<String> suffixStrs = new Vector<String>();
		suffixStrs.add("KB");
		suffixStrs.add("MB");
		suffixStrs.add("GB");

		// Rows are keyed by insertion order because addTableCell uses the current map size as the
		// key, so the order of these calls is both the display order and the basis of the offsets
		// below.
		addTableCell(propData, new MyProperty("Comment", null, ""));
		addTableCell(propData, new MyProperty("Cache", booleanStrs, "false"));
		addTableCell(propData, new MyProperty("Enable Row Movement", booleanStrs, "false"));
		addTableCell(propData, new MyProperty("Monitoring", booleanStrs, "false"));
		addTableCell(propData, new MyProperty("Parallel", booleanStrs, "false"));
		addTableCell(propData, new MyProperty("    Degree", null, "Default"), false);
		addTableCell(propData, new MyProperty("    Instances", null, "Default"), false);
		// After Parallel, Degree and Instances are added, size()-3 is the Parallel row and the
		// last two rows are its children; their value cells, column 1, go into Parallel's
		// sub-list. Compress Options is tied to Compress below the same way with size()-2 and
		// size()-1.
		propData.get(propData.size() - 3).get(1).getSubList().add(propData.get(propData.size() - 2).get(1));
		propData.get(propData.size() - 3).get(1).getSubList().add(propData.get(propData.size() - 1).get(1));
		addTableCell(propData, new MyProperty("Read Only", booleanStrs, "false"));
		addTableCell(propData, new MyProperty("Row Dependences", booleanStrs, "false"));
		addTableCell(propData, new MyProperty("Table Space", OracleCell.getTableSpaces(), "(none)"));

		// Header rows are added read-only with an empty value and are not read by createTableSQL;
		// the leading spaces in the following names are part of the keys.
		addTableCell(propData, new MyProperty("Physical Properties ", null, ""), false);
		addTableCell(propData, new MyProperty("    Percentage of Free", null, "Default"));
		addTableCell(propData, new MyProperty("    Percentage of Used", null, "Default"));
		addTableCell(propData, new MyProperty("    Initial Transaction", null, "Default"));
		addTableCell(propData, new MyProperty("    Maximum  Transaction", null, "Default"));
		addTableCell(propData, new MyProperty("    Result Cache", resultCacheStrs, "Default"));
		addTableCell(propData, new MyProperty("    Logging", booleanStrs, "true"));
		addTableCell(propData, new MyProperty("    Segment Creation", segmentStrs, "Default"));
		addTableCell(propData, new MyProperty("    Compress", booleanStrs, "false"));
		// Compress Options is added read-only and becomes a child of Compress just below.
		addTableCell(propData, new MyProperty("        Compress Options", compressStrs, "Default"), false);
		propData.get(propData.size() - 2).get(1).getSubList().add(propData.get(propData.size() - 1).get(1));

		addTableCell(propData, new MyProperty("Storage Parameters", null, ""), false);
		addTableCell(propData, new MyProperty("    Initial Extent", null, "Default"));
		addTableCell(propData, new MyProperty("    Initial Extent Suffix", suffixStrs, "KB"));
		addTableCell(propData, new MyProperty("    Next Extent", null, "Default"));
		addTableCell(propData, new MyProperty("    Next Extent Suffix", suffixStrs, "KB"));
		addTableCell(propData, new MyProperty("    Percent Increase Extent", null, "Default"));
		addTableCell(propData, new MyProperty("    Minimum Extent", null, "Default"));
		addTableCell(propData, new MyProperty("    Maximum Extent", null, "Default"));
		addTableCell(propData, new MyProperty("    Free List Group", null, "Default"));
		addTableCell(propData, new MyProperty("    Free List", null, "Default"));
		addTableCell(propData, new MyProperty("    Max Size", null, "Default"));
		addTableCell(propData, new MyProperty("    Max Size Suffix", suffixStrs, "KB"));
		addTableCell(propData, new MyProperty("    Buffer Pool", bufferStrs, "Default"));
		addTableCell(propData, new MyProperty("    Flash Cache", flashCacheStrs, "Default"));
		addTableCell(propData, new MyProperty("    Cell Flash Cache", flashCacheStrs, "Default"));
		return propData;
	}

	// Adds an editable row.
	private void addTableCell(HashMap<Integer, HashMap<Integer, MyCell>> propData, MyProperty prop) {
		addTableCell(propData, prop, true);
	}

	// A property with options becomes a combo box.
	private void addTableCell(HashMap<Integer, HashMap<Integer, MyCell>> propData, MyProperty prop, boolean editable) {
		// Column 0 holds a read-only label cell with the property name and column 1 an OracleCell
		// value: a text field when the property has no options, otherwise a combo box over them.
		// The row key is the map size before insertion, so keys run 0, 1, 2 without gaps.
		HashMap<Integer, MyCell> row = new HashMap<Integer, MyCell>();
		MyCell colName = null;
		MyCell colValue = null;
		colName = new MyCell(MyCell.TYPE_LABEL, new MyProperty(prop.getName(), null, prop.getName()), false, null);
		if (prop.getOptions() == null) {
			colValue = new OracleCell(MyCell.TYPE_TEXTFIELD, new MyProperty(prop.getName(), null, prop.getValue()), false, null);
		} else {
			colValue = new OracleCell(MyCell.TYPE_COMBOBOX, new MyProperty(prop.getName(), prop.getOptions(), prop.getValue()), false, null);
			}
		colValue.setEditable(editable);
		row.put(0, colName);
		row.put(1, colValue);
		propData.put(propData.size(), row);
	}

	private void initTableSpaces(Connection conn) {
		// With no connection nothing is cached, so the next getTablePropData call tries again.
		if (conn == null)  {
			return;
		}
		Vector<String> tableSpaces = new Vector<String>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			// (none) goes first so the list always offers the no-tablespace choice that
			// createTableSQL skips; names follow in alphabetical order, null names skipped. The
			// list is cached even if the query fails part way, holding whatever was read.
			tableSpaces.add("(none)");
			stmt = conn.prepareStatement("select TABLESPACE_NAME from SYS.USER_TABLESPACES order by TABLESPACE_NAME");
			rs = stmt.executeQuery();
			String tbspace = null;
			while (rs.next()) {
				tbspace = rs.getString("TABLESPACE_NAME");
				if (tbspace == null) {
					continue;
	}
				tableSpaces.add(tbspace);
			}
		} catch(Exception ex) {
			MessageLogger.logStackTrace(ex);
		} finally {
			Tools.close(stmt, rs);
			if (supportSelectCommit()) {
				try {
					Tools.commit(conn, true);
	} catch(Exception e) {}
			}
		}
		OracleCell.setTableSpaces(tableSpaces);
	}

	public MyCell newMyCell(Connection conn, int type, MyProperty property, boolean propFlag, PropertiesPanel panel) {
		// The standard column properties are built once and stored statically in OracleCell under
		// the key default; later cells reuse them.
		if (OracleCell.getStandardColumnProps() == null) {
			HashMap<String, Vector<MyProperty>> standardProps = new HashMap<String, Vector<MyProperty>>();
			Vector<String> booleanStrs = new Vector<String>();
			booleanStrs.add("true");
			booleanStrs.add("false");
			Vector<String> encryptStrs = new Vector<String>();
			// The blank first options, one space for encryption and two for character use, trim to
			// nothing, so createTableSQL writes no ENCRYPT clause or CHAR/BYTE qualifier for them.
			encryptStrs.add(" ");
			encryptStrs.add("AES128");
			encryptStrs.add("AES192");
			encryptStrs.add("AES256");
			encryptStrs.add("3DES168");
			Vector<String> charStrs = new Vector<String>();
			charStrs.add("  ");
			charStrs.add("Byte");
			charStrs.add("Char");

			MyProperty commentProp = new MyProperty("Comment", null, "");
			MyProperty charProp = new MyProperty("Character Used", charStrs, "  ");
			MyProperty virtualProp = new MyProperty("Virtual Column", booleanStrs, "false");
			MyProperty encryptProp = new MyProperty("Encrypt Algorithm", encryptStrs, " ");
			MyProperty saltProp = new MyProperty("SALT", booleanStrs, "false");
			// SALT is both a child of the encryption property and its own entry in the list;
			// createTableSQL writes it only when an algorithm is chosen.
			encryptProp.getSubList().add(saltProp);
			Vector<MyProperty> defaultProps = new Vector<MyProperty>();
			defaultProps.add(commentProp);
			defaultProps.add(charProp);
			defaultProps.add(virtualProp);
			defaultProps.add(encryptProp);
			defaultProps.add(saltProp);
			standardProps.put("default", defaultProps);			
			OracleCell.setStandardColumnProps(standardProps);
		}
		MyCell cell = new OracleCell(type, property, propFlag, panel);
		// Each new cell receives the same with-length and with-scale type lists that
		// formatColumnInfo uses.
		cell.setTypeLenVec(getDataTypesWithLen());
		cell.setTypeScaleVec(getDataTypesWithScale());
		return cell;
	}

	// splits a byte count into a value and a KB/MB/GB suffix
	private String[] formatBytes(String s) {
		if (s == null) {
			return null;
		}
		String[] rc = new String[2];
		long b = Tools.strToLong(s, 0);
		// Integer division picks the largest unit giving at least 1 and drops the remainder: 65536
		// gives 64 KB, 8388608 gives 8 MB, 1572864 gives 1 MB, and values under 1024 give 0 KB.
		if (b / (1024 * 1024 * 1024) > 0) {
			rc[0] = String.valueOf(b / (1024 * 1024 * 1024));
			rc[1] = "GB";
		} else if (b / (1024 * 1024) > 0) {
			rc[0] = String.valueOf(b / (1024 * 1024));
			rc[1] = "MB";
		} else {
			rc[0] = String.valueOf(b / 1024);
			rc[1] = "KB";
	}
		return rc;
	}

    public boolean isTableCreateIndexEnabled(){
        return true;
    }

    public boolean isTableCreateTriggerEnabled(){
        return true;
    }

	public void setNodeEnables(String enableStr) {
		// The ten Oracle node groups are enabled after the base settings are applied.
		super.setNodeEnables(enableStr);
		setNodeEnabled(STreeNode.NODE_PACKAGES, true);
		setNodeEnabled(STreeNode.NODE_CLUSTERS, true);
		setNodeEnabled(STreeNode.NODE_OPERATORS, true);
		setNodeEnabled(STreeNode.NODE_TYPES, true);
		setNodeEnabled(STreeNode.NODE_QUEUES, true);
		setNodeEnabled(STreeNode.NODE_QUEUE_TABLES, true);
		setNodeEnabled(STreeNode.NODE_RULES, true);
		setNodeEnabled(STreeNode.NODE_DBLINKS, true);
		setNodeEnabled(STreeNode.NODE_JOBS, true);
		setNodeEnabled(STreeNode.NODE_TABLESPACES, true);
	}

	public void initNodeSQL() {
		super.initNodeSQL();
		// Each object query binds owner then name as its two parameters, with RULE_OWNER for
		// rules; the tablespace query has no owner, so both placeholders are compared with
		// TABLESPACE_NAME.
		setNodeSQL(STreeNode.NODE_PACKAGE, "select * from SYS.ALL_OBJECTS where OBJECT_TYPE='PACKAGE' and OWNER = ? and OBJECT_NAME = ? ");
		setNodeSQL(STreeNode.NODE_CLUSTER, "select * from SYS.ALL_OBJECTS where OBJECT_TYPE='CLUSTER' and OWNER = ? and OBJECT_NAME = ? ");
		setNodeSQL(STreeNode.NODE_OPERATOR, "select * from SYS.ALL_OBJECTS where OBJECT_TYPE='OPERATOR' and OWNER = ? and OBJECT_NAME = ? ");
		setNodeSQL(STreeNode.NODE_TYPE, "select * from SYS.ALL_TYPES where OWNER = ? and TYPE_NAME = ? ");
		setNodeSQL(STreeNode.NODE_QUEUE, "select * from SYS.ALL_QUEUES where OWNER = ? and NAME = ? ");
		setNodeSQL(STreeNode.NODE_QUEUE_TABLE, "select * from SYS.ALL_QUEUE_TABLES where OWNER = ? and QUEUE_TABLE = ? ");
		setNodeSQL(STreeNode.NODE_RULE, "select * from SYS.ALL_RULES where RULE_OWNER = ? and RULE_NAME = ? ");
		setNodeSQL(STreeNode.NODE_JOB, "select * from SYS.ALL_SCHEDULER_JOBS where OWNER = ? and JOB_NAME = ? ");
		setNodeSQL(STreeNode.NODE_DBLINK, "select * from SYS.ALL_DB_LINKS where OWNER = ? and DB_LINK = ? ");
		setNodeSQL(STreeNode.NODE_TABLESPACE, "select * from SYS.USER_TABLESPACES where TABLESPACE_NAME = ? and TABLESPACE_NAME = ? order by TABLESPACE_NAME");
	}

	public void initNodeSchemaSQL() {
		super.initNodeSchemaSQL();
		// Schema-level list queries bind only the owner; the database link and tablespace lists
		// have no placeholder and are not filtered by owner.
		setNodeSchemaSQL(STreeNode.NODE_PACKAGES, "select * from SYS.ALL_OBJECTS where OBJECT_TYPE='PACKAGE' and OWNER = ? order by OBJECT_NAME ");
		setNodeSchemaSQL(STreeNode.NODE_CLUSTERS, "select * from SYS.ALL_OBJECTS where OBJECT_TYPE='CLUSTER' and OWNER = ? order by OBJECT_NAME ");
		setNodeSchemaSQL(STreeNode.NODE_OPERATORS, "select * from SYS.ALL_OBJECTS where OBJECT_TYPE='OPERATOR' and OWNER = ? order by OBJECT_NAME ");
		setNodeSchemaSQL(STreeNode.NODE_TYPES, "select * from SYS.ALL_TYPES where OWNER = ? order by TYPE_NAME ");
		setNodeSchemaSQL(STreeNode.NODE_QUEUES, "select * from SYS.ALL_QUEUES where OWNER = ? order by NAME ");
		setNodeSchemaSQL(STreeNode.NODE_QUEUE_TABLES, "select * from SYS.ALL_QUEUE_TABLES where OWNER = ? order by QUEUE_TABLE ");
		setNodeSchemaSQL(STreeNode.NODE_RULES, "select * from SYS.ALL_RULES where RULE_OWNER = ? order by RULE_NAME ");
		setNodeSchemaSQL(STreeNode.NODE_JOBS, "select * from SYS.ALL_SCHEDULER_JOBS where OWNER = ? order by JOB_NAME ");
		setNodeSchemaSQL(STreeNode.NODE_DBLINKS, "select * from SYS.ALL_DB_LINKS order by DB_LINK ");
		setNodeSchemaSQL(STreeNode.NODE_TABLESPACES, "select * from SYS.USER_TABLESPACES order by TABLESPACE_NAME");
	}

	public void initLoadNodeSQL() {
		super.initLoadNodeSQL();
	}

	public void initLoadNodeSchemaSQL() {
		super.initLoadNodeSchemaSQL();
		// Load queries alias every row to MY_SCHEMA and MY_NAME; rules add MY_RULE_NAME, and
		// tablespaces use the tablespace name for both schema and name.
		setLoadNodeSchemaSQL(STreeNode.NODE_PACKAGES, "select OWNER MY_SCHEMA, OBJECT_NAME MY_NAME from SYS.ALL_OBJECTS where OBJECT_TYPE='PACKAGE' and OWNER = ? order by OBJECT_NAME ");
		setLoadNodeSchemaSQL(STreeNode.NODE_CLUSTERS, "select OWNER MY_SCHEMA, OBJECT_NAME MY_NAME from SYS.ALL_OBJECTS where OBJECT_TYPE='CLUSTER' and OWNER = ? order by OBJECT_NAME ");
		setLoadNodeSchemaSQL(STreeNode.NODE_OPERATORS, "select OWNER MY_SCHEMA, OBJECT_NAME MY_NAME from SYS.ALL_OBJECTS where OBJECT_TYPE='OPERATOR' and OWNER = ? order by OBJECT_NAME ");
		setLoadNodeSchemaSQL(STreeNode.NODE_TYPES, "select OWNER MY_SCHEMA, TYPE_NAME MY_NAME from SYS.ALL_TYPES where OWNER = ? order by TYPE_NAME ");
		setLoadNodeSchemaSQL(STreeNode.NODE_QUEUES, "select OWNER MY_SCHEMA, NAME MY_NAME from SYS.ALL_QUEUES where OWNER = ? order by NAME ");
		setLoadNodeSchemaSQL(STreeNode.NODE_QUEUE_TABLES, "select OWNER MY_SCHEMA, QUEUE_TABLE MY_NAME from SYS.ALL_QUEUE_TABLES where OWNER = ? order by QUEUE_TABLE ");
		setLoadNodeSchemaSQL(STreeNode.NODE_RULES, "select RULE_OWNER MY_SCHEMA, RULE_NAME MY_NAME, RULE_NAME MY_RULE_NAME from SYS.ALL_RULES where RULE_OWNER = ? order by RULE_NAME ");
		setLoadNodeSchemaSQL(STreeNode.NODE_JOBS, "select OWNER MY_SCHEMA, JOB_NAME MY_NAME from SYS.ALL_SCHEDULER_JOBS where OWNER = ? order by JOB_NAME ");
		setLoadNodeSchemaSQL(STreeNode.NODE_DBLINKS, "select OWNER MY_SCHEMA, DB_LINK MY_NAME from SYS.ALL_DB_LINKS order by DB_LINK ");
		setLoadNodeSchemaSQL(STreeNode.NODE_TABLESPACES, "select TABLESPACE_NAME MY_SCHEMA, TABLESPACE_NAME MY_NAME from SYS.USER_TABLESPACES order by TABLESPACE_NAME");
	}

	public void addTabs(DtTabbedPane resultTabPane) {
		if (resultTabPane.getNode() == null) {
			return;
		}
		// Existing tabs are removed first so repeated calls rebuild the set rather than adding to
		// it; the data tab always comes before the type-specific ones.
		resultTabPane.removeAll();

		addTabData(resultTabPane);

		// NODE_TABLE and NODE_VIEW get info, row count and grants tabs. NODE_TABLE and NODE_INDEX
		// get partitions and statistics. Only NODE_TABLE gets synonyms.
		if (resultTabPane.getNode().getNodeType() == STreeNode.NODE_TABLE ||
			resultTabPane.getNode().getNodeType() == STreeNode.NODE_VIEW) {
			resultTabPane.addTab(1, MSG.TITLE_INFO, null);
			resultTabPane.addTab(1, MSG.TITLE_ROW_COUNT, null);
			resultTabPane.addTab(1, MSG.TITLE_GRANTS, null);
		}
		if (resultTabPane.getNode().getNodeType() == STreeNode.NODE_TABLE ||
			resultTabPane.getNode().getNodeType() == STreeNode.NODE_INDEX) {
			resultTabPane.addTab(1, MSG.TITLE_PARTITION, null);
			resultTabPane.addTab(1, MSG.TITLE_SUB_PARTITION, null);
		}
		if (resultTabPane.getNode().getNodeType() == STreeNode.NODE_TABLE) {
			resultTabPane.addTab(1, MSG.TITLE_SYNONYM, null);
		}
		if (resultTabPane.getNode().getNodeType() == STreeNode.NODE_TABLE ||
			resultTabPane.getNode().getNodeType() == STreeNode.NODE_INDEX) {
			resultTabPane.addTab(1, MSG.TITLE_STATISTICS, null);
		}
		if (resultTabPane.getNode().getNodeType() == STreeNode.NODE_SEQUENCE ||
			resultTabPane.getNode().getNodeType() == STreeNode.NODE_TYPE ||
			resultTabPane.getNode().getNodeType() == STreeNode.NODE_OPERATOR ||
			resultTabPane.getNode().getNodeType() == STreeNode.NODE_CLUSTER ||
			resultTabPane.getNode().getNodeType() == STreeNode.NODE_CONSTRAINT ||
			resultTabPane.getNode().getNodeType() == STreeNode.NODE_PACKAGE) {
			resultTabPane.addTab(2, MSG.TITLE_DDL, null);
			if (resultTabPane.getNode().getNodeType() == STreeNode.NODE_PACKAGE) {
				resultTabPane.addTab(2, MSG.TITLE_PACKAGE_BODY, null);
			} else if (resultTabPane.getNode().getNodeType() == STreeNode.NODE_TYPE) {
				resultTabPane.addTab(2, MSG.LABEL_TYPE_BODY, null);
			}
		}
		// NODE_RULE and NODE_TABLESPACE get no DDL tab.
		if (resultTabPane.getNode().getNodeType() != STreeNode.NODE_RULE &&
			resultTabPane.getNode().getNodeType() != STreeNode.NODE_TABLESPACE) {
			addTabDDL(resultTabPane);
		}
	}

	public void loadTab(DtTabbedPane resultTabPane, String tabTitle) {
		if (resultTabPane == null || resultTabPane.getNode() == null) {
			return;
		}
		// Schema and name are placed inside quoted literals. For NODE_INDEX the index name is used,
		// and the table name for all others.
		if (MSG.TITLE_PARTITION.equals(tabTitle)) {
			// Each branch rechecks the node and its info before use; for NODE_INDEX the info must
			// be an IndexInfo for the cast below to succeed.
			if (resultTabPane.getNode() == null ||
				resultTabPane.getNode().getInfo() == null) {
				return;
			}
			String sql = "";
			if (resultTabPane.getNode().getNodeType() == STreeNode.NODE_INDEX) {
				sql = new StringBuilder()
					.append("select * from SYS.ALL_IND_PARTITIONS where ")
					.append("INDEX_OWNER = '")
					.append(resultTabPane.getNode().getInfo().getTableSchema())
					.append("' and INDEX_NAME = '")
					.append(((IndexInfo)resultTabPane.getNode().getInfo()).getIndexName())
					.append("'")
					.toString();
			} else {
				sql = new StringBuilder()
					.append("select * from SYS.ALL_TAB_PARTITIONS where ")
					.append("TABLE_OWNER = '")
					.append(resultTabPane.getNode().getInfo().getTableSchema())
					.append("' and TABLE_NAME = '")
					.append(resultTabPane.getNode().getInfo().getName())
					.append("'")
					.toString();
			}
			// The finished query runs through showData on this tab pane's panel and session.
			showData(resultTabPane.getPanel(), getSession(resultTabPane), sql);
		} else if (MSG.TITLE_SUB_PARTITION.equals(tabTitle)) {
			if (resultTabPane.getNode() == null ||
				resultTabPane.getNode().getInfo() == null) {
				return;
			}
			String sql = "";
			if (resultTabPane.getNode().getNodeType() == STreeNode.NODE_INDEX) {
				sql = new StringBuilder()
					.append("select * from SYS.ALL_IND_SUBPARTITIONS where ")
					.append("INDEX_OWNER = '")
					.append(resultTabPane.getNode().getInfo().getTableSchema())
					.append("' and INDEX_NAME = '")
					.append(((IndexInfo)resultTabPane.getNode().getInfo()).getIndexName())
					.append("'")
					.toString();
			} else {
				sql = new StringBuilder()
					.append("select * from SYS.ALL_TAB_SUBPARTITIONS where ")
					.append("TABLE_OWNER = '")
					.append(resultTabPane.getNode().getInfo().getTableSchema())
					.append("' and TABLE_NAME = '")
					.append(resultTabPane.getNode().getInfo().getName())
					.append("'")
					.toString();
			}
			showData(resultTabPane.getPanel(), getSession(resultTabPane), sql);
		} else if (MSG.TITLE_GRANTS.equals(tabTitle)) {
			if (resultTabPane.getNode() == null ||
				resultTabPane.getNode().getInfo() == null) {
				return;
			}
			// Grants come from USER_TAB_PRIVS, so only privileges visible to the current user
			// appear.
			String sql = new StringBuilder()
				.append("select * from SYS.USER_TAB_PRIVS where ")
				.append("OWNER = '")
				.append(resultTabPane.getNode().getInfo().getTableSchema())
				.append("' and TABLE_NAME = '")
				.append(resultTabPane.getNode().getInfo().getName())
				.append("'")
				.toString();
			showData(resultTabPane.getPanel(), getSession(resultTabPane), sql);
		} else if (MSG.TITLE_STATISTICS.equals(tabTitle)) {
			if (resultTabPane.getNode() == null ||
				resultTabPane.getNode().getInfo() == null) {
				return;
			}
			String sql = "";
			if (resultTabPane.getNode().getNodeType() == STreeNode.NODE_INDEX) {
				sql = new StringBuilder()
					.append("select * from SYS.ALL_IND_STATISTICS where ")
					.append("OWNER = '")
					.append(resultTabPane.getNode().getInfo().getTableSchema())
					.append("' and INDEX_NAME = '")
					.append(((IndexInfo)resultTabPane.getNode().getInfo()).getIndexName())
					.append("'")
					.toString();
			} else {
				sql = new StringBuilder()
					.append("select * from SYS.ALL_TAB_STATISTICS where ")
					.append("OWNER = '")
					.append(resultTabPane.getNode().getInfo().getTableSchema())
					.append("' and TABLE_NAME = '")
					.append(resultTabPane.getNode().getInfo().getName())
					.append("'")
					.toString();
			}
			showData(resultTabPane.getPanel(), getSession(resultTabPane), sql);
		} else if (MSG.TITLE_SYNONYM.equals(tabTitle)) {
			if (resultTabPane.getNode() == null ||
				resultTabPane.getNode().getInfo() == null) {
				return;
			}
			String sql = new StringBuilder()
				.append("select OWNER, SYNONYM_NAME from SYS.ALL_SYNONYMS where ")
				.append("TABLE_OWNER = '")
				.append(resultTabPane.getNode().getInfo().getTableSchema())
				.append("' and TABLE_NAME = '")
				.append(resultTabPane.getNode().getInfo().getName())
				.append("'")
				.toString();
			showData(resultTabPane.getPanel(), getSession(resultTabPane), sql);
		} else {
			// Titles not handled here, such as info, row count and DDL, go to the base class.
			super.loadTab(resultTabPane, tabTitle);
		}
	}

	public String[] getExplainSQL(String statement) {
		if (statement == null) {
			return null;
		}
		String[] rc = new String[2];
		// The id combines a fixed prefix with the current millisecond time; rc[0] must run before
		// rc[1], which reads the plan rows it wrote.
		String planId = "dtsql_plan_" + System.currentTimeMillis();
		rc[0] = new StringBuilder()
			.append("EXPLAIN PLAN SET statement_id = '")
			.append(planId)
			.append("' FOR ")
			.append(statement)
			.toString();
		// The first statement stores the plan under an id unique to this call. The second walks
		// plan_table as a tree from the root row, id 0, for that id only.
		rc[1] = "SELECT * FROM plan_table CONNECT BY prior id = parent_id AND prior statement_id = statement_id START WITH id = 0 AND statement_id = '" + planId + "' ORDER BY id";
		return rc;
	}

	public String getBlobString(byte[] data) {
		if (data == null) {
			return null;
		}
		// The bytes become text through CommonTools.bytesToString and are wrapped in HEXTORAW,
		// which Oracle accepts only for hexadecimal digits; a null array gives null.
		return new StringBuffer()
			.append("hextoraw('")
			.append(CommonTools.bytesToString(data))
			.append("')")
			.toString();
	}

	// Node types that have an Oracle DDL source are mapped to a metadata type name. Package and
	// type bodies use their own node types, NODE_PACKAGE_BODY and NODE_TYPE_BODY. Node types that
	// are not listed leave sql null and go to the base class.
	public String getDDL(Session session, Info info, int nodeType) {
		String sql = null;
		if (nodeType == STreeNode.NODE_PACKAGE) {
			sql = getDDL(session, info.getTableSchema(), info.getName(), "PACKAGE");
		} else if (nodeType == STreeNode.NODE_PACKAGE_BODY) {
			sql = getDDL(session, info.getTableSchema(), info.getName(), "PACKAGE BODY");
		} else if (nodeType == STreeNode.NODE_TYPE) {
			sql = getDDL(session, info.getTableSchema(), info.getName(), "TYPE");
		} else if (nodeType == STreeNode.NODE_TYPE_BODY) {
			sql = getDDL(session, info.getTableSchema(), info.getName(), "TYPE BODY");
		} else if (nodeType == STreeNode.NODE_CLUSTER) {
			sql = getDDL(session, info.getTableSchema(), info.getName(), "CLUSTER");
		} else if (nodeType == STreeNode.NODE_OPERATOR) {
			sql = getDDL(session, info.getTableSchema(), info.getName(), "OPERATOR");
		} else if (nodeType == STreeNode.NODE_PROCEDURE) {
			sql = getDDL(session, info.getTableSchema(), info.getName(), "PROCEDURE");
		} else if (nodeType == STreeNode.NODE_FUNCTION) {
			sql = getDDL(session, info.getTableSchema(), info.getName(), "FUNCTION");
		} else if (nodeType == STreeNode.NODE_TRIGGER) {
			sql = getDDL(session, info.getTableSchema(), info.getName(), "TRIGGER");
		} else if (nodeType == STreeNode.NODE_CONSTRAINT) {
			// Constraints are looked up by constraint name, not by the table name held in
			// getName().
			sql = getDDL(session, info.getTableSchema(), ((ConstraintInfo)info).getConstraintName(), "CONSTRAINT");
	}
		// Null means no DDL came back: no connection, a query error or an empty dbms_metadata
		// result. Source-based types return the empty string when no lines exist, so they reach
		// neither fallback.
		if (sql == null) {
			if (nodeType == STreeNode.NODE_CONSTRAINT) {
				ConstraintInfo cinfo = (ConstraintInfo)info;
				try {
					// Before building a constraint from memory its key columns are loaded from the
					// database and appended to its key list; a load error is logged and the
					// constraint is built from the keys it already has.
					cinfo.getConstraintKeyVec().addAll(NewLoader.loadConstraintKeys(session, cinfo, false));
				} catch (SQLException e) {
					MessageLogger.logStackTrace(e);
				}
				return createConstraintSQL((ConstraintInfo)info);
			}
			return super.getDDL(session, info, nodeType);
		}
		return sql;
	}

	private String getDDL(Session session, String schema, String name, String type) {
		// Returns null without a connection or on any error, the empty string when a source object
		// has no lines, and otherwise the DDL text.
		if (session == null || session.getConnection() == null) {
			return null;
		}
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			// source based objects are read line by line, all others through dbms_metadata
			if ("PACKAGE".equalsIgnoreCase(type) ||
				"PACKAGE BODY".equalsIgnoreCase(type) ||
				"TRIGGER".equalsIgnoreCase(type) ||
				"TYPE".equalsIgnoreCase(type) ||
				"TYPE BODY".equalsIgnoreCase(type) ||
				"PROCEDURE".equalsIgnoreCase(type) ||
				"FUNCTION".equalsIgnoreCase(type)) {
				// all_source holds one row per source line; the lines are concatenated in LINE
				// order after CREATE OR REPLACE, so the result can be run again to replace the
				// object.
				stmt = session.getConnection().prepareStatement(
					"SELECT TEXT from all_source where OWNER = ? and NAME = ? and TYPE = ? order by LINE");
				stmt.setString(1, schema);
				stmt.setString(2, name);
				stmt.setString(3, type);
				rs = stmt.executeQuery();
				StringBuffer sql = new StringBuffer()
					.append("CREATE OR REPLACE ");
				while(rs.next()) {
					sql.append(ResultSetReader.getString(rs, 1));
				}
				// Comparing with the prefix length tells whether any line was read; only the
				// prefix means no source and is reported as the empty string.
				if (sql.length() > "CREATE OR REPLACE ".length()) {
					return sql.toString();
				}
				return "";
			} else {
				// dbms_metadata.get_ddl takes the object type, name and schema in that order; the
				// CLOB result is read through ResultSetReader.getClobValue.
				stmt = session.getConnection().prepareStatement("SELECT dbms_metadata.get_ddl(?, ?, ?) FROM DUAL");
				stmt.setString(1, type);
				stmt.setString(2, name);
				stmt.setString(3, schema);
				rs = stmt.executeQuery();
				String sql;
				if (rs.next()) {
					sql = ResultSetReader.getClobValue(rs, 1);
					if (sql != null && sql.trim().length() > 0) {
						// A leading newline and its indent are stripped up to the first non-space
						// character: for a newline, two spaces, then CREATE, i stops at 3 and the
						// text starts at CREATE. The trim check above guarantees such a character
						// exists.
						if (sql.startsWith("\n")) {
							for (int i=1; ;i++) {
								if (sql.charAt(i) != ' ') {
									sql = sql.substring(i);
									break;
								}
							}
						}
						return sql;
					}
				}
			}
		} catch (Exception ex) {
			MessageLogger.logStackTrace(ex);
		} finally {
			Tools.close(stmt, rs);
			if (supportSelectCommit()) {
				try {
					Tools.commit(session.getConnection(), true);
				} catch (Exception e) {}
			}
		}
		return null;
	}

	public boolean isFunctionCallEnabled() {
		return true;
	}

	public boolean isProcedureCallEnabled() {
		return true;
	}

	public void callProcedure(Session session, ProcedureInfo procInfo, GenTextArea textArea) {
		// Nothing happens unless the procedure, a live connection and the output area are all
		// present; progress, outputs and errors are appended to the text area with timestamps.
		if (procInfo == null || session == null || session.getConnection() == null || textArea == null) {
			return;
		}
		StringBuffer outSQL = new StringBuffer();
		CallableStatement stat = null;
		ResultSet rs = null;
		try {
			// The JDBC escape call gets one ? per non-RET parameter; a RET entry inserts ? = at
			// index 2, right after the opening brace and space. RET, IN and OUT entries give { ? =
			// call S.P ( ?, ? ) }.
			outSQL.append("{ ");
			outSQL
				.append("call ")
				.append(procInfo.getTableSchema())
				.append(".")
				.append(procInfo.getName())
				.append(" ( ");
			int count=0;
			for (int i=0; i<procInfo.getParamsInfo().size(); i++) {
				if ("RET".equals(procInfo.getParamsInfo().get(i).getParamType())) {
					outSQL.insert(2, "? = ");
				} else {
					if (count > 0) {
						outSQL.append(", ");
					}
					outSQL.append("?");
					count++;
		}
			}
			outSQL.append(" ) }");

			textArea.setText(new StringBuilder()
				.append(textArea.getText())
				.append(Tools.getTimestamp(new StringBuilder()
				.append(procInfo.isProcedure() ? "Start to call procedure " : "Start to call function ")
				.append(procInfo.getTableSchema())
				.append(".")
				.append(procInfo.getName())
				.append("\n")
				.toString()))
				.toString());

			stat = session.getConnection().prepareCall(outSQL.toString());
			ProcedureParamInfo pinfo = null;
			// Parameter indexes are list positions plus one, so they line up with the placeholders
			// when any RET entry is first in the list. IN and INOUT get values bound and OUT, RET
			// and INOUT are registered, so INOUT gets both.
			for (int i=0; i<procInfo.getParamsInfo().size(); i++) {
				pinfo = procInfo.getParamsInfo().get(i);
				if ("IN".equals(pinfo.getParamType()) ||
					"INOUT".equals(pinfo.getParamType())) {
					setParamValue(stat, i+1, pinfo);
				}
				if ("OUT".equals(pinfo.getParamType()) ||
					"RET".equals(pinfo.getParamType()) ||
					"INOUT".equals(pinfo.getParamType())) {
					registerParam(stat, i+1, pinfo);
				}
			}

			// executeUpdate runs the call; output values are read only after it returns.
			stat.executeUpdate();

			for (int i=0; i<procInfo.getParamsInfo().size(); i++) {
				pinfo = procInfo.getParamsInfo().get(i);
				if ("OUT".equals(pinfo.getParamType()) ||
					"RET".equals(pinfo.getParamType()) ||
					"INOUT".equals(pinfo.getParamType())) {
					output(stat, i+1, pinfo, textArea);
				}
			}
			textArea.setText(new StringBuilder()
				.append(textArea.getText())
				.append(Tools.getTimestamp(new StringBuilder()
				.append(procInfo.isProcedure() ? "Finish calling procedure " : "Finish calling function ")
				.append(procInfo.getTableSchema())
				.append(".")
				.append(procInfo.getName())
				.append("\n")
				.toString()))
				.toString());
		} catch (Exception e) {
			// Any failure, including a bind or conversion error, appends the error text and logs
			// it; the finally block closes the statement either way.
			textArea.setText(new StringBuilder()
				.append(textArea.getText())
				.append(Tools.getTimestamp(new StringBuilder()
				.append("Error : ")
				.append(e.toString())
				.toString())).toString());
			MessageLogger.logStackTrace(e);
		} finally {
			Tools.close(stat, rs);
		}
	}

	private void setParamValue(CallableStatement stat, int idx, ProcedureParamInfo pinfo) throws SQLException {
		if (stat == null || pinfo == null || pinfo.getTypeName() == null) {
			return;
		}
		// The type name chooses the JDBC setter. TIMESTAMP is tested before TIME because every
		// TIMESTAMP name also contains TIME; types matching no branch are left unbound.
		String dataType = pinfo.getTypeName().toUpperCase();
		if ("NUMBER".equalsIgnoreCase(dataType)) {
			if (pinfo.getValue() == null) {
				stat.setObject(idx, null);
			} else {
				// Numbers are bound as a BigDecimal built from the value's string form, so 12.50
				// keeps its digits without passing through a floating-point type.
				stat.setObject(idx, new BigDecimal(pinfo.getValue().toString()));
			}
		} else if ("VARCHAR2".equalsIgnoreCase(dataType) ||
			"CHAR".equalsIgnoreCase(dataType) ||
			"CLOB".equalsIgnoreCase(dataType) ||
			"LONG".equalsIgnoreCase(dataType)) {
			stat.setString(idx, (String)pinfo.getValue());
		} else if (dataType.indexOf("TIMESTAMP") >= 0) {
			stat.setTimestamp(idx, (Timestamp)pinfo.getValue());
		} else if (dataType.indexOf("TIME") >= 0) {
			stat.setTime(idx, (Time)pinfo.getValue());
		} else if (dataType.indexOf("RAW") >= 0 ||
			"BLOB".equalsIgnoreCase(dataType)) {
			if (pinfo.getValue() == null) {
				stat.setBytes(idx, null);
			} else {
				// RAW and BLOB values are bound as the bytes of the value's string form, using the
				// platform default charset of String.getBytes().
				stat.setBytes(idx, pinfo.getValue().toString().getBytes());
			}
		}
	}

	private void registerParam(CallableStatement stat, int idx, ProcedureParamInfo pinfo) throws SQLException {
		if (stat == null || pinfo == null || pinfo.getTypeName() == null) {
			return;
		}
		String dataType = pinfo.getTypeName().toUpperCase();
		if ("NUMBER".equalsIgnoreCase(dataType)) {
			// NUMBER outputs with a positive scale register as DECIMAL so fractions survive; scale
			// 0 or less registers as BIGINT.
			if (pinfo.getNumScale() > 0) {
				stat.registerOutParameter(idx, Types.DECIMAL);
			} else {
				stat.registerOutParameter(idx, Types.BIGINT);
			}
		} else if ("VARCHAR2".equalsIgnoreCase(dataType)) {
			stat.registerOutParameter(idx, Types.VARCHAR);
		} else if ("CHAR".equalsIgnoreCase(dataType)) {
			stat.registerOutParameter(idx, Types.CHAR);
		} else if ("CLOB".equalsIgnoreCase(dataType) ||
			"LONG".equalsIgnoreCase(dataType)) {
			stat.registerOutParameter(idx, Types.CLOB);
		} else if (dataType.indexOf("TIMESTAMP") >= 0) {
			stat.registerOutParameter(idx, Types.TIMESTAMP);
		} else if (dataType.indexOf("TIME") >= 0) {
			stat.registerOutParameter(idx, Types.TIME);
		} else if (dataType.indexOf("RAW") >= 0 ||
			"BLOB".equalsIgnoreCase(dataType)) {
			stat.registerOutParameter(idx, Types.BLOB);
		}
	}

	private void output(CallableStatement stat, int idx, ProcedureParamInfo pinfo, GenTextArea textArea) throws SQLException {
		if (stat == null || pinfo == null || pinfo.getTypeName() == null) {
			return;
		}
		String dataType = pinfo.getTypeName().toUpperCase();
		// Each line reads Output n - RET or OUT, then the name in parentheses when present, then
		// the value; INOUT parameters are labelled OUT, so an example is Output 2 - OUT ( total )
		// : 42.
		StringBuffer buffer = new StringBuffer()
			.append("Output ")
			.append(idx)
			.append(" - ");
		if ("RET".equals(pinfo.getParamType())) {
			buffer.append("RET ");
		} else {
			buffer.append("OUT ");
		}
		if (pinfo.getParamName() != null) {
			buffer.append("( ")
				.append(pinfo.getParamName())
				.append(" ) : ");
		}
		if ("NUMBER".equalsIgnoreCase(dataType)) {
			buffer.append(stat.getObject(idx));
		} else if ("VARCHAR2".equalsIgnoreCase(dataType) ||
			"CHAR".equalsIgnoreCase(dataType) ||
			"CLOB".equalsIgnoreCase(dataType) ||
			"LONG".equalsIgnoreCase(dataType)) {
			buffer.append(stat.getString(idx));
		} else if (dataType.indexOf("TIMESTAMP") >= 0) {
			buffer.append(stat.getTimestamp(idx));
		} else if (dataType.indexOf("TIME") >= 0) {
			buffer.append(stat.getTime(idx));
		} else if (dataType.indexOf("RAW") >= 0 ||
			"BLOB".equalsIgnoreCase(dataType)) {
			// Binary outputs are shown by decoding their bytes with the platform default charset.
			buffer.append(new String(stat.getBytes(idx)));
		}
		textArea.setText(new StringBuilder()
			.append(textArea.getText())
			.append(Tools.getTimestamp(buffer.toString())).append("\n")
			.toString());
	}

	public String getFilterSQL(String sql, String filterSQL) {
		// The query becomes a derived table so the filter can refer to its column names; filterSQL
		// follows where as given and must be a complete condition.
		return new StringBuffer()
			.append("select * from (")
			.append(sql)
			.append(") dt_filter_sort_tb where ")
			.append(filterSQL)
			.toString();
	}

	public String getFormatValue(String value, ColumnInfoInterface cinfo, char escapeChar) {
		if (cinfo != null && cinfo.getTypeName() != null) {
            // date is tested first and matches any type name containing it: a value v gives
            // TO_DATE('v', 'YYYY-MM-DD'). A null value gives the unquoted word null, and names
            // containing neither word go to the base class.
            if (cinfo.getTypeName().toLowerCase().indexOf(STRING_DATE) >= 0) {
                if (value == null) {
                    return "null";
                }
                return new StringBuilder()
                    .append("TO_DATE('")
                    .append(value)
                    .append("', '")
                    .append(FORMAT_DATE)
                    .append("')")
                    .toString();
            }
            if (cinfo.getTypeName().toLowerCase().indexOf(STRING_TIMESTAMP) >= 0) {
                if (value == null) {
                    return "null";
                }
                return new StringBuilder()
                    .append("TO_TIMESTAMP('")
                    .append(value)
                    .append("', '")
                    .append(FORMAT_TIMESTAMP)
                    .append("')")
                    .toString();
            }
		}
		return super.getFormatValue(value, cinfo, escapeChar);
	}

	public String formatCell(int colType, Object object, ColumnInfo colInfo) {
		// NUMERIC columns with scale 0 are formatted as BIGINT so they show as whole numbers, and
		// any type name containing date is formatted as DATE; other cells keep their own type.
		if (colInfo != null && colInfo.getDataType() == Types.NUMERIC && colInfo.getNumericScale() == 0) {
			return super.formatCell(Types.BIGINT, object, colInfo);
		}
		if (colInfo != null && colInfo.getTypeName() != null &&
			colInfo.getTypeName().toLowerCase().indexOf(STRING_DATE) >= 0) {
			return super.formatCell(Types.DATE, object, colInfo);
		}
		return super.formatCell(colType, object, colInfo);
	}

	public String formatSQLCell(ColumnInfoInterface cinfo, int colType, Object object) {
		if (cinfo != null && cinfo.getTypeName() != null &&
			cinfo.getTypeName().toLowerCase().indexOf(STRING_DATE) >= 0) {
			// Date-named columns are forced to DATE, then Loader.formatSQLCell formats the value
			// directly rather than through the base class.
			colType = Types.DATE;
		}
		return Loader.formatSQLCell(colType, object);
	}

	public Object parseCell(int colType, String value, ColumnInfo colInfo) throws Exception {
		return super.parseCell(colType, value, colInfo);
	}

	public int[] getColumnTypesFromInfo(ColumnInfo[] infos) {
		// A column whose JDBC type is TIMESTAMP but whose type name is exactly date, in any case,
		// is switched to DATE; infos must have at least as many entries as colTypes.
		int[] colTypes = Loader.getColumnTypesFromInfo(infos);
		if (colTypes == null || colTypes.length <= 0) {
			return colTypes;
		}
		for (int i=0; i<colTypes.length; i++) {
			if (infos[i].getDataType() == Types.TIMESTAMP && STRING_DATE.equalsIgnoreCase(infos[i].getTypeName())) {
				colTypes[i] = Types.DATE;
			}
		}
		return colTypes;
	}

    public ColumnInfo[] getColumnInfo(ResultSet rs, Info info) throws SQLException {
        if(rs == null){
            return null;
        }
        // JDBC metadata is 1-based, so slot i reads column i+1; display size becomes maxLength and
        // precision becomes numericLen.
        ResultSetMetaData rsmd = rs.getMetaData();
        // get columns info
        int colNum = rsmd.getColumnCount();
        ColumnInfo[] colInfo = new ColumnInfo[colNum];
        for(int i=0; i<colInfo.length; i++){
            colInfo[i] = new ColumnInfo();
            colInfo[i].setColumnName(rsmd.getColumnName(i + 1));
            colInfo[i].setDataType(rsmd.getColumnType(i + 1));
            colInfo[i].setMaxLength(rsmd.getColumnDisplaySize(i+1));
            colInfo[i].setNumericLen(rsmd.getPrecision(i+1));
            colInfo[i].setNumericScale(rsmd.getScale(i+1));
            colInfo[i].setTypeName(rsmd.getColumnTypeName(i+1));
        }
        return colInfo;
    }

    public Object getCell(ResultSet rs, int colType, int idx) throws SQLException {
        if(rs == null){
            return null;
        }
        // DECIMAL and NUMERIC values go through ResultSetReader.getObjectAsString; every other
        // type uses the base reader.
        if (colType == Types.DECIMAL || colType == Types.NUMERIC) {
            return ResultSetReader.getObjectAsString(rs, idx, true);
        } else {
            return super.getCell(rs, colType, idx);
        }
    }

}
