/*
 * Turns model objects into SQL text for one dialect and never runs the text. Table, column, index
 * and constraint statements read the line separator from ConfigRegistry's chained editor options
 * and qualify object names through SqlUtils.joinQualified with the object's catalog and
 * getName2(); some of these calls also pass getQuoteChar(). Procedure, function, synonym, rename,
 * view-alter and column-def methods return an empty string, and the builders that do emit text
 * return one on a null argument, except createIndexSql, which has no null check. The class also
 * reports batch update support and normalizes a column's type name before column flag preparation
 * is delegated to BaseDialect.
 */
package com.lorletec.dtsql.ddl;

import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.metadata.ConfigRegistry;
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
import java.util.Vector;

/**
 * DDL generator for a specific database dialect.
 *
 * Builds table, column, view, index and constraint statements
 * and supports batch updates.
 *
 */
public final class OdbcDialect extends BaseDialect {
	
	/* (non-Javadoc)
	 * @see com.lorletec.dtsql.dialect.BaseDialect#renderColumnDef(com.lorletec.dtsql.model.Group)
	 */
	@Override
	public String renderColumnDef(Group params) {
		// No column-definition text is produced here; callers always get an empty string back.
		return "";
	}

	/* (non-Javadoc)
	 * @see com.lorletec.dtsql.dialect.BaseDialect#renderColumnChange(com.lorletec.dtsql.model.Group, com.lorletec.dtsql.model.Group)
	 */
	@Override
	public String renderColumnChange(Group from, Group to) {
		return "";
	}

	/* (non-Javadoc)
	 * @see com.lorletec.dtsql.dialect.BaseDialect#renderColumnDrop(com.lorletec.dtsql.model.Group)
	 */
	@Override
	public String renderColumnDrop(Group params) {
		return "";
	}

	/* (non-Javadoc)
	 * @see com.lorletec.dtsql.dialect.BaseDialect#createIndexSql(com.lorletec.dtsql.model.Column, java.util.Vector)
	 */
	@Override
	public String createIndexSql(Column column, Vector types) {
		// The separator is fetched on every call rather than kept in a field, so each statement
		// uses whatever the editor options hold at that moment.
		String d = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		
		// The table is named from the column's catalog and getName2(), and each keyword sits on
		// its own line with the operand indented four spaces, e.g. ALTER TABLE, then the table,
		// then ADD, then "name TYPE".
		StringBuffer sb = new StringBuffer()
			.append( "ALTER TABLE" ).append( d )
			.append( "    " ).append( SqlUtils.joinQualified( column.getCatalog(), column.getName2(), getQuoteChar() ) ).append( d )
			.append( "ADD" ).append( d )
			.append( "    " ).append( column.getName() )
			.append( " " ).append( column.getType() );
		
		// Scale is only written inside a precision clause: precision 10 with scale 2 gives
		// "(10,2)", precision 10 with scale 0 gives "(10)", and precision 0 writes no parentheses
		// even when scale is set.
		if ( column.getPrecision() > 0 )
		{
			sb.append( "(" ).append( column.getPrecision() );

			if ( column.getScale() > 0 )
				sb.append( "," ).append( column.getScale() );

			sb.append( ")" );
		}
			
		if ( !column.isNullable() )
		{
			sb.append( " NOT NULL" );
		}
			
		// A null, empty or whitespace-only default is left out entirely; any other default is
		// written trimmed.
		if ( column.getDefaultValue() != null && column.getDefaultValue().trim().length() > 0 )
		{
			sb.append( " DEFAULT " );

			// The types vector lists the type names whose defaults get single quotes;
			// Vector.contains compares with equals, so VARCHAR in the list with a default of " abc
			// " yields DEFAULT 'abc'.
			if ( types.contains( column.getType() ) )
				sb.append( "'" );
			sb.append( column.getDefaultValue().trim() );
			if ( types.contains( column.getType() ) )
				sb.append( "'" );
		}
			
		return sb.toString();
	}

