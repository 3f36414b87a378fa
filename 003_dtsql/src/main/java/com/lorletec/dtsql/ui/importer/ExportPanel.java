/*
 * Lays out connection, catalog, schema, table, format, file and row-limit controls at fixed
 * positions and keeps them in step with a shared ExportSettings object. Each box's listener fills
 * the box below it: connection fills catalogs, catalog refreshes schemas and schema fills tables.
 * setSettings has to run before those listeners fire, because they read and write the settings
 * field. applyToSettings copies the choices back, and checkOutputFile must accept the target
 * before it is remembered as the last file.
 */
package com.lorletec.dtsql.ui.importer;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata.RecentFiles;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.util.SqlUtils;

import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Panel used to define the export type and file location.
 */
public final class ExportPanel extends JPanel {
  public ExportPanel() {
    buildLayout();
  }

  private void buildLayout() {
    // With no layout manager, every component is placed only by the setBounds calls below.
    setLayout(null);

    connectionLabel.setBounds(15, 15, 80, 20);
    connectionBox.setBounds(95, 15, 260, 20);

    connectionBox.addActionListener(new ConnectionListener(this));

    schemaLabel.setBounds(15, 50, 80, 20);
    schemaBox.setBounds(95, 50, 260, 20);
    schemaBox.addActionListener(new SchemaListener(this));

    tableLabel.setBounds(15, 85, 80, 20);
    tableBox.setBounds(95, 85, 260, 20);
    tableBox.addActionListener(new TableListener(this));

    JLabel columnLabel = new JLabel(UiStrings.labelTable + " : ");
    columnLabel.setBounds(15, 120, 80, 20);
    columnBox.setBounds(95, 120, 260, 20);
    // Choosing a table writes all panel choices into the settings at once and notifies the
    // listener.
    columnBox.addActionListener(new ApplyListener(this));

    JLabel formatLabel = new JLabel(UiStrings.labelType + " : ");
    formatLabel.setBounds(15, 155, 80, 20);
    formatBox.setBounds(95, 155, 260, 20);

    // Scans the first six entries of ImportOptions.FORMATS. When AppContext.isRecordSetEmpty() is
    // true, only CSV and SQL are offered.
    for (int i = 0; i < 6; i++) {
      if (!AppContext.isRecordSetEmpty() || "CSV".equals(ImportOptions.FORMATS[i])
          || "SQL".equals(ImportOptions.FORMATS[i])) {
        formatBox.addItem(ImportOptions.FORMATS[i]);
      }
    }

    // The listener is added after the items are filled, so filling does not run FormatListener
    // before setSettings provides the settings it reads.
    formatBox.addActionListener(new FormatListener(this));

    JLabel fileLabel = new JLabel(UiStrings.labelExportToFile + " : ");
    fileLabel.setBounds(15, 190, 80, 20);
    fileField.setBounds(95, 190, 260, 20);

    browseButton.setBounds(358, 190, 20, 18);
    browseButton.addActionListener(new BrowseListener(this));

    JLabel rowsLabel = new JLabel(UiStrings.labelExportRow + " : ");
    rowsLabel.setBounds(15, 225, 80, 20);
    rowsField.setBounds(95, 225, 260, 20);

    add(connectionLabel);
    add(connectionBox);
    add(schemaLabel);
    add(schemaBox);
    add(tableLabel);
    add(tableBox);
    add(columnLabel);
    add(columnBox);
    add(formatLabel);
    add(formatBox);
    add(fileLabel);
    add(fileField);
    add(browseButton);
    add(rowsLabel);
    add(rowsField);
  }

  /**
   * Update UI components from the settings.
   */
  public final void updateFromSettings() {
    // A default name is built only while the field is blank, so a path already entered is never
    // replaced.
    if (fileField.getText().trim().length() == 0) {
      String prefix = "";

      if (RecentFiles.getLastFile() != null) {
        String file = RecentFiles.getLastFile();

        // Keeps the directory of the last used file, including the trailing separator:
        // /data/out/a.csv gives /data/out/. With no separator, or one only at index 0, the prefix
        // stays empty.
        if (file.lastIndexOf(File.separator) > 0) {
          prefix = file.substring(0, file.lastIndexOf(File.separator) + 1);
        } else {
          prefix = "";
        }
      }

      // Example: prefix /data/out/, base name ORDERS and type XML give
      // /data/out/dt-export-ORDERS.xml. Any type not listed, such as SQL, gets .ddl.
      String outputFile = prefix + "dt-export-" + settings.getBaseName();

      if ("CSV".equals(settings.getExportType())) {
        outputFile += ".csv";
      } else if ("HTML".equals(settings.getExportType())) {
        outputFile += ".html";
      } else if ("XML".equals(settings.getExportType())) {
        outputFile += ".xml";
      } else if ("XLS".equals(settings.getExportType())) {
        outputFile += ".xls";
      } else if ("PDF".equals(settings.getExportType())) {
        outputFile += ".pdf";
      } else {
        outputFile += ".ddl";
      }

      // With no base name the computed name is dropped and the field is left blank.
      if (settings.getBaseName() == null) {
        outputFile = "";
      }

      fileField.setText(outputFile);
    }

    // The values are read into locals before any box is set, because setSelectedItem fires the
    // box's listener. Those listeners refill the boxes below and, through the table box, rewrite
    // the settings.
    String connection = (settings.getConnection() == null) ? null
        : ConfigReader.getConnectionName(settings.getConnection().getDbInfo());
    String catalog = settings.getSchema();
    String schema = settings.getTable();
    String table = settings.getBaseName();

    if (connection != null) {
      connectionBox.setSelectedItem(connection);
    }

    if (catalog != null) {
      schemaBox.setSelectedItem(catalog);
    }

    if (schema != null) {
      tableBox.setSelectedItem(schema);
    }

    if (table != null) {
      columnBox.setSelectedItem(table);
    }
  }

