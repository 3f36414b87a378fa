package com.lorletec.dtsql.gui.table;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

//***********************************************************************
/**
 * A header renderer, which adds the sort icon to the component of a delegate renderer.
 */
final class HeaderRendererWrapper implements TableCellRenderer {
	//======================================================================
    /** Delegate */
    TableCellRenderer delegate;

    /** Wrapper's owner */
    private TableSorter owner;

    //======================================================================
    /**
     * Constructor with owner and assignmt to a delegate
     * @param o The owning table model
     * @param delegate The wrapped renderer
     */
    public HeaderRendererWrapper(TableSorter o, TableCellRenderer delegate) {
        this.owner = o;
        this.delegate = delegate;
    }

    //======================================================================
    /**
     * Delegates the functionality of the associated renderer
     * and sets the sort icon, if the component is a label
     * @return The component of the delegate
     */
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The delegate supplies the normal header look. Only JLabel results get an icon, and other
        // components are returned unchanged.
        Component c = this.delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        if (c instanceof JLabel) {
            JLabel l = (JLabel) c;
            
            // Text goes left of the icon, so the arrow appears after the header text.
            l.setHorizontalTextPosition(JLabel.LEFT);
            
            // Sort keys use model indices, so the view column is converted.
            int modelColumn = table.convertColumnIndexToModel(column);
            // The arrow size follows the label's font. A null icon for unsorted columns clears any
            // arrow left on the shared label.
            l.setIcon(owner.getSortIcon(modelColumn, l.getFont().getSize()));
        }

        return c;
    }
}
