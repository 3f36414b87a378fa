package com.lorletec.dtsql.gui.table;

import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

//***********************************************************************
/**
 * A sortable table model.
 *
 * This model acts as aggregator of a normal TableModel by offering
 * access to it's content view the interface TableModel, but
 * sorts the rows internally with a set of sort keys. 
 *
 * In additional to the normal features of the TableModel interface,
 * it registers a mouse listener to a table's header. Each click
 * onto a header column triggers a rebuild of the set of sort keys
 * based on the clicked column and the sorting of the aggregated
 * TableModel with subsequent notifying of the table view.
 *
 * In addition to the mouse listener for header clicks, it registers
 * a TableModelListener to the aggregated TableModel to forward
 * its TableModelEvents to it's own listeners.
 *
 * Sort orders are 1 and -1, 0 means unsorted.
 */
public final class TableSorter extends AbstractTableModel {
    private static final long serialVersionUID = -6011539046355451893L;

    /**
     * The aggregated TableModel
     */
    protected EditTableModel model;

    /**
     * Internal flag, if set, clicks onto the table header are ignored
     */
    boolean sorting = false;

    /**
     * None sort key
     */
    private static SortKey NONE_KEY = new SortKey(-1, 0);

    /**
     * String based comparator
     */
    public final static Comparator comparator = new ToStringComparator();

    /**
     * Array of current sorted RowComparators.
     */
    private RowComparator[] sortedRows;

    /**
     * Index of model rows to rendered rows mapping
     */
    int[] rowMap;

    /**
     * A reference to the table header of the view
     */
    private JTableHeader header;

    /**
     * A listener for clicks onto the table header
     * of the associated table's view
     */
    private MouseListener headerListener;

    /**
     * A listener for the associated TableModel
     */
    private TableModelListener modelListener;

    /**
     * A listst of all sort keys 
     */
    ArrayList sortKeys;


    //=======================================================================
    /**
     * Constructor
     */
    public TableSorter() {
        new HashMap();
        // Other methods read sortKeys without a null check, so it must exist from construction on.
        sortKeys = new ArrayList();
    }

    //=======================================================================
    /**
     * Clears the cache of sorted rows
     */
    final void clearSortCache() {
        // Dropping both caches makes the next getSortedRows call rebuild from the current model.
        this.sortedRows = null;
        this.rowMap = null;
    }

    //=======================================================================
    /**
     * Getter method
     */
    public final EditTableModel getTableModel() {
        return this.model;
    }

    /**
     * Setter method
     *
     * Registers the ModelChangeListener
     */
    public final void setTableModel(EditTableModel value) {
        // Listeners are created once and reused, so later remove calls find the same instance.
        if (this.headerListener == null) {
            // setTableHeader registers this listener, so setTableModel must run first; until then
            // the field is null and adding it to a header has no effect.
            this.headerListener = new HeaderClickListener(this);
        }

        if (this.modelListener == null) {
            this.modelListener = new ModelChangeListener(this);
        }

        // Removes the listener from the previous model
        if (this.model != null) {
            // Detaches from the old model so its events no longer reach this one.
            this.model.removeTableModelListener(this.modelListener);
        }

        // Sort keys are kept, so column indices set for the old model apply to the new one.
        this.model = value;

        // Ensure, that only one listener is registered to the model
        if (this.model != null) {
            // Removing before adding keeps the listener registered at most once, even if the same
            // model is set twice.
            this.model.removeTableModelListener(this.modelListener);
            this.model.addTableModelListener(this.modelListener);
        }

        // Clear the buffers
        clearSortCache();

        // A structure event is fired because the new model may have different columns.
        fireTableStructureChanged();
    }

