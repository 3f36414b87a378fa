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

import java.util.Vector;

public class MimerSubData extends DBSubData {

	/**
	 * Get SQL-clause for creating schema
	 * 
	 * @param info
	 * @return
	 */
	public String createSchemaSQL(SchemaInfo info) {
		// info or schema-name is null
		if (info == null || info.getTableSchema() == null)
			return "";

		StringBuffer buffer = new StringBuffer();
		// CREATE SCHEMA SCHEMA_NAME
		buffer.append("CREATE SCHEMA ").append(info.getTableSchema());

		return buffer.toString();
	}

	/**
	 * Get SQL-clause for renaming schema
	 * 
	 * @param oldInfo
	 * @param newInfo
	 * @return
	 */
	public String renameSchemaSQL(SchemaInfo oldInfo, SchemaInfo newInfo) {
		return "";
	}

	/**
	 * Get SQL-clause for dropping schema
	 * 
	 * @param info
	 * @return
	 */
	public String dropSchemaSQL(SchemaInfo info) {
		// info or schema-name is null
		if (info == null || info.getTableSchema() == null)
			return "";

		StringBuffer buffer = new StringBuffer();
		// DROP SCHEMA SCHEMA_NAME
		buffer.append("DROP SCHEMA ").append(info.getTableSchema());

		return buffer.toString();
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////// Table Column ////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////////
	/**
	 * Get SQL-clause for adding new column
	 * 
	 * @param info
	 * @return
	 */
	public String addColumnSQL(ColumnInfo info, Vector<String> typeQuotaVec) {
		// add-column-sql uses line-break
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

		StringBuffer buffer = new StringBuffer();
		// ALTER TABLE
		// "SCHEMA_NAME2"."TABLE_NAME2"
		// ADD
		// "COLUMN_NAME2" VARCHAR(10) DEFAULT ABC
		buffer.append("ALTER TABLE").append(LINE_BREAK).append("    ").append(Tools.addSchema(info.getTableSchema(), info.getName())).append(LINE_BREAK)
			.append("ADD").append(LINE_BREAK).append("    ").append(info.getColumnName()).append(" ").append(info.getTypeName());

		// add-on the column-length
		if(info.getNumericLen()>0) {
			buffer.append("(").append(info.getNumericLen());

			// add-on column-scale
			if (info.getNumericScale() > 0)
				buffer.append(",").append(info.getNumericScale());

			buffer.append(")");
		}

		// column can not be null
		if (!info.getNullable()) {
			buffer.append(" NOT NULL");
		}

		// supports default-value
		if (info.getDefaultValue() != null && info.getDefaultValue().trim().length() > 0) {
			buffer.append(" DEFAULT ");
			// The quote test runs on both sides of the value, so the opening and closing quotes
			// always come as a pair.
			if (typeQuotaVec.contains(info.getTypeName()))
				buffer.append("'");

			buffer.append(info.getDefaultValue().trim());

			if (typeQuotaVec.contains(info.getTypeName()))
				buffer.append("'");
		}

		return buffer.toString();
	}

	/**
	 * Get SQL-clause for altering column
	 * 
	 * @param oldInfo
	 * @param newInfo
	 * @return
	 */
	public String alterColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo) {
		if (oldInfo == null || newInfo == null)
			return "";

		// ColumnInfo's TABLE_NAME cannot be null
		if (oldInfo.getName() == null)
			return "";

		// ColumnInfo's column-name cannot be null
		if (oldInfo.getColumnName() == null || newInfo.getColumnName() == null)
			return "";

		// alter-column-sql use line-break
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

		StringBuffer buffer = new StringBuffer();
		// ALTER TABLE SCHEMA_NAME.TABLE_NAME
		// ALTER COLUMN COLUMN_NAME DATA-TYPE
		buffer.append("ALTER TABLE").append(LINE_BREAK).append("    ").append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName())).append(LINE_BREAK)
			.append("ALTER COLUMN").append(LINE_BREAK).append("    ").append(newInfo.getColumnName()).append(" ").append(newInfo.getTypeName());

		// column-length
		if (newInfo.getNumericLen() > 0) {
			buffer.append(" ( ").append(newInfo.getNumericLen());

			// this is number-type
			if (newInfo.getNumericScale() > 0)
				buffer.append(", ").append(newInfo.getNumericScale());

			buffer.append(" ) ");
		}

		return buffer.toString();
	}

	/**
	 * Currently database does not support
	 */
	/**
	 * Get SQL-clause for renaming column
	 * 
	 * @param oldInfo
	 * @param newInfo
	 * @return
	 */
	public String renameColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo) {
		return "";
	}

	/**
	 * Get SQL-clause for dropping column
	 * 
	 * @param info
	 * @return
	 */
	public String dropColumnSQL(ColumnInfo info) {
		// info is null
		if (info == null)
			return "";

		StringBuffer buffer = new StringBuffer();
		// ALTER TABLE SCHEMA_NAME.TABLE_NAME DROP COLUMN COLUMN_NAME RESTRICT
		buffer.append("ALTER TABLE ").append(Tools.addSchema(info.getTableSchema(), info.getName()))
			.append(" DROP COLUMN ").append(info.getColumnName())
			.append(" RESTRICT");
		return buffer.toString();
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////// Table /////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////////
	/**
	 * Get SQL-clause for creating table
	 * 
	 * @param tbInfo
	 * @return
	 */
	public String createTableSQL(TableInfo tbInfo) {
		if (tbInfo == null || tbInfo.getColumnsInfo() == null || this.getDataTypesWithQuota() == null)
			return "";

		ConstraintInfo primaryKey = null;
		Vector<ConstraintInfo> foreignVec = new Vector<ConstraintInfo>();
		Vector<ConstraintInfo> uniqueVec = new Vector<ConstraintInfo>();
		// Only the last constraint of type "Primary Key" is kept, since a later match overwrites
		// primaryKey. Type names are matched ignoring case, and null entries are skipped.
		for (int i = 0; i < tbInfo.getConstraintsInfo().size(); i++) {
			if(tbInfo.getConstraintsInfo().get(i)==null)
				continue;
			
			if ("Primary Key".equalsIgnoreCase(tbInfo.
					getConstraintsInfo().get(i).getConstraintType()))
				primaryKey = tbInfo.getConstraintsInfo().get(i);

			if ("Foreign Key".equalsIgnoreCase(tbInfo.
					getConstraintsInfo().get(i).getConstraintType()))
				foreignVec.add(tbInfo.getConstraintsInfo().get(i));

			if ("Unique".equalsIgnoreCase(tbInfo.
					getConstraintsInfo().get(i).getConstraintType()))
				uniqueVec.add(tbInfo.getConstraintsInfo().get(i));
		}//EOF for

		StringBuffer buffer = new StringBuffer();
		// Create-table SQL use line-break
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

		// CREATE TABLE SCHEMA_NAME.TABLE_NAME (
		buffer.append("CREATE TABLE ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), this.getQuote())).append(" ( ").append(LINE_BREAK);
		ColumnInfo colInfo = null;
		for (int i = 0; i < tbInfo.getColumnsInfo().size(); i++) {
			colInfo = tbInfo.getColumnsInfo().elementAt(i);

			// COLUMN_NAME + DATA-TYPE{(length, scale)}
			buffer.append("  ").append(colInfo.getColumnName())
				.append(" ").append(colInfo.getTypeName());

			// string-type use max-length ex. VARCHAR(10)
			if (colInfo.getMaxLength() > 0)
				buffer.append(" ( ").append(colInfo.getMaxLength()).append(" ) ");
			else if (colInfo.getNumericLen() > 0) {
				// number-type use number-length & number-scale ex. NUMBER(14, 6), or NUMBER(14)
				buffer.append(" ( ").append(colInfo.getNumericLen());
				if (colInfo.getNumericScale() > 0) buffer.append(", ").append(colInfo.getNumericScale());
				buffer.append(" ) ");
			}

			// column can not be null
			if (!colInfo.getNullable()) {
				buffer.append(" NOT NULL");
			}

			// Existing columns keep their stored default text as it is. New columns pass through
			// getDefaultValue with the type name, and an empty or blank result writes no DEFAULT.
			if (colInfo.isOld()) {
				// existing column keeps its default-value as is
				if (colInfo.getDefaultValue() != null)
					buffer.append(" DEFAULT ").append(colInfo.getDefaultValue());
			}
			else {
				String defaultValue = this.getDefaultValue(colInfo.getDefaultValue(), colInfo.getTypeName());
				if (defaultValue != null && defaultValue.trim().length() > 0)
					buffer.append(" DEFAULT ").append(defaultValue);
			}// Endif get default-value

			// SPLIT-CHARACTER
			if (i == tbInfo.getColumnsInfo().size() - 1) {
				// The last column ends with a comma only when some key clause follows; otherwise a
				// trailing comma would come just before ")". The blank line only sets the key
				// clauses apart in the output.
				if (primaryKey != null || uniqueVec.size() != 0 || foreignVec.size() != 0) {
					buffer.append(", ").append(LINE_BREAK).append(LINE_BREAK);
				} else
					buffer.append(LINE_BREAK);
			} else
				buffer.append(", ").append(LINE_BREAK);
		}// EOF for

		if (primaryKey != null) {
			// PRIMARY KEY ( PRIMARY-KEY, PRIMARY-KEY )
			buffer.append("  PRIMARY KEY ( ");
			for (int i = 0; i < primaryKey.getConstraintKeyVec().size(); i++) {
				if (i > 0)
					buffer.append(", ");

				// COLUMN-NAME
				buffer.append(primaryKey.getConstraintKeyVec().elementAt(i).getColumnName());
			}// EOF for IDX-KEY

			// The primary key closes with a comma only if a foreign or unique clause follows.
			if (uniqueVec.size() != 0 || foreignVec.size() != 0)
				buffer.append(" ), ").append(LINE_BREAK);
			else
				buffer.append(" ) ").append(LINE_BREAK);
		}// Endif primary-key

		if (foreignVec.size() > 0) {
			ConstraintInfo info = null;
			ConstraintKeyInfo keyInfo = null;
			for (int i = 0; i < foreignVec.size(); i++) {
				info = foreignVec.elementAt(i);
				// A foreign key with no key entries is skipped entirely. The referenced schema and
				// table come only from the first key entry, so all entries are taken to point at
				// the same table.
				if (info == null || info.getConstraintKeyVec() == null || info.getConstraintKeyVec().size() == 0)
					continue;

				// reference-table & reference-schema
				keyInfo = (info.getConstraintKeyVec().elementAt(0));

				// FOREIGN KEY ( TAB-COL, TAB-COL ) REFERENCES RFR_SCHEMA.RFR_TABLE ( RFR_COL, RFR_COL ), [LINE-BREAK]
				StringBuffer foreignBuf = new StringBuffer();
				foreignBuf.append("  FOREIGN KEY ( ");
				StringBuffer referenceBuf = new StringBuffer();
				referenceBuf.append(" REFERENCES ").append(Tools.addSchema(keyInfo.getReferenceSchema(), keyInfo.getReferenceTable(), this.getQuote())).append(" ( ");

				// firstOne, rather than k > 0, places the separators, so skipped null entries
				// don't leave a leading ", ". Column and reference lists stay the same length and
				// in the same order.
				boolean firstOne = true;
				// key-info & key-column-info
				for (int k = 0; k < info.getConstraintKeyVec().size(); k++) {
					keyInfo = (info.getConstraintKeyVec().elementAt(k));
					if (keyInfo == null)
						continue;

					// PART-SPLIT
					if (!firstOne) {
						foreignBuf.append(", ");
						referenceBuf.append(", ");
					}

					// REFERENCE-INFO
					foreignBuf.append(keyInfo.getColumnName());
					referenceBuf.append(keyInfo.getReferenceColName());

					firstOne = false;
				}// EOF for key-column

				// Next FOREIGN-KEY use splitter for each foreign-key
				if (i != foreignVec.size() - 1 || uniqueVec.size() != 0)
					buffer.append(foreignBuf).append(" ) ").append(referenceBuf).append(" ), ").append(LINE_BREAK);
				else
					buffer.append(foreignBuf).append(" ) ").append(referenceBuf).append(" ) ").append(LINE_BREAK);
			}// EOF for FOREIGN-KEY-VEC
		}// Endif foreign-key

		//
		// UNIQUE KEY
		//
		if (uniqueVec.size() > 0) {
			// A unique constraint with no key columns is skipped. If it is the last one, the
			// previous unique clause has already ended with ", ". The separator here is ","
			// without a space.
			for (int i = 0; i < uniqueVec.size(); i++) {
				if (uniqueVec.elementAt(i).getConstraintKeyVec() == null
						|| uniqueVec.elementAt(i).getConstraintKeyVec().size() == 0)
					continue;

				buffer.append("  UNIQUE ( ");
				for (int k = 0; k < uniqueVec.elementAt(i).getConstraintKeyVec().size(); k++) {
					if (k > 0)
						buffer.append(",");

					buffer.append(uniqueVec.elementAt(i).getConstraintKeyVec().elementAt(k).getColumnName());
				}// EOF for UNIQUE KEY

				// split unique-key
				if (i == uniqueVec.size() - 1)
					buffer.append(" ) ").append(LINE_BREAK);
				else
					buffer.append(" ), ").append(LINE_BREAK);
			}// EOF for uniqueVec
		}// Endif Unique Key

		// Closes the "(" opened after the table name. It is always written, even when no column or
		// key text came before it.
		buffer.append(")");

		return buffer.toString();
	}

	/**
	 * Currently database does not support
	 */
	/**
	 * Get SQL-clause for renaming table
	 * 
	 * @param oldInfo
	 * @param newInfo
	 * @return
	 */
	public String renameTableSQL(TableInfo oldInfo, TableInfo newInfo) {
		return "";
	}

	/**
	 * Get SQL-clause for truncating table
	 * 
	 * @param tbInfo
	 * @return
	 */
	public java.lang.String truncateTableSQL(TableInfo tbInfo) {
		if (tbInfo == null)
			return "";

		StringBuilder buf = new StringBuilder();
		buf.append("DELETE FROM ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), this.getQuote()));

		return buf.toString();
	}

	/**
	 * Get SQL-clause for dropping table
	 * 
	 * @param info
	 * @return
	 */
	public String dropTableSQL(TableInfo info) {
		if (info == null)
			return "";

		StringBuilder buf = new StringBuilder();
		buf.append("DROP TABLE ").append(Tools.addSchema(info.getTableSchema(), info.getName()));

		return buf.toString();
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// ////////////////////////////////// View ////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////////
	/**
	 * Get SQL-clause for creating view
	 * 
	 * @param tbInfo
	 * @return
	 */
	public String createViewSQL(TableInfo tbInfo) {
		if (tbInfo == null)
			return "";

		StringBuffer buffer = new StringBuffer();
		// ==> CREATE VIEW
		// ==> "TABLE_SCHEMA"."VIEW_NAME" AS
		// ==> [VIEW_DEFINITION]
		if (tbInfo.getViewDefinition() != null && tbInfo.getViewDefinition().trim().length() > 0)
			buffer.append("CREATE VIEW ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName())).append(" AS ").append(tbInfo.getViewDefinition());

		return buffer.toString();
	}

	/**
	 * Currently database does not support
	 */
	/**
	 * Get SQL-clause for renaming view
	 * 
	 * @param oldInfo
	 * @param newInfo
	 * @return
	 */
	public String renameViewSQL(TableInfo oldInfo, TableInfo newInfo) {
		return "";
	}

	/**
	 * Get SQL-clause for dropping view
	 * 
	 * @param tbInfo
	 * @return
	 */
	public String dropViewSQL(TableInfo tbInfo) {
		if (tbInfo == null)
			return "";

		StringBuilder buf = new StringBuilder();
		buf.append("DROP VIEW ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName()));

		return buf.toString();
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// //////////////////////////////// Index ////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////////
	/**
	 * Get SQL-clause for creating index
	 * 
	 * @param indexInfo
	 * @return
	 */
	public String createIndexSQL(IndexInfo indexInfo) {
		if (indexInfo == null || indexInfo.getIdxColumnVec().size() == 0 || indexInfo.getIndexName() == null)
			return "";

		StringBuffer buffer = new StringBuffer();
		// CREATE
		buffer.append("CREATE ");
		
		// ADD "UNIQUE" keyword
		if (indexInfo.getIdxColumnVec().get(0) != null
				&& !(indexInfo.getIdxColumnVec().get(0)).isNonUnique())
			buffer.append("UNIQUE ");

		// INDEX IDX_SCHEMA.INDEX_NAME [LINE_BREAK] ON TAB_SCHEMA.TABLE_NAME (
		// INDEX "TEST"."IDX_ABC"
		// ON TEST.TABLE_NAME (

		buffer.append("INDEX ").append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getIndexName()))
			.append(Preferences.getEditorOptions().getLineBreakAsString())
			.append("ON ").append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getName())).append(" (");

		boolean firstOne = true;
		for (int i = 0; i < indexInfo.getIdxColumnVec().size(); i++) {
			if (indexInfo.getIdxColumnVec().get(i) == null)
				continue;

			if (!firstOne)
				buffer.append(", ");

			buffer.append((indexInfo.getIdxColumnVec().get(i)).getColumnName());

			// like "SORT (DESC)" clause
			if ("DESC".equalsIgnoreCase((indexInfo.getIdxColumnVec().get(i)).getAscOrDesc()))
				buffer.append(" ").append("DESC");

			firstOne = false;
		}
		buffer.append(")");

		return buffer.toString();
	}

	/**
	 * Currently database does not support
	 */
	/**
	 * Get SQL-clause for renaming index
	 * 
	 * @param oldInfo
	 * @param newInfo
	 * @return
	 */
	public String renameIndexSQL(IndexInfo oldInfo, IndexInfo newInfo) {
		return "";
	}

	/**
	 * Get SQL-clause for dropping index
	 * 
	 * @param indexInfo
	 * @return
	 */
	public String dropIndexSQL(IndexInfo indexInfo) {
		if (indexInfo == null || indexInfo.getIndexName() == null)
			return null;

		StringBuilder buf = new StringBuilder();
		buf.append("DROP INDEX ").append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getIndexName()));

		return buf.toString();
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////// Trigger //////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////////
	/**
	 * Get SQL-clause for creating trigger
	 * 
	 * @param trigInfo
	 * @return
	 */
	public String createTriggerSQL(TriggerInfo trigInfo) {
		// info is null
		if (trigInfo == null)
			return "";

		StringBuffer buffer = new StringBuffer();
		// CREATE TRIGGER LINE-BREAK
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

		buffer.append("CREATE TRIGGER ").append(Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getTriggerName())).append(LINE_BREAK)
			.append("    ").append(trigInfo.getTiming()).append(" ");

		// [SET EVENT] INSERT OR UPDATE
		for (int i = 0; i < trigInfo.getEvents().size(); i++) {
			if (i > 0)
				buffer.append(" OR ");

			buffer.append(trigInfo.getEvents().get(i));
		}// EOF FOR EVENT

		// ON schema.table_name FOR EACH STATEMENT
		buffer.append(LINE_BREAK)
			.append("    ON ").append(Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getName())).append(LINE_BREAK)
			.append("    FOR EACH STATEMENT").append(LINE_BREAK)
			.append(LINE_BREAK).append(trigInfo.getStatement());

		return buffer.toString();
	}

	/**
	 * Currently database does not support
	 * 
	 * @param oldInfo
	 * @param newInfo
	 * @return
	 */
	public String renameTriggerSQL(TriggerInfo oldInfo, TriggerInfo newInfo) {
		return "";
	}

	/**
	 * Get SQL-clause for dropping trigger
	 * 
	 * @param trigInfo
	 * @return
	 */
	public String dropTriggerSQL(TriggerInfo trigInfo) {
		// info is null
		if (trigInfo == null)
			return "";

		StringBuffer buffer = new StringBuffer();
		// DROP TRIGGER "SCHEMA"."TRIGGER_NAME"
		buffer.append("DROP TRIGGER ").append(Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getTriggerName()));

		return buffer.toString();
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////// Constraint ///////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////////
	/**
	 * Get SQL-clause for creating constraint
	 * 
	 * @param constrInfo
	 * @return
	 */
	public String createConstraintSQL(ConstraintInfo constrInfo) {
		if (constrInfo == null)
			return "";

		// constraint-sql use line-break
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

		StringBuffer buffer = new StringBuffer();
		//
		// CHECK : CONSTRAINT $$$
		//
		if ("Check".equals(constrInfo.getConstraintType())) {
			// ALTER TABLE table_schema.table_name
			// ADD CONSTRAINT constraint_name CHECK ( clause_condition )
			//
			// ALTER TABLE "TEST"."TB_CHECK_CONSTRAINT"
			// ADD CONSTRAINT CK_UNIQUE CHECK ( Length ( REGION ) = ( 3 ) )
			buffer.append("ALTER TABLE").append(LINE_BREAK)
				.append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
				.append("ADD CONSTRAINT").append(LINE_BREAK)
				.append("    ").append(constrInfo.getConstraintName()).append(LINE_BREAK)
				.append("CHECK  ( ").append(constrInfo.getDefinition()).append(" ) ");
			
			return buffer.toString();
		}

		//
		// PRIMARY KEY
		//
		if ("Primary Key".equals(constrInfo.getConstraintType())) {
			// ALTER TABLE table_schema.table_name
			// ADD PRIMARY KEY ( column-name, column-name )
			//
			// ALTER TABLE "TEST"."TB_CHECK_CONSTRAINT"
			// ADD PRIMARY KEY ( REGION, XXXXX2)
			buffer.append("ALTER TABLE").append(LINE_BREAK)
				.append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
				.append("ADD").append(LINE_BREAK)
				.append("    PRIMARY KEY ( ");

			for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++) {
				if (i > 0)
					buffer.append(", ");

				buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
			}// EOF for Primary-Key

			buffer.append(" ) ");

			return buffer.toString();
		}

		//
		// Foreign Key
		//
		if ("Foreign Key".equals(constrInfo.getConstraintType())) {
			// The referenced table is read from the first key entry, so a missing or null first
			// entry makes this return "" instead of throwing.
			if (constrInfo.getConstraintKeyVec().size() == 0
					|| constrInfo.getConstraintKeyVec().get(0) == null)
				return "";

			// ALTER TABLE schema-name.table-name
			// ADD FOREIGN KEY ( column , column-name ) REFERENCES reference-table
			//
			// ALTER TABLE "TEST"."TB_CHECK_CONSTRAINT"
			// ADD FOREIGN KEY ( region ) REFERENCES test.table-name ( key-name,
			// key-name)
			ConstraintKeyInfo keyInfo = (constrInfo.getConstraintKeyVec().get(0));

			buffer.append("ALTER TABLE").append(LINE_BREAK)
				.append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
				.append("ADD").append(LINE_BREAK)
				.append("    FOREIGN KEY ( ");

			StringBuffer refBuf = new StringBuffer();
			refBuf.append("    REFERENCES ").append(Tools.addSchema(keyInfo.getReferenceSchema(), keyInfo.getReferenceTable())).append("(");

			for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++) {
				if (constrInfo.getConstraintKeyVec().get(i) == null)
					continue;

				// The separator test uses i > 0, so a null entry at index 0 makes the next column
				// start with ", ".
				if (i > 0) {
					buffer.append(", ");
					refBuf.append(", ");
				}

				buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
				refBuf.append(constrInfo.getConstraintKeyVec().get(i).getReferenceColName());
			}// EOF for constraintKey

			buffer.append(" ) ").append(LINE_BREAK)
				.append(refBuf).append(" ) ");

			return buffer.toString();
		}

		//
		// Unique
		//
		if ("Unique".equals(constrInfo.getConstraintType())) {
			// ALTER TABLE table_schema.table_name
			// ADD CONSTRAINT constraint_name UNIQUE ( column-name, column-name )
			if (constrInfo.getConstraintKeyVec().size() != 0
					&& constrInfo.getConstraintKeyVec().get(0) != null) {
				buffer.append("ALTER TABLE").append(LINE_BREAK)
					.append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
					.append("ADD CONSTRAINT ").append(constrInfo.getConstraintName()).append(LINE_BREAK)
					.append("    UNIQUE ( ");
				
				// Key entries are not null-checked here; only the first one is tested above.
				for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++) {
					if (i > 0)
						buffer.append(", ");

					buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
				}// EOF for Unique-Key

				buffer.append(" ) ");

				return buffer.toString();
			}
		}

		return "";
	}

	/**
	 * Currently database does not support
	 */
	/**
	 * Get SQL-clause for renaming constraint
	 * 
	 * @param oldInfo
	 * @param newInfo
	 * @return
	 */
	public String renameConstraintSQL(ConstraintInfo oldInfo, ConstraintInfo newInfo) {
		return "";
	}

	/**
	 * Get SQL-clause for dropping constraint
	 * 
	 * @param constrInfo
	 * @return
	 */
	public String dropConstraintSQL(ConstraintInfo constrInfo) {
		// info is null
		if (constrInfo == null)
			return "";

		// constraint-sql use line-break
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

		// ALTER TABLE [TABLE_SCHEMA].[TABLE_NAME] LINE_BREAK DROP CONSTRAINT
		// [CONSTRAINT_NAME]
		// ALTER TABLE "TEST"."ABC" LINE_BREAK DROP CONSTRAINT CONSTRAINT_NAME
		StringBuffer buffer = new StringBuffer();
		buffer.append("ALTER TABLE").append(LINE_BREAK)
			.append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName(), this.getQuote())).append(LINE_BREAK)
			.append("DROP CONSTRAINT").append(LINE_BREAK)
			.append("    ").append(constrInfo.getConstraintName()).append(LINE_BREAK);

		return buffer.toString();
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// //////////////////// PROCEDURE / FUNCTION (SYNONYM) ///////////////////////
	// ///////////////////////////////////////////////////////////////////////////////
	/**
	 * Get SQL-clause for creating procedure
	 * 
	 * @param procInfo
	 * @return
	 */
	public String createProcedureSQL(ProcedureInfo procInfo) {
		if (procInfo == null)
			return "";

		// is old-information
		if (procInfo.isOld())
			return procInfo.getText();

		// DDL use line-break
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

		//
		// Create internal-procedure
		//
		if (procInfo.isProcedure()) {
			StringBuffer buffer = new StringBuffer();
			// CREATE PROCEDURE SCHEMA_NAME.PROCEDURE_NAME ( parm-type parm-name data-type, ... )
			//   READS SQL DATA
			// BEGIN
			//   [ sample body ]
			// END
			buffer.append("CREATE PROCEDURE ").append(Tools.addSchema(procInfo.getTableSchema(), procInfo.getName(), this.getQuote()));

			// parameter list
			buffer.append(" ( ");

			for (int i = 0; i < procInfo.getParamsInfo().size(); i++) {
				if (i > 0)
					buffer.append(", ");

				// parm-type parm-name data-type data-length
				buffer.append(procInfo.getParamsInfo().elementAt(i).getParamType()).append(" ").append(procInfo.getParamsInfo().elementAt(i).getParamName())
					.append(" ").append(procInfo.getParamsInfo().elementAt(i).getTypeName());

				// can have length (ex. NUMBER(11) VARCHAR(11))
				if (procInfo.getParamsInfo().elementAt(i).getMaxLength() > 0)
					buffer.append("( ").append(procInfo.getParamsInfo().elementAt(i).getMaxLength()).append(" )");
				// number-type : use number-length and number-scale (ex. NUMBER(11,2))
				else if (procInfo.getParamsInfo().elementAt(i).getNumLength() > 0) {
					buffer.append("( ").append(procInfo.getParamsInfo().elementAt(i).getNumLength());

					if (procInfo.getParamsInfo().elementAt(i).getNumScale() > 0)
						buffer.append(", ").append(procInfo.getParamsInfo().elementAt(i).getNumScale());

					buffer.append(" )");
				}
			}// EOF for parameters

			buffer.append(" ) ").append(LINE_BREAK)
				.append("  READS SQL DATA")
				.append(LINE_BREAK).append(LINE_BREAK)
				.append("BEGIN").append(LINE_BREAK)
				.append(LINE_BREAK).append("    DECLARE p_pos  INTEGER;").append(LINE_BREAK)
				.append("    DECLARE f_char VARCHAR(48);").append(LINE_BREAK)
				.append("    SET f_char = 'abcdefg';").append(LINE_BREAK)
				.append(LINE_BREAK).append("    -- Procedure Body : reads data").append(LINE_BREAK)
				.append("    -- Sample : ").append(LINE_BREAK)
				.append("    --    SET p_pos = POSITION (',' IN f_char); ").append(LINE_BREAK)
				.append(LINE_BREAK).append("END");

			return buffer.toString();
		}

		//
		// Create internal-function
		//
		// CREATE FUNCTION schema.funcname ( param type(len,len) , param type(len) )
		// RETURNS datatype
		// BEGIN
		//   [ sample body ]
		// END
		//
		StringBuffer buffer = new StringBuffer();
		buffer.append("CREATE FUNCTION ").append(Tools.addSchema(procInfo.getTableSchema(), procInfo.getName(), this.getQuote()));

		buffer.append(" ( ");
		for (int i = 0; i < procInfo.getParamsInfo().size(); i++) {
			if (i > 0)
				buffer.append(", ");

			buffer.append(procInfo.getParamsInfo().elementAt(i).getParamName()).append(" ").append(procInfo.getParamsInfo().elementAt(i).getTypeName());

			// String-type : use max-length (ex. VARCHAR(10))
			if (procInfo.getParamsInfo().elementAt(i).getMaxLength() > 0)
				buffer.append("( ").append(procInfo.getParamsInfo().elementAt(i).getMaxLength()).append(" )");
			// number-type : use number-length and number-scale (ex. NUMBER(11,2))
			else if (procInfo.getParamsInfo().elementAt(i).getNumLength() > 0) {
				buffer.append("( ").append(procInfo.getParamsInfo().elementAt(i).getNumLength());

				if (procInfo.getParamsInfo().elementAt(i).getNumScale() > 0)
					buffer.append(", ").append(procInfo.getParamsInfo().elementAt(i).getNumScale());

				buffer.append(" )");
			}
		}// EOF for parameters

		buffer.append(" ) ").append(LINE_BREAK)
			.append("RETURNS ").append(procInfo.getRetValue()).append(LINE_BREAK)
			.append(LINE_BREAK).append("BEGIN").append(LINE_BREAK)
			.append("    DECLARE f_int  INTEGER;").append(LINE_BREAK)
			.append("    DECLARE f_char VARCHAR(48);").append(LINE_BREAK)
			.append("    SET f_int  = 11;").append(LINE_BREAK)
			.append("    SET f_char = 'abc';").append(LINE_BREAK)
			.append(LINE_BREAK).append("    -- Function Body : reads data").append(LINE_BREAK)
			.append("    -- Sample : ").append(LINE_BREAK)
			.append("    --   RETURN f_int;           -- (IF RETURNS : BIGINT, INTEGER").append(LINE_BREAK)
			.append("    --   RETURN f_char;          -- (IF RETURNS : CHAR,   VARCHAR").append(LINE_BREAK)
			.append(LINE_BREAK).append("END");

		return buffer.toString();
	}

	/**
	 * Currently database does not support
	 */
	/**
	 * Get SQL-clause for renaming procedure
	 * 
	 * @param oldInfo
	 * @param newInfo
	 * @return
	 */
	public String renameProcedureSQL(ProcedureInfo oldInfo, ProcedureInfo newInfo) {
		return "";
	}

	/**
	 * Get SQL-clause for dropping procedure
	 * 
	 * @param info
	 * @return
	 */
	public String dropProcedureSQL(ProcedureInfo info) {
		// info is null
		if (info == null || info.getName() == null)
			return "";

		if (info.isProcedure())
			return new StringBuffer().append("DROP PROCEDURE ").append(Tools.addSchema(info.getTableSchema(), info.getName(), this.getQuote())).toString();
		else
			return new StringBuffer().append("DROP FUNCTION ").append(Tools.addSchema(info.getTableSchema(), info.getName(), this.getQuote())).toString();
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// //////////////////////////////// Sequence ////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////////
	/**
	 * Get SQL-clause for creating sequence
	 * 
	 * @param seqInfo
	 * @return
	 */
	public String createSequenceSQL(SequenceInfo seqInfo) {
		// info is null
		if (seqInfo == null)
			return "";

		StringBuffer buffer = new StringBuffer();
		// CREATE SEQUENCE EXT.sequence_name
		// INITIAL_VALUE = xx
		// INCREMENT = xx
		// MAX_VALUE = xx
		buffer.append("CREATE SEQUENCE ").append(Tools.addSchema(seqInfo.getTableSchema(), seqInfo.getName(), this.getQuote()))
			.append(Preferences.getEditorOptions().getLineBreakAsString());

		if (seqInfo.getStart() != null)
			buffer.append("INITIAL_VALUE = ").append(seqInfo.getStart()).append(Preferences.getEditorOptions().getLineBreakAsString());
		if (seqInfo.getIncrement() != null)
			buffer.append("INCREMENT = ").append(seqInfo.getIncrement()).append(Preferences.getEditorOptions().getLineBreakAsString());
		if (seqInfo.getMax() != null)
			buffer.append("MAX_VALUE = ").append(seqInfo.getMax()).append(Preferences.getEditorOptions().getLineBreakAsString());

		return buffer.toString();
	}

	/**
	 * Currently database does not support
	 */
	/**
	 * Get SQL-clause for renaming sequence
	 * 
	 * @param oldInfo
	 * @param newInfo
	 * @return
	 */
	public String renameSequenceSQL(SequenceInfo oldInfo, SequenceInfo newInfo) {
		return "";
	}

	/**
	 * Get SQL-clause for dropping sequence
	 * 
	 * @param seqInfo
	 * @return
	 */
	public String dropSequenceSQL(SequenceInfo seqInfo) {
		// info is null
		if (seqInfo == null)
			return "";

		StringBuilder buf = new StringBuilder();
		buf.append("DROP SEQUENCE ").append(Tools.addSchema(seqInfo.getTableSchema(), seqInfo.getName(), this.getQuote()));

		return buf.toString();
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// //////////////////////////////// Other //////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////////
	public String getTableType(String originType, String additionType) {
		if (originType != null) {
			if (STreeNode.getNodeName(STreeNode.NODE_SYNONYM).equalsIgnoreCase(originType))
				return STreeNode.getNodeName(STreeNode.NODE_SYNONYM);

			// check addition-type first
			if (additionType != null) {
				additionType = additionType.trim().toLowerCase();
				if (this.additionMap.containsKey(additionType))
					return this.additionMap.get(additionType);
			}// Endif check addition

			originType = originType.trim().toLowerCase();
			if (this.tableTypeMap.containsKey(originType))
				return this.tableTypeMap.get(originType);
		}// Endif check table-type

		//default table-type
		return this.defaultTableType;
	}

	/**
	 * Adjust column-info
	 * 
	 * @param info
	 * @param session
	 * @return
	 */
	public Vector<IndexColumnInfo> formatIndexColumnInfo(IndexColumnInfo info, Session session) {
		// vector to return
		Vector<IndexColumnInfo> retVec = new Vector<IndexColumnInfo>();

		// "NO" means descending order
		if (info != null) {
			if ("NO".equalsIgnoreCase(info.getAscOrDesc()))
				info.setAscOrDesc("DESC");
			else
				info.setAscOrDesc("ASC");
		}

		// add column-info
		retVec.add(info);

		return retVec;
	}

	/**
	 * Get the tips for initialing SQL-Editor
	 * 
	 * @param nodeType
	 * @return
	 */
	public String getTips(int nodeType) {
		//
		// TRIGGER
		//
		if (nodeType == STreeNode.NODE_TRIGGER) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("BEGIN ATOMIC").append(Preferences.getEditorOptions().getLineBreakAsString())
				.append("  -- Triggered-action").append(Preferences.getEditorOptions().getLineBreakAsString())
				.append("  -- For example : ").append(Preferences.getEditorOptions().getLineBreakAsString())
				.append("  --     UPDATE \"TESTSCH\".\"TESTTB\" SET COL1=COL1 + 1;")
				.append(Preferences.getEditorOptions().getLineBreakAsString())
				.append("END");
			
			return buffer.toString();
		}

		return "";
	}

	/**
	 * Solve the procedure's parameter type
	 * 
	 * @param procInfo
	 * @param info
	 * @return
	 */
	public Vector<ProcedureParamInfo> formatProcedureParam(ProcedureInfo procInfo, ProcedureParamInfo info) {
		if (info == null)
			return null;

		if (procInfo != null && procInfo.getAddition1() != null) {
			StringBuffer buf = new StringBuffer();
			buf.append(procInfo.getRetValue());

			// add length
			if (Tools.strToInt(procInfo.getAddition1(), 0) > 0)
				buf.append(" ( ").append(procInfo.getAddition1()).append(" ) ");
			else if (Tools.strToInt(procInfo.getAddition2(), 0) > 0) {
				buf.append(" ( ").append(procInfo.getAddition2());

				if (Tools.strToInt(procInfo.getAddition3(), 0) > 0)
					buf.append(", ").append(procInfo.getAddition3());

				buf.append(" ) ");
			}
			procInfo.setRetValue(buf.toString());

			// reset values
			procInfo.setAddition1(null);
			procInfo.setAddition2(null);
			procInfo.setAddition3(null);
		}

		// FUNCTION parameters have no parameter-type
		if (procInfo != null && !procInfo.isProcedure())
			info.setParamType(null);

		// The parent does the rest of the formatting. Function parameters reach it with their
		// parameter type already cleared.
		return super.formatProcedureParam(procInfo, info);
	}

	public void setNodeEnables(String enableStr) {
		super.setNodeEnables(enableStr);

		// databanks
		this.setNodeEnabled(STreeNode.NODE_DATA_BANKS, true);
	}

	public void initNodeSQL() {
		// Mother-class
		super.initNodeSQL();

		//
		// Database More SQL
		//
		// databank detail
		setNodeSQL(STreeNode.NODE_DATA_BANK, "select * from MIMER.DATABANKS where CREATOR = ? and DATABANK = ? order by DATABANK ");
	}

	public void initNodeSchemaSQL() {
		// Mother-class
		super.initNodeSchemaSQL();

		//
		// Database More SQL
		//
		// databanks of the schema
		setNodeSchemaSQL(STreeNode.NODE_DATA_BANKS, "select * from MIMER.DATABANKS where CREATOR = ? order by DATABANK");
	}

	public void initLoadNodeSQL() {
		// Mother-class
		super.initLoadNodeSQL();
	}

	/**
	 * The aliases MY_SCHEMA and MY_NAME are the column names the loader reads. The single "?" is
	 * bound to the schema, as it is in the schema-level query for node 32.
	 */
	public void initLoadNodeSchemaSQL() {
		// Mother-class
		super.initLoadNodeSchemaSQL();

		// databanks of the schema
		setLoadNodeSchemaSQL(STreeNode.NODE_DATA_BANKS, "select CREATOR as MY_SCHEMA, DATABANK as MY_NAME from MIMER.DATABANKS where CREATOR = ? order by DATABANK");
	}
}
