package com.lorletec.dtsql.db;

import com.lorletec.dtsql.log.MessageLogger;

import java.io.InputStream;
import java.util.Properties;

/**
 * Holds the per-database settings read by SQLDataBuilder: node enable flags, type keys, data type
 * lists and the catalog SQL of every tree folder. Each key is a database prefix from
 * DBDriver.nameToPrefix plus a suffix from SQLDataBuilder, for example
 * "POSTGRES_201_SCHEMA_ALL_SQL". The values come from the plain properties file dbdata.properties
 * that ships next to this class.
 */
public class DBData 
{
    /**
     * Resource name, relative to this class's package.
     */
    private static final String DATA_FILE = "dbdata.properties";

    /**
     * Loaded once on the first call and shared afterwards.
     */
    private static Properties properties = null;

    /**
     * Returns the settings of all databases. The file is read on the first call only; a missing or
     * unreadable file gives an empty set, so every lookup then returns null.
     */
    public static synchronized Properties getProperties()
    {
        // Because the method is synchronized, the file is read at most once; a failed read is
        // still cached as an empty set, so later calls never retry.
        if (properties == null)
        {
            Properties p = new Properties();
            InputStream in = null;
            try
            {
                in = DBData.class.getResourceAsStream(DATA_FILE);
                if (in != null)
                {
                    p.load(in);
                }
                else
                {
                    MessageLogger.writeError("DBData: resource not found: " + DATA_FILE);
                }
            }
            catch (Exception e)
            {
                MessageLogger.logStackTrace(e);
            }
            finally
            {
                if (in != null)
                {
                    try
                    {
                        // A failure on close is ignored, since whatever was loaded is already in
                        // p.
                        in.close();
                    }
                    catch (Exception e)
                    {
                        ;
                    }
                }
            }
            // The field is set only after loading ends, so it is never seen half filled.
            properties = p;
        }

        return properties;
    }
}
