/*
 * Converts the current row of a standard JDBC DatabaseMetaData result set (catalogs, columns,
 * functions, index info, schemas, tables) into dtsql model objects, reading each value by its
 * standard column name. Each method reads only the row the cursor already sits on, so the caller
 * advances the result set and calls the method once per row. The catalog column always lands in
 * the schema field and the schema column in the catalog field, the same layout MyMetaMapper uses,
 * so rows from both can be handled alike. A null result set yields an empty model object rather
 * than null.
 */
package com.lorletec.dtsql.jdbc;

import com.lorletec.dtsql.model.IndexColumn;
import com.lorletec.dtsql.model.Query;
import com.lorletec.dtsql.model.Group;
import com.lorletec.dtsql.model.Table2;

import java.sql.ResultSet;

/**
 * Extends PrimaryKeyMapper, so JdbcMetaMapper.toPrimaryKey is also available for getPrimaryKeys
 * rows.
 */
public class JdbcMetaMapper extends PrimaryKeyMapper {

    public static com.lorletec.dtsql.model.ObjectList toCatalog(ResultSet rs) {
        com.lorletec.dtsql.model.ObjectList row = new com.lorletec.dtsql.model.ObjectList();
        if (rs != null) {
            row.setSchema(trim(readStringByName(rs, "TABLE_CAT")));
            // A getCatalogs row carries only the catalog name, so that value doubles as the
            // display name.
            row.setName(row.getSchema());
        }
        return row;
    }

    public static com.lorletec.dtsql.model.Column toColumn(ResultSet rs) {
        com.lorletec.dtsql.model.Column row = new com.lorletec.dtsql.model.Column();
        if (rs != null) {
            row.setSchema(trim(readStringByName(rs, "TABLE_CAT")));
            row.setCatalog(trim(readStringByName(rs, "TABLE_SCHEM")));
            row.setName(trim(readStringByName(rs, "TABLE_NAME")));
            row.setName2(trim(readStringByName(rs, "COLUMN_NAME")));
            row.setType(toLowerCase(trim(readStringByName(rs, "TYPE_NAME"))));
            // The java.sql.Types code from DATA_TYPE is kept in the position field; the column's
            // place in its table comes from ORDINAL_POSITION into index below.
            row.setPosition(readIntByName(rs, "DATA_TYPE"));
            row.setDefaultValue(readStringByName(rs, "COLUMN_DEF"));
            row.setLength(readIntByName(rs, "CHAR_OCTET_LENGTH"));
            // JDBC reports 0 for no nulls, 1 for nullable and 2 for unknown, so a column of
            // unknown nullability counts as nullable here.
            row.setNullable(readIntByName(rs, "NULLABLE") > 0);
            row.setPrecision(readIntByName(rs, "COLUMN_SIZE"));
            row.setScale(readIntByName(rs, "DECIMAL_DIGITS"));
            row.setIndex(readIntByName(rs, "ORDINAL_POSITION"));
        }
        return row;
    }

    /**
     * Reads the FUNCTION_* columns of a getFunctions row, not the PROCEDURE_* columns that
     * ProcedureMapper.toProcedure reads.
     */
    public static Query toProcedure(ResultSet rs) {
        Query row = new Query();
        if (rs != null) {
            row.setSchema(trim(readStringByName(rs, "FUNCTION_CAT")));
            row.setCatalog(trim(readStringByName(rs, "FUNCTION_SCHEM")));
            row.setName(trim(readStringByName(rs, "FUNCTION_NAME")));
            row.setName6(trim(readStringByName(rs, "SPECIFIC_NAME")));
        }
        return row;
    }

    public static IndexColumn toIndex(ResultSet rs) {
        IndexColumn row = new IndexColumn();
        if (rs != null) {
            row.setSchema(trim(readStringByName(rs, "TABLE_CAT")));
            row.setCatalog(trim(readStringByName(rs, "TABLE_SCHEM")));
            row.setName(trim(readStringByName(rs, "TABLE_NAME")));
            // NON_UNIQUE is a boolean in JDBC but is kept here as text.
            row.setName5(trim(readStringByName(rs, "NON_UNIQUE")));
            row.setTable(trim(readStringByName(rs, "INDEX_QUALIFIER")));
            row.setLabel2(trim(readStringByName(rs, "INDEX_NAME")));
            row.setType(trim(readStringByName(rs, "TYPE")));
            row.setSequence(readShortByName(rs, "ORDINAL_POSITION"));
            row.setColumnName(trim(readStringByName(rs, "COLUMN_NAME")));
            row.setExpression(trim(readStringByName(rs, "ASC_OR_DESC")));
            row.setPosition(readIntByName(rs, "CARDINALITY"));
            row.setOrdinal(readIntByName(rs, "PAGES"));
            row.setComment(trim(readStringByName(rs, "FILTER_CONDITION")));
        }
        return row;
    }

    public static Group toSchema(ResultSet rs) {
        Group row = new Group();
        if (rs != null) {
            row.setSchema(trim(readStringByName(rs, "TABLE_CATALOG")));
            row.setCatalog(trim(readStringByName(rs, "TABLE_SCHEM")));
            // The name takes the schema value, which this layout stores in the catalog field.
            row.setName(row.getCatalog());
        }
        return row;
    }

    public static Table2 toTable(ResultSet rs) {
        Table2 row = new Table2();
        if (rs != null) {
            row.setSchema(trim(readStringByName(rs, "TABLE_CAT")));
            row.setCatalog(trim(readStringByName(rs, "TABLE_SCHEM")));
            row.setName(trim(readStringByName(rs, "TABLE_NAME")));
            row.setName9(trim(readStringByName(rs, "REF_GENERATION")));
            row.setAlias4(trim(readStringByName(rs, "REMARKS")));
            row.setOwner5(trim(readStringByName(rs, "SELF_REFERENCING_COL_NAME")));
            // TABLE_TYPE, such as TABLE or VIEW, goes into comment, while the table's REMARKS go
            // into alias4.
            row.setComment(trim(readStringByName(rs, "TABLE_TYPE")));
        }
        return row;
    }

}
