/*
 * Exercises SQL formatting, the SQL history store and window, the Build SQL frame and the
 * completion popup against PostgreSQL. setUp creates sqltoolstest.item with two rows and registers
 * and connects one connection. Tests that need a connected tab reuse RunSqlTest.editorOn; the
 * formatting test opens a plain tab. Private widgets of the Build SQL frame and its panels are
 * reached by field name through reflection, so renaming those fields breaks these tests. UI steps
 * mostly run through SwingUtilities.invokeAndWait, so each step has finished before the next
 * assertion reads widgets.
 */
package com.lorletec.dtsql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorletec.dtsql.config.HistoryTools;
import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.gui.build.BuildFrame;
import com.lorletec.dtsql.gui.build.InsertPanel;
import com.lorletec.dtsql.gui.build.SQLPanel;
import com.lorletec.dtsql.gui.build.SelectColumnPanel;
import com.lorletec.dtsql.gui.build.SelectOrderPanel;
import com.lorletec.dtsql.gui.build.TablePanel;
import com.lorletec.dtsql.gui.build.UpdateValuePanel;
import com.lorletec.dtsql.gui.dbcon.DriverFrame;
import com.lorletec.dtsql.gui.editor.MainTextArea;
import com.lorletec.dtsql.gui.objs.HistoryFrame;
import com.lorletec.dtsql.log.SQLHistory;
import com.lorletec.dtsql.util.NewNodeTools;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Format SQL, SQL history, Build SQL and the completion popup in the SQL editor. */
class SqlToolsTest {

	/**
	 * Connection name that editorOn and the Build SQL database boxes look for.
	 */
	static final String PG_CON = "SqlToolsTest-pg";

