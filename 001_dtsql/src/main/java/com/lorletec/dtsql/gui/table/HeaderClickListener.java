package com.lorletec.dtsql.gui.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

//***********************************************************************
/**
 * The mouse listener, which should be registered to the table header.
 * Without the control key pressed, the set of sort keys will be completely
 * emptied before the new sort order is applied. 
 */
final class HeaderClickListener extends MouseAdapter {
    //======================================================================
    /**
     * owner: An owning table model
     */
    private TableSorter owner;

    //======================================================================
    /**
     * The constructor.
     * @param o The owning table model
     */
    HeaderClickListener(TableSorter o) {
        super();
        owner = o;
    }

    //======================================================================
    /**
     * Listener for mouseclicks into the table header.
     * Without the control key pressed, the set of sort keys will be completely
     * emptied and replaced by the new sort order of the clicked column.
     * 
     * @param e The mouse event
     */
    public final void mouseClicked(MouseEvent e) {
        JTableHeader h = (JTableHeader) e.getSource();
        TableColumnModel colModel = h.getColumnModel();
        // Header clicks give a view index, but sort keys store model indices.
        int columnModelIndex = colModel.getColumn(h.columnAtPoint(e.getPoint())).getModelIndex();

        if (columnModelIndex == -1) {
            return;
        }

        // setDisableSort(true) makes header clicks do nothing.
        if (owner.sorting) {
        	return;
        }

        // The order is read before the keys are cleared, so a plain click on the sorted column
        // still flips direction. Example: 1 becomes -1; 0 or -1 becomes 1.
        int order = owner.getSortOrder(columnModelIndex);

        if (!e.isControlDown()) {
        	// Clears the set of sort criteria
            owner.sortKeys.clear();

            // Notify listeners
            owner.notifyChanged();
        }

        // Toggles between 1 and -1
        owner.sortByColumn(columnModelIndex, order == 1 ? -1 : 1);
        
        // After each sort click, editing on the aggregated model is turned off.
        owner.model.setEditable(false);
    }
}
