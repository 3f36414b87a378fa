/*
 * Describes the application's main menu bar and its database-object and table popup menus as
 * parallel tables keyed by integer indices. Items 0 to 58 form five top-level menus whose head
 * indices are listed in INDEX_MENUS, and each head is followed by its children's indices. For any
 * item index i, texts[i], shortcuts[i], KEY_MENUS[i], ICONS[i], enables[i] and ENABLED[i] all
 * describe that same item. The builder-backed arrays are filled during interface initialization,
 * and the builders read only compile-time INDEX_ constants, so the textual order of the fields
 * does not leave them reading unset values. Adding or reordering an item means updating every
 * parallel array and the fixed length 59 in each builder.
 */
package com.lorletec.dtsql.gui.menu;

import java.awt.event.KeyEvent;

import com.lorletec.dtsql.log.MSG;

/**
 * Fields declared here are implicitly public static final, so the explicit static on later fields
 * changes nothing and every value is a shared constant.
 */
public interface SMenuDefines {
	//Main menu item has children
	int INDEX_FILE = 0;
	/**
	 * Item indices run consecutively from 0 through 58, and each is used directly as a position in
	 * the 59-slot parallel arrays, so the sequence must stay gap-free.
	 */
	int INDEX_OPEN = 1;
	int INDEX_CLOSE = 2;
	int INDEX_SAVE = 3;
	int INDEX_SAVE_AS = 4;
	int INDEX_RECENT_FILES = 5;
	int INDEX_IMPORT = 6;
	int INDEX_EXPORT = 7;
	int INDEX_PRINT = 8;
	int INDEX_EXIT = 9;

	int INDEX_EDIT = 10; // has children
	int INDEX_UNDO = 11;
	int INDEX_REDO = 12;
	int INDEX_CUT = 13;
	int INDEX_COPY = 14;
	int INDEX_PASTE = 15;
	int INDEX_FIND_REPLACE = 16;
	int INDEX_FIND_NEXT = 17;
	int INDEX_FIND_PREV = 18;
	int INDEX_GOTO_LINE = 19;
	int INDEX_DELETE = 20;
	int INDEX_SELECT_ALL = 21;
	int INDEX_COMMENT_LINE = 22;
	int INDEX_UNCOMMENT_LINE = 23;
	int INDEX_COMMENT_BLOCK = 24;
	int INDEX_TO_UPPER_CASE = 25;
	int INDEX_TO_LOW_CASE = 26;

	int INDEX_CONNECTIONS = 27; // has children
	int INDEX_CONNECT = 28;
	int INDEX_CONNECT_ALL = 29;
	int INDEX_DISCONNECT = 30;
	int INDEX_DISCONNECT_ALL = 31;
	int INDEX_CREATE_CONN = 32;
	int INDEX_EDIT_CONN = 33;
	int INDEX_REMOVE_CONN = 34;
	int INDEX_DUPLICATE_CONN = 35;
	int INDEX_SORT = 36;
	int INDEX_MOVE_UP = 37;
	int INDEX_MOVE_DOWN = 38;
	int INDEX_EXPAND = 39;
	int INDEX_EXPAND_ALL = 40;
	int INDEX_COLLAPSE = 41;
	int INDEX_COLLAPSE_ALL = 42;

	int INDEX_TOOLS = 43; // has children
	int INDEX_EXECUTE = 44;
	int INDEX_IMPORT_DATA = 45;
	int INDEX_EXPORT_DATA = 46;
	int INDEX_SYSTEM_INFO = 47;
	int INDEX_SHOW_LOG_FILE = 48;
	int INDEX_SQL_BUILD_SQL = 49;
	int INDEX_SQL_SQL_HISTORY = 50;
	int INDEX_PREFERENCES = 51;

	int INDEX_HELP = 52; // has children
	int INDEX_ABOUT = 53;
	int INDEX_HELP_ITEM = 54;
	int INDEX_EVALUATE = 55;
	int INDEX_UPDATE = 56;
	int INDEX_LICENSE = 57;
	int INDEX_PURCHASE = 58;
	
