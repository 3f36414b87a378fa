/*
 * Tests the program's table Data tab end to end. Each test opens a table by selecting its tree
 * node, acts on the grid through the result tool bar's action handler, the popup menu, header
 * clicks or dialogs, and then checks the grid or reads the rows back over a separate JDBC
 * connection. Two connections are built lazily and cached in static fields, so every test shares
 * them. One is a PostgreSQL schema rebuilt once per run; the other is an H2 file database in a new
 * temporary directory, mostly with one table per test. Swing work goes through edt, and after a
 * save or filter the grid helper waits for a new table object, because the Data tab shows a
 * different grid once it reloads.
 */
package com.lorletec.dtsql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.gui.dbcon.DriverFrame;
import com.lorletec.dtsql.gui.editor.ResultPanel;
import com.lorletec.dtsql.gui.objs.DtTabbedPane;
import com.lorletec.dtsql.gui.objs.EditCellFrame;
import com.lorletec.dtsql.gui.objs.EditRowFrame;
import com.lorletec.dtsql.gui.objs.FilterSortFrame;
import com.lorletec.dtsql.gui.popmenu.TablePopMenu;
import com.lorletec.dtsql.gui.search.EditSearchPanel;
import com.lorletec.dtsql.gui.search.SearchFrame;
import com.lorletec.dtsql.gui.table.DatePicker;
import com.lorletec.dtsql.gui.tools.data.MessageFrame;
import com.lorletec.dtsql.gui.table.EditTable;
import com.lorletec.dtsql.gui.toolbar.ResultToolBarDefines;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.SException;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

/**
 * A table's data edited in the grid of its Data tab (select the table node in the tree), saved to the database
 * and read back through a second JDBC connection. The free (unlicensed) program shows no edit buttons, so the
 * tests press them through the result tool bar's action handler, the method the buttons call.
 */
class TableDataTest {

	/**
	 * Needs a local PostgreSQL server with a dtsql database and a dtsql user whose password is
	 * dtsql, as used by every PostgreSQL call here.
	 */
	static final String PG_URL = "jdbc:postgresql://localhost:5432/dtsql";
	/**
	 * pg() drops this schema with cascade and recreates it, so nothing left from an earlier run
	 * survives.
	 */
	static final String SCHEMA = "tabledatatest";
	/**
	 * Stays null until h2Conn() runs, so h2() and any H2 query must come after the first h2Conn()
	 * call.
	 */
	static String h2Url;
	/**
	 * Cached tree nodes of the two connections, null until first use and then shared by all tests.
	 */
	static STreeNode pgConn, h2Conn;

	/**
	 * Lets the lambdas given to edt throw checked exceptions.
	 */
	interface Ex {
		void run() throws Exception;
	}

	/**
	 * Blocks the test thread until the body has run on the event thread. A checked exception is
	 * wrapped and reaches the caller through the InvocationTargetException of invokeAndWait; a
	 * failed assertion inside the body surfaces the same way.
	 */
	static void edt(Ex r) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				r.run();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	/**
	 * Opens a fresh connection for each call and runs the statements in order on one Statement;
	 * the first statement that fails throws, and the rest are skipped.
	 */
	static void exec(String url, String user, String pwd, String... sqls) throws Exception {
		try (Connection c = DriverManager.getConnection(url, user, pwd); Statement s = c.createStatement()) {
			for (String sql : sqls)
				s.execute(sql);
		}
	}

	/**
	 * Uses the embedded H2 database as sa with an empty password, at the path h2Conn() chose.
	 */
	static void h2(String... sqls) throws Exception {
		exec(h2Url, "sa", "", sqls);
	}

