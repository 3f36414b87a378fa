/*
 * Generates SQL statement text for one database dialect by overriding the BaseDialect rendering
 * hooks, each of which takes a model object and returns a string. Most builders return an empty
 * string when the argument is null or lacks a part they read, and several hooks always return an
 * empty string, so callers get "" where no statement is produced. Multi-line statements take the
 * line separator from ConfigRegistry editor options on each call. onConnect runs a probe query and
 * sets the inherited dialectType field, and buildPagedSql returns null whenever that field is 0.
 */
package com.lorletec.dtsql.ddl;

import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.metadata.ConfigRegistry;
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
import com.lorletec.dtsql.model.Table2;
import com.lorletec.dtsql.model.Trigger;
import com.lorletec.dtsql.util.SqlUtils;

import java.sql.Connection;
import java.util.Vector;

public final class FrontBaseDialect extends BaseDialect {

  // *********************************************************************************************
  // SCHEMA CRUD

  @Override
  public final String renderColumnDef(Group col) {

        // Builds CREATE SCHEMA with the group's schema name in double quotes, e.g. schema sales
        // gives CREATE SCHEMA "sales"; a null schema gives an empty string.
        if(col.getSchema()==null)
           return("");

        return(
          new StringBuffer("CREATE SCHEMA \"").append(col.getSchema()).append("\"").toString()
        );
  }

  @Override
  public final String renderColumnChange(Group oldCol, Group newCol) {

        // Always returns an empty string whatever the two groups hold, so schema changes produce
        // no statement.
        return("");
  }

  @Override
  public final String renderColumnDrop  (Group col) {

        // Returns DROP SCHEMA "name" RESTRICT, with RESTRICT after the closing quote, or an empty
        // string when no schema is set.
        if(col.getSchema()==null)
           return("");

        return(
            new StringBuffer("DROP SCHEMA \"").append(col.getSchema()).append("\" RESTRICT").toString()
        );
  }

  // *********************************************************************************************
  // COLUMN CRUD

  @Override
  public final String createIndexSql(Column col, Vector defaults) {
        // Builds ALTER TABLE ... ADD for one column, one clause per line. A missing type gives an
        // empty string because the type is uppercased below. Precision is written only when
        // positive, and scale only inside it when also positive: type numeric, precision 10, scale
        // 2 gives NUMERIC(10,2), while precision 0 writes no parentheses even if a scale is set.
        if (col == null || col.getType() == null)
           return("");

        String     nl = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer sql = new StringBuffer("ALTER TABLE").append(nl)
            .append("    ").append(SqlUtils.joinQualified(col.getSchema(), col.getObjectName())).append(nl)
            .append("ADD").append(nl)
                .append("    ").append(col.getName()).append(" ").append(col.getType().toUpperCase());
        if (col.getPrecision() > 0) {
           sql.append("(").append(col.getPrecision());
           if (col.getScale() > 0)
              sql.append(",").append(col.getScale());
           sql.append(")");
        }

        // types listed in defaults get their default value quoted
        if (col.getDefaultValue() != null && col.getDefaultValue().trim().length() > 0) {
           sql.append(" DEFAULT ");
           // The lookup in defaults uses the type as stored, not the uppercased form, so entries
           // must match that spelling. Example: type varchar, defaults holding varchar, default "
           // x " gives DEFAULT 'x'. The value is trimmed first, and a blank default writes no
           // DEFAULT clause.
           if(defaults.contains(col.getType()))
                sql.append("'");
           sql.append(col.getDefaultValue().trim());
           if(defaults.contains(col.getType()))
                sql.append("'");
        }

        if (!col.isNullable())
           sql.append(" NOT NULL");

        return(sql.toString());
  }

  @Override
  public final String alterColumnSql(Column oldCol, Column newCol) {
	// Always returns an empty string, so column alterations produce no statement.
	return("");
  }

