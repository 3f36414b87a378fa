/*
 * Drives the application's tree-menu commands against a live PostgreSQL database to create,
 * rename, call and drop views, indexes, constraints, sequences, triggers, functions and
 * procedures, then checks each result with JDBC queries on the catalogs. A one-time setup rebuilds
 * the test schema with two tables, a view, a trigger function and sample routines, then registers
 * a connection in the application and connects it. Each test selects a node, invokes an XCommand
 * on the event thread, fills the shown frame through fields looked up by name and presses its
 * buttons. Tests run in method-name order, and later ones rely on what earlier ones leave behind,
 * such as only the primary key index remaining on table t.
 */
package com.lorletec.dtsql;

import static com.lorletec.dtsql.App.click;
import static com.lorletec.dtsql.DdlTest.call;
import static com.lorletec.dtsql.DdlTest.execShownSQL;
import static com.lorletec.dtsql.DdlTest.prop;
import static com.lorletec.dtsql.DdlTest.renamePanel;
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

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Map;

import com.lorletec.dtsql.gui.table.prop.MyCell;
import com.lorletec.dtsql.gui.tools.ControlFrame;
import com.lorletec.dtsql.gui.tools.create.CreateIndexFrame;
import com.lorletec.dtsql.gui.tools.create.CreateSequenceFrame;
import com.lorletec.dtsql.gui.tools.create.CreateTriggerFrame;
import com.lorletec.dtsql.gui.tools.edit.table.CreateConstraintFrame;
import com.lorletec.dtsql.log.MSG;

import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Views, indexes, constraints, sequences, triggers, functions, procedures and users through the tree menus, on PostgreSQL. */
@TestMethodOrder(MethodOrderer.MethodName.class)
class DdlObjectsTest {

	/**
	 * Every object the tests create lives in this schema; setup drops it with CASCADE and
	 * recreates it, so a rerun starts from the same state.
	 */
	static final String SCHEMA = "ddlobjectstest";
	static final String URL = "jdbc:postgresql://localhost:5432/dtsql";
	/**
	 * Connection node shared by all tests, set once in setUp; schema and object nodes are looked
	 * up beneath it.
	 */
	static STreeNode conn;

	@BeforeAll
	static void setUp() throws Exception {
		// Drops come before creates so that leftovers of an earlier run, the role included, do not
		// make the CREATE statements fail; trg_fn sets a to 7 on each new row, which the trigger
		// test reads back.
		sql("DROP SCHEMA IF EXISTS " + SCHEMA + " CASCADE", "DROP ROLE IF EXISTS ddlobjectstest_u",
				"CREATE SCHEMA " + SCHEMA, "CREATE TABLE " + SCHEMA + ".t (id int primary key, a int, b varchar(10))",
				"CREATE TABLE " + SCHEMA + ".r (rid int, tid int)",
				"CREATE VIEW " + SCHEMA + ".v0 AS SELECT 1 AS x",
				"CREATE FUNCTION " + SCHEMA + ".trg_fn() RETURNS trigger LANGUAGE plpgsql AS 'begin new.a := 7; return new; end'",
				"CREATE FUNCTION " + SCHEMA + ".f0(x int) RETURNS int LANGUAGE sql AS 'select x + 1'",
				"CREATE PROCEDURE " + SCHEMA + ".p0(x int) LANGUAGE sql AS 'insert into " + SCHEMA + ".r values (x, x)'");
		// Registers the connection with the same database and account that the sql and one helpers
		// use, so what the application changes is what those queries see.
		conn = App.addConnection("PostgresSQL", Map.of(DriverFrame.INDEX_NAME, "DdlObjectsTest-pg", DriverFrame.INDEX_HOST, "localhost",
				DriverFrame.INDEX_PORT, "5432", DriverFrame.INDEX_USER, "dtsql", DriverFrame.INDEX_PWD, "dtsql", DriverFrame.INDEX_DB_NAME, "dtsql",
				DriverFrame.INDEX_DRIVER, "org.postgresql.Driver", DriverFrame.INDEX_JARS, App.jarOf("org.postgresql.Driver")));
		App.connect(conn);
	}

