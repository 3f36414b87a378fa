/*
 * Works the SQL editor through the commands that the File menu and the tab headers run, and checks
 * texts, files on disk, the recent-files list and the tab count. Dialogs are answered from
 * outside. choose runs a helper thread that answers the file chooser while the command blocks the
 * event thread. App.confirmAnswer sets the reply to confirmations and is put back to YES in
 * finally blocks. Every test calls App.start; all but plusTabAddsEditor open their own tab with
 * XCommand.addEditor and act on XCommand.getCurrentTextArea.
 */
package com.lorletec.dtsql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorletec.dtsql.config.ScriptSaver;
import com.lorletec.dtsql.config.StatusOptions;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.gui.editor.MainTextArea;
import com.lorletec.dtsql.gui.editor.SQLEditorPanel;
import com.lorletec.dtsql.gui.objs.CloseTabComponent;
import com.lorletec.dtsql.gui.objs.DtTabbedPane;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The SQL editor tabs and files as a user works them through the File menu and the tab headers. */
class SqlEditorTest {

	static DtTabbedPane tabs() {
		return Manager.getMainFrame().getMainTabPane();
	}

	/** Runs a command that shows the file chooser, and picks the file in it as a user does. */
	static void choose(Runnable command, File file) throws Exception {
		// The helper is started before the command because invokeAndWait does not return while a
		// modal file chooser is open.
		Thread t = new Thread(() -> {
			try {
				// Waits for a showing dialog that holds a JFileChooser: 3000 when no file is
				// given, since the command may show none, otherwise 10000.
				Window w = App.waitFor(x -> x instanceof JDialog && x.isShowing()
						&& App.find((JDialog) x, JFileChooser.class, c -> true) != null, file == null ? 3000 : 10000);
				JFileChooser fc = App.find((JDialog) w, JFileChooser.class, c -> true);
				// The answer is queued with invokeLater; the chooser's modal loop keeps
				// dispatching events on the event thread, so it runs while the command is still
				// waiting.
				SwingUtilities.invokeLater(() -> {
					if (file == null) {
						fc.cancelSelection();
						return;
					}
					fc.setSelectedFile(file);
					fc.approveSelection();
				});
			} catch (Throwable e) {
				// no chooser showed
			}
		});
		// join waits at most 10000 for the helper; when no chooser appears, its wait fails and the
		// catch lets the thread end quietly.
		t.start();
		SwingUtilities.invokeAndWait(command);
		t.join(10000);
	}

