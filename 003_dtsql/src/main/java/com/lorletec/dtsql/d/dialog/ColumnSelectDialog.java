/*
 * Builds a scrollable list with one check box and one label per column, plus buttons to tick all,
 * clear all and save. Components are absolutely positioned. The constructor lays out the list
 * once. selectVariables can then pre-tick columns by name. confirm collects the labels of the
 * ticked rows and hands them, with the full column vector, to the table's saveChanges, then hides
 * the window. Saving refuses to go ahead while nothing is ticked.
 */
package com.lorletec.dtsql.d.dialog;

import com.lorletec.dtsql.model.Column;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.datepicker.EditableTable;
import com.lorletec.dtsql.util.Resources;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Lets the user tick columns from a list and passes the ticked names to an EditableTable on save.
 */
public final class ColumnSelectDialog
    extends JFrame {
  /**
   * Column objects in display order; the check box and label arrays are indexed in step with this
   * vector.
   */
  private Vector variables = null;
  private JPanel panel = new JPanel(null);
  private JCheckBox[] checkBoxes = null;
  private JLabel[] labels = null;
  private EditableTable handler = null;

  public ColumnSelectDialog(Vector variables, EditableTable callback) {
    this.variables = variables;
    handler = callback;

    setTitle(UiStrings.titleSelectColumn);
    setIconImage(Resources.appIcon.getImage());
    getContentPane().setLayout(null);

    rebuildList();

    JScrollPane scrollPane = new JScrollPane();
    scrollPane.setViewportView(panel);
    scrollPane.setAutoscrolls(true);
    scrollPane.setBounds(0, 0, 360, 120);

    JButton all = new JButton(UiStrings.buttonSelectAll);
    all.setBounds(60, 130, 70, 18);
    OwnerSetTrueListener setTrue = new OwnerSetTrueListener(this);
    all.addActionListener(setTrue);

    JButton none = new JButton(UiStrings.buttonClearAll);
    none.setBounds(140, 130, 70, 18);
    OwnerSetFalseListener setFalse = new OwnerSetFalseListener(this);
    none.addActionListener(setFalse);

    JButton ok = new JButton(UiStrings.buttonSave);
    ok.setBounds(220, 130, 60, 18);
    OwnerRefreshListener handler = new OwnerRefreshListener(this);
    ok.addActionListener(handler);

    getContentPane().add(scrollPane);
    getContentPane().add(all);
    getContentPane().add(none);
    getContentPane().add(ok);

    setPreferredSize(new Dimension(375, 195));
    pack();
    setLocationRelativeTo(this);
  }

  /**
   * Rows are placed 25 pixels apart starting at y=10, and the panel's preferred height is the
   * final offset so the scroll pane can scroll; for three named columns it ends at 10 + 3 × 25 =
   * 85.
   */
  private void rebuildList() {
    this.panel.removeAll();

    if (this.variables == null) {
      return;
    }

    this.checkBoxes = new JCheckBox[this.variables.size()];
    this.labels = new JLabel[this.variables.size()];

    int top = 10;

    // Null entries or entries with a null getName2 leave null slots in both arrays; the loops
    // that index them skip those slots.
    for (int i = 0; i < this.variables.size(); i++) {
      if (this.variables.get(i) == null || ((Column) this.variables.get(i)).getName2() == null) {
        continue;
      }

      this.checkBoxes[i] = new JCheckBox();
      this.checkBoxes[i].setBounds(20, top, 30, 18);
      this.labels[i] = new JLabel(((Column) this.variables.get(i)).getName());
      this.labels[i].setBounds(50, top, 260, 18);

      this.panel.add(this.checkBoxes[i]);
      this.panel.add(this.labels[i]);

      top += 25;
    }

    this.panel.setPreferredSize(new Dimension(340, top));
    this.panel.updateUI();
    this.panel.repaint();
  }

  private void setAllChecked(boolean checked) {
    if (this.checkBoxes != null) {
      for (int i = 0; i < this.checkBoxes.length; i++) {
        if (this.checkBoxes[i] != null) {
          this.checkBoxes[i].setSelected(checked);
        }
      }
    }
  }

  /**
   * An empty name list returns before clearing, so the current ticks stay; otherwise every box is
   * cleared and only columns whose getName is contained in the list are ticked again.
   */
  public final void selectVariables(Vector columns) {
    if (columns.size() <= 0) {
      return;
    }

    setAllChecked(false);

    for (int i = 0; i < this.checkBoxes.length; i++) {
      if (this.checkBoxes[i] == null || !columns
          .contains(((Column) this.variables.get(i)).getName())) {
        continue;
      }

      this.checkBoxes[i].setSelected(true);
    }
  }

  /**
   * Does nothing before any list is built; on a confirmed selection it passes on the label text,
   * which shows getName, rather than the Column objects themselves.
   */
  public final void confirm() {
    if (this.checkBoxes == null) {
      return;
    }

    boolean confirmed = checkModel();
    
    if (confirmed) {
      Vector selected = new Vector();

      for (int i = 0; i < this.checkBoxes.length; i++) {
        if (this.checkBoxes[i] == null || !this.checkBoxes[i].isSelected()) {
          continue;
        }

        selected.add(this.labels[i].getText());
      }

      // The window is hidden only after the callback returns; when checkModel fails, the dialog
      // stays open for another try.
      handler.saveChanges(selected, variables);
      setVisible(false);
    }
  }

  /**
   * Returns true at the first ticked box; with no box ticked, or no list at all, it shows the
   * selection error message and returns false.
   */
  private boolean checkModel() {
    if (this.checkBoxes != null) {
      for (int i = 0; i < this.checkBoxes.length; i++) {
        if (this.checkBoxes[i] == null || !this.checkBoxes[i].isSelected()) {
          continue;
        }
        return true;
      }
    }

    // pop up dialog
    Dialogs.showMessage(UiStrings.textErrorSelectCol);
    return false;
  }
}