  @Override
  public final String renameColumnSql (Column oldCol, Column newCol) {
	// Always returns an empty string, so column renames produce no statement.
	return("");
  }

  @Override
  public final String addColumnSql(Column col) {
        // Emits ALTER TABLE with the schema-qualified table, then DROP COLUMN with the unquoted
        // column name and RESTRICT, all on one line; only a null column yields an empty string.
        if (col == null)
            return("");

        return(
            new StringBuffer("ALTER TABLE ").append(SqlUtils.joinQualified(col.getSchema(), col.getObjectName()))
                                            .append(" DROP COLUMN ")
                                            .append(col.getName())
                                            .append(" RESTRICT")
                   .toString()
        );
  }


  // *********************************************************************************************
  // TABLE / VIEW CRUD

  @Override
  public final String createTableSql(Table2 table) {

        // Builds one CREATE TABLE statement: column definitions, then primary key, foreign key and
        // unique clauses in that order. A null table, a null column list or no connection from
        // getConnection gives an empty string.
        if (table == null || table.getColumns() == null || getConnection() == null)
            return("");

        Table primaryKey         = null;
        Vector      foreignKeys 		= new Vector();
        Vector      uniqueKeys 		= new Vector();
        // Constraints are sorted by getSchema2, matched without regard to case, into "Primary
        // Key", "Foreign Key" and "Unique". Null entries and other kinds are ignored, and if
        // several primary keys appear the last one wins.
        for (int i = 0 ; i < table.getConstraints().size() ; i++) {
          if (table.getConstraints().get(i) != null) {
            if ("Primary Key".equalsIgnoreCase(((Table)table.getConstraints().get(i)).getSchema2()))
                 primaryKey = (Table)table.getConstraints().get(i);
            if ("Foreign Key".equalsIgnoreCase(((Table)table.getConstraints().get(i)).getSchema2()))
                 foreignKeys.add((Table)table.getConstraints().get(i));
            if("Unique"     .equalsIgnoreCase(((Table)table.getConstraints().get(i)).getSchema2()))
                 uniqueKeys.add ((Table)table.getConstraints().get(i));
          }
        }
        StringBuffer sql = new StringBuffer();
        String nl = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        sql  .append("CREATE TABLE ").append(SqlUtils.joinQualified(table.getSchema(), table.getObjectName())).append(" ( ").append(nl);
        for (int i = 0; i < table.getColumns().size(); i++) {
          Column col = (Column) table.getColumns().elementAt(i);
          sql.append("  ").append(col.getName()).append(" ").append(col.getType());
          // Length takes precedence. Without a length, a positive precision is written, followed
          // by the scale only when the scale is positive.
          if (col.getLength() > 0)
             sql.append(" ( ").append(col.getLength()).append(" ) ");
          else
          if (col.getPrecision() > 0 && col.getScale() > 0)
             sql.append(" ( ").append(col.getPrecision()).append(", ").append(col.getScale()).append(" ) ");
          else
          if (col.getPrecision() > 0)
             sql.append(" ( ").append(col.getPrecision()).append(" ) ");

          // A table read from the database writes its default verbatim; a table built in the
          // editor passes the default through quoteValue with the column type and skips it when
          // the result is null or blank.
          if (table.isFromDatabase())
          {
            if (col.getDefaultValue() != null){
              sql.append(" DEFAULT ").append(col.getDefaultValue());
            }
          }
          else
          {
            String value;
            if ((value = quoteValue(col.getDefaultValue(), col.getType())) != null && value.trim().length() > 0)
                 sql.append(" DEFAULT ").append(value);
          }
          if (!col.isNullable())
              sql.append(" NOT NULL");

          // Every column but the last ends with a comma. The last ends with a comma and a blank
          // line only when a constraint clause follows, so two columns a and b plus a primary key
          // on a give a, then b, a blank line, and PRIMARY KEY ( a ).
          if (i == table.getColumns().size() - 1) {
            if (primaryKey == null && uniqueKeys.size() == 0 && foreignKeys.size() == 0)
                sql.append(nl);
            else
                sql.append(", ").append(nl).append(nl);
          } else {
              sql.append(", ").append(nl);
          }
        }
        // primary key
        if (primaryKey != null) {
            // Key column names come from the primary key's Constraint entries; the clause ends
            // with a comma only when foreign or unique clauses follow.
            sql.append("  PRIMARY KEY ( ");
            for (int i = 0; i < primaryKey.getColumns().size(); i++) {
              if (i > 0)
                   sql.append(", ");
              sql.append(((Constraint)primaryKey.getColumns().elementAt(i)).getName());
            }
            if (uniqueKeys.size() == 0 && foreignKeys.size() == 0)
                   sql.append(" ) ").append(nl);
            else
                   sql.append(" ), ").append(nl);

        }
        // foreign key
        if (foreignKeys.size() > 0) {
          for (int i = 0 ; i < foreignKeys.size() ; i++) {
            Table temp = (Table) foreignKeys.elementAt(i);
            // Foreign keys with no columns are skipped. The referenced schema and table come from
            // the first column only and are quoted with getQuoteChar, while local and referenced
            // column names are paired entry by entry.
            if (temp != null && temp.getColumns()!= null && temp.getColumns().size()!= 0) {
              Constraint ctemp = (Constraint)temp.getColumns().elementAt(0);
              StringBuffer forBuf = new StringBuffer("  FOREIGN KEY ( ");
              StringBuffer refBuf = new StringBuffer(" REFERENCES ").append(SqlUtils.quoteQualified(ctemp.getRefSchema(), ctemp.getRefTable(),
                                                                                                    getQuoteChar()))
                                                                     .append(" ( ");
              // first, rather than the index, decides the comma, so null entries leave no empty
              // slot: entries a, null, b give ( a, b ) on both sides.
              boolean first = true;
              for (int j = 0 ; j < temp.getColumns().size() ; j++) {
                Constraint c = (Constraint) temp.getColumns().elementAt(j);
                if (c != null) {
                  if (!first) {
                        forBuf.append(", ");
                        refBuf.append(", ");
                  }
                  forBuf .append(c.getName());
                  refBuf.append(c.getRefColumn());
                  first = false;
                }
              }
              // The trailing comma is left off only on the last foreign key and only when no
              // unique clauses follow.
              if (i == foreignKeys.size() - 1 && uniqueKeys.size()== 0)
                  sql.append(forBuf ).append(" ) ").append(refBuf).append(" ) ").append(nl);
              else
                  sql.append(forBuf ).append(" ) ").append(refBuf).append(" ), ").append(nl);
            }
          }
        }

        // unique key
        if (uniqueKeys.size() > 0) {
          for (int i = 0; i < uniqueKeys.size(); i++) {
            // Unique keys with no columns are skipped. Names inside one clause are joined by a
            // comma with no space, and only the last unique key ends without a comma.
            if (((Table) uniqueKeys.elementAt(i)).getColumns() != null && ((Table) uniqueKeys.elementAt(i)).getColumns().size() != 0) {
              sql.append("  UNIQUE ( ");
              for (int j = 0 ; j < ((Table) uniqueKeys.elementAt(i)).getColumns().size() ; j++) {
                if (j > 0)
                    sql.append(",");
                sql.append(((Constraint)((Table) uniqueKeys.elementAt(i)).getColumns().elementAt(j)).getName());
              }
              if(i == uniqueKeys.size()-1)
                    sql.append(" ) ").append(nl);
              else
                    sql.append(" ), ").append(nl);
            }
          }
        }
        // The closing parenthesis ends the statement; no semicolon is appended.
        sql.append(")");
        return(sql.toString());
  }

