/*
 * Runs the application's DDL actions against a MariaDB server through XCommand menu actions and
 * the windows they open, then checks each result with plain JDBC queries on information_schema.
 * Tests run in method-name order (b_ to i_) on one database that setUp drops and recreates empty,
 * and through one connection node made and connected once. Each test creates the tables it needs
 * under its own names. Tree lookups go through dbNode, which settles pending work first and reads
 * the static conn, so f_ can swap in a second connection for the shared helpers. Columns, triggers
 * and constraints are reached through nodes built here, because the tree leaves them out.
 */
package com.lorletec.dtsql;

import static com.lorletec.dtsql.App.click;
import static com.lorletec.dtsql.DdlTest.call;
import static com.lorletec.dtsql.DdlTest.execShownSQL;
import static com.lorletec.dtsql.DdlTest.prop;
import static com.lorletec.dtsql.DdlTest.tab;
import static com.lorletec.dtsql.App.settle;
import static com.lorletec.dtsql.App.select;
import static com.lorletec.dtsql.App.edt;
import static com.lorletec.dtsql.App.get;
import static com.lorletec.dtsql.App.showing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.gui.dbcon.DriverFrame;
import com.lorletec.dtsql.gui.table.prop.MyCell;
import com.lorletec.dtsql.gui.tools.SQLFrame;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.util.NewNodeTools;

import java.awt.Container;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Create, alter, rename and drop of tables, columns, views, indexes, triggers and routines through the tree menus, on MariaDB. */
@TestMethodOrder(MethodOrderer.MethodName.class)
class DdlMariaDbTest {

	/**
	 * DB names both the database and the schema under the connection node. URL opens it directly,
	 * bypassing the application.
	 */
	static final String DB = "ddlmariadbtest";
	static final String URL = "jdbc:mariadb://localhost:3306/" + DB;
	/**
	 * Set once in setUp; f_ temporarily points it at the MySQL-type connection and restores it
	 * afterwards.
	 */
	static STreeNode conn;

	@BeforeAll
	static void setUp() throws Exception {
		// The first connection goes to the dtsql database because DB may not exist yet. Dropping
		// it before creating it gives every run an empty database.
		try (Connection c = DriverManager.getConnection("jdbc:mariadb://localhost:3306/dtsql", "dtsql", "dtsql"); Statement st = c.createStatement()) {
			st.execute("DROP DATABASE IF EXISTS " + DB);
			st.execute("CREATE DATABASE " + DB);
		}
		conn = App.addConnection("MariaDB", Map.of(DriverFrame.INDEX_NAME, "DdlMariaDbTest-maria", DriverFrame.INDEX_HOST, "localhost",
				DriverFrame.INDEX_PORT, "3306", DriverFrame.INDEX_USER, "dtsql", DriverFrame.INDEX_PWD, "dtsql", DriverFrame.INDEX_DB_NAME, DB,
				DriverFrame.INDEX_DRIVER, "org.mariadb.jdbc.Driver", DriverFrame.INDEX_JARS, App.jarOf("org.mariadb.jdbc.Driver")));
		App.connect(conn);
	}

	static void sql(String... sqls) throws Exception {
		// The statements run in order on one new connection, which is closed afterwards. With
		// JDBC's default auto-commit, each statement is committed as it runs.
		try (Connection c = DriverManager.getConnection(URL, "dtsql", "dtsql"); Statement st = c.createStatement()) {
			for (String s : sqls)
				st.execute(s);
		}
	}

	static String one(String sql) throws Exception {
		try (Connection c = DriverManager.getConnection(URL, "dtsql", "dtsql"); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			// Returns the first column of the first row, or null when the query has no rows;
			// column() relies on that null to show that a dropped column is gone.
			return rs.next() ? rs.getString(1) : null;
		}
	}

	static int count(String sql) throws Exception {
		// Only for queries that always return one row, such as count(*). A null result makes
		// parseInt throw NumberFormatException.
		return Integer.parseInt(one(sql));
	}

