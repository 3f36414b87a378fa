/*
 * Builds the find and replace window and holds the search logic for an EditableTable. Checkbox
 * listeners set the matchCase, wholeWord and findOnly flags, and the button listeners call find or
 * replace, which read those flags and the two text fields at the moment of the press. Cell search
 * goes through findAt, which calls the table's search and enables Replace only after a match;
 * replacing builds a literal regex from the find text with getPattern and writes results back with
 * setValueAt. With findOnly set, find matches column names instead of cell contents.
 */
package com.lorletec.dtsql.search;

import java.awt.Dimension;
import java.awt.Point;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.lorletec.dtsql.datepicker.EditableTable;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.MessageFormatter;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.Resources;

/**
 * Find and replace window over an EditableTable. The fields without private are read and written by
 * the listener classes in this package. setTable must be called before the window is shown.
 */
public final class TableFindReplaceDialog extends JFrame
{
  private JButton findNextButton = new JButton(UiStrings.buttonFind);
  /**
   * Package-visible so FindOnlyListener can switch them together with the replace field.
   */
  JButton replaceButton = new JButton(UiStrings.buttonReplace);
  JButton replaceAllButton = new JButton(UiStrings.buttonReplaceAll);
  private JButton closeButton = new JButton(UiStrings.buttonClose);
  JTextField findField = new JTextField();
  JTextField replaceField = new JTextField();

  boolean matchCase = false;
  boolean wholeWord = false;
  boolean findOnly = false;

  EditableTable table = null;

  public TableFindReplaceDialog() {
    super();
    getContentPane().setLayout(null);

    setIconImage(Resources.appIcon.getImage());

    JLabel lblFind = new JLabel(UiStrings.searchLabelFind + " : ");
    lblFind.setBounds(10, 10, 100, 18);
    this.findField.setBounds(65, 10, 215, 18);

    JLabel lblReplace = new JLabel(UiStrings.searchLabelReplace + " : ");
    lblReplace.setBounds(10, 35, 100, 18);
    this.replaceField.setBounds(65, 35, 215, 18);

    JCheckBox matchCaseBox = new JCheckBox(UiStrings.searchCaseSensitive);
    matchCaseBox.setBounds(20, 25, 120, 18);
    matchCaseBox.addChangeListener(new TableMatchCaseListener(this));

    JCheckBox wholeWordBox = new JCheckBox(UiStrings.searchWholeWord);
    wholeWordBox.setBounds(160, 25, 100, 18);
    wholeWordBox.addChangeListener(new TableWholeWordListener(this));

    JCheckBox findOnlyBox = new JCheckBox(UiStrings.searchColumnName);
    findOnlyBox.setBounds(20, 55, 120, 18);
    findOnlyBox.addChangeListener(new FindOnlyListener(this));

    JPanel panel = new JPanel(null);
    panel.add(matchCaseBox);
    panel.add(wholeWordBox);
    panel.add(findOnlyBox);
    panel.setBounds(8, 65, 275, 90);
    panel.setPreferredSize(new Dimension(305, 107));
    panel.setBorder(BorderFactory.createTitledBorder(" " + UiStrings.searchOptions + " "));

    this.findNextButton.setBounds(25, 167, 110, 18);
    this.findNextButton.addActionListener(new FindListener(this));

    this.replaceButton.setBounds(155, 167, 110, 18);
    this.replaceButton.addActionListener(new TableReplaceListener(this));
    this.replaceButton.setEnabled(false);

    this.replaceAllButton.setBounds(25, 197, 110, 18);
    this.replaceAllButton.addActionListener(new TableReplaceAllListener(this));

    this.closeButton.setBounds(155, 197, 110, 18);
    this.closeButton.addActionListener(new CloseDialogListener(this));

    getContentPane().add(lblFind);
    getContentPane().add(this.findField);

    getContentPane().add(lblReplace);
    getContentPane().add(this.replaceField);

    getContentPane().add(panel);
    getContentPane().add(this.findNextButton);

    getContentPane().add(this.replaceAllButton);

    getContentPane().add(this.replaceButton);
    getContentPane().add(this.closeButton);

    setPreferredSize(new Dimension(305, 267));
    setTitle(UiStrings.titleSearch);
    setIconImage(Resources.appIcon.getImage());
    pack();

    setLocationRelativeTo(this);
  }

  public final void setTable(EditableTable table) {
    this.table = table;
  }

  /**
   * Starts a search at the table's selected cell; with no table it returns false and leaves the
   * Replace button untouched.
   */
  private boolean findFromSelection(boolean showMessageOnFail)
  {
    boolean found = false;
    if (this.table != null) {
      found = findAt(this.table.getSelectedRow(), this.table.getSelectedColumn(), showMessageOnFail);
    }
    return found;
  }

  /**
   * Runs the table's search with the current find text and flags, then enables Replace exactly
   * when a match was found. With no table it returns false and disables Replace.
   */
  private boolean findAt(int row, int col, boolean showMessageOnFail)
  {
    boolean found = false;
    if (this.table != null) {
      found = this.table.search(this.findField.getText(), row, col, this.matchCase, this.wholeWord);
      if ((!found) &&
        (showMessageOnFail)) {
        Dialogs.showInfo(UiStrings.noValueFound);
      }
    }

    this.replaceButton.setEnabled(found);
    return found;
  }

