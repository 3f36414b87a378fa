/*
 * Constants for the main toolbar: each index is a position in TEXTS, TIPS and the toolbar's
 * buttons array, and the int arrays mark where extra gaps and separators go.
 */
package com.lorletec.dtsql.gui.toolbar;

import com.lorletec.dtsql.log.MSG;

public interface SToolBarDefines {

	/**
	 * Indices 0 to 9, in the order of TEXTS and TIPS.
	 */
	public static final int INDEX_OPEN           = 0; 
	public static final int INDEX_SAVE           = 1; 
	public static final int INDEX_PRINT          = 2; 
	public static final int INDEX_DB_CONNECT     = 3; 
	public static final int INDEX_DB_CLOSE       = 4; 
	public static final int INDEX_DB_CLOSE_ALL   = 5; 
	public static final int INDEX_DB_EDIT        = 6; 	
	public static final int INDEX_SQL_BUILD      = 7; 	
	public static final int INDEX_PERFORMANCE    = 8; 	
	public static final int INDEX_EDIT_ADD       = 9;
	
	/**
	 * Index after which a 5-pixel gap is added.
	 */
	public final static int[]    spaces = new int[] {
		6
	};	
	
	/**
	 * Indices after which a 10-pixel gap and a separator are added.
	 */
	public final static int[]    group_spaces = new int[] {
		2, 6, 8
	};		
	
	public static final String TEXT_PERCENT =  "Percent";

	/**
	 * Pixel sizes: SPACE_23 is the step per button and SPACE_21 the button size.
	 */
	public static final int SPACE_02        = 2; 
	public static final int SPACE_03        = 3; 
	public static final int SPACE_05        = 5; 
	public static final int SPACE_10        = 10; 
	public static final int SPACE_23        = 23; 
	public static final int SPACE_21        = 21; 
	public static final int SPACE_45        = 45; 
	public static final int SPACE_50        = 50; 
	
	
	/**
	 * Action commands and icon base names, one per index.
	 */
	public final static String[]TEXTS = new String[] {	
		"f_open",
		"f_save",
        "print",
		"db_connect",
        "db_close",
		"db_close_all",
        "db_edit",
		"sql_build",
        "performance",
		"editor_add"
	};
	public final static String[] TIPS = new String[] {	
		MSG.TOOLBAR_MAIN_TIP_OPEN,
		MSG.TOOLBAR_MAIN_TIP_SAVE,
        MSG.TOOLBAR_MAIN_TIP_PRINT,
        MSG.TOOLBAR_MAIN_TIP_CONNECT,
		MSG.TOOLBAR_MAIN_TIP_CLOSE_CONN,
		MSG.TOOLBAR_MAIN_TIP_CLOSE_ALL_CONNS,
        MSG.TOOLBAR_MAIN_TIP_EDIT_CONN,	
        MSG.TOOLBAR_MAIN_TIP_SQL_BUILD,
        MSG.TOOLBAR_MAIN_TIP_PERFORMANCE,
        MSG.TOOLBAR_MAIN_TIP_EDITOR_ADD
	};	
	/**
	 * Derived from TEXTS, so 10 buttons.
	 */
	public static final int TOTAL_BUTTONS   = TEXTS.length;	
}