	static STreeNode dbNode() throws Exception {
		// The node is looked up by name under the current conn, after settle, so a load that is
		// still running cannot hide it.
		settle();
		return NewNodeTools.getSubNode(conn, DB);
	}

	/** The node of an object in a folder of the test database (folder type, object name), loading the folder as a user expands it. */
	static STreeNode objNode(int folderType, String name) throws Exception {
		return DdlTest.objNode(dbNode(), folderType, name);
	}

	/**
	 * The node of an object in a folder that free mode leaves out of the tree (triggers, columns): built and loaded
	 * as the loader does it for a licensed user.
	 */
	static STreeNode hiddenNode(STreeNode parent, int folderType, String name) throws Exception {
		STreeNode folder = hiddenFolder(parent, folderType);
		STreeNode n = NewNodeTools.getSubNode(folder, name);
		// On failure, the message lists the folder's children for diagnosis.
		if (n == null)
			throw new AssertionError("no node " + name + " in folder " + folderType + ": " + java.util.Collections.list(folder.children()));
		return n;
	}

	/** A folder that free mode leaves out of the tree (triggers, columns), put into the tree and loaded as the loader does it for a licensed user. */
	static STreeNode hiddenFolder(STreeNode parent, int folderType) throws Exception {
		settle();
		STreeNode folder = NewNodeTools.getSubNode(parent, folderType);
		if (folder == null) {
			// A missing folder node is built by Loader and inserted through the tree model, so the
			// shown tree is told about the new child.
			STreeNode f = com.lorletec.dtsql.sql.Loader.getNode(null, DB, folderType);
			edt(() -> ((javax.swing.tree.DefaultTreeModel) Manager.getCtree().getModel()).insertNodeInto(f, parent, parent.getChildCount()));
			folder = f;
		}
		// The folder is emptied first, so it ends up holding only what the load below puts in.
		edt(folder::removeAllChildren);
		// folder is reassigned above, so the lambda needs this effectively final copy.
		STreeNode f = folder;
		edt(() -> com.lorletec.dtsql.sql.NewLoader.loadNode(NewNodeTools.getSession(conn), f, true));
		return folder;
	}

	/** The column node a user selects under a table; unlicensed, tables are leaves, so it is made as the loader makes it. */
	static STreeNode columnNode(String tableName, String column) throws Exception {
		STreeNode table = objNode(STreeNode.NODE_TABLES, tableName);
		// Column details come straight from the table's session. The matching column gets a new
		// NODE_COLUMN node, which is added under the table with add rather than through the tree
		// model.
		for (com.lorletec.dtsql.sql.objs.ColumnInfo ci : com.lorletec.dtsql.util.NodeTools.getColumnInfo(NewNodeTools.getSession(table),
				(com.lorletec.dtsql.sql.objs.TableInfo) table.getInfo()))
			if (column.equals(ci.getColumnName())) {
				STreeNode n = new STreeNode(ci, STreeNode.NODE_COLUMN);
				table.add(n);
				return n;
			}
		throw new AssertionError("no column " + column + " in " + tableName);
	}

	static String column(String table, String column) throws Exception {
		// Gives MariaDB's full column type, for example "varchar(30)" or "int(11)", or null when
		// no such column exists.
		return one("select column_type from information_schema.columns where table_schema='" + DB + "' and table_name='" + table
				+ "' and column_name='" + column + "'");
	}

