package com.lorletec.dtsql;

import static com.lorletec.dtsql.App.click;
import static com.lorletec.dtsql.DdlTest.prop;
import static com.lorletec.dtsql.App.settle;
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
import com.lorletec.dtsql.gui.tools.create.CreateUserFrame;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.util.NewNodeTools;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Map;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Create User and Drop User on PostgreSQL through the Users folder's menu. */
@TestMethodOrder(MethodOrderer.MethodName.class)
class DdlUsersTest {

	static final String URL = "jdbc:postgresql://localhost:5432/dtsql";
	/**
	 * Roles belong to the whole server, not to a schema, so setUp drops this one from any earlier
	 * run.
	 */
	static final String USER = "ddluserstest_u";
	static final String SCHEMA = "ddluserstest";
	static STreeNode conn;

	@BeforeAll
	static void setUp() throws Exception {
		sql("DROP ROLE IF EXISTS " + USER, "DROP SCHEMA IF EXISTS " + SCHEMA + " CASCADE", "CREATE SCHEMA " + SCHEMA);
		conn = App.addConnection("PostgresSQL", Map.of(DriverFrame.INDEX_NAME, "DdlUsersTest-pg", DriverFrame.INDEX_HOST, "localhost",
				DriverFrame.INDEX_PORT, "5432", DriverFrame.INDEX_USER, "dtsql", DriverFrame.INDEX_PWD, "dtsql", DriverFrame.INDEX_DB_NAME, "dtsql",
				DriverFrame.INDEX_DRIVER, "org.postgresql.Driver", DriverFrame.INDEX_JARS, App.jarOf("org.postgresql.Driver")));
		App.connect(conn);
	}

	/**
	 * Runs the statements in order on one connection; the first failure stops the rest.
	 */
	static void sql(String... sqls) throws Exception {
		try (Connection c = DriverManager.getConnection(URL, "dtsql", "dtsql"); Statement st = c.createStatement()) {
			for (String s : sqls)
				st.execute(s);
		}
	}

	static String one(String sql) throws Exception {
		try (Connection c = DriverManager.getConnection(URL, "dtsql", "dtsql"); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/**
	 * The Users folder under the test schema, which free mode leaves out of the tree: built and loaded as the
	 * loader does it for a licensed user.
	 */
	static STreeNode usersFolder() throws Exception {
		settle();
		STreeNode schema = NewNodeTools.getSubNode(conn, SCHEMA);
		STreeNode folder = NewNodeTools.getSubNode(schema, STreeNode.NODE_USERS);
		if (folder == null) {
			STreeNode f = com.lorletec.dtsql.sql.Loader.getNode(null, SCHEMA, STreeNode.NODE_USERS);
			// Inserted through the tree model so the tree hears of the new folder; it is added as
			// the schema's last child.
			edt(() -> ((javax.swing.tree.DefaultTreeModel) Manager.getCtree().getModel()).insertNodeInto(f, schema, schema.getChildCount()));
			folder = f;
		}
		STreeNode f = folder;
		edt(() -> {
			// Cleared before each load so the folder shows only the roles the server has now.
			f.removeAllChildren();
			com.lorletec.dtsql.sql.NewLoader.loadNode(NewNodeTools.getSession(conn), f, true);
		});
		return folder;
	}

	/** Create User on the Users folder: opens the frame and types the user name. */
	static CreateUserFrame createUserFrame(String user) throws Exception {
		STreeNode users = usersFolder();
		// Set in Manager directly, where createUser reads it.
		Manager.setSelectedNode(users);
		edt(() -> XCommand.createUser(Manager.getSelectedNode()));
		// Waits up to 10 s for the Create User frame to show.
		CreateUserFrame f = (CreateUserFrame) App.waitFor(w -> w instanceof CreateUserFrame && w.isShowing(), 10000);
		prop(get(f, "tableData"), "User", user);
		return f;
	}

	/** The text of the program's Error window, which shows failures too long for a message box. */
	static String errorWindowText() throws Exception {
		com.lorletec.dtsql.gui.tools.data.MessageFrame m = com.lorletec.dtsql.gui.tools.data.MessageFrame.getInstance();
		// Empty when the window is not showing, so "" means no error was shown.
		return m.isShowing() ? ((com.lorletec.dtsql.gui.objs.GenTextArea) get(m, "textArea")).getText() : "";
	}

	/** Create User with Create Database and Create User unticked, then Drop User on its node. */
	@Test
	void a_createAndDropUser() throws Exception {
		CreateUserFrame f = createUserFrame(USER);
		prop(get(f, "propData"), "Create Database", "false");
		prop(get(f, "propData"), "Create User", "false");
		click(f.getContentPane(), MSG.BUTTON_EXECUTE);
		settle();
		// Success shows no error and closes the frame.
		assertEquals("", errorWindowText());
		assertFalse(f.isShowing());
		// Both role flags are expected false after unticking the two options.
		assertEquals("false false", one("select rolcreatedb || ' ' || rolsuper from pg_roles where rolname='" + USER + "'"));

		STreeNode user = NewNodeTools.getSubNode(usersFolder(), USER);
		java.util.List<String> items = DdlTest.popupItems(user);
		// The user's menu offers Drop but not Rename.
		assertTrue(items.contains(MSG.MENU_USER_DROP) && !items.contains(MSG.MENU_USER_RENAME), items.toString());
		edt(XCommand::dropUser);
		SQLFrame s = (SQLFrame) App.waitFor(w -> w instanceof SQLFrame && w.isShowing(), 10000);
		edt(((AbstractButton) get(s, "execButton"))::doClick);
		settle();
		assertEquals("0", one("select count(*) from pg_roles where rolname='" + USER + "'"));
	}

	/** Error path: a user the server refuses (the name is taken) shows the server's error and keeps the frame open. */
	@Test
	void b_refusedUserShowsError() throws Exception {
		// "dtsql" is the role the connection logs in with, so it already exists and the server
		// refuses it.
		CreateUserFrame f = createUserFrame("dtsql");
		App.takeMessages();
		click(f.getContentPane(), MSG.BUTTON_EXECUTE);
		App.waitUntil(() -> !App.messages.isEmpty(), 5000);
		// The first message carries the server's own error text.
		assertTrue(App.takeMessages().get(0).contains("role \"dtsql\" already exists"));
		assertTrue(f.isShowing());
		// The frame stays open on failure, so the test disposes of it itself.
		edt(f::dispose);
	}
}
