/*
 * Holds a fixed table of 57 editor and database commands as parallel constant arrays, where one
 * index refers to the same command in every array: its display name, mnemonic letter, key binding,
 * command id string and enabled flag. Interface fields are initialized once, in declaration order,
 * when the interface is first used. Each init method fills a fresh array and reads only Messages
 * and the AWT key constants. Menu header entries sit at indices 0, 8, 25, 41 and 50, which
 * comboIds collects. Further arrays hold lists of database object type labels.
 */
package com.lorletec.dtsql.command;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import com.lorletec.dtsql.resource.Messages;

public interface CommandTable
{
	/**
	 * Twenty-one command indices in ascending order, each below 57, so every one is a valid
	 * position in all the parallel arrays.
	 */
	int[] specialIds = { 2, 4, 5, 6, 10, 13, 16, 17,
			19, 22, 29, 33, 36, 42, 44, 46, 48, 51,
			52, 53, 54 };

	/**
	 * Positions of the menu header names in commandNames, {0, 8, 25, 41, 50}: menuFile, menuEdit,
	 * menuConnection, menuTools and menuHelp.
	 */
	int[] comboIds = initComboIds();

	/**
	 * One {keyCode, modifierMask} pair per command index, or an empty array where the command has
	 * no binding. Reading element 0 of an empty row throws, so callers check the length first.
	 */
	int[][] keyCodes = initKeyCodes();

	/**
	 * Fifty-seven display names in command order. Each position here is the index used by
	 * keyCodes, commandIds, enabledFlags and shortcutLetters, so inserting or removing a name
	 * shifts every later command out of step with those arrays.
	 */
	String[] commandNames = {
			Messages.menuFile, Messages.fileOpen, Messages.fileClose, Messages.fileSave, Messages.fileSaveAs,
			Messages.command5, Messages.print, Messages.exit, Messages.menuEdit, Messages.editUndo, Messages.editRedo,
			Messages.editCut, Messages.editCopy,
			Messages.editPaste, Messages.editSearch, Messages.findNext, Messages.findPrevious, Messages.editGotoLine,
			Messages.editDelete, Messages.selectAll,
			Messages.command20, Messages.command21,
			Messages.command22, Messages.editUpper, Messages.editLower,
			Messages.menuConnection, Messages.dbConnect, Messages.dbConnectAll, Messages.dbClose,
			Messages.dbCloseAll, Messages.dbAdd, Messages.dbEdit, Messages.dbDelete, Messages.dbDup, Messages.sort,
			Messages.lpUp, Messages.lpDown, Messages.command37, Messages.command38, Messages.command39, Messages.command40,

			Messages.menuTools, Messages.command42, Messages.dataImport, Messages.dataExport, Messages.command45,
			Messages.command46, Messages.sqlBuild, Messages.command48,

			Messages.performance, Messages.menuHelp, Messages.about, Messages.help, Messages.command53, Messages.command54,
			Messages.colKey, Messages.command56
	};

	/**
	 * One mnemonic character per command index, 57 in all. For example, index 41 holds 'T' against
	 * menuTools and index 50 holds 'H' against menuHelp. Case is kept as written, as with 'x' at
	 * index 7 against exit.
	 */
	char[] shortcutLetters = {
			'F', 'O', 'C', 'S',
			'A', 'R',
			'P', 'x', 'E',
			'u', 'r', 't',
			'C', 'P', 'F', 'N', 'P', 'G',
			'D', 'S', 'L', 'n',
			'B', 'U', 'o', 'C',
			' ', ' ', ' ', ' ',
			' ', ' ', ' ', ' ', ' ', ' ',
			' ', ' ', ' ', ' ', ' ', 'T',
			'x', ' ', ' ',
			' ', ' ',
			'B', 'H', ' ', 'H', 'A', 'H', ' ', ' ', 'L', ' '
	};

