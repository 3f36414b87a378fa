package com.lorletec.dtsql.util;

import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.log.SException;
import com.lorletec.dtsql.log.ShowMessage;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Driver;

public class ClassLoaderUtil {
   /**
    * Jars added at run time go to this loader, since the system class loader is no URLClassLoader
    * on Java 9 and later. Its parent is the system class loader, so classes on the class path are
    * found through it as well. Driver classes are loaded through it (see getClassLoader).
    */
   private static final JarLoader jarLoader = new JarLoader();

   private static final class JarLoader extends URLClassLoader {
      JarLoader() {
         super(new URL[0], ClassLoader.getSystemClassLoader());
      }

      void addJar(URL u) {
         addURL(u);
      }
   }

   public static ClassLoader getClassLoader() {
      return jarLoader;
   }

   public static synchronized boolean addJarFiles(File[] jarFiles) {
      return addJarFiles(jarFiles, true);
   }

   /**
    * Stops at the first file that fails; files added before it stay on the class path. Null or
    * empty input returns false.
    */
   public static synchronized boolean addJarFiles(File[] jarFiles, boolean showMsg) {
      if (jarFiles != null && jarFiles.length > 0) {
         boolean rc = false;

         for(int i = 0; i < jarFiles.length; ++i) {
            rc = addFile(jarFiles[i], showMsg);
            if (!rc) {
               return false;
            }
         }

         return true;
      } else {
         return false;
      }
   }

   public static synchronized boolean addJarFiles(String jarStr) {
      return addJarFiles(jarStr, true);
   }

   /**
    * Entries are separated by ';'. Each backslash is doubled before splitting, e.g. "C:\a.jar"
    * becomes "C:\\a.jar"; File parsing then has to cope with the doubled separator.
    */
   public static synchronized boolean addJarFiles(String jarStr, boolean showMsg) {
      if (jarStr != null && jarStr.length() > 0) {
         jarStr = jarStr.replaceAll("\\\\", "\\\\\\\\");
         String[] jarFiles = jarStr.split(";");
         if (jarFiles != null && jarFiles.length > 0) {
            boolean b = false;

            for(int i = 0; i < jarFiles.length; ++i) {
               try {
                  b = addFile(jarFiles[i], showMsg);
                  if (b) {
                     continue;
                  }

                  return false;
               } catch (Exception e) {
                  return false;
               }
            }

            return true;
         }
      }

      return false;
   }

   private static boolean addFile(String s, boolean showMsg) {
      if (s == null) {
         return false;
      } else {
         File f = new File(s);
         return addFile(f, showMsg);
      }
   }

   /**
    * A missing file returns false, and shows an error only when showMsg is set; other failures are
    * logged and also return false.
    */
   private static boolean addFile(File f, boolean showMsg) {
      if (f == null) {
         return false;
      } else {
         try {
            if (!f.exists()) {
               String fileName = f.getAbsolutePath();
               // Backslashes are doubled before the path goes into the message text.
               fileName = fileName.replaceAll("\\\\", "\\\\\\\\");
               if (showMsg) {
                  ShowMessage.showError(SException.getMessage(MSG.CLU0010, fileName));
               }

               return false;
            } else {
               return addURL(f.toURI().toURL());
            }
         } catch (Exception e) {
            MessageLogger.logStackTrace(e);
            return false;
         }
      }
   }

   // Adds the URL to the jar class loader, unless it is already present
   private static boolean addURL(URL u) {
      if (u != null && u.toString() != null) {
         URLClassLoader sysLoader = jarLoader;
         URL[] urls = sysLoader.getURLs();

         for(int i = 0; i < urls.length; ++i) {
            if (urls[i] != null && urls[i].toString() != null && urls[i].toString().equalsIgnoreCase(u.toString())) {
               return true;
            }
         }

         try {
            jarLoader.addJar(u);
            return true;
         } catch (Throwable t) {
            MessageLogger.logStackTrace(t);
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Loads the driver class through the jar class loader and asks the driver itself, as
    * DriverManager does not hand out drivers of another class loader. Returns "major.minor",
    * e.g. "4.2", or "" on any failure.
    */
   public static synchronized String getVersion(String driverName, String url) {
      String version = null;

      try {
         Driver driver = (Driver)Class.forName(driverName.trim(), true, jarLoader).getDeclaredConstructor().newInstance();
         if (driver != null) {
            version = driver.getMajorVersion() + "." + driver.getMinorVersion();
         }
      } catch (Exception e) {
      }

      if (version == null) {
         version = "";
      }

      return version;
   }
}
