package com.lorletec.dtsql.schema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Removes the sort order from the selected target column, which moves it back to the source list.
 */
final class ClearDirectionListener implements ActionListener {
   // local vars
   private SortPanel owner;
   
///////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * Construct listener.
    */
   ClearDirectionListener (SortPanel newOwner) {
      // fill vars
      owner = newOwner;
   }
   
///////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * This event is called whenever the Clear button is clicked.
    * @param event The event.
    */
   public final void actionPerformed (ActionEvent event) {
      // exit if no selection
      if (owner.targetList.getSelectedValue() == null) {
         // Without a target selection there is nothing to clear.
         return;
      }
      
      // get selected column and remove its sort order
      ColumnDef2 selectedColumn = owner.findItem(owner.targetList.getSelectedValue().toString());
      if (selectedColumn != null) {
         // Null is the marker reload uses for the source list, so this value must stay null and
         // not become an empty string.
         selectedColumn.setSortOrder(null);
         
         // repaint source and target lists
         owner.reload();
      }
   }
}
