/*
 * Holds the constants shared across the application: icons, colors, fonts, print sizes, values
 * read from JVM system properties, and the directories for data, logs and scripts. Everything is
 * fixed during class initialization, in textual order. The icon fields load their images through
 * getLocalPath, the property-based strings are read next, and the static block at the end builds
 * the per-user paths from them. LOCAL_PATH is the only field that can change afterwards.
 */
package com.lorletec.dtsql.util;

import java.awt.Color;
import java.awt.Font;
import java.io.File;

import javax.swing.ImageIcon;

public class ADefines {
   public static final String VERSION = "6.7.1";
   public static final int BUILD_DATE = 20170818;
   public static final String MY_HOME = "http://www.product-site.example";
   /**
    * Each icon path is the base directory from getLocalPath, then images, then the file name. A
    * base of /opt/app/ gives /opt/app/images/collapse.gif. The base is joined without a separator,
    * so it needs a trailing separator, and an empty base makes the path relative to the working
    * directory.
    */
   public static final ImageIcon COLLAPSE_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "collapse.gif");
   public static final ImageIcon EXPAND_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "expand.gif");
   public static final ImageIcon BLANK_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "blank.gif");
   public static final ImageIcon DOWN_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "lp_down.gif");
   public static final ImageIcon UP_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "lp_up.gif");
   public static final ImageIcon FUNC_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "func.png");
   public static final ImageIcon TRASH_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "trash.gif");
   public static final ImageIcon MSG_INFO_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "msg_info.gif");
   public static final ImageIcon MSG_WARN_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "msg_warn.gif");
   public static final ImageIcon MSG_ERROR_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "msg_error.gif");
   public static final ImageIcon LOGO_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "logo.gif");
   public static final ImageIcon MIN_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "min.gif");
   public static final ImageIcon MAX_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "max.gif");
   public static final ImageIcon RESIZE_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "resize.gif");
   public static final ImageIcon CATALOG_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "tr_catalog.gif");
   public static final ImageIcon COLUMN_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "tr_column.gif");
   public static final ImageIcon COLUMN_PK_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "col_pk.gif");
   public static final ImageIcon COLUMN_FK_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "col_fk.gif");
   public static final ImageIcon COLUMN_PK_FK_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "col_pk_fk.gif");
   public static final ImageIcon CONSTRAINT_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "tr_constraint.gif");
   public static final ImageIcon DB_ALL_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "tr_db_all.gif");
   public static final ImageIcon DB_ON_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "tr_db_on.gif");
   public static final ImageIcon DB_OFF_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "tr_db_off.gif");
   public static final ImageIcon LOAD_ALL_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "load_all.gif");
   public static final ImageIcon LOAD_NEXT_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "load_next.gif");
   public static final ImageIcon LOAD_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "tr_load.gif");
   public static final ImageIcon SCHEMA_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "tr_schema.gif");
   public static final ImageIcon INDEX_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "tr_index.gif");
   public static final ImageIcon TABLE_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "tr_table.gif");
   public static final ImageIcon TRIGGER_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "tr_trigger.gif");
   public static final ImageIcon USER_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "tr_user.gif");
   public static final ImageIcon VIEW_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "tr_view.gif");
   public static final ImageIcon LEAF_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "tr_leaf.gif");
   public static final ImageIcon FUNCTION_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "tr_function.gif");
   public static final ImageIcon PROCEDURE_ICON = new ImageIcon(getLocalPath() + "images" + File.separator + "tr_procedure.gif");
   /**
    * NOT_FOUND and N_A both hold -1, so a comparison against one also matches the other.
    */
   public static final int NOT_FOUND = -1;
   public static final int N_A = -1;
   public static final Color DARK_GREEN = new Color(33, 170, 33);
   public static final Color DARK_YELLOW = new Color(237, 209, 11);
   public static final Color DEFAULT_BACKGROUND = new Color(238, 238, 238);
   public static final int PRINT_WIDTH = 430;
   public static final int PRINT_HEIGHT = 700;
   public static final int HORIZON_MARGIN = 50;
   public static final Font HELVETICA_PLAIN_10 = new Font("Helvetica", Font.PLAIN, 10);
   public static final Font DIALOG_BOLD_10 = new Font("Dialog", Font.BOLD, 10);
   public static final Font DIALOG_PLAIN_10 = new Font("Dialog", Font.PLAIN, 10);
   public static final Font DIALOG_BOLD_8 = new Font("Dialog", Font.BOLD, 8);
   /**
    * These values are read once, at class initialization, so later changes to the system
    * properties are not seen here.
    */
   public static final String USER_NAME = System.getProperty("user.name");
   public static final String USER_PATH = System.getProperty("user.home");
   public static final String USER_TIMEZONE = System.getProperty("user.timezone");
   public static final String USER_LANGUAGE = System.getProperty("user.language");
   public static final String LINE_SEPERATOR = System.getProperty("line.separator");
   /**
    * getBytes is called without a charset, so the bytes use the platform default charset.
    */
   public static final byte[] LINE_SEP_BYTES = LINE_SEPERATOR.getBytes();
   public static final String FILE_SEPERATOR = System.getProperty("file.separator");
   public static final String JAVA_TMP_DIR = System.getProperty("java.io.tmpdir");
   public static final String OS_NAME = System.getProperty("os.name");
   /**
    * The path fields below that have no initializer are assigned in the static block at the end,
    * which runs after every field initializer above it.
    */
   public static final String DATA_PATH;
   public static final String LOG_PATH;
   public static final String SCRIPT_PATH;
   public static final String IN_DB_PATH;
   public static final String LOCAL_DATA_PATH = "data";
   public static final String LOCAL_LOG_PATH = "logs";
   public static final String LOCAL_SCRIPT_PATH;
   /**
    * Field initializers run in textual order, so the icon fields have already called getLocalPath
    * before this line runs. This assignment then sets the cached value back to null, and the next
    * getLocalPath call reads APP_PACKAGE again.
    */
   public static String LOCAL_PATH = null;

   // Application base directory, taken from the APP_PACKAGE system property on first use
   public static final String getLocalPath() {
      // APP_PACKAGE is read only while LOCAL_PATH is null. A missing property gives the empty
      // string, which is then cached like any other value.
      if (LOCAL_PATH == null) {
         LOCAL_PATH = System.getProperty("APP_PACKAGE", "");
      }

      return LOCAL_PATH;
   }

   static {
      // User files live under a .dtsql folder in the home directory. A home of /home/u gives
      // /home/u/.dtsql/data and /home/u/.dtsql/logs.
      DATA_PATH = USER_PATH + FILE_SEPERATOR + ".dtsql" + FILE_SEPERATOR + "data";
      LOG_PATH = USER_PATH + FILE_SEPERATOR + ".dtsql" + FILE_SEPERATOR + "logs";
      // SCRIPT_PATH is built from DATA_PATH, so it must be assigned after it.
      SCRIPT_PATH = DATA_PATH + FILE_SEPERATOR + "script";
      // Resolves to DATA_PATH plus build_in_db but spells the prefix out in full, so both must be
      // kept in step if the folder layout changes.
      IN_DB_PATH = USER_PATH + FILE_SEPERATOR + ".dtsql" + FILE_SEPERATOR + "data" + FILE_SEPERATOR + "build_in_db";
      // This path is relative to the working directory, unlike SCRIPT_PATH, which lies under the
      // user's home.
      LOCAL_SCRIPT_PATH = LOCAL_DATA_PATH + FILE_SEPERATOR + "script";
   }
}
