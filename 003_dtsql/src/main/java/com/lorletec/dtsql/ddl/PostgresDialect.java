/*
 * Builds PostgreSQL DDL text for schemas, tables, columns, views, indexes, triggers, constraints,
 * functions, sequences, tablespaces, rules and users from the model objects it is given. A few
 * builders first read pg_catalog through the session's connection to refill the model's property
 * map, then hand that model to the matching pure text builder. onConnect probes the server and
 * stores dialectType, which later picks the tablespace query and whether paging applies, so it
 * must run before those calls. It also builds property-editor option rows, registers catalog query
 * strings, reads result rows by JDBC type, handles grant tabs and runs functions through SELECT.
 */
package com.lorletec.dtsql.ddl;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.metadata2.JdbcMetadataReader;
import com.lorletec.dtsql.jdbc.ResultSetValues;
import com.lorletec.dtsql.model.Column;
import com.lorletec.dtsql.model.Constraint;
import com.lorletec.dtsql.model.DbObject;
import com.lorletec.dtsql.model.Descriptor;
import com.lorletec.dtsql.model.Group;
import com.lorletec.dtsql.model.IndexColumn;
import com.lorletec.dtsql.model.Literal;
import com.lorletec.dtsql.model.NamedNode;
import com.lorletec.dtsql.model.NamedTyped;
import com.lorletec.dtsql.model.Parameter;
import com.lorletec.dtsql.model.Query;
import com.lorletec.dtsql.model.Table;
import com.lorletec.dtsql.model.Table2;
import com.lorletec.dtsql.model.Tag;
import com.lorletec.dtsql.model.Trigger;
import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.d.dialog.EditorTabs;
import com.lorletec.dtsql.d.dialog.SqlEditor;
import com.lorletec.dtsql.grid.FormField;
import com.lorletec.dtsql.grid.Setting;
import com.lorletec.dtsql.grid.TablePanel;
import com.lorletec.dtsql.grid.cell.StorageOptionNode;
import com.lorletec.dtsql.grid.cell.TablePropertyCell;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.util.HexUtil;
import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Overrides BaseDialect hooks with PostgreSQL syntax; the only mutable state it writes is the
 * inherited dialectType, set in onConnect and read by fetchTablespaceInfo and buildPagedSql, and
 * the query strings it registers through the inherited setters.
 */
public final class PostgresDialect extends BaseDialect {

	/**
	 * The schema name is wrapped in double quotes so its case is kept by the server; a null schema
	 * yields an empty string, so callers receive no statement rather than one with a missing name.
	 */
	@Override
	public final String createSchemaSql(Group g) {
	    if (g.getSchema() == null) {
	        return "";
	    }
		// For schema sales the result is CREATE SCHEMA "sales", with no trailing semicolon; the
		// caller adds separators when it joins statements.
		return new StringBuffer("CREATE SCHEMA \"").append(g.getSchema()).append("\"").toString();
	}

	@Override
	public final String renameSchemaSql(Group oldSchema, Group newSchema) {
	    // Any null group or null schema name on either side gives an empty string; both names are
	    // double-quoted, so renaming sales to Sales really changes the case on the server.
	    if (oldSchema == null || oldSchema.getSchema() == null || newSchema == null || newSchema.getSchema() == null) {
	        return "";
	    }
		return new StringBuffer("ALTER SCHEMA \"").append(oldSchema.getSchema()).append("\" RENAME TO \"")
		        .append(newSchema.getSchema()).append("\"").toString();
	}

	@Override
	public final String dropSchemaSql(Group g) {
	    // Same null rule as createSchemaSql; no CASCADE is added, so the server refuses to drop a
	    // schema that still holds objects.
	    if (g.getSchema() == null) {
	        return "";
	    }
		return new StringBuffer("DROP SCHEMA \"").append(g.getSchema()).append("\"").toString();
	}
	
	/**
	 * The types vector lists the type names whose default must be wrapped in single quotes; it is
	 * matched with exact string equality, so the type text must agree in case with the vector's
	 * entries.
	 */
	@Override
	public final String addColumnSql(Column currentColumn, Vector types) {
		// Line breaks here are fixed CRLF, unlike alterColumnSql and later builders, which use the
		// editor's configured separator.
		StringBuffer sql = new StringBuffer("ALTER TABLE\r\n").append("    ")
				.append(SqlUtils.joinQualified(currentColumn.getSchema(), currentColumn.getName2(), getQuoteChar())).append("\r\nADD\r\n")
                .append("    ").append(currentColumn.getName()).append(" ").append(currentColumn.getType());
		
		// Precision drives the size suffix and scale is only added inside it: precision 10 and
		// scale 2 give (10,2), precision 10 alone gives (10), and a scale with no precision is
		// ignored.
		if (currentColumn.getPrecision() > 0) {
			sql.append("(").append(currentColumn.getPrecision());
			if (currentColumn.getScale() > 0) {
				sql.append(",").append(currentColumn.getScale());
			}
			sql.append(")");
		}
		if (currentColumn.isNullable() == false) {
			sql.append(" NOT NULL");
		}
		// A blank or whitespace-only default adds nothing; otherwise the trimmed text follows
		// DEFAULT, e.g. type varchar listed in types with default " abc " gives DEFAULT 'abc'.
		if (currentColumn.getDefaultValue() != null && currentColumn.getDefaultValue().trim().length() > 0) {
			sql.append(" DEFAULT ");
			if (types.contains(currentColumn.getType())) {
				sql.append("'");
			}
			sql.append(currentColumn.getDefaultValue().trim());
			if (types.contains(currentColumn.getType())) {
				sql.append("'");
			}
		}
	    return sql.toString();
	}

	@Override
	public final String alterColumnSql(Column column, Column filledData) {
	    if (column == null || filledData == null) {
	        return "";
	    }
	    // The table name (getName2) and both column names must be present, otherwise an empty
	    // string signals that there is nothing to run.
	    if (column.getName2() == null || column.getName() == null
	            || filledData.getName() == null) {
            return "";
        }

	    // The separator comes from the editor options so generated scripts match the user's
	    // line-ending setting.
	    String eol = ConfigRegistry.getChainedEditorOptions().getLineSeparator();

	    StringBuffer sql = new StringBuffer("ALTER TABLE")
	    .append(eol).append("    ")
	    .append(SqlUtils.joinQualified(column.getSchema(), column.getName2(), getQuoteChar()))
	    .append(eol)
	    .append("ALTER COLUMN")
	    .append(eol)
	    .append("    ")
	    .append(column.getName())
	    .append(eol)
	    .append("TYPE ")
	    .append(eol)
	    .append("    ")
	    .append(filledData.getType());

	    // Sizes are written with padding spaces: precision 10 and scale 2 give " ( 10, 2 ) ", and
	    // precision 0 leaves the bare type name.
	    if (filledData.getPrecision() > 0) {
	        sql.append(" ( ").append(filledData.getPrecision());
	        if (filledData.getScale() > 0) {
	            sql.append(", ").append(filledData.getScale());
	        }
	        sql.append(" ) ");
        }
	    return sql.toString();
	}

	@Override
	public final String renameColumnSql(Column column, Column filledData) {
        if (column == null || filledData == null) {
            return "";
        }
        if (column.getName2() == null || column.getName() == null
                || filledData.getName() == null) {
            return "";
        }
        String eol = ConfigRegistry.getChainedEditorOptions().getLineSeparator();

        StringBuffer sql = new StringBuffer("ALTER TABLE ")
        .append(eol).append("    ")
        .append(SqlUtils.joinQualified(column.getSchema(), column.getName2(), getQuoteChar()))
        .append(eol)
        .append(" RENAME COLUMN ")
        .append(eol)
        .append("    ")
        .append(column.getName())
        .append(eol)
        .append(" TO ")
        .append(eol)
        .append("    ")
        .append(filledData.getName());
        return sql.toString();
    }
	
	@Override
	public final String renderColumnDrop(Column column) {
	    if (column == null) {
	        return "";
	    }
	    StringBuffer buffer = new StringBuffer("ALTER TABLE ")
	    .append(SqlUtils.joinQualified(column.getSchema(), column.getName2()))
	    .append(" DROP COLUMN ").append(column.getName());
	    return buffer.toString();
	}

