package com.lorletec.dtsql;

import static com.lorletec.dtsql.App.click;
import static com.lorletec.dtsql.App.settle;
import static com.lorletec.dtsql.App.select;
import static com.lorletec.dtsql.App.edt;
import static com.lorletec.dtsql.App.get;
import static com.lorletec.dtsql.App.showing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.gui.dbcon.DriverFrame;
import com.lorletec.dtsql.gui.tools.SQLFrame;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.util.NewNodeTools;

import java.awt.Container;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Create, alter, rename and drop of database objects through the tree menus' frames, on PostgreSQL. */
@TestMethodOrder(MethodOrderer.MethodName.class)
class DdlTest {

	/**
	 * Tests run in method-name order (b, c, d, e, f) and share this schema; b also makes SCHEMA +
	 * "2" and SCHEMA + "_new", so setUp drops all three.
	 */
	static final String SCHEMA = "ddltest";
	static final String URL = "jdbc:postgresql://localhost:5432/dtsql";
	static STreeNode conn;

	@BeforeAll
	static void setUp() throws Exception {
		// Direct JDBC sets up a clean schema before the program connects, so a run that failed
		// halfway leaves nothing behind; CASCADE takes the tables with it.
		try (Connection c = jdbc(); Statement st = c.createStatement()) {
			st.execute("DROP SCHEMA IF EXISTS " + SCHEMA + " CASCADE");
			st.execute("DROP SCHEMA IF EXISTS " + SCHEMA + "2 CASCADE");
			st.execute("DROP SCHEMA IF EXISTS " + SCHEMA + "_new CASCADE");
			st.execute("CREATE SCHEMA " + SCHEMA);
		}
		// The program's own connection, the one the tree and the frames use; the JDBC helpers
		// below only check results.
		conn = App.addConnection("PostgresSQL", Map.of(DriverFrame.INDEX_NAME, "DdlTest-pg", DriverFrame.INDEX_HOST, "localhost",
				DriverFrame.INDEX_PORT, "5432", DriverFrame.INDEX_USER, "dtsql", DriverFrame.INDEX_PWD, "dtsql", DriverFrame.INDEX_DB_NAME, "dtsql",
				DriverFrame.INDEX_DRIVER, "org.postgresql.Driver", DriverFrame.INDEX_JARS, App.jarOf("org.postgresql.Driver")));
		App.connect(conn);
	}

	static Connection jdbc() throws Exception {
		return DriverManager.getConnection(URL, "dtsql", "dtsql");
	}

