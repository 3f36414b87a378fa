/*
 * Checks the object tree against live PostgreSQL and MariaDB servers on localhost. Each test sets
 * up a servertreetest schema or database over plain JDBC, adds and connects it as a user would,
 * expands the schema and its folders, and compares the names of child nodes. refresh runs more SQL
 * on the program's own session connection, triggers a tree refresh and then looks the schema up
 * again. hiddenFolders and infoAndDdl call the loaders directly to cover folders and tabs that
 * free mode keeps out of the tree, building the nodes and a standalone tabbed pane themselves.
 * expand and refresh poll a loading flag or the refresh thread, because the event thread finishing
 * is not enough.
 */
package com.lorletec.dtsql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.gui.dbcon.DriverFrame;
import com.lorletec.dtsql.gui.objs.DisplayPanel;
import com.lorletec.dtsql.gui.objs.DtTabbedPane;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.sql.Loader;
import com.lorletec.dtsql.sql.NewLoader;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.util.NewNodeTools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

/** The object tree and a table's Info and DDL tabs of a PostgreSQL and a MariaDB database. */
class ServerTreeTest {

	static final String PG = "jdbc:postgresql://localhost:5432/dtsql", MARIA = "jdbc:mariadb://localhost:3306/dtsql";

	/**
	 * Runs the statements in order as user dtsql on a separate JDBC connection outside the
	 * program; the connection and the statement are closed even when a statement fails.
	 */
	static void exec(String url, String... sqls) throws Exception {
		try (Connection c = DriverManager.getConnection(url, "dtsql", "dtsql"); Statement s = c.createStatement()) {
			for (String sql : sqls)
				s.execute(sql);
		}
	}

	/**
	 * Fills the connection dialog's fields by their DriverFrame index, including the driver jar
	 * from App.jarOf, adds the connection and returns the node that App.connect gives back.
	 */
	static STreeNode connect(String type, String name, String port, String driver, String pwd) throws Exception {
		STreeNode n = App.addConnection(type, Map.of(DriverFrame.INDEX_NAME, name, DriverFrame.INDEX_HOST, "localhost",
				DriverFrame.INDEX_PORT, port, DriverFrame.INDEX_USER, "dtsql", DriverFrame.INDEX_PWD, pwd,
				DriverFrame.INDEX_DB_NAME, "dtsql", DriverFrame.INDEX_DRIVER, driver, DriverFrame.INDEX_JARS, App.jarOf(driver)));
		return App.connect(n);
	}

	static void expand(STreeNode n) throws Exception {
		// The expand is run on the event thread. The 100 pause lets loading begin, since before it
		// starts the node is not marked as loading and the wait would pass at once. A node without
		// info counts as loaded.
		SwingUtilities.invokeAndWait(() -> Manager.getCtree().expandPath(new TreePath(n.getPath())));
		Thread.sleep(100);
		App.waitUntil(() -> n.getInfo() == null || !n.getInfo().isLoading(), 20000);
	}

	/**
	 * Returns the first child whose display text equals name, or null when none does.
	 */
	static STreeNode child(STreeNode n, String name) {
		for (int k = 0; k < n.getChildCount(); k++)
			if (name.equals(n.getChildAt(k).toString()))
				return (STreeNode) n.getChildAt(k);
		return null;
	}

	/**
	 * Returns the display texts of the children in tree order; the tests compare these lists
	 * exactly, so the order matters.
	 */
	static List<String> names(STreeNode n) {
		List<String> l = new ArrayList<String>();
		for (int k = 0; k < n.getChildCount(); k++)
			l.add(n.getChildAt(k).toString());
		return l;
	}

	/**
	 * Flattens every table and text component below c into one string. Each table row becomes its
	 * cells, each followed by '|', and then a newline, for example "table_name|t1|". Every Swing
	 * component is also a Container, so the walk descends into those components and any nested
	 * panels too.
	 */
	static String text(Container c) {
		StringBuilder sb = new StringBuilder();
		for (Component x : c.getComponents()) {
			if (x instanceof JTable) {
				TableModel m = ((JTable) x).getModel();
				for (int r = 0; r < m.getRowCount(); r++) {
					for (int j = 0; j < m.getColumnCount(); j++)
						sb.append(m.getValueAt(r, j)).append('|');
					sb.append('\n');
				}
			} else if (x instanceof JTextComponent)
				sb.append(((JTextComponent) x).getText()).append('\n');
			if (x instanceof Container)
				sb.append(text((Container) x));
		}
		return sb.toString();
	}

