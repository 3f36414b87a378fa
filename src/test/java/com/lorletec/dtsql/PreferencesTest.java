/*
 * Drives the running application's Preferences window and its File > Export and File > Import the
 * way a user would, then checks the saved values by reading the settings file again. Helpers read
 * private widgets of the preferences frame and its panels by reflection, and click menu items and
 * buttons on the Swing event thread. Fresh option objects built from the property file stand for a
 * restart. The tests reuse the frame that PreferencesFrame.getInstance returns and hide it again
 * when done. A value saved in one test stays in the settings file as the starting point of the
 * next.
 */
package com.lorletec.dtsql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorletec.dtsql.config.ConnectionOptions;
import com.lorletec.dtsql.config.Preferences;
import com.lorletec.dtsql.config.PropertiesLoader;
import com.lorletec.dtsql.config.XConfigReader;
import com.lorletec.dtsql.gui.config.PreferencesFrame;
import com.lorletec.dtsql.gui.config.SQLFormatPanel;
import com.lorletec.dtsql.gui.prop.ExportPropFrame;
import com.lorletec.dtsql.gui.prop.ImportPropFrame;
import com.lorletec.dtsql.log.MSG;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** View > Preferences and File > Export / Import of the settings. */
class PreferencesTest {

	@BeforeAll
	static void setUp() throws Exception {
		// Starts the application once before all tests; the menu helper below calls App.start
		// again to reach its main window.
		App.start();
	}