	@Override
	public final String createTableSql(Table2 ownerTable){
		if (ownerTable == null || ownerTable.getColumns() == null || getDdlStatements() == null){
			return "";
		}
		// Constraints are sorted into one primary key and lists of foreign and unique keys, so
		// each group can be written in a fixed order and the trailing commas worked out from what
		// follows.
		Table pkTable = null;
		Vector fktabs = new Vector();
		Vector unitabs = new Vector();
		// The kind is read case-insensitively from getSchema2 of each entry cast to Table; null
		// entries are skipped, and if two entries are labelled Primary Key the later one wins.
		for (int ii = 0; ii < ownerTable.getConstraints().size(); ii++){
			if (ownerTable.getConstraints().get(ii) == null){
				continue;
			} else if ("Primary Key".equalsIgnoreCase(((Table)ownerTable.getConstraints().get(ii)).getSchema2())){
				pkTable = ((Table)ownerTable.getConstraints().get(ii));
			}
			if ("Foreign Key".equalsIgnoreCase(((Table)ownerTable.getConstraints().get(ii)).getSchema2())){
				fktabs.add(((Table)ownerTable.getConstraints().get(ii)));
			}
			if ("Unique".equalsIgnoreCase(((Table)ownerTable.getConstraints().get(ii)).getSchema2())){
				unitabs.add(((Table)ownerTable.getConstraints().get(ii)));
			}
		}
		StringBuffer sql = new StringBuffer();
		// COMMENT ON statements are gathered here while columns are written and only appended
		// after the table statement is closed, since they cannot appear inside CREATE TABLE.
		StringBuffer descpsql = new StringBuffer();
		String desc = null;
		String eol = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		// A blank comment is treated as absent; the comment text is placed between single quotes
		// as given.
		if ((desc = (String)ownerTable.getProperties().get("Comment"))
				!= null && desc.trim().length() > 0){
			descpsql.append("COMMENT ON TABLE ")
			.append(SqlUtils.joinQualified(ownerTable.getSchema(), ownerTable.getName2(), getQuoteChar()))
			.append(" IS '").append(desc).append("';").append(eol);
		}
		sql.append("CREATE TABLE ").append(SqlUtils.joinQualified(ownerTable.getSchema(), ownerTable.getName2(), getQuoteChar()))
		.append(" ( ").append(eol);
		for (int ii = 0; ii < ownerTable.getColumns().size(); ii++){
			Column column = (Column)ownerTable.getColumns().elementAt(ii);
			// Column names are written unquoted, so mixed-case names are folded to lower case by
			// the server.
			sql.append("  ").append(column.getName()).append(" ").append(column.getType());
			// A length wins over precision. Precision is written with a positive scale, or alone,
			// so numeric(10) without a scale gets "( 10 )".
			if (column.getLength() > 0){
				sql.append(" ( ").append(column.getLength()).append(" ) ");
			}else if (column.getPrecision() > 0 && column.getScale() > 0){
				sql.append(" ( ").append(column.getPrecision()).append(", ")
				.append(column.getScale()).append(" ) ");
			}else if (column.getPrecision() > 0){
				sql.append(" ( ").append(column.getPrecision()).append(" ) ");
			}
			if (column.isNullable() == false) {
				sql.append(" NOT NULL");
			}
			// When isEnabled() is false the default is passed through quoteValue with the column
			// type; when true the raw text is used as it is.
			String value = column.getDefaultValue();
			if (ownerTable.isEnabled() == false){
				value = quoteValue(column.getDefaultValue(), column.getType());
			}
			// Without a Default Value property the plain default is used. With one, any choice
			// other than User Default is written as a keyword and may carry the Precision
			// property, e.g. LOCALTIMESTAMP with Precision 3 gives DEFAULT LOCALTIMESTAMP(3); User
			// Default falls back to the plain default.
			if (column.getProperties().get("Default Value") == null){
				if (value != null && value.trim().length() > 0){
					sql.append(" DEFAULT ").append(value);
				}
			} else {
				String defaultValue = (String)column.getProperties().get("Default Value");
				if (defaultValue != null && "User Default".equals(defaultValue) == false){
					sql.append(" DEFAULT ").append(defaultValue);
					//precision
					String precision = (String)column.getProperties().get("Precision");
					// A Precision of 0 or unparsable text is ignored because parseIntOr falls back
					// to 0.
					if (precision != null && SqlUtils.parseIntOr(precision, 0) > 0){
						sql.append("(").append(precision).append(")");
					}
				} else {
					if (value != null && value.trim().length() > 0){
						sql.append(" DEFAULT ").append(value);
					}
				}
			}
			// Column comments are qualified by the column's getName2 and getName and collected
			// with the table comment for output after the table.
			if ((desc = (String)column.getProperties().get("Comment")) != null && desc.trim().length() > 0){
				descpsql.append("COMMENT ON COLUMN ")
				.append(SqlUtils.joinQualified(column.getName2(), column.getName(), getQuoteChar()))
				.append(" IS '").append(desc).append("';").append(eol);
			}
			// The last column takes a comma and a blank line only when a primary, foreign or
			// unique key follows; otherwise a bare line break, so the list never ends with a
			// dangling comma.
			if (ii == ownerTable.getColumns().size() - 1){
				//no constraints follow
				if (pkTable == null && unitabs.size() == 0 && fktabs.size() == 0){
					sql.append(eol);
				} else {
					sql.append(", ").append(eol).append(eol);
				}
			} else {
				sql.append(", ").append(eol);
			}
		}
		//primary key
		if (pkTable != null){
			sql.append("  PRIMARY KEY ( ");
			for (int ii = 0; ii < pkTable.getColumns().size(); ii++){
				if (ii > 0){
					sql.append(", ");
				}
				sql.append(((Constraint)pkTable.getColumns().elementAt(ii)).getName());
			}
			if (unitabs.size() == 0 && fktabs.size() == 0){
				sql.append(" ) ").append(eol);
			}else{
				sql.append(" ), ").append(eol);
			}
		}
		//foreign keys
		if (fktabs.size() > 0){
			for (int ii = 0; ii < fktabs.size(); ii++){
				Table fktab = (Table)fktabs.elementAt(ii);
				// A foreign key entry with no columns is skipped entirely, since no FOREIGN KEY
				// clause can be formed without at least one column.
				if (fktab == null || fktab.getColumns() == null || fktab.getColumns().size() == 0){
					continue;
				}
				Constraint constraint = (Constraint)fktab.getColumns().elementAt(0);
				//take first column
				StringBuffer fksql = new StringBuffer("  FOREIGN KEY ( ");
				//references
				StringBuffer refsql = new StringBuffer(" REFERENCES ")
				.append(SqlUtils.joinQualified(constraint.getDeleteRule(), constraint.getRefColumn(), getQuoteChar()))
				.append(" ( ");
				// Null column entries are skipped, so a separator is placed only between written
				// names, never before the first.
				boolean first = true;
				for (int jj = 0; jj < fktab.getColumns().size(); jj++){
					constraint = (Constraint)fktab.getColumns().elementAt(jj);
					if (constraint == null){
						continue;
					}
					if (first == false){
						fksql.append(", ");
						refsql.append(", ");
					}
					fksql.append(constraint.getName());
					refsql.append(constraint.getRefTable());
					first = false;
				}
				// The clause ends without a comma only when it is the last foreign key and no
				// unique keys follow.
				if (ii == fktabs.size() - 1 && unitabs.size() == 0){
					sql.append(fksql).append(" ) ").append(refsql).append(" ) ").append(eol);
				}else{
					sql.append(fksql).append(" ) ").append(refsql).append(" ), ").append(eol);
				}
			}
		}
		//unique constraints
		if (unitabs.size() > 0){
			for (int ii = 0; ii < unitabs.size(); ii++){
				if (((Table)unitabs.elementAt(ii)).getColumns() == null
						|| ((Table)unitabs.elementAt(ii)).getColumns().size() == 0){
					continue;
				}
				sql.append("  UNIQUE ( ");
				for (int jj = 0; jj < ((Table)unitabs.elementAt(ii)).getColumns().size(); jj++){
					if (jj > 0){
						sql.append(",");
					}
					sql.append(((Constraint)((Table)unitabs.elementAt(ii)).getColumns().elementAt(jj)).getName());
				}
				if (ii == unitabs.size() - 1){
					sql.append(" ) ").append(eol);
				}else{
					sql.append(" ), ").append(eol);
				}
			}
		}
		// Storage options follow the closing parenthesis; three sources are tried in turn as
		// described below.
		sql.append(")");
		String tmp = null;
		//table storage options
		if ((tmp = (String)ownerTable.getProperties().get("Options")) == null){
			if ((tmp = (String)ownerTable.getProperties().get("With Storage Parameters"))
					!= null && "false".equalsIgnoreCase(tmp) == false){
				if ("true".equalsIgnoreCase(tmp)){
					sql.append(eol).append("WITH(");
					// Despite its name, first is true once any option has been written, so each
					// later option is preceded by a comma; fillfactor 70 plus autovacuum enabled
					// gives WITH(fillfactor=70,autovacuum_enabled=true).
					boolean first = false;
					String str = null;
					// Property keys are looked up exactly as written, leading and trailing spaces
					// included, so they must match the keys under which the editor stores these
					// values.
					if ((str = (String)ownerTable.getProperties().get("    Fillfactor ")) != null
							&& SqlUtils.parseIntOr(str, 0) > 0){
						sql.append("fillfactor=").append(str);
						first = true;
					}
					//Auto Vacuum
					if ((str = (String)ownerTable.getProperties().get("    Autovacuum Enabled")) != null
							&& "true".equals(str)){
						if (first){
							sql.append(",");
						}
						sql.append("autovacuum_enabled=true");
						first = true;
					}
					//Autovacuum Vacuum Threshold
					if ((str = (String)ownerTable.getProperties().get("    Autovacuum Vacuum Threshold")) != null
							&& SqlUtils.parseIntOr(str, 0) > 0){
						if (first){
							sql.append(",");
						}
						sql.append("autovacuum_vacuum_threshold=").append(str);
						first = true;
					}
					//Autovacuum Vacuum Scale Factor
					if ((str = (String)ownerTable.getProperties().get("    Autovacuum Vacuum Scale Factor")) != null
							&& SqlUtils.parseFloatOr(str, 0.0F) > 0.0F){
						if (first){
							sql.append(",");
						}
						sql.append("autovacuum_vacuum_scale_factor=").append(str);
						first = true;
					}
					//Autovacuum Analyze Threshold
					if ((str = (String)ownerTable.getProperties().get("    Autovacuum Analyze Threshold")) != null
							&& SqlUtils.parseIntOr(str, 0) > 0){
						if (first){
							sql.append(",");
						}
						sql.append("autovacuum_analyze_threshold=").append(str);
						first = true;
					}
					//Autovacuum Analyze Scale Factor 
					if ((str = (String)ownerTable.getProperties().get("    Autovacuum Analyze Scale Factor ")) != null
							&& SqlUtils.parseFloatOr(str, 0.0F) > 0.0F){
						if (first){
							sql.append(",");
						}
						sql.append("autovacuum_analyze_scale_factor=").append(str);
						first = true;
					}
					//Autovacuum Vacuum Cost Delay
					if ((str = (String)ownerTable.getProperties().get("    Autovacuum Vacuum Cost Delay")) != null
							&& SqlUtils.parseIntOr(str, 0) > 0){
						if (first){
							sql.append(",");
						}
						sql.append("autovacuum_vacuum_cost_delay=").append(str);
						first = true;
					}
					//Autovacuum Vacuum Cost Limit
					if ((str = (String)ownerTable.getProperties().get("    Autovacuum Vacuum Cost Limit")) != null
							&& SqlUtils.parseIntOr(str, 0) > 0){
						if (first){
							sql.append(",");
						}
						sql.append("autovacuum_vacuum_cost_limit=").append(str);
						first = true;
					}
					//Autovacuum Freeze Min Age
					if ((str = (String)ownerTable.getProperties().get("    Autovacuum Freeze Min Age")) != null
							&& SqlUtils.parseIntOr(str, 0) > 0){
						if (first){
							sql.append(",");
						}
						sql.append("autovacuum_freeze_min_age=").append(str);
						first = true;
					}
					//Autovacuum Freeze Max Age
					if ((str = (String)ownerTable.getProperties().get("    Autovacuum Freeze Max Age")) != null
							&& SqlUtils.parseIntOr(str, 0) > 0){
						if (first){
							sql.append(",");
						}
						sql.append("autovacuum_freeze_max_age=").append(str);
						first = true;
					}
					//Autovacuum Freeze Table Age
					if ((str = (String)ownerTable.getProperties().get("    Autovacuum Freeze Table Age")) != null
							&& SqlUtils.parseIntOr(str, 0) > 0){
						if (first){
							sql.append(",");
						}
						sql.append("autovacuum_freeze_table_age=").append(str);
						first = true;
					}
					//With OIDS
					if ((str = (String)ownerTable.getProperties().get("With OIDS"))
							!= null && "true".equalsIgnoreCase(str)){
						if (first){
							sql.append(",");
						}
						sql.append("oids=true");
					}
					sql.append(")");
				}else{
					// The supplied text is kept up to its last closing parenthesis and then closed
					// again, so an OIDS entry can be slipped in before the final parenthesis.
					sql.append(eol).append("WITH ");
					if (tmp.lastIndexOf(")") > 0){
						sql.append(tmp.substring(0, tmp.lastIndexOf(")")));
					} else {
						sql.append(tmp);
					}
					//With OIDS
					if ((tmp = (String)ownerTable.getProperties().get("With OIDS"))
							!= null && "true".equalsIgnoreCase(tmp)){
						sql.append(",oids=true");
					}
					sql.append(")");
				}
			} else {
				//With OIDS
				if ((tmp = (String)ownerTable.getProperties().get("With OIDS")) != null){
					if ("true".equalsIgnoreCase(tmp)){
						sql.append(eol).append("WITH OIDS");
					}else if ("false".equalsIgnoreCase(tmp)){
						sql.append(eol).append("WITHOUT OIDS");
					}
				}
			}
		} else {
			// Options arrive from fetchTableSql with their braces removed, e.g. fillfactor=70 with
			// With OIDS false gives WITH (fillfactor=70,oids=false).
			sql.append(eol).append("WITH (").append(tmp);
			//With OIDS
			if ((tmp = (String)ownerTable.getProperties().get("With OIDS")) != null){
				if ("true".equalsIgnoreCase(tmp)){
					sql.append(",oids=true");
				}else if ("false".equalsIgnoreCase(tmp)){
					sql.append(",oids=false");
				}
			}
			sql.append(")");
		}
		//Table Space
		if ((tmp = (String)ownerTable.getProperties().get("Table Space")) != null
				&& "(none)".equalsIgnoreCase(tmp) == false){
			sql.append(eol).append("TABLESPACE  \"").append(tmp).append("\"");
		}
		// The table statement is closed with a semicolon and a blank line before the collected
		// comments, each of which already ends in its own semicolon.
		if (descpsql.length() > 0){
			sql.append(";").append(eol).append(eol).append(descpsql);
		}
		// Indexes are appended only when isEnabled() is true; each non-null index node is turned
		// into text by createIndexSql after a semicolon.
		if (ownerTable.isEnabled() && ownerTable.getIndexes() != null && ownerTable.getIndexes().size() > 0){
			for (NamedNode indexNode : (Vector<NamedNode>)ownerTable.getIndexes()){
				if (indexNode == null){
					continue;
				}
				sql.append(";").append(eol).append(eol).append(createIndexSql(indexNode));
			}
		}
		// The final statement has no trailing semicolon, matching the other builders.
		return sql.toString();
	}
	
	@Override
	public final String fetchTableSql(DatabaseSession handle, Table2 table) {
		// fetch extra info from system
        if (handle != null && handle.getConnection() != null){
    		ResultSet rs = null;
    		PreparedStatement ps = null;
    		try{
    			// The base implementation runs first; its return value is not used here.
    			super.fetchTableSql(handle, table);
    			StringBuilder sql = new StringBuilder("select * from (select m.*, t.spcname from (")
                .append("select  n.nspname as schema, c.relname as name, ")
                .append("c.reltablespace as tsoid, c.relhasoids as hasoid, c.reloptions as options ")
                .append("from pg_catalog.pg_class as c, pg_catalog.pg_namespace as n ")
                .append("where c.relnamespace=n.oid) as m left join pg_catalog.pg_tablespace as t ")
                .append("on m.tsoid=t.oid) tb ").append("where tb.schema=? and tb.name=?");
	    		ps = handle.getConnection().prepareStatement(sql.toString());
	    		// Parameters are bound by position: schema first, then table name from getName2.
	    		ps.setString(1, table.getSchema());
	    		ps.setString(2, table.getName2());
	    		rs = ps.executeQuery();
	    		if (rs.next()){
	    			// Existing properties are cleared only when a matching row is found; then only
	    			// Options, With OIDS and Table Space are refilled, so other keys such as
	    			// Comment are gone afterwards.
	    			table.getProperties().clear();
	    			String str = null;
	    			// reloptions comes back in array text form, e.g. {fillfactor=70}; one leading
	    			// brace and one trailing brace are stripped to leave fillfactor=70 for
	    			// createTableSql.
	    			if ((str = rs.getString("options")) != null){
	    				if (str.startsWith("{")){
	    					str = str.substring(1);
	    				}
	    				if (str.endsWith("}")){
	    					str = str.substring(0, str.length() - 1);
	    				}
	    				table.getProperties().put("Options", str);
	    			}
	    			// The catalog boolean arrives as t or f and is stored as true or false, the
	    			// values createTableSql tests.
	    			if ((str = rs.getString("hasoid")) != null){
	    				if ("f".equalsIgnoreCase(str)){
	    					table.getProperties().put("With OIDS", "false");
	    				}else if ("t".equalsIgnoreCase(str)){
	    					table.getProperties().put("With OIDS", "true");
	    				}
	    			}
	    			if ((str = rs.getString("spcname")) != null){
	    				table.getProperties().put("Table Space", str);
	    			}
	    		}
		}catch(Exception e){
			ErrorLog.log(e);
		}finally{
			SqlUtils.closeQuietly(ps, rs);
		}
	}
    return createTableSql(table);
}
	
