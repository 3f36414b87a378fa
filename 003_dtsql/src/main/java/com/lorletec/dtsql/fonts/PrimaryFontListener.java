/*
 * Handles the editor font's change button: it selects slot 1, marks the panel changed and opens
 * the font chooser for that slot.
 */
package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener implementation
 */
final class PrimaryFontListener implements ActionListener {
  
  private FontSettingsPanel owner = null;
  
  PrimaryFontListener( FontSettingsPanel o ) {
    super();
    owner = o;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    owner.selectSlot( 1, true );
  }

}
