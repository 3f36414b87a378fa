/*
 * Drives connection management through the running application's own Swing windows and menu
 * commands, then checks the result in the connection tree and in the saved connections file.
 * Helpers type into the New Connection and Edit Connection dialogs by reading their private fields
 * through reflection, and change Swing state on the event thread. A read-back after a simulated
 * restart clears the static caches of ConnectionBuilder so that the next lookup rereads the file.
 * All tests share one started application, one tree and one connections file, so each test gives
 * its connections a distinct name starting with "ConnectionsTest-".
 */
package com.lorletec.dtsql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorletec.dtsql.config.ConnectionBuilder;
import com.lorletec.dtsql.config.PropertiesLoader;
import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.db.DBConnection;
import com.lorletec.dtsql.gui.dbcon.ConnectionFrame;
import com.lorletec.dtsql.gui.dbcon.DriverFrame;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.sql.Loader;
import com.lorletec.dtsql.sql.objs.ConnectionInfo;
import com.lorletec.dtsql.thread.LoadAllThread;
import com.lorletec.dtsql.util.NewNodeTools;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Connections as a user keeps them: the connection dialogs, the Connections menu and connections.txt. */
class ConnectionsTest {

	/**
	 * Driver class names serve two purposes: they fill the dialog's Driver field, and App.jarOf
	 * uses them to find the jar to pick.
	 */
	static final String PG_JAR_DRIVER = "org.postgresql.Driver";
	static final String MARIA_DRIVER = "org.mariadb.jdbc.Driver";
	/**
	 * Temporary folder for the embedded database files; each test passes its own file name under
	 * it, so no two tests open the same database.
	 */
	static File dir;