	/**
	 * Command id strings by index, null wherever no id is assigned.
	 */
	String[] commandIds = initCommandIds();
	/**
	 * Enabled flags by index, false unless initEnabledFlags sets them.
	 */
	boolean[] enabledFlags = initEnabledFlags();
	/**
	 * Seven type labels, table through sequence, as returned by initToolbarLabels.
	 */
	String[] toolbarLabels = initToolbarLabels();
	/**
	 * Six type labels in the same order as toolbarLabels but without the final sequence label.
	 */
	String[] typeLabels = initTypeLabels();
	/**
	 * Seven type labels, matching toolbarLabels in content and order.
	 */
	String[] allTypeLabels = initAllTypeLabels();
	/**
	 * Six type labels, matching typeLabels.
	 */
	String[] treeTypeLabels = initTreeTypeLabels();
	/**
	 * Always true, since initLoaded has no other outcome.
	 */
	boolean loaded = initLoaded();

	static int[] initComboIds()
	{
		// indices into the command table
		int[] array = new int[5];
		// Element 0 keeps Java's default value of 0, which is the menuFile header, so only the
		// other four headers are assigned.
		array[1] = 8;
		array[2] = 25;
		array[3] = 41;
		array[4] = 50;
		return array;
	}

	/**
	 * Sized at 57 to match commandNames, and every slot is filled, so no row is null. A binding
	 * pairs a KeyEvent key code with an InputEvent modifier mask. For example, index 4 (save as)
	 * is VK_S with CTRL_DOWN_MASK | SHIFT_DOWN_MASK.
	 */
	static int[][] initKeyCodes()
	{
		int[][] array = new int[57][];
		// Menu header slots get empty rows, as do commands without a shortcut.
		array[0] = new int[] {};
		// Ctrl+O
		array[1] = new int[] { KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK };

		// Ctrl+W
		array[2] = new int[] { KeyEvent.VK_W, InputEvent.CTRL_DOWN_MASK };

		// Ctrl+S
		array[3] = new int[] { KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK };
		// Ctrl+Shift+S
		array[4] = new int[] { KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK };

		// The command at index 5 has no binding, even though it sits among the file commands.
		array[5] = new int[] {};
		// Ctrl+P
		array[6] = new int[] { KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK };
		// Ctrl+Q
		array[7] = new int[] { KeyEvent.VK_Q, InputEvent.CTRL_DOWN_MASK };
		array[8] = new int[] {};
		// Ctrl+Z
		array[9] = new int[] { KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK };
		// Ctrl+Y
		array[10] = new int[] { KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK };
		// Ctrl+X
		array[11] = new int[] { KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK };
		// Ctrl+C
		array[12] = new int[] { KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK };
		// Ctrl+V
		array[13] = new int[] { KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK };
		// Ctrl+F
		array[14] = new int[] { KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK };
		// Ctrl+N
		array[15] = new int[] { KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK };
		// Ctrl+Shift+N
		array[16] = new int[] { KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK };
		// Ctrl+G
		array[17] = new int[] { KeyEvent.VK_G, InputEvent.CTRL_DOWN_MASK };

		// Delete
		array[18] = new int[] { KeyEvent.VK_DELETE, 0 };

		// Ctrl+A
		array[19] = new int[] { KeyEvent.VK_A, InputEvent.CTRL_DOWN_MASK };
		// Ctrl+-
		array[20] = new int[] { KeyEvent.VK_MINUS, InputEvent.CTRL_DOWN_MASK };
		// Ctrl+Shift+-
		array[21] = new int[] { KeyEvent.VK_MINUS, InputEvent.CTRL_DOWN_MASK
				| InputEvent.SHIFT_DOWN_MASK };
		// Ctrl+B
		array[22] = new int[] { KeyEvent.VK_B, InputEvent.CTRL_DOWN_MASK };
		// Ctrl+U
		array[23] = new int[] { KeyEvent.VK_U, InputEvent.CTRL_DOWN_MASK };
		// Ctrl+L
		array[24] = new int[] { KeyEvent.VK_L, InputEvent.CTRL_DOWN_MASK };

		// The connection menu header gets an empty row, like the headers at indices 0 and 8.
		array[25] = new int[] {};
		// Ctrl+Shift+C
		array[26] = new int[] { KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK };
		// Ctrl+Alt+C
		array[27] = new int[] { KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK
				| InputEvent.ALT_DOWN_MASK };
		// Ctrl+Shift+D
		array[28] = new int[] { KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK };
		// Ctrl+Alt+D
		array[29] = new int[] { KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK
				| InputEvent.ALT_DOWN_MASK };

		// Indices 30 to 34 (dbAdd through sort) carry no key binding.
		array[30] = new int[] {};
		array[31] = new int[] {};
		array[32] = new int[] {};
		array[33] = new int[] {};
		array[34] = new int[] {};

		// Ctrl+F11
		array[35] = new int[] { KeyEvent.VK_F11, InputEvent.CTRL_DOWN_MASK };
		// Ctrl+F12
		array[36] = new int[] { KeyEvent.VK_F12, InputEvent.CTRL_DOWN_MASK };
		array[37] = new int[] {};
		array[38] = new int[] {};
		array[39] = new int[] {};
		array[40] = new int[] {};
		array[41] = new int[] {};
		array[42] = new int[] {};
		array[43] = new int[] {};
		array[44] = new int[] {};
		array[45] = new int[] {};
		array[46] = new int[] {};

		// Ctrl+Alt+B
		array[47] = new int[] { KeyEvent.VK_B, InputEvent.CTRL_DOWN_MASK
				| InputEvent.ALT_DOWN_MASK };
		// Every index from 48 to 56 is left without a binding.
		array[48] = new int[] {};
		array[49] = new int[] {};
		array[50] = new int[] {};
		array[51] = new int[] {};
		array[52] = new int[] {};
		array[53] = new int[] {};
		array[54] = new int[] {};
		array[55] = new int[] {};
		array[56] = new int[] {};

		return array;
	}

