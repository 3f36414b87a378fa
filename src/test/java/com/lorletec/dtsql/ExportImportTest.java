/*
 * Exercises the application's Export Data, Export Schema and Import Data frames from start to
 * finish against a PostgreSQL schema and a file-based H2 database, both rebuilt in setUp and
 * registered as application connections. Each test opens a frame through XCommand on the event
 * thread, fills fields found by name, presses a button, then reads the written file or queries the
 * target table over a separate JDBC connection. Exports and imports finish after the button
 * returns, so the helpers wait on the log text, thread names and message queue. Output files and
 * the H2 database share one temporary directory.
 */
package com.lorletec.dtsql;

import static com.lorletec.dtsql.App.click;
import static com.lorletec.dtsql.App.edt;
import static com.lorletec.dtsql.App.get;
import static com.lorletec.dtsql.App.showing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.gui.dbcon.DriverFrame;
import com.lorletec.dtsql.gui.objs.DtTabbedPane;
import com.lorletec.dtsql.gui.prop.ExportPropFrame;
import com.lorletec.dtsql.gui.tools.data.ExportData;
import com.lorletec.dtsql.gui.tools.data.ExportDataFrame;
import com.lorletec.dtsql.gui.tools.data.ExportSchemaFrame;
import com.lorletec.dtsql.gui.tools.data.ImportDataFrame;
import com.lorletec.dtsql.gui.tools.data.ImportTablePanel;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Export data (file formats, one/several tables, a query, schema DDL) and import from CSV and XLS. */
class ExportImportTest {

	static final String PG_URL = "jdbc:postgresql://localhost:5432/dtsql";
	static final String SCHEMA = "exportimporttest";
	static final String PG_NAME = "ExportImportTest-pg";
	/**
	 * Connection names as they appear in the frames' database boxes; select checks them against
	 * the items offered.
	 */
	static final String H2_NAME = "ExportImportTest-h2";
	/**
	 * Temporary directory that holds every output file and the H2 database file.
	 */
	static File dir;
	/**
	 * JDBC URL of the H2 file database, which the test's own queries use alongside the
	 * application's connection to the same file.
	 */
	static String h2Url;
	static STreeNode pg;
	static STreeNode h2;

	@BeforeAll
	static void setUp() throws Exception {
		// Starts the application before any of its frames are read.
		App.start();
		dir = Files.createTempDirectory("exportimport").toFile();
		// Dropping first lets a rerun start from fixed rows; emp_csv and emp_xls have no key and
		// no rows and serve as import targets.
		exec(PG_URL, "dtsql", "dtsql", "drop schema if exists " + SCHEMA + " cascade", "create schema " + SCHEMA,
				"create table " + SCHEMA + ".emp(id int primary key, name varchar(30))",
				"insert into " + SCHEMA + ".emp values (1, 'Alice'), (2, 'Bob'), (3, 'Carol')",
				"create table " + SCHEMA + ".city(id int primary key, city varchar(30))",
				"insert into " + SCHEMA + ".city values (10, 'Oslo'), (20, 'Lima')",
				"create table " + SCHEMA + ".emp_csv(id int, name varchar(30))",
				"create table " + SCHEMA + ".emp_xls(id int, name varchar(30))");
		String f = new File(dir, "h2db").getPath();
		h2Url = "jdbc:h2:file:" + f;
		// The H2 table is created before the application connects, under the upper-case names the
		// tests later quote as ITEM.
		exec(h2Url, "sa", "", "create table ITEM(ID int primary key, LABEL varchar(30))",
				"insert into ITEM values (7, 'Lamp'), (8, 'Desk')");
		pg = App.connect(App.addConnection("PostgresSQL", Map.of(DriverFrame.INDEX_NAME, PG_NAME, DriverFrame.INDEX_HOST,
				"localhost", DriverFrame.INDEX_PORT, "5432", DriverFrame.INDEX_USER, "dtsql", DriverFrame.INDEX_PWD, "dtsql",
				DriverFrame.INDEX_DB_NAME, "dtsql", DriverFrame.INDEX_DRIVER, "org.postgresql.Driver", DriverFrame.INDEX_JARS,
				App.jarOf("org.postgresql.Driver"))));
		// The H2 connection is given the same file path that h2Url is built from.
		h2 = App.connect(App.addConnection("H2 (Embedded)", Map.of(DriverFrame.INDEX_NAME, H2_NAME, DriverFrame.INDEX_USER,
				"sa", DriverFrame.INDEX_PWD, "", DriverFrame.INDEX_DB_FILE, f, DriverFrame.INDEX_DRIVER, "org.h2.Driver",
				DriverFrame.INDEX_JARS, App.jarOf("org.h2.Driver"))));
		// the export frame refreshes its connection lists after each connect
		JComboBox<?> dbs = get(get(get(ExportData.getExportDataFrame(), "tablePanel"), "tablePanel"), "dbsBox");
		// Waits up to 20 seconds until the database box offers both names, then discards the
		// messages left from setup.
		App.waitUntil(() -> hasItem(dbs, PG_NAME) && hasItem(dbs, H2_NAME), 20000);
		App.takeMessages();
	}

