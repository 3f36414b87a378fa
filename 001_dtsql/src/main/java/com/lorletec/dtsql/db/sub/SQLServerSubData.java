/*
 * Builds SQL Server statements as text for databases, columns, tables, views, indexes, triggers,
 * constraints, procedures and functions, each by appending fields of the passed info object to a
 * StringBuffer or StringBuilder. Most builders return an empty string when the input is null or
 * lacks what the statement needs, and the schema, sequence and most rename operations always
 * return "". Multi-line statements read the line separator from the editor preferences on every
 * call, so output follows the user's current setting. The class also reshapes metadata read back
 * from the server: it strips column defaults to their core value and drops the "@" from parameter
 * names, which createProcedureSQL adds back. openCatalog is the only method that executes anything
 * on the connection.
 */
package com.lorletec.dtsql.db.sub;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.sql.objs.CatalogInfo;
import com.lorletec.dtsql.sql.objs.ColumnInfo;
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
import com.lorletec.dtsql.util.CommonTools;
import com.lorletec.dtsql.util.Tools;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Vector;

public class SQLServerSubData extends DBSubData {
	@Override
	public String createCatalogSQL(CatalogInfo info) {
		// The database name is wrapped in double quotes, so catalog sales gives CREATE DATABASE
		// "sales".
		if ((info == null) || (info.getTableCatalog() == null)) {
			return "";
		}
		return new StringBuffer()
					.append("CREATE DATABASE \"")
					.append(info.getTableCatalog()).append("\"")
					.toString();
	}

	@Override
	public String renameCatalogSQL(CatalogInfo oldInfo, CatalogInfo newInfo) {
		return "";
	}

	@Override
	public String dropCatalogSQL(CatalogInfo info) {
		if ((info == null) || (info.getTableCatalog() == null)) {
			return "";
		}
		return new StringBuffer()
					.append("DROP DATABASE \"")
					.append(info.getTableCatalog())
					.append("\"")
				.toString();
	}

	@Override
	public String createSchemaSQL(SchemaInfo info) {
		return "";
	}

	@Override
	public String renameSchemaSQL(SchemaInfo oldInfo, SchemaInfo newInfo) {
		return "";
	}

	@Override
	public String dropSchemaSQL(SchemaInfo info) {
		return "";
	}

	@Override
	public String addColumnSQL(ColumnInfo info, Vector<String> typeQuotaVec) {
		// Expects non-null info and typeQuotaVec, since both are dereferenced without a check.
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		StringBuffer buffer = new StringBuffer()
						.append("ALTER TABLE").append(LINE_BREAK)
						.append("    ").append(Tools.addSchema(info.getTableSchema(), info.getName())).append(LINE_BREAK)
						.append("ADD").append(LINE_BREAK)
						.append("    ").append(info.getColumnName()).append(" ").append(info.getTypeName());
		
		// Only the numeric length is used here, not the max length that createTableSQL prefers;
		// length 10 with scale 2 gives "(10,2)", and scale 0 gives "(10)".
		if (info.getNumericLen() > 0) {
			buffer.append("(").append(info.getNumericLen());
			if (info.getNumericScale() > 0) {
				buffer.append(",").append(info.getNumericScale());
			}
			buffer.append(")");
		}
						
		// The default is trimmed and quoted only when the exact type name is in typeQuotaVec, so a
		// varchar default abc with varchar listed becomes DEFAULT 'abc', while an int default 5
		// stays DEFAULT 5.
		if ((info.getDefaultValue() != null) && (info.getDefaultValue().trim().length() > 0)) {
			buffer.append(" DEFAULT ");
			if (typeQuotaVec.contains(info.getTypeName())) {
				buffer.append("'");
			}
			buffer.append(info.getDefaultValue().trim());
			if (typeQuotaVec.contains(info.getTypeName())) {
				buffer.append("'");
			}
		}
		if (! info.getNullable()) {
			buffer.append(" NOT NULL");
		}
		return buffer.toString();
	}