    //=======================================================================
    /**
     * Setter method
     *
     * @param value
     *            The table header component of the actual view of the
     *            underlying TableModel
     */
    public final void setTableHeader(JTableHeader value) {
        // Unwraps the old header's renderer and restores the original, so that header no longer
        // shows sort icons.
        if (this.header != null) {
            // The same listener instance that was added, so the removal matches it.
            this.header.removeMouseListener(this.headerListener);

            TableCellRenderer r = this.header.getDefaultRenderer();

            if (r instanceof HeaderRendererWrapper) {
                // Only a wrapper is unwrapped; a renderer replaced by other code since then is
                // left as it is.
                this.header.setDefaultRenderer(((HeaderRendererWrapper) r).delegate);
            }
        }

        this.header = value;

        if (this.header != null) {
            // Remove-then-add avoids a double click listener. Wrapping the current default
            // renderer adds the sort icons.
            this.header.removeMouseListener(this.headerListener);
            this.header.addMouseListener(this.headerListener);
            // Setting the same header again first unwraps it above, so wrappers do not stack.
            this.header.setDefaultRenderer(new HeaderRendererWrapper(this, this.header.getDefaultRenderer()));
        }
    }

    //=======================================================================
    /**
     * Checks, if at leat one sort criterion exists
     *
     * @return true, if there is at least one sort key existing
     */
    public final boolean hasSortKeys() {
        if (this.sortKeys.size() != 0) {
            return true;
        }

        return false;
    }

    //=======================================================================
    /**
     * Returns the SortKey linked with a table column, if it exists.
     * If no key is existing for the column, it will return
     * the internal default NONE_KEY.
     */
    private SortKey findSortKey(int col) {
        // NONE_KEY is a shared sentinel compared by identity. Its order 0 means unsorted.
        SortKey result = NONE_KEY;

        for (int i = 0; i < this.sortKeys.size(); i++) {
            SortKey key = (SortKey) this.sortKeys.get(i);

            // sortByColumn keeps at most one key per column, so the first match is the only one.
            if (key.column == col) {
                result = key;

                break;
            }
        }

        return result;
    }

    //=======================================================================
    /**
     * Returns sort order (1, -1, or 0 for none) for the specified column.
     *
     * @param col
     *            The index of the column
     */
    public final int getSortOrder(int col) {
        // An unsorted column returns 0 through NONE_KEY.
        return findSortKey(col).order;
    }

    //=======================================================================
    /**
     * Notify all listeners, that all table cells have changed
     */
    final void notifyChanged() {
        // The header repaint updates the arrows. The row handler is repainted only when the model
        // has one.
        this.fireTableDataChanged();

        if (this.header != null) {
            this.header.repaint();
        }

        // getTable may be null for a model not yet bound to a table.
        if (model != null && model.getTable() != null) {
            model.getTable().repaint();
        }
    }

    //=======================================================================
    /**
     * Changes the sort order of the specified column.
     *
     * @param col
     *            The index of the column
     * @param order
     *            The sort order (1, -1, or 0 for none)
     */
    public final void sortByColumn(int col, int order) {
        // A column's key is removed and re-added at the end, so sorting it again lowers its
        // priority. Example: keys [2, 5]; sortByColumn(2, -1) gives [5, 2 descending], and column
        // 5 becomes primary.
        SortKey key = findSortKey(col);

        if (key != NONE_KEY) {
            // key is the instance taken from the list, so remove finds it by identity.
            this.sortKeys.remove(key);
        }

        // Order 0 only removes the key, leaving the column unsorted.
        if (order != 0) {
            this.sortKeys.add(new SortKey(col, order));
        }

        // The cached order no longer fits the keys, so it is rebuilt on the next access.
        clearSortCache();

        // Fires a data change, so listeners re-read every row through the new order.
        notifyChanged();
    }

    //=======================================================================
    /**
     * Returns sort icon for the specified column.
     *
     * @param col
     *            The index of the column
     * @param size
     *            The font size of the sort icon
     */
    protected final Icon getSortIcon(int col, int size) {
        // depth is the key's position in the list, 0 for the primary key, so lower-priority keys
        // draw smaller arrows.
        final SortKey key = findSortKey(col);

        // Unsorted columns get no icon, so the header shows no arrow. Example: keys [2, 5] give
        // column 5 an arrow at depth 1.
        if (key == NONE_KEY) {
            return null;
        }

        // Returns an arrow icon
        return new SortArrowIcon(key.order == -1, size, sortKeys.indexOf(key));
    }

