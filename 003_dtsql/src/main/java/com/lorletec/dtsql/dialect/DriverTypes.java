package com.lorletec.dtsql.dialect;

import com.lorletec.dtsql.util.SqlUtils;

/**
 * The DriverTypes class stores a mapping of driver types to display names.
 */
public final class DriverTypes {

    /** Values as they display to the user. */
    public static final String[] displayNames = {
        "Built-In DB (HSQLDB)",
        "Cache",
        "DB2 (JCC)",
        "DB2 (App)",
        "DB2 (Net)",
        "DB2 (AS400/JTOpen)",
        "Derby/JavaDB (Embedded)",
        "Derby/JavaDB",
        "FileMaker",
        "Firebird",
        "FrontBase",
        "H2 (Embedded)",
        "H2",
        "HSQLDB (Embedded)",
        "HSQLDB",
        "Ingres",
        "Informix",
        "JDataStore",
        "MariaDB",
        "MaxDB",
        "Mckoi",
        "Mimer SQL",
        "MongoDB",
        "MySQL",
        "Oracle (DataDirect)",
        "Oracle (OCI)",
        "Oracle (OCI8)",
        "Oracle (Thin SID)",
        "Oracle (Thin Service)",
        "Pervasive",
        "PointBase",
        "PostgresSQL",
        "Solid",
        "SQLite",
        "SQLServer (jTDS)",
        "SQLServer (Microsft 2008)",
        "SQLServer (Microsft 2005)",
        "SQLServer (Microsft 2000)",
        "SQLServer (DataDirect)",
        "Sybase ASE(JConnect)",
        "Sybase ASE(jTDS)",
        "Sybase SQL Anywhere",
        "-------------",
        "JDBC",
        "ODBC"};

    /** Corresponding internal database type codes. */
    private static String[] dbTypeCodes = {
        "HSQLDB",
        "CACHE",
        "DB2",
        "DB2",
        "DB2",
        "DB2",
        "DERBY",
        "DERBY",
        "FILEMARKER",
        "FIREBIRD",
        "FRONTBASE",
        "H2",
        "H2",
        "HSQLDB",
        "HSQLDB",
        "INGRES",
        "INFORMIX",
        "JDATASTORE",
        "MARIADB",
        "MAXDB",
        "MCKOI",
        "MIMER",
        "MONGODB",
        "MYSQL",
        "ORACLE",
        "ORACLE",
        "ORACLE",
        "ORACLE",
        "ORACLE",
        "PERVASIVE",
        "POINTBASE",
        "POSTGRES",
        "SOLID",
        "SQLITE",
        "SQLSERVER",
        "SQLSERVER",
        "SQLSERVER",
        "SQLSERVER",
        "SQLSERVER",
        "SYBASE",
        "SYBASE",
        "SYBAWY",
        "",
        "JDBC",
        "ODBC"};


    /** Labels for UI objects. */
    public static final String[] fieldLabels = {
        "Connection Name : ",		// index 0
        "Host Address : ",			// index 1
        "Port : ",					// index 2
        "User Id : ",				// index 3
        "Password : ",				// index 4
        "Driver Jar Files : ",		// index 5
        "Driver Name : ",			// index 6
        "Database Name : ",			// index 7
        "Database File : ",			// index 8
        "Server Name : ",			// index 9
        "Database Password : ",		// index 10
        "Transaction Isolation : ",	// index 11
        "SQL Restriction : ",		// index 12
        "Auto Commit : "			// index 13
    };

    private static final boolean[] defaultEnabled =
        {true, true, true, true, true, true, true, true, false, false, false, false, false, false};

    /**
     * The shared default array is used directly, not a copy, so writing into enabled would also
     * change defaultEnabled.
     */
    private boolean[] enabled = defaultEnabled;
    private String name = null;
    private String port = null;
    private String user = null;
    private String driverName = null;
    private String jarFiles = null;

    /**
     * Constructs a new DriverTypes with empty settings.
     */
    public DriverTypes() {
        name = "";
        port = "";
        user = "";
        driverName = "";
        jarFiles = "";
    }