	/** The rows of a query as "a,b;a,b;" read through a second connection. */
	static String query(String url, String user, String pwd, String sql) throws Exception {
		// For rows (1,'b') and (2,null) the result is "1,b;2,null;", because appending a null
		// String writes "null". No rows gives "".
		StringBuilder sb = new StringBuilder();
		try (Connection c = DriverManager.getConnection(url, user, pwd); Statement s = c.createStatement();
				ResultSet rs = s.executeQuery(sql)) {
			while (rs.next()) {
				// JDBC column indexes start at 1, so the loop runs up to and including the column
				// count.
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
					sb.append(i > 1 ? "," : "").append(rs.getString(i));
				sb.append(';');
			}
		}
		return sb.toString();
	}

	/**
	 * Synchronized with a null check, so the schema and the connection are set up only once per
	 * run.
	 */
	static synchronized STreeNode pg() throws Exception {
		if (pgConn == null) {
			// Seeds three rows; the CRUD test then changes them, so later readers must not assume
			// three.
			exec(PG_URL, "dtsql", "dtsql", "drop schema if exists " + SCHEMA + " cascade", "create schema " + SCHEMA,
					"create table " + SCHEMA + ".items(id int primary key, name varchar(20), made date)",
					"insert into " + SCHEMA + ".items values (1, 'b', date '2020-01-02'), (2, 'a', null), (3, 'c', null)");
			// Registers a PostgreSQL connection with the given settings, then connects it; the
			// returned connection node is cached.
			pgConn = App.connect(App.addConnection("PostgresSQL", Map.of(DriverFrame.INDEX_NAME, "TableDataTest-pg",
					DriverFrame.INDEX_HOST, "localhost", DriverFrame.INDEX_PORT, "5432", DriverFrame.INDEX_USER, "dtsql",
					DriverFrame.INDEX_PWD, "dtsql", DriverFrame.INDEX_DB_NAME, "dtsql", DriverFrame.INDEX_DRIVER,
					"org.postgresql.Driver", DriverFrame.INDEX_JARS, App.jarOf("org.postgresql.Driver"))));
		}
		return pgConn;
	}

	/** An H2 file database holding one table per test, created before the connection loads its tree. */
	static synchronized STreeNode h2Conn() throws Exception {
		// A new temporary directory in each run means the file database starts empty, so the
		// create statements cannot collide with old tables.
		if (h2Conn == null) {
			String f = new File(Files.createTempDirectory("tabledatatest").toFile(), "h2db").getPath();
			h2Url = "jdbc:h2:file:" + f;
			// Tables are named after their tests. BAD and NS are shared, but the tests using them
			// leave their rows unchanged.
			h2("create table PICK(ID int primary key, MADE date)", "insert into PICK values (1, null), (2, null)",
					"create table FS(ID int primary key, NAME varchar(20))",
					"insert into FS values (1, 'x'), (2, 'y'), (3, 'x'), (4, 'z'), (5, 'x')",
					"create table HS(ID int primary key, NAME varchar(20))",
					"insert into HS values (1, 'm'), (2, 'c'), (3, 'x'), (4, 'a')",
					"create table ROWF(ID int primary key, NAME varchar(20), MADE date, QTY int)",
					"insert into ROWF values (1, 'a', null, null)",
					"create table BAD(ID int primary key, QTY int)", "insert into BAD values (1, 5)",
					"create table EF(ID int primary key, NAME varchar(20), MADE date)",
					"insert into EF values (1, 'anna', date '2020-01-01'), (2, 'bert', date '2021-02-02'), (3, 'emil', date '2022-03-03')",
					"create table NS(ID int primary key, NAME varchar(20))", "insert into NS values (1, 'm'), (2, null), (3, 'a')",
					"create table RS(ID int primary key, NAME varchar(20))", "insert into RS values (1, 'm'), (2, 'c'), (3, 'x')");
			// Same pattern as pg(), with the embedded H2 driver pointed at the database file path
			// instead of a host and port.
			h2Conn = App.connect(App.addConnection("H2 (Embedded)", Map.of(DriverFrame.INDEX_NAME, "TableDataTest-h2",
					DriverFrame.INDEX_USER, "sa", DriverFrame.INDEX_PWD, "", DriverFrame.INDEX_DB_FILE, f,
					DriverFrame.INDEX_DRIVER, "org.h2.Driver", DriverFrame.INDEX_JARS, App.jarOf("org.h2.Driver"))));
		}
		return h2Conn;
	}

