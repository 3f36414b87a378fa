/*
 * Shows import options and a preview of the SQL that an import would run from the configured
 * source file. setConfig or refresh loads the table's schema and per-column type codes through the
 * connection's driver. buildPreview then reads the first sheet of an XLS workbook or the text file
 * line by line, cuts each row into cells by delimiter (CSV) or fixed positions (FIX), or passes
 * statements through (SQL), and hands each row to buildInsertSql. writeToConfig copies the option
 * fields back into the same FormatSettings, and checkOutputFile vets the chosen path.
 */
package com.lorletec.dtsql.ui.importer;

import com.lorletec.dtsql.ddl.MongoDbDriver;
import com.lorletec.dtsql.d.dialog.SqlEditor;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.log.MessageFormatter;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata2.JdbcMetadataReader;
import com.lorletec.dtsql.model.Column;
import com.lorletec.dtsql.util.ReportExporter;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class ImportPanel extends JPanel {
    /**
     * Package-visible, like fileField and browseButton, so SourceTypeListener and
     * ImportFileBrowseListener can read and toggle them.
     */
    JComboBox sourceCombo = new JComboBox();
    /**
     * Feeds the stop-on-error flag in writeToConfig; buildInsertSql reads a separate isHeader flag
     * from the config.
     */
    private JCheckBox headerCheck = new JCheckBox();
    JTextField fileField = new JTextField();
    /**
     * Its number caps how many source rows the preview processes, 100 by default.
     */
    private JTextField colLimitField = new JTextField();
    private JTextField rowLimitField = new JTextField();
    private SqlEditor previewArea = new SqlEditor();
    JButton browseButton = new JButton(UiStrings.buttonOpen);
    private FormatSettings config = null;
    /**
     * Type codes from readColumnTypes, indexed like the config's column rows; buildInsertSql falls
     * back to code 1 when this is null or too short.
     */
    private int[] decimalScales = null;

    public ImportPanel() {
        this.buildUi();
    }

    private void buildUi() {
        this.setLayout(null);

        JLabel sourceLabel = new JLabel(UiStrings.labelOption + " : ");
        sourceLabel.setBounds(20, 20, 140, 18);
        this.sourceCombo.setBounds(150, 20, 320, 18);
        // Only the first two entries of FormatSettings.MODES are offered; index 0 is the one that
        // enables a file path.
        for (int i = 0; i < 2; ++i) {
            this.sourceCombo.addItem(FormatSettings.MODES[i]);
        }
        // Index 1 is selected before the listener is registered, so no event fires during setup,
        // and the file controls are disabled explicitly below to match.
        this.sourceCombo.setSelectedIndex(1);
        this.sourceCombo.addActionListener(new SourceTypeListener(this));

        JLabel fileLabel = new JLabel(UiStrings.labelOutputFile + " : ");
        fileLabel.setBounds(20, 45, 140, 18);
        this.fileField.setBounds(150, 45, 278, 18);
        this.fileField.setEnabled(false);

        this.browseButton.setBounds(431, 45, 40, 18);
        this.browseButton.setEnabled(false);
        this.browseButton.addActionListener(new ImportFileBrowseListener(this));

        JLabel headerLabel = new JLabel(UiStrings.labelStopOnError + " : ");
        headerLabel.setBounds(20, 70, 140, 18);
        this.headerCheck.setBounds(150, 70, 120, 18);
        this.headerCheck.setSelected(true);

        JLabel msgLabel = new JLabel(UiStrings.labelShowMsgPerRow + " : ");
        msgLabel.setBounds(20, 95, 140, 18);
        this.rowLimitField.setBounds(150, 95, 140, 18);
        this.rowLimitField.setText("100");

        JLabel previewLabel = new JLabel(UiStrings.labelPreviewRow + " : ");
        previewLabel.setBounds(20, 120, 140, 18);
        this.colLimitField.setBounds(150, 120, 140, 18);
        this.colLimitField.setText("100");

        this.previewArea.getView().setBounds(20, 150, 470, 265);

        this.add(sourceLabel);
        this.add(this.sourceCombo);
        this.add(fileLabel);
        this.add(this.fileField);
        this.add(this.browseButton);
        this.add(headerLabel);
        this.add(this.headerCheck);
        this.add(msgLabel);
        this.add(this.rowLimitField);
        this.add(previewLabel);
        this.add(this.colLimitField);
        this.add(this.previewArea.getView());

        this.setPreferredSize(new Dimension(420, 305));
    }

    /**
     * A null settings object is ignored and leaves the previous config in place. Schema and type
     * lookup errors are only logged, so the preview is still built, possibly with old or null type
     * codes.
     */
    public final void setConfig(FormatSettings settings) {
        if (settings == null) {
            return;
        }

        this.config = settings;

        try {
            // The schema is loaded only when a table is configured; readColumnTypes runs either
            // way.
            if (settings.getTable() != null) {
                settings.getConnection().getDriver()
                    .loadSchema(settings.getConnection().getJdbcConnection(),
                        settings.getTable().getSchema(), true);
            }

            this.decimalScales = JdbcMetadataReader
                .readColumnTypes(settings.getConnection(),
                    settings.getConnection().getJdbcConnection(),
                    settings.getTable());
        } catch (Exception ex) {
            ErrorLog.report(ex);
        }

        this.previewArea.setText(this.buildPreview());
    }

    /**
     * Dispatches on the export type: XLS is handled first and returns early, and every other type
     * reads the file as text. An empty result means there is no table or column list to build
     * inserts from.
     */
    private String buildPreview() {
        if (this.config == null || this.config.getTable() == null
            || this.config.getTable().getColumns() == null) {
            return "";
        }

        StringBuffer buffer = new StringBuffer();
        // Text that does not parse as an int leaves the default of 100.
        int maxRows = 100;
        try {
            maxRows = Integer.parseInt(this.colLimitField.getText().trim());
        } catch (Exception ex) {
            ;
        }

        Vector columns = this.config.getTable().getColumns();
        if ("XLS".equals(this.config.getExportType())) {
            // Only the first sheet is used; each of its entries is a String[] row, and a null row
            // is skipped without counting toward the limit.
            Vector workbook = ReportExporter
                .readWorkbookCells(this.config.getOutputFile());
            int emittedRows = 0;
            if (workbook.size() > 0 && ((Vector) workbook.get(0)).size() > 0) {
                Vector sheet = (Vector) workbook.get(0);
                String tableName;
                Vector schemaColumns;

                // Without a usable connection the table name is taken from the first column, so
                // columns must not be empty there; otherwise it is the catalog and name joined
                // with the driver's quote character.
                if (this.config.getConnection() == null
                    || this.config.getConnection().getDriver() == null
                    || this.config.getTable() == null) {
                    tableName = ((Column) columns.get(0)).getTableName();
                    schemaColumns = new Vector();
                } else {
                    tableName = SqlUtils.joinQualified(
                        this.config.getTable().getCatalog(),
                        this.config.getTable().getName2(),
                        this.config.getConnection().getDriver().getQuoteChar());
                    schemaColumns = this.config.getConnection().getDriver()
                        .getTypeList();
                }

                for (int rowIndex = 0; rowIndex < sheet.size(); ++rowIndex) {
                    // Offset is 1-based and rowCount is an inclusive 1-based last row: offset 3
                    // with rowCount 10 keeps indexes 2 to 9, that is rows 3 to 10.
                    if (rowIndex >= this.config.getOffset() - 1) {
                        if (rowIndex >= this.config.getRowCount()) {
                            break;
                        }

                        if (columns != null && columns.size() > 0) {
                            String[] cells = (String[]) sheet.get(rowIndex);
                            if (cells == null) {
                                continue;
                            }

                            buffer.append(this.buildInsertSql(tableName,
                                cells, columns))
                                .append(";\n");
                        }

                        // Rows count even when no columns exist to build from, so the preview
                        // limit still ends the loop.
                        ++emittedRows;
                        if (emittedRows >= maxRows) {
                            break;
                        }
                    }
                }
            }

            return buffer.toString();
        }

        DataInputStream dataInput = null;
        BufferedReader reader = null;
        // The delimiter character becomes a one-character string for the literal split below.
        String delimiter = String.valueOf(this.config.getDelimiter());

        try {
            String tableName;
            Vector schemaColumns;
            if (this.config.getConnection() == null
                || this.config.getConnection().getDriver() == null
                || this.config.getTable() == null) {
                tableName = ((Column) columns.get(0)).getTableName();
                schemaColumns = new Vector();
            } else {
                tableName = SqlUtils.joinQualified(
                    this.config.getTable().getCatalog(),
                    this.config.getTable().getName2(),
                    this.config.getConnection().getDriver().getQuoteChar());
                schemaColumns = this.config.getConnection().getDriver()
                    .getTypeList();
            }

            int emittedRows = 0;
            int lineNumber = 0;
            int maxEnd = 0;
            // 1-based start position and length of each fixed-width column
            int[][] columnWindows = new int[this.config.getColumns().size()][];

            // Only included rows get a parsed window; excluded rows keep {0,0}, and unparsable
            // numbers become 0. maxEnd is the last 1-based character any window needs: start 5
            // with length 3 covers characters 5 to 7, so maxEnd is at least 7.
            for (int columnIndex = 0; columnIndex < this.config.getColumns()
                .size(); ++columnIndex) {
                columnWindows[columnIndex] = new int[2];
                if (((ColumnRow) this.config.getColumns()
                    .get(columnIndex)).getIncludeCheck().isSelected()) {
                    columnWindows[columnIndex][0] = SqlUtils
                        .parseIntOr(
                            ((ColumnRow) this.config.getColumns()
                                .get(columnIndex)).getPositionField()
                                .getText(), 0);
                    columnWindows[columnIndex][1] = SqlUtils
                        .parseIntOr(
                            ((ColumnRow) this.config.getColumns()
                                .get(columnIndex)).getLengthField()
                                .getText(), 0);
                }

                if (maxEnd < columnWindows[columnIndex][0]
                    + columnWindows[columnIndex][1] - 1) {
                    maxEnd = columnWindows[columnIndex][0]
                        + columnWindows[columnIndex][1] - 1;
                }
            }

            dataInput = new DataInputStream(new FileInputStream(
                this.config.getOutputFile()));
            reader = new BufferedReader(new InputStreamReader(dataInput));

            String line;
            while ((line = reader.readLine()) != null) {
                ++lineNumber;
                if (!"SQL".equals(this.config.getExportType())) {
                    if (this.config.getOffset() > lineNumber) {
                        continue;
                    }

                    if (this.config.getRowCount() < lineNumber) {
                        break;
                    }
                }

                if ("CSV".equals(this.config.getExportType())) {
                    // Pattern.quote makes the delimiter literal, so | or . is not read as a regex.
                    // String.split drops trailing empty fields, so a row ending in delimiters
                    // yields fewer cells, which buildInsertSql then pads or rejects.
                    String[] cells = line.toString().split(java.util.regex.Pattern.quote(delimiter));
                    if (columns != null && columns.size() > 0) {
                        if (cells == null) {
                            continue;
                        }

                        buffer.append(this.buildInsertSql(tableName, cells, columns))
                            .append(";\n");
                    }
                } else if ("FIX".equals(this.config.getExportType())) {
                    // Lines shorter than maxEnd produce no statement but still count toward the
                    // preview limit.
                    if (columns != null
                        && columns.size() > 0
                        && line.length() >= maxEnd) {
                        // Cells are indexed by table column and windows by config row; a cell is
                        // null when its column has no window, when the start is below 1, or when
                        // the window runs past the end of the line.
                        String[] cells = new String[columns.size()];
                        for (int columnIndex = 0; columnIndex < columns.size();
                            ++columnIndex) {
                            if (columnIndex < columnWindows.length) {
                                if (columnWindows[columnIndex][0] - 1 < 0
                                    || line.length()
                                        <= columnWindows[columnIndex][0]
                                            - 1
                                    || line.length()
                                        < columnWindows[columnIndex][0]
                                            + columnWindows[columnIndex][1]
                                            - 1) {
                                    cells[columnIndex] = null;
                                } else {
                                    // Converts the 1-based start to a 0-based substring: start 5
                                    // with length 3 gives substring(4, 7).
                                    cells[columnIndex] = line.substring(
                                        columnWindows[columnIndex][0]
                                            - 1,
                                        columnWindows[columnIndex][0]
                                            + columnWindows[columnIndex][1]
                                            - 1);
                                }
                            } else {
                                cells[columnIndex] = null;
                            }
                        }

                        buffer.append(this.buildInsertSql(tableName, cells, columns))
                            .append(";\n");
                    }
                } else if ("SQL".equals(this.config.getExportType())) {
                    // Blank lines and lines starting with -- are skipped before counting, so
                    // offset and rowCount number only statements, and emittedRows + 1 is the
                    // current statement's 1-based number.
                    String statement = line.trim();
                    if (statement.startsWith("--") || statement.length() == 0) {
                        continue;
                    }

                    if (this.config.getOffset() <= emittedRows + 1
                        && this.config.getRowCount() >= emittedRows + 1) {
                        buffer.append(statement).append("\n");
                    }
                }

                // For SQL, statements before the offset also count here, so the limit bounds
                // statements read rather than statements shown.
                ++emittedRows;
                if (emittedRows >= maxRows) {
                    break;
                }
            }
        } catch (Exception ex) {
            // Any read or parse failure is logged, and the statements built so far are still
            // returned.
            ErrorLog.report(ex);
        } finally {
            // Both wrappers are closed and close failures are ignored; closing either one closes
            // the shared file stream.
            if (dataInput != null) {
                try {
                    dataInput.close();
                } catch (Exception ignored) {
                    ;
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                    ;
                }
            }
        }

        return buffer.toString();
    }

    /**
     * Builds one insert statement for a row. It returns null when inputs are missing, when a row
     * is too short and the config's header flag is off, or on an exception during assembly. Column
     * names come from tableColumns at each included config row's index, so the two lists must line
     * up.
     */
    private String buildInsertSql(String tableName, String[] cells, Vector tableColumns) {
        if (cells == null || tableColumns == null
            || this.config.getColumns() == null) {
            return null;
        }

        // columnCount is the highest 1-based position among included rows and serves as the
        // minimum cell count; for FIX it stays 0, because those cells are already sized to the
        // table columns.
        int columnCount = 0;
        for (int configIndex = 0; configIndex < this.config.getColumns().size();
            ++configIndex) {
            int position;
            if (this.config.getColumns().get(configIndex) != null
                && ((ColumnRow) this.config.getColumns().get(configIndex)).getIncludeCheck().isSelected()
                && (position = SqlUtils
                    .parseIntOr(((ColumnRow) this.config
                        .getColumns().get(configIndex)).getPositionField()
                        .getText(), 0)) > columnCount
                && !"FIX".equals(this.config.getExportType())) {
                columnCount = position;
            }
        }

        // Included positions 1, 2 and 5 with a three-cell row give columnCount 5. With the header
        // flag set the row is padded to five cells, the last two empty strings; otherwise the row
        // is dropped.
        if (cells.length < columnCount) {
            if (!this.config.isHeader()) {
                return null;
            }

            String[] expanded = new String[columnCount];
            System.arraycopy(cells, 0, expanded, 0, cells.length);
            for (int index = cells.length; index < columnCount; ++index) {
                expanded[index] = "";
            }
            cells = expanded;
        }

        try {
            StringBuffer sqlColumns = new StringBuffer();
            StringBuffer values = new StringBuffer();
            sqlColumns.append("insert into ").append(tableName).append(" ( ");
            values.append(" ) values ( ");
            int selected = 0;

            for (int configIndex = 0; configIndex < this.config.getColumns().size();
                ++configIndex) {
                if (this.config.getColumns().get(configIndex) == null
                    || !((ColumnRow) this.config
                        .getColumns().get(configIndex)).getIncludeCheck().isSelected()) {
                    continue;
                }

                if (selected > 0) {
                    sqlColumns.append(", ");
                    values.append(", ");
                }

                // FIX cells are already indexed by config row. For other types the 1-based
                // position text maps to a cell index, position 1 when the text does not parse, and
                // a position of 0 or less omits that column's name and value.
                int cellIndex;
                if ("FIX".equals(this.config.getExportType())) {
                    cellIndex = configIndex;
                } else {
                    cellIndex = SqlUtils.parseIntOr(
                        ((ColumnRow) this.config
                            .getColumns().get(configIndex)).getPositionField()
                            .getText(), 1) - 1;
                }

                if (cellIndex < 0) {
                    continue;
                }

                sqlColumns.append(((Column) tableColumns.get(configIndex))
                    .getName());
                // Blank text, and text equal to the configured null marker after trimming, becomes
                // null. Other values go through parseValue and formatValue for the column's type
                // code, using the config's format for that type, and a conversion error is printed
                // and leaves the cell as it was.
                String value = cells[cellIndex];
                if (value != null) {
                    if (value.trim().length() == 0) {
                        cells[cellIndex] = null;
                    }

                    int sqlType;
                    if (this.decimalScales != null
                        && configIndex < this.decimalScales.length) {
                        sqlType = this.decimalScales[configIndex];
                    } else {
                        sqlType = 1;
                    }

                    if (this.config.getNullText() != null
                        && cells[cellIndex] != null
                        && this.config.getNullText()
                            .equals(cells[cellIndex].trim())) {
                        cells[cellIndex] = null;
                    }

                    try {
                        cells[cellIndex] = JdbcMetadataReader
                            .formatValue(
                                sqlType,
                                JdbcMetadataReader
                                    .parseValue(sqlType,
                                        cells[cellIndex],
                                        this.config
                                            .getFormatForType(sqlType)));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // Quote marks are added only when the row's quote box is ticked and the value is
                // non-null; escapeQuotes receives the config's quote setting either way.
                if (((ColumnRow) this.config.getColumns()
                    .get(configIndex)).getQuoteCheck().isSelected()
                    && cells[cellIndex] != null) {
                    values.append("'");
                }
                values.append(SqlUtils.escapeQuotes(
                    cells[cellIndex], this.config.getQuote()));
                if (((ColumnRow) this.config.getColumns()
                    .get(configIndex)).getQuoteCheck().isSelected()
                    && cells[cellIndex] != null) {
                    values.append("'");
                }

                ++selected;
            }

            // this driver only takes the value list, without the leading " ) values ( "
            if (this.config.getConnection() != null
                && this.config.getConnection().getDriver() != null
                && this.config.getConnection()
                    .getDriver() instanceof MongoDbDriver) {
                // 12 is the length of " ) values ( ", so the result starts at the first value and
                // has neither a column list nor a closing parenthesis.
                return values.substring(12);
            }

            // For table T with columns A and B, the row {"1","x"} with B quoted gives insert into
            // T ( A, B ) values ( 1, 'x' ), provided conversion and escaping leave the values
            // unchanged.
            values.append(" ) ");
            return sqlColumns.append(values.toString()).toString();
        } catch (Exception ex) {
            // Any exception during assembly, such as an index out of range, is printed and turns
            // the row into null.
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Reloads the schema and type codes for the current config and rebuilds the preview; unlike
     * setConfig it has no null guard, so setConfig must have supplied a config first.
     */
    public final void refresh() {
        try {
            if (this.config.getTable() != null) {
                this.config.getConnection().getDriver()
                    .loadSchema(this.config.getConnection().getJdbcConnection(),
                        this.config.getTable().getSchema(), true);
            }

            this.decimalScales = JdbcMetadataReader.readColumnTypes(this.config.getConnection(),
                this.config.getConnection().getJdbcConnection(), this.config.getTable());
        } catch (Exception ex) {
            ErrorLog.report(ex);
        }

        this.previewArea.setText(this.buildPreview());
    }

    /**
     * A row limit that does not parse falls back to 100; config must already be set.
     */
    public final void writeToConfig() {
        this.config.setMode(this.sourceCombo.getSelectedIndex());
        this.config.setTargetFile(this.fileField.getText().trim());
        this.config.setStopOnError(this.headerCheck.isSelected());
        this.config.setRowLimit(SqlUtils.parseIntOr(this.rowLimitField.getText(),
            100));
    }

    /**
     * Returns false when the first mode is selected with an empty path. Otherwise a file that does
     * not exist passes, and an existing file passes only if the confirmation returns 0; with
     * another mode and an empty path, new File("") does not exist, so the check passes.
     */
    public final boolean checkOutputFile() {
        String path = this.fileField.getText().trim();
        if (this.sourceCombo.getSelectedIndex() == 0 && path.length() == 0) {
            Dialogs.showWarning(UiStrings.selectOutputFile);
            return false;
        }

        File file = new File(path);
        return !file.exists()
            || Dialogs.confirm(MessageFormatter.format(
                UiStrings.outputFileExists, path)) == 0;
    }
}
