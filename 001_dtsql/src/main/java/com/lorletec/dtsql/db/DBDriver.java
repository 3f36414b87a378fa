package com.lorletec.dtsql.db;

import com.lorletec.dtsql.util.Tools;

/**
 * Database Driver Class
 */
public class DBDriver {

    // --------------------------------------------------------------------------------
    // Constants - All Supported Database Prefixes
    // --------------------------------------------------------------------------------

    /** Cache Database Prefix in JDBC URL. */
    public static final String REFIX_CACHE = "CACHE";

    /** IBM DB2 Database Prefix in JDBC URL. */
    public static final String REFIX_DB2 = "DB2";

    /** Derby/JavaDB Database Prefix in JDBC URL. */
    public static final String REFIX_DERBY = "DERBY";

    /** FileMaker Database Prefix in JDBC URL. */
    public static final String REFIX_FILEMARKER = "FILEMARKER";

    /** FireBird Database Prefix in JDBC URL. */
    public static final String REFIX_FIREBIRD = "FIREBIRD";

    /** Front Base Database Prefix in JDBC URL. */
    public static final String REFIX_FRONT_BASE = "FRONTBASE";

    /** H2 Database Prefix in JDBC URL. */
    public static final String REFIX_H2 = "H2";

    /** HP Database Prefix in JDBC URL. */
    public static final String REFIX_HP = "HP";

    /** HSQLDB Database Prefix in JDBC URL. */
    public static final String REFIX_HSQLDB = "HSQLDB";

    /** Ingres Database Prefix in JDBC URL. */
    public static final String REFIX_INGRES = "INGRES";

    /** Informix Database Prefix in JDBC URL. */
    public static final String REFIX_INFORMIX = "INFORMIX";

    /** InterBase Database Prefix in JDBC URL. */
    public static final String REFIX_INTERBASE = "INTERBASE";

    /** JDataStore Database Prefix in JDBC URL. */
    public static final String REFIX_JDATASTORE = "JDATASTORE";

    /** MariaDB Database Prefix in JDBC URL. */
    public static final String REFIX_MARIADB = "MARIADB";

    /** MaxDB Database Prefix in JDBC URL. */
    public static final String REFIX_MAXDB = "MAXDB";

    /** Mckoi Database Prefix in JDBC URL. */
    public static final String REFIX_MCKOI = "MCKOI";

    /** MongoDB Database Prefix in JDBC URL. */
    public static final String REFIX_MONGODB = "MONGODB";

    /** Microsoft ACCESS Database Prefix in JDBC URL. */
    public static final String REFIX_ACCESS = "ACCESS";

    /** Mimer Database Prefix in JDBC URL. */
    public static final String REFIX_MIMER = "MIMER";

    /** MySQL Database Prefix in JDBC URL. */
    public static final String REFIX_MYSQL = "MYSQL";

    /** Netezza Database Prefix in JDBC URL. */
    public static final String REFIX_NETEZZA = "NETEZZA";

    /** OpenBase Database Prefix in JDBC URL. */
    public static final String REFIX_OPEN_BASE = "OPENBASE";

    /** Oracle Database Prefix in JDBC URL. */
    public static final String REFIX_ORACLE = "ORACLE";

    /** Paradix Database Prefix in JDBC URL. */
    public static final String REFIX_PARADOX = "PARADOX";

    /** Pervasive Database Prefix in JDBC URL. */
    public static final String REFIX_PERVASIVE = "PERVASIVE";

    /** PointBase Database Prefix in JDBC URL. */
    public static final String REFIX_POINT_BASE = "POINTBASE";

    /** PostgreSQL Database Prefix in JDBC URL. */
    public static final String REFIX_POSTGRES = "POSTGRES";

    /** Progress Database Prefix in JDBC URL. */
    public static final String REFIX_PROGRESS = "PROGRESS";

    /** Solid Database Prefix in JDBC URL. */
    public static final String REFIX_SOLID = "SOLID";

    /** SQLite Database Prefix in JDBC URL. */
    public static final String REFIX_SQLITE = "SQLITE";

    /** SQL Server Database Prefix in JDBC URL. */
    public static final String REFIX_SQL_SERVER = "SQLSERVER";

