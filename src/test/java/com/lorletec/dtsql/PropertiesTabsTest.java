/*
 * Checks what the data panel's tabs show for a table, a view, the Tables folder and a connection
 * node, using ObjectTreeTest's database setup, connection and tree helpers. Tab contents are
 * flattened by text into one string, where each table cell is followed by '|' and each row by a
 * newline, so assertions look for fragments such as "1|one|". Tabs are read only after a
 * reflective read of DtTabbedPane's private loading flag shows no load is running. The Info and
 * DDL tabs are built on a separate DtTabbedPane and filled directly through the session's
 * DbSubData.
 */
package com.lorletec.dtsql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorletec.dtsql.control.Manager;
import com.lorletec.dtsql.gui.objs.DisplayPanel;
import com.lorletec.dtsql.gui.objs.DtTabbedPane;
import com.lorletec.dtsql.gui.table.prop.MyCell;
import com.lorletec.dtsql.gui.tools.create.CreateTableFrameConstraint;
import com.lorletec.dtsql.gui.tools.edit.table.EditTableFrameConstraint;
import com.lorletec.dtsql.gui.tree.STreeNode;
import com.lorletec.dtsql.log.MSG;
import com.lorletec.dtsql.sql.Session;
import com.lorletec.dtsql.sql.objs.ConstraintInfo;
import com.lorletec.dtsql.sql.objs.TableInfo;
import com.lorletec.dtsql.util.NewNodeTools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

/** The property tabs of a table, a view and a connection. */
class PropertiesTabsTest {

	/**
	 * Walks the component tree depth first. A JTable is itself a Container, so its children are
	 * visited after its rows. A row of 1 and "one" becomes "1|one|\n", and a null cell prints as
	 * "null".
	 */
	static String text(Container c) {
		StringBuilder sb = new StringBuilder();
		for (Component x : c.getComponents()) {
			if (x instanceof JTable) {
				TableModel m = ((JTable) x).getModel();
				for (int r = 0; r < m.getRowCount(); r++) {
					for (int j = 0; j < m.getColumnCount(); j++)
						sb.append(m.getValueAt(r, j)).append('|');
					sb.append('\n');
				}
			} else if (x instanceof JTextComponent)
				sb.append(((JTextComponent) x).getText()).append('\n');
			if (x instanceof Container)
				sb.append(text((Container) x));
		}
		return sb.toString();
	}

	/**
	 * Reads the private field by reflection. If the field is renamed, the exception is caught in
	 * the waits below, which then see a pending load until their limit runs out.
	 */
	static boolean loading(DtTabbedPane p) throws Exception {
		Field f = DtTabbedPane.class.getDeclaredField("loading");
		f.setAccessible(true);
		return f.getBoolean(p);
	}

	static void select(STreeNode n) throws Exception {
		SwingUtilities.invokeAndWait(() -> Manager.getCtree().setSelectionPath(new TreePath(n.getPath())));
		// The pause lets the selection listeners start filling the data panel.
		Thread.sleep(200);
	}

	/** Selects the node in the tree and returns the text of each of its tabs, as a user clicks through them. */
	static String[] tabs(STreeNode node) throws Exception {
		select(node);
		// The first DtTabbedPane in the data panel is taken as the selected node's tabs.
		DtTabbedPane p = App.find(Manager.getMainFrame().getDataPanel(), DtTabbedPane.class, x -> true);
		String[] out = new String[p.getTabCount()];
		for (int i = 0; i < out.length; i++) {
			final int k = i;
			// One wait lets the previous load end before switching tabs; the second covers a load
			// the switch may start.
			App.waitUntil(() -> { try { return !loading(p); } catch (Exception e) { return false; } }, 10000);
			SwingUtilities.invokeAndWait(() -> p.setSelectedIndex(k));
			Thread.sleep(200);
			App.waitUntil(() -> { try { return !loading(p); } catch (Exception e) { return false; } }, 10000);
			// Each entry starts with the tab title and ":\n", which is why callers can use
			// startsWith on a title.
			out[i] = p.getTitleAt(i) + ":\n" + text((Container) p.getComponentAt(i));
		}
		return out;
	}

	/** The Info and DDL tabs (added only when licensed) as DBSubData.loadTab fills them. */
	static String[] infoAndDdl(STreeNode node) throws Exception {
		Session session = NewNodeTools.getSession(node);
		// A standalone pane with just the two tabs, so the Info and DDL content can be read
		// without depending on which tabs the main panel adds.
		DtTabbedPane p = new DtTabbedPane(DtTabbedPane.LEVEL_RESULT);
		p.add(MSG.TITLE_INFO, new JPanel(new BorderLayout()));
		p.add(MSG.TITLE_DDL, new DisplayPanel());
		p.setSelectedIndex(0);
		// The node is cleared and set again around the change of selected index, so each loadTab
		// call finds its own tab selected with the node set.
		p.setNode(node);
		session.getDbSubData().loadTab(p, MSG.TITLE_INFO);
		p.setNode(null);
		p.setSelectedIndex(1);
		p.setNode(node);
		session.getDbSubData().loadTab(p, MSG.TITLE_DDL);
		return new String[] { text((Container) p.getComponentAt(0)), text((Container) p.getComponentAt(1)) };
	}