  /**
   * Apply the panel settings.
   */
  public final void applyToSettings() {
    // Schema, table, base name, type, file and row limit come back from the panel.
    settings.setSchema(SqlUtils.selectedText(schemaBox));
    settings.setTable(SqlUtils.selectedText(tableBox));
    settings.setBaseName(SqlUtils.selectedText(columnBox));
    settings.setExportType(SqlUtils.selectedText(formatBox));
    settings.setFile(new File(fileField.getText().trim()));
    settings.setRowLimit(SqlUtils.parseIntOr(rowsField.getText().trim(), 0));
  }

  /**
   * Check if the output file is valid.
   * @return true if valid.
   */
  public final boolean checkOutputFile() {
    String f = fileField.getText().trim();
    File file = new File(f);

    if (file.isDirectory()) {
      Dialogs.showMessage(UiStrings.textInfoEnterValidFile);

      return false;
    }

    // Only a Dialogs.NO answer to the overwrite prompt rejects the file; any other answer
    // proceeds.
    if (file.exists() && Dialogs.confirm(UiStrings.textWarnOverwrite) == Dialogs.NO) {
      return false;
    }

    // The path is remembered only once accepted, so updateFromSettings later takes its default
    // directory from it.
    RecentFiles.setLastFile(f);

    return true;
  }

  public final void setSettings(final ExportSettings panelSettings) {
    settings = panelSettings;

    Vector connected = ConfigReader.listConnections(true);

    // Refilling the boxes makes the listeners write the first entries into the settings, so the
    // stored choices are read before the refill and selected again after it.
    DatabaseSession connection = settings.getConnection();
    String catalog = settings.getSchema();
    String schema = settings.getTable();
    String table = settings.getBaseName();

    connectionBox.removeAllItems();

    for (int i = 0; i < connected.size(); i++) {
      connectionBox.addItem(connected.elementAt(i));
    }

    // The stored session is matched to a box entry through its config's getName2 value. If any
    // link in that chain is null, the entry selected by the refill stays.
    if (connection != null && connection.getDbInfo() != null
        && connection.getDbInfo().getConfig() != null
        && connection.getDbInfo().getConfig().getName2() != null) {
      connectionBox.setSelectedItem(connection.getDbInfo().getConfig().getName2());
    }

    if (catalog != null) {
      schemaBox.setSelectedItem(catalog);
    }

    if (schema != null) {
      tableBox.setSelectedItem(schema);
    }

    if (table != null) {
      columnBox.setSelectedItem(table);
    }

    // A row limit of 0 is shown as ALL; applyToSettings passes 0 as the fallback to parseIntOr.
    if (settings.getRowLimit() == 0) {
      rowsField.setText("ALL");
    } else {
      rowsField.setText(String.valueOf(settings.getRowLimit()));
    }
  }

  /**
   * Refresh tables after the combo box is set.
   */
  final void refreshTables() {
    // Without settings, a session or its database info, nothing changes, not even the schema box
    // contents.
    if (settings != null && settings.getConnection() != null
        && settings.getConnection().getDbInfo() != null) {
      String schema = SqlUtils.selectedText(schemaBox);

      tableBox.removeAllItems();

      Vector tables;
      // With no catalog selected, the list comes from the connection's database info; otherwise it
      // comes from the catalog found by name.
      if (schema == null) {
        tables = ConfigReader.listTables(settings.getConnection().getDbInfo());
      } else {
        tables = ConfigReader.listTables(
            ConfigReader.findCatalog(settings.getConnection().getDbInfo(), schema));
      }

      // An empty list disables the box and its label; a later non-empty refresh enables them
      // again.
      if (tables.size() <= 0) {
        tableLabel.setEnabled(false);
        tableBox.setEnabled(false);
      } else {
        for (int i = 0; i < tables.size(); i++) {
          tableBox.addItem(tables.get(i));
        }

        tableLabel.setEnabled(true);
        tableBox.setEnabled(true);
      }
    }
  }

  public final void setListener(ExportListener listener) {
    this.listener = listener;
  }

  private JLabel connectionLabel = new JLabel(UiStrings.labelConnection + " : ");
  JComboBox connectionBox = new JComboBox();
  private JLabel schemaLabel = new JLabel(UiStrings.labelCatalog + " : ");
  /**
   * schemaBox is labeled Catalog, tableBox Schema and columnBox Table. Their values reach the
   * settings through setSchema, setTable and setBaseName.
   */
  JComboBox schemaBox = new JComboBox();
  private JLabel tableLabel = new JLabel(UiStrings.labelSchema + " : ");
  JComboBox tableBox = new JComboBox();
  JComboBox columnBox = new JComboBox();
  JComboBox formatBox = new JComboBox();
  JTextField fileField = new JTextField();
  private JButton browseButton = new JButton(UiStrings.buttonOpen);
  private JTextField rowsField = new JTextField();
  /**
   * Stays null until setSettings; the format, table and connection listeners dereference it.
   */
  ExportSettings settings = null;
  /**
   * Optional; ApplyListener calls it only when it is set.
   */
  ExportListener listener = null;
}
