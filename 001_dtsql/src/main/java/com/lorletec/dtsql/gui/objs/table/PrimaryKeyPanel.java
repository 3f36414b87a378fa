package com.lorletec.dtsql.gui.objs.table;

/**
 * 设置表主键面板。
 */
public class PrimaryKeyPanel {
}