	static void type(MainTextArea ta, String text) throws Exception {
		// The caret is moved to the end and the text inserted with replaceSelection, so it is
		// added after the existing text as typing would, rather than replacing it.
		SwingUtilities.invokeAndWait(() -> {
			ta.requestFocusInWindow();
			ta.setCaretPosition(ta.getDocument().getLength());
			ta.replaceSelection(text);
		});
	}

	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	void newTabOpenSaveSaveAsRecentAndClose() throws Exception {
		App.start();
		File dir = Files.createTempDirectory("sqleditor").toFile();
		File a = new File(dir, "a.sql");
		Files.write(a.toPath(), "select 1 from dual".getBytes(StandardCharsets.UTF_8));
		File b = new File(dir, "b.sql");

		// before counts the tabs already open, so the checks hold whatever earlier tests left
		// behind.
		int before = tabs().getTabCount();
		SwingUtilities.invokeAndWait(XCommand::addEditor);
		assertEquals(before + 1, tabs().getTabCount());
		MainTextArea ta = XCommand.getCurrentTextArea();
		SQLEditorPanel panel = ta.getSqlEditorPanel();
		assertSame(panel, tabs().getSelectedComponent());

		// File > Open
		choose(XCommand::open, a);
		assertEquals("select 1 from dual", ta.getText());
		// Open puts the file's canonical path first among the recent files and its path into the
		// main window's title.
		assertEquals(a.getCanonicalPath(), StatusOptions.getRecentFiles()[0]);
		assertTrue(Manager.getMainFrame().getTitle().contains(a.getPath()), Manager.getMainFrame().getTitle());

		// edit, File > Save writes the opened file (no file dialog: a stray one is cancelled)
		type(ta, " where 1 = 1");
		choose(XCommand::save, null);
		assertEquals("select 1 from dual where 1 = 1", read(a));

		// File > Save As writes another file and the editor follows it
		type(ta, " and 2 = 2");
		choose(XCommand::saveAs, b);
		assertEquals("select 1 from dual where 1 = 1 and 2 = 2", read(b));
		assertEquals(b.getCanonicalPath(), StatusOptions.getRecentFiles()[0]);
		assertEquals(b, panel.getFile());

		// File > Recent files > a.sql opens it again
		JMenu file = Manager.getMainFrame().getJMenuBar().getMenu(0);
		// The recent-files submenu is taken to be the last JMenu among the File menu's components,
		// since the loop keeps overwriting recent.
		JMenu recent = null;
		for (Component c : file.getMenuComponents())
			if (c instanceof JMenu)
				recent = (JMenu) c;
		List<String> items = new ArrayList<String>();
		JMenuItem itemA = null;
		for (Component c : recent.getMenuComponents()) {
			items.add(((JMenuItem) c).getText());
			if (a.getCanonicalPath().equals(((JMenuItem) c).getText()))
				itemA = (JMenuItem) c;
		}
		// The two newest entries come first, b before a.
		assertEquals(List.of(b.getCanonicalPath(), a.getCanonicalPath()), items.subList(0, 2));
		JMenuItem click = itemA;
		SwingUtilities.invokeAndWait(click::doClick);
		// Reopening a shows a's saved text, without the " and 2 = 2" that only b holds.
		assertEquals("select 1 from dual where 1 = 1", ta.getText());

		// File > Close clears the editor and detaches it from the file
		SwingUtilities.invokeAndWait(XCommand::close);
		assertEquals("", ta.getText());
		assertEquals(null, panel.getFile());

		// the close button on the tab header closes the tab (unsaved changes: answer "No" = close anyway)
		type(ta, "x");
		// NO answers the unsaved-changes question; the finally block restores YES even if the
		// click throws.
		App.confirmAnswer = javax.swing.JOptionPane.NO_OPTION;
		try {
			int idx = tabs().indexOfComponent(panel);
			CloseTabComponent header = (CloseTabComponent) tabs().getTabComponentAt(idx);
			// The first button App.find returns from the tab's header is taken as its close
			// button.
			AbstractButton close = App.find(header, AbstractButton.class, x -> true);
			SwingUtilities.invokeAndWait(close::doClick);
		} finally {
			App.confirmAnswer = javax.swing.JOptionPane.YES_OPTION;
		}
		// The panel is gone from the pane, and the count is back to what it was before this test.
		assertEquals(-1, tabs().indexOfComponent(panel));
		assertEquals(before, tabs().getTabCount());
	}

	@Test
	void plusTabAddsEditor() throws Exception {
		App.start();
		int before = tabs().getTabCount();
		// The last tab's header holds the plus button, and the first button found in it is
		// clicked.
		CloseTabComponent plus = (CloseTabComponent) tabs().getTabComponentAt(before - 1);
		AbstractButton b = App.find(plus, AbstractButton.class, x -> true);
		SwingUtilities.invokeAndWait(b::doClick);
		assertEquals(before + 1, tabs().getTabCount());
		assertTrue(tabs().getSelectedComponent() instanceof SQLEditorPanel);
		assertNotSame(null, XCommand.getCurrentTextArea());
	}