	/** The Info and DDL tabs (shown only when licensed) as DBSubData.loadTab fills them. */
	static String[] infoAndDdl(STreeNode node) throws Exception {
		Session session = NewNodeTools.getSession(node);
		// A standalone pane holding the Info and DDL tabs, so both can be loaded without the
		// table's real result pane.
		DtTabbedPane p = new DtTabbedPane(DtTabbedPane.LEVEL_RESULT);
		p.add(MSG.TITLE_INFO, new JPanel(new BorderLayout()));
		p.add(MSG.TITLE_DDL, new DisplayPanel());
		p.setSelectedIndex(0);
		// The Info load runs with tab 0 selected and the node set; the node is then cleared, the
		// DDL tab selected and the node set again before the DDL load.
		p.setNode(node);
		session.getDbSubData().loadTab(p, MSG.TITLE_INFO);
		p.setNode(null);
		p.setSelectedIndex(1);
		p.setNode(node);
		session.getDbSubData().loadTab(p, MSG.TITLE_DDL);
		// Returns the flattened text of the Info tab and then of the DDL tab.
		return new String[] { text((Container) p.getComponentAt(0)), text((Container) p.getComponentAt(1)) };
	}

	/**
	 * Adds the folders that the licence check hides in free mode, as addSchemaEnabledNodes and addTableEnabledNodes
	 * add them when licensed, and loads them; returns their children by folder type.
	 */
	static Map<Integer, List<String>> hiddenFolders(STreeNode s, STreeNode table) throws Exception {
		// Each folder node is built for the schema's catalog and schema name. Types above 60000
		// are given the table's name and added under the table node; the others go under the
		// schema. Each node is then loaded with NewLoader.loadNode, and its children's names are
		// stored under its type.
		Session session = NewNodeTools.getSession(s);
		String cat = s.getInfo().getTableCatalog(), sch = s.getInfo().getTableSchema();
		Map<Integer, List<String>> m = new java.util.HashMap<Integer, List<String>>();
		for (int type : new int[] { STreeNode.NODE_SEQUENCES, STreeNode.NODE_TRIGGERS, STreeNode.NODE_CONSTRAINTS,
				STreeNode.NODE_TABLE_COLUMNS, STreeNode.NODE_TABLE_CONSTRAINTS }) {
			STreeNode n = Loader.getNode(cat, sch, type);
			if (type > 60000) {
				n.getInfo().setName(table.getInfo().getName());
				table.add(n);
			} else
				s.add(n);
			NewLoader.loadNode(session, n, true);
			m.put(type, names(n));
		}
		return m;
	}

	/** Connects, expands the schema and each of its folders; returns the schema node. */
	static STreeNode openSchema(STreeNode con) throws Exception {
		// The schema must already be a child of the connection; if it is not, the failure message
		// lists the names that are there.
		STreeNode s = child(con, "servertreetest");
		assertNotNull(s, names(con).toString());
		expand(s);
		// Each folder is expanded in turn, and expand waits for each load before the next one
		// starts.
		for (int k = 0; k < s.getChildCount(); k++)
			expand((STreeNode) s.getChildAt(k));
		return s;
	}

	/** Runs the SQL on the program's own connection, refreshes the tree (View > Refresh) and reopens the schema. */
	static STreeNode refresh(STreeNode con, String... sqls) throws Exception {
		// The SQL goes through the program's own session connection, not exec's separate one; only
		// the statement is closed afterwards.
		try (Statement st = NewNodeTools.getSession(con).getConnection().createStatement()) {
			for (String sql : sqls)
				st.execute(sql);
		}
		// refreshNodes is called with the schema node selected.
		SwingUtilities.invokeAndWait(() -> Manager.getCtree().setSelectionPath(new TreePath(child(con, "servertreetest").getPath())));
		XCommand.refreshNodes();
		// The pause lets the refresh thread start before its isRefreshing flag is polled.
		Thread.sleep(300);
		App.waitUntil(() -> !com.lorletec.dtsql.thread.RefreshThread.isRefreshing(), 20000);
		// The schema is looked up again from the connection and reopened instead of reusing the
		// node held before the refresh.
		return openSchema(con);
	}