	@Override
	public final String renameTableSql(Table2 table, Table2 newTable) {
	    if (table == null || newTable == null) {
	        return "";
	    }
		return new StringBuffer("ALTER TABLE ").append(SqlUtils.joinQualified(table.getSchema(), table.getName2(), getQuoteChar()))
		.append(" RENAME TO ").append(newTable.getName2()).toString();
	}
	
	@Override
	public final String truncateTableSql(Table2 ownerTable) {
	    if (ownerTable == null) {
	        return "";
	    }
		// A null table gives an empty string; no CASCADE or RESTART IDENTITY options are added.
		return new StringBuilder("TRUNCATE TABLE ")
		.append(SqlUtils.joinQualified(ownerTable.getSchema(), ownerTable.getName2(), getQuoteChar())).toString();
	}
	
	@Override
	public final String dropTableSql(Table2 table) {
	    if (table == null) {
	        return "";
	    }
		return new StringBuilder("DROP TABLE ").append(SqlUtils.joinQualified(table.getSchema(), table.getName2(), getQuoteChar())).toString();
	}
	
	@Override
	public final String createViewSql(Table2 table) {
	    if (table == null) {
	        return "";
	    }
        StringBuffer sql = new StringBuffer();
	    sql.append("CREATE VIEW ").append(SqlUtils.joinQualified(table.getSchema(), table.getName2(), getQuoteChar()))
		.append(" AS ").append(table.getSchema4());
	    return sql.toString();
	}
	
	@Override
	public final String renameViewSql(Table2 oldInfo, Table2 newInfo) {
	    if (oldInfo == null || newInfo == null) {
	        return "";
	    }
	    // As with tables, only the old view name is qualified; the new name is written bare.
	    return new StringBuffer("ALTER VIEW ").append(SqlUtils.joinQualified(oldInfo.getSchema(), oldInfo.getName2(), getQuoteChar()))
		.append(" RENAME TO ").append(newInfo.getName2()).toString();
	}
	
	@Override
	public final String dropViewSql(Table2 table) {
	    if (table == null) {
	        return "";
	    }
		return new StringBuilder("DROP VIEW ").append(SqlUtils.joinQualified(table.getSchema(), table.getName2(), getQuoteChar())).toString();
	}
	
	@Override
	public final String createIndexSql(NamedNode index) {
	    if (index == null || index.getChildren().size() == 0){
	        return null;
	    }
		StringBuffer sql = new StringBuffer("CREATE ");
		if (index.getChildren().get(0) != null){
			if (((IndexColumn)index.getChildren().get(0)).isNonUnique() == false){
				sql.append("UNIQUE ");
			}
		}
		// The index name comes from getLabel2 and the table from getName2 qualified by getSchema.
		sql.append("INDEX ").append(index.getLabel2())
		.append(ConfigRegistry.getChainedEditorOptions().getLineSeparator())
		.append("ON ")
		.append(SqlUtils.joinQualified(index.getSchema(), index.getName2(), getQuoteChar()))
		.append(" ( ");
		boolean first = true;
		// Null children are skipped and only DESC is written, since ascending is the server
		// default: children a ASC and b DESC give ( a, b DESC ).
		for (int ii = 0; ii < index.getChildren().size(); ii++){
			if (index.getChildren().get(ii) == null){
				continue;
			}
			if (first == false){
				sql.append(", ");
			}
			sql.append(((IndexColumn)index.getChildren().get(ii)).getColumnName());
			if ("DESC".equalsIgnoreCase(((IndexColumn)index.getChildren().get(ii)).getExpression())){
				sql.append(" DESC");
			}
			first = false;
		}
		sql.append(" ) ");
		return sql.toString();
	}

	@Override
	public final String indexDefinitionFor(DatabaseSession handle, NamedNode index) {
        if (handle != null && handle.getConnection() != null){
    		ResultSet rs = null;
    		PreparedStatement ps = null;
    		try{
    			// The schema and index name are placed inside the SQL text rather than bound,
    			// because the regclass cast resolves a name written as a literal.
    			StringBuilder sql = new StringBuilder("select pg_get_indexdef('")
                .append(index.getSchema()).append(".").append(index.getLabel2())
                .append("'::regclass) as index");
	    		ps = handle.getConnection().prepareStatement(sql.toString());
	    		rs = ps.executeQuery();
	    		if (rs.next()){
	    			String str = null;
	    			if ((str = rs.getString("index")) != null){
	    				return str;
	    			}
	    		}
    		}catch(Exception e){
    			ErrorLog.log(e);
    		}finally{
    			SqlUtils.closeQuietly(ps, rs);
    		}
        }
		return super.indexDefinitionFor(handle, index);
	}

	@Override
	public final String renameIndexSql(NamedNode oldIndex, NamedNode index) {
	    if (oldIndex == null || index == null) {
	        return "";
	    }
		return new StringBuffer("ALTER INDEX ")
		.append(SqlUtils.joinQualified(oldIndex.getSchema(), oldIndex.getLabel2(), getQuoteChar()))
		.append(" RENAME TO ").append(index.getLabel2()).toString();
	}
	
	@Override
	public final String dropIndexSql(NamedNode index) {
	    // An index without a name gives an empty string, since DROP INDEX cannot be formed.
	    if (index == null || index.getLabel2() == null) {
            return "";
        }
		return new StringBuilder("DROP INDEX ")
		.append(SqlUtils.joinQualified(index.getSchema(), index.getLabel2(), getQuoteChar())).toString();
	}
	
	@Override
	public final String createTriggerSql(Trigger trigger){
		if (trigger == null){
			return "";
		}
		String eol = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		StringBuffer sql = new StringBuffer("CREATE TRIGGER ").append(trigger.getText()).append(eol)
		.append("    ").append(trigger.getPostfix()).append(" ");
		// Events are joined with OR in stored order, e.g. items INSERT and UPDATE give INSERT OR
		// UPDATE.
		for (int ii = 0; ii < trigger.getItems().size(); ii++){
			if (ii > 0){
				sql.append(" OR ");
			}
			sql.append((String)trigger.getItems().get(ii));
		}
		sql.append(eol)
		.append("    ON ").append(SqlUtils.joinQualified(trigger.getSchema(), trigger.getName2(), getQuoteChar())).append(eol)
		.append("     FOR EACH ").append(trigger.getPrefix()).append(eol)
		.append(eol).append(eol).append(trigger.getLabel5());
		return sql.toString();
	}
	
	@Override
	public final String renameTriggerSql(Trigger oldTrigger, Trigger newTrigger) {
	    if (oldTrigger == null || newTrigger == null) {
	        return "";
	    }
		// PostgreSQL trigger names are scoped to a table, so both rename and drop name the table
		// with ON.
		return new StringBuffer("ALTER TRIGGER ").append(oldTrigger.getText()).append(" ON ")
		.append(SqlUtils.joinQualified(oldTrigger.getSchema(), oldTrigger.getName2(), getQuoteChar()))
		.append(" RENAME TO ").append(newTrigger.getText()).toString();
	}
	
	@Override
	public final String dropTriggerSql(Trigger trigger) {
	    if (trigger == null) {
            return "";
        }
		return new StringBuffer("DROP TRIGGER ").append(trigger.getText()).append(" ON ")
		.append(SqlUtils.joinQualified(trigger.getSchema(), trigger.getName2(), getQuoteChar())).toString();
	}
	
	@Override
	public final String createConstraintSql(Table constraint) {
	    if (constraint == null) {
            return "";
        }
	    String eol = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		StringBuffer sql = new StringBuffer();
		// A Check constraint is named from getName and its expression is taken as it is from
		// getRemarks.
		if ("Check".equals(constraint.getSchema2())){
			sql.append("ALTER TABLE").append(eol)
			.append("    ").append(SqlUtils.joinQualified(constraint.getSchema(), constraint.getName2(), getQuoteChar()))
			.append(eol).append("ADD CONSTRAINT").append(eol)
			.append("    ").append(constraint.getName()).append(eol)
			.append("CHECK  ( ").append(constraint.getRemarks()).append(" ) ");
			return sql.toString();
		} else if ("Primary Key".equals(constraint.getSchema2())){
			sql.append("ALTER TABLE").append(eol).append("    ")
			.append(SqlUtils.joinQualified(constraint.getSchema(), constraint.getName2(), getQuoteChar()))
			.append(eol).append("ADD").append(eol).append("    PRIMARY KEY ( ");
			for (int ii = 0; ii < constraint.getColumns().size(); ii++){
				if (ii > 0){
					sql.append(", ");
				}
				sql.append(((Constraint)constraint.getColumns().get(ii)).getName());
			}
			sql.append(" ) ");
			return sql.toString();
		} else if ("Foreign Key".equals(constraint.getSchema2())){
			// A foreign key needs a non-null first column, because the referenced table is
			// qualified from that column's getDeleteRule and getRefColumn.
			if (constraint.getColumns().size() == 0 || constraint.getColumns().get(0) == null){
				return "";
			}
			Constraint tmp = (Constraint)constraint.getColumns().get(0);
			sql.append("ALTER TABLE").append(eol).append("    ")
			.append(SqlUtils.joinQualified(constraint.getSchema(), constraint.getName2(), getQuoteChar()))
			.append(eol).append("ADD").append(eol).append("    FOREIGN KEY ( ");
			StringBuffer refsql = new StringBuffer("    REFERENCES ")
			.append(SqlUtils.joinQualified(tmp.getDeleteRule(), tmp.getRefColumn(), getQuoteChar()) ).append("(");
			// Local and referenced column lists are built side by side from getName and
			// getRefTable so their positions line up.
			for (int ii = 0; ii < constraint.getColumns().size(); ii++){
				if (constraint.getColumns().get(ii) == null){
					continue;
				}
				if (ii > 0){
					sql.append(", ");
					refsql.append(", ");
				}
				sql.append(((Constraint)constraint.getColumns().get(ii)).getName());
				refsql.append(((Constraint)constraint.getColumns().get(ii)).getRefTable());
			}
			sql.append(" ) ").append(eol).append(refsql).append(" ) ");
			return sql.toString();
		} else if ("Unique".equals(constraint.getSchema2())){
			// A unique constraint needs a non-null first column; it is added under the name from
			// getName.
			if(constraint.getColumns().size() == 0 || constraint.getColumns().get(0) == null){
				return "";
			}
			sql.append("ALTER TABLE").append(eol).append("    ")
			.append(SqlUtils.joinQualified(constraint.getSchema(), constraint.getName2(), getQuoteChar()))
			.append(eol).append("ADD CONSTRAINT ").append(constraint.getName()).append(eol)
            .append("    UNIQUE ( ");
			for (int ii = 0; ii < constraint.getColumns().size(); ii++){
				if (ii > 0){
					sql.append(", ");
				}
				sql.append(((Constraint)constraint.getColumns().get(ii)).getName());
			}
			sql.append(" ) ");
			return sql.toString();
		}
		return "";
	}
	
	@Override
	public final String dropConstraintSql(Table constraint){
		if (constraint == null){
			return "";
		}
		String eol = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		if ("Check".equals(constraint.getSchema2())){
			return new StringBuffer("ALTER TABLE ").append("    ")
			.append(SqlUtils.joinQualified(constraint.getSchema(), constraint.getName2(), getQuoteChar()))
			.append(eol).append(" DROP CONSTRAINT ").append(constraint.getName()).toString();
		}
		return new StringBuffer("ALTER TABLE").append(eol).append("    ")
		.append(SqlUtils.joinQualified(constraint.getSchema(), constraint.getName2(), getQuoteChar()))
		.append(eol).append("DROP CONSTRAINT").append(eol).append("    ").append(constraint.getName())
		.append(eol).toString();
	}
	