    /**
     * Marks which items carry a separator. The list is not in ascending order (INDEX_EXPORT comes
     * before INDEX_RECENT_FILES), so a membership test must scan it rather than binary-search it.
     */
    int[] INDEX_SEPERATORS = {INDEX_CLOSE, INDEX_SAVE_AS, INDEX_EXPORT, INDEX_RECENT_FILES, INDEX_PRINT, INDEX_REDO,
	    INDEX_PASTE, INDEX_FIND_PREV, INDEX_GOTO_LINE, INDEX_SELECT_ALL, INDEX_COMMENT_BLOCK,
	    INDEX_DISCONNECT_ALL, INDEX_DUPLICATE_CONN, INDEX_MOVE_DOWN, INDEX_EXECUTE, INDEX_EXPORT_DATA,
	    INDEX_SHOW_LOG_FILE, INDEX_SQL_SQL_HISTORY, INDEX_ABOUT, INDEX_HELP_ITEM, INDEX_EVALUATE,
	    INDEX_UPDATE };

    /**
     * Ends up as {0, 10, 27, 43, 52}. Slot 0 is never assigned by buildIndexMenus and keeps the
     * int default 0, which equals INDEX_FILE.
     */
    int[] INDEX_MENUS = buildIndexMenus();
    /**
     * Has one entry per item index. An empty array means no accelerator; otherwise the entry is
     * {key code, modifier mask} taken from KeyEvent.
     */
    int[][] KEY_MENUS = buildKeyMenus();

    String[] texts = { MSG.MENU_FILE, MSG.MENU_FILE_OPEN, MSG.MENU_FILE_CLOSE, MSG.MENU_FILE_SAVE, MSG.MENU_FILE_SAVE_AS,
	    MSG.MENU_FILE_RECENT_FILES, MSG.MENU_FILE_IMPORT, MSG.MENU_FILE_EXPORT, MSG.MENU_FILE_PRINT,
	    MSG.MENU_FILE_EXIT, MSG.MENU_EDIT, MSG.MENU_EDIT_UNDO, MSG.MENU_EDIT_REDO, MSG.MENU_EDIT_CUT,
	    MSG.MENU_EDIT_COPY, MSG.MENU_EDIT_PASTE, MSG.MENU_EDIT_FIND_REPLACE, MSG.MENU_EDIT_FIND_NEXT,
	    MSG.MENU_EDIT_FIND_PREV, MSG.MENU_EDIT_GOTO_LINE, MSG.MENU_EDIT_DELETE, MSG.MENU_EDIT_SELECT_ALL,
	    MSG.MENU_EDIT_COMMENT_LINE, MSG.MENU_EDIT_UNCOMMENT_LINE, MSG.MENU_EDIT_COMMENT_BLOCK,
	    MSG.MENU_EDIT_TO_UP_CASE, MSG.MENU_EDIT_TO_LOW_CASE, MSG.MENU_CONNECTIONS, MSG.MENU_CONNECTIONS_CONNECT,
	    MSG.MENU_CONNECTIONS_CONNECT_ALL, MSG.MENU_CONNECTIONS_DISCONNECT, MSG.MENU_CONNECTIONS_DISCONNECT_ALL,
	    MSG.MENU_CONNECTIONS_CREATE_CONNECTION, MSG.MENU_CONNECTIONS_EDIT_CONNECTION,
	    MSG.MENU_CONNECTIONS_REMOVE_CONNECTION, MSG.MENU_CONNECTIONS_DUPLICATE_CONNECTION,
	    MSG.MENU_CONNECTIONS_SORT, MSG.MENU_CONNECTIONS_MOVE_UP, MSG.MENU_CONNECTIONS_MOVE_DOWN,
	    MSG.MENU_CONNECTIONS_EXPAND, MSG.MENU_CONNECTIONS_EXPAND_ALL, MSG.MENU_CONNECTIONS_COLLAPSE,
	    MSG.MENU_CONNECTIONS_COLLAPSE_ALL, MSG.MENU_TOOLS, MSG.MENU_TOOLS_EXECUTE, MSG.MENU_TOOLS_IMPORT,
	    MSG.MENU_TOOLS_EXPORT, MSG.MENU_TOOLS_SYSTEM_INFO, MSG.MENU_TOOLS_SHOW_LOG_FILE, MSG.MENU_SQL_BUILD_SQL,
	    MSG.MENU_SQL_SQL_HISTORY, MSG.MENU_TOOLS_PREFERENCES, MSG.MENU_HELP, MSG.MENU_HELP_ABOUT,
	    MSG.MENU_HELP_HELP, MSG.MENU_HELP_EVALUATE, MSG.MENU_HELP_UPDATE, MSG.MENU_HELP_LICENSE,
	    MSG.MENU_HELP_PURCHASE };

