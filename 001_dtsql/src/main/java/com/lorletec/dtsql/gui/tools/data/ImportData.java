/*
 * Holds the settings for one data import in a single mutable object that the import frame's
 * panels, the frame and the import thread share by reference. The panels fill in file, table,
 * column and format choices through the setters. getPatternByType then picks the format string
 * that applies to a JDBC column type. addMessage routes progress text to the log tab once a tab
 * pane has been attached with setImportTabPane.
 */
package com.lorletec.dtsql.gui.tools.data;

import com.lorletec.dtsql.gui.objs.DtTabbedPane;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.TableInfo;

import java.sql.Types;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class ImportData {
    /**
     * The two int constants below are indexes into this array: OPTIONS[EXEC_FILE] is the label for
     * writing to a file only and OPTIONS[EXEC_ONE_STAT] the label for running one statement at a
     * time, which is also the default of execOption.
     */
    public static final String[] OPTIONS = new String[] { "Output To File Only", "Execute One Statement a Time" };
    public static final int EXEC_FILE = 0;
    public static final int EXEC_ONE_STAT = 1;

    /**
     * Defaults to CSV; the setter accepts any string and does not check it against known types.
     */
    private String fileType = "CSV";

    private Session session = null;
    private TableInfo tableInfo = null;

    /**
     * These defaults are what getPatternByType returns for each family of column types; the two
     * numeric ones start as the word Unformatted rather than a pattern.
     */
    private String boolPattern = "true/false";
    private String tsPattern = "yyyy-MM-dd HH:mm:ss.SSS";
    private String datePattern = "yyyy-MM-dd";
    private String timePattern = "HH:mm:ss.SSSZ";
    private String numPattern = "Unformatted";
    private String decNumPattern="Unformatted";
    private String nullValue = "";

    private boolean escapeQuote = true;
    /**
     * The escape character defaults to a space and the field delimiter to a comma, which suits the
     * CSV default of fileType.
     */
    private char escapeChar = ' ';
    private char delimitChar = ',';
    private boolean padSpace = true;

    private String fileName = null;
    private int startRow = 0;
    private int endRow = 0;

    /**
     * Starts as an empty vector, so getColumnData returns null only after setColumnData has been
     * given null; the setter stores the caller's vector itself, so later changes the caller makes
     * to it show here.
     */
    private Vector<ImportColumnData> columnData = new Vector<ImportColumnData>();

    private String outputFname = null;
    private int execOption = EXEC_ONE_STAT;
    private boolean stopOnError = true;

    private DtTabbedPane importTabPane = null;
    /**
     * Defaults to 100; setDisplayCount keeps it at 1 or more.
     */
    private int displayCount = 100;

    public ImportData() {

    }

    public Vector<ImportColumnData> getColumnData() {
        return columnData;
    }

    public void setColumnData(Vector<ImportColumnData> columnData) {
        this.columnData = columnData;
    }

    public int getEndRow() {
        return endRow;
    }

    public void setEndRow(int endRow) {
        this.endRow = endRow;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getStartRow() {
        return startRow;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    public char getEscapeChar() {
        return escapeChar;
    }

    public void setEscapeChar(char escapeChar) {
        this.escapeChar = escapeChar;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public TableInfo getTableInfo() {
        return tableInfo;
    }

    public void setTableInfo(TableInfo tableInfo) {
        this.tableInfo = tableInfo;
    }

    public boolean isEscapeQuote() {
        return escapeQuote;
    }

    public void setEscapeQuote(boolean escapeQuote) {
        this.escapeQuote = escapeQuote;
    }

    public boolean isPadSpace() {
        return padSpace;
    }

    public void setPadSpace(boolean padSpace) {
        this.padSpace = padSpace;
    }

    public char getDelimitChar() {
        return delimitChar;
    }

    public void setDelimitChar(char delimitChar) {
        this.delimitChar = delimitChar;
    }

    public String getDatePattern() {
        return datePattern;
    }

    public void setDatePattern(String datePattern) {
        this.datePattern = datePattern;
    }

    public String getNullValue() {
        return nullValue;
    }

    public void setNullValue(String nullValue) {
        this.nullValue = nullValue;
    }

    public String getTimePattern() {
        return timePattern;
    }

    public void setTimePattern(String timePattern) {
        this.timePattern = timePattern;
    }

    public String getTsPattern() {
        return tsPattern;
    }

    public void setTsPattern(String tsPattern) {
        this.tsPattern = tsPattern;
    }

    public String getBoolPattern() {
        return boolPattern;
    }

    public void setBoolPattern(String boolPattern) {
        this.boolPattern = boolPattern;
    }

    public String getNumPattern() {
        return numPattern;
    }

    public void setNumPattern(String numPattern) {
        this.numPattern = numPattern;
    }

    public String getDecNumPattern() {
        return decNumPattern;
    }

    public void setDecNumPattern(String decNumPattern) {
        this.decNumPattern = decNumPattern;
    }

    /**
     * Returns the format string for a java.sql.Types code, or null when the type takes no pattern.
     * Character, LOB, object and structured types fall through to null, as does any code not
     * listed. For example, Types.INTEGER yields numPattern (Unformatted by default), Types.DOUBLE
     * yields decNumPattern and Types.DATE yields datePattern.
     */
    public String getPatternByType(int colType)
    {
        String pattern = null;

        switch ( colType ) {
            case Types.CHAR:
            case Types.VARCHAR:
            case Types.LONGVARCHAR:
                break;
            case Types.BIT:
            case Types.BOOLEAN:
                pattern = getBoolPattern();
                break;
            case Types.TINYINT:
            case Types.SMALLINT:
            case Types.INTEGER:
                pattern = getNumPattern();
                break;
            case Types.BIGINT:
                pattern = getNumPattern();
                break;
            case Types.FLOAT:
            case Types.REAL:
                pattern = getDecNumPattern();
                break;
            case Types.DOUBLE:
            case Types.NUMERIC:
            case Types.DECIMAL:
                pattern = getDecNumPattern();
                break;
            case Types.DATE:
                pattern = getDatePattern();
                break;
            case Types.TIME:
                pattern = getTimePattern();
                break;
            case Types.TIMESTAMP:
            // The numeric codes -101 and -102 are handled the same way as TIMESTAMP and receive
            // tsPattern.
            case -101:
            case -102:
                pattern = getTsPattern();
                break;
            case Types.JAVA_OBJECT:
                break;
            case Types.DISTINCT:
                break;
            case Types.STRUCT:
                break;
            case Types.ARRAY:
                break;
            case Types.BLOB:
                break;
            case Types.CLOB:
                break;
            case Types.REF:
                break;
            case Types.DATALINK:
                break;
        }

        return pattern;
    }

    public int getExecOption() {
        return execOption;
    }

    public void setExecOption(int execOption) {
        this.execOption = execOption;
    }

    public boolean isStopOnError() {
        return stopOnError;
    }

    public void setStopOnError(boolean stopOnError) {
        this.stopOnError = stopOnError;
    }

    /**
     * Silently drops the message until a tab pane with a log panel has been attached, so calling
     * this before the frame is initialized is harmless. The import thread calls this, so the log
     * is written on the event thread.
     */
    public void addMessage(String message) {
        // The Runnable captures message, so the parameter must be effectively final; the null
        // checks run on the event thread when the task is delivered, not when addMessage is
        // called.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if ( importTabPane!=null && importTabPane.getLogPanel()!=null )
                    importTabPane.getLogPanel().addSQL(message);
            }
        });
    }

    public DtTabbedPane getImportTabPane() {
        return importTabPane;
    }

    public void setImportTabPane(DtTabbedPane importTabPane) {
        this.importTabPane = importTabPane;
    }

    public int getDisplayCount() {
        return displayCount;
    }

    public void setDisplayCount(int displayCount) {
        // Values below 1 are clamped: 0 or -5 is stored as 1, while 250 is stored unchanged.
        if ( displayCount<1 ) displayCount = 1;
        this.displayCount = displayCount;
    }

    public String getOutputFname() {
        return outputFname;
    }

    public void setOutputFname(String outputFname) {
        this.outputFname = outputFname;
    }

}