	@Test
	void postgresTreeShowsTheSchemaObjectsTableTabsAndRefresh() throws Exception {
		// Dropping the schema with cascade and creating it again gives every run the same objects,
		// and search_path puts the unqualified names below into servertreetest. fillfactor=70 is
		// checked later in the DDL. p1 is a function returning void, and the assertions expect it
		// under Procedures, not Functions.
		exec(PG, "drop schema if exists servertreetest cascade", "create schema servertreetest", "set search_path to servertreetest",
				"create table t1(id int primary key, name varchar(20) not null unique) with (fillfactor=70)",
				"create index t1_name on t1(name, id)", "create view v1 as select id from t1",
				"create table t2(id int primary key, t1id int references t1(id))", "create sequence s1",
				"create function f1(x int) returns int language sql as 'select x + 1'",
				"create function tf() returns trigger language plpgsql as 'begin new.name := upper(new.name); return new; end'",
				"create trigger tr1 before insert on t1 for each row execute function tf()",
				"create function p1(x int) returns void language sql as 'insert into servertreetest.t1 values(x, ''p'')'");
		STreeNode con = connect("PostgresSQL", "ServerTreeTest-pg", "5432", "org.postgresql.Driver", "dtsql");
		STreeNode s = openSchema(con);
		// in free mode Triggers, Constraints and Sequences are hidden (NewLoader.addSchemaEnabledNodes)
		assertEquals(List.of("Tables", "Views", "Indexes", "Functions", "Procedures"), names(s));
		assertEquals(List.of("t1", "t2"), names(child(s, "Tables")));
		assertEquals(List.of("v1"), names(child(s, "Views")));
		// Only these indexes must be present, so other indexes the server reports do not fail the
		// check; t1_name_key and t1_pkey come from the unique and primary key constraints.
		assertTrue(names(child(s, "Indexes")).containsAll(List.of("t1_name (t1)", "t1_name_key (t1)", "t1_pkey (t1)", "t2_pkey (t2)")),
				names(child(s, "Indexes")).toString());
		assertEquals(List.of("f1", "tf"), names(child(s, "Functions")));
		assertEquals(List.of("p1"), names(child(s, "Procedures")));

		// After t9 is created and t2 dropped on the session connection, the refreshed tree must
		// show t1 and t9.
		s = refresh(con, "create table servertreetest.t9(id int)", "drop table servertreetest.t2");
		assertEquals(List.of("t1", "t9"), names(child(s, "Tables")));

		// With t2 dropped, only t1's constraints are left in the schema-wide Constraints folder.
		Map<Integer, List<String>> hidden = hiddenFolders(s, child(child(s, "Tables"), "t1"));
		assertEquals(List.of("s1"), hidden.get(STreeNode.NODE_SEQUENCES));
		assertEquals(List.of("tr1 (t1)"), hidden.get(STreeNode.NODE_TRIGGERS));
		assertEquals(List.of("t1_name_key  (Unique, t1)", "t1_pkey  (Primary Key, t1)"), hidden.get(STreeNode.NODE_CONSTRAINTS));
		assertEquals(List.of("id  ( int4  not-null  )", "name  ( varchar(20)  not-null  )"), hidden.get(STreeNode.NODE_TABLE_COLUMNS));
		assertEquals(List.of("t1_name_key  (Unique)", "t1_pkey  (Primary Key)"), hidden.get(STreeNode.NODE_TABLE_CONSTRAINTS));
		// a licensed user opens the table's folders, then its Info and DDL tabs
		String[] tabs = infoAndDdl(child(child(s, "Tables"), "t1"));
		// The flattened Info table must hold the table_name and table_type rows.
		assertTrue(tabs[0].contains("table_name|t1|") && tabs[0].contains("table_type|BASE TABLE|"), tabs[0]);
		// The DDL must be a single CREATE TABLE with quoted schema and table names, both columns
		// NOT NULL, the primary and unique keys and the WITH (fillfactor=70) clause; (?s) lets .
		// match line breaks.
		assertTrue(tabs[1].matches("(?s)\\s*CREATE TABLE \"servertreetest\".\"t1\" \\(\\s*id int4 NOT NULL,\\s*name varchar.*20.*NOT NULL.*"
				+ "PRIMARY KEY \\( id \\).*UNIQUE \\( name \\)\\s*\\)\\s*WITH \\(fillfactor=70\\)\\s*"), tabs[1]);
	}