    // ' ' means no mnemonic
    char[] shortcuts = { 'F', 'O', 'C', 'S', 'A', 'R', 'I', 'E', 'P', 'x', 'E', 'u', 'r', 't', 'C', 'P', 'F', 'N', 'P', 'G',
	    'D', 'S', 'L', 'n', 'B', 'U', 'o', 'C', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ',
	    ' ', ' ', ' ', 'T', 'x', ' ', ' ', ' ', ' ', 'B', 'H', ' ', 'H', 'A', 'H', ' ', ' ', 'L', ' ' };

    /**
     * Holds icon names per item index, and items without an icon stay null. Like texts and
     * shortcuts, it has one slot per item index; for example, shortcuts[49] is 'B', while
     * shortcuts[28] is ' ', meaning Connect has no mnemonic.
     */
    String[] ICONS = buildIcons();

    /**
     * The two enable tables share length and layout and differ only at INDEX_SORT, which is true
     * in enables and false in ENABLED. In both, INDEX_SAVE and every index the builders do not set
     * stay false.
     */
    boolean[] enables = buildEnables();
    boolean[] ENABLED = buildEnabled();

    /*********************************************
     * Database object menus: create, edit, drop, view
     ***********************************************/

    static int INDEX_CREATE_TABLE = 5000;
    /**
     * Object-menu ids sit in blocks of a hundred per action (create 5000, edit 5100, drop 5200,
     * view 5300), well above the main range 0 to 58. Within a block, id minus the block base gives
     * the position in that action's texts, shortcuts and icons arrays; for example,
     * INDEX_DROP_SEQUENCE 5206 maps to drop_texts[6].
     */
    static int INDEX_CREATE_VIEW = 5001;
    static int INDEX_CREATE_INDEX = 5002;
    static int INDEX_CREATE_TRIGGER = 5003;
    static int INDEX_CREATE_FUNCTION = 5004;
    static int INDEX_CREATE_PROCEDURE = 5005;
    static int INDEX_CREATE_SEQUENCE = 5006;

    /**
     * The edit block stops at 5105 because edit_texts has only six entries and no Sequence.
     */
    static int INDEX_EDIT_TABLE = 5100;
    static int INDEX_EDIT_VIEW = 5101;
    static int INDEX_EDIT_INDEX = 5102;
    static int INDEX_EDIT_TRIGGER = 5103;
    static int INDEX_EDIT_FUNCTION = 5104;
    static int INDEX_EDIT_PROCEDURE = 5105;

    static int INDEX_DROP_TABLE = 5200;
    static int INDEX_DROP_VIEW = 5201;
    static int INDEX_DROP_INDEX = 5202;
    static int INDEX_DROP_TRIGGER = 5203;
    static int INDEX_DROP_FUNCTION = 5204;
    static int INDEX_DROP_PROCEDURE = 5205;
    static int INDEX_DROP_SEQUENCE = 5206;

    /**
     * Like edit, the view block stops at procedure (5305) to match the six view_texts entries.
     */
    static int INDEX_VIEW_TABLE = 5300;
    static int INDEX_VIEW_VIEW = 5301;
    static int INDEX_VIEW_INDEX = 5302;
    static int INDEX_VIEW_TRIGGER = 5303;
    static int INDEX_VIEW_FUNCTION = 5304;
    static int INDEX_VIEW_PROCEDURE = 5305;

    String[] create_texts = { MSG.OPTION_TABLE, MSG.OPTION_VIEW, MSG.OPTION_INDEX, MSG.OPTION_TRIGGER,
	    MSG.OPTION_FUNCTION, MSG.OPTION_PROCEDURE, MSG.OPTION_SEQUENCE };
    /**
     * Unlike INDEX_SEPERATORS, these separators are identified by item text rather than by index;
     * here the Trigger and Procedure entries are marked.
     */
    String[] create_seperators = { MSG.OPTION_TRIGGER, MSG.OPTION_PROCEDURE };
    /**
     * Trigger uses lower-case 'g', so its mnemonic differs from Table's 'T'.
     */
    char[] create_shortcuts = { 'T', 'V', 'I', 'g', 'F', 'P', 'S' };
    /**
     * Has seven slots to match create_texts, but buildCreateIcons fills only slots 0 to 5, so the
     * Sequence entry gets a null icon.
     */
    String[] create_icons = buildCreateIcons();

