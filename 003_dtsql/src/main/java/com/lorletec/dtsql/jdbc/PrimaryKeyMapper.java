/*
 * Turns one row of a JDBC getPrimaryKeys result into a Constraint of kind "Primary Key"; each row
 * describes one key column, KEY_SEQ giving its place in the key, and a null result set yields an
 * empty Constraint.
 */
package com.lorletec.dtsql.jdbc;

import com.lorletec.dtsql.model.Constraint;

import java.sql.ResultSet;

public class PrimaryKeyMapper extends ResultSetValues {

    public static Constraint toPrimaryKey(ResultSet rs) {
        Constraint row = new Constraint();
        if (rs != null) {
            row.setSchema(trim(readStringByName(rs, "TABLE_CAT")));
            row.setCatalog(trim(readStringByName(rs, "TABLE_SCHEM")));
            row.setName(trim(readStringByName(rs, "TABLE_NAME")));
            row.setTable(trim(readStringByName(rs, "PK_NAME")));
            row.setKind("Primary Key");
            row.setName4(trim(readStringByName(rs, "COLUMN_NAME")));
            row.setOrdinal(readIntByName(rs, "KEY_SEQ"));
        }
        return row;
    }

}