	@Override
	public final String createFunctionSql(Query proc){
		StringBuffer sql = new StringBuffer();
		String type = "";
		// This builder uses Resources.NEWLINE rather than the editor's separator, unlike most
		// other builders.
		String eol = Resources.NEWLINE;
		if (proc.isEnabled()){
			if (proc.getAlias3() == null){
				return "";
			}else{
				return proc.getAlias3();
			}
		}else {
			if (proc.getOwner4() != null){
				type = proc.getOwner4().trim();
			}
		}
		if (proc.isEnabled()){
			sql.append("CREATE OR REPLACE FUNCTION ");
		}else{
			sql.append("CREATE FUNCTION ");
		}
		sql.append(SqlUtils.joinQualified(proc.getSchema(), proc.getName2(), getQuoteChar())).append(" (");
		int count = 0;
		// Parameters with direction RET are left out of the signature; count tracks written
		// parameters so the comma is placed by output position, not list index.
		for (int ii = 0; ii < proc.getItems().size(); ii++){
			if ("RET".equalsIgnoreCase(((Parameter)proc.getItems().elementAt(ii)).getDirection())){
				continue;
			}			
			if (count++ > 0){
				sql.append(", ");
			}
			// A null parameter name gives an empty name followed by the type; a length wins over
			// precision, e.g. varchar length 20 gives varchar( 20 ) and numeric precision 10,
			// scale 2 gives numeric( 10, 2 ).
			sql.append(((Parameter)proc.getItems().elementAt(ii)).getName3() == null ? "": ((Parameter)proc.getItems().elementAt(ii)).getName3())
			.append(" ").append(((Parameter)proc.getItems().elementAt(ii)).getType());
			if (((Parameter)proc.getItems().elementAt(ii)).getLength() > 0){
				sql.append("( ").append(((Parameter)proc.getItems().elementAt(ii)).getLength()).append(" )");
			}else if (((Parameter)proc.getItems().elementAt(ii)).getPrecision() > 0){
				sql.append("( ").append(((Parameter)proc.getItems().elementAt(ii)).getPrecision());
				if (((Parameter)proc.getItems().elementAt(ii)).getScale() > 0){
					sql.append(", ").append(((Parameter)proc.getItems().elementAt(ii)).getScale());
				}
				sql.append(" )");
			}
		}
		// A return type of void, or an empty type, leaves RETURNS with nothing after it.
		sql.append(")").append(eol)
		.append("  RETURNS ").append(type != null && !"void".equalsIgnoreCase(type) ? type : "")
		.append(eol).append("AS $$").append(eol);
		if (proc.isEnabled()){
			sql.append(proc.getAlias3()).append(eol);
        } else {
            sql.append(eol)
            .append("--  Function Body").append(eol)
            .append("--    For example : ").append(eol)
            .append("--       SELECT 88;     -- if return integer  ").append(eol)
            .append(eol);
        }
		// The language is taken from getComment and falls back to SQL when blank.
		sql.append("  $$").append(eol).append("LANGUAGE ");
		if (proc.getComment() != null && proc.getComment().trim().length() > 0){
			sql.append(proc.getComment());
		}else{
			sql.append("SQL");
		}
        // A getAlias value of YES adds both IMMUTABLE and RETURNS NULL ON NULL INPUT.
        if ("YES".equalsIgnoreCase(proc.getAlias())) {
		    sql.append(eol).append("IMMUTABLE");
		}
		if ("YES".equalsIgnoreCase(proc.getAlias())){
			sql.append(eol).append("RETURNS NULL ON NULL INPUT");
		}
		sql.append(";");
		return sql.toString();
	}

	@Override
	public final String createFunctionSqlFor(DatabaseSession handle, Query proc) {
	    
	    if (handle != null && handle.getConnection() != null){
    		ResultSet rs = null;
    		PreparedStatement ps = null;
    		try {
    			StringBuilder sql = new StringBuilder("select pg_get_functiondef('").append(proc.getSchema()).append(".")
	    		.append(proc.getName2()).append("'::regproc) as proc");
	    		ps = handle.getConnection().prepareStatement(sql.toString());
	    		rs = ps.executeQuery();
	    		if (rs.next()){
	    			String str = null;
	    			if ((str = rs.getString("proc")) != null){
	    				return str;
	    			}
	    		}
			} catch(Exception e){
				ErrorLog.log(e);
			}finally{
				SqlUtils.closeQuietly(ps, rs);
			}
	    }
	    return super.createFunctionSqlFor(handle, proc);
	}

	@Override
	public final String alterFunctionSql(Query oldProc, Query proc) {
	    if (oldProc == null || oldProc.getName2() == null
	            || proc == null || proc.getName2() == null) {
	        return "";
	    }
		StringBuffer sql = new StringBuffer("ALTER FUNCTION ").append(SqlUtils.joinQualified(oldProc.getSchema(), oldProc.getName2(), getQuoteChar())).append(" ( ");
		int count = 0;
		for (int ii = 0; ii < oldProc.getItems().size(); ii++){
			if ("RET".equalsIgnoreCase(((Parameter)oldProc.getItems().elementAt(ii)).getDirection())){
				continue;
			}			
			if (count++ > 0){
				sql.append(", ");
			}
			sql.append(((Parameter)oldProc.getItems().elementAt(ii)).getName3() == null ? "": ((Parameter)oldProc.getItems().elementAt(ii)).getName3())
			.append(" ").append(((Parameter)oldProc.getItems().elementAt(ii)).getType());
			if (((Parameter)oldProc.getItems().elementAt(ii)).getLength() > 0){
				sql.append("( ").append(((Parameter)oldProc.getItems().elementAt(ii)).getLength()).append(" )");
			}else if (((Parameter)oldProc.getItems().elementAt(ii)).getPrecision() > 0){
				sql.append("( ").append(((Parameter)oldProc.getItems().elementAt(ii)).getPrecision());
				if (((Parameter)oldProc.getItems().elementAt(ii)).getScale() > 0){
					sql.append(", ").append(((Parameter)oldProc.getItems().elementAt(ii)).getScale());
				}
				sql.append(" )");
			}
		}
		sql.append(" ) RENAME TO ").append(proc.getName2());
		return sql.toString();
	}
	
	@Override
	public final String dropFunctionSql(Query proc) {
	    if (proc == null || proc.getName2() == null) {
            return "";
        }
		StringBuffer sql = new StringBuffer("DROP FUNCTION ").append(SqlUtils.joinQualified(proc.getSchema(), proc.getName2(), getQuoteChar())).append(" ( ");
		int count = 0;
		for (int ii = 0; ii < proc.getItems().size(); ii++){
			if ("RET".equalsIgnoreCase(((Parameter)proc.getItems().elementAt(ii)).getDirection())){
				continue;
			}			
			if (count++ > 0){
				sql.append(", ");
			}
			sql.append(((Parameter)proc.getItems().elementAt(ii)).getName3() == null ? "": ((Parameter)proc.getItems().elementAt(ii)).getName3())
			.append(" ").append(((Parameter)proc.getItems().elementAt(ii)).getType());
			if (((Parameter)proc.getItems().elementAt(ii)).getLength() > 0){
				sql.append("( ").append(((Parameter)proc.getItems().elementAt(ii)).getLength()).append(" )");
			}else if (((Parameter)proc.getItems().elementAt(ii)).getPrecision() > 0){
				sql.append("( ").append(((Parameter)proc.getItems().elementAt(ii)).getPrecision());
				if (((Parameter)proc.getItems().elementAt(ii)).getScale() > 0){
					sql.append(", ").append(((Parameter)proc.getItems().elementAt(ii)).getScale());
				}
				sql.append(" )");
			}
		}
		sql.append(" ) ");
		return sql.toString();
	}
	
	@Override
	public final String createSequenceSql(Descriptor inf) {
	    if (inf == null) {
            return "";
        }
		String eol = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE SEQUENCE ").append(SqlUtils.joinQualified(inf.getSchema(), inf.getName2(), getQuoteChar())).append(eol);
		if (inf.getHint() != null){
			sql.append("INCREMENT BY ").append(inf.getHint()).append(eol);
		}
		if (inf.getShortName() != null){
			sql.append("MINVALUE ").append(inf.getShortName()).append(eol);
		}
		if (inf.getDescription() != null){
			sql.append("MAXVALUE ").append(inf.getDescription()).append(eol);
		}
		if (inf.getCategory() != null){
			sql.append("START WITH ").append(inf.getCategory()).append(eol);
		}
		if (inf.getLabel4() != null){
			sql.append("CACHE ").append(inf.getLabel4()).append(eol);
		}
		// The output always ends with CYCLE or NO CYCLE: getTooltip turns on cycling when
		// parseBool accepts it or it equals YES in any case.
		if (SqlUtils.parseBool(inf.getTooltip())
					|| "YES".equalsIgnoreCase(inf.getTooltip())){
			sql.append("CYCLE");
		}else{
			sql.append("NO CYCLE");
		}
		return sql.toString();
	}
	
	@Override
	public final String renameSequenceSql(Descriptor oldInf, Descriptor info) {
	    if (oldInf == null || oldInf.getName2() == null
	            || info == null || info.getName2() == null) {
            return "";
        }
		// Only the old sequence is qualified; the new name is bare after RENAME TO.
		return new StringBuilder("ALTER SEQUENCE ").append(SqlUtils.joinQualified(oldInf.getSchema(), oldInf.getName2(), getQuoteChar()))
		.append(" RENAME TO ").append(info.getName2()).toString();
	}
	
	@Override
	public final String dropSequenceSql(Descriptor inf) {
	    if (inf == null) {
            return "";
        }
		return new StringBuilder("DROP SEQUENCE ").append(SqlUtils.joinQualified(inf.getSchema(), inf.getName2(), getQuoteChar())).toString();
	}
	
	@Override
	public final String createTablespaceSql(DbObject ts){
	    if (ts == null) {
            return "";
        }
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLESPACE ").append(ts.getName2());
		String tmp = null;
		if ((tmp = (String)ts.getProperties().get("Owner")) != null){
			sql.append(" OWNER ").append(tmp);
		}
		if ((tmp = (String)ts.getProperties().get("Location")) != null
				&& tmp.trim().length() > 0){
			sql.append(" LOCATION '").append(tmp).append("'");
		}
		return sql.toString();
	}
	
	@Override
	public final String fetchTablespaceInfo(DatabaseSession handle, DbObject ts){
		// fetch extra info from system
        if (handle != null && handle.getConnection() != null){
            ResultSet rs = null;
            PreparedStatement ps = null;
            try{
                // dialectType 2 is set by onConnect only when a spclocation query succeeds, so
                // that column is selected only on such servers.
                if (dialectType == 2){
                    ps = handle.getConnection().prepareStatement(
                            "select tu.usename, ts.spcname, ts.spclocation from pg_catalog.pg_tablespace as ts, "
                            + "pg_catalog.pg_user as tu where ts.spcowner=tu.usesysid and ts.spcname=?");
                }else{
                    ps = handle.getConnection().prepareStatement(
                        "select tu.usename, ts.spcname from pg_catalog.pg_tablespace as ts, "
                        + "pg_catalog.pg_user as tu where ts.spcowner=tu.usesysid and ts.spcname=?");
                }
                ps.setString(1, ts.getName2());
                rs = ps.executeQuery();
                if (rs.next()){
                    // Properties are cleared only when the tablespace row is found; if it is
                    // missing or the query fails, the existing properties are used as they are.
                    ts.getProperties().clear();
                    String str = null;
                    if ((str = rs.getString("usename")) != null){
                        ts.getProperties().put("Owner", str);
                    }
                    if (dialectType == 2){
                        if ((str = rs.getString("spclocation")) != null){
                            ts.getProperties().put("Location", str);
                        }
                    }
                }
            }catch(Exception e){
                ErrorLog.log(e);
            }finally{
                SqlUtils.closeQuietly(ps, rs);
            }
        }
        return createTablespaceSql(ts);
    }
	
	@Override
	public final String dropTablespaceSql(DbObject ts) {
	    if (ts == null) {
            return "";
        }
		// No IF EXISTS is added; a null argument gives an empty string.
		return new StringBuilder("DROP TABLESPACE ").append(ts.getName2()).toString();
	}
	
