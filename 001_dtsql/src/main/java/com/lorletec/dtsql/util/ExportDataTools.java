/*
 * Writes query results to export files and builds the markup fragments used for them. exportData
 * checks the request, recreates the target file empty, and passes it to the save method of the
 * session's data holder that matches the file type. The tag helpers return opening tags, closing
 * tags and one-line elements with escaped text, indented two spaces per level. countXls and
 * readXls open an Excel workbook with jxl and return per-row cell counts or cell contents, closing
 * the workbook on every path.
 */
package com.lorletec.dtsql.util;

import com.itextpdf.text.Font;
import com.lorletec.dtsql.gui.tools.data.ExportData;
import com.lorletec.dtsql.log.MessageLogger;

import java.io.File;
import java.util.Vector;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

public class ExportDataTools {
   public static final String HTML_TABLE = "<table border='1' cellSpacing='0'>";
   public static final String HTML_META = "<META http-equiv='Content-Type' content='text/html; charset=";
   public static final String XML_HEAD = "<?xml version=\"1.0\"?>";
   public static final String HTML_BREAK = "<br>";
   public static final String HTML_HR = "<hr>";
   /**
    * Built once at class load from ADefines.VERSION; the link target and the link text are the
    * same literal.
    */
   public static final String HTML_STAMP = "<p><i>Created by: DtSQL Vesion " + ADefines.VERSION + " - <a href='" + "http://www.product-site.example" + "'>" + "http://www.product-site.example" + "</a> </i></p>";
   public static final String TAG_TABLES = "tables";
   public static final String TAG_TABLE = "table";
   public static final String TAG_ROW = "row";
   public static final String ATTR_NAME = "name";
   public static final String ATTR_ID = "id";
   public static final String HTML_OVEN_COLOR = "#D8FBFE";
   public static final String HTML_TH_COLOR = "#E9E9F2";
   /**
    * Background for NULL cells in HTML. getNode writes the same value as a literal, so changing
    * only this constant leaves those cells unchanged.
    */
   public static final String HTML_NULL_COLOR = "#FFD9E0";
   public static final String TAG_HTML = "html";
   public static final String TAG_HEAD = "head";
   public static final String TAG_BODY = "body";
   public static final String TAG_TR = "tr";
   public static final String TAG_TH = "th";
   public static final String TAG_TD = "td";
   /**
    * This is an iText font, not java.awt.Font, and it is assigned in the static block at the end
    * of the class.
    */
   public static final Font PDF_FONT;

   /**
    * Returns silently, touching no file, when the request, its session, the session's data holder
    * or the target file is missing. Any exception while creating or writing the file is logged and
    * then rethrown to the caller.
    */
   public static void exportData(ExportData data) throws Throwable {
      if (data != null && data.getSession() != null && data != null && data.getSession().getDbSubData() != null && data.getFile() != null) {
         // The results of delete and createNewFile are not checked. Only an exception from
         // createNewFile, such as an IOException for a missing parent directory, stops the export
         // before the writer runs.
         if (data.getFile().exists()) {
            data.getFile().delete();
         }

         try {
            data.getFile().createNewFile();
         } catch (Exception ex) {
            MessageLogger.logStackTrace(ex);
            throw ex;
         }

         try {
            // Types are matched case-sensitively against upper-case names. Any other value, such
            // as "csv" or null, matches no branch and leaves an empty file behind.
            if ("CSV".equals(data.getFileType())) {
               data.getSession().getDbSubData().saveToCSV(data);
            } else if ("HTML".equals(data.getFileType())) {
               data.getSession().getDbSubData().saveToHTML(data);
            } else if ("SQL".equals(data.getFileType())) {
               data.getSession().getDbSubData().saveToSQL(data);
            } else if ("XML".equals(data.getFileType())) {
               data.getSession().getDbSubData().saveToXML(data);
            } else if ("XLS".equals(data.getFileType())) {
               data.getSession().getDbSubData().saveToXLS(data);
            } else if ("PDF".equals(data.getFileType())) {
               data.getSession().getDbSubData().saveToPDF(data);
            }
         } catch (Throwable ex) {
            MessageLogger.logStackTrace(ex);
            throw ex;
         }
      }

   }

   public static String getFormatTagHead(int index, String tagName) {
      return getFormatTagHead(index, tagName, null);
   }

