/*
 * Holds the application's user-visible texts (menu captions, toolbar texts, labels, dialog titles,
 * prompts and coded messages) as public static String fields whose initializers are the built-in
 * English wording, and lets a message properties source replace them. load() asks PropertiesLoader
 * for its MESSAGES properties and stores the result in the private properties field. If one came
 * back, load() reassigns each field it lists through get(), using a key spelled like the field and
 * the field's current text as the default. If nothing came back it returns at once and every
 * initializer text stays in place. Other code reads the fields directly, so only reads made after
 * load() returns can see replaced texts.
 */
package com.lorletec.dtsql.log;

import com.lorletec.dtsql.config.MyProperties;
import com.lorletec.dtsql.config.PropertiesLoader;

/**
 * No instance is ever needed; all state is static. The fields are public and non-final, which is
 * what lets load() overwrite them in place, and it equally lets any other class assign them. A
 * text only becomes replaceable when it has both a declaration here and an assignment line in
 * load(). The declaration alone keeps its initializer whatever the properties hold.
 */
public class MSG {
	// Menu
	public static String MENU_FILE = "File";
	/**
	 * The key passed to get() in load() is a separate string literal, not derived from the field.
	 * Renaming this field with a refactoring tool leaves the key MENU_FILE_OPEN untouched, so
	 * existing properties entries keep matching. Editing the key literal instead disconnects the
	 * field from those entries.
	 */
	public static String MENU_FILE_OPEN = "Open";
	/**
	 * Default wording is chosen freely and need not echo the field name: MENU_FILE_CLOSE holds
	 * Close SQL Editor, not just Close. Anyone supplying replacement text should work from the
	 * default string rather than from the identifier.
	 */
	public static String MENU_FILE_CLOSE = "Close SQL Editor";
	public static String MENU_FILE_SAVE = "Save";
	public static String MENU_FILE_SAVE_AS = "Save As";
	public static String MENU_FILE_RECENT_FILES = "Recent Files";
	public static String MENU_FILE_IMPORT = "Import";
	public static String MENU_FILE_EXPORT = "Export";
	public static String MENU_FILE_PRINT = "Print";
	public static String MENU_FILE_EXIT = "Exit";
	/**
	 * Several fields share the default Edit: this one, MENU_TOOLS_EDIT, TOOLBAR_MAIN_TIP_EDIT and
	 * TITLE_EDIT. Each is still loaded under its own key, so one place can be reworded without the
	 * others. Merging them into one field would remove that freedom.
	 */
	public static String MENU_EDIT = "Edit";
	public static String MENU_EDIT_UNDO = "Undo";
	public static String MENU_EDIT_REDO = "Redo";
	public static String MENU_EDIT_CUT = "Cut";
	public static String MENU_EDIT_COPY = "Copy";
	/**
	 * The parenthesised qualifier is part of the text itself, so a replacement string must carry
	 * its own qualifier. Nothing in load() appends or formats anything around the value it
	 * receives.
	 */
	public static String MENU_EDIT_COPY_HEADER = "Copy (With Column Header)";
	public static String MENU_EDIT_PASTE = "Paste";
	public static String MENU_EDIT_FIND_REPLACE = "Find/Replace";
	public static String MENU_EDIT_FIND_NEXT = "Find Next";
	public static String MENU_EDIT_FIND_PREV = "Find Previous";
	public static String MENU_EDIT_DELETE = "Delete";
	public static String MENU_EDIT_SELECT_ALL = "Select All";
	public static String MENU_EDIT_GOTO_LINE = "Goto Line";
	public static String MENU_EDIT_COMMENT_LINE = "Comment Lines";
	public static String MENU_EDIT_UNCOMMENT_LINE = "Uncomment Lines";
	public static String MENU_EDIT_COMMENT_BLOCK = "Comment Block";
	public static String MENU_EDIT_TO_UP_CASE = "To Upper Case";
	public static String MENU_EDIT_TO_LOW_CASE = "To Low Case";
	/**
	 * The first, previous, next and last steps through executed statements are four separate
	 * fields, each with its own key. A translation has to supply all four to keep the set in one
	 * language; a partial set mixes wordings inside the same menu.
	 */
	public static String MENU_EDIT_LOAD_FIRST = "Load First Executed SQL";
	public static String MENU_EDIT_LOAD_PREV = "Load Previous Executed SQL";
	public static String MENU_EDIT_LOAD_NEXT = "Load Next Executed SQL";
	public static String MENU_EDIT_LOAD_LAST = "Load Last Executed SQL";
	/**
	 * A fixed text cannot vary with a count, so plurality is written as Row(s). A replacement
	 * should follow the same pattern, because the field holds one string for every case.
	 */
	public static String MENU_TABLE_SELECT_ROWS = "Select Row(s)";
	public static String MENU_TABLE_SELECT_COLUMNS = "Select Column(s)";
	public static String MENU_TABLE_INVERSE_SELECT = "Inverse Select";
	/**
	 * Sixteen connection-menu fields start here, from connecting and disconnecting through
	 * creating, editing, removing and duplicating entries to sorting, moving and expanding or
	 * collapsing. They are matched one for one, in the same order, by sixteen get lines at the
	 * start of the connections block in load().
	 */
	public static String MENU_CONNECTIONS = "Connections";
	public static String MENU_CONNECTIONS_CONNECT = "Connect";
	public static String MENU_CONNECTIONS_CONNECT_ALL = "Connect All";
	public static String MENU_CONNECTIONS_DISCONNECT = "Disconnect";
	public static String MENU_CONNECTIONS_DISCONNECT_ALL = "Disconnect All";
	public static String MENU_CONNECTIONS_CREATE_CONNECTION = "Create connection";
	public static String MENU_CONNECTIONS_EDIT_CONNECTION = "Edit connection";
	public static String MENU_CONNECTIONS_REMOVE_CONNECTION = "Remove Connection";
	public static String MENU_CONNECTIONS_DUPLICATE_CONNECTION = "Duplicate Connection";
	public static String MENU_CONNECTIONS_SORT = "Sort";
	public static String MENU_CONNECTIONS_MOVE_UP = "Move Up";
	public static String MENU_CONNECTIONS_MOVE_DOWN = "Move Down";
	public static String MENU_CONNECTIONS_EXPAND = "Expand Selected";
	public static String MENU_CONNECTIONS_EXPAND_ALL = "Expand All";
	public static String MENU_CONNECTIONS_COLLAPSE = "Collapse Selected";
	public static String MENU_CONNECTIONS_COLLAPSE_ALL = "Collapse All";
	/**
	 * The SQL menu group runs through MENU_SQL_BUILD_SQL. Its execution, transaction and
	 * formatting texts are replaced one by one in load(), in the sequence declared here. That
	 * sequence carries no meaning, since each assignment stands alone.
	 */
	public static String MENU_SQL = "SQL";
	public static String MENU_SQL_EXEC_CURRENT = "Execute Current";
	public static String MENU_SQL_EXEC_ALL = "Execute All";
	public static String MENU_SQL_EXEC_ALL_ONE = "Execute All In One";
	/**
	 * On and off wording are kept as two fields rather than one text with a switch. Each has its
	 * own key, so a translation must provide both to keep the pair consistent.
	 */
	public static String MENU_SQL_AUTO_COMMIT_ON = "Turn Auto Commit On";
	public static String MENU_SQL_AUTO_COMMIT_OFF = "Turn Auto Commit Off";
	public static String MENU_SQL_COMMIT = "Commit";
	public static String MENU_SQL_ROLL_BACK = "Roll Back";
	public static String MENU_SQL_SQL_HISTORY = "SQL History";
	public static String MENU_SQL_SQL_FORMAT = "Format SQL";
	public static String MENU_SQL_SQL_FORMAT_SELECT = "Format Selected SQL";
	public static String MENU_SQL_BUILD_SQL = "Build SQL";
	/**
	 * The Tools menu reuses short verbs (Create, Edit, Drop, View, Execute) that also appear with
	 * identical defaults in OPTION_*, TOOLBAR_MAIN_TIP_* and TITLE_* fields. They are still
	 * distinct keys, so changing one never changes the others.
	 */
	public static String MENU_TOOLS = "Tools";
	public static String MENU_TOOLS_TABLE_INFO = "Information";
	public static String MENU_TOOLS_TABLE_CONTENT = "Content";
	public static String MENU_TOOLS_CREATE = "Create";
	public static String MENU_TOOLS_EDIT = "Edit";
	public static String MENU_TOOLS_DROP = "Drop";
	public static String MENU_TOOLS_VIEW = "View";
	public static String MENU_TOOLS_EXECUTE = "Execute";
	public static String MENU_TOOLS_IMPORT = "Import Data";
	public static String MENU_TOOLS_EXPORT = "Export Data";
	public static String MENU_TOOLS_SYSTEM_INFO = "System Info";
	public static String MENU_TOOLS_SHOW_LOG_FILE = "Show Log File";
	public static String MENU_TOOLS_PREFERENCES = "Preferences";
	/**
	 * MENU_HELP and MENU_HELP_HELP carry different defaults, Help and Help Document. A properties
	 * file keyed by field name has to keep the two entries apart even though the identifiers look
	 * alike.
	 */
	public static String MENU_HELP = "Help";
	public static String MENU_HELP_ABOUT = "About";
	public static String MENU_HELP_HELP = "Help Document";
	public static String MENU_HELP_EVALUATE = "Evaluate";
	public static String MENU_HELP_UPDATE = "Check for Update";
	public static String MENU_HELP_LICENSE = "License";
	public static String MENU_HELP_PURCHASE = "Purchase";
	/**
	 * The close, close-others and close-all texts and MENU_SHOW_TITLE end the first run of menu
	 * fields. load() finishes its matching run with these same four lines before moving on to
	 * OPTION_TABLE.
	 */
	public static String MENU_CLOSE = "Close";
	public static String MENU_CLOSE_OTHERS = "Close Others";
	public static String MENU_CLOSE_ALL = "Close All";
	public static String MENU_SHOW_TITLE = "Show Title";

	/**
	 * OPTION_* fields hold single object-kind nouns. OPTION_TABLE, LABEL_TABLE and BUTTON_TABLE
	 * all default to Table but are three keys. A language that needs different forms in different
	 * places can therefore supply them separately.
	 */
	public static String OPTION_TABLE = "Table";
	public static String OPTION_VIEW = "View";
	public static String OPTION_INDEX = "Index";
	public static String OPTION_TRIGGER = "Trigger";
	public static String OPTION_FUNCTION = "Function";
	public static String OPTION_PROCEDURE = "Procedure";
	public static String OPTION_SEQUENCE = "Sequence";
	public static String OPTION_TABLESPACE = "Tablespace";
	public static String OPTION_RULE = "Rule";
	public static String OPTION_DATABASE = "Database";
	public static String OPTION_USER = "User";

	/**
	 * The MENU_BASIC_* texts come first among the object menus and are loaded right after the
	 * OPTION_* block. From here on the menu fields are grouped by object kind, one block per kind,
	 * in both the declarations and load().
	 */
	public static String MENU_BASIC_SEARCH = "Search";
	public static String MENU_BASIC_REFRESH = "Refresh";
	public static String MENU_BASIC_FILTER = "Filter Tree";
	public static String MENU_BASIC_COPY_NAME = "Copy Name";
	public static String MENU_BASIC_COPY_PATH = "Copy Path";
	/**
	 * The defaults for the MENU_CATALOG_* fields say Database although the identifiers say
	 * CATALOG. Users see only the text, so wording changes belong in the initializer or a
	 * properties entry, not in the identifier.
	 */
	public static String MENU_CATALOG_CREATE = "Create Database";
	public static String MENU_CATALOG_RENAME = "Rename Database";
	public static String MENU_CATALOG_DROP = "Drop Database";
	public static String MENU_CATALOG_COMMENT = "Comment Database";
	/**
	 * Schemas get the four common actions plus MENU_SCHEMA_EXPORT, so this block has five fields
	 * where catalogs have four. load() mirrors the five in its schema block.
	 */
	public static String MENU_SCHEMA_CREATE = "Create Schema";
	public static String MENU_SCHEMA_RENAME = "Rename Schema";
	public static String MENU_SCHEMA_DROP = "Drop Schema";
	public static String MENU_SCHEMA_EXPORT = "Export Schema";
	public static String MENU_SCHEMA_COMMENT = "Comment Schema";
	/**
	 * Tables carry the widest set in this area: create, alter, rename, drop, comment, copy,
	 * truncate, import data and export data. That is nine fields in all, each loaded in the same
	 * order under its own key.
	 */
	public static String MENU_TABLE_CREATE = "Create Table";
	public static String MENU_TABLE_ALTER = "Alter Table";
	public static String MENU_TABLE_RENAME = "Rename Table";
	public static String MENU_TABLE_DROP = "Drop Table";
	public static String MENU_TABLE_COMMENT = "Comment Table";
	public static String MENU_TABLE_COPY = "Copy Table";
	/**
	 * The key literal in load() uses exactly this spelling, MENU_TABLE_TUNCATE, so a properties
	 * entry must use the same spelling to be found. Changing the spelling on only one side,
	 * identifier or key, would detach the field from existing entries.
	 */
	public static String MENU_TABLE_TUNCATE = "Truncate Table";
	public static String MENU_TABLE_IMPORT_DATA = "Import Data";
	public static String MENU_TABLE_EXPORT_DATA = "Export Data";
	/**
	 * Column actions have no alter entry and use MENU_COLUMN_CHANGE_TYPE in its place. That gives
	 * five fields, which load() reads in the same order.
	 */
	public static String MENU_COLUMN_ADD = "Add Column";
	public static String MENU_COLUMN_CHANGE_TYPE = "Change Data Type";
	public static String MENU_COLUMN_RENAME = "Rename Column";
	public static String MENU_COLUMN_DROP = "Drop Column";
	public static String MENU_COLUMN_COMMENT = "Comment Column";
	public static String MENU_VIEW_CREATE = "Create View";
	public static String MENU_VIEW_ALTER = "Alter View";
	public static String MENU_VIEW_RENAME = "Rename View";
	public static String MENU_VIEW_DROP = "Drop View";
	public static String MENU_VIEW_COMMENT = "Comment View";
	/**
	 * Indexes add MENU_INDEX_REBUILD to the common five actions, giving six fields here and six
	 * get lines in load().
	 */
	public static String MENU_INDEX_CREATE = "Create Index";
	public static String MENU_INDEX_ALTER = "Alter Index";
	public static String MENU_INDEX_RENAME = "Rename Index";
	public static String MENU_INDEX_DROP = "Drop Index";
	public static String MENU_INDEX_REBUILD = "Rebuild Index";
	public static String MENU_INDEX_COMMENT = "Comment Index";
	/**
	 * Constraints have three creation texts (general, check, unique) ahead of alter, rename, drop
	 * and comment. All seven fields are loaded in one run.
	 */
	public static String MENU_CONSTRAINT_CREATE = "Create Constraint";
	public static String MENU_CONSTRAINT_CHECK_CREATE = "Create Check Constraint";
	public static String MENU_CONSTRAINT_UNIQUE_CREATE = "Create Unique Constraint";
	public static String MENU_CONSTRAINT_ALTER = "Alter Constraint";
	public static String MENU_CONSTRAINT_RENAME = "Rename Constraint";
	public static String MENU_CONSTRAINT_DROP = "Drop Constraint";
	public static String MENU_CONSTRAINT_COMMENT = "Comment Constraint";
	/**
	 * Triggers add enable and disable between drop and comment, seven fields in all. load() keeps
	 * the same order.
	 */
	public static String MENU_TRIGGER_CREATE = "Create Trigger";
	public static String MENU_TRIGGER_ALTER = "Alter Trigger";
	public static String MENU_TRIGGER_RENAME = "Rename Trigger";
	public static String MENU_TRIGGER_DROP = "Drop Trigger";
	public static String MENU_TRIGGER_ENABLE = "Enable Trigger";
	public static String MENU_TRIGGER_DISABLE = "Disable Trigger";
	public static String MENU_TRIGGER_COMMENT = "Comment Trigger";
	/**
	 * Functions and procedures each add a call entry, so both blocks have six fields. The two
	 * blocks are parallel by hand only: an action added to one is not reflected in the other.
	 */
	public static String MENU_FUNCTION_CREATE = "Create Function";
	public static String MENU_FUNCTION_ALTER = "Alter Function";
	public static String MENU_FUNCTION_RENAME = "Rename Function";
	public static String MENU_FUNCTION_DROP = "Drop Function";
	public static String MENU_FUNCTION_CALL = "Call Function";
	public static String MENU_FUNCTION_COMMENT = "Comment Function";
	public static String MENU_PROCEDURE_CREATE = "Create Procedure";
	public static String MENU_PROCEDURE_ALTER = "Alter Procedure";
	public static String MENU_PROCEDURE_RENAME = "Rename Procedure";
	public static String MENU_PROCEDURE_DROP = "Drop Procedure";
	public static String MENU_PROCEDURE_CALL = "Call Procedure";
	public static String MENU_PROCEDURE_COMMENT = "Comment Procedure";
	/**
	 * Sequences, tablespaces and rules each use the common five actions with nothing extra, five
	 * declarations and five get lines per kind.
	 */
	public static String MENU_SEQUENCE_CREATE = "Create Sequence";
	public static String MENU_SEQUENCE_ALTER = "Alter Sequence";
	public static String MENU_SEQUENCE_RENAME = "Rename Sequence";
	public static String MENU_SEQUENCE_DROP = "Drop Sequence";
	public static String MENU_SEQUENCE_COMMENT = "Comment Sequence";
	public static String MENU_TABLESPACE_CREATE = "Create Tablespace";
	public static String MENU_TABLESPACE_ALTER = "Alter Tablespace";
	public static String MENU_TABLESPACE_RENAME = "Rename Tablespace";
	public static String MENU_TABLESPACE_DROP = "Drop Tablespace";
	public static String MENU_TABLESPACE_COMMENT = "Comment Tablespace";
	public static String MENU_RULE_CREATE = "Create Rule";
	public static String MENU_RULE_ALTER = "Alter Rule";
	public static String MENU_RULE_RENAME = "Rename Rule";
	public static String MENU_RULE_DROP = "Drop Rule";
	public static String MENU_RULE_COMMENT = "Comment Rule";

	/**
	 * From users onward, each object kind (user, role, domain, operator, operator class, operator
	 * family, cast, language, aggregate, conversion, type) has exactly five fields: create, alter,
	 * rename, drop and comment. Adding another kind in this style means five declarations here and
	 * five get lines at the matching place in load(). The two lists are kept in the same order
	 * only by hand.
	 */
	public static String MENU_USER_CREATE = "Create User";
	public static String MENU_USER_ALTER = "Alter User";
	public static String MENU_USER_RENAME = "Rename User";
	public static String MENU_USER_DROP = "Drop User";
	public static String MENU_USER_COMMENT = "Comment User";

	public static String MENU_ROLE_CREATE = "Create Role";
	public static String MENU_ROLE_ALTER = "Alter Role";
	public static String MENU_ROLE_RENAME = "Rename Role";
	public static String MENU_ROLE_DROP = "Drop Role";
	public static String MENU_ROLE_COMMENT = "Comment Role";

	public static String MENU_DOMAIN_CREATE = "Create Domain";
	public static String MENU_DOMAIN_ALTER = "Alter Domain";
	public static String MENU_DOMAIN_RENAME = "Rename Domain";
	public static String MENU_DOMAIN_DROP = "Drop Domain";
	public static String MENU_DOMAIN_COMMENT = "Comment Domain";

	public static String MENU_OPERATOR_CREATE = "Create Operator";
	public static String MENU_OPERATOR_ALTER = "Alter Operator";
	public static String MENU_OPERATOR_RENAME = "Rename Operator";
	public static String MENU_OPERATOR_DROP = "Drop Operator";
	public static String MENU_OPERATOR_COMMENT = "Comment Operator";

