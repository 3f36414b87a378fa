/*
 * Lists a table's indexes in an upper grid and the columns of each index in a lower grid, split
 * vertically, with Add and Remove buttons under the upper grid. refresh turns each live index of
 * the Table2 model into a row of table name and index name. It gives both cells one shared map of
 * column rows, each holding a column name and a sort value, linked to the lower grid. Add shows
 * the IndexEditorFrame built with this panel, and Remove goes through RemoveIndexListener, which
 * edits the model and calls refresh. Row maps are keyed by position, so a grid row index is also
 * its key.
 */
package com.lorletec.dtsql.ui.altertable;

import com.lorletec.dtsql.dialog.IndexEditorFrame;
import com.lorletec.dtsql.grid.DataTableModel;
import com.lorletec.dtsql.grid.FormField;
import com.lorletec.dtsql.grid.Setting;
import com.lorletec.dtsql.grid.TablePanel;
import com.lorletec.dtsql.metadata2.DatabaseSession;
import com.lorletec.dtsql.model.IndexColumn;
import com.lorletec.dtsql.model.NamedNode;
import com.lorletec.dtsql.model.Table2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public final class IndexPanel extends JPanel {
    /**
     * Holds the fixed sort choices, ASC then DESC, filled in the constructor.
     */
    private Vector sortOrders = new Vector();
    private DatabaseSession connection = null;
    Table2 table = null;
    /**
     * Upper grid rows keyed 0, 1, 2 by position. Each value maps 0 to the table-name cell and 1 to
     * the index-name cell, which is the cell RemoveIndexListener matches.
     */
    HashMap indexRows = new HashMap();
    /**
     * The lower grid's own map; refresh clears it only when no index rows remain.
     */
    private HashMap columnRows = new HashMap();
    private TablePanel columnTable = null;
    TablePanel indexTable = null;
    IndexEditorFrame indexDialog = null;
    private static final Dimension gap = new Dimension(1, 10);
    private static final String[] indexHeaders = new String[]{"Table", "Index"};
    private static final String[] columnHeaders = new String[]{"Name", "Order"};

    // Cells are always created with owner 0 and without appending, whatever is passed in.
    private FormField createCell(int owner, Setting setting, boolean append) {
        // Uses the session's field factory when options exist, else a plain FormField; either way
        // the cell is attached to columnTable.
        return this.connection == null || this.connection.getSessionOptions() == null ? new FormField(0, setting, false, this.columnTable) : this.connection.getSessionOptions().createField(this.connection.getConnection(), 0, setting, false, this.columnTable);
    }

    public IndexPanel(DatabaseSession connection, Table2 table) {
        this.connection = connection;
        this.table = table;
        this.sortOrders.add("ASC");
        this.sortOrders.add("DESC");
        // Created before the layout and given this panel.
        this.indexDialog = new IndexEditorFrame(connection, table, this);
        final IndexPanel panel = this;
        JPanel topPanel = new JPanel(new BorderLayout());
        JSplitPane splitter = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        panel.indexTable = new TablePanel(panel.indexRows, indexHeaders);
        panel.indexTable.setOpaque(true);
        topPanel.add(panel.indexTable, "Center");
        JPanel buttonBar = new JPanel();
        buttonBar.setLayout(new BoxLayout(buttonBar, BoxLayout.X_AXIS));
        // A null layout keeps both buttons at their fixed bounds inside the 150-by-25 block.
        JPanel buttonPanel = new JPanel((LayoutManager) null);
        buttonPanel.setPreferredSize(new Dimension(150, 25));
        JButton addButton = new JButton("Add");
        addButton.setBounds(5, 3, 65, 18);
        JButton removeButton = new JButton("Remove");
        removeButton.setBounds(80, 3, 65, 18);
        addButton.addActionListener(new AddIndexListener(panel));
        removeButton.addActionListener(new RemoveIndexListener(panel));
        buttonPanel.add(addButton);
        buttonPanel.add(removeButton);
        buttonBar.add(Box.createHorizontalGlue());
        buttonBar.add(buttonPanel);
        topPanel.add(buttonBar, "South");
        splitter.setDividerSize(5);
        splitter.setTopComponent(topPanel);
        splitter.setDividerLocation(200);
        // The lower grid goes straight into the split pane, with no label bar above it.
        panel.columnTable = new TablePanel(panel.columnRows, columnHeaders);
        panel.columnTable.setOpaque(true);
        splitter.setBottomComponent(panel.columnTable);
        panel.setLayout(new BorderLayout());
        panel.add(splitter, "Center");
        // Runs last, because refresh repaints both grids and so needs both to exist.
        panel.refresh();
    }

    /**
     * Rebuilds the upper rows from the model and skips indexes that are null, locked or without a
     * label. Locked ones are those RemoveIndexListener marked, so they stay in the model but leave
     * the grid.
     */
    public final void refresh() {
        this.indexRows.size();
        this.indexRows.clear();
        // With no indexes the upper map stays empty, and the branch below then clears the lower
        // grid.
        if (this.table != null && this.table.getIndexes() != null && this.table.getIndexes().size() > 0) {
            Vector indexes = this.table.getIndexes();
            Iterator indexIterator = indexes.iterator();

            while (indexIterator.hasNext()) {
                NamedNode index;
                if ((index = (NamedNode) indexIterator.next()) != null && !index.isLocked() && index.getLabel2() != null) {
                    HashMap row = new HashMap();
                    // Cell 0 holds getName2 as the table name, and cell 1 holds getLabel2 as the
                    // index name.
                    FormField tableCell = this.createCell(0, new Setting("Index Table Name", (String) null, index.getName2()), false);
                    row.put(row.size(), tableCell);
                    FormField nameCell = this.createCell(0, new Setting("Index Name", (String) null, index.getLabel2()), false);
                    row.put(row.size(), nameCell);
                    this.indexRows.put(this.indexRows.size(), row);
                    // Both cells of the row share the column rows shown in the lower table.
                    HashMap columns = new HashMap();
                    tableCell.setTableData(columns);
                    tableCell.setOwner(this.columnTable);
                    nameCell.setTableData(columns);
                    nameCell.setOwner(this.columnTable);
                    // Each child becomes a column row with its column name at key 0 and
                    // getExpression as the sort at key 1.
                    Iterator columnIterator = index.getChildren().iterator();

                    while (columnIterator.hasNext()) {
                        IndexColumn column = (IndexColumn) columnIterator.next();
                        new HashMap();
                        HashMap columnRow = new HashMap();
                        FormField cell = this.createCell(0, new Setting("Name", (String) null, column.getColumnName()), false);
                        columnRow.put(columnRow.size(), cell);
                        cell = this.createCell(0, new Setting("Sort", (String) null, column.getExpression()), false);
                        columnRow.put(columnRow.size(), cell);
                        columns.put(columns.size(), columnRow);
                    }
                }
            }

            // The insert event is sent only when at least one index row was added.
            if (this.indexRows.size() > 0 && this.indexTable != null && this.indexTable.getTable().getModel() instanceof DataTableModel) {
                ((DataTableModel) this.indexTable.getTable().getModel()).fireTableRowsInserted(1, this.indexRows.size());
            }
        }

        // The lower grid is emptied only when no index is listed; otherwise its map is left as it
        // was.
        if (this.indexRows.size() == 0) {
            int oldColumnCount = this.columnRows.size();
            this.columnRows.clear();
            if (this.columnTable != null && this.columnTable.getTable().getModel() instanceof DataTableModel) {
                ((DataTableModel) this.columnTable.getTable().getModel()).fireTableRowsDeleted(1, oldColumnCount);
            }
        }

        this.indexTable.repaint();
        this.columnTable.repaint();
    }

    public final boolean isReady() {
        return this.columnRows != null && this.connection != null && this.connection.getSessionOptions() != null && this.table != null;
    }
}
