/*
 * Renames a column of a table. The constructor loads the table's columns, and buildLayout offers
 * their names in a combo with a text field for the new name; both start at the given value. apply
 * and cancel each check that a new name was entered, then call buildStatement, which finds the
 * chosen column, records it and a renamed copy, and asks the session options for the statement.
 * The copy may then be marked edited on the session before the statement is executed through
 * ConfigReader.execute or opened in the SQL input window.
 */
package com.lorletec.dtsql.ui.altertable;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.Column;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata.MetadataQueries;
import com.lorletec.dtsql.d.dialog2.SqlInputFrame;
import com.lorletec.dtsql.d.dialog2.SqlPanel;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public final class RenameColumnPanel extends SqlPanel {
  private JComboBox valueCombo = new javax.swing.JComboBox();
  private JTextField nameField = new javax.swing.JTextField();
  private Vector choices = null;
  private String defaultValue = null;
  /**
   * Copy of the chosen column carrying the new name; set by buildStatement and then passed to
   * markColumnEdited.
   */
  private Column editedItem = null;
  /**
   * The chosen column from choices itself, checked against the primary session's connection.
   */
  private Column selectedItem = null;

  public RenameColumnPanel(DatabaseSession connection, String theCatalog, String theSchema, String theTable, String value) {
    super(connection, theCatalog, theSchema, theTable);

    // Store data
    defaultValue = value;
    choices = MetadataQueries.fetchColumnNames(connection, theCatalog, theSchema, theTable);

    buildLayout();
  }

  /**
   * Draw the dialog
   */
  private void buildLayout() {
    setLayout(null);
    setPreferredSize(new Dimension(300, 110));
    setBounds(0, 0, 300, 115);

    JLabel tableLabel = new JLabel(UiStrings.labelTable + " : ");
    tableLabel.setBounds(20, 15, 120, 20);

    JLabel tableNameLabel = new JLabel(buildSql());
    tableNameLabel.setBounds(90, 15, 220, 20);

    JLabel columnLabel = new JLabel(UiStrings.labelColumn + " : ");
    columnLabel.setBounds(20, 45, 120, 20);

    valueCombo.setBounds(90, 45, 200, 20);

    for (int i = 0; i < choices.size(); i++) {
      // Entries or names that are null are left out of the combo.
      if (choices.get(i) != null && ((Column)(choices.get(i))).getName() != null) {
        valueCombo.addItem(((Column)(choices.get(i))).getName());
      }
    }

    if (defaultValue != null) {
      // A value that is not among the names leaves the combo's selection unchanged.
      valueCombo.setSelectedItem(defaultValue);
    }

    JLabel newColumnLabel = new JLabel(UiStrings.labelNewName + " : ");
    newColumnLabel.setBounds(20, 75, 120, 20);

    nameField.setBounds(90, 75, 200, 20);
    // The new-name field starts with the old name, so it passes validateName until cleared.
    nameField.setText(defaultValue);

    add(tableLabel);
    add(tableNameLabel);
    add(columnLabel);
    add(valueCombo);
    add(newColumnLabel);
    add(nameField);
  }

  /**
   * Apply changes
   */
  @Override
  public final void apply() {
    if (validateName()) {
      String ddl = buildStatement();

      // Check the column against the primary session
      if (AppContext.getPrimarySession() == null || AppContext.getPrimarySession().getConnection() != null &&
          AppContext.getPrimarySession().getConnection().containsColumn(selectedItem)) {
        // Mark column as edited
        if (getConnection() != null) {
          getConnection().markColumnEdited(editedItem);
        }
      }

      // apply changes to the database as an execute command
      ConfigReader.execute(
          getConnection(),
          ddl,
          getTitle(),
          null,
          true,
          false,
          false,
          false,
          302);
    }
  }

  /**
   * copy statement to sql input
   */
  @Override
  public final void cancel() {
    if (validateName()) {
      String ddl = buildStatement();

      // Check the column against the primary session
      if (AppContext.getPrimarySession() == null || AppContext.getPrimarySession().getConnection() != null &&
          AppContext.getPrimarySession().getConnection().containsColumn(selectedItem)) {
        // Mark column as edited
        if (getConnection() != null) {
          getConnection().markColumnEdited(editedItem);
        }
      }

      // apply changes to the database as an execute script command
      SqlInputFrame.getInstance().open(getConnection(), ddl, getTitle(), 302);
    }
  }

  /**
   * Check the name field
   */
  private boolean validateName() {
    // A name is needed
    if (nameField.getText().trim().length() == 0) {
      Dialogs.showWarning(UiStrings.textInfoEnterNewCol);
      return false;
    }

    return true;
  }

  /**
   * Build statement from the dialog fields
   */
  private String buildStatement() {
    // An empty string comes back when there is no session, no option set or no column list.
    if (getConnection() == null || getConnection().getSessionOptions() == null || choices == null) {
      return "";
    }

    String original = SqlUtils.selectedText(valueCombo);
    if (original == null) {
      return "";
    }

    // The first column whose name equals the selection wins; the method returns from inside the
    // loop.
    for (int i = 0; i < choices.size(); i++) {
      if (choices.get(i) != null && ((Column)(choices.get(i))).getName() != null &&
          ((Column)(choices.get(i))).getName().equals(original)) {
        editedItem = ((Column)(choices.get(i))).duplicate();
        selectedItem = ((Column)(choices.get(i)));
        editedItem.setName2(nameField.getText().trim());

        // selectedItem keeps the old name and editedItem the new one, so the session options can
        // build the rename from the pair.
        return getConnection().getSessionOptions().buildRenameColumn(selectedItem, editedItem);
      }
    }

    return "";
  }

}
