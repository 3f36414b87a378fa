package com.lorletec.dtsql.gui.tools.data;

import com.lorletec.dtsql.gui.objs.DtTabbedPane;
import com.lorletec.dtsql.sql.Session;

import java.io.File;
import java.util.Date;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Export data.
 * 
 */
public class ExportData {
	/**
	 * Set by ExportDataFrame.export() from whichever tab is selected when the export starts.
	 */
	public static final int EXPORT_SINGLE_TABLE = 0;
	public static final int EXPORT_MULTIPLE_TABLES = 1;
	public static final int EXPORT_SQL = 2;

	/**
	 * One frame shared by every caller; it is built when this class is first loaded, and it builds
	 * its own ExportData in turn.
	 */
	private static ExportDataFrame exportDataFrame = new ExportDataFrame();

	private File file = null;
	/**
	 * Expected to be one of the ExportDefines type names; the default is CSV.
	 */
	private String fileType = ExportDefines.CSV;

	private Session session = null;
	private String catalog = null;
	private String schema = null;

	private String sql = null;

	private String table = null;
	private String[] tables = null;

	/**
	 * Text written in place of a null column value; the default is an empty string.
	 */
	private String nullValue = "";
	/**
	 * A space here and in quoteChar is the default value for these two settings.
	 */
	private char escapeChar = ' ';
	private char colDelimited = ',';
	/**
	 * A string rather than a char, so a two-character ending such as "\r\n" fits.
	 */
	private String rowDelimited = "\r\n";
	private char quoteChar = ' ';

	/**
	 * The same three patterns are restored by resetDataFormat(), so a change to a default must be
	 * made in both places.
	 */
	private String tsPattern = "yyyy-MM-dd HH:mm:ss.SSS";
	private String datePattern = "yyyy-MM-dd";
	private String timePattern = "HH:mm:ss.SSS";

	/**
	 * Values are expected from ExportDefines.BLOB and ExportDefines.CLOB; "BLANK" appears in both
	 * lists.
	 */
	private String blobOption = "BLANK";
	private String blobPath = "";
	private String clobOption = "BLANK";
	private String clobPath = "";

	private String charset = "UTF-8";

	private String title = null;
	private String descritpion = null;

	private boolean includeCol = true;
	private boolean oneLine = true;

	private boolean escape = false;
	private boolean includeRowIndex = true;

	private boolean includeStatDrop = false;
	private boolean includeStatCreate = false;
	private boolean includeStatIndex = false;

	/**
	 * Expected to be one of ExportDefines.STAT_SEPERATORS; the default is the semicolon.
	 */
	private String statSeperator = ";";
	private String rowComment = "--";

	private int exportOption = EXPORT_SINGLE_TABLE;

	/**
	 * The default is 0; nothing in this class checks the value or changes it.
	 */
	private int maxRow = 0;

	/**
	 * Set when the object is created, not when an export runs, unless setCreateDate is called.
	 */
	private Date createDate = new Date();

	/**
	 * Null until set; the caller's Vector is stored as given, so later changes to it are seen
	 * here.
	 */
	private Vector<String> selectedColumns = null;

	/**
	 * Each export panel points this at its own tab pane before it exports, so log messages go to
	 * the panel in use.
	 */
	private DtTabbedPane exportTabPane = null;

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public String getTable() {
		return table;
	}

	public void setTable(String table) {
		this.table = table;
	}

	public String[] getTables() {
		return tables;
	}

	public void setTables(String[] tables) {
		this.tables = tables;
	}

	/**
	 * @return the escapeChar
	 */
	public char getEscapeChar() {
		return escapeChar;
	}

	/**
	 * @param escapeChar
	 *            the escapeChar to set
	 */
	public void setEscapeChar(char escapeChar) {
		this.escapeChar = escapeChar;
	}

	/**
	 * is include column names.
	 * 
	 * @return
	 */
	public boolean isIncludeCol() {
		return includeCol;
	}

	/**
	 * to include column names.
	 * 
	 * @param includeCol
	 */
	public void setIncludeCol(boolean includeCol) {
		this.includeCol = includeCol;
	}

	/**
	 * is one line.
	 * 
	 * @return
	 */
	public boolean isOneLine() {
		return oneLine;
	}

	/**
	 * to be one line or not.
	 * 
	 * @param oneLine
	 */
	public void setOneLine(boolean oneLine) {
		this.oneLine = oneLine;
	}

	/**
	 * get catalog that to export.
	 * 
	 * @return catalog.
	 */
	public String getCatalog() {
		return catalog;
	}