	/* (non-Javadoc)
	 * @see com.lorletec.dtsql.dialect.BaseDialect#alterColumnSql(com.lorletec.dtsql.model.Column, com.lorletec.dtsql.model.Column)
	 */
	@Override
	public String alterColumnSql(Column from, Column to) {
		// Both columns and the source table and column names must be present; the target's type is
		// not checked and is appended as it is.
		if( from == null || to == null || from.getName2() == null || from.getName() == null || to.getName() == null )
			return "";
        
        String d = ConfigRegistry.getChainedEditorOptions().getLineSeparator();

        // Table and column names come from the source column while the new type, precision and
        // scale come from the target; precision 10 with scale 2 is written as " ( 10, 2 ) " with
        // spaces, unlike createIndexSql.
        StringBuffer sb = new StringBuffer()
            .append( "ALTER TABLE" ).append( d )
            .append( "    " ).append( SqlUtils.joinQualified( from.getCatalog(), from.getName2(), getQuoteChar() ) ).append( d )
            .append( "ALTER COLUMN" ).append( d )
			.append( "    " ).append( from.getName() ).append( d )
			.append( "SET DATA TYPE " ).append( d )			
			.append( "    " ).append( to.getType() );

        if ( to.getPrecision() > 0 )
        {
            sb.append( " ( " ).append( to.getPrecision() );

            if ( to.getScale() > 0 )
                sb.append( ", " ).append( to.getScale() );
                
            sb.append( " ) " );
        }    

        return sb.toString();
	}

	/* (non-Javadoc)
	 * @see com.lorletec.dtsql.dialect.BaseDialect#renameColumnSql(com.lorletec.dtsql.model.Column, com.lorletec.dtsql.model.Column)
	 */
	@Override
	public String renameColumnSql(Column from, Column to) {
		return "";
	}

	/* (non-Javadoc)
	 * @see com.lorletec.dtsql.dialect.BaseDialect#addColumnSql(com.lorletec.dtsql.model.Column)
	 */
	@Override
	public String addColumnSql(Column column) {
		// A null column yields an empty string instead of an exception.
		if ( column == null )
			return "";

		// The whole statement is written on one line as ALTER TABLE, the qualified table, DROP
		// COLUMN, then the column name.
		StringBuffer sb = new StringBuffer()
			.append( "ALTER TABLE " )
			.append( SqlUtils.joinQualified( column.getCatalog(), column.getName2(), getQuoteChar() ) )
			.append( " DROP COLUMN " )
			.append( column.getName() );
		
		return sb.toString();
	}