   public static String getFormatTagHead(int index, String tagName, String bgcolor) {
      return getFormatTagHead(index, tagName, null, null, false, bgcolor);
   }

   public static String getFormatTagHead(int index, String tagName, String attrName, String attrValue, boolean isAttrStr) {
      return getFormatTagHead(index, tagName, attrName, attrValue, isAttrStr, null);
   }

   /**
    * Wraps the single name/value pair in a list. When attrName is null, no attribute is written
    * even if attrValue is set.
    */
   public static String getFormatTagHead(int index, String tagName, String attrName, String attrValue, boolean isAttrStr, String bgcolor) {
      Vector<String[]> attributes = null;
      if (attrName != null) {
         attributes = new Vector<>();
         String[] attribute = new String[]{attrName, attrValue};
         attributes.add(attribute);
      }

      return getFormatTagHead(index, tagName, attributes, isAttrStr, bgcolor);
   }

   /**
    * Attribute names and values are written without escaping, and null list entries are skipped.
    * For example, index 2, tag td, one pair {name, x}, isAttrStr true and bgcolor #E9E9F2 give
    * four spaces followed by <td name='x' bgcolor='#E9E9F2'>. With isAttrStr false, the pair is
    * written as name=x.
    */
   public static String getFormatTagHead(int index, String tagName, Vector<String[]> attributes, boolean isAttrStr, String bgcolor) {
      StringBuffer buffer = new StringBuffer();

      for(int i = 0; i < index; ++i) {
         buffer.append("  ");
      }

      buffer.append("<").append(tagName);
      if (attributes != null && attributes.size() > 0) {
         for(int i = 0; i < attributes.size(); ++i) {
            if (attributes.get(i) != null) {
               buffer.append(" ").append(attributes.get(i)[0]).append("=").append(isAttrStr ? "'" : "").append(attributes.get(i)[1]).append(isAttrStr ? "'" : "");
            }
         }
      }

      if (bgcolor != null) {
         buffer.append(" bgcolor='").append(bgcolor).append("'");
      }

      return buffer.append(">").toString();
   }

   /**
    * Uses the same two-space-per-level indent as getFormatTagHead, so matching index values line
    * up opening and closing tags.
    */
   public static String getFormatTagEnd(int index, String tagName) {
      StringBuffer buffer = new StringBuffer();

      for(int i = 0; i < index; ++i) {
         buffer.append("  ");
      }

      return buffer.append("</").append(tagName).append(">").toString();
   }

   public static String getXmlNode(int index, String tagName, String value, String nullValue) {
      return getNode(index, tagName, value, nullValue, false, 0, null);
   }

   /**
    * Differs from getXmlNode only in toHtmlBlank: blank text becomes &nbsp; and null values get
    * the null background color. Neither form sets an alignment.
    */
   public static String getHtmlNode(int index, String tagName, String value, String nullValue) {
      return getNode(index, tagName, value, nullValue, true, 0, null);
   }

   /**
    * A positive align writes align='right', a negative one align='left', and zero writes none. For
    * example, getHtmlNode(1, "td", null, "") takes the null branch, gets "" as the value, turns it
    * into &nbsp; and adds the null color, giving two spaces then <td
    * bgcolor='#FFD9E0'>&nbsp;</td>.
    */
   public static String getNode(int index, String tagName, String value, String nullValue, boolean toHtmlBlank, int align, String bgcolor) {
      StringBuffer buffer = new StringBuffer();

      for(int i = 0; i < index; ++i) {
         buffer.append("  ");
      }

      boolean isNull = false;
      if (value == null) {
         isNull = true;
         if (nullValue == null) {
            value = "NULL";
         } else {
            value = nullValue;
         }
      }

      // value is non-null here because of the substitution above, so nullValue is escaped just
      // like real data.
      value = replaceChars(value);
      // Checked after escaping, so a blank or whitespace-only HTML cell becomes &nbsp; and keeps
      // its borders.
      if (toHtmlBlank && value.trim().length() == 0) {
         value = "&nbsp;";
      }

      buffer.append("<").append(tagName);
      if (align > 0) {
         buffer.append(" align='right'");
      } else if (align < 0) {
         buffer.append(" align='left'");
      }

      // In HTML mode a null cell always takes the null color and the bgcolor argument is ignored.
      // Without HTML mode, the null cell gets only the passed bgcolor.
      if (isNull && toHtmlBlank) {
         buffer.append(" bgcolor='").append("#FFD9E0").append("'");
      } else if (bgcolor != null) {
         buffer.append(" bgcolor='").append(bgcolor).append("'");
      }

      return buffer.append(">").append(value).append("</").append(tagName).append(">").toString();
   }

