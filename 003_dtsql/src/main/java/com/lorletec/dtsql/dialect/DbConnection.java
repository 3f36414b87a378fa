package com.lorletec.dtsql.dialect;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.metadata.ColorOptions;
import com.lorletec.dtsql.util.HexUtil;

import java.awt.Color;
import java.util.Properties;

/**
 * Holds the settings of a database connection.
 */
public final class DbConnection {

    private String name = null;
    private String user = null;
    private String password = null;
    private String driverName = null;
    private String host = null;
    private String jarFiles = null;
    private String url = null;
    private int port = 0;
    private int timeout = 0;
    private int options = 0;
    private String dbName = null;
    private boolean sshSupported = false;
    private Properties properties = null;
    /**
     * Evaluated per instance, so AppContext preferences must already exist when a connection is
     * created.
     */
    private Color color = AppContext.getPreferences().getBasicPrintOptions();

    static {
        // Transaction isolation modes for a connection.
        String[] isolationModes = {"Default", "Read Committed",
            "Read Uncommitted", "Repeatable Read", "Serializable"};

        // Access levels.
        String[] accessLevels = {"None", "Read Only", "Read/Write",
            "Read/Write/Delete"};

        // Off and on settings.
        String[] offOn = {"Off", "On"};
    }

    /**
     * Method for getting the color.
     * @return color
     */
    public final Color getColor() { return color; }

    /**
     * Method for setting the color.
     * @param c The color to set
     */
    public final void setColor(final Color c) { this.color = c; }


    /**
     * Method for getting the driver name.
     * @return driverName
     */
    public final String getDriverName() { return driverName; }

    /**
     * Method for setting the jdbc driver name.
     * @param d The driver name to set
     */
    public final void setDriverName(final String d) { this.driverName = d; }

    /**
     * Method for getting jar file name.
     * @return file
     */
    public final String getJarFiles() { return jarFiles; }

    /**
     * Method for setting the jdbc jar files names.
     * @param f The jar file names to set
     */
    public final void setJarFiles(final String f) { this.jarFiles = f; }

    /**
     * Method for getting the connection name.
     * @return n
     */
    public final String getName() { return name; }

    /**
     * Method for setting the connection name.
     * @param n The name to set
     */
    public final void setName(final String n) { this.name = n; }

    /**
     * Method for getting the password.
     * @return pwd
     */
    public final String getPassword() { return password; }

    /**
     * Method for setting the database password
     * @param p The password to set
     */
    public final void setPassword(final String p) { this.password = p; }

    /**
     * Method for getting the url.
     * @return url
     */
    public final String getUrl() { return url; }

    /**
     * Method for setting the jdbc url.
     * @param u The url to set
     */
    public final void setUrl(final String u) { this.url = u; }

    /**
     * Method for getting the use id.
     * @return id
     */
    public final String getUser() { return user; }

    /**
     * Method for setting the user id.
     * @param i The user id to set
     */
    public final void setUser(final String i) { this.user = i; }

    /**
     * Method for printing out this object's information
     * @return s
     */
    @Override
    public final String toString() {
        StringBuffer s = new StringBuffer()
            .append("DBConnection : ")
            .append("name = ").append(name)
            .append(", user = ").append(user)
            .append(", password = ").append(HexUtil.encode(password, true))
            .append(", driverName = ").append(driverName)
            .append(", jarFiles = ").append(jarFiles)
            .append(", url = ").append(url)
            .append(", dbName = ").append(dbName)
            .append(", sshSupported = ").append(sshSupported)
            .append(", color = (").append(ColorOptions.colorToString(color)).append(")");

        // getProperties currently always returns null, so this branch prints "props = null".
        if (getProperties() != null) {
            s.append(", props = [");
            // Each entry is followed by a comma, including the last, e.g. "[a=1,b=2,]".
            for (Object obj : getProperties().keySet().toArray()) {
                s.append(obj).append("=").append(getProperties().get(obj)).append(",");
            }
            s.append("]");
        } else {
            s.append(", props = null");
        }
        return s.toString();
    }

    /**
     * Method for getting the database name.
     * @return n
     */
    public final String getDbName() { return dbName; }

    /**
     * Method for setting the database name.
     * @param n The name to set
     */
    public final void setDbName(final String n) { this.dbName = n; }

    /**
     * Creates a copy of this connection.
     * @return m
     */
    public final DbConnection copy() {
        DbConnection m = new DbConnection();

        // The properties field is not copied, and the Color reference is shared rather than
        // duplicated.
        m.options = options;
        m.dbName = dbName;
        m.driverName = driverName;
        m.jarFiles = jarFiles;
        m.name = name;
        m.password = password;
        m.timeout = timeout;
        m.port = port;
        m.url = url;
        m.user = user;
        m.sshSupported = sshSupported;
        m.color = color;
        return m;
    }

    /** @return Properties */
    public final Properties getProperties() {
        // The type code is looked up but not used; no properties are built.
        DriverTypes.lookupDbTypeCode(dbName);
        return null;
    }

    /** @return Object */
    @Override
    public final Object clone() {
        // Returns a DbConnection built by copy(), not through Object.clone.
        return copy();
    }
}
