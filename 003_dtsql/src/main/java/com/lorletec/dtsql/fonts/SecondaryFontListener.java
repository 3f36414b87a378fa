/*
 * Handles the table font's change button by selecting slot 2 and opening the chooser, which later
 * applies its font to that slot.
 */
package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener implementation
 */
final class SecondaryFontListener implements ActionListener {
  
  private FontSettingsPanel owner = null;
  
  SecondaryFontListener( FontSettingsPanel o ) {
    super();
    owner = o;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e) {
    owner.selectSlot( 2, true );
  }

}
