/*
 * Builds a PostgreSQL schema of three tables with one foreign key, connects the program to it, and
 * checks the ER-Diagram tab for the Tables folder and for a single table. setUp leaves the loaded
 * Tables folder in a static field that both tests pass to erDiagram. erDiagram hosts the tab in a
 * throwaway frame and returns the SchemaEditor the tab loads. boxes turns that editor's table
 * boxes into plain text, and edges are checked through the mxGraph model behind the editor.
 */
package com.lorletec.dtsql;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.gui.dbcon.DriverFrame;
import com.lorletec.dtsql.gui.graph.JTableRenderer;
import com.lorletec.dtsql.gui.graph.SchemaEditor;
import com.lorletec.dtsql.gui.graph.TableVertex;
import com.lorletec.dtsql.gui.objs.DtTabbedPane;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.mxgraph.model.mxCell;
import com.mxgraph.view.mxGraph;

import java.awt.Component;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The ER-Diagram tab of a table and of a Tables folder, on a PostgreSQL schema of three tables and one foreign key. */
class ErDiagramTest {

	/**
	 * The Tables folder of the test schema, set once by setUp and read by both tests; once loaded
	 * it has three children.
	 */
	static STreeNode tables;

	@BeforeAll
	static void setUp() throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/dtsql", "dtsql", "dtsql");
				Statement st = c.createStatement()) {
			// Dropping with CASCADE first lets a rerun start from an empty schema even when an
			// earlier run left tables behind.
			st.execute("DROP SCHEMA IF EXISTS erdiagramtest CASCADE");
			st.execute("CREATE SCHEMA erdiagramtest");
			st.execute("CREATE TABLE erdiagramtest.dept (id INT PRIMARY KEY, dname VARCHAR(20))");
			// emp.dept_id is the schema's only foreign key, so the folder diagram should have
			// exactly one edge; note has no primary key, so none of its rows carries a key mark.
			st.execute("CREATE TABLE erdiagramtest.emp (id INT PRIMARY KEY, ename VARCHAR(20), dept_id INT,"
					+ " CONSTRAINT emp_dept_fk FOREIGN KEY (dept_id) REFERENCES erdiagramtest.dept (id))");
			st.execute("CREATE TABLE erdiagramtest.note (nid INT, txt VARCHAR(40))");
		}
		STreeNode con = App.connect(App.addConnection("PostgresSQL", Map.of(DriverFrame.INDEX_NAME, "ErDiagramTest-pg",
				DriverFrame.INDEX_HOST, "localhost", DriverFrame.INDEX_PORT, "5432", DriverFrame.INDEX_USER, "dtsql",
				DriverFrame.INDEX_PWD, "dtsql", DriverFrame.INDEX_DB_NAME, "dtsql", DriverFrame.INDEX_DRIVER,
				"org.postgresql.Driver", DriverFrame.INDEX_JARS, App.jarOf("org.postgresql.Driver"))));
		tables = child(child(con, "erdiagramtest"), "Tables");
		// Expanding the path on the event thread makes the tree load the folder. The wait then
		// polls for up to 20 seconds until the folder is flagged loaded and all three tables are
		// present.
		SwingUtilities.invokeAndWait(() -> Manager.getCtree().expandPath(new TreePath(tables.getPath())));
		App.waitUntil(() -> tables.isLoaded() && tables.getChildCount() == 3, 20000);
	}

	/**
	 * Searches only the direct children, by display text, and throws AssertionError instead of
	 * returning null, so a missing node fails the test at the lookup.
	 */
	static STreeNode child(STreeNode n, String name) {
		for (int i = 0; i < n.getChildCount(); i++)
			if (name.equals(n.getChildAt(i).toString()))
				return (STreeNode) n.getChildAt(i);
		throw new AssertionError(name + " not under " + n);
	}

	/**
	 * Opens the node's ER-Diagram tab as the licensed program adds it (DBSubData.addTabDDL; free mode hides it)
	 * and returns the diagram the tab loads.
	 */
	static SchemaEditor erDiagram(STreeNode node) throws Exception {
		// A fresh result-level pane bound to the node stands in for the one the program builds.
		// Its second tab, TAB_PANEL, is the graph tab.
		DtTabbedPane pane = new DtTabbedPane(DtTabbedPane.LEVEL_RESULT);
		JFrame f = new JFrame();
		// The pane records the chosen tab per node type in Manager's shared map. The previous
		// entry is saved so the finally block can restore it, or remove it when there was none,
		// leaving the map as other tests expect.
		String before = Manager.getSelectTab().get(node.getNodeType());
		try {
			SwingUtilities.invokeAndWait(() -> {
				pane.setNode(node);
				// Tab-change handling is off while both tabs are added, so adding them does not
				// load a tab; selecting index 1 after it is turned back on loads the diagram.
				pane.setDisableTabChange(true);
				pane.addTab(DtTabbedPane.TAB_DATA, MSG.TITLE_DATA, null);
				pane.addTab(DtTabbedPane.TAB_PANEL, MSG.TITLE_GRAPH, null);
				pane.setDisableTabChange(false);
				f.add(pane);
				f.setSize(800, 500);
				f.setVisible(true);
				pane.setSelectedIndex(1);
			});
			// The diagram appears only after the selection is handled, so this polls for up to 20
			// seconds for a SchemaEditor anywhere under the pane, then looks it up again to return
			// it.
			App.waitUntil(() -> App.find(pane, SchemaEditor.class, e -> true) != null, 20000);
			return App.find(pane, SchemaEditor.class, e -> true);
		} finally {
			// The frame is disposed on the event thread whether or not the editor was found.
			SwingUtilities.invokeAndWait(f::dispose);
			if (before == null)
				Manager.getSelectTab().remove(node.getNodeType());
			else
				Manager.getSelectTab().put(node.getNodeType(), before);
		}
	}

	/** Box title -> rows of its column list ("*" marks a key icon), as the diagram shows them. */
	static Map<String, List<String>> boxes(SchemaEditor ed) {
		Map<String, List<String>> m = new TreeMap<String, List<String>>();
		// Only TableVertex children of the graph control are table boxes; every other component is
		// skipped.
		for (Component c : ed.getGraphComponent().getGraphControl().getComponents()) {
			if (!(c instanceof TableVertex))
				continue;
			JLabel title = App.find((TableVertex) c, JLabel.class, l -> true);
			JTableRenderer t = App.find((TableVertex) c, JTableRenderer.class, x -> true);
			List<String> rows = new ArrayList<String>();
			for (int i = 0; i < t.getRowCount(); i++)
				rows.add((t.getValueAt(i, 0) != null ? "*" : "") + t.getValueAt(i, 1));
			// A TreeMap keyed by the trimmed title lets equals against Map.of ignore box order; a
			// repeated title would overwrite the earlier box.
			m.put(title.getText().trim(), rows);
		}
		return m;
	}

	@Test
	void tablesFolderDiagramShowsEveryTableWithItsColumnsAndTheForeignKeyEdge() throws Exception {
		SchemaEditor ed = erDiagram(tables);
		// Types appear under PostgreSQL's internal names, such as int4, and varchar is shown
		// without its length.
		assertEquals(Map.of("dept", List.of("*id int4", "dname varchar"),
				"emp", List.of("*id int4", "ename varchar", "dept_id int4"),
				"note", List.of("nid int4", "txt varchar")), boxes(ed));
		mxGraph g = ed.getGraphComponent().getGraph();
		Object[] edges = g.getChildEdges(g.getDefaultParent());
		// emp_dept_fk is the only edge. Its source is the referencing table and its target the
		// referenced one.
		assertEquals(1, edges.length);
		mxCell fk = (mxCell) edges[0];
		assertEquals("emp", g.convertValueToString(fk.getSource()).trim());
		assertEquals("dept", g.convertValueToString(fk.getTarget()).trim());
		// from emp's row dept_id to dept's row id
		assertEquals("sourceRow=2;targetRow=0", fk.getStyle());
	}

	@Test
	void tableDiagramShowsOneBoxAndLeavesOutTheKeyToATableNotShown() throws Exception {
		// For a single table node the diagram holds that table alone. dept is not shown, so the
		// foreign key has no target box and no edge is drawn.
		SchemaEditor ed = erDiagram(child(tables, "emp"));
		assertEquals(Map.of("emp", List.of("*id int4", "ename varchar", "dept_id int4")), boxes(ed));
		mxGraph g = ed.getGraphComponent().getGraph();
		assertEquals(0, g.getChildEdges(g.getDefaultParent()).length);
	}
}
