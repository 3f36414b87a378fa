/*
 * Generates DDL text for this SQL dialect (databases, columns, tables, views, indexes, triggers,
 * constraints and routines) and adapts catalog metadata read from the server. Most generators take
 * one model object, return an empty string on null or unsupported input, and read the editor's
 * configured line separator at each call. The metadata hooks split comma-joined column lists into
 * one model entry per column (prepareNullableColumn, wrapIfNotNull), strip a ";1" suffix from
 * routine names and turn a function's OUT parameter into its return type, which createFunctionSql
 * later prints. onConnect probes the server and stores the result in dialectType, which
 * buildPagedSql reads, so paging works only after a connect. connect and setSelectIntoOption run
 * "use" and sp_dboption on a live connection.
 */
package com.lorletec.dtsql.ddl;

import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.metadata2.JdbcMetadataReader;
import com.lorletec.dtsql.model.Column;
import com.lorletec.dtsql.model.Constraint;
import com.lorletec.dtsql.model.Descriptor;
import com.lorletec.dtsql.model.Group;
import com.lorletec.dtsql.model.IndexColumn;
import com.lorletec.dtsql.model.NamedNode;
import com.lorletec.dtsql.model.ObjectList;
import com.lorletec.dtsql.model.Parameter;
import com.lorletec.dtsql.model.Query;
import com.lorletec.dtsql.model.Table;
import com.lorletec.dtsql.model.Table2;
import com.lorletec.dtsql.model.Trigger;
import com.lorletec.dtsql.util.HexUtil;
import com.lorletec.dtsql.util.SqlUtils;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Vector;

/**
 * Final dialect that fills in BaseDialect's hooks; dialectType, typeMap and defaultType are not
 * declared here and come from the base class.
 */
public final class SybaseDialect extends BaseDialect {
	/** Create database */
	@Override
	public final String createSequenceSql(ObjectList group)
	{
		// Without a schema name there is nothing to create, so an empty string is returned;
		// otherwise the name goes in double quotes, e.g. schema sales gives CREATE DATABASE
		// "sales".
		if(group.getSchema() == null) return "";

		return new StringBuffer("CREATE DATABASE \"")
			   .append(group.getSchema())
				.append("\"")
				.toString();
	}

	@Override
	public final String getNameSuffix()
	{
		return "";
	}

	/** Drop database */
	@Override
	public final String dropSequenceSql(ObjectList group)
	{
		// Same rule as createSequenceSql: a null schema gives an empty string, otherwise DROP
		// DATABASE with the name in double quotes.
		if(group.getSchema() == null) return "";

		return new StringBuffer("DROP DATABASE \"")
			   .append(group.getSchema())
				.append("\"")
				.toString();
	}

	@Override
	public final String renderColumnDef(Group column)
	{
		// Returns an empty string, so callers get no statement for this operation;
		// renderColumnChange and renderColumnDrop below do the same.
		return "";
	}

	@Override
	public final String renderColumnChange(Group oldcolumn,Group newcolumn)
	{
		return "";
	}

	@Override
	public final String renderColumnDrop(Group column)
	{
		return "";
	}

	/** Add new column */
	@Override
	public final String createIndexSql(Column column,Vector literalTypes)
	{
		// Emits ALTER TABLE ... ADD for one new column, with name, type, optional size, default
		// and NOT NULL in that order.
		final String NL = ConfigRegistry.getChainedEditorOptions().getLineSeparator();

		StringBuffer sql = new StringBuffer("ALTER TABLE").append(NL)
			.append("    ")
			.append(SqlUtils.joinQualified(column.getCatalog(), column.getObjectName(), getQuoteChar()))
			.append(NL)
			.append("ADD").append(NL)
			.append("    ").append(column.getName()).append(" ")
			.append(column.getType());

		// Precision and scale appear only when positive, and scale only inside a precision; e.g.
		// DECIMAL with precision 10 and scale 2 gives DECIMAL(10,2), while scale 2 with precision
		// 0 gives plain DECIMAL.
		if(column.getPrecision() > 0)
		{
			sql.append("(").append(column.getPrecision());
	
			if(column.getScale() > 0)
			{
				sql.append(",").append(column.getScale());
			}
			sql.append(")");	
		}
		
		// A null or blank default is left out. The value is trimmed and wrapped in single quotes
		// only when the column type is in literalTypes, so VARCHAR with default abc gives DEFAULT
		// 'abc' and INT with default 5 gives DEFAULT 5.
		if(column.getDefaultValue() != null && column.getDefaultValue().trim().length() > 0)
		{
			sql.append(" DEFAULT ");
			if(literalTypes.contains(column.getType())) sql.append("'");
			sql.append(column.getDefaultValue().trim());
			if(literalTypes.contains(column.getType())) sql.append("'");
		}

		if(column.isNullable() == false)
		{
			sql.append(" NOT NULL");
		}
		
		return sql.toString();
	}

	/** Alter column data type */
	@Override
	public final String alterColumnSql(Column oldcolumn,Column newcolumn)
	{
		// All four values must be present; any null gives an empty string rather than a partial
		// statement.
		if (oldcolumn == null || newcolumn == null 
							  || oldcolumn.getObjectName() == null 
							  || oldcolumn.getName() == null 
							  || newcolumn.getName() == null)
		{
			return "";
		}

		final String NL = ConfigRegistry.getChainedEditorOptions().getLineSeparator();

		// The MODIFY clause pairs the old column name with the new column's type and size, so this
		// statement changes the type only; renaming is done by renameColumnSql.
		StringBuffer sql = new StringBuffer("ALTER TABLE").append(NL).
			append("    ").
			append(SqlUtils.joinQualified(oldcolumn.getCatalog(), oldcolumn.getObjectName(), 
										  getQuoteChar())).
			append(NL).
			append("MODIFY").append(NL).
			append("    ").append(oldcolumn.getName()).
			append(" ").
			append(newcolumn.getType());

		// Same precision and scale rule as createIndexSql, but with spaced parentheses, e.g. " (
		// 10, 2 ) ".
		if(newcolumn.getPrecision() > 0)
		{
			sql.append(" ( ").append(newcolumn.getPrecision());

			if(newcolumn.getScale() > 0)
			{
				sql.append(", ").append(newcolumn.getScale());
			}
			sql.append(" ) ");
		}

		return sql.toString();
	}

