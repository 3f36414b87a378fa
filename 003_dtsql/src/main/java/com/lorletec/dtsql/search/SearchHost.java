/*
 * Declares what a search component exposes: options, enabled state, caret offset and text length.
 */
package com.lorletec.dtsql.search;

/**
 * Interface for search components.
 */
public interface SearchHost {
    SearchOptions getOptions();
    boolean isSearchEnabled();
    int getCaretOffset();
    int getTextLength();
}
