/*
 * Holds the text of user-interface labels, tooltips, dialog titles and messages as public static
 * String fields, each starting with an English default that can be replaced at run time.
 * loadLabels reads one properties file through FileStore and keeps it in the shared bundle field.
 * It then reassigns the fields through lookup, passing each field's current text as the fallback,
 * so a key absent from the file leaves that text in place. If the file read yields null, the
 * method returns before touching any field and the defaults stay. Other classes read the fields
 * directly, so loadLabels has to finish before they copy a value.
 */
package com.lorletec.dtsql.log;

import com.lorletec.dtsql.metadata.ExtendedProperties;
import com.lorletec.dtsql.metadata.FileStore;

/**
 * UI labels and messages with built-in defaults, which loadLabels() replaces with the values from the message file.
 */
public final class UiStrings {
	
	// menus
	public static String fileMenu = "File";
	/**
	 * Until loadLabels runs, every field here holds the English text written in its initializer.
	 * The fields are public and mutable, so a component that copies openFile into a widget before
	 * loadLabels finishes keeps "Open", even after the message file supplies another value.
	 */
	public static String openFile = "Open";
	public static String closeEditor = "Close SQL Editor";
	public static String saveFile = "Save";
	public static String saveAs = "Save As";
	public static String recentFiles = "Recent Files";
	public static String importFile = "Import";
	public static String exportFile = "Export";
	public static String printFile = "Print";
	public static String exitApp = "Exit";
	/**
	 * editMenu and the Edit menu items below are separate from the similar-looking editUndo,
	 * editRedo and editRefresh toolbar fields further down. Each has its own key, so translating
	 * one never changes the other.
	 */
	public static String editMenu = "Edit";
	public static String undo = "Undo";
	public static String redo = "Redo";
	public static String cut = "Cut";
	public static String copy = "Copy";
	/**
	 * copy and copyWithHeader are independent labels. A message file can translate one and leave
	 * the other at its English default.
	 */
	public static String copyWithHeader = "Copy (With Column Header)";
	public static String paste = "Paste";
	public static String findReplace = "Find/Replace";
	public static String findNext = "Find Next";
	public static String findPrevious = "Find Previous";
	public static String deleteItem = "Delete";
	public static String selectAll = "Select All";
	public static String gotoLine = "Goto Line";
	public static String commentLines = "Comment Lines";
	public static String uncommentLines = "Uncomment Lines";
	public static String commentBlock = "Comment Block";
	public static String toUpperCase = "To Upper Case";
	public static String toLowerCase = "To Low Case";
	/**
	 * The four load-SQL labels stand alone. Their words First, Previous, Next and Last are not
	 * taken from findNext, buttonNext or any other field, so each one must be translated on its
	 * own.
	 */
	public static String loadFirstSql = "Load First Executed SQL";
	public static String loadPrevSql = "Load Previous Executed SQL";
	public static String loadNextSql = "Load Next Executed SQL";
	public static String loadLastSql = "Load Last Executed SQL";
	/**
	 * selectRows and selectColumns sit with the Edit menu defaults, but loadLabels reads them from
	 * table-prefixed keys rather than Edit keys.
	 */
	public static String selectRows = "Select Row(s)";
	public static String selectColumns = "Select Column(s)";
	public static String inverseSelect = "Inverse Select";
	/**
	 * Besides connect and disconnect, the Connections group carries the tree actions for sorting,
	 * moving, expanding and collapsing. All of these defaults are plain text with no &-markers.
	 */
	public static String connectionsMenu = "Connections";
	public static String connect = "Connect";
	public static String connectAll = "Connect All";
	public static String disconnect = "Disconnect";
	public static String disconnectAll = "Disconnect All";
	public static String createConnection = "Create connection";
	public static String editConnection = "Edit connection";
	public static String removeConnection = "Remove Connection";
	public static String duplicateConnection = "Duplicate Connection";
	public static String sortMenu = "Sort";
	public static String moveUp = "Move Up";
	public static String moveDown = "Move Down";
	public static String expandSelected = "Expand Selected";
	public static String expandAll = "Expand All";
	public static String collapseSelected = "Collapse Selected";
	public static String collapseAll = "Collapse All";
	private static String sqlMenu = "SQL";
	/**
	 * The three execution labels have toolbar counterparts, toolbarExecCurrent, toolbarExecAll and
	 * toolbarExecAllInOne, loaded from different keys. Keeping menu and tooltip wording consistent
	 * therefore takes two entries per action in the message file.
	 */
	public static String executeCurrent = "Execute Current";
	public static String executeAll = "Execute All";
	public static String executeAllInOne = "Execute All In One";
	private static String autoCommitOn = "Turn Auto Commit On";
	private static String autoCommitOff = "Turn Auto Commit Off";
	private static String commitMenu = "Commit";
	private static String rollBackMenu = "Roll Back";
	/**
	 * sqlHistory and titleSqlHistory share the default "SQL History" but are distinct fields with
	 * distinct keys, so they can diverge once a message file is loaded.
	 */
	public static String sqlHistory = "SQL History";
	public static String formatSql = "Format SQL";
	public static String formatSelectedSql = "Format Selected SQL";
	public static String buildSql = "Build SQL";
	public static String toolsMenu = "Tools";
	/**
	 * information and content are short generic words here, but loadLabels reads them from
	 * table-specific Tools keys. A translator should word them for table info and table content.
	 */
	public static String information = "Information";
	public static String content = "Content";
	private static String createAction = "Create";
	private static String editAction = "Edit";
	private static String dropAction = "Drop";
	private static String viewAction = "View";
	public static String execute = "Execute";
	/**
	 * importData and exportData share their English defaults with tableImportData,
	 * tableExportData, titleImportData and titleExportData. Each of these six reads its own key,
	 * so identical English does not mean identical translated text.
	 */
	public static String importData = "Import Data";
	public static String exportData = "Export Data";
	public static String systemInfo = "System Info";
	public static String showLogFile = "Show Log File";
	public static String preferences = "Preferences";
	public static String helpMenu = "Help";
	public static String about = "About";
	public static String helpDocument = "Help Document";
	public static String evaluate = "Evaluate";
	public static String checkUpdate = "Check for Update";
	public static String license = "License";
	public static String purchase = "Purchase";
	
	/**
	 * closeTab has the same default as buttonClose, "Close". The two are independent fields loaded
	 * from different keys.
	 */
	public static String closeTab = "Close";
	public static String closeOthers = "Close Others";
	public static String closeAll = "Close All";
	public static String showTitle = "Show Title";

	// options
	public static String optionTable = "Table";
	/**
	 * optionView, labelView, titleView and the Tools viewAction all default to "View" through
	 * separate fields. A change to one default leaves the others as they are.
	 */
	public static String optionView = "View";
	public static String optionIndex = "Index";
	public static String optionTrigger = "Trigger";
	public static String optionFunction = "Function";
	public static String optionProcedure = "Procedure";
	public static String optionSequence = "Sequence";
	public static String optionTablespace = "Tablespace";
	public static String optionRule = "Rule";
	private static String optionDatabase = "Database";
	private static String optionUser = "User";
	
	// basic
	private static String basicSearch = "Search";
	/**
	 * basicRefresh, resultRefresh and editRefresh all default to "Refresh" and are loaded from
	 * three different keys.
	 */
	public static String basicRefresh = "Refresh";
	private static String basicFilter = "Filter Tree";
	private static String basicCopyName = "Copy Name";
	private static String basicCopyPath = "Copy Path";
	
	// catalog
	public static String catalogCreate = "Create Database";
	/**
	 * The catalog actions carry the word Database in their English text. The matching name prompt,
	 * textInfoEnterCatalog, says catalog, so the two wordings come from unrelated fields.
	 */
	public static String catalogRename = "Rename Database";
	public static String catalogDrop = "Drop Database";
	public static String catalogComment = "Comment Database";
	
	// schema
	public static String schemaCreate = "Create Schema";
	/**
	 * Schema actions add schemaExport to the usual create, rename, drop and comment set. Its text
	 * is independent of exportData and tableExportData.
	 */
	public static String schemaRename = "Rename Schema";
	public static String schemaDrop = "Drop Schema";
	public static String schemaExport = "Export Schema";
	public static String schemaComment = "Comment Schema";
	
	// table
	public static String tableCreate = "Create Table";
	/**
	 * Tables have the widest action set: alter, copy, truncate and per-table import and export, on
	 * top of create, rename, drop and comment.
	 */
	public static String tableAlter = "Alter Table";
	public static String tableRename = "Rename Table";
	public static String tableDrop = "Drop Table";
	public static String tableComment = "Comment Table";
	public static String tableCopy = "Copy Table";
	public static String tableTruncate = "Truncate Table";
	public static String tableImportData = "Import Data";
	public static String tableExportData = "Export Data";
	
	// column
	public static String columnAdd = "Add Column";
	/**
	 * Columns have no Create label. Their actions start with columnAdd, and columnChangeType
	 * stands in for an Alter entry.
	 */
	public static String columnChangeType = "Change Data Type";
	public static String columnRename = "Rename Column";
	public static String columnDrop = "Drop Column";
	public static String columnComment = "Comment Column";
	
	// view
	public static String viewCreate = "Create View";
	/**
	 * View labels follow the verb-then-object wording used by most object groups below, e.g.
	 * "Alter View".
	 */
	public static String viewAlter = "Alter View";
	public static String viewRename = "Rename View";
	public static String viewDrop = "Drop View";
	public static String viewComment = "Comment View";
	
	// index
	public static String indexCreate = "Create Index";
	/**
	 * Index labels add indexRebuild to the usual five verbs.
	 */
	public static String indexAlter = "Alter Index";
	public static String indexRename = "Rename Index";
	public static String indexDrop = "Drop Index";
	public static String indexRebuild = "Rebuild Index";
	public static String indexComment = "Comment Index";
	
	// constraint
	public static String constraintCreate = "Create Constraint";
	/**
	 * constraintCheckCreate and constraintUniqueCreate are separate create labels next to the
	 * generic constraintCreate, so each kind of constraint has its own menu text.
	 */
	public static String constraintCheckCreate = "Create Check Constraint";
	public static String constraintUniqueCreate = "Create Unique Constraint";
	public static String constraintAlter = "Alter Constraint";
	public static String constraintRename = "Rename Constraint";
	public static String constraintDrop = "Drop Constraint";
	public static String constraintComment = "Comment Constraint";

	// trigger
	public static String triggerCreate = "Create Trigger";
	public static String triggerAlter = "Alter Trigger";
	public static String triggerRename = "Rename Trigger";
	public static String triggerDrop = "Drop Trigger";
	/**
	 * triggerEnable and triggerDisable form a pair. Both must be present in a translated file for
	 * the two entries to read alike.
	 */
	public static String triggerEnable = "Enable Trigger";
	public static String triggerDisable = "Disable Trigger";
	public static String triggerComment = "Comment Trigger";
	
	// function 
	public static String functionCreate = "Create Function";
	public static String functionAlter = "Alter Function";
	public static String functionRename = "Rename Function";
	public static String functionDrop = "Drop Function";
	/**
	 * functionCall and procedureCall are the only Call labels. Their text is separate from
	 * titleCallProc and titleExecFunc, which title the matching dialogs.
	 */
	public static String functionCall = "Call Function";
	public static String functionComment = "Comment Function";
	
	// procedure
	public static String procedureCreate = "Create Procedure";
	public static String procedureAlter = "Alter Procedure";
	public static String procedureRename = "Rename Procedure";
	public static String procedureDrop = "Drop Procedure";
	public static String procedureCall = "Call Procedure";
	public static String procedureComment = "Comment Procedure";
	
	// sequence
	public static String sequenceCreate = "Create Sequence";
	public static String sequenceAlter = "Alter Sequence";
	public static String sequenceRename = "Rename Sequence";
	public static String sequenceDrop = "Drop Sequence";
	public static String sequenceComment = "Comment Sequence";
	
	// tablespace
	public static String tablespaceCreate = "Create Tablespace";
	public static String tablespaceAlter = "Alter Tablespace";
	public static String tablespaceRename = "Rename Tablespace";
	public static String tablespaceDrop = "Drop Tablespace";
	public static String tablespaceComment = "Comment Tablespace";
	
	// rule
	public static String ruleCreate = "Create Rule";
	public static String ruleAlter = "Alter Rule";
	public static String ruleRename = "Rename Rule";
	public static String ruleDrop = "Drop Rule";
	public static String ruleComment = "Comment Rule";
	
	// user
	public static String userCreate = "Create User";
	public static String userAlter = "Alter User";
	public static String userRename = "Rename User";
	public static String userDrop = "Drop User";
	public static String userComment = "Comment User";
	
	// role
	public static String roleCreate = "Create Role";
	/**
	 * The role through data type groups each hold Create, Alter, Rename, Drop and Comment text.
	 * The public fields among them are read the same way as every other label.
	 */
	public static String roleAlter = "Alter Role";
	public static String roleRename = "Rename Role";
	public static String roleDrop = "Drop Role";
	private static String roleComment = "Comment Role";
	
	// domain
	public static String domainCreate = "Create Domain";
	public static String domainAlter = "Alter Domain";
	public static String domainRename = "Rename Domain";
	public static String domainDrop = "Drop Domain";
	private static String domainComment = "Comment Domain";
	
	// operator
	public static String operatorCreate = "Create Operator";
	public static String operatorAlter = "Alter Operator";
	public static String operatorRename = "Rename Operator";
	public static String operatorDrop = "Drop Operator";
	private static String operatorComment = "Comment Operator";
	
	// operator class
	public static String operatorClassCreate = "Create Operator Class";
	public static String operatorClassAlter = "Alter Operator Class";
	public static String operatorClassRename = "Rename Operator Class";
	public static String operatorClassDrop = "Drop Operator Class";
	private static String operatorClassComment = "Comment Operator Class";
	
	// operator family
	public static String operatorFamilyCreate = "Create Operator Family";
	public static String operatorFamilyAlter = "Alter Operator Family";
	public static String operatorFamilyRename = "Rename Operator Family";
	public static String operatorFamilyDrop = "Drop Operator Family";
	private static String operatorFamilyComment = "Comment Operator Family";

	// cast
	public static String castCreate = "Create Cast";
	public static String castAlter = "Alter Cast";
	public static String castRename = "Rename Cast";
	public static String castDrop = "Drop Cast";
	private static String castComment = "Comment Cast";
	
	// language
	public static String languageCreate = "Create Language";
	public static String languageAlter = "Alter Language";
	public static String languageRename = "Rename Language";
	public static String languageDrop = "Drop Language";
	private static String languageComment = "Comment Language";
	
	// aggregate
	public static String aggregateCreate = "Create Aggregate";
	public static String aggregateAlter = "Alter Aggregate";
	public static String aggregateRename = "Rename Aggregate";
	public static String aggregateDrop = "Drop Aggregate";
	private static String aggregateComment = "Comment Aggregate";

	// conversion
	public static String conversionCreate = "Create Conversion";
	public static String conversionAlter = "Alter Conversion";
	public static String conversionRename = "Rename Conversion";
	public static String conversionDrop = "Drop Conversion";
	private static String conversionComment = "Comment Conversion";
	
	// data type
	public static String typeCreate = "Create Type";
	public static String typeAlter = "Alter Type";
	public static String typeRename = "Rename Type";
	public static String typeDrop = "Drop Type";
	private static String typeComment = "Comment Type";
	
