/*
 * Declares only a constructor, so it inherits BaseDialect's behavior unchanged.
 */
package com.lorletec.dtsql.ddl;

import com.lorletec.dtsql.dialect.BaseDialect;

public final class DefaultDdlBuilder extends BaseDialect {

    /**
     * 創建新的物件
     */
    public DefaultDdlBuilder() {
    }
}
