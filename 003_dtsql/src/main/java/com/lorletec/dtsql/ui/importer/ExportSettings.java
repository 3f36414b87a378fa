/*
 * Holds the options of one export: session, catalog, schema, table and base names, output file and
 * type, quoting and separator characters, text patterns, row skipping and limits. It also holds an
 * optional editor tab that receives status text. Fields start with defaults such as CSV, a comma
 * delimiter, CRLF line breaks and ISO-style date patterns. ExportPanel writes the schema, table,
 * base name, type, file and row limit, and reads the connection back to select it. encoding,
 * startTime and commentPrefix have getters but no setters.
 */
package com.lorletec.dtsql.ui.importer;

import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.d.dialog.EditorTabs;

import java.io.File;
import java.util.Date;
import java.util.Vector;

/**
 * Export properties.
 */
public final class ExportSettings {
  public ExportSettings() {
  }

  public final String getCatalog() {
    return catalog;
  }

  public final void setCatalog(final String catalog) {
    this.catalog = catalog;
  }

  /**
   * ExportPanel fills this from its Table-labeled box and uses it in the default file name
   * dt-export-<base>.
   */
  public final String getBaseName() {
    return baseName;
  }

  public final void setBaseName(final String base) {
    baseName = base;
  }

  /**
   * Returns the stored array itself, so changes made to it by the caller show up in these
   * settings.
   */
  public final String[] getColumnNames() {
    return columnNames;
  }

  public final void setColumnNames(final String[] names) {
    this.columnNames = names;
  }

  public final char getQuote() {
    return quote;
  }

  public final void setQuote(char quote) {
    this.quote = quote;
  }

  public final boolean isIncludeHeader() {
    return includeHeader;
  }

  public final void setIncludeHeader(boolean includeHeader) {
    this.includeHeader = includeHeader;
  }

  /**
   * Holds the value of ExportPanel's Catalog-labeled box. catalog is a separate field that the
   * panel never sets.
   */
  public final String getSchema() {
    return schema;
  }

  public final void setSchema(String schema) {
    this.schema = schema;
  }

  /**
   * Holds the value of ExportPanel's Schema-labeled box.
   */
  public final String getTable() {
    return table;
  }

  public final void setTable(String table) {
    this.table = table;
  }

  public final DatabaseSession getConnection() {
    return connection;
  }

  public final void setConnection(DatabaseSession connection) {
    this.connection = connection;
  }

  /**
   * Starts as CSV; ExportPanel and FormatListener map it to a file extension.
   */
  public final String getExportType() {
    return exportType;
  }

  public final void setExportType(String type) {
    this.exportType = type;
  }

  public final String getPrefix() {
    return prefix;
  }

  public final void setPrefix(String prefix) {
    this.prefix = prefix;
  }

  public final char getDelimiter() {
    return delimiter;
  }

  public final void setDelimiter(char delimiter) {
    this.delimiter = delimiter;
  }

  /**
   * Defaults to CRLF, whatever the platform.
   */
  public final String getLineSeparator() {
    return lineSeparator;
  }

  public final void setLineSeparator(String xmlLineSeparator) {
    this.lineSeparator = xmlLineSeparator;
  }

  public final char getEscapeChar() {
    return escapeChar;
  }

  public final void setEscapeChar(char escapeChar) {
    this.escapeChar = escapeChar;
  }

  /**
   * Returns one static ExportDataFrame, created when the class loads and shared by every instance.
   */
  public static ExportDataFrame getDefaults() {
    return defaults;
  }

  public final String getDateFormat() {
    return dateFormat;
  }

  public final void setDateFormat(String dateFormat) {
    this.dateFormat = dateFormat;
  }

  public final String getTimeFormat() {
    return timeFormat;
  }

  public final void setTimeFormat(String timeFormat) {
    this.timeFormat = timeFormat;
  }

  public final String getTimestampFormat() {
    return timestampFormat;
  }

  public final void setTimestampFormat(String timestampFormat) {
    this.timestampFormat = timestampFormat;
  }

  public final String getEncoding() {
    return encoding;
  }

  /**
   * Set when the object is constructed and has no setter, so it records creation time.
   */
  public final Date getStartTime() {
    return startTime;
  }

  public final boolean isShowNulls() {
    return showNulls;
  }

  public final void setShowNulls(boolean showNulls) {
    this.showNulls = showNulls;
  }

  public final boolean isQuoteAll() {
    return quoteAll;
  }

  public final void setQuoteAll(boolean quoteAll) {
    this.quoteAll = quoteAll;
  }

