/*
 * Holds search settings and the search and replace texts as plain fields behind accessors, with no
 * validation or cross-field logic. A new instance has wrap-around and highlight-all on, every
 * other flag off, both texts empty and lastSearch null. The replace-done and search-done flags
 * have mark methods instead of setters, and nothing in the class sets them back to false.
 */
package com.lorletec.dtsql.search;

/**
 * Search options state.
 */
public final class SearchOptions {
    private boolean matchCase = false;
    private boolean wholeWord = false;
    private boolean wrapAround = true;
    private boolean useRegex = false;
    private boolean highlightAll = true;
    private boolean incremental = false;
    private boolean replaceDone = false;
    private boolean searchDone = false;
    private String searchText = "";
    private String replaceText = "";

    private String lastSearch = null;

    public final boolean getMatchCase() {
        return matchCase;
    }

    public final void setMatchCase(boolean matchCase) {
        this.matchCase = matchCase;
    }

    public final boolean getWholeWord() {
        return wholeWord;
    }

    public final void setWholeWord(boolean wholeWord) {
        this.wholeWord = wholeWord;
    }

    public final boolean getWrapAround() {
        return wrapAround;
    }

    public final void setWrapAround(boolean wrapAround) {
        this.wrapAround = wrapAround;
    }

    public final boolean getUseRegex() {
        return useRegex;
    }

    public final void setUseRegex(boolean useRegex) {
        this.useRegex = useRegex;
    }

    public final boolean getHighlightAll() {
        return highlightAll;
    }

    public final void setHighlightAll(boolean highlightAll) {
        this.highlightAll = highlightAll;
    }

    public final boolean getIncremental() {
        return incremental;
    }

    public final void setIncremental(boolean incremental) {
        this.incremental = incremental;
    }

    public final boolean getReplaceDone() {
        return replaceDone;
    }

    /**
     * Sets the flag to true, and it stays set for the object's lifetime.
     */
    public final void markReplaceDone(boolean value) {
        this.replaceDone = true;
    }

    public final String getSearchText() {
        return searchText;
    }

    /**
     * Accepts null without a check, after which getSearchText returns null instead of the empty
     * default.
     */
    public final void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public final String getReplaceText() {
        return replaceText;
    }

    public final void setReplaceText(String replaceText) {
        this.replaceText = replaceText;
    }

    public final boolean getSearchDone() {
        return searchDone;
    }

    /**
     * Sets the flag to true, and it stays set for the object's lifetime.
     */
    public final void markSearchDone(boolean value) {
        this.searchDone = true;
    }
}
