package com.lorletec.dtsql.gui.table;

//***********************************************************************
/**
 * A key entry for sorting a table model.
 */
final class SortKey {
	//======================================================================
	/** Index of the associated column */
    int column;

    /** Sort direction of the associated column */
    int order;

    //======================================================================
    /**
     * Constructor
     * 
     * @param column The index of the column
     * @param order The sort direction
     */
    public SortKey(int column, int order) {
        // column is a model index, and order is 1, -1 or 0. There is no equals method, so list
        // lookups match only the same instance.
        this.column = column;
        this.order = order;
    }
}