	/**
	 * set catalog that to export.
	 * 
	 * @param catalog
	 */
	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}

	/**
	 * get schema that to export.
	 * 
	 * @return schema.
	 */
	public String getSchema() {
		return schema;
	}

	/**
	 * set schema that to export.
	 * 
	 * @param schema
	 */
	public void setSchema(String schema) {
		this.schema = schema;
	}

	/**
	 * get session.
	 * 
	 * @return session.
	 */
	public Session getSession() {
		return session;
	}

	/**
	 * set session.
	 * 
	 * @param session
	 */
	public void setSession(Session session) {
		this.session = session;
	}

	/**
	 * get file type.
	 * 
	 * @return file type.
	 */
	public String getFileType() {
		return fileType;
	}

	/**
	 * set file type.
	 * 
	 * @param fileType
	 */
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	/**
	 * get string for null value.
	 * 
	 * @return null value string.
	 */
	public String getNullValue() {
		return nullValue;
	}

	/**
	 * set string for null value.
	 * 
	 * @param nullValue
	 *            string.
	 */
	public void setNullValue(String nullValue) {
		this.nullValue = nullValue;
	}

	/**
	 * get column delimited.<br>
	 * ex. ',' '\t'.
	 * 
	 * @return column delimited.
	 */
	public char getColDelimited() {
		return colDelimited;
	}

	/**
	 * set column delimited.
	 * 
	 * @param colDelimited
	 */
	public void setColDelimited(char colDelimited) {
		this.colDelimited = colDelimited;
	}

	/**
	 * get row delimited.
	 * 
	 * @return row delimited.
	 */
	public String getRowDelimited() {
		return rowDelimited;
	}

	/**
	 * set row delimited.
	 * 
	 * @param rowDelimited
	 *            string.
	 */
	public void setRowDelimited(String rowDelimited) {
		this.rowDelimited = rowDelimited;
	}

	/**
	 * get quote character. ex. \' \".
	 * 
	 * @return quote char.
	 */
	public char getQuoteChar() {
		return quoteChar;
	}

	/**
	 * set quote char.
	 * 
	 * @param quoteChar
	 */
	public void setQuoteChar(char quoteChar) {
		this.quoteChar = quoteChar;
	}

	/**
	 * get export data frame.
	 */
	public static ExportDataFrame getExportDataFrame() {
		return exportDataFrame;
	}

	/**
	 * get date pattern.
	 * 
	 * @return date pattern.
	 */
	public String getDatePattern() {
		return datePattern;
	}

	/**
	 * set date pattern.
	 * 
	 * @param datePattern
	 *            string.
	 */
	public void setDatePattern(String datePattern) {
		this.datePattern = datePattern;
	}

	/**
	 * get time pattern.
	 * 
	 * @return time pattern.
	 */
	public String getTimePattern() {
		return timePattern;
	}

	/**
	 * set time pattern.
	 * 
	 * @param timePattern
	 */
	public void setTimePattern(String timePattern) {
		this.timePattern = timePattern;
	}

	/**
	 * get timestamp pattern.
	 * 
	 * @return timestamp pattern.
	 */
	public String getTsPattern() {
		return tsPattern;
	}

	/**
	 * set timestamp pattern.
	 * 
	 * @param tsPattern
	 */
	public void setTsPattern(String tsPattern) {
		this.tsPattern = tsPattern;
	}

	/**
	 * get character set.
	 * 
	 * @return charset.
	 */
	public String getCharset() {
		return charset;
	}

	/**
	 * set character set.
	 * 
	 * @param charset
	 */
	public void setCharset(String charset) {
		this.charset = charset;
	}

	/**
	 * get description.
	 * 
	 * @return description.
	 */
	public String getDescritpion() {
		return descritpion;
	}

	/**
	 * set description.
	 * 
	 * @param descritpion
	 */
	public void setDescritpion(String descritpion) {
		this.descritpion = descritpion;
	}

	/**
	 * get title.
	 * 
	 * @return title.
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * set title.
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * get create date.
	 * 
	 * @return create date.
	 */
	public Date getCreateDate() {
		return createDate;
	}

	/**
	 * set create date.
	 * 
	 * @param createDate
	 */
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	/**
	 * is include row index.
	 * 
	 * @return true or false.
	 */
	public boolean isIncludeRowIndex() {
		return includeRowIndex;
	}

	/**
	 * to include row index or not.
	 * 
	 * @param includeRowIndex
	 */
	public void setIncludeRowIndex(boolean includeRowIndex) {
		this.includeRowIndex = includeRowIndex;
	}

	/**
	 * is use escape character or not.
	 * 
	 * @return true or false.
	 */
	public boolean isEscape() {
		return escape;
	}

	/**
	 * to use escape character or not.
	 * 
	 * @param escape
	 *            to set.
	 */
	public void setEscape(boolean escape) {
		this.escape = escape;
	}

	/**
	 * is include create statement or not.
	 * 
	 * @return true or false.
	 */
	public boolean isIncludeStatCreate() {
		return includeStatCreate;
	}

	/**
	 * to include create statement or not.
	 * 
	 * @param includeStatCreate
	 *            to be.
	 */
	public void setIncludeStatCreate(boolean includeStatCreate) {
		this.includeStatCreate = includeStatCreate;
	}

	/**
	 * is include drop statement or not.
	 * 
	 * @return true or false.
	 */
	public boolean isIncludeStatDrop() {
		return includeStatDrop;
	}

	/**
	 * to include statement drop or not.
	 * 
	 * @param includeStatDrop
	 *            to be.
	 */
	public void setIncludeStatDrop(boolean includeStatDrop) {
		this.includeStatDrop = includeStatDrop;
	}

	/**
	 * is include index statemnt or not.
	 * 
	 * @return true or false.
	 */
	public boolean isIncludeStatIndex() {
		return includeStatIndex;
	}

	/**
	 * to include index statement or not.
	 * 
	 * @param includeStatIndex
	 *            to be.
	 */
	public void setIncludeStatIndex(boolean includeStatIndex) {
		this.includeStatIndex = includeStatIndex;
	}

	/**
	 * get statement seperator.
	 * 
	 * @return statement seperator.
	 */
	public String getStatSeperator() {
		return statSeperator;
	}

	/**
	 * set statement seperator.
	 * 
	 * @param statSeperator
	 *            to set.
	 */
	public void setStatSeperator(String statSeperator) {
		this.statSeperator = statSeperator;
	}

	/**
	 * get row comment string. "--","#".
	 * 
	 * @return row comment string.
	 */
	public String getRowComment() {
		return rowComment;
	}

	/**
	 * set row comment string. "--","#".
	 * 
	 * @param rowComment
	 *            to set.
	 */
	public void setRowComment(String rowComment) {
		this.rowComment = rowComment;
	}

	/**
	 * get export file.
	 * 
	 * @return to export file.
	 */
	public File getFile() {
		return file;
	}

	/**
	 * set export file.
	 * 
	 * @param file
	 *            to set.
	 */
	public void setFile(File file) {
		this.file = file;
	}

	/**
	 * get selected column names.
	 * 
	 * @return column names.
	 */
	public Vector<String> getSelectedColumns() {
		return selectedColumns;
	}

	/**
	 * set selected column names.
	 * 
	 * @param selectedColumns
	 *            to set.
	 */
	public void setSelectedColumns(Vector<String> selectedColumns) {
		this.selectedColumns = selectedColumns;
	}

	/**
	 * get export option.
	 * 
	 * @return export option.
	 */
	public int getExportOption() {
		return exportOption;
	}

	/**
	 * set export option.
	 * 
	 * @param exportOption
	 *            to set.
	 */
	public void setExportOption(int exportOption) {
		this.exportOption = exportOption;
	}

	/**
	 * @return the blobOption
	 */
	public String getBlobOption() {
		return blobOption;
	}

	/**
	 * @param blobOption
	 *            the blobOption to set
	 */
	public void setBlobOption(String blobOption) {
		this.blobOption = blobOption;
	}

	/**
	 * @return the clobOption
	 */
	public String getClobOption() {
		return clobOption;
	}

	/**
	 * @param clobOption
	 *            the clobOption to set
	 */
	public void setClobOption(String clobOption) {
		this.clobOption = clobOption;
	}

	/**
	 * @return the blobPath
	 */
	public String getBlobPath() {
		return blobPath;
	}

	/**
	 * @param blobPath
	 *            the blobPath to set
	 */
	public void setBlobPath(String blobPath) {
		this.blobPath = blobPath;
	}

	/**
	 * @return the clobPath
	 */
	public String getClobPath() {
		return clobPath;
	}

	/**
	 * @param clobPath
	 *            the clobPath to set
	 */
	public void setClobPath(String clobPath) {
		this.clobPath = clobPath;
	}

	/**
	 * @return exportTabPane
	 */
	public DtTabbedPane getExportTabPane() {
		return exportTabPane;
	}

	/**
	 * @param exportTabPane
	 *            the exportTabPane to set
	 */
	public void setExportTabPane(DtTabbedPane exportTabPane) {
		this.exportTabPane = exportTabPane;
	}

	/**
	 * add message.
	 * 
	 * @param message
	 */
	public void addMessage(String message) {
		// Does nothing when no tab pane or log panel is set, so messages sent before a panel is
		// attached are dropped. The export thread calls this, so the log is written on the event
		// thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (exportTabPane != null && exportTabPane.getLogPanel() != null) {
					exportTabPane.getLogPanel().addSQL(message);
					exportTabPane.getLogPanel().scrollToBottom();
				}
			}
		});
	}

	/**
	 * reset data formats to defaults.
	 */
	public void resetDataFormat() {
		// Only the date and time patterns and the BLOB option go back to defaults; the CLOB
		// option, paths and delimiters keep their values.
		tsPattern = "yyyy-MM-dd HH:mm:ss.SSS";
		datePattern = "yyyy-MM-dd";
		timePattern = "HH:mm:ss.SSS";

		blobOption = "BLANK";
	}

	/**
	 * get max rows.
	 * 
	 * @return max rows.
	 */
	public int getMaxRow() {
		return maxRow;
	}

	/**
	 * set max rows.
	 * 
	 * @param maxRow
	 *            to set.
	 */
	public void setMaxRow(int maxRow) {
		this.maxRow = maxRow;
	}

}
