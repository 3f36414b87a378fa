/*
 * Builds the settings object for one database kind, holding its catalog SQL text, permission flags
 * and type-key lists. getDBData picks a DBSubData subclass by exact name through getDBSubData,
 * then walks the parallel DB_INDEX and DB_STRINGS arrays. For each position it forms a property
 * key from the database name plus a suffix such as "_201_SCHEMA_ALL_SQL" and reads it from the
 * Properties returned by DBData.getProperties(). The integer code at that position selects the
 * setter: flag and key-list values are stored as read, while SQL values first pass through
 * Tools.formatSQL. Names with no dedicated subclass fall back to JDBCSubData and read the "JDBC"
 * keys.
 */
package com.lorletec.dtsql.config;

import com.lorletec.dtsql.db.DBData;
import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.db.sub.AccessSubData;
import com.lorletec.dtsql.db.sub.CacheSubData;
import com.lorletec.dtsql.db.sub.DB2SubData;
import com.lorletec.dtsql.db.sub.DerbySubData;
import com.lorletec.dtsql.db.sub.FilemarkerSubData;
import com.lorletec.dtsql.db.sub.FireBirdSubData;
import com.lorletec.dtsql.db.sub.FrontbaseSubData;
import com.lorletec.dtsql.db.sub.H2SubData;
import com.lorletec.dtsql.db.sub.HPSubData;
import com.lorletec.dtsql.db.sub.HSQLDBSubData;
import com.lorletec.dtsql.db.sub.InformixSubData;
import com.lorletec.dtsql.db.sub.IngresSubData;
import com.lorletec.dtsql.db.sub.InterbaseSubData;
import com.lorletec.dtsql.db.sub.JDBCSubData;
import com.lorletec.dtsql.db.sub.JDataStoreSubData;
import com.lorletec.dtsql.db.sub.MariaDBSubData;
import com.lorletec.dtsql.db.sub.MaxDBSubData;
import com.lorletec.dtsql.db.sub.MckoiSubData;
import com.lorletec.dtsql.db.sub.MimerSubData;
import com.lorletec.dtsql.db.sub.MongoDbSubData;
import com.lorletec.dtsql.db.sub.MySQLSubData;
import com.lorletec.dtsql.db.sub.NetezzaSubData;
import com.lorletec.dtsql.db.sub.ODBCSubData;
import com.lorletec.dtsql.db.sub.OpenbaseSubData;
import com.lorletec.dtsql.db.sub.OracleSubData;
import com.lorletec.dtsql.db.sub.ParadoxSubData;
import com.lorletec.dtsql.db.sub.PervasiveSubData;
import com.lorletec.dtsql.db.sub.PointbaseSubData;
import com.lorletec.dtsql.db.sub.PostgresSubData;
import com.lorletec.dtsql.db.sub.ProgressSubData;
import com.lorletec.dtsql.db.sub.SQLServerSubData;
import com.lorletec.dtsql.db.sub.SolidSubData;
import com.lorletec.dtsql.db.sub.SqliteSubData;
import com.lorletec.dtsql.db.sub.SybaseAwySubData;
import com.lorletec.dtsql.db.sub.SybaseSubData;
import com.lorletec.dtsql.db.sub.TeradataSubData;
import com.lorletec.dtsql.util.Tools;

import java.util.Properties;

/**
 * 从配置文件中读取各数据库的数据TYPE信息，生产相应的DBSubData
 */
public class SQLDataBuilder {
	
	// 1 ~ 99 特征数据
	// 数据库节点操作权限标识
	private final static int NODE_ENABLES = 1;
	/**
	 * Codes 1 to 7 are the flag settings. getDBData hands their property text to the matching
	 * setNode...Enables or setTableEditEnables setter unchanged, without the Tools.formatSQL step
	 * that the SQL codes get.
	 */
	private final static int NODE_CREATE_ENABLES = 2;
	private final static int NODE_EDIT_ENABLES = 3;
	private final static int NODE_DROP_ENABLES = 4;
	private final static int NODE_VIEW_ENABLES = 5;
	/**
	 * A code only has to differ from every other code in the class. getDBData compares
	 * DB_INDEX[ii] against the codes in an else-if chain and stops at the first equal value. The
	 * property key itself comes from DB_STRINGS, not from this number.
	 */
	private final static int NODE_RENAME_ENABLES = 6;
	// 表数据编辑权限标识
	private final static int TABLE_EDIT_ENABLES = 7;
	
	// 数据包含标识
	private final static int INCLUDE = 102;
	// 表类型Keys
	private final static int TABLE_TYPE_KEYS = 103;
	// 存储过程参数类型Keys
	private final static int PROC_PARAM_KEYS = 104;
	// 数据类型Keys
	private final static int DATA_TYPE_KEYS = 105;
	// 约束类型Keys
	private final static int CONSTRAINT_KEYS = 106;
	
	// 创建数据库各种数据类型的字符串
	private final static int DATA_TYPES = 107;
	// 创建数据库带长度的数据类型
	private final static int DATA_TYPE_WITH_LEN = 108;
	// 创建数据库带精度的数据类型
	private final static int DATA_TYPE_WITH_SCALE = 109;
	// 创建数据库用冒号分隔的数据类型
	private final static int DATA_TYPE_WITH_QUOTA = 110;
	// 数据库与数据传输连接方式的对应
	private final static int DB_CONNECTIONS = 111;
	
	// 2XX 数据库SQL的统一基础配置（跨SCHEMA）
	// 取得所有SCHEMA语句
	private final static int SCHEMA_ALL_SQL = 201;
	// 取得所有USER语句
	private final static int USER_SQL_ALL = 202;
	// 取得查询USER语句
	private final static int USER_SQL = 203;
	// 取得所有USER语句
	private final static int USER_SCHEMA_SQL = 204;
	// 取得所有CATALOG语句
	private final static int CATALOG_ALL_SQL = 205;
	
	// 3XX 数据库SQL的统一基础配置（单SCHEMA）
	// 取得所有字段语句
	private final static int COLUMN_ALL_SQL = 301;
	// 取得查询特定表字段语句
	private final static int COLUMN_TABLE_SQL = 302;
	// 取得查询特定表字段语句1	
	private final static int COLUMN_SQL = 303;
	// 视图查询语句
	private final static int VIEW_SQL = 304;
	// 取得查询特定视图定义语句
	private final static int VIEW_DEFINE_SQL = 305;
	// 表查询语句
	private final static int TABLE_SCHEMA_SQL = 306;
	// 视图查询语句
	private final static int VIEW_SCHEMA_SQL = 307;
	// 表数据内容查询语句
	private final static int TABLE_SQL = 308;
	// 系统表查询语句
	private final static int SYS_TABLE_SCHEMA_SQL = 309;
	// 全局临时表查询语句	
	private final static int GLOBAL_TMP_SCHEMA_SQL = 310;
	// 本地临时表查询语句
	private final static int LOCAL_TMP_SCHEMA_SQL = 311;
	// 别名查询语句
	private final static int ALIAS_SCHEMA_SQL = 312;
	private final static int ALIAS_SQL = 31201;
	// 同义词查询语句
	private final static int SYNONYM_SCHEMA_SQL = 313;
	
