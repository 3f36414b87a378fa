/*
 * Applies the previewed font to the requesting settings panel, then hides the chooser.
 */
package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener implementation
 */
final class ConfirmListener implements ActionListener {

  private FontChooserFrame owner = null;
  
  ConfirmListener( FontChooserFrame f ) {
    owner = f;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // The panel routes the font to its current slot; a null font is ignored there, so nothing
    // changes.
    if ( owner.callback != null )
      owner.callback.applyFont(owner.selectedFont);
    owner.setVisible(false);
  }

}