  public final boolean isAppendMode() {
    return appendMode;
  }

  public final void setAppendMode(boolean appendMode) {
    this.appendMode = appendMode;
  }

  public final boolean isCompressed() {
    return compressed;
  }

  public final void setCompressed(boolean compressed) {
    this.compressed = compressed;
  }

  public final String getStatementSeparator() {
    return statementSeparator;
  }

  public final void setStatementSeparator(String statementSeparator) {
    this.statementSeparator = statementSeparator;
  }

  public final String getCommentPrefix() {
    return commentPrefix;
  }

  /**
   * ExportPanel sets this from the trimmed file field; it is null until then.
   */
  public final File getFile() {
    return file;
  }

  public final void setFile(File file) {
    this.file = file;
  }

  /**
   * Null until set; the given vector is stored as is.
   */
  public final Vector getSelectedRows() {
    return selectedRows;
  }

  public final void setSelectedRows(Vector selectedRows) {
    this.selectedRows = selectedRows;
  }

  public final int getSkipRows() {
    return skipRows;
  }

  public final void setSkipRows(int skipRows) {
    this.skipRows = skipRows;
  }

  public final String getEmptyText() {
    return emptyText;
  }

  public final void setEmptyText(String emptyText) {
    this.emptyText = emptyText;
  }

  public final String getNullText() {
    return nullText;
  }

  public final void setNullText(String nullText) {
    this.nullText = nullText;
  }

  public final String getSuffix() {
    return suffix;
  }

  public final void setSuffix(String suffix) {
    this.suffix = suffix;
  }

  public final String getRowPrefix() {
    return rowPrefix;
  }

  public final void setRowPrefix(String rowPrefix) {
    this.rowPrefix = rowPrefix;
  }

  public final EditorTabs getDataSource() {
    return dataSource;
  }

  public final void setDataSource(EditorTabs dataSource) {
    this.dataSource = dataSource;
  }

  /**
   * Does nothing without a data source or a content handler. Otherwise it shows the text as status
   * and refreshes the handler.
   */
  public final void setDataSourceName(final String source) {
    if (dataSource != null && dataSource.getContentHandler() != null) {
      dataSource.getContentHandler().setStatusText(source);
      dataSource.getContentHandler().refresh();
    }
  }

  /**
   * Restores the timestamp, date and time patterns and the empty-cell text to their initial
   * values. nullText, separators and all other fields keep their current values.
   */
  public final void resetFormats() {
    timestampFormat = "yyyy-MM-dd HH:mm:ss.SSS";
    dateFormat = "yyyy-MM-dd";
    timeFormat = "HH:mm:ss.SSS";
    emptyText = "BLANK";
  }

  /**
   * 0 is the initial value, and ExportPanel shows it as ALL.
   */
  public final int getRowLimit() {
    return rowLimit;
  }

  public final void setRowLimit(int rowLimit) {
    this.rowLimit = rowLimit;
  }

  /**
   * Static, so all ExportSettings objects return the same instance.
   */
  private static ExportDataFrame defaults = new ExportDataFrame();
  private File file = null;
  private String exportType = "CSV";
  private DatabaseSession connection = null;
  private String schema = null;
  private String table = null;
  private String catalog = null;
  private String baseName = null;
  private String[] columnNames = null;
  private String prefix = "";
  private char quote = ' ';
  private char delimiter = ',';
  private String lineSeparator = "\r\n";
  private char escapeChar = ' ';
  /**
   * These three patterns and emptyText are the values resetFormats restores.
   */
  private String timestampFormat = "yyyy-MM-dd HH:mm:ss.SSS";
  private String dateFormat = "yyyy-MM-dd";
  private String timeFormat = "HH:mm:ss.SSS";
  private String emptyText = "BLANK";
  private String suffix = "";
  /**
   * Starts as BLANK, while FormatSettings starts its null text empty.
   */
  private String nullText = "BLANK";
  private String rowPrefix = "";
  private String encoding = "UTF-8";
  private String headerText = null;
  private String footerText = null;
  private boolean includeHeader = true;
  private boolean quoteAll = false;
  private boolean showNulls = true;
  private boolean compressed = false;
  private boolean appendMode = false;
  private String statementSeparator = ";";
  private String commentPrefix = "--";
  private int skipRows = 0;
  private int rowLimit = 0;
  /**
   * Evaluated separately for each new instance at construction.
   */
  private Date startTime = new Date();
  /**
   * The editor tab that setDataSourceName reports to; null means status text is ignored.
   */
  private Vector selectedRows = null;
  private EditorTabs dataSource = null;
}