	// ---------------------------------------------------------------- export

	@Test
	void exportOneTableToCsv() throws Exception {
		File out = new File(dir, "emp.csv");
		Object panel = openExportTab(0);
		Object pp = get(panel, "tablePanel");
		fillTablePanel(pp, PG_NAME, SCHEMA, "emp", "CSV", out);
		export(panel);
		List<String> lines = Files.readAllLines(out.toPath());
		// The header plus three rows in id order; only the first four lines are compared, and the
		// full list is shown on failure.
		assertEquals(List.of("id,name", "1,Alice", "2,Bob", "3,Carol"), lines.subList(0, 4), lines.toString());
	}

	@Test
	void exportOneTableToSqlRunsBack() throws Exception {
		File out = new File(dir, "item.sql");
		Object panel = openExportTab(0);
		fillTablePanel(get(panel, "tablePanel"), H2_NAME, "PUBLIC", "ITEM", "SQL", out);
		export(panel);
		String sql = Files.readString(out.toPath());
		assertTrue(sql.contains("Lamp") && sql.contains("Desk"), sql);
		// the statements insert the same rows into a copy of the table
		exec(h2Url, "sa", "", "create table ITEM_COPY(ID int primary key, LABEL varchar(30))");
		try (Connection c = DriverManager.getConnection(h2Url, "sa", ""); Statement s = c.createStatement()) {
			// Comment lines are blanked, the text is split at each semicolon and blank pieces are
			// skipped; each statement is aimed at ITEM_COPY by swapping the quoted table name.
			for (String st : sql.replaceAll("(?m)^--.*$", "").split(";"))
				if (st.trim().length() > 0)
					s.execute(st.replace("\"ITEM\"", "\"ITEM_COPY\""));
		}
		assertEquals(List.of("7 Lamp", "8 Desk"), rows(h2Url, "sa", "", "select ID, LABEL from ITEM_COPY order by ID"));
	}

	@Test
	void exportKeepsItsConnectionWhenTheConnectionListsReload() throws Exception {
		File out = new File(dir, "item.csv");
		Object panel = openExportTab(0);
		fillTablePanel(get(panel, "tablePanel"), H2_NAME, "PUBLIC", "ITEM", "CSV", out);
		ExportDataFrame f = ExportData.getExportDataFrame();
		// Hidden through invokeAndWait so that the frame is hidden before the reload thread
		// starts.
		SwingUtilities.invokeAndWait(() -> f.setVisible(false));
		// as after a connection opens or closes: the hidden frame refills its connection lists
		Thread reload = new com.lorletec.dtsql.thread.RunThread(f);
		reload.start();
		// join waits at most 20 seconds; the test goes on even if the reload is still running.
		reload.join(20000);
		openExportTab(0);
		// The same panel object is read again, so its box must still hold the H2 name after the
		// refill.
		assertEquals(H2_NAME, ((JComboBox<?>) get(get(panel, "tablePanel"), "dbsBox")).getSelectedItem());
		String log = export(panel);
		// The log returned by export is shown as the failure message if the file does not match.
		assertEquals(List.of("ID,LABEL", "7,Lamp", "8,Desk"), Files.readAllLines(out.toPath()), log);
	}