  @Override
  public final String renameTableSql (Table2 oldTable, Table2 newTable) {
	// Always returns an empty string, so table renames produce no statement.
	return("");
  }

  @Override
  public final String dropTableSql(Table2 table) {

        // Produces DELETE FROM with the quoted qualified name, which removes rows and keeps the
        // table; a null table gives an empty string.
        if (table == null)
            return("");

        return(
          new StringBuilder("DELETE FROM ").append(SqlUtils.quoteQualified(table.getSchema(), table.getObjectName(),
                                                                         getQuoteChar()))
                 .toString()
        );
  }

  @Override
  public final String truncateTableSql(Table2 table) {

        // Produces DROP TABLE with the quoted qualified name and RESTRICT; a null table gives an
        // empty string.
        if (table == null)
            return("");

        return(
          new StringBuilder("DROP TABLE ").append(SqlUtils.quoteQualified(table.getSchema(), table.getObjectName(),
                                                                         getQuoteChar()))
                 .append(" RESTRICT")
                 .toString()
        );
  }

  @Override
  public final String getDropTableSql(Table2 table) {

        if (table == null)
            return("");

        // For a table read from the database, getSchema4 is returned unchanged as the whole
        // statement. Otherwise it is treated as query text and wrapped as CREATE VIEW with the
        // quoted name, then AS and that text.
        if (table.isFromDatabase()) {
              return(table.getSchema4());
        }
        else {
              StringBuffer sql = new StringBuffer("CREATE VIEW ").append(SqlUtils.quoteQualified(table.getSchema(), table.getObjectName(),
                                                                                                getQuoteChar())
                     ).append(" AS ").append(table.getSchema4());
              return(sql.toString());
        }
  }

