package com.lorletec.dtsql.driver.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;

/**
 * Listen for Close events from the frame, then warn on save states.
 */
final class WindowCloseListener extends WindowAdapter {
  private ConnectionEditor owner = null;

  WindowCloseListener(final ConnectionEditor target) {
    this.owner = target;
  }

  @Override
  public final void windowClosing(final WindowEvent we) {
    int response;
    if (owner.saveButton.isEnabled()) {
      // user changes not written to disk
      response = Dialogs.confirmSave(UiStrings.textInfoSaveChange);
      if (response == 0) {
        // The window closes whatever the answer, so declining loses the edits.
        new SaveActionListener(owner).actionPerformed(null);
      }
    }
  }
}