    String[] edit_texts = { MSG.OPTION_TABLE, MSG.OPTION_VIEW, MSG.OPTION_INDEX, MSG.OPTION_TRIGGER, MSG.OPTION_FUNCTION,
	    MSG.OPTION_PROCEDURE };
    String[] edit_seperators = { MSG.OPTION_TRIGGER };
    char[] edit_shortcuts = { 'T', 'V', 'I', 'g', 'F', 'P' };
    /**
     * This literal array has exactly the six edit entries, so no slot is left null.
     */
    String[] edit_icons = { "tr_table", "tr_view", "tr_index", "tr_trigger", "tr_function", "tr_procedure" };

    String[] drop_texts = { MSG.OPTION_TABLE, MSG.OPTION_VIEW, MSG.OPTION_INDEX, MSG.OPTION_TRIGGER, MSG.OPTION_FUNCTION,
	    MSG.OPTION_PROCEDURE, MSG.OPTION_SEQUENCE };
    String[] drop_seperators = { MSG.OPTION_TRIGGER, MSG.OPTION_PROCEDURE };
    char[] drop_shortcuts = { 'T', 'V', 'I', 'g', 'F', 'P', 'S' };
    /**
     * As with create_icons, slot 6 (Sequence) is left null by buildDropIcons.
     */
    String[] drop_icons = buildDropIcons();

    String[] view_texts = { MSG.OPTION_TABLE, MSG.OPTION_VIEW, MSG.OPTION_INDEX, MSG.OPTION_TRIGGER, MSG.OPTION_FUNCTION,
	    MSG.OPTION_PROCEDURE };
    String[] view_seperators = { MSG.OPTION_TRIGGER };
    char[] view_shortcuts = { 'T', 'V', 'I', 'g', 'F', 'P' };
    String[] view_icons = { "tr_table", "tr_view", "tr_index", "tr_trigger", "tr_function", "tr_procedure" };

    
    /**
     * These index into tb_texts and tb_shortcuts. They restart at 0 and overlap the main item
     * indices, so they only have meaning relative to the tb_ arrays.
     */
    int INDEX_TB_INFO = 0;
    int INDEX_TB_CONTENTS = 1;
    

    String[] tb_texts = {MSG.MENU_TOOLS_TABLE_INFO, MSG.MENU_TOOLS_TABLE_CONTENT};
    /**
     * An empty array means no entry of the table menu is marked as a separator.
     */
    String[] tb_seperators = new String[0];
    char[] tb_shortcuts = new char[] { 'I', 'C'};
    
    
    // BUILDERS
    static int[] buildIndexMenus() {
	// Sized for the five top-level menus. Slot 0 relies on the int default of 0, which is
	// INDEX_FILE.
	int[] menus = new int[5];

	menus[1] = INDEX_EDIT;
	menus[2] = INDEX_CONNECTIONS;
	menus[3] = INDEX_TOOLS;
	menus[4] = INDEX_HELP;

	return menus;
    }

