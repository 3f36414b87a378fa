/*
 * Calls markChanged on the OptionsPage given at construction whenever its component fires an
 * action event, marking unsaved changes there.
 */
package com.lorletec.dtsql.settings.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ViewTextActionListener
  implements ActionListener
{
  private OptionsPage owner = null;
  ViewTextActionListener(OptionsPage owner)
  {
    this.owner = owner;
  }
  public final void actionPerformed(ActionEvent e)
  {
    owner.markChanged();
  }
}
