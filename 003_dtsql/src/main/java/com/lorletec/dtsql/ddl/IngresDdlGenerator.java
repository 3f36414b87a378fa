/*
 * Turns model objects (columns, table definitions, constraints, indexes, rules, procedures and
 * sequences) into SQL text for an Ingres server by overriding the hooks of BaseDialect. Each
 * generator builds its statement in a StringBuffer, takes the line separator from the chained
 * editor options and qualifies names through SqlUtils.joinQualified. Most generators return an
 * empty string for a null argument or an operation they leave unsupported. wrapIfNotNull parses a
 * constraint's definition text into per-column Constraint copies, setting the same deleteRule,
 * refColumn and refTable fields that createTableSql and createTriggerSql read for REFERENCES
 * clauses. onConnect must run before buildPagedSql, because the dialectType it records decides
 * whether a paged query is produced.
 */
package com.lorletec.dtsql.ddl;

import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.metadata2.DatabaseSession;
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

import java.sql.Connection;
import java.util.Vector;

/**
 * The only state this class writes is dialectType, which onConnect sets and buildPagedSql reads;
 * the other overrides build strings from the objects passed to them.
 */
public final class IngresDdlGenerator extends BaseDialect {

  @Override
  public final String renderColumnDef(Group group) {
    return "";
  }

  @Override
  public final String renderColumnChange(Group base, Group modified) {
    return "";
  }

  @Override
  public final String renderColumnDrop(Group group) {
    return "";
  }

  /**
   * Builds ALTER TABLE ... ADD for one column, using the column's catalog and name2 as the table.
   * quotedTypes lists the type names whose default must be wrapped in single quotes: type CHAR
   * listed with default " x " gives "WITH DEFAULT 'x'", while an unlisted INTEGER with default "5"
   * gives "WITH DEFAULT 5". The type suffix is taken from precision and scale only; length is not
   * read here.
   */
  @Override
  public final String createIndexSql(Column req, Vector quotedTypes) {
    String nl = com.lorletec.dtsql.metadata.ConfigRegistry.getChainedEditorOptions().getNewline();
    StringBuffer buf= new StringBuffer();
    buf.append("ALTER TABLE");
    buf.append(nl);
    buf.append("    ");
    buf.append(com.lorletec.dtsql.util.SqlUtils.joinQualified(req.getCatalog(), req.getName2(), getQuoteChar()));
    buf.append(nl);
    buf.append("ADD");
    buf.append(nl);
    buf.append("    ");
    buf.append( req.getName());
    buf.append(" ");
    buf.append(req.getType());
    // Scale is written only inside a positive precision: precision 10 with scale 2 gives (10,2),
    // precision 10 with scale 0 gives (10), and precision 0 writes no suffix even when a scale is
    // set.
    if (req.getPrecision()>0) {
      buf.append("(");
      buf.append(req.getPrecision());
      if (req.getScale()>0) {
        buf.append(",");
        buf.append(req.getScale());
      }
      buf.append(")");
    }

    if (! req.isNullable()) {
      buf.append(" NOT NULL");
    }
    // A null or blank default adds no clause; the value is trimmed both for this test and when it
    // is written.
    if (req.getDefaultValue()!=null && req.getDefaultValue().trim().length()>0) {
      buf.append(" WITH DEFAULT ");
      if (quotedTypes.contains(req.getType())) {
        buf.append("'");
      }
      buf.append(req.getDefaultValue().trim());
      if (quotedTypes.contains(req.getType())) {
        buf.append("'");
      }
    }
    return buf.toString();
  }

  /**
   * Produces ALTER TABLE ... ALTER COLUMN, taking the table and column name from oldColumn and the
   * type, precision and scale from newColumn. Nullability and default of newColumn are not
   * written. An empty string comes back when either column, the table name or a column name is
   * missing.
   */
  @Override
  public final String alterColumnSql(Column oldColumn, Column newColumn) {
    if (oldColumn==null || newColumn==null || oldColumn.getName2()==null || oldColumn.getName()==null || newColumn.getName()==null) return "";
    String nl = com.lorletec.dtsql.metadata.ConfigRegistry.getChainedEditorOptions().getNewline();
    StringBuffer buf= new StringBuffer();
    buf.append("ALTER TABLE");
    buf.append(nl);
    buf.append("    ");
    buf.append(com.lorletec.dtsql.util.SqlUtils.joinQualified(oldColumn.getCatalog(), oldColumn.getName2(), getQuoteChar()));
    buf.append(nl);
    buf.append("ALTER COLUMN");
    buf.append(nl);
    buf.append("    ");
    buf.append(oldColumn.getName());
    buf.append(" ");
    buf.append(newColumn.getType());
    // Unlike the ADD form, the parentheses here carry surrounding spaces, e.g. precision 8 scale 3
    // gives " ( 8, 3 ) ".
    if (newColumn.getPrecision()>0) {
      buf.append(" ( ");
      buf.append(newColumn.getPrecision());
      if (newColumn.getScale() > 0) {
        buf.append(", ");
        buf.append(newColumn.getScale());
      }
      buf.append(" ) ");
    }
    return buf.toString();
  }

