/*
 * Copies the whole-word checkbox state into CellFindDialog.wholeWord on every change event, for
 * the next search CellOkListener starts.
 */
package com.lorletec.dtsql.search;

import javax.swing.JCheckBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class CellWholeWordListener
  implements ChangeListener
{
  private CellFindDialog owner;

  CellWholeWordListener(CellFindDialog o) {
    this.owner = o;
  }

  public final void stateChanged(ChangeEvent e) {
    JCheckBox check = (JCheckBox)e.getSource();
    this.owner.wholeWord = check.isSelected();
  }
}
