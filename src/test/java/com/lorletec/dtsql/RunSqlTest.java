/*
 * Drives the SQL editor end to end against a local PostgreSQL database and a temporary H2 file
 * database, and checks the result grid, the log panel and the database state. setUp rebuilds the
 * runsqltest schema with two rows, then registers and connects one PostgreSQL connection that
 * every test shares. Each test opens its own editor tab through editorOn, which waits until the
 * tab's connection box holds that connection and keeps it. press, grid and log read the tab's
 * widgets. count opens a separate JDBC connection, so a test sees only what other sessions see;
 * the commit and rollback checks rely on this.
 */
package com.lorletec.dtsql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.gui.dbcon.DriverFrame;
import com.lorletec.dtsql.gui.editor.MainTextArea;
import com.lorletec.dtsql.gui.editor.ResultPanel;
import com.lorletec.dtsql.gui.toolbar.ResultToolBar;
import com.lorletec.dtsql.gui.toolbar.ResultToolBarDefines;
import com.lorletec.dtsql.gui.toolbar.ScriptToolBarDefines;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.sql.Loader;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Run SQL from an editor tab as a user does: pick the connection, type, press the toolbar buttons. */
class RunSqlTest {

	/**
	 * JDBC URL used only by pg() for direct checks; the application's own connection is built from
	 * separate host, port and database fields in setUp.
	 */
	static final String PG = "jdbc:postgresql://localhost:5432/dtsql";
	/**
	 * Name the connection is registered under; editorOn looks for exactly this string among the
	 * items of the tab's connection box.
	 */
	static final String PG_CON = "RunSqlTest-pg";

	/**
	 * Opens a new connection on every call, and the caller must close it; setUp and count do so
	 * with try-with-resources.
	 */
	static Connection pg() throws Exception {
		return DriverManager.getConnection(PG, "dtsql", "dtsql");
	}

	/**
	 * Runs the statements in the given order on one Statement; the first one that fails throws and
	 * the rest are skipped.
	 */
	static void exec(Connection c, String... sqls) throws Exception {
		try (Statement s = c.createStatement()) {
			for (String sql : sqls)
				s.execute(sql);
		}
	}

