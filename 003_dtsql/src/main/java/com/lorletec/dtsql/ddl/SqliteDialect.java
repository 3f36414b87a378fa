package com.lorletec.dtsql.ddl;

import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.metadata2.JdbcMetadataReader;
import com.lorletec.dtsql.model.Column;
import com.lorletec.dtsql.model.Constraint;
import com.lorletec.dtsql.model.Descriptor;
import com.lorletec.dtsql.model.Group;
import com.lorletec.dtsql.model.IndexColumn;
import com.lorletec.dtsql.model.NamedNode;
import com.lorletec.dtsql.model.Query;
import com.lorletec.dtsql.model.Table;
import com.lorletec.dtsql.model.Table2;
import com.lorletec.dtsql.model.Trigger;
import com.lorletec.dtsql.util.SqlUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * SQL generation for SQLite.
 */
public final class SqliteDialect extends BaseDialect {
		
	@Override
	public String renderColumnDef(Group column) {
		return "";
	}
	/**
	 * Not supported by this dialect.
	 * 
	 * @param oldColumn
	 * @param newColumn
	 * @return an empty string
	 */
	@Override
	public String renderColumnChange(Group oldColumn, Group newColumn) {
		return "";
	}

	/**
	 * Not supported by this dialect.
	 * @param column
	 * @return an empty string
	 */
	@Override
	public String renderColumnDrop(Group column) {
		return "";
	}

	/**
	 * Get the ALTER TABLE ... ADD statement for a column
	 *
	 * @param index the column to add
	 * @param numerics types whose default value is quoted
	 * @return String
	 */
	@Override
	public String createIndexSql(Column index, Vector numerics) {
		String newline = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		StringBuffer sb = new StringBuffer("ALTER TABLE").append(newline).append("    ").append(
				SqlUtils.joinQualified(
				index.getSchemaName(), index.getTableName())).append(newline)
				.append("ADD").append(newline)
				.append("    ").append(index.getName()).append(" ").append(index.getType());

		// Scale is written only together with a positive precision.
		if (index.getPrecision() > 0) {
			sb.append("(").append(index.getPrecision());
			if (index.getScale() > 0) {
				sb.append(",").append(index.getScale());
			}
			sb.append(")");
		}
		if (!index.isNullable()) {
			sb.append(" NOT NULL");
		}
		if (index.getDefaultValue() != null
				&& index.getDefaultValue().trim().length() > 0) {
			sb.append(" DEFAULT ");
			// Types listed in numerics have their default wrapped in single quotes, and the
			// default is trimmed first.
			if (numerics.contains(index.getType())) {
				sb.append("'");
			}
			sb.append(index.getDefaultValue().trim());
			if (numerics.contains(index.getType())) {
				sb.append("'");
			}
		}		
		return sb.toString();
	}

	/**
	 * Not supported by this dialect.
	 * @param column
	 * @param newcol
	 * @return an empty string
	 */
	@Override
	public String alterColumnSql(Column column, Column newcol) {
		return "";
	}

	/**
	 * Not supported by this dialect.
	 * @param column
	 * @param newcol
	 * @return an empty string
	 */
	@Override
	public String renameColumnSql(Column column, Column newcol) {
		return "";
	}

	/**
	 * Not supported by this dialect.
	 * @param column
	 * @return an empty string
	 */
	@Override
	public String addColumnSql(Column column) {
		return "";
	}