   /**
    * '&' has to be replaced first; otherwise the '&' inside "&lt;" and "&gt;" would be escaped a
    * second time. Quotes are left as they are.
    */
   private static final String replaceChars(String value) {
      // The indexOf checks skip the regex pass when a character is absent. None of &, < or > is
      // special in a regex or a replacement string, so replaceAll acts as a literal replace.
      if (value.indexOf("&") >= 0) {
         value = value.replaceAll("&", "&amp;");
      }

      if (value.indexOf("<") >= 0) {
         value = value.replaceAll("<", "&lt;");
      }

      if (value.indexOf(">") >= 0) {
         value = value.replaceAll(">", "&gt;");
      }

      return value;
   }

   /**
    * Returns one array per sheet, holding the length of the cell array jxl gives for each row,
    * with 0 for a null row. Returns null if the workbook has no sheets, and a null sheet leaves a
    * null entry in its slot. Unlike readXls, errors from opening or reading are passed to the
    * caller.
    */
   public static int[][] countXls(String filename) throws Exception {
      Workbook workbook = null;
      int[][] total = null;

      try {
         workbook = Workbook.getWorkbook(new File(filename));
         Sheet[] sheets = workbook.getSheets();
         if (sheets != null && sheets.length > 0) {
            total = new int[sheets.length][];
            Cell[] rowCells = null;

            for(int idx = 0; idx < sheets.length; ++idx) {
               if (sheets[idx] != null) {
                  // Each sheet gets as many entries as it has rows, so row i of the sheet maps to
                  // total[idx][i].
                  total[idx] = new int[sheets[idx].getRows()];

                  for(int i = 0; i < sheets[idx].getRows(); ++i) {
                     rowCells = sheets[idx].getRow(i);
                     if (rowCells == null) {
                        total[idx][i] = 0;
                     } else {
                        total[idx][i] = rowCells.length;
                     }
                  }
               }
            }

            return total;
         }
      } finally {
         if (workbook != null) {
            try {
               workbook.close();
            } catch (Exception e) {
            }
         }

      }

      return total;
   }

   /**
    * Each row is an array as wide as the sheet's column count, so shorter rows are filled out to
    * that width. Null sheets are skipped rather than kept as empty slots, so sheet positions can
    * differ from those of countXls. Errors are logged instead of thrown, and the result is never
    * null.
    */
   public static Vector<Vector<String[]>> readXls(String filename, int maxRow) {
      Vector<Vector<String[]>> data = new Vector<>();
      Workbook workbook = null;

      try {
         workbook = Workbook.getWorkbook(new File(filename));
         Sheet[] sheets = workbook.getSheets();
         if (sheets != null && sheets.length > 0) {
            Vector<String[]> sheetData = null;
            String[] rowValues = null;
            int colCount = 0;
            int rowCount = 0;

            for(int idx = 0; idx < sheets.length; ++idx) {
               if (sheets[idx] != null) {
                  colCount = sheets[idx].getColumns();
                  rowCount = sheets[idx].getRows();
                  sheetData = new Vector<>();
                  // The sheet and each row are added to the result before they are filled, so a
                  // failure partway leaves a partly filled sheet, and possibly a row with null
                  // entries, in the returned data.
                  data.add(sheetData);

                  for(int i = 0; i < rowCount; ++i) {
                     rowValues = new String[colCount];
                     sheetData.add(rowValues);

                     for(int k = 0; k < colCount; ++k) {
                        // getCell takes the column first and then the row, which is why k comes
                        // before i.
                        rowValues[k] = sheets[idx].getCell(k, i).getContents();
                     }
                  }
               }
            }
         }
      } catch (Exception e) {
         MessageLogger.logStackTrace(e);
      } finally {
         if (workbook != null) {
            try {
               workbook.close();
            } catch (Exception e) {
            }
         }

      }

      return data;
   }

   static {
      // Times Roman at 12 points with normal weight, taken from iText's built-in font families.
      PDF_FONT = new Font(Font.FontFamily.TIMES_ROMAN, 12.0F, Font.NORMAL);
   }
}
