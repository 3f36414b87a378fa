/*
 * Builds a small find window whose two option checkboxes copy their state into the package-visible
 * matchCase and wholeWord flags through change listeners. Pressing Find hands the text field and
 * those flags to CellOkListener, which searches the table from its current selection, while Close
 * only hides the frame. The frame is reused across searches: showing it again clears the text but
 * keeps the option flags and the table.
 */
package com.lorletec.dtsql.search;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.lorletec.dtsql.datepicker.EditableTable;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.Resources;

/**
 * Search-only dialog over an EditableTable, with no replace. The table must be set before Find is
 * pressed to have any effect. It uses an absolute layout.
 */
public final class CellFindDialog
  extends JFrame
{
  private JButton okButton = new JButton(UiStrings.buttonFind);
  private JButton cancelButton = new JButton(UiStrings.buttonClose);
  JTextField textField = new JTextField();

  /**
   * Both flags start false and are assigned only by the checkbox listeners, so they follow the
   * boxes' selected state and are not reset when the frame is shown.
   */
  boolean matchCase = false;
  boolean wholeWord = false;

  /**
   * Null until setTable is called; CellOkListener ignores the Find button while it stays null.
   */
  EditableTable table = null;

  public CellFindDialog() {
    super();
    getContentPane().setLayout(null);

    setIconImage(Resources.appIcon.getImage());

    JLabel lblFind = new JLabel(UiStrings.searchLabelFind + " : ");
    lblFind.setBounds(10, 10, 100, 18);
    this.textField.setBounds(65, 10, 215, 18);

    JCheckBox matchCaseBox = new JCheckBox(UiStrings.searchCaseSensitive);
    matchCaseBox.setBounds(20, 25, 120, 18);
    matchCaseBox.addChangeListener(new CellMatchCaseListener(this));

    JCheckBox wholeWordBox = new JCheckBox(UiStrings.searchWholeWord);
    wholeWordBox.setBounds(160, 25, 100, 18);
    wholeWordBox.addChangeListener(new CellWholeWordListener(this));

    // The listener on this third box ignores its events, so toggling it changes neither flag.
    JCheckBox disabledBox = new JCheckBox(UiStrings.searchCaseSensitive);
    disabledBox.setBounds(20, 35, 120, 18);
    disabledBox.addChangeListener(new NoOpChangeListener(this));

    JPanel panel = new JPanel(null);
    panel.add(matchCaseBox);
    panel.add(wholeWordBox);
    panel.add(disabledBox);
    panel.setBounds(8, 35, 275, 90);
    panel.setPreferredSize(new Dimension(305, 107));
    panel.setBorder(BorderFactory.createTitledBorder(" " + UiStrings.searchOptions + " "));

    this.okButton.setBounds(25, 137, 110, 18);
    this.okButton.addActionListener(new CellOkListener(this));

    this.cancelButton.setBounds(155, 137, 110, 18);
    this.cancelButton.addActionListener(new CellCancelListener(this));

    getContentPane().add(lblFind);
    getContentPane().add(this.textField);
    getContentPane().add(panel);
    getContentPane().add(this.okButton);
    getContentPane().add(this.cancelButton);

    setPreferredSize(new Dimension(305, 207));
    setTitle(UiStrings.titleSearch);
    setIconImage(Resources.appIcon.getImage());
    pack();

    setLocationRelativeTo(this);
  }

  public final void setTable(EditableTable table) {
    this.table = table;
  }

  /**
   * Clears the search text after the frame becomes visible, so each opening starts blank while the
   * checkbox flags keep their earlier values.
   */
  @Override
  public final void setVisible(boolean show)
  {
    super.setVisible(show);
    if (show) {
      this.textField.setText("");
    }
  }
}