	@Test
	void exportSeveralTablesToEachFormat() throws Exception {
		Object panel = openExportTab(1);
		Object pp = get(panel, "tablePanel");
		// Each format writes its own file named after the lower-cased type, for example
		// tables.xls.
		for (String type : new String[] { "HTML", "XML", "XLS", "PDF", "CSV" }) {
			File out = new File(dir, "tables." + type.toLowerCase());
			edt(() -> {
				select(get(pp, "dbsBox"), PG_NAME);
				select(get(pp, "schemaBox"), SCHEMA);
				select(get(pp, "typeBox"), type);
				((JTextField) get(pp, "fileField")).setText(out.getPath());
				for (JCheckBox b : (JCheckBox[]) get(pp, "tableBox"))
					b.setSelected(b.getText().equals("emp") || b.getText().equals("city"));
			});
			export(panel);
			// XLS and PDF are binary, so their text is taken out with the readers below; the other
			// formats are read as plain text.
			String text = "XLS".equals(type) ? xlsText(out) : "PDF".equals(type) ? pdfText(out) : Files.readString(out.toPath());
			for (String v : new String[] { "Alice", "Bob", "Carol", "Oslo", "Lima" })
				assertTrue(text.contains(v), type + ": " + text);
		}
	}

	@Test
	void exportQueryResult() throws Exception {
		Object panel = openExportTab(2);
		Object pp = get(panel, "sqlPanel");
		Object setup = get(panel, "setupPanel");
		JComboBox<?> quote = get(setup, "quoteBox");
		// The old setting is kept and put back after the loop so later exports quote as before.
		Object before = quote.getSelectedItem();
		edt(() -> quote.setSelectedItem("NONE")); // Quote Text NONE: CSV text values stand bare
		for (String type : new String[] { "HTML", "XML", "XLS", "PDF", "CSV" }) {
			File out = new File(dir, "query." + type.toLowerCase());
			edt(() -> {
				select(get(pp, "dbsBox"), PG_NAME);
				select(get(pp, "typeBox"), type);
				((JTextField) get(pp, "fileField")).setText(out.getPath());
				((JTextComponent) get(pp, "sqlArea")).setText("select name from " + SCHEMA + ".emp where id > 1");
			});
			export(panel);
			String text = "XLS".equals(type) ? xlsText(out) : "PDF".equals(type) ? pdfText(out) : Files.readString(out.toPath());
			// The query keeps ids 2 and 3 only, so Alice must be absent.
			assertTrue(text.contains("Bob") && text.contains("Carol") && !text.contains("Alice"), type + ": " + text);
		}
		edt(() -> quote.setSelectedItem(before));
		// query.csv is the loop's last file, written with quoting off, so the names stand without
		// quotes.
		assertEquals(List.of("name", "Bob", "Carol"), Files.readAllLines(new File(dir, "query.csv").toPath()));
		// an HTML page in a charset other than the platform's keeps its non-ASCII text
		String cs = "UTF-8".equals(java.nio.charset.Charset.defaultCharset().name()) ? "ISO-8859-1" : "UTF-8";
		File html = new File(dir, "query_cs.html");
		edt(() -> {
			select(get(pp, "typeBox"), "HTML");
			((JTextField) get(pp, "fileField")).setText(html.getPath());
			((JTextComponent) get(pp, "sqlArea")).setText("select 'Zo\u00e9' as name");
		});
		ExportData.getExportDataFrame().getExportData().setCharset(cs);
		export(panel);
		// Puts the charset back to UTF-8 for later exports.
		ExportData.getExportDataFrame().getExportData().setCharset("UTF-8");
		// Decoding the bytes with the chosen charset gives the accented letter back only if the
		// page was written in it, and the page's meta charset must name it too.
		String page = new String(Files.readAllBytes(html.toPath()), cs);
		assertTrue(page.contains("charset=" + cs) && page.contains("<td>Zo\u00e9</td>"), page);
	}

