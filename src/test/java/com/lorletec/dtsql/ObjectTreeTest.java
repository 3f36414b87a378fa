/*
 * Drives the object tree the way a user does, against real embedded databases. Each test builds a
 * fresh database file in a temporary directory through plain JDBC, then adds and connects it
 * through App. It expands nodes on the Swing event thread and waits for their loads before reading
 * the children's labels. All helpers work on the one tree held by Manager, so a folder must be
 * expanded before child or names can see its contents. Folders the tree does not add by itself are
 * built with Loader.getNode, attached by hand and filled with NewLoader.loadNode.
 */
package com.lorletec.dtsql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.gui.dbcon.DriverFrame;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.sql.Loader;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.util.NewNodeTools;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

/** The object tree as a user opens it: connect, expand schemas and folders, refresh, filter. */
class ObjectTreeTest {

	/**
	 * The same four statements run unchanged on H2, HSQLDB, Derby and SQLite. Together they give
	 * the tree two tables, a view, a two-column index and a foreign key from T2 to T1.
	 */
	static final String T1 = "create table T1(ID int primary key, NAME varchar(20) not null unique)";
	static final String IDX = "create index T1_NAME on T1(NAME, ID)";
	static final String V1 = "create view V1 as select ID from T1";
	static final String T2 = "create table T2(ID int primary key, T1ID int references T1(ID))";

	/**
	 * Each call returns a new, empty directory, so the database files of different tests never
	 * share a path.
	 */
	static File dir() throws Exception {
		return Files.createTempDirectory("objtree").toFile();
	}

	/**
	 * All statements run in order on one Statement with an empty password. try-with-resources
	 * closes the connection even when a statement fails, so the application can open the same file
	 * afterwards.
	 */
	static void exec(String url, String user, String... sqls) throws Exception {
		try (Connection c = DriverManager.getConnection(url, user, ""); Statement s = c.createStatement()) {
			for (String sql : sqls)
				s.execute(sql);
		}
	}

	/** Adds and connects an embedded connection (file based) as a user does. */
	static STreeNode connect(String type, String name, String driver, String file, String user) throws Exception {
		// The map holds what the connection dialog would collect. The password is always empty,
		// and the driver jar comes from App.jarOf.
		STreeNode n = App.addConnection(type, Map.of(DriverFrame.INDEX_NAME, name, DriverFrame.INDEX_USER, user,
				DriverFrame.INDEX_PWD, "", DriverFrame.INDEX_DB_FILE, file, DriverFrame.INDEX_DRIVER, driver,
				DriverFrame.INDEX_JARS, App.jarOf(driver)));
		// The node App.connect returns is used as the connection node from here on.
		return App.connect(n);
	}

	/** Expands the node as a user clicks its handle, and waits for its load. */
	static void expand(STreeNode n) throws Exception {
		// expandPath must run on the event thread, and invokeAndWait blocks until the expand call
		// has returned.
		SwingUtilities.invokeAndWait(() -> Manager.getCtree().expandPath(new TreePath(n.getPath())));
		// The pause gives the load a moment to start, so the wait below does not take a load that
		// has not yet begun for a finished one.
		Thread.sleep(100);
		// A node without info counts as loaded. The limit passed to App.waitUntil is 20000.
		App.waitUntil(() -> n.getInfo() == null || !n.getInfo().isLoading(), 20000);
	}

	/**
	 * Matches on the label toString gives and returns the first match. A missing name gives null,
	 * which a later assertNotNull or expand turns into a failure.
	 */
	static STreeNode child(STreeNode n, String name) {
		for (int k = 0; k < n.getChildCount(); k++)
			if (name.equals(n.getChildAt(k).toString()))
				return (STreeNode) n.getChildAt(k);
		return null;
	}

	/**
	 * JTree also reports false when any ancestor of the node is collapsed.
	 */
	static boolean open(STreeNode n) {
		return Manager.getCtree().isExpanded(new TreePath(n.getPath()));
	}

	/**
	 * Labels come back in tree order, so assertions such as List.of("T1", "T2") also check
	 * sorting.
	 */
	static List<String> names(STreeNode n) {
		List<String> l = new ArrayList<String>();
		for (int k = 0; k < n.getChildCount(); k++)
			l.add(n.getChildAt(k).toString());
		return l;
	}

	/** Expands the schema (or the connection when it has no schemas) and its Tables, Views, Indexes folders. */
	static STreeNode openSchema(STreeNode con, String schema) throws Exception {
		// SQLite passes null because its connection node holds the folders directly.
		STreeNode s = schema == null ? con : child(con, schema);
		assertNotNull(s, "schema " + schema + " in " + names(con));
		expand(s);
		// Only these three folders are opened; Functions and Procedures are left for callers to
		// expand.
		for (String f : new String[] { "Tables", "Views", "Indexes" })
			expand(child(s, f));
		return s;
	}

