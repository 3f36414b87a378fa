/*
 * Builds the SQL text that the tool runs for one database dialect: schemas, tables, columns,
 * views, indexes, triggers, constraints, procedures and sequences, plus a paged form of SELECT
 * queries. Each builder assembles its statement in a StringBuffer or StringBuilder from the fields
 * of a metadata info object, and reads the line break from the editor preferences at call time.
 * Where the builder is a stub or a required input is missing, most methods return an empty string.
 * formatColumnInfo and formatIndexColumnInfo normalise metadata in place, and createTableSQL and
 * createIndexSQL later read those length, order and uniqueness fields. Paging depends on call
 * order: checkSelectPage probes a connection and sets the inherited selectPageLevel, which
 * getSelectRangeSQL reads.
 */
package com.lorletec.dtsql.db.sub;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.sql.Loader;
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
 * Keeps no fields of its own. The inherited selectPageLevel, written by checkSelectPage and read
 * by getSelectRangeSQL, is the only state shared between calls.
 */
public class SolidSubData extends DBSubData {

  @Override
  public String createSchemaSQL(SchemaInfo info) {
    // A null info or a null schema name yields an empty string, so no CREATE SCHEMA statement is
    // built without a name.
    if (info != null && info.getTableSchema() != null) {
      return new StringBuffer("CREATE SCHEMA ").append(info.getTableSchema()).toString();
    }
    return "";
  }

  @Override
  public String renameSchemaSQL(SchemaInfo oldInfo, SchemaInfo newInfo) {
    // not support
    return "";
  }

  @Override
  public String dropSchemaSQL(SchemaInfo info) {
    if (info != null && info.getTableSchema() != null) {
      return new StringBuffer("DROP SCHEMA ").append(info.getTableSchema()).toString();
    }
    return "";
  }

  @Override
  public String addColumnSQL(ColumnInfo info, Vector<String> typeQuotaVec) {
    // The line break comes from the editor options on every call, so changing that option affects
    // the next statement built.
    String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
    StringBuffer buffer =
        new StringBuffer().append("ALTER TABLE").append(LINE_BREAK).append("    ").append(
            Tools.addSchema(info.getTableSchema(), info.getName())).append(
            LINE_BREAK).append("ADD").append(LINE_BREAK).append("    ").append(
            info.getColumnName()).append(" ").append(info.getTypeName());
    // A max length is written when there is no numeric precision, and a scale only when it is
    // positive.
    if (info.getNumericLen() <= 0 && info.getMaxLength() > 0) {
      // Here a positive precision takes priority over max length, because this branch runs only
      // when precision is zero or less. createTableSQL uses the opposite order.
      buffer.append("(").append(info.getMaxLength()).append(")");
    } else if (info.getNumericLen() > 0) {
      // Numeric.
      buffer.append("(").append(info.getNumericLen());
      // For example, precision 10 with scale 2 gives "(10,2)", while precision 10 with scale 0
      // gives "(10)".
      if (info.getNumericScale() > 0) {
        buffer.append(",").append(info.getNumericScale());
      }
      buffer.append(")");
    }
    if (!info.getNullable()) {
      buffer.append(" NOT NULL");
    }
    // The default is trimmed before use, so a default that is blank or only whitespace adds no
    // DEFAULT clause.
    if (info.getDefaultValue() != null && info.getDefaultValue().trim().length() > 0) {
      buffer.append(" DEFAULT ");
      // Vector.contains matches the type name exactly and is case-sensitive. With "VARCHAR" in
      // typeQuotaVec, default abc gives DEFAULT 'abc'. For an unlisted INTEGER, default 5 stays
      // DEFAULT 5.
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

  @Override
  public String alterColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo) {
    // oldInfo.getName() is used as the table name below. A missing table name, old column name or
    // new column name yields an empty string instead of a statement.
    if (oldInfo == null || newInfo == null || oldInfo.getName() == null
        || oldInfo.getColumnName() == null || newInfo.getColumnName() == null) {
      return "";
    }

    String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
    // The table comes from oldInfo, and the column name and type come from newInfo. The MODIFY
    // clause writes only the type and its numeric precision and scale. Nullability, default and
    // max length are not written.
    StringBuffer buffer =
        new StringBuffer().append("ALTER TABLE").append(LINE_BREAK).append("    ")
            .append(Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName())).append(
                LINE_BREAK).append("MODIFY COLUMN").append(LINE_BREAK).append("    ")
            .append(newInfo.getColumnName()).append(" ").append(newInfo.getTypeName());
    // For example, NUMERIC with precision 8 and scale 0 gives "NUMERIC ( 8 ) ". With scale 3 it
    // gives "NUMERIC ( 8, 3 ) ".
    if (newInfo.getNumericLen() > 0) {
      buffer.append(" ( ").append(newInfo.getNumericLen());
      if (newInfo.getNumericScale() > 0) {
        buffer.append(", ").append(newInfo.getNumericScale());
      }
      buffer.append(" ) ");
    }
    return buffer.toString();

  }