	/** Rename column name */
	@Override
	public final String renameColumnSql(Column oldcolumn,Column newcolumn)
	{
		if (oldcolumn == null || newcolumn == null 
							  || oldcolumn.getObjectName() == null 
							  || oldcolumn.getName() == null 
							  || newcolumn.getName() == null)
		{
			return "";
		}

		// Renaming calls the sp_rename procedure with table.column as the first argument and the
		// bare new name as the second, e.g. orders.qty to quantity gives sp_rename 'orders.qty',
		// 'quantity'. The catalog is not included.
		return new StringBuffer("sp_rename '")
			.append(oldcolumn.getObjectName() + "." + oldcolumn.getName())
			.append("', '")
			.append(newcolumn.getName())
			.append("'")
			.toString();
	}

	/** Drop column */
	@Override
	public final String addColumnSql(Column column)
	{
		// Builds ALTER TABLE name DROP column for the given column; a null column gives an empty
		// string.
		if (column == null) return "";

		return new StringBuffer("ALTER TABLE ")
			.append(SqlUtils.joinQualified(column.getCatalog(), column.getObjectName(), 
										  getQuoteChar()))
			.append(" DROP ")
			.append(column.getName())
			.toString();
	}

	/** Create new table */
	@Override
	public final String createTableSql(Table2 table)
	{
		// The statement suffix is only checked for null here and is never appended to the result.
		if (table == null || table.getColumns() == null ||
						 getStatementSuffix() == null)
		{
			return "";
		}
		
		// First pass sorts the constraints by their type text, ignoring case. When several entries
		// are typed Primary Key, the last one wins; foreign key and unique entries are collected
		// in order. Null entries are skipped, and every other entry is cast to Table.
		Table primarykeyVdlTable = null;
		Vector foreignkeyVdlTable = new Vector();
		Vector uniqueidkeyVdlTable = new Vector();
		for (int i = 0; i < table.getConstraints().size(); i++)
		{
			if(table.getConstraints().get(i) == null)
			{
				continue;
			}

			if ("Primary Key".equalsIgnoreCase(((Table)table.getConstraints().get(i)).getConstraintType()))
			{
				primarykeyVdlTable = (Table)table.getConstraints().get(i);
			}
			
			if ("Foreign Key".equalsIgnoreCase(((Table)table.getConstraints().get(i)).getConstraintType()))
			{
				foreignkeyVdlTable.add((Table)table.getConstraints().get(i));
			}

			if ("Unique".equalsIgnoreCase(((Table)table.getConstraints().get(i)).getConstraintType()))
			{
				uniqueidkeyVdlTable.add((Table)table.getConstraints().get(i));
			}
		}
		
		StringBuffer sql = new StringBuffer();
		final String NL = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		
		sql.append("CREATE TABLE ").
			append(SqlUtils.joinQualified(table.getCatalog(), table.getObjectName(), 
										  getQuoteChar())).
			append(" ( ").
			append(NL);
		for(int i = 0;i < table.getColumns().size();i++)
		{
			Column column = (Column)table.getColumns().elementAt(i);
		
			// Each column goes on its own line, indented two spaces, as name then type.
			sql.append("  ").append(column.getName()).append(" ").append(column.getType());
			
			// Length takes precedence over precision; a positive precision is emitted, with the
			// scale only when it is also positive.
			if (column.getLength() > 0)
			{
				sql.append(" ( ").append(column.getLength()).append(" ) ");
			}
			else if (column.getPrecision() > 0 && column.getScale() > 0)
			{
				sql.append(" ( ").append(column.getPrecision())
					.append(", ").append(column.getScale()).append(" ) ");
			}
			else if (column.getPrecision() > 0)
			{
				sql.append(" ( ").append(column.getPrecision()).append(" ) ");
			}

			// For an enabled table, a non-blank default text is appended after a space exactly as
			// stored, with no DEFAULT keyword added. Otherwise the base class's quoteValue renders
			// the default, and a non-blank result follows DEFAULT.
			if(table.isEnabled())
			{
				if(column.getDefaultValue() != null && column.getDefaultValue().trim().length() > 0)
				{
					sql.append(" ").append(column.getDefaultValue());
				}	
			}
			else
			{
				String sqlValue = null;

				if((sqlValue = quoteValue(column.getDefaultValue(), column.getType())) != null
					&& sqlValue.trim().length() > 0) sql.append(" DEFAULT ").append(sqlValue);
			}
			
			if(column.isNullable() == false)
			{
				sql.append(" NOT NULL");
			}

			// Columns are separated by commas. After the last column comes a plain newline when no
			// key clauses follow, or a comma and a blank line when some do, so the clauses below
			// continue the same list.
			if(i == (table.getColumns().size() - 1))
			{
				if(primarykeyVdlTable == null && uniqueidkeyVdlTable.size() == 0 && foreignkeyVdlTable.size() == 0)
				{
					sql.append(NL);
				}
				else
				{
					sql.append(", ").append(NL).append(NL);
				}
				
			}
			else
			{
				sql.append(", ").append(NL);
			}
		}
		
		// The primary key clause lists the key's column entries in order, joined by commas. It
		// ends with a comma only when foreign key or unique clauses follow.
		if(primarykeyVdlTable != null)
		{		
			sql.append("  PRIMARY KEY ( ");
			for (int i = 0;i < primarykeyVdlTable.getColumns().size(); i++)
			{
				if(i > 0)
				{
					sql.append(", ");
				}
				
				sql.append(((Constraint)primarykeyVdlTable.getColumns().elementAt(i)).getName());
			}
			
			if(uniqueidkeyVdlTable.size() == 0 && foreignkeyVdlTable.size() == 0)
			{
				sql.append(" ) ").append(NL);
			}
			else
			{
				sql.append(" ), ").append(NL);
			}
		}
		
		// Foreign key entries that are null or have no columns are skipped.
		if(foreignkeyVdlTable.size() > 0)
		{
			for(int i = 0;i < foreignkeyVdlTable.size();i++)
			{
				Table kvdl = null;
				
				if((kvdl = (Table)foreignkeyVdlTable.elementAt(i)) == null || 
					kvdl.getColumns() == null || kvdl.getColumns().size() == 0)
				{
					continue;
				}
				
				// The referenced table is qualified from the first column entry's getDeleteRule
				// and getRefColumn values. Each referenced column comes from that entry's
				// getRefTable, which wrapIfNotNull fills from the part after IS.
				Constraint ccv = (Constraint)kvdl.getColumns().elementAt(0);

				StringBuffer forBuf = new StringBuffer("  FOREIGN KEY ( ");
				StringBuffer refBuf = new StringBuffer(" REFERENCES ").
							  append(SqlUtils.joinQualified(ccv.getDeleteRule(),ccv.getRefColumn(),getQuoteChar())).
							  append(" ( ");

				// forBuf and refBuf grow in step, so local and referenced columns line up in
				// pairs. The first flag keeps null entries from adding stray commas.
				boolean first = true;
				for (int j = 0;j < kvdl.getColumns().size(); j++)
				{
					Constraint cc = null;

					if((cc = (Constraint)kvdl.getColumns().elementAt(j)) == null) continue;
					
					if(!first)
					{
						forBuf.append(", ");
						refBuf.append(", ");
					}
					
					forBuf.append(cc.getName());
					refBuf.append(cc.getRefTable());
					
					first = false;
				}
				
				// A trailing comma follows unless this is the last foreign key and no unique
				// clauses remain.
				if(i != foreignkeyVdlTable.size()-1 || uniqueidkeyVdlTable.size() != 0)
				{
					sql.append(forBuf)
						.append(" ) ")
						.append(refBuf)
						.append(" ), ")
						.append(NL);
				}
				else
				{
					sql.append(forBuf)
						.append(" ) ")
						.append(refBuf)
						.append(" ) ")
						.append(NL);
				}
			}
		}

		// Unique clauses join their column names with a bare comma, and only the last clause
		// closes without a trailing comma.
		if(uniqueidkeyVdlTable.size() > 0)
		{
			for(int i = 0;i < uniqueidkeyVdlTable.size();i++)
			{
				if(((Table)uniqueidkeyVdlTable.elementAt(i)).getColumns() == null || 
					((Table)uniqueidkeyVdlTable.elementAt(i)).getColumns().size() == 0)
				{
			    		continue;
				}
				sql.append("  UNIQUE ( ");
				for (int j = 0;j < ((Table)uniqueidkeyVdlTable.elementAt(i)).getColumns().size(); j++)
				{
					if(j > 0)
					{
						sql.append(",");
					}
					sql.append(((Constraint)((Table)uniqueidkeyVdlTable.elementAt(i)).getColumns().elementAt(j)).getName());
				}
				if(i == uniqueidkeyVdlTable.size()-1)
				{
					sql.append(" ) ");
					sql.append(NL);
				}
				else
				{
					sql.append(" ), ")
						.append(NL);
				}
			}
		}

		// For example, a table named T with a column id INT NOT NULL and a primary key on id
		// yields CREATE TABLE T ( , then id INT NOT NULL, , a blank line, PRIMARY KEY ( id ) and
		// finally ), with the line separator between the lines.
		sql.append(")");		
		return sql.toString();		
	}

