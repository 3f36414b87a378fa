/*
 * Holds the shared layout of editor toolbars: the index of each button, the separator points,
 * pixel spacings, and the two parallel tables TEXTS and TIPS. Each INDEX_ constant is a position
 * in both tables and in ScriptToolBar's buttons array, so a new button needs its entry at the same
 * index in both tables. TOTAL_BUTTONS follows TEXTS, which has 22 entries.
 */
package com.lorletec.dtsql.gui.toolbar;

import com.lorletec.dtsql.log.MSG;

public interface ScriptToolBarDefines {
	public static final int INDEX_EXECUTE = 0;
	public static final int INDEX_EXECUTE_ALL = 1;
	public static final int INDEX_EXECUTE_ALL_ONE = 2;
	public static final int INDEX_EXECUTE_EXPLAIN = 3;
	public static final int INDEX_EXECUTE_STOP = 4;
	
	public static final int INDEX_UNDO = 5;
	public static final int INDEX_REDO = 6;
	public static final int INDEX_EDIT_CUT = 7;
	public static final int INDEX_EDIT_COPY = 8;
	public static final int INDEX_EDIT_PASTE = 9;
	public static final int INDEX_EDIT_TO_UP_CASE = 10;
	public static final int INDEX_EDIT_TO_LOW_CASE = 11;

	public static final int INDEX_AUTO_COMMIT = 12;
	public static final int INDEX_COMMIT = 13;
	public static final int INDEX_ROLLBACK = 14;
	
	public static final int INDEX_SAVE = 15;
	
	public static final int INDEX_SEARCH = 16;
	public static final int INDEX_EDIT_GOTO_LINE = 17;
	
	public static final int INDEX_LOAD_FIRST = 18;
	public static final int INDEX_LOAD_PREV = 19;
	public static final int INDEX_LOAD_NEXT = 20;
	public static final int INDEX_LOAD_LAST = 21;
	
	/**
	 * Indexes after which ScriptToolBar adds a separator; for example, 4 closes the execute group
	 * (0 to 4) and 6 closes undo and redo.
	 */
	public static final int [] group_spaces = new int []{4, 6, 9, 11, 14, 15, 17};
	
	/**
	 * Pixel values; ScriptToolBar uses SPACE_02, SPACE_10, SPACE_21 and SPACE_23 for button bounds
	 * and separator offsets.
	 */
	public static final int SPACE_02 = 2; 
	public static final int SPACE_03 = 3; 
	public static final int SPACE_05 = 5; 
	public static final int SPACE_10 = 10; 
	public static final int SPACE_23 = 23; 
	
	public static final int SPACE_21 = 21;
	public static final int SPACE_45 = 45;
	public static final int SPACE_50 = 50;

	/**
	 * Each entry serves both as the action command and as the icon file name under images/. The
	 * array is shared by every ScriptToolBar and never written; the entry at INDEX_AUTO_COMMIT names
	 * the auto-commit-off icon, and ScriptToolBar sets the "con_auto_on" icon itself.
	 */
	public static final String [] TEXTS = new String []{
		"sql_execute",
		"sql_execute_all",
		"sql_execute_all_one",
		"sql_execute_explain",
		"sql_stop",
		"edit_undo",
		"edit_redo",
		"edit_cut",
		"edit_copy",
		"edit_paste",
		"edit_upper",
		"edit_lower",
		"con_auto_off",
		"con_commit",
		"con_rollback",
		"f_save",
		"edit_search",
		"edit_gotoline",
		"load_first",
		"load_prev",
		"load_next",
		"load_all"
    };
    
	/**
	 * Tooltip for each index, in the same order as TEXTS. The auto-commit entry is the off text,
	 * and setButtonEnabled swaps in the on text when commit is enabled.
	 */
	public static final String [] TIPS = new String []{
		MSG.TOOLBAR_MAIN_TIP_EXEC_SQL,
		MSG.TOOLBAR_MAIN_TIP_EXEC_ALL_SQL,
		MSG.TOOLBAR_MAIN_TIP_EXEC_ALL_ONE_SQL,
		MSG.TOOLBAR_MAIN_TIP_EXEC_EXPLAIN_SQL,
		MSG.TOOLBAR_MAIN_TIP_EXEC_STOP_SQL,
		MSG.MENU_EDIT_UNDO,
		MSG.MENU_EDIT_REDO,
		MSG.MENU_EDIT_CUT,
		MSG.MENU_EDIT_COPY,
		MSG.MENU_EDIT_PASTE,
		MSG.MENU_EDIT_TO_UP_CASE,
		MSG.MENU_EDIT_TO_LOW_CASE,
		MSG.TOOLBAR_MAIN_TIP_AUTO_COMMIT_OFF,
		MSG.TOOLBAR_MAIN_TIP_COMMIT,
		MSG.TOOLBAR_MAIN_TIP_ROLL_BACK,
		MSG.TOOLBAR_MAIN_TIP_SAVE,
		MSG.TOOLBAR_MAIN_TIP_SEARCH,
		MSG.MENU_EDIT_GOTO_LINE,
		MSG.MENU_EDIT_LOAD_FIRST,
		MSG.MENU_EDIT_LOAD_PREV,
		MSG.MENU_EDIT_LOAD_NEXT,
		MSG.MENU_EDIT_LOAD_LAST
    };
    
	/**
	 * Derived from TEXTS, so TIPS needs at least as many entries, or createButton's TIPS lookup
	 * fails for the last indexes.
	 */
	public static final int TOTAL_BUTTONS = TEXTS.length;
}
