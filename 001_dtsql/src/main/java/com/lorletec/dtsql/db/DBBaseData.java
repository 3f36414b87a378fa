/*
 * Holds one database dialect's settings for a schema-browsing tool: the SQL text used to list and
 * load each kind of tree node, the flags that enable each node kind and its create, edit, drop,
 * view and rename actions, and the keyword maps that turn driver-reported table, parameter,
 * constraint and data type names into the tool's own labels. The settings arrive as delimited
 * strings through the set…Str and set…Enables methods. Those methods parse the strings into maps
 * and vectors that the get…/is… lookups then read. The node enable parsers translate string
 * positions into tree node types through one lazily built static position map shared by every
 * instance. callProcedure uses the parameter kinds and supported data types to build a JDBC call
 * escape, bind and run it, and write the call and its output values into a text area.
 */
package com.lorletec.dtsql.db;

import com.lorletec.dtsql.gui.objs.GenTextArea;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ProcedureInfo;
import com.lorletec.dtsql.sql.objs.ProcedureParamInfo;
import com.lorletec.dtsql.sql.objs.TypeInfo;
import com.lorletec.dtsql.util.Tools;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

public class DBBaseData {
    public static final String DT_ROW_NUM = "dt_my_row_num";

    /**
     * Position in an enable string from which the create, edit, drop, view and rename parsers
     * subtract 7 before consulting the enable map; it equals the map key used for the tablespaces
     * node.
     */
    private static final int NODE_TABLESPACES = 19;

    /**
     * Shared position-to-node-type table, built on the first call to getEnableMap and reused by
     * every instance afterwards.
     */
    private static HashMap<Integer, Integer> ENABLE_MAP = null;

    /**
     * Indexes into tableEditEnables; each one is also the position of its flag in the
     * comma-separated string passed to setTableEditEnables and in DEFAULT_TABLE_EDIT_ENABLES.
     */
    public static final int TABLE_ADD_COLUMN = 0;
    public static final int TABLE_ADD_PRIMARY = 1;
    public static final int TABLE_ADD_FOREIGN = 2;
    public static final int TABLE_ADD_CHECK = 3;
    public static final int TABLE_ADD_UNIQUE = 4;
    public static final int TABLE_CHG_COL_TYPE = 5;
    public static final int TABLE_DROP_COLUMN = 6;
    public static final int TABLE_DROP_PRIMARY = 7;
    public static final int TABLE_DROP_FOREIGN = 8;
    public static final int TABLE_DROP_CONSTRAINT = 9;
    public static final int TABLE_RENAME_COLUMN = 10;

    /**
     * Separators for the configuration strings: semicolons split a string into its fixed sections,
     * commas split a section into keys or flags, and equals signs split a data type pair.
     */
    private static final String SEPT_COMMA = ",";
    private static final String SEPT_SEMICOLON = ";";
    private static final String SEPT_EQUAL = "=";

    /**
     * Exact section counts that the table type, parameter type and constraint key strings must
     * split into; a string with any other count is ignored as a whole, and the previous settings
     * stay in place.
     */
    private static final int TABLE_TYPE_KEY_NUM = 5;
    private static final int TABLE_TYPE_ADD_NUM = 3;
    private static final int PARAM_KEY_NUM = 8;
    private static final int CONSTRAINT_KEY_NUM = 5;

    /**
     * Fallback when the node enable string does not parse. Its 21 positions go through
     * getEnableMap, so only positions 2, 3, 13 and 15 are true: tables, views, global temporaries
     * and aliases start enabled, and every other mapped node starts disabled.
     */
    private static final boolean[] DEFAULT_NODE_ENABLES = {
        false, false, true, true, false, false, false, false, false, false, false,
        false, false, true, false, true, false, false, false, false, false
    };
    /**
     * Fallback for create flags. There are only 14 positions, so the minus-7 shift for positions
     * 19 and up never applies, and only tables and views (positions 2 and 3) end up enabled. The
     * edit, drop, view and rename defaults below have the same shape.
     */
    private static final boolean[] DEFAULT_NODE_CREATE_ENABLES = {
        false, false, true, true, false, false, false, false, false, false, false, false, false, false
    };
    private static final boolean[] DEFAULT_NODE_EDIT_ENABLES = {
        false, false, true, true, false, false, false, false, false, false, false, false, false, false
    };
    private static final boolean[] DEFAULT_NODE_DROP_ENABLES = {
        false, false, true, true, false, false, false, false, false, false, false, false, false, false
    };
    private static final boolean[] DEFAULT_NODE_VIEW_ENABLES = {
        false, false, true, true, false, false, false, false, false, false, false, false, false, false
    };
    private static final boolean[] DEFAULT_NODE_RENAME_ENABLES = {
        false, false, true, true, false, false, false, false, false, false, false, false, false, false
    };
    /**
     * Fallback table edit flags, indexed by the TABLE_ constants. Adding a column, primary key or
     * foreign key is on, and so is dropping a column, primary key or foreign key. Adding a check
     * or unique constraint, changing a column type, dropping a constraint and renaming a column
     * are off.
     */
    private static final boolean[] DEFAULT_TABLE_EDIT_ENABLES = {
        true, true, true, false, false, false, true, true, true, false, false
    };

    protected int selectPageLevel = 0;

    /**
     * Dialect label, "JDBC" when the no-argument constructor is used.
     */
    private String databaseType = null;

    /**
     * Each SQL text field from here on is stored verbatim and stays null until its setter runs.
     * This class only hands them back through getters; toString prints a subset of them.
     */
    private String catalogAllSQL = null;

    private String schemaAllSQL = null;

    private String columnSQL = null;

    private String columnTableSQL = null;

    private String columnAllSQL = null;

    private String viewSQL = null;

    private String viewDefineSQL = null;

    private String tableSchemaSQL = null;

    private String viewSchemaSQL = null;

    private String tableSQL = null;

    private String systemTableSchemaSQL = null;

    private String globalTmpSchemaSQL = null;

    private String localTmpSchemaSQL = null;

    private String aliasSchemaSQL = null;

    private String aliasSQL = null;

    private String synonymSchemaSQL = null;

    private String functionAllParamSQL = null;

    private String functionAllSQL = null;

    private String functionSQL = null;

    private String functionSchemaSQL = null;

    private String procedureAllParamSQL = null;

    private String procedureAllSQL = null;

    private String procedureSQL = null;

    private String procedureSchemaSQL = null;

    private String constraintAllKeySQL = null;

    private String constraintSQL = null;

    private String constraintAllSQL = null;

    private String constraintTableSQL = null;

    private String constraintNameSQL = null;

    private String constraintSchemaSQL = null;

    private String triggerAllSQL = null;

    private String triggerSQL = null;

    private String triggerTableSQL = null;

    private String triggerNameSQL = null;

    private String triggerSchemaSQL = null;

    private String indexAllSQL = null;

    private String indexSQL = null;

    private String indexTableSQL = null;

    private String indexNameSQL = null;

    private String indexSchemaSQL = null;

    private String sequenceAllSQL = null;

    private String sequenceSQL = null;

    private String sequenceSchemaSQL = null;

    private String tablespaceAllSQL = null;

    private String tablespaceSQL = null;

    private String tablespaceSchemaSQL = null;

    private String userAllSQL = null;

    private String userSQL = null;

    private String userSchemaSQL = null;

    /**
     * The load… SQL fields below follow the same pattern as the ones above: stored as given, null
     * until set, returned by getters only.
     */
    private String loadTableSchemaSQL = null;

    private String loadViewSchemaSQL = null;

    private String loadSystemTableSchemaSQL = null;

    private String loadGlobalTmpSchemaSQL = null;

    private String loadLocalTmpSchemaSQL = null;

    private String loadAliasSchemaSQL = null;

    private String loadSynonymSchemaSQL = null;

    private String loadTableSQL = null;

    private String loadViewSQL = null;

    private String loadSystemTableSQL = null;

    private String loadGlobalTmpSQL = null;

    private String loadLocalTmpSQL = null;

    private String loadAliasSQL = null;

    private String loadSynonymSQL = null;

    private String loadColumnTableSQL = null;

    private String loadFunctionSchemaSQL = null;

    private String loadFunctionParamSQL = null;

    private String loadFunctionSQL = null;

    private String loadProcedureSchemaSQL = null;

    private String loadProcedureParamSQL = null;

    private String loadProcedureSQL = null;

    private String loadConstraintSchemaSQL = null;

    private String loadConstraintTableSQL = null;

    private String loadConstraintKeySQL = null;

    private String loadConstraintSQL = null;

    private String loadCheckKeySQL = null;

    private String loadTriggerSchemaSQL = null;

    private String loadTriggerTableSQL = null;

    private String loadTriggerSQL = null;

    private String loadIndexSchemaSQL = null;

    private String loadIndexTableSQL = null;

    private String loadIndexColumnSQL = null;

    private String loadIndexSQL = null;

    private String loadSequenceSchemaSQL = null;

    private String loadSequenceSQL = null;

    private String loadTablespaceSchemaSQL = null;

    private String loadTablespaceSQL = null;

    private String loadUserSchemaSQL = null;

    private String loadUserSQL = null;

    /**
     * Both version parts are set together through setDBVersion and stay 0 until then.
     */
    private int dbMajorVersion = 0;

    private int dbMinorVersion = 0;

