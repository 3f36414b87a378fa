/*
 * Builds a fully configured BaseDialect for a database product name. A chain of exact string
 * comparisons picks a concrete dialect class, and any name it does not list falls back to
 * JdbcDialect. The new object is then filled from the Properties returned by
 * DialectSettings.loadSettings(). Two parallel static arrays drive the filling: at each index, the
 * code chooses which setter to call, and the key suffix is appended to the product name to form
 * the property key. Flag and list properties reach their setters as read, while SQL text
 * properties first pass through SqlUtils.wrapLines with 56.
 */
package com.lorletec.dtsql.metadata;

import com.lorletec.dtsql.dialect.BaseDialect;
import com.lorletec.dtsql.dialect.DialectSettings;
import com.lorletec.dtsql.util.SqlUtils;

import java.util.Properties;

/**
 * Holds only static members: two lookup arrays that no shown code writes after initialization, and
 * one static factory method. Each call builds and returns a new dialect object, and nothing is
 * kept between calls.
 */
public final class DialectLoader {

	/**
	 * Setter selector codes, paired by index with statementKeys: the entry at index i picks which
	 * branch of the loop in loadDialect handles the key at the same index. The 104 entries must
	 * stay in the same order and count as statementKeys, because the loop bound in loadDialect is
	 * the literal 104, not the array length. A code with no branch in the loop, such as 102 or
	 * 111, is visited but leads to no setter call.
	 */
	private static final int[] statementCodes = { 1, 2, 3, 4, 5, 6, 7, 102,
			103, 104, 105, 106, 107, 108, 109, 110, 111, 201, 202, 203, 204,
			205, 301, 302, 303, 304, 305, 306, 307, 308, 309, 310, 311, 312,
			313, 401, 402, 403, 404, 501, 502, 503, 504, 601, 602, 603, 604,
			605, 606, 701, 702, 703, 704, 705, 801, 802, 803, 804, 805, 901,
			902, 903, 1001, 1002, 1003, 10001, 10002, 10003, 10004, 10005,
			10006, 10007, 10011, 10012, 10013, 10014, 10015, 10016, 10017,
			10021, 20001, 20002, 20003, 30001, 30002, 30003, 40001, 40002,
			40003, 40004, 40005, 50001, 50002, 50003, 60001, 60002, 60003,
			60004, 70001, 70002, 80001, 80002, 90001, 90002 };