  @Override
  public final String renameColumnSql(Column oldColumn, Column newColumn) {
    return "";
  }

  /**
   * Emits ALTER TABLE <table> DROP COLUMN <name> RESTRICT for the given column; a null column
   * gives an empty string.
   */
  @Override
  public final String addColumnSql(Column column) {
    if (column==null) return "";
    StringBuffer buf= new StringBuffer();
    buf.append("ALTER TABLE ");
    buf.append(com.lorletec.dtsql.util.SqlUtils.joinQualified(column.getCatalog(), column.getName2(), getQuoteChar()));
    buf.append(" DROP COLUMN ");
    buf.append(column.getName());
    buf.append(" RESTRICT");
    return buf.toString();
  }

  /**
   * Builds a complete CREATE TABLE with one line per column, followed by the PRIMARY KEY, FOREIGN
   * KEY and UNIQUE clauses in that order. It returns an empty string when the definition, its
   * column list or the dialect's connection is null. Constraint entries are Table objects whose
   * schema2 holds the kind and whose columns are Constraint entries naming the key columns.
   */
  @Override
  public final String createTableSql(Table2 tableDef) {
    if (tableDef==null || tableDef.getColumns()==null || getConnection() == null) return "";
    int i;
    Table prim = null;
    Vector fkeys = new Vector();
    Vector unkeys = new Vector();
    // sort the table's constraints by kind
    for (i = 0; i < tableDef.getConstraints().size(); i++) {
      if (tableDef.getConstraints().get(i) == null) continue;

      // Kinds are matched ignoring case, and entries of any other kind, such as Check, are left
      // out of the statement. When several primary-key entries exist, the last one wins because
      // prim is overwritten.
      if ("Primary Key".equalsIgnoreCase(((Table)tableDef.getConstraints().get(i)).getSchema2())) {
        prim = (Table) tableDef.getConstraints().get(i); // managed primary key items
      }
      if ("Foreign Key".equalsIgnoreCase(((Table)tableDef.getConstraints().get(i)).getSchema2())) {
        fkeys.add( (Table) tableDef.getConstraints().get(i));
      }
      if ("Unique".equalsIgnoreCase(((Table)tableDef.getConstraints().get(i)).getSchema2())) {
        unkeys.add( (Table) tableDef.getConstraints().get(i));
      }
    }
    Column col;
    Constraint ref;
    StringBuffer str = new StringBuffer();
    String nl = com.lorletec.dtsql.metadata.ConfigRegistry.getChainedEditorOptions().getNewline();

    str.append("CREATE TABLE ");
    str.append(com.lorletec.dtsql.util.SqlUtils.joinQualified(tableDef.getCatalog(), tableDef.getName2(), getQuoteChar()));
    str.append(" ( ");
    str.append(nl);
    for (i = 0; i < tableDef.getColumns().size(); i++) {
      col = (Column) tableDef.getColumns().elementAt(i);
      str.append("  ");
      str.append(col.getName());
      str.append(" ");
      str.append(col.getType());

      // A positive length takes priority. Otherwise a positive precision is written, and the scale
      // is added only when it is also positive.
      if (col.getLength() > 0) {
        str.append(" ( ");
        str.append(col.getLength());
        str.append(" ) ");
      } else if (col.getPrecision() > 0) {
        str.append(" ( ");
        str.append(col.getPrecision());
        if (col.getScale() > 0) {
          str.append(", ");
          str.append(col.getScale());
        }
        str.append(" ) ");
      }
      if (!col.isNullable()) str.append(" NOT NULL");
      // The default goes through quoteValue together with the column type; a null or blank result
      // adds no DEFAULT clause.
      String qv = quoteValue(col.getDefaultValue(), col.getType());
      if (qv!=null && qv.trim().length()>0) {
        str.append(" DEFAULT ");
        str.append(qv);
      }

      // Every column except the last ends with ", " and a newline. The last one gets a comma and
      // an extra blank line only when a constraint clause follows, so columns A and B with a
      // primary key yield "A ..., B ..., <blank line> PRIMARY KEY ( A )" before the closing
      // parenthesis.
      if (i == tableDef.getColumns().size() - 1) {
        if (prim==null && unkeys.size()==0 && fkeys.size()==0) {
          str.append(nl);
        }
        else {
          str.append(", ");
          str.append(nl);
          str.append(nl);
        }
      } else {
        str.append(", ");
        str.append(nl);
      }
    }
    // The primary-key clause ends with a comma only when a foreign or unique clause follows, which
    // keeps the element list comma-separated.
    if (prim != null) {
      str.append("  PRIMARY KEY ( ");
      for (i = 0; i < prim.getColumns().size(); i++) {
        if (i > 0) str.append(", ");
        str.append(((Constraint)prim.getColumns().elementAt(i)).getName());
      }
      if (unkeys.size()==0 && fkeys.size()==0) {
        str.append(" ) ");
        str.append(nl);
      }
      else {
        str.append(" ), ");
        str.append(nl);
      }
    }
    Table key;
    if (fkeys.size() > 0) {
      StringBuffer refStr;
      for (i = 0; i < fkeys.size(); i++) {
        key = (Table) fkeys.elementAt(i);
        // Foreign-key entries with null or empty column lists are skipped. The referenced table is
        // joined from the first column's deleteRule and refColumn, which wrapIfNotNull fills with
        // the referenced schema and table name.
        if (key != null && key.getColumns() != null && key.getColumns().size() != 0) {
          ref = (Constraint)key.getColumns().elementAt(0);
          str.append("  FOREIGN KEY ( ");
          // Each column adds its own name to the FOREIGN KEY list and its refTable (the referenced
          // column) to the REFERENCES list. The second list is built in a separate buffer so both
          // lists grow in step and can be appended in one piece.
          refStr = new StringBuffer();
          refStr.append(" REFERENCES ");
          refStr.append(com.lorletec.dtsql.util.SqlUtils.joinQualified(ref.getDeleteRule(),  ref.getRefColumn(), getQuoteChar()));
          refStr.append(" ( ");
          // The first flag drops the separator before the first non-null column, so null entries
          // leave no stray comma.
          boolean first=true;
          for (int j=0; j < key.getColumns().size(); j++) {
            ref = (Constraint)key.getColumns().elementAt(j);
            if (ref!=null) {
              if (!first) {
                str.append(", ");
                refStr.append(", ");
              }
              str.append(ref.getName());
              refStr.append(ref.getRefTable());
              first = false;
            }
          }
          // The clause closes without a trailing comma only when it is the last foreign key and no
          // unique clause follows.
          if (i == fkeys.size() - 1 && unkeys.size()==0) {
            str.append(" ) ");
            str.append(refStr);
            str.append(" ) ");
            str.append(nl);
          }
          else {
            str.append(" ) ");
            str.append(refStr);
            str.append(" ), ");
            str.append(nl);
          }
        }
      }
    }

    if (unkeys.size() > 0) {
      for (i = 0; i < unkeys.size(); i++) {
        // Unique entries with null or empty column lists are skipped. Their columns are joined by
        // a bare comma, and only the last unique entry closes without a trailing comma.
        if (((Table)unkeys.elementAt(i)).getColumns() != null && ((Table)unkeys.elementAt(i)).getColumns().size() != 0) {
          str.append("  UNIQUE ( ");
          for (int j=0; j < ((Table)unkeys.elementAt(i)).getColumns().size(); j++) {
            if (j > 0) str.append(",");
            str.append(((Constraint)((Table)unkeys.elementAt(i)).getColumns().elementAt(j)).getName());
          }
          if (i == unkeys.size() - 1) {
            str.append(" ) ");
            str.append(nl);
          }
          else {
            str.append(" ), ");
            str.append(nl);
          }
        }
      }
    }
    str.append(")");
    return str.toString();
  }

