package com.lorletec.dtsql.driver.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hide the panel, not destroy it so can be reused.
 */
final class CloseActionListener implements ActionListener {
  private ConnectionEditor owner = null;

  CloseActionListener(final ConnectionEditor target) {
    owner = target;
  }

  public final void actionPerformed(final ActionEvent ae) {
    // Only hides the frame, so the singleton keeps its state for reuse.
    owner.setVisible(false);
  }
}
