/*
 * Produces the text of SQL statements in one database dialect: creating, renaming and dropping
 * schemas, tables, columns, views, indexes, triggers, constraints, procedures, functions and
 * sequences. Each builder takes an info object, checks its inputs, and returns a string; most
 * return an empty string when the object or a key part of it is null. Table-level names go through
 * Tools.addSchema with the inherited getQuote(). Multi-line statements take their line break from
 * the editor preferences on each call. Objects flagged isOld() return their stored definition
 * instead of generated text. The last few methods adjust metadata for display: table-type names,
 * column type names and the schema map.
 */
package com.lorletec.dtsql.db.sub;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.gui.tree.STreeNode;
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
import java.util.TreeMap;
import java.util.Vector;

/**
 * Builds on DBSubData, whose getQuote(), getDataTypesWithQuota(), getDefaultValue(), tableTypeMap,
 * defaultTableType and formatColumnInfo are used here. The class declares no fields of its own, so
 * every method works only from its arguments and those inherited members.
 */
public class MaxDBSubData extends DBSubData {
	/***************************************************************************
	 * 建立 Schema 的 SQL
	 * 
	 * @param info
	 *            SchemaInfo
	 * @return String
	 */
	public String createSchemaSQL(SchemaInfo info) {
		// A null info or a null schema name yields an empty string instead of a half-built
		// statement. For example, schema SALES gives CREATE SCHEMA "SALES".
		if (info == null || info.getTableSchema() == null)
			return "";

		// The name is wrapped in literal double quotes here rather than through getQuote() and
		// Tools.addSchema, as the other schema builders also do.
		return (new StringBuffer()).append("CREATE SCHEMA \"").append(
				info.getTableSchema()).append("\"").toString();
	}

	/***************************************************************************
	 * 更改 Schema 名称的 SQL
	 * 
	 * @param oldInfo
	 *            SchemaInfo
	 * @param newInfo
	 *            SchemaInfo
	 * @return String
	 */
	public String renameSchemaSQL(SchemaInfo oldInfo, SchemaInfo newInfo) {
		// All four values must be non-null or nothing is produced. For example, old A and new B
		// give RENAME SCHEMA "A" TO "B".
		if (oldInfo == null || oldInfo.getTableSchema() == null
				|| newInfo == null || newInfo.getTableSchema() == null)
			return "";

		return (new StringBuffer()).append("RENAME SCHEMA \"").append(
				oldInfo.getTableSchema()).append("\" TO \"").append(
				newInfo.getTableSchema()).append("\"").toString();
	}

	/***************************************************************************
	 * 删除 Schema 的 SQL
	 * 
	 * @param info
	 *            SchemaInfo
	 * @return String
	 */
	public String dropSchemaSQL(SchemaInfo info) {
		// Same guard and literal double quoting as createSchemaSQL.
		if (info == null || info.getTableSchema() == null)
			return "";

		return (new StringBuffer()).append("DROP SCHEMA \"").append(
				info.getTableSchema()).append("\"").toString();
	}

	/***************************************************************************
	 * 添加字段 (COLUMN) 的 SQL
	 * 
	 * @param info
	 *            ColumnInfo
	 * @param typeQuotaVec
	 *            Vector (on UI set)
	 * @return String
	 */
	public String addColumnSQL(ColumnInfo info, Vector<String> typeQuotaVec) {
		// Read on every call, so a change to the editor's line-break setting shows up in the next
		// generated statement.
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

		StringBuffer buffer = new StringBuffer();
		// Keywords sit on their own lines and names are indented four spaces: ALTER TABLE, the
		// qualified table, ADD, then the column name and type.
		buffer.append("ALTER TABLE")
				.append(LINE_BREAK)
				.append("    ")
				.append(
						Tools.addSchema(info.getTableSchema(), info.getName(),
								getQuote())).append(LINE_BREAK).append("ADD")
				.append(LINE_BREAK).append("    ").append(
						info.getColumnName()).append(" ").append(
						info.getTypeName());
		// Only numericLen and numericScale are consulted here; maxLength is not. For example,
		// numericLen 10 and scale 2 give (10,2), scale 0 gives (10), and a length of 0 writes no
		// parentheses. No spaces are added inside the parentheses.
		if (info.getNumericLen() > 0) {
			buffer.append("(").append(info.getNumericLen());
			if (info.getNumericScale() > 0)
				buffer.append(",").append(info.getNumericScale());
			buffer.append(")");

		}

		if (!info.getNullable())
			buffer.append(" NOT NULL");
		// A default is written only when it is non-blank after trimming, and the trimmed text is
		// what gets appended.
		if (info.getDefaultValue() != null
				&& info.getDefaultValue().trim().length() > 0) {
			buffer.append(" DEFAULT ");
			// typeQuotaVec holds the type names whose defaults need single quotes. Vector.contains
			// matches exactly, so the case must equal getTypeName(). For example, with VARCHAR in
			// the vector and default abc, the output ends DEFAULT 'abc'; an INTEGER default of 5
			// stays DEFAULT 5.
			if (typeQuotaVec.contains(info.getTypeName()))
				buffer.append("'");
			buffer.append(info.getDefaultValue().trim());
			if (typeQuotaVec.contains(info.getTypeName()))
				buffer.append("'");
		}
		return buffer.toString();
	}

