package com.lorletec.dtsql.schema;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SourceSelectionListener implements ListSelectionListener {
   // local vars
   private SortPanel owner;
   
///////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * Construct listener.
    */
   SourceSelectionListener (SortPanel newOwner) {
      // fill vars
      owner = newOwner;
   }
   
///////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * This event is generated whenever the left list is selected.
    * @param event The event.
    */
   public final void valueChanged (ListSelectionEvent event) {
      // clear selection in right list and change buttons
      if (owner.sourceList.getSelectedIndex() >= 0) {
         owner.targetList.clearSelection();
         // Add is enabled only while a source item is chosen, and Remove only while a target item is
         // chosen.
         owner.ascendingButton.setEnabled(true);
         owner.clearButton.setEnabled(false);
      }
   }
}
