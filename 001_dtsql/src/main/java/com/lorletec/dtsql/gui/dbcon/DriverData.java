/*
 * Builds and caches one shared table of database driver settings from a fixed list of "key =
 * value" text lines. On its first call, getProperties asks getString for those lines, splits each
 * one at its first equals sign and stores the trimmed key and value in a MyProperties object.
 * Later calls return that same object without parsing again. Each key is a two-digit driver
 * number, an underscore and a field name, as in 07_port; one unnumbered totalDrivers key carries
 * the entry count. All values stay as strings: ports are not converted to numbers and the enabled
 * flag lists are not split.
 */
package com.lorletec.dtsql.gui.dbcon;

import com.lorletec.dtsql.config.MyProperties;

/**
 * Has only static members, so the parsed table exists once per loaded class and every caller in
 * the program shares it.
 */
public class DriverData
{
   /**
    * Cache for the parsed table, where null means not yet built. It is assigned before any line is
    * read, so even when getString yields null, the empty object is cached and every later call
    * returns it.
    */
   private static MyProperties properties = null;
   
   /**
    * Returns the shared table, building it on first use. Callers get the cached object itself
    * rather than a copy, so a value put through the returned reference is seen by every later
    * caller of this method.
    */
   public static MyProperties getProperties()
   {
      // Parsing happens only while the field is still null, which in practice means only on the
      // first call; every other call goes straight to the return.
      if (properties==null)
      {
         // The object is created and stored before parsing, so the early return below still leaves
         // a usable, empty table in the cache.
         properties = new MyProperties();
         // The lines come from the array literal in getString, in declaration order: the
         // totalDrivers line first, then seven lines per driver.
         String[] lines = getString();
         // With no lines the empty table is returned as is, and it stays cached, so getString is
         // not asked again on later calls.
         if (lines==null)
            return properties;
         // Reused for every line; it is overwritten by the indexOf call before each use, so its
         // starting value of zero is never read.
         int index=0;
         // Only the first occurrence of this separator matters; any later equals signs in a line
         // stay part of the value.
         String eqStr = "=";
         // Visits every line once, in array order. A line that is null or has no separator is
         // passed over without stopping the loop or raising an error.
         for( int i = 0 ; i<lines.length ; i++)
         {
            // A null element is skipped here, before indexOf is called on it, so it cannot cause a
            // NullPointerException.
            if( lines[i]==null)
               continue;
            // indexOf gives the position of the first equals sign, or -1 if there is none. For a
            // line such as "a = b=c", the key becomes "a" and the value becomes "b=c".
            index = lines[i].indexOf(eqStr);
            // A line with no equals sign gives -1 and is ignored silently. An equals sign in the
            // first position still passes this test, so the key is then taken from the text before
            // it.
            if( index>=0 )
            {
               // Both parts are trimmed, which strips the spaces used to line up the table and any
               // leading tab. For example, "02_port     = 50000" splits at index 12 into the key
               // "02_port" and the value "50000". "\ttotalDrivers = 52" becomes the key
               // "totalDrivers" with the value "52". The trailing space after the driver class in
               // entry 50 is removed. An entry with nothing after the separator, such as "01_jar
               // = ", is stored with an empty value rather than skipped.
               properties.put( lines[i].substring(0,index).trim(), lines[i].substring(index+1).trim() );
            }
         }
      }
      // Returns the cached table. On calls after the first, this is the same object, including any
      // changes callers have made to it since.
      return properties;
   }
   
