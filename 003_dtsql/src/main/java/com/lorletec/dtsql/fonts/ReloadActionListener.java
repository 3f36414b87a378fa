/*
 * Calls markChanged on its change handler for every action event it receives, and carries no other
 * state.
 */
package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener implementation
 */
final class ReloadActionListener implements ActionListener {

  private ChangeHandler owner = null;
  
  ReloadActionListener( ChangeHandler owner ) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    owner.markChanged();
  }
}