	// main tool tips
	public static String toolbarOpen = "Open";
	/**
	 * Main toolbar tooltips can repeat a menu label's English, as toolbarOpen and openFile both do
	 * with "Open", while being loaded from unrelated keys.
	 */
	public static String toolbarSave = "Save";
	public static String toolbarPrint = "Print";
	public static String toolbarConnect = "Connect to Database";
	public static String toolbarCloseConn = "Close Connection";
	public static String toolbarCloseAllConns = "Close All Connections";
	public static String toolbarEditConn = "Edit Connection";
	private static String toolbarCreate = "Create";
	private static String toolbarDrop = "Drop";
	private static String toolbarEdit = "Edit";
	private static String toolbarView = "View";
	/**
	 * The auto-commit tooltips come as an Off/On pair of separate fields, so each state has
	 * complete text rather than one string edited at run time.
	 */
	public static String toolbarAutoCommitOff = "Turn Off Auto Commit";
	public static String toolbarAutoCommitOn = "Turn On Auto Commit";
	public static String toolbarCommit = "Commit";
	public static String toolbarRollBack = "Roll Back";
	/**
	 * The execute tooltips spell out which statements run, in parentheses. toolbarExecExplain and
	 * toolbarStopExec have no menu counterpart among these fields.
	 */
	public static String toolbarExecCurrent = "Execute SQL (Current Statement)";
	public static String toolbarExecAll = "Execute SQL (All Statements)";
	public static String toolbarExecAllInOne = "Execute SQL (All In One)";
	public static String toolbarExecExplain = "Execute SQL (As explain plan)";
	public static String toolbarStopExec = "Stop Executing SQL";
	private static String toolbarImportData = "Import Data";
	private static String toolbarExportData = "Export Data";
	public static String toolbarSearch = "Search";
	public static String toolbarBuildSql = "Build SQL";
	public static String toolbarPerformance = "Performance";
	public static String toolbarAddEditor = "Add New SQL Editor";
	
	// result set tool tips
	public static String resultRefresh = "Refresh";
	/**
	 * resultAutoRefreshOff and resultAutoRefreshOn are a matched pair for one toggle on the result
	 * toolbar.
	 */
	public static String resultAutoRefreshOff = "Auto Refresh Off";
	public static String resultAutoRefreshOn = "Auto Refresh On";
	public static String resultExport = "Export Result";
	private static String resultEditTable = "Edit Table";
	public static String resultFilter = "Filter and Sort";
	/**
	 * resultFind and resultSearch are different tooltips, "Quick Search" versus "Advanced Search".
	 * The word Search alone does not identify which one is meant.
	 */
	public static String resultFind = "Quick Search";
	public static String resultSearch = "Advanced Search";

	// table editor tool tips 
	public static String editRefresh = "Refresh";
	/**
	 * Table editor tooltips are phrased as full instructions, unlike the one-word menu labels, and
	 * they do not share text with the Edit menu fields.
	 */
	public static String editUndo = "Undo";
	public static String editRedo = "Redo";
	public static String editAddRow = "Add a new row";
	public static String editDupRow = "Duplicate selected row";
	/**
	 * The "(s)" in these texts has no count marker. One fixed string serves both a single selected
	 * row and several.
	 */
	public static String editDelRow = "Delete selected row(s)";
	public static String editRestoreRow = "Restore deleted row(s)";
	public static String editEditRow = "Edit row in new window";
	public static String editEditCell = "Edit cell in new window";
	public static String editSetCell = "Set cell value";
	public static String editSave = "Save changes to database";
	private static String editFind = "Quick Search";
	/**
	 * The four set-cell tooltips name the value written, NULL or the current timestamp, date or
	 * time. They stand apart from labelNull, labelTimestamp, labelDate and labelTime.
	 */
	public static String editSetNull = "Set to NULL";
	public static String editSetTimestamp = "Set to current timestamp";
	public static String editSetDate = "Set to current date";
	public static String editSetTime = "Set to current time";

	// node tool tips
	public static String nodeRefresh = "Refresh Tree Node";
	/**
	 * Node tooltips describe adding and deleting connections. nodeDelCon says Delete, while the
	 * menu's removeConnection says Remove, each in its own field.
	 */
	public static String nodeAddCon = "Create New Database Connection";
	public static String nodeDelCon = "Delete Database Connection";
	private static String nodeFind = "Quick Search";

	// table page titles
	private static String tableTitleEditSql = "Edit SQL";
	private static String tableTitleCreate = "Create";
	/**
	 * tableTitleCreateView shares "Create View" with viewCreate, but it is loaded from its own
	 * key.
	 */
	public static String tableTitleCreateView = "Create View";

	// connection page
	public static String connName = "Connection Name";
	public static String connUser = "User Id";
	/**
	 * connPassword is the label text only. Nothing in this class handles the password value
	 * itself.
	 */
	public static String connPassword = "Password";
	public static String connUrl = "URL";
	public static String connDriverName = "Driver Name";
	public static String connDriverJar = "Driver Jar Files";
	public static String connDriverVersion = "Driver Version";
	public static String connColor = "Color";
	public static String connTransIsolation = "Transaction Isolation";
	public static String connSqlRestriction = "SQL Restriction";
	public static String connAutoCommit = "Auto Commit";
	/**
	 * connTitleAdd and connTitle are title texts for the connection page. They are independent of
	 * the Connections menu labels createConnection and editConnection.
	 */
	public static String connTitleAdd = "Add New Connection";
	private static String connTitleEdit = "Edit Connection";
	public static String connTitle = "Connection";
	private static String connTitleSchema = "Schema";

	// message dialog keywords
	public static String messageInfo = "Info";
	/**
	 * The four message keywords default to Info, Warning, Error and Confirm. messageError and
	 * titleError both default to "Error" through separate fields.
	 */
	public static String messageWarn = "Warning";
	public static String messageError = "Error";
	public static String messageConfirm = "Confirm";

	// buttons
	public static String buttonAdd = "Add";
	private static String buttonAddColumn = "Add Column";
	/**
	 * Button texts are declared alphabetically by field name. Several repeat a menu label's
	 * English, e.g. buttonSave and saveFile, without sharing a key.
	 */
	public static String buttonApply = "Apply";
	public static String buttonBack = "Back";
	public static String buttonChange = "Change";
	public static String buttonCancel = "Cancel";
	public static String buttonClearAll = "Clear All";
	public static String buttonClose = "Close";
	private static String buttonColumn = "Column";
	private static String buttonCondition = "Condition";
	public static String buttonDelete = "Delete";
	public static String buttonDeselectAll = "Deselect All";
	public static String buttonDuplicate = "Duplicate";
	public static String buttonEvaluate = "Evaluate";
	public static String buttonExecute = "Execute";
	private static String buttonExit = "Exit";
	public static String buttonExport = "Export";
	public static String buttonFind = "Find";
	private static String buttonGroupBy = "Group By";
	public static String buttonGoto = "Goto";
	public static String buttonImport = "Import";
	public static String buttonNext = "Next";
	public static String buttonOpen = "Open";
	private static String buttonPrint = "Print";
	public static String buttonPurchase = "Purchase";
	private static String buttonReference = "Reference";
	private static String buttonRegister = "Register";
	public static String buttonReplace = "Replace";
	public static String buttonReplaceAll = "Replace All";
	public static String buttonRemove = "Remove";
	private static String buttonRemoveColumn = "Remove Column";
	public static String buttonReset = "Reset";
	public static String buttonReview = "Review";
	public static String buttonSave = "Save";
	private static String buttonSearch = "Search";
	public static String buttonSelectAll = "Select All";
	public static String buttonShowSql = "Show SQL";
	private static String buttonTable = "Table";
	public static String buttonTest = "Test";
	public static String buttonUpdate = "Update";
	
	// more options 
	private static String optionEditTableInfo = "Edit Table Info";
	private static String optionEditTableContent = "Edit Table Content";
	private static String optionEditView = "Edit View";
	private static String optionEditIndex = "Edit Index";
	private static String optionEditTrigger = "Edit Trigger";
	private static String optionEditProcedure = "Edit Procedure";
	private static String optionEditFunction = "Edit Function";

	// table & search dialog
	public static String searchLabelFind = "Find";
	/**
	 * The search dialog fields mix label text (Find, Replace), option captions and group titles.
	 * searchLine and searchLineTitle belong to the goto-line prompt rather than find/replace.
	 */
	public static String searchLabelReplace = "Replace";
	public static String searchColumnName = "Column Name";
	public static String searchForward = "Forward";
	public static String searchBackward = "Backward";
	public static String searchCaseSensitive = "Case Sensitive";
	public static String searchWholeWord = "Whole Word";
	public static String searchWrap = "Wrap Search";
	public static String searchDirection = "Direction";
	public static String searchOptions = "Options";
	public static String searchLine = "Line";
	/**
	 * searchLineTitle defaults to "Goto", the same as buttonGoto, while gotoLine in the Edit menu
	 * reads "Goto Line". All three are separate fields.
	 */
	public static String searchLineTitle = "Goto";

	// label & field
	public static String labelAction = "Action";
	/**
	 * Labels are mostly declared alphabetically by field name. Loading order in loadLabels differs
	 * in places, which has no effect because each assignment touches only its own field.
	 */
	public static String labelAggregate = "Aggregate";
	public static String labelAutoRefresh = "Refresh Navigator After Change";
	public static String labelBlob = "Binary/BLOB";
	public static String labelCatalog = "Catalog";
	public static String labelCheck = "Check";
	public static String labelClob = "CLOB";
	public static String labelColors = "Colors";
	public static String labelColumn = "Column";
	public static String labelColumns = "Column(s)";
	public static String labelColumnDelimited = "Column Delimited";
	public static String labelColumnNum = "Column Number";
	public static String labelConAll = "Connect All at Startup";
	public static String labelConOption = "Connection Options";
	/**
	 * The unit in parentheses is literal text. A replacement from the message file has to carry
	 * its own unit, since nothing here adds one.
	 */
	public static String labelConRefresh = "Connection Refresh Interval (minutes)";
	public static String labelConnection = "Connection";
	public static String labelConfirmExit = "Confirm on Exit";
	public static String labelConfirmDisconnect = "Confirm Disconnect All";
	public static String labelConfirmUnsaved = "Confirm Unsaved on Exit/Close";
	public static String labelConstraint = "Constraint";
	public static String labelContact = "Contact : support@vendor.example";
	public static String labelCopyright = "Copyright Example Soft Inc. 2010,";
	public static String labelCreate = "Create";
	public static String labelDataFormat = "Data Format";
	public static String labelDataType = "Data Type";
	public static String labelDatabase = "Database";
	private static String labelDatabases = "Databases";
	public static String labelDate = "Date";
	public static String labelDefault = "Default";
	public static String labelDelimitedFile = "Delimited File";
	public static String labelDelimiter = "Delimiter";
	public static String labelDrop = "Drop";
	public static String labelEditor = "Editor";
	public static String labelEditOption = "Editor Options";
	public static String labelEndRow = "End Row";
	private static String labelEnablePageFunction = "Enable Page Function";
	private static String labelEnterCode = "Please enter license code.";
	/**
	 * The single quote inside the parentheses needs no escaping inside a Java double-quoted
	 * string.
	 */
	public static String labelEscapeQuote = "Escape Quote (')";
	public static String labelEscapeChar = "Escape Character";
	public static String labelEscapeSingleQuotes = "Escape Single Quotes";
	public static String labelExample = "Example";
	private static String labelExcelFile = "Excel File";
	public static String labelExecTimeout = "Execution Timeout (seconds)";
	public static String labelExportSelectCol = "Export Selected Columns";
	public static String labelExportToFile = "Export To File";
	public static String labelExportRow = "Export Rows";
	public static String labelFileEncoding = "File Encoding";
	public static String labelFillEmpty = "Fill With Empty Data";
	private static String labelFixedWidthFile = "Fixed Width File";
	public static String labelFontAlias = "Anti Alias Fonts";
	public static String labelFontOption = "Font Option";
	public static String labelFonts = "Fonts";
	public static String labelForeignKey = "Foreign Key";
	public static String labelForeignKeys = "Foreign Key(s)";
	public static String labelFrom = "From";
	private static String labelFromSql = "From SQL";
	public static String labelFunction = "Function";
	public static String labelIncludeColNames = "Include Col Names";
	public static String labelIncludeRowIdx = "Include Row Index";
	public static String labelIncludeStatements = "Include Statements";
	public static String labelIndex = "Index";
	private static String labelIndexName = "Index Name";
	public static String labelKey = "Key";
	public static String labelLength = "Length";
	public static String labelLineBreak = "Line Break";
	public static String labelSqlBreak = "SQL Break";
	public static String labelLogFile = "Log File";
	/**
	 * The range "(1-100000)" is a literal in the text, not derived from any constant. A change to
	 * the allowed range means editing both this default and the LABEL_MAX_ROW entry by hand.
	 */
	public static String labelMaxRow = "Maximum Row Number (1-100000)";
	public static String labelMaxSql = "Maximum SQL History Number";
	public static String labelNavigator = "Navigator";
	public static String labelName = "Name";
	public static String labelNewKey = "New Key";
	public static String labelNewName = "New Name";
	/**
	 * labelNotNull and labelNull are separate labels and do not derive one from the other.
	 */
	public static String labelNotNull = "Not-Null";
	public static String labelNull = "Null";
	public static String labelOldName = "Old Name";
	public static String labelOption = "Option";
	public static String labelOrientation = "Orientation";
	public static String labelOutputFile = "Output File";
	public static String labelParamNum = "Parameter Num";
	public static String labelPreferences = "Preferences";
	public static String labelPreview = "Preview";
	public static String labelPreviewRow = "Preview Row Num";
	public static String labelPrimary = "Primary";
	public static String labelPrimaryKey = "Primary Key";
	public static String labelPrimaryKeys = "Primary Key(s)";
	public static String labelProcedure = "Procedure";
	public static String labelQuery = "Query";
	public static String labelQuoteText = "Quote Text";
	public static String labelReconnLost = "Reconnect If Connect is Lost";
	private static String labelReference = "Reference";
	public static String labelRefCol = "Referenced Column(s)";
	public static String labelRegisteredKey = "Registered Key";
	public static String labelReserved = "All Rights Reserved";
	public static String labelRetDataType = "Return Data Type";
	public static String labelRowDelimited = "Row Delimited";
	public static String labelRowNum = "Row Number";
	public static String labelScale = "Scale";
	public static String labelSchema = "Schema";
	public static String labelSchemaName = "Schema Name";
	private static String labelSelectColumns = "Select Column(s)";
	private static String labelSelectedColumn = "Selected Column";
	public static String labelSequence = "Sequence";
	public static String labelShowMsgPerRow = "Show Message Per Rows";
	public static String labelShowNum = "Show Line Numbers";
	public static String labelSize = "Size";
	private static String labelSort = "Sort";
	public static String labelSql = "SQL";
	private static String labelSqlFile = "SQL File";
	public static String labelSqlFormat = "SQL Formatting";
	public static String labelStartRow = "Start Row";
	private static String labelStatement = "Statement";
	public static String labelStatementSep = "Statement Separator";
	public static String labelStopExec = "Stop Executing If Error Occurs";
	public static String labelStopOnError = "Stop on Error";
	public static String labelStyle = "Style";
	public static String labelSystem = "System";
	public static String labelTabReplace = "Replace Tab With Whitespaces";
	public static String labelTabSize = "Tab Size";
	public static String labelTable = "Table";
	public static String labelTableData = "Table Data";
	public static String labelTableDdl = "Table DDL";
	public static String labelTableName = "Table Name";
	public static String labelTableRefresh = "Table Refresh Interval (seconds)";
	public static String labelTime = "Time";
	public static String labelTimestamp = "Timestamp";
	public static String labelTiming = "Timing";
	private static String labelTotalColumn = "Total Columns";
	public static String labelTrigger = "Trigger";
	public static String labelType = "Type";
	public static String labelTypeBody = "Type Body";
	public static String labelUnique = "Unique";
	private static String labelUniqueName = "Unique Name";
	public static String labelVarBind = "Variable Bound Prompt";
	public static String labelVersion = "DtSQL Version";
	public static String labelView = "View";
	public static String labelWithChar = "With Char";
	public static String labelWordWrap = "Word Wrap";