  @Override
  public final String renameTableSqlTo(Table2 oldTable, Table2 newTable) {
    // Always returns an empty string.
    return("");
  }

  @Override
  public final String getCommentTableSql(Table2 table) {

        // Produces DROP VIEW with the quoted qualified name and RESTRICT; a null table gives an
        // empty string.
        if (table == null)
            return("");

        return(
          new StringBuilder("DROP VIEW ").append(SqlUtils.quoteQualified(table.getSchema(), table.getObjectName(),
                        getQuoteChar()))
                 .append(" RESTRICT")
                 .toString()
        );
  }

  // *********************************************************************************************
  // INDEX CRUD

  @Override
  public final String createViewSql(NamedNode view) {

        // Builds CREATE INDEX from a node whose children are IndexColumn entries; with no children
        // the result is an empty string. The first child alone decides uniqueness: UNIQUE is
        // written when it is non-null and not non-unique. The index name comes from getLabel2 and
        // is quoted with getQuoteChar, while the table name goes through joinQualified.
        if (view == null || view.getChildren().size() == 0)
          return("");

        String     nl = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer sql = new StringBuffer();
        sql.append("CREATE ");
        if (view.getChildren().get(0) != null && !((IndexColumn)view.getChildren().get(0)).isNonUnique())
          sql.append("UNIQUE ");
        sql.append("INDEX ").append(SqlUtils.quoteQualified(view.getSchema(), view.getLabel2(),
                                   getQuoteChar())).append(nl)
           .append("ON ") .append(SqlUtils.joinQualified(view.getSchema(), view.getObjectName())) .append(" ( ");

        // Null children are skipped, and first keeps commas only between written column names.
        boolean first = true;
        for (int i = 0 ; i < view.getChildren().size() ; i++) {
              if (view.getChildren().get(i) != null) {
                  if (!first)
                      sql.append(", ");
                  sql.append(((IndexColumn)view.getChildren().get(i)).getColumnName());
                  first = false;
                }
        }
        sql.append(" ) ");
        return(sql.toString());
  }

  @Override
  public final String alterViewSql (NamedNode oldTable, NamedNode newTable) {
	// Always returns an empty string.
	return("");
  }