	/**
	 * Unassigned slots, including every menu header, stay null. The ids line up with commandNames:
	 * for example, 28 "db_close" sits against dbClose and 29 "db_close_all" against dbCloseAll.
	 */
	static String[] initCommandIds()
	{
		String[] array = new String[57];
		array[1] = "f_open";
		array[2] = "f_close";
		array[3] = "f_save";
		array[4] = "f_save_as";
		array[6] = "print";
		array[9] = "edit_undo";
		array[10] = "edit_redo";
		array[11] = "edit_cut";
		array[12] = "edit_copy";
		array[13] = "edit_paste";
		array[14] = "edit_search";
		array[17] = "edit_gotoline";
		array[18] = "edit_delete";
		array[23] = "edit_upper";
		array[24] = "edit_lower";
		array[26] = "db_connect";
		array[28] = "db_close";
		array[29] = "db_close_all";
		array[30] = "db_add";
		array[31] = "db_edit";
		array[32] = "db_delete";
		array[33] = "db_dup";
		array[34] = "sort";
		array[35] = "lp_up";
		array[36] = "lp_down";
		array[43] = "data_import";
		array[44] = "data_export";
		array[47] = "sql_build";
		array[49] = "performance";
		array[51] = "about";
		array[52] = "help";
		array[55] = "col_key";
		return array;
	}

	static boolean[] initEnabledFlags()
	{
		// Slots not set below stay false. These include 3 (fileSave) and 9 to 12 (undo through
		// copy).
		boolean[] array = new boolean[57];
		array[0] = true;
		array[1] = true;
		array[2] = true;
		array[4] = true;
		array[5] = true;
		array[6] = true;
		array[7] = true;
		array[8] = true;
		array[13] = true;
		array[14] = true;
		array[17] = true;
		array[19] = true;
		array[20] = true;
		array[21] = true;

		array[25] = true;
		array[27] = true;
		array[29] = true;

		array[30] = true;
		array[38] = true;
		array[40] = true;
		array[41] = true;
		array[42] = true;
		array[43] = true;
		array[44] = true;

		array[45] = true;
		array[46] = true;
		array[47] = true;

		array[48] = true;
		array[49] = true;
		array[50] = true;
		array[51] = true;
		array[52] = true;
		array[53] = true;
		array[54] = true;
		array[55] = true;
		array[56] = true;
		return array;
	}