	@Override
	public final String createRuleSql(Tag rule) {
	    if (rule == null) {
            return "";
        }
	    if (rule.isEnabled()) {
	        //original text
	        return rule.getLabel3();
	    }
	    String eol = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer sql = new StringBuffer();
        sql.append("CREATE ");
        String tmp = null;
        // Only a Replace If Exist value of true in any case adds OR REPLACE, which lets
        // alterRuleSql reuse this builder.
        if ((tmp = (String)rule.getProperties().get("Replace If Exist")) != null
                && "true".equalsIgnoreCase(tmp)) {
            sql.append("OR REPLACE ");
        }
        // The rule name is double-quoted while the table is qualified with the dialect's quote
        // character; the event comes as it is from Rule Event.
        sql.append("RULE \"").append(rule.getName()).append("\" AS ON ")
                .append((String)rule.getProperties().get("Rule Event"))
                .append(eol).append("    TO ")
                .append(SqlUtils.joinQualified(rule.getSchema(), rule.getName2(), getQuoteChar()));
        String str = null;
        if ((str = (String)rule.getProperties().get("Where Condition")) != null
                && str.trim().length() > 0) {
            sql.append(" WHERE ").append(str);
        }
        sql.append(eol).append("    DO ");
        // The placeholder "(none)" means no INSTEAD or ALSO keyword; e.g. event INSERT, option
        // INSTEAD and command NOTHING give ... AS ON INSERT TO s.t DO INSTEAD NOTHING.
        if ((tmp = (String)rule.getProperties().get("Rule Command Option")) != null
                && "(none)".equalsIgnoreCase(tmp) == false) {
            sql.append(tmp).append(" ");
        }
        sql.append((String)rule.getProperties().get("Rule Command"));
        return sql.toString();
	}
	
	@Override
	public final String alterRuleSql(Tag rule) {
	    return createRuleSql(rule);
	}
	
	@Override
	public final String dropRuleSql(Tag rule) {
	    if (rule == null) {
            return "";
        }
		// The schema is passed through String.valueOf, so a null schema turns into the text null
		// before the dot; the rule name is double-quoted, the table is not.
		return new StringBuffer("DROP RULE \"").append(rule.getName()).append("\" ON ")
		.append(new StringBuilder(String.valueOf(rule.getSchema())).append(".").append(rule.getName2()).toString())
		.toString();
	}
	
	@Override
	public final String createUserSql(Literal info) {
	    if (info == null) {
            return "";
        }
	    String eol = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer sql = new StringBuffer();
		sql.append("CREATE USER ").append(info.getName2()).append(eol);
		String tmp = null;
		// A User Id of 100 or more adds WITH SYSID, e.g. 150 gives SYSID 150; 99, 0 or unparsable
		// text leaves it out.
		if ((tmp = (String)info.getProperties().get("User Id (>100)")) != null
			&& SqlUtils.parseIntOr(tmp, 0) >= 100) {
		    sql.append("  WITH").append(eol);
			sql.append("    SYSID ").append(tmp).append(eol);
		}
		String str = null;
		// Only true or false in any case writes CREATEDB or NOCREATEDB; any other value writes
		// nothing, and Create User follows the same rule.
		if ((str = (String)info.getProperties().get("Create Database")) != null) {
			if ("true".equalsIgnoreCase(str)) {
				sql.append("    CREATEDB").append(eol);
			}else if ("false".equalsIgnoreCase(str)) {
				sql.append("    NOCREATEDB").append(eol);
			}
		}
		if ((str = (String)info.getProperties().get("Create User")) != null) {
			if ("true".equalsIgnoreCase(str)) {
				sql.append("    CREATEUSER").append(eol);
			}else if ("false".equalsIgnoreCase(str)) {
				sql.append("    NOCREATEUSER").append(eol);
			}
		}
		// A Group Name of "(none)", the first entry offered by loadOwnerNames, means no IN GROUP
		// clause.
		if ((str = (String)info.getProperties().get("Group Name")) != null
			&& "(none)".equalsIgnoreCase(str) == false) {
			sql.append("    IN GROUP ").append(str).append(eol);
		}
		// A blank password is left out; otherwise the trimmed password is quoted after ENCRYPTED
		// or UNENCRYPTED as chosen by Password Encrypted.
		if ((tmp = (String)info.getProperties().get("Password")) != null) {
		    String pass = tmp.trim();
			if (pass.length() > 0) {
				if ((str = (String)info.getProperties().get("Password Encrypted")) != null) {
					if ("true".equalsIgnoreCase(str)) {
						sql.append("    ENCRYPTED PASSWORD '");
					}else if ("false".equalsIgnoreCase(str)) {
						sql.append("    UNENCRYPTED PASSWORD '");
					}
					sql.append(pass).append("'").append(eol);
				}
			}
		}
		// The date text is trimmed and quoted as given; a blank value writes no VALID UNTIL
		// clause.
		if ((str = (String)info.getProperties().get("Valid Until (YYYY-MM-DD)")) != null) {
			String validDate = str.trim();
			if (validDate.length() > 0) {
				sql.append("    VALID UNTIL '").append(validDate).append("'").append(eol);
			}
		}
		return sql.toString();
	}
	
	@Override
	public final String alterUserSql(Literal info) {
	    return createUserSql(info);
	}
	
	@Override
	public final String getColumnSuffix(){
		return "";
	}

	@Override
	public final HashMap getTypeInfo(Connection con) {
		HashMap map = new HashMap();
		Vector values = new Vector();
		values.add("true");
		values.add("false");
		addOption(map, new Setting("Comment", null, ""));
		addOption(map, new Setting("Table Space", loadTablespaceNames(con), "(none)"));
		addOption(map, new Setting("With OIDS", values, "false"));
		// The test needs both getMajorVersion() at least 8 and getMinorVersion() at least 2,
		// checked independently.
		if (getMajorVersion() >= 8 && getMinorVersion() >= 2){
			addOption(map, new Setting("With Storage Parameters", values, "false"));
			((FormField)((HashMap)map.get(map.size() - 1)).get(1)).setTableData(map);
			((FormField)((HashMap)map.get(map.size() - 1)).get(1)).setMaxLength(getMajorVersion());
			((FormField)((HashMap)map.get(map.size() - 1)).get(1)).setScale(getMinorVersion());
		}
		return map;
	}

    // each option is one row: a label cell at 0 and a value cell at 1
    private void addOption(HashMap db, Setting info) {
        HashMap pp = new HashMap();
        FormField left = new FormField(0, new Setting(info.getName(), null, info.getName()), false, null);
        FormField right = null;
        if (info.getValues() == null) {
            right = new StorageOptionNode(3, new Setting(info.getName(), null, info.getValue()), false,
                    null);
        } else {
            right = new StorageOptionNode(2, new Setting(info.getName(), info.getValues(),
                    info.getValue()), false, null);
        }
        right.setActive(true);
        pp.put(0, left);
        pp.put(1, right);
        db.put(db.size(), pp);
    }

    private static Vector loadTablespaceNames(Connection connection) {
        // Returns "(none)" followed by each tablespace name in name order; with a null connection
        // the list is empty, without the placeholder, and on an error the names read so far are
        // kept and the error logged.
        Vector names = new Vector();
        if (connection != null) {
		    PreparedStatement ps = null;
			ResultSet rs = null;
			try {
			    names.add("(none)");
				String table_schem = null;
				ps = connection.prepareStatement("select spcname from pg_catalog.pg_tablespace order by spcname");
				rs = ps.executeQuery();
				while (rs.next()) {
					if ((table_schem = rs.getString("spcname")) != null){
						names.add(table_schem);
					}
				}
			} catch (Exception e) {
				ErrorLog.log(e);
            } finally {
				SqlUtils.closeQuietly(ps, rs);
			}
        }
        return names;
    }
	
	@Override
	public final HashMap getTypeInfoOwners(Connection con) {
		HashMap map = new HashMap();
		addOption(map, new Setting("Owner", loadOwnerNames(con), "(none)"));
		addOption(map, new Setting("Location", null, ""));
		return map;
	}

    private static Vector loadOwnerNames(Connection connection) {
        // Same pattern as loadTablespaceNames but over pg_user: "(none)" first, then user names in
        // order, and an empty list when the connection is null.
        Vector names = new Vector();
        if (connection != null) {
			PreparedStatement ps = null;
			ResultSet rs = null;
			try {
			    names.add("(none)");
				String name = null;
				ps = connection.prepareStatement("select usename from pg_catalog.pg_user order by usename");
				rs = ps.executeQuery();
				while (rs.next()) {
					if ((name = rs.getString("usename")) != null){
						names.add(name);
					}
				}
			} catch (Exception e) {
				ErrorLog.log(e);
            } finally {
				SqlUtils.closeQuietly(ps, rs);
			}
        }
        return names;
    }

	@Override
	public final HashMap getIndexInfoMap() {
		HashMap map = new HashMap();
		Vector values = new Vector();
		values.add("true");
		values.add("false");
		Vector values2 = new Vector();
		values2.add("SELECT");
		values2.add("INSERT");
		values2.add("UPDATE");
		values2.add("DELETE");
		Vector values3 = new Vector();
		values3.add("(none)");
		values3.add("INSTEAD");
		values3.add("ALSO");
		addOption(map, new Setting("Replace If Exist", values, "true"));
		addOption(map, new Setting("Rule Event", values2, "SELECT"));
		addOption(map, new Setting("Where Condition", null, ""));
		addOption(map, new Setting("Rule Command Option", values3, "(none)"));
		addOption(map, new Setting("Rule Command", null, ""));
		return map;
	}

	@Override
	public final HashMap getProcedureInfoMap(Connection con) {
		HashMap map = new HashMap();
		Vector values = new Vector();
		values.add("true");
		values.add("false");
		addOption(map, new Setting("User Id (>100)", null, "0"));
		addOption(map, new Setting("Create Database", values, "true"));
		addOption(map, new Setting("Create User", values, "true"));
		addOption(map, new Setting("Group Name", loadOwnerNames(con), "(none)"));
		addOption(map, new Setting("Password", null, ""));
		addOption(map, new Setting("Password Encrypted", values, "true"));
		addOption(map, new Setting("Valid Until (YYYY-MM-DD)", null, ""));
		return map;
	}

	@Override
	public final FormField createMetadataEntry(Connection connection, int type,
			Setting defaultInfo, boolean highLight,
			TablePanel parent) {
		if (TablePropertyCell.getTypeOptions() == null){
			HashMap map = new HashMap();
			Vector values = new Vector();
			values.add("true");
			values.add("false");
			// Default-value choices grow with the type: timestamps get date-time keywords, time
			// types add the time-only keywords, date adds CURRENT_DATE and LOCALDATE, and each
			// list starts with User Default, which createTableSql treats as no keyword.
			Vector values2 = new Vector();
			values2.add("User Default");
			values2.add("NOW()");
			values2.add("CURRENT_TIMESTAMP");
			values2.add("LOCALTIMESTAMP");
			Vector values3 = new Vector();
			values3.add("User Default");
			values3.add("NOW()");
			values3.add("CURRENT_TIMESTAMP");
			values3.add("CURRENT_TIME");
			values3.add("LOCALTIMESTAMP");
			values3.add("LOCALTIME");
			Vector values4 = new Vector();
			values4.add("User Default");
			values4.add("NOW()");
			values4.add("CURRENT_TIMESTAMP");
			values4.add("CURRENT_TIME");
			values4.add("CURRENT_DATE");
			values4.add("LOCALTIMESTAMP");
			values4.add("LOCALTIME");
			values4.add("LOCALDATE");
			Setting def1 = new Setting("Default Value", values2, "User Default");
			Setting def2 = new Setting("Default Value", values3, "User Default");
			Setting def3 = new Setting("Default Value", values4, "User Default");
			// A single Precision setting and a single Comment setting are shared by every type's
			// list, so they are the same objects in each vector.
			Setting pp = new Setting("Precision", null, "0");
			Setting desp = new Setting("Comment", null, "");
			//default value
			def1.getChildren().add(pp);
			def2.getChildren().add(pp);
			def3.getChildren().add(pp);
			Vector vec = new Vector();
			vec.add(desp);
			vec.add(def1);
			map.put("timestamptz", vec);
			map.put("timestamp", vec);
			vec = new Vector();
			vec.add(desp);
			vec.add(def2);
			map.put("timetz", vec);
			map.put("time", vec);
			vec = new Vector();
			vec.add(desp);
			vec.add(def3);
			map.put("date", vec);
			vec = new Vector();
			vec.add(desp);
			// The default key carries only the Comment setting for types with no entry of their
			// own.
			map.put("default", vec);
			StorageOptionNode.setTypeDefaults(map);
		}
		FormField node = new StorageOptionNode(type, defaultInfo, highLight, parent);
		node.setMaxLength(this.defaultMaxLength());
		node.setScale(defaultScale());
		return node;
	}

	@Override
	public final Vector prepareColumnFlags(Connection connection, Column tableField){
        if (tableField == null) {
            return null;
        }
		return super.prepareColumnFlags(connection, tableField);
	}

	@Override
	public final Vector listTableNames(String types, String parentCategory){
		Vector tables = new Vector();
		if (parentCategory != null && parentCategory.trim().length() == 0) {
		    parentCategory = null;
		}
		if (parentCategory != null) { 
			Parameter column = new Parameter();
			column.setName7("");
			column.setDirection("RET");
			String value = parentCategory;
			if (parentCategory != null && value.indexOf("(") > 0){
				value = value.substring(0, value.indexOf("("));
			}
			column.setTypeName(value);
			tables.add(column);
		}
		return tables;
	}

