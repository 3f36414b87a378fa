/*
 * Locks the length and scale fields of a ColumnDetailPanel to suit the chosen type caption: length
 * is editable when the caption is in lengthTypes or precisionTypes, scale only when it is in
 * precisionTypes, and a field made read-only is emptied.
 */
package com.lorletec.dtsql.ui.altertable;

import com.lorletec.dtsql.util.SqlUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DataTypeListener implements ActionListener {
  private ColumnDetailPanel owner = null;

  DataTypeListener(ColumnDetailPanel dialog) {
    owner = dialog;
  }

  public final void actionPerformed(ActionEvent e) {
    // fill in data
    String original = SqlUtils.selectedText(owner.typeCombo);
    if (original == null) {
      return;
    }

    // Lock fields according to selection
    owner.lengthField.setEditable(
        (owner.lengthTypes.contains(original) ||
        owner.precisionTypes.contains(original)));
    owner.scaleField.setEditable(owner.precisionTypes.contains(original));

    if (!owner.lengthField.isEditable()) {
      owner.lengthField.setText("");
    }

    if (!owner.scaleField.isEditable()) {
      owner.scaleField.setText("");
    }
  }

}
