/*
 * Maps each database name to its JDBC jar file setting, which is read from the configuration under
 * the key name plus "_JAR". Callers share one instance from getInstance, and the map itself is
 * static and built on first use. Lookups and setJarFile then read and change that same map, and
 * toString writes it back out as "NAME_JAR = value" lines under a header.
 */
package com.lorletec.dtsql.db;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.config.XConfigReader;
import com.lorletec.dtsql.util.ADefines;
import com.lorletec.dtsql.util.Tools;

import java.util.HashMap;

public class DBJar 
{
    private static HashMap<String, String> jarMap = null;
    private HashMap<String, String> getJarMap()
    {
        // The map is filled only once. If the config reader was null at that moment, the map stays
        // empty and is not reloaded later.
        if (jarMap == null)
        {
            jarMap = new HashMap<String, String>();
            XConfigReader configReader = Preferences.getConfigReader();
            if (configReader != null)
            {
                Object [] keys = DBDriver.DB_NAMES;
                for (int i = 0; i < keys.length; i++)
                {
                    if (keys[i] != null)
                    {
                        jarMap.put(keys[i].toString(), configReader.getProperty(keys[i] + "_JAR"));
                    }
                }
            }
        }

        return jarMap;
    }

    private static DBJar dbJar = null;

    public static DBJar getInstance()
    {
        if (dbJar == null)
        {
            dbJar = new DBJar();
        }

        return dbJar;
    }

    public String getJarFiles(String dbName)
    {
        if (dbName == null)
        {
            return null;
        }

        // A name that is not in the map gives null, just as a null name does.
        return getJarMap().get(dbName);
    }

    public void setJarFile(String dbName, String jarFiles)
    {
        if (getJarMap() == null)
        {
            return;
        }

        getJarMap().put(dbName, jarFiles);
    }

    public String toString()
    {
        if (getJarMap() == null)
        {
            return "";
        }

        String BREAK = ADefines.LINE_SEPERATOR;

        StringBuffer buffer = new StringBuffer()
                .append("#").append(BREAK)
                .append("# JDBC Jar Files").append(BREAK)
                .append("#").append(BREAK);

        // Entries come out in HashMap order, not in DB_NAMES order. The getJarMap call above has
        // already built jarMap.
        Object [] keys = jarMap.keySet().toArray();

        for (int i = 0; i < keys.length; i++)
        {
            buffer.append(Tools.getFixString(keys[i] + "_JAR", 50))
                  .append(" = ")
                  .append(jarMap.get(keys[i]))
                  .append(BREAK);
        }

        return buffer.toString();
    }
}
