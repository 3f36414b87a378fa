package com.lorletec.dtsql.schema;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Handles selection in the left list of the OrderByPanel and keeps the two lists mutually
 * exclusive.
 */
final class TableSelectionListener implements ListSelectionListener {
   // local vars
   private OrderByPanel owner;
   
///////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * Construct listener.
    */
   TableSelectionListener (OrderByPanel newOwner) {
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
      owner.rightList.clearSelection();
      // Only a left-hand selection can be set, so Set is enabled and Clear is disabled.
      owner.setButton.setEnabled(true);
      owner.clearButton.setEnabled(false);
   }
}
