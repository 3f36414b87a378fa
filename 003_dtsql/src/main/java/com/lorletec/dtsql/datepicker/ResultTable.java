/*
 * Builds a results table over the given model where only one row can be selected at a time, with
 * grid color and font taken from the chained print and view options.
 */
package com.lorletec.dtsql.datepicker;

import com.lorletec.dtsql.metadata.ConfigRegistry;

import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * A table for results with single row selection.
 */
public final class ResultTable extends PropertyStore {    
    /**
     * Constructor
     */
    public ResultTable(AbstractTableModel model) {
        super(model);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Without column selection, a click selects the row rather than a single column or cell.
        setColumnSelectionAllowed(false);
        setGridColor(ConfigRegistry.getChainedPrintOptions().getGridColor());
        setFont(ConfigRegistry.getChainedViewOptions().getTableFont());
    }
}