  @Override
  public final String renameTableSql(Table2 oldTable, Table2 newTable) {
    return "";
  }

  /**
   * Returns DELETE FROM <table>, which removes the rows but keeps the table.
   */
  @Override
  public final String dropTableSql(Table2 table) {
    if (table==null) return "";
    return "DELETE FROM " + com.lorletec.dtsql.util.SqlUtils.joinQualified(table.getCatalog(), table.getName2(), getQuoteChar());
  }

  /**
   * Returns DROP TABLE <table>.
   */
  @Override
  public final String truncateTableSql(Table2 table) {
    if (table==null) return "";
    return "DROP TABLE " + com.lorletec.dtsql.util.SqlUtils.joinQualified(table.getCatalog(), table.getName2(), getQuoteChar());
  }

  /**
   * When the definition is enabled, schema4 is taken as a finished statement and returned as it
   * stands. Otherwise schema4 is treated as the query body and wrapped, so schema4 "SELECT A FROM
   * T" gives "CREATE VIEW <qualified name> AS SELECT A FROM T".
   */
  @Override
  public final String getDropTableSql(Table2 tableDef) {
    if (tableDef==null) return "";
    if (tableDef.isEnabled()) return tableDef.getSchema4();
    StringBuffer str = null;

    str = new StringBuffer();
    str.append("CREATE VIEW ");
    str.append(com.lorletec.dtsql.util.SqlUtils.joinQualified(tableDef.getCatalog(), tableDef.getName2(), getQuoteChar()));
    str.append(" AS ");
    str.append(tableDef.getSchema4());
    return str.toString();
  }

  @Override
  public final String renameTableSqlTo(Table2 oldTable, Table2 newTable) {
    return "";
  }