	 /**
     * Returns the SQL statement for creating a new table.
     * @param table the new Table.
     */
    @Override
    public String createTableSql( Table2 table )
    {
        /* some error checking */
        if( table == null || table.getColumns() == null || getConnectionNameUnused() == null )
            return "";

        // If several entries are classed as primary keys, each one overwrites the previous one, so
        // the last one in the list is used.
        Table constaint = null;
        Vector fk = new Vector(),
               unique = new Vector();

        // Each non-null constraint is cast to Table and sorted by getSchema2() compared ignoring
        // case; an entry whose kind matches none of the three labels is left out of the statement.
        for( int i = 0; i < table.getConstraints().size(); i++ )
        {
            if ( table.getConstraints().get( i ) == null )
                continue;

            if ("Primary Key".equalsIgnoreCase( ((Table)table.getConstraints().get( i )).getSchema2())){
                constaint = (Table)table.getConstraints().get( i );
			}
            if ("Foreign Key".equalsIgnoreCase( ((Table)table.getConstraints().get( i )).getSchema2())){
                fk.add( (Table)table.getConstraints().get( i ) );
			}
            if ("Unique".equalsIgnoreCase( ((Table)table.getConstraints().get( i )).getSchema2())){
                unique.add( (Table)table.getConstraints().get( i ) );
			}
        }
        StringBuffer sb = new StringBuffer();
        String d = ConfigRegistry.getChainedEditorOptions().getLineSeparator();

        // The opening line holds the qualified table name and the opening parenthesis; column
        // lines follow, each indented two spaces.
        sb.append( "CREATE TABLE " ).append( SqlUtils.joinQualified( table.getCatalog(), table.getName2(), getQuoteChar() ) ).append( " ( " ).append( d );

        for( int i = 0; i < table.getColumns().size(); i++ )
        {
            Column col = (Column)table.getColumns().elementAt( i );

            // Length takes priority over precision: length 20 gives " ( 20 ) ", while length 0
            // with precision 10 and scale 2 gives " ( 10, 2 ) ".
            sb.append( "  " ).append( col.getName() ).append( " " ).append( col.getType() );

            /* data type length */
            if ( col.getLength() > 0 )
                sb.append( " ( " ).append( col.getLength() ).append( " ) " );
            else if ( col.getPrecision() > 0 ){
                if(col.getScale() > 0)
                    sb.append( " ( " ).append( col.getPrecision() ).append( ", " ).append( col.getScale() ).append( " ) " );
                else
                    sb.append( " ( " ).append( col.getPrecision() ).append( " ) " );
            }


            /* not null ? */
            if ( !col.isNullable() )
                sb.append( " NOT NULL" );

            /* default value ? */
            String defaultVal = formatDefault( col.getDefaultValue(), col.getType() );

            // formatDefault, which comes from BaseDialect, turns the raw default into text for the
            // column type; a null or blank result adds no DEFAULT clause.
            if ( defaultVal != null && defaultVal.trim().length() > 0 )
                sb.append( " DEFAULT " ).append( defaultVal );

            /* last column already? */
            if ( i == table.getColumns().size()-1 )
            {
                // After the last column a comma and a blank line are added only when constraint
                // clauses follow, so the closing parenthesis is never preceded by a dangling comma
                // from the columns.
                if ( constaint != null || unique.size() != 0 || fk.size() != 0 )
                    sb.append(", ").append(d).append(d);
                else
                    sb.append(d);
            }
            else
                sb.append(", ").append(d);
        }

        /* primary key */
        if ( constaint != null )
        {
            // Key columns are the Constraint entries of the primary-key object joined by ", ",
            // e.g. id and code give "PRIMARY KEY ( id, code )"; the entries are not null-checked.
            sb.append( "  PRIMARY KEY ( " );

            for ( int i = 0; i < constaint.getColumns().size(); i++ )
            {
                if ( i > 0 )
                    sb.append( ", " );

                sb.append( ((Constraint)constaint.getColumns().elementAt(i)).getName() );
            }

            /* needs extra rows for foreign keys or constraints? */
            if ( unique.size() != 0 || fk.size() != 0 )
                sb.append( " ), " ).append( d );
            else
                sb.append( " ) " ).append( d );
        }

        /* foreign keys */
        if ( fk.size() > 0 )
        {
            // Foreign keys that are null or have no columns are skipped without emitting anything.
            for ( int i = 0; i < fk.size(); i++ )
            {
                Table f;
                if ( ( f = (Table)fk.elementAt(i) ) == null || f.getColumns() == null || f.getColumns().size() == 0 )
                    continue;

                // The first column entry supplies the referenced table, built by joining its
                // getDeleteRule() and getRefColumn() values with the quote character.
                Constraint child = (Constraint)f.getColumns().elementAt(0);
                StringBuffer first = new StringBuffer( "  FOREIGN KEY ( " ),
                             second = new StringBuffer( " REFERENCES " ).append( SqlUtils.joinQualified(child.getDeleteRule(), child.getRefColumn(), getQuoteChar())).append( " ( " );

                /* extract columns */
                boolean isFirst = true;
                // Two lists grow side by side: local names from getName() and referenced names
                // from getRefTable(). isFirst is used instead of the index so that skipped null
                // entries never leave a leading comma.
                for ( int j = 0; j < f.getColumns().size(); j++ )
                {
                    Constraint flds;
                    if ( ( flds = (Constraint)f.getColumns().elementAt(j) ) == null )
                        continue;

                    if ( !isFirst )
                    {                        
                        first.append( ", " );
                        second.append( ", " );
                    }

                    first.append( flds.getName() );
                    second.append( flds.getRefTable() );
                    isFirst = false;
                }

                // A trailing comma follows each foreign-key clause unless it is the last one and
                // no unique clause comes after it.
                if ( i == fk.size()-1 && unique.size() == 0 )
                    sb.append( first ).append( " ) " ).append( second ).append( " ) " ).append( d );
                else
                    sb.append( first ).append( " ) " ).append( second ).append( " ), " ).append( d );
            }
        }

        /* uniques */
        if ( unique.size() > 0 )
        {
            for ( int i = 0; i < unique.size(); i++ )
            {
                // Unique groups with null or empty column lists are skipped.
                if ( ((Table)unique.elementAt(i)).getColumns() == null || ((Table)unique.elementAt(i)).getColumns().size() == 0 )
                    continue;

                sb.append( "  UNIQUE ( " );
                for ( int j = 0; j < ((Table)unique.elementAt(i)).getColumns().size(); j++ )
                {
                    // Unique column names are joined with a bare comma and no space, e.g. "UNIQUE
                    // ( a,b )".
                    if ( j > 0 )
                        sb.append( "," );

                    sb.append( ((Constraint)((Table)unique.elementAt(i)).getColumns().elementAt(j)).getName() );
                }

                // Only the final unique group ends without a comma, which closes the element list
                // before the ")" appended below.
                if ( i == unique.size()-1 )
                    sb.append( " ) " ).append( d );
                else
                    sb.append( " ), " ).append( d );
            }
        }

        /* finish it and return SQL text */
        sb.append( ")" );
        return sb.toString();
    }

