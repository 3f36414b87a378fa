/*
 * Constants for the structure-tree toolbar: chained button indices, pixel sizes, and the button
 * texts with tooltip strings taken from MSG.
 */
package com.lorletec.dtsql.gui.toolbar;

import com.lorletec.dtsql.log.MSG;

/**
 * INDEX_ values index TEXTS and TIPS in parallel, and each entry in TEXTS also names the button's
 * icon file and action command.
 */
public interface NodeToolBarDefines {
	/**刷新按钮*/
	int INDEX_REFRESH = 0;

	/**添加连接*/
	int INDEX_ADD_CON = INDEX_REFRESH + 1;

	/**删除连接*/
	int INDEX_DEL_CON = INDEX_ADD_CON + 1;

	/**查找对象*/
	int INDEX_FIND = INDEX_DEL_CON + 1;

	int SPACE_03 = 3;
	
	int SPACE_05 = 5;
	
	int SPACE_10 = 10;
	
	int SPACE_18 = 18;
	
	int SPACE_20 = 20;

    int SPACE_24 = 24;
    
    int SPACE_180 = 180;

    //工具栏按钮
	String[] TEXTS = {
		"rs_refresh",
		"db_add",
		"db_delete",
	};

	//工具栏提示
	String[] TIPS = {
			MSG.TOOLBAR_NODE_TIP_REFRESH,
			MSG.TOOLBAR_NODE_TIP_ADD_CON,
			MSG.TOOLBAR_NODE_TIP_DEL_CON
	};

	//总按钮数
	int TOTAL_BUTTONS = TEXTS.length;
}
