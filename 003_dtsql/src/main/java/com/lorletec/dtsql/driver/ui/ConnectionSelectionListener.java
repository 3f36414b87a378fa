package com.lorletec.dtsql.driver.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;

/**
 * When a different connection is selected, save any changes made in the previous one and
 * then show the new one on the panel.
 */
final class ConnectionSelectionListener implements ListSelectionListener {
  private ConnectionEditor owner = null;

  ConnectionSelectionListener(final ConnectionEditor target) {
    owner = target;
  }

  public final void valueChanged(final ListSelectionEvent ae) {
    int response;
    // An enabled save button is taken to mean there are unsaved edits.
    if (owner.saveButton.isEnabled()) {
      // user changes not written to disk
      response = Dialogs.confirmSave(UiStrings.textInfoSaveChange);
      if (response == 0) {
        // Saves under the name that is selected now, which may already be the new selection and
        // not the edited one.
        new SaveActionListener(owner).actionPerformed(null);
      }
    }

    if (owner.connectionList.getSelectedValue() != null) {
      owner.selectConnection(owner.connectionList.getSelectedValue().toString());
      // A freshly loaded connection has nothing to save.
      owner.saveButton.setEnabled(false);
    }
  }
}