	/** Create Table on the database node: columns with a primary key, optionally a foreign key to parent_t(id). */
	static void createTable(String table, String[][] cols, String fkColumn) throws Exception {
		select(dbNode());
		edt(() -> XCommand.createTable(Manager.getSelectedNode()));
		com.lorletec.dtsql.gui.tools.create.CreateTableFrame f = showing(com.lorletec.dtsql.gui.tools.create.CreateTableFrame.class);
		// The table name is set as the "Table" property of the table panel's data.
		prop(get(get(f, "tablePanel"), "tableData"), "Table", table);
		Object grid = tab(f, "columnPanel");
		for (int i = 0; i < cols.length; i++)
			DdlTest.column(grid, i, cols[i][0], cols[i][1], cols[i][2], i == 0);
		// fkColumn is only tested for null; the key column is picked by position below, not by
		// this value.
		if (fkColumn != null) {
			Object constraints = tab(f, "constraintPanel");
			click((Container) constraints, "Add");
			com.lorletec.dtsql.gui.tools.edit.table.CreateConstraintFrame cf = get(constraints, "constrFrame");
			// The constraint window opens after the Add click, so the test waits up to 5 seconds
			// for it to show.
			App.waitUntil(cf::isShowing, 5000);
			Object foreign = tab(cf, "foreignPanel");
			prop(get(foreign, "data"), "Constraint Name", "fk_child_parent");
			prop(get(foreign, "data"), "Referenced Table", "parent_t");
			// The foreign panel is updated after both properties are set and before the column
			// lists are picked from.
			edt(((com.lorletec.dtsql.gui.table.prop.UpdateInterface) foreign)::update);
			javax.swing.JList<?> keys = get(foreign, "keyColumnList");
			javax.swing.JList<?> refs = get(foreign, "refColumnList");
			edt(() -> {
				// Index 1 picks the second column of the new table (pid in b_), and index 0 picks
				// the first column of parent_t (id).
				keys.setSelectedIndex(1);
				refs.setSelectedIndex(0);
			});
			// The foreign panel's own add button comes first, then the window's Add button.
			edt(((AbstractButton) get(foreign, "addButton"))::doClick);
			click(cf.getContentPane(), MSG.BUTTON_ADD);
		}
		click(f.getContentPane(), MSG.BUTTON_EXECUTE);
		settle();
		// The messages are printed for diagnosis; taking them also keeps them out of the next
		// step's list.
		System.out.println("DDLM messages " + App.takeMessages());
	}

	/** Create Table with a primary key, then a second table with a foreign key to it. */
	@Test
	void b_createTablesWithPrimaryAndForeignKey() throws Exception {
		createTable("parent_t", new String[][] { { "id", "int", null }, { "name", "varchar", "20" } }, null);
		// MariaDB names the primary key constraint PRIMARY, and its single column must be id.
		assertEquals("id", one("select column_name from information_schema.key_column_usage where table_schema='" + DB
				+ "' and table_name='parent_t' and constraint_name='PRIMARY'"));
		// The length 20 given with the name column must appear in the type as varchar(20).
		assertEquals("varchar(20)", column("parent_t", "name"));

		createTable("child_t", new String[][] { { "cid", "int", null }, { "pid", "int", null } }, "pid");
		// The concatenation yields "referenced_table.referenced_column" for the pid column, so the
		// expected value is parent_t.id.
		assertEquals("parent_t.id", one("select concat(referenced_table_name, '.', referenced_column_name) from information_schema.key_column_usage"
				+ " where table_schema='" + DB + "' and table_name='child_t' and column_name='pid' and referenced_table_name is not null"));
	}