	/* (non-Javadoc)
	 * @see com.lorletec.dtsql.dialect.BaseDialect#renameTableSql(com.lorletec.dtsql.model.Table2, com.lorletec.dtsql.model.Table2)
	 */
	@Override
	public String renameTableSql(Table2 from, Table2 to) {
		return "";
	}

	/**
     * Returns the SQL statement for truncating a table.
     * @param table the table.
     */
    @Override
    public String dropTableSql( Table2 table )
    {
        if ( table == null )
            return "";

        // The statement text is DELETE FROM followed by the qualified table name.
        StringBuilder sb = new StringBuilder( "DELETE FROM " );
        sb.append( SqlUtils.joinQualified( table.getCatalog(), table.getName2(), getQuoteChar() ) );

        return sb.toString();
    }

	/**
     * Returns the SQL statement for dropping a table.
     * @param table the table.
     */
    @Override
    public String truncateTableSql( Table2 table )
    {
        if ( table == null )
            return "";

        // The statement text is DROP TABLE followed by the qualified table name.
        StringBuilder sb = new StringBuilder( "DROP TABLE " );
        sb.append( SqlUtils.joinQualified( table.getCatalog(), table.getName2(), getQuoteChar() ) );

        return sb.toString();
    }

	/**
     * Returns the SQL statement for creating a view.
     * @param table the view.
     */
	@Override
	public String getDropTableSql( Table2 table ) {
        if ( table == null )
            return "";

        // The text after AS is the table's getSchema4() value, appended exactly as it is.
        StringBuffer sb = new StringBuffer( "CREATE VIEW " );
        sb.append( SqlUtils.joinQualified( table.getCatalog(), table.getName2(), getQuoteChar() ) ).append( " AS " );
        sb.append( table.getSchema4() );

		return sb.toString();
	}
	
	@Override
	public String renameTableSqlTo(Table2 from, Table2 to) {

		return "";
	}
	

	/**
     * Returns the SQL statement for dropping a view.
     * @param table a view.
     * @return String with SQL code
     */
	@Override
	public String getCommentTableSql( Table2 table ) {
        if ( table == null )
            return "";

        // The statement text is DROP VIEW followed by the qualified name.
        StringBuilder sb = new StringBuilder( "DROP VIEW " );
        sb.append( SqlUtils.joinQualified( table.getCatalog(), table.getName2(), getQuoteChar() ) );

        return sb.toString();
	}

