package com.lorletec.dtsql.fonts;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Document filter that converts all text input to uppercase.
 *
 * <p>Applied to the new key text field.
 */
final class UpperCaseFilter extends DocumentFilter {

    /**
     * Constructs the filter for the given shortcut panel.
     *
     * @param panel the parent shortcut panel, unused
     */
    UpperCaseFilter(ShortcutPanel panel) {

        // no initialization required
    }

    /**
     * Inserts uppercase text into the document.
     *
     * @param bypass     the filter bypass for document modification
     * @param offset     the insertion offset
     * @param text       the text to convert and insert
     * @param attributes the attributes to apply
     * @throws BadLocationException if the offset is invalid
     */
    @Override
    public final void insertString(DocumentFilter.FilterBypass bypass, int offset, String text, AttributeSet attributes)
        throws BadLocationException {

        // convert input text to uppercase
        bypass.insertString(offset, text.toUpperCase(), attributes);
    }

    /**
     * Replaces a range of text with uppercase text.
     *
     * @param bypass     the filter bypass for document modification
     * @param offset     the replacement start offset
     * @param length     the number of characters to replace
     * @param text       the text to convert and insert
     * @param attributes the attributes to apply
     * @throws BadLocationException if the offset is invalid
     */
    @Override
    public final void replace(DocumentFilter.FilterBypass bypass, int offset, int length, String text, AttributeSet attributes)
        throws BadLocationException {

        // convert replacement text to uppercase
        bypass.replace(offset, length, text.toUpperCase(), attributes);
    }
}
// end of UpperCaseFilter