    /**
     * Per node type flags, keyed by STreeNode node type. A type with no entry reads as false in
     * the matching is… method, so a node is disabled unless a parser or setter put true there.
     */
    private HashMap<Integer, Boolean> nodeEnables = new HashMap<Integer, Boolean>();
    private HashMap<Integer, Boolean> nodeCreateEnables = new HashMap<Integer, Boolean>();
    private HashMap<Integer, Boolean> nodeEditEnables = new HashMap<Integer, Boolean>();
    private HashMap<Integer, Boolean> nodeDropEnables = new HashMap<Integer, Boolean>();
    private HashMap<Integer, Boolean> nodeViewEnables = new HashMap<Integer, Boolean>();
    private HashMap<Integer, Boolean> nodeRenameEnables = new HashMap<Integer, Boolean>();
    private HashMap<Integer, Boolean> tableEditEnables = new HashMap<Integer, Boolean>();

    /**
     * Per node type SQL maps stay null until the first get or set, which creates them through the
     * matching init method.
     */
    private HashMap<Integer, String> nodeSQL = null;

    private HashMap<Integer, String> nodeSchemaSQL = null;

    private HashMap<Integer, String> loadNodeSQL = null;

    private HashMap<Integer, String> loadNodeSchemaSQL = null;

    /**
     * Returned by getTableType when neither lookup map matches; setTableTypeStr may replace it.
     */
    protected String defaultTableType = STreeNode.getNodeName(STreeNode.NODE_TABLES);

    /**
     * Lowercased driver table-type keyword to tree node name (tables, views or system tables),
     * filled by sections 1 to 3 of the table type string.
     */
    protected HashMap<String, String> tableTypeMap = new HashMap<String, String>();

    /**
     * Lowercased secondary type keyword to tree node name. getTableType checks it before
     * tableTypeMap, so it takes precedence.
     */
    protected HashMap<String, String> additionMap = new HashMap<String, String>();

    /**
     * The four type-name vectors hold lowercased, trimmed names. Their setters append to them and
     * never clear them.
     */
    private Vector<String> allDataTypes = new Vector<String>();

    private Vector<String> dataTypesWithLen = new Vector<String>();

    private Vector<String> dataTypesWithScale = new Vector<String>();

    private Vector<String> dataTypesWithQuota = new Vector<String>();

    /**
     * Null until setSupportedDataTypes is called; callProcedure reads the session's copy of this
     * list to turn type names into SQL type codes.
     */
    private Vector<TypeInfo> supportedDataTypes = null;

    /**
     * Parameter kind returned for a null or unmapped type once the parameter map has entries;
     * section 0 of the parameter string may replace it.
     */
    private String defaultParamType = "IN";

    /**
     * Lowercased driver parameter keyword to one of "IN", "OUT", "INOUT" or "RET".
     */
    private HashMap<String, String> paramTypeMap = new HashMap<String, String>();

    /**
     * These three flags come only from sections 5 to 7 of the parameter string and stay false when
     * that string is absent or malformed.
     */
    private boolean paramRetRequired = false;

    private boolean paramMissInOrder = false;

    private boolean paramFromProc = false;

    /**
     * Lowercased, trimmed data type name to the key given after "=" in the data type key string;
     * the value is stored exactly as parsed.
     */
    private HashMap<String, String> dataTypeKeyMap = new HashMap<String, String>();

    /**
     * Label returned for a null or unmapped constraint type once constrKeyMap has entries.
     */
    protected String defaultConstraintKey = "Check";

    /**
     * Lowercased driver constraint keyword to one of "Primary Key", "Foreign Key", "Unique" or
     * "Check".
     */
    protected HashMap<String,String> constrKeyMap = new HashMap<String, String>();


    /**
     * Delegates with the "JDBC" label, so getDatabaseType is never null for an instance built this
     * way.
     */
    public DBBaseData() {
        this("JDBC");
    }

    public DBBaseData(String databaseType) {
        this.databaseType = databaseType;
    }

    public String getColumnAllSQL() {
        return columnAllSQL;
    }

    public void setColumnAllSQL(String columnAllSQL) {
        this.columnAllSQL = columnAllSQL;
    }

    public String getColumnSQL() {
        return columnSQL;
    }

    public void setColumnSQL(String columnSQL) {
        this.columnSQL = columnSQL;
    }

    public String getColumnTableSQL() {
        return columnTableSQL;
    }

    public void setColumnTableSQL(String columnTableSQL) {
        this.columnTableSQL = columnTableSQL;
    }

    public String getViewSQL() {
        return this.viewSQL;
    }

    public void setViewSQL(String viewSQL) {
        this.viewSQL = viewSQL;
    }

    public String getConstraintAllSQL() {
        return constraintAllSQL;
    }

    public void setConstraintAllSQL(String constraintAllSQL) {
        this.constraintAllSQL = constraintAllSQL;
    }

    public String getConstraintSQL() {
        return constraintSQL;
    }

    public void setConstraintSQL(String constraintSQL) {
        this.constraintSQL = constraintSQL;
    }

    public String getFunctionAllParamSQL() {
        return this.functionAllParamSQL;
    }

    public void setFunctionAllParamSQL(String functionAllParamSQL) {
        this.functionAllParamSQL = functionAllParamSQL;
    }

    public String getFunctionAllSQL() {
        return this.functionAllSQL;
    }

    public void setFunctionAllSQL(String functionAllSQL) {
        this.functionAllSQL = functionAllSQL;
    }

    public String getFunctionSQL() {
        return this.functionSQL;
    }

    public void setFunctionSQL(String functionSQL) {
        this.functionSQL = functionSQL;
    }

    public String getProcedureAllParamSQL() {
        return this.procedureAllParamSQL;
    }

    public void setProcedureAllParamSQL(String procedureAllParamSQL) {
        this.procedureAllParamSQL = procedureAllParamSQL;
    }

    public String getProcedureAllSQL() {
        return this.procedureAllSQL;
    }

    public void setProcedureAllSQL(String procedureAllSQL) {
        this.procedureAllSQL = procedureAllSQL;
    }

    public String getProcedureSQL() {
        return this.procedureSQL;
    }

    public void setProcedureSQL(String procedureSQL) {
        this.procedureSQL = procedureSQL;
    }

    public String getSchemaAllSQL() {
        return this.schemaAllSQL;
    }

    public void setSchemaAllSQL(String schemaAllSQL) {
        this.schemaAllSQL = schemaAllSQL;
    }

    public String getCatalogAllSQL() {
        return catalogAllSQL;
    }

    public void setCatalogAllSQL(String catalogAllSQL) {
        this.catalogAllSQL = catalogAllSQL;
    }

    public String getTriggerAllSQL() {
        return triggerAllSQL;
    }

    public void setTriggerAllSQL(String triggerAllSQL) {
        this.triggerAllSQL = triggerAllSQL;
    }

    public String getTriggerSQL() {
        return triggerSQL;
    }

    public void setTriggerSQL(String triggerSQL) {
        this.triggerSQL = triggerSQL;
    }

    public String getUserSQL() {
        return userSQL;
    }

    public void setUserSQL(String userSQL) {
        this.userSQL = userSQL;
    }

    public String getConstraintAllKeySQL() {
        return constraintAllKeySQL;
    }

    public void setConstraintAllKeySQL(String constraintAllKeySQL) {
        this.constraintAllKeySQL = constraintAllKeySQL;
    }

    public String getConstraintSchemaSQL() {
        return constraintSchemaSQL;
    }

    public void setConstraintSchemaSQL(String constraintSchemaSQL) {
        this.constraintSchemaSQL = constraintSchemaSQL;
    }

    public String getConstraintTableSQL() {
        return constraintTableSQL;
    }

    public void setConstraintTableSQL(String constraintTableSQL) {
        this.constraintTableSQL = constraintTableSQL;
    }

    public String getConstraintNameSQL() {
        return constraintNameSQL;
    }

    public void setConstraintNameSQL(String constraintNameSQL) {
        this.constraintNameSQL = constraintNameSQL;
    }

    public String getFunctionSchemaSQL() {
        return functionSchemaSQL;
    }

    public void setFunctionSchemaSQL(String functionSchemaSQL) {
        this.functionSchemaSQL = functionSchemaSQL;
    }

    public String getIndexNameSQL() {
        return indexNameSQL;
    }

    public void setIndexNameSQL(String indexNameSQL) {
        this.indexNameSQL = indexNameSQL;
    }

    public String getIndexSchemaSQL() {
        return indexSchemaSQL;
    }

    public void setIndexSchemaSQL(String indexSchemaSQL) {
        this.indexSchemaSQL = indexSchemaSQL;
    }

    public String getIndexTableSQL() {
        return indexTableSQL;
    }

    public void setIndexTableSQL(String indexTableSQL) {
        this.indexTableSQL = indexTableSQL;
    }

    public String getProcedureSchemaSQL() {
        return procedureSchemaSQL;
    }

    public void setProcedureSchemaSQL(String procedureSchemaSQL) {
        this.procedureSchemaSQL = procedureSchemaSQL;
    }

    public String getTriggerNameSQL() {
        return triggerNameSQL;
    }

    public void setTriggerNameSQL(String triggerNameSQL) {
        this.triggerNameSQL = triggerNameSQL;
    }

    public String getTriggerSchemaSQL() {
        return triggerSchemaSQL;
    }

    public void setTriggerSchemaSQL(String triggerSchemaSQL) {
        this.triggerSchemaSQL = triggerSchemaSQL;
    }

    public String getTriggerTableSQL() {
        return triggerTableSQL;
    }

