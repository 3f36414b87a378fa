/*
 * Builds the SQL text for one database dialect: create, rename and drop statements for schemas,
 * tables, columns, views, indexes, triggers, constraints, routines and sequences, plus the catalog
 * queries the object tree loads from. Almost every builder and catalog getter branches on
 * getDBMajorVersion(): below 2 it emits older syntax or reads the information_schema SYSTEM_*
 * views, from 2 on it keeps the superclass text or newer syntax. setDBVersion therefore has to run
 * before these methods, and before the setDataTypes* setters, which read the version at the moment
 * they are called. The DDL builders mostly return an empty string when their input is null, and
 * read the line break from editor preferences on each call. The tab methods fill a result pane and
 * answer its grants tab with a privileges query.
 */
package com.lorletec.dtsql.db.sub;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.gui.objs.DtTabbedPane;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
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

import java.util.Vector;

/**
 * <B>HSQLDB Database Schema</B>
 */
public class HSQLDBSubData extends DBSubData {
    /**
     * 获取创建Schema的SQL语句。不同的数据库可能不支持Schema，
     * 而是支持Database。
     *
     * @param   info schema信息
     * @return  创建Schema的SQL语句,是一条独立的SQL语句。
     */
    @Override
    public String createSchemaSQL(SchemaInfo info) {
        // A null info or a null schema name produces an empty string instead of a statement, so a
        // caller gets no text rather than an exception.
        if ((info == null) || (info.getTableSchema() == null)) {
            return "";
        }

        // The schema name is written inside literal double quotes rather than through getQuote(),
        // which makes it a delimited identifier whose case is kept as given. Below major version 2
        // an AUTHORIZATION DBA clause follows (after two spaces): schema APP gives CREATE SCHEMA
        // "APP"  AUTHORIZATION DBA. From version 2 on the same input gives CREATE SCHEMA "APP".
        if (this.getDBMajorVersion() < 2) {
            return new StringBuffer().append("CREATE SCHEMA \"")
                                     .append(info.getTableSchema())
                                     .append("\"  AUTHORIZATION DBA").toString();
        } else {
            return new StringBuffer().append("CREATE SCHEMA \"")
                                     .append(info.getTableSchema())
                                     .append("\"").toString();
        }
    }

    /**
     * 获取修改Schema的SQL语句。不同的数据库可能不支持Schema，
     * 而是支持Database。
     *
     * @param   oldInfo 原先的schema信息
     * @param   newInfo 新的schema信息
     * @return  修改Schema的SQL语句,是一条独立的SQL语句。
     */
    @Override
    public String renameSchemaSQL(SchemaInfo oldInfo, SchemaInfo newInfo) {
        // All four values must be present; if either info or either schema name is null the result
        // is empty.
        if ((oldInfo == null) || (oldInfo.getTableSchema() == null) ||
                (newInfo == null) || (newInfo.getTableSchema() == null)) {
            return "";
        }

        // Both names are written as delimited identifiers, so OLD and NEW give ALTER SCHEMA "OLD"
        // RENAME TO "NEW".
        return new StringBuffer().append("ALTER SCHEMA \"")
                                 .append(oldInfo.getTableSchema())
                                 .append("\" RENAME TO \"")
                                 .append(newInfo.getTableSchema())
                                 .append("\"")
                                 .toString();
    }

    /**
     * 获取删除Schema的SQL语句。不同的数据库可能不支持Schema，
     * 而是支持Database。
     *
     * @param   info schema信息
     * @return  删除Schema的SQL语句,是一条独立的SQL语句。
     */
    @Override
    public String dropSchemaSQL(SchemaInfo info) {
        // Only the info and its schema name are checked.
        if ((info == null) || (info.getTableSchema() == null)) {
            return "";
        }

        // No CASCADE or RESTRICT word is added; schema X gives exactly DROP SCHEMA "X".
        return new StringBuffer().append("DROP SCHEMA \"")
                                 .append(info.getTableSchema())
                                 .append("\"")
                                 .toString();
    }

    /**
     * 获取增加字段的SQL语句，不同的数据库可能不一样。
     *
     * @param   info 字段信息
     * @param   typeQuotaVec 哪些类型需要加引号
     * @return  增加字段的SQL语句,是一条独立的SQL语句。
     */
    @Override
    public String addColumnSQL(ColumnInfo info, Vector<String> typeQuotaVec) {
        // The line break comes from the editor options on every call, so the layout follows
        // whatever setting is current when the statement is built.
        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

        // In a ColumnInfo, getName() supplies the table part that goes through Tools.addSchema
        // with getQuote(), while getColumnName() supplies the column, which is appended as it
        // stands without any quote.
        StringBuffer buffer = new StringBuffer().append("ALTER TABLE")
                                                .append(LINE_BREAK)
                                                .append("    ")
                                                .append(Tools.addSchema(
                        info.getTableSchema(), info.getName(), this.getQuote()))
                                                .append(LINE_BREAK)
                                                .append("ADD")
                                                .append(LINE_BREAK)
                                                .append("    ")
                                                .append(info.getColumnName())
                                                .append(" ")
                                                .append(info.getTypeName());

        //-- 长度和精度
        if (info.getNumericLen() > 0) {
            //.....数值类型
            buffer.append("(").append(info.getNumericLen());
            // The scale is written only when it is positive and there is no space after the comma:
            // length 10 with scale 0 gives (10), with scale 2 gives (10,2). getMaxLength() is not
            // consulted in this method.
            if (info.getNumericScale() > 0) {
                buffer.append(",").append(info.getNumericScale());
            }

            buffer.append(")");
        }

        //-- 默认值
        if ((info.getDefaultValue() != null) &&
                (info.getDefaultValue().trim().length() > 0)) {
            // The default is trimmed before use, and a default that is blank after trimming adds
            // no DEFAULT clause at all.
            buffer.append(" DEFAULT ");
            // Vector.contains compares with equals, so the type name must match an entry of
            // typeQuotaVec exactly, case included. The same test runs before and after the value,
            // so the two quotes always come as a pair; the value itself is not escaped here.
            if (typeQuotaVec.contains(info.getTypeName())) {
                buffer.append("'");
            }
            buffer.append(info.getDefaultValue().trim());
            if (typeQuotaVec.contains(info.getTypeName())) {
                buffer.append("'");
            }
        }

        // NOT NULL always follows the DEFAULT clause when both are present.
        if (!info.getNullable()) {
            buffer.append(" NOT NULL");
        }

        // For column NAME of type VARCHAR, length 0, default abc with VARCHAR in typeQuotaVec, and
        // not nullable, the column part reads NAME VARCHAR DEFAULT 'abc' NOT NULL.
        return buffer.toString();
    }