	/** Rename table */
	@Override
	public final String renameTableSql(Table2 oldtable,Table2 newtable)
	{
		if (oldtable == null || newtable == null)
		{
			return "";
		}
		
		// Passes the bare object names of both tables to sp_rename; the catalog is not used.
		StringBuffer sql = new StringBuffer("sp_rename '").append(oldtable.getObjectName()).append("', '")
			.append(newtable.getObjectName()).append("'");
		return sql.toString();
	}

	/** Truncate table */
	@Override
	public final String dropTableSql(Table2 table)
	{
		if (table == null) return "";

		// Emits TRUNCATE TABLE with a null catalog, so only the object name is qualified.
		// truncateTableSql below includes the catalog.
		return new StringBuilder("TRUNCATE TABLE ")
			   .append(SqlUtils.joinQualified(null, table.getObjectName(), getQuoteChar()))
			   .toString();
	}

	/** Drop table */
	@Override
	public final String truncateTableSql(Table2 descr)
	{
		if (descr == null) return "";

		// Emits DROP TABLE with the catalog-qualified name.
		return new StringBuilder("DROP TABLE ")
				.append(SqlUtils.joinQualified(descr.getCatalog(), descr.getObjectName(), getQuoteChar()))
				.toString();
	}

	/** Create view */
	@Override
	public final String getDropTableSql(Table2 descr)
	{
		if(descr == null) return "";

		// An enabled descriptor returns its stored definition unchanged. Otherwise the definition
		// is wrapped as CREATE VIEW name AS definition.
		if(descr.isEnabled())
		{
			return descr.getDefinition();	
		}

		return new StringBuffer("CREATE VIEW ")
			  .append(SqlUtils.joinQualified(descr.getCatalog(), descr.getObjectName(), getQuoteChar()))
			  .append(" AS ")
			  .append(descr.getDefinition())
			  .toString();
	}