    public void setTriggerTableSQL(String triggerTableSQL) {
        this.triggerTableSQL = triggerTableSQL;
    }

    /**
     * Overwrites both version parts at once; no range check is applied.
     */
    public void setDBVersion(int majorVersion, int minorVersion) {
        this.dbMajorVersion = majorVersion;
        this.dbMinorVersion = minorVersion;
    }

    public int getDBMajorVersion() {
        return this.dbMajorVersion;
    }

    public int getDBMinorVersion() {
        return this.dbMinorVersion;
    }

    public String getIndexAllSQL() {
        return indexAllSQL;
    }

    public void setIndexAllSQL(String indexAllSQL) {
        this.indexAllSQL = indexAllSQL;
    }

    public String getIndexSQL() {
        return indexSQL;
    }

    public void setIndexSQL(String indexSQL) {
        this.indexSQL = indexSQL;
    }

    public String getViewDefineSQL() {
        return viewDefineSQL;
    }

    public void setViewDefineSQL(String viewDefineSQL) {
        this.viewDefineSQL = viewDefineSQL;
    }

    public String getTableSchemaSQL() {
        return tableSchemaSQL;
    }

    public void setTableSchemaSQL(String tableSchemaSQL) {
        this.tableSchemaSQL = tableSchemaSQL;
    }

    public String getViewSchemaSQL() {
        return viewSchemaSQL;
    }

    public void setViewSchemaSQL(String viewSchemaSQL) {
        this.viewSchemaSQL = viewSchemaSQL;
    }

    public String getTableSQL() {
        return tableSQL;
    }

    public void setTableSQL(String tableSQL) {
        this.tableSQL = tableSQL;
    }

    public String getAliasSchemaSQL() {
        return aliasSchemaSQL;
    }

    public void setAliasSchemaSQL(String aliasSchemaSQL) {
        this.aliasSchemaSQL = aliasSchemaSQL;
    }

    public String getAliasSQL() {
        return aliasSQL;
    }

    public void setAliasSQL(String aliasSQL) {
        this.aliasSQL = aliasSQL;
    }

    public String getGlobalTmpSchemaSQL() {
        return globalTmpSchemaSQL;
    }

    public void setGlobalTmpSchemaSQL(String globalTmpSchemaSQL) {
        this.globalTmpSchemaSQL = globalTmpSchemaSQL;
    }

    public String getLocalTmpSchemaSQL() {
        return localTmpSchemaSQL;
    }

    public void setLocalTmpSchemaSQL(String localTmpSchemaSQL) {
        this.localTmpSchemaSQL = localTmpSchemaSQL;
    }

    public String getSynonymSchemaSQL() {
        return synonymSchemaSQL;
    }

    public void setSynonymSchemaSQL(String synonymSchemaSQL) {
        this.synonymSchemaSQL = synonymSchemaSQL;
    }

    public String getSystemTableSchemaSQL() {
        return systemTableSchemaSQL;
    }

    public void setSystemTableSchemaSQL(String systemTableSchemaSQL) {
        this.systemTableSchemaSQL = systemTableSchemaSQL;
    }

    /**
     * Parses a comma-separated flag list and stores each flag under the node type that its
     * position maps to. Positions with no map entry, such as 10, 18 or anything past 20, are
     * skipped. When parsing yields null, the 21-entry defaults are used. Existing entries for node
     * types the string does not reach are left as they were.
     */
    public void setNodeEnables(String enableStr) {
        boolean[] enables = Tools.stringToBooleans(enableStr, SEPT_COMMA);
        if (enables == null) {
            enables = DEFAULT_NODE_ENABLES;
        }
        // The index is reset on every pass, so a position without a map entry cannot reuse the
        // previous position's node type.
        int index = -1;
        for (int i = 0; i < enables.length; i++) {
            index = -1;
            // A null lookup leaves the index at -1, which the next check treats as "not mapped".
            if (getEnableMap().get(i) != null) {
                index = getEnableMap().get(i);
            }
            if (index >= 0) {
                this.setNodeEnabled(index, enables[i]);
            }
        }
    }

    /**
     * Same parse as setNodeEnables, except that positions from 19 on are shifted down by 7 before
     * the lookup, and the result is written into the create flags.
     */
    public void setNodeCreateEnables(String enableStr) {
        boolean[] enables = Tools.stringToBooleans(enableStr, SEPT_COMMA);
        if (enables == null) {
            enables = DEFAULT_NODE_CREATE_ENABLES;
        }
        int index = -1;
        int k = -1;
        for (int i = 0; i < enables.length; i++) {
            index = -1;
            k = i;
            // positions from the tablespace entry on are shifted back onto the enable map keys
            if (k >= NODE_TABLESPACES) {
                // Worked example: with a 21-entry string, position 19 is looked up under key 12
                // and position 20 under key 13, so those flags land on the node types mapped at 12
                // and 13.
                k = k - 7;
            }
            if (getEnableMap().get(k) != null) {
                index = getEnableMap().get(k);
            }
            if (index >= 0) {
                this.setNodeCreateEnabled(index, enables[i]);
            }
        }
    }

    /**
     * Same position handling and shift as setNodeCreateEnables, writing into the edit flags.
     */
    public void setNodeEditEnables(String enableStr) {
        boolean[] enables = Tools.stringToBooleans(enableStr, SEPT_COMMA);
        if (enables == null) {
            enables = DEFAULT_NODE_EDIT_ENABLES;
        }
        int index = -1;
        int k = -1;
        for (int i = 0; i < enables.length; i++) {
            index = -1;
            k = i;
            if (k >= NODE_TABLESPACES) {
                k = k - 7;
            }
            if (getEnableMap().get(k) != null) {
                index = getEnableMap().get(k);
            }
            if (index >= 0) {
                this.setNodeEditEnabled(index, enables[i]);
            }
        }
    }

    /**
     * Same position handling and shift as setNodeCreateEnables, writing into the drop flags.
     */
    public void setNodeDropEnables(String enableStr) {
        boolean[] enables = Tools.stringToBooleans(enableStr, SEPT_COMMA);
        if (enables == null) {
            enables = DEFAULT_NODE_DROP_ENABLES;
        }
        int index = -1;
        int k = -1;
        for (int i = 0; i < enables.length; i++) {
            index = -1;
            k = i;
            if (k >= NODE_TABLESPACES) {
                k = k - 7;
            }
            if (getEnableMap().get(k) != null) {
                index = getEnableMap().get(k);
            }
            if (index >= 0) {
                this.setNodeDropEnabled(index, enables[i]);
            }
        }
    }

    /**
     * Same position handling and shift as setNodeCreateEnables, writing into the view flags.
     */
    public void setNodeViewEnables(String enableStr) {
        boolean[] enables = Tools.stringToBooleans(enableStr, SEPT_COMMA);
        if (enables == null) {
            enables = DEFAULT_NODE_VIEW_ENABLES;
        }
        int index = -1;
        int k = -1;
        for (int i = 0; i < enables.length; i++) {
            index = -1;
            k = i;
            if (k >= NODE_TABLESPACES) {
                k = k - 7;
            }
            if (getEnableMap().get(k) != null) {
                index = getEnableMap().get(k);
            }
            if (index >= 0) {
                this.setNodeViewEnabled(index, enables[i]);
            }
        }
    }

    /**
     * Same position handling and shift as setNodeCreateEnables, writing into the rename flags.
     */
    public void setNodeRenameEnables(String enableStr) {
        boolean[] enables = Tools.stringToBooleans(enableStr, SEPT_COMMA);
        if (enables == null) {
            enables = DEFAULT_NODE_RENAME_ENABLES;
        }
        int index = -1;
        int k = -1;
        for (int i = 0; i < enables.length; i++) {
            index = -1;
            k = i;
            if (k >= NODE_TABLESPACES) {
                k = k - 7;
            }
            if (getEnableMap().get(k) != null) {
                index = getEnableMap().get(k);
            }
            if (index >= 0) {
                this.setNodeRenameEnabled(index, enables[i]);
            }
        }
    }

    /**
     * Stores each parsed flag directly under its position, with no map translation, so position 3
     * is TABLE_ADD_CHECK and so on. Flags past position 10 are still stored, but no TABLE_
     * constant names them.
     */
    public void setTableEditEnables(String enableStr) {
        boolean[] enables = Tools.stringToBooleans(enableStr, SEPT_COMMA);
        if (enables == null) {
            enables = DEFAULT_TABLE_EDIT_ENABLES;
        }
        for (int i = 0; i < enables.length; i++) {
            this.setTableEditEnabled(i, enables[i]);
        }
    }