	/* (non-Javadoc)
	 * @see com.lorletec.dtsql.dialect.BaseDialect#createViewSql(com.lorletec.dtsql.model.NamedNode)
	 */
	@Override
	public String createViewSql(NamedNode view) {
		// A node without children yields an empty string, since the statement needs at least one
		// column.
		if ( view == null || view.getChildren().size() == 0 )
			return "";

		String d = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
		StringBuffer sb = new StringBuffer();

		sb.append( "CREATE " );

		// Uniqueness is decided from the first child alone, cast to IndexColumn; a null first
		// child gives a non-unique statement.
		if ( view.getChildren().get( 0 ) != null && !((IndexColumn)view.getChildren().get( 0 )).isNonUnique() )
			sb.append( "UNIQUE " );

		// The index name (getLabel2) and the table (getName2) are both qualified by the node's
		// catalog, and no quote character is passed.
		sb.append( "INDEX " ).append( SqlUtils.joinQualified( view.getCatalog(), view.getLabel2() ) ).append( d )
			.append( "ON " ).append( SqlUtils.joinQualified( view.getCatalog(), view.getName2() ) ).append( " ( " );

		boolean isFirst = true;

		// Null children are skipped, and isFirst keeps them from producing a stray leading comma.
		for ( int i = 0; i < view.getChildren().size(); i++ )
		{
			if ( view.getChildren().get( i ) == null )
				continue;

			if ( !isFirst )
				sb.append( ", " );

			sb.append( ((IndexColumn)view.getChildren().get( i )).getColumnName() );

			// DESC is added only when the child's expression equals "DESC" ignoring case; any
			// other value adds no ordering keyword.
			if ( "DESC".equalsIgnoreCase( ((IndexColumn)view.getChildren().get( i )).getExpression() ) )
				sb.append( " DESC" );

			isFirst = false;
		}

		sb.append( " ) " );
		return sb.toString();
	}

	/* (non-Javadoc)
	 * @see com.lorletec.dtsql.dialect.BaseDialect#alterViewSql(com.lorletec.dtsql.model.NamedNode, com.lorletec.dtsql.model.NamedNode)
	 */
	@Override
	public String alterViewSql(NamedNode from, NamedNode to) {
		return "";
	}

	 /**
     * Returns the SQL statement for dropping an index.
     * @param node an index.
     * @return String with SQL code.
     */
    @Override
    public String addNodeActions( NamedNode node )
    {
        // The statement uses getLabel2() unqualified, so no catalog or quote character is added.
        if ( node == null || node.getLabel2() == null )
            return "";

        return new StringBuilder( "DROP INDEX " ).append( node.getLabel2() ).toString();
    }

	/* (non-Javadoc)
	 * @see com.lorletec.dtsql.dialect.BaseDialect#createProcedureSql(com.lorletec.dtsql.model.Trigger)
	 */
	@Override
	public String createProcedureSql(Trigger proc) {
		return "";
	}

	/* (non-Javadoc)
	 * @see com.lorletec.dtsql.dialect.BaseDialect#alterProcedureSql(com.lorletec.dtsql.model.Trigger, com.lorletec.dtsql.model.Trigger)
	 */
	@Override
	public String alterProcedureSql(Trigger from, Trigger to) {
		return "";
	}

	/* (non-Javadoc)
	 * @see com.lorletec.dtsql.dialect.BaseDialect#dropProcedureSql(com.lorletec.dtsql.model.Trigger)
	 */
	@Override
	public String dropProcedureSql(Trigger proc) {
		return "";
	}

