/*
 * Shows one table as a two-column JTable inside a diagram box and lets its rows be dragged onto
 * other boxes to link them. The constructor looks the trimmed name up in the graph's tables and
 * fills cells with one row per column: a primary-key icon or null, then the column name with its
 * type. A row drag stores this box and the selected row in the static TableVertex.dragSource and
 * dragRow. The box it is dropped on reads them in drop, adds an edge and clears dragSource.
 * getDropTarget hides every box as a target while the graph component moves its own cells.
 */
package com.lorletec.dtsql.gui.graph;

import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.sql.objs.ConstraintInfo;
import com.lorletec.dtsql.sql.objs.ConstraintKeyInfo;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.util.ADefines;
import com.mxgraph.swing.handler.mxGraphTransferHandler;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

public final class JTableRenderer extends JTable implements DropTargetListener {
	private static final long serialVersionUID = 1L;

	/** The tables the next SchemaEditor draws, by name. */
	private static final Map<String, TableInfo> tableMap = new LinkedHashMap<String, TableInfo>();

	/**
	 * Holds one row per column, with the key icon or null first and the label second; a table not
	 * found, or without columns, gets zero rows.
	 */
	Object[][] cells;
	private String tableName = null;
	/**
	 * The header is removed below, so these names only feed the model.
	 */
	String[] columnNames = new String[] { "A", "B" };

	TableVertex vertex;

	public static Map<String, TableInfo> getTableMap() {
		return tableMap;
	}

	public JTableRenderer(TableVertex vertex, String s) {
		super();
		this.vertex = vertex;
		// The trimmed name is both the lookup key and the text the drag carries; a null argument
		// throws NullPointerException here.
		tableName = s.trim();

		TableInfo tableInfo = vertex.graph.getTables().get(tableName);

	
		if (tableInfo != null && tableInfo.getColumnsInfo() != null) {

			cells = new Object[tableInfo.getColumnsInfo().size()][2];

			// Collects the column names of every primary-key constraint; rows match them exactly
			// and by case, through contains.
			Vector<String> primary = new Vector<String>();

			ConstraintInfo cons = null;
			
			Vector<ConstraintInfo> constraints = tableInfo.getConstraintsInfo() != null ? tableInfo.getConstraintsInfo() : new Vector<ConstraintInfo>();
			for (Iterator<ConstraintInfo> iterator = constraints.iterator(); iterator.hasNext();) {
				cons = iterator.next();

				if (ConstraintInfo.CONSTRAINT_PK.equalsIgnoreCase(cons.getConstraintType())) {
					for (Iterator<ConstraintKeyInfo> i = cons.getConstraintKeyVec().iterator(); i.hasNext();) {
						ConstraintKeyInfo cc = i.next();
						primary.add(cc.getColumnName());
					}
				}
			}

			for (int i = 0; i < tableInfo.getColumnsInfo().size(); i++) {

				ColumnInfo col = tableInfo.getColumnsInfo().get(i);
				// A column "ID" of type "INTEGER" gives "ID INTEGER"; a null type leaves just
				// "ID", and a null column gives an empty label.
				cells[i][1] = col == null ? "" : col.getColumnName() + (col.getTypeName() == null ? "" : " " + col.getTypeName());
				cells[i][0] = col != null && primary.contains(col.getColumnName()) ? ADefines.COLUMN_PK_ICON : null;
			}

		} else
			cells = new Object[0][0];

		setModel(new AbstractTableModel() {
			private static final long serialVersionUID = 1L;

			public int getRowCount() {
				return cells.length;
			}

			public int getColumnCount() {
				return columnNames.length;
			}

			public String getColumnName(int column) {
				return columnNames[column];
			}

			public Class<?> getColumnClass(int column) {
				return column == 0 ? Icon.class : String.class;
			}

			public Object getValueAt(int row, int column) {
				return cells[row][column];
			}
		});

		setTableHeader(null);
		setAutoscrolls(true);
		setGridColor(Color.WHITE);
		
		TableColumn column = getColumnModel().getColumn(0);
		// Column 0 holds only the key icon, so it is kept at most 12 pixels wide.
		column.setMaxWidth(12);
		
		// Starting a drag on a row records this box and the row, for the box it is dropped on.
		setTransferHandler(new TransferHandler() {
			private static final long serialVersionUID = 1L;

			public int getSourceActions(JComponent c) {
				return COPY_OR_MOVE;
			}

			protected Transferable createTransferable(JComponent c) {
				// These fields are static, so all boxes share one pending drag and a newer drag
				// overwrites an older one.
				TableVertex.dragSource = JTableRenderer.this.vertex;
				TableVertex.dragRow = getSelectedRow();
				return new StringSelection(tableName);
			}
		});
		
		setDragEnabled(true);

		setDropTarget(new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, this));
		
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

    public DropTarget getDropTarget()
    {
    	// While the graph component is dragging its own cells, returning null hides this table as
    	// a drop target so the move is not taken as a row link.
    	// Swing asks for the drop target while the JTable is set up, before vertex is assigned.
    	if (vertex == null)
    		return super.getDropTarget();
    	mxGraphTransferHandler t = (mxGraphTransferHandler) vertex.graphComponent.getTransferHandler();
    	
		if (!t.isLocalDrag()) {
	        return super.getDropTarget();
		}
		return null;
    }	

	public void dragEnter(DropTargetDragEvent dropTargetDragEvent) {

		
	}

	public void dragOver(DropTargetDragEvent dropTargetDragEvent) {
		
		mxGraphTransferHandler t = (mxGraphTransferHandler) vertex.graphComponent.getTransferHandler();
		
		if (!t.isLocalDrag()) {
			// Selects the row under the pointer so the user sees where the link would end; the box
			// the drag started from is left alone.
			if (vertex == TableVertex.dragSource)
				return;
			
			int row = this.rowAtPoint(dropTargetDragEvent.getLocation());
			
			getSelectionModel().setSelectionInterval(row, row);
		}
	}

	public void dropActionChanged(DropTargetDragEvent dropTargetDragEvent) {
	}

	public void drop(DropTargetDropEvent dropTargetDropEvent) {
		// Only a drag started from a row of a box is accepted. With dragRow 2 dropped on row 0,
		// the edge style is "sourceRow=2;targetRow=0". Clearing dragSource makes a later drop that
		// did not start from a row be rejected.
		if (TableVertex.dragSource != null) {
			dropTargetDropEvent.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
			
			int row = this.rowAtPoint(dropTargetDropEvent.getLocation());
			Object edge = vertex.graph.insertEdge(null, null, null, TableVertex.dragSource.cell, vertex.cell, "sourceRow=" + TableVertex.dragRow + ";targetRow=" + row);
			vertex.graph.setSelectionCell(edge);
			TableVertex.dragSource = null;
			dropTargetDropEvent.dropComplete(true);
		} else
			dropTargetDropEvent.rejectDrop();
	}

	public void dragExit(DropTargetEvent dropTargetEvent) {
	}
}
