/*
 * Holds the index-aligned tables the main tool bar reads: command strings, which also name the
 * icon files, their tooltips, and the indexes that a separator follows.
 */
package com.lorletec.dtsql.d.toolbar;

import com.lorletec.dtsql.log.UiStrings;

/**
 * <p>Interface including common constants for the main tool bar. </p>
 */
public interface ToolBarConstants {
	/**
	 * Entry 12 is overwritten at run time by MainToolBar; the 22 entries match BUTTON_COUNT.
	 */
	public static final String[] commands = {
		"sql_execute", "sql_execute_all", "sql_execute_all_one", "sql_execute_explain",	"sql_stop",
		"edit_undo", "edit_redo", "edit_cut", "edit_copy", "edit_paste", "edit_upper", "edit_lower", 
		"con_auto_off", "con_commit", "con_rollback", 
		"f_save",		
		"edit_search", "edit_gotoline", 
		"load_first", "load_prev", "load_next",	"load_all"
	};
	
	/**
	 * Must stay in the order of commands; entry 12 is only the starting tooltip.
	 */
	public static final String[] tooltips = {
		UiStrings.toolbarExecCurrent,
		UiStrings.toolbarExecAll,
		UiStrings.toolbarExecAllInOne,
		UiStrings.toolbarExecExplain,
		UiStrings.toolbarStopExec,
		UiStrings.undo,
		UiStrings.redo,
		UiStrings.cut,
		UiStrings.copy,
		UiStrings.paste,
		UiStrings.toUpperCase,
		UiStrings.toLowerCase,
		UiStrings.toolbarAutoCommitOff,
		UiStrings.toolbarCommit,
		UiStrings.toolbarRollBack,
		UiStrings.toolbarSave,
		UiStrings.toolbarSearch,
		UiStrings.gotoLine,
		UiStrings.loadFirstSql,
		UiStrings.loadPrevSql,
		UiStrings.loadNextSql,
		UiStrings.loadLastSql,
	};
	
	/**
	 * Seven indexes, matching the inner loop bound in MainToolBar.
	 */
	public static final int[] separatorIndexes = {
		4, 6, 9, 11, 14, 15, 17
	};
	
	// one button per command
	public static final int BUTTON_COUNT = 22;
}
