/*
 * Builds Derby SQL text for creating, altering, renaming and dropping schemas, tables, columns,
 * views, indexes, triggers, constraints, routines and sequences from the info objects. Null or
 * incomplete input yields an empty string. Names are qualified through Tools.addSchema, usually
 * with getQuote(), and multi-line layouts take the line break from the editor preferences. A
 * second group parses definition text kept in the catalog (index column lists, constraint column
 * positions, routine signatures) into one info object per column or parameter, loading table
 * columns through NewLoader where positions must be turned into names. checkSelectPage sets
 * selectPageLevel, which getSelectRangeSQL reads, so the check must run before paging SQL can be
 * produced.
 */
package com.lorletec.dtsql.db.sub;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.sql.Loader;
import com.lorletec.dtsql.sql.NewLoader;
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
 * Derby form of DBSubData. Apart from getQuote() and the inherited selectPageLevel, its methods
 * share no state, so each builder can be called on its own.
 */
public class DerbySubData
  extends DBSubData
{
  /**
   * The schema name is wrapped in double quotes as given, so schema App gives CREATE SCHEMA "App"
   * and keeps its exact case.
   */
  public String createSchemaSQL(SchemaInfo info)
  {
    if ((info == null) || (info.getTableSchema() == null)) {
      return "";
    }
    return new StringBuffer().append("CREATE SCHEMA \"").append(info.getTableSchema()).append("\"").toString();
  }
  
  public String renameSchemaSQL(SchemaInfo oldInfo, SchemaInfo newInfo)
  {
    return "";
  }
  
  public String dropSchemaSQL(SchemaInfo info)
  {
    if ((info == null) || (info.getTableSchema() == null)) {
      return "";
    }
    // RESTRICT is always appended; Derby only accepts this form, and the drop then fails while the
    // schema still holds objects.
    return new StringBuffer().append("DROP SCHEMA \"").append(info.getTableSchema()).append("\" RESTRICT").toString();
  }
  
  /**
   * Neither info nor typeQuotaVec is checked for null, so callers must pass both. getName()
   * supplies the table and getColumnName() the new column.
   */
  public String addColumnSQL(ColumnInfo info, Vector<String> typeQuotaVec)
  {
    String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
    
    StringBuffer buffer = new StringBuffer().append("ALTER TABLE").append(LINE_BREAK).append("    ").append(Tools.addSchema(info.getTableSchema(), info.getName(), getQuote())).append(LINE_BREAK).append("ADD").append(LINE_BREAK).append("    ").append(info.getColumnName()).append(" ").append(info.getTypeName());
    // Length and scale are written only when positive; for example length 10 with scale 2 gives
    // (10,2), and length 10 with scale 0 gives (10).
    if (info.getNumericLen() > 0)
    {
      buffer.append("(").append(info.getNumericLen());
      if (info.getNumericScale() > 0) {
        buffer.append(",").append(info.getNumericScale());
      }
      buffer.append(")");
    }
    if (!info.getNullable()) {
      buffer.append(" NOT NULL");
    }
    // A blank default writes nothing. The trimmed default is wrapped in single quotes only when
    // the exact type name is in typeQuotaVec; for example VARCHAR with abc gives DEFAULT 'abc',
    // while INTEGER with 5 stays DEFAULT 5.
    if ((info.getDefaultValue() != null) && (info.getDefaultValue().trim().length() > 0))
    {
      buffer.append(" DEFAULT ");
      if (typeQuotaVec.contains(info.getTypeName())) {
        buffer.append("'");
      }
      buffer.append(info.getDefaultValue().trim());
      if (typeQuotaVec.contains(info.getTypeName())) {
        buffer.append("'");
      }
    }
    return buffer.toString();
  }
  
  /**
   * Only the data type is changed, and the column is addressed by oldInfo's name; nullability,
   * default and the new column name in newInfo are not written. For example DECIMAL with length 8
   * and scale 3 gives SET DATA TYPE DECIMAL ( 8, 3 ).
   */
  public String alterColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo)
  {
    if ((oldInfo == null) || (newInfo == null) || (oldInfo.getName() == null) || (oldInfo.getColumnName() == null) || (newInfo.getColumnName() == null)) {
      return "";
    }
    String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
    
    StringBuffer buffer = new StringBuffer().append("ALTER TABLE").append(LINE_BREAK).append("    ").append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName(), getQuote())).append(LINE_BREAK).append("ALTER COLUMN").append(LINE_BREAK).append("    ").append(oldInfo.getColumnName()).append(LINE_BREAK).append("SET DATA TYPE ").append(LINE_BREAK).append("    ").append(newInfo.getTypeName());
    if (newInfo.getNumericLen() > 0)
    {
      buffer.append(" ( ").append(newInfo.getNumericLen());
      if (newInfo.getNumericScale() > 0) {
        buffer.append(", ").append(newInfo.getNumericScale());
      }
      buffer.append(" ) ");
    }
    return buffer.toString();
  }
  
  public String renameColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo)
  {
    if ((oldInfo == null) || (newInfo == null) || (oldInfo.getName() == null) || (oldInfo.getColumnName() == null) || (newInfo.getColumnName() == null)) {
      return "";
    }
    String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
    // The table and column names go to the two-argument Tools.addSchema, without getQuote(), so
    // the target is formed from table and column and carries no schema.
    return new StringBuffer().append("RENAME COLUMN ").append(LINE_BREAK).append("    ").append(Tools.addSchema(oldInfo.getName(), oldInfo.getColumnName())).append(LINE_BREAK).append(" TO ").append(LINE_BREAK).append("    ").append(newInfo.getColumnName()).toString();
  }
  
  public String dropColumnSQL(ColumnInfo info)
  {
    if (info == null) {
      return "";
    }
    // Only a null info is rejected; the column name is appended as given, without quoting.
    return new StringBuffer().append("ALTER TABLE ").append(Tools.addSchema(info.getTableSchema(), info.getName(), getQuote())).append(" DROP COLUMN ").append(info.getColumnName()).toString();
  }
  
  /**
   * Sorts the constraints by type, then writes the columns, the primary key, the foreign keys and
   * the unique constraints, in that order. The comma after each part depends on whether any later
   * part follows. getConstraintsInfo() is read without a null check, so it must be non-null
   * whenever the column list is.
   */
  public String createTableSQL(TableInfo tbInfo)
  {
    if ((tbInfo == null) || (tbInfo.getColumnsInfo() == null) || (getDataTypesWithQuota() == null)) {
      return "";
    }
    ConstraintInfo primaryKey = null;
    Vector<ConstraintInfo> foreignVec = new Vector();
    Vector<ConstraintInfo> uniqueVec = new Vector();
    for (int i = 0; i < tbInfo.getConstraintsInfo().size(); i++) {
      if (tbInfo.getConstraintsInfo().get(i) != null)
      {
        // Only one primary key is kept; if several constraints report Primary Key, the last one in
        // the list wins.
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
    }
    StringBuffer buffer = new StringBuffer();
    String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
    
    buffer.append("CREATE TABLE ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), getQuote())).append(" ( ").append(LINE_BREAK);
    

    ColumnInfo colInfo = null;
    for (int i = 0; i < tbInfo.getColumnsInfo().size(); i++)
    {
      colInfo = tbInfo.getColumnsInfo().elementAt(i);
      
      buffer.append("  ").append(colInfo.getColumnName()).append(" ").append(colInfo.getTypeName());
      // A maximum length takes priority; a numeric length is written together with its scale,
      // so DECIMAL(5,0) keeps its size.
      if (colInfo.getMaxLength() > 0)
      {
        buffer.append(" ( ").append(colInfo.getMaxLength()).append(" ) ");
      }
      else if ((colInfo.getNumericLen() > 0) && (colInfo.getNumericScale() >= 0))
      {
        buffer.append(" ( ").append(colInfo.getNumericLen()).append(", ").append(colInfo.getNumericScale()).append(" ) ");
      }
      // NOT NULL is written only for a table that is not old.
      if ((!tbInfo.isOld()) && (!colInfo.getNullable())) {
        buffer.append(" NOT NULL");
      }
      // The raw default goes through getDefaultValue together with the type name, and a null or
      // blank result writes no DEFAULT clause.
      String defaultValue = getDefaultValue(colInfo.getDefaultValue(), colInfo.getTypeName());
      if ((defaultValue != null) && (defaultValue.trim().length() > 0)) {
        buffer.append(" DEFAULT ").append(defaultValue);
      }
      // The last column takes a comma plus a blank line when any constraint follows, and a bare
      // line break otherwise. Every other column takes a comma and a line break. With two columns
      // and a primary key, both columns end in a comma and the key starts after a blank line.
      if (i == tbInfo.getColumnsInfo().size() - 1)
      {
        if ((primaryKey != null) || (uniqueVec.size() != 0) || (foreignVec.size() != 0)) {
          buffer.append(", ").append(LINE_BREAK).append(LINE_BREAK);
        } else {
          buffer.append(LINE_BREAK);
        }
      }
      else {
        buffer.append(", ").append(LINE_BREAK);
      }
    }
    if (primaryKey != null)
    {
      buffer.append("  PRIMARY KEY ( ");
      for (int i = 0; i < primaryKey.getConstraintKeyVec().size(); i++)
      {
        if (i > 0) {
          buffer.append(", ");
        }
        buffer.append(primaryKey.getConstraintKeyVec().elementAt(i).getColumnName());
      }
      // The primary key keeps its trailing comma only when a foreign key or unique constraint is
      // still to come.
      if ((uniqueVec.size() == 0) && (foreignVec.size() == 0)) {
        buffer.append(" ) ").append(LINE_BREAK);
      } else {
        buffer.append(" ), ").append(LINE_BREAK);
      }
    }
    if (foreignVec.size() > 0)
    {
      ConstraintInfo info = null;
      ConstraintKeyInfo keyInfo = null;
      for (int i = 0; i < foreignVec.size(); i++)
      {
        info = foreignVec.elementAt(i);
        if ((info != null) && (info.getConstraintKeyVec() != null) && (info.getConstraintKeyVec().size() != 0))
        {
          // The first key row supplies the referenced schema and table for the whole constraint.
          // Each non-null row then adds its local and referenced column to the two buffers in
          // step, so the positions line up: rows A to X and B to Y give FOREIGN KEY ( A, B )
          // REFERENCES T ( X, Y ).
          keyInfo = info.getConstraintKeyVec().elementAt(0);
          
          StringBuffer forBuf = new StringBuffer().append("  FOREIGN KEY ( ");
          StringBuffer refBuf = new StringBuffer().append(" REFERENCES ").append(Tools.addSchema(keyInfo.getReferenceSchema(), keyInfo.getReferenceTable(), getQuote())).append(" ( ");
          
          boolean firstOne = true;
          for (int k = 0; k < info.getConstraintKeyVec().size(); k++)
          {
            keyInfo = info.getConstraintKeyVec().elementAt(k);
            if (keyInfo != null)
            {
              if (!firstOne)
              {
                forBuf.append(", ");
                refBuf.append(", ");
              }
              forBuf.append(keyInfo.getColumnName());
              refBuf.append(keyInfo.getReferenceColName());
              
              firstOne = false;
            }
          }
          // The comma is left off only for the last foreign key, and only when no unique
          // constraint follows.
          if ((i == foreignVec.size() - 1) && (uniqueVec.size() == 0)) {
            buffer.append(forBuf).append(" ) ").append(refBuf).append(" ) ").append(LINE_BREAK);
          } else {
            buffer.append(forBuf).append(" ) ").append(refBuf).append(" ), ").append(LINE_BREAK);
          }
        }
      }
    }
    if (uniqueVec.size() > 0) {
      for (int i = 0; i < uniqueVec.size(); i++) {
        if ((uniqueVec.elementAt(i).getConstraintKeyVec() != null) && (uniqueVec.elementAt(i).getConstraintKeyVec().size() != 0))
        {
          // Unique columns are joined with a bare comma, without the space used for primary and
          // foreign keys.
          buffer.append("  UNIQUE ( ");
          for (int k = 0; k < uniqueVec.elementAt(i).getConstraintKeyVec().size(); k++)
          {
            if (k > 0) {
              buffer.append(",");
            }
            buffer.append(uniqueVec.elementAt(i).getConstraintKeyVec().elementAt(k).getColumnName());
          }
          if (i == uniqueVec.size() - 1) {
            buffer.append(" ) ").append(LINE_BREAK);
          } else {
            buffer.append(" ), ").append(LINE_BREAK);
          }
        }
      }
    }
    buffer.append(")");
    

    return buffer.toString();
  }
  
  public String renameTableSQL(TableInfo oldInfo, TableInfo newInfo)
  {
    if ((oldInfo == null) || (newInfo == null)) {
      return "";
    }
    // The new name is appended alone, without schema or quoting, while the old name is fully
    // qualified.
    return new StringBuffer().append("RENAME TABLE ").append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName(), getQuote())).append(" TO ").append(newInfo.getName()).toString();
  }
  
  public String truncateTableSQL(TableInfo tbInfo)
  {
    if (tbInfo == null) {
      return "";
    }
    // Emits an unfiltered DELETE over the whole table rather than a TRUNCATE statement.
    return new StringBuilder().append("DELETE FROM ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), getQuote())).toString();
  }
  
  public String dropTableSQL(TableInfo info)
  {
    if (info == null) {
      return "";
    }
    return new StringBuilder().append("DROP TABLE ").append(Tools.addSchema(info.getTableSchema(), info.getName(), getQuote())).toString();
  }
  
  public String createViewSQL(TableInfo tbInfo)
  {
    if (tbInfo == null) {
      return "";
    }
    // For an existing view the stored definition text is returned unchanged, with no CREATE VIEW
    // prefix added.
    if (tbInfo.isOld()) {
      return tbInfo.getViewDefinition();
    }
    StringBuffer buffer = new StringBuffer().append("CREATE VIEW ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), getQuote())).append(" AS ").append(tbInfo.getViewDefinition());
    

    return buffer.toString();
  }
  
  public String renameViewSQL(TableInfo oldInfo, TableInfo newInfo)
  {
    return "";
  }
  
  public String dropViewSQL(TableInfo tbInfo)
  {
    if (tbInfo == null) {
      return "";
    }
    return new StringBuilder().append("DROP VIEW ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), getQuote())).toString();
  }
  
  /**
   * Whether the index is unique comes only from the first column entry. The ON clause uses the
   * two-argument Tools.addSchema, so the table name is not passed through getQuote().
   * getIdxColumnVec() must be non-null.
   */
  public String createIndexSQL(IndexInfo indexInfo)
  {
    if ((indexInfo == null) || (indexInfo.getIdxColumnVec().size() == 0)) {
      return "";
    }
    String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
    
    StringBuffer buffer = new StringBuffer();
    
    buffer.append("CREATE ");
    if ((indexInfo.getIdxColumnVec().get(0) != null) && (!indexInfo.getIdxColumnVec().get(0).isNonUnique())) {
      buffer.append("UNIQUE ");
    }
    buffer.append("INDEX ").append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getIndexName(), getQuote())).append(LINE_BREAK).append("ON ").append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getName())).append(" ( ");
    
    boolean firstOne = true;
    for (int i = 0; i < indexInfo.getIdxColumnVec().size(); i++) {
      if (indexInfo.getIdxColumnVec().get(i) != null)
      {
        if (!firstOne) {
          buffer.append(", ");
        }
        buffer.append(indexInfo.getIdxColumnVec().get(i).getColumnName());
        // Only DESC is written; ASC, null or any other value leaves the column in default order.
        if ("DESC".equalsIgnoreCase(indexInfo.getIdxColumnVec().get(i).getAscOrDesc())) {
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
    if ((oldInfo == null) || (newInfo == null)) {
      return "";
    }
    // Both index names are quoted but carry no schema.
    return new StringBuffer().append("RENAME INDEX ").append(Tools.addQuote(oldInfo.getIndexName(), getQuote())).append(" TO ").append(Tools.addQuote(newInfo.getIndexName(), getQuote())).toString();
  }
  
  public String dropIndexSQL(IndexInfo indexInfo)
  {
    if ((indexInfo == null) || (indexInfo.getIndexName() == null)) {
      return "";
    }
    return new StringBuilder().append("DROP INDEX ").append(Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getIndexName(), getQuote())).toString();
  }
  
  /**
   * Old triggers have their catalog codes turned into keywords and end with the stored definition.
   * New triggers have timing, events and orientation copied as given and end with the statement
   * text.
   */
  public String createTriggerSQL(TriggerInfo trigInfo)
  {
    if (trigInfo == null) {
      return "";
    }
    String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
    

    StringBuffer buffer = new StringBuffer().append("CREATE TRIGGER ").append(Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getTriggerName(), getQuote())).append(LINE_BREAK);
    // Existing triggers keep codes from the catalog: "B" (or BEFORE, as the load queries give it)
    // for timing, "D", "I" or "U" for events,
    // and "S" for statement level; any unknown event code writes nothing but still takes an " OR
    // ".
    if (trigInfo.isOld())
    {
      if ("B".equalsIgnoreCase(trigInfo.getTiming()) || "BEFORE".equalsIgnoreCase(trigInfo.getTiming())) {
        buffer.append("BEFORE").append(" ");
      } else {
        buffer.append("AFTER").append(" ");
      }
    }
    else {
      // For a new trigger the timing text is written as given, so it must already be a keyword
      // such as BEFORE or AFTER.
      buffer.append("    ").append(trigInfo.getTiming()).append(" ");
    }
    for (int i = 0; i < trigInfo.getEvents().size(); i++)
    {
      if (i > 0) {
        buffer.append(" OR ");
      }
      if (trigInfo.isOld())
      {
        if ("D".equalsIgnoreCase(trigInfo.getEvents().get(i))) {
          buffer.append("DELETE");
        } else if ("I".equalsIgnoreCase(trigInfo.getEvents().get(i))) {
          buffer.append("INSERT");
        } else if ("U".equalsIgnoreCase(trigInfo.getEvents().get(i))) {
          buffer.append("UPDATE");
        }
      }
      else {
        buffer.append(trigInfo.getEvents().get(i));
      }
    }
    buffer.append(LINE_BREAK).append("    ON ").append(Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getName(), getQuote())).append(LINE_BREAK).append("     FOR EACH ");
    if (trigInfo.isOld())
    {
      if ("S".equalsIgnoreCase(trigInfo.getOrientation())) {
        buffer.append("STATEMENT");
      } else {
        // Any orientation other than S, including null, becomes FOR EACH ROW.
        buffer.append("ROW");
      }
      buffer.append(LINE_BREAK).append(LINE_BREAK).append(trigInfo.getDefinition());
    }
    else
    {
      buffer.append(trigInfo.getOrientation()).append(LINE_BREAK).append(LINE_BREAK).append(LINE_BREAK).append(trigInfo.getStatement());
    }
    return buffer.toString();
  }
  
  public String renameTriggerSQL(TriggerInfo oldInfo, TriggerInfo newInfo)
  {
    return "";
  }
  
  public String dropTriggerSQL(TriggerInfo trigInfo)
  {
    if (trigInfo == null) {
      return "";
    }
    return new StringBuffer().append("DROP TRIGGER ").append(Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getTriggerName(), getQuote())).toString();
  }
  
  /**
   * The type is matched with case-sensitive equals, unlike the case-insensitive checks in
   * createTableSQL. Check and Unique constraints are added under their constraint name; primary
   * and foreign keys are added unnamed; any other type gives an empty string.
   */
  public String createConstraintSQL(ConstraintInfo constrInfo)
  {
    if (constrInfo == null) {
      return "";
    }
    String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
    
    StringBuffer buffer = new StringBuffer();
    if ("Check".equals(constrInfo.getConstraintType())) {
      return buffer.append("ALTER TABLE").append(LINE_BREAK).append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK).append("ADD CONSTRAINT").append(LINE_BREAK).append("    ").append(constrInfo.getConstraintName()).append(LINE_BREAK).append("CHECK  ( ").append(constrInfo.getDefinition()).append(" ) ").toString();
    }
    if ("Primary Key".equals(constrInfo.getConstraintType()))
    {
      buffer.append("ALTER TABLE").append(LINE_BREAK).append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK).append("ADD").append(LINE_BREAK).append("    PRIMARY KEY ( ");
      for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++)
      {
        if (i > 0) {
          buffer.append(", ");
        }
        buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
      }
      buffer.append(" ) ");
      
      return buffer.toString();
    }
    // A foreign key with no rows, or with a null first row, gives an empty string. Otherwise
    // control drops out of this if/else to the foreign key builder below.
    if ("Foreign Key".equals(constrInfo.getConstraintType())) {
      if ((constrInfo.getConstraintKeyVec().size() == 0) || (constrInfo.getConstraintKeyVec().get(0) == null)) {
        return "";
      }
    } else {
      if ("Unique".equals(constrInfo.getConstraintType())) {
        if ((constrInfo.getConstraintKeyVec().size() == 0) || (constrInfo.getConstraintKeyVec().get(0) == null)) {
          return "";
        }
        buffer.append("ALTER TABLE").append(LINE_BREAK).append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK).append("ADD CONSTRAINT ").append(constrInfo.getConstraintName()).append(LINE_BREAK).append("    UNIQUE ( ");
        for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++)
        {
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
    // The first key row supplies the referenced schema and table. Local and referenced column
    // names are then added in parallel, with null rows skipped, and the referenced name is
    // qualified without getQuote().
    ConstraintKeyInfo keyInfo = constrInfo.getConstraintKeyVec().get(0);
    buffer.append("ALTER TABLE").append(LINE_BREAK).append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK).append("ADD").append(LINE_BREAK).append("    FOREIGN KEY ( ");
    StringBuffer refBuf = new StringBuffer().append("    REFERENCES ").append(Tools.addSchema(keyInfo.getReferenceSchema(), keyInfo.getReferenceTable())).append("(");
    for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++) {
      if (constrInfo.getConstraintKeyVec().get(i) != null)
      {
        if (i > 0)
        {
          buffer.append(", ");
          refBuf.append(", ");
        }
        buffer.append(constrInfo.getConstraintKeyVec().get(i).getColumnName());
        
        refBuf.append(constrInfo.getConstraintKeyVec().get(i).getReferenceColName());
      }
    }
    buffer.append(" ) ").append(LINE_BREAK).append(refBuf).append(" ) ");
    
    return buffer.toString();
  }
  
  public String renameConstraintSQL(ConstraintInfo oldInfo, ConstraintInfo newInfo)
  {
    return "";
  }
  
  public String dropConstraintSQL(ConstraintInfo constrInfo)
  {
    if (constrInfo == null) {
      return "";
    }
    String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
    // A Check constraint is dropped by its name here.
    if ("Check".equals(constrInfo.getConstraintType())) {
      return new StringBuffer().append("ALTER TABLE ").append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK).append(" DROP CONSTRAINT ").append(constrInfo.getConstraintName()).toString();
    }
    // A foreign key is dropped with DROP FOREIGN KEY. Every other non-Check type, primary key and
    // unique included, falls to the general DROP CONSTRAINT form below.
    if ("Foreign Key".equals(constrInfo.getConstraintType())) {
      return new StringBuffer().append("ALTER TABLE ").append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK).append(" DROP FOREIGN KEY ").append("    ").append(constrInfo.getConstraintName()).append(LINE_BREAK).toString();
    }
    return new StringBuffer().append("ALTER TABLE").append(LINE_BREAK).append("    ").append(Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK).append("DROP CONSTRAINT").append(LINE_BREAK).append("    ").append(constrInfo.getConstraintName()).append(LINE_BREAK).toString();
  }
  
  /**
   * Existing routines give an empty string. New ones get a template: the parameter list, RETURNS
   * for a function, the fixed Java routine clauses, and an EXTERNAL NAME followed only by
   * commented sample lines for the user to replace.
   */
  public String createProcedureSQL(ProcedureInfo procInfo)
  {
    if (procInfo == null) {
      return "";
    }
    String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
    if (procInfo.isOld()) {
      return "";
    }
    StringBuffer buffer = new StringBuffer();
    if (procInfo.isProcedure()) {
      buffer.append("CREATE PROCEDURE ");
    } else {
      buffer.append("CREATE FUNCTION ");
    }
    buffer.append(Tools.addSchema(procInfo.getTableSchema(), procInfo.getName(), getQuote())).append(LINE_BREAK).append("    ( ");
    
    // count counts only the parameters actually written, so a null entry never leaves a stray
    // comma.
    int count = 0;
    for (int i = 0; i < procInfo.getParamsInfo().size(); i++) {
      if (procInfo.getParamsInfo().get(i) != null)
      {
        if (count++ > 0) {
          buffer.append(", ");
        }
        // The parameter mode from getParamType is written only for procedures; function parameters
        // get name and type only.
        if (procInfo.isProcedure()) {
          buffer.append(procInfo.getParamsInfo().get(i).getParamType()).append(" ");
        }
        buffer.append(procInfo.getParamsInfo().get(i).getParamName()).append(" ").append(procInfo.getParamsInfo().get(i).getTypeName());
        // Only a positive numeric length is written, and never a scale; for example VARCHAR with
        // length 20 gives VARCHAR ( 20 ).
        if (procInfo.getParamsInfo().get(i).getNumLength() > 0) {
          buffer.append(" ( ").append(procInfo.getParamsInfo().get(i).getNumLength()).append(" ) ");
        }
      }
    }
    buffer.append(" ) ").append(LINE_BREAK);
    if (!procInfo.isProcedure()) {
      buffer.append("  RETURNS ").append(procInfo.getRetValue()).append(LINE_BREAK);
    }
    buffer.append("  PARAMETER STYLE JAVA").append(LINE_BREAK).append("  READS SQL DATA ").append(LINE_BREAK).append("  LANGUAGE JAVA ").append(LINE_BREAK).append("  EXTERNAL NAME ").append(LINE_BREAK);
    if (procInfo.isProcedure()) {
      buffer.append("     -- Java method to be called when the procedure is executed ").append(LINE_BREAK).append("     -- Sample : ").append(LINE_BREAK).append("     -- 'java.lang.Math.abs' ").append(LINE_BREAK);
    } else {
      buffer.append("     -- Java method to be called when the function is executed ").append(LINE_BREAK).append("     -- Sample : ").append(LINE_BREAK).append("     -- 'java.lang.Math.abs' ").append(LINE_BREAK);
    }
    return buffer.toString();
  }
  
  public String renameProcedureSQL(ProcedureInfo oldInfo, ProcedureInfo newInfo)
  {
    return "";
  }
  
  public String dropProcedureSQL(ProcedureInfo procInfo)
  {
    if (procInfo == null) {
      return "";
    }
    // The keyword follows isProcedure(), choosing DROP PROCEDURE or DROP FUNCTION for the same
    // qualified name.
    if (procInfo.isProcedure()) {
      return new StringBuilder().append("DROP PROCEDURE ").append(Tools.addSchema(procInfo.getTableSchema(), procInfo.getName(), getQuote())).toString();
    }
    return new StringBuilder().append("DROP FUNCTION ").append(Tools.addSchema(procInfo.getTableSchema(), procInfo.getName(), getQuote())).toString();
  }
  
  /**
   * Each numeric clause appears only when its value is non-null, and CYCLE is written only when
   * Tools.parseBoolean accepts the cycle text; anything else gives NO CYCLE. For example increment
   * 1 and start 100 give INCREMENT BY 1, START WITH 100 and NO CYCLE.
   */
  public String createSequenceSQL(SequenceInfo seqInfo)
  {
    if (seqInfo == null) {
      return "";
    }
    StringBuffer buffer = new StringBuffer();
    
    buffer.append("CREATE SEQUENCE ").append(Tools.addSchema(seqInfo.getTableSchema(), seqInfo.getName(), getQuote())).append(Preferences.getEditorOptions().getLineBreakAsString());
    if (seqInfo.getIncrement() != null) {
      buffer.append("  INCREMENT BY ").append(seqInfo.getIncrement()).append(Preferences.getEditorOptions().getLineBreakAsString());
    }
    if (seqInfo.getMin() != null) {
      buffer.append("  MINVALUE ").append(seqInfo.getMin()).append(Preferences.getEditorOptions().getLineBreakAsString());
    }
    if (seqInfo.getMax() != null) {
      buffer.append("  MAXVALUE ").append(seqInfo.getMax()).append(Preferences.getEditorOptions().getLineBreakAsString());
    }
    if (seqInfo.getStart() != null) {
      buffer.append("  START WITH ").append(seqInfo.getStart()).append(Preferences.getEditorOptions().getLineBreakAsString());
    }
    if (Tools.parseBoolean(seqInfo.getCycle())) {
      buffer.append("  CYCLE").append(Preferences.getEditorOptions().getLineBreakAsString());
    } else {
      buffer.append("  NO CYCLE").append(Preferences.getEditorOptions().getLineBreakAsString());
    }
    return buffer.toString();
  }
  
  public String renameSequenceSQL(SequenceInfo oldInfo, SequenceInfo newInfo)
  {
    return "";
  }
  
  public String dropSequenceSQL(SequenceInfo seqInfo)
  {
    if (seqInfo == null) {
      return "";
    }
    return new StringBuilder().append("DROP SEQUENCE ").append(Tools.addSchema(seqInfo.getTableSchema(), seqInfo.getName(), getQuote())).toString();
  }
  
  /**
   * Turns one index entry, whose definition holds column positions, into one entry per column with
   * a resolved name. The positions are matched against the table's columns loaded by NewLoader. A
   * null info makes the loader block throw; the exception is logged, and the method returns a
   * vector holding that null.
   */
  public Vector<IndexColumnInfo> formatIndexColumnInfo(IndexColumnInfo info, Session session)
  {
    Vector<IndexColumnInfo> retVec = new Vector();
    Vector<ColumnInfo> columns = null;
    try
    {
      TableInfo tinfo = new TableInfo();
      tinfo.setTableCatalog(info.getTableCatalog());
      tinfo.setTableSchema(info.getTableSchema());
      tinfo.setName(info.getName());
      columns = NewLoader.loadColumns(session, tinfo, false);
    }
    catch (Exception ex)
    {
      MessageLogger.logStackTrace(ex);
    }
    // When columns cannot be loaded or the definition is blank, the original entry is returned
    // alone and unchanged.
    if ((columns == null) || (columns.size() <= 0) || (info == null) || (info.getDefinition() == null) || (info.getDefinition().trim().length() <= 0))
    {
      retVec.add(info);
      return retVec;
    }
    String definition = info.getDefinition().toLowerCase();
    // The lowercased definition counts as unique when "unique" appears after its first character
    // and before "index". For example "create unique index" puts unique at 7 and index at 14, so
    // the entry becomes unique.
    if ((definition.indexOf("unique") > 0) && (definition.indexOf("unique") < definition.indexOf("index"))) {
      info.setNonUnique(false);
    } else {
      info.setNonUnique(true);
    }
    info.setOrdinalPosition((short)1);
    
    // Only the text between the first opening and the first closing parenthesis is read as the
    // column list. A missing, leading or reversed pair returns the single entry unchanged.
    int open = definition.indexOf("(");
    int close = definition.indexOf(")");
    if ((open <= 0) || (close <= 0) || (open >= close))
    {
      retVec.add(info);
    }
    else
    {
      IndexColumnInfo newInfo = null;
      definition = definition.substring(open + 1, close);
      String[] colStrs = definition.split(",");
      // Each comma-separated part becomes a clone numbered from 1. For example "(2, 1 desc)" gives
      // column 2 ascending at position 1 and column 1 descending at position 2.
      for (int i = 0; i < colStrs.length; i++) {
        if (colStrs[i] != null)
        {
          newInfo = info.clone();
          newInfo.setOrdinalPosition((short)(i + 1));
          // The order word must come after the number, since indexOf must be greater than zero;
          // the text before it is taken as the position and resolved by getColumnName.
          if (colStrs[i].toLowerCase().indexOf("asc") > 0)
          {
            newInfo.setAscOrDesc("ASC");
            newInfo.setColumnName(getColumnName(colStrs[i].substring(0, colStrs[i].indexOf("asc")), columns));
          }
          else if (colStrs[i].toLowerCase().indexOf("desc") > 0)
          {
            newInfo.setAscOrDesc("DESC");
            newInfo.setColumnName(getColumnName(colStrs[i].substring(0, colStrs[i].indexOf("desc")), columns));
          }
          else
          {
            newInfo.setAscOrDesc("ASC");
            // A part with no order word is taken as ascending.
            newInfo.setColumnName(getColumnName(colStrs[i], columns));
          }
          retVec.add(newInfo);
        }
      }
    }
    return retVec;
  }
  
  /**
   * Expands a key whose column name holds a parenthesised, comma-separated list of 1-based column
   * positions, with the parenthesis not at the very start, into one key per column. Column names
   * come from the table's columns and, when present, the referenced table's columns. Any other key
   * is returned alone.
   */
  public Vector<ConstraintKeyInfo> formatConstraintKeyInfo(ConstraintKeyInfo info, Session session)
  {
    Vector<ConstraintKeyInfo> retVec = new Vector();
    if ((info == null) || (info.getColumnName() == null) || (info.getColumnName().indexOf("(") <= 0))
    {
      retVec.add(info);
    }
    else
    {
      Vector<ColumnInfo> columns = null;Vector<ColumnInfo> refCols = null;
      try
      {
        TableInfo tinfo = new TableInfo();
        tinfo.setTableCatalog(info.getTableCatalog());
        tinfo.setTableSchema(info.getTableSchema());
        tinfo.setName(info.getName());
        columns = NewLoader.loadColumns(session, tinfo, false);
      }
      catch (Exception ex)
      {
        MessageLogger.logStackTrace(ex);
      }
      try
      {
        TableInfo tinfo = new TableInfo();
        tinfo.setTableCatalog(info.getReferenceCatalog());
        tinfo.setTableSchema(info.getReferenceSchema());
        tinfo.setName(info.getReferenceTable());
        refCols = NewLoader.loadColumns(session, tinfo, false);
      }
      catch (Exception ex)
      {
        MessageLogger.logStackTrace(ex);
      }
      int[] idx = Tools.stringToInts(info.getColumnName().substring(info.getColumnName().indexOf("(") + 1, info.getColumnName().indexOf(")")), ",");
      
      int[] refIdx = null;
      if ((info.getReferenceColName() != null) && (info.getReferenceColName().indexOf("(") > 0)) {
        refIdx = Tools.stringToInts(info.getReferenceColName().substring(info.getReferenceColName().indexOf("(") + 1, info.getReferenceColName().indexOf(")")), ",");
      }
      int count = 0;
      ConstraintKeyInfo newInfo = null;
      if ((idx != null) && (idx.length > 0) && (columns != null)) {
        for (int i = 0; i < idx.length; i++)
        {
          newInfo = null;
          // Positions outside 1 to the column count, or pointing at a null column, are skipped.
          // count rises only for resolved positions, so ordinal numbers stay contiguous: positions
          // {2,5} on a three-column table give one key at ordinal 1.
          if ((columns.size() >= idx[i]) && (idx[i] > 0) && (columns.get(idx[i] - 1) != null))
          {
            count++;
            newInfo = info.clone();
            newInfo.setColumnName(columns.get(idx[i] - 1).getColumnName());
            newInfo.setOrdinalPosition(count);
          }
          // The referenced column is paired by the same array index i, and is set only when that
          // referenced position also resolves.
          if ((newInfo != null) && (refIdx != null) && (refIdx.length > i) && (refCols != null) && (refCols.size() >= refIdx[i]) && (refIdx[i] > 0) && (refCols.get(refIdx[i] - 1) != null))
          {
            newInfo.setReferenceCatalog(info.getReferenceCatalog());
            newInfo.setReferenceSchema(info.getReferenceSchema());
            newInfo.setReferenceTable(info.getReferenceTable());
            newInfo.setReferencePosition(count);
            newInfo.setReferenceColName(refCols.get(refIdx[i] - 1).getColumnName());
          }
          if (newInfo != null) {
            retVec.add(newInfo);
          }
        }
      } else {
        retVec.add(info);
      }
      // When no position resolved, the original key is returned so the caller still gets an entry.
      if (count == 0) {
        retVec.add(info);
      }
    }
    return retVec;
  }
  
  /**
   * Splits a routine signature held in getAddition1() into parameter entries. getAddition2() equal
   * to "F" marks a function, whose text before RETURNS lists name-type pairs and whose text after
   * gives the return type. Otherwise the text is a procedure list of mode-name-type triples. A
   * null info returns null, and a missing addition hands the work to the superclass.
   */
  public Vector<ProcedureParamInfo> formatProcedureParam(ProcedureInfo procInfo, ProcedureParamInfo info)
  {
    if (info == null) {
      return null;
    }
    if ((info.getAddition1() == null) || (info.getAddition2() == null)) {
      return super.formatProcedureParam(procInfo, info);
    }
    Vector<ProcedureParamInfo> retVec = new Vector();
    String seperator = "!";
    int index;
    if ("F".equals(info.getAddition2()))
    {
      // A function with no RETURNS after its first character yields an empty vector.
      index = info.getAddition1().indexOf("RETURNS");
      if (index <= 0) {
        return retVec;
      }
      String paramStr = info.getAddition1().substring(0, index);
      // The return text starts one character past RETURNS, which skips the separating space.
      String returnStr = info.getAddition1().substring(index + "RETURNS".length() + 1).trim();
      if ((paramStr.indexOf("(") > 0) && (paramStr.lastIndexOf(")") > 0) && (paramStr.indexOf("(") < paramStr.lastIndexOf(")")))
      {
        paramStr = paramStr.substring(paramStr.indexOf("(") + 1);
        paramStr = paramStr.substring(0, paramStr.lastIndexOf(")"));
        if ((paramStr.indexOf("(") > 0) && (paramStr.indexOf(")") > 0))
        {
          // commas inside a type's parentheses become the separator so the list can be split on commas
          byte[] pbytes = paramStr.getBytes();
          int matched = 0;
          for (int i = 0; i < pbytes.length; i++)
          {
            if (pbytes[i] == 40) {
              matched--;
            }
            if (pbytes[i] == 41) {
              matched++;
            }
            if ((matched == -1) && (pbytes[i] == 44)) {
              // At depth one inside a parenthesis the comma becomes "!". "A DECIMAL(5,2), B INT"
              // turns into "A DECIMAL(5!2), B INT", which then splits into two parameters.
              pbytes[i] = ((byte)seperator.charAt(0));
            }
          }
          paramStr = new String(pbytes);
        }
        String[] params = paramStr.split(",");
        if ((params != null) && (params.length > 0)) {
          for (int i = 0; i < params.length; i++) {
            if (params[i] != null) {
              if ((params[i] = params[i].trim()).length() > 0) {
                if (params[i].indexOf(' ') > 0)
                {
                  // A function parameter is split at its first space into name and type; an entry
                  // with no inner space is dropped.
                  String pname = params[i].substring(0, params[i].indexOf(' '));
                  String ptype = params[i].substring(params[i].indexOf(' ') + 1);
                  if ((pname.length() > 0) && (ptype.length() > 0))
                  {
                    ProcedureParamInfo newPInfo = info.clone();
                    newPInfo.setParamName(pname);
                    if ((ptype.indexOf("(") > 0) && (ptype.indexOf(")") > 0) && (ptype.indexOf("(") < ptype.indexOf(")")))
                    {
                      String length = ptype.substring(ptype.indexOf("(") + 1, ptype.indexOf(")"));
                      length = length.trim();
                      // A "!" inside the parentheses marks a precision and scale pair, so "5!2"
                      // gives length 5 and scale 2. A single value such as 20 in VARCHAR(20) is
                      // stored as the maximum length instead.
                      if (length.indexOf(seperator) > 0)
                      {
                        String[] lengthes = length.split(seperator);
                        if ((lengthes != null) && (lengthes.length >= 2))
                        {
                          newPInfo.setNumLength(Tools.strToInt(lengthes[0], 0));
                          newPInfo.setNumScale(Tools.strToInt(lengthes[1], 0));
                        }
                      }
                      else
                      {
                        newPInfo.setMaxLength(Tools.strToInt(length, 0));
                      }
                      ptype = ptype.substring(0, ptype.indexOf("("));
                    }
                    newPInfo.setTypeName(ptype);
                    // Function parameters are always marked IN.
                    newPInfo.setParamType("IN");
                    
                    retVec.add(newPInfo);
                  }
                }
              }
            }
          }
        }
      }
      // Only the first word of the return text is kept, so any clauses after the type are dropped.
      if (returnStr.indexOf(' ') > 0) {
        returnStr = returnStr.substring(0, returnStr.indexOf(' '));
      }
      ProcedureParamInfo retInfo = info.clone();
      if ((returnStr.indexOf("(") > 0) && (returnStr.indexOf(")") > 0) && (returnStr.indexOf("(") < returnStr.indexOf(")")))
      {
        String length = returnStr.substring(returnStr.indexOf("(") + 1, returnStr.indexOf(")"));
        
        length = length.trim();
        // Here the length is split on a real comma, because the return text never went through the
        // "!" rewrite; DECIMAL(9,2) gives length 9 and scale 2.
        if (length.indexOf(",") > 0)
        {
          String[] lengthes = length.split(",");
          if ((lengthes != null) && (lengthes.length >= 2))
          {
            retInfo.setNumLength(Tools.strToInt(lengthes[0], 0));
            retInfo.setNumScale(Tools.strToInt(lengthes[1], 0));
          }
        }
        else
        {
          retInfo.setMaxLength(Tools.strToInt(length, 0));
        }
        returnStr = returnStr.substring(0, returnStr.indexOf("("));
      }
      retInfo.setTypeName(returnStr);
      // The return type is added last, as a parameter of type RET.
      retInfo.setParamType("RET");
      retVec.add(retInfo);
    }
    else
    {
      index = info.getAddition1().indexOf("(");
      int end = info.getAddition1().indexOf(")");
      // matched starts at -1 because the scan begins just past the opening parenthesis, and
      // reaching 0 marks the one that closes it. For "P(IN A DECIMAL(5,2), OUT B INT) ..." end
      // lands on the parenthesis after INT.
      int matched = -1;
      if ((index > 0) && (end > 0) && (index < end)) {
        // find the parenthesis closing the parameter list
        for (int i = index + 1; i < info.getAddition1().length(); i++)
        {
          if (info.getAddition1().charAt(i) == '(') {
            matched--;
          }
          if (info.getAddition1().charAt(i) == ')') {
            matched++;
          }
          if (matched == 0)
          {
            end = i;
            break;
          }
        }
      }
      String paramStr = info.getAddition1().substring(index + 1, end);
      if ((paramStr.indexOf("(") > 0) && (paramStr.indexOf(")") > 0))
      {
        byte[] pbytes = paramStr.getBytes();
        matched = 0;
        for (int i = 0; i < pbytes.length; i++)
        {
          if (pbytes[i] == 40) {
            matched--;
          }
          if (pbytes[i] == 41) {
            matched++;
          }
          if ((matched == -1) && (pbytes[i] == 44)) {
            pbytes[i] = ((byte)seperator.charAt(0));
          }
        }
        paramStr = new String(pbytes);
      }
      String[] params = paramStr.split(",");
      if ((params != null) && (params.length > 0)) {
        for (int i = 0; i < params.length; i++) {
          if (params[i] != null) {
            if ((params[i] = params[i].trim()).length() > 0) {
              if (params[i].indexOf(' ') > 0)
              {
                // A procedure parameter is read as mode, name and type: the first word is the
                // mode, the last word the type, and everything between them the name. "INOUT X
                // VARCHAR(10)" gives mode INOUT, name X, type VARCHAR and maximum length 10.
                String ptype = params[i].substring(0, params[i].indexOf(' '));
                String pname = params[i].substring(params[i].indexOf(' ') + 1, params[i].lastIndexOf(' '));
                String dtype = params[i].substring(params[i].lastIndexOf(' ') + 1);
                if ((ptype.length() > 0) && (pname.length() > 0) && (dtype.length() > 0))
                {
                  ProcedureParamInfo newPInfo = info.clone();
                  newPInfo.setParamName(pname);
                  if ((dtype.indexOf("(") > 0) && (dtype.indexOf(")") > 0) && (dtype.indexOf("(") < dtype.indexOf(")")))
                  {
                    String length = dtype.substring(dtype.indexOf("(") + 1, dtype.indexOf(")"));
                    length = length.trim();
                    if (length.indexOf(seperator) > 0)
                    {
                      String[] lengthes = length.split(seperator);
                      if ((lengthes != null) && (lengthes.length >= 2))
                      {
                        newPInfo.setNumLength(Tools.strToInt(lengthes[0], 0));
                        newPInfo.setNumScale(Tools.strToInt(lengthes[1], 0));
                      }
                    }
                    else
                    {
                      newPInfo.setMaxLength(Tools.strToInt(length, 0));
                    }
                    dtype = dtype.substring(0, dtype.indexOf("("));
                  }
                  newPInfo.setTypeName(dtype);
                  newPInfo.setParamType(ptype);
                  retVec.add(newPInfo);
                }
              }
            }
          }
        }
      } else {
        return retVec;
      }
    }
    return retVec;
  }
  
  /**
   * Parses the trimmed text as a number and returns the name of the column whose ordinal position
   * equals it. Blank or non-numeric text, or no matching column, gives an empty string.
   */
  private String getColumnName(String idxStr, Vector<ColumnInfo> columns)
  {
    if ((idxStr == null) || ((idxStr = idxStr.trim()).length() == 0) || (columns == null)) {
      return "";
    }
    try
    {
      int index = Integer.parseInt(idxStr);
      for (int i = 0; i < columns.size(); i++) {
        if ((columns.elementAt(i) != null) && (columns.elementAt(i).getOrdinalPosition() == index)) {
          return columns.elementAt(i).getColumnName();
        }
      }
    }
    catch (Exception localException) {}
    return "";
  }
  
  public String getTips(int nodeType)
  {
    // NODE_TRIGGER gets a commented sample of a trigger action to place in the editor.
    if (nodeType == STreeNode.NODE_TRIGGER) {
      // The sample is built from line breaks and SQL comment lines, so pasting it leaves nothing
      // that executes.
      return new StringBuffer().append(Preferences.getEditorOptions().getLineBreakAsString()).append("  -- Triggered-action").append(Preferences.getEditorOptions().getLineBreakAsString()).append("  -- For example : ").append(Preferences.getEditorOptions().getLineBreakAsString()).append("  --     UPDATE \"TESTSCH\".\"TESTTB\" SET COL1=COL1 + 1").toString();
    }
    return "";
  }
  
  public void setDBVersion(int dbMajorVersion, int dbMinorVersion)
  {
    super.setDBVersion(dbMajorVersion, dbMinorVersion);
    // NODE_SEQUENCES is disabled for any server older than 10.6, for example 10.5 or 9.x, after the
    // base class has stored the version.
    if ((dbMajorVersion < 10) || ((dbMajorVersion == 10) && (dbMinorVersion < 6)))
    {
      setNodeEnabled(STreeNode.NODE_SEQUENCES, false);
      setNodeCreateEnabled(STreeNode.NODE_SEQUENCES, false);
      setNodeDropEnabled(STreeNode.NODE_SEQUENCES, false);
    }
  }
  
  /**
   * start and end are inclusive row indexes, so start 10 and end 19 give OFFSET 10 ROW FETCH NEXT
   * 10 ROW ONLY. Null is returned when sql or colNames is null or paging is not level 1. colNames
   * is only tested for null.
   */
  public String getSelectRangeSQL(String[] colNames, String sql, int start, int end)
  {
    if ((sql == null) || (colNames == null) || (selectPageLevel == 0)) {
      return null;
    }
    // A negative start is clamped to 0 while end stays, so start -5 and end 9 fetch 10 rows.
    if (start < 0) {
      start = 0;
    }
    StringBuffer buffer = new StringBuffer();
    if (selectPageLevel == 1) {
      buffer.append(sql).append(" OFFSET ").append(start).append(" ROW ").append(" FETCH NEXT ").append(end - start + 1).append(" ROW ONLY");
    } else {
      return null;
    }
    return buffer.toString();
  }
  
  public void checkSelectPage(Connection con)
  {
    // Runs a probe that uses OFFSET and FETCH on SYS.SYSTABLES. If Loader.isSuccess reports
    // success, paging level 1 is set; otherwise level 0, which makes getSelectRangeSQL return
    // null.
    if (Loader.isSuccess(con, "SELECT TABLEID FROM SYS.SYSTABLES OFFSET 2 ROWS FETCH NEXT 5 ROWS ONLY")) {
      selectPageLevel = 1;
    } else {
      selectPageLevel = 0;
    }
  }
  
  /**
   * Fixed capability answers: creating an index or a check constraint from a table is reported as
   * unavailable, and creating a trigger as available.
   */
  public boolean isTableCreateIndexEnabled()
  {
    return false;
  }
  
  public boolean isTableCreateTriggerEnabled()
  {
    return true;
  }
  
  public boolean isTableCreateCheckConstraintEnabled()
  {
    return false;
  }
}