	@Test
	void exportSeveralTablesToSqlKeepsTheirCreateStatements() throws Exception {
		File out = new File(dir, "tables.sql");
		Object panel = openExportTab(1);
		Object pp = get(panel, "tablePanel");
		JCheckBox create = get(get(panel, "setupPanel"), "createBox");
		edt(() -> {
			select(get(pp, "dbsBox"), PG_NAME);
			select(get(pp, "schemaBox"), SCHEMA);
			select(get(pp, "typeBox"), "SQL");
			((JTextField) get(pp, "fileField")).setText(out.getPath());
			for (JCheckBox b : (JCheckBox[]) get(pp, "tableBox"))
				b.setSelected(b.getText().equals("emp") || b.getText().equals("city"));
			// Create is ticked for this export only and unticked right after it, so later exports
			// run with it off.
			create.setSelected(true);
		});
		export(panel);
		edt(() -> create.setSelected(false));
		String sql = Files.readString(out.toPath()).toLowerCase();
		// The pattern needs city's CREATE TABLE, with its city varchar column, before emp's, with
		// its name column; (?s) lets .* cross lines, and [^;]* keeps each column inside its own
		// statement.
		assertTrue(sql.matches("(?s).*create table [^(]*city[^;]*city varchar.*create table [^(]*emp[^;]*name.*"), sql);
	}

	@Test
	void exportTableToPdfShowsRows() throws Exception {
		File out = new File(dir, "emp.pdf");
		Object panel = openExportTab(1);
		Object pp = get(panel, "tablePanel");
		edt(() -> {
			select(get(pp, "dbsBox"), PG_NAME);
			select(get(pp, "schemaBox"), SCHEMA);
			select(get(pp, "typeBox"), "PDF");
			((JTextField) get(pp, "fileField")).setText(out.getPath());
			for (JCheckBox b : (JCheckBox[]) get(pp, "tableBox"))
				b.setSelected(b.getText().equals("emp"));
		});
		export(panel);
		String text = pdfText(out);
		for (String v : new String[] { "Alice", "Bob", "Carol" })
			assertTrue(text.contains(v), text);
	}

	@Test
	void exportSchemaDdl() throws Exception {
		File out = new File(dir, "schema.ddl");
		ExportSchemaFrame f = openExportSchema();
		Object tm = get(f, "treeManager");
		STreeNode root = (STreeNode) call(tm, "getRootNode");
		// the frame loads the schema's objects in the background
		App.waitUntil(() -> {
			for (int i = 0; i < root.getChildCount(); i++)
				if (root.getChildAt(i).getChildCount() >= 4)
					return true;
			return false;
		}, 20000);
		Thread.sleep(500);
		edt(() -> {
			((JTextField) get(f, "fileField")).setText(out.getPath());
			((JCheckBox) get(f, "dropBox")).setSelected(true);
			// Every node in the frame's tree is marked, so all the loaded objects are exported.
			selectAll((STreeNode) call(tm, "getRootNode"));
		});
		// invokeAndWait returns once the click's handler has run, and the file is read right
		// after.
		SwingUtilities.invokeAndWait(((AbstractButton) get(f, "exportButton"))::doClick);
		String ddl = Files.readString(out.toPath()).toLowerCase();
		assertTrue(ddl.contains("create table") && ddl.contains("emp") && ddl.contains("city"), ddl);
		// each DROP statement ends with the separator, so the script runs
		assertTrue(ddl.contains("drop table"), ddl);
		for (String line : ddl.split("\\R"))
			if (line.trim().startsWith("drop "))
				assertTrue(line.trim().endsWith(";"), ddl);
	}

	@Test
	void fileExportOfTheSettingsIsTitledExport() throws Exception {
		// Opens File > Export through the menu; the frame is hidden before its title is checked.
		PreferencesTest.menu(MSG.MENU_FILE_EXPORT);
		ExportPropFrame f = ExportPropFrame.getInstance();
		App.waitUntil(f::isShowing, 5000);
		SwingUtilities.invokeAndWait(() -> f.setVisible(false));
		assertEquals(MSG.TITLE_EXPORT_DATA, f.getTitle());
	}

