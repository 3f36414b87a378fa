/*
 * Enables the editor's save button on every typed key to mark unsaved changes. Key presses and
 * releases do nothing.
 */
package com.lorletec.dtsql.driver.ui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Enable the save button upon changing any parameter.
 */
final class FieldKeyListener implements KeyListener {
  private ConnectionEditor owner = null;

  FieldKeyListener(final ConnectionEditor target) {
    owner = target;
  }

  public final void keyPressed(final KeyEvent e) {}
  public final void keyReleased(final KeyEvent e) {}
  public final void keyTyped(final KeyEvent e) {
    owner.saveButton.setEnabled(true);
  }
}
