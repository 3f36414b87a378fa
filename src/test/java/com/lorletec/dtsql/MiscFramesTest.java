/*
 * Drives the running program's secondary windows: printing from an editor and from a result grid,
 * system info, the log viewer, About, the licence window and the start window's Evaluate button.
 * The two print tests share pdfs and printConfirmedToPdf. Each test records the PDF files already
 * present, starts the print without waiting because its dialog is modal, then confirms the dialog
 * and polls until a new, complete PDF appears and returns its page text. The other tests open a
 * window through an XCommand action and read its table, a label or the messages App collects.
 */
package com.lorletec.dtsql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorletec.dtsql.config.PropertiesLoader;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.gui.AboutFrame;
import com.lorletec.dtsql.gui.InfoFrame;
import com.lorletec.dtsql.gui.config.XKeyFrame;
import com.lorletec.dtsql.gui.dbcon.DriverFrame;
import com.lorletec.dtsql.gui.editor.MainTextArea;
import com.lorletec.dtsql.gui.editor.LogFrame;
import com.lorletec.dtsql.gui.meta.SystemInfoFrame;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.gui.toolbar.ResultToolBarDefines;
import com.lorletec.dtsql.gui.toolbar.ScriptToolBarDefines;
import com.lorletec.dtsql.log.MessageLogger;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.awt.Component;
import java.awt.Container;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** File > Print and a result grid's Print (to the CUPS-PDF printer), Help > System info / Log files / About / License, and the start window's Evaluate. */
class MiscFramesTest {

	@BeforeAll
	static void setUp() throws Exception {
		// Makes sure the main window exists before any test; later calls to App.start are used to
		// reach the main frame.
		App.start();
	}

	/**
	 * Returns the trimmed value column of the first row whose key column, as trimmed text, equals
	 * key, or null if no row matches. String.valueOf turns a null cell into the text "null".
	 */
	static String cell(JTable t, String key, int keyCol, int valueCol) {
		for (int i = 0; i < t.getRowCount(); i++)
			if (key.equals(String.valueOf(t.getValueAt(i, keyCol)).trim()))
				return String.valueOf(t.getValueAt(i, valueCol)).trim();
		return null;
	}

	/**
	 * Where the CUPS-PDF printer (.ci/printer) puts a job: cups-pdf's "Out ${HOME}/PDF", the home of the user the
	 * job is printed as (the JVM's user; user.home is moved to target/home for the tests, HOME is not).
	 */
	static final File PDF_DIR = new File(System.getenv("HOME"), "PDF");

	static Set<File> pdfs() {
		// listFiles returns null when the folder does not exist yet; that case becomes an empty
		// set, so the first job written into a new folder still counts as new.
		File[] f = PDF_DIR.listFiles((d, n) -> n.endsWith(".pdf"));
		return f == null ? new HashSet<File>() : new HashSet<File>(Arrays.asList(f));
	}