	public static String MENU_OPERATOR_CLASS_CREATE = "Create Operator Class";
	public static String MENU_OPERATOR_CLASS_ALTER = "Alter Operator Class";
	public static String MENU_OPERATOR_CLASS_RENAME = "Rename Operator Class";
	public static String MENU_OPERATOR_CLASS_DROP = "Drop Operator Class";
	public static String MENU_OPERATOR_CLASS_COMMENT = "Comment Operator Class";

	public static String MENU_OPERATOR_FAMILY_CREATE = "Create Operator Family";
	public static String MENU_OPERATOR_FAMILY_ALTER = "Alter Operator Family";
	public static String MENU_OPERATOR_FAMILY_RENAME = "Rename Operator Family";
	public static String MENU_OPERATOR_FAMILY_DROP = "Drop Operator Family";
	public static String MENU_OPERATOR_FAMILY_COMMENT = "Comment Operator Family";

	public static String MENU_CAST_CREATE = "Create Cast";
	public static String MENU_CAST_ALTER = "Alter Cast";
	public static String MENU_CAST_RENAME = "Rename Cast";
	public static String MENU_CAST_DROP = "Drop Cast";
	public static String MENU_CAST_COMMENT = "Comment Cast";

	public static String MENU_LANGUAGE_CREATE = "Create Language";
	public static String MENU_LANGUAGE_ALTER = "Alter Language";
	public static String MENU_LANGUAGE_RENAME = "Rename Language";
	public static String MENU_LANGUAGE_DROP = "Drop Language";
	public static String MENU_LANGUAGE_COMMENT = "Comment Language";

	public static String MENU_AGGREGATE_CREATE = "Create Aggregate";
	public static String MENU_AGGREGATE_ALTER = "Alter Aggregate";
	public static String MENU_AGGREGATE_RENAME = "Rename Aggregate";
	public static String MENU_AGGREGATE_DROP = "Drop Aggregate";
	public static String MENU_AGGREGATE_COMMENT = "Comment Aggregate";

	public static String MENU_CONVERSION_CREATE = "Create Conversion";
	public static String MENU_CONVERSION_ALTER = "Alter Conversion";
	public static String MENU_CONVERSION_RENAME = "Rename Conversion";
	public static String MENU_CONVERSION_DROP = "Drop Conversion";
	public static String MENU_CONVERSION_COMMENT = "Comment Conversion";

	/**
	 * Type texts close the menu fields. Their get lines are likewise the last ones before the
	 * toolbar section of load().
	 */
	public static String MENU_TYPE_CREATE = "Create Type";
	public static String MENU_TYPE_ALTER = "Alter Type";
	public static String MENU_TYPE_RENAME = "Rename Type";
	public static String MENU_TYPE_DROP = "Drop Type";
	public static String MENU_TYPE_COMMENT = "Comment Type";

	// Toolbars
	public static String TOOLBAR_MAIN_TIP_OPEN = "Open";
	/**
	 * Main-toolbar texts are often fuller than the menu wording for the same action, for example
	 * Connect to Database here against Connect in MENU_CONNECTIONS_CONNECT. Being separate keys,
	 * the two can be worded independently.
	 */
	public static String TOOLBAR_MAIN_TIP_SAVE = "Save";
	public static String TOOLBAR_MAIN_TIP_PRINT = "Print";
	public static String TOOLBAR_MAIN_TIP_CONNECT = "Connect to Database";
	public static String TOOLBAR_MAIN_TIP_CLOSE_CONN = "Close Connection";
	public static String TOOLBAR_MAIN_TIP_CLOSE_ALL_CONNS = "Close All Connections";
	public static String TOOLBAR_MAIN_TIP_EDIT_CONN = "Edit Connection";
	public static String TOOLBAR_MAIN_TIP_CREATE = "Create";
	public static String TOOLBAR_MAIN_TIP_DROP = "Drop";
	public static String TOOLBAR_MAIN_TIP_EDIT = "Edit";
	public static String TOOLBAR_MAIN_TIP_VIEW = "View";
	public static String TOOLBAR_MAIN_TIP_AUTO_COMMIT_OFF = "Turn Off Auto Commit";
	public static String TOOLBAR_MAIN_TIP_AUTO_COMMIT_ON = "Turn On Auto Commit";
	public static String TOOLBAR_MAIN_TIP_COMMIT = "Commit";
	public static String TOOLBAR_MAIN_TIP_ROLL_BACK = "Roll Back";
	/**
	 * Five execution texts distinguish current statement, all statements, all in one, explain plan
	 * and stop. The parenthesised qualifiers are what tell them apart on screen, so a replacement
	 * should keep those distinctions visible.
	 */
	public static String TOOLBAR_MAIN_TIP_EXEC_SQL = "Execute SQL (Current Statement)";
	public static String TOOLBAR_MAIN_TIP_EXEC_ALL_SQL = "Execute SQL (All Statements)";
	public static String TOOLBAR_MAIN_TIP_EXEC_ALL_ONE_SQL = "Execute SQL (All In One)";
	public static String TOOLBAR_MAIN_TIP_EXEC_EXPLAIN_SQL = "Execute SQL (As explain plan)";
	public static String TOOLBAR_MAIN_TIP_EXEC_STOP_SQL = "Stop Executing SQL";
	public static String TOOLBAR_MAIN_TIP_IMPORT_DATA = "Import Data";
	public static String TOOLBAR_MAIN_TIP_EXPORT_DATA = "Export Data";
	public static String TOOLBAR_MAIN_TIP_SEARCH = "Search";
	public static String TOOLBAR_MAIN_TIP_SQL_BUILD = "Build SQL";
	public static String TOOLBAR_MAIN_TIP_PERFORMANCE = "Performance";
	public static String TOOLBAR_MAIN_TIP_EDITOR_ADD = "Add New SQL Editor";

	/**
	 * TOOLBAR_RESULT_TIP_FIND and TOOLBAR_RESULT_TIP_SEARCH default to Quick Search and Advanced
	 * Search. The edit toolbar below has the same pair, but each toolbar uses separate keys.
	 */
	public static String TOOLBAR_RESULT_TIP_REFRESH = "Refresh";
	public static String TOOLBAR_RESULT_TIP_AUTO_REFRESH_OFF = "Auto Refresh Off";
	public static String TOOLBAR_RESULT_TIP_AUTO_REFRESH_ON = "Auto Refresh On";
	public static String TOOLBAR_RESULT_TIP_EXPORT_RESULT = "Export Result";
	public static String TOOLBAR_RESULT_TIP_EDIT_TABLE = "Edit Table";
	public static String TOOLBAR_RESULT_TIP_FILTER = "Filter and Sort";
	public static String TOOLBAR_RESULT_TIP_FIND = "Quick Search";
	public static String TOOLBAR_RESULT_TIP_SEARCH = "Advanced Search";

	/**
	 * Edit-toolbar texts cover row and cell operations. TOOLBAR_EDIT_TIP_DEL_ROW and
	 * TOOLBAR_EDIT_TIP_RESTORE_ROW use the (s) plural form because one fixed text has to cover any
	 * number of rows.
	 */
	public static String TOOLBAR_EDIT_TIP_REFRESH = "Refresh";
	public static String TOOLBAR_EDIT_TIP_UNDO = "Undo";
	public static String TOOLBAR_EDIT_TIP_REDO = "Redo";
	public static String TOOLBAR_EDIT_TIP_ADD_ROW = "Add a new row";
	public static String TOOLBAR_EDIT_TIP_DUP_ROW = "Duplicate selected row";
	public static String TOOLBAR_EDIT_TIP_DEL_ROW = "Delete selected row(s)";
	public static String TOOLBAR_EDIT_TIP_RESTORE_ROW = "Restore deleted row(s)";
	public static String TOOLBAR_EDIT_TIP_EDIT_ROW = "Edit row in new window";
	public static String TOOLBAR_EDIT_TIP_EDIT_CELL = "Edit cell in new window";
	public static String TOOLBAR_EDIT_TIP_SET_CELL = "Set cell value";
	public static String TOOLBAR_EDIT_TIP_SAVE = "Save changes to database";
	public static String TOOLBAR_EDIT_TIP_FIND = "Quick Search";
	public static String TOOLBAR_EDIT_TIP_SEARCH = "Advanced Search";

	/**
	 * These four texts lack TIP in their names, but load() reads them together with the
	 * edit-toolbar group, straight after TOOLBAR_EDIT_TIP_SEARCH.
	 */
	public static String TOOLBAR_EDIT_SET_NULL = "Set to NULL";
	public static String TOOLBAR_EDIT_SET_TIMESTAMP = "Set to current timestamp";
	public static String TOOLBAR_EDIT_SET_DATE = "Set to current date";
	public static String TOOLBAR_EDIT_SET_TIME = "Set to current time";

	/**
	 * The four navigator-toolbar texts are loaded as the last toolbar block.
	 */
	public static String TOOLBAR_NODE_TIP_REFRESH = "Refresh Tree Node";
	public static String TOOLBAR_NODE_TIP_ADD_CON = "Create New Database Connection";
	public static String TOOLBAR_NODE_TIP_DEL_CON = "Delete Database Connection";
	public static String TOOLBAR_NODE_TIP_FIND = "Quick Search";

	// TableViewer

	public static String TABLE_TITLE_EDIT_SQL = "Edit SQL";
	/**
	 * TABLE_TITLE_CREATE and TITLE_CREATE both default to Create but are separate keys, so the
	 * table viewer and the dialogs can diverge in wording.
	 */
	public static String TABLE_TITLE_CREATE = "Create";
	public static String TABLE_TITLE_CREATE_VIEW = "Create View";

	// Connection
	public static String CONNECTION_NAME = "Connection Name";
	/**
	 * CONNECTION_PWD holds only the caption text Password. Like every field in this block, it is a
	 * display string for the connection dialog.
	 */
	public static String CONNECTION_USER = "User Id";
	public static String CONNECTION_PWD = "Password";
	public static String CONNECTION_URL = "URL";
	public static String CONNECTION_DRIVER_NAME = "Driver Name";
	public static String CONNECTION_DRIVER_JAR = "Driver Jar Files";
	public static String CONNECTION_DRIVER_VERSION = "Driver Version";
	public static String CONNECTION_COLOR = "Color";
	public static String CONNECTION_TRANS_ISOLATION = "Transaction Isolation";
	public static String CONNECTION_SQL_RESTRICTION = "SQL Restriction";
	public static String CONNECTION_AUTO_COMMIT = "Auto Commit";
	/**
	 * The CONNECTION_TITLE_* texts share the block with the field captions. They are loaded right
	 * after CONNECTION_AUTO_COMMIT, fifteen connection lines in all, matching the fifteen
	 * declarations.
	 */
	public static String CONNECTION_TITLE_ADD_CONN = "Add New Connection";
	public static String CONNECTION_TITLE_EDIT_CONN = "Edit Connection";
	public static String CONNECTION_TITLE_CONN = "Connection";
	public static String CONNECTION_TITLE_SCHEMA = "Schema";

	// Messages
	public static String MESSAGE_INFO = "Info";
	/**
	 * Four severity words: info, warning, error and confirm. TITLE_ERROR and TITLE_INFO repeat two
	 * of them under their own keys.
	 */
	public static String MESSAGE_WARN = "Warning";
	public static String MESSAGE_ERROR = "Error";
	public static String MESSAGE_CONFIRM = "Confirm";

	// Buttons
	public static String BUTTON_ADD = "Add";
	/**
	 * Forty button captions, mostly in alphabetical order of identifier. load() has exactly one
	 * get line for each of the forty.
	 */
	public static String BUTTON_ADD_COLUMN = "Add Column";
	public static String BUTTON_APPLY = "Apply";
	public static String BUTTON_BACK = "Back";
	public static String BUTTON_CANCEL = "Cancel";
	public static String BUTTON_CLEAR_ALL = "Clear All";
	public static String BUTTON_CLOSE = "Close";
	public static String BUTTON_CHANGE = "Change";
	public static String BUTTON_COLUMN = "Column";
	public static String BUTTON_CONDITION = "Condition";
	public static String BUTTON_DELETE = "Delete";
	public static String BUTTON_DESELECT_ALL = "Deselect All";
	public static String BUTTON_DUP = "Duplicate";
	public static String BUTTON_EVALUATE = "Evaluate";
	public static String BUTTON_EXECUTE = "Execute";
	public static String BUTTON_EXIT = "Exit";
	public static String BUTTON_EXPORT = "Export";
	public static String BUTTON_FIND = "Find";
	public static String BUTTON_GROUP_BY = "Group By";
	public static String BUTTON_GOTO = "Goto";
	public static String BUTTON_IMPORT = "Import";
	public static String BUTTON_NEXT = "Next";
	public static String BUTTON_OPEN = "Open";
	public static String BUTTON_PRINT = "Print";
	public static String BUTTON_PURCHASE = "Purchase";
	public static String BUTTON_REFERENCE = "Reference";
	public static String BUTTON_REGISTER = "Register";
	public static String BUTTON_REPLACE = "Replace";
	public static String BUTTON_REPLACE_ALL = "Replace All";
	public static String BUTTON_REMOVE = "Remove";
	public static String BUTTON_REMOVE_COLUMN = "Remove Column";
	public static String BUTTON_RESET = "Reset";
	public static String BUTTON_REVIEW = "Review";
	public static String BUTTON_SAVE = "Save";
	public static String BUTTON_SEARCH = "Search";
	public static String BUTTON_SELECT_ALL = "Select All";
	public static String BUTTON_SHOW_SQL = "Show SQL";
	public static String BUTTON_TABLE = "Table";
	public static String BUTTON_TEST = "Test";
	public static String BUTTON_UPDATE = "Update";

	// Edit options
	public static String OPTION_EDIT_TABLE_INFO = "Edit Table Info";
	/**
	 * Seven edit-option texts, each an Edit phrase for one object kind. They are loaded as one
	 * block right after the buttons.
	 */
	public static String OPTION_EDIT_TABLE_CONTENT = "Edit Table Content";
	public static String OPTION_EDIT_VIEW = "Edit View";
	public static String OPTION_EDIT_INDEX = "Edit Index";
	public static String OPTION_EDIT_TRIGGER = "Edit Trigger";
	public static String OPTION_EDIT_PROCEDURE = "Edit Procedure";
	public static String OPTION_EDIT_FUNCTION = "Edit Function";

	// Text
	public static String SEARCH_LABEL_FIND = "Find";
	/**
	 * Find/replace and goto-line texts. SEARCH_LINE and SEARCH_LINE_TITLE default to Line and
	 * Goto, while BUTTON_GOTO also reads Goto under its own key. load() reads all twelve search
	 * fields in one run.
	 */
	public static String SEARCH_LABEL_REPLACE = "Replace";
	public static String SEARCH_TEXT_COLUMN_NAME = "Column Name";
	public static String SEARCH_TEXT_FORWARD = "Forward";
	public static String SEARCH_TEXT_BACKWARD = "Backward";
	public static String SEARCH_TEXT_CASE_SENSITIVE = "Case Sensitive";
	public static String SEARCH_TEXT_WHOLE_WORD = "Whole Word";
	public static String SEARCH_TEXT_WRAP_SEARCH = "Wrap Search";
	public static String SEARCH_TITLE_DIRECTION = "Direction";
	public static String SEARCH_TITLE_OPTION = "Options";
	public static String SEARCH_LINE = "Line";
	public static String SEARCH_LINE_TITLE = "Goto";