	@Override
	public String alterColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo) {
		// The column keeps its old name here; a name change is produced separately by
		// renameColumnSQL.
		if ((oldInfo == null) || (newInfo == null)
				|| (oldInfo.getName() == null) || (oldInfo.getColumnName() == null) || (newInfo.getColumnName() == null)) {
			return "";
		}
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		// Only the type, size and nullability are changed here. The default of newInfo is not
		// included in the statement.
		StringBuffer buffer = new StringBuffer()
						.append("ALTER TABLE").append(LINE_BREAK)
						.append("    ").append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName())).append(LINE_BREAK)
						.append("ALTER COLUMN ").append(LINE_BREAK)
						.append("    ").append(oldInfo.getColumnName()).append("  ").append(newInfo.getTypeName());
		
		// Sizes are written with inner spaces, so length 10 and scale 2 give " ( 10, 2 ) ".
		if (newInfo.getNumericLen() > 0) {
			buffer.append(" ( ").append(newInfo.getNumericLen());
			if (newInfo.getNumericScale() > 0) {
				buffer.append(", ").append(newInfo.getNumericScale());
			}
			buffer.append(" ) ");
		}
		if (! newInfo.getNullable()) {
			buffer.append(" NOT NULL");
		}

		return buffer.toString();
	}
	
	@Override
	public String renameColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo) {
		if ((oldInfo == null) || (newInfo == null)
				|| (oldInfo.getName() == null) || (oldInfo.getColumnName() == null) || (newInfo.getColumnName() == null)) {
			return "";
		}
		// The old name is table.column without a schema, so renaming qty to quantity on table
		// orders gives sp_rename 'orders.qty', 'quantity'.
		StringBuffer buffer = new StringBuffer()
						.append("sp_rename ").append("'")
						.append(oldInfo.getName()).append(".").append(oldInfo.getColumnName())
						.append("', '").append(newInfo.getColumnName()).append("'");
		
		return buffer.toString();
	}

	@Override
	public String dropColumnSQL(ColumnInfo info) {
		if (info == null) {
			return "";
		}
		return new StringBuffer()
			.append("ALTER TABLE ").append(Tools.addSchema(info.getTableSchema(), info.getName()))
			.append(" DROP COLUMN ").append(info.getColumnName())
			.toString();
	}

	@Override
	public String createTableSQL(TableInfo tbInfo) {
		// getConstraintsInfo() is iterated without a null check, so a table passed in must carry a
		// constraint list, even an empty one.
		if ((tbInfo == null) || (tbInfo.getColumnsInfo() == null) || (getDataTypesWithQuota() == null)) {
			return "";
		}
		ConstraintInfo primaryKey = null;
		Vector<ConstraintInfo> foreignVec = new Vector<ConstraintInfo>();
		Vector<ConstraintInfo> uniqueVec = new Vector<ConstraintInfo>();

		// Constraint types are matched ignoring case; with several primary keys the last one wins,
		// and types such as Check fall into no group and are left out of the statement.
		for (int i = 0; i < tbInfo.getConstraintsInfo().size(); i++) {
			if (tbInfo.getConstraintsInfo().get(i) == null) {
				continue;
			}
			if ("Primary Key".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).getConstraintType())) {
				primaryKey = tbInfo.getConstraintsInfo().get(i);
			}
			if ("Foreign Key".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).getConstraintType())) {
				foreignVec.add(tbInfo.getConstraintsInfo().get(i));
			}
			if ("Unique".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).getConstraintType())) {
				uniqueVec.add(tbInfo.getConstraintsInfo().get(i));
			}
		}

		StringBuffer buffer = new StringBuffer();
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		buffer.append("CREATE TABLE ")
				.append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName()))
				.append(" ( ").append(LINE_BREAK);

		ColumnInfo colInfo = null;
		for (int i = 0; i < tbInfo.getColumnsInfo().size(); i++) {
			colInfo = tbInfo.getColumnsInfo().elementAt(i);
			buffer.append("  ").append(colInfo.getColumnName()).append(" ").append(colInfo.getTypeName());

			// A max length takes priority over precision. A numeric length is written when
			// positive, and the scale only when it is positive too, so a length of 10 with scale
			// 0 adds "( 10 )".
			if (colInfo.getMaxLength() > 0) {
				buffer.append(" ( ").append(colInfo.getMaxLength()).append(" ) ");
			} else if (colInfo.getNumericLen() > 0) {
				buffer.append(" ( ").append(colInfo.getNumericLen());
				if (colInfo.getNumericScale() > 0)
					buffer.append(", ").append(colInfo.getNumericScale());
				buffer.append(" ) ");
			}

			// An existing table's default is written as stored, while a new table's default goes
			// through the inherited getDefaultValue with the column type first.
			String defaultValue = tbInfo.isOld() ? colInfo.getDefaultValue() : getDefaultValue(colInfo.getDefaultValue(), colInfo.getTypeName());
			if ((defaultValue != null) && (defaultValue.trim().length() > 0)) {
				buffer.append(" DEFAULT ").append(defaultValue);
			}
			if (!colInfo.getNullable()) {
				buffer.append(" NOT NULL");
			}
			// Column lines and constraint clauses form one comma-separated list, so the last
			// column gets a comma and a blank line only when a key or unique clause follows; two
			// columns a and b with a primary key on a give "a ..., b ..., (blank line) PRIMARY KEY
			// ( a ) )".
			if (i == (tbInfo.getColumnsInfo().size() - 1)) {
				if ((primaryKey == null) && (uniqueVec.size() == 0) && (foreignVec.size() == 0)) {
					buffer.append(LINE_BREAK);
				} else {
					buffer.append(", ").append(LINE_BREAK).append(LINE_BREAK);
				}
			} else {
				buffer.append(", ").append(LINE_BREAK);
			}
		}

		// The primary key clause ends with a comma only if foreign key or unique clauses come
		// after it.
		if (primaryKey != null) {
			buffer.append("  PRIMARY KEY ( ");
			for (int i = 0; i < primaryKey.getConstraintKeyVec().size(); i++) {
				if (i > 0) {
					buffer.append(", ");
				}
				buffer.append(primaryKey.getConstraintKeyVec().elementAt(i).getColumnName());
			}
			if ((uniqueVec.size() == 0) && (foreignVec.size() == 0)) {
				buffer.append(" ) ").append(LINE_BREAK);
			} else {
				buffer.append(" ), ").append(LINE_BREAK);
			}
		}

		if (foreignVec.size() > 0) {
			ConstraintInfo info = null;
			ConstraintKeyInfo keyInfo = null;
			for (int i = 0; i < foreignVec.size(); i++) {
				info = foreignVec.elementAt(i);
				if ((info == null) || (info.getConstraintKeyVec() == null) || (info.getConstraintKeyVec().size() == 0)) {
					continue;
				}
				// The referenced table is taken from the first key entry, so every column of one
				// foreign key is assumed to point at that same table.
				keyInfo = info.getConstraintKeyVec().elementAt(0);
				
				StringBuffer forBuf = new StringBuffer().append("  FOREIGN KEY ( ");
				StringBuffer refBuf = new StringBuffer().append(" REFERENCES ").append(Tools.addSchema(keyInfo.getReferenceSchema(), keyInfo.getReferenceTable())).append(" ( ");
						
				// A flag rather than k > 0 decides the separator, so skipped null entries never
				// leave a leading comma in either column list.
				boolean firstOne = true;
				for (int k = 0; k < info.getConstraintKeyVec().size(); k++) {
					keyInfo = info.getConstraintKeyVec().elementAt(k);
					if (keyInfo == null) {
						continue;
					}
					if (!firstOne) {
						forBuf.append(", ");
						refBuf.append(", ");
					}
					forBuf.append(keyInfo.getColumnName());
					refBuf.append(keyInfo.getReferenceColName());
					firstOne = false;
				}

				// A foreign key clause ends without a comma only when it is the last one and no
				// unique clauses follow.
				if ((i == (foreignVec.size() - 1)) && (uniqueVec.size() == 0)) {
					buffer.append(forBuf).append(" ) ").append(refBuf).append(" ) ").append(LINE_BREAK);
				} else {
					buffer.append(forBuf).append(" ) ").append(refBuf).append(" ), ").append(LINE_BREAK);
				}
			} // for (int i = 0; i < foreignVec.size(); i++)
		}
		if (uniqueVec.size() > 0) {
			for (int i = 0; i < uniqueVec.size(); i++) {
				if ((uniqueVec.elementAt(i).getConstraintKeyVec() == null) || (uniqueVec.elementAt(i).getConstraintKeyVec().size() == 0)) {
					continue;
				}
				// Unique columns are joined by "," with no space, unlike the ", " used for the
				// other clauses.
				buffer.append("  UNIQUE ( ");
				for (int k = 0; k < uniqueVec.elementAt(i).getConstraintKeyVec().size(); k++) {
					if (k > 0) {
						buffer.append(",");
					}
					buffer.append(uniqueVec.elementAt(i).getConstraintKeyVec().elementAt(k).getColumnName());
				}
				if (i == (uniqueVec.size() - 1)) {
					buffer.append(" ) ").append(LINE_BREAK);
				} else {
					buffer.append(" ), ").append(LINE_BREAK);
				}
			}
		}

		buffer.append(")");
		return buffer.toString();
	}

	@Override
	public String renameTableSQL(TableInfo oldInfo, TableInfo newInfo) {
		if ((oldInfo == null) || (newInfo == null)) {
			return "";
		} 
		// The old name is schema-qualified through Tools.addSchema while the new name is given
		// bare, as sp_rename takes the new name without a schema.
		return new StringBuffer()
			.append("SP_RENAME '")
			.append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName()))
			.append("', '")
			.append(newInfo.getName())
			.append("'")
			.toString();
	}

	@Override
	public String truncateTableSQL(TableInfo tbInfo) {
		if (tbInfo == null) {
			return "";
		}
		// Builds a DELETE with no WHERE clause, so every row is removed by the generated
		// statement.
		return new StringBuilder("DELETE FROM ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName())).toString();
	}

	@Override
	public String dropTableSQL(TableInfo info) {
		if (info == null) {
			return "";
		}
		return new StringBuilder("DROP TABLE ").append(Tools.addSchema(info.getTableSchema(), info.getName())).toString();
	}

	@Override
	public String createViewSQL(TableInfo tbInfo) {
		if (tbInfo == null) {
			return "";
		} else if (tbInfo.isOld()) {
			return tbInfo.getViewDefinition();
		}

		// For a new view the definition is appended after AS, so it must hold only the query.
		StringBuffer buffer = new StringBuffer()
									.append("CREATE VIEW ")
									.append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName()))
									.append(" AS ")
									.append(tbInfo.getViewDefinition());
		return buffer.toString();
	}

	@Override
	public String renameViewSQL(TableInfo oldInfo, TableInfo newInfo) {
		if ((oldInfo == null) || (newInfo == null)) {
			return "";
		} 
		return new StringBuffer()
			.append("SP_RENAME '")
			.append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName()))
			.append("', '")
			.append(newInfo.getName())
			.append("'")
			.toString();
	}

	@Override
	public String dropViewSQL(TableInfo tbInfo) {
		if (tbInfo == null) {
			return "";
		}
		return new StringBuilder("DROP VIEW ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName())).toString();
	}
	
	@Override
	public String createIndexSQL(IndexInfo indexInfo) {
		// getIdxColumnVec() must be non-null; an empty list gives "".
		if ((indexInfo == null) || (indexInfo.getIdxColumnVec().size() == 0)) {
			return "";
		}

		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

		StringBuffer buffer = new StringBuffer();
		buffer.append("CREATE ");
		// Uniqueness is read from the first column entry only; a null first entry makes the index
		// non-unique.
		if ((indexInfo.getIdxColumnVec().get(0) != null) && !indexInfo.getIdxColumnVec().get(0).isNonUnique()) {
			buffer.append("UNIQUE ");
		}
		buffer.append("INDEX ").append(indexInfo.getIndexName()).append(LINE_BREAK)
				.append("ON ").append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getName())).append(" ( ");

		// The flag keeps commas right when null column entries are skipped.
		boolean firstOne = true;
		for (int i = 0; i < indexInfo.getIdxColumnVec().size(); i++) {
			if (indexInfo.getIdxColumnVec().get(i) == null) {
				continue;
			}
			if (!firstOne) {
				buffer.append(", ");
			}
			buffer.append(indexInfo.getIdxColumnVec().get(i).getColumnName());
			// Only DESC is written, since ascending order is the default and needs no keyword.
			if ("DESC".equalsIgnoreCase(indexInfo.getIdxColumnVec().get(i).getAscOrDesc())) {
				buffer.append(" ").append("DESC");
			}
			firstOne = false;
		}
		buffer.append(" ) ");
		return buffer.toString();
	}

	@Override
	public String renameIndexSQL(IndexInfo oldInfo, IndexInfo newInfo) {
		if ((oldInfo == null) || (newInfo == null)) {
			return "";
		}
		// The index is named as schema.table.index joined directly with dots, because sp_rename
		// needs the table to find an index, and the new name is given bare.
		return new StringBuffer()
				.append("SP_RENAME '")
				.append(oldInfo.getTableSchema()).append(".").append(oldInfo.getName()).append(".").append(oldInfo.getIndexName())
				.append("', '")
				.append(newInfo.getIndexName())
				.append("'")
			.toString();
	}

	@Override
	public String dropIndexSQL(IndexInfo indexInfo) {
		if ((indexInfo == null) || (indexInfo.getIndexName() == null)) {
			return "";
		}
		return new StringBuilder()
				.append("DROP INDEX ").append(indexInfo.getIndexName())
				.append(" ON ").append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getName()))
				.toString();
	}

	@Override
	public String createTriggerSQL(TriggerInfo trigInfo) {
		if (trigInfo == null) {
			return "";
		}
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		// A trigger read from the database returns its stored definition, or "" when none is
		// stored, instead of a generated statement.
		if (trigInfo.isOld()) {
			return (trigInfo.getDefinition() == null) ? "" : trigInfo.getDefinition();
		}
		
		// Generated triggers are always AFTER triggers; the event names come from getEvents() as
		// given.
		StringBuffer buffer = new StringBuffer()
						.append("CREATE TRIGGER ").append(trigInfo.getTriggerName()).append(LINE_BREAK)
						.append("    ON ").append(Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getName())).append(LINE_BREAK)
						.append("    AFTER ");
		
		// The events are joined with ", ".
		for (int i = 0; i < trigInfo.getEvents().size(); i++) {
			if (i > 0) {
				buffer.append(", ");
			}
			buffer.append(trigInfo.getEvents().get(i));
		}
		buffer.append(LINE_BREAK);
		// The trigger body is appended as is after AS.
		buffer.append("    AS")
			.append(LINE_BREAK).append(trigInfo.getStatement());
		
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
		// The trigger name itself is schema-qualified, since DROP TRIGGER takes no table.
		return new StringBuffer()
			.append("DROP TRIGGER ").append(Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getTriggerName()))
			.toString();
	}

	@Override
	public String createConstraintSQL(ConstraintInfo constrInfo) {
		if (constrInfo == null) {
			return "";
		}
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

		StringBuffer buffer = new StringBuffer();
		// Types are compared with case-sensitive equals here, unlike createTableSQL, so only
		// "Check", "Primary Key", "Foreign Key" and "Unique" produce a statement; anything else
		// returns "".
		if ("Check".equals(constrInfo.getConstraintType())) {
			return buffer.append("ALTER TABLE").append(LINE_BREAK)
				.append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
				.append("ADD CONSTRAINT ").append(constrInfo.getConstraintName()).append(LINE_BREAK)
				.append("CHECK  ( ").append(constrInfo.getDefinition()).append(" ) ")
					.toString();
		} else if ("Primary Key".equals(constrInfo.getConstraintType())) {
			// The primary key is added without a constraint name, while check and unique
			// constraints use getConstraintName().
			buffer.append("ALTER TABLE").append(LINE_BREAK)
				.append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
				.append("ADD PRIMARY KEY ( ");
			for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++) {
				if (i > 0) {
					buffer.append(", ");
				}
				buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
			}
			buffer.append(" ) ");
			return buffer.toString();
		} else if ("Foreign Key".equals(constrInfo.getConstraintType())) {
			// An empty key list or a null first entry gives "", because the referenced table is
			// read from that first entry.
			if ((constrInfo.getConstraintKeyVec().size() == 0) || (constrInfo.getConstraintKeyVec().get(0) == null)) {
				return "";
			}
			ConstraintKeyInfo keyInfo = constrInfo.getConstraintKeyVec().get(0);

			buffer.append("ALTER TABLE").append(LINE_BREAK)
				.append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
				.append("ADD ").append(LINE_BREAK).append("    FOREIGN KEY ( ");
			
			StringBuffer refBuf = new StringBuffer().append("    REFERENCES ")
						.append(Tools.addSchema(keyInfo.getReferenceSchema(), keyInfo.getReferenceTable())).append("(");
			
			for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++) {
				if (constrInfo.getConstraintKeyVec().get(i) == null) {
					continue;
				}
				// Because the first entry is known to be non-null, i > 0 places commas correctly
				// even when later null entries are skipped.
				if (i > 0) {
					buffer.append(", ");
					refBuf.append(", ");
				}
				buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
				refBuf.append(constrInfo.getConstraintKeyVec().get(i).getReferenceColName());
			}
			// Keys a, b referencing x, y on table r end as "FOREIGN KEY ( a, b ) REFERENCES r(x, y
			// ) ".
			buffer.append(" ) ").append(LINE_BREAK).append(refBuf).append(" ) ");
			return buffer.toString();
		} else if ("Unique".equals(constrInfo.getConstraintType())) {
			if ((constrInfo.getConstraintKeyVec().size() == 0) || (constrInfo.getConstraintKeyVec().get(0) == null)) {
				return "";
			}
			buffer.append("ALTER TABLE").append(LINE_BREAK)
				.append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
				.append("ADD CONSTRAINT ").append(constrInfo.getConstraintName()).append(LINE_BREAK)
				.append("    UNIQUE (").append(" ");
			for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++) {
				if (i > 0) {
					buffer.append(", ");
				}
				buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
			}
			buffer.append(" ) ");
			return buffer.toString();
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
		// The constraint name goes through Tools.addSchema with a null schema, and the statement
		// ends with a line break.
		return new StringBuffer()
				.append("ALTER TABLE").append(LINE_BREAK)
				.append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
				.append("DROP CONSTRAINT").append(LINE_BREAK)
				.append("    ").append(Tools.addSchema(null, constrInfo.getConstraintName())).append(LINE_BREAK)
			.toString();
	}

	@Override
	public String createProcedureSQL(ProcedureInfo procInfo) {
		if (procInfo == null) {
			return "";
		}
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		// A procedure or function read from the database returns its stored text as the create
		// statement.
		if (procInfo.isOld()) {
			return procInfo.getText();
		}
		
		StringBuffer buffer = new StringBuffer();
		if (procInfo.isProcedure()) {
			buffer.append("CREATE PROCEDURE ");
		} else {
			buffer.append("CREATE FUNCTION ");
		}
		buffer.append(Tools.addSchema(procInfo.getTableSchema(), procInfo.getName())).append(LINE_BREAK);
		// Function parameters sit in parentheses on one line, while procedure parameters are
		// written bare, one per line.
		if (!procInfo.isProcedure()) {
			buffer.append(" ( ");
		}
		// count tracks emitted parameters rather than the loop index, so skipped null entries do
		// not add a stray comma.
		int count = 0;
		for (int i = 0; i < procInfo.getParamsInfo().size(); i++) {
			if (procInfo.getParamsInfo().get(i) == null) {
				continue;
			}
			if (count++ > 0) {
				buffer.append(", ");
				if (procInfo.isProcedure()) {
					buffer.append(LINE_BREAK);
				}
			}
			// The "@" is added here because formatProcedureParam strips it from names read from
			// the server.
			buffer.append("@").append(procInfo.getParamsInfo().get(i).getParamName()).append(" ").append(procInfo.getParamsInfo().get(i).getTypeName());
			// Only a length is written for a parameter; a scale is never added.
			if (procInfo.getParamsInfo().get(i).getNumLength() > 0) {
				buffer.append(" ( ").append(procInfo.getParamsInfo().get(i).getNumLength()).append(" ) ");
			}
		}
		if (!procInfo.isProcedure()) {
			buffer.append(" ) ");
		}
		buffer.append(LINE_BREAK);
		// New objects get a sample body to be edited: a counting query for procedures, and for
		// functions a RETURNS clause from getRetValue() followed by a template with commented
		// RETURN lines.
		if (procInfo.isProcedure()) {
			buffer.append("AS").append(LINE_BREAK).append(LINE_BREAK)
					.append("    -- Procedure Body : reads data").append(LINE_BREAK)
					.append("    -- Sample : ").append(LINE_BREAK).append(LINE_BREAK)
					.append("    SELECT COUNT(*) FROM SYS.TABLES; ");
		} else {
			buffer.append("RETURNS ").append(procInfo.getRetValue()).append(LINE_BREAK)
					.append("AS").append(LINE_BREAK)
					.append("BEGIN").append(LINE_BREAK)
					.append("    DECLARE @aInt  int;").append(LINE_BREAK)
					.append("    DECLARE @aChar char(10);").append(LINE_BREAK).append(LINE_BREAK)
					.append("    -- Function Body : reads data").append(LINE_BREAK)
					.append("    -- Sample : ").append(LINE_BREAK).append(LINE_BREAK)
					.append("        SET @aInt  = 1; ").append(LINE_BREAK)
					.append("        SET @aChar = '1'; ").append(LINE_BREAK)
					.append("        -- RETURN @aInt;        -- (IF RETURNS : BIGINT, INTEGER").append(LINE_BREAK)
					.append("        -- RETURN @aChar;       -- (IF RETURNS : CHAR,   VARCHAR").append(LINE_BREAK)
					.append("END;").append(LINE_BREAK);
		}
		return buffer.toString();
	}

	@Override
	public String renameProcedureSQL(ProcedureInfo oldInfo, ProcedureInfo newInfo) {
		return "";
	}

	@Override
	public String dropProcedureSQL(ProcedureInfo procInfo) {
		if (procInfo == null) {
			return "";
		}
		// Procedures and functions need different DROP keywords, chosen by isProcedure().
		if (procInfo.isProcedure()) {
			return new StringBuilder("DROP PROCEDURE ").append(Tools.addSchema(procInfo.getTableSchema(), procInfo.getName())).toString();
		}
		return new StringBuilder("DROP FUNCTION ").append(Tools.addSchema(procInfo.getTableSchema(), procInfo.getName())).toString();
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
	 * Cleans up the column's default value.
	 * Quoted defaults keep only the quoted part; otherwise the
	 * surrounding parentheses, e.g. ((100)), are trimmed.
	 */
	@Override
	public Vector<ColumnInfo> formatColumnInfo(Connection con, ColumnInfo info) {
		if (info == null) {
			return null;
		} else if (info.getDefaultValue() == null) {
			// With no default there is nothing to reshape, so the column goes straight to the
			// inherited formatting.
			return super.formatColumnInfo(con, info);
		}
		String defaultValue = info.getDefaultValue();
		// The text from the first to the last single quote is kept, so ('abc') becomes 'abc' and
		// (N'x') becomes 'x'.
		if (defaultValue.indexOf("'") >= 0) {
			defaultValue = defaultValue.substring(defaultValue.indexOf("'"), defaultValue.lastIndexOf("'") + 1);
		} else {
			defaultValue = Tools.trim(defaultValue, '(');
			defaultValue = Tools.trim(defaultValue, ')');
		}
		// The column is changed in place before being passed on to the inherited method.
		info.setDefaultValue(defaultValue);
		
		return super.formatColumnInfo(con, info);
	}
	
	@Override
	public String getSelectRangeSQL(String[] colNames, String sql,
			int start, int end) {
		if (colNames == null) {
			return null;
		}
		return null;
	}

	/**
	 * 二进制数据需要在数据前加上0x
	 * 例如0xAAFF99
	 */
	@Override
	public String getBlobSQL(String blob, String quote) {
		// The quote argument is unused because a 0x hex literal is written without quotes.
		if (blob == null) {
			return null;
		}
		return new StringBuffer()
			.append("0x")
			.append(blob)
			.toString();
	}

	@Override
	public boolean openCatalog(Connection con, String catalog, boolean open) {
		// The USE statement runs only when open is true; on any failure the error is logged, false
		// is returned and the inherited openCatalog is skipped.
		if ((con == null) || (catalog == null)) {
			return false;
		}
		Statement stmt = null;
		try {
			stmt = con.createStatement();
			if (open) {
				stmt.executeUpdate(new StringBuilder("use ").append(catalog).toString());
			}
		} catch (Exception e) {
			MessageLogger.logStackTrace(e);
			return false;
		} finally {
			// The statement is closed in finally, so it is released on both success and failure.
			Tools.close(stmt, null);
		}
		
		// The inherited bookkeeping runs after a successful switch, and also when open is false
		// and nothing was executed.
		super.openCatalog(con, catalog, open);
		return true;
	}

	@Override
	public String getTips(int nodeType) {
		// trigger node
		if (nodeType == STreeNode.NODE_TRIGGER) {
			// Only trigger nodes get a tip, a commented RAISERROR example; every other node type
			// gets "".
			return new StringBuffer()
			.append(Preferences.getEditorOptions().getLineBreakAsString())
			.append("  -- Triggered-action").append(Preferences.getEditorOptions().getLineBreakAsString())
			.append("  -- For example : ").append(Preferences.getEditorOptions().getLineBreakAsString())
			.append("  --     RAISERROR ('Table is changed.', 16, 10)")
			.toString();
		}
		return "";
	}
	
	/**
	 * 返回值参数需要有特殊的处理
	 */
	@Override
	public Vector<ProcedureParamInfo> formatProcedureParam(ProcedureInfo procInfo, ProcedureParamInfo info) {
		// For a function, the parameter at ordinal position 0 is its return value, so it is marked
		// "RET".
		if ((info != null) && (procInfo != null)
				&& !procInfo.isProcedure() && (info.getOrdinalPosition() == 0)) {
			info.setParamType("RET"); 
		}
		// A leading "@" is removed so names are stored bare and createProcedureSQL can add it
		// back.
		if ((info != null) && (info.getParamName() != null) && info.getParamName().startsWith("@")) {
			info.setParamName(info.getParamName().substring(1)); 
		}
		return super.formatProcedureParam(procInfo, info);
	}

	@Override
	public String getRowCountSQL(Info info) {
		if (info == null) {
			return null;
		}
		// count_big returns a bigint, so counts above the int range still fit; this is the one
		// builder here that passes getQuote() to Tools.addSchema.
		return new StringBuilder("select count_big(*) as count from ").append(Tools.addSchema(info.getTableSchema(), info.getName(), getQuote())).toString();
	}

	/**
	 * 返回的字符串为数据的十六进制形式，前面加上0x
	 */
	@Override
	public String getBlobString(byte[] data) {
		// Null data gives null rather than an empty literal.
		if (data == null) {
			return null;
		}
		// The hex text from bytesToString is prefixed with 0x, for example bytes AA FF become
		// "0xAAFF" if the conversion gives uppercase hex.
		return new StringBuffer( )
				.append("0x")
				.append(CommonTools.bytesToString(data))
			.toString();
	}
	
}