	/** Rename view */
	@Override
	public final String renameTableSqlTo(Table2 oldtable,Table2 newtable)
	{
		if (oldtable == null || newtable == null)
		{
			return "";
		}
		
		// Same sp_rename form as renameTableSql, applied here to views.
		StringBuffer sql = new StringBuffer("sp_rename '").append(oldtable.getObjectName()).append("', '")
			.append(newtable.getObjectName()).append("'");
		return sql.toString();
	}

	/** Drop view */
	@Override
	public final String getCommentTableSql(Table2 table)
	{
		if(table == null)
		{
			return "";
		}
		
		// Emits DROP VIEW with the catalog-qualified name.
		return new StringBuilder("DROP VIEW ")
				.append(SqlUtils.joinQualified(table.getCatalog(), table.getObjectName(), getQuoteChar()))
				.toString();
	}

	/** Create index */
	@Override
	public final String createViewSql(NamedNode index)
	{
		// Builds CREATE [UNIQUE] INDEX from the index's children, each cast to IndexColumn. A null
		// index or one without children gives an empty string.
		if (index == null || index.getChildren().size() == 0)
		{
			return "";
		}

		final String NL = ConfigRegistry.getChainedEditorOptions().getLineSeparator();

		StringBuffer sql = new StringBuffer();

		sql.append("CREATE ");

		// Uniqueness is read from the first child only. prepareNullableColumn sets isNonUnique to
		// false only when the index type text is UNIQUE. If the first child is null, UNIQUE is
		// left out.
		if(index.getChildren().get(0) != null && ((IndexColumn)index.getChildren().get(0)).isNonUnique() == false)
		{
			sql.append("UNIQUE ");
		}

		// The index name is qualified without a catalog, while the table name includes one.
		sql.append("INDEX ").append(SqlUtils.joinQualified(null,index.getIndexName(),getQuoteChar())).append(NL)
		   .append("ON ").append(SqlUtils.joinQualified(index.getCatalog(),index.getObjectName(),getQuoteChar())).append(" ( ");

		boolean first = true;

		for(int i = 0;i < index.getChildren().size();i++)
		{
			if(index.getChildren().get(i) == null)
			{
				continue;
			}

			if(!first) 
			{
				sql.append(", ");	
			}

			sql.append(((IndexColumn)index.getChildren().get(i)).getColumnName());

			// DESC is written when the child's expression is DESC, ignoring case. ASC or any other
			// value adds nothing.
			if("DESC".equalsIgnoreCase(((IndexColumn)index.getChildren().get(i)).getExpression()))
			{
				sql.append(" DESC");
			}

			first = false;
		}

		sql.append(" ) ");

		return sql.toString();
	}

	@Override
	public final String alterViewSql(NamedNode oldIndex,NamedNode newIndex)
	{
		return "";
	}

	/** Drop index */
	@Override
	public final String addNodeActions(NamedNode dt)
	{
		// A null node or a null index name gives an empty string.
		if(dt == null || dt.getIndexName() == null)
		{
			return "";
		}

		// When the index name already contains a double quote, it is appended as is after the
		// table name in double quotes, e.g. table t with index "ix" gives DROP INDEX "t"."ix".
		// Otherwise both parts go through joinQualified as table and index.
		if(dt.getIndexName().indexOf("\"") >= 0)
		{
			return new StringBuilder("DROP INDEX \"")
					.append(dt.getObjectName())
					.append("\".")
					.append(dt.getIndexName())
					.toString();
		}

		return new StringBuilder("DROP INDEX ")
				 .append(SqlUtils.joinQualified(dt.getObjectName(),dt.getIndexName(),getQuoteChar()))
				 .toString();
	}

	/** Create trigger */
	@Override
	public final String createProcedureSql(Trigger descr)
	{
		if(descr == null) return "";

		final String NL = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		
		// An enabled trigger returns its getHint text verbatim, or an empty string when that is
		// null. Otherwise the statement is assembled from its parts.
		if(descr.isEnabled())
		{
			if(descr.getHint() == null) return "";

			return descr.getHint();
		}

		// getText supplies the trigger name and getObjectName the table; both are qualified with
		// the catalog.
		StringBuffer sql = new StringBuffer("CREATE TRIGGER ")
				.append(SqlUtils.joinQualified(descr.getCatalog(), descr.getText(), getQuoteChar()))
				.append(NL)
				.append("    ").append("ON").append(" ")
				.append(SqlUtils.joinQualified(descr.getCatalog(), descr.getObjectName(), getQuoteChar()))
		  	 	.append(NL)
		  	 	.append("    ").append("FOR").append(" ");
		
		// The event items are joined by ", " after FOR, e.g. INSERT and UPDATE give FOR INSERT,
		// UPDATE. Each item is cast to String.
		for(int i = 0;i < descr.getItems().size();i++)
		{
			if(i > 0)
			{
				sql.append(", ");
			}	

			sql.append((String)descr.getItems().get(i));
		}

		// The body follows AS and a blank line, unchanged.
		sql.append(NL)
			.append("    ").append("AS").append(" ")
			.append(NL)
			.append(NL)
			.append(descr.getBody());

		return sql.toString();
	}

	@Override
	public final String alterProcedureSql(Trigger oldTrigger,Trigger newTrigger)
	{
		return "";
	}

	/** Drop trigger */
	@Override
	public final String dropProcedureSql(Trigger descr)
	{
		if(descr == null)
		{
			return "";
		}

		// DROP TRIGGER names the trigger without a catalog.
		return new StringBuffer("DROP TRIGGER ")
				.append(SqlUtils.joinQualified(null, descr.getText(), getQuoteChar()))
				.toString();
	}