	// ---------------------------------------------------------------- import

	@Test
	void importCsvIntoTable() throws Exception {
		File in = new File(dir, "in.csv");
		// There is no header line: each line is a data row, id then name.
		Files.writeString(in.toPath(), "41,Dora\n42,Eve\n43,Finn\n");
		importFile(ImportTablePanel.FROM_DELIMITED, "emp_csv", in);
		assertEquals(List.of("41 Dora", "42 Eve", "43 Finn"), rows(PG_URL, "dtsql", "dtsql",
				"select id, name from " + SCHEMA + ".emp_csv order by id"));
	}

	@Test
	void openedCsvWithoutLineBreakAtTheEndCountsItsLastLine() throws Exception {
		File in = new File(dir, "last.csv");
		// Two lines with no final line break; the end field must still count 2, not 1.
		Files.writeString(in.toPath(), "51,Gus\n52,Hal");
		ImportDataFrame f = openImport(ImportTablePanel.FROM_DELIMITED, "emp_csv");
		JTabbedPane tabs = get(f, "importTabPane");
		java.awt.Container fp = get(f, "filePanel");
		SwingUtilities.invokeAndWait(() -> tabs.setSelectedComponent(fp));
		AbstractButton open = App.find(fp, AbstractButton.class, b -> MSG.BUTTON_OPEN.equals(b.getText()));
		// SqlEditorTest.choose answers the file chooser with this file; the frame then fills its
		// line range, read back from endField.
		SqlEditorTest.choose(open::doClick, in);
		assertEquals("2", ((JTextField) get(fp, "endField")).getText());
		SwingUtilities.invokeAndWait(() -> f.setVisible(false));
	}

	@Test
	void tableExportedToXlsImportsIntoAnotherTable() throws Exception {
		File xls = new File(dir, "emp.xls");
		Object panel = openExportTab(1);
		Object pp = get(panel, "tablePanel");
		edt(() -> {
			select(get(pp, "dbsBox"), PG_NAME);
			select(get(pp, "schemaBox"), SCHEMA);
			select(get(pp, "typeBox"), "XLS");
			((JTextField) get(pp, "fileField")).setText(xls.getPath());
			for (JCheckBox b : (JCheckBox[]) get(pp, "tableBox"))
				b.setSelected(b.getText().equals("emp"));
		});
		Object setup = get(panel, "setupPanel");
		// Column names are left out of the sheet so that every row the import reads is data.
		edt(() -> ((JCheckBox) get(setup, "colNameBox")).setSelected(false));
		export(panel);
		importFile(ImportTablePanel.FROM_EXECEL, "emp_xls", xls);
		assertEquals(List.of("1 Alice", "2 Bob", "3 Carol"), rows(PG_URL, "dtsql", "dtsql",
				"select id, name from " + SCHEMA + ".emp_xls order by id"));
	}

	// ---------------------------------------------------------------- rules and error paths

	@Test
	void severalTablesWithNoneTickedIsRefused() throws Exception {
		File out = new File(dir, "none.csv");
		Object panel = openExportTab(1);
		Object pp = get(panel, "tablePanel");
		edt(() -> {
			select(get(pp, "dbsBox"), PG_NAME);
			select(get(pp, "schemaBox"), SCHEMA);
			((JTextField) get(pp, "fileField")).setText(out.getPath());
			for (JCheckBox b : (JCheckBox[]) get(pp, "tableBox"))
				b.setSelected(false);
		});
		App.takeMessages();
		// Calls the panel's own export method by reflection on the event thread, skipping the
		// Export button and the log wait.
		SwingUtilities.invokeAndWait(() -> call(panel, "export"));
		App.waitUntil(() -> App.messages.size() > 0, 5000);
		assertEquals(List.of(MSG.TEXT_ERROR_NO_TAB_SELECT), App.takeMessages());
		// The refused export leaves no file behind.
		assertTrue(!out.exists());
	}