	/** Add, rename, change and drop a column; copy, truncate and drop a table. */
	@Test
	void c_columnsAndTable() throws Exception {
		// Two rows are inserted so that the copied table can be checked later for a count of "2".
		sql("create table col_t (id int primary key, a int)", "insert into col_t values (1, 10), (2, 20)");
		select(objNode(STreeNode.NODE_TABLES, "col_t"));
		edt(XCommand::addColumn);
		com.lorletec.dtsql.gui.tools.ControlFrame cf = showing(com.lorletec.dtsql.gui.tools.ControlFrame.class);
		Object[] rows = get(cf.getMainPanel(), "colPanels");
		// Add Column shows a row panel for each new column; only the first is filled in, as b
		// varchar(30).
		com.lorletec.dtsql.gui.tools.create.TableColumnPanel row = (com.lorletec.dtsql.gui.tools.create.TableColumnPanel) rows[0];
		edt(() -> {
			row.getNameField().setText("b");
			row.getTypeBox().setSelectedItem("varchar");
			row.getLengthField().setText("30");
		});
		click(cf.getContentPane(), MSG.BUTTON_EXECUTE);
		settle();
		System.out.println("DDLM messages " + App.takeMessages());
		assertEquals("varchar(30)", column("col_t", "b"));

		DdlTest.selectHidden(columnNode("col_t", "a"));
		// alterColumn(true) opens the rename window. The new name must keep MariaDB's int(11)
		// type.
		edt(() -> XCommand.alterColumn(true));
		cf = showing(com.lorletec.dtsql.gui.tools.ControlFrame.class);
		javax.swing.JTextField nf = get(cf.getMainPanel(), "newColField");
		edt(() -> nf.setText("a2"));
		click(cf.getContentPane(), MSG.BUTTON_EXECUTE);
		settle();
		System.out.println("DDLM messages " + App.takeMessages());
		assertEquals("int(11)", column("col_t", "a2"));

		DdlTest.selectHidden(columnNode("col_t", "a2"));
		edt(() -> XCommand.alterColumn(false));
		cf = showing(com.lorletec.dtsql.gui.tools.ControlFrame.class);
		javax.swing.JComboBox<?> typeBox = get(cf.getMainPanel(), "typeBox");
		edt(() -> typeBox.setSelectedItem("bigint"));
		click(cf.getContentPane(), MSG.BUTTON_EXECUTE);
		settle();
		// Changing the type may first show its SQL in the SQL window, which is then run; otherwise
		// it has already run.
		if (SQLFrame.getInstance().isShowing())
			execShownSQL();
		System.out.println("DDLM messages " + App.takeMessages());
		// int changed to bigint reads back as bigint(20).
		assertEquals("bigint(20)", column("col_t", "a2"));

		DdlTest.selectHidden(columnNode("col_t", "b"));
		edt(XCommand::dropColumn);
		execShownSQL();
		// column() returns null once b no longer exists.
		assertEquals(null, column("col_t", "b"));

		select(objNode(STreeNode.NODE_TABLES, "col_t"));
		edt(XCommand::copyTable);
		com.lorletec.dtsql.gui.tools.copy.CopyTableFrame copy = showing(com.lorletec.dtsql.gui.tools.copy.CopyTableFrame.class);
		// The copy must carry over both rows, giving a count of "2".
		prop(get(get(copy, "_tFC"), "newTbData"), "Table", "col_copy");
		click(copy.getContentPane(), MSG.BUTTON_EXECUTE);
		settle();
		System.out.println("DDLM messages " + App.takeMessages());
		assertEquals("2", one("select count(*) from col_copy"));

		// The node is looked up again before each action, and each action's SQL is run from the
		// SQL window.
		select(objNode(STreeNode.NODE_TABLES, "col_copy"));
		edt(XCommand::truncateTable);
		execShownSQL();
		assertEquals("0", one("select count(*) from col_copy"));
		select(objNode(STreeNode.NODE_TABLES, "col_copy"));
		edt(XCommand::dropTable);
		execShownSQL();
		assertEquals(0, count("select count(*) from information_schema.tables where table_schema='" + DB + "' and table_name='col_copy'"));
	}

