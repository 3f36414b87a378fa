package com.lorletec.dtsql.gui.table;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Forwards changes of the aggregated model to the listeners of the owner.
 */
final class ModelChangeListener implements TableModelListener {
    /**
     * owner: An owning table model
     */
    private TableSorter owner;

    //======================================================================
    /**
     * The constructor.
     * @param o The owning table model
     * 
     */
    ModelChangeListener(TableSorter o) {
        owner = o;
    }

    
    /**
     * Handles a change of the aggregated model.
     *
     * @param e The change event
     * @see
     *      javax.swing.event.TableModelListener#tableChanged()
     */
    public final void tableChanged(TableModelEvent e) {
        // Without keys the view order equals the model order, so the event passes through
        // unchanged.
        if (!owner.hasSortKeys()) {
            // Without sort keys the cached mapping is dropped
            owner.clearSortCache();

            owner.fireTableChanged(e);

            return;
        }

        // A first row of -1 signals a header or structure change. The keys are dropped because the
        // columns may differ.
        if (e.getFirstRow() == -1) {
            // Clears sort keys if we got unknown update
            owner.sortKeys.clear();
            owner.notifyChanged();
            owner.fireTableChanged(e);

            return;
        }

        // column selector. It is correct when we are inside
        // one cell update.
        int col = e.getColumn();

        // A single-cell change in an unsorted column cannot change the order, so only that cell is
        // refreshed at its mapped view row.
        if ((e.getFirstRow() == e.getLastRow()) && (col != -1) && (owner.getSortOrder(col) == 0) && (owner.rowMap != null)) {
            final int row = owner.rowMap[e.getFirstRow()];
            owner.fireTableChanged(new TableModelEvent(owner, row, row, col, e.getType()));

            return;
        }

        // Any other change may reorder rows, so the cache is dropped and all rows are redrawn.
        owner.clearSortCache();
        owner.fireTableDataChanged();
    }
}