	/** Add check, primary key, foreign key or unique constraint */
	@Override
	public final String createTriggerSql(Table descr)
	{
		// Adds one constraint. The type is compared case-sensitively with exact spellings; Primary
		// Key, Foreign Key and Unique are the forms toConstraintType returns. Any other type, or
		// the same word in another case, falls through to an empty string.
		if(descr == null)
		{
			return "";
		}

		final String NL = ConfigRegistry.getChainedEditorOptions().getLineSeparator();

		StringBuffer sql = new StringBuffer();

		// A check constraint is named, and its expression comes from getRemarks in parentheses.
		if("Check".equals(descr.getConstraintType()))
		{
			sql.append("ALTER TABLE").append(NL)
				.append("    ")
				.append(SqlUtils.joinQualified(descr.getCatalog(), descr.getObjectName(), getQuoteChar()))
				.append(NL)
				.append("ADD CONSTRAINT").append(NL)
				.append("    ")
				.append(SqlUtils.joinQualified(null,descr.getName(),getQuoteChar()))
				.append(NL)
				.append("CHECK ")
				.append(" ( ").append(descr.getRemarks()).append(" ) ");

			return sql.toString();
		}

		// The primary key is added without a constraint name; its columns are listed in order.
		if("Primary Key".equals(descr.getConstraintType()))
		{
			sql.append("ALTER TABLE").append(NL)
				.append("    ")
				.append(SqlUtils.joinQualified(descr.getCatalog(), descr.getObjectName(), getQuoteChar()))
				.append(NL)
				.append("ADD")
				.append(NL)
				.append("    ")
				.append("PRIMARY KEY ( ");

			for(int i = 0;i < descr.getColumns().size();i++)
			{
				if(i > 0)
				{
					sql.append(", ");
				}
				
				sql.append(((Constraint)descr.getColumns().get(i)).getName());
			}

			sql.append(" ) ");

			return sql.toString();
		}

		if("Foreign Key".equals(descr.getConstraintType()))
		{
			// The first entry must be non-null because it supplies the referenced table. Because
			// it is always written, the i > 0 comma test below still puts commas only between
			// written names.
			if(descr.getColumns().size() == 0 ||
			   descr.getColumns().get(0) == null)
			{
				return "";
			}	

			Constraint ccv = null;
		
			ccv = (Constraint)descr.getColumns().get(0);

			sql.append("ALTER TABLE").append(NL)
			  .append("    ").append(SqlUtils.joinQualified(descr.getCatalog(), descr.getObjectName(), getQuoteChar())).append(NL)
			  .append("ADD").append(NL)
			  .append("    ").append("FOREIGN KEY ( ");

			// refBuf collects the referenced columns in the same order as the local columns in
			// sql.
			StringBuffer refBuf = new StringBuffer("    REFERENCES ")
					  .append(SqlUtils.joinQualified(ccv.getDeleteRule(), ccv.getRefColumn(), getQuoteChar()))
					  .append("(");
			
			for(int i = 0;i < descr.getColumns().size();i++)
			{
				if(descr.getColumns().get(i) == null)
				{
					continue;
				}

				if(i > 0)
				{
					sql.append(", ");
					refBuf.append(", ");
				}

				sql.append(((Constraint)descr.getColumns().get(i)).getName());
				refBuf.append(((Constraint)descr.getColumns().get(i)).getRefTable());	
			}

			sql.append(" ) ")
				.append(NL)
				.append(refBuf)
				.append(" ) ");

			return sql.toString();
		}

		if("Unique".equals(descr.getConstraintType()))
		{
			// A unique constraint is named through ADD CONSTRAINT, and its columns are joined in
			// order.
			if(descr.getColumns().size() == 0 ||
			   descr.getColumns().get(0) == null)
			{
				return "";
			}	

			sql.append("ALTER TABLE").append(NL)
				.append("    ")
				.append(SqlUtils.joinQualified(descr.getCatalog(), descr.getObjectName(), getQuoteChar()))
				.append(NL)
		       	.append("ADD CONSTRAINT ")
		   		.append(SqlUtils.joinQualified(null,descr.getName(),getQuoteChar()))
				.append(NL)
		    	.append("    ")
				.append("UNIQUE ( ");

			for(int i = 0;i < descr.getColumns().size();i++)
		    {
				if(i > 0)
		      	{
		      		sql.append(", ");
		      	}

				sql.append(((Constraint)descr.getColumns().get(i)).getName());
		    }

			sql.append(" ) ");
		
			return sql.toString();
		}

		return "";
	}

	@Override
	public final String dropTriggerSql(Table descr)
	{
		return "";
	}