  /**
   * Returns DROP VIEW for the view's catalog and name2.
   */
  @Override
  public final String getCommentTableSql(Table2 view) {
    if (view==null) return "";
    return "DROP VIEW " + com.lorletec.dtsql.util.SqlUtils.joinQualified(view.getCatalog(), view.getName2(), getQuoteChar());
  }

  /**
   * Builds CREATE [UNIQUE] INDEX with label2 as the index name, name2 as the table and the
   * IndexColumn children as the column list. A null node or a node without children gives an empty
   * string.
   */
  @Override
  public final String createViewSql(NamedNode node) {
    if (node==null || node.getChildren().size() == 0) return "";

    int i;
    IndexColumn column;
    String nl = com.lorletec.dtsql.metadata.ConfigRegistry.getChainedEditorOptions().getNewline();
    StringBuffer buf = new StringBuffer();
    buf.append("CREATE ");

    // Uniqueness is taken from the first child alone, and a null first child leaves the index
    // non-unique.
    if (node.getChildren().get(0) != null) {
      column = (IndexColumn) node.getChildren().get(0);
      if (!column.isNonUnique()) {
        // unique
        buf.append("UNIQUE ");
      }
    }
    buf.append("INDEX ");
    buf.append(com.lorletec.dtsql.util.SqlUtils.joinQualified(node.getCatalog(), node.getLabel2(), getQuoteChar()));
    buf.append(nl);
    buf.append("ON ");
    buf.append(com.lorletec.dtsql.util.SqlUtils.joinQualified(node.getCatalog(), node.getName2()));
    buf.append(" ( ");

    boolean first = true;
    // Null children are skipped, and the first flag puts commas only between the columns actually
    // written. DESC is appended only when the expression equals DESC ignoring case; any other
    // value keeps the default order.
    for (i = 0; i < node.getChildren().size(); i++) {
      if (node.getChildren().get(i) != null) {
        if (!first) {
          buf.append(", ");
        }
        column = (IndexColumn) node.getChildren().get(i);
        buf.append(column.getColumnName());
        if ("DESC".equalsIgnoreCase(column.getExpression())) {
          buf.append(" DESC");
        }
        first = false;
      }
    }
    buf.append(" ) ");
    return buf.toString();
  }

  @Override
  public final String alterViewSql(NamedNode oldIndex, NamedNode newIndex) {
    return "";
  }

  /**
   * Returns DROP INDEX for label2, the same field createViewSql uses as the index name; a null
   * node or a null label2 gives an empty string.
   */
  @Override
  public final String addNodeActions(NamedNode groupingNode) {
    if (groupingNode==null || groupingNode.getLabel2()==null) return "";
    return "DROP INDEX " + com.lorletec.dtsql.util.SqlUtils.joinQualified(groupingNode.getCatalog(), groupingNode.getLabel2(), getQuoteChar());
  }

  /**
   * When the trigger is enabled, its hint holds a finished statement that is returned as it
   * stands, with null turned into an empty string. Otherwise a CREATE RULE is built, named by
   * getText, on the table in name2. After postfix come the items joined by OR, so items "A" and
   * "B" give "A OR B". FOR EACH prefix follows, then two blank lines and label5 as the body. Items
   * must be Strings because of the cast.
   */
  @Override
  public final String createProcedureSql(Trigger trigger) {
    if (trigger==null) return "";
    String nl = com.lorletec.dtsql.metadata.ConfigRegistry.getChainedEditorOptions().getNewline();
    if (trigger.isEnabled()) {
      if (trigger.getHint()==null) return "";
      else return trigger.getHint();
    }

    StringBuffer buf = new StringBuffer();
    buf.append("CREATE RULE ");
    buf.append(com.lorletec.dtsql.util.SqlUtils.joinQualified(trigger.getCatalog(), trigger.getText(), getQuoteChar()));
    buf.append(nl);
    buf.append("    ");
    buf.append(trigger.getPostfix());
    buf.append(" ");
    for (int i = 0; i < trigger.getItems().size(); i++) {
      if (i > 0) buf.append(" OR ");
      buf.append((String) trigger.getItems().get(i));
    }
    buf.append(nl);
    buf.append("    ON ");
    buf.append(com.lorletec.dtsql.util.SqlUtils.joinQualified(trigger.getCatalog(), trigger.getName2(), getQuoteChar()));
    buf.append(nl);
    buf.append("     FOR EACH ");
    buf.append(trigger.getPrefix());
    buf.append(nl);
    buf.append(nl);
    buf.append(nl);
    buf.append(trigger.getLabel5());
    return buf.toString();
  }

  @Override
  public final String alterProcedureSql(Trigger oldTrigger, Trigger newTrigger) {
    return "";
  }

  /**
   * Returns DROP TRIGGER named by getText, the same field that CREATE RULE is named from.
   */
  @Override
  public final String dropProcedureSql(Trigger trigger) {
    if (trigger==null) return "";
    StringBuffer buf=new StringBuffer();
    buf.append("DROP TRIGGER ");
    buf.append(com.lorletec.dtsql.util.SqlUtils.joinQualified(trigger.getCatalog(), trigger.getText(), getQuoteChar()));
    return buf.toString();
  }

