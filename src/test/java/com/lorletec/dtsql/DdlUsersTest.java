package com.lorletec.dtsql;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.control.XCommand;
import com.lorletec.dtsql.gui.dbcon.DriverFrame;
import com.lorletec.dtsql.gui.table.prop.MyCell;
import com.lorletec.dtsql.gui.tools.create.CreateUserFrame;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;

import java.awt.Container;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Create User on PostgreSQL through the Users folder's Create User frame. */
class DdlUsersTest {

	static final String URL = "jdbc:postgresql://localhost:5432/dtsql";
	static final String USER = "ddluserstest_u";
	static STreeNode conn;

	@BeforeAll
	static void setUp() throws Exception {
		sql("DROP ROLE IF EXISTS " + USER);
		conn = App.addConnection("PostgresSQL", Map.of(DriverFrame.INDEX_NAME, "DdlUsersTest-pg", DriverFrame.INDEX_HOST, "localhost",
				DriverFrame.INDEX_PORT, "5432", DriverFrame.INDEX_USER, "dtsql", DriverFrame.INDEX_PWD, "dtsql", DriverFrame.INDEX_DB_NAME, "dtsql",
				DriverFrame.INDEX_DRIVER, "org.postgresql.Driver", DriverFrame.INDEX_JARS, App.jarOf("org.postgresql.Driver")));
		App.connect(conn);
	}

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

	interface Step {
		void run() throws Exception;
	}

	static void edt(Step s) throws Exception {
		Exception[] err = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				s.run();
			} catch (Exception e) {
				err[0] = e;
			}
		});
		if (err[0] != null)
			throw err[0];
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}

	static void click(Container root, String text) throws Exception {
		AbstractButton b = App.find(root, AbstractButton.class, x -> text.equals(x.getText()) && x.isShowing());
		if (b == null)
			throw new AssertionError("no button " + text);
		edt(b::doClick);
	}

	static void prop(HashMap<Integer, HashMap<Integer, MyCell>> data, String name, String value) throws Exception {
		for (HashMap<Integer, MyCell> row : data.values())
			if (row.get(1) != null && row.get(1).getProperty() != null && name.equals(row.get(1).getProperty().getName())) {
				edt(() -> row.get(1).setValue(value));
				return;
			}
		throw new AssertionError("no property " + name);
	}

	static CreateUserFrame createUserFrame(String user) throws Exception {
		edt(() -> Manager.getCtree().setSelectionPath(new TreePath(conn.getPath())));
		edt(() -> XCommand.createUser(Manager.getSelectedNode()));
		CreateUserFrame f = (CreateUserFrame) App.waitFor(w -> w instanceof CreateUserFrame && w.isShowing(), 10000);
		prop(get(f, "tableData"), "User", user);
		return f;
	}

	/** Create User with Create Database and Create User unticked: the role exists afterwards with neither right. */
	@Test
	void createUser() throws Exception {
		App.takeMessages();
		CreateUserFrame f = createUserFrame(USER);
		prop(get(f, "propData"), "Create Database", "false");
		prop(get(f, "propData"), "Create User", "false");
		System.out.println("DDLU SQL: " + f.genSQL());
		click(f.getContentPane(), MSG.BUTTON_EXECUTE);
		Thread.sleep(1000);
		System.out.println("DDLU messages " + App.takeMessages() + " showing " + f.isShowing());
		for (java.awt.Window w : java.awt.Window.getWindows()) if (w.isShowing()) System.out.println("DDLU window " + w.getClass() + " " + w);
		assertEquals("false false", one("select rolcreatedb || ' ' || rolsuper from pg_roles where rolname='" + USER + "'"));
	}
}