    /**
     * Expects exactly eight semicolon sections: the default kind, then comma lists of IN, OUT,
     * INOUT and RET keywords, then the return-required, missing-in-order and from-procedure flags.
     * For example, "IN;in;out;inout;return;true;false;false" maps in→IN, out→OUT, inout→INOUT and
     * return→RET, and sets only paramRetRequired. Any other section count leaves every setting
     * unchanged.
     */
    public void setParamTypeStr(String str) {
        if (str == null) {
            return;
        }
        String[] typeKeys = Tools.stringToStrings(str, SEPT_SEMICOLON);
        if (typeKeys == null || typeKeys.length != PARAM_KEY_NUM) {
            return;
        }
        // A null section 0 keeps the current default; otherwise the text is used exactly as given,
        // without lowercasing.
        this.defaultParamType = (typeKeys[0] == null ? this.defaultParamType : typeKeys[0]);
        // Keywords are lowercased on the way in, and getSQLParamType lowercases its input, so
        // matching ignores case. A keyword listed in two sections ends up with the kind of the
        // later section, because the sections are processed from IN to RET.
        if (typeKeys[1] != null) {
            String[] keys = Tools.stringToStrings(typeKeys[1], SEPT_COMMA);
            if (keys != null) {
                for (int i = 0; i < keys.length; i++) {
                    if (keys[i] != null) {
                        this.paramTypeMap.put(keys[i].toLowerCase(), "IN");
                    }
                }
            }
        }
        if (typeKeys[2] != null) {
            String[] keys = Tools.stringToStrings(typeKeys[2], SEPT_COMMA);
            if (keys != null) {
                for (int i = 0; i < keys.length; i++) {
                    if (keys[i] != null) {
                        this.paramTypeMap.put(keys[i].toLowerCase(), "OUT");
                    }
                }
            }
        }
        if (typeKeys[3] != null) {
            String[] keys = Tools.stringToStrings(typeKeys[3], SEPT_COMMA);
            if (keys != null) {
                for (int i = 0; i < keys.length; i++) {
                    if (keys[i] != null) {
                        this.paramTypeMap.put(keys[i].toLowerCase(), "INOUT");
                    }
                }
            }
        }
        if (typeKeys[4] != null) {
            String[] keys = Tools.stringToStrings(typeKeys[4], SEPT_COMMA);
            if (keys != null) {
                for (int i = 0; i < keys.length; i++) {
                    if (keys[i] != null) {
                        this.paramTypeMap.put(keys[i].toLowerCase(), "RET");
                    }
                }
            }
        }
        // Each flag falls back to false when its section does not parse as a boolean.
        this.paramRetRequired = Tools.strToBoolean(typeKeys[5], false);
        this.paramMissInOrder = Tools.strToBoolean(typeKeys[6], false);
        this.paramFromProc = Tools.strToBoolean(typeKeys[7], false);
    }

    /**
     * Turns a driver parameter type into a kind label. A null type gives the default. With an
     * empty map, the type comes back untouched, not even trimmed. Otherwise it is trimmed and
     * lowercased, then looked up. For example, " OUT " gives the mapped kind for "out", and an
     * unmapped "xyz" gives the default.
     */
    public String getSQLParamType(String type) {
        if (type != null) {
            if (this.paramTypeMap.size() > 0) {
                type = type.trim().toLowerCase();
                if (this.paramTypeMap.containsKey(type)) {
                    return this.paramTypeMap.get(type);
                }
                return defaultParamType;
            }
            // This path runs only when no parameter string was applied successfully, so the
            // driver's own text passes through.
            return type;
        }
        return this.defaultParamType;
    }

    /**
     * Adds one label per map key whose kind is IN, OUT or INOUT, skipping RET. Two keywords mapped
     * to IN therefore yield "IN" twice. The order follows HashMap iteration, and an empty map
     * gives an empty vector.
     */
    public Vector<String> getSupportProcedureParamTypes() {
        Vector<String> types = new Vector<String>();
        if (this.paramTypeMap.size() > 0) {
            Object[] keys = this.paramTypeMap.keySet().toArray();
            for (int i = 0; i < keys.length; i++) {
                if ("IN".equals(this.paramTypeMap.get(keys[i]))) {
                    types.add("IN");
                } else if ("OUT".equals(this.paramTypeMap.get(keys[i]))) {
                    types.add("OUT");
                } else if ("INOUT".equals(this.paramTypeMap.get(keys[i]))) {
                    types.add("INOUT");
                }
            }
            return types;
        }
        return types;
    }

    /**
     * Expects exactly five semicolon sections: the default label, then a single keyword each for
     * primary, foreign, unique and check. Unlike the parameter string, these sections are not
     * split on commas, so each holds one keyword.
     */
    public void setConstraintKeyStr(String str) {
        if (str == null) {
            return;
        }
        String[] typeKeys = Tools.stringToStrings(str, SEPT_SEMICOLON);
        if (typeKeys == null || typeKeys.length != CONSTRAINT_KEY_NUM) {
            return;
        }
        this.defaultConstraintKey = (typeKeys[0] == null ? this.defaultConstraintKey : typeKeys[0]);
        // Later sections overwrite earlier ones when two sections give the same lowercased
        // keyword.
        if (typeKeys[1] != null) {
            this.constrKeyMap.put(typeKeys[1].toLowerCase(), "Primary Key");
        }
        if (typeKeys[2] != null) {
            this.constrKeyMap.put(typeKeys[2].toLowerCase(), "Foreign Key");
        }
        if (typeKeys[3] != null) {
            this.constrKeyMap.put(typeKeys[3].toLowerCase(), "Unique");
        }
        if (typeKeys[4] != null) {
            this.constrKeyMap.put(typeKeys[4].toLowerCase(), "Check");
        }
    }


    /**
     * Mirrors getSQLParamType. A null type gives the default, an empty map returns the input
     * unchanged, and otherwise the trimmed, lowercased type is looked up, with the default for a
     * miss.
     */
    public String getConstraintType(String type) {
        if (type != null) {
            if (this.constrKeyMap.size() > 0) {
                String key = type.trim().toLowerCase();
                if (this.constrKeyMap.containsKey(key)) {
                    return this.constrKeyMap.get(key);
                }
                return defaultConstraintKey;
            }
            return type;
        }
        return this.defaultConstraintKey;
    }

    public boolean isParamFromProc() {
        return paramFromProc;
    }

    public boolean isParamMissInOrder() {
        return paramMissInOrder;
    }

    public boolean isParamRetRequired() {
        return paramRetRequired;
    }

    /**
     * Expects exactly five semicolon sections: the default node name, comma lists of keywords for
     * tables, views and system tables, and a section of exactly three secondary keywords in the
     * order table, view, system table. For example, a final section "base,view,sys" maps
     * base→tables, view→views and sys→system tables.
     */
    public void setTableTypeStr(String str) {
        if (str == null) {
            return;
        }
        String[] typeKeys = Tools.stringToStrings(str, SEPT_SEMICOLON);
        if (typeKeys == null || typeKeys.length != TABLE_TYPE_KEY_NUM) {
            return;
        }
        // The default is taken verbatim; the other sections fill the maps with lowercased keys.
        this.defaultTableType = (typeKeys[0] == null ? this.defaultTableType : typeKeys[0]);
        if (typeKeys[1] != null) {
            String[] tableKeys = Tools.stringToStrings(typeKeys[1], SEPT_COMMA);
            if (tableKeys != null) {
                for (int i = 0; i < tableKeys.length; i++) {
                    if (tableKeys[i] != null) {
                        this.tableTypeMap.put(tableKeys[i].toLowerCase(), STreeNode.getNodeName(STreeNode.NODE_TABLES));
                    }
                }
            }
        }
        if (typeKeys[2] != null) {
            String[] viewKeys = Tools.stringToStrings(typeKeys[2], SEPT_COMMA);
            if (viewKeys != null) {
                for (int i = 0; i < viewKeys.length; i++) {
                    if (viewKeys[i] != null) {
                        this.tableTypeMap.put(viewKeys[i].toLowerCase(), STreeNode.getNodeName(STreeNode.NODE_VIEWS));
                    }
                }
            }
        }
        if (typeKeys[3] != null) {
            String[] tableKeys = Tools.stringToStrings(typeKeys[3], SEPT_COMMA);
            if (tableKeys != null) {
                for (int i = 0; i < tableKeys.length; i++) {
                    if (tableKeys[i] != null) {
                        this.tableTypeMap.put(tableKeys[i].toLowerCase(), STreeNode.getNodeName(STreeNode.NODE_SYSTEM_TABLES));
                    }
                }
            }
        }
        // The secondary section is applied only when it splits into exactly three parts; any other
        // count adds nothing to additionMap.
        if (typeKeys[4] != null) {
            String[] additionKeys = Tools.stringToStrings(typeKeys[4], SEPT_COMMA);
            if (additionKeys != null && additionKeys.length == TABLE_TYPE_ADD_NUM) {
                if (additionKeys[0] != null) {
                    this.additionMap.put(additionKeys[0].toLowerCase(), STreeNode.getNodeName(STreeNode.NODE_TABLES));
                }
                if (additionKeys[1] != null) {
                    this.additionMap.put(additionKeys[1].toLowerCase() , STreeNode.getNodeName(STreeNode.NODE_VIEWS));
                }
                if (additionKeys[2] != null) {
                    this.additionMap.put(additionKeys[2].toLowerCase(), STreeNode.getNodeName(STreeNode.NODE_SYSTEM_TABLES));
                }
            }
        }
    }

    /**
     * Chooses the tree node name for a listed table. A matching secondary type wins over the
     * primary type. A null primary type goes straight to the default, even if the secondary type
     * would match. For example, with "base" mapped to tables in additionMap, ("VIEW", "BASE")
     * returns tables.
     */
    public String getTableType(String originType, String additionType) {
        if (originType != null) {
            // Both inputs are trimmed and lowercased, matching the lowercased keys stored by
            // setTableTypeStr.
            if (additionType != null) {
                additionType = additionType.trim().toLowerCase();
                if (this.additionMap.containsKey(additionType)) {
                    return this.additionMap.get(additionType);
                }
            }
            originType = originType.trim().toLowerCase();
            if (this.tableTypeMap.containsKey(originType)) {
                return this.tableTypeMap.get(originType);
            }
        }
        return this.defaultTableType;
    }

