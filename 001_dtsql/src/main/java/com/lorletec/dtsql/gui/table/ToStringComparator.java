package com.lorletec.dtsql.gui.table;

import java.util.Comparator;

/**
 * This class provides a comparator type used for string-based sorting in a table model.
 * The comparison is performed on the string representations of the values.
 */
final class ToStringComparator implements Comparator {
    //=======================================================================
    /**
     * Executes a string-based comparison of two table cell values.
     * 
     * @param objectA  the first object to be compared.
     * @param objectB  the second object to be compared.
     * @return	a negative integer, zero, or a positive integer as the
     *         first argument is
     *         less than, equal to, or greater than the second.
     */
    public final int compare(Object objectA, Object objectB) {
        // Values compare by their text, so numbers sort lexically and "10" comes before "9".
        // Neither argument may be null; RowComparator handles nulls before calling this.
        return objectA.toString().compareTo(objectB.toString());
    }
}
