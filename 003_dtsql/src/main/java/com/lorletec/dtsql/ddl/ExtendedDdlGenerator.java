package com.lorletec.dtsql.ddl;

import com.lorletec.dtsql.dialect.BaseDialect;

/**
 * DDL generator that uses the base dialect unchanged.
 *
 */
public final class ExtendedDdlGenerator extends BaseDialect {
}
// EOF
