/*
 * Shows query results in an editable grid and tracks each row's edits in memory until they are
 * saved. Rows are Object[] arrays held in the row model's vector. The bookkeeping collections use
 * those same arrays as keys by identity, since arrays do not override equals: one maps rows to
 * state codes, one maps rows to their values from before a change, and one lists inserted and
 * copied rows. Insert, copy, delete, revert and edit calls keep the three in step. saveChanges
 * hands the maps over to be applied, after showRelatedDialog settles which column names go with
 * them.
 */
package com.lorletec.dtsql.datepicker;

import com.lorletec.dtsql.actions.AppContext;
import com.lorletec.dtsql.command.CommandRequest;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.Column;
import com.lorletec.dtsql.model.Constraint;
import com.lorletec.dtsql.model.Table;
import com.lorletec.dtsql.model.Table2;
import com.lorletec.dtsql.log.Dialogs;
import com.lorletec.dtsql.log.ErrorLog;
import com.lorletec.dtsql.log.UiStrings;
import com.lorletec.dtsql.metadata.ConfigReader;
import com.lorletec.dtsql.metadata.ConfigRegistry;
import com.lorletec.dtsql.metadata.MetadataQueries;
import com.lorletec.dtsql.ui.dialog.VariableSelectionDialog;
import com.lorletec.dtsql.search.SearchOptions;
import com.lorletec.dtsql.d.toolbar.ResultPanel;
import com.lorletec.dtsql.tree.DbTreeNode;
import com.lorletec.dtsql.util.SqlUtils;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableRowSorter;

@SuppressWarnings("serial")
public final class EditableTable extends SearchableTable {

    
    /**
     * Row model taken from the base model. Its getRows() vector is what inserts, copies and
     * deletes change, and every row index taken by the methods here is an index into it.
     */
    private EditableTableModel rowModel = null;   

    private ResultTableModel2 baseModel = null;
    private DbTreeNode query = null;
    /**
     * Optional second table set through setTable. It gets its own insert and delete events and is
     * redrawn whenever rows change here.
     */
    private JTable table = null;
    /**
     * Maps a row array to its values from before the first edit or delete. Inserted and copied
     * rows map to themselves. A lookup only hits with the very array held in the row vector.
     */
    private HashMap originalRowCopies = new HashMap();
    /**
     * Filled only by doInsertRow and copyRows, so it holds inserted and copied rows.
     * isCellModified answers false for any row listed here.
     */
    private Vector deletedRows = new Vector();
    /**
     * Maps a row array to an Integer state code from the list above getRowState. A row without an
     * entry counts as 0.
     */
    private HashMap rowStates = new HashMap();
    private int[] columnTypes = null;
    private int[] columnLengths = null;
    private VariableSelectionDialog dialog = null;
    ResultPanel editorPanel = null;
    private TableRowSorter sorter = null;
    /**
     * Reference to this table that the copy actions use as the JTable to copy from. It is cleared
     * by release.
     */
    EditableTable self = null;
    private SearchOptions settings = new SearchOptions();