	/**
	 * Expands the node on the event thread so its children load. It then waits up to 20 s for
	 * loading to finish and matches names ignoring case, since H2 stores names in upper case.
	 */
	static STreeNode child(STreeNode n, String name) throws Exception {
		SwingUtilities.invokeAndWait(() -> Manager.getCtree().expandPath(new TreePath(n.getPath())));
		// The short pause lets the load begin, so the isLoading check does not pass before any
		// loading has started.
		Thread.sleep(100);
		App.waitUntil(() -> n.getInfo() == null || !n.getInfo().isLoading(), 20000);
		for (int i = 0; i < n.getChildCount(); i++)
			if (name.equalsIgnoreCase(n.getChildAt(i).toString()))
				return (STreeNode) n.getChildAt(i);
		throw new AssertionError("no node " + name + " under " + n);
	}

	/** Selects the table node in the tree as a user clicks it, and returns the grid of its Data tab. */
	static EditTable open(STreeNode conn, String schema, String table, int rows) throws Exception {
		// Walks connection, schema, the "Tables" folder, then the table.
		STreeNode node = child(child(child(conn, schema), "Tables"), table);
		// The tab last chosen for table nodes (by other test classes) is forgotten, so the Data tab shows first.
		Manager.getSelectTab().remove(node.getNodeType());
		// Selecting the node is what makes the Data tab load the table.
		edt(() -> Manager.getCtree().setSelectionPath(new TreePath(node.getPath())));
		// With null as the old grid, any grid with the right row count and full setup qualifies.
		return grid(null, rows);
	}

	/**
	 * Reaches the result panel through the private fields dataPanel and resultTabPane, waiting up
	 * to 10 s for the tab pane to have one.
	 */
	static ResultPanel resultPanel() throws Exception {
		Field f = Manager.getMainFrame().getClass().getDeclaredField("dataPanel");
		f.setAccessible(true);
		Object dataPanel = f.get(Manager.getMainFrame());
		Field t = dataPanel.getClass().getDeclaredField("resultTabPane");
		t.setAccessible(true);
		DtTabbedPane tabs = (DtTabbedPane) t.get(dataPanel);
		App.waitUntil(() -> tabs.getResultPanel() != null, 10000);
		return tabs.getResultPanel();
	}

