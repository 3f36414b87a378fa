package com.lorletec.dtsql.schema;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SortedSelectionListener implements ListSelectionListener {
   // local vars
   private SortPanel owner;
   
///////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * Construct listener.
    */
   SortedSelectionListener (SortPanel newOwner) {
      // fill vars
      owner = newOwner;
   }
   
///////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * This event is generated whenever the sorted list is selected.
    * @param event The event.
    */
   public final void valueChanged (ListSelectionEvent event) {
      // clear selection in source list and change buttons
      if (owner.targetList.getSelectedIndex() >= 0) {
         owner.sourceList.clearSelection();
         // Clearing the source list fires its own listener first, which swaps these states; setting
         // them after the clear keeps the target state.
         owner.ascendingButton.setEnabled(false);
         owner.clearButton.setEnabled(true);
      }
      if (owner.targetList.getSelectedIndex() < 0) {
         // Index 0 is the blank direction, shown when nothing is selected.
         owner.targetDirection.setSelectedIndex(0);
      }
      
      // get chosen text and definition
      else {
         String chosenText = owner.targetList.getSelectedValue().toString();
         ColumnDef2 chosenDef = owner.findItem(chosenText);
         
         // display sort direction
         if (chosenDef == null || chosenDef.getSortOrder() == null) {
            // A missing definition or an unsorted column shows the first direction entry.
            owner.targetDirection.setSelectedIndex(0);
         }
         else {
            // If the stored order is not an item in the combo, setSelectedItem keeps the current
            // selection.
            owner.targetDirection.setSelectedItem(chosenDef.getSortOrder());
         }
      }
   }
}
