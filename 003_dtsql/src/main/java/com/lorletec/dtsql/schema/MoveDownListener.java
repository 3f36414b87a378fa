package com.lorletec.dtsql.schema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Vector;

import com.lorletec.dtsql.actions.AppContext;

final class MoveDownListener implements ActionListener {
   // local vars
   private SortPanel owner;
   
///////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * Construct listener.
    */
   MoveDownListener (SortPanel newOwner) {
      // fill vars
      owner = newOwner;
   }
   
///////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * This event is called whenever the Move Down button is clicked.
    * @param event The event.
    */
   public final void actionPerformed (ActionEvent event) {
      // exit if move prohibited
      int selectedIndex = owner.targetList.getSelectedIndex();
      // Size - 1 is the last index, and nothing can move below it. An empty list gives -1, which
      // the first test already rejects.
      if (selectedIndex < 0 || selectedIndex >= owner.targetItems.size() - 1) {
         return;
      }
      
      // otherwise exchange records
      Object storedObject = owner.targetItems.remove(selectedIndex);
      // After the remove, index + 1 lands one past the old place. For example, [A,B,C] with index
      // 0 becomes [B,A,C].
      owner.targetItems.insertElementAt(storedObject, selectedIndex + 1);
      // The ORDER BY and reload follow the column order of the table, so the moved column also
      // swaps places there with the sort column it passes.
      Vector columnList = AppContext.getTransferState().getTable().getColumns();
      Collections.swap(columnList, columnList.indexOf(SortPanel.findItem((String)storedObject)),
            columnList.indexOf(SortPanel.findItem((String)owner.targetItems.get(selectedIndex))));
      owner.targetList.setListData(owner.targetItems);
      owner.targetList.repaint();
      // The selection follows the moved item, so the next click moves it again.
      owner.targetList.setSelectedIndex(selectedIndex + 1);
   }
}