	/**
	 * Calls rs.next() without checking its result, so the query must return a row; a count(*)
	 * query always does. Because the connection is new, uncommitted work of the editor's session
	 * counts as absent.
	 */
	static int count(String sql) throws Exception {
		try (Connection c = pg(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(sql)) {
			rs.next();
			return rs.getInt(1);
		}
	}

	@BeforeAll
	static void setUp() throws Exception {
		try (Connection c = pg()) {
			// Dropping the schema with cascade first lets a rerun start again from rows 1 and 2
			// only, even if an earlier run left rows 10, 20 and 21 or table b.
			exec(c, "drop schema if exists runsqltest cascade", "create schema runsqltest",
					"create table runsqltest.t(id int primary key, name varchar(20))",
					"insert into runsqltest.t values (1,'one'),(2,'two')");
		}
		// The driver jar path comes from App.jarOf for the driver class; the name, host, port,
		// user, database and driver go in under DriverFrame index keys.
		App.addConnection("PostgresSQL", Map.of(DriverFrame.INDEX_NAME, PG_CON, DriverFrame.INDEX_HOST, "localhost",
				DriverFrame.INDEX_PORT, "5432", DriverFrame.INDEX_USER, "dtsql", DriverFrame.INDEX_PWD, "dtsql",
				DriverFrame.INDEX_DB_NAME, "dtsql", DriverFrame.INDEX_DRIVER, "org.postgresql.Driver",
				DriverFrame.INDEX_JARS, App.jarOf("org.postgresql.Driver")));
		// The tree node is looked up by the name registered above, so addConnection must come
		// first.
		App.connect(com.lorletec.dtsql.util.NewNodeTools.getConnection(PG_CON));
	}

	/** A new editor tab with the connection chosen in its connection box. */
	static MainTextArea editorOn(String conName) throws Exception {
		// invokeAndWait makes sure the tab exists and is current before getCurrentTextArea reads
		// it.
		SwingUtilities.invokeAndWait(XCommand::addEditor);
		MainTextArea ta = XCommand.getCurrentTextArea();
		@SuppressWarnings("unchecked")
		JComboBox<String> box = App.find(ta.getDbPanel(), JComboBox.class, b -> true);
		// First wait up to 20 s until the name is among the items; a RuntimeException thrown while
		// the items are being read counts as not yet.
		App.waitUntil(() -> {
			try {
				for (int i = 0; i < box.getItemCount(); i++)
					if (conName.equals(box.getItemAt(i)))
						return true;
			} catch (RuntimeException e) {
				// the box is being refilled
			}
			return false;
		}, 20000);
		// the panel refreshes its box in the background after the tab opens; pick until the choice stays
		for (int i = 0; i < 3; i++) {
			// Each round queues the selection until the box reports it. The 300 ms pause between
			// three rounds lets a background refill that resets the choice happen, so the next
			// round picks it again.
			App.waitUntil(() -> {
				if (conName.equals(box.getSelectedItem()))
					return true;
				SwingUtilities.invokeLater(() -> box.setSelectedItem(conName));
				return false;
			}, 20000);
			Thread.sleep(300);
		}
		// Finally, wait until the panel's database info names the same connection, so that
		// statements run on that connection.
		App.waitUntil(() -> ta.getDbPanel().getDatabaseInfo() != null
				&& conName.equals(ta.getDbPanel().getDatabaseInfo().toString()), 5000);
		return ta;
	}

	/**
	 * Returns the whole text of the first text component in the log panel; callers detect that a
	 * run has finished by comparing this text before and after.
	 */
	static String log(MainTextArea ta) {
		return App.find(ta.getSqlEditorPanel().getTabPane().getLogPanel(), JTextComponent.class, x -> true).getText();
	}

	/** Presses a toolbar button of the editor (by its action command) and waits for the log to change. */
	static String press(MainTextArea ta, int button, String sql) throws Exception {
		// Snapshot taken before the run, so the wait below can tell that the run wrote to the log.
		String before = log(ta);
		// Setting the text and firing the action in one event-thread task guarantees that the
		// action reads the new text.
		SwingUtilities.invokeAndWait(() -> {
			ta.setText(sql);
			// The action command is TEXTS[button], the same command the toolbar button at that
			// index sends.
			ta.getScriptToolBar().actionPerformed(
					new ActionEvent(ta, ActionEvent.ACTION_PERFORMED, ScriptToolBarDefines.TEXTS[button]));
		});
		// Waits up to 20 s for a changed, non-empty log; the short pause after that gives the grid
		// time to be filled before callers read it.
		App.waitUntil(() -> !log(ta).equals(before) && log(ta).length() > 0, 20000);
		Thread.sleep(200);
		return log(ta);
	}

	/**
	 * Reads the JTable inside the selected result tab, so it shows the latest result only while
	 * that tab is selected.
	 */
	static JTable grid(MainTextArea ta) {
		return App.find((java.awt.Container) ta.getSqlEditorPanel().getResultTabPane().getSelectedComponent(),
				JTable.class, x -> true);
	}

	@Test
	void selectOnPostgresShowsRowsInGrid() throws Exception {
		MainTextArea ta = editorOn(PG_CON);
		String log = press(ta, ScriptToolBarDefines.INDEX_EXECUTE, "select id, name from runsqltest.t order by id");
		System.out.println(log);
		JTable t = grid(ta);
		assertEquals(2, t.getRowCount());
		// The test accepts 'two' in model column 1 or column 2, so it passes whether or not the
		// model has an extra column in front of id and name.
		assertTrue(String.valueOf(t.getModel().getValueAt(1, 2)).contains("two")
				|| String.valueOf(t.getModel().getValueAt(1, 1)).contains("two"), "row 2 shows 'two'");
		assertTrue(log.contains("executed"), log);
	}

	static String row(JTable t, int r) {
		StringBuilder sb = new StringBuilder();
		for (int c = 0; c < t.getModel().getColumnCount(); c++)
			sb.append(t.getModel().getValueAt(r, c)).append('|');
		return sb.toString();
	}

	@Test
	void selectOnH2ShowsRowsInGrid() throws Exception {
		// A new temporary directory per run means table T is created fresh, without clashing with
		// an earlier run.
		File dir = Files.createTempDirectory("runsql").toFile();
		String f = new File(dir, "h2db").getPath();
		try (Connection c = DriverManager.getConnection("jdbc:h2:file:" + f, "sa", "")) {
			exec(c, "create table T(ID int primary key, NAME varchar(20))", "insert into T values (1,'one'),(2,'two'),(3,'three')");
			// rows read from the cursor (start 0) stop at the row limit: a limit of 1 gives one row, 2 gives two
			for (int limit = 1; limit <= 2; limit++)
				try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery("select ID, NAME from T order by ID")) {
					assertEquals(limit, Loader.getData(rs, null, null, null, 0, limit).size());
				}
		}
		// The direct H2 connection above is closed before the application opens the same file. The
		// connected node is kept for the disconnect step at the end.
		STreeNode h2 = App.connect(App.addConnection("H2 (Embedded)", Map.of(DriverFrame.INDEX_NAME, "RunSqlTest-h2", DriverFrame.INDEX_USER, "sa",
				DriverFrame.INDEX_PWD, "", DriverFrame.INDEX_DB_FILE, f, DriverFrame.INDEX_DRIVER, "org.h2.Driver",
				DriverFrame.INDEX_JARS, App.jarOf("org.h2.Driver"))));
		MainTextArea ta = editorOn("RunSqlTest-h2");
		String log = press(ta, ScriptToolBarDefines.INDEX_EXECUTE, "select ID, NAME from T where ID > 1 order by ID");
		JTable t = grid(ta);
		// The filter ID > 1 leaves rows 2 and 3 of the three inserted, hence two grid rows.
		assertEquals(2, t.getRowCount());
		assertTrue(row(t, 0).contains("|2|two|") || row(t, 0).startsWith("2|two|"), row(t, 0));
		assertTrue(row(t, 1).contains("three"), row(t, 1));
		assertTrue(log.contains("2 records"), log);

		// Edit Row on the second row, then a click on a line of its name/value table highlights that whole line
		ResultToolBar bar = App.find(ta.getSqlEditorPanel().getResultTabPane(), ResultToolBar.class, x -> true);
		App.edt(() -> {
			// The second grid row is selected first because Edit Row works on the selected row.
			t.setRowSelectionInterval(1, 1);
			bar.actionPerformed(new ActionEvent(bar, ActionEvent.ACTION_PERFORMED, ResultToolBarDefines.TEXTS[ResultToolBarDefines.INDEX_EDIT_ROW]));
		});
		// The row frame's table lists one line per column, with name and value.
		JTable rowTable = bar.getRowFrame().getTable();
		App.edt(() -> {
			java.awt.Rectangle cell = rowTable.getCellRect(1, 0, true);
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
				rowTable.dispatchEvent(new MouseEvent(rowTable, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
						cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1));
			assertTrue(rowTable.isCellSelected(1, 0) && rowTable.isCellSelected(1, 1), row(rowTable, 1));
			// The frame is hidden again so it stays out of later steps and tests.
			bar.getRowFrame().setVisible(false);
		});

		// Connections > Disconnect: the grid still shows its rows
		App.select(h2);
		App.edt(XCommand::closeConnection);
		App.edt(() -> assertTrue(row(t, 1).contains("three"), row(t, 1)));
	}

