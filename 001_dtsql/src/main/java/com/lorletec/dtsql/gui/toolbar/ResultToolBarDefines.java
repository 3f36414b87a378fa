/*
 * Constants for the result toolbar. Each control index is also its position in TEXTS, TIPS and the
 * toolbar's buttons array. The file also sets pixel gaps, which indices become menus, and the
 * set-value options. The three index-aligned arrays must keep the same order and length.
 */
package com.lorletec.dtsql.gui.toolbar;

import com.lorletec.dtsql.log.MSG;

/**
 *@ClassName: ResultToolBarDefines
 */
public interface ResultToolBarDefines {
	/**
	 * Indices run from 0 to 15 with no gaps and must follow the order of TEXTS and TIPS.
	 */
	public static final int INDEX_REFRESH      =  0;
	public static final int INDEX_REFRESH_AUTO =  1;
	public static final int INDEX_EXPORT       =  2;		
	public static final int INDEX_PRINT        =  3; 
	public static final int INDEX_FILTER       =  4; 
	public static final int INDEX_UNDO         =  5; 
	public static final int INDEX_REDO         =  6; 
	public static final int INDEX_ADD_ROW      =  7; 
	public static final int INDEX_DUP_ROW      =  8; 
	public static final int INDEX_DEL_ROW      =  9; 
	public static final int INDEX_UNDEL_ROW    = 10;
	public static final int INDEX_EDIT_CELL    = 11; 
	public static final int INDEX_EDIT_ROW     = 12; 		
	public static final int INDEX_SET_VALUE    = 13; 		
	public static final int INDEX_SAVE         = 14; 		
	public static final int INDEX_SEARCH       = 15; 
	
	/**
	 * Indices after which the full edition adds an extra 2-pixel gap, for example after auto
	 * refresh (1) and filter (4).
	 */
	public final static int[] spaces = new int[] {
		1, 4, 6, 10, 12, 13, 14
	};
		
	/**
	 * Pixel sizes used for positions, widths and gaps.
	 */
	public static final int SPACE_02           =  2;
	public static final int SPACE_05           =  5;
	public static final int SPACE_10           = 10;
	public static final int SPACE_15           = 15;
	public static final int SPACE_21           = 21;
	public static final int SPACE_18           = 18;
	public static final int SPACE_24           = 24;
	public static final int SPACE_25           = 25;
	public static final int SPACE_30           = 30;
	public static final int SPACE_45           = 45;
	public static final int SPACE_100          = 100;	

	/**
	 * Each entry is both a button's action command and the base name of its icon under images.
	 * Entry 1 names the auto-refresh off icon, which the toggle later swaps.
	 */
	public final static String[] TEXTS = new String[] {	
		"rs_refresh",
		"rs_refresh_auto_off",
		"rs_export",
		"print",
		"rs_filter",
		"edit_undo",
		"edit_redo",
		"rs_add",	
		"rs_dup",	
		"rs_del",	
		"rs_undel",	
		"rs_cell",	
		"rs_row",
		"rs_null",	
		"f_save",
		"edit_search"
	};
	/**
	 * One tooltip per index. Entry 1 is the tip shown while auto refresh is off.
	 */
	public final static String[] TIPS = new String[] {	
		MSG.TOOLBAR_RESULT_TIP_REFRESH,
		MSG.TOOLBAR_RESULT_TIP_AUTO_REFRESH_ON,
		MSG.TOOLBAR_RESULT_TIP_EXPORT_RESULT,
		MSG.TOOLBAR_MAIN_TIP_PRINT,	
		MSG.TOOLBAR_RESULT_TIP_FILTER,
		MSG.TOOLBAR_EDIT_TIP_UNDO,
		MSG.TOOLBAR_EDIT_TIP_REDO,
		MSG.TOOLBAR_EDIT_TIP_ADD_ROW,	
		MSG.TOOLBAR_EDIT_TIP_DUP_ROW,	
		MSG.TOOLBAR_EDIT_TIP_DEL_ROW,	
		MSG.TOOLBAR_EDIT_TIP_RESTORE_ROW,	
		MSG.TOOLBAR_EDIT_TIP_EDIT_CELL,
		MSG.TOOLBAR_EDIT_TIP_EDIT_ROW,
		MSG.TOOLBAR_EDIT_TIP_SET_CELL,
		MSG.TOOLBAR_EDIT_TIP_SAVE,
		MSG.TOOLBAR_RESULT_TIP_SEARCH
	};	

	/**
	 * Indices drawn as a menu bar instead of a button.
	 */
	public final static int[] MENU_BARS = new int[] {	
		INDEX_SET_VALUE,
	};
	
	/**
	 * Positions of the options in SET_OPTIONS and in the toolbar's setItems array.
	 */
	public static final int SET_NULL        = 0;
	public static final int SET_TIMESTAMP   = 1;
	public static final int SET_DATE        = 2;
	public static final int SET_TIME        = 3;
	public final static String[] SET_OPTIONS = new String[] {	
		MSG.TOOLBAR_EDIT_SET_NULL,
		MSG.TOOLBAR_EDIT_SET_TIMESTAMP,
		MSG.TOOLBAR_EDIT_SET_DATE,
		MSG.TOOLBAR_EDIT_SET_TIME
	};
	
	/**
	 * Derived from TEXTS, so 16. A new index needs matching entries in both TEXTS and TIPS.
	 */
	public static final int TOTAL_BUTTONS      = TEXTS.length;	
}
