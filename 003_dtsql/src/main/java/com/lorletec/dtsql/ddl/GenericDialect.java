/*
 * Supplies a dialect that adds nothing to the behaviour inherited from BaseDialect.
 */
package com.lorletec.dtsql.ddl;

import com.lorletec.dtsql.dialect.BaseDialect;

public final class GenericDialect extends BaseDialect {
}