	// 4XX 函数SQL的统一基础配置	
	// 取得所有函数参数语句	
	private final static int FUNCTION_ALL_PARAM_SQL = 401;
	// 取得所有函数语句
	private final static int FUNCTION_ALL_SQL = 402;
	// 取得查询特定函数语句
	private final static int FUNCTION_SQL = 403;
	// 函数查询语句
	private final static int FUNCTION_SCHEMA_SQL = 404;
	
	// 5XX 存储过程SQL的统一基础配置
	// 取得所有存储过程参数语句
	private final static int PROCEDURE_ALL_PARAM_SQL = 501;
	// 取得所有存储过程语句
	private final static int PROCEDURE_ALL_SQL = 502;
	// 取得查询特定存储过程语句
	private final static int PROCEDURE_SQL = 503;
	// 存储过程查询语句	
	private final static int PROCEDURE_SCHEMA_SQL = 504;
	
	// 6XX 约束SQL的统一基础配置
	// 取得所有约束语句
	private final static int CONSTRAINT_ALL_KEY_SQL = 601;
	// 取得所有约束语句
	private final static int CONSTRAINT_ALL_SQL = 602;
	// 取得查询特定约束语句
	private final static int CONSTRAINT_SQL = 603;
	// 取得主键约束语句	
	private final static int CONSTRAINT_TABLE_SQL = 604;
	// 约束查询名称语句
	private final static int CONSTRAINT_NAME_SQL = 605;
	// 约束查询语句
	private final static int CONSTRAINT_SCHEMA_SQL = 606;
	
	// 7XX 触发器SQL的统一基础配置
	// 取得所有触发器语句	
	private final static int TRIGGER_ALL_SQL = 701;
	// 取得查询特定触发器语句
	private final static int TRIGGER_SQL = 702;
	// 取得查询特定表触发器语句
	private final static int TRIGGER_TABLE_SQL = 703;
	// 触发器查询名称语句
	private final static int TRIGGER_NAME_SQL = 704;
	// 触发器查询语句
	private final static int TRIGGER_SCHEMA_SQL = 705;
	
	// 8XX 索引SQL的统一基础配置
	// 取得所有索引语句	
	private final static int INDEX_ALL_SQL = 801;
	// 取得查询特定索引语句
	private final static int INDEX_SQL = 802;
	// 取得查询特定表索引语句
	private final static int INDEX_TABLE_SQL = 803;
	// 索引查询名称语句
	private final static int INDEX_NAME_SQL = 804;
	// 索引查询语句
	private final static int INDEX_SCHEMA_SQL = 805;
	
	// 9XX 序列SQL的统一基础配置
	// 取得所有序列语句
	private final static int SEQUENCE_ALL_SQL = 901;
	// 取得查询特定序列语句
	private final static int SEQUENCE_SQL = 902;
	// 取得查询特定序列语句
	private final static int SEQUENCE_SCHEMA_SQL = 903;
	
	// 10XX 表空间SQL的统一基础配置
	// 取得所有表空间语句
	private final static int TABLESPACE_ALL_SQL = 1001;
	// 取得查询特定表空间语句
	private final static int TABLESPACE_SQL = 1002;
	// 取得查询特定表空间语句
	private final static int TABLESPACE_SCHEMA_SQL = 1003;

	// 1XXXX 数据加载SCHEMA特定SQL的统一基础配置
	private final static int LOAD_TABLE_SCHEMA_SQL = 10001;
	/**
	 * Codes 10001 to 10007 mark the schema-level load queries. getDBData formats each one and
	 * passes it to the matching setLoad...SchemaSQL setter; for example "ORACLE" plus
	 * "_10002_LOAD_VIEW_SCHEMA_SQL" feeds setLoadViewSchemaSQL.
	 */
	private final static int LOAD_VIEW_SCHEMA_SQL = 10002;
	private final static int LOAD_SYS_TABLE_SCHEMA_SQL = 10003;
	private final static int LOAD_GLOBAL_TMP_SCHEMA_SQL = 10004;
	private final static int LOAD_LOCAL_TMP_SCHEMA_SQL = 10005;
	private final static int LOAD_ALIAS_SCHEMA_SQL = 10006;
	private final static int LOAD_SYNONYM_SCHEMA_SQL = 10007;
	
	// 数据加载特定数据特定SQL的统一基础配置
	private final static int LOAD_TABLE_SQL = 10011;
	/**
	 * Codes 10011 to 10017 are the per-object counterparts of 10001 to 10007. Each is read from a
	 * key such as "_10012_LOAD_VIEW_SQL" and stored through its own setLoad...SQL setter.
	 */
	private final static int LOAD_VIEW_SQL = 10012;
	private final static int LOAD_SYS_TABLE_SQL = 10013;
	private final static int LOAD_GLOBAL_TMP_SQL = 10014;
	private final static int LOAD_LOCAL_TMP_SQL = 10015;
	private final static int LOAD_ALIAS_SQL = 10016;
	private final static int LOAD_SYNONYM_SQL = 10017;
	/**
	 * 10021 leaves a gap after 10017. Gaps do no harm, since only equality with DB_INDEX entries
	 * is ever tested and the key suffix "_10021_LOAD_COLUMN_TABLE_SQL" is taken from DB_STRINGS at
	 * the same position.
	 */
	private final static int LOAD_COLUMN_TABLE_SQL = 10021;
	
	// 2XXXX 函数SQL的统一基础配置
	// 加载所有的函数SQL语句	
	private final static int LOAD_FUNCTION_SCHEMA_SQL = 20001;
	/**
	 * Function load codes 20002 and 20003 follow 20001 and are read like the other load queries:
	 * through Tools.formatSQL into setLoadFunctionParamSQL and setLoadFunctionSQL.
	 */
	private final static int LOAD_FUNCTION_PARAM_SQL = 20002;
	private final static int LOAD_FUNCTION_SQL = 20003;
	
	// 3XXXX 存储过程SQL的统一基础配置
	// 加载所有的存储过程SQL语句
	private final static int LOAD_PROCEDURE_SCHEMA_SQL = 30001;
	/**
	 * Procedure load codes follow the same 1-2-3 pattern as the function block, feeding
	 * setLoadProcedureParamSQL and setLoadProcedureSQL.
	 */
	private final static int LOAD_PROCEDURE_PARAM_SQL = 30002;
	private final static int LOAD_PROCEDURE_SQL = 30003;
	
