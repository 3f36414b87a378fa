/*
 * Turns model objects into SQL text for databases, tables, columns, views, indexes, triggers,
 * constraints and routines, mostly by plain string concatenation, and returns an empty string for
 * null input or a change it does not express. The createTableSqlFor, getCreateViewSqlFor,
 * createTriggerSqlFor and createRoutineSqlFor methods first ask the live connection through SHOW
 * CREATE statements, and use the superclass result when there is no connection, no row or an
 * exception. Property-grid rows for tables and columns come from static caches on
 * CharsetPropertyCell, which loadCollations and loadEngines fill from information_schema the first
 * time they are found null. onConnect sets dialectType, which later decides whether buildPagedSql
 * produces any paging SQL; the remaining overrides register queries, feature flags and editor
 * tabs, and runRoutine executes a routine through session variables.
 */
package com.lorletec.dtsql.ddl;

import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.metadata2.JdbcMetadataReader;
import com.lorletec.dtsql.model.Column;
import com.lorletec.dtsql.model.Constraint;
import com.lorletec.dtsql.model.Descriptor;
import com.lorletec.dtsql.model.Group;
import com.lorletec.dtsql.model.IndexColumn;
import com.lorletec.dtsql.model.NamedNode;
import com.lorletec.dtsql.model.Parameter;
import com.lorletec.dtsql.model.Query;
import com.lorletec.dtsql.model.Table;
import com.lorletec.dtsql.db.model.TableObject;
import com.lorletec.dtsql.model.Trigger;
import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.d.dialog.EditorTabs;
import com.lorletec.dtsql.d.dialog.SqlEditor;
import com.lorletec.dtsql.grid.FormField;
import com.lorletec.dtsql.grid.Setting;
import com.lorletec.dtsql.grid.TablePanel;
import com.lorletec.dtsql.grid.cell.CharsetPropertyCell;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.util.SqlUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Every override here is final, so a behaviour change for this dialect has to be made in this
 * class rather than in a subclass.
 */
public final class MariaDbDialect extends BaseDialect {

	/**
	 * Returns an empty string when the group has no schema name, otherwise an unquoted statement
	 * such as "CREATE DATABASE sales" for the name sales.
	 */
	@Override
	public final String createSchemaSql(Group dbg) {
		
		String sb = "";
		
		if (dbg.getSchemaName() == null) {
			return sb;
		}
		
		sb = "CREATE DATABASE " + dbg.getSchemaName();
		return sb;
	}
	
	/**
	 * Always returns an empty string, so callers asking for a schema change receive no statement
	 * to run.
	 */
	@Override
	public final String alterSchemaSql(Group dbg, Group ndbg) {
		
		return "";
	}
	
	/**
	 * Same null rule as createSchemaSql; the name is written unquoted after DROP DATABASE.
	 */
	@Override
	public final String dropSchemaSql(Group dbg) {
		
		String sb = "";

		if (dbg.getSchemaName() == null) {
			return sb;
		}
		
		sb = "DROP DATABASE " + dbg.getSchemaName();
		return sb;
	}
	