    public EditableTable(ResultTableModel2 baseModel, DbTreeNode q) {

        super(baseModel);
        // The base model serves as the JTable model, while its data model becomes the row model
        // whose rows are edited.
        rowModel = baseModel.getDataModel();
        query = q;
        
        this.baseModel = baseModel;
        // The sorter works on the row model, so once sorting or filtering applies, view indices
        // differ from model indices. Convert them with convertRowIndexToModel before calling the
        // index-based methods here, as the row number renderer does.
        sorter = new TableRowSorter(baseModel.getDataModel());
        self=this;
        setRowSorter(sorter);

        addFocusListener(this);
        settings.markReplaceDone(true);
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        setCellSelectionEnabled(true);
        setGridColor(ConfigRegistry.getChainedPrintOptions().getGridColor());
      
        getActionMap().put("CopyHeader", new CopyHeaderAction(this,"Copy"));
        
        getActionMap().put("Copy", new CopyAction(this,"Copy"));
        getActionMap().put("F5", new RefreshAction(this, "F5"));
        
        // Ctrl+C copies through the transfer handler, Ctrl+Shift+C also adds a header line, and F5
        // refreshes. The string keys link these input map entries to the action map entries put
        // just above.
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK), "Copy");
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK),"CopyHeader");
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        getOptions().setIncremental(!AppContext.isRecordSetEmpty());
    }
    
 

    @Override
    public final Component prepareRenderer(TableCellRenderer renderer,
            int rowIndex, int vColIndex) {
        return super.prepareRenderer(renderer, rowIndex, vColIndex);
    }

    public final void setTable(JTable table) {
        this.table = table;
    }

    private void putOriginalRow(Object[] key, Object[] row) {
        if (key == null || row == null) {
            return;
        }

        // An existing original is never replaced, so the snapshot from the first edit or delete
        // survives later changes.
        if (!originalRowCopies.containsKey(key)) {
            originalRowCopies.put(key, row);
        }

    }

    private void removeOriginalRow(Object[] key) {

        if (key == null) {
            return;
        }

        if (originalRowCopies.get(key) != null) {
            originalRowCopies.remove(key);
        }
    }

    public final Object[] getOriginalRow(Object key) {

        if (key == null) {
            return null;
        }

        if (originalRowCopies.get(key) == null) {
            return null;
        }

        return (Object[]) originalRowCopies.get(key);


    }

    private void setRowState(Object[] row, int state) {

        if (row == null) {
            return;
        }
        rowStates.put(row, state);

    }

    // row states: 0 unchanged, 1 added, 2 copied, 3 deleted, 4 edited, 5 edited and deleted
    public final int getRowState(Object row) {

        if (row == null) {
            return 0;
        }

        if (rowStates.containsKey(row)) {
            return ((Integer) rowStates.get(row)).intValue();
        }
        return 0;

    }

    /**
     * rowIndex is a model index. Out of range, or after release has cleared the model, the row
     * counts as unchanged.
     */
    public final int getRowStateAt(int rowIndex) {
        if (rowModel != null) {
            if (rowIndex >= 0 && rowIndex < rowModel.getRows().size()) {
                return getRowState(rowModel.getRows().get(rowIndex));
            }
        }

        return 0;
    }

    public final void clearRowState(Object[] row) {
        if (row == null) {
            return;
        }
        rowStates.remove(row);
    }

    private void addDeletedRow(Object[] row) {
        if (row == null) {
            return;
        }
        deletedRows.add(row);

    }

    public final boolean isDeletedRow(Object[] row) {
        if (row == null) {
            // A null row is reported as listed.
            return true;
        }
        return deletedRows.contains(row);
    }

    public final int insertNewRow(int row) {
        return doInsertRow(row, new Object[getColumnCount()]);
    }

    public final int insertRow(int row, Object[] data, int state) {

        setRowState(data, state);

        return doInsertRow(row, data);
    }

 
    private int doInsertRow(int row, Object[] rowData) {

        if (rowData == null) {
            return -1;
        }
        // Valid positions run from 1 to the row count, or 0 only when getRowCount is 0. For
        // example, with 3 rows, positions 0 and 4 return -1 while 3 appends at the end.
        if ((getRowCount() > 0 && row <= 0) || row > rowModel.getRows().size()) {
            return -1;
        }

        rowModel.getRows().insertElementAt(rowData, row);

        //Inform the AbstractTableModelListeners that listen to our TableModel     
        rowModel.fireTableRowsInserted(row, row);

        updateUI();

        // record added and insert
        if (getRowState(rowData) == 0) {
            setRowState(rowData, 1);
            putOriginalRow(rowData, rowData);
            addDeletedRow(rowData);
        }

        if (table != null) {
            ((AbstractTableModel) table.getModel()).fireTableRowsInserted(rowModel.getRows().size() - 1, rowModel.getRows().size() - 1);
            table.updateUI();
        }

        return row;

    }

    public final Vector copyRows(int[] rows) {
        if (rows == null) {
            return null;
        }

        Vector addedrows = new Vector();
        for (int i = 0; i < rows.length; i++) {
            // Each earlier clone pushes later rows down by one, so i is added to the caller's
            // index. For example, with rows {2, 5}: row 2 is cloned into position 3, old row 5 now
            // sits at 6 and its clone goes to 7, and the result holds 3 and 7.
            int row = rows[i] + i;
            if (row >= 0 && row < rowModel.getRows().size()) {
                row++;
                Object[] rowData = (Object[]) rowModel.getRows().get(row - 1);
                if (rowData != null) {

                    Object[] clone = new Object[rowData.length];

                    System.arraycopy(rowData, 0, clone, 0, rowData.length);
                    // State 2 is set before the insert so that doInsertRow does not mark the clone
                    // as added. Its original entry and list membership are then made here.
                    setRowState(clone, 2);
                    doInsertRow(row, clone);

                    putOriginalRow(clone, clone);
                    addDeletedRow(clone);
                }



            }

            // The index is recorded even when the source row was out of range and nothing was
            // inserted.
            addedrows.add(Integer.valueOf(rows[i] + i + 1));
        }


        return addedrows;
    }

    public final Vector deleteListedRows(Vector rows, CommandRequest req) {
        if (rows == null) {
            return null;
        }

        // Works from the end so that removing an added or copied row does not shift indices still
        // to be handled, given ascending input. Already deleted rows are dropped from the passed
        // vector, which is changed in place and returned. deleteRow is called here without a
        // request.
        for (int i = rows.size() - 1; i >= 0; i--) {
            int state = getRowStateAt(((Integer) rows.get(i)).intValue());
            if (state == 3 || state == 5) {
                rows.removeElementAt(i);
                continue;
            }

            deleteRow(((Integer) rows.get(i)).intValue(), null);
        }

        return rows;
    }

    public final Vector deleteRows(int[] rows, CommandRequest req) {
        if (rows == null) {
            return null;
        }

        // This local list shadows the field of the same name. It collects the handled indices from
        // last to first.
        Vector deletedRows = new Vector();

        for (int i = rows.length - 1; i >= 0; i--) {
            int state = getRowStateAt(rows[i]);
            if (state == 3 || state == 5) {
                continue;
            }

            deleteRow(rows[i], req);
            deletedRows.add(Integer.valueOf(rows[i]));
        }

        return deletedRows;
    }

    /**
     * Returns true only when the row was physically removed from the row vector.
     */
    private boolean deleteRow(int row, CommandRequest req) {
        if (row < 0 || row >= rowModel.getRows().size()) {
            return false;
        }

        Object[] rowData = (Object[]) rowModel.getRows().get(row);

        if (rowData == null) {
            return false;
        }

        // added or copied rows are removed at once, other rows are only marked as deleted
        int state = 0;
        state = getRowState(rowData);
        // Rows in state 1 or 2 lose all bookkeeping and leave the row vector. When a request is
        // given, their data and state are first stored under the index. Delete events then go to
        // the row model, the base model and the second table.
        if (state == 2 || state == 1) {
            clearRowState(rowData);
            removeOriginalRow(rowData);
            if (rowData != null) {
                deletedRows.remove(rowData);
            }


            if (req != null) {
                req.getRowData().put(row, rowData);
                req.getRowStates().put(row, state);
            }

            rowModel.getRows().removeElementAt(row);
            // The delete events are fired for the removed row, as for the outer table.
            rowModel.fireTableRowsDeleted(row, row);
            baseModel.fireTableRowsDeleted(row, row);

            repaint();

            if (table != null) {
                ((AbstractTableModel) table.getModel()).fireTableRowsDeleted(row, row);
                table.updateUI();
            }

            return true;
        } else {
            // Other rows stay in place and are only marked. A row with a nonzero state, such as an
            // edited row in state 4, becomes 5, and an unchanged row becomes 3.
            if (getRowState(rowData) != 0) {
                setRowState(rowData, 5);
            } else {
                setRowState(rowData, 3);
            }

            if (table != null) {
                table.repaint();
            }


            Object[] origRow = getOriginalRow(rowData);

            // Without an earlier snapshot, the current values are copied as the original. This
            // keeps the values as they were at deletion and gives the row an entry that isClean
            // checks.
            if (origRow == null) {
                // keep a copy of the row as its original
                origRow = new Object[rowData.length];
                System.arraycopy(rowData, 0, origRow, 0, rowData.length);
            }
            putOriginalRow(rowData, origRow);
        }
        return false;
    }

    public final Vector cancelDeletedRows(Vector rows) {
        if (rows == null) {
            return null;
        }

        Vector canceledRows = new Vector();

        for (int i = 0; i < rows.size(); i++) {
            // Only rows in state 3 or 5 are reverted and returned. Other indices are skipped.
            if (getRowStateAt(((Integer) rows.get(i)).intValue()) != 3 && getRowStateAt(((Integer) rows.get(i)).intValue()) != 5) {
                continue;
            }
            revertRow(((Integer) rows.get(i)).intValue());
            canceledRows.add((Integer) rows.get(i));
        }

        return canceledRows;
    }

    public final Vector cancelDeletedIndices(int[] rows) {
        if (rows == null) {
            return null;
        }

        Vector indices = new Vector();

        for (int i = 0; i < rows.length; i++) {
            if (getRowStateAt(rows[i]) != 3 && getRowStateAt(rows[i]) != 5) {
                continue;
            }
            revertRow(rows[i]);
            indices.add(Integer.valueOf(rows[i]));
        }

        return indices;
    }


    public final void revertRow(int row) {
        if (row < 0 || row >= rowModel.getRows().size()) {
            return;
        }

        Object[] rowData = (Object[]) rowModel.getRows().get(row);

        if (rowData == null) {
            return;
        }

        int state = 0;
        state = getRowState(rowData);

        // A row deleted after an edit goes back to state 4 while its original is a separate array.
        // Otherwise, as for state 3, the original and the state are dropped and the row reads as
        // unchanged. Rows in any other state are only repainted.
        if (state == 5) {
            if (getOriginalRow(rowData) != null && rowData != getOriginalRow(rowData)) {
                setRowState(rowData, 4);
            } else {
                removeOriginalRow(rowData);
                clearRowState(rowData);
            }
        } else if (state == 3) {
            removeOriginalRow(rowData);
            clearRowState(rowData);
        }

        repaint();

        if (table != null) {
            table.repaint();
        }
    }

    /**
     * Only the first originalData for a row is kept, so after several edits isCellModified still
     * compares with the values from before the first one. The state becomes 4 even for added or
     * copied rows.
     */
    public final void recordEdit(Object[] row, Object[] originalData) {
        if (getOriginalRow(row) == null) {
            putOriginalRow(row, originalData);
        }
        setRowState(row, 4);
    }

    public final boolean isCellModified(Object[] row, int column) {

        if (row == null) {
            return false;
        }

        if (row.length <= column) {
            return false;
        }

        Object[] origRow = getOriginalRow(row);

        if (origRow == null || origRow.length <= column) {
            return false;
        }

        // Inserted and copied rows have themselves as their original, so they have no earlier
        // values to compare against.
        if (deletedRows.contains(row)) {
            return false;
        }

        if (SqlUtils.valuesEqual(row[column], origRow[column])) {
            return false;
        }


        return true;

    }

    public final void showRelatedDialog() {

        // Stopping an active cell editor first commits the typed value into the row before the
        // pending changes are checked.
        if (getCellEditor() != null) {
            getCellEditor().stopCellEditing();
        }

        Table2 tableInfo = null;

        if (query != null) {
            tableInfo = (Table2) query.getInfo();
        }

        DatabaseSession sess = ConfigReader.getSession(query);

        Vector colsList = new Vector();
        Vector tables = MetadataQueries.getTables(sess, tableInfo);
        Vector cols = MetadataQueries.getColumns(sess, tableInfo);

        // With nothing edited or deleted, saving goes ahead at once with a null name list and no
        // dialog.
        if (isClean()) {
            saveChanges(null, cols);
            return;
        }

        if (tables.size() > 0) {

            // Uses the first table whose loaded column list is non-empty, reading its entries as
            // Constraint names. If any names are found, saving proceeds with them and no dialog is
            // shown. A table whose load throws SQLException is skipped.
            for (int i = 0; i < tables.size(); i++) {

                Table t = null;
                try {
                    t = ConfigReader.loadTable(sess, (Table) tables.get(i), true);
                } catch (SQLException sqlexc) {
                    t = null;
                }
                if (t != null) {
                    Vector tv = t.getColumns();


                    if (tv != null && tv.size() > 0) {

                        for (int k = 0; k < tv.size(); k++) {

                            colsList.add(((Constraint) tv.get(k)).getName());

                        }

                        if (colsList.size() > 0) {

                            saveChanges(colsList, cols);
                            return;
                        }
                        break;
                    }
                }
            }
        } else if (cols != null && cols.size() > 0) {
            // Without tables, the names of the non-null column metadata entries become the
            // preselected list.
            for (int i = 0; i < cols.size(); i++) {

                if (cols.get(i) != null) {
                    colsList.add(((Column) cols.get(i)).getName());
                }
            }
        }

        // The dialog is created once and reused, so it keeps the column list from the first call
        // and later calls only change its selection.
        if (dialog == null) {
            dialog = new VariableSelectionDialog(cols, this);
        }



        dialog.selectVariables(colsList);
        dialog.setVisible(true);


    }

    /**
     * True when no stored original belongs to a row in state 3, 4 or 5; rows in states 1 or 2 do
     * not count.
     */
    private boolean isClean() {

        if (originalRowCopies.size() <= 0) {
            return true;
        }

        if (query == null) {
            return true;
        }

        Object[] keys = originalRowCopies.keySet().toArray();
        for (int i = 0; i < keys.length; i++) {

            if (keys[i] != null) {

                if (getOriginalRow(keys[i]) == null) {
                    continue;
                }

                int state = getRowState(keys[i]);


                if (state == 4 || state == 3 || state == 5) {
                    return false;
                }
            }
        }

        return true;
    }

    

    public final void saveChanges(Vector fVars, Vector fields) {


        DatabaseSession sess = null;

        try {
            sess = ConfigReader.getSession(query);
            if (sess == null) {
                return;
            }

            // The live maps are passed as they are, together with the column types and the editor
            // panel. A null session returns silently. Any failure is shown with its text in place
            // of &1 and is then logged.
            sess.getSessionOptions().applyChanges(sess, (Table2) query.getInfo(), fVars, fields, columnTypes, originalRowCopies, rowStates, editorPanel);
        } catch (Exception exc) {

            Dialogs.showError(UiStrings.SAVE_ERROR.replaceFirst("&1", exc.toString()));
            ErrorLog.log(exc);
        }
    }

  
    /**
     * Any row with a state entry counts, so added or copied rows alone also make this true.
     */
    public final boolean hasEditedRows() {
        if (rowStates.size() > 0) {
            return true;
        }

        return false;
    }

    public final int[] getColumnTypes() {
        return columnTypes;
    }

    public final void setColumnTypes(int[] types) {
        columnTypes = types;
    }

    public final void setColumnLengths(int[] lens) {
        columnLengths = lens;
    }


    public final void setDateValue(int row, int col, int type, Date val) {

        // Leaves the cell unchanged when the position lies past the table's size, or when types or
        // lengths are missing for the column. row and col are view indices handed to
        // JTable.setValueAt.
        if (row >= getRowCount() || col >= getColumnCount() || columnTypes == null || columnTypes.length <= col || columnLengths == null || columnLengths.length <= col) {
            return;

        }

        // type 0 clears the cell
        if (type == 0) {
            setValueAt(null, row, col);
        } else if (type == Types.TIMESTAMP) {
            // Timestamp values fill timestamp columns, and two further type codes, in the
            // configured timestamp format. For CHAR or VARCHAR columns the text is cut to the
            // column length: for example, a 19-character result in a column of length 10 keeps its
            // first 10 characters. Other column types are left as they are.
            if (columnTypes[col] == Types.TIMESTAMP || columnTypes[col] == -101 || columnTypes[col] == -102) {
                setValueAt(SqlUtils.formatDateWith(ConfigRegistry.getChainedScriptOptions().getTimestampFormat(), val), row, col);
            } else if (columnTypes[col] == Types.CHAR || columnTypes[col] == Types.VARCHAR) {
                String date = SqlUtils.formatDateWith(ConfigRegistry.getChainedScriptOptions().getTimestampFormat(), val);
                if (date.length() > columnLengths[col]) {
                    setValueAt(date.substring(0, columnLengths[col]), row, col);
                } else {
                    setValueAt(date, row, col);
                }
            }
        } else if (type == Types.DATE) {
            // Date values also fit TIMESTAMP columns, while time values below fit only TIME
            // columns. Text columns get the same truncation for both.
            if (columnTypes[col] == Types.DATE || columnTypes[col] == Types.TIMESTAMP) {
                setValueAt(SqlUtils.formatDateWith(ConfigRegistry.getChainedScriptOptions().getDateFormat(), val), row, col);
            } else if (columnTypes[col] == Types.CHAR || columnTypes[col] == Types.VARCHAR) {
                String date = SqlUtils.formatDateWith(ConfigRegistry.getChainedScriptOptions().getDateFormat(), val);
                if (date.length() > columnLengths[col]) {
                    setValueAt(date.substring(0, columnLengths[col]), row, col);
                } else {
                    setValueAt(date, row, col);
                }
            }
        } else if (type == Types.TIME) {
            if (columnTypes[col] == Types.TIME) {
                setValueAt(SqlUtils.formatDateWith(ConfigRegistry.getChainedScriptOptions().getTimeFormat(), val), row, col);
            } else if (columnTypes[col] == Types.CHAR || columnTypes[col] == Types.VARCHAR) {
                String date = SqlUtils.formatDateWith(ConfigRegistry.getChainedScriptOptions().getTimeFormat(), val);
                if (date.length() > columnLengths[col]) {
                    setValueAt(date.substring(0, columnLengths[col]), row, col);
                } else {
                    setValueAt(date, row, col);
                }
            }
        }
    }

    public final ResultTableModel2 getBaseModel() {
        return baseModel;
    }

    public final ResultPanel getEditorPanel() {
        return editorPanel;
    }

    public final void setEditorPanel(ResultPanel panel) {
        editorPanel = panel;
    }
    
     public final void setFilter(String exp)
      {
          RowFilter<Object,Object> rf = null;
          try {
             rf = new KeywordRowFilter(this, exp);          
         } catch (Exception ex) {
             // If building the filter throws, the current filter stays in place.
             return;
         }
          
         sorter.setRowFilter(rf);
         
         repaint();
      }

    public final void release() {

         // The row model's execute() is called before every reference is dropped. Afterwards the
         // other methods see null fields, so this call belongs at the end of the table's life.
         if (rowModel!=null)
        rowModel.execute();
        rowModel=null;
        
        baseModel = null;
        query = null;
        table = null;
        originalRowCopies = null;
        deletedRows = null;
        rowStates = null;
        columnTypes = null;
        columnLengths = null;
        dialog = null;
        editorPanel = null;
        sorter =null;
        self=null;
    }

    public final EditableTableModel getRowModel() {
        return rowModel;
    }

    @Override
    public final AbstractTableModel getTableModel()
    {
        return rowModel;
    }

}