	// dialog titles & title & tooltips
	public static String titleAboutSql = "About DtSQL";
	/**
	 * Dialog titles largely repeat menu wording, such as titleAlterTab and tableAlter both reading
	 * "Alter Table", but each title has its own key.
	 */
	public static String titleAlterTab = "Alter Table";
	public static String titleBuildSql = "Build SQL";
	public static String titleCallProc = "Call Procedure";
	public static String titleCreate = "Create";
	public static String titleColor = "Color Chooser";
	public static String titleData = "Data";
	public static String titleDdl = "DDL";
	private static String titleDrop = "Drop";
	public static String titleEdit = "Edit";
	public static String titleEditCell = "Edit Table Cell";
	public static String titleEditRow = "Edit Table Row";
	public static String titleError = "Error";
	public static String titleExecFunc = "Execute Function";
	private static String titleExportColumn = "Select Export Columns";
	public static String titleExportData = "Export Data";
	private static String titleExportResult = "Export Result";
	public static String titleExportTable = "Export Table";
	public static String titleExportTables = "Export Tables";
	private static String titleExportToCsv = "Export To CSV File";
	private static String titleExportToHtml = "Export To HTML File";
	private static String titleExportToXml = "Export To XML File";
	private static String titleExportToXls = "Export To XLS File";
	public static String titleExportToSql = "Export SQL File";
	public static String titleFilterSort = "Filter & Sort Table";
	public static String titleFilter = "Filter";
	public static String titleGrants = "Grants";
	private static String titleGrantsCol = "Column Grants";
	public static String titleGraph = "ER-Diagram";
	public static String titleImportData = "Import Data";
	public static String titleInfo = "Info";
	public static String titleLog = "Log";
	public static String titleLogMsg = "Log Messages";
	/**
	 * The default ends in " - ". A message file value that is meant to be followed by more text
	 * has to include the same trailing separator, because lookup stores the file's value as given.
	 */
	public static String titleMain = "Universal Database Tools - DtSQL - ";
	public static String titlePackageBody = "Package Body";
	public static String titlePartition = "Partition";
	private static String titlePrint = "Print";
	public static String titleResult = "Result";
	public static String titleRowCount = "Row Count";
	public static String titleSearch = "Search";
	public static String titleSelectColumn = "Select Key Columns";
	private static String titleSaveChange = "Save Change";
	public static String titleShowSql = "Show SQL";
	public static String titleSort = "Sort";
	public static String titleSqlEditor = "SQL Editor";
	public static String titleSqlHistory = "SQL History";
	public static String titleStatistics = "Statistics";
	public static String titleSubPartition = "Sub Partition";
	public static String titleSynonym = "Synonym";
	public static String titleSystemInfo = "System Information";
	private static String titleTableInfo = "Table Info";
	public static String titleView = "View";
	public static String titleUntitled = "Untitled";
	private static String tipTableInfo = "Table Information";

	// error messages
	public static String textErrorAddedKeyCol = "Key column has been added.";
	/**
	 * Error texts that contain &1 or &2 carry the markers as plain characters. Nothing in this
	 * class fills them, so a translated value needs the same markers for whatever fills them
	 * elsewhere to find them.
	 */
	public static String textErrorAddedRefCol = "Referenced column has been added.";
	public static String textErrorDupName = "Duplicate value.";
	private static String textErrorExecBatch = "Error executing batch insert. Line = &1";
	/**
	 * Two markers: &1 sits inside the parentheses and &2 follows the sentence. A replacement may
	 * reorder them but should keep both.
	 */
	public static String textErrorExportData = "Error exporting data to file ( &1 ). &2";
	/**
	 * The \n escapes put real line breaks into the default. The message file value brings its own
	 * line breaks, in whatever form the file reader turns into newlines.
	 */
	public static String textErrorInvalidPattern = "Input value does not confirm to data pattern.\nValue = '&1'\nPattern = '&2'";
	public static String textErrorKey = "Key &1 is used by (&2).\nWould you like to override ?";
	public static String textErrorModifier = "Please select at least one modifier ('Ctrl, Shift or Alt').";
	public static String textErrorLenInvalid = "The length value of field &1 is not numeric value.";
	public static String textErrorNoConnection = "Connection ( &1 ) is not available.";
	/**
	 * This text quotes the English label 'Fill With Empty Data', which is also the default of
	 * labelFillEmpty. Nothing links the two, so translating LABEL_FILL_EMPTY without this message
	 * leaves the quote pointing at a label that no longer reads that way.
	 */
	public static String textErrorNoEnoughValue = "Line &1 of the file does not contains enough values.\nPlease select 'Fill With Empty Data' box to pad values.\n Do you want to continue ?";
	public static String textErrorNoTabSelect = "No table is selected.";
	private static String textErrorNoWritable = "DtSQL Portable can not start because folder (&1) is not writable.";
	public static String textErrorNumInvalid = "Please enter valid number.";
	public static String textErrorReadExcel = "Error reading Excel file\nPlease ensure the file format is Excel 97-2003.";
	public static String textErrorSaveChange = "Error save changed table data.  &1";
	/**
	 * The file name marker &1 stands alone on the second line between angle brackets, after a \n.
	 */
	public static String textErrorSaveFile = "Fail to save data to file \n< &1 >.\nMake sure the file is writable.";
	/**
	 * textErrorSelect is a generic prompt whose only content is the &1 marker. The whole noun
	 * comes from the caller's substitution.
	 */
	public static String textErrorSelect = "Please select &1.";
	public static String textErrorSelectCol = "Please select at least one column.";
	private static String textErrorSelectColumns = "Please select column(s).";
	public static String textErrorSelectForeignKey = "Please select foreign key.";
	public static String textErrorSelectKeyCol = "Please select key column.";
	public static String textErrorSelectRefCol = "Please select referenced column.";
	public static String textErrorSelectTab = "Please select a table.";

	// prompt messages
	private static String textInfoCloseNoSave = "Do you want to close without saving ?";
	/**
	 * Prompt and info texts are a mix of yes/no questions, name-entry prompts and outcome reports,
	 * all loaded from keys starting TEXT_INFO_.
	 */
	public static String textInfoCommitAll = "Do you want to commit all transactions ?";
	public static String textInfoCommitChange = "Do you want to commit changes before close the database connection?";
	public static String textInfoDescription = "DtSQL is an universal database tool for developers and database administrators to Query, Edit, Browse, and Manage Databases. It can be used on all major operating systems accessing a wide range of databases.";
	public static String textInfoEnterCatalog = "Please enter catalog name.";
	private static String textInfoEnterCondition = "Please enter condition.";
	private static String textInfoEnterConstraint = "Please enter contraint name.";
	/**
	 * The file name marker &1 sits at the end after "file = ". A translated value that drops it
	 * loses the name.
	 */
	public static String textInfoEnterExistFile = "Please enter an existing file. file = &1";
	public static String textInfoEnterFile = "Please enter file name.";
	public static String textInfoEnterIndex = "Please enter index name.";
	public static String textInfoEnterName = "Please enter name.";
	public static String textInfoEnterNewCol = "Please enter new column name.";
	public static String textInfoEnterNewName = "Please enter new name.";
	public static String textInfoEnterParam = "Please enter parameter name.";
	public static String textInfoEnterQuery = "Please enter query SQL.";
	public static String textInfoEnterRule = "Please enter rule name.";
	public static String textInfoEnterSchema = "Please enter schema name.";
	public static String textInfoEnterSequence = "Please enter sequence name.";
	public static String textInfoEnterTable = "Please enter table name.";
	public static String textInfoEnterTablespace = "Please enter table space name.";
	public static String textInfoEnterTrigger = "Please enter trigger name.";
	public static String textInfoEnterTrigStat = "Please enter statement text.";
	private static String textInfoEnterUnique = "Please fill the unique name.";
	public static String textInfoEnterUser = "Please enter user name.";
	public static String textInfoEnterValidColumn = "Please fill the column name.";
	public static String textInfoEnterValidFile = "Please enter valid file name.";
	public static String textInfoEnterValidLen = "Please enter valid length number.";
	public static String textInfoEnterValidScale = "Please enter valid scale number.";
	public static String textInfoEnterView = "Please enter view name.";
	public static String textInfoEnterViewQuery = "Please enter query text.";
	public static String textInfoExit = "Do you want to exit ?";
	public static String textInfoExitNoSave = "Would you like exit without saving the changes?";
	private static String textInfoExpired = "The evaluation is expired.";
	/**
	 * textInfoExportData and textErrorExportData both put the file name in &1 inside parentheses.
	 * The error text adds a second marker, &2.
	 */
	public static String textInfoExportData = "Finished exporting data to file ( &1 ).";
	public static String textInfoHome = "Home";
	/**
	 * Three markers in a fixed order: &1 the record count, &2 the source file and &3 the target. A
	 * replacement can move them around the sentence as long as all three stay.
	 */
	public static String textInfoImport = "Imported ( &1 ) records from file ( &2 ) to ( &3 ).";
	private static String textInfoInvalid = "Invalid license.";
	private static String textInfoLeftDays = "The evaluation has &1 days left.";
	public static String textInfoMaint = "The license is out of maintenance service.";
	private static String textInfoRegister = "Register successfully.";
	/**
	 * textInfoRegGood splits into two lines with \n. textInfoRegBad carries a single sentence.
	 */
	public static String textInfoRegGood = "Register successfully. \nPlease restart to active the change of license.";
	public static String textInfoRegBad = "Invalid license.";
	public static String textInfoSaveChange = "Do you want to save the change?";
	public static String textInfoSelectCol = "Please select at least one column.";
	/**
	 * The sequence messages name each SQL clause in capitals (START, INCREMENT, MAX, MIN, CACHE).
	 * These keywords are part of the text, not markers.
	 */
	public static String textInfoSeqStart = "START value is not numeric value.";
	public static String textInfoSeqIncrement = "INCREMENT value is not numeric value.";
	public static String textInfoSeqMax = "MAX value is not numeric value.";
	public static String textInfoSeqMin = "MIN value is not numeric value.";
	public static String textInfoSeqCache = "CACHE value is not numeric value.";
	public static String textInfoSupport = "Support";
	public static String textInfoUnsaveChange = "Would you like to close without saving the changes?";

	// warning messages
	private static String textWarnColumnNum = "Column number ( &1 ) is invalid.";
	private static String textWarnConNull = "Connection is null. SQL is aborted. sql = \n&1";
	/**
	 * textWarnDataLost has the same English as a [TXB0010]-coded message below but no code prefix,
	 * and it is loaded from a different key.
	 */
	public static String textWarnDataLost = "Changed data will be lost.  Continue ?";
	public static String textWarnFuncRet = "The length value of function return type is not numeric value.";
	public static String textWarnKey = "Please enter key";
	private static String textWarnMaxRow = "The row number of a page exceeds maximum row number ( &1 ).";
	public static String textWarnOverwrite = "Input file exists. Do you want to overwrite ?";
	/**
	 * textWarnParam carries one marker, &1, in parentheses.
	 */
	public static String textWarnParam = "Parameter number ( &1 ) is invalid.";

	// preference
	public static String prefCase = "Case";
	/**
	 * The Case preference offers five mutually exclusive texts: keyword upper, keyword lower, all
	 * upper, all lower, no change.
	 */
	public static String prefCaseKeywordUpper = "SQL Keywords Uppercase";
	public static String prefCaseKeywordLower = "SQL Keywords Lowercase";
	public static String prefCaseAllUpper = "All SQL Uppercase";
	public static String prefCaseAllLower = "All SQL Lowercase";
	public static String prefCaseNoChange = "Case No Change";
	public static String prefLineWidth = "Line Width";
	private static String prefAlignment = "Alignment";
	private static String prefSqlKeywords = "SQL Keywords";
	private static String prefAs = "\"As\"";
	private static String prefComparators = "Comparators";
	private static String prefOperators = "Operators";
	private static String prefCommas = "Commas";
	private static String prefLineComments = "Line Comments";
	private static String prefConcatentation = "Concatentation";
	public static String prefIndentation = "Indentation";
	public static String prefTab = "Tab";
	/**
	 * prefSpace defaults to lower-case "space", unlike the capitalised "Tab" next to it.
	 */
	public static String prefSpace = "space";
	public static String prefLineBreak = "Line Breaks";
	public static String prefBeforeComma = "Before Comma";
	public static String prefAfterComma = "After Comma";
	public static String prefBeforeAndOr = "Before And/Or";
	public static String prefAfterAndOr = "After And/Or";
	public static String prefBeforeSqlKeyword = "Before SQL Keyword";
	public static String prefAfterSqlKeyword = "After SQL Keyword";
	public static String prefBeforeConcatentation = "Before Concatentation ('||')";
	public static String prefAfterConcatentation = "After Concatentation ('||')";
	/**
	 * The parenthesis texts show the character itself inside quotes and parentheses, e.g. ('('),
	 * as literal characters.
	 */
	public static String prefBeforeOpenParen = "Before Open Parenthesis ('(')";
	public static String prefAfterOpenParen = "After Open Parenthesis ('(')";
	public static String prefBeforeCloseParen = "Before Close Parenthesis (')')";
	public static String prefAfterCloseParen = "After Close Parenthesis (')')";

	// connection
	public static String connectionFound = "[CXF0010] Connection (&1) is found.";
	/**
	 * Coded messages carry their key as a bracketed prefix, e.g. [CXF0020] here and key CXF0020 in
	 * loadLabels. lookup replaces the whole string, so the prefix survives only if the message
	 * file value repeats it.
	 */
	public static String removeConnectionConfirm = "[CXF0020] Do you want to remove connection (&1) ?";
	public static String renameConnectionExists = "[CXF0030] Can not rename connection name to (&1) because it exists.";
	public static String closeAllConnectionsConfirm = "[CXF0040] Do you want to close all connections ?";
	
	// database
	public static String connectionNameExists = "[DXF0010] Connection name (&1) exists.";
	/**
	 * connectFailed is loaded from key DXF0020, matching its bracket prefix.
	 */
	public static String connectFailed = "[DXF0020] Unable to connect database.";
	public static String connectSuccess = "[DXF0030] Connect database successfully.";
	public static String connectionNameInvalid = "[DXF0030] Please input valid connection name.";
	
	// execute
	public static String sqlExecutedSuccess = "[EXQ0010] SQL is exucuted successfully.";
	
	/**
	 * The MXB codes cover the no-connection, no-connection-node and no-node cases. Each has its
	 * own key, so they can be worded separately.
	 */
	public static String noDatabaseConnected = "[MXB0010] No database is connected.";
	public static String noConnectionNodeSelected = "[MXB0020] No connection node is selected.";
	public static String noNodeSelected = "[MXB0030] No node is selected.";
	
	// search and replace
	public static String noValueFound = "[SXP0010] No value found.";
	/**
	 * valuesReplaced carries one marker, &1, after the code prefix.
	 */
	public static String valuesReplaced = "[SXP0020] Found and replace &1 value(s).";
	
