/*
 * Exports query results in several formats and builds indented HTML tag text. export recreates the
 * target file empty, then calls the connection exporter's method for the export type. The tag
 * builders indent by two spaces per level and escape cell text. The two workbook readers load an
 * Excel file with the jxl library: one returns each row's cell count per sheet, the other all cell
 * contents as strings. Failures are logged, and export and readSheetRowCounts rethrow them
 * unchanged.
 */
package com.lorletec.dtsql.util;

import com.itextpdf.text.Font;

import java.io.File;
import java.util.Vector;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.ui.importer.ExportSettings;

public final class ReportExporter
{
	/**
	 * Times Roman, 12 point, plain style, from the iText library.
	 */
	public static final Font defaultFont = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL);
	
	public static void export(ExportSettings settings)
	{
		// Returns without doing anything when there is no file to write or no exporter to call.
		if (settings == null || settings.getConnection() == null ||
			settings == null || settings.getConnection().getExporter() == null || settings.getFile() == null)
		{
			return;
		}
		
		// Any existing file is deleted and an empty one created, so the format writer starts from
		// an empty file; a failure to create it is logged and rethrown as is.
		if (settings.getFile().exists())
		{
			settings.getFile().delete();
		}
		
		try
		{
			settings.getFile().createNewFile();
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
			throw sneakyThrow(e);
		}
		try
		{
			// The type text must match exactly, case included; an unknown or null type leaves the
			// empty file and does nothing more.
			if ("CSV".equals(settings.getExportType()))
			{
				settings.getConnection().getExporter().exportCsv(settings);
			}
			else if ("HTML".equals(settings.getExportType()))
			{
				settings.getConnection().getExporter().exportHtml(settings);
			}
			else if ("SQL".equals(settings.getExportType()))
			{
				settings.getConnection().getExporter().exportSql(settings);
			}
			else if ("XML".equals(settings.getExportType()))
			{
				settings.getConnection().getExporter().exportXml(settings);
			}
			else if ("XLS".equals(settings.getExportType()))
			{
				settings.getConnection().getExporter().exportXls(settings);
			}
			else if ("PDF".equals(settings.getExportType()))
			{
				settings.getConnection().getExporter().exportPdf(settings);
			}
		}
		catch (Throwable e)
		{
			// Everything the writers throw, including Errors, is logged and rethrown without
			// wrapping.
			ErrorLog.log(e);
			throw sneakyThrow(e);
		}
	}
	
	// Rethrows any throwable without having to declare it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The cast to T is unchecked and erased, so the original throwable leaves unchanged while
		// the compiler treats it as unchecked; the RuntimeException return type lets callers write
		// throw sneakyThrow(e) to end the branch.
		throw (T) thrown;
	}
	
	public static String openTag(int level, String tag)
	{
		// For example, openTag(2, "tr") gives "    <tr>", with four spaces of indent.
		return openTagWithBgColor(level, tag, null);
	}
    
	public static String openTagWithBgColor(int level, String tag, String bgColor)
	{
		return buildAttributeTag(level, tag, null, null, false, bgColor);
	}
    
	public static String attributeTag(int level, String tag, String attributeName, String attributeValue, boolean includeQuotes)
	{
		// With tag "table", name "border" and value "1" this gives "    <table border='1'>".
		return buildAttributeTag(2, tag, attributeName, attributeValue, true, null);
	}

	private static String buildAttributeTag(int level, String tag, String attributeName, String attributeValue, boolean includeQuotes, String bgColor)
	{
		// A single attribute is stored as a String array of name then value; with no name the list
		// stays null and no attributes are written.
		Vector attributes = null;
		if (attributeName != null)
		{
			attributes = new Vector();
			attributes.add(new String[] { attributeName, attributeValue });
		}
		return buildOpenTag(level, tag, attributes, includeQuotes, bgColor);
	}
    
	public static String buildOpenTag(int level, String tag, Vector attributes, boolean includeQuotes, String bgColor)
	{
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < level; i++)
		{
			buff.append("  ");
		}
		buff.append("<").append(tag);
		if (attributes != null && attributes.size() > 0)
		{
			for (int i = 0; i < attributes.size(); i++)
			{
				if (attributes.get(i) != null)
				{
					// Each entry must be a String array of name then value; null entries are
					// skipped, the value is not escaped, and a null value is written as the text
					// null.
					buff.append(" ").append(((String[]) attributes.get(i))[0]).append("=").append(includeQuotes ? "'" : "").append(((String[]) attributes.get(i))[1]).append(includeQuotes ? "'" : "");
				}
			}
		}
		if (bgColor != null)
		{
			buff.append(" bgcolor='").append(bgColor).append("'");
		}
		buff.append(">");
		
		return buff.toString();
	}
    
	public static String closeTag(int level, String tag)
	{
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < level; i++)
		{
			buff.append("  ");
		}
		buff.append("</").append(tag).append(">");
		
		return buff.toString();
	}
    
	public static String cellTag(int level, String tag, String value, String nullRepresentation)
	{
		return buildCellTag(3, tag, value, nullRepresentation, false, 0, null);
	}
    
	public static String headerCellTag(int level, String tag, String value, String nullRepresentation)
	{
		return buildCellTag(4, tag, value, nullRepresentation, true, 0, null);
	}
    
	public static String buildCellTag(int level, String tag, String value, String nullRepresentation, boolean header, int alignment, String bgColor)
	{
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < level; i++)
		{
			buff.append("  ");
		}
		boolean isNull = false;
		// A null value shows as nullRepresentation, or as NULL when that is also null, and is
		// remembered as null for the header colouring below.
		if (value == null)
		{
			isNull = true;
			if (nullRepresentation == null)
			{
				value = "NULL";
			}
			else
			{
				value = nullRepresentation;
			}
		}
		// '&' is escaped first so the '&' in the later "&lt;" and "&gt;" entities is not escaped
		// again.
		if (value.indexOf("&") >= 0)
		{
			value = value.replaceAll("&", "&amp;");
		}
		// For example, "a<b & c" becomes "a&lt;b &amp; c"; quotes are left as they are.
		if (value.indexOf("<") >= 0)
		{
			value = value.replaceAll("<", "&lt;");
		}
		if (value.indexOf(">") >= 0)
		{
			value = value.replaceAll(">", "&gt;");
		}
		String content = value;
		if (header)
		{
			// A blank header cell gets &nbsp; so the cell still renders.
			if (content.trim().length() == 0)
			{
				content = "&nbsp;";
			}
		}
		
		buff.append("<").append(tag);
		// A positive alignment gives right, a negative one left, and zero adds no align attribute.
		if (alignment > 0)
		{
			buff.append(" align='right'");
		}
		else if (alignment < 0)
		{
			buff.append(" align='left'");
		}
		// A null header cell always gets this fixed pink, which overrides any bgColor.
		if (isNull && header)
		{
			buff.append(" bgcolor='").append("#FFD9E0").append("'");
		}
		else
		{
			if (bgColor != null)
			{
				buff.append(" bgcolor='").append(bgColor).append("'");
			}
		}
		buff.append(">").append(content).append("</").append(tag).append(">");
		
		return buff.toString();
	}
	
	/**
	 * Returns one array per sheet, with one entry per row holding that row's cell count; a sheet
	 * with rows of 3 and 1 cells gives {3, 1}. The result is null when there are no sheets, and a
	 * null sheet leaves its slot null.
	 */
	public static int[][] readSheetRowCounts(String fileName)
    {
        Workbook wb = null;
        int[][] rowCounts = null;
        try
        {
			wb = Workbook.getWorkbook(new File(fileName));
                        
			Sheet[] sheets = wb.getSheets();
            if (sheets != null && sheets.length > 0)
            {
                rowCounts = new int[sheets.length][];
                
                for (int s = 0; s < sheets.length; s++)
                {
                    if (sheets[s] != null)
                    {
                        rowCounts[s] = new int[sheets[s].getRows()];
                        for (int r = 0; r < sheets[s].getRows(); r++)
                        {
                            Cell[] cells = sheets[s].getRow(r);
                            if (cells == null)
                            {
                                rowCounts[s][r] = 0;
                            }
                            else
                            {
                                rowCounts[s][r] = cells.length;
                            }
                        }
                    }
                }
            }
            return rowCounts;
        }
        catch (Exception e)
        {
            throw sneakyThrow(e);
        }
        finally
        {
			// Close errors are ignored so they cannot replace the result or the exception being
			// rethrown.
			if (wb != null)
			{
				try
				{
					wb.close();
				}
                catch (Exception e) {}
			}
        }
    }
	
	/**
	 * Returns one Vector per sheet, holding one String array per row. Each array is sized to the
	 * sheet's column count and filled cell by cell. On a failure the error is logged and whatever
	 * was read so far is returned, which may be partial or empty.
	 */
	public static Vector readWorkbookCells(String fileName)
    {
        Vector data = new Vector();
        Workbook wb = null;
        try
        {
			wb = Workbook.getWorkbook(new File(fileName));
                        
			Sheet[] sheets = wb.getSheets();
            if (sheets != null && sheets.length > 0)
            {
                for (int s = 0; s < sheets.length; s++)
                {
                    if (sheets[s] != null)
                    {
                        int cc = sheets[s].getColumns();
                        int rc = sheets[s].getRows();
                        Vector rowData = new Vector();
                    	// The sheet's vector is added before it is filled, so rows read before a
                    	// failure stay in the result.
                    	data.add(rowData);
                        for (int r = 0; r < rc; r++)
                        {
                            String[] columnData = new String[cc];
                            rowData.add(columnData);
                            
                            for (int c = 0; c < cc; c++)
                            {
                                Cell cell = sheets[s].getCell(c, r);
                                columnData[c] = cell.getContents();
                            }
                        }
                    }
                }
            }
        }
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
        finally
        {
			if (wb != null)
			{
				try
				{
					wb.close();
				}
                catch (Exception e) {}
			}
        }
        return data;
    }
}