    static int[][] buildKeyMenus() {
	// Length 59 is INDEX_PURCHASE + 1. Every slot is given at least an empty array, so no entry is
	// null. The positions are written as literals and must stay equal to the matching INDEX_
	// constants.
	int[][] keyMenus = new int[59][];

	keyMenus[0] = new int[0]; // Menu File
	keyMenus[1] = new int[] { KeyEvent.VK_O, KeyEvent.CTRL_DOWN_MASK }; // File Open
	keyMenus[2] = new int[] { KeyEvent.VK_W, KeyEvent.CTRL_DOWN_MASK }; // File Close
	keyMenus[3] = new int[] { KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK }; // File Save
	// Save As shares VK_S with Save and differs only by SHIFT in the mask. Masks are OR-ed bit
	// flags, as in CTRL_DOWN_MASK | SHIFT_DOWN_MASK.
	keyMenus[4] = new int[] { KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK }; // File Save As
	keyMenus[5] = new int[0]; // Recent Files
	keyMenus[6] = new int[0]; // File Import
	keyMenus[7] = new int[0]; // File Export
	keyMenus[8] = new int[] { KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK }; // File Print
	keyMenus[9] = new int[] { KeyEvent.VK_Q, KeyEvent.CTRL_DOWN_MASK }; // File Exit

	keyMenus[10] = new int[0]; // Menu Edit
	keyMenus[11] = new int[] { KeyEvent.VK_Z, KeyEvent.CTRL_DOWN_MASK }; // Edit : Undo
	keyMenus[12] = new int[] { KeyEvent.VK_Y, KeyEvent.CTRL_DOWN_MASK }; // Edit : Redo
	keyMenus[13] = new int[] { KeyEvent.VK_X, KeyEvent.CTRL_DOWN_MASK }; // Edit : Cut
	keyMenus[14] = new int[] { KeyEvent.VK_C, KeyEvent.CTRL_DOWN_MASK }; // Edit : Copy
	keyMenus[15] = new int[] { KeyEvent.VK_V, KeyEvent.CTRL_DOWN_MASK }; // Edit : Paste
	keyMenus[16] = new int[] { KeyEvent.VK_F, KeyEvent.CTRL_DOWN_MASK }; // Edit : Find/Replace
	keyMenus[17] = new int[] { KeyEvent.VK_N, KeyEvent.CTRL_DOWN_MASK }; // Edit : Find Next
	keyMenus[18] = new int[] { KeyEvent.VK_N, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK }; // Edit : Find Previous
	keyMenus[19] = new int[] { KeyEvent.VK_G, KeyEvent.CTRL_DOWN_MASK }; // Edit : GoTo
	// A modifier mask of 0 binds the bare Delete key, with no Ctrl, Shift or Alt.
	keyMenus[20] = new int[] { KeyEvent.VK_DELETE, 0 }; // Edit : Delete
	keyMenus[21] = new int[] { KeyEvent.VK_A, KeyEvent.CTRL_DOWN_MASK }; // Edit : Select All
	keyMenus[22] = new int[] { KeyEvent.VK_MINUS, KeyEvent.CTRL_DOWN_MASK }; // Edit : Comment Line
	// Comment and Uncomment Line share VK_MINUS and are distinguished only by the added SHIFT bit.
	keyMenus[23] = new int[] { KeyEvent.VK_MINUS, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK }; // Edit : Uncomment
						   // Line
	keyMenus[24] = new int[] { KeyEvent.VK_B, KeyEvent.CTRL_DOWN_MASK }; // Edit : Comment Block
	keyMenus[25] = new int[] { KeyEvent.VK_U, KeyEvent.CTRL_DOWN_MASK }; // Edit : To Uppercase
	keyMenus[26] = new int[] { KeyEvent.VK_L, KeyEvent.CTRL_DOWN_MASK }; // Edit : To Lowercase

	keyMenus[27] = new int[0]; // Connection
	// Connect uses Ctrl+Shift+C and Connect All uses Ctrl+Alt+C. Both differ from Copy's plain
	// Ctrl+C only by their modifier masks.
	keyMenus[28] = new int[] { KeyEvent.VK_C, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK }; // Connection : Connect
	keyMenus[29] = new int[] { KeyEvent.VK_C, KeyEvent.CTRL_DOWN_MASK | KeyEvent.ALT_DOWN_MASK }; // Connection : Connect All
	keyMenus[30] = new int[] { KeyEvent.VK_D, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK }; // Connection : Disconnect
	keyMenus[31] = new int[] { KeyEvent.VK_D, KeyEvent.CTRL_DOWN_MASK | KeyEvent.ALT_DOWN_MASK }; // Connection : Disconnect All
	keyMenus[32] = new int[0]; // Connection : Create Connection
	keyMenus[33] = new int[0]; // Connection : Edit Connection
	keyMenus[34] = new int[0]; // Connection : Remove Connection
	keyMenus[35] = new int[0]; // Connection : Duplicate Connection
	keyMenus[36] = new int[0]; // Connection : Sort
	// Move up and Move down use function keys F11 and F12 with Ctrl.
	keyMenus[37] = new int[] { KeyEvent.VK_F11, KeyEvent.CTRL_DOWN_MASK }; // Connection : Move up
	keyMenus[38] = new int[] { KeyEvent.VK_F12, KeyEvent.CTRL_DOWN_MASK }; // Connection : Move down
	keyMenus[39] = new int[0]; // Connection : Expand
	keyMenus[40] = new int[0]; // Connection : Expand All
	keyMenus[41] = new int[0]; // Connection : Collapse
	keyMenus[42] = new int[0]; // Connection : Collapse All

	keyMenus[43] = new int[0]; // Tools
	keyMenus[44] = new int[0]; // Tools : Execute
	keyMenus[45] = new int[0];
	keyMenus[46] = new int[0];
	keyMenus[47] = new int[0];
	keyMenus[48] = new int[0];
	// Slot 49 is INDEX_SQL_BUILD_SQL, the only Tools entry with an accelerator. Ctrl+Alt+B keeps
	// it distinct from Comment Block's Ctrl+B.
	keyMenus[49] = new int[] { KeyEvent.VK_B, KeyEvent.CTRL_DOWN_MASK | KeyEvent.ALT_DOWN_MASK };
	keyMenus[50] = new int[0];
	keyMenus[51] = new int[0];

	keyMenus[52] = new int[0];
	keyMenus[53] = new int[0]; // Help : About
	keyMenus[54] = new int[0]; // Help : Help Item
	keyMenus[55] = new int[0]; // Help : Evaluate
	keyMenus[56] = new int[0]; // Help : Check Update
	keyMenus[57] = new int[0]; // Help : License
	keyMenus[58] = new int[0]; // Help : Purchase

	return keyMenus;
    }