    /** Sybase Driver ID */
    public static final String REFIX_SYBAWY = "SYBAWY";

    /** Sybase Database Prefix in JDBC URL. */
    public static final String REFIX_SYBASE = "SYBASE";

    /** Teradata Database Prefix in JDBC URL. */
    public static final String REFIX_TERADATA = "TERADATA";

    /** JDBC Database Prefix in JDBC URL. */
    public static final String REFIX_JDBC = "JDBC";

    /** ODBC Database Prefix in JDBC URL. */
    public static final String REFIX_ODBC = "ODBC";

    /** Separation token - comma and no any sapce. */
    private static final String SEPT_COMMA = ",";

    // --------------------------------------------------------------------------------
    // Constants - All Supported Database Options, Insdead of Profile, Users, Schemas
    // --------------------------------------------------------------------------------

    /** Built-in HSQLDB DB Name */
    public static final String DB_BUILT_IN = "Built-In DB (HSQLDB)";

    /** Cache DB Name */
    public static final String DB_CACHE = "Cache";

    /** IBM DB2 JCC Driver Name */
    public static final String DB_DB2 = "DB2 (JCC)";

    /** DB2 - Application Driver - Main abstract  */
    public static final String DB_DB2_APP = "DB2 (App)";

    /** DB2 - NET Driver - Main abstract  */
    public static final String DB_DB2_NET = "DB2 (Net)";

    /** DB2 - AS400 JTOpen Driver - Main abstract  */
    public static final String DB_DB2_AS400 = "DB2 (AS400/JTOpen)";

    /** Derby / JavaDB - Embedded Driver Name */
    public static final String DB_DERBY_EMB = "Derby/JavaDB (Embedded)";

    /** Derby / JavaDB DB Name */
    public static final String DB_DERBY = "Derby/JavaDB";

    /** FileMaker DB Name */
    public static final String DB_FILEMARKER = "FileMaker";

    /** FireBird DB Name */
    public static final String DB_FIREBIRD = "Firebird";

    /** FrontBase DB Name */
    public static final String DB_FRONT_BASE = "FrontBase";

    /** H2 Embedded Driver Name*/
    public static final String DB_H2_EMB = "H2 (Embedded)";

    /** H2 DB Name */
    public static final String DB_H2 = "H2";

    /** HSQLDB Embedded Driver Name */
    public static final String DB_HSQLDB_EMB = "HSQLDB (Embedded)";

    /** HSQL DB Name */
    public static final String DB_HSQLDB = "HSQLDB";

    /** Ingres Driver Name */
    public static final String DB_INGRES = "Ingres";

    /** Informix Driver Name */
    public static final String DB_INFORMIX = "Informix";

    /** JDataStore Driver Name */
    public static final String DB_JDATASTORE = "JDataStore";

    /** MariaDB Driver Name */
    public static final String DB_MARIADB = "MariaDB";

    /** MaxDB Driver Name */
    public static final String DB_MAXDB = "MaxDB";

    /** Mckoi Driver Name */
    public static final String DB_MCKOI = "Mckoi";

    /** Mimer Driver Name */
    public static final String DB_MIMER = "Mimer SQL";

    /** MongoDB Driver Name */
    public static final String DB_MONGODB = "MongoDB";

    /** MySQL Driver Name */
    public static final String DB_MYSQL = "MySQL";

    /** Oracle Driver Name */
    public static final String DB_ORACLE_DATADIRECT = "Oracle (DataDirect)";

    /** Oracle Driver Name */
    public static final String DB_ORACLE_OCI = "Oracle (OCI)";

    /** Oracle Driver Name */
    public static final String DB_ORACLE_OCI8 = "Oracle (OCI8)";

    /** Oracle Driver Name */
    public static final String DB_ORACLE_THIN_SID = "Oracle (Thin SID)";

    /** Oracle Driver Name */
    public static final String DB_ORACLE_THIN_SRV = "Oracle (Thin Service)";

    /** Pervasive Driver Name */
    public static final String DB_PERVASIVE = "Pervasive";

    /** PointBase Driver Name */
    public static final String DB_POINT_BASE = "PointBase";

