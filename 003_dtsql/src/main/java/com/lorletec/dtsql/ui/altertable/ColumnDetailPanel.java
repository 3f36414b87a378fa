/*
 * Builds an alter-column statement for one column of a table. The constructor loads the table's
 * columns and the session's data type, length and precision lists. buildLayout shows a column
 * combo, a type combo and length and scale fields. Picking a column runs fillFromSelection through
 * ColumnTypeListener, which copies that column's type, length and scale into the fields; picking a
 * type lets DataTypeListener lock or clear the fields. apply executes the statement from
 * buildStatement through ConfigReader.execute and cancel opens it in the SQL input window, both
 * reading the fields as they stand.
 */
package com.lorletec.dtsql.ui.altertable;

import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.Column;
import com.lorletec.dtsql.data.model.DataType;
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

public final class ColumnDetailPanel extends SqlPanel {
  /**
   * Columns of the table as Column objects; buildLayout lists their names and fillFromSelection
   * searches them by name.
   */
  private Vector columnItems = null;
  private Vector dataTypes = null;
  private String initialColumn = null;
  /**
   * Type captions that allow a length; package-visible so DataTypeListener can test membership,
   * and never null once the constructor ends.
   */
  Vector lengthTypes = null;
  Vector precisionTypes = null;

  private JComboBox columnCombo = null;
  JComboBox typeCombo = null;
  JTextField lengthField = null;
  JTextField scaleField = null;

  /**
   * Create the dialog and fill in the fields
   */
  public ColumnDetailPanel(DatabaseSession connection, String theCatalog, String theSchema, String theTable,
      String column) {
    super(connection, theCatalog, theSchema, theTable);
    initialColumn = column;

    // Get database information
    columnItems = MetadataQueries.fetchColumnNames(connection, theCatalog, theSchema, theTable);
    dataTypes = connection.getSessionOptions().getDataTypes();

    if (connection.getSessionOptions() != null) {
      lengthTypes = connection.getSessionOptions().getLengthTypes();
      precisionTypes = connection.getSessionOptions().getPrecisionTypes();
    }

    // Missing lists become empty vectors, so DataTypeListener's contains calls need no null check
    // and simply find nothing.
    if (lengthTypes == null) {
      lengthTypes = new Vector();
    }

    if (precisionTypes == null) {
      precisionTypes = new Vector();
    }

    // Draw the dialog
    buildLayout();
  }

  /**
   * Draw the dialog
   */
  private void buildLayout() {
    setLayout(null);
    setPreferredSize(new Dimension(460, 120));
    setBounds(0, 0, 460, 125);

    // Table description
    JLabel tableLabel = new JLabel(UiStrings.labelTableName + " : " + buildSql());
    tableLabel.setBounds(20, 10, 320, 20);
    add(tableLabel);

    // Add labels
    JLabel nameLabel = new JLabel(UiStrings.labelName);
    nameLabel.setBounds(20, 50, 90, 20);

    JLabel typeLabel = new JLabel(UiStrings.labelType);
    typeLabel.setBounds(220, 50, 140, 20);

    JLabel lengthLabel = new JLabel(UiStrings.labelLength);
    lengthLabel.setBounds(370, 50, 40, 20);

    JLabel scaleLabel = new JLabel(UiStrings.labelScale);
    scaleLabel.setBounds(415, 50, 40, 20);

    add(nameLabel);
    add(typeLabel);
    add(lengthLabel);
    add(scaleLabel);

    // Add values
    columnCombo = new JComboBox();

    for (int i = 0; i < columnItems.size(); i++) {
      columnCombo.addItem(((Column)(columnItems.elementAt(i))).getName());
    }

    // Registered only after the items are added, so filling the combo fires no fill; the initial
    // fill is done at the end of this method instead.
    columnCombo.addActionListener(new ColumnTypeListener(this));

    columnCombo.setBounds(20, 80, 190, 20);

    typeCombo = new JComboBox();
    typeCombo.setBounds(220, 80, 140, 20);

    for (int i = 0; i < dataTypes.size(); i++) {
      typeCombo.addItem(((DataType)(dataTypes.elementAt(i))).getCaption());
    }

    typeCombo.addActionListener(new DataTypeListener(this));

    lengthField = new JTextField();
    lengthField.setBounds(370, 80, 40, 20);

    scaleField = new JTextField();
    scaleField.setBounds(415, 80, 40, 20);

    add(columnCombo);
    add(typeCombo);
    add(lengthField);
    add(scaleField);

    // Fill in the data
    if (initialColumn == null) {
      // With no preset column, fill from the entry the combo selected first, which is nothing for
      // a table without columns.
      fillFromSelection();
    }
    else {
      // setSelectedItem fires the action listener when the name is in the list, so
      // ColumnTypeListener runs fillFromSelection for the preset column.
      columnCombo.setSelectedItem(initialColumn);
    }
  }

  /**
   * Apply changes to the database
   */
  @Override
  public final void apply() {
    // apply changes to the database as an execute statement
    ConfigReader.execute(
        getConnection(),
        buildStatement(),
        getTitle(),
        null,
        true,
        false,
        false,
        false,
        301);
  }

  /**
   * Copy statement to SQL Input
   */
  @Override
  public final void cancel() {
    // Cancel does not discard the change: it opens the same generated statement in the SQL input
    // window, with the same code 301 as apply.
    SqlInputFrame.getInstance().open(getConnection(), buildStatement(), getTitle(), 301);
  }

  /**
   * Generate an alter table alert column statements
   */
  private String buildStatement() {
    if (getConnection() == null || getConnection().getSessionOptions() == null) {
      return "";
    }

    Column sourceColumn = new Column();
    sourceColumn.setCatalog(getSql());
    sourceColumn.setName(getDatabase());
    sourceColumn.setName2(SqlUtils.selectedText(columnCombo));
    sourceColumn.setType(SqlUtils.selectedText(typeCombo));
    // The length field feeds the precision; the text is trimmed first and 0 is passed as the
    // fallback, so " 12 " gives 12.
    sourceColumn.setPrecision(SqlUtils.parseIntOrDefault(lengthField.getText().trim(), 0));

    sourceColumn.setScale(SqlUtils.parseIntOrDefault(scaleField.getText().trim(), 0));

    Column destColumn = sourceColumn.duplicate();

    return getConnection().getSessionOptions().buildAlterColumn(
        sourceColumn,
        destColumn);
  }

  /**
   * Fill in type location and size based on user selections
   */
  final void fillFromSelection() {
    // Null when nothing is selected, such as for a table with no columns.
    String original = SqlUtils.selectedText(columnCombo);
    if (original == null) {
      return;
    }

    // Loop till all options to find selected
    for (int i = 0; i < columnItems.size(); i++) {
      if (((Column)(columnItems.elementAt(i))).getName().equals(original.toString())) {
        // When the type matches a caption, this selection fires DataTypeListener, which locks or
        // clears the length and scale fields before they are written below.
        typeCombo.setSelectedItem(((Column)(columnItems.elementAt(i))).getType());

        int size = ((Column)(columnItems.elementAt(i))).getLength();

        // A length of 0 or less leaves the field's current text as it is rather than clearing it.
        if (size > 0) {
          lengthField.setText(String.valueOf(size));
        }

        int precision = ((Column)(columnItems.elementAt(i))).getScale();

        if (precision > 0) {
          scaleField.setText(String.valueOf(precision));
        }
      }
    }
  }

}