	// Label
	public static String LABEL_ACTION = "Action";
	/**
	 * This is the largest group in the class. Several labels duplicate texts from other groups
	 * (LABEL_TABLE, LABEL_VIEW, LABEL_INDEX) and still keep their own keys.
	 */
	public static String LABEL_AGGREGATE = "Aggregate";
	public static String LABEL_AUTO_REFRESH = "Refresh Navigator After Change";
	public static String LABEL_BLOB = "Binary/BLOB";
	public static String LABEL_CATALOG = "Catalog";
	public static String LABEL_CHECK = "Check";
	public static String LABEL_CLOB = "CLOB";
	public static String LABEL_COLORS = "Colors";
	public static String LABEL_COLUMN = "Column";
	public static String LABEL_COLUMNS = "Column(s)";
	public static String LABEL_COLUMN_DELIMITED = "Column Delimited";
	public static String LABEL_COLUMN_NUM = "Column Number";
	public static String LABEL_CON_ALL = "Connect All at Startup";
	public static String LABEL_CON_OPTION = "Connection Options";
	/**
	 * Units live only in the label text: this one says minutes, while LABEL_TABLE_REFRESH and
	 * LABEL_EXEC_TIMEOUT say seconds. A translation must carry the unit across, or the user loses
	 * that information.
	 */
	public static String LABEL_CON_REFRESH = "Connection Refresh Interval (minutes)";
	public static String LABEL_CONNECTION = "Connection";
	public static String LABEL_CONFIRM_EXIT = "Confirm on Exit";
	public static String LABEL_CONFIRM_DISCON = "Confirm Disconnect All";
	public static String LABEL_CONFIRM_UNSAVED = "Confirm Unsaved on Exit/Close";
	public static String LABEL_CONSTRAINT = "Constraint";
	public static String LABEL_CONTACT = "Contact : support@vendor.example";
	public static String LABEL_COPYRIGHT = "Copyright Example Software Inc. 2010,";
	public static String LABEL_CREATE = "Create";
	public static String LABEL_DATA_FORMAT = "Data Format";
	public static String LABEL_DATA_TYPE = "Data Type";
	public static String LABEL_DATABASE = "Database";
	public static String LABEL_DATABASES = "Databases";
	public static String LABEL_DATE = "Date";
	public static String LABEL_DEFAULT = "Default";
	public static String LABEL_DELIMITED_FILE = "Delimited File";
	public static String LABEL_DELIMITER = "Delimiter";
	public static String LABEL_DROP = "Drop";
	public static String LABEL_EDIT = "Editor";
	public static String LABEL_EDIT_OPTION = "Editor Options";
	public static String LABEL_END_ROW = "End Row";
	public static String LABEL_ENABLE_PAGE_FUNCTION = "Enable Page Function";
	public static String LABEL_ENTER_CODE = "Please enter license code.";
	/**
	 * A single quote needs no escaping inside a Java string literal, so Escape Quote (') is
	 * written as is. Only double quotes and backslashes need escaping, as in PREF_AS further down.
	 */
	public static String LABEL_ESCAPE = "Escape Quote (')";
	public static String LABEL_ESCAPE_CHAR = "Escape Character";
	public static String LABEL_ESCAPE_QUOTE = "Escape Single Quotes";
	public static String LABEL_EXAMPLE = "Example";
	public static String LABEL_EXCEL_FILE = "Excel File";
	public static String LABEL_EXEC_TIMEOUT = "Execution Timeout (seconds)";
	public static String LABEL_EXPORT_SELECT_COL = "Export Selected Columns";
	public static String LABEL_EXPORT_TO_FILE = "Export To File";
	public static String LABEL_EXPORT_ROW = "Export Rows";
	public static String LABEL_FILE_ENCODE = "File Encoding";
	public static String LABEL_FILL_EMPTY = "Fill With Empty Data";
	public static String LABEL_FIX_WIDTH_FILE = "Fixed Width File";
	public static String LABEL_FONT_ALIAS = "Anti Alias Fonts";
	public static String LABEL_FONT_OPTION = "Font Option";
	public static String LABEL_FONTS = "Fonts";
	public static String LABEL_FOREIGN_KEY = "Foreign Key";
	public static String LABEL_FOREIGN_KEYS = "Foreign Key(s)";
	public static String LABEL_FROM = "From";
	public static String LABEL_FROM_SQL = "From SQL";
	public static String LABEL_FUNCTION = "Function";
	public static String LABEL_INCLUDE_COL_NAME = "Include Col Names";
	public static String LABEL_INCLUDE_ROW_IDX = "Include Row Index";
	public static String LABEL_INCLUDE_STAT = "Include Statements";
	public static String LABEL_INDEX = "Index";
	public static String LABEL_INDEX_NAME = "Index Name";
	public static String LABEL_KEY = "Key";
	public static String LABEL_LENGTH = "Length";
	public static String LABEL_LINE_BREAK = "Line Break";
	public static String LABEL_SQL_BREAK = "SQL Break";
	public static String LABEL_LOG_FILE = "Log File";
	/**
	 * The range 1-100000 appears only as text, and nothing in this class checks a value against
	 * it. If the accepted range changes elsewhere, this default and any translation have to be
	 * edited by hand to match.
	 */
	public static String LABEL_MAX_ROW = "Maximum Row Number (1-100000)";
	public static String LABEL_MAX_SQL = "Maximum SQL History Number";
	public static String LABEL_NAVIGATOR = "Navigator";
	public static String LABEL_NAME = "Name";
	public static String LABEL_NEW_KEY = "New Key";
	public static String LABEL_NEW_NAME = "New Name";
	public static String LABEL_NOT_NULL = "Not-Null";
	public static String LABEL_NULL = "Null";
	public static String LABEL_OLD_NAME = "Old Name";
	public static String LABEL_OPTION = "Option";
	public static String LABEL_ORIENTATION = "Orientation";
	public static String LABEL_OUTPUT_FILE = "Output File";
	public static String LABEL_PARAM_NUM = "Parameter Num";
	public static String LABEL_PREFERENCES = "Preferences";
	public static String LABEL_PREVIEW = "Preview";
	public static String LABEL_PREVIEW_ROW = "Preview Row Num";
	public static String LABEL_PRIMARY = "Primary";
	public static String LABEL_PRIMARY_KEY = "Primary Key";
	public static String LABEL_PRIMARY_KEYS = "Primary Key(s)";
	public static String LABEL_PROCEDURE = "Procedure";
	public static String LABEL_QUERY = "Query";
	public static String LABEL_QUOTE_TEXT = "Quote Text";
	public static String LABEL_RECONN_LOST = "Reconnect If Connect is Lost";
	public static String LABEL_REFERENCE = "Reference";
	public static String LABEL_REF_COL = "Referenced Column(s)";
	public static String LABEL_REGISTERED_KEY = "Registered Key";
	public static String LABEL_RESERVED = "All Rights Reserved";
	public static String LABEL_RET_DATA_TYPE = "Return Data Type";
	public static String LABEL_ROW_DELIMITED = "Row Delimited";
	public static String LABEL_ROW_NUM = "Row Number";
	public static String LABEL_SCALE = "Scale";
	public static String LABEL_SCHEMA = "Schema";
	public static String LABEL_SCHEMA_NAME = "Schema Name";
	public static String LABEL_SELECT_COLUMNS = "Select Column(s)";
	public static String LABEL_SELECTED_COLUMN = "Selected Column";
	public static String LABEL_SEQUENCE = "Sequence";
	public static String LABEL_SHOW_MSG_PER_ROW = "Show Message Per Rows";
	public static String LABEL_SHOW_NUM = "Show Line Numbers";
	public static String LABEL_SIZE = "Size";
	public static String LABEL_SORT = "Sort";
	public static String LABEL_SQL = "SQL";
	public static String LABEL_SQL_FILE = "SQL File";
	public static String LABEL_SQL_FORMAT = "SQL Formatting";
	public static String LABEL_START_ROW = "Start Row";
	public static String LABEL_STATEMENT = "Statement";
	public static String LABEL_STATEMENT_SEP = "Statement Separator";
	public static String LABEL_STOP_EXEC = "Stop Executing If Error Occurs";
	public static String LABEL_STOP_ON_ERROR = "Stop on Error";
	public static String LABEL_STYLE = "Style";
	public static String LABEL_SYSTEM = "System";
	public static String LABEL_TAB_REPLACE = "Replace Tab With Whitespaces";
	public static String LABEL_TAB_SIZE = "Tab Size";
	public static String LABEL_TABLE = "Table";
	public static String LABEL_TABLE_DATA = "Table Data";
	public static String LABEL_TABLE_DDL = "Table DDL";
	public static String LABEL_TABLE_NAME = "Table Name";
	public static String LABEL_TABLE_REFRESH = "Table Refresh Interval (seconds)";
	public static String LABEL_TIME = "Time";
	public static String LABEL_TIMESTAMP = "Timestamp";
	public static String LABEL_TIMING = "Timing";
	public static String LABEL_TOTAL_COLUMN = "Total Columns";
	public static String LABEL_TRIGGER = "Trigger";
	public static String LABEL_TYPE = "Type";
	public static String LABEL_TYPE_BODY = "Type Body";
	public static String LABEL_UNIQUE = "Unique";
	public static String LABEL_UNIQUE_NAME = "Unique Name";
	public static String LABEL_VAR_BIND = "Variable Bound Prompt";
	public static String LABEL_VERSION = "DtSQL Version";
	public static String LABEL_VIEW = "View";
	public static String LABEL_WITH_CHAR = "With Char";
	public static String LABEL_WORD_WRAP = "Word Wrap";

	// dialog title
	public static String TITLE_ABOUT_SQL = "About DtSQL";
	/**
	 * The export titles name five formats (CSV, HTML, XML, XLS, SQL), each under a separate key. A
	 * further format needs its own field and its own get line.
	 */
	public static String TITLE_ALTER_TAB = "Alter Table";
	public static String TITLE_BUILD_SQL = "Build SQL";
	public static String TITLE_CALL_PROC = "Call Procedure";
	public static String TITLE_CREATE = "Create";
	public static String TITLE_COLOR = "Color Chooser";
	public static String TITLE_DATA = "Data";
	public static String TITLE_DDL = "DDL";
	public static String TITLE_DROP = "Drop";

	public static String TITLE_EDIT = "Edit";
	public static String TITLE_EDIT_CELL = "Edit Table Cell";
	public static String TITLE_EDIT_ROW = "Edit Table Row";
	public static String TITLE_ERROR = "Error";
	public static String TITLE_EXEC_FUNC = "Execute Function";
	public static String TITLE_EXPORT_COLUMN = "Select Export Columns";
	public static String TITLE_EXPORT_DATA = "Export Data";
	public static String TITLE_EXPORT_RESULT = "Export Result";
	public static String TITLE_EXPORT_TABLE = "Export Table";
	public static String TITLE_EXPORT_TABLES = "Export Tables";
	public static String TITLE_EXPORT_TO_CSV = "Export To CSV File";
	public static String TITLE_EXPORT_TO_HTML = "Export To HTML File";
	public static String TITLE_EXPORT_TO_XML = "Export To XML File";
	public static String TITLE_EXPORT_TO_XLS = "Export To XLS File";
	public static String TITLE_EXPORT_TO_SQL = "Export SQL File";
	public static String TITLE_FILTER_SORT = "Filter & Sort Table";
	public static String TITLE_FILTER = "Filter";
	public static String TITLE_GRANTS = "Grants";
	public static String TITLE_GRANTS_COL = "Column Grants";
	public static String TITLE_GRAPH = "ER-Diagram";
	public static String TITLE_IMPORT_DATA = "Import Data";
	public static String TITLE_INFO = "Info";
	public static String TITLE_LOG = "Log";
	public static String TITLE_LOG_MSG = "Log Messages";
	/**
	 * This default ends with a dash and a trailing space, so any text joined after it follows the
	 * separator. A replacement has to keep that ending itself, because load() stores the value
	 * unchanged.
	 */
	public static String TITLE_MAIN = "Universal Database Tools - DtSQL - ";
	public static String TITLE_PACKAGE_BODY = "Package Body";
	public static String TITLE_PARTITION = "Partition";
	public static String TITLE_PRINT = "Print";
	public static String TITLE_RESULT = "Result";
	public static String TITLE_ROW_COUNT = "Row Count";
	public static String TITLE_SEARCH = "Search";
	public static String TITLE_SELECT_COLUMN = "Select Key Columns";
	public static String TITLE_SAVE_CHANGE = "Save Change";
	public static String TITLE_SHOW_SQL = "Show SQL";
	public static String TITLE_SORT = "Sort";
	public static String TITLE_SQL_EDITOR = "SQL Editor";
	public static String TITLE_SQL_HISTORY = "SQL History";
	public static String TITLE_STATISTICS = "Statistics";
	public static String TITLE_SUB_PARTITION = "Sub Partition";
	public static String TITLE_SYNONYM = "Synonym";
	public static String TITLE_SYSTEM_INFO = "System Information";
	public static String TITLE_TABLE_INFO = "Table Info";
	public static String TITLE_VIEW = "View";
	public static String TITLE_UNTITLED = "Untitled";

	/**
	 * TIP_TABLE_INFO is the only field with a bare TIP_ prefix. Its get line sits alone between
	 * the titles and the error texts in load().
	 */
	public static String TIP_TABLE_INFO = "Table Information";

	// Errors
	public static String TEXT_ERROR_ADDED_KEY_COL = "Key column has been added.";
	/**
	 * Some error texts are complete sentences; others carry numbered markers such as &1 and &2.
	 * load() treats both kinds alike and stores whatever string get() returns, so a replacement
	 * must keep every marker its default has.
	 */
	public static String TEXT_ERROR_ADDED_REF_COL = "Referenced column has been added.";
	public static String TEXT_ERROR_DUP_NAME = "Duplicate value.";
	/**
	 * The single marker &1 sits after Line = ; a translation that drops it loses the only slot for
	 * that value.
	 */
	public static String TEXT_ERROR_EXEC_BATCH = "Error executing batch insert. Line = &1";
	public static String TEXT_ERROR_EXPORT_DATA = "Error exporting data to file ( &1 ). &2";
	/**
	 * Newline escapes split this text into three lines: the message, then Value = '&1', then
	 * Pattern = '&2'. The single quotes around the markers are literal characters of the text.
	 */
	public static String TEXT_ERROR_INVALID_PATTERN = "Input value does not confirm to data pattern.\nValue = '&1'\nPattern = '&2'";
	/**
	 * Two markers, &1 then &2, come before a newline escape that puts the question on its own
	 * line. A translation keeps both markers, and the newline if the layout should stay.
	 */
	public static String TEXT_ERROR_KEY = "Key &1 is used by (&2).\nWould you like to override ?";
	public static String TEXT_ERROR_MODIFIER = "Please select at least one modifier ('Ctrl, Shift or Alt').";
	public static String TEXT_ERROR_LEN_INVALID = "The length value of field &1 is not numeric value.";
	public static String TEXT_ERROR_NO_CONNECTION = "Connection ( &1 ) is not available.";
	/**
	 * This text quotes the LABEL_FILL_EMPTY default, Fill With Empty Data, by its wording. Nothing
	 * links the two fields, so translating one without the other leaves the message naming a box
	 * label the user does not see.
	 */
	public static String TEXT_ERROR_NO_ENOUGH_VALUE = "Line &1 of the file does not contains enough values.\nPlease select 'Fill With Empty Data' box to pad values.\n Do you want to continue ?";
	public static String TEXT_ERROR_NO_TAB_SELECT = "No table is selected.";
	public static String TEXT_ERROR_NO_WRITABLE = "DtSQL Portable can not start because folder (&1) is not writable.";
	public static String TEXT_ERROR_NUM_INVALID = "Please enter valid number.";
	public static String TEXT_ERROR_READ_EXCEL = "Error reading Excel file\nPlease ensure the file format is Excel 97-2003.";
	public static String TEXT_ERROR_SAVE_CHANGE = "Error save changed table data.  &1";
	/**
	 * The &1 marker is framed by < and > on its own line, between two newline escapes.
	 */
	public static String TEXT_ERROR_SAVE_FILE = "Fail to save data to file \n< &1 >.\nMake sure the file is writable.";
	/**
	 * A single marker stands for the whole object in this general prompt: Please select &1. With
	 * &1 taken as a table, for example, it reads Please select a table only if the article is part
	 * of what fills the marker.
	 */
	public static String TEXT_ERROR_SELECT = "Please select &1.";
	public static String TEXT_ERROR_SELECT_COL = "Please select at least one column.";
	public static String TEXT_ERROR_SELECT_COLUMNS = "Please select column(s).";
	public static String TEXT_ERROR_SELECT_FOREIGN_KEY = "Please select foreign key.";
	public static String TEXT_ERROR_SELECT_KEY_COL = "Please select key column.";
	public static String TEXT_ERROR_SELECT_REF_COL = "Please select referenced column.";
	public static String TEXT_ERROR_SELECT_TAB = "Please select a table.";

	// Text
	public static String TEXT_INFO_CLOSE_NO_SAVE = "Do you want to close without saving ?";
	/**
	 * Most information and confirmation texts are complete questions or instructions without
	 * markers. The ones with markers are noted where they occur.
	 */
	public static String TEXT_INFO_COMMIT_ALL = "Do you want to commit all transactions ?";
	public static String TEXT_INFO_COMMIT_CHANGE = "Do you want to commit changes before close the database connection?";
	/**
	 * The + joins three string literals, which Java evaluates at compile time into one constant.
	 * load() treats the description as a single key, TEXT_INFO_DESCRIPTION, so a replacement
	 * supplies the whole paragraph in one entry.
	 */
	public static String TEXT_INFO_DESCRIPTION = "DtSQL is an universal database tool for developers and " + "database administrators to Query, Edit, Browse, and Manage Databases. "
			+ "It can be used on all major operating systems accessing a wide range of databases.";
	public static String TEXT_INFO_ENTER_CATALOG = "Please enter catalog name.";
	public static String TEXT_INFO_ENTER_CONDITION = "Please enter condition.";
	public static String TEXT_INFO_ENTER_CONSTRAINT = "Please enter contraint name.";
	/**
	 * Unlike its neighbours, this prompt carries &1, placed after file = at the end.
	 */
	public static String TEXT_INFO_ENTER_EXIST_FILE = "Please enter an existing file. file = &1";
	public static String TEXT_INFO_ENTER_FILE = "Please enter file name.";
	public static String TEXT_INFO_ENTER_INDEX = "Please enter index name.";
	public static String TEXT_INFO_ENTER_NAME = "Please enter name.";
	public static String TEXT_INFO_ENTER_NEW_COL = "Please enter new column name.";
	public static String TEXT_INFO_ENTER_NEW_NAME = "Please enter new name.";

	public static String TEXT_INFO_ENTER_PARAM = "Please enter parameter name.";
	public static String TEXT_INFO_ENTER_QUERY = "Please enter query SQL.";
	public static String TEXT_INFO_ENTER_RULE = "Please enter rule name.";
	public static String TEXT_INFO_ENTER_SCHEMA = "Please enter schema name.";
	public static String TEXT_INFO_ENTER_SEQUENCE = "Please enter sequence name.";
	public static String TEXT_INFO_ENTER_TABLE = "Please enter table name.";
	public static String TEXT_INFO_ENTER_TABLESPACE = "Please enter table space name.";
	public static String TEXT_INFO_ENTER_USER = "Please enter user name.";
	public static String TEXT_INFO_ENTER_TRIGGER = "Please enter trigger name.";
	public static String TEXT_INFO_ENTER_TRIG_STAT = "Please enter statement text.";
	public static String TEXT_INFO_ENTER_UNIQUE = "Please fill the unique name.";
	public static String TEXT_INFO_ENTER_VALID_COLUMN = "Please fill the column name.";
	public static String TEXT_INFO_ENTER_VALID_FILE = "Please enter valid file name.";
	public static String TEXT_INFO_ENTER_VALID_LEN = "Please enter valid length number.";
	public static String TEXT_INFO_ENTER_VALID_SCALE = "Please enter valid scale number.";
	public static String TEXT_INFO_ENTER_VIEW = "Please enter view name.";
	public static String TEXT_INFO_ENTER_VIEW_QUERY = "Please enter query text.";
	public static String TEXT_INFO_EXIT = "Do you want to exit ?";
	public static String TEXT_INFO_EXIT_NO_SAVE = "Would you like exit without saving the changes?";
	public static String TEXT_INFO_EXPIRED = "The evaluation is expired.";
	public static String TEXT_INFO_EXPORT_DATA = "Finished exporting data to file ( &1 ).";
	public static String TEXT_INFO_HOME = "Home";
	/**
	 * One text holds three markers, &1, &2 and &3. In the default they read left to right as a
	 * count, a source and a target. A translation may reorder the surrounding words but has to
	 * keep all three markers.
	 */
	public static String TEXT_INFO_IMPORT = "Imported ( &1 ) records from file ( &2 ) to ( &3 ).";
	public static String TEXT_INFO_INVALID = "Invalid license.";
	/**
	 * &1 stands between has and days in the default, so the marker must stay in a position where a
	 * number reads naturally in the replacement language.
	 */
	public static String TEXT_INFO_LEFT_DAYS = "The evaluation has &1 days left.";
	public static String TEXT_INFO_MAINT = "The license is out of maintenance service.";
	public static String TEXT_INFO_REGISTER = "Register successfully.";
	/**
	 * A newline escape splits this text into two lines; the first line repeats the wording of
	 * TEXT_INFO_REGISTER.
	 */
	public static String TEXT_INFO_REG_GOOD = "Register successfully. \nPlease restart to active the change of license.";
	/**
	 * Same default as TEXT_INFO_INVALID, Invalid license., yet kept under its own key. The two can
	 * drift apart if only one of them is translated.
	 */
	public static String TEXT_INFO_REG_BAD = "Invalid license.";
	public static String TEXT_INFO_SAVE_CHANGE = "Do you want to save the change?";

	public static String TEXT_INFO_SELECT_COL = "Please select at least one column.";
	/**
	 * Five parallel texts, one per numeric setting (START, INCREMENT, MAX, MIN, CACHE). The
	 * uppercase words in them are plain text, not markers.
	 */
	public static String TEXT_INFO_SEQ_START = "START value is not numeric value.";
	public static String TEXT_INFO_SEQ_INCREMENT = "INCREMENT value is not numeric value.";
	public static String TEXT_INFO_SEQ_MAX = "MAX value is not numeric value.";
	public static String TEXT_INFO_SEQ_MIN = "MIN value is not numeric value.";
	public static String TEXT_INFO_SEQ_CACHE = "CACHE value is not numeric value.";
	public static String TEXT_INFO_SUPPORT = "Support";
	public static String TEXT_INFO_UNSAVE_CHANGE = "Would you like to close without saving the changes?";

	/**
	 * TEXT_WARN_COLUMN_NUM, TEXT_WARN_MAX_ROW and TEXT_WARN_PARAM each carry one &1 marker; the
	 * other warnings are fixed. load() has one line per warning, eight in all.
	 */
	public static String TEXT_WARN_COLUMN_NUM = "Column number ( &1 ) is invalid.";
	/**
	 * The newline escape before &1 puts the marker at the start of a new line, so whatever fills
	 * it begins below the sentence.
	 */
	public static String TEXT_WARN_CON_NULL = "Connection is null. SQL is aborted. sql = \n&1";
	public static String TEXT_WARN_DATA_LOST = "Changed data will be lost.  Continue ?";
	public static String TEXT_WARN_FUNC_RET = "The length value of function return type is not numeric value.";
	public static String TEXT_WARN_KEY = "Please enter key";
	public static String TEXT_WARN_MAX_ROW = "The row number of a page exceeds maximum row number ( &1 ).";
	public static String TEXT_WARN_OVERWRITE = "File exists. Do you want to overwrite it ?";
	public static String TEXT_WARN_PARAM = "Parameter number ( &1 ) is invalid.";

	// Preferences
	public static String PREF_CASE = "Case";
	/**
	 * Formatter-preference texts. The five case choices are separate fields, so a choice list
	 * built from them can only show the entries declared here.
	 */
	public static String PREF_CASE_KEYWORD_UPPER = "SQL Keywords Uppercase";
	public static String PREF_CASE_KEYWORD_LOWER = "SQL Keywords Lowercase";
	public static String PREF_CASE_ALL_UPPER = "All SQL Uppercase";
	public static String PREF_CASE_ALL_LOWER = "All SQL Lowercase";
	public static String PREF_CASE_NO_CHANGE = "Case No Change";
	public static String PREF_LINE_WIDTH = "Line Width";