  @Override
  public final String addNodeActions(NamedNode view) {
        // Produces DROP INDEX with the schema and getLabel2 quoted; the result is an empty string
        // when the node or its label is null.
        if (view == null || view.getLabel2() == null)
            return("");

        return(
          new StringBuilder("DROP INDEX ").append(SqlUtils.quoteQualified(view.getSchema(),
                                                                        view.getLabel2(), getQuoteChar()))
                 .toString()
        );
  }


  // *********************************************************************************************
  // TRIGGER CRUD

  @Override
  public final String createTriggerSql(Trigger trigger) {
	// Always returns an empty string, like the other two trigger hooks.
	return("");
  }

  @Override
  public final String alterTriggerSql (Trigger oldTrigger, Trigger newTrigger) {
	// Always returns an empty string.
	return("");
  }

  @Override
  public final String dropTriggerSql(Trigger trigger) {
        // Always returns an empty string.
        return("");
  }

  // *********************************************************************************************
  // CONSTRAINT CRUD

  @Override
  public final String createConstraintSql(Table constraint) {
        // Builds one ALTER TABLE statement for the kind named by getSchema2, compared here with
        // case, unlike the case-insensitive match in createTableSql. Kinds other than Check,
        // Primary Key, Foreign Key and Unique fall through to an empty string.
        if (constraint == null)
            return("");

        String     nl = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer sql = new StringBuffer();

        // A check constraint is named by getConstraintName and wraps getCheckExpression in
        // parentheses without changing it.
        if ("Check".equals(constraint.getSchema2()))
            return(
              sql.append("ALTER TABLE").append(nl)
                 .append("    ").append(SqlUtils.joinQualified(constraint.getSchema(), constraint.getObjectName())).append(nl)
                 .append("ADD CONSTRAINT").append(nl)
                 .append("    ").append(constraint.getConstraintName()).append(nl)
                 .append("CHECK  ( ").append(constraint.getCheckExpression()).append(" ) ")
                 .toString()
            );

        if ("Primary Key".equals(constraint.getSchema2())) {
            sql.append("ALTER TABLE").append(nl)
               .append("    ").append(SqlUtils.joinQualified(constraint.getSchema(), constraint.getObjectName())).append(nl)
               .append("ADD").append(nl)
               .append("    PRIMARY KEY ( ");
            // Key columns are cast and read with no null check, so every entry must be a non-null
            // Constraint; an empty list gives PRIMARY KEY ( ).
            for (int i = 0; i < constraint.getColumns().size(); i++) {
              if (i > 0)
                  sql.append(", ");
              sql.append(((Constraint)constraint.getColumns().get(i)).getName());
            }
            sql.append(" ) ");
            return(sql.toString());
        }

        if ("Foreign Key".equals(constraint.getSchema2())) {
            // The first column must be non-null because the referenced schema and table are read
            // from it.
            if (constraint.getColumns().size() == 0 || constraint.getColumns().get(0) == null)
                return("");

            Constraint ctemp = (Constraint)constraint.getColumns().get(0);
            sql.append("ALTER TABLE").append(nl)
               .append("    ").append(SqlUtils.joinQualified(constraint.getSchema(), constraint.getObjectName())).append(nl)
               .append("ADD").append(nl)
               .append("    FOREIGN KEY ( ");
            StringBuffer references = new StringBuffer("    REFERENCES ").append(SqlUtils.joinQualified(ctemp.getRefSchema(), ctemp.getRefTable()))
                                                                         .append("(");
            for (int i = 0; i < constraint.getColumns().size(); i++) {
              if (constraint.getColumns().get(i) != null) {
                // With the first entry known to be non-null, i > 0 places commas correctly, and
                // later null entries are skipped along with their separator.
                if (i > 0) {
                    sql.append(", ");
                    references.append(", ");
                }
                sql.append(((Constraint)constraint.getColumns().get(i)).getName());
                references.append(((Constraint)constraint.getColumns().get(i)).getRefColumn());
              }
            }
            // The REFERENCES clause is built in its own buffer and appended on the next line after
            // the local columns; here the referenced table goes through joinQualified, not the
            // quoted form used in createTableSql.
            sql.append(" ) ").append(nl).append(references).append(" ) ");
            return(sql.toString());
        }

        if ("Unique".equals(constraint.getSchema2())) {
            // Only the first column is checked for null; the clause is named by getConstraintName,
            // and its column names are joined with ", ".
            if (constraint.getColumns().size() == 0 || constraint.getColumns().get(0) == null)
                return("");

            sql.append("ALTER TABLE").append(nl)
               .append("    ").append(SqlUtils.joinQualified(constraint.getSchema(), constraint.getObjectName())).append(nl)
               .append("ADD CONSTRAINT ").append(constraint.getConstraintName()).append(nl)
               .append("    UNIQUE ( ");
            for (int i = 0; i < constraint.getColumns().size(); i++) {
              if (i > 0)
                  sql.append(", ");
              sql.append(((Constraint)constraint.getColumns().get(i)).getName());
            }
            sql.append(" ) ");
            return(sql.toString());
        }

        return("");
  }