	/**
	 * Builds "ALTER TABLE <schema.table> ADD <name> <type>" over several lines, then the size,
	 * nullability and default. Whether the default is wrapped in single quotes depends on an exact
	 * match of the type name against quotedTypes. For example a varchar column of size 20 with
	 * default abc, and "varchar" in quotedTypes, ends with "ADD name varchar(20) DEFAULT 'abc'".
	 */
	@Override
	public final String addColumnSql(Column column, Vector quotedTypes) {
		
		String ln = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		
		StringBuffer sb = new StringBuffer("ALTER TABLE" + ln + "    ")
			.append(SqlUtils.joinQualified(column.getSchemaName() , column.getObjectName())).append(ln) 
			.append("ADD" + ln + "    ")
			.append(column.getName()).append(" ").append(column.getTypeName());
		
		// Scale is written only inside a positive size, so size 10 and scale 2 give "(10,2)",
		// while a scale with size 0 writes nothing.
		if (column.getSize() > 0) {
			sb.append("(").append(column.getSize());
			if (column.getScale() > 0) {
				sb.append(",").append(column.getScale());
			}
			sb.append(")");
		}
		
		if (!column.isNullable()) {
			sb.append(" NOT NULL");
		}
		
		// A default made only of blanks is treated as no default; otherwise the trimmed value is
		// written.
		if (column.getDefaultValue() != null && column.getDefaultValue().trim().length() > 0) {
			sb.append(" DEFAULT ");
			if (quotedTypes.contains(column.getTypeName())) {
				sb.append("'");
			}
			sb.append(column.getDefaultValue().trim());
			if (quotedTypes.contains(column.getTypeName())) {
				sb.append("'");
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * Returns an empty string unless both columns, the table name and both column names are
	 * present; the old column supplies only the table, the new one supplies everything after
	 * MODIFY COLUMN.
	 */
	@Override
	public final String alterColumnSql(Column column, Column ncolumn) {
		
		if (column == null || ncolumn == null || column.getObjectName() == null
				|| column.getName() == null || ncolumn.getName() == null) {
			return "";
		}
		
		
		String ln = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
	
		// MODIFY COLUMN writes the new name, type, size, nullability and default.
		StringBuffer sb = new StringBuffer("ALTER TABLE" + ln + "    ")
			.append(SqlUtils.joinQualified(column.getSchemaName() , column.getObjectName()) + ln) 
			.append("MODIFY COLUMN" + ln + "    ")
			.append(ncolumn.getName()).append(" ").append(ncolumn.getTypeName());
		
		// This form pads the size with spaces, so size 10 and scale 2 become " ( 10, 2 ) ".
		if (ncolumn.getSize() > 0) {
			sb.append(" ( ").append(ncolumn.getSize());
			if (ncolumn.getScale() > 0) {
				sb.append(", ").append(ncolumn.getScale());
			}
			sb.append(" ) ");
		}
		if (!ncolumn.isNullable()) {
			sb.append(" NOT NULL");
		}
		// quoteValue comes from the base dialect and decides the quoting from the type name; a
		// null or blank result means no DEFAULT clause.
		String quoted;
		if ((quoted = quoteValue(ncolumn.getDefaultValue(), ncolumn.getTypeName())) != null
				&& quoted.trim().length() > 0) {
			sb.append(" DEFAULT ").append(quoted);
		}
		
		return sb.toString();
		
	
	}
	
	/**
	 * Writes CHANGE COLUMN with the old name followed by the new name, type and size. Nullability
	 * and the default of ncolumn are not part of this statement, so only name, type and size come
	 * from it.
	 */
	@Override
	public final String renameColumnSql(Column column, Column ncolumn) {

		if (column == null || ncolumn == null || column.getObjectName() == null
				|| column.getName() == null || ncolumn.getName() == null) {
			return "";
		}
		
		String ln = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		
		StringBuffer sb = new StringBuffer("ALTER TABLE ")
			.append("    ").append(SqlUtils.joinQualified(column.getSchemaName() , column.getObjectName())).append(ln) 
			.append(" CHANGE COLUMN     ")
			.append(column.getName()).append(ln)
			.append("    ").append(ncolumn.getName()).append(" ").append(ncolumn.getTypeName());
		
		if (ncolumn.getSize() > 0) {
			sb.append(" ( ").append(ncolumn.getSize());
			if (ncolumn.getScale() > 0) {
				sb.append(", ").append(ncolumn.getScale());
			}
			sb.append(" ) ");
		}
		return sb.toString();
	}

	/**
	 * Only a null column is rejected; schema, table and column name are written as given.
	 */
	@Override
	public final String dropColumnSql(Column column) {
		
		if (column == null) {
			return "";
		}

		StringBuffer sb = new StringBuffer("ALTER TABLE ")
			.append(SqlUtils.joinQualified(column.getSchemaName(), column.getObjectName()))
			.append(" DROP COLUMN ")
			.append(column.getName());
		return sb.toString();
		
	}
	
	/**
	 * Writes the column list first, then the primary key, foreign key and unique clauses, then the
	 * closing parenthesis followed by table options read from the table's property map as strings.
	 * It is the only method here that ends its statement with a semicolon.
	 */
	@Override
	public final String createTableSql(TableObject table) {
		
		// comprobar nulls
		if (table == null || table.getColumns() == null || this.getDataTypes() == null) {
			return "";
		}

		Vector fkeys = new Vector();
		Vector ukeys = new Vector();
		for (int i = 0; i < table.getConstraints().size(); i++) {
			if (table.getConstraints().get(i) != null) {
				if ("Foreign Key".equalsIgnoreCase(((Table) table.getConstraints().get(i)).getConstraintType())) {
					fkeys.add((Table) (table.getConstraints().get(i)));
				}
				if ("Unique".equalsIgnoreCase(((Table) table.getConstraints().get(i)).getConstraintType())) {
					ukeys.add((Table) table.getConstraints().get(i));
				}
			}
		}
		
		StringBuffer sb = new StringBuffer();
		String ln = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		sb.append("CREATE TABLE ").append(SqlUtils.joinQualified(table.getSchemaName(), table.getObjectName()))
			.append(" ( ")
			.append(ln);
		
		Column col;
		// Null entries in the column vector are skipped; each written column is followed by a
		// comma and line break unless it is at the last index.
		for (int i = 0; i < table.getColumns().size(); i++) {

			col = (Column) table.getColumns().elementAt(i);
			if (col == null) {
				continue;
			}
			
			sb.append("    ").append(col.getName()).append(" ").append(col.getTypeName());
			
			// A positive size wins over length: decimal with size 10 and scale 2 gives
			// "decimal(10,2)", while a type with size 0 and length 5 gives "(5)".
			if (col.getSize() > 0) {
				sb.append("(").append(col.getSize());
				if (col.getScale() > 0) {
					sb.append(",").append(col.getScale());
				}
				sb.append(")");
			} else if (col.getLength() > 0) {
				sb.append("(").append(col.getLength()).append(")");
			}
			
			// opciones
			if (col.getProperties().get("Unsigned") != null 
					&& "true".equalsIgnoreCase((String) col.getProperties().get("Unsigned"))) {
				sb.append(" UNSIGNED");
			}
			if (col.getProperties().get("Zero Fill") != null
					&& "true".equalsIgnoreCase((String) col.getProperties().get("Zero Fill"))) {
				sb.append(" ZEROFILL");
			}
			if (col.getProperties().get("Auto Increment") != null
					&& "true".equalsIgnoreCase((String) col.getProperties().get("Auto Increment"))) {
				sb.append(" AUTO_INCREMENT");
			}
			// A character set of "(none)" means the Character Type property text is appended as it
			// stands; any other set writes CHARACTER SET, plus COLLATE unless the collation is
			// also "(none)".
			if (col.getProperties().get("Character Set") != null) {
				if ("(none)".equals((String) col.getProperties().get("Character Set"))) {
					if (col.getProperties().get("Character Type") != null) {
						sb.append(" ")
							.append((String) col.getProperties().get("Character Type"));
					}
				} else {
					sb.append(" CHARACTER SET ")
						.append((String) col.getProperties().get("Character Set"));
					if (col.getProperties().get("Collation") != null && !"(none)".equals((String) col.getProperties().get("Collation"))) {
						sb.append(" COLLATE ").append((String) col.getProperties().get("Collation"));
					}
				}
			}
			if (col.getProperties().get("On Update Current") != null
					&& "true".equalsIgnoreCase((String) col.getProperties().get("On Update Current"))) {
				sb.append(" ON UPDATE CURRENT_TIMESTAMP");
			}
			// The Values text is placed between "('" and "')" unchanged, so a value typed as a','b
			// becomes ('a','b') for an enum or set.
			if (col.getProperties().get("Values") != null) {
				sb.append("('").append((String) col.getProperties().get("Values")).append("')");
			}
			if (!col.isNullable()) {
				sb.append(" NOT NULL");
			}
			String quoted;
			if ((quoted = quoteValue(col.getDefaultValue(), col.getTypeName())) != null
					&& quoted.trim().length() > 0) {
				sb.append(" DEFAULT ").append(quoted);
			}
			// Single quotes in a comment are doubled, so the text it's becomes COMMENT 'it''s'.
			if (col.getProperties().get("Comment") != null 
					&& ((String) col.getProperties().get("Comment")).trim().length() > 0) {
				sb.append(" COMMENT '").append(((String) col.getProperties().get("Comment")).replace("'", "''")).append("'");
			}


			if (i < table.getColumns().size() - 1) {
				sb.append(", ").append(ln);
			}
		}
		
		Table constraint;
		// Only Primary Key, Foreign Key and Unique entries with at least one column produce a
		// clause, matched case-sensitively; each clause is preceded by a comma and a blank line so
		// it follows the last column.
		for (int j = 0; j < table.getConstraints().size(); j++) {
			constraint = (Table) table.getConstraints().elementAt(j);
			if ("Primary Key".equals(constraint.getConstraintType())
					&& constraint.getColumns().size() > 0) {
				sb.append(",").append(ln).append(ln);
				sb.append("    PRIMARY KEY (");
				for (int k = 0; k < constraint.getColumns().size(); k++) {
					if (k > 0) {
						sb.append(",");
					}
					sb.append(((Constraint) constraint.getColumns().elementAt(k)).getColumnName());
				}
				sb.append(")");
			} else if ("Foreign Key".equals(constraint.getConstraintType()) 
					&& constraint.getColumns().size() > 0) {
				// Local columns go into sb while the REFERENCES part is built in ssb, taking the
				// referenced table from the first column only. Columns a,b pointing at t(x,y) in
				// constraint fk1 give "FOREIGN KEY fk1 (a,b) REFERENCES t(x,y)", followed by ON
				// DELETE and ON UPDATE lines when those rules are not blank.
				sb.append(",").append(ln).append(ln);
				sb.append("    FOREIGN KEY ").append(constraint.getName()).append(" (");
				
				StringBuffer ssb = new StringBuffer();
				ssb.append(" REFERENCES ");
				for (int k = 0; k < constraint.getColumns().size(); k++) {
					if (k > 0) {
						sb.append(",");
						ssb.append(",");
					}
					if (k == 0) {
						ssb.append(((Constraint) constraint.getColumns().elementAt(k)).getReferencedTableName()).append("(");
					}
					sb.append(((Constraint) constraint.getColumns().elementAt(k)).getColumnName());
					ssb.append(((Constraint) constraint.getColumns().elementAt(k)).getReferencedColumnName());
				}
				ssb.append(")");
				sb.append(")").append(ssb.toString());
				if (constraint.getDeleteRule() != null
						&& constraint.getDeleteRule().trim().length() > 0) {
					sb.append(ln).append("        ON DELETE ").append(constraint.getDeleteRule());
				}
				if (constraint.getUpdateRule() != null 
						&& constraint.getUpdateRule().trim().length() > 0) {
					sb.append(ln).append("        ON UPDATE ").append(constraint.getUpdateRule());
				}
			} else if ("Unique".equals(constraint.getConstraintType())
					&& constraint.getColumns().size() > 0) {
				sb.append(",").append(ln).append(ln).append("    UNIQUE (");
				for (int k = 0; k < constraint.getColumns().size(); k++) {
					if (k > 0) {
						sb.append(",");
					}
					sb.append(((Constraint) constraint.getColumns().elementAt(k)).getColumnName());
				}
				sb.append(" ) ");
			}
		}
		
		sb.append(ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append(")");
		if (table.getProperties().get("Engine") != null) {
			sb.append(" ENGINE = ").append((String) table.getProperties().get("Engine"));
		}
		// AUTO_INCREMENT is written only when an Engine is also set and SqlUtils.parseLongOrZero
		// gives a value above zero for the property.
		if (table.getProperties().get("Engine") != null
				&& SqlUtils.parseLongOrZero((String) table.getProperties().get("Auto Increment"), 0) > 0) {
			sb.append(" AUTO_INCREMENT = ").append((String) table.getProperties().get("Auto Increment"));
		}
		if (table.getProperties().get("Average Row Length") != null
				&& SqlUtils.parseLongOrZero((String) table.getProperties().get("Average Row Length"), 0) > 0) {
			sb.append(" AVG_ROW_LENGTH = ").append((String) table.getProperties().get("Average Row Length"));
		}
		if (table.getProperties().get("Maximum Rows") != null
				&& SqlUtils.parseLongOrZero((String) table.getProperties().get("Maximum Rows"), 0) > 0) {
			sb.append(" MAX_ROWS = ").append((String) table.getProperties().get("Maximum Rows"));
		}
		// The grid offers None, First and Last; "None" matches this test ignoring case and writes
		// nothing.
		if (table.getProperties().get("Insert Method") != null
				&& !"NONE".equalsIgnoreCase((String) table.getProperties().get("Insert Method"))) {
			sb.append(" INSERT_METHOD = ").append((String) table.getProperties().get("Insert Method"));
		}
		if (table.getProperties().get("Password") != null 
				&& ((String) table.getProperties().get("Password")).trim().length() > 0) {
			sb.append(" PASSWORD = '").append((String) table.getProperties().get("Password")).append("'");
		}
		
		// Checksum, Pack Keys and Delay Key Write are three-state: Unspecified and any unknown
		// value write nothing, Enable writes 1, Disable writes 0.
		if (table.getProperties().get("Checksum") != null
				&& !"Unspecified".equalsIgnoreCase((String) table.getProperties().get("Checksum"))) {
			if ("Enable".equalsIgnoreCase((String) table.getProperties().get("Checksum"))) {
				sb.append(" CHECKSUM = 1");
			} else if ("Disable".equalsIgnoreCase((String) table.getProperties().get("Checksum"))) {
				sb.append(" CHECKSUM = 0");
			}
		}
		
		// Row Format is written whenever present, so the grid default gives "ROW_FORMAT =
		// Default".
		if (table.getProperties().get("Row Format") != null) {
			sb.append(" ROW_FORMAT = ").append((String) table.getProperties().get("Row Format"));
		}
		if (table.getProperties().get("Pack Keys") != null
				&& !"Unspecified".equalsIgnoreCase((String) table.getProperties().get("Pack Keys"))) {
			if ("Enable".equalsIgnoreCase((String) table.getProperties().get("Pack Keys"))) {
				sb.append(" PACK_KEYS = 1");
			} else if ("Disable".equalsIgnoreCase((String) table.getProperties().get("Pack Keys"))) {
				sb.append(" PACK_KEYS = 0");
			}
		}
		
		if (table.getProperties().get("Delay Key Write") != null
				&& !"Unspecified".equalsIgnoreCase((String) table.getProperties().get("Delay Key Write"))) {
			if ("Enable".equalsIgnoreCase((String) table.getProperties().get("Delay Key Write"))) {
				sb.append(" DELAY_KEY_WRITE = 1");
			} else if ("Disable".equalsIgnoreCase((String) table.getProperties().get("Delay Key Write"))) {
				sb.append(" DELAY_KEY_WRITE = 0");
			}
		}
		
		if (table.getProperties().get("Data Directory") != null 
				&& ((String) table.getProperties().get("Data Directory")).trim().length() > 0) {
			sb.append(" DATA DIRECTORY = '").append((String) table.getProperties().get("Data Directory")).append("'");
		}
		if (table.getProperties().get("Index Directory") != null 
				&& ((String) table.getProperties().get("Index Directory")).trim().length() > 0) {
			sb.append(" INDEX DIRECTORY = '").append((String) table.getProperties().get("Index Directory")).append("'");
		}
		// The "(none)" choice for character set and collation is skipped ignoring case, so only a
		// real name is written.
		if (table.getProperties().get("Character Set") != null
				&& !"(none)".equalsIgnoreCase((String) table.getProperties().get("Character Set"))) {
			sb.append(" CHARACTER SET = ").append((String) table.getProperties().get("Character Set"));
		}
		if (table.getProperties().get("Collation") != null
				&& !"(none)".equalsIgnoreCase((String) table.getProperties().get("Collation"))) {
			sb.append(" COLLATE = ").append((String) table.getProperties().get("Collation"));
		}
		
		sb.append(";");
		return sb.toString();
	
	}
	
	/**
	 * Asks the server for the table's own CREATE text, reads the "Create Table" column and passes
	 * it to replaceIfAbsent with the quoted bare name and the quoted schema-qualified name. Any
	 * failure is logged, and the finally block closes statement and result set on every path,
	 * including the early return.
	 */
	@Override
	public final String createTableSqlFor(DatabaseSession connDataseDoc, TableObject table) {

		// comprobar nulls
		if (connDataseDoc == null || connDataseDoc.getConnection() == null) {
			return super.createTableSqlFor(connDataseDoc, table);
		}

		PreparedStatement pst = null;
		ResultSet rs = null;
		String createText = null;
		try {
			String qry = "SHOW CREATE TABLE " + table.getSchemaName() + "." + table.getObjectName();
			pst = connDataseDoc.getConnection().prepareStatement(qry);
			rs = pst.executeQuery();
			if (rs.next()) {
				if ((createText = rs.getString("Create Table")) != null) {
					String replacement = getQuoteChar() + table.getObjectName() + getQuoteChar();
					String was = getQuoteChar() + table.getSchemaName() + getQuoteChar() + "." + getQuoteChar() + table.getObjectName() + getQuoteChar();
					return replaceIfAbsent(createText, replacement, was);
				}
			}
		} catch (Exception ex) {
			ErrorLog.log(ex);
		} finally {
			SqlUtils.closeQuietly(pst, rs);
		}
		
		return super.createTableSqlFor(connDataseDoc, table);
		
	}
	
	/**
	 * Both sides are schema-qualified, so the new table object may carry a different schema from
	 * the old one.
	 */
	@Override
	public final String renameTableSql(TableObject table, TableObject ntable) {

		if (table == null || ntable == null) {
			return "";
		}
		
		StringBuffer sb = new StringBuffer("ALTER TABLE ")
			.append(SqlUtils.joinQualified(table.getSchemaName(), table.getObjectName()))
			.append(" RENAME TO ")
			.append(SqlUtils.joinQualified(ntable.getSchemaName(), ntable.getObjectName()));
		return sb.toString();

	}
	
	/**
	 * The table name is quoted with the dialect's quote character here, unlike dropTableSql which
	 * writes it through joinQualified.
	 */
	@Override
	public final String truncateTableSql(TableObject table) {
		
		if (table == null) {
			return "";
		}

		return new StringBuilder("TRUNCATE TABLE ")
				.append(SqlUtils.joinQuoted(table.getSchemaName(), table.getObjectName(), getQuoteChar()))
				.toString();
	}
	
	@Override
	public final String dropTableSql(TableObject table) {
		
		if (table == null) {
			return "";
		}

		return new StringBuilder("DROP TABLE ")
				.append(SqlUtils.joinQualified(table.getSchemaName(), table.getObjectName()))
				.toString();
	}
	
	/**
	 * The stored definition is appended after AS as given; a null definition yields an empty
	 * string.
	 */
	@Override
	public final String createViewSql(TableObject view) {
		
		if (view == null || view.getDefinition() == null) {
			return "";
		}
		
		StringBuffer sb = new StringBuffer();
		
		sb.append("CREATE VIEW ")
			.append(SqlUtils.joinQualified(view.getSchemaName(), view.getObjectName()))
			.append(" AS ")
			.append(view.getDefinition());
		return sb.toString();
		
	}
	
	/**
	 * Mirrors createTableSqlFor, reading the "Create VIEW" column of SHOW CREATE VIEW and falling
	 * back to the base dialect on any gap or error.
	 */
	@Override
	public final String getCreateViewSqlFor(DatabaseSession connDataseDoc, TableObject view) {

		// comprobar nulls
		if (connDataseDoc == null || connDataseDoc.getConnection() == null) {
			return super.getCreateViewSqlFor(connDataseDoc, view);
		}

		PreparedStatement pst = null;
		ResultSet rs = null;
		String createText = null;
		try {
			String qry = "SHOW CREATE VIEW " + view.getSchemaName() + "." + view.getObjectName();
			pst = connDataseDoc.getConnection().prepareStatement(qry);
			rs = pst.executeQuery();
			if (rs.next()) {
				if ((createText = rs.getString("Create VIEW")) != null) {
					String replacement = getQuoteChar() + view.getObjectName() + getQuoteChar();
					String was = getQuoteChar() + view.getSchemaName() + getQuoteChar() + "." + getQuoteChar() + view.getObjectName() + getQuoteChar();
					return replaceIfAbsent(createText, replacement, was);
				}
			}
		} catch (Exception ex) {
			ErrorLog.log(ex);
		} finally {
			SqlUtils.closeQuietly(pst, rs);
		}
		
		return super.getCreateViewSqlFor(connDataseDoc, view);
		
	}
	
	/**
	 * Always returns an empty string, so view edits produce no statement from this dialect.
	 */
	@Override
	public final String alterViewSql(TableObject view, TableObject nview) {
		
		return "";
	}
	
	@Override
	public final String dropViewSql(TableObject view) {
		
		if (view == null) {
			return "";
		}
		
		StringBuilder sb = new StringBuilder("DROP VIEW ")
			.append(SqlUtils.joinQualified(view.getSchemaName(), view.getObjectName()));
		return sb.toString();
	}
	
	/**
	 * Requires an index name and at least one column. An index named exactly PRIMARY after
	 * trimming becomes ALTER TABLE ADD PRIMARY KEY; any other becomes CREATE INDEX, marked UNIQUE
	 * when the first column reports isNonUnique false.
	 */
	@Override
	public final String createIndexSql(NamedNode index) {
				
		if (index == null || index.getChildren().size() == 0 || index.getIndexName() == null) {
			return "";
		}
		
		String ln = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		if ("PRIMARY".equals(index.getIndexName().trim())) {
			StringBuffer sb = new StringBuffer("ALTER TABLE")
				.append(ln).append("    ")
				.append(SqlUtils.joinQualified(index.getSchemaName(), index.getObjectName()))
				.append(ln)
				.append("ADD").append(ln)
				.append("    PRIMARY KEY ( ");
			
			for (int j = 0; j < index.getChildren().size(); j++) {
				if (j > 0) {
					sb.append(", ");
				}
				sb.append(((IndexColumn) index.getChildren().get(j)).getColumnName());
			}
			sb.append(" ) ");
			
			return sb.toString();
		
		} 
		
		StringBuffer sb = new StringBuffer("CREATE ");
		if (index.getChildren().get(0) != null 
				&& !((IndexColumn) index.getChildren().get(0)).isNonUnique()) {
			sb.append("UNIQUE ");
		}
		
		sb.append("INDEX ").append(index.getIndexName()).append(ConfigRegistry.getChainedEditorOptions().getLineSeparator())
			.append("ON ").append(SqlUtils.joinQualified(index.getSchemaName(), index.getObjectName())).append(" (");
		// b stays true until the first non-null column is written, so skipped nulls never leave a
		// leading comma: columns a, null, b with expression DESC give "(a, b DESC)".
		boolean b = true;
		for (int j = 0; j < index.getChildren().size(); j++) {
			if (index.getChildren().get(j) == null) {
				continue;
			}
			if (!b) {
				sb.append(", ");
			}
			sb.append(((IndexColumn) index.getChildren().get(j)).getColumnName());
			if ("DESC".equalsIgnoreCase(((IndexColumn) index.getChildren().get(j)).getExpression())) {
				sb.append(" DESC");
			}
			b = false;
		}
		sb.append(")");
		
		return sb.toString();
	
	}
	
	@Override
	public final String alterIndexSql(NamedNode index, NamedNode nindex) {
		
		return "";
	}
	
	/**
	 * Unlike the other drop methods, a missing index or index name gives null rather than an empty
	 * string.
	 */
	@Override
	public final String dropIndexSql(NamedNode index) {
		
		if (index == null || index.getIndexName() == null) {
			return null;
		}
		
		// PRIMARY is matched ignoring case here, so a primary index becomes DROP PRIMARY KEY on
		// the quoted table instead of DROP INDEX.
		if ("PRIMARY".equalsIgnoreCase(index.getIndexName().trim())) {
			return new StringBuffer("ALTER TABLE ")
						.append(SqlUtils.joinQuoted(index.getSchemaName(), index.getObjectName(), getQuoteChar()))
						.append(" DROP PRIMARY KEY ")
						.toString();
		}
		return new StringBuilder("DROP INDEX ")
				.append(index.getIndexName())
				.append(" ON ")
				.append(SqlUtils.joinQualified(index.getSchemaName(), index.getObjectName()))
				.toString();
	
	}
	
	/**
	 * The trigger's getText() is used as the trigger name, getPostfix() is written before the
	 * event list and getPrefix() after FOR EACH, then two blank lines and the action body. Items
	 * are joined with " OR ", so the items INSERT and UPDATE give "INSERT OR UPDATE".
	 */
	@Override
	public final String createTriggerSql(Trigger trigger) {
		
		if (trigger == null) {
			return "";
		}
		
		String ln = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		
		StringBuffer sb = new StringBuffer("CREATE TRIGGER ")
			.append(SqlUtils.joinQualified(trigger.getSchemaName() , trigger.getText())).append(ln)
			.append("    ").append(trigger.getPostfix()).append(" ");
		for (int i = 0; i < trigger.getItems().size(); i++) {
			if (i > 0) {
				sb.append(" OR ");
			}
			sb.append((String) trigger.getItems().get(i));
		}
		sb.append(ln)
			.append("    ON ").append(SqlUtils.joinQualified(trigger.getSchemaName(), trigger.getObjectName())).append(ln)
			.append("    FOR EACH ").append(trigger.getPrefix()).append(ln).append(ln).append(ln)
			.append(trigger.getActionBody());
		
		return sb.toString();
	
	}

	/**
	 * Reads the "SQL Original Statement" column and returns it without any name rewriting, unlike
	 * the table, view and routine versions.
	 */
	@Override
	public final String createTriggerSqlFor(DatabaseSession connDataseDoc, Trigger trigger) {

		// comprobar nulls
		if (connDataseDoc == null || connDataseDoc.getConnection() == null) {
			return super.createTriggerSqlFor(connDataseDoc, trigger);
		}

		PreparedStatement pst = null;
		ResultSet rs = null;
		String createText = null;
		try {
			
			String qry = "SHOW CREATE TRIGGER " + trigger.getSchemaName() + "." + trigger.getText();
			pst = connDataseDoc.getConnection().prepareStatement(qry);
			rs = pst.executeQuery();

			if (rs.next()) {
				if ((createText = rs.getString("SQL Original Statement")) != null) {
					return createText;
				}
			}
		} catch (Exception ex) {
			ErrorLog.log(ex);
		} finally {
			SqlUtils.closeQuietly(pst, rs);
		}
		
		return super.createTriggerSqlFor(connDataseDoc, trigger);
		
	}
	
	@Override
	public final String alterTriggerSql(Trigger trigger, Trigger ntrigger) {
		
		return "";
	}
	
	/**
	 * The trigger name again comes from getText(), qualified by the schema.
	 */
	@Override
	public final String dropTriggerSql(Trigger trigger) {
		
		if (trigger == null) {
			return "";
		}
		
		StringBuffer sb = new StringBuffer("DROP TRIGGER ")
			.append(SqlUtils.joinQualified(trigger.getSchemaName(), trigger.getText()));
		return sb.toString();
	}
	
	/**
	 * Chooses the statement by the exact constraint type string: Check uses the remarks text as
	 * the condition, Primary Key adds an unnamed key, Foreign Key and Unique need a non-null first
	 * column. Any other type gives an empty string.
	 */
	@Override
	public final String createConstraintSql(Table constraint) {
		
		if (constraint == null) {
			return "";
		}
		
		String ln = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		
		StringBuffer sb = new StringBuffer();
		if ("Check".equals(constraint.getConstraintType())) {
			sb.append("ALTER TABLE").append(ln).append("    ")
				.append(SqlUtils.joinQualified(constraint.getSchemaName(), constraint.getObjectName())).append(ln)
				.append("ADD CONSTRAINT").append(ln)
				.append("    ").append(constraint.getName()).append(ln)
				.append("CHECK  ( ")
				.append(constraint.getRemarks())
				.append(" ) ");
			return sb.toString();
		
		} else if ("Primary Key".equals(constraint.getConstraintType())) {
			sb.append("ALTER TABLE").append(ln).append("    ")
				.append(SqlUtils.joinQualified(constraint.getSchemaName(), constraint.getObjectName())).append(ln)
				.append("ADD").append(ln)
				.append("    PRIMARY KEY ( ");
			for (int i = 0; i < constraint.getColumns().size(); i++) {
				if (i > 0) {
					sb.append(", ");
				}
				sb.append(((Constraint) constraint.getColumns().get(i)).getColumnName());
			}
			sb.append(" ) ");
			return sb.toString();
		} else if ("Foreign Key".equals(constraint.getConstraintType())) {
			
			if (constraint.getColumns().size() == 0 || constraint.getColumns().get(0) == null) {
				return "";
			}
			
			// The referenced schema and table are taken from the first column only; every column
			// supplies its own local and referenced column name.
			Constraint constrt = (Constraint) constraint.getColumns().get(0);
			sb.append("ALTER TABLE").append(ln).append("    ")
				.append(SqlUtils.joinQualified(constraint.getSchemaName(), constraint.getObjectName())).append(ln)
				.append("ADD").append(ln)
				.append("    FOREIGN KEY ( ");

			StringBuffer ssb = new StringBuffer("    REFERENCES ")
				.append(SqlUtils.joinQualified(constrt.getReferencedSchema(), constrt.getReferencedTableName()))
				.append("(");

			for (int i = 0; i < constraint.getColumns().size(); i++) {
				if (constraint.getColumns().get(i) == null) {
					continue;
				}
				if (i > 0) {
					sb.append(", ");
					ssb.append(", ");
				}
				sb.append(((Constraint) constraint.getColumns().get(i)).getColumnName());
				ssb.append(((Constraint) constraint.getColumns().get(i)).getReferencedColumnName());
			}
			sb.append(" ) ").append(ln).append(ssb).append(" ) ");
			return sb.toString();
			
		} else if ("Unique".equals(constraint.getConstraintType())) {
			if (constraint.getColumns().size() == 0 || constraint.getColumns().get(0) == null) {
				return "";
			} 
			
			sb.append("ALTER TABLE").append(ln).append("    ")
				.append(SqlUtils.joinQualified(constraint.getSchemaName(), constraint.getObjectName())).append(ln)
				.append("ADD CONSTRAINT ").append(constraint.getName()).append(ln)
				.append("    UNIQUE ( ");
			for (int i = 0; i < constraint.getColumns().size(); i++) {
				if (i > 0) {
					sb.append(", ");
				}
				sb.append(((Constraint) constraint.getColumns().get(i)).getColumnName());
			}
			sb.append(" ) ");
			return sb.toString();
		}
		

		return "";
	
	}
	
	/**
	 * Each type drops the constraint in its own way on the quoted table; a unique constraint is
	 * removed through DROP INDEX with its name, and an unknown type gives an empty string.
	 */
	@Override
	public final String dropConstraintSql(Table constraint) {
		
		if (constraint == null) {
			return "";
		}
		
		String ln = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		if ("Check".equals(constraint.getConstraintType())) {
			// A check constraint is dropped with DROP CONSTRAINT and its name.
			return new StringBuffer("ALTER TABLE ")
				.append("    ").append(SqlUtils.joinQuoted(constraint.getSchemaName(), constraint.getObjectName(), getQuoteChar())).append(ln)
				.append(" DROP CONSTRAINT ")
				.append(constraint.getName())
				.toString();
		} else if ("Foreign Key".equals(constraint.getConstraintType())) {
			return new StringBuffer("ALTER TABLE ")
				.append("    ").append(SqlUtils.joinQuoted(constraint.getSchemaName(), constraint.getObjectName(), getQuoteChar())).append(ln)
				.append(" DROP FOREIGN KEY     ")
				.append(constraint.getName()).append(ln)
				.toString();

		} else if ("Primary Key".equals(constraint.getConstraintType())) {
			return new StringBuffer("ALTER TABLE ")
				.append("    ").append(SqlUtils.joinQuoted(constraint.getSchemaName(), constraint.getObjectName(), getQuoteChar())).append(ln)
				.append(" DROP PRIMARY KEY ").append(ln)
				.toString();
		} else if ("Unique".equals(constraint.getConstraintType())) {
			return new StringBuffer("ALTER TABLE").append(ln).append("    ")
					.append(SqlUtils.joinQuoted(constraint.getSchemaName(), constraint.getObjectName(), getQuoteChar())).append(ln)
					.append("DROP INDEX").append(ln)
					.append("    ").append(constraint.getName()).append(ln)
					.toString();
		}
		return "";

	}
	
	/**
	 * A routine with a raw definition is rebuilt from its argument text and body. Otherwise the
	 * parameter list is generated and the body is a commented template: BEGIN and END for a
	 * procedure, sample RETURN lines for a function.
	 */
	@Override
	public final String createRoutineSql(Query routine) {
		
		if (routine == null) {
			return "";
		}
		
		String ln = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		if (routine.isProcedure()) {
			if (routine.hasRawDefinition()) {
				return new StringBuffer("CREATE PROCEDURE ")
					.append(SqlUtils.joinQuoted(routine.getSchemaName(), routine.getObjectName(), getQuoteChar())).append(" ( ")
					.append(routine.getArguments())
					.append(" ) ").append(ln)
					.append(routine.getBody()).toString();
			}

			StringBuffer sb = new StringBuffer("CREATE PROCEDURE ")
				.append(SqlUtils.joinQuoted(routine.getSchemaName(), routine.getObjectName(), getQuoteChar()))
				.append(" ( ");			
			for (int i = 0; i < routine.getItems().size(); i++) {
				if (i > 0) {
					sb.append(", ");
				}

				sb.append(((Parameter) routine.getItems().elementAt(i)).getDirection())
					.append(" ").append(((Parameter) routine.getItems().elementAt(i)).getName())
					.append(" ").append(((Parameter) routine.getItems().elementAt(i)).getType());
				// Length takes precedence over precision, so a parameter with length 20 writes "(
				// 20 )" and one with precision 10 and scale 2 writes "( 10, 2 )".
				if (((Parameter) routine.getItems().elementAt(i)).getLength() > 0) {
					sb.append("( ").append(((Parameter) routine.getItems().elementAt(i)).getLength()).append(" )");
				} else if (((Parameter) routine.getItems().elementAt(i)).getPrecision() > 0) {
					sb.append("( ")
						.append(((Parameter) routine.getItems().elementAt(i)).getPrecision());
					if (((Parameter) routine.getItems().elementAt(i)).getScale() > 0) {
						sb.append(", ").append(((Parameter) routine.getItems().elementAt(i)).getScale());
					}
					sb.append(" )");
				}
			}

			// añadir cuerpo
			sb.append(" ) ").append(ln).append(ln)
				.append("BEGIN").append(ln)
				.append("    -- Procedure Body : reads data").append(ln)
				.append("    -- Sample : ").append(ln)
				.append("    -- SELECT COUNT(*) INTO OutParam FROM information_schema.files; ").append(ln).append(ln)
				.append("END");
			return sb.toString();
			
		} else {
			if (routine.hasRawDefinition()) {
				String tp = "";
				// The stored return type is trimmed and lowercased, then cut before "charset" or
				// at the first space. "VARCHAR(20) CHARSET utf8" finds charset at index 12 and
				// keeps "varchar(20)", while "int unsigned" keeps "int".
				if (routine.getReturnType() != null) {
					tp = routine.getReturnType().trim().toLowerCase();
					int i;
					if ((i = tp.indexOf("charset")) > 0) {
						tp = tp.substring(0, i - 1);
					} else if (tp.indexOf(" ") > 0) {
						tp = tp.substring(0, tp.indexOf(" "));
					}
					tp += ConfigRegistry.getChainedEditorOptions().getLineSeparator();
				}
				return new StringBuffer("CREATE FUNCTION ")
					.append(SqlUtils.joinQuoted(routine.getSchemaName(), routine.getObjectName(), getQuoteChar())).append(" (")
					.append(routine.getArguments()).append(")\n")
					.append("RETURNS ")
					.append(tp)
					.append(routine.getBody()).toString();
			}

			StringBuffer sb = new StringBuffer("CREATE FUNCTION ")
				.append(SqlUtils.joinQuoted(routine.getSchemaName(), routine.getObjectName(), getQuoteChar()))
				.append(" ( ");			
			// Function parameters are written as name and type only, with no direction, using the
			// same length and precision rules as procedures.
			for (int i = 0; i < routine.getItems().size(); i++) {
				if (i > 0) {
					sb.append(", ");
				}

				sb.append(((Parameter) routine.getItems().elementAt(i)).getName())
					.append(" ").append(((Parameter) routine.getItems().elementAt(i)).getType());
				if (((Parameter) routine.getItems().elementAt(i)).getLength() > 0) {
					sb.append("( ").append(((Parameter) routine.getItems().elementAt(i)).getLength()).append(" )");
				} else if (((Parameter) routine.getItems().elementAt(i)).getPrecision() > 0) {
					sb.append("( ")
						.append(((Parameter) routine.getItems().elementAt(i)).getPrecision());
					if (((Parameter) routine.getItems().elementAt(i)).getScale() > 0) {
						sb.append(", ").append(((Parameter) routine.getItems().elementAt(i)).getScale());
					}
					sb.append(" )");
				}
			}

			// añadir cuerpo
			sb.append(" ) ").append(ln)
				.append("RETURNS ").append(routine.getReturnType()).append(ln)
				.append(ln)
				.append("    -- Function Body : reads data").append(ln)
				.append("    -- Sample : ").append(ln)
				.append("    --   RETURN MIN   ( 11, 12)                    -- (IF RETURNS : BIGINT, INTEGER").append(ln)
				.append("    --   RETURN CONCAT('Test', ' Function')        -- (IF RETURNS : CHAR,   VARCHAR").append(ln);
			return sb.toString();
		}
	
	}

	/**
	 * Picks SHOW CREATE PROCEDURE or FUNCTION and the matching result column by isProcedure(),
	 * then rewrites and falls back exactly as the table version does.
	 */
	@Override
	public final String createRoutineSqlFor(DatabaseSession connDataseDoc, Query routine) {

		// comprobar nulls
		if (connDataseDoc == null || connDataseDoc.getConnection() == null) {
			return super.createRoutineSqlFor(connDataseDoc, routine);
		}

		PreparedStatement pst = null;
		ResultSet rs = null;
		String createText = null;
		try {
			
			if (routine.isProcedure()) {
				pst = connDataseDoc.getConnection().prepareStatement("SHOW CREATE PROCEDURE " + routine.getSchemaName() + "." + routine.getObjectName());
			} else {
				pst = connDataseDoc.getConnection().prepareStatement("SHOW CREATE FUNCTION " + routine.getSchemaName() + "." + routine.getObjectName());
			}
			rs = pst.executeQuery();
			if (rs.next()) {
				if (routine.isProcedure()) {
				   createText = rs.getString("Create Procedure");
				} else {
					createText = rs.getString("Create Function");
				}
				if (createText != null) {
					String replacement = getQuoteChar() + routine.getObjectName() + getQuoteChar();
					String was = getQuoteChar() + routine.getSchemaName() + getQuoteChar() + "." + getQuoteChar() + routine.getObjectName() + getQuoteChar();
					return replaceIfAbsent(createText, replacement, was);
				}
			}
		} catch (Exception ex) {
			ErrorLog.log(ex);
		} finally {
			SqlUtils.closeQuietly(pst, rs);
		}
		
		return super.createRoutineSqlFor(connDataseDoc, routine);
		
	}
	
	@Override
	public final String alterRoutineSql(Query routine, Query nroutine) {
		
		return "";
	}
	
	/**
	 * A routine without an object name gives an empty string; otherwise DROP PROCEDURE or DROP
	 * FUNCTION is chosen by isProcedure() on the quoted name.
	 */
	@Override
	public final String dropRoutineSql(Query routine) {
		
		if (routine == null || routine.getObjectName() == null) {
			return "";
		}
		
		if (routine.isProcedure()) {
			return new StringBuffer("DROP PROCEDURE ")
				.append(SqlUtils.joinQuoted(routine.getSchemaName(), routine.getObjectName(), getQuoteChar()))
				.toString();
		} else {
			return new StringBuffer("DROP FUNCTION ")
				.append(SqlUtils.joinQuoted(routine.getSchemaName(), routine.getObjectName(), getQuoteChar()))
				.toString();
		}
	}
	
	@Override
	public final String createPackageSql(Descriptor nod) {
		return ""; // No soportado
	}
	
	@Override
	public final String alterPackageSql(Descriptor nod, Descriptor nnod) {
		return ""; // No soportado
			
	}
	
	@Override
	public final String dropPackageSql(Descriptor nod) {
		return ""; // No soportado
	}
	
	/**
	 * Returns a map of rows keyed 0 upward in insertion order, each row a map with a name cell at
	 * key 0 and a value cell at key 1. The engine list and its default live in
	 * CharsetPropertyCell's collations and selected-charset slots, which loadEngines fills.
	 */
	@Override
	public final HashMap getTableOptions(Connection connection) {
		
		HashMap result = new HashMap();
		
		// Each cache is loaded only while it is null, so the first call with a live connection
		// queries the server and later calls reuse the stored lists.
		if (CharsetPropertyCell.getCollationsByCharset() == null) {
			this.loadCollations(connection);
		}

		if (CharsetPropertyCell.getCollations() == null) {
			this.loadEngines(connection);
		}
		
		Vector bools = new Vector();
		bools.add("true");
		bools.add("false");
		
		Vector bools2 = new Vector();
		bools2.add("Unspecified");
		bools2.add("Enable");
		bools2.add("Disable");

		Vector bools3 = new Vector();
		bools3.add("None");
		bools3.add("First");
		bools3.add("Last");
		
		Vector rowformats = new Vector();
		rowformats.add("Default");
		rowformats.add("Dynamic");
		rowformats.add("Fixed");
		rowformats.add("Compressed");
		
		Vector nulli = new Vector();
		nulli.add("(none)");

		// ---------------------------
			
		this.addOption(result, new Setting("Auto Increment", null, "0"));
		this.addOption(result, new Setting("Average Row Length", null, "0"));
		
		this.addOption(result, new Setting("Character Set", CharsetPropertyCell.getCharsetNames(), "(none)"));
		this.addOption(result, new Setting("Collation", nulli, "(none)"));

		// the character set value cell drives the collation value cell
		((FormField) ((HashMap) result.get(result.size() - 2)).get(1)).getChildren()
			.add((FormField) ((HashMap) result.get(Integer.valueOf(result.size() - 1)))
			.get(Integer.valueOf(1)));
		this.addOption(result, new Setting("Checksum", bools2, "Unspecified"));

		this.addOption(result, new Setting("Data Directory", null, ""));
		this.addOption(result, new Setting("Delay Key Write", bools2, "Unspecified"));
		this.addOption(result, new Setting("Engine", CharsetPropertyCell.getCollations(), CharsetPropertyCell.getSelectedCharset()));
		this.addOption(result, new Setting("Index Directory", null, ""));
		this.addOption(result, new Setting("Insert Method", bools3, "None"));
		this.addOption(result, new Setting("Maximum Rows", null, "0"));
		this.addOption(result, new Setting("Minimum Rows", null, "0"));
		this.addOption(result, new Setting("Pack Keys", bools2, "Unspecified"));
		this.addOption(result, new Setting("Password", null, ""));
		this.addOption(result, new Setting("Row Format", rowformats, "Default"));

		
		// ---------------------------
		
		return result;
	}
	
	/**
	 * The name cell shows the option name as its value; the value cell is built with type 3 when
	 * the setting has no choice list and type 2 when it has one.
	 */
	private static void addOption(HashMap entries, Setting option) {
		
		HashMap entry = new HashMap();
		FormField prope = new FormField(0
				, new Setting(option.getName(), null, option.getName()), false, null);

		CharsetPropertyCell value;
		if (option.getChoices() == null) {
			value = new CharsetPropertyCell(3
				, new Setting(option.getName(), null, option.getDefaultValue()), false, null);
		} else {
			value = new CharsetPropertyCell(2
				, new Setting(option.getName(), option.getChoices(), option.getDefaultValue()), false, null);
		}

		entry.put(Integer.valueOf(0), prope);
		entry.put(Integer.valueOf(1), value);
		// Using the current size as key numbers rows 0, 1, 2 in call order, which the positional
		// lookup in getTableOptions relies on.
		entries.put(entries.size(), entry);
	}
	
	/**
	 * Fills the shared character-type list and per-type option map only once, while they are null,
	 * then returns a new CharsetPropertyCell given the base dialect's length and scale type lists.
	 */
	@Override
	public final FormField createMetadataEntry(Connection connection, int type, Setting option, boolean value2, TablePanel model) {
		
		if (CharsetPropertyCell.getCollationsByCharset() == null) {
			this.loadCollations(connection);
		}
		
		if (CharsetPropertyCell.getCharacterTypes() == null) {
			Vector ctypes = new Vector();
			ctypes.add("ASCII");
			ctypes.add("Binary");
			ctypes.add("Unicode");

			CharsetPropertyCell.setCharacterTypes(ctypes);
		}
		
		// Type names map to shared Vector and Setting instances, so every integer type uses one
		// list and a change to it affects all of them; "default" holds the Comment-only list.
		// Character set choices are taken from getCharsetNames() when this map is first built.
		if (CharsetPropertyCell.getTypeOptions() == null) {
			HashMap toptions = new HashMap();
			Vector bools = new Vector();
			bools.add("true");
			bools.add("false");
			Vector nulli = new Vector();
			nulli.add("(none)");

			Setting autoincr = new Setting("Auto Increment", bools, "false");
			Setting unsigni = new Setting("Unsigned", bools, "false");
			Setting zfill = new Setting("Zero Fill", bools, "false");
			Setting oncurrent = new Setting("On Update Current", bools, "false");

			Setting charset = new Setting("Character Set", CharsetPropertyCell.getCharsetNames(), "(none)");
			Setting charset2 = new Setting("Character Set", CharsetPropertyCell.getCharsetNames(), "(none)");

			Setting charcters = new Setting("Character Type", CharsetPropertyCell.getCharacterTypes(), "ASCII");
			Setting collation = new Setting("Collation", nulli, "(none)");
			Setting binary = new Setting("Binary", bools, "false");
			Setting values = new Setting("Values", null, "");
			Setting color = new Setting("Comment", null, "");


			Vector vect = new Vector();
			vect.add(autoincr);
			vect.add(unsigni);
			vect.add(zfill);
			vect.add(color);

			toptions.put("tinyint", vect);
			toptions.put("smallint", vect);
			toptions.put("mediumint", vect);
			toptions.put("int", vect);
			toptions.put("bigint", vect);


			Vector vect2 = new Vector();
			vect2.add(unsigni);
			vect2.add(zfill);
			vect2.add(color);

			toptions.put("real", vect2);
			toptions.put("decimal", vect2);
			toptions.put("numeric", vect2);
			toptions.put("double", vect2);
			toptions.put("float", vect2);

			Vector vecz = new Vector();
			vecz.add(oncurrent);
			vecz.add(color);						
			toptions.put("timestamp", vecz);


			Vector vect3 = new Vector();
			vect3.add(zfill);
			vect3.add(color);
			toptions.put("bit", vect3);

			Vector vect4 = new Vector();
			vect4.add(charset);
			vect4.add(charcters);
			vect4.add(color);
			toptions.put("char", vect4);
			toptions.put("tinytext", vect4);
			toptions.put("text", vect4);
			toptions.put("mediumtext", vect4);
			toptions.put("longtext", vect4);

			Vector vect6 = new Vector();
			vect6.add(binary);
			vect6.add(charset2);
			vect6.add(collation);
			vect6.add(color);
			toptions.put("varchar", vect6);


			Vector vect5 = new Vector();
			vect5.add(values);
			vect5.add(color);
			toptions.put("enum", vect5);
			toptions.put("set", vect5);

			Vector vect7 = new Vector();
			vect7.add(color);
			toptions.put("default", vect7);

			CharsetPropertyCell.setTypeOptions(toptions);
		}
		
		
		FormField cpcell = new CharsetPropertyCell(type, option, value2, model);

		cpcell.setLengthTypes(this.lengthTypes());
		cpcell.setScaleTypes(this.scaleTypes());
		return cpcell;
		
	}
	
	/**
	 * Builds a map from character set to its collations, each list starting with "(none)", plus a
	 * "(none)" key mapping only to "(none)". Rows utf8_bin and utf8_general_ci for utf8 give utf8
	 * mapping to "(none)", "utf8_bin", "utf8_general_ci".
	 */
	private static void loadCollations(Connection connection) {
		
		// With no connection nothing is stored, so the cache stays null and the next caller tries
		// again.
		if (connection == null) {
			return;
		}
			
		HashMap hm = new HashMap();
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {
			
			Vector defa = new Vector();
			defa.add("(none)");
			hm.put("(none)", defa);
			
			String query = "select COLLATION_NAME, CHARACTER_SET_NAME from information_schema.COLLATIONS";
			pst = connection.prepareStatement(query);
			rs = pst.executeQuery();
			Vector vect;
			while (rs.next()) {
				String cname = rs.getString("COLLATION_NAME");
				String cset;
				if ((cset = rs.getString("CHARACTER_SET_NAME")) != null) {
					if (hm.get(cset) == null) {
						vect = new Vector();
						vect.add("(none)");
						hm.put(cset, vect);
					}
					((Vector) hm.get(cset)).add(cname);
				}
			}
			
		} catch (Exception ex) {
			ErrorLog.log(ex);
		} finally {
			SqlUtils.closeQuietly(pst, rs);
		}

		// The map is stored even after a logged failure, holding whatever rows were read, and that
		// stops later reload attempts.
		CharsetPropertyCell.setCollationsByCharset(hm);
		
	}
	
	/**
	 * Engines are listed in name order; the one whose SUPPORT is DEFAULT becomes the selected
	 * value used as the Engine option's default.
	 */
	private static void loadEngines(Connection connection) {
		
		if (connection == null) {
			return;
		}
		
		Vector tableEngines = new Vector();
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {
			String query = "select ENGINE, SUPPORT from information_schema.ENGINES order by ENGINE ";
			pst = connection.prepareStatement(query);
			rs = pst.executeQuery();
			while (rs.next()) {
				String name = rs.getString("ENGINE");
				String sup = rs.getString("SUPPORT");
				if (name != null) {
					if ("DEFAULT".equalsIgnoreCase(sup)) {
						CharsetPropertyCell.setSelectedCharset(name);
					}
					tableEngines.add(name);
				}
			}
			
		} catch (Exception ex) {
			ErrorLog.log(ex);
		} finally {
			SqlUtils.closeQuietly(pst, rs);
		}

		// The selected value is set to an empty string when no engine reported DEFAULT, so the
		// Engine option never receives a null default.
		CharsetPropertyCell.setCollations(tableEngines);
		if (CharsetPropertyCell.getSelectedCharset() == null) {
			CharsetPropertyCell.setSelectedCharset("");
		}
	}
	
	/**
	 * Splits the argument text on commas and each piece on spaces: two tokens mean name and type
	 * with direction IN, three or more mean direction, name and type, and RET entries are dropped.
	 * "IN a INT(11), b varchar(20)" with return type int gives IN a INT, IN b varchar and a RET
	 * parameter of type int with an empty name.
	 */
	@Override
	public final Vector parseArguments(String arguments, String type) {
		
		Vector pars = new Vector();
		// A null argument text gives null, while a blank return type is treated as no return type.
		if (arguments == null) {
			return null;
		}
		if (type != null && type.trim().length() == 0) {
			type = null;
		}
		
		String[] keys, params;
		Parameter par;
		if ((keys = SqlUtils.splitTrimmed(arguments, ",")) != null
				&& keys.length > 0) {
			for (int i = 0; i < keys.length; i++) {
				par = new Parameter();
				// A piece of one token still adds a Parameter with neither name nor type set.
				if ((params = SqlUtils.splitTrimmed(keys[i], " ")) != null
						&& params.length > 0) {
					if (params.length == 2) {
						par.setName(params[0]);
						par.setDirection("IN");
						par.setTypeName(stripTypeSize(params[1]));
					}
					
					if (params.length >= 3) {
						par.setName(params[1]);
						par.setDirection(params[0]);
						par.setTypeName(stripTypeSize(params[2]));
						if ("RET".equals(par.getDirection())) {
							continue; // No añadir RET desde declaración procedure.
						}
					}
				}

				pars.add(par);
			}
		}
		if (type != null) {
			par = new Parameter();
			par.setName("");
			par.setDirection("RET");
			par.setTypeName(stripTypeSize(type));
			pars.add(par);
		}
		
		// Types missing from lengthTypes() lose precision, length and scale; types in
		// lengthTypes() but not scaleTypes() keep length and lose precision and scale. Comparison
		// uses the trimmed lowercase type.
		for (int i = 0; i < pars.size(); i++) {
			if ((par = (Parameter) pars.get(i)) != null
					&& par.getType() != null) {
				if (!lengthTypes().contains(par.getType().trim().toLowerCase())) {
					par.setPrecision(0);
					par.setLength(0);
					par.setScale(0);
				} else if (!scaleTypes().contains(par.getType().trim().toLowerCase())) {
					par.setPrecision(0);
					par.setScale(0);
				}
			}
		}
		
		return pars;
	
	}
	
	/**
	 * Cuts the text at the first parenthesis when it is not at the start, so "varchar(20)" becomes
	 * "varchar" and "(x)" is left unchanged.
	 */
	private static String stripTypeSize(String sub) {
		
		if (sub == null) {
			return sub;
		}
		
		String ret = sub;
		if (ret.indexOf("(") > 0) {
			ret = ret.substring(0, ret.indexOf("("));
		}
		return ret;
	}

	@Override
	public final Vector getColumnDetails(Connection connection, Column column) {
		
		if (column == null) {
			return null;
		}
		
		// these types take no size in MySQL
		if ("mediumblob".equalsIgnoreCase(column.getTypeName()) || "mediumtext".equalsIgnoreCase(column.getTypeName())
				|| "tinytext".equalsIgnoreCase(column.getTypeName())) {
			// The size is cleared before the base method runs, so it sees size 0 for these types.
			column.setSize(0);
		}
		return super.getColumnDetails(connection, column);
	}
	
	/**
	 * Treats offset as the 1-based first row and limit as the last row, both inclusive; offset 11
	 * and limit 20 give "LIMIT 10 OFFSET 10". It returns null when dialectType is 0 and the
	 * statement unchanged when offset is past limit.
	 */
	@Override
	public final String buildPagedSql(String[] variables, String statement, int offset, int limit) {
		
		if (statement == null || this.dialectType == 0) {
			return null;
		}
		
		// An offset of zero or below is read as row 1, so offset 0 with limit 50 gives LIMIT 50
		// OFFSET 0.
		if (offset <= 0) {
			offset = 1;
		}
					
		if (offset > limit) {
			return statement;
		}
		
		StringBuffer sb = new StringBuffer().append(statement)
				.append(" LIMIT ").append((limit - offset) + 1)
				.append(" OFFSET ").append(offset - 1);
		
		return sb.toString();

	}

	/**
	 * dialectType becomes 1 when JdbcMetadataReader.canExecute accepts the probe query and 0
	 * otherwise, and 0 turns paging off in buildPagedSql.
	 */
	@Override
	public final void onConnect(Connection conn) {
		
		if (JdbcMetadataReader.canExecute(conn, "select * from information_schema.files limit 1 offset 1")) {
			this.dialectType = 1;
		} else {
			this.dialectType = 0;
		}
	}
	
	/**
	 * Ignores its argument and returns the same commented BEGIN/END template, built with the
	 * editor's line separator.
	 */
	@Override
	public final String getTypeName(int type) {
		
		return "BEGIN" + ConfigRegistry.getChainedEditorOptions().getLineSeparator()
		+ ConfigRegistry.getChainedEditorOptions().getLineSeparator()
		+ "  -- Triggered-action" + ConfigRegistry.getChainedEditorOptions().getLineSeparator()
		+ "  -- For example : " + ConfigRegistry.getChainedEditorOptions().getLineSeparator()
		+ "  --     UPDATE TESTSCH.TESTTB SET COL1=COL1 + 1;" + ConfigRegistry.getChainedEditorOptions().getLineSeparator()
		+ "END;";
	}
	
	@Override
	public final void configureVersion(int major, int minor) {
		
		// The base configuration runs first, then for major versions below 5 feature 9 is switched
		// off in all six feature groups.
		super.configureVersion(major, minor);
		
		if (major < 5) {
			this.enableFeature(9, false);
			this.enableKeyFeature(9, false);
			this.enableTableFeature(9, false);
			this.enableIndexFeature(9, false);
			this.enableColumnFeature(9, false);
			this.enableRoutineFeature(9, false);
		}
		
	}
	
	/**
	 * "SYSTEM VIEW" maps to DbTreeNode.typeName(62) ignoring case, other types go to the base
	 * dialect, and a null type gives defaultTableType.
	 */
	@Override
	public final String resolveTypeName(String type, String subtype) {
		if (type != null) {
			if ("SYSTEM VIEW".equalsIgnoreCase(type)) {
				return DbTreeNode.typeName(62);
			}
			return super.resolveTypeName(type, subtype);
		}
		return this.defaultTableType;
	}
	
	@Override
	public final boolean supportsDdlTransactions() {
		return true;
	}

	@Override
	public final void applyProductName(String productName) {
		
		// Feature 33 is enabled after the base sets up product-specific state, so this setting
		// wins over the base.
		super.applyProductName(productName);
		this.enableFeature(33, true);

	}
	
	@Override
	public final void loadDatabankQuery() {
		
		// Adds single-object lookups that take one name parameter: 1801 for a user row and 3301
		// for an event row, alongside the list queries 18 and 33 below.
		super.loadDatabankQuery();
		this.putQuery(1801, "SELECT * FROM mysql.user where user = ?");
		this.putQuery(3301, "SELECT * FROM information_schema.events where event_name = ?");
	}
	
	@Override
	public final void loadSchemaQuery() {
		super.loadSchemaQuery();
		this.putQuery(18, "SELECT * FROM mysql.user order by user");
		this.putQuery(33, "SELECT * FROM information_schema.events order by event_name");
	}
	
	@Override
	public final void loadDefaults() {
		
		super.loadDefaults();
		
	}
	
	@Override
	public final void loadSchemaNamesQuery() {
		
		// Name queries alias the name column as MY_NAME and use the same ids 18 and 33 as the list
		// queries.
		super.loadSchemaNamesQuery();
		this.putNameQuery(18, "SELECT distinct user as MY_NAME FROM mysql.user order by user");
		this.putNameQuery(33, "SELECT distinct EVENT_NAME as MY_NAME FROM information_schema.EVENTS order by event_name");
		
	}
	
	@Override
	public final void populateTabs(EditorTabs tabbedPane) {
		
		// Does nothing without a document; otherwise clears all tabs first so repeated calls
		// rebuild rather than duplicate them. Document types 501 and 602 get info, row count and
		// grants tabs, type 7 only grants, between the base tab actions and the extra ones.
		if (tabbedPane.getDocument() == null) {
			return;
		}

		tabbedPane.removeAll();
		
		this.addTabActions(tabbedPane);
		
		// table nodes
		if (tabbedPane.getDocument().getType() == 501
				|| tabbedPane.getDocument().getType() == 602) {
			tabbedPane.addTab(1, UiStrings.titleInfo, null);
			tabbedPane.addTab(1, UiStrings.titleRowCount, null);
			tabbedPane.addTab(1, UiStrings.titleGrants, null);
		} else if (tabbedPane.getDocument().getType() == 7) {
			tabbedPane.addTab(1, UiStrings.titleGrants, null);
		}
		
		this.addExtraTabActions(tabbedPane);
		
	}
	
	@Override
	public final void populateTab(EditorTabs tabbedPanel, String tab) {
		
		if (tabbedPanel == null || tabbedPanel.getDocument() == null) {
			return;
		}
		
		// The grants tab queries table privileges for types 501 and 602 and column privileges for
		// type 7, casting the info to Column there; for any other type the statement stays empty
		// and is still passed on. Other tabs go to the base dialect.
		if (UiStrings.titleGrants.equals(tab)) {
			if (tabbedPanel.getDocument() == null 
					|| tabbedPanel.getDocument().getInfo() == null) {
				return;
			}
			String statement = "";
			if (tabbedPanel.getDocument().getType() == 501
					|| tabbedPanel.getDocument().getType() == 602) {
				statement = "select * from INFORMATION_SCHEMA.TABLE_PRIVILEGES " 
					+ "where TABLE_SCHEMA = '" + escapeLiteral(tabbedPanel.getDocument().getInfo().getSchemaName())
					+ "' and TABLE_NAME = '" + escapeLiteral(tabbedPanel.getDocument().getInfo().getObjectName()) + "'";
			} else if (tabbedPanel.getDocument().getType() == 7) {
				statement = "select * from INFORMATION_SCHEMA.COLUMN_PRIVILEGES " 
					+ "where TABLE_SCHEMA = '" + escapeLiteral(tabbedPanel.getDocument().getInfo().getSchemaName())
					+ "' and TABLE_NAME = '" + escapeLiteral(tabbedPanel.getDocument().getInfo().getObjectName())
					+ "' and COLUMN_NAME = '" + escapeLiteral(((Column) tabbedPanel.getDocument().getInfo()).getName()) + "'";
			}
			
			this.executeQueryToPanel((JPanel) tabbedPanel.getSelectedComponent(), getConnectionFromNode(tabbedPanel), statement);
			
		} else {
			super.populateTab(tabbedPanel, tab);
		}
		
		return;
		
	}
	
	// doubles single quotes so a name can sit inside a SQL string literal
	private static String escapeLiteral(String value) {
		// A null name stays null; otherwise it's becomes it''s.
		if (value == null) {
			return null;
		}
		return value.replace("'", "''");
	}
	
	@Override
	public final String[] explainSql(String explainable) {
		
		// Returns a one-element array holding "EXPLAIN EXTENDED " plus the statement, or null for
		// null input.
		if (explainable == null) {
			return null;
		}
		
		String[] qrys;
		(qrys = new String[1])[0] = "EXPLAIN EXTENDED " + explainable;
		return qrys;

	}

	@Override
	public final boolean supportsSynonyms() {
		return true;
	}

	@Override
	public final boolean supportsTriggers() {
		return true;
	}
	
	@Override
	public final void runRoutine(DatabaseSession doc, Query routine, SqlEditor editor) {

		// Does nothing unless routine, session, connection and editor are all present; output and
		// errors go into the editor's text, each line passed through SqlUtils.logWithTime.
		if (routine == null || doc == null || doc.getConnection() == null || editor == null) {
			return;
		}
		
		Vector qrys = new Vector();
		Statement stmt = null;
		ResultSet rs = null;
		try {

			String qry1;
			// A procedure call becomes a script: one SET @name per IN or INOUT parameter, then a
			// CALL that passes every parameter as a session variable, then a SELECT of any OUT and
			// INOUT variables. For a procedure p(IN a, OUT b) with a = 5 this gives "SET @a = 5",
			// "CALL s.p ( @a, @b ) " and "SELECT @b".
			if (routine.isProcedure()) {
				String qry0 = "CALL " + routine.getSchemaName() + "." + routine.getObjectName() + " ( ";
				qry1 = "SELECT ";
				
				for (int i = 0; i < routine.getItems().size(); i++) {
					Parameter par = (Parameter) routine.getItems().get(i);
					if ("IN".equals(par.getDirection()) || "INOUT".equals(par.getDirection())) {
						String value = "SET @" + par.getName() + " = ";
						if (par.getValue() == null) {
							value += "null";
						} else {
							// Values go through the base formatValue with a single quote as quote
							// character, and a null value is written as the literal null.
							value += formatValue(par.getValue().toString(), par, '\'');		
						}
						qrys.add(value);
					}
					if ("OUT".equals(par.getDirection()) || "INOUT".equals(par.getDirection())) {
						// "SELECT " is 7 characters, so a length above 7 means at least one OUT or
						// INOUT variable has been added; the SELECT is queued only then.
						if (qry1.length() > 7) {
							qry1 += ", ";
						}
						qry1 += "@" + par.getName();
					}

					if (i > 0) {
						qry0 += ", ";
					}
					qry0 += "@" + par.getName();
				}
				qry0 += " ) ";
				qrys.add(qry0);
				if (qry1.length() > 7) {
					qrys.add(qry1);
				}
			} else {

				// A function becomes one "SELECT schema.name ( values ) " with values in parameter
				// order; RET parameters are skipped.
				qry1 = "SELECT ";
				qry1 = qry1 + routine.getSchemaName() + "." + routine.getObjectName() + " ( ";
				
				for (int i = 0; i < routine.getItems().size(); i++) {
					Parameter par = (Parameter) routine.getItems().get(i);
					if (!"RET".equals(par.getDirection())) {
						if (i > 0) {
							qry1 += ", ";
						}
						if (par.getValue() == null) {
							qry1 += "null";
						} else {
							qry1 += formatValue(par.getValue().toString(), par, '\'');		
						}
					}
				}
				qry1 += " ) ";
				
				qrys.add(qry1);
			}
			
			// The call line is logged before anything runs, so it appears even when the first
			// statement fails.
			editor.setText(editor.getText() 
				+ SqlUtils.logWithTime((routine.isProcedure() ? "Call procedure " : "Call function ") 
						+ routine.getSchemaName() + "." + routine.getObjectName() + "\n"));
			stmt = doc.getConnection().createStatement();
			String infi = "Output : ";
			
			// All queued statements run in order on one Statement; only those that return a result
			// set produce output.
			for (Iterator k = qrys.iterator(); k.hasNext(); ) {
				
				if (stmt.execute((String) k.next())) {			
					Vector rows;
					Object[] row;
					String[] headers = JdbcMetadataReader.readColumnNames(rs = stmt.getResultSet());
					int[] types = JdbcMetadataReader.readColumnTypes(rs);
					// Up to 100 rows are fetched, and infi is reset for each row, so only the last
					// non-null row is logged, as headers and values joined by commas; with no rows
					// it stays "Output : ".
					for (Iterator j = (rows = doc.getSessionOptions().fetchRows(null, rs, headers, types, 100, null)).iterator(); j.hasNext(); ) {
						if ((row = (Object[]) j.next()) == null) {
							continue;
						}
						infi = "Output : ";
						for (int h = 0; h < row.length; h++) {
							if (h > 0) {
								infi += ",   ";
							}
							infi += headers[h] + " = " + row[h];
						}
					}
					
					editor.setText(editor.getText() 
							+ SqlUtils.logWithTime(infi));
					
					try {
						if (rs != null) {
							rs.close();
						}
					} catch (Exception ex) {
						rs = null;
					}
					// Clearing rs after closing keeps the finally block from closing the same
					// result set again.
					rs = null;
				}
			}
		
		} catch (Exception ex) {
			// An exception ends the loop, so statements after the failing one are not run; the
			// error is written to the editor and logged.
			editor.setText(editor.getText() + SqlUtils.logWithTime("Error : " + ex.toString()));
			ErrorLog.log(ex);
		} finally {
			
			// Closing failures are ignored here so that the statement is still closed after a
			// failed result-set close.
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception ex) {
				
			}
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception ex) {
				
			}
		}
	
	}
}
