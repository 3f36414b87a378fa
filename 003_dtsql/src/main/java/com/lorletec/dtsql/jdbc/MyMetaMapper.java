/*
 * Maps rows of the dialect-specific metadata queries, whose result columns carry the MY_ prefix,
 * into the same dtsql model objects that JdbcMetaMapper fills from standard JDBC metadata. As
 * there, the catalog column goes into the schema field and the schema column into the catalog
 * field. Methods that take a BaseDialect call it to translate raw codes (constraint type,
 * parameter direction) or to decide whether optional columns are read, so they need a non-null
 * dialect whenever the result set is non-null. toForeignKeyRef and toTypeInfo instead read
 * standard JDBC column names. Every method reads only the current row and returns an empty object
 * for a null result set.
 */
package com.lorletec.dtsql.jdbc;

import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.metadata2.JdbcMetadataReader;
import com.lorletec.dtsql.model.Descriptor;
import com.lorletec.dtsql.model.FormField;
import com.lorletec.dtsql.model.Group;
import com.lorletec.dtsql.model.IndexColumn;
import com.lorletec.dtsql.model.NamedNode;
import com.lorletec.dtsql.model.Parameter;
import com.lorletec.dtsql.model.Query;
import com.lorletec.dtsql.model.Table2;
import com.lorletec.dtsql.model.Trigger;
import com.lorletec.dtsql.util.SqlUtils;

import java.sql.ResultSet;
import java.sql.Types;

/**
 * Extends ResultSetValues directly, so it does not inherit PrimaryKeyMapper.toPrimaryKey.
 */
public class MyMetaMapper extends ResultSetValues {

    public static com.lorletec.dtsql.model.ObjectList toCatalog(ResultSet rs) {
        com.lorletec.dtsql.model.ObjectList row = new com.lorletec.dtsql.model.ObjectList();
        if (rs != null) {
            row.setSchema(trim(readStringByName(rs,  "MY_CATALOG")));
            row.setName(row.getSchema());
        }
        return row;
    }

    /**
     * Fills a column together with details of its table, since the query row also carries
     * MY_TABLE_TYPE, MY_COMMENT and MY_TABLE_REMARKS.
     */
    public static com.lorletec.dtsql.model.Column toColumn(ResultSet rs) {
        com.lorletec.dtsql.model.Column row = new com.lorletec.dtsql.model.Column();
        if (rs != null) {
            row.setSchema(trim(readStringByName(rs,  "MY_CATALOG")));
            row.setCatalog(trim(readStringByName(rs,  "MY_SCHEMA")));
            row.setOwner(trim(readStringByName(rs,  "MY_COMMENT")));
            row.setName(trim(readStringByName(rs,  "MY_TABLE_NAME")));
            row.setOwner2(trim(readStringByName(rs,  "MY_TABLE_TYPE")));
            row.setName2(trim(readStringByName(rs,  "MY_COLUMN_NAME")));
            row.setIndex(readIntByName(rs,  "MY_ORDINAL_POSITION"));
            // The nullable flag arrives as text, so it is trimmed and matched ignoring case
            // against "YES", "TRUE", "Y" and "1", or text that SqlUtils.parseIntOrDefault reads as
            // a number above 0 with 0 as the fallback. For example " yes " becomes "yes" and
            // counts as nullable, while "NO" matches no spelling and gives no positive number, so
            // the column is marked not nullable.
            String rowLabel;
            rowLabel = readStringByName(rs,  "MY_NULLABLE");
            // The null check keeps trim from being called on a missing value; equalsIgnoreCase
            // with a null argument returns false.
            if(rowLabel!=null){
                rowLabel=rowLabel.trim();
            }
            if ("YES".equalsIgnoreCase(rowLabel) || "TRUE".equalsIgnoreCase(rowLabel)
                    || "Y".equalsIgnoreCase(rowLabel) || "1".equalsIgnoreCase(rowLabel)
                    || SqlUtils.parseIntOrDefault(rowLabel, 0) > 0) {
                row.setNullable(true);
            } else {
                row.setNullable(false);
            }
            row.setType(toLowerCase(trim(readStringByName(rs,  "MY_DATA_TYPE"))));
            row.setLength(readIntByName(rs,  "MY_MAX_LENGTH"));
            row.setPrecision(readIntByName(rs,  "MY_NUM_LENGTH"));
            row.setScale(readIntByName(rs,  "MY_NUM_SCALE"));
            row.setDefaultValue(trim(readStringByName(rs,  "MY_COLUMN_DEFAULT")));
            row.setAlias(trim(readStringByName(rs,  "MY_ADDITION1")));
            row.setRemark(trim(readStringByName(rs,  "MY_ADDITION2")));
            row.setComment(trim(readStringByName(rs,  "MY_TABLE_REMARKS")));
        }
        return row;
    }

