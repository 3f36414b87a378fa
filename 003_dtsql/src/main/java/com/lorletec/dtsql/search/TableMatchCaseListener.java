/*
 * Copies the case-sensitive checkbox state into TableFindReplaceDialog.matchCase, which find,
 * findAt and getPattern read on the next action.
 */
package com.lorletec.dtsql.search;

import javax.swing.JCheckBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TableMatchCaseListener
  implements ChangeListener
{
  private TableFindReplaceDialog owner;

  TableMatchCaseListener(TableFindReplaceDialog o) {
    this.owner = o;
  }

  public final void stateChanged(ChangeEvent e) {
    JCheckBox check = (JCheckBox)e.getSource();
    this.owner.matchCase = check.isSelected();
  }
}
