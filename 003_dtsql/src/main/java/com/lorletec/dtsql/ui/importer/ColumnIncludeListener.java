/*
 * When a row's include box is toggled, renumbers the order fields of every row in the shared list.
 * Included rows get consecutive numbers from 1 in list order, and excluded rows are blanked and
 * made read-only.
 */
package com.lorletec.dtsql.ui.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Renumbers the order fields of all rows when a column is included or excluded.
 */
final class ColumnIncludeListener implements ActionListener {
  ColumnIncludeListener(final ColumnRow row, final Vector rows) {
    owner = row;
    this.rows = rows;
  }

  public final void actionPerformed(final ActionEvent ae) {
    if (rows == null || rows.size() <= 0) {
      return;
    }

    // If the owner is in the list, the loop below overwrites this value.
    if (owner.includeBox.isSelected()) {
      owner.orderField.setText(String.valueOf(owner.defaultValue));
    } else {
      owner.orderField.setText("");
    }

    // Example: with rows A, B and C where only A and C are selected, A gets 1, B gets an empty,
    // read-only field and C gets 2.
    int counter = 1;

    for (int i = 0; i < rows.size(); i++) {
      if (((ColumnRow) rows.get(i)).getIncludeBox().isSelected()) {
        ((ColumnRow) rows.get(i)).getOrderField().setText(String.valueOf(counter++));
      } else {
        ((ColumnRow) rows.get(i)).getOrderField().setText("");
      }

      // enable / disable column order fields
      ((ColumnRow) rows.get(i)).getOrderField().setEditable(
          ((ColumnRow) rows.get(i)).getIncludeBox().isSelected());
    }
  }

  private ColumnRow owner = null;
  private final Vector rows;
}