	@Test
	void treeShowsTablesViewsAndIndexesOfEachEmbeddedDatabase() throws Exception {
		File d = dir();
		String h2 = new File(d, "h2").getPath(), hs = new File(d, "hs").getPath(), dy = new File(d, "dy").getPath(),
				sl = new File(d, "sl.db").getPath();
		exec("jdbc:h2:file:" + h2, "sa", T1, IDX, V1, T2);
		// HSQLDB ends with shutdown so the objects are written to its file before the application
		// opens it.
		exec("jdbc:hsqldb:file:" + hs, "SA", T1, IDX, V1, T2, "shutdown");
		// create=true makes Derby create the database directory on first use.
		exec("jdbc:derby:" + dy + ";create=true", "APP", T1, IDX, V1, T2);
		exec("jdbc:sqlite:" + sl, "", T1, IDX, V1, T2);
		// Derby's default schema is APP. SQLite has no schema level, hence null.
		STreeNode[] schemas = {
				openSchema(connect("H2 (Embedded)", "ObjectTreeTest-h2", "org.h2.Driver", h2, "sa"), "PUBLIC"),
				openSchema(connect("HSQLDB (Embedded)", "ObjectTreeTest-hs", "org.hsqldb.jdbc.JDBCDriver", hs, "SA"), "PUBLIC"),
				openSchema(connect("Derby/JavaDB (Embedded)", "ObjectTreeTest-dy", "org.apache.derby.iapi.jdbc.AutoloadedDriver", dy, "APP"), "APP"),
				openSchema(connect("SQLite", "ObjectTreeTest-sl", "org.sqlite.JDBC", sl, ""), null) };
		for (STreeNode s : schemas) {
			assertEquals(List.of("T1", "T2"), names(child(s, "Tables")), s.toString());
			assertEquals(List.of("V1"), names(child(s, "Views")), s.toString());
			// Engines may list further indexes, so only the presence of T1_NAME, labelled with its
			// table, is checked.
			assertTrue(names(child(s, "Indexes")).contains("T1_NAME (T1)"), names(child(s, "Indexes")).toString());
		}
		// Node > Collapse Selected and Expand Selected keep to the selected node's subtree: on Tables,
		// followed by Views, and on the H2 PUBLIC schema, its connection's last child
		App.select(child(schemas[1], "Tables"));
		App.edt(XCommand::nodeCollapseSelected);
		// Collapsing Tables leaves its sibling Views open.
		assertEquals(List.of(false, true), List.of(open(child(schemas[1], "Tables")), open(child(schemas[1], "Views"))));
		App.select(schemas[0]);
		App.edt(XCommand::nodeCollapseSelected);
		// Collapsing the H2 schema does not touch the HSQLDB subtree.
		assertEquals(List.of(false, true), List.of(open(schemas[0]), open(child(schemas[1], "Views"))));
		// settle lets the loads started by the expand finish before open is read.
		App.edt(XCommand::nodeExpandSelected);
		App.settle();
		// schemas[1].getParent() is the HSQLDB connection. Its INFORMATION_SCHEMA staying closed
		// shows the expand stayed inside the selected H2 subtree.
		assertEquals(List.of(true, true, false), List.of(open(child(schemas[0], "Tables")), open(child(schemas[0], "Indexes")),
				open(child((STreeNode) schemas[1].getParent(), "INFORMATION_SCHEMA"))));
	}

