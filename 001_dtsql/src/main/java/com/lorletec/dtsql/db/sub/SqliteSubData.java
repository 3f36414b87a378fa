package com.lorletec.dtsql.db.sub;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MessageLogger;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * SQL generation for SQLite. Existing objects take their DDL from the sql column of
 * sqlite_master, and the columns of a table are read with pragma table_info.
 */
public class SqliteSubData extends DBSubData {
		
	/**
	 * Not supported by SQLite.
	 */
	@Override
	public String createSchemaSQL(SchemaInfo info) {
		// Unsupported operations here return an empty string; dropIndexSQL alone returns null.
		return "";
	}

	/**
	 * Not supported by SQLite.
	 */
	@Override
	public String renameSchemaSQL(SchemaInfo oldInfo, SchemaInfo newInfo) {
		return "";
	}

	/**
	 * Not supported by SQLite.
	 */
	@Override
	public String dropSchemaSQL(SchemaInfo info) {
		return "";
	}

	/**
	 * Get the ALTER TABLE ... ADD statement for a column
	 *
	 * @param info the column to add
	 * @param typeQuotaVec types whose default value is quoted
	 * @return String
	 */
	@Override
	public String addColumnSQL(ColumnInfo info, Vector<String> typeQuotaVec) {
		if (info == null) {
			return "";
		}
		// The editor's line break setting is used so the statement matches the editor text.
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		// For example, a VARCHAR column c of length 20 gives ALTER TABLE, the table, ADD, then "c
		// VARCHAR(20)", each on its own line.
		StringBuffer buffer = new StringBuffer("ALTER TABLE").append(LINE_BREAK).append("    ").append(
				Tools.addSchema(info.getTableSchema(), info.getName(), getQuote())).append(LINE_BREAK)
				.append("ADD").append(LINE_BREAK)
				.append("    ").append(info.getColumnName()).append(" ").append(info.getTypeName());

		// Scale is written only together with a positive precision; otherwise a positive length
		// is written, e.g. NUMERIC(10,2) or VARCHAR(20).
		if (info.getNumericLen() > 0) {
			buffer.append("(").append(info.getNumericLen());
			if (info.getNumericScale() > 0) {
				buffer.append(",").append(info.getNumericScale());
			}
			buffer.append(")");
		} else if (info.getMaxLength() > 0) {
			buffer.append("(").append(info.getMaxLength()).append(")");
		}
		// A nullable column adds nothing, since columns are nullable unless stated.
		if (!info.getNullable()) {
			buffer.append(" NOT NULL");
		}
		if (info.getDefaultValue() != null
				&& info.getDefaultValue().trim().length() > 0) {
			buffer.append(" DEFAULT ");
			// Types listed in typeQuotaVec have their default wrapped in single quotes, and the
			// default is trimmed first.
			boolean quoted = typeQuotaVec != null && typeQuotaVec.contains(info.getTypeName());
			if (quoted) {
				buffer.append("'");
			}
			buffer.append(info.getDefaultValue().trim());
			if (quoted) {
				buffer.append("'");
			}
		}		
		return buffer.toString();
	}

