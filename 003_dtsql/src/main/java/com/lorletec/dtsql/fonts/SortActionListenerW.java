package com.lorletec.dtsql.fonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener that forwards the action to the change handler.
 */
final class SortActionListenerW implements ActionListener {

  private ChangeHandler target = null;

  SortActionListenerW (ChangeHandler changeHandler) {
    target = changeHandler;
  }

  /**
   * Every action runs fixInvalidField on the handler given at construction; a null handler fails
   * only when the action fires.
   */
  public final void actionPerformed(final ActionEvent ae) {
    target.fixInvalidField();
  }
}
