package com.lorletec.dtsql.gui.table.prop;

/**
 * UpdateInterface interface.
 */
public interface UpdateInterface
{
    /**
     * update.
     */
    void update();
}
