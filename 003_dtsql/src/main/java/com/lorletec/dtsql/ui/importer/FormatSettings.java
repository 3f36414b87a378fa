/*
 * Carries the options of one data import: target session and Table2, type, delimiter and quote,
 * header flag, offset, row count, null text, patterns per value kind, batching and an optional
 * editor tab for status text. getFormatForType maps a java.sql.Types code to the pattern for that
 * kind of value. booleanFormat, integerFormat and decimalFormat have no setters, so they keep
 * their initial values.
 */
package com.lorletec.dtsql.ui.importer;

import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.Table2;
import com.lorletec.dtsql.d.dialog.EditorTabs;

import java.util.Vector;

/**
 * Settings for importing data.
 */
public final class FormatSettings {

  public FormatSettings() {
  }

  /**
   * Returns the vector created with the object, so changes made through it stay in these settings.
   */
  public final Vector getColumns() {
    return columns;
  }

  public final int getRowCount() {
    return rowCount;
  }

  public final void setRowCount(int rowCount) {
    this.rowCount = rowCount;
  }

  public final String getOutputFile() {
    return outputFile;
  }

  public final void setOutputFile(String outputFile) {
    this.outputFile = outputFile;
  }

  public final int getOffset() {
    return offset;
  }

  public final void setOffset(int offset) {
    this.offset = offset;
  }

  public final char getQuote() {
    return quote;
  }

  public final void setQuote(char quote) {
    this.quote = quote;
  }

  public final String getExportType() {
    return exportType;
  }

  public final void setExportType(String exportType) {
    this.exportType = exportType;
  }

  public final DatabaseSession getConnection() {
    return connection;
  }

  public final void setConnection(DatabaseSession connection) {
    this.connection = connection;
  }

  public final Table2 getTable() {
    return table;
  }

  public final void setTable(Table2 table) {
    this.table = table;
  }

  public final boolean isHeader() {
    return header;
  }

  public final void setHeader(boolean header) {
    this.header = header;
  }

  public final char getDelimiter() {
    return delimiter;
  }

  public final void setDelimiter(char delimiter) {
    this.delimiter = delimiter;
  }

  public final void setDateFormat(String dateFormat) {
    this.dateFormat = dateFormat;
  }

  public final String getNullText() {
    return nullText;
  }

  public final void setNullText(String nullText) {
    this.nullText = nullText;
  }

  public final void setTimeFormat(String timeFormat) {
    this.timeFormat = timeFormat;
  }

  public final void setTimestampFormat(String timestampFormat) {
    this.timestampFormat = timestampFormat;
  }

  /**
   * Codes not listed, such as VARCHAR, return null. Example: Types.SMALLINT gives integerFormat,
   * initially Unformatted, and DATE gives dateFormat, initially yyyy-MM-dd.
   */
  public final String getFormatForType(int type) {
    String format = null;

    switch (type) {
    case java.sql.Types.BIT:
    case java.sql.Types.BOOLEAN:
      format = booleanFormat;

      break;

    case java.sql.Types.TINYINT:
    case java.sql.Types.INTEGER:
    case java.sql.Types.SMALLINT:
      format = integerFormat;

      break;

    // BIGINT shares the integer pattern with the smaller integer types.
    case java.sql.Types.BIGINT:
      format = integerFormat;

      break;

    case java.sql.Types.DECIMAL:
    case java.sql.Types.NUMERIC:
      format = decimalFormat;

      break;

    // The floating types use the same decimalFormat as DECIMAL and NUMERIC.
    case java.sql.Types.FLOAT:
    case java.sql.Types.DOUBLE:
    case java.sql.Types.REAL:
      format = decimalFormat;

      break;

    case java.sql.Types.DATE:
      format = dateFormat;

      break;

    case java.sql.Types.TIME:
      format = timeFormat;

      break;

    // -102 and -101 are vendor-specific timestamp types
    case -102:
    case -101:
    case java.sql.Types.TIMESTAMP:
      format = timestampFormat;

      break;

      default:
    }

    return format;
  }

  public final int getBatchSize() {
    return batchSize;
  }

  /**
   * Stores any value as given, unlike setBatchLimit.
   */
  public final void setBatchSize(int batchSize) {
    this.batchSize = batchSize;
  }

  public final boolean isSingleStatement() {
    return singleStatement;
  }

  public final void setSingleStatement(boolean singleStatement) {
    this.singleStatement = singleStatement;
  }

  /**
   * Unlike ExportSettings.setDataSourceName, this sets the status text without refreshing the
   * handler. It does nothing without a data source or handler.
   */
  public final void setSourceName(final String source) {
    if (dataSource != null && dataSource.getContentHandler() != null) {
      dataSource.getContentHandler().setStatusText(source);
    }
  }

  public final EditorTabs getDataSource() {
    return dataSource;
  }

  public final void setDataSource(final EditorTabs file) {
    dataSource = file;
  }

  public final int getBatchLimit() {
    return batchLimit;
  }

  public final void setBatchLimit(int batchLimit) {
    // Zero or negative values are stored as 1, so the limit is never below 1; setBatchLimit(-5)
    // stores 1.
    if (batchLimit <= 0) {
      batchLimit = 1;
    }

    this.batchLimit = batchLimit;
  }

  public final String getSqlText() {
    return sqlText;
  }

  public final void setSqlText(String sqlText) {
    this.sqlText = sqlText;
  }

  /**
   * Two fixed labels, at indices 0 and 1.
   */
  public static final String[] MODES = { "Output To File Only", "Execute One Statement a Time" };
  private String exportType = "CSV";
  private DatabaseSession connection = null;
  private Table2 table = null;
  private String booleanFormat = "true/false";
  private String timestampFormat = "yyyy-MM-dd HH:mm:ss.SSS";
  private String dateFormat = "yyyy-MM-dd";
  /**
   * This time pattern ends with the zone letter Z, unlike the HH:mm:ss.SSS in ExportSettings.
   */
  private String timeFormat = "HH:mm:ss.SSSZ";
  private String integerFormat = "Unformatted";
  private String decimalFormat = "Unformatted";
  /**
   * Starts empty, whereas ExportSettings starts its null text as BLANK.
   */
  private String nullText = "";
  private char quote = ' ';
  private char delimiter = ',';
  private boolean header = true;
  private String outputFile = null;
  private int offset = 0;
  private int rowCount = 0;
  private Vector columns = new Vector();
  private String sqlText = null;
  private int batchSize = 1;
  private boolean singleStatement = true;
  private EditorTabs dataSource = null;
  /**
   * Starts at 100; setBatchLimit never stores less than 1.
   */
  private int batchLimit = 100;
}
