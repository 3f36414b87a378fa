/*
 * Serves query result rows to a JTable from a Vector with one Object array per row, formatting
 * each non-null cell through Loader by its column's java.sql.Types code. setValueAt works the
 * other way: it parses edited text with Loader under the same code and writes into the shared row
 * array only when the value differs. Missing rows, bad indexes and null cells read as empty
 * strings instead of throwing. The class also sizes columns from text lengths and installs
 * MyCellRenderer on every column.
 */
package com.lorletec.dtsql.gui.table;

import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;
import com.lorletec.dtsql.log.ShowMessage;
import com.lorletec.dtsql.sql.Loader;
import com.lorletec.dtsql.util.Tools;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Types;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Result Table Model.
 * 
 */
public class ResultTableModel extends AbstractTableModel {
  /**
   * serialVersionUID.
   */
  private static final long serialVersionUID = 7302345222498935876L;

  /**
   * Held by reference from the constructor, so setValueAt changes the caller's row arrays, and
   * getData hands back the same Vector.
   */
  private Vector<Object[]> data = null;

  private String[] colNames = null;

  /**
   * java.sql.Types codes indexed by column.
   */
  private int[] colTypes = null;

  /**
   * Per-column edit flags. When this is null, no cell is editable.
   */
  private boolean[] editables = null;

  /**
   * constructor.
   * 
   * @param _data
   *          Vector of Object[].
   * @param _colNames
   *          String
   * @param _colTypes
   *          int[]
   */
  public ResultTableModel(Vector<Object[]> _data, String[] _colNames,
      int[] _colTypes) {
    data = _data;
    colNames = _colNames;
    colTypes = _colTypes;
  }

  /**
   * addTableModelListener.
   * 
   * @param l
   *          TableModelListener
   */
  public void addTableModelListener(TableModelListener l) {
  }

  /**
   * getClass.
   * 
   * @param _columnIndex
   *          int
   * @return Class
   */
  public Class<?> getColumnClass(int _columnIndex) {
    // The class comes from row 0. With no rows, getValueAt yields "", so every column reports
    // String.
    return getValueAt(0, _columnIndex).getClass();
  }

  /**
   * getColumnCount.
   * 
   * @return int
   */
  public int getColumnCount() {
    return (colNames == null) ? 0 : colNames.length;
  }

  /**
   * getColumnName.
   * 
   * @param _columnIndex
   *          int
   * @return String
   */
  public String getColumnName(int _columnIndex) {
    // Missing names or an index outside them give an empty header instead of an exception.
    if (colNames == null) {
      return ("");
    } else if (_columnIndex >= colNames.length || _columnIndex < 0) {
      return ("");
    } else {
      return colNames[_columnIndex];
    }
  }

  /**
   * getColumnNames.
   * 
   * @return String
   */
  public String[] getColumnNames() {
    return colNames;
  }

  /**
   * getRowCount.
   * 
   * @return int
   */
  public int getRowCount() {
    return (data == null) ? 0 : data.size();
  }

  /**
   * getValueAT.
   * 
   * @param _rowIndex
   *          int
   * @param _columnIndex
   *          int
   * @return Object
   */
  public Object getValueAt(int _rowIndex, int _columnIndex) {
    // No data, a bad row or column index, a null row array or a null cell each return "" here
    // rather than throwing.
    if (data == null) {
      return "";
    } else if ((_rowIndex < 0) || (_rowIndex >= data.size())) {
      return "";
    }
    Object[] rows = data.elementAt(_rowIndex);
    if (rows == null) {
      return "";
    } else if ((_columnIndex < 0) || (_columnIndex >= rows.length)) {
      return "";
    } else {
      if (rows[_columnIndex] == null) {
        return "";
      }

      // A type code is used only when one exists for this column. Otherwise the raw value's
      // toString is shown.
      if (null != colTypes && colTypes.length > _columnIndex) {
        return Loader.formatCell(colTypes[_columnIndex],
            rows[_columnIndex]);
      }

      return rows[_columnIndex].toString();
    }
  }