    /**
     * Set the enabled child items corresponding to the code.
     * @param code New value of a property.
     */
    public final void parseEnabled(final String code) {
        // Expects one comma-separated boolean per entry of fieldLabels, 14 in all.
        enabled = SqlUtils.splitToBooleans(code, ",");

        // A null result or a wrong count falls back to the defaults, so isEnabled never sees a
        // partial array.
        if (enabled == null || enabled.length != defaultEnabled.length) {
            enabled = defaultEnabled;
        }
    }


    /**
     * Is this child enabled?
     * @param c Child code.
     * @return true if child is enabled.
     */
    public final boolean isEnabled(final int c) {
        // Out-of-range or negative indexes report disabled instead of throwing.
        if (enabled == null || c < 0 || c >= enabled.length) {
            return false;
        }
        return enabled[c];
    }

    /**
     * Generate encoded string representing enabled child status.
     * @return True == enabled, False == disabled.
     */
    private String encodeEnabled() {
        if (enabled == null) {
            return "";
        }
        StringBuffer encoded = new StringBuffer();
        for (int i = 0; i < enabled.length; i++) {
            if (i != 0) {
                encoded.append(",");
            }
            // Each value is padded to 10 characters, so the result is not the plain form that
            // parseEnabled accepts.
            encoded.append(SqlUtils.padString(String.valueOf(enabled[i]), 10));
        }
        return encoded.toString();
    }

    /**
     * Get name for DB connection
     * @return the name
     */
    public final String getName() { return name; }

    /**
     * Set new value of name.
     * @param n New value of name.
     */
    public final void setName(final String n) { this.name = n; }


    /**
     * Get the JDBC driver name
     * @return the driver name
     */
    public final String getDriverName() { return driverName; }

    /**
     * Set new value of the driver name.
     * @param d New value of the driver name.
     */
    public final void setDriverName(final String d) { this.driverName = d; }

    /**
     * Get the jar file name
     * @return the jar file name
     */
    public final String getJarFiles() { return jarFiles; }

    /**
     * Set new value of jar files.
     * @param r New value of jar files.
     */
    public final void setJarFiles(final String r) { this.jarFiles = r; }

    /**
     * Get the port
     * @return the port
     */
    public final String getPort() { return port; }

    /**
     * Set new value of port.
     * @param p New value of port.
     */
    public final void setPort(final String p) { this.port = p; }

    /**
     * Get the user id
     * @return the user id
     */
    public final String getUser() { return user; }

    /**
     * Set new value of id.
     * @param i New value of id.
     */
    public final void setUser(final String i) { this.user = i; }

    /**
     * Get the internal database type code. This lookup uses the current
     * settings in DisplayNames and DbTypeCodes.
     */
    public final String getDbTypeCode() {
        // Here name must be one of displayNames, e.g. "MySQL" gives "MYSQL"; any other name gives
        // null.
        return lookupDbTypeCode(name);
    }

    /**
     * Lookup the database type code from a provided display name.
     * This lookup uses the current settings in DisplayNames and DbTypeCodes.
     * @param name Display name to use for conversion.
     * @return Type code, if found.
     */
    public static String lookupDbTypeCode(final String name) {
        if (name == null) {
            return null;
        }
        // Relies on displayNames and dbTypeCodes being the same length with matching order; adding
        // to one without the other shifts every later code.
        for (int i = 0; i < displayNames.length; i++) {
            // The match is exact and case-sensitive. The separator entry maps to an empty code,
            // while unknown names give null.
            if (displayNames[i].equals(name)) {
                return dbTypeCodes[i];
            }
        }
        return null;
    }

    /**
     * Method for printing ou this object's information
     * @return info
     */
    @Override
    public final String toString() {
        StringBuffer info = new StringBuffer();
        info.append("name           = ").append(SqlUtils.padString(name, 30));
        info.append(", port           = ").append(SqlUtils.padString(port, 10));
        info.append(", user           = ").append(SqlUtils.padString(user, 20));
        info.append(", jarFiles       = ").append(SqlUtils.padString(jarFiles, 100));
        info.append(", driverName     = ").append(SqlUtils.padString(driverName, 50));
        info.append(", enabled        = ").append(SqlUtils.padString(encodeEnabled(), 200));
        info.append(", ");
        return info.toString();
    }
}
