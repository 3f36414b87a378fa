/*
 * Copies the case-sensitive checkbox state into CellFindDialog.matchCase on every change event,
 * which CellOkListener reads when Find is pressed.
 */
package com.lorletec.dtsql.search;

import javax.swing.JCheckBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class CellMatchCaseListener
  implements ChangeListener
{
  private CellFindDialog owner;

  CellMatchCaseListener(CellFindDialog o) {
    this.owner = o;
  }

  public final void stateChanged(ChangeEvent e) {
    JCheckBox check = (JCheckBox)e.getSource();
    this.owner.matchCase = check.isSelected();
  }
}