	/**
	 * Reads the panel's private table field, which holds the grid shown at this moment; a
	 * reflection failure becomes unchecked.
	 */
	static EditTable shown(ResultPanel rp) {
		try {
			Field f = ResultPanel.class.getDeclaredField("table");
			f.setAccessible(true);
			return (EditTable) f.get(rp);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Waits for the Data tab to show a grid other than old, fully set up, with the given row count. */
	static EditTable grid(EditTable old, int rows) throws Exception {
		ResultPanel rp = resultPanel();
		// The wait runs three times with a 200 ms pause after each, so a grid still being replaced
		// is caught before the test uses it. A non-null tool bar and column types mark a grid
		// whose setup has finished.
		for (int i = 0; i < 3; i++) {
			App.waitUntil(() -> {
				EditTable e = shown(rp);
				return e != old && e != null && e.getRowCount() == rows && e.getToolBar() != null && e.getColTypes() != null;
			}, 15000);
			Thread.sleep(200);
		}
		return shown(rp);
	}

	/**
	 * Calls the tool bar's actionPerformed with the command text TEXTS[index], as a button click
	 * would.
	 */
	static void press(EditTable t, int index) throws Exception {
		edt(() -> t.getToolBar().actionPerformed(
				new ActionEvent(t.getToolBar(), ActionEvent.ACTION_PERFORMED, ResultToolBarDefines.TEXTS[index])));
	}

	/**
	 * Clears the toggle and extend flags so the selection becomes just this one cell.
	 */
	static void select(EditTable t, int row, int col) throws Exception {
		edt(() -> t.changeSelection(row, col, false, false));
	}

	/**
	 * Values in shown row order, each followed by ';'; a null value appears as "null".
	 */
	static String column(EditTable t, int col) {
		StringBuilder sb = new StringBuilder();
		for (int r = 0; r < t.getRowCount(); r++)
			sb.append(t.getValueAt(r, col)).append(';');
		return sb.toString();
	}

	@SuppressWarnings("unchecked")
	static <T extends Component> List<T> all(Container root, Class<T> type) {
		List<T> out = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				out.add((T) c);
			if (c instanceof Container)
				out.addAll(all((Container) c, type));
		}
		return out;
	}

	/**
	 * Matches the trimmed button text exactly.
	 */
	static AbstractButton button(Container root, String text) {
		return App.find(root, AbstractButton.class, b -> b.getText() != null && text.equals(b.getText().trim()));
	}

	/**
	 * Matches ignoring case; if several items match, the last one stays selected, and with no
	 * match the selection is unchanged.
	 */
	static void pick(JComboBox<?> c, String item) {
		for (int i = 0; i < c.getItemCount(); i++)
			if (item.equalsIgnoreCase(String.valueOf(c.getItemAt(i))))
				c.setSelectedIndex(i);
	}

	/**
	 * Sends press, release and click with button 1 just inside the column's header rectangle, so
	 * the header's mouse listeners react as to a user click.
	 */
	static void clickHeader(JTableHeader h, int col) throws Exception {
		edt(() -> {
			Rectangle r = h.getHeaderRect(col);
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
				h.dispatchEvent(new MouseEvent(h, id, System.currentTimeMillis(), 0, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
		});
	}

	@Test
	void insertUpdateDeleteRowsAreSavedOnPostgres() throws Exception {
		EditTable t = open(pg(), SCHEMA, "items", 3);
		App.takeMessages();
		press(t, ResultToolBarDefines.INDEX_ADD_ROW);
		// The added row is appended, so the last index is the new row.
		int r = t.getRowCount() - 1;
		edt(() -> {
			t.setValueAt("4", r, 0);
			t.setValueAt("d", r, 1);
		});
		press(t, ResultToolBarDefines.INDEX_SAVE);
		// Saving reloads the data, so the test waits for a new grid with the fourth row.
		EditTable t2 = grid(t, 4);
		String sql = "select id, name from " + SCHEMA + ".items order by id";
		assertEquals("1,b;2,a;3,c;4,d;", query(PG_URL, "dtsql", "dtsql", sql));

		// With column 0 "1;2;3;4;", indexOf("2;") is 2, and 2/2 gives row 1. This works only while
		// every id is one digit and so takes two characters.
		int rowOf2 = column(t2, 0).indexOf("2;") / 2;
		edt(() -> t2.setValueAt("aa", rowOf2, 1));
		press(t2, ResultToolBarDefines.INDEX_SAVE);
		EditTable t3 = grid(t2, 4);
		assertEquals("1,b;2,aa;3,c;4,d;", query(PG_URL, "dtsql", "dtsql", sql));

		int rowOf3 = column(t3, 0).indexOf("3;") / 2;
		select(t3, rowOf3, 0);
		// Delete only marks the selected row; the next Save removes it from the database.
		press(t3, ResultToolBarDefines.INDEX_DEL_ROW);
		press(t3, ResultToolBarDefines.INDEX_SAVE);
		grid(t3, 3);
		assertEquals("1,b;2,aa;4,d;", query(PG_URL, "dtsql", "dtsql", sql));
		// Messages starting with APP_PACKAGE are left out; any other message fails the test.
		assertEquals(List.of(), App.takeMessages().stream().filter(m -> !m.startsWith("APP_PACKAGE")).toList());
	}

	@Test
	void datePickerSetsDateCellAndItIsSaved() throws Exception {
		EditTable t = open(h2Conn(), "PUBLIC", "PICK", 2);
		// Row 1, column 1 is MADE of ID 2, which starts null.
		select(t, 1, 1);
		press(t, ResultToolBarDefines.INDEX_EDIT_CELL);
		DatePicker picker = DatePicker.getInstance();
		App.waitUntil(picker::isShowing, 5000);
		// The picker's date field is the text field holding a '/'; dates there are written
		// month/day/year.
		JTextField date = App.find(picker.getContentPane(), JTextField.class, f -> f.getText().contains("/"));
		edt(() -> {
			// Enter on the field moves the picker to March 2021; the day button "15" then picks
			// 2021-03-15.
			date.setText("3/1/2021");
			date.postActionEvent();
		});
		edt(() -> button(picker.getContentPane(), "15").doClick());
		edt(() -> button(picker.getContentPane(), "Apply").doClick());
		assertFalse(picker.isShowing());
		// After Apply the cell holds the date as year-month-day text.
		assertEquals("2021-03-15", t.getValueAt(1, 1));
		press(t, ResultToolBarDefines.INDEX_SAVE);
		grid(t, 2);
		// Only row 2 was edited, so row 1 stays null in the database.
		assertEquals("1,null;2,2021-03-15;", query(h2Url, "sa", "", "select ID, MADE from PICK order by ID"));
	}

	@Test
	void filterAndSortFilterTheTableData() throws Exception {
		EditTable t = open(h2Conn(), "PUBLIC", "FS", 5);
		press(t, ResultToolBarDefines.INDEX_FILTER);
		FilterSortFrame frame = (FilterSortFrame) App.waitFor(w -> w instanceof FilterSortFrame && w.isShowing(), 5000);
		// Combo indexes follow component order: 0 and 1 are the where field and operator, 3 and 4
		// the order field and direction.
		List<JComboBox> combos = all(frame.getContentPane(), JComboBox.class);
		List<AbstractButton> adds = all(frame.getContentPane(), AbstractButton.class);
		adds.removeIf(b -> !"Add".equals(b.getText()));
		// Only a plain JTextField matches the exact class check, which skips subclasses.
		JTextField value = App.find(frame.getContentPane(), JTextField.class, f -> f.getClass() == JTextField.class);
		edt(() -> {
			pick(combos.get(0), "NAME"); // where field
			pick(combos.get(1), "=");
			value.setText("x");
			adds.get(0).doClick();
			pick(combos.get(3), "ID"); // order field
			pick(combos.get(4), "DESC");
			adds.get(1).doClick();
		});
		edt(() -> button(frame.getContentPane(), "Apply").doClick());
		// NAME = 'x' keeps ids 1, 3 and 5, and ID DESC orders them 5, 3, 1.
		EditTable f = grid(t, 3);
		assertEquals("5;3;1;", column(f, 0));
		assertEquals("x;x;x;", column(f, 1));
	}

	@Test
	void headerClickSortsTheGrid() throws Exception {
		EditTable t = open(h2Conn(), "PUBLIC", "HS", 4);
		assertEquals("m;c;x;a;", column(t, 1));
		// A header click sorts the grid in place without reloading, so t is checked again straight
		// away.
		clickHeader(t.getTableHeader(), 1);
		// Sorting m,c,x,a ascending gives a,c,m,x, and the ids move with their rows: 4,2,1,3.
		assertEquals("a;c;m;x;", column(t, 1));
		assertEquals("4;2;1;3;", column(t, 0));
		// A second click on the same header reverses the order.
		clickHeader(t.getTableHeader(), 1);
		assertEquals("x;m;c;a;", column(t, 1));
	}

	/** Edit Row writes every value back; the null cells of the row stay null and raise no pattern error. */
	@Test
	void editRowFrameSavesTheRowAndKeepsNullCells() throws Exception {
		EditTable t = open(h2Conn(), "PUBLIC", "ROWF", 1);
		App.takeMessages();
		select(t, 0, 0);
		press(t, ResultToolBarDefines.INDEX_EDIT_ROW);
		EditRowFrame frame = t.getToolBar().getRowFrame();
		App.waitUntil(frame::isShowing, 5000);
		// In the Edit Row frame each column is a row; row 1, column 1 holds NAME's value.
		edt(() -> frame.getTable().getModel().setValueAt("b", 1, 1));
		edt(() -> button(frame.getContentPane(), "Save").doClick());
		// The frame's Save writes only into the grid; the tool bar Save then writes to the
		// database.
		press(t, ResultToolBarDefines.INDEX_SAVE);
		grid(t, 1);
		assertEquals("1,b,null,null;", query(h2Url, "sa", "", "select ID, NAME, MADE, QTY from ROWF"));
		assertEquals(List.of(), App.takeMessages());
	}

	@Test
	void valueNotMatchingTheColumnTypeIsRefused() throws Exception {
		EditTable t = open(h2Conn(), "PUBLIC", "BAD", 1);
		App.takeMessages();
		// QTY is an int column, so the text is refused.
		edt(() -> t.setValueAt("many", 0, 1));
		List<String> msgs = App.takeMessages();
		// Exactly one message, naming the refused value in quotes.
		assertTrue(msgs.size() == 1 && msgs.get(0).startsWith("Input value does not confirm to data pattern")
				&& msgs.get(0).contains("'many'"), msgs.toString());
		// The cell keeps 5 and the grid counts no change.
		assertEquals("5", t.getValueAt(0, 1));
		assertFalse(t.hasChanged());
	}

	@Test
	void editCellWithoutOneSelectedCellAsksForOne() throws Exception {
		EditTable t = open(h2Conn(), "PUBLIC", "BAD", 1);
		edt(t::clearSelection);
		App.takeMessages();
		press(t, ResultToolBarDefines.INDEX_EDIT_CELL);
		// The message can arrive after press returns, so the test waits for it.
		App.waitUntil(() -> !App.messages.isEmpty(), 5000);
		assertEquals(List.of("[ETB0030] Please select one cell."), App.takeMessages());
	}

	@Test
	void filterWithBadConditionShowsTheDatabaseError() throws Exception {
		// The row count is read from the database, because another test edits items and JUnit does
		// not fix the test order.
		EditTable t = open(pg(), SCHEMA, "items", rowsOnPg());
		App.takeMessages();
		press(t, ResultToolBarDefines.INDEX_FILTER);
		FilterSortFrame frame = (FilterSortFrame) App.waitFor(w -> w instanceof FilterSortFrame && w.isShowing(), 5000);
		edt(() -> {
			// An unknown column makes PostgreSQL reject the query.
			frame.setFilter("no_such_column = 1");
			button(frame.getContentPane(), "Apply").doClick();
		});
		// the long error text goes to the message window
		MessageFrame window = (MessageFrame) App.waitFor(w -> w instanceof MessageFrame && w.isShowing(), 10000);
		String text = App.find(window.getContentPane(), JTextArea.class, a -> true).getText();
		assertTrue(text.contains("no_such_column") && text.contains("SQLState"), text);
		edt(() -> window.setVisible(false));
		// The filter is cleared and applied again, so the items grid is left unfiltered.
		edt(() -> {
			frame.setFilter("");
			button(frame.getContentPane(), "Apply").doClick();
		});
	}

	/** The texts the grid's renderers show in one column, top to bottom. */
	static List<String> shownTexts(JTable t, int col) throws Exception {
		// Runs each cell through its renderer on the event thread, giving the text a user sees,
		// such as the null text, instead of the raw value.
		List<String> out = new ArrayList<String>();
		edt(() -> {
			for (int r = 0; r < t.getRowCount(); r++)
				out.add(((JLabel) t.prepareRenderer(t.getCellRenderer(r, col), r, col)).getText());
		});
		return out;
	}

	/** Edit Row, Edit Cell and the line numbers take the row the grid shows once it is searched or sorted. */
	@Test
	void editRowAndCellTakeTheShownRowOfAFilteredOrSortedGrid() throws Exception {
		EditTable t = open(h2Conn(), "PUBLIC", "EF", 3);
		// The private lineTable is the grid's column of line numbers.
		JTable line = App.get(t, "lineTable");
		edt(() -> {
			t.getToolBar().getSearchField().setText("emil");
			// the line numbers are painted anew for the rows left
			assertFalse(RepaintManager.currentManager(line).getDirtyRegion(line).isEmpty());
		});
		assertEquals(1, t.getRowCount());
		// The row left is numbered 1, not by its model position.
		assertEquals(List.of(" 1"), shownTexts(line, 0));
		select(t, 0, 0);
		press(t, ResultToolBarDefines.INDEX_EDIT_ROW);
		EditRowFrame frame = t.getToolBar().getRowFrame();
		// The frame shows the shown row, not model row 0.
		assertEquals("emil", frame.getTable().getModel().getValueAt(1, 1));
		edt(() -> frame.setVisible(false));
		select(t, 0, 2);
		press(t, ResultToolBarDefines.INDEX_EDIT_CELL);
		DatePicker picker = DatePicker.getInstance();
		// The picker opens on the date of the shown row.
		assertEquals("3/3/2022", App.find(picker.getContentPane(), JTextField.class, f -> f.getText().contains("/")).getText());
		edt(() -> picker.setVisible(false));

		edt(() -> t.getToolBar().getSearchField().setText(""));
		clickHeader(t.getTableHeader(), 1);
		// Two clicks give descending order by name.
		clickHeader(t.getTableHeader(), 1);
		assertEquals("emil;bert;anna;", column(t, 1));
		select(t, 2, 0);
		TablePopMenu popup = App.get(t.getToolBar(), "popMenu");
		// Edit Row is fired from the popup menu this time, with MSG's Edit Row tip as the command.
		edt(() -> popup.actionPerformed(new ActionEvent(popup, ActionEvent.ACTION_PERFORMED, MSG.TOOLBAR_EDIT_TIP_EDIT_ROW)));
		// Row 2 is the third shown row in descending order, and its name reaches the frame.
		assertEquals("anna", frame.getTable().getModel().getValueAt(1, 1));
		edt(() -> frame.setVisible(false));
	}

	@Test
	void nullMarksFollowTheirRowsWhenSorted() throws Exception {
		EditTable t = open(h2Conn(), "PUBLIC", "NS", 3);
		// Sorting ascending puts the null first, so ids read 2, 3, 1.
		clickHeader(t.getTableHeader(), 1);
		edt(t::clearSelection);
		assertEquals("2;3;1;", column(t, 0));
		// A null cell renders as the null text set in the preferences.
		assertEquals(List.of(Preferences.getTableDataOptions().getNullValue(), "a", "m"), shownTexts(t, 1));
	}

	/** Edit Cell saved without changes on a null cell leaves the cell null. */
	@Test
	void editCellSavedUnchangedKeepsNullCell() throws Exception {
		EditTable t = open(h2Conn(), "PUBLIC", "NS", 3);
		// Finds the row of ID 2, whose NAME is null.
		int r = column(t, 0).indexOf("2;") / 2;
		select(t, r, 1);
		press(t, ResultToolBarDefines.INDEX_EDIT_CELL);
		EditCellFrame frame = t.getToolBar().getCellFrame();
		App.waitUntil(frame::isShowing, 5000);
		// Saving without edits must neither mark a change nor turn the null into text.
		edt(() -> button(frame.getContentPane(), "Save").doClick());
		assertFalse(t.hasChanged());
		assertEquals(Preferences.getTableDataOptions().getNullValue(), shownTexts(t, 1).get(r));
	}

	/** Find and replace in the grid's search panel and in the search window work on the shown cells of a sorted grid. */
	@Test
	void searchPanelReplacesTheFoundCellOfASortedGrid() throws Exception {
		EditTable t = open(h2Conn(), "PUBLIC", "RS", 3);
		clickHeader(t.getTableHeader(), 1);
		// Sorted ascending, m sits in shown row 1.
		assertEquals("c;m;x;", column(t, 1));
		edt(t::clearSelection);
		press(t, ResultToolBarDefines.INDEX_SEARCH);
		EditSearchPanel panel = t.getToolBar().getSearchPanel();
		// The search panel's fields and buttons are private and reached by name.
		edt(() -> {
			((JTextField) App.get(panel, "findField")).setText("m");
			((JTextField) App.get(panel, "replaceField")).setText("k");
			((AbstractButton) App.get(panel, "findButton")).doClick();
			((AbstractButton) App.get(panel, "replaceButton")).doClick();
			panel.setVisible(false);
		});
		// Replace acts on the found shown cell, so m becomes k in row 1.
		assertEquals("c;k;x;", column(t, 1));
		// Find wraps to a later column of an earlier row; Replace All (the grid method the search window's button
		// calls, a button the free program greys) ignores case as Find does, changes the shown cell and ends though
		// the replacement holds the find text.
		select(t, 1, 1);
		SearchFrame sf = SearchFrame.getFrame();
		edt(() -> {
			sf.setSearchObject(t);
			((JComboBox<?>) App.get(sf, "findBox")).setSelectedItem("C");
			((AbstractButton) App.get(sf, "findButton")).doClick();
		});
		// The search starts after row 1, column 1 and wraps to row 0, where "c" matches "C".
		assertEquals("0,1", t.getSelectedRow() + "," + t.getSelectedColumn());
		App.takeMessages();
		// Posted without waiting; the test thread then polls for the message below.
		SwingUtilities.invokeLater(() -> {
			t.getSearchInfo().setReplaceText("cc");
			t.replaceAll();
		});
		// The message is SXP0020 filled with "1"; each poll drains the messages taken.
		App.waitUntil(() -> App.takeMessages().contains(SException.getMessage(MSG.SXP0020, "1")), 5000);
		assertEquals("cc;k;x;", column(t, 1));
	}

	/** Each tool bar button greys its own item in the grid's popup menu. */
	@Test
	void popupItemFollowsItsToolBarButton() throws Exception {
		EditTable t = open(h2Conn(), "PUBLIC", "BAD", 1);
		// The private popMenu field of the tool bar holds the grid's popup menu.
		TablePopMenu popup = App.get(t.getToolBar(), "popMenu");
		for (int i = 0; i < ResultToolBarDefines.TEXTS.length; i++) {
			// These two tool bar indexes are left out of the check.
			if (i == ResultToolBarDefines.INDEX_REFRESH_AUTO || i == ResultToolBarDefines.INDEX_SET_VALUE)
				continue;
			String tip = ResultToolBarDefines.TIPS[i];
			// Each menu item carries the tip text of its tool bar button.
			JMenuItem item = App.find(popup, JMenuItem.class, m -> tip.equals(m.getText()));
			int k = i;
			boolean was = item.isEnabled();
			edt(() -> popup.setEnabled(k, false));
			boolean greyed = !item.isEnabled();
			// The item's old state is restored before the assertion, so a failure does not leave
			// it greyed for later tests.
			edt(() -> popup.setEnabled(k, was));
			assertTrue(greyed, tip);
		}
	}

	static int rowsOnPg() throws Exception {
		// Counts the ';'-separated rows, e.g. "1;2;4;" gives 3.
		return query(PG_URL, "dtsql", "dtsql", "select id from " + SCHEMA + ".items").split(";").length;
	}
}