	/**
	 * Runs the statements in order on a fresh JDBC connection outside the application; the first
	 * one that fails throws, and the rest are skipped.
	 */
	static void sql(String... sqls) throws Exception {
		try (Connection c = DriverManager.getConnection(URL, "dtsql", "dtsql"); Statement st = c.createStatement()) {
			for (String s : sqls)
				st.execute(s);
		}
	}

	/**
	 * Returns column 1 of the first row as a string, or null when no row comes back, which is how
	 * the constraint test proves a drop.
	 */
	static String one(String sql) throws Exception {
		try (Connection c = DriverManager.getConnection(URL, "dtsql", "dtsql"); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/**
	 * Calls settle before the lookup, then finds the schema node under the connection by its name.
	 */
	static STreeNode schemaNode() throws Exception {
		settle();
		return NewNodeTools.getSubNode(conn, SCHEMA);
	}

	/** The node of an object in a folder of the test schema (folder type, object name), loading the folder as a user expands it. */
	static STreeNode objNode(int folderType, String name) throws Exception {
		return DdlTest.objNode(schemaNode(), folderType, name);
	}

	/**
	 * Only for queries that return one numeric row, such as count(*); a null from one would make
	 * parseInt throw.
	 */
	static int count(String sql) throws Exception {
		return Integer.parseInt(one(sql));
	}

	/** View: Create View on the schema, Rename View, Drop View. */
	@Test
	void b_viewCreateRenameDrop() throws Exception {
		// Create View starts from the schema node, and the command receives the selected node.
		select(schemaNode());
		edt(() -> XCommand.createView(Manager.getSelectedNode()));
		ControlFrame cf = showing(ControlFrame.class);
		// Fields are set on the event thread; the view selects two columns of t, so the check
		// below expects 2 columns for v1.
		edt(() -> {
			((JTextField) get(cf.getMainPanel(), "viewField")).setText("v1");
			((com.lorletec.dtsql.gui.objs.GenTextArea) get(cf.getMainPanel(), "queryArea")).setText("select id, b from " + SCHEMA + ".t");
		});
		click(cf.getContentPane(), MSG.BUTTON_EXECUTE);
		settle();
		// Taking the collected messages clears them and prints them, so a failed assertion below
		// can be read against what the application reported.
		System.out.println("DDL2 messages " + App.takeMessages());
		assertEquals("2", one("select count(*) from information_schema.columns where table_schema='" + SCHEMA + "' and table_name='v1'"));

		select(objNode(STreeNode.NODE_VIEWS, "v1"));
		edt(XCommand::renameView);
		renamePanel("v2");
		assertEquals(1, count("select count(*) from information_schema.views where table_schema='" + SCHEMA + "' and table_name='v2'"));

		select(objNode(STreeNode.NODE_VIEWS, "v2"));
		edt(XCommand::dropView);
		// The drop command puts its SQL up for display, and execShownSQL runs that shown
		// statement.
		execShownSQL();
		// Both names are checked, so neither the original nor the renamed view may survive.
		assertEquals(0, count("select count(*) from information_schema.views where table_schema='" + SCHEMA + "' and table_name in ('v1', 'v2')"));
	}

	/** Index: Create Index on a table (name, one column), Rename Index, Drop Index. */
	@Test
	void c_indexCreateRenameDrop() throws Exception {
		select(objNode(STreeNode.NODE_TABLES, "t"));
		edt(() -> XCommand.createIndex(Manager.getSelectedNode()));
		CreateIndexFrame f = showing(CreateIndexFrame.class);
		// The index name goes into the panel's property table under the Index key.
		Object panel = get(f, "indexPanel");
		prop(get(panel, "indexData"), "Index", "ix_t_a");
		HashMap<Integer, HashMap<Integer, MyCell>> cols = get(panel, "columnData");
		// Ticks column a by finding its row in the column table (name in cell 0) and setting check
		// cell 1 to true; other columns stay unticked, so the index has one column.
		for (HashMap<Integer, MyCell> row : cols.values())
			if ("a".equals(row.get(0).getValue()))
				edt(() -> row.get(1).setValue("true"));
		// a match-case whole-word search finds the ticked check box
		com.lorletec.dtsql.gui.table.prop.MyTable ct = ((com.lorletec.dtsql.gui.table.prop.PropertiesPanel) get(panel, "columnPanel")).getTable();
		edt(() -> assertTrue(ct.search("true", -1, -1, true, true)));
		click(f.getContentPane(), MSG.BUTTON_EXECUTE);
		settle();
		System.out.println("DDL2 messages " + App.takeMessages());
		// PostgreSQL reports the definition with the schema and the btree method written out, so
		// the whole statement is compared.
		assertEquals("CREATE INDEX ix_t_a ON " + SCHEMA + ".t USING btree (a)", one("select indexdef from pg_indexes where schemaname='" + SCHEMA + "' and indexname='ix_t_a'"));

		select(objNode(STreeNode.NODE_INDEXES, "ix_t_a"));
		edt(XCommand::renameIndex);
		renamePanel("ix_t_a2");
		assertEquals(1, count("select count(*) from pg_indexes where schemaname='" + SCHEMA + "' and indexname='ix_t_a2'"));

		select(objNode(STreeNode.NODE_INDEXES, "ix_t_a2"));
		edt(XCommand::dropIndex);
		execShownSQL();
		// The like pattern covers both ix_t_a and ix_t_a2.
		assertEquals(0, count("select count(*) from pg_indexes where schemaname='" + SCHEMA + "' and indexname like 'ix_t_a%'"));
	}

	/**
	 * The database session behind the connection node, which the loader needs in order to refill a
	 * folder.
	 */
	static com.lorletec.dtsql.sql.Session session() {
		return NewNodeTools.getSession(conn);
	}

	/**
	 * The node of an object in a folder that free mode leaves out of the tree (triggers, constraints, sequences, users):
	 * the folder is built and loaded as the loader builds it for a licensed user.
	 */
	static STreeNode hiddenNode(int folderType, String name) throws Exception {
		settle();
		STreeNode schema = schemaNode();
		STreeNode folder = NewNodeTools.getSubNode(schema, folderType);
		// When the folder is absent it is built and inserted through the tree model, so the tree's
		// listeners see a new last child of the schema.
		if (folder == null) {
			STreeNode f = com.lorletec.dtsql.sql.Loader.getNode(null, SCHEMA, folderType);
			edt(() -> ((javax.swing.tree.DefaultTreeModel) Manager.getCtree().getModel()).insertNodeInto(f, schema, schema.getChildCount()));
			folder = f;
		}
		// Clears the folder before loading, so a node for an object renamed or dropped since the
		// last load does not linger.
		edt(folder::removeAllChildren);
		STreeNode f = folder;
		edt(() -> com.lorletec.dtsql.sql.NewLoader.loadNode(session(), f, true));
		STreeNode n = NewNodeTools.getSubNode(folder, name);
		// Fails with the folder's current children listed, to show what was loaded instead.
		if (n == null)
			throw new AssertionError("no node " + name + " in folder " + folderType + ": " + java.util.Collections.list(folder.children()));
		return n;
	}

	/**
	 * Returns the constraint's type, such as CHECK, or null once no constraint of that name exists
	 * in the schema.
	 */
	static String constraintType(String name) throws Exception {
		return one("select constraint_type from information_schema.table_constraints where table_schema='" + SCHEMA + "' and constraint_name='" + name + "'");
	}

	/**
	 * Opens Create Constraint on table r; the flag is passed straight to the command, and the
	 * check constraint cases pass true.
	 */
	static CreateConstraintFrame constraintFrame(boolean check) throws Exception {
		select(objNode(STreeNode.NODE_TABLES, "r"));
		edt(() -> XCommand.createConstraint(check));
		return showing(CreateConstraintFrame.class);
	}

	/**
	 * Looks up the tab pane and the named panel, brings that panel's tab forward on the event
	 * thread and returns the panel for filling in.
	 */
	static Object constraintTab(CreateConstraintFrame f, String panel) throws Exception {
		javax.swing.JTabbedPane tabs = get(f, "tabPane");
		Object p = get(f, panel);
		edt(() -> tabs.setSelectedComponent((java.awt.Component) p));
		return p;
	}

	/** Create Constraint (primary key, foreign key, check) on a table, then Drop Constraint. */
	@Test
	void d_constraintsCreateDrop() throws Exception {
		CreateConstraintFrame f = constraintFrame(false);
		Object primary = constraintTab(f, "primaryPanel");
		prop(get(primary, "data"), "Constraint Name", "pk_r");
		// Only rid is ticked, so the primary key has exactly that column.
		HashMap<Integer, HashMap<Integer, MyCell>> cols = get(primary, "columnData");
		for (HashMap<Integer, MyCell> row : cols.values())
			if ("rid".equals(row.get(0).getValue()))
				edt(() -> row.get(1).setValue("true"));
		click(f.getContentPane(), MSG.BUTTON_EXECUTE);
		settle();
		System.out.println("DDL2 messages " + App.takeMessages());
		// PostgreSQL's ADD PRIMARY KEY names the key itself (r_pkey)
		assertEquals("rid", one("select kcu.column_name from information_schema.table_constraints tc join information_schema.key_column_usage kcu"
				+ " on kcu.constraint_schema = tc.constraint_schema and kcu.constraint_name = tc.constraint_name where tc.table_schema='" + SCHEMA
				+ "' and tc.table_name='r' and tc.constraint_type='PRIMARY KEY'"));

		// A fresh frame is opened for each kind of constraint.
		f = constraintFrame(false);
		Object foreign = constraintTab(f, "foreignPanel");
		prop(get(foreign, "data"), "Constraint Name", "fk_r_t");
		prop(get(foreign, "data"), "Referenced Table", "t");
		// The panel's update runs after the referenced table is typed and before the two column
		// lists are read.
		edt(((com.lorletec.dtsql.gui.table.prop.UpdateInterface) foreign)::update);
		javax.swing.JList<?> keys = get(foreign, "keyColumnList");
		javax.swing.JList<?> refs = get(foreign, "refColumnList");
		edt(() -> {
			// Index 1 of the key list and index 0 of the referenced list are picked; the assertion
			// below expects the reference to reach t.id.
			keys.setSelectedIndex(1);
			refs.setSelectedIndex(0);
		});
		// Add is pressed on the event thread after both selections are made, before Execute.
		edt(((AbstractButton) get(foreign, "addButton"))::doClick);
		click(f.getContentPane(), MSG.BUTTON_EXECUTE);
		settle();
		System.out.println("DDL2 messages " + App.takeMessages());
		// ADD FOREIGN KEY is written without the name typed, as the primary key
		assertEquals("t.id", one("select ccu.table_name || '.' || ccu.column_name from information_schema.table_constraints tc"
				+ " join information_schema.constraint_column_usage ccu on ccu.constraint_schema = tc.constraint_schema and ccu.constraint_name = tc.constraint_name"
				+ " where tc.table_schema='" + SCHEMA + "' and tc.table_name='r' and tc.constraint_type='FOREIGN KEY'"));

		f = constraintFrame(true);
		Object check = get(f, "checkPanel");
		prop(get(check, "data"), "Constraint Name", "ck_r");
		prop(get(check, "data"), "Check Clause", "rid > 0");
		click(f.getContentPane(), MSG.BUTTON_EXECUTE);
		settle();
		System.out.println("DDL2 messages " + App.takeMessages());
		assertEquals("CHECK", constraintType("ck_r"));

		java.util.List<String> items = DdlTest.popupItems(hiddenNode(STreeNode.NODE_CONSTRAINTS, "ck_r"));
		assertTrue(items.contains(MSG.MENU_CONSTRAINT_DROP) && !items.contains(MSG.MENU_CONSTRAINT_ALTER) && !items.contains(MSG.MENU_CONSTRAINT_RENAME), items.toString());
		edt(XCommand::dropConstraint);
		execShownSQL();
		// one returns null once no row matches, so null means the check constraint is gone.
		assertEquals(null, constraintType("ck_r"));
	}

	/** Sequence: Create Sequence on the schema, Rename, Drop. */
	@Test
	void e_sequenceCreateRenameDrop() throws Exception {
		select(schemaNode());
		edt(() -> XCommand.createSequence(Manager.getSelectedNode()));
		CreateSequenceFrame f = showing(CreateSequenceFrame.class);
		// Start 5 and increment 2 make the two nextval calls below return 5 and then 7; min 1 and
		// max 1000 bound the range.
		edt(() -> {
			((JTextField) get(f, "seqField")).setText("s1");
			((JTextField) get(f, "startField")).setText("5");
			((JTextField) get(f, "incrementField")).setText("2");
			((JTextField) get(f, "maxField")).setText("1000");
			((JTextField) get(f, "minField")).setText("1");
			((JTextField) get(f, "cacheField")).setText("1");
		});
		// This frame goes through Next instead of Execute, and the SQL it shows is then run.
		click(f.getContentPane(), MSG.BUTTON_NEXT);
		execShownSQL();
		System.out.println("DDL2 messages " + App.takeMessages());
		assertEquals("5", one("select nextval('" + SCHEMA + ".s1')"));
		assertEquals("7", one("select nextval('" + SCHEMA + ".s1')"));

		STreeNode seq = hiddenNode(STreeNode.NODE_SEQUENCES, "s1");
		java.util.List<String> items = DdlTest.popupItems(seq);
		assertTrue(items.contains(MSG.MENU_SEQUENCE_RENAME) && !items.contains(MSG.MENU_SEQUENCE_ALTER), items.toString());
		// renameSequence takes the node as an argument, while the view and index renames read the
		// selection.
		edt(() -> XCommand.renameSequence(seq));
		renamePanel("s2");
		assertEquals(1, count("select count(*) from pg_sequences where schemaname='" + SCHEMA + "' and sequencename='s2'"));

		Manager.setSelectedNode(hiddenNode(STreeNode.NODE_SEQUENCES, "s2"));
		edt(XCommand::dropSequence);
		execShownSQL();
		// Counts every sequence in the schema, so zero also shows that no other sequence was left
		// behind.
		assertEquals(0, count("select count(*) from pg_sequences where schemaname='" + SCHEMA + "'"));
	}

	/** Trigger: Create Trigger on a table, Rename, Drop; the trigger sets column a on insert. */
	@Test
	void f_triggerCreateRenameDrop() throws Exception {
		select(objNode(STreeNode.NODE_TABLES, "t"));
		edt(() -> XCommand.createTrigger(Manager.getSelectedNode()));
		CreateTriggerFrame f = showing(CreateTriggerFrame.class);
		Object panel = get(f, "triggerPanel");
		// The trigger name and ROW orientation go into the trigger property table; the statement
		// calls trg_fn from setup.
		prop(get(panel, "triggerData"), MSG.LABEL_TRIGGER, "trg_t");
		prop(get(panel, "triggerData"), MSG.LABEL_ORIENTATION, "ROW");
		edt(() -> ((com.lorletec.dtsql.gui.objs.GenTextArea) get(panel, "statementArea")).setText("EXECUTE FUNCTION " + SCHEMA + ".trg_fn()"));
		click(f.getContentPane(), MSG.BUTTON_EXECUTE);
		settle();
		System.out.println("DDL2 messages " + App.takeMessages());
		// Inserting a = 1 and reading back 7 proves that the trigger fired and replaced the value.
		sql("insert into " + SCHEMA + ".t (id, a) values (100, 1)");
		assertEquals("7", one("select a from " + SCHEMA + ".t where id = 100"));

		// The triggers folder is reloaded before each lookup, since the rename changes the name
		// the node is found under.
		Manager.setSelectedNode(hiddenNode(STreeNode.NODE_TRIGGERS, "trg_t"));
		edt(XCommand::renameTrigger);
		renamePanel("trg_t2");
		assertEquals(1, count("select count(*) from information_schema.triggers where trigger_schema='" + SCHEMA + "' and trigger_name='trg_t2'"));

		Manager.setSelectedNode(hiddenNode(STreeNode.NODE_TRIGGERS, "trg_t2"));
		edt(XCommand::dropTrigger);
		execShownSQL();
		assertEquals(0, count("select count(*) from information_schema.triggers where trigger_schema='" + SCHEMA + "'"));
	}

	/** Create Function / Create Procedure: name and parameter count, then the parameter window, then the SQL window. */
	static String createRoutine(boolean procedure, String name) throws Exception {
		// Fills the first two windows; Next on the parameter window then brings up the SQL window,
		// whose text is the generated template.
		com.lorletec.dtsql.gui.tools.create.ProcedureDetailFrame d = routineParams(procedure, name);
		click(d.getContentPane(), MSG.BUTTON_NEXT);
		// The parameter window is hidden so it does not stay open while the SQL window is used.
		edt(() -> d.setVisible(false));
		SQLFrame s = showing(SQLFrame.class);
		String text = ((javax.swing.text.JTextComponent) get(s, "textArea")).getText();
		System.out.println("DDL2 template: " + text);
		return text;
	}

	/** Create Function / Create Procedure with one parameter: the parameter window, x int4 typed in it. */
	static com.lorletec.dtsql.gui.tools.create.ProcedureDetailFrame routineParams(boolean procedure, String name) throws Exception {
		select(schemaNode());
		edt(() -> {
			if (procedure)
				XCommand.createProcedure(Manager.getSelectedNode());
			else
				XCommand.createFunction(Manager.getSelectedNode());
		});
		// A parameter count of 1 gives the parameter window one row, index 0 of its name and type
		// arrays.
		com.lorletec.dtsql.gui.tools.create.CreateProcedureFrame f = showing(com.lorletec.dtsql.gui.tools.create.CreateProcedureFrame.class);
		edt(() -> {
			((JTextField) get(f, "procedureField")).setText(name);
			((JTextField) get(f, "numField")).setText("1");
		});
		click(f.getContentPane(), MSG.BUTTON_NEXT);
		com.lorletec.dtsql.gui.tools.create.ProcedureDetailFrame d = showing(com.lorletec.dtsql.gui.tools.create.ProcedureDetailFrame.class);
		edt(() -> {
			((JTextField[]) get(d, "nameFields"))[0].setText("x");
			((javax.swing.JComboBox<?>[]) get(d, "dataTypeBoxes"))[0].setSelectedItem("int4");
			// Only a function has a return type to set; for a procedure retDataTypeBox is left
			// alone.
			if (!procedure)
				((javax.swing.JComboBox<?>) get(d, "retDataTypeBox")).setSelectedItem("int4");
		});
		return d;
	}

	/** Types the routine body into the shown SQL in place of the template's comment and presses Execute. */
	static void execWithBody(String body) throws Exception {
		SQLFrame s = showing(SQLFrame.class);
		javax.swing.text.JTextComponent area = get(s, "textArea");
		// The DOTALL pattern is greedy, so it replaces everything from the first $$ to the last,
		// line breaks included; quoteReplacement keeps the $ signs from being read as group
		// references. For the body select x * 2 the quoted part becomes $$ select x * 2 $$.
		edt(() -> area.setText(area.getText().replaceAll("(?s)\\$\\$.*\\$\\$", java.util.regex.Matcher.quoteReplacement("$$ " + body + " $$"))));
		execShownSQL();
		System.out.println("DDL2 messages " + App.takeMessages());
	}

	/** Function: Create Function (body typed into the shown SQL), Rename, Call Function, Drop. */
	@Test
	void g_functionCreateRenameCallDrop() throws Exception {
		createRoutine(false, "f1");
		execWithBody("select x * 2");
		// f1 doubles its argument, so f1(21) gives 42.
		assertEquals("42", one("select " + SCHEMA + ".f1(21)"));

		STreeNode f1 = objNode(STreeNode.NODE_FUNCTIONS, "f1");
		select(f1);
		edt(() -> XCommand.renameFunction(f1));
		renamePanel("f2");
		// The same 42 after the rename shows that the body was kept.
		assertEquals("42", one("select " + SCHEMA + ".f2(21)"));

		// Calling through the application with argument 5 must show 10 in the result text.
		assertTrue(call(objNode(STreeNode.NODE_FUNCTIONS, "f2"), false, "5").contains("10"));

		select(objNode(STreeNode.NODE_FUNCTIONS, "f2"));
		edt(XCommand::dropFunction);
		execShownSQL();
		// Both names are counted, so neither the original nor the renamed function may be left.
		assertEquals(0, count("select count(*) from pg_proc p join pg_namespace n on n.oid = p.pronamespace where nspname='" + SCHEMA + "' and proname in ('f1', 'f2')"));
	}

	/** Procedure (a function returning void): Create Procedure, Rename, Call Procedure, Drop. */
	@Test
	void h_procedureCreateRenameCallDrop() throws Exception {
		// The generated template for a procedure is a function returning void.
		assertTrue(createRoutine(true, "p1").contains("RETURNS void"));
		execWithBody("insert into " + SCHEMA + ".r values (x, null)");
		// Run with select because the routine is a void function; it inserts a row with rid 3 into
		// r.
		sql("select " + SCHEMA + ".p1(3)");
		assertEquals(1, count("select count(*) from " + SCHEMA + ".r where rid = 3"));

		STreeNode p1 = objNode(STreeNode.NODE_PROCEDURES, "p1");
		select(p1);
		edt(() -> XCommand.renameProcedure(p1));
		renamePanel("p2");
		assertEquals(1, count("select count(*) from pg_proc p join pg_namespace n on n.oid = p.pronamespace where nspname='" + SCHEMA + "' and proname = 'p2'"));

		// The call's result text must name the procedure with its schema.
		assertTrue(call(objNode(STreeNode.NODE_PROCEDURES, "p2"), true, "4").contains("Call procedure " + SCHEMA + ".p2"));

		select(objNode(STreeNode.NODE_PROCEDURES, "p2"));
		edt(XCommand::dropProcedure);
		execShownSQL();
		assertEquals(0, count("select count(*) from pg_proc p join pg_namespace n on n.oid = p.pronamespace where nspname='" + SCHEMA + "' and proname in ('p1', 'p2')"));
	}

	/** Rule: Create Index without an index name tells the user and creates nothing. */
	@Test
	void i_createIndexWithoutNameIsRefused() throws Exception {
		select(objNode(STreeNode.NODE_TABLES, "t"));
		// Clears older messages so the assertion sees only the one from this Execute.
		App.takeMessages();
		edt(() -> XCommand.createIndex(Manager.getSelectedNode()));
		CreateIndexFrame f = showing(CreateIndexFrame.class);
		click(f.getContentPane(), MSG.BUTTON_EXECUTE);
		// Waits up to 5 seconds for any message to arrive.
		App.waitUntil(() -> !App.messages.isEmpty(), 5000);
		assertEquals(java.util.List.of(MSG.TEXT_INFO_ENTER_INDEX), App.takeMessages());
		assertTrue(f.isShowing());
		edt(() -> f.setVisible(false));
		// Only one index remains on t, the primary key's, because the index test dropped its own;
		// this relies on method-name order.
		assertEquals(1, count("select count(*) from pg_indexes where schemaname='" + SCHEMA + "' and tablename='t'"));
	}

	/** Create Check Constraint from the schema's Constraints folder puts the constraint on the table typed in the form. */
	@Test
	void j_checkConstraintFromSchemaFolder() throws Exception {
		// The Constraints folder is the parent of t's primary key node t_pkey, which exists from
		// setup; selecting the folder instead of a table is why the form's Table field has to be
		// filled in.
		select((STreeNode) hiddenNode(STreeNode.NODE_CONSTRAINTS, "t_pkey").getParent());
		edt(() -> XCommand.createConstraint(true));
		CreateConstraintFrame f = showing(CreateConstraintFrame.class);
		Object check = get(f, "checkPanel");
		// Table t is typed in the form; the check a <> 5 holds for the row the trigger test left
		// with a = 7.
		prop(get(check, "data"), "Table", "t");
		prop(get(check, "data"), "Constraint Name", "ck_t");
		prop(get(check, "data"), "Check Clause", "a <> 5");
		click(f.getContentPane(), MSG.BUTTON_EXECUTE);
		settle();
		System.out.println("DDL2 messages " + App.takeMessages());
		assertEquals("t", one("select table_name from information_schema.table_constraints where table_schema='" + SCHEMA + "' and constraint_name='ck_t'"));
	}

	/** Create Function: the parameter typed before Add is kept, so the function takes both parameters. */
	@Test
	void k_functionParameterKeptOnAdd() throws Exception {
		com.lorletec.dtsql.gui.tools.create.ProcedureDetailFrame d = routineParams(false, "f3");
		// Add makes a second parameter row, index 1, and x typed in row 0 must survive it.
		click(d.getContentPane(), MSG.BUTTON_ADD);
		edt(() -> {
			((JTextField[]) get(d, "nameFields"))[1].setText("y");
			((javax.swing.JComboBox<?>[]) get(d, "dataTypeBoxes"))[1].setSelectedItem("int4");
		});
		click(d.getContentPane(), MSG.BUTTON_NEXT);
		edt(() -> d.setVisible(false));
		execWithBody("select x + y");
		// f3(2, 3) is x + y, which is 5; it can only run if both parameters reached the SQL.
		assertEquals("5", one("select " + SCHEMA + ".f3(2, 3)"));
	}

	/** Create Function: a parameter length typed as precision and scale reaches the SQL as both. */
	@Test
	void l_functionParameterPrecisionAndScale() throws Exception {
		com.lorletec.dtsql.gui.tools.create.ProcedureDetailFrame d = routineParams(false, "f4");
		edt(() -> {
			((javax.swing.JComboBox<?>[]) get(d, "dataTypeBoxes"))[0].setSelectedItem("numeric");
			((JTextField[]) get(d, "lengthField"))[0].setText("10,2");
		});
		click(d.getContentPane(), MSG.BUTTON_NEXT);
		edt(() -> d.setVisible(false));
		String text = ((javax.swing.text.JTextComponent) get(showing(SQLFrame.class), "textArea")).getText();
		// The SQL window is hidden without running the script, so f4 is never created.
		edt(() -> SQLFrame.getInstance().setVisible(false));
		assertTrue(text.contains("(x numeric( 10, 2 ))"), text);
	}

	/** Edit View from the menu: the script holds the view's drop, commented out, before its definition. */
	@Test
	void m_editViewShowsTheDropCommentedOut() throws Exception {
		select(objNode(STreeNode.NODE_VIEWS, "v0"));
		// Edit View opens an edit frame first; its Next brings up the SQL window with the script.
		edt(() -> XCommand.edit(com.lorletec.dtsql.gui.tools.edit.EditFrame.EDIT_VIEW));
		click(showing(com.lorletec.dtsql.gui.tools.edit.EditFrame.class).getContentPane(), MSG.BUTTON_NEXT);
		String text = ((javax.swing.text.JTextComponent) get(showing(SQLFrame.class), "textArea")).getText();
		edt(() -> SQLFrame.getInstance().setVisible(false));
		assertTrue(text.startsWith("-- DROP VIEW "), text);
	}
}