	// 4XXXX 约束SQL的统一基础配置
	// 加载所有的约束SQL
	private final static int LOAD_CONSTRAINT_SCHEMA_SQL = 40001;
	/**
	 * Constraint load codes 40002 to 40005 each map to their own setter; 40005 feeds
	 * setLoadCheckKeySQL from the key suffix "_40005_LOAD_CHECK_KEY_SQL".
	 */
	private final static int LOAD_CONSTRAINT_TABLE_SQL = 40002;
	private final static int LOAD_CONSTRAINT_KEY_SQL = 40003;
	private final static int LOAD_CONSTRAINT_SQL = 40004;
	private final static int LOAD_CHECK_KEY_SQL = 40005;
	
	// 5XXXX 触发器SQL的统一基础配置
	// 加载所有的触发器SQL语句
	private final static int LOAD_TRIGGER_SCHEMA_SQL = 50001;
	/**
	 * Trigger load codes for the table-level and single-trigger queries, stored through
	 * setLoadTriggerTableSQL and setLoadTriggerSQL.
	 */
	private final static int LOAD_TRIGGER_TABLE_SQL = 50002;
	private final static int LOAD_TRIGGER_SQL = 50003;
	
	// 6XXXX 索引SQL的统一基础配置
	// 加载所有的索引SQL
	private final static int LOAD_INDEX_SCHEMA_SQL = 60001;
	/**
	 * Index load codes 60002 to 60004 are read from the matching "_6000n_" keys and stored through
	 * setLoadIndexTableSQL, setLoadIndexColumnSQL and setLoadIndexSQL.
	 */
	private final static int LOAD_INDEX_TABLE_SQL = 60002;
	private final static int LOAD_INDEX_COLUMN_SQL = 60003;
	private final static int LOAD_INDEX_SQL = 60004;
	
	// 7XXXX 序列SQL的统一基础配置
	// 加载所有的序列SQL
	private final static int LOAD_SEQUENCE_SCHEMA_SQL = 70001;
	/**
	 * Sequence load code, paired with "_70002_LOAD_SEQUENCE_SQL" in DB_STRINGS.
	 */
	private final static int LOAD_SEQUENCE_SQL = 70002;
	
	// 8XXXX 用户SQL的统一基础配置
	// 加载所有的用户SQL
	private final static int LOAD_USER_SCHEMA_SQL = 80001;
	/**
	 * User load code, paired with "_80002_LOAD_USER_SQL". In getDBData the user branches come
	 * after the tablespace branches; the order makes no difference because each code matches
	 * exactly one branch.
	 */
	private final static int LOAD_USER_SQL = 80002;
	
	// 9XXXX 表空间SQL的统一基础配置
	// 加载所有的表空间SQL
	private final static int LOAD_TABLESPACE_SCHEMA_SQL = 90001;
	/**
	 * Last code in both arrays, paired with "_90002_LOAD_TABLESPACE_SQL".
	 */
	private final static int LOAD_TABLESPACE_SQL = 90002;
	