    /** PostgresSQL DB Name */
    public static final String DB_POSTGRES_SQL = "PostgresSQL";

    /** Solid Driver Name */
    public static final String DB_SOLID = "Solid";

    /** SQLite Driver Name */
    public static final String DB_SQLITE = "SQLite";

    /** SQL Server Driver Name */
    public static final String DB_SQLSRV_JTDS = "SQLServer (jTDS)";

    /** SQL Server 2008 Driver Name */
    public static final String DB_SQLSRV_2008 = "SQLServer (Microsft 2008)";

    /** SQL Server 2005 Driver Name */
    public static final String DB_SQLSRV_2005 = "SQLServer (Microsft 2005)";

    /** Old SQL Server Driver Name */
    public static final String DB_SQLSRV_2000 = "SQLServer (Microsft 2000)";

    /** SQL Server Driver Name */
    public static final String DB_SQLSRV_DATADIRECT = "SQLServer (DataDirect)";

    /** Sybase Driver Name */
    public static final String DB_SYBASE_JCON = "Sybase ASE(JConnect)";

    /** Sybase Driver Name */
    public static final String DB_SYBASE_JTDS = "Sybase ASE(jTDS)";

    /** Sybase Driver Name */
    public static final String DB_SYBASE_ANY = "Sybase SQL Anywhere";

    /** Comment line */
    public static final String DB_SPACE = "-------------";

    /** JDBC Driver Name */
    public static final String DB_JDBC = "JDBC";

    /** ODBC Driver Name */
    public static final String DB_ODBC = "ODBC";

    // --------------------------------------------------------------------------------
    // Constants - All Supported Database List
    // --------------------------------------------------------------------------------
    /** All Supported Database List.  KEEP IN SYNC. */
    public static final String [] DB_NAMES = {
        DB_BUILT_IN, DB_CACHE, DB_DB2, DB_DB2_APP, DB_DB2_NET, DB_DB2_AS400, DB_DERBY_EMB, DB_DERBY, DB_FILEMARKER, DB_FIREBIRD, DB_FRONT_BASE,
        DB_H2_EMB, DB_H2, DB_HSQLDB_EMB, DB_HSQLDB, DB_INGRES, DB_INFORMIX, DB_JDATASTORE, DB_MARIADB, DB_MAXDB, DB_MCKOI, DB_MIMER, DB_MONGODB, DB_MYSQL,
        DB_ORACLE_DATADIRECT, DB_ORACLE_OCI, DB_ORACLE_OCI8, DB_ORACLE_THIN_SID, DB_ORACLE_THIN_SRV, DB_PERVASIVE, DB_POINT_BASE, DB_POSTGRES_SQL,
        DB_SOLID, DB_SQLITE, DB_SQLSRV_JTDS, DB_SQLSRV_2008, DB_SQLSRV_2005, DB_SQLSRV_2000, DB_SQLSRV_DATADIRECT, DB_SYBASE_JCON, DB_SYBASE_JTDS, DB_SYBASE_ANY, DB_SPACE,
        DB_JDBC, DB_ODBC
    };

    /**
     * All Supported Database Prefix List.  KEEP IN SYNC.
    */
    public static final String [] DB_PREFIXES = {
        REFIX_HSQLDB, REFIX_CACHE, REFIX_DB2, REFIX_DB2, REFIX_DB2, REFIX_DB2, REFIX_DERBY, REFIX_DERBY, REFIX_FILEMARKER, REFIX_FIREBIRD, REFIX_FRONT_BASE,
        REFIX_H2, REFIX_H2, REFIX_HSQLDB, REFIX_HSQLDB, REFIX_INGRES, REFIX_INFORMIX, REFIX_JDATASTORE, REFIX_MARIADB, REFIX_MAXDB, REFIX_MCKOI, REFIX_MIMER,
        REFIX_MONGODB, REFIX_MYSQL,
        REFIX_ORACLE, REFIX_ORACLE, REFIX_ORACLE, REFIX_ORACLE, REFIX_ORACLE, REFIX_PERVASIVE, REFIX_POINT_BASE, REFIX_POSTGRES, REFIX_SOLID,
        REFIX_SQLITE, REFIX_SQL_SERVER, REFIX_SQL_SERVER, REFIX_SQL_SERVER, REFIX_SQL_SERVER, REFIX_SQL_SERVER, REFIX_SYBASE, REFIX_SYBASE, REFIX_SYBAWY,
        "", REFIX_JDBC, REFIX_ODBC
    };