	/**
	 * Property key suffixes, appended directly to the product name with no separator added; index
	 * 0 with product "ORACLE" looks up "ORACLE_001_NODE_ENABLES". The leading number in each
	 * suffix equals the code at the same index in statementCodes, so a misalignment after an edit
	 * shows up when the two arrays are compared side by side.
	 */
	private static final String[] statementKeys = { "_001_NODE_ENABLES",
			"_002_NODE_CREATE_ENABLES", "_003_NODE_EDIT_ENABLES",
			"_004_NODE_DROP_ENABLES", "_005_NODE_VIEW_ENABLES",
			"_006_NODE_RENAME_ENABLES", "_007_TABLE_EDIT_ENABLES",
			"_102_INCLUDE", "_103_TABLE_TYPE_KEYS", "_104_PROC_PARAM_KEYS",
			"_105_DATA_TYPE_KEYS", "_106_CONSTRAINT_KEYS", "_107_DATA_TYPES",
			"_108_DATA_TYPES_WITH_LENGTH", "_109_DATA_TYPES_WITH_SCALE",
			"_110_DATA_TYPES_WITH_QUOTA", "_111_DB_CONNECTIONS",
			"_201_SCHEMA_ALL_SQL", "_202_USER_ALL_SQL", "_203_USER_SQL",
			"_204_USER_SCHEMA_SQL", "_205_CATALOG_ALL_SQL",
			"_301_COLUMN_ALL_SQL", "_302_COLUMN_TABLE_SQL",
			"_303_COLUMN_SQL", "_304_VIEW_SQL", "_305_VIEW_DEFINE_SQL",
			"_306_TABLE_SCHEMA_SQL", "_307_VIEW_SCHEMA_SQL", "_308_TABLE_SQL",
			"_309_SYS_TABLE_SCHEMA_SQL", "_310_GLOBAL_TMP_SCHEMA_SQL",
			"_311_LOCAL_TMP_SCHEMA_SQL", "_312_ALIAS_SCHEMA_SQL",
			"_313_SYNONYM_SCHEMA_SQL", "_401_FUNCTION_ALL_PARAM_SQL",
			"_402_FUNCTION_ALL_SQL", "_403_FUNCTION_SQL",
			"_404_FUNCTION_SCHEMA_SQL", "_501_PROCEDURE_ALL_PARAM_SQL",
			"_502_PROCEDURE_ALL_SQL", "_503_PROCEDURE_SQL",
			"_504_PROCEDURE_SCHEMA_SQL", "_601_CONSTRAINT_ALL_KEY_SQL",
			"_602_CONSTRAINT_ALL_SQL", "_603_CONSTRAINT_SQL",
			"_604_CONSTRAINT_TABLE_SQL", "_605_CONSTRAINT_NAME_SQL",
			"_606_CONSTRAINT_SCHEMA_SQL", "_701_TRIGGER_ALL_SQL",
			"_702_TRIGGER_SQL", "_703_TRIGGER_TABLE_SQL",
			"_704_TRIGGER_NAME_SQL", "_705_TRIGGER_SCHEMA_SQL",
			"_801_INDEX_ALL_SQL", "_802_INDEX_SQL", "_803_INDEX_TABLE_SQL",
			"_804_INDEX_NAME_SQL", "_805_INDEX_SCHEMA_SQL",
			"_901_SEQUENCE_ALL_SQL", "_902_SEQUENCE_SQL",
			"_903_SEQUENCE_SCHEMA_SQL", "_1001_TABLESPACE_ALL_SQL",
			"_1002_TABLESPACE_SQL", "_1003_TABLESPACE_SCHEMA_SQL",
			"_10001_LOAD_TABLE_SCHEMA_SQL", "_10002_LOAD_VIEW_SCHEMA_SQL",
			"_10003_LOAD_SYS_TABLE_SCHEMA_SQL",
			"_10004_LOAD_GLOBAL_TMP_SCHEMA_SQL",
			"_10005_LOAD_LOCAL_TMP_SCHEMA_SQL",
			"_10006_LOAD_ALIAS_SCHEMA_SQL",
			"_10007_LOAD_SYNONYM_SCHEMA_SQL", "_10011_LOAD_TABLE_SQL",
			"_10012_LOAD_VIEW_SQL", "_10013_LOAD_SYS_TABLE_SQL",
			"_10014_LOAD_GLOBAL_TMP_SQL", "_10015_LOAD_LOCAL_TMP_SQL",
			"_10016_LOAD_ALIAS_SQL", "_10017_LOAD_SYNONYM_SQL",
			"_10021_LOAD_COLUMN_TABLE_SQL", "_20001_LOAD_FUNCTION_SCHEMA_SQL",
			"_20002_LOAD_FUNCTION_PARAM_SQL", "_20003_LOAD_FUNCTION_SQL",
			"_30001_LOAD_PROCEDURE_SCHEMA_SQL",
			"_30002_LOAD_PROCEDURE_PARAM_SQL", "_30003_LOAD_PROCEDURE_SQL",
			"_40001_LOAD_CONSTRAINT_SCHEMA_SQL",
			"_40002_LOAD_CONSTRAINT_TABLE_SQL",
			"_40003_LOAD_CONSTRAINT_KEY_SQL", "_40004_LOAD_CONSTRAINT_SQL",
			"_40005_LOAD_CHECK_KEY_SQL", "_50001_LOAD_TRIGGER_SCHEMA_SQL",
			"_50002_LOAD_TRIGGER_TABLE_SQL", "_50003_LOAD_TRIGGER_SQL",
			"_60001_LOAD_INDEX_SCHEMA_SQL", "_60002_LOAD_INDEX_TABLE_SQL",
			"_60003_LOAD_INDEX_COLUMN_SQL", "_60004_LOAD_INDEX_SQL",
			"_70001_LOAD_SEQUENCE_SCHEMA_SQL", "_70002_LOAD_SEQUENCE_SQL",
			"_80001_LOAD_USER_SCHEMA_SQL", "_80002_LOAD_USER_SQL",
			"_90001_LOAD_TABLESPACE_SCHEMA_SQL",
			"_90002_LOAD_TABLESPACE_SQL" };