	@Test
	void queryWithBadSqlWritesNoRows() throws Exception {
		File out = new File(dir, "bad.csv");
		Object panel = openExportTab(2);
		Object pp = get(panel, "sqlPanel");
		edt(() -> {
			select(get(pp, "dbsBox"), PG_NAME);
			select(get(pp, "typeBox"), "CSV");
			((JTextField) get(pp, "fileField")).setText(out.getPath());
			((JTextComponent) get(pp, "sqlArea")).setText("select nosuchcol from " + SCHEMA + ".emp");
		});
		export(panel);
		// The file is created but holds only whitespace, so no header and no rows are written.
		assertEquals("", Files.readString(out.toPath()).trim());
	}

	@Test
	void importWithoutFileNameIsRefused() throws Exception {
		ImportDataFrame f = openImport(ImportTablePanel.FROM_DELIMITED, "emp_csv");
		App.takeMessages();
		// importData is called directly while the file field is still empty, and the frame must
		// refuse with IDF0010.
		SwingUtilities.invokeAndWait(() -> call(f, "importData"));
		App.waitUntil(() -> App.messages.size() > 0, 5000);
		assertEquals(List.of(MSG.IDF0010), App.takeMessages());
		SwingUtilities.invokeAndWait(() -> f.setVisible(false));
	}

	// ---------------------------------------------------------------- helpers