	@BeforeAll
	static void setUp() throws Exception {
		// Dropping with cascade and recreating lets every run start from the two rows pen and ink.
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/dtsql", "dtsql", "dtsql");
				Statement s = c.createStatement()) {
			s.execute("drop schema if exists sqltoolstest cascade");
			s.execute("create schema sqltoolstest");
			s.execute("create table sqltoolstest.item(item_id int primary key, item_name varchar(20), price int)");
			s.execute("insert into sqltoolstest.item values (1,'pen',3),(2,'ink',5)");
		}
		App.addConnection("PostgresSQL", Map.of(DriverFrame.INDEX_NAME, PG_CON, DriverFrame.INDEX_HOST, "localhost",
				DriverFrame.INDEX_PORT, "5432", DriverFrame.INDEX_USER, "dtsql", DriverFrame.INDEX_PWD, "dtsql",
				DriverFrame.INDEX_DB_NAME, "dtsql", DriverFrame.INDEX_DRIVER, "org.postgresql.Driver",
				DriverFrame.INDEX_JARS, App.jarOf("org.postgresql.Driver")));
		App.connect(NewNodeTools.getConnection(PG_CON));
	}

	/**
	 * Looks the field up only in the object's exact class; a name that is missing or declared in a
	 * superclass throws NoSuchFieldException. The unchecked cast takes effect at the caller's
	 * assignment, so a wrong type fails there with ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	static <T> T field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}

	/**
	 * Whole text of the tab's log panel, used to detect that a run has finished.
	 */
	static String log(MainTextArea ta) {
		return App.find(ta.getSqlEditorPanel().getTabPane().getLogPanel(), JTextComponent.class, x -> true).getText();
	}

	@Test
	void formatSqlLaysOutStatement() throws Exception {
		SwingUtilities.invokeAndWait(XCommand::addEditor);
		MainTextArea ta = XCommand.getCurrentTextArea();
		SwingUtilities.invokeAndWait(() -> {
			ta.setText("select a, b from t where a = 1 and b = 'x' order by a");
			XCommand.formatSQL(ta, false);
		});
		String out = ta.getText();
		System.out.println(out);
		// At least four lines, and with all whitespace removed and lower-cased the text must equal
		// the input, so formatting changes only layout and case.
		assertTrue(out.split("\n").length >= 4, out);
		assertEquals("selecta,bfromtwherea=1andb='x'orderbya", out.replaceAll("\\s", "").toLowerCase());

		// with "All SQL Lowercase" the statement is laid out the same, in lower case
		int caseOption = Preferences.getSQLFormatOptions().getCaseOption();
		// The current option is saved and set back in finally. The upper-case input must then give
		// the first result lower-cased.
		Preferences.getSQLFormatOptions().setCaseOption(3);
		try {
			SwingUtilities.invokeAndWait(() -> {
				ta.setText("SELECT A, B FROM T WHERE A = 1 AND B = 'X' ORDER BY A");
				XCommand.formatSQL(ta, false);
			});
		} finally {
			Preferences.getSQLFormatOptions().setCaseOption(caseOption);
		}
		assertEquals(out.toLowerCase(), ta.getText());

		// a line comment keeps its words on its own line, keywords included
		SwingUtilities.invokeAndWait(() -> {
			ta.setText("select a -- rows from t\nfrom t");
			XCommand.formatSQL(ta, false);
		});
		// "from t" inside the comment must stay on the comment's line, followed by a newline.
		assertTrue(ta.getText().contains("-- rows from t\n"), ta.getText());

		// a block comment ends at its closing mark, so the clause after it is laid out as without it
		SwingUtilities.invokeAndWait(() -> {
			ta.setText("select a from t");
			XCommand.formatSQL(ta, false);
		});
		String plain = ta.getText();
		SwingUtilities.invokeAndWait(() -> {
			ta.setText("select a /* c */\nfrom t");
			XCommand.formatSQL(ta, false);
		});
		assertEquals(plain, ta.getText().replace("/* c */ ", ""));

		// a string literal keeps its commas and spaces as typed
		SwingUtilities.invokeAndWait(() -> {
			ta.setText("select 'a, b', 'x  y' from t");
			XCommand.formatSQL(ta, false);
		});
		assertTrue(ta.getText().contains("'a, b'"), ta.getText());
		assertTrue(ta.getText().contains("'x  y'"), ta.getText());
		// the comma after a literal is laid out as after a plain word
		SwingUtilities.invokeAndWait(() -> {
			ta.setText("select x, b from t");
			XCommand.formatSQL(ta, false);
		});
		plain = ta.getText();
		SwingUtilities.invokeAndWait(() -> {
			ta.setText("select 'x', b from t");
			XCommand.formatSQL(ta, false);
		});
		// Putting x in place of 'x' must give exactly the layout of the unquoted statement.
		assertEquals(plain, ta.getText().replace("'x'", "x"), plain);
		// a left join keeps JOIN on the line of LEFT
		SwingUtilities.invokeAndWait(() -> {
			ta.setText("select a from t left join u on a = b");
			XCommand.formatSQL(ta, false);
		});
		// LEFT and JOIN must stay together, separated by one space.
		assertTrue(ta.getText().toLowerCase().contains("left join"), ta.getText());
	}

	@Test
	void historyKeepsRunStatementAndReloadsIt() throws Exception {
		MainTextArea ta = RunSqlTest.editorOn(PG_CON);
		String sql = "select item_name from sqltoolstest.item where item_id = 2";
		String before = log(ta);
		SwingUtilities.invokeAndWait(() -> {
			ta.setText(sql);
			XCommand.executeCurrent(ta);
		});
		// First the log change, then up to 5 s for the history, because the history entry can
		// appear after the log.
		App.waitUntil(() -> !log(ta).equals(before), 20000);
		App.waitUntil(() -> {
			List<SQLHistory> d = HistoryTools.getInstance().getData();
			return !d.isEmpty() && sql.equals(d.get(d.size() - 1).getSql());
		}, 5000);
		// The entry records the connection name and the status checked below.
		SQLHistory last = HistoryTools.getInstance().getData().lastElement();
		assertEquals(PG_CON, last.getConName());
		assertEquals(1, last.getStatus());

		// Query > SQL History: the row is listed; clicking it shows the statement
		SwingUtilities.invokeAndWait(XCommand::sqlHistory);
		HistoryFrame hf = HistoryFrame.getInstance();
		JTable table = App.find(hf.getContentPane(), JTable.class, x -> true);
		// The latest statement is expected in the last table row, column 1.
		int row = table.getRowCount() - 1;
		assertEquals(sql, table.getModel().getValueAt(row, 1));
		SwingUtilities.invokeAndWait(() -> {
			table.changeSelection(row, 1, false, false);
			// The row is selected before the click is sent at x=5, 2 pixels inside it, so the
			// click handler finds the selected row.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5,
					table.getCellRect(row, 1, true).y + 2, 1, false));
		});
		// The predicate always holds, so this is the frame's first text component.
		JTextComponent shown = App.find(hf.getContentPane(), JTextComponent.class, x -> x.isEditable() || true);
		assertEquals(sql, shown.getText());
		SwingUtilities.invokeAndWait(() -> hf.setVisible(false));

		// the editor's "load last" history command puts it back into the editor
		SwingUtilities.invokeAndWait(() -> {
			ta.setText("");
			// The editor is cleared first, so equality proves that Load Last put the statement
			// back.
			ta.getScriptToolBar().actionPerformed(new java.awt.event.ActionEvent(ta, java.awt.event.ActionEvent.ACTION_PERFORMED,
					com.lorletec.dtsql.gui.toolbar.ScriptToolBarDefines.TEXTS[com.lorletec.dtsql.gui.toolbar.ScriptToolBarDefines.INDEX_LOAD_LAST]));
		});
		assertEquals(sql, ta.getText());

		// a file saved now goes to the recent files, which leave the history file as it is
		com.lorletec.dtsql.config.StatusOptions.addNewFile(java.io.File.createTempFile("recent", ".sql").getPath());
		// the history is kept in the history file: a new start reads it back
		java.lang.reflect.Constructor<HistoryTools> c = HistoryTools.class.getDeclaredConstructor();
		c.setAccessible(true);
		List<String> sqls = new ArrayList<String>();
		for (SQLHistory h : c.newInstance().getData())
			sqls.add(h.getSql());
		assertEquals(sql, sqls.get(sqls.size() - 1));
	}

	@Test
	void buildSqlSelectsTableAndColumnsAndRunsIt() throws Exception {
		// A connected tab must be current; Build SQL's Execute later runs in the current text
		// area.
		RunSqlTest.editorOn(PG_CON);
		SwingUtilities.invokeAndWait(XCommand::buildSQL);
		BuildFrame bf = Manager.getBuildFrame();
		assertTrue(bf.isShowing());
		TablePanel tp = field(bf, "selectTablePanel");
		JComboBox<String> dbs = field(tp, "dbsBox");
		JComboBox<String> schemas = field(tp, "schemaBox");
		JComboBox<String> tables = field(tp, "tableBox");
		// Database, schema and table are picked in separate steps, and the later two are checked,
		// because each box's items depend on the choice before it.
		SwingUtilities.invokeAndWait(() -> dbs.setSelectedItem(PG_CON));
		SwingUtilities.invokeAndWait(() -> schemas.setSelectedItem("sqltoolstest"));
		assertEquals("sqltoolstest", schemas.getSelectedItem());
		SwingUtilities.invokeAndWait(() -> tables.setSelectedItem("item"));
		assertEquals("item", tables.getSelectedItem());
		AbstractButton add = field(tp, "addButton");
		SwingUtilities.invokeAndWait(add::doClick);

		// Column tab: pick item_name
		javax.swing.JTabbedPane selectTabs = field(bf, "selectTabPane");
		SelectColumnPanel cp = field(bf, "selectColPanel");
		SwingUtilities.invokeAndWait(() -> selectTabs.setSelectedComponent(cp));
		JList<?> cols = field(cp, "columnList");
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < cols.getModel().getSize(); i++)
			names.add(String.valueOf(cols.getModel().getElementAt(i)));
		// Columns are listed in the form table.column.
		assertTrue(names.contains("item.item_name"), names.toString());
		SwingUtilities.invokeAndWait(() -> cols.setSelectedValue("item.item_name", false));
		AbstractButton addCol = field(cp, "addButton");
		SwingUtilities.invokeAndWait(addCol::doClick);

		// Show SQL
		AbstractButton show = App.find(bf.getContentPane(), AbstractButton.class,
				b -> com.lorletec.dtsql.log.MSG.BUTTON_SHOW_SQL.equals(b.getText()));
		SwingUtilities.invokeAndWait(show::doClick);
		SQLPanel sp = field(bf, "selectSqlPanel");
		String sql = App.find(sp, JTextComponent.class, x -> true).getText();
		System.out.println(sql);
		// Whitespace and double quotes are removed, so quoted and unquoted identifiers both pass.
		assertEquals("selectitem.item_namefromsqltoolstest.item", sql.replaceAll("\\s", "").replace("\"", "").toLowerCase());

		// Execute: runs in the first editor and shows the rows
		App.takeMessages();
		AbstractButton exec = App.find(bf.getContentPane(), AbstractButton.class,
				b -> com.lorletec.dtsql.log.MSG.BUTTON_EXECUTE.equals(b.getText()));
		SwingUtilities.invokeAndWait(exec::doClick);
		// Execute ran in the current tab, whose selected result should hold both items.
		MainTextArea first = XCommand.getCurrentTextArea();
		JTable grid = App.find((java.awt.Container) first.getSqlEditorPanel().getResultTabPane().getSelectedComponent(),
				JTable.class, x -> true);
		assertEquals(2, grid.getRowCount());
		System.out.println(App.takeMessages());

		// Column tab again: with the chosen column still selected below, pick item.price above and add it
		SwingUtilities.invokeAndWait(() -> selectTabs.setSelectedComponent(cp));
		// colColList holds the chosen columns; keeping item_name selected there checks that adding
		// price still works.
		JList<?> chosen = field(cp, "colColList");
		SwingUtilities.invokeAndWait(() -> chosen.setSelectedValue("item.item_name", false));
		SwingUtilities.invokeAndWait(() -> cols.setSelectedValue("item.price", false));
		SwingUtilities.invokeAndWait(addCol::doClick);
		SwingUtilities.invokeAndWait(show::doClick);
		sql = App.find(sp, JTextComponent.class, x -> true).getText();
		assertEquals("selectitem.item_name,item.pricefromsqltoolstest.item", sql.replaceAll("\\s", "").replace("\"", "").toLowerCase());

		// OrderBy tab: sort by item_name, then price; moving price up makes it the first sort column
		SelectOrderPanel op = field(bf, "selectOrderPanel");
		SwingUtilities.invokeAndWait(() -> selectTabs.setSelectedComponent(op));
		JList<?> unsorted = field(op, "columnList");
		AbstractButton addOrder = field(op, "addButton");
		// Adds item_name, then price, to the sort list; moving price up makes the expected order
		// "item.price asc, item.item_name asc".
		for (String c : new String[] { "item.item_name", "item.price" }) {
			SwingUtilities.invokeAndWait(() -> unsorted.setSelectedValue(c, false));
			SwingUtilities.invokeAndWait(addOrder::doClick);
		}
		JList<?> sorted = field(op, "colColList");
		SwingUtilities.invokeAndWait(() -> sorted.setSelectedValue("item.price", false));
		AbstractButton up = field(op, "upButton");
		SwingUtilities.invokeAndWait(up::doClick);
		SwingUtilities.invokeAndWait(show::doClick);
		sql = App.find(sp, JTextComponent.class, x -> true).getText();
		assertTrue(sql.replaceAll("\\s", "").toLowerCase().endsWith("orderbyitem.priceasc,item.item_nameasc"), sql);

		// Insert and Update values: NULL typed for the text column item_name is written as SQL null, not as 'null'
		for (String mode : new String[] { "insert", "update" }) {
			// Field names are built from the mode: insertTablePanel/updateTablePanel and
			// insertSqlPanel/updateSqlPanel.
			TablePanel mtp = field(bf, mode + "TablePanel");
			JComboBox<String> mDbs = field(mtp, "dbsBox"), mSchemas = field(mtp, "schemaBox"), mTables = field(mtp, "tableBox");
			SwingUtilities.invokeAndWait(() -> mDbs.setSelectedItem(PG_CON));
			SwingUtilities.invokeAndWait(() -> mSchemas.setSelectedItem("sqltoolstest"));
			SwingUtilities.invokeAndWait(() -> mTables.setSelectedItem("item"));
			InsertPanel ip = field(bf, "insertPanel");
			UpdateValuePanel uvp = field(bf, "updateValuePanel");
			// Insert uses insertPanel and update uses updateValuePanel; both have columnList,
			// condField and addButton.
			java.awt.Container vp = mode.equals("insert") ? ip : uvp;
			JList<?> free = field(vp, "columnList");
			JTextComponent value = field(vp, "condField");
			AbstractButton addValue = field(vp, "addButton");
			SQLPanel msp = field(bf, mode + "SqlPanel");
			SwingUtilities.invokeAndWait(() -> {
				// The value panel is refreshed first so its column list matches the chosen table;
				// the SQL panel is refreshed last so it shows the added value.
				if (vp == ip) ip.refresh(); else uvp.refresh();
				free.setSelectedValue("item.item_name", false);
				value.setText("NULL");
				addValue.doClick();
				msp.refresh();
			});
			sql = App.find(msp, JTextComponent.class, x -> true).getText().replaceAll("\\s", "").replace("\"", "").toLowerCase();
			// NULL must come out unquoted in both statements.
			assertEquals(mode.equals("insert") ? "insertintosqltoolstest.item(item_name)values(null)" : "updatesqltoolstest.itemsetitem_name=null", sql);
		}
		SwingUtilities.invokeAndWait(() -> bf.setVisible(false));
	}

	@Test
	void typingSchemaDotOffersTablesAndTableDotOffersColumns() throws Exception {
		MainTextArea ta = RunSqlTest.editorOn(PG_CON);
		// Waits up to 20 s until the completion provider knows the schema, because the popup can
		// offer tables only after that.
		App.waitUntil(() -> Manager.getCompletionProvider().getCompletions().containsKey("sqltoolstest"), 20000);
		List<String> offered = typeDot(ta, "select * from sqltoolstest");
		assertTrue(offered.contains("item"), offered.toString());
		offered = typeDot(ta, "select item");
		assertTrue(offered.containsAll(List.of("item_id", "item_name", "price")), offered.toString());
	}

	/** Types the text and a period as a user does; returns the names the completion popup lists. */
	static List<String> typeDot(MainTextArea ta, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			ta.requestFocusInWindow();
			ta.setText(text);
			ta.setCaretPosition(text.length());
			long t = System.currentTimeMillis();
			// A full press, typed and released sequence, as one keystroke sends; the text must
			// then end with exactly one added period.
			ta.dispatchEvent(new KeyEvent(ta, KeyEvent.KEY_PRESSED, t, 0, KeyEvent.VK_PERIOD, '.'));
			ta.dispatchEvent(new KeyEvent(ta, KeyEvent.KEY_TYPED, t, 0, KeyEvent.VK_UNDEFINED, '.'));
			ta.dispatchEvent(new KeyEvent(ta, KeyEvent.KEY_RELEASED, t, 0, KeyEvent.VK_PERIOD, '.'));
		});
		assertEquals(text + ".", ta.getText());
		// Waits up to 5 s for a showing JWindow that contains a JList.
		Window w = App.waitFor(x -> x instanceof JWindow && x.isShowing() && App.find((JWindow) x, JList.class, l -> true) != null, 5000);
		JList<?> list = App.find((JWindow) w, JList.class, l -> true);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getModel().getSize(); i++)
			names.add(((com.lorletec.dtsql.gui.editor.ac.FunctionCompletion) list.getModel().getElementAt(i)).getReplacementText());
		// Hiding the popup means the next call's wait, which needs a showing window, cannot find
		// this one.
		SwingUtilities.invokeAndWait(() -> w.setVisible(false));
		return names;
	}
}