  @Override
  public String renameColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo) {
    // Uses the same guard as alterColumnSQL: both infos, the table name and both column names must
    // be present.
    if (oldInfo == null || newInfo == null || oldInfo.getName() == null
        || oldInfo.getColumnName() == null || newInfo.getColumnName() == null) {
      return "";
    }

    String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
    // The output reads ALTER TABLE <table>, a line break, RENAME COLUMN <old>, a line break, then
    // <new>, with no TO keyword between the two names.
    StringBuffer buffer =
        new StringBuffer().append("ALTER TABLE ").append("    ").append(
            Tools.addSchema(oldInfo.getTableSchema(), oldInfo.getName())).append(
            LINE_BREAK).append(" RENAME COLUMN ").append("    ").append(
            oldInfo.getColumnName()).append(LINE_BREAK).append("    ").append(
            newInfo.getColumnName());

    return buffer.toString();

  }

  @Override
  public String dropColumnSQL(ColumnInfo info) {
    // Only a null info is rejected here. The column name is appended without a check.
    if (info == null) {
      return "";
    }
    return new StringBuffer().append("ALTER TABLE ").append(
        Tools.addSchema(info.getTableSchema(), info.getName())).append(" DROP COLUMN ").append(
        info.getColumnName()).toString();
  }

  @Override
  public String createTableSQL(TableInfo tbInfo) {
    // Returns an empty string when the table, its column list or the inherited list of quoted data
    // types is missing.
    if (tbInfo == null || tbInfo.getColumnsInfo() == null || getDataTypesWithQuota() == null) {
      return "";
    }
    // Constraints are sorted into three groups by a case-insensitive match on their type. If there
    // are several primary-key entries, the last one wins. Other types, such as Check, are not
    // written into the CREATE TABLE.
    ConstraintInfo primaryKey = null;
    Vector<ConstraintInfo> foreignVec = new Vector<ConstraintInfo>();
    Vector<ConstraintInfo> uniqueVec = new Vector<ConstraintInfo>();
    for (int i = 0; i < tbInfo.getConstraintsInfo().size(); i++) {
      if (tbInfo.getConstraintsInfo().get(i) == null) {
        continue;
      }
      // get primary key.
      if ("Primary Key".equalsIgnoreCase(
          tbInfo.getConstraintsInfo().get(i).getConstraintType())) {
        primaryKey = tbInfo.getConstraintsInfo().get(i);
      }
      if ("Foreign Key".equalsIgnoreCase(
          tbInfo.getConstraintsInfo().get(i).getConstraintType())) {
        foreignVec.add(tbInfo.getConstraintsInfo().get(i));
      }
      if ("Unique".equalsIgnoreCase(
          tbInfo.getConstraintsInfo().get(i).getConstraintType())) {
        uniqueVec.add(tbInfo.getConstraintsInfo().get(i));
      }
    }

    StringBuffer buffer = new StringBuffer();
    String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
    // The statement opens with "CREATE TABLE <name> ( ", then lists one indented column per line,
    // then the key clauses, and ends with ")".
    buffer.append("CREATE TABLE ").append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName())).append(
        " ( ").append(LINE_BREAK);
    ColumnInfo colInfo = null;
    // add column info.
    for (int i = 0; i < tbInfo.getColumnsInfo().size(); i++) {
      colInfo = tbInfo.getColumnsInfo().elementAt(i);
      buffer.append("  ").append(colInfo.getColumnName()).append(" ").append(
          colInfo.getTypeName());
      // A max length takes precedence over numeric precision. A precision without a positive scale
      // is written alone.
      if (colInfo.getMaxLength() > 0) {
        // varchar(20), varbinary(30), binary(100) etc.
        buffer.append(" ( ").append(colInfo.getMaxLength()).append(" ) ");
      } else if (colInfo.getNumericLen() > 0) {
        // NUMERIC(10, 2)
        buffer.append(" ( ").append(colInfo.getNumericLen());
        // A DECIMAL column with no max length, precision 10 and scale 2 gives "DECIMAL ( 10, 2 )
        // ". A VARCHAR with max length 20 gives "VARCHAR ( 20 ) " even when a precision is also
        // set.
        if (colInfo.getNumericScale() > 0) {
          buffer.append(", ").append(colInfo.getNumericScale());
        }
        buffer.append(" ) ");
      }
      if (!colInfo.getNullable()) {
        buffer.append(" NOT NULL");
      }

      // The default is passed through the inherited getDefaultValue together with the type name
      // and written exactly as returned. A null or blank result adds nothing.
      String defaultValue = getDefaultValue(colInfo.getDefaultValue(), colInfo.getTypeName());
      if (defaultValue != null && defaultValue.trim().length() > 0) {
        buffer.append(" DEFAULT ").append(defaultValue);
      }

      // Every column except the last ends with a comma. The last column gets a comma and a blank
      // line only when a key group is non-empty, so a table without keys goes straight to the
      // closing parenthesis.
      if (i == tbInfo.getColumnsInfo().size() - 1) {
        if (primaryKey == null && uniqueVec.size() == 0 && foreignVec.size() == 0) {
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
      // Primary-key columns are joined by ", " in key-vector order. Keys ID and SEQ give "PRIMARY
      // KEY ( ID, SEQ )".
      buffer.append("  PRIMARY KEY ( ");
      for (int i = 0; i < primaryKey.getConstraintKeyVec().size(); i++) {
        if (i > 0) {
          buffer.append(", ");
        }
        buffer.append(primaryKey.getConstraintKeyVec().elementAt(i).getColumnName());
      }
      // The trailing comma depends only on whether any foreign or unique constraints were
      // collected.
      if (uniqueVec.size() == 0 && foreignVec.size() == 0) {
        buffer.append(" ) ").append(LINE_BREAK);
      } else {
        buffer.append(" ), ").append(LINE_BREAK);
      }
    }

    // add foreign keys.
    if (foreignVec.size() > 0) {
      // Each foreign key takes its referenced schema and table from its first key entry, so all of
      // its columns are written against that one table.
      ConstraintInfo info = null;
      ConstraintKeyInfo keyInfo = null;
      for (int i = 0; i < foreignVec.size(); i++) {
        info = foreignVec.elementAt(i);
        if (info == null || info.getConstraintKeyVec() == null
            || info.getConstraintKeyVec().size() == 0) {
          continue;
        }
        keyInfo = info.getConstraintKeyVec().elementAt(0);
        StringBuffer forBuf = new StringBuffer().append("  FOREIGN KEY ( ");
        StringBuffer refBuf =
            new StringBuffer().append(" REFERENCES ").append(
                Tools.addSchema(keyInfo.getReferenceSchema(), keyInfo.getReferenceTable())).append(
                " ( ");
        // A firstOne flag is used instead of k > 0 because null key entries are skipped, and a
        // skipped first entry must not leave a leading comma.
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

        // Columns A and B referencing P(X, Y) give "FOREIGN KEY ( A, B ) REFERENCES P ( X, Y )".
        // The trailing comma is omitted only for the last foreign key, and only when no unique
        // keys follow.
        if (i == foreignVec.size() - 1 && uniqueVec.size() == 0) {
          buffer.append(forBuf).append(" ) ").append(refBuf).append(" ) ").append(LINE_BREAK);
        } else {
          buffer.append(forBuf).append(" ) ").append(refBuf).append(" ), ").append(LINE_BREAK);
        }
      }
    }
    // add Unique keys.
    if (uniqueVec.size() > 0) {
      // Unique constraints with no key columns are skipped. Columns are joined by "," with no
      // space, so A and B give "UNIQUE ( A,B )".
      for (int i = 0; i < uniqueVec.size(); i++) {
        if (uniqueVec.elementAt(i).getConstraintKeyVec() == null
            || uniqueVec.elementAt(i).getConstraintKeyVec().size() == 0) {
          continue;
        }
        buffer.append("  UNIQUE ( ");
        for (int k = 0; k < uniqueVec.elementAt(i).getConstraintKeyVec().size(); k++) {
          if (k > 0) {
            buffer.append(",");
          }
          buffer.append(uniqueVec.elementAt(i).getConstraintKeyVec().elementAt(
              k).getColumnName());
        }
        // Only the last unique clause ends without a comma, because unique clauses are written
        // last.
        if (i == uniqueVec.size() - 1) {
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
    return "";
  }

  @Override
  public String truncateTableSQL(TableInfo tbInfo) {
    if (tbInfo == null) {
      return "";
    }
    // Truncate and the procedure statements pass the inherited quote string to Tools.addSchema as
    // a third argument. The other builders here pass only the schema and the name.
    return new StringBuilder().append("TRUNCATE TABLE ").append(
        Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(), this.getQuote())).toString();
  }

  @Override
  public String dropTableSQL(TableInfo info) {
    if (info == null) {
      return "";
    }
    return new StringBuilder().append("DROP TABLE ").append(
        Tools.addSchema(info.getTableSchema(), info.getName())).toString();
  }

  @Override
  public String createViewSQL(TableInfo tbInfo) {
    if (tbInfo == null || tbInfo.getViewDefinition() == null) {
      return "";
    }
    // An existing view returns its stored definition unchanged. A new view wraps the definition
    // text in CREATE VIEW <name> AS.
    if (tbInfo.isOld()) {
      return tbInfo.getViewDefinition();
    }

    StringBuffer buffer = new StringBuffer();
    buffer.append("CREATE VIEW ").append(
        Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName())).append(" AS ").append(
        tbInfo.getViewDefinition());
    return buffer.toString();
  }

  @Override
  public String renameViewSQL(TableInfo oldInfo, TableInfo newInfo) {
    // not support
    return "";
  }

  @Override
  public String dropViewSQL(TableInfo tbInfo) {
    if (tbInfo == null) {
      return "";
    }
    return new StringBuilder().append("DROP VIEW ").append(
        Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName())).toString();
  }

  @Override
  public String createIndexSQL(IndexInfo indexInfo) {
    // Needs at least one index column and an index name. Otherwise it returns an empty string.
    if (indexInfo == null || indexInfo.getIdxColumnVec().size() == 0
        || indexInfo.getIndexName() == null) {
      return "";
    }

    StringBuffer buffer = new StringBuffer().append("CREATE ");

    // UNIQUE depends on the first index column alone, using the non-unique flag that
    // formatIndexColumnInfo sets.
    if ((indexInfo.getIdxColumnVec().get(0) != null)
        && (!indexInfo.getIdxColumnVec().get(0).isNonUnique())) {

      buffer.append("UNIQUE ");
    }

    // The index name and the table name both take the index's schema. The ON clause starts on a
    // new line.
    buffer.append("INDEX ").append(
        Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getIndexName())).append(
        Preferences.getEditorOptions().getLineBreakAsString()).append("ON ").append(
        Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getName())).append(" (");

    // A firstOne flag keeps separators correct when null columns are skipped.
    boolean firstOne = true;
    for (int i = 0; i < indexInfo.getIdxColumnVec().size(); i++) {
      if (indexInfo.getIdxColumnVec().get(i) == null) {
        continue;
      }
      if (!firstOne) {
        buffer.append(", ");
      }

      buffer.append(indexInfo.getIdxColumnVec().get(i).getColumnName());
      // Only a DESC order is written, so columns C1 ascending and C2 descending give "(C1, C2
      // DESC)".
      if ("DESC".equalsIgnoreCase(indexInfo.getIdxColumnVec().get(i)
          .getAscOrDesc())) {
        buffer.append(" ").append("DESC");
      }
      firstOne = false;
    }

    buffer.append(")");
    return buffer.toString();
  }

  @Override
  public String renameIndexSQL(IndexInfo oldInfo, IndexInfo newInfo) {
    return "";
  }

  @Override
  public String dropIndexSQL(IndexInfo indexInfo) {
    if (indexInfo == null || indexInfo.getIndexName() == null) {
      // This method returns null, not an empty string, when the index or its name is missing.
      return null;
    }
    return new StringBuilder().append("DROP INDEX ").append(
        Tools.addSchema(indexInfo.getTableSchema(), indexInfo.getIndexName())).toString();
  }

  @Override
  public String createTriggerSQL(TriggerInfo trigInfo) {
    if (trigInfo == null) {
      return "";
    }

    // existing trigger: reuse its definition
    if (trigInfo.isOld()) {
      // An existing trigger with no stored definition yields an empty string.
      if (trigInfo.getDefinition() == null) {
        return "";
      }
      return trigInfo.getDefinition();
    }

    String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

    // The shape is CREATE TRIGGER <name>, then ON <table>, then the timing and events, then the
    // statement. The trigger name and the table share the trigger's schema.
    StringBuffer buffer =
        new StringBuffer().append("CREATE TRIGGER ").append(
            Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getTriggerName())).append(
            LINE_BREAK).append("    ON ").append(
            Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getName())).append(LINE_BREAK)
            .append("    ").append(trigInfo.getTiming()).append(" ");
    // Events are joined by " OR ", so timing BEFORE with events INSERT and UPDATE gives "BEFORE
    // INSERT OR UPDATE". An empty event list leaves only the timing.
    for (int i = 0; i < trigInfo.getEvents().size(); i++) {
      if (i > 0) {
        buffer.append(" OR ");
      }
      buffer.append(trigInfo.getEvents().get(i));
    }
    buffer.append(LINE_BREAK);
    // The trigger statement is appended as-is after the line break.
    buffer.append(trigInfo.getStatement());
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
    return new StringBuffer().append("DROP TRIGGER ").append(
        Tools.addSchema(trigInfo.getTableSchema(), trigInfo.getTriggerName())).toString();
  }

  @Override
  public String createConstraintSQL(ConstraintInfo constrInfo) {
    if (constrInfo == null) {
      return "";
    }

    String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

    StringBuffer buffer = new StringBuffer();
    // Types are matched case-sensitively here, unlike createTableSQL. Check and Unique add a named
    // constraint, while primary and foreign keys are added without a name.
    if ("Check".equals(constrInfo.getConstraintType())) {
      // For example, a definition of price > 0 gives "CHECK  ( price > 0 ) ".
      return buffer.append("ALTER TABLE").append(LINE_BREAK).append("    ").append(
          Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
          .append("ADD CONSTRAINT").append(LINE_BREAK).append("    ").append(
              constrInfo.getConstraintName()).append(LINE_BREAK).append("CHECK  ( ").append(
              constrInfo.getDefinition()).append(" ) ").toString();
    }

    if ("Primary Key".equals(constrInfo.getConstraintType())) {
      buffer.append("ALTER TABLE").append(LINE_BREAK).append("    ").append(
          Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
          .append("ADD").append(LINE_BREAK).append("    PRIMARY KEY ( ");

      for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++) {
        if (i > 0) {
          buffer.append(", ");
        }
        buffer.append(constrInfo.getConstraintKeyVec().get(i)
            .getColumnName());
      }

      buffer.append(" ) ");
      return buffer.toString();
    } else if ("Foreign Key".equals(constrInfo.getConstraintType())) {
      // The first key entry must be present because it supplies the referenced schema and table.
      if (constrInfo.getConstraintKeyVec().size() == 0
          || constrInfo.getConstraintKeyVec().get(0) == null) {
        return "";
      }
      ConstraintKeyInfo keyInfo = constrInfo.getConstraintKeyVec().get(0);
      buffer.append("ALTER TABLE").append(LINE_BREAK).append("    ").append(
          Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
          .append("ADD").append(LINE_BREAK).append("    FOREIGN KEY ( ");

      StringBuffer refBuf =
          new StringBuffer().append("    REFERENCES ").append(
              Tools.addSchema(keyInfo.getReferenceSchema(), keyInfo.getReferenceTable())).append(
              "(");
      // Checking i > 0 is enough for separators because entry 0 was verified as non-null above.
      // Only later entries can be skipped.
      for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++) {
        if (constrInfo.getConstraintKeyVec().get(i) == null) {
          continue;
        }

        if (i > 0) {
          buffer.append(", ");
          refBuf.append(", ");
        }
        buffer.append(constrInfo.getConstraintKeyVec().get(i)
            .getColumnName());
        refBuf.append(constrInfo.getConstraintKeyVec().get(i)
            .getReferenceColName());
      }

      // Key columns A and B referencing P(X, Y) give "FOREIGN KEY ( A, B )", then a line break,
      // then "REFERENCES P(X, Y ) ".
      buffer.append(" ) ").append(LINE_BREAK).append(refBuf).append(" ) ");
      return buffer.toString();
    } else if ("Unique".equals(constrInfo.getConstraintType())) {
      if (constrInfo.getConstraintKeyVec().size() == 0
          || constrInfo.getConstraintKeyVec().get(0) == null) {
        return "";
      }
      buffer.append("ALTER TABLE").append(LINE_BREAK).append("    ").append(
          Tools.addSchema(constrInfo.getTableSchema(), constrInfo.getName())).append(LINE_BREAK)
          .append("ADD CONSTRAINT ").append(constrInfo.getConstraintName()).append(LINE_BREAK)
          .append("    UNIQUE ( ");
      // Column names are joined by ", ", so A and B give "UNIQUE ( A, B ) ".
      for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++) {
        if (i > 0) {
          buffer.append(", ");
        }
        buffer.append(constrInfo.getConstraintKeyVec().get(i)
            .getColumnName());
      }

      buffer.append(" ) ");
      return buffer.toString();
    }
    // Any other constraint type, including a null type, yields an empty string.
    return "";
  }

  @Override
  public String renameConstraintSQL(ConstraintInfo oldInfo, ConstraintInfo newInfo) {
    return "";
  }

  @Override
  public String dropConstraintSQL(ConstraintInfo constrInfo) {
    return "";
  }

  @Override
  public String createProcedureSQL(ProcedureInfo procInfo) {
    if (procInfo == null) {
      return "";
    }

    String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

    // An existing procedure returns its stored text unchanged instead of a generated skeleton.
    if (procInfo.isOld()) {
      return procInfo.getText();
    }

    StringBuffer buffer =
        new StringBuffer().append("CREATE PROCEDURE ").append(
            Tools.addSchema(procInfo.getTableSchema(), procInfo.getName(), this.getQuote()))
            .append(" ( ");
    // CREATE PROCEDURE TESTSCH.GC(p INT(4) , P1 VARCHAR(50), OUT P2 INT)
    for (int i = 0; i < procInfo.getParamsInfo().size(); i++) {

      // Each parameter is written as mode, name and type. The size suffix follows createTableSQL's
      // order: max length first, otherwise precision with an optional positive scale.
      if (i > 0) {
        buffer.append(", ");
      }
      buffer.append(procInfo.getParamsInfo().elementAt(i).getParamType())
          .append(" ").append(
              procInfo.getParamsInfo().elementAt(i).getParamName()).append(
              " ").append(
              procInfo.getParamsInfo().elementAt(i).getTypeName());

      if (procInfo.getParamsInfo().elementAt(i).getMaxLength() > 0) {
        // varchar(50), binary(20) .
        buffer.append("( ").append(
            procInfo.getParamsInfo().elementAt(i).getMaxLength()).append(
            " )");
      } else if (procInfo.getParamsInfo().elementAt(i).getNumLength() > 0) {
        // int(3), numberic(5,10)
        buffer.append("( ").append(
            procInfo.getParamsInfo().elementAt(i).getNumLength());
        if (procInfo.getParamsInfo().elementAt(i).getNumScale() > 0) {
          buffer.append(", ").append(
              procInfo.getParamsInfo().elementAt(i).getNumScale());
        }
        buffer.append(" )");
      }
    }

    // New procedures get a BEGIN/END skeleton whose body holds only SQL comments.
    return buffer.append(" ) ").append(LINE_BREAK).append(LINE_BREAK).append("BEGIN").append(
        LINE_BREAK).append("    -- Procedure Body : reads data").append(LINE_BREAK).append(
        "    -- Sample : ").append(LINE_BREAK).append(
        "    --   EXEC SQL PREPARE select_curs SELECT * FROM _SYSTEM.SYS_TABLES; ").append(
        LINE_BREAK).append(LINE_BREAK).append("END").toString();
  }

  @Override
  public String renameProcedureSQL(ProcedureInfo oldInfo, ProcedureInfo newInfo) {
    // not support
    return "";
  }

  @Override
  public String dropProcedureSQL(ProcedureInfo info) {
    if (info == null || info.getName() == null) {
      return "";
    }
    // isProcedure selects DROP PROCEDURE. Every other object is dropped as a FUNCTION.
    if (info.isProcedure()) {
      return new StringBuffer("DROP PROCEDURE ").append(
          Tools.addSchema(info.getTableSchema(), info.getName(), this.getQuote())).toString();
    }

    return new StringBuffer("DROP FUNCTION ").append(
        Tools.addSchema(info.getTableSchema(), info.getName(), this.getQuote())).toString();
  }

  @Override
  public String createSequenceSQL(SequenceInfo seqInfo) {
    // seqInfo must be non-null. Sequences are created as DENSE with no further options.
    return new StringBuilder().append("CREATE DENSE SEQUENCE ").append(
        Tools.addSchema(seqInfo.getTableSchema(), seqInfo.getName())).toString();
  }

  @Override
  public String renameSequenceSQL(SequenceInfo oldInfo, SequenceInfo newInfo) {
    return "";
  }

  @Override
  public String dropSequenceSQL(SequenceInfo seqInfo) {
    return new StringBuilder().append("DROP SEQUENCE ").append(
        Tools.addSchema(seqInfo.getTableSchema(), seqInfo.getName())).toString();
  }

  @Override
  public String getSelectRangeSQL(String[] colNames, String sql, int start, int end) {
    // Returns null when there is no query or when checkSelectPage left paging at level 0. Null
    // means no paged form is available.
    if (sql == null || selectPageLevel == 0) {
      return null;
    }
    // start and end are 1-based and inclusive. A start below 1 is clamped to 1, and a range with
    // start after end returns the query unchanged.
    if (start < 1) {
      start = 1;
    }
    if (start > end) {
      return sql;
    }
    // start 11 and end 20 give "LIMIT 10 OFFSET 10". start 0 and end 5 become start 1, giving
    // "LIMIT 5 OFFSET 0".
    return new StringBuffer(sql).append(" LIMIT ").append(end - start + 1).append(" OFFSET ")
        .append(start - 1).toString();
  }

  @Override
  public void checkSelectPage(Connection con) {
    // 1: LIMIT ... OFFSET paging works, 0: no paging
    if (Loader.isSuccess(con, "select * from _system.sys_users limit 1 offset 1")) {
      // Paging is enabled only when Loader.isSuccess reports that the LIMIT/OFFSET probe query ran
      // on this connection.
      selectPageLevel = 1;
    } else {
      selectPageLevel = 0;
    }
  }

  @Override
  public Vector<IndexColumnInfo> formatIndexColumnInfo(IndexColumnInfo info, Session session) {
    // Returns a one-element vector holding the same info object, modified in place.
    Vector<IndexColumnInfo> retVec = new Vector<IndexColumnInfo>();
    // Non-unique is false only when the string equals "YES", ignoring case. Any other value,
    // including null, marks the column non-unique, and createIndexSQL then omits UNIQUE.
    info.setNonUnique(!"YES".equalsIgnoreCase(info.getNonUniqueStr()));
    // "NO" maps to DESC. Any other value, including null, maps to ASC.
    if ("NO".equalsIgnoreCase(info.getAscOrDesc())) {
      info.setAscOrDesc("DESC");
    } else {
      info.setAscOrDesc("ASC");
    }

    retVec.add(info);
    return retVec;
  }

  @Override
  public Vector<ColumnInfo> formatColumnInfo(Connection con, ColumnInfo info) {
    if (info == null) {
      return null;
    }

    // A null type name gets no length adjustment and goes straight to the superclass.
    if (info.getTypeName() == null) {
      return super.formatColumnInfo(con, info);
    }

    // Type names are trimmed and lowercased before the lookup in the inherited lists. A type not
    // in the length list has precision, max length and scale set to zero. A type in the length
    // list but not the scale list keeps only its max length, so createTableSQL writes VARCHAR ( 20
    // ) for a length of 20.
    if (!getDataTypesWithLen().contains(info.getTypeName().trim().toLowerCase())) {
      // type takes no length
      info.setNumericLen(0);
      info.setMaxLength(0);
      info.setNumericScale(0);
    } else if (!getDataTypesWithScale().contains(info.getTypeName().trim().toLowerCase())) {
      // type takes a length but no scale
      info.setNumericLen(0);
      info.setNumericScale(0);
    }

    // The superclass builds the returned vector from the adjusted info.
    return super.formatColumnInfo(con, info);
  }

  @Override
  public String getTips(int nodeType) {
    // trigger node
    if (nodeType == STreeNode.NODE_TRIGGER) {
      // Trigger nodes get a BEGIN/END template whose body holds only comments, with every line
      // ended by the editor line break. Every other node type gets an empty string.
      return new StringBuffer().append(Preferences.getEditorOptions().getLineBreakAsString())
          .append("BEGIN").append(Preferences.getEditorOptions().getLineBreakAsString()).append(
              Preferences.getEditorOptions().getLineBreakAsString()).append(
              "  -- Triggered-action").append(Preferences.getEditorOptions().getLineBreakAsString())
          .append("  -- For example : ").append(
              Preferences.getEditorOptions().getLineBreakAsString()).append(
              "  --     EXEC SQL PREPARE update_curs").append(
              Preferences.getEditorOptions().getLineBreakAsString()).append(
              "  --        UPDATE TESTSCH.TESTTB SET COL1=COL1 + 1;").append(
              Preferences.getEditorOptions().getLineBreakAsString()).append(
              Preferences.getEditorOptions().getLineBreakAsString()).append("END").append(
              Preferences.getEditorOptions().getLineBreakAsString()).toString();
    }
    return "";
  }

}