    // --------------------------------------------------------------------------------
    // Constants - JDBC Building Options Index
    // --------------------------------------------------------------------------------

    /** Database Name. */
    public static final int INDEX_NAME = 0;

    /** Database Host Address. */
    public static final int INDEX_HOST = 1;

    /** Database Port. */
    public static final int INDEX_PORT = 2;

    /** Database Username. */
    public static final int INDEX_USER = 3;

    /** Database Password. */
    public static final int INDEX_PWD = 4;

    /** Database Schema. */
    public static final int INDEX_DB_NAME = 5;

    /** Database File. */
    public static final int INDEX_DB_FILE = 6;

    /** Server Name  */
    public static final int INDEX_SVR_NAME = 7;

    /** Database Password */
    public static final int INDEX_DB_PWD = 8;

    // --------------------------------------------------------------------------------
    // Constants - Database TEXT NAMES
    // --------------------------------------------------------------------------------
    public static final String TEXT_DB_NAME = "Database Name : "; // For General, Oracle, Sys, MS SQL, Built_In, DERBY.,,
    /**
     * Labels used by the connection form, grouped by the kind of database they apply to.
     */
    public static final String TEXT_DSN_NAME = "ODBC (DSN) : "; // For MS Access, Excel, DBase, Paradex,
    public static final String TEXT_HOST_NAME = "Host Address : "; // For General
    public static final String TEXT_URL = "JDBC URL : ";

    // --------------------------------------------------------------------------------
    // Constants - Database TEXT NAMES
    // --------------------------------------------------------------------------------
    /** All Fixed Name List Size, the same size with TEXT. */
    public static final String [] TEXT = {
        "Connection Name : ", "Host Address : ", "Port : ", "User Id : ", "Password : ",
        "Driver Jar Files : ", "Driver Name : ", "Database Name : ", "Database File : ",
        "Server Name : ", "Database Password : ",
        "Transaction Isolation : ", "SQL Restriction : ", "Auto Commit : "};

    /** Options Enabled Default Options. */
    private static final boolean [] DEFAULT_ENABLES = {
        true, true, true, true, true, // 0 - 4, Commmon like host, port
        true, true,  // 5 - 6 Driver Jar file, driver name.
        true, false, false, // 7 - 9
        false, false, false, false // 10 - 13
    };

    /** Options Enabled Options. */
    private boolean [] enabled =  DEFAULT_ENABLES;

    /** Database Name. */
    private String name = null;

    /** Database Port */
    private String port = null;

    /** User Name. */
    private String userName = null;

    /** Driver Name. */
    private String driverName = null;

    /** Driver Jar Files. */
    private String jarFiles = null;

    /**
     * Create a new DB Driver.
     */
    public DBDriver() {
        // Every string field starts empty rather than null, so toString and the getters return ""
        // for a new driver.
        super();

        this.name = "";
        this.port = "";
        this.userName = "";
        this.driverName = "";
        this.jarFiles = "";
    }

    /**
     * Get Option Enabled.
     * @return boolean []
     */
    public boolean[] getEnabled() {
        return enabled;
    }

    /**
     * Set Options Enabled.
     * @param enabled boolean []
     */
    public void setEnabled(boolean[] enabled) {
        // Stores the caller's array directly, without copying it, so later changes the caller
        // makes to that array show through here.
        this.enabled = enabled;
    }

    /**
     * Set Options Enabled.
     * @param enableStr String
     */
    public void setEnabled(String enableStr) {
        // Any parse that gives null or an array of the wrong length falls back to DEFAULT_ENABLES,
        // so the array always has exactly one entry per TEXT label (14).
        enabled = Tools.stringToBooleans(enableStr, SEPT_COMMA);
        if (enabled == null || enabled.length != DEFAULT_ENABLES.length) {
            // This shares the static default array. Writing into the array returned by getEnabled
            // would then change the defaults for every driver.
            enabled = DEFAULT_ENABLES;
        }
    }

