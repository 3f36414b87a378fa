package com.lorletec.dtsql.util;

import com.lorletec.dtsql.common.Dialogs;
import com.lorletec.dtsql.common.ErrorLog;
import com.lorletec.dtsql.common.TextKeys;
import com.lorletec.dtsql.common.Texts;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Driver;

public final class DriverLoader {

  /**
   * Jars added at run time go to this loader, since the system class loader is no URLClassLoader
   * on Java 9 and later. Its parent is the system class loader.
   */
  private static final JarLoader jarLoader = new JarLoader();

  private static final class JarLoader extends URLClassLoader {
    JarLoader() {
      super(new URL[0], ClassLoader.getSystemClassLoader());
    }

    void addJar(URL url) {
      addURL(url);
    }
  }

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

  // Adds the URL to the jar class loader unless it is already present
  private static boolean addUrl(URL url) {
    if (url == null || url.toString() == null) {
      return false;
    }
    URL urls[] = jarLoader.getURLs();
    for (int i = 0; i < urls.length; i++) {
      // URLs are compared ignoring case, and a duplicate counts as success.
      if (urls[i] == null || urls[i].toString() == null || !urls[i].toString().equalsIgnoreCase(url.toString()))
        continue;
      return true;
    }

    try {
      // Any failure is logged and reported as false.
      jarLoader.addJar(url);
      return true;
    } catch(Throwable throwable) {
      ErrorLog.log(throwable);
    }
    return false;
  }

  /**
   * Returns "major.minor" of the driver that accepts the URL, or "" if the class or driver cannot
   * be loaded. The driver is loaded through the jar class loader and asked itself, as
   * DriverManager does not hand out drivers of another class loader.
   */
  public static synchronized String getDriverVersion(String driverName, String url) {
    String version = null;
    try {
      Driver driver = null;
      driver = (Driver) Class.forName(driverName, true, jarLoader).getDeclaredConstructor().newInstance();
      if (driver != null && driver.acceptsURL(url)) {
        version = (new StringBuilder(String.valueOf(driver.getMajorVersion()))).append(".").append(driver.getMinorVersion()).toString();
      }
    } catch(Exception _ex) {}
    if (version == null) {
      version = "";
    }

    return version;
  }


}
