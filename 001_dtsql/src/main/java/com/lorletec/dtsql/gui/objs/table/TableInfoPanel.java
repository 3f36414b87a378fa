package com.lorletec.dtsql.gui.objs.table;

/**
 * 创建表结构面板
 */
public class TableInfoPanel {
}