	@Override
	public final Vector prepareNullableColumn(IndexColumn column,
			DatabaseSession parent) {
		Vector list = new Vector();
		if (column != null && column.getAlias2() != null
				&& column.getAlias2().trim().length() > 0){
			String str = column.getAlias2().toLowerCase();
			// Unique when unique appears after the start and before index in the lower-cased text,
			// e.g. create unique index i on t (a) sets NonUnique to false.
			if (str.indexOf("unique") > 0
				&& str.indexOf("unique") < str.indexOf("index")){
				column.setNonUnique(false);
			}else{
				column.setNonUnique(true);
			}
			column.setSequence((short)1);
			// The first opening and first closing parenthesis bound the column list; if either is
			// missing, at position 0, or out of order, only the flagged column is returned.
			int open = str.indexOf("(");
			int close = str.indexOf(")");
			if (open <= 0 || close <= 0 || open >= close){
				list.add(column);
				return list;
			}
			str = str.substring(open + 1, close);
			String[] arr = str.split(",");
			// Each comma-separated entry becomes a copy with sequence ii + 1 and a direction; e.g.
			// "a, b desc" gives a with ASC and sequence 1 and b with DESC and sequence 2, with
			// names in lower case because the text was lower-cased.
			for (int ii = 0; ii < arr.length; ii++){
				if (arr[ii] == null) continue;
				IndexColumn child = column.copyColumn();
				child.setSequence((short)(ii + 1));
				if (arr[ii].toLowerCase().indexOf("asc") > 0){
					child.setExpression("ASC");
					child.setColumnName(arr[ii].substring(0, arr[ii].indexOf("asc")).trim());
				}else if (arr[ii].toLowerCase().indexOf("desc") > 0){
					child.setExpression("DESC");
					child.setColumnName(arr[ii].substring(0, arr[ii].indexOf("desc")).trim());
				}else{
					child.setColumnName(arr[ii].trim());
					child.setExpression("ASC");
				}
				list.add(child);
			}
		}else{
			list.add(column);
		}
		return list;
	}
    
    @Override
    public final DbObject normalizeSchema(DbObject node){
        if (node == null) {
            return null;
        }
        // When the name contains pg_catalog. the first 11 characters, the length of that prefix,
        // are dropped, so pg_catalog.sum becomes sum.
        if (node.getName2() != null && node.getName2().toLowerCase().indexOf("pg_catalog.") >=0 ){
            node.setName(node.getName2().substring(11));
        }
        node.setCatalog("pg_catalog");
        // An alias holding an underscore is replaced by the SQL type whose internal name appears
        // in getRemark, e.g. a remark with int8 gives bigint; an unmatched remark keeps the alias
        // and a null remark clears it.
        if (node.getAlias() != null && node.getAlias().indexOf("_") >= 0){
            if (node.getRemark() != null){
                if (node.getRemark().indexOf("int8") >= 0){
                    node.setAlias("bigint");
                }else if (node.getRemark().indexOf("int4") >= 0){
                    node.setAlias("integer");
                }else if (node.getRemark().indexOf("int2") >= 0){
                    node.setAlias("smallint");
                }else if (node.getRemark().indexOf("float4") >= 0){
                    node.setAlias("real");
                }else if (node.getRemark().indexOf("float8") >= 0){
                    node.setAlias("double precision");
                }else if (node.getRemark().indexOf("numeric") >= 0){
                    node.setAlias("numeric");
                }else if (node.getRemark().indexOf("interval") >= 0){
                    node.setAlias("interval");
                }
            }else{
                node.setAlias(null);
            }
        }
        // The parameter is copied from the alias only after mapping, so it holds the SQL type
        // name.
        node.setParameter(node.getAlias());
        // corr always reports double precision; count with remark int8inc gets an empty alias and
        // the text null as parameter; the listed aggregates lose both alias and remark.
        if (node.getName2().equals("corr")){
            node.setAlias(null);
            node.setRemark(null);
            node.setParameter("double precision");
        } else if (node.getName2().equals("count")) {
            if (node.getRemark() != null) {
                if ("int8inc".equalsIgnoreCase(node.getRemark())) {
                    node.setAlias("");
                    node.setParameter("null");
                } else {
                    node.getRemark();
                }
            }
        } else if (node.getName2().equals("array_agg") || "regrcount".equals(node.getName2())
                || "covar_pop".equals(node.getName2()) || "covar_samp".equals(node.getName2())
                || "string_agg".equals(node.getName2()) || "regr_slope".equals(node.getName2())
                || "regr_r2".equals(node.getName2()) || "regr_count".equals(node.getName2())
                || "regr_intercept".equals(node.getName2()) || "regr_sxx".equals(node.getName2())
                || "regr_sxy".equals(node.getName2()) || "regr_syy".equals(node.getName2())
                || "regr_avgx".equals(node.getName2()) || "regr_avgy".equals(node.getName2())) {
            node.setAlias(null);
        	node.setRemark(null);
        }
    	return node;
    }

	@Override
	public final String buildPagedSql(String[] columns, String sql, int startRow,
            int endRow) {
		if (sql != null && dialectType != 0) {
		    // A start of 0 or less is treated as 1; a start past the end returns the query
		    // unchanged, without paging.
		    if (startRow <= 0) {
		        startRow = 1;
		    }
		    if (startRow > endRow) {
		        return sql;
		    }
		    return new StringBuffer().append(sql).append(" LIMIT ")
		    .append(endRow - startRow + 1).append(" OFFSET ").append(startRow - 1).toString();
		}
		return null;
	}

	@Override
	public final void onConnect(Connection con) {
	    if (JdbcMetadataReader.canExecute(con, "select * from information_schema.schemata LIMIT 1 OFFSET 0")) {
			if (JdbcMetadataReader.canExecute(con, "select spclocation from pg_catalog.pg_tablespace")) {
				dialectType = 2;
			} else {
				dialectType = 1;
			}
		} else {
			dialectType = 0;
		}
        if (getMajorVersion() >= 9) {
            // These queries alias their columns with MY_ names and take schema, then table, then
            // trigger name as parameters, in that order, where present.
            setTriggerListQuery("SELECT TRIGGER_CATALOG as MY_CATALOG, TRIGGER_SCHEMA as MY_SCHEMA, EVENT_OBJECT_TABLE as MY_TABLE_NAME, TRIGGER_NAME as MY_TRIGGER_NAME, EVENT_MANIPULATION as MY_EVENT, ACTION_STATEMENT as MY_STATEMENT, ACTION_TIMING as MY_TIMING, ACTION_ORIENTATION as MY_ORIENTATION FROM information_schema.TRIGGERS where TRIGGER_SCHEMA = ?  order by TRIGGER_NAME ");
            setTriggerByTableQuery("SELECT TRIGGER_CATALOG as MY_CATALOG, TRIGGER_SCHEMA as MY_SCHEMA, EVENT_OBJECT_TABLE as MY_TABLE_NAME, TRIGGER_NAME as MY_TRIGGER_NAME, EVENT_MANIPULATION as MY_EVENT, ACTION_STATEMENT as MY_STATEMENT, ACTION_TIMING as MY_TIMING, ACTION_ORIENTATION as MY_ORIENTATION FROM information_schema.TRIGGERS where TRIGGER_SCHEMA = ? and EVENT_OBJECT_TABLE = ? order by TRIGGER_NAME ");
            setTriggerByNameQuery("SELECT TRIGGER_CATALOG as MY_CATALOG, TRIGGER_SCHEMA as MY_SCHEMA, EVENT_OBJECT_TABLE as MY_TABLE_NAME, TRIGGER_NAME as MY_TRIGGER_NAME, EVENT_MANIPULATION as MY_EVENT, ACTION_STATEMENT as MY_STATEMENT, ACTION_TIMING as MY_TIMING, ACTION_ORIENTATION as MY_ORIENTATION FROM information_schema.TRIGGERS where TRIGGER_SCHEMA = ? and EVENT_OBJECT_TABLE = ? and TRIGGER_NAME = ? ");
            setAllTriggersQuery("SELECT TRIGGER_CATALOG as MY_CATALOG, TRIGGER_SCHEMA as MY_SCHEMA, EVENT_OBJECT_TABLE as MY_TABLE_NAME, TRIGGER_NAME as MY_TRIGGER_NAME, EVENT_MANIPULATION as MY_EVENT, ACTION_STATEMENT as MY_STATEMENT, ACTION_TIMING as MY_TIMING, ACTION_ORIENTATION as MY_ORIENTATION FROM information_schema.TRIGGERS");
            setTriggerQuery("SELECT * FROM information_schema.TRIGGERS where TRIGGER_SCHEMA = ? and EVENT_OBJECT_TABLE = ? and TRIGGER_NAME = ?");
            setTriggersByTableQuery("SELECT * FROM information_schema.TRIGGERS where TRIGGER_SCHEMA = ? and EVENT_OBJECT_TABLE = ? ");
            setTriggersByNameQuery("SELECT * FROM information_schema.TRIGGERS where TRIGGER_SCHEMA = ? and TRIGGER_NAME = ?");
            setTriggersBySchemaQuery("SELECT * FROM information_schema.TRIGGERS where TRIGGER_SCHEMA = ? ");
        }
	}
	
	@Override
	public final boolean isNumericType(int type) {
	    if (type == 801 || type == 1001
	            || type == 601 || type == 901
	            || type == 1301 || type == 701
	            || type == 501 || type == 400) {
	        return true;
	    }
        return false;
    }
	
	@Override
	public final String formatValue(String value, NamedTyped info, char quote) {
        if (value != null && "BIT".equalsIgnoreCase(info.getType())) {
            return new StringBuilder("B'").append(value).append("'").toString();
        }
        return super.formatValue(value, info, quote);
    }
	
	@Override
	public final String getTypeName(int type) {
	    return new StringBuffer().append(ConfigRegistry.getChainedEditorOptions().getLineSeparator())
                .append("  -- EXECUTE PROCEDURE -- function_name (args)")
                .append(ConfigRegistry.getChainedEditorOptions().getLineSeparator())
                .append("  --                      function return type should be trigger").toString();
	}

    @Override
    public final Object[] readRow(ResultSet resultSet, String[] columns, int[] types)
            throws SQLException {
        if (resultSet == null) {
            return null;
        }
        if (columns == null || types == null) {
            return null;
        }
        Object[] row = new Object[columns.length];
        for (int ii = 0; ii < row.length; ii++) {
            int index = ii + 1;
            switch(types[ii]){
            // The codes -102 and -101 are read as timestamps together with Types.TIMESTAMP.
            case -102:
            case -101:
            case Types.TIMESTAMP:
                row[ii] = ResultSetValues.readTimestamp(resultSet, index);
                break;
            case Types.NVARCHAR:
            case Types.ROWID:
            case Types.LONGVARCHAR:
            case Types.CHAR:
            case Types.VARCHAR:
                row[ii] = ResultSetValues.readString(resultSet, index);
                // For text types a SQL NULL is turned into Java null by checking wasNull after the
                // read.
                if (resultSet.wasNull()) {
                    row[ii] = null;
                }
                break;
            case Types.BIT:
            case Types.BOOLEAN:
                row[ii] = ResultSetValues.readString(resultSet, index);
                break;
            case Types.TINYINT:
            case Types.INTEGER:
            case Types.SMALLINT:
                row[ii] = ResultSetValues.readInteger(resultSet, index);
                break;
            case Types.BIGINT:
                row[ii] = ResultSetValues.readLong(resultSet, index);
                break;
            case Types.LONGVARBINARY:
            case Types.VARBINARY:
                row[ii] = ResultSetValues.readString(resultSet, index);
                break;
            case Types.BINARY:
            case Types.BLOB:
                row[ii] = ResultSetValues.readBytes(resultSet, index);
                break;
            case Types.NULL:
                row[ii] = null;
                break;
            case Types.NUMERIC:
            case Types.DECIMAL:
                row[ii] = ResultSetValues.readBigDecimalAsDouble(resultSet, index);
                break;
            case Types.FLOAT:
            case Types.REAL:
            case Types.DOUBLE:
                // Floating-point values the double reader cannot take, signalled by a
                // RuntimeException, are kept as their text form instead of failing the whole row.
                try{
                    row[ii] = ResultSetValues.readDouble(resultSet, index);
                }catch(RuntimeException e){
                    row[ii] = ResultSetValues.readString(resultSet, index);
                }
                break;
            case Types.DATE:
                row[ii] = ResultSetValues.readDate(resultSet, index);
                break;
            case Types.TIME:
                row[ii] = ResultSetValues.readTime(resultSet, index);
                break;
            case Types.CLOB:
                row[ii] = ResultSetValues.readClobString(resultSet, index);
                break;
            // Any type not listed is read as an object string through readObjectString with its
            // flag set to true.
            default:
                row[ii] = ResultSetValues.readObjectString(resultSet, index, true);
                break;
            }
        }
        return row;
    }

