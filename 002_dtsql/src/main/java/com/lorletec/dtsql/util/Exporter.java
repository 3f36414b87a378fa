/*
 * Writes an ExportJob out to a file and builds the text pieces for tag-based and SQL output.
 * exportToFile recreates the target file empty and then hands the job to the export method of the
 * database dialect that matches its format string. The tag helpers build indented start tags, end
 * tags and escaped cells, and insertStatement builds one INSERT line per row of values. The two
 * sheet readers use the jxl library to read an Excel workbook back, either as cell counts per row
 * or as strings. Failures in exportToFile and getSheetRowCounts reach the caller unchanged through
 * rethrow, while readSheets logs them and returns whatever it has read so far.
 */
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

  /**
   * One shared iText font: Times Roman at 12 points in the normal style.
   */
  public static final Font DEFAULT_FONT = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL);

  /**
   * Returns quietly when the job, its database, the dialect or the target file is missing. The
   * match on the format is case-sensitive and covers only the six upper-case names below. Any
   * other format, such as "csv", leaves the freshly created empty file and does nothing more.
   */
  public static void exportToFile(ExportJob data) {
    try {
      if (data == null || data.getDatabase() == null || data == null || data.getDatabase().getDialect() == null
          || data.getTargetFile() == null) {
        return;
      }
      if (data.getTargetFile().exists()) {
        data.getTargetFile().delete();
      }
      try {
        // A failure to create the file is logged here and then passes to the outer catch, which
        // throws it on to the caller.
        data.getTargetFile().createNewFile();
      } catch(Exception exception) {
        ErrorLog.log(exception);
        throw exception;
      }
      try {
        if ("CSV".equals(data.getFormat())) {
          data.getDatabase().getDialect().exportCsv(data);
        } else
        if ("HTML".equals(data.getFormat())) {
          data.getDatabase().getDialect().exportHtml(data);
        } else
        if ("SQL".equals(data.getFormat())) {
          data.getDatabase().getDialect().exportSql(data);
        } else
        if ("XML".equals(data.getFormat())) {
          data.getDatabase().getDialect().exportXml(data);
        } else
        if ("XLS".equals(data.getFormat())) {
          data.getDatabase().getDialect().exportXls(data);
        } else
        if ("PDF".equals(data.getFormat())) {
          data.getDatabase().getDialect().exportPdf(data);
        }
      } catch(Throwable throwable) {
        ErrorLog.log(throwable);
        throw throwable;
      }
    } catch(Throwable throwable) {
      // rethrow lets checked exceptions such as IOException leave this method without a throws
      // clause. The throw keyword only satisfies the compiler, because rethrow never returns.
      throw rethrow(throwable);
    }
  }

  /**
   * Start tag with no attributes and no bgcolor, indented by index levels; for example, openTag(1,
   * "tr") gives "  <tr>".
   */
  public static String openTag(int index, String tagName) {
    return openTagWithColor(index, tagName, null);
  }

  /**
   * For example, openTagWithColor(0, "td", "#FFFFFF") gives "<td bgcolor='#FFFFFF'>".
   */
  public static String openTagWithColor(int index, String tagName, String bgcolor) {
    return buildOpenTag(index, tagName, null, null, false, bgcolor);
  }

  /**
   * The index and isAttrStr arguments are ignored: this always indents at level 2 and quotes attribute
   * values.
   */
  public static String openTagWithAttribute(int index, String tagName, String attrName, String attrValue, boolean isAttrStr) {
    // For example, openTagWithAttribute(5, "table", "border", "1", false) gives "    <table
    // border='1'>", with four spaces for level 2.
    return buildOpenTag(2, tagName, attrName, attrValue, true, null);
  }

  /**
   * Wraps the single name/value pair into the one-element Vector of String[2] that
   * openTagWithAttributes reads. With a null attrName the vector stays null and no attribute is
   * written, even when attrValue is set.
   */
  private static String buildOpenTag(int index, String tagName, String attrName, String attrValue, boolean isAttrStr, String bgcolor) {
    Vector attributes = null;
    if (attrName != null) {
      attributes = new Vector();
      String attribute[] = new String[2];
      attribute[0] = attrName;
      attribute[1] = attrValue;
      attributes.add(attribute);
    }
    return openTagWithAttributes(index, tagName, attributes, isAttrStr, bgcolor);
  }

  /**
   * Indents with two spaces per level. Attribute values are not escaped, and they are quoted with
   * ' only when isAttrStr is set.
   */
  public static String openTagWithAttributes(int index, String tagName, Vector attributes, boolean isAttrStr, String bgcolor) {
    StringBuffer buffer = new StringBuffer();
    for (int j = 0; j < index; j++) {
      buffer.append("  ");
    }

    buffer.append("<").append(tagName);
    // Each non-null element must be a String[] holding at least a name and a value, and null
    // elements are skipped. For example, {"width", "100"} with isAttrStr false appends "
    // width=100".
    if (attributes != null && attributes.size() > 0) {
      for (int k = 0; k < attributes.size(); k++) {
        if (attributes.get(k) != null) {
          buffer.append(" ").append(((String[])attributes.get(k))[0]).append("=").append(isAttrStr ? "'" : "").append(((String[])attributes.get(k))[1]).append(isAttrStr ? "'" : "");
        }
      }

    }
    // The bgcolor attribute always comes after the listed attributes.
    if (bgcolor != null) {
      buffer.append(" bgcolor='").append(bgcolor).append("'");
    }
    buffer.append(">");
    return buffer.toString();
  }

  /**
   * For example, closeTag(2, "tr") gives "    </tr>".
   */
  public static String closeTag(int index, String tagName) {
    StringBuffer buffer = new StringBuffer();
    for (int j = 0; j < index; j++) {
      buffer.append("  ");
    }

    buffer.append("</").append(tagName).append(">");
    return buffer.toString();
  }

  public static String dataCell(int index, String tagName, String value, String nullValue) {
    // Always indents at level 3, whatever index is passed, with no &nbsp; rule, NULL highlight,
    // align or color. For example, dataCell(0, "td", null, null) gives six spaces followed by
    // "<td>NULL</td>".
    return cellElement(3, tagName, value, nullValue, false, 0, null);
  }

  /**
   * Header cells are always indented at level 4 and use the &nbsp; and NULL-highlight rules.
   */
  public static String headerCell(int index, String tagName, String value, String nullValue) {
    return cellElement(4, tagName, value, nullValue, true, 0, null);
  }

  public static String cellElement(int index, String tagName, String value, String nullValue, boolean toHtmlBlank, int align, String colorCode) {
    StringBuffer buffer = new StringBuffer();
    for (int k = 0; k < index; k++) {
      buffer.append("  ");
    }

    boolean isNull = false;
    // A null value shows the given placeholder, or "NULL" when there is none. It is colored
    // #FFD9E0 only when toHtmlBlank is set.
    if (value == null) {
      isNull = true;
      value = nullValue == null ? "NULL" : nullValue;
    }
    String escaped = value;
    // Ampersands are replaced first. Doing this after < and > would turn the &lt; and &gt; just
    // written into &amp;lt; and &amp;gt;.
    if (escaped.indexOf("&") >= 0) {
      escaped = escaped.replaceAll("&", "&amp;");
    }
    if (escaped.indexOf("<") >= 0) {
      escaped = escaped.replaceAll("<", "&lt;");
    }
    if (escaped.indexOf(">") >= 0) {
      escaped = escaped.replaceAll(">", "&gt;");
    }
    // Empty or whitespace-only text, including a blank placeholder, becomes &nbsp; so the HTML
    // cell is not left empty.
    if (toHtmlBlank && escaped.trim().length() == 0) {
      escaped = "&nbsp;";
    }
    buffer.append("<").append(tagName);
    // A positive align aligns right and a negative one aligns left. A zero align adds no attribute.
    if (align > 0) {
      buffer.append(" align='right'");
    } else
    if (align < 0) {
      buffer.append(" align='left'");
    }
    // The NULL highlight takes precedence over colorCode. For example, cellElement(1, "td", "a<b",
    // null, false, 1, null) gives "  <td align='right'>a&lt;b</td>".
    if (isNull && toHtmlBlank) {
      buffer.append(" bgcolor='").append("#FFD9E0").append("'");
    } else
    if (colorCode != null) {
      buffer.append(" bgcolor='").append(colorCode).append("'");
    }
    buffer.append(">").append(escaped).append("</").append(tagName).append(">");
    return buffer.toString();
  }

  /**
   * Column names are taken in order from the Column entries of colInfo, and values from values[]
   * in the same order. colInfo must therefore hold at least as many Columns as values has entries,
   * and colTypes, when given, at least as many types. For example, table T with columns A and B
   * gives "INSERT INTO T(A, B) VALUES (x, y);", where x and y are the values as the dialect
   * formats them.
   */
  public static String insertStatement(Database query, String tableName, Vector colInfo,
                                       int colTypes[], String values[], char escapeChar, String delim,
                                       ExportJob exportData) {
    if (tableName == null || values == null || colInfo == null || query == null ||
        query.getDialect() == null) {
      return "";
    }

    if (delim == null) {
      delim = ";";
    }
    StringBuffer buffer = new StringBuffer("INSERT INTO ").append(tableName).append("(");
    for (int i = 0; i < colInfo.size(); i++) {
      if (i > 0) {
        buffer.append(", ");
      }
      buffer.append(((Column) colInfo.elementAt(i)).getName());
    }

    buffer.append(") VALUES (");
    for (int j = 0; j < values.length; j++) {
      if (j > 0) {
        buffer.append(", ");
      }
      // Binary and LOB values exported as files are written as they are
      boolean exportedAsFile = false;
      if (colTypes != null) {
        // BINARY and BLOB follow the job's blob mode, and CLOB follows its clob mode. Every other
        // type code goes through the dialect's formatValue with escapeChar.
        if (Types.BINARY == colTypes[j] || Types.BLOB == colTypes[j]) {
          if (exportData != null && "FILE".equals(exportData.getBlobMode())) {
            exportedAsFile = true;
          }
        } else
        if (Types.CLOB == colTypes[j] && exportData != null && "FILE".equals(exportData.getClobMode())) {
          exportedAsFile = true;
        }
      }
      if (exportedAsFile) {
        buffer.append(values[j]);
      } else {
        buffer.append(query.getDialect().formatValue(values[j], ((Column) colInfo.elementAt(j)).getType(), escapeChar));
      }
    }

    buffer.append(")").append(delim);
    return buffer.toString();
  }

  /**
   * Returns, for each sheet, the number of cells jxl returns for each row; for example, rows of 3
   * and 5 cells give {{3, 5}}. The result is null when the workbook has no sheets, and a null
   * sheet leaves its inner array null.
   */
  public static int[][] getSheetRowCounts(String path) {
    Workbook workbook = null;
    int[][] result = null;
    try {
      Sheet[] sheets;
      workbook = Workbook.getWorkbook(new File(path));
      if ((sheets = workbook.getSheets()) != null && sheets.length > 0) {
        result = new int[sheets.length][];
        for (int i = 0; i < sheets.length; i++) {
          if (sheets[i] != null) {
            result[i] = new int[sheets[i].getRows()];
            for (int j = 0; j < sheets[i].getRows(); j++) {
              Cell rowCells[] = sheets[i].getRow(j);
              if (rowCells == null) {
                result[i][j] = 0;
                continue;
              }
              result[i][j] = rowCells.length;
            }
          }
        }
      }
    } catch(Throwable throwable) {
      throw rethrow(throwable);
    } finally {
      // Closing in finally releases the workbook even when reading fails. Errors from close are
      // dropped so they cannot replace the result or the original error.
      if (workbook != null) {
        try {
          workbook.close();
        } catch(Exception _ex) {}
      }
    }
    return result;
  }

  /**
   * Returns a Vector with one Vector per non-null sheet. Each of these holds one String[] per row,
   * sized to the sheet's column count. Null sheets add no entry, so positions in the result can
   * differ from sheet positions in the workbook.
   */
  public static Vector readSheets(String filename) {
    Vector data = new Vector();
    Workbook workbook = null;
    try {
      Sheet[] sheets;
      workbook = Workbook.getWorkbook(new File(filename));
      if ((sheets = workbook.getSheets()) != null && sheets.length > 0) {
        for (int i = 0; i < sheets.length; i++) {
          if (sheets[i] != null) {
            int colCount = sheets[i].getColumns();
            int rowCount = sheets[i].getRows();
            Vector sheetRows = new Vector();
            // The list is added before it is filled, so a failure partway through still leaves the
            // rows read so far in the returned data.
            data.add(sheetRows);
            for (int l = 0; l < rowCount; l++) {
              String rowValues[] = new String[colCount];
              sheetRows.add(rowValues);
              for (int i1 = 0; i1 < colCount; i1++) {
                rowValues[i1] = sheets[i].getCell(i1, l).getContents();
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
    return data;
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so nothing is checked at run time and the throwable
    // is thrown as it is. Callers let T be inferred as RuntimeException.
    throw (T) thrown;
  }

}
