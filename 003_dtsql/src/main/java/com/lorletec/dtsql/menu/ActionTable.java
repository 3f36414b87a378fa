/*
 * Holds parallel lookup tables for 59 menu entries, numbered from 0 to 58. Index i in labels,
 * mnemonics, keyBindings, actionNames and enabledFlags describes the same entry. Every field is a
 * static final interface field, so the fields are filled in textual order when the interface
 * initializes, and each builder method allocates a fresh array. stateCodes holds a few label
 * indices, and four smaller arrays list object-kind labels for a toolbar, a menu, a dialog and a
 * tree. Changing one table's length or order without the others shifts every later entry out of
 * line.
 */
package com.lorletec.dtsql.menu;

import com.lorletec.dtsql.log.UiStrings;

public interface ActionTable {

	/**
	 * Twenty-two indices into the 59-entry tables, all within 0..58. They are kept in the order
	 * written, with 7 ahead of 5, so readers can't assume they are sorted.
	 */
	static final int[] enabledIndices = { 2, 4, 7, 5, 8, 12, 15, 18, 19, 21, 24, 31, 35, 38, 44, 46, 48, 50, 53, 54, 55, 56 };

	static final int[] stateCodes = init_sc();

	/**
	 * One row per entry, 59 in all, so keyBindings[i] lines up with labels[i]; each row is either
	 * {key, modifiers} or empty.
	 */
	static final int [] [] keyBindings = init_ks();

	/**
	 * Display text per entry, indexed 0 to 58. The trailing index comments mark positions 0, 1,
	 * 10, 20, 35, 42, 48, 51 and 58 and must stay accurate when entries move, since every other
	 * table is read by the same index.
	 */
	static final String [] labels = { UiStrings.fileMenu, //0
			UiStrings.openFile,//1
			UiStrings.closeEditor,
			UiStrings.saveFile,
			UiStrings.saveAs,
			UiStrings.recentFiles,
			UiStrings.importFile,
			UiStrings.exportFile,
			UiStrings.printFile,
			UiStrings.exitApp,
			UiStrings.editMenu, //10
	
			UiStrings.undo,
			UiStrings.redo,
			UiStrings.cut,
			UiStrings.copy,
			UiStrings.paste,
			UiStrings.findReplace,
			UiStrings.findNext,
			UiStrings.findPrevious,
			UiStrings.gotoLine,
			UiStrings.deleteItem, //20
			UiStrings.selectAll,
			UiStrings.commentLines,
			UiStrings.uncommentLines,
			UiStrings.commentBlock,
			UiStrings.toUpperCase,
			UiStrings.toLowerCase,
			UiStrings.connectionsMenu,
	
			UiStrings.connect,
			UiStrings.connectAll,
			UiStrings.disconnect,
			UiStrings.disconnectAll,
			UiStrings.createConnection,
			UiStrings.editConnection,
			UiStrings.removeConnection,
			UiStrings.duplicateConnection, //35
	
			UiStrings.sortMenu,
	
			UiStrings.moveUp,
			UiStrings.moveDown,
			UiStrings.expandSelected,
			UiStrings.expandAll,
			UiStrings.collapseSelected,
			UiStrings.collapseAll, //42
	
			UiStrings.toolsMenu,
	
			UiStrings.execute,
			UiStrings.importData,
			UiStrings.exportData,
			UiStrings.systemInfo ,
			UiStrings.showLogFile, //48
			UiStrings.buildSql,
			UiStrings.sqlHistory,
			UiStrings.preferences, //51
	
			UiStrings.helpMenu,
	
			UiStrings.about,
			UiStrings.helpDocument,
			UiStrings.evaluate,
			UiStrings.checkUpdate,
			UiStrings.license,
			UiStrings.purchase //58
	
	};

	/**
	 * One character per entry, 59 in all, matching labels by index. For example, index 9 (exitApp)
	 * gets 'x' and index 43 (toolsMenu) gets 'T'; adding or removing a label without editing this
	 * array misaligns every later letter.
	 */
	static final char[] mnemonics = { 'F', 'O', 'C',

	'S', 'A', 'R', 'I', 'E', 'P', 'x',

	'E', 'u', 'r', 't', 'C', 'P', 'F', 'N',

	'P', 'G', 'D', 'S', 'L', 'n', 'B', 'U', 'o',

	'C', ' ', ' ',

	' ', ' ', ' ',

	' ', ' ', ' ', ' ',

	' ', ' ', ' ', ' ', ' ', ' ', 'T',

	'x',

	' ',' ', ' ', ' ',

	'B', 'H', ' ',

	'H', 'A', 'H', ' ',

	' ',

	'L', ' '

	}; // lengths must be same to previous.

	/**
	 * Internal name per entry, or null where init assigns none.
	 */
	static final String[] actionNames = init();

	static final boolean[] enabledFlags = initEnabled();

	/**
	 * The toolbar and dialog lists carry seven kinds, ending with sequences. The menu and tree
	 * lists stop at six and leave sequences out, so an index of 6 is valid only for the first two.
	 */
	static final String[] toolbarLabels = initToolbar();

	static final String[] menuLabels = initMenu();