  /**
   * Emits one ALTER TABLE ... ADD statement chosen by the kind in schema2. Here the kind must
   * match exactly, not ignoring case as createTableSql does, and an unknown kind gives an empty
   * string.
   */
  @Override
  public final String createTriggerSql(Table constraint) {
    if (constraint==null) return "";
    String nl = com.lorletec.dtsql.metadata.ConfigRegistry.getChainedEditorOptions().getNewline();
    StringBuffer str = new StringBuffer();
    // A check constraint is added under its own name, with remarks holding the condition placed
    // inside the parentheses.
    if ("Check".equals(constraint.getSchema2())) {
      str.append("ALTER TABLE");
      str.append(nl);
      str.append("    ");
      str.append(com.lorletec.dtsql.util.SqlUtils.joinQualified(constraint.getCatalog(), constraint.getName2()));
      str.append(nl);
      str.append("ADD CONSTRAINT");
      str.append(nl);
      str.append("    ");
      str.append(constraint.getName());
      str.append(nl);
      str.append("CHECK ");
      str.append(" ( ");
      str.append(constraint.getRemarks());
      str.append(" ) ");
      return str.toString();
    }
    // The primary key is added without a constraint name; the key columns come from the Constraint
    // entries in order.
    if ("Primary Key".equals(constraint.getSchema2())) {
      str.append("ALTER TABLE");
      str.append(nl);
      str.append("    ");
      str.append(com.lorletec.dtsql.util.SqlUtils.joinQualified(constraint.getCatalog(), constraint.getName2()));
      str.append(nl);
      str.append("ADD");
      str.append(nl);
      str.append("    PRIMARY KEY ( ");
      for (int i=0; i < constraint.getColumns().size(); i++) {
        if (i > 0) str.append(", ");
        str.append(((Constraint)constraint.getColumns().get(i)).getName());
      }
      str.append(" ) ");
      return str.toString();
    }
    if ("Foreign Key".equals(constraint.getSchema2())) {
      // An empty column list or a null first entry gives no statement, because the first entry
      // supplies the referenced schema and table.
      if (constraint.getColumns().size() == 0 || constraint.getColumns().get(0) == null) return "";
      Constraint con = (Constraint)constraint.getColumns().get(0);

      str.append("ALTER TABLE");
      str.append(nl);
      str.append("    ");
      str.append(com.lorletec.dtsql.util.SqlUtils.joinQualified(constraint.getCatalog(), constraint.getName2()));
      str.append(nl);
      str.append("ADD");
      str.append(nl);
      str.append("    FOREIGN KEY ( ");
      StringBuffer constr = new StringBuffer();
      constr.append("    REFERENCES ");
      constr.append(com.lorletec.dtsql.util.SqlUtils.joinQualified(con.getDeleteRule(), con.getRefColumn()));
      constr.append("(");
      // Null column entries are skipped; each remaining entry adds its name to the key list and
      // its refTable to the REFERENCES list.
      for (int i = 0; i < constraint.getColumns().size(); i++) {
        if (constraint.getColumns().get(i) == null) continue;
        if (i > 0) {
          str.append(", ");
          constr.append(", ");
        }
        str.append(((Constraint) constraint.getColumns().get(i)).getName());
        constr.append(((Constraint) constraint.getColumns().get(i)).getRefTable());
      }
      str.append(" ) ");
      str.append(nl);
      str.append(constr);
      str.append(" ) ");
      return str.toString();
    }
    if ("Unique".equals(constraint.getSchema2())) {
      // Like the foreign-key branch, this requires a non-null first column. The unique constraint
      // is named through ADD CONSTRAINT, unlike the primary key.
      if (constraint.getColumns().size() == 0 || constraint.getColumns().get(0) == null) return "";

      str.append("ALTER TABLE");
      str.append(nl);
      str.append("    ");
      str.append(com.lorletec.dtsql.util.SqlUtils.joinQualified(constraint.getCatalog(), constraint.getName2()));
      str.append(nl);
      str.append("ADD CONSTRAINT ");
      str.append(constraint.getName());
      str.append(nl);
      str.append("    UNIQUE ( ");

      for (int i=0; i < constraint.getColumns().size(); i++) {
        if (i > 0) str.append(", ");
        str.append(((Constraint)constraint.getColumns().get(i)).getName());
      }
      str.append(" ) ");
      return str.toString();
    }
    return "";
  }