	@Test
	void badSqlShowsErrorInLog() throws Exception {
		MainTextArea ta = editorOn(PG_CON);
		// Clears any queued messages so that the print below shows only what this run produced.
		App.takeMessages();
		String log = press(ta, ScriptToolBarDefines.INDEX_EXECUTE, "select * from runsqltest.nosuch");
		// The error must name the missing table; the second run proves the tab can still execute.
		assertTrue(log.contains("nosuch") && log.contains("Error"), log);
		// the editor still runs statements afterwards
		log = press(ta, ScriptToolBarDefines.INDEX_EXECUTE, "select count(*) from runsqltest.t");
		assertTrue(log.contains("executed"), log);
		System.out.println("MSGS " + App.takeMessages());
	}

	@Test
	void autoCommitOffCommitAndRollback() throws Exception {
		MainTextArea ta = editorOn(PG_CON);
		// The first auto-commit press turns auto-commit off, which the next line checks through
		// the enabled Commit button.
		SwingUtilities.invokeAndWait(() -> ta.getScriptToolBar().actionPerformed(new ActionEvent(ta,
				ActionEvent.ACTION_PERFORMED, ScriptToolBarDefines.TEXTS[ScriptToolBarDefines.INDEX_AUTO_COMMIT])));
		assertTrue(ta.getScriptToolBar().isButtonEnabled(ScriptToolBarDefines.INDEX_COMMIT), "commit enabled once auto-commit is off");
		press(ta, ScriptToolBarDefines.INDEX_EXECUTE, "insert into runsqltest.t values (10,'ten')");
		// count's separate session cannot see the editor's uncommitted insert, so the result is 0
		// until Commit.
		assertEquals(0, count("select count(*) from runsqltest.t where id = 10"), "not visible before commit");
		SwingUtilities.invokeAndWait(() -> ta.getScriptToolBar().actionPerformed(new ActionEvent(ta,
				ActionEvent.ACTION_PERFORMED, ScriptToolBarDefines.TEXTS[ScriptToolBarDefines.INDEX_COMMIT])));
		assertEquals(1, count("select count(*) from runsqltest.t where id = 10"), "visible after commit");

		press(ta, ScriptToolBarDefines.INDEX_EXECUTE, "insert into runsqltest.t values (11,'eleven')");
		SwingUtilities.invokeAndWait(() -> ta.getScriptToolBar().actionPerformed(new ActionEvent(ta,
				ActionEvent.ACTION_PERFORMED, ScriptToolBarDefines.TEXTS[ScriptToolBarDefines.INDEX_ROLLBACK])));
		// Runs the select in the editor after the rollback; its count is in the grid's last model
		// column, which is read whatever columns come before it.
		press(ta, ScriptToolBarDefines.INDEX_EXECUTE, "select count(*) from runsqltest.t where id = 11");
		assertEquals(0, count("select count(*) from runsqltest.t where id = 11"), "gone after rollback");
		assertEquals("0", String.valueOf(grid(ta).getModel().getValueAt(0, grid(ta).getModel().getColumnCount() - 1)));

		// back to auto-commit: a statement is at once visible to others
		SwingUtilities.invokeAndWait(() -> ta.getScriptToolBar().actionPerformed(new ActionEvent(ta,
				ActionEvent.ACTION_PERFORMED, ScriptToolBarDefines.TEXTS[ScriptToolBarDefines.INDEX_AUTO_COMMIT])));
		press(ta, ScriptToolBarDefines.INDEX_EXECUTE, "delete from runsqltest.t where id = 10");
		assertEquals(0, count("select count(*) from runsqltest.t where id = 10"));
	}