    public static com.lorletec.dtsql.model.Constraint toKeyConstraint(ResultSet rs, BaseDialect dialect) {
        com.lorletec.dtsql.model.Constraint row = new com.lorletec.dtsql.model.Constraint();
        if (rs != null) {
            row.setSchema(trim(readStringByName(rs,  "MY_CATALOG")));
            row.setCatalog(trim(readStringByName(rs,  "MY_SCHEMA")));
            row.setName(trim(readStringByName(rs,  "MY_TABLE_NAME")));
            row.setTable(trim(readStringByName(rs,  "MY_CONSTRAINT_NAME")));
            // dialect.getConstraintTypeName turns the raw MY_CONSTRAINT_TYPE code into the kind
            // name, so a null dialect throws NullPointerException here.
            row.setKind(dialect.getConstraintTypeName(trim(readStringByName(rs,  "MY_CONSTRAINT_TYPE"))));
            // Both the column-list text and a single column name with its ordinal are kept, in
            // column, name4 and ordinal.
            row.setColumn(trim(readStringByName(rs,  "MY_COLUMN_LIST")));
            row.setName4(trim(readStringByName(rs,  "MY_COLUMN_NAME")));
            row.setOrdinal(readIntByName(rs,  "MY_ORDINAL_POSITION"));
            // The referenced catalog and schema land in updateRule and deleteRule, and the
            // referenced table and column in refColumn and refTable; toForeignKeyRef uses the same
            // field layout, so readers of these Constraint rows can treat both sources alike.
            row.setUpdateRule(trim(readStringByName(rs,  "MY_REF_CATALOG")));
            row.setDeleteRule(trim(readStringByName(rs,  "MY_REF_SCHEMA")));
            row.setRefColumn(trim(readStringByName(rs,  "MY_REF_TABLE_NAME")));
            row.setRefTable(trim(readStringByName(rs,  "MY_REF_COLUMN_NAME")));
            row.setPosition(readIntByName(rs,  "MY_REF_POSITION"));
        }
        return row;
    }

    /**
     * Builds a Table-shaped record for a constraint as a whole, with its delete and update rules
     * and definition text, whereas toKeyConstraint carries column and reference details.
     */
    public static com.lorletec.dtsql.model.Table toForeignKey(ResultSet rs, BaseDialect dialect) {
        com.lorletec.dtsql.model.Table row = new com.lorletec.dtsql.model.Table();
        if (rs != null) {
            row.setSchema(trim(readStringByName(rs,  "MY_CATALOG")));
            row.setCatalog(trim(readStringByName(rs,  "MY_SCHEMA")));
            row.setName(trim(readStringByName(rs,  "MY_TABLE_NAME")));
            row.setName3(trim(readStringByName(rs,  "MY_CONSTRAINT_NAME")));
            // The constraint type passes through the dialect as in toKeyConstraint and is stored
            // in schema2.
            row.setSchema2(dialect.getConstraintTypeName(trim(readStringByName(rs,  "MY_CONSTRAINT_TYPE"))));
            row.setOwner3(trim(readStringByName(rs,  "MY_DELETE_RULE")));
            row.setCatalog2(trim(readStringByName(rs,  "MY_UPDATE_RULE")));
            row.setRemarks(trim(readStringByName(rs,  "MY_DEFINITION")));
        }
        return row;
    }