	@Test
	void foldersBehindTheFreeCheckLoadColumnsConstraintsTriggersSequencesRoutines() throws Exception {
		String f = new File(dir(), "hs").getPath();
		// The trigger upper-cases NAME on insert, and the procedure inserts into T1. Both only
		// need to exist so that their folders have an entry.
		exec("jdbc:hsqldb:file:" + f, "SA", T1, T2, "create sequence S1",
				"create trigger TR1 before insert on T1 referencing new row as n for each row set n.NAME = upper(n.NAME)",
				"create function F1(x int) returns int return x + 1",
				"create procedure P1(in x int) modifies sql data insert into T1 values(x, 'p')", "shutdown");
		STreeNode con = connect("HSQLDB (Embedded)", "ObjectTreeTest-hsfolders", "org.hsqldb.jdbc.JDBCDriver", f, "SA");
		STreeNode s = openSchema(con, "PUBLIC");
		// openSchema does not open these two folders, so they are expanded here.
		expand(child(s, "Functions"));
		expand(child(s, "Procedures"));
		assertEquals(List.of("F1"), names(child(s, "Functions")));
		assertEquals(List.of("P1"), names(child(s, "Procedures")));
		// as addSchemaEnabledNodes and addTableEnabledNodes add them when licensed
		Session session = NewNodeTools.getSession(con);
		// Builds a folder node of the given kind for this schema's catalog.
		STreeNode seq = Loader.getNode(s.getInfo().getTableCatalog(), "PUBLIC", STreeNode.NODE_SEQUENCES);
		STreeNode trg = Loader.getNode(s.getInfo().getTableCatalog(), "PUBLIC", STreeNode.NODE_TRIGGERS);
		STreeNode t1 = child(child(s, "Tables"), "T1");
		STreeNode cols = Loader.getNode(t1.getInfo().getTableCatalog(), "PUBLIC", STreeNode.NODE_TABLE_COLUMNS);
		STreeNode cons = Loader.getNode(t1.getInfo().getTableCatalog(), "PUBLIC", STreeNode.NODE_TABLE_CONSTRAINTS);
		// Column and constraint folders load for the table whose name their info carries, so the
		// name is set to T1 before loading.
		cols.getInfo().setName("T1");
		cons.getInfo().setName("T1");
		// Each node is placed where the tree would put it, under the schema or the table, before
		// it is loaded.
		s.add(seq);
		s.add(trg);
		t1.add(cols);
		t1.add(cons);
		for (STreeNode n : new STreeNode[] { seq, trg, cols, cons })
			NewLoader.loadNode(session, n, true);
		assertEquals(List.of("S1"), names(seq));
		assertEquals(List.of("TR1 (T1)"), names(trg));
		// Labels are the name, two spaces, then the lower-case type and a not-null flag in
		// parentheses. ID is not null because it is the primary key.
		assertEquals(List.of("ID  ( integer  not-null  )", "NAME  ( varchar(20)  not-null  )"), names(cols));
		// The engine chooses the constraint's name, so only the type suffix is checked.
		assertTrue(names(cons).stream().anyMatch(c -> c.endsWith("(Primary Key)")), names(cons).toString());
	}

	/** A foreign key read from the metadata shows under the table that declares it, with its column. */
	@Test
	void foreignKeyShowsUnderItsOwnTableWithItsColumn() throws Exception {
		String f = new File(dir(), "hs").getPath();
		exec("jdbc:hsqldb:file:" + f, "SA", T1, T2, "shutdown");
		STreeNode con = connect("HSQLDB (Embedded)", "ObjectTreeTest-hsfk", "org.hsqldb.jdbc.JDBCDriver", f, "SA");
		STreeNode s = openSchema(con, "PUBLIC");
		Session session = NewNodeTools.getSession(con);
		List<STreeNode> cons = new ArrayList<STreeNode>();
		for (String t : new String[] { "T1", "T2" }) {
			// A new constraints folder is built for each table and named after it before it is
			// attached and loaded.
			STreeNode c = Loader.getNode(s.getInfo().getTableCatalog(), "PUBLIC", STreeNode.NODE_TABLE_CONSTRAINTS);
			c.getInfo().setName(t);
			child(child(s, "Tables"), t).add(c);
			NewLoader.loadNode(session, c, true);
			cons.add(c);
		}
		// T1 declares no foreign key, so nothing under it may carry that suffix. T2's reference
		// must show under T2 alone.
		assertTrue(names(cons.get(0)).stream().noneMatch(c -> c.endsWith("(Foreign Key)")), names(cons.get(0)).toString());
		STreeNode fk = null;
		// If several children match, the last one is kept; T2 declares one reference.
		for (int k = 0; k < cons.get(1).getChildCount(); k++)
			if (cons.get(1).getChildAt(k).toString().endsWith("(Foreign Key)"))
				fk = (STreeNode) cons.get(1).getChildAt(k);
		assertNotNull(fk, names(cons.get(1)).toString());
		// Loading the foreign key node lists its columns, and the referencing column T1ID must be
		// among them.
		NewLoader.loadNode(session, fk, true);
		assertTrue(names(fk).stream().anyMatch(c -> c.startsWith("T1ID")), names(fk).toString());
	}

	/** The Search tab on Derby lists a function as a function, and no procedure as one. */
	@Test
	void searchListsFunctionsOfDerbyAsFunctions() throws Exception {
		String f = new File(dir(), "dy").getPath();
		// In Derby both routines are Java external routines; only F_ORD is declared with a return
		// type.
		exec("jdbc:derby:" + f + ";create=true", "APP",
				"create function F_ORD(x int) returns int language java parameter style java no sql external name 'java.lang.Math.abs'",
				"create procedure P_ORD() language java parameter style java external name 'java.lang.System.gc'");
		STreeNode con = connect("Derby/JavaDB (Embedded)", "ObjectTreeTest-dysearch", "org.apache.derby.iapi.jdbc.AutoloadedDriver", f, "APP");
		List<String> rows = SearchTest.search(con, "_ORD", false);
		// Rows have the form Type:Name, so P_ORD must not appear labelled as a function.
		assertTrue(rows.contains("Function:F_ORD") && !rows.contains("Function:P_ORD"), rows.toString());
	}