    /**
     * Parses semicolon-separated "name=key" pairs and adds them to dataTypeKeyMap. A pair that
     * does not split into exactly two parts, or has a null name, is skipped. Later pairs with the
     * same name overwrite earlier ones, and existing entries are never removed.
     */
    public void setDataTypeKeyStr(String str) {
        if (str == null) {
            return;
        }
        String[] typeKeys = Tools.stringToStrings(str, SEPT_SEMICOLON);
        String[] typeSet = null;
        if (typeKeys == null || typeKeys.length <= 0) {
            return;
        }
        for (int i = 0; i < typeKeys.length; i++) {
            typeSet = Tools.stringToStrings(typeKeys[i], SEPT_EQUAL);
            // Only the name half is trimmed and lowercased; the key half is kept as parsed.
            if (typeSet != null && typeSet.length == 2 && typeSet[0] != null) {
                this.dataTypeKeyMap.put(typeSet[0].trim().toLowerCase(), typeSet[1]);
            }
        }
    }

    /**
     * Returns the mapped key for a trimmed, lowercased match. Otherwise it returns the input as
     * given, not trimmed. A null input gives null.
     */
    public String getDataTypeKey(String dataType) {
        if (dataType == null) {
            return null;
        }
        if (this.dataTypeKeyMap.size() > 0) {
            if (this.dataTypeKeyMap.containsKey(dataType.trim().toLowerCase())) {
                return this.dataTypeKeyMap.get(dataType.trim().toLowerCase());
            }
        }
        return dataType;
    }

    /**
     * Appends each non-null comma entry to allDataTypes, trimmed and lowercased. Repeated calls
     * accumulate entries, so the same name can appear more than once.
     */
    public void setAllDataTypesStr(String str) {
        if (str == null) {
            return;
        }
        String[] typeKeys = Tools.stringToStrings(str, SEPT_COMMA);
        if (typeKeys == null || typeKeys.length <= 0) {
            return;
        }
        for (int i = 0; i < typeKeys.length; i++) {
            if (typeKeys[i] != null) {
                this.allDataTypes.add(typeKeys[i].trim().toLowerCase());
            }
        }
    }

    /**
     * Returns the field itself, so changes made by the caller show up here too.
     */
    public Vector<String> getAllDataTypes() {
        return this.allDataTypes;
    }

    /**
     * Same append-only parsing as setAllDataTypesStr, into the length-bearing type list.
     */
    public void setDataTypesWithLenStr(String str) {
        if (str == null) {
            return;
        }
        String[] typeKeys = Tools.stringToStrings(str, SEPT_COMMA);
        if (typeKeys == null || typeKeys.length <= 0) {
            return;
        }
        for (int i = 0; i < typeKeys.length; i++) {
            if (typeKeys[i] != null) {
                this.dataTypesWithLen.add(typeKeys[i].trim().toLowerCase());
            }
        }
    }



    public Vector<String> getDataTypesWithLen() {
        return this.dataTypesWithLen;
    }

    /**
     * Same append-only parsing as setAllDataTypesStr, into the scale-bearing type list.
     */
    public void setDataTypesWithScaleStr(String str) {
        if (str == null) {
            return;
        }
        String[] typeKeys = Tools.stringToStrings(str, SEPT_COMMA);
        if (typeKeys == null || typeKeys.length <= 0) {
            return;
        }
        for (int i = 0; i < typeKeys.length; i++) {
            if (typeKeys[i] != null) {
                this.dataTypesWithScale.add(typeKeys[i].trim().toLowerCase());
            }
        }
    }

    public Vector<String> getDataTypesWithScale() {
        return this.dataTypesWithScale;
    }

    /**
     * Same append-only parsing as setAllDataTypesStr, into the quoted-value type list.
     */
    public void setDataTypesWithQuotaStr(String str) {
        if (str == null) {
            return;
        }
        String[] typeKeys = Tools.stringToStrings(str, SEPT_COMMA);
        if (typeKeys == null || typeKeys.length <= 0) {
            return;
        }
        for (int i = 0; i < typeKeys.length; i++) {
            if (typeKeys[i] != null) {
                this.dataTypesWithQuota.add(typeKeys[i].trim().toLowerCase());
            }
        }
    }

    public Vector<String> getDataTypesWithQuota() {
        return this.dataTypesWithQuota;
    }

    /**
     * Null until setSupportedDataTypes is called; the stored vector is returned as is.
     */
    public Vector<TypeInfo> getSupportedDataTypes() {
        return this.supportedDataTypes;
    }

    public void setSupportedDataTypes(Vector<TypeInfo> supportedDataTypes) {
        this.supportedDataTypes = supportedDataTypes;
    }

    /**
     * Builds a name-to-type map of the enabled node kinds, walking every type in STreeNode's node
     * map. The TreeMap sorts the result by node name. Two node types with the same name would keep
     * only the later one.
     */
    public TreeMap<String, Integer> getEnabledNodes() {
        TreeMap<String, Integer> map = new TreeMap<String, Integer>();
        Set<Integer> set = STreeNode.getNodeMap().keySet();
        for(int type : set) {
            if(this.isNodeEnabled(type)) {
                // Keyed by display name so that callers can list the enabled nodes alphabetically
                // and still recover each node type.
                map.put(STreeNode.getNodeMap().get(type),type);
            }
        }
        return map;
    }

    /**
     * A node type that was never set counts as disabled, so each is… lookup below needs no null
     * check from callers.
     */
    public boolean isNodeEnabled(int nodeType) {
        if (nodeEnables.get(nodeType) == null){
            return false;
        }
        return nodeEnables.get(nodeType).booleanValue();
    }

    /**
     * Overwrites any earlier flag for the type; the enable string parsers write through this
     * setter.
     */
    public void setNodeEnabled(int nodeType, boolean b) {
        nodeEnables.put(nodeType, b);
    }

    public boolean isNodeCreateEnabled(int nodeType) {
        if (nodeCreateEnables.get(nodeType) == null){
            return false;
        }
        return nodeCreateEnables.get(nodeType).booleanValue();
    }

    public void setNodeCreateEnabled(int nodeType, boolean b) {
        nodeCreateEnables.put(nodeType, b);
    }

    public boolean isNodeDropEnabled(int nodeType) {
        if (nodeDropEnables.get(nodeType) == null){
            return false;
        }
        return nodeDropEnables.get(nodeType).booleanValue();
    }

    public void setNodeDropEnabled(int nodeType, boolean b) {
        nodeDropEnables.put(nodeType, b);
    }

    public boolean isNodeEditEnabled(int nodeType) {
        if (nodeEditEnables.get(nodeType) == null){
            return false;
        }
        return nodeEditEnables.get(nodeType).booleanValue();
    }

    public void setNodeEditEnabled(int nodeType, boolean b) {
        nodeEditEnables.put(nodeType, b);
    }

    public boolean isNodeViewEnabled(int nodeType) {
        if (nodeViewEnables.get(nodeType) == null){
            return false;
        }
        return nodeViewEnables.get(nodeType).booleanValue();
    }

    public void setNodeViewEnabled(int nodeType, boolean b) {
        nodeViewEnables.put(nodeType, b);
    }

    public boolean isNodeRenameEnabled(int nodeType) {
        if (nodeRenameEnables.get(nodeType) == null){
            return false;
        }
        return nodeRenameEnables.get(nodeType).booleanValue();
    }

    public void setNodeRenameEnabled(int nodeType, boolean b) {
        nodeRenameEnables.put(nodeType, b);
    }

    /**
     * Keyed by the TABLE_ action constants; a missing entry counts as disabled.
     */
    public boolean isTableEditEnabled(int action) {
        if (tableEditEnables.get(action) == null){
            return false;
        }
        return tableEditEnables.get(action).booleanValue();
    }

    public void setTableEditEnabled(int action, boolean b) {
        tableEditEnables.put(action, b);
    }

    /**
     * Index and trigger creation from a table are always off in this class, whatever the table
     * edit flags say.
     */
    public boolean isTableCreateIndexEnabled() {
        return false;
    }

    public boolean isTableCreateTriggerEnabled() {
        return false;
    }

    /**
     * Check and unique constraint creation follow the add-check and add-unique table edit flags.
     */
    public boolean isTableCreateCheckConstraintEnabled() {
        return isTableEditEnabled(TABLE_ADD_CHECK);
    }

    public boolean isTableCreateUniqueConstraintEnabled() {
        return isTableEditEnabled(TABLE_ADD_UNIQUE);
    }