	@Test
	void executeCurrentRunsEveryStatementOfTheBlock() throws Exception {
		MainTextArea ta = editorOn(PG_CON);
		// One Execute press runs the three statements separated by ";\n"; a count of 2 shows that
		// both inserts ran after the create.
		press(ta, ScriptToolBarDefines.INDEX_EXECUTE,
				"create table runsqltest.b(id int);\ninsert into runsqltest.b values (1);\ninsert into runsqltest.b values (2);");
		assertEquals(2, count("select count(*) from runsqltest.b"));
	}

	@Test
	void autoCommitInSecondTab() throws Exception {
		MainTextArea one = editorOn(PG_CON);
		MainTextArea two = editorOn(PG_CON);
		// Reads the toolbar's private "buttons" array so the real buttons are clicked with
		// doClick, not the action fired directly.
		JButton autoOne = App.<JButton[]>get(one.getScriptToolBar(), "buttons")[ScriptToolBarDefines.INDEX_AUTO_COMMIT];
		JButton autoTwo = App.<JButton[]>get(two.getScriptToolBar(), "buttons")[ScriptToolBarDefines.INDEX_AUTO_COMMIT];
		App.edt(autoOne::doClick);
		App.edt(autoTwo::doClick);
		// The state is read while the second tab has auto-commit off. Both tabs are switched back
		// before the assertion, so a failure still leaves auto-commit on.
		boolean off = two.getScriptToolBar().isButtonEnabled(ScriptToolBarDefines.INDEX_COMMIT);
		App.edt(autoTwo::doClick);
		App.edt(autoOne::doClick);
		assertTrue(off, "commit enabled in the second tab once its auto-commit is off");
	}