  @Override
  public final String dropConstraintSql(Table constraint) {
        if (constraint == null)
            return("");

        // Builds ALTER TABLE ... DROP CONSTRAINT with the constraint name and RESTRICT over five
        // lines, whatever the constraint's kind; only a null constraint gives an empty string.
        String     nl = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        return(
          new StringBuffer("ALTER TABLE").append(nl)
                 .append("    ").append(SqlUtils.joinQualified(constraint.getSchema(), constraint.getObjectName())).append(nl)
                 .append("DROP CONSTRAINT").append(nl)
                 .append("    ").append(constraint.getConstraintName()).append(nl)
                 .append("  RESTRICT")
                 .toString()
        );
  }

  // *********************************************************************************************
  // PROCEDURE/FUNCTION CRUD

  @Override
  public final String createFunctionSql(Query query) {
        // Writes CREATE PROCEDURE when isEnabled2 is true, otherwise CREATE FUNCTION, followed by
        // the quoted qualified name and the parameter list on the next line.
        if (query == null)
       		return("");

        String     nl = ConfigRegistry.getChainedEditorOptions().getLineSeparator();
        StringBuffer sql= new StringBuffer();

        if(query.isEnabled2())
           sql.append("CREATE PROCEDURE ");
        else
           sql.append("CREATE FUNCTION ");

        sql.append(SqlUtils.quoteQualified(query.getSchema(), query.getObjectName(), getQuoteChar()))
           .append(nl)   .append("    ( ");
        // cnt counts only written parameters, so null items leave no stray comma. Each parameter
        // is a colon, getName3, a space and the type, plus precision in parentheses when positive:
        // parameter n of type INTEGER, precision 0, gives :n INTEGER.
        int cnt = 0;
        for (int i = 0 ; i < query.getItems().size() ; i++) {
             if(query.getItems().get(i)==null)
                 continue;

             if(cnt++ > 0)
                 sql.append(", ");

             sql.append(":").append(((Parameter)query.getItems().get(i)).getName3()).append(" ").append(((Parameter)query.getItems().get(i)).getType());
             if(((Parameter)query.getItems().get(i)).getPrecision() > 0)
                sql.append(" ( ").append(((Parameter)query.getItems().get(i)).getPrecision()).append(" ) ");
        }
        sql.append(" ) ").append(nl);

        // A procedure read from the database puts its stored body from getAlias3 between BEGIN and
        // END; one made in the editor gets a sample body. A function instead gets RETURNS with
        // getOwner4, then RETURN and commented samples, with no body statement.
        if(query.isEnabled2()){
          if (query.isFromDatabase())
                sql.append("BEGIN").append(nl)
                   .append(query.getAlias3()).append(nl)
                   .append("END").append(nl);
          else
          sql.append("    BEGIN").append(nl)
             .append(nl)
             .append("        -- Procedure Body : reads data").append(nl)
             .append("        -- Sample : ").append(nl)
             .append(nl)
             .append("        SELECT COUNT(*) FROM \"INFORMATION_SCHEMA\".\"TABLES\";  ").append(nl)
             .append("    END; ").append(nl);
        }else{
             sql.append("    RETURNS ").append(query.getOwner4()).append(nl)
                .append("    RETURN")    .append(nl)
                .append(nl)
                .append("        -- Function Body : reads data").append(nl)
                .append("        -- Sample : ").append(nl)
                .append(nl)
                .append("        -- 1. SELECT COUNT(*)   FROM \"INFORMATION_SCHEMA\".\"TABLES\"   -- (IF RETURNS : BIGINT, INTEGER")             .append(nl)
                .append("        -- 2. SELECT TABLE_NAME FROM \"INFORMATION_SCHEMA\".\"TABLES\"   -- (IF RETURNS : CHAR,   VARCHAR")            .append(nl)
                    ;
       }

       return(sql.toString());
  }