    /**
     * Option Is Enabled or not.
     * @param index  Option Index.
     * @return boolean
     */
    public boolean isEnabled(int index) {
        // A null array or an index out of range reads as disabled instead of throwing.
        if (enabled == null || index < 0 || index >= enabled.length) {
            return false;
        } else {
            return enabled[index];
        }
    }

    /**
     * Option Is Enabled or not for default. only used by DB List parser.
     * @param index Option Index.
     * @return boolean
    */
    public boolean isDefaultEnabled(int index) {
        if (index < 0 || index >= DEFAULT_ENABLES.length) {
            return false;
        } else {
            return DEFAULT_ENABLES[index];
        }
    }

    /**
     * Get Option Enabled as String.
     * @return String
     */
    public String getEnabledAsStr() {
        // Produces "" only when setEnabled(boolean[]) was given null; both the field default and
        // the String overload leave the array non-null.
        if (enabled == null) {
            return "";
        } else {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < enabled.length; i++) {
                if (i != 0) {
                    buffer.append(SEPT_COMMA);
                }
                // Each value is padded or cut to 10 characters by Tools.getFixString. That padding
                // may stop the output from parsing back through setEnabled(String), depending on
                // how Tools handles spaces.
                buffer.append(Tools.getFixString(String.valueOf(enabled[i]), 10));
            }
            return buffer.toString();
        }
    }

    /**
     * Get Connection Name.
     * @return String Connection Name.
     */
    public String getName() {
        return name;
    }

    /**
     * Set Connection Name.
     * @param name String Connection Name.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Get Driver Name.
     * @return String
    */
    public String getDriverName() {
        return driverName;
    }

    /**
     * Set Driver Name.
     * @param driverName String
     */
    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    /**
     * Get Driver Jar Files.
     * @return String
     */
    public String getJarFiles() {
        return jarFiles;
    }

    /**
     * Set Driver Jar Files.
     * @param jarFiles  String
     */
    public void setJarFiles(String jarFiles) {
        this.jarFiles = jarFiles;
    }

    /**
     * Get Port String.
     * @return String
     */
    public String getPort() {
        return port;
    }

    /**
     * Set Port String.
     * @param port String
     */
    public void setPort(String port) {
        this.port = port;
    }

    /**
     * Get UserName
     * @return String
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Set UserName.
     * @param userName String
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Get Prefer Prefix by Name.
     * @return String
     */
    public String getPrefix() {
        return nameToPrefix(name);
    }

    /**
     * Get Prefer Prefix by Name.
     * @param dbName String
     * @return String
     */
    public static String nameToPrefix(String dbName) {
        if (dbName == null)  {
            return null;
        } else {
            // DB_NAMES and DB_PREFIXES are matched by position, so both arrays must be edited
            // together and must stay the same length (45). For example, "H2 (Embedded)" at index
            // 11 maps to "H2".
            for (int i = 0; i < DB_NAMES.length; i++) {
                // The match is exact and case-sensitive against the display name. An unknown or
                // differently spelled name returns null, as a null input does.
                if (DB_NAMES[i].equals(dbName)) {
                    // The separator entry DB_SPACE maps to "", and the Sybase SQL Anywhere entry
                    // maps to REFIX_SYBAWY rather than REFIX_SYBASE.
                    return DB_PREFIXES[i];
                }
            }
            return null;
        }
    }

    /** To String. */
    @Override
    public String toString() {
        // Fixed-width fields keep dumps of many drivers lined up in columns. The output ends with
        // a trailing ", ".
        return new StringBuffer()
        .append("name           = ").append(Tools.getFixString(this.name, 30)).append(", ")
        .append("port           = ").append(Tools.getFixString(this.port, 10)).append(", ")
        .append("user           = ").append(Tools.getFixString(this.userName, 20)).append(", ")
        .append("jarFiles       = ").append(Tools.getFixString(this.jarFiles, 100)).append(", ")
        .append("driverName     = ").append(Tools.getFixString(this.driverName, 50)).append(", ")
        .append("enabled        = ").append(Tools.getFixString(this.getEnabledAsStr(), 200)).append(", ")
        .toString();
    }
}