	@Test
	void executeAllRunsEveryStatement() throws Exception {
		MainTextArea ta = editorOn(PG_CON);
		String before = log(ta);
		SwingUtilities.invokeAndWait(() -> {
			ta.setText("insert into runsqltest.t values (20,'a');\ninsert into runsqltest.t values (21,'b');\nselect * from runsqltest.t where id >= 20");
			// executeAll(ta, false) runs all three statements. Here only the log change is
			// awaited, not press.
			XCommand.executeAll(ta, false);
		});
		App.waitUntil(() -> !log(ta).equals(before), 20000);
		assertEquals(2, count("select count(*) from runsqltest.t where id in (20, 21)"));
		// The grid holds the last statement's result: rows 20 and 21.
		assertEquals(2, grid(ta).getRowCount());
	}

	@Test
	void explainShowsPlan() throws Exception {
		MainTextArea ta = editorOn(PG_CON);
		String before = log(ta);
		SwingUtilities.invokeAndWait(() -> {
			ta.setText("select * from runsqltest.t where id = 1");
			XCommand.executeExplain(ta);
		});
		App.waitUntil(() -> !log(ta).equals(before), 20000);
		System.out.println(log(ta));
		JTable t = grid(ta);
		// A PostgreSQL plan's first line names a scan node (for example Seq Scan or Index Scan),
		// so it contains "scan".
		assertTrue(t.getRowCount() > 0 && row(t, 0).toLowerCase().contains("scan"), row(t, 0));
	}

	@Test
	void stopCancelsLongStatement() throws Exception {
		MainTextArea ta = editorOn(PG_CON);
		String before = log(ta);
		long start = System.currentTimeMillis();
		SwingUtilities.invokeAndWait(() -> {
			// The second statement sleeps 20 s. Stop is pressed after 1 s, and the whole run must
			// end within 10 s of start, so the sleep has to be cancelled rather than waited out.
			ta.setText("select 1;\nselect pg_sleep(20);\nselect 3;");
			XCommand.executeAll(ta, false);
		});
		Thread.sleep(1000);
		SwingUtilities.invokeAndWait(() -> ta.getScriptToolBar().actionPerformed(new ActionEvent(ta,
				ActionEvent.ACTION_PERFORMED, ScriptToolBarDefines.TEXTS[ScriptToolBarDefines.INDEX_EXECUTE_STOP])));
		App.waitUntil(() -> !log(ta).equals(before), 15000);
		assertTrue(System.currentTimeMillis() - start < 10000);
		assertTrue(log(ta).contains("cancel") || log(ta).contains("stopped"), log(ta));
	}

