package com.lorletec.dtsql.schema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lorletec.dtsql.util.SqlUtils;

/**
 * Gives the selected source column a sort order, which moves it to the target list on reload.
 */
final class AscendingButtonListener implements ActionListener {
   // local vars
   private SortPanel owner;
   
///////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * Construct listener.
    */
   AscendingButtonListener (SortPanel newOwner) {
      // fill vars
      owner = newOwner;
   }
   
///////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * This event is called whenever the Ascending button is clicked.
    * @param event The event.
    */
   public final void actionPerformed (ActionEvent event) {
      // exit if no selection
      if (owner.sourceList.getSelectedValue() == null) {
         // Without a source selection there is nothing to mark, and the combo is not read.
         return;
      }
      
      // get selected order and mark source item as sorted
      String wantedOrder = SqlUtils.selectedText(owner.sourceDirection);
      ColumnDef2 selectedColumn = owner.findItem(owner.sourceList.getSelectedValue().toString());
      if (selectedColumn != null) {
         // An empty or missing direction falls back to ASC, so the column is never left with an
         // empty order that still counts as sorted.
         if (wantedOrder == null || wantedOrder.length() == 0) {
            // The order must be non-null here, or reload would leave the column in the source
            // list.
            selectedColumn.setSortOrder("ASC");
         }
         else {
            selectedColumn.setSortOrder(wantedOrder);
         }
         
         // repaint source and target lists
         owner.reload();
      }
   }
}