	@BeforeAll
	static void setUp() throws Exception {
		// Before the application starts, both servers must already hold a schema or database named
		// connectionstest; "if not exists" lets the set-up run again against servers that already
		// have it.
		dir = Files.createTempDirectory("conntest").toFile();
		// The PostgreSQL schema is looked for among the children of the connected node in
		// testAddAndConnectAfterRestart.
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/dtsql", "dtsql", "dtsql")) {
			c.createStatement().execute("create schema if not exists connectionstest");
		}
		// The MariaDB database is the database name that the MariaDB and MySQL types open in
		// eachTypeConnectsWithPickedJar.
		try (Connection c = DriverManager.getConnection("jdbc:mariadb://localhost:3306/dtsql", "dtsql", "dtsql")) {
			c.createStatement().execute("create database if not exists connectionstest");
		}
		App.start();
	}

	/**
	 * getDeclaredField searches only the runtime class itself, not its superclasses, so the named
	 * field must be declared there; otherwise NoSuchFieldException is thrown.
	 */
	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * The map is mutable and kept in insertion order. Tests overwrite entries afterwards, such as
	 * the jar list or a blank name, and fields are typed in that order.
	 */
	static Map<Integer, String> pg(String name, String pwd) throws Exception {
		Map<Integer, String> m = new LinkedHashMap<Integer, String>();
		m.put(DriverFrame.INDEX_NAME, name);
		m.put(DriverFrame.INDEX_HOST, "localhost");
		m.put(DriverFrame.INDEX_PORT, "5432");
		m.put(DriverFrame.INDEX_USER, "dtsql");
		m.put(DriverFrame.INDEX_PWD, pwd);
		m.put(DriverFrame.INDEX_DB_NAME, "dtsql");
		m.put(DriverFrame.INDEX_DRIVER, PG_JAR_DRIVER);
		m.put(DriverFrame.INDEX_JARS, App.jarOf(PG_JAR_DRIVER));
		return m;
	}

	/**
	 * Connections > New: picks the type and types into the fields the dialog shows for it (a field the
	 * dialog does not show for that type fails the test), then presses the named button.
	 */
	static void driverFrame(String type, Map<Integer, String> fields, String button) throws Exception {
		DriverFrame frame = DriverFrame.getInstance();
		// invokeAndWait touches the components on the event thread and returns only once every
		// field is filled. Checked exceptions are wrapped because the Runnable cannot throw them.
		SwingUtilities.invokeAndWait(() -> {
			try {
				XCommand.createConnection();
				((JList<?>) field(frame, "conList")).setSelectedValue(type, true);
				JTextField[] values = (JTextField[]) field(frame, "values");
				for (Map.Entry<Integer, String> e : fields.entrySet()) {
					// A field with no parent is not laid out for the chosen type, so typing into
					// it would have no visible effect.
					assertTrue(values[e.getKey()].getParent() != null, type + ": field " + e.getKey() + " is shown");
					values[e.getKey()].setText(e.getValue());
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		((AbstractButton) field(frame, button)).doClick();
	}

	static void select(STreeNode n) throws Exception {
		// The path runs from the tree root down to the node, and selecting it is how the XCommand
		// actions find their target.
		SwingUtilities.invokeAndWait(() -> Manager.getCtree().setSelectionPath(new TreePath(n.getPath())));
	}

	/** The connection as a fresh start reads it from connections.txt. */
	static DBConnection afterRestart(String name) throws Exception {
		// Both caches are set to null, so the lookup below cannot be answered from this run's
		// memory. Some callers ignore the result and call this only to refresh getConnectionNames.
		// A name that is no longer saved comes back as null.
		for (String f : new String[] { "conMap", "conNames" }) {
			Field fl = ConnectionBuilder.class.getDeclaredField(f);
			fl.setAccessible(true);
			fl.set(null, null);
		}
		return ConnectionBuilder.getDBConnection(name);
	}

	/**
	 * Names of the top-level connection nodes, in tree order, for comparison with the order of
	 * names in the file.
	 */
	static List<String> rootNames() {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < Manager.getRoot().getChildCount(); i++)
			l.add(((STreeNode) Manager.getRoot().getChildAt(i)).getInfo().getName());
		return l;
	}

	/**
	 * A connection counts as connected only when its flag is set and it also holds a session.
	 */
	static boolean connected(STreeNode n) {
		ConnectionInfo info = (ConnectionInfo) n.getInfo();
		return info.isConnected() && info.getSession() != null;
	}

	@Test
	void testAddAndConnectAfterRestart() throws Exception {
		String name = "ConnectionsTest-pg";
		// Earlier messages are taken away first, so that the list compared below holds only this
		// step's output.
		App.takeMessages();
		driverFrame("PostgresSQL", pg(name, "dtsql"), "testButton");
		// The test button reports back asynchronously, so the test waits up to 20 seconds for the
		// first message and then expects exactly DXF0030.
		App.waitUntil(() -> App.messages.size() > 0, 20000);
		assertEquals(List.of(MSG.DXF0030), App.takeMessages());
		((AbstractButton) field(DriverFrame.getInstance(), "addButton")).doClick();
		STreeNode node = NewNodeTools.getConnection(name);
		assertNotNull(node);
		// The raw file text must contain the new name, which shows the Add press wrote to disk.
		assertTrue(new String(Files.readAllBytes(new File(PropertiesLoader.getConnectionFileName()).toPath()))
				.contains(name));

		DBConnection saved = afterRestart(name);
		// The live root is kept and Loader builds a fresh tree from the file, as on start-up. The
		// live root is then put back so that node and later tests still refer to the shown tree.
		STreeNode root = Manager.getRoot();
		Loader.loadConnections(); // the tree as the start builds it from the file
		List<String> started = rootNames();
		Manager.setRoot(root);
		assertTrue(started.contains(name), started.toString());
		assertEquals("jdbc:postgresql://localhost:5432/dtsql", saved.getUrl());
		assertEquals("dtsql", saved.getPassword());
		// The node is taken from the live tree, not from the rebuilt one.
		App.connect(node);
		assertTrue(connected(node));
		List<String> schemas = new ArrayList<String>();
		for (int i = 0; i < node.getChildCount(); i++)
			schemas.add(String.valueOf(node.getChildAt(i)));
		assertTrue(schemas.contains("connectionstest"), schemas.toString());
	}

	@Test
	void eachTypeConnectsWithPickedJar() throws Exception {
		Map<String, Map<Integer, String>> types = new LinkedHashMap<String, Map<Integer, String>>();
		// The map keeps insertion order, so types are tried and reported in the order they are
		// listed.
		types.put("MariaDB", Map.of(DriverFrame.INDEX_HOST, "localhost", DriverFrame.INDEX_PORT, "3306",
				DriverFrame.INDEX_USER, "dtsql", DriverFrame.INDEX_PWD, "dtsql", DriverFrame.INDEX_DB_NAME, "connectionstest",
				DriverFrame.INDEX_DRIVER, MARIA_DRIVER, DriverFrame.INDEX_JARS, App.jarOf(MARIA_DRIVER)));
		// The MySQL type also uses the MariaDB driver; "permitMysqlScheme" is the option that
		// makes that driver accept jdbc:mysql: URLs.
		types.put("MySQL", Map.of(DriverFrame.INDEX_HOST, "localhost", DriverFrame.INDEX_PORT, "3306",
				DriverFrame.INDEX_USER, "dtsql", DriverFrame.INDEX_PWD, "dtsql",
				DriverFrame.INDEX_DB_NAME, "connectionstest?permitMysqlScheme",
				DriverFrame.INDEX_DRIVER, MARIA_DRIVER, DriverFrame.INDEX_JARS, App.jarOf(MARIA_DRIVER)));
		types.put("H2 (Embedded)", embedded("org.h2.Driver", "h2db", "sa"));
		types.put("HSQLDB (Embedded)", embedded("org.hsqldb.jdbc.JDBCDriver", "hsqldb", "sa"));
		types.put("Derby/JavaDB (Embedded)", embedded("org.apache.derby.iapi.jdbc.AutoloadedDriver", "derbydb", "app"));
		// SQLite gets no user, so embedded leaves out both the user and the password fields.
		Map<Integer, String> sqlite = new LinkedHashMap<Integer, String>(embedded("org.sqlite.JDBC", "sqlite.db", null));
		types.put("SQLite", sqlite);
		// Failures are collected instead of asserted one by one, so a single run reports every
		// type that fails to connect.
		List<String> failed = new ArrayList<String>();
		for (Map.Entry<String, Map<Integer, String>> t : types.entrySet()) {
			Map<Integer, String> fields = new LinkedHashMap<Integer, String>(t.getValue());
			// Non-word characters are stripped from the name. For example, "H2 (Embedded)" becomes
			// "ConnectionsTest-H2Embedded" and "Derby/JavaDB (Embedded)" becomes
			// "ConnectionsTest-DerbyJavaDBEmbedded".
			String name = "ConnectionsTest-" + t.getKey().replaceAll("\\W", "");
			fields.put(DriverFrame.INDEX_NAME, name);
			App.takeMessages();
			driverFrame(t.getKey(), fields, "addButton");
			STreeNode node = NewNodeTools.getConnection(name);
			assertNotNull(node, t.getKey());
			App.connect(node);
			// A type fails when it does not connect or loads no children; the report holds the URL
			// as saved in the file plus the messages raised.
			if (!connected(node) || node.getChildCount() == 0)
				failed.add(t.getKey() + " " + afterRestart(name).getUrl() + " " + App.takeMessages());
		}
		assertEquals(List.of(), failed);
	}

	static Map<Integer, String> embedded(String driver, String file, String user) throws Exception {
		Map<Integer, String> m = new LinkedHashMap<Integer, String>();
		// The file path is inside the test's temporary folder. The password is always empty when a
		// user is given.
		m.put(DriverFrame.INDEX_DB_FILE, new File(dir, file).getPath());
		m.put(DriverFrame.INDEX_DRIVER, driver);
		m.put(DriverFrame.INDEX_JARS, App.jarOf(driver));
		if (user != null) {
			m.put(DriverFrame.INDEX_USER, user);
			m.put(DriverFrame.INDEX_PWD, "");
		}
		return m;
	}

	@Test
	void connectAndDisconnectOneAndAll() throws Exception {
		// The two H2 connections point at different files under the temporary folder.
		STreeNode a = App.addConnection("H2 (Embedded)", withName("ConnectionsTest-all1", embedded("org.h2.Driver", "all1", "sa")));
		STreeNode b = App.addConnection("H2 (Embedded)", withName("ConnectionsTest-all2", embedded("org.h2.Driver", "all2", "sa")));
		App.connect(a);
		assertTrue(connected(a));
		select(a);
		// closeConnection acts on the selected node, which is why a is selected first; closing it
		// must also remove its loaded children.
		XCommand.closeConnection();
		assertFalse(connected(a));
		assertEquals(0, a.getChildCount());

		XCommand.connectAll();
		// connectAll works in the background, so the test waits up to 60 seconds until LoadAll is
		// done, both nodes are connected, and no node is still loading.
		App.waitUntil(() -> !LoadAllThread.isLoading() && connected(a) && connected(b) && !loading(), 60000);
		App.settle(); // LoadAll may still be starting the other connections' loads
		// This presets the answer the application's confirmation prompt gets, so closing all goes
		// ahead without waiting for a click.
		App.confirmAnswer = javax.swing.JOptionPane.YES_OPTION;
		XCommand.closeAllConnections();
		// Every top-level connection is checked, including those that other tests left in the
		// tree.
		for (int i = 0; i < Manager.getRoot().getChildCount(); i++)
			assertFalse(connected((STreeNode) Manager.getRoot().getChildAt(i)));
	}

	/** Whether a connection in the tree is still being connected. */
	static boolean loading() {
		// The scan returns true at the first node still marked as loading, and otherwise falls
		// back to the LoadThread flag.
		for (int i = 0; i < Manager.getRoot().getChildCount(); i++)
			if (((STreeNode) Manager.getRoot().getChildAt(i)).getInfo().isLoading())
				return true;
		return com.lorletec.dtsql.thread.LoadThread.isLoading();
	}

	static Map<Integer, String> withName(String name, Map<Integer, String> m) {
		// The given map is changed in place and then returned, so callers pass a fresh map each
		// time.
		m.put(DriverFrame.INDEX_NAME, name);
		return m;
	}

	@Test
	void editRenamesAndSaves() throws Exception {
		STreeNode n = App.addConnection("H2 (Embedded)", withName("ConnectionsTest-edit", embedded("org.h2.Driver", "edit", "sa")));
		select(n);
		ConnectionFrame frame = ConnectionFrame.getInstance();
		// Opening the edit window, checking the shown name, typing, and enabling Save are all done
		// in one step on the event thread. Save is enabled directly so that the click below has an
		// effect.
		SwingUtilities.invokeAndWait(() -> {
			XCommand.editConnection();
			try {
				JTextField[] values = (JTextField[]) field(frame, "values");
				assertEquals("ConnectionsTest-edit", values[ConnectionFrame.INDEX_NAME].getText());
				values[ConnectionFrame.INDEX_NAME].setText("ConnectionsTest-edited");
				values[ConnectionFrame.INDEX_USER].setText("editor");
				((AbstractButton) field(frame, "saveButton")).setEnabled(true);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		((AbstractButton) field(frame, "saveButton")).doClick();
		// The rename changes the existing node's info in place, so the same node object now
		// carries the new name.
		assertEquals("ConnectionsTest-edited", n.getInfo().getName());
		// After reloading, the old name must be gone from the file and the new name must hold the
		// edited user.
		assertNull(afterRestart("ConnectionsTest-edit"));
		assertEquals("editor", afterRestart("ConnectionsTest-edited").getUser());
		// The edit window is hidden so that later tests start with it closed.
		SwingUtilities.invokeAndWait(() -> frame.setVisible(false));
	}

	@Test
	void userWithBackslashKeptAfterRestart() throws Exception {
		// The Java literal stands for a user containing one backslash, which must come back
		// unchanged after a write and a reread of the file.
		App.addConnection("H2 (Embedded)", withName("ConnectionsTest-domain", embedded("org.h2.Driver", "domain", "CORP\\sa")));
		assertEquals("CORP\\sa", afterRestart("ConnectionsTest-domain").getUser());
	}

	@Test
	void switchingWithUnsavedEditsSavesTheEditedConnection() throws Exception {
		STreeNode a = App.addConnection("H2 (Embedded)", withName("ConnectionsTest-swa", embedded("org.h2.Driver", "swa", "sa")));
		App.addConnection("H2 (Embedded)", withName("ConnectionsTest-swb", embedded("org.h2.Driver", "swb", "sa")));
		select(a);
		ConnectionFrame frame = ConnectionFrame.getInstance();
		// The array is fetched once; the assertion at the end reads the name field from it after
		// the switch.
		JTextField[] values = (JTextField[]) field(frame, "values");
		App.edt(() -> {
			XCommand.editConnection();
			values[ConnectionFrame.INDEX_USER].setText("editor");
			((AbstractButton) field(frame, "saveButton")).setEnabled(true);
		});
		// the user picks the other connection and answers Yes to saving the changes
		App.confirmAnswer = javax.swing.JOptionPane.YES_OPTION;
		App.edt(() -> ((JList<?>) field(frame, "conList")).setSelectedValue("ConnectionsTest-swb", true));
		// a must be saved with the edited user, b must keep its own user, and the window must now
		// show b.
		assertEquals("editor", afterRestart("ConnectionsTest-swa").getUser());
		assertEquals("sa", afterRestart("ConnectionsTest-swb").getUser());
		assertEquals("ConnectionsTest-swb", values[ConnectionFrame.INDEX_NAME].getText());
		SwingUtilities.invokeAndWait(() -> frame.setVisible(false));
	}

	@Test
	void colourOfBuiltInKeepsItsSettings() throws Exception {
		String name = "Built-In DB (HSQLDB)";
		// For the built-in connection type, only the name field is filled in.
		App.addConnection(name, Map.of(DriverFrame.INDEX_NAME, name));
		String url = afterRestart(name).getUrl();
		assertTrue(url.startsWith("jdbc:hsqldb:file:"), url);
		ConnectionFrame frame = ConnectionFrame.getInstance();
		SwingUtilities.invokeAndWait(() -> {
			frame.setConnection(name);
			frame.setColor(java.awt.Color.ORANGE);
		});
		((AbstractButton) field(frame, "saveButton")).doClick();
		// Saving only a colour must not change the stored URL, and the colour must read back as
		// ORANGE.
		assertEquals(url, afterRestart(name).getUrl());
		assertEquals(java.awt.Color.ORANGE, afterRestart(name).getColor());
		// The built-in connection is removed at the end, with the prompt preset to Yes, so it does
		// not stay in the shared file.
		App.confirmAnswer = javax.swing.JOptionPane.YES_OPTION;
		SwingUtilities.invokeAndWait(() -> {
			frame.setVisible(false);
			frame.removeConnection(name);
		});
	}

	@Test
	void duplicateMoveAndRemove() throws Exception {
		STreeNode n = App.addConnection("H2 (Embedded)", withName("ConnectionsTest-dup", embedded("org.h2.Driver", "dup", "sa")));
		select(n);
		XCommand.dulicateConnection();
		// The duplicate gets the name "Copy of " followed by the original name, and must save the
		// same URL.
		String copy = "Copy of ConnectionsTest-dup";
		STreeNode c = NewNodeTools.getConnection(copy);
		assertNotNull(c);
		assertEquals(afterRestart("ConnectionsTest-dup").getUrl(), afterRestart(copy).getUrl());

		List<String> names = Arrays.asList(ConnectionBuilder.getConnectionNames());
		// i is the copy's position in file order. The moves below expect i - 1 and then i again,
		// so the copy must not be the first entry.
		int i = names.indexOf(copy);
		select(c);
		XCommand.conMoveUp();
		// The reload is called for its side effect, so that getConnectionNames reflects the file
		// after the move.
		afterRestart(copy);
		assertEquals(i - 1, Arrays.asList(ConnectionBuilder.getConnectionNames()).indexOf(copy));
		assertEquals(i - 1, rootNames().indexOf(copy));
		select(c);
		XCommand.conMoveDown();
		afterRestart(copy);
		assertEquals(i, Arrays.asList(ConnectionBuilder.getConnectionNames()).indexOf(copy));
		assertEquals(i, rootNames().indexOf(copy));

		select(c);
		App.confirmAnswer = javax.swing.JOptionPane.YES_OPTION;
		// Removing the copy asks for confirmation, answered Yes; afterwards it must be gone from
		// both the tree and the file.
		XCommand.removeConnection();
		assertNull(NewNodeTools.getConnection(copy));
		assertNull(afterRestart(copy));
	}

	@Test
	void sortOrdersTreeAndFile() throws Exception {
		// zz is added before aa so that the tree is out of order before Sort runs.
		App.addConnection("H2 (Embedded)", withName("ConnectionsTest-zz", embedded("org.h2.Driver", "zz", "sa")));
		App.addConnection("H2 (Embedded)", withName("ConnectionsTest-aa", embedded("org.h2.Driver", "aa", "sa")));
		XCommand.sort();
		// Any name will do here: the reload is only there so that getConnectionNames reads the
		// sorted file.
		afterRestart("x");
		// The expected order is the tree's names sorted by natural String order, and both the tree
		// and the file must match it.
		List<String> sorted = new ArrayList<String>(rootNames());
		java.util.Collections.sort(sorted);
		assertEquals(sorted, rootNames());
		assertEquals(sorted, Arrays.asList(ConnectionBuilder.getConnectionNames()));
	}

	@Test
	void wrongPasswordShowsDriverError() throws Exception {
		App.takeMessages();
		Map<Integer, String> m = pg("ConnectionsTest-badpwd", "wrong");
		// An empty jar list makes the driver come from the class path.
		m.put(DriverFrame.INDEX_JARS, ""); // no jar picked: the driver is on the class path
		driverFrame("PostgresSQL", m, "testButton");
		App.waitUntil(() -> App.messages.size() > 0, 20000);
		String msg = App.takeMessages().get(0);
		// The first message must begin with DXF0020 and carry the server's own "password
		// authentication failed" text.
		assertTrue(msg.startsWith(MSG.DXF0020) && msg.contains("password authentication failed"), msg);
		SwingUtilities.invokeAndWait(() -> DriverFrame.getInstance().setVisible(false));
	}

	@Test
	void emptyNameRefused() throws Exception {
		int before = Manager.getRoot().getChildCount();
		App.takeMessages();
		Map<Integer, String> m = pg("ConnectionsTest-x", "dtsql");
		// A name of blanks only must be refused with DXF0040, and the number of top-level nodes
		// must stay the same.
		m.put(DriverFrame.INDEX_NAME, "  ");
		driverFrame("PostgresSQL", m, "addButton");
		App.waitUntil(() -> App.messages.size() > 0, 10000);
		assertEquals(List.of(MSG.DXF0040), App.takeMessages());
		assertEquals(before, Manager.getRoot().getChildCount());
		SwingUtilities.invokeAndWait(() -> DriverFrame.getInstance().setVisible(false));
	}
}
