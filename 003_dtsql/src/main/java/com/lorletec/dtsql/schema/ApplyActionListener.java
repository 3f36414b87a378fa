package com.lorletec.dtsql.schema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button click to the owning ColumnMappingPanel, which writes the selected item; this
 * class holds no state of its own.
 */
final class ApplyActionListener implements ActionListener {
   // local vars
   private ColumnMappingPanel owner;
   
///////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * Construct listener.
    */
   ApplyActionListener (ColumnMappingPanel newOwner) {
      // fill vars
      owner = newOwner;
   }
   
///////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * This event is called whenever the button is clicked.
    * @param event The event.
    */
   public final void actionPerformed (ActionEvent event) {
      // write selected item
      owner.writeSelectedItem();
   }
}