	/**
	 * Returns the seven object type labels in this order: table, view, index, trigger, function,
	 * procedure, sequence.
	 */
	static String[] initToolbarLabels()
	{
		boolean[] flags = new boolean[57];
		flags[0] = true;
		flags[1] = true;
		flags[2] = true;
		flags[4] = true;
		flags[5] = true;
		flags[6] = true;
		flags[7] = true;
		flags[8] = true;
		flags[13] = true;
		flags[14] = true;
		flags[17] = true;
		flags[19] = true;
		flags[20] = true;
		flags[21] = true;
		flags[25] = true;
		flags[27] = true;
		flags[29] = true;
		flags[30] = true;
		flags[38] = true;
		flags[40] = true;
		flags[41] = true;
		flags[42] = true;
		flags[43] = true;
		flags[44] = true;
		flags[45] = true;
		flags[46] = true;
		flags[47] = true;
		flags[48] = true;
		flags[49] = true;
		flags[50] = true;
		flags[51] = true;
		flags[52] = true;
		flags[53] = true;
		flags[54] = true;
		flags[55] = true;
		flags[56] = true;

		final String[] array = new String[] {
				Messages.typeTable,
				Messages.typeView,
				Messages.typeIndex,
				Messages.typeTrigger,
				Messages.typeFunction,
				Messages.typeProcedure,
				Messages.typeSequence };

		return array;
	}

	/**
	 * Returns the order of initToolbarLabels without the trailing sequence label, six entries, so
	 * index 5 is procedure in both.
	 */
	static String[] initTypeLabels()
	{
		String[] typeLabels = new String[] {
				Messages.typeTrigger,
				Messages.typeProcedure
		};

		char[] jdbcTypes = { 'T', 'V', 'I', 'g', 'F', 'P', 'S' };
		String[] icons = new String[7];
		icons[0] = "tr_table";
		icons[1] = "tr_view";
		icons[2] = "tr_index";
		icons[3] = "tr_trigger";
		icons[4] = "tr_function";
		icons[5] = "tr_procedure";

		final String[] array = new String[] {
				Messages.typeTable,
				Messages.typeView,
				Messages.typeIndex,
				Messages.typeTrigger,
				Messages.typeFunction,
				Messages.typeProcedure };

		return array;
	}

	/**
	 * Returns seven labels, identical in content and order to those from initToolbarLabels.
	 */
	static String[] initAllTypeLabels()
	{
		String[] typeLabels = new String[] {
				Messages.typeTrigger,
		};

		char[] jdbcTypes = { 'T', 'V', 'I', 'g', 'F', 'P' };
		String[] icons = new String[] {
				"tr_table",
				"tr_view",
				"tr_index",
				"tr_trigger",
				"tr_function",
				"tr_procedure" };

		final String[] array = new String[] {
				Messages.typeTable,
				Messages.typeView,
				Messages.typeIndex,
				Messages.typeTrigger,
				Messages.typeFunction,
				Messages.typeProcedure,
				Messages.typeSequence };

		return array;
	}

	/**
	 * Returns six labels, the same list that initTypeLabels returns.
	 */
	static String[] initTreeTypeLabels()
	{
		String[] typeLabels = new String[] {
				Messages.typeTrigger,
				Messages.typeProcedure
		};

		char[] jdbcTypes = { 'T', 'V', 'I', 'g', 'F', 'P', 'S' };
		String[] icons = new String[7];
		icons[0] = "tr_table";
		icons[1] = "tr_view";
		icons[2] = "tr_index";
		icons[3] = "tr_trigger";
		icons[4] = "tr_function";
		icons[5] = "tr_procedure";

		final String[] array = new String[] {
				Messages.typeTable,
				Messages.typeView,
				Messages.typeIndex,
				Messages.typeTrigger,
				Messages.typeFunction,
				Messages.typeProcedure };

		return array;
	}

	/**
	 * Returns true in every case. Nothing built in its body changes that result.
	 */
	static boolean initLoaded()
	{
		String[] typeLabels = new String[] {
				Messages.typeTrigger,
		};

		char[] jdbcTypes = { 'T', 'V', 'I', 'g', 'F', 'P' };
		String[] icons = new String[] {
				"tr_table",
				"tr_view",
				"tr_index",
				"tr_trigger",
				"tr_function",
				"tr_procedure" };

		// Pairs by position with jdbcCompTypes below: compositeIndex with 'I' and
		// compositeConstraint with 'C'.
		String[] comboItems = new String[] {
				Messages.compositeIndex,
				Messages.compositeConstraint
		};

		// 복합형
		char[] jdbcCompTypes = { 'I', 'C' };

		return true;
	}
}
