package com.lorletec.dtsql.schema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lorletec.dtsql.util.SqlUtils;

/**
 * Changes the sort direction of a column that is already in the target list.
 */
final class DirectionApplyListener implements ActionListener {
   // local vars
   private SortPanel owner;
   
///////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * Construct listener.
    */
   DirectionApplyListener (SortPanel newOwner) {
      // fill vars
      owner = newOwner;
   }
   
///////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * This event is called whenever the Apply button is clicked.
    * @param event The event.
    */
   public final void actionPerformed (ActionEvent event) {
      // exit if no selection
      if (owner.targetList.getSelectedValue() == null) {
         return;
      }
      
      // get selected text and definition
      ColumnDef2 selectedColumn = owner.findItem(owner.targetList.getSelectedValue().toString());
      // Reload is not called, so the lists stay the same and only the stored direction changes.
      if (selectedColumn != null) {
         // get selected direction
         String newDirection = SqlUtils.selectedText(owner.targetDirection);
         
         // set sort info based on selected input
         if (newDirection == null || newDirection.length() == 0) {
            // An empty direction becomes ASC, so the column stays non-null and remains in the
            // target list.
            selectedColumn.setSortOrder("ASC");
         }
         else {
            selectedColumn.setSortOrder(newDirection);
         }
      }
   }
}