	@Test
	void tableAndViewShowTheirRowsAndRowCount() throws Exception {
		String f = new File(ObjectTreeTest.dir(), "h2").getPath();
		ObjectTreeTest.exec("jdbc:h2:file:" + f, "sa", ObjectTreeTest.T1, ObjectTreeTest.V1,
				"insert into T1 values(1, 'one')", "insert into T1 values(2, 'two')");
		STreeNode s = ObjectTreeTest.openSchema(
				ObjectTreeTest.connect("H2 (Embedded)", "PropertiesTabsTest-h2", "org.h2.Driver", f, "sa"), "PUBLIC");
		String[] t = tabs(ObjectTreeTest.child(ObjectTreeTest.child(s, "Tables"), "T1"));
		// A table shows exactly two tabs here: its rows first, then the row count.
		assertEquals(2, t.length, String.join("\n", t));
		assertTrue(t[0].contains("1|one|") && t[0].contains("2|two|"), t[0]);
		assertTrue(t[1].startsWith(MSG.TITLE_ROW_COUNT) && t[1].contains("|2|"), t[1]);
		String[] v = tabs(ObjectTreeTest.child(ObjectTreeTest.child(s, "Views"), "V1"));
		// V1 selects only ID, so each of its rows is a single cell, as in "1|\n".
		assertTrue(v[0].contains("1|\n") && v[0].contains("2|\n"), v[0]);
		assertTrue(v[1].contains("|2|"), v[1]);
		// The check constraint's details show its clause in the Check Clause row.
		TableInfo ti = new TableInfo();
		// The check constraint is built in memory only; no database holds it.
		ConstraintInfo ck = new ConstraintInfo();
		ck.setConstraintName("CK1");
		ck.setConstraintType("Check");
		ck.setDefinition("ID > 0");
		ti.getConstraintsInfo().add(ck);
		StringBuilder ckRows = new StringBuilder();
		App.edt(() -> {
			// Both the create and the edit constraint panels are built on the event thread from
			// the same TableInfo.
			for (Object panel : new Object[] { new CreateTableFrameConstraint(NewNodeTools.getSession(s), ti), new EditTableFrameConstraint(NewNodeTools.getSession(s), ti) }) {
				// Reads the private columnData map. The sub-data of cell (0,0) holds one row per
				// detail, with the label in column 0 and the value in column 1.
				HashMap<Integer, HashMap<Integer, MyCell>> cd = App.get(panel, "columnData");
				for (HashMap<Integer, MyCell> r : cd.get(0).get(0).getSubData().values())
					ckRows.append(r.get(0).getValue()).append('|').append(r.get(1).getValue()).append('\n');
			}
		});
		// split with limit -1 keeps trailing empty parts, so parts minus one counts the matches.
		// Two matches means one Check Clause row in each panel.
		assertEquals(2, ckRows.toString().split("Check Clause\\|ID > 0\n", -1).length - 1, ckRows.toString());
	}