	/** View, index and trigger: create each on the database or table, then drop it. */
	@Test
	void d_viewIndexTrigger() throws Exception {
		sql("create table t (id int primary key, a int, b varchar(10))");
		select(dbNode());
		edt(() -> XCommand.createView(Manager.getSelectedNode()));
		com.lorletec.dtsql.gui.tools.ControlFrame cf = showing(com.lorletec.dtsql.gui.tools.ControlFrame.class);
		edt(() -> {
			((javax.swing.JTextField) get(cf.getMainPanel(), "viewField")).setText("v1");
			((com.lorletec.dtsql.gui.objs.GenTextArea) get(cf.getMainPanel(), "queryArea")).setText("select id, b from t");
		});
		click(cf.getContentPane(), MSG.BUTTON_EXECUTE);
		settle();
		System.out.println("DDLM messages " + App.takeMessages());
		assertEquals(2, count("select count(*) from information_schema.columns where table_schema='" + DB + "' and table_name='v1'"));
		select(objNode(STreeNode.NODE_VIEWS, "v1"));
		edt(XCommand::dropView);
		execShownSQL();
		// No views may remain in the database after the drop.
		assertEquals(0, count("select count(*) from information_schema.views where table_schema='" + DB + "'"));

		select(objNode(STreeNode.NODE_TABLES, "t"));
		edt(() -> XCommand.createIndex(Manager.getSelectedNode()));
		com.lorletec.dtsql.gui.tools.create.CreateIndexFrame f = showing(com.lorletec.dtsql.gui.tools.create.CreateIndexFrame.class);
		Object panel = get(f, "indexPanel");
		prop(get(panel, "indexData"), "Index", "ix_t_a");
		// The column grid maps each row to its cells. Cell 0 holds the column name; setting cell 1
		// to "true" on the row for a adds that column to the index.
		HashMap<Integer, HashMap<Integer, MyCell>> cols = get(panel, "columnData");
		for (HashMap<Integer, MyCell> r : cols.values())
			if ("a".equals(r.get(0).getValue()))
				edt(() -> r.get(1).setValue("true"));
		click(f.getContentPane(), MSG.BUTTON_EXECUTE);
		settle();
		System.out.println("DDLM messages " + App.takeMessages());
		assertEquals("a", one("select column_name from information_schema.statistics where table_schema='" + DB + "' and index_name='ix_t_a'"));
		select(objNode(STreeNode.NODE_INDEXES, "ix_t_a"));
		edt(XCommand::dropIndex);
		execShownSQL();
		assertEquals(0, count("select count(*) from information_schema.statistics where table_schema='" + DB + "' and index_name='ix_t_a'"));

		select(objNode(STreeNode.NODE_TABLES, "t"));
		edt(() -> XCommand.createTrigger(Manager.getSelectedNode()));
		com.lorletec.dtsql.gui.tools.create.CreateTriggerFrame tf = showing(com.lorletec.dtsql.gui.tools.create.CreateTriggerFrame.class);
		Object tp = get(tf, "triggerPanel");
		prop(get(tp, "triggerData"), MSG.LABEL_TRIGGER, "trg_t");
		// The trigger is set to ROW orientation, and its body overwrites NEW.a with 7.
		prop(get(tp, "triggerData"), MSG.LABEL_ORIENTATION, "ROW");
		edt(() -> ((com.lorletec.dtsql.gui.objs.GenTextArea) get(tp, "statementArea")).setText("SET NEW.a = 7"));
		click(tf.getContentPane(), MSG.BUTTON_EXECUTE);
		settle();
		System.out.println("DDLM messages " + App.takeMessages());
		sql("insert into t (id, a) values (100, 1)");
		// MariaDB allows SET NEW only in a BEFORE trigger, so reading 7 after inserting 1 shows
		// the trigger fired on insert.
		assertEquals("7", one("select a from t where id = 100"));
		// The trigger node is built by hiddenNode and made the selected node directly, then
		// dropped.
		Manager.setSelectedNode(hiddenNode(dbNode(), STreeNode.NODE_TRIGGERS, "trg_t"));
		edt(XCommand::dropTrigger);
		execShownSQL();
		assertEquals(0, count("select count(*) from information_schema.triggers where trigger_schema='" + DB + "'"));
	}

