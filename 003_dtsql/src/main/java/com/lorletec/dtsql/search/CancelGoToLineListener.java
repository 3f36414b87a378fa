/*
 * Close-button handler for GoToLineDialog that hides the window and empties the line field, since
 * the dialog itself does not clear it when reopened.
 */
package com.lorletec.dtsql.search;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelGoToLineListener
  implements ActionListener
{
  private GoToLineDialog owner;

  CancelGoToLineListener(GoToLineDialog o) {
    this.owner = o;
  }

  public final void actionPerformed(ActionEvent ae) {
    this.owner.setVisible(false);
    this.owner.lineField.setText("");
  }
}