	/**
	 * getDeclaredField looks only at the object's own runtime class, so a field declared in a
	 * superclass throws NoSuchFieldException here.
	 */
	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Clicks the main window's menu item with that text (File > Export, Tools > Preferences, ...). */
	static void menu(String text) throws Exception {
		JMenuBar bar = App.start().getJMenuBar();
		// Only the direct items of each top-level menu are searched, not items inside submenus,
		// and the first item whose text matches is clicked.
		for (int i = 0; i < bar.getMenuCount(); i++)
			for (java.awt.Component c : bar.getMenu(i).getMenuComponents())
				if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
					// invokeAndWait returns only after the click's listeners have run on the event
					// thread, so the caller sees their effect.
					SwingUtilities.invokeAndWait(((JMenuItem) c)::doClick);
					return;
				}
		throw new AssertionError("no menu item " + text);
	}

	/** The connection options as a fresh start reads them from the settings file. */
	static ConnectionOptions afterRestart() {
		// Reads the file itself rather than Preferences, so a value held only in memory does not
		// pass.
		return new ConnectionOptions(new XConfigReader(PropertiesLoader.getPropertyFileName()));
	}

	/** View > Preferences, Connection: types the max row number, ticks "reconnect", presses Save. */
	static void setMaxRows(int rows) throws Exception {
		PreferencesFrame frame = PreferencesFrame.getInstance();
		menu(MSG.MENU_TOOLS_PREFERENCES);
		// The widgets are changed on the event thread, and reflection exceptions are wrapped
		// because the lambda cannot throw checked ones. doClick toggles the reconnect box, so each
		// call flips it: false becomes true, and a second call makes it false again.
		SwingUtilities.invokeAndWait(() -> {
			try {
				Object panel = field(frame, "connectionPanel");
				((JTextField) field(panel, "maxRowField")).setText(String.valueOf(rows));
				((AbstractButton) field(panel, "reconnectBox")).doClick();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		AbstractButton save = (AbstractButton) field(frame, "saveButton");
		// The edits must have enabled Save; after the click it must be disabled again, which the
		// test takes as the sign that the settings were saved.
		assertTrue(save.isEnabled());
		SwingUtilities.invokeAndWait(save::doClick);
		assertFalse(save.isEnabled(), "saved");
		SwingUtilities.invokeAndWait(() -> frame.setVisible(false));
	}

	/**
	 * Types the path into a text field of the frame, clicks the button with the given text and
	 * waits, with a limit of 10000, until the application reports a message. App.find with an
	 * always-true test takes the first text field it finds, so the path field must be that one.
	 */
	static void press(JFrame frame, String file, String button) throws Exception {
		assertTrue(frame.isShowing());
		SwingUtilities.invokeAndWait(() -> {
			App.find(frame.getContentPane(), JTextField.class, f -> true).setText(file);
		});
		AbstractButton b = App.find(frame.getContentPane(), AbstractButton.class, x -> button.equals(x.getText()));
		// Drains earlier messages so the wait below is met only by a message that comes after this
		// click.
		App.takeMessages();
		b.doClick();
		App.waitUntil(() -> App.messages.size() > 0, 10000);
	}

	@Test
	void changeSaveAndReadAfterRestart() throws Exception {
		// reconnect is read before setMaxRows toggles it, so the saved value must be its opposite.
		boolean recon = Preferences.getConnectionOptions().isReconLost();
		// Adding 234 makes the new value differ from the current one: a current 1000 becomes 1234.
		int rows = Preferences.getConnectionOptions().getMaxRowNum() + 234;
		setMaxRows(rows);
		// Checked twice: once in the in-memory options and once in a fresh read of the file.
		assertEquals(rows, Preferences.getConnectionOptions().getMaxRowNum());
		assertEquals(rows, afterRestart().getMaxRowNum());
		assertEquals(!recon, afterRestart().isReconLost());
	}

	@Test
	void formatIndentationShownAgainAfterRestart() throws Exception {
		PreferencesFrame frame = PreferencesFrame.getInstance();
		menu(MSG.MENU_TOOLS_PREFERENCES);
		// spaceBox sits inside the private sqlFormatPanel, so two reflective reads are needed to
		// reach it.
		JComboBox<?> space = (JComboBox<?>) field(field(frame, "sqlFormatPanel"), "spaceBox");
		int old = space.getSelectedIndex();
		SwingUtilities.invokeAndWait(() -> space.setSelectedIndex(2));
		SwingUtilities.invokeAndWait(((AbstractButton) field(frame, "saveButton"))::doClick);
		// a new start builds the SQL Formatting page from the saved settings
		App.edt(() -> assertEquals(2, ((JComboBox<?>) field(new SQLFormatPanel(frame), "spaceBox")).getSelectedIndex()));
		// The old index is put back and saved, so the setting on disk is as it was before the
		// test.
		SwingUtilities.invokeAndWait(() -> space.setSelectedIndex(old));
		SwingUtilities.invokeAndWait(((AbstractButton) field(frame, "saveButton"))::doClick);
		SwingUtilities.invokeAndWait(() -> frame.setVisible(false));
	}

	/** View > Preferences, System: the memory setting saved a second time is the one the INI file keeps. */
	@Test
	void memorySavedTwiceKeepsLastValue() throws Exception {
		// The INI file in the working directory is written with fixed memory parameters first, so
		// the check does not depend on a file left by an earlier run.
		File ini = new File("dtsql.ini");
		Files.writeString(ini.toPath(), "[Settings]\r\nVirtual Machine Parameters=-Xms128M -Xmx256M\r\n");
		PreferencesFrame frame = PreferencesFrame.getInstance();
		menu(MSG.MENU_TOOLS_PREFERENCES);
		Object panel = field(frame, "systemPanel");
		JComboBox<?> max = (JComboBox<?>) field(panel, "maxBox");
		AbstractButton save = (AbstractButton) field(frame, "saveButton");
		try {
			// Each value is selected and saved in turn; only the second one, 768M, may end up
			// after -Xmx.
			for (String value : new String[] { "512M", "768M" }) {
				SwingUtilities.invokeAndWait(() -> max.setSelectedItem(value));
				SwingUtilities.invokeAndWait(save::doClick);
			}
			// The file's content is the failure message, so a failed check shows what was written.
			assertTrue(Files.readString(ini.toPath()).contains("-Xmx768M"), Files.readString(ini.toPath()));
		} finally {
			// The panel's private changed flag is reset to false before the frame is hidden. Then
			// the INI file and the files of the same name ending in .org and .bak are deleted.
			Field changed = panel.getClass().getDeclaredField("changed");
			changed.setAccessible(true);
			changed.set(panel, false);
			SwingUtilities.invokeAndWait(() -> frame.setVisible(false));
			for (String name : new String[] { "dtsql.ini", "dtsql.ini.org", "dtsql.ini.bak" })
				new File(name).delete();
		}
	}

	@Test
	void fileValueBackgroundSavedAfterRestart() throws Exception {
		PreferencesFrame frame = PreferencesFrame.getInstance();
		menu(MSG.MENU_TOOLS_PREFERENCES);
		Object panel = field(frame, "colorsPanel");
		javax.swing.JLabel[] labels = (javax.swing.JLabel[]) field(panel, "colorLabels");
		AbstractButton[] change = (AbstractButton[]) field(panel, "changeButtons");
		java.awt.Color c = new java.awt.Color(12, 34, 56);
		// colorLabels and changeButtons are matched by index, so the button clicked is the one at
		// the position of the label that starts with "Table File Value (Background)".
		for (int i = 0; i < labels.length; i++)
			if (labels[i].getText().startsWith("Table File Value (Background)"))
				SwingUtilities.invokeAndWait(change[i]::doClick);
		// That click opens a colour chooser window. Its JColorChooser is set to 12, 34, 56, and
		// its Save is pressed before the preferences frame's own Save.
		JFrame chooser = App.showing(com.lorletec.dtsql.gui.config.ColorChooser.class);
		App.edt(() -> App.find(chooser.getContentPane(), javax.swing.JColorChooser.class, x -> true).setColor(c));
		App.click(chooser.getContentPane(), MSG.BUTTON_SAVE);
		SwingUtilities.invokeAndWait(((AbstractButton) field(frame, "saveButton"))::doClick);
		SwingUtilities.invokeAndWait(() -> frame.setVisible(false));
		// A fresh ColorOptions read from the settings file must return exactly that colour.
		assertEquals(c, new com.lorletec.dtsql.config.ColorOptions(new XConfigReader(PropertiesLoader.getPropertyFileName()))
				.getTbFileBGColor());
	}

	@Test
	void exportChangeImportBringsSettingBack() throws Exception {
		// Adding 7 gives a value to export: a current 500 is saved as 507.
		int rows = Preferences.getConnectionOptions().getMaxRowNum() + 7;
		setMaxRows(rows);
		File zip = new File(Files.createTempDirectory("preftest").toFile(), "settings.zip");
		menu(MSG.MENU_FILE_EXPORT);
		// Exports the settings into settings.zip in a new temporary directory; the first message
		// must start with "Exported".
		press(ExportPropFrame.getInstance(), zip.getPath(), MSG.BUTTON_EXPORT);
		assertTrue(App.takeMessages().get(0).startsWith("Exported"));
		assertTrue(zip.length() > 0);

		// Saving rows + 1, which is 508 in the example, changes the file, so only the import can
		// bring 507 back.
		setMaxRows(rows + 1);
		assertNotEquals(rows, afterRestart().getMaxRowNum());

		menu(MSG.MENU_FILE_IMPORT);
		press(ImportPropFrame.getInstance(), zip.getPath(), MSG.BUTTON_IMPORT);
		List<String> msgs = App.takeMessages();
		// The whole message list is the failure text, so an import error shows up.
		assertTrue(msgs.get(0).startsWith("Imported"), msgs.toString());
		assertEquals(rows, afterRestart().getMaxRowNum());
	}
}