    /**
     * Builds a multi-line dump of the node enables, the keyword maps and part of the SQL text
     * fields, for logging. Map entries come out in HashMap order. Inside each keyword section the
     * entries are appended without line breaks between them.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("Node Enables = ");
        for (Object key : this.nodeEnables.keySet()) {
            buffer.append(key).append("=").append(this.nodeEnables.get(key)).append(",");
        }

        buffer.append("\nTABLE_TYPE_KEYS = \n");
        buffer.append("    default = ").append(this.defaultTableType);
        Object[] objs = this.tableTypeMap.keySet().toArray();
        for (int i = 0; i < objs.length; i++) {
            buffer.append("    ").append(objs[i]).append(" = ").append(this.tableTypeMap.get(objs[i]));
        }
        buffer.append("\nTABLE_TYPE_KEYS addition = \n");
        objs = this.additionMap.keySet().toArray();
        for (int i = 0; i < objs.length; i++) {
            buffer.append("        ").append(objs[i]).append(" = ").append(this.additionMap.get(objs[i]));
        }
        buffer.append("\nPROC_PARAM_KEYS = ");
        buffer.append("    default = ").append(this.defaultParamType);
        objs = this.paramTypeMap.keySet().toArray();
        for (int i = 0; i < objs.length; i++) {
            buffer.append("    ").append(objs[i]).append(" = ").append(this.paramTypeMap.get(objs[i]));
        }

        buffer.append("\nDATA_TYPE_KEYS = ");
        objs = this.dataTypeKeyMap.keySet().toArray();
        for (int i = 0; i < objs.length; i++) {
            buffer.append("    ").append(objs[i]).append(" = ").append(this.dataTypeKeyMap.get(objs[i]));
        }
        buffer.append("\nCONSTRAINT_KEYS = ");
        buffer.append("    default = ").append(this.defaultConstraintKey);
        objs = this.constrKeyMap.keySet().toArray();
        for (int i = 0; i < objs.length; i++) {
            buffer.append("    ").append(objs[i]).append(" = ").append(this.constrKeyMap.get(objs[i]));
        }

        // Only this subset of SQL fields is printed, each prefixed with a fixed numeric label and
        // padded to a common width.
        buffer.append("\n").append("201_SCHEMA_ALL_SQL          = ").append(this.schemaAllSQL);
        buffer.append("\n").append("202_USER_SQL                = ").append(this.userSQL);
        buffer.append("\n").append("301_COLUMN_ALL_SQL          = ").append(this.columnAllSQL);
        buffer.append("\n").append("302_COLUMN_TABLE_SQL        = ").append(this.columnTableSQL);
        buffer.append("\n").append("303_COLUMN_SQL              = ").append(this.columnSQL);
        buffer.append("\n").append("401_FUNCTION_ALL_PARAM_SQL  = ").append(this.functionAllParamSQL);
        buffer.append("\n").append("402_FUNCTION_ALL_SQL        = ").append(this.functionAllSQL);
        buffer.append("\n").append("403_FUNCTION_SQL            = ").append(this.functionSQL);
        buffer.append("\n").append("501_PROCEDURE_ALL_PARAM_SQL = ").append(this.procedureAllParamSQL);
        buffer.append("\n").append("502_PROCEDURE_ALL_SQL       = ").append(this.procedureAllSQL);
        buffer.append("\n").append("503_PROCEDURE_SQL           = ").append(this.procedureSQL);
        buffer.append("\n").append("601_CONSTRAINT_ALL_KEY_SQL  = ").append(this.constraintAllKeySQL);
        buffer.append("\n").append("603_CONSTRAINT_ALL_SQL      = ").append(this.constraintAllSQL);
        buffer.append("\n").append("604_CONSTRAINT_SQL          = ").append(this.constraintSQL);
        buffer.append("\n").append("701_TRIGGER_ALL_SQL         = ").append(this.triggerAllSQL);
        buffer.append("\n").append("702_TRIGGER_SQL             = ").append(this.triggerSQL);

        return buffer.toString();
    }

    public String getDatabaseType() {
        return databaseType;
    }

    public void setDatabaseType(String databaseType) {
        this.databaseType = databaseType;
    }

    public String getUserAllSQL() {
        return userAllSQL;
    }

    public void setUserAllSQL(String userAllSQL) {
        this.userAllSQL = userAllSQL;
    }

    public String getUserSchemaSQL() {
        return userSchemaSQL;
    }

    public void setUserSchemaSQL(String userSchemaSQL) {
        this.userSchemaSQL = userSchemaSQL;
    }

    public String getSequenceAllSQL() {
        return sequenceAllSQL;
    }

    public void setSequenceAllSQL(String sequenceAllSQL) {
        this.sequenceAllSQL = sequenceAllSQL;
    }

    public String getSequenceSchemaSQL() {
        return sequenceSchemaSQL;
    }

    public void setSequenceSchemaSQL(String sequenceSchemaSQL) {
        this.sequenceSchemaSQL = sequenceSchemaSQL;
    }

    public String getSequenceSQL() {
        return sequenceSQL;
    }

    public void setSequenceSQL(String sequenceSQL) {
        this.sequenceSQL = sequenceSQL;
    }

    public String getTablespaceAllSQL() {
        return tablespaceAllSQL;
    }

    public void setTablespaceAllSQL(String tablespaceAllSQL) {
        this.tablespaceAllSQL = tablespaceAllSQL;
    }

    public String getTablespaceSQL() {
        return tablespaceSQL;
    }

    public void setTablespaceSQL(String tablespaceSQL) {
        this.tablespaceSQL = tablespaceSQL;
    }

    public String getTablespaceSchemaSQL() {
        return tablespaceSchemaSQL;
    }

    public void setTablespaceSchemaSQL(String tablespaceSchemaSQL) {
        this.tablespaceSchemaSQL = tablespaceSchemaSQL;
    }

    public String getLoadAliasSchemaSQL() {
        return loadAliasSchemaSQL;
    }

    public void setLoadAliasSchemaSQL(String loadAliasSchemaSQL) {
        this.loadAliasSchemaSQL = loadAliasSchemaSQL;
    }

    public String getLoadColumnTableSQL() {
        return loadColumnTableSQL;
    }

    public void setLoadColumnTableSQL(String loadColumnTableSQL) {
        this.loadColumnTableSQL = loadColumnTableSQL;
    }

    public String getLoadCheckKeySQL() {
        return loadCheckKeySQL;
    }

    public void setLoadCheckKeySQL(String loadCheckKeySQL) {
        this.loadCheckKeySQL = loadCheckKeySQL;
    }

    public String getLoadConstraintKeySQL() {
        return loadConstraintKeySQL;
    }

    public void setLoadConstraintKeySQL(String loadConstraintKeySQL) {
        this.loadConstraintKeySQL = loadConstraintKeySQL;
    }

    public String getLoadConstraintSchemaSQL() {
        return loadConstraintSchemaSQL;
    }

    public void setLoadConstraintSchemaSQL(String loadConstraintSchemaSQL) {
        this.loadConstraintSchemaSQL = loadConstraintSchemaSQL;
    }

    public String getLoadConstraintTableSQL() {
        return loadConstraintTableSQL;
    }

    public void setLoadConstraintTableSQL(String loadConstraintTableSQL) {
        this.loadConstraintTableSQL = loadConstraintTableSQL;
    }

    public String getLoadFunctionParamSQL() {
        return loadFunctionParamSQL;
    }

    public void setLoadFunctionParamSQL(String loadFunctionParamSQL) {
        this.loadFunctionParamSQL = loadFunctionParamSQL;
    }

    public String getLoadFunctionSchemaSQL() {
        return loadFunctionSchemaSQL;
    }

    public void setLoadFunctionSchemaSQL(String loadFunctionSchemaSQL) {
        this.loadFunctionSchemaSQL = loadFunctionSchemaSQL;
    }

    public String getLoadConstraintSQL() {
        return loadConstraintSQL;
    }

    public void setLoadConstraintSQL(String loadConstraintSQL) {
        this.loadConstraintSQL = loadConstraintSQL;
    }

    public String getLoadFunctionSQL() {
        return loadFunctionSQL;
    }

    public void setLoadFunctionSQL(String loadFunctionSQL) {
        this.loadFunctionSQL = loadFunctionSQL;
    }

    public String getLoadIndexSQL() {
        return loadIndexSQL;
    }

    public void setLoadIndexSQL(String loadIndexSQL) {
        this.loadIndexSQL = loadIndexSQL;
    }

    public String getLoadProcedureSQL() {
        return loadProcedureSQL;
    }

    public void setLoadProcedureSQL(String loadProcedureSQL) {
        this.loadProcedureSQL = loadProcedureSQL;
    }

    public String getLoadTriggerSQL() {
        return loadTriggerSQL;
    }

    public void setLoadTriggerSQL(String loadTriggerSQL) {
        this.loadTriggerSQL = loadTriggerSQL;
    }

    public String getLoadGlobalTmpSchemaSQL() {
        return loadGlobalTmpSchemaSQL;
    }

    public void setLoadGlobalTmpSchemaSQL(String loadGlobalTmpSchemaSQL) {
        this.loadGlobalTmpSchemaSQL = loadGlobalTmpSchemaSQL;
    }

    public String getLoadIndexColumnSQL() {
        return loadIndexColumnSQL;
    }

    public void setLoadIndexColumnSQL(String loadIndexColumnSQL) {
        this.loadIndexColumnSQL = loadIndexColumnSQL;
    }

    public String getLoadIndexSchemaSQL() {
        return loadIndexSchemaSQL;
    }

    public void setLoadIndexSchemaSQL(String loadIndexSchemaSQL) {
        this.loadIndexSchemaSQL = loadIndexSchemaSQL;
    }

    public String getLoadIndexTableSQL() {
        return loadIndexTableSQL;
    }

    public void setLoadIndexTableSQL(String loadIndexTableSQL) {
        this.loadIndexTableSQL = loadIndexTableSQL;
    }

    public String getLoadLocalTmpSchemaSQL() {
        return loadLocalTmpSchemaSQL;
    }

    public void setLoadLocalTmpSchemaSQL(String loadLocalTmpSchemaSQL) {
        this.loadLocalTmpSchemaSQL = loadLocalTmpSchemaSQL;
    }

    public String getLoadProcedureParamSQL() {
        return loadProcedureParamSQL;
    }

    public void setLoadProcedureParamSQL(String loadProcedureParamSQL) {
        this.loadProcedureParamSQL = loadProcedureParamSQL;
    }

    public String getLoadProcedureSchemaSQL() {
        return loadProcedureSchemaSQL;
    }

    public void setLoadProcedureSchemaSQL(String loadProcedureSchemaSQL) {
        this.loadProcedureSchemaSQL = loadProcedureSchemaSQL;
    }

    public String getLoadSequenceSchemaSQL() {
        return loadSequenceSchemaSQL;
    }

    public void setLoadSequenceSchemaSQL(String loadSequenceSchemaSQL) {
        this.loadSequenceSchemaSQL = loadSequenceSchemaSQL;
    }

    public String getLoadSequenceSQL() {
        return loadSequenceSQL;
    }

    public void setLoadSequenceSQL(String loadSequenceSQL) {
        this.loadSequenceSQL = loadSequenceSQL;
    }

    public String getLoadSynonymSchemaSQL() {
        return loadSynonymSchemaSQL;
    }

    public void setLoadSynonymSchemaSQL(String loadSynonymSchemaSQL) {
        this.loadSynonymSchemaSQL = loadSynonymSchemaSQL;
    }

    public String getLoadSystemTableSchemaSQL() {
        return loadSystemTableSchemaSQL;
    }

    public void setLoadSystemTableSchemaSQL(String loadSystemTableSchemaSQL) {
        this.loadSystemTableSchemaSQL = loadSystemTableSchemaSQL;
    }

    public String getLoadTableSchemaSQL() {
        return loadTableSchemaSQL;
    }

    public void setLoadTableSchemaSQL(String loadTableSchemaSQL) {
        this.loadTableSchemaSQL = loadTableSchemaSQL;
    }

    public String getLoadAliasSQL() {
        return loadAliasSQL;
    }

    public void setLoadAliasSQL(String loadAliasSQL) {
        this.loadAliasSQL = loadAliasSQL;
    }

    public String getLoadGlobalTmpSQL() {
        return loadGlobalTmpSQL;
    }

    public void setLoadGlobalTmpSQL(String loadGlobalTmpSQL) {
        this.loadGlobalTmpSQL = loadGlobalTmpSQL;
    }

    public String getLoadLocalTmpSQL() {
        return loadLocalTmpSQL;
    }

    public void setLoadLocalTmpSQL(String loadLocalTmpSQL) {
        this.loadLocalTmpSQL = loadLocalTmpSQL;
    }

    public String getLoadSynonymSQL() {
        return loadSynonymSQL;
    }

    public void setLoadSynonymSQL(String loadSynonymSQL) {
        this.loadSynonymSQL = loadSynonymSQL;
    }

    public String getLoadSystemTableSQL() {
        return loadSystemTableSQL;
    }

    public void setLoadSystemTableSQL(String loadSystemTableSQL) {
        this.loadSystemTableSQL = loadSystemTableSQL;
    }

    public String getLoadTableSQL() {
        return loadTableSQL;
    }

    public void setLoadTableSQL(String loadTableSQL) {
        this.loadTableSQL = loadTableSQL;
    }

    public String getLoadViewSQL() {
        return loadViewSQL;
    }

    public void setLoadViewSQL(String loadViewSQL) {
        this.loadViewSQL = loadViewSQL;
    }

    public String getLoadTriggerSchemaSQL() {
        return loadTriggerSchemaSQL;
    }

    public void setLoadTriggerSchemaSQL(String loadTriggerSchemaSQL) {
        this.loadTriggerSchemaSQL = loadTriggerSchemaSQL;
    }

    public String getLoadTriggerTableSQL() {
        return loadTriggerTableSQL;
    }

    public void setLoadTriggerTableSQL(String loadTriggerTableSQL) {
        this.loadTriggerTableSQL = loadTriggerTableSQL;
    }

    public String getLoadUserSchemaSQL() {
        return loadUserSchemaSQL;
    }

    public void setLoadUserSchemaSQL(String loadUserSchemaSQL) {
        this.loadUserSchemaSQL = loadUserSchemaSQL;
    }

    public String getLoadUserSQL() {
        return loadUserSQL;
    }

    public void setLoadUserSQL(String loadUserSQL) {
        this.loadUserSQL = loadUserSQL;
    }

    public String getLoadViewSchemaSQL() {
        return loadViewSchemaSQL;
    }

    public void setLoadViewSchemaSQL(String loadViewSchemaSQL) {
        this.loadViewSchemaSQL = loadViewSchemaSQL;
    }

    public String getLoadTablespaceSchemaSQL() {
        return loadTablespaceSchemaSQL;
    }

    public String getLoadTablespaceSQL() {
        return loadTablespaceSQL;
    }

    public void setLoadTablespaceSchemaSQL(String loadTablespaceSchemaSQL) {
        this.loadTablespaceSchemaSQL = loadTablespaceSchemaSQL;
    }

    public void setLoadTablespaceSQL(String loadTablespaceSQL) {
        this.loadTablespaceSQL = loadTablespaceSQL;
    }

    /**
     * Creates the map on first use, so the lookup never hits a null map; an unset node type
     * returns null.
     */
    public String getNodeSQL(int nodeType) {
        if (this.nodeSQL == null) {
            initNodeSQL();
        }
        return this.nodeSQL.get(nodeType);
    }

