/*
 * Forwards each action event to the change handler's markChanged, flagging that handler as
 * modified.
 */
package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener implementation
 */
final class RefreshActionListener implements ActionListener {

  private ChangeHandler owner = null;
  
  /**
   * Constructor
   * @param owner
   */
  RefreshActionListener( ChangeHandler owner ) {
    super();
    // The handler given at construction is the only state this listener holds.
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    owner.markChanged();
  }
}