	static final String[] dialogLabels = initDialog();

	static final String[] treeLabels = initTree();
	/**
	 * Declared last, so it is set only after every table above is built.
	 */
	static final boolean ready = initReady();

	/**
	 * Five label indices. Slot 0 keeps Java's default 0, the fileMenu entry, and slots 1 to 4 hold
	 * 10, 27, 43 and 52, the editMenu, connectionsMenu, toolsMenu and helpMenu entries. The
	 * sortMenu label at 36 is not included.
	 */
	static int [] init_sc() {
		int[] v=new int[5];
		v[1]=10;
		v[2]=27;
		v[3]=43;
		v[4]=52;
		return v;
	}

	/**
	 * Builds the 59 binding rows. Modifiers are sums of the flags noted below, so 192 is 128 + 64
	 * (Ctrl+Shift) and 640 is 128 + 512 (Ctrl+Alt). Letters are stored as uppercase char codes, so
	 * 'O' becomes 79.
	 */
	static int[][] init_ks() {

		// each entry: { key code, modifiers }, modifiers 64 shift, 128 ctrl, 512 alt

		final int[][] v=new int[59][];
		// Header rows and actions without a shortcut get empty arrays rather than null, so readers
		// must check the length before reading either element.
		v[0] = new int[] {};

		v[1] = new int[] { 'O', 128 }; // Ctrl+O

		v[2] = new int[] { 'W', 128 }; // Ctrl+W

		v[3] = new int[] { 'S', 128 }; // Ctrl+S

		v[4] = new int[] { 'S', 192 }; // Ctrl+Shift+S

		v[5] = new int[] {}; // recent files
		
		v[6] = new int[] {};
		v[7] = new int[] {};
		v[8] = new int[] { 'P', 128 }; // Ctrl+P

		v[9] = new int[] { 'Q', 128 }; // Ctrl+Q

		v[10] = new int[] {};

		v[11] = new int[] { 'Z', 128 }; // undo, Ctrl+Z

		v[12] = new int[] { 'Y', 128 }; // redo, Ctrl+Y

		v[13] = new int[] { 'X', 128 }; // cut, Ctrl+X

		v[14] = new int[] { 'C', 128 }; // copy, Ctrl+C
	
		v[15] = new int[] { 'V', 128 }; // paste, Ctrl+V

		v[16] = new int[] { 'F', 128 }; // find replace, Ctrl+F
		
		v[17] = new int[] { 'N', 128 }; // find next, Ctrl+N
		
		v[18] = new int[] { 'N', 192 }; // find previous, Ctrl+Shift+N
		
		v[19] = new int[] { 'G', 128 }; // goto line, Ctrl+G
		
		v[20] = new int[] { 127, 0 }; // delete, no modifier, 127 is del

		v[21] = new int[] { 'A', 128 }; // select all, Ctrl+A

		v[22] = new int[] { 45, 128 }; // comment lines, ctrl+minus

		v[23] = new int[] { 45, 192 }; // uncomment lines, ctrl+shift+minus

		v[24] = new int[] { 'B', 128 }; // comment block, Ctrl+B

		v[25] = new int[] { 'U', 128 }; // upper case, Ctrl+U

		v[26] = new int[] { 'L', 128 }; // lower case, Ctrl+L

		v[27] = new int[] {}; // connections menu

		v[28] = new int[] { 'C', 192 }; // open con, Ctrl+Shift+C

		v[29] = new int[] { 'C', 640 }; // open all cons, Ctrl+Alt+C

		v[30] = new int[] { 'D', 192 }; // close con, Ctrl+Shift+D

		v[31] = new int[] { 'D', 640 }; // close all cons, Ctrl+Alt+D

		v[32] = new int[] {}; // createCon

		v[33] = new int[] {}; // editCon

		v[34] = new int[] {}; // removeCon

		v[35] = new int[] {};

		v[36] = new int[] {};

		v[37] = new int[] { 122, 128 }; // move up, Ctrl+F11

		v[38] = new int[] { 123, 128 }; // move down, Ctrl+F12

		v[39] = new int[] {};

		v[40] = new int[] {};

		v[41] = new int[] {};

		v[42] = new int[] {};

		v[43] = new int[] {};

		v[44] = new int[] {};

		v[45] = new int[] {}; // data import

		v[46] = new int[] {}; // data export

		v[47] = new int[] {};

		v[48] = new int[] {};

		v[49] = new int[] { 'B', 640 }; // sql builder, Ctrl+Alt+B
		
		v[50] = new int[] {}; 
		
		v[51] = new int[] {};
		
		v[52] = new int[] {};
		
		v[53] = new int[] {}; //about box
		
		v[54] = new int[] {}; 
		v[55] = new int[] {}; 
		v[56] = new int[] {}; 
		v[57] = new int[] {}; 
		v[58] = new int[] {}; 
		
		
		return v;
		

	}

