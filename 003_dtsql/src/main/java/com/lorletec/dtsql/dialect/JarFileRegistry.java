package com.lorletec.dtsql.dialect;

import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.util.Resources;
import com.lorletec.dtsql.util.SqlUtils;

import java.util.HashMap;

/**
 * A <code>JarFileRegistry</code> holds JDBC driver
 * name and jar files pairs for connecting with various brands of databases
 */
public final class JarFileRegistry {

    /** Jar files map. */
    private static HashMap jarFilesByDriver = null;

    /** Jar files registry Instance. */
    private static JarFileRegistry instance = null;

    /** @return instance */
    public static JarFileRegistry getInstance() {
        // Lazily created without synchronization.
        if (instance == null) {
            instance = new JarFileRegistry();
        }
        return instance;
    }

    /**
     * Pairs the jar file with driver name
     * @return Jar file and driver name pairs
     */
    @Override
    public final String toString() {
        // The map is filled once, on the first toString call, and then cached for later calls.
        if (jarFilesByDriver == null) {
        	jarFilesByDriver = new HashMap();
            ConfigReader reader = ConfigRegistry.getConfigReader();
            if (reader != null) {
                Object[] keys = DriverTypes.displayNames;
                for (int i = 0; i < keys.length; i++) {
                    if (keys[i] != null) {
                        jarFilesByDriver.put(keys[i].toString(), reader.getValue(keys[i] + "_JAR"));
                    }
                }
            }
        }

        // This check cannot be true here because the map was assigned above.
        if (jarFilesByDriver == null) {
            return "";
        }

        String n = Resources.LINE_SEPARATOR;
        StringBuffer s = new StringBuffer()
            .append("#").append(n)
            .append("# JDBC Jar Files").append(n)
            .append("#").append(n);
        Object[] keys = jarFilesByDriver.keySet().toArray();
        for (int i = 0; i < keys.length; i++) {
            // Keys are padded to 50 characters so the "=" signs line up; the order follows HashMap
            // iteration and is not stable.
            s.append(SqlUtils.padString(keys[i] + "_JAR", 50))
	            .append(" = ")
	            .append((String) jarFilesByDriver.get(keys[i]))
	            .append(n);
        }
        return s.toString();
    }
}
