package com.lorletec.dtsql.gui.table;

import java.util.Iterator;

//***********************************************************************
/**
 * A comparable row with an internal reference to a table model row.
 * The comparison is performed according the set of sort keys of the
 * associated list 'sortKeys' of an instance of TableSorter.
 */
final class RowComparator implements Comparable {
    //======================================================================
    /**
     * The index of the row
     */
    int row;

    /**
     * The owner of this comparator
     */
    private TableSorter owner;

    //======================================================================
    /**
     * The constructor.
     */
    public RowComparator(TableSorter o, int row) {
        owner = o;
        this.row = row;
    }

    //======================================================================
    /**
     * Executes a stepwise comparison of two table rows
     * according to the associated list of sort keys 'sortKeys' from an owner.
     *
     * @param obj
     *            the object to be compared.
     * @return 
     *            a negative integer, zero, or a positive integer
     *            as this object is less than,
     *            equal to, or greater than the specified object.
     * @see
     *      java.lang.Comparable#compareTo(Object)
     */
    public final int compareTo(Object obj) {
        // Both values are model row indices, not view rows.
        int row1 = this.row;
        int row2 = ((RowComparator) obj).row;

        // Keys apply in list order. The first key decides, and later keys only break ties.
        for (Iterator it = owner.sortKeys.iterator(); it.hasNext();) {
            SortKey key = (SortKey) it.next();
            int col = key.column;

            // Values are read from the aggregated model directly, not through the sorted view.
            Object o1 = owner.model.getValueAt(row1, col);
            Object o2 = owner.model.getValueAt(row2, col);
            int result = 0;

            if ((o1 == null) && (o2 == null)) {
                result = 0;
            } else if (o1 == null) { // Define null less than everything.
                result = -1;
            } else if (o2 == null) {
                result = 1;
            } else {
                result = TableSorter.comparator.compare(o1, o2);
            }

            if (result != 0) {
                // Only -1 reverses the result; any other order sorts ascending.
                return key.order == -1 ? -result : result;
            }
        }

        // Rows equal on every key compare as 0, and the stable sort keeps their model order.
        return 0;
    }
}
