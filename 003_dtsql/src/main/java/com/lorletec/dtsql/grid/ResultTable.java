package com.lorletec.dtsql.grid;

import com.lorletec.dtsql.ui.datepicker.ColumnSlot;
import com.lorletec.dtsql.datepicker.SearchableTable;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * @class ResultTable
 * @brief table showing the rows of a DataTableModel
 * @details ResultTable extends SearchableTable and implements MouseListener 
 * @see ResultTable
 */
public final class ResultTable extends SearchableTable implements MouseListener{

  /**
   * Stays null when the model has no data, which turns mousePressed into a no-op.
   */
  private HashMap rowData = null;

    /**
    * @param model
    * @details
    * allows selection of multiple rows and columns
    */
   public ResultTable(DataTableModel model){
   super(model);
   if (model.getData() != null){
   rowData = model.getData();
   }
   setFillsViewportHeight(true);
   setRowSelectionAllowed(true);
   // Row and column selection together with multiple intervals allows cell-block selection;
   // getSelectedRow then returns the lowest selected row.
   setColumnSelectionAllowed(true);
   // The table is its own listener; only mousePressed does any work.
   addMouseListener(this);
   setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
   }

   /**
    * @param mouseEvent
    */
   public final void mouseClicked(MouseEvent mouseEvent){
   }

   /**
    * @param mouseEvent
    */
   public final void mouseEntered(MouseEvent mouseEvent){
   }

   /**
    * @param mouseEvent
    */
   public final void mouseExited(MouseEvent mouseEvent){
   }

   /**
    * @brief re-applies the rules of the value field in the selected row
    * @param mouseEvent
    */
   public final void mousePressed(MouseEvent mouseEvent){

   int row = -1;
   // getSelectedRow is -1 when nothing is selected, so the row lookup is skipped.
   if ((row = this.getSelectedRow())>=0){
   if (rowData != null){
       // Row maps are keyed by Integer column index; key 1 is the value cell, and it is refreshed
       // with rollOver false.
       if (rowData.get(row) != null && ((HashMap)rowData.get(row)).get(1) != null){
       ((FormField)((HashMap)rowData.get(row)).get(1)).applyRules(false);
       }
   }
   }
   }

   /**
    * @param mouseEvent
    */
   public final void mouseReleased(MouseEvent mouseEvent){
   }

   public final void setColumnWidths(int[] widths){
   // Auto resize is turned off so the preferred widths are kept instead of being stretched to the
   // viewport.
   this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
   TableColumnModel columnModel = this.getColumnModel();
   // These slots are filled but not used after the loop.
   ColumnSlot[] columnSlots = new ColumnSlot[this.getColumnCount()];
   for (int i = 0; i < columnSlots.length;i++){
   columnSlots[i] = new ColumnSlot();
   }
   TableColumn column = null;
   // At most the first 7 columns are sized; widths must hold at least min(7, column count) entries
   // or an ArrayIndexOutOfBoundsException is thrown.
   for (int i = 0; i < 7 && i < this.getColumnCount();i++){
   column = columnModel.getColumn(i);
   column.setPreferredWidth(widths[i]);
   }
  this.repaint();
  }

}
