package com.lorletec.dtsql.grid;

import java.util.HashMap;

import javax.swing.table.AbstractTableModel;

/**
 * @class DataTableModel
 * @brief table model backed by rows of FormField cells
 * @see DataTableModel
 */
public final class DataTableModel extends AbstractTableModel{

	private String[] columnNames = null;
	/**
	 * Row index (Integer) to a HashMap of column index to FormField; the editors hold the same
	 * map, so it must not be replaced.
	 */
	private HashMap data = null;

       /**
        * @param columnNames
        * @param data
        * @details
        * data maps a row index to a HashMap of column index to FormField
        */
      public DataTableModel(String[] columnNames,HashMap data){
      this.columnNames = columnNames;
      this.data = data;
      }

      /**
       * @return length of columns
       */
      public final int getColumnCount(){
      return columnNames == null?0:columnNames.length;
      }

      /**
       * @return number of rows
       * @details
       * if no data then return 0 else return data size
       */
      public final int getRowCount(){
      // Rows are counted by map size, so the keys must run 0..n-1 without gaps or the last rows
      // are never shown.
      return data == null?0:data.size();
      }

      /**
       * @param column
       * @return column name
       */
      @Override
      public final String getColumnName(int column){
      if (columnNames == null){
      return "";
      }
      else {
      // Negative indexes are not checked and would throw.
      return column<columnNames.length?columnNames[column]:"";
      }
      }

      public final Object getValueAt(int row,int column){
      // Missing rows or cells read as an empty string, never as null.
      return this.data == null || this.data.get(row) == null || ((HashMap)this.data.get(row)).get(column) == null?"":((FormField)((HashMap)this.data.get(row)).get(column)).getValue();
      }

      /**
       * @param column
       * @details
       * class of the value in the first row
       */
      @Override
      public final Class getColumnClass(int column){
      // Always taken from row 0; with no data this is String, because getValueAt returns "".
      return  getValueAt(0,column).getClass();
      }

      /**
       * @param row
       * @param column
       * @details
       * a cell is editable when its form field accepts input
       */
      @Override
      public final boolean isCellEditable(int row, int column){
      // A missing row or cell is never editable.
      return this.data == null || this.data.get(row) == null || ((HashMap)this.data.get(row)).get(column) == null?false: ((FormField)((HashMap)this.data.get(row)).get(column)).isInputEnabled();
      }

      /**
       * @param value
       * @param row
       * @param column
       * @details
       * stores the value in the cell's form field
       */
      @Override
      public final void setValueAt(Object value,int row,int column){
      if (this.data != null && this.data.get(row) != null && ((HashMap)this.data.get(row)).get(column) != null){
      ((FormField)((HashMap)this.data.get(row)).get(column)).setValue(value == null?"":value.toString());
      }
      // Fired even when no form field exists, so the view repaints either way.
      this.fireTableCellUpdated(row,column);
      }

      /**
       * @return data
       */
      public final HashMap getData(){
      return data;
      }

}