	/**
	 * Fills names by label index. Null marks entries with no name, including the header indices 0,
	 * 10, 27, 43 and 52 and many leaf entries, so every lookup must handle null. Index 36 is the
	 * one header that does get a name.
	 */
	static String [] init() {
		
		final String[] v=new String[59];
		v[0] = null;
		v[1] = "f_open";
		v[2] = "f_close";
		v[3] = "f_save";
		
		v[4] = "f_save_as";v[5] = null;
		v[6] = null;
		v[7] = null;
		v[8] = "print";
		
		v[9] = null;
		v[10] = null;
		
		v[11] = "edit_undo";v[12] = "edit_redo";
		v[13] = "edit_cut";
		v[14] = "edit_copy";
		v[15] = "edit_paste";
		
		v[16] = "edit_search";
		
		v[17] = null;v[18] = null;
		
		v[19] = "edit_gotoline";v[20] = "edit_delete";v[21] = null;v[22] = null;v[23] = null;v[24] = null;
		
		
		v[25] = "edit_upper";
		
		v[26] = "edit_lower";
		
		
		v[27] = null;
		v[28] = "db_connect";v[29] = null;v[30] = "db_close";
		
		v[31] = "db_close_all";v[32] = "db_add";v[33] = "db_edit";v[34] = "db_delete";
		
		v[35] = "db_dup";
		
		v[36] = "sort";
		
		v[37] = "lp_up";
		
		v[38] = "lp_down";v[39] = null;v[40] = null;v[41] = null;v[42] = null;v[43] = null;v[44] = null;
		
		v[45] = "data_import";
		
		v[46] = "data_export";v[47] = null;v[48] = null;
		
		v[49] = "sql_build";
		
		v[50] = null;v[51] = "performance";
		v[52] = null;v[53] = "about";v[54] = "help";v[55] = null;v[56] = null;
		
		v[57] = "col_key";
		v[58] = null;;
		return v;

	}

	/**
	 * Initial enabled state, assigned explicitly for every index from 0 to 58. Disabled entries
	 * include save (3), undo and redo (11, 12), cut and copy (13, 14), and the move up and move
	 * down entries (37, 38).
	 */
	static boolean[] initEnabled() {

		final boolean v[]=new boolean[59];
		v[0] = true;
		v[1] = true;
		v[2] = true;
		v[3] = false;
		v[4] = true;
		
		v[5] = true;
		v[6] = true;
		v[7] = true;
		v[8] = true;v[9] = true;v[10] = true;v[11] = false; v[12] = false;
		v[13] = false;v[14] = false;v[15] = true;v[16] = true;v[17] = false;v[18] = false;
		
		v[19] = true;v[20] = false;v[21] = true;v[22] = true;v[23] = true;v[24] = false;
		
		v[25] = false;v[26] = false;
		
		v[27] = true;v[28] = false;v[29] = true;v[30] = false;v[31] = true;v[32] = true;v[33] = false;v[34] = false;v[35] = false;

		v[36] = true;
		
		v[37] = false;v[38] = false;v[39] = false;v[40] = true;v[41] = false;v[42] = true;v[43] = true;

		v[44] = true;
		
		v[45] = true;v[46] = true;v[47] = true;v[48] = true;v[49] = true;

		v[50] = true;v[51] = true;v[52] = true;v[53] = true;v[54] = true;v[55] = true;v[56] = true; v[57] = true;
		
		v[58] = true;
		
		return v;

	}

	static String [] initToolbar() {
		final String [] v=new String [7];
		
		v[0]=UiStrings.tables;
		v[1]=UiStrings.views;
		v[2]=UiStrings.indexes;
		v[3]=UiStrings.triggers;
		v[4]=UiStrings.functions;
		v[5]=UiStrings.procedures;
		v[6]=UiStrings.sequences;

		return v;
	}

	static String [] initMenu() {
		final String [] v=new String [6];
		
		v[0]=UiStrings.tables;
		v[1]=UiStrings.views;
		v[2]=UiStrings.indexes;
		v[3]=UiStrings.triggers;
		v[4]=UiStrings.functions;
		v[5]=UiStrings.procedures;

		return v;
	}

	static String [] initDialog() {
		
		final String [] v=new String [7];
		
		v[0]=UiStrings.tables;
		v[1]=UiStrings.views;
		v[2]=UiStrings.indexes;
		v[3]=UiStrings.triggers;
		v[4]=UiStrings.functions;
		v[5]=UiStrings.procedures;
		v[6]=UiStrings.sequences;
		
		return v;
	}

	static String [] initTree() {

		final String [] v=new String [6];
		
		v[0]=UiStrings.tables;
		v[1]=UiStrings.views;
		v[2]=UiStrings.indexes;
		v[3]=UiStrings.triggers;
		v[4]=UiStrings.functions;
		v[5]=UiStrings.procedures;
		return v;
	}

	/**
	 * Returns true on every call.
	 */
	static boolean initReady() {
		
		final char[] tp=new char[] { 'T', 'V', 'I','g','F', 'P' };
		
		final String []ta=new String[] { "tr_table", "tr_view", "tr_index","tr_trigger","tr_function","tr_procedure" };
		
		final String [] language=new String [] {UiStrings.ignoreComments,UiStrings.splitComments};
		
		final char [] splitters=new char[] {'I','C'};
		
		return true;
	
	}

}
