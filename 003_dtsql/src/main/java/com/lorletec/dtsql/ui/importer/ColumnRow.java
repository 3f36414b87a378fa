/*
 * Builds one row of column controls at vertical offset y, placed with fixed bounds on the given
 * panel, and exposes the controls to listeners in this package. The include box always starts
 * selected. For type FIX the row gets an empty order field, a width field and a selected flag box.
 * Any other type gets only an order field, prefilled with the default value.
 */
package com.lorletec.dtsql.ui.importer;

import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Row with all components of a column/field.
 */
public final class ColumnRow {
  public ColumnRow(final JPanel panel, final String type, String name, boolean select,
      int defaultValue, int position, int y) {
    includeBox.setText(name);
    includeBox.setSelected(true);
    includeBox.setBounds(0, y, 200, 18);
    panel.add(includeBox);

    orderBox.setSelected(select);
    orderBox.setBounds(210, y, 60, 18);
    panel.add(orderBox);

    // FIX rows move the order field left to make room for the width and flag columns.
    if ("FIX".equals(type)) {
      orderField.setBounds(280, y + 2, 30, 16);
      panel.add(orderField);

      widthField.setBounds(350, y + 2, 30, 16);
      panel.add(widthField);

      flagBox.setSelected(true);
      flagBox.setBounds(420, y, 60, 18);
      panel.add(flagBox);
    } else {
      orderField.setBounds(320, y + 2, 30, 16);
      panel.add(orderField);

      orderField.setText(String.valueOf(defaultValue));
    }

    // Kept so ColumnIncludeListener can restore this number when the row is selected again.
    this.defaultValue = defaultValue;
  }

  public final JCheckBox getIncludeBox() {
    return includeBox;
  }

  public final JTextField getOrderField() {
    return orderField;
  }

  public final JCheckBox getOrderBox() {
    return orderBox;
  }

  public final JTextField getWidthField() {
    return widthField;
  }

  /**
   * Every row given the same vector renumbers all rows in it on each toggle.
   */
  public final void addSelectListener(final Vector rows) {
    includeBox.addActionListener(new ColumnIncludeListener(this, rows));
  }

  /**
   * Package-visible so ColumnIncludeListener can read the box and set the order field directly.
   */
  JCheckBox includeBox = new JCheckBox();
  private JCheckBox orderBox = new JCheckBox();
  JTextField orderField = new JTextField();
  private JTextField widthField = new JTextField();
  private JCheckBox flagBox = new JCheckBox();
  int defaultValue = 0;
}
