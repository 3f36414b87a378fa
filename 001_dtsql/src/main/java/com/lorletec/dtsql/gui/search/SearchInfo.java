/*
 * Mutable holder of search settings and texts: option flags for case, whole word, wrap, column
 * search and direction, switches for replace and column search, and the find, replace and selected
 * strings. It has no logic beyond field access, and SearchInterface.getSearchInfo returns one.
 */
package com.lorletec.dtsql.gui.search;

public class SearchInfo {
	private boolean caseSensitive = false;

	private boolean wholeWord = false;

	/**
	 * Defaults: wrapping and the forward direction start on, and every other flag starts off.
	 */
	private boolean wrapSearch = true;

	private boolean searchColumn = false;

	private boolean forward = true;

	private boolean replaceEnabled = false;

	private boolean searchColEnabled = false;

	private boolean forwardOnly = false;

	/**
	 * findText and replaceText start empty, but selectedText starts null, so code reading it must
	 * allow for null.
	 */
	private String findText = "";

	private String replaceText = "";

	private String selectedText = null;

	public boolean isCaseSensitive() {
		return caseSensitive;
	}

	public void setCaseSensitive(boolean caseSensitive) {
		this.caseSensitive = caseSensitive;
	}

	public boolean isWholeWord() {
		return wholeWord;
	}

	public void setWholeWord(boolean wholeWord) {
		this.wholeWord = wholeWord;
	}

	public boolean isWrapSearch() {
		return wrapSearch;
	}

	public void setWrapSearch(boolean wrapSearch) {
		this.wrapSearch = wrapSearch;
	}

	public boolean isSearchColumn() {
		return searchColumn;
	}

	public void setSearchColumn(boolean searchColumn) {
		this.searchColumn = searchColumn;
	}

	public boolean isForward() {
		return forward;
	}

	public void setForward(boolean forward) {
		this.forward = forward;
	}

	public boolean isReplaceEnabled() {
		return replaceEnabled;
	}

	public void setReplaceEnabled(boolean replaceEnabled) {
		this.replaceEnabled = replaceEnabled;
	}

	public boolean isSearchColEnabled() {
		return searchColEnabled;
	}

	public void setSearchColEnabled(boolean searchColEnabled) {
		this.searchColEnabled = searchColEnabled;
	}

	public String getFindText() {
		return findText;
	}

	/**
	 * Setters store the value as given, including null.
	 */
	public void setFindText(String findText) {
		this.findText = findText;
	}

	public String getReplaceText() {
		return replaceText;
	}

	public void setReplaceText(String replaceText) {
		this.replaceText = replaceText;
	}

	public String getSelectedText() {
		return selectedText;
	}

	public void setSelectedText(String selectedText) {
		this.selectedText = selectedText;
	}

	public boolean isForwardOnly() {
		return forwardOnly;
	}

	public void setForwardOnly(boolean forwardOnly) {
		this.forwardOnly = forwardOnly;
	}
}
