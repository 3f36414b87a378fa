/*
 * Marks the font settings panel changed when the anti-alias checkbox is toggled.
 */
package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener implementation
 */
final class AntialiasListener implements ActionListener {

  private FontSettingsPanel owner = null;
  
  AntialiasListener( FontSettingsPanel o ) {
    super();
    owner = o;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e) {
    // Slot 0 matches no font field, so no chooser opens and a later applyFont call does nothing.
    owner.selectSlot( 0, false );
  }
}
