/*
 * Handles the navigator font's change button: slot 3 is made current before the chooser opens, so
 * Save in the chooser updates that field.
 */
package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener implementation
 */
final class TertiaryFontListener implements ActionListener {
  
  private FontSettingsPanel owner = null;
  
  TertiaryFontListener( FontSettingsPanel o ) {
    super();
    owner = o;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e) {
    owner.selectSlot( 3, true );
  }

}