  /**
   * isCellNull.
   * 
   * @param _rowIndex
   *          int
   * @param _columnIndex
   *          int
   * @return boolean
   */
  public boolean isCellNull(int _rowIndex, int _columnIndex) {
    // Uses the same checks as getValueAt but reports true where a missing row, a bad index or a
    // null cell would have been shown as "". This lets callers tell a null cell from text that is
    // empty.
    if (data == null) {
      return true;
    } else if ((_rowIndex < 0) || (_rowIndex >= data.size())) {
      return true;
    }
    Object[] rows = data.elementAt(_rowIndex);
    if (rows == null) {
      return true;
    } else if ((_columnIndex < 0) || (_columnIndex >= rows.length)) {
      return true;
    } else {
      if (rows[_columnIndex] == null) {
        return true;
      } else {
        return false;
      }
    }
  }

  /**
   * getColumnType.
   * 
   * @param _column
   *          int
   * @return int
   */
  public int getColumnType(int _column) {
    // Types.CHAR is the fallback when there are no type codes or the index lies outside them.
    if (colTypes == null) {
      return Types.CHAR;
    } else if ((colTypes.length <= _column) || (_column < 0)) {
      return Types.CHAR;
    } else {
      return colTypes[_column];
    }

  }

  /**
   * isCellEditable.
   * 
   * @param _rowIndex
   *          int
   * @param _columnIndex
   *          int
   * @return boolean
   */
  public boolean isCellEditable(int _rowIndex, int _columnIndex) {
    // Missing flags or an index beyond them make the cell read-only. The row index is never
    // consulted.
    if ((editables == null) || (_columnIndex < 0)
        || (_columnIndex >= editables.length)) {
      return false;
    } else {
      return editables[_columnIndex];
    }
  }

  /**
   * setEditables.
   * 
   * @param _editables
   *          boolean[]
   */
  public void setEditable(boolean[] _editables) {
    // Stores the caller's array itself, so later changes to it alter editability.
    editables = _editables;
  }

  /**
   * removeTableModelListener.
   * 
   * @param l
   *          TableModelListener
   */
  public void removeTableModelListener(TableModelListener l) {
  }

  /**
   * setValueAt.
   * 
   * @param _newValue
   *          Object
   * @param _row
   *          int
   * @param _column
   *          int
   */
  public void setValueAt(Object _newValue, int _row, int _column) {
    // Unlike getValueAt, a bad row index here makes data.get throw.
    Object[] rows = data.get(_row);
    // VARCHAR is assumed when no type code covers this column.
    int dataType = Types.VARCHAR;
    if (colTypes != null) {
      if (_column < colTypes.length) {
        dataType = colTypes[_column];
      }
    }
    if (_newValue != null) {
      // The pattern is only used to fill in the error message.
      String pattern = Tools.getPatternByType(dataType);
      try {
        // Converts the editor's text into a value of the column's type. A null new value skips
        // parsing and is written as null below.
        _newValue = Loader.parseCell(dataType, _newValue.toString());
      } catch (Exception e) {
        // &1 becomes the rejected input and &2 the expected pattern. The return below leaves the
        // cell unchanged.
        ShowMessage.showInfo(MSG.TEXT_ERROR_INVALID_PATTERN.replaceFirst("&1",
            String.valueOf(_newValue)).replaceFirst("&2", pattern));
        MessageLogger.logStackTrace(e);
        return;
      }
    }
    if (rows != null) {
      // Writes only when Tools.isEqual finds a difference, so re-entering the same value changes
      // nothing.
      if (!Tools.isEqual(rows[_column], _newValue)) {
        Object[] originValues = new Object[rows.length];
        System.arraycopy(rows, 0, originValues, 0, rows.length);
        rows[_column] = (_newValue == null) ? null : _newValue;
      }
    }
  }

  /**
   * getData.
   * 
   * @return Vector
   */
  public Vector<Object[]> getData() {
    // Returns the live Vector, not a copy.
    return data;
  }

  /**
   * reset column width by string column value and column name.
   * 
   * @param table
   *          JTable
   * @param colSizes
   *          int[]
   * @param colNames
   *          String[]
   * @param keys
   *          String[]
   */
  public void resizeColumnWidth(JTable table, int[] colSizes,
      String[] colNames, String[] keys) {
    // Same as the five-argument form but without the header mouse listener.
    resizeColumnWidth(table, colSizes, colNames, keys, false);
  }