  /**
   * Emits ALTER TABLE ... DROP CONSTRAINT ... RESTRICT. The constraint name is always wrapped in
   * literal double quotes, not in getQuoteChar.
   */
  @Override
  public final String dropTriggerSql(Table constraint) {
    if (constraint==null) return "";
    String nl = com.lorletec.dtsql.metadata.ConfigRegistry.getChainedEditorOptions().getNewline();
    StringBuffer buf=new StringBuffer();
    buf.append("ALTER TABLE");
    buf.append(nl);
    buf.append("    ");
    buf.append(com.lorletec.dtsql.util.SqlUtils.joinQualified(constraint.getCatalog(), constraint.getName2()));
    buf.append(nl);
    buf.append("DROP CONSTRAINT");
    buf.append(nl);
    buf.append("    \"");
    buf.append(constraint.getName());
    buf.append("\"");
    buf.append(nl);
    buf.append("RESTRICT");
    return buf.toString();
  }

  /**
   * When the procedure is enabled, alias3 holds the finished statement and is returned as it
   * stands. Otherwise a CREATE PROCEDURE skeleton is built from the parameter list, with a body
   * made only of SQL comments for the user to fill in.
   */
  @Override
  public final String createFunctionSql(Query desc) {
    if (desc==null) return "";
    String nl = com.lorletec.dtsql.metadata.ConfigRegistry.getChainedEditorOptions().getNewline();
    if (desc.isEnabled()) return desc.getAlias3();
    Parameter item;
    int itemcount=0;
    StringBuffer buf=new StringBuffer();
    buf.append("CREATE PROCEDURE ");
    buf.append(com.lorletec.dtsql.util.SqlUtils.joinQualified(desc.getCatalog(), desc.getName2(), getQuoteChar()));
    buf.append(nl);
    buf.append("    ( ");
    // itemcount counts the parameters written, so a comma precedes all but the first, and null
    // entries are skipped. Direction is written only when isEnabled2 is set. Only precision is
    // written, not scale: name p, type VARCHAR and precision 20 give "p VARCHAR ( 20 ) ".
    for (int i = 0; i < desc.getItems().size(); i++) {
      if (desc.getItems().get(i) == null) continue;
      if (itemcount++ > 0) buf.append(", ");
      item = (Parameter) desc.getItems().get(i);
      if (desc.isEnabled2()) {
        buf.append(item.getDirection());
        buf.append(" ");
      }
      buf.append(item.getName3());
      buf.append(" ");
      buf.append(item.getType());
      if (item.getPrecision() > 0) {
        buf.append(" ( ");
        buf.append(item.getPrecision());
        buf.append(" ) ");
      }
    }
    buf.append(" ) ");
    buf.append(nl);
    buf.append("  AS");
    buf.append(nl);
    buf.append("BEGIN");
    buf.append(nl);
    buf.append(nl);
    buf.append("   -- Procedure Body : reads data");
    buf.append(nl);
    buf.append("   -- Sample : ");
    buf.append(nl);
    buf.append(nl);
    buf.append("   --    UPDATE TESTDB.TESTTB SET COL1 = COL1 + 1; ");
    buf.append(nl);
    buf.append(nl);
    buf.append("END");
    buf.append(nl);
    return buf.toString();
  }

  @Override
  public final String alterFunctionSql(Query oldProcedure, Query newProcedure) {
    return "";
  }

  /**
   * Returns DROP PROCEDURE for the procedure's catalog and name2.
   */
  @Override
  public final String dropFunctionSql(Query item) {
    if (item==null) return "";
    StringBuffer buf=new StringBuffer();
    buf.append("DROP PROCEDURE ");
    buf.append(com.lorletec.dtsql.util.SqlUtils.joinQualified(item.getCatalog(), item.getName2(), getQuoteChar()));
    return buf.toString();
  }

  /**
   * Builds CREATE SEQUENCE, one option per line. An option is written only when its source is
   * non-null: hint gives INCREMENT BY, shortName gives MINVALUE, description gives MAXVALUE,
   * category gives START WITH and label4 gives CACHE. Each value is appended as it is.
   */
  @Override
  public final String createSynonymSql(Descriptor item) {
    if (item==null) return "";
    StringBuffer buf=new StringBuffer();
    buf.append("CREATE SEQUENCE ");
    buf.append(com.lorletec.dtsql.util.SqlUtils.joinQualified(item.getCatalog(), item.getName2(), getQuoteChar()));
    buf.append(com.lorletec.dtsql.metadata.ConfigRegistry.getChainedEditorOptions().getNewline());
    if (item.getHint() != null) {
      buf.append("INCREMENT BY ");
      buf.append(item.getHint());
      buf.append(com.lorletec.dtsql.metadata.ConfigRegistry.getChainedEditorOptions().getNewline());
    }
    if (item.getShortName() != null) {
      buf.append("MINVALUE ");
      buf.append(item.getShortName());
      buf.append(com.lorletec.dtsql.metadata.ConfigRegistry.getChainedEditorOptions().getNewline());
    }
    if (item.getDescription() != null) {
      buf.append("MAXVALUE ");
      buf.append(item.getDescription());
      buf.append(com.lorletec.dtsql.metadata.ConfigRegistry.getChainedEditorOptions().getNewline());
    }
    if (item.getCategory() != null) {
      buf.append("START WITH ");
      buf.append(item.getCategory());
      buf.append(com.lorletec.dtsql.metadata.ConfigRegistry.getChainedEditorOptions().getNewline());
    }
    if (item.getLabel4() != null) {
      buf.append("CACHE ");
      buf.append(item.getLabel4());
      buf.append(com.lorletec.dtsql.metadata.ConfigRegistry.getChainedEditorOptions().getNewline());
    }
    // One form of each flag is always written. tooltip chooses CYCLE or NO CYCLE and keyword
    // chooses ORDER or NO ORDER, and anything parseBool does not read as true gives the NO form.
    if (com.lorletec.dtsql.util.SqlUtils.parseBool(item.getTooltip())==true) {
      buf.append("CYCLE");
      buf.append(com.lorletec.dtsql.metadata.ConfigRegistry.getChainedEditorOptions().getNewline());
    }
    else {
      buf.append("NO CYCLE");
      buf.append(com.lorletec.dtsql.metadata.ConfigRegistry.getChainedEditorOptions().getNewline());
    }
    if (com.lorletec.dtsql.util.SqlUtils.parseBool(item.getKeyword()) == true) {
      buf.append("ORDER");
      buf.append(com.lorletec.dtsql.metadata.ConfigRegistry.getChainedEditorOptions().getNewline());
    }
    else {
      buf.append("NO ORDER");
      buf.append(com.lorletec.dtsql.metadata.ConfigRegistry.getChainedEditorOptions().getNewline());
    }
    return buf.toString();
  }