    /**
     * 获取修改Column的数据类型SQL语句。不同的数据库SQL语句可能有差异，
     *
     * @param   oldInfo 原先的Colum信息
     * @param   newInfo 新的colum信息
     * @return  修改Column的SQL语句, 可能是一条或多条语句，
     *          由分隔符分开。
     */
    @Override
    public String alterColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo) {
        // The table name and both column names are required; newInfo's other fields are not
        // checked.
        if ((oldInfo == null) || (newInfo == null) ||
                (oldInfo.getName() == null) ||
                (oldInfo.getColumnName() == null) ||
                (newInfo.getColumnName() == null)) {
            return "";
        }

        // Same per-call line break lookup as the other builders.
        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

        // Only the data type of newInfo is emitted. Its default value and nullability are not
        // written, so this statement changes the type and nothing else. The column name of oldInfo
        // sits on its own indented line, with the new type on the line after it.
        StringBuffer buffer = new StringBuffer().append("ALTER TABLE")
                                                .append(LINE_BREAK)
                                                .append("    ")
                                                .append(Tools.addSchema(
                        oldInfo.getTableSchema(), oldInfo.getName(),
                        this.getQuote()))
                                                .append(LINE_BREAK)
                                                .append("ALTER COLUMN")
                                                .append(LINE_BREAK)
                                                .append("    ")
                                                .append(oldInfo.getColumnName())
                                                .append(LINE_BREAK)
                                                .append("    ")
                                                .append(newInfo.getTypeName());

        // The spacing differs from addColumnSQL: length 10 and scale 2 give " ( 10, 2 ) ", and
        // length 10 with scale 0 gives " ( 10 ) ".
        if (newInfo.getNumericLen() > 0) {
            buffer.append(" ( ").append(newInfo.getNumericLen());
            if (newInfo.getNumericScale() > 0) {
                buffer.append(", ").append(newInfo.getNumericScale());
            }

            buffer.append(" ) ");
        }

        return buffer.toString();
    }

    /**
     * 获取重命名Column的SQL语句。不同的数据库SQL语句可能有差异，
     *
     * @param   oldInfo 原先的Colum信息
     * @param   newInfo 新的colum信息
     * @return  修改Column的SQL语句, 可能是一条或多条语句，
     *          由分隔符分开。
     */
    @Override
    public String renameColumnSQL(ColumnInfo oldInfo, ColumnInfo newInfo) {
        // The same three names as alterColumnSQL are required before anything is built.
        if ((oldInfo == null) || (newInfo == null) ||
                (oldInfo.getName() == null) ||
                (oldInfo.getColumnName() == null) ||
                (newInfo.getColumnName() == null)) {
            return "";
        }

        // Read per call, like the other builders.
        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

        // The statement is spread over several lines in the pattern ALTER TABLE, table, ALTER
        // COLUMN, old column, RENAME TO, new column. Neither column name goes through getQuote(),
        // and the new name comes from newInfo while the table comes from oldInfo.
        return new StringBuffer().append("ALTER TABLE ")
                                 .append(LINE_BREAK)
                                 .append("    ")
                                 .append(Tools.addSchema(
                        oldInfo.getTableSchema(), oldInfo.getName(),
                        this.getQuote()))
                                 .append(LINE_BREAK)
                                 .append(" ALTER COLUMN ")
                                 .append(LINE_BREAK)
                                 .append("    ")
                                 .append(oldInfo.getColumnName())
                                 .append(LINE_BREAK)
                                 .append(" RENAME TO ")
                                 .append(LINE_BREAK)
                                 .append("    ")
                                 .append(newInfo.getColumnName())
                                 .toString();
    }

    /**
     * 获取删除Column的SQL语句。不同的数据库SQL语句可能有差异，
     *
     * @param   info Colum信息
     * @return  删除Column的SQL语句, 可能是一条或多条语句，
     *          由分隔符分开。
     */
    @Override
    public String dropColumnSQL(ColumnInfo info) {
        // Only a null info is rejected here.
        if (info == null) {
            return "";
        }

        // Unlike the add and alter builders, this one is a single line: ALTER TABLE, the table
        // built by Tools.addSchema, DROP COLUMN, and the raw column name.
        return new StringBuffer().append("ALTER TABLE ")
                                 .append(Tools.addSchema(
                        info.getTableSchema(), info.getName(), this.getQuote()))
                                 .append(" DROP COLUMN ")
                                 .append(info.getColumnName())
                                 .toString();
    }

    /**
     * 获取创建表的SQL语句，可能是多条,需用分隔符分开各SQL
     *
     * @param   tbInfo table信息
     * @return  表的SQL语句
     */
    @Override
    public String createTableSQL(TableInfo tbInfo) {
        // A null table yields an empty string.
        if (tbInfo == null) {
            return "";
        }

        // Nothing is generated unless both the column list and the superclass's list of quoted
        // data types are present.
        if ((tbInfo.getColumnsInfo() == null) ||
                (this.getDataTypesWithQuota() == null)) {
            return "";
        }

        // Three buckets collect the constraints by type. If more than one entry is typed as a
        // primary key, each later one replaces the earlier, so only the last is written.
        ConstraintInfo primaryKey = null;
        Vector<ConstraintInfo> foreignVec = new Vector<ConstraintInfo>();
        Vector<ConstraintInfo> uniqueVec = new Vector<ConstraintInfo>();

        // Types are compared ignoring case against the labels Primary Key, Foreign Key and Unique.
        // Any other type, such as Check, lands in no bucket and so does not appear in the CREATE
        // TABLE text. Null entries are skipped.
        for (int i = 0; i < tbInfo.getConstraintsInfo().size(); i++) {
            if (tbInfo.getConstraintsInfo().get(i) == null) {
                continue;
            }

            if ("Primary Key".equalsIgnoreCase(
                        tbInfo.getConstraintsInfo().get(i).getConstraintType())) {
                primaryKey = (tbInfo.getConstraintsInfo()
                                                     .get(i));
            }

            if ("Foreign Key".equalsIgnoreCase(
                        tbInfo.getConstraintsInfo().get(i).getConstraintType())) {
                foreignVec.add(tbInfo.getConstraintsInfo()
                                                      .get(i));
            }

            if ("Unique".equalsIgnoreCase(
                        tbInfo.getConstraintsInfo().get(i).getConstraintType())) {
                uniqueVec.add(tbInfo.getConstraintsInfo()
                                                     .get(i));
            }
        }

        // The statement is built in one buffer in this order: column lines, primary key, foreign
        // keys, unique keys, closing parenthesis.
        StringBuffer buffer = new StringBuffer();
        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

        // Each column definition starts on the line after the opening parenthesis.
        buffer.append("CREATE TABLE ")
              .append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(),
                    this.getQuote()))
              .append(" ( ")
              .append(LINE_BREAK);

        ColumnInfo colInfo = null;

        // Each column is written as two spaces, name and type. A positive maximum length wins over
        // numeric precision, so a column with both gets only " ( maxLength ) ".
        for (int i = 0; i < tbInfo.getColumnsInfo().size(); i++) {
            colInfo = (tbInfo.getColumnsInfo().elementAt(i));

            buffer.append("  ")
                  .append(colInfo.getColumnName())
                  .append(" ")
                  .append(colInfo.getTypeName());

            //-- 长度和精度
            if (colInfo.getMaxLength() > 0) {
                //...字符串类型
                buffer.append(" ( ")
                      .append(colInfo.getMaxLength())
                      .append(" ) ");
            } else if (colInfo.getNumericLen() > 0) {
                //.....数值类型
                buffer.append(" ( ")
                      .append(colInfo.getNumericLen());
                // The numeric scale is added only when positive: precision 10 and scale 2 give " (
                // 10, 2 ) ".
                if (colInfo.getNumericScale() > 0) {
                    buffer.append(", ")
                          .append(colInfo.getNumericScale());
                }
                buffer.append(" ) ");
            } //-- END 长度和精度

            //-- 默认值  转换
            String defaultValue = tbInfo.isOld() ? colInfo.getDefaultValue()
                                                 : this.getDefaultValue(colInfo.getDefaultValue(),
                            colInfo.getTypeName());

            // For a table that already exists in the database (isOld), the stored default is used
            // as is. For a new table, the superclass getDefaultValue receives the default together
            // with the type name. In either case a null or blank result adds no DEFAULT clause.
            if ((defaultValue != null) && (defaultValue.trim().length() > 0)) {
                buffer.append(" DEFAULT ").append(defaultValue);
            }

            // Nullable columns get no NULL keyword; only NOT NULL is ever written.
            if (!colInfo.getNullable()) {
                buffer.append(" NOT NULL");
            }

            // Separators depend on what follows. A non-last column ends with ", " and a line
            // break. The last column ends with just a line break when no key clause follows, or
            // with ", " and two line breaks when a primary, foreign or unique clause comes next,
            // leaving a blank line before the keys.
            if (i == (tbInfo.getColumnsInfo().size() - 1)) {
                if ((primaryKey == null) && (uniqueVec.size() == 0) &&
                        (foreignVec.size() == 0)) {
                    buffer.append(LINE_BREAK);
                } else {
                    buffer.append(", ")
                          .append(LINE_BREAK)
                          .append(LINE_BREAK);
                }
            } else {
                buffer.append(", ").append(LINE_BREAK);
            }
        }

        /**
         * -- has primary key
         */
        if (primaryKey != null) {
            // The key columns are listed in the order of the constraint's key vector, separated by
            // ", ".
            buffer.append("  PRIMARY KEY ( ");
            for (int i = 0; i < primaryKey.getConstraintKeyVec().size(); i++) {
                if (i > 0) {
                    buffer.append(", ");
                }

                buffer.append(primaryKey.getConstraintKeyVec()
                                                             .elementAt(i).getColumnName());
            }
            // The primary key clause ends with a comma only when foreign or unique clauses follow
            // it. Key columns ID and CODE with nothing after them give "  PRIMARY KEY ( ID, CODE )
            // " and a line break.
            if ((uniqueVec.size() == 0) && (foreignVec.size() == 0)) {
                buffer.append(" ) ")
                      .append(LINE_BREAK);
            } else {
                buffer.append(" ), ")
                      .append(LINE_BREAK);
            }

            //-- has primary key
        }

        /**
         * -- has foreign keys
         */
        if (foreignVec.size() > 0) {
            // These working variables are reassigned for each foreign key.
            ConstraintInfo info = null;
            ConstraintKeyInfo keyInfo = null;
            StringBuffer forBuf = null;
            StringBuffer refBuf = null;
            boolean firstOne = false;

            for (int i = 0; i < foreignVec.size(); i++) {
                info = foreignVec.elementAt(i);

                // A foreign key with no key list, or an empty one, is skipped entirely.
                if ((info == null) || (info.getConstraintKeyVec() == null) ||
                        (info.getConstraintKeyVec().size() == 0)) {
                    continue;
                }

                // The REFERENCES target is taken from the first key only; the later keys of the
                // same constraint add only column names.
                keyInfo = info.getConstraintKeyVec().elementAt(0);

                // Two buffers grow side by side, one for the local columns and one for the
                // referenced columns, so the n-th local column always lines up with the n-th
                // referenced column.
                forBuf = new StringBuffer().append("  FOREIGN KEY ( ");
                refBuf = new StringBuffer().append(" REFERENCES ")
                                           .append(Tools.addSchema(
                                keyInfo.getReferenceSchema(),
                                keyInfo.getReferenceTable(), this.getQuote()))
                                           .append(" ( ");

                // A flag is used instead of k > 0 so that a skipped null key at the start does not
                // leave a leading comma. Keys DEPTNO and LOC referring to DEPT give "FOREIGN KEY (
                // DEPTNO, LOC ) REFERENCES <DEPT> ( DEPTNO, LOC )".
                firstOne = true;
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

                // Only the last foreign key, and only when no unique clause follows, ends without
                // a comma.
                if ((i == (foreignVec.size() - 1)) && (uniqueVec.size() == 0)) {
                    buffer.append(forBuf)
                          .append(" ) ")
                          .append(refBuf)
                          .append(" ) ")
                          .append(LINE_BREAK);
                } else {
                    buffer.append(forBuf)
                          .append(" ) ")
                          .append(refBuf)
                          .append(" ), ")
                          .append(LINE_BREAK);
                }
            } //.. end for

            //-- has foreign keys
        }

        /**
         * UNIQUE
         */
        if (uniqueVec.size() > 0) {
            // Unique constraints without keys are skipped.
            for (int i = 0; i < uniqueVec.size(); i++) {
                if ((uniqueVec.elementAt(i).getConstraintKeyVec() == null) ||
                        (uniqueVec.elementAt(i).getConstraintKeyVec().size() == 0)) {
                    continue;
                }

                // Inside a unique clause the columns are joined with a bare comma, no space: A and
                // B give "UNIQUE ( A,B )".
                buffer.append("  UNIQUE ( ");
                for (int k = 0;
                        k < uniqueVec.elementAt(i).getConstraintKeyVec().size();
                        k++) {
                    if (k > 0) {
                        buffer.append(",");
                    }

                    buffer.append(uniqueVec.elementAt(i)
                                                    .getConstraintKeyVec()
                                                    .elementAt(k).getColumnName());
                } // END for 2

                // The last unique clause ends without a comma; the others end with "), ".
                if (i == (uniqueVec.size() - 1)) {
                    buffer.append(" ) ")
                          .append(LINE_BREAK);
                } else {
                    buffer.append(" ), ")
                          .append(LINE_BREAK);
                }
            } // END for 1
        } // END UNIQUE

        // The statement closes with a parenthesis and no terminating semicolon.
        buffer.append(")");

        return buffer.toString();
    }

    /**
     * 获取重命名表的SQL语句。不同的数据库SQL语句可能有差异，
     *
     * @param   oldInfo 原先的table信息
     * @param   newInfo 新的table信息
     * @return  表的SQL语句
     */
    @Override
    public String renameTableSQL(TableInfo oldInfo, TableInfo newInfo) {
        // Both infos must be non-null.
        if ((oldInfo == null) || (newInfo == null)) {
            return "";
        }

        // The old name goes through Tools.addSchema, but the new name is appended raw, without a
        // schema or a quote.
        return new StringBuffer().append("ALTER TABLE ")
                                 .append(Tools.addSchema(
                        oldInfo.getTableSchema(), oldInfo.getName(),
                        this.getQuote()))
                                 .append(" RENAME TO ")
                                 .append(newInfo.getName())
                                 .toString();
    }

    /**
     * 获取清空表的SQL语句。不同的数据库SQL语句可能有差异，
     *
     * @param   tbInfo table信息
     * @return  表的SQL语句
     */
    @Override
    public String truncateTableSQL(TableInfo tbInfo) {
        // A null table yields an empty string.
        if (tbInfo == null) {
            return "";
        }

        // Below major version 2 the table is emptied with DELETE FROM, from version 2 on with
        // TRUNCATE TABLE; both forms name the table through Tools.addSchema.
        if (this.getDBMajorVersion() < 2) {
            return new StringBuilder().append("DELETE FROM ")
                                      .append(Tools.addSchema(
                            tbInfo.getTableSchema(), tbInfo.getName(),
                            this.getQuote()))
                                      .toString();
        } else {
            return new StringBuilder().append("TRUNCATE TABLE ")
                                      .append(Tools.addSchema(
                            tbInfo.getTableSchema(), tbInfo.getName(),
                            this.getQuote()))
                                      .toString();
        }
    }

    /**
     * 获取删除表的SQL语句。不同的数据库SQL语句可能有差异，
     *
     * @param   info table信息
     * @return  表的SQL语句
     */
    @Override
    public String dropTableSQL(TableInfo info) {
        // A null table yields an empty string.
        if (info == null) {
            return "";
        }

        // No CASCADE or RESTRICT clause is added.
        return new StringBuilder().append("DROP TABLE ")
                                  .append(Tools.addSchema(info.getTableSchema(),
                        info.getName(), this.getQuote()))
                                  .toString();
    }

    /**
     * 获取创建视图的SQL语句，可能是多条,需用分隔符分开各SQL
     *
     * @param   tbInfo 视图信息
     * @return  视图的SQL语句
     */
    @Override
    public String createViewSQL(TableInfo tbInfo) {
        // A null view yields an empty string.
        if (tbInfo == null) {
            return "";
        }

        StringBuffer buffer = new StringBuffer();

        // The stored view definition is appended verbatim after AS, so it must already be a
        // complete query.
        buffer.append("CREATE VIEW ")
              .append(Tools.addSchema(tbInfo.getTableSchema(), tbInfo.getName(),
                    this.getQuote()))
              .append(" AS ")
              .append(tbInfo.getViewDefinition());

        return buffer.toString();
    }

    /**
     * 获取重命名视图的SQL语句。不同的数据库SQL语句可能有差异，
     *
     * @param   oldInfo 原先的table信息
     * @param   newInfo 新的table信息
     * @return  重命名视图的SQL语句
     */
    @Override
    public String renameViewSQL(TableInfo oldInfo, TableInfo newInfo) {
        // Every input, including null, gives an empty string, so no statement for renaming a view
        // is produced.
        return "";
    }

    /**
     * 获取删除视图的SQL语句。不同的数据库SQL语句可能有差异，
     *
     * @param   tbInfo 视图信息
     * @return  删除视图的SQL语句
     */
    @Override
    public String dropViewSQL(TableInfo tbInfo) {
        // A null view yields an empty string.
        if (tbInfo == null) {
            return "";
        }

        // The view is named the same way as a table in dropTableSQL.
        return new StringBuilder().append("DROP VIEW ")
                                  .append(Tools.addSchema(tbInfo.getTableSchema(),
                        tbInfo.getName(), this.getQuote()))
                                  .toString();
    }

    /**
     * 获取创建索引的SQL语句，可能是多条,需用分隔符分开各SQL
     *
     * @param   indexInfo 索引信息
     * @return  创建索引的SQL语句
     */
    @Override
    public String createIndexSQL(IndexInfo indexInfo) {
        // Unlike most builders here, a null index or an empty column list returns null rather than
        // an empty string.
        if ((indexInfo == null) || (indexInfo.getIdxColumnVec().size() == 0)) {
            return null;
        }

        StringBuffer buffer = new StringBuffer();

        buffer.append("CREATE ");

        // Uniqueness is decided from the first index column alone: if that entry reports
        // isNonUnique() false, UNIQUE is written.
        if ((indexInfo.getIdxColumnVec().get(0) != null) &&
                !indexInfo.getIdxColumnVec().get(0).isNonUnique()) {
            buffer.append("UNIQUE ");
        }

        // The index name is written raw. The ON target combines the index's schema with getName(),
        // which holds the table name.
        buffer.append("INDEX ")
              .append(indexInfo.getIndexName())
              .append(Preferences.getEditorOptions().getLineBreakAsString())
              .append("ON ")
              .append(Tools.addSchema(indexInfo.getTableSchema(),
                    indexInfo.getName(), this.getQuote()))
              .append(" ( ");

        // A flag rather than the loop index places the commas, so null columns skipped anywhere
        // leave no stray comma.
        boolean firstOne = true;

        for (int i = 0; i < indexInfo.getIdxColumnVec().size(); i++) {
            if (indexInfo.getIdxColumnVec().get(i) == null) {
                continue;
            }

            if (!firstOne) {
                buffer.append(", ");
            }

            buffer.append(indexInfo.getIdxColumnVec().get(i).getColumnName());

            // has description (ASC / DESC)
            if ("DESC".equalsIgnoreCase(
                        indexInfo.getIdxColumnVec().get(i).getAscOrDesc())) {
                // Only DESC is written; ASC or any other value adds nothing, and columns then sort
                // in the SQL default ascending order.
                buffer.append(" ").append("DESC");
            }

            firstOne = false;
            // END FOR
        }

        // For columns A and B DESC on table T the result is CREATE UNIQUE INDEX name, a line
        // break, then ON T ( A, B DESC ).
        buffer.append(" ) ");

        return buffer.toString();
    }

    /**
     * 获取重命名索引的SQL语句。不同的数据库SQL语句可能有差异，
     *
     * @param   oldInfo 原先的索引信息
     * @param   newInfo 新的索引信息
     * @return  重命名索引的SQL语句
     */
    @Override
    public String renameIndexSQL(IndexInfo oldInfo, IndexInfo newInfo) {
        // Returns an empty string for every input.
        return "";
    }

    /**
     * 获取删除索引的SQL语句。不同的数据库SQL语句可能有差异，
     *
     * @param   indexInfo 索引信息
     * @return  删除索引的SQL语句
     */
    @Override
    public String dropIndexSQL(IndexInfo indexInfo) {
        // Both the index info and its name are required.
        if ((indexInfo == null) || (indexInfo.getIndexName() == null)) {
            return "";
        }

        // The index name, not the table name, is paired with the schema in Tools.addSchema.
        return new StringBuilder().append("DROP INDEX ")
                                  .append(Tools.addSchema(indexInfo.getTableSchema(),
                        indexInfo.getIndexName(), this.getQuote()))
                                  .toString();
    }

    /**
     * 获取创建触发器的SQL语句，可能是多条,需用分隔符分开各SQL
     *
     * @param   trigInfo 触发器信息
     * @return  创建触发器的SQL语句
     */
    @Override
    public String createTriggerSQL(TriggerInfo trigInfo) {
        // A null trigger yields an empty string.
        if (trigInfo == null) {
            return "";
        }

        // Below major version 2, a trigger loaded from the database returns its stored statement
        // text unchanged instead of being rebuilt from its parts.
        if ((this.getDBMajorVersion() < 2) && trigInfo.isOld()) {
            return trigInfo.getStatement();
        }

        // The trigger is laid out as a name line, an indented timing-and-events line, an ON line,
        // a FOR EACH line, and then the body.
        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

        StringBuffer buffer = new StringBuffer().append("CREATE TRIGGER ")
                                                .append(trigInfo.getTriggerName())
                                                .append(LINE_BREAK)
                                                .append("    ")
                                                .append(trigInfo.getTiming())
                                                .append(" ");

        // Events are joined with OR: INSERT and UPDATE give "INSERT OR UPDATE". An empty event
        // list leaves only the timing on that line.
        for (int i = 0; i < trigInfo.getEvents().size(); i++) {
            if (i > 0) {
                buffer.append(" OR ");
            }

            buffer.append(trigInfo.getEvents().get(i));
        }

        buffer.append(LINE_BREAK);

        // Three line breaks separate the FOR EACH clause from the trigger statement, which is
        // appended as stored.
        buffer.append("    ON ")
              .append(Tools.addSchema(trigInfo.getTableSchema(),
                    trigInfo.getName(), this.getQuote()))
              .append(LINE_BREAK)
              .append("     FOR EACH ")
              .append(trigInfo.getOrientation())
              .append(LINE_BREAK)
              .append(LINE_BREAK)
              .append(LINE_BREAK)
              .append(trigInfo.getStatement());

        return buffer.toString();
    }

    /**
     * 获取修改trigger的SQL语句。不同的数据库可能出现差异，
     *
     * @param   oldInfo 原先的触发器信息
     * @param   newInfo 新的触发器信息
     * @return  修改trigger的SQL语句,是一条独立的SQL语句。
     */
    @Override
    public String renameTriggerSQL(TriggerInfo oldInfo, TriggerInfo newInfo) {
        // Both infos must be non-null.
        if ((oldInfo == null) || (newInfo == null)) {
            return "";
        }

        // The trigger is renamed in the context of its table: ALTER TRIGGER old ON table RENAME TO
        // new, with both trigger names written raw.
        return new StringBuffer().append("ALTER TRIGGER ")
                                 .append(oldInfo.getTriggerName())
                                 .append(" ON ")
                                 .append(Tools.addSchema(
                        oldInfo.getTableSchema(), oldInfo.getName(),
                        this.getQuote()))
                                 .append(" RENAME TO ")
                                 .append(newInfo.getTriggerName())
                                 .toString();
    }

    /**
     * 获取删除Trigger的SQL语句，不同的数据库可能出现差异。
     *
     * @param   trigInfo 触发器信息
     * @return  删除触发器的SQL语句, 可能是一条或多条语句，
     *          由分隔符分开。
     */
    @Override
    public String dropTriggerSQL(TriggerInfo trigInfo) {
        // A null trigger yields an empty string.
        if (trigInfo == null) {
            return "";
        }

        // The trigger name, not the table, is paired with the schema in Tools.addSchema.
        return new StringBuffer().append("DROP TRIGGER ")
                                 .append(Tools.addSchema(
                        trigInfo.getTableSchema(), trigInfo.getTriggerName(),
                        this.getQuote()))
                                 .toString();
    }

    /**
     * 获取创建约束的SQL语句,是一条独立的SQL语句。
     *
     * @param   constrInfo 约束信息
     * @return  创建约束的SQL语句
     */
    @Override
    public String createConstraintSQL(ConstraintInfo constrInfo) {
        // A null constraint yields an empty string.
        if (constrInfo == null) {
            return "";
        }

        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

        StringBuffer buffer = new StringBuffer();

        // Types are matched here with equals, so they are case sensitive, unlike the
        // equalsIgnoreCase tests in createTableSQL. A CHECK constraint keeps its name and wraps
        // the stored definition as "CHECK  ( definition ) ", with two spaces after CHECK.
        if ("Check".equals(constrInfo.getConstraintType())) {
            /*
                                 ALTER TABLE "OEDB"."EMP"
                                     ADD CONSTRAINT checkEmpNostr
                                     CHECK (Empno > 100000)

             */
            return buffer.append("ALTER TABLE")
                         .append(LINE_BREAK)
                         .append("    ")
                         .append(Tools.addSchema(constrInfo.getTableSchema(),
                    constrInfo.getName(), this.getQuote()))
                         .append(LINE_BREAK)
                         .append("ADD CONSTRAINT")
                         .append(LINE_BREAK)
                         .append("    ")
                         .append(constrInfo.getConstraintName())
                         .append(LINE_BREAK)
                         .append("CHECK  ( ")
                         .append(constrInfo.getDefinition())
                         .append(" ) ")
                         .toString();
        } else if ("Primary Key".equals(
                    constrInfo.getConstraintType())) {
            /*  -- primary
                      ALTER TABLE "OEDB"."EMP"
                      ADD PRIMARY KEY ("EMAIL")
             */
            buffer.append("ALTER TABLE")
                  .append(LINE_BREAK)
                  .append("    ")
                  .append(Tools.addSchema(constrInfo.getTableSchema(),
                    constrInfo.getName(), this.getQuote()))
                  .append(LINE_BREAK)
                  .append("ADD")
                  .append(LINE_BREAK)
                  .append("    PRIMARY KEY ( ");

            // A primary key gets no CONSTRAINT name clause; only its columns are listed, separated
            // by ", ".
            for (int i = 0; i < constrInfo.getConstraintKeyVec().size();
                    i++) {
                if (i > 0) {
                    buffer.append(", ");
                }

                buffer.append(constrInfo.getConstraintKeyVec()
                                                             .get(i).getColumnName());
            }

            buffer.append(" ) ");

            return buffer.toString();
        } else if ("Foreign Key".equals(
                    constrInfo.getConstraintType())) {
            /* -- foreign
                ALTER TABLE "OEDB"."EMP"
                ADD FOREIGN KEY ("DEPTNO") REFERENCES "OEDB"."DEPT"("DEPTNO")
             */
            if ((constrInfo.getConstraintKeyVec().size() == 0) ||
                    (constrInfo.getConstraintKeyVec().get(0) == null)) {
                // Without a first key there is no reference target, so no statement is built.
                return "";
            }

            // As in createTableSQL, the referenced schema and table come from the first key only.
            ConstraintKeyInfo keyInfo = constrInfo.getConstraintKeyVec()
                                                                      .get(0);

            buffer.append("ALTER TABLE")
                  .append(LINE_BREAK)
                  .append("    ")
                  .append(Tools.addSchema(constrInfo.getTableSchema(),
                    constrInfo.getName(), this.getQuote()))
                  .append(LINE_BREAK)
                  .append("ADD")
                  .append(LINE_BREAK)
                  .append("    FOREIGN KEY ( ");

            // The REFERENCES part is collected separately and starts on its own indented line
            // after the local column list.
            StringBuffer refBuf = new StringBuffer().append("    REFERENCES ")
                                                    .append(Tools.addSchema(
                            keyInfo.getReferenceSchema(),
                            keyInfo.getReferenceTable(), this.getQuote()))
                                                    .append("(");

            // Because the first key is known to be non-null, testing i > 0 places the commas
            // correctly even when later null keys are skipped.
            for (int i = 0; i < constrInfo.getConstraintKeyVec().size(); i++) {
                if (constrInfo.getConstraintKeyVec().get(i) == null) {
                    continue;
                }

                if (i > 0) {
                    buffer.append(", ");
                    refBuf.append(", ");
                }

                buffer.append(constrInfo.getConstraintKeyVec()
                                                             .get(i).getColumnName());
                refBuf.append(constrInfo.getConstraintKeyVec()
                                                             .get(i).getReferenceColName());
            }

            // Key DEPTNO referring to DEPT.DEPTNO gives FOREIGN KEY ( DEPTNO ), a line break, then
            // REFERENCES <DEPT>(DEPTNO ).
            buffer.append(" ) ")
                  .append(LINE_BREAK)
                  .append(refBuf)
                  .append(" ) ");

            return buffer.toString();
        } else if ("Unique".equals(
                    constrInfo.getConstraintType())) {
            /* unique
                ALTER TABLE "OEDB"."TEST_POSTGRESQL"
                ADD CONSTRAINT TEST_POSTGRESQL_UNIQUE_INDEX_KEY
                UNIQUE (TEST_VARCHAR)
             */
            if ((constrInfo.getConstraintKeyVec().size() == 0) ||
                    (constrInfo.getConstraintKeyVec().get(0) == null)) {
                // A unique constraint with no keys, or a null first key, yields an empty string.
                return "";
            }

            // A unique constraint keeps its name through ADD CONSTRAINT, unlike the primary key
            // and foreign key forms.
            buffer.append("ALTER TABLE")
                  .append(LINE_BREAK)
                  .append("    ")
                  .append(Tools.addSchema(constrInfo.getTableSchema(),
                    constrInfo.getName(), this.getQuote()))
                  .append(LINE_BREAK)
                  .append("ADD CONSTRAINT ")
                  .append(constrInfo.getConstraintName())
                  .append(LINE_BREAK)
                  .append("    UNIQUE ( ");

            for (int i = 0; i < constrInfo.getConstraintKeyVec().size();
                    i++) {
                if (i > 0) {
                    buffer.append(", ");
                }

                buffer.append(constrInfo.getConstraintKeyVec()
                                                             .get(i).getColumnName());
            }

            buffer.append(" ) ");

            return buffer.toString();
        }

        // Any type not matched exactly above, for example "PRIMARY KEY" in upper case, ends here
        // with an empty string.
        return "";
    }

    /**
     * 获取修改约束的SQL语句。不同的数据库可能出现差异，
     *
     * @param   oldInfo 原先的约束信息
     * @param   newInfo 新的约束信息
     * @return  修改约束的SQL语句,是一条独立的SQL语句。
     */
    @Override
    public String renameConstraintSQL(ConstraintInfo oldInfo,
        ConstraintInfo newInfo) {
        // Returns an empty string for every input.
        return "";
    }

    /**
     * 获取删除约束的SQL语句，不同的数据库可能出现差异。
     *
     * @param   constrInfo 约束信息
     * @return  删除约束的SQL语句
     */
    @Override
    public String dropConstraintSQL(ConstraintInfo constrInfo) {
        // A null constraint yields an empty string.
        if (constrInfo == null) {
            return "";
        }

        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

        // The table name follows ALTER TABLE on the same line after four spaces, then a line break
        // and DROP CONSTRAINT with the raw constraint name.
        return new StringBuffer().append("ALTER TABLE ")
                                 .append("    ")
                                 .append(Tools.addSchema(
                        constrInfo.getTableSchema(), constrInfo.getName(),
                        this.getQuote()))
                                 .append(LINE_BREAK)
                                 .append(" DROP CONSTRAINT ")
                                 .append(constrInfo.getConstraintName())
                                 .toString();
    }

    /**
     * 获取创建过程/函数的SQL语句，
     *
     * @param   procInfo 过程/函数信息
     * @return  创建过程/函数的SQL语句
     */
    @Override
    public String createProcedureSQL(ProcedureInfo procInfo) {
        // A null routine yields an empty string.
        if (procInfo == null) {
            return "";
        }

        // A routine loaded from the database returns its stored text unchanged; only new routines
        // are built from their parts.
        if (procInfo.isOld()) {
            return procInfo.getText();
        }

        // count tracks how many parameters have been written, so commas depend on written entries
        // rather than on loop positions.
        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();
        int count = 0; // 参数数量
        StringBuffer buffer = new StringBuffer();

        // isProcedure() picks the keyword here and also decides below whether parameters carry a
        // mode and which body template is appended.
        if (procInfo.isProcedure()) {
            buffer.append("CREATE PROCEDURE ");
        } else {
            buffer.append("CREATE FUNCTION ");
        }

        /**
         * NAME ( PARAM1, PARAM2 )
         *
         * { BEGIN ... END }
         *
         */
        buffer.append(Tools.addSchema(procInfo.getTableSchema(),
                procInfo.getName(), this.getQuote()))
              .append(LINE_BREAK)
              .append("    ( ");

        // loop for each param
        for (int i = 0; i < procInfo.getParamsInfo().size(); i++) {
            // Null parameter entries are skipped without affecting the comma count.
            if (procInfo.getParamsInfo().get(i) == null) {
                continue;
            }

            // The post-increment compares the old value: the first written parameter sees 0 and
            // gets no comma, every later one sees 1 or more.
            if (count++ > 0) {
                buffer.append(", ");
            }

            // Only procedures write the parameter mode before the name; function parameters are
            // just name and type.
            if (procInfo.isProcedure()) {
                /**
                 * IN / OUT / IN/OUT ? ( IN / OUT )
                 */
                buffer.append(procInfo.getParamsInfo()
                                                            .get(i).getParamType())
                      .append(" ");
            }

            buffer.append(procInfo.getParamsInfo().get(i).getParamName())
                  .append(" ")
                  .append(procInfo.getParamsInfo().get(i).getTypeName());

            // xx ( xxx  )  Char / Varchar
            if (procInfo.getParamsInfo().get(i).getNumLength() > 0) {
                // Only getNumLength() adds a size here, written as " ( n ) "; maximum length and
                // scale are not used for new routines.
                buffer.append(" ( ")
                      .append(procInfo.getParamsInfo()
                                                            .get(i).getNumLength())
                      .append(" ) ");
            }
        }

        // The parameter list closes on the same line as the last parameter.
        buffer.append(" ) ")
              .append(LINE_BREAK);

        // 过程
        if (procInfo.isProcedure()) {
            // A procedure gets a fixed sample body: READS SQL DATA, then a BEGIN ATOMIC block that
            // declares a1 and counts rows of INFORMATION_SCHEMA.DOMAINS into it.
            buffer.append("    READS SQL DATA")
                  .append(LINE_BREAK)
                  .append("    BEGIN ATOMIC")
                  .append(LINE_BREAK)
                  .append("        DECLARE a1 BIGINT;")
                  .append(LINE_BREAK)
                  .append(LINE_BREAK)
                  .append("        -- Procedure Body : reads data")
                  .append(LINE_BREAK)
                  .append("        -- Sample : ")
                  .append(LINE_BREAK)
                  .append(LINE_BREAK)
                  .append("        SELECT COUNT(*) INTO a1 FROM \"INFORMATION_SCHEMA\".\"DOMAINS\"; ")
                  .append(LINE_BREAK)
                  .append("    END")
                  .append(LINE_BREAK);
        }

        // 函数 ( Function )
        else {
            // A function gets RETURNS with the stored return type, then RETURN followed only by
            // comment lines that suggest a count query for numeric returns or a name query for
            // character returns.
            buffer.append("    RETURNS ")
                  .append(procInfo.getRetValue())
                  .append(LINE_BREAK)
                  .append("    RETURN")
                  .append(LINE_BREAK)
                  .append(LINE_BREAK)
                  .append("        -- Function Body : reads data")
                  .append(LINE_BREAK)
                  .append("        -- Sample : ")
                  .append(LINE_BREAK)
                  .append(LINE_BREAK)
                  .append("        -- 1. (SELECT COUNT(*) FROM \"INFORMATION_SCHEMA\".\"DOMAINS\")      -- (IF RETURNS : BIGINT, INTEGER")
                  .append(LINE_BREAK)
                  .append("        -- 2. (SELECT DOMAIN_NAME FROM \"INFORMATION_SCHEMA\".\"DOMAINS\")   -- (IF RETURNS : CHAR,   VARCHAR")
                  .append(LINE_BREAK);
        }

        return buffer.toString();
    }

    /**
     * 获取重命名过程的SQL语句。不同的数据库SQL语句可能有差异，
     *
     * @param   oldInfo 原先的过程信息
     * @param   newInfo 新的过程信息
     * @return  重命名过程的SQL语句
     */
    @Override
    public String renameProcedureSQL(ProcedureInfo oldInfo,
        ProcedureInfo newInfo) {
        // Both infos and both names are required.
        if ((oldInfo == null) || (oldInfo.getName() == null) ||
                (newInfo == null) || (newInfo.getName() == null)) {
            return "";
        }

        // ALTER FUNCTION is used whether the routine is a procedure or a function, and the
        // signature is rebuilt from oldInfo's parameters.
        StringBuffer buffer = new StringBuffer().append("ALTER FUNCTION ")
                                                .append(Tools.addSchema(
                        oldInfo.getTableSchema(), oldInfo.getName(),
                        this.getQuote()))
                                                .append(" ( ");
        int count = 0;

        // loop for each param
        for (int i = 0; i < oldInfo.getParamsInfo().size(); i++) {
            // Entries with parameter type RET are left out of the signature; formatProcedureParam
            // inserts exactly such an entry to carry a function's return type.
            if ("RET".equalsIgnoreCase(
                        oldInfo.getParamsInfo()
                                                     .elementAt(i).getParamType())) {
                continue;
            }

            if (count++ > 0) {
                buffer.append(", ");
            }

            // Each parameter is written as mode, name and type separated by single spaces.
            buffer.append(oldInfo.getParamsInfo()
                                                       .elementAt(i).getParamType())
                  .append(" ")
                  .append(oldInfo.getParamsInfo()
                                                       .elementAt(i).getParamName())
                  .append(" ")
                  .append(oldInfo.getParamsInfo()
                                                       .elementAt(i).getTypeName());

            // if paramtype is varchar, char, numeric ??
            if (oldInfo.getParamsInfo().elementAt(i).getMaxLength() > 0) {
                // A positive maximum length wins over precision. VARCHAR with length 20 gives
                // "VARCHAR( 20 )", and NUMERIC with precision 10 and scale 2 gives "NUMERIC( 10, 2
                // )".
                buffer.append("( ")
                      .append(oldInfo.getParamsInfo()
                                                           .elementAt(i).getMaxLength())
                      .append(" )");
            } else if (oldInfo.getParamsInfo().elementAt(i).getNumLength() > 0) {
                buffer.append("( ")
                      .append(oldInfo.getParamsInfo()
                                                           .elementAt(i).getNumLength());

                if (oldInfo.getParamsInfo().elementAt(i).getNumScale() > 0) {
                    buffer.append(", ")
                          .append(oldInfo.getParamsInfo()
                                                               .elementAt(i).getNumScale());
                }

                buffer.append(" )");
            }

            // END FOR
        }

        // The new name is appended raw, without a schema or a quote.
        buffer.append(" ) RENAME TO ")
              .append(newInfo.getName());

        return buffer.toString();
    }

    /**
     * 获取删除过程的SQL语句。不同的数据库SQL语句可能有差异，
     *
     * @param   info 过程信息
     * @return  删除过程的SQL语句
     */
    @Override
    public String dropProcedureSQL(ProcedureInfo info) {
        // Both the info and its name are required.
        if ((info == null) || (info.getName() == null)) {
            return "";
        }

        // DROP FUNCTION is used for procedures and functions alike. The signature loop below
        // builds the same parameter list as renameProcedureSQL, so a change to one loop would need
        // the same change in the other.
        StringBuffer buffer = new StringBuffer().append("DROP FUNCTION ")
                                                .append(Tools.addSchema(
                        info.getTableSchema(), info.getName(), this.getQuote()))
                                                .append(" ( ");
        int count = 0;

        // loop for each param
        for (int i = 0; i < info.getParamsInfo().size(); i++) {
            if ("RET".equalsIgnoreCase(
                        info.getParamsInfo().elementAt(i).getParamType())) {
                continue;
            }

            if (count++ > 0) {
                buffer.append(", ");
            }

            buffer.append(info.getParamsInfo()
                                                    .elementAt(i).getParamType())
                  .append(" ")
                  .append(info.getParamsInfo()
                                                    .elementAt(i).getParamName())
                  .append(" ")
                  .append(info.getParamsInfo().elementAt(i).getTypeName());

            // if paramtype is varchar, char, numeric ??
            if (info.getParamsInfo().elementAt(i).getMaxLength() > 0) {
                buffer.append("( ")
                      .append(info.getParamsInfo()
                                                        .elementAt(i).getMaxLength())
                      .append(" )");
            } else if (info.getParamsInfo().elementAt(i).getNumLength() > 0) {
                buffer.append("( ")
                      .append(info.getParamsInfo()
                                                        .elementAt(i).getNumLength());

                if (info.getParamsInfo().elementAt(i).getNumScale() > 0) {
                    buffer.append(", ")
                          .append(info.getParamsInfo()
                                                            .elementAt(i).getNumScale());
                }

                buffer.append(" )");
            }

            // END FOR
        }

        // The result ends with " ) " and no RENAME clause.
        buffer.append(" ) ");

        return buffer.toString();
    }

    /**
     * 获取创建sequence的SQL语句，可能是多条,需用分隔符分开各SQL
     *
     * @param   seqInfo sequence信息
     * @return  创建sequence的SQL语句
     */
    @Override
    public String createSequenceSQL(SequenceInfo seqInfo) {
        // A null sequence yields an empty string.
        if (seqInfo == null) {
            return "";
        }

        String LINE_BREAK = Preferences.getEditorOptions().getLineBreakAsString();

        StringBuffer buffer = new StringBuffer();

        // Each option is written on its own line after the name, so the statement grows line by
        // line.
        buffer.append("CREATE SEQUENCE ")
              .append(Tools.addSchema(seqInfo.getTableSchema(),
                    seqInfo.getName(), this.getQuote()))
              .append(LINE_BREAK);

        // START WITH and INCREMENT BY are written for every version, and only when the value is
        // non-null.
        if (seqInfo.getStart() != null) {
            buffer.append("START WITH ")
                  .append(seqInfo.getStart())
                  .append(LINE_BREAK);
        }

        if (seqInfo.getIncrement() != null) {
            buffer.append("INCREMENT BY ")
                  .append(seqInfo.getIncrement())
                  .append(LINE_BREAK);
        }

        // MINVALUE, MAXVALUE, CACHE and the cycle clause are written only from major version 2 on.
        // Below that, the text ends after the increment line with a trailing line break.
        if (this.getDBMajorVersion() >= 2) {
            if (seqInfo.getMin() != null) {
                buffer.append("MINVALUE ")
                      .append(seqInfo.getMin())
                      .append(LINE_BREAK);
            }

            if (seqInfo.getMax() != null) {
                buffer.append("MAXVALUE ")
                      .append(seqInfo.getMax())
                      .append(LINE_BREAK);
            }

            if (seqInfo.getCache() != null) {
                buffer.append("CACHE ")
                      .append(seqInfo.getCache())
                      .append(LINE_BREAK);
            }

            // Whenever Tools.parseBoolean does not return true, NO CYCLE is written, so version 2
            // output always ends with one of the two words and no line break.
            if (Tools.parseBoolean(seqInfo.getCycle())) {
                buffer.append("CYCLE");
            } else {
                buffer.append("NO CYCLE");
            }
        }

        return buffer.toString();
    }

    /**
     * 获取修改sequence的SQL语句。不同的数据库可能出现差异，
     *
     * @param   oldInfo 原先的sequence信息
     * @param   newInfo 新的sequence信息
     * @return  修改sequence的SQL语句,是一条独立的SQL语句。
     */
    @Override
    public String renameSequenceSQL(SequenceInfo oldInfo, SequenceInfo newInfo) {
        // Both infos and both names are required.
        if ((oldInfo == null) || (oldInfo.getName() == null) ||
                (newInfo == null) || (newInfo.getName() == null)) {
            return "";
        }

        // Only the old name goes through Tools.addSchema; the new name is appended raw.
        return new StringBuilder().append("ALTER SEQUENCE ")
                                  .append(Tools.addSchema(
                        oldInfo.getTableSchema(), oldInfo.getName(),
                        this.getQuote()))
                                  .append(" RENAME TO ")
                                  .append(newInfo.getName())
                                  .toString();
    }

    /**
     * 获取删除Sequence的SQL语句，不同的数据库可能出现差异。
     *
     * @param   seqInfo sequence信息
     * @return  删除sequence的SQL语句, 可能是一条或多条语句，
     *          由分隔符分开。
     */
    @Override
    public String dropSequenceSQL(SequenceInfo seqInfo) {
        // A null sequence yields an empty string.
        if (seqInfo == null) {
            return "";
        }

        return new StringBuilder().append("DROP SEQUENCE ")
                                  .append(Tools.addSchema(seqInfo.getTableSchema(),
                        seqInfo.getName(), this.getQuote()))
                                  .toString();
    }

    /**
     * 显示过程参数之前，有些过程参数需要重新格式化，
     * 不同的数据库处理方法可能不同，而且并不是所有的
     * 数据库需要重新格式化。如果不需要重新格式化，那么
     * 返回的Vector需要重新new一个。如果需要，那么需要一
     * 个新的ProcedureParamInfo对象
     *
     * @param procInfo 过程信息
     * @param info     过程参数信息
     * @return 新的过程参数信息集合
     */
    @Override
    public Vector<ProcedureParamInfo> formatProcedureParam(
        ProcedureInfo procInfo, ProcedureParamInfo info) {
        // The returned vector always ends with info itself, even when info is null; at most one
        // entry is placed before it.
        Vector<ProcedureParamInfo> retVec = new Vector<ProcedureParamInfo>();
        int length = 0;

        // 函数的第一个参数前插入返回值
        if ((procInfo != null) && !procInfo.isProcedure() && (info != null) &&
                (info.getOrdinalPosition() == 1)) {
            // A function's return value is shown as an extra parameter placed before its first
            // parameter (ordinal position 1). The entry starts from a clone of that parameter,
            // with an empty name, the return type as its type name, and RET as its parameter type.
            ProcedureParamInfo retInfo = info.clone();

            retInfo.setParamName("");
            retInfo.setTypeName(procInfo.getRetValue());
            retInfo.setParamType("RET");

            // The assignment inside the condition keeps the tested value in length. A positive
            // addition1 becomes the maximum length; otherwise a positive addition2 becomes the
            // precision and addition3 the scale. For example, when addition1 gives 0, addition2
            // gives 10 and addition3 gives 2, the RET entry gets precision 10 and scale 2.
            if ((length = Tools.getInt(procInfo.getAddition1(), 0)) > 0) {
                retInfo.setMaxLength(length);
            } else if ((length = Tools.getInt(procInfo.getAddition2(), 0)) > 0) {
                retInfo.setNumLength(length);
                retInfo.setNumScale(Tools.getInt(procInfo.getAddition3(), 0));
            }

            retVec.add(retInfo);
        }

        retVec.add(info);

        return retVec;
    }

    /**
     * 根据JDBC返回的表示参数类型的数值转换成不同数据库的表示
     * 参数类型的字符串
     *
     * @param type 参数类型
     * @return 相应的数据库的参数类型
     */
    @Override
    public String getSQLParamType(String type) {
        // A null type goes straight to the superclass.
        if (type == null) {
            return super.getSQLParamType(type);
        }

        // Trimming lets a value such as " 2 " match its code.
        type = type.trim();

        // Below major version 2 the codes map as 1 to IN, 2 to INOUT, 3 to OUT and 4 to RET, and
        // any other code falls back to IN. From version 2 on the superclass mapping is used.
        if (this.getDBMajorVersion() < 2) {
            // GET FUNCTIONS
            if ("1".equals(type)) {
                return "IN";
            } else if ("2".equals(type)) {
                return "INOUT";
            } else if ("3".equals(type)) {
                return "OUT";
            } else if ("4".equals(type)) {
                return "RET";
            } else {
                return "IN";
            }
        } else {
            return super.getSQLParamType(type);
        }
    }

    /**
     * 设置数据库版本，版本低于2时调整部分节点的可用状态
     *
     * @param dbMajorVersion 主版本号
     * @param dbMinorVersion 次版本号
     */
    @Override
    public void setDBVersion(int dbMajorVersion, int dbMinorVersion) {
        // The superclass call comes first. The node flags below are changed only for major
        // versions below 2 and are not reset here when the version is 2 or above.
        super.setDBVersion(dbMajorVersion, dbMinorVersion);

        // For these versions the functions node is disabled, procedures can no longer be created,
        // edited or dropped, and triggers can be edited and viewed.
        if (dbMajorVersion < 2) {
            this.setNodeEnabled(STreeNode.NODE_FUNCTIONS, false);
            this.setNodeCreateEnabled(STreeNode.NODE_PROCEDURES, false);
            this.setNodeEditEnabled(STreeNode.NODE_TRIGGERS, true);
            this.setNodeEditEnabled(STreeNode.NODE_PROCEDURES, false);
            this.setNodeViewEnabled(STreeNode.NODE_TRIGGERS, true);
            this.setNodeDropEnabled(STreeNode.NODE_PROCEDURES, false);
        }
    }

    /**
     * 获取提示信息
     *
     * @param nodeType 节点类型
     * @return 提示信息
     */
    @Override
    public String getTips(int nodeType) {
        // Only NODE_TRIGGER has a tip. Every other type gets the empty string.
        if (nodeType == STreeNode.NODE_TRIGGER) {
            // The tip is a few SQL comment lines, each on its own line break from the editor
            // options, showing the CALL form of a triggered action.
            return new StringBuffer().append(Preferences.getEditorOptions()
                                                        .getLineBreakAsString())
                                     .append(
                    "  -- Triggered-action : CALL <TriggerClass> ")
                                     .append(Preferences.getEditorOptions()
                                                        .getLineBreakAsString())
                                     .append("  -- For example : ")
                                     .append(Preferences.getEditorOptions()
                                                        .getLineBreakAsString())
                                     .append(
                    "  --     CALL \"org.hsqldb.sample.Trigger \" ")
                                     .toString();
        }

        // Every other node type gets an empty string.
        return "";
    }

    /**
     * 设置所有的列类型
     */
    @Override
    public void setAllDataTypesStr(String str) {
        // Below major version 2 the caller's list is replaced with a fixed, comma-separated list
        // of type names before it reaches the superclass. The version is read at call time, so
        // this takes effect only if setDBVersion ran first.
        if (this.getDBMajorVersion() < 2) {
            str = "bigint,binary,boolean,char,date,decimal,double,float,integer,"
                + "longvarbinary,longvarchar,numeric,real,smallint,time,"
                + "timestamp,tinyint,varbinary,varchar,varchar_ignorecase";
        }

        super.setAllDataTypesStr(str);
    }

    /**
     * 对于列类型是否需要加长度进行设置
     */
    @Override
    public void setDataTypesWithLenStr(String str) {
        // For older versions only these types are marked as taking a length, which is the list the
        // superclass keeps for that purpose.
        if (this.getDBMajorVersion() < 2) {
            str = "binary,char,decimal,float,numeric,varbinary,varchar,varchar_ignorecase"; // decimal == NUMERIC
        }

        super.setDataTypesWithLenStr(str);
    }

    /**
     * 对于列类型是否需要加引号进行设置
     */
    @Override
    public void setDataTypesWithQuotaStr(String str) {
        if (this.getDBMajorVersion() < 2) {
            // For older versions these character and date/time types are the ones marked as
            // needing quotes around their literal values.
            str = "char,date,longvarchar,time,timestamp,varchar,varchar_ignorecase";
        }

        super.setDataTypesWithQuotaStr(str);
    }

    ///////////////////////////////////////////////////
    //获取一些必直的SQL语句, 如果返回 NULL, 那么不允许执行相关的操作

    /**
     * 获取Procedures的SQL语句<br>
     * pstm.setString(1, schema);<br>
     * pstm.setString(2, node.getName());<br>
     */
    @Override
    public String getProcedureSQL() {
        // Every catalog getter below follows one pattern. A null from the superclass means the
        // operation is not allowed and is passed on as null. Below major version 2 a query on an
        // information_schema SYSTEM_* view replaces the superclass text. Otherwise the superclass
        // text is returned.
        if (super.getProcedureSQL() == null) {
            return null;
        }

        if (this.getDBMajorVersion() < 2) {
            // Two placeholders, bound in order as schema and procedure name.
            return "SELECT * FROM information_schema.SYSTEM_PROCEDURES where PROCEDURE_SCHEM = ? and PROCEDURE_NAME = ? ";
        }

        return super.getProcedureSQL();
    }

    /**
     * 获取Constraint Schema的SQL语句.<br>
     * pstm.setString(1, node.getName());<br>
     */
    @Override
    public String getConstraintSchemaSQL() {
        if (super.getConstraintSchemaSQL() == null) {
            return null;
        }

        if (this.getDBMajorVersion() < 2) {
            // One placeholder, the schema, with rows ordered by constraint name.
            return "SELECT * FROM information_schema.SYSTEM_TABLE_CONSTRAINTS where TABLE_SCHEMA = ? order by CONSTRAINT_NAME ";
        }

        return super.getConstraintSchemaSQL();
    }

    /**
     * 获取表约束的SQL语句<br>
     * pstm.setString(1, schema);<br>
     * pstm.setString(2, node.getName());<br>
     */
    @Override
    public String getConstraintTableSQL() {
        if (super.getConstraintTableSQL() == null) {
            return null;
        }

        if (this.getDBMajorVersion() < 2) {
            // Two placeholders, schema then table name, ordered by constraint name.
            return "SELECT * FROM information_schema.SYSTEM_TABLE_CONSTRAINTS where TABLE_SCHEMA = ? and TABLE_NAME = ? order by CONSTRAINT_NAME ";
        }

        return super.getConstraintTableSQL();
    }

    /**
     * 通过约束名字获取约束 SQL<br>
     * <br>
     * pstm.setString(1, node.getName());<br>
     */
    @Override
    public String getConstraintNameSQL() {
        if (super.getConstraintNameSQL() == null) {
            return null;
        }

        if (this.getDBMajorVersion() < 2) {
            // This query has two placeholders, schema then constraint name, so both must be bound.
            return "SELECT * FROM information_schema.SYSTEM_TABLE_CONSTRAINTS where TABLE_SCHEMA = ? and CONSTRAINT_NAME = ? ";
        }

        return super.getConstraintNameSQL();
    }

    /**
     * 获取一个约束 SQL语句<br>
     * pstm.setString(1, schema);<br>
     * pstm.setString(2, node.getName());<br>
     */
    @Override
    public String getConstraintSQL() {
        if (super.getConstraintSQL() == null) {
            return null;
        }

        if (this.getDBMajorVersion() < 2) {
            // Three placeholders: schema, table name and constraint name.
            return "SELECT * FROM information_schema.SYSTEM_TABLE_CONSTRAINTS where TABLE_SCHEMA = ? and TABLE_NAME = ? and CONSTRAINT_NAME = ? ";
        }

        return super.getConstraintSQL();
    }

    /**
     * 获取一个触发器 SQL语句<br>
     */
    @Override
    public String getTriggerSQL() {
        if (super.getTriggerSQL() == null) {
            return null;
        }

        if (this.getDBMajorVersion() < 2) {
            // Three placeholders. The schema column in this view is TRIGGER_SCHEM, not
            // TRIGGER_SCHEMA.
            return "SELECT * FROM information_schema.SYSTEM_TRIGGERS where TRIGGER_SCHEM = ? and TABLE_NAME = ? and TRIGGER_NAME = ?";
        }

        return super.getTriggerSQL();
    }

    /**
     * 通过触发器名字获取 SQL语句<br>
     * pstm.setString(1, node.getName());<br>
     */
    @Override
    public String getTriggerNameSQL() {
        if (super.getTriggerNameSQL() == null) {
            return null;
        }

        if (this.getDBMajorVersion() < 2) {
            // Two placeholders, schema then trigger name.
            return "SELECT * FROM information_schema.SYSTEM_TRIGGERS where TRIGGER_SCHEM = ? and TRIGGER_NAME = ?";
        }

        return super.getTriggerNameSQL();
    }

    /**
     * 获取Triggers的SQL语句 Schema <br>
     * pstm.setString(1, node.getName());<br>
     */
    @Override
    public String getTriggerSchemaSQL() {
        if (super.getTriggerSchemaSQL() == null) {
            return null;
        }

        if (this.getDBMajorVersion() < 2) {
            // One placeholder, the trigger schema.
            return "SELECT * FROM information_schema.SYSTEM_TRIGGERS where TRIGGER_SCHEM = ? ";
        }

        return super.getTriggerSchemaSQL();
    }

    /**
     * 获取Triggers的SQL语句 Table <br>
     * pstm.setString(1, schema);<br>
     * pstm.setString(2, node.getName());<br>
     */
    @Override
    public String getTriggerTableSQL() {
        if (super.getTriggerTableSQL() == null) {
            return null;
        }

        if (this.getDBMajorVersion() < 2) {
            // Two placeholders, schema then table name.
            return "SELECT * FROM information_schema.SYSTEM_TRIGGERS where TRIGGER_SCHEM = ? and TABLE_NAME = ? ";
        }

        return super.getTriggerTableSQL();
    }

    /**
     * 获取表的SQL语句<br>
     * pstm.setString(1, node.getName());<br>
     */
    @Override
    public String getTableSchemaSQL() {
        if (super.getTableSchemaSQL() == null) {
            return null;
        }

        if (this.getDBMajorVersion() < 2) {
            // Only TABLE rows are returned, so views are not listed among tables.
            return "SELECT * FROM information_schema.SYSTEM_TABLES where TABLE_TYPE = 'TABLE' and TABLE_SCHEM = ? ";
        }

        return super.getTableSchemaSQL();
    }

    /**
     * 获取视图的SQL语句<br>
     * pstm.setString(1, node.getName());<br>
     */
    @Override
    public String getViewSchemaSQL() {
        if (super.getViewSchemaSQL() == null) {
            return null;
        }

        if (this.getDBMajorVersion() < 2) {
            // SYSTEM_VIEWS names its schema column TABLE_SCHEMA, while SYSTEM_TABLES above uses
            // TABLE_SCHEM.
            return "SELECT * FROM information_schema.SYSTEM_VIEWS where TABLE_SCHEMA = ? ";
        }

        return super.getViewSchemaSQL();
    }

    /**
     * 获取sequence的SQL语句 按Schema<br>
     * pstm.setString(1, node.getName());<br>
     */
    @Override
    public String getSequenceSchemaSQL() {
        if (super.getSequenceSchemaSQL() == null) {
            return null;
        }

        if (this.getDBMajorVersion() < 2) {
            // One placeholder, the sequence schema.
            return "SELECT * FROM information_schema.SYSTEM_SEQUENCES where SEQUENCE_SCHEMA = ? ";
        }

        return super.getSequenceSchemaSQL();
    }

    /**
     * 获取sequence的SQL语句  按名字<br>
     */
    @Override
    public String getSequenceSQL() {
        if (super.getSequenceSQL() == null) {
            return null;
        }

        if (this.getDBMajorVersion() < 2) {
            // Two placeholders, schema then sequence name.
            return "SELECT * FROM information_schema.SYSTEM_SEQUENCES where SEQUENCE_SCHEMA = ? and SEQUENCE_NAME = ? ";
        }

        return super.getSequenceSQL();
    }

    /**
     * 从约束 SQL语句中提取信息<br>
     */
    @Override
    public String getLoadCheckKeySQL() {
        if (super.getLoadCheckKeySQL() == null) {
            return null;
        }

        if (this.getDBMajorVersion() < 2) {
            // Table constraints are joined to check constraints on schema and constraint name. The
            // check expression CHECK_CLAUSE is returned under the alias MY_COLUMN_NAME, so a
            // reader of that column receives the expression. Three placeholders: schema, table and
            // constraint name.
            return "SELECT CT.TABLE_CATALOG as MY_CATALOG, CT.TABLE_SCHEMA as MY_SCHEMA, CT.TABLE_NAME as MY_TABLE_NAME, CT.CONSTRAINT_NAME as MY_CONSTRAINT_NAME, CT.CONSTRAINT_TYPE as MY_CONSTRAINT_TYPE, CC.CHECK_CLAUSE as MY_COLUMN_NAME from information_schema.SYSTEM_TABLE_CONSTRAINTS as CT, information_schema.SYSTEM_CHECK_CONSTRAINTS as CC where CT.CONSTRAINT_SCHEMA = CC.CONSTRAINT_SCHEMA and CT.CONSTRAINT_NAME = CC.CONSTRAINT_NAME and CT.TABLE_SCHEMA = ? and CT.TABLE_NAME = ? and CT.CONSTRAINT_NAME = ? ";
        }

        return super.getLoadCheckKeySQL();
    }

    /**
     * 从Foreign Key SQL语句中提取信息<br>
     */
    @Override
    public String getLoadConstraintSQL() {
        if (super.getLoadConstraintSQL() == null) {
            return null;
        }

        if (this.getDBMajorVersion() < 2) {
            // The inner select left-joins the cross-reference view, so constraints without a
            // foreign key still appear, with null delete and update rules. Wrapping it as a
            // derived table lets the outer WHERE filter on the aliases MY_SCHEMA, MY_TABLE_NAME
            // and MY_CONSTRAINT_NAME, which standard SQL does not allow in the WHERE of the select
            // that defines them.
            return "SELECT * from (SELECT DISTINCT CT.TABLE_CATALOG as MY_CATALOG, CT.TABLE_SCHEMA as MY_SCHEMA, CT.TABLE_NAME as MY_TABLE_NAME, CT.CONSTRAINT_NAME as MY_CONSTRAINT_NAME, CT.CONSTRAINT_TYPE as MY_CONSTRAINT_TYPE, CR.DELETE_RULE as MY_DELETE_RULE, CR.UPDATE_RULE as MY_UPDATE_RULE "
            + "FROM information_schema.SYSTEM_TABLE_CONSTRAINTS as CT "
            + "left join INFORMATION_SCHEMA.SYSTEM_CROSSREFERENCE as CR "
            + "on CT.TABLE_SCHEMA = CR.FKTABLE_SCHEM "
            + "and CT.TABLE_NAME = CR.FKTABLE_NAME "
            + "and CT.CONSTRAINT_NAME = CR.FK_NAME) as MTB " + "where MY_SCHEMA = ? and MY_TABLE_NAME = ? and MY_CONSTRAINT_NAME = ? ";
        }

        return super.getLoadConstraintSQL();
    }

    /**
     * 从Foreign Key SQL语句中提取信息,按 Schema<br>
     */
    @Override
    public String getLoadConstraintSchemaSQL() {
        if (super.getLoadConstraintSchemaSQL() == null) {
            return null;
        }

        if (this.getDBMajorVersion() < 2) {
            // Same derived table as getLoadConstraintSQL, filtered by schema only and ordered by
            // constraint name.
            return "SELECT * from (SELECT DISTINCT CT.TABLE_CATALOG as MY_CATALOG, CT.TABLE_SCHEMA as MY_SCHEMA, CT.TABLE_NAME as MY_TABLE_NAME, CT.CONSTRAINT_NAME as MY_CONSTRAINT_NAME, CT.CONSTRAINT_TYPE as MY_CONSTRAINT_TYPE, CR.DELETE_RULE as MY_DELETE_RULE, CR.UPDATE_RULE as MY_UPDATE_RULE "
            + "FROM information_schema.SYSTEM_TABLE_CONSTRAINTS as CT "
            + "left join INFORMATION_SCHEMA.SYSTEM_CROSSREFERENCE as CR "
            + "on CT.TABLE_SCHEMA = CR.FKTABLE_SCHEM "
            + "and CT.TABLE_NAME = CR.FKTABLE_NAME "
            + "and CT.CONSTRAINT_NAME = CR.FK_NAME) as MTB " + "where MY_SCHEMA = ? order by MY_CONSTRAINT_NAME";
        }

        return super.getLoadConstraintSchemaSQL();
    }

    /**
     * 从Foreign Key SQL语句中提取信息,按 Table或 Check<br>
     */
    @Override
    public String getLoadConstraintTableSQL() {
        if (super.getLoadConstraintTableSQL() == null) {
            return null;
        }

        if (this.getDBMajorVersion() < 2) {
            // Same derived table again, filtered by schema and table and ordered by constraint
            // name.
            return "SELECT * from (SELECT DISTINCT CT.TABLE_CATALOG as MY_CATALOG, CT.TABLE_SCHEMA as MY_SCHEMA, CT.TABLE_NAME as MY_TABLE_NAME, CT.CONSTRAINT_NAME as MY_CONSTRAINT_NAME, CT.CONSTRAINT_TYPE as MY_CONSTRAINT_TYPE, CR.DELETE_RULE as MY_DELETE_RULE, CR.UPDATE_RULE as MY_UPDATE_RULE "
            + "FROM information_schema.SYSTEM_TABLE_CONSTRAINTS as CT "
            + "left join INFORMATION_SCHEMA.SYSTEM_CROSSREFERENCE as CR "
            + "on CT.TABLE_SCHEMA = CR.FKTABLE_SCHEM "
            + "and CT.TABLE_NAME = CR.FKTABLE_NAME "
            + "and CT.CONSTRAINT_NAME = CR.FK_NAME) as MTB " + "where MY_SCHEMA = ? and MY_TABLE_NAME = ? order by MY_CONSTRAINT_NAME";
        }

        return super.getLoadConstraintTableSQL();
    }

    /**
     * 从过程 SQL语句中提取信息 <br>
     */
    @Override
    public String getLoadProcedureSQL() {
        if (super.getLoadProcedureSQL() == null) {
            return null;
        }

        if (this.getDBMajorVersion() < 2) {
            // SPECIFIC_NAME is returned as MY_SPECIFIC_NAME, the same column that
            // getLoadProcedureParamSQL filters on with its second placeholder.
            return "SELECT PROCEDURE_CAT as MY_CATALOG, PROCEDURE_SCHEM as MY_SCHEMA, PROCEDURE_NAME as MY_PROC_NAME, SPECIFIC_NAME as MY_SPECIFIC_NAME "
            + "FROM information_schema.SYSTEM_PROCEDURES "
            + "where PROCEDURE_SCHEM = ? and PROCEDURE_NAME = ? ";
        }

        return super.getLoadProcedureSQL();
    }

    /**
     * 从过程 SQL语句中提取信息 按Schema <br>
     */
    @Override
    public String getLoadProcedureSchemaSQL() {
        if (super.getLoadProcedureSchemaSQL() == null) {
            return null;
        }

        if (this.getDBMajorVersion() < 2) {
            // Same columns as getLoadProcedureSQL, for a whole schema and ordered by procedure
            // name.
            return "SELECT PROCEDURE_CAT as MY_CATALOG, PROCEDURE_SCHEM as MY_SCHEMA, PROCEDURE_NAME as MY_PROC_NAME, SPECIFIC_NAME as MY_SPECIFIC_NAME "
            + "FROM information_schema.SYSTEM_PROCEDURES "
            + "where PROCEDURE_SCHEM = ? order by PROCEDURE_NAME ";
        }

        return super.getLoadProcedureSchemaSQL();
    }

    /**
     * 获取过程/函数参数 SQL语句
     */
    @Override
    public String getLoadProcedureParamSQL() {
        if (super.getLoadProcedureParamSQL() == null) {
            return null;
        }

        if (this.getDBMajorVersion() < 2) {
            // Parameters are returned ordered by SEQ. LENGTH, PRECISION and SCALE are renamed to
            // the maximum-length, precision and scale aliases that the routine builders read
            // through getMaxLength, getNumLength and getNumScale.
            return "SELECT PROCEDURE_CAT as MY_CATALOG, PROCEDURE_SCHEM as MY_SCHEMA, SPECIFIC_NAME as MY_SPECIFIC_NAME, COLUMN_NAME as MY_PARAM_NAME, COLUMN_TYPE as MY_PARAM_TYPE, SEQ as MY_ORDINAL_POSITION, TYPE_NAME as MY_DATA_TYPE, LENGTH as MY_MAX_LENGTH, PRECISION as MY_NUM_LENGTH, SCALE as MY_NUM_SCALE "
            + "FROM information_schema.SYSTEM_PROCEDURECOLUMNS "
            + "where PROCEDURE_SCHEM = ? and SPECIFIC_NAME = ? order by SEQ ";
        }

        return super.getLoadProcedureParamSQL();
    }

    /**
     * 从Sequence SQL语句中提取信息 按SChema <br>
     */
    @Override
    public String getLoadSequenceSchemaSQL() {
        if (super.getLoadSequenceSchemaSQL() == null) {
            return null;
        }

        if (this.getDBMajorVersion() < 2) {
            // No cache column is loaded here. The ORDER BY uses the select alias MY_SEQUENCE_NAME,
            // which SQL allows in ORDER BY.
            return "SELECT SEQUENCE_CATALOG as MY_CATALOG, SEQUENCE_SCHEMA as MY_SCHEMA, SEQUENCE_NAME as MY_SEQUENCE_NAME, START_WITH as MY_START, INCREMENT as MY_INCREMENT, MAXIMUM_VALUE as MY_MAX, MINIMUM_VALUE as MY_MIN, CYCLE_OPTION as MY_CYCLE "
            + "from information_schema.SYSTEM_SEQUENCES "
            + "where SEQUENCE_SCHEMA = ? order by MY_SEQUENCE_NAME ";
        }

        return super.getLoadSequenceSchemaSQL();
    }

    /**
     * 从Sequence SQL语句中提取信息 按名字 <br>
     */
    @Override
    public String getLoadSequenceSQL() {
        if (super.getLoadSequenceSQL() == null) {
            return null;
        }

        if (this.getDBMajorVersion() < 2) {
            // Same columns as the schema query, narrowed by sequence name.
            return "SELECT SEQUENCE_CATALOG as MY_CATALOG, SEQUENCE_SCHEMA as MY_SCHEMA, SEQUENCE_NAME as MY_SEQUENCE_NAME, START_WITH as MY_START, INCREMENT as MY_INCREMENT, MAXIMUM_VALUE as MY_MAX, MINIMUM_VALUE as MY_MIN, CYCLE_OPTION as MY_CYCLE "
            + "from information_schema.SYSTEM_SEQUENCES "
            + "where SEQUENCE_SCHEMA = ? and SEQUENCE_NAME = ? ";
        }

        return super.getLoadSequenceSQL();
    }

    /**
     * 从视图SQL语句中提取信息 <br>
     */
    @Override
    public String getLoadViewSQL() {
        if (super.getLoadViewSQL() == null) {
            return null;
        }

        if (this.getDBMajorVersion() < 2) {
            // Every row of SYSTEM_VIEWS is a view, so the query supplies the constant 'VIEW' as
            // MY_TABLE_TYPE instead of reading a type column.
            return "SELECT TABLE_CATALOG as MY_CATALOG, TABLE_SCHEMA as MY_SCHEMA, TABLE_NAME as MY_TABLE_NAME, 'VIEW' as MY_TABLE_TYPE, VIEW_DEFINITION as MY_VIEW_DEFINITION "
            + "from information_schema.SYSTEM_VIEWS "
            + "where TABLE_SCHEMA = ? and TABLE_NAME = ? ";
        }

        return super.getLoadViewSQL();
    }

    /**
     * 从视图SQL语句中提取信息 按 Schema<br>
     */
    @Override
    public String getLoadViewSchemaSQL() {
        if (super.getLoadViewSchemaSQL() == null) {
            return null;
        }

        if (this.getDBMajorVersion() < 2) {
            // Same columns as getLoadViewSQL, for a whole schema and ordered by table name.
            return "SELECT TABLE_CATALOG as MY_CATALOG, TABLE_SCHEMA as MY_SCHEMA, TABLE_NAME as MY_TABLE_NAME, 'VIEW' as MY_TABLE_TYPE, VIEW_DEFINITION as MY_VIEW_DEFINITION "
            + "from information_schema.SYSTEM_VIEWS "
            + "where TABLE_SCHEMA = ? order by TABLE_NAME";
        }

        return super.getLoadViewSchemaSQL();
    }

    /**
     * 加载 Trigger SQL 语句 按Schema<br>
     */
    @Override
    public String getLoadTriggerSchemaSQL() {
        if (super.getLoadTriggerSchemaSQL() == null) {
            return null;
        }

        if (this.getDBMajorVersion() < 2) {
            // The trigger text is taken from the DESCRIPTION column and returned as MY_STATEMENT.
            return "SELECT TRIGGER_CAT as MY_CATALOG, TRIGGER_SCHEM as MY_SCHEMA, TABLE_NAME as MY_TABLE_NAME, TRIGGER_NAME as MY_TRIGGER_NAME, DESCRIPTION as MY_STATEMENT "
            + "FROM information_schema.SYSTEM_TRIGGERS "
            + "where TRIGGER_SCHEM = ? order by MY_TRIGGER_NAME ";
        }

        return super.getLoadTriggerSchemaSQL();
    }

    /**
     * 加载 Trigger SQL 语句 按Table
     */
    @Override
    public String getLoadTriggerTableSQL() {
        if (super.getLoadTriggerTableSQL() == null) {
            return null;
        }

        if (this.getDBMajorVersion() < 2) {
            // Two placeholders, schema then table name, ordered by trigger name.
            return "SELECT TRIGGER_CAT as MY_CATALOG, TRIGGER_SCHEM as MY_SCHEMA, TABLE_NAME as MY_TABLE_NAME, TRIGGER_NAME as MY_TRIGGER_NAME, DESCRIPTION as MY_STATEMENT "
            + "FROM information_schema.SYSTEM_TRIGGERS "
            + "where TRIGGER_SCHEM = ? and TABLE_NAME = ? order by MY_TRIGGER_NAME ";
        }

        return super.getLoadTriggerTableSQL();
    }

    /**
     * 加载 Trigger SQL 语句
     */
    @Override
    public String getLoadTriggerSQL() {
        if (super.getLoadTriggerSQL() == null) {
            return null;
        }

        if (this.getDBMajorVersion() < 2) {
            // This filters on the column TRIGGER_NAME in the WHERE clause. The parameters are
            // schema, table and trigger name.
            return "SELECT TRIGGER_CAT as MY_CATALOG, TRIGGER_SCHEM as MY_SCHEMA, TABLE_NAME as MY_TABLE_NAME, TRIGGER_NAME as MY_TRIGGER_NAME, DESCRIPTION as MY_STATEMENT "
            + "FROM information_schema.SYSTEM_TRIGGERS "
            + "where TRIGGER_SCHEM = ? and TABLE_NAME = ? and TRIGGER_NAME = ? ";
        }

        return super.getLoadTriggerSQL();
    }

    /**
     * 查询执行时，是否支持另开线程进行对结果集的读取，使
     * 查询和显示并行，缩短过程时间。
     * <BR>
     *
     * @return true 支持, false 不支持
     */
    @Override
    public boolean supportConcurrentSelect() {
        // Always false, regardless of the server version.
        return false;
    }

    /**
     * create index enabled
     *
     * @return true, Enabled, false Disabled
     */
    @Override
    public boolean isTableCreateIndexEnabled() {
        // Always true, regardless of the server version.
        return true;
    }

    /**
     * create trigger enabled
     *
     * @return true, Enabled, false Disabled
     */
    @Override
    public boolean isTableCreateTriggerEnabled() {
        // Always true, regardless of the server version.
        return true;
    }

    /**
     * get Data Tabs.
     *
     * @param  resultTabPane 代表来自哪个Tab
     */
    @Override
    public void addTabs(DtTabbedPane resultTabPane) {
        // Without a tree node nothing happens, and any existing tabs stay as they are.
        if (resultTabPane.getNode() == null) {
            return;
        }

        // All tabs are removed first, so repeated calls rebuild the set instead of adding
        // duplicates.
        resultTabPane.removeAll();

        // 为数据添加tabpane
        addTabData(resultTabPane);

        // Info and row-count tabs are added only for NODE_TABLE and NODE_VIEW.
        if ( (resultTabPane.getNode().getNodeType() == STreeNode.NODE_TABLE) ||
        		(resultTabPane.getNode().getNodeType() == STreeNode.NODE_VIEW)) {
            // 行数
            resultTabPane.addTab(1, MSG.TITLE_INFO, null);
            resultTabPane.addTab(1, MSG.TITLE_ROW_COUNT, null);
        }
        
        // The grants tab is added for NODE_TABLE, NODE_VIEW and NODE_COLUMN, which loadTab then
        // fills with a privileges query.
        if ((resultTabPane.getNode().getNodeType() == STreeNode.NODE_TABLE) ||
				(resultTabPane.getNode().getNodeType() == STreeNode.NODE_VIEW) ||
				(resultTabPane.getNode().getNodeType() == STreeNode.NODE_COLUMN)) {            
				resultTabPane.addTab(1, MSG.TITLE_GRANTS, null);
		}

        // 给出对象的定义
        addTabDDL(resultTabPane);
    }

    /**
     * Open tab , load data
     *
     * @param resultTabPane
     * @param tabTitle
     */
    @Override
    public void loadTab(DtTabbedPane resultTabPane, String tabTitle) {
        if ((resultTabPane == null) || (resultTabPane.getNode() == null)) {
            return;
        }

        // The grants tab is answered here. A column node queries column_privileges by schema,
        // table and column, and any other node queries table_privileges by schema and table, both
        // ordered by privilege type. Every value passes through escapeLiteral before it is placed
        // inside the quotes.
        if (MSG.TITLE_GRANTS.equals(tabTitle)) {
            // 提供表的权限查询命令
            if ((resultTabPane.getNode() == null) ||
                    (resultTabPane.getNode().getInfo() == null)) {
                return;
            }

            // 需要进行权限验证sql语句
            String sql = (resultTabPane.getNode().getNodeType() == STreeNode.NODE_COLUMN)
                ? ("select * from information_schema.column_privileges where table_schema = '" +
                escapeLiteral(resultTabPane.getNode().getInfo().getTableSchema()) +
                "' and table_name = '" +
                escapeLiteral(resultTabPane.getNode().getInfo().getName()) +
                "' and column_name = '" +
                escapeLiteral(((ColumnInfo) resultTabPane.getNode().getInfo()).getColumnName()) +
                "' order by privilege_type ")
                : ("select * from information_schema.table_privileges where table_schema = '" +
                escapeLiteral(resultTabPane.getNode().getInfo().getTableSchema()) +
                "' and table_name = '" + escapeLiteral(resultTabPane.getNode().getInfo().getName()) +
                "' order by privilege_type ");

            // 显示数据
            this.showData(resultTabPane.getPanel(), this.getSession(resultTabPane), sql);
        } else {
            // Any other tab title is loaded by the superclass.
            super.loadTab(resultTabPane, tabTitle);
        }
    }

    /**
     * 将值中的单引号转义，以便放入SQL字符串常量中
     *
     * @param value 原始值
     * @return 转义后的值
     */
    private static String escapeLiteral(String value) {
        // Each single quote is doubled, so O'Brien becomes O''Brien inside the SQL literal.
        // String.valueOf turns a null into the text null before the replacement.
        return String.valueOf(value).replace("'", "''");
    }
    
    /**
	 * 执行计划集的SQL语句, 可以为多条
	 * 
	 * @param statement
	 *            SQL语句
	 * @return 执行计划语句
	 */
	@Override
	public String[] getExplainSQL(String statement) {
		// A null statement returns null rather than an empty array.
		if (statement == null) {
			return null;
		}

		// The result always holds exactly one statement: EXPLAIN PLAN FOR followed by the text
		// exactly as given, so SELECT 1 becomes EXPLAIN PLAN FOR SELECT 1.
		String[] rc = new String[]{
				new StringBuilder(
				"EXPLAIN PLAN FOR ").append(statement).toString()
		};

		return rc;
	}
}