	/**
     * Returns the SQL statement for adding a table constraint.
     * @param trigger a constraint.
     * @return String with SQL code.
     */
	@Override
	public String createTriggerSql( Table trigger ) {
		if ( trigger == null )
            return "";

        String d = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer sb = new StringBuffer();

        // The kind is matched against getSchema2() with case-sensitive equals, unlike the
        // equalsIgnoreCase checks in createTableSql; a kind matching none of the four labels falls
        // through to the empty string at the end.
        if ( "Check".equals( trigger.getSchema2() ) )
        {
            // The check condition is the object's getRemarks() text, placed between the
            // parentheses exactly as it is.
            return sb.append( "ALTER TABLE" ).append( d )
                             .append( "    " ).append( SqlUtils.joinQualified( trigger.getCatalog(), trigger.getName2() ) ).append( d )
                             .append( "ADD CONSTRAINT" ).append( d )
                             .append( "    " ).append(trigger.getName()).append( d ).append("CHECK  ( ")
                             .append( trigger.getRemarks() ).append( " ) " ).toString();
        }
        else if ( "Primary Key".equals( trigger.getSchema2() ) )
        {
            sb.append( "ALTER TABLE" ).append( d )
                  .append( "    " ).append( SqlUtils.joinQualified( trigger.getCatalog(), trigger.getName2() ) ).append( d )
                  .append( "ADD" ).append( d )
                  .append( "    " ).append( "PRIMARY KEY ( " );

            // Primary key entries are cast to Constraint without a null check, so every entry must
            // be present.
            for ( int i = 0; i < trigger.getColumns().size(); i++ )
            {
                if ( i > 0 )
                    sb.append( ", " );

                sb.append( ((Constraint)trigger.getColumns().get(i)).getName() );
            }

            sb.append( " ) " );

            return sb.toString();
        }
        else if ( "Foreign Key".equals( trigger.getSchema2() ) )
        {
           // The first column entry must exist because it supplies the referenced table.
           if ( trigger.getColumns().size() == 0 || trigger.getColumns().get(0) == null )
                return "";

            Constraint child = (Constraint)trigger.getColumns().get(0);

            sb.append( "ALTER TABLE" ).append( d )
                  .append( "    " ).append( SqlUtils.joinQualified( trigger.getCatalog(), trigger.getName2() ) ).append( d )
                  .append( "ADD" ).append( d )
                  .append( "    " ).append( "FOREIGN KEY ( " );

            // The reference clause is built separately and joined to the main buffer only after
            // the loop, so both column lists can grow in the same pass.
            StringBuffer refTo = new StringBuffer( "    REFERENCES " )
                                    .append( SqlUtils.joinQualified(child.getDeleteRule(), child.getRefColumn()) ).append("(");

            for ( int i = 0; i < trigger.getColumns().size(); i++ )
            {
                if ( trigger.getColumns().get(i) == null )
                    continue;

                // Entry 0 is known to be non-null from the earlier check, so testing i > 0 is
                // enough to place commas correctly.
                if( i > 0 ) {
                  sb.append( ", " );
                  refTo.append( ", " );
                }

                sb.append( ((Constraint)trigger.getColumns().get(i)).getName() );
                refTo.append( ((Constraint)trigger.getColumns().get(i)).getRefTable() );
            }

            sb.append( " ) " ).append( d ).append( refTo ).append( " ) " );

            return sb.toString();
        }
        else if ( "Unique".equals( trigger.getSchema2() ) )
        {
           // As with foreign keys, an empty column list or a null first entry yields no statement.
           if ( trigger.getColumns().size() == 0 || trigger.getColumns().get(0) == null )
                return "";

            sb.append( "ALTER TABLE" ).append( d )
                  .append( "    " ).append( SqlUtils.joinQualified( trigger.getCatalog(), trigger.getName2() ) ).append( d )
                  .append( "ADD CONSTRAINT " ).append( trigger.getName() ).append( d )
                  .append( "    " ).append( "UNIQUE ( " );

            for( int i=0; i < trigger.getColumns().size(); i++ ) {
                if ( i > 0 )
                    sb.append( ", " );

                sb.append( ((Constraint)trigger.getColumns().get(i)).getName() );
            }

            sb.append(" ) ");

            return sb.toString();
        }
        // Reached when getSchema2() is null or matches none of Check, Primary Key, Foreign Key or
        // Unique.
        return "";
	}

