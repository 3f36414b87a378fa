/*
 * Shows a table's indexes in a vertical split: the upper list has one row per index with its table
 * name and index name, and the lower panel lists the selected index's columns with their sort
 * order. update() rebuilds the upper rows from the TableInfo's index vector and gives each row's
 * cells a detail map of column rows. Add opens a CreateIndexFrame built with this panel. Remove
 * edits the index vector, rebuilds through update() and then restores or clears the selection.
 * init() ends with update(), so the lists are filled as soon as the constructor returns.
 */
package com.lorletec.dtsql.gui.tools.edit.table;

import com.lorletec.dtsql.gui.table.prop.MyCell;
import com.lorletec.dtsql.gui.table.prop.MyProperty;
import com.lorletec.dtsql.gui.table.prop.MyTableModel;
import com.lorletec.dtsql.gui.table.prop.PropertiesPanel;
import com.lorletec.dtsql.gui.tools.create.CreateIndexFrame;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.IndexColumnInfo;
import com.lorletec.dtsql.sql.objs.IndexInfo;
import com.lorletec.dtsql.sql.objs.TableInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class EditTableFrameIndex extends JPanel {
	private static final long serialVersionUID = -8026414314780372959L;
	public static Dimension VGAP10 = new Dimension(1,10);
    private static final String COL_TABLE = "Table";
    private static final String COL_INDEX = "Index";
    private static final String COL_NAME = "Name";
    private static final String COL_ORDER = "Order";
    /**
     * Headers of the upper list: the table column holds the index's table name and the index
     * column holds its name.
     */
    private static final String[] names = {COL_TABLE, COL_INDEX};
    /**
     * Headers of the lower list, one row per indexed column with its sort order.
     */
    private static final String[] colNames = {"Name", "Order"};
    /**
     * Holds the two sort choices, filled in the constructor.
     */
    private Vector<String> sortStrs = new Vector<String>();
    private Session session = null;
    private TableInfo info = null;
    /**
     * Upper rows keyed 0..n-1 in display order, which lets removeIndex() map the selected row to
     * its entry.
     */
    private HashMap<Integer, HashMap<Integer, MyCell>> indexData = new HashMap<Integer, HashMap<Integer, MyCell>>();
    /**
     * Backing data of the lower panel; update() clears it only when no index rows remain.
     */
    private HashMap<Integer, HashMap<Integer, MyCell>> columnData = new HashMap<Integer, HashMap<Integer, MyCell>>();
    private PropertiesPanel columnPanel = null;
    private PropertiesPanel indexPanel = null;
    private CreateIndexFrame indexFrame = null;

    public EditTableFrameIndex(Session session, TableInfo info) {
        this.session = session;
        this.info = info;

        sortStrs.add("ASC");
        sortStrs.add("DESC");
        // Created once with this panel passed in and shown again on each Add click.
        this.indexFrame = new CreateIndexFrame(session, info, this);

        this.init();
    }

    private void init() {
        JPanel centerPanel = new JPanel(new BorderLayout());
        JSplitPane idxSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

        indexPanel = new PropertiesPanel(indexData, names);
        indexPanel.setOpaque(true);
        centerPanel.add(indexPanel, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        JPanel bPanel = new JPanel(null);
        bPanel.setPreferredSize(new Dimension(150,25));
        JButton addButton = new JButton("Add");
        addButton.setBounds(5, 3, 65, 18);
        addButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                addIndex();
            }
        });
        JButton removeButton = new JButton("Remove");
        removeButton.setBounds(80, 3, 65, 18);
        removeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                removeIndex();
            }
        });
        bPanel.add(addButton);
        bPanel.add(removeButton);
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(bPanel);
        centerPanel.add(buttonPanel, BorderLayout.SOUTH);

        idxSplitPane.setDividerSize(5);
        idxSplitPane.setTopComponent(centerPanel);
        idxSplitPane.setDividerLocation(200);

        // Built before update() runs at the end of init(), so every cell is created with this
        // panel rather than null.
        columnPanel = new PropertiesPanel(columnData, colNames);
        columnPanel.setOpaque(true);
        idxSplitPane.setBottomComponent(columnPanel);

        this.setLayout(new BorderLayout());
        this.add(idxSplitPane, BorderLayout.CENTER);

        update();
    }


    private MyCell newMyCell(int type, MyProperty property, boolean propFlag) {
        if(session!= null && session.getDbSubData() != null) {
            // Uses the session's database-specific factory, with its connection, when available,
            // and a plain MyCell otherwise; cells are tied to the lower column panel.
            return session.getDbSubData().newMyCell(session.getConnection(), type, property, propFlag, this.columnPanel);
        } else {
            return new MyCell(type,property, propFlag, this.columnPanel);
        }
    }

    private void addIndex() {
        this.indexFrame.setVisible(true);
    }

    // Drops a newly added index, or flags an existing one as deleted
    private void removeIndex() {
        // A missing table counts as no selection.
        int selectRow = indexPanel.getTable() == null ? -1 : indexPanel.getTable().getSelectedRow();
        if (indexData.size() > 0 && selectRow >= 0) {
            HashMap<Integer, MyCell> row = this.indexData.get(selectRow);
            if (row != null && row.get(0) != null && row.get(0).getProperty() != null && row.get(0).getProperty().getValue() != null && info.getIndexesInfo() != null) {
                for (IndexInfo cinfo : info.getIndexesInfo()) {
                    // Matches the index-name cell (key 1) against getIndexName(), so the first
                    // index with that name is the one affected.
                    if(cinfo != null && row.get(1).getProperty().getValue().equals(cinfo.getIndexName())) {
                        // An index with no original info is dropped from the vector; one with
                        // original info is flagged deleted so update() skips it. The break that
                        // follows stops iteration over the now modified Vector.
                        if(cinfo.getOrigInfo() == null) {
                            info.getIndexesInfo().remove(cinfo);
                        } else {
                            cinfo.setDeleted(true);
                        }
                        break;
                    }
                }
            }
        }
        // Runs even with no selection, so every Remove click rebuilds the list.
        update();
        // Keeps the same row index selected if it still exists. With three rows and row 2 removed,
        // two rows remain, 2 is out of range, and the selection is cleared.
        if (selectRow >= 0 && selectRow < this.indexData.size()) {
            indexPanel.getTable().setRowSelectionInterval(selectRow, selectRow);
        } else {
            indexPanel.getTable().clearSelection();
        }

    }

    public void update() {
        int rowCount = indexData.size();
        indexData.clear();

        if (info != null && info.getIndexesInfo() != null && info.getIndexesInfo().size() > 0) {
            Vector<IndexInfo> cols = info.getIndexesInfo();
            HashMap<Integer, MyCell> row = null;
            MyCell colName = null;
            MyCell colType = null;
            MyCell colValue = null;

            // Null, deleted or unnamed entries get no row, which keeps row keys consecutive.
            for (IndexInfo iinfo : cols) {
            	if(iinfo == null || iinfo.isDeleted() || iinfo.getIndexName() == null)
            		continue;
            	
                row = new HashMap<Integer, MyCell>();
                colName = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Index Table Name", null, iinfo.getName()),
                        false);
                row.put(row.size(), colName);

                colType = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Index Name", null, iinfo.getIndexName()),
                        false);
                row.put(row.size(), colType);

                indexData.put(indexData.size(), row);

                // index columns shown in the lower panel when this index is selected
                HashMap<Integer, HashMap<Integer, MyCell>> idxPropData = new HashMap<Integer, HashMap<Integer,MyCell>>();
                colName.setSubData(idxPropData);
                colName.setPropertiesPanel(this.columnPanel);
                colType.setSubData(idxPropData);
                colType.setPropertiesPanel(this.columnPanel);

                // Each indexed column becomes one detail row, with its name in cell 0 and its
                // ascending or descending value in cell 1.
                for(IndexColumnInfo cinfo : iinfo.getIdxColumnVec()) {
                	row = new HashMap<Integer, MyCell>();
                	row = new HashMap<Integer, MyCell>();
                	colName = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Name", null, cinfo.getColumnName()), false);
	                row.put(row.size(), colName);
	                colValue = newMyCell(MyCell.TYPE_LABEL, new MyProperty("Sort", null, cinfo.getAscOrDesc()), false);
	                row.put(row.size(), colValue);
	                idxPropData.put(idxPropData.size(), row);
                }
            }

            // Inserts are reported only when rows were built.
            if(indexData.size() > 0
            && indexPanel != null && indexPanel.getTable().getModel() instanceof MyTableModel) {
                ((MyTableModel)indexPanel.getTable().getModel()).fireTableRowsInserted(1, indexData.size());
            }
        }

        // With no index rows left, the lower panel is emptied too, so it stops showing columns of
        // an index no longer listed.
        if(indexData.size() == 0) {
            rowCount = columnData.size();
            columnData.clear();
            if(columnPanel != null && columnPanel.getTable().getModel() instanceof MyTableModel) {
                ((MyTableModel)columnPanel.getTable().getModel()).fireTableRowsDeleted(1, rowCount);
            }
        }
        this.indexPanel.repaint();
        this.columnPanel.repaint();
    }

    /**
     * Returns true only when the data map, session, its database-specific data and the table info
     * are present and checkValues() passes; checkValues() returns true unconditionally.
     */
    public boolean refresh() {
        if(this.columnData == null || session == null || session.getDbSubData() == null || info == null
        || !this.checkValues()) {
            return false;
        } else {
            return true;
        }
    }

    private boolean checkValues() {
        return true;
    }
}