	/** Create Function / Create Procedure: name and one parameter, then the parameter window, then the SQL window with the body typed in. */
	static void createRoutine(boolean procedure, String name, String body) throws Exception {
		select(dbNode());
		edt(() -> {
			if (procedure)
				XCommand.createProcedure(Manager.getSelectedNode());
			else
				XCommand.createFunction(Manager.getSelectedNode());
		});
		com.lorletec.dtsql.gui.tools.create.CreateProcedureFrame f = showing(com.lorletec.dtsql.gui.tools.create.CreateProcedureFrame.class);
		// One parameter is requested; the detail window names it x with type int, and a function
		// also gets an int return type.
		edt(() -> {
			((javax.swing.JTextField) get(f, "procedureField")).setText(name);
			((javax.swing.JTextField) get(f, "numField")).setText("1");
		});
		click(f.getContentPane(), MSG.BUTTON_NEXT);
		com.lorletec.dtsql.gui.tools.create.ProcedureDetailFrame d = showing(com.lorletec.dtsql.gui.tools.create.ProcedureDetailFrame.class);
		edt(() -> {
			((javax.swing.JTextField[]) get(d, "nameFields"))[0].setText("x");
			((javax.swing.JComboBox<?>[]) get(d, "dataTypeBoxes"))[0].setSelectedItem("int");
			if (!procedure)
				((javax.swing.JComboBox<?>) get(d, "retDataTypeBox")).setSelectedItem("int");
		});
		click(d.getContentPane(), MSG.BUTTON_NEXT);
		// The detail window is hidden by hand before the SQL window is used.
		edt(() -> d.setVisible(false));
		SQLFrame s = showing(SQLFrame.class);
		javax.swing.text.JTextComponent area = get(s, "textArea");
		System.out.println("DDLM template: " + area.getText());
		// For a procedure, the template's span from the first BEGIN to the last END, across lines,
		// is replaced by the body; quoteReplacement keeps $ or \ in the body literal. For a
		// function, everything from the first "--" comment onward, with the whitespace before it,
		// is cut, and the body is appended, for example "RETURN x * 2".
		edt(() -> area.setText(procedure ? area.getText().replaceAll("(?s)BEGIN.*END", java.util.regex.Matcher.quoteReplacement("BEGIN " + body + " END"))
				: area.getText().replaceAll("(?s)\\s*--.*", "") + " " + body));
		execShownSQL();
		System.out.println("DDLM messages " + App.takeMessages());
	}

	/** Procedure and function: create each, call it, drop it. */
	@Test
	void e_procedureAndFunction() throws Exception {
		sql("create table r (x int)");
		// The body qualifies r with the database name. Calling p1 with 5 must then leave 5 in r.
		createRoutine(true, "p1", "insert into " + DB + ".r values (x);");
		// The output of the call must not contain the word "Error".
		org.junit.jupiter.api.Assertions.assertFalse(call(objNode(STreeNode.NODE_PROCEDURES, "p1"), true, "5").contains("Error"));
		assertEquals("5", one("select x from r"));
		select(objNode(STreeNode.NODE_PROCEDURES, "p1"));
		edt(XCommand::dropProcedure);
		execShownSQL();

		createRoutine(false, "f1", "RETURN x * 2");
		// f1(21) returns 42. Calling it from the tree with 5 must show " = 10" in the output.
		assertEquals("42", one("select f1(21)"));
		org.junit.jupiter.api.Assertions.assertTrue(call(objNode(STreeNode.NODE_FUNCTIONS, "f1"), false, "5").contains(" = 10"));
		select(objNode(STreeNode.NODE_FUNCTIONS, "f1"));
		edt(XCommand::dropFunction);
		execShownSQL();
		// Both routines are dropped, so none may remain in the database.
		assertEquals(0, count("select count(*) from information_schema.routines where routine_schema='" + DB + "'"));
	}

	/** Rename Column on a column of the refreshed database node, through its rename window. */
	static void renameColumn(String table, String column, String to) throws Exception {
		select(dbNode());
		// Refresh runs on the database node before the column node is built under its table.
		edt(XCommand::refreshNodes);
		DdlTest.selectHidden(columnNode(table, column));
		edt(() -> XCommand.alterColumn(true));
		com.lorletec.dtsql.gui.tools.ControlFrame cf = showing(com.lorletec.dtsql.gui.tools.ControlFrame.class);
		edt(() -> ((javax.swing.JTextField) get(cf.getMainPanel(), "newColField")).setText(to));
		click(cf.getContentPane(), MSG.BUTTON_EXECUTE);
		settle();
		System.out.println("DDLM messages " + App.takeMessages());
	}

