/*
 * Flags the change handler as modified whenever a key is typed; key presses and releases are
 * ignored.
 */
package com.lorletec.dtsql.fonts;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * KeyListener implementation
 */
final class TypedKeyListener implements KeyListener {
  
  private ChangeHandler owner = null;
  
  TypedKeyListener( ChangeHandler owner ) {
    this.owner = owner;
  }
  
  @Override
  public final void keyPressed(KeyEvent e) {
    
  }

  @Override
  public final void keyReleased(KeyEvent e) {
  }

  @Override
  public final void keyTyped(KeyEvent e) {
    // keyTyped fires for keys that produce a character, not for keys such as the arrows or Shift
    // pressed alone.
    owner.markChanged();
  }
}
