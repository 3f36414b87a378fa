/*
 * Adds find and replace over cell values to a JTable, driven by the SearchOptions object that
 * getOptions returns. A find without getUseRegex runs isSearchEnabled, findFrom, search and
 * searchFrom, which scans cells in row order after a start cell, wraps once to the top and marks a
 * hit by selecting its row and column. The table's selection is the cursor between calls:
 * findOrReplace finds from it, rewrites the selected cell with setValueAt and finds again to move
 * on. Gaining focus makes the table SearchFrame's target.
 */
package com.lorletec.dtsql.datepicker;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import com.lorletec.dtsql.search.SearchFrame;
import com.lorletec.dtsql.search.SearchHost;
import com.lorletec.dtsql.search.SearchOptions;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.MessageFormatter;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.util.SqlUtils;

/**
 * Table that registers itself with SearchFrame as the active search target when it gains focus.
 */
public abstract class SearchableTable extends JTable
implements SearchHost,
FocusListener {
    /**
     * Holds the texts and flags read on every call; both constructors start it with the replace
     * and search done flags set.
     */
    private SearchOptions searchOptions;
    private AbstractTableModel tableModel;

    public SearchableTable(WrappedTableModel wrappedModel) {
        super(wrappedModel);
        this.searchOptions = new SearchOptions();
        this.tableModel = null;
        // The model inside the wrapper is kept, so getTableModel returns it rather than the
        // wrapper handed to JTable.
        this.tableModel = wrappedModel.getWrappedModel();
        this.addFocusListener(this);
        this.getOptions().markReplaceDone(true);
        this.getOptions().markSearchDone(true);
    }

    public SearchableTable(AbstractTableModel model) {
        super(model);
        this.searchOptions = new SearchOptions();
        this.tableModel = null;
        this.tableModel = model;
        this.addFocusListener(this);
        this.getOptions().markReplaceDone(true);
        this.getOptions().markSearchDone(true);
    }

    /**
     * Scans the whole table, starting after the given cell; with row and column both -1 it starts
     * at (0,0).
     */
    public final boolean search(String text, int row, int column, boolean matchCase, boolean wholeWord) {
        return this.searchFrom(text, row, column, this.getRowCount(), this.getColumnCount(), matchCase, wholeWord);
    }

    // Searches the cells after the start cell; if nothing is found, searches again from the top up to it.
    private boolean searchFrom(String text, int startRow, int startColumn, int rowCount, int columnCount, boolean matchCase, boolean wholeWord) {
        String searchText;
        // Runs at most twice, a pass from just after the start cell to the end and a wrapped pass
        // from the top; null or blank text returns false at once.
        for (; text != null && text.trim().length() != 0; text = searchText) {
            // Without match case, cell text is lowercased before comparing; with match case, whole
            // word compares the cell text exactly.
            searchText = matchCase ? text : text.toLowerCase();
            // Step one cell past the start: in a 5-row, 4-column table, (2,3) becomes (3,0) and
            // (4,3) wraps to (0,0).
            if (startColumn < 0) {
                startColumn = 0;
            } else if (++startColumn >= columnCount) {
                startColumn = 0;
                if (++startRow >= rowCount) {
                    startRow = 0;
                }
            }
            if (startRow < 0) {
                startRow = 0;
            }
            for (int row = startRow; row < rowCount; ++row) {
                int column = row == startRow ? startColumn : 0;
                while (column < columnCount) {
                    Object value = this.getValueAt(row, column);
                    if (value != null) {
                        if (matchCase) {
                            if (wholeWord ? value.toString().equals(searchText) : value.toString().indexOf(searchText) >= 0) {
                                this.getSelectionModel().setSelectionInterval(row, row);
                                this.getColumnModel().getSelectionModel().setSelectionInterval(column, column);
                                SqlUtils.scrollToCell(this, row, column);
                                return true;
                            }
                        } else if (wholeWord ? value.toString().equalsIgnoreCase(searchText) : value.toString().toLowerCase().indexOf(searchText) >= 0) {
                            this.getSelectionModel().setSelectionInterval(row, row);
                            this.getColumnModel().getSelectionModel().setSelectionInterval(column, column);
                            SqlUtils.scrollToCell(this, row, column);
                            return true;
                        }
                    }
                    ++column;
                }
            }
            // A pass that began at (0,0) has seen every cell, so there is nothing to wrap to.
            if (startRow <= 0 && startColumn <= 0) {
                return false;
            }
            // The second pass is limited to rows up to the start row, with all columns in every
            // row.
            rowCount = startRow + 1;
            // E.g. from (3,0) in a 5-row table the wrapped pass scans rows 0 to 3; it starts at
            // (0,0), so the check above then ends the loop.
            startColumn = -1;
            startRow = 0;
        }
        return false;
    }

    // Selects the columns whose names match, or finds the next matching cell.
    public final boolean isSearchEnabled() {
        // With getUseRegex set, this branch matches column names, not cell values, using plain
        // equals or indexOf rather than a regular expression.
        if (this.searchOptions.getUseRegex()) {
            String text = this.searchOptions.getSearchText();
            boolean found = false;
            int firstColumn = -1;
            // Cleared first so only the columns matched now stay selected; firstColumn, the
            // leftmost match, is the one scrolled into view.
            this.clearSelection();
            if (!this.searchOptions.getMatchCase()) {
                text = text.toLowerCase();
            }
            for (int i = 0; i < this.getColumnCount(); ++i) {
                String columnName = this.getColumnName(i);
                if (columnName != null) {
                    if (!this.searchOptions.getMatchCase()) {
                        columnName = columnName.toLowerCase();
                    }
                    if (this.searchOptions.getWholeWord() ? columnName.equals(text) : columnName.indexOf(text) >= 0) {
                        found = true;
                        this.addColumnSelectionInterval(i, i);
                        if (firstColumn < 0) {
                            firstColumn = i;
                        }
                    }
                }
            }
            if (found) {
                // Selects every row, when there are any, so that the matching columns are fully
                // highlighted.
                if (this.getRowCount() > 0) {
                    this.setRowSelectionInterval(0, this.getRowCount() - 1);
                }
                this.scrollRectToVisible(this.getCellRect(0, firstColumn, true));
            }
            return found;
        }
        // Otherwise the next matching cell value is found after the selected cell; with no
        // selection both indices are -1 and the scan starts at (0,0).
        return this.findFrom(this.getSelectedRow(), this.getSelectedColumn(), true);
    }

    private boolean findFrom(int row, int column, boolean showNotFound) {
        boolean found = this.search(this.searchOptions.getSearchText(), row, column, this.searchOptions.getMatchCase(), this.searchOptions.getWholeWord());
        if (!found && showNotFound) {
            Dialogs.showMessage(UiStrings.noValueFound);
        }
        // Whether a match exists sets the state of SearchFrame's replace button.
        SearchFrame.getInstance().updateReplaceButton(1, found);
        return found;
    }

    // Replaces the next match.
    public final int getCaretOffset() {
        // Returns 1 if a cell was rewritten, else 0.
        return this.findOrReplace(false, true);
    }

    // Replaces all matches.
    public final int getTextLength() {
        // Returns the number of cells rewritten, not of occurrences replaced.
        return this.findOrReplace(true, true);
    }

    private int findOrReplace(boolean replaceAll, boolean showNotFound) {
        int count = 0;
        if (replaceAll) {
            // Replaces every match in each matching cell once and counts the cells; the loop stops
            // once no further match is found or the search comes back to a cell already replaced.
            Set<String> doneCells = new HashSet<String>();
            // Starting one column left of the selection makes the selected cell the first one
            // checked, e.g. selected (2,3) scans from (2,3); the key check stops text that still
            // matches, such as "a" replaced by "ab", from being rewritten again.
            while (this.findFrom(this.getSelectedRow(), this.getSelectedColumn() - 1, false)
                    && doneCells.add(this.getSelectedRow() + "," + this.getSelectedColumn())) {
                Object value = this.getValueAt(this.getSelectedRow(), this.getSelectedColumn());
                if (value != null) {
                    // Every literal occurrence in the cell is replaced, and quoteReplacement keeps
                    // $ and \ in the replacement text literal.
                    this.setValueAt(this.getReplacePattern().matcher(value.toString()).replaceAll(Matcher.quoteReplacement(this.searchOptions.getReplaceText())), this.getSelectedRow(), this.getSelectedColumn());
                    ++count;
                }
                // Moves the selection to the next match, which the loop test then re-finds; with
                // none left the selection stays and the test finds nothing or the same cell.
                this.findFrom(this.getSelectedRow(), this.getSelectedColumn(), false);
            }
            // The count dialog is shown even when nothing was replaced.
            Dialogs.showMessage(MessageFormatter.format(UiStrings.valuesReplaced, String.valueOf(count)));
            return count;
        }
        Object value;
        if (this.findFrom(this.getSelectedRow(), this.getSelectedColumn() - 1, false)
                && (value = this.getValueAt(this.getSelectedRow(), this.getSelectedColumn())) != null) {
            // The search and replace texts are taken literally, as in searchFrom, honouring the
            // match case option.
            this.setValueAt(this.getReplacePattern().matcher(value.toString()).replaceFirst(Matcher.quoteReplacement(this.searchOptions.getReplaceText())), this.getSelectedRow(), this.getSelectedColumn());
            ++count;
        }
        // Moves on to the following match; with none, the not-found message appears only if
        // showNotFound is set.
        this.findFrom(this.getSelectedRow(), this.getSelectedColumn(), showNotFound);
        return count;
    }

    private Pattern getReplacePattern() {
        // Pattern.quote makes the search text literal; without match case, CASE_INSENSITIVE with
        // UNICODE_CASE mirrors the case-folded comparison used when finding.
        return Pattern.compile(Pattern.quote(this.searchOptions.getSearchText()), this.searchOptions.getMatchCase() ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    }

    public final SearchOptions getOptions() {
        return this.searchOptions;
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        SearchFrame.getInstance().setTarget(this);
    }

    /**
     * Nothing happens on focus loss, so this table does not clear SearchFrame's target.
     */
    @Override
    public void focusLost(FocusEvent focusEvent) {
    }

    /**
     * May differ from getModel() when the table was built from a WrappedTableModel.
     */
    public AbstractTableModel getTableModel() {
        return this.tableModel;
    }
}