	@Override
	public final void configureSystemFlags(String catalogName) {
		super.configureSystemFlags(catalogName);
		setTypeSupported(20, true);
		setTypeSupported(21, true);
		setTypeSupported(19, true);
		setTypeSupported(22, true);
		setTypeSupported(23, true);
		setTypeSupported(24, true);
		setTypeSupported(25, true);
		setTypeSupported(26, true);
		setTypeSupported(27, true);
		setTypeSupported(28, true);
	}
	
	@Override
	public final void configureOwnerFlags(String catalogName) {
		super.configureOwnerFlags(catalogName);
	}

	@Override
	public final void configureIndexFlags(String catalogName) {
		super.configureIndexFlags(catalogName);
		setFlagSupported(16, true);
	}
	
	@Override
	public final void configureQuoteFlags( String catalogName) {
		super.configureQuoteFlags(catalogName);
		setCategorySupported(16, true);
	}

    @Override
    public final void configureCaseFlags(String catalogName) {
        super.configureCaseFlags(catalogName);
        setCategorySupported(16, true);
    }

	@Override
	public final void configureTimeFlags(String catalogName) {
		super.configureTimeFlags(catalogName);
	}

	@Override
	public final void configureLimitFlags(String catalogName) {
	    super.configureLimitFlags(catalogName);
	}
	
	@Override
	public final boolean supportsIdentityUpdate() {
	    return true;
	}

	@Override
	public final void loadDefaultQueries() {
		super.loadDefaultQueries();
		StringBuffer sql = new StringBuffer();
		sql.append("select * from (select 'pg_catalog' as schemaname, a.aggfnoid, a.aggtransfn, a.aggfinalfn, t.typname as typename,")
		.append(" o.oprname as sort_operator from pg_catalog.pg_aggregate as a left join pg_catalog.pg_type as t on a.aggtranstype=t.oid")
		.append(" left join pg_catalog.pg_operator as o on a.aggsortop=o.oid) as M where '")
		.append("pg_catalog' = ? and aggfnoid = '?(?)'::regprocedure");
		setQuery(2601, sql.toString());
		
		sql = new StringBuffer();
		sql.append("select st.typname as source_type, tt.typname as target_type, c.proname as function, c.castcontext, c.castmethod ")
		.append("from (select ct.*, p.proname from pg_catalog.pg_cast as ct left join pg_catalog.pg_proc as p on ct.castfunc=p.oid) as c,")
		.append(" pg_catalog.pg_type as st, pg_catalog.pg_type as tt")
		.append(" where c.castsource=st.oid and c.casttarget=tt.oid and st.typname=? and tt.typname=?");
		setQuery(2401, sql.toString());
		
		sql = new StringBuffer();
		sql.append("select u.usename as owner, n.nspname as schema, ")
		.append("c.conname as conversion_name, pg_encoding_to_char(c.conforencoding) as source_encoding, ")
		.append("pg_encoding_to_char(c.contoencoding)  as target_encoding, c.conproc as function_name, c.condefault as is_default ")
		.append(" from pg_catalog.pg_conversion as c, pg_catalog.pg_user as u, pg_catalog.pg_namespace as n where ")
		.append("c.conowner=u.usesysid and c.connamespace=n.oid and n.nspname=? and c.conname=?");
		setQuery(2701, sql.toString());
		
		sql = new StringBuffer();
		sql.append("select * from information_schema.domains where domain_schema = ? ")
		.append("and domain_name = ? ");
		setQuery(2001, sql.toString());
		
	    sql = new StringBuffer();
		sql.append("select u.usename as owner, m.* from (select p.proname as call_handler, l.* from pg_catalog.pg_language as l ")
	    .append("left join pg_catalog.pg_proc as p on l.lanplcallfoid=p.oid) as m, pg_catalog.pg_user as u ")
		.append("where m.lanowner=u.usesysid and m.lanname=?");
		setQuery(2501, sql.toString());
		
		sql = new StringBuffer();
		sql.append("select o.oprname as name, n.nspname as schema, u.usename as owner, lt.typname as left_arg_type, ")
		.append("rt.typname as right_arg_type,t.typname as result,o.oprcanmerge as can_merge,")
	    .append("o.oprcanhash as can_hash,o.oprrest as restrict,o.oprjoin as join from ")
	    .append("pg_catalog.pg_operator as o,pg_catalog.pg_type as lt,pg_catalog.pg_type as rt,")
	    .append("pg_catalog.pg_type as t,pg_catalog.pg_namespace as n,pg_catalog.pg_user as u ")
	    .append("where o.oprleft=lt.oid and o.oprright=rt.oid and o.oprresult=t.oid and o.oprowner=u.usesysid ")
	    .append("and o.oprnamespace=n.oid and n.nspname=? and o.oprname=? ");
		setQuery(2101, sql.toString());
		
		sql = new StringBuffer();
		sql.append("select " ).append("u.usename as owner, n.nspname as schema, c.opcname as class_name, ")
                .append("a.amname as function, f.opfname as family_name, it.typname as index_type, ")
                .append("c.typname as key_type, c.opcdefault as default ")
                .append("from (select cl.*, kt.typname from pg_catalog.pg_opclass as cl ")
                .append("left join pg_catalog.pg_type as kt on cl.opckeytype=kt.oid) as c, ")
                .append("pg_catalog.pg_am as a, pg_catalog.pg_namespace as n, pg_catalog.pg_user as u, ")
                .append("pg_catalog.pg_opfamily as f, pg_catalog.pg_type as it where ")
                .append("c.opcmethod=a.oid and c.opcowner=u.usesysid and c.opcnamespace=n.oid and ")
                .append("c.opcfamily=f.oid and c.opcintype=it.oid and n.nspname=? and c.opcname=?");
		setQuery(2201, sql.toString());
		
		sql = new StringBuffer();
		sql.append("select u.usename as owner, n.nspname as schema, f.opfname as operator_family_name , ")
                .append("a.amname as index_method from pg_catalog.pg_am as a, pg_catalog.pg_opfamily as f, ")
                .append("pg_catalog.pg_namespace as n, pg_catalog.pg_user as u ")
                .append("where a.oid=f.opfmethod and n.oid=f.opfnamespace and u.usesysid=f.opfowner ")
                .append("and n.nspname=? and f.opfname=?  ");
		setQuery(2301, sql.toString());
		
		sql = new StringBuffer();
		sql.append("select * from pg_catalog.pg_roles where rolname = ? ");
		setQuery(1901, sql.toString());

		sql = new StringBuffer();
		sql.append("SELECT * FROM pg_catalog.pg_rules where SCHEMANAME = ? and rulename = ?");
		setQuery(1601, sql.toString());
		
		sql = new StringBuffer();
		sql.append("select u.usename as owner, n.nspname as schema, t.* from pg_catalog.pg_user as u, pg_catalog.pg_namespace as n, pg_catalog.pg_type as t where u.usesysid=t.typowner and t.typnamespace=n.oid and n.nspname=? and t.typname=?");
		setQuery(2801, sql.toString());
	}
	
	@Override
	public final void loadListQueries() {
		super.loadListQueries();
		StringBuffer sql = new StringBuffer();
		sql.append("select * from (select 'pg_catalog' as schemaname,")
		.append(" a.aggfnoid, a.aggtransfn, a.aggfinalfn, t.typname as typename,")
		.append(" o.oprname as sort_operator from pg_catalog.pg_aggregate as a")
		.append(" left join pg_catalog.pg_type as t on a.aggtranstype=t.oid")
		.append(" left join pg_catalog.pg_operator as o on a.aggsortop=o.oid) as M")
		.append(" where '")
		.append("pg_catalog' = ? order by aggfnoid ");
		setListQuery(26, sql.toString());
		
		sql = new StringBuffer();
		sql.append("select st.typname as source_type, tt.typname as target_type, c.proname as function, c.castcontext, c.castmethod")
		.append(" from (select ct.*, p.proname from pg_catalog.pg_cast as ct left join pg_catalog.pg_proc as p on ct.castfunc=p.oid) as c,")
		.append(" pg_catalog.pg_type as st, pg_catalog.pg_type as tt ")
		.append("where c.castsource=st.oid and c.casttarget=tt.oid order by st.typname, tt.typname");
		setListQuery(24, sql.toString());
		
		sql = new StringBuffer();
        sql.append("select u.usename as owner, n.nspname as schema, ")
                .append("c.conname as conversion_name, ")
                .append("pg_encoding_to_char(c.conforencoding) as source_encoding, ")
                .append("pg_encoding_to_char(c.contoencoding)  as target_encoding, ")
                .append("c.conproc as function_name, c.condefault as is_default ")
                .append(" from pg_catalog.pg_conversion as c, pg_catalog.pg_user as u, pg_catalog.pg_namespace as n ")
                .append("where c.conowner=u.usesysid and c.connamespace=n.oid and n.nspname = ? ")
                .append("order by c.conname");
        setListQuery(27, sql.toString());
		
		sql = new StringBuffer();
		sql.append("select * from information_schema.domains where domain_schema = ? ")
		.append("order by domain_name");
		setListQuery(20, sql.toString());
		
		sql = new StringBuffer();
		sql.append("select u.usename as owner, m.* from ")
			.append("(select p.proname as call_handler, l.* ")
			.append("from pg_catalog.pg_language as l ")
		    .append("left join pg_catalog.pg_proc as p on l.lanplcallfoid=p.oid) as m, ")
			.append("pg_catalog.pg_user as u ")
			.append("where m.lanowner=u.usesysid order by m.lanname");
		setListQuery(25, sql.toString());
		
		sql = new StringBuffer();
		sql.append("select u.usename as owner, n.nspname as schema, ")
			.append("o.oprname as name, lt.typname as left_arg_type, ")
			.append("rt.typname as right_arg_type,t.typname as result,o.oprcanmerge as can_merge,o.oprcanhash as can_hash,o.oprrest as restrict,o.oprjoin as join ")
			.append("from ")
			.append("pg_catalog.pg_operator as o,pg_catalog.pg_type as lt,pg_catalog.pg_type as rt,pg_catalog.pg_type as t,pg_catalog.pg_namespace as n,pg_catalog.pg_user as u ")
			.append("where o.oprleft=lt.oid and o.oprright=rt.oid and o.oprresult=t.oid and o.oprowner=u.usesysid ")
			.append("and o.oprnamespace=n.oid and n.nspname=? order by o.oprname ");
		setListQuery(21, sql.toString());
		
		sql = new StringBuffer();
		sql.append("select " ).append("u.usename as owner, n.nspname as schema, c.opcname as class_name, ")
                .append("a.amname as function, f.opfname as family_name, it.typname as index_type, ")
                .append("c.typname as key_type, c.opcdefault as default ")
                .append("from (select cl.*, kt.typname from pg_catalog.pg_opclass as cl ")
                .append("left join pg_catalog.pg_type as kt on cl.opckeytype=kt.oid) as c, ")
                .append("pg_catalog.pg_am as a, pg_catalog.pg_namespace as n, pg_catalog.pg_user as u, ")
                .append("pg_catalog.pg_opfamily as f, pg_catalog.pg_type as it where ")
                .append("c.opcmethod=a.oid and c.opcowner=u.usesysid and c.opcnamespace=n.oid and ")
                .append("c.opcfamily=f.oid and c.opcintype=it.oid and n.nspname=? order by c.opcname");
		setListQuery(22, sql.toString());
		
		sql = new StringBuffer();
		sql.append("select u.usename as owner, n.nspname as schema, f.opfname as operator_family_name , ")
                .append("a.amname as index_method from pg_catalog.pg_am as a, pg_catalog.pg_opfamily as f, ")
                .append("pg_catalog.pg_namespace as n, pg_catalog.pg_user as u ")
                .append("where a.oid=f.opfmethod and n.oid=f.opfnamespace and u.usesysid=f.opfowner ")
                .append("and n.nspname=? order by f.opfname  ");
		setListQuery(23, sql.toString());
		
		sql = new StringBuffer();
		sql.append("select * from pg_catalog.pg_roles order by rolname ");
		setListQuery(19, sql.toString());

		sql = new StringBuffer();
		sql.append("SELECT * from pg_catalog.pg_rules where SCHEMANAME = ? order by rulename");
		setListQuery(16, sql.toString());

		sql = new StringBuffer();
		sql.append("select u.usename as owner, n.nspname as schema, t.* from pg_catalog.pg_user as u, pg_catalog.pg_namespace as n, pg_catalog.pg_type as t where u.usesysid=t.typowner and t.typnamespace=n.oid and n.nspname=? order by t.typname");
		setListQuery(28, sql.toString());
		
	}
	
	@Override
	public final void loadExtraQueries() {
		super.loadExtraQueries();
	}
	
