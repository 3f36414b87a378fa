package com.lorletec.dtsql.schema;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Mirrors the right-hand list selection into the detail controls of the owning ColumnMappingPanel and
 * keeps the two lists mutually exclusive.
 */
final class FieldSelectionListener implements ListSelectionListener {
   // local vars
   private ColumnMappingPanel owner;
   
///////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * Construct listener.
    */
   FieldSelectionListener (ColumnMappingPanel newOwner) {
      // fill vars
      owner = newOwner;
   }
   
///////////////////////////////////////////////////////////////////////////////////////////////////   
   /**
    * This event is called whenever the list selection changes.
    * @param event The event.
    */
   public final void valueChanged (ListSelectionEvent event) {
      // clear left selection and change buttons
      owner.leftList.clearSelection();
      // Apply is disabled here, so nothing can be written back while a right-hand item is being
      // shown.
      owner.applyButton.setEnabled(false);
      owner.deleteButton.setEnabled(true);
      
      // blank fields if no selection
      if (owner.rightList.getSelectedIndex() < 0) {
         // Index 0 is used as the blank entry of each combo, so all combos must hold at least one
         // item.
         owner.rightKeyCombo.setSelectedIndex(0);
         owner.rightTypeCombo.setSelectedIndex(0);
         owner.rightValueField.setText("");
         owner.labelCombo.setSelectedIndex(0);
      }
      
      // fill in type fields
      else {
         // get chosen text and definition
         String chosenText = owner.rightList.getSelectedValue().toString();
         // Items are looked up by their displayed text, so a renamed item with stale list text
         // finds no definition.
         ColumnDef2 chosenDef = owner.findEntry(chosenText);
         
         // display constraint and index data
         if (chosenDef == null || chosenDef.getCollation() == null) {
            // Key, type and value are treated as one group, keyed on the collation alone; a
            // missing definition blanks all three.
            owner.rightKeyCombo.setSelectedIndex(0);
            owner.rightTypeCombo.setSelectedIndex(0);
            owner.rightValueField.setText("");
         }
         else {
            owner.rightKeyCombo.setSelectedItem(chosenDef.getCollation());
            // A null index type is shown as the empty entry rather than left unchanged.
            owner.rightTypeCombo.setSelectedItem(chosenDef.getIndexType() == null ? "" : chosenDef.getIndexType());
            // A null constraint is shown as the literal text NULL, unlike the other fields, which
            // are blanked.
            owner.rightValueField.setText(chosenDef.getConstraint() == null ? "NULL" : chosenDef.getConstraint());
         }
         
         // display label text
         if (chosenDef == null || chosenDef.getDescription() == null) {
            // The label is handled apart from the key group, so it can show even when the
            // collation is null.
            owner.labelCombo.setSelectedIndex(0);
         }
         else {
            owner.labelCombo.setSelectedItem(chosenDef.getDescription());
         }
      }
   }
}
