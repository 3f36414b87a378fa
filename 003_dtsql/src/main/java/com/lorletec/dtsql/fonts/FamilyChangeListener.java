/*
 * Rebuilds the chooser's preview font whenever the family selection changes, reading style, family
 * and size from the three combo boxes.
 */
package com.lorletec.dtsql.fonts;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lorletec.dtsql.metadata.FontOptions;
import com.lorletec.dtsql.util.SqlUtils;

/**
 * ActionListener implementation
 */
final class FamilyChangeListener implements ActionListener {

  private FontChooserFrame owner = null;
  
  FamilyChangeListener( FontChooserFrame owner ) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
   // Preview the result
    int style = FontOptions.fontStyles[0];
    try {
      // Style names are listed in the same order as fontStyles, so the index maps directly; a -1
      // index throws and leaves fontStyles[0].
      style = FontOptions.fontStyles[owner.styleBox.getSelectedIndex()];
    } catch ( Exception ex ) {       
    }
    // Pick family
    String family = "Dialog";
    try {
      family = SqlUtils.selectedText(owner.familyBox);
    } catch ( Exception ex ) {        
    }
    // Pick font size
    int size = 12;
    try {  
      size = Integer.parseInt(SqlUtils.selectedText(owner.sizeBox));
    } catch ( Exception ex ) {        
    }
    // Create the font
    owner.selectedFont = new Font(family, style, size);
    owner.previewLabel.setFont(owner.selectedFont);
    owner.previewLabel.repaint();
  }
}
