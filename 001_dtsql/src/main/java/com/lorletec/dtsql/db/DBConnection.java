package com.lorletec.dtsql.db;

import com.lorletec.dtsql.config.ColorOptions;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.util.CommonTools;

import java.awt.Color;
import java.util.Properties;

/**
 * Database Connection Class
 */
public class DBConnection {

    // ---------------------------------------------------------------------
    // Transaction Isolation, default, commited before, uncommited before
    // ---------------------------------------------------------------------

    /** Isolation - Default */
    public static final int ISO_DEFAULT = 0;

    /** Isolation - Read Committed */
    public static final int ISO_READ_COMMITTED = 1;

    /** Isolation - Read Uncommited */
    public static final int ISO_READ_UNCOMMITTED = 2;

    /** Isolation - Read Repeatble */
    public static final int ISO_READ_REPEATABLE = 3;

    /** Isolation - Serializable */
    public static final int ISO_SERIALIZABLE = 4;

    /** Isolation - name */
    public static final String [] ISO_TEXTS = {"Default", "Read Committed", "Read Uncommitted", "Repeatable Read", "Serializable"};

    /** SQL Restricts - NONE */
    public static final int SQL_NONE = 0;

    /** SQL Restricts - READ */
    public static final int SQL_READ = 1;

    /** SQL Restricts - READ and WRITE */
    public static final int SQL_READ_WRITE = 2;

    /** SQL Restricts - All - READ & WRITE & DELETE */
    public static final int SQL_READ_WRITE_DELETE = 3;

    /** SQL Restricts - names */
    public static final String [] SQL_TEXTS = {"None", "Read Only", "Read/Write", "Read/Write/Delete"};

    // ---------------------------------------------------------------------
    // Auto Commit, off by default.
    // ---------------------------------------------------------------------

    /** Auto Commit - off */
    public static final int AUTO_OFF = 0;

    /** Auto Commit - on */
    public static final int AUTO_ON = 1;

    /** Auto Commit - name */
    public static final String [] AUTO_TEXTS = {"Off", "On"};


    // ---------------------------------------------------------------------
    // fields
    // ---------------------------------------------------------------------

    /** Connection Name */
    private String name = null;

    /** Database user name */
    private String user = null;

    /** Database password */
    private String password = null;

    /** Database Driver Name */
    private String driverName = null;

    /** Database Driver Version */
    private String driverVersion = null;

    /** Database Driver Jar Files Name */
    private String jarFiles = null;

    /** Database URL   - dbName, port, hostName.  */
    private String url = null;

    /** Transaction Isolation */
    private int transIsolation = ISO_DEFAULT;

    /** SQL Restricts */
    private int  sqlRestrict = SQL_NONE;

    /** Auto Commit */
    private int autoCommit = AUTO_OFF;

    /** DB Name */
    private String dbName = null;

    /** SSH supported */
    private boolean sshSupported = false;

    /** Connection Props -- only for JDBC Driver. */
    private Properties props = null;

    /** Color */
    private Color color = Manager.getRecycleBarPanel().getDefaultBGC();

    /**
     * Get Connection Color
     * @return Color
     */
    public Color getColor() {
        // Defaults to the recycle bar's background colour, read from Manager at construction time.
        return color;
    }

    /**
     * Set Connection Color
     * @param color Color
     */
    public void setColor(Color color) {
        this.color = color;
    }

    /**
     * Get auto commit
     * @return auto commit
     */
    public int getAutoCommit() {
        return autoCommit;
    }

