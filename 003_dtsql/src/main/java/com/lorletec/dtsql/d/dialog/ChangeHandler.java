/*
 * Button action that starts a new TrialLicenseThread for the owning contact dialog on each event.
 */
package com.lorletec.dtsql.d.dialog;

import com.lorletec.dtsql.thread.TrialLicenseThread;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChangeHandler
    implements ActionListener
{
  private ContactDialog dialog;

  ChangeHandler(ContactDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent evt)
  {
      // Each click starts another thread, so the event thread returns at once.
      Thread th = new TrialLicenseThread(dialog);
      th.start();
  }
}