	@Test
	void refreshShowsATableCreatedAfterConnecting() throws Exception {
		String f = new File(dir(), "h2").getPath();
		exec("jdbc:h2:file:" + f, "sa", T1);
		STreeNode con = connect("H2 (Embedded)", "ObjectTreeTest-refresh", "org.h2.Driver", f, "sa");
		STreeNode s = openSchema(con, "PUBLIC");
		assertEquals(List.of("T1"), names(child(s, "Tables")));
		Session session = NewNodeTools.getSession(con);
		// T9 is created over the application's own session after the tree has loaded, so only a
		// refresh can show it.
		try (Statement st = session.getConnection().createStatement()) {
			st.execute("create table T9(ID int)");
		}
		// The schema is selected first so the refresh applies to it.
		SwingUtilities.invokeAndWait(() -> Manager.getCtree().setSelectionPath(new TreePath(s.getPath())));
		XCommand.refreshNodes();
		// The pause lets RefreshThread start before isRefreshing is polled.
		Thread.sleep(300);
		App.waitUntil(() -> !com.lorletec.dtsql.thread.RefreshThread.isRefreshing(), 20000);
		// The schema and folder are looked up again from con rather than reused from s, so the
		// check reads whatever node the tree now holds.
		STreeNode tables = child(child(con, "PUBLIC"), "Tables");
		expand(tables);
		assertEquals(List.of("T1", "T9"), names(tables));
	}

	@Test
	void treeFilterFieldBlanksNodesThatDoNotMatch() throws Exception {
		String f = new File(dir(), "h2").getPath();
		exec("jdbc:h2:file:" + f, "sa", T1, T2);
		STreeNode con = connect("H2 (Embedded)", "ObjectTreeTest-filter", "org.h2.Driver", f, "sa");
		STreeNode tables = child(openSchema(con, "PUBLIC"), "Tables");
		// Finds the NodeToolBar in the main frame, then the first JTextField inside it. A toolbar
		// with no components yields null, which the next assertion reports.
		JTextField field = App.find(Manager.getMainFrame().getContentPane(),
				com.lorletec.dtsql.gui.toolbar.NodeToolBar.class, t -> true).getComponents().length > 0
				? App.find(App.find(Manager.getMainFrame().getContentPane(), com.lorletec.dtsql.gui.toolbar.NodeToolBar.class, t -> true),
						JTextField.class, t -> true) : null;
		assertNotNull(field);
		// The lower-case "t2" must still match T2, as the assertion on shown[1] requires.
		SwingUtilities.invokeAndWait(() -> field.setText("t2"));
		String[] shown = new String[2];
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < 2; i++) {
				STreeNode n = (STreeNode) tables.getChildAt(i);
				// Each of the first two tables is rendered as an unselected leaf in row 0, and the
				// label text is what a user would see.
				Component c = Manager.getCtree().getCellRenderer().getTreeCellRendererComponent(Manager.getCtree(), n,
						false, false, true, 0, false);
				shown[i] = c instanceof javax.swing.JLabel ? ((javax.swing.JLabel) c).getText() : null;
			}
		});
		// The filter is cleared before the assertions, so a failing assertion does not leave later
		// tests with a filtered tree.
		SwingUtilities.invokeAndWait(() -> field.setText(""));
		assertTrue(shown[0] == null || shown[0].isEmpty(), "T1 blanked: " + shown[0]);
		assertEquals("T2", shown[1]);
	}

	@Test
	void failedConnectionLeavesTheNodeClosedWithoutChildren() throws Exception {
		String f = new File(dir(), "h2").getPath();
		exec("jdbc:h2:file:" + f, "sa", T1);
		// The database was created by sa, so the user nobody cannot log in and the connect fails.
		STreeNode con = connect("H2 (Embedded)", "ObjectTreeTest-bad", "org.h2.Driver", f, "nobody");
		// takeMessages returns the messages shown so far; one of them must name the user or
		// mention a password.
		assertTrue(App.takeMessages().stream().anyMatch(m -> m.contains("nobody") || m.toLowerCase().contains("password")));
		assertEquals(0, con.getChildCount());
		assertNull(NewNodeTools.getSession(con));
		// The failed connection stays registered under its name as the same node.
		assertSame(con, NewNodeTools.getConnection("ObjectTreeTest-bad"));
	}
}