	/**
	 * get the create table statement
	 *
	 * @param table 
	 * @return The create table statement
	 */
	@Override
	public String createTableSql(Table2 table) {
		// A missing table, missing column list or missing context all yield an empty string rather
		// than an exception.
		if (table == null || table.getColumns() == null || getContext() == null) {
			return "";
		}
		// A stored definition wins, and it is returned verbatim instead of being generated.
		if (table.hasDefinition()) {
			return table.getSchema4();
		} else {
			// These lists are filled, but the DDL below reads getConstraints directly.
			Vector foreignKey = new Vector();
			Vector uniqueKey = new Vector();
			for (int rw = 0; rw < table.getConstraints().size(); rw++) {
				if (table.getConstraints().get(rw) != null) {
					if ("Foreign Key".equalsIgnoreCase(((Table) table.getConstraints().get(rw)).getSchema2())) {
						foreignKey.add((Table) table.getConstraints().get(rw));
					}
					if ("Unique".equalsIgnoreCase(((Table) table.getConstraints().get(rw)).getSchema2())) {
						uniqueKey.add((Table) table.getConstraints().get(rw));
					}
				}
			}
			StringBuffer data = new StringBuffer();
			String newline = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
			data.append("CREATE TABLE ").append(SqlUtils.joinQualified(
					table.getSchemaName(), table.getTableName())).append(" ( ").append(newline);
			for (int rw = 0; rw < table.getColumns().size(); rw++) {
				Column column = null;
				if ((column = (Column) table.getColumns().elementAt(rw)) != null) {
					data.append("    ").append(column.getName()).append(" ").append(column.getType());
					if (column.getPrecision() > 0) {
						data.append("(").append(column.getPrecision());
						if (column.getScale() > 0) {
							data.append(",").append(column.getScale());
						}
						data.append(")");
					}else if (column.getLength() > 0) {
						data.append("(").append(column.getLength()).append(")");
					}
					if (!column.isNullable()) {
						data.append(" NOT NULL");
					}

					// quoteValue decides the quoting here, unlike the numerics list in
					// createIndexSql.
					String defv = quoteValue(column.getDefaultValue(), column.getType());

					if (defv!= null && defv.trim().length() > 0) {
						data.append(" DEFAULT ").append(defv);
					}
					// Separators go only between columns. A null column element is skipped, though
					// a skipped last element would leave a trailing comma.
					if (rw < table.getColumns().size() - 1) {
						data.append(", ").append(newline);
					}
				}
			}
			for (int rw = 0; rw < table.getConstraints().size(); rw++) {
				Table tmp = (Table) table.getConstraints().elementAt(rw);
				// This match is case-sensitive, unlike the matches in the filtering loop above.
				if ("Primary Key".equals(tmp.getSchema2()) && tmp.getColumns().size() > 0) {
					data.append(",").append(newline).append(newline);
					data.append("    PRIMARY KEY (");
					for (int c = 0; c < tmp.getColumns().size(); c++) {
						if (c > 0) {
							data.append(",");
						}
						data.append(((Constraint) tmp.getColumns().elementAt(c)).getName());
					}
					data.append(")");
				} else if ("Foreign Key".equals(tmp.getSchema2()) && tmp.getColumns().size() > 0) {
					data.append(",").append(newline).append(newline);
					data.append("    FOREIGN KEY ").append(tmp.getName()).append(" (");
					StringBuffer cbuffer = new StringBuffer();
					cbuffer.append(" REFERENCES ");
					for (int c = 0; c < tmp.getColumns().size(); c++) {
						if (c > 0) {
							data.append(",");
							cbuffer.append(",");
						}
						// REFERENCES gets its first refColumn once, followed by each refTable in
						// its parentheses, so two columns give "REFERENCES rc(t1,t2)".
						if (c == 0) {
							cbuffer.append(((Constraint) tmp.getColumns().elementAt(c)).getRefColumn()).append("(");
						}
						data.append(((Constraint) tmp.getColumns().elementAt(c)).getName());
						cbuffer.append(((Constraint) tmp.getColumns().elementAt(c)).getRefTable());
					}
					cbuffer.append(")");
					data.append(")").append(cbuffer.toString());
					if (tmp.getOwner3() != null && tmp.getOwner3().trim().length() > 0) {
						data.append(newline).append("        ON DELETE ").append(tmp.getOwner3());
					}if (tmp.getCatalog2() != null && tmp.getCatalog2().trim().length() > 0) {
						data.append(newline).append("        ON UPDATE ").append(tmp.getCatalog2());
					}
				}
			}
		
			data.append(ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append(");");
			return data.toString();
		}
	}

	/**
	 * Get the rename table sql string
	 *
	 * @param oldtb the old table
	 * @param newtb the new table
	 * @return the sql string
	 */
	@Override
	public String renameTableSql(Table2 oldtb, Table2 newtb) {
		if (oldtb != null && newtb != null) {
			StringBuffer sql = new StringBuffer();
			sql.append("ALTER TABLE ").append(SqlUtils.joinQualified(oldtb.getSchemaName(), 
					oldtb.getTableName())).append(" RENAME TO ").append(newtb.getTableName());
			return sql.toString();
		}
		return "";
	}

	/**
	 * Get the sql string that deletes all rows of the table
	 *
	 * @param table the table
	 * @return the sql string
	 */
	@Override
	public String dropTableSql(Table2 table) {
		if (table == null) {
			return "";
		}
		// Despite the method name, this produces DELETE FROM on the table name alone, without the
		// schema.
		return new StringBuilder("DELETE FROM ").append(table.getTableName()).
				toString();
	}

	/**
	 * Get the drop table sql string
	 *
	 * @param table a Table object
	 * @return the sql string
	 */
	@Override
	public String truncateTableSql(Table2 table) {
		if (table == null) {
			return "";
		}
		// Despite the method name, this produces DROP TABLE.
		return new StringBuilder("DROP TABLE ")
				.append(SqlUtils.joinQualified(table.getSchemaName(), table.getTableName()))
				.toString();
	}

	/**
	 * Get the create view sql string
	 *
	 * @param table the view
	 * @return the sql string
	 */
	@Override
	public String getDropTableSql(Table2 table) {
		if (table == null) {
			return "";
		}
		// If the view has a definition, the stored text is returned whole. Otherwise getSchema4 is
		// taken as the SELECT body after AS.
		if (table.hasDefinition()) {
			return table.getSchema4();
		}
		StringBuffer sb = new StringBuffer();
		sb.append("CREATE VIEW ").append(
				SqlUtils.joinQualified(table.getSchemaName(), 
				table.getTableName())).append(" AS ").
				append(table.getSchema4());
		return sb.toString();
	}

	/**
	 * Not supported by this dialect.
	 *
	 * @param oldtb
	 * @param newtb
	 * @return an empty string
	 */
	@Override
	public String renameTableSqlTo(Table2 oldtb, Table2 newtb) {
		return "";
	}

	/**
	 * Get the drop view sql string
	 *
	 * @param table the view
	 * @return the sql string
	 */
	@Override
	public String getCommentTableSql(Table2 table) {
		if (table == null) {
			return "";
		}
		// Despite the method name, this produces DROP VIEW.
		return new StringBuilder("DROP VIEW ").append(SqlUtils.joinQualified(table.getSchemaName(), table.getTableName())).toString();
	}
	
	/**
	 * Get the create index sql string
	 * @param view the index
	 * @return String
	 */	
	@Override
	public String createViewSql(NamedNode view) {
		// This needs at least one child column and an index name, and returns an empty string
		// otherwise.
		if (view == null || view.getChildren().size() == 0 || view.getLabel2() == null) {
			return "";
		}
		// return the stored definition if there is one
		if (view.hasDefinition() && view.getChildren().size() > 0 && ((IndexColumn) view.getChildren().get(0)).getAlias2() != null) {
			return ((IndexColumn) view.getChildren().get(0)).getAlias2();
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append("CREATE ");
		// The first column's isNonUnique flag decides uniqueness for the whole index.
		if (view.getChildren().get(0) != null && 
				!((IndexColumn) view.getChildren().get(0)).isNonUnique()) {
			buffer.append("UNIQUE ");
		}
		buffer.append("INDEX ").append(view.getLabel2()).append(ConfigRegistry.getChainedEditorOptions().getLineSeparator()).append("ON ")
		.append(SqlUtils.joinQualified(view.getSchemaName(), view.getTableName())).append(" (");
		boolean isFirst = true;
		for (int rw = 0; rw < view.getChildren().size(); rw++) {
			if (view.getChildren().get(rw) != null) {
				if (!isFirst) {
					buffer.append(", ");
				}
				buffer.append(((IndexColumn) view.getChildren().get(rw)).getColumnName());
				// Columns default to ascending, and only an expression of DESC, in any case, is
				// written out.
				if ("DESC".equalsIgnoreCase(((IndexColumn) view.getChildren().get(rw)).getExpression())) {
					buffer.append(" DESC");
				}
				isFirst = false;
			}
		}
		buffer.append(")");
		return buffer.toString();
	}
	
	/**
	 * Not supported by this dialect.
	 * @param oldView
	 * @param newView
	 * @return an empty string
	 */	
	@Override
	public String alterViewSql (NamedNode oldView, NamedNode newView) {
		return "";
	}

	/**
	 * Get the drop index sql string, or null without an index name
	 */
	@Override
	public String addNodeActions(NamedNode ref) {
		// Returns null, not an empty string, when there is no index name.
		if (ref == null || ref.getLabel2() == null) {
			return null;
		}
		return new StringBuilder("DROP INDEX ").append(ref.getLabel2()).toString();
	}

	@Override
	public String createProcedureSql(Trigger procedure) {
		if (procedure == null) {
			return "";
		}
		// A stored trigger definition is returned whole.
		if (procedure.hasDefinition()) {
			return procedure.getHint();
		}
		String newline = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		StringBuffer buffer = new StringBuffer("CREATE TRIGGER ");
		buffer.append(SqlUtils.joinQualified(procedure.getSchemaName(), procedure.getText())).append(newline)
		.append("    ").append(procedure.getPostfix()).append(" ");		
		// Events are joined with OR, in list order, and an empty list leaves only the timing
		// keyword.
		for (int rw = 0; rw < procedure.getItems().size(); rw++) {
			if (rw > 0) {
				buffer.append(" OR ");
			}
			buffer.append((String) procedure.getItems().get(rw));
		}
		buffer.append(newline);
		buffer.append("    ON ").append(SqlUtils.joinQualified(procedure.getSchemaName(), procedure.getTableName())).append(newline)
		.append("    FOR EACH ").append(procedure.getPrefix()).append(newline)
		.append(newline).append(newline).append(procedure.getLabel5());		
		return buffer.toString();
	}

	@Override
	public String alterProcedureSql (Trigger oldProcedure, Trigger newProcedure) {
		return "";
	}

	@Override
	public String dropProcedureSql(Trigger procedure) {
		if (procedure == null) {
			return "";
		}
		// The trigger name comes from getText, qualified with the schema as in createProcedureSql.
		return new StringBuffer("DROP TRIGGER ").append(SqlUtils.joinQualified(procedure.getSchemaName(), procedure.getText())).toString();
	}



	@Override
	public String createTriggerSql(Table table) {
		return "";
	}
		
	@Override
	public String dropTriggerSql(Table table) {
		return "";
	}

	@Override
	public String createFunctionSql(Query function) {
		return "";
	}

	@Override
	public String alterFunctionSql(Query oldF, Query newF) {
		return "";
	}

	@Override
	public String dropFunctionSql(Query function) {
		return "";
	}

	@Override
	public String createSynonymSql(Descriptor esb) {
		return "";
	}

	@Override
	public String alterSynonymSql(Descriptor oldesb, Descriptor newesb) {
		return "";
	}

	@Override
	public String dropSynonymSql(Descriptor esb) {
		return "";
	}

	@Override
	public Vector prepareColumnFlags(Connection connection, Column column) {
		if (column == null || column.getName() == null || column.getTableName() == null) {
			return super.prepareColumnFlags(connection, column);
		}
		ResultSet rs = null;
		PreparedStatement prest = null;
		Vector ret = new Vector();
		try {
			String sql = "pragma table_info(" + column.getTableName() + ")";
			prest = connection.prepareStatement(sql);
			rs = prest.executeQuery();
			while (rs.next()) {
				Column ce = column.duplicate();
				ce.setName2(rs.getString("name"));
				ce.setType(rs.getString("type"));
				ce.setNullable(rs.getInt("notnull") == 0);
				ce.setDefaultValue(rs.getString("dflt_value"));
				// The pk value is the column's position in the primary key, and 0 means the column
				// is not part of it, so any positive value sets the flag.
				ce.setPrimaryKey(rs.getInt("pk") > 0);
				ce.setIndex(rs.getInt("cid"));	
				// split a declared type such as NUMERIC(10,2) into name, precision and scale
				if (ce.getType() != null && ce.getType().indexOf("(") > 0 &&
					ce.getType().indexOf(")") > 0 && 
					ce.getType().indexOf("(") < ce.getType().indexOf(")")) {
					// For example, NUMERIC(10,2) gives precision 10 and scale 2, VARCHAR(20) gives
					// length 20, and an unparsable number becomes 0. The type is then cut back to
					// the part before "(".
					String s = ce.getType().substring(ce.getType().indexOf("(") + 1, ce.getType().indexOf(")"));
					if (s.indexOf(",") > 0) {
						String[] tt = s.split(",");
						ce.setPrecision(SqlUtils.parseIntOr(tt[0], 0));
						ce.setScale(tt.length > 1 ? SqlUtils.parseIntOr(tt[1], 0) : 0);
					}else {
						ce.setLength(SqlUtils.parseIntOr(s, 0));
					}
					ce.setType(ce.getType().substring(0, ce.getType().indexOf("(")));
				}	
				ret.add(ce);
			} 			
		} catch (Exception e) {
			ErrorLog.log(e);
		} finally {
			SqlUtils.closeQuietly(prest, rs);
		}
		return ret;	
	}	
	/**
	 * Prepare columns for the index
	 * @param index
	 * @param syntax
	 * @return
	 */
	@Override
	public Vector prepareNullableColumn(IndexColumn index, DatabaseSession syntax) {
		Vector v = new Vector();
		if (index == null ||index.getAlias2() == null) {
			return v;
		}
		int start = index.getAlias2().indexOf("(");
		int end = index.getAlias2().indexOf(")");
		// Without a well-formed parenthesised list, the index itself is returned as its only
		// column.
		if (start < 0 || end < 0 || start > end) {
			v.add(index);
			return v;
		}
		// Only the text between the first "(" and the first ")" is split, so one column is
		// produced per comma-separated entry.
		String[] tmp = index.getAlias2().substring(index.getAlias2().indexOf("(") + 1, 
					index.getAlias2().indexOf(")")).split(",");
		if (tmp == null || tmp.length <= 0) {
			v.add(index);
			return v;
		}
		for (int rw = 0; rw < tmp.length; rw++) {
			if (tmp[rw] == null || tmp[rw].trim().length() == 0) {
				continue;
			}			
			IndexColumn item = index.copyColumn();			
			tmp[rw] = tmp[rw].trim();
			// The index must be greater than 0, so an entry that starts with DESC is not treated
			// as descending. The column name is everything before the last space, so "col DESC"
			// becomes col.
			if (tmp[rw].toUpperCase().indexOf("DESC") > 0) {
				item.setExpression("DESC");
				tmp[rw] = tmp[rw].substring(0, tmp[rw].lastIndexOf(' '));
			} else {
				
				item.setExpression("ASC");
			}
			item.setColumnName(tmp[rw]);
			v.add(item);	
		}
		return v;
	}	

	
    @Override
    public String buildPagedSql(String[] sql, String querystatement, int currentPage, int pageSize) {
    	// Returns null, not an empty string, when there is no query or when onConnect set
    	// dialectType to 0. A page number of zero or below is treated as page 1.
    	if (querystatement == null || dialectType == 0) {
    		return null;
   		}
   		if (currentPage <= 0) {
   			currentPage = 1;
   		}
   		if (currentPage > pageSize) {
   				return querystatement;
   		} 
      		// The values are LIMIT pageSize - currentPage + 1 and OFFSET currentPage - 1, so page
      		// 3 of size 10 gives LIMIT 8 OFFSET 2. When currentPage exceeds pageSize, the query is
      		// returned without a limit.
      		return new StringBuffer().append(querystatement).append(" LIMIT ").append(pageSize - currentPage + 1).
			append(" OFFSET ").append(currentPage - 1).
			toString();
    }
     	
	@Override
	public void onConnect(Connection connection) {		
   		// dialectType becomes 1 only if this probe against sqlite_master runs on the connection;
   		// otherwise buildPagedSql returns null.
   		String sql = "select * from sqlite_master limit 1 offset 1";
		if (JdbcMetadataReader.canExecute(connection, sql)) {
			dialectType = 1;
		}else {
			dialectType = 0;
		}    		
	}  
 	
		
	/**
	 * Default body template for a new trigger
	 */
	@Override
	public String getTypeName(int trigger) {
		// The body ends with END and no terminating semicolon.
		StringBuffer buffer = new StringBuffer("BEGIN");
		buffer.append(ConfigRegistry.getChainedEditorOptions().getLineSeparator());
		buffer.append(ConfigRegistry.getChainedEditorOptions().getLineSeparator());
		buffer.append("  -- Triggered-action").append(ConfigRegistry.getChainedEditorOptions().getLineSeparator());
		buffer.append("  -- For example : ").append(ConfigRegistry.getChainedEditorOptions().getLineSeparator());
		buffer.append("  --     UPDATE TESTTB SET COL1=COL1 + 1;").append(ConfigRegistry.getChainedEditorOptions().getLineSeparator());	
		buffer.append("END");
		return buffer.toString();
	}
}