   // Each entry is a "key = value" line; keys are prefixed with the driver number.
   private static String[] getString()
   {
      // Entries are numbered 01 through 52, matching totalDrivers. Each entry has the fields name,
      // port, user, jar, driver, version and enabled. Port is free text and may be blank, and jar
      // holds a relative path or nothing. Enabled is a comma-separated row of true and false
      // values, kept as one unsplit string; the extra spaces only line up the columns. Several
      // entries share a driver class, which causes no collision because keys are unique by number.
      // Nothing here compares totalDrivers with the entries actually present, so adding an entry
      // without changing that count leaves the count stale.
      String[] driverInformation =
      {
         "	totalDrivers = 52",

         "01_name     = Cache",
         "01_port     = 1972",
         "01_user     = _SYSTEM",
         "01_jar      = ",
         "01_driver   = com.intersys.jdbc.CacheDriver",
         "01_version  = ",
         "01_enabled  = true, true,  true,  true,     true,     true,   true,    true,   false,  false,  false,      true,  true, true",

         "02_name     = DB2 (JCC)",
         "02_port     = 50000",
         "02_user     = db2admin",
         "02_jar      = jdbc/db2/db2jcc.jar",
         "02_driver   = com.ibm.db2.jcc.DB2Driver",
         "02_version  = ",
         "02_enabled  = true, true,  true,  true,     true,     true,   true,    true,   false,  false,  false,      true,  true, true",

         "03_name     = DB2 (App)",
         "03_port     = ",
         "03_user     = db2admin",
         "03_jar      = ",
         "03_driver   = COM.ibm.db2.jdbc.app.DB2Driver",
         "03_version  = ",
         "03_enabled  = true, false, false,  true,     true,     true,   true,    true,   false,  false,  false,     false, false, false",

         "04_name     = DB2 (Net)",
         "04_port     = 6789",
         "04_user     = db2admin",
         "04_jar      = ",
         "04_driver   = COM.ibm.db2.jdbc.net.DB2Driver",
         "04_version  = ",
         "04_enabled  = true,  true,  true,  true,     true,     true,   true,    true,   false,  false,  false,     false, false, false",

         "05_name     = DB2 (AS400/JTOpen)",
         "05_port     = ",
         "05_user     = ",
         "05_jar      = ",
         "05_driver   = com.ibm.as400.access.AS400JDBCDriver",
         "05_version  = ",
         "05_enabled  = true,  true, false,  true,     true,     true,   true,   false,   false,  false,  false,     false, false, false",

         "06_name     = Derby/JavaDB (Embedded)",
         "06_port     = ",
         "06_user     = ",
         "06_jar      = jdbc/derby/derbyclient.jar",
         "06_driver   = org.apache.derby.jdbc.EmbeddedDriver",
         "06_version  = ",
         "06_enabled  = true, false, false, true,     true,     true,   true,   false,    true,  false,  false,     false, false, false",

         "07_name     = Derby/JavaDB",
         "07_port     = 1527",
         "07_user     = ",
         "07_jar      = ",
         "07_driver   = org.apache.derby.jdbc.ClientDriver",
         "07_version  = ",
         "07_enabled  = true, true,  true,  true,     true,     true,   true,    true,   false,  false,  false,     false, false, false",

         "08_name     = FileMaker",
         "08_port     = 2399",
         "08_user     = ",
         "08_jar      = ",
         "08_driver   = com.ddtek.jdbc.sequelink.SequeLinkDriver",
         "08_version  = ",
         "08_enabled  = true, true,  true,  true,     true,     true,   true,   false,   false,  false,  false,     false, false, false",

         "09_name     = Firebird",
         "09_port     = 3150",
         "09_user     = sysdba",
         "09_jar      = jdbc/firebird/jaybird-full-2.1.6.jar",
         "09_driver   = org.firebirdsql.jdbc.FBDriver",
         "09_version  = ",
         "09_enabled  = true, true,  true,  true,     true,     true,   true,   false,    true,  false,  false,     false, false, false",

         "10_name     = FrontBase",
         "10_port     = ",
         "10_user     = ",
         "10_jar      = ",
         "10_driver   = com.frontbase.jdbc.FBJDriver",
         "10_version  = ",
         "10_enabled  = true, true, false,  true,     true,     true,   true,    true,   false,  false,  false,     false, false, false",

         "11_name     = H2 (Embedded)",
         "11_port     = ",
         "11_user     = sa",
         "11_jar      = ",
         "11_driver   = org.h2.Driver",
         "11_version  = ",
         "11_enabled  = true, false, false, true,     true,     true,   true,   false,    true,  false,  false,     false, false, false",

         "12_name     = H2",
         "12_port     = ",
         "12_user     = sa",
         "12_jar      = ",
         "12_driver   = org.h2.Driver",
         "12_version  = ",
         "12_enabled  = true, true,  true,  true,     true,     true,   true,    true,   false,  false,  false,     false, false, false",

         "13_name     = HP Neoview",
         "13_port     = ",
         "13_user     = ",
         "13_jar      = ",
         "13_driver   = com.hp.t4jdbc.HPT4Driver",
         "13_version  = ",
         "13_enabled  = true, false, false, true,     true,     true,   true,   false,    true,  false,  false,     false, false, false",

         "14_name     = HSQLDB (Embedded)",
         "14_port     = ",
         "14_user     = sa",
         "14_jar      = jdbc/hsqdb/hsqldb.jar",
         "14_driver   = org.hsqldb.jdbcDriver",
         "14_version  = ",
         "14_enabled  = true, false, false, true,     true,     true,   true,   false,    true,  false,  false,     false, false, false",

         "15_name     = HSQLDB",
         "15_port     = 9001",
         "15_user     = sa",
         "15_jar      = jdbc/hsqdb/hsqldb.jar",
         "15_driver   = org.hsqldb.jdbcDriver",
         "15_version  = ",
         "15_enabled  = true, true,  true,  true,     true,     true,   true,    true,   false,  false,  false,     false, false, false",

         "16_name     = Ingres",
         "16_port     = II7",
         "16_user     = ",
         "16_jar      = ",
         "16_driver   = com.ingres.jdbc.IngresDriver",
         "16_version  = ",
         "16_enabled  = true, true,  true,  true,     true,     true,   true,    true,   false,  false,  false,     false, false, false",

         "17_name     = Informix",
         "17_port     = ",
         "17_user     = ",
         "17_jar      = jdbc/informix/ifxjdbc.jar",
         "17_driver   = com.informix.jdbc.IfxDriver",
         "17_version  = ",
         "17_enabled  = true, true,  true,  true,     true,     true,   true,    true,   false,   true,  false,     false, false, false",

         "18_name     = Interbase",
         "18_port     = 3050",
         "18_user     = ",
         "18_jar      = ",
         "18_driver   = interbase.interclient.Driver",
         "18_version  = ",
         "18_enabled  = true, true,  true,  true,     true,     true,   true,    true,   false,  false,  false,     false, false, false",

         "19_name     = JDataStore",
         "19_port     = 2508",
         "19_user     = sysdba",
         "19_jar      = ",
         "19_driver   = com.borland.datastore.jdbc.DataStoreDriver",
         "19_version  = ",
         "19_enabled  = true, true, false,  true,     true,     true,   true,   false,    true,  false,  false,     false, false, false",

         "20_name     = MariaDB",
         "20_port     = 3306",
         "20_user     = ",
         "20_jar      = ",
         "20_driver   = org.mariadb.jdbc.Driver",
         "20_version  = ",
         "20_enabled  = true, true,  true,  true,     true,     true,   true,    true,    false,  false,  false,     false, false, false",

         "21_name     = MaxDB",
         "21_port     = 7210",
         "21_user     = ",
         "21_jar      = ",
         "21_driver   = com.sap.dbtech.jdbc.DriverSapDB",
         "21_version  = ",
         "21_enabled  = true, false, true,  true,     true,     true,   true,    true,    false,  false,  false,     false, false, false",

         "22_name     = Mckoi",
         "22_port     = 9157",
         "22_user     = ",
         "22_jar      = ",
         "22_driver   = com.mckoi.JDBCDriver",
         "22_version  = ",
         "22_enabled  = true, true,  true,  true,     true,     true,   true,    true,   false,  false,  false,     false, false, false",

         "23_name     = Microsft Access",
         "23_port     = ",
         "23_user     = ",
         "23_jar      = ",
         "23_driver   = ",
         "23_version  = ",
         "23_enabled  = true, false, false, true,     true,     true,  false,   false,    true,  false,  false,     false, false, false",

         "24_name     = Mimer SQL",
         "24_port     = 1360",
         "24_user     = ",
         "24_jar      = ",
         "24_driver   = com.mimer.jdbc.Driver",
         "24_version  = ",
         "24_enabled  = true, true,  true,  true,     true,     true,   true,    true,   false,  false,  false,     false, false, false",

         "25_name     = MySQL",
         "25_port     = 3306",
         "25_user     = root",
         "25_jar      = ",
         "25_driver   = com.mysql.jdbc.Driver",
         "25_version  = ",
         "25_enabled  = true, true,  true,  true,     true,     true,   true,    true,   false,  false,  false,     false, false, false",

         "26_name     = Netezza",
         "26_port     = ",
         "26_user     = ",
         "26_jar      = ",
         "26_driver   = org.netezza.Driver",
         "26_version  = ",
         "26_enabled  = true, true,  true,  true,     true,     true,   true,    true,   false,  false,  false,     false, false, false",

         "27_name     = OpenBase",
         "27_port     = ",
         "27_user     = ",
         "27_jar      = ",
         "27_driver   = com.openbase.jdbc.ObDriver",
         "27_version  = ",
         "27_enabled  = true, true, false,  true,     true,     true,   true,    true,   false,  false,  false,     false, false, false",

         "28_name     = Oracle (DataDirect)",
         "28_port     = 1521",
         "28_user     = ",
         "28_jar      = ",
         "28_driver   = ",
         "28_version  = ",
         "28_enabled  = true, true,  true,  true,     true,     true,   true,   false,   false,   true,  false,     false, false, false",

         "29_name     = Oracle (OCI)",
         "29_port     = ",
         "29_user     = ",
         "29_jar      = ",
         "29_driver   = oracle.jdbc.driver.OracleDriver",
         "29_version  = ",
         "29_enabled  = true, false, false, true,     true,     true,   true,    true,   false,  false,  false,     false, false, false",

         "30_name     = Oracle (OCI8)",
         "30_port     = ",
         "30_user     = ",
         "30_jar      = ",
         "30_driver   = oracle.jdbc.driver.OracleDriver",
         "30_version  = ",
         "30_enabled  = true, false, false, true,     true,     true,   true,    true,   false,  false,  false,     false, false, false",

         "31_name     = Oracle (Thin SID)",
         "31_port     = 1521",
         "31_user     = ",
         "31_jar      = jdbc/oracle/ojdbc14.jar",
         "31_driver   = oracle.jdbc.driver.OracleDriver",
         "31_version  = ",
         "31_enabled  = true, true,  true,  true,     true,     true,   true,    true,   false,  false,  false,     false, false, false",

         "32_name     = Oracle (Thin Service)",
         "32_port     = 1521",
         "32_user     = ",
         "32_jar      = jdbc/oracle/ojdbc14.jar",
         "32_driver   = oracle.jdbc.driver.OracleDriver",
         "32_version  = ",
         "32_enabled  = true, true,  true,  true,     true,     true,   true,   false,   false,   true,  false,     false, false, false",

         "33_name     = Paradox",
         "33_port     = ",
         "33_user     = ",
         "33_jar      = ",
         "33_driver   = ",
         "33_version  = ",
         "33_enabled  = true, true,  true,  true,     true,     true,   true,    true,   false,  false,  false,     false, false, false",

         "34_name     = Pervasive",
         "34_port     = ",
         "34_user     = ",
         "34_jar      = ",
         "34_driver   = com.pervasive.jdbc.v2.Driver",
         "34_version  = ",
         "34_enabled  = true, true,  true,  true,     true,     true,   true,    true,   false,  false,  false,     false, false, false",

         "35_name     = PointBase",
         "35_port     = ",
         "35_user     = ",
         "35_jar      = ",
         "35_driver   = com.pointbase.jdbc.jdbcUniversalDriver",
         "35_version  = ",
         "35_enabled  = true, true,  true,  true,     true,     true,   true,    true,   false,  false,  false,     false, false, false",

         "36_name     = PostgresSQL",
         "36_port     = 5432",
         "36_user     = postgres",
         "36_jar      = jdbc/postgresql/postgresql-9.1-901.jdbc4.jar",
         "36_driver   = org.postgresql.Driver",
         "36_version  = ",
         "36_enabled  = true, true,  true,  true,     true,     true,   true,    true,   false,  false,  false,     false, false, false",

         "37_name     = Progress",
         "37_port     = 2055",
         "37_user     = ",
         "37_jar      = ",
         "37_driver   = net.sourceforge.jtds.jdbc.Driver",
         "37_version  = ",
         "37_enabled  = true, true,  true,  true,     true,     true,   true,   false,    true,  false,  false,     false, false, false",

         "38_name     = Solid",
         "38_port     = 1315",
         "38_user     = dba",
         "38_jar      = ",
         "38_driver   = solid.jdbc.SolidDriver",
         "38_version  = ",
         "38_enabled  = true, true,  true,  true,     true,     true,   true,   false,   false,  false,  false,     false, false, false",

         "39_name     = SQLite",
         "39_port     = ",
         "39_user     = ",
         "39_jar      = jdbc/sqlite/sqlite-jdbc-3.8.7.jar",
         "39_driver   = org.sqlite.JDBC",
         "39_version  = ",
         "39_enabled  = true, false, false, false,   false,     true,   true,   false,    true,  false,  false,     false, false, false",

         "40_name     = SQLServer (jTDS)",
         "40_port     = 1433",
         "40_user     = ",
         "40_jar      = ",
         "40_driver   = net.sourceforge.jtds.jdbc.Driver",
         "40_version  = ",
         "40_enabled  = true, true,  true,  true,     true,     true,   true,   true,   false,  false,  false,     false, false, false",

         "41_name     = SQLServer (Microsft 2008)",
         "41_port     = 1433",
         "41_user     = ",
         "41_jar      = ",
         "41_driver   = com.microsoft.sqlserver.jdbc.SQLServerDriver",
         "41_version  = ",
         "41_enabled  = true, true,  true,  true,     true,     true,   true,   true,   false,  false,  false,     false, false, false",

         "42_name     = SQLServer (Microsft 2005)",
         "42_port     = 1433",
         "42_user     = ",
         "42_jar      = ",
         "42_driver   = com.microsoft.sqlserver.jdbc.SQLServerDriver",
         "42_version  = ",
         "42_enabled  = true, true,  true,  true,     true,     true,   true,   true,   false,  false,  false,     false, false, false",

         "43_name     = SQLServer (Microsft 2000)",
         "43_port     = 1433",
         "43_user     = ",
         "43_jar      = ",
         "43_driver   = com.microsoft.jdbc.sqlserver.SQLServerDriver",
         "43_version  = ",
         "43_enabled  = true, true,  true,  true,     true,     true,   true,   true,   false,  false,  false,     false, false, false",

         "44_name     = SQLServer (DataDirect)",
         "44_port     = 1433",
         "44_user     = ",
         "44_jar      = ",
         "44_driver   = ",
         "44_version  = ",
         "44_enabled  = true, true,  true,  true,     true,     true,   true,   true,   false,  false,  false,     false, false, false",

         "45_name     = Sybase ASE(JConnect)",
         "45_port     = ",
         "45_user     = ",
         "45_jar      = jdbc/sybase/jconn3.jar",
         "45_driver   = com.sybase.jdbc2.jdbc.SybDriver",
         "45_version  = ",
         "45_enabled  = true, true,  true,  true,     true,     true,   true,   false,    true,  false,  false,     false, false, false",

         "46_name     = Sybase ASE(jTDS)",
         "46_port     = ",
         "46_user     = ",
         "46_jar      = ",
         "46_driver   = net.sourceforge.jtds.jdbc.Driver",
         "46_version  = ",
         "46_enabled  = true, true,  true,  true,     true,     true,   true,   false,    true,  false,  false,     false, false, false",

         "47_name     = Sybase SQL Anywhere",
         "47_port     = 2638",
         "47_user     = ",
         "47_jar      = jdbc/sybase/jconn4.jar",
         "47_driver   = com.sybase.jdbc4.jdbc.SybDriver",
         "47_version  = ",
         "47_enabled  = true, true,  true,  true,     true,     true,   true,   false,    true,  false,  false,     false, false, false",

         "48_name     = Teradata",
         "48_port     = 1025",
         "48_user     = ",
         "48_jar      = ",
         "48_driver   = com.ncr.teradata.TeraDriver",
         "48_version  = ",
         "48_enabled  = true, true,  true,  true,     true,     true,   true,   false,    true,  false,  false,     false, false, false",

         "49_name     = JDBC",
         "49_port     = ",
         "49_user     = ",
         "49_jar      = ",
         "49_driver   = ",
         "49_version  = ",
         "49_enabled  = true, true, false,  true,     true,     true,   true,   false,   false,  false,  false,     false, false, false",

         "50_name     = ODBC",
         "50_port     = ",
         "50_user     = ",
         "50_jar      = ",
         "50_driver   = sun.jdbc.odbc.JdbcOdbcDriver ",
         "50_version  = ",
         "50_enabled  = true, false, false,  true,     true,    false,   true,    true,   false,  false,  false,     false, false, false",

         "51_name     = Built-In DB (HSQLDB)",
         "51_port     = ",
         "51_user     = sa",
         "51_jar      = jdbc/hsqldb/hsqldb.jar",
         "51_driver   = org.hsqldb.jdbcDriver ",
         "51_version  = ",
         "51_enabled  = true, false, false, false,    false,    false,  false,   false,   false,  false,  false,     false, false, false",

         "52_name     = MongoDB",
         "52_port     = 27017",
         "52_user     = ",
         "52_jar      = ",
         "52_driver   = ",
         "52_version  = ",
         "52_enabled  = true,  true,  true,  true,     true,    false,  false,    true,   false,  false,  false,     false, false, false"
      };
      // The array initializer runs on every call, so each call builds a fresh array. getProperties
      // calls this only while its cache is still empty.
      return driverInformation;
   }
}
