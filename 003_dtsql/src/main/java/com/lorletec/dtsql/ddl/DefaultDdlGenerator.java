/*
 * Concrete dialect that takes all of its SQL rendering from BaseDialect unchanged.
 */
package com.lorletec.dtsql.ddl;

import com.lorletec.dtsql.dialect.BaseDialect;

public final class DefaultDdlGenerator extends BaseDialect {
    public DefaultDdlGenerator() {
        super();
    }
}
