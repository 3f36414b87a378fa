/*
 * Paints the row-number column of a result grid as a label. For column 0 it shows the view row
 * plus a start offset, on a grey background, and switches to an orange background when that row is
 * the table's selected row.
 */
package com.lorletec.dtsql.gui.table;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the row number column.
 * 
 */
public class ResultLineTableCellRenderer extends JLabel implements
    TableCellRenderer {

  /**
   * serialVersionUID.
   */
  private static final long serialVersionUID = -5122752744951493286L;

  /**
   * Background for unselected row-number cells.
   */
  private static final java.awt.Color COLOR_DEFAULT = new Color(238, 238, 238);

  private static final Color COLOR_SELECT = new Color(255, 199, 142);

  /**
   * Offset added to the zero-based view row to form the shown number. setStartRow keeps it at 1 or
   * more.
   */
  private int startRow = 1;

  public ResultLineTableCellRenderer(ResultTable resultTable) {
    super();
  }

  @Override
  public java.awt.Component getTableCellRendererComponent(JTable table,
      Object value, boolean isSelected, boolean hasFocus, int row, int col) {
    // A JLabel is not opaque by default, so without this its background colour would not be
    // painted.
    setOpaque(true);
    if (col == 0) {
      int status= 0;
      // The highlight follows the table's selected row rather than the isSelected flag, so the
      // number cell turns orange when any cell in its row is selected.
      if (table.getSelectedRow() == row) {
        setBackground(COLOR_SELECT);
      } else if (status == ResultTable.STATUS_ADD) {
        setBackground(Color.GREEN);
      } else if (status == ResultTable.STATUS_CHANGED) {
        setBackground(Color.YELLOW);
      } else if (status == ResultTable.STATUS_DUP) {
        setBackground(Color.BLUE);
      } else if (status == ResultTable.STATUS_DEL) {
        setBackground(Color.RED);
      } else {
        setBackground(COLOR_DEFAULT);
      }
      // With startRow 1, view row 0 shows " 1". The leading space keeps the digits off the cell
      // edge.
      setText(" " + String.valueOf(row + startRow));
    }

    return this;
  }

  /**
   * Values below 1, such as 0 or negatives, are raised to 1.
   */
  public void setStartRow(int startRow) {
    this.startRow = startRow;
    if (this.startRow < 1) {
      this.startRow = 1;
    }
  }

}
