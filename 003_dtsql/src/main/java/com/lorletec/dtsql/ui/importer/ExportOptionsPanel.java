/*
 * Builds the export options form inside a scrolling panel, with every control placed by absolute
 * position. It holds schema, table and column combo boxes, a format list, an output path with a
 * browse button, a row limit, and a variable list of column check boxes. loadSettings must run
 * before the listeners touch settings; it fills schemaCombo from ConfigReader and preselects
 * values from the ExportSettings. Choices in the combos cascade through the listener classes to
 * reloadTables and refreshColumns, which fetch metadata and rebuild the check boxes.
 * saveToSettings copies the form back into the settings, and validateOutput checks the path and
 * that at least one column is checked.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata.MetadataQueries;
import com.lorletec.dtsql.metadata.RecentFiles;
import com.lorletec.dtsql.util.SqlUtils;

public final class ExportOptionsPanel extends JPanel {
  private JPanel panel = new JPanel(null);
  private JScrollPane scrollPane = new JScrollPane();
  private JLabel schemaLabel = new JLabel(UiStrings.schemaLabelText + " : ");
  JComboBox schemaCombo = new JComboBox();
  private JLabel tableLabel = new JLabel(UiStrings.tableLabelText + " : ");
  JComboBox tableCombo = new JComboBox();
  private JLabel columnLabel = new JLabel(UiStrings.columnLabelText + " : ");
  private JComboBox columnCombo = new JComboBox();
  /**
   * columnChecks stays null until refreshColumns finds relations; the select, deselect, save and
   * validate code all treat null as no columns.
   */
  JCheckBox[] columnChecks = null;
  JComboBox filterCombo = new JComboBox();
  JTextField fileField = new JTextField();
  private JButton browseButton = new JButton(UiStrings.browseText);
  private JTextField rowLimitField = new JTextField();
  /**
   * yPos is the next free row during buildLayout. It then marks where the check boxes start: 15
   * plus five steps of 30, plus 40, plus 30, gives 235.
   */
  private int yPos = 15;

  /**
   * settings stays null until loadSettings assigns it.
   */
  ExportSettings settings = null;

  public ExportOptionsPanel() {
    buildLayout();
  }

  /**
   * Runs once from the constructor and places each row 30 pixels below the previous one, with an
   * extra 10-pixel gap before the select and deselect buttons.
   */
  private void buildLayout() {
    schemaLabel.setBounds(15, yPos, 80, 20);
    schemaCombo.setBounds(95, yPos, 255, 20);
    schemaCombo.addActionListener(new ExportSchemaListener(this));
    yPos += 30;

    tableLabel.setBounds(15, yPos, 80, 20);
    tableCombo.setBounds(95, yPos, 255, 20);
    tableCombo.addActionListener(new ExportTableListener(this));
    yPos += 30;

    columnLabel.setBounds(15, yPos, 80, 20);
    columnCombo.setBounds(95, yPos, 255, 20);
    columnCombo.removeAllItems();
    columnCombo.addActionListener(new ColumnRefreshListener(this));
    yPos += 30;

    JLabel fLabel = new JLabel(UiStrings.formatLabelText + " : ");
    fLabel.setBounds(15, yPos, 80, 20);
    filterCombo.setBounds(95, yPos, 255, 20);
    filterCombo.removeAllItems();
    // only the first six format entries are offered
    for (int i = 0; i < 6; i++) {
      filterCombo.addItem(ImportOptions.FORMATS[i]);
    }
    filterCombo.addActionListener(new ExtensionListener(this));
    yPos += 30;

    JLabel fpLabel = new JLabel(UiStrings.fileLabelText + " : ");
    fpLabel.setBounds(15, yPos, 80, 20);
    fileField.setBounds(95, yPos, 255, 20);
    browseButton.setBounds(353, yPos, 20, 18);
    browseButton.addActionListener(new ExportFileBrowseListener(this));
    yPos += 30;

    JLabel flLabel = new JLabel(UiStrings.rowLimitLabelText + " : ");
    flLabel.setBounds(15, yPos, 80, 20);
    rowLimitField.setBounds(95, yPos, 255, 20);
    yPos += 40;

    JButton selAll = new JButton(UiStrings.selectAllText);
    selAll.setBounds(95, yPos, 75, 20);
    selAll.addActionListener(new SelectAllColumnsListener(this));
    JButton selNone = new JButton(UiStrings.deselectAllText);
    selNone.setBounds(195, yPos, 75, 20);
    selNone.addActionListener(new DeselectAllListener(this));
    yPos += 30;

    panel.add(schemaLabel);
    panel.add(schemaCombo);
    panel.add(tableLabel);
    panel.add(tableCombo);
    panel.add(columnLabel);
    panel.add(columnCombo);
    panel.add(fLabel);
    panel.add(filterCombo);
    panel.add(fpLabel);
    panel.add(fileField);
    panel.add(browseButton);
    panel.add(flLabel);
    panel.add(rowLimitField);
    panel.add(selAll);
    panel.add(selNone);
    // The preferred height equals the final yPos, so the scroll pane can reach the last row of
    // buttons.
    panel.setPreferredSize(new Dimension(335, yPos));
    scrollPane.setViewportView(panel);
    setLayout(new BorderLayout());
    add("Center", scrollPane);
  }

  /**
   * schemaCombo is refilled first, so the connection's display name can then be selected if it is
   * among the loaded items.
   */
  public final void loadSettings(ExportSettings expset) {
    settings = expset;
    Vector schemaList = ConfigReader.getNodeNames(true);
    schemaCombo.removeAllItems();
    for (int i = 0; i < schemaList.size(); i++) {
      schemaCombo.addItem(schemaList.elementAt(i));
    }

    if (expset.getConnection() != null && expset.getConnection().getDbInfo() != null) {
      if (expset.getConnection().getDbInfo().getInfo() != null && expset.getConnection().getDbInfo().getInfo().getDisplayName() != null) {
        schemaCombo.setSelectedItem(expset.getConnection().getDbInfo().getInfo().getDisplayName());
      }
    }

    // The schema value preselects tableCombo and the table value preselects columnCombo, the same
    // pairing that saveToSettings writes back.
    if (expset.getSchema() != null) {
      tableCombo.setSelectedItem(expset.getSchema());
    }

    if (expset.getTable() != null) {
      columnCombo.setSelectedItem(expset.getTable());
    }

    // A row limit of 0 is shown as ALL.
    if (expset.getRowLimit() == 0) {
      rowLimitField.setText("ALL");
    } else {
      rowLimitField.setText(String.valueOf(expset.getRowLimit()));
    }
  }

  /**
   * Returns at once without a connection and its database info. Otherwise it refills columnCombo
   * with ConfigReader.getColumnNames for the selected tableCombo entry, or for the connection's
   * database info when nothing is selected.
   */
  final void reloadTables() {
    if (settings == null || settings.getConnection() == null || settings.getConnection().getDbInfo() == null) {
      return;
    }
    String selectedTable = SqlUtils.selectedText(tableCombo);
    columnCombo.removeAllItems();
    Vector v = ConfigReader.getColumnNames(selectedTable == null ? settings.getConnection().getDbInfo() :
            ConfigReader.findChild(settings.getConnection().getDbInfo(), selectedTable));
    // Enabling or disabling the label and combo together shows whether there is anything to
    // choose.
    if (v.size() > 0) {
      for (int i = 0; i < v.size(); i++) {
        columnCombo.addItem(v.get(i));
      }
      columnLabel.setEnabled(true);
      columnCombo.setEnabled(true);
      return;
    }
    columnLabel.setEnabled(false);
    columnCombo.setEnabled(false);
  }

  /**
   * When the path field is empty, it first builds a default file name. It then replaces all column
   * check boxes with those returned by MetadataQueries.listRelationsNamed for the current
   * tableCombo and columnCombo selections.
   */
  public final void refreshColumns() {
    if (fileField.getText().trim().length() == 0) {
      String filter = "";
      if ((RecentFiles.getLastFile() != null)) {
        filter = RecentFiles.getLastFile();
        // Only the directory part of the last file is kept; for example, /tmp/run/a.sql with CSV
        // gives /tmp/run/dt-export-tables.csv. A separator at index 0, or none at all, drops the
        // prefix entirely.
        if (filter.lastIndexOf(File.separator) > 0) {
          filter = filter.substring(0, filter.lastIndexOf(File.separator) + 1);
        } else {
          filter = "";
        }
      }
      filter += "dt-export-tables";
      if ("CSV".equals(settings.getExportType())) {
        filter += ".csv";
      } else if ("HTML".equals(settings.getExportType())) {
        filter += ".html";
      } else if ("XML".equals(settings.getExportType())) {
        filter += ".xml";
      } else if ("XLS".equals(settings.getExportType())) {
        filter += ".xls";
      } else if ("PDF".equals(settings.getExportType())) {
        filter += ".pdf";
      } else {
        filter += ".ddl";
      }
      fileField.setText(filter);
    }

    // The old check boxes are removed from the panel before the array is replaced; otherwise they
    // would stay on screen.
    if (columnChecks != null) {
      for (int i = 0; i < columnChecks.length; i++) {
        panel.remove(columnChecks[i]);
      }
    }

    int y = yPos;
    String table = SqlUtils.selectedText(tableCombo);
    String code = SqlUtils.selectedText(columnCombo);
    columnChecks = null;
    Vector vec;
    if (settings != null && settings.getConnection() != null &&
        (vec = MetadataQueries.listRelationsNamed(settings.getConnection(), table, code)) != null && vec.size() > 0) {
      // The boxes start at yPos and are 30 pixels apart. With three relations they sit at 235, 265
      // and 295, and the panel height becomes 325.
      columnChecks = new JCheckBox[vec.size()];
      for (int i = 0; i < vec.size(); i++) {
        columnChecks[i] = new JCheckBox((String) vec.elementAt(i));
        columnChecks[i].setBounds(20, y, 200, 20);
        panel.add(columnChecks[i]);
        y += 30;
      }
    }

    // With no relations, the height falls back to yPos, so the panel shrinks to the fixed
    // controls.
    panel.setPreferredSize(new Dimension(280, y));
    panel.setBounds(0, 0, 280, y);
    panel.repaint();
    scrollPane.repaint();
  }

  /**
   * Copies the form into settings, which must already be set by loadSettings.
   */
  public final void saveToSettings() {
    settings.setSchema(SqlUtils.selectedText(tableCombo));
    settings.setTable(SqlUtils.selectedText(columnCombo));
    settings.setExportType(SqlUtils.selectedText(filterCombo));
    settings.setFile(new File(fileField.getText().trim()));
    Vector colVec = new Vector();
    if (columnChecks != null) {
      for (int i = 0; i < columnChecks.length; i++) {
        if (columnChecks[i].isSelected()) {
          colVec.add(columnChecks[i].getText());
        }
      }
    }
    // When no box is checked, the column names are set to null rather than to an empty array.
    if (colVec.size() > 0) {
      String[] s = new String[colVec.size()];
      colVec.toArray(s);
      settings.setColumnNames(s);
    } else {
      settings.setColumnNames(null);
    }

    // 0 is passed as the fallback value, matching the 0 that loadSettings shows as ALL.
    settings.setRowLimit(SqlUtils.parseIntOr(rowLimitField.getText().trim(), 0));
  }

  /**
   * Rejects a path that is a directory, and an existing file the user chooses not to overwrite. It
   * then requires at least one checked column.
   */
  public final boolean validateOutput() {
    String output = fileField.getText().trim();
    File f;
    if ((f = new File(output)).isDirectory()) {
      Dialogs.showError(UiStrings.pathIsDirectoryText);
      return false;
    } else if (f.exists() && Dialogs.confirm(UiStrings.overwriteText) == Dialogs.NO) {
      return false;
    } else {
      // The path is recorded as the last file before the column check, so it is kept even when
      // validation then fails for want of a selection.
      RecentFiles.setLastFile(output);
      Vector colVec = new Vector();
      if (columnChecks != null) {
        for (int i = 0; i < columnChecks.length; i++) {
          if (columnChecks[i].isSelected()) {
            colVec.add(columnChecks[i].getText());
          }
        }
      }
      if (colVec.size() == 0) {
        Dialogs.showWarning(UiStrings.noSelectionText);
        return false;
      } else {
        return true;
      }
    }
  }
}
