/*
 * Forwards any selection in the encoding combo box to the panel, which flags itself changed and
 * enables refresh.
 */
package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener implementation
 */
final class EncodingChangeListener implements ActionListener {

  private EncodingPanel owner = null;
  
  EncodingChangeListener( EncodingPanel t ) {
    super();
    owner = t;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    owner.markChanged();
  }
}