	@Test
	void tabsComeBackAfterRestart() throws Exception {
		App.start();
		SwingUtilities.invokeAndWait(XCommand::addEditor);
		SwingUtilities.invokeAndWait(() -> XCommand.getCurrentTextArea().setText("select 'first tab'"));
		SwingUtilities.invokeAndWait(XCommand::addEditor);
		SwingUtilities.invokeAndWait(() -> XCommand.getCurrentTextArea().setText("select 'second tab'\nfrom dual"));
		// The texts of every editor tab, including any left by earlier tests, are recorded before
		// the save.
		List<String> texts = editorTexts();
		// on exit the program saves the scripts
		SwingUtilities.invokeAndWait(ScriptSaver::saveScripts);

		// a new start has a single editor tab (close the others, not saving changes); then it loads the saved scripts.
		// closeOthers wakes the program's own 20-second autosave, which must not save the single tab in between.
		java.lang.reflect.Field saved = com.lorletec.dtsql.thread.RecycleThread.class.getDeclaredField("ssLastTime");
		saved.setAccessible(true);
		// The private last-save time is set to now, so the 20-second autosave wait counts from
		// this moment.
		saved.setLong(com.lorletec.dtsql.thread.RecycleThread.getInstance(), System.currentTimeMillis());
		App.confirmAnswer = javax.swing.JOptionPane.NO_OPTION;
		try {
			// With tab 1 selected, closeOthers closes the other tabs and NO answers any save
			// question. The editor left at index 1 is then emptied, so only loadScripts can supply
			// the texts compared below.
			SwingUtilities.invokeAndWait(() -> {
				tabs().setSelectedIndex(1);
				tabs().closeOthers();
				((SQLEditorPanel) tabs().getComponentAt(1)).getScriptToolBar().getTextArea().setText("");
			});
		} finally {
			App.confirmAnswer = javax.swing.JOptionPane.YES_OPTION;
		}
		assertEquals(1, editorTexts().size());
		// Loading the saved scripts must give back the same editor texts in the same order.
		SwingUtilities.invokeAndWait(ScriptSaver::loadScripts);
		assertEquals(texts, editorTexts());
	}

	@Test
	void commentAndUncommentLineOfAOneLineScript() throws Exception {
		App.start();
		SwingUtilities.invokeAndWait(XCommand::addEditor);
		MainTextArea ta = XCommand.getCurrentTextArea();
		App.edt(() -> {
			ta.setText("select 1");
			// The caret is at 3, inside the line, so the whole line is commented: "select 1"
			// becomes "--select 1", and uncommenting turns it back.
			ta.setCaretPosition(3);
			XCommand.commentLines(ta);
		});
		assertEquals("--select 1", ta.getText());
		App.edt(() -> {
			ta.setCaretPosition(3);
			XCommand.uncommentLines(ta);
		});
		assertEquals("select 1", ta.getText());
	}

	@Test
	void formatKeepsTheFinalSemicolon() throws Exception {
		App.start();
		SwingUtilities.invokeAndWait(XCommand::addEditor);
		MainTextArea ta = XCommand.getCurrentTextArea();
		App.edt(() -> {
			ta.setText("select a from t;");
			XCommand.formatSQL(ta, false);
		});
		// trim makes the check ignore whitespace around the text, so only the last visible
		// character must be the semicolon.
		assertTrue(ta.getText().trim().endsWith(";"), ta.getText());
	}

	@Test
	void cancelledOrFailedSaveAsKeepsTheFileAndTheUnsavedChanges() throws Exception {
		App.start();
		File a = Files.createTempFile("sqleditor", ".sql").toFile();
		Files.write(a.toPath(), "select 1".getBytes(StandardCharsets.UTF_8));
		SwingUtilities.invokeAndWait(XCommand::addEditor);
		MainTextArea ta = XCommand.getCurrentTextArea();
		choose(XCommand::open, a);
		type(ta, " where 1 = 1");
		// Cancelling Save As must leave the panel on file a and keep the edit unsaved.
		choose(XCommand::saveAs, null);
		assertEquals(a, ta.getSqlEditorPanel().getFile());
		assertTrue(ta.getScriptToolBar().isButtonEnabled(15), "save stays enabled");
		// Earlier messages are drained, so the wait below looks only at messages from the failing
		// save.
		App.takeMessages();
		// A directory that does not exist makes the save fail. The panel must stay on a with the
		// edit unsaved, and a message naming no-such-dir must appear within 5000.
		choose(XCommand::saveAs, new File(a.getParentFile(), "no-such-dir/b.sql"));
		assertEquals(a, ta.getSqlEditorPanel().getFile());
		assertTrue(ta.getScriptToolBar().isButtonEnabled(15), "save stays enabled");
		App.waitUntil(() -> App.messages.toString().contains("no-such-dir"), 5000);
	}

	/**
	 * Returns the texts of the editor tabs in tab order; tabs of other kinds are skipped.
	 */
	static List<String> editorTexts() {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < tabs().getTabCount(); i++)
			if (tabs().getComponentAt(i) instanceof SQLEditorPanel)
				l.add(((SQLEditorPanel) tabs().getComponentAt(i)).getScriptToolBar().getTextArea().getText());
		return l;
	}
}