	/** Rename a varchar column and drop a CHECK constraint, on the MariaDB type and on the MySQL type against the same server. */
	@Test
	void f_renameCharColumnAndDropCheck() throws Exception {
		// A second connection of the MySQL type points at the same database through the MariaDB
		// driver, so both types are checked against one server.
		STreeNode my = App.connect(App.addConnection("MySQL", Map.of(DriverFrame.INDEX_NAME, "DdlMariaDbTest-mysql", DriverFrame.INDEX_HOST, "localhost",
				DriverFrame.INDEX_PORT, "3306", DriverFrame.INDEX_USER, "dtsql", DriverFrame.INDEX_PWD, "dtsql", DriverFrame.INDEX_DB_NAME,
				DB + "?permitMysqlScheme", DriverFrame.INDEX_DRIVER, "org.mariadb.jdbc.Driver", DriverFrame.INDEX_JARS, App.jarOf("org.mariadb.jdbc.Driver"))));
		STreeNode maria = conn;
		try {
			for (STreeNode c : new STreeNode[] { maria, my }) {
				// Swapping conn redirects dbNode, objNode and hiddenNode to the connection under
				// test. sql() and one() still use URL, which names the same database.
				conn = c;
				// The table is dropped first, because the second pass recreates it.
				sql("drop table if exists ck_t", "create table ck_t (id int primary key, mail varchar(40), constraint ck_id check (id > 0))");
				renameColumn("ck_t", "mail", "email");
				assertEquals("varchar(40)", column("ck_t", "email"));

				STreeNode ck = hiddenNode(dbNode(), STreeNode.NODE_CONSTRAINTS, "ck_id");
				java.util.List<String> items = DdlTest.popupItems(ck);
				// For a CHECK constraint, the popup menu must offer Drop but not Alter.
				org.junit.jupiter.api.Assertions.assertTrue(items.contains(MSG.MENU_CONSTRAINT_DROP) && !items.contains(MSG.MENU_CONSTRAINT_ALTER), items.toString());
				edt(XCommand::dropConstraint);
				execShownSQL();
				assertEquals(0, count("select count(*) from information_schema.check_constraints where constraint_schema='" + DB + "' and table_name='ck_t'"));
			}
		} finally {
			// conn is restored even when an assertion fails, so the later tests still use the
			// MariaDB connection.
			conn = maria;
		}
	}

	/** Create Trigger on the database's Triggers folder: the connection picker, then the form; the trigger goes on the table chosen there, and fires. */
	@Test
	void g_triggerFromTriggersFolder() throws Exception {
		sql("create table trg_target (id int primary key, a int)");
		select(dbNode());
		edt(XCommand::refreshNodes);
		select(hiddenFolder(dbNode(), STreeNode.NODE_TRIGGERS));
		edt(() -> XCommand.createTrigger(Manager.getSelectedNode()));
		com.lorletec.dtsql.gui.tools.create.CreateFrame cf = showing(com.lorletec.dtsql.gui.tools.create.CreateFrame.class);
		// Create Trigger on the folder first asks for a connection, chosen here by the
		// connection's name.
		edt(() -> ((javax.swing.JComboBox<?>) get(cf, "dbsBox")).setSelectedItem(conn.getInfo().getName()));
		click(cf.getContentPane(), MSG.BUTTON_NEXT);
		com.lorletec.dtsql.gui.tools.create.CreateTriggerFrame tf = showing(com.lorletec.dtsql.gui.tools.create.CreateTriggerFrame.class);
		Object tp = get(tf, "triggerPanel");
		HashMap<Integer, HashMap<Integer, MyCell>> data = get(tp, "triggerData");
		// The schema and table typed into the form decide where the trigger goes.
		// information_schema must report trg_target as its table.
		prop(data, "Schema", DB);
		prop(data, "Table", "trg_target");
		prop(data, MSG.LABEL_TRIGGER, "trg_folder");
		edt(() -> ((com.lorletec.dtsql.gui.objs.GenTextArea) get(tp, "statementArea")).setText("SET NEW.a = 7"));
		click(tf.getContentPane(), MSG.BUTTON_EXECUTE);
		settle();
		assertEquals("trg_target", one("select event_object_table from information_schema.triggers where trigger_schema='" + DB
				+ "' and trigger_name='trg_folder'"));
		sql("insert into trg_target (id, a) values (1, 1)");
		// Inserting a = 1 must read back 7, showing the trigger fires.
		assertEquals("7", one("select a from trg_target where id = 1"));
	}

