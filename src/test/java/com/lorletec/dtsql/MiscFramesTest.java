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
import com.lorletec.dtsql.gui.editor.LogFrame;
import com.lorletec.dtsql.gui.meta.SystemInfoFrame;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.log.MessageLogger;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** File > Print, Help > System info / Log files / About / License, and the start window's Evaluate. */
class MiscFramesTest {

	@BeforeAll
	static void setUp() throws Exception {
		App.start();
	}

	static String cell(JTable t, String key, int keyCol, int valueCol) {
		for (int i = 0; i < t.getRowCount(); i++)
			if (key.equals(String.valueOf(t.getValueAt(i, keyCol)).trim()))
				return String.valueOf(t.getValueAt(i, valueCol)).trim();
		return null;
	}

	@Test
	void printWithoutPrinterEndsInThePrintServiceMessage() throws Exception {
		App.takeMessages();
		CountDownLatch done = new CountDownLatch(1);
		SwingUtilities.invokeLater(() -> {
			try {
				XCommand.addEditor();
				XCommand.getCurrentTextArea().setText("select 1 from dual");
				XCommand.print(XCommand.getCurrentTextArea()); // File > Print
			} finally {
				done.countDown();
			}
		});
		assertTrue(done.await(20, TimeUnit.SECONDS), "print returned");
		List<String> m = App.takeMessages();
		assertTrue(m.size() == 1 && m.get(0).contains("print service"), m.toString());
	}

	@Test
	void systemInfoListsTheJvmPropertiesAndMemory() throws Exception {
		SwingUtilities.invokeAndWait(XCommand::systemInfo);
		assertTrue(SystemInfoFrame.getInstance().isShowing());
		JTable t = App.find(SystemInfoFrame.getInstance(), JTable.class, x -> true);
		assertEquals(System.getProperty("java.version"), cell(t, "java.version", 0, 1));
		assertEquals(String.valueOf(Runtime.getRuntime().maxMemory()), cell(t, "mem.max", 0, 1));
	}

	@Test
	void logViewerShowsAMessageJustLogged() throws Exception {
		MessageLogger.writeInfo("MiscFramesTest log line");
		SwingUtilities.invokeAndWait(XCommand::showLogFiles);
		assertTrue(LogFrame.getInstance().isShowing());
		JTable t = App.find(LogFrame.getInstance(), JTable.class, x -> true);
		assertEquals("INFO", cell(t, "MiscFramesTest log line", 3, 2));
	}

	@Test
	void aboutShowsTheVersion() throws Exception {
		SwingUtilities.invokeAndWait(XCommand::about);
		AboutFrame about = (AboutFrame) App.waitFor(w -> w instanceof AboutFrame && w.isShowing(), 5000);
		assertNotNull(App.find(about, JLabel.class, l -> l.getText().startsWith(MSG.LABEL_VERSION + " : 6.7.1")));
	}

	@Test
	void licenceWindowRefusesAMadeUpKey() throws Exception {
		App.takeMessages();
		SwingUtilities.invokeAndWait(XCommand::license);
		XKeyFrame f = Manager.getKeyFrame();
		assertTrue(f.isShowing());
		JTextField field = App.find(f, JTextField.class, x -> true);
		AbstractButton register = App.find(f, AbstractButton.class, x -> "Register".equals(x.getText()));
		SwingUtilities.invokeAndWait(() -> {
			field.setText("ABCDE-FGHIJ-KLMNO-PQRST-UVWXY");
			register.doClick();
		});
		App.waitUntil(() -> !App.messages.isEmpty(), 10000);
		assertEquals(List.of(MSG.TEXT_INFO_REG_BAD), App.takeMessages());
		assertTrue(Manager.isFree());
		File lic = new File(PropertiesLoader.getLicenseFileName());
		assertFalse(lic.exists() && Files.readString(lic.toPath()).contains("ABCDE"), "refused key not saved");
	}

	@Test
	void evaluateOfflineEndsInTheTrialLicenceError() throws Exception {
		App.takeMessages();
		InfoFrame info = (InfoFrame) App.waitFor(w -> w instanceof InfoFrame, 1000);
		AbstractButton evaluate = App.find(info, AbstractButton.class, x -> MSG.BUTTON_EVALUATE.equals(x.getText()));
		SwingUtilities.invokeAndWait(evaluate::doClick);
		App.waitUntil(() -> !App.messages.isEmpty(), 30000);
		assertEquals(List.of("Error creating trial license. Please send request email to support@vendor.example."),
				App.takeMessages());
		assertTrue(Manager.isFree());
	}
}