	/**
	 * Setting codes in the same order as DB_STRINGS: position ii here tells getDBData which setter
	 * receives the property named by DB_STRINGS[ii]. Both arrays hold 104 entries. The loop is
	 * bounded by DB_STRINGS.length, so dropping an entry from this array alone throws
	 * ArrayIndexOutOfBoundsException. Shifting one array against the other sends every later value
	 * to the wrong setter. A new setting needs a constant, an entry at the same position in both
	 * arrays, and a branch in getDBData.
	 */
	private final static int[] DB_INDEX = new int[] {
		// 数据库节点操作权限标识
		NODE_ENABLES, 
		NODE_CREATE_ENABLES, 
		NODE_EDIT_ENABLES, 
		NODE_DROP_ENABLES,
		NODE_VIEW_ENABLES, 
		NODE_RENAME_ENABLES, 
		
		// 表数据编辑权限标识
		TABLE_EDIT_ENABLES,
		
		// 数据包含标识
		INCLUDE,
		
		// 表类型Keys			
		TABLE_TYPE_KEYS,
		// 存储过程参数类型Keys
		PROC_PARAM_KEYS,
		// 数据类型Keys
		DATA_TYPE_KEYS,
		// 约束类型Keys
		CONSTRAINT_KEYS,

		// 创建数据库各种数据类型的字符串
		DATA_TYPES,
		// 创建数据库带长度的数据类型
		DATA_TYPE_WITH_LEN,
		// 创建数据库带精度的数据类型
		DATA_TYPE_WITH_SCALE,
		// 创建数据库用冒号分隔的数据类型
		DATA_TYPE_WITH_QUOTA,
		// 数据库与数据传输连接方式的对应
		DB_CONNECTIONS,
		
		// 数据库SQL的统一基础配置（跨SCHEMA）			
		// 取得所有SCHEMA语句	
		SCHEMA_ALL_SQL,
		USER_SQL_ALL,
		USER_SQL,
		USER_SCHEMA_SQL,
		// 取得所有CATALOG语句
		CATALOG_ALL_SQL,

		// 数据库SQL的统一基础配置（单SCHEMA）
		// 取得所有字段语句
		COLUMN_ALL_SQL,
		// 取得查询特定表字段语句	
		COLUMN_TABLE_SQL,
		// 取得查询特定表字段语句1				
		COLUMN_SQL,
		// 视图查询语句			
		VIEW_SQL,
		// 取得查询特定视图定义语	
		VIEW_DEFINE_SQL,
		// 表查询语句
		TABLE_SCHEMA_SQL,
		// 视图查询语句	
		VIEW_SCHEMA_SQL,
		// 表数据内容查询语句
		TABLE_SQL,
		// 系统表查询语句
		SYS_TABLE_SCHEMA_SQL,
		// 全局临时表查询语句	
		GLOBAL_TMP_SCHEMA_SQL,
		// 本地临时表查询语句	
		LOCAL_TMP_SCHEMA_SQL,
		// 别名查询语句	
		ALIAS_SCHEMA_SQL,
		// 同义词查询语句	
		SYNONYM_SCHEMA_SQL,		
	 
		// 函数SQL的统一基础配置
		// 取得所有函数参数语句
		FUNCTION_ALL_PARAM_SQL,
		// 取得所有函数语句
		FUNCTION_ALL_SQL,
		// 取得查询特定函数语句
		FUNCTION_SQL,
		// 函数查询语句
		FUNCTION_SCHEMA_SQL,
 
		// 存储过程SQL的统一基础配置
		// 取得所有存储过程参数语句
		PROCEDURE_ALL_PARAM_SQL,
		// 取得所有存储过程语句
		PROCEDURE_ALL_SQL,
		// 取得查询特定存储过程语句
		PROCEDURE_SQL,
		// 存储过程查询语句
		PROCEDURE_SCHEMA_SQL,		

		// 约束SQL的统一基础配置
		// 取得所有约束语句
		CONSTRAINT_ALL_KEY_SQL,
		// 取得所有约束语句
		CONSTRAINT_ALL_SQL,
		// 取得查询特定约束语句	
		CONSTRAINT_SQL,
		// 取得主键约束语句	
		CONSTRAINT_TABLE_SQL,
		// 约束查询名称语句
		CONSTRAINT_NAME_SQL,
		// 约束查询语句
		CONSTRAINT_SCHEMA_SQL,

		// 触发器SQL的统一基础配置
		// 取得所有触发器语句
		TRIGGER_ALL_SQL,
		// 取得查询特定触发器语句
		TRIGGER_SQL,
		// 取得查询特定表触发器语句
		TRIGGER_TABLE_SQL,
		// 触发器查询名称语句
		TRIGGER_NAME_SQL,
		// 触发器查询语句	
		TRIGGER_SCHEMA_SQL,
		
		// 索引SQL的统一基础配置
		// 取得所有索引语句
		INDEX_ALL_SQL,
		// 取得查询特定索引语句
		INDEX_SQL,
		// 取得查询特定表索引语句	
		INDEX_TABLE_SQL,
		// 索引查询名称语句
		INDEX_NAME_SQL,
		// 索引查询语句
		INDEX_SCHEMA_SQL,

		// 序列SQL的统一基础配置
		// 取得所有序列语句
		SEQUENCE_ALL_SQL,
		// 取得查询特定序列语句	
		SEQUENCE_SQL,
		// 取得查询特定序列语句	
		SEQUENCE_SCHEMA_SQL,
		
		// 表空间SQL的统一基础配置
		// 取得所有表空间语句
		TABLESPACE_ALL_SQL,
		// 取得查询特定表空间语句
		TABLESPACE_SQL,
		// 取得查询特定表空间语句	
		TABLESPACE_SCHEMA_SQL,

		// 1XXXX 数据加载SCHEMA特定SQL的统一基础配置
		LOAD_TABLE_SCHEMA_SQL,
		LOAD_VIEW_SCHEMA_SQL,
		LOAD_SYS_TABLE_SCHEMA_SQL,
		LOAD_GLOBAL_TMP_SCHEMA_SQL,
		LOAD_LOCAL_TMP_SCHEMA_SQL,
		LOAD_ALIAS_SCHEMA_SQL,
		LOAD_SYNONYM_SCHEMA_SQL,
		
		// 数据加载特定数据特定SQL的统一基础配置
		LOAD_TABLE_SQL,
		LOAD_VIEW_SQL,
		LOAD_SYS_TABLE_SQL,
		LOAD_GLOBAL_TMP_SQL,
		LOAD_LOCAL_TMP_SQL,
		LOAD_ALIAS_SQL,
		LOAD_SYNONYM_SQL,
		LOAD_COLUMN_TABLE_SQL,
	 
		// 2XXXX 函数SQL的统一基础配置
		// 加载所有的函数SQL语句	
		LOAD_FUNCTION_SCHEMA_SQL,
		LOAD_FUNCTION_PARAM_SQL,
		LOAD_FUNCTION_SQL,
 
		// 3XXXX 存储过程SQL的统一基础配置
		// 取得所有存储过程语句
		LOAD_PROCEDURE_SCHEMA_SQL,
		LOAD_PROCEDURE_PARAM_SQL,
		LOAD_PROCEDURE_SQL,

		// 4XXXX 约束SQL的统一基础配置
		// 加载所有的约束SQL
		LOAD_CONSTRAINT_SCHEMA_SQL,
		LOAD_CONSTRAINT_TABLE_SQL,
		LOAD_CONSTRAINT_KEY_SQL,
		LOAD_CONSTRAINT_SQL,
		LOAD_CHECK_KEY_SQL,

		// 5XXXX 触发器SQL的统一基础配置
		// 加载所有的触发器SQL语句
		LOAD_TRIGGER_SCHEMA_SQL,
		LOAD_TRIGGER_TABLE_SQL,
		LOAD_TRIGGER_SQL,
		
		// 6XXXX 索引SQL的统一基础配置
		// 加载所有的索引SQL
		LOAD_INDEX_SCHEMA_SQL,
		LOAD_INDEX_TABLE_SQL,
		LOAD_INDEX_COLUMN_SQL,
		LOAD_INDEX_SQL,

		// 7XXXX 序列SQL的统一基础配置
		// 加载所有的序列SQL
		LOAD_SEQUENCE_SCHEMA_SQL,
		LOAD_SEQUENCE_SQL,
		
		// 8XXXX 用户SQL的统一基础配置
		// 加载所有的用户SQL
		LOAD_USER_SCHEMA_SQL,
		LOAD_USER_SQL,
		
		// 9XXXX 表空间SQL的统一基础配置
		// 加载所有的表空间SQL
		LOAD_TABLESPACE_SCHEMA_SQL,
		LOAD_TABLESPACE_SQL,
	};