	/** Create procedure or function */
	@Override
	public final String createFunctionSql(Query descr)
	{
		if(descr == null)
		{
			return "";
		}

		final String NL = ConfigRegistry.getChainedEditorOptions().getLineSeparator();

		// An enabled routine returns its stored source verbatim; otherwise a skeleton is
		// generated.
		if(descr.isEnabled())
		{
			return descr.getSource();
		}

		StringBuffer sql = new StringBuffer();

		if(descr.isProcedure()) 
		{
			sql.append("CREATE PROCEDURE ");
		}
		else
		{
			sql.append("CREATE FUNCTION ");
		}

		sql.append(SqlUtils.joinQualified(descr.getCatalog(), descr.getObjectName(), getQuoteChar()))
			.append(NL)
			.append("    ").append("( ");

		// count tracks the parameters already written, so skipped null items never leave a leading
		// or doubled comma.
		int count = 0;

		for(int i = 0;i < descr.getItems().size();i++)
		{
			if(descr.getItems().get(i) == null)
			{
				continue;
			}

			if(count++ > 0)
			{
				sql.append(", ");
			}

			// Each parameter is written as @name type, with precision in parentheses when positive
			// and no scale, e.g. qty INT gives @qty INT.
			sql.append("@").append(((Parameter)descr.getItems().get(i)).getParameterName()).append(" ")
				.append(((Parameter)descr.getItems().get(i)).getType());

			if(((Parameter)descr.getItems().get(i)).getPrecision() > 0)
			{
				sql.append(" ( ").append(((Parameter)descr.getItems().get(i)).getPrecision()).append(" ) ");
			}

			// OUTPUT is written only for procedures. For functions, listWithArgument turns the OUT
			// parameter into the return type instead.
			if(descr.isProcedure() && "OUT".equalsIgnoreCase(((Parameter)descr.getItems().get(i)).getDirection()))
			{
				sql.append(" OUTPUT");
			}
		}

		// Procedures get an AS BEGIN ... END skeleton, and functions a RETURNS clause plus a BEGIN
		// ... END skeleton. Both contain only commented sample lines for the user to replace.
		if(descr.isProcedure())
		{
			sql.append(" ) ").append(NL)
				.append("AS").append(NL)
				.append(NL)
				.append("BEGIN").append(NL)
				.append(NL)
				.append("    -- Procedure Body : reads data").append(NL)
				.append("    -- Sample : ").append(NL)
				.append(NL)
				.append("    --  SELECT COUNT(*) FROM dbo.syskeys ").append(NL)
				.append(NL)
				.append("END").append(NL);
		}
		else
		{
			// The RETURNS type is getReturnType, which listWithArgument sets from the function's
			// OUT parameter.
			sql.append(" ) ").append(NL)
				.append("RETURNS ").append(descr.getReturnType()).append(NL)
				.append("BEGIN").append(NL)
				.append(NL)
				.append("    -- Function Body : reads data").append(NL)
				.append("    -- Sample : ").append(NL)
				.append(NL)
				.append("    -- RETURN 188                 -- (IF RETURNS : BIGINT, INTEGER").append(NL)
				.append("    -- RETURN 'TEST_RET_STRING'   -- (IF RETURNS : CHAR,   VARCHAR").append(NL)
				.append(NL)
				.append("END");
		}

		return sql.toString();
	}

	@Override
	public final String alterFunctionSql(Query oldFunction,Query newFunction)
	{
		return "";
	}

	/** Drop procedure or function */
	@Override
	public final String dropFunctionSql(Query descr)
	{
		if(descr == null)
		{
			return "";
		}

		// isProcedure chooses between DROP PROCEDURE and DROP FUNCTION; both use the
		// catalog-qualified name.
		if(descr.isProcedure())
		{
			return new StringBuilder("DROP PROCEDURE ")
					.append(SqlUtils.joinQualified(descr.getCatalog(), descr.getObjectName(), getQuoteChar()))
					.toString();
		}

		return new StringBuilder("DROP FUNCTION ")
				.append(SqlUtils.joinQualified(descr.getCatalog(), descr.getObjectName(), getQuoteChar()))
				.toString();
	}

	@Override
	public final String createSynonymSql(Descriptor descr)
	{
		// Synonym statements are not generated; this method and the two below return an empty
		// string.
		return "";
	}

	@Override
	public final String alterSynonymSql(Descriptor oldsyn,Descriptor newsyn)
	{
		return "";
	}

	@Override
	public final String dropSynonymSql(Descriptor descr)
	{
		return "";
	}


	@Override
	public final void configure(int major, int minor)
	{
		// super runs first, so the version check below can undo what it set.
		super.configure(major, minor);

		// For versions below 12.5, this turns off defaults and option 3 that
		// the base configure set; for example 12.0 matches and 12.5 does not.
		if (major < 12 || (major == 12 && minor < 5))
		{
			setDefaults(null);
			setFlags(3, false);
			setOption(3, false);
		}
	}

	@Override
	public final String getTypeName(int c)
	{
		// Ignores c and returns fixed commented placeholder text for a trigger action, with lines
		// split by the editor's line separator.
		return new StringBuffer("  -- Triggered-action")
				.append(ConfigRegistry.getChainedEditorOptions().getLineSeparator())
				.append("  -- For example : ")
				.append(ConfigRegistry.getChainedEditorOptions().getLineSeparator())
				.append("  --     UPDATE \"dbo\".\"TESTTABLE\" SET COL1 = COL1 + 1")
				.toString();
	}

		/**
	      * Build a paged (limited) SQL statement from the start and stop parameters.
	      */
	     @Override
	     public final String buildPagedSql(String[] original, String sql, int start, int stop)
		 {
			 // Returns null, meaning no paged form, when an input is null or onConnect found no
			 // TOP ... START AT support (dialectType 0). original is only checked for null.
			 if (sql == null || original == null || 0 == dialectType) return null;
			
			 // A negative start is clamped to 0.
			 if (start < 0)start = 0;
				
			 final String LOWER_R = "select";

			 StringBuffer sb = new StringBuffer();
			
			 // Only statements starting with select, in any case, are rewritten; all others give
			 // null.
			 if (1 == dialectType && sql.toLowerCase().startsWith(LOWER_R))
			 {		 
				 // Drops "select" and the one character after it, then prefixes TOP with the row
				 // count and START AT. For example, "select * from t" with start 10 and stop 19
				 // gives SELECT TOP 10 START AT 10 * from t, so stop is inclusive.
				 String s1 = sql.substring(LOWER_R.length() + 1);
				 return sb.append("SELECT TOP ")
						  .append(stop - start + 1)
						  .append(" START AT ")
						  .append(start)
						  .append(" ")
						  .append(s1)
						  .toString();
			 }
			
			 return null;
		 }

		 /**
		  * Detects whether the connected server supports TOP ... START AT paging.
		  */
		 @Override
		 public final void onConnect(Connection connection)
		 {
			 // A probe query decides the mode: if canExecute succeeds, dialectType becomes 1 and
			 // buildPagedSql rewrites queries; otherwise 0 turns paging off.
			 boolean v = JdbcMetadataReader.canExecute(connection,"select top 2 start at 1 * from sys.sysviews");

			 if (true == v)
			 {
				 dialectType = 1;
			 }
			 else
			 {
				 dialectType = 0;
			 }
		 }