	public static String PREF_ALIGNMENT = "Alignment";
	public static String PREF_SQL_KEYWORDS = "SQL Keywords";
	/**
	 * Backslash-escaped double quotes make the stored text the word As wrapped in double quotes.
	 * The quotes are part of the value, and a replacement has to include them if they should show.
	 */
	public static String PREF_AS = "\"As\"";
	public static String PREF_COMPARATORS = "Comparators";
	public static String PREF_OPERATORS = "Operators";
	public static String PREF_COMMAS = "Commas";
	public static String PREF_LINE_COMMENTS = "Line Comments";
	/**
	 * PREF_CONCATENTATION and its before/after pair below use this spelling in both identifier and
	 * key literal. Properties entries must spell the key the same way to be found.
	 */
	public static String PREF_CONCATENTATION = "Concatentation";

	public static String PREF_INDENTATION = "Indentation";
	public static String PREF_TAB = "Tab";
	public static String PREF_SPACE = "space";
	public static String PREF_LINE_BREAK = "Line Breaks";

	public static String PREF_BEFORE_COMMA = "Before Comma";
	public static String PREF_AFTER_COMMA = "After Comma";
	public static String PREF_BEFORE_AND_OR = "Before And/Or";
	public static String PREF_AFTER_AND_OR = "After And/Or";
	public static String PREF_BEFORE_SQL_KEYWORD = "Before SQL Keyword";
	public static String PREF_AFTER_SQL_KEYWORD = "After SQL Keyword";
	/**
	 * The '||' in these two texts is literal characters shown to the user, enclosed in single
	 * quotes.
	 */
	public static String PREF_BEFORE_CONCATENTATION = "Before Concatentation ('||')";
	public static String PREF_AFTER_CONCATENTATION = "After Concatentation ('||')";
	public static String PREF_BEFORE_OPEN_PARENTHESIS = "Before Open Parenthesis ('(')";
	public static String PREF_AFTER_OPEN_PARENTHESIS = "After Open Parenthesis ('(')";
	public static String PREF_BEFORE_CLOSE_PARENTHESIS = "Before Close Parenthesis (')')";
	public static String PREF_AFTER_CLOSE_PARENTHESIS = "After Close Parenthesis (')')";

	// Message codes
	public static String CXF0010 = "[CXF0010] Connection (&1) is found.";
	/**
	 * Each coded message's default begins with its own code in square brackets, identical to the
	 * identifier and to the key in load(). Because load() replaces the entire string, a
	 * replacement text has to repeat the bracketed code itself if the code should still be shown.
	 */
	public static String CXF0020 = "[CXF0020] Do you want to remove connection (&1) ?";
	public static String CXF0030 = "[CXF0030] Can not rename connection name to (&1) because it exists.";
	public static String CXF0040 = "[CXF0040] Do you want to close all connections ?";

	/**
	 * DXF0010 carries &1; the other three DXF texts are fixed.
	 */
	public static String DXF0010 = "[DXF0010] Connection name (&1) exists.";
	public static String DXF0020 = "[DXF0020] Unable to connect database.";
	public static String DXF0030 = "[DXF0030] Connect database successfully.";
	public static String DXF0040 = "[DXF0040] Please input valid connection name.";

	// EXQ
	public static String EXQ0010 = "[EXQ0010] SQL is exucuted successfully.";

	// MXB
	public static String MXB0010 = "[MXB0010] No database is connected.";
	/**
	 * MXB0010 and TXB0020 have the same default text but different codes and keys, so each can be
	 * reworded independently.
	 */
	public static String MXB0020 = "[MXB0020] No connection node is selected.";
	public static String MXB0030 = "[MXB0030] No node is selected.";

	public static String SXP0010 = "[SXP0010] No value found.";
	/**
	 * The &1 in SXP0020 is a count: with 3 the default reads Found and replace 3 value(s).
	 */
	public static String SXP0020 = "[SXP0020] Found and replace &1 value(s).";

	// ETB
	public static String ETB0010 = "[ETB0010] Please select a row.";
	/**
	 * The ETB texts distinguish a row, one row and one cell; all three are fixed strings without
	 * markers.
	 */
	public static String ETB0020 = "[ETB0020] Please select one row.";
	public static String ETB0030 = "[ETB0030] Please select one cell.";

	// TXB
	public static String TXB0010 = "[TXB0010] Changed data will be lost.  Continue ?";
	/**
	 * TXB0010 repeats the default of TEXT_WARN_DATA_LOST word for word, under a different code and
	 * key.
	 */
	public static String TXB0020 = "[TXB0020] No database is connected.";
	public static String TXB0030 = "[TXB0030] No sql string.";
	public static String TXB0040 = "[TXB0040] No database connection is selected.";
	public static String TXB0050 = "[TXB0050] No sql string selected.";

	// TBL0010
	public static String TBL0010 = "[TBL0010] Connection (&1) is not available.";

	// TXP0010
	public static String TXP0010 = "[TXP0010] Alias name (&1) exists.";

	// OTP0010
	public static String OTP0010 = "[OTP0010] Line (&1) does not exist.";

	// GTL0010
	public static String GTL0010 = "[GTL0010] Line number (&1) is invalid.";

	// CLU0010
	public static String CLU0010 = "[CLU0010] Database jar file (&1) does not exist.";

	// FSF
	public static String FSF0010 = "[FSF0010] Please select column name.";
	/**
	 * FSF0020 asks for two comma-separated values. The (,) in it is literal text, not a marker.
	 */
	public static String FSF0020 = "[FSF0020] Please enter two values separated by comma(,).";

	// Import Data File
	public static String IDF0010 = "[IDF0010] Please select import file name.";
	/**
	 * IDF0020 and IDF0040 each carry &1, while IDF0010 and IDF0030 are fixed prompts.
	 */
	public static String IDF0020 = "[IDF0020] Selected import file (&1) does not exist.";
	public static String IDF0030 = "[IDF0030] Please select ouput file name.";
	public static String IDF0040 = "[IDF0040] Selected output file (&1) exists. Do you want to overwrite it ?";

	/**
	 * Only load() sets this field. It is null until load() has run, and it stays null afterwards
	 * when PropertiesLoader returned nothing. get() dereferences it without a check, so get() may
	 * run only after a non-null assignment, which load() ensures by returning early.
	 */
	private static MyProperties properties = null;

