package com.lorletec.dtsql.gui.graph;

import com.mxgraph.swing.mxGraphComponent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * The box drawn for one table vertex: the table name as a title over the JTableRenderer list of
 * its columns. Dragging the title moves the box; dragging a column row onto another box links the
 * two rows.
 */
public class TableVertex extends JPanel {
	private static final long serialVersionUID = 1L;

	/** Height of one column row. */
	public static final int ROW_HEIGHT = 16;

	/** Height of the title. */
	public static final int TITLE_HEIGHT = 24;

	/** Distance from the top of the box to its first column row (border plus title). */
	public static final int ROWS_TOP = 1 + TITLE_HEIGHT;

	/** The box a column row is being dragged from, and that row; null when no drag runs. */
	static TableVertex dragSource = null;

	/**
	 * Both drag fields are static because a drag starts in one box and ends in another; this one
	 * is -1 while no drag runs.
	 */
	static int dragRow = -1;

	Object cell;

	SchemaGraph graph;

	mxGraphComponent graphComponent;

	public TableVertex(Object cell, SchemaGraphComponent graphComponent) {
		super(new BorderLayout());
		this.cell = cell;
		this.graphComponent = graphComponent;
		this.graph = (SchemaGraph) graphComponent.getGraph();

		// The same text serves as the title and is handed to JTableRenderer.
		String name = graph.convertValueToString(cell);

		setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
		setBackground(Color.WHITE);
		setOpaque(true);

		JLabel title = new JLabel(name);
		title.setFont(title.getFont().deriveFont(Font.BOLD));
		title.setOpaque(true);
		title.setBackground(new Color(0xDD, 0xE6, 0xF4));
		title.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));
		// Only the height counts here, because BorderLayout stretches a NORTH child across the
		// full width.
		title.setPreferredSize(new Dimension(10, TITLE_HEIGHT));
		title.setToolTipText(name.trim());

		// The title hands its mouse events to the graph, whose handler selects and moves the cell.
		MouseAdapter forward = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				dispatch(e);
			}

			public void mouseReleased(MouseEvent e) {
				dispatch(e);
			}

			public void mouseDragged(MouseEvent e) {
				dispatch(e);
			}

			private void dispatch(MouseEvent e) {
				Component control = TableVertex.this.graphComponent.getGraphControl();
				// The coordinates are converted from the title to the graph control, so the graph
				// sees the press at the matching point.
				control.dispatchEvent(SwingUtilities.convertMouseEvent(e.getComponent(), e, control));
			}
		};
		title.addMouseListener(forward);
		title.addMouseMotionListener(forward);
		add(title, BorderLayout.NORTH);

		JTableRenderer table = new JTableRenderer(this, name);
		// This must stay equal to ROW_HEIGHT, because SchemaGraph places edge ends from that
		// constant.
		table.setRowHeight(ROW_HEIGHT);
		JScrollPane scroll = new JScrollPane(table);
		scroll.setBorder(BorderFactory.createEmptyBorder());
		scroll.getViewport().setBackground(Color.WHITE);
		add(scroll, BorderLayout.CENTER);
	}
}