		@Override
		public final Vector prepareNullableColumn(IndexColumn c,DatabaseSession session)
		{
			// Splits one index entry whose column list is comma-joined into one IndexColumn per
			// column, each carrying its sort direction and position.
			final String UPPERDESC = "DESC";
			final String UPPERASC = "ASC";
			
			Vector<IndexColumn> vc = new Vector<IndexColumn>();
			
			// The non-unique flag is set on c before any copies are made from it below.
			c.setNonUnique(c.getType() == null || c.getType().equalsIgnoreCase("UNIQUE") == false);
			
			// With no column list, c itself is the only entry.
			if(c.getColumnList() == null || c.getColumnList().length() == 0)
			{
				vc.add(c);
			}
			else if(c.getColumnList().length() > 0)
			{
				String[] parts = c.getColumnList().split(",");
				
				// A list made only of commas, such as ",,", splits into an empty array, and c is
				// returned alone.
				if(parts == null || parts.length == 0) vc.add(c);
				else 
				{
					// seq numbers the emitted columns from 0 in list order and is stored as a
					// short.
					for(int i = 0, seq = 0;i < parts.length;i++)
					{
						if(parts[i] == null) continue;
						IndexColumn cv = c.copyColumn();
						
						int idx = 0;
						
						// DESC counts only as a separate trailing word, so a name that merely
						// contains the letters keeps its whole text and is marked ASC. The same
						// rule applies to ASC below.
						if((idx = sortKeywordIndex(parts[i], UPPERDESC)) > 0)
						{
							cv.setExpression(UPPERDESC); parts[i] = parts[i].substring(0,idx).trim();
						}
						else 
						{
							cv.setExpression(UPPERASC);
							
							if((idx = sortKeywordIndex(parts[i], UPPERASC)) > 0)
							{
								parts[i] = parts[i].substring(0,idx).trim();
							}
						}
						
						// For example, "a, b DESC" gives a with ASC at sequence 0 and b with DESC
						// at sequence 1. A part without a keyword is stored as split, including
						// any surrounding spaces.
						cv.setColumnName(parts[i]);
						cv.setSequence((short)seq++);
						vc.add(cv);
					}
				}
			}
			
			return vc;
		}
		
		/**
		 * Returns where a trailing sort keyword starts in part, or -1. The test runs on a trimmed
		 * upper-case copy and needs at least one whitespace character before the keyword. The
		 * index comes from lastIndexOf on the untrimmed upper-cased part, so it lines up with part
		 * for substring. For example, "col DESC" gives 4, while "NAMEDESC" and "DESC" alone give
		 * -1.
		 */
		private static int sortKeywordIndex(String part, String keyword)
		{
			String s = part.trim().toUpperCase();
			if(s.length() <= keyword.length() || !s.endsWith(keyword)
				|| !Character.isWhitespace(s.charAt(s.length() - keyword.length() - 1))) return -1;
			return part.toUpperCase().lastIndexOf(keyword);
		}

		/** Strips the ";1" version suffix from routine names. */
		@Override
		public final Query normalizeRoutine(Query descr)
		{
			if(descr == null) return descr;
			
			if(descr.getObjectName() != null) 
			{
				String suffix = ";1"; String name = descr.getObjectName();
			
				// For example, "getorders;1" becomes "getorders" through setName. Only one
				// trailing ";1" is removed, and names without it are left untouched.
				if(name.endsWith(suffix))
				{
					int pos = name.lastIndexOf(suffix);
					descr.setName(descr.getObjectName().substring(0,pos));
				}
			}
			
			return descr;
		}

		/** For functions, an OUT parameter becomes the return value and sets the return type. */
		@Override
		public final Vector listWithArgument(Query routine,Parameter paramDescr)
		{
			// Null routines and procedures go straight to the base class unchanged.
			if(routine == null || routine.isProcedure())
		    {
				return super.listWithArgument(routine,paramDescr);
		    }

			if("OUT".equalsIgnoreCase(paramDescr.getDirection()))
			{
				// Setting the direction to RET and clearing the name marks this parameter as the
				// function's return value rather than an argument.
				paramDescr.setDirection("RET");
				paramDescr.setParameterName(null);

				StringBuffer sb = new StringBuffer();
				sb.append(paramDescr.getType());

				// Length takes precedence over precision, and a positive scale is appended. For
				// example, NUMERIC with precision 10 and scale 2 gives "NUMERIC ( 10, 2 ) ", and
				// VARCHAR with length 30 gives "VARCHAR ( 30 ) ".
				if(paramDescr.getLength() > 0 || paramDescr.getPrecision() > 0)
				{
					sb.append(" ( ");

					if(paramDescr.getLength() > 0) sb.append(paramDescr.getLength());
					else if(paramDescr.getPrecision() > 0) sb.append(paramDescr.getPrecision());

					if(paramDescr.getScale() > 0) sb.append(", ").append(paramDescr.getScale());

					sb.append(" ) ");
				}

				routine.setReturnType(sb.toString());

				return super.listWithArgument(routine,paramDescr);
			}

			return super.listWithArgument(routine,paramDescr);
		}
	
		@Override
		public final String toConstraintType(String s)
		{
			// Maps the server's constraint type text to the model's names; null maps to the base
			// class's defaultType.
			if(s == null) return defaultType;

			// Three spellings are matched ignoring case, and "UNIQUE constraint" maps to "Unique".
			if("Primary Key".equalsIgnoreCase(s)) return "Primary Key";
			if("Foreign Key".equalsIgnoreCase(s)) return "Foreign Key";
			if("UNIQUE constraint".equalsIgnoreCase(s)) return "Unique";

			// With an empty typeMap, the text is returned unchanged. Otherwise it is trimmed,
			// lower-cased and looked up, and an unknown key gives defaultType.
			if(typeMap.size() <= 0) return s;

			s = s.trim().toLowerCase();

			if(typeMap.containsKey(s))
			{
				return (String)typeMap.get(s);
			}

			return defaultType;
		}

