/*
 * Maps rows from the standard JDBC getProcedures and getProcedureColumns results into Query and
 * Parameter objects, reading the PROCEDURE_* column names. Both kinds of row share the catalog and
 * schema layout, but the procedure name goes into name on Query and into label3 on Parameter. It
 * also inherits toPrimaryKey from PrimaryKeyMapper, and a null result set yields an empty object.
 */
package com.lorletec.dtsql.jdbc;

import com.lorletec.dtsql.model.Parameter;
import com.lorletec.dtsql.model.Query;

import java.sql.ResultSet;

public class ProcedureMapper extends PrimaryKeyMapper {

    public static Parameter toProcedureColumn(ResultSet rs) {
        Parameter row = new Parameter();
        if (rs != null) {
            row.setSchema(trim(readStringByName(rs, "PROCEDURE_CAT")));
            row.setCatalog(trim(readStringByName(rs, "PROCEDURE_SCHEM")));
            row.setLabel3(trim(readStringByName(rs, "PROCEDURE_NAME")));
            row.setName7(trim(readStringByName(rs, "COLUMN_NAME")));
            // COLUMN_TYPE, the JDBC numeric code for parameter direction, is kept as text without
            // translation.
            row.setDirection(trim(readStringByName(rs, "COLUMN_TYPE")));
            row.setPosition(readIntByName(rs, "ORDINAL_POSITION"));
            row.setTypeName(trim(readStringByName(rs, "TYPE_NAME")));
            // The numeric java.sql.Types code from DATA_TYPE is kept as text in defaultText.
            row.setDefaultText(trim(readStringByName(rs, "DATA_TYPE")));
            row.setLength(readIntByName(rs, "CHAR_OCTET_LENGTH"));
            row.setPrecision(readIntByName(rs, "PRECISION"));
            row.setScale(readIntByName(rs, "SCALE"));
        }
        return row;
    }

    public static Query toProcedure(ResultSet rs) {
        Query row = new Query();
        if (rs != null) {
            row.setSchema(trim(readStringByName(rs, "PROCEDURE_CAT")));
            row.setCatalog(trim(readStringByName(rs, "PROCEDURE_SCHEM")));
            row.setName(trim(readStringByName(rs, "PROCEDURE_NAME")));
            row.setName6(trim(readStringByName(rs, "SPECIFIC_NAME")));
        }
        return row;
    }

}