    static String[] buildIcons() {
	// Slots not assigned below stay null; for example, INDEX_FILE, INDEX_EXIT and
	// INDEX_CONNECT_ALL have no icon name.
	String[] icons = new String[59];

	icons[INDEX_OPEN] = "f_open";
	icons[INDEX_CLOSE] = "f_close";
	icons[INDEX_SAVE] = "f_save";
	icons[INDEX_SAVE_AS] = "f_save_as";

	icons[INDEX_PRINT] = "print";
	icons[INDEX_UNDO] = "edit_undo";
	icons[INDEX_REDO] = "edit_redo";
	icons[INDEX_CUT] = "edit_cut";
	icons[INDEX_COPY] = "edit_copy";
	icons[INDEX_PASTE] = "edit_paste";
	icons[INDEX_FIND_REPLACE] = "edit_search";
	icons[INDEX_GOTO_LINE] = "edit_gotoline";
	icons[INDEX_DELETE] = "edit_delete";
	icons[INDEX_TO_UPPER_CASE] = "edit_upper";
	icons[INDEX_TO_LOW_CASE] = "edit_lower";

	icons[INDEX_CONNECT] = "db_connect";
	icons[INDEX_DISCONNECT] = "db_close";
	icons[INDEX_DISCONNECT_ALL] = "db_close_all";
	icons[INDEX_CREATE_CONN] = "db_add";
	icons[INDEX_EDIT_CONN] = "db_edit";
	icons[INDEX_REMOVE_CONN] = "db_delete";
	icons[INDEX_DUPLICATE_CONN] = "db_dup";
	icons[INDEX_SORT] = "sort";
	icons[INDEX_MOVE_UP] = "lp_up";
	icons[INDEX_MOVE_DOWN] = "lp_down";

	icons[INDEX_IMPORT_DATA] = "data_import";
	icons[INDEX_EXPORT_DATA] = "data_export";
	icons[INDEX_SQL_BUILD_SQL] = "sql_build";

	icons[INDEX_PREFERENCES] = "performance";

	icons[INDEX_ABOUT] = "about";
	icons[INDEX_HELP_ITEM] = "help";

	icons[INDEX_LICENSE] = "col_key";

	return icons;
    }

