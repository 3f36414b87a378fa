package com.lorletec.dtsql.gui.table.prop;

import java.util.HashMap;

import javax.swing.table.AbstractTableModel;

/**
 * @class MyTableModel
 * @brief table model backed by rows of MyCell cells
 * @see MyTableModel
 */
public class MyTableModel extends AbstractTableModel{
	private static final long serialVersionUID = 4461718425360297551L;

	private String[] columnNames = null;
	/**
	 * Row index (Integer) to a HashMap of column index to MyCell; the editors hold the same
	 * map, so it must not be replaced.
	 */
	private HashMap<Integer, HashMap<Integer, MyCell>> data = null;

       /**
        * @param columnNames
        * @param data
        * @details
        * data maps a row index to a HashMap of column index to MyCell
        */
      public MyTableModel(String[] columnNames,HashMap<Integer, HashMap<Integer, MyCell>> data){
      this.columnNames = columnNames;
      // The map is stored as given. Changes made to it outside this model send no table events, so
      // callers must fire them.
      this.data = data;
      }

      /**
       * @return length of columns
       */
      public final int getColumnCount(){
      // A null names array gives zero columns, whatever the data holds.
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
      // Without names every header is blank, not just the missing ones.
      return "";
      }
      else {
      // Negative indexes are not checked and would throw.
      return column<columnNames.length?columnNames[column]:"";
      }
      }

      /**
       * The int row and column box to Integer keys for the map lookup.
       */
      public final Object getValueAt(int row,int column){
      // Missing rows or cells read as an empty string, never as null.
      return this.data == null || this.data.get(row) == null || this.data.get(row).get(column) == null?"":this.data.get(row).get(column).getValueObject();
      }

      /**
       * @param column
       * @details
       * class of the value in the first row
       */
      @Override
      public final Class<?> getColumnClass(int column){
      // Always taken from row 0; with no data this is String, because getValueAt returns "".
      return  getValueAt(0,column).getClass();
      }

      /**
       * @param row
       * @param column
       * @details
       * a cell is editable when its cell accepts input
       */
      @Override
      public final boolean isCellEditable(int row, int column){
      // A missing row or cell is never editable.
      return this.data == null || this.data.get(row) == null || this.data.get(row).get(column) == null?false: this.data.get(row).get(column).isEditable();
      }

      /**
       * @param value
       * @param row
       * @param column
       * @details
       * stores the value in the cell
       */
      @Override
      public final void setValueAt(Object value,int row,int column){
      // A write to a missing cell is dropped and never creates it. Null is stored as an empty
      // string and any other value as its text, so the value's own type is lost.
      if (this.data != null && this.data.get(row) != null && this.data.get(row).get(column) != null){
      this.data.get(row).get(column).setValue(value == null?"":value.toString());
      }
      // Fired even when no cell exists, so the view repaints either way.
      this.fireTableCellUpdated(row,column);
      }

      /**
       * @return data
       */
      public final HashMap<Integer, HashMap<Integer, MyCell>> getData(){
      // This is the live map that the model reads. Edits made through it bypass
      // fireTableCellUpdated.
      return data;
      }

}