  public void resizeColumnWidth(final JTable table, int[] colSizes,
      String[] colNames, String[] keys, boolean addImg) {
    if (table == null) {
      return;
    }
    // This colNames is the parameter, not the field. It must not be longer than the table's column
    // count, and colSizes, when given, needs an entry for each name.
    if (colNames == null) {
      return;
    }
    // Auto-resize is turned off so the preferred widths set below are kept instead of being
    // stretched to fit the viewport.
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    TableColumnModel columnModel = table.getColumnModel();

    // One header renderer per name, reached by the mouse listener below through this final array.
    final ResultTableCellRenderer[] renderers = new ResultTableCellRenderer[colNames.length];
    for (int i = 0; i < renderers.length; i++) {
      renderers[i] = new ResultTableCellRenderer();
    }
    TableColumn tbColumn = null;

    int charNum = 0;
    int width = 0;

    for (int i = 0; i < colNames.length; i++) {
      tbColumn = columnModel.getColumn(i);
      // Each column ends at the largest of its current width, 10 pixels per character of the
      // longest header or cell text, and colSizes[i]. Example: a current width of 75 and longest
      // text of 12 characters give 120, and a colSizes entry of 150 then raises it to 150.
      width = tbColumn.getWidth();
      charNum = 0;
      if (i < colNames.length) {
        if (colNames[i] != null) {
          charNum = colNames[i].length();
          if (data != null && data.size() > 0) {
            for (int k = 0; k < data.size(); k++) {
              // Length is measured on the formatted text that getValueAt returns, not on the raw
              // stored value, and every row is scanned.
              if (getValueAt(k, i) != null) {
                if (getValueAt(k, i).toString().length() > charNum) {
                  charNum = getValueAt(k, i).toString().length();
                }
              }
            }
          }

          if (charNum * 10 > width) {
            width = charNum * 10;
          }
        }

        if (colSizes != null) {
          if (colSizes[i] > width) {
            width = colSizes[i];
          }
        }

      }
      tbColumn.setPreferredWidth(width);
    }

    if (addImg) {
      // Each call adds one more header listener. A press enables the sort arrow only on the
      // renderer whose index equals the pressed view column and disables the rest.
      table.getTableHeader().addMouseListener(new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent me) {
          int tableColumn = table.columnAtPoint(me.getPoint());
          for (int i = 0; i < renderers.length; i++) {
            renderers[i].setIconEnabled(i == tableColumn);
          }
        }
      });
    }

    for (int i = 0; i < table.getColumnCount(); i++) {
      // Each column is found by its header name and given a fresh MyCellRenderer bound to this
      // table.
      table.getColumn(table.getColumnName(i)).setCellRenderer(
          new MyCellRenderer(table));
    }
    table.repaint();
  }

  /**
   * Fits every column to its content with a 2-pixel margin on each side and returns the sum of the
   * new widths, or 0 for a null table.
   */
  public static int packColumns(JTable table) {
    int width = 0;
    if (table == null) {
      return 0;
    }
    for (int c = 0; c < table.getColumnCount(); c++) {
      width += packColumn(table, c, 2);
    }
    return width;
  }

  private static int packColumn(JTable table, int vColIndex, int margin) {
    // Requires the table's column model to be a DefaultTableColumnModel, otherwise the cast fails.
    DefaultTableColumnModel colModel = (DefaultTableColumnModel) table
        .getColumnModel();
    TableColumn col = colModel.getColumn(vColIndex);
    int width = 0;

    // Get width of column header
    TableCellRenderer renderer = col.getHeaderRenderer();
    if (renderer == null) {
      renderer = table.getTableHeader().getDefaultRenderer();
    }
    // The header width comes from the column's own header renderer or, when it has none, from the
    // table header's default renderer.
    java.awt.Component comp = renderer.getTableCellRendererComponent(table,
        col.getHeaderValue(), false, false, 0, 0);
    width = comp.getPreferredSize().width;

    // Get maximum width of column data
    for (int r = 0; r < table.getRowCount(); r++) {
      // Every row is rendered once to measure it, so the cost grows with the row count.
      renderer = table.getCellRenderer(r, vColIndex);
      comp = renderer.getTableCellRendererComponent(table,
          table.getValueAt(r, vColIndex), false, false, r, vColIndex);
      // Example: a header 40 pixels wide and a widest cell of 60 give 60, and a margin of 2 on
      // both sides makes the returned width 64.
      width = Math.max(width, comp.getPreferredSize().width);
    }

    // Add margin
    width += 2 * margin;

    // Set the width
    col.setPreferredWidth(width);

    return width;
  }

}