	/**
	 * Property key suffixes, appended directly to the database name: for dbName "MYSQL" at index 0
	 * the key is "MYSQL_001_NODE_ENABLES". The leading number repeats the code at the same
	 * DB_INDEX position, but the rest does not always copy the constant name. For example,
	 * USER_SQL_ALL reads "_202_USER_ALL_SQL" and DATA_TYPE_WITH_LEN reads
	 * "_108_DATA_TYPES_WITH_LENGTH", so property files must use the spelling written here.
	 */
	private final static String[] DB_STRINGS = {
		// 数据库节点操作权限标识	
		"_001_NODE_ENABLES",
		"_002_NODE_CREATE_ENABLES",
		"_003_NODE_EDIT_ENABLES",
		"_004_NODE_DROP_ENABLES",
		"_005_NODE_VIEW_ENABLES",
		"_006_NODE_RENAME_ENABLES",
		
		// 表数据编辑权限标识	
		"_007_TABLE_EDIT_ENABLES",
		
		// 数据包含标识	
		"_102_INCLUDE",
		// 表类型Keys
		"_103_TABLE_TYPE_KEYS",
		// 存储过程参数类型Keys
		"_104_PROC_PARAM_KEYS",
		// 数据类型Keys
		"_105_DATA_TYPE_KEYS",
		// 约束类型Keys
		"_106_CONSTRAINT_KEYS",
		
		// 创建数据库各种数据类型的字符串
		"_107_DATA_TYPES",
		// 创建数据库带长度的数据类型
		"_108_DATA_TYPES_WITH_LENGTH",
		// 创建数据库带精度的数据类型
		"_109_DATA_TYPES_WITH_SCALE",
		// 创建数据库用冒号分隔的数据类型
		"_110_DATA_TYPES_WITH_QUOTA",
		// 数据库与数据传输连接方式的对应
		"_111_DB_CONNECTIONS",
		
		// 数据库SQL的统一基础配置  	
		// 取得所有SCHEMA语句
		"_201_SCHEMA_ALL_SQL",
		"_202_USER_ALL_SQL",
		"_203_USER_SQL",
		"_204_USER_SCHEMA_SQL",
		// 取得所有CATALOG语句
		"_205_CATALOG_ALL_SQL",
		
		// 数据库SQL的统一基础配置（单SCHEMA）
		// 取得所有字段语句
		"_301_COLUMN_ALL_SQL",
		// 取得查询特定表字段语句	
		"_302_COLUMN_TABLE_SQL",
		// 取得查询特定表字段语句	   			
		"_303_COLUMN_SQL",
		// 视图查询语句	
		"_304_VIEW_SQL",
		// 取得查询特定视图定义语句
		"_305_VIEW_DEFINE_SQL",
		// 表查询语句
		"_306_TABLE_SCHEMA_SQL",
		// 视图查询语句
		"_307_VIEW_SCHEMA_SQL",
		// 表数据内容查询语句
		"_308_TABLE_SQL",
		// 系统表查询语句	
		"_309_SYS_TABLE_SCHEMA_SQL",
		// 全局临时表查询语句		
		"_310_GLOBAL_TMP_SCHEMA_SQL",
		// 本地临时表查询语句		  	
		"_311_LOCAL_TMP_SCHEMA_SQL",
		// 别名查询语句			
		"_312_ALIAS_SCHEMA_SQL",
		// 同义词查询语句	 
		"_313_SYNONYM_SCHEMA_SQL",
		
		// 函数SQL的统一基础配置  	
		// 取得所有函数参数语句
		"_401_FUNCTION_ALL_PARAM_SQL",
		// 取得所有函数语句
		"_402_FUNCTION_ALL_SQL",
		// 取得查询特定函数语句	
		"_403_FUNCTION_SQL",
		// 函数查询语句
		"_404_FUNCTION_SCHEMA_SQL",

		// 存储过程SQL的统一基础配置 		
		// 取得所有存储过程参数语句	 
		"_501_PROCEDURE_ALL_PARAM_SQL",
		// 取得所有存储过程语句	 
		"_502_PROCEDURE_ALL_SQL",
		// 取得查询特定存储过程语句	 
		"_503_PROCEDURE_SQL",
		// 存储过程查询语句	 
		"_504_PROCEDURE_SCHEMA_SQL",
		
		// 约束SQL的统一基础配置 
		// 取得所有约束语句
		"_601_CONSTRAINT_ALL_KEY_SQL",
		// 取得所有约束语句
		"_602_CONSTRAINT_ALL_SQL",
		// 取得查询特定约束语句	
		"_603_CONSTRAINT_SQL",
		// 取得主键约束语句	
		"_604_CONSTRAINT_TABLE_SQL",
		// 约束查询名称语句
		"_605_CONSTRAINT_NAME_SQL",
		// 约束查询语句
		"_606_CONSTRAINT_SCHEMA_SQL",
		
		
		// 触发器SQL的统一基础配置	
		// 取得所有触发器语句
		"_701_TRIGGER_ALL_SQL",
		// 取得查询特定触发器语句
		"_702_TRIGGER_SQL",
		// 取得查询特定表触发器语句	
		"_703_TRIGGER_TABLE_SQL",
		// 触发器查询名称语句
		"_704_TRIGGER_NAME_SQL",
		// 触发器查询语句
		"_705_TRIGGER_SCHEMA_SQL",
		
		// 索引SQL的统一基础配置	
		// 取得所有索引语句
		"_801_INDEX_ALL_SQL",
		// 取得查询特定索引语句
		"_802_INDEX_SQL",
		// 取得查询特定表索引语句	
		"_803_INDEX_TABLE_SQL",
		// 索引查询名称语句
		"_804_INDEX_NAME_SQL",
		// 索引查询语句	
		"_805_INDEX_SCHEMA_SQL",
		
		// 序列SQL的统一基础配置	
		// 取得所有序列语句
		"_901_SEQUENCE_ALL_SQL",
		// 取得查询特定序列语句  		
		"_902_SEQUENCE_SQL",
		// 取得查询特定序列语句  		
		"_903_SEQUENCE_SCHEMA_SQL",

		// 表空间SQL的统一基础配置	
		// 取得所有表空间语句
		"_1001_TABLESPACE_ALL_SQL",
		// 取得查询特定表空间语句  	
		"_1002_TABLESPACE_SQL",
		// 取得查询特定表空间语句  	
		"_1003_TABLESPACE_SCHEMA_SQL",
		
		// 1XXXX 数据加载SCHEMA特定SQL的统一基础配置		
		"_10001_LOAD_TABLE_SCHEMA_SQL",
		"_10002_LOAD_VIEW_SCHEMA_SQL",
		"_10003_LOAD_SYS_TABLE_SCHEMA_SQL",
		"_10004_LOAD_GLOBAL_TMP_SCHEMA_SQL",
		"_10005_LOAD_LOCAL_TMP_SCHEMA_SQL",
		"_10006_LOAD_ALIAS_SCHEMA_SQL",
		"_10007_LOAD_SYNONYM_SCHEMA_SQL",
		
		// 数据加载特定数据特定SQL的统一基础配置		
		"_10011_LOAD_TABLE_SQL",
		"_10012_LOAD_VIEW_SQL",
		"_10013_LOAD_SYS_TABLE_SQL",
		"_10014_LOAD_GLOBAL_TMP_SQL",
		"_10015_LOAD_LOCAL_TMP_SQL",
		"_10016_LOAD_ALIAS_SQL",
		"_10017_LOAD_SYNONYM_SQL",
		"_10021_LOAD_COLUMN_TABLE_SQL",
		
		// 2XXXX 函数SQL的统一基础配置
		// 加载所有的函数SQL语句	
		"_20001_LOAD_FUNCTION_SCHEMA_SQL",
		"_20002_LOAD_FUNCTION_PARAM_SQL",
		"_20003_LOAD_FUNCTION_SQL",
		
		// 3XXXX 存储过程SQL的统一基础配置	
		// 存储过程SQL的统一基础配置	 
		"_30001_LOAD_PROCEDURE_SCHEMA_SQL",
		"_30002_LOAD_PROCEDURE_PARAM_SQL",
		"_30003_LOAD_PROCEDURE_SQL",

		// 4XXXX 约束SQL的统一基础配置	
		// 约束SQL的统一基础配置 
		"_40001_LOAD_CONSTRAINT_SCHEMA_SQL",
		"_40002_LOAD_CONSTRAINT_TABLE_SQL",
		"_40003_LOAD_CONSTRAINT_KEY_SQL",
		"_40004_LOAD_CONSTRAINT_SQL",
		"_40005_LOAD_CHECK_KEY_SQL",

		// 5XXXX 触发器SQL的统一基础配置	
		// 加载所有的触发器SQL语句
		"_50001_LOAD_TRIGGER_SCHEMA_SQL",
		"_50002_LOAD_TRIGGER_TABLE_SQL",
		"_50003_LOAD_TRIGGER_SQL",

		// 6XXXX 索引SQL的统一基础配置	
		// 索引SQL的统一基础配置 
		"_60001_LOAD_INDEX_SCHEMA_SQL",
		"_60002_LOAD_INDEX_TABLE_SQL",
		"_60003_LOAD_INDEX_COLUMN_SQL",
		"_60004_LOAD_INDEX_SQL",

		// 7XXXX 序列SQL的统一基础配置
		// 加载所有的序列SQL
		"_70001_LOAD_SEQUENCE_SCHEMA_SQL",
		"_70002_LOAD_SEQUENCE_SQL",
		
		// 8XXXX 用户SQL的统一基础配置
		// 加载所有的用户SQL
		"_80001_LOAD_USER_SCHEMA_SQL",
		"_80002_LOAD_USER_SQL",
		
		// 9XXXX 表空间SQL的统一基础配置
		// 加载所有的表空间SQL
		"_90001_LOAD_TABLESPACE_SCHEMA_SQL",
		"_90002_LOAD_TABLESPACE_SQL",
	};
	