  /**
   * Replaces matches and returns the count. With all set, every match in each matching cell is
   * replaced once, the number of cells is shown, and that total is returned.
   */
  final int replace(boolean all, boolean showMessageOnFail) {
    int countReplaced = 0;
    if (all)
    {
      // Searches pass false so no "not found" message appears at each step; only the final
      // count is shown. The loop stops when nothing more is found or the search comes back to a
      // cell already replaced.
      Set<Point> doneCells = new HashSet<Point>();
      // Each pass searches from one column left of the selection, and the body then reads the cell
      // to replace from the table's selection.
      while (findAt(this.table.getSelectedRow(), this.table.getSelectedColumn() - 1, false)
        && doneCells.add(new Point(this.table.getSelectedRow(), this.table.getSelectedColumn()))) {
        Object o = this.table.getValueAt(this.table.getSelectedRow(), this.table.getSelectedColumn());
        // Null cells are neither written nor counted, but findFromSelection below still moves the
        // loop on.
        if (o != null) {
          // quoteReplacement keeps $ and backslash in the replace text literal, so "$1" is written
          // as typed.
          this.table.setValueAt(getPattern().matcher(o.toString()).replaceAll(Matcher.quoteReplacement(this.replaceField.getText())), this.table
            .getSelectedRow(), this.table.getSelectedColumn());
          countReplaced++;
        }
        // Advances the selection to the next match so the next loop test starts there.
        findFromSelection(false);
      }
      // showMessageOnFail is not consulted in this mode; the count is shown even when it is 0.
      Dialogs.showInfo(MessageFormatter.format(UiStrings.valuesReplaced, String.valueOf(countReplaced)));

      return countReplaced;
    }

    boolean found = findAt(this.table.getSelectedRow(), this.table
      .getSelectedColumn() - 1, false);
    if (found) {
      Object o = this.table.getValueAt(this.table
        .getSelectedRow(), this.table.getSelectedColumn());
      if (o != null) {
        String value = o.toString();

        // The find and replace texts are taken literally, following the match case and whole
        // word options. Only the first occurrence in the cell changes; for example "a-a"
        // with find "a" and replace "b" gives "b-a".
        Matcher matcher = getPattern().matcher(value);
        // A cell whose text the pattern does not match is left unwritten and uncounted.
        if (matcher.find()) {
          String replaced = matcher.replaceFirst(Matcher.quoteReplacement(this.replaceField.getText()));

          this.table.setValueAt(replaced, this.table
            .getSelectedRow(), this.table.getSelectedColumn());
          countReplaced++;
        }
      }
    }

    // Searches on from the new selection, which also decides whether Replace stays enabled;
    // showMessageOnFail governs the not-found message here.
    findFromSelection(showMessageOnFail);

    return countReplaced;
  }

  /**
   * Pattern.quote makes the find text literal, so "a.b" matches "a.b" but not "axb".
   */
  private Pattern getPattern() {
    String regex = Pattern.quote(this.findField.getText());
    // The lookarounds forbid a word character on either side; since that class includes digits and
    // underscore, "id" matches in "user id" but not in "user_id" or "id2".
    if (this.wholeWord) {
      regex = "(?<!\\w)" + regex + "(?!\\w)";
    }
    // UNICODE_CASE extends case-insensitive matching to non-ASCII letters.
    return Pattern.compile(regex,
      this.matchCase ? 0 : (Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE));
  }

  /**
   * Clears both fields after the frame is shown and reapplies FindOnlyListener's rule to the
   * replace controls; table must be non-null here.
   */
  @Override
  public final void setVisible(boolean show)
  {
    super.setVisible(show);
    if (show) {
      this.findField.setText("");
      this.replaceField.setText("");
      this.replaceField.setEnabled((!this.findOnly) && (this.table.getRowModel().isEditable()));
      this.replaceButton.setEnabled((!this.findOnly) && (this.table.getRowModel().isEditable()));
      this.replaceAllButton.setEnabled((!this.findOnly) && (this.table.getRowModel().isEditable()));
    }
  }

  /**
   * Returns whether anything matched; a cell-search miss shows a message, a column-name miss does
   * not.
   */
  final boolean find() {
    if (this.findOnly) {
      // match against the column names and select every matching column
      String sFind = this.findField.getText();
      boolean done = false;
      int firstCol = -1;
      // Cleared first so only columns matched by this call remain selected.
      this.table.clearSelection();
      // Case folding lowercases both the find text and each column name, so with match case off
      // "ID" and "id" compare equal.
      if (!this.matchCase) {
        sFind = sFind.toLowerCase();
      }
      for (int col = 0; col < this.table.getColumnCount(); col++) {
        String colName = this.table.getColumnName(col);
        if (colName != null) {
          if (!this.matchCase) {
            colName = colName.toLowerCase();
          }
          // Whole word here means the entire column name must equal the find text: "id" matches a
          // column "ID" but not "user_id", which the substring branch would match.
          if (this.wholeWord) {
            if (colName.equals(sFind)) {
              done = true;
              this.table.addColumnSelectionInterval(col, col);
              if (firstCol < 0) {
                firstCol = col;
              }
            }
          } else if (colName.indexOf(sFind) >= 0) {
            done = true;
            this.table.addColumnSelectionInterval(col, col);
            if (firstCol < 0) {
              firstCol = col;
            }
          }
        }
      }
      // On a match every row is selected so the matched columns are fully highlighted, then the
      // view scrolls to row 0 of the first matching column; with zero rows only the scroll
      // happens.
      if (done) {
        if (this.table.getRowCount() > 0) {
          this.table.setRowSelectionInterval(0, this.table.getRowCount() - 1);
        }
        this.table.scrollRectToVisible(this.table
          .getCellRect(0, firstCol, true));
      }
      return done;
    }
    return findFromSelection(true);
  }
}