    //=======================================================================
    /**
     * Returns an array of the current sorted RowComparators
     *
     * @return An array of the current sort ordered RowComparators 
     */
    final RowComparator[] getSortedRows() {
        int rowCount = 0;
        
        // The array is built lazily and kept until clearSortCache. With no sort keys it stays in
        // model order. Arrays.sort on objects is stable, so rows that compare equal keep model
        // order.
        if (sortedRows == null) {
            // The model must be set before this is called, or this line throws.
            rowCount = this.model.getRowCount();
            // An empty model gives an empty array, and toModelRow then maps every row to itself.
            sortedRows = new RowComparator[rowCount];

            for (int n = 0; n < rowCount; n++) {
                sortedRows[n] = new RowComparator(this, n);
            }

            if (sortedRows != null) {
                if (hasSortKeys()) {
                    Arrays.sort(sortedRows);
                }
            }
        }

        // Index i is view row i, and sortedRows[i].row is its model row; e.g. an order [2, 0, 1]
        // shows model row 2 first.
        return sortedRows;
    }

    //=======================================================================
    /**
     * Converts a view row index to a model row index
     *
     * @return The index of the corresponding model
     */
    final int toModelRow(int row) {
        // A table with its own RowSorter sorts the model's rows itself; sorting them here as
        // well would scramble its view, so rows pass through unchanged.
        if (model != null && model.getTable() != null && model.getTable().getRowSorter() != null) {
            return row;
        }

        // View rows beyond the cached array map to themselves.
        if (row < getSortedRows().length) {
            // The second call returns the same cached array, so no second sort takes place.
            return getSortedRows()[row].row;
        } else {
            return row;
        }
    }

    //=======================================================================
    /**
     * Returns the row count from the underlying model
     *
     * @return The row count from the underlying model
     * @see
     *      javax.swing.table.TableModel#getRowCount()
     */
    public final int getRowCount() {
        // The counts come straight from the model, so setTableModel must be called before the table
        // uses this one.
        return this.model.getRowCount();
    }

    //=======================================================================
    /**
     * Returns the column count from the underlying model
     *
     * @return The column count from the underlying model
     * @see
     *      javax.swing.table.TableModel#getColumnCount()
     */
    public final int getColumnCount() {
        return this.model.getColumnCount();
    }

    //=======================================================================
    /**
     * Returns the column name
     *
     * @return The column name from the underlying model
     * @see
     *      javax.swing.table.TableModel#getColumnName()
     */
    public final String getColumnName(int column) {
        // The sorter never reorders columns, so column data passes straight through.
        return this.model.getColumnName(column);
    }

    //=======================================================================
    /**
     * Returns the column class
     *
     * @return The column class
     * @see
     *      javax.swing.table.TableModel#getColumnClass()
     */
    public final Class getColumnClass(int column) {
        return this.model.getColumnClass(column);
    }

    //=======================================================================
    /**
     * Returns the cell editability
     *
     * @return <code>true</code>, if the cell is editable, otherwise <code>false</code>
     * @see
     *      javax.swing.table.TableModel#isCellEditable()
     */
    public final boolean isCellEditable(int row, int column) {
        // Only the row is converted; column indices are the same in both models.
        return this.model.isCellEditable(toModelRow(row), column);
    }

    //=======================================================================
    /**
     * Returns a cell value
     *
     * @return The cell value
     * @see
     *      javax.swing.table.TableModel#getValueAt()
     */
    public final Object getValueAt(int row, int column) {
        // View row 0 shows the first model row in sorted order.
        return this.model.getValueAt(toModelRow(row), column);
    }

    //=======================================================================
    /**
     * Sets a cell value
     *
     * @see
     *      javax.swing.table.TableModel#setValueAt()
     */
    public final void setValueAt(Object value, int row, int column) {
        // The value is written to the model row; any event the model fires for it reaches
        // ModelChangeListener, which decides how much to refresh.
        this.model.setValueAt(value, toModelRow(row), column);
    }

    /**
     * Sets the flag, that blocks sorting by clicks onto the table header
     *
     * @param disableSort true, if header clicks should be ignored
     */
    public final void setDisableSort(boolean disableSort) {
        // While true, header clicks do not change the sort.
        this.sorting = disableSort;
    }
}