    public static IndexColumn toIndex(ResultSet rs) {
        IndexColumn row = new IndexColumn();
        if (rs != null) {
            row.setSchema(trim(readStringByName(rs,  "MY_CATALOG")));
            row.setCatalog(trim(readStringByName(rs,  "MY_SCHEMA")));
            row.setName(trim(readStringByName(rs,  "MY_TABLE_NAME")));
            row.setName5(trim(readStringByName(rs,  "MY_NON_UNIQUE")));
            row.setTable(trim(readStringByName(rs,  "MY_INDEX_QUALIFIER")));
            row.setLabel2(trim(readStringByName(rs,  "MY_INDEX_NAME")));
            row.setType(trim(readStringByName(rs,  "MY_INDEX_TYPE")));
            row.setSequence(readShortByName(rs,  "MY_ORDINAL_POSITION"));
            row.setColumnName(trim(readStringByName(rs,  "MY_COLUMN_NAME")));
            row.setExpression(trim(readStringByName(rs,  "MY_ASC_OR_DESC")));
            row.setPosition(readIntByName(rs,  "MY_CARDINALITY"));
            row.setOrdinal(readIntByName(rs,  "MY_PAGES"));
            row.setComment(trim(readStringByName(rs,  "MY_FILTER_CONDITION")));
            // Beyond the standard index columns, this mapper also keeps MY_DEFINITION in alias2.
            row.setAlias2(trim(readStringByName(rs,  "MY_DEFINITION")));
        }
        return row;
    }

    /**
     * Lighter than toIndex: keeps only the table and index names, in the same fields toIndex uses
     * for them.
     */
    public static NamedNode toIndexInfo(ResultSet rs) {
        NamedNode row = new NamedNode();
        if (rs != null) {
            row.setSchema(trim(readStringByName(rs,  "MY_CATALOG")));
            row.setCatalog(trim(readStringByName(rs,  "MY_SCHEMA")));
            row.setName(trim(readStringByName(rs,  "MY_TABLE_NAME")));
            row.setLabel2(trim(readStringByName(rs,  "MY_INDEX_NAME")));
        }
        return row;
    }

    /**
     * Reads a row with the standard JDBC foreign-key columns (FKTABLE_*, PKTABLE_*, KEY_SEQ)
     * rather than MY_ columns, and needs no dialect because the kind is a fixed string.
     */
    public static com.lorletec.dtsql.model.Constraint toForeignKeyRef(ResultSet rs) {
        com.lorletec.dtsql.model.Constraint row = new com.lorletec.dtsql.model.Constraint();
        if (rs != null) {
            row.setSchema(trim(readStringByName(rs, "FKTABLE_CAT")));
            row.setCatalog(trim(readStringByName(rs, "FKTABLE_SCHEM")));
            row.setName(trim(readStringByName(rs, "FKTABLE_NAME")));
            row.setTable(trim(readStringByName(rs, "FK_NAME")));
            row.setKind("Foreign Key");
            row.setName4(trim(readStringByName(rs, "FKCOLUMN_NAME")));
            // KEY_SEQ gives the column's place within the key, counting from 1 in JDBC.
            row.setOrdinal(readIntByName(rs, "KEY_SEQ"));
            // The referenced side fills the same fields as in toKeyConstraint: the primary-key
            // catalog and schema in updateRule and deleteRule, its table in refColumn and its
            // column in refTable.
            row.setUpdateRule(trim(readStringByName(rs, "PKTABLE_CAT")));
            row.setDeleteRule(trim(readStringByName(rs, "PKTABLE_SCHEM")));
            row.setRefColumn(trim(readStringByName(rs, "PKTABLE_NAME")));
            row.setRefTable(trim(readStringByName(rs, "PKCOLUMN_NAME")));
        }
        return row;
    }

    /**
     * Maps a DatabaseMetaData.getTypeInfo row onto FormField properties whose names do not match
     * the JDBC columns: for instance PRECISION goes to height, NULLABLE to precision and
     * SEARCHABLE to decimals. The type name is lowercased, but unlike most mappers here no value
     * is passed through trim.
     */
    public static FormField toTypeInfo(ResultSet rs) {
        FormField row = new FormField();
        if (rs != null) {
            row.setCaption(toLowerCase(readStringByName(rs, "TYPE_NAME")));
            row.setWidth(readIntByName(rs, "DATA_TYPE"));
            row.setHeight(readIntByName(rs, "PRECISION"));
            row.setFormat(readStringByName(rs, "LITERAL_PREFIX"));
            row.setUnit(readStringByName(rs, "LITERAL_SUFFIX"));
            row.setMask(readStringByName(rs, "CREATE_PARAMS"));
            row.setPrecision(readShortByName(rs, "NULLABLE"));
            row.setNullable(readBooleanByName(rs, "CASE_SENSITIVE"));
            row.setDecimals(readShortByName(rs, "SEARCHABLE"));
            row.setVisible(readBooleanByName(rs, "UNSIGNED_ATTRIBUTE"));
            row.setReadOnly(readBooleanByName(rs, "FIXED_PREC_SCALE"));
            row.setRequired(readBooleanByName(rs, "AUTO_INCREMENT"));
            row.setTooltip(readStringByName(rs, "LOCAL_TYPE_NAME"));
            row.setMinLength(readShortByName(rs, "MINIMUM_SCALE"));
            row.setMaxLength(readShortByName(rs, "MAXIMUM_SCALE"));
            readIntByName(rs, "SQL_DATA_TYPE");
            readIntByName(rs, "SQL_DATETIME_SUB");
            readIntByName(rs, "NUM_PREC_RADIX");
        }
        return row;
    }