	/** Splits a constraint's column list into one entry per column. */
	@Override
	public final Vector wrapIfNotNull(Constraint constraint,DatabaseSession session)
	{
		// A null constraint or null kind goes to the base class. Any kind not handled below yields
		// an empty list, so that constraint produces no entries.
		if(constraint == null || constraint.getKind() == null) return super.wrapIfNotNull(constraint,session);

		Vector<Constraint> list = new Vector<Constraint>();

		if("Primary Key".equalsIgnoreCase(constraint.getKind()) ||
			"Unique".equalsIgnoreCase(constraint.getKind()))
		{
			if(constraint.getColumn() == null)
			{
				list.add(constraint);
			}
			else 
			{
				// Sort keywords are removed before the split, so "a ASC,b DESC" gives the columns
				// "a" and "b". The removal is case sensitive and only takes a keyword that stands
				// as a separate word after whitespace.
				String[] x = constraint.getColumn().replaceAll("\\s+ASC\\b","").replaceAll("\\s+DESC\\b","").split(",");

				// A column text made only of commas splits into an empty array, and the constraint
				// is kept whole.
				if(x == null || x.length == 0) list.add(constraint);
				else
				{
					for(int i = 0;i < x.length;i++)
					{
						if(x[i] == null) continue;

						// Each column gets its own duplicate of the constraint with the trimmed
						// column name, in list order.
						Constraint key = constraint.duplicate();
						key.setColumnName(x[i].trim());

						list.add(key);
					}
				}
			}

			return list;
		}

		if("Foreign Key".equalsIgnoreCase(constraint.getKind())) 
		{
			if(constraint.getRefTable() == null)
			{
				list.add(constraint);
			}	
			else 
			{
				// For a foreign key, getRefTable holds the comma-joined "column IS referenced"
				// pairs.
				String[] x = constraint.getRefTable().split(",");

				if(x == null || x.length == 0) list.add(constraint);
				else 
				{
					for(int i = 0;i < x.length;i++)
					{
						if(x[i] == null) continue;

						// Each foreign key entry is expected as "column IS referenced", split on
						// "IS" standing between whitespace. An entry that does not split into exactly two
						// non-blank parts is dropped without notice.
						String[] pairs = x[i].split("\\s+IS\\s+");
						if(pairs == null || pairs.length != 2 || pairs[0] == null || pairs[1] == null ||
							pairs[0].trim().length() == 0 || pairs[1].trim().length() == 0) continue;

						// For example, "cust_id IS id" gives column cust_id with reference id.
						// createTableSql and createTriggerSql later print that reference as the
						// referenced column.
						Constraint key = constraint.duplicate();
						key.setColumnName(pairs[0].trim());
						key.setRefTable(pairs[1].trim());

						list.add(key);
					}
				}
			}

			return list;
		}

		if("Check".equalsIgnoreCase(constraint.getKind()))
		{
			// A check constraint passes through as a single entry.
			list.add(constraint);

			return list;
		}

		return list;
	}

		/**
	      * Switches to the given database with "use" when requested.
	      */
	     @Override
	     public final boolean connect(Connection connection,String database,
	                                  boolean removeCommandTablesAndProcedures)
	     {
	 		if(connection == null || database == null) return false;

			Statement stmt = null;

	 		try
	 		{
	 			stmt = connection.createStatement(); 

	 			// "use" runs only when the flag is true; otherwise the statement is created and
	 			// closed without running anything.
	 			if(true == removeCommandTablesAndProcedures) 
	 			{
	 				stmt.executeUpdate(new StringBuilder("use ").append(database).toString());
	 			}
	 		} 
	 		catch(Exception exc) 
	 		{
			 	// On failure the error is logged and false is returned before super.connect, so
			 	// the base class is not notified.
			 	ErrorLog.log(exc);
	 			return false;
	 		}
			finally
			{
				SqlUtils.closeQuietly(stmt,null);
			}

			// The base class is notified only after the statement step succeeds, and true is then
			// returned.
			super.connect(connection,database,removeCommandTablesAndProcedures);
			return true;
	     }

	@Override
	public final boolean supportsBatchUpdates()
	{
		return true;
	}

	/**
	 * Sets the select-into option for a database.
	 */
	public final void setSelectIntoOption(Connection connection,String dbName,boolean into,
	                                      boolean updateConnectDb)
	{	
		if(connection == null || dbName == null) return;

		// sp_dboption runs from master. The result of this switch is not checked, so the procedure
		// runs even if the switch failed.
		connect(connection,"master",true);

		Statement stmt = null;

		try
		{
			stmt = connection.createStatement();
			// The flag is written as true or false, e.g. database sales with into true gives
			// sp_dboption sales, 'select into', true.
			stmt.executeUpdate(new StringBuilder("sp_dboption ").append(dbName)
				.append(", 'select into', ")
				.append(into).toString());
		}
		catch(Exception exc)
		{
			// Errors are logged, not rethrown, and the switch back below still runs.
			ErrorLog.log(exc);
		}
		finally
		{
			SqlUtils.closeQuietly(stmt,null);
		}

		// Switches back to dbName unless told not to.
		if(!updateConnectDb)
		{
			// With updateConnectDb true, the connection is left on master.
			connect(connection,dbName,true);
		}
	}

	@Override
	public final boolean supportsDefaultValues()
	{
		return true;
	}

	@Override
	public final String toHexLiteral(byte[] b)
	{
		if(b == null) return null;
		
		// The hex digits follow a 0x prefix, and a null array gives null.
		return new StringBuffer("0x").append(HexUtil.toHex(b)).toString();
	}

}