  @Override
  public final String alterSynonymSql(Descriptor oldSequence, Descriptor newSequence) {
    return "";
  }

  /**
   * Returns DROP SEQUENCE for the sequence's catalog and name2.
   */
  @Override
  public final String dropSynonymSql(Descriptor sequence) {
    if (sequence==null) return "";
    StringBuffer buf=new StringBuffer();
    buf.append("DROP SEQUENCE ");
    buf.append(com.lorletec.dtsql.util.SqlUtils.joinQualified(sequence.getCatalog(), sequence.getName2(), getQuoteChar()));
    return buf.toString();
  }

  /**
   * Splits one constraint whose column text holds its definition into a Vector with one duplicated
   * Constraint per key column. A null constraint gives null. Check constraints come back unsplit,
   * and other kinds or unparsable text give an empty Vector.
   */
  @Override
  public final Vector wrapIfNotNull(Constraint constraint, DatabaseSession session) {
    if (constraint==null) return null;

    Vector vec = new Vector();
    if ("Primary Key".equalsIgnoreCase(constraint.getKind()) || "Unique".equalsIgnoreCase(constraint.getKind())) {
      String[] arr = null;
      // The column list is the text between the first '(' and the first ')', and the '(' must not
      // be at index 0. "PRIMARY KEY (A, B)" yields A with ordinal 1 and B with ordinal 2.
      if (constraint.getColumn() != null && constraint.getColumn().indexOf("(") > 0 && constraint.getColumn().indexOf(")") > 0
          && constraint.getColumn().indexOf("(") < constraint.getColumn().indexOf(")")) {
        arr = constraint.getColumn().substring(constraint.getColumn().indexOf("(") + 1, constraint.getColumn().indexOf(")")).split(",");
      }
      else {
        return vec;
      }
      if (arr == null ||arr.length <= 0) return vec;

      int pos = 0;
      for (int j = 0; j < arr.length; j++) {
        if (arr[j] == null) continue;
        pos++;
        // Each piece is a duplicate of the source, so its other fields carry over; name4 gets the
        // trimmed column name and ordinal counts the pieces from 1.
        Constraint con = constraint.duplicate();
        con.setName4(arr[j].trim());
        con.setOrdinal(pos);
        vec.add(con);
      }
      return vec;
    }
    if ("Foreign Key".equalsIgnoreCase(constraint.getKind())) {
      // expected form: FOREIGN KEY (COL1,COL2) REFERENCES schema.table(col1,col2) ...
      if (constraint.getColumn()==null) return vec;
      // The keywords are looked up in upper-cased text, so their case does not matter. The
      // parenthesis searches run on the original text, and REFERENCES must come after FOREIGN KEY.
      int fkpos = constraint.getColumn().toUpperCase().indexOf("FOREIGN KEY");
      if (fkpos<0) return vec;
      int refpos = constraint.getColumn().toUpperCase().indexOf("REFERENCES");
      if (refpos<=0) return vec;
      if (fkpos >= refpos) return vec;

      String[] arr = null;
      String[] refCons = null;
      String strCons_Schema = null;
      String strRefCons = null;
      // The local column list is the first parenthesised group in the text, which in the expected
      // form comes before REFERENCES.
      if (constraint.getColumn().indexOf("(") > 0 && constraint.getColumn().indexOf(")") > 0
          && constraint.getColumn().indexOf("(") < constraint.getColumn().indexOf(")")) {
        arr = constraint.getColumn().substring(constraint.getColumn().indexOf("(") + 1, constraint.getColumn().indexOf(")")).split(",");
      }
      if (constraint.getColumn().indexOf("(", refpos) > 0 && constraint.getColumn().indexOf(")", refpos) > 0
          && constraint.getColumn().indexOf("(", refpos) < constraint.getColumn().indexOf(")", refpos)) {
        refCons = constraint.getColumn().substring(constraint.getColumn().indexOf("(", refpos) + 1, constraint.getColumn().indexOf(")", refpos)).split(",");
        // The referenced name runs from one character past REFERENCES up to the '(' that follows
        // it. For "FOREIGN KEY (C1,C2) REFERENCES s.t(r1,r2)" this is "s.t", which splits at the
        // first dot into schema "s" and table "t", with double quotes removed. Without a dot the
        // schema stays null and the name keeps any quotes.
        strRefCons = constraint.getColumn().substring("REFERENCES".length() + 1 + refpos, constraint.getColumn().indexOf("(", refpos));
        if (strRefCons != null && strRefCons.indexOf(".") > 0) {
          strCons_Schema = strRefCons.substring(0, strRefCons.indexOf('.')).replaceAll("\"", "");
          strRefCons = strRefCons.substring(strRefCons.indexOf('.') + 1).replaceAll("\"", "");
        }
      }
      else {
        return vec;
      }
      // The local and referenced lists must have the same length, otherwise no pairs are produced.
      if (arr == null ||refCons == null || arr.length != refCons.length) return vec;
      int pos = 0;
      for (int j=0; j < arr.length; j++) {
        if (arr[j]==null || refCons[j]==null) continue;
        pos++;
        Constraint con = constraint.duplicate();
        con.setName4(arr[j].trim());
        con.setOrdinal(pos);
        // The referenced schema is stored in deleteRule, the referenced table in refColumn and the
        // matching referenced column in refTable. position is set to the same 1-based count as
        // ordinal.
        con.setDeleteRule(strCons_Schema);
        con.setRefColumn(strRefCons);
        con.setRefTable(refCons[j]);
        con.setPosition(pos);
        vec.add(con);
      }
      return vec;

    }
    // A check constraint is returned as the only element, unchanged.
    if ("Check".equalsIgnoreCase(constraint.getKind())) {
      vec.add(constraint);
      return vec;
    }
    return vec;
  }