	@Test
	void emptyEditorWarnsAndRunsNothing() throws Exception {
		MainTextArea ta = editorOn(PG_CON);
		App.takeMessages();
		String before = log(ta);
		SwingUtilities.invokeAndWait(() -> {
			// Only blanks: executeCurrent must post exactly TXB0030 and leave the log unchanged.
			ta.setText("   ");
			XCommand.executeCurrent(ta);
		});
		App.waitUntil(() -> App.messages.size() > 0, 5000);
		assertEquals(List.of(com.lorletec.dtsql.log.MSG.TXB0030), App.takeMessages());
		assertEquals(before, log(ta));
	}

	@Test
	void executeCurrentWithCaretBeforeTheSemicolonRunsThatStatement() throws Exception {
		MainTextArea ta = editorOn(PG_CON);
		App.takeMessages();
		String before = log(ta);
		String sql = "select id, name from runsqltest.t where id = 2;";
		// Turns the semicolon option on; the finally block sets it back to false for later tests.
		Preferences.getEditorOptions().setSqlSemiColon(true);
		try {
			App.edt(() -> {
				ta.setText(sql);
				// Puts the caret on the trailing semicolon, at length minus 1; the statement must
				// still run, with no message and one row (id 2).
				ta.setCaretPosition(sql.length() - 1);
				XCommand.executeCurrent(ta);
			});
			// The wait ends on a message as well, so a warning fails the next assertion at once
			// instead of timing out.
			App.waitUntil(() -> App.messages.size() > 0 || (!log(ta).equals(before) && log(ta).length() > 0), 20000);
		} finally {
			Preferences.getEditorOptions().setSqlSemiColon(false);
		}
		assertEquals(List.of(), App.takeMessages());
		App.waitUntil(() -> grid(ta) != null && grid(ta).getRowCount() == 1, 5000);
	}

	@Test
	void autoCommitOnWithPendingWorkAsksAndRollsBackOnNo() throws Exception {
		MainTextArea ta = editorOn(PG_CON);
		// Read from the toolbar's private "buttons" array; the first click turns auto-commit off,
		// so the insert stays pending.
		JButton auto = App.<JButton[]>get(ta.getScriptToolBar(), "buttons")[ScriptToolBarDefines.INDEX_AUTO_COMMIT];
		App.edt(auto::doClick);
		press(ta, ScriptToolBarDefines.INDEX_EXECUTE, "insert into runsqltest.t values (30,'thirty')");
		App.takeMessages();
		// The confirmation asked when auto-commit is turned on with pending work is answered No;
		// the finally block puts Yes back for other tests.
		App.confirmAnswer = JOptionPane.NO_OPTION;
		try {
			App.edt(auto::doClick);
		} finally {
			App.confirmAnswer = JOptionPane.YES_OPTION;
		}
		// Exactly one message, TEXT_INFO_COMMIT_ALL, is expected, and row 30 must not reach the
		// database.
		assertEquals(List.of(com.lorletec.dtsql.log.MSG.TEXT_INFO_COMMIT_ALL), App.takeMessages());
		assertEquals(0, count("select count(*) from runsqltest.t where id = 30"), "rolled back on No");
	}

	@Test
	void sortOnAnEditorResultReordersItsRows() throws Exception {
		MainTextArea ta = editorOn(PG_CON);
		// The id < 3 filter keeps rows that other tests add (10, 11, 20, 21, 30) out, leaving ids
		// 1 and 2.
		press(ta, ScriptToolBarDefines.INDEX_EXECUTE, "select id, name from runsqltest.t where id < 3");
		assertTrue(row(grid(ta), 0).contains("one"), row(grid(ta), 0));
		ResultPanel rp = (ResultPanel) ta.getSqlEditorPanel().getResultTabPane().getSelectedComponent();
		// as the filter and sort window's Apply does, with an empty filter
		App.edt(() -> {
			// Empty filter and "id desc"; refresh reruns the query, so row 0 becomes id 2 with
			// 'two'.
			rp.setFilterSort("", "id desc");
			rp.refresh();
		});
		App.waitUntil(() -> grid(ta) != null && grid(ta).getRowCount() == 2 && row(grid(ta), 0).contains("two"), 10000);
	}
}
