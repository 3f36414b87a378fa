/*
 * Collects one new column for a table and turns it into an add-column action. The constructor
 * takes the type, length, precision and extra lists from the session options and stacks a header
 * row and one input ColumnRowPanel under a table label. apply validates the rows and hands the
 * Column from buildItem to executeAddColumn. cancel also validates, then opens the statement from
 * buildAddColumn in the SQL input window, except for a MongoDbDriver session, where it only shows
 * an ancestor window again.
 */
package com.lorletec.dtsql.ui.altertable;

import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.Column;
import com.lorletec.dtsql.ddl.MongoDbDriver;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.d.dialog2.SqlInputFrame;
import com.lorletec.dtsql.d.dialog2.SqlPanel;
import com.lorletec.dtsql.dialog.ColumnRowPanel;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JLabel;

public final class ColumnListPanel extends SqlPanel {
  private Vector typeChoices = null;
  private Vector lengthChoices = null;
  private Vector scaleChoices = null;
  private Vector extraChoices = null;
  /**
   * Input rows; the constructor creates exactly one and buildItem reads only rows[0], while
   * validateRows checks them all.
   */
  private ColumnRowPanel[] rows = null;

  /**
   * Create the dialog and fill in the fields
   */
  public ColumnListPanel(DatabaseSession connection, String theCatalog, String theSchema, String theTable) {
    super(connection, theCatalog, theSchema, theTable);
    typeChoices = connection.getSessionOptions().getDataTypes();
    lengthChoices = connection.getSessionOptions().getLengthTypes();
    scaleChoices = connection.getSessionOptions().getPrecisionTypes();
    extraChoices = connection.getSessionOptions().getExtraTypes();

    // Build layout
    setLayout(null);
    setPreferredSize(new Dimension(490, 110));
    setBounds(0, 0, 490, 115);

    // Find panel Y position
    int topY = 20;

    // Object description
    JLabel label = new JLabel(UiStrings.labelTableName + " : " + buildSql());
    label.setBounds(20, 10, 320, 20);
    add(label);

    topY += 20;

    // Build header
    ColumnRowPanel header =
        new ColumnRowPanel(this, 0, 20, topY, typeChoices, lengthChoices, scaleChoices, false, true);
    topY += 30;

    // Build add row panels
    rows = new ColumnRowPanel[1];

    for (int i = 0; i < rows.length; i++) {
      rows[i] = new ColumnRowPanel(this, i + 1, 20, topY, typeChoices, lengthChoices, scaleChoices, true, true);
      topY += 30;
    }
  }

  /**
   * Apply all changes to the database
   */
  @Override
  public final void apply() {
    // validateRows shows its own warning, so an invalid row just makes apply do nothing.
    boolean valid = validateRows();

    // Add the column
    if (valid) {
      getConnection().getSessionOptions().executeAddColumn(
          getConnection(),
          buildItem(),
          lengthChoices);
    }
  }

  /**
   * Copy statement to SQL Input
   */
  @Override
  public final void cancel() {
    // Validation runs before the MongoDbDriver check, so its warnings can appear even though no
    // statement is produced there.
    boolean valid = validateRows();

    // No statement for MongoDbDriver; the dialog window is shown again
    if (getConnection() != null && getConnection().getSessionOptions() instanceof MongoDbDriver) {
      // Walks six levels up the parent chain, checking each for null, and makes that ancestor
      // visible again.
      if (getParent() != null && getParent().getParent() != null && getParent().getParent().getParent() != null &&
          getParent().getParent().getParent().getParent() != null &&
          getParent().getParent().getParent().getParent().getParent() != null &&
          getParent().getParent().getParent().getParent().getParent().getParent() != null) {
        getParent().getParent().getParent().getParent().getParent().getParent().setVisible(true);
      }

      return;
    }

    // Generate sql
    if (valid) {
      // Get statements
      String ddl = null;
      Column item = buildItem();
      if (getConnection() != null && getConnection().getSessionOptions() != null) {
        // ddl stays null when session options are missing; it is still passed to the SQL input
        // window, with code 300.
        ddl = getConnection().getSessionOptions().buildAddColumn(item, extraChoices);
      }

      // apply changes to the database as an execute script command
      SqlInputFrame.getInstance().open(getConnection(), ddl, getTitle(), 300);
    }
  }

  /**
   * Create an item from the user input
   */
  private Column buildItem() {
    if (rows == null || rows.length == 0) {
      return null;
    }

    // Check connection
    if (getConnection() == null || getConnection().getSessionOptions() == null) {
      return null;
    }

    Column item = new Column();
    // The Column gets its schema from the title, catalog from getSql, name from getDatabase and
    // name2 from the row's name field.
    item.setSchema(getTitle());
    item.setCatalog(getSql());
    item.setName(getDatabase());

    item.setName2(rows[0].getNameField().getText().trim());
    item.setType(SqlUtils.selectedText(rows[0].getTypeCombo()));

    // Scale is read only when a size is given: size "10" and scale "2" set both, while a blank
    // size with scale "2" sets neither.
    if (rows[0].getSizeField().getText().trim().length() > 0) {
      item.setPrecision(SqlUtils.parseIntOrDefault(rows[0].getSizeField().getText().trim(), 0));
      if (rows[0].getScaleField().getText().trim().length() > 0) {
        item.setScale(SqlUtils.parseIntOrDefault(rows[0].getScaleField().getText().trim(), 0));
      }
    }
      
    // A ticked unique box makes the column not nullable.
    item.setNullable(!rows[0].getUniqueBox().isSelected());

    if (rows[0].getDefaultField().getText().trim().length() > 0) {
      item.setDefaultValue(rows[0].getDefaultField().getText().trim());
    }

    return item;
  }

  /**
   * Check if all added rows are valid
   */
  private boolean validateRows() {
    // Validate all insered rows
    if (rows != null) {
      boolean valid = true;
      boolean validType = true;
      boolean validScale = true;

      // The first row with a blank name clears valid and ends the loop.
      for (int i = 0; i < rows.length; i++) {
        // All must have names
        if (rows[i].getNameField().getText().trim().length() == 0) {
          valid = false;
          break;
        }

        try {
          if (rows[i].getSizeField().getText().trim().length() > 0) {
          }
        } catch (Exception exc) {
          validType = false;
        }

        try {
          if (rows[i].getSizeField().getText().trim().length() > 0) {
          }
        } catch (Exception exc) {
          validScale = false;
        }
      }

      // Only one warning is shown, for the first failing check in the order name, length, scale.
      if (!valid) {
        Dialogs.showWarning(UiStrings.textInfoEnterValidColumn);
      }
      else if (!validType) {
        Dialogs.showWarning(UiStrings.textInfoEnterValidLen);
      }
      else if (!validScale) {
        Dialogs.showWarning(UiStrings.textInfoEnterValidScale);
      }

      // All three flags must hold for the rows to count as valid.
      return valid & validType & validScale;
    }

    // No rows at all counts as invalid, with no warning shown.
    return false;
  }

}
