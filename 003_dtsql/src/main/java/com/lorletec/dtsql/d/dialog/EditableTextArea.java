/*
 * Adds find, replace and replace-all to a syntax-highlighting text area, driven by the
 * SearchOptions object it owns. Results are reported to the SearchFrame singleton, and the area
 * makes itself that frame's target when it gains focus or its text is set. isSearchEnabled finds
 * and selects the next match. getCaretOffset replaces the current match and moves on, and
 * getTextLength replaces every match at once. Matching is done by findFrom with isWholeWordAt. The
 * highlight-all option sets the direction: when it is on, searches run forward with indexOf, and
 * otherwise backward with lastIndexOf.
 */
package com.lorletec.dtsql.d.dialog;

import com.lorletec.dtsql.search.SearchFrame;
import com.lorletec.dtsql.search.SearchHost;
import com.lorletec.dtsql.search.SearchOptions;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.MessageFormatter;
import com.lorletec.dtsql.log.UiStrings;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;

/**
 * Text editor.
 */
public abstract class EditableTextArea extends RSyntaxTextArea implements SearchHost, FocusListener {

    private SearchOptions searchOptions = new SearchOptions();

    public EditableTextArea() {
        super();
        addFocusListener(this);
    }


    @Override
    public void setText(String t) {
        // Each text load also retargets the search frame, so the next search acts on this area.
        super.setText(t);
        SearchFrame.getInstance().setTarget(this);
    }


    public final boolean isSearchEnabled() {
        boolean found;
        // A forward search starts at the selection end, and a backward one just before the
        // selection start, so the match already selected is skipped. For example, with cat
        // selected at 2..5, a forward search continues from 5.
        if(searchOptions.getHighlightAll()) {
            found = findFrom(searchOptions.getWrapAround(), getSelectionEnd(), true);;
        } else {
            found = findFrom(searchOptions.getWrapAround(), getSelectionStart(), true);;
        }
        if(!found) {
            int caretOffset = getCaretPosition();
            if(caretOffset >= 0) {
                setSelectionStart(caretOffset);
                setSelectionEnd(caretOffset);
            }
			Dialogs.showMessage(UiStrings.noValueFound);
        }
        return found;
    }


    /**
     * When the first argument is true and nothing is found, the search retries once from offset 0
     * (forward) or the text end (backward) with that flag off, which ends the recursion. Without
     * match case, both texts are lowercased. The third argument decides whether a hit is selected.
     */
    private boolean findFrom(boolean fromStart, int caretOffset, boolean stopAtNotFound) {
    	if(caretOffset < 0){
    		caretOffset = 0;
    	}
        boolean found = false;
        String ki = searchOptions.getSearchText();
        String val = getText();
        if(!searchOptions.getMatchCase()) {
            val = val.toLowerCase();
            ki = ki.toLowerCase();
        }
        boolean selectAll = searchOptions.getHighlightAll();
        boolean checkWholeWord = searchOptions.getWholeWord();
        int foundIndex = caretOffset;
        // Steps through candidates until one passes the whole-word test or none remain. A forward
        // search skips a rejected match by its length. A backward search resumes just before it
        // through lastIndexOf(ki, foundIndex - 1).
        while(foundIndex >= 0) {
            if(selectAll) {
                foundIndex = val.indexOf(ki, foundIndex);
            } else {
                foundIndex = val.lastIndexOf(ki, foundIndex - 1);
            }

            if(foundIndex < 0 || !checkWholeWord) break;

            if(isWholeWordAt(val, foundIndex, ki.length())) {
                break;
            } else {
                if(selectAll) {
                    // An empty search text is never a whole word, so the forward search ends here.
                    if(ki.length() == 0) {
                        foundIndex = -1;
                        break;
                    }
                    foundIndex += ki.length();
                }
                continue;
            }
        }

        if(foundIndex >= 0) {
            if(searchOptions.getWholeWord() && !isWholeWordAt(val, foundIndex, ki.length())) {
                if(searchOptions.getHighlightAll()) {
                    foundIndex += ki.length();
                }
                findFrom(fromStart, foundIndex, stopAtNotFound);
            } else {
                found = true;
                if(stopAtNotFound) {
                    setSelectionStart(foundIndex);
                    setSelectionEnd(foundIndex + ki.length());
                }
            }
        } else {
            if(fromStart) {
                int pos;
                if(searchOptions.getHighlightAll()) {
                    pos = 0;
                } else {
                    pos = val.length();
                }
                found = findFrom(false, pos, stopAtNotFound);
            }
        }

        // Each call, the wrap retry included, reports its result to the search frame's replace
        // button.
        SearchFrame.getInstance().updateReplaceButton(1, found);

        return found;
    }