	/**
	 * Returns a new dialect for productName, or null when productName is null. Matching uses
	 * case-sensitive String.equals against upper-case names, so "oracle" or "Oracle" gets the
	 * JdbcDialect fallback and the JDBC settings rather than OracleDialect. A property missing
	 * from the settings still reaches its setter or wrapLines, as null, because
	 * Properties.getProperty returns null for an absent key.
	 */
	public static BaseDialect loadDialect(String productName) {
		// Starts as null but is always reassigned by the ternary below before any use.
		BaseDialect dialect = null;

		// This is the only path that returns null. Past this check every arm of the ternary
		// constructs an object, so dialect is non-null when setProductName is called.
		if (productName == null) {
			return null;
		}
		// Settings are fetched on every call, before productName may be rewritten to "JDBC". The
		// same Properties object then serves all 104 lookups in the loop.
		Properties props = DialectSettings.loadSettings();
		// Holds the caller's name for the comparisons below. Those comparisons finish before
		// productName is reassigned, so the reassignment cannot change which class is chosen.
		String key = productName;

		// The tests run top to bottom and exactly one arm is taken per call. The final else builds
		// a JdbcDialect, as does the explicit "JDBC" arm. A new product needs both an arm here and
		// settings keys that start with the same upper-case name; an arm for "FOO" only gets
		// non-null values if keys like "FOO_301_COLUMN_ALL_SQL" exist.
		dialect = (productName == null ? null
				: "CACHE".equals(key) ? new com.lorletec.dtsql.dialect.ddl.CacheDialect()
		: "DB2".equals(key) ? new com.lorletec.dtsql.dialect.ddl.Db2Dialect()
		: "DERBY".equals(key) ? new com.lorletec.dtsql.dialect.ddl.DerbyDialect()
		: "FILEMARKER".equals(key) ? new com.lorletec.dtsql.dialect.ddl.FileMarkerDialect()
		: "FIREBIRD".equals(key) ? new com.lorletec.dtsql.ddl.FirebirdDialect()
		: "FRONTBASE".equals(key) ? new com.lorletec.dtsql.dialect.ddl.FrontBaseDialect()
		: "H2".equals(key) ? new com.lorletec.dtsql.ddl.H2Dialect()
		: "HP".equals(key) ? new com.lorletec.dtsql.dialect.ddl.HpDialect()
		: "HSQLDB".equals(key) ? new com.lorletec.dtsql.ddl.HsqldbDialect()
		: "INGRES".equals(key) ? new com.lorletec.dtsql.dialect.ddl.IngresDialect()
		: "INFORMIX".equals(key) ? new com.lorletec.dtsql.dialect.ddl.InformixDialect()
		: "INTERBASE".equals(key) ? new com.lorletec.dtsql.dialect.ddl.InterBaseDialect()
		: "JDATASTORE".equals(key) ? new com.lorletec.dtsql.dialect.ddl.JDataStoreDialect()
		: "JDBC".equals(key) ? new com.lorletec.dtsql.dialect.ddl.JdbcDialect()
		: "MARIADB".equals(key) ? new com.lorletec.dtsql.dialect.ddl.MariaDbDialect()
		: "MAXDB".equals(key) ? new com.lorletec.dtsql.dialect.ddl.MaxDbDialect()
		: "MCKOI".equals(key) ? new com.lorletec.dtsql.dialect.ddl.McKoiDialect()
		: "ACCESS".equals(key) ? new com.lorletec.dtsql.dialect.ddl.AccessDialect()
		: "MIMER".equals(key) ? new com.lorletec.dtsql.ddl.MimerDialect()
		: "MONGODB".equals(key) ? new com.lorletec.dtsql.dialect.ddl.MongoDbDialect()
		: "MYSQL".equals(key) ? new com.lorletec.dtsql.ddl.MySqlDialect()
		: "NETEZZA".equals(key) ? new com.lorletec.dtsql.dialect.ddl.NetezzaDialect()
		: "ODBC".equals(key) ? new com.lorletec.dtsql.dialect.ddl.OdbcDialect()
		: "OPENBASE".equals(key) ? new com.lorletec.dtsql.dialect.ddl.OpenBaseDialect()
		: "ORACLE".equals(key) ? new com.lorletec.dtsql.dialect.ddl.OracleDialect()
		: "PARADOX".equals(key) ? new com.lorletec.dtsql.dialect.ddl.ParadoxDialect()
		: "PERVASIVE".equals(key) ? new com.lorletec.dtsql.dialect.ddl.PervasiveDialect()
		: "POINTBASE".equals(key) ? new com.lorletec.dtsql.dialect.ddl.PointBaseDialect()
		: "POSTGRES".equals(key) ? new com.lorletec.dtsql.ddl.PostgresDialect()
		: "PROGRESS".equals(key) ? new com.lorletec.dtsql.dialect.ddl.ProgressDialect()
		: "SOLID".equals(key) ? new com.lorletec.dtsql.dialect.ddl.SolidDialect()
		: "SQLITE".equals(key) ? new com.lorletec.dtsql.ddl.SqliteDialect()
		: "SQLSERVER".equals(key) ? new com.lorletec.dtsql.ddl.SqlServerDialect()
		: "SYBAWY".equals(key) ? new com.lorletec.dtsql.dialect.ddl.SybaseAnywhereDialect()
		: "SYBASE".equals(key) ? new com.lorletec.dtsql.dialect.ddl.SybaseDialect()
		: "TERADATA".equals(key) ? new com.lorletec.dtsql.dialect.ddl.TeradataDialect()
		: new com.lorletec.dtsql.dialect.ddl.JdbcDialect());

		// Unknown products fall back to the generic JDBC dialect and its settings
		if ((dialect instanceof com.lorletec.dtsql.dialect.ddl.JdbcDialect)) {
			// Example: loadDialect("foo") builds a JdbcDialect, productName becomes "JDBC", and
			// the loop reads "JDBC_103_TABLE_TYPE_KEYS" instead of "foo_103_TABLE_TYPE_KEYS". The
			// test is instanceof, not a name check, so any JdbcDialect subtype is renamed the same
			// way.
			productName = "JDBC";
		}
		// Receives the possibly rewritten name, so a fallback dialect reports "JDBC" rather than
		// the caller's string.
		dialect.setProductName(productName);

		// Walks the parallel arrays once. Each index yields one property lookup under productName
		// + statementKeys[i] and at most one setter call. The bound must equal the length of both
		// arrays: a smaller value skips trailing entries, and a larger one throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 104; i++) {
			// Codes 1 to 7 carry enable settings, and their values go to the setters exactly as
			// read from the properties, without wrapLines.
			if (statementCodes[i] == 1) {
				dialect.setNodeEnables(props.getProperty(productName
						+ statementKeys[i]));
			} else if (statementCodes[i] == 2) {
				dialect.setNodeCreateEnables(props.getProperty(productName
						+ statementKeys[i]));
			} else if (statementCodes[i] == 3) {
				dialect.setNodeEditEnables(props.getProperty(productName
						+ statementKeys[i]));
			} else if (statementCodes[i] == 4) {
				dialect.setNodeDropEnables(props.getProperty(productName
						+ statementKeys[i]));
			} else if (statementCodes[i] == 5) {
				dialect.setNodeViewEnables(props.getProperty(productName
						+ statementKeys[i]));
			} else if (statementCodes[i] == 6) {
				dialect.setNodeRenameEnables(props.getProperty(productName
						+ statementKeys[i]));
			} else if (statementCodes[i] == 7) {
				dialect.setTableEditEnables(props.getProperty(productName
						+ statementKeys[i]));
			} else if (statementCodes[i] == 103) {
				// Codes 103 to 106 are key lists and are passed raw, like the enable entries.
				dialect.setTableTypeKeys(props.getProperty(productName
						+ statementKeys[i]));
			} else if (statementCodes[i] == 104) {
				dialect.setProcParamKeys(props.getProperty(productName
						+ statementKeys[i]));
			} else if (statementCodes[i] == 105) {
				dialect.setDataTypeKeys(props.getProperty(productName
						+ statementKeys[i]));
			} else if (statementCodes[i] == 106) {
				dialect.setConstraintKeys(props.getProperty(productName
						+ statementKeys[i]));
			} else if (statementCodes[i] == 107) {
				// Codes 107 to 110 list data types. The raw property string goes to the setter,
				// and this loop does no splitting or parsing of it.
				dialect.setDataTypes(props.getProperty(productName
						+ statementKeys[i]));
			} else if (statementCodes[i] == 108) {
				dialect.setDataTypesWithLength(props.getProperty(productName
						+ statementKeys[i]));
			} else if (statementCodes[i] == 109) {
				dialect.setDataTypesWithScale(props.getProperty(productName
						+ statementKeys[i]));
			} else if (statementCodes[i] == 110) {
				dialect.setDataTypesWithQuota(props.getProperty(productName
						+ statementKeys[i]));
			} else if (statementCodes[i] == 205) {
				// From here on, every value is SQL text passed through SqlUtils.wrapLines with the
				// same argument 56 before it reaches its setter. The 205 branch sits ahead of 201,
				// and later 90001 ahead of 80001. Each code appears once in statementCodes and
				// each branch tests a distinct value, so the order of the else-if tests does not
				// change the result.
				dialect.setCatalogAllSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 201) {
				dialect.setSchemaAllSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 202) {
				// Reading into a local first and then wrapping gives the same result as the inline
				// form used by the neighbouring branches.
				String values = props.getProperty(productName + statementKeys[i]);
				dialect.setUserAllSql(SqlUtils.wrapLines(values, 56));
			} else if (statementCodes[i] == 203) {
				dialect.setUserSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 204) {
				dialect.setUserSchemaSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 301) {
				// Codes 301 to 313 each feed one query setter for columns, views, tables and
				// schema-level object lists; with product "DB2", code 301 reads
				// "DB2_301_COLUMN_ALL_SQL".
				dialect.setColumnAllSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 302) {
				dialect.setColumnTableSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 303) {
				dialect.setColumnSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 304) {
				dialect.setViewSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 305) {
				String values = props.getProperty(productName + statementKeys[i]);
				dialect.setViewDefineSql(SqlUtils.wrapLines(values, 56));
			} else if (statementCodes[i] == 306) {
				dialect.setTableSchemaSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 307) {
				dialect.setViewSchemaSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 308) {
				dialect.setTableSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 309) {
				dialect.setSysTableSchemaSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 310) {
				dialect.setGlobalTmpSchemaSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 311) {
				dialect.setLocalTmpSchemaSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 312) {
				dialect.setAliasSchemaSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 31201) {
				dialect.setAliasSchemaSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 313) {
				dialect.setSynonymSchemaSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 401) {
				// Function entries (401 to 404) and the procedure entries after them (501 to 504)
				// follow the same pattern: one key, one wrapLines call, one setter.
				dialect.setFunctionAllParamSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 402) {
				dialect.setFunctionAllSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 403) {
				dialect.setFunctionSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 404) {
				dialect.setFunctionSchemaSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 501) {
				dialect.setProcedureAllParamSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 502) {
				dialect.setProcedureAllSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 503) {
				dialect.setProcedureSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 504) {
				dialect.setProcedureSchemaSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 601) {
				// Constraint (601 to 606), trigger (701 to 705), index (801 to 805) and sequence
				// (901 to 903) entries are handled identically. Each is independent, so a missing
				// key affects only its own setter.
				dialect.setConstraintAllKeySql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 602) {
				dialect.setConstraintAllSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 603) {
				dialect.setConstraintSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 604) {
				dialect.setConstraintTableSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 605) {
				dialect.setConstraintNameSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 606) {
				dialect.setConstraintSchemaSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 701) {
				dialect.setTriggerAllSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 702) {
				dialect.setTriggerSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 703) {
				dialect.setTriggerTableSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 704) {
				dialect.setTriggerNameSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 705) {
				dialect.setTriggerSchemaSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 801) {
				dialect.setIndexAllSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 802) {
				dialect.setIndexSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 803) {
				dialect.setIndexTableSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 804) {
				dialect.setIndexNameSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 805) {
				dialect.setIndexSchemaSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 901) {
				dialect.setSequenceAllSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 902) {
				dialect.setSequenceSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 903) {
				dialect.setSequenceSchemaSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 1001) {
				// Tablespace entries 1001 to 1003 close the lower code range. Index 64 holds 1003,
				// and the next index starts the LOAD codes.
				String values = props.getProperty(productName + statementKeys[i]);
				dialect.setTablespaceAllSql(SqlUtils.wrapLines(values, 56));
			} else if (statementCodes[i] == 1002) {
				dialect.setTablespaceSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 1003) {
				dialect.setTablespaceSchemaSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 10001) {
				// Codes from 10001 upward use keys containing LOAD, for example
				// "POSTGRES_10001_LOAD_TABLE_SCHEMA_SQL". They go to the setLoad setters and are
				// wrapped like the earlier SQL entries.
				dialect.setLoadTableSchemaSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 10002) {
				dialect.setLoadViewSchemaSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 10003) {
				dialect.setLoadSysTableSchemaSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 10004) {
				dialect.setLoadGlobalTmpSchemaSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 10005) {
				dialect.setLoadLocalTmpSchemaSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 10006) {
				dialect.setLoadAliasSchemaSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 10007) {
				dialect.setLoadSynonymSchemaSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 10011) {
				dialect.setLoadTableSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 10012) {
				dialect.setLoadViewSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 10013) {
				dialect.setLoadSysTableSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 10014) {
				dialect.setLoadGlobalTmpSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 10015) {
				dialect.setLoadLocalTmpSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 10016) {
				dialect.setLoadAliasSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 10017) {
				dialect.setLoadSynonymSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 10021) {
				// 10021 is the only code in the 10020s and sits at index 79, between 10017 and
				// 20001 in both arrays.
				dialect.setLoadColumnTableSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 20001) {
				dialect.setLoadFunctionSchemaSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 20002) {
				dialect.setLoadFunctionParamSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 20003) {
				dialect.setLoadFunctionSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 30001) {
				// Procedure load entries 30001 to 30003 mirror the function load entries 20001 to
				// 20003: schema, parameter and object queries, in that order in the arrays.
				dialect.setLoadProcedureSchemaSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 30002) {
				dialect.setLoadProcedureParamSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 30003) {
				dialect.setLoadProcedureSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 40001) {
				dialect.setLoadConstraintSchemaSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 40002) {
				dialect.setLoadConstraintTableSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 40003) {
				dialect.setLoadConstraintKeySql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 40004) {
				dialect.setLoadConstraintSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 40005) {
				// 40005 reads a key containing CHECK_KEY and is the last of the five constraint
				// load entries, at index 90.
				dialect.setLoadCheckKeySql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 50001) {
				dialect.setLoadTriggerSchemaSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 50002) {
				dialect.setLoadTriggerTableSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 50003) {
				dialect.setLoadTriggerSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 60001) {
				// Index load entries 60001 to 60004 include a column query (60003) alongside the
				// schema, table and index queries. All four are wrapped and set separately, so
				// none depends on another being present.
				dialect.setLoadIndexSchemaSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 60002) {
				dialect.setLoadIndexTableSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 60003) {
				dialect.setLoadIndexColumnSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 60004) {
				dialect.setLoadIndexSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 70001) {
				dialect.setLoadSequenceSchemaSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 70002) {
				String values = props.getProperty(productName + statementKeys[i]);
				dialect.setLoadSequenceSql(SqlUtils.wrapLines(values, 56));
			} else if (statementCodes[i] == 90001) {
				// Tablespace load entries 90001 and 90002 are the last two array elements, at
				// indices 102 and 103, yet their branches are tested before those for 80001 and
				// 80002; the match is by code value, not by position.
				dialect.setLoadTablespaceSchemaSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 90002) {
				String values = props.getProperty(productName + statementKeys[i]);
				dialect.setLoadTablespaceSql(SqlUtils.wrapLines(values, 56));
			} else if (statementCodes[i] == 80001) {
				dialect.setLoadUserSchemaSql(SqlUtils.wrapLines(
						props.getProperty(productName + statementKeys[i]), 56));
			} else if (statementCodes[i] == 80002) {
				String values = props.getProperty(productName + statementKeys[i]);
				dialect.setLoadUserSql(SqlUtils.wrapLines(values, 56));
			}

		}

		// The returned object has received every setter call from the loop. Entries whose key was
		// absent from the settings were still passed on, either as null or as the result of
		// wrapLines applied to null.
		return dialect;
	}
}
