/*
 * Declares a final MySQL dialect that adds no members and inherits BaseDialect's behaviour
 * unchanged.
 */
package com.lorletec.dtsql.ddl;

import com.lorletec.dtsql.dialect.BaseDialect;

public final class MySqlDialect extends BaseDialect {
}