	/**
	 * Meant to run once at startup, before any text is read: a String reference read from a field
	 * before load() keeps the old text afterwards. The writes are plain static writes with no
	 * synchronisation. Under the Java memory model, threads started after load() returns see the
	 * new texts, while threads already running have no such guarantee. On a second call, each
	 * field's default is its current, already replaced text, not its initializer.
	 */
	public static void load() {

		// Replaces the properties field on every call, including with null; either way the
		// previous properties object is dropped.
		properties = PropertiesLoader.load(PropertiesLoader.MESSAGES);
		// Without this check, the first get() below would call getString on null and throw
		// NullPointerException at MENU_FILE.
		if (properties == null) {
			// Returning here leaves every field as it was: initializer texts on a first call,
			// previously loaded texts on a later one.
			return;
		}

		// Menu
		MENU_FILE = get("MENU_FILE", MENU_FILE);
		// Each line has the form field = get(key, field). For example, get("MENU_FILE_OPEN",
		// MENU_FILE_OPEN) hands getString the key MENU_FILE_OPEN and the default Open, then stores
		// the result back into the same field. From here to MENU_EDIT_LOAD_LAST there are
		// thirty-two lines, one per declared file and edit field.
		MENU_FILE_OPEN = get("MENU_FILE_OPEN", MENU_FILE_OPEN);
		MENU_FILE_CLOSE = get("MENU_FILE_CLOSE", MENU_FILE_CLOSE);
		MENU_FILE_SAVE = get("MENU_FILE_SAVE", MENU_FILE_SAVE);
		MENU_FILE_SAVE_AS = get("MENU_FILE_SAVE_AS", MENU_FILE_SAVE_AS);
		MENU_FILE_RECENT_FILES = get("MENU_FILE_RECENT_FILES", MENU_FILE_RECENT_FILES);
		MENU_FILE_IMPORT = get("MENU_FILE_IMPORT", MENU_FILE_IMPORT);
		MENU_FILE_EXPORT = get("MENU_FILE_EXPORT", MENU_FILE_EXPORT);
		MENU_FILE_PRINT = get("MENU_FILE_PRINT", MENU_FILE_PRINT);
		MENU_FILE_EXIT = get("MENU_FILE_EXIT", MENU_FILE_EXIT);
		MENU_EDIT = get("MENU_EDIT", MENU_EDIT);
		MENU_EDIT_UNDO = get("MENU_EDIT_UNDO", MENU_EDIT_UNDO);
		MENU_EDIT_REDO = get("MENU_EDIT_REDO", MENU_EDIT_REDO);
		MENU_EDIT_CUT = get("MENU_EDIT_CUT", MENU_EDIT_CUT);
		MENU_EDIT_COPY = get("MENU_EDIT_COPY", MENU_EDIT_COPY);
		MENU_EDIT_COPY_HEADER = get("MENU_EDIT_COPY_HEADER", MENU_EDIT_COPY_HEADER);
		MENU_EDIT_PASTE = get("MENU_EDIT_PASTE", MENU_EDIT_PASTE);
		MENU_EDIT_FIND_REPLACE = get("MENU_EDIT_FIND_REPLACE", MENU_EDIT_FIND_REPLACE);
		MENU_EDIT_FIND_NEXT = get("MENU_EDIT_FIND_NEXT", MENU_EDIT_FIND_NEXT);
		MENU_EDIT_FIND_PREV = get("MENU_EDIT_FIND_PREV", MENU_EDIT_FIND_PREV);
		MENU_EDIT_DELETE = get("MENU_EDIT_DELETE", MENU_EDIT_DELETE);
		MENU_EDIT_SELECT_ALL = get("MENU_EDIT_SELECT_ALL", MENU_EDIT_SELECT_ALL);
		MENU_EDIT_GOTO_LINE = get("MENU_EDIT_GOTO_LINE", MENU_EDIT_GOTO_LINE);
		MENU_EDIT_COMMENT_LINE = get("MENU_EDIT_COMMENT_LINE", MENU_EDIT_COMMENT_LINE);
		MENU_EDIT_UNCOMMENT_LINE = get("MENU_EDIT_UNCOMMENT_LINE", MENU_EDIT_UNCOMMENT_LINE);
		MENU_EDIT_COMMENT_BLOCK = get("MENU_EDIT_COMMENT_BLOCK", MENU_EDIT_COMMENT_BLOCK);
		MENU_EDIT_TO_UP_CASE = get("MENU_EDIT_TO_UP_CASE", MENU_EDIT_TO_UP_CASE);
		MENU_EDIT_TO_LOW_CASE = get("MENU_EDIT_TO_LOW_CASE", MENU_EDIT_TO_LOW_CASE);
		MENU_EDIT_LOAD_FIRST = get("MENU_EDIT_LOAD_FIRST", MENU_EDIT_LOAD_FIRST);
		MENU_EDIT_LOAD_PREV = get("MENU_EDIT_LOAD_PREV", MENU_EDIT_LOAD_PREV);
		MENU_EDIT_LOAD_NEXT = get("MENU_EDIT_LOAD_NEXT", MENU_EDIT_LOAD_NEXT);
		MENU_EDIT_LOAD_LAST = get("MENU_EDIT_LOAD_LAST", MENU_EDIT_LOAD_LAST);

		MENU_TABLE_SELECT_ROWS = get("MENU_TABLE_SELECT_ROWS", MENU_TABLE_SELECT_ROWS);
		MENU_TABLE_SELECT_COLUMNS = get("MENU_TABLE_SELECT_COLUMNS", MENU_TABLE_SELECT_COLUMNS);

		// From here to MENU_SHOW_TITLE the lines mirror the declarations one for one, fifty-two
		// assignments in the same order.
		MENU_CONNECTIONS = get("MENU_CONNECTIONS", MENU_CONNECTIONS);
		MENU_CONNECTIONS_CONNECT = get("MENU_CONNECTIONS_CONNECT", MENU_CONNECTIONS_CONNECT);
		MENU_CONNECTIONS_CONNECT_ALL = get("MENU_CONNECTIONS_CONNECT_ALL", MENU_CONNECTIONS_CONNECT_ALL);
		MENU_CONNECTIONS_DISCONNECT = get("MENU_CONNECTIONS_DISCONNECT", MENU_CONNECTIONS_DISCONNECT);
		MENU_CONNECTIONS_DISCONNECT_ALL = get("MENU_CONNECTIONS_DISCONNECT_ALL", MENU_CONNECTIONS_DISCONNECT_ALL);
		MENU_CONNECTIONS_CREATE_CONNECTION = get("MENU_CONNECTIONS_CREATE_CONNECTION", MENU_CONNECTIONS_CREATE_CONNECTION);
		MENU_CONNECTIONS_EDIT_CONNECTION = get("MENU_CONNECTIONS_EDIT_CONNECTION", MENU_CONNECTIONS_EDIT_CONNECTION);
		MENU_CONNECTIONS_REMOVE_CONNECTION = get("MENU_CONNECTIONS_REMOVE_CONNECTION", MENU_CONNECTIONS_REMOVE_CONNECTION);
		MENU_CONNECTIONS_DUPLICATE_CONNECTION = get("MENU_CONNECTIONS_DUPLICATE_CONNECTION", MENU_CONNECTIONS_DUPLICATE_CONNECTION);
		MENU_CONNECTIONS_SORT = get("MENU_CONNECTIONS_SORT", MENU_CONNECTIONS_SORT);
		MENU_CONNECTIONS_MOVE_UP = get("MENU_CONNECTIONS_MOVE_UP", MENU_CONNECTIONS_MOVE_UP);
		MENU_CONNECTIONS_MOVE_DOWN = get("MENU_CONNECTIONS_MOVE_DOWN", MENU_CONNECTIONS_MOVE_DOWN);
		MENU_CONNECTIONS_EXPAND = get("MENU_CONNECTIONS_EXPAND", MENU_CONNECTIONS_EXPAND);
		MENU_CONNECTIONS_EXPAND_ALL = get("MENU_CONNECTIONS_EXPAND_ALL", MENU_CONNECTIONS_EXPAND_ALL);
		MENU_CONNECTIONS_COLLAPSE = get("MENU_CONNECTIONS_COLLAPSE", MENU_CONNECTIONS_COLLAPSE);
		MENU_CONNECTIONS_COLLAPSE_ALL = get("MENU_CONNECTIONS_COLLAPSE_ALL", MENU_CONNECTIONS_COLLAPSE_ALL);
		MENU_SQL = get("MENU_SQL", MENU_SQL);
		MENU_SQL_EXEC_CURRENT = get("MENU_SQL_EXEC_CURRENT", MENU_SQL_EXEC_CURRENT);
		MENU_SQL_EXEC_ALL = get("MENU_SQL_EXEC_ALL", MENU_SQL_EXEC_ALL);
		MENU_SQL_EXEC_ALL_ONE = get("MENU_SQL_EXEC_ALL_ONE", MENU_SQL_EXEC_ALL_ONE);
		MENU_SQL_AUTO_COMMIT_ON = get("MENU_SQL_AUTO_COMMIT_ON", MENU_SQL_AUTO_COMMIT_ON);
		MENU_SQL_AUTO_COMMIT_OFF = get("MENU_SQL_AUTO_COMMIT_OFF", MENU_SQL_AUTO_COMMIT_OFF);
		MENU_SQL_COMMIT = get("MENU_SQL_COMMIT", MENU_SQL_COMMIT);
		MENU_SQL_ROLL_BACK = get("MENU_SQL_ROLL_BACK", MENU_SQL_ROLL_BACK);
		MENU_SQL_SQL_HISTORY = get("MENU_SQL_SQL_HISTORY", MENU_SQL_SQL_HISTORY);
		MENU_SQL_SQL_FORMAT = get("MENU_SQL_SQL_FORMAT", MENU_SQL_SQL_FORMAT);
		MENU_SQL_SQL_FORMAT_SELECT = get("MENU_SQL_SQL_FORMAT_SELECT", MENU_SQL_SQL_FORMAT_SELECT);
		MENU_SQL_BUILD_SQL = get("MENU_SQL_BUILD_SQL", MENU_SQL_BUILD_SQL);
		MENU_TOOLS = get("MENU_TOOLS", MENU_TOOLS);
		MENU_TOOLS_TABLE_INFO = get("MENU_TOOLS_TABLE_INFO", MENU_TOOLS_TABLE_INFO);
		MENU_TOOLS_TABLE_CONTENT = get("MENU_TOOLS_TABLE_CONTENT", MENU_TOOLS_TABLE_CONTENT);
		MENU_TOOLS_CREATE = get("MENU_TOOLS_CREATE", MENU_TOOLS_CREATE);
		MENU_TOOLS_EDIT = get("MENU_TOOLS_EDIT", MENU_TOOLS_EDIT);
		MENU_TOOLS_DROP = get("MENU_TOOLS_DROP", MENU_TOOLS_DROP);
		MENU_TOOLS_VIEW = get("MENU_TOOLS_VIEW", MENU_TOOLS_VIEW);
		MENU_TOOLS_EXECUTE = get("MENU_TOOLS_EXECUTE", MENU_TOOLS_EXECUTE);
		MENU_TOOLS_IMPORT = get("MENU_TOOLS_IMPORT", MENU_TOOLS_IMPORT);
		MENU_TOOLS_EXPORT = get("MENU_TOOLS_EXPORT", MENU_TOOLS_EXPORT);
		MENU_TOOLS_SYSTEM_INFO = get("MENU_TOOLS_SYSTEM_INFO", MENU_TOOLS_SYSTEM_INFO);
		MENU_TOOLS_SHOW_LOG_FILE = get("MENU_TOOLS_SHOW_LOG_FILE", MENU_TOOLS_SHOW_LOG_FILE);
		MENU_TOOLS_PREFERENCES = get("MENU_TOOLS_PREFERENCES", MENU_TOOLS_PREFERENCES);
		MENU_HELP = get("MENU_HELP", MENU_HELP);
		MENU_HELP_ABOUT = get("MENU_HELP_ABOUT", MENU_HELP_ABOUT);
		MENU_HELP_HELP = get("MENU_HELP_HELP", MENU_HELP_HELP);
		MENU_HELP_EVALUATE = get("MENU_HELP_EVALUATE", MENU_HELP_EVALUATE);
		MENU_HELP_UPDATE = get("MENU_HELP_UPDATE", MENU_HELP_UPDATE);
		MENU_HELP_LICENSE = get("MENU_HELP_LICENSE", MENU_HELP_LICENSE);
		MENU_HELP_PURCHASE = get("MENU_HELP_PURCHASE", MENU_HELP_PURCHASE);
		MENU_CLOSE = get("MENU_CLOSE", MENU_CLOSE);
		MENU_CLOSE_OTHERS = get("MENU_CLOSE_OTHERS", MENU_CLOSE_OTHERS);
		MENU_CLOSE_ALL = get("MENU_CLOSE_ALL", MENU_CLOSE_ALL);
		MENU_SHOW_TITLE = get("MENU_SHOW_TITLE", MENU_SHOW_TITLE);

		// Eleven OPTION_* lines, one for each declared object-kind noun.
		OPTION_TABLE = get("OPTION_TABLE", OPTION_TABLE);
		OPTION_VIEW = get("OPTION_VIEW", OPTION_VIEW);
		OPTION_INDEX = get("OPTION_INDEX", OPTION_INDEX);
		OPTION_TRIGGER = get("OPTION_TRIGGER", OPTION_TRIGGER);
		OPTION_FUNCTION = get("OPTION_FUNCTION", OPTION_FUNCTION);
		OPTION_PROCEDURE = get("OPTION_PROCEDURE", OPTION_PROCEDURE);
		OPTION_SEQUENCE = get("OPTION_SEQUENCE", OPTION_SEQUENCE);
		OPTION_TABLESPACE = get("OPTION_TABLESPACE", OPTION_TABLESPACE);
		OPTION_RULE = get("OPTION_RULE", OPTION_RULE);
		OPTION_DATABASE = get("OPTION_DATABASE", OPTION_DATABASE);
		OPTION_USER = get("OPTION_USER", OPTION_USER);

		// The object-menu blocks follow in declaration order, basic entries first, then catalog
		// through type. Within each block the line count equals the declaration count, for example
		// five for schemas and nine for tables.
		MENU_BASIC_SEARCH = get("MENU_BASIC_SEARCH", MENU_BASIC_SEARCH);
		MENU_BASIC_REFRESH = get("MENU_BASIC_REFRESH", MENU_BASIC_REFRESH);
		MENU_BASIC_FILTER = get("MENU_BASIC_FILTER", MENU_BASIC_FILTER);
		MENU_BASIC_COPY_NAME = get("MENU_BASIC_COPY_NAME", MENU_BASIC_COPY_NAME);
		MENU_BASIC_COPY_PATH = get("MENU_BASIC_COPY_PATH", MENU_BASIC_COPY_PATH);

		MENU_CATALOG_CREATE = get("MENU_CATALOG_CREATE", MENU_CATALOG_CREATE);
		MENU_CATALOG_RENAME = get("MENU_CATALOG_RENAME", MENU_CATALOG_RENAME);
		MENU_CATALOG_DROP = get("MENU_CATALOG_DROP", MENU_CATALOG_DROP);
		MENU_CATALOG_COMMENT = get("MENU_CATALOG_COMMENT", MENU_CATALOG_COMMENT);

		MENU_SCHEMA_CREATE = get("MENU_SCHEMA_CREATE", MENU_SCHEMA_CREATE);
		MENU_SCHEMA_RENAME = get("MENU_SCHEMA_RENAME", MENU_SCHEMA_RENAME);
		MENU_SCHEMA_DROP = get("MENU_SCHEMA_DROP", MENU_SCHEMA_DROP);
		MENU_SCHEMA_EXPORT = get("MENU_SCHEMA_EXPORT", MENU_SCHEMA_EXPORT);
		MENU_SCHEMA_COMMENT = get("MENU_SCHEMA_COMMENT", MENU_SCHEMA_COMMENT);

		MENU_TABLE_CREATE = get("MENU_TABLE_CREATE", MENU_TABLE_CREATE);
		MENU_TABLE_ALTER = get("MENU_TABLE_ALTER", MENU_TABLE_ALTER);
		MENU_TABLE_RENAME = get("MENU_TABLE_RENAME", MENU_TABLE_RENAME);
		MENU_TABLE_DROP = get("MENU_TABLE_DROP", MENU_TABLE_DROP);
		MENU_TABLE_COMMENT = get("MENU_TABLE_COMMENT", MENU_TABLE_COMMENT);
		MENU_TABLE_COPY = get("MENU_TABLE_COPY", MENU_TABLE_COPY);
		MENU_TABLE_TUNCATE = get("MENU_TABLE_TUNCATE", MENU_TABLE_TUNCATE);
		MENU_TABLE_IMPORT_DATA = get("MENU_TABLE_IMPORT_DATA", MENU_TABLE_IMPORT_DATA);
		MENU_TABLE_EXPORT_DATA = get("MENU_TABLE_EXPORT_DATA", MENU_TABLE_EXPORT_DATA);

		MENU_COLUMN_ADD = get("MENU_COLUMN_ADD", MENU_COLUMN_ADD);
		MENU_COLUMN_CHANGE_TYPE = get("MENU_COLUMN_CHANGE_TYPE", MENU_COLUMN_CHANGE_TYPE);
		MENU_COLUMN_RENAME = get("MENU_COLUMN_RENAME", MENU_COLUMN_RENAME);
		MENU_COLUMN_DROP = get("MENU_COLUMN_DROP", MENU_COLUMN_DROP);
		MENU_COLUMN_COMMENT = get("MENU_COLUMN_COMMENT", MENU_COLUMN_COMMENT);

		MENU_VIEW_CREATE = get("MENU_VIEW_CREATE", MENU_VIEW_CREATE);
		MENU_VIEW_ALTER = get("MENU_VIEW_ALTER", MENU_VIEW_ALTER);
		MENU_VIEW_RENAME = get("MENU_VIEW_RENAME", MENU_VIEW_RENAME);
		MENU_VIEW_DROP = get("MENU_VIEW_DROP", MENU_VIEW_DROP);
		MENU_VIEW_COMMENT = get("MENU_VIEW_COMMENT", MENU_VIEW_COMMENT);

		MENU_INDEX_CREATE = get("MENU_INDEX_CREATE", MENU_INDEX_CREATE);
		MENU_INDEX_ALTER = get("MENU_INDEX_ALTER", MENU_INDEX_ALTER);
		MENU_INDEX_RENAME = get("MENU_INDEX_RENAME", MENU_INDEX_RENAME);
		MENU_INDEX_DROP = get("MENU_INDEX_DROP", MENU_INDEX_DROP);
		MENU_INDEX_REBUILD = get("MENU_INDEX_REBUILD", MENU_INDEX_REBUILD);
		MENU_INDEX_COMMENT = get("MENU_INDEX_COMMENT", MENU_INDEX_COMMENT);

		MENU_CONSTRAINT_CREATE = get("MENU_CONSTRAINT_CREATE", MENU_CONSTRAINT_CREATE);
		MENU_CONSTRAINT_CHECK_CREATE = get("MENU_CONSTRAINT_CHECK_CREATE", MENU_CONSTRAINT_CHECK_CREATE);
		MENU_CONSTRAINT_UNIQUE_CREATE = get("MENU_CONSTRAINT_UNIQUE_CREATE", MENU_CONSTRAINT_UNIQUE_CREATE);
		MENU_CONSTRAINT_ALTER = get("MENU_CONSTRAINT_ALTER", MENU_CONSTRAINT_ALTER);
		MENU_CONSTRAINT_RENAME = get("MENU_CONSTRAINT_RENAME", MENU_CONSTRAINT_RENAME);
		MENU_CONSTRAINT_DROP = get("MENU_CONSTRAINT_DROP", MENU_CONSTRAINT_DROP);
		MENU_CONSTRAINT_COMMENT = get("MENU_CONSTRAINT_COMMENT", MENU_CONSTRAINT_COMMENT);

		MENU_TRIGGER_CREATE = get("MENU_TRIGGER_CREATE", MENU_TRIGGER_CREATE);
		MENU_TRIGGER_ALTER = get("MENU_TRIGGER_ALTER", MENU_TRIGGER_ALTER);
		MENU_TRIGGER_RENAME = get("MENU_TRIGGER_RENAME", MENU_TRIGGER_RENAME);
		MENU_TRIGGER_DROP = get("MENU_TRIGGER_DROP", MENU_TRIGGER_DROP);
		MENU_TRIGGER_ENABLE = get("MENU_TRIGGER_ENABLE", MENU_TRIGGER_ENABLE);
		MENU_TRIGGER_DISABLE = get("MENU_TRIGGER_DISABLE", MENU_TRIGGER_DISABLE);
		MENU_TRIGGER_COMMENT = get("MENU_TRIGGER_COMMENT", MENU_TRIGGER_COMMENT);

		MENU_FUNCTION_CREATE = get("MENU_FUNCTION_CREATE", MENU_FUNCTION_CREATE);
		MENU_FUNCTION_ALTER = get("MENU_FUNCTION_ALTER", MENU_FUNCTION_ALTER);
		MENU_FUNCTION_RENAME = get("MENU_FUNCTION_RENAME", MENU_FUNCTION_RENAME);
		MENU_FUNCTION_DROP = get("MENU_FUNCTION_DROP", MENU_FUNCTION_DROP);
		MENU_FUNCTION_CALL = get("MENU_FUNCTION_CALL", MENU_FUNCTION_CALL);
		MENU_FUNCTION_COMMENT = get("MENU_FUNCTION_COMMENT", MENU_FUNCTION_COMMENT);

		MENU_PROCEDURE_CREATE = get("MENU_PROCEDURE_CREATE", MENU_PROCEDURE_CREATE);
		MENU_PROCEDURE_ALTER = get("MENU_PROCEDURE_ALTER", MENU_PROCEDURE_ALTER);
		MENU_PROCEDURE_RENAME = get("MENU_PROCEDURE_RENAME", MENU_PROCEDURE_RENAME);
		MENU_PROCEDURE_DROP = get("MENU_PROCEDURE_DROP", MENU_PROCEDURE_DROP);
		MENU_PROCEDURE_CALL = get("MENU_PROCEDURE_CALL", MENU_PROCEDURE_CALL);
		MENU_PROCEDURE_COMMENT = get("MENU_PROCEDURE_COMMENT", MENU_PROCEDURE_COMMENT);

		MENU_SEQUENCE_CREATE = get("MENU_SEQUENCE_CREATE", MENU_SEQUENCE_CREATE);
		MENU_SEQUENCE_ALTER = get("MENU_SEQUENCE_ALTER", MENU_SEQUENCE_ALTER);
		MENU_SEQUENCE_RENAME = get("MENU_SEQUENCE_RENAME", MENU_SEQUENCE_RENAME);
		MENU_SEQUENCE_DROP = get("MENU_SEQUENCE_DROP", MENU_SEQUENCE_DROP);
		MENU_SEQUENCE_COMMENT = get("MENU_SEQUENCE_COMMENT", MENU_SEQUENCE_COMMENT);

		MENU_TABLESPACE_CREATE = get("MENU_TABLESPACE_CREATE", MENU_TABLESPACE_CREATE);
		MENU_TABLESPACE_ALTER = get("MENU_TABLESPACE_ALTER", MENU_TABLESPACE_ALTER);
		MENU_TABLESPACE_RENAME = get("MENU_TABLESPACE_RENAME", MENU_TABLESPACE_RENAME);
		MENU_TABLESPACE_DROP = get("MENU_TABLESPACE_DROP", MENU_TABLESPACE_DROP);
		MENU_TABLESPACE_COMMENT = get("MENU_TABLESPACE_COMMENT", MENU_TABLESPACE_COMMENT);

		MENU_RULE_CREATE = get("MENU_RULE_CREATE", MENU_RULE_CREATE);
		MENU_RULE_ALTER = get("MENU_RULE_ALTER", MENU_RULE_ALTER);
		MENU_RULE_RENAME = get("MENU_RULE_RENAME", MENU_RULE_RENAME);
		MENU_RULE_DROP = get("MENU_RULE_DROP", MENU_RULE_DROP);
		MENU_RULE_COMMENT = get("MENU_RULE_COMMENT", MENU_RULE_COMMENT);

		// These are the repeated five-line blocks from users to types. Eleven kinds times five
		// lines gives fifty-five get lines, ending at MENU_TYPE_COMMENT.
		MENU_USER_CREATE = get("MENU_USER_CREATE", MENU_USER_CREATE);
		MENU_USER_ALTER = get("MENU_USER_ALTER", MENU_USER_ALTER);
		MENU_USER_RENAME = get("MENU_USER_RENAME", MENU_USER_RENAME);
		MENU_USER_DROP = get("MENU_USER_DROP", MENU_USER_DROP);
		MENU_USER_COMMENT = get("MENU_USER_COMMENT", MENU_USER_COMMENT);

		MENU_ROLE_CREATE = get("MENU_ROLE_CREATE", MENU_ROLE_CREATE);
		MENU_ROLE_ALTER = get("MENU_ROLE_ALTER", MENU_ROLE_ALTER);
		MENU_ROLE_RENAME = get("MENU_ROLE_RENAME", MENU_ROLE_RENAME);
		MENU_ROLE_DROP = get("MENU_ROLE_DROP", MENU_ROLE_DROP);
		MENU_ROLE_COMMENT = get("MENU_ROLE_COMMENT", MENU_ROLE_COMMENT);

		MENU_DOMAIN_CREATE = get("MENU_DOMAIN_CREATE", MENU_DOMAIN_CREATE);
		MENU_DOMAIN_ALTER = get("MENU_DOMAIN_ALTER", MENU_DOMAIN_ALTER);
		MENU_DOMAIN_RENAME = get("MENU_DOMAIN_RENAME", MENU_DOMAIN_RENAME);
		MENU_DOMAIN_DROP = get("MENU_DOMAIN_DROP", MENU_DOMAIN_DROP);
		MENU_DOMAIN_COMMENT = get("MENU_DOMAIN_COMMENT", MENU_DOMAIN_COMMENT);

		MENU_OPERATOR_CREATE = get("MENU_OPERATOR_CREATE", MENU_OPERATOR_CREATE);
		MENU_OPERATOR_ALTER = get("MENU_OPERATOR_ALTER", MENU_OPERATOR_ALTER);
		MENU_OPERATOR_RENAME = get("MENU_OPERATOR_RENAME", MENU_OPERATOR_RENAME);
		MENU_OPERATOR_DROP = get("MENU_OPERATOR_DROP", MENU_OPERATOR_DROP);
		MENU_OPERATOR_COMMENT = get("MENU_OPERATOR_COMMENT", MENU_OPERATOR_COMMENT);

		MENU_OPERATOR_CLASS_CREATE = get("MENU_OPERATOR_CLASS_CREATE", MENU_OPERATOR_CLASS_CREATE);
		MENU_OPERATOR_CLASS_ALTER = get("MENU_OPERATOR_CLASS_ALTER", MENU_OPERATOR_CLASS_ALTER);
		MENU_OPERATOR_CLASS_RENAME = get("MENU_OPERATOR_CLASS_RENAME", MENU_OPERATOR_CLASS_RENAME);
		MENU_OPERATOR_CLASS_DROP = get("MENU_OPERATOR_CLASS_DROP", MENU_OPERATOR_CLASS_DROP);
		MENU_OPERATOR_CLASS_COMMENT = get("MENU_OPERATOR_CLASS_COMMENT", MENU_OPERATOR_CLASS_COMMENT);

		MENU_OPERATOR_FAMILY_CREATE = get("MENU_OPERATOR_FAMILY_CREATE", MENU_OPERATOR_FAMILY_CREATE);
		MENU_OPERATOR_FAMILY_ALTER = get("MENU_OPERATOR_FAMILY_ALTER", MENU_OPERATOR_FAMILY_ALTER);
		MENU_OPERATOR_FAMILY_RENAME = get("MENU_OPERATOR_FAMILY_RENAME", MENU_OPERATOR_FAMILY_RENAME);
		MENU_OPERATOR_FAMILY_DROP = get("MENU_OPERATOR_FAMILY_DROP", MENU_OPERATOR_FAMILY_DROP);
		MENU_OPERATOR_FAMILY_COMMENT = get("MENU_OPERATOR_FAMILY_COMMENT", MENU_OPERATOR_FAMILY_COMMENT);

		MENU_CAST_CREATE = get("MENU_CAST_CREATE", MENU_CAST_CREATE);
		MENU_CAST_ALTER = get("MENU_CAST_ALTER", MENU_CAST_ALTER);
		MENU_CAST_RENAME = get("MENU_CAST_RENAME", MENU_CAST_RENAME);
		MENU_CAST_DROP = get("MENU_CAST_DROP", MENU_CAST_DROP);
		MENU_CAST_COMMENT = get("MENU_CAST_COMMENT", MENU_CAST_COMMENT);

		MENU_LANGUAGE_CREATE = get("MENU_LANGUAGE_CREATE", MENU_LANGUAGE_CREATE);
		MENU_LANGUAGE_ALTER = get("MENU_LANGUAGE_ALTER", MENU_LANGUAGE_ALTER);
		MENU_LANGUAGE_RENAME = get("MENU_LANGUAGE_RENAME", MENU_LANGUAGE_RENAME);
		MENU_LANGUAGE_DROP = get("MENU_LANGUAGE_DROP", MENU_LANGUAGE_DROP);
		MENU_LANGUAGE_COMMENT = get("MENU_LANGUAGE_COMMENT", MENU_LANGUAGE_COMMENT);

		MENU_AGGREGATE_CREATE = get("MENU_AGGREGATE_CREATE", MENU_AGGREGATE_CREATE);
		MENU_AGGREGATE_ALTER = get("MENU_AGGREGATE_ALTER", MENU_AGGREGATE_ALTER);
		MENU_AGGREGATE_RENAME = get("MENU_AGGREGATE_RENAME", MENU_AGGREGATE_RENAME);
		MENU_AGGREGATE_DROP = get("MENU_AGGREGATE_DROP", MENU_AGGREGATE_DROP);
		MENU_AGGREGATE_COMMENT = get("MENU_AGGREGATE_COMMENT", MENU_AGGREGATE_COMMENT);

		MENU_CONVERSION_CREATE = get("MENU_CONVERSION_CREATE", MENU_CONVERSION_CREATE);
		MENU_CONVERSION_ALTER = get("MENU_CONVERSION_ALTER", MENU_CONVERSION_ALTER);
		MENU_CONVERSION_RENAME = get("MENU_CONVERSION_RENAME", MENU_CONVERSION_RENAME);
		MENU_CONVERSION_DROP = get("MENU_CONVERSION_DROP", MENU_CONVERSION_DROP);
		MENU_CONVERSION_COMMENT = get("MENU_CONVERSION_COMMENT", MENU_CONVERSION_COMMENT);

		MENU_TYPE_CREATE = get("MENU_TYPE_CREATE", MENU_TYPE_CREATE);
		MENU_TYPE_ALTER = get("MENU_TYPE_ALTER", MENU_TYPE_ALTER);
		MENU_TYPE_RENAME = get("MENU_TYPE_RENAME", MENU_TYPE_RENAME);
		MENU_TYPE_DROP = get("MENU_TYPE_DROP", MENU_TYPE_DROP);
		MENU_TYPE_COMMENT = get("MENU_TYPE_COMMENT", MENU_TYPE_COMMENT);

		// Toolbars
		TOOLBAR_MAIN_TIP_OPEN = get("TOOLBAR_MAIN_TIP_OPEN", TOOLBAR_MAIN_TIP_OPEN);
		// Toolbar lines run in four blocks: main, result, edit and navigator. Main has twenty-six
		// lines here, matching its twenty-six declarations.
		TOOLBAR_MAIN_TIP_SAVE = get("TOOLBAR_MAIN_TIP_SAVE", TOOLBAR_MAIN_TIP_SAVE);
		TOOLBAR_MAIN_TIP_PRINT = get("TOOLBAR_MAIN_TIP_PRINT", TOOLBAR_MAIN_TIP_PRINT);
		TOOLBAR_MAIN_TIP_CONNECT = get("TOOLBAR_MAIN_TIP_CONNECT", TOOLBAR_MAIN_TIP_CONNECT);
		TOOLBAR_MAIN_TIP_CLOSE_CONN = get("TOOLBAR_MAIN_TIP_CLOSE_CONN", TOOLBAR_MAIN_TIP_CLOSE_CONN);
		TOOLBAR_MAIN_TIP_CLOSE_ALL_CONNS = get("TOOLBAR_MAIN_TIP_CLOSE_ALL_CONNS", TOOLBAR_MAIN_TIP_CLOSE_ALL_CONNS);
		TOOLBAR_MAIN_TIP_EDIT_CONN = get("TOOLBAR_MAIN_TIP_EDIT_CONN", TOOLBAR_MAIN_TIP_EDIT_CONN);
		TOOLBAR_MAIN_TIP_CREATE = get("TOOLBAR_MAIN_TIP_CREATE", TOOLBAR_MAIN_TIP_CREATE);
		TOOLBAR_MAIN_TIP_DROP = get("TOOLBAR_MAIN_TIP_DROP", TOOLBAR_MAIN_TIP_DROP);
		TOOLBAR_MAIN_TIP_EDIT = get("TOOLBAR_MAIN_TIP_EDIT", TOOLBAR_MAIN_TIP_EDIT);
		TOOLBAR_MAIN_TIP_VIEW = get("TOOLBAR_MAIN_TIP_VIEW", TOOLBAR_MAIN_TIP_VIEW);
		TOOLBAR_MAIN_TIP_AUTO_COMMIT_ON = get("TOOLBAR_MAIN_TIP_AUTO_COMMIT_ON", TOOLBAR_MAIN_TIP_AUTO_COMMIT_ON);
		TOOLBAR_MAIN_TIP_AUTO_COMMIT_OFF = get("TOOLBAR_MAIN_TIP_AUTO_COMMIT_OFF", TOOLBAR_MAIN_TIP_AUTO_COMMIT_OFF);
		TOOLBAR_MAIN_TIP_COMMIT = get("TOOLBAR_MAIN_TIP_COMMIT", TOOLBAR_MAIN_TIP_COMMIT);
		TOOLBAR_MAIN_TIP_ROLL_BACK = get("TOOLBAR_MAIN_TIP_ROLL_BACK", TOOLBAR_MAIN_TIP_ROLL_BACK);
		TOOLBAR_MAIN_TIP_EXEC_SQL = get("TOOLBAR_MAIN_TIP_EXEC_SQL", TOOLBAR_MAIN_TIP_EXEC_SQL);
		TOOLBAR_MAIN_TIP_EXEC_ALL_SQL = get("TOOLBAR_MAIN_TIP_EXEC_ALL_SQL", TOOLBAR_MAIN_TIP_EXEC_ALL_SQL);
		TOOLBAR_MAIN_TIP_EXEC_ALL_ONE_SQL = get("TOOLBAR_MAIN_TIP_EXEC_ALL_ONE_SQL", TOOLBAR_MAIN_TIP_EXEC_ALL_ONE_SQL);
		TOOLBAR_MAIN_TIP_EXEC_EXPLAIN_SQL = get("TOOLBAR_MAIN_TIP_EXEC_EXPLAIN_SQL", TOOLBAR_MAIN_TIP_EXEC_EXPLAIN_SQL);
		TOOLBAR_MAIN_TIP_EXEC_STOP_SQL = get("TOOLBAR_MAIN_TIP_EXEC_STOP_SQL", TOOLBAR_MAIN_TIP_EXEC_STOP_SQL);
		TOOLBAR_MAIN_TIP_IMPORT_DATA = get("TOOLBAR_MAIN_TIP_IMPORT_DATA", TOOLBAR_MAIN_TIP_IMPORT_DATA);
		TOOLBAR_MAIN_TIP_EXPORT_DATA = get("TOOLBAR_MAIN_TIP_EXPORT_DATA", TOOLBAR_MAIN_TIP_EXPORT_DATA);
		TOOLBAR_MAIN_TIP_SEARCH = get("TOOLBAR_MAIN_TIP_SEARCH", TOOLBAR_MAIN_TIP_SEARCH);
		TOOLBAR_MAIN_TIP_SQL_BUILD = get("TOOLBAR_MAIN_TIP_SQL_BUILD", TOOLBAR_MAIN_TIP_SQL_BUILD);
		TOOLBAR_MAIN_TIP_PERFORMANCE = get("TOOLBAR_MAIN_TIP_PERFORMANCE", TOOLBAR_MAIN_TIP_PERFORMANCE);
		TOOLBAR_MAIN_TIP_EDITOR_ADD = get("TOOLBAR_MAIN_TIP_EDITOR_ADD", TOOLBAR_MAIN_TIP_EDITOR_ADD);

		// The result toolbar takes eight lines, with the auto-refresh on and off lines in the
		// opposite order to their declarations. Each line reads and writes only its own field, so
		// the swap has no effect on the outcome.
		TOOLBAR_RESULT_TIP_REFRESH = get("TOOLBAR_RESULT_TIP_REFRESH", TOOLBAR_RESULT_TIP_REFRESH);
		TOOLBAR_RESULT_TIP_AUTO_REFRESH_ON = get("TOOLBAR_RESULT_TIP_AUTO_REFRESH_ON", TOOLBAR_RESULT_TIP_AUTO_REFRESH_ON);
		TOOLBAR_RESULT_TIP_AUTO_REFRESH_OFF = get("TOOLBAR_RESULT_TIP_AUTO_REFRESH_OFF", TOOLBAR_RESULT_TIP_AUTO_REFRESH_OFF);
		TOOLBAR_RESULT_TIP_EXPORT_RESULT = get("TOOLBAR_RESULT_TIP_EXPORT_RESULT", TOOLBAR_RESULT_TIP_EXPORT_RESULT);
		TOOLBAR_RESULT_TIP_EDIT_TABLE = get("TOOLBAR_RESULT_TIP_EDIT_TABLE", TOOLBAR_RESULT_TIP_EDIT_TABLE);
		TOOLBAR_RESULT_TIP_FILTER = get("TOOLBAR_RESULT_TIP_FILTER", TOOLBAR_RESULT_TIP_FILTER);
		TOOLBAR_RESULT_TIP_FIND = get("TOOLBAR_RESULT_TIP_FIND", TOOLBAR_RESULT_TIP_FIND);
		TOOLBAR_RESULT_TIP_SEARCH = get("TOOLBAR_RESULT_TIP_SEARCH", TOOLBAR_RESULT_TIP_SEARCH);

		TOOLBAR_EDIT_TIP_REFRESH = get("TOOLBAR_EDIT_TIP_REFRESH", TOOLBAR_EDIT_TIP_REFRESH);
		TOOLBAR_EDIT_TIP_UNDO = get("TOOLBAR_EDIT_TIP_UNDO", TOOLBAR_EDIT_TIP_UNDO);
		TOOLBAR_EDIT_TIP_REDO = get("TOOLBAR_EDIT_TIP_REDO", TOOLBAR_EDIT_TIP_REDO);
		TOOLBAR_EDIT_TIP_ADD_ROW = get("TOOLBAR_EDIT_TIP_ADD_ROW", TOOLBAR_EDIT_TIP_ADD_ROW);
		TOOLBAR_EDIT_TIP_DUP_ROW = get("TOOLBAR_EDIT_TIP_DUP_ROW", TOOLBAR_EDIT_TIP_DUP_ROW);
		TOOLBAR_EDIT_TIP_DEL_ROW = get("TOOLBAR_EDIT_TIP_DEL_ROW", TOOLBAR_EDIT_TIP_DEL_ROW);
		TOOLBAR_EDIT_TIP_RESTORE_ROW = get("TOOLBAR_EDIT_TIP_RESTORE_ROW", TOOLBAR_EDIT_TIP_RESTORE_ROW);
		TOOLBAR_EDIT_TIP_EDIT_ROW = get("TOOLBAR_EDIT_TIP_EDIT_ROW", TOOLBAR_EDIT_TIP_EDIT_ROW);
		TOOLBAR_EDIT_TIP_EDIT_CELL = get("TOOLBAR_EDIT_TIP_EDIT_CELL", TOOLBAR_EDIT_TIP_EDIT_CELL);
		TOOLBAR_EDIT_TIP_SET_CELL = get("TOOLBAR_EDIT_TIP_SET_CELL", TOOLBAR_EDIT_TIP_SET_CELL);
		TOOLBAR_EDIT_TIP_SAVE = get("TOOLBAR_EDIT_TIP_SAVE", TOOLBAR_EDIT_TIP_SAVE);
		TOOLBAR_EDIT_TIP_FIND = get("TOOLBAR_EDIT_TIP_FIND", TOOLBAR_EDIT_TIP_FIND);
		TOOLBAR_EDIT_TIP_SEARCH = get("TOOLBAR_EDIT_TIP_SEARCH", TOOLBAR_EDIT_TIP_SEARCH);
		// The four set-value texts close the edit-toolbar run without a blank line, so that block
		// totals seventeen lines.
		TOOLBAR_EDIT_SET_NULL = get("TOOLBAR_EDIT_SET_NULL", TOOLBAR_EDIT_SET_NULL);
		TOOLBAR_EDIT_SET_TIMESTAMP = get("TOOLBAR_EDIT_SET_TIMESTAMP", TOOLBAR_EDIT_SET_TIMESTAMP);
		TOOLBAR_EDIT_SET_DATE = get("TOOLBAR_EDIT_SET_DATE", TOOLBAR_EDIT_SET_DATE);
		TOOLBAR_EDIT_SET_TIME = get("TOOLBAR_EDIT_SET_TIME", TOOLBAR_EDIT_SET_TIME);

		TOOLBAR_NODE_TIP_REFRESH = get("TOOLBAR_NODE_TIP_REFRESH", TOOLBAR_NODE_TIP_REFRESH);
		TOOLBAR_NODE_TIP_ADD_CON = get("TOOLBAR_NODE_TIP_ADD_CON", TOOLBAR_NODE_TIP_ADD_CON);
		TOOLBAR_NODE_TIP_DEL_CON = get("TOOLBAR_NODE_TIP_DEL_CON", TOOLBAR_NODE_TIP_DEL_CON);
		TOOLBAR_NODE_TIP_FIND = get("TOOLBAR_NODE_TIP_FIND", TOOLBAR_NODE_TIP_FIND);

		// TableViewer
		TABLE_TITLE_EDIT_SQL = get("TABLE_TITLE_EDIT_SQL", TABLE_TITLE_EDIT_SQL);
		// Three table-viewer title lines are followed directly by fifteen connection lines.
		TABLE_TITLE_CREATE = get("TABLE_TITLE_CREATE", TABLE_TITLE_CREATE);
		TABLE_TITLE_CREATE_VIEW = get("TABLE_TITLE_CREATE_VIEW", TABLE_TITLE_CREATE_VIEW);
		// Connection
		CONNECTION_NAME = get("CONNECTION_NAME", CONNECTION_NAME);
		CONNECTION_USER = get("CONNECTION_USER", CONNECTION_USER);
		CONNECTION_PWD = get("CONNECTION_PWD", CONNECTION_PWD);
		CONNECTION_URL = get("CONNECTION_URL", CONNECTION_URL);
		CONNECTION_DRIVER_NAME = get("CONNECTION_DRIVER_NAME", CONNECTION_DRIVER_NAME);
		CONNECTION_DRIVER_JAR = get("CONNECTION_DRIVER_JAR", CONNECTION_DRIVER_JAR);
		CONNECTION_DRIVER_VERSION = get("CONNECTION_DRIVER_VERSION", CONNECTION_DRIVER_VERSION);
		CONNECTION_COLOR = get("CONNECTION_COLOR", CONNECTION_COLOR);
		CONNECTION_TRANS_ISOLATION = get("CONNECTION_TRANS_ISOLATION", CONNECTION_TRANS_ISOLATION);
		CONNECTION_SQL_RESTRICTION = get("CONNECTION_SQL_RESTRICTION", CONNECTION_SQL_RESTRICTION);
		CONNECTION_AUTO_COMMIT = get("CONNECTION_AUTO_COMMIT", CONNECTION_AUTO_COMMIT);
		CONNECTION_TITLE_ADD_CONN = get("CONNECTION_TITLE_ADD_CONN", CONNECTION_TITLE_ADD_CONN);
		CONNECTION_TITLE_EDIT_CONN = get("CONNECTION_TITLE_EDIT_CONN", CONNECTION_TITLE_EDIT_CONN);
		CONNECTION_TITLE_CONN = get("CONNECTION_TITLE_CONN", CONNECTION_TITLE_CONN);
		CONNECTION_TITLE_SCHEMA = get("CONNECTION_TITLE_SCHEMA", CONNECTION_TITLE_SCHEMA);

		// Messages
		MESSAGE_INFO = get("MESSAGE_INFO", MESSAGE_INFO);
		// The severity words are loaded before the buttons; no later line depends on that
		// position.
		MESSAGE_WARN = get("MESSAGE_WARN", MESSAGE_WARN);
		MESSAGE_ERROR = get("MESSAGE_ERROR", MESSAGE_ERROR);
		MESSAGE_CONFIRM = get("MESSAGE_CONFIRM", MESSAGE_CONFIRM);

		// BUTTON
		BUTTON_ADD = get("BUTTON_ADD", BUTTON_ADD);
		// Forty button lines begin with BUTTON_ADD, one per declared button field.
		BUTTON_ADD_COLUMN = get("BUTTON_ADD_COLUMN", BUTTON_ADD_COLUMN);
		BUTTON_APPLY = get("BUTTON_APPLY", BUTTON_APPLY);
		BUTTON_BACK = get("BUTTON_BACK", BUTTON_BACK);
		// BUTTON_CHANGE is read before BUTTON_CANCEL here, the reverse of their declaration order.
		// Like the other reorderings in this method, it changes nothing, because no line reads
		// another line's field.
		BUTTON_CHANGE = get("BUTTON_CHANGE", BUTTON_CHANGE);
		BUTTON_CANCEL = get("BUTTON_CANCEL", BUTTON_CANCEL);
		BUTTON_CLEAR_ALL = get("BUTTON_CLEAR_ALL", BUTTON_CLEAR_ALL);
		BUTTON_CLOSE = get("BUTTON_CLOSE", BUTTON_CLOSE);
		BUTTON_COLUMN = get("BUTTON_COLUMN", BUTTON_COLUMN);
		BUTTON_CONDITION = get("BUTTON_CONDITION", BUTTON_CONDITION);
		BUTTON_DELETE = get("BUTTON_DELETE", BUTTON_DELETE);
		BUTTON_DESELECT_ALL = get("BUTTON_DESELECT_ALL", BUTTON_DESELECT_ALL);
		BUTTON_DUP = get("BUTTON_DUP", BUTTON_DUP);
		BUTTON_EVALUATE = get("BUTTON_EVALUATE", BUTTON_EVALUATE);
		BUTTON_EXECUTE = get("BUTTON_EXECUTE", BUTTON_EXECUTE);
		BUTTON_EXIT = get("BUTTON_EXIT", BUTTON_EXIT);
		BUTTON_EXPORT = get("BUTTON_EXPORT", BUTTON_EXPORT);
		BUTTON_FIND = get("BUTTON_FIND", BUTTON_FIND);
		BUTTON_GROUP_BY = get("BUTTON_GROUP_BY", BUTTON_GROUP_BY);
		BUTTON_GOTO = get("BUTTON_GOTO", BUTTON_GOTO);
		BUTTON_IMPORT = get("BUTTON_IMPORT", BUTTON_IMPORT);
		BUTTON_NEXT = get("BUTTON_NEXT", BUTTON_NEXT);
		BUTTON_OPEN = get("BUTTON_OPEN", BUTTON_OPEN);
		BUTTON_PRINT = get("BUTTON_PRINT", BUTTON_PRINT);
		BUTTON_PURCHASE = get("BUTTON_PURCHASE", BUTTON_PURCHASE);
		BUTTON_REFERENCE = get("BUTTON_REFERENCE", BUTTON_REFERENCE);
		BUTTON_REGISTER = get("BUTTON_REGISTER", BUTTON_REGISTER);
		BUTTON_REPLACE = get("BUTTON_REPLACE", BUTTON_REPLACE);
		BUTTON_REPLACE_ALL = get("BUTTON_REPLACE_ALL", BUTTON_REPLACE_ALL);
		BUTTON_REMOVE = get("BUTTON_REMOVE", BUTTON_REMOVE);
		BUTTON_REMOVE_COLUMN = get("BUTTON_REMOVE_COLUMN", BUTTON_REMOVE_COLUMN);
		BUTTON_RESET = get("BUTTON_RESET", BUTTON_RESET);
		BUTTON_REVIEW = get("BUTTON_REVIEW", BUTTON_REVIEW);
		BUTTON_SAVE = get("BUTTON_SAVE", BUTTON_SAVE);
		BUTTON_SEARCH = get("BUTTON_SEARCH", BUTTON_SEARCH);
		BUTTON_SELECT_ALL = get("BUTTON_SELECT_ALL", BUTTON_SELECT_ALL);
		BUTTON_SHOW_SQL = get("BUTTON_SHOW_SQL", BUTTON_SHOW_SQL);
		BUTTON_TABLE = get("BUTTON_TABLE", BUTTON_TABLE);
		BUTTON_TEST = get("BUTTON_TEST", BUTTON_TEST);
		BUTTON_UPDATE = get("BUTTON_UPDATE", BUTTON_UPDATE);

		// Edit options
		OPTION_EDIT_TABLE_INFO = get("OPTION_EDIT_TABLE_INFO", OPTION_EDIT_TABLE_INFO);
		// Seven option lines, then twelve search lines starting at SEARCH_LABEL_FIND.
		OPTION_EDIT_TABLE_CONTENT = get("OPTION_EDIT_TABLE_CONTENT", OPTION_EDIT_TABLE_CONTENT);
		OPTION_EDIT_VIEW = get("OPTION_EDIT_VIEW", OPTION_EDIT_VIEW);
		OPTION_EDIT_INDEX = get("OPTION_EDIT_INDEX", OPTION_EDIT_INDEX);
		OPTION_EDIT_TRIGGER = get("OPTION_EDIT_TRIGGER", OPTION_EDIT_TRIGGER);
		OPTION_EDIT_PROCEDURE = get("OPTION_EDIT_PROCEDURE", OPTION_EDIT_PROCEDURE);
		OPTION_EDIT_FUNCTION = get("OPTION_EDIT_FUNCTION", OPTION_EDIT_FUNCTION);

		// Texts
		SEARCH_LABEL_FIND = get("SEARCH_LABEL_FIND", SEARCH_LABEL_FIND);
		SEARCH_LABEL_REPLACE = get("SEARCH_LABEL_REPLACE", SEARCH_LABEL_REPLACE);
		SEARCH_TEXT_COLUMN_NAME = get("SEARCH_TEXT_COLUMN_NAME", SEARCH_TEXT_COLUMN_NAME);
		SEARCH_TEXT_FORWARD = get("SEARCH_TEXT_FORWARD", SEARCH_TEXT_FORWARD);
		SEARCH_TEXT_BACKWARD = get("SEARCH_TEXT_BACKWARD", SEARCH_TEXT_BACKWARD);
		SEARCH_TEXT_CASE_SENSITIVE = get("SEARCH_TEXT_CASE_SENSITIVE", SEARCH_TEXT_CASE_SENSITIVE);
		SEARCH_TEXT_WHOLE_WORD = get("SEARCH_TEXT_WHOLE_WORD", SEARCH_TEXT_WHOLE_WORD);
		SEARCH_TEXT_WRAP_SEARCH = get("SEARCH_TEXT_WRAP_SEARCH", SEARCH_TEXT_WRAP_SEARCH);
		SEARCH_TITLE_DIRECTION = get("SEARCH_TITLE_DIRECTION", SEARCH_TITLE_DIRECTION);
		SEARCH_TITLE_OPTION = get("SEARCH_TITLE_OPTION", SEARCH_TITLE_OPTION);
		SEARCH_LINE = get("SEARCH_LINE", SEARCH_LINE);
		SEARCH_LINE_TITLE = get("SEARCH_LINE_TITLE", SEARCH_LINE_TITLE);

		// The order of the label lines differs from the declarations in a few places. For example,
		// LABEL_LENGTH, LABEL_LINE_BREAK and LABEL_SQL_BREAK come before LABEL_INCLUDE_COL_NAME
		// here, and LABEL_SCALE sits before LABEL_QUOTE_TEXT.
		LABEL_ACTION = get("LABEL_ACTION", LABEL_ACTION);
		LABEL_AGGREGATE = get("LABEL_AGGREGATE", LABEL_AGGREGATE);
		LABEL_AUTO_REFRESH = get("LABEL_AUTO_REFRESH", LABEL_AUTO_REFRESH);
		LABEL_BLOB = get("LABEL_BLOB", LABEL_BLOB);
		LABEL_CATALOG = get("LABEL_CATALOG", LABEL_CATALOG);
		LABEL_CHECK = get("LABEL_CHECK", LABEL_CHECK);
		LABEL_CLOB = get("LABEL_CLOB", LABEL_CLOB);
		LABEL_COLORS = get("LABEL_COLORS", LABEL_COLORS);
		LABEL_COLUMN = get("LABEL_COLUMN", LABEL_COLUMN);
		LABEL_COLUMNS = get("LABEL_COLUMNS", LABEL_COLUMNS);
		LABEL_COLUMN_DELIMITED = get("LABEL_COLUMN_DELIMITED", LABEL_COLUMN_DELIMITED);
		LABEL_COLUMN_NUM = get("LABEL_COLUMN_NUM", LABEL_COLUMN_NUM);
		LABEL_CON_ALL = get("LABEL_CON_ALL", LABEL_CON_ALL);
		LABEL_CON_OPTION = get("LABEL_CON_OPTION", LABEL_CON_OPTION);
		LABEL_CON_REFRESH = get("LABEL_CON_REFRESH", LABEL_CON_REFRESH);
		LABEL_CONNECTION = get("LABEL_CONNECTION", LABEL_CONNECTION);
		LABEL_CONFIRM_EXIT = get("LABEL_CONFIRM_EXIT", LABEL_CONFIRM_EXIT);
		LABEL_CONFIRM_DISCON = get("LABEL_CONFIRM_DISCON", LABEL_CONFIRM_DISCON);
		LABEL_CONFIRM_UNSAVED = get("LABEL_CONFIRM_UNSAVED", LABEL_CONFIRM_UNSAVED);
		LABEL_CONSTRAINT = get("LABEL_CONSTRAINT", LABEL_CONSTRAINT);
		LABEL_CONTACT = get("LABEL_CONTACT", LABEL_CONTACT);
		LABEL_COPYRIGHT = get("LABEL_COPYRIGHT", LABEL_COPYRIGHT);
		LABEL_CREATE = get("LABEL_CREATE", LABEL_CREATE);
		LABEL_DATA_FORMAT = get("LABEL_DATA_FORMAT", LABEL_DATA_FORMAT);
		LABEL_DATA_TYPE = get("LABEL_DATA_TYPE", LABEL_DATA_TYPE);
		LABEL_DATABASE = get("LABEL_DATABASE", LABEL_DATABASE);
		LABEL_DATABASES = get("LABEL_DATABASES", LABEL_DATABASES);
		LABEL_DATE = get("LABEL_DATE", LABEL_DATE);
		LABEL_DEFAULT = get("LABEL_DEFAULT", LABEL_DEFAULT);
		LABEL_DELIMITED_FILE = get("LABEL_DELIMITED_FILE", LABEL_DELIMITED_FILE);
		LABEL_DELIMITER = get("LABEL_DELIMITER", LABEL_DELIMITER);
		LABEL_DROP = get("LABEL_DROP", LABEL_DROP);
		LABEL_EDIT = get("LABEL_EDIT", LABEL_EDIT);
		LABEL_EDIT_OPTION = get("LABEL_EDIT_OPTION", LABEL_EDIT_OPTION);
		LABEL_ENABLE_PAGE_FUNCTION = get("LABEL_ENABLE_PAGE_FUNCTION", LABEL_ENABLE_PAGE_FUNCTION);
		LABEL_ENTER_CODE = get("LABEL_ENTER_CODE", LABEL_ENTER_CODE);
		LABEL_ESCAPE = get("LABEL_ESCAPE", LABEL_ESCAPE);
		LABEL_ESCAPE_CHAR = get("LABEL_ESCAPE_CHAR", LABEL_ESCAPE_CHAR);
		LABEL_ESCAPE_QUOTE = get("LABEL_ESCAPE_QUOTE", LABEL_ESCAPE_QUOTE);
		LABEL_EXAMPLE = get("LABEL_EXAMPLE", LABEL_EXAMPLE);
		LABEL_EXCEL_FILE = get("LABEL_EXCEL_FILE", LABEL_EXCEL_FILE);
		LABEL_EXEC_TIMEOUT = get("LABEL_EXEC_TIMEOUT", LABEL_EXEC_TIMEOUT);
		LABEL_EXPORT_SELECT_COL = get("LABEL_EXPORT_SELECT_COL", LABEL_EXPORT_SELECT_COL);
		LABEL_EXPORT_TO_FILE = get("LABEL_EXPORT_TO_FILE", LABEL_EXPORT_TO_FILE);
		LABEL_EXPORT_ROW = get("LABEL_EXPORT_ROW", LABEL_EXPORT_ROW);
		LABEL_FILE_ENCODE = get("LABEL_FILE_ENCODE", LABEL_FILE_ENCODE);
		LABEL_FILL_EMPTY = get("LABEL_FILL_EMPTY", LABEL_FILL_EMPTY);
		LABEL_FIX_WIDTH_FILE = get("LABEL_FIX_WIDTH_FILE", LABEL_FIX_WIDTH_FILE);
		LABEL_FONT_ALIAS = get("LABEL_FONT_ALIAS", LABEL_FONT_ALIAS);
		LABEL_FONT_OPTION = get("LABEL_FONT_OPTION", LABEL_FONT_OPTION);
		LABEL_FONTS = get("LABEL_FONTS", LABEL_FONTS);
		LABEL_FOREIGN_KEY = get("LABEL_FOREIGN_KEY", LABEL_FOREIGN_KEY);
		LABEL_FOREIGN_KEYS = get("LABEL_FOREIGN_KEYS", LABEL_FOREIGN_KEYS);
		LABEL_FROM = get("LABEL_FROM", LABEL_FROM);
		LABEL_FROM_SQL = get("LABEL_FROM_SQL", LABEL_FROM_SQL);
		LABEL_FUNCTION = get("LABEL_FUNCTION", LABEL_FUNCTION);
		LABEL_LENGTH = get("LABEL_LENGTH", LABEL_LENGTH);
		LABEL_LINE_BREAK = get("LABEL_LINE_BREAK", LABEL_LINE_BREAK);
		LABEL_SQL_BREAK = get("LABEL_SQL_BREAK", LABEL_SQL_BREAK);
		LABEL_INCLUDE_COL_NAME = get("LABEL_INCLUDE_COL_NAME", LABEL_INCLUDE_COL_NAME);
		LABEL_INCLUDE_ROW_IDX = get("LABEL_INCLUDE_ROW_IDX", LABEL_INCLUDE_ROW_IDX);
		LABEL_INCLUDE_STAT = get("LABEL_INCLUDE_STAT", LABEL_INCLUDE_STAT);
		LABEL_INDEX = get("LABEL_INDEX", LABEL_INDEX);
		LABEL_INDEX_NAME = get("LABEL_INDEX_NAME", LABEL_INDEX_NAME);
		LABEL_KEY = get("LABEL_KEY", LABEL_KEY);
		LABEL_LOG_FILE = get("LABEL_LOG_FILE", LABEL_LOG_FILE);
		LABEL_MAX_ROW = get("LABEL_MAX_ROW", LABEL_MAX_ROW);
		LABEL_MAX_SQL = get("LABEL_MAX_SQL", LABEL_MAX_SQL);
		LABEL_NAVIGATOR = get("LABEL_NAVIGATOR", LABEL_NAVIGATOR);
		LABEL_NAME = get("LABEL_NAME", LABEL_NAME);
		LABEL_NEW_KEY = get("LABEL_NEW_KEY", LABEL_NEW_KEY);
		LABEL_NEW_NAME = get("LABEL_NEW_NAME", LABEL_NEW_NAME);
		LABEL_NOT_NULL = get("LABEL_NOT_NULL", LABEL_NOT_NULL);
		LABEL_NULL = get("LABEL_NULL", LABEL_NULL);
		LABEL_OLD_NAME = get("LABEL_OLD_NAME", LABEL_OLD_NAME);
		LABEL_OPTION = get("LABEL_OPTION", LABEL_OPTION);
		LABEL_ORIENTATION = get("LABEL_ORIENTATION", LABEL_ORIENTATION);
		LABEL_OUTPUT_FILE = get("LABEL_OUTPUT_FILE", LABEL_OUTPUT_FILE);
		LABEL_PARAM_NUM = get("LABEL_PARAM_NUM", LABEL_PARAM_NUM);
		LABEL_PREFERENCES = get("LABEL_PREFERENCES", LABEL_PREFERENCES);
		LABEL_PREVIEW = get("LABEL_PREVIEW", LABEL_PREVIEW);
		LABEL_PREVIEW_ROW = get("LABEL_PREVIEW_ROW", LABEL_PREVIEW_ROW);
		LABEL_PRIMARY = get("LABEL_PRIMARY", LABEL_PRIMARY);
		LABEL_PRIMARY_KEY = get("LABEL_PRIMARY_KEY", LABEL_PRIMARY_KEY);
		LABEL_PRIMARY_KEYS = get("LABEL_PRIMARY_KEYS", LABEL_PRIMARY_KEYS);
		LABEL_PROCEDURE = get("LABEL_PROCEDURE", LABEL_PROCEDURE);
		LABEL_QUERY = get("LABEL_QUERY", LABEL_QUERY);
		LABEL_SCALE = get("LABEL_SCALE", LABEL_SCALE);
		LABEL_SCHEMA = get("LABEL_SCHEMA", LABEL_SCHEMA);
		LABEL_SCHEMA_NAME = get("LABEL_SCHEMA_NAME", LABEL_SCHEMA_NAME);
		LABEL_QUOTE_TEXT = get("LABEL_QUOTE_TEXT", LABEL_QUOTE_TEXT);
		LABEL_RECONN_LOST = get("LABEL_RECONN_LOST", LABEL_RECONN_LOST);
		LABEL_REFERENCE = get("LABEL_REFERENCE", LABEL_REFERENCE);
		LABEL_REF_COL = get("LABEL_REF_COL", LABEL_REF_COL);
		LABEL_REGISTERED_KEY = get("LABEL_REGISTERED_KEY", LABEL_REGISTERED_KEY);
		LABEL_RESERVED = get("LABEL_RESERVED", LABEL_RESERVED);
		LABEL_RET_DATA_TYPE = get("LABEL_RET_DATA_TYPE", LABEL_RET_DATA_TYPE);
		LABEL_ROW_DELIMITED = get("LABEL_ROW_DELIMITED", LABEL_ROW_DELIMITED);
		LABEL_ROW_NUM = get("LABEL_ROW_NUM", LABEL_ROW_NUM);
		LABEL_SELECT_COLUMNS = get("LABEL_SELECT_COLUMNS", LABEL_SELECT_COLUMNS);
		LABEL_SELECTED_COLUMN = get("LABEL_SELECTED_COLUMN", LABEL_SELECTED_COLUMN);
		LABEL_SEQUENCE = get("LABEL_SEQUENCE", LABEL_SEQUENCE);
		LABEL_SHOW_MSG_PER_ROW = get("LABEL_SHOW_MSG_PER_ROW", LABEL_SHOW_MSG_PER_ROW);
		LABEL_SHOW_NUM = get("LABEL_SHOW_NUM", LABEL_SHOW_NUM);
		LABEL_SIZE = get("LABEL_SIZE", LABEL_SIZE);
		LABEL_SORT = get("LABEL_SORT", LABEL_SORT);
		LABEL_SQL = get("LABEL_SQL", LABEL_SQL);
		LABEL_SQL_FILE = get("LABEL_SQL_FILE", LABEL_SQL_FILE);
		LABEL_SQL_FORMAT = get("LABEL_SQL_FORMAT", LABEL_SQL_FORMAT);
		LABEL_STATEMENT = get("LABEL_STATEMENT", LABEL_STATEMENT);
		LABEL_START_ROW = get("LABEL_START_ROW", LABEL_START_ROW);
		LABEL_STATEMENT_SEP = get("LABEL_STATEMENT_SEP", LABEL_STATEMENT_SEP);
		LABEL_STOP_EXEC = get("LABEL_STOP_EXEC", LABEL_STOP_EXEC);
		LABEL_STOP_ON_ERROR = get("LABEL_STOP_ON_ERROR", LABEL_STOP_ON_ERROR);
		LABEL_STYLE = get("LABEL_STYLE", LABEL_STYLE);
		LABEL_SYSTEM = get("LABEL_SYSTEM", LABEL_SYSTEM);
		LABEL_TAB_REPLACE = get("LABEL_TAB_REPLACE", LABEL_TAB_REPLACE);
		LABEL_TAB_SIZE = get("LABEL_TAB_SIZE", LABEL_TAB_SIZE);
		LABEL_TABLE = get("LABEL_TABLE", LABEL_TABLE);
		LABEL_TABLE_DATA = get("LABEL_TABLE_DATA", LABEL_TABLE_DATA);
		LABEL_TABLE_DDL = get("LABEL_TABLE_DDL", LABEL_TABLE_DDL);
		LABEL_TABLE_NAME = get("LABEL_TABLE_NAME", LABEL_TABLE_NAME);
		LABEL_TABLE_REFRESH = get("LABEL_TABLE_REFRESH", LABEL_TABLE_REFRESH);
		LABEL_TIME = get("LABEL_TIME", LABEL_TIME);
		LABEL_TIMESTAMP = get("LABEL_TIMESTAMP", LABEL_TIMESTAMP);
		LABEL_TIMING = get("LABEL_TIMING", LABEL_TIMING);
		LABEL_TOTAL_COLUMN = get("LABEL_TOTAL_COLUMN", LABEL_TOTAL_COLUMN);
		LABEL_TRIGGER = get("LABEL_TRIGGER", LABEL_TRIGGER);
		LABEL_TYPE = get("LABEL_TYPE", LABEL_TYPE);
		LABEL_TYPE_BODY = get("LABEL_TYPE_BODY", LABEL_TYPE_BODY);
		LABEL_UNIQUE = get("LABEL_UNIQUE", LABEL_UNIQUE);
		LABEL_UNIQUE_NAME = get("LABEL_UNIQUE_NAME", LABEL_UNIQUE_NAME);
		LABEL_VAR_BIND = get("LABEL_VAR_BIND", LABEL_VAR_BIND);
		LABEL_VERSION = get("LABEL_VERSION", LABEL_VERSION);
		LABEL_VIEW = get("LABEL_VIEW", LABEL_VIEW);
		LABEL_WITH_CHAR = get("LABEL_WITH_CHAR", LABEL_WITH_CHAR);
		LABEL_WORD_WRAP = get("LABEL_WORD_WRAP", LABEL_WORD_WRAP);

		// TITLE_SELECT_COLUMN and TITLE_MAIN are read between the log titles and TITLE_INFO, away
		// from their declaration positions. TITLE_MAIN's current text, trailing separator
		// included, is what get() passes as its default.
		TITLE_ABOUT_SQL = get("TITLE_ABOUT_SQL", TITLE_ABOUT_SQL);
		TITLE_ALTER_TAB = get("TITLE_ALTER_TAB", TITLE_ALTER_TAB);
		TITLE_BUILD_SQL = get("TITLE_BUILD_SQL", TITLE_BUILD_SQL);
		TITLE_CALL_PROC = get("TITLE_CALL_PROC", TITLE_CALL_PROC);
		TITLE_CREATE = get("TITLE_CREATE", TITLE_CREATE);
		TITLE_COLOR = get("TITLE_COLOR", TITLE_COLOR);
		TITLE_DATA = get("TITLE_DATA", TITLE_DATA);
		TITLE_DDL = get("TITLE_DDL", TITLE_DDL);
		TITLE_DROP = get("TITLE_DROP", TITLE_DROP);
		TITLE_EDIT = get("TITLE_EDIT", TITLE_EDIT);
		TITLE_EDIT_CELL = get("TITLE_EDIT_CELL", TITLE_EDIT_CELL);
		TITLE_EDIT_ROW = get("TITLE_EDIT_ROW", TITLE_EDIT_ROW);
		TITLE_ERROR = get("TITLE_ERROR", TITLE_ERROR);
		TITLE_EXEC_FUNC = get("TITLE_EXEC_FUNC", TITLE_EXEC_FUNC);
		TITLE_EXPORT_COLUMN = get("TITLE_EXPORT_COLUMN", TITLE_EXPORT_COLUMN);
		TITLE_EXPORT_DATA = get("TITLE_EXPORT_DATA", TITLE_EXPORT_DATA);
		TITLE_EXPORT_RESULT = get("TITLE_EXPORT_RESULT", TITLE_EXPORT_RESULT);
		TITLE_EXPORT_TABLE = get("TITLE_EXPORT_TABLE", TITLE_EXPORT_TABLE);
		TITLE_EXPORT_TABLES = get("TITLE_EXPORT_TABLES", TITLE_EXPORT_TABLES);
		TITLE_EXPORT_TO_CSV = get("TITLE_EXPORT_TO_CSV", TITLE_EXPORT_TO_CSV);
		TITLE_EXPORT_TO_HTML = get("TITLE_EXPORT_TO_HTML", TITLE_EXPORT_TO_HTML);
		TITLE_EXPORT_TO_XML = get("TITLE_EXPORT_TO_XML", TITLE_EXPORT_TO_XML);
		TITLE_EXPORT_TO_XLS = get("TITLE_EXPORT_TO_XLS", TITLE_EXPORT_TO_XLS);
		TITLE_EXPORT_TO_SQL = get("TITLE_EXPORT_TO_SQL", TITLE_EXPORT_TO_SQL);
		TITLE_FILTER_SORT = get("TITLE_FILTER_SORT", TITLE_FILTER_SORT);
		TITLE_FILTER = get("TITLE_FILTER", TITLE_FILTER);
		TITLE_IMPORT_DATA = get("TITLE_IMPORT_DATA", TITLE_IMPORT_DATA);
		TITLE_GRANTS = get("TITLE_GRANTS", TITLE_GRANTS);
		TITLE_GRANTS_COL = get("TITLE_GRANTS_COL", TITLE_GRANTS_COL);
		TITLE_GRAPH = get("TITLE_GRAPH", TITLE_GRAPH);
		TITLE_LOG = get("TITLE_LOG", TITLE_LOG);
		TITLE_LOG_MSG = get("TITLE_LOG_MSG", TITLE_LOG_MSG);
		TITLE_SELECT_COLUMN = get("TITLE_SELECT_COLUMN", TITLE_SELECT_COLUMN);
		TITLE_MAIN = get("TITLE_MAIN", TITLE_MAIN);
		TITLE_INFO = get("TITLE_INFO", TITLE_INFO);
		TITLE_PACKAGE_BODY = get("TITLE_PACKAGE_BODY", TITLE_PACKAGE_BODY);
		TITLE_PARTITION = get("TITLE_PARTITION", TITLE_PARTITION);
		TITLE_PRINT = get("TITLE_PRINT", TITLE_PRINT);
		TITLE_RESULT = get("TITLE_RESULT", TITLE_RESULT);
		TITLE_ROW_COUNT = get("TITLE_ROW_COUNT", TITLE_ROW_COUNT);
		TITLE_SEARCH = get("TITLE_SEARCH", TITLE_SEARCH);
		TITLE_SAVE_CHANGE = get("TITLE_SAVE_CHANGE", TITLE_SAVE_CHANGE);
		TITLE_SHOW_SQL = get("TITLE_SHOW_SQL", TITLE_SHOW_SQL);
		TITLE_SORT = get("TITLE_SORT", TITLE_SORT);
		TITLE_SQL_EDITOR = get("TITLE_SQL_EDITOR", TITLE_SQL_EDITOR);
		TITLE_SQL_HISTORY = get("TITLE_SQL_HISTORY", TITLE_SQL_HISTORY);
		TITLE_STATISTICS = get("TITLE_STATISTICS", TITLE_STATISTICS);
		TITLE_SUB_PARTITION = get("TITLE_SUB_PARTITION", TITLE_SUB_PARTITION);
		TITLE_SYNONYM = get("TITLE_SYNONYM", TITLE_SYNONYM);
		TITLE_SYSTEM_INFO = get("TITLE_SYSTEM_INFO", TITLE_SYSTEM_INFO);
		TITLE_TABLE_INFO = get("TITLE_TABLE_INFO", TITLE_TABLE_INFO);
		TITLE_VIEW = get("TITLE_VIEW", TITLE_VIEW);
		TITLE_UNTITLED = get("TITLE_UNTITLED", TITLE_UNTITLED);

		// The only TIP_ line sits on its own between the titles and the errors.
		TIP_TABLE_INFO = get("TIP_TABLE_INFO", TIP_TABLE_INFO);

		// Errors Text
		TEXT_ERROR_ADDED_KEY_COL = get("TEXT_ERROR_ADDED_KEY_COL", TEXT_ERROR_ADDED_KEY_COL);
		// Strings with markers such as &1, or with newline escapes, pass through get() and into
		// their field without any processing in this class.
		TEXT_ERROR_ADDED_REF_COL = get("TEXT_ERROR_ADDED_REF_COL", TEXT_ERROR_ADDED_REF_COL);
		TEXT_ERROR_DUP_NAME = get("TEXT_ERROR_DUP_NAME", TEXT_ERROR_DUP_NAME);
		TEXT_ERROR_EXEC_BATCH = get("TEXT_ERROR_EXEC_BATCH", TEXT_ERROR_EXEC_BATCH);
		TEXT_ERROR_EXPORT_DATA = get("TEXT_ERROR_EXPORT_DATA", TEXT_ERROR_EXPORT_DATA);
		TEXT_ERROR_INVALID_PATTERN = get("TEXT_ERROR_INVALID_PATTERN", TEXT_ERROR_INVALID_PATTERN);
		TEXT_ERROR_KEY = get("TEXT_ERROR_KEY", TEXT_ERROR_KEY);
		TEXT_ERROR_MODIFIER = get("TEXT_ERROR_MODIFIER", TEXT_ERROR_MODIFIER);
		TEXT_ERROR_LEN_INVALID = get("TEXT_ERROR_LEN_INVALID", TEXT_ERROR_LEN_INVALID);
		TEXT_ERROR_NO_CONNECTION = get("TEXT_ERROR_NO_CONNECTION", TEXT_ERROR_NO_CONNECTION);
		TEXT_ERROR_NO_ENOUGH_VALUE = get("TEXT_ERROR_NO_ENOUGH_VALUE", TEXT_ERROR_NO_ENOUGH_VALUE);
		TEXT_ERROR_NO_TAB_SELECT = get("TEXT_ERROR_NO_TAB_SELECT", TEXT_ERROR_NO_TAB_SELECT);
		TEXT_ERROR_NO_WRITABLE = get("TEXT_ERROR_NO_WRITABLE", TEXT_ERROR_NO_WRITABLE);
		TEXT_ERROR_NUM_INVALID = get("TEXT_ERROR_NUM_INVALID", TEXT_ERROR_NUM_INVALID);
		TEXT_ERROR_READ_EXCEL = get("TEXT_ERROR_READ_EXCEL", TEXT_ERROR_READ_EXCEL);
		TEXT_ERROR_SAVE_CHANGE = get("TEXT_ERROR_SAVE_CHANGE", TEXT_ERROR_SAVE_CHANGE);
		TEXT_ERROR_SAVE_FILE = get("TEXT_ERROR_SAVE_FILE", TEXT_ERROR_SAVE_FILE);
		TEXT_ERROR_SELECT = get("TEXT_ERROR_SELECT", TEXT_ERROR_SELECT);
		TEXT_ERROR_SELECT_COL = get("TEXT_ERROR_SELECT_COL", TEXT_ERROR_SELECT_COL);
		TEXT_ERROR_SELECT_COLUMNS = get("TEXT_ERROR_SELECT_COLUMNS", TEXT_ERROR_SELECT_COLUMNS);
		TEXT_ERROR_SELECT_FOREIGN_KEY = get("TEXT_ERROR_SELECT_FOREIGN_KEY", TEXT_ERROR_SELECT_FOREIGN_KEY);
		TEXT_ERROR_SELECT_KEY_COL = get("TEXT_ERROR_SELECT_KEY_COL", TEXT_ERROR_SELECT_KEY_COL);
		TEXT_ERROR_SELECT_REF_COL = get("TEXT_ERROR_SELECT_REF_COL", TEXT_ERROR_SELECT_REF_COL);
		TEXT_ERROR_SELECT_TAB = get("TEXT_ERROR_SELECT_TAB", TEXT_ERROR_SELECT_TAB);

		// Texts
		TEXT_INFO_CLOSE_NO_SAVE = get("TEXT_INFO_CLOSE_NO_SAVE", TEXT_INFO_CLOSE_NO_SAVE);
		// TEXT_INFO_ENTER_EXIST_FILE is read later in this run, next to
		// TEXT_INFO_ENTER_VALID_FILE, not at its declaration position.
		TEXT_INFO_COMMIT_ALL = get("TEXT_INFO_COMMIT_ALL", TEXT_INFO_COMMIT_ALL);
		TEXT_INFO_COMMIT_CHANGE = get("TEXT_INFO_COMMIT_CHANGE", TEXT_INFO_COMMIT_CHANGE);
		TEXT_INFO_DESCRIPTION = get("TEXT_INFO_DESCRIPTION", TEXT_INFO_DESCRIPTION);
		TEXT_INFO_ENTER_CATALOG = get("TEXT_INFO_ENTER_CATALOG", TEXT_INFO_ENTER_CATALOG);
		TEXT_INFO_ENTER_CONDITION = get("TEXT_INFO_ENTER_CONDITION", TEXT_INFO_ENTER_CONDITION);
		TEXT_INFO_ENTER_CONSTRAINT = get("TEXT_INFO_ENTER_CONSTRAINT", TEXT_INFO_ENTER_CONSTRAINT);
		TEXT_INFO_ENTER_FILE = get("TEXT_INFO_ENTER_FILE", TEXT_INFO_ENTER_FILE);
		TEXT_INFO_ENTER_INDEX = get("TEXT_INFO_ENTER_INDEX", TEXT_INFO_ENTER_INDEX);
		TEXT_INFO_ENTER_NAME = get("TEXT_INFO_ENTER_NAME", TEXT_INFO_ENTER_NAME);
		TEXT_INFO_ENTER_NEW_COL = get("TEXT_INFO_ENTER_NEW_COL", TEXT_INFO_ENTER_NEW_COL);
		TEXT_INFO_ENTER_NEW_NAME = get("TEXT_INFO_ENTER_NEW_NAME", TEXT_INFO_ENTER_NEW_NAME);
		TEXT_INFO_ENTER_PARAM = get("TEXT_INFO_ENTER_PARAM", TEXT_INFO_ENTER_PARAM);
		TEXT_INFO_ENTER_QUERY = get("TEXT_INFO_ENTER_QUERY", TEXT_INFO_ENTER_QUERY);
		TEXT_INFO_ENTER_RULE = get("TEXT_INFO_ENTER_RULE", TEXT_INFO_ENTER_RULE);
		TEXT_INFO_ENTER_SCHEMA = get("TEXT_INFO_ENTER_SCHEMA", TEXT_INFO_ENTER_SCHEMA);
		TEXT_INFO_ENTER_SEQUENCE = get("TEXT_INFO_ENTER_SEQUENCE", TEXT_INFO_ENTER_SEQUENCE);
		TEXT_INFO_ENTER_TABLE = get("TEXT_INFO_ENTER_TABLE", TEXT_INFO_ENTER_TABLE);
		TEXT_INFO_ENTER_TABLESPACE = get("TEXT_INFO_ENTER_TABLESPACE", TEXT_INFO_ENTER_TABLESPACE);
		TEXT_INFO_ENTER_USER = get("TEXT_INFO_ENTER_USER", TEXT_INFO_ENTER_USER);
		TEXT_INFO_ENTER_TRIGGER = get("TEXT_INFO_ENTER_TRIGGER", TEXT_INFO_ENTER_TRIGGER);
		TEXT_INFO_ENTER_TRIG_STAT = get("TEXT_INFO_ENTER_TRIG_STAT", TEXT_INFO_ENTER_TRIG_STAT);
		TEXT_INFO_ENTER_UNIQUE = get("TEXT_INFO_ENTER_UNIQUE", TEXT_INFO_ENTER_UNIQUE);
		TEXT_INFO_ENTER_VALID_COLUMN = get("TEXT_INFO_ENTER_VALID_COLUMN", TEXT_INFO_ENTER_VALID_COLUMN);
		TEXT_INFO_ENTER_EXIST_FILE = get("TEXT_INFO_ENTER_EXIST_FILE", TEXT_INFO_ENTER_EXIST_FILE);
		TEXT_INFO_ENTER_VALID_FILE = get("TEXT_INFO_ENTER_VALID_FILE", TEXT_INFO_ENTER_VALID_FILE);
		TEXT_INFO_ENTER_VALID_LEN = get("TEXT_INFO_ENTER_VALID_LEN", TEXT_INFO_ENTER_VALID_LEN);
		TEXT_INFO_ENTER_VALID_SCALE = get("TEXT_INFO_ENTER_VALID_SCALE", TEXT_INFO_ENTER_VALID_SCALE);
		TEXT_INFO_ENTER_VIEW = get("TEXT_INFO_ENTER_VIEW", TEXT_INFO_ENTER_VIEW);
		TEXT_INFO_ENTER_VIEW_QUERY = get("TEXT_INFO_ENTER_VIEW_QUERY", TEXT_INFO_ENTER_VIEW_QUERY);
		TEXT_INFO_EXIT = get("TEXT_INFO_EXIT", TEXT_INFO_EXIT);
		TEXT_INFO_EXIT_NO_SAVE = get("TEXT_INFO_EXIT_NO_SAVE", TEXT_INFO_EXIT_NO_SAVE);
		TEXT_INFO_EXPIRED = get("TEXT_INFO_EXPIRED", TEXT_INFO_EXPIRED);
		TEXT_INFO_EXPORT_DATA = get("TEXT_INFO_EXPORT_DATA", TEXT_INFO_EXPORT_DATA);
		TEXT_INFO_HOME = get("TEXT_INFO_HOME", TEXT_INFO_HOME);
		TEXT_INFO_IMPORT = get("TEXT_INFO_IMPORT", TEXT_INFO_IMPORT);
		TEXT_INFO_INVALID = get("TEXT_INFO_INVALID", TEXT_INFO_INVALID);
		TEXT_INFO_LEFT_DAYS = get("TEXT_INFO_LEFT_DAYS", TEXT_INFO_LEFT_DAYS);
		TEXT_INFO_MAINT = get("TEXT_INFO_MAINT", TEXT_INFO_MAINT);
		TEXT_INFO_REGISTER = get("TEXT_INFO_REGISTER", TEXT_INFO_REGISTER);
		TEXT_INFO_REG_GOOD = get("TEXT_INFO_REG_GOOD", TEXT_INFO_REG_GOOD);
		TEXT_INFO_REG_BAD = get("TEXT_INFO_REG_BAD", TEXT_INFO_REG_BAD);
		TEXT_INFO_SAVE_CHANGE = get("TEXT_INFO_SAVE_CHANGE", TEXT_INFO_SAVE_CHANGE);
		TEXT_INFO_SELECT_COL = get("TEXT_INFO_SELECT_COL", TEXT_INFO_SELECT_COL);
		TEXT_INFO_SEQ_START = get("TEXT_INFO_SEQ_START", TEXT_INFO_SEQ_START);
		TEXT_INFO_SEQ_INCREMENT = get("TEXT_INFO_SEQ_INCREMENT", TEXT_INFO_SEQ_INCREMENT);
		TEXT_INFO_SEQ_MAX = get("TEXT_INFO_SEQ_MAX", TEXT_INFO_SEQ_MAX);
		TEXT_INFO_SEQ_MIN = get("TEXT_INFO_SEQ_MIN", TEXT_INFO_SEQ_MIN);
		TEXT_INFO_SEQ_CACHE = get("TEXT_INFO_SEQ_CACHE", TEXT_INFO_SEQ_CACHE);
		TEXT_INFO_SUPPORT = get("TEXT_INFO_SUPPORT", TEXT_INFO_SUPPORT);
		TEXT_INFO_UNSAVE_CHANGE = get("TEXT_INFO_UNSAVE_CHANGE", TEXT_INFO_UNSAVE_CHANGE);

		// Eight warning lines, one per declared TEXT_WARN_* field.
		TEXT_WARN_COLUMN_NUM = get("TEXT_WARN_COLUMN_NUM", TEXT_WARN_COLUMN_NUM);
		TEXT_WARN_CON_NULL = get("TEXT_WARN_CON_NULL", TEXT_WARN_CON_NULL);
		TEXT_WARN_DATA_LOST = get("TEXT_WARN_DATA_LOST", TEXT_WARN_DATA_LOST);
		TEXT_WARN_FUNC_RET = get("TEXT_WARN_FUNC_RET", TEXT_WARN_FUNC_RET);
		TEXT_WARN_KEY = get("TEXT_WARN_KEY", TEXT_WARN_KEY);
		TEXT_WARN_MAX_ROW = get("TEXT_WARN_MAX_ROW", TEXT_WARN_MAX_ROW);
		TEXT_WARN_OVERWRITE = get("TEXT_WARN_OVERWRITE", TEXT_WARN_OVERWRITE);
		TEXT_WARN_PARAM = get("TEXT_WARN_PARAM", TEXT_WARN_PARAM);

		// Preferences Strings
		PREF_CASE = get("PREF_CASE", PREF_CASE);
		// Preference lines come in three runs: case and line width (seven lines), alignment and
		// indentation items (twelve), then the before/after pairs (twelve). The counts match the
		// declarations.
		PREF_CASE_KEYWORD_UPPER = get("PREF_CASE_KEYWORD_UPPER", PREF_CASE_KEYWORD_UPPER);
		PREF_CASE_KEYWORD_LOWER = get("PREF_CASE_KEYWORD_LOWER", PREF_CASE_KEYWORD_LOWER);
		PREF_CASE_ALL_UPPER = get("PREF_CASE_ALL_UPPER", PREF_CASE_ALL_UPPER);
		PREF_CASE_ALL_LOWER = get("PREF_CASE_ALL_LOWER", PREF_CASE_ALL_LOWER);
		PREF_CASE_NO_CHANGE = get("PREF_CASE_NO_CHANGE", PREF_CASE_NO_CHANGE);
		PREF_LINE_WIDTH = get("PREF_LINE_WIDTH", PREF_LINE_WIDTH);

		PREF_ALIGNMENT = get("PREF_ALIGNMENT", PREF_ALIGNMENT);
		PREF_SQL_KEYWORDS = get("PREF_SQL_KEYWORDS", PREF_SQL_KEYWORDS);
		PREF_AS = get("PREF_AS", PREF_AS);
		PREF_COMPARATORS = get("PREF_COMPARATORS", PREF_COMPARATORS);
		PREF_OPERATORS = get("PREF_OPERATORS", PREF_OPERATORS);
		PREF_COMMAS = get("PREF_COMMAS", PREF_COMMAS);
		PREF_LINE_COMMENTS = get("PREF_LINE_COMMENTS", PREF_LINE_COMMENTS);
		PREF_CONCATENTATION = get("PREF_CONCATENTATION", PREF_CONCATENTATION);
		PREF_INDENTATION = get("PREF_INDENTATION", PREF_INDENTATION);
		PREF_TAB = get("PREF_TAB", PREF_TAB);
		PREF_SPACE = get("PREF_SPACE", PREF_SPACE);
		PREF_LINE_BREAK = get("PREF_LINE_BREAK", PREF_LINE_BREAK);

		PREF_BEFORE_COMMA = get("PREF_BEFORE_COMMA", PREF_BEFORE_COMMA);
		PREF_AFTER_COMMA = get("PREF_AFTER_COMMA", PREF_AFTER_COMMA);
		PREF_BEFORE_AND_OR = get("PREF_BEFORE_AND_OR", PREF_BEFORE_AND_OR);
		PREF_AFTER_AND_OR = get("PREF_AFTER_AND_OR", PREF_AFTER_AND_OR);
		PREF_BEFORE_SQL_KEYWORD = get("PREF_BEFORE_SQL_KEYWORD", PREF_BEFORE_SQL_KEYWORD);
		PREF_AFTER_SQL_KEYWORD = get("PREF_AFTER_SQL_KEYWORD", PREF_AFTER_SQL_KEYWORD);
		PREF_BEFORE_CONCATENTATION = get("PREF_BEFORE_CONCATENTATION", PREF_BEFORE_CONCATENTATION);
		PREF_AFTER_CONCATENTATION = get("PREF_AFTER_CONCATENTATION", PREF_AFTER_CONCATENTATION);
		PREF_BEFORE_OPEN_PARENTHESIS = get("PREF_BEFORE_OPEN_PARENTHESIS", PREF_BEFORE_OPEN_PARENTHESIS);
		PREF_AFTER_OPEN_PARENTHESIS = get("PREF_AFTER_OPEN_PARENTHESIS", PREF_AFTER_OPEN_PARENTHESIS);
		PREF_BEFORE_CLOSE_PARENTHESIS = get("PREF_BEFORE_CLOSE_PARENTHESIS", PREF_BEFORE_CLOSE_PARENTHESIS);
		PREF_AFTER_CLOSE_PARENTHESIS = get("PREF_AFTER_CLOSE_PARENTHESIS", PREF_AFTER_CLOSE_PARENTHESIS);

		// In these coded-message lines the key is the bare code, without the square brackets that
		// appear inside the default text.
		CXF0010 = get("CXF0010", CXF0010);
		CXF0020 = get("CXF0020", CXF0020);
		CXF0030 = get("CXF0030", CXF0030);
		CXF0040 = get("CXF0040", CXF0040);

		DXF0010 = get("DXF0010", DXF0010);
		DXF0020 = get("DXF0020", DXF0020);
		DXF0030 = get("DXF0030", DXF0030);
		DXF0040 = get("DXF0040", DXF0040);

		// Single-entry codes such as EXQ0010 each get one line; the block ends with the
		// file-import codes.
		EXQ0010 = get("EXQ0010", EXQ0010);

		MXB0010 = get("MXB0010", MXB0010);
		MXB0020 = get("MXB0020", MXB0020);
		MXB0030 = get("MXB0030", MXB0030);

		SXP0010 = get("SXP0010", SXP0010);
		SXP0020 = get("SXP0020", SXP0020);

		ETB0010 = get("ETB0010", ETB0010);
		ETB0020 = get("ETB0020", ETB0020);
		ETB0030 = get("ETB0030", ETB0030);

		TXB0010 = get("TXB0010", TXB0010);
		TXB0020 = get("TXB0020", TXB0020);
		TXB0030 = get("TXB0030", TXB0030);
		TXB0040 = get("TXB0040", TXB0040);
		TXB0050 = get("TXB0050", TXB0050);

		// TBL0010, TXP0010, OTP0010 and GTL0010 are read together, each with its own code as key.
		TBL0010 = get("TBL0010", TBL0010);
		TXP0010 = get("TXP0010", TXP0010);
		OTP0010 = get("OTP0010", OTP0010);
		GTL0010 = get("GTL0010", GTL0010);

		CLU0010 = get("CLU0010", CLU0010);

		FSF0010 = get("FSF0010", FSF0010);
		FSF0020 = get("FSF0020", FSF0020);

		IDF0010 = get("IDF0010", IDF0010);
		IDF0020 = get("IDF0020", IDF0020);
		IDF0030 = get("IDF0030", IDF0030);
		// Last assignment in load(). A field declared after the IDF group would need its get line
		// added below this one to become replaceable.
		IDF0040 = get("IDF0040", IDF0040);

	}

	/**
	 * Every assignment in load() goes through this method. It forwards the key and the caller's
	 * current field value straight to properties.getString. It relies on load() having set
	 * properties to a non-null object first; called before that, the dereference throws
	 * NullPointerException.
	 */
	private static String get(String key, String defaultValue) {
		// Whatever getString returns becomes the field's new value. This method adds no trimming,
		// marker checking or null handling of its own.
		return properties.getString(key, defaultValue);
	}

}
