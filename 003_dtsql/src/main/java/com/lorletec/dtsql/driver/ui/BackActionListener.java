/*
 * Hides the connection editor frame that owns this listener, then shows the shared options window,
 * so the user returns there from the editor.
 */
package com.lorletec.dtsql.driver.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hide self and show the options frame.
 */
final class BackActionListener implements ActionListener {
  private ConnectionEditor owner = null;

  BackActionListener(final ConnectionEditor target) {
    this.owner = target;
  }

  public final void actionPerformed(final ActionEvent ae) {
    owner.setVisible(false);
    OptionsHolder.getInstance().setVisible(true);
  }
}
