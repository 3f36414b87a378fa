/*
 * Swaps the order panel's selected row with the row above it in the shared rows map. It then tells
 * the grid's model that the data changed, and repaints.
 */
package com.lorletec.dtsql.ui.altertable;

import com.lorletec.dtsql.grid.DataTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

final class MoveUpListener implements ActionListener {
  private OrderPanel panel;

  MoveUpListener(OrderPanel panel) {
    this.panel = panel;
  }

  public final void actionPerformed(ActionEvent e) {
    int index = this.panel.orderGrid.getTable().getSelectedRow();
    if (this.panel.rows.size() > 0) {
      // The first row has nothing above it, and an unselected table gives -1, so both are skipped;
      // index 2 swaps keys 2 and 1.
      if (index > 0) {
        HashMap previous = (HashMap)this.panel.rows.remove(index);
        HashMap selected = (HashMap)this.panel.rows.remove(index - 1);
        this.panel.rows.put(index, selected);
        this.panel.rows.put(index - 1, previous);
        if (this.panel.orderGrid != null && this.panel.orderGrid.getTable().getModel() instanceof DataTableModel) {
          ((DataTableModel)this.panel.orderGrid.getTable().getModel()).fireTableDataChanged();
        }
      }
    }

    this.panel.repaint();
  }
}
