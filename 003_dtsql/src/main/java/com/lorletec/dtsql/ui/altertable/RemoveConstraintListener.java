/*
 * Deletes the constraint of the selected upper-grid row in a ConstraintsPanel and then redraws the
 * panel. It reads the name cell, key 0 of the selected row, and finds the first model constraint
 * with that name. That constraint is either removed or locked, and a locked constraint is hidden
 * by refresh.
 */
package com.lorletec.dtsql.ui.altertable;

import com.lorletec.dtsql.grid.FormField;
import com.lorletec.dtsql.model.Table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;

final class RemoveConstraintListener implements ActionListener {
   private ConstraintsPanel owner;

   RemoveConstraintListener(ConstraintsPanel owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent e) {
      ConstraintsPanel panel = this.owner;
      int rowCount = panel.constraintRows.size();
      if(rowCount > 0) {
         // Without a JTable the selection counts as -1, so nothing is removed.
         int selectedRow = panel.constraintTable.getTable() == null?-1:panel.constraintTable.getTable().getSelectedRow();
         if(selectedRow >= 0) {
            // This lookup works because refresh keys each row by its grid position.
            HashMap row = (HashMap)panel.constraintRows.get(selectedRow);
            if(row != null && row.get(0) != null && ((FormField)row.get(0)).getDefinition() != null && ((FormField)row.get(0)).getDefinition().getValue() != null && panel.table.getConstraints() != null) {
               Iterator constraints = panel.table.getConstraints().iterator();

               while(constraints.hasNext()) {
                  Table constraint = (Table)constraints.next();
                  if(constraint != null && ((FormField)row.get(0)).getDefinition().getValue().equals(constraint.getName())) {
                     // Constraints not yet in the database are dropped, existing ones are marked.
                     if(constraint.getParent() == null) {
                        panel.table.getConstraints().remove(constraint);
                     } else {
                        constraint.lock(true);
                     }
                     break;
                  }
               }
            }

            // Refresh runs only after a valid selection; with no selection the panel is left
            // untouched.
            panel.refresh();
         }
      }
   }
}