	/**
	 * Not supported by SQLite.
	 */
	@Override
	public String alterColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo) {
		return "";
	}

	/**
	 * Not supported by SQLite.
	 */
	@Override
	public String renameColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo) {
		return "";
	}

	/**
	 * Not supported by SQLite.
	 */
	@Override
	public String dropColumnSQL(ColumnInfo info) {
		return "";
	}

	/**
	 * get the create table statement
	 *
	 * @param tbInfo 
	 * @return The create table statement
	 */
	@Override
	public String createTableSQL(TableInfo tbInfo) {
		// A missing table or missing column list yields an empty string rather than an exception.
		if (tbInfo == null || tbInfo.getColumnsInfo() == null) {
			return "";
		}
		// An existing table keeps the statement SQLite stored for it, returned verbatim instead of
		// being generated.
		if (tbInfo.isOld() && tbInfo.getViewDefinition() != null && tbInfo.getViewDefinition().trim().length() > 0) {
			return tbInfo.getViewDefinition();
		}
		StringBuffer buffer = new StringBuffer();
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		// The opening parenthesis is followed by a line break, and the closing one is written on
		// its own line at the end.
		buffer.append("CREATE TABLE ").append(Tools.addSchema(
				tbInfo.getTableSchema(), tbInfo.getName(), getQuote())).append(" ( ").append(LINE_BREAK);
		// Separators go only between written columns, so a null column never leaves a stray comma.
		boolean firstOne = true;
		for (int i = 0; i < tbInfo.getColumnsInfo().size(); i++) {
			ColumnInfo colInfo = tbInfo.getColumnsInfo().elementAt(i);
			if (colInfo == null) {
				continue;
			}
			if (!firstOne) {
				buffer.append(", ").append(LINE_BREAK);
			}
			firstOne = false;
			buffer.append("    ").append(colInfo.getColumnName()).append(" ").append(colInfo.getTypeName());
			if (colInfo.getNumericLen() > 0) {
				buffer.append("(").append(colInfo.getNumericLen());
				if (colInfo.getNumericScale() > 0) {
					buffer.append(",").append(colInfo.getNumericScale());
				}
				buffer.append(")");
			}else if (colInfo.getMaxLength() > 0) {
				buffer.append("(").append(colInfo.getMaxLength()).append(")");
			}
			if (!colInfo.getNullable()) {
				buffer.append(" NOT NULL");
			}

			// getDefaultValue decides the quoting here, unlike the typeQuotaVec list in
			// addColumnSQL.
			String defaultValue = getDefaultValue(colInfo.getDefaultValue(), colInfo.getTypeName());

			if (defaultValue != null && defaultValue.trim().length() > 0) {
				buffer.append(" DEFAULT ").append(defaultValue);
			}
		}
		// Constraints follow the columns, each after a comma and a blank line; constraints with
		// other types, or with no keys, are skipped.
		if (tbInfo.getConstraintsInfo() != null) {
			for (int i = 0; i < tbInfo.getConstraintsInfo().size(); i++) {
				ConstraintInfo info = tbInfo.getConstraintsInfo().elementAt(i);
				if (info == null || info.getConstraintKeyVec() == null || info.getConstraintKeyVec().size() == 0) {
					continue;
				}
				// The type text is compared ignoring case, so "PRIMARY KEY" and "primary key" both
				// match.
				if ("Primary Key".equalsIgnoreCase(info.getConstraintType())) {
					buffer.append(",").append(LINE_BREAK).append(LINE_BREAK);
					buffer.append("    PRIMARY KEY (").append(keyColumns(info, false)).append(")");
				} else if ("Unique".equalsIgnoreCase(info.getConstraintType())) {
					buffer.append(",").append(LINE_BREAK).append(LINE_BREAK);
					buffer.append("    UNIQUE (").append(keyColumns(info, false)).append(")");
				} else if ("Foreign Key".equalsIgnoreCase(info.getConstraintType())) {
					buffer.append(",").append(LINE_BREAK).append(LINE_BREAK).append("    ");
					if (info.getConstraintName() != null && info.getConstraintName().trim().length() > 0) {
						buffer.append("CONSTRAINT ").append(info.getConstraintName()).append(" ");
					}
					// The referenced table comes from the first key; all keys of one foreign key
					// point at the same table, which SQLite names without a schema.
					ConstraintKeyInfo keyInfo = info.getConstraintKeyVec().elementAt(0);
					buffer.append("FOREIGN KEY (").append(keyColumns(info, false)).append(")")
						.append(" REFERENCES ").append(Tools.addSchema(null, keyInfo.getReferenceTable(), getQuote()))
						.append(" (").append(keyColumns(info, true)).append(")");
					// The delete and update rules are written verbatim, each on its own indented
					// line.
					if (info.getDeleteRule() != null && info.getDeleteRule().trim().length() > 0) {
						buffer.append(LINE_BREAK).append("        ON DELETE ").append(info.getDeleteRule());
					}
					if (info.getUpdateRule() != null && info.getUpdateRule().trim().length() > 0) {
						buffer.append(LINE_BREAK).append("        ON UPDATE ").append(info.getUpdateRule());
					}
				}
			}
		}
	
		buffer.append(LINE_BREAK).append(");");
		return buffer.toString();
	}

	/**
	 * The key columns of a constraint, or with reference set the referenced columns, joined
	 * with commas; null keys are skipped.
	 */
	private String keyColumns(ConstraintInfo info, boolean reference) {
		StringBuffer buffer = new StringBuffer();
		// Callers check first that the key list is non-null.
		for (int i = 0; i < info.getConstraintKeyVec().size(); i++) {
			ConstraintKeyInfo keyInfo = info.getConstraintKeyVec().elementAt(i);
			if (keyInfo == null) {
				continue;
			}
			if (buffer.length() > 0) {
				buffer.append(",");
			}
			buffer.append(reference ? keyInfo.getReferenceColName() : keyInfo.getColumnName());
		}
		return buffer.toString();
	}

	/**
	 * Reads the CREATE TABLE statement stored in sqlite_master; falls back to the generated DDL.
	 */
	@Override
	public String getTableDDL(Session session, TableInfo tbInfo) {
		// A null table, or no stored statement, goes to the generic builder.
		String ddl = tbInfo == null ? null : getMasterSQL(session, tbInfo.getTableSchema(), "table", tbInfo.getName());
		return ddl != null ? ddl : super.getTableDDL(session, tbInfo);
	}

	/**
	 * Get the rename table sql string
	 *
	 * @param oldInfo the old table
	 * @param newInfo the new table
	 * @return the sql string
	 */
	@Override
	public String renameTableSQL(TableInfo oldInfo, TableInfo newInfo) {
		// If either table is missing, the result is an empty string.
		if (oldInfo != null && newInfo != null) {
			StringBuffer sql = new StringBuffer();
			// The new name is written without a schema, since a rename keeps the table in its
			// database.
			sql.append("ALTER TABLE ").append(Tools.addSchema(oldInfo.getTableSchema(), 
					oldInfo.getName(), getQuote())).append(" RENAME TO ").append(Tools.addSchema(null, newInfo.getName(), getQuote()));
			return sql.toString();
		}
		return "";
	}

	/**
	 * Get the sql string that deletes all rows of the table; SQLite has no TRUNCATE.
	 *
	 * @param tbInfo the table
	 * @return the sql string
	 */
	@Override
	public String truncateTableSQL(TableInfo tbInfo) {
		if (tbInfo == null) {
			return "";
		}
		return new StringBuilder("DELETE FROM ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), getQuote())).
				toString();
	}

	/**
	 * Get the drop table sql string
	 *
	 * @param info a Table object
	 * @return the sql string
	 */
	@Override
	public String dropTableSQL(TableInfo info) {
		if (info == null) {
			return "";
		}
		return new StringBuilder("DROP TABLE ")
				.append(Tools.addSchema(info.getTableSchema(), info.getName(), getQuote()))
				.toString();
	}

	/**
	 * Get the create view sql string
	 *
	 * @param tbInfo the view
	 * @return the sql string
	 */
	@Override
	public String createViewSQL(TableInfo tbInfo) {
		if (tbInfo == null) {
			return "";
		}
		// An existing view keeps its stored text, returned whole. Otherwise the view definition is
		// taken as the SELECT body after AS.
		if (tbInfo.isOld()) {
			return tbInfo.getViewDefinition();
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append("CREATE VIEW ").append(
				Tools.addSchema(tbInfo.getTableSchema(), 
				tbInfo.getName(), getQuote())).append(" AS ").
				append(tbInfo.getViewDefinition());
		return buffer.toString();
	}

	/**
	 * Reads the CREATE VIEW statement stored in sqlite_master; falls back to the generated DDL.
	 */
	@Override
	public String getViewDDL(Session session, TableInfo tbInfo) {
		String ddl = tbInfo == null ? null : getMasterSQL(session, tbInfo.getTableSchema(), "view", tbInfo.getName());
		return ddl != null ? ddl : super.getViewDDL(session, tbInfo);
	}

	/**
	 * Not supported by SQLite.
	 */
	@Override
	public String renameViewSQL(TableInfo oldInfo, TableInfo newInfo) {
		return "";
	}

	/**
	 * Get the drop view sql string
	 *
	 * @param tbInfo the view
	 * @return the sql string
	 */
	@Override
	public String dropViewSQL(TableInfo tbInfo) {
		if (tbInfo == null) {
			return "";
		}
		return new StringBuilder("DROP VIEW ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), getQuote())).toString();
	}
	
	/**
	 * Get the create index sql string
	 * @param indexInfo the index
	 * @return String
	 */	
	@Override
	public String createIndexSQL(IndexInfo indexInfo) {
		// This needs at least one column and an index name, and returns an empty string
		// otherwise.
		if (indexInfo == null || indexInfo.getIdxColumnVec() == null || indexInfo.getIdxColumnVec().size() == 0
				|| indexInfo.getIndexName() == null) {
			return "";
		}
		// return the stored definition if there is one
		if (indexInfo.isOld() && indexInfo.getIdxColumnVec().get(0) != null
				&& indexInfo.getIdxColumnVec().get(0).getDefinition() != null) {
			return indexInfo.getIdxColumnVec().get(0).getDefinition();
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append("CREATE ");
		// The first column's isNonUnique flag decides uniqueness for the whole index.
		if (indexInfo.getIdxColumnVec().get(0) != null && 
				!indexInfo.getIdxColumnVec().get(0).isNonUnique()) {
			buffer.append("UNIQUE ");
		}
		// SQLite puts the schema on the index name; the table after ON takes none.
		buffer.append("INDEX ").append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getIndexName(), getQuote()))
		.append(Preferences.getEditorOptions().getLineBreakAsString()).append("ON ")
		.append(Tools.addSchema(null, indexInfo.getName(), getQuote())).append(" (");
		boolean firstOne = true;
		for (int i = 0; i < indexInfo.getIdxColumnVec().size(); i++) {
			if (indexInfo.getIdxColumnVec().get(i) != null) {
				if (!firstOne) {
					buffer.append(", ");
				}
				buffer.append(indexInfo.getIdxColumnVec().get(i).getColumnName());
				// Columns default to ascending, and only DESC, in any case, is written out.
				if ("DESC".equalsIgnoreCase(indexInfo.getIdxColumnVec().get(i).getAscOrDesc())) {
					buffer.append(" DESC");
				}
				firstOne = false;
			}
		}
		buffer.append(")");
		return buffer.toString();
	}

	/**
	 * Reads the CREATE INDEX statement stored in sqlite_master; falls back to the generated DDL.
	 * Indexes SQLite creates itself for keys have no stored statement.
	 */
	@Override
	public String getIndexDDL(Session session, IndexInfo indexInfo) {
		String ddl = indexInfo == null ? null : getMasterSQL(session, indexInfo.getTableSchema(), "index", indexInfo.getIndexName());
		return ddl != null ? ddl : super.getIndexDDL(session, indexInfo);
	}
	
	/**
	 * Not supported by SQLite.
	 */	
	@Override
	public String renameIndexSQL(IndexInfo oldInfo, IndexInfo newInfo) {
		return "";
	}

	/**
	 * Get the drop index sql string, or null without an index name
	 */
	@Override
	public String dropIndexSQL(IndexInfo indexInfo) {
		// Returns null, not an empty string, when there is no index name.
		if (indexInfo == null || indexInfo.getIndexName() == null) {
			return null;
		}
		return new StringBuilder("DROP INDEX ").append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getIndexName(), getQuote())).toString();
	}

	@Override
	public String createTriggerSQL(TriggerInfo trigInfo) {
		if (trigInfo == null) {
			return "";
		}
		// A stored trigger definition is returned whole.
		if (trigInfo.isOld()) {
			return trigInfo.getDefinition();
		}
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		StringBuffer buffer = new StringBuffer("CREATE TRIGGER ");
		buffer.append(Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getTriggerName(), getQuote())).append(LINE_BREAK)
		.append("    ").append(trigInfo.getTiming()).append(" ");		
		// Events are joined with OR, in list order, and an empty list leaves only the timing
		// keyword; SQLite itself accepts one event per trigger.
		for (int i = 0; i < trigInfo.getEvents().size(); i++) {
			if (i > 0) {
				buffer.append(" OR ");
			}
			buffer.append(trigInfo.getEvents().get(i));
		}
		buffer.append(LINE_BREAK);
		// The table after ON takes no schema in SQLite; the trigger lives in the table's database.
		buffer.append("    ON ").append(Tools.addSchema(null, trigInfo.getName(), getQuote())).append(LINE_BREAK)
		.append("    FOR EACH ").append(trigInfo.getOrientation()).append(LINE_BREAK)
		.append(LINE_BREAK).append(LINE_BREAK).append(trigInfo.getStatement());		
		return buffer.toString();
	}

	/**
	 * Reads the CREATE TRIGGER statement stored in sqlite_master; falls back to the generated DDL.
	 */
	@Override
	public String getTriggerDDL(Session session, TriggerInfo trigInfo) {
		String ddl = trigInfo == null ? null : getMasterSQL(session, trigInfo.getTableSchema(), "trigger", trigInfo.getTriggerName());
		return ddl != null ? ddl : super.getTriggerDDL(session, trigInfo);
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
		// The trigger name is qualified with the schema as in createTriggerSQL.
		return new StringBuffer("DROP TRIGGER ").append(Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getTriggerName(), getQuote())).toString();
	}

	/**
	 * Reads the statement SQLite stored for an object from the sql column of sqlite_master, or of
	 * the attached database's own sqlite_master when a schema is given. Returns null when there
	 * is no connection, no such object, no stored statement or the read fails.
	 */
	private String getMasterSQL(Session session, String schema, String type, String name) {
		if (session == null || session.getConnection() == null || name == null) {
			return null;
		}
		// Double quotes inside the schema are doubled before it is wrapped in double quotes, so
		// the name cannot end the identifier early.
		String master = schema == null || schema.trim().length() == 0 ? "sqlite_master"
				: Tools.addSchema(schema.trim().replace("\"", "\"\""), "sqlite_master", '"');
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = session.getConnection().prepareStatement(new StringBuilder()
				.append("select sql from ").append(master).append(" where type = ? and name = ?").toString());
			// Type and name are bound as parameters; only the table identifier is built into the
			// text.
			stmt.setString(1, type);
			stmt.setString(2, name);
			rs = stmt.executeQuery();
			// Only the first row is read; an empty or blank sql value counts as no statement.
			if (rs.next()) {
				String ddl = rs.getString(1);
				if (ddl != null && ddl.trim().length() > 0) {
					return ddl;
				}
			}
		} catch (Exception ex) {
			MessageLogger.logStackTrace(ex);
		} finally {
			// The statement and result set are closed on every path, including the early return
			// inside try.
			Tools.close(stmt, rs);
		}
		return null;
	}

	@Override
	public String createConstraintSQL(ConstraintInfo constrInfo) {
		return "";
	}
		
	@Override
	public String dropConstraintSQL(ConstraintInfo constrInfo) {
		return "";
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
	public String dropProcedureSQL(ProcedureInfo procInfo) {
		return "";
	}

	@Override
	public String createSequenceSQL(SequenceInfo seqInfo) {
		return "";
	}

	@Override
	public String renameSequenceSQL(SequenceInfo oldInfo, SequenceInfo newInfo) {
		return "";
	}

	@Override
	public String dropSequenceSQL(SequenceInfo seqInfo) {
		return "";
	}

	/**
	 * A column entry that names only its table is expanded into the table's columns, read with
	 * pragma table_info; an entry that already names a column goes to the generic handling.
	 */
	@Override
	public Vector<ColumnInfo> formatColumnInfo(Connection con, ColumnInfo info) {
		// Only an entry with a table name and no column name is expanded here.
		if (con == null || info == null || info.getName() == null || info.getColumnName() != null) {
			return super.formatColumnInfo(con, info);
		}
		ResultSet rs = null;
		PreparedStatement stmt = null;
		Vector<ColumnInfo> retVec = new Vector<ColumnInfo>();
		try {
			// pragma takes no parameters, so the table name goes in as a quoted identifier
			StringBuilder sql = new StringBuilder("pragma ");
			if (info.getTableSchema() != null && info.getTableSchema().trim().length() > 0) {
				sql.append(Tools.addSchema(null, info.getTableSchema().trim().replace("\"", "\"\""), '"')).append(".");
			}
			sql.append("table_info(").append(Tools.addSchema(null, info.getName().replace("\"", "\"\""), '"')).append(")");
			stmt = con.prepareStatement(sql.toString());
			rs = stmt.executeQuery();
			while (rs.next()) {
				// Each row starts from a copy of info, so table and schema fields carry over to
				// every column.
				ColumnInfo newInfo = info.clone();
				newInfo.setColumnName(rs.getString("name"));
				newInfo.setTypeName(rs.getString("type"));
				// notnull is 0 for a nullable column and 1 otherwise.
				newInfo.setNullable(rs.getInt("notnull") == 0);
				newInfo.setDefaultValue(rs.getString("dflt_value"));
				// The pk value is the column's position in the primary key, and 0 means the column
				// is not part of it, so any positive value sets the flag.
				newInfo.setPrimaryKey(rs.getInt("pk") > 0);
				// cid counts from 0, ordinal positions from 1.
				newInfo.setOrdinalPosition(rs.getInt("cid") + 1);	
				// split a declared type such as NUMERIC(10,2) into name, precision and scale
				String type = newInfo.getTypeName();
				// indexOf("(") > 0 requires a type name before the parenthesis, so "(10)" alone is
				// left as it is.
				if (type != null && type.indexOf("(") > 0 &&
					type.indexOf(")") > 0 && 
					type.indexOf("(") < type.indexOf(")")) {
					// For example, NUMERIC(10,2) gives precision 10 and scale 2, VARCHAR(20) gives
					// length 20, and an unparsable number becomes 0. The type is then cut back to
					// the part before "(".
					String s = type.substring(type.indexOf("(") + 1, type.indexOf(")"));
					if (s.indexOf(",") > 0) {
						String[] tt = s.split(",");
						newInfo.setNumericLen(Tools.getInt(tt[0].trim(), 0));
						// "NUMERIC(10,)" gives scale 0, since split drops the trailing empty part.
						newInfo.setNumericScale(tt.length > 1 ? Tools.getInt(tt[1].trim(), 0) : 0);
					}else {
						newInfo.setMaxLength(Tools.getInt(s.trim(), 0));
					}
					newInfo.setTypeName(type.substring(0, type.indexOf("(")).trim());
				}	
				retVec.add(newInfo);
			} 			
		} catch (Exception e) {
			// On a failed read, the columns gathered so far are returned, and the result may be
			// empty.
			MessageLogger.logStackTrace(e);
		} finally {
			Tools.close(stmt, rs);
		}
		return retVec;	
	}	
	/**
	 * Splits an index into its columns, read from the column list of its stored CREATE INDEX
	 * statement.
	 * @param info
	 * @param session
	 * @return
	 */
	@Override
	public Vector<IndexColumnInfo> formatIndexColumnInfo(IndexColumnInfo info, Session session) {
		Vector<IndexColumnInfo> retVec = new Vector<IndexColumnInfo>();
		if (info == null) {
			return retVec;
		}
		// Without a stored statement (indexes SQLite creates for keys have none) the entry is
		// kept as it is when it names a column.
		if (info.getDefinition() == null) {
			if (info.getColumnName() != null) {
				return super.formatIndexColumnInfo(info, session);
			}
			return retVec;
		}
		// The first "(" and the last ")" are used, so a list holding parentheses keeps its inner
		// ones.
		int start = info.getDefinition().indexOf("(");
		int end = info.getDefinition().lastIndexOf(")");
		// Without a well-formed parenthesised list, the index itself is returned as its only
		// column.
		if (start < 0 || end < 0 || start > end) {
			retVec.add(info);
			return retVec;
		}
		// The text between the first "(" and the last ")" is split, so one column is produced per
		// comma-separated entry.
		String[] tmp = info.getDefinition().substring(start + 1, end).split(",");
		if (tmp == null || tmp.length <= 0) {
			retVec.add(info);
			return retVec;
		}
		for (int i = 0; i < tmp.length; i++) {
			if (tmp[i] == null || tmp[i].trim().length() == 0) {
				continue;
			}			
			// Each column gets its own copy of info, so table and index fields carry over.
			IndexColumnInfo newInfo = info.clone();			
			tmp[i] = tmp[i].trim();
			// A trailing DESC or ASC word is the sort order; the column name is what precedes it,
			// so "col DESC" becomes col.
			String upper = tmp[i].toUpperCase();
			// Comparison uses the upper-cased text, so "col desc" also matches; 5 and 4 are the
			// lengths of " DESC" and " ASC".
			if (upper.endsWith(" DESC")) {
				newInfo.setAscOrDesc("DESC");
				tmp[i] = tmp[i].substring(0, tmp[i].length() - 5).trim();
			} else {
				newInfo.setAscOrDesc("ASC");
				if (upper.endsWith(" ASC")) {
					tmp[i] = tmp[i].substring(0, tmp[i].length() - 4).trim();
				}
			}
			newInfo.setColumnName(tmp[i]);
			// The flag is set the way DBSubData sets it.
			newInfo.setNonUnique(newInfo.getNonUniqueStr() == null || newInfo.getNonUniqueStr().equals("1")
					|| newInfo.getNonUniqueStr().equals("Y") || newInfo.getNonUniqueStr().equals("true"));
			retVec.add(newInfo);	
		}
		return retVec;
	}	

	
	// Pages the query with LIMIT / OFFSET; start and end are 1-based row numbers
	@Override
	public String getSelectRangeSQL(String[] colNames, String sql, int start, int end) {
		// Returns null, not an empty string, when there is no query or when checkSelectPage set
		// selectPageLevel to 0. A start of zero or below is treated as row 1.
		if (sql == null || selectPageLevel == 0) {
			return null;
		}
		// Example: start 0 and end 10 become start 1, giving LIMIT 10 OFFSET 0.
		if (start <= 0) {
			start = 1;
		}
		// An inverted range returns the query without a limit. Example: start 11, end 20 gives
		// LIMIT 10 OFFSET 10.
		if (start > end) {
			return sql;
		} 
		// The limit clause goes after the whole query, so the query itself must not end in LIMIT
		// or a semicolon.
		return new StringBuffer().append(sql).append(" LIMIT ").append(end - start + 1).
			append(" OFFSET ").append(start - 1).
			toString();
	}
     	
	@Override
	public void checkSelectPage(Connection con) {		
		// selectPageLevel becomes 1 only if this probe against sqlite_master runs on the
		// connection; otherwise getSelectRangeSQL returns null.
		String sql = "select * from sqlite_master limit 1 offset 1";
		// The probe uses the same LIMIT/OFFSET form that getSelectRangeSQL produces.
		if (Loader.isSuccess(con, sql)) {
			selectPageLevel = 1;
		}else {
			selectPageLevel = 0;
		}    		
	}  
 	
		
	/**
	 * Default body template for a new trigger
	 */
	@Override
	public String getTips(int nodeType) {
		// Every other node type gets an empty string.
		if (nodeType != STreeNode.NODE_TRIGGER) {
			return "";
		}
		// The body ends with END and no terminating semicolon.
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		StringBuffer buffer = new StringBuffer("BEGIN");
		buffer.append(LINE_BREAK);
		buffer.append(LINE_BREAK);
		buffer.append("  -- Triggered-action").append(LINE_BREAK);
		buffer.append("  -- For example : ").append(LINE_BREAK);
		buffer.append("  --     UPDATE TESTTB SET COL1=COL1 + 1;").append(LINE_BREAK);	
		buffer.append("END");
		return buffer.toString();
	}
}