	@Test
	void mariadbTreeShowsTheDatabaseObjectsTableTabsAndRefresh() throws Exception {
		// In MariaDB the database servertreetest is what the tree shows as the schema node, and
		// "use" puts the unqualified names below into it.
		exec(MARIA, "drop database if exists servertreetest", "create database servertreetest", "use servertreetest",
				"create table t1(id int primary key, name varchar(20) not null unique)",
				"create index t1_name on t1(name, id)", "create view v1 as select id from t1",
				"create table t2(id int primary key, t1id int, constraint t2_fk foreign key(t1id) references t1(id))",
				"create sequence s1", "create function f1(x int) returns int return x + 1",
				"create trigger tr1 before insert on t1 for each row set new.name = upper(new.name)",
				"create procedure p1(x int) insert into t1 values(x, 'p')");
		STreeNode con = connect("MariaDB", "ServerTreeTest-maria", "3306", "org.mariadb.jdbc.Driver", "dtsql");
		STreeNode s = openSchema(con);
		assertEquals(List.of("Tables", "Views", "Indexes", "Functions", "Procedures"), names(s));
		assertEquals(List.of("t1", "t2"), names(child(s, "Tables")));
		assertEquals(List.of("v1"), names(child(s, "Views")));
		// Here the index list is compared exactly: the unique column name gives an index called
		// name, and the foreign key gives one called t2_fk.
		assertEquals(List.of("PRIMARY (t1)", "PRIMARY (t2)", "name (t1)", "t1_name (t1)", "t2_fk (t2)"), names(child(s, "Indexes")));
		assertEquals(List.of("f1"), names(child(s, "Functions")));
		assertEquals(List.of("p1"), names(child(s, "Procedures")));

		// Only t9 is added, so t2 and its foreign key stay for the constraint checks below.
		s = refresh(con, "create table servertreetest.t9(id int)");
		assertEquals(List.of("t1", "t2", "t9"), names(child(s, "Tables")));

		Map<Integer, List<String>> hidden = hiddenFolders(s, child(child(s, "Tables"), "t1"));
		assertEquals(List.of("s1"), hidden.get(STreeNode.NODE_SEQUENCES));
		assertEquals(List.of("tr1 (t1)"), hidden.get(STreeNode.NODE_TRIGGERS));
		assertEquals(List.of("PRIMARY  (Primary Key, t1)", "PRIMARY  (Primary Key, t2)", "name  (Unique, t1)", "t2_fk  (Foreign Key, t2)"),
				hidden.get(STreeNode.NODE_CONSTRAINTS));
		assertEquals(List.of("id  ( int  not-null  )", "name  ( varchar(20)  not-null  )"), hidden.get(STreeNode.NODE_TABLE_COLUMNS));
		assertEquals(List.of("PRIMARY  (Primary Key)", "name  (Unique)"), hidden.get(STreeNode.NODE_TABLE_CONSTRAINTS));
		String[] tabs = infoAndDdl(child(child(s, "Tables"), "t1"));
		assertTrue(tabs[0].contains("TABLE_NAME|t1|") && tabs[0].contains("TABLE_TYPE|BASE TABLE|"), tabs[0]);
		// The DDL must quote names with backticks, show int(11) for the id column, and contain the
		// t1_name key on (name, id).
		assertTrue(tabs[1].matches("(?s)\\s*CREATE TABLE `servertreetest`.`t1` \\(\\s*`id` int\\(11\\) NOT NULL,\\s*`name` varchar\\(20\\) NOT NULL,"
				+ "\\s*PRIMARY KEY \\(`id`\\),.*KEY `t1_name` \\(`name`,`id`\\).*"), tabs[1]);
	}

	@Test
	void tableDroppedOutsideTheProgramShowsNoInfoAndLeavesTheTreeOnRefresh() throws Exception {
		// Creating the schema only if it is absent and dropping gone first lets this test run
		// whether or not the other PostgreSQL test ran before it.
		exec(PG, "create schema if not exists servertreetest", "drop table if exists servertreetest.gone",
				"create table servertreetest.gone(id int)");
		STreeNode con = connect("PostgresSQL", "ServerTreeTest-pg-gone", "5432", "org.postgresql.Driver", "dtsql");
		STreeNode s = openSchema(con);
		STreeNode gone = child(child(s, "Tables"), "gone");
		// Before the drop, the Info tab has a table_name row for gone.
		assertEquals("table_name|gone|", infoAndDdl(gone)[0].lines().filter(l -> l.contains("table_name|")).findFirst().get().trim());
		// The table is dropped over exec's own connection, outside the program.
		exec(PG, "drop table servertreetest.gone");
		// The tree still holds the node, but its Info tab now comes back blank.
		assertTrue(infoAndDdl(gone)[0].isBlank());
		s = refresh(con);
		// After the refresh, gone is no longer listed under Tables.
		assertTrue(!names(child(s, "Tables")).contains("gone"), names(child(s, "Tables")).toString());
	}
}