	/**
	 * Returns the first column of the first row as text, or null when there is no row; columnType
	 * relies on that null once a column is dropped.
	 */
	static String one(String sql) throws Exception {
		try (Connection c = jdbc(); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	// ---------- helpers driving the program ----------

	/** Waits for the SQL window, returns its SQL and presses Execute. */
	static String execShownSQL() throws Exception {
		SQLFrame f = showing(SQLFrame.class);
		String sql = ((javax.swing.text.JTextComponent) get(f, "textArea")).getText();
		System.out.println("DDL SQL: " + sql);
		// The click runs on the event thread, and settle then waits for what the Execute starts.
		edt(((AbstractButton) get(f, "execButton"))::doClick);
		settle();
		return sql;
	}

	/** Waits until the tree refresh the last statement started is done. */
	/** Expands a node as a user does, waiting for its children to load. */
	static STreeNode expand(STreeNode n) throws Exception {
		edt(() -> Manager.getCtree().expandPath(new TreePath(n.getPath())));
		// && binds tighter than ||, so a node with children counts only once it has stopped
		// loading; the limit is 20 s.
		App.waitUntil(() -> n.isLoaded() || n.isLeaf() || n.getChildCount() > 0 && !n.getInfo().isLoading(), 20000);
		// A short extra pause after the condition holds, before the caller reads the children.
		Thread.sleep(200);
		return n;
	}

	/**
	 * Fails with both names instead of returning null, so a missing node points at the step that
	 * needed it.
	 */
	static STreeNode node(STreeNode parent, String name) throws Exception {
		STreeNode n = NewNodeTools.getSubNode(parent, name);
		if (n == null)
			throw new AssertionError("no node " + name + " under " + parent);
		return n;
	}

	static int count(String sql) throws Exception {
		// count(*) always returns one row, so one() never gives null here.
		return Integer.parseInt(one(sql));
	}

	static boolean schemaExists(String name) throws Exception {
		return count("select count(*) from information_schema.schemata where schema_name='" + name + "'") == 1;
	}

	/** Schema: Create Schema (connection selected), Rename Schema, Drop Schema. */
	@Test
	void b_schemaCreateRenameDrop() throws Exception {
		// Create Schema works from the selected connection node.
		select(conn);
		edt(XCommand::createSchema);
		com.lorletec.dtsql.gui.tools.create.CreateSchemaFrame f = showing(com.lorletec.dtsql.gui.tools.create.CreateSchemaFrame.class);
		edt(() -> ((javax.swing.JTextField) get(f, "schemaField")).setText(SCHEMA + "2"));
		click(f.getContentPane(), com.lorletec.dtsql.log.MSG.BUTTON_NEXT);
		execShownSQL();
		assertTrue(schemaExists(SCHEMA + "2"));
		// The tree refreshes after the statement; node() would fail if it ran before the new
		// schema shows.
		App.waitUntil(() -> NewNodeTools.getSubNode(conn, SCHEMA + "2") != null, 10000);

		select(node(conn, SCHEMA + "2"));
		edt(XCommand::renameSchema);
		renamePanel(SCHEMA + "_new");
		assertTrue(schemaExists(SCHEMA + "_new"));
		assertFalse(schemaExists(SCHEMA + "2"));
		App.waitUntil(() -> NewNodeTools.getSubNode(conn, SCHEMA + "_new") != null, 10000);

		select(node(conn, SCHEMA + "_new"));
		edt(XCommand::dropSchema);
		execShownSQL();
		assertFalse(schemaExists(SCHEMA + "_new"));
		App.waitUntil(() -> NewNodeTools.getSubNode(conn, SCHEMA + "_new") == null, 10000);
	}

	/** Fills the new name of the rename panel in the shown ControlFrame and presses Execute. */
	static void renamePanel(String newName) throws Exception {
		com.lorletec.dtsql.gui.tools.ControlFrame cf = showing(com.lorletec.dtsql.gui.tools.ControlFrame.class);
		edt(() -> ((javax.swing.JTextField) get(cf.getMainPanel(), "newNameField")).setText(newName));
		click(cf.getContentPane(), com.lorletec.dtsql.log.MSG.BUTTON_EXECUTE);
		// Lets the rename and the tree refresh it starts finish before the caller checks the
		// database.
		settle();
	}

	/** Sets the value cell of the property row named name (column 1) as a user types it. */
	static void prop(java.util.HashMap<Integer, java.util.HashMap<Integer, com.lorletec.dtsql.gui.table.prop.MyCell>> data, String name, String value) throws Exception {
		for (java.util.HashMap<Integer, com.lorletec.dtsql.gui.table.prop.MyCell> row : data.values()) {
			// Cell 1 of each row holds the property; rows without one are skipped, and an unknown
			// name fails the test.
			if (row.get(1) != null && row.get(1).getProperty() != null && name.equals(row.get(1).getProperty().getName())) {
				edt(() -> row.get(1).setValue(value));
				return;
			}
		}
		throw new AssertionError("no property " + name);
	}

	/** Fills one row of the column grid of CreateTableFrame: name, type, length, primary. */
	static void column(Object columnPanel, int row, String name, String type, String len, boolean primary) throws Exception {
		java.util.HashMap<Integer, java.util.HashMap<Integer, com.lorletec.dtsql.gui.table.prop.MyCell>> data = get(columnPanel, "columnData");
		// Rows are numbered from 0; Add runs only when the grid has no such row yet.
		if (data.get(row) == null)
			click((Container) columnPanel, "Add");
		java.util.HashMap<Integer, com.lorletec.dtsql.gui.table.prop.MyCell> r = data.get(row);
		edt(() -> {
			r.get(0).setValue(name);
			r.get(1).setValue(type);
			// A null len leaves the length cell as it is, as for int4.
			if (len != null) {
				r.get(2).setEditable(true);
				r.get(2).setValue(len);
			}
			// The primary flag is given as the text "true" or "false".
			r.get(5).setValue(String.valueOf(primary));
		});
	}

	static String constraintType(String table, String name) throws Exception {
		return one("select constraint_type from information_schema.table_constraints where table_schema='" + SCHEMA
				+ "' and table_name='" + table + "' and constraint_name='" + name + "'");
	}

	/** Selects the tab holding the panel in field name of frame f, as a user clicks it. */
	static Object tab(Object f, String name) throws Exception {
		javax.swing.JTabbedPane tabs = get(f, "tabPane");
		Object panel = get(f, name);
		edt(() -> tabs.setSelectedComponent((java.awt.Component) panel));
		return panel;
	}

	/** Opens Create Table on the schema node, fills the table name and returns the frame. */
	static com.lorletec.dtsql.gui.tools.create.CreateTableFrame createTableFrame(String table) throws Exception {
		STreeNode schema = node(conn, SCHEMA);
		select(schema);
		// createTable takes the node selected just above.
		edt(() -> XCommand.createTable(Manager.getSelectedNode()));
		com.lorletec.dtsql.gui.tools.create.CreateTableFrame f = showing(com.lorletec.dtsql.gui.tools.create.CreateTableFrame.class);
		prop(get(get(f, "tablePanel"), "tableData"), "Table", table);
		return f;
	}

	/** Create Table with a primary key and a check constraint, then a second table with a foreign key to it. */
	@Test
	void c_createTableWithPrimaryCheckAndForeignKey() throws Exception {
		com.lorletec.dtsql.gui.tools.create.CreateTableFrame f = createTableFrame("parent_t");
		Object cols = tab(f, "columnPanel");
		column(cols, 0, "id", "int4", null, true);
		column(cols, 1, "name", "varchar", "20", false);
		// constraint tab: Add opens the constraint frame, the check tab takes name and clause
		Object constraints = tab(f, "constraintPanel");
		click((Container) constraints, "Add");
		com.lorletec.dtsql.gui.tools.edit.table.CreateConstraintFrame cf = get(constraints, "constrFrame");
		// The constraint frame opens apart from the Add click, so the test waits up to 5 s for it.
		App.waitUntil(cf::isShowing, 5000);
		javax.swing.JTabbedPane tabs = get(cf, "tabPane");
		Object check = get(cf, "checkPanel");
		edt(() -> tabs.setSelectedComponent((java.awt.Component) check));
		prop(get(check, "data"), "Constraint Name", "ck_parent_id");
		prop(get(check, "data"), "Check Clause", "id > 0");
		click(cf.getContentPane(), com.lorletec.dtsql.log.MSG.BUTTON_ADD);
		click(f.getContentPane(), com.lorletec.dtsql.log.MSG.BUTTON_EXECUTE);
		System.out.println("DDL messages " + App.takeMessages());
		// The server names the primary key itself, so it is found by type, not by name.
		assertEquals("PRIMARY KEY", one("select constraint_type from information_schema.table_constraints where table_schema='" + SCHEMA
				+ "' and table_name='parent_t' and constraint_type='PRIMARY KEY'"));
		assertEquals("CHECK", constraintType("parent_t", "ck_parent_id"));
		// varchar(20) is reported as "character varying" with maximum length 20; another length
		// gives null.
		assertEquals("character varying", one("select data_type from information_schema.columns where table_schema='" + SCHEMA
				+ "' and table_name='parent_t' and column_name='name' and character_maximum_length=20"));

		f = createTableFrame("child_t");
		cols = tab(f, "columnPanel");
		column(cols, 0, "cid", "int4", null, true);
		column(cols, 1, "pid", "int4", null, false);
		constraints = tab(f, "constraintPanel");
		click((Container) constraints, "Add");
		cf = get(constraints, "constrFrame");
		App.waitUntil(cf::isShowing, 5000);
		javax.swing.JTabbedPane tabs2 = get(cf, "tabPane");
		Object foreign = get(cf, "foreignPanel");
		edt(() -> tabs2.setSelectedComponent((java.awt.Component) foreign));
		prop(get(foreign, "data"), "Constraint Name", "fk_child_parent");
		prop(get(foreign, "data"), "Referenced Table", "parent_t");
		// Fills the column lists from the referenced table just typed in.
		edt(((com.lorletec.dtsql.gui.table.prop.UpdateInterface) foreign)::update);
		javax.swing.JList<?> keys = get(foreign, "keyColumnList");
		javax.swing.JList<?> refs = get(foreign, "refColumnList");
		edt(() -> {
			// Pairs pid, the second column of child_t, with id, the first of parent_t.
			keys.setSelectedIndex(1);
			refs.setSelectedIndex(0);
		});
		edt(((AbstractButton) get(foreign, "addButton"))::doClick);
		click(cf.getContentPane(), com.lorletec.dtsql.log.MSG.BUTTON_ADD);
		click(f.getContentPane(), com.lorletec.dtsql.log.MSG.BUTTON_EXECUTE);
		System.out.println("DDL messages " + App.takeMessages());
		// CREATE TABLE writes the foreign key without the name typed in the panel
		assertEquals("parent_t.id", one("select ccu.table_name || '.' || ccu.column_name from information_schema.table_constraints tc"
				+ " join information_schema.constraint_column_usage ccu on ccu.constraint_schema=tc.constraint_schema and ccu.constraint_name=tc.constraint_name"
				+ " where tc.table_schema='" + SCHEMA + "' and tc.table_name='child_t' and tc.constraint_type='FOREIGN KEY'"));
	}

	/** The tree node of an object of the test schema: folder type (5 tables, 62 views, ...) and name, loading folders as needed. */
	static STreeNode objNode(int folderType, String name) throws Exception {
		settle();
		return objNode(node(conn, SCHEMA), folderType, name);
	}

	/** The node of an object in a folder under parent (folder type, object name), loading the folder as a user expands it. */
	static STreeNode objNode(STreeNode parent, int folderType, String name) throws Exception {
		// The folder is found by type; the object in it is then polled for up to 10 s, expanding
		// the folder again while it is not loaded.
		STreeNode folder = NewNodeTools.getSubNode(parent, folderType);
		if (folder == null)
			throw new AssertionError("no folder " + folderType);
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			if (!folder.isLoaded())
				expand(folder);
			STreeNode n = NewNodeTools.getSubNode(folder, name);
			if (n != null)
				return n;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("no node " + name + " in " + folder);
			Thread.sleep(200);
		}
	}

	/**
	 * The column node a user selects under a table. Unlicensed, tables are leaves (no column nodes), so the node is
	 * made as the loader makes it for a licensed user: the column's info under the table node.
	 */
	static STreeNode columnNode(String tableName, String column) throws Exception {
		STreeNode table = objNode(STreeNode.NODE_TABLES, tableName);
		for (com.lorletec.dtsql.sql.objs.ColumnInfo ci : com.lorletec.dtsql.util.NodeTools.getColumnInfo(NewNodeTools.getSession(table),
				(com.lorletec.dtsql.sql.objs.TableInfo) table.getInfo()))
			if (column.equals(ci.getColumnName())) {
				// Added straight to the table node, not through the tree model, so the tree never
				// shows it; selectHidden selects it.
				STreeNode n = new STreeNode(ci, STreeNode.NODE_COLUMN);
				table.add(n);
				return n;
			}
		throw new AssertionError("no column " + column + " in " + com.lorletec.dtsql.util.NodeTools.getColumnInfo(NewNodeTools.getSession(table),
				(com.lorletec.dtsql.sql.objs.TableInfo) table.getInfo()).size() + " " + table.getInfo().getTableSchema() + "." + table.getInfo().getName());
	}

	/** Selects a node that is not shown in the tree (see columnNode). */
	static void selectHidden(STreeNode n) throws Exception {
		settle();
		// Sets the selection in Manager, where the XCommand actions read it, without going through
		// the tree.
		Manager.setSelectedNode(n);
	}

	/** Runs Call Function / Call Procedure on the node with the one parameter set to value; returns the output text. */
	static String call(STreeNode node, boolean procedure, String value) throws Exception {
		select(node);
		edt(procedure ? XCommand::callProcedure : XCommand::callFunction);
		com.lorletec.dtsql.gui.tools.call.ExecuteProcedureFrame f = showing(com.lorletec.dtsql.gui.tools.call.ExecuteProcedureFrame.class);
		javax.swing.JTable table = get(f, "table");
		// Row 0, column 1 is the value cell of the one parameter.
		edt(() -> table.setValueAt(value, 0, 1));
		click(f.getContentPane(), com.lorletec.dtsql.log.MSG.BUTTON_EXECUTE);
		String out = ((com.lorletec.dtsql.gui.objs.GenTextArea) get(f, "textArea")).getText();
		System.out.println("DDL call output: " + out);
		edt(() -> f.setVisible(false));
		return out;
	}

	/** The items the tree's popup menu offers for the node, built as when the user right-clicks it. */
	static java.util.List<String> popupItems(STreeNode n) throws Exception {
		selectHidden(n);
		java.util.List<String> items = new java.util.ArrayList<String>();
		edt(() -> {
			// A fresh popup is built for the node just selected; only menu items are listed, other
			// components are skipped.
			for (java.awt.Component c : new com.lorletec.dtsql.gui.popmenu.TreePopMenu().getComponents())
				if (c instanceof javax.swing.JMenuItem)
					items.add(((javax.swing.JMenuItem) c).getText());
		});
		return items;
	}

	static String columnType(String table, String column) throws Exception {
		return one("select data_type from information_schema.columns where table_schema='" + SCHEMA + "' and table_name='" + table
				+ "' and column_name='" + column + "'");
	}

	/** Add, rename, change the type of and drop a column, rename, truncate, copy and drop a table. */
	@Test
	void d_columnsAndTable() throws Exception {
		try (Connection c = jdbc(); Statement st = c.createStatement()) {
			// Two rows, so the counts after rename and copy show the data was kept.
			st.execute("create table " + SCHEMA + ".col_t (id int primary key, a int)");
			st.execute("insert into " + SCHEMA + ".col_t values (1, 10), (2, 20)");
		}
		STreeNode table = objNode(STreeNode.NODE_TABLES, "col_t");
		select(table);
		edt(XCommand::addColumn);
		com.lorletec.dtsql.gui.tools.ControlFrame cf = showing(com.lorletec.dtsql.gui.tools.ControlFrame.class);
		Object[] rows = get(cf.getMainPanel(), "colPanels");
		com.lorletec.dtsql.gui.tools.create.TableColumnPanel row = (com.lorletec.dtsql.gui.tools.create.TableColumnPanel) rows[0];
		edt(() -> {
			row.getNameField().setText("b");
			row.getTypeBox().setSelectedItem("varchar");
			row.getLengthField().setText("30");
		});
		click(cf.getContentPane(), com.lorletec.dtsql.log.MSG.BUTTON_EXECUTE);
		assertEquals("character varying", columnType("col_t", "b"));
		assertEquals("30", one("select character_maximum_length from information_schema.columns where table_schema='" + SCHEMA
				+ "' and table_name='col_t' and column_name='b'"));

		// rename column a -> a2
		selectHidden(columnNode("col_t", "a"));
		// true opens the rename panel, false the type change.
		edt(() -> XCommand.alterColumn(true));
		cf = showing(com.lorletec.dtsql.gui.tools.ControlFrame.class);
		javax.swing.JTextField nf = get(cf.getMainPanel(), "newColField");
		edt(() -> nf.setText("a2"));
		click(cf.getContentPane(), com.lorletec.dtsql.log.MSG.BUTTON_EXECUTE);
		assertEquals("integer", columnType("col_t", "a2"));

		// change data type of a2 to bigint
		selectHidden(columnNode("col_t", "a2"));
		edt(() -> XCommand.alterColumn(false));
		cf = showing(com.lorletec.dtsql.gui.tools.ControlFrame.class);
		javax.swing.JComboBox<?> typeBox = get(cf.getMainPanel(), "typeBox");
		edt(() -> typeBox.setSelectedItem("int8"));
		click(cf.getContentPane(), com.lorletec.dtsql.log.MSG.BUTTON_EXECUTE);
		// A type change may run without showing the SQL window.
		showingSQLOrNot();
		assertEquals("bigint", columnType("col_t", "a2"));

		// drop column b
		selectHidden(columnNode("col_t", "b"));
		edt(XCommand::dropColumn);
		execShownSQL();
		assertEquals(null, columnType("col_t", "b"));

		// rename table
		select(objNode(STreeNode.NODE_TABLES, "col_t"));
		edt(XCommand::renameTable);
		renamePanel("col_t2");
		assertEquals("2", one("select count(*) from " + SCHEMA + ".col_t2"));

		// copy table
		select(objNode(STreeNode.NODE_TABLES, "col_t2"));
		edt(XCommand::copyTable);
		com.lorletec.dtsql.gui.tools.copy.CopyTableFrame copy = showing(com.lorletec.dtsql.gui.tools.copy.CopyTableFrame.class);
		prop(get(get(copy, "_tFC"), "newTbData"), "Table", "col_copy");
		click(copy.getContentPane(), com.lorletec.dtsql.log.MSG.BUTTON_EXECUTE);
		System.out.println("DDL messages " + App.takeMessages());
		assertEquals("2", one("select count(*) from " + SCHEMA + ".col_copy"));

		// truncate the copy, then drop it
		select(objNode(STreeNode.NODE_TABLES, "col_copy"));
		edt(XCommand::truncateTable);
		execShownSQL();
		// Truncate keeps the table with no rows; the drop is checked in information_schema.
		assertEquals("0", one("select count(*) from " + SCHEMA + ".col_copy"));
		select(objNode(STreeNode.NODE_TABLES, "col_copy"));
		edt(XCommand::dropTable);
		execShownSQL();
		assertEquals("0", one("select count(*) from information_schema.tables where table_schema='" + SCHEMA + "' and table_name='col_copy'"));
	}

	/** Some actions (type change) run at once, others show the SQL first: run it if shown. */
	static void showingSQLOrNot() throws Exception {
		// Gives the SQL window 300 ms to appear; if it is not showing by then, the action is taken
		// to have run already.
		Thread.sleep(300);
		if (SQLFrame.getInstance().isShowing())
			execShownSQL();
	}

	/** Create Table with a two-column index: going to another tab and back to the Index tab keeps the column order. */
	@Test
	void f_createTableIndexKeepsColumnOrder() throws Exception {
		com.lorletec.dtsql.gui.tools.create.CreateTableFrame f = createTableFrame("ord_t");
		Object cols = tab(f, "columnPanel");
		column(cols, 0, "id", "int4", null, true);
		column(cols, 1, "a", "int4", null, false);
		column(cols, 2, "b", "int4", null, false);
		Object index = tab(f, "indexPanel");
		prop(get(index, "indexData"), "Index", "ix_ord_t");
		java.util.HashMap<Integer, java.util.HashMap<Integer, com.lorletec.dtsql.gui.table.prop.MyCell>> rows = get(index, "columnData");
		// Ticks cell 1 for every column but id, so a and b go into the index.
		for (java.util.HashMap<Integer, com.lorletec.dtsql.gui.table.prop.MyCell> row : rows.values())
			if (!"id".equals(row.get(0).getValue()))
				edt(() -> row.get(1).setValue("true"));
		// Leaving the Index tab and coming back is the step whose effect on column order is
		// checked.
		tab(f, "sqlPanel");
		tab(f, "indexPanel");
		click(f.getContentPane(), com.lorletec.dtsql.log.MSG.BUTTON_EXECUTE);
		System.out.println("DDL messages " + App.takeMessages());
		// Compares the server's own index definition text, so a, b must keep their order.
		assertEquals("CREATE UNIQUE INDEX ix_ord_t ON " + SCHEMA + ".ord_t USING btree (a, b)", one("select indexdef from pg_indexes where schemaname='"
				+ SCHEMA + "' and indexname='ix_ord_t'"));
	}

	/** Rule: Create Schema with an empty name tells the user and runs nothing. */
	@Test
	void e_createSchemaWithoutNameIsRefused() throws Exception {
		select(conn);
		// Clears earlier messages so the check below sees only this refusal.
		App.takeMessages();
		edt(XCommand::createSchema);
		com.lorletec.dtsql.gui.tools.create.CreateSchemaFrame f = showing(com.lorletec.dtsql.gui.tools.create.CreateSchemaFrame.class);
		click(f.getContentPane(), com.lorletec.dtsql.log.MSG.BUTTON_NEXT);
		App.waitUntil(() -> !App.messages.isEmpty(), 5000);
		assertEquals(java.util.List.of(com.lorletec.dtsql.log.MSG.TEXT_INFO_ENTER_SCHEMA), App.takeMessages());
		// No SQL window means no statement was run.
		assertFalse(SQLFrame.getInstance().isShowing());
		// Closes the frame so a later showing() does not find it.
		edt(f::cancel);
	}
}