	// table editor
	public static String selectRowRequired = "[ETB0010] Please select a row.";
	/**
	 * The ETB codes distinguish "a row", "one row" and "one cell". Each key holds the text for one
	 * selection rule.
	 */
	public static String selectOneRow = "[ETB0020] Please select one row.";
	public static String selectOneCell = "[ETB0030] Please select one cell.";
	
	private static String changedDataLostTxn = "[TXB0010] Changed data will be lost.  Continue ?";
	/**
	 * noDatabaseConnectedTxn reads like noDatabaseConnected but has code TXB0020 instead of
	 * MXB0010 and a separate key, so the two can be translated differently.
	 */
	public static String noDatabaseConnectedTxn = "[TXB0020] No database is connected.";
	public static String noSqlString = "[TXB0030] No sql string.";
	public static String noConnectionSelected = "[TXB0040] No database connection is selected.";
	public static String noSqlStringSelected = "[TXB0050] No sql string selected.";
	
	// table
	public static String connectionNotAvailable = "[TBL0010] Connection (&1) is not available.";
	
	/**
	 * aliasExists carries the alias name in &1.
	 */
	public static String aliasExists = "[TXP0010] Alias name (&1) exists.";
	
	// goto line
	public static String lineNotExist = "[OTP0010] Line (&1) does not exist.";
	/**
	 * lineNumberInvalid uses code GTL0010 with &1 for the number entered.
	 */
	public static String lineNumberInvalid = "[GTL0010] Line number (&1) is invalid.";
	
	// driver jar
	public static String jarFileNotExist = "[CLU0010] Database jar file (&1) does not exist.";
	
	// filter and sort
	public static String selectColumnName = "[FSF0010] Please select column name.";
	/**
	 * enterTwoValues asks for a comma-separated pair. The comma is literal text, not a marker.
	 */
	public static String enterTwoValues = "[FSF0020] Please enter two values separated by comma(,).";
	
	// import data
	public static String selectImportFile = "[IDF0010] Please select import file name.";
	/**
	 * importFileNotExist puts the file name in &1 after the IDF0020 code.
	 */
	public static String importFileNotExist = "[IDF0020] Selected import file (&1) does not exist.";
	public static String selectOutputFile = "[IDF0030] Please select ouput file name.";
	/**
	 * outputFileExists is a yes/no question that carries the file name in &1.
	 */
	public static String outputFileExists = "[IDF0040] Selected output file (&1) exists. Do you want to overwrite it ?";
	
	// resource bundle
	private static ExtendedProperties bundle = null;
	
