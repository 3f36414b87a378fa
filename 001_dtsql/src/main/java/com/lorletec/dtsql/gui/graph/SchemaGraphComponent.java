package com.lorletec.dtsql.gui.graph;

import com.mxgraph.swing.mxGraphComponent;
import com.mxgraph.view.mxCellState;

import java.awt.Color;
import java.awt.Component;

/**
 * Graph component of the ER diagram: each table vertex is shown by a TableVertex box.
 */
public class SchemaGraphComponent extends mxGraphComponent {
	private static final long serialVersionUID = 1L;

	public SchemaGraphComponent(SchemaGraph graph) {
		super(graph);
		getViewport().setOpaque(true);
		getViewport().setBackground(Color.WHITE);
		setToolTips(true);
	}

	/**
	 * Only vertices get a Swing box. Returning null for edges leaves them to be drawn by the graph
	 * itself.
	 */
	public Component[] createComponents(mxCellState state) {
		if (getGraph().getModel().isVertex(state.getCell())) {
			return new Component[] { new TableVertex(state.getCell(), this) };
		}
		return null;
	}
}