	/**
     * Returns the SQL statement for dropping a table constraint.
     * @param trigger the constraint.
     */
	@Override
	public String dropTriggerSql( Table trigger )
    {
        if( trigger == null )
            return "";

        String d = ConfigRegistry.getChainedEditorOptions().getLineSeparator();

        // Dropping a primary key needs no constraint name; only the qualified table is written.
        if ( "Primary Key".equals( trigger.getSchema2() ) )
            return new StringBuffer( "ALTER TABLE " ).append( "    " ).append( SqlUtils.joinQualified( trigger.getCatalog(), trigger.getName2() ) )
                                                       .append( d ).append( " DROP PRIMARY KEY" ).toString();

        // Any kind other than Primary Key and Foreign Key, including Check, Unique or null, is
        // dropped by name through DROP CONSTRAINT.
        if ( "Foreign Key".equals( trigger.getSchema2() ) )
            return new StringBuffer( "ALTER TABLE " ).append( "    " ).append( SqlUtils.joinQualified( trigger.getCatalog(), trigger.getName2() ) )
                                                       .append( d ).append( " DROP FOREIGN KEY     " ).append( trigger.getName() ).append( d ).toString();
        else
            return new StringBuffer( "ALTER TABLE" ).append( d )
                                .append( "    " ).append( SqlUtils.joinQualified( trigger.getCatalog(), trigger.getName2() ) ).append( d )
                                .append( "DROP CONSTRAINT" ) .append( d )
                                .append( "    " ).append( trigger.getName() ).append( d ).toString();
    }


	/* (non-Javadoc)
	 * @see com.lorletec.dtsql.dialect.BaseDialect#createFunctionSql(com.lorletec.dtsql.model.Query)
	 */
	@Override
	public String createFunctionSql(Query function) {
		return "";
	}

	/* (non-Javadoc)
	 * @see com.lorletec.dtsql.dialect.BaseDialect#alterFunctionSql(com.lorletec.dtsql.model.Query, com.lorletec.dtsql.model.Query)
	 */
	@Override
	public String alterFunctionSql(Query from, Query to) {
		return "";
	}

	/* (non-Javadoc)
	 * @see com.lorletec.dtsql.dialect.BaseDialect#dropFunctionSql(com.lorletec.dtsql.model.Query)
	 */
	@Override
	public String dropFunctionSql(Query function) {
		return "";
	}

	/* (non-Javadoc)
	 * @see com.lorletec.dtsql.dialect.BaseDialect#createSynonymSql(com.lorletec.dtsql.model.Descriptor)
	 */
	@Override
	public String createSynonymSql(Descriptor synonym) {
		return "";
	}

	/* (non-Javadoc)
	 * @see com.lorletec.dtsql.dialect.BaseDialect#alterSynonymSql(com.lorletec.dtsql.model.Descriptor, com.lorletec.dtsql.model.Descriptor)
	 */
	@Override
	public String alterSynonymSql(Descriptor from, Descriptor to) {
		return "";
	}

	/* (non-Javadoc)
	 * @see com.lorletec.dtsql.dialect.BaseDialect#dropSynonymSql(com.lorletec.dtsql.model.Descriptor)
	 */
	@Override
	public String dropSynonymSql(Descriptor synonym) {
		return "";
	}

	/* (non-Javadoc)
	 * @see com.lorletec.dtsql.dialect.BaseDialect#supportsBatchUpdates()
	 */
	@Override
	public boolean supportsBatchUpdates() {
		// Callers may group the statements this dialect produces into JDBC batches.
		return true;
	}

	/* (non-Javadoc)
	 * @see com.lorletec.dtsql.dialect.BaseDialect#prepareColumnFlags(java.sql.Connection, com.lorletec.dtsql.model.Column)
	 */
	@Override
	public Vector prepareColumnFlags(Connection conn, Column dbCol) {
		// A null column returns null rather than an empty Vector, so callers must check for null.
		if ( dbCol == null )
			return null;

		if( dbCol.getType() == null ) {
            return super.prepareColumnFlags(conn, dbCol);
        }

        // The type name is normalized through SqlUtils.sqlTypeName and lowercased in place on the
        // caller's Column, so the change persists after the call and the superclass sees only the
        // new name.
        dbCol.setType(SqlUtils.sqlTypeName( dbCol.getType() ).toLowerCase());

        return super.prepareColumnFlags(conn, dbCol);
	}

}
// EOF
