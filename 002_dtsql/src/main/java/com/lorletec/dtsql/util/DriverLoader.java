package com.lorletec.dtsql.util;

import com.lorletec.dtsql.common.Dialogs;
import com.lorletec.dtsql.common.ErrorLog;
import com.lorletec.dtsql.common.TextKeys;
import com.lorletec.dtsql.common.Texts;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Driver;
import java.sql.DriverManager;

public final class DriverLoader {

  /**
   * Parameter types of URLClassLoader.addURL(URL), used to look it up by reflection.
   */
  private static final Class[] ADD_URL_PARAMETER_TYPES = new Class[] {
      URL.class
  };

  /**
   * Stops at the first file that is missing or cannot be added; files added before it stay on the
   * class path.
   */
  public static synchronized boolean loadJars(File jarFiles[]) {
    return loadFiles(jarFiles, true);
  }

  /**
   * The showMsg parameter is ignored, so warnings are always shown for missing files.
   */
  private static synchronized boolean loadFiles(File jarFiles[], boolean showMsg) {
    if (jarFiles == null || jarFiles.length <= 0) {
      return false;
    }
    for (int i = 0; i < jarFiles.length; i++) {
      boolean added = addFile(jarFiles[i], true);
      if (!added) {
        return false;
      }
    }

    return true;
  }

  public static synchronized boolean loadClassPath(String classPath) {
    return loadClassPathEntries(classPath, true);
  }

  public static synchronized boolean loadClassPathEntries(String classPath, boolean showMsg) {
    if (classPath == null || classPath.length() <= 0) {
      return false;
    }
    // Each backslash is doubled before splitting, so an entry such as C:\a.jar turns into
    // C:\\a.jar. The entries are separated by ';' only.
    classPath = classPath.replaceAll("\\\\", "\\\\\\\\");
    String entries[] = classPath.split(";");
    if (entries == null || entries.length <= 0) {
      return false;
    }
    try {
      for (int i = 0; i < entries.length; i++) {
        String entry = entries[i];
        File file = null;
        // String.split never returns null entries, so this check never fires. Empty entries become
        // files that do not exist and end the whole load.
        if (entry == null) {
          return false;
        }
        file = new File(entry);
        boolean added = addFile(file, showMsg);
        if (!added) {
          return false;
        }
      }
      return true;
    } catch(Exception exception) {
      return false;
    }
  }

  private static boolean addFile(File file, boolean showMsg) {
    if (file == null) {
      return false;
    }
    try {
      URL url = null;
      if (!file.exists()) {
        String s = file.getAbsolutePath();
        // Escape backslashes of Windows paths before building the message
        s = s.replaceAll("\\\\", "\\\\\\\\");
        if (showMsg) {
          Dialogs.showWarning(Texts.format(TextKeys.FILE_NOT_FOUND, s));
        }
        return false;
      }
      url = file.toURI().toURL();
      return addUrl(url);
    } catch(Exception exception) {
      ErrorLog.log(exception);
    }
    return false;
  }

  // Adds the URL to the system class loader through reflection unless it is already present
  private static boolean addUrl(URL url) {
    if (url == null || url.toString() == null) {
      return false;
    }
    // This cast works only while the system class loader is a URLClassLoader; on a JVM where it is
    // not, it throws ClassCastException, which is not caught here.
    URLClassLoader sysLoader = (URLClassLoader) ClassLoader.getSystemClassLoader();
    URL urls[] = sysLoader.getURLs();
    for (int i = 0; i < urls.length; i++) {
      // URLs are compared ignoring case, and a duplicate counts as success.
      if (urls[i] == null || urls[i].toString() == null || !urls[i].toString().equalsIgnoreCase(url.toString()))
        continue;
      return true;
    }

    try {
      Method method = URLClassLoader.class.getDeclaredMethod("addURL", ADD_URL_PARAMETER_TYPES);
      // Reflective access to the protected addURL method; any failure is logged and reported as
      // false.
      method.setAccessible(true);
      method.invoke(sysLoader, new Object[] {
          url
      });
      return true;
    } catch(Throwable throwable) {
      ErrorLog.log(throwable);
    }
    return false;
  }

  /**
   * Returns "major.minor" of the driver that accepts the URL, or "" if the class or driver cannot
   * be loaded.
   */
  public static synchronized String getDriverVersion(String driverName, String url) {
    String version = null;
    try {
      Class.forName(driverName);
      Driver driver = null;
      driver = DriverManager.getDriver(url);
      if (driver != null) {
        version = (new StringBuilder(String.valueOf(driver.getMajorVersion()))).append(".").append(driver.getMinorVersion()).toString();
      }
    } catch(Exception _ex) {}
    if (version == null) {
      version = "";
    }

    return version;
  }


}