	@Test
	void infoAndDdlTabsShowWhatEachEmbeddedDatabaseHolds() throws Exception {
		File d = ObjectTreeTest.dir();
		String h2 = new File(d, "h2").getPath(), hs = new File(d, "hs").getPath(), dy = new File(d, "dy").getPath(),
				sl = new File(d, "sl.db").getPath();
		ObjectTreeTest.exec("jdbc:h2:file:" + h2, "sa", ObjectTreeTest.T1, ObjectTreeTest.V1);
		ObjectTreeTest.exec("jdbc:hsqldb:file:" + hs, "SA", ObjectTreeTest.T1, ObjectTreeTest.V1, "shutdown");
		ObjectTreeTest.exec("jdbc:derby:" + dy + ";create=true", "APP", ObjectTreeTest.T1, ObjectTreeTest.V1);
		ObjectTreeTest.exec("jdbc:sqlite:" + sl, "", ObjectTreeTest.T1, ObjectTreeTest.V1);
		STreeNode[] schemas = {
				ObjectTreeTest.openSchema(ObjectTreeTest.connect("H2 (Embedded)", "PropertiesTabsTest-ddl-h2", "org.h2.Driver", h2, "sa"), "PUBLIC"),
				ObjectTreeTest.openSchema(ObjectTreeTest.connect("HSQLDB (Embedded)", "PropertiesTabsTest-ddl-hs", "org.hsqldb.jdbc.JDBCDriver", hs, "SA"), "PUBLIC"),
				ObjectTreeTest.openSchema(ObjectTreeTest.connect("Derby/JavaDB (Embedded)", "PropertiesTabsTest-ddl-dy", "org.apache.derby.iapi.jdbc.AutoloadedDriver", dy, "APP"), "APP"),
				ObjectTreeTest.openSchema(ObjectTreeTest.connect("SQLite", "PropertiesTabsTest-ddl-sl", "org.sqlite.JDBC", sl, ""), null) };
		for (STreeNode s : schemas) {
			// Index 0 is the Info text and index 1 is the DDL text.
			String[] t = infoAndDdl(ObjectTreeTest.child(ObjectTreeTest.child(s, "Tables"), "T1"));
			assertTrue(t[0].contains("T1|") && t[0].toUpperCase().contains("TABLE|"), s + " info " + t[0]);
			// Upper-casing removes differences in letter case between engines, and (?s) lets .*
			// span line breaks. The DDL must name T1, ID and NAME in that order, followed by a 20
			// in parentheses, with any spacing inside them.
			assertTrue(t[1].toUpperCase().matches("(?s)\\s*CREATE TABLE .*T1.*ID.*NAME.*\\(\\s*20\\s*\\).*"), s + " ddl " + t[1]);
			String[] v = infoAndDdl(ObjectTreeTest.child(ObjectTreeTest.child(s, "Views"), "V1"));
			assertTrue(v[0].contains("V1|"), s + " info " + v[0]);
			// The view's DDL must read CREATE VIEW … V1 … AS SELECT … ID … FROM … T1, whatever
			// layout each engine uses.
			assertTrue(v[1].toUpperCase().matches("(?s)\\s*CREATE VIEW .*V1.* AS\\s+SELECT\\s.*ID.*FROM\\s.*T1.*"), s + " ddl " + v[1]);
		}
	}

	@Test
	void tablesFolderListsEachValueUnderItsHeading() throws Exception {
		String f = new File(ObjectTreeTest.dir(), "hs").getPath();
		ObjectTreeTest.exec("jdbc:hsqldb:file:" + f, "SA", ObjectTreeTest.T1, "shutdown");
		STreeNode s = ObjectTreeTest.openSchema(ObjectTreeTest.connect("HSQLDB (Embedded)", "PropertiesTabsTest-tables-hs",
				"org.hsqldb.jdbc.JDBCDriver", f, "SA"), "PUBLIC");
		String t = tabs(ObjectTreeTest.child(s, "Tables"))[0];
		// The Tables folder's first tab has one row per table: catalog PUBLIC, schema PUBLIC, name
		// T1, type TABLE, then three empty cells.
		assertTrue(t.contains("PUBLIC|PUBLIC|T1|TABLE|||\n"), t);
	}

	@Test
	void connectionPanelShowsDatabaseInfoDataTypesKeywordsAndFunctions() throws Exception {
		String f = new File(ObjectTreeTest.dir(), "hs").getPath();
		// No database is created at this path beforehand; the HSQLDB driver creates a new one on
		// connect.
		STreeNode con = ObjectTreeTest.connect("HSQLDB (Embedded)", "PropertiesTabsTest-meta", "org.hsqldb.jdbc.JDBCDriver", f, "SA");
		select(con);
		Session session = NewNodeTools.getSession(con);
		// The connection's tabs are found in the session's metal panel rather than in the data
		// panel.
		DtTabbedPane p = App.find(session.getMetalPanel(), DtTabbedPane.class, x -> true);
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < p.getTabCount(); i++)
			all.append("TAB ").append(p.getTitleAt(i)).append('\n').append(text((Container) p.getComponentAt(i)));
		String s = all.toString();
		java.sql.DatabaseMetaData md = session.getConnection().getMetaData();
		// Expected values come from the driver's own metadata, so the test does not depend on a
		// particular engine version.
		assertTrue(s.contains(md.getDatabaseProductName()) && s.contains(md.getDatabaseProductVersion()), s);
		assertTrue(s.contains(md.getDriverName()), s);
		// The panel prints this value after a space, which the expected fragment includes.
		assertTrue(s.contains("Max Schema Name Length| " + md.getMaxSchemaNameLength() + "|"), s);
		assertTrue(s.contains("INTEGER") && s.contains("VARCHAR"), "data types");
		// Only the first entry of the driver's comma-separated keyword list is checked, and
		// likewise the first numeric function below.
		assertTrue(s.contains(md.getSQLKeywords().split(",")[0].trim()), "keywords");
		assertTrue(s.contains(md.getNumericFunctions().split(",")[0].trim()), "functions");
		assertTrue(s.contains("jdbc:hsqldb:file:" + f), "connection");
	}
}
