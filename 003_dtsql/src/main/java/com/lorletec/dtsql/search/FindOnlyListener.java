/*
 * Keeps TableFindReplaceDialog.findOnly in step with its checkbox and, on each change, enables the
 * replace field and both replace buttons only when findOnly is off and the table's row model is
 * editable.
 */
package com.lorletec.dtsql.search;

import javax.swing.JCheckBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class FindOnlyListener
  implements ChangeListener
{
  private TableFindReplaceDialog owner;

  FindOnlyListener(TableFindReplaceDialog o) {
    this.owner = o;
  }

  public final void stateChanged(ChangeEvent e) {
    JCheckBox check = (JCheckBox)e.getSource();
    this.owner.findOnly = check.isSelected();

    // The table must already be set, because the row model is read on every change.
    this.owner.replaceField.setEnabled((!this.owner.findOnly) && (this.owner.table.getRowModel().isEditable()));
    this.owner.replaceButton.setEnabled((!this.owner.findOnly) && (this.owner.table.getRowModel().isEditable()));
    this.owner.replaceAllButton.setEnabled((!this.owner.findOnly) && (this.owner.table.getRowModel().isEditable()));
  }
}
