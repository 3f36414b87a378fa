/*
 * Constants for the connection toolbar: button indices into TEXTS and TIPS, pixel sizes used for
 * layout, and the button indices after which a gap is inserted.
 */
package com.lorletec.dtsql.gui.toolbar;

/**
 * Each INDEX_ value indexes both TEXTS and TIPS, so the two arrays must keep the same order and
 * length. TOTAL_BUTTONS follows the length of TEXTS.
 */
public interface DBToolBarDefines {
	/** 添加按钮 */
	int INDEX_ADD = 0;

	/** 编辑按钮 */
	int INDEX_EDIT = 1;

	/** 删除按钮 */
	int INDEX_DELETE = 2;

    /** 连接按钮 */
	int INDEX_CONNECT = 3;

    /** 关闭按钮 */
	int INDEX_CLOSE = 4;

	/** 关闭所有按钮 */
	int INDEX_CLOSE_ALL = 5;

	/** 空格位置 */
	int[] spaces = {2};

	int SPACE_02 = 2;
	
	int SPACE_05 = 5;
	
	int SPACE_10 = 10;
	
	int SPACE_15 = 15;
	
	int SPACE_21 = 21;
	
	int SPACE_20 = 20;
	
    int SPACE_25 = 25;

    int SPACE_45 = 45;
    
    int SPACE_55 = 55;

    //工具栏按钮
	String[] TEXTS = {
		"db_add",
		"db_edit",
		"db_delete",
		"db_connect",
		"db_close",
		"db_close_all",
	};

	//工具栏提示
	String[] TIPS = {
		"Add new connection",
		"Edit connection",
		"Delete connection",
		"Connect to database",
		"Close database connection",
		"Close all database connections"
	};

	//总按钮数
	int TOTAL_BUTTONS = TEXTS.length;
}
