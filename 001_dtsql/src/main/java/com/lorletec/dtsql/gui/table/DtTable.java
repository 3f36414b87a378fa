/*
 * A searchable table that hooks into a shared search frame: when it gains focus it registers
 * itself there, and the frame can then run find, replace and replace-all on it using the settings
 * in its SearchInfo. Cell searches scan row by row, starting just after the current selection, and
 * wrap once to the top. The first match is selected and scrolled into view. In column mode, every
 * column whose header matches is selected across all rows. The replace methods call the private
 * find again and again, treating the selection it leaves as the current position.
 */
package com.lorletec.dtsql.gui.table;

import com.lorletec.dtsql.gui.search.SearchFrame;
import com.lorletec.dtsql.gui.search.SearchInfo;
import com.lorletec.dtsql.gui.search.SearchInterface;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.SException;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.util.Tools;

import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public abstract class DtTable extends JTable implements SearchInterface, FocusListener {

	private static final long serialVersionUID = -1168405707612425823L;
	/**
	 * Holds the find and replace text and the option flags that find and replace read on each
	 * call.
	 */
	private SearchInfo searchInfo = new SearchInfo();
	/**
	 * The model passed in, or for a TableSorter the model it wraps, kept apart from JTable's own
	 * model, which in that case is the sorter itself.
	 */
	private AbstractTableModel tableModel = null;

	/**
	 * Both constructors also turn on the column search option and forward-only searching in
	 * searchInfo.
	 */
	public DtTable(TableSorter sorter) {
		super(sorter);
		tableModel = sorter.getTableModel();
		addFocusListener(this);
		getSearchInfo().setSearchColEnabled(true);
		getSearchInfo().setForwardOnly(true);
	}

	public DtTable(AbstractTableModel sorter) {
		super(sorter);
		tableModel = sorter;
		addFocusListener(this);
		getSearchInfo().setSearchColEnabled(true);
		getSearchInfo().setForwardOnly(true);
	}

	public boolean search(String sText, int currentRow, int currentCol, boolean isCaseSensitive, boolean isWholeWord) {
		return search(sText, currentRow, currentCol, getRowCount(), getColumnCount(), isCaseSensitive, isWholeWord);
	}

	/**
	 * Gives up at once on null or blank text. On a match it selects that single cell and scrolls
	 * to it, so the selection becomes the start for the next call.
	 */
	public boolean search(String sText, int rUse, int cUse, int maxRow, int maxCol, boolean isCaseSensitive, boolean isWholeWord) {
		if (sText == null || sText.trim().length() == 0)
			return false;
		// The text is lowercased once here, so the case-insensitive substring branch only needs to
		// lowercase each cell's text.
		sText = isCaseSensitive ? sText : sText.toLowerCase();

		// cUse is the column of the previous match; below zero, scanning starts at column 0 of
		// rUse. Otherwise it starts one column further, wrapping to the next row and from the last
		// row to row 0. Example: with maxCol 3 and maxRow 10, (4, 2) becomes (5, 0) and (9, 2)
		// becomes (0, 0).
		if (cUse < 0) {
			cUse = 0;
		} else {
			++cUse;
			if (cUse >= maxCol) {
				cUse = 0;
				++rUse;
				if (rUse >= maxRow)
					rUse = 0;
			}
		}
		if (rUse < 0)
			rUse = 0;

		Object v = null;
		for (int r = rUse; r < maxRow; ++r) {
			// Only the start row begins at cUse; each later row is scanned from column 0.
			for (int col = (r == rUse) ? cUse : 0; col < maxCol; ++col) {
				v = getValueAt(r, col);
				// Null cells are skipped; every other value is compared by its toString text.
				if (v == null)
					continue;
				if (isCaseSensitive) {
					if (isWholeWord) {
						// Compares the cell's text, so number and date cells match too.
						if (v.toString().equals(sText)) {
							getSelectionModel().setSelectionInterval(r, r);
							getColumnModel().getSelectionModel().setSelectionInterval(col, col);
							Tools.ensureCellIsVisible(this, r, col);
							return true;
						}
					} else {
						if (v.toString().indexOf(sText) >= 0) {
							getSelectionModel().setSelectionInterval(r, r);
							getColumnModel().getSelectionModel().setSelectionInterval(col, col);
							Tools.ensureCellIsVisible(this, r, col);
							return true;
						}
					}
				} else {
					if (isWholeWord) {
						if (v.toString().equalsIgnoreCase(sText)) {
							getSelectionModel().setSelectionInterval(r, r);
							getColumnModel().getSelectionModel().setSelectionInterval(col, col);
							Tools.ensureCellIsVisible(this, r, col);
							return true;
						}
					} else {
						if (v.toString().toLowerCase().indexOf(sText) >= 0) {
							getSelectionModel().setSelectionInterval(r, r);
							getColumnModel().getSelectionModel().setSelectionInterval(col, col);
							Tools.ensureCellIsVisible(this, r, col);
							return true;
						}
					}
				}
			}
		}
		// Only when the scan did not start at (0, 0), a second pass covers rows 0 to rUse and
		// all columns, so each cell is visited at most twice.
		if (!(rUse <= 0 && cUse <= 0)) {// not started at the top: wrap around and search from the beginning
			// The recursive call passes cUse -1, which turns into (0, 0), so its own wrap test
			// fails and it never recurses again. Example: starting at (5, 2), the first pass scans
			// from there to the end and the second pass scans rows 0 to 5.
			return search(sText, 0, -1, rUse + 1, maxCol, isCaseSensitive, isWholeWord);
		}
		return false;
	}

	@Override
	public boolean find() {
		boolean isFound = false;
		int rUse = -1;
		int cUse = -1;
		// Column mode matches header names rather than cell values and selects every matching
		// column, not just the first.
		if (searchInfo.isSearchColumn()) {
			String sHeader = null;
			String sText = searchInfo.getFindText();
			isFound = false;
			// The old selection is cleared, so only matching columns stay selected.
			clearSelection();
			if (!searchInfo.isCaseSensitive())
				sText = sText.toLowerCase();
			for (int col = 0; col < getColumnCount(); ++col) {
				sHeader = getColumnName(col);
				if (sHeader == null)
					continue;
				if (!searchInfo.isCaseSensitive())
					sHeader = sHeader.toLowerCase();
				if (searchInfo.isWholeWord()) {
					if (sHeader.equals(sText)) {
						isFound = true;
						addColumnSelectionInterval(col, col);
						// cUse keeps the leftmost matching column, which is the one scrolled into
						// view.
						if (cUse < 0)
							cUse = col;
					}
				} else {
					if (sHeader.indexOf(sText) >= 0) {
						isFound = true;
						addColumnSelectionInterval(col, col);
						if (cUse < 0)
							cUse = col;
					}
				}
			}
			if (isFound) {
				// Every row is selected, so each matching column shows as a fully highlighted
				// column.
				if (getRowCount() > 0)
					setRowSelectionInterval(0, getRowCount() - 1);
				Rectangle rect = getCellRect(0, cUse, true);
				scrollRectToVisible(rect);
			}
		} else {
			// With nothing selected both values are -1, so the search starts at (0, 0).
			rUse = getSelectedRow();
			cUse = getSelectedColumn();
			isFound = find(rUse, cUse, true);
		}
		return isFound;
	}

	/**
	 * Runs the cell search with the current settings and shows a not-found message only when asked
	 * to. In every case it passes the result to the search frame's enable.
	 */
	private boolean find(int rUse, int cUse, boolean isShowMsg) {
		boolean isFound = false;
		isFound = search(searchInfo.getFindText(), rUse, cUse, searchInfo.isCaseSensitive(), searchInfo.isWholeWord());
		if (!isFound && isShowMsg)
			ShowMessage.showInfo(MSG.SXP0010);// cannot find
		SearchFrame.getFrame().enable(1, isFound);
		return isFound;
	}

	@Override
	public int replace() {
		return replace(false, true);
	}

	@Override
	public int replaceAll() {
		return replace(true, true);
	}

	/**
	 * Both modes call find with the selected column minus one; because search moves on one column,
	 * the currently selected cell is checked first. Example: with (2, 3) selected, the scan starts
	 * at (2, 3).
	 */
	private int replace(boolean isAll, boolean isShowMsg) {
		int iTotalReplace = 0;
		Object oValue = null;
		if (isAll) {
			// Replaces every occurrence in each matching cell once and counts the cells, until the
			// next match is none or a cell already done, then reports the total once.
			Set<String> doneCells = new HashSet<String>();
			while (true) {
				if (find(getSelectedRow(), getSelectedColumn() - 1, false)
				        && doneCells.add(getSelectedRow() + "," + getSelectedColumn())) {
					oValue = getValueAt(getSelectedRow(), getSelectedColumn());
					if (oValue != null) {
						setValueAt(getReplacePattern().matcher(oValue.toString()).replaceAll(
						        Matcher.quoteReplacement(searchInfo.getReplaceText())), getSelectedRow(),
						        getSelectedColumn());
						++iTotalReplace;
					}
					// Moves the selection on to the next match, which the following pass then
					// checks again from that same cell.
					find(getSelectedRow(), getSelectedColumn(), false);
				} else {
					break;
				}
			}
			ShowMessage.showInfo(SException.getMessage(MSG.SXP0020, String.valueOf(iTotalReplace)));
			return iTotalReplace;
		}
		if (find(getSelectedRow(), getSelectedColumn() - 1, false)) {
			oValue = getValueAt(getSelectedRow(), getSelectedColumn());
			if (oValue != null) {
				// find text is matched literally, as in search()
				setValueAt(getReplacePattern().matcher(oValue.toString()).replaceFirst(
				        Matcher.quoteReplacement(searchInfo.getReplaceText())), getSelectedRow(),
				        getSelectedColumn());
				++iTotalReplace;
			}
		}
		// Moves on to the next match, or shows the not-found message, so the next replace starts
		// there.
		find(getSelectedRow(), getSelectedColumn(), isShowMsg);
		return iTotalReplace;
	}

	/**
	 * The pattern is built fresh on each call, so it always follows the current find text and case
	 * setting. Quoting makes any regex metacharacters in the find text match literally.
	 */
	private Pattern getReplacePattern() {
		return Pattern.compile(Pattern.quote(searchInfo.getFindText()),
		        searchInfo.isCaseSensitive() ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
	}

	@Override
	public SearchInfo getSearchInfo() {
		return searchInfo;
	}

	@Override
    public void focusGained(FocusEvent e) {
	    SearchFrame.getFrame().setSearchObject(this);
    }


	@Override
    public void focusLost(FocusEvent e) {
    }

	
	public AbstractTableModel getTableModel() {
    	return tableModel;
    }

	
	/**
	 * Only the stored reference changes; the model JTable actually displays stays the same.
	 */
	public void setTableModel(AbstractTableModel tableModel) {
    	this.tableModel = tableModel;
    }

}