	/**
	 * Confirms the print dialog the program opened as a user does (Print on the default printer, PDF), then waits
	 * for cups-pdf to write the job (CUPS prints in the background) and returns the text of its pages.
	 */
	static String printConfirmedToPdf(Set<File> before) throws Exception {
		// Waits up to 20 seconds for any showing dialog that holds a Print button, which catches
		// the dialog the caller opened through invokeLater.
		JDialog d = (JDialog) App.waitFor(w -> w instanceof JDialog && w.isShowing()
				&& App.find((JDialog) w, AbstractButton.class, b -> "Print".equals(b.getText())) != null, 20000);
		// Asserts that the printer combo already shows PDF, so the job goes to the PDF printer
		// without a printer being chosen.
		assertNotNull(App.find(d, JComboBox.class, b -> String.valueOf(b.getSelectedItem()).equals("PDF")), "printer PDF chosen");
		App.click(d, "Print");
		// A one-element array lets the polling lambda hand the text back, because locals captured
		// by a lambda must be effectively final.
		String[] text = new String[1];
		App.waitUntil(() -> {
			for (File f : pdfs())
				if (!before.contains(f))
					try {
						// ISO-8859-1 maps each byte to one char, so the end-marker check works on
						// the binary PDF content.
						String all = new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1).trim();
						if (!all.endsWith("%%EOF")) // cups-pdf is still writing it
							continue;
						PdfReader r = new PdfReader(f.getPath());
						StringBuilder sb = new StringBuilder();
						for (int i = 1; i <= r.getNumberOfPages(); i++)
							sb.append(new PdfTextExtractor(r).getTextFromPage(i)).append('\n');
						r.close();
						text[0] = sb.toString();
						// The file is deleted once its text is taken. Returning true ends the
						// poll, which otherwise retries for up to 60 seconds.
						f.delete();
						return true;
					} catch (Exception e) {
						// not readable yet
					}
			return false;
		}, 60000);
		return text[0];
	}

	@Test
	void filePrintOfAnEditorPrintsItsSqlToThePdfPrinter() throws Exception {
		App.takeMessages();
		Set<File> before = pdfs();
		App.edt(() -> {
			XCommand.addEditor();
			XCommand.getCurrentTextArea().setText("select 'MiscFramesTest print' from dual");
		});
		JMenuItem print = null;
		// Menu 0 of the main menu bar is searched for the item labelled with the File > Print
		// text. The last match wins, and print stays null if nothing matches.
		for (Component c : App.start().getJMenuBar().getMenu(0).getMenuComponents())
			if (c instanceof JMenuItem && MSG.MENU_FILE_PRINT.equals(((JMenuItem) c).getText()))
				print = (JMenuItem) c;
		SwingUtilities.invokeLater(print::doClick); // File > Print; its dialog is modal
		String text = printConfirmedToPdf(before);
		assertTrue(text.contains("select 'MiscFramesTest print' from dual"), text);
		// Also checks that no collected message mentions a print service.
		assertTrue(App.takeMessages().stream().noneMatch(m -> m.contains("print service")));
	}

	@Test
	void printOfAResultGridPrintsItsRowsToThePdfPrinter() throws Exception {
		// A file-based H2 database in a new temp directory. The table is created through plain
		// JDBC and that connection is closed before the program opens the same file.
		String f = new File(Files.createTempDirectory("miscframes").toFile(), "h2db").getPath();
		try (Connection c = DriverManager.getConnection("jdbc:h2:file:" + f, "sa", "");
				Statement s = c.createStatement()) {
			s.execute("create table PRINTED(ID int primary key, NAME varchar(20))");
			s.execute("insert into PRINTED values (1,'alpha'),(2,'bravo'),(3,'charlie')");
		}
		App.connect(App.addConnection("H2 (Embedded)", Map.of(DriverFrame.INDEX_NAME, "MiscFramesTest-h2",
				DriverFrame.INDEX_USER, "sa", DriverFrame.INDEX_PWD, "", DriverFrame.INDEX_DB_FILE, f,
				DriverFrame.INDEX_DRIVER, "org.h2.Driver", DriverFrame.INDEX_JARS, App.jarOf("org.h2.Driver"))));
		// The RunSqlTest helpers open an editor on the named connection and run the query through
		// the Execute toolbar action, which leaves the result grid in the editor's result tab.
		MainTextArea ta = RunSqlTest.editorOn("MiscFramesTest-h2");
		RunSqlTest.press(ta, ScriptToolBarDefines.INDEX_EXECUTE, "select ID, NAME from PRINTED order by ID");
		assertEquals(3, RunSqlTest.grid(ta).getRowCount());
		Set<File> before = pdfs();
		// The grid's Print button is found by its action command, matched against the INDEX_PRINT
		// entry of the result toolbar texts.
		JButton print = App.find((Container) ta.getSqlEditorPanel().getResultTabPane().getSelectedComponent(),
				JButton.class, b -> ResultToolBarDefines.TEXTS[ResultToolBarDefines.INDEX_PRINT].equals(b.getActionCommand()));
		SwingUtilities.invokeLater(print::doClick); // the grid's Print button
		String text = printConfirmedToPdf(before);
		// Each row's name must appear somewhere in the extracted page text.
		for (String v : List.of("alpha", "bravo", "charlie"))
			assertTrue(text.contains(v), text);
	}

	@Test
	void systemInfoListsTheJvmPropertiesAndMemory() throws Exception {
		SwingUtilities.invokeAndWait(XCommand::systemInfo);
		assertTrue(SystemInfoFrame.getInstance().isShowing());
		JTable t = App.find(SystemInfoFrame.getInstance(), JTable.class, x -> true);
		// Compares against the live JVM: java.version directly, and mem.max as Runtime.maxMemory
		// written as a decimal string.
		assertEquals(System.getProperty("java.version"), cell(t, "java.version", 0, 1));
		assertEquals(String.valueOf(Runtime.getRuntime().maxMemory()), cell(t, "mem.max", 0, 1));
	}

	@Test
	void logViewerShowsAMessageJustLogged() throws Exception {
		MessageLogger.writeInfo("MiscFramesTest log line");
		SwingUtilities.invokeAndWait(XCommand::showLogFiles);
		assertTrue(LogFrame.getInstance().isShowing());
		JTable t = App.find(LogFrame.getInstance(), JTable.class, x -> true);
		// The logged text in column 3 is the lookup key, and column 2 of the same row must hold
		// its level.
		assertEquals("INFO", cell(t, "MiscFramesTest log line", 3, 2));
	}

	@Test
	void aboutShowsTheVersion() throws Exception {
		SwingUtilities.invokeAndWait(XCommand::about);
		AboutFrame about = (AboutFrame) App.waitFor(w -> w instanceof AboutFrame && w.isShowing(), 5000);
		// The version label must be followed by " : " and the expected version number.
		assertNotNull(App.find(about, JLabel.class, l -> l.getText().startsWith(MSG.LABEL_VERSION + " : 6.7.1")));
	}

	@Test
	void licenceWindowRefusesAMadeUpKey() throws Exception {
		// Clears the collected messages first, so the wait below sees only what Register produces.
		App.takeMessages();
		SwingUtilities.invokeAndWait(XCommand::license);
		XKeyFrame f = Manager.getKeyFrame();
		assertTrue(f.isShowing());
		JTextField field = App.find(f, JTextField.class, x -> true);
		AbstractButton register = App.find(f, AbstractButton.class, x -> "Register".equals(x.getText()));
		// Typing and clicking in one event-thread task makes the click read the text just set.
		SwingUtilities.invokeAndWait(() -> {
			field.setText("ABCDE-FGHIJ-KLMNO-PQRST-UVWXY");
			register.doClick();
		});
		App.waitUntil(() -> !App.messages.isEmpty(), 10000);
		// Exactly one message, the bad-registration text, is expected. The program must stay in
		// free mode, and a licence file, if one exists, must not contain the key.
		assertEquals(List.of(MSG.TEXT_INFO_REG_BAD), App.takeMessages());
		assertTrue(Manager.isFree());
		File lic = new File(PropertiesLoader.getLicenseFileName());
		assertFalse(lic.exists() && Files.readString(lic.toPath()).contains("ABCDE"), "refused key not saved");
	}

	@Test
	void evaluateOfflineEndsInTheTrialLicenceError() throws Exception {
		App.takeMessages();
		// The start window is looked up for up to one second without requiring it to be showing.
		InfoFrame info = (InfoFrame) App.waitFor(w -> w instanceof InfoFrame, 1000);
		AbstractButton evaluate = App.find(info, AbstractButton.class, x -> MSG.BUTTON_EVALUATE.equals(x.getText()));
		SwingUtilities.invokeAndWait(evaluate::doClick);
		// Waits up to 30 seconds for the first message. Exactly the trial-licence error is
		// expected, and the program must stay in free mode.
		App.waitUntil(() -> !App.messages.isEmpty(), 30000);
		assertEquals(List.of("Error creating trial license. Please send request email to support@vendor.example."),
				App.takeMessages());
		assertTrue(Manager.isFree());
	}
}