    /**
     * Collapsing the selection to its start (forward) or end (backward) makes the next find land
     * on the selected match instead of skipping it. That match is replaced, the replacement is
     * selected, and a further find moves to the next match. Returns 1 after a replacement,
     * otherwise 0.
     */
    public final int getCaretOffset() {
        int pos;
        boolean found = false;

        String replaceBy = searchOptions.getReplaceText();
        if(searchOptions.getHighlightAll()) {
            setSelectionEnd(getSelectionStart());
        } else {
            setSelectionStart(getSelectionEnd());
        }

        if(isSearchEnabled()) {

            pos = getSelectionStart();
            this.replaceSelection(replaceBy);
            setSelectionStart(pos);
            setSelectionEnd(pos + replaceBy.length());
            found = true;
            isSearchEnabled();
        }

		if(found) {
			return 1;
		} else {
			return 0;
		}
    }


    /**
     * Matches on a lowercased copy when case is ignored but copies the unmatched text from the
     * original. For example, Ab ab with search ab, replacement x and case ignored gives x x and a
     * count of 2. An empty search text matches nothing and reports 0.
     */
    public final int getTextLength() {
        String searchFor = searchOptions.getSearchText();
        String replaceBy = searchOptions.getReplaceText();

        int cnt = 0;

        int text;
        String origtext = this.getText();
        String searchstr = this.getText();
        if(!searchOptions.getMatchCase()) {
            searchstr = searchstr.toLowerCase();
            searchFor = searchFor.toLowerCase();
        }
        int idx = 0;
        int lastIdx = 0;

        StringBuffer newtext = new StringBuffer();
        while(searchFor.length() > 0 && (text = searchstr.indexOf(searchFor, lastIdx)) >= 0) {
            newtext.append(origtext.substring(idx, text));
            idx = text + searchFor.length();
            lastIdx = idx;
            newtext.append(replaceBy);
            cnt++;
        }

        newtext.append(origtext.substring(idx, origtext.length()));

        Dialogs.showMessage(MessageFormatter.format(UiStrings.valuesReplaced, String.valueOf(cnt)));

        SearchFrame.getInstance().updateReplaceButton(1, false);

        if(cnt > 0) {
            setText(newtext.toString());
        }

        return cnt;

    }

    /**
     * Checks whether the match at start is delimited by spaces or line breaks.
     */
    private static boolean isWholeWordAt(String haystack, int start, int length) {
        if(length == 0) {
			return false;
		}

        boolean leftBoundaryReached = false;
        boolean rightBoundaryReached = false;

        // At start 0 only the following character is checked. Elsewhere the preceding character is
        // always checked, and the following one only when the match ends before the text end.
        // Example: cat in "a cat" at 2 checks the space at 1 and passes. Only space, line feed
        // (10) and carriage return (13) count as boundaries.
        if(start == 0) {
            if((start + length) > haystack.length()) {
				return true;
			}
            rightBoundaryReached = true;
            length++;
        } else {
            if((start + length) < haystack.length()) {
                rightBoundaryReached = true;
                length++;
            }
            start--;
            length++;
            leftBoundaryReached = true;
        }

        if(haystack.length() < (start + length)) {
			return false;
		}

        byte[] range = haystack.substring(start, start + length).getBytes();

        if(leftBoundaryReached) {
            if(!(range[0] == ' ' || range[0] == 10 || range[0] == 13)) {
				return false;
			}
        }
        if(rightBoundaryReached) {
			if(!(range[range.length - 1] == ' ' || range[range.length - 1] == 10 || range[range.length - 1] == 13)) {
				return false;
			}
		}

        return true;

    }


    public void focusGained(FocusEvent focusEvent) {
        SearchFrame.getInstance().setTarget(this);
    }

    public void focusLost(FocusEvent focusEvent) {
    }

    public final SearchOptions getOptions() {
        return searchOptions;
    }
}
