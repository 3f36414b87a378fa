/*
 * Removes the index of the selected upper-grid row in an IndexPanel, then refreshes the panel and
 * restores the selection. The row's index-name cell, key 1, is compared with each model index's
 * getLabel2. The first index that matches is removed or locked.
 */
package com.lorletec.dtsql.ui.altertable;

import com.lorletec.dtsql.grid.FormField;
import com.lorletec.dtsql.model.NamedNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;

final class RemoveIndexListener implements ActionListener {
   private IndexPanel owner;

   RemoveIndexListener(IndexPanel owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent e) {
      IndexPanel panel = this.owner;
      // Without a JTable the selection counts as -1, so no index is touched.
      int selectedRow = panel.indexTable.getTable() == null?-1:panel.indexTable.getTable().getSelectedRow();
      if(panel.indexRows.size() > 0 && selectedRow >= 0) {
         HashMap row = (HashMap)panel.indexRows.get(selectedRow);
         if(row != null && row.get(0) != null && ((FormField)row.get(0)).getDefinition() != null && ((FormField)row.get(0)).getDefinition().getValue() != null && panel.table.getIndexes() != null) {
            Iterator indexes = panel.table.getIndexes().iterator();

            while(indexes.hasNext()) {
               NamedNode index = (NamedNode)indexes.next();
               // The loop stops at the first match, so when two indexes share a label only one is
               // affected.
               if(index != null && ((FormField)row.get(1)).getDefinition().getValue().equals(index.getLabel2())) {
                  // Indexes not yet in the database are dropped, existing ones are marked.
                  if(index.getParent() == null) {
                     panel.table.getIndexes().remove(index);
                  } else {
                     index.lock(true);
                  }
                  break;
               }
            }
         }
      }

      // Refresh runs whatever the selection, so the grid is rebuilt even when nothing was removed.
      panel.refresh();
      // Keeps the same position selected if it is below the model's index count, with locked
      // indexes still counted. For example, row 2 stays selected while three or more indexes
      // remain; otherwise the selection is cleared.
      if(selectedRow >= 0 && selectedRow < panel.table.getIndexes().size()) {
         panel.indexTable.getTable().setRowSelectionInterval(selectedRow, selectedRow);
      } else {
         panel.indexTable.getTable().clearSelection();
      }
   }
}
