package com.lorletec.dtsql.schema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the click to the owning OrderByPanel, which removes the selected item.
 */
final class DeleteActionListener implements ActionListener {
   // local vars
   private OrderByPanel owner;
   
///////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * Construct listener.
    */
   DeleteActionListener (OrderByPanel newOwner) {
      // fill vars
      owner = newOwner;
   }
   
///////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * This event is called whenever the button is clicked.
    * @param event The event.
    */
   public final void actionPerformed (ActionEvent event) {
      // remove selected item
      owner.removeSelectedItem();
   }
}