    public void setNodeSQL(int nodeType, String sql) {
        if (this.nodeSQL == null) {
            initNodeSQL();
        }
        this.nodeSQL.put(nodeType, sql);
    }

    /**
     * Replaces the map with an empty one, discarding every node SQL set so far.
     */
    public void initNodeSQL() {
        this.nodeSQL = new HashMap<Integer, String>();
    }

    /**
     * Same lazy creation as getNodeSQL, for the per-schema node SQL.
     */
    public String getNodeSchemaSQL(int nodeType) {
        if (this.nodeSchemaSQL == null) {
            initNodeSchemaSQL();
        }
        return this.nodeSchemaSQL.get(nodeType);
    }

    public void setNodeSchemaSQL(int nodeType, String sql) {
        if (this.nodeSchemaSQL == null) {
            initNodeSchemaSQL();
        }
        this.nodeSchemaSQL.put(nodeType, sql);
    }

    public void initNodeSchemaSQL() {
        this.nodeSchemaSQL = new HashMap<Integer, String>();
    }

    /**
     * Same lazy creation as getNodeSQL; initLoadNodeSchemaSQL likewise discards all entries when
     * called directly.
     */
    public String getLoadNodeSchemaSQL(int nodeType) {
        if (this.loadNodeSchemaSQL == null) {
            initLoadNodeSchemaSQL();
        }
        return this.loadNodeSchemaSQL.get(nodeType);
    }

    public void setLoadNodeSchemaSQL(int nodeType, String sql) {
        if (this.loadNodeSchemaSQL == null) {
            initLoadNodeSchemaSQL();
        }
        this.loadNodeSchemaSQL.put(nodeType, sql);
    }

    public void initLoadNodeSchemaSQL() {
        this.loadNodeSchemaSQL = new HashMap<Integer, String>();
    }

    /**
     * Same lazy creation as getNodeSQL, for the load node SQL.
     */
    public String getLoadNodeSQL(int nodeType) {
        if (this.loadNodeSQL == null) {
            initLoadNodeSQL();
        }
        return this.loadNodeSQL.get(nodeType);
    }

    public void setLoadNodeSQL(int nodeType, String sql) {
        if (this.loadNodeSQL == null) {
            initLoadNodeSQL();
        }
        this.loadNodeSQL.put(nodeType, sql);
    }

    public void initLoadNodeSQL() {
        this.loadNodeSQL = new HashMap<Integer, String>();
    }

    // maps positions in the enable configuration strings to tree node types
    protected static HashMap<Integer, Integer> getEnableMap() {
        // Built once on first use. Every setNode…Enables call goes through it, so its keys define
        // which string positions have any effect.
        if (ENABLE_MAP == null) {
            ENABLE_MAP = new HashMap<Integer, Integer>();
            ENABLE_MAP.put(0, STreeNode.NODE_CATALOG);
            ENABLE_MAP.put(1, STreeNode.NODE_SCHEMA);
            ENABLE_MAP.put(2, STreeNode.NODE_TABLES);
            ENABLE_MAP.put(3, STreeNode.NODE_VIEWS);
            ENABLE_MAP.put(4, STreeNode.NODE_INDEXES);
            ENABLE_MAP.put(5, STreeNode.NODE_CONSTRAINTS);
            ENABLE_MAP.put(6, STreeNode.NODE_TRIGGERS);
            ENABLE_MAP.put(7, STreeNode.NODE_PROCEDURES);
            ENABLE_MAP.put(8, STreeNode.NODE_FUNCTIONS);
            ENABLE_MAP.put(9, STreeNode.NODE_SEQUENCES);
            // No entry for position 10, so the flag at that position is ignored by every enable
            // parser.
            ENABLE_MAP.put(11, STreeNode.NODE_USERS);
            ENABLE_MAP.put(12, STreeNode.NODE_SYSTEM_TABLES);
            ENABLE_MAP.put(13, STreeNode.NODE_GLOBAL_TEMPS);
            ENABLE_MAP.put(14, STreeNode.NODE_LOCAL_TEMPS);
            ENABLE_MAP.put(15, STreeNode.NODE_ALIAS);
            ENABLE_MAP.put(16, STreeNode.NODE_SYNONYM);
            ENABLE_MAP.put(17, STreeNode.NODE_ROLES);
            // Position 18 also has no entry, so the flag there is ignored; position 19 is reached
            // directly by setNodeEnables but never by the create/edit/drop/view/rename parsers,
            // which shift it to 12.
            ENABLE_MAP.put(19, STreeNode.NODE_TABLESPACES);
            ENABLE_MAP.put(20, STreeNode.NODE_RULES);
        }
        return ENABLE_MAP;
    }