  @Override
  public final String alterFunctionSql (Query oldFunction, Query newFunction) {
	return("");
  }

  @Override
  public final String dropFunctionSql(Query query) {

        if (query == null)
            return("");

        // isEnabled2 chooses DROP PROCEDURE or DROP FUNCTION by the same test createFunctionSql
        // uses to choose what to create.
        if(query.isEnabled2())
        return(
          new StringBuilder("DROP PROCEDURE ").append(SqlUtils.quoteQualified(query.getSchema(), query.getObjectName(),
                                                                            getQuoteChar()))
                 .toString()
        );
        else
        return(
          new StringBuilder("DROP FUNCTION ").append(SqlUtils.quoteQualified(query.getSchema(), query.getObjectName(),
                                                                           getQuoteChar()))
                 .toString()
        );
  }

  // *********************************************************************************************
  // SYNONYM CRUD

  @Override
  public final String createSynonymSql(Descriptor synonym) {
	// Always returns an empty string, like the other two synonym hooks.
	return("");
  }

  @Override
  public final String alterSynonymSql (Descriptor oldSynonym, Descriptor newSynonym) {
        // Always returns an empty string.
        return("");
  }

  @Override
  public final String dropSynonymSql(Descriptor synonym) {
        // Always returns an empty string.
        return("");
  }

  // *********************************************************************************************
  // PAGED SQL

  // Returns null when paging is not supported for this connection or statement
  @Override
  public final String buildPagedSql(String[] pagingVars, String sql, int start, int end) {
        // dialectType 0 is set by onConnect when the TOP(offset, count) probe fails. A query that
        // does not start with select after trimming, in any letter case, also yields null.
        if(sql == null      || dialectType == 0)
            return(null);

        // Process Start Condition
        sql = sql.trim();
        if(!sql.toLowerCase().startsWith("select"))
            return(null);

        // start is 1-based and raised to 1 when zero or negative; when start exceeds end, the
        // trimmed query is returned without paging.
        if(start <= 0) start = 1;
        if(start >  end)
           return(sql);

        // TOP takes a zero-based offset and a row count: start 11, end 20 gives TOP(10, 10).
        // substring(7) drops the first seven characters, the six letters of select plus the
        // character after them, and the rest of the query follows TOP.
        return(
          new StringBuffer("SELECT TOP(").append(start-1)
                                         .append(", ").append((end-start+1)).append(") ")
                                         .append(sql.substring(7)).toString());
  }

  // *********************************************************************************************
  // CONNECTION SETUP

  @Override
  public final void onConnect(Connection cn) {

        // -- Probe whether the TOP(offset, count) syntax is supported ------------
        if (JdbcMetadataReader.canExecute(cn, "select top(0,1) * from \"information_schema\".\"schemata\""))
            dialectType = 1;
        else
            dialectType = 0;
  }

}
