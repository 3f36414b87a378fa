/*
 * Final BaseDialect subclass that adds no members, so it inherits every behaviour unchanged.
 */
package com.lorletec.dtsql.ddl;

import com.lorletec.dtsql.dialect.BaseDialect;

public final class SqliteDialectBasic extends BaseDialect { }
