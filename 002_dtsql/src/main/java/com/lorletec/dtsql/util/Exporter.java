package com.lorletec.dtsql.util;

import com.itextpdf.text.Font;
import com.lorletec.dtsql.common.ErrorLog;
import com.lorletec.dtsql.model.Database;
import com.lorletec.dtsql.model.meta.Column;
import com.lorletec.dtsql.ui.columns.ExportJob;

import java.io.File;
import java.sql.Types;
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

  public static String openTag(int index, String tagName) {
    return openTagWithColor(index, tagName, null);
  }

  public static String openTagWithColor(int index, String tagName, String bgcolor) {
    return buildOpenTag(index, tagName, null, null, false, bgcolor);
  }

  /**
   * The index and isAttrStr arguments are ignored: this always indents at level 2 and quotes attribute
   * values.
   */
  public static String openTagWithAttribute(int index, String tagName, String attrName, String attrValue, boolean isAttrStr) {
    return buildOpenTag(2, tagName, attrName, attrValue, true, null);
  }

  private static String buildOpenTag(int index, String tagName, String attrName, String attrValue, boolean isAttrStr, String bgcolor) {
    Vector vector = null;
    if (attrName != null) {
      vector = new Vector();
      String as[] = new String[2];
      as[0] = attrName;
      as[1] = attrValue;
      vector.add(as);
    }
    return openTagWithAttributes(index, tagName, vector, isAttrStr, bgcolor);
  }

  /**
   * Indents with two spaces per level. Attribute values are not escaped, and they are quoted with
   * ' only when isAttrStr is set.
   */
  public static String openTagWithAttributes(int index, String tagName, Vector vector, boolean isAttrStr, String bgcolor) {
    StringBuffer stringbuffer = new StringBuffer();
    for (int j = 0; j < index; j++) {
      stringbuffer.append("  ");
    }

    stringbuffer.append("<").append(tagName);
    if (vector != null && vector.size() > 0) {
      for (int k = 0; k < vector.size(); k++) {
        if (vector.get(k) != null) {
          // Each element must be a String[] of name and value; a null element is skipped.
          stringbuffer.append(" ").append(((String[])vector.get(k))[0]).append("=").append(isAttrStr ? "'" : "").append(((String[])vector.get(k))[1]).append(isAttrStr ? "'" : "");
        }
      }

    }
    if (bgcolor != null) {
      stringbuffer.append(" bgcolor='").append(bgcolor).append("'");
    }
    stringbuffer.append(">");
    return stringbuffer.toString();
  }

  public static String closeTag(int index, String tagName) {
    StringBuffer stringbuffer = new StringBuffer();
    for (int j = 0; j < index; j++) {
      stringbuffer.append("  ");
    }

    stringbuffer.append("</").append(tagName).append(">");
    return stringbuffer.toString();
  }

  /**
   * The level argument is ignored, and data cells are always indented at level 3.
   */
  public static String dataCell(int index, String tagName, String value, String nullValue) {
    return cellElement(3, tagName, value, nullValue, false, 0, null);
  }

  /**
   * Header cells are always indented at level 4 and use the &nbsp; and NULL-highlight rules.
   */
  public static String headerCell(int index, String tagName, String value, String nullValue) {
    return cellElement(4, tagName, value, nullValue, true, 0, null);
  }

  public static String cellElement(int index, String tagName, String value, String nullValue, boolean toHtmlBlank, int align, String colorCode) {
    StringBuffer stringbuffer = new StringBuffer();
    for (int k = 0; k < index; k++) {
      stringbuffer.append("  ");
    }

    boolean isNull = false;
    // A null value shows the given placeholder, or "NULL" when there is none. It is colored
    // #FFD9E0 only when toHtmlBlank is set.
    if (value == null) {
      isNull = true;
      value = nullValue == null ? "NULL" : nullValue;
    }
    String escaped = value;
    // & must be escaped first, or the entities added for < and > would be escaped a second time.
    if (escaped.indexOf("&") >= 0) {
      escaped = escaped.replaceAll("&", "&amp;");
    }
    if (escaped.indexOf("<") >= 0) {
      escaped = escaped.replaceAll("<", "&lt;");
    }
    if (escaped.indexOf(">") >= 0) {
      escaped = escaped.replaceAll(">", "&gt;");
    }
    if (toHtmlBlank && escaped.trim().length() == 0) {
      escaped = "&nbsp;";
    }
    stringbuffer.append("<").append(tagName);
    // A positive align aligns right and a negative one aligns left. A zero align adds no attribute.
    if (align > 0) {
      stringbuffer.append(" align='right'");
    } else
    if (align < 0) {
      stringbuffer.append(" align='left'");
    }
    if (isNull && toHtmlBlank) {
      stringbuffer.append(" bgcolor='").append("#FFD9E0").append("'");
    } else
    if (colorCode != null) {
      stringbuffer.append(" bgcolor='").append(colorCode).append("'");
    }
    stringbuffer.append(">").append(escaped).append("</").append(tagName).append(">");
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
      boolean exportedAsFile = false;
      if (ai != null) {
        if (Types.BINARY == ai[j] || Types.BLOB == ai[j]) {
          if (exportjob != null && "FILE".equals(exportjob.getBlobMode())) {
            exportedAsFile = true;
          }
        } else
        if (Types.CLOB == ai[j] && exportjob != null && "FILE".equals(exportjob.getClobMode())) {
          exportedAsFile = true;
        }
      }
      if (exportedAsFile) {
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
            Vector sheetRows = new Vector();
            vector.add(sheetRows);
            for (int l = 0; l < k; l++) {
              String as[] = new String[j];
              sheetRows.add(as);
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