	/**
	 * Load labels from the message file; keeps the defaults when it cannot be read.
	 */
	public static void loadLabels() {
		// The result is stored in the static bundle before any lookup call, because lookup reads
		// bundle directly and takes no properties object as a parameter.
		bundle = FileStore.readProperties(FileStore.messagePath);
		// When readProperties yields null, returning here leaves every field with its current
		// text, the declared defaults on a first call. This check is also what keeps lookup, which
		// has no null test, from running against a null bundle.
		if (bundle == null) {
			return;
		}
		
		// menu labels
		fileMenu = lookup("MENU_FILE", fileMenu);
		openFile = lookup("MENU_FILE_OPEN", openFile);
		closeEditor = lookup("MENU_FILE_CLOSE", closeEditor);
		saveFile = lookup("MENU_FILE_SAVE", saveFile);
		saveAs = lookup("MENU_FILE_SAVE_AS", saveAs);
		recentFiles = lookup("MENU_FILE_RECENT_FILES", recentFiles);
		importFile = lookup("MENU_FILE_IMPORT", importFile);
		exportFile = lookup("MENU_FILE_EXPORT", exportFile);
		printFile = lookup("MENU_FILE_PRINT", printFile);
		exitApp = lookup("MENU_FILE_EXIT", exitApp);
		editMenu = lookup("MENU_EDIT", editMenu);
		undo = lookup("MENU_EDIT_UNDO", undo);
		redo = lookup("MENU_EDIT_REDO", redo);
		cut = lookup("MENU_EDIT_CUT", cut);
		copy = lookup("MENU_EDIT_COPY", copy);
		// copyWithHeader reads MENU_EDIT_COPY_HEADER, so the message file entry must use that
		// exact key, not one built from the field name.
		copyWithHeader = lookup("MENU_EDIT_COPY_HEADER", copyWithHeader);
		paste = lookup("MENU_EDIT_PASTE", paste);
		findReplace = lookup("MENU_EDIT_FIND_REPLACE", findReplace);
		findNext = lookup("MENU_EDIT_FIND_NEXT", findNext);
		findPrevious = lookup("MENU_EDIT_FIND_PREV", findPrevious);
		deleteItem = lookup("MENU_EDIT_DELETE", deleteItem);
		selectAll = lookup("MENU_EDIT_SELECT_ALL", selectAll);
		gotoLine = lookup("MENU_EDIT_GOTO_LINE", gotoLine);
		// The comment/uncomment keys use the singular LINE, e.g. MENU_EDIT_COMMENT_LINE for
		// commentLines.
		commentLines = lookup("MENU_EDIT_COMMENT_LINE", commentLines);
		uncommentLines = lookup("MENU_EDIT_UNCOMMENT_LINE", uncommentLines);
		commentBlock = lookup("MENU_EDIT_COMMENT_BLOCK", commentBlock);
		// Case keys are abbreviated: MENU_EDIT_TO_UP_CASE for toUpperCase and
		// MENU_EDIT_TO_LOW_CASE for toLowerCase.
		toUpperCase = lookup("MENU_EDIT_TO_UP_CASE", toUpperCase);
		toLowerCase = lookup("MENU_EDIT_TO_LOW_CASE", toLowerCase);
		loadFirstSql = lookup("MENU_EDIT_LOAD_FIRST", loadFirstSql);
		loadPrevSql = lookup("MENU_EDIT_LOAD_PREV", loadPrevSql);
		loadNextSql = lookup("MENU_EDIT_LOAD_NEXT", loadNextSql);
		loadLastSql = lookup("MENU_EDIT_LOAD_LAST", loadLastSql);
		// Although these two fields sit among the Edit labels, their keys use the MENU_TABLE_
		// prefix, so a message file that lists Edit keys under MENU_EDIT_ will not reach them.
		selectRows = lookup("MENU_TABLE_SELECT_ROWS", selectRows);
		selectColumns = lookup("MENU_TABLE_SELECT_COLUMNS", selectColumns);
		connectionsMenu = lookup("MENU_CONNECTIONS", connectionsMenu);
		connect = lookup("MENU_CONNECTIONS_CONNECT", connect);
		connectAll = lookup("MENU_CONNECTIONS_CONNECT_ALL", connectAll);
		disconnect = lookup("MENU_CONNECTIONS_DISCONNECT", disconnect);
		disconnectAll = lookup("MENU_CONNECTIONS_DISCONNECT_ALL", disconnectAll);
		// The connection-action keys repeat the word, e.g. MENU_CONNECTIONS_CREATE_CONNECTION,
		// while the expand and collapse keys below drop the word Selected.
		createConnection = lookup("MENU_CONNECTIONS_CREATE_CONNECTION", createConnection);
		editConnection = lookup("MENU_CONNECTIONS_EDIT_CONNECTION", editConnection);
		removeConnection = lookup("MENU_CONNECTIONS_REMOVE_CONNECTION", removeConnection);
		duplicateConnection = lookup("MENU_CONNECTIONS_DUPLICATE_CONNECTION", duplicateConnection);
		sortMenu = lookup("MENU_CONNECTIONS_SORT", sortMenu);
		moveUp = lookup("MENU_CONNECTIONS_MOVE_UP", moveUp);
		moveDown = lookup("MENU_CONNECTIONS_MOVE_DOWN", moveDown);
		// expandSelected reads MENU_CONNECTIONS_EXPAND and collapseSelected reads
		// MENU_CONNECTIONS_COLLAPSE. The _ALL keys are the whole-tree variants.
		expandSelected = lookup("MENU_CONNECTIONS_EXPAND", expandSelected);
		expandAll = lookup("MENU_CONNECTIONS_EXPAND_ALL", expandAll);
		collapseSelected = lookup("MENU_CONNECTIONS_COLLAPSE", collapseSelected);
		collapseAll = lookup("MENU_CONNECTIONS_COLLAPSE_ALL", collapseAll);
		sqlMenu = lookup("MENU_SQL", sqlMenu);
		executeCurrent = lookup("MENU_SQL_EXEC_CURRENT", executeCurrent);
		executeAll = lookup("MENU_SQL_EXEC_ALL", executeAll);
		// executeAllInOne reads MENU_SQL_EXEC_ALL_ONE, without the word IN.
		executeAllInOne = lookup("MENU_SQL_EXEC_ALL_ONE", executeAllInOne);
		autoCommitOn = lookup("MENU_SQL_AUTO_COMMIT_ON", autoCommitOn);
		autoCommitOff = lookup("MENU_SQL_AUTO_COMMIT_OFF", autoCommitOff);
		commitMenu = lookup("MENU_SQL_COMMIT", commitMenu);
		rollBackMenu = lookup("MENU_SQL_ROLL_BACK", rollBackMenu);
		// These three keys repeat SQL after the menu prefix: MENU_SQL_SQL_HISTORY,
		// MENU_SQL_SQL_FORMAT and MENU_SQL_SQL_FORMAT_SELECT.
		sqlHistory = lookup("MENU_SQL_SQL_HISTORY", sqlHistory);
		formatSql = lookup("MENU_SQL_SQL_FORMAT", formatSql);
		formatSelectedSql = lookup("MENU_SQL_SQL_FORMAT_SELECT", formatSelectedSql);
		buildSql = lookup("MENU_SQL_BUILD_SQL", buildSql);
		toolsMenu = lookup("MENU_TOOLS", toolsMenu);
		// information and content read MENU_TOOLS_TABLE_INFO and MENU_TOOLS_TABLE_CONTENT, so
		// their message file entries sit under table-specific keys.
		information = lookup("MENU_TOOLS_TABLE_INFO", information);
		content = lookup("MENU_TOOLS_TABLE_CONTENT", content);
		createAction = lookup("MENU_TOOLS_CREATE", createAction);
		editAction = lookup("MENU_TOOLS_EDIT", editAction);
		dropAction = lookup("MENU_TOOLS_DROP", dropAction);
		viewAction = lookup("MENU_TOOLS_VIEW", viewAction);
		execute = lookup("MENU_TOOLS_EXECUTE", execute);
		// The Tools import and export labels read MENU_TOOLS_IMPORT and MENU_TOOLS_EXPORT,
		// separate from the MENU_TABLE_IMPORT_DATA and MENU_TABLE_EXPORT_DATA keys used for the
		// table menu.
		importData = lookup("MENU_TOOLS_IMPORT", importData);
		exportData = lookup("MENU_TOOLS_EXPORT", exportData);
		systemInfo = lookup("MENU_TOOLS_SYSTEM_INFO", systemInfo);
		showLogFile = lookup("MENU_TOOLS_SHOW_LOG_FILE", showLogFile);
		preferences = lookup("MENU_TOOLS_PREFERENCES", preferences);
		helpMenu = lookup("MENU_HELP", helpMenu);
		about = lookup("MENU_HELP_ABOUT", about);
		// helpDocument reads MENU_HELP_HELP and checkUpdate reads MENU_HELP_UPDATE. Neither key
		// follows the field name.
		helpDocument = lookup("MENU_HELP_HELP", helpDocument);
		evaluate = lookup("MENU_HELP_EVALUATE", evaluate);
		checkUpdate = lookup("MENU_HELP_UPDATE", checkUpdate);
		license = lookup("MENU_HELP_LICENSE", license);
		purchase = lookup("MENU_HELP_PURCHASE", purchase);
		
		// The tab-close labels use keys with no group segment: MENU_CLOSE, MENU_CLOSE_OTHERS,
		// MENU_CLOSE_ALL and MENU_SHOW_TITLE.
		closeTab = lookup("MENU_CLOSE", closeTab);
		closeOthers = lookup("MENU_CLOSE_OTHERS", closeOthers);
		closeAll = lookup("MENU_CLOSE_ALL", closeAll);				
		showTitle = lookup("MENU_SHOW_TITLE", showTitle);
		
		// options 
		optionTable = lookup("OPTION_TABLE", optionTable);
		optionView = lookup("OPTION_VIEW", optionView);
		optionIndex = lookup("OPTION_INDEX", optionIndex);
		optionTrigger = lookup("OPTION_TRIGGER", optionTrigger);
		optionFunction = lookup("OPTION_FUNCTION", optionFunction);
		optionProcedure = lookup("OPTION_PROCEDURE", optionProcedure);
		optionSequence = lookup("OPTION_SEQUENCE", optionSequence);
		optionTablespace = lookup("OPTION_TABLESPACE", optionTablespace);
		optionRule = lookup("OPTION_RULE", optionRule);
		optionDatabase = lookup("OPTION_DATABASE", optionDatabase);
		optionUser = lookup("OPTION_USER", optionUser);
		
		// basic
		basicSearch = lookup("MENU_BASIC_SEARCH", basicSearch);
		// The basic labels read MENU_BASIC_ keys even though their fields carry no menu prefix.
		basicRefresh = lookup("MENU_BASIC_REFRESH", basicRefresh);
		basicFilter = lookup("MENU_BASIC_FILTER", basicFilter);
		basicCopyName = lookup("MENU_BASIC_COPY_NAME", basicCopyName);
		basicCopyPath = lookup("MENU_BASIC_COPY_PATH", basicCopyPath);
		
		// catalog
		catalogCreate = lookup("MENU_CATALOG_CREATE", catalogCreate);
		// Catalog keys take the form MENU_CATALOG_ plus the action, e.g. catalogRename reads
		// MENU_CATALOG_RENAME.
		catalogRename = lookup("MENU_CATALOG_RENAME", catalogRename);
		catalogDrop = lookup("MENU_CATALOG_DROP", catalogDrop);
		catalogComment = lookup("MENU_CATALOG_COMMENT", catalogComment);
		
		// schema
		schemaCreate = lookup("MENU_SCHEMA_CREATE", schemaCreate);
		// Schema keys follow the same MENU_SCHEMA_ plus action form, including MENU_SCHEMA_EXPORT
		// for schemaExport.
		schemaRename = lookup("MENU_SCHEMA_RENAME", schemaRename);
		schemaDrop = lookup("MENU_SCHEMA_DROP", schemaDrop);
		schemaExport = lookup("MENU_SCHEMA_EXPORT", schemaExport);
		schemaComment = lookup("MENU_SCHEMA_COMMENT", schemaComment);
		
		// table
		tableCreate = lookup("MENU_TABLE_CREATE", tableCreate);
		// Table keys take MENU_TABLE_ plus the action. The same prefix also serves selectRows and
		// selectColumns above.
		tableAlter = lookup("MENU_TABLE_ALTER", tableAlter);
		tableRename = lookup("MENU_TABLE_RENAME", tableRename);
		tableDrop = lookup("MENU_TABLE_DROP", tableDrop);
		tableComment = lookup("MENU_TABLE_COMMENT", tableComment);
		tableCopy = lookup("MENU_TABLE_COPY", tableCopy);
		// tableTruncate reads the key MENU_TABLE_TUNCATE exactly as written, so the message file
		// entry has to be spelled the same way to take effect.
		tableTruncate = lookup("MENU_TABLE_TUNCATE", tableTruncate);
		// The table-level import and export keys end in _DATA, which keeps them apart from the
		// Tools menu keys with similar meaning.
		tableImportData = lookup("MENU_TABLE_IMPORT_DATA", tableImportData);
		tableExportData = lookup("MENU_TABLE_EXPORT_DATA", tableExportData);
		
		// column
		columnAdd = lookup("MENU_COLUMN_ADD", columnAdd);
		// columnChangeType reads MENU_COLUMN_CHANGE_TYPE. The other column keys are MENU_COLUMN_
		// plus a single action word.
		columnChangeType = lookup("MENU_COLUMN_CHANGE_TYPE", columnChangeType);
		columnRename = lookup("MENU_COLUMN_RENAME", columnRename);
		columnDrop = lookup("MENU_COLUMN_DROP", columnDrop);
		columnComment = lookup("MENU_COLUMN_COMMENT", columnComment);
		
		// view
		viewCreate = lookup("MENU_VIEW_CREATE", viewCreate);
		// View keys take MENU_VIEW_ plus the action, e.g. MENU_VIEW_ALTER here.
		viewAlter = lookup("MENU_VIEW_ALTER", viewAlter);
		viewRename = lookup("MENU_VIEW_RENAME", viewRename);
		viewDrop = lookup("MENU_VIEW_DROP", viewDrop);
		viewComment = lookup("MENU_VIEW_COMMENT", viewComment);
		
		// index
		indexCreate = lookup("MENU_INDEX_CREATE", indexCreate);
		indexAlter = lookup("MENU_INDEX_ALTER", indexAlter);
		indexRename = lookup("MENU_INDEX_RENAME", indexRename);
		indexDrop = lookup("MENU_INDEX_DROP", indexDrop);
		// indexRebuild reads MENU_INDEX_REBUILD, the one index action outside the five shared
		// verbs.
		indexRebuild = lookup("MENU_INDEX_REBUILD", indexRebuild);
		indexComment = lookup("MENU_INDEX_COMMENT", indexComment);
		
		// constraint
		constraintCreate = lookup("MENU_CONSTRAINT_CREATE", constraintCreate);
		// The typed constraint keys insert the kind before CREATE: MENU_CONSTRAINT_CHECK_CREATE
		// and MENU_CONSTRAINT_UNIQUE_CREATE.
		constraintCheckCreate = lookup("MENU_CONSTRAINT_CHECK_CREATE", constraintCheckCreate);
		constraintUniqueCreate = lookup("MENU_CONSTRAINT_UNIQUE_CREATE", constraintUniqueCreate);
		constraintAlter = lookup("MENU_CONSTRAINT_ALTER", constraintAlter);
		constraintRename = lookup("MENU_CONSTRAINT_RENAME", constraintRename);
		constraintDrop = lookup("MENU_CONSTRAINT_DROP", constraintDrop);
		constraintComment = lookup("MENU_CONSTRAINT_COMMENT", constraintComment);
		
		// trigger
		triggerCreate = lookup("MENU_TRIGGER_CREATE", triggerCreate);
		triggerAlter = lookup("MENU_TRIGGER_ALTER", triggerAlter);
		triggerRename = lookup("MENU_TRIGGER_RENAME", triggerRename);
		triggerDrop = lookup("MENU_TRIGGER_DROP", triggerDrop);
		// Trigger state keys are MENU_TRIGGER_ENABLE and MENU_TRIGGER_DISABLE.
		triggerEnable = lookup("MENU_TRIGGER_ENABLE", triggerEnable);
		triggerDisable = lookup("MENU_TRIGGER_DISABLE", triggerDisable);
		triggerComment = lookup("MENU_TRIGGER_COMMENT", triggerComment);
		
		// function
		functionCreate = lookup("MENU_FUNCTION_CREATE", functionCreate);
		functionAlter = lookup("MENU_FUNCTION_ALTER", functionAlter);
		functionRename = lookup("MENU_FUNCTION_RENAME", functionRename);
		functionDrop = lookup("MENU_FUNCTION_DROP", functionDrop);
		// functionCall reads MENU_FUNCTION_CALL. Procedures use the parallel MENU_PROCEDURE_CALL a
		// few lines below.
		functionCall = lookup("MENU_FUNCTION_CALL", functionCall);
		functionComment = lookup("MENU_FUNCTION_COMMENT", functionComment);
		
		// procedure
		procedureCreate = lookup("MENU_PROCEDURE_CREATE", procedureCreate);
		procedureAlter = lookup("MENU_PROCEDURE_ALTER", procedureAlter);
		procedureRename = lookup("MENU_PROCEDURE_RENAME", procedureRename);
		procedureDrop = lookup("MENU_PROCEDURE_DROP", procedureDrop);
		procedureCall = lookup("MENU_PROCEDURE_CALL", procedureCall);
		procedureComment = lookup("MENU_PROCEDURE_COMMENT", procedureComment);
		
		// sequence
		sequenceCreate = lookup("MENU_SEQUENCE_CREATE", sequenceCreate);
		sequenceAlter = lookup("MENU_SEQUENCE_ALTER", sequenceAlter);
		sequenceRename = lookup("MENU_SEQUENCE_RENAME", sequenceRename);
		sequenceDrop = lookup("MENU_SEQUENCE_DROP", sequenceDrop);
		sequenceComment = lookup("MENU_SEQUENCE_COMMENT", sequenceComment);
		
		// tablespace
		tablespaceCreate = lookup("MENU_TABLESPACE_CREATE", tablespaceCreate);
		tablespaceAlter = lookup("MENU_TABLESPACE_ALTER", tablespaceAlter);
		tablespaceRename = lookup("MENU_TABLESPACE_RENAME", tablespaceRename);
		tablespaceDrop = lookup("MENU_TABLESPACE_DROP", tablespaceDrop);
		tablespaceComment = lookup("MENU_TABLESPACE_COMMENT", tablespaceComment);
		
		// rule
		ruleCreate = lookup("MENU_RULE_CREATE", ruleCreate);
		ruleAlter = lookup("MENU_RULE_ALTER", ruleAlter);
		ruleRename = lookup("MENU_RULE_RENAME", ruleRename);
		ruleDrop = lookup("MENU_RULE_DROP", ruleDrop);
		ruleComment = lookup("MENU_RULE_COMMENT", ruleComment);
		
		// user
		userCreate = lookup("MENU_USER_CREATE", userCreate);
		userAlter = lookup("MENU_USER_ALTER", userAlter);
		userRename = lookup("MENU_USER_RENAME", userRename);
		userDrop = lookup("MENU_USER_DROP", userDrop);
		userComment = lookup("MENU_USER_COMMENT", userComment);
		
		// role
		roleCreate = lookup("MENU_ROLE_CREATE", roleCreate);
		// From roles through data types every group reads MENU_ plus the object name plus the
		// action, e.g. MENU_ROLE_ALTER here and MENU_TYPE_DROP for typeDrop.
		roleAlter = lookup("MENU_ROLE_ALTER", roleAlter);
		roleRename = lookup("MENU_ROLE_RENAME", roleRename);
		roleDrop = lookup("MENU_ROLE_DROP", roleDrop);
		roleComment = lookup("MENU_ROLE_COMMENT", roleComment);
		
		// domain
		domainCreate = lookup("MENU_DOMAIN_CREATE", domainCreate);
		domainAlter = lookup("MENU_DOMAIN_ALTER", domainAlter);
		domainRename = lookup("MENU_DOMAIN_RENAME", domainRename);
		domainDrop = lookup("MENU_DOMAIN_DROP", domainDrop);
		domainComment = lookup("MENU_DOMAIN_COMMENT", domainComment);
		
		// operator
		operatorCreate = lookup("MENU_OPERATOR_CREATE", operatorCreate);
		operatorAlter = lookup("MENU_OPERATOR_ALTER", operatorAlter);
		operatorRename = lookup("MENU_OPERATOR_RENAME", operatorRename);
		operatorDrop = lookup("MENU_OPERATOR_DROP", operatorDrop);
		operatorComment = lookup("MENU_OPERATOR_COMMENT", operatorComment);
		
		// operator class
		operatorClassCreate = lookup("MENU_OPERATOR_CLASS_CREATE", operatorClassCreate);
		// Two-word object names are joined by underscores in the key, e.g. operatorClassAlter
		// reads MENU_OPERATOR_CLASS_ALTER.
		operatorClassAlter = lookup("MENU_OPERATOR_CLASS_ALTER", operatorClassAlter);
		operatorClassRename = lookup("MENU_OPERATOR_CLASS_RENAME", operatorClassRename);
		operatorClassDrop = lookup("MENU_OPERATOR_CLASS_DROP", operatorClassDrop);
		operatorClassComment = lookup("MENU_OPERATOR_CLASS_COMMENT", operatorClassComment);
		
		// operator family
		operatorFamilyCreate = lookup("MENU_OPERATOR_FAMILY_CREATE", operatorFamilyCreate);
		// Operator family keys likewise read MENU_OPERATOR_FAMILY_ plus the action.
		operatorFamilyAlter = lookup("MENU_OPERATOR_FAMILY_ALTER", operatorFamilyAlter);
		operatorFamilyRename = lookup("MENU_OPERATOR_FAMILY_RENAME", operatorFamilyRename);
		operatorFamilyDrop = lookup("MENU_OPERATOR_FAMILY_DROP", operatorFamilyDrop);
		operatorFamilyComment = lookup("MENU_OPERATOR_FAMILY_COMMENT", operatorFamilyComment);
		
		// cast
		castCreate = lookup("MENU_CAST_CREATE", castCreate);
		castAlter = lookup("MENU_CAST_ALTER", castAlter);
		castRename = lookup("MENU_CAST_RENAME", castRename);
		castDrop = lookup("MENU_CAST_DROP", castDrop);
		castComment = lookup("MENU_CAST_COMMENT", castComment);
		
		// language
		languageCreate = lookup("MENU_LANGUAGE_CREATE", languageCreate);
		// Language keys read MENU_LANGUAGE_ plus the action.
		languageAlter = lookup("MENU_LANGUAGE_ALTER", languageAlter);
		languageRename = lookup("MENU_LANGUAGE_RENAME", languageRename);
		languageDrop = lookup("MENU_LANGUAGE_DROP", languageDrop);
		languageComment = lookup("MENU_LANGUAGE_COMMENT", languageComment);
		
		// aggregate
		aggregateCreate = lookup("MENU_AGGREGATE_CREATE", aggregateCreate);
		aggregateAlter = lookup("MENU_AGGREGATE_ALTER", aggregateAlter);
		aggregateRename = lookup("MENU_AGGREGATE_RENAME", aggregateRename);
		aggregateDrop = lookup("MENU_AGGREGATE_DROP", aggregateDrop);
		aggregateComment = lookup("MENU_AGGREGATE_COMMENT", aggregateComment);
		
		// conversion
		conversionCreate = lookup("MENU_CONVERSION_CREATE", conversionCreate);
		conversionAlter = lookup("MENU_CONVERSION_ALTER", conversionAlter);
		conversionRename = lookup("MENU_CONVERSION_RENAME", conversionRename);
		conversionDrop = lookup("MENU_CONVERSION_DROP", conversionDrop);
		conversionComment = lookup("MENU_CONVERSION_COMMENT", conversionComment);
		
		// data type
		typeCreate = lookup("MENU_TYPE_CREATE", typeCreate);
		// Data type keys use the short name TYPE: MENU_TYPE_CREATE, MENU_TYPE_ALTER and so on.
		typeAlter = lookup("MENU_TYPE_ALTER", typeAlter);
		typeRename = lookup("MENU_TYPE_RENAME", typeRename);
		typeDrop = lookup("MENU_TYPE_DROP", typeDrop);
		typeComment = lookup("MENU_TYPE_COMMENT", typeComment);
				
		// main tool tips
		toolbarOpen = lookup("TOOLBAR_MAIN_TIP_OPEN", toolbarOpen);
		// Main toolbar tooltips read TOOLBAR_MAIN_TIP_ plus an abbreviated name, e.g.
		// toolbarCloseConn reads TOOLBAR_MAIN_TIP_CLOSE_CONN.
		toolbarSave = lookup("TOOLBAR_MAIN_TIP_SAVE", toolbarSave);
		toolbarPrint = lookup("TOOLBAR_MAIN_TIP_PRINT", toolbarPrint);
		toolbarConnect = lookup("TOOLBAR_MAIN_TIP_CONNECT", toolbarConnect);
		toolbarCloseConn = lookup("TOOLBAR_MAIN_TIP_CLOSE_CONN", toolbarCloseConn);
		toolbarCloseAllConns = lookup("TOOLBAR_MAIN_TIP_CLOSE_ALL_CONNS", toolbarCloseAllConns);
		toolbarEditConn = lookup("TOOLBAR_MAIN_TIP_EDIT_CONN", toolbarEditConn);
		toolbarCreate = lookup("TOOLBAR_MAIN_TIP_CREATE", toolbarCreate);
		toolbarDrop = lookup("TOOLBAR_MAIN_TIP_DROP", toolbarDrop);
		toolbarEdit = lookup("TOOLBAR_MAIN_TIP_EDIT", toolbarEdit);
		toolbarView = lookup("TOOLBAR_MAIN_TIP_VIEW", toolbarView);
		// The auto-commit pair is loaded On then Off, the reverse of the declaration order. Each
		// statement touches only its own field, so the order does not matter.
		toolbarAutoCommitOn = lookup("TOOLBAR_MAIN_TIP_AUTO_COMMIT_ON", toolbarAutoCommitOn);
		toolbarAutoCommitOff = lookup("TOOLBAR_MAIN_TIP_AUTO_COMMIT_OFF", toolbarAutoCommitOff);
		toolbarCommit = lookup("TOOLBAR_MAIN_TIP_COMMIT", toolbarCommit);
		toolbarRollBack = lookup("TOOLBAR_MAIN_TIP_ROLL_BACK", toolbarRollBack);
		// The execute tooltips read EXEC_SQL, EXEC_ALL_SQL, EXEC_ALL_ONE_SQL, EXEC_EXPLAIN_SQL and
		// EXEC_STOP_SQL after TOOLBAR_MAIN_TIP_. None of these is the field name in capitals.
		toolbarExecCurrent = lookup("TOOLBAR_MAIN_TIP_EXEC_SQL", toolbarExecCurrent);
		toolbarExecAll = lookup("TOOLBAR_MAIN_TIP_EXEC_ALL_SQL", toolbarExecAll);
		toolbarExecAllInOne = lookup("TOOLBAR_MAIN_TIP_EXEC_ALL_ONE_SQL", toolbarExecAllInOne);
		toolbarExecExplain = lookup("TOOLBAR_MAIN_TIP_EXEC_EXPLAIN_SQL", toolbarExecExplain);
		toolbarStopExec = lookup("TOOLBAR_MAIN_TIP_EXEC_STOP_SQL", toolbarStopExec);
		toolbarImportData = lookup("TOOLBAR_MAIN_TIP_IMPORT_DATA", toolbarImportData);
		toolbarExportData = lookup("TOOLBAR_MAIN_TIP_EXPORT_DATA", toolbarExportData);
		toolbarSearch = lookup("TOOLBAR_MAIN_TIP_SEARCH", toolbarSearch);
		// toolbarBuildSql reads TOOLBAR_MAIN_TIP_SQL_BUILD, with SQL before BUILD.
		toolbarBuildSql = lookup("TOOLBAR_MAIN_TIP_SQL_BUILD", toolbarBuildSql);		
		toolbarPerformance = lookup("TOOLBAR_MAIN_TIP_PERFORMANCE", toolbarPerformance);
		// toolbarAddEditor reads TOOLBAR_MAIN_TIP_EDITOR_ADD, with the noun before the verb.
		toolbarAddEditor = lookup("TOOLBAR_MAIN_TIP_EDITOR_ADD", toolbarAddEditor);		
		
		// result set tool tips
		resultRefresh = lookup("TOOLBAR_RESULT_TIP_REFRESH", resultRefresh);
		// The auto-refresh pair is loaded On then Off. The result is the same as in declaration
		// order.
		resultAutoRefreshOn = lookup("TOOLBAR_RESULT_TIP_AUTO_REFRESH_ON", resultAutoRefreshOn);
		resultAutoRefreshOff = lookup("TOOLBAR_RESULT_TIP_AUTO_REFRESH_OFF", resultAutoRefreshOff);
		// resultExport reads TOOLBAR_RESULT_TIP_EXPORT_RESULT.
		resultExport = lookup("TOOLBAR_RESULT_TIP_EXPORT_RESULT", resultExport);
		resultEditTable = lookup("TOOLBAR_RESULT_TIP_EDIT_TABLE", resultEditTable);
		resultFilter = lookup("TOOLBAR_RESULT_TIP_FILTER", resultFilter);
		resultFind = lookup("TOOLBAR_RESULT_TIP_FIND", resultFind);
		resultSearch = lookup("TOOLBAR_RESULT_TIP_SEARCH", resultSearch);
		
		// table editor tool tips 
		editRefresh = lookup("TOOLBAR_EDIT_TIP_REFRESH", editRefresh);
		// Table editor tooltips read TOOLBAR_EDIT_TIP_ plus an abbreviation, e.g. editDupRow reads
		// TOOLBAR_EDIT_TIP_DUP_ROW.
		editUndo = lookup("TOOLBAR_EDIT_TIP_UNDO", editUndo);
		editRedo = lookup("TOOLBAR_EDIT_TIP_REDO", editRedo);
		editAddRow = lookup("TOOLBAR_EDIT_TIP_ADD_ROW", editAddRow);
		editDupRow = lookup("TOOLBAR_EDIT_TIP_DUP_ROW", editDupRow);
		editDelRow = lookup("TOOLBAR_EDIT_TIP_DEL_ROW", editDelRow);
		editRestoreRow = lookup("TOOLBAR_EDIT_TIP_RESTORE_ROW", editRestoreRow);
		editEditRow = lookup("TOOLBAR_EDIT_TIP_EDIT_ROW", editEditRow);
		editEditCell = lookup("TOOLBAR_EDIT_TIP_EDIT_CELL", editEditCell);
		editSetCell = lookup("TOOLBAR_EDIT_TIP_SET_CELL", editSetCell);
		editSave = lookup("TOOLBAR_EDIT_TIP_SAVE", editSave);
		editFind = lookup("TOOLBAR_EDIT_TIP_FIND", editFind);
		lookup("TOOLBAR_EDIT_TIP_FIND", editFind);
		// The four set-value tooltips read TOOLBAR_EDIT_SET_ keys without the TIP segment, e.g.
		// TOOLBAR_EDIT_SET_NULL.
		editSetNull = lookup("TOOLBAR_EDIT_SET_NULL", editSetNull);
		editSetTimestamp = lookup("TOOLBAR_EDIT_SET_TIMESTAMP", editSetTimestamp);
		editSetDate = lookup("TOOLBAR_EDIT_SET_DATE", editSetDate);
		editSetTime = lookup("TOOLBAR_EDIT_SET_TIME", editSetTime);

		// node tool tips
		nodeRefresh = lookup("TOOLBAR_NODE_TIP_REFRESH", nodeRefresh);
		// nodeAddCon and nodeDelCon read TOOLBAR_NODE_TIP_ADD_CON and TOOLBAR_NODE_TIP_DEL_CON.
		nodeAddCon = lookup("TOOLBAR_NODE_TIP_ADD_CON", nodeAddCon);
		nodeDelCon = lookup("TOOLBAR_NODE_TIP_DEL_CON", nodeDelCon);
		nodeFind = lookup("TOOLBAR_NODE_TIP_FIND", nodeFind);
		
		// table page titles
		tableTitleEditSql = lookup("TABLE_TITLE_EDIT_SQL", tableTitleEditSql);
		tableTitleCreate = lookup("TABLE_TITLE_CREATE", tableTitleCreate);
		// tableTitleCreateView reads TABLE_TITLE_CREATE_VIEW, not the MENU_VIEW_CREATE key behind
		// viewCreate.
		tableTitleCreateView = lookup("TABLE_TITLE_CREATE_VIEW", tableTitleCreateView);
		
		// connection page
		connName = lookup("CONNECTION_NAME", connName);
		connUser = lookup("CONNECTION_USER", connUser);
		// connPassword reads CONNECTION_PWD. The other connection-page keys mostly spell out their
		// word.
		connPassword = lookup("CONNECTION_PWD", connPassword);
		connUrl = lookup("CONNECTION_URL", connUrl);
		connDriverName = lookup("CONNECTION_DRIVER_NAME", connDriverName);
		connDriverJar = lookup("CONNECTION_DRIVER_JAR", connDriverJar);
		connDriverVersion = lookup("CONNECTION_DRIVER_VERSION", connDriverVersion);
		connColor = lookup("CONNECTION_COLOR", connColor);
		connTransIsolation = lookup("CONNECTION_TRANS_ISOLATION", connTransIsolation);
		connSqlRestriction = lookup("CONNECTION_SQL_RESTRICTION", connSqlRestriction);
		connAutoCommit = lookup("CONNECTION_AUTO_COMMIT", connAutoCommit);
		// connTitleAdd reads CONNECTION_TITLE_ADD_CONN and connTitle reads CONNECTION_TITLE_CONN.
		connTitleAdd = lookup("CONNECTION_TITLE_ADD_CONN", connTitleAdd);
		connTitleEdit = lookup("CONNECTION_TITLE_EDIT_CONN", connTitleEdit);
		connTitle = lookup("CONNECTION_TITLE_CONN", connTitle);
		connTitleSchema = lookup("CONNECTION_TITLE_SCHEMA", connTitleSchema);
		
		// message dialog keywords
		messageInfo = lookup("MESSAGE_INFO", messageInfo);
		// Message keywords read MESSAGE_ plus a short form, e.g. messageWarn reads MESSAGE_WARN.
		messageWarn = lookup("MESSAGE_WARN", messageWarn);
		messageError = lookup("MESSAGE_ERROR", messageError);
		messageConfirm = lookup("MESSAGE_CONFIRM", messageConfirm);
		
		// buttons
		buttonAdd = lookup("BUTTON_ADD", buttonAdd);
		buttonAddColumn = lookup("BUTTON_ADD_COLUMN", buttonAddColumn);
		// Button keys are BUTTON_ plus the button word in capitals, e.g. buttonApply reads
		// BUTTON_APPLY.
		buttonApply = lookup("BUTTON_APPLY", buttonApply);
		buttonBack = lookup("BUTTON_BACK", buttonBack);
		buttonChange = lookup("BUTTON_CHANGE", buttonChange);
		buttonCancel = lookup("BUTTON_CANCEL", buttonCancel);
		buttonClearAll = lookup("BUTTON_CLEAR_ALL", buttonClearAll);
		buttonClose = lookup("BUTTON_CLOSE", buttonClose);
		buttonColumn = lookup("BUTTON_COLUMN", buttonColumn);
		buttonCondition = lookup("BUTTON_CONDITION", buttonCondition);
		buttonDelete = lookup("BUTTON_DELETE", buttonDelete);
		buttonDeselectAll = lookup("BUTTON_DESELECT_ALL", buttonDeselectAll);
		// buttonDuplicate reads the abbreviated key BUTTON_DUP.
		buttonDuplicate = lookup("BUTTON_DUP", buttonDuplicate);
		buttonEvaluate = lookup("BUTTON_EVALUATE", buttonEvaluate);
		buttonExecute = lookup("BUTTON_EXECUTE", buttonExecute);
		buttonExit = lookup("BUTTON_EXIT", buttonExit);
		buttonExport = lookup("BUTTON_EXPORT", buttonExport);
		buttonFind = lookup("BUTTON_FIND", buttonFind);
		buttonGroupBy = lookup("BUTTON_GROUP_BY", buttonGroupBy);
		buttonGoto = lookup("BUTTON_GOTO", buttonGoto);
		buttonImport = lookup("BUTTON_IMPORT", buttonImport);
		buttonNext = lookup("BUTTON_NEXT", buttonNext);
		buttonOpen = lookup("BUTTON_OPEN", buttonOpen);
		buttonPrint = lookup("BUTTON_PRINT", buttonPrint);
		buttonPurchase = lookup("BUTTON_PURCHASE", buttonPurchase);
		buttonReference = lookup("BUTTON_REFERENCE", buttonReference);
		buttonRegister = lookup("BUTTON_REGISTER", buttonRegister);
		buttonReplace = lookup("BUTTON_REPLACE", buttonReplace);
		buttonReplaceAll = lookup("BUTTON_REPLACE_ALL", buttonReplaceAll);
		buttonRemove = lookup("BUTTON_REMOVE", buttonRemove);
		buttonRemoveColumn = lookup("BUTTON_REMOVE_COLUMN", buttonRemoveColumn);
		buttonReset = lookup("BUTTON_RESET", buttonReset);
		buttonReview = lookup("BUTTON_REVIEW", buttonReview);
		buttonSave = lookup("BUTTON_SAVE", buttonSave);
		buttonSearch = lookup("BUTTON_SEARCH", buttonSearch);
		buttonSelectAll = lookup("BUTTON_SELECT_ALL", buttonSelectAll);
		buttonShowSql = lookup("BUTTON_SHOW_SQL", buttonShowSql);
		buttonTable = lookup("BUTTON_TABLE", buttonTable);
		buttonTest = lookup("BUTTON_TEST", buttonTest);
		buttonUpdate = lookup("BUTTON_UPDATE", buttonUpdate);

		// more options
		optionEditTableInfo = lookup("OPTION_EDIT_TABLE_INFO", optionEditTableInfo);
		optionEditTableContent = lookup("OPTION_EDIT_TABLE_CONTENT", optionEditTableContent);
		optionEditView = lookup("OPTION_EDIT_VIEW", optionEditView);
		optionEditIndex = lookup("OPTION_EDIT_INDEX", optionEditIndex);
		optionEditTrigger = lookup("OPTION_EDIT_TRIGGER", optionEditTrigger);
		optionEditProcedure = lookup("OPTION_EDIT_PROCEDURE", optionEditProcedure);
		optionEditFunction = lookup("OPTION_EDIT_FUNCTION", optionEditFunction);
		
		// table & search dialog
		searchLabelFind = lookup("SEARCH_LABEL_FIND", searchLabelFind);
		searchLabelReplace = lookup("SEARCH_LABEL_REPLACE", searchLabelReplace);
		// Search keys fall into SEARCH_LABEL_, SEARCH_TEXT_ and SEARCH_TITLE_ families.
		// searchColumnName reads SEARCH_TEXT_COLUMN_NAME.
		searchColumnName = lookup("SEARCH_TEXT_COLUMN_NAME", searchColumnName);
		searchForward = lookup("SEARCH_TEXT_FORWARD", searchForward);
		searchBackward = lookup("SEARCH_TEXT_BACKWARD", searchBackward);
		searchCaseSensitive = lookup("SEARCH_TEXT_CASE_SENSITIVE", searchCaseSensitive);
		searchWholeWord = lookup("SEARCH_TEXT_WHOLE_WORD", searchWholeWord);
		searchWrap = lookup("SEARCH_TEXT_WRAP_SEARCH", searchWrap);
		searchDirection = lookup("SEARCH_TITLE_DIRECTION", searchDirection);
		// searchOptions reads the singular SEARCH_TITLE_OPTION.
		searchOptions = lookup("SEARCH_TITLE_OPTION", searchOptions);
		searchLine = lookup("SEARCH_LINE", searchLine);
		searchLineTitle = lookup("SEARCH_LINE_TITLE", searchLineTitle);
		
		// label & field
		labelAction = lookup("LABEL_ACTION", labelAction);
		// Label keys are LABEL_ plus an abbreviation, e.g. labelAggregate reads LABEL_AGGREGATE
		// and labelAutoRefresh reads LABEL_AUTO_REFRESH.
		labelAggregate = lookup("LABEL_AGGREGATE", labelAggregate);
		labelAutoRefresh = lookup("LABEL_AUTO_REFRESH", labelAutoRefresh);
		labelBlob = lookup("LABEL_BLOB", labelBlob);
		labelCatalog = lookup("LABEL_CATALOG", labelCatalog);
		labelCheck = lookup("LABEL_CHECK", labelCheck);
		labelClob = lookup("LABEL_CLOB", labelClob);
		labelColors = lookup("LABEL_COLORS", labelColors);
		labelColumn = lookup("LABEL_COLUMN", labelColumn);
		labelColumns = lookup("LABEL_COLUMNS", labelColumns);
		labelColumnDelimited = lookup("LABEL_COLUMN_DELIMITED", labelColumnDelimited);
		labelColumnNum = lookup("LABEL_COLUMN_NUM", labelColumnNum);
		// The LABEL_CON_ keys belong to connection preferences: labelConAll, labelConOption and
		// labelConRefresh.
		labelConAll = lookup("LABEL_CON_ALL", labelConAll);
		labelConOption = lookup("LABEL_CON_OPTION", labelConOption);
		labelConRefresh = lookup("LABEL_CON_REFRESH", labelConRefresh);
		labelConnection = lookup("LABEL_CONNECTION", labelConnection);
		labelConfirmExit = lookup("LABEL_CONFIRM_EXIT", labelConfirmExit);
		// labelConfirmDisconnect reads LABEL_CONFIRM_DISCON.
		labelConfirmDisconnect = lookup("LABEL_CONFIRM_DISCON", labelConfirmDisconnect);
		labelConfirmUnsaved = lookup("LABEL_CONFIRM_UNSAVED", labelConfirmUnsaved);
		labelConstraint = lookup("LABEL_CONSTRAINT", labelConstraint);
		labelContact = lookup("LABEL_CONTACT", labelContact);
		labelCopyright = lookup("LABEL_COPYRIGHT", labelCopyright);
		labelCreate = lookup("LABEL_CREATE", labelCreate);
		labelDataFormat = lookup("LABEL_DATA_FORMAT", labelDataFormat);
		labelDataType = lookup("LABEL_DATA_TYPE", labelDataType);
		labelDatabase = lookup("LABEL_DATABASE", labelDatabase);
		labelDatabases = lookup("LABEL_DATABASES", labelDatabases);
		labelDate = lookup("LABEL_DATE", labelDate);
		labelDefault = lookup("LABEL_DEFAULT", labelDefault);
		labelDelimitedFile = lookup("LABEL_DELIMITED_FILE", labelDelimitedFile);
		labelDelimiter = lookup("LABEL_DELIMITER", labelDelimiter);
		labelDrop = lookup("LABEL_DROP", labelDrop);
		// labelEditor reads LABEL_EDIT, while labelEditOption reads LABEL_EDIT_OPTION.
		labelEditor = lookup("LABEL_EDIT", labelEditor);
		labelEditOption = lookup("LABEL_EDIT_OPTION", labelEditOption);
		labelEnablePageFunction = lookup("LABEL_ENABLE_PAGE_FUNCTION", labelEnablePageFunction);
		labelEnterCode = lookup("LABEL_ENTER_CODE", labelEnterCode);
		// The escape keys cross over field names: labelEscapeQuote reads LABEL_ESCAPE, and
		// labelEscapeSingleQuotes reads LABEL_ESCAPE_QUOTE two lines below.
		labelEscapeQuote = lookup("LABEL_ESCAPE", labelEscapeQuote);
		labelEscapeChar = lookup("LABEL_ESCAPE_CHAR", labelEscapeChar);
		labelEscapeSingleQuotes = lookup("LABEL_ESCAPE_QUOTE", labelEscapeSingleQuotes);
		labelExample = lookup("LABEL_EXAMPLE", labelExample);
		labelExcelFile = lookup("LABEL_EXCEL_FILE", labelExcelFile);
		labelExecTimeout = lookup("LABEL_EXEC_TIMEOUT", labelExecTimeout);
		labelExportSelectCol = lookup("LABEL_EXPORT_SELECT_COL", labelExportSelectCol);
		labelExportToFile = lookup("LABEL_EXPORT_TO_FILE", labelExportToFile);
		labelExportRow = lookup("LABEL_EXPORT_ROW", labelExportRow);
		// labelFileEncoding reads LABEL_FILE_ENCODE.
		labelFileEncoding = lookup("LABEL_FILE_ENCODE", labelFileEncoding);
		labelFillEmpty = lookup("LABEL_FILL_EMPTY", labelFillEmpty);
		labelFixedWidthFile = lookup("LABEL_FIX_WIDTH_FILE", labelFixedWidthFile);
		labelFontAlias = lookup("LABEL_FONT_ALIAS", labelFontAlias);
		labelFontOption = lookup("LABEL_FONT_OPTION", labelFontOption);
		labelFonts = lookup("LABEL_FONTS", labelFonts);
		labelForeignKey = lookup("LABEL_FOREIGN_KEY", labelForeignKey);
		labelForeignKeys = lookup("LABEL_FOREIGN_KEYS", labelForeignKeys);
		labelFrom = lookup("LABEL_FROM", labelFrom);
		labelFromSql = lookup("LABEL_FROM_SQL", labelFromSql);
		labelFunction = lookup("LABEL_FUNCTION", labelFunction);
		// labelLength and the line-break labels are loaded before the include-labels, unlike their
		// declaration order. Order has no effect since assignments are independent.
		labelLength = lookup("LABEL_LENGTH", labelLength);
		labelLineBreak = lookup("LABEL_LINE_BREAK", labelLineBreak);
		labelSqlBreak = lookup("LABEL_SQL_BREAK", labelSqlBreak);
		// The include keys are shortened: LABEL_INCLUDE_COL_NAME, LABEL_INCLUDE_ROW_IDX and
		// LABEL_INCLUDE_STAT.
		labelIncludeColNames = lookup("LABEL_INCLUDE_COL_NAME", labelIncludeColNames);
		labelIncludeRowIdx = lookup("LABEL_INCLUDE_ROW_IDX", labelIncludeRowIdx);
		labelIncludeStatements = lookup("LABEL_INCLUDE_STAT", labelIncludeStatements);
		labelIndex = lookup("LABEL_INDEX", labelIndex);
		labelIndexName = lookup("LABEL_INDEX_NAME", labelIndexName);
		labelKey = lookup("LABEL_KEY", labelKey);
		labelLogFile = lookup("LABEL_LOG_FILE", labelLogFile);
		labelMaxRow = lookup("LABEL_MAX_ROW", labelMaxRow);
		labelMaxSql = lookup("LABEL_MAX_SQL", labelMaxSql);
		labelNavigator = lookup("LABEL_NAVIGATOR", labelNavigator);
		labelName = lookup("LABEL_NAME", labelName);
		labelNewKey = lookup("LABEL_NEW_KEY", labelNewKey);
		labelNewName = lookup("LABEL_NEW_NAME", labelNewName);
		labelNotNull = lookup("LABEL_NOT_NULL", labelNotNull);
		labelNull = lookup("LABEL_NULL", labelNull);
		labelOldName = lookup("LABEL_OLD_NAME", labelOldName);
		labelOption = lookup("LABEL_OPTION", labelOption);
		labelOrientation = lookup("LABEL_ORIENTATION", labelOrientation);
		labelOutputFile = lookup("LABEL_OUTPUT_FILE", labelOutputFile);
		labelParamNum = lookup("LABEL_PARAM_NUM", labelParamNum);
		labelPreferences = lookup("LABEL_PREFERENCES", labelPreferences);
		labelPreview = lookup("LABEL_PREVIEW", labelPreview);
		labelPreviewRow = lookup("LABEL_PREVIEW_ROW", labelPreviewRow);
		labelPrimary = lookup("LABEL_PRIMARY", labelPrimary);
		labelPrimaryKey = lookup("LABEL_PRIMARY_KEY", labelPrimaryKey);
		labelPrimaryKeys = lookup("LABEL_PRIMARY_KEYS", labelPrimaryKeys);
		labelProcedure = lookup("LABEL_PROCEDURE", labelProcedure);
		labelQuery = lookup("LABEL_QUERY", labelQuery);
		labelScale = lookup("LABEL_SCALE", labelScale);
		labelSchema = lookup("LABEL_SCHEMA", labelSchema);
		labelSchemaName = lookup("LABEL_SCHEMA_NAME", labelSchemaName);
		labelQuoteText = lookup("LABEL_QUOTE_TEXT", labelQuoteText);
		labelReconnLost = lookup("LABEL_RECONN_LOST", labelReconnLost);
		labelReference = lookup("LABEL_REFERENCE", labelReference);
		labelRefCol = lookup("LABEL_REF_COL", labelRefCol);
		labelRegisteredKey = lookup("LABEL_REGISTERED_KEY", labelRegisteredKey);
		labelReserved = lookup("LABEL_RESERVED", labelReserved);
		labelRetDataType = lookup("LABEL_RET_DATA_TYPE", labelRetDataType);
		labelRowDelimited = lookup("LABEL_ROW_DELIMITED", labelRowDelimited);
		labelRowNum = lookup("LABEL_ROW_NUM", labelRowNum);
		labelSelectColumns = lookup("LABEL_SELECT_COLUMNS", labelSelectColumns);
		labelSelectedColumn = lookup("LABEL_SELECTED_COLUMN", labelSelectedColumn);
		labelSequence = lookup("LABEL_SEQUENCE", labelSequence);
		labelShowMsgPerRow = lookup("LABEL_SHOW_MSG_PER_ROW", labelShowMsgPerRow);
		labelShowNum = lookup("LABEL_SHOW_NUM", labelShowNum);
		labelSize = lookup("LABEL_SIZE", labelSize);
		labelSort = lookup("LABEL_SORT", labelSort);
		labelSql = lookup("LABEL_SQL", labelSql);
		labelSqlFile = lookup("LABEL_SQL_FILE", labelSqlFile);
		labelSqlFormat = lookup("LABEL_SQL_FORMAT", labelSqlFormat);
		labelStatement = lookup("LABEL_STATEMENT", labelStatement);
		labelStartRow = lookup("LABEL_START_ROW", labelStartRow);
		labelStatementSep = lookup("LABEL_STATEMENT_SEP", labelStatementSep);
		labelStopExec = lookup("LABEL_STOP_EXEC", labelStopExec);
		labelStopOnError = lookup("LABEL_STOP_ON_ERROR", labelStopOnError);
		labelStyle = lookup("LABEL_STYLE", labelStyle);
		labelSystem = lookup("LABEL_SYSTEM", labelSystem);
		labelTabReplace = lookup("LABEL_TAB_REPLACE", labelTabReplace);
		labelTabSize = lookup("LABEL_TAB_SIZE", labelTabSize);
		labelTable = lookup("LABEL_TABLE", labelTable);
		labelTableData = lookup("LABEL_TABLE_DATA", labelTableData);
		labelTableDdl = lookup("LABEL_TABLE_DDL", labelTableDdl);
		labelTableName = lookup("LABEL_TABLE_NAME", labelTableName);
		labelTableRefresh = lookup("LABEL_TABLE_REFRESH", labelTableRefresh);
		labelTime = lookup("LABEL_TIME", labelTime);
		labelTimestamp = lookup("LABEL_TIMESTAMP", labelTimestamp);
		labelTiming = lookup("LABEL_TIMING", labelTiming);
		labelTotalColumn = lookup("LABEL_TOTAL_COLUMN", labelTotalColumn);
		labelTrigger = lookup("LABEL_TRIGGER", labelTrigger);
		labelType = lookup("LABEL_TYPE", labelType);
		labelTypeBody = lookup("LABEL_TYPE_BODY", labelTypeBody);
		labelUnique = lookup("LABEL_UNIQUE", labelUnique);
		labelUniqueName = lookup("LABEL_UNIQUE_NAME", labelUniqueName);
		labelVarBind = lookup("LABEL_VAR_BIND", labelVarBind);
		labelVersion = lookup("LABEL_VERSION", labelVersion);
		labelView = lookup("LABEL_VIEW", labelView);
		labelWithChar = lookup("LABEL_WITH_CHAR", labelWithChar);
		labelWordWrap = lookup("LABEL_WORD_WRAP", labelWordWrap);

		// dialog titles / tips
		titleAboutSql = lookup("TITLE_ABOUT_SQL", titleAboutSql);
		// Title keys are TITLE_ plus an abbreviation, e.g. titleAlterTab reads TITLE_ALTER_TAB.
		titleAlterTab = lookup("TITLE_ALTER_TAB", titleAlterTab);
		titleBuildSql = lookup("TITLE_BUILD_SQL", titleBuildSql);
		titleCallProc = lookup("TITLE_CALL_PROC", titleCallProc);
		titleCreate = lookup("TITLE_CREATE", titleCreate);
		titleColor = lookup("TITLE_COLOR", titleColor);
		titleData = lookup("TITLE_DATA", titleData);
		titleDdl = lookup("TITLE_DDL", titleDdl);
		titleDrop = lookup("TITLE_DROP", titleDrop);
		titleEdit = lookup("TITLE_EDIT", titleEdit);
		titleEditCell = lookup("TITLE_EDIT_CELL", titleEditCell);
		titleEditRow = lookup("TITLE_EDIT_ROW", titleEditRow);
		titleError = lookup("TITLE_ERROR", titleError);
		titleExecFunc = lookup("TITLE_EXEC_FUNC", titleExecFunc);
		titleExportColumn = lookup("TITLE_EXPORT_COLUMN", titleExportColumn);
		titleExportData = lookup("TITLE_EXPORT_DATA", titleExportData);
		titleExportResult = lookup("TITLE_EXPORT_RESULT", titleExportResult);
		titleExportTable = lookup("TITLE_EXPORT_TABLE", titleExportTable);
		titleExportTables = lookup("TITLE_EXPORT_TABLES", titleExportTables);
		titleExportToCsv = lookup("TITLE_EXPORT_TO_CSV", titleExportToCsv);			
		titleExportToHtml = lookup("TITLE_EXPORT_TO_HTML", titleExportToHtml);
		titleExportToXml = lookup("TITLE_EXPORT_TO_XML", titleExportToXml);
		titleExportToXls = lookup("TITLE_EXPORT_TO_XLS", titleExportToXls);
		titleExportToSql = lookup("TITLE_EXPORT_TO_SQL", titleExportToSql);
		titleFilterSort = lookup("TITLE_FILTER_SORT", titleFilterSort);
		titleFilter = lookup("TITLE_FILTER", titleFilter);
		titleImportData = lookup("TITLE_IMPORT_DATA", titleImportData);			
		titleGrants = lookup("TITLE_GRANTS", titleGrants);
		titleGrantsCol = lookup("TITLE_GRANTS_COL", titleGrantsCol);
		// titleGraph reads TITLE_GRAPH, and its default text is "ER-Diagram".
		titleGraph = lookup("TITLE_GRAPH", titleGraph);
		titleLog = lookup("TITLE_LOG", titleLog);
		titleLogMsg = lookup("TITLE_LOG_MSG", titleLogMsg);
		titleSelectColumn = lookup("TITLE_SELECT_COLUMN", titleSelectColumn);
		// titleMain reads TITLE_MAIN. The stored value keeps exactly the trailing characters the
		// file gives.
		titleMain = lookup("TITLE_MAIN", titleMain);
		titleInfo = lookup("TITLE_INFO", titleInfo);
		titlePackageBody = lookup("TITLE_PACKAGE_BODY", titlePackageBody);
		titlePartition = lookup("TITLE_PARTITION", titlePartition);
		titlePrint = lookup("TITLE_PRINT", titlePrint);
		titleResult = lookup("TITLE_RESULT", titleResult);
		titleRowCount = lookup("TITLE_ROW_COUNT", titleRowCount);
		titleSearch = lookup("TITLE_SEARCH", titleSearch);
		titleSaveChange = lookup("TITLE_SAVE_CHANGE", titleSaveChange);
		titleShowSql = lookup("TITLE_SHOW_SQL", titleShowSql);
		titleSort = lookup("TITLE_SORT", titleSort);
		titleSqlEditor = lookup("TITLE_SQL_EDITOR", titleSqlEditor);
		titleSqlHistory = lookup("TITLE_SQL_HISTORY", titleSqlHistory);
		titleStatistics = lookup("TITLE_STATISTICS", titleStatistics);
		titleSubPartition = lookup("TITLE_SUB_PARTITION", titleSubPartition);
		titleSynonym = lookup("TITLE_SYNONYM", titleSynonym);
		titleSystemInfo = lookup("TITLE_SYSTEM_INFO", titleSystemInfo);
		titleTableInfo = lookup("TITLE_TABLE_INFO", titleTableInfo);
		titleView = lookup("TITLE_VIEW", titleView);
		titleUntitled = lookup("TITLE_UNTITLED", titleUntitled);
		tipTableInfo = lookup("TIP_TABLE_INFO", tipTableInfo);
		
		// error messages
		textErrorAddedKeyCol = lookup("TEXT_ERROR_ADDED_KEY_COL", textErrorAddedKeyCol);
		textErrorAddedRefCol = lookup("TEXT_ERROR_ADDED_REF_COL", textErrorAddedRefCol);
		textErrorDupName = lookup("TEXT_ERROR_DUP_NAME", textErrorDupName);
		textErrorExecBatch = lookup("TEXT_ERROR_EXEC_BATCH", textErrorExecBatch);			
		textErrorExportData = lookup("TEXT_ERROR_EXPORT_DATA", textErrorExportData);		
		textErrorInvalidPattern = lookup("TEXT_ERROR_INVALID_PATTERN", textErrorInvalidPattern);
		textErrorKey = lookup("TEXT_ERROR_KEY", textErrorKey);
		textErrorModifier = lookup("TEXT_ERROR_MODIFIER", textErrorModifier);
		textErrorLenInvalid = lookup("TEXT_ERROR_LEN_INVALID", textErrorLenInvalid);
		textErrorNoConnection = lookup("TEXT_ERROR_NO_CONNECTION", textErrorNoConnection);
		// textErrorNoEnoughValue reads TEXT_ERROR_NO_ENOUGH_VALUE. Its translation should keep the
		// quoted label in step with LABEL_FILL_EMPTY.
		textErrorNoEnoughValue = lookup("TEXT_ERROR_NO_ENOUGH_VALUE", textErrorNoEnoughValue);
		textErrorNoTabSelect = lookup("TEXT_ERROR_NO_TAB_SELECT", textErrorNoTabSelect);
		textErrorNoWritable = lookup("TEXT_ERROR_NO_WRITABLE", textErrorNoWritable);
		textErrorNumInvalid = lookup("TEXT_ERROR_NUM_INVALID", textErrorNumInvalid);
		textErrorReadExcel = lookup("TEXT_ERROR_READ_EXCEL", textErrorReadExcel);			
		textErrorSaveChange = lookup("TEXT_ERROR_SAVE_CHANGE", textErrorSaveChange);
		textErrorSaveFile = lookup("TEXT_ERROR_SAVE_FILE", textErrorSaveFile);
		textErrorSelect = lookup("TEXT_ERROR_SELECT", textErrorSelect);
		textErrorSelectCol = lookup("TEXT_ERROR_SELECT_COL", textErrorSelectCol);
		textErrorSelectColumns = lookup("TEXT_ERROR_SELECT_COLUMNS", textErrorSelectColumns);
		textErrorSelectForeignKey = lookup("TEXT_ERROR_SELECT_FOREIGN_KEY", textErrorSelectForeignKey);
		textErrorSelectKeyCol = lookup("TEXT_ERROR_SELECT_KEY_COL", textErrorSelectKeyCol);
		textErrorSelectRefCol = lookup("TEXT_ERROR_SELECT_REF_COL", textErrorSelectRefCol);
		textErrorSelectTab = lookup("TEXT_ERROR_SELECT_TAB", textErrorSelectTab);
		
		// prompt messages
		textInfoCloseNoSave = lookup("TEXT_INFO_CLOSE_NO_SAVE", textInfoCloseNoSave);
		// Prompt keys are TEXT_INFO_ plus an abbreviation, e.g. textInfoCommitAll reads
		// TEXT_INFO_COMMIT_ALL.
		textInfoCommitAll = lookup("TEXT_INFO_COMMIT_ALL", textInfoCommitAll);
		textInfoCommitChange = lookup("TEXT_INFO_COMMIT_CHANGE", textInfoCommitChange);
		textInfoDescription = lookup("TEXT_INFO_DESCRIPTION", textInfoDescription);
		textInfoEnterCatalog = lookup("TEXT_INFO_ENTER_CATALOG", textInfoEnterCatalog);
		textInfoEnterCondition = lookup("TEXT_INFO_ENTER_CONDITION", textInfoEnterCondition);
		textInfoEnterConstraint = lookup("TEXT_INFO_ENTER_CONSTRAINT", textInfoEnterConstraint);
		textInfoEnterFile = lookup("TEXT_INFO_ENTER_FILE", textInfoEnterFile);
		textInfoEnterIndex = lookup("TEXT_INFO_ENTER_INDEX", textInfoEnterIndex);
		textInfoEnterName = lookup("TEXT_INFO_ENTER_NAME", textInfoEnterName);
		textInfoEnterNewCol = lookup("TEXT_INFO_ENTER_NEW_COL", textInfoEnterNewCol);
		textInfoEnterNewName = lookup("TEXT_INFO_ENTER_NEW_NAME", textInfoEnterNewName);
		textInfoEnterParam = lookup("TEXT_INFO_ENTER_PARAM", textInfoEnterParam);
		textInfoEnterQuery = lookup("TEXT_INFO_ENTER_QUERY", textInfoEnterQuery);
		textInfoEnterRule = lookup("TEXT_INFO_ENTER_RULE", textInfoEnterRule);
		textInfoEnterSchema = lookup("TEXT_INFO_ENTER_SCHEMA", textInfoEnterSchema);
		textInfoEnterSequence = lookup("TEXT_INFO_ENTER_SEQUENCE", textInfoEnterSequence);
		textInfoEnterTable = lookup("TEXT_INFO_ENTER_TABLE", textInfoEnterTable);
		textInfoEnterTablespace = lookup("TEXT_INFO_ENTER_TABLESPACE", textInfoEnterTablespace);
		textInfoEnterUser = lookup("TEXT_INFO_ENTER_USER", textInfoEnterUser);
		textInfoEnterTrigger = lookup("TEXT_INFO_ENTER_TRIGGER", textInfoEnterTrigger);
		textInfoEnterTrigStat = lookup("TEXT_INFO_ENTER_TRIG_STAT", textInfoEnterTrigStat);
		textInfoEnterUnique = lookup("TEXT_INFO_ENTER_UNIQUE", textInfoEnterUnique);
		textInfoEnterValidColumn = lookup("TEXT_INFO_ENTER_VALID_COLUMN", textInfoEnterValidColumn);
		// textInfoEnterExistFile is loaded among the valid-input prompts, not where it is
		// declared. Its key is TEXT_INFO_ENTER_EXIST_FILE.
		textInfoEnterExistFile = lookup("TEXT_INFO_ENTER_EXIST_FILE", textInfoEnterExistFile);
		textInfoEnterValidFile = lookup("TEXT_INFO_ENTER_VALID_FILE", textInfoEnterValidFile);
		textInfoEnterValidLen = lookup("TEXT_INFO_ENTER_VALID_LEN", textInfoEnterValidLen);
		textInfoEnterValidScale = lookup("TEXT_INFO_ENTER_VALID_SCALE", textInfoEnterValidScale);
		textInfoEnterView = lookup("TEXT_INFO_ENTER_VIEW", textInfoEnterView);
		textInfoEnterViewQuery = lookup("TEXT_INFO_ENTER_VIEW_QUERY", textInfoEnterViewQuery);
		textInfoExit = lookup("TEXT_INFO_EXIT", textInfoExit);
		textInfoExitNoSave = lookup("TEXT_INFO_EXIT_NO_SAVE", textInfoExitNoSave);
		textInfoExpired = lookup("TEXT_INFO_EXPIRED", textInfoExpired);
		textInfoExportData = lookup("TEXT_INFO_EXPORT_DATA", textInfoExportData);
		textInfoHome = lookup("TEXT_INFO_HOME", textInfoHome);
		textInfoImport = lookup("TEXT_INFO_IMPORT", textInfoImport);
		textInfoInvalid = lookup("TEXT_INFO_INVALID", textInfoInvalid);
		textInfoLeftDays = lookup("TEXT_INFO_LEFT_DAYS", textInfoLeftDays);
		textInfoMaint = lookup("TEXT_INFO_MAINT", textInfoMaint);
		textInfoRegister = lookup("TEXT_INFO_REGISTER", textInfoRegister);
		// The registration result texts read TEXT_INFO_REG_GOOD and TEXT_INFO_REG_BAD.
		textInfoRegGood = lookup("TEXT_INFO_REG_GOOD", textInfoRegGood);
		textInfoRegBad = lookup("TEXT_INFO_REG_BAD", textInfoRegBad);
		textInfoSaveChange = lookup("TEXT_INFO_SAVE_CHANGE", textInfoSaveChange);
		textInfoSelectCol = lookup("TEXT_INFO_SELECT_COL", textInfoSelectCol);
		// The sequence checks read TEXT_INFO_SEQ_ plus the clause name, e.g. TEXT_INFO_SEQ_START
		// and TEXT_INFO_SEQ_CACHE.
		textInfoSeqStart = lookup("TEXT_INFO_SEQ_START", textInfoSeqStart);
		textInfoSeqIncrement = lookup("TEXT_INFO_SEQ_INCREMENT", textInfoSeqIncrement);
		textInfoSeqMax = lookup("TEXT_INFO_SEQ_MAX  ", textInfoSeqMax);
		textInfoSeqMin = lookup("TEXT_INFO_SEQ_MIN", textInfoSeqMin);
		textInfoSeqCache = lookup("TEXT_INFO_SEQ_CACHE", textInfoSeqCache);
		textInfoSupport = lookup("TEXT_INFO_SUPPORT", textInfoSupport);
		textInfoUnsaveChange = lookup("TEXT_INFO_UNSAVE_CHANGE", textInfoUnsaveChange);
		
		// warning messages
		textWarnColumnNum = lookup("TEXT_WARN_COLUMN_NUM", textWarnColumnNum);
		// Warning keys are TEXT_WARN_ plus an abbreviation, e.g. textWarnConNull reads
		// TEXT_WARN_CON_NULL.
		textWarnConNull = lookup("TEXT_WARN_CON_NULL", textWarnConNull);
		textWarnDataLost = lookup("TEXT_WARN_DATA_LOST", textWarnDataLost);
		textWarnFuncRet = lookup("TEXT_WARN_FUNC_RET", textWarnFuncRet);
		textWarnKey = lookup("TEXT_WARN_KEY", textWarnKey);
		textWarnMaxRow = lookup("TEXT_WARN_MAX_ROW", textWarnMaxRow);
		textWarnOverwrite = lookup("TEXT_WARN_OVERWRITE", textWarnOverwrite);
		textWarnParam = lookup("TEXT_WARN_PARAM", textWarnParam);
		
		// preference
		prefCase = lookup("PREF_CASE", prefCase);
		// Preference keys are PREF_ plus the option in capitals, e.g. prefCaseKeywordUpper reads
		// PREF_CASE_KEYWORD_UPPER.
		prefCaseKeywordUpper = lookup("PREF_CASE_KEYWORD_UPPER", prefCaseKeywordUpper);
		prefCaseKeywordLower = lookup("PREF_CASE_KEYWORD_LOWER", prefCaseKeywordLower);
		prefCaseAllUpper = lookup("PREF_CASE_ALL_UPPER", prefCaseAllUpper);
		prefCaseAllLower = lookup("PREF_CASE_ALL_LOWER", prefCaseAllLower);
		prefCaseNoChange = lookup("PREF_CASE_NO_CHANGE", prefCaseNoChange);
		prefLineWidth = lookup("PREF_LINE_WIDTH", prefLineWidth);
		prefAlignment = lookup("PREF_ALIGNMENT", prefAlignment);
		prefSqlKeywords = lookup("PREF_SQL_KEYWORDS", prefSqlKeywords);
		prefAs = lookup("PREF_AS", prefAs);
		prefComparators = lookup("PREF_COMPARATORS", prefComparators);
		prefOperators = lookup("PREF_OPERATORS", prefOperators);
		prefCommas = lookup("PREF_COMMAS", prefCommas);
		prefLineComments = lookup("PREF_LINE_COMMENTS", prefLineComments);
		prefConcatentation = lookup("PREF_CONCATENTATION", prefConcatentation);
		prefIndentation = lookup("PREF_INDENTATION", prefIndentation);
		prefTab = lookup("PREF_TAB", prefTab);
		prefSpace = lookup("PREF_SPACE", prefSpace);
		prefLineBreak = lookup("PREF_LINE_BREAK", prefLineBreak);
		prefBeforeComma = lookup("PREF_BEFORE_COMMA", prefBeforeComma);
		prefAfterComma = lookup("PREF_AFTER_COMMA", prefAfterComma);
		prefBeforeAndOr = lookup("PREF_BEFORE_AND_OR", prefBeforeAndOr);
		prefAfterAndOr = lookup("PREF_AFTER_AND_OR", prefAfterAndOr);
		prefBeforeSqlKeyword = lookup("PREF_BEFORE_SQL_KEYWORD", prefBeforeSqlKeyword);
		prefAfterSqlKeyword = lookup("PREF_AFTER_SQL_KEYWORD", prefAfterSqlKeyword);
		prefBeforeConcatentation = lookup("PREF_BEFORE_CONCATENTATION", prefBeforeConcatentation);
		prefAfterConcatentation = lookup("PREF_AFTER_CONCATENTATION", prefAfterConcatentation);
		// The parenthesis keys spell the word out in full, e.g. prefBeforeOpenParen reads
		// PREF_BEFORE_OPEN_PARENTHESIS.
		prefBeforeOpenParen = lookup("PREF_BEFORE_OPEN_PARENTHESIS", prefBeforeOpenParen);
		prefAfterOpenParen = lookup("PREF_AFTER_OPEN_PARENTHESIS", prefAfterOpenParen);
		prefBeforeCloseParen = lookup("PREF_BEFORE_CLOSE_PARENTHESIS", prefBeforeCloseParen);
		prefAfterCloseParen = lookup("PREF_AFTER_CLOSE_PARENTHESIS", prefAfterCloseParen);
		
		// connection
		connectionFound = lookup("CXF0010", connectionFound);	
		// From here the keys are bare message codes, e.g. CXF0020, matching the bracketed prefix
		// in each default.
		removeConnectionConfirm = lookup("CXF0020", removeConnectionConfirm);	
		renameConnectionExists = lookup("CXF0030", renameConnectionExists);	
		closeAllConnectionsConfirm = lookup("CXF0040", closeAllConnectionsConfirm);	
		
		// database
		connectionNameExists = lookup("DXF0010", connectionNameExists);		
		// connectFailed is loaded from DXF0020 and connectSuccess from DXF0030.
		connectFailed = lookup("DXF0020", connectFailed);		
		connectSuccess = lookup("DXF0030", connectSuccess);	
		connectionNameInvalid = lookup("DXF0040", connectionNameInvalid);	
		
		// execute
		sqlExecutedSuccess = lookup("EXQ0010", sqlExecutedSuccess);	

		// The MXB codes load the three no-connection and no-selection messages.
		noDatabaseConnected = lookup("MXB0010", noDatabaseConnected);		
		noConnectionNodeSelected = lookup("MXB0020", noConnectionNodeSelected);		
		noNodeSelected = lookup("MXB0030", noNodeSelected);		
		
		// search and replace
		noValueFound = lookup("SXP0010", noValueFound);		
		// valuesReplaced is loaded from SXP0020. A translated value keeps its &1 marker only if
		// the file includes it.
		valuesReplaced = lookup("SXP0020", valuesReplaced);		
		
		// table editor
		selectRowRequired = lookup("ETB0010", selectRowRequired);		
		// The ETB codes load the table-editor selection messages.
		selectOneRow = lookup("ETB0020", selectOneRow);		
		selectOneCell = lookup("ETB0030", selectOneCell);		
		
		changedDataLostTxn = lookup("TXB0010", changedDataLostTxn);		
		// noDatabaseConnectedTxn is loaded from TXB0020, independently of MXB0010 above.
		noDatabaseConnectedTxn = lookup("TXB0020", noDatabaseConnectedTxn);		
		noSqlString = lookup("TXB0030", noSqlString);		
		noConnectionSelected = lookup("TXB0040", noConnectionSelected);		
		noSqlStringSelected = lookup("TXB0050", noSqlStringSelected);		
		
		// table
		connectionNotAvailable = lookup("TBL0010", connectionNotAvailable);		
		
		// aliasExists is loaded from TXP0010.
		aliasExists = lookup("TXP0010", aliasExists);		
		
		// goto line
		lineNotExist = lookup("OTP0010", lineNotExist);		
		
		// goto line
		lineNumberInvalid = lookup("GTL0010", lineNumberInvalid);		
		
		// driver jar
		jarFileNotExist = lookup("CLU0010", jarFileNotExist);		
		
		// filter and sort 
		selectColumnName = lookup("FSF0010", selectColumnName);		
		// enterTwoValues is loaded from FSF0020.
		enterTwoValues = lookup("FSF0020", enterTwoValues);		
		
		// import data
		selectImportFile = lookup("IDF0010", selectImportFile);		
		// The IDF codes load the import and output file messages, two of which carry &1.
		importFileNotExist = lookup("IDF0020", importFileNotExist);		
		selectOutputFile = lookup("IDF0030", selectOutputFile);		
		outputFileExists = lookup("IDF0040", outputFileExists);		
	} // end loadLabels
	
	/**
	 * Lookup string from resource bundle by its key.
	 * @param key         String, Resource bundle key.
	 * @param defaultVal  String, Default value when key is not found.
	 * @return String
	 */
	private static String lookup(String key, String defaultVal) {
		// Passes key and defaultVal to getString on the shared bundle and returns whatever it
		// gives. There is no null check here; it relies on loadLabels, its only caller, having
		// stored a non-null bundle and returned early otherwise.
		return bundle.getString(key, defaultVal);
	}	
}
