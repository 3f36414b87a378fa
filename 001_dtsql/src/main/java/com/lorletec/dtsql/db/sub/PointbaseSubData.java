/*
 * Builds the SQL text for one database dialect by turning metadata objects (schemas, tables,
 * columns, views, indexes, triggers, constraints, routines) into single statements. The generating
 * methods that check their input return an empty string when given null or when they have nothing
 * to emit. Line breaks are read from the editor preferences during each call, and object names are
 * qualified through Tools.addSchema. The format methods run on catalogue rows: they normalise
 * sizes, uniqueness, sort order and parameter kinds in place, then hand over to the DBSubData
 * versions, and createIndexSQL, createProcedureSQL and dropProcedureSQL read the values they set.
 * createTriggerSQL and createProcedureSQL also write back into the objects passed to them, so a
 * caller that keeps those objects sees the changes.
 */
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

import java.sql.Connection;
import java.util.Vector;

/**
 * Holds no fields of its own, so each call works only from its arguments, the editor preferences
 * and the lookups inherited from DBSubData such as getQuote and the data-type lists.
 */
public class PointbaseSubData extends DBSubData
{

	/**
	 * Wraps the schema name in double quotes, which keeps its case and any special characters; a
	 * null schema name gives an empty string.
	 */
	public String createSchemaSQL(SchemaInfo schInfo)
	{
		if (schInfo == null || schInfo.getTableSchema() == null) {
			return "";
		}

		return "CREATE SCHEMA \"" + schInfo.getTableSchema() + "\"";
	}

	public String renameSchemaSQL(SchemaInfo oldInfo, SchemaInfo newInfo)
	{
		return "";
	}

	public String dropSchemaSQL(SchemaInfo schInfo)
	{
		if (schInfo == null || schInfo.getTableSchema() == null) {
			return "";
		}

		// RESTRICT makes the drop fail while the schema still holds objects instead of removing
		// them with it.
		return "DROP SCHEMA \"" + schInfo.getTableSchema() + "\" RESTRICT";
	}

	/**
	 * Builds ALTER TABLE ... ADD for one column. Unlike createTableSQL, precision wins over
	 * character length here: precision 8 with scale 3 gives DECIMAL(8,3), precision 8 with scale 0
	 * gives (8), precision 0 with max length 30 gives (30), and both zero add no parentheses.
	 */
	public String addColumnSQL(ColumnInfo colInfo, Vector<String> dataTypesWithQuota)
	{
		// The line-break string is fetched on every call, so a change in the editor options
		// applies to the next statement generated.
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

		StringBuffer buffer =
			new StringBuffer()
				.append("ALTER TABLE")
				.append(LINE_BREAK)
				.append("    ")
				.append(
					Tools.addSchema(colInfo.getTableSchema(), colInfo.getName(), getQuote()))
				.append(LINE_BREAK)
				.append("ADD")
				.append(LINE_BREAK)
				.append("    ")
				.append(colInfo.getColumnName())
				.append(" ")
				.append(colInfo.getTypeName());
		if (colInfo.getNumericLen() <= 0 && colInfo.getMaxLength() > 0) {
			buffer.append("(").append(colInfo.getMaxLength()).append(")");
		} else if (colInfo.getNumericLen() > 0) {
			buffer.append("(").append(colInfo.getNumericLen());
			if (colInfo.getNumericScale() > 0) {
				buffer.append(",").append(colInfo.getNumericScale());
			}
			buffer.append(")");
		}

		// A blank or whitespace-only default is left out. For a type listed in dataTypesWithQuota
		// the trimmed default is wrapped in single quotes, so a VARCHAR default of " abc " becomes
		// DEFAULT 'abc', while an unlisted INTEGER default of 5 stays DEFAULT 5.
		if (colInfo.getDefaultValue() != null
			&& colInfo.getDefaultValue().trim().length() > 0) {
			buffer.append(" DEFAULT ");
			if (dataTypesWithQuota.contains(colInfo.getTypeName())) {
				buffer.append("'");
			}
			buffer.append(colInfo.getDefaultValue().trim());
			if (dataTypesWithQuota.contains(colInfo.getTypeName())) {
				buffer.append("'");
			}
		}

		if (!colInfo.getNullable()) {
			buffer.append(" NOT NULL");
		}
		return buffer.toString();
	}

