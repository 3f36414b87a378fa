package com.lorletec.dtsql.grid;

import java.awt.GridLayout;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * @class TablePanel
 * @brief combines ResultTable, CellEditor and DataTableModel
 * @details ResultTable inside a scroll pane
 * @see TablePanel
 */
public final class TablePanel extends JPanel{

   private JScrollPane scrollPane = new JScrollPane();
   private ResultTable table = null;

   /**
    * @param data
    * @param columns
    * @details
    * creates the table and sets a cell editor on every column
    */
   public TablePanel(HashMap data, String[] columns){
   // GridLayout(1,0) makes the scroll pane fill the whole panel.
   super(new GridLayout(1,0));
   table = new ResultTable(new DataTableModel(columns,data));
       if (columns != null && columns.length>0){
       for (int i = 0; i < columns.length;i++){
           // Columns are found by name, so two columns with the same name share one column lookup,
           // and the first match gets the editor.
           table.getColumn(table.getColumnName(i)).setCellEditor(new CellEditor(data));
       }
       }
   scrollPane.setViewportView(table);
   this.add(scrollPane);
   }

   /**
    * @param table
    * @details
    * the table is not used; set one with setTable
    */
   public TablePanel(ResultTable table){
   super(new GridLayout(1,0));
   this.table = null;
   this.add(scrollPane);
   }
   
   public final void setTable(ResultTable table){
   this.table = table;
   // With null the previous view stays in the scroll pane, but getTable returns null.
   if (table == null){
   return;
   }
   this.scrollPane.setViewportView(table);
   this.scrollPane.repaint();
   }

   public final ResultTable getTable(){
   return table;
   }
}
