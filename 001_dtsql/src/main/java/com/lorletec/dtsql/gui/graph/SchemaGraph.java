package com.lorletec.dtsql.gui.graph;

import com.lorletec.dtsql.sql.objs.TableInfo;
import com.mxgraph.util.mxConstants;
import com.mxgraph.util.mxPoint;
import com.mxgraph.util.mxUtils;
import com.mxgraph.view.mxCellState;
import com.mxgraph.view.mxGraph;
import com.mxgraph.view.mxGraphView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Graph model of the ER diagram. It holds the tables drawn, keeps boxes and edges from being
 * edited as text, and ends an edge styled "sourceRow=n;targetRow=m" at the side of the given
 * column rows.
 */
public class SchemaGraph extends mxGraph {

	private final Map<String, TableInfo> tables;

	public SchemaGraph(Map<String, TableInfo> tables) {
		super();
		// Copied into a LinkedHashMap, so the graph keeps the iteration order of the given map,
		// and later changes to that map do not reach the graph.
		this.tables = new LinkedHashMap<String, TableInfo>(tables);
		setCellsEditable(false);
		setCellsDisconnectable(false);
		setAllowDanglingEdges(false);
		setEdgeLabelsMovable(false);
		// The boxes stand close together, so a foreign key shows its name as a tooltip only.
		getStylesheet().getDefaultEdgeStyle().put(mxConstants.STYLE_NOLABEL, "1");
	}

	/**
	 * The tables shown, by name.
	 */
	public Map<String, TableInfo> getTables() {
		// Returns the internal map itself, so changes made through it change the tables of this
		// graph.
		return tables;
	}

	protected mxGraphView createGraphView() {
		return new mxGraphView(this) {

			// Ends an edge at the side of a column row when its style names a row; any other edge
			// keeps the default floating end point.
			public void updateFloatingTerminalPoint(mxCellState edge, mxCellState start, mxCellState end,
					boolean source) {
				// A style without the key gives -1, which falls back to the default end point.
				int row = mxUtils.getInt(edge.getStyle(), source ? "sourceRow" : "targetRow", -1);
				if (row < 0 || start == null || end == null) {
					super.updateFloatingTerminalPoint(edge, start, end, source);
					return;
				}
				// The middle of the row, below the title of the box; a row scrolled out of the box
				// gives its lower edge.
				double y = start.getY() + (TableVertex.ROWS_TOP + row * TableVertex.ROW_HEIGHT
						+ TableVertex.ROW_HEIGHT / 2.0) * getScale();
				y = Math.min(y, start.getY() + start.getHeight());
				// The end sits on the side of the box that faces the other box; equal centres
				// choose the left side.
				double x = (end.getCenterX() > start.getCenterX()) ? start.getX() + start.getWidth() : start.getX();
				// For example, row 2 at scale 1 gives 25 + 2 * 16 + 8 = 65 pixels below the top of
				// the box.
				edge.setAbsoluteTerminalPoint(new mxPoint(x, y), source);
			}
		};
	}
}
