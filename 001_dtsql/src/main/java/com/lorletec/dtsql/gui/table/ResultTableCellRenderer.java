/*
 * A column-header renderer that lays out the header text and a sort-direction arrow side by side
 * in a flow-layout panel. On each paint it reads the table's RowSorter keys. It shows the
 * look-and-feel ascending or descending icon only when icons are enabled for this renderer and a
 * sort key matches this column's model index. setKey can attach a key image to the title label.
 */
package com.lorletec.dtsql.gui.table;

import java.awt.FlowLayout;
import java.io.File;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public class ResultTableCellRenderer  extends javax.swing.JPanel implements TableCellRenderer{
  /**
   * serialVersionUID.
   */
   private static final long serialVersionUID = 3916293347782222117L;
   /**
    * ImageIcon(String) treats this as a file path relative to the working directory, so the image
    * only loads when the program runs from the folder holding images.
    */
   private static final ImageIcon KEY_ICON = new ImageIcon("images"
       + File.separator + "col_key.gif");
   
   private final JLabel titleLabel;
   private final JLabel icon;
   private final Icon ascIcon;
   private final Icon descIcon;

   /**
    * Off by default, so no arrow is drawn until setIconEnabled(true) is called.
    */
   private boolean iconEnabled = false;
   
   public ResultTableCellRenderer() {
       titleLabel = new JLabel();
       icon = new JLabel();
       // The sort arrows come from the current look and feel, read once when the renderer is
       // built.
       ascIcon = UIManager.getIcon("Table.ascendingSortIcon");
       descIcon = UIManager.getIcon("Table.descendingSortIcon");

       setLayout(new FlowLayout());
       add(titleLabel);
       add(icon);
       setBorder(UIManager.getBorder("TableHeader.cellBorder"));
   }
   public void setIconEnabled(boolean enabled) {
       iconEnabled = enabled;
   }
   public void setKey(boolean isKey) {
     // The icon is only ever set here. Passing false leaves a key icon that was set earlier in
     // place.
     if (isKey) {
       titleLabel.setIcon(KEY_ICON);
     } 
   }
   public java.awt.Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
       // value must be non-null, since toString is called on it directly.
       titleLabel.setText(value.toString());
       // Requires the table to have a RowSorter, because getRowSorter returns null when none is
       // set.
       List<? extends RowSorter.SortKey> sortKeys = table.getRowSorter().getSortKeys();
       // Cleared before the loop because one renderer instance paints repeatedly and would
       // otherwise keep a stale arrow.
       icon.setIcon(null);
       for (RowSorter.SortKey sortKey : sortKeys) {
           if (iconEnabled 
                   && sortKey.getColumn() == table.convertColumnIndexToModel(column)) {
               SortOrder o = sortKey.getSortOrder();
               // Any order other than ASCENDING, including UNSORTED, shows the descending arrow.
               icon.setIcon(o == SortOrder.ASCENDING ? ascIcon : descIcon);
               break;
           }
       }
       return this;
   }
}
