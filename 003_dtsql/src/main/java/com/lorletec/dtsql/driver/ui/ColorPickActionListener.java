package com.lorletec.dtsql.driver.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lorletec.dtsql.fonts.ColorChooserFrame;

/**
 * Show the color chooser frame so the user can modify the value.
 */
final class ColorPickActionListener implements ActionListener {
  private ConnectionEditor owner = null;

  ColorPickActionListener(final ConnectionEditor target) {
    this.owner = target;
  }

  public final void actionPerformed(final ActionEvent ae) {
    // Passes the editor so the chooser can report back, presumably through setColor.
    ColorChooserFrame.getInstance().show(owner);
  }
}
