/*
 * Recomputes the preview font when a style is chosen, combining it with the currently selected
 * family and size.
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
final class StyleChangeListener implements ActionListener {
  
  private FontChooserFrame owner = null;
  
  StyleChangeListener( FontChooserFrame t ) {
    super();
    owner = t;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e) {
    // Preview the result
    int style = FontOptions.fontStyles[0];
    try {
      // Falls back to fontStyles[0] when no style is selected or the index falls outside the style
      // table.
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
    // Repainting shows the new font at once in the preview label, and selectedFont remains the
    // value Save will apply.
    owner.previewLabel.repaint();
  }
}