	/** Opens Tools > Export Data and selects its tab (0 table, 1 tables, 2 query); returns the tab's panel. */
	static Object openExportTab(int tab) throws Exception {
		// The frame instance is fetched before the command runs; the wait below checks that this
		// instance is the one showing.
		ExportDataFrame f = ExportData.getExportDataFrame();
		SwingUtilities.invokeAndWait(XCommand::exportData);
		App.waitUntil(f::isShowing, 5000);
		JTabbedPane tabs = get(f, "exportTabPane");
		SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(tab));
		// The selected tab's component is read right after the selection has been made on the
		// event thread.
		return tabs.getSelectedComponent();
	}

	static void fillTablePanel(Object pp, String db, String schema, String table, String type, File out) throws Exception {
		// Sets the boxes in the order a user would: database, schema, table, type, then the file;
		// retryOnEdt repeats the whole block while any box does not yet offer its item.
		retryOnEdt(() -> {
			select(get(pp, "dbsBox"), db);
			select(get(pp, "schemaBox"), schema);
			select(get(pp, "tableBox"), table);
			select(get(pp, "typeBox"), type);
			((JTextField) get(pp, "fileField")).setText(out.getPath());
		});
	}

	/** Presses the frame's Export button and waits for the export thread's last log line; returns the log. */
	static String export(Object panel) throws Exception {
		DtTabbedPane tabs = get(panel, "exportTabPane");
		// The first text component in the log panel carries the export's messages.
		JTextComponent log = App.find(tabs.getLogPanel(), JTextComponent.class, t -> true);
		// Cleared first, so a finish line from an earlier run cannot end the wait.
		SwingUtilities.invokeAndWait(() -> log.setText(""));
		ExportDataFrame f = ExportData.getExportDataFrame();
		AbstractButton b = App.find(f.getContentPane(), AbstractButton.class, x -> MSG.BUTTON_EXPORT.equals(x.getText()));
		SwingUtilities.invokeAndWait(b::doClick);
		// Done when the log reports a finish or a failure and no thread named Export is still
		// alive, within 30 seconds; a further 200 ms pass before the log is returned.
		App.waitUntil(() -> {
			String t = log.getText();
			return t != null && (t.contains("Finished exporting data") || t.contains("Failed"))
					&& Thread.getAllStackTraces().keySet().stream().noneMatch(x -> "Export".equals(x.getName()));
		}, 30000);
		Thread.sleep(200);
		return log.getText();
	}

	/** Opens Tools > Import Data, picks the source type and the target table in the Table tab. */
	static ImportDataFrame openImport(String from, String table) throws Exception {
		SwingUtilities.invokeAndWait(() -> XCommand.importData());
		// Waits up to 10 seconds for a showing ImportDataFrame among the windows.
		ImportDataFrame f = (ImportDataFrame) App.waitFor(w -> w instanceof ImportDataFrame && w.isShowing(), 10000);
		Object tp = get(f, "tablePanel");
		// The source type is chosen first, then database, schema and table, all retried together
		// while any of them is not yet offered.
		retryOnEdt(() -> {
			select(get(tp, "fromBox"), from);
			select(get(tp, "dbsBox"), PG_NAME);
			select(get(tp, "schemaBox"), SCHEMA);
			select(get(tp, "tableBox"), table);
		});
		return f;
	}

	static void importFile(String from, String table, File file) throws Exception {
		ImportDataFrame f = openImport(from, table);
		JTabbedPane tabs = get(f, "importTabPane");
		Object fp = get(f, "filePanel");
		SwingUtilities.invokeAndWait(() -> tabs.setSelectedComponent((java.awt.Component) fp));
		// Rows 1 to 100 are taken from the file; every test file here is shorter.
		edt(() -> {
			((JTextField) get(fp, "fileField")).setText(file.getPath());
			((JTextField) get(fp, "startField")).setText("1");
			((JTextField) get(fp, "endField")).setText("100");
		});
		Object rp = get(f, "reviewPanel");
		// The review tab is brought forward before Import is pressed.
		SwingUtilities.invokeAndWait(() -> tabs.setSelectedComponent((java.awt.Component) rp));
		JTextComponent log = App.find(((DtTabbedPane) tabs).getLogPanel(), JTextComponent.class, t -> true);
		AbstractButton b = App.find(f.getContentPane(), AbstractButton.class, x -> MSG.BUTTON_IMPORT.equals(x.getText()));
		SwingUtilities.invokeAndWait(b::doClick);
		// Waits up to 30 seconds for a success line (Imported) or a failure in the log.
		App.waitUntil(() -> {
			String t = log.getText();
			return t != null && (t.contains("Imported (") || t.contains("Failed"));
		}, 30000);
		System.out.println("import log: " + log.getText() + App.takeMessages());
		SwingUtilities.invokeAndWait(() -> f.setVisible(false));
	}

	/**
	 * Marks the node and then, depth first, every node below it.
	 */
	static void selectAll(STreeNode n) {
		n.setSelected(true);
		for (int i = 0; i < n.getChildCount(); i++)
			selectAll((STreeNode) n.getChildAt(i));
	}

	/**
	 * Matches by the child's toString, the text the tree shows, and throws if none matches.
	 */
	static STreeNode child(STreeNode n, String name) {
		for (int i = 0; i < n.getChildCount(); i++)
			if (name.equals(n.getChildAt(i).toString()))
				return (STreeNode) n.getChildAt(i);
		throw new AssertionError(name + " not under " + n);
	}

	/** The text on every page of a PDF, read with OpenPDF's extractor. */
	static String pdfText(File f) throws Exception {
		com.lowagie.text.pdf.PdfReader reader = new com.lowagie.text.pdf.PdfReader(f.getPath());
		StringBuilder text = new StringBuilder();
		com.lowagie.text.pdf.parser.PdfTextExtractor ex = new com.lowagie.text.pdf.parser.PdfTextExtractor(reader);
		// PDF pages are numbered from 1, so the loop runs from 1 up to the page count inclusive.
		for (int p = 1; p <= reader.getNumberOfPages(); p++)
			text.append(ex.getTextFromPage(p));
		reader.close();
		return text.toString();
	}

	/**
	 * Joins the contents of every cell sheet by sheet and row by row, each followed by a space, so
	 * a row holding 1 and Alice adds "1 Alice ".
	 */
	static String xlsText(File f) throws Exception {
		jxl.Workbook wb = jxl.Workbook.getWorkbook(f);
		StringBuilder sb = new StringBuilder();
		for (jxl.Sheet s : wb.getSheets())
			for (int r = 0; r < s.getRows(); r++)
				for (jxl.Cell c : s.getRow(r))
					sb.append(c.getContents()).append(' ');
		wb.close();
		return sb.toString();
	}

	/**
	 * Compares each item with equals, so an item held as something other than an equal string
	 * never matches.
	 */
	static boolean hasItem(JComboBox<?> box, String item) {
		for (int i = 0; i < box.getItemCount(); i++)
			if (item.equals(box.getItemAt(i)))
				return true;
		return false;
	}

	/**
	 * Throws an AssertionError that lists the offered items when the item is missing, which
	 * retryOnEdt treats as not ready yet.
	 */
	@SuppressWarnings("unchecked")
	static void select(Object box, String item) {
		JComboBox<Object> b = (JComboBox<Object>) box;
		if (!hasItem(b, item))
			throw new AssertionError(item + " not offered in " + items(b));
		b.setSelectedItem(item);
	}

	static List<Object> items(JComboBox<?> b) {
		List<Object> l = new ArrayList<Object>();
		for (int i = 0; i < b.getItemCount(); i++)
			l.add(b.getItemAt(i));
		return l;
	}

	/** As edt, again while a box does not offer its item yet (a connection's session may still be opening). */
	static void retryOnEdt(App.Step r) throws Exception {
		// Up to 21 attempts 250 ms apart, about 5 seconds in all; only an AssertionError inside
		// the step is retried, and any other failure is rethrown at once.
		for (int i = 0;; i++) {
			try {
				edt(r);
				return;
			} catch (java.lang.reflect.InvocationTargetException e) {
				if (i == 20 || !(e.getCause() instanceof AssertionError))
					throw e;
				Thread.sleep(250);
			}
		}
	}

	/**
	 * Finds a no-argument method declared on the object's own class, not an inherited one, makes
	 * it callable even if private, and wraps any reflection failure in a RuntimeException.
	 */
	static Object call(Object o, String name) {
		try {
			java.lang.reflect.Method m = o.getClass().getDeclaredMethod(name);
			m.setAccessible(true);
			return m.invoke(o);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Runs the statements in order on a fresh JDBC connection, stopping at the first one that
	 * throws.
	 */
	static void exec(String url, String user, String pwd, String... sqls) throws Exception {
		try (Connection c = DriverManager.getConnection(url, user, pwd); Statement s = c.createStatement()) {
			for (String sql : sqls)
				s.execute(sql);
		}
	}

	/** Rows read over a second JDBC connection, each as "col1 col2". */
	static List<String> rows(String url, String user, String pwd, String sql) throws Exception {
		// Only the first two columns are read; an SQL null is printed as null.
		List<String> l = new ArrayList<String>();
		try (Connection c = DriverManager.getConnection(url, user, pwd); Statement s = c.createStatement();
				ResultSet rs = s.executeQuery(sql)) {
			while (rs.next())
				l.add(rs.getString(1) + " " + rs.getString(2));
		}
		return l;
	}

	/** Opens Export Schema on the PostgreSQL schema as its tree menu does. */
	private ExportSchemaFrame openExportSchema() throws Exception {
		// The schema node is found by name under the PostgreSQL connection and selected in the
		// connection tree before exportSchema runs.
		STreeNode schemaNode = child(pg, SCHEMA);
		SwingUtilities.invokeAndWait(() -> Manager.getCtree().setSelectionPath(new TreePath(schemaNode.getPath())));
		SwingUtilities.invokeAndWait(XCommand::exportSchema);
		return (ExportSchemaFrame) App.waitFor(w -> w instanceof ExportSchemaFrame && w.isShowing(), 10000);
	}

	@Test
	void exportSchemaToAnUnwritablePathShowsTheError() throws Exception {
		// no-such-dir does not exist under the temporary directory, so the file cannot be written.
		File out = new File(dir, "no-such-dir/schema.ddl");
		ExportSchemaFrame f = openExportSchema();
		edt(() -> ((JTextField) get(f, "fileField")).setText(out.getPath()));
		App.takeMessages();
		SwingUtilities.invokeAndWait(((AbstractButton) get(f, "exportButton"))::doClick);
		// the failed write is reported and the frame stays open for another path
		List<String> shown = App.takeMessages();
		// Exactly one message must appear, and it must name the missing directory.
		assertTrue(shown.size() == 1 && shown.get(0).contains("no-such-dir"), shown.toString());
		assertTrue(f.isShowing());
		SwingUtilities.invokeAndWait(() -> f.setVisible(false));
	}
}
