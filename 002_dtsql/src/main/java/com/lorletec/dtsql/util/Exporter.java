package com.lorletec.dtsql.util;

import com.itextpdf.text.Font;
import com.lorletec.dtsql.common.ErrorLog;
import com.lorletec.dtsql.model.Database;
import com.lorletec.dtsql.model.meta.Column;
import com.lorletec.dtsql.ui.columns.ExportJob;

import java.io.File;
import java.util.Vector;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

public final class Exporter {

  public static final Font DEFAULT_FONT = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL);

  /**
   * Any existing target file is replaced by an empty one before the dialect writes to it. Formats
   * that are not recognized leave that empty file behind. Errors are logged and then rethrown
   * unchecked.
   */
  public static void exportToFile(ExportJob exportjob) {
    try {
      if (exportjob == null || exportjob.getDatabase() == null || exportjob == null || exportjob.getDatabase().getDialect() == null
          || exportjob.getTargetFile() == null) {
        return;
      }
      if (exportjob.getTargetFile().exists()) {
        exportjob.getTargetFile().delete();
      }
      try {
        exportjob.getTargetFile().createNewFile();
      } catch(Exception exception) {
        ErrorLog.log(exception);
        throw exception;
      }
      try {
        if ("CSV".equals(exportjob.getFormat())) {
          exportjob.getDatabase().getDialect().exportCsv(exportjob);
        } else
        if ("HTML".equals(exportjob.getFormat())) {
          exportjob.getDatabase().getDialect().exportHtml(exportjob);
        } else
        if ("SQL".equals(exportjob.getFormat())) {
          exportjob.getDatabase().getDialect().exportSql(exportjob);
        } else
        if ("XML".equals(exportjob.getFormat())) {
          exportjob.getDatabase().getDialect().exportXml(exportjob);
        } else
        if ("XLS".equals(exportjob.getFormat())) {
          exportjob.getDatabase().getDialect().exportXls(exportjob);
        } else
        if ("PDF".equals(exportjob.getFormat())) {
          exportjob.getDatabase().getDialect().exportPdf(exportjob);
        }
      } catch(Throwable throwable) {
        ErrorLog.log(throwable);
        throw throwable;
      }
    } catch(Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public static String openTag(int i, String s) {
    return openTagWithColor(i, s, null);
  }

  public static String openTagWithColor(int i, String s, String s1) {
    return buildOpenTag(i, s, null, null, false, s1);
  }

  /**
   * The int and flag arguments are ignored: this always indents at level 2 and quotes attribute
   * values.
   */
  public static String openTagWithAttribute(int i, String s, String s1, String s2, boolean flag) {
    return buildOpenTag(2, s, s1, s2, true, null);
  }

  private static String buildOpenTag(int i, String s, String s1, String s2, boolean flag, String s3) {
    Vector vector = null;
    if (s1 != null) {
      vector = new Vector();
      String as[] = new String[2];
      as[0] = s1;
      as[1] = s2;
      vector.add(as);
    }
    return openTagWithAttributes(i, s, vector, flag, s3);
  }

  /**
   * Indents with two spaces per level. Attribute values are not escaped, and they are quoted with
   * ' only when the flag is set.
   */
  public static String openTagWithAttributes(int i, String s, Vector vector, boolean flag, String s1) {
    StringBuffer stringbuffer = new StringBuffer();
    for (int j = 0; j < i; j++) {
      stringbuffer.append("  ");
    }

    stringbuffer.append("<").append(s);
    if (vector != null && vector.size() > 0) {
      for (int k = 0; k < vector.size(); k++) {
        if (vector.get(k) != null) {
          // Each element must be a String[] of name and value; a null element is skipped.
          stringbuffer.append(" ").append(((String[])vector.get(k))[0]).append("=").append(flag ? "'" : "").append(((String[])vector.get(k))[1]).append(flag ? "'" : "");
        }
      }

    }
    if (s1 != null) {
      stringbuffer.append(" bgcolor='").append(s1).append("'");
    }
    stringbuffer.append(">");
    return stringbuffer.toString();
  }

  public static String closeTag(int i, String s) {
    StringBuffer stringbuffer = new StringBuffer();
    for (int j = 0; j < i; j++) {
      stringbuffer.append("  ");
    }

    stringbuffer.append("</").append(s).append(">");
    return stringbuffer.toString();
  }

  /**
   * The level argument is ignored, and data cells are always indented at level 3.
   */
  public static String dataCell(int i, String s, String s1, String s2) {
    return cellElement(3, s, s1, s2, false, 0, null);
  }

  /**
   * Header cells are always indented at level 4 and use the &nbsp; and NULL-highlight rules.
   */
  public static String headerCell(int i, String s, String s1, String s2) {
    return cellElement(4, s, s1, s2, true, 0, null);
  }

  public static String cellElement(int i, String s, String s1, String s2, boolean flag, int j, String colorCode) {
    StringBuffer stringbuffer = new StringBuffer();
    for (int k = 0; k < i; k++) {
      stringbuffer.append("  ");
    }

    boolean flag1 = false;
    // A null value shows the given placeholder, or "NULL" when there is none. It is colored
    // #FFD9E0 only when the flag is set.
    if (s1 == null) {
      flag1 = true;
      s1 = s2 == null ? "NULL" : s2;
    }
    String s3 = s1;
    // & must be escaped first, or the entities added for < and > would be escaped a second time.
    if (s3.indexOf("&") >= 0) {
      s3 = s3.replaceAll("&", "&amp;");
    }
    if (s3.indexOf("<") >= 0) {
      s3 = s3.replaceAll("<", "&lt;");
    }
    if (s3.indexOf(">") >= 0) {
      s3 = s3.replaceAll(">", "&gt;");
    }
    if (flag && s3.trim().length() == 0) {
      s3 = "&nbsp;";
    }
    stringbuffer.append("<").append(s);
    // A positive j aligns right and a negative j aligns left. A zero j adds no align attribute.
    if (j > 0) {
      stringbuffer.append(" align='right'");
    } else
    if (j < 0) {
      stringbuffer.append(" align='left'");
    }
    if (flag1 && flag) {
      stringbuffer.append(" bgcolor='").append("#FFD9E0").append("'");
    } else
    if (colorCode != null) {
      stringbuffer.append(" bgcolor='").append(colorCode).append("'");
    }
    stringbuffer.append(">").append(s3).append("</").append(s).append(">");
    return stringbuffer.toString();
  }

  /**
   * The values must line up with the columns by index. Without the type array every value is
   * formatted by the dialect.
   */
  public static String insertStatement(Database query, String s, Vector vector,
                                       int ai[], String as[], char c, String delim,
                                       ExportJob exportjob) {
    if (s == null || as == null || vector == null || query == null ||
        query.getDialect() == null) {
      return "";
    }

    if (delim == null) {
      delim = ";";
    }
    StringBuffer stringbuffer = new StringBuffer("INSERT INTO ").append(s).append("(");
    for (int i = 0; i < vector.size(); i++) {
      if (i > 0) {
        stringbuffer.append(", ");
      }
      stringbuffer.append(((Column) vector.elementAt(i)).getName());
    }

    stringbuffer.append(") VALUES (");
    for (int j = 0; j < as.length; j++) {
      if (j > 0) {
        stringbuffer.append(", ");
      }
      // Binary and LOB values exported as files are written as they are
      boolean flag = false;
      if (ai != null) {
        // -2, 2004 and 2005 match java.sql.Types BINARY, BLOB and CLOB.
        if (-2 == ai[j] || 2004 == ai[j]) {
          if (exportjob != null && "FILE".equals(exportjob.getBlobMode())) {
            flag = true;
          }
        } else
        if (2005 == ai[j] && exportjob != null && "FILE".equals(exportjob.getClobMode())) {
          flag = true;
        }
      }
      if (flag) {
        stringbuffer.append(as[j]);
      } else {
        stringbuffer.append(query.getDialect().formatValue(as[j], ((Column) vector.elementAt(j)).getType(), c));
      }
    }

    stringbuffer.append(")").append(delim);
    return stringbuffer.toString();
  }

  /**
   * Returns the cell count of each row of each sheet. A null sheet leaves a null row array, and a
   * workbook with no sheets returns null.
   */
  public static int[][] getSheetRowCounts(String path) {
    Workbook workbook = null;
    int[][] result = null;
    try {
      Sheet[] asheet;
      workbook = Workbook.getWorkbook(new File(path));
      if ((asheet = workbook.getSheets()) != null && asheet.length > 0) {
        result = new int[asheet.length][];
        for (int i = 0; i < asheet.length; i++) {
          if (asheet[i] != null) {
            result[i] = new int[asheet[i].getRows()];
            for (int j = 0; j < asheet[i].getRows(); j++) {
              Cell acell[] = asheet[i].getRow(j);
              if (acell == null) {
                result[i][j] = 0;
                continue;
              }
              result[i][j] = acell.length;
            }
          }
        }
      }
    } catch(Throwable throwable) {
      throw rethrow(throwable);
    } finally {
      if (workbook != null) {
        try {
          workbook.close();
        } catch(Exception _ex) {}
      }
    }
    return result;
  }

  /**
   * Returns one list per sheet, each holding a String[] per row. On error it logs and returns the
   * sheets read so far.
   */
  public static Vector readSheets(String s) {
    Vector vector = new Vector();
    Workbook workbook = null;
    try {
      Sheet[] asheet;
      workbook = Workbook.getWorkbook(new File(s));
      if ((asheet = workbook.getSheets()) != null && asheet.length > 0) {
        for (int i = 0; i < asheet.length; i++) {
          if (asheet[i] != null) {
            int j = asheet[i].getColumns();
            int k = asheet[i].getRows();
            Vector vector1 = new Vector();
            vector.add(vector1);
            for (int l = 0; l < k; l++) {
              String as[] = new String[j];
              vector1.add(as);
              for (int i1 = 0; i1 < j; i1++) {
                as[i1] = asheet[i].getCell(i1, l).getContents();
              }

            }

          }
        }
      }
    } catch(Exception exception) {
      ErrorLog.log(exception);
    } finally {
      if (workbook != null) {
        try {
          workbook.close();
        } catch(Exception _ex) {}
      }
    }
    return vector;
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast lets a checked throwable escape without being declared. The return type
    // lets callers write "throw rethrow(t)".
    throw (T) thrown;
  }

}