	/***************************************************************************
	 * 产生更改 (ALTER) 字段 (COLUMN) 的 SQL
	 * 
	 * @param oldInfo
	 *            ColumnInfo
	 * @param newInfo
	 *            ColumnInfo
	 * @return String
	 */
	public String alterColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo) {
		// The table name and both column names are required; any missing one gives an empty
		// string.
		if (oldInfo == null || newInfo == null || oldInfo.getName() == null
				|| oldInfo.getColumnName() == null
				|| newInfo.getColumnName() == null)
			return "";

		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

		StringBuffer buffer = new StringBuffer();
		// MODIFY keeps the old column name and applies only the new type. A changed column name
		// has to go through renameColumnSQL.
		buffer.append("ALTER TABLE")
				.append(LINE_BREAK)
				.append("    ")
				.append(
						Tools.addSchema(oldInfo.getTableSchema(), oldInfo
								.getName(), getQuote())).append(LINE_BREAK)
				.append("MODIFY ").append(LINE_BREAK).append("    ").append(
						oldInfo.getColumnName()).append(" ").append(
						newInfo.getTypeName());
		// Only the type and its length are written; newInfo's nullability and default are not part
		// of this statement. For example, numericLen 8 and scale 0 give " ( 8 ) ".
		if (newInfo.getNumericLen() > 0) {
			buffer.append(" ( ").append(newInfo.getNumericLen());
			if (newInfo.getNumericScale() > 0)
				buffer.append(", ").append(newInfo.getNumericScale());
			buffer.append(" ) ");
		}
		return buffer.toString();
	}

	/***************************************************************************
	 * 更改字段 (COLUMN) 名称的 SQL
	 * 
	 * @param oldInfo
	 *            ColumnInfo
	 * @param newInfo
	 *            ColumnInfo
	 * @return String
	 */
	public String renameColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo) {
		// Same guard as alterColumnSQL.
		if (oldInfo == null || newInfo == null || oldInfo.getName() == null
				|| oldInfo.getColumnName() == null
				|| newInfo.getColumnName() == null)
			return "";
		// The column is addressed as the qualified table, a dot and the bare column name; the new
		// column name is written unqualified after TO.
		return (new StringBuffer()).append("RENAME COLUMN ").append(
				Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName(),
						getQuote())).append(".").append(oldInfo.getColumnName())
				.append(" TO ").append(newInfo.getColumnName()).toString();
	}

	/***************************************************************************
	 * 删除字段 (COLUMN) 的 SQL
	 * 
	 * @param info
	 *            ColumnInfo
	 * @return String
	 */
	public String dropColumnSQL(ColumnInfo info) {
		// Only a null info is rejected here; the column name is appended as returned.
		if (info == null)
			return "";

		// Produces a single line: ALTER TABLE, the qualified table, DROP COLUMN, then the column.
		return (new StringBuffer()).append("ALTER TABLE ")
				.append(
						Tools.addSchema(info.getTableSchema(), info.getName(),
								getQuote())).append(" DROP COLUMN ").append(
						info.getColumnName()).toString();
	}

	/***************************************************************************
	 * 建立资料表 (TABLE) 的 SQL
	 * 
	 * @param tbInfo
	 *            TableInfo
	 * @return String
	 */
	public String createTableSQL(TableInfo tbInfo) {
		// The statement needs the table, its column list and the inherited quoted-type list. Any
		// of them being null gives an empty string.
		if (tbInfo == null || tbInfo.getColumnsInfo() == null
				|| getDataTypesWithQuota() == null)
			return "";

		// Constraints are sorted into groups first, because the comma written after each column or
		// clause depends on which later groups are non-empty. If several entries are primary keys,
		// the last one found wins.
		ConstraintInfo primaryKey = null;
		Vector<ConstraintInfo> foreignVec = new Vector<ConstraintInfo>();
		Vector<ConstraintInfo> uniqueVec = new Vector<ConstraintInfo>();

		// Null entries are skipped. The type names match case-insensitively, and any other type,
		// such as Check, is left out of the CREATE TABLE text.
		for (int i = 0; i < tbInfo.getConstraintsInfo().size(); i++) {
			if (tbInfo.getConstraintsInfo().get(i) == null)
				continue;
			if ("Primary Key".equalsIgnoreCase(tbInfo
					.getConstraintsInfo().get(i).getConstraintType()))
				primaryKey = tbInfo.getConstraintsInfo()
						.get(i);
			if ("Foreign Key".equalsIgnoreCase(tbInfo
					.getConstraintsInfo().get(i).getConstraintType())) {
				foreignVec.add(tbInfo.getConstraintsInfo()
						.get(i));
			}
			if ("Unique".equalsIgnoreCase(tbInfo
					.getConstraintsInfo().get(i).getConstraintType())) {
				uniqueVec.add(tbInfo.getConstraintsInfo()
						.get(i));
			}
		}

		StringBuffer buffer = new StringBuffer();
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

		buffer.append("CREATE TABLE ").append(
				Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(),
						getQuote())).append(" ( ").append(LINE_BREAK);

		ColumnInfo colInfo = null;
		String defaultValue = "";
		// Each column goes on its own line, indented two spaces, as name then type.
		for (int i = 0; i < tbInfo.getColumnsInfo().size(); i++) {
			colInfo = tbInfo.getColumnsInfo().elementAt(i);
			buffer.append("  ").append(colInfo.getColumnName()).append(" ")
					.append(colInfo.getTypeName());
			// A positive max length takes priority over precision and scale. The scale is written
			// only when it is positive. For example, maxLength 0, numericLen 10 and
			// numericScale 2 gives "( 10, 2 )", while numericLen 10 with scale 0 gives "( 10 )".
			if (colInfo.getMaxLength() > 0)
				buffer.append(" ( ").append(colInfo.getMaxLength())
						.append(" ) ");
			else if (colInfo.getNumericLen() > 0) {
				buffer.append(" ( ").append(colInfo.getNumericLen());
				if (colInfo.getNumericScale() > 0)
					buffer.append(", ").append(colInfo.getNumericScale());
				buffer.append(" ) ");
			}

			if (!colInfo.getNullable())
				buffer.append(" NOT NULL");

			// The inherited getDefaultValue receives the raw default and the type name. Its result
			// is appended only when non-blank.
			defaultValue = getDefaultValue(colInfo.getDefaultValue(), colInfo
					.getTypeName());
			if (defaultValue != null && defaultValue.trim().length() > 0)
				buffer.append(" DEFAULT ").append(defaultValue);

			// Separators after columns: the last column gets a bare line break when no constraint
			// clause follows. Otherwise it gets ", " and a blank line to set the constraint block
			// apart. For example, columns A and B with no constraints give "A ..., " on one line,
			// "B ..." on the next, then ")".
			if (i == tbInfo.getColumnsInfo().size() - 1) {
				if (primaryKey == null && uniqueVec.size() == 0
						&& foreignVec.size() == 0) {
					buffer.append(LINE_BREAK);
				} else {
					buffer.append(", ").append(LINE_BREAK).append(LINE_BREAK);
				}
			} else {
				buffer.append(", ").append(LINE_BREAK);
			}
		}

		if (primaryKey != null) {
			buffer.append("  PRIMARY KEY ( ");
			// Primary-key columns are joined by ", " in their stored order.
			for (int i = 0; i < primaryKey.getConstraintKeyVec().size(); i++) {
				if (i > 0)
					buffer.append(", ");
				buffer.append(primaryKey
						.getConstraintKeyVec().elementAt(i).getColumnName());
			}
			// A comma follows the primary-key clause only when a foreign-key or unique clause
			// comes after it.
			if (uniqueVec.size() == 0 && foreignVec.size() == 0)
				buffer.append(" ) ").append(LINE_BREAK);
			else
				buffer.append(" ), ").append(LINE_BREAK);
		}

		if (foreignVec.size() > 0) {
			ConstraintInfo info = null;
			ConstraintKeyInfo keyInfo = null;
			for (int i = 0; i < foreignVec.size(); i++) {
				info = foreignVec.elementAt(i);
				// A foreign key with a null or empty key list is skipped entirely.
				if (info == null || info.getConstraintKeyVec() == null
						|| info.getConstraintKeyVec().size() == 0)
					continue;

				// The referenced table is read from the first key only, so every key of one
				// constraint is taken to point at that same table.
				keyInfo = info.getConstraintKeyVec()
						.elementAt(0);
				StringBuffer forBuf = new StringBuffer()
						.append("  FOREIGN KEY ( ");
				StringBuffer refBuf = new StringBuffer().append(" REFERENCES ")
						.append(
								Tools.addSchema(keyInfo.getReferenceSchema(),
										keyInfo.getReferenceTable(), getQuote()))
						.append(" ( ");

				// firstOne, rather than k > 0, keeps a null first key from producing a leading
				// comma. Both buffers receive each separator together, so local and referenced
				// columns stay paired by position. For example, keys A→X and B→Y give FOREIGN KEY
				// ( A, B ) REFERENCES <table> ( X, Y ).
				boolean firstOne = true;
				for (int k = 0; k < info.getConstraintKeyVec().size(); k++) {
					keyInfo = info.getConstraintKeyVec()
							.elementAt(k);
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

				// The last foreign key ends without a comma only when no unique clause follows.
				if (i == foreignVec.size() - 1 && uniqueVec.size() == 0)
					buffer.append(forBuf).append(" ) ").append(refBuf).append(
							" ) ").append(LINE_BREAK);
				else
					buffer.append(forBuf).append(" ) ").append(refBuf).append(
							" ), ").append(LINE_BREAK);
			}
		}

		if (uniqueVec.size() > 0) {
			for (int i = 0; i < uniqueVec.size(); i++) {
				// A unique constraint with no key columns is skipped.
				if (uniqueVec.elementAt(i).getConstraintKeyVec() == null
						|| uniqueVec.elementAt(i).getConstraintKeyVec().size() == 0)
					continue;

				// Unique columns are joined by "," with no space, unlike the ", " used in the
				// other clauses.
				buffer.append("  UNIQUE ( ");
				for (int k = 0; k < uniqueVec.elementAt(i).getConstraintKeyVec()
						.size(); k++) {
					if (k > 0)
						buffer.append(",");
					buffer.append(uniqueVec.elementAt(i)
							.getConstraintKeyVec().elementAt(k)
							.getColumnName());
				}
				// The final unique clause closes without a comma, because it is always the last
				// clause before the table's closing parenthesis.
				if (i == uniqueVec.size() - 1)
					buffer.append(" ) ").append(LINE_BREAK);
				else
					buffer.append(" ), ").append(LINE_BREAK);
			}
		}

		// Closes the column and constraint list opened after the table name.
		buffer.append(")");
		return buffer.toString();
	}

	/***************************************************************************
	 * 更改 TABLE 名字的 SQL
	 * 
	 * @param oldInfo
	 *            TableInfo
	 * @param newInfo
	 *            TableInfo
	 * @return String
	 */
	public String renameTableSQL(TableInfo oldInfo, TableInfo newInfo) {
		// The new name is appended as given, without a schema, while the old name is qualified.
		if (oldInfo == null || newInfo == null)
			return "";

		return (new StringBuffer()).append("RENAME TABLE ").append(
				Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName(),
						getQuote())).append(" TO ").append(newInfo.getName())
				.toString();
	}

	/***************************************************************************
	 * 清空资料表 (TABLE) 的 SQL
	 * 
	 * @param tbInfo
	 *            TableInfo
	 * @return String
	 */
	public String truncateTableSQL(TableInfo tbInfo) {
		if (tbInfo == null)
			return "";

		// Single-line statement built from the qualified table name.
		return new StringBuilder("TRUNCATE TABLE ").append(
				Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(),
						getQuote())).toString();
	}

	/**
	 * 删除资料表 的 SQL
	 * 
	 * @param info
	 *            TableInfo
	 * @return String
	 */
	public String dropTableSQL(TableInfo info) {
		if (info == null)
			return "";

		// Single-line statement built from the qualified table name.
		return new StringBuilder("DROP TABLE ").append(
				Tools.addSchema(info.getTableSchema(), info.getName(),
						getQuote())).toString();

	}

	/***************************************************************************
	 * 产生出 建立 VIEW 的 SQL 语法
	 * 
	 * @param tbInfo
	 *            TableInfo
	 * @return String
	 */
	public String createViewSQL(TableInfo tbInfo) {
		if (tbInfo == null)
			return "";
		// An existing view returns its stored definition unchanged, with no CREATE VIEW prefix
		// added.
		if (tbInfo.isOld())
			return tbInfo.getViewDefinition();

		// For a new view, the definition text is appended after AS exactly as stored.
		StringBuffer buffer = new StringBuffer().append("CREATE VIEW ").append(
				Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(),
						getQuote())).append(" AS ").append(
				tbInfo.getViewDefinition());

		return buffer.toString();

	}

	/***************************************************************************
	 * 更改 VIEW 名字的 SQL
	 * 
	 * @param oldInfo
	 *            TableInfo
	 * @param newInfo
	 *            TableInfo
	 * @return String
	 */
	public String renameViewSQL(TableInfo oldInfo, TableInfo newInfo) {
		if (oldInfo == null || newInfo == null)
			return "";

		// Unlike renameTableSQL, both the old and the new names are schema-qualified.
		return (new StringBuffer()).append("RENAME VIEW ").append(
				Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName(),
						getQuote())).append(" TO ").append(
				Tools.addSchema(newInfo.getTableSchema(), newInfo.getName(),
						getQuote())).toString();
	}

	/***************************************************************************
	 * 删除 VIEW 的 SQL
	 * 
	 * @param tbInfo
	 *            TableInfo
	 * @return String
	 */
	public String dropViewSQL(TableInfo tbInfo) {
		if (tbInfo == null)
			return "";

		// Single-line statement built from the qualified view name.
		return new StringBuilder("DROP VIEW ").append(
				Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(),
						getQuote())).toString();

	}

	/**
	 * 建立 INDEX 的 SQL, 第一个字段非 NonUnique 时建立 UNIQUE INDEX
	 * 
	 * @param indexInfo
	 *            IndexInfo
	 * @return String
	 */
	public String createIndexSQL(IndexInfo indexInfo) {
		// An index with no columns yields an empty string. The column vector itself is expected to
		// be non-null.
		if (indexInfo == null || indexInfo.getIdxColumnVec().size() == 0)
			return "";
		StringBuffer buffer = new StringBuffer();

		buffer.append("CREATE ");
		// Uniqueness is decided by the first column alone. For example, a first column with
		// isNonUnique() false gives CREATE UNIQUE INDEX, while a null first entry gives a plain
		// index.
		if (indexInfo.getIdxColumnVec().get(0) != null
				&& !indexInfo.getIdxColumnVec().get(0).isNonUnique()) {
			buffer.append("UNIQUE ");
		}
		// The index name is passed with a null schema, while the table is qualified with its
		// schema.
		buffer.append("INDEX ").append(
				Tools.addSchema(null, indexInfo.getIndexName(), getQuote()))
				.append(" ON ").append(
						Tools.addSchema(indexInfo.getTableSchema(), indexInfo
								.getName(), getQuote())).append(" ( ");

		boolean firstOne = true;

		// Null columns are skipped, and firstOne keeps the separators correct around them. Only
		// DESC is written; any other getAscOrDesc value, including null, adds nothing.
		for (int i = 0; i < indexInfo.getIdxColumnVec().size(); i++) {
			if (indexInfo.getIdxColumnVec().get(i) == null)
				continue;
			if (!firstOne) {
				buffer.append(", ");
			}
			buffer.append(indexInfo.getIdxColumnVec().get(i).getColumnName());
			if ("DESC".equalsIgnoreCase(indexInfo.getIdxColumnVec().get(i)
					.getAscOrDesc())) {
				buffer.append(" ").append("DESC");
			}
			firstOne = false;
		}

		buffer.append(" ) ");
		return buffer.toString();
	}

	/**
	 * 更改 INDEX 名称的 SQL
	 * 
	 * @param oldInfo
	 *            IndexInfo
	 * @param newInfo
	 *            IndexInfo
	 * @return String
	 */
	public String renameIndexSQL(IndexInfo oldInfo, IndexInfo newInfo) {
		if (oldInfo == null || newInfo == null)
			return "";

		// The old index name and its table are quoted or qualified through addSchema, but the new
		// name is appended bare.
		return (new StringBuffer()).append("RENAME INDEX ").append(
				Tools.addSchema(null, oldInfo.getIndexName(), getQuote()))
				.append(" ON ").append(
						Tools.addSchema(oldInfo.getTableSchema(), oldInfo
								.getName(), getQuote())).append(" TO ").append(
						newInfo.getIndexName()).toString();
	}

	/**
	 * 删除 INDEX 的 SQL, 格式为 DROP INDEX index ON table
	 * 
	 * @param indexInfo
	 *            IndexInfo
	 * @return String
	 */
	public String dropIndexSQL(IndexInfo indexInfo) {
		// A missing index name yields an empty string, since the statement cannot name what to
		// drop.
		if (indexInfo == null || indexInfo.getIndexName() == null)
			return "";

		// Produces DROP INDEX <index> ON <table>, with only the table schema-qualified.
		return new StringBuilder("DROP INDEX ").append(
				Tools.addSchema(null, indexInfo.getIndexName(), getQuote()))
				.append(" ON ").append(
						Tools.addSchema(indexInfo.getTableSchema(), indexInfo
								.getName(), getQuote())).toString();
	}

	/**
	 * 建立 TRIGGER 的 SQL, 格式为 <br>
	 * CREATE TRIGGER name FOR table AFTER events EXECUTE ( stmt )
	 * 
	 * @param trigInfo
	 *            TriggerInfo
	 * @return String
	 */
	public String createTriggerSQL(TriggerInfo trigInfo) {
		if (trigInfo == null)
			return "";

		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

		// An existing trigger returns its stored definition, or an empty string when none is
		// stored.
		if (trigInfo.isOld())
			return trigInfo.getDefinition() == null ? "" : trigInfo
					.getDefinition();

		// Layout: the trigger name, FOR and the qualified table on the next line, then AFTER. The
		// extra append leaves two spaces before the first event.
		StringBuffer buffer = new StringBuffer().append("CREATE TRIGGER ")
				.append(
						Tools.addSchema(null, trigInfo.getTriggerName(),
								getQuote())).append(LINE_BREAK).append(
						"    FOR ").append(
						Tools.addSchema(trigInfo.getTableSchema(), trigInfo
								.getName(), getQuote())).append(LINE_BREAK)
				.append("    AFTER ").append(" ");
		// Events are joined by " OR ", so INSERT and UPDATE give "INSERT OR UPDATE". An empty
		// event list leaves AFTER followed directly by the line break.
		for (int i = 0; i < trigInfo.getEvents().size(); i++) {
			if (i > 0)
				buffer.append(" OR ");
			buffer.append((trigInfo.getEvents().get(i)));
		}
		buffer.append(LINE_BREAK);
		// The trigger's statement text is placed inside EXECUTE ( ... ), preceded by a blank line
		// and followed by a line break and the closing parenthesis.
		buffer.append("    EXECUTE ").append(" (").append(LINE_BREAK).append(
				LINE_BREAK).append(trigInfo.getStatement()).append(LINE_BREAK)
				.append(" )").append(LINE_BREAK);

		return buffer.toString();

	}

	/**
	 * 不提供更改 TRIGGER 名称, 返回空字符串
	 * 
	 * @param oldInfo
	 *            TriggerInfo
	 * @param newInfo
	 *            TriggerInfo
	 * @return String
	 */
	public String renameTriggerSQL(TriggerInfo oldInfo, TriggerInfo newInfo) {
		// Renaming a trigger is not generated; every call returns an empty string.
		return "";
	}

	/**
	 * 删除TRIGGER TRIGGER_name OF TABLE_name
	 * 
	 * @param trigInfo
	 *            TriggerInfo
	 * @return String
	 */
	public String dropTriggerSQL(TriggerInfo trigInfo) {
		if (trigInfo == null)
			return "";
		// The trigger name is passed with a null schema, and the table follows OF with its schema.
		return (new StringBuffer()).append("DROP TRIGGER ").append(
				Tools.addSchema(null, trigInfo.getTriggerName(), getQuote()))
				.append(" OF ").append(
						Tools.addSchema(trigInfo.getTableSchema(), trigInfo
								.getName(), getQuote())).toString();
	}

	/***************************************************************************
	 * 建立限制条件 (限制型态:Primary Key, Foreign Key, Check, Unique)
	 * 
	 * @param constrInfo
	 *            ConstraintInfo
	 * @return String
	 */
	public String createConstraintSQL(ConstraintInfo constrInfo) {
		if (constrInfo == null)
			return "";

		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

		StringBuffer buffer = new StringBuffer();
		// Type names are compared with equals, so the match is case-sensitive, unlike in
		// createTableSQL. A type spelled "check" falls through to the final empty return.
		if ("Check".equals(constrInfo.getConstraintType())) { // ConstraintType1
																// = Check

			buffer.append("ALTER TABLE").append(LINE_BREAK)
					.append("    ").append(
							Tools.addSchema(constrInfo.getTableSchema(),
									constrInfo.getName(), getQuote())).append(
							LINE_BREAK).append("ADD CONSTRAINT").append(
							LINE_BREAK).append("    ").append(
							Tools.addSchema(null, constrInfo
									.getConstraintName(), getQuote())).append(
							LINE_BREAK).append("CHECK  ( ").append(
							constrInfo.getDefinition()).append(" ) ");
			// A check constraint is named, and its definition text is placed inside the
			// parentheses as stored.
			return buffer.toString();
		}

		if ("Primary Key".equals(constrInfo.getConstraintType())) { // ConstraintType2
																	// =
																	// Primary
																	// Key

			buffer.append("ALTER TABLE").append(LINE_BREAK)
					.append("    ").append(
							Tools.addSchema(constrInfo.getTableSchema(),
									constrInfo.getName(), getQuote())).append(
							LINE_BREAK).append("ADD").append(LINE_BREAK)
					.append("    PRIMARY KEY ( ");

			// The primary-key clause is added without a constraint name, and its columns are
			// joined in stored order.
			for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++) {
				if (i > 0)
					buffer.append(", ");
				buffer.append(constrInfo.getConstraintKeyVec().get(i)
						.getColumnName());
			}
			buffer.append(" ) ");

			return buffer.toString();
		}

		// The first key must exist and be non-null, because the referenced table is read from it.
		if ("Foreign Key".equals(constrInfo.getConstraintType())) { // ConstraintType3
																	// =
																	// Foreign
																	// Key
			if (constrInfo.getConstraintKeyVec().size() == 0
					|| constrInfo.getConstraintKeyVec().get(0) == null)
				return "";

			ConstraintKeyInfo keyInfo = constrInfo
					.getConstraintKeyVec().get(0);
			buffer.append("ALTER TABLE").append(LINE_BREAK)
					.append("    ").append(
							Tools.addSchema(constrInfo.getTableSchema(),
									constrInfo.getName(), getQuote())).append(
							LINE_BREAK).append("ADD").append(LINE_BREAK)
					.append("    FOREIGN KEY ( ");

			StringBuffer refBuf = new StringBuffer()
					.append("    REFERENCES ").append(
							Tools.addSchema(keyInfo.getReferenceSchema(),
									keyInfo.getReferenceTable(), getQuote()))
					.append("(");

			// The local and referenced column lists are written into separate buffers in the same
			// pass. This keeps each pair in the same position; refBuf is joined after the closing
			// parenthesis and a line break.
			for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++) {
				if (constrInfo.getConstraintKeyVec().get(i) == null)
					continue;
				if (i > 0) {
					buffer.append(", ");
					refBuf.append(", ");
				}
				buffer.append(constrInfo.getConstraintKeyVec().get(i)
						.getColumnName());
				refBuf.append(constrInfo.getConstraintKeyVec().get(i)
						.getReferenceColName());
			}
			buffer.append(" ) ").append(LINE_BREAK).append(refBuf).append(" ) ");
			return buffer.toString();
		}

		// Unlike the primary-key branch, a unique constraint is added with its constraint name. An
		// empty or null-first key list yields an empty string.
		if ("Unique".equals(constrInfo.getConstraintType())) { // ConstraintType4
																// =
																// Unique
			if (constrInfo.getConstraintKeyVec().size() == 0
					|| constrInfo.getConstraintKeyVec().get(0) == null)
				return "";

			buffer.append("ALTER TABLE").append(LINE_BREAK)
					.append("    ").append(
							Tools.addSchema(constrInfo.getTableSchema(),
									constrInfo.getName(), getQuote())).append(
							LINE_BREAK).append("ADD CONSTRAINT ").append(
							Tools.addSchema(null, constrInfo
									.getConstraintName(), getQuote())).append(
							LINE_BREAK).append("    UNIQUE ( ");

			for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++) {
				if (i > 0)
					buffer.append(", ");
				buffer.append(constrInfo.getConstraintKeyVec().get(i)
						.getColumnName());
			}
			buffer.append(" ) ");
			return buffer.toString();
		}
		// Constraint types other than the four exact names produce no statement.
		return "";
	}

	/**
	 * 不提供更改 CONSTRAINT 名称, 返回空字符串
	 * 
	 * @param oldInfo
	 * @param newInfo
	 * @return
	 */
	public String renameConstraintSQL(ConstraintInfo oldInfo,
			ConstraintInfo newInfo) {
		// Renaming a constraint is not generated; every call returns an empty string.
		return "";
	}

	/**
	 * 删除CONSTRAINT
	 * 
	 * @param constrInfo
	 *            ConstraintInfo
	 * @return String
	 */
	public String dropConstraintSQL(ConstraintInfo constrInfo) {
		if (constrInfo == null)
			return "";

		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

		/**
		 * Primary Key
		 */
		if ("Primary Key".equals(constrInfo.getConstraintType())) {
			// A primary key is dropped without naming the constraint, because the table has only
			// the one.
			return (new StringBuffer()).append("ALTER TABLE ").append(
					"    ").append(
					Tools.addSchema(constrInfo.getTableSchema(), constrInfo
							.getName(), getQuote())).append(LINE_BREAK).append(
							" DROP PRIMARY KEY").toString();
		}

		/**
		 * Foreign Key
		 */
		if ("Foreign Key".equals(constrInfo.getConstraintType())) {
			// A foreign key is dropped by its constraint name, followed by a trailing line break.
			return (new StringBuffer()).append("ALTER TABLE ").append(
					"    ").append(
					Tools.addSchema(constrInfo.getTableSchema(), constrInfo
							.getName(), getQuote())).append(LINE_BREAK).append(
					" DROP FOREIGN KEY ")
					.append("    ")
					.append(
							Tools.addSchema(null, constrInfo
									.getConstraintName(), getQuote())).append(
							LINE_BREAK).toString();
		}

		/**
		 * 其它 Check, Unique...etc
		 */
		return (new StringBuffer()).append("ALTER TABLE").append(LINE_BREAK)
				.append("    ").append(
						Tools.addSchema(constrInfo.getTableSchema(),
								constrInfo.getName(), getQuote())).append(
						LINE_BREAK).append("DROP CONSTRAINT").append(
						LINE_BREAK).append("    ").append(
						Tools.addSchema(null, constrInfo.getConstraintName(),
								getQuote())).append(LINE_BREAK).toString();

	}

	/***************************************************************************
	 * 产生出 建立 PROCEDURE (CREATE DBPROC) 或 FUNCTION 的 SQL 语法, <br>
	 * PROCEDURE 参数带参数型态, FUNCTION 带 RETURNS, 主体为注释范例
	 * 
	 * @param procInfo
	 *            ProcedureInfo
	 * @return String
	 */
	public String createProcedureSQL(ProcedureInfo procInfo) {
		if (procInfo == null)
			return "";

		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

		// An existing procedure or function returns its stored text unchanged.
		if (procInfo.isOld())
			return procInfo.getText();

		StringBuffer buffer = new StringBuffer();
		// isProcedure() picks the keyword and controls the parameter format and body below; CREATE
		// DBPROC versus CREATE FUNCTION.
		if (procInfo.isProcedure())
			buffer.append("CREATE DBPROC ");
		else
			buffer.append("CREATE FUNCTION ");
		buffer.append(
				Tools.addSchema(procInfo.getTableSchema(),
						procInfo.getName(), getQuote())).append(LINE_BREAK)
				.append("    ( ");

		// count tracks only the non-null parameters written so far. This way skipped nulls never
		// leave a leading or doubled comma.
		int count = 0;
		for (int i = 0; i < procInfo.getParamsInfo().size(); i++) {
			if (procInfo.getParamsInfo().get(i) != null) {
				if (count++ > 0)
					buffer.append(", ");

				// Only procedure parameters are prefixed with getParamType(); function parameters
				// carry just a name and a type.
				if (procInfo.isProcedure())
					buffer.append(
							procInfo.getParamsInfo()
									.get(i).getParamType()).append(" ");
				buffer.append(
						procInfo.getParamsInfo().get(i)
								.getParamName()).append(" ").append(
						procInfo.getParamsInfo().get(i)
								.getTypeName());
				// A positive numeric length is written in parentheses; no scale is written for
				// parameters.
				if (procInfo.getParamsInfo().get(i)
						.getNumLength() > 0) {
					buffer
							.append(
									" ( ")
							.append(
									procInfo
											.getParamsInfo().get(i)
											.getNumLength()).append(" ) ");
				}
			}
		}
		buffer.append(" ) ").append(LINE_BREAK);

		// The body is only commented sample text. A function also gets RETURNS with getRetValue()
		// before AS.
		if (procInfo.isProcedure()) {
			buffer.append("    AS ").append(LINE_BREAK).append(LINE_BREAK)
					.append("        -- Procedure Body : reads data").append(
							LINE_BREAK).append("        -- Sample : ").append(
							LINE_BREAK).append(LINE_BREAK).append(
							"        -- SELECT COUNT(*) FROM DOMAIN.ROLES; ")
					.append(LINE_BREAK);
		} else {
			buffer.append("    RETURNS ").append(procInfo.getRetValue())
					.append(LINE_BREAK).append("    AS").append(LINE_BREAK)
					.append(LINE_BREAK).append(
							"        -- Function Body : reads data").append(
							LINE_BREAK).append("        -- Sample : ").append(
							LINE_BREAK).append(LINE_BREAK).append(
							"        -- RETURN 100;     -- (IF RETURNS : BIGINT, INTEGER")
					.append(LINE_BREAK).append(
							"        -- RETURN 'ABC';   -- (IF RETURNS : CHAR,   VARCHAR")
					.append(LINE_BREAK);
		}

		return buffer.toString();

	}

	/**
	 * 不提供更改 PROCEDURE OR FUNCTION 名称, 返回空字符串
	 * 
	 * @param oldInfo
	 *            ProcedureInfo
	 * @param newInfo
	 *            ProcedureInfo
	 * @return String
	 */
	public String renameProcedureSQL(ProcedureInfo oldInfo, ProcedureInfo newInfo) {
		// Renaming a procedure or function is not generated; every call returns an empty string.
		return "";
	}

	/***************************************************************************
	 * 删除 PROCEDURE OR FUNCTION 的 SQL 语法
	 * 
	 * @param procInfo
	 *            ProcedureInfo
	 * @return String
	 */
	public String dropProcedureSQL(ProcedureInfo procInfo) {
		if (procInfo == null)
			return "";

		// Chooses DROP DBPROC or DROP FUNCTION to match the keyword createProcedureSQL used.
		if (procInfo.isProcedure())
			return new StringBuilder("DROP DBPROC ").append(
					Tools.addSchema(procInfo.getTableSchema(), procInfo
							.getName(), getQuote())).toString();
		else
			return new StringBuilder("DROP FUNCTION ").append(
					Tools.addSchema(procInfo.getTableSchema(), procInfo
							.getName(), getQuote())).toString();

	}

	/***************************************************************************
	 * 产生出 建立 SEQUENCE 的 SQL 语法
	 * 
	 * @param seqInfo
	 *            SequenceInfo
	 * @return String
	 */
	public String createSequenceSQL(SequenceInfo seqInfo) {
		if (seqInfo == null)
			return "";

		StringBuffer buffer = new StringBuffer();

		// Each clause goes on its own line, and the line break is looked up from preferences for
		// every clause.
		buffer.append("CREATE SEQUENCE ").append(
				Tools.addSchema(seqInfo.getTableSchema(), seqInfo.getName(),
						getQuote())).append(
				Preferences.getEditorOptions().getLineBreakAsString());

		// INCREMENT BY, MINVALUE, MAXVALUE, START WITH and CACHE each appear only when their value
		// is non-null, in that fixed order.
		if (seqInfo.getIncrement() != null) {
			buffer.append("INCREMENT BY ").append(seqInfo.getIncrement())
					.append(Preferences.getEditorOptions().getLineBreakAsString());
		}

		if (seqInfo.getMin() != null) {
			buffer.append("MINVALUE ").append(seqInfo.getMin()).append(
					Preferences.getEditorOptions().getLineBreakAsString());
		}

		if (seqInfo.getMax() != null) {
			buffer.append("MAXVALUE ").append(seqInfo.getMax()).append(
					Preferences.getEditorOptions().getLineBreakAsString());
		}

		if (seqInfo.getStart() != null) {
			buffer.append("START WITH ").append(seqInfo.getStart()).append(
					Preferences.getEditorOptions().getLineBreakAsString());
		}

		if (seqInfo.getCache() != null) {
			buffer.append("CACHE ").append(seqInfo.getCache()).append(
					Preferences.getEditorOptions().getLineBreakAsString());
		}

		// CYCLE and ORDER are never left out: exactly one of CYCLE or NOCYCLE, and one of ORDER or
		// NOORDER, is always written, based on Tools.parseBoolean.
		if (Tools.parseBoolean(seqInfo.getCycle())) {
			buffer.append("CYCLE").append(
					Preferences.getEditorOptions().getLineBreakAsString());
		} else {
			buffer.append("NOCYCLE").append(
					Preferences.getEditorOptions().getLineBreakAsString());
		}

		if (Tools.parseBoolean(seqInfo.getOrder())) {
			buffer.append("ORDER").append(
					Preferences.getEditorOptions().getLineBreakAsString());
		} else {
			buffer.append("NOORDER").append(
					Preferences.getEditorOptions().getLineBreakAsString());
		}

		return buffer.toString();
	}

	/**
	 * 不提供更改 SEQUENCE 名称, 返回空字符串
	 * 
	 * @param oldInfo
	 *            SequenceInfo
	 * @param newInfo
	 *            SequenceInfo
	 * @return String
	 */
	public String renameSequenceSQL(SequenceInfo oldInfo, SequenceInfo newInfo) {
		return "";
	}

	/**
	 * 移除SEQUENCE的SQL
	 * 
	 * @param seqInfo
	 *            SequenceInfo
	 * @return String
	 */
	public String dropSequenceSQL(SequenceInfo seqInfo) {
		if (seqInfo == null)
			return "";

		// Single-line statement built from the qualified sequence name.
		return new StringBuilder("DROP SEQUENCE ").append(
				Tools.addSchema(seqInfo.getTableSchema(), seqInfo.getName(),
						getQuote())).toString();
	}

	/***************************************************************************
	 * 依据特性返回对应型态标示
	 * 
	 * @param originType
	 *            String
	 * @param additionType
	 *            String
	 * @return String
	 */
	public String getTableType(String originType, String additionType) {
		// A null originType goes straight to the inherited defaultTableType. The SYNONYM check
		// comes first, so a synonym is never classed by additionType.
		if (originType != null) {
			if ("SYNONYM".equalsIgnoreCase(originType))
				return STreeNode.getNodeName(STreeNode.NODE_SYNONYM);

			// additionType matters only for TABLE; SYSTEM plus TABLE maps to the system-tables
			// node name.
			if ("SYSTEM".equalsIgnoreCase(additionType)
					&& "TABLE".equalsIgnoreCase(originType))
				return STreeNode.getNodeName(STreeNode.NODE_SYSTEM_TABLES);

			// The lookup key is trimmed and lower-cased, so " VIEW " is looked up as "view". Types
			// missing from tableTypeMap fall to defaultTableType.
			originType = originType.trim().toLowerCase();
			if (tableTypeMap.containsKey(originType))
				return tableTypeMap.get(originType);
		}
		return defaultTableType;
	}

	/**
	 * 型态名称非 char 且 Addition1 有值时, 将 Addition1 附加到型态名称之后
	 * 
	 * @param con
	 *            Connection
	 * @param originInfo
	 *            ColumnInfo
	 * @return Vector
	 */
	public Vector<ColumnInfo> formatColumnInfo(Connection con,
			ColumnInfo originInfo) {
		// Non-blank Addition1 is lower-cased, trimmed and appended after a space, except for the
		// char type. For example, type VARCHAR with Addition1 " BYTE " becomes "VARCHAR byte".
		// originInfo is changed in place before it is passed on.
		if (originInfo.getAddition1() != null
				&& originInfo.getAddition1().trim().length() > 0
				&& originInfo.getTypeName() != null
				&& !("char".equalsIgnoreCase(originInfo.getTypeName().trim()
						.toLowerCase())))
			originInfo.setTypeName((new StringBuilder(originInfo.getTypeName()))
					.append(" ").append(
							originInfo.getAddition1().toLowerCase().trim())
					.toString());

		// The adjusted column goes to the inherited formatColumnInfo, which produces the returned
		// vector.
		return super.formatColumnInfo(con, originInfo);
	}

	/**
	 * Trigger Body
	 */
	public String getTips(int nodeType) {
		// Only NODE_TRIGGER gets a sample trigger body, and every other type gets "".
		if (nodeType == STreeNode.NODE_TRIGGER) {
			// The sample body is commented text, with line breaks taken from the editor
			// preferences.
			return (new StringBuffer()).append("  -- Triggered-action")
					.append(Preferences.getEditorOptions().getLineBreakAsString()).append("  -- For example : ")
					.append(Preferences.getEditorOptions().getLineBreakAsString()).append(
							"  --     UPDATE " + "\"TESTSCHEMA\"."
									+ "\"TESTTB\" SET COL1 = COL1 + 1; ")
					.toString();
		}
		return "";
	}

	/**
	 * Inserts one SchemaInfo whose schema and name are both set to empty strings, keyed by that
	 * name. It returns the same map it was given, so any entry already under that key is replaced.
	 */
	public TreeMap<String, SchemaInfo> formatSchemaInfo(
			TreeMap<String, SchemaInfo> schemaMap) {
		SchemaInfo info = new SchemaInfo();
		info.setTableSchema("");
		info.setName("");
		// The key is read back through getName() after setName, so the key always matches the
		// stored name.
		schemaMap.put(info.getName(), info);
		return schemaMap;
	}
}