    /**
     * Set auto commit.
     * @param autoCommit int
     */
    public void setAutoCommit(int autoCommit) {
        this.autoCommit = autoCommit;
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
     * @param jarFiles String
     */
    public void setJarFiles(String jarFiles) {
        this.jarFiles = jarFiles;
    }

    /**
     * Get Connection Name.
     * @return String - Connection Name
     */
    public String getName() {
        return name;
    }

    /**
     * Set Connection Name.
     * @param name String - Connection Name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Get Password.
     * @return String
     */
    public String getPassword() {
        return password;
    }

    /**
     * Set Password.
     * @param password String
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Get SQL Restriction.
     * @return int
     */
    public int getSqlRestrict() {
        return sqlRestrict;
    }

    /**
     * Set SQL Restriction
     * @param sqlRestrict SQL Restriction
     */
    public void setSqlRestrict(int sqlRestrict) {
        this.sqlRestrict = sqlRestrict;
    }

    /**
     * Get Transaction Isolation
     * @return int
     */
    public int getTransIsolation() {
        return transIsolation;
    }

    /**
     * Set Transaction Isolation
     * @param transIsolation  Transaction Isolation
     */
    public void setTransIsolation(int transIsolation) {
        this.transIsolation = transIsolation;
    }

    /**
     * Get Database URL -  dbname,  port,  host name.
     * @return String Database URL
     */
    public String getUrl() {
        return url;
    }

    /**
     * Set Database URL - JDBC Type.
     * @param url String Database URL
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Get Database User Name.
     * @return String Database User Name.
     */
    public String getUser() {
        return user;
    }

    /**
     * Set Database User Name.
     * @param user String - User Name.
     */
    public void setUser(String user) {
        this.user = user;
    }

    /**
     * Check Whether SSH Supported or not.
     * @return boolean : SSH Supported or not
     */
    public boolean isSshSupported() {
        return sshSupported;
    }

    /**
     * Set Whether SSH Supported or not.
     * @param sshSupported booelan SSH Supported or not
     */
    public void setSshSupported(boolean sshSupported) {
        this.sshSupported = sshSupported;
    }

    /**
     * To String
     * @return String :  Connection Info
     */
    @Override
    public String toString() {
        // The password goes through CommonTools.getS with true before it is appended, rather than
        // being appended as is.
        StringBuffer buffer = new StringBuffer()
        .append("DBConnection : ")
        .append("name = ").append(this.name).append(", ")
        .append("user = ").append(this.user).append(", ")
        .append("password = ").append(CommonTools.convertPassword(this.password, true)).append(", ")
        .append("driverName = ").append(this.driverName).append(", ")
        .append("jarFiles = ").append(this.jarFiles).append(", ")
        .append("url = ").append(this.url).append(", ")
        .append("dbName = ").append(this.dbName).append(", ")
        .append("sshSupported = ").append(this.sshSupported).append(", ")
        .append("color = (").append(ColorOptions.getColorString(this.color)).append(")");

        // getProps is called on each pass through the loop, so its null-handling side path runs
        // every time the field is unset.
        if (this.getProps() != null)  {
            buffer.append(", props = [");
            // Entries are separated by commas and the list keeps a trailing comma before the
            // closing bracket; for example "[a=1,b=2,]".
            for (Object key : this.getProps().keySet().toArray()) {
                buffer.append(key).append("=").append(this.getProps().get(key)).append(",");
            }
            buffer.append("]");
        } else {
            buffer.append(", props = null");
        }
        return buffer.toString();
    }

    /**
     * Get DB Name.
     * @return String : DB Name
     */
    public String getDbName() {
        return dbName;
    }

    /**
     *  Set DB Name.
     * @param dbName  String DB Name
     */
    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    /**
     * Clone Connection.
     * @return DBConnection
     */
    @Override
    public DBConnection clone() {
        // Copies every field except driverVersion and props, which stay null in the clone. Strings
        // and Color are immutable, so sharing them between copies is fine.
        DBConnection con = new DBConnection();
        con.setAutoCommit(this.getAutoCommit());
        con.setDbName(this.getDbName());
        con.setDriverName(this.getDriverName());
        con.setJarFiles(this.getJarFiles());
        con.setName(this.getName());
        con.setPassword(this.getPassword());
        con.setSqlRestrict(this.getSqlRestrict());
        con.setTransIsolation(this.getTransIsolation());
        con.setUrl(this.getUrl());
        con.setUser(this.getUser());
        con.setSshSupported(this.isSshSupported());
        con.setColor(this.getColor());
        return con;
    }

    /**
     * Get Driver Version.
     * @return Driver Version
     */
    public String getDriverVersion() {
        return driverVersion;
    }

    /**
     * Set Driver Version.
     * @param driverVersion Driver Version
     */
    public void setDriverVersion(String driverVersion) {
        this.driverVersion = driverVersion;
    }

    /**
     * Get Connection Properties.  Only for JDBC Driver.  Current is null
     * @return java.util.Properties
     */
    public Properties getProps() {
        if (props == null) {
            // Looks up the prefix but discards the result, so props stays null and this method
            // returns null until the field is assigned.
            DBDriver.nameToPrefix(getDbName());
        }
        return props;
    }
}