    static boolean[] buildEnables() {
	// Starts all false, so only the indices set below become true.
	boolean[] enables = new boolean[59];

	enables[INDEX_FILE] = true;
	enables[INDEX_OPEN] = true;
	enables[INDEX_CLOSE] = true;
	// INDEX_SAVE is skipped, so Save starts disabled while Save As is enabled.
	enables[INDEX_SAVE_AS] = true;
	enables[INDEX_RECENT_FILES] = true;
	enables[INDEX_IMPORT] = true;
	enables[INDEX_EXPORT] = true;
	enables[INDEX_PRINT] = true;
	enables[INDEX_EXIT] = true;

	enables[INDEX_EDIT] = true;
	enables[INDEX_PASTE] = true;
	enables[INDEX_FIND_REPLACE] = true;
	enables[INDEX_GOTO_LINE] = true;
	enables[INDEX_SELECT_ALL] = true;
	enables[INDEX_COMMENT_LINE] = true;
	enables[INDEX_UNCOMMENT_LINE] = true;

	enables[INDEX_CONNECTIONS] = true;
	enables[INDEX_CONNECT_ALL] = true;
	enables[INDEX_DISCONNECT_ALL] = true;
	enables[INDEX_CREATE_CONN] = true;
	// Sort being true here is the only difference from buildEnabled.
	enables[INDEX_SORT] = true;
	enables[INDEX_EXPAND_ALL] = true;
	enables[INDEX_COLLAPSE_ALL] = true;

	enables[INDEX_TOOLS] = true;
	enables[INDEX_EXECUTE] = true;
	enables[INDEX_IMPORT_DATA] = true;
	enables[INDEX_EXPORT_DATA] = true;
	enables[INDEX_SYSTEM_INFO] = true;
	enables[INDEX_SHOW_LOG_FILE] = true;
	enables[INDEX_SQL_BUILD_SQL] = true;
	enables[INDEX_SQL_SQL_HISTORY] = true;
	enables[INDEX_PREFERENCES] = true;

	enables[INDEX_HELP] = true;
	enables[INDEX_ABOUT] = true;
	enables[INDEX_HELP_ITEM] = true;
	enables[INDEX_EVALUATE] = true;
	enables[INDEX_UPDATE] = true;
	enables[INDEX_LICENSE] = true;
	enables[INDEX_PURCHASE] = true;

	return enables;
    }

    static boolean[] buildEnabled() {
	// Same layout as buildEnables, so the two tables can be compared index by index.
	boolean[] enabled = new boolean[59];

	enabled[INDEX_FILE] = true;
	enabled[INDEX_OPEN] = true;
	enabled[INDEX_CLOSE] = true;
	enabled[INDEX_SAVE_AS] = true;
	enabled[INDEX_RECENT_FILES] = true;
	enabled[INDEX_IMPORT] = true;
	enabled[INDEX_EXPORT] = true;
	enabled[INDEX_PRINT] = true;
	enabled[INDEX_EXIT] = true;

	enabled[INDEX_EDIT] = true;
	enabled[INDEX_PASTE] = true;
	enabled[INDEX_FIND_REPLACE] = true;
	enabled[INDEX_GOTO_LINE] = true;
	enabled[INDEX_SELECT_ALL] = true;
	enabled[INDEX_COMMENT_LINE] = true;
	enabled[INDEX_UNCOMMENT_LINE] = true;

	enabled[INDEX_CONNECTIONS] = true;
	enabled[INDEX_CONNECT_ALL] = true;
	enabled[INDEX_DISCONNECT_ALL] = true;
	// There is no INDEX_SORT assignment here, so Sort stays false in ENABLED.
	enabled[INDEX_CREATE_CONN] = true;
	enabled[INDEX_EXPAND_ALL] = true;
	enabled[INDEX_COLLAPSE_ALL] = true;

	enabled[INDEX_TOOLS] = true;
	enabled[INDEX_EXECUTE] = true;
	enabled[INDEX_IMPORT_DATA] = true;
	enabled[INDEX_EXPORT_DATA] = true;
	enabled[INDEX_SYSTEM_INFO] = true;
	enabled[INDEX_SHOW_LOG_FILE] = true;
	enabled[INDEX_SQL_BUILD_SQL] = true;
	enabled[INDEX_SQL_SQL_HISTORY] = true;
	enabled[INDEX_PREFERENCES] = true;

	enabled[INDEX_HELP] = true;
	enabled[INDEX_ABOUT] = true;
	enabled[INDEX_HELP_ITEM] = true;
	enabled[INDEX_EVALUATE] = true;
	enabled[INDEX_UPDATE] = true;
	enabled[INDEX_LICENSE] = true;
	enabled[INDEX_PURCHASE] = true;

	return enabled;
    }
    
    static String[] buildCreateIcons() {
	// Length 7 follows create_texts, and slot 6 for Sequence is left null.
	String[] icons = new String[7];

	icons[0] = "tr_table";
	icons[1] = "tr_view";
	icons[2] = "tr_index";
	icons[3] = "tr_trigger";
	icons[4] = "tr_function";
	icons[5] = "tr_procedure";

	return icons;
    }
    
    static String[] buildDropIcons() {
	// Length 7 follows drop_texts, and slot 6 for Sequence is left null here as well.
	String[] icons = new String[7];

	icons[0] = "tr_table";
	icons[1] = "tr_view";
	icons[2] = "tr_index";
	icons[3] = "tr_trigger";
	icons[4] = "tr_function";
	icons[5] = "tr_procedure";

	return icons;
    }
}
