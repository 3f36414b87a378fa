package com.lorletec.dtsql.search;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Replace button: one replacement, with a message if nothing more is found.
 */
final class ReplaceListener2
  implements ActionListener
{
  private FindReplaceDialog2 owner;

  ReplaceListener2(FindReplaceDialog2 o) {
    this.owner = o;
  }

  public final void actionPerformed(ActionEvent ae) {
    this.owner.replace(false, true);
  }
}