    public static Parameter toProcedureColumn(ResultSet rs, BaseDialect dialect) {
        Parameter row = new Parameter();
        if (rs != null) {
            row.setSchema(trim(readStringByName(rs,  "MY_CATALOG")));
            row.setCatalog(trim(readStringByName(rs,  "MY_SCHEMA")));
            // label3 takes the MY_SPECIFIC_NAME value that toProcedure stores in name6, so
            // parameter and routine rows can be matched on it.
            row.setLabel3(trim(readStringByName(rs,  "MY_SPECIFIC_NAME")));
            row.setName7(trim(readStringByName(rs,  "MY_PARAM_NAME")));
            // The raw MY_PARAM_TYPE value is translated by dialect.getParameterDirection before it
            // is stored, unlike ProcedureMapper, which keeps the JDBC COLUMN_TYPE as text.
            row.setDirection(dialect.getParameterDirection(trim(readStringByName(rs,  "MY_PARAM_TYPE"))));
            row.setPosition(readIntByName(rs,  "MY_ORDINAL_POSITION"));
            row.setTypeName(trim(readStringByName(rs,  "MY_DATA_TYPE")));
            row.setLength(readIntByName(rs,  "MY_MAX_LENGTH"));
            row.setPrecision(readIntByName(rs,  "MY_NUM_LENGTH"));
            row.setScale(readIntByName(rs,  "MY_NUM_SCALE"));
            row.setAlias(trim(readStringByName(rs,  "MY_ADDITION1")));
            row.setRemark(trim(readStringByName(rs,  "MY_ADDITION2")));
        }
        return row;
    }

    public static Query toProcedure(ResultSet rs, BaseDialect dialect) {
        Query row = new Query();
        if (rs != null) {
            row.setSchema(trim(readStringByName(rs,  "MY_CATALOG")));
            row.setCatalog(trim(readStringByName(rs,  "MY_SCHEMA")));
            row.setName(trim(readStringByName(rs,  "MY_PROC_NAME")));
            // The procedure body is stored without trimming.
            row.setAlias3(readStringByName(rs,  "MY_PROC_TEXT"));
            row.setName6(trim(readStringByName(rs,  "MY_SPECIFIC_NAME")));
            // The parameter list and return value are read only when the dialect reports support
            // for them, so queries for other dialects need not return those columns; otherwise
            // schema3 and owner4 keep whatever a new Query holds.
            if(dialect.supportsParamList()){
                row.setSchema3(trim(readStringByName(rs,  "MY_PARAM_LIST")));
            }
            if(dialect.supportsReturnValue()){
                row.setOwner4(trim(readStringByName(rs,  "MY_RET_VALUE")));
            }
            row.setComment(trim(readStringByName(rs,  "MY_LANGUAGE")));
            row.setAlias(trim(readStringByName(rs,  "MY_ADDITION1")));
            row.setRemark(trim(readStringByName(rs,  "MY_ADDITION2")));
            row.setLabel(trim(readStringByName(rs,  "MY_ADDITION3")));
        }
        return row;
    }

    public static Group toSchema(ResultSet rs) {
        Group row = new Group();
        if (rs != null) {
            row.setSchema(trim(readStringByName(rs,  "MY_CATALOG")));
            row.setCatalog(trim(readStringByName(rs,  "MY_SCHEMA")));
            // The schema name also serves as the display name.
            row.setName(row.getCatalog());
        }
        return row;
    }

