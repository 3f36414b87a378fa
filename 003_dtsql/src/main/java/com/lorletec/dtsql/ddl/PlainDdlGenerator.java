package com.lorletec.dtsql.ddl;

import com.lorletec.dtsql.dialect.BaseDialect;

/**
 * Plain DDL generator.
 * extend from base generator
 * without any additional changes.
 *
 */
public final class PlainDdlGenerator extends BaseDialect {
}
// EOF
