/*
 * Builds a small absolutely laid-out window for jumping to a line in the active editor: a line
 * number field, a Go button wired to GoToLineListener and a Close button wired to
 * CancelGoToLineListener. The field is package-visible so both listeners can read or clear it; the
 * dialog keeps no other state and does not reset the field when shown.
 */
package com.lorletec.dtsql.search;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.Resources;

public final class GoToLineDialog extends JFrame
{
  private JButton goButton = new JButton(UiStrings.buttonGoto);
  private JButton cancelButton = new JButton(UiStrings.buttonClose);
  JTextField lineField = new JTextField();

  public GoToLineDialog() {
    super();
    getContentPane().setLayout(null);

    setIconImage(Resources.appIcon.getImage());

    JLabel lblLine = new JLabel(UiStrings.searchLine + " : ");
    lblLine.setBounds(20, 20, 100, 18);
    this.lineField.setBounds(75, 20, 190, 18);

    this.goButton.setBounds(60, 65, 70, 18);
    this.goButton.addActionListener(new GoToLineListener(this));

    this.cancelButton.setBounds(150, 65, 70, 18);
    this.cancelButton.addActionListener(new CancelGoToLineListener(this));

    getContentPane().add(lblLine);
    getContentPane().add(this.lineField);

    getContentPane().add(this.goButton);
    getContentPane().add(this.cancelButton);

    setPreferredSize(new Dimension(305, 135));
    setTitle(UiStrings.searchLineTitle);
    setIconImage(Resources.appIcon.getImage());
    pack();

    setLocationRelativeTo(this);
  }
}
