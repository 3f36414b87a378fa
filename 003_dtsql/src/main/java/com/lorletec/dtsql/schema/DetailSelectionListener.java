package com.lorletec.dtsql.schema;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Handles selection in the right list of the OrderByPanel and shows the index name of the chosen
 * item.
 */
final class DetailSelectionListener implements ListSelectionListener {
   // local vars
   private OrderByPanel owner;
   
///////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * Construct listener.
    */
   DetailSelectionListener (OrderByPanel newOwner) {
      // fill vars
      owner = newOwner;
   }
   
///////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * This event is generated whenever the detail list is selected.
    * @param event The event.
    */
   public final void valueChanged (ListSelectionEvent event) {
      // clear selection in left list and change buttons
      owner.leftList.clearSelection();
      // A right-hand item can only be cleared, so the button states are the reverse of the
      // left-list handler.
      owner.setButton.setEnabled(false);
      owner.clearButton.setEnabled(true);
      
      // show right detail values
      if (owner.rightList.getSelectedIndex() < 0) {
         // A negative index also covers the event fired when the other handler clears this list.
         owner.rightValue.setText("");
      }
      else {
         String selectedString = owner.rightList.getSelectedValue().toString();
         ColumnDef2 chosenDef = owner.findItem(selectedString);
         if (chosenDef == null) {
            // An item with no matching definition is shown blank rather than left showing the
            // previous value.
            owner.rightValue.setText("");
         }
         else {
            // A null index name is passed on to setText as it is.
            owner.rightValue.setText(chosenDef.getIndexName());
         }
      }
   }
}
