/*
 * Table model for editing query result rows, held as Object arrays in a Vector with one JDBC type
 * code per column. Reading formats each value through the session options. Writing parses text
 * back, requires binary cells to name an existing file, has the ChangeHandler record the row's
 * original copy on its first edit and dispatches a CommandRequest carrying the new and old value.
 * configureTable sizes columns from their content and installs CellHighlightRenderer.
 * setRowHandler must come before editing or setEditable, which use the handler without a null
 * check.
 */
package com.lorletec.dtsql.datepicker;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.d.dialog.Completion;
import com.lorletec.dtsql.command.CommandDispatcher;
import com.lorletec.dtsql.command.CommandRequest;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.metadata2.JdbcMetadataReader;
import com.lorletec.dtsql.model.Column;
import com.lorletec.dtsql.util.SqlUtils;

import java.io.File;
import java.sql.Types;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class EditableTableModel
   extends AbstractTableModel implements Completion {

   private DatabaseSession connection = null;

   private ChangeHandler rowHandler = null;

   /**
    * Each element is one Object[] row indexed by column; the Vector is the caller's own, so edits
    * and execute() change it in place.
    */
   private Vector rows = null;

   private String[] columnNames = null;

   /**
    * java.sql.Types codes per column; they choose the formatting, parsing and the binary and CLOB
    * rules.
    */
   private int[] columnTypes = null;

   private JScrollPane scrollPane = null;

   /**
    * Master switch read by isCellEditable; set through setEditable, which also consults
    * AppContext.
    */
   private boolean editable = true;

   /**
    * Per-column definitions passed to the session formatter and parser; a missing entry yields
    * null.
    */
   private Column[] columnRenderers = null;

   public EditableTableModel(DatabaseSession connection,
      Vector rows, String[] names, int[] types) {
      super();
      this.connection = connection;
      this.rows = rows;
      this.columnNames = names;
      this.columnTypes = types;
   }

   /**
    * Registration is ignored, so fireTableCellUpdated reaches no listeners; setValueAt repaints
    * through its explicit repaint calls instead.
    */
   public final void addTableModelListener(TableModelListener
      listener) { }

   /**
    * getValueAt always returns a String, so this yields String.class for every column, including
    * when row 0 does not exist.
    */
   public final Class getColumnClass(int columnIndex) {

      Object value = null;

      if ((value = getValueAt(0, columnIndex))== null) {
         return java.lang.String.class;
      }

      return value.getClass();
   }

   public final int getColumnCount() {

      if (columnNames == null) {
         return 0;
      }

      return columnNames.length;
   }

   public final String getColumnName(int c) {

      if (columnNames == null || (c >= columnNames.length) || c < 0) {
         return "";
      }

      return columnNames[c];
   }

   public final String[] getColumnNames() {
      return columnNames;
   }

   public final int[] getColumnTypes() {
      return columnTypes;
   }

   public final int getRowCount() {

      if (rows == null) {
         return 0;
      }

      return rows.size();
   }

   /**
    * Null cells, null rows and out-of-range indexes all show as "", so only isNullAt tells a NULL
    * apart from an empty value.
    */
   public final Object getValueAt(int r, int c) {

      String value = null;

      if (rows != null && (r >= 0 && r < rows.size())) {

         Object[] row = (Object[])rows.elementAt(r);

         if ((row != null) && (c >= 0 && c < row.length)) {
            if (row[c] == null) {
               value = "";
            }
            else if (columnTypes == null || columnTypes.length <= c) {
               value = row[c].toString();
               }
            else if ((columnTypes[c] == Types.BINARY ||
                   columnTypes[c] == Types.BLOB) &&
                   rowHandler != null) {
               // a modified binary cell shows the file path the user entered
               if (!rowHandler.isCellModified(row,c)) {
                  value = connection.getSessionOptions().formatValue(columnTypes[c], row[c], getColumnDef(c));
               }
               else {
                  value = row[c].toString();
               }
            }
            else {
               value = connection.getSessionOptions().formatValue(columnTypes[c], row[c], getColumnDef(c));
            }
         }
         else {
            value = "";
         }
      }
      else {
         value = "";
      }

      return value;
   }

   /**
    * Returns true both for a NULL value and for any index outside the data, so callers treat
    * missing cells like NULL.
    */
   public final boolean isNullAt(int r, int c) {

      if (rows != null && (r >= 0 && r < rows.size())) {

         Object[] row = (Object[])rows.elementAt(r);

         if ((row != null) && (c >= 0 && c < row.length)) {
            if (row[c] == null) {
               return true;
            }
         }
         else {
            return true;
         }
      }
      else {
         return true;
      }

      return false;
   }

   /**
    * Out-of-range indexes fall back to CHAR, which is neither binary nor CLOB, so they get the
    * plain text rules.
    */
   private int getColumnType(int index) {

      if (columnTypes == null || (index >= columnTypes.length) || index < 0) {
         return Types.CHAR;
      }

      return columnTypes[index];
   }

   public final boolean isCellEditable(int rowIndex, int columnIndex) {

      Object[] row = (Object[])rows.get(rowIndex);

      if (editable) {

      boolean typeCheck = true;

      // A CLOB column stays editable only when JdbcMetadataReader reports "VALUE" as the default
      // format for its type.
      if (getColumnType(columnIndex) == Types.CLOB &&
          !"VALUE".equals(JdbcMetadataReader.getDefaultFormat(getColumnType(columnIndex)))) {
        typeCheck = false;
      }

      // rows in state 3 are not editable
      if (rowHandler.getRowState(row) != 3 &&
          typeCheck == true) {

         return true;
      }
      return false;
      }
      return false;
   }

   public final void removeTableModelListener(TableModelListener l) { }

   public final void setValueAt(Object val, int r, int c) {

      Object[] row = (Object[])rows.get(r);

      int typeCode = Types.VARCHAR;

      if (columnTypes != null && c < columnTypes.length) {
         typeCode = columnTypes[c];
      }

      String pattern = null;

      if (val != null) {

         // binary columns take the path of an existing file
         if ((getColumnType(c) == Types.BINARY || getColumnType(c) == Types.BLOB) &&
             row != null && !SqlUtils.valuesEqual(row[c], val)) {

            // The input is taken as a path; unless it names an existing regular file, an error
            // dialog appears and the cell keeps its old value.
            File en = new File(val.toString());

            if (!en.exists() || !en.isFile()) {

               Dialogs.showError(
                  UiStrings.textInfoEnterExistFile.replaceFirst("&1", val.toString()));

                  return;
            }
         }

         // The pattern is only used in the error message if parsing fails.
         pattern = SqlUtils.formatPattern(typeCode);

         try {

            if (getColumnType(c) != Types.BINARY && getColumnType(c) != Types.BLOB) {
            // Non-binary input is parsed into a typed value; binary cells keep the path string as
            // entered, which getValueAt later shows for a modified cell.
            val = connection.getSessionOptions().parseValue(typeCode, val.toString(), getColumnDef(c));
            }
         }
         catch (Exception e2) {

            Dialogs.showError(
               UiStrings.textErrorInvalidPattern.replaceFirst("&1", String.valueOf(val)).replaceFirst("&2", pattern));

            ErrorLog.log(e2);

            return;
         }
      }

      if ((row != null) && (!SqlUtils.valuesEqual(row[c], val))) {

         // The snapshot must be taken before row[c] is overwritten below; the handler stores it
         // only while the row's state is 0.
         Object[] orig = new Object[row.length];
         System.arraycopy(row, 0, orig, 0, row.length);

         // keep a copy of the unchanged row before its first edit
         if (rowHandler.getRowState(row) == 0) {
            rowHandler.putOriginalRow(row, orig);
         }

         Object before = row[c];

         row[c] = val == null ? null : val;

         // If the edit restores every cell, for example changing 5 to 7 and then back to 5, the
         // row's change state is cleared unless the row is marked deleted.
         if (SqlUtils.arraysEqual(row, rowHandler.getOriginalRow(row)) &&
                !rowHandler.isDeletedRow(row)) {

            rowHandler.clearRowState(row);
         }

         // The request carries the model row index, the column, the code 2, the new value, the
         // previous value and the editor panel to CommandDispatcher.
         Vector nRows = new Vector();
         nRows.add(Integer.valueOf(r));

         CommandRequest nRequest = new CommandRequest(nRows,
            c, 2, row[c], before,
               rowHandler.getEditorPanel());

         CommandDispatcher.dispatch(nRequest);
      }

      // Runs even when the value did not change.
      fireTableCellUpdated(r, c);

      if (scrollPane != null) {
         scrollPane.repaint();
      }

      if (rowHandler != null) {
         rowHandler.repaint();
      }
   }

   public final void setRowHandler(ChangeHandler value) {
      rowHandler = value;
   }

   public final ChangeHandler getRowHandler() {
      return rowHandler;
   }

   public final void setScrollPane(JScrollPane pane) {
      scrollPane = pane;
   }

   public final Vector getRows() {
      return rows;
   }


   /**
    * Turns off auto-resize and gives each named column a preferred width of 10 pixels per
    * character of its longest text, header included, never below its current width and capped at
    * 300. For example, header "ID" with longest value "Smithson" gives 80 pixels, and a
    * 45-character value gives 450, capped to 300. The table must have at least columnNames.length
    * columns.
    */
   public final void configureTable(JTable table, int[] types, String[] columnNames) {

      if (table == null || columnNames == null) {
         return;
      }

      table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

      TableColumnModel tcm = table.getColumnModel();

      ColumnSizer[] sizeList = new ColumnSizer[columnNames.length];

      for (int i = 0; i < sizeList.length; i++) {
        sizeList[i] = new ColumnSizer();
      }

      int max = 0;

      for (int i = 0; i < columnNames.length; i++) {

        TableColumn column = tcm.getColumn(i);

        int width = column.getWidth();

        if (i < columnNames.length) {

          if (columnNames[i] != null) {

            // max restarts from this column's header length, so widths never carry over between
            // columns.
            max = columnNames[i].length();

            if (rows != null && rows.size() > 0) {

              for (int k = 0; k < rows.size(); k++) {

                if ((getValueAt(k, i) != null) &&
                     (getValueAt(k, i).toString().length() > max)) {

                  max = getValueAt(k, i).toString().length();
                }
              }
            }

            if (max * 10 > width) {
              width = max * 10;
            }
          }
        }

        if (width > 300) {
          width = 300;
        }

        column.setPreferredWidth(width);
      }

      // Every view column gets its own renderer bound to this table, so null checks map rows
      // through it.
      for (int i = 0; i < table.getColumnCount(); i++) {
        table.getColumn(table.getColumnName(i)).setCellRenderer(
          new CellHighlightRenderer(table));
      }

      table.repaint();
   }

   public final boolean isEditable() {
      return editable;
   }

   public final void setEditable(boolean value) {
      // Editing is allowed only if requested and AppContext reports a non-empty record set; the
      // result is pushed to the handler's editor panel, so a row handler must already be set.
      editable = value & !AppContext.isRecordSetEmpty();
      rowHandler.getEditorPanel().setEditable(editable);
   }

   /**
    * Empties the shared row Vector before dropping it, so the caller's Vector is cleared too;
    * afterwards the row and column counts report 0 and every value shows as "".
    */
   public final void execute() {
      if (rows != null) {
         rows.removeAllElements();
      }
      rows = null;
      columnNames = null;
      columnTypes = null;
      rowHandler = null;
      scrollPane = null;
      columnRenderers = null;
   }

   public final void setColumnRenderers(Column[] value) {
      this.columnRenderers = value;
   }

   /**
    * Returns null when no definitions are set or the index is past the array, and the formatter
    * and parser then receive no column definition.
    */
   private Column getColumnDef(int index) {
      if (columnRenderers != null && columnRenderers.length > index) {
         return columnRenderers[index];
      }
      return null;
   }

}
