package com.lorletec.dtsql.ui.schema;

import com.lorletec.dtsql.db.meta.ColumnInfo;
import com.lorletec.dtsql.db.meta.ConstraintColumn;
import com.lorletec.dtsql.db.meta.ConstraintInfo;
import com.lorletec.dtsql.db.meta.TableInfo;
import com.lorletec.dtsql.util.Icons;
import com.mxgraph.swing.handler.mxGraphTransferHandler;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * Two-column table of one table's columns (key icon, label) that accepts drops from other diagram
 * tables to create row-to-row edges.
 */
public final class SchemaTable extends JTable implements DropTargetListener {
	Object[][] cells;
	private String tableName = null;
	String[] columnNames = new String[] { "A", "B" };

	TableVertex diagram;

	public SchemaTable(TableVertex diagram, String s) {
		super();
		this.diagram = diagram;
		tableName = s.trim();

		// A name not found in the table map gives an empty 0x0 grid.
		TableInfo ts = (TableInfo) TableVertex.getTables().get(tableName);

	
		if (ts != null) {

			cells = new Object[ts.getColumns().size()][2];

			Vector<String> primary = new Vector<String>();

			ConstraintInfo cons = null;
			
			for (Iterator<ConstraintInfo> iterator = ts.getConstraints().iterator(); iterator.hasNext();) {
				cons = iterator.next();

				// Collects primary key column names so matching rows get the key icon.
				if ("Primary Key".equals(cons.getType())) {
					for (Iterator<ConstraintColumn> i = cons.getColumns().iterator(); i.hasNext();) {
						ConstraintColumn cc = i.next();
						primary.add(cc.getColumnName());
					}
				}
			}

			for (int i = 0; i < ts.getColumns().size(); i++) {

				cells[i][1] = ((ColumnInfo) ts.getColumns().get(i)).getLabel();
				// Column 0 holds the icon and column 1 the label; the icon column is capped at 12
				// pixels below.
				cells[i][0] = primary.contains(((ColumnInfo) ts.getColumns().get(i)).getName()) ? Icons.primaryKeyIcon : null;
			}

		} else
			cells = new Object[0][0];

		setModel(new SchemaTableModel(this));

		setTableHeader(null);
		setAutoscrolls(true);
		setGridColor(Color.WHITE);
		
		TableColumn column = getColumnModel().getColumn(0);
		column.setMaxWidth(12);
		
		setTransferHandler(new SchemaTableTransferHandler(this));
		
		setDragEnabled(true);

		setDropTarget(new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, this));
		
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

    public DropTarget getDropTarget()
    {
    	// While the graph component is dragging its own cells, returning null hides this table as
    	// a drop target so the move is not taken as a row link.
    	mxGraphTransferHandler t = (mxGraphTransferHandler) diagram.graphComponent.getTransferHandler();
    	
		if (!t.isLocalDrag()) {
	        return super.getDropTarget();
		}
		return null;
    }	

	public void dragEnter(DropTargetDragEvent dropTargetDragEvent) {

		
	}

	public void dragOver(DropTargetDragEvent dropTargetDragEvent) {
		
		mxGraphTransferHandler t = (mxGraphTransferHandler) diagram.graphComponent.getTransferHandler();
		
		if (!t.isLocalDrag()) {
			// Dragging within the same table never highlights rows.
			if (diagram == TableVertex.dragSource)
				return;
			
			int row = this.rowAtPoint(dropTargetDragEvent.getLocation());
			
			getSelectionModel().setSelectionInterval(row, row);
		}
	}

	public void dropActionChanged(DropTargetDragEvent dropTargetDragEvent) {
	}

	public void drop(DropTargetDropEvent dropTargetDropEvent) {
		if (TableVertex.dragSource != null) {
			dropTargetDropEvent.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
			
			int row = this.rowAtPoint(dropTargetDropEvent.getLocation());
			// The edge style records source and target row indexes so the link is tied to specific
			// columns.
			Object edge = diagram.graph.insertEdge(null, null, null, TableVertex.dragSource.cell, diagram.cell, "sourceRow=" + TableVertex.dragRow + ";targetRow=" + row);
			diagram.graph.setSelectionCell(edge);
			// Cleared so a later drop with no drag in progress is rejected.
			TableVertex.dragSource = null;
			dropTargetDropEvent.dropComplete(true);
		} else
			dropTargetDropEvent.rejectDrop();
	}

	public void dragExit(DropTargetEvent dropTargetEvent) {
	}
}
