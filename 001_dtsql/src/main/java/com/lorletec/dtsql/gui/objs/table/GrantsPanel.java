package com.lorletec.dtsql.gui.objs.table;

/**
 * 设置表授权面板。
 */
public class GrantsPanel {
}