    /**
     * Sequence attributes (start, increment, max, min, cache, cycle, order) are all kept as
     * trimmed text in generic Descriptor fields, so no numeric limit is parsed here.
     */
    public static Descriptor toSequence(ResultSet rs) {
        Descriptor row = new Descriptor();
        if (rs != null) {
            row.setSchema(trim(readStringByName(rs,  "MY_CATALOG")));
            row.setCatalog(trim(readStringByName(rs,  "MY_SCHEMA")));
            row.setName(trim(readStringByName(rs,  "MY_SEQUENCE_NAME")));
            row.setCategory(trim(readStringByName(rs,  "MY_START")));
            row.setHint(trim(readStringByName(rs,  "MY_INCREMENT")));
            row.setDescription(trim(readStringByName(rs,  "MY_MAX")));
            row.setShortName(trim(readStringByName(rs,  "MY_MIN")));
            row.setLabel5(trim(readStringByName(rs,  "MY_CACHE")));
            row.setTooltip(trim(readStringByName(rs,  "MY_CYCLE")));
            row.setKeyword(trim(readStringByName(rs,  "MY_ORDER")));
        }
        return row;
    }

    public static Table2 toTable(ResultSet rs) {
        Table2 row = new Table2();
        if (rs != null) {
            row.setSchema(trim(readStringByName(rs,  "MY_CATALOG")));
            row.setCatalog(trim(readStringByName(rs,  "MY_SCHEMA")));
            // MY_COMMENT is read twice, into owner and alias4; alias4 is also where
            // JdbcMetaMapper.toTable puts REMARKS.
            row.setOwner(trim(readStringByName(rs,  "MY_COMMENT")));
            row.setName(trim(readStringByName(rs,  "MY_TABLE_NAME")));
            // MY_TABLE_TYPE goes into comment, where JdbcMetaMapper.toTable stores TABLE_TYPE.
            row.setComment(trim(readStringByName(rs,  "MY_TABLE_TYPE")));
            row.setAlias(trim(readStringByName(rs,  "MY_ADDITION1")));
            row.setAlias4(trim(readStringByName(rs,  "MY_COMMENT")));
            row.setVersion(readIntByName(rs,  "MY_VIEW_DEF_INDEX"));
            // The view definition may be stored as character data or as binary, so its SQL type is
            // looked up first; if that lookup throws, t stays 0, which matches neither BLOB nor
            // LONGVARBINARY, so the value is read as a string.
            int t = 0;
            try {
                t = JdbcMetadataReader.getColumnType2(rs, "MY_VIEW_DEFINITION");
            } catch (Exception e) {
                t = 0;
            }
            if (t != Types.BLOB && t != Types.LONGVARBINARY) {
                row.setSchema4(readStringByName(rs,  "MY_VIEW_DEFINITION"));
            } else {
                // binary view definitions are decoded as text
                byte[] txt = readBlobBytesByName(rs,  "MY_VIEW_DEFINITION");
                // new String(byte[]) decodes with the platform default charset, and a null read
                // leaves the definition null.
                row.setSchema4(txt != null ? new String(txt) : null);
            }
            row.setPrefix(trim(readStringByName(rs,  "MY_TYPE_CATALOG")));
            row.setSuffix(trim(readStringByName(rs,  "MY_TYPE_SCHEMA")));
            row.setKind(trim(readStringByName(rs,  "MY_TYPE_TABLE_NAME")));
        }
        return row;
    }

    public static Trigger toTrigger(ResultSet rs) {
        // Each call adds exactly one event, taken from MY_EVENT, to the trigger's items.
        Trigger row = new Trigger();
        if (rs != null) {
            row.setSchema(trim(readStringByName(rs,  "MY_CATALOG")));
            row.setCatalog(trim(readStringByName(rs,  "MY_SCHEMA")));
            row.setName(trim(readStringByName(rs,  "MY_TABLE_NAME")));
            row.setText(trim(readStringByName(rs,  "MY_TRIGGER_NAME")));
            row.setLabel6(trim(readStringByName(rs,  "MY_STATEMENT")));
            row.setPrefix(trim(readStringByName(rs,  "MY_ORIENTATION")));
            row.setPostfix(trim(readStringByName(rs,  "MY_TIMING")));
            // The definition is stored as read, without trimming.
            row.setHint(readStringByName(rs,  "MY_DEFINITION"));
            row.addItem(trim(readStringByName(rs,  "MY_EVENT")));
        }
        return row;
    }

}