	public String alterColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo)
	{
		return "";
	}

	public String renameColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo)
	{
		return "";
	}

	/**
	 * The table is qualified with the dialect quote, but the column name is appended exactly as
	 * stored.
	 */
	public String dropColumnSQL(ColumnInfo colInfo)
	{
		if (colInfo == null) {
			return "";
		}

		return "ALTER TABLE "
			+ Tools.addSchema(
				colInfo.getTableSchema(),
				colInfo.getName(),
				getQuote())
			+ " DROP COLUMN "
			+ colInfo.getColumnName();
	}

	/**
	 * Writes the column definitions first, then the primary key, the foreign keys and the unique
	 * constraints, in that order, inside one CREATE TABLE. It returns an empty string if the
	 * table, its column list or the quoted-type list is missing. Each clause picks its separator
	 * by checking which of the later clause groups are non-empty.
	 */
	public String createTableSQL(TableInfo tbInfo)
	{
		if ((tbInfo == null)
			|| (tbInfo.getColumnsInfo() == null)
			|| (getDataTypesWithQuota() == null)) {
			return "";
		}

		// separate primary, unique and foreign key objects
		ConstraintInfo primaryKey = null;
		Vector<ConstraintInfo> foreignVec = new Vector<>();
		Vector<ConstraintInfo> uniqueVec = new Vector<>();
		// Types are compared case-insensitively against the display strings. If several primary
		// keys appear, the last one is kept, and null entries and any other type, such as Check,
		// are ignored.
		for (int i = 0; i < tbInfo.getConstraintsInfo().size(); i++) {
			if (tbInfo.getConstraintsInfo().get(i) != null) {
				if ("Primary Key".equalsIgnoreCase(tbInfo.getConstraintsInfo().
					get(i).getConstraintType())) {
					primaryKey = tbInfo.getConstraintsInfo().get(i);
				}
				if ("Foreign Key".equalsIgnoreCase(tbInfo.getConstraintsInfo().
					get(i).getConstraintType())) {
					foreignVec.add(tbInfo.getConstraintsInfo().get(i));
				}
				if ("Unique".equalsIgnoreCase(tbInfo.getConstraintsInfo().get(i).
					getConstraintType())) {
					uniqueVec.add(tbInfo.getConstraintsInfo().get(i));
				}
			}
		}

		StringBuffer buffer = new StringBuffer();
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		buffer
			.append("CREATE TABLE ")
			.append(
				Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), getQuote()))
			.append(" ( ")
			.append(LINE_BREAK);
		ColumnInfo colInfo = null;
		for (int i = 0; i < tbInfo.getColumnsInfo().size(); i++) {
			colInfo = tbInfo.getColumnsInfo().elementAt(i);
			buffer.append("  ").append(colInfo.getColumnName()).append(" ").append(
				colInfo.getTypeName());
			// A character length takes priority over precision. The scale is written only when
			// it is positive: DECIMAL with length 10 and scale 2 gives " ( 10, 2 ) ", and length
			// 10 with scale 0 gives " ( 10 ) ".
			if (colInfo.getMaxLength() > 0) {
				buffer.append(" ( ").append(colInfo.getMaxLength()).append(" ) ");
			} else if (colInfo.getNumericLen() > 0) {
				buffer.append(" ( ").append(colInfo.getNumericLen());
				if (colInfo.getNumericScale() > 0)
					buffer.append(", ").append(colInfo.getNumericScale());
				buffer.append(" ) ");
			}
			// The default is passed through the inherited getDefaultValue together with the type
			// name, and the result is written only when it is non-blank.
			String defaultValue =
				getDefaultValue(colInfo.getDefaultValue(), colInfo.getTypeName());
			if (defaultValue != null && defaultValue.trim().length() > 0) {
				buffer.append(" DEFAULT ").append(defaultValue);
			}
			if (!colInfo.getNullable()) {
				buffer.append(" NOT NULL");
			}

			// After the last column, a table with no key clauses gets only a line break. Otherwise
			// it gets a comma and a blank line, so the key clauses stand apart from the columns.
			if (i == tbInfo.getColumnsInfo().size() - 1) { // process the last column
				if (primaryKey == null
					&& uniqueVec.size() == 0
					&& foreignVec.size() == 0) {
					buffer.append(LINE_BREAK);
				} else {
					buffer.append(", ").append(LINE_BREAK).append(LINE_BREAK);
				}
			} else {
				buffer.append(", ").append(LINE_BREAK);
			}
		}

		// add primary key
		if (primaryKey != null) {
			buffer.append("  PRIMARY KEY ( ");
			for (int i = 0; i < primaryKey.getConstraintKeyVec().size(); i++) {
				if (i > 0) {
					buffer.append(", ");
				}
				buffer.append(
					primaryKey.getConstraintKeyVec().elementAt(i)
						.getColumnName());
			}

			// The primary key clause ends with a comma only when a foreign or unique clause
			// follows it.
			if (uniqueVec.size() == 0 && foreignVec.size() == 0) {
				buffer.append(" ) ").append(LINE_BREAK);
			} else {
				buffer.append(" ), ").append(LINE_BREAK);
			}
		}

		// add foreign key objects
		if (foreignVec.size() > 0) {
			ConstraintInfo info = null;
			ConstraintKeyInfo keyInfo = null;
			for (int i = 0; i < foreignVec.size(); i++) {
				info = foreignVec.elementAt(i);
				// Foreign keys with no key columns are skipped. The REFERENCES target is read from
				// the first key entry only; the tables named by later entries are not consulted.
				if (info != null
					&& info.getConstraintKeyVec() != null
					&& info.getConstraintKeyVec().size() != 0) {
					keyInfo =
						info.getConstraintKeyVec().elementAt(0);

					// add foreign key
					StringBuffer forBuf = new StringBuffer().append("  FOREIGN KEY ( ");
					StringBuffer refBuf =
						new StringBuffer().append(" REFERENCES ").append(
							Tools.addSchema(
								keyInfo.getReferenceSchema(),
								keyInfo.getReferenceTable(),
								getQuote())).append(
							" ( ");
					// Both buffers are filled in step, so local column i lines up with referenced
					// column i. Keys A and B referencing X and Y give FOREIGN KEY ( A, B )
					// REFERENCES <table> ( X, Y ). Null key entries are skipped in both lists.
					boolean firstOne = true;
					for (int k = 0; k < info.getConstraintKeyVec().size(); k++) {
						keyInfo =
							info.getConstraintKeyVec().elementAt(k);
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
					// A comma follows unless this is the last foreign key and no unique clause
					// comes after it.
					if (i == foreignVec.size() - 1 && uniqueVec.size() == 0) {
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
		}

		// append unique key objects
		if (uniqueVec.size() > 0) {
			for (int i = 0; i < uniqueVec.size(); i++) {
				if ((uniqueVec.elementAt(i).getConstraintKeyVec() != null)
					&& (uniqueVec.elementAt(i).getConstraintKeyVec().size() != 0)) {
					// Unique columns are joined with a bare comma, as in UNIQUE ( A,B ), and the
					// last unique clause in the list gets no trailing comma.
					buffer.append("  UNIQUE ( ");
					for (int k = 0;
						k < uniqueVec.elementAt(i).getConstraintKeyVec().size();
						k++) {
						if (k > 0) {
							buffer.append(",");
						}
						buffer.append(
							uniqueVec.elementAt(i).
							getConstraintKeyVec().elementAt(k).getColumnName());
					}
					if (i == uniqueVec.size() - 1) {
						buffer.append(" ) ").append(LINE_BREAK);
					} else {
						buffer.append(" ), ").append(LINE_BREAK);
					}
				}
			}
		}

		// the end
		buffer.append(")");
		return buffer.toString();
	}

	public String renameTableSQL(TableInfo oldInfo, TableInfo newInfo)
	{
		return "";
	}

	/**
	 * Emits a plain DELETE FROM with no WHERE clause, so every row is removed through an ordinary
	 * delete rather than a TRUNCATE statement.
	 */
	public String truncateTableSQL(TableInfo info)
	{
		if (info == null) {
			return "";
		}
		return new StringBuilder("DELETE FROM ").append(Tools.addSchema(
			info.getTableSchema(),
			info.getName(),
			getQuote())).toString();
	}

	public String dropTableSQL(TableInfo info)
	{
		if (info == null) {
			return "";
		}
		return new StringBuilder("DROP TABLE ").append(Tools.addSchema(
			info.getTableSchema(),
			info.getName(),
			getQuote())).toString();
	}

	/**
	 * For a view loaded from the catalogue (isOld), the stored definition text is returned
	 * unchanged with no CREATE VIEW prefix. For a new view, the definition is placed after AS as
	 * the view's query.
	 */
	public String createViewSQL(TableInfo viewInfo)
	{
		if (viewInfo == null) {
			return "";
		}

		if (viewInfo.isOld()) {
			return viewInfo.getViewDefinition();
		}

		StringBuffer buffer =
			new StringBuffer()
				.append("CREATE VIEW ")
				.append(
					Tools.addSchema(
						viewInfo.getTableSchema(),
						viewInfo.getName(),
						getQuote()))
				.append(" AS ")
				.append(viewInfo.getViewDefinition());
		return buffer.toString();
	}

	public String renameViewSQL(TableInfo oldInfo, TableInfo newInfo)
	{
		return "";
	}

	public String dropViewSQL(TableInfo viewInfo)
	{
		if (viewInfo == null) {
			return "";
		}
		return new StringBuilder("DROP VIEW ").append(Tools.addSchema(
			viewInfo.getTableSchema(),
			viewInfo.getName(),
			getQuote())).toString();
	}

	/**
	 * Returns an empty string when there are no index columns. Uniqueness is read from the first
	 * column entry only, and a null first entry gives a non-unique index. Null entries are
	 * skipped, and only columns marked DESC get a direction, so a unique index IX on A ascending
	 * and B descending gives CREATE UNIQUE INDEX IX, then ON <table> ( A, B DESC ).
	 */
	public String createIndexSQL(IndexInfo indexInfo)
	{
		if (indexInfo == null || indexInfo.getIdxColumnVec().size() == 0) {
			return "";
		}
		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		StringBuffer buffer = new StringBuffer();
		buffer.append("CREATE ");

		if (indexInfo.getIdxColumnVec().get(0) != null
			&& !indexInfo.getIdxColumnVec().get(0).isNonUnique()) {
			buffer.append("UNIQUE ");
		}
		buffer
			.append("INDEX ")
			.append(indexInfo.getIndexName())
			.append(LINE_BREAK)
			.append("ON ")
			.append(
				Tools.addSchema(
					indexInfo.getTableSchema(),
					indexInfo.getName(),
					getQuote()))
			.append(" ( ");

		// append index column
		boolean firstOne = true;
		for (int i = 0; i < indexInfo.getIdxColumnVec().size(); i++) {
			if (indexInfo.getIdxColumnVec().get(i) != null) {
				if (!firstOne) {
					buffer.append(", ");
				}
				buffer.append(
					indexInfo.getIdxColumnVec().get(i).getColumnName());
				if ("DESC".equalsIgnoreCase(indexInfo.getIdxColumnVec().
					get(i).getAscOrDesc())) {
					buffer.append(" ").append("DESC");
				}
				firstOne = false;
			}
		}
		buffer.append(" ) ");
		return buffer.toString();
	}

	public String renameIndexSQL(IndexInfo oldInfo, IndexInfo newInfo)
	{
		return "";
	}

	/**
	 * The prefix handed to Tools.addSchema here is the table name from getName(), not
	 * getTableSchema() as in the other drop methods.
	 */
	public String dropIndexSQL(IndexInfo indexInfo)
	{
		if (indexInfo == null || indexInfo.getIndexName() == null) {
			return "";
		}

		return new StringBuilder("DROP INDEX ").append(Tools.addSchema(
			indexInfo.getName(),
			indexInfo.getIndexName(),
			getQuote())).toString();
	}

	/**
	 * The trigger name and the ON table are both qualified with the table's schema, the events are
	 * joined with OR, and the body follows after two blank lines. For example, timing BEFORE,
	 * events INSERT and UPDATE, and orientation ROW give BEFORE INSERT OR UPDATE ... FOR EACH ROW.
	 */
	public String createTriggerSQL(TriggerInfo trigInfo)
	{
		if (trigInfo == null) {
			return "";
		}

		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		// For catalogue-loaded triggers, the single-letter codes are rewritten into keywords on
		// the passed TriggerInfo itself, so the caller's object is changed. Any timing other than
		// "B" becomes AFTER. A trigger whose timing is already a keyword was rewritten before and
		// is left as it is.
		if (trigInfo.isOld()
			&& !"BEFORE".equalsIgnoreCase(trigInfo.getTiming())
			&& !"AFTER".equalsIgnoreCase(trigInfo.getTiming())) {
			if ("B".equalsIgnoreCase(trigInfo.getTiming())) {
				trigInfo.setTiming("BEFORE");
			} else {
				trigInfo.setTiming("AFTER");
			}

			// The events are copied first because the same vector is then cleared and refilled.
			// Codes other than I, U and D are dropped, so [I, X, D] becomes [INSERT, DELETE].
			Vector<String> events = new Vector<>();
			events.addAll(trigInfo.getEvents());
			trigInfo.getEvents().removeAllElements();
			for (int i = 0; i < events.size(); i++) {
				if ("I".equalsIgnoreCase(events.get(i))) {
					trigInfo.getEvents().add("INSERT");
				} else if ("U".equalsIgnoreCase(events.get(i))) {
					trigInfo.getEvents().add("UPDATE");
				} else if ("D".equalsIgnoreCase(events.get(i))) {
					trigInfo.getEvents().add("DELETE");
				}
			}

			// Orientation S maps to STATEMENT, and any other value, null included, becomes ROW.
			// This check is case-sensitive, unlike the timing and event checks.
			if ("S".equals(trigInfo.getOrientation())) {
				trigInfo.setOrientation("STATEMENT");
			} else {
				trigInfo.setOrientation("ROW");
			}
			// A definition of TRUE makes the stored statement get a trailing semicolon and a BEGIN
			// ATOMIC ... END wrapper. This runs only inside the one-time rewrite, so calling again
			// on the same object does not wrap the body twice.
			if ("TRUE".equalsIgnoreCase(trigInfo.getDefinition())) {
				if (trigInfo.getStatement() != null) {
					trigInfo.setStatement(
						new StringBuilder("BEGIN ATOMIC").append(LINE_BREAK).append(
							trigInfo.getStatement()).append(";").append(LINE_BREAK).append(
							"END").toString());
				}
			}
		}

		StringBuffer buffer =
			new StringBuffer()
				.append("CREATE TRIGGER ")
				.append(
					Tools.addSchema(
						trigInfo.getTableSchema(),
						trigInfo.getTriggerName(),
						getQuote()))
				.append(LINE_BREAK)
				.append("    ")
				.append(trigInfo.getTiming())
				.append(" ");

		// append the events
		for (int i = 0; i < trigInfo.getEvents().size(); i++) {
			if (i > 0) {
				buffer.append(" OR ");
			}
			buffer.append(trigInfo.getEvents().get(i));
		}

		buffer
			.append(LINE_BREAK)
			.append("    ON ")
			.append(
				Tools.addSchema(
					trigInfo.getTableSchema(),
					trigInfo.getName(),
					getQuote()))
			.append(LINE_BREAK)
			.append("     FOR EACH ")
			.append(trigInfo.getOrientation())
			.append(LINE_BREAK)
			.append(LINE_BREAK)
			.append(LINE_BREAK)
			.append(trigInfo.getStatement());
		return buffer.toString();
	}

	public String renameTriggerSQL(TriggerInfo oldInfo, TriggerInfo newInfo)
	{
		return "";
	}

	/**
	 * Qualifies the trigger name with the table schema in the same way as createTriggerSQL, so
	 * both refer to the trigger under the same qualified name.
	 */
	public String dropTriggerSQL(TriggerInfo trigInfo)
	{
		if (trigInfo == null) {
			return "";
		}

		return new StringBuffer()
			.append("DROP TRIGGER ")
			.append(
				Tools.addSchema(
					trigInfo.getTableSchema(),
					trigInfo.getTriggerName(),
					getQuote()))
			.toString();
	}

	/**
	 * Builds ALTER TABLE ... ADD for one constraint. The type is matched case-sensitively against
	 * Check, Primary Key, Foreign Key and Unique, unlike createTableSQL, and any other type gives
	 * an empty string. Tables are qualified with the two-argument Tools.addSchema, without the
	 * dialect quote, and only the check and unique forms name the constraint.
	 */
	public String createConstraintSQL(ConstraintInfo constrInfo)
	{
		if (constrInfo == null) {
			return "";
		}

		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		StringBuffer buffer = new StringBuffer();
		if ("Check".equals(constrInfo.getConstraintType())) {
			buffer
				.append("ALTER TABLE")
				.append(LINE_BREAK)
				.append("    ")
				.append(
					Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName()))
				.append(LINE_BREAK)
				.append("ADD CONSTRAINT")
				.append(LINE_BREAK)
				.append("    ")
				.append(constrInfo.getConstraintName())
				.append(LINE_BREAK)
				.append("CHECK  ( ")
				.append(constrInfo.getDefinition())
				.append(" ) ");
			return buffer.toString();
		} else if ("Primary Key".equals(constrInfo.getConstraintType())) {
			buffer
				.append("ALTER TABLE")
				.append(LINE_BREAK)
				.append("    ")
				.append(
					Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName()))
				.append(LINE_BREAK)
				.append("ADD")
				.append(LINE_BREAK)
				.append("    PRIMARY KEY ( ");
			for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++) {
				if (i > 0) {
					buffer.append(", ");
				}
				buffer.append(
					constrInfo.getConstraintKeyVec().get(i)
						.getColumnName());
			}
			buffer.append(" ) ");
			return buffer.toString();
		} else if ("Foreign Key".equals(constrInfo.getConstraintType())) {
			// failed to check data
			if (constrInfo.getConstraintKeyVec().size() == 0
				|| constrInfo.getConstraintKeyVec().get(0) == null) {
				return "";
			}
			// A foreign or unique constraint with no key entries, or with a null first entry,
			// produces nothing. As in createTableSQL, the referenced table comes from the first
			// key entry alone.
			ConstraintKeyInfo keyInfo =
				constrInfo.getConstraintKeyVec().get(0);
			buffer
				.append("ALTER TABLE")
				.append(LINE_BREAK)
				.append("    ")
				.append(
					Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName()))
				.append(LINE_BREAK)
				.append("ADD")
				.append(LINE_BREAK)
				.append("    FOREIGN KEY ( ");
			StringBuffer refBuf =
				new StringBuffer()
					.append("    REFERENCES ")
					.append(
						Tools.addSchema(
							keyInfo.getReferenceSchema(),
							keyInfo.getReferenceTable()))
					.append("(");
			// Local and referenced column lists are built in the same pass so their positions
			// match: keys A->X and B->Y give FOREIGN KEY ( A, B ) on one line and REFERENCES
			// <table>(X, Y ) on the next.
			for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++) {
				if (constrInfo.getConstraintKeyVec().get(i) != null) {
					if (i > 0) {
						buffer.append(", ");
						refBuf.append(", ");
					}
					buffer.append(
						constrInfo.getConstraintKeyVec().get(i).
						getColumnName());
					refBuf.append(
						constrInfo.getConstraintKeyVec().get(i).
						getReferenceColName());
				}
			}
			buffer.append(" ) ").append(LINE_BREAK).append(refBuf).append(" ) ");
			return buffer.toString();
		} else if ("Unique".equals(constrInfo.getConstraintType())) {
			// failed to check data
			if (constrInfo.getConstraintKeyVec().size() == 0
				|| constrInfo.getConstraintKeyVec().get(0) == null) {
				return "";
			}
			buffer
				.append("ALTER TABLE")
				.append(LINE_BREAK)
				.append("    ")
				.append(
					Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName()))
				.append(LINE_BREAK)
				.append("ADD CONSTRAINT ")
				.append(constrInfo.getConstraintName())
				.append(LINE_BREAK)
				.append("    UNIQUE ( ");
			for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++) {
				if (i > 0) {
					buffer.append(", ");
				}
				buffer.append(
					constrInfo.getConstraintKeyVec().get(i).
					getColumnName());
			}
			buffer.append(" ) ");
			return buffer.toString();
		}
		return "";
	}

	public String renameConstraintSQL(ConstraintInfo oldInfo, ConstraintInfo newInfo)
	{
		return "";
	}

	/**
	 * Drops the constraint by its name alone; its type is not consulted, and the statement ends
	 * with a line break.
	 */
	public String dropConstraintSQL(ConstraintInfo constrInfo)
	{
		if (constrInfo == null) {
			return "";
		}

		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		return new StringBuffer()
			.append("ALTER TABLE")
			.append(LINE_BREAK)
			.append("    ")
			.append(
				Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName()))
			.append(LINE_BREAK)
			.append("DROP CONSTRAINT")
			.append(LINE_BREAK)
			.append("    ")
			.append(constrInfo.getConstraintName())
			.append(LINE_BREAK)
			.toString();
	}

	/**
	 * Builds CREATE PROCEDURE or CREATE FUNCTION for a Java-language routine. RET parameters are
	 * kept out of the list: their formatted type is stored through setRetValue, and the function
	 * branch later reads it for RETURNS, so the parameter loop must run before that point. A
	 * routine loaded from the catalogue uses getText() as its EXTERNAL NAME, and a new one gets a
	 * commented sample body instead.
	 */
	public String createProcedureSQL(ProcedureInfo procInfo)
	{
		if (procInfo == null) {
			return "";
		}

		String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
		StringBuffer buffer = new StringBuffer();

		if (procInfo.isProcedure()) {
			buffer.append("CREATE PROCEDURE ");
		} else {
			buffer.append("CREATE FUNCTION ");
		}

		// append procedure/function name
		buffer
			.append(
				Tools.addSchema(procInfo.getTableSchema(), procInfo.getName(), getQuote()))
			.append(LINE_BREAK)
			.append("    ( ");

		// append parameter list
		int count = 0;
		// count tracks the parameters actually written rather than the loop index, so a skipped
		// RET entry leaves no stray comma. Procedures put the parameter-type string before each
		// name, while functions list only the name and the type.
		for (int i = 0; i < procInfo.getParamsInfo().size(); i++) {
			if (procInfo.getParamsInfo().get(i) != null
				&& procInfo.getParamsInfo().get(i) != null) {
				if ("RET".equals(
					procInfo.getParamsInfo().get(i).getParamType())) {
					// deal with return value
					StringBuffer retValue =
						new StringBuffer().append(
							procInfo.getParamsInfo().get(i).
							getTypeName());
					if (procInfo.getParamsInfo().get(i).
						getMaxLength() > 0) {
						// Max length wins over precision, as in createTableSQL: a DECIMAL return
						// with length 0, precision 10 and scale 2 becomes "DECIMAL ( 10, 2 ) ". If
						// several RET entries exist, the last one processed is the one kept.
						retValue.append(" ( ").append(
							procInfo.getParamsInfo().get(i).
							getMaxLength()).append(" ) ");
					} else if (
						procInfo.getParamsInfo().get(i).
						getNumLength() > 0) {
						retValue.append(" ( ").append(
							procInfo.getParamsInfo().get(i).
							getNumLength());
						if (procInfo.getParamsInfo().get(i).
							getNumScale() > 0) {
							retValue.append(", ").append(
								procInfo.getParamsInfo().get(i).
								getNumScale());
						}
						retValue.append(" ) ");
					}
					procInfo.setRetValue(retValue.toString());
				} else {
					// deal with other parameters
					if (count++ > 0) {
						buffer.append(", ");
					}
					if (procInfo.isProcedure()) {
						buffer.append(
							procInfo.getParamsInfo().get(i).
							getParamType()).append(" ");
					}
					buffer.append(
						procInfo.getParamsInfo().get(i).
						getParamName()).append(" ").append(
						procInfo.getParamsInfo().get(i).
						getTypeName());
					if (procInfo.getParamsInfo().get(i).
						getMaxLength() > 0) {
						buffer.append(" ( ").append(
							procInfo.getParamsInfo().get(i).
							getMaxLength()).append(" ) ");
					} else if (
						procInfo.getParamsInfo().get(i).
						getNumLength() > 0) {
						buffer.append(" ( ").append(
							procInfo.getParamsInfo().get(i).
							getNumLength());
						if (procInfo.getParamsInfo().get(i).
							getNumScale() > 0) {
							buffer.append(", ").append(
								procInfo.getParamsInfo().get(i).
								getNumScale());
						}
						buffer.append(" ) ");
					}
				}
			}
		}

		buffer.append(" ) ").append(LINE_BREAK);
		if (procInfo.isProcedure()) {
			buffer.append("LANGUAGE Java").append(LINE_BREAK).append("NO SQL").append(
				LINE_BREAK);
			if (procInfo.isOld()) {
				buffer
					.append("  EXTERNAL NAME \"")
					.append(procInfo.getText())
					.append("\"")
					.append(LINE_BREAK);
			} else {
				buffer
					.append(LINE_BREAK)
					.append("        -- Procedure Body : reads data")
					.append(LINE_BREAK)
					.append("        -- Sample : ")
					.append(LINE_BREAK)
					.append(
						"        --    EXTERNAL NAME \"SampleExternalMethods::dateConvert\" ")
					.append(LINE_BREAK)
					.append(LINE_BREAK)
					.append(
						"        -- Note: please delete all commemts to run the sample")
					.append(LINE_BREAK)
					.append(LINE_BREAK);
			}
		} else {
			// append return type
			buffer.append("RETURNS ").append(procInfo.getRetValue()).append(LINE_BREAK);
			buffer
				.append("LANGUAGE Java")
				.append(LINE_BREAK)
				.append("NO SQL")
				.append(LINE_BREAK);
			if (procInfo.isOld()) {
				buffer
					.append("  EXTERNAL NAME \"")
					.append(procInfo.getText())
					.append("\"")
					.append(LINE_BREAK);
			} else {
				buffer
					.append(LINE_BREAK)
					.append("        -- Function Body : reads data")
					.append(LINE_BREAK)
					.append("        -- Sample : ")
					.append(LINE_BREAK)
					.append(
						"        --    EXTERNAL NAME \"SampleExternalMethods::dateConvert\" ")
					.append(LINE_BREAK)
					.append(LINE_BREAK)
					.append(
						"        -- Note: please delete all commemts to run the sample")
					.append(LINE_BREAK)
					.append(LINE_BREAK);
			}
		}
		// Both branches end with PARAMETER STYLE SQL, after either the external name or the sample
		// comments.
		buffer.append("PARAMETER STYLE SQL");
		return buffer.toString();
	}

	public String renameProcedureSQL(ProcedureInfo oldInfo, ProcedureInfo newInfo)
	{
		return "";
	}

	/**
	 * Lists only the non-RET parameter types, so the routine is named by its signature. Parameters
	 * A INTEGER and B VARCHAR with length 20 give DROP PROCEDURE <name> ( INTEGER, VARCHAR ( 20 )
	 * ).
	 */
	public String dropProcedureSQL(ProcedureInfo procInfo)
	{
		if (procInfo == null) {
			return "";
		}

		StringBuffer buffer = new StringBuffer();
		if (procInfo.isProcedure()) {
			buffer.append("DROP PROCEDURE ");
		} else {
			buffer.append("DROP FUNCTION ");
		}

		// append procedure/function name
		buffer
			.append(
				Tools.addSchema(procInfo.getTableSchema(), procInfo.getName(), getQuote()))
			.append(" ( ");
		
		// append parameter list
		int count = 0;
		for (int i = 0; i < procInfo.getParamsInfo().size(); i++) {
			if (procInfo.getParamsInfo().get(i) != null
				&& procInfo.getParamsInfo().get(i) != null
				&& !"RET".equals(
					procInfo.getParamsInfo().get(i).getParamType())) {
				// deal with other parameters
				if (count++ > 0) {
					buffer.append(", ");
				}
				buffer.append(
					procInfo.getParamsInfo().get(i).
					getTypeName());
				if (procInfo.getParamsInfo().get(i).
					getMaxLength() > 0) {
					buffer.append(" ( ").append(
						procInfo.getParamsInfo().get(i).
						getMaxLength()).append(" ) ");
				} else if (
					procInfo.getParamsInfo().get(i).
					getNumLength() > 0) {
					buffer.append(" ( ").append(
						procInfo.getParamsInfo().get(i).
						getNumLength());
					if (procInfo.getParamsInfo().get(i).
						getNumScale() > 0) {
						buffer.append(", ").append(
							procInfo.getParamsInfo().get(i).
							getNumScale());
					}
					buffer.append(" ) ");
				}
			}
		}

		buffer.append(" ) ");
		return buffer.toString();
	}

	public String createSequenceSQL(SequenceInfo seqInfo)
	{
		return "";
	}

	public String renameSequenceSQL(SequenceInfo oldInfo, SequenceInfo newInfo)
	{
		return "";
	}

	public String dropSequenceSQL(SequenceInfo seqInfo)
	{
		return "";
	}

	/**
	 * Only trigger nodes get a template: a BEGIN ATOMIC ... END block with a commented sample
	 * action, the same block shape createTriggerSQL wraps around catalogue statements. Every other
	 * node type gets an empty string.
	 */
	public String getTips(int nodeType)
	{
		if (nodeType == STreeNode.NODE_TRIGGER) {
			return new StringBuffer()
				.append("BEGIN ATOMIC")
				.append(Preferences.getEditorOptions().getLineBreakAsString())
				.append(Preferences.getEditorOptions().getLineBreakAsString())
				.append("  -- Triggered-action")
				.append(Preferences.getEditorOptions().getLineBreakAsString())
				.append("  -- For example : ")
				.append(Preferences.getEditorOptions().getLineBreakAsString())
				.append("  --     UPDATE TESTSCH.TESTTB SET COL1=COL1 + 1;")
				.append(Preferences.getEditorOptions().getLineBreakAsString())
				.append("END")
				.toString();
		}
		return "";
	}

	/**
	 * Clears the size fields a type does not take before the generic DBSubData formatting runs.
	 * Type names are trimmed and lower-cased for the lookup. For example, INTEGER, if absent from
	 * the with-length list, loses length, precision and scale, while VARCHAR, if in the length
	 * list but not the scale list, keeps its max length but loses precision and scale.
	 */
	public Vector<ColumnInfo> formatColumnInfo(Connection con, ColumnInfo info)
	{
		if (info == null) {
			return null;
		}

		// deal with type
		if (info.getTypeName() == null) {
			// Without a type name, no size fields are touched and only the generic formatting
			// applies.
			return super.formatColumnInfo(con, info);
		}
		if (!getDataTypesWithLen().contains(info.getTypeName().trim().toLowerCase())) {
			info.setNumericLen(0);
			info.setMaxLength(0);
			info.setNumericScale(0);
		} else if (!getDataTypesWithScale().contains(
			info.getTypeName().trim().toLowerCase())) {
			info.setNumericLen(0);
			info.setNumericScale(0);
		}

		// deal with default value
		if ("NULL".equalsIgnoreCase(info.getDefaultValue())) {
			info.setDefaultValue(null);
		}
		return super.formatColumnInfo(con, info);
	}

	/**
	 * Turns one catalogue index row into a one-element vector. A type of "2" sets non-unique to
	 * false and any other value sets it to true. An ascending flag of "false" becomes DESC, and
	 * any other value, null included, becomes ASC, which are the values createIndexSQL reads.
	 */
	public Vector<IndexColumnInfo> formatIndexColumnInfo(IndexColumnInfo idxColInfo, Session session)
	{
		Vector<IndexColumnInfo> retVec = new Vector<>();
		if (idxColInfo == null) {
			return retVec;
		}
		if ("2".equals(idxColInfo.getType())) {
			idxColInfo.setNonUnique(false);
		} else {
			idxColInfo.setNonUnique(true);
		}
		if ("false".equalsIgnoreCase(idxColInfo.getAscOrDesc())) {
			idxColInfo.setAscOrDesc("DESC");
		} else {
			idxColInfo.setAscOrDesc("ASC");
		}
		retVec.add(idxColInfo);
		return retVec;
	}

	/**
	 * An OUT parameter whose addition1 is "234" is relabelled RET, which keeps it out of the
	 * parameter lists in createProcedureSQL and dropProcedureSQL and gives functions their RETURNS
	 * type. Size fields are then cleared by type exactly as in formatColumnInfo.
	 */
	public Vector<ProcedureParamInfo> formatProcedureParam(ProcedureInfo procInfo,
		ProcedureParamInfo paramInfo)
	{
		if (paramInfo == null) {
			return null;
		}

		// case 1# : return type
		if ("OUT".equals(paramInfo.getParamType()) && "234".equals(paramInfo.getAddition1())) {
			paramInfo.setParamType("RET");
		}

		// case 2# : format type information
		if (paramInfo.getTypeName() == null) {
			return super.formatProcedureParam(procInfo, paramInfo);
		}
		if (!getDataTypesWithLen().contains(paramInfo.getTypeName().trim().toLowerCase())) {
			paramInfo.setNumLength(0);
			paramInfo.setMaxLength(0);
			paramInfo.setNumScale(0);
		} else if (!getDataTypesWithScale().contains(
			paramInfo.getTypeName().trim().toLowerCase())) {
			paramInfo.setNumLength(0);
			paramInfo.setNumScale(0);
		}
		return super.formatProcedureParam(procInfo, paramInfo);
	}
}
