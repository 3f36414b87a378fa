package com.lorletec.dtsql.datepicker;

import java.awt.Component;
import java.awt.FlowLayout;
import java.io.File;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * A renderer component for table headers.
 * In addition to the normal features of a table header,
 * the component shows a sort symbol for ascending and descending sort next to the header text.
 */
public final class SortHeaderRenderer extends JPanel implements TableCellRenderer {
	private final JLabel textLabel;
	private final JLabel sortIconLabel;
	
	private final Icon ascendingIcon;
	private final Icon descendingIcon;
	
	private boolean sorted = false;
	
	static {
		new ImageIcon("images" + File.separator + "col_key.gif");
	}
	/**
	 * The constructor. Prepares the table header component
	 */
	public SortHeaderRenderer() {
		super();
		
		textLabel = new JLabel();
		sortIconLabel = new JLabel();
		
		// The icons come from the current look and feel and are read once per renderer; UIManager
		// returns null if the look and feel defines no such key.
		ascendingIcon = UIManager.getIcon("Table.ascendingSortIcon");
		descendingIcon = UIManager.getIcon("Table.descendingSortIcon");
		
        setLayout(new FlowLayout());
        
        add(textLabel);
        add(sortIconLabel);
        
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
	}
	
	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,int column) {
		// The value must not be null, since its toString text becomes the header text.
		textLabel.setText(value.toString());
		
		// The table must have a RowSorter installed, because getRowSorter returns null when there
		// is none.
		List sortKeys = table.getRowSorter().getSortKeys();
		sorted = !sortKeys.isEmpty();
		
		// One panel paints every header cell, so the icon is cleared first to keep the previous
		// column's icon from carrying over.
		sortIconLabel.setIcon(null);
		
		for (Iterator it = sortKeys.iterator(); it.hasNext();) {
			RowSorter.SortKey key = (RowSorter.SortKey) it.next();
			
			// Sort keys hold model indices, so the view column is converted before comparing.
			if (sorted && (key.getColumn() == table.convertColumnIndexToModel(column))) {
				SortOrder order = key.getSortOrder();
				
				Icon sortIcon = null;
				
				if (order == SortOrder.ASCENDING) {
					sortIcon = ascendingIcon;
				} else {
					sortIcon = descendingIcon;
				}
				
				sortIconLabel.setIcon(sortIcon);
				
				break;
			}
		}
		
		// The same panel is returned for every cell, as is usual for Swing renderers.
		return this;
	}
}
