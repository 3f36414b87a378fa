/*
 * Hides the font chooser on cancel without calling applyFont, so the settings panel keeps the
 * fonts it had.
 */
package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener implementation
 */
final class CancelListener implements ActionListener {

  private FontChooserFrame owner = null;
  
  CancelListener( FontChooserFrame f ) {
    super();
    this.owner = f;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e) {
    owner.setVisible(false);
  }
}