	@Override
	public final void loadNameQueries() {
		super.loadNameQueries();
		String sql = new String("select 'pg_catalog' as MY_SCHEMA, a.aggfnoid as MY_NAME, "
				+ "t.typname as MY_ADDITION1, a.aggtransfn as MY_ADDITION2 from pg_catalog.pg_aggregate as a, "
				+ "pg_catalog.pg_type as t where 'pg_catalog' = ? and a.aggtranstype = t.oid ");
		setNameQuery(26, sql);

		sql = new String("select st.typname as MY_SOURCE_TYPE, tt.typname as MY_TARGET_TYPE, c.proname as MY_FUNCTION, c.castcontext, c.castmethod "
				+ "from (select ct.*, p.proname from pg_catalog.pg_cast as ct left join pg_catalog.pg_proc as p on ct.castfunc=p.oid) as c, "
				+ "pg_catalog.pg_type as st, pg_catalog.pg_type as tt "
				+ "where c.castsource=st.oid and c.casttarget=tt.oid order by st.typname,tt.typname ");
		setNameQuery(24, sql);

		sql = new String("select u.usename as MY_CATALOG, n.nspname as MY_SCHEMA, "
				+ "c.conname as MY_NAME  "
                + "from pg_catalog.pg_conversion as c, pg_catalog.pg_user as u, pg_catalog.pg_namespace as n "
                + "where c.conowner=u.usesysid and c.connamespace=n.oid and n.nspname = ? "
                + "order by c.conname");
		setNameQuery(27, sql);

		sql = new String("select domain_catalog as MY_CATALOG, domain_schema as MY_SCHEMA, domain_name MY_NAME from information_schema.domains where domain_schema = ? "
				+ "order by domain_schema, domain_name");
		setNameQuery(20, sql);

		sql = new String("select lanname as MY_NAME from pg_catalog.pg_language order by lanname");
		setNameQuery(25, sql);
		
		sql = new String("select n.nspname as MY_SCHEMA, o.oprname as MY_NAME "
				+ "from pg_catalog.pg_operator as o,pg_catalog.pg_namespace as n "
				+ "where o.oprnamespace=n.oid and n.nspname = ? order by o.oprname ");
		setNameQuery(21, sql);

		sql = new String("select n.nspname as MY_SCHEMA, c.opcname as MY_NAME "
				+ "from pg_catalog.pg_opclass as c,pg_catalog.pg_namespace as n "
				+ "where c.opcnamespace=n.oid and n.nspname = ? order by c.opcname ");
		setNameQuery(22, sql);
		
		sql = new String("select n.nspname as MY_SCHEMA, f.opfname as MY_NAME "
				+ "from pg_catalog.pg_opfamily as f,pg_catalog.pg_namespace as n "
				+ "where f.opfnamespace=n.oid and n.nspname = ? order by f.opfname ");
		setNameQuery(23, sql);
		
		sql = new String("select ROLNAME as MY_NAME from pg_catalog.pg_roles order by ROLNAME");
		setNameQuery(19, sql);
		
		sql = new String("SELECT SCHEMANAME as MY_SCHEMA, TABLENAME as MY_TABLE_NAME, "
				+ "RULENAME as MY_RULE_NAME, DEFINITION as MY_DEFINITION "
				+ "FROM pg_catalog.pg_rules where SCHEMANAME = ? order by RULENAME");
		setNameQuery(16, sql);
		
		sql = new String("select u.usename as MY_CATALOG, n.nspname as MY_SCHEMA, t.typname as MY_NAME from pg_catalog.pg_user as u, "
				+ "pg_catalog.pg_namespace as n, pg_catalog.pg_type as t "
				+ "where u.usesysid=t.typowner and t.typnamespace=n.oid and n.nspname=? order by t.typname");
		setNameQuery(28, sql);
	}
	
	@Override
	public final void addNodeActions(EditorTabs tabs){
	    if (tabs.getDocument() == null) {
	        return;
	    }
		tabs.removeAll();
		addDefaultTabs(tabs);
		if (tabs.getDocument().getType() == 501
				|| tabs.getDocument().getType() == 602){
			tabs.addTab(1, UiStrings.titleInfo, null);
			tabs.addTab(1, UiStrings.titleRowCount, null);
			tabs.addTab(1, UiStrings.titleGrants, null);
		}else if (tabs.getDocument().getType() == 7){
            tabs.addTab(1, UiStrings.titleGrants, null);
		}else if (tabs.getDocument().getType() == 1101){
			tabs.addTab(1, UiStrings.titleGrants, null);
		}
		addExtraActions(tabs);
	}

	@Override
	public final void addExtraActions(EditorTabs tabs){
	    if (tabs.getDocument() == null) {
	        return;
	    }
		if (AppContext.isRecordSetEmpty()){
			return;
		}
		super.addExtraActions(tabs);
		DbTreeNode docNode;
		if ((docNode = tabs.getDocument()).getType() == 1301){
			tabs.addTab(2, UiStrings.titleDdl, null);
		}
    }

    @Override
    public final void handleNodeAction(EditorTabs tabs, String name) {
        if (tabs == null || tabs.getDocument() == null) {
            return;
        }
        if (UiStrings.titleGrants.equals(name)) {
            if (tabs.getDocument() == null || tabs.getDocument().getInfo() == null) {
                return;
            }
            if (tabs.getDocument().getType() == 501
                    || tabs.getDocument().getType() == 602) {
                // Schema and table names are placed into the query inside single quotes.
                StringBuilder str = new StringBuilder("select * from information_schema.table_privileges ");
                str.append("where table_schema = '").append(tabs.getDocument().getInfo().getSchema());
                str.append("' and table_name = '").append(tabs.getDocument().getInfo().getName2());
                str.append("' order by privilege_type ");
                DatabaseSession handle;
                // When table_privileges returns no rows for the table, six rows are made up, one
                // per table privilege, and shown in the selected panel instead of the empty
                // result.
                if ((handle = getConnectionFromNode(tabs)) != null
                        && handle.getConnection() != null
                        && tabs.getDocument() != null
                        && tabs.getDocument().getInfo() != null
                        && JdbcMetadataReader.countRows(handle.getConnection(), str.toString()) == 0) {
                    DbObject info = tabs.getDocument().getInfo();
                    String[] columns = {"grantor", "grantee", "table_catalog", "table_schema", "table_name",
                            "privilege_type", "is_grantable", "with_hierarchy"};
                    Vector rows = new Vector();
                    rows.add(privilegeRow(info.getCatalog(), info.getSchema(), info.getName2(), "DELETE"));
                    rows.add(privilegeRow(info.getCatalog(), info.getSchema(), info.getName2(), "INSERT"));
                    rows.add(privilegeRow(info.getCatalog(), info.getSchema(), info.getName2(), "REFERENCES"));
                    rows.add(privilegeRow(info.getCatalog(), info.getSchema(), info.getName2(), "SELECT"));
                    rows.add(privilegeRow(info.getCatalog(), info.getSchema(), info.getName2(), "TRIGGER"));
                    rows.add(privilegeRow(info.getCatalog(), info.getSchema(), info.getName2(), "UPDATE"));
                    try {
                        getConnectionFromNode(tabs);
                        showRowsInPanel(rows, columns, (JPanel) tabs.getSelectedComponent());
                    } catch (Exception e) {
                        ErrorLog.log(e);
                    }
                    return;
                }
                // Otherwise the query runs against the node's connection and its result fills the
                // selected panel.
                executeQueryToPanel((JPanel) tabs.getSelectedComponent(), getConnectionFromNode(tabs),
                        str.toString());
            } else if (tabs.getDocument().getType() == 7) {
                // A type 7 node is cast to Column so the column name can narrow column_privileges
                // to that column.
                StringBuilder str = new StringBuilder("select * from information_schema.column_privileges ");
                str.append("where table_schema = '").append(tabs.getDocument().getInfo().getSchema());
                str.append("' and table_name = '").append(tabs.getDocument().getInfo().getName2());
                str.append("' and column_name = '").append(((Column)tabs.getDocument().getInfo()).getName());
                str.append("' order by privilege_type ");
                executeQueryToPanel((JPanel) tabs.getSelectedComponent(), getConnectionFromNode(tabs),
                        str.toString());
            } else if (tabs.getDocument().getType() == 1101){
                StringBuilder str = new StringBuilder("select * from information_schema.routine_privileges ");
                str.append("where routine_schema = '").append(tabs.getDocument().getInfo().getSchema());
                str.append("' and routine_name = '").append(tabs.getDocument().getInfo().getName2());
                str.append("' order by privilege_type ");
                executeQueryToPanel((JPanel) tabs.getSelectedComponent(), getConnectionFromNode(tabs),
                        str.toString());
            }
        } else {
        	super.handleNodeAction(tabs, name);
        }
    }

    /**
     * Values follow the column order used in handleNodeAction: grantor and grantee postgres, then
     * catalog, schema, table and privilege, is_grantable YES and with_hierarchy NO.
     */
    private static String[] privilegeRow(String catalog, String schema, String table, String privilege) {
        return new String[]{"postgres", "postgres", catalog, schema, table, privilege, "YES", "NO"};
    }

    @Override
    public final String[] explainPlanStatements(String sql) {
        if (sql == null) {
            return null;
        }
        return (new String[]{"EXPLAIN " + sql});
    }

    @Override
    public final String toHexLiteral(byte[] value) {
        if (value == null) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("E'");
        for (int ii = 0; ii < value.length; ii++) {
            buffer.append("\\\\").append(HexUtil.toHex(value[ii]));
        }
        buffer.append("'::bytea");
        return buffer.toString();
    }

    @Override
    public final boolean supportsCheckConstraints() {
        return true;
    }

    @Override
    public final void runProcedureCall(DatabaseSession handle, Query procedure, SqlEditor sqlEditor) {
        if (procedure == null || handle == null || handle.getConnection() == null || sqlEditor == null) {
            return;
        }

        Vector sqls = new Vector();
        Statement ps = null;
        ResultSet rs = null;

        try {
            // only functions are run, through a SELECT
            if (procedure.isEnabled2() == false) {
                StringBuffer args = new StringBuffer();
                Parameter param = null;
                // RET parameters are skipped and a null value is written as null, e.g. two null
                // inputs give SELECT s.f ( null, null ); other values go through formatValue with
                // a single quote.
                for (int ii = 0; ii < procedure.getItems().size(); ii++) {
                    param = (Parameter)procedure.getItems().get(ii);
                    if ("RET".equals(param.getDirection())) {
                        continue;
                    }
                    if (args.length() > 0) {
                        args.append(", ");
                    }
                    if (param.getValue() == null) {
                        args.append("null");
                    } else {
                        args.append(formatValue(param.getValue().toString(), param, '\''));
                    }
                }
                StringBuffer str = new StringBuffer("SELECT ");
                str.append(procedure.getSchema()).append(".").append(procedure.getName2());
                str.append(" ( ").append(args).append(" ) ");
                sqls.add(str.toString());
            }

            String title = "Call " + (procedure.isEnabled2() ? "procedure " : "function ");
            sqlEditor.setText(sqlEditor.getText()
                    + SqlUtils.logWithTime(title + procedure.getSchema() + "."
                    + procedure.getName2() + "\n"));

            ps = handle.getConnection().createStatement();

            String str = "Output : ";
            for (Iterator si = sqls.iterator(); si.hasNext();) {
                String sql = (String)si.next();
                if (ps.execute(sql)) {
                    rs = ps.getResultSet();
                    String[] columns = JdbcMetadataReader.readColumnNames(rs);
                    int[] types = JdbcMetadataReader.readColumnTypes(rs);

                    // At most 100 rows are fetched; str is rebuilt for each non-null row, so only
                    // the last row's column = value pairs are logged.
                    for (Iterator dataIterator = handle.getSessionOptions()
                            .fetchRows(null, rs, columns, types, 100, null).iterator();
                            dataIterator.hasNext();) {
                        Object[] row = (Object[])dataIterator.next();
                        if (row != null) {
                            str = "Output : ";
                            for (int ii = 0; ii < row.length; ii++) {
                                if (ii > 0) {
                                    str += ",   ";
                                }
                                str += (columns[ii] + " = " + row[ii]);
                            }
                        }
                    }
                    sqlEditor.setText(sqlEditor.getText() + SqlUtils.logWithTime(str));
                    // The result set is closed after each statement and cleared, so the finally
                    // block does not close it a second time.
                    try {
                        if (rs != null) {
                            rs.close();
                        }
                    } catch (Exception e) {
                    }
                    rs = null;
                }
            }
        } catch (Exception e) {
            sqlEditor.setText(sqlEditor.getText() + SqlUtils.logWithTime("Error : " + e.toString()));
            ErrorLog.log(e);
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                }
            }
            if (ps != null) {
                try {
                    ps.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
