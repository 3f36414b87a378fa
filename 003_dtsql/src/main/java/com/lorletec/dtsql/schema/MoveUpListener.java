package com.lorletec.dtsql.schema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Vector;

import com.lorletec.dtsql.actions.AppContext;

final class MoveUpListener implements ActionListener {
   // local vars
   private SortPanel owner;
   
///////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * Construct listener.
    */
   MoveUpListener (SortPanel newOwner) {
      // fill vars
      owner = newOwner;
   }
   
///////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * This event is called whenever the Move Up button is clicked.
    * @param event The event.
    */
   public final void actionPerformed (ActionEvent event) {
      // exit if move prohibited
      int selectedIndex = owner.targetList.getSelectedIndex();
      // Index 0 is already at the top, and -1 means nothing is selected; both are ignored.
      if (selectedIndex <= 0) {
         return;
      }
      
      // otherwise exchange records
      Object storedObject = owner.targetItems.remove(selectedIndex);
      // After the remove, the items shift down by one, so inserting at index - 1 swaps the item
      // with its upper neighbour. For example, [A,B,C] with index 2 becomes [A,C,B].
      owner.targetItems.insertElementAt(storedObject, selectedIndex - 1);
      // The ORDER BY and reload follow the column order of the table, so the moved column also
      // swaps places there with the sort column it passes.
      Vector columnList = AppContext.getTransferState().getTable().getColumns();
      Collections.swap(columnList, columnList.indexOf(SortPanel.findItem((String)storedObject)),
            columnList.indexOf(SortPanel.findItem((String)owner.targetItems.get(selectedIndex))));
      owner.targetList.setListData(owner.targetItems);
      owner.targetList.repaint();
      // The selection is reselected at the new position, so repeated clicks keep moving the same
      // item.
      owner.targetList.setSelectedIndex(selectedIndex - 1);
   }
}