    /**
     * Function calls are reported as unavailable in this class; callProcedure itself does not
     * check this flag.
     */
    public boolean isFunctionCallEnabled() {
        return false;
    }

    public boolean isProcedureCallEnabled() {
        return false;
    }

    /**
     * Runs a stored procedure or function through a JDBC call escape and shows the call and its
     * results in textArea. The first pass builds the placeholder list and picks the return
     * parameter. The second pass registers and binds values in that same order. After execution,
     * the output values are read back at the positions recorded in the first pass. Failures are
     * logged rather than thrown.
     */
    public void callProcedure(Session session, ProcedureInfo procInfo, GenTextArea textArea) {
        // A missing procedure, session or connection returns silently and leaves textArea
        // untouched.
        if (procInfo == null || session == null || session.getConnection() == null) {
            return;
        }

        CallableStatement stat = null;
        ProcedureParamInfo retParam = null;
        StringBuffer sql = new StringBuffer();
        StringBuffer outSQL = new StringBuffer();
        Object value = null;
        int index = 0;
        int type = 0;
        ResultSet rs = null;
        // Placeholder position (0-based, excluding any return slot) to the OUT or INOUT parameter
        // bound there.
        HashMap<Integer, ProcedureParamInfo> outMap = new HashMap<Integer, ProcedureParamInfo>();

        try {
            // sql is what the driver receives; outSQL is a readable copy with the bound values
            // inlined, used only for display.
            sql.append("{ ");
            sql.append("call ").append( procInfo.getNameWithSchema() ).append("(");
            outSQL.append("call ").append( procInfo.getNameWithSchema() ).append("(");

            // A parameter gets a placeholder when it is IN or INOUT, or OUT in a procedure. For a
            // function, an OUT parameter becomes the return value instead, and RET parameters
            // never get a placeholder. The same condition must stay identical in the binding loop
            // below, or positions would drift.
            for (int i = 0; i < procInfo.getParamsInfo().size(); i++) {
                if ("IN".equals(procInfo.getParamsInfo().get(i).getParamType()) || "INOUT".equals(procInfo.getParamsInfo().get(i).getParamType())
                    || ("OUT".equals(procInfo.getParamsInfo().get(i).getParamType()) && procInfo.isProcedure())) {

                    // Here index counts placeholders already written, so the comma goes before
                    // every placeholder but the first.
                    if (index > 0) {
                        sql.append(", ");
                    }
                    sql.append("?");

                    // OUT and INOUT placeholders are remembered by their 0-based placeholder
                    // position, which gives their read position later.
                    if ("INOUT".equals(procInfo.getParamsInfo().get(i).getParamType()) || "OUT".equals(procInfo.getParamsInfo().get(i).getParamType())) {
                        outMap.put(index, procInfo.getParamsInfo().get(i));
                    }
                    index++;
                }

                // Only the first RET parameter, or the first OUT parameter of a function, becomes
                // the return value; later ones get neither a placeholder nor a return slot.
                if (null == retParam && ("RET".equals(procInfo.getParamsInfo().get(i).getParamType())
                    || ("OUT".equals(procInfo.getParamsInfo().get(i).getParamType()) && ! procInfo.isProcedure()))) {
                    retParam = procInfo.getParamsInfo().get(i);
                }
            }
            // Example: a procedure s.p with params (a IN, b OUT, c INOUT) gives "{ call s.p(?, ?,
            // ?) }" and outMap {1→b, 2→c}.
            sql.append(")").append(" }");
            if (retParam != null) {
                // Offset 2 falls just after "{ ", so a function s.f with (r RET, a IN) becomes "{
                // ? = call s.f(?) }".
                sql.insert(2, "? = ");
            }

            // prepareCall needs the full escape text, so both the placeholder list and the return
            // prefix must be complete before this line.
            stat = session.getConnection().prepareCall(sql.toString());
            // JDBC parameter positions are 1-based, and the return slot, when present, takes
            // position 1 ahead of the argument list.
            index = 1;
            if (retParam != null) {
                // The return type code is found by type name in the session's supported data
                // types.
                stat.registerOutParameter(index++, Tools.getSQLType(session.getDbSubData().getSupportedDataTypes(), retParam.getTypeName()));
            }

            // This loop repeats the placeholder condition of the first pass, so each bound value
            // lands on the position its "?" was given. In the s.p example, a binds at 1, b at 2
            // and c at 3.
            for (int i = 0; i < procInfo.getParamsInfo().size(); i++) {
                if ("IN".equals(procInfo.getParamsInfo().get(i).getParamType()) || "INOUT".equals(procInfo.getParamsInfo().get(i).getParamType())
                    || ("OUT".equals(procInfo.getParamsInfo().get(i).getParamType()) && procInfo.isProcedure())) {

                    value = procInfo.getParamsInfo().get(i).getValue();
                    type = Tools.getSQLType(session.getDbSubData().getSupportedDataTypes(), procInfo.getParamsInfo().get(i).getTypeName());
                    // index already points at the next binding position here, so the comma is
                    // skipped only for the first argument: position 1 without a return slot, or
                    // position 2 with one.
                    if (((retParam == null && index > 1) || (retParam != null && index > 2))) {
                        outSQL.append(", ");
                    }
                    // When Tools.isQuote reports the type as quoted, the value is wrapped in
                    // single quotes in the display text only; the bound value is unaffected.
                    if (Tools.isQuote(type)) {
                        outSQL.append("'");
                    }

                    outSQL.append(value);
                    if (Tools.isQuote(type)) {
                        outSQL.append("'");
                    }

                	// OUT and INOUT positions are registered before the value is set; an OUT
                	// parameter still gets its stored value bound at the same position.
                	if ("INOUT".equals(procInfo.getParamsInfo().get(i).getParamType()) || "OUT".equals(procInfo.getParamsInfo().get(i).getParamType())) {
                	    stat.registerOutParameter(index, type);
                	}
                	// A null value is passed as null; anything else is bound through its toString
                	// text.
                	Tools.setData(stat, type, value==null? null: value.toString(), index++);
                }
            }

            outSQL.append(")").append("\n");

            // execute is used instead of executeQuery or executeUpdate because the call may or may
            // not produce a result set.
            stat.execute();
            // The result set decides the branch below: without one, output parameters and the
            // return value are reported; with one, the rows are walked instead.
            rs = stat.getResultSet();

            // In this branch the text area receives a report of the call with values filled in,
            // followed by the output parameters section and the output result section.
            if(rs == null) {
                String seperator = "================\n";
                StringBuffer output = new StringBuffer();

                output.append(procInfo.isProcedure() ? "Call Procedure : " : "Call Function : ").append("\n")
                        .append(seperator).append(outSQL.toString()).append("\n")
                        .append("Output Parameters : ").append("\n")
                        .append(seperator);
                // Output parameters are read at their recorded placeholder positions, shifted past
                // the return slot when a return value is registered at 1.
                index = 1;
                boolean hasParam = false;
                // Output parameters are listed for procedures only; for functions this section
                // always shows "N / A".
                if (procInfo.isProcedure() && outMap.size() > 0) {
                    if (retParam != null) {
                        index++;
                    }
                    Object[] keys = outMap.keySet().toArray();
                    for (int i = 0; i < keys.length; i++) {
                        // In the s.p example with no return slot, keys 1 and 2 are read at
                        // positions 2 and 3. With a return slot each position moves up by one
                        // more. Lines follow HashMap key order.
                        int pos = index + ((Integer) keys[i]).intValue();
                        output.append("Parameter").append(pos).append(" : ")
                                .append(stat.getObject(pos)).append("\n");
                        hasParam = true;
                    }
                }
                // "N / A" covers both a function call and a procedure with no OUT or INOUT
                // parameters.
                if (! hasParam) {
                    output.append("N / A").append("\n");
                }

                output.append("\n").append("Output Result : ").append("\n")
                        .append(seperator);
                // The return value is read at position 1, where it was registered.
                if(retParam == null) {
                    output.append("N / A");
                } else {
                    output.append("Return : ").append(stat.getObject(1)).append("\n");
                }

                // The text area is replaced, not appended to, so earlier output is lost.
                textArea.setText(output.toString());
            } else {
                // The rows are consumed, but only the column count is kept in index, and the text
                // area is left unchanged on this path.
                while(rs.next()) {
                    index = rs.getMetaData().getColumnCount();
                }
            }
        } catch(Exception e) {
            // Any failure while preparing, binding, executing or reading is logged here, and the
            // method returns normally.
            MessageLogger.logStackTrace(e);
        } finally {
            // The result set is closed before the statement; each close has its own try, so a
            // failure closing one does not skip the other.
            try{
                if(rs != null) {
                    rs.close();
                }
            }catch(Exception e) {
                ;
            }
            try {
                if (stat != null) {
                    stat.close();
                }
            }catch(Exception e) {
                ;
            }
        }
    }

    /**
     * Returns null, giving callers no explain statement for any input.
     */
    public String[] getExplainSQL(String statement) {
        return null;
    }

}
