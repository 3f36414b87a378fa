package com.lorletec.dtsql.gui.graph;

import com.lorletec.dtsql.sql.objs.ColumnInfo;
import com.lorletec.dtsql.sql.objs.ConstraintInfo;
import com.lorletec.dtsql.sql.objs.ConstraintKeyInfo;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.mxgraph.model.mxCell;
import com.mxgraph.util.mxRectangle;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPanel;

/**
 * ER diagram of the tables in JTableRenderer's table map: one box per table listing its columns,
 * and an edge per foreign key from the referencing table to the referenced one.
 */
public final class SchemaEditor extends JPanel {
	private static final long serialVersionUID = 1L;

	private SchemaGraphComponent graphComponent;

	public SchemaEditor() {
		super(new BorderLayout());
		// The graph keeps its own copy of the table map, so another diagram filling the shared map
		// later does not change the boxes of this one.
		graphComponent = new SchemaGraphComponent(new SchemaGraph(JTableRenderer.getTableMap()));
		add(graphComponent, BorderLayout.CENTER);
		
		// Boxes cannot be resized, and the graph's own connect handles are off, so row drops add
		// links instead.
		getGraphComponent().getGraph().setCellsResizable(false);
		getGraphComponent().setConnectable(false);
		// Dragging moves boxes rather than copying them, and shows no image preview.
		getGraphComponent().getGraphHandler().setCloneEnabled(false);
		getGraphComponent().getGraphHandler().setImagePreview(false);

        SchemaGraph graph = (SchemaGraph) getGraphComponent().getGraph();
                
		Object parent = graph.getDefaultParent();

		// Table name to its vertex, for the edge pass below.
		Map<String, Object> vertexes = new HashMap<String, Object>();
		
		// Grouping all inserts in one update means listeners receive a single change; endUpdate in
		// finally keeps the model balanced on error.
		graph.getModel().beginUpdate();

		try {

			
			// i and j are the top-left corner of the next box, r is the tallest box in the current
			// row, and indx counts the boxes in that row.
			int i = 20, j = 20, r = 0, indx = 0;

			int grid = 3; 

			// Finds the column count from the table count; e.g. 20 tables stops at 5, then minus 2
			// gives 3 per row.
			for (;grid < graph.getTables().size() && grid*grid <= graph.getTables().size(); grid++);

			grid = grid - 2;

			// Never fewer than 3 tables per row.
			if (grid < 3)
				grid = 3;
			
			for (Iterator<String> iter = graph.getTables().keySet().iterator(); iter.hasNext();) {

				String tn = iter.next();
				
				TableInfo tInfo = graph.getTables().get(tn);

				// Each box is 45 pixels plus 16 per column; a row's height is its tallest box.
				int height = 45 + (16 * (tInfo.getColumnsInfo() == null ? 0 : tInfo.getColumnsInfo().size()));
				
				if (height > r)
					r = height;
				
				// The 140x25 alternate bounds are the size the box takes when folded.
				mxRectangle br = new mxRectangle(0, 0, 140, 25);
				
				// Boxes are 160 wide and placed 200 apart, leaving a 40-pixel gap.
				Object v = graph.insertVertex(parent, null, " " + tn, i, j, 160, height);

				((mxCell) v).getGeometry().setAlternateBounds(br);

				vertexes.put(tn, v);
				
				indx++;
				
			    if (indx == grid) {
			    	
			    	indx = 0;
			    	i = 20;
			    	// The next row starts 30 pixels below the tallest box of the finished row.
			    	j = j + r + 30;
			    	r = 0;
			    } else
			    	i = i + 200;

			}

			// One edge per foreign key, drawn from the row of its first column to the row of the
			// referenced column; keys to tables outside the diagram are left out.
			for (Iterator<String> iter = graph.getTables().keySet().iterator(); iter.hasNext();) {
				String tn = iter.next();
				TableInfo tInfo = graph.getTables().get(tn);
				if (tInfo.getConstraintsInfo() == null)
					continue;
				for (ConstraintInfo cons : tInfo.getConstraintsInfo()) {
					if (!ConstraintInfo.CONSTRAINT_FK.equalsIgnoreCase(cons.getConstraintType())
							|| cons.getConstraintKeyVec() == null || cons.getConstraintKeyVec().isEmpty())
						continue;
					// Only the first key pair is drawn, so a key over several columns gives a
					// single edge.
					ConstraintKeyInfo key = cons.getConstraintKeyVec().get(0);
					// The referenced name is matched exactly first, then without case.
					String refName = findTable(graph.getTables(), key.getReferenceTable());
					if (refName == null)
						continue;
					// Both loops walk the same keys, so the source vertex is always there; a
					// column not found gives row -1 in the style.
					graph.insertEdge(parent, null, cons.getConstraintName(), vertexes.get(tn), vertexes.get(refName),
							"sourceRow=" + indexOf(tInfo, key.getColumnName()) + ";targetRow="
									+ indexOf(graph.getTables().get(refName), key.getReferenceColName()));
				}
			}

		} finally {
			graph.getModel().endUpdate();
		}
	}

	public SchemaGraphComponent getGraphComponent() {
		return graphComponent;
	}

	/**
	 * Returns the map key naming the given table, compared without case when no key matches
	 * exactly, or null if the table is not in the diagram.
	 */
	private static String findTable(Map<String, TableInfo> tables, String name) {
		if (name == null)
			return null;
		// An exact key wins over a key that differs only in case.
		if (tables.containsKey(name))
			return name;
		for (String key : tables.keySet()) {
			if (name.equalsIgnoreCase(key))
				return key;
		}
		return null;
	}

	/**
	 * Returns the row of the named column in the table's box, or -1 if it is not there.
	 */
	private static int indexOf(TableInfo tInfo, String column) {
		if (tInfo == null || tInfo.getColumnsInfo() == null || column == null)
			return -1;
		for (int i = 0; i < tInfo.getColumnsInfo().size(); i++) {
			ColumnInfo cInfo = tInfo.getColumnsInfo().get(i);
			// Compared without case; the first matching column wins.
			if (cInfo != null && column.equalsIgnoreCase(cInfo.getColumnName()))
				return i;
		}
		return -1;
	}
}