	/**
	 * Returns a DBSubData filled from the shared Properties, or null when the name is null. The
	 * name must match a getDBSubData test exactly, in upper case; any other name yields a
	 * JDBCSubData that is typed and configured as "JDBC". Each call builds a new object and reads
	 * every listed key again.
	 */
	public static DBSubData getDBData( String dbName )
	{
		// A null name returns before any properties are read, so callers must handle a null
		// result.
		if( dbName == null )
		{
			return null;
		}
		
		// The Properties object is fetched once and used for every lookup below. A key that is
		// absent makes getProperty return null, and that null is passed on to the setter or to
		// Tools.formatSQL.
		Properties p = DBData.getProperties();		
		// getDBSubData cannot return null here because the name was checked above; unknown names
		// come back as JDBCSubData.
		DBSubData data = SQLDataBuilder.getDBSubData( dbName );
		// instanceof matches both an explicit "JDBC" name and the fallback for unrecognised names,
		// and also any subclass of JDBCSubData.
		if( data instanceof JDBCSubData )
		{
			// Rewriting the name makes every key below start with "JDBC". For an input of "FOO"
			// the loop reads "JDBC_201_SCHEMA_ALL_SQL" rather than "FOO_201_SCHEMA_ALL_SQL", so
			// unrecognised names share the JDBC settings.
			dbName = "JDBC";
		}
		// The type is recorded after the rewrite, so a fallback object reports "JDBC" rather than
		// the name the caller passed.
		data.setDatabaseType( dbName );
		
		// Walks the key list once. At each position the else-if chain compares DB_INDEX[ii] with
		// the codes until one matches, then reads the key and calls that setter. When no branch
		// matches a code, that position is passed over without reading a property.
		for( int ii = 0; ii < SQLDataBuilder.DB_STRINGS.length; ii++ )
		{
			// The flag branches hand the raw property string to the setter, with no formatting
			// step.
			if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.NODE_ENABLES )
			{
				// Worked key: for dbName "ORACLE" at ii = 0, DB_STRINGS[0] is "_001_NODE_ENABLES",
				// so the value comes from "ORACLE_001_NODE_ENABLES".
				data.setNodeEnables( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.NODE_CREATE_ENABLES )
			{
				data.setNodeCreateEnables( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.NODE_EDIT_ENABLES )
			{
				data.setNodeEditEnables( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.NODE_DROP_ENABLES )
			{
				data.setNodeDropEnables( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.NODE_VIEW_ENABLES )
			{
				data.setNodeViewEnables( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.NODE_RENAME_ENABLES )
			{
				data.setNodeRenameEnables( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.TABLE_EDIT_ENABLES )
			{
				data.setTableEditEnables( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.TABLE_TYPE_KEYS )
			{
				// The key lists for table types, procedure parameter types, data types and
				// constraint types are also stored unformatted, like the flags.
				data.setTableTypeStr( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.PROC_PARAM_KEYS )
			{
				data.setParamTypeStr( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.DATA_TYPE_KEYS )
			{
				data.setDataTypeKeyStr( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.CONSTRAINT_KEYS )
			{
				data.setConstraintKeyStr( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.DATA_TYPES )
			{
				// The four data-type strings (all types, with length, with scale, with quota) are
				// read from the 107 to 110 suffixes and stored as read.
				data.setAllDataTypesStr( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.DATA_TYPE_WITH_LEN )
			{
				data.setDataTypesWithLenStr( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.DATA_TYPE_WITH_SCALE )
			{
				data.setDataTypesWithScaleStr( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.DATA_TYPE_WITH_QUOTA )
			{
				data.setDataTypesWithQuotaStr( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ) );
			}
			// 1. 基础数据 开始
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.CATALOG_ALL_SQL )
			{
				// From here on each value is SQL text and goes through Tools.formatSQL with the
				// argument 56 before it is stored. The CATALOG branch is tested before code 201
				// although 205 comes later in the arrays; this causes no harm because every code
				// is unique.
				data.setCatalogAllSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.SCHEMA_ALL_SQL )   // 201
			{
				// Code 201 reads, for example, "POSTGRES_201_SCHEMA_ALL_SQL" and stores the
				// formatted text through setSchemaAllSQL.
				data.setSchemaAllSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.USER_SQL_ALL )
			{
				// USER_SQL_ALL (202) is looked up under "_202_USER_ALL_SQL", the suffix at the
				// same array position, not under a key spelled like its constant name.
				data.setUserAllSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.USER_SQL )
			{
				data.setUserSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.USER_SCHEMA_SQL )
			{
				data.setUserSchemaSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.COLUMN_ALL_SQL )   // 301
			{
				// The 3XX codes cover column, view, table, system table, temporary table, alias
				// and synonym queries; each is stored by its own setter.
				data.setColumnAllSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.COLUMN_TABLE_SQL )
			{
				data.setColumnTableSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.COLUMN_SQL )
			{
				data.setColumnSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.VIEW_SQL )
			{
				data.setViewSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.VIEW_DEFINE_SQL )
			{
				data.setViewDefineSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.TABLE_SCHEMA_SQL )   // 306 
			{
				// The table and view schema queries (306, 307) are separate keys. A properties
				// file can supply one without the other, and the absent one arrives as null.
				data.setTableSchemaSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.VIEW_SCHEMA_SQL )   // 307 
			{
				data.setViewSchemaSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.TABLE_SQL )
			{
				data.setTableSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.SYS_TABLE_SCHEMA_SQL )
			{
				data.setSystemTableSchemaSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.GLOBAL_TMP_SCHEMA_SQL )
			{
				data.setGlobalTmpSchemaSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOCAL_TMP_SCHEMA_SQL )
			{
				data.setLocalTmpSchemaSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.ALIAS_SCHEMA_SQL )
			{
				data.setAliasSchemaSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.ALIAS_SQL )
			{
				data.setAliasSchemaSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.SYNONYM_SCHEMA_SQL )
			{
				data.setSynonymSchemaSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			// 基础数据 结束
			//  2. 高级数据 开始
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.FUNCTION_ALL_PARAM_SQL )
			{
				// Function and procedure queries, codes 401 to 404 and 501 to 504, follow the same
				// read, format and store pattern.
				data.setFunctionAllParamSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.FUNCTION_ALL_SQL )
			{
				data.setFunctionAllSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.FUNCTION_SQL )
			{
				data.setFunctionSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.FUNCTION_SCHEMA_SQL )   // 404 
			{
				data.setFunctionSchemaSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.PROCEDURE_ALL_PARAM_SQL )
			{
				data.setProcedureAllParamSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}	
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.PROCEDURE_ALL_SQL )
			{
				data.setProcedureAllSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}	
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.PROCEDURE_SQL )
			{
				data.setProcedureSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}	
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.PROCEDURE_SCHEMA_SQL )
			{
				data.setProcedureSchemaSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}	
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.CONSTRAINT_ALL_KEY_SQL )   // 601
			{
				// For the constraint codes 601 to 606, CONSTRAINT_TABLE_SQL (604) is tested before
				// CONSTRAINT_SQL (603). The order does not matter because the chain matches on
				// exact equality.
				data.setConstraintAllKeySQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.CONSTRAINT_ALL_SQL )
			{
				data.setConstraintAllSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.CONSTRAINT_TABLE_SQL )
			{
				data.setConstraintTableSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.CONSTRAINT_SQL )
			{
				data.setConstraintSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.CONSTRAINT_NAME_SQL )
			{
				data.setConstraintNameSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.CONSTRAINT_SCHEMA_SQL )
			{
				data.setConstraintSchemaSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.TRIGGER_ALL_SQL )
			{
				// Trigger, index, sequence and tablespace codes (7XX to 10XX) continue the same
				// pattern, each with its own setter.
				data.setTriggerAllSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.TRIGGER_SQL )
			{
				data.setTriggerSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.TRIGGER_TABLE_SQL )   // 703	        
			{
				data.setTriggerTableSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.TRIGGER_NAME_SQL )
			{
				data.setTriggerNameSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.TRIGGER_SCHEMA_SQL )
			{
				data.setTriggerSchemaSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.INDEX_ALL_SQL )
			{
				data.setIndexAllSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.INDEX_SQL )
			{
				data.setIndexSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.INDEX_TABLE_SQL )   // 803  		
			{
				data.setIndexTableSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.INDEX_NAME_SQL )
			{
				data.setIndexNameSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.INDEX_SCHEMA_SQL )
			{
				data.setIndexSchemaSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.SEQUENCE_ALL_SQL )
			{
				data.setSequenceAllSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.SEQUENCE_SQL )
			{
				data.setSequenceSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.SEQUENCE_SCHEMA_SQL )
			{
				data.setSequenceSchemaSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.TABLESPACE_ALL_SQL )
			{
				data.setTablespaceAllSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.TABLESPACE_SQL )
			{
				data.setTablespaceSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.TABLESPACE_SCHEMA_SQL )
			{
				data.setTablespaceSchemaSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}	
			
			//  3. 数据加载 开始
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_TABLE_SCHEMA_SQL )
			{
				// Load queries (1XXXX to 9XXXX) are handled the same way: format with 56, then
				// store through the setLoad... setter that matches the code.
				data.setLoadTableSchemaSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_VIEW_SCHEMA_SQL )
			{
				data.setLoadViewSchemaSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_SYS_TABLE_SCHEMA_SQL )
			{
				data.setLoadSystemTableSchemaSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_GLOBAL_TMP_SCHEMA_SQL )
			{
				data.setLoadGlobalTmpSchemaSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_LOCAL_TMP_SCHEMA_SQL )
			{
				data.setLoadLocalTmpSchemaSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_ALIAS_SCHEMA_SQL )
			{
				data.setLoadAliasSchemaSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_SYNONYM_SCHEMA_SQL )
			{
				data.setLoadSynonymSchemaSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_TABLE_SQL )
			{
				// LOAD_TABLE_SQL (10011) is distinct from LOAD_TABLE_SCHEMA_SQL (10001) and from
				// TABLE_SQL (308); each reads its own key and fills its own setter.
				data.setLoadTableSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_VIEW_SQL )
			{
				data.setLoadViewSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_SYS_TABLE_SQL )
			{
				data.setLoadSystemTableSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_GLOBAL_TMP_SQL )
			{
				data.setLoadGlobalTmpSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_LOCAL_TMP_SQL )
			{
				data.setLoadLocalTmpSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_ALIAS_SQL )
			{
				data.setLoadAliasSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_SYNONYM_SQL )
			{
				data.setLoadSynonymSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_COLUMN_TABLE_SQL )
			{
				// Column load query, code 10021, read from the "_10021_LOAD_COLUMN_TABLE_SQL" key.
				data.setLoadColumnTableSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_FUNCTION_SCHEMA_SQL )
			{
				data.setLoadFunctionSchemaSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_FUNCTION_PARAM_SQL )
			{
				data.setLoadFunctionParamSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_FUNCTION_SQL )
			{
				data.setLoadFunctionSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_PROCEDURE_SCHEMA_SQL )
			{
				data.setLoadProcedureSchemaSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_PROCEDURE_PARAM_SQL )
			{
				data.setLoadProcedureParamSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_PROCEDURE_SQL )
			{
				data.setLoadProcedureSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_CONSTRAINT_SCHEMA_SQL )
			{
				data.setLoadConstraintSchemaSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_CONSTRAINT_TABLE_SQL )
			{
				data.setLoadConstraintTableSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_CONSTRAINT_KEY_SQL )
			{
				data.setLoadConstraintKeySQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_CONSTRAINT_SQL )
			{
				data.setLoadConstraintSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_CHECK_KEY_SQL )
			{
				data.setLoadCheckKeySQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_TRIGGER_SCHEMA_SQL )
			{
				data.setLoadTriggerSchemaSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_TRIGGER_TABLE_SQL )
			{
				data.setLoadTriggerTableSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_TRIGGER_SQL )
			{
				data.setLoadTriggerSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_INDEX_SCHEMA_SQL )
			{
				data.setLoadIndexSchemaSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_INDEX_TABLE_SQL )
			{
				data.setLoadIndexTableSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_INDEX_COLUMN_SQL )
			{
				data.setLoadIndexColumnSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_INDEX_SQL )
			{
				data.setLoadIndexSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_SEQUENCE_SCHEMA_SQL )
			{
				data.setLoadSequenceSchemaSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_SEQUENCE_SQL )
			{
				data.setLoadSequenceSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}

			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_TABLESPACE_SCHEMA_SQL )
			{
				data.setLoadTablespaceSchemaSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_TABLESPACE_SQL )
			{
				data.setLoadTablespaceSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_USER_SCHEMA_SQL )
			{
				data.setLoadUserSchemaSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
			else if( SQLDataBuilder.DB_INDEX[ii] == SQLDataBuilder.LOAD_USER_SQL )
			{
				// LOAD_USER_SQL (80002) is the last test in the chain. A code that reaches past it
				// matches nothing, and the loop moves to the next position.
				data.setLoadUserSQL( Tools.formatSQL( p.getProperty( dbName + SQLDataBuilder.DB_STRINGS[ii] ), 56 ) );
			}
        }
		
		// Returns the filled object. Any setting whose key was absent from the properties received
		// null, or Tools.formatSQL's result for null.
		return data;
	}
	
	/**
	 * Maps a database name to a new DBSubData subclass instance by exact, case-sensitive string
	 * comparison. Each call returns a new object, and a name that matches none of the tests gets a
	 * JDBCSubData.
	 */
	private static DBSubData getDBSubData( String db )
	{
		// A null name yields null. Without this guard the literal-first equals calls below would
		// simply fail to match, and a JDBCSubData would be returned.
		if( db == null )
		{
			return null;
		}
		// Each test puts the literal first, so equals never dereferences db. "cache" or "Cache"
		// does not match here and falls through to the JDBCSubData default.
		if( "CACHE".equals( db ) )
		{
			return new CacheSubData();
		}
		if( "DB2".equals( db ) )
		{
			return new DB2SubData();
		}
		if( "DERBY".equals( db ) )
		{
			return new DerbySubData();
		}
		if( "FILEMARKER".equals( db ) )
		{
			return new FilemarkerSubData();
		}
		if( "FIREBIRD".equals( db ) )
		{
			return new FireBirdSubData();
		}
		if( "FRONTBASE".equals( db ) )
		{
			return new FrontbaseSubData();
		}
		if( "H2".equals( db ) )
		{
			return new H2SubData();
		}
		if( "HP".equals( db ) )
		{
			return new HPSubData();
		}
		if( "HSQLDB".equals( db ) )
		{
			return new HSQLDBSubData();
		}
		if( "INGRES".equals( db ) )
		{
			return new IngresSubData();
		}
		if( "INFORMIX".equals( db ) )
		{
			return new InformixSubData();
		}
		if( "INTERBASE".equals( db ) )
		{
			return new InterbaseSubData();
		}
		if( "JDATASTORE".equals( db ) )
		{
			return new JDataStoreSubData();
		}
		// An explicit "JDBC" name gets the same class as the fallback at the end, so both paths
		// read the "JDBC" keys in getDBData.
		if( "JDBC".equals( db ) )
		{
			return new JDBCSubData();
		}		
		// MARIADB has its own subclass and reads its own "MARIADB_" keys; it is not folded into
		// MYSQL.
		if( "MARIADB".equals( db ) )
		{
			return new MariaDBSubData();
		}
		if( "MAXDB".equals( db ) )
		{
			return new MaxDBSubData();
		}
		if( "MCKOI".equals( db ) )
		{
			return new MckoiSubData();
		}
		// ACCESS is tested out of alphabetical order. The order of these tests does not affect the
		// result because each one compares the whole string.
		if( "ACCESS".equals( db ) )
		{
			return new AccessSubData();
		}
		if( "MIMER".equals( db ) )
		{
			return new MimerSubData();
		}
		if( "MONGODB".equals( db ) )
		{
			return new MongoDbSubData();
		}
		if( "MYSQL".equals( db ) )
		{
			return new MySQLSubData();
		}
		if( "NETEZZA".equals( db ) )
		{
			return new NetezzaSubData();
		}
		// ODBC gets a dedicated ODBCSubData. It keeps its own key prefix unless ODBCSubData is
		// itself a JDBCSubData, in which case getDBData's instanceof check rewrites the name to
		// "JDBC".
		if( "ODBC".equals( db ) )
		{
			return new ODBCSubData();
		}
		if( "OPENBASE".equals( db ) )
		{
			return new OpenbaseSubData();
		}
		if( "ORACLE".equals( db ) )
		{
			return new OracleSubData();
		}
		if( "PARADOX".equals( db ) )
		{
			return new ParadoxSubData();
		}
		if( "PERVASIVE".equals( db ) )
		{
			return new PervasiveSubData();
		}
		if( "POINTBASE".equals( db ) )
		{
			return new PointbaseSubData();
		}
		if( "POSTGRES".equals( db ) )
		{
			return new PostgresSubData();
		}	
		if( "PROGRESS".equals( db ) )
		{
			return new ProgressSubData();
		}	
		if( "SOLID".equals( db ) )
		{
			return new SolidSubData();
		}
		if( "SQLITE".equals( db ) )
		{
			return new SqliteSubData();
		}
		if( "SQLSERVER".equals( db ) )
		{
			return new SQLServerSubData();
		}
		// SYBAWY and SYBASE are different whole strings, so neither test can shadow the other.
		if( "SYBAWY".equals( db ) )
		{
			return new SybaseAwySubData();
		}
		if( "SYBASE".equals( db ) )
		{
			return new SybaseSubData();
		}
		if( "TERADATA".equals( db ) )
		{
			return new TeradataSubData();
		}
		
		// Any name not listed, including a lower-case spelling of a listed one, ends up here.
		// getDBData then renames it "JDBC" for the key lookups and the recorded type.
		return new JDBCSubData();
	}
}