  /**
   * Returns a fixed, commented usage sample of EXECUTE PROCEDURE. The result does not depend on
   * the type argument.
   */
  @Override
  public final String getTypeName(int type) {
    StringBuffer buf = new StringBuffer();
    buf.append(com.lorletec.dtsql.metadata.ConfigRegistry.getChainedEditorOptions().getNewline());
    buf.append("  -- EXECUTE PROCEDURE [schema].[procedure_name]");
    buf.append(com.lorletec.dtsql.metadata.ConfigRegistry.getChainedEditorOptions().getNewline());
    buf.append("  -- For example :");
    buf.append(com.lorletec.dtsql.metadata.ConfigRegistry.getChainedEditorOptions().getNewline());
    buf.append("  --    EXECUTE PROCEDURE \"TEST_SCHEMA\".\"get_airlines\" ");
    return buf.toString();
  }

  @Override
  public final String buildPagedSql( String[] colNames, String query, int startRow, int endRow) {
    // A null result means no paged form is available; this happens when dialectType is 0
    // (onConnect found the probe failing) or when the query or column names are null.
    if (query==null || colNames==null || dialectType == 0) return null;
    // turn the 1-based start row into the number of rows to skip
    if (--startRow < 0) startRow = 0;

    StringBuffer newQuery = new StringBuffer();
    if (dialectType == 1) {
      // server accepts OFFSET ... FETCH FIRST paging
      newQuery.append(query);
      newQuery.append(" OFFSET ");
      newQuery.append(startRow);
      newQuery.append(" FETCH FIRST ");
      // The row count is endRow minus the already decremented start, so startRow 11 and endRow 20
      // give "OFFSET 10 FETCH FIRST 10 ROW ONLY". A startRow of 0 is clamped to skip 0 rows.
      newQuery.append(endRow - startRow);
      newQuery.append(" ROW ONLY");
      return newQuery.toString();
    }
    // Any dialectType other than 0 or 1 also ends here with null.
    return null;
  }

  /**
   * Runs a probe query with OFFSET/FETCH FIRST against the $ingres.iidbconstants catalog and sets
   * dialectType to 1 when canExecute reports success, or to 0 otherwise. Each call overwrites the
   * previous result.
   */
  @Override
  public final void onConnect(Connection con) {
    // probe whether the server supports OFFSET/FETCH FIRST paging
    if (com.lorletec.dtsql.metadata2.JdbcMetadataReader.canExecute(con, "select * from $ingres.iidbconstants offset 0 fetch first 1 rows only")) {
      dialectType = 1;
    }
    else {
      dialectType = 0;
    }
  }

}
