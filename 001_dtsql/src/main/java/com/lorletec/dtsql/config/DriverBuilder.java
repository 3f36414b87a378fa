/*
 * Builds, on first use, a map of DBDriver entries keyed by driver name from the properties that
 * DriverData.getProperties returns. It then answers lookups by name and requests for all names.
 * The map lives in a static field and is filled only when it is still null, so later changes to
 * those properties are not picked up by these methods.
 */
package com.lorletec.dtsql.config;

import com.lorletec.dtsql.db.DBDriver;
import com.lorletec.dtsql.gui.dbcon.DriverData;
import com.lorletec.dtsql.util.Tools;

import java.util.TreeMap;

public class DriverBuilder {
    //driver options
    private static final int NAME = 0;
    /**
     * Indices into DR_STRINGS that pick each per-driver key suffix.
     */
    private static final int PORT = 1;
    private static final int USER = 2;
    private static final int JAR = 3;
    private static final int DRIVER = 4;
    private static final int ENABLED = 5;

    private static final String DR_COUNT = "totalDrivers";
    private static final String[] DR_STRINGS = {"_name","_port","_user","_jar","_driver","_enabled"};

    private static TreeMap<String, DBDriver> drMap = null;

    public static DBDriver getDBDriver(String drName){
        if(drMap == null){
            buildDbMap();
        }

        return drMap.get(drName);
    }

    public static String[] getDriverNames(){
        if(drMap == null){
            buildDbMap();
        }

        if(drMap == null) return null;

        // TreeMap keys come out in ascending string order, so the returned array is sorted by
        // driver name.
        String[] names = new String[drMap.size()];
        drMap.keySet().toArray(names);
        return names;
    }

    private static void buildDbMap(){
        MyProperties properties = DriverData.getProperties();
        drMap = new TreeMap<>();

        // totalDrivers sets the loop count. When it is absent the count is 0, giving an empty map:
        // lookups return null and the name array is empty.
        int totalCons = properties.getInt(DR_COUNT, 0);

        for(int i=0; i<totalCons; i++){
            // Driver numbering starts at 1. Each key is Tools.getFixString(i+1, 2) followed by a
            // suffix, so the first driver's name is read from that prefix plus _name. Missing
            // entries become empty strings.
            String prefix = Tools.getFixString(i+1, 2);
            // A fresh DBDriver is made on each pass. A name that repeats an earlier one replaces
            // that entry in the map.
            DBDriver dr = new DBDriver();
            dr.setName(properties.getString(prefix + DR_STRINGS[NAME], ""));
            dr.setPort(properties.getString(prefix + DR_STRINGS[PORT], ""));
            dr.setUserName(properties.getString(prefix + DR_STRINGS[USER], ""));
            dr.setJarFiles(properties.getString(prefix + DR_STRINGS[JAR], ""));

            dr.setDriverName(properties.getString(prefix + DR_STRINGS[DRIVER], ""));
            dr.setEnabled(properties.getString(prefix + DR_STRINGS[ENABLED], ""));

            //put into the map
            drMap.put(dr.getName(), dr);
        }

    }
}