	/** Create Table run from the SQL tab with a trigger added whose body sets a column named "created". */
	@Test
	void h_createTableWithTriggerFromSqlTab() throws Exception {
		select(dbNode());
		edt(() -> XCommand.createTable(Manager.getSelectedNode()));
		com.lorletec.dtsql.gui.tools.create.CreateTableFrame f = showing(com.lorletec.dtsql.gui.tools.create.CreateTableFrame.class);
		prop(get(get(f, "tablePanel"), "tableData"), "Table", "sql_t");
		Object grid = tab(f, "columnPanel");
		DdlTest.column(grid, 0, "id", "int", null, true);
		DdlTest.column(grid, 1, "a", "int", null, false);
		DdlTest.column(grid, 2, "created", "int", null, false);
		Object sqlPanel = tab(f, "sqlPanel");
		// The trigger is appended to the SQL the tab already shows. Its BEGIN ... END body holds
		// two statements, each ending in a semicolon.
		edt(() -> ((com.lorletec.dtsql.gui.tools.create.SQLPanel) sqlPanel).setSQL(((com.lorletec.dtsql.gui.tools.create.SQLPanel) sqlPanel).getSQL()
				+ "CREATE TRIGGER sql_t_bi BEFORE INSERT ON sql_t FOR EACH ROW BEGIN SET NEW.a = 1; SET NEW.created = 2; END;"));
		click(f.getContentPane(), MSG.BUTTON_EXECUTE);
		settle();
		System.out.println("DDLM messages " + App.takeMessages());
		sql("insert into sql_t (id) values (1)");
		// concat with a space gives "1 2" when the trigger has set both a and created.
		assertEquals("1 2", one("select concat(a, ' ', created) from sql_t where id = 1"));
	}

	/** Rename a NOT NULL column with a default, then change its type: both keep NOT NULL and the default. */
	@Test
	void i_renameAndAlterColumnKeepNotNullAndDefault() throws Exception {
		// The column starts as int NOT NULL with default 5.
		sql("create table nn_t (id int primary key, a int not null default 5)");
		renameColumn("nn_t", "a", "b");
		// concat_ws joins type, nullability and default with spaces. "int(11) NO 5" shows the
		// rename kept NOT NULL and the default.
		assertEquals("int(11) NO 5", one("select concat_ws(' ', column_type, is_nullable, column_default) from information_schema.columns"
				+ " where table_schema='" + DB + "' and table_name='nn_t' and column_name='b'"));

		DdlTest.selectHidden(columnNode("nn_t", "b"));
		edt(() -> XCommand.alterColumn(false));
		com.lorletec.dtsql.gui.tools.ControlFrame cf = showing(com.lorletec.dtsql.gui.tools.ControlFrame.class);
		edt(() -> ((javax.swing.JComboBox<?>) get(cf.getMainPanel(), "typeBox")).setSelectedItem("bigint"));
		click(cf.getContentPane(), MSG.BUTTON_EXECUTE);
		settle();
		// As in c_, the type change may first show its SQL in the SQL window, which is then run.
		if (SQLFrame.getInstance().isShowing())
			execShownSQL();
		System.out.println("DDLM messages " + App.takeMessages());
		// After the change to bigint, NOT NULL and the default 5 must still hold.
		assertEquals("bigint(20) NO 5", one("select concat_ws(' ', column_type, is_nullable, column_default) from information_schema.columns"
				+ " where table_schema='" + DB + "' and table_name='nn_t' and column_name='b'"));
	}
}
